/*
 * Acts as the page's helper. It keeps references to the page, its form id, its input and, once
 * set, its behavior. Most of its callbacks do nothing. setFocus puts the localized error title in
 * the header.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

@SuppressWarnings("unused")
public class YCDCreateExchangeErrorMessagePageHelper {

    private Object input;

    private YCDCreateExchangeErrorMessagePage parent;

    private String formid;

	/**
	 * Null until the page constructor calls setBehavior as its last step.
	 */
	private YCDCreateExchangeErrorMessagePageBehavior behavior;

    public YCDCreateExchangeErrorMessagePageHelper(YCDCreateExchangeErrorMessagePage parent, String FORM_ID,Object input) {
        this.parent =parent;
        this.formid = FORM_ID;
        this.input=input;
    }

	void setBehavior(
			YCDCreateExchangeErrorMessagePageBehavior behavior) {
		this.behavior = behavior;

	}

	/**
	 * The page calls this after laying out its controls and before storing binding data.
	 */
	void screenInitialized() {
	}

	void bindingRegistered() {
	}
	
	public boolean setFocus() {
		// Returns true whatever the header update does.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_CREATE_EXCHANGE_ERROR")); //$NON-NLS-1$
		return true;
	}

	/**
	 * Every control name gets SWT.NONE.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite embeddedComp, String bindingName) {

	}

    /**
     * Called for each labelled control, with that control's binding data.
     */
    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName){
        if(YRCPlatformUI.equals(ctrlName ,"lblError")){


        }
    }
    
    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName){
        if(YRCPlatformUI.equals(ctrlName ,"bttnClose")){

        }
    }
}
