/*
 * Handles the close action for whichever reship-related wizard is the current desktop page. For
 * the reship wizard on its select-lines page, the page behavior's from-screen value decides. When
 * that value is "Y", the wizard closes only if the wizard behavior's dirty check allows it;
 * otherwise the page behavior closes itself. On any other reship page, and in the wrong-item
 * wizard, the dirty check alone decides whether the wizard closes. Any other desktop page is
 * ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPage;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipSelectLinesPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This Action handles the "Close Action" on the
 * YCDReshipWizard 
 */

public class YCDReshipCloseAction extends YRCAction{

	public void execute(IAction action) {

		Composite composite=YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDReshipWizard){
			YCDReshipWizard wiz=(YCDReshipWizard)composite;
			YCDWizardBehavior behavior=((YCDReshipWizard)composite).getWizardBehavior();
			IYRCComposite wizardpage=(IYRCComposite)wiz.getCurrentPage();

			if(wizardpage instanceof YCDReshipSelectLinesPage)
			{
				YCDReshipSelectLinesPage  page = (YCDReshipSelectLinesPage) wizardpage;
				YCDReshipSelectLinesPageBehavior bhvr = (YCDReshipSelectLinesPageBehavior) page.getPageBehavior();
				//get from screen attribute value
				String isShipmentDetailsScreen = bhvr.getFromScreen();
				if ( YRCPlatformUI.equals(isShipmentDetailsScreen,"Y"))
				{
					// A true result from checkDirtyBeforeClose is what allows the close; a false
					// result leaves the wizard open.
					boolean looseData=behavior.checkDirtyBeforeClose();
					if(looseData){ 
						wiz.close();
					}
				}
				else {
				// When the value is not "Y", closing is left to the page behavior and no
				// wizard-level dirty check runs here.
				bhvr.close();
			    }

			}

			else{

				boolean looseData=behavior.checkDirtyBeforeClose();
				if(looseData) 
					wiz.close();
			} 
		}
		else if(composite instanceof YCDWrongItemWizard){
			YCDWrongItemWizard wizard=(YCDWrongItemWizard)composite;
			YCDWizardBehavior wizBehavior=((YCDWrongItemWizard)composite).getWizardBehavior();
			boolean data=wizBehavior.checkDirtyBeforeClose();
			if(data) {
				wizard.close();
			}
		}
	}

	
	// No modification or error checks for this action

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {

		return false;

	}


}
