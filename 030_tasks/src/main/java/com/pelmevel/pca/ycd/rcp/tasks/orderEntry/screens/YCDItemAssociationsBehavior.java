/*
 * Loads an item's association types for the related-items panel, optionally runs inventory checks
 * on them, and hands the result to the owning YCDItemAssociations screen through setmodel. An item
 * is taken from a model cache keyed by ItemID and UnitOfMeasure, or else fetched with
 * getItemListForOrderingPopup and then added to that cache. setInput decides whether inventory
 * must be checked. If so, it may first call the delivery-method user exit, whose reply feeds one
 * batched getFulfillmentOptionsForLines context. All API replies return through
 * handleApiCompletion, and the quantity, stores and ship-to fields are shared state that those
 * asynchronous steps read.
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

	/**
	 * The screen given to the constructor; it receives the replace-allowed flag and the final
	 * model.
	 */
	private YCDItemAssociations owner;
	private Element asscRelElem;
	/**
	 * Maps AssociationType to its InventoryChkRequired flag; built once in the constructor, and
	 * only the value "Y" turns an inventory check on.
	 */
	private HashMap inventoryChkMap;
	/**
	 * Maps Type to AssociationType element for the current input; rebuilt on every setInput.
	 */
	private HashMap associationElemMap;
	/**
	 * Association types in the same order as the requests of the last batched inventory call, so
	 * reply i belongs to entry i.
	 */
	private List inventoryChkAssocTypeList;
	private double transactionalQty = 1;
	/**
	 * Maps association type to the root element of its inventory reply; cleared on each setInput
	 * so earlier results do not carry over.
	 */
	private HashMap findInventoryMap = new HashMap();
	private Element inputElement;
	private Element personInfoElem;
	/**
	 * Root of the last user exit reply; passed into the fulfillment inputs and to the owner's
	 * model.
	 */
	private Element overriddenDeliveryMethod;
	private String enterpriseCode;
	private boolean selectDefaultTab;
	private String[] stores;
	private YCDInvCheckRelatedItemUtils invCheckUtil = new YCDInvCheckRelatedItemUtils();
	private boolean isUEImpl = false;
	private Element itemElement;
	private String sBillToID;
	private String sCurrency;

	public YCDItemAssociationsBehavior(Composite ownerComposite, String formId, Element itemElement,Element asscRelElem,
			Element personInfoElem, String enterpriseCode,double transactionalQty, String[] stores,String billToID,String currency) {
		super(ownerComposite, formId);
		this.owner = (YCDItemAssociations) ownerComposite;
		this.itemElement = itemElement;
		this.enterpriseCode = enterpriseCode;
		this.transactionalQty = transactionalQty;
		this.stores = stores;
		this.asscRelElem = asscRelElem;
		this.personInfoElem = personInfoElem;
		sBillToID = billToID;
		sCurrency = currency;
		// Decided once per behavior: when true, setInput calls the user exit before the inventory
		// APIs.
		isUEImpl =YCDApplicationContext.getInstance().checkIfYCDOverrideDeliveryMethodUEIsImplemented(enterpriseCode);
		// The inventory-check map has to exist before any setInput, because
		// isInventoryCheckRequired reads it.
		createAssociationTypeMap();
		init();
	}


	public void handleInitialization() {
		owner.setIsReplaceAllowed(itemElement.getAttribute("IsReplaceAllowed"));
		// On a cache hit the model is built at once; on a miss the item API is called, and
		// setInput runs later from handleApiCompletion.
		Element cachedItemElement = getItemFromCache(itemElement);
		if (YRCPlatformUI.isVoid(cachedItemElement)) {
			callItemAPI(itemElement);
		} else {
			setInput(cachedItemElement, false, personInfoElem, transactionalQty, stores);
		}	
	}
	
	/**
	 * The ship-to, quantity and stores passed here are kept in the fields so that the async
	 * item API completion also uses them.
	 */
	public void handleReset(Element item,Element personInfoShipToElement,double transactionalQty,String[] stores) {
		owner.setIsReplaceAllowed(item.getAttribute("IsReplaceAllowed"));
		this.personInfoElem = personInfoShipToElement;
		Element cachedItemElement = getItemFromCache(item);
		if (YRCPlatformUI.isVoid(cachedItemElement)) {
			// Only the miss path stores these, because setInput records them itself on the hit
			// path.
			this.transactionalQty = transactionalQty;
			this.stores = stores;
			callItemAPI(item);
		} else {
			setInput(cachedItemElement, false, personInfoShipToElement, transactionalQty, stores);
		}
	}


	private void callItemAPI(Element itemElement){
		Document inputXML = null ;
		// The request uses this behavior's enterprise, bill-to and currency; the reply is routed
		// by API name in handleApiCompletion.
		inputXML = YCDInputXMLUtils.getItemListOrderEntry(enterpriseCode,itemElement.getAttribute("ItemID"),itemElement.getAttribute("UnitOfMeasure"), "", null,sBillToID,false,getContextCurrency(), null);		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		ctx.setApiName("getItemListForOrderingPopup");
		ctx.setInputXml(inputXML);
		callApi(ctx,owner);
	}

	/**
	 * Returns the first cached Item whose ItemID and UnitOfMeasure both equal those of the given
	 * element, or null when the cache is void or nothing matches; a cached item with the same
	 * ItemID but another unit does not match.
	 */
	private Element getItemFromCache(Element itemElementToCompare) {	
		String itemIDToCompare = itemElementToCompare.getAttribute("ItemID");
		String uomToCompare = itemElementToCompare.getAttribute("UnitOfMeasure");
		Element cachedElement = getItemAssociationCache(); 
		if (!YRCPlatformUI.isVoid(cachedElement)) {
			Iterator iter = YRCXmlUtils.getChildren(cachedElement);
			while (iter.hasNext()) {
				Element item = (Element) iter.next();
				String itemID =  item.getAttribute("ItemID");
				String uom =  item.getAttribute("UnitOfMeasure");
				if (YRCPlatformUI.equals(itemID, itemIDToCompare)
						&& YRCPlatformUI.equals(uom, uomToCompare)) {
					return item;
				}					
			}
		}	
		return null;
	}

	@Override
	public void init() {
	}

	/**
	 * Replaces the current input and decides how the model reaches the owner. It goes straight
	 * away when no type needs inventory or when there are neither stores nor a ship-to; otherwise
	 * it goes after the inventory APIs reply. Example: with one type flagged Y, stores null and no
	 * ship-to, setmodel gets an empty inventory map.
	 */
	public void setInput(Element associationTypeListElem, boolean selectDefaultTab,
			Element personInfoElem, double transactionalQty, String stores[]) {
		this.inputElement = associationTypeListElem;
		this.personInfoElem = personInfoElem;
		this.selectDefaultTab = selectDefaultTab;		
		this.transactionalQty = transactionalQty;
		this.stores = stores;
		// The element map is rebuilt before the inventory calls, which read it.
		setAssociationElemMap();
		findInventoryMap.clear();
		if(isInventoryCheckRequired()){
			if (invCheckUtil.isVoid(stores) && YRCPlatformUI.isVoid(personInfoElem))  {
				owner.setmodel(associationTypeListElem, selectDefaultTab,
						associationElemMap, findInventoryMap, overriddenDeliveryMethod);
			} else {
				// With the user exit, the fulfillment call waits for its reply in the invokeUE
				// branch of handleApiCompletion.
				if (isUEImpl){
					checkAndCallUEForItems();	
				} else{
					callFulfillmentOptionsForLinesAPI();
				}
			}
		} else {
			owner.setmodel(associationTypeListElem, selectDefaultTab,
					associationElemMap, findInventoryMap, overriddenDeliveryMethod);
		}
	}
	/**
	 * Builds an item list from the input and the inventory-check map and sends it to the
	 * delivery-method user exit. Only the first store is passed: stores {"S1","S2"} sends "S1",
	 * and void stores send null.
	 */
	public void checkAndCallUEForItems() {
		//call UE here
		Element itemListElm = invCheckUtil.getItemListFromAssociationType(inputElement, inventoryChkMap);
		Document inDoc = null;
		if (invCheckUtil.isVoid(stores) ) {
			inDoc = YCDInputXMLUtils.getItemListForUE(itemListElm, enterpriseCode, enterpriseCode, null);
		} else{
			inDoc = YCDInputXMLUtils.getItemListForUE(itemListElm, enterpriseCode, enterpriseCode, stores[0]);
		}

		Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",enterpriseCode,inDoc);
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setApiName("invokeUE");
		context.setInputXml(UIUEInput);
		callApi(context);
	}


	/**
	 * returns true if atleast one association type needs an Inv check
	 */
	private boolean isInventoryCheckRequired() {	
		// getElementsByTagName searches all descendants, so AssociationType elements at any depth
		// count; it returns at the first type flagged Y, and a void input gives false.
		if(!YRCPlatformUI.isVoid(inputElement)){
			NodeList nodeList = inputElement.getElementsByTagName("AssociationType");
			int associationTypeLength = nodeList.getLength();
			for(int i=0;i<associationTypeLength;i++){
				Element associationTypeElement = (Element)nodeList.item(i);
				String type = associationTypeElement.getAttribute("Type");
				String strIsRequired = (String) inventoryChkMap.get(type);
				if (YRCPlatformUI.equals(strIsRequired, "Y")) {
					return true;
				}
			}	
		}
		return false;
	}

	/**
	 * Any flag other than Y, including a type absent from the map, yields false.
	 */
	public boolean isInventoryCheckRequired(String type) {	
		String strIsRequired = (String) inventoryChkMap.get(type);
		if (YRCPlatformUI.equals(strIsRequired, "Y")) {
			return true;
		}
		return false;
	}

	/**
	 * The first AsscRelationship whose AssociationType matches decides the result, which is true
	 * only when its Function is REPLACE; no match gives false.
	 */
	public boolean isReplace(String type) {	
		ArrayList list = YRCXmlUtils.getChildren(asscRelElem, "AsscRelationship");
		int length = list.size();
		for (int i = 0; i < length; i++) {
			Element asscRelationshipElem;
			asscRelationshipElem = (Element) list.get(i);
			String function = asscRelationshipElem.getAttribute("Function");
			String associationType = asscRelationshipElem.getAttribute("AssociationType");
			if (YRCPlatformUI.equals(associationType, type)) {
				return YRCPlatformUI.equals("REPLACE", function );
			}
		}
		return false;
	}

	/**
	 * A later relationship with the same AssociationType overwrites an earlier one, and a void
	 * relationship element leaves the map empty.
	 */
	private void createAssociationTypeMap() {
		inventoryChkMap = new HashMap();
		if (!YRCPlatformUI.isVoid(asscRelElem)) {
			ArrayList list = YRCXmlUtils.getChildren(asscRelElem, "AsscRelationship");
			int length = list.size();
			for (int i = 0; i < length; i++) {
				Element AsscRelationshipElem;
				AsscRelationshipElem = (Element) list.get(i);
				String associationType = AsscRelationshipElem.getAttribute("AssociationType");
				String inventoryChkRequired = AsscRelationshipElem.getAttribute("InventoryChkRequired");
				inventoryChkMap.put(associationType, inventoryChkRequired);
			}
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Only successful calls are handled. The InvAPIs tag is checked first because the batched
		// context is set with a list of API names.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getUserData("Type"),"InvAPIs")){
				processInvAPIsOutput(ctx);
			}else if(YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {
				Document outDoc = ctx.getOutputXml();
				Element orderElem = outDoc.getDocumentElement();
				// Kept so that the fulfillment inputs and the final model both use the user exit
				// reply.
				overriddenDeliveryMethod = orderElem;
				callFulfillmentOptionsForLinesAPI();
			} else if(YRCPlatformUI.equals(ctx.getApiName(),"getItemListForOrderingPopup")){	
				Document outputDoc = ctx.getOutputXml();
				Element outputXML = outputDoc.getDocumentElement();				
				// Cached before setInput so a later reset to the same item and unit skips the API
				// call.
				addItemToCache(outputXML);
				Element itemXML = YRCXmlUtils.getChildElement(outputXML, "Item", true);
				setInput(itemXML,false, personInfoElem,transactionalQty,stores);
			}
		}
	}

	/**
	 * Creates an ItemList root when no cache exists yet, adds the reply's Item to it through
	 * importElement, and stores the result back as the panel model.
	 */
	private void addItemToCache(Element outputXML) {
		Element cachedModel = getItemAssociationCache();		
		if (YRCPlatformUI.isVoid(cachedModel)) {			
			Document doc=YRCXmlUtils.createDocument("ItemList");
			cachedModel = doc.getDocumentElement();
		}		
		Element itemXml = YRCXmlUtils.getChildElement(outputXML, "Item");		
		YRCXmlUtils.importElement(cachedModel, itemXml);	
		setModel("AssociationsForRelItemsPanel", cachedModel, false);	
	}

	private Element getItemAssociationCache() {
		return getModel("AssociationsForRelItemsPanel");
	}

	/**
	 * Reply i is matched to entry i of inventoryChkAssocTypeList: with the list [CROSSSELL,
	 * UPSELL], output 0 is for CROSSSELL and output 1 for UPSELL. A void reply is still passed to
	 * the util but is not recorded in findInventoryMap.
	 */
	private void processInvAPIsOutput(YRCApiContext ctx) {
		int length = inventoryChkAssocTypeList.size();
		for(int i=0;i<length;i++){
			Document outputDoc = (Document) ctx.getOutputXmls()[i];
			String associationType = (String) inventoryChkAssocTypeList.get(i);
			invCheckUtil.processAssociationforInvChk(outputDoc, (Element) associationElemMap.get(associationType), 
					stores);
			if(!YRCPlatformUI.isVoid(outputDoc)){
				findInventoryMap.put(associationType, outputDoc.getDocumentElement());
			}
		}
		owner.setmodel(inputElement, selectDefaultTab,
				associationElemMap, findInventoryMap, overriddenDeliveryMethod);
	}

	private boolean isItemAvailable(Element optionElem) {
		boolean isItemAvailable = YRCXmlUtils.getBooleanAttribute(optionElem,
		"HasAnyUnavailableQty");
		return isItemAvailable;
	}

	/**
	 * Keys each child of AssociationTypeList by its Type; a repeated Type keeps the last element,
	 * and a missing list leaves the map empty.
	 */
	private void setAssociationElemMap() {
		associationElemMap = new HashMap();
		Element e = YRCXmlUtils.getChildElement(inputElement, "AssociationTypeList");
		if(!YRCPlatformUI.isVoid(e)){
			Iterator children = YRCXmlUtils.getChildren(e);
			while (children.hasNext()) {
				Element associationTypeElement = (Element) children.next();
				String type = associationTypeElement.getAttribute("Type");
				associationElemMap.put(type, associationTypeElement );
			}
		}
	}

	/**
	 * calls getFulfillmentOptionsForLines once for every association type
	 * that needs an inventory check, all in a single API context
	 */
	private void callFulfillmentOptionsForLinesAPI() {
		// apiList, inputXmls and inventoryChkAssocTypeList grow together, one entry per request,
		// so reply indexes line up with association types.
		ArrayList apiList = new ArrayList();
		inventoryChkAssocTypeList = new ArrayList();
		ArrayList inputXmls = new ArrayList();
		// HashMap key order is unspecified, so request order can vary; the type list records the
		// order actually used.
		Set keySet = associationElemMap.keySet();
		Iterator itr = keySet.iterator();
		itr = keySet.iterator();
		while (itr.hasNext()) {
			String associationType = (String) itr.next();
			String strIsRequired = (String) inventoryChkMap.get(associationType);
			if (YRCPlatformUI.equals(strIsRequired, "Y")) {
				Element associationTypeElement = (Element) associationElemMap.get(associationType);
				if (YRCPlatformUI.isVoid(associationTypeElement)) {
					continue;
				}
				Document input = invCheckUtil.getFulfillmentOptionsForLinesAPIInput(associationTypeElement,
						associationType, transactionalQty, stores, enterpriseCode, personInfoElem , overriddenDeliveryMethod);
				if (YRCPlatformUI.isVoid(input)) {
					continue;
				}
				apiList.add("getFulfillmentOptionsForLines");
				Element ele = input.getDocumentElement();
				// Every request in the batch is marked to allow substitution.
				ele.setAttribute("IsSubstitutionAllowed", "Y");
				inputXmls.add(input);
				inventoryChkAssocTypeList.add(associationType);
			}
		}
		callApis(apiList, inputXmls);
	}

	/**
	 * @param apiNames -  get FulfillmentOptionsForLines
	 * @param inputXmls -  input xmls for the get FulfillmentOptionsForLines api
	 */
	private void callApis(List apiNames, List inputXmls) {
		String[] strArr = new String[apiNames.size()];
		Document [] docArr = new Document[inputXmls.size()];
		YRCApiContext context = new YRCApiContext();
		context.setApiNames((String[]) apiNames.toArray(strArr));
		context.setInputXmls((Document[]) inputXmls.toArray(docArr));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setUserData("Type","InvAPIs");
		callApi(context);
	}

	public String getContextCurrency() {
		return sCurrency;
	}

}
