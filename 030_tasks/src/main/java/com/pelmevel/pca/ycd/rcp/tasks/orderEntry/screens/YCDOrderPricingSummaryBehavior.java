package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This screen displays all the price details of an order.
 * 
 */
public class YCDOrderPricingSummaryBehavior extends YCDOrderPricingSummaryBaseBehavior
 {
	/**
	 * Held as Object and cast to YRCEditorInput in initScreen and in the helper, so callers must
	 * pass an editor input.
	 */
	private Object input; 
	private YCDOrderPricingSummaryHelper helper;
	private String formId;	
	private Element inputElement;
	private String currency;
	private String enterpriseCode;
	
	

	/**
	 * 	Instantiates a new y cd order pricing summary behavior.
	 * 
	 * @param parent 
	 * 		the parent
	 * @param formId 
	 * 		the form id
	 * @param input 
	 * 		the input
	 * @param helper 
	 * 		the helper
	 */
	public YCDOrderPricingSummaryBehavior(YCDOrderPricingSummary parent,
			String formId, Object input, YCDOrderPricingSummaryHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Reads the enterprise code before either call, because evaluateDynamicBinding, getUnitPrice
	 * and getContextOrganizationCode depend on it.
	 */
	public void initScreen() {

		// get the input
		inputElement = ((YRCEditorInput) input).getXml();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");

		// call a getCompleteOrderDetails
		callGetCompleteOrderDetails();

		//call the UOM list 
		callUomList();
	}

	/**
	 * call apis: here only getCompleteOrderDetails is invoked for the order pricing summary screen.
	 */
	private void callGetCompleteOrderDetails() {
		// With no order header key no API is called, so currency and the "Order" model stay unset
		// and every price formatter here gets a null currency.
		String orderHeaderKey = YCDOrderEntryUtils
				.getOrderHeaderKey(inputElement);

		// check thet getCompleteOrderDetails shud be called only when you have
		// the attribute
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			// hide the table
			parent.excludeField("lblNoDetails", false);
			// The details panel is excluded and the "no details" label is shown in its place;
			// pnlRoot is not revealed on this path.
			parent.excludeField("pnlDetails", true);

			parent.layout(true, true);
			return;
		}

		YRCApiContext ctx = new YRCApiContext();

		// "ITEM" sets the sort type for the lines returned, which is the order tblOrderLine shows
		// them in.
		ctx.setInputXml(YCDInputXMLUtils
				.getSalesOrderDetailsInputWithSortingType(orderHeaderKey,"ITEM"));

		ctx.setApiName("getCompleteOrderDetails");
		ctx.setFormId(YCDOrderPricingSummary.FORM_ID);
		callApi(ctx);
	}

	/**
	 * This callback shall be received after an API invocation from a behavior class . This method helps in understanding which api has
	 * finished processing and allows the behavior class to take action on the
	 * fly. As a user of this method you should not call this method directly.
	 * 
	 * @param ctx
	 *            :YRCApiContext
	 */
	public void handleApiCompletion(YRCApiContext ctx) 
	{
		// The base handler runs first, even when the call failed or the screen is gone.
		super.handleBaseApiCompletion(ctx);
		
        // A status below 1 means the call failed; the failure is only traced and the screen stays
        // as it was.
        if(ctx.getInvokeAPIStatus() < 1) {
        	 
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : " , ctx.getException());			
        } else if(parent.isDisposed()) {			
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
        } else{
        	
        

		if (ctx.getApiName().equals("getCompleteOrderDetails")) {
			Element order = ctx.getOutputXml().getDocumentElement();
			// Currency must be set before setOrderModel, because setting the model triggers the
			// bindings that format prices with it.
			currency = YRCXmlUtils.getAttribute(
					YRCXmlUtils.getChildElement(order, "PriceInfo"), "Currency");
			setOrderModel(order);

			// formatted order adjustments
			Element overallTotal = YRCXmlUtils.getChildElement(order,
					"OverallTotals");
			// A missing attribute or missing OverallTotals reads as 0 here, so the plain text
			// replaces the adjustments link whenever there is no header adjustment to open.
			if (YRCXmlUtils.getDoubleAttribute(overallTotal,
					"HeaderAdjustmentWithoutShipping") == 0) {
				hideOrShowControl(parent.lnkOrderAdjustments, false);
				hideOrShowControl(parent.txtOrderAdjustments, true);
				parent.pnlRoot.layout(true, true);
			}

		// The root panel is revealed only after the model and the adjustment controls are ready,
		// so partial data never shows.
		hideOrShowControl(parent.pnlRoot, true);
		}
        }

	}

	private void setOrderModel(Element order) {
		setModel("Order", order);
	}

	public Document getDocument(String apiName) {

		return null;
	}

 
	
  
	/**
	 * A null return means no dynamic value for that control.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "lnkOrderAdjustments")||
		YRCPlatformUI.equals(ctrlName, "txtOrderAdjustments")) {
			return getHeaderAdjustments(modelElement);
		}
		
		else if (YRCPlatformUI.equals(ctrlName, "lblDeliveryChargesValue")) {
			Element overallTotals = YRCXmlUtils.getChildElement(modelElement, "OverallTotals");
			double grandDeliveryCharges = YRCXmlUtils.getDoubleAttribute(overallTotals, "GrandDeliveryCharges");
			// A zero delivery charge excludes the whole delivery-charges composite and returns
			// null, so it is hidden, not shown as a zero amount.
			if(grandDeliveryCharges != 0)
				return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue("@UnitPrice",String.valueOf(grandDeliveryCharges)), currency, "@GrandDeliveryCharges");
			else{
				parent.excludeField("cmpstDeliveryCharges", true);
			}
		}		
		return null;

	}

private String getHeaderAdjustments(Element order) {
	Element overallTotal = YRCXmlUtils.getChildElement(order, "OverallTotals");
	return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue("@UnitPrice", overallTotal.getAttribute("HeaderAdjustmentWithoutShipping")), currency, "@HeaderAdjustmentWithoutShipping");
	
	}



	public void close() {
		parent.getShell().close();
	}

	/**
	 * returns quantity with UOM
	 *
	 * @param orderLine 
	 * 		The order line element
	 * @return the quantity
	 */
	public String getQuantity(Element orderLine) {
		// The quantity is formatted first and the UOM master list model is used to add the unit;
		// if that model is not loaded yet the result depends on YCDUnitOfMeasureUtils.
		String quantity = "";
		quantity = YRCFormatUtils.getFormattedValue("@OrderedQty", YRCXmlUtils
				.getAttribute(orderLine, "OrderedQty"));
		String uom = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
				orderLine, "Item"), "UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom,
				getModel("getItemUOMMasterList"));
	}

	/**
	 * This method returns formatted UnitPrice for order line.
	 *
	 * @param orderLine
	 * 		The order line element
	 * @return the unit price
	 */
	public String getUnitPrice(Element orderLine) {
		String unitPrice = "";
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine,"LineOverallTotals");
		// Lines priced for information only show "Included" when they are bundle components and a
		// blank in the adjustment, line price and extended price columns unless they are bundle
		// parents.
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(orderLine, "LinePriceInfo"), "IsLinePriceForInformationOnly");
		if (YCDBundleUtil.isBundleComponent(orderLine)) {
			if (isPriceForInfoOnly)
				return YRCPlatformUI.getString("Included");
			else
				unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals, "DisplayUnitPrice");
		} else if (YCDBundleUtil.isBundleParent(orderLine)) {
			// Parent and component prices are compared only when components are shown for this
			// enterprise.
			if (!isPriceForInfoOnly
					&& YCDApplicationContext.getInstance().isShowBundleComponents(enterpriseCode)) {
				String bundleUnitPrice = YRCXmlUtils.getAttribute(lineOverallTotals, "UnitPrice");
				unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals,"DisplayUnitPrice");
				// When the raw and display prices differ, both are shown through the
				// BundleParentUnitPrice pattern, e.g. display 80.00 with bundle price 100.00; when
				// they match, the single display price falls through to the common format.
				if (!YRCPlatformUI.equals(bundleUnitPrice, unitPrice)) {
					bundleUnitPrice = YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",bundleUnitPrice), currency);
					unitPrice = YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",unitPrice), currency);
					return YRCPlatformUI.getFormattedString("BundleParentUnitPrice",new String[] { unitPrice, bundleUnitPrice });
				}
			} else {
				unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals,"DisplayUnitPrice");
			}
		} else {
			unitPrice = YRCXmlUtils.getAttribute(lineOverallTotals,"DisplayUnitPrice");
		}
		return YRCPlatformUI.getFormattedCurrency(
				YRCFormatUtils.getFormattedValue("UnitPrice", unitPrice),
				currency);
	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	/**
	 * returns formatted adjustments on line
	 *
	 * @param orderline 
	 * 		The order line element.
	 * @return the adjustments
	 */
	public String getAdjustments(Element orderline) {
		Element linetotals = YRCXmlUtils.getChildElement(orderline,"LineOverallTotals");
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(orderline, "LinePriceInfo"), 
																	"IsLinePriceForInformationOnly");
		// This reads IsBundleParent directly from the line, while getUnitPrice uses YCDBundleUtil
		// for the same test.
		boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderline, "IsBundleParent");
		if (isPriceForInfoOnly && !isBundleParent)
			return "";
		return YCDFormatUtils.getFormattedCurrency(
				YRCFormatUtils.getFormattedValue("@UnitPrice", YRCXmlUtils
						.getAttribute(linetotals, "DisplayLineAdjustments")),
				currency, "@DisplayLineAdjustments");
	}

	/**
	 * Open the charges pop up for order.
	 */
	public void openChargesPopupForOrder() {		
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(input, "Order", null, null);		

		YCDChargesAndDiscountPopup orderAdjustmentsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(), 0, input);

		YRCDialog dialog = new YRCDialog(orderAdjustmentsPopup, 380, 250, YRCPlatformUI.getString("Order_Charges_and_Discounts"), "ApplicationTitleImage");

		dialog.open();
	}

	/**
	 * Open the charges pop up for line.
	 */
	public void openChargesPopupForLine() {		
		// Uses the first selected row only; this throws if nothing is selected.
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(input, "OrderLine", null, (Element)parent.tblOrderLine.getSelection()[0].getData());

		YCDChargesAndDiscountPopup orderAdjustmentsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(), 0, input);

		YRCDialog dialog = new YRCDialog(orderAdjustmentsPopup, 380, 250, YRCPlatformUI.getString("Line_Charges_and_Discounts"), "ApplicationTitleImage");

		dialog.open();
	}
	
	/**
	 * Checks whether the order line has non-zero line adjustments.
	 *
	 * @param orderLine the order line
	 * @return true if the line has adjustments
	 */
	public boolean hasLineAdjustments(Element orderLine) {
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine, "LineOverallTotals");
		// A missing attribute reads as 0, so that line gets no popup.
		if(YRCXmlUtils.getDoubleAttribute(lineOverallTotals, "DisplayLineAdjustments") != 0)
			return true;
		return false;
	}
	
	/**
	 * Get the line price for this order line.
	 *
	 * @param orderLine the order line
	 * @return the line price
	 */
	public String getLinePrice(Element orderLine){
		String linePrice ="";
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine,"LineOverallTotals");
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(orderLine, "LinePriceInfo"), "IsLinePriceForInformationOnly");
		boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLine, "IsBundleParent");
		if (isPriceForInfoOnly && !isBundleParent){
			linePrice = "";
			return "";
		}
		linePrice = YRCXmlUtils.getAttribute(lineOverallTotals,"DisplayLineTotalWithoutTaxes");		
		return YRCPlatformUI.getFormattedCurrency(
				YRCFormatUtils.getFormattedValue("@UnitPrice", linePrice),
				currency);
	}
	
	
	/**
	 * Get the extended price for this order line.
	 *
	 * @param orderLine the order line
	 * @return the extended price
	 */
	public String getExtendedPrice(Element orderLine){
		String linePrice ="";
		// Reads ComputedPrice, not LineOverallTotals, despite the variable name.
		Element lineOverallTotals = YRCXmlUtils.getChildElement(orderLine,"ComputedPrice");
		boolean isPriceForInfoOnly = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(orderLine, "LinePriceInfo"), "IsLinePriceForInformationOnly");
		boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLine, "IsBundleParent");
		if (isPriceForInfoOnly && !isBundleParent){
			linePrice = "";
			return "";
		}
		linePrice = YRCXmlUtils.getAttribute(lineOverallTotals,"ExtendedPrice");				
		return YRCPlatformUI.getFormattedCurrency(
				YRCFormatUtils.getFormattedValue("@UnitPrice", linePrice),
				currency);
	}	
	
}
