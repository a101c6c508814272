/*
 * Opens the details screen from the count-sheet selection page. It prepares the target model, sets
 * the rule return string to "ShowDetails" and advances the wizard. On any other page it does
 * nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrinting;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPPrintCountsDetailsAction extends YRCAction {

public static String ACTION_ID = "com.pelmevel.sop.SOPPrintCountsDetails";
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction arg0) {
		
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		Composite parent =  wizard.getCurrentPage();
		if( parent instanceof SOPSelectCountSheetForPrinting ){
			SOPSelectCountSheetForPrinting page = (SOPSelectCountSheetForPrinting)parent;
			//The target model is set again for the details screen and the details screen is opened.
			page.setTargetModelForNextScreen();
			// "ShowDetails" is set before showNextPage, so the string is already in place when the
			// wizard advances.
			page.getPageBehavior().setRuleReturnString("ShowDetails");
			page.getWizardBehavior().showNextPage();
		}
	}

}
