package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Customisation hooks called by the panel at fixed points while it is being built. The behavior is
 * set only at the end of the panel constructor, so it is null during screenInitialized and the
 * binding hooks.
 */
public class YCDPrePaidDisplayPanelHelper {
    private Object input;
    private YCDPrePaidDisplayPanel parent;
    private String formid;
    private YCDPrePaidDisplayPanelBehavior behavior;
    public YCDPrePaidDisplayPanelHelper(YCDPrePaidDisplayPanel parent,String FORM_ID,Object input){
        this.parent=parent;
        this.formid=FORM_ID;
        this.input=input;
    }
    void setBehavior(YCDPrePaidDisplayPanelBehavior behavior){
        this.behavior=behavior;
    }
    /**
     * Called once the widget tree exists but before any bindings are attached.
     */
    void screenInitialized(){
        
    }
    /**
     * Any additional customization performed by the user after the
     * binding has been registered.
     */
    void bindingRegistered(){
        
    }

    /**
     * Called by the container screen, just before the screen is made visible
     * @return true if the screen wants the focus
     */
    public boolean setFocus(){
    
        // Always asks for focus. The panel's setFocus passes this result on.
        return true;
    }


    /**
     * The branch names match the value field names, but the panel itself only calls the label
     * variant.
     */
    void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,String ctrlName){
    
        if(YRCPlatformUI.equals(ctrlName,"txtTransactionNo")){
    
        }        
        else if(YRCPlatformUI.equals(ctrlName,"txtRegisterNo")){
        
        } 
        else if(YRCPlatformUI.equals(ctrlName,"txtTenderType")){
            
        }        
        else if(YRCPlatformUI.equals(ctrlName,"txtMaxChargeLimit")){
            
        }
    }

    //+===========================================================================
    //| 
    //|   Method:  setAdditionalLabelBindingAttributes
    //|
    //|      Input:  YRCLabelBindingData : bindingdata
    //|             String : ctrlName 
    //|
    //|  Checks the control name and assigns the specific binding attributes defined.
    //+=============================================================================
    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName){
        if(YRCPlatformUI.equals(ctrlName,"lblTransactionNo")){
        } 
        else if(YRCPlatformUI.equals(ctrlName,"lblRegisterNo")){
        } 
        else if(YRCPlatformUI.equals(ctrlName,"lblTenderType")){
        } 
        else if(YRCPlatformUI.equals(ctrlName,"lblMaxChargeLimit")){
        } 
    }
    

    /**
     * Controls the style based on control. Default is SWT.NONE.
     * @param controlName yantra control name.
     * @return style.
    */
    public int getStyle(String controlName){
        // Every control gets SWT.NONE whatever its name.
        return SWT.NONE;
    }
    
    public void embedExistingScreen(Composite comp, String controlName) {
    }
    
}
