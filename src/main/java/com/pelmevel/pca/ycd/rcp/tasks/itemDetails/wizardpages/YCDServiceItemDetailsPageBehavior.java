/*
 * Drives the detail page for one service item inside the item details wizard. initPage sends an
 * Item query to one of two ordering-list APIs, chosen by a rule, and requests the unit-of-measure
 * list when the calling organization differs from the last one seen. Responses come back through
 * handleApiCompletion, which dispatches on the API name. The details response fills the Results
 * and Promotions models and adjusts the page widgets. The associations response opens an
 * accessories dialog, and a refresh response replaces Results. The button handlers wrap
 * eItemDetails in an ItemList element and then close either the hosting shell or the item editors,
 * depending on the lookup and shared-task flags.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDServiceItemAccessories;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavioral Class for Service Item Details Page
 *
 */
public class YCDServiceItemDetailsPageBehavior extends YCDWizardPageBehavior implements IYCDUIChangeSource {

	/**
	 * Owning page, cast from the constructor's composite; used for widgets, the call-center pane
	 * and the shell that gets closed.
	 */
	private YCDServiceItemDetailsPage parent;
	private String selectedItemID;
	private String selectedItemIDUOM;
	/**
	 * Read once from the input item; used in API inputs, the alias lookup and the Information
	 * target model.
	 */
	protected String sCallingOrganizationCode;
	/**
	 * Input item element. The constructor strips its SharedTask attribute, and
	 * openOrderCapturePopUp may set it back to "Y".
	 */
	public Element eItemDetails;
	public Element elementAssociationsList;
	public Element Results1;
	public Element elementItem;
	public Element storeInfo;
	/**
	 * When true, add to order raises ADD_TO_ORDER_BUTTON_SELECTED and closes the shell, and
	 * openItemSearchPage closes the shell instead of the item editors.
	 */
	private boolean lookupMode;
	private boolean sharedTask;
	/**
	 * True when the application context has no store. Store mode instead adds the store as a
	 * ShipNode to the details query.
	 */
	private boolean callCentreMode;
	/**
	 * Created by addChangeListener on its first call.
	 */
	private ArrayList listeners;
	/**
	 * Root of the latest getItemListForOrdering or refresh response.
	 */
	public Element eMoreDetails;
	/**
	 * Rebuilt by each checkForImportantAttributes call.
	 */
	private Element eImportantAttributes;

	/**
	 * Last organization for which determineTheUOM requested the UOM list; compared so the same
	 * code does not trigger a second request.
	 */
	private String currentOrganizationCode = "";

