/*
 * Builds the wizard window for the View Pending Approvals task: the constructor hands FORM_ID, the
 * parent and the input to YRCWizard, then runs initializeWizard and start in that order.
 * createBehavior makes a YCDViewPendingApprovalsWizardBehavior from the inherited wizardInput and
 * keeps it in myBehavior, which getWizardBehavior returns; the field stays null until
 * createBehavior has run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Master Wizard window for View Pending Approvals task of Quote Entry
 * 
 * 
 */
public class YCDViewPendingApprovalsWizard extends YRCWizard implements YCDWizard {

	private YCDViewPendingApprovalsWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard"; //$NON-NLS-1$

	public YCDViewPendingApprovalsWizard(Composite parent, int style,
			Object inputObject) {
		super(FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	
	protected YRCWizardBehavior createBehavior() {
		// Kept in the field as well as returned, so callers can reach the concrete behavior type
		// without a cast.
		myBehavior = new YCDViewPendingApprovalsWizardBehavior(this,FORM_ID,wizardInput );
		return myBehavior;
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#getHelpId()
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * @return the myBehavior
	 */
	public YCDViewPendingApprovalsWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	
}
