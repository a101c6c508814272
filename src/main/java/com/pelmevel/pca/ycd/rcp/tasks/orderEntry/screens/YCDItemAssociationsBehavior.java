/*
 * Drives the related-items panel for one item: it finds the item's association data in a cached
 * ItemList model or fetches it with getItemListForOrderingPopup, then hands it to setInput.
 * setInput indexes the AssociationType elements by Type and decides whether inventory must be
 * checked. When checking, it may first invoke the override-delivery-method user exit, then sends
 * one batched getFulfillmentOptionsForLines call per inventory-checked type. Each asynchronous
 * reply is routed by handleApiCompletion to the next step. Every completed path ends in
 * owner.setmodel with the association map, the inventory outputs and any overridden delivery
 * method.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInvCheckRelatedItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDItemAssociationsBehavior extends YRCBehavior {

	private YCDItemAssociations owner;
	private Element asscRelElem;

	/**
	 * Maps each AssociationType to its InventoryChkRequired value, built once in the constructor;
	 * when two relationships share a type, the later one wins.
	 */
	private HashMap inventoryChkMap; // This map contains existence of
	// inventoryCheck for given association
	// type

	private HashMap associationElemMap;
	/**
	 * Types whose fulfillment inputs were sent in the last batch, in send order; index i pairs
	 * with output i in processInvAPIsOutput.
	 */
	private List inventoryChkAssocTypeList;
	private double transactionalQty = 1; // Default 1
	/**
	 * Maps each AssociationType to the root element of its fulfillment output; emptied at the
	 * start of every setInput.
	 */
	private HashMap findInventoryMap = new HashMap(); // Contains
	// inventory check
	// output for all
	// the inventory
	// check enabled
	// AssociationType
	private Element inputElement;
	private Element personInfoElem;

	/**
	 * Root element of the invokeUE reply; null until that reply arrives, and setInput does not
	 * reset it, so later fulfillment inputs and models keep using it.
	 */
	private Element overriddenDeliveryMethod;

	private String enterpriseCode;
	private boolean selectDefaultTab;
	private String stores[];

	private YCDInvCheckRelatedItemUtils invCheckUtil = new YCDInvCheckRelatedItemUtils();

	/**
	 * Decided once per enterprise code at construction; picks the user-exit path in setInput.
	 */
	private boolean isUEImpl = false;

	private Element itemElement;
	private String sBillToID = null;
	private String sCurrency;

	public YCDItemAssociationsBehavior(Composite ownerComposite,
			String formId,
			Element itemElement,
			Element asscRelElem, Element personInfoElem, 
			String enterpriseCode, double transactionalQty, String stores[], String billToID, String sCurrency) {

		super(ownerComposite, formId);

		this.owner = (YCDItemAssociations) ownerComposite;
		this.itemElement = itemElement;
		this.enterpriseCode = enterpriseCode;
		this.transactionalQty = transactionalQty;
		this.stores = stores;
		this.asscRelElem = asscRelElem;
		this.personInfoElem = personInfoElem;
		this.sBillToID = billToID;
		this.sCurrency = sCurrency;
		
		isUEImpl = YCDApplicationContext.getInstance()
				.checkIfYCDOverrideDeliveryMethodUEIsImplemented(enterpriseCode);

		// Must run after asscRelElem is assigned above, because the map it builds is read by every
		// inventory-check decision.
		createAssociationTypeMap();
		init();

	}

	
	/**
	 * A cache hit fills the panel synchronously; a miss sends the item API, and
	 * handleApiCompletion calls setInput when the reply arrives.
	 */
	public void handleInitialization() {
		owner.setIsReplaceAllowed(itemElement.getAttribute("IsReplaceAllowed"));
		Element cachedItemElement = getItemFromCache(itemElement);
		if (YRCPlatformUI.isVoid(cachedItemElement)) {
			callItemAPI(itemElement);
		} else {
			setInput(cachedItemElement, false, personInfoElem, transactionalQty, stores);
		}
	}

	/**
	 * On a cache miss, quantity and stores go into fields because the reply handler reads them
	 * from there; on a hit they are passed straight to setInput, which stores them too.
	 */
	public void handleReset(Element item, Element personInfoShipToElement, double transactionalQty, String[] stores) {
		owner.setIsReplaceAllowed(item.getAttribute("IsReplaceAllowed"));
		this.personInfoElem = personInfoShipToElement;
		Element cachedItemElement = getItemFromCache(item);
		if (YRCPlatformUI.isVoid(cachedItemElement)) {
			this.transactionalQty = transactionalQty;
			this.stores = stores;
			callItemAPI(item);
		} else {
			setInput(cachedItemElement, false, personInfoShipToElement, transactionalQty, stores);
		}
	}

	/**
	 * The request carries the item's ItemID and UnitOfMeasure plus the bill-to ID and context
	 * currency; passing owner to callApi ties the call to the panel composite.
	 */
	private void callItemAPI(final Element itemElement) {
		Document inputXML = null;
		inputXML = YCDInputXMLUtils.getItemListOrderEntry(enterpriseCode,
				itemElement.getAttribute("ItemID"), itemElement
						.getAttribute("UnitOfMeasure"), "", null, sBillToID, false, getContextCurrency(), null);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("getItemListForOrderingPopup");
		ctx.setInputXml(inputXML);
		callApi(ctx, owner);
	}

	/**
	 * Linear scan of the cached ItemList, where a match needs both ItemID and UnitOfMeasure, so
	 * one item in two units makes two cache entries. Returns null when there is no cache or no
	 * match.
	 */
	private Element getItemFromCache(Element itemElementToCompare) {
		String itemIDToCompare = itemElementToCompare.getAttribute("ItemID");
		String uomToCompare = itemElementToCompare.getAttribute("UnitOfMeasure");
		Element cachedElement = getItemAssociationCache();
		if (!YRCPlatformUI.isVoid(cachedElement)) {
			Iterator iter = YRCXmlUtils.getChildren(cachedElement);
			while (iter.hasNext()) {
				Element item = (Element)iter.next();
				String itemID = item.getAttribute("ItemID");
				String uom = item.getAttribute("UnitOfMeasure");
				if (YRCPlatformUI.equals(itemID, itemIDToCompare) && YRCPlatformUI.equals(uom, uomToCompare)) {
					return item;
				}
			}
		}
		return null;
	}
	
	
	public void init() {

	}

	public void setInput(Element associationTypeListElem,
			boolean selectDefaultTab, Element personInfoElem, double transactionalQty, String[] stores) {

		// Fields are set before the helpers below run because they read inputElement, stores and
		// personInfoElem from the fields.
		this.inputElement = associationTypeListElem;
		this.personInfoElem = personInfoElem;
		this.selectDefaultTab = selectDefaultTab;
		this.transactionalQty = transactionalQty;
		this.stores = stores;
		setAssociationElemMap();
		findInventoryMap.clear();
		if (isInventoryCheckRequired()) {
			// A check needs somewhere to check: at least one store or a ship-to person. Without
			// either, the model is set with no inventory data.
			if(!invCheckUtil.isVoid(stores) || !YRCPlatformUI.isVoid(personInfoElem)) {
				if (isUEImpl) {
					checkAndCallUEForItems();
				} else {
					// False means no fulfillment input was built, so nothing asynchronous will set
					// the model and it must be set here.
					boolean b = callFulfillmentOptionsForLinesAPI();
					if (!b) {
						owner.setmodel(associationTypeListElem,
								selectDefaultTab, associationElemMap,
								findInventoryMap, overriddenDeliveryMethod);
					}
				}
			} else {
				owner.setmodel(associationTypeListElem,
						selectDefaultTab, associationElemMap,
						findInventoryMap, overriddenDeliveryMethod);
			}

		} else {
			owner.setmodel(associationTypeListElem,
					selectDefaultTab, associationElemMap,
					findInventoryMap, overriddenDeliveryMethod);
		}

	}

	/**
	 * Builds the user-exit input from the items of inventory-checked association types, scoped to
	 * the first store when stores exist. The reply comes back to handleApiCompletion under the
	 * name invokeUE, which continues with the fulfillment calls.
	 */
	public void checkAndCallUEForItems() {
		Element itemListElm = invCheckUtil
				.getItemListFromAssociationType(
						inputElement, inventoryChkMap);
		Document inDoc = null;
		if (invCheckUtil.isVoid(stores)) {
			inDoc = YCDInputXMLUtils.getItemListForUE(itemListElm,
					enterpriseCode, enterpriseCode, null);
		} else {
			inDoc = YCDInputXMLUtils.getItemListForUE(itemListElm,
					enterpriseCode, enterpriseCode, stores[0]);
		}

		Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE", enterpriseCode, inDoc);
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setApiName("invokeUE");
		context.setInputXml(UIUEInput);
		callApi(context);
	}

	/**
	 * getElementsByTagName matches AssociationType elements at any depth, and the loop returns
	 * true at the first one whose type maps to "Y". A void input gives false.
	 */
	private boolean isInventoryCheckRequired() {
		if (!YRCPlatformUI.isVoid(inputElement)) {
			NodeList nodeList = inputElement
					.getElementsByTagName("AssociationType");
			int associationTypeLength = nodeList.getLength();

			for (int i = 0; i < associationTypeLength; i++) {
				Element associationTypeElement = (Element) nodeList.item(i);
				String type = associationTypeElement
						.getAttribute("Type");
				String strIsRequired = (String) inventoryChkMap.get(type);
				if (YRCPlatformUI.equals(strIsRequired, "Y")) {
					return true;
				}
			}

		}
		return false;

	}

	/**
	 * A type absent from the map reads as null and so gives false.
	 */
	public boolean isInventoryCheckRequired(String type) {

		String strIsRequired = (String) inventoryChkMap.get(type);
		if (YRCPlatformUI.equals(strIsRequired, "Y")) {
			return true;
		}
		return false;

	}

	/**
	 * The first relationship whose AssociationType equals type decides the answer: true only when
	 * its Function is "REPLACE". No match gives false.
	 */
	public boolean isReplace(String type) {

		ArrayList list = YRCXmlUtils.getChildren(asscRelElem,
				"AsscRelationship");
		int length = list.size();

		for (int i = 0; i < length; i++) {
			Element asscRelationshipElem = (Element) list.get(i);
			String function = asscRelationshipElem
					.getAttribute("Function");
			String associationType = asscRelationshipElem
					.getAttribute("AssociationType");
			if (YRCPlatformUI.equals(associationType, type)) {
				return YRCPlatformUI.equals("REPLACE", function);
			}
		}
		return false;
	}

	/**
	 * A void asscRelElem leaves the map empty, so no type will ever require an inventory check.
	 */
	private void createAssociationTypeMap() {
		// Create Map of AssociationTyp and InventoryCheck
		inventoryChkMap = new HashMap();
		if (!YRCPlatformUI.isVoid(asscRelElem)) {
			ArrayList list = YRCXmlUtils.getChildren(asscRelElem,
					"AsscRelationship");
			int length = list.size();

			for (int i = 0; i < length; i++) {
				Element AsscRelationshipElem = (Element) list.get(i);
				String associationType = AsscRelationshipElem
						.getAttribute("AssociationType");
				String inventoryChkRequired = AsscRelationshipElem
						.getAttribute("InventoryChkRequired");
				inventoryChkMap.put(associationType, inventoryChkRequired);
			}

		}
	}
	
	/**
	 * Replies with status 0 or below are ignored, so a failed call leaves the owner's model
	 * unchanged. The batched inventory calls are recognised by their user data rather than by API
	 * name.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getUserData("Type"), "InvAPIs")) {
				processInvAPIsOutput(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {
				// Keeps the user-exit output so the fulfillment inputs built next include it; if
				// no input can be built, the model is set right away.
				Element orderElem = ctx.getOutputXml().getDocumentElement();
				overriddenDeliveryMethod = orderElem;
				boolean b = callFulfillmentOptionsForLinesAPI();
				if (!b) {

					owner.setmodel(inputElement, selectDefaultTab,
							associationElemMap, findInventoryMap,
							overriddenDeliveryMethod);

				}
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrderingPopup")) {
				Element outputXML = ctx.getOutputXml().getDocumentElement();
				// Cached before setInput so that a later reset for the same item and unit skips
				// the API call.
				addItemToCache(outputXML);
				Element itemXML = YRCXmlUtils.getChildElement(outputXML, "Item", true);
				setInput(itemXML, false, personInfoElem, transactionalQty, stores);
			}
		}
	}

	/**
	 * Creates an empty ItemList root on first use, copies the reply's Item into it and stores the
	 * model back under the same key that getItemAssociationCache reads.
	 */
	private void addItemToCache(Element outputXML) {
		Element cachedModel = getItemAssociationCache();
		if (YRCPlatformUI.isVoid(cachedModel)) {
			cachedModel = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		}
		Element itemXml = YRCXmlUtils.getChildElement(outputXML, "Item");
		YRCXmlUtils.importElement(cachedModel, itemXml);
		this.setModel("AssociationsForRelItemsPanel", cachedModel, false);
	}

	private Element getItemAssociationCache() {
		return (Element) this.getModel("AssociationsForRelItemsPanel");
	}
	
	
	/**
	 * Relies on the outputs arriving in the same order as inventoryChkAssocTypeList. Each output,
	 * even a void one, is passed with its AssociationType element to the utility; only non-void
	 * outputs are recorded. The model is set once, after all outputs.
	 */
	private void processInvAPIsOutput(YRCApiContext ctx) {

		int length = inventoryChkAssocTypeList.size();

		for (int i = 0; i < length; i++) {
			Document outputDoc = (Document) ctx.getOutputXmls()[i];

			String associationType = (String) inventoryChkAssocTypeList.get(i);

			invCheckUtil.processAssociationforInvChk(outputDoc,

			(Element) associationElemMap.get(associationType), stores);

			if (!YRCPlatformUI.isVoid(outputDoc)) {
				findInventoryMap.put(associationType, outputDoc
						.getDocumentElement());
			}

		}
		owner.setmodel(inputElement, selectDefaultTab, associationElemMap,
				findInventoryMap, overriddenDeliveryMethod);

	}

	/**
	 * Returns the boolean HasAnyUnavailableQty attribute of the option element.
	 */
	private boolean isItemAvailable(Element optionElem) {
		return YRCXmlUtils.getBooleanAttribute(optionElem,
				"HasAnyUnavailableQty");
	}
	
	/**
	 * Indexes only direct children of the AssociationTypeList child of inputElement, keyed by
	 * Type, with the last duplicate winning. With no list the map is empty.
	 */
	private void setAssociationElemMap() {
		associationElemMap = new HashMap();		
		Element e = YRCXmlUtils.getChildElement(inputElement,"AssociationTypeList");		
		if(!YRCPlatformUI.isVoid(e)){			
			Iterator children = YRCXmlUtils.getChildren(e);
			while(children.hasNext()){
				Element associationTypeElement = (Element) children.next();
				String type = associationTypeElement.getAttribute("Type");
				associationElemMap.put(type, associationTypeElement);
			}
		}
	}

	/**
	 * Builds one input per type whose check flag is "Y" and whose element yields a non-void input,
	 * forcing IsSubstitutionAllowed to "Y". The API-name, input and type lists grow in step.
	 * Example: A is "Y", B is "N", C is "Y" but gives a void input; one call is sent and the list
	 * is [A]. Key order follows HashMap iteration. Returns true only when a batch was sent.
	 */
	private boolean callFulfillmentOptionsForLinesAPI() {

		ArrayList apiList = new ArrayList();
		inventoryChkAssocTypeList = new ArrayList();
		ArrayList inputXmls = new ArrayList();

		Set keySet = associationElemMap.keySet();

		keySet.iterator();

		for (Iterator itr = keySet.iterator(); itr.hasNext();) {

			String associationType = (String) itr.next();
			String strIsRequired = (String) inventoryChkMap
					.get(associationType);

			if (!YRCPlatformUI.equals(strIsRequired, "Y")) {
				continue;
			}

			Element associationTypeElement = (Element) associationElemMap
					.get(associationType);

			if (!YRCPlatformUI.isVoid(associationTypeElement)) {

				Document input = invCheckUtil.getFulfillmentOptionsForLinesAPIInput(
						associationTypeElement, associationType,
						transactionalQty, stores, enterpriseCode,
						personInfoElem, overriddenDeliveryMethod);

				if (!YRCPlatformUI.isVoid(input)) {
					apiList.add("getFulfillmentOptionsForLines");
					input.getDocumentElement().setAttribute(
							"IsSubstitutionAllowed",
							"Y");
					inputXmls.add(input);
					inventoryChkAssocTypeList.add(associationType);

				}
			}

		}

		if (apiList.size() > 0) {
			callApis(apiList, inputXmls);
			return true;
		} 

		return false;

	}

	/**
	 * The "InvAPIs" user data is what routes the batched reply to processInvAPIsOutput in
	 * handleApiCompletion.
	 */
	private void callApis(List apiNames, List inputXmls) {

		String[] strArr = new String[apiNames.size()];
		Document[] docArr = new Document[inputXmls.size()];

		YRCApiContext context = new YRCApiContext();

		context.setApiNames((String[]) apiNames.toArray(strArr));
		context.setInputXmls((Document[]) inputXmls.toArray(docArr));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setUserData("Type", "InvAPIs");
		callApi(context);

	}
	
	/**
	 * Currency fixed at construction; used in the item API request.
	 */
	public String getContextCurrency() {
		return sCurrency;
	}
}
