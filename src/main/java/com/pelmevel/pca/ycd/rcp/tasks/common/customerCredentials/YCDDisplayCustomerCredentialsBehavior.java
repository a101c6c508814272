/*
 * Backs the customer credentials screen: it builds embedded-report parameters from the order
 * element passed as input, opens the revenue report screen in a dialog, and traces API
 * completions. The input is cast to a DOM Element in getReport, so it must be one there. getReport
 * keeps its result in customerReport, while openReport builds a separate YCDDisplayRevenueReport
 * from the same input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDEmbeddedReportUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDDisplayCustomerCredentialsBehavior extends YCDDisplayCustomerCredentialsBaseBehavior {

	private Object input;
	private YCDDisplayCustomerCredentialsHelper helper;
	private String formId;
	/**
	 * Null until getReport runs; afterwards it holds the most recently built report.
	 */
	YCDEmbeddedReport customerReport = null;

	/** Constructor */
	public YCDDisplayCustomerCredentialsBehavior(YCDDisplayCustomerCredentials parent, String formId, Object input, YCDDisplayCustomerCredentialsHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	public void getReport() {

		// Fails with ClassCastException if the input is not an Element.
		Element elemOrder=(Element)input;



		HashMap<String, String> reportParams = new HashMap<String, String> ();
		// EnterpriseCode feeds both Enterprise_Code and CAMOrganization, BillToID becomes
		// CustomerId, and the size is fixed at 500 by 400, passed as strings.
		reportParams.put("Enterprise_Code", elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getSalesOrderDocumentType() );			
		reportParams.put("CustomerId", elemOrder.getAttribute("BillToID"));
		reportParams.put("width", "500");
		reportParams.put("height", "400");
		reportParams.put("CAMOrganization", elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("CAMDocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType() );


		String serviceID = null;
		String reportName= null;
			serviceID = "SAA_YCD_GetCustomerAppeasementReport_9.0";
			reportName = "/Embedded Analytics/Customer Appeasement Report";


		Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName,serviceID,reportParams);
		// The report is parented on the default display's current active shell rather than on this
		// screen.
		customerReport = new YCDEmbeddedReport(Display.getDefault().getActiveShell(), SWT.NONE, reportInput);


	}

	/**Traces failed API calls and calls completing after the screen
	 * has been disposed.
	 */ 
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as failure and traced with its exception; a disposed screen
		// is also traced and skipped, so no widget is touched after disposal.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;

		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		}
		@SuppressWarnings("unused")
		String apiName = null;
		if ((apiName = ctx.getApiName()).equals("")) {
			@SuppressWarnings("unused")
			Document retDoc = ctx.getOutputXml();
		}
	}
	
	/**Returns no document for any API.
	 */ 
	public Document getDocument(String apiName) {
		return null;
	}
	
	public void openReport() {
		// The title comes from the Customer_Credentials resource key, and the dialog is sized 550
		// by 510.
		String title="";
		title=YRCPlatformUI.getString("Customer_Credentials");
		YCDDisplayRevenueReport report = new YCDDisplayRevenueReport(YRCPlatformUI.getShell(), SWT.NONE, input);
		YRCDialog dialog = new YRCDialog(report,550,510, title, "ApplicationTitleImage");
		dialog.open();
	}
	

}
