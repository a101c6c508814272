/*
 * Creates the discount advisor report widgets for a quote screen. embedExistingScreen reads the
 * enterprise code, bill-to ID and the OrderLine's ItemDetails from the input order. It fills a
 * parameter map and picks the industry or the category report by control name. The
 * YCDEmbeddedReport it builds is stored in the matching field of the parent screen. The remaining
 * hooks are empty or return fixed values.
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

public class YCDQuoteDiscountAdvisorHelper
{
	private Object input;
	private YCDQuoteDiscountAdvisor parent;
	private String formid;
	private YCDQuoteDiscountAdvisorBehavior behavior;
	

	
	public YCDQuoteDiscountAdvisorHelper(final YCDQuoteDiscountAdvisor parentObj,
			final String FORM_ID,
			final Object input)
	{
		this.parent=parentObj;
		this.formid=FORM_ID;
		this.input = input;
	}

	/**
	 * Set the behavior class link here.
	 * 
	 */
	void setBehavior(YCDQuoteDiscountAdvisorBehavior behavior)
	{
		this.behavior=behavior;
	}
	
	void screenInitialized()
	{

	}
  
	void bindingRegistered()
	{
	    
		
		
	}
	
	/**
	 * Reports true without moving focus.
	 */
	public boolean setFocus()
	{
		
	    return true;
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName)
	{

	}

	void focusGained(TypedEvent e, String ctrlName)
	{

	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName)
	{

	}
	
								    
	/**
	 * Returns the additional style for a UI control of the screen.
	 *
	 * @param controlName UI Screen Control Name for which the additional style is requested.
	 */
	public int getStyle(String controlName)
	{
	    // Every control gets SWT.NONE, so no style bits are added.
	    return SWT.NONE;
	}
	
	/**
	 * Embeds the discount advisor report that belongs to the given control.
	 *
	 * @param comp Parent where the report would be embedded.
	 * @param controlName Name of the UI Control within the current screen under which the report would be embedded.
	 */
	public void embedExistingScreen(Composite comp, String controlName)
	{
		    // The input is cast to Element; the order is expected to hold an OrderLine whose
		    // ItemDetails supplies ItemID and UnitOfMeasure.
		    Element elemOrder = (Element)input;
		    Element elemOrderLine = YRCXmlUtils.getChildElement( elemOrder ,"OrderLine");

		    YCDEmbeddedReport screen=null;

		    HashMap<String, String>reportParams = new HashMap<String, String>();
			// The enterprise code and the quote document type are each sent under two parameter
			// names: Enterprise_Code and CAMOrganization, and Document_Type_Code and
			// CAMDocumentType.
			reportParams.put("Enterprise_Code", elemOrder.getAttribute("EnterpriseCode"));
			reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
			reportParams.put("ItemId", (YRCXmlUtils.getChildElement( elemOrderLine ,"ItemDetails")).getAttribute("ItemID"));
			reportParams.put("UOM", (YRCXmlUtils.getChildElement( elemOrderLine ,"ItemDetails")).getAttribute("UnitOfMeasure"));
			reportParams.put("CAMOrganization",elemOrder.getAttribute("EnterpriseCode"));
			reportParams.put("CAMDocumentType",YCDApplicationContext.getInstance().getQuoteOrderDocumentType());

		    if(YRCPlatformUI.equals(controlName, "cstmYCDQuoteDiscountAdvisorIndustryReport"))
		    {
		    	
		    	// Only the industry report also receives CustomerId, taken from the order's
		    	// BillToID.
		    	reportParams.put("CustomerId",((Element)input).getAttribute("BillToID"));

				// The report path, report identifier and parameter map are turned into the
				// report's input element.
				Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput("/Embedded Analytics/Quote Adviser Report By Industry",
						"SAA_getIndustryDiscountAdvisorGraph_9.5",
						reportParams
						);
		    	screen = new YCDEmbeddedReport(comp, SWT.NONE , reportInput);

		    	parent.cstmYCDQuoteDiscountAdvisorIndustryReport=screen;
		    }
		    else if(YRCPlatformUI.equals(controlName, "cstmYCDQuoteDiscountAdvisorCategoryReport"))
		    {
		    	
		    	Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput("/Embedded Analytics/Quote Adviser Report By Category",
					"SAA_getCategoryDiscountAdvisorGraph_9.5",
					reportParams
					);
		    		screen = new YCDEmbeddedReport(comp, SWT.NONE, reportInput );

		    		parent.cstmYCDQuoteDiscountAdvisorCategoryReport=screen;
		    }

		    // controlName has to match one of the two report names above; for any other name,
		    // screen is still null here.
		    screen.setData("name", controlName);
			// Fill and grab in both directions let the report take all spare space in its cell
			// when the parent uses a GridLayout.
			GridData cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData = new GridData();
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.horizontalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.verticalAlignment = GridData.FILL;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessHorizontalSpace = true;
			cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData.grabExcessVerticalSpace = true;

			screen.setLayoutData( cstmYCDQuoteDiscountAdvisorIndustryReportlayoutData );
	}

}
