package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDGenericPaymentPanelHelper
{

    private Object input;
    private YCDGenericPaymentPanel parent;
    private String formid;
    private YCDGenericPaymentPanelBehavior behavior;


    /**
     * Stores the owning panel, form id and input; the behavior is set later through setBehavior,
     * so it is null until then.
     */
    public YCDGenericPaymentPanelHelper(YCDGenericPaymentPanel parent,String FORM_ID,Object input) 
    {
        this.parent = parent;
        formid = FORM_ID;
        this.input = input;
    }

    void setBehavior(YCDGenericPaymentPanelBehavior behavior){
    	this.behavior = behavior;
    }

    /**
    * User can write logic which needs to be executed after all the components of the screen are initialized
	*/
	void screenInitialized(){
 }

	 /**
	  * User can write logic which needs to be executed after all the server side data bindings are registered
	  */
		void bindingRegistered(){}

	/**
	 * User can set focus to any field by overriding this method
	 */
	public boolean setFocus(){ return true; }

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,String ctrlName){
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName){
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName){
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingData,String ctrlName){
	}

	
	void paintControl(TypedEvent e,String ctrlName){
		// Only the root composite, whose name data is "this", gets the shared paint routine; the
		// cast assumes the event came from a paint listener.
		if(YRCPlatformUI.equals(ctrlName,"this")){
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
		}
	}

	void widgetSelected(TypedEvent e,String ctrlName)
	{
		// Both plain and default selection of the default-method checkbox raise the same event, so
		// keyboard and mouse toggles behave alike. Throws if setBehavior has not run yet.
		if (YRCPlatformUI.equals(ctrlName, "chkIsDefaultMethod"))
		{
			behavior.sendEvent("defaultCheck");
		}
	}

	void widgetDefaultSelected(TypedEvent e,String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, "chkIsDefaultMethod"))
		{
			behavior.sendEvent("defaultCheck");
		}
	}

	/**
	 * Always returns SWT.NONE, so callers get no extra style bits.
	 */
	public int getStyle(String controlName){
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp,String controlName){
	}

}
