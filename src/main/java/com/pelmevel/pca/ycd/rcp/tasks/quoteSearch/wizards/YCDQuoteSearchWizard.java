/*
 * Hosts the quote search wizard. The constructor passes the fixed form id, root panel, input and
 * style to the base wizard, then calls initializeWizard and start. The base wizard gets its
 * behavior through createBehavior, which builds a YCDQuoteSearchWizardBehavior and keeps it so
 * that getWizardBehavior can return it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizards.YCDOpportunitySearchWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteSearchWizard extends YRCWizard {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizards.YCDQuoteSearchWizard";

	private YCDQuoteSearchWizardBehavior myBehavior;

	public YCDQuoteSearchWizard(Composite pnlRoot, int wizStyle,
			Object wizInput) {
		super(FORM_ID, pnlRoot, wizInput, wizStyle);
		initializeWizard();
		start();

	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The new behavior is stored in myBehavior, so getWizardBehavior returns null until this
		// method has run.
		myBehavior = new YCDQuoteSearchWizardBehavior(this, FORM_ID,
				wizardInput);
		
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext appCtx = YCDApplicationContext.getInstance();
		// The help id depends on the application type: a call center application gets ycdRCP0510,
		// and any other gets SOPSOM0510.
		if (appCtx.isCallCenterApplication()) {
			return "ycdRCP0510";
		}
		return "SOPSOM0510";
	}
	
	public void setWizBehavior(YCDOpportunitySearchWizardBehavior behavior){
		
	}
	
	public boolean setFocus() {
		// Casting null succeeds, so the null check below decides the result: focus goes to the
		// current page and the method returns true, or it returns false when there is no current
		// page.
		IYRCComposite page = (IYRCComposite) getCurrentPage();
		if(null!=page){
			this.getCurrentPage().setFocus();
			return true;
		}
			return false;
	}

	/**
	 * @return the myBehavior
	 */
	public YCDQuoteSearchWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
