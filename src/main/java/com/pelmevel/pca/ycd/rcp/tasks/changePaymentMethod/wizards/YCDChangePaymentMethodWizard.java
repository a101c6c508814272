/*
 * Wizard control for the change-payment-method task. Both constructors hand their arguments to
 * YRCWizard, then call initializeWizard and start in that order. createBehavior makes the matching
 * behavior and keeps it, so getWizardBehavior returns the same object the base class received. The
 * help id depends on whether the running application is the call-center one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

public class YCDChangePaymentMethodWizard extends YRCWizard implements YCDWizard {

    private YCDChangePaymentMethodWizardBehavior myBehavior;
    /**
     * The same id is given to the base wizard and the behavior, and the behavior uses it to mark
     * this page complete in a parent wizard.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard";

    
    public YCDChangePaymentMethodWizard(Composite parent, int style,
            YRCEditorInput parentObject) {
        super(FORM_ID, parent, parentObject, style);
        // Initialization must come before start, so the wizard is fully set up when it begins
        // running.
        initializeWizard();
        start();
    
    }

    
    public YCDChangePaymentMethodWizard(String wizardId, Composite parent,
            YRCWizardContext wizardContext, Object wizardInput, int wizardType) {
        super(wizardId, parent, wizardContext, wizardInput, wizardType);
        initializeWizard();
        start();
    }
    
    public String getFormId() {
        return FORM_ID;
    }
    
    protected YRCWizardBehavior createBehavior() {
        // The reference is kept because getWizardBehavior reads this field, which stays null until
        // this method has run.
        myBehavior = new YCDChangePaymentMethodWizardBehavior(this,getFormId(), wizardInput);
        return myBehavior;
    }

    
    /**
     * Call-center applications get the first id; every other application gets the second.
     */
    public String getHelpId() {
        YCDApplicationContext appContext = YCDApplicationContext.getInstance();
        if (appContext.isCallCenterApplication()) {
            return "ycdRCP0091";
        }
        return "SOPSOM0017";
    }
    
    
    /**
     * No panel holder is supplied; callers receive null.
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    @Override
    public YCDWizardBehavior getWizardBehavior() {
        return myBehavior;
    }
}
