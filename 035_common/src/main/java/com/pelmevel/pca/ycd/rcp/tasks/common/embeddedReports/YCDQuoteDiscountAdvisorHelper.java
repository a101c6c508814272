/*
 * Builds the embedded report widgets for the discount advisor screen and supplies the per-control
 * hooks that the screen calls while it is built. The screen creates this object first and passes
 * in its input. It then calls embedExistingScreen once per report tab. Each call reads the order
 * element, fills a fresh report parameter map, creates the report widget and writes it back into
 * the screen's field. The behavior is attached only after the screen has finished construction,
 * through setBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDEmbeddedReportUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

	public class YCDQuoteDiscountAdvisorHelper{
	private YCDQuoteDiscountAdvisor parent;
	private String formid;
	private YCDQuoteDiscountAdvisorBehavior behavior;
	/**
	 * Held as Object but cast to an Element when a report is embedded, so it must be an order
	 * element with an OrderLine child that itself has an ItemDetails child.
	 */
	private Object input;
	public YCDQuoteDiscountAdvisorHelper(YCDQuoteDiscountAdvisor parent, String FORM_ID, Object input){
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDQuoteDiscountAdvisorBehavior behavior){
		this.behavior = behavior;
	}

	void screenInitialized(){
	}
		
	void bindingRegistered(){
	}
	
	public boolean setFocus(){
		return true;
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName){
	}
	
	void focusGained(TypedEvent e, String ctrlName){
	}
	public int getStyle(String controlName){
		int style = SWT.NONE;
		return style;
	}
		
	public void embedExistingScreen(Composite comp, String controlName){
		Element elemOrder = (Element)input;
		Element elemOrderLine = YRCXmlUtils.getChildElement(elemOrder, "OrderLine");
		YCDEmbeddedReport screen = null;
		
		// Both reports share these parameters: the order's enterprise code, the quote document
		// type from the application context, and the item ID and unit of measure from the
		// OrderLine's ItemDetails.
		HashMap<String, String> reportParams = new HashMap<String, String> ();
		reportParams.put("Enterprise_Code", elemOrder.getAttribute("EnterpriseCode"));
		String orderDocType = YCDApplicationContext.getInstance().getQuoteOrderDocumentType();
		reportParams.put("Document_Type_Code", orderDocType);
		reportParams.put("ItemId", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("ItemID"));
		reportParams.put("UOM", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails").getAttribute("UnitOfMeasure"));
		
		// controlName must be one of the two report control names, because only these branches
		// assign screen and the lines after the branch use it.
		if(YRCPlatformUI.equals(controlName, "cstmYCDQuoteDiscountAdvisorIndustryReport"))
		{
			// Only the industry report gets a CustomerId, taken from the order's BillToID. The map
			// is built anew on each call, so this entry never reaches the category report.
			reportParams.put("CustomerId", ((Element) input).getAttribute("BillToID"));
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput("/Embedded Analytics/Quote Adviser Report By Industry", "SAA_getIndustryDiscountAdvisorGraph_9.5", reportParams);
			screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
			// This method returns nothing, so writing the widget into the screen's package-visible
			// field is how the screen gets hold of it.
			parent.cstmYCDQuoteDiscountAdvisorIndustryReport = screen;
		} else if(YRCPlatformUI.equals(controlName, "cstmYCDQuoteDiscountAdvisorCategoryReport"))
		{
			Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput("/Embedded Analytics/Quote Adviser Report By Category", "SAA_getCategoryDiscountAdvisorGraph_9.5", reportParams);
			screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput);
			parent.cstmYCDQuoteDiscountAdvisorCategoryReport = screen;
		}
		
		screen.setData("name", controlName);
		// Fill and grab in both directions let the report take all the space left in its
		// one-column panel below the description label.
		GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
		
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = SWT.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = SWT.FILL;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
		cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;
		screen.setLayoutData(cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData);
	}

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData btnClosebd, String string) {
		
	}
}
