package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Shows the customer identification page before the exchange fulfillment options page when the
 * customer screen sequence rule for the exchange order document type is "2".
 */

public class YCDShowCustomerScreenOrFulfillmentOptions extends YRCWizardRule2 {
	private HashMap inputMap;

	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardRule#execute(java.util.HashMap)
	 */
	public String execute(HashMap namespaceModelMap) {
		// The map is kept so handleCompletion can copy its entries into the wizard models after
		// execute.
		inputMap = namespaceModelMap;
		
		// With no namespace map the fulfillment options page is chosen and completion copies
		// nothing.
		if(YRCPlatformUI.isVoid(inputMap)){
			return "ExchangeFOScreen";
		}
		Element rulesNamespaceElement = (Element)inputMap.get("ExchangeEntryRules");
		YRCEditorInput editorInput = (YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule");
		Element inputElement = editorInput.getXml();
		String enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		String documentType = YCDApplicationContext.getInstance().getExchangeOrderDocumentType();

		// The sequence rule is consulted only when ExchangeEntryRules is present; any value other
		// than "2", null included, keeps the fulfillment options page first.
		if (rulesNamespaceElement != null) {
			String customerFirstRule = YCDApplicationContext.getInstance().getRule("YCD_CUSTOMER_SCR_SEQ", enterpriseCode, documentType);
			if("2".equals(customerFirstRule)){
				return "CustomerIdentificationPage";
			} else {
				return "ExchangeFOScreen";
			}
		} 	
		return "ExchangeFOScreen";
	}

	/** (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardRule#execute()
	 */
	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardRule#handleCompletion()
	 */
	public void handleCompletion() {
		if(!YRCPlatformUI.isVoid(inputMap)){
			//set the objects saved as model in the wizard control.. 
			Iterator itr = inputMap.keySet().iterator();
			String key = "";
			while(itr.hasNext()){
				key = (String)itr.next();
				Object value = inputMap.get(key);
				// Editor inputs are stored by their XML and Element values directly; entries of
				// other types are skipped.
				if(value instanceof YRCEditorInput){
					this.setModel(key,((YRCEditorInput)value).getXml());
				} else if(value instanceof Element){
					this.setModel(key, (Element)value);
				}
			}
			
		}
	}
}
