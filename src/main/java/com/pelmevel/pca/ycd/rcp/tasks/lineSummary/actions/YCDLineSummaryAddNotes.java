/*
 * Opens the notes dialog on the line summary page. execute reaches that page in two steps: the
 * desktop's current page must be the line summary wizard, and the wizard's own current page must
 * be the line summary page. If either check fails, the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDLineSummaryAddNotes extends YRCAction {

	public void execute(IAction action) {		
		
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if(currentPage instanceof YCDLineSummaryWizard){
			
			
			Composite currentWizardPage = ((YCDLineSummaryWizard) currentPage).getCurrentPage();
			
			if(currentWizardPage instanceof YCDLineSummary){
				YCDLineSummary lineSummaryPage = (YCDLineSummary)currentWizardPage;
				
				lineSummaryPage.openNotesDialogue();
				
			}			
		}
		
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