	public YCDServiceItemDetailsPageBehavior(Composite ownerComposite, String formId, Element inputObject, boolean lookupMode) {
		super(ownerComposite);
		
		this.lookupMode = lookupMode;
		// SharedTask is captured into a field and then removed from the input, so later ItemList
		// wrappers built from eItemDetails carry it only when openOrderCapturePopUp adds it back.
		this.sharedTask = YRCXmlUtils.getBooleanAttribute(inputObject, "SharedTask");
		if (!YRCPlatformUI.isVoid(inputObject)) {
			inputObject.removeAttribute("SharedTask");
		}
		// The composite must be a YCDServiceItemDetailsPage, or this cast throws
		// ClassCastException.
		parent = (YCDServiceItemDetailsPage) ownerComposite;
		eItemDetails = inputObject;
		selectedItemID = eItemDetails.getAttribute("ItemID");
		selectedItemIDUOM = eItemDetails.getAttribute("UnitOfMeasure");
		sCallingOrganizationCode = eItemDetails.getAttribute("CallingOrganizationCode");
		if (YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())) {
			callCentreMode = true;
		} else {
			callCentreMode = false;
		}
		this.lookupMode = lookupMode;
	}

	@Override
	public void initPage() {
		// Order: send the item query, request UOMs, then bind controls; the item data itself is
		// applied when handleApiCompletion receives the details response.
		callGetItemListForOrdering();
		determineTheUOM();
		parent.setAddandBindNewControl();
		
	}

	// Service itemDetails specific
	private void callGetItemListForOrdering() {
		String sItemId = eItemDetails.getAttribute("ItemID");
		String sOrganizationCode = sCallingOrganizationCode;
		String sBuyerUserId = eItemDetails.getAttribute("BuyerUserId");
		Document doc = getInputForServiceItemSearchOnItemDetailsPage(sOrganizationCode, sItemId, callCentreMode, sBuyerUserId);
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(doc);
		// The rule value "Y" makes the helper return false, which selects the NoAvail API; other
		// values select getItemListForOrderingItemDetails.
		if (checkAvailabilityForItemInquiry()) {
			context.setApiName("getItemListForOrderingItemDetails");
		} else {
			context.setApiName("getItemListForOrderingItemDetailsNoAvail");
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(context);
	}

	private boolean checkAvailabilityForItemInquiry() {
		String checkAvail = getRule("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY");
		if (YRCPlatformUI.equals(checkAvail, "Y")) {
			return false;
		}
		return true;
	}

	/**
	 * In store mode the current store is added as the single ShipNode; call-centre mode sets only
	 * the organization code.
	 */
	private Document getInputForServiceItemSearchOnItemDetailsPage(String organizationCode, String itemId, boolean callCentreMode, String buyerUserId) {
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		if (!callCentreMode) {
			e.setAttribute("CallingOrganizationCode", organizationCode);
			Element eleShipNodes = YRCXmlUtils.createChild(e, "ShipNodes");
			Element eleShipNode = YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
			YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext.getInstance().getStore());
		} else {
			e.setAttribute("CallingOrganizationCode", organizationCode);
		}
		// CustomerInformation is created only when a buyer user ID is supplied.
		if (!YRCPlatformUI.isVoid(buyerUserId)) {
			YRCXmlUtils.getChildElement(e, "CustomerInformation", true).setAttribute("BuyerUserId", buyerUserId);
		}
		// Uses the selectedItemID field rather than the itemId argument; both were read from the
		// input's ItemID.
		e.setAttribute("ItemID", selectedItemID);
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("InheritAttributesFromClassification", "Y");
		e.setAttribute("ItemGroupCode", "PS");
		e.setAttribute("PurposeForDisplayClassification", "SPECIFICATION");
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("UnitOfMeasure", eItemDetails.getAttribute("UnitOfMeasure"));
		return e.getOwnerDocument();
	}

	/**
	 * Example: with the field at its start value and input code "ORG1", the UOM list is requested
	 * and "ORG1" is stored; a second call with "ORG1" sends nothing.
	 */
	private void determineTheUOM() {
		if (!currentOrganizationCode.equals(eItemDetails.getAttribute("CallingOrganizationCode"))) {
			currentOrganizationCode = eItemDetails.getAttribute("CallingOrganizationCode");
			callUomList();
		}
	}

	public String getContextOrganizationCode() {
		return (currentOrganizationCode);
	}

	/**
	 * Applies one Item from the details response. It enables the order actions, reloads UOMs, and
	 * sets the models. It then adjusts the price labels, messages, key attributes, layout, the PS
	 * options link and the editor title.
	 */
	private void initializingItemDetailsPage(String selectedItemID, Element eItemDetails) {

		// enable the add item to order and create order buttons.
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack", true);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemCreateOrder", true);

		// Runs on every details response, unlike determineTheUOM, which skips an unchanged
		// organization.
		callUomList();
		String quantityUOM = "";
		// The quantity UOM comes from the call-center pane's behavior and is stored on the item
		// before it becomes the Results model.
		quantityUOM = parent.getCallCenterPane().getMyBehavior().getQuantityUOM(eItemDetails, false);
		
		eItemDetails.setAttribute("quantityUOM", quantityUOM);
		// Results must be set first because priceStrikeThrough reads it back from the model.
		setModel("Results", eItemDetails);		
		
		forPromotions(eItemDetails);
		priceStrikeThrough();
		setDefaultMessages();
		checkForImportantAttributes(eItemDetails);
		// Binding and scroll size are recomputed after the models change so the new content is
		// laid out.
		parent.setAddandBindNewControl();
		
		parent.setScrolledCompositeSize();

		// The PS options link shows only for group PS items that have an ItemOptionList/ItemOption
		// child.
		boolean isPSItem = YRCPlatformUI.equals((YRCXmlUtils.getAttribute(eItemDetails, "ItemGroupCode")),"PS");
			if(isPSItem && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(
							eItemDetails, "ItemOptionList"), "ItemOption"))) {
				parent.showLinkPSOptions(true);
			} else {
				parent.showLinkPSOptions(false);
			}
			changeTitle(eItemDetails);
	}

	/**
	 * The editor title changes only when the organization uses alternate item IDs, the alias is
	 * non-empty and the current part is a YCDItemEditor.
	 */
	private void changeTitle(Element eItemDetails) {
		if(YCDApplicationContext.getInstance().isAltItemID(sCallingOrganizationCode)) {
			String itemAlias = YCDItemUtils.getItemAlias(eItemDetails,YCDApplicationContext.getInstance().getItemAlias(sCallingOrganizationCode));
			if(!YRCPlatformUI.isVoid(itemAlias)) {
				WorkbenchPart currentPart =  YRCDesktopUI.getCurrentPart();
				if(currentPart instanceof YCDItemEditor) {
					((YCDItemEditor)currentPart).updateEditorTitle(eItemDetails,itemAlias);
				}
			} 
		}
		
		
	}

	/**
	 * Populates eImportantAttributes with the key attributes of the given item.
	 */
	private void checkForImportantAttributes(Element itemDetails) {
		// A fresh document on each call keeps an earlier item's attributes out.
		eImportantAttributes = YRCXmlUtils.createDocument("ImportantAttributes")
				.getDocumentElement();
		Element eleSelected = itemDetails;
		// getElementsByTagName searches descendants at any depth, not only direct children.
		NodeList eleItemAttributeGroupArr = eleSelected
				.getElementsByTagName("ItemAttributeGroup");
		for (int i = 0; i < eleItemAttributeGroupArr.getLength(); i++) {
			Element eleItemAttributeGroup = (Element) eleItemAttributeGroupArr.item(i);
			NodeList eleItemAttributeArr = eleItemAttributeGroup
					.getElementsByTagName("ItemAttribute");
			for (int j = 0; j < eleItemAttributeArr.getLength(); j++) {
				Element eleItemAttribute = (Element) eleItemAttributeArr.item(j);
				// The comparison ignores case, so "Y" and "y" both mark a key attribute.
				if (YRCXmlUtils.getAttribute(eleItemAttribute, "IsKeyAttribute")
						.equalsIgnoreCase("Y")) {
					YRCXmlUtils.importElement(eImportantAttributes, eleItemAttribute);
				}
			}
		}
	}

	public String getCustomerMessage() {
		return "";
	}
	
	public Element getItemDetails() {
		return (getModel("ItemDetails"));
	}
	
	public Element getItemInformation() {
		Element e = getTargetModel("Information");
		// Stamps the calling organization on the Information target model each time it is read.
		e.setAttribute("OrganizationCode", sCallingOrganizationCode);
		return e;
	}

	public String getStatusMessage() {
		return null;
	}
	public void setCurrentCustomerMessage(String customerMessage) {
	}

	public void setCurrentCsrMessage(String csrMessage) {
		// Requires the wizard behavior to be a YCDItemDetailsWizardBehavior, or the cast throws.
		YCDItemDetailsWizardBehavior wizardBehavior = (YCDItemDetailsWizardBehavior) getWizBehavior();
		wizardBehavior.setCurrentCsrMessage(csrMessage);
	}

	public boolean checkErrors() {
		if (hasError()) {
			showError();
			return true;
		}
		return false;
	}

	private void setDefaultMessages() {
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_SERVICE_DETAILS_CUSTOMER_MESSAGE");
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		// The messages are pushed only when the wizard behavior implements IYCDMessage; otherwise
		// they are dropped.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}
	
	/**
	 * Hides both list-price labels when the unit price equals the list price or BundleTotal is
	 * positive. Example: unit 10.0 with list 12.0 and no bundle keeps them; unit 10.0 with list
	 * 10.0 hides them. This method only hides them.
	 */
	public void priceStrikeThrough() {
		Element e1 = getModel("Results");
		Element ePrice = YRCXmlUtils.getXPathElement(e1, "Item/ComputedPrice");
		if(!YRCPlatformUI.isVoid(ePrice)){
			double unitPrice = YRCXmlUtils.getDoubleAttribute(ePrice, "UnitPrice");
			double listPrice = YRCXmlUtils.getDoubleAttribute(ePrice, "ListPrice");
			if(unitPrice == listPrice || YRCXmlUtils.getDoubleAttribute(ePrice, "BundleTotal") > 0){
				hideOrShowControl(parent.labelListPrice, false);
				hideOrShowControl(parent.lblListPrice, false);
			}
		}
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base handling runs first; dispatch happens only for a status above zero, and unlisted
		// API names are ignored.
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrdering")) {
				setMoreDetailsInput(ctx);
			} else if (ctx.getApiName().equals("getItemListForOrderingItemDetails")
					|| ctx.getApiName().equals("getItemListForOrderingItemDetailsNoAvail")) {
				setTheModel(ctx);
				// The item link appears only when YCDItemUtils builds a non-empty URL from Results
				// and the YCD_ITEM_ASSET_URL rule.
				if (!YRCPlatformUI.isVoid(YCDItemUtils.getItemURL(getModel("Results"),
						getRule("YCD_ITEM_ASSET_URL")))) {
					showItemUrlLink();
				}
			} else if (ctx.getApiName().equals("getItemListForOrderingRefresh")) {
					setNewAvailability(ctx);
			} 
		}
	}
	
	private void setTheModel(YRCApiContext ctx) {
		// The call-center pane receives the same context before this page uses it.
		parent.getCallCenterPane().getMyBehavior().setTheModel(ctx);
		Element e = ctx.getOutputXml().getDocumentElement();
		Element eItem = (Element) e.getElementsByTagName("Item").item(0);
		// Only the first Item is used, and Currency is copied from the response root onto it.
		// Without an Item the page is not initialized.
		if (!YRCPlatformUI.isVoid(eItem)) {
			eItem.setAttribute("Currency", e.getAttribute("Currency"));
			initializingItemDetailsPage(selectedItemID, eItem);
		}
	}

	/**
	 * Replaces Results with the first Item, with Currency copied from the root; the rest of the
	 * page is not reinitialized.
	 */
	private void setNewAvailability(YRCApiContext ctx) {
		eMoreDetails = (Element) ctx.getOutputXml().getDocumentElement();
		Element availabilityNew = (Element) eMoreDetails.getElementsByTagName("Item").item(0);
		availabilityNew.setAttribute("Currency", eMoreDetails.getAttribute("Currency"));
		setModel("Results", availabilityNew);
	}

	private void setMoreDetailsInput(YRCApiContext ctx) {
		eMoreDetails = (Element) ctx.getOutputXml().getDocumentElement();

		// The dialog title uses the ItemID from the Information target model, not selectedItemID.
		Element eItemInformation = getItemInformation();
		String currentItemID = eItemInformation.getAttribute("ItemID");
		String Accessories = YRCPlatformUI.getFormattedString(
				"More_Details_Of_Selected_Item", new String[] { currentItemID });
		
		Element eMoreDet = (Element) eMoreDetails.getElementsByTagName("Item").item(0);
		// Currency and CallingOrganizationCode are copied from the response root onto the Item
		// passed to YCDServiceItemAccessories.
		eMoreDet.setAttribute("Currency", eMoreDetails.getAttribute("Currency"));
		eMoreDet.setAttribute("CallingOrganizationCode", eMoreDetails.getAttribute("CallingOrganizationCode"));
		
		YCDServiceItemAccessories  accessoriesInfo = new YCDServiceItemAccessories(YRCPlatformUI.getShell(), SWT.NONE, eMoreDet);
		// The dialog is 653 by 300, titled with the localized More_Details_Of_Selected_Item text
		// formatted with the ItemID.
		YRCDialog dialog = new YRCDialog(accessoriesInfo, 653, 300, Accessories, "ApplicationTitleImage");
		dialog.open();
	}

	private void forPromotions(Element elementNewApi) {
		// The Promotions model gets whatever the Item/PromotionList path resolves to under the
		// given element.
		Element Promotions = YRCXmlUtils.getXPathElement(elementNewApi, "Item/PromotionList");
		setModel("Promotions", Promotions);

	}

	public void setLookupMode(boolean lookupMode) {
		// Later calls to openItemSearchPage and handleAddtoOrderButtonSelected read the updated
		// flag.
		this.lookupMode = lookupMode;
		if (!lookupMode && !callCentreMode) {
		} 
	}
	
	public String getCustomerName() {
		return null;
	}

	public void openItemSearchPage() {
		// Lookup or shared-task mode closes the hosting shell; otherwise item editors are closed
		// using an ItemList wrapper of the item.
		if (lookupMode || sharedTask) {
			parent.getParent().getShell().close();
		} else {
			YCDItemUtils.closeItemEditors(getItemElementForCreateOrder());
		}
	}

	@Override
	public String evaluateDynamicBinding(String controlName,Element modelElem) {
		
		if ("txtOnHand".equals(controlName)) {
			return YCDItemUtils.getAvailableQuantity(modelElem);
		} else if (controlName.equals("lblUom")) {
			if (!YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule().equals("H")) {
				return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(modelElem.getAttribute("UnitOfMeasure"),getModel("getItemUOMMasterList"));
			}
		} else if (controlName.equals("txtItemID")) {
			return YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
		} else if (controlName.equals("txtDescription")) {
			return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
		} else if (controlName.equals("labelIsIndependentService")) {
			if(!YRCPlatformUI.isVoid(modelElem)) {
				// Absolute path into the model; only "Y" yields the localized Yes, and any other
				// value yields No.
				String isIndependentService = YRCXmlUtils.getAttributeValue(modelElem, "/Item/PrimaryInformation/@IsStandaloneService");
				if(YRCPlatformUI.equals(isIndependentService, "Y")) {
					return YRCPlatformUI.getString("Yes");
				} else {
					return YRCPlatformUI.getString("No");
				}
			}
		} else if ("labelUnitPrice".equals(controlName)) {
			// The currency comes from the Results model, which setTheModel and setNewAvailability
			// stamp from the response root.
			return YCDItemUtils.getDisplayUnitPrice(modelElem,getModel("Results").getAttribute("Currency"),"Results:Item/ComputedPrice/@UnitPrice");
		} else {
			return null;
		}
		return super.evaluateDynamicBinding(controlName, modelElem);
	}

	/**
	 * Sends getItemListForOrdering for the selected item and UOM, and the response opens the
	 * accessories dialog. Unlike the details query, it omits ItemGroupCode, buyer and
	 * IgnoreInvalidItems, and it tests the current store instead of callCentreMode.
	 */
	public void getInputforItemAssociations(){
		
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e.setAttribute("ItemID", selectedItemID);
		e.setAttribute("UnitOfMeasure", selectedItemIDUOM);
		
		if(!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())){
			e.setAttribute("CallingOrganizationCode",sCallingOrganizationCode);
			Element eleShipNodes = YRCXmlUtils.createChild(e, "ShipNodes");
			Element eleShipNode = YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
			YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext.getInstance().getStore());
		} else {
			e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		}
		e.setAttribute("IgnoreOrdering","Y");
		e.setAttribute("InheritAttributesFromClassification","Y");
		e.setAttribute("PurposeForDisplayClassification","SPECIFICATION");
		e.setAttribute("ExecuteQueries","Y");
		
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(e.getOwnerDocument());
		context.setApiName("getItemListForOrdering");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(context);
	}
	
	public void handleAddtoOrderButtonSelected() {
		if(lookupMode) {
			YCDUIChangeEvent event = new YCDUIChangeEvent("ADD_TO_ORDER_BUTTON_SELECTED");
			// Listeners run before the shell closes.
			raiseEvent(event);
			parent.getParent().getShell().close();
		} else {
			openOrderCapturePopUp();
		}
	}
	
	private void openOrderCapturePopUp() {
		Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		itemList.setAttribute("CallingOrganizationCode", this.sCallingOrganizationCode);
		if( sharedTask ){
			// Writes SharedTask back onto eItemDetails itself, so later wrappers built from it
			// also carry the flag.
			YRCXmlUtils.setAttribute(eItemDetails, "SharedTask", "Y");
		}
		YRCXmlUtils.importElement(itemList, eItemDetails);
		YCDItemUtils.openOrderSearchPopup(itemList);
	}
	
	public void createOrder() {
		// On success, shared-task mode closes the shell; otherwise the item editors are closed
		// with a newly built wrapper.
		Boolean isSuccessful =  YCDOrderEntryUtils.openNewOrderEntryEditor(getItemElementForCreateOrder());
		if(isSuccessful) {
			if(sharedTask) {
				parent.getParent().getShell().close();
			} else
				YCDItemUtils.closeItemEditors(getItemElementForCreateOrder());
		}
	}


	private Element getItemElementForCreateOrder() {
		Element itemListForCreateOrder = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		// The organization code is copied only when the input has it; the item is then imported as
		// the ItemList's child.
		if(eItemDetails.hasAttribute("CallingOrganizationCode")) {
			itemListForCreateOrder.setAttribute("CallingOrganizationCode", eItemDetails.getAttribute("CallingOrganizationCode"));
		} 
		YRCXmlUtils.importElement(itemListForCreateOrder, eItemDetails);
		return itemListForCreateOrder;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		// No duplicate check, so a listener added twice is notified twice.
		if(YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	/**
	 * Wraps the given object in a new YCDUIChangeEvent and notifies listeners in the order they
	 * were added.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while(it.hasNext()) {
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}
		
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		
	}

	/**
	 * Program.launch opens the URL with the operating system's associated program; a void URL does
	 * nothing.
	 */
	public void openItemURL() {
		String url =  YCDItemUtils.getItemURL(getModel("Results"),getRule("YCD_ITEM_ASSET_URL"));
		if(!YRCPlatformUI.isVoid(url)) {
			Program.launch(url);
		}
	}
	
/**
 * Collapses a control: hidden, disabled, zero size hints, no horizontal grab. Its layout data must
 * be GridData, or the cast throws.
 */
public static void hideWidget(Control ctrl) {
		
		ctrl.setVisible(false);
		ctrl.setEnabled(false);
		GridData gd = new GridData();
		gd = (GridData)ctrl.getLayoutData();
		gd.widthHint = 0;
		gd.heightHint = 0;
		gd.grabExcessHorizontalSpace = false;
		ctrl.setLayoutData(gd);
		// layout(true) flushes cached sizes so the zero hints take effect.
		ctrl.getParent().layout(true);
	}
	
	/**
	 * Makes lnkItem visible with new GridData, centered horizontally, aligned to the top and
	 * grabbing horizontal space, then enables the item URL action.
	 */
	public void showItemUrlLink() {
		Control ctrl = getControl("lnkItem");
		hideOrShowControl(ctrl,true);
		
		ctrl.setEnabled(true);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace =false;
		gridData.heightHint=SWT.DEFAULT;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = SWT.BEGINNING;
		gridData.horizontalAlignment = GridData.CENTER; 
		ctrl.setLayoutData(gridData);
		ctrl.getParent().layout(true);
		ctrl.setEnabled(true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemURLAction", true);
	}

	/**
	 * The options popup is the accessories dialog opened when the associations response arrives.
	 */
	public void openServiceOptionsPopup() {
		getInputforItemAssociations();
	}
}
