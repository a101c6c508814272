/*
 * Adds screen-specific tweaks to the customer contact details page. It binds the email and
 * approver links to the contact model, shrinks the notes panel on low-resolution displays, paints
 * the contact information holder and sets the header title when the page takes focus. Other
 * binding and embedding hooks leave the defaults unchanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerContactDetailsHelper
{
	private Object input;
	private YCDCustomerContactDetails parent;
	private String formid;
    private YCDCustomerContactDetailsBehavior behavior;
	
	public YCDCustomerContactDetailsHelper( YCDCustomerContactDetails parent,String FORM_ID,Object input)
	{
	  this.parent = parent;
	  this.formid = FORM_ID;
	  this.input = input;
	}
	void setBehavior(YCDCustomerContactDetailsBehavior behavior)
	{
		this.behavior = behavior;
	}
	
	void screenInitialized()
	{
		// The cast assumes the notes panel uses GridData layout data. The height hint of 75
		// applies only at low display resolution.
		if(YRCPlatformUI.isDisplayResolutionLow())
			((GridData)parent.pnlNotes.getLayoutData()).heightHint = 75;
	}
	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_CUSTOMER_CONTACT_DETAILS");
	}
	
	void bindingRegistered()
	{	
	}

	/**
	 * Setting focus also updates the header title. The return value is whether the email link
	 * accepted focus.
	 */
	public boolean setFocus()
	{
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return parent.lnkEmailAddress.setFocus();
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName)
	{
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	{
	}

	/**
	 * The three links take their values from getCustomerContactDetails_output, which the behavior
	 * fills when getCustomerDetails completes. The approver links' visible text comes from
	 * evaluateDynamicBinding.
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "lnkEmailAddress"))
			bindingdata.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EmailID");
		else if(YRCPlatformUI.equals(ctrlName, "lnkApprover")){
			bindingdata.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@ApproverUserId");
		} else if(YRCPlatformUI.equals(ctrlName, "lnkBackupApprover")){
			bindingdata.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@ApproverProxyUserId");
		}
	}
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName)
	{
	}
	
	/**
	 * Only pnlContactInformationInnerHolder gets custom painting, and its event is treated as a
	 * PaintEvent.
	 */
	void paintControl(TypedEvent e, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName, "pnlContactInformationInnerHolder"))
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
	}
	
	/**
	 * Always returns SWT.NONE, so no extra style bits are added to any control.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	
	
	public void embedExistingScreen(Composite comp, String controlName) {
	}

}
