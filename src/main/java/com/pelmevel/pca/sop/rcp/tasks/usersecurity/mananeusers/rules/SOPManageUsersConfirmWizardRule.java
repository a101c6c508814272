/*
 * Runs when the user detail wizard is confirmed: it merges the chosen user groups into the
 * modify-user input, calls the ModifyUserHierarchy API and reports the outcome. execute stores the
 * model map first, because every later step reads its elements from it. The API status sets
 * transitionValue, which setStatusMessage reads and execute returns as the wizard transition.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class SOPManageUsersConfirmWizardRule implements IYRCWizardRule{
		
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersDetailWizard";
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
        // Only the exact string Success writes the success message key; any other value sets the
        // Error attribute.
        if(transitionValue.equals("Success"))
                elemStatusMessage.setAttribute("Success","USRSEC_MU2_Successfully_Changed");
        else
                elemStatusMessage.setAttribute("Error","Error");
	}

	private void doProceedAction() { setModifyUserHierarchyInput();	}
	
	
	public void setModifyUserHierarchyInput() {
		Element eleAssociatedGroups = (Element) namespaceModelMap.get("AssignGroupList");
		Element eleSourceGroupLists = YRCXmlUtils.getChildElement(eleAssociatedGroups, "UserGroupLists");
		Element eleTarget = (Element) namespaceModelMap.get("InputToModifyUser");
		YRCXmlUtils.importElement(eleTarget, eleSourceGroupLists);
		Element eleTargetGroupLists = YRCXmlUtils.getChildElement(eleTarget,"UserGroupLists");
		// Reset is set on the UserGroupLists found under the target after the import, so it goes
		// out with the API input.
		YRCXmlUtils.setAttribute(eleTargetGroupLists, "Reset", "Y");
		callModifyUserHierarchy(eleTarget);
	}
		
	private void callModifyUserHierarchy(Element eleInput) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ModifyUserHierarchy");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(eleInput.getOwnerDocument());
		YRCPlatformUI.callApi(ctx, null);
		handleApiCompletion(ctx);
    }
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status gives Failure; zero or any positive status gives Success.
		if (ctx.getInvokeAPIStatus() < 0) { transitionValue = "Failure"; }
		else { transitionValue = "Success";	}
	}
}
