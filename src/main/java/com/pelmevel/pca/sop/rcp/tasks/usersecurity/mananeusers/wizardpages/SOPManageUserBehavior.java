/*
 * Backs the user-detail wizard page, where the operator moves user groups between the user's
 * assigned groups and the store's other groups and then saves the assignment. initPage publishes
 * the selected user and the logged-in user, and sets the status label from Activateflag. It also
 * records the user key and requests the store's group list, whose reply in handleApiCompletion
 * drops already-assigned groups before becoming AllUserGroupList. addGroups and removeGroups move
 * one group by UsergroupKey between the AssignGroupList and AllUserGroupList DOM models.
 * setModifyUserHierarchyInput sends the assigned list to ModifyUserHierarchy, and initPage must
 * run first because both move methods stamp the stored user key.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersDetailWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPManageUserBehavior extends YRCWizardPageBehavior {

	private String formId;
	
	/**
	 * Cast from the composite passed to the constructor, so building this behavior with any other
	 * parent type throws ClassCastException.
	 */
	private SOPManageUser parent = null;
	private Object inputObject = null;
	/**
	 * Static, so one value is shared by every instance of this class; initPage overwrites it, and
	 * addGroups and removeGroups copy it onto the group element they move.
	 */
	private static String userKey = null;
	
	public SOPManageUserBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		this.parent = (SOPManageUser) parent;
	}

	/**
	 * inputObject is the selected user element; when it is not void, initPage publishes it as
	 * UserListDetail.
	 */
	public SOPManageUserBehavior(Composite parent, String formId, Object inputObject) {
		super(parent);
		this.inputObject = inputObject;
		this.formId = formId;
		this.parent = (SOPManageUser) parent;
	}
	
	public void initPage() {		

		if(!YRCPlatformUI.isVoid(inputObject)){
			
		setModel("UserListDetail", (Element) inputObject);
		}
		Element elemUserElement=(Element) getModel("UserNameSpace");
		setModel("LoginUserDetail",elemUserElement);
		
		
		Element elemSelectedUser = (Element)getModel("UserListDetail");
		// set Status based on Activateflag
		if(YRCXmlUtils.getAttribute(elemSelectedUser, "Activateflag").equals("Y")){
			parent.setStatus(YRCPlatformUI.getString("Active"));
		}
		else {
			parent.setStatus(YRCPlatformUI.getString("InActive"));
		}
		
		setModel("UserListDetail", elemSelectedUser);
		setModel("AssignGroupList", elemSelectedUser);
		userKey=YRCXmlUtils.getAttribute(elemSelectedUser, "UserKey");
		// The reply is not handled here: it arrives in handleApiCompletion under the API name
		// GetStoreUserGroupList.
		getAllUserGroupList();
		// Starts with an empty StatusMessage, so pageAboutToBeShown finds no Success attribute
		// until something sets one.
		setModel("StatusMessage", YRCXmlUtils.createFromString("<StatusMessage/>").getDocumentElement());
	}	
	
	private void getAllUserGroupList(){
		
		// Asks only for groups whose OwnerKey is DEFAULT.
		Document inputdoc = YRCXmlUtils.createFromString("<UserGroup  OwnerKey=\"DEFAULT\"/>");	
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetStoreUserGroupList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(inputdoc);
		callApi(ctx);
		
	}

	public void addGroups(){

		int iRecordFound=0;
		// The group picked in the available list gets the user key and a UserGroup child named
		// from the parent's add selection before it is compared or imported.
		Element ele=(Element) getTargetModel("SelectedAddableGroup");
		
		YRCXmlUtils.setAttribute(ele, "UserKey",userKey);
		Element eleUserGrp= YRCXmlUtils.createChild(ele, "UserGroup");
		YRCXmlUtils.setAttribute(eleUserGrp, "UsergroupName", parent.getAddGroup());
		
		Element eleAssociatedGroups=(Element) getModel("AssignGroupList");
		Element ele1=YRCXmlUtils.getChildElement(eleAssociatedGroups, "UserGroupLists");
	
		NodeList nlGroups = ele1.getElementsByTagName("UserGroupList");
        for (int i = 0; i < nlGroups.getLength(); i++) {
            Element e1 = (Element)nlGroups.item(i);
            						
			// Matches by UsergroupKey against the assigned groups, so a group is imported only
			// when no assigned entry has its key; with assigned keys A and B, picking B leaves
			// iRecordFound at 1 and nothing is added.
			if (YRCXmlUtils.getAttribute(e1, "UsergroupKey").equals(YRCXmlUtils.getAttribute(ele, "UsergroupKey")))
	        {
	        	iRecordFound++;
	        }	
		}
		if(0==iRecordFound){
			YRCXmlUtils.importElement(ele1, ele);
		}
		
		setModel("AssignGroupList", eleAssociatedGroups);
        		        	
        // After assigning, the same key is taken out of the available list so the group does not
        // show in both lists.
        Element eleSource=(Element) getModel("AllUserGroupList");
        NodeList nlGroupSource = eleSource.getElementsByTagName("UserGroup");
        
        for (int i = 0; i < nlGroupSource.getLength(); i++) {
            Element e1 = (Element)nlGroupSource.item(i);
            						
			if (YRCXmlUtils.getAttribute(e1, "UsergroupKey").equals(YRCXmlUtils.getAttribute(ele, "UsergroupKey")))
	        {
	        	eleSource.removeChild(e1);
	        }	
		}
        setModel("AllUserGroupList", eleSource);
        // Both lists were rebuilt, so the first row of each is selected again.
        parent.showFirstElementSelectedForList1();
        parent.showFirstElementSelectedForList2();
	}
	
	public void removeGroups(){

		int iRecordFound=0;
		Element ele=(Element) getTargetModel("SelectedRemovableGroup");
		
		Element eleAssociatedGroups=(Element) getModel("AssignGroupList");
		Element ele1=YRCXmlUtils.getChildElement(eleAssociatedGroups, "UserGroupLists");
	
		NodeList nlGroups = ele1.getElementsByTagName("UserGroupList");
        for (int i = 0; i < nlGroups.getLength(); i++) {
            Element e1 = (Element)nlGroups.item(i);
            						
			// Drops every assigned entry whose UsergroupKey equals the selected group's key.
			if (YRCXmlUtils.getAttribute(e1, "UsergroupKey").equals(YRCXmlUtils.getAttribute(ele, "UsergroupKey")))
	        {
	        	ele1.removeChild(e1);	        			
	        }	
		}		
		setModel("AssignGroupList", eleAssociatedGroups);
		
		Element eleSource=(Element) getModel("AllUserGroupList");
        NodeList nlGroupSource = eleSource.getElementsByTagName("UserGroup");
        
        for (int i = 0; i < nlGroupSource.getLength(); i++) {
            Element e1 = (Element)nlGroupSource.item(i);
            						
			// Counts available entries with the same key, so the group is returned to the
			// available list only if it is not already there.
			if (YRCXmlUtils.getAttribute(e1, "UsergroupKey").equals(YRCXmlUtils.getAttribute(ele, "UsergroupKey")))
	        {
	        	iRecordFound++;
	        }	
		}
        
        if(0==iRecordFound){
        	YRCXmlUtils.setAttribute(ele, "UserKey",userKey);
        	YRCXmlUtils.setAttribute(ele, "UsergroupName", parent.getRemoveGroup());
        	YRCXmlUtils.importElement(eleSource, ele);
        }
        setModel("AllUserGroupList", eleSource);
		
        parent.showFirstElementSelectedForList1();
        parent.showFirstElementSelectedForList2();
	}
	
	/**
	 * Only steps the wizard back to the previous page.
	 */
	public void setUserModel()
	{
		getWizBehavior().showPreviousPage();
	}
	
	
	public void setModifyUserHierarchyInput(){
		
		Element eleAssociatedGroups=(Element) getModel("AssignGroupList");
		Element ele1=YRCXmlUtils.getChildElement(eleAssociatedGroups, "UserGroupLists");
		
		Element eleTarget = (Element)getTargetModel("InputToModifyUser");
		// Copies the assigned UserGroupLists into the InputToModifyUser target element.
		YRCXmlUtils.importElement(eleTarget, ele1);
		
		// Reset is set on the UserGroupLists found under the target element, because that element
		// is the one sent to the API.
		Element ele2=YRCXmlUtils.getChildElement(eleTarget, "UserGroupLists");
		YRCXmlUtils.setAttribute(ele2, "Reset", "Y");
		
		callModifyUserHierarchy(eleTarget);
		
	}
	
	private void callModifyUserHierarchy(Element eleInput)
	{
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ModifyUserHierarchy");
		ctx.setFormId(getWizBehavior().getFormId());
		// The API receives the whole owner document of the input element, not just the element.
		ctx.setInputXml(eleInput.getOwnerDocument());
		callApi(ctx);			
	}
	
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// Negative statuses are ignored, and only the GetStoreUserGroupList reply is processed;
		// the ModifyUserHierarchy reply has no handling here.
		if(ctx.getInvokeAPIStatus() >=0)
		{
			if (ctx.getApiName().equals("GetStoreUserGroupList")) {
			Document outdoc=ctx.getOutputXml();
			
			Element AssignedPermissions=(Element) getModel("AssignGroupList");
			Element ele1=YRCXmlUtils.getChildElement(AssignedPermissions, "UserGroupLists");
		
			NodeList nlGroups = ele1.getElementsByTagName("UserGroupList");
	        
	        // Both names hold the same root element, so removing children through FinalPermissions
	        // also shrinks TotalPermissions' child list.
	        Element TotalPermissions=outdoc.getDocumentElement();
	        Element FinalPermissions=outdoc.getDocumentElement();
	        NodeList nlGroupSource=TotalPermissions.getChildNodes();
	        
	        // drop the groups the user already belongs to from the available list
	        for(int i=nlGroupSource.getLength()-1;i>=0;i--)
	        {
	        		// getChildNodes also returns text nodes, which carry no UsergroupKey and are
	        		// skipped.
	        		if(nlGroupSource.item(i) instanceof Element)
	        		{
	        			Element DataElement=(Element)nlGroupSource.item(i);
	        			
	        			for(int j=0;j<nlGroups.getLength();j++)
	        			{
	        				Element PresentElement=(Element)nlGroups.item(j);
	        				if(YRCXmlUtils.getAttribute(DataElement, "UsergroupKey").equals(YRCXmlUtils.getAttribute(PresentElement, "UsergroupKey")))
	        					{
	        					// Walking backwards, so removing from the live child list
	        					// skips no sibling.
	        					FinalPermissions.removeChild(DataElement);
	        					}
	        			}
	        		}
	        }
	        
	        setModel("AllUserGroupList", FinalPermissions);
	        parent.showFirstElementSelectedForList1();
	        parent.showFirstElementSelectedForList2();
			
			}
		}
	}

	/**
	 * When a Success key is present in StatusMessage, it is passed to the wizard as its status
	 * message and the wizard goes back a page; a void model or a missing attribute leaves the page
	 * as it is.
	 */
	@Override
	public void pageAboutToBeShown() {
		Element elemStatusMessage = (Element) getModel("StatusMessage");
		if (!YRCPlatformUI.isVoid(elemStatusMessage)) {
			String strSuccess = YRCXmlUtils.getAttribute(elemStatusMessage, "Success");
			if (!YRCPlatformUI.isVoid(strSuccess)) {
				((SOPManageUsersDetailWizardBehavior)getWizBehavior()).setStatusMessageKey(strSuccess);
				setUserModel();
			}
		}
		
	}
}
