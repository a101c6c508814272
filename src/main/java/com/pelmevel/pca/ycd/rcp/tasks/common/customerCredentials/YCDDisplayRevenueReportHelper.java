/*
 * Supplies the revenue report screen with its embedded customer report. When the screen asks to
 * embed cstmEmbeddedReport, the report is built from the order element input and the cache
 * manager's customer organization. setReport instead adopts a report built elsewhere and moves it
 * onto pnlRoot. Both paths name the control cstmEmbeddedReport and give it fill-both grid data.
 * getBrowser returns the browser captured during embedding.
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

@SuppressWarnings("unused")
public class YCDDisplayRevenueReportHelper {

	private Object input;
	private YCDDisplayRevenueReport parent;
	private String formid;
	private YCDDisplayRevenueReportBehavior behavior;
	/**
	 * Set only by embedExistingScreen; setReport leaves it unchanged, so getBrowser returns null
	 * when the report was only adopted.
	 */
	private Browser screen;
	/** Constructor */
	public YCDDisplayRevenueReportHelper(YCDDisplayRevenueReport parent, String FORM_ID,Object input) {
		this.parent=parent;
		this.formid=FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDDisplayRevenueReportBehavior behavior) {
		this.behavior=behavior;
	}
	
	void screenInitialized() {
		
	}
	
	void bindingRegistered() {
		
	}

	public boolean setFocus() {
		// Reports success without moving focus.
		return true;
	}
	
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {
			
		}
	}
	
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite comp, String controlName) {
		
	
		// The input must be an order Element with a PriceInfo child, whose Currency attribute is
		// read below.
		Element elemOrder=(Element)input;
		
		// This local shadows the Browser field, which is set to the report's browser once built.
		YCDEmbeddedReport screen=null;
		
		HashMap<String, String> reportParams = new HashMap<String, String> ();
		// behavior is passed to the cache manager, so setBehavior should already have been called
		// when the screen embeds.
		reportParams.put("Customer_Org_Code", YCDApplicationContext.getInstance().getCacheManager().getCustomerMasterOrganizationCode(elemOrder.getAttribute("EnterpriseCode"), behavior));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getSalesOrderDocumentType() );			
		reportParams.put("CustomerId", elemOrder.getAttribute("BillToID"));
		reportParams.put("width", "500");
		reportParams.put("height", "400");
		reportParams.put("Currency", YRCXmlUtils.getChildElement(elemOrder, "PriceInfo").getAttribute("Currency"));
		reportParams.put("CAMOrganization", elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("CAMDocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType() );

		
		String serviceID = null;
		String reportName= null;
		
		// Only cstmEmbeddedReport builds a report; for any other name screen stays null, the block
		// below is skipped and comp is left empty.
		if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReport")) {
			serviceID = "SAA_YCD_GetCustomerAppeasementReport_9.0";
			reportName = "/Embedded Analytics/Customer Appeasement Report";
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName,serviceID,reportParams);
			screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
			// The parent's field and the browser field are both updated here, so later calls see
			// the new report.
			parent.cstmEmbeddedReport = screen;
			this.screen = screen.getBrowser();
		}

		if (screen!=null) {
			screen.setData("name", controlName);
			// FILL alignment plus excess grab in both directions makes the report take all spare
			// space in its grid cell.
			GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		}
	}
	
	public Browser getBrowser() {
		return screen;
	}

	public void setReport(YCDEmbeddedReport customerReport) {
		// Moves an existing report onto pnlRoot through SWT re-parenting, then names it and sets
		// fill layout data the same way embedding does.
		customerReport.setParent(parent.pnlRoot);
		parent.cstmEmbeddedReport=customerReport;
		parent.cstmEmbeddedReport.setData("name","cstmEmbeddedReport");
		GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
		parent.cstmEmbeddedReport.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		// Lays out pnlRoot and all its descendants so the moved report is sized and positioned.
		parent.pnlRoot.layout(true, true);
		
	}

}
