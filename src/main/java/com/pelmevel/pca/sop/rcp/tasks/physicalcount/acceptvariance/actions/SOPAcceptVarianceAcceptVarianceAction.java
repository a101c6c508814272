package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPAcceptVariance;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPAcceptVarianceAcceptVarianceAction extends YRCAction {

	public static final String ACTION_ID = "com.pelmevel."+ //$NON-NLS-1$
			"SOPAcceptVarianceSOPAcceptVarianceAction"; //$NON-NLS-1$

	public void execute(IAction action) {

		// get current page
		Composite currentPage = ((YRCWizard) YRCDesktopUI.getCurrentPage())
				.getCurrentPage();

		// If current page is AcceptVariancePage, invoke the accept variance
		// action on that page.
		if (currentPage instanceof SOPAcceptVariance) {
			SOPAcceptVariance actionpage = (SOPAcceptVariance) currentPage;
			// When the page reports the action as disabled, nothing happens and the wizard does
			// not advance.
			if (actionpage.actionEnabled())
				actionpage.doAcceptVariance();
		} else {
			// Else show the next page.
			((YRCWizard) YRCDesktopUI.getCurrentPage()).showNextPage();
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}
}
