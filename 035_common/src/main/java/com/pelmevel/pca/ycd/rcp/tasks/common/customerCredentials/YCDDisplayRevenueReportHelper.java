/*
 * Builds the embedded Customer Appeasement report for a YCDDisplayRevenueReport screen and places
 * it in the parent's layout. embedExistingScreen reads the order Element given at construction,
 * gathers report parameters from its attributes and the application context, creates the report,
 * stores it on the parent and keeps its browser for getBrowser. setReport instead adopts a report
 * built elsewhere, moving it into the parent's root panel and laying that panel out again. The
 * behavior passed to the cache lookup is whatever setBehavior last stored, so it is null if
 * setBehavior has not run yet.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDEmbeddedReportUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDDisplayRevenueReportHelper {

	/**
	 * Cast to Element in embedExistingScreen, so it must be an order element carrying
	 * EnterpriseCode, BillToID and a PriceInfo child with Currency.
	 */
	private Object input;
	private YCDDisplayRevenueReport parent;
	private String formid;
	private YCDDisplayRevenueReportBehavior behavior;
	/**
	 * Set only by embedExistingScreen; setReport does not update it, so after setReport getBrowser
	 * still returns the earlier browser or null.
	 */
	private Browser screen;

	public YCDDisplayRevenueReportHelper(YCDDisplayRevenueReport parent,
			String FORM_ID, Object input) {
		super();
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDDisplayRevenueReportBehavior behavior) {
		this.behavior = behavior;
	}


	/**
	 * This function will be called after the screen is initialized
	 */
	void screenInitialized() {
	}

	/**
	 * This function will be called after the binding of the controls
	 */
	void bindingRegistered() {

	}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {
		}
	}

	public int getStyle(String controlName) {

		int style = SWT.NONE;
		return style;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

		Element elemOrder = (Element) input;
		YCDEmbeddedReport screen = null;
		HashMap<String, String> reportParams = new HashMap<String, String>();

		reportParams.put("Customer_Org_Code", YCDApplicationContext
				.getInstance().getCacheManager()
				.getCustomerMasterOrganizationCode(
						elemOrder.getAttribute("EnterpriseCode"), behavior));
		reportParams.put("Document_Type_Code", YCDApplicationContext
				.getInstance().getSalesOrderDocumentType());
		reportParams.put("CustomerId", elemOrder.getAttribute("BillToID"));
		// Size hints go to the report service as strings, like every other parameter in this map.
		reportParams.put("width", "500");
		reportParams.put("height", "400");
		reportParams.put("Currency",YRCXmlUtils.getChildElement (elemOrder, "PriceInfo").getAttribute("Currency"));


		// Customer Appeasement Report
		String serviceID = null;
		String reportName = null;

		// Only the control named cstmEmbeddedReport produces a report; for any other name screen
		// stays null, nothing is placed and the browser field is left unchanged.
		if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReport")) {
			serviceID = "SAA_YCD_GetCustomerAppeasementReport_9.0";
			reportName = "/Embedded Analytics/Customer Appeasement Report";
			Element reportInput = YCDEmbeddedReportUtils
					.getEmbeddedReportInput(reportName, serviceID, reportParams);
			screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
			parent.cstmEmbeddedReport = screen;
			this.screen = screen.getBrowser();
		} 

		if (screen != null) {
			screen.setData("name", controlName);

			// Filling and grabbing space in both directions lets the report take the whole grid
			// cell instead of its preferred size.
			GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();

			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		}
	}

	/**
	 * The embedded report's browser, once embedExistingScreen has built it; null before.
	 */
	public Browser getBrowser() {
		return screen;
	}

	/**
	 * Moves an existing report into parent.pnlRoot, registers it under the same field and name
	 * that embedExistingScreen uses, and gives it the same fill layout.
	 */
	public void setReport(YCDEmbeddedReport customerReport) {
		customerReport.setParent(this.parent.pnlRoot);
		this.parent.cstmEmbeddedReport = customerReport;
		this.parent.cstmEmbeddedReport.setData("name", "cstmEmbeddedReport");
		GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
		this.parent.cstmEmbeddedReport
				.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		// Both flags set means cached sizes are discarded and every descendant is laid out again,
		// so the adopted report is sized in its new parent.
		this.parent.pnlRoot.layout(true, true);
	}

}
