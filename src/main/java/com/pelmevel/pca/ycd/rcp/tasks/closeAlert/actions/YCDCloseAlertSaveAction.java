/*
 * Handles the Confirm button of the Close Alert wizard by forwarding to the first page's behavior,
 * which validates the input and starts the changeException then resolveException call chain; any
 * other current page or desktop page makes the click do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.closeAlert.actions;

import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizardpages.YCDCloseAlertPage1;
import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCloseAlertSaveAction extends YRCAction {

	public void execute(IAction arg0) {
		YCDCloseAlertPage1 alertSearch; 
		
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDCloseAlertWizard) {
			Composite pages = ((YCDCloseAlertWizard)composite).getCurrentPage();
			if(pages instanceof YCDCloseAlertPage1){
				alertSearch = (YCDCloseAlertPage1)pages;
				alertSearch.getMyBehavior().callChangeException();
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
