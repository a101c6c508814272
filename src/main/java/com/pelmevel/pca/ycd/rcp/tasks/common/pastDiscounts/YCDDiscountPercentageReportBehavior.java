package com.pelmevel.pca.ycd.rcp.tasks.common.pastDiscounts;

import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior for the Discount Percentage Report
 */
public class YCDDiscountPercentageReportBehavior extends
		YCDDiscountPercentageReportBaseBehavior {

	private Object input;
	private YCDDiscountPercentageReportHelper helper;
	private String formId;

	/**
	 * The input must be an Element. The same form id and input are also handed to the base
	 * behavior.
	 */
	public YCDDiscountPercentageReportBehavior(YCDDiscountPercentageReport parent, String formId,
			Object input, YCDDiscountPercentageReportHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
        this.formId=formId;
		
		setReportDescription();
	}

	/**
	 * Reads the BillToID of the input; the value is not used further
	 */
	private void setReportDescription() {
		Element elem=(Element)input;
		elem.getAttribute("BillToID");
	}

	/**
	 * YRCIStatusListener# handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as a failed call: it is only traced with its exception, and
		// no output is read.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "+formId + " page, ApiName "
					+ ctx.getApiName()+","+"Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId+ " page is disposed, ApiName "
					+ ctx.getApiName()+","+"Exception : ");

		} else if (ctx.getApiName().equals("")) {
			ctx.getOutputXml();

		}
	}

	/**
	 * YRCBehavior# getDocument(java.lang.String)
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * This method will close the Discount Percentage Report
	 */
	public void handleClose() {
		// This closes the whole shell that holds the report.
		parent.getShell().close();
	}

	/**
	 * This method displays an Error Message when the Discount Percentage
	 * Report cannot be accessed, and closes the report on OK
	 */
	public void invalidLoginWarning(){
		// The dialog is opened later on the UI thread. Its only button is Btn_Ok at index 0, so
		// that index closes the report.
		parent.getDisplay().asyncExec(new Runnable(){
			public void run() {
				String[] buttonTextKeys = { "Btn_Ok" };
				YCDOptionDialog dialog = new YCDOptionDialog("REPORT_INACCESSIBLE",
						"The_requested_report_Is_Currently_Unaccessible", buttonTextKeys,
						4, buttonTextKeys[0]);
				int result = dialog.getSelectedIndex();
				if (result == 0) {
					handleClose();
				}
			}
		});
	}

	/**
	 * This method sets the Record description for Discount Percentage Report
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		// Any other control name gets null.
		if (ctrlName.equals("lblDiscountPercentageDesc")) {
			return YRCPlatformUI
					.getFormattedString(
							"Discount_Percentage_Desc",
							new String[] {YCDItemUtils.getItemDisplay(modelElement,
									"DISPLAY") });
		
		}
		return null;
	}

	/**
	 * This method sets the input XML to the model
	 */
	public void setOrderLineModel() {
		// The OrderLine child of the input becomes the "OrderLine" model used by the bindings.
		Element elem=(Element)input;
		Element elemOrderLine=YRCXmlUtils.getChildElement(elem, "OrderLine");
		setModel("OrderLine", elemOrderLine);
	}

	
}
