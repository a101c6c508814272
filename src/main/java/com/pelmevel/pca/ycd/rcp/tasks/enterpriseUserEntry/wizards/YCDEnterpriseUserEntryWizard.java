/*
 * Builds the enterprise user entry wizard under its fixed form id and creates its behavior object,
 * which createBehavior keeps so that getBehavior can return it. The help id depends on whether the
 * application runs as the call-center application. addPages adds nothing, and the first page id
 * and the panel holder are both null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDEnterpriseUserEntryWizard extends YRCWizard {

    private YCDEnterpriseUserEntryWizardBehavior myBehavior;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizards.YCDEnterpriseUserEntryWizard";

    public YCDEnterpriseUserEntryWizard(final Composite parent,
            final int style, final Object wizardInput) {
        super(FORM_ID, parent, wizardInput, style);

        try {
            // Stores the input before initializeWizard and start run; any exception from these
            // steps is traced and not rethrown, so the constructor still returns.
            this.wizardInput = wizardInput;
            this.initializeWizard();
            this.start();
        } catch (final Exception e) {
            YRCPlatformUI.trace("Wizard initialization exception: ", e);
        }
    }

    @Override
    public String getFormId() {
        return FORM_ID;
    }

    /**
     * Null until createBehavior has run.
     */
    public YCDEnterpriseUserEntryWizardBehavior getBehavior() {
        return this.myBehavior;
    }

    public String getHelpId() {
        final YCDApplicationContext appContext = YCDApplicationContext
                .getInstance();
        if (appContext.isCallCenterApplication())
            return "ycdRCP0302";
        else
            return "SOPSOM0302";
    }

    protected YRCWizardBehavior createBehavior() {
        this.myBehavior = new YCDEnterpriseUserEntryWizardBehavior(this, FORM_ID,
                this.wizardInput);

        return this.myBehavior;
    }

    protected void addPages(final Composite parent) {

    }

    protected String getFirstPageId() {
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

}
