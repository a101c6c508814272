/*
 * Drives the navigation bar through the panel's package-visible buttons, using the inherited
 * parent reference. It records first- and last-screen flags and asks the helper to hide Previous
 * or swap Next for Confirm. It also toggles Next, picks which button gets focus, and relabels Next
 * or reveals the service-grouping button. The action callbacks and showServiceGroupingPage are
 * empty, and handleApiCompletion only traces a failed call or a disposed panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.layout.GridData;
import org.w3c.dom.Document;

/**
 * This is main behavior form.
 */

public class YCDReturnEntryNavigationPanelBehavior extends YCDReturnEntryNavigationPanelBaseBehavior {

    private Object input;
    private YCDReturnEntryNavigationPanelHelper helper;
    private String formId;
    
    private boolean isFirstScreen;
    private boolean isLastScreen;

    public YCDReturnEntryNavigationPanelBehavior(YCDReturnEntryNavigationPanel parent, String formId, Object input,YCDReturnEntryNavigationPanelHelper helper){
        super(parent, formId, input);
        this.input = input;
        this.helper = helper;
        this.formId = formId;
    }

    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
        // A status below 1 counts as failure and is checked before disposal, so errors are traced
        // even if the panel is gone.
        if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
                    ctx.getException());
        }
        else if (parent.isDisposed()) {
            YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
        }
        else if (ctx.getApiName().equals("")) {
        	ctx.getOutputXml();
        }
    }

	@Override
	public void previousActionPerformed() {
	}

	@Override
	public void closeActionPerformed() {
	}

	@Override
	public void nextActionPerformed() {
	}

	@Override
	public void confirmActionPerformed() {
	}

	public Document getDocument(String apiName) {
        return null;
    }

    public void setFirstScreen(boolean isFirstScreen) {
        // The helper call does not take the flag, so Previous is excluded whether true or false is
        // passed; setLastScreen behaves the same way.
        this.isFirstScreen = isFirstScreen;
        helper.setFirstScreen();
    }
    
    public void setLastScreen(boolean isLastScreen) {
        this.isLastScreen = isLastScreen;
        helper.setLastScreen();
    }
    
    public void disableNext(boolean value) {
        helper.disableNext(value);
    }
    
    public void setNextButtonTextForAppointmentScreen() {
    	
    	// The key bound to the Next action is looked up under the item search page's form id. It
    	// is then combined with the localized label through the shared button-text format.
    	String key = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryNextAction",YCDItemSearchPage.FORM_ID);
    	String[] array = new String[] {YRCPlatformUI.getString("Go_To_Appointment_Summary"),key};
    
    	String btnString = YRCPlatformUI.getFormattedString(
				"Key_Display_Format_For_Button_Text", array);
		// The formatted text is passed through getString once more before display. The width hint
		// that follows casts Next's layout data to GridData, which createCmpstRightOptions
		// assigns.
		parent.bttnNext.setText(YRCPlatformUI.getString(btnString));
		((GridData)parent.bttnNext.getLayoutData()).widthHint=180;
    }
    
    public void setFocusOnNext() {
    	// Focus falls to Next, else Confirm, else Close, depending on which is visible; SWT's
    	// isVisible is also false when an ancestor is hidden.
    	if(parent.bttnNext.isVisible()) {
    		parent.bttnNext.setFocus();
    	} else {
    		if(parent.bttnConfirm.isVisible()) {
    			parent.bttnConfirm.setFocus();
    		} else {
    			parent.btnClose.setFocus();
    		}
    	}
    }
    
    public void setFocusOnPrevious() {
    	if(parent.bttnPrevious.isVisible()) {
    		parent.bttnPrevious.setFocus();
    	}
    }
    
    public void setDSGButtonText() {

    	String key = YRCPlatformUI
		.getKey(
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnToServiceGroupingAction",
				"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
    	
		String[] array = new String[] { YRCPlatformUI
				.getString("YCD_Go_To_Grouping_Screen"), key};
		YRCPlatformUI.getFormattedString(
				"Key_Display_Format_For_Button_Text", array);
		// layout(true, true) re-lays out every descendant so the newly shown button is given space
		// in the right-options grid.
		hideOrShowControl(parent.btnServiceGrouping, true);
		parent.layout(true, true);
		
    }

	@Override
	public void showServiceGroupingPage() {
	}
	
}
