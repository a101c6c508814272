/*
 * Closes the Add Hold wizard when it is the current desktop page, but only once its behavior's
 * dirty check returns true. The closing itself is done by the current page's behavior, and only
 * when that page is the Add Hold wizard page; in every other case execute does nothing. Both
 * checkForErrors and checkForModifications return false unconditionally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards.YCDAddHoldWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action to close modal dialog box
 */
public class YCDAddHoldCloseAction extends YRCAction {
	public static final String ID ="com.pelmevel.pca.ycd.rcp.tasks.addHold.actions.YCDAddHoldCloseAction";//$NON-NLS-1$
	
	/* 
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}
	/* 
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		return false;
	}
	public void execute(IAction action) {
		
   		Composite comp = YRCDesktopUI.getCurrentPage();
   		// If any other page is current, execute does nothing.
   		if(comp instanceof YCDAddHoldWizard )
   		{
   			
   			Composite page = ((YCDAddHoldWizard)comp).getCurrentPage();
   			YCDWizardBehavior wizardBehavior = ((YCDAddHoldWizard)comp).getWizardBehavior(); 
   			
   			// Closing goes on only when checkDirtyBeforeClose returns true and the current page is
   			// the Add Hold page.
   			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
   			if(looseData && page instanceof YCDAddHoldWizardPage )
   			{
   				YCDAddHoldWizardPage wizardPage = ((YCDAddHoldWizardPage)page);
   				YCDAddHoldWizardPageBehavior pageBehavior =  wizardPage.getBehavior();
   				pageBehavior.close();
   			}
   			
   		}  		
	}
}
