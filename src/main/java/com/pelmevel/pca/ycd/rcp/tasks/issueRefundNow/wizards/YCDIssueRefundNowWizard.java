/*
 * Hosts the Issue Refund Now task as a wizard. The constructor passes the form id and input to
 * YRCWizard, then initializes and starts the wizard. The behavior created in createBehavior builds
 * the pages, since addPages adds none and no first page id is given here.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDIssueRefundNowWizard extends YRCWizard {

	private YCDIssueRefundNowWizardBehavior myBehavior;

	public static final String FORM_ID= "com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizards.YCDIssueRefundNowWizard"; //$NON-NLS-1$

	public YCDIssueRefundNowWizard(Composite owningComposite, int style, Object inputObject) {
		super(YCDIssueRefundNowWizard.FORM_ID, owningComposite, inputObject, style);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return YCDIssueRefundNowWizard.FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The stored reference is what getWizardBehavior returns, so that method returns null
		// until this has run.
		myBehavior = new YCDIssueRefundNowWizardBehavior(this,YCDIssueRefundNowWizard.FORM_ID, this.wizardInput);
		return myBehavior;
	}

	protected void addPages(Composite parent) {
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}



}
