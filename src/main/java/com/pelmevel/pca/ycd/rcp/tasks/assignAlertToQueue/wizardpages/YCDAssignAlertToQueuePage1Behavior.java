package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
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

/**
 *
 * Behaviour class for assigning exceptions to a queue.
 *
 */
public class YCDAssignAlertToQueuePage1Behavior extends YRCWizardPageBehavior implements IYCDAlertConstants {
	YCDAssignAlertToQueuePage1 view = null;

	/**
	 * Input Element passed to this form.
	 */
	private Element inputElem;

	/**
	 * To hold Assigned InboxKey
	 */
	private String inboxKey;

	private String org;

	public YCDAssignAlertToQueuePage1Behavior(Composite ownerComposite,
			String formId, Element inputElem) {
		super(ownerComposite);
		// The owner composite must be the page view; any other type fails this cast.
		this.view = (YCDAssignAlertToQueuePage1) ownerComposite;
		this.inputElem = inputElem;
		// Kept so the note update can tag the Inbox with the same key as the wizard input.
		this.inboxKey = inputElem.getAttribute("InboxKey");
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		return null;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * Call QueueList API
	 */
	public void loadInitialData() {
		this.view.setFocus();

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getQueueList");
		context.setInputXml(getQueueListInputDoc());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindQueue");

		callApi(context);
	}

	/**
	 * Just provide an empty element.
	 *
	 * @return the input document for getQueueList
	 */
	private Document getQueueListInputDoc() {
		return YRCXmlUtils.createFromString("<Queue></Queue>");
	}

	/**
	 * Checks if the queue selected by the user is valid or not.
	 *
	 * @param targetModel
	 * @return true when no queue is entered or the entered queue exists
	 */
	private boolean isValidQueueSelected(Element targetModel) {
		String strWhere2Assign = this.view.getTxtAssignedTo().getText();


		// An empty field counts as valid, so the check only rejects a non-empty id that matches no
		// Queue in the list.
		if (!YRCPlatformUI.isVoid(strWhere2Assign)) {
			// The typed id is quoted by toXPathLiteral so quotes in user input cannot break the
			// expression.
			String evaluateExpression = "/QueueList/Queue[@QueueId="
					+ toXPathLiteral(strWhere2Assign) + "]";
			Node userNode = (Node) YRCXPathUtils.evaluate(targetModel,
					evaluateExpression, XPathConstants.NODE);

			if (YRCPlatformUI.isVoid(userNode)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Quotes a value as an XPath string literal.
	 */
	private static String toXPathLiteral(String value) {
		// A value with no apostrophe is wrapped in single quotes, e.g. abc becomes 'abc'.
		if (value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		// A value with an apostrophe but no double quote is wrapped in double quotes, e.g. O'Neil
		// becomes "O'Neil".
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		// A value holding both quote kinds is split at each apostrophe and rejoined with concat,
		// e.g. a'b"c becomes concat('a',"'",'b"c').
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}

	/**
	 * Sets the default model in the page. Uses the model used to open the
	 * parent form.
	 */
	public void initPage() {
		// The queue list is requested before the model is set; its result arrives later through
		// handleApiCompletion.
		loadInitialData();

		this.setModel(YCDAssignAlertToQueuePage1.GET_EXCEPTION_DETAILS, inputElem);

		// Set customer message ...
		updateCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CSRM_BLANK"), YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CSRM_BLANK"));

	}

	/**
	 * Calls assignException.
	 */
	public void assignException() {
		// The target model is read with validation enabled before the API input is built.
		Element inputElem = getTargetModel(YCDAssignAlertToQueuePage1.ASSIGNMENT_DETAILS, true);
		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(YRCXmlUtils.getString(inputElem));
		addAdditionalAttrs(inputElem);

		YRCApiContext context = new YRCApiContext();
		context.setApiName("assignException");
		context.setInputXml(inputElem.getOwnerDocument());
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard");

		// Call API.
		callApi(context);
	}

	/**
	 * Add attributes as expected by the assignException API.
	 *
	 * @param inputElem
	 */
	private void addAdditionalAttrs(Element inputElem) {
		Element input = getModel(YCDAssignAlertToQueuePage1.GET_EXCEPTION_DETAILS);
		// The queue key comes from the view, not from the bound target model.
		inputElem.setAttribute("AssignToQueueKey", view.getAssignedQueueKey());
		Element inbox = YRCXmlUtils
				.getChildElement(inputElem, "Inbox", true);
		// The InboxKey is taken from the model set in initPage, so initPage must run before
		// assignment.
		inbox.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(YRCXmlUtils.getString(inputElem));
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of zero or below means the call failed; it is only traced, and no chained step
		// runs.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("API failed" + ctx.getApiName());
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "assignException")) {
			// Only a successful assignException updates the messages and navigates away.
			assign();
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "changeException")) {
			// After changeException succeeds the assignment itself is sent, so the note is stored
			// before the exception moves.
			assignException();
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "getQueueList")) {
			setQueueList(ctx);
			YCDUIUtils.setFocusOnFirstEditableField(this.getControl("pnlRoot"));
		} else {
			YCDUIUtils.setFocusOnFirstEditableField(this.getControl("pnlRoot"));
		}
	}

	/**
	 * After successfully invoking assignException() on the backend we need to
	 * do some UI changes
	 */
	private void assign() {
		updateCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CSRM_BLANK"), YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CM_ALERT_ASSIGNED_TO_QUEUE"));
		/**
		 * Navigate to Exception details.
		 */
		YCDAlertListBehavior.viewAlertDetails(this.inputElem);
	}

	/**
	 * Sets the queueList
	 *
	 * @param ctx
	 */
	private void setQueueList(YRCApiContext ctx) {
		Element queueListElement = ctx.getOutputXml().getDocumentElement();
		setModel("QueueList", queueListElement);
	}

	/**
	 * Traces the given element.
	 */
	private void updateView(Element documentElement) {
		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(YRCXmlUtils.getString(documentElement));
	}

	// This method is called for assign exception.
	public void callChangeException() {
		// The QueueList model is set only when getQueueList completes; until then the lookup has
		// no list to search.
		Element targetModel = getModel("QueueList");

		// Validation --------------------------------------------------------------
		if(hasError()){
			showError();
			return;
		}
		// Validation -------------------------------------------------------------
		else if(!isValidQueueSelected(targetModel)){
			YRCPlatformUI.showError("Invalid_Queue_Title","Invalid_Queue_Message");

		}
		else{
			String sUserid = YRCPlatformUI.getUserId();

			//update the input xml with inbox key and userid
			Element inboxElem =  getTargetModel("Inbox");
			Element inboxNotesListElem = YRCXmlUtils.getChildElement(inboxElem, "InboxNotesList");
			Element inboxNotesElem = YRCXmlUtils.getChildElement(inboxNotesListElem,"InboxNotes");
			String noteText=inboxNotesElem.getAttribute("NoteText");
			// With an empty note changeException is skipped and the assignment is sent directly.
			if(!YRCPlatformUI.isVoid(noteText)){
				// The key comes from the wizard input, captured once in the constructor.
				inboxElem.setAttribute("InboxKey", inboxKey);

				Element eInboxNotesList=YRCXmlUtils.getXPathElement(inboxElem, "Inbox/InboxNotesList/InboxNotes");
				// ContactUser is the logged-in user, recorded on the note being added.
				eInboxNotesList.setAttribute("ContactUser",sUserid);
				// Prepare API Context.
				YRCApiContext context = new YRCApiContext();
				context.setApiName("changeException");
				context.setInputXml(inboxElem.getOwnerDocument());
				context
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard");
				callApi(context);
			}
			else{
				assignException();
			}
		}
	}

	/**
	 * Resets the messages and navigates back to the exception details.
	 */
	public void close() {
		updateCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CSRM_BLANK"), YCDShowCustomerMessage.showCustomerMessage(
				"YCD_CSRM_BLANK"));
		/**
		 * Navigate to Exception details.
		 */
		YCDAlertListBehavior.viewAlertDetails(this.inputElem);
	}

	/**
	 * Update customer message to show on the main form.
	 *
	 * @param customerMessage
	 *            Customer message.
	 * @param csrMessage
	 *            CSR message.
	 */
	private void updateCustomerMessage(String customerMessage,
			String csrMessage) {
		// Messages are pushed only when the wizard behavior supports IYCDMessage; otherwise they
		// are dropped.
		if (view.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) view.getWizardBehavior())
					.setCurrentCustomerMessage(customerMessage);
			((IYCDMessage) view.getWizardBehavior())
					.setCurrentCsrMessage(csrMessage);
		}
	}

	/**
	 * Check for errors ...
	 */
	public void checkErrors() {
		if (hasError()) {
			showError();
		}
	}
}
