/*
 * On the variance report page, sets the rule string LocationDetail and prepares the next page's
 * input before advancing. Other pages just advance.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPViewLoclevelVariance extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPViewLoclevelVariance";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {

		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPPCVarianceReport) {
			SOPPCVarianceReport page = (SOPPCVarianceReport) parent;
			page.getPageBehavior().setRuleString("LocationDetail");
			// A return of -1 from setInputForNextPage keeps the wizard on the report page; any
			// other value, such as 0, lets it advance.
			if (page.setInputForNextPage() != -1) {
				page.getWizardBehavior().showNextPage();
			}
		} else {
			((YRCWizard) YRCDesktopUI.getCurrentPage()).showNextPage();
		}

	}

}
