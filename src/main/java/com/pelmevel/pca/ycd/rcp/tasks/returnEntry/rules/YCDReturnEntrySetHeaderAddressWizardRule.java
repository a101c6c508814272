package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Decides the next return entry wizard page: the exchange line entry page when coming back
 * from the fulfillment options page with an exchange order, otherwise the header address or
 * one of the customer identification pages.
 */

public class YCDReturnEntrySetHeaderAddressWizardRule implements IYRCWizardRule {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCWizardRule#execute(java.util.HashMap)
	 */
	public String execute(HashMap namespaceModelMap) {
		Element actionModel = (Element) namespaceModelMap.get("ActionModel");
		YRCEditorInput editorInput = (YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule");
		Element inputElement = editorInput.getXml();
		String enterpriseCode = inputElement.getAttribute("EnterpriseCode");

		// The exchange shortcut applies only when an action model is present, it asks for it with
		// IsPreviousSelectedOnCFOPage "Y", the current page is the return entry wizard and that
		// wizard already holds an exchange order key; otherwise the customer rules below decide.
		if (!YRCPlatformUI.isVoid(actionModel)) {

			String previousSelectedonCFOPage = actionModel.getAttribute("IsPreviousSelectedOnCFOPage");
			if ("Y".equals(previousSelectedonCFOPage)) {
				// get the current Activewizard and get input Keys 
				Composite comp = YRCDesktopUI.getCurrentPage();
				if(comp instanceof YCDReturnEntryWizard)
				{
					YCDReturnEntryWizard returnEntryWizard = (YCDReturnEntryWizard)comp;
					YCDReturnEntryWizardBehavior wizBeh = returnEntryWizard.getWizardBehavior();
					if (!YRCPlatformUI.isVoid(wizBeh.getExchangeOrderKey())) {
						// this is coming from the active wizard
						Element wizardInput = (Element) namespaceModelMap.get("WizardInput");
					
						// determine the type of line entry page for the exchange order
						String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode, wizBeh.getExchangeOrderKey());
						Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
						// The chosen line entry page model is stored in the map so the next page
						// reads it from there; it is set on both exchange return paths.
						namespaceModelMap.put("TypeOfLineEntryPage", modelForTypeOfPage);

						if (YRCPlatformUI.equals(typeOfLineEntryPage, "AdvancedLineEntryPage")) {
							return "AdvancedLineEntryPage"; 
						} 
						return "YCDCreateExchange";
						
					}
				}				
			}
		}
		
		// RuleData is read without a null check, so this rule expects it in the map whenever the
		// exchange shortcut is not taken.
		Element exchangeEntryRules 	= (Element)namespaceModelMap.get("ExchangeEntryRules");
		Element customerRule 		= (Element)namespaceModelMap.get("RuleData");
	
		String billToKey 	= customerRule.getAttribute("BillToKey");
		boolean isGiftReturn = YRCXmlUtils.getBooleanAttribute(customerRule,"ReturnByGiftRecipient");
		boolean customerIdentificationProcessVistedBefore = YRCXmlUtils.getBooleanAttribute(customerRule,"CustomerIdentificationProcessUsedBefore"); 
		
		// When the customer screen is already shown as part of the exchange flow, the header
		// address page follows whatever the search setting is.
		if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(exchangeEntryRules,"CustomerScreenShownAsExchangeFlow"),"Y")){
			//header address has to be shown.
			return "YCDContainsHeaderAddress";
				
		} else {
			// In every branch the header address is used only when the customer identification
			// process has not run before, a bill-to key exists and this is not a gift recipient
			// return.
			if(YRCPlatformUI.equals(customerRule.getAttribute("YCD_CUSTOMER_SEARCH"), "A")){
				//if the search field was already visited and there is no address information avalialbe then go to customer screen 
				if(!customerIdentificationProcessVistedBefore && !YRCPlatformUI.isVoid(billToKey) && !isGiftReturn ){
					return "YCDContainsHeaderAddress";
				} else {
					// Marking the process as used means that a later pass through this rule, or
					// the return reason rule, goes to the customer pages again even if a bill-to
					// key now exists.
					customerRule.setAttribute("CustomerIdentificationProcessUsedBefore","Y");
					return "YCDNeedsCustomerInformation";
				} 
			} else if (YRCPlatformUI.equals(customerRule.getAttribute("YCD_CUSTOMER_SEARCH"), "Y")){
				// In case of search the same as above.. 
				if (!customerIdentificationProcessVistedBefore && !YRCPlatformUI.isVoid(billToKey) && !isGiftReturn) {
					return "YCDContainsHeaderAddress";
				} else {
					customerRule.setAttribute("CustomerIdentificationProcessUsedBefore","Y");
					return "YCDNeedsCustomerSearch";
				}
			} else { 
				//whatever is the value we show the address screen unless the address is already available at the header level.. 
				if(!customerIdentificationProcessVistedBefore && !YRCPlatformUI.isVoid(billToKey) && !isGiftReturn){
					return "YCDContainsHeaderAddress";
				} else {
					customerRule.setAttribute("CustomerIdentificationProcessUsedBefore","Y");
					// Any YCD_CUSTOMER_SEARCH value other than "A" or "Y", blank included, leads
					// to the bill-to address page.
					return "YCDNeedsBillToAddress";
				}
			}
			
		}
	}
}
