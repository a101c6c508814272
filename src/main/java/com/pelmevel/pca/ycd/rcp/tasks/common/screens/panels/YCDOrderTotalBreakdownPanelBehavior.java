/*
 * Feeds the order-total breakdown panel from a model named getCompleteOrderDetails_output.
 * setOrderDetails either stores the element it is given or, when that element lacks the currency
 * or any of five totals, calls getCompleteOrderDetails with a request that getDocument builds from
 * the input's OrderHeaderKey. handleApiCompletion stores the API result under the same model name,
 * but only if the call succeeded and the panel is still alive. evaluateDynamicBinding formats the
 * adjustments, grand total and profit margin for display. showLink swaps the grand-total link and
 * text box and enables the web-summary action to match; openWebSummary opens the pricing summary
 * dialog for the input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderTotalBreakdownPanelBehavior extends YCDOrderTotalBreakdownPanelBaseBehavior {
	private YCDOrderTotalBreakdownPanelHelper helper;
	private String formId;

	public YCDOrderTotalBreakdownPanelBehavior(YCDOrderTotalBreakdownPanel parent, String formId, Object input,
			YCDOrderTotalBreakdownPanelHelper helper) {
		super(parent, formId, input);
		setInputObject(input);

		this.helper = helper;
		this.formId = formId;
		// The panel starts in text-box mode, so the link and its web-summary action stay off until
		// showLink(true) is called.
		showLink(false); //show text box
	}

	public void setOrderDetails(Element eOrderDetails) {
		// Only one path runs: the API path fills the model later, in handleApiCompletion, while
		// the direct path fills it at once.
		if (isCallRequired(eOrderDetails))
			callApi("getCompleteOrderDetails", getDocument("getCompleteOrderDetails"));
		else
			setModel("getCompleteOrderDetails_output", eOrderDetails);
	}
	
	/**
	 * Returns true (fetch needed) for a void element, a void PriceInfo or Currency, or an
	 * OverallTotals that is missing or lacks any of its five totals. For example, an order that
	 * has a Currency and every total except GrandTax still triggers the call.
	 */
	private boolean isCallRequired(Element eInput){
		if(YRCPlatformUI.isVoid(eInput))
			return true;
		
		Element ePaymentInfo = YRCXmlUtils.getChildElement(eInput, "PriceInfo");
		if( YRCPlatformUI.isVoid(ePaymentInfo) ||
				YRCPlatformUI.isVoid(ePaymentInfo.getAttribute("Currency"))){
			return true;
		}
		
		Element eOverallTotal = YRCXmlUtils.getChildElement(eInput, "OverallTotals");
		if( !YRCPlatformUI.isVoid(eOverallTotal) &&
				(!YRCPlatformUI.isVoid(eOverallTotal.getAttribute("GrandTotal")) && 
						!YRCPlatformUI.isVoid(eOverallTotal.getAttribute("GrandAdjustmentsWithoutShipping")) && 
						!YRCPlatformUI.isVoid(eOverallTotal.getAttribute("HdrShippingCharges")) &&
						!YRCPlatformUI.isVoid(eOverallTotal.getAttribute("GrandTax")) && 
						!YRCPlatformUI.isVoid(eOverallTotal.getAttribute("LineSubTotal")))
				  ){
			return false;
		}
		
		return true;
	}
	
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure and is only traced. Output for a disposed parent is
		// traced and dropped, so no model is set on disposed widgets.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		} else {
			// Output i belongs to API name i, so a multi-API context is scanned by index and only
			// the getCompleteOrderDetails output is kept.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if ("getCompleteOrderDetails".equals(ctx.getApiNames()[i]))
					setModel("getCompleteOrderDetails_output", ctx.getOutputXmls()[i].getDocumentElement());
			}
		}
	}

	public Document getDocument(String apiName) {
		if ("getCompleteOrderDetails".equals(apiName)) {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			// The request carries only the input's OrderHeaderKey, so the input element must
			// already hold it.
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("RepriceOrder", "N");

			return eOrder.getOwnerDocument();
		}

		// Any other API name yields null, and getDocuments places that null at the same index in
		// its array.
		return null;
	}

	public Document[] getDocuments(String[] apiNames) {
		Document[] temp = new Document[apiNames.length];
		for (int i = 0; i < temp.length; i++)
			temp[i] = getDocument(apiNames[i]);
		return temp;
	}

	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		// Adjustments and grand total are read from the stored model by XPath and formatted in the
		// order's own currency. The profit margin below reads from the modelElement argument
		// instead.
		if("txtAdjustments".equals(ctrlName)){
			return YCDFormatUtils.getFormattedCurrency(YRCXmlUtils.getAttributeValue(getModel("getCompleteOrderDetails_output"), "/Order/OverallTotals/@GrandAdjustmentsWithoutShipping"),
					YRCXmlUtils.getAttributeValue(getModel("getCompleteOrderDetails_output"), "/Order/PriceInfo/@Currency"), "@GrandAdjustmentsWithoutShipping");
		} else if("lnkOrderTotal".equals(ctrlName)){
			return YCDFormatUtils.getFormattedCurrency(YRCXmlUtils.getAttributeValue(getModel("getCompleteOrderDetails_output"), "/Order/OverallTotals/@GrandTotal"),
					YRCXmlUtils.getAttributeValue(getModel("getCompleteOrderDetails_output"), "/Order/PriceInfo/@Currency"), "@GrandTotal");
		} else if("txtPercentProfitMargin".equals(ctrlName)){
			Element eOverallTotals = YRCXmlUtils.getChildElement(modelElement, "OverallTotals");
			if(!YRCPlatformUI.isVoid(eOverallTotals) && !YRCPlatformUI.isVoid(eOverallTotals.getAttribute("PercentProfitMargin"))){
				return YRCPlatformUI.getFormattedString("Percent_Display", new String[]{YRCFormatUtils.getFormattedValue("@PercentProfitMargin", String.valueOf(YRCXmlUtils.getDoubleAttribute(eOverallTotals, "PercentProfitMargin")))});
			} else {
				// When OverallTotals or PercentProfitMargin is absent, the margin shows as 0.00
				// rather than blank.
				return YRCPlatformUI.getFormattedString("Percent_Display", new String[]{"0.00"});
			}
		} 
		// Controls not named above get null.
		return null;
	}
	
    public void openWebSummary(){
		// DocumentType is copied from the fetched order into the input only when the input lacks
		// it, and before the summary screen is built from that input.
		if(YRCPlatformUI.isVoid(getInputElement().getAttribute("DocumentType"))){
			getInputElement().setAttribute("DocumentType", getModel("getCompleteOrderDetails_output").getAttribute("DocumentType"));
		}
		YCDOrderPricingSummary pricingSummary = new YCDOrderPricingSummary(YRCPlatformUI.getShell(), SWT.NONE, getInputObject());
		YRCDialog dialog = new YRCDialog(pricingSummary, 650, 375, YRCPlatformUI.getString("Sub_Total_Popup_Title"), "ApplicationTitleImage");
		dialog.open();
		return ;    	
    }
	
    public void showLink(boolean show){
		// lnkOrderTotal gets show and txtGrandTotal gets its negation, so the two always toggle
		// opposite each other.
		hideOrShowControl(parent.lnkOrderTotal, show);
		hideOrShowControl(parent.txtGrandTotal, !show);
		
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDOrderTotalBreakdownWebSummaryAction", show);
		// layout(true, true) lays out pnlBody and all its descendants again, so the newly shown
		// control gets its space.
		parent.pnlBody.layout(true, true);
    }
}
