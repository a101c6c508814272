/*
 * Drives a wizard page that edits which user groups a selected user belongs to. initPage loads the
 * selected user into the page models, shows its active status, keeps its UserKey and asks for the
 * store's full group list. handleApiCompletion takes groups the user already has out of that list,
 * so the two lists shown share no UsergroupKey. addGroups and removeGroups move one selected group
 * between AssignGroupList and AllUserGroupList, matching by UsergroupKey.
 * setModifyUserHierarchyInput sends the assigned groups to ModifyUserHierarchy, and
 * pageAboutToBeShown returns to the previous page once StatusMessage carries a Success value.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPManageUserBehavior extends YCDWizardPageBehavior {

	/**
	 * The constructor casts the composite to SOPManageUser, so passing any other composite fails
	 * with a ClassCastException.
	 */
	private SOPManageUser parent=null;
	/**
	 * Static, so one value is shared by every instance; initPage sets it and addGroups and
	 * removeGroups stamp it onto the group elements they build.
	 */
	private static String userKey = null;
	
	public SOPManageUserBehavior(Composite parent, String formId) {
		super(parent);
		this.parent=(SOPManageUser)parent;
	}
	
	
	
	public void initPage(){
		// retrieving the data from the model
		Element elemUserElement=getModel("UserNameSpace");
		setModel("LoginUserDetail",elemUserElement);

		Element elemSelectedUser = getModel("UserListDetail");
		// Only an exact "Y" counts as active; "y", "N" or any other value shows InActive.
		if(YRCXmlUtils.getAttribute(elemSelectedUser, "Activateflag").equals("Y"))
			parent.setStatus(YRCPlatformUI.getString("Active"));
		else
			parent.setStatus(YRCPlatformUI.getString("InActive"));
		setModel("UserListDetail",elemSelectedUser);
		// The selected user's element backs both UserListDetail and AssignGroupList, so group
		// edits made through AssignGroupList work on that element.
		setModel("AssignGroupList", elemSelectedUser);
		setInputObject(getWizBehavior().getInputObject());
		getInputElement().setAttribute("Loginid", elemSelectedUser.getAttribute("Loginid")); 
		userKey = YRCXmlUtils.getAttribute(elemSelectedUser, "UserKey");
		// The group list is read back in handleApiCompletion, which filters it against
		// AssignGroupList set just above.
		this.getAllUserGroupList();
		
		// StatusMessage starts with no Success attribute, so pageAboutToBeShown stays on this page
		// until Success is set.
		setModel(
				"StatusMessage",
				YRCXmlUtils.createFromString(
						"<StatusMessage/>").getDocumentElement());
	}
	
	
	private void getAllUserGroupList(){
		Document inputdoc = YRCXmlUtils.createFromString("<UserGroup  OwnerKey=\"DEFAULT\"/>");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetStoreUserGroupList");
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXml(inputdoc);
		this.callApi(ctx);
	}

	public void addGroups(){
		
		// Counts assigned entries with the selected UsergroupKey; the group is added only when the
		// count is zero. With assigned keys A and B and selected B the count is 1 and nothing is
		// added.
		int iRecordFound=0;
		final Element ele1 = (Element) getTargetModel("SelectedAddableGroup");
		// UserKey and a UserGroup child named from the page's add selection are set on the
		// selected element before it is added.
		YRCXmlUtils.setAttribute(ele1, "UserKey", userKey);
		Element eleUserGrp = YRCXmlUtils.createChild(ele1, "UserGroup");
		YRCXmlUtils.setAttribute(eleUserGrp, "UsergroupName", parent.getAddGroup());
		Element eleAssociatedGroups= getModel("AssignGroupList");
		Element ele = YRCXmlUtils.getChildElement( eleAssociatedGroups,
				"UserGroupLists");
		final NodeList nlGroups = ele.getElementsByTagName("UserGroupList");
		for (int i = 0; i < nlGroups.getLength(); i++) {
			final Element e1 = (Element) nlGroups.item(i);
			if(YRCXmlUtils.getAttribute(e1,"UsergroupKey").equals(YRCXmlUtils.getAttribute(ele1,"UsergroupKey")))
			{
				iRecordFound++;
			}
		}
		
		if(0==iRecordFound){
			YRCXmlUtils.importElement(ele, ele1);
		}
			
		this.setModel("AssignGroupList", eleAssociatedGroups);
		
		// remove the element from the source.
		Element eleSource = getModel("AllUserGroupList");
		NodeList nlGroupSource = eleSource.getElementsByTagName("UserGroup");
		// Drops the matching UserGroup from the source list so a group that was added is no longer
		// offered for adding.
		for (int i = 0; i < nlGroupSource.getLength(); i++) {
			final Element e1 = (Element) nlGroupSource.item(i);
			if(YRCXmlUtils.getAttribute(e1,"UsergroupKey").equals(YRCXmlUtils.getAttribute(ele1,"UsergroupKey")))
			{
				eleSource.removeChild(e1);
			}
		}
		
		this.setModel("AllUserGroupList", eleSource);
				
		// Both lists were rebuilt, so the first entry of each is selected again.
		parent.showFirstElementSelectedForList1();
		parent.showFirstElementSelectedForList2();
			
	}
	
	public void removeGroups(){
		
		int iRecordFound=0;
		
		final Element ele1 = (Element) getTargetModel("SelectedRemovableGroup");
		Element eleAssociatedGroups= getModel("AssignGroupList");
		Element ele = YRCXmlUtils.getChildElement( eleAssociatedGroups,
				"UserGroupLists");
		final NodeList nlGroups = ele.getElementsByTagName("UserGroupList");
		for (int i = 0; i < nlGroups.getLength(); i++) {
			final Element e1 = (Element) nlGroups.item(i);
			if(YRCXmlUtils.getAttribute(e1,"UsergroupKey").equals(YRCXmlUtils.getAttribute(ele1,"UsergroupKey")))
			{
				ele.removeChild(e1);
			}
		}
		this.setModel("AssignGroupList", eleAssociatedGroups);
		
		Element eleSource = getModel("AllUserGroupList");
		NodeList nlGroupSource = eleSource.getElementsByTagName("UserGroup");
		for (int i = 0; i < nlGroupSource.getLength(); i++) {
			
			final Element e1 = (Element) nlGroupSource.item(i);
			
			if(YRCXmlUtils.getAttribute(e1,"UsergroupKey").equals(YRCXmlUtils.getAttribute(ele1,"UsergroupKey")))
			{
				
				// Counts source entries with the removed group's key; the group goes back to the
				// source list only when none exists, so removing twice gives no duplicate.
				iRecordFound++;
				
			}
			
		}
		
		if(0==iRecordFound){
			// UserKey and UsergroupName are set only on the re-added element, using the page's
			// remove selection.
			YRCXmlUtils.setAttribute(ele1, "UserKey", userKey);
			YRCXmlUtils.setAttribute(ele1, "UsergroupName", parent.getRemoveGroup());
			YRCXmlUtils.importElement(eleSource, ele1);
		}
		this.setModel("AllUserGroupList", eleSource);
		
		parent.showFirstElementSelectedForList1();
		parent.showFirstElementSelectedForList2();
			
	}
	
	
	public void setUserModel(){
		// Only moves the wizard back a page; no model is changed here.
		getWizBehavior().showPreviousPage();
	}
	
	public void setModifyUserHierarchyInput() {
	
		Element eleAssociatedGroups= getModel("AssignGroupList");
		
		Element ele = YRCXmlUtils.getChildElement( eleAssociatedGroups,"UserGroupLists");
		
		final Element eleTarget = (Element) getTargetModel("InputToModifyUser");		
		//importing the UserGroupLists Element
		
		YRCXmlUtils.importElement(eleTarget, ele);
		final Element ele1 = YRCXmlUtils.getChildElement( eleTarget,"UserGroupLists");
		// Reset="Y" is set on the UserGroupLists found under the request target, not on the
		// element held in AssignGroupList.
		YRCXmlUtils.setAttribute(ele1, "Reset", "Y");
		
		callModifyUserHierarchy(eleTarget);
						
	}

	private void callModifyUserHierarchy(final Element eleInput) {
		YRCApiContext ctx= new YRCApiContext();
		ctx.setApiName("ModifyUserHierarchy");
		ctx.setFormId(this.getWizBehavior().getFormId());
		// The owner document of the target is sent, so the whole document holding the element
		// makes up the request.
		ctx.setInputXml(eleInput.getOwnerDocument());
		callApi(ctx);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// A status above zero is taken as success; failed calls and any other API,
		// ModifyUserHierarchy included, fall through with nothing done.
		if (ctx.getInvokeAPIStatus() > 0 && 
				(ctx.getApiName().equals("GetStoreUserGroupList"))) {
			Document outdoc=ctx.getOutputXml();
			Element AssignedPermissions = getModel("AssignGroupList");
			Element ele = YRCXmlUtils.getChildElement( AssignedPermissions,"UserGroupLists");
			NodeList nlGroups = ele.getElementsByTagName("UserGroupList");
			// TotalPermissions and FinalPermissions are the same root element. A removal through
			// one also changes the child list being walked, so it is walked backwards.
			Element TotalPermissions = outdoc.getDocumentElement();
			Element FinalPermissions = outdoc.getDocumentElement();
			NodeList nlGroupSource = TotalPermissions.getChildNodes();
			// With result groups G1, G2, G3 and G2 already assigned, G2 is removed and G1, G3
			// become AllUserGroupList.
			for(int i=nlGroupSource.getLength()-1; i >= 0; i-- ){
				
				// Text and other non-element child nodes are skipped.
				if(nlGroupSource.item(i) instanceof Element ){
					Element DataElement = (Element) nlGroupSource.item(i);
					for(int j=0; j < nlGroups.getLength(); j++ ){
						Element PresentElement	= (Element) nlGroups.item(j);
					
						if(YRCXmlUtils.getAttribute(DataElement,"UsergroupKey").equals(YRCXmlUtils.getAttribute(PresentElement,"UsergroupKey"))
						){
							FinalPermissions.removeChild(DataElement);
							break;
						}
					}
				}	
			}
			this.setModel("AllUserGroupList", FinalPermissions);
			parent.showFirstElementSelectedForList1();
			parent.showFirstElementSelectedForList2();
			// Ties the Loginid in the modify request to the Loginid of the selected user.
			registerStaticTargetBinding("InputToModifyUser:User/@Loginid", "UserListDetail:User/@Loginid");
		}	
		
	}
	
	
	public void pageAboutToBeShown() {
		
			final Element elemStatusMessage = getModel("StatusMessage");
			
			// The Success value becomes the wizard's status message key before the page steps
			// back.
			if (!YRCPlatformUI.isVoid(elemStatusMessage)) {
				final String strSuccess = YRCXmlUtils.getAttribute(elemStatusMessage, "Success");
				if (!YRCPlatformUI.isVoid(strSuccess)) {
					((SOPManageUsersWizardBehavior) this.getWizBehavior()).setStatusMessageKey(strSuccess);
					
					// go back to the previous page
					this.setUserModel();
				}
			}
	}
}
