package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPaymentTypeEntryPanelHelper{
	// Handles the events raised by the widgets of the payment type entry panel.
	private Object input;
	private YCDPaymentTypeEntryPanel parent;
    private String formid;
    private YCDPaymentTypeEntryPanelBehavior behavior;
    private boolean _isCustomerPanel = false;
	
	public YCDPaymentTypeEntryPanelHelper(Composite parent, String FORM_ID,
			Object inputObject) {
		this.parent = (YCDPaymentTypeEntryPanel)parent;
		this.formid = FORM_ID;
		this.input = inputObject;
	}
	
	public void setCustomerPanel(boolean isCustomerPanel)
	{
		_isCustomerPanel = isCustomerPanel;
	}
	
	/**
	 * This function sets the behavior associated with this helper.
	 * Any value specified for this variable is used while firing events on the screen. 
	 * @param behavior Behavior class associated with this screen.
	 */
	void setBehavior(YCDPaymentTypeEntryPanelBehavior behavior) {
		this.behavior = behavior;
		Element temp = null;
		// Input may be an editor input or a raw Element; anything else leaves temp null and falls
		// back to the plain list call.
		if(!YRCPlatformUI.isVoid(input))
		{
			if(input instanceof YRCEditorInput)
			{
				temp = ((YRCEditorInput)input).getXml();
			}
			else if(input instanceof Element)
			{
				temp = (Element)input;
			}
		}
		
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(temp, "OrganizationCode")))
		{
			// An OrganizationCode on the input goes through setContextOrganizationCode, which also
			// loads the type list; otherwise the list loads with the behavior's own organization
			// resolution.
			behavior.setContextOrganizationCode(YRCXmlUtils.getAttribute(temp, "OrganizationCode"));
		}
		else
		{
			behavior.callPaymentTypeList();
		}
	}

	// This function is used to perform any processing on the properly bound elements. 
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}
	
	// This function is used to perform any processing on the properly bound elements. 
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
	    
	    if(YRCPlatformUI.equals(ctrlName, "cmbPaymentTypes")) {
	      // Only entries whose Display is not N appear, matching the flags set in
	      // handlePaymentTypeList.
	      bindingdata.setListBinding("getPaymentTypeList_output:/PaymentTypeList/PaymentType[@Display != 'N']");
	    }

	}

	// This function is called whenever the default action of a widget is triggered on the screen.
	void widgetDefaultSelected(TypedEvent e,String ctrlName) {
	}

	// This function is used to perform any processing on the properly bound elements. 
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	// This function is called whenever the widget is selected on the screen.
	void widgetSelected(TypedEvent e,String ctrlName) { 
		if(YRCPlatformUI.equals(ctrlName, "cmbPaymentTypes")) {
			// Any combo selection rebuilds the detail panel with no preset model, so the panel
			// starts from the input or an empty payment method.
			behavior.setProperPanel(null);
		}
		
	}

	// This function is called whenever the PaintEvent has to be processed.
	void paintControl(TypedEvent e,String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"this")) {
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		} 
		else if(YRCPlatformUI.equals(ctrlName,"pnlPaymentMethodTitle")) {
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		} 

	}

	// This function is called after the screen is initialized.
	void screenInitialized() {
		// The scrolled composite must host the custom panel before layout so later size changes
		// scroll correctly.
		parent.scrllCmpst.setContent(parent.pnlCustomPaymentMethod);
		parent.pnlPaymentMethodBody.layout(true, true);
	}

	// This function is called when the bindings are registered to the screen. 
	void bindingRegistered() {
	}

    public boolean setFocus()
    {
    	return YCDUIUtils.setFocusOnFirstEditableField(parent);
    }

}
