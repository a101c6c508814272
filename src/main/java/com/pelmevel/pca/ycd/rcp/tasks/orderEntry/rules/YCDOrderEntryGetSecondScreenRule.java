/*
 * Chooses the wizard page that follows the first order-entry screen. The choice depends on the
 * CustomerScreenTraversed and MultiLineScreenTraversed flags of the ActionModel and on the
 * YCD_CUSTOMER_SCR_SEQ rule. For line-entry pages it also builds a model for that page type and
 * holds it in inputMap; handleCompletion, called after execute, publishes each entry with
 * setModel. The enterprise code and document type read from the wizard input are kept in fields
 * for the rule lookup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.rules;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Element;

public class YCDOrderEntryGetSecondScreenRule extends YRCWizardRule2 {
	
	private HashMap inputMap;
	
	private String enterpriseCode;

	private String documentType;

	/**
	 * If both flags are "Y", it returns DeliveryOptionsPage. If the customer flag is "Y" and the
	 * multi-line flag is "N", it returns a line-entry page. Otherwise a rule value of "2" gives
	 * CustomerIdentificationPage, and any other value gives a line-entry page.
	 */
	public String execute(HashMap namespaceModelMap) {
		// Reset on every run so that handleCompletion publishes only models from this execution.
		// On the DeliveryOptionsPage return the map stays empty.
		inputMap=new HashMap();
		Element orderDetailsElement=(Element)namespaceModelMap.get("ActionModel");
		String customerScreenTraversed = orderDetailsElement.getAttribute("CustomerScreenTraversed");
		String multiLineScreenTraversed = orderDetailsElement.getAttribute("MultiLineScreenTraversed");
		if("Y".equals(customerScreenTraversed) && "Y".equals(multiLineScreenTraversed)){
			return "DeliveryOptionsPage";
		}
		YRCEditorInput editorInput = (YRCEditorInput)namespaceModelMap.get("YRCWizardInputObjectForRule");
		Element inputElement = (Element) editorInput.getXml();
		String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		// When the wizard input has no key, it takes the key from the OrderDetails model if that
		// model is present; otherwise the key stays void.
		if(YRCPlatformUI.isVoid(orderHeaderKey)){
			Object object = namespaceModelMap.get("OrderDetails");
			if(!YRCPlatformUI.isVoid(object))
			 orderHeaderKey = ((Element)object).getAttribute("OrderHeaderKey");
		}
		this.enterpriseCode=inputElement.getAttribute("EnterpriseCode");
		this.documentType=inputElement.getAttribute("DocumentType");
		if("Y".equals(customerScreenTraversed) && "N".equals(multiLineScreenTraversed)){
			return determineTypeOfLinePage(orderHeaderKey);
		}else{
			String customerFirstRule = getRuleValue("YCD_CUSTOMER_SCR_SEQ");
			if("2".equals(customerFirstRule)){
				return "CustomerIdentificationPage";
			}else if("1".equals(customerFirstRule)){
				String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(this.enterpriseCode,orderHeaderKey);
				Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
				inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);
				return typeOfLineEntryPage;
			}
			// Reached for any rule value other than "1" or "2", including an empty one.
			return determineTypeOfLinePage(orderHeaderKey);
		}
	}
	
	/**
	 * Stores the page model under TypeOfLineEntryPage so that handleCompletion can set it as a
	 * model.
	 */
	public String determineTypeOfLinePage(String orderHeaderKey){
		String typeOfLineEntryPage = YCDOrderEntryUtils.getTypeOfLineEntryPage(this.enterpriseCode,orderHeaderKey);
		Element modelForTypeOfPage = YCDOrderEntryUtils.getModelForTypeOfLineEntryPage(typeOfLineEntryPage);
		inputMap.put("TypeOfLineEntryPage",modelForTypeOfPage);
		return typeOfLineEntryPage;
	}
	
	public void handleCompletion(){
		// Does nothing when the map is void, for example when execute has not run.
		if(!YRCPlatformUI.isVoid(inputMap)){
			Set keySet = inputMap.keySet();
			Iterator itr=keySet.iterator();
			String str="";
			while(itr.hasNext()){
				str = (String)itr.next();
				setModel(str,(Element)inputMap.get(str));
			}
		}
	}
	
	public String execute(){
		return execute(getRuleContext().getNamespaceModelMap());
	}

	private String getRuleValue(String ruleName) {
		return YCDApplicationContext.getInstance().getRule(ruleName, this.enterpriseCode, this.documentType);
	}


}
