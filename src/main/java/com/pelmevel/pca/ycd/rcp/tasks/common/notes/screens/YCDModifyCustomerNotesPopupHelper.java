package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Use this class to override the UI properties of the screen elements like
 * label, textboxes, tables etc. This helper class can also be used to add
 * additional Controls/other UI properties on the screen
 * 
 */
public class YCDModifyCustomerNotesPopupHelper {

	/**
	 * Kept for screen customisation code; the stock helper never reads it.
	 */
	private Object input;

	private YCDModifyCustomerNotesPopup parent;
	
	private String formid;
	
	private YCDModifyCustomerNotesPopupBehavior behavior;
	
	
	/**
	 * @param parent
	 *            The parent composite on which the fields are rendered.
	 * @param FORM_ID
	 *            The form ID of the parent screen.
	 * @param input
	 *            The editor input associated with the screen.
	 * 
	 */

	public YCDModifyCustomerNotesPopupHelper(YCDModifyCustomerNotesPopup parent, String FORM_ID , Object input) {
		super();
		this.parent = parent;
		this.formid=FORM_ID;
		this.input=input;
	}

	/**
	 * Package-private so only the screen classes in this package wire the behavior in.
	 */
	void setBehavior(YCDModifyCustomerNotesPopupBehavior behavior) {
		this.behavior = behavior;
	}
	/**
	 * 
	 * This instruction will associate constant Panels to their Controls i.e
	 * Panel Controls added using createExtendedArea are associated to the
	 * constant panels on the screen by overriding the method instruction
	 * parent.setConstantPanel(Panel pnlname,Control extendedparent). The
	 * extendedParent is the top most parent control in the createExtendedArea
	 * Controls tree This has to be registered to the construct panel for the
	 * screen enablement and ACL to work properly
	 * 
	 * For Example if the page is a customer and the resource guide panel is
	 * added using create extended area. Then the top most parent for the
	 * createExtendedArea will be parent.resourceGuide.pnlResourceGuide and for
	 * its extended area top most parent instruction will read as
	 * parent.setConstantPanel(parent.BC_SPM_RSRC_GD,parent.resourceGuide.pnlResourceGuide)
	 * 
	 */
	void screenInitialized() {

	}

	/**
	 * This Method is invoked post Binding registration with the parent.bindui().
	 * Any instruction associated with Custom Binding / validators needs to be
	 * added to indicate their further implementation to be decided in the
	 * Behavior class.
	 * 
	 */
	void bindingRegistered() {
		}

	/**
	 * Always reports that focus was taken, without moving it to any control.
	 */
	public boolean setFocus() {

		return true;
	}


	/**
	 * Override setAdditionalTextBindingAttributes to set the custom target
	 * binding,format, itemtype etc. These can be set against the
	 * bindingdata.setTarget. For default target it is to be set to null. Choose
	 * a format from YRCFormatter & set it to boundName attribute of
	 * bindingData. For enabling double binding on the fly onModify method
	 * should be implemented in behavior class. For making a control required
	 * setRequired property of the bindingData should be set to true
	 * 
	 * Avoid Checking control names for mapping their respective controls rather
	 * first check for binding name bindingData.getName().
	 * 
	 */
	void setAdditionalTextBindingAttributes(
			YRCTextBindingData bindingdata, String ctrlName) {
		// Empty branches mark the controls whose text bindings may be customised here.
		if (YRCPlatformUI.equals(ctrlName, "txtContactDetailEntry")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtNoteText")) {
		}

	}

	/**
	 * @see #setAdditionalTextBindingAttributes comments are true for the method
	 *      to
	 */
	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName,"lblNoteTypeEntry")){
		}else if(YRCPlatformUI.equals(ctrlName,"lblContactMethodEntry")){
		}else if(YRCPlatformUI.equals(ctrlName,"lblContactDetails")){
		}
	}

	/**
	 * @see #setAdditionalTextBindingAttributes comments are true for the method
	 *      to
	 */
	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName,"btnConfirm")){
		}else if(YRCPlatformUI.equals(ctrlName,"btnClose")){
		}else if(YRCPlatformUI.equals(ctrlName,"pnlHighPriority")){
		}else if(YRCPlatformUI.equals(ctrlName,"chkInternalOnly")){
		}
	
	}

	/**
	 * @see #setAdditionalTextBindingAttributes comments are true for the method
	 *      to
	 */
	void setAdditionalComboBindingAttributes(
			YRCComboBindingData bindingdata, String ctrlName) {

	}

	public int getStyle(String controlName) {
		int style = SWT.NONE;
		// Zero means no extra style bits beyond the default for the control.
		return style;
	}


	public void embedExistingScreen(Composite comp, String controlName) {
		
	}

	/**
	 * This method is invoked on the listener added for the fields when the
	 * Custom Listener = true
	 * 
	 * 
	 * @param e
	 *            TypedEvent
	 * @param ctrlName
	 * 
	 */
	public void widgetSelected(TypedEvent e, String ctrlName) {
	
		
	}

	/**
	 * This method is invoked on the listener added for the fields when the
	 * Custom Listener = true
	 * 
	 * 
	 * @param e
	 *            SelectionEvent
	 * @param ctrlName
	 * 
	 */
	public void widgetDefaultSelected(SelectionEvent e, String string) {
		
		
	}

}
