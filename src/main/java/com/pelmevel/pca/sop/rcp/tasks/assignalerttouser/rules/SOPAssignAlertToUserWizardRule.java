/*
 * Runs the server calls behind the assign-alert-to-user wizard transition and returns "true" or
 * "false" to decide whether the wizard moves on. execute stores the page model map and calls
 * callChangeException. When the entered note has text, the note is stamped with the current user
 * and sent through changeException first, and a successful result chains into assignException
 * through handleApiCompletion. With no note text, assignException runs directly. assignException
 * checks the chosen user with a getUserList lookup and then sends the assignment details. After
 * each callApi returns, its context goes straight to handleApiCompletion, which sets Success on
 * the assignment element and the shared transition value.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages.SOPAssignAlertToQueuePage1;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class receives the page values and calls either the change exception
 * or assign exception based on the values set in previous pages.
 * 
 * 
 */

public class SOPAssignAlertToUserWizardRule implements IYRCWizardRule {

	private HashMap namespaceModelMap = null;

	/**
	 * Static, so it is shared by every instance of the rule; execute returns whatever value the
	 * last path through the calls set.
	 */
	private static String transitionValue = "false";

	public static String ASSIGN_EXCEPTION = "assignException";

	public static String CHANGE_EXCEPTION = "changeException";
	
	private Element Inbox;
	
	/**
	 * Root of the latest getUserList output; isValidUserSelected reads its TotalNumberOfRecords.
	 */
	private Element userListElement;

	/**
	 * This method gets the namespace model map and calls the change exception.
	 * Based on this the page transitions will happen
	 * 
	 */
	public String execute(HashMap namespaceModelMap) {

		// The map must be stored first, because every other method reads its models from it.
		this.namespaceModelMap = namespaceModelMap;
		callChangeException();
		return transitionValue;
	}

	/**
	 * This method calls change exception api.
	 */
	public void callChangeException() {

		String sUserid = YRCPlatformUI.getUserId();
		
		// The Notes model decides the path: a non-empty NoteText on its first InboxNotes entry
		// sends the note through changeException before the assignment.
		Element targetModel = (Element) namespaceModelMap.get("Notes");
		Element inboxNotesListElem = YRCXmlUtils.getChildElement(targetModel, "InboxNotesList");
		Element inboxNotesElem = YRCXmlUtils.getChildElement(inboxNotesListElem, "InboxNotes");
		String noteText =   inboxNotesElem.getAttribute("NoteText");
		
		if(!YRCPlatformUI.isVoid(noteText))
		{
			Element eInboxNotesList = YRCXmlUtils.getXPathElement(targetModel,"Inbox/InboxNotesList/InboxNotes");
			// Stamps the current login as ContactUser and copies the alert's InboxKey onto the
			// Notes root before the whole owner document is sent.
			eInboxNotesList.setAttribute("ContactUser", sUserid);
			
			Element input = (Element) namespaceModelMap.get(SOPAssignAlertToUserPage1.GET_EXCEPTION_DETAILS);
			targetModel.setAttribute("InboxKey", input.getAttribute("InboxKey"));
						
			YRCApiContext context = new YRCApiContext();
			context.setApiName(CHANGE_EXCEPTION);
			context.setInputXml(targetModel.getOwnerDocument());
			context.setFormId("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard");
			YRCPlatformUI.callApi(context, null);
			// On success, handleApiCompletion calls assignException, so a saved note is followed
			// by the assignment. On failure, the assignment is skipped and "false" is returned.
			handleApiCompletion(context);
		}
		else
		{
			assignException();
		}
			
	}

