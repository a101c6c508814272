/*
 * Builds and holds the customer search screen embedded in the customer wizard page and handles its
 * title and focus. embedExistingScreen must run for the "pnlCustomerSearchPage" slot before
 * getCustomerSearchPage returns anything but null, and the page behavior reads it once at
 * construction. The binding and lifecycle hooks here are empty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryCustomerPageHelper {
	YCDOrderEntryCustomerPage parent = null;
	private Object input;
	private YCDCustomerSearchPage pnlCustomerSearchPage=null;

	public YCDOrderEntryCustomerPageHelper(YCDOrderEntryCustomerPage parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.input = input;
	}

	public void setBehavior(YCDOrderEntryCustomerPageBehavior behavior) {
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	private String getTitle() {
		return (YCDOrderEntryUtils.getPageTitle(this.input, this.parent.getFormId()));
	}

	/**
	 * Updates the header title from the input and form id, then hands focus to the embedded page;
	 * returns false while that page is absent.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());

		if(!YRCPlatformUI.isVoid(this.pnlCustomerSearchPage))
		return pnlCustomerSearchPage.setFocus();
		else
			return false;
	}

	/**
	 * This method can be used to set additional binding attributes for label
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * This method can be used to set additional binding attributes for button
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
	}

	/**
	 * Every control gets the default SWT style.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite parent, String p) {

		if (YRCPlatformUI.equals(p, "pnlCustomerSearchPage")) {

			// Created with style 0 and the stored input; the GridData makes it fill and grow in
			// both directions within the parent.
			this.pnlCustomerSearchPage = new YCDCustomerSearchPage(parent, 0, input);
			pnlCustomerSearchPage.setData("name", "pnlCustomerSearchPage");
			GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = true;
			pnlCustomerSearchPage.setLayoutData(pnlCustomerSearchPagelayoutData);
		
		}
	}

	public YCDCustomerSearchPage getCustomerSearchPage(){
		return this.pnlCustomerSearchPage;
	}

	public void setFocusOnNextControl() {
		parent.btnNext.setFocus();
	}

	/**
	 * Backward focus goes to Previous when it is shown; otherwise it goes to the last editable
	 * field of the search page's right panel.
	 */
	public void setFocusOnPreviousControl() {
		if(this.parent.btnPrevious.isVisible())
			parent.btnPrevious.setFocus();
		else
		{
			YCDUIUtils.setFocusOnLastEditableField(getCustomerSearchPage().getBehavior().getPnlRight());
		}
	}

}
