package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Rule class corresponding to Undo Customer Pick operation.
 * 
 */
public class SOPUndoCustomerPickRule implements IYRCWizardRule,
		IYRCApiCallbackhandler {
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards.SOPUndoCustomerPickWizard"; 
	private HashMap namespaceModelMap = new HashMap(); 
	
	/**
	 * @param context of wizard
	 * @return status of invoking the platform API(s)
	 */
	public String execute(HashMap context) {
		// The wizard context replaces the field's initial map, so the "UndoPick" element read
		// later must come from this context.
		namespaceModelMap = context;
		return callUndoCustomerPickApi();
	}

	/**
	 * Invokes the undo pick rule
	 * @return "success" if the rule call succeeded, otherwise "failure"
	 */
	private String callUndoCustomerPickApi() {
		// The "UndoPick" element must be present in the context; a missing entry makes eleInput
		// null and the setAttribute calls below fail.
		Element eleInput = (Element) namespaceModelMap.get("UndoPick");
		// Set the SellerOrganizationCode to the value at the time of login
		YRCXmlUtils.setAttribute(eleInput,"SellerOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		
		// Set the ShipNode to the value at the time of login
		YRCXmlUtils.setAttribute(eleInput,"ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("rule_UndoPick");
		ctx.setInputXml(eleInput.getOwnerDocument());
		ctx.setFormId(formId);
		// The callback is empty, so the outcome is read from the context status right after this
		// call rather than in handleApiCompletion.
		YRCPlatformUI.callApi(ctx, this);
		// Only a positive status counts as success; zero or negative returns "failure" and skips
		// the super-user log-off.
		if (ctx.getInvokeAPIStatus() > 0) {
			// If the admin has logged-in as super-user, then log-off the super-user
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM116");
			return "success";
		} else {
			return "failure";
		}
	}

	/**
	 * Method for handling rule call back
	 */
	public void handleApiCompletion(YRCApiContext context) {
	}

}
