/*
 * Backs a customer credentials screen whose input is an order XML element. getReport reads the
 * enterprise code and bill-to ID from that element. It adds the sales order document type and a
 * fixed 500 by 400 size, then builds an embedded report on the active shell from the input that
 * YCDEmbeddedReportUtils returns. openReport instead puts a YCDDisplayRevenueReport built on the
 * same input into a 550 by 510 dialog. Failed API calls, and calls that finish after the parent is
 * disposed, are traced.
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

public class YCDDisplayCustomerCredentialsBehavior extends
		YCDDisplayCustomerCredentialsBaseBehavior {
	/**
	 * Held here as well as in the superclass so getReport and openReport can use it; getReport
	 * casts it to Element, so any other input type throws ClassCastException there.
	 */
	private Object input;
	private YCDDisplayCustomerCredentialsHelper helper;
	private String formId;

	public YCDDisplayCustomerCredentialsBehavior(YCDDisplayCustomerCredentials parent,
			String formId, Object input,
			YCDDisplayCustomerCredentialsHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Null until getReport runs; each call to getReport replaces it with a new report.
	 */
	YCDEmbeddedReport customerReport = null;

	public void getReport() {
		Element elemOrder = (Element) input;
		

		HashMap<String, String> reportParams = new HashMap<String, String>();
		// Keys are the report's parameter names; the enterprise code and customer id come from
		// attributes of the input element.
		reportParams.put("Enterprise_Code", elemOrder
				.getAttribute("EnterpriseCode"));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType());
		
		reportParams.put("CustomerId", elemOrder.getAttribute("BillToID"));
		reportParams.put("width", "500");
		reportParams.put("height", "400");
		
		
		String serviceID =null;
		String reportName =null;
		
		serviceID = "SAA_YCD_GetCustomerAppeasementReport_9.0";
		reportName = "/Embedded Analytics/Customer Appeasement Report";
		Element reportInput = YCDEmbeddedReportUtils
				.getEmbeddedReportInput(reportName, serviceID, reportParams);
		
		customerReport = new YCDEmbeddedReport(Display.getDefault().getActiveShell(),
				0, reportInput);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 marks a failed call, and the context's exception is traced with the
		// form id and API name.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");

			} else {
				if (ctx.getApiName().equals("")) {
					Document outputDoc = ctx.getOutputXml();
				}
			}
		}
	}

	@Override
	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void openReport(){

		String title = YRCPlatformUI.getString("Customer_Credentials");
		// The revenue report composite gets the same input and is parented on the platform shell;
		// the dialog sizes it 550 wide by 510 high.
		YCDDisplayRevenueReport customerCred = new YCDDisplayRevenueReport(YRCPlatformUI.getShell(), SWT.NONE, input);
	    YRCDialog dialog = new YRCDialog(customerCred, 550, 510, title, "ApplicationTitleImage");
		dialog.open();
		
	}
	
}
