package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Check price match button on the check page.
 */
public class YCDPriceMatchWizardNCheckPriceMatchAction extends YRCAction {
	/** If the current page is an instance of YCDPriceMatchCheckPage, then 
	 * it will callls to YCDPriceMatchCheckPageBehavior.checkButtonAction()
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatchCheckPage){
				YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)page;
				YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior) wizardPage.getWizardPageBehavior();
				pageBehavior.checkButtonAction();
			}
		}
	}
	/**Overriding YRCAction, if current page is an instancof of YCDPriceMatchCheckPage then it returns false
	 *otherwise call to super class method
	 */
	@Override
	protected boolean checkForModifications() {
		boolean bModified = false;
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		
		if (currentPage instanceof YCDPriceMatchWizard){
			Composite currentWizardPage = ((YCDPriceMatchWizard)currentPage).getCurrentPage();
			if (currentWizardPage instanceof YCDPriceMatchCheckPage){
				return false;
			}
		}
		bModified = super.checkForModifications();
		return bModified;
	}
	protected boolean checkForErrors() {
		return false;
	}

}
