package com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.rules;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  <h3>Class Overview:</h3> <br>
 *  This rule checks for Exchange Orders Present. If there are Exchange 
 *  orders present then navigate to the exchange order flow 
 *  else navigate to Payment Wizard   
 */
public class YCDCheckForExchangeOrderRule extends YRCWizardRule2 {

	public YCDCheckForExchangeOrderRule() {}

	/**
	 * Returns "exchangeOrderExists" when the input holds at least one ExchangeOrder and the
	 * current page is not CancelExchange, otherwise "goToPayment". IsPreviousSelected is reset to
	 * "N" on every path where PageInfo exists.
	 */
	public String execute(HashMap namespaceModelMap) {
		
		Element inputElement = (Element) namespaceModelMap.get("CancelOrder");
		// Get the input object form the namespace model map.
		YCDEditorInput wizardInput = (YCDEditorInput) namespaceModelMap
				.get("YRCWizardInputObjectForRule");
		// Get the config data from the input object.
		HashMap<String, Element> configData = wizardInput.getConfigData();
		Element pageInfo = configData
				.get("PageInfo");
		String pageName = "";

		if (!YRCPlatformUI.isVoid(pageInfo)) {
			// Get the current pageName
			pageName = pageInfo.getAttribute("PageName");
		}

		// Once the page is CancelExchange, the exchange flow has already been entered, so this
		// goes on to payment instead of routing back into the exchange flow.
		if(!YRCPlatformUI.equals(pageName, "CancelExchange")){
			// The true flag is passed so that ExchangeOrdersElem can be used below without a null
			// check.
			Element ExchangeOrdersElem = (Element) YRCXmlUtils.getChildElement(inputElement,
					"ExchangeOrders", true);
			NodeList listExchangeOrder = ExchangeOrdersElem.getElementsByTagName("ExchangeOrder");
			if (listExchangeOrder.getLength() > 0) {
				// Only the first ExchangeOrder is handed on to the exchange flow through the
				// config data.
				configData.put("ExchangeInputElement", (Element) listExchangeOrder.item(0));
				if (!YRCPlatformUI.isVoid(pageInfo)) {
					// Marking the page as CancelExchange makes the next run of this rule take the
					// payment route.
					pageInfo.setAttribute("PageName", "CancelExchange");
					pageInfo.setAttribute("IsPreviousSelected", "N");
				}
				return "exchangeOrderExists";
			}
			else{
				if (!YRCPlatformUI.isVoid(pageInfo)) {
					pageInfo.setAttribute("IsPreviousSelected", "N");
				}
				return "goToPayment";
			}
		}
		else{
			if (!YRCPlatformUI.isVoid(pageInfo)) {
				pageInfo.setAttribute("IsPreviousSelected", "N");
			}
			return "goToPayment";
		}
	}

	@Override
	public String execute() {
		return this.execute(this.getRuleContext().getNamespaceModelMap());
	}

	@Override
	public void handleCompletion() {
		
	}
}
