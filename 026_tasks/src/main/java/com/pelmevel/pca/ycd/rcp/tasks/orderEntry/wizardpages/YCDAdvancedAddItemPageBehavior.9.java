package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements YCDOverridePricePanelObserver,IYCDUIChangeSource,IYCDUIChangeListener,IYCDOrderEntryAddItems,IYCDUnitPriceDisplayLine  {
	private ArrayList linesToBeDeletedList = null;
	private ArrayList alModifiedDelMethodLines = new ArrayList();
	private Object input;
	private YCDAdvancedAddItemPageHelper helper;
	private Element originalSalesOrderElement;

	/**
	 * The refresh icon is hidden only for a persisted line that is neither flagged dirty nor a
	 * modified configuration. An unsaved line shows the icon with an empty tooltip, and a dirty or
	 * modified line shows it with the update prompt.
	 */
	private void showHideLineDirty(Element modelElem) {
		if(showRefreshFunctionality()){
			if (!YRCXmlUtils.getBooleanAttribute(modelElem	,"DisplayLineDirtyIcon") && !isModifiedConfiguration(modelElem.getAttribute("TransactionalLineId"))) {
				if (!hasOrderLineKey(modelElem)) {
					parent.excludeField("lblRefresh", false);
					parent.lblRefresh.setToolTipText("");
				} else {
					parent.excludeField("lblRefresh", true);
				}
			} else {
				parent.excludeField("lblRefresh", false);
				parent.lblRefresh.setToolTipText(YRCPlatformUI.getString("Update_Order_for_new_line_total"));
			}
		}
	}
	
	private String getOrderTotal() {
		if(showRefreshFunctionality()){
			Element order = getOrderDetailsNameSpace();
			String currency = YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
			parent.excludeField("cmpstSubtotal", true);
			parent.excludeField("cmpstTotalValues", false);
			// The refresh prompt stays hidden only when the order total is not dirty and no
			// configuration has been modified.
			if(!isOrderTotalDirty() && !this.hasModifiedConfigurations()){
				parent.excludeField("cmpstRefreshLabel", true);
			}else{
				parent.excludeField("cmpstRefreshLabel", false);
				parent.lblRefreshOrder.setToolTipText(YRCPlatformUI.getString("Update_Order_for_new_order_total"));
			}
			Element overallTotal = YRCXmlUtils.getChildElement(order, "OverallTotals");
			// The total shows 0.00 in the order currency until OverallTotals exists and at least
			// one non-blank line carries an OrderLineKey. After that, GrandTotal is shown.
			if (YRCPlatformUI.isVoid(overallTotal) || doesOrderHaveOnlyBlankLines(order)) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"),currency);
			}
			if(!doesOrderHaveAnyPersistedLines(order)){
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"),currency);
			}
			String total = YRCXmlUtils.getAttribute(overallTotal, "GrandTotal");
			return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice",total),currency);
		}else{
			parent.excludeField("cmpstSubtotal", false);
			parent.excludeField("cmpstTotalValues", true);
			return null;
		}
	}

	private String getExtendedPrice(Element OrderLine) {

		Element order = getOrderDetailsNameSpace();
		String currency = YRCXmlUtils.getAttributeValue(order, "/Order/PriceInfo/@Currency");
		String ExtendedPriceValue = YRCXmlUtils.getAttributeValue(OrderLine, "OrderLine/LineOverallTotals/@DisplayExtendedPrice");

		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("ExtendedPrice", ExtendedPriceValue),currency);
	}

	private boolean doesOrderHaveAnyPersistedLines(Element order) {
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		for (Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines); orderLineItr.hasNext();) {
			Element orderLine = (Element)orderLineItr.next();
			if (hasOrderLineKey(orderLine)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A pending deletion makes the total dirty unless only blank lines remain. Otherwise the total
	 * is dirty when any line is flagged DisplayLineDirtyIcon or any non-blank line has no
	 * OrderLineKey yet.
	 */
	private boolean isOrderTotalDirty() {
		Element orderElement = this.getOrderDetailsNameSpace();
		if (!YRCPlatformUI.isVoid(linesToBeDeletedList) && linesToBeDeletedList.size() > 0) {
			if (!doesOrderHaveOnlyBlankLines(orderElement)) {
				return true;
			} else {
				return false;
			}
		}
		Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		for (Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines); orderLineItr.hasNext();) {
			Element orderLine = (Element)orderLineItr.next();
			if (YRCXmlUtils.getBooleanAttribute(orderLine, "DisplayLineDirtyIcon")) {
				return true;
			}
			if(!isBlankLine(orderLine) &&!hasOrderLineKey(orderLine))
					return true;
		}
		return false;
	}


	private String getLineDiscounts(Element orderLine) {

		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine, "LineOverallTotals");
		double discount = YRCXmlUtils.getDoubleAttribute(lineOverallTotals,
		"DisplayDiscount");
		// Only a positive discount shows the link and label. Zero or a negative value hides them
		// and returns an empty string.
		if (discount > 0) {
			parent.excludeField("lnkDiscounts", false);
			parent.excludeField("lblDiscounts", false);
			return YRCPlatformUI.getFormattedString("Refund",
					new String[] { YRCFormatUtils.getFormattedValue(
							"@UnitPrice", String.valueOf(discount)) });

		} else {
			parent.excludeField("lnkDiscounts", true);
			parent.excludeField("lblDiscounts", true);
			return "";
		}
	}

	private String getLineCharges(Element orderLine) {
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine, "LineOverallTotals");
		double charge = YRCXmlUtils.getDoubleAttribute(lineOverallTotals, "DisplayCharge");
		// The same rule as for discounts applies: only a positive charge is displayed.
		if (charge > 0) {
			parent.excludeField("lnkCharges", false);
			parent.excludeField("lblCharges", false);
			return YRCFormatUtils.getFormattedValue("@UnitPrice", String
					.valueOf(charge));
		} else {
			parent.excludeField("lnkCharges", true);
			parent.excludeField("lblCharges", true);
			return "";
		}
	}

	private void enaableStyleSizeLink(){
		getControl("lnkChangeItemStyle").setEnabled(true);
	}
	private void disableStyleSizeLink(){
		Link linkChangeItemStyle = (Link)getControl("lnkChangeItemStyle");
		linkChangeItemStyle.setText("");
		linkChangeItemStyle.setEnabled(false);
		// The parent is laid out again after the text is cleared, so the emptied link gives up its
		// space.
		linkChangeItemStyle.getParent().layout(true);
	}

	private String getAvailabilityForPSItem() {
		// Serviceability is reported only when an availability check is required. A blank ship-to
		// address gives "Unknown", and a missing suggested option gives an empty string.
		if (isAvailabilityCheckRequired()) {
			Element shipToAddress = getAddressOnOrderOrFromAvailabilityPanel();
			if (YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) {
				return YRCPlatformUI.getString("Unknown");
			}
			Element suggestedOptionElem = getSuggestedOptiofForSelectedPSItem();
			if (!YRCPlatformUI.isVoid(suggestedOptionElem)) {
				Element optionElem = YRCXmlUtils.getChildElement(suggestedOptionElem, "Option");
				if (!YRCPlatformUI.isVoid(optionElem)) {
					// A line counts as serviceable only when HasAnyUnavailableQty is exactly "N".
					if (YRCPlatformUI.equals(optionElem.getAttribute("HasAnyUnavailableQty"),"N")) {
						return YRCPlatformUI.getString("Item_Is_Serviceable");
					}
					return YRCPlatformUI.getString("Item_Is_Not_Serviceable");
				}
			}
		}
		return "";
	}

	private String getAvailabilityForDelivery() {

		return getAvailabilityForDeliveryMethod("DEL");
	}

	private Element getPromiseLineForSelectedItem() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
		Element itemElement = getItemElement(uniqueKey);
		Element promiseLine = YRCXmlUtils.getChildElement(itemElement, "PromiseLine" );
		return promiseLine;
	}

	private Element getEvaluateOptionsForSelectedItem() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
		Element itemElement = getItemElement(uniqueKey);
		Element promiseLine = YRCXmlUtils.getChildElement(itemElement, "EvaluateOptions" );
		return promiseLine;
	}

	private Element getSuggestedOptiofForSelectedPSItem() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String uniqueKey = previewPanelModel.getAttribute("TransactionalLineId");
		Element itemElement = getItemElement(uniqueKey);
		Element promiseLine = YRCXmlUtils.getChildElement(itemElement, "SuggestedOption" );
		return promiseLine;
	}

	private String getAvailabilityForShipping() {

		return getAvailabilityForDeliveryMethod("SHP");
	}

	private String getAvailabilityForPickupOtherStore() {
		Element currentOrderLine = getModel("PreviewPanelNameSpace");
		String shipNode = currentOrderLine.getAttribute("ShipNode");
		return getAvailabilityForDeliveryMethodForPickup(shipNode);
	}

	private String getAvailabilityForPickupThisStore() {

		return getAvailabilityForDeliveryMethodForPickup(YCDApplicationContext.getInstance().getStore());
	}

	private String getUnitPrice() {
		return getUnitPrice(getModel("PreviewPanelNameSpace"), getOrderDetailsNameSpace());
	}
	public Element getItemElement(String uniqueKey) {
		return com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems.getItemDetails(uniqueKey, this);
	}

	public Element getOrderLineElement(String uniqueKey) {
		return YCDOrderEntryAddItems.getOrderLineElement(uniqueKey, this);
	}

	private String getListPrice() {
		parent.txtListPrice.setEnabled(false);
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String listPrice = "";
		String unitPrice = "";
		listPrice = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/LinePriceInfo/@ListPrice");
		unitPrice = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/LinePriceInfo/@UnitPrice");
		boolean isBundleTotalDifferent = false;
		if (YRCPlatformUI.isVoid(listPrice)) {
			String uniqueKey = YRCXmlUtils.getAttribute(previewPanelModel, "TransactionalLineId");
			if(!YRCPlatformUI.isVoid(uniqueKey)){
				Element itemElement = getItemElement(uniqueKey);
				listPrice = YRCXmlUtils.getAttributeValue(itemElement, "/Item/ComputedPrice/@ListPrice");
				Element eComputedPrice = YRCXmlUtils.getChildElement(itemElement, "ComputedPrice", true);
				// BundleTotal replaces the unit price only when it is positive and differs from
				// UnitPrice. For example, BundleTotal 50 with UnitPrice 40 shows 50 and hides the
				// list price.
				if(YRCXmlUtils.getDoubleAttribute(eComputedPrice, "BundleTotal") > 0 && YRCXmlUtils.getDoubleAttribute(eComputedPrice, "BundleTotal") != YRCXmlUtils.getDoubleAttribute(eComputedPrice, "UnitPrice")){
					unitPrice = YRCXmlUtils.getAttributeValue(itemElement, "/Item/ComputedPrice/@BundleTotal");
					isBundleTotalDifferent = true;
				}else{
					unitPrice = YRCXmlUtils.getAttributeValue(itemElement, "/Item/ComputedPrice/@UnitPrice");
				}
			}
		}
		// The list price is shown only for a non-bundle line whose list price differs from its
		// unit price. List 20 with unit 15 shows both controls; list 20 with unit 20 hides them.
		if(!isBundleTotalDifferent && !isBundleParent(previewPanelModel) && (YRCPlatformUI.isVoid(listPrice) || YRCPlatformUI.isVoid(listPrice) || !listPrice.equals(unitPrice))){
			// With no list price, only the label is hidden here.
			if(YRCPlatformUI.isVoid(listPrice)){
				hideOrShowControl(getControl("listPriceLabel"), false);
			}else{
				hideOrShowControl(getControl("txtListPrice"), true);
				hideOrShowControl(getControl("listPriceLabel"), true);
			}
		}else{
			hideOrShowControl(getControl("txtListPrice"), false);
			hideOrShowControl(getControl("listPriceLabel"), false);
		}
		String currency = YRCXmlUtils.getAttributeValue(getOrderDetailsNameSpace(), "/Order/PriceInfo/@Currency");
		if (!YRCPlatformUI.isVoid(listPrice)) {
			return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice",listPrice),currency);
		}
		return listPrice;
	}

	private String sEnterpriseCode;

	public String getContextOrganizationCode() {
		
		// The enterprise code is read from the editor input on first use and cached while it is
		// non-empty. The input must be a YRCEditorInput.
		if(YRCPlatformUI.isVoid(sEnterpriseCode)){
		sEnterpriseCode = ((YRCEditorInput) input).getAttributeValue("Order/@EnterpriseCode");
		}
		return sEnterpriseCode;
	}

	@Override
	public void handleNextButtonSelected(){
		setCurrentAction(1);
		// Record the line entry page that was used
		if(getWizBehavior() instanceof YCDReturnEntryWizardBehavior){
			Element ruleDataModel = getModel("RuleData");
			YRCXmlUtils.setAttribute(ruleDataModel, "LineEntryPage", "AdvancedEntry");
		}
		saveData();
	}

	private void saveData() {
		saveData(false);
	}

	/**
	 * Passing null clears the errors of the summary model's last line, but only if that line is
	 * blank. The messages view is refreshed in both cases.
	 */
	void removeProblemLines(Element orderLine){
		Element model = getModel("getSalesOrderDetailsForSummaryPage");
		if (!YRCPlatformUI.isVoid(orderLine)) {
			helper.removeErrors(orderLine);
		} else {
			Element childNodes = YRCXmlUtils.getChildElement(model, "OrderLines");		
			Element blnkLine=(Element) childNodes.getLastChild();
			if (isBlankLine(blnkLine)){
				helper.removeErrors(blnkLine);
			}
		}			
		pageChanged("PROP_MESSAGES");
	}

	@Override
	void callApi(String name, Document inputXml) {
		callApi(name, inputXml, false);
	}

	void callApi(String name, Document inputXml, boolean showError) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setInputXml(inputXml);
		context.setShowError(showError);
		// The refresh flag set on the document element is copied into the context so the response
		// handling can read it.
		context.setUserData("isRefreshReqd", inputXml.getDocumentElement().getUserData("isRefreshReqd"));
		callApi(context);
	}

	void callApis(String[] names, Document[] inputXmls, boolean showError) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setInputXmls(inputXmls);
		context.setShowError(showError);
		// Only the first input document's isRefreshReqd value reaches the context, so callers must
		// set the flag on that document.
		context.setUserData("isRefreshReqd", inputXmls[0].getDocumentElement().getUserData("isRefreshReqd"));
		callApi(context);
	}

	private void callChangeOrder(Element e,boolean isRefreshReqd) {
		addRelationships(e);
		addBundleChildren(e);
		// The refresh flag must sit on the document element before either path runs, because
		// callApi and callApis read it from there.
		e.setUserData("isRefreshReqd", String.valueOf(isRefreshReqd), null);
		// Any line with a changed delivery method switches to the combined multi-API call;
		// otherwise a single changeOrder is sent.
		if(alModifiedDelMethodLines.size()>0){
			callAPIForChangeOrderAndModifyWorkOrder(e,isRefreshReqd);
		} else {
			trimOrderElement(e);
			callApi("changeOrder", e.getOwnerDocument());
		}		
	}

	/* Invokes modifyWorkOrder for the work orders of lines whose delivery method changed, followed by changeOrder, in one call. */
	private void callAPIForChangeOrderAndModifyWorkOrder(Element e,boolean isRefreshReqd) {
		Element modifyWorkOrdersInput = null;
		Element modifyProdServiceAssocInput = null;
		 
		HashMap<String, Element> bundleChildOrderLines = null;

		// The work order and delivery association inputs are passed back in on each pass, so every
		// modified line adds to the same two containers.
		for (int i = 0; i < alModifiedDelMethodLines.size(); i++) {
			String orderLineKey = (String) alModifiedDelMethodLines.get(i);
			Element orderLineElement = YCDOrderEntryAddItems.getOrderLineElement(orderLineKey, e);
			modifyProdServiceAssocInput = YCDOrderEntryUtils.createModifyDeliveryAssociationsInput(YRCXmlUtils
					.getChildElement(orderLineElement, "DeliveryAssociations"), modifyProdServiceAssocInput);
			if(YCDBundleUtil.isBundleParent(orderLineElement)){
				// The bundle child map is built at most once per call, and only when a modified
				// line is a bundle parent.
				if(YRCPlatformUI.isVoid(bundleChildOrderLines)){
					bundleChildOrderLines = getBundleChildOrderLines();
				}
				String currentWorkOrderKey = orderLineElement.getAttribute("CurrentWorkOrderKey");
				if(!YRCPlatformUI.isVoid(currentWorkOrderKey)){
					YCDOrderEntryUtils.createModifyWorkOrderInput(currentWorkOrderKey, orderLineKey, modifyWorkOrdersInput,
					YRCXmlUtils.getChildElement(getModel("OriginalOrder"), "WorkOrders"));
				}
				modifyWorkOrdersInput = removeBundleChildLineDSandWO(modifyWorkOrdersInput,modifyProdServiceAssocInput,orderLineKey,bundleChildOrderLines);
			}else{
				modifyWorkOrdersInput = YCDOrderEntryUtils.createModifyWorkOrderInput(orderLineElement
						.getAttribute("CurrentWorkOrderKey"), orderLineKey, modifyWorkOrdersInput, YRCXmlUtils
						.getChildElement(getModel("OriginalOrder"), "WorkOrders"));
			}
			// The line's CurrentWorkOrderKey is cleared in the changeOrder input once its work
			// order has been queued for modification.
			orderLineElement.setAttribute("CurrentWorkOrderKey", "");
		}
		// Delivery association changes from every modified line travel inside the changeOrder
		// input, not as a separate call.
		YRCXmlUtils.importElement(e, modifyProdServiceAssocInput);
		e.setUserData("isRefreshReqd", String.valueOf(isRefreshReqd), null);
		int noOfWorkOrdersToBeModified = YCDOrderEntryUtils.getNoOfChildren(modifyWorkOrdersInput);
		// One slot per queued work order plus a final slot for changeOrder. With two work orders,
		// indices 0 and 1 hold modifyWorkOrder and index 2 holds changeOrder, so the combined call
		// runs the work order changes first.
		String[] names = new String[noOfWorkOrdersToBeModified + 1];
		Document[] inputXMLs = new Document[noOfWorkOrdersToBeModified + 1];
		int i = 0;
		Iterator modifyWOIterator = YRCXmlUtils.getChildren(modifyWorkOrdersInput);
		// The order element is trimmed only after the delivery associations have been imported
		// into it, so the trimmed changeOrder input still carries them.
		trimOrderElement(e);
		while (modifyWOIterator.hasNext()) {
			Element wo = (Element) modifyWOIterator.next();			
			names[i] = "modifyWorkOrder";
			// Each work order input goes out as its own document, built from a copy of the child
			// element rather than the shared container.
			inputXMLs[i++] = YRCXmlUtils.getCopy(wo, true).getOwnerDocument();
		}
		
		names[i] = "changeOrder";
		inputXMLs[i++] = e.getOwnerDocument();
		callApis(names, inputXMLs, false);
	}
	
	private Element removeBundleChildLineDSandWO(Element modifyWorkOrdersInput, Element modifyProdServiceAssocInput,
			String orderLineKey, HashMap<String, Element> bundleChildOrderLines) {
		
		if(YRCPlatformUI.isVoid(bundleChildOrderLines))
			return null;
		
		// The map is keyed by the parent line's OrderLineKey. A parent with no components in the
		// original order leaves both inputs unchanged.
		Element orderLines = (Element)bundleChildOrderLines.get(orderLineKey);
		if (!YRCPlatformUI.isVoid(orderLines)){
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();	
				String subLineKey = orderLine.getAttribute("OrderLineKey");
				String workOrderKey = orderLine.getAttribute("CurrentWorkOrderKey");
				modifyWorkOrdersInput = YCDOrderEntryUtils.createModifyWorkOrderInput(workOrderKey, subLineKey, modifyWorkOrdersInput,
										YRCXmlUtils.getChildElement(originalSalesOrderElement, "WorkOrders"));
				modifyProdServiceAssocInput = YCDOrderEntryUtils.createModifyDeliveryAssociationsInput(YRCXmlUtils
						.getChildElement(orderLine, "DeliveryAssociations"), modifyProdServiceAssocInput);
			}
		}
		return modifyWorkOrdersInput;
	}

	// Groups the original order's bundle component lines by the key of their parent line.
	private HashMap<String, Element> getBundleChildOrderLines() {
		
		HashMap<String, Element> bundleChildOrderLines = new HashMap<String, Element>();
		Element allOrderLines = YRCXmlUtils.getChildElement(originalSalesOrderElement, "OrderLines");
		for (Iterator itr = YRCXmlUtils.getChildren(allOrderLines); itr.hasNext();) {
			Element orderLine = (Element) itr.next();
			Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
			if (!YRCPlatformUI.isVoid(bundleParentLine)) {
				String bundleParentOrderLineKey = bundleParentLine.getAttribute("OrderLineKey");

				Element bundleLines = (Element) bundleChildOrderLines.get(bundleParentOrderLineKey);
				if (YRCPlatformUI.isVoid(bundleLines)) {
					bundleLines = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
				}
				YRCXmlUtils.importElement(bundleLines, orderLine);
				bundleChildOrderLines.put(bundleParentOrderLineKey, bundleLines);
			}
		}
		return bundleChildOrderLines;
	}
}
