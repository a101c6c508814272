/*
 * Handles the Close button of the Close Alert wizard. When the current desktop page is that
 * wizard, it asks the wizard behavior whether unsaved data may be discarded. If so, and the
 * visible page is the first page, it hands off to that page behavior's close routine.
 */
package com.pelmevel.pca.ycd.rcp.tasks.closeAlert.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizardpages.YCDCloseAlertPage1;
import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCloseAlertCloseAction extends YRCAction {
    
	@Override
	public void execute(IAction arg0) {
		
 		YCDCloseAlertPage1 alertSearch; 
		
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDCloseAlertWizard) {
			Composite pages = ((YCDCloseAlertWizard)composite).getCurrentPage();
			
			YCDWizardBehavior wizBehavior = ((YCDCloseAlertWizard)composite).getWizardBehavior();
		    boolean looseData = wizBehavior.checkDirtyBeforeClose();
			
			
			// A false answer leaves the wizard open and does nothing else.
			if(looseData) {
				if(pages instanceof YCDCloseAlertPage1){
					alertSearch = (YCDCloseAlertPage1)pages;
					alertSearch.getMyBehavior().close();
				}			
			}

		}
	}
	
	@Override
	protected boolean checkForModifications(){
		return false;
	}
	
	@Override
	protected boolean checkForErrors(){
		return false;
	}	


}
