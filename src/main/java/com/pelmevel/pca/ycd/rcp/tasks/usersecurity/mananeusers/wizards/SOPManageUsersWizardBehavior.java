/*
 * Drives the Manage Users wizard's two pages, a user search page and a user page. createPage
 * builds whichever page id is asked for and links it back to this behavior. getCustomerMessage and
 * getStatusMessage choose text by the current page id and reset the header message. The status
 * text comes from statusMessageKey, which setStatusMessageKey stores before calling pageChanged.
 * As a task contributor it offers one empty category and returns the InputToModifyUser target
 * model as task input, while moving to a next editor or task is always refused.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersConfirmAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPManageUsersProceedAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The Class SOPManageUsersWizardBehavior.
 */
public class SOPManageUsersWizardBehavior extends YCDWizardBehavior implements ISOPTaskContributor,IYCDMessage {

	/**
	 * Starts empty, so on either known page getStatusMessage returns an empty string, not null,
	 * until setStatusMessageKey is called.
	 */
	private String statusMessageKey = "";

	/**
	 * Instantiates a new manage users wizard behavior.
	 * 
	 * @param ownerComposite
	 *            the owner composite
	 * @param formId
	 *            the form id
	 */
	public SOPManageUsersWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	/**
	 * Instantiates a new manage users wizard behavior.
	 * 
	 * @param parent
	 *            the parent
	 * @param formId
	 *            the form id
	 * @param inputObject
	 *            the input object
	 */
	public SOPManageUsersWizardBehavior(Composite parent, String formId, Object inputObject) {
		super(parent, formId, inputObject);
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// The wizard input only picks which search page constructor runs; the user page is built
		// without it.
		Object sInputObject = getInputObject();
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch")) { 
			SOPManageUserSearch searchPage = null;
			if(YRCPlatformUI.isVoid(sInputObject)){
			
			 searchPage= new SOPManageUserSearch(pnlRoot, SWT.NONE);
			}else{
			 searchPage= new SOPManageUserSearch(pnlRoot, SWT.NONE,sInputObject);
			}
			searchPage.setWizBehavior(this);
			page = searchPage;
		}
		 // Both ids are compared ignoring case; an id matching neither leaves page null, and null
		 // is returned.
		 if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser")) { // $NON-NLS-1$
				SOPManageUser userPage = new SOPManageUser(pnlRoot, SWT.NONE);
				userPage.setWizBehavior(this);
				page = userPage;
			}

		return page;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.ISOPTaskContributor#getAssociatedTaskCategories
	 * ()
	 */
	public String[] getAssociatedTaskCategories() {
		// One category whose id is the empty string, rather than an empty array.
		return new String[] { "" }; //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.ISOPTaskContributor#getInputForTask
	 * (java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String sCategoryId, String sTaskId) {
		
		// Both arguments are ignored: every category and task gets the same InputToModifyUser
		// model.
		return getTargetModel("InputToModifyUser");
			}
	
	public String getCustomerMessage() {
		// Unlike createPage, this comparison is case-sensitive, so an id differing only in case
		// falls through to null.
		if(getCurrentPageID().equals("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch")){
			YRCContainerUtils.setHeaderMessage(YRCPlatformUI.getString("USRSEC_Menu_Manage_User"));
			// The string getKey returns for the proceed action in this wizard fills the single
			// placeholder of the search instruction message.
			String key = YRCPlatformUI.getKey(SOPManageUsersProceedAction.ACTION_ID,SOPManageUsersWizard.wizardId);//$NON-NLS-1$	
			return YRCPlatformUI.getFormattedString("USRSEC_Manage_User_Search_Instruction_Message", new String[]{key});

		}else if(getCurrentPageID().equals("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser")){
			YRCContainerUtils.setHeaderMessage(YRCPlatformUI.getString("USRSEC_Menu_Manage_User"));
			// Same as the search page, but with the confirm action's key and the user page's
			// instruction message.
			String key = YRCPlatformUI.getKey(SOPManageUsersConfirmAction.ACTION_ID,SOPManageUsersWizard.wizardId);//$NON-NLS-1$	
			return YRCPlatformUI.getFormattedString("USRSEC_Manage_User__Instruction_Message", new String[]{key});
		}
		// Any other page gets no message and the header is not touched.
		return null;
	}
	public String getStatusMessage() {
		if(getCurrentPageID().equals("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch")){
			YRCContainerUtils.setHeaderMessage(YRCPlatformUI.getString("USRSEC_Menu_Manage_User"));
			// Both known pages return the same stored key; only the header is set each time.
			return getStatusMessageKey();
		
		}else if(getCurrentPageID().equals("com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser")){
			YRCContainerUtils.setHeaderMessage(YRCPlatformUI.getString("USRSEC_Menu_Manage_User"));
			return getStatusMessageKey();
			
		}
		else{ 
		return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#canMoveToNextEditor()
	 */
	@Override
	public boolean canMoveToNextEditor() {
		// Always false, so this wizard never hands over to another editor.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#canPerformNextTask(org.w3c.dom.Element)
	 */
	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		// The key is stored before pageChanged runs, so anything that call triggers reads the new
		// value.
		this.pageChanged();
	}

	/**
	 * Messages passed in here are dropped.
	 */
	@Override
	public void setCurrentCsrMessage(String currentCsrMessage) {
		
	}

	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
		
	}

	@Override
	public String getCustomerName() {
		// No customer name is offered for this task.
		return null;
	}

}
