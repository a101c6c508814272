/*
 * Picks a wizard branch from the generateWorkOrder model, answering "true" as soon as one
 * WorkOrders child has a Status below 1400 and "false" otherwise.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Rule that returns "true" if any of the order's work orders has a status below 1400.
 * 
 */
public class YCDChangeShippingAddressWorkOrderRule implements IYRCWizardRule {

	private YRCEditorInput editorInput;

	public String execute(HashMap namespaceModelMap) {
		Element woElement = (Element) namespaceModelMap.get("generateWorkOrder");
		editorInput =  (YRCEditorInput) namespaceModelMap.get("YRCWizardInputObjectForRule");
		// Answers "false" early when WorkOrders is void or its TotalNumberOfRecords is zero or
		// less, so the loop only scans a non-empty list.
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(woElement,"WorkOrders")) || YRCXmlUtils.getIntAttribute(YRCXmlUtils.getChildElement(woElement,"WorkOrders"),"TotalNumberOfRecords") <=0)
			return "false";
		Iterator iterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(woElement,"WorkOrders"));
		while (iterator.hasNext()) {
			Element wo = (Element)iterator.next();
			// Status is read as a double, so "1300.10" becomes 1300.1 and matches.
			if( YRCXmlUtils.getDoubleAttribute(wo,"Status") < 1400.00)
				return "true";
		}
		return "false";
	}

}
