/*
 * Drives the user search page of the manage-users wizard. When the page opens it records the
 * logged-in user's login id. A search sends the entered fields as a GetUserList request with LIKE
 * matching on login id and user name. On reply it either hands a single match to the next wizard
 * page or fills the results table. The UserListOutput model backs that table and is emptied before
 * each search and by setUserListModelNull.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPManageUsersSearchBehavior extends YRCWizardPageBehavior {

	/**
	 * Login id read from the UserNameSpace model in initPage; compared with search results so that
	 * a lone match on one's own account is not selected automatically.
	 */
	public String loggedInUser = null;
	private SOPManageUserSearch parent = null;

	public SOPManageUsersSearchBehavior(Composite parent, String formId) {
		super(parent);
		this.parent = (SOPManageUserSearch)parent;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
	 */
	@Override
	public void initPage() {
		// The same element is also published under the LoginUserDetail model name.
		Element elemUserElement = getModel("UserNameSpace");
		setModel("LoginUserDetail",elemUserElement);
		loggedInUser = YRCXmlUtils.getAttribute(elemUserElement,
				"Loginid");
		YCDUIUtils.setFocusOnFirstEditableField(parent.getRootPanel());
	}

	public void callGetUserList() {
		// Reset the User List Output to empty before searching
		setModel("UserListOutput", YRCXmlUtils.createDocument("UserList").getDocumentElement());
		// Clears any filter left on the results table so that rows from the new reply are not
		// hidden by an earlier filter.
		super.clearTablefilter("tblSearchResult");
		Element elemUser = getTargetModel("UserListInput");
		// LIKE query types make the entered login id and user name match partially rather than
		// exactly.
		YRCXmlUtils.setAttribute(elemUser, "LoginidQryType", "LIKE");
		YRCXmlUtils.setAttribute(elemUser, "UsernameQryType", "LIKE");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetUserList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(elemUser.getOwnerDocument());
		callApi(ctx);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only replies with a positive invoke status are handled; any other reply is dropped
		// without a message.
		if (ctx.getInvokeAPIStatus() > 0 ) {
			if (ctx.getApiName().equals("GetUserList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				NodeList userGroups = outXml.getElementsByTagName("User");
				int totalRecords = userGroups.getLength();
				// A single match goes straight to the next page, unless it is the logged-in user
				String loginID =YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(outXml, "User"),
								"Loginid");
				boolean sameUser =loggedInUser.equals(loginID);
				// Searching for one's own id gives totalRecords 1 but sameUser true, so control
				// reaches the final else and the row appears in the table under the
				// following-matches message.
				if(1 == totalRecords && !sameUser) {
					Element eleUser = YRCXmlUtils.getChildElement(
							outXml, "User");
					setNextPageModel(eleUser);
				} else if (0 == totalRecords) {
					String message = YRCPlatformUI
							.getString("YCD_CSR_NO_MATCHES");
					((SOPManageUsersWizardBehavior) getWizBehavior())
							.setStatusMessageKey(message);
					setModel("UserListOutput", outXml);
					parent.setTableFocus();
				} else {
					String message = YRCPlatformUI
							.getString("YCD_CSR_FOLLOWING_MATCHES");
					((SOPManageUsersWizardBehavior) getWizBehavior())
							.setStatusMessageKey(message);
					setModel("UserListOutput", outXml);
					parent.setTableFocus();
				}
			}
		}
	}

	/**
	 * The chosen User element is stored as UserListDetail before the wizard advances, so it is in
	 * place when the next page is shown.
	 */
	public void setNextPageModel(Element eleInput) {
		setModel("UserListDetail", eleInput);
		getWizBehavior().showNextPage();
	}
	
	public void setUserListModelNull(){
		Document doc = YRCXmlUtils.createDocument("UserList");

		setModel("UserListOutput", doc.getDocumentElement());
	}
}
