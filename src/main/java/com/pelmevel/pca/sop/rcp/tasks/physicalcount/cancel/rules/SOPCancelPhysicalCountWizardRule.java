/*
 * Cancels the store's open physical count from the wizard: execute keeps the wizard's namespace
 * models, logs in a superuser under a permission code, sends a cancel-request call and an
 * end-count call in one API context, and records the outcome. The outcome string, "Success" or
 * "Failure", is returned as the wizard transition and also written onto the StatusMessage model as
 * a Success or Error attribute. The superuser is logged off in a finally block, so the login is
 * released even if the API call throws.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPCancelPhysicalCountWizardRule implements IYRCWizardRule {
	/**
	 * Form id given to the API context for the cancel and end-count calls.
	 */
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizards.SOPCancelPhysicalCountWizard";
	/**
	 * Static, so one value is shared by every instance; each execute resets it before use.
	 */
	private static String transitionValue = "Failure";
	private HashMap namespaceModelMap = null;

	
	/**
	 * Steps run in order: the API calls set transitionValue, which setStatusMessage then reads. If
	 * the superuser login fails, no API is called and "Failure" is returned.
	 */
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		// Needed because the static value survives from an earlier run: if the superuser login
		// then fails, nothing else sets it, and a stale "Success" would be returned.
		transitionValue = "Failure";
		doProceedAction();
		setStatusMessage();
		return transitionValue;
	}
	
	private void setStatusMessage(){
		// get the status message element
		Element elemStatusMessage = (Element)namespaceModelMap.get("StatusMessage");
		// The Success attribute carries a message key; pageAboutToBeShown in the page behaviour
		// reads this attribute to disable the button and pass the key to the wizard.
		if( transitionValue.equals("Success")){
			elemStatusMessage.setAttribute("Success", "Cancel_Physical_Count_Status_Msg");
		}else{
			elemStatusMessage.setAttribute( "Error", "Error" );
		}
	}
	
	private void doProceedAction() {
		SOPPermissionHandler permHandler = SOPPermissionHandler.getInstance();
		// On a failed login the method returns with no API call, leaving transitionValue at
		// "Failure".
		if( !permHandler.logInSuperuser("SOPPCENPCA1") ){
			return;
		}
		else{
			try {
				callCancelPhysicalCount();
			} finally {
				permHandler.logOffSuperuser("SOPPCENPCA1");
			}
		}
	}
	
	public void callCancelPhysicalCount() {
		// create the input document
		Document[] inputDocs = new Document[2];

		// create the string array for apiNames
		String[] apiNames = new String[2];
		apiNames[0] = "CancelCountRequest";
		Element elecrqPhysicalCount = (Element)namespaceModelMap.get("CountRequest");
		// The CountRequest model is the list returned by GetCountRequestList, so only its first
		// CountRequest element's key is cancelled.
		Element elecrqPhysicalCountTag = (Element)elecrqPhysicalCount.getElementsByTagName("CountRequest").item(0);
		String CountRequestKey = YRCXmlUtils.getAttribute(elecrqPhysicalCountTag, "CountRequestKey");
		
		Element elemtarget = (Element)namespaceModelMap.get("CancelCountRequestTarget");
		inputDocs[0] = YRCXmlUtils
				.createFromString("<CancelCountRequest OverrideModificationRules=\"Y\"/>");
		YRCXmlUtils.setAttribute(inputDocs[0].getDocumentElement(), "CountRequestKey", CountRequestKey);
		// The reason code is the value the page's combo writes to
		// CancelCountRequestTarget/@CancellationReasonCode.
		YRCXmlUtils.setAttribute(inputDocs[0].getDocumentElement(), "CancellationReasonCode", YRCXmlUtils.getAttribute(elemtarget, "CancellationReasonCode"));
		
		
		apiNames[1] = "EndPhysicalCount";
		inputDocs[1] = YRCXmlUtils.createDocument("PhysicalCount");
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(), "Node",
				SOPApplicationContext.getInstance().getStoreNo());
		
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(Wizard_ID);
		ctx.setInputXmls(inputDocs);
		// handleApiCompletion is called directly on the same context once callApi returns, so it
		// reads whatever status callApi left on ctx.
		YRCPlatformUI.callApi(ctx, null);
		handleApiCompletion(ctx);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Any negative status counts as failure; zero and above count as success.
		if(ctx.getInvokeAPIStatus() < 0) {
			transitionValue = "Failure";
		}else{
			transitionValue = "Success";
		}
	}	
}
