/*
 * Drives the create-alert screen. On construction it seeds the form model from a deep copy of the
 * input element and sends one batched request for exception types, queues and users.
 * handleApiCompletion routes each finished call by API name: the batch fills the type, queue and
 * user models, and then, if the input carried an OrderHeaderKey, order details are fetched and the
 * order number and type defaults are written into the form model. createAlert checks the mandatory
 * fields and the typed user, optionally validates a typed order number, then sends
 * createException. sOrderHeaderKey and inboxNoteElement carry state between these steps until
 * reset or success clears them.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IObserver;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPShowCustomerMessage;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.util.SOPInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SOPCreateAlertBehavior extends YRCBehavior implements ISOPMessage,ISOPAlertConstants,ISOPTaskContributor {

	
	private static final Object GET_ORDER_DETAILS = null;
	SOPCreateAlert view = null;
	Element elemInput=null;
	private String sOrderHeaderKey;
	private String sOrderNo;
	private String statusMessage;
	private static Element eOrderElement;	
	private static Element selectedElement;	
	private String currentCustomerMessage = "SOP_CREATE_ALERT_INPUT";
	private String currentCSRMessage = "SOP_CSRM_BLANK";
	private boolean lookupmode;
	private Element inboxNoteElement;
	
	/**
	 * The batched request is sent before the form model is seeded. The model gets a deep copy, so
	 * edits on screen leave elemInput untouched for later resets.
	 */
	public SOPCreateAlertBehavior(Composite ownerComposite, String formId,Element elemInput,boolean lookupmode) {
		super(ownerComposite, formId);
		this.lookupmode=lookupmode;
		view = (SOPCreateAlert)ownerComposite;
		this.elemInput=elemInput;
		loadInitialData();
		updateIntialModel();
		}

	/**
	 * @param attribute: OrderHeaderKey
	 */
	private void setDefaultFields(String attribute) {
		
		// Kept so getCreateExceptionAPIInput can stamp it onto the alert. The reply is handled by
		// updateOrderField.
		this.sOrderHeaderKey= attribute;
		Document doc= SOPInputXMLUtils.getSalesOrderDetailsInput(attribute);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getSalesOrderDetails");
		ctx.setInputXml(doc);
		ctx.setFormId(SOPCreateAlert.class.getName());
		callApi(ctx);
	}

	private void loadInitialData() {
		YRCApiContext ctx = new YRCApiContext();
		// updateInitialData reads the outputs by position, so these three names and the input
		// array below must stay in the same order: 0 types, 1 queues, 2 users.
		ctx.setApiNames(new String[]{"getExceptionTypeList", "getQueueList","getUserList"});
		ctx.setInputXmls(new Document[]{ getExceptionTypeList(),getQueueListInputDoc(),getUserListInput()});
		ctx.setFormId(SOPCreateAlert.class.getName());
		callApi(ctx);
	}
	
	
	private Document getUserListInput() {
		return YRCXmlUtils.createDocument("User");
	}

	/** Method to get the exception types list */
	private Document getExceptionTypeList() {
		return SOPInputXMLUtils.getExceptionTypeList();
	}
	
	private Document getQueueListInputDoc() {
		// Asks for queues whose group is not SOP_DASHBOARD (QueryType NE) and that the logged-in
		// user subscribes to.
		return YRCXmlUtils.createFromString("<Queue QueueGroup=\"SOP_DASHBOARD\" QueueGroupQryType=\"NE\">" +
				"<QueueSubscriptionList>" +
				"<QueueSubscription>" +
				"<User Loginid=\""+YRCPlatformUI.getUserId()+"\" />" +
				"</QueueSubscription>" +
				"</QueueSubscriptionList>" +
				"</Queue>");
	}

	/** Method to get the Input Document for Alert types */
	private Document getExceptionTypeListInputDoc() {
		return SOPInputXMLUtils.getExceptionTypeList();
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of 0 on order validation shows the invalid-order error. The branch further down
		// then creates nothing.
		if (ctx.getInvokeAPIStatus() == 0 && "getSalesOrderDetailsForValidation".equals(ctx.getApiName())){
			YRCPlatformUI.showError("ERROR", "Invalid_Order_Message");
		}
		// A negative status matches no branch, so a failed call is ignored here.
		if (ctx.getInvokeAPIStatus() >= 0) 
		{
			if ("createException".equals(ctx.getApiName())) {
				setStatusMessage("Alert_Created");
				updateStatus();
				// Cleared so the next alert on this form is not tied to the same order.
				sOrderHeaderKey=null;
				if(lookupmode)
				{
					view.getParent().getShell().close(); 
				}
			} 
			else if (ctx.getApiName().equals("getExceptionTypeList") && (ctx.getApiNames().length > 1)) {
				updateInitialData(ctx);
				view.setFocus();
				if(!YRCPlatformUI.isVoid(elemInput.getAttribute("OrderHeaderKey")))
				{
					this.setDefaultFields(elemInput.getAttribute("OrderHeaderKey"));
				}
				
			} else if (ctx.getApiName().equals("getSalesOrderDetails")) {
				updateOrderField(ctx);
			} else if (ctx.getApiName().equals("getSalesOrderDetailsForValidation")) {
				// Only a positive validation status leads on to createException.
				if (ctx.getInvokeAPIStatus() != 0) {
					callApiToCreateException();
				}
					
			}
			
		}
	
	}
	private void callApiToCreateException() {
		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("createException");
		context.setFormId(SOPCreateAlert.class.getName());
		Element exceptionInput=getCreateExceptionAPIInput();
		// The target model element is sent through its owner document, which is the document the
		// API receives.
		context.setInputXml(exceptionInput.getOwnerDocument());
		callApi(context);
	
	}

	private void updateOrderField(YRCApiContext ctx)
	{
		Element e = ctx.getOutputXml().getDocumentElement();
		String sOrder=e.getAttribute("OrderNo");
		 // Written into elemInput itself, not the model copy, so every later reset still shows
		 // this order number.
		 elemInput.setAttribute("OrderNo",sOrder);
		view.lnkAssociatedOrder.setVisible(false);
		setModel( SOPCreateAlert.CREATE_EXCEPTION_NAME_SPACE,elemInput);
		// Applies the selected alert type's defaults on top of the model just set.
		setDynamicModel();
	}
	
	private void updateStatus()
	{
		reset();
	}

	private void updateIntialModel() {
		setModel(SOPCreateAlert.CREATE_EXCEPTION_NAME_SPACE,(Element) elemInput.cloneNode(true));
		
	}
	
	private void updateInitialData(YRCApiContext ctx) {
		// Indexes match the API order set in loadInitialData.
		Element getExceptionTypeList = ctx.getOutputXmls()[0].getDocumentElement();
		Element getQueueListElem = ctx.getOutputXmls()[1].getDocumentElement();
		setModel(SOPCreateAlert.ALERT_TYPE_NAME_SPACE, getExceptionTypeList);
		setModel(SOPCreateAlert.QUEUE_NAME_SPACE, getQueueListElem);
		Element userListElement=ctx.getOutputXmls()[2].getDocumentElement();
		setModel("UserList", userListElement);
	}

	/*
	 * Method returns the associated task categories
	 * 
	 */
	public String[] getAssociatedTaskCategories() {
		// A single category, GLOBAL_RELATED.
		return new String[] { "GLOBAL_RELATED" };
	}

	/**
	 * Returns the input element for the given related task.
	 * 
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		// Both search tasks get a stub element whose key attribute holds one space. Any other task
		// id returns null.
		if (taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>")
					.getDocumentElement();
		}
		else if (taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>")
					.getDocumentElement();
		}
		return null;
	}

	/*
	 * This method returns whether user can be allowed to move to next editor
	 * panel in case the current panel is dirty. Default return type is true.
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	/*
	 * This method returns whether user can be allowed to perform next task in
	 * case the current panel is dirty.
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	/**
	 * Behavior Methods
	 */

	void reset() {
		
		// Drops any attached note so it does not leak into the next alert.
		inboxNoteElement=null;
		// Rebuilt from a fresh copy of elemInput, so an order number added by updateOrderField
		// survives the reset.
		updateIntialModel();
		view.setFocus();
		view.getCmbQueue().clearSelection();
		view.getCmbAlertType().clearSelection();
	}
	
	/**
	 * Behavior Method for Creating Alert
	 */
	public void createAlert() {
		Element targetModel = getTargetModel(SOPCreateAlert.CREATE_EXCEPTION_TARGET_NAME_SPACE);
		String exceptionType = targetModel.getAttribute("ExceptionType");
		String queueId = targetModel.getAttribute("QueueId");
		String detail= targetModel.getAttribute("DetailDescription");
		// Checks run in this order: type, queue, user, detail. The first failure shows an error
		// and stops. Only the type and queue failures move focus.
		if(YRCPlatformUI.isVoid(exceptionType)){
			YRCPlatformUI.showError("ERROR","Enter_Mandatory_Fields");
			view.getCmbAlertType().setFocus();
			return;
		}
		else if(YRCPlatformUI.isVoid(queueId)){
			YRCPlatformUI.showError("ERROR","Enter_Mandatory_Fields");
			view.getCmbQueue().setFocus();
			return;
		}else if (!isValidUserSelected()) {
			YRCPlatformUI.showError("ERROR", "Invalid_User_Message");
			return;
		}else if(YRCPlatformUI.isVoid(detail)){
			YRCPlatformUI.showError("ERROR","Enter_Mandatory_Fields");
			return;
		}
		validateOrder();
	}

	/**
	 * Validates the associated order if one is entered, otherwise creates the exception.
	 */
	private void validateOrder() {

		// Read from the text field, not the model. Blank skips validation and creates the alert at
		// once.
		String selectedOrder = view.getTxtAssociatedOrder().getText();
		if (!YRCPlatformUI.isVoid(selectedOrder)) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getSalesOrderDetailsForValidation");
			// The reply arrives in handleApiCompletion, which creates the alert only on a positive
			// status.
			ctx.setInputXml(SOPInputXMLUtils.getSalesOrderDetailsInput(selectedOrder, SOPApplicationContext.getInstance().getEnterpriseCode()));
			ctx.setFormId(SOPCreateAlert.class.getName());
			callApi(ctx);
		} else {
			callApiToCreateException();
		}
	}
	private boolean isValidUserSelected() {
		
		String selectedLoginID=view.getTxtUser().getText();
		// A blank user passes. A typed id passes only if the loaded UserList has a User with that
		// Loginid; for example, "abc" is looked up with /UserList/User[@Loginid='abc'].
		if(!YRCPlatformUI.isVoid(selectedLoginID))
		{
			Element userList=(Element) getModel("UserList");
			String evaluateExpression="/UserList/User[@Loginid='"+selectedLoginID+"']";
			Node userNode=(Node) YRCXPathUtils.evaluate(userList, evaluateExpression, XPathConstants.NODE);
			if(YRCPlatformUI.isVoid(userNode))
				return false;
		}
		
		return true;
	}
	
	
	@SuppressWarnings("unused")
	private Element getChangeOrderAPIInput() {
		Element noteElement=YRCXmlUtils.createDocument("Note").getDocumentElement();
		YRCXmlUtils.setAttributes(inboxNoteElement, noteElement);
		Element orderElement=YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		
		Element notesElement=YRCXmlUtils.createChild(orderElement, "Notes");
		YRCXmlUtils.importElement(notesElement, noteElement);
		return orderElement;
	}

	private Element getCreateExceptionAPIInput() {
		// Changes the target model element in place, adding the order, owner and queue keys before
		// it is sent.
		Element eTarget = getTargetModel(SOPCreateAlert.CREATE_EXCEPTION_TARGET_NAME_SPACE);
		eTarget.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		Element userElement=getModel("UserNameSpace");
		// OwnerKey comes from the OrganizationKey on the UserNameSpace model.
		String sOwnerKey = userElement.getAttribute("OrganizationKey");
		eTarget.setAttribute("OwnerKey", sOwnerKey);
		String queueId = eTarget.getAttribute("QueueId");
		String queueKey = getQueueKey(queueId);
		// QueueKey is derived from the chosen QueueId against the loaded queue list.
		eTarget.setAttribute("QueueKey", queueKey);
		
	
		
	
		if(!YRCPlatformUI.isVoid(inboxNoteElement))
		{
			// A note attached through the note dialog goes under InboxNotesList.
			Element inboxNotesListElement=YRCXmlUtils.createChild(eTarget, "InboxNotesList");
			YRCXmlUtils.importElement(inboxNotesListElement, inboxNoteElement);
		}
		return eTarget;
	}

	private String getQueueKey(String queueId) {
		Element queueModel = getModel(SOPCreateAlert.QUEUE_NAME_SPACE);
		String xpath="/QueueList/Queue[@QueueId='"+queueId+"']/@QueueKey";
		// Returns the QueueKey of the queue with a matching QueueId. In XPath, string() of an
		// empty node-set is "", so an id that matches nothing gives an empty key.
		return (String) YRCXPathUtils.evaluate(queueModel, xpath, XPathConstants.STRING);
	}

	public void showUser() {

		SOPFindUser findUser = new SOPFindUser(view.getDisplay()
				.getActiveShell(), SWT.NULL, new IObserver() {
			// Fills the user field with the chosen user's Loginid, or clears it when the lookup
			// returns null.
			public void update(Element elem) {
				Text txtUser = view.getTxtUser();
				if (elem != null) {
					txtUser.setText(elem.getAttribute("Loginid"));
				} else {
					txtUser.setText("");
				}
			}
		});

		// The finder opens in a 638 by 400 dialog.
		YRCDialog dialog = new YRCDialog(findUser, 638, 400, "Find_User", "");
		dialog.open();
	}

	
	

	/**
	 * Method to create order search Input.
	 */
	private Element createInputforOrderSearch() {
		// Builds <Api Name="getOrderList"> with empty Input and Output children.
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getOrderList");
		YRCXmlUtils.createChild(editorInputElement, "Input");
		YRCXmlUtils.createChild(editorInputElement, "Output");
		return editorInputXml.getDocumentElement();
	}
	

	/**
	 * Static, so the value set through setOrderElement is shared by every instance.
	 */
	public static Element getOrderElement() {
		return selectedElement;
	}
	public void showCustomer(Text txtAssociatedCustomer) {
	}

	public void setDynamicModel() {

		String xpath = "ExceptionType[@ExceptionTypeDescription = '"
				+ view.getAlertType() + "']";
		// Finds the loaded exception type whose description equals the view's selected type. The
		// code expects a match to exist.
		Element eException = (Element) YRCXPathUtils.evaluate(
				getModel(SOPCreateAlert.ALERT_TYPE_NAME_SPACE),
				xpath, XPathConstants.NODE);
		Element createExceptionElement = getTargetModel(SOPCreateAlert.CREATE_EXCEPTION_TARGET_NAME_SPACE);
		YRCXmlUtils.importElement(createExceptionElement, eException);
		// The type's default queue and priority are copied onto the form before the model is
		// republished.
		createExceptionElement.setAttribute("QueueId", eException.getAttribute("QueueId"));
		createExceptionElement.setAttribute("Priority", eException.getAttribute("Priority"));
		setModel(SOPCreateAlert.CREATE_EXCEPTION_NAME_SPACE, createExceptionElement);
	}
	
	public static void setOrderElement(Element selectedTableElement) {
		selectedElement = selectedTableElement;
	}	
	public String getCustomerName() {
		return null;
	}
	
	/**
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCSRMessage()
	 */
	public String getCSRMessage() {
		return SOPShowCustomerMessage.showCustomerMessage(currentCSRMessage);
	}

	/**
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#setCurrentCsrMessage(java.lang.String)
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		currentCSRMessage = csrMessage;
		// pageChanged makes the page pick up the new message.
		pageChanged();
	}
	
	private String getCurrentCustomerMessage() {
		return SOPShowCustomerMessage.showCustomerMessage(currentCustomerMessage);
	}
	
	/**
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#setCurrentCustomerMessage(java.lang.String)
	 */
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged();
	}
	
	/**
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	public void handleAlertNoteLinkSelected() {

		// The note panel gets a new shell of its own, with a null input and the Alert_Details
		// task.
		SOPCreateAlertNoteComposite alertNotePanel = new SOPCreateAlertNoteComposite(
				new Shell(Display.getDefault(), SWT.NONE),
				SWT.NONE, null, "Alert_Details");
		YRCDialog dialog = new YRCDialog(alertNotePanel, 700, 275,
				YRCPlatformUI.getString("Add_Notes_For_The_Alert"), "ApplicationTitleImage");
		dialog.open();
		// Takes the note kept by the panel's behavior. It stays null unless that behavior's
		// handleSaveButton ran.
		inboxNoteElement=alertNotePanel.getBehavior().getTargetElement();		

	}
	
	
	public void cancelAction() {
		// Outside lookup mode, cancel does nothing.
		if(lookupmode)
		{
			view.getParent().getShell().close(); 
		}
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		pageChanged();
	}

	@Override
	public void setStatusMessageKey(String statusKey) {
		
	}
}
