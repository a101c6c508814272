/*
 * Checks a password change held in the model map's UserPreference element and, if every check
 * passes, sends that element's document to the ModifyUserHierarchy API. execute validates first,
 * then writes the status message, then returns the transition string. The static transitionValue
 * carries the outcome between these steps.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class SOPUserPreferenceWizardRule implements IYRCWizardRule {
	
private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard";
	
	/**
	 * Static, so all instances share it, but every path through execute overwrites it before it is
	 * returned.
	 */
	private static String transitionValue = "Failure";
	
	private HashMap namespaceModelMap = null;
	
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		doProceedAction();
		setStatusMessage();
		return transitionValue;
	}
	
	private void setStatusMessage() {
		Element elemStatusMessage = (Element)namespaceModelMap.get("StatusMessage");
		// Alert messages are already written during validation, so only Success adds one here;
		// Failure writes none.
		if(transitionValue.equals("Success"))
		{
			elemStatusMessage.setAttribute("Success","USRSEC_SCR1_Successfully_Passwrod_Changed");
		}
		
		
	}
	private void doProceedAction() {
		
		Element elemUser = (Element)namespaceModelMap.get("UserPreference");
		Element elemStatusMessage = (Element)namespaceModelMap.get("StatusMessage");
		// The first matching check wins. Example: existing "abc" with new and confirm both empty
		// passes the first three checks and is caught by the empty-new-password check.
		if(YRCPlatformUI.isVoid(elemUser.getAttribute("ExistingPassword")))
		{
			transitionValue = "Alert";
			elemStatusMessage.setAttribute("Alert","USRSEC_SCR1_OldPaswd_NotEntered_Msg_Validation");
			return;
		}
		else if(YRCPlatformUI.equals(elemUser.getAttribute("Password"), elemUser.getAttribute("ExistingPassword")))
		{
			transitionValue = "Alert";
			elemStatusMessage.setAttribute("Alert","USRSEC_SCR1_Same_Paswd_Incorrect_Msg_Validation");
			return;
		}
		else if(!YRCPlatformUI.equals(elemUser.getAttribute("Password"), elemUser.getAttribute("ConfirmPassword")))
		{
			transitionValue = "Alert";
			elemStatusMessage.setAttribute("Alert","USRSEC_SCR1_NewPaswd_Incorrect_Msg_Validation");
			return;
		}
		else if(YRCPlatformUI.isVoid(elemUser.getAttribute("Password")))
		{
			transitionValue = "Alert";
			elemStatusMessage.setAttribute("Alert","USRSEC_SCR1_NewPaswd_NotEntered_Msg_Validation");
			return;
		}
		else
		{
			callModifyUserAPI();
		}
	}

	public void callModifyUserAPI() {
		
		Element elemUser = (Element)namespaceModelMap.get("UserPreference");
		// These attributes are written on the element itself, so they go out in the owner document
		// sent below.
		YRCXmlUtils.setAttribute(elemUser, "ExistingPasswordRequired", "Y");
		YRCXmlUtils.setAttribute(elemUser, "Loginid", YRCPlatformUI.getUserId());
		
		YRCApiContext ctx = new YRCApiContext(); 
		ctx.setApiName("ModifyUserHierarchy");
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.usersecurity.userpreferences.wizards.SOPUserPreferencesWizard");
		ctx.setInputXml(elemUser.getOwnerDocument());
		YRCPlatformUI.callApi(ctx,null);
	
		handleApiCompletion(ctx);
		
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status left on ctx by callApi means Failure; zero or above means Success.
		if (ctx.getInvokeAPIStatus() < 0) {			
			transitionValue = "Failure";
		}
		else
		{
			transitionValue = "Success";
		}
		
		
	}

}
