package com.pelmevel.pca.ycd.rcp.tasks.common.customerRating;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;

/**
 * Helper class thats acts as a place holder for custom code.The custom code is
 * not sandbox
 */

public class YCDCustomerRatingCommonPanelHelper {

	/**
	 * Holds the reference of parent XXXX
	 */
	private YCDCustomerRatingCommonPanel parent;

	/**
	 * Holds the reference of Input Type
	 */
	private Object input;

	/**
	 * Form Id
	 */
	private String formid;
	
	/** The behavior. */
	private YCDCustomerRatingCommonPanelBehavior behavior;

	/**
	 * Constructor for YCDCustomerRatingCommonPanelHelper. sets input reference
	 * to local class.
	 */
	public YCDCustomerRatingCommonPanelHelper(YCDCustomerRatingCommonPanel parent,
			String FORM_ID, Object input) {
		// Parent, form id and input are only stored here; none of them is read anywhere else in
		// this helper.
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * description : Stores the behavior instance.
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDCustomerRatingCommonPanelBehavior behavior)
	{
		// Kept for later hooks; no method of this helper reads it.
		this.behavior = behavior;
	}

	void screenInitialized() {
		/**
		 * Add your code after the behavior is completely initialized and bound
		 * to the screen
		 */

	}

	void bindingRegistered() {

		/**
		 * Initialize your screen variables after the bindings are registered
		 */
	}

	/**
	 * description : This method will be called from the behavior class while
	 * setting the focus. Default focus would be on the composite.
	 * 
	 * @return
	 */
	public boolean setFocus() {
		/**
		 * provide custom focus. example txtbox.setFocus(); otherwise it
		 * defaults to composite
		 */
		return true;
	}

	/**
	 * description : Add implementation to this method to customize label or
	 * control bindings
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		// Each branch is an empty hook keyed by control name, so label bindings pass through
		// unchanged; a name matching none of the three does the same.
		if(YRCPlatformUI.equals(ctrlName,"lblCustomerRating")){
				
		} 
		else if(YRCPlatformUI.equals(ctrlName,"lblImage")){
				
		} 
		else if(YRCPlatformUI.equals(ctrlName,"lblRatingText")){
				
		} 
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
		// Only the view-details link has a hook, and it is empty, so link bindings are left as the
		// behavior built them.
		if(YRCPlatformUI.equals(ctrlName,"lnkViewDetails")){
				
		}
	}

	/**
	 * Returning SWT.NONE adds no extra style bits for any control name.
	 */
	public int getStyle(String controlName) {
		int style = SWT.NONE;
		/**
		 * If any additional style is to be set to the controls @
		 */
		return style;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		/**
		 * Use following high level steps. - Create a new instance of the screen
		 * to be embedded - Obtain the associated parent behavior instance from
		 * parameter 'comp' - Set the new screen instance into the instance of
		 * the behavior
		 */

	}

}
