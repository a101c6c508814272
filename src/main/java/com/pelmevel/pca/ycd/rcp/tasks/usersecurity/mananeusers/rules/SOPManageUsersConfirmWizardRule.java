/*
 * Wizard rule that submits the user's assigned groups through the ModifyUserHierarchy API and
 * records the outcome. execute stores the model map and builds the API input from the
 * AssignGroupList and InputToModifyUser models. It then calls the API, writes a success or error
 * attribute on StatusMessage and returns the transition name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.rules;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class SOPManageUsersConfirmWizardRule extends YRCWizardRule2 {

	private static String Wizard_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard";
	/**
	 * Static, so the last outcome is shared by every instance; each execute overwrites it through
	 * handleApiCompletion before setStatusMessage reads it.
	 */
	private static String transitionValue = "Failure";
	private HashMap namespaceModelMap = null;
	
    public String execute(HashMap nsModelMap) {
    	namespaceModelMap = nsModelMap;
    	// Must run first, because setStatusMessage reads the transitionValue this call sets.
    	doProceedAction();
    	setStatusMessage();
    	return transitionValue;
    }

    private void setStatusMessage()
    {
    	Element elemStatusMessage = (Element)namespaceModelMap.get("StatusMessage");
   	    if(transitionValue.equals("Success"))
	    	elemStatusMessage.setAttribute("Success", "USRSEC_MU2_Successfully_Changed");
	    else
	    	elemStatusMessage.setAttribute("Error", "Error"); 
    }
    
    private void doProceedAction()
    {
    	setModifyUserHierarchyInput();
    }
        
    
    public void setModifyUserHierarchyInput(){
    	Element eleAssociatedGroups = (Element)namespaceModelMap.get("AssignGroupList");
    	Element eleUserGroupLists = YRCXmlUtils.getChildElement(eleAssociatedGroups, "UserGroupLists");
    	Element eleTarget = (Element)namespaceModelMap.get("InputToModifyUser");
    	YRCXmlUtils.importElement(eleTarget, eleUserGroupLists);
    	Element eleTargetUserGroupLists = YRCXmlUtils.getChildElement(eleTarget, "UserGroupLists");
    	// Sets Reset to Y on the UserGroupLists child found under the target after the import.
    	YRCXmlUtils.setAttribute(eleTargetUserGroupLists, "Reset", "Y"); 
    	callModifyUserHierarchy(eleTarget);
    }
        

    private void callModifyUserHierarchy(Element eleInput)
    {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ModifyUserHierarchy");
		ctx.setFormId(Wizard_ID);
		// Sends the whole document that owns InputToModifyUser, not just that element.
		ctx.setInputXml(eleInput.getOwnerDocument());		
		callApi(ctx);
		handleApiCompletion(ctx);
    }

    public void handleApiCompletion(YRCApiContext ctx)
    {
		// A status of 1 gives Success; 0 or any negative status gives Failure.
		if (ctx.getInvokeAPIStatus() <= 0) 
		{
		    transitionValue = "Failure";
		
		} 
		else 
		{
			transitionValue = "Success";
		}
    }
	
	public void handleCompletion() {
	}

	public String execute() {
		return execute(getRuleContext().getNamespaceModelMap());
	}
}
