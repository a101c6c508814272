/*
 * Shows a customer revenue report in an embedded browser. setupBrowser registers this object as
 * the browser handler, and execute then loads getURL into the helper's browser. getURL builds a
 * base address from the web app integrator's connection config and appends a report page path with
 * the input's BillToID and EnterpriseCode. invalidLoginWarning shows an option dialog on the UI
 * thread and closes the shell when its single button is chosen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials;

import com.pelmevel.pca.ycd.rcp.common.YCDYantraWebappIntegrator;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.IYRCBrowserHandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDDisplayRevenueReportBehavior extends
		YCDDisplayRevenueReportBaseBehavior implements IYRCBrowserHandler {
	private Object input;
	private YCDDisplayRevenueReportHelper helper;
	private String formId;

	public YCDDisplayRevenueReportBehavior(YCDDisplayRevenueReport parent,
			String formId, Object input, YCDDisplayRevenueReportHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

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

	private void setupBrowser() {
		YRCWebAppUtils.setupBrowser("COM.Console", parent.getHelper()
				.getBrowser(), this);
	}

	@Override
	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void close() {
		// Closes the whole shell that hosts the report, not only this composite.
		parent.getShell().close();
	}

	public String getURL() {
		StringBuffer baseURL =getBaseUrl();
		
		String customerID = YRCXmlUtils.getAttribute((Element) input, "BillToID");
		String enterpriseCode = YRCXmlUtils.getAttribute((Element) input, "EnterpriseCode");
		// Example: BillToID C1 and EnterpriseCode E1 append
		// /console/cms_reportdata.jsp?Customer=C1&EnterpriseCode=E1&ReportName=Customer Revenue
		// Report to the base address.
		baseURL.append("/console/cms_reportdata.jsp?Customer=" + customerID +"&EnterpriseCode="+enterpriseCode+
				"&ReportName=Customer Revenue Report");
		
		return baseURL.toString();
	}

	/**
	 * Returns null when there is no connection config or no BaseUrl; otherwise it joins protocol,
	 * host, optional port and web app context in that order.
	 */
	private StringBuffer getBaseUrl() {

		Element eConnectionInfo = YCDYantraWebappIntegrator.getInstance()
				.getConfigElement();
		if (YRCPlatformUI.isVoid(eConnectionInfo)) {
			return null;
		}
		StringBuffer temp = new StringBuffer();

		// Add protocol
		if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("Protocol"))) {
			temp.append(eConnectionInfo.getAttribute("Protocol"));
			temp.append("://");
		} else {
			temp.append("http://");
		}

		// Add Base URL
		if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("BaseUrl"))) {

			temp.append(eConnectionInfo.getAttribute("BaseUrl"));
		} else {
			return null;
		}

		// add port number
		if (!YRCPlatformUI
				.isVoid(eConnectionInfo.getAttribute("PortNumber"))
				&& !YRCPlatformUI.equals(eConnectionInfo
						.getAttribute("PortNumber"), "80")) {
			temp.append(":");
			temp.append(eConnectionInfo.getAttribute("PortNumber"));
		}

		// Web App Context
		if (!YRCPlatformUI
				.isVoid(eConnectionInfo.getAttribute("WebAppContext"))) {
			// Adds a leading slash only when the context lacks one, so the context always joins
			// the host with exactly one slash.
			if(!eConnectionInfo.getAttribute("WebAppContext").startsWith("/"))
			{
				temp.append("/");
			}
			temp.append(eConnectionInfo.getAttribute("WebAppContext"));
		}
		

		return temp;
	}

	public void execute(YRCWebAppStatus appStatus) {
		helper.getBrowser().setUrl(getURL());

	}

	public void invalidLoginWarning() {
		// asyncExec runs the dialog on the display's UI thread, so this method may be called from
		// another thread.
		this.parent.getDisplay().asyncExec(new Runnable() {
			public void run() {
				String[] buttonTextKeys = { "Btn_Ok" };
				YCDOptionDialog dialog = new YCDOptionDialog(
						"REPORT_INACCESSIBLE", "The_requested_report_Is_Currently_Unaccessible", buttonTextKeys, 4, buttonTextKeys[0]);
				int result = dialog.getSelectedIndex();
				// The dialog has one button, so index 0 means it was pressed and the report shell
				// is closed.
				if (result == 0) {
					YCDDisplayRevenueReportBehavior.this.close();
				}
			}
		});
	}
}
