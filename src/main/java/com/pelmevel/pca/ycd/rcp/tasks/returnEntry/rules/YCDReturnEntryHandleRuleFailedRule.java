/*
 * Picks the wizard page to return to after a failed rule. Earlier customer identification, shown
 * by RuleData, wins over an exchange order. Other wizard behaviors always get ReturnReason.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Chooses the page to go back to when a rule of the return entry wizard has failed.
 */
public class YCDReturnEntryHandleRuleFailedRule extends YRCWizardRule2 {

	public String execute()
	{
		
		// The current page is cast to YCDWizard without a type check.
		YRCWizardBehavior wizBeh = ((YCDWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior();
		if(wizBeh instanceof YCDReturnEntryWizardBehavior)
		{
			Element ruleData = (Element)  this.getRuleContext().getNamespaceModelMap().get("RuleData");
			boolean customerIdentificationProcessVistedBefore=YRCXmlUtils.getBooleanAttribute(ruleData,"CustomerIdentificationProcessUsedBefore");
			if(customerIdentificationProcessVistedBefore)
				return "CustomerScreen";	
			
			// Only a return wizard with an exchange order key goes to fulfillment options.
			if(!YRCPlatformUI.isVoid(((YCDReturnEntryWizardBehavior)wizBeh).getExchangeOrderKey()))
			{
					return "ExchangeFulfillmentOptions";
			}
			
		}
		return "ReturnReason";
	}

	public void handleCompletion() {
		
	}
}
