/*
 * Supplies per-screen hooks to the check panel. During construction the view calls
 * screenInitialized, bindingRegistered and the two setAdditional...BindingAttributes methods, then
 * passes the behavior in last through setBehavior. getStyle returns SWT.NONE for every control
 * name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class YCDCheckDetailsHelper {
	private Object input;
	private YCDCheckDetails parent;
	private String formid;
	private YCDCheckDetailsBehavior behavior;
	
	public YCDCheckDetailsHelper (YCDCheckDetails parent,String FORM_ID, Object input)
	{
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	
	/**
	 * Called once, at the end of the view constructor, so behavior is still null while the earlier
	 * hooks run.
	 */
	void setBehavior(YCDCheckDetailsBehavior behavior){
		this.behavior = behavior;
	}
	
	void screenInitialized(){
			
	}
	
	void bindingRegistered(){
		
	}
	
	public boolean setFocus() {
		return true;
	}
	
	/**
	 * Matches the name with YRCPlatformUI.equals against txtCheckNo, txtCheckAmt and txtCheckRef.
	 * txtDisplayCheckNumber matches none of these branches.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,String ctrlName){
		if(YRCPlatformUI.equals(ctrlName,"txtCheckNo")){

		}
		else if(YRCPlatformUI.equals(ctrlName,"txtCheckAmt")){

		}
		else if(YRCPlatformUI.equals(ctrlName,"txtCheckRef")){

		}

	}
	
	/**
	 * lblDisplayCheckNumber, lblCurrency and lblPostfixCurrency fall through every branch here.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName){
		if(YRCPlatformUI.equals(ctrlName,"lblCheckNo")){

		}
		else if(YRCPlatformUI.equals(ctrlName,"lblCheckAmt")){

		}
		else if(YRCPlatformUI.equals(ctrlName,"lblCheckRef")){

		}

	}
	
    public int getStyle(String controlName){
	    return SWT.NONE;
    } 
    public void embedExistingScreen(Composite comp,String controlName){

    }
}
