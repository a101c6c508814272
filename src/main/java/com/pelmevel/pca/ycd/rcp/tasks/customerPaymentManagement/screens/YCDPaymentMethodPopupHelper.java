package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens;

import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentTypeEntryPanel;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is used to perform utility operations for YCDPaymentMethodPopup.
 */
public class YCDPaymentMethodPopupHelper{

	private Object input ;
	private YCDPaymentMethodPopup parent;
	private String formid;
	private YCDPaymentMethodPopupBehavior behavior;
   private  YCDPaymentTypeEntryPanel panel = null;

	public YCDPaymentMethodPopupHelper(YCDPaymentMethodPopup		 ycddefaultAddressPopup,
                                       String                        FORM_ID,
		                               Object input) {
		this.parent =ycddefaultAddressPopup;
		this.formid =FORM_ID;
		this.input = input;

	}

	/**
	 * Must run after embedExistingScreen has created the panel, because panel is dereferenced
	 * without a null check.
	 */
	void setBehavior(YCDPaymentMethodPopupBehavior behavior){
	     this.behavior = behavior;
		 panel.getBehavior().setParentBehavior(behavior);
		 setFocus();			
	}

	//FRAMEWORK-PHASE-2-INSERTION-BEGIN
      /**
	* This method is called when screen is initialized.
	*/
	void screenInitialized() {
   
	}

	/**
	* This method is called when bindings are registered.
	*/
	void bindingRegistered() {	 
	 
	}

	/**
	* This method is called on click of a binding and is used to pass additional attributes other than those specified in the binding.
	* @param bindingdata - {@link YRCButtonBindingData}
	* @param ctrlName - ctrlName
	*/
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
		                    String				ctrlName) {

	 
	}
	 
	//FRAMEWORK-PHASE-2-INSERTION-END

	//CONTEXTUAL-INSERTION-BEGIN
	/**
	* This method specfies the style to be used while rendering a custom control
	*/
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	public YCDPaymentTypeEntryPanel getPaymentEntryPanel(){
		return panel;
	}
	public boolean setFocus(){
		// Returns false while the panel has not been embedded yet.
		if(!YRCPlatformUI.isVoid(panel)){
			return panel.setFocus();
		}
		return false;	
	}
	public void embedExistingScreen(Composite comp, String controlName) {
		// Only "pnlPaymentMethodEntry" is embedded; any other control name leaves the panel
		// untouched.
		if(YRCPlatformUI.equals(controlName, "pnlPaymentMethodEntry")){
			// The popup's own input goes to the panel, and the behavior later gives the panel that
			// same input as its model.
			panel = new YCDPaymentTypeEntryPanel(comp,SWT.NONE, input);
			panel.setData("name",controlName);
			GridData pnlPaymentMethodEntrylayoutData = new GridData();
			// The panel fills and grabs any spare space in both directions, so it grows with the
			// dialog.
			pnlPaymentMethodEntrylayoutData.horizontalAlignment = GridData.FILL;
			pnlPaymentMethodEntrylayoutData.verticalAlignment = GridData.FILL;
			pnlPaymentMethodEntrylayoutData.grabExcessHorizontalSpace = true;
			pnlPaymentMethodEntrylayoutData.grabExcessVerticalSpace = true;
			panel.setLayoutData(pnlPaymentMethodEntrylayoutData);

		}



	}
	//CONTEXTUAL-INSERTION-END

}
