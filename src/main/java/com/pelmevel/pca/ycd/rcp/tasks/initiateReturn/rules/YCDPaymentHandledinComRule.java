/*
 * Reports Yes or No depending on whether payment is handled in COM for the EnterpriseCode
 * attribute of the wizard's input XML; the decision itself comes from YCDPaymentUtils.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDPaymentHandledinComRule implements IYRCWizardRule{

	public String execute(HashMap NamespaceModelMap) {
		 YRCEditorInput editorInput = (YRCEditorInput)NamespaceModelMap.get("YRCWizardInputObjectForRule");
		 boolean paymentInCOM = false;
		 String strEnterpriseCode = null;
		 // When the wizard input object is void, no lookup happens and the result stays No.
		 if(!YRCPlatformUI.isVoid(editorInput)){
			 Element inputElement = editorInput.getXml();
			 strEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
			 paymentInCOM = YCDPaymentUtils.isPaymentHandledInCOM(strEnterpriseCode);
		 }
		 if(paymentInCOM){
			 return "Yes";
		 }
		return "No";
	}

}
