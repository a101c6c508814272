/*
 * Decides whether a next alert exists by checking the wizard input for an inbox key, answering
 * "Yes" or "No".
 */
package com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 *	Determines if there is a next alert available.
 *
 */
public class YCDIsNextAlertAvailable implements IYRCWizardRule{

	public String execute(HashMap namespaceModelMap) {
		
		String strReturn = "No";
		Element inputElement = (Element)namespaceModelMap.get("YRCWizardInputObjectForRule");
		String strInboxKey = YRCXmlUtils.getAttributeValue(inputElement, "/Inbox/@InboxKey");
		
		if( YRCPlatformUI.isVoid( strInboxKey ) ){
			strReturn = "No";
		
		}else{
			// Only a "Yes" publishes the input under "NextAlert", so later wizard steps can read
			// it from the shared map.
			namespaceModelMap.put("NextAlert", inputElement );
			strReturn = "Yes";
		}
		
		return strReturn;
	}

}
