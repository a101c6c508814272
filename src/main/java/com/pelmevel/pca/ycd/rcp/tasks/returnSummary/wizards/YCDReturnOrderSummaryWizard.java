/*
 * Wizard shell for the return order summary, identified by FORM_ID. The constructor initializes
 * and starts the wizard at once, and createBehavior supplies YCDReturnOrderSummaryWizardBehavior,
 * which builds the pages. The wizard itself adds no pages and returns null for the first page id,
 * help id and panel holder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDReturnOrderSummaryWizard extends YRCWizard {
    private YCDReturnOrderSummaryWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard";
	
	
	public YCDReturnOrderSummaryWizard(Composite parent, int style,
			 Object inputObject) {
		super( FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();
	}
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * myBehavior is assigned only here, so getWizardBehavior returns null until this method has
	 * run; keeping the field lets getWizardBehavior return it as YCDWizardBehavior without a cast.
	 */
	protected YRCWizardBehavior createBehavior() {
	    myBehavior = new YCDReturnOrderSummaryWizardBehavior(this, FORM_ID, wizardInput);
	    return myBehavior;
	}

	protected void addPages(Composite pnlRoot) {

	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}
	
	public YCDWizardBehavior getWizardBehavior() {
	    return myBehavior;
	}
}
