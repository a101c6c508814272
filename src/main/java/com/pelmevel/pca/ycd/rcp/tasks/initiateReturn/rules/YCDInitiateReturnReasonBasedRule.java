/*
 * Reports whether an exchange is requested on the reason-selection page by reading its exchange
 * checkbox state from the page behavior and returning it as the string true or false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.rules;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

public class YCDInitiateReturnReasonBasedRule implements IYRCWizardRule {

	public String execute(HashMap NamespaceModelMap) {
		boolean createExchange = false;
		Composite comp =  YRCDesktopUI.getCurrentPage();
        if(comp instanceof YCDInitiateReturnWizard)
        {
        	Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
			if(page instanceof YCDInitiateReturnReasonSelectionPage){
				YCDInitiateReturnReasonSelectionPage wizardPage = (YCDInitiateReturnReasonSelectionPage)page;
				YCDInitiateReturnReasonSelectionPageBehavior pageBehavior = (YCDInitiateReturnReasonSelectionPageBehavior)wizardPage.getWizardPageBehavior();
				createExchange = pageBehavior.isExchangeCheckBoxSelected();
				if(createExchange){
					return "true";
				}
			}
        }
		// The false string covers an unchecked box and also any other desktop page or wizard page,
		// so this rule never returns null.
		return "false";
	}
}
