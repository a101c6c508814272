/*
 * Closes the price match details page only after the wizard agrees: execute takes the desktop page
 * and, if it is a YCDPriceMatchDetailsWizard, asks the wizard behaviour's dirty check before
 * running closeActionPerformed on the current page's behaviour. The check hooks always answer
 * false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages.YCDPriceMatchDetails;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages.YCDPriceMatchDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizards.YCDPriceMatchDetailsWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs closeActionPerformed() of the price match details page behavior once the wizard's dirty
 * check allows closing.
 */
public class YCDPriceMatchCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchDetailsWizard){
			Composite page = ((YCDPriceMatchDetailsWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDPriceMatchDetailsWizard) comp).getWizardBehavior();
			// The dirty check runs before the page type is tested, so it is asked even when the
			// current page is not a YCDPriceMatchDetails; a false answer stops the close in every
			// case.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();
			if(looseData && page instanceof YCDPriceMatchDetails){
				YCDPriceMatchDetailsBehavior pageBehavior = ((YCDPriceMatchDetails)page).getBehavior();
				pageBehavior.closeActionPerformed();
			}
		}
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
