package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Iterator;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior for the advanced add-item wizard page. It keeps the item details namespace, the order
 * summary model and the preview panel for the selected order line in step with each other.
 */
public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {

	private Object input;
	
	private String sEnterpriseCode;
	
	private String sOrderHeaderKey;

	private String sOrgCode;

	/**
	 * -1 means no row is selected. selectTableRow(int) ignores -1 and records any other row here.
	 */
	private int lastRowSelected =-1;

	/**
	 * Rebuilds the item namespace from the order's lines and sets the gift and open-box column
	 * visibility. Each flag becomes true once any line has it and is not checked again after that.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void populateItemModelOrderOrderlines(final Element orderElem) {

		final Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
		
		final Element itemListElement = getItemDetailsNameSpace();
		
		boolean hasGiftFlag = false;
		boolean hasOpenBox = false;
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			final Element orderLineElement = (Element) it.next();
			
			Element itemDetails = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
			// Lines without an ItemDetails child fall back to their Item child.
			if(YRCPlatformUI.isVoid(itemDetails)){
				
				YRCPlatformUI.trace("Oops could not find ItemDetails Element under orderline");
				itemDetails = YRCXmlUtils.getChildElement(orderLineElement, "Item");
			}
			
			final String transactionalLineId = orderLineElement.getAttribute("OrderLineKey");
			// The order line and its item copy get the same TransactionalLineId, equal to
			// OrderLineKey. The preview panel later finds the item by this key.
			orderLineElement.setAttribute("TransactionalLineId", transactionalLineId);
			// The copy is always rooted at "Item", so the namespace holds Item elements whether
			// the source was ItemDetails or the Item fallback.
			Element itemElement = getCopyOfItemDetailsElement(itemDetails);
			itemElement.setAttribute("TransactionalLineId", transactionalLineId);
			YRCXmlUtils.importElement(itemListElement, itemElement);
			if(!hasGiftFlag){
				hasGiftFlag = YRCXmlUtils.getBooleanAttribute(orderLineElement, "GiftFlag");
			}
			if(!hasOpenBox){
				hasOpenBox= YCDOpenBoxUtils.isOpenBoxItem(orderLineElement, sEnterpriseCode);
			}
			
		}
	
		if(!hasGiftFlag){

			// With no gift line, column 4 is hidden.
			hideTableClm((Table)getControl("tblOrderLines"),4,7,false);
			
			
		}else{
			// The gift column is reset to width 34 only when it is currently collapsed (width 0 or
			// less), so a visible column keeps its width.
			int columnWidth = YCDTableUtils.getColumnWidth((Table)getControl("tblOrderLines") ,4);
			if(columnWidth<=0)
				showTableClm((Table)getControl("tblOrderLines"),4,7,34,false);
		}
		
		if(!hasOpenBox){
			// Column 5 is hidden when no line is an open-box item. Nothing here shows it again.
			hideTableClm((Table)getControl("tblOrderLines"),5,7,false);
		}
		
		
		// The full item details are requested with the populated list before either model is set.
		getItemDetailsForNewlyAddedItems(itemListElement,
				"getCompleteItemListForOrderingWithAccessories", "ForExistingLines");
		
		
		setModel("ItemDetailsNameSpace",itemListElement, false);
		
		setModel("getSalesOrderDetailsForSummaryPage",orderElem, false);
		
	}

	/**
	 * Returns an element in a new document with the source's attributes and direct children. The
	 * source's own tag name is dropped.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Element getCopyOfItemDetailsElement(Element itemDetails) {

		Element itemElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
		YRCXmlUtils.setAttributes(itemDetails, itemElement);

		Iterator itemIter = YRCXmlUtils.getChildren(itemDetails);
		while (itemIter.hasNext()) {
			Element childElement = (Element) itemIter.next();
			YRCXmlUtils.importElement(itemElement, childElement);
		}

		return itemElement;
	}

	/**
	 * The delivery-method user exit runs only when isDeliveryOverrideUEImplemented() returns true.
	 */
	private void callOverrideDeliveryMethodUEForOrderLines(Element orderElem) {

		if (isDeliveryOverrideUEImplemented()) {
			proceedWithUEInvocationForCompleteOrder(orderElem);
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void proceedWithUEInvocationForCompleteOrder(Element orderElem) {

		Document UIUEInput = null;
		YRCApiContext context;
		Element ueInput = getUEInputForCompleteOrder(orderElem);
		UIUEInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
				sEnterpriseCode, ueInput.getOwnerDocument());

		context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setApiName("invokeUE");
		context.setInputXml(UIUEInput);
		callApi(context);

	}

	/**
	 * Builds the user exit input. Only PROD lines that are new or draft go in, so with none of
	 * them OrderLines is sent empty. OrderLines carries the current store as ShipNode.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Element getUEInputForCompleteOrder(final Element orderElem) {

		final Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
   
		final Element ueInput = YRCXmlUtils.createDocument("Order").getDocumentElement();

		ueInput.setAttribute("EnterpriseCode", sEnterpriseCode);
		ueInput.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		ueInput.setAttribute("SellerOrganizationCode", sOrgCode);

		final Element ueInputOrderLines = YRCXmlUtils.createChild(ueInput,
				"OrderLines");
		ueInputOrderLines.setAttribute("ShipNode", getStore());
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);

		while (it.hasNext()) {
			final Element orderLineElement = (Element) it.next();

			final String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");

			if ((isNewLine(orderLineElement) || isDraftOrderLine(orderLineElement))
					&& YRCPlatformUI.equals(itemGroupCode, "PROD")) {

				YRCXmlUtils.importElement(ueInputOrderLines, orderLineElement);

			}

		}
		return ueInput;
	}
	
	/**
	 * With no order and an availability check required, the panel opens empty with the default
	 * country. Otherwise a blank ship-to on the order reopens it, and a filled one hides it.
	 */
	private void hideShowAvailabilityPanel(Element order){

		if(YRCPlatformUI.isVoid( order) && isAvailabilityCheckRequired()){
			
			populateAndShowAvailabilityPanel();
			
			setModel("getSalesOrderDetailsForSummaryPage", getOrderDetailsNameSpace());
		}else{
			
			Element shipToAddress = YRCXmlUtils.getChildElement(order,"PersonInfoShipTo");
			
			String taskName = ((YRCEditorInput)input).getTaskName();
			
			if(!"YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName)||!YRCPlatformUI.equals(taskName, "YCD_CHANGE_ITEM_STYLE")){
			if(YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)&& isAvailabilityCheckRequired()){
				populateAndShowAvailabilityPanel();
			}else{
				setModel("PersonInfoShipTo",shipToAddress);
				hideAvailabilityPanel();
			}
			}
		}
		
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void populateAndShowAvailabilityPanel() {

		parent.excludeField("cmpstAvailabilityHolder", false);
		
		// The country list is fetched only when country entry is allowed for the enterprise.
		if(!YCDApplicationContext.getInstance().isCountryEntryAllowed(sEnterpriseCode)){
			
			hideCountryFields();
		}else{
			populateCountryList();
		}
		// The ship-to model starts with only Country, set to the enterprise default.
		final Element shipToAddress = YRCXmlUtils.createDocument("PersonInfoShipTo").getDocumentElement();
		final String country = YCDApplicationContext.getInstance().getDefaultCountryCode(sEnterpriseCode);
		shipToAddress.setAttribute("Country",country);
		
		setModel("PersonInfoShipTo",shipToAddress);
		
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void populateCountryList() {
		final Element eCountry = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		eCountry.setAttribute("CodeType", "COUNTRY");
		// This behavior is passed to the cache manager as the receiver of the country list.
		YCDApplicationContext.getInstance().getCacheManager().getCountryList("getCommonCodeList", eCountry.getOwnerDocument(),this);
	}

	private void hideCountryFields() {
		parent.excludeField("lblCountry", false);
		parent.excludeField("cmpstCountry", false);
		
	}
	
	/**
	 * When checkPreviousRow is true, only the row is recorded and the panel is not refreshed.
	 * Reselecting the same row returns early.
	 */
	private void selectTableRow(int row, boolean checkPreviousRow){
		if(!checkPreviousRow){
			selectTableRow(row);
		}else{
			if(row==lastRowSelected){
				//Selection does not change so no need to refresh panel as it is already done
				return;
			}else{
				lastRowSelected = row;
			}
			
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void selectTableRow(int row){
		if(row==-1){
			return;
		}
		lastRowSelected = row;
		Table tbl = (Table)getControl("tblOrderLines");
		final TableItem[] tblItem = tbl.getItems();
		final Element selectedOrderLine = (Element) tblItem[row].getData();
		setGiftAttribute(selectedOrderLine);
		
		setModel("PreviewPanelNameSpace",selectedOrderLine,false);
		if(!isBlankLine(selectedOrderLine)){
			setPreviewPanelModelForAnOrderLine(selectedOrderLine);
		}
	}

	/**
	 * For gift lines, the delivery method is recorded once. An existing GiftSetForDeliveryMethod
	 * is never overwritten, so later delivery method changes do not reach it.
	 */
	private void setGiftAttribute(final Element selectedOrderLine) {
		if ((YRCXmlUtils.getBooleanAttribute(selectedOrderLine, "GiftFlag"))
				&& !YRCXmlUtils.hasAttribute(selectedOrderLine,
						"GiftSetForDeliveryMethod")) {
			YRCXmlUtils.setAttribute(selectedOrderLine, "GiftSetForDeliveryMethod",
					selectedOrderLine.getAttribute("DeliveryMethod"));
		}
	}

	private void setPreviewPanelModelForBlankLine() {
		setVisiblePreviewPanel(false);
		parent.excludeField("scrllCmpst", true);
		parent.lnkOverridePrice.setEnabled(false);
		parent.layout(true,true);
		
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setPreviewPanelModelForAnOrderLine(final Element selectedOrderLine) {

		setVisiblePreviewPanel(true);
		
		final String delMethod = selectedOrderLine.getAttribute("DeliveryMethod");
		if (YRCPlatformUI.equals(delMethod, "DEL") && !showDeliverySeparately()) {
			parent.shippingRadioBtn.setFocus();
		}
		// The item is found by TransactionalLineId, falling back to OrderLineKey for lines that
		// lack one.
		String uniqueKey = selectedOrderLine.getAttribute("TransactionalLineId");
		if(YRCPlatformUI.isVoid(uniqueKey)){
			uniqueKey= selectedOrderLine.getAttribute("OrderLineKey");
		}
		final String itemGroupCode = selectedOrderLine.getAttribute("ItemGroupCode");
		final Element itemElement = getItemElement(uniqueKey);
		

		showOrHideRelatedItemsPanel(selectedOrderLine);

		excludeIncludeStyleLink(itemElement);

		final boolean draftOrderLine = isDraftOrderLine(selectedOrderLine);

		if (draftOrderLine) {
			setPreviewPanelForDraftOrderLine(selectedOrderLine);
		} else {
			setPreviewPanelForSavedOrderLine(selectedOrderLine);
		}
		
		showOrhideConfigureLink(selectedOrderLine,draftOrderLine);
		
		// The unit price link and text field are mutually exclusive. The link shows only for a
		// bundle parent that already has an OrderLineKey.
		hideOrShowControl("lnkUnitPrice", isBundleParent(selectedOrderLine) && hasOrderLineKey(selectedOrderLine));		
		hideOrShowControl("txtUnitPrice", !isBundleParent(selectedOrderLine) || !hasOrderLineKey(selectedOrderLine));
		parent.priceDetailsComposite.layout(true, true);
		
		if ("PROD".equals(itemGroupCode)) {
			displayAvailabilityInformationForProdLines(selectedOrderLine,
					uniqueKey, itemElement);
		} else if ("PS".equals(itemGroupCode)) {
			displayAvailabilityForPSItems(selectedOrderLine, uniqueKey, itemElement);


			// The PS options link shows only when OrderLineOptions has at least one
			// OrderLineOption.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(selectedOrderLine, "OrderLineOptions"),
					"OrderLineOption"))) {
				showOrhidePSOptionsLink(true);
			} else {
				showOrhidePSOptionsLink(false);
			}
		}

		setModelForPreviewPanel();
	}

	public void showOrHideRelatedItemsPanel(final Element selectedOrderLine) {

		// The related items panel is shown only when all five conditions hold. Layout runs in both
		// branches.
		if (hasRelatedLinesAndIsProdLine(selectedOrderLine)
				&& !showRelatedItemsInPopup()
				&& !isRelatedLine(selectedOrderLine)
				&& !isCancelledLine(selectedOrderLine)
				&& showRelatedItems(selectedOrderLine)) {

			parent.excludeField("scrllCmpst", false);
			showRelatedItemsInPanel(selectedOrderLine);
			parent.layout(true,true);
		}else{
			parent.layout(true,true);
		}

	}

	private void excludeIncludeStyleLink(final Element itemElement) {

		// A missing permission hides the style link before any item checks: ycdRCP0258 in the call
		// center, SOPSOM0257 in store.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
				.hasPermission("ycdRCP0258"))
				|| (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
						.hasPermission("SOPSOM0257"))) {

			parent.excludeField("lnkChangeItemStyle", true);

		} else if (isModelItem(itemElement)) {
			parent.excludeField("lnkChangeItemStyle", false);
			parent.layout(true,true);
		} else if (isStyleItem(itemElement)) {
			
			// A style item shows the link only when it has a Model classification code.
			final String parentItemID = YRCXmlUtils.getAttributeValue(itemElement, "Item/ClassificationCodes@Model");

			if (!YRCPlatformUI.isVoid(parentItemID)) {
				parent.excludeField("lnkChangeItemStyle", false);
				parent.layout(true,true);
			}
		} else {
			parent.excludeField("lnkChangeItemStyle", true);
		}

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void setPreviewPanelForDraftOrderLine(final Element selectedOrderLine) {

		showHideAvailabilityForEditableLines(voidOrderQty(selectedOrderLine));

		getControl("lnkOverridePrice").setEnabled(true);

		enablelnkChooseStores(selectedOrderLine);
		
	}
	
	/**
	 * With no promise line, nothing is changed. A bundle parent with a ship-independent promise
	 * line hides the store controls and returns before the choose-store link is touched.
	 */
	private void enablelnkChooseStores(Element selectedOrderLine){
		
		Element promiseLineElem = getPromiseLineForSelectedItem();
		
		if(!YRCPlatformUI.isVoid(promiseLineElem)){
			// Hide store control for ship independent promise lines of prod bundles.
			if(isBundleParent(selectedOrderLine) && (YRCPlatformUI.isVoid(promiseLineElem) || isShipIndependent(promiseLineElem))){
				hideOrShowControl(parent.cmpstStore,false);
				parent.layout(true, true);
				return;
			}else{
				hideOrShowControl(parent.cmpstStore,true);
				parent.layout(true, true);
				}
		 
		// Outside the store application, choose-store is enabled only for PICK lines.
		if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(selectedOrderLine, "DeliveryMethod"),
					"PICK")) {
				parent.lnkChooseStore.setEnabled(true);
			} else {
				parent.lnkChooseStore.setEnabled(false);
			}
		}
	}}
	
	
	private void setPreviewPanelForSavedOrderLine(final Element selectedOrderLine) {
		
		// Saved lines are not editable: fulfilment options and price override are disabled.
		boolean isNewLine = false;
		isNewLine = isNewLine(selectedOrderLine);

		showHideAvailabilityForNonEditableLines();
		enableDisableRadioButtons(false);
		getControl("lnkOverridePrice").setEnabled(false);
		parent.layout(true, true);
		
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void displayAvailabilityInformationForProdLines(final Element selectedOrderLine,
			final String uniqueKey, final Element itemElement) {
		// Call the availability API only when the item has no promise line yet.
		final Element promiseLine = YRCXmlUtils.getChildElement(itemElement, "PromiseLine");
		if (YRCPlatformUI.isVoid(promiseLine)) {
			final Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
			final Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
					"OrderLines", true);
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);

			if (!YRCPlatformUI.isVoid(sOrderHeaderKey)) {
				orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			}
			
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);
			callAvailabilityAPIForProdItems(uniqueKey);
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void enableDisableFulfilmentRadioButtons(final Element selectedOrderLine) {

		final boolean isPickUpAllowedAtEnterpriseLevel = isPickUpAllowedAtEnterpriseLevel();
		
		Element primaryInfo= null;
		
		// Uses the item from the namespace, or the line's own ItemDetails when the namespace has
		// no match.
		Element itemElement = getItemElement(selectedOrderLine.getAttribute("TransactionalLineId"));
		if(YRCPlatformUI.isVoid(itemElement)){
			itemElement = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		}
		
		primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
		
		final boolean isDeliveryAllowedForItem = isShippingAllowed(primaryInfo);
		showDeliveryRadioButtonAndLabel(showDeliverySeparately(),getDeliveryOption(selectedOrderLine));
		showPickUpControls(selectedOrderLine,isPickUpAllowedAtEnterpriseLevel);
		getControl("shippingRadioBtn").setEnabled(shouldShippingRadioBtnBeEnabled(isDeliveryAllowedForItem, selectedOrderLine));
	}

	private boolean shouldShippingRadioBtnBeEnabled(boolean isDeliveryAllowedForItem, Element selectedOrderLine) {
		
		// Shipping is enabled only when the item allows delivery and the line is a draft.
		if(isDeliveryAllowedForItem){
			return isDraftOrderLine(selectedOrderLine);
		}else{
			return false;
		}
	
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void displayAvailabilityForPSItems(final Element selectedOrderLine, final String uniqueKey,
			final Element itemElement) {
		final Element suggestedOption = YRCXmlUtils.getChildElement(itemElement,
				"SuggestedOption");
		if (YRCPlatformUI.isVoid(suggestedOption)) {
			final Element orderElement = YRCXmlUtils
					.createDocument("Order").getDocumentElement();
			final Element orderLinesElement = YRCXmlUtils.getChildElement(
					orderElement, "OrderLines", true);
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);
			if (!YRCPlatformUI.isVoid(sOrderHeaderKey)) {
				orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			}
			YRCXmlUtils.importElement(orderLinesElement, selectedOrderLine);
			callAvailabilityAPIForPSItems(uniqueKey);
		}
	}

	private void showPickUpControls(Element selectedOrderLine, final boolean isPickUpAllowedAtEnterpriseLevel) {
		
		
		final String shipNode = selectedOrderLine.getAttribute("ShipNode");
		Button bttnPickupThisStore = (Button)getControl("bttnPickupThisStore");
		Button pickUpRadioBtn  = parent.pickUpRadioBtn;
		Link lnkChooseStores =  parent.lnkChooseStore;
		
		parent.hideField("pickUpRadioBtn", isPickUpAllowedAtEnterpriseLevel);
		
		Element itemElement = getItemElement(selectedOrderLine.getAttribute("TransactionalLineId"));
		if(YRCPlatformUI.isVoid(itemElement)){
			itemElement = YRCXmlUtils.getChildElement(selectedOrderLine, "ItemDetails");
		}
		
		final Element primaryInfoFromIDNS = YRCXmlUtils.getChildElement(itemElement,
				"PrimaryInformation");
		
		// Pickup needs all three: enterprise permission, item permission and a draft line.
		final boolean enablePickRdBtn = isPickUpAllowedAtEnterpriseLevel && isPickupAllowed( primaryInfoFromIDNS) && isDraftOrderLine(selectedOrderLine);
		
		pickUpRadioBtn.setEnabled(enablePickRdBtn);
		
		// In the store application the choose-stores link is always disabled. Elsewhere it is
		// enabled only while pickup is allowed and selected.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			parent.hideField("lnkChooseStores", false);
			lnkChooseStores.setEnabled(false);
		} else {
			parent.hideField("lnkChooseStores", isPickUpAllowedAtEnterpriseLevel);
			lnkChooseStores.setEnabled(enablePickRdBtn && pickUpRadioBtn.getSelection());
		}
		// "Pick up at this store" shows only in the store application, for a line whose ship node
		// is set and differs from the current store. Its selection is cleared each time it is
		// shown.
		if (YCDApplicationContext.getInstance().isStoreApplication()
				&& !YRCPlatformUI.isVoid(shipNode)
				&& !YRCPlatformUI.equals(shipNode, YCDApplicationContext
						.getInstance().getStore())) {
			parent.excludeField("bttnPickupThisStore", false);
			
			parent.excludeField("lblAvailabilityThisStore", false);
			
			bttnPickupThisStore.setSelection(false);
		} else {
			parent.excludeField("bttnPickupThisStore", true);
			
			parent.excludeField("lblAvailabilityThisStore", true);
		}
	}
	
	private void showDeliveryRadioButtonAndLabel(boolean isDeliveryButtonVisible,
	boolean isDeliveryAllowedForItem) {
	
	Control deliveryRadioBtn = getControl("deliveryRadioBtn");
	
	if(isDeliveryButtonVisible){
		
		parent.hideField("deliveryRadioBtn", isDeliveryButtonVisible);
		
		// The line is read from PreviewPanelNameSpace, so that model must be set first, as
		// selectTableRow does.
		Element selectedOrderLine = getModel("PreviewPanelNameSpace");
		
		boolean enableDeliveryBtn = isDraftOrderLine(selectedOrderLine);
		
		// The delivery button is enabled only for a draft line when the second argument is true.
		deliveryRadioBtn.setEnabled(enableDeliveryBtn && isDeliveryAllowedForItem);
		
	}else{
		
		parent.hideField("deliveryRadioBtn", false);
		
		deliveryRadioBtn.setEnabled(false);
		
	}
	
}

}
