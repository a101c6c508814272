package com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuickAccessWizard extends YRCWizard {

    private YCDQuickAccessWizardBehavior myBehavior;
    public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizard";

    /**
	 * Instantiates a new YCD quick access wizard.
	 * 
	 * @param parent
	 *            The parent Composite
	 * @param style
	 *            The style to be used to construct this Composite
	 */
	public YCDQuickAccessWizard(Composite parent, int style) {
		// The same FORM_ID is passed here, given to the behavior in createBehavior and returned by
		// getFormId.
		super(FORM_ID, parent, style);

		// Do the initialization required to draw the screen for the first time.
		initializeWizard();

		// This is always the last statement in this constructor.
		start();
	}

	/**
	 * getFormId().
	 * 
	 */

	public String getFormId() {
		return FORM_ID;
	}

    /**
     * Creates the behavior class and sets it to the member variable. Returns this member variable.
     */

    protected YRCWizardBehavior createBehavior() {
        // The field keeps the created behavior so getWizardBehavior can return it; it stays null
        // until createBehavior runs.
        myBehavior = new YCDQuickAccessWizardBehavior(this,FORM_ID);
        return myBehavior;
    }

    //	 This is a Wizard with No Pages and hence no implementation required for this method.
	protected void addPages(Composite parent) {
	}

	//	 This is a Wizard with No Pages and hence the first page will not have an id.
	protected String getFirstPageId() {
		return null;
	}

	//	 This is a Wizard with No Pages and hence there will not be a PanelHolder.
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * getHelpId().
	 * 
	 */
	public String getHelpId() {
        YCDApplicationContext appContext = YCDApplicationContext.getInstance();
        // The call center application gets help id ycdRCP1000; every other application falls back
        // to SOPSOM0025.
        if(appContext.isCallCenterApplication()){
            return "ycdRCP1000";
        }
		return "SOPSOM0025";
	}
	
    /**
     * Cast myBehavior to YCDWizardBehavior
     */
    public YCDWizardBehavior getWizardBehavior() {
       
        // The cast always succeeds because the behavior class extends YCDWizardBehavior; a null
        // field is returned as null.
        return (YCDWizardBehavior )myBehavior;
    }
    
	
}
