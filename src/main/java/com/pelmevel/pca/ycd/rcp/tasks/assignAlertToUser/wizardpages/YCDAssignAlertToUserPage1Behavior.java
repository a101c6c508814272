/*
 * Drives the page that assigns an alert to a user by chaining server API calls, each one started
 * from the completion handler of the one before it. callChangeException starts a getUserList
 * lookup for the typed login ID, and handleApiCompletion stores the result as the UserList model
 * and validates the login. changeException runs only when a note was entered; assignException runs
 * after it, or directly when there is no note, and assign then refreshes the editor. The input
 * alert element is set as a model in initPage and supplies the inbox key, so initPage must run
 * before the chain starts.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YCDAssignAlertToUserPage1Behavior extends YRCWizardPageBehavior implements IYCDAlertConstants{

	/**
	 * Cast from the owner composite in the constructor, so this behaviour works only when its
	 * composite is a YCDAssignAlertToUserPage1.
	 */
	YCDAssignAlertToUserPage1 view = null;
	private Element inputElem;
	private String csrMessage;
	private String customerMessage;
	/**
	 * Captured from the input element in initPage and written onto the Inbox target model before
	 * changeException is called.
	 */
	private String inboxKey;
	
	

	public YCDAssignAlertToUserPage1Behavior(Composite ownerComposite, String formId, Element inputElem) {
		super(ownerComposite);
		view = (YCDAssignAlertToUserPage1)ownerComposite;
		this.inputElem = inputElem;
	}

	/**
	 * Queries active users whose login ID exactly equals the text in the Assigned To field; the
	 * result arrives asynchronously in handleApiCompletion.
	 */
	private void loadUserData()
	{
		YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("getUserList");
        ctx.setInputXml(getUserListInput());
        ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard");
        callApi(ctx);
	}
	
	private Document getUserListInput() {
		Document inputElem = YRCXmlUtils.createDocument("User");
		String selectedLoginID = view.getTxtAssignedTo().getText();
		inputElem.getDocumentElement().setAttribute("Loginid", selectedLoginID);
		inputElem.getDocumentElement().setAttribute("LoginidQryType", "EQ");
		inputElem.getDocumentElement().setAttribute("Activateflag", "Y");

		return inputElem;
	}

	public void initPage() {
		inboxKey = inputElem.getAttribute("InboxKey");
        setModel(YCDAssignAlertToUserPage1.GET_EXCEPTION_DETAILS, inputElem);
		updateCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"),
				YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		YCDUIUtils.setFocusOnFirstEditableField(view);
	}
	
	/**
	 * Returns true when the field is empty, so an empty assignee passes; otherwise the login must
	 * match a User in the UserList model stored by setUserList.
	 */
	private boolean isValidUserSelected(Element inputElem)
	{
		String selectedLoginID = view.getTxtAssignedTo().getText();
		if(!YRCPlatformUI.isVoid(selectedLoginID))
		{
			Element userList = this.getModel("UserList");
			String evaluateExpression = "/UserList/User[@Loginid="+ toXPathLiteral(selectedLoginID) +"]";
			Node userNode = (Node) YRCXPathUtils.evaluate(userList,evaluateExpression , XPathConstants.NODE); 
			if(YRCPlatformUI.isVoid(userNode))
				return false;
		}
		return true;
	}

	// Quotes a value as an XPath string literal, so quotes in the value cannot alter the expression
	private static String toXPathLiteral(String value)
	{
		if(value.indexOf('\'') < 0)
			return "'" + value + "'";
		// Example: O'Neil has a single quote but no double quote, so it becomes "O'Neil".
		if(value.indexOf('"') < 0)
			return "\"" + value + "\"";
		// With both quote kinds, the value is split at each single quote and joined back with a
		// double-quoted one, so a'b"c becomes concat('a',"'",'b"c').
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}
	
	/**
	 * Builds the request from the assignment details target model and adds the inbox key; on
	 * success handleApiCompletion calls assign.
	 */
	public void assignException()
	{
		Element inputElem = getTargetModel(YCDAssignAlertToUserPage1.ASSIGNMENT_DETAILS, true);
		addAdditionalAttrs(inputElem);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("assignException");
		context.setInputXml(inputElem.getOwnerDocument());
		if(YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(YRCXmlUtils.getString(inputElem));
		context.setFormId(YCDAssignAlertToUserWizard.FORM_ID);
		callApi(context);
	}
	
	private void addAdditionalAttrs(Element inputElem)
	{
		// Depends on the model set in initPage for the inbox key.
		Element input = this.getModel(YCDAssignAlertToUserPage1.GET_EXCEPTION_DETAILS);
		Element inbox = YRCXmlUtils.getChildElement(inputElem, "Inbox", true);
		inbox.setAttribute("InboxKey", input.getAttribute("InboxKey"));
	}
	
	public void handleApiCompletion(YRCApiContext ctx) 
	{
		// A status of zero or less stops the chain, and the failure is only traced, never shown to
		// the user.
		if(ctx.getInvokeAPIStatus() <=0 ) 
		{
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("API failed" + ctx.getApiName());
		}
		else if(YRCPlatformUI.equals(ctx.getApiName(), "assignException"))
			assign();
		else if(YRCPlatformUI.equals(ctx.getApiName(), "changeException"))
			assignException();
		else if(YRCPlatformUI.equals(ctx.getApiName(), "getUserList"))
        {
        	// The list must be stored before validation, because isValidUserSelected looks the
        	// login up in this model.
        	setUserList(ctx);
        	callChangeExceptionForUser();
        	
        }
        
	}
	
	private void assign()
	{
		updateCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"),
				YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ALERT_ASSIGNED_TO_USER"));
		// Closes the open alert editor for this inbox key, then shows the alert details for the
		// same input element.
		YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(inputElem, 4, inputElem.getAttribute("InboxKey"));
		YRCPlatformUI.closeEditor(alertEditorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
		YCDAlertListBehavior.viewAlertDetails(inputElem);
	}
	
	private void setUserList(YRCApiContext ctx)
	{
		Element userListElement = ctx.getOutputXml().getDocumentElement();
		setModel("UserList", userListElement);
		view.setFocus();
	}
	
	public void callChangeException() 
	{
		loadUserData();
	}
	
	public void callChangeExceptionForUser()
	{
		// An unknown login shows an error and ends the chain without calling any assignment API.
		if(!isValidUserSelected(inputElem))
		{
			YRCPlatformUI.showError("Invalid_User_Title", "Invalid_User_Message");
			return;
		}
		String sUserid = YRCPlatformUI.getUserId();
		Element targetModel = this.getTargetModel("Inbox");
		
		Element inboxNotesListElem = YRCXmlUtils.getChildElement(targetModel,
				"InboxNotesList");

		Element inboxNotesElem = YRCXmlUtils.getChildElement(inboxNotesListElem,
				"InboxNotes");

		String noteText = inboxNotesElem.getAttribute("NoteText");
		
		// changeException is called only when a note was typed; it saves the note with the current
		// user as ContactUser, and its completion then calls assignException.
		if (!YRCPlatformUI.isVoid(noteText)) {
			Element eInboxNotesList = YRCXmlUtils.getXPathElement(targetModel,
					"Inbox/InboxNotesList/InboxNotes");
			eInboxNotesList.setAttribute("ContactUser", sUserid);
			targetModel.setAttribute("InboxKey", inboxKey);
			
			YRCApiContext context = new YRCApiContext();
			context.setApiName("changeException");
			context.setInputXml(targetModel.getOwnerDocument());
			context.setFormId(YCDAssignAlertToUserWizard.FORM_ID);
			callApi(context);
		}
		else
			assignException();
	}

	public void close() 
	{
		// clear the messages and return to the alert details
		updateCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"),
				YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		YCDAlertListBehavior.viewAlertDetails(inputElem);
	}
	
	private void updateCustomerMessage(String customerMessage, String csrMessage) 
	{
		// Messages are passed on only when the wizard behaviour implements IYCDMessage; otherwise
		// they are dropped.
		if (view.getWizardBehavior() instanceof IYCDMessage) 
		{
			((IYCDMessage) view.getWizardBehavior()).setCurrentCustomerMessage(customerMessage);
			((IYCDMessage) view.getWizardBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	public void checkErrors() 
	{
		if(hasError())
			showError();
	}

}
