/*
 * Wizard rule that answers "Yes" or "No" to whether payment is handled in COM, reading its inputs
 * from the namespace map. An exchange order output answers "Yes" at once. Otherwise the enterprise
 * code from the wizard input XML is checked through YCDPaymentUtils.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.rules;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDPaymentHandledinComRule implements IYRCWizardRule {

	public String execute(HashMap namespaceModelMap) {

		YRCEditorInput editorInput = (YRCEditorInput) namespaceModelMap
				.get("YRCWizardInputObjectForRule");
		Element exchangeOrderDetails = (Element) namespaceModelMap.get("ExchangeOrderOutput");
		// Defaults to true, so a missing wizard input still yields "Yes"; only a false result from
		// the payment check gives "No".
		boolean paymentHandledInCom = true;
		String strEnterpriseCode = null;

		if (!YRCPlatformUI.isVoid(exchangeOrderDetails)) {
			return "Yes";
		}
		if (!YRCPlatformUI.isVoid(editorInput)) {
			Element inputElement = editorInput.getXml();
			strEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
			paymentHandledInCom = YCDPaymentUtils.isPaymentHandledInCOM(strEnterpriseCode);
		}
		if (paymentHandledInCom) {
			return "Yes";
		} else {
			return "No";
		}

	}

}
