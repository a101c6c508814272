/*
 * Wizard rule that ends the count. It logs in a superuser, calls the EndPhysicalCount API for the
 * current store and logs off. It then records the outcome on the StatusMessage element in the
 * wizard namespace and returns "Success" or "Failure" as the transition. The page behavior puts
 * that StatusMessage element into the model once the count is ready to end.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPEndPhysicalCountWizardRule implements IYRCWizardRule{
	
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizards.SOPEndPhysicalCountWizard";
	/**
	 * Static, so one result is shared by all instances; execute resets it to "Failure" at the
	 * start of every run.
	 */
	private static String transitionValue = "Failure";
	private HashMap namespaceModelMap = null;

	public SOPEndPhysicalCountWizardRule() {
	}

	/**
	 * The namespace map must hold a StatusMessage element, because setStatusMessage casts it and
	 * writes to it without a check.
	 */
	public String execute(HashMap namespace){
		namespaceModelMap = namespace;
		transitionValue = "Failure";
		//Before proceeding to End physical Count --- A Superuser login will be spawned
		doProceedAction();
		setStatusMessage();
		return transitionValue;
	}

	/**
	 * On success the page later reads the Success attribute's key; on failure only an Error
	 * attribute is set.
	 */
	private void setStatusMessage(){
		Element elemStatusMessage = (Element)namespaceModelMap.get("StatusMessage");
		if(transitionValue.equals("Success")){
			elemStatusMessage.setAttribute("Success","End_Physical_Count_Status_Msg");
		}else{
			elemStatusMessage.setAttribute("Error", "Error");
		}
		
	}
	
	private void doProceedAction(){
		// If login fails the API is never called, so transitionValue stays "Failure" and the Error
		// attribute is written.
		if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPPCENPCA1")){
			return;
		}
		callEndPhysicalCount();
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPPCENPCA1");
	}

	public void callEndPhysicalCount() {
		Document docInput =  YRCXmlUtils.createDocument("PhysicalCount");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("EndPhysicalCount");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(docInput);
		// No handler is passed; the completion check runs inline right after the call, before
		// execute reads transitionValue.
		YRCPlatformUI.callApi(ctx, null);
		handleApiCompletion(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative invoke status means failure. Any other status counts as success only for the
		// EndPhysicalCount API; otherwise the value is left as it was.
		if (ctx.getInvokeAPIStatus() < 0) {
			transitionValue = "Failure";
		} else if (ctx.getApiName().equals("EndPhysicalCount")) {
			transitionValue = "Success";
		}
	}
}
