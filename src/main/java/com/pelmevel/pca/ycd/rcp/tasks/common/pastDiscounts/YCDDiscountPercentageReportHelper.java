/*
 * Builds embedded analytics report widgets for a discount-percentage screen from an order element
 * that carries an OrderLine with ItemDetails. embedExistingScreen creates the industry report
 * straight away and clears the category slot on the parent screen. The category report is built on
 * demand: the first time the "Category" tab is selected, widgetSelected calls embedExistingScreen2
 * and sets isCategoryLoaded so that the report is not built again. Each report gets a GridData
 * that fills and grabs all of the space in its panel. setIndustry moves an existing industry
 * report into the parent's industry panel instead of building a new one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.pastDiscounts;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDEmbeddedReportUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabItem;
import org.w3c.dom.Element;

/**
 * Code for EmbeddedReport
 */
public class YCDDiscountPercentageReportHelper {

	/**
	 * The order element; both embed methods cast it to Element and read its OrderLine/ItemDetails
	 * child.
	 */
	private Object input;

	private YCDDiscountPercentageReport parent;

	private String formid;

	private YCDDiscountPercentageReportBehavior behavior;

	private Browser screen;

	/**
	 * Set once the category report has been built, so later tab selections do not build it again.
	 */
	private boolean isCategoryLoaded = false;

	public YCDDiscountPercentageReportHelper(YCDDiscountPercentageReport parent, String FORM_ID, Object input) {

		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDDiscountPercentageReportBehavior behavior) {
		this.behavior = behavior;
		// The order line model is set up as soon as the behavior is attached.
		this.behavior.setOrderLineModel();
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}


	public boolean setFocus() {
		return true;

	}

	public int getStyle(String controlName) {
		// Every control is given the default style, whatever its name.
		return SWT.NONE;
	}

	

	public void embedExistingScreen(Composite comp, String controlName) {
		Element elemOrder = (Element) input;
		// The order must have an OrderLine whose ItemDetails child exists, because the parameter
		// lines read ItemID and UnitOfMeasure from it directly.
		Element elemOrderLine = YRCXmlUtils.getChildElement(elemOrder, "OrderLine");
		YCDEmbeddedReport screen = null;
		// CAMParameters are general parameters for the reports.
		HashMap<String, String> reportParams = new HashMap<String, String>();
		// The enterprise code and quote document type are each passed twice, under the report's
		// own keys and under the CAM keys.
		reportParams.put("Enterprise_Code", elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		reportParams.put("ItemId", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("ItemID"));
		reportParams.put("UOM", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("UnitOfMeasure"));
		// The size is passed as strings: 500 wide and 300 high.
		reportParams.put("width", "500");
		reportParams.put("height", "300");
		reportParams.put("CAMOrganization", elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("CAMDocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());

		String serviceID = null;
		String reportName = null;
		if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForCategory")) {
			// The category report is embedded later, when its tab is selected
			parent.cstmEmbeddedReportForCategory=null;
		} else if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForIndustry")) {
			serviceID = "SAA_getIndustryDiscountAdvisorGraph_9.1";
			reportName = "/Embedded Analytics/Quote Adviser Report By Industry";
			// Only the industry report is scoped to a customer, through the order's BillToID.
			reportParams.put("CustomerId", ((Element) input).getAttribute("BillToID"));
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName, serviceID, reportParams);
			screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
			parent.cstmEmbeddedReportForIndustry = screen;
		}
		// Only the industry branch assigns a report, so the category call and any other name reach
		// no layout code.
		if (screen != null) {
			screen.setData("name", controlName);

			GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		}
	}

	/**
	 * Same parameters as embedExistingScreen, but here the category name builds the category
	 * report at once, with no CustomerId parameter.
	 */
	public void embedExistingScreen2(Composite comp, String controlName) {
		Element elemOrder = (Element) input;
		Element elemOrderLine = YRCXmlUtils.getChildElement(elemOrder, "OrderLine");
		YCDEmbeddedReport screen = null;
		// CAMParameters are general parameters for the reports.
		HashMap<String, String> reportParams = new HashMap<String, String>();
		reportParams.put("Enterprise_Code", elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		reportParams.put("ItemId", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("ItemID"));
		reportParams.put("UOM", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("UnitOfMeasure"));
		reportParams.put("width", "500");
		reportParams.put("height", "300");
		reportParams.put("CAMOrganization", elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("CAMDocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		
		String serviceID = null;
		String reportName = null;
		if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForCategory")) {
			// Example: "cstmEmbeddedReportForCategory" selects the category service and report
			// path, and the new widget is stored in parent.cstmEmbeddedReportForCategory.
			serviceID = "SAA_getCategoryDiscountAdvisorGraph_9.1";
			reportName = "/Embedded Analytics/Quote Adviser Report By Category";
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName, serviceID, reportParams);
			screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
			parent.cstmEmbeddedReportForCategory = screen;
		} else if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForIndustry")) {
			serviceID = "SAA_getIndustryDiscountAdvisorGraph_9.1";
			reportName = "/Embedded Analytics/Quote Adviser Report By Industry";
			reportParams.put("CustomerId", ((Element) input).getAttribute("BillToID"));
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName, serviceID, reportParams);
			screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
			parent.cstmEmbeddedReportForIndustry = screen;
		} 		
		// The name and the fill layout match the ones given to the industry report in
		// embedExistingScreen.
		screen.setData("name", controlName);

		GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
		screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd, String attributeName) {
	}

	public Browser getBrowser() {
		return screen;
	}

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblDiscountPercentageDescbd, String attributeName) {
	}


	
	public void widgetSelected(SelectionEvent e, String controlName) {
		// e.item is cast to TabItem, so this handler expects selection events that come from a tab
		// folder.
		TabItem item = (TabItem) e.item;
      String text = item.getText();
      // The match is on the visible tab text "Category", and it only acts while isCategoryLoaded
      // is false.
      if(YRCPlatformUI.equals(text, "Category") && isCategoryLoaded==false){
    	  embedExistingScreen2(parent.pnlCategory, "cstmEmbeddedReportForCategory");
    	  // The panel's parent is laid out again so the newly created report gets a size.
    	  parent.pnlCategory.getParent().layout(true,true);
    	  // The flag is set after embedding, so every later selection of the tab skips this block.
    	  isCategoryLoaded=true;
    	  
      }
	}

	public void setIndustry(YCDEmbeddedReport industryReport){
		// The given report is moved under pnlIndustry and stored as the parent's industry report,
		// then given the same fill layout as a newly built one.
		industryReport.setParent(parent.pnlIndustry);
		parent.cstmEmbeddedReportForIndustry = industryReport;
		GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
		parent.cstmEmbeddedReportForIndustry.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		// The layout of the industry panel's parent is redone so the moved report is sized in its
		// new place.
		parent.pnlIndustry.getParent().layout(true, true);
	}
}
