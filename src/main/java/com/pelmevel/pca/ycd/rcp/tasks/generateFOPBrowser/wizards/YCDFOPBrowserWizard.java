/*
 * Builds a single-page wizard whose behavior object is made in createBehavior from the wizard
 * input and kept in myBehavior for getBehavior callers. The constructor stores the input, then
 * initializes and starts the wizard, and traces any exception instead of throwing it. The help id
 * depends on the application context.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDFOPBrowserWizard extends YRCWizard {
    private YCDFOPBrowserWizardBehavior myBehavior;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard"; //$NON-NLS-1$

    public YCDFOPBrowserWizard(Composite parent, int style, Object wizardInput) {
        super(FORM_ID, parent, wizardInput, style);

        // wizardInput is assigned before initializeWizard and start because createBehavior passes
        // this field to the behavior. A failure in these steps is only traced, so the partly built
        // wizard is still returned.
        try {
            this.wizardInput = wizardInput;
            initializeWizard();
            start();
        } catch (Exception e) {
            YRCPlatformUI.trace("Wizard initialization exception: ", e); //$NON-NLS-1$
        }
    }

    @Override
    public String getFormId() {
        return FORM_ID;
    }

    public String getHelpId() {
        YCDApplicationContext appContext = YCDApplicationContext.getInstance();
        // Call-center deployments get one help id and every other application type gets the other.
        if (appContext.isCallCenterApplication())
            return "ycdRCP0514"; //$NON-NLS-1$
        else
            return "SOPSOM0514"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
     */
    protected YRCWizardBehavior createBehavior() {
        myBehavior = new YCDFOPBrowserWizardBehavior(this, FORM_ID, wizardInput);

        return myBehavior;
    }

    /**
     * @return Returns the myBehavior.
     */
    public YCDFOPBrowserWizardBehavior getBehavior() {
        return myBehavior;
    }

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied, so callers receive null.
		return null;
	}

}
