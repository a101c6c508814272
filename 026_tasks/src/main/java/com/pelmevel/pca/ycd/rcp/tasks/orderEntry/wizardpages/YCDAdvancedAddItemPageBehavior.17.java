package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {
	private Object input;
	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private String sOrderHeaderKey;
	private HashMap<String, String> saveditemMap = new HashMap<String, String>();
	private HashMap<String, Element> itemUomModelMap = new HashMap<String, Element>();
	private boolean isRefreshMethodCalled = false;
	private int lastRowSelected = -1;
	private String tabFocusSetRule;
	private boolean openPricingSummary;
	private boolean openDiscountsPopup;
	private boolean openChargesPopup;
	
	private void setItemModelForExistingLines(YRCApiContext ctx, String apiName) {
		resetItemDetailsModel();
		helper.closeCellEditor();
		Document[] apiOutputs = ctx.getOutputXmls();
		Document[] apiInputs = ctx.getInputXmls();
		Element itemListElement = getItemDetailsNameSpace();
		// The existing list is reused so items loaded earlier stay in the model. An empty ItemList
		// is created only when none exists.
		if (YRCPlatformUI.isVoid(itemListElement)) {
			itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		}
		for (int i = 0; i < apiOutputs.length; i++) {
			Element apiOutput = apiOutputs[i].getDocumentElement();
			Element eItem = null;
			if (YRCPlatformUI.equals(apiName, "getCompleteItemListForOrderingWithAccessories")) {
				Element apiInput = apiInputs[i].getDocumentElement();
				// TransactionalLineId on the input ties this output to its order line and item.
				// Outputs and inputs pair by index.
				String uniqueKey = apiInput.getAttribute("TransactionalLineId");
				Element itemElement = getItemElement(uniqueKey);
				Element eOrderLine = getOrderLineElement(uniqueKey);
				Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true);
				eItem = YRCXmlUtils.getChildElement(apiOutput, "Item");
				if (YRCPlatformUI.isVoid(eItem)) { // no item returned: build it from the order line's item
					Element tempItemElement = YRCXmlUtils.getChildElement(eOrderLine, "Item");
					eItem = YRCXmlUtils.createDocument("Item").getDocumentElement();
					YRCXmlUtils.mergeElement(tempItemElement, eItem, false);
				}
				eItem.setAttribute("TransactionalLineId", uniqueKey);
				// When the item is already known, only the three override flags and the
				// association lists go into the order line's ItemDetails, and the other cached
				// details stay as they are. Otherwise the whole returned item is merged in.
				if (!YRCPlatformUI.isVoid(itemElement)) {
					Element primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
					Element primaryInfoFromOrderLineModel = YRCXmlUtils.getChildElement(eItemDetails, "PrimaryInformation");
					copyOverrideAttributes(primaryInfo, primaryInfoFromOrderLineModel);
					YRCXmlUtils.importElement(eItemDetails, YRCXmlUtils.getChildElement(eItem, "AssociationTypeList"));
					YRCXmlUtils.importElement(eItemDetails, YRCXmlUtils.getChildElement(eItem, "ItemServiceAssocList"));
				} else {
					YRCXmlUtils.mergeElement(eItem, eItemDetails, true);
				}
				populateUOMInAlternateUOMList(YRCXmlUtils.getChildElement(eItemDetails, "AlternateUOMList", true), eItemDetails);
			} 
			YRCXmlUtils.importElement(itemListElement, eItem);
			// saveditemMap holds the item IDs already handled, so getItemUOMList is requested at
			// most once per item ID for the life of this page, even when several lines share one
			// item.
			if (!saveditemMap.containsKey(eItem.getAttribute("ItemID"))) {
				saveditemMap.put(eItem.getAttribute("ItemID"), eItem.getAttribute("ItemID"));
				callItemUOMListAPIForsavedLine(eItem);
			}
		}
		setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace(), false);
		setModel("ItemDetailsNameSpace", itemListElement, false);
		helper.setFocusAfterItemEntered();
		// Loading these models is not a user edit, so the page is left not dirty.
		setDirty(false);
	}
	
	private Element callItemUOMListAPIForsavedLine(Element itemELe) {
		if (!itemUomModelMap.containsKey(itemELe.getAttribute("ItemID"))) {
			Document itemUomListInput = YCDInputXMLUtils.getItemUomList(sEnterpriseCode, YRCXmlUtils.getAttribute(itemELe, "ItemID"), "");
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getItemUOMList");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(itemUomListInput);
			new YRCApiCaller(context, true).invokeApi();
			// The result is read right after invokeApi returns, so the call has to finish before
			// handleItemUomListApiCompletion runs.
			return handleItemUomListApiCompletion(context);
		}
		return itemUomModelMap.get(itemELe.getAttribute("ItemID"));
	}
	
	/**
	 * Caches the ordering UOM list per item ID and returns it. With no output document, a
	 * one-entry list is built from the first item in ItemDetailsNameSpace and its UnitOfMeasure.
	 */
	private Element handleItemUomListApiCompletion(YRCApiContext ctx) {
		String itemID = "";
		// A status of zero or less means the call failed; nothing new is cached, and only an
		// existing cache entry for the initial itemID can be returned.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
			return (itemUomModelMap.get(itemID)); 
		}
		Element itemEle = getModel("ItemDetailsNameSpace");
		Element uomListElem = ctx.getOutputXml().getDocumentElement();
		if ( null == uomListElem ) {
			uomListElem = YRCXmlUtils. createDocument("ItemUOMList").getDocumentElement();
			Element itemUOM = YRCXmlUtils.createChild(uomListElem, "ItemUOM"); 
			itemID = YRCXmlUtils.getAttributeValue(itemEle, "/ItemList/Item/@ItemID");
			itemUOM.setAttribute("ItemUOM",YRCXmlUtils.getAttributeValue(itemEle, "/ItemList/Item/@UnitOfMeasure"));
		}
		// The item ID is read from each UOM entry, so the ID on the last entry becomes the cache
		// key for the whole list.
		Iterator iter =  YRCXmlUtils.getChildren(uomListElem);
		while(iter.hasNext()) {
			Element uomElem = (Element)iter.next();
			itemID = YRCXmlUtils.getAttributeValue(uomElem, "/ItemUOM/Item/@ItemID");
			String isOrderingUOM = YRCXmlUtils.getAttributeValue(uomElem,"/ItemUOM/ItemUOMMaster/@IsOrderingUOM");
			// Comparing against "N" keeps entries whose IsOrderingUOM is missing or any other
			// value.
			if ("N".equals(isOrderingUOM)) { // drop UOMs that are not ordering UOMs
				uomListElem.removeChild(uomElem);
			}
		}
		itemUomModelMap.put(itemID, uomListElem);
		return (itemUomModelMap.get(itemID));
	}
	
	/**
	 * Only the three fulfillment override flags are copied. All other PrimaryInformation
	 * attributes on the target stay unchanged.
	 */
	private void copyOverrideAttributes(Element fromPrimaryInfo, Element toPrimaryInfo) {
		YRCXmlUtils.setAttribute(toPrimaryInfo, "IsDeliveryAllowedThroughOverride", YRCXmlUtils.getAttribute(fromPrimaryInfo, "IsDeliveryAllowedThroughOverride"));
		YRCXmlUtils.setAttribute(toPrimaryInfo, "IsShippingAllowedThroughOverride", YRCXmlUtils.getAttribute(fromPrimaryInfo, "IsShippingAllowedThroughOverride"));
		YRCXmlUtils.setAttribute(toPrimaryInfo, "IsPickupAllowedThroughOverride", YRCXmlUtils.getAttribute(fromPrimaryInfo, "IsPickupAllowedThroughOverride"));
	}
	
	/**
	 * Draft lines always show related items. Other lines show them only when they are not
	 * themselves related lines.
	 */
	public boolean showRelatedItems(Element element) {
		if (isDraftOrderLine(element)) {
			// Draft Order Line
			return true;
		} else {
			if(YCDRelatedLineController.isRelatedLine(element)) {
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * Checks whether any item service association has the service item group code PS.
	 */
	private boolean showRelatedPS(Element accessoriesElem) {
		Element elemItemServiceAssocList = YRCXmlUtils.getChildElement(accessoriesElem, "ItemServiceAssocList", true);
		Iterator it = YRCXmlUtils.getChildren(elemItemServiceAssocList);
		while (it.hasNext()) {
			Element elemItemServiceAssoc = (Element) it.next();
			if (YRCPlatformUI.equals("PS", elemItemServiceAssoc
					.getAttribute("ServiceItemGroupCode"))) {
						return true;
					}
		}
		return false;
	}
	
	@Override
	public void updateOrderAction() {
		if (getControl("bttnUpdateOrder").isVisible()) {
			setCurrentAction(0);
			saveData(true);
		}
	}
	
	public void addNotesToSelectedLine() {
		// -1 means no row is selected. Otherwise the value indexes the table's current items.
		if (lastRowSelected != -1) {
			Table tbl = (Table)getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();
			if (!isBlankLine(selectedOrderLine)
					&& selectedOrderLine != null
					&& (isDraftOrderLine(selectedOrderLine))) {
				addNotesToCurrentLine(selectedOrderLine);
			}
		}
	}
	
	public void deleteCurrentSelectedLine() {
		if (lastRowSelected != -1) {
			Table tbl = (Table)getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();
			if (canItemBeDeleted(selectedOrderLine)) {
				removeCurrentLine(selectedOrderLine);
			}
		}
	}
	
	/*
	 * Opens the related items popup for the selected line.
	 */
	public void showRelatedItemsPopup() {
		if (lastRowSelected != -1) {
			Table tbl = (Table)getControl("tblOrderLines");
			TableItem[] tblItem = tbl.getItems();
			Element selectedOrderLine = (Element) tblItem[lastRowSelected].getData();
			// The popup is shown only for a non-blank, non-cancelled product line that has related
			// lines and is not itself a related line, and only when popup display is enabled.
			if (!isBlankLine(selectedOrderLine) && selectedOrderLine != null 
					&& showRelatedItemsInPopup() 
					&& hasRelatedLinesAndIsProdLine(selectedOrderLine) 
					&& !isRelatedLine(selectedOrderLine) 
					&& !isCancelledLine(selectedOrderLine)) {
				openRelatedItemsPopUp(selectedOrderLine);
			}
		}
	}
	
	public String getTabFocusSetRule() {
		return tabFocusSetRule;
	}
	
	public void changeGift(){
		// take the model of the preview panel
		Element orderLine = getModel("PreviewPanelNameSpace");
		// GiftSetForDeliveryMethod holds the delivery method the gift was set for. The matching
		// summary line keeps GiftFlag Y only while its delivery method still equals it, and gets N
		// otherwise.
		if(YRCXmlUtils.hasAttribute(orderLine, "GiftSetForDeliveryMethod")){
			String newDeliveryMethod = YRCXmlUtils.getAttribute(orderLine, "DeliveryMethod");
			String giftDeliveryMethod = YRCXmlUtils.getAttribute(orderLine, "GiftSetForDeliveryMethod");
			boolean setGiftFlag = false;
			if (YRCPlatformUI.equals(giftDeliveryMethod, newDeliveryMethod)) {
				setGiftFlag = true;
			} 
			String currentOrderLineKey = YRCXmlUtils.getAttribute(orderLine,"OrderLineKey");
			Element order = getModel("getSalesOrderDetailsForSummaryPage");
			Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
			Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
			while(orderLineItr.hasNext()) {
				Element oldOrderLine = (Element)orderLineItr.next();
				String oldOrderLineKey = YRCXmlUtils.getAttribute(oldOrderLine, "OrderLineKey");
				if(YRCPlatformUI.equals(currentOrderLineKey, oldOrderLineKey)) {
					if(setGiftFlag){
						YRCXmlUtils.setAttribute(oldOrderLine, "GiftFlag", "Y");
					}
					else{
						YRCXmlUtils.setAttribute(oldOrderLine, "GiftFlag", "N");
					}
					setModel("getSalesOrderDetailsForSummaryPage", order);
					break;
				}
			}
		}
	}
	
	public boolean showRefreshFunctionality() {
		if (showLinePrice()) {
			// && binds tighter than ||, so this means call center with ycdRCP0278, or store with
			// SOPSOM0030.
			if (YCDApplicationContext.getInstance().isCallCenterApplication() && YRCPlatformUI.hasPermission("ycdRCP0278") || YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI.hasPermission("SOPSOM0030")) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void displayCharges(){
		if (getControl("lnkCharges").getVisible() && getControl("lnkCharges").getEnabled()) {
			// With unsaved edits the page saves first and only records the request in
			// openChargesPopup; the popup is not opened in this call.
			if (isDirty()) {
				saveData(true);
				openChargesPopup = true;
			} 
			else {
				// Without unsaved edits, the popup opens only when ValidateItemModel shows no
				// errors against the initial order details.
				if(!(YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))))
					openChargesPopup(getModel("PreviewPanelNameSpace"));
			}
		}
	}
	
	private void openChargesPopup(Element selectedLine) {
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(getInputElement(),"OrderLine","Charges",selectedLine);
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(),SWT.NONE,input);
		YRCDialog dialog = new YRCDialog(discountsPopup,380,250,YRCPlatformUI.getString("Charges_Popup_Title"),"ApplicationTitleImage");
		dialog.open();
	}
	
	@Override
	public void displayDiscounts(){
		if (getControl("lnkDiscounts").getVisible() && getControl("lnkDiscounts").getEnabled()) {
			// Same rule as for charges: save and record the request when dirty, otherwise open
			// only without validation errors.
			if (isDirty()) {
				saveData(true);
				openDiscountsPopup = true;
			} 
			else {
				if(!(YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))))
					openDiscountsPopup(getModel("PreviewPanelNameSpace"));
			}
		}
	}
	 	
	private void openDiscountsPopup(Element selectedLine) {
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(input,"OrderLine","Discounts",selectedLine);
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(),SWT.NONE,input);
		YRCDialog dialog = new YRCDialog(discountsPopup,380,250,YRCPlatformUI.getString("Discount_Popup_Title"),"ApplicationTitleImage");
		dialog.open();
	}
	
	@Override
	public void displayPricingSummary() {
		if (areOrderLinesPresent()) {
			// Same save-first rule as for the charges and discounts popups.
			if (isDirty()) {
				saveData(true);
				openPricingSummary = true;

			} else {
				if (!(YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),
						getModel("INITIAL_ORDER_DETAILS_MODEL")))) {
					openPricingSummary();
				}
			}
		} else {
			YRCPlatformUI.showError(YRCPlatformUI.getString("YCD_Add_Item_Error"), "NoOrderLinesToAdd_Draft");
		}
	}
	
	private void openPricingSummary() {
		YCDOrderPricingSummary pricingSummary = new YCDOrderPricingSummary(YRCPlatformUI.getShell(),SWT.NONE,input);
		YRCDialog dialog = new YRCDialog(pricingSummary,650,375,YRCPlatformUI.getString("Sub_Total_Popup_Title"),"ApplicationTitleImage");
		dialog.open();
	}
	
	/**
	 * Only the first order line is checked. If it is blank or has ItemGroupCode DS, the order
	 * counts as having no lines, even when later lines exist.
	 */
	private boolean areOrderLinesPresent() {
		Element order = getModel("getSalesOrderDetailsForSummaryPage");
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		
		// calling getFirstChildElement to see if there are any orderLines
		// present or not 
		
		Element orderLine = YRCXmlUtils.getFirstChildElement(orderLines);
		if (YRCPlatformUI.isVoid(orderLine))
			return false;
		
		if (YRCXmlUtils.getBooleanAttribute(orderLine, "IsBlankLine")) {
			return false;
		}
		
		if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLine, "ItemGroupCode"), "DS")) {
			return false;
		}
		
		return true;
	}
	
	public void refreshPage() {
		getLocaleListData();
		callAssociationRelationshipList();
		setNextFocusSetRule();
		// With no order header key, the initial models are built before the page is shown.
		if(YRCPlatformUI.isVoid(sOrderHeaderKey)) {
			createInitialModels();
		}
		pageAboutToBeShown(true);
	}
	
	public void refreshPage(String orderHeaderKey) {
		// If an order entry editor already shows this order, that editor is activated and nothing
		// is reloaded. Otherwise the refresh is flagged and the complete order details are
		// fetched.
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			boolean isOrderEntryEditorFound = isOrderEntryEditorOpened(orderHeaderKey);
			if (isOrderEntryEditorFound) {
				return;
			}

			isRefreshMethodCalled = true;
			this.sOrderHeaderKey = orderHeaderKey;
			callCompleteOrderDetails();
		} else {
			YRCPlatformUI.showError(YRCPlatformUI.getString("Empty_OrderHeader_Key"),
					YRCPlatformUI.getString("Empty_OrderHeader_Key_Msg"));
		}		
	}
	
	public boolean isOrderEntryEditorOpened(String ohk){
		boolean isOrderEntryEditorFound = false;
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		// Exceptions are traced per editor reference, so one failing reference does not stop the
		// search through the others.
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if(tEditor != null && tEditor instanceof YCDOrderEntryEditor){
					Element orderEntryEditorInput = ((YRCEditorInput)tEditorInput).getXml();
					if(!YRCPlatformUI.isVoid(orderEntryEditorInput) && YRCPlatformUI.equals(ohk, orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
						// open the order editor.
						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",(YRCEditorInput) tEditorInput);
						isOrderEntryEditorFound = true;											
						break;
					}
				}	
			} catch (Exception exception) {	
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", exception);
			}
		}	
		return isOrderEntryEditorFound;
	}
	
	/**
	 * Returns the editor input only when the current part is an order entry or return editor, and
	 * null otherwise.
	 */
	public Object getInput() {
		Object inObject = null;
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YCDOrderEntryEditor ) {
			inObject = ((YCDOrderEntryEditor)currentPart).getEditorInput();
		}else if (currentPart instanceof YCDReturnEditor ) {
			inObject = ((YCDReturnEditor)currentPart).getEditorInput();
		}
		return inObject;
	}
	
	/**
	 * Set the OrderLinePriceTrack model
	 * @param sPrice the original unit price to track
	 */
	private void setModelForPriceTrack(String sPrice) {
		Element elemRoot = null;
		if (YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack"))) {
			elemRoot = YRCXmlUtils.createDocument("Price").getDocumentElement();
			elemRoot.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemRoot, false);
		} else if (YRCXmlUtils.hasAttribute(getModel("OrderLinePriceTrack"), "OriginalUnitPrice") && YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack").getAttribute("OriginalUnitPrice"))) {
			Element elemModel = getModel("OrderLinePriceTrack");
			elemModel.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemModel, false);
		} else {
			setModel("OrderLinePriceTrack", getModel("OrderLinePriceTrack"), false);
		}
	}
	
	public String getEditorID() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The return entry and exchange-for-return wizards use the return editor. Every other page
		// uses the order entry editor.
		if (comp instanceof YCDReturnEntryWizard || comp instanceof YCDCreateExchangeForReturnOrderWizard) {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		} else {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
		}
	}
	
	@Override
	protected void handlePreviousAction() {
		// Going back marks this page incomplete, so it has to be completed again.
		setPageComplete(getWizardPageFormId(), false);
		super.handlePreviousAction();
	}
	@Override
	protected void handleNextAction() {
		// The customer message is set only when the wizard behavior accepts messages, and before
		// the base class moves on.
		if (parent.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) parent.getWizardBehavior()).
			setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ITEMS_ADDED"));
		}
		super.handleNextAction();
	}
}
