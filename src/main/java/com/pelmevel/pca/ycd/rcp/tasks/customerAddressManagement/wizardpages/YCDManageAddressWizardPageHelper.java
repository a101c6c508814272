/*
 * Supplies UI hooks for the manage-address wizard page. Most binding and lifecycle hooks do
 * nothing, paintControl custom-paints only the "pnlAddressHolder" panel, and setFocus sets the
 * header title and focuses the page's first editable field. The behavior calls setFocus after each
 * customer details load.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDManageAddressWizardPageHelper {
    private Object input;
    private YCDManageAddressWizardPage parent;
    private String formid;
 
    private YCDManageAddressWizardPageBehavior behavior;
    
    public YCDManageAddressWizardPageHelper(Composite parent, String FORM_ID,
			Object input) {
		// The parent must be a YCDManageAddressWizardPage, or the cast throws.
		this.parent = (YCDManageAddressWizardPage) parent;
		formid = FORM_ID;
		this.input = input;
	}

 
    void setBehavior(YCDManageAddressWizardPageBehavior behavior) {
        this.behavior = behavior;
    }

 
    void setAdditionalLabelBindingAttributes(
        YRCLabelBindingData bindingdata, String ctrlName) {
    }

 
    void setAdditionalButtonBindingAttributes(
        YRCButtonBindingData bindingdata, String ctrlName) {
    }

 
    void setAdditionalLinkBindingAttributes(
        YRCLinkBindingData bindingdata, String ctrlName) {
    }

 
    void paintControl(TypedEvent e, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "pnlAddressHolder")) {
            // For this control the event is taken to be a PaintEvent.
            YCDScreenPanelUtils.paintControl((PaintEvent) e);
        }
    }

 
    void bindingRegistered() {
    }

 
    void screenInitialized() {
    }
 
    
    private String getTitle() {
        return YRCPlatformUI.getString("TITLE_MANAGE_CUSTOMER_ADDRESSES");
    }
    
    public boolean setFocus() {
        YCDHeaderUtil.setHeaderTitle( getTitle() );
        // Returns whether a field under pnlRoot took focus.
        return YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
    }
}
