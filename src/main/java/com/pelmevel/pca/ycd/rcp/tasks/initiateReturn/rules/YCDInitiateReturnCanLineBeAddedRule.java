/*
 * Decides the wizard's next transition from the exchange-creation page: it reads whether the
 * add-new-item choice is selected in that page's behavior and returns one of two outcome strings,
 * or null when the current page is anything else.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.rules;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;

public class YCDInitiateReturnCanLineBeAddedRule implements IYRCWizardRule {

	public String execute(HashMap NamespaceModelMap) {
		Composite comp =  YRCDesktopUI.getCurrentPage();
        if(comp instanceof YCDInitiateReturnWizard)
        {
        	Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
    		if(page instanceof YCDInitiateReturnCreateExchangePage){
    			YCDInitiateReturnCreateExchangePage wizardPage = (YCDInitiateReturnCreateExchangePage)page;
    			YRCWizardPageBehavior pageBehavior = wizardPage.getWizardPageBehavior();
    		
    			boolean isAddNewItemSelected = ((YCDInitiateReturnCreateExchangePageBehavior) pageBehavior).isAddNewItemSelected();
    			if(isAddNewItemSelected){
    				return "AddNewItemSelected";
    			}
    			return "NextButtonSelected";  			
    		}
        }
		// Null is returned both when the desktop page is not the return wizard and when the wizard
		// is on another page, so callers get no outcome rather than a default.
		return null;
	}
}
