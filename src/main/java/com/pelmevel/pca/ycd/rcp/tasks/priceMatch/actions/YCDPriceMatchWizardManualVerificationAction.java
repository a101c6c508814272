/*
 * Handles the manual verification link on the price match check page. execute resolves the current
 * page through the desktop and the price match wizard. Only when YCDPriceMatchCheckPage is current
 * does it call setLink on the page behavior. Both validation checks return false unconditionally.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchWizardManualVerificationAction extends YRCAction {
	
	
	
	/** If the current page of the YCDPriceMatchWizard is an instance of YCDPriceMatchCheckPage 
	 * then it will calls to YCDPriceMatchCheckPageBehavior.setLink().
	 *  
	 */
	
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if (comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatchCheckPage){
				YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)page;
				YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior) wizardPage.getWizardPageBehavior();
			    // Reached only after both instanceof checks match; on any other page the action
			    // has no effect.
			    pageBehavior.setLink();
			}
		}
		
	}
	/**
	 * Returns false on every page without consulting the superclass.
	 */
	protected boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors() {
		return false;
	}

}
