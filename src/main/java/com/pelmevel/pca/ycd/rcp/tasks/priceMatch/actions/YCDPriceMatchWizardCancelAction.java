/*
 * Handles the cancel command of the price match wizard. execute finds the wizard on the desktop
 * and asks the wizard behavior about unsaved data before closing. If that check returns true, it
 * passes the cancel to whichever of three pages is current: item selection, the price match page,
 * or the cannot-price-match page. Any other page, or a false result from the check, leaves the
 * wizard untouched.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatch;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCannotPriceMatchPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCannotPriceMatchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDPriceMatchWizardCancelAction extends YRCAction{

	
	public void dispose() {
		
	}

	
	public void init(IWorkbenchWindow window) {
		
	}

	
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if(comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDPriceMatchWizard) comp).getWizardBehavior();
			// The wizard behavior is asked before the current page is inspected, so a false result
			// ends the action and no page receives the cancel.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose(); 
			if(looseData){
				// The item selection behavior comes from the generic getWizardPageBehavior and
				// needs a cast. The other two pages expose typed getBehavior methods.
				if(page instanceof YCDPriceMatchItemSelectionPage){
					YCDPriceMatchItemSelectionPage wizardPage = (YCDPriceMatchItemSelectionPage)page;
					YCDPriceMatchItemSelectionPageBehavior pageBehavior=(YCDPriceMatchItemSelectionPageBehavior) wizardPage.getWizardPageBehavior();
					pageBehavior.cancelButtonAction();
				}else if(page instanceof YCDPriceMatch){
					YCDPriceMatch wizardPage = (YCDPriceMatch)page;
					YCDPriceMatchBehavior pageBehavior = wizardPage.getBehavior();
					pageBehavior.cancelButtonAction();
				}
				else if(page instanceof YCDPriceMatchCannotPriceMatchPage){
					YCDPriceMatchCannotPriceMatchPage wizardPage = (YCDPriceMatchCannotPriceMatchPage)page;
					YCDPriceMatchCannotPriceMatchPageBehavior pageBehavior = wizardPage.getBehavior();
					pageBehavior.cancelButtonAction();
				}
				
			}
		}		
	}
     /**
      * Both checks return false without calling the superclass, on every page.
      */
     protected boolean checkForModifications() {
		return false;
	}
	 protected boolean checkForErrors() {
		 return false;
	 }

}
