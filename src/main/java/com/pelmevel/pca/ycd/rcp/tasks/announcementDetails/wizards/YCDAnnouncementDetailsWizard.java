/*
 * Hosts the announcement details wizard. The constructor initializes and starts it, createBehavior
 * builds a YCDAnnouncementDetailsWizardBehavior from the wizard input, and getWizardBehavior
 * returns that same instance.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAnnouncementDetailsWizard extends YRCWizard{
    
    /**
     * Null until createBehavior has run.
     */
    private YCDAnnouncementDetailsWizardBehavior myBehavior;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizards.YCDAnnouncementDetailsWizard";

    public YCDAnnouncementDetailsWizard(String wizardId, Composite parent, Element edIn, int style) {
        super(wizardId, parent, edIn, style);

        // Any initialization failure is swallowed and traced only when tracing is on, so the
        // wizard may be left partly built.
        try {
            initializeWizard();
            start();
        } catch (Exception e) {
            if (YRCPlatformUI.isTraceEnabled()) {
                YRCPlatformUI.trace("Wizard initialization exception: ", e);
            }
        }
    }
    
    protected YRCWizardBehavior createBehavior() {
        myBehavior = new YCDAnnouncementDetailsWizardBehavior(this, FORM_ID, wizardInput);
        return myBehavior;
    }

    public String getFormId() {
        return FORM_ID;
    }

    public IYRCPanelHolder getPanelHolder() {
        // No panel holder is supplied.
        return null;
    }
    
    public String getHelpId() {
        return "ycdRCP0168";
    }

    public YCDWizardBehavior getWizardBehavior() {
        return myBehavior;
    }
}
