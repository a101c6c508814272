/*
 * Drives a read-only pricing summary for one order. initScreen reads the editor input XML and
 * keeps its enterprise code. It then asks getCompleteOrderDetails for the order's header key; when
 * there is no key, it shows a no-details label instead. The completion handler stores the returned
 * order as the "Order" model, records its currency and reveals the root panel. The table getters
 * and dynamic bindings read that model and format every amount in that currency, so they depend on
 * the API having completed. The popup openers reuse the same editor input to show charge, discount
 * and service dialogs for the order or a line.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderPricingSummaryBehavior extends YCDOrderPricingSummaryBaseBehavior {

	/**
	 * Kept untyped, but initScreen and the popup openers cast it to YRCEditorInput, so any other
	 * input type fails there.
	 */
	private Object input;
	private YCDOrderPricingSummaryHelper helper;
	private String formId;
	private Element inputElement;
	/**
	 * Stays null until getCompleteOrderDetails completes; every money formatter in this class
	 * passes it to getFormattedCurrency.
	 */
	private String currency;
	private String enterpriseCode;

	public YCDOrderPricingSummaryBehavior(YCDOrderPricingSummary parent,
			String formId, Object input, YCDOrderPricingSummaryHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/** Pre-populate data or perform startup tasks here */
	public void initScreen() {
		// The enterprise code must be read before the calls below, because getUnitPrice and
		// getContextOrganizationCode use it.
		inputElement = ((YRCEditorInput) input).getXml();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		callGetCompleteOrderDetails();
		callUomList();
	}

	/**
	 * Call the getCompleteOrderDetails api
	 */
	private void callGetCompleteOrderDetails() {
		String orderHeaderKey = YCDOrderEntryUtils
				.getOrderHeaderKey(inputElement);
		// With no header key there is nothing to load, so the no-details label replaces the
		// details panel and no API call is made.
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			parent.excludeField("lblNoDetails", false);
			parent.excludeField("pnlDetails", true);
			parent.layout(true, true);
			return;
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXml(YCDInputXMLUtils
				.getSalesOrderDetailsInputWithSortingType(orderHeaderKey, "ITEM"));
		ctx.setApiName("getCompleteOrderDetails");
		ctx.setFormId(YCDOrderPricingSummary.FORM_ID);
		callApi(ctx);
	}

	/** Service API invocation point */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status below 1 is treated as a failure: the exception is only traced, and the screen
		// keeps its current state.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + this.formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			// Checked before touching any widget, because a response can arrive after the screen
			// has been closed.
			YRCPlatformUI.trace(this.formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getCompleteOrderDetails")) {
			Element order = ctx.getOutputXml().getDocumentElement();
			currency = YRCXmlUtils.getAttribute(
					YRCXmlUtils.getChildElement(order, "PriceInfo"), "Currency");
			setOrderModel(order);
			Element overallTotal = YRCXmlUtils
					.getChildElement(order, "OverallTotals");
			// For example, HeaderAdjustmentWithoutShipping="0" switches the adjustment link and
			// text controls and re-lays out the root panel; any other value leaves the link as
			// bound.
			if (YRCXmlUtils.getDoubleAttribute(overallTotal,
					"HeaderAdjustmentWithoutShipping") == 0) {
				hideOrShowControl(parent.lnkOrderAdjustments, false);
				hideOrShowControl(parent.txtOrderAdjustments, true);
				parent.pnlRoot.layout(true, true);
			}
			// Runs after every successful details response, whether or not the adjustment controls
			// were switched.
			hideOrShowControl(parent.pnlRoot, true);
		}

	}

	private void setOrderModel(Element order) {
		setModel("Order", order);

	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName,
			Element modelElement) {
		// Only the two link controls bind dynamically; every other control name falls through to
		// the final null.
		if (YRCPlatformUI.equals(ctrlName, "lnkOrderAdjustments")) {
			return getHeaderAdjustments(modelElement);
		}
		if(YRCPlatformUI.equals(ctrlName ,"lnkDeliveryChargesValue")){
			Element overallTotals = YRCXmlUtils
					.getChildElement(modelElement, "OverallTotals");
			double grandDeliveryCharges = YRCXmlUtils.getDoubleAttribute(
					overallTotals, "GrandDeliveryCharges");
		// With GrandDeliveryCharges="12.5" the link shows the "@UnitPrice"-formatted 12.5. With 0
		// it is still shown if showDeliveryChargesLinkOnUI says so; otherwise both the label and
		// the link are excluded and null is returned.
		if( !(grandDeliveryCharges == 0.0 )|| YCDDeliveryUtils.showDeliveryChargesLinkOnUI(modelElement)){
			return YRCFormatUtils.getFormattedValue("@UnitPrice", String.valueOf(grandDeliveryCharges));
			}
		else{
			parent.excludeField("lblDeliveryCharges", true);
			parent.excludeField("lnkDeliveryChargesValue", true);
		}
	}
	return null;
}

	public void openServicesChargesPopupForOrder(boolean showDSLines,
			boolean showPSLines, Element element) {

		// Header key and enterprise code come from the editor input, not from the order model.
		// element is null when the helper opens this from the delivery-charges link.
		final Element edInputElem = YRCXmlUtils.getCopy(((YRCEditorInput) input)
				.getXml());
		YCDDeliveryUtils.openServicesChargesPopupForOrder(showDSLines,
				showPSLines,
				YRCXmlUtils.getAttribute(edInputElem, "OrderHeaderKey"),
				YRCXmlUtils.getAttribute(edInputElem, "EnterpriseCode"),
				YRCXmlUtils.getAttribute(element, "OrderLineKey"));
	}
					
	
	public boolean isProvidedServiceLine(Element element){
		// Only lines whose ItemGroupCode is exactly "PS" count; the helper uses this to decide
		// whether column 6 is a link.
		if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(element, "ItemGroupCode"), "PS")){
			return true;
		}
		return false;
	}

	private String getHeaderAdjustments(Element order) {
		Element overallTotal = YRCXmlUtils.getChildElement(order, "OverallTotals");
		double headerAdjustments = YRCXmlUtils.getDoubleAttribute(overallTotal,
				"HeaderAdjustmentWithoutShipping");
		// For example, -15 is negated to 15, formatted, and wrapped in the "discount" string.
		// Positive values are formatted as they are.
		if (headerAdjustments < 0) {
			return YRCPlatformUI.getFormattedString("discount",
					new String[] { YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("@UnitPrice",
									(-1 * headerAdjustments) + ""), currency) });
		} else if (headerAdjustments == 0) {
			// A zero header adjustment hides the label and link only when there are no positive
			// grand charges; otherwise it falls through and shows a formatted zero.
			if (!showAdjustments(overallTotal)) {
				parent.excludeField("lblCharges", true);
				parent.excludeField("lnkOrderAdjustments", true);
				return "";
			}
		}
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
				.getFormattedValue("@UnitPrice", String
						.valueOf(headerAdjustments)), currency);
	}

	private boolean showAdjustments(Element overallTotal) {
		double grandCharges = YRCXmlUtils.getDoubleAttribute(overallTotal,
				"GrandCharges");
		if (grandCharges > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void close() {
		parent.getShell().close();
	}

	public String getQuantity(Element orderLine) {
		String quantity = "";
		// Formats the ordered quantity, then combines it with the item's unit of measure using the
		// "getItemUOMMasterList" model.
		quantity = YRCFormatUtils.getFormattedValue("@OrderedQty", YRCXmlUtils
				.getAttribute(orderLine, "OrderedQty"));
		String uom = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(orderLine,
				"Item"), "UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom,
				getModel("getItemUOMMasterList"));
	}

	public String getUnitPrice(Element orderLine) {
		String unitPrice = "";
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine,
				"LineOverallTotals");
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils
				.getChildElement(orderLine, "LinePriceInfo"),
				"IsLinePriceForInformationOnly");
		// Bundle components show "Included" when their price is for information only. Bundle
		// parents whose components are shown may show two prices. All other lines show
		// DisplayUnitPrice.
		if (YCDBundleUtil.isBundleComponent(orderLine)) {
			if (isPriceForInfoOnly)
				return YRCPlatformUI.getString("Included");
			unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals,
					"DisplayUnitPrice");
		} else if (YCDBundleUtil.isBundleParent(orderLine)) {
			if (!isPriceForInfoOnly
					&& YCDApplicationContext.getInstance()
							.isShowBundleComponents(enterpriseCode)) {
				String bundleUnitPrice = YRCXmlUtils.getAttribute(
						lineOverallTotals, "UnitPrice");
				unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals,
						"DisplayUnitPrice");
				// For example, UnitPrice 100 with DisplayUnitPrice 90 returns the
				// "BundleParentUnitPrice" string with the formatted 90 and 100. When the two are
				// equal, it falls through to the single formatted price.
				if (!YRCPlatformUI.equals(bundleUnitPrice, unitPrice)) {
					bundleUnitPrice = YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									bundleUnitPrice), currency);
					unitPrice = YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									unitPrice), currency);
					return YRCPlatformUI.getFormattedString(
							"BundleParentUnitPrice", new String[] { unitPrice,
									bundleUnitPrice });
				}
			} else {
				unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals,
						"DisplayUnitPrice");
			}
		} else {
			unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals,
					"DisplayUnitPrice");
		}
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
				.getFormattedValue("UnitPrice", unitPrice), currency);

	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	public String getAdjustments(Element orderline) {
		Element linetotals = YRCXmlUtils.getChildElement(orderline,
				"LineOverallTotals");
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils
				.getChildElement(orderline, "LinePriceInfo"),
				"IsLinePriceForInformationOnly");
		boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderline,
				"IsBundleParent");
		// Information-only lines show a blank adjustment unless the line is a bundle parent.
		if (isPriceForInfoOnly && !isBundleParent) {
			return "";
		}
		String displayLineAdjustments = YRCXmlUtils.getAttribute(linetotals,
				"DisplayLineAdjustments");
		String amount = YRCFormatUtils.getFormattedValue("@UnitPrice",
				displayLineAdjustments);
		// The sign picks the layout: 5 shows as currency, while -5 becomes "discount" around the
		// formatted 5.
		Double value = Double.parseDouble(displayLineAdjustments);
		if (value >= 0)
			return YRCPlatformUI.getFormattedCurrency(amount, currency);
		else {
			return YRCPlatformUI
					.getFormattedString(
							"discount",
							new String[] { YRCPlatformUI
									.getFormattedCurrency(
											YRCFormatUtils.getFormattedValue(
													"@UnitPrice",
													(-1 * value) + ""), currency) });
		}
	}

	public void openChargesPopupForOrder() {
		// Sets the editor input's scope to the whole order before it is handed to the popup.
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(input, "Order",
				null, null);
		YCDChargesAndDiscountPopup orderAdjustmentsPopup = new YCDChargesAndDiscountPopup(
				YRCPlatformUI.getShell(), SWT.NONE, input);
		YRCDialog dialog = new YRCDialog(orderAdjustmentsPopup, 380, 250,
				YRCPlatformUI.getString("Order_Charges_and_Discounts"),
				"ApplicationTitleImage");
		dialog.open();
	}

	public void openChargesPopupForLine() {
		// Takes the first selected table row rather than the clicked element, so a row must be
		// selected when this is called.
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(input,
				"OrderLine", null, (Element) parent.tblOrderLine
						.getSelection()[0].getData());
		YCDChargesAndDiscountPopup orderAdjustmentsPopup = new YCDChargesAndDiscountPopup(
				YRCPlatformUI.getShell(), SWT.NONE, input);
		YRCDialog dialog = new YRCDialog(orderAdjustmentsPopup, 380, 250,
				YRCPlatformUI.getString("Line_Charges_and_Discounts"),
				"ApplicationTitleImage");
		dialog.open();
	}

	public boolean hasLineAdjustments(Element orderLine) {
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine,
				"LineOverallTotals");
		// Any nonzero DisplayLineAdjustments, positive or negative, counts as having adjustments.
		if (YRCXmlUtils.getDoubleAttribute(lineOverallTotals,
				"DisplayLineAdjustments") != 0.0) {
			return true;
		}
		return false;
	}

	public String getLinePrice(Element orderLine) {
		String linePrice = "";
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine,
				"LineOverallTotals");
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils
				.getChildElement(orderLine, "LinePriceInfo"),
				"IsLinePriceForInformationOnly");
		boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLine,
				"IsBundleParent");
		if (isPriceForInfoOnly && !isBundleParent) {
			linePrice = "";
			return "";
		}
		// Uses the pre-tax line total; information-only non-parent lines were already blanked
		// above.
		linePrice = YRCXmlUtils
				.getAttribute(lineOverallTotals, "DisplayLineTotalWithoutTaxes");
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
				.getFormattedValue("@UnitPrice", linePrice), currency);

	}

	public String getExtendedPrice(Element orderLine) {
		String linePrice = "";
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine,
				"ComputedPrice");
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils
				.getChildElement(orderLine, "LinePriceInfo"),
				"IsLinePriceForInformationOnly");
		boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLine,
				"IsBundleParent");
		if (isPriceForInfoOnly && !isBundleParent) {
			linePrice = "";
			return "";
		}
		// Reads ExtendedPrice from the ComputedPrice child, not from LineOverallTotals.
		linePrice = YRCXmlUtils
				.getAttribute(lineOverallTotals, "ExtendedPrice");
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
				.getFormattedValue("@UnitPrice", linePrice), currency);

	}
}
