/*
 * Drives a popup that offers items related to one ordered item and collects the lines the user
 * ticks. Construction maps each association type to its inventory-check flag and requests the
 * item's association data. When that reply arrives, handleApiCompletion keeps only association
 * types marked ShowInUI. For types needing an inventory check, it may first ask a user exit for
 * delivery methods, then queries fulfillment options in one batched call. Each reply path ends in
 * setComposites, which builds one panel per kept association type plus an optional service panel.
 * addToOrderAction gathers checked rows into a shared element and closes the popup only if
 * something was chosen, after which getSelectedLines returns them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInvCheckRelatedItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDRelatedLinesPopupBehavior extends YCDBehavior implements
		IYCDUIChangeListener {

	private YCDRelatedLinesPopup owner;

	private Element currencyElem;
	private Element inputElement;
	/**
	 * Shared list that updateModel imports every checked row into; setComposites replaces it with
	 * a fresh ItemList element each time panels are built.
	 */
	private Element tempItemListElement;
	/**
	 * Result of the last addToOrderAction; null when no row was checked.
	 */
	private Element selectedLinesElem;
	private Element shipToAddress;
	private Element associationRelElem;

	private String itemidWithDesc;
	private String sEnterpriseCode;
	private String itemId = "";
	private String defalultUom = "";

	private String sUserID = null;
	private String sCustomerID = null;
	private boolean returnMode;
	/**
	 * Association type to its InventoryChkRequired attribute value, filled from associationRelElem
	 * in the constructor.
	 */
	private HashMap inventoryChkMap;
	/**
	 * Association type to the AssociationType element from the API reply, holding only types
	 * marked ShowInUI; its keys drive both the panels and the fulfillment requests.
	 */
	private HashMap associationElemMap;
	/**
	 * Association types in the order their fulfillment requests were queued, so index i matches
	 * the i-th output document of the batched call.
	 */
	private List inventoryChkAssocTypeList = new ArrayList();
	private double transactionalQty =  1;
	/**
	 * Association type to its fulfillment reply element, handed to that type's panel; a type
	 * without a reply looks up null.
	 */
	private HashMap findInventoryMap = new HashMap();
	private String[] store = null;
	private YCDInvCheckRelatedItemUtils invCheckUtil = new YCDInvCheckRelatedItemUtils();
	/**
	 * Set once in the constructor; decides whether the delivery-method user exit runs before
	 * fulfillment options are queried.
	 */
	private boolean isUEImpl = false;
	/**
	 * Reply of the delivery-method user exit, passed into fulfillment inputs and panels; stays
	 * null when the exit is not used.
	 */
	private Element overriddenDeliveryMethod;
	/**
	 * Association type to the Function of its ShowInUI relationship, used to stamp both reply
	 * elements and checked rows.
	 */
	private HashMap<String, String> showInUIAssocations;
	private Boolean isDeletionAllowed;
	private Timestamp pricingDate = null;
	private String sDocumentType = null;
	
	public YCDRelatedLinesPopupBehavior(Composite ownerComposite,
			String formId, Element currencyElem, HashMap itemInfo,
			Element shipToAddress, 
			Element associationRelElem, double transactionalQty,
			String sEnterpriseCode, String[] store,String sUserID, String sCustomerID, 
			Timestamp pricingDate, String sDocumentType) {
		super(ownerComposite, formId);
		owner = (YCDRelatedLinesPopup) ownerComposite;
		this.itemidWithDesc = (String)itemInfo.get("itemDesc");
		this.itemId = (String)itemInfo.get("itemid");
		this.defalultUom = (String)itemInfo.get("uom");
		this.isDeletionAllowed = (Boolean)itemInfo.get("CANCEL");
		this.sUserID = sUserID;
		this.sEnterpriseCode = sEnterpriseCode;
		this.currencyElem = currencyElem;
		this.shipToAddress = shipToAddress;
		this.associationRelElem = associationRelElem;
		this.transactionalQty = transactionalQty;
		this.store = store;
		this.sCustomerID = sCustomerID;
		this.pricingDate = pricingDate;
		// The user-exit flag and the inventory-check map must be ready before the API call, since
		// handleApiCompletion reads both to pick its path.
		isUEImpl = YCDApplicationContext.getInstance().checkIfYCDOverrideDeliveryMethodUEIsImplemented(sEnterpriseCode);
		createAssociationTypeMap();
		callApiGetitemListForOrdering();
		this.setCurrencyModel();
		this.sDocumentType = sDocumentType;
		// An empty document type falls back to the sales order type, so the quote checks in
		// setComposites and getModelFromAssociationPanels compare against a real value.
		if(YRCPlatformUI.isVoid(sDocumentType)){
			this.sDocumentType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
		}
	}

	public String getContextOrganizationCode(){
		return sEnterpriseCode;
	}
	private void callApiGetitemListForOrdering() {
		String callingOrganizationCode = null;
		Document inputXML = null;
		// The store from the application context is the calling organization when set; otherwise
		// the enterprise code is used.
		callingOrganizationCode = YCDApplicationContext.getInstance().getStore();
		if(!YRCPlatformUI.isVoid(callingOrganizationCode)){
			inputXML = YCDInputXMLUtils.getItemListOrderEntry(callingOrganizationCode, itemId,
					defalultUom, "", sUserID, sCustomerID,false,getContextCurrency(), getContextPricingDate());
		}else{
			inputXML = YCDInputXMLUtils.getItemListOrderEntry(sEnterpriseCode, itemId,
					defalultUom, "", sUserID, sCustomerID,false,getContextCurrency(), getContextPricingDate());
		}
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		// This API name is what handleApiCompletion matches to start building the panels.
		ctx.setApiName("getItemListForOrderingPopup");
		ctx.setInputXml(inputXML);
		this.callApi(ctx, owner);
	}

	private void setCurrencyModel() {
		this.setModel("Currency", currencyElem);
	}

	public String getContextCurrency(){
		// currencyElem is dereferenced directly, so it must not be null; the item request input is
		// built from this value.
		return currencyElem.getAttribute("Currency");
	}
	
	public Timestamp getContextPricingDate(){
		return pricingDate;
	}
	
	public boolean isReturnMode(){
		return this.returnMode;
	}
	
	public String getContextDocumentType(){
		return sDocumentType;
	}
	
	/**
	 * Builds the popup body from associationElemMap, findInventoryMap and inputElement. The
	 * isDatesRequired argument is replaced per association type by that type's inventory-check
	 * flag before use. returnMode is read here, so setReturnMode only affects the panels if called
	 * before this runs.
	 */
	private void setComposites(boolean isDatesRequired) {
		// x counts types with at least one Association row; for example, with three kept types of
		// which only one has rows, x is 1 and that panel gets compositeItem called to preselect
		// its data.
		int x = 0;
		boolean hasComposites = false;
		boolean hasProvidedService = false;
		boolean hasReturnService = false;
		tempItemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		
		Set keySet = associationElemMap.keySet();
		// If in return mode, no need to show associated item panels.
		if (!returnMode) {
			Iterator itr = keySet.iterator();
			while (itr.hasNext()) {
				Element associationTypeElement = (Element) associationElemMap
						.get(itr.next());
				if (associationTypeElement.getElementsByTagName("Association")
						.getLength() > 0) {
					x++;
				}
			}

			Iterator itr1 = keySet.iterator();
			while (itr1.hasNext()) {
				// Any kept association type counts as a composite, even one shown only with its
				// error label, which keeps the no-relationships panel hidden.
				hasComposites = true;
				String associationType = (String) itr1.next();
				Element associationTypeElement = (Element) associationElemMap
						.get(associationType);
				Element findInvElement = (Element) findInventoryMap
						.get(associationType);
				String invCheck = (String) inventoryChkMap
						.get(associationType);
				String associationTypeDesc = associationTypeElement
						.getAttribute("CodeShortDescription");

				if (YRCPlatformUI.equals(invCheck, "Y")) {
					isDatesRequired = true;
				}else{
					isDatesRequired = false;
				}
				YRCEditorInput inputObject = new YRCEditorInput(
						associationTypeElement, null, "");
				
				YCDAssociationComposite associationComposite = new com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDAssociationComposite(
						owner.getAssociationComposite(), 0, inputObject,
						findInvElement, currencyElem, itemidWithDesc, sEnterpriseCode, isDatesRequired,
						overriddenDeliveryMethod);
				if (associationTypeElement.getElementsByTagName("Association")
						.getLength() > 0) {
					// Replace panels report checks back through actionPerformed so other panels
					// can reset. When deletion is not allowed, a synthetic checked event is
					// applied at once and the DELETE message shown. The CANCEL entry of itemInfo
					// is unboxed here, so it must be present.
					if("Replace".equalsIgnoreCase(YRCXmlUtils.getAttribute(associationTypeElement, "Function"))){	
						associationComposite.addChangeListener(this);
						if(!isDeletionAllowed) {
							Document eventDocument = YRCXmlUtils.createDocument("Event");
							Element eventXML = eventDocument.getDocumentElement();
							eventXML.setAttribute("Checked", "Y");
							associationComposite.getBehavior().resetTableBasedOnSelection(eventXML);
							associationComposite.resetMessage("DELETE");						
						}	
					}
					owner.enableAddButtonsAndActions();
					associationComposite.setModelForPanel();
					this.addAndBindNewControl(associationComposite);
					// choosing first composite data by default
					if (x == 1) {
						associationComposite.compositeItem();
					}

				} else {
					// Types with no Association rows keep their panel but show only the error
					// label, with a description naming the type and the item.
					this.hideOrShowControl(associationComposite.getTblAssociatedItems(),false);
					this.hideOrShowControl(associationComposite.getLblError(), true);
					
					associationComposite.excludeField(associationComposite.getResetMsg(), true);
					associationComposite.lblAssociationType.setText(YRCPlatformUI.getFormattedString ("Association_Type_For_Item", 
                            new String[] { YRCPlatformUI.getDBString(associationTypeDesc), itemidWithDesc }));

				}
			}
		}
		//In case of quote, dont show related services.
		if (!YRCPlatformUI.equals(this.getContextDocumentType(), YCDApplicationContext.getInstance().getQuoteOrderDocumentType())) {
			// Only the first ItemServiceAssocList found anywhere under the reply is used.
			Element serviceAssociationsElem = (Element) inputElement
					.getElementsByTagName("ItemServiceAssocList").item(0);
			// If service associations exist, check for provided and return services
			if (!YRCPlatformUI.isVoid(serviceAssociationsElem)) {
				NodeList nodeList1 = serviceAssociationsElem.getElementsByTagName("ItemServiceAssoc");
				int serviceAssociationLength = nodeList1.getLength();
				for (int i = 0; i < serviceAssociationLength; i++) {
					Element itemServiceAssocElement = (Element) nodeList1.item(i);
					// Only PS group services count; IsReturnService N marks a provided service and
					// any other value a return service.
					if (YRCPlatformUI.equals(itemServiceAssocElement
							.getAttribute("ServiceItemGroupCode"),
							"PS")) {
						Element serviceItemElem = YRCXmlUtils
								.getChildElement(itemServiceAssocElement,
										"ServiceItem");
						Element priInfoElem = YRCXmlUtils.getChildElement(
								serviceItemElem, "PrimaryInformation");
						if (YRCPlatformUI.equals(priInfoElem
								.getAttribute("IsReturnService"),
								"N")) {
							hasProvidedService = true;
						} else {
							hasReturnService = true;
							// If in return mode, then no need to check further
							if (returnMode)
								break;
						}
					}
				} 
			}
			// For example, outside return mode one provided service is enough to show the service
			// panel; in return mode a list holding only provided services shows the
			// no-related-lines message instead.
			if ((!returnMode && hasProvidedService)
					|| (returnMode && hasReturnService)) {
				YRCEditorInput inputObject1 = new YRCEditorInput(serviceAssociationsElem, null, "");
				YCDServiceAssociationComposite serviceAssociationComposite = new YCDServiceAssociationComposite(
						owner.getAssociationComposite(), 0, inputObject1, currencyElem, itemidWithDesc, sEnterpriseCode, returnMode);
				serviceAssociationComposite.setCurrentElement(serviceAssociationsElem);
				serviceAssociationComposite.setModelForPanel();
				this.addAndBindNewControl(serviceAssociationComposite);			
				serviceAssociationComposite.compositeItem();
				hasComposites = true;				
			} else if (returnMode){
				owner.displayNoRelatedLinesMessage();
			}
		}
		// Outside return mode, an empty association map plus no service panel leaves nothing to
		// show, so the no-relationships panel appears.
		if (!returnMode && !hasComposites) {			
			owner.displayPnlNoRelationships();
		}
		((ScrolledComposite)owner.getAssociationComposite().getParent()).setMinSize(owner.getAssociationComposite()
                .computeSize(SWT.DEFAULT, SWT.DEFAULT, true ));
		YCDUIUtils.setFocusOnFirstEditableField(this.getControl("pnlRoot"));
		owner.scrollMovementHandling();
		owner.layout(true,true);
	}

	/**
	 * Every checked row is imported into the same tempItemListElement, which setComposites
	 * recreates. The return value is null when nothing is checked, and that is what hasSelectedLines
	 * tests for. Association rows get their Function from the ShowInUI mapping of their panel's
	 * type. Service rows keep theirs.
	 */
	public Element getModelFromAssociationPanels() {
		Element itemListElement = null;
		ArrayList associationPanels = owner.getAssociationPanels(); 
		for (int i = 0; i < associationPanels.size(); i++) {		 
			YCDAssociationComposite associationPanel = (YCDAssociationComposite) associationPanels.get(i);
			String itemAssociation = showInUIAssocations.get(associationPanel.getBehavior().getAssociationType());
			Element associationListElem = associationPanel
					.getScreenModel();
			Iterator associationIterator = YRCXmlUtils.getChildren(associationListElem);
			while (associationIterator.hasNext()) {
				Element associationElem = (Element) associationIterator.next();
				if (associationElem.getAttribute("Checked")
						.equalsIgnoreCase("Y")) {			
					associationElem.setAttribute("Function", itemAssociation);
					itemListElement = updateModel(associationElem);
				}
			}
		}
		// Service panels are skipped for quotes, matching setComposites, which never builds them
		// there.
		if (!YRCPlatformUI.equals(this.getContextDocumentType(), YCDApplicationContext.getInstance().getQuoteOrderDocumentType())) {
			ArrayList serviceAssociationPanels = owner.getServiceAssociationPanels();
			for (int i = 0; i < serviceAssociationPanels.size(); i++) {		
				YCDServiceAssociationComposite serviceAssociationPanel = (YCDServiceAssociationComposite) serviceAssociationPanels
						.get(i);
				Element associationListElem = serviceAssociationPanel.getScreenModel();
				Iterator serviceAssociationIterator = YRCXmlUtils.getChildren(associationListElem);
				while (serviceAssociationIterator.hasNext()) {
					Element associationElem = (Element) serviceAssociationIterator.next();
					if (associationElem.getAttribute("Checked").equalsIgnoreCase("Y") ) {			
						itemListElement = updateModel(associationElem);
					}
				}
			}
		}
		return itemListElement;
	}
	
	/**
	 * This returns true when at least one line was selected.
	 */
	public boolean hasSelectedLines(Element itemListElement) {
		if(!YRCPlatformUI.isVoid(itemListElement) && itemListElement != null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Returns the shared list itself, not the row, so each caller sees all rows imported so far.
	 */
	private Element updateModel(Element itemElem) {
		YRCXmlUtils.importElement(tempItemListElement, itemElem);
		return tempItemListElement;
	}

	public void closePopup() {
		owner.getShell().close();
	}

	/**
	 * Closes only after at least one checked row; otherwise an error is shown and the popup stays
	 * open with selectedLinesElem null.
	 */
	public void addToOrderAction() {
		selectedLinesElem = getModelFromAssociationPanels();
		if(!hasSelectedLines(selectedLinesElem)){
			YRCPlatformUI.showError("Error", "Cancel_Order_Select_Atleast_One_Item");
		}else{
			closePopup();
		}
	}

	public Element getSelectedLines() {
		return selectedLinesElem;
	}

	/**
	 * Routes each reply by API name or by the InvAPIs user-data tag; replies with a status of zero
	 * or below are ignored.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrderingPopup")) {
				inputElement = ctx.getOutputXml().getDocumentElement();
				popupateItemIDWithDesc(inputElement);
				setAssociationElemMap();
				if (isInventoryCheckRequired()
						) {
					// With no store and no ship-to address, fulfillment is not queried and panels
					// are built at once with dates required.
					if (invCheckUtil.isVoid(store)&& YRCPlatformUI.isVoid(shipToAddress)) {
						setComposites(true);
					} else {
						// Call the UE which will provide the on the fly delivery method for the lines
						if(isUEImpl)
						{
							checkAndCallUEForItems();
						}else{
						// Without the UE, call the fulfillment options directly
						
							callFulfillmentOptionsForLinesAPI();
						}
					}
				} else {
					setComposites(false);
				}
				YCDUIUtils.setFocusOnFirstEditableField(owner.getRootPanel());
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")){
				// the UE output provides the overridden delivery method
				overriddenDeliveryMethod = ctx.getOutputXml().getDocumentElement();
				// Fulfillment is queried only after the exit's reply, so each request can carry
				// the overridden delivery method.
				callFulfillmentOptionsForLinesAPI();
			}
			else if (YRCPlatformUI.equals(
							(String) ctx.getUserData("Type"), "InvAPIs")) {
				processInvAPIsOutput(ctx);
			}
		}
	}

	private void popupateItemIDWithDesc(Element itemListElement){
		Element itemElement = YRCXmlUtils.getChildElement(itemListElement, "Item");
		// Replaces the item label given to the constructor with the display built from the first
		// Item child of the reply.
		itemidWithDesc  =  YCDItemUtils.getItemDisplay(itemElement, "DISPLAY");
	}

	/**
	 * Sends items of the association types flagged for inventory check to the user exit, passing
	 * the first store when one exists and null otherwise.
	 */
	public void checkAndCallUEForItems(){
		if(isUEImpl)
		{
			Element itemListElm = invCheckUtil.getItemListFromAssociationType(inputElement, inventoryChkMap);
			
			Document inDoc = null;
			if(invCheckUtil.isVoid(store)){
				inDoc = YCDInputXMLUtils.getItemListForUE(itemListElm, sEnterpriseCode, sEnterpriseCode, null);
			}
			else{
				inDoc = YCDInputXMLUtils.getItemListForUE(itemListElm, sEnterpriseCode, sEnterpriseCode, store[0]);
			}
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE", sEnterpriseCode, inDoc);
			
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setApiName("invokeUE");
			context.setInputXml(UIUEInput);
			// The reply comes back through handleApiCompletion under the name invokeUE.
			this.callApi(context);
		}
	}
	/**
	 * Relies on inventoryChkAssocTypeList and the output array sharing order: output i belongs to
	 * association type i. Each type's element is passed to invCheckUtil with its output before
	 * panels are built.
	 */
	private void processInvAPIsOutput(YRCApiContext ctx) {
		int length = inventoryChkAssocTypeList.size();
		for (int i = 0; i < length; i++) {
			Document outputDoc = ctx.getOutputXmls()[i];
			String associationType = (String) inventoryChkAssocTypeList
					.get(i);
			
			invCheckUtil.processAssociationforInvChk(outputDoc, (Element) associationElemMap
					.get(associationType),
					store);
			// A void output leaves no map entry, so that type's panel receives a null inventory
			// element.
			if (!YRCPlatformUI.isVoid(outputDoc))
				findInventoryMap.put(associationType, outputDoc
						.getDocumentElement());
		}
		setComposites(true);
	}

	public void setReturnMode(boolean returnMode) {
		this.returnMode = returnMode;
	}

	private void createAssociationTypeMap() {
		// An absent or empty associationRelElem leaves the map empty, so no inventory check
		// happens. A repeated AssociationType keeps the last flag read.
		inventoryChkMap = new HashMap();
		if (!YRCPlatformUI.isVoid(associationRelElem)) {
			ArrayList list = YRCXmlUtils.getChildren(associationRelElem,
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
	 * Returns true at the first AssociationType in the reply whose type is flagged Y; for example,
	 * types A with N and B with Y give true on B. It does not require the type to be ShowInUI.
	 */
	private boolean isInventoryCheckRequired() {
		NodeList nl = inputElement
				.getElementsByTagName("AssociationTypeList");
		Element e = (Element) nl.item(0);
		if (!YRCPlatformUI.isVoid(e)) {
			NodeList nodeList = e
					.getElementsByTagName("AssociationType");
			int associationTypeLength = nodeList.getLength();
			for (int i = 0; i < associationTypeLength; i++) {
				Element associationTypeElement = (Element) nodeList.item(i);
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
	 * First collects the Function of each ShowInUI relationship, then keeps only reply association
	 * types found in that map, stamping their Function onto the element. A type in the reply but
	 * not ShowInUI gets no panel and no fulfillment request.
	 */
	private void setAssociationElemMap() {
		associationElemMap = new HashMap();
		showInUIAssocations = new HashMap();
		Iterator itr = YRCXmlUtils.getChildren(associationRelElem);
		Iterator iter = itr;
		while (iter.hasNext()) {

			Element element = (Element) iter.next();
			boolean isShowInUI = YRCXmlUtils.getBooleanAttribute(element, "ShowInUI");
			if(isShowInUI){				
				String itemAssociation =YRCXmlUtils.getAttribute(element, "Function");
				String associationType = YRCXmlUtils.getAttribute(element,"AssociationType");
				showInUIAssocations.put(associationType, itemAssociation);
			}
		}
		
		NodeList nl = inputElement
				.getElementsByTagName("AssociationTypeList");
		Element e = (Element) nl.item(0);
		if (!YRCPlatformUI.isVoid(e)) {
			Iterator children = YRCXmlUtils.getChildren(e);

			while (children.hasNext()) {
				Element associationTypeElement = (Element) children.next();
				String type = associationTypeElement.getAttribute("Type");
				
				if(showInUIAssocations.containsKey(type)) {					
					associationTypeElement.setAttribute("Function", showInUIAssocations.get(type));
					associationElemMap.put(type, associationTypeElement);
				}
			}
		}
	}

	/**
	 * Queues one getFulfillmentOptionsForLines request per kept type flagged Y whose input builds.
	 * For example, A (Y), B (N) and C (Y with void input) yield one request and a type list of A.
	 * With nothing queued, panels are built without dates.
	 */
	private void callFulfillmentOptionsForLinesAPI() {
		ArrayList apiList = new ArrayList();
		ArrayList inputXmls = new ArrayList();
		Set keySet = associationElemMap.keySet();
		Iterator itr = (keySet.iterator());
		itr = keySet.iterator();
		while (itr.hasNext()) {
			String associationType = (String) itr.next();
			String strIsRequired = (String) inventoryChkMap
					.get(associationType);
			if (YRCPlatformUI.equals(strIsRequired, "Y")) {
				
				Element associationTypeElement = (Element) associationElemMap.get(associationType);
				Document temp = invCheckUtil
						.getFulfillmentOptionsForLinesAPIInput(
								associationTypeElement, associationType,
								transactionalQty, store, sEnterpriseCode,
								shipToAddress,overriddenDeliveryMethod);
				if (!YRCPlatformUI.isVoid(temp)) {
					apiList.add("getFulfillmentOptionsForLines");
					// Substitution is allowed on every queued request.
					temp.getDocumentElement().setAttribute("IsSubstitutionAllowed", "Y");
					inputXmls.add(temp);
					inventoryChkAssocTypeList.add(associationType);
				}
			}
		}
		
		if (apiList.size() > 0) {
			callApis(apiList, inputXmls);
		} else {
			this.setComposites(false);
		}
	}

	/**
	 * Sends all requests in one context; the InvAPIs tag is what handleApiCompletion uses to route
	 * the combined reply to processInvAPIsOutput.
	 */
	private void callApis(List apiNames, List inputXmls) {
		String[] strArr = new String[apiNames.size()];
		Document[] docArr = new Document[inputXmls.size()];
		YRCApiContext context = new YRCApiContext();
		context.setApiNames((String[])apiNames.toArray(strArr));
		context.setInputXmls((Document[])inputXmls.toArray(docArr));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setUserData("Type", "InvAPIs");
		callApi(context);
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Element eventXml = (Element) e.getObject();
		ArrayList associationPanels = owner
				.getAssociationPanels();
		for (int i = 0; i < associationPanels.size(); i++) {
			YCDAssociationComposite associationPanel = (YCDAssociationComposite) associationPanels
					.get(i);
			if (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(eventXml,
					"Type"), associationPanel.getBehavior()
					.getAssociationType())) {
				associationPanel.getBehavior().resetTableBasedOnSelection(
						eventXml);
			}
		}
		
		ArrayList serviceAssociationPanels = owner
				.getServiceAssociationPanels();
		for (int i = 0; i < serviceAssociationPanels.size(); i++) {
			YCDServiceAssociationComposite serviceAssociationPanel = (YCDServiceAssociationComposite) serviceAssociationPanels
					.get(i);
			serviceAssociationPanel.getBehavior().resetTableBasedOnSelection(eventXml);
		}
	}

	
}
