/*
 * Hosts the opportunity search wizard under a fixed form ID. The constructor runs initializeWizard
 * and then start, and createBehavior builds the behavior that getWizardBehavior later returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDOpportunitySearchWizard extends YRCWizard {

	private YCDOpportunitySearchWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizards.YCDOpportunitySearchWizard";

	public YCDOpportunitySearchWizard(Composite parent, int style,
			Object input) {
		super(FORM_ID, parent, input, style);
		initializeWizard();
		start();
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The behavior is stored in myBehavior as well as returned, so getWizardBehavior returns
		// null until this method has run.
		myBehavior = new YCDOpportunitySearchWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		
		YCDApplicationContext appContext =  YCDApplicationContext.getInstance();
		// The help topic depends on the application mode. One ID is used when the shared
		// application context reports a call center application, and the other ID otherwise.
		if(appContext.isCallCenterApplication())
			return "ycdRCP0508";
		else
			return "SOPSOM0508";
	}

	public void setWizBehavior(YCDOpportunitySearchWizardBehavior wizBehavior) {

	}
	
	@Override
	public boolean setFocus() {
		IYRCComposite currentPage = (IYRCComposite) getCurrentPage();
		// Focus is passed to the current page only when one exists, and the method returns true
		// only in that case.
		if ( (currentPage != null)) {
			getCurrentPage().setFocus();
			return true;
		}
		return false;
	}

	public YCDOpportunitySearchWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
