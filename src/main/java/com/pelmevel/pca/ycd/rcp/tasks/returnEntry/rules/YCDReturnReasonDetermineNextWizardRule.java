/*
 * Picks the wizard page that follows the return reason step. An appeasement or price match input
 * wins first; otherwise, if the current page is a return entry wizard with an exchange order key,
 * it either sends the user to customer identification or straight to the exchange line entry page.
 * On the line entry path it stores the page-type model in the shared map, and on the customer path
 * it sets a flag in the RuleData element that this and the header address rule both read. The
 * no-argument execute runs the same logic on the rule context's map.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReturnReasonDetermineNextWizardRule extends YRCWizardRule2 {
/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardRule#execute(java.util.HashMap)
	 */
	public String execute(HashMap namespaceModelMap) {
	Element model = (Element)namespaceModelMap.get("appeasementInput");
	// A model whose node name is "VOID" counts as absent, so a placeholder element in the map does
	// not route to appeasement.
	if ( !YRCPlatformUI.isVoid(model) && !YRCPlatformUI.equals(model.getNodeName(),"VOID")  ) {
		return "YCDReturnReasonCustomerAppeasement";
	} 
	model = (Element)namespaceModelMap.get("priceMatchInput");
	if ( !YRCPlatformUI.isVoid(model) && !YRCPlatformUI.equals(model.getNodeName(),"VOID" ) ) {
		return "YCDReturnReasonPriceMatch";
	}
	// Only the return entry wizard exposes the exchange order key; any other current page falls
	// through to skipping exchange entry.
	Composite comp = YRCDesktopUI.getCurrentPage();
	if(comp instanceof YCDReturnEntryWizard)
	{
		YCDReturnEntryWizard returnEntryWizard = (YCDReturnEntryWizard)comp;
		YCDReturnEntryWizardBehavior wizBeh = returnEntryWizard.getWizardBehavior();
		if (!YRCPlatformUI.isVoid(wizBeh.getExchangeOrderKey())) {
				//an exchange order exists; decide whether the customer screen has to be shown first
				boolean isCustomerScreenReqd = false;
				
				Element customerRule = (Element) namespaceModelMap.get("RuleData");
				String billToKey = customerRule.getAttribute("BillToKey");
				boolean isGiftReturn = YRCXmlUtils.getBooleanAttribute(customerRule,"ReturnByGiftRecipient");
				
				boolean customerIdentificationProcessVistedBefore = YRCXmlUtils.getBooleanAttribute(customerRule,"CustomerIdentificationProcessUsedBefore"); 
				// All three branches apply the same test, so YCD_CUSTOMER_SEARCH only affects
				// which comment applies here. Example: BillToKey set, flag not set and not a gift
				// return gives no customer screen; a gift return always needs it.
				if(YRCPlatformUI.equals(customerRule.getAttribute("YCD_CUSTOMER_SEARCH"), "A")){
					//if the customer is already created return the same value else visit the corresponding screen based on rules... 
					if(!customerIdentificationProcessVistedBefore && !YRCPlatformUI.isVoid(billToKey) && !isGiftReturn ){
						isCustomerScreenReqd=false;
					} else {
						// Once written, this flag makes the skip test fail on every later pass
						// through this rule or the header address rule, so the customer screen
						// stays required.
						customerRule.setAttribute("CustomerIdentificationProcessUsedBefore","Y");
						isCustomerScreenReqd=true;
					}
				} else if (YRCPlatformUI.equals(customerRule.getAttribute("YCD_CUSTOMER_SEARCH"), "Y")){
					//if the customer is already created return the same value else visit the corresponding screen based on rules... 
					if (!customerIdentificationProcessVistedBefore && !YRCPlatformUI.isVoid(billToKey) && !isGiftReturn) {
						isCustomerScreenReqd=false;
					} else {
						customerRule.setAttribute("CustomerIdentificationProcessUsedBefore","Y");
						isCustomerScreenReqd=true;
					}
				} else { 
					//Initially it is blank so this condition does not apply for the first time. 
					if(!customerIdentificationProcessVistedBefore && !YRCPlatformUI.isVoid(billToKey) && !isGiftReturn){
						isCustomerScreenReqd=false;
					} else {
						customerRule.setAttribute("CustomerIdentificationProcessUsedBefore","Y");
						isCustomerScreenReqd=true;
					}
				}
				if(!isCustomerScreenReqd){
					Element ruleData = (Element)namespaceModelMap.get("RuleData");
					YRCEditorInput editorInput = (YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule");
					Element inputElement = editorInput.getXml();
					String enterpriseCode = inputElement.getAttribute("EnterpriseCode");
					String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(enterpriseCode, wizBeh.getExchangeOrderKey());
					Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
					// Put in the shared map so the chosen line entry page can read which layout
					// type was selected.
					namespaceModelMap.put("TypeOfLineEntryPage", modelForTypeOfPage);
					
					if (YRCPlatformUI.equals(typeOfLineEntryPage, "AdvancedLineEntryPage")) {
						return "AdvancedLineEntryPage"; 
					} 
					return "YCDCreateExchange"; 
				
				} else {
					return "FirstScreenRule";
				}
				
		}
	}	
	// Reached when there is no appeasement or price match input and no exchange order in a return
	// entry wizard.
	return "YCDSkipExchangeEntry";
	}
	
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}
	
	
	/** (non-Javadoc)
 * @see com.pelmevel.yfc.rcp.IYRCCompletable#handleCompletion()
 */
public void handleCompletion() {

	
}
}
