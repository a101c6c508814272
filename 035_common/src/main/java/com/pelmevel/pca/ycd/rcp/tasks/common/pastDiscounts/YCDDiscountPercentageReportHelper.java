/*
 * Builds and places the embedded analytics reports shown for a quote's order line, using the
 * Element passed in as input. Both embed methods read the enterprise code, the quote document type
 * and the item ID and unit of measure from the OrderLine's ItemDetails into a parameter map, then
 * create a YCDEmbeddedReport in the given composite. The industry report is built when the screen
 * is first created, while the category report is built by widgetSelected the first time its tab is
 * chosen, guarded by isCategoryLoaded. Each new report is stored on the parent screen's matching
 * field, and setIndustry can instead move an already-built industry report into the industry
 * panel.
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

public class YCDDiscountPercentageReportHelper {

	/**
	 * Cast to Element in both embed methods and expected to hold an OrderLine child with
	 * ItemDetails, so any other input type fails with a ClassCastException there.
	 */
	private Object input;

	private YCDDiscountPercentageReport parent;

	private String formid;

	private YCDDiscountPercentageReportBehavior behavior;

	private Browser screen;
   
    /**
     * Set once the category report has been built and never reset, so each helper embeds the
     * category report at most once.
     */
    private boolean isCategoryLoaded = false;
	public YCDDiscountPercentageReportHelper(YCDDiscountPercentageReport parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDDiscountPercentageReportBehavior behavior) {
		this.behavior = behavior;

		// The OrderLine model is pushed as soon as the behavior is attached, so this must be
		// called before any binding reads OrderLine.
		behavior.setOrderLineModel();
	}

	// Functions which require Instance should be added in this method.
	void screenInitialized() {
	}

	// Functions which require Binding should be added in this method.
	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;
	}

	/**
	 * Every control gets style 0.
	 */
	public int getStyle(String controlName) {
		// Pass style constants to change the behavior of the binding
		// (e.g.SWT.DROP_DOWN). Pass '0' if none are required.
		int style = 0;
		return style;
	}

	// Embeds the industry report at start; the category report is loaded later when its tab is selected
	public void embedExistingScreen(Composite comp, String controlName) {

		Element elemOrder=(Element)input;
		
		Element elemOrderLine=YRCXmlUtils.getChildElement(elemOrder, "OrderLine");
		YCDEmbeddedReport screen=null;
		HashMap<String,String> reportParams = new HashMap<String,String>();
		String serviceID=null;
		String reportName=null;
		// These parameters are shared by both reports; only the industry report adds CustomerId,
		// taken from the input's BillToID.
		reportParams.put("Enterprise_Code",elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		reportParams.put("ItemId",YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("ItemID"));
		reportParams.put("UOM", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("UnitOfMeasure"));
		reportParams.put("width", "500");
		reportParams.put("height", "300");
		
		// For the category control, no report is built here and the parent's reference is cleared,
		// so screen stays null and the layout step below is skipped, leaving the panel empty until
		// the tab is selected.
		if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForCategory")) {
			parent.cstmEmbeddedReportForCategory = null;
			
		}else if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForIndustry")) {
			serviceID = "SAA_getIndustryDiscountAdvisorGraph_9.1";
			reportName="/Embedded Analytics/Quote Adviser Report By Industry";
			reportParams.put("CustomerId",((Element)input).getAttribute("BillToID"));
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(
					reportName, serviceID, reportParams);
			
		     screen = new YCDEmbeddedReport(comp, SWT.NONE,reportInput);
		
			parent.cstmEmbeddedReportForIndustry = screen;
		} 
		
		
		
		// Only the industry branch reaches this point with a report; any other control name leaves
		// screen null.
		if(screen!=null){
			screen.setData("name", controlName);
			// FILL alignment with grabbing of excess space lets the report take the whole cell of
			// its panel in both directions.
			GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		}
	}
	
	/**
	 * Builds the same parameters as embedExistingScreen but creates a report for either control
	 * name, and is called from widgetSelected for the category tab.
	 */
	public void embedExistingScreen2(Composite comp, String controlName) {

		Element elemOrder=(Element)input;
		
		Element elemOrderLine=YRCXmlUtils.getChildElement(elemOrder, "OrderLine");
		YCDEmbeddedReport screen=null;
		HashMap<String,String> reportParams = new HashMap<String,String>();
		String serviceID=null;
		String reportName=null;
		reportParams.put("Enterprise_Code",elemOrder.getAttribute("EnterpriseCode"));
		reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		reportParams.put("ItemId",YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("ItemID"));
		reportParams.put("UOM", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("UnitOfMeasure"));
		reportParams.put("width", "500");
		reportParams.put("height", "300");
		
		if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForCategory")) {
			
			// The category report gets no CustomerId, so it is keyed only by enterprise, document
			// type, item and unit of measure.
			serviceID = "SAA_getCategoryDiscountAdvisorGraph_9.1";
			reportName="/Embedded Analytics/Quote Adviser Report By Category";
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(
					reportName, serviceID, reportParams);
			
		     screen = new YCDEmbeddedReport(comp, SWT.NONE,reportInput);
			
		     parent.cstmEmbeddedReportForCategory = screen;
	} else if (YRCPlatformUI.equals(controlName, "cstmEmbeddedReportForIndustry")) {
		     serviceID = "SAA_getIndustryDiscountAdvisorGraph_9.1";
			reportName="/Embedded Analytics/Quote Adviser Report By Industry";
			reportParams.put("CustomerId",((Element)input).getAttribute("BillToID"));
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(
					reportName, serviceID, reportParams);
			
		     screen = new YCDEmbeddedReport(comp, SWT.NONE,reportInput);
		     parent.cstmEmbeddedReportForIndustry=screen;
		     
	}
		// Tags the new report with its control name, as the first embed method does.
		screen.setData("name", controlName);
		GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
		screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);

		
	}
	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnClosebd, String value) {
	}

	public Browser getBrowser() {
		return screen;
	}

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblDiscountPercentageDescbd, String value) {
	}
    public void widgetSelected(SelectionEvent e, String value) {
		
	// The tab's visible text, not its index, decides which report to load.
	TabItem item = (TabItem) e.item;
	String text = item.getText();
	// Selecting Industry does nothing, because that report was embedded when the screen was built.
	if(!YRCPlatformUI.equals(text,"Industry") ){
		// the category report is embedded only the first time its tab is selected
		if(YRCPlatformUI.equals(text,"Category") && !isCategoryLoaded){
			embedExistingScreen2(parent.pnlCategory,"cstmEmbeddedReportForCategory");
			// Laying out the panel's parent with all descendants sizes the newly created report;
			// without it the new child would not be sized until some later layout.
			parent.pnlCategory.getParent().layout(true, true);
			isCategoryLoaded = true;
		}
	}
	}
    /**
     * Moves an already-built industry report into the industry panel, replaces the parent's
     * reference with it, and gives it the same fill layout data the embed methods use.
     */
    public void setIndustry(YCDEmbeddedReport industryReport) {
    	industryReport.setParent(parent.pnlIndustry);
    	parent.cstmEmbeddedReportForIndustry=industryReport;
    		GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
    		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
    		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
    		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
    		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
    		parent.cstmEmbeddedReportForIndustry.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
		// Relayout after reparenting so the moved report is sized in its new panel.
		parent.pnlIndustry.getParent().layout(true, true);
	}

}
