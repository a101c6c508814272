/*
 * Checks whether the input's HoldType matches the hold type configured for the order's enterprise.
 * The optional Status property first filters on the input's Status. getRuleInput builds the rule
 * query from the nested Order, and getHoldType fetches HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL
 * through the foundation bridge.
 */
package com.pelmevel.pca.ycd.condition;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * This returns yes if the incoming hold type matches what is expected for the order
 * based on the entry order information.
 */
public class YCDValidateOrderApprovalHoldType implements YCPDynamicConditionEx {

	private Map _properties;
	
	public boolean evaluateCondition(YFSEnvironment env, String name, Map map, Document doc) {

		if (doc!=null){
			YFCElement  eInput= YFCDocument.getDocumentFor(doc).getDocumentElement();
			String sStatus = null;
			
			// Without properties, or without a Status entry, inputs in any status are checked.
			if (!YFCCommon.isVoid(_properties)){
				sStatus = (String)_properties.get("Status");
			}
			
			// When Status is configured, it must equal the input's Status attribute exactly, or
			// the result is false.
			if (YFCCommon.isVoid(sStatus)|| YFCCommon.equals(eInput.getAttribute("Status"), sStatus)){
				String sHoldType = getHoldType(env, eInput);
				if (!YFCCommon.isVoid(sHoldType)){
					if (!YFCCommon.isVoid(sHoldType)){
						return YFCCommon.equals(sHoldType, eInput.getAttribute("HoldType"));
					}
				}
			}
		}
		
		return false;
		
	}

	/**
	 * Returns null when the input has no Order child or no EnterpriseCode, so the condition then
	 * evaluates to false.
	 */
	private String getHoldType(YFSEnvironment env, YFCElement eInput) {
		YFCDocument dInput = getRuleInput(eInput.getChildElement("Order"));
		
		if (dInput!=null){
			Document dTemplate = getRuleDetailsTemplate();
			YFCDocument output = YCDFoundationBridge.getInstance().getRuleDetails(env, dInput, dTemplate);
			// The rule's value is read from the root element of the reply, as the template
			// requests.
			return output.getDocumentElement().getAttribute("RuleSetValue");
		}
		return null;
	}

	private Document getRuleDetailsTemplate() {
		YFCDocument output = YFCDocument.createDocument("Rules");
		YFCElement eOutput = output.getDocumentElement();
		eOutput.setAttribute("RuleSetValue", "");
		eOutput.setAttribute("RuleSetFieldName", "");
		
		return output.getDocument();
	}

	private YFCDocument getRuleInput(YFCElement eOrder) {
		if (!YFCCommon.isVoid(eOrder) && !YFCCommon.isVoid(eOrder.getAttribute("EnterpriseCode"))){
			YFCDocument temp = YFCDocument.createDocument("Rules");
			YFCElement eRoot = temp.getDocumentElement();
			eRoot.setAttribute("CallingOrganizationCode", eOrder.getAttribute("EnterpriseCode"));
			// DocumentType is sent only when the order carries one.
			if (!YFCCommon.isVoid(eOrder.getAttribute("DocumentType"))){
				eRoot.setAttribute("DocumentType", eOrder.getAttribute("DocumentType"));
			}
			
			eRoot.setAttribute("RuleSetFieldName", "HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL");
			
			return temp;
		}
		return null;
	}

	public void setProperties(Map map) {
		this._properties = map;
	}

}
