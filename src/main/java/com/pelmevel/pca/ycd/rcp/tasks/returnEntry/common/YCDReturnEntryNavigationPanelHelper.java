/*
 * Supplies the panel's per-control hooks and its screen-position changes. setFirstScreen hides
 * Previous, and setLastScreen hides Next and shows Confirm, both through the panel's excludeField;
 * disableNext toggles Next directly. Only the panel reference is kept; the formId and input
 * arguments are not stored. The remaining hooks return fixed values or do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This is main helper form.
 */

public class YCDReturnEntryNavigationPanelHelper {

    private YCDReturnEntryNavigationPanel parent;

    public YCDReturnEntryNavigationPanelHelper(YCDReturnEntryNavigationPanel parent, String formId, Object input) {
        super();
        this.parent = parent;
    }

    void setBehavior(YCDReturnEntryNavigationPanelBehavior behavior) {
    }

    public Composite getBreadCrumbsComposite() {
		// Hands out the empty middle composite so callers can place breadcrumb content in it.
		return parent.cmpstBreadCrumbHolder;
	}
    
    void screenInitialized() {
    }

    void bindingRegistered() {
    }

    public boolean setFocus() {
        return true;
    }

    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "lblSteps")) {
        }
    }

    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "bttnPrevious")) {
        }
        else if (YRCPlatformUI.equals(ctrlName, "bttnNext")) {
        }
        else if (YRCPlatformUI.equals(ctrlName, "btnClose")) {
        }else if (YRCPlatformUI.equals(ctrlName, "bttnBillingAddress")) {
            // For a control named bttnBillingAddress, the action id is replaced and that action is
            // disabled through the platform.
            bindingdata.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDCustomerSearchPageBillingAddress");
            bindingdata.setActionHandlerEnabled(true);
            YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDCustomerSearchPageBillingAddress",false);
        }
    }


    /**
     * @param controlName
     * @return
     */
    public int getStyle(String controlName) {
        // SWT.NULL is zero, meaning no style bits for any control name.
        return SWT.NULL;
    }

    /**
     * @param comp
     * @param controlName
     */
    public void embedExistingScreen(Composite comp, String controlName) {
    }

    public void setFirstScreen() {
        parent.excludeField("bttnPrevious", true);
    }

    public void setLastScreen() {
        // Confirm reappears only if the behavior does not report it as extended-hidden. Neither
        // call re-lays out the panel.
        parent.excludeField("bttnNext", true);
        parent.excludeField("bttnConfirm", false);
    }
    
    /**
     * Disables Next when value is true and enables it when value is false.
     */
    public void disableNext(boolean value) {
        parent.bttnNext.setEnabled(!value);
    }
    
    public void setFocusOnNext() {
    	// Unlike the behavior's setFocusOnNext, this sets focus without checking that Next is
    	// visible.
    	parent.bttnNext.setFocus();
    }
}
