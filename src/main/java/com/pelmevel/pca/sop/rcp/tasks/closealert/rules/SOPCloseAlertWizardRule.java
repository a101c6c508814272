/*
 * Resolves an alert's exception in the close-alert wizard and reports whether the wizard may move
 * on. execute() keeps the model map and builds the resolution input with extra attributes. It then
 * calls the resolveException API and returns "true" or "false" from the API status.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.rules;

import com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class SOPCloseAlertWizardRule implements IYRCWizardRule {

	private HashMap namespaceModelMap = null;
	/**
	 * Static, so the last result is shared by all instances and carries over into later calls.
	 */
	private static String transitionValue = "false";
	private static String RESOLVE_EXCEPTION = "resolveException";
	
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		assignException();
		return transitionValue;
	}

	public void assignException(){
		
		Element inputElem = (Element)namespaceModelMap.get(SOPCloseAlertPage1.RESOLUTION_DETAILS);
		addAdditionalAttrs(inputElem);
		YRCApiContext context = new YRCApiContext();
		context.setApiName(RESOLVE_EXCEPTION);
		// The whole owner document of the resolution element is sent as the API input.
		context.setInputXml(inputElem.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.closealert.wizards.SOPCloseAlertWizard");
		YRCPlatformUI.callApi(context, null);
		handleApiCompletion(context);
	}
	
	private void addAdditionalAttrs(Element inputElem){
		Element input = (Element)namespaceModelMap.get(SOPCloseAlertPage1.GET_EXCEPTION_DETAILS);
		Element inbox = YRCXmlUtils.getChildElement(inputElem,"Inbox",true);
		inputElem.setAttribute("AutoResolvedFlag","N");
		// Copies the InboxKey from the exception details model onto the Inbox child of the
		// resolution element.
		inbox.setAttribute("InboxKey",input.getAttribute("InboxKey"));
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		if(YRCPlatformUI.equals(ctx.getApiName(),RESOLVE_EXCEPTION)){

			// A negative status gives "false"; zero or any positive status gives "true".
			if (ctx.getInvokeAPIStatus() < 0) {
				transitionValue = "false";
			}else{
				transitionValue = "true";
			}
		}
	}
}
