/*
 * Drives the create-alert screen: it loads alert types and queue lists, keeps the order,
 * enterprise and user choices in step with the form, checks them and submits a createException
 * call. The work is asynchronous: the constructor starts a batched
 * getExceptionTypeList/getQueueList call, and every reply comes back through handleApiCompletion,
 * which routes it by API name to the matching handler. Creating an alert is a chain: createAlert
 * may first check the assigned user with getUserList, then createAlertAfterUserValidation checks
 * the mandatory fields, and validateOrder resolves a typed order number. Finally
 * callApiToCreateException builds the input from the target model plus the order header key and
 * bill-to ID kept in fields. In lookup mode the order type is fixed from the input document, and
 * the shell closes after a successful create or on cancel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.IObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Behavior class for YCDCreateAlert form This class will contain the code to
 * make the interface interactive
 */

public class YCDCreateAlertBehavior extends YCDBehavior implements
		IYCDAlertConstants, IYCDTaskContributor, IYCDMessage {

	/**
	 * The screen whose widgets this behavior reads and enables, cast from the owner composite in
	 * the constructor.
	 */
	YCDCreateAlert view = null;

	/**
	 * Input document for the screen; reset() swaps it for an empty Inbox element, and cancelAction
	 * uses it to identify the editor to close.
	 */
	Element elemInput = null;

	/**
	 * Order header key sent with createException; it is set by order searches, single-match
	 * validation or the initial order lookup, and cleared to null or "" after a create, a
	 * cancelled search or an enterprise change.
	 */
	private String sOrderHeaderKey;
	
	/**
	 * Static, so one value is shared by every instance of this class through
	 * setOrderElement/getOrderElement.
	 */
	private static Element selectedElement;

	private String currentCustomerMessage = "YCD_CSRM_BLANK";

	private String currentCSRMessage = "YCD_CSRM_BLANK";

	/**
	 * True when the screen was opened as a lookup from an order; it changes validation, cancel and
	 * post-create behavior.
	 */
	protected boolean lookupmode;

	/**
	 * Set only in the constructor when lookup input is a sales order, so evaluateDynamicBinding
	 * keeps showing the order number even if the radio state changes.
	 */
	private boolean lookupModeAndSales = false;

	private boolean lookupModeAndReturn = false;

	private String sBillToID;
	
	/**
	 * Cached queue lists from the initial batch: DEFAULT owner, the login enterprise and, in the
	 * store application, the store; they are merged again whenever the queue model is rebuilt.
	 */
	private Element queueListForDEFAULT;
	/**
	 * Enterprise last applied to the queue model; handleEnterpriseChanged compares against it to
	 * skip repeat work.
	 */
	private String lastEntepriseSelected;
	private Element queueListForCurrentEnterprise;
	private Element queueListForStore;
	
	private String defaultOrgCode;
	
	/**
	 * Optional note added to the createException input as InboxNotesList when not void; reset()
	 * clears it.
	 */
	private Element inboxNoteElement;


	/**
	 * In lookup mode the input DocumentType fixes which order radio is selected: the matching text
	 * field becomes read-only, the other radio, the no-order radio and both search actions are
	 * disabled, and the other order field is blanked. A DocumentType matching neither type leaves
	 * the form untouched. loadInitialData must run before updateIntialModel only in that it starts
	 * the async load; the model copy of elemInput is set at once.
	 */
	public YCDCreateAlertBehavior(Composite ownerComposite, String formId,
			Element elemInput, boolean lookupmode) {
		super(ownerComposite, formId);
		this.lookupmode = lookupmode;
		view = (YCDCreateAlert) ownerComposite;
		this.elemInput = elemInput;
		if (lookupmode) {
			if (YRCPlatformUI.equals(elemInput.getAttribute("DocumentType"),
					YCDApplicationContext.getInstance()
							.getSalesOrderDocumentType())) {
				view.btnAssociatedOrder.setSelection(true);
				view.txtAssociatedOrder.setEditable(false);
				view.lnkAssociatedOrder.setEnabled(false);
				view.btnAssociatedOrder.setEnabled(true);
				view.txtAssociatedReturnOrder.setEnabled(false);
				view.lnkAssociatedReturnOrder.setEnabled(false);
				view.btnAssociatedReturnOrder.setEnabled(false);
				view.btnNoAssociatedOrder.setEnabled(false);
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertReturnOrderSearchAction",
								false);
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertOrderSearchAction",
								false);
				view.txtAssociatedReturnOrder.setText("");
				lookupModeAndSales = true;
			} else if (YRCPlatformUI.equals(elemInput
					.getAttribute("DocumentType"), YCDApplicationContext
					.getInstance().getReturnOrderDocumentType())) {
				view.btnAssociatedReturnOrder.setSelection(true);
				view.txtAssociatedOrder.setEnabled(false);
				view.lnkAssociatedOrder.setEnabled(false);
				view.btnAssociatedOrder.setEnabled(false);
				view.txtAssociatedReturnOrder.setEditable(false);
				view.lnkAssociatedReturnOrder.setEnabled(false);
				view.btnAssociatedReturnOrder.setEnabled(true);
				view.btnNoAssociatedOrder.setEnabled(false);
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertReturnOrderSearchAction",
								false);
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertOrderSearchAction",
								false);
				view.txtAssociatedOrder.setText("");
				lookupModeAndReturn = true;
			}
		}
		loadInitialData();
		updateIntialModel();

	}

	/**
	 * Shows the blank customer message on entry
	 */
	public void initPage() {
		// Both messages use the same blank key; they are handed to the wizard behavior only when
		// it accepts messages.
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");
		String customerMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");
		if (view.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) view.getWizBehavior())
					.setCurrentCsrMessage(csrMessage);
			((IYCDMessage) view.getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}

	/**
	 * Picks the enterprise for the SelectedEnterprise model: the input EnterpriseCode when present
	 * and not in the store application, otherwise the login enterprise from the application
	 * context. It also records it in lastEntepriseSelected so a later change event for the same
	 * code does nothing.
	 */
	private void setDefaultEnterprise(){
		String defaultEnterprise = null;
		if (!YRCPlatformUI.isVoid(elemInput
				.getAttribute("EnterpriseCode"))
				&& (!YCDApplicationContext.getInstance()
						.isStoreApplication())) {
			defaultEnterprise = elemInput
					.getAttribute("EnterpriseCode");
		}
		if (YRCPlatformUI.isVoid(defaultEnterprise))
			defaultEnterprise = YCDApplicationContext
					.getInstance().getEnterpriseCode();
		Document docEnterprise = YRCXmlUtils
				.createDocument("Enterprise");
		Element elemEnterprise = docEnterprise
				.getDocumentElement();
		elemEnterprise.setAttribute("EnterpriseCode",
				defaultEnterprise);
		lastEntepriseSelected = defaultEnterprise;
		setModel("SelectedEnterprise", elemEnterprise);
	}
	
	/**
	 * Hides the enterprise label, combo and filler, relayouts the view so the space closes, then
	 * still sets a default enterprise because the hidden combo can no longer supply one.
	 */
	private void hideEnterpriseDropDown() {
		hideWidget(view.getLblEnterprise());
		hideWidget(view.getCmbEnterprise());
		hideWidget(view.getLblFiller());
		view.layout(true, true);
		setDefaultEnterprise();
	}

	/**
	 * Stores the key and bill-to ID first so a later createException uses them even before the
	 * getSalesOrderDetails reply arrives; the reply is handled by updateOrderField.
	 */
	private void setDefaultFields(String attribute, String billToID) {
		sOrderHeaderKey = attribute;
		sBillToID = billToID;
		Document doc = YCDInputXMLUtils
				.getSalesOrderDetailsInput(attribute);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getSalesOrderDetails");
		ctx.setInputXml(doc);
		ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert");
		callApi(ctx);
	}

	/**
	 * Builds one multi-API call whose output order matters: index 0 is the exception types and
	 * indexes 1 onward are queue lists for DEFAULT, the login enterprise and, in the store
	 * application only, the store. handleQueueList relies on that order to fill the cached queue
	 * fields.
	 */
	private void loadInitialData() {
		setDefaultEntprises();
		String[] apiNames = null;
		Document[] inputXMLs = null;
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			apiNames = new String[4];
			inputXMLs = new Document[4];
			apiNames[0] = "getExceptionTypeList";
			apiNames[1] = "getQueueList";
			apiNames[2] = "getQueueList";
			apiNames[3] = "getQueueList";
			inputXMLs[0] = getExceptionTypeList();
			inputXMLs[1] = getQueueListInputDoc("DEFAULT");
			inputXMLs[2] = getQueueListInputDoc(YCDApplicationContext.getInstance()
					.getEnterpriseCode());
			inputXMLs[3] = getQueueListInputDoc(YCDApplicationContext.getInstance()
					.getStore());
		} else {
			apiNames = new String[3];
			inputXMLs = new Document[3];
			apiNames[0] = "getExceptionTypeList";
			apiNames[1] = "getQueueList";
			apiNames[2] =  "getQueueList";
			inputXMLs[0] = getExceptionTypeList();
			inputXMLs[1] = getQueueListInputDoc("DEFAULT");
			inputXMLs[2] = getQueueListInputDoc(YCDApplicationContext.getInstance()
					.getEnterpriseCode());
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputXMLs);
		ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert");
		callApi(ctx);
	}

	/**
	 * The enterprise dropdown stays visible only outside the store application when the user has
	 * several enterprises and no enterprise is fixed by a lookup input; every other case hides it
	 * and falls back to a default enterprise.
	 */
	private void setDefaultEntprises() {
		Element enterpriseList = YCDApplicationContext
				.getInstance().getEnterpriseList();
		setModel("EnterpriseList", enterpriseList);
		if (YCDApplicationContext
				.getInstance().isStoreApplication()) {
			hideEnterpriseDropDown();
		} else {
			if (YCDApplicationContext
					.getInstance().userHasMultipleEnterprises()) {
				if (lookupmode
						&& (!YRCPlatformUI.isVoid(elemInput
								.getAttribute("EnterpriseCode")))) {
					hideEnterpriseDropDown();
				} else {
					setDefaultEnterprise();
				}
			} else {
				hideEnterpriseDropDown();
			}
		}
	}

	/**
	 * Asks for an active, non-EXTERNAL user whose Loginid equals exactly what was typed; the reply
	 * becomes the UserList model that isValidUserSelected searches.
	 */
	private Document getUserListInput() {
		String sLoginID = view.getTxtUser().getText();
		Document inputElem = YRCXmlUtils.createDocument("User");
		inputElem.getDocumentElement().setAttribute("Loginid", sLoginID);
		inputElem.getDocumentElement().setAttribute("LoginidQryType", "EQ");
		inputElem.getDocumentElement().setAttribute("Activateflag", "Y");
		inputElem.getDocumentElement().setAttribute("UsertypeQryType", "NE");
		inputElem.getDocumentElement().setAttribute("Usertype", "EXTERNAL");

		return inputElem;
	}

	private Document getExceptionTypeList() {
		return YCDInputXMLUtils.getExceptionTypeList(false, true);
	}

	/**
	 * Function to get input to be passed to GetQueueList API
	 */
	private Document getQueueListInputDoc(String enterprise) {
		// The enterprise, store or DEFAULT code is sent as OwnerKey, so each queue list reply
		// holds the queues owned by that code.
		Document queueListInputDoc = YRCXmlUtils.createDocument("Queue");
		Element queueListInput = queueListInputDoc.getDocumentElement();
		queueListInput.setAttribute("OwnerKey", enterprise);
		return queueListInputDoc;
	}

	/**
	 * Callback method to call back every-time the api has been called and
	 * responded
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A zero status on the order validation call shows the invalid-order error; since zero
		// also passes the check below, the reply is then routed to handleOrderValidationComplete
		// as well.
		if ((ctx.getInvokeAPIStatus() == 0)
				&& ("getSalesOrderDetailsForValidation".equals(ctx
						.getApiName()))) {
			YRCPlatformUI.showError("Invalid_Order_Title",
					"Invalid_Order_Message");
		}
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ("createException".equals(ctx.getApiName())) {
				handleCreateExceptionCompletion();
				if (!view.pnlRoot.isDisposed()) {
					YCDUIUtils.setFocusOnFirstEditableField(view.pnlRoot);
				}
			} else if ((ctx.getApiName().equals("getExceptionTypeList"))
					&& (ctx.getApiNames().length > 1)) {
				handleGetExceptionListCompletion(ctx);
				if (!view.pnlRoot.isDisposed()) {
					YCDUIUtils.setFocusOnFirstEditableField(view.pnlRoot);
				}
			} else if (ctx.getApiName().equals("createException")) {
				updateStatus();
				if (!view.pnlRoot.isDisposed()) {
					YCDUIUtils.setFocusOnFirstEditableField(view.pnlRoot);
				}
			} else if (ctx.getApiName().equals("getSalesOrderDetails")) {
				updateOrderField(ctx);
			} else if (ctx.getApiName().equals("getSalesOrderDetailsForValidation")) {
				handleOrderValidationComplete(ctx.getOutputXml()
						.getDocumentElement());
			} else if (ctx.getApiName().equals("getUserList")) {
				updateUserListModel(ctx);
				createAlertAfterUserValidation();
			} else if (ctx.getApiName().equals("getQueueList")) {
				handleGetQueueListCompletion(ctx);
			}
		}
		// Every API reply clears the dirty flag, including loads that only fill the form.
		setDirty(false);
	}

	/**
	 * Handles the response of getExceptionTypeList
	 * 
	 * @param ctx
	 */
	private void handleGetExceptionListCompletion(YRCApiContext ctx) {

		// Alert types and queues must be set before the order fields, since setDefaultFields
		// triggers updateOrderField, which runs setDynamicModel against the alert type model.
		updateInitialData(ctx);

		if (!YRCPlatformUI
				.isVoid(elemInput.getAttribute("OrderHeaderKey"))) {
			setDefaultFields(elemInput
					.getAttribute("OrderHeaderKey"), elemInput
					.getAttribute("BillToID"));
		} else {
			view.btnNoAssociatedOrder.setSelection(true);
			view.btnNoAssociatedOrderSelected();
		}

		view.setFocus();
	}

	/**
	 * Clears the form, shows the success message, blanks the customer message and drops the order
	 * key and bill-to ID so the next alert starts without an order; a lookup screen then closes
	 * its shell.
	 */
	private void handleCreateExceptionCompletion() {
		updateStatus();
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_CREATE_ALERT_SUCCESSFULL");
		setCurrentCsrMessage(csrMessage);
		setCurrentCustomerMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));
		sOrderHeaderKey = null;
		sBillToID = null;
		setDirty(false);
		if (lookupmode) {
			view.getParent().getShell().close();
		}
	}

	private void handleOrderValidationComplete(Element orderListElement) {
		
		// The reply is a getOrderList-style OrderList; a missing or non-numeric count stays 0 and
		// is treated as no match.
		String totalNumberOfRecords = orderListElement
		.getAttribute("TotalNumberOfRecords");
		int noOfRecords = 0;
		try{
			noOfRecords = Integer.parseInt(totalNumberOfRecords);
		}catch (Exception e) {
			// Do nothing
		}
		// With no match the error text depends on whether the enterprise combo is shown, and focus
		// returns to whichever order field is selected.
		if ( noOfRecords == 0){
			if(view.getCmbEnterprise().isVisible()){
				YRCPlatformUI.showError("Invalid_Order_Title",
				"Invalid_Order_Message_Enterprise_Visible");
			}else{
				YRCPlatformUI.showError("Invalid_Order_Title",
				"Invalid_Order_Message");
			}
			if (view.btnAssociatedOrder.getSelection()) {
				view.getTxtAssociatedOrder().setFocus();
			} else if(view.btnAssociatedReturnOrder.getSelection()) {
				view.getTxtAssociatedReturnOrder().setFocus();
			}

		}else if ( noOfRecords == 1){
			sOrderHeaderKey = YRCXmlUtils.getAttributeValue(orderListElement, 
				"/OrderList/Order/@OrderHeaderKey");
			sBillToID = YRCXmlUtils.getAttributeValue(orderListElement,
			"/OrderList/Order/@BillToID");
			callApiToCreateException();
		}else{
			openOrderSearchAndList(orderListElement);
		}

	}

	/**
	 * Method to open the Order Search task and allow user to select
	 * the Order in place.
	 * 
	 * @param orderList
	 */

	private void openOrderSearchAndList(Element orderList){

		// Lets the user pick among several orders with the same number: the search opens in lookup
		// mode with a select button, on the chosen enterprise, prefilled with the already fetched
		// list. It does not create the alert; the picked key is stored, so the next createAlert
		// call skips validation and creates directly. A cancelled search stores "" so the number
		// is validated again.
		Element targetModel = getTargetModel("Inbox");	
		String enterpriseKey = targetModel.getAttribute("EnterpriseKey");
		
		Element orderSearchInput = createInputforOrderSearch(orderList);

		String beginTag = "<Order OrderNo=\"\"/>";

		HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>();
		Document orderSearchConfigDoc = YRCXmlUtils
		.createDocument("OrderSearch");
		Element orderSearchConfigElem = orderSearchConfigDoc.getDocumentElement();
		orderSearchConfigElem.setAttribute("LookupMode", "Y");
		orderSearchConfigElem.setAttribute("DisplaySelectButton", "Y");
		orderSearchConfigElem.setAttribute("DefaultEnterpriseCode",
                enterpriseKey);
		orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);

		YCDEditorInput editorInput = new YCDEditorInput(YRCXmlUtils
				.createFromString(beginTag).getDocumentElement(),
				orderSearchInput, YCDEditorStore
						.getOrderEditorComparisonAttrs(),
						"YCD_TASK_ADVANCED_ORDER_SEARCH", orderSearchConfigData);

		YCDOrderSearchWizard orderSearchWizard = new YCDOrderSearchWizard(YRCPlatformUI
				.getShell(), 0, editorInput);
		YRCDialog dialog = new YRCDialog(orderSearchWizard, 700, 600, YRCPlatformUI
				.getString("Order_Search"), "ApplicationTitleImage");
		setCurrentCsrMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));
		setCurrentCustomerMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));
		// The dialog is modal, so the selection is read only after it closes.
		dialog.open();
		Element orderDetails = orderSearchWizard.getSelectedItemElement();
		if (!YRCPlatformUI.isVoid(orderDetails)) {
			Element eOrder = getTargetModel("Inbox");
			eOrder.setAttribute("OrderHeaderKey", orderDetails
					.getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("OrderNo", orderDetails
					.getAttribute("OrderNo"));
			setModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE, eOrder);
			sOrderHeaderKey = orderDetails.getAttribute("OrderHeaderKey");
			sBillToID = orderDetails.getAttribute("BillToID");
		} else {
			sOrderHeaderKey = "";
			sBillToID = "";
		}
	}

	/**
	 * The input element is taken from the live target model, so changes made while building it
	 * remain in that model.
	 */
	private void callApiToCreateException() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("createException");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert");
		Element createExceptionInput = getCreateExceptionAPIInput();
		// Sending the input doc
		context.setInputXml(createExceptionInput.getOwnerDocument());
		callApi(context);
	}

	/**
	 * Handles the getSalesOrderDetails reply: order number and DocumentType are copied into
	 * elemInput, the matching radio and its handler are triggered, and an unknown DocumentType
	 * falls back to no associated order. setDynamicModel then fills OrderNo and alert defaults.
	 */
	private void updateOrderField(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		String sOrder = e.getAttribute("OrderNo");
		String documentType = e.getAttribute("DocumentType");
		elemInput.setAttribute("OrderNo", sOrder);
		elemInput.setAttribute("DocumentType", documentType);

		if (YRCPlatformUI.equals(elemInput.getAttribute("DocumentType"),
				YCDApplicationContext.getInstance()
						.getSalesOrderDocumentType())) {
			view.btnAssociatedOrder.setSelection(true);
			view.btnAssociatedOrderSelected();
		} else if (YRCPlatformUI.equals(elemInput.getAttribute("DocumentType"),
				YCDApplicationContext.getInstance()
						.getReturnOrderDocumentType())) {
			view.btnAssociatedReturnOrder.setSelection(true);
			view.btnAssociatedReturnOrderSelected();
		} else {
			view.btnNoAssociatedOrder.setSelection(true);
			view.btnNoAssociatedOrderSelected();
		}
		setModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE, elemInput);
		setDynamicModel();
	}

	/**
	 * Resets the entered data after saving is complete
	 * 
	 */
	private void updateStatus() {
		reset();
	}

	private void updateIntialModel() {
		// The model gets a deep copy, so it is a separate element from elemInput.
		setModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE, (Element) elemInput.cloneNode(true));
	}

	/**
	 * Handles the response of the initial multi-API call:
	 * updates the Alert Type model and the Queue model.
	 * 
	 * @param ctx
	 */
	private void updateInitialData(YRCApiContext ctx) {
		// Setting model for getExceptionTypeList 
		Element getExceptionTypeList = ctx.getOutputXmls()[0]
		.getDocumentElement();
		setModel(YCDCreateAlert.ALERT_TYPE_NAME_SPACE, getExceptionTypeList);

		// Setting model for getQueueList 
		handleQueueList(ctx);
	}

	/**
	 * The reply for the newly selected enterprise replaces the enterprise list only in the merged
	 * model; queueListForCurrentEnterprise keeps the login enterprise's list so switching back can
	 * reuse it.
	 */
	private void handleGetQueueListCompletion(
			YRCApiContext ctx) {
		Element queueListForSelectedEnterprise = ctx.getOutputXml().getDocumentElement();
		Element queueListModelToSet = mergeQueueLists(queueListForDEFAULT,
				queueListForSelectedEnterprise, queueListForStore);
		setModel(YCDCreateAlert.QUEUE_NAME_SPACE, queueListModelToSet);
	}

	private void handleQueueList(YRCApiContext ctx) {
		// Index 0 is the exception types, so with 4 outputs (store application) there are 3 queue
		// replies: 1 is DEFAULT, 2 the login enterprise, 3 the store; with 3 outputs the store
		// cache is left as it was.
		int noOfQueueAPICalls = ctx.getOutputXmls().length - 1;
		Element queueListModelToSet = null;
		if(noOfQueueAPICalls>0){
			for (int i=1;i<=noOfQueueAPICalls;i++){
				Element getQueueListElem = ctx.getOutputXmls()[i].getDocumentElement();
				if(i==1){
					queueListForDEFAULT = getQueueListElem;
				}else if(i==2){
					queueListForCurrentEnterprise = getQueueListElem;
				}else{
					queueListForStore = getQueueListElem;
				}
			}
		}
		queueListModelToSet = mergeQueueLists(queueListForDEFAULT, queueListForCurrentEnterprise, queueListForStore);
		setModel(YCDCreateAlert.QUEUE_NAME_SPACE, queueListModelToSet);
	}

	/**
	 * Merges the given queue lists into a copy of the default queue list.
	 * 
	 * @param queueListForDEFAULT
	 * @param queueListForCurrentEnterprise
	 * @param queueListForStore
	 * @return the merged QueueList element
	 */
	private Element mergeQueueLists(Element queueListForDEFAULT,
			Element queueListForCurrentEnterprise, Element queueListForStore) {
		// Starts from a copy so the cached DEFAULT list is not changed by the appends; with no
		// DEFAULT list an empty QueueList is used. Queues are appended in order, enterprise then
		// store, with no check for ones already present.
		Element queueListModelToSet = YRCXmlUtils.getCopy(queueListForDEFAULT);
		if(YRCPlatformUI.isVoid(queueListModelToSet)){
			queueListModelToSet =YRCXmlUtils.createDocument("QueueList").getDocumentElement();
		}
		if(!YRCPlatformUI.isVoid(queueListForCurrentEnterprise)){
			Iterator queueIter = YRCXmlUtils.getChildren(queueListForCurrentEnterprise);
			while (queueIter.hasNext()) {
				Element queueToImport = (Element) queueIter.next();
				YRCXmlUtils.importElement(queueListModelToSet,
						queueToImport);
			}
		}
		if(!YRCPlatformUI.isVoid(queueListForStore)){
			Iterator queueIter = YRCXmlUtils.getChildren(queueListForStore);
			while (queueIter.hasNext()) {
				Element queueToImport = (Element) queueIter.next();
				YRCXmlUtils.importElement(queueListModelToSet,
						queueToImport);
			}
		}
		return queueListModelToSet;
	}

	private void updateUserListModel(YRCApiContext ctx) {
		Element userListElement = ctx.getOutputXml().getDocumentElement();
		setModel("UserList", userListElement);
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "GLOBAL_RELATED" };
	}

	/**
	 * Supplies starter input for the item and order search related tasks; any other task gets
	 * null.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		if (taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>")
					.getDocumentElement();
		} else if (taskId
				.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>")
					.getDocumentElement();
		} else {
			return null;
		}
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	// This clears the entered data
	void reset() {
		inboxNoteElement = null;
		elemInput = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		updateIntialModel();
		view.setFocus();
		view.getCmbQueue().clearSelection();
		view.getCmbAlertType().clearSelection();
	}

	/**
	 * Validates the entered data and creates the alert, validating the
	 * assigned user first when one is entered.
	 */

	public void createAlert() {

		// A typed assigned user sends the flow through validateUser, and creation resumes in
		// handleApiCompletion once getUserList replies; with no user it continues at once.
		if (hasError()) {
			showError();
		} else {
			String sAssignedUser = view.getTxtUser().getText();
			if (YRCPlatformUI.isVoid(sAssignedUser)) {
				createAlertAfterUserValidation();
			} else {
				validateUser();
			}
		}
	}

	private void validateUser() {
		// Calling getUserList API to validate the user
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getUserList");
		ctx.setInputXml(getUserListInput());
		ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert");
		callApi(ctx);
	}

	private void createAlertAfterUserValidation() {
		// The checks run in a fixed order, and the first failure shows an error, focuses its field
		// and stops: alert type, return order number, sales order number, follow-up date, queue,
		// then assigned user. The EnterpriseKey default and the OrderNo choice are written into
		// the target model before the checks.
		Element targetModel = getTargetModel(YCDCreateAlert.CREATE_EXCEPTION_TARGET_NAME_SPACE);
		String salesOrderNo = targetModel.getAttribute("SalesOrderNo");
		String returnOrderNo = targetModel.getAttribute("ReturnOrderNo");
		String enterpriseKey = targetModel.getAttribute("EnterpriseKey");
		if(YRCPlatformUI.isVoid(enterpriseKey)){
			String defaultOrg = YCDApplicationContext.getInstance().getDefaultOrgCode();
			targetModel.setAttribute("EnterpriseKey", defaultOrg);
		}
		// OrderNo takes the sales order number when set, otherwise the return order number; with
		// neither it keeps its current value.
		if (YRCPlatformUI.isVoid(salesOrderNo)) {
			if(!(YRCPlatformUI.isVoid(returnOrderNo))){
				targetModel.setAttribute("OrderNo", returnOrderNo);
			}
		}
		else {
			targetModel.setAttribute("OrderNo", salesOrderNo);
		}
		String exceptionType= targetModel.getAttribute("ExceptionType");
		String queueKey= targetModel.getAttribute("QueueKey");

		if (YRCPlatformUI
				.isVoid(exceptionType)) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			view.getCmbAlertType().setFocus();
			return;
		}
		
		if (view.btnAssociatedReturnOrder.getSelection() && YRCPlatformUI
				.isVoid(targetModel.getAttribute("ReturnOrderNo"))) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			view.txtAssociatedReturnOrder.setFocus();
			return;
		}
		
		if (view.btnAssociatedOrder.getSelection() && YRCPlatformUI
				.isVoid(targetModel.getAttribute("SalesOrderNo"))) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			view.txtAssociatedOrder.setFocus();
			return;
		}

		// Dates are compared without time, so a follow-up of today passes and one of yesterday
		// fails; a date that cannot be parsed skips this check.
		String closeDate = targetModel.getAttribute("FollowupDate");

		if (!YRCPlatformUI
				.isVoid(closeDate)) {
			try {
				Date closeDateVal = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.getDate(closeDate));
				Date dateToCompare = YRCDateTimeUtils.getDateWithoutTime(new Date()); 
				if (closeDateVal.before(dateToCompare)) {
					YRCPlatformUI.showError("Error", "Follow_Up_Date_Error");
					view.txtFollowUpDate.setFocus();
					return;
				}
			} catch (Exception e) {
				//do nothing;
			}
		}

		if (YRCPlatformUI
				.isVoid(queueKey)) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			view.getCmbQueue().setFocus();
			return;
		}

		if (!isValidUserSelected()) {

			YRCPlatformUI.showError("Invalid_User_Title", "Invalid_User_Message");
			view.getTxtUser().setFocus();
			return;
		}
		validateOrder();
	}

	/**
	 * A typed order number with no header key yet is checked by an order list call outside lookup
	 * mode, or sent straight to createException in lookup mode. When a header key already exists,
	 * as after picking from a search, creation proceeds without another check.
	 */
	private void validateOrder() {
		Element createExceptionModel = getModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE);
		String selectedOrderHeaderKey = createExceptionModel.getAttribute("OrderHeaderKey");
		String orderNo = view.getTxtAssociatedOrder().getText();
		String returnOrderNo = view.getTxtAssociatedReturnOrder().getText();
		if ((YRCPlatformUI.isVoid(sOrderHeaderKey)) &&
				((!YRCPlatformUI.isVoid(returnOrderNo)) || ((!YRCPlatformUI.isVoid(orderNo))))) {
			if(!lookupmode){
				// The list input filters by the selected radio: the sales order number, or the
				// return number with the return document type; the chosen enterprise is then added
				// as EnterpriseCode.
				Document getOrderDetailsInput = null;
			if(view.btnAssociatedOrder.getSelection())
				getOrderDetailsInput = YCDInputXMLUtils.getOrderListInput(orderNo);
			else if(view.btnAssociatedReturnOrder.getSelection())
				getOrderDetailsInput = YCDInputXMLUtils.getOrderListInput(returnOrderNo, YCDApplicationContext.getInstance().getReturnOrderDocumentType());
				
			Element targetModel = getTargetModel("Inbox");	
			String enterpriseKey = targetModel.getAttribute("EnterpriseKey");
			getOrderDetailsInput.getDocumentElement().setAttribute("EnterpriseCode",enterpriseKey);

			// validate the order first; createException is called once it is found
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getSalesOrderDetailsForValidation");
			ctx.setInputXml(getOrderDetailsInput);
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert");
			callApi(ctx);
			}else{
				callApiToCreateException();
			}
		} else if(YRCPlatformUI.isVoid(selectedOrderHeaderKey) && (!YRCPlatformUI.isVoid(orderNo) && lookupmode)){
			callApiToCreateException();
		} else {
			//call create exception if user selects valid order from order search
			callApiToCreateException();
		}
	}

	/**
	 * To make a check whether the User entered is one among the displayed Users.
	 * If it is present among the list of user then valid is returned, else
	 * invalid is returned
	 * 
	 * @return valid or invalid
	 */
	private boolean isValidUserSelected() {
		// An empty login passes, since no user is assigned; otherwise the typed login must appear
		// in the UserList model from the last getUserList reply.
		String selectedLoginID = view.getTxtUser().getText();
		if (!YRCPlatformUI.isVoid(selectedLoginID)) {
			Element userList = getModel("UserList");
			String evaluateExpression = "/UserList/User[@Loginid="
					+ toXPathLiteral(selectedLoginID) + "]";
			Node userNode = (Node) YRCXPathUtils.evaluate(userList,
					evaluateExpression, XPathConstants.NODE);
			if (YRCPlatformUI.isVoid(userNode)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Quotes a value as an XPath string literal, so that quotes in the
	 * value cannot change the expression.
	 */
	private static String toXPathLiteral(String value) {
		// Uses single quotes unless the value holds one, then double quotes, and if it holds both
		// it splits on the single quotes: a'b"c becomes concat('a', "'", 'b"c').
		if (value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		return "concat('" + value.replace("'", "', \"'\", '") + "')";
	}

	/**
	 * Creates the input for YANTRA createException API
	 * 
	 * @return the createException input element
	 */
	private Element getCreateExceptionAPIInput() {
		// OrderNo comes from SalesOrderNo, then ReturnOrderNo if that is also set, so a return
		// number wins when both are present.
		Element eTarget = getTargetModel(YCDCreateAlert.CREATE_EXCEPTION_TARGET_NAME_SPACE);
		String salesOrderNo = eTarget.getAttribute("SalesOrderNo");
		if (!YRCPlatformUI.isVoid(salesOrderNo)) {
			eTarget.setAttribute("OrderNo", salesOrderNo);
		}
		String returnOrderNo = eTarget.getAttribute("ReturnOrderNo");
		if (!YRCPlatformUI.isVoid(returnOrderNo)) {
			eTarget.setAttribute("OrderNo", returnOrderNo);
		}
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eTarget,
				"FollowupDate"))) {
			// Only the text before the first T is kept and T23:59:59 appended, so any time of day
			// entered becomes the end of that day; a value without T gets the suffix added to the
			// whole string.
			String tmpDate[] = eTarget.getAttribute("FollowupDate").split("T");
			tmpDate[0] = tmpDate[0]+"T23:59:59";
			eTarget.setAttribute("FollowupDate", tmpDate[0] );
		} else {
			// no follow-up date is sent when the field is left blank
			eTarget.removeAttribute("FollowupDate");
		}
		// Header key and bill-to ID come from the fields, not the form, so they reflect the last
		// search, validation or lookup.
		eTarget.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		eTarget.setAttribute("BillToID", sBillToID);
		
		/** Pick ownerKey from selected Queue Key **/
		String queueId = eTarget.getAttribute("QueueKey");
		// OwnerKey is looked up from the selected queue in the merged queue model, so a queue from
		// the store list carries the store as owner.
		String ownerKey = getOwnerKey(queueId);
		
		if(YCDApplicationContext.getInstance().isStoreApplication()) {
			eTarget.setAttribute("ShipnodeKey", YCDApplicationContext
					.getInstance().getStore());
		}
		
		eTarget.setAttribute("OwnerKey", ownerKey);
		
		if(!YRCPlatformUI.isVoid(inboxNoteElement)){
			Element inboxNotesListElement = YRCXmlUtils.createChild(eTarget, "InboxNotesList");
			YRCXmlUtils.importElement(inboxNotesListElement, inboxNoteElement);
		}
		
		return eTarget;
	}
	
	
	/**
	 * Formats the input date in ISO format for API input
	 * Add time as 23:59:59
	 * 
	 * @param date
	 * @return String
	 */
	private String getEndOfDayDateTimeFormat(Date date) {
		// The time fields are set on the Date passed in, so the caller's object is changed as well
		// as formatted.
		date.setHours(23);
		date.setMinutes(59);
		date.setSeconds(59);
		String sFormat = YCDDateTimeUtils.getIsoDateTimeFormat();
		SimpleDateFormat ISO_DATE_FORMATTER1 = new SimpleDateFormat(sFormat);
		if (YRCPlatformUI.isVoid(date)) {
			return "";
		} else {
			return ISO_DATE_FORMATTER1.format(date);
		}
	}

	/**
	 * Returns the OwnerKey of the queue whose QueueKey matches in the current queue model; with no
	 * match the XPath string result is empty.
	 */
	private String getOwnerKey(String queueId) {
		Element queueModel = getModel(YCDCreateAlert.QUEUE_NAME_SPACE);
		String xpath = "/QueueList/Queue[@QueueKey='"+queueId+"']/@OwnerKey";
		return (String)YRCXPathUtils.evaluate(queueModel,
				xpath, XPathConstants.STRING);
	}
		

	public void showUser() {
		// The popup reports its choice through the observer: a picked user puts its Loginid in the
		// user field, and a null result clears it.
		YCDFindUserPopUp findUser = new YCDFindUserPopUp(view.getDisplay()
				.getActiveShell(), 0, new IObserver() {
			@Override
			public void update(Element elem) {
				Text txtUser = view.getTxtUser();
				if (elem != null) {
					txtUser.setText(elem.getAttribute("Loginid"));
				} else {
					txtUser.setText("");
				}
			}
		},true);
		YRCDialog dialog = new YRCDialog(findUser, 638, 400, "Find_User",
				"ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Empty Input and Output sections let the search start blank, unlike the overload that
	 * prefills results.
	 */
	private Element createInputforOrderSearch() {
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getOrderList");
		YRCXmlUtils.createChild(editorInputElement, "Input");
		YRCXmlUtils.createChild(editorInputElement, "Output");
		return editorInputXml.getDocumentElement();
	}
	
	/**
	 * The Input holds a getOrderList query for the typed sales order number and the Output holds
	 * the list already fetched, so the wizard can show those matches without searching again.
	 */
	private Element createInputforOrderSearch(Element orderList) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		
		String selectedOrder = view.getTxtAssociatedOrder().getText();
		Document getSalesOrderDetailsInput = YCDInputXMLUtils.getOrderListInput(selectedOrder);
		
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getOrderList");
		Element editorInput = YRCXmlUtils.createChild(editorInputElement,
				"Input");
		YRCXmlUtils.importElement(editorInput, getSalesOrderDetailsInput
				.getDocumentElement());
		
		
		Element editorOutput = YRCXmlUtils.createChild(editorInputElement,
				"Output");
		YRCXmlUtils.importElement(editorOutput, orderList);

		return editorInputXml.getDocumentElement();
	}

	/**
	 * Opens the order search on the chosen enterprise; after the modal dialog closes, a selection
	 * writes its key and number into the model and fields, while a cancel blanks the key so
	 * validateOrder will check any typed number.
	 */
	public void showOrder() {
		String beginTag = "<Order OrderNo=\"\"/>";
		
		HashMap<String, Object> orderSearchConfigData = new HashMap<String, Object>();
		Document orderSearchConfigDoc = YRCXmlUtils
		.createDocument("OrderSearch");
		Element orderSearchConfigElem = orderSearchConfigDoc.getDocumentElement();
		orderSearchConfigElem.setAttribute("LookupMode", "Y");
		Element targetModel = getTargetModel("Inbox");	
		String enterpriseKey = targetModel.getAttribute("EnterpriseKey");
		orderSearchConfigElem.setAttribute("DefaultEnterpriseCode",
                enterpriseKey);
		orderSearchConfigData.put("ConfigInputData", orderSearchConfigElem);
		
		

		YCDEditorInput editorInput = new YCDEditorInput(YRCXmlUtils
				.createFromString(beginTag).getDocumentElement(),
				createInputforOrderSearch(), new String[] { "OrderNo" },
				"YCD_TASK_ADVANCED_ORDER_SEARCH", orderSearchConfigData);
		YCDOrderSearchWizard orderSearchWizard = new YCDOrderSearchWizard(YRCPlatformUI
				.getShell(), 0, editorInput);
		YRCDialog dialog = new YRCDialog(orderSearchWizard, 700, 600, YRCPlatformUI
				.getString("Order_Search"), "ApplicationTitleImage");
		dialog.open();
		Element orderDetails = orderSearchWizard.getSelectedItemElement();
		if (!YRCPlatformUI.isVoid(orderDetails)) {
			Element eOrder = getTargetModel("Inbox");
			eOrder.setAttribute("OrderHeaderKey", orderDetails
					.getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("OrderNo", orderDetails
					.getAttribute("OrderNo"));
			setModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE, eOrder);
			sOrderHeaderKey = orderDetails.getAttribute("OrderHeaderKey");
			sBillToID = orderDetails.getAttribute("BillToID");
		} else {
			sOrderHeaderKey = "";
			sBillToID = "";
		}
	}
	
	/**
	 * This is used to get the input for the return order search
	 * 
	 * @return the editor input element
	 */
	private Element createInputforReturnOrderSearch() {
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getOrderList");
		YRCXmlUtils.createChild(editorInputElement, "Input");
		YRCXmlUtils.createChild(editorInputElement, "Output");
		return editorInputXml.getDocumentElement();
	}
	
	/**
	 * Same flow as showOrder but through the return search wizard and task, so the selection fills
	 * the return order association.
	 */
	public void showReturnOrder() {
		String beginTag = "<Order OrderNo=\"\"/>";
		
		HashMap<String, Object> returnOrderSearchConfigData = new HashMap<String, Object>();
		Document returnOrderSearchConfigDoc = YRCXmlUtils
		.createDocument("OrderSearch");
		Element returnOrderSearchConfigElem = returnOrderSearchConfigDoc.getDocumentElement();
		returnOrderSearchConfigElem.setAttribute("LookupMode", "Y");
		Element targetModel = getTargetModel("Inbox");	
		String enterpriseKey = targetModel.getAttribute("EnterpriseKey");
		returnOrderSearchConfigElem.setAttribute("DefaultEnterpriseCode",
                enterpriseKey);
		returnOrderSearchConfigData.put("ConfigInputData", returnOrderSearchConfigElem);
		
		
		

		YCDEditorInput editorInput = new YCDEditorInput(YRCXmlUtils
				.createFromString(beginTag).getDocumentElement(),
				createInputforReturnOrderSearch(), new String[] { "OrderNo" },
				"YCD_TASK_RETURN_SEARCH", returnOrderSearchConfigData);
		YCDReturnSearchWizard returnOrderSearchWizard = new YCDReturnSearchWizard(YRCPlatformUI
				.getShell(), 0, editorInput);
		YRCDialog dialog = new YRCDialog(returnOrderSearchWizard, 700, 600, YRCPlatformUI
				.getString("Return_Order_Search"), "ApplicationTitleImage");
		dialog.open();
		Element orderDetails = returnOrderSearchWizard.getSelectedItemElement();
		if (!YRCPlatformUI.isVoid(orderDetails)) {
			Element eOrder = getTargetModel("Inbox");
			eOrder.setAttribute("OrderHeaderKey", orderDetails
					.getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("OrderNo", orderDetails
					.getAttribute("OrderNo"));
			setModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE, eOrder);
			sOrderHeaderKey = orderDetails.getAttribute("OrderHeaderKey");
			sBillToID = orderDetails.getAttribute("BillToID");
		} else {
			sOrderHeaderKey = "";
			sBillToID = "";
		}
	}

	public static Element getOrderElement() {
		return selectedElement;
	}

	public void showCustomer(Text txtAssociatedCustomer) {

	}

	public void setDynamicModel() {
		// Looks up the selected alert type in the alert type model to copy its QueueId and
		// Priority into the target model.
		String xpath = "ExceptionType[@ExceptionType = '"
				+ getTargetModel("Inbox").getAttribute("ExceptionType") + "']";
		Element eException = (Element) YRCXPathUtils.evaluate(getModel(YCDCreateAlert.ALERT_TYPE_NAME_SPACE),
																	xpath,
																	XPathConstants.NODE);
		Element createExceptionElement = getTargetModel(YCDCreateAlert.CREATE_EXCEPTION_TARGET_NAME_SPACE);
		if (!YRCPlatformUI.isVoid(eException)) {
			YRCXmlUtils.importElement(createExceptionElement, eException);
			createExceptionElement.setAttribute("QueueId", eException
					.getAttribute("QueueId"));
			createExceptionElement.setAttribute("Priority", eException
					.getAttribute("Priority"));
		}
		String salesOrderNo = createExceptionElement.getAttribute("SalesOrderNo");
		String returnOrderNo = createExceptionElement.getAttribute("ReturnOrderNo");
		// OrderNo prefers the sales order number, then the return order number, then the order
		// number held in elemInput.
		if(YRCPlatformUI.isVoid(salesOrderNo))
		{
			if(YRCPlatformUI.isVoid(returnOrderNo))
		createExceptionElement.setAttribute("OrderNo", elemInput.getAttribute("OrderNo"));
			else
				createExceptionElement.setAttribute("OrderNo", returnOrderNo);
		}
		else
		{
			createExceptionElement.setAttribute("OrderNo", salesOrderNo);
		}
		String exceptionType = YRCXmlUtils.getAttribute(
				createExceptionElement, "ExceptionType");
		if (!YRCPlatformUI
				.isVoid(exceptionType)) {

				// A default description is read from the resource key "<type>_DEFAULT_DESC"; it is
				// set only when the lookup returns text other than the key itself, so a lookup
				// that echoes the key leaves the description unchanged.
				String alertDescBundleKey = exceptionType + "_DEFAULT_DESC";
				String desc = YRCPlatformUI.getString(alertDescBundleKey);
				if(! YRCPlatformUI.equals(alertDescBundleKey, desc)){
					createExceptionElement.setAttribute("DetailDescription", desc);
				}

		}
		setModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE, createExceptionElement);
		
	}

	public static void setOrderElement(Element selectedTableElement) {
		selectedElement = selectedTableElement;
	}

	public String getCustomerName() {
		return null;
	}

	public String getStatusMessage() {
		return YCDShowCustomerMessage
				.showCustomerMessage(currentCSRMessage);
	}

	/**
	 * Method to set CSRMessages into Menu Behavior. Every time this method is
	 * called it invokes the pageChanged method of Page Behavior to handle the
	 * label text change.
	 * 
	 * @param csrMessage
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		// Storing the message and firing PROP_MESSAGES lets the page refresh its label, which
		// reads back through getStatusMessage.
		currentCSRMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	private String getCurrentCustomerMessage() {
		return YCDShowCustomerMessage
				.showCustomerMessage(currentCustomerMessage);
	}

	/**
	 * Method to set Customer Messages into Menu Behavior. Every time this
	 * method is called it invokes the pageChanged method of Page Behavior to
	 * handle the label text change.
	 * 
	 * @param currentCustomerMessage
	 */
	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	/**
	 * Overriding to show the data loss pop up.
	 */

	public void cancelAction() {
		// Lookup screens simply close their shell. Otherwise a dirty form asks for confirmation,
		// and only index 0 (Ok) closes the alert editor, which is identified by elemInput compared
		// on InboxKey.
		if (lookupmode) {
			view.getParent().getShell().close();
		} else {
			if (isDirty()) {
				int selectedDialogOption = 0;
				String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
						"Should_Loose_Entered_Data", buttonTextKeys,
						4, "Ok_Button");
				int result = dialog.getSelectedIndex();
				if (result == 0) {
					selectedDialogOption = 1;
				}
				if (selectedDialogOption == 1) {
					YRCPlatformUI.closeEditor(new YRCEditorInput(elemInput,
							new String[] { "InboxKey" }, "YCD_ALERT_DETAIL"),
							"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
							true);
				}
			} else {
				YRCPlatformUI.closeEditor(new YRCEditorInput(elemInput,
						new String[] { "InboxKey" }, "YCD_ALERT_DETAIL"),
						"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
			}
		}
	}
	
	private void hideWidget(Control ctrl) {
		hideOrShowControl(ctrl, false, true);
	}
	/*
	 * Override this method to do the dynamic binding
	 */

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// An order field shows the model's OrderNo only when its radio is selected or the lookup
		// input fixed that order type; otherwise it binds to an empty string.
		if (YRCPlatformUI.equals(controlName, "txtAssociatedOrder")) {
			Element exception = getModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE);
			if (lookupModeAndSales || (view.btnAssociatedOrder.getSelection())) {
				return exception.getAttribute("OrderNo");
			}
		} else if (YRCPlatformUI.equals(controlName, "txtAssociatedReturnOrder")) {
			Element exception = getModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE);
			if (lookupModeAndReturn || (view.btnAssociatedReturnOrder.getSelection())) {
				return exception.getAttribute("OrderNo");
			}
		}
		return "";
	}
	
	public void handleEnterpriseChanged() {
		
		// Runs only when the enterprise really changed. Switching back to the login enterprise
		// rebuilds queues from the cached lists. Any other enterprise fetches its queue list and
		// clears the associated order key, numbers and bill-to ID, since an order from the old
		// enterprise would not match.
		Element targetModel = getTargetModel("Inbox");	
		String enterpriseKey = targetModel.getAttribute("EnterpriseKey");
		if (!YRCPlatformUI.equals(lastEntepriseSelected,
				enterpriseKey)) {
			lastEntepriseSelected = enterpriseKey;
			if (YRCPlatformUI.equals(enterpriseKey,YCDApplicationContext
					.getInstance().getEnterpriseCode())){
				Element queueListModelToSet = mergeQueueLists(queueListForDEFAULT,
						queueListForCurrentEnterprise, queueListForStore);
				setModel(YCDCreateAlert.QUEUE_NAME_SPACE, queueListModelToSet);
			}else{
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("getQueueList");
				ctx.setInputXml(getQueueListInputDoc(enterpriseKey));
				ctx
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert");
				callApi(ctx);
				targetModel.setAttribute("OrderHeaderKey", "");
				targetModel.setAttribute("OrderNo", "");
				targetModel.setAttribute("SalesOrderNo", "");
				sOrderHeaderKey = "";
				sBillToID = "";
				setModel(YCDCreateAlert.CREATE_EXCEPTION_NAME_SPACE, targetModel);
			}
		}
	}

}
