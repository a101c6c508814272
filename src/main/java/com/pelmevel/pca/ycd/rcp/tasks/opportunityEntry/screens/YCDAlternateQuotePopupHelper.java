/*
 * Holds the alternate quote popup's form id, input and behavior, and gives the popup hooks it
 * calls while it builds itself. Most hooks have empty bodies. keyReleased lets the quote name
 * field fire the confirm action id the Confirm button is bound to. The behavior stays null until
 * the popup calls setBehavior after its own behavior is created.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens;

import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDAlternateQuotePopupHelper {
	private Object input;
	private String helpId;
	private YCDAlternateQuotePopup parent;
	private String formid;
	private YCDAlternateQuotePopupBehavior behavior;
	
	public YCDAlternateQuotePopupHelper(YCDAlternateQuotePopup parent,String FORM_ID,Object input) {
        this.parent = parent;
        this.formid = FORM_ID;
        this.input = input;
    }
    void setBehavior(YCDAlternateQuotePopupBehavior behavior){
    	this.behavior = behavior;    	
    }
  	void screenInitialized() {
	
	}

	void bindingRegistered() {
	
	}
	
	public boolean setFocus() {
	    
	    return true;
	}
	
  	/**
  	 * Each binding hook compares ctrlName with the popup's control names but adds no attributes
  	 * for any match.
  	 */
  	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
	    
	    if(YRCPlatformUI.equals(ctrlName, "txtQuoteName")){

	    }
	    
	}
	
    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	    
	    if(YRCPlatformUI.equals(ctrlName, "lblQuoteName")){

	    }
	    
	}
	
    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
	    
	    if(YRCPlatformUI.equals(ctrlName, "bttnConfirm")){

	}

	if(YRCPlatformUI.equals(ctrlName, "bttnClose")){

	}

	    
	}
	
	/**
	 * Gives SWT.NONE for every control name.
	 */
	public int getStyle(String controlName) {
        return SWT.NONE;
        }
    
	public void embedExistingScreen(Composite comp, String controlName) {
	    
	}
	
	public void keyReleased(KeyEvent e, String ctrlName) {
	    // The control name is checked first, so keys from any other control are ignored. The Enter
	    // key is tested by its character and F8 by its key code, since F8 carries no character.
	    if(YRCPlatformUI.equals("txtQuoteName", ctrlName)){
	        // Either SWT.CR or SWT.F8 fires the confirm action, the same action the
	        // Confirm button uses.
	        if (e.character == SWT.CR || e.keyCode == SWT.F8) 
	        {
		        YRCPlatformUI
			.fireAction("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDConfirmAlternateQuoteName");
	        }    
	    }
	}

    /**
     * Returns null until setHelpId is called, because helpId has no initial value.
     */
    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(String id) {
        helpId = id;
    }
	
}