	/**
	 * This method calls assign exception api.
	 */
	public void assignException() {

		// An invalid user shows an error and sets Success to false without calling
		// assignException.
		if (!isValidUserSelected()) {
			YRCPlatformUI.showError("ERROR", "Invalid_User_Message");
			Element inputElem = (Element) namespaceModelMap
					.get(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS);
			YRCXmlUtils.setAttribute(inputElem, "Success", "false");
			transitionValue = "false";
		} 
		else {
			Element inputElem = (Element) namespaceModelMap
					.get(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS);
			YRCXmlUtils.setAttribute(inputElem, "Success", "true");
			addAdditionalAttrs(inputElem);
			
			YRCApiContext context = new YRCApiContext();
			context.setApiName(ASSIGN_EXCEPTION);
			context.setInputXml(inputElem.getOwnerDocument());
			context
							.setFormId("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard");
			YRCPlatformUI.callApi(context, null);
			handleApiCompletion(context);
		}
	}

	/**
	 * This method add additional attributes required for assignException.
	 * @param inputElem
	 */
	private void addAdditionalAttrs(Element inputElem) {
	
		Element input = (Element) namespaceModelMap.get(SOPAssignAlertToUserPage1.GET_EXCEPTION_DETAILS);
		Element inbox = YRCXmlUtils.getChildElement(inputElem, "Inbox",true);
		
		// AutoResolvedFlag N goes on the assignment root, and the InboxKey from the exception
		// details goes on its Inbox child.
		inputElem.setAttribute("AutoResolvedFlag", "N");
		
		inbox.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		
	}

	/**
	 * This method is to handle the api completion events. Based on the control,
	 * the page transitions will happen
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative invoke status counts as failure whichever API ran. For example, a failed
		// changeException sets Success to false and the transition to "false", and no assignment
		// follows.
		if (ctx.getInvokeAPIStatus() < 0) {
			Element inputElem = (Element) namespaceModelMap
					.get(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS);
			YRCXmlUtils.setAttribute(inputElem, "Success", "false");
			transitionValue = "false";

		} else if (YRCPlatformUI.equals(ctx.getApiName(), ASSIGN_EXCEPTION)) {

			Element inputElem = (Element) namespaceModelMap
					.get(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS);
			YRCXmlUtils.setAttribute(inputElem, "Success", "true");
			transitionValue = "true";
			
		}
			else if ((YRCPlatformUI.equals(ctx.getApiName(), CHANGE_EXCEPTION))) {

				assignException();
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "getUserList")) {

				// Only stores the user list for isValidUserSelected and leaves the transition
				// value unchanged.
				userListElement = ctx.getOutputXml().getDocumentElement();
			}
	}
	
	public void getuserlist()
	
	{
		// Builds a User query that asks for an exact match on the chosen login id (EQ), active
		// users only (Activateflag Y), in the current store's organisation.
		Document input = YRCXmlUtils.createDocument("User");
		Element inputElem = input.getDocumentElement();
		Element assignUserEle = (Element) namespaceModelMap
				.get(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS);
		String selectedLoginID = assignUserEle.getAttribute("AssignToUserId");	
		inputElem.setAttribute("Loginid", selectedLoginID);
		inputElem.setAttribute("LoginidQryType", "EQ");
		inputElem.setAttribute("Activateflag", "Y");
		inputElem.setAttribute("OrganizationKey", SOPApplicationContext.getInstance().getStoreNo());
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getUserList");
		context.setInputXml(inputElem.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard");
		YRCPlatformUI.callApi(context, null);
		handleApiCompletion(context);
	}

	/**
	 * This method is to validate the selected user while assign.
	 * 
	 */
	private boolean isValidUserSelected() {
		
		// When page 1 reports the user as defaulted, the lookup is skipped and the user is
		// accepted.
		if (SOPAssignAlertToUserPage1.isDefaulted)
			return true;
		Element inputElem = (Element) namespaceModelMap
			.get(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS);
		String selectedLoginID = inputElem.getAttribute("AssignToUserId");
		// An empty AssignToUserId is accepted without a lookup. Otherwise, a TotalNumberOfRecords
		// of "0" means no active user with that login exists in the store, and the user is
		// rejected.
		if (!(YRCPlatformUI.isVoid(selectedLoginID))) {
			getuserlist();
			if(userListElement.getAttribute("TotalNumberOfRecords").equals("0"))
				return false;
		}
		
		return true;
	}
}
