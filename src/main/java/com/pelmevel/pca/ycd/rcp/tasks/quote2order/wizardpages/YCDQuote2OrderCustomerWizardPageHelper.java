/*
 * Supplies the control-specific hooks of the quote-to-order customer wizard page and keeps the
 * parent page, its form id and the wizard input. setBehavior builds a collapse helper over the
 * page's contact info panel and registers the behavior as its listener, so it must run after that
 * panel exists. embedExistingScreen places a fulfillment summary screen, built from the same
 * input, into the page's holder field. setFocus refreshes the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class YCDQuote2OrderCustomerWizardPageHelper {
	private Object input;
	private YCDQuote2OrderCustomerWizardPage parent; 
	private String formid;
	private YCDQuote2OrderCustomerWizardPageBehavior behavior;
	private YCDCollapsibleCompositeHelper collapseHelper = null;
	
	/**
	 * Stores the references only; no widgets are built here, and behavior and collapseHelper stay
	 * null until setBehavior runs.
	 */
	public YCDQuote2OrderCustomerWizardPageHelper(YCDQuote2OrderCustomerWizardPage parent,String FORM_ID, Object input) {
		
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		
	}

	/**
	 * Returns null until setBehavior has run.
	 */
	public YCDCollapsibleCompositeHelper getCollapseHelper()
	{
		return this.collapseHelper;
	}

	void setBehavior(YCDQuote2OrderCustomerWizardPageBehavior behavior) {
		// Needs parent.pnlContactInfoHolder to be built already; the behavior listens for collapse
		// and expand.
		this.collapseHelper = new YCDCollapsibleCompositeHelper(this.parent.pnlContactInfoHolder,"pnlContactInfoHolder");
		this.collapseHelper.addCollapsibleCompositeListener(behavior);
		this.behavior =  behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}


	private String getTitle()
	{
		return YRCPlatformUI.getString("TITLE_CONVERT_QUOTE_TO_ORDER");
	}

	public boolean setFocus()
	{
		// Focus on the page always resets the header title and answers true.
		YCDHeaderUtil.setHeaderTitle(getTitle());
        return true;	
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		// No branch changes bindingdata, so every label keeps its default binding.
		if(YRCPlatformUI.equals(ctrlName,"lblConactInfoTitle"))
		{
			
		}
		else if(YRCPlatformUI.equals(ctrlName,"lblExpandCollapseIcon"))
		{
			
		}
		else if(YRCPlatformUI.equals(ctrlName,"lblDummyLabelToReduceHeadeSize")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		// Confirm and cancel fall into empty branches, so no button binding is changed.
		if(YRCPlatformUI.equals(ctrlName,"btnConfirmYCDQuote2OrderCustomerWizardPage"))
		{
			
		}
		else if(YRCPlatformUI.equals(ctrlName,"btnCancelYCDQuote2OrderCustomerWizardPage"))
		{
			
		}
		
	}

	
	/**
	 * ctrlName is ignored; every painted control goes through the shared panel painter.
	 */
	void paintControl(PaintEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl(e);		
	}

	/**
	 * Each control gets the default SWT.NONE style regardless of its name.
	 */
	public int getStyle(String controlName) {
    	
        return SWT.NONE;
    }
	
	public void embedExistingScreen(Composite comp,String controlName)
	{
		// Any other control name leaves comp untouched and embeds nothing.
		if(YRCPlatformUI.equals(controlName, "pnlFulfillmentSummaryHolder"))
		{
			YCDFulfillmentSummaryScreen screen = new YCDFulfillmentSummaryScreen(comp, SWT.NONE, this.input);
			// The embedded summary screen replaces the placeholder field on the page and fills
			// both directions of the grid cell.
			parent.pnlFulfillmentSummaryHolder	 = screen;
			screen.setData("name", controlName);
			GridData pnlFulfillmentSummaryHolderlayoutData = new GridData();
			pnlFulfillmentSummaryHolderlayoutData.horizontalAlignment = SWT.FILL;
			pnlFulfillmentSummaryHolderlayoutData.verticalAlignment = SWT.FILL;
			pnlFulfillmentSummaryHolderlayoutData.grabExcessHorizontalSpace = true;
			pnlFulfillmentSummaryHolderlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(pnlFulfillmentSummaryHolderlayoutData);
		}
	}


	/**
	 * Combo bindings are left unchanged for every control.
	 */
	public void setAdditionalComboBindingAttributes(
			YRCComboBindingData cmbCustomerContactIDbd, String ctrlName) {	
	}
}
