/*
 * Supports the payment method wizard page with screen hooks. The binding and initialization hooks
 * are empty, and only the payment method holder panel gets custom painting. setFocus shows the
 * page title in the header unless the input is an Element marked IsPopup. It then always moves
 * focus to the first editable field of the page's root panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerPaymentMethodEntryWizardPageHelper {
	
	private Object input;	
	private YCDCustomerPaymentMethodEntryWizardPage parent;
	private String formid;
	private YCDCustomerPaymentMethodEntryWizardPageBehavior behavior;
	
	public YCDCustomerPaymentMethodEntryWizardPageHelper(Composite parent, String FORM_ID, Object input) {
		super();
		this.parent=(YCDCustomerPaymentMethodEntryWizardPage)parent;
		formid=FORM_ID;	
		this.input=input;		
	}

	void setBehavior(YCDCustomerPaymentMethodEntryWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,String ctrlName) 
	{
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName) 
	{	
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingData,String ctrlName) 
	{
	}

	/**
	 * Paint events for the panels are channeled through this method.
	 * @param e Paint Event, ctrlName Name in binding for the corresponding control
	 */
	void paintControl(TypedEvent e, String ctrlName) 
	{
		// Only the holder panel is painted by the shared utility, which casts the event to a
		// PaintEvent. Other controls' events are ignored.
		if(YRCPlatformUI.equals(ctrlName,"pnlPaymentMethodHolder")){
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		}
	}

	void screenInitialized() 
	{
	}

	void bindingRegistered() 
	{		
	}	
	
	private String getTitle()
	{
		return YRCPlatformUI.getString("TITLE_BUSINESS_ENTRY_PAYMENT_METHOD_ENTRY");
	}

	public boolean setFocus() {
		boolean showTitle = true;

		if (!YRCPlatformUI.isVoid(input) && input instanceof Element) {
			// The title is hidden only when IsPopup is present, not void and true. A missing
			// attribute keeps the title.
			if (!YRCPlatformUI.isVoid(((Element) input).getAttribute("IsPopup")) && YRCXmlUtils.getBooleanAttribute(((Element) input), "IsPopup")) {
				showTitle = false;
			}
		}

		// The empty branch leaves the header untouched for popups.
		if (!showTitle)
			;
		else {
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}
		
		// Focus moves whether or not the title was set.
		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	
		// Always reports that focus was handled.
		return true;
	}

	/**
	 * Gives every control SWT.NONE, so no extra styles are added.
	 */
	public int getStyle(String controlName)
	{
		return SWT.NONE;
	}
}
