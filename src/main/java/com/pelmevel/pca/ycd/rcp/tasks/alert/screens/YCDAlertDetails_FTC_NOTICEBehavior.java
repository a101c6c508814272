/*
 * Drives an order-notice alert screen. The constructor reads the alert's DetailDescription and
 * either shows it as plain text or loads order data through API calls. Results come back in
 * handleApiCompletion, which picks the panel layout with setMode and passes the order XML to the
 * FTC panel's behavior. Accept and cancel build a changeOrder input from the panel's lines, but
 * send it only after setInboxNoteElem has supplied a note. A combined change-and-close or a
 * closeAlert result closes the alert editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDFTCAlertDetail;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertUtils;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards.YCDGetNextAlertWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertDetails_FTC_NOTICEBehavior extends YCDBehavior implements
		IYCDAlertConstants, IYCDFTCAlertDetail {

	public YCDAddressCaptureWizard.AddressObserver addressObserver = null;	
	
	/**
	 * Owner composite cast in the constructor; every panel toggle, layout and button call goes
	 * through it, so it must be set before setMode or updateView runs.
	 */
	YCDAlertDetails_FTC_NOTICE view = null;
	private Element inputElement = null;
	/**
	 * Holds "XML", "STRING" or "MULTI"; "CLOSED" is only passed to setMode and never stored here.
	 */
	private String displayMode = "XML";
	/**
	 * Set only when the description is not an Order document, and shown as the DisplayValue of a
	 * synthetic Order model.
	 */
	private String displaydescription;

	private String ohk = "";
	/**
	 * Filled only when getInitialInfo takes the multi-record branch, so openMultiAlertPage sends
	 * an empty OrderNo before that.
	 */
	private String orderNo = "";
	private String inboxKey = "";
	/**
	 * Gate for sending changes: until setInboxNoteElem supplies a note, accept and cancel send no
	 * API call.
	 */
	private Element inboxNoteElem = null;

	/**
	 * RuleSetValue from the rule-details result; stays empty until getInitialInfo completes.
	 */
	private String cancelReasonCode = "";

	/**
	 * Assigned only in loadData, so for closed or single-alert screens getContextOrganizationCode
	 * returns null.
	 */
	private String enterpriseKey;
	
	
	/**
	 * inputElem must be non-null and ownerComposite must be a YCDAlertDetails_FTC_NOTICE, or the
	 * cast below throws.
	 */
	public YCDAlertDetails_FTC_NOTICEBehavior(Composite ownerComposite,
			String formId, Element inputElem) {
		super(ownerComposite, formId);
		inputElement = inputElem;
		this.inboxKey = inputElem.getAttribute("InboxKey");
		view = (YCDAlertDetails_FTC_NOTICE) ownerComposite;

		this.ohk = inputElem.getAttribute("OrderHeaderKey");
		String displaySingle = inputElem.getAttribute("DisplaySingleAlert");

		// Must run before the isXMLDisplayMode test, because it sets displayMode and
		// displaydescription.
		setDisplayMode(inputElem.getAttribute("DetailDescription"));
		// A closed alert or one flagged DisplaySingleAlert=Y fetches only the order details and
		// ends read-only; any other XML alert loads exceptions, order and cancel rule together.
		if (isXMLDisplayMode()) {
			// load the panel components
			if (YRCPlatformUI.equals(inputElem.getAttribute("Status"), "CLOSED")
					|| YRCPlatformUI.equals(displaySingle, "Y")) {
				getSalesOrderDetails();
			} else {
				loadData(inputElem);
			}

		} else {
			// Text mode makes no API call; the panels are switched here and the model is built
			// locally.
			setMode(displayMode);
			Element getSalesOrderDetailsElem =YRCXmlUtils.createDocument("Order").getDocumentElement() ;
			getSalesOrderDetailsElem.setAttribute("DisplayValue", displaydescription);
			// update the panels data
			setModel(getSalesOrderDetailsElem);
			view.getRootPanel().layout(true, true);
		}

	}

	/*
	 * See if the display mode is xml or string
	 */
	private void setDisplayMode(String alertDetailDescription) {

		// The description counts as XML only when a Document comes back and its root is named
		// Order; a null result or any other root falls to text mode.
		Document detailDocument = YCDAlertUtils.getValidElement(alertDetailDescription);

		if (null != detailDocument
				&& "Order".equals(detailDocument.getDocumentElement()
						.getNodeName()))
			displayMode = "XML";
		else {
			displayMode = "STRING";
			displaydescription = alertDetailDescription;
		}
	}

	private boolean isXMLDisplayMode() {
		if ("XML".equals(displayMode))
			return true;
		return false;
	}

	private void loadData(Element inputElem) {

		// Set before the inputs are built, since getRuleDetailsInput puts it into EnterpriseCode.
		enterpriseKey = inputElem.getAttribute("EnterpriseKey");
		
		callUomList();
		
		YRCApiContext context = new YRCApiContext();
		// The callName tag routes the combined result in handleApiCompletion. The output array
		// follows the API name order: 0 is the exception list, 1 the order details and 2 the rule
		// details.
		context.setUserData("callName","getInitialInfo");
		context.setApiNames(new String [] {"getExceptionList",
									       "getSalesOrderDetails", 
									       "getRuleDetails"});

		context.setInputXmls(new Document [] {YCDAlertDetailsFTCPanelBehavior.getExceptionListInput(this.ohk),
											  YCDAlertDetailsFTCPanelBehavior.getSalesOrderDetailsInput(this.ohk),
											  getRuleDetailsInput("YCD_FTC_CANCEL_REASON_CODE", enterpriseKey) });
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE");
		callApi(context);
	}


	public String getContextOrganizationCode() {
		return this.enterpriseKey;
	}

	private void getSalesOrderDetails() {
		// No callName is set here, so handleApiCompletion recognizes this result by its API name
		// and renders the closed view.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getSalesOrderDetails");
		context.setInputXml(YCDAlertDetailsFTCPanelBehavior
				.getSalesOrderDetailsInput(this.ohk));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE");
		callApi(context);
	}

	/**
	 * For example, rule YCD_FTC_CANCEL_REASON_CODE and enterprise E1 give a Rules root with those
	 * two values plus the sales-order document type from the application context.
	 */
	private Document getRuleDetailsInput(String ruleName, String enterpriseKey) {
		Document input = YRCXmlUtils.createDocument("Rules");
		Element root = input.getDocumentElement();
		root.setAttribute("RuleSetFieldName", ruleName);
		root
				.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		root.setAttribute("EnterpriseCode", enterpriseKey);

		return input;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// The base handler runs first and may consume the result; a non-positive invoke status
		// then stops all screen updates.
		if (handleBaseApiCompletion(ctx, true))
			return;

		if (ctx.getInvokeAPIStatus() <= 0)
			return;

		String callName = (String) ctx.getUserData("callName");

		Document[] outXmls = ctx.getOutputXmls();
		// callName is tested first, so the three-API initial load is handled here and not by the
		// getSalesOrderDetails name test below.
		if (YRCPlatformUI.equals(callName, "getInitialInfo")) {
			setReasonCode(outXmls[2]);
			Element root = outXmls[0].getDocumentElement();
			// Two or more exception records switch to MULTI and keep only the order model and
			// OrderNo. A count of 0 or 1 renders the single order in the FTC panel.
			if (YRCXmlUtils.getIntAttribute(root, "TotalNumberOfRecords") > 1) {
				displayMode = "MULTI";
				setMode(displayMode);

				Element orderDetailElem = outXmls[1].getDocumentElement();
				orderNo = orderDetailElem.getAttribute("OrderNo");
				setModel("Order", orderDetailElem);
			} else {
				displayMode = "XML";
				setMode(displayMode);
				updateView(outXmls[1].getDocumentElement(), false, false);
			}
			view.getRootPanel().layout(true, true);
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetails")) {
			// The CLOSED layout is applied before updateView with closed=true, and then the
			// buttons are disabled.
			setMode("CLOSED");
			updateView(ctx.getOutputXml().getDocumentElement(), false, true);
			view.disableButtons();
			view.getRootPanel().layout(true, true);
		} else if (YRCPlatformUI.equals(callName, "changeWithResolve")) {
			closePage();
		} else if (YRCPlatformUI.equals(ctx.getApiName(),"changeOrder")) {
			// A plain change refreshes the panel with isChangeOrderUpdate=true and leaves the
			// editor open.
			updateView(ctx.getOutputXml().getDocumentElement(), true, false);
			view.getRootPanel().layout(true, true);
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "closeAlert")) {
			closePage();
		}
	}

	private void closePage() {
		// The editor-input type matches the wizard that opened this page, and InboxKey is the
		// comparison attribute. With any other wizard type nothing is closed.
		if (view.getParentPage().getWizBehavior() instanceof YCDAlertDetailWizardBehavior)
			YRCPlatformUI.closeEditor(new YRCEditorInput(
					inputElement, new String[] { "InboxKey" },
					"YCD_ALERT_DETAIL"),
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
		else if (view.getParentPage().getWizBehavior() instanceof YCDGetNextAlertWizardBehavior)
			YRCPlatformUI.closeEditor(new YRCEditorInput(
					inputElement, new String[] { "InboxKey" },
					"YCD_GET_NEXT_ALERT"),
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
	}

	private void updateView(Element getSalesOrderDetailsElem,
			boolean isChangeOrderUpdate, boolean closed) {
		// The panel behavior gets this behavior as its callback; the Order model is set afterwards
		// from the same element.
		view.getFTCPanel().getBehavior().updateView(getSalesOrderDetailsElem, this,
				isChangeOrderUpdate, closed);
		setModel("Order", getSalesOrderDetailsElem);
	}

	@Override
	public void openOrderSummary() {
		// The order editor is opened keyed only by the order header key held by this screen.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", ohk);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(orderElement,YCDEditorStore
								.getOrderEditorComparisonAttrs(),
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	@Override
	public void openOrderLineSummary() {
		Element selectedLine = view.getFTCPanel().getSelectedLine();
		// With no selected line nothing opens. The header key and enterprise code come from the
		// root of the line's own document, not from ohk.
		if (!YRCPlatformUI.isVoid(selectedLine)) {
			Element orderElem = selectedLine.getOwnerDocument()
					.getDocumentElement();
			String oLineKey = selectedLine
					.getAttribute("OrderLineKey");
			Element lineSummaryEditorInput = YRCXmlUtils
					.createDocument("Order").getDocumentElement();

			lineSummaryEditorInput.setAttribute("OrderHeaderKey", orderElem
					.getAttribute("OrderHeaderKey"));
			lineSummaryEditorInput.setAttribute("EnterpriseCode", orderElem
					.getAttribute("EnterpriseCode"));
			Element orderLineElement = YRCXmlUtils.createChild(
					lineSummaryEditorInput, "OrderLine");
			orderLineElement.setAttribute("OrderLineKey", oLineKey);

			YCDEditorInputUtils.openEditor(
					YCDEditorConstants.YCD_ORDER_EDITOR,
					new YRCEditorInput(lineSummaryEditorInput,
							lineSummaryEditorInput, new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_LINE_SUMMARY"));
		}
	}

	public void closeAlert(Document input) {
		// Its completion is matched by API name and closes the alert editor.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("closeAlert");
		context.setInputXml(input);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE");
		callApi(context);
	}

	private void createChangeOrderXMLandCallApi(String type) {
		Document inDoc = YRCXmlUtils.createDocument("Order");
		Element inElem = inDoc.getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", ohk);
		// The panel behavior adds the line elements for the given action type ("ACCEPT" or
		// "CANCEL") under the Order root.
		view.getFTCPanel().getBehavior().appendLineElems(inElem, null, type);

		// A note is required before any change is sent. With a note and every line resolved, the
		// order change and alert closing go in one call; otherwise the order change goes with the
		// note.
		if (!YRCPlatformUI.isVoid(inboxNoteElem)) {
			if (view.getFTCPanel().getBehavior().areAllLinesResolved()) {
				Document[] inXmls = new Document[] { inDoc,
						view.getFTCPanel().getBehavior().getCloseAlertInput() };
				String[] apiNames = new String[] { "changeOrder",
						"closeAlert" };
				YRCApiContext context = new YRCApiContext();
				context.setUserData("callName", "changeWithResolve");
				context.setApiNames(apiNames);
				// Errors are not shown by the framework for this call.
				context.setShowError(false);
				context.setInputXmls(inXmls);
				context
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE");
				callApi(context);
			} else
				callChangeOrderAndChangeException(inDoc, type);
		}

		else if (!view.getFTCPanel().getBehavior().isAtLeastOneLineSelected())
			YCDAlertDetailsFTCPanelBehavior.createSelectLineDialog();

	}

	@Override
	public void acceptSelectedLines() {
		createChangeOrderXMLandCallApi("ACCEPT");

	}

	@Override
	public void cancelSelectedLines() {
		createChangeOrderXMLandCallApi("CANCEL");
	}

	public void openMultiAlertPage() {
		// The element carries the order header key as InboxKey and the OrderNo saved by the
		// multi-record branch.
		Element inboxElement = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		inboxElement.setAttribute("InboxKey", ohk);
		inboxElement.setAttribute("OrderNo", orderNo);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
				new YCDAlertEditorInput(inboxElement,
						12, ohk));

	}

	private void callChangeOrderAndChangeException(Document inputElem,
			String type) {
		YRCApiContext context = new YRCApiContext();
		context.setUserData("callType", type);
		// This branch is reached only when a note is present, so from
		// createChangeOrderXMLandCallApi both changeOrder and changeException are sent.
		if (!YRCPlatformUI.isVoid(inboxNoteElem)) {
			// The current note is wrapped in an Inbox change so that it is recorded in the same
			// call as the order change.
			Document changeExecptionInput = getChangeExceptionInputElem();
			context.setApiNames(new String[] { "changeOrder",
											   "changeException" });
			context.setInputXmls(new Document[] { inputElem,
					changeExecptionInput });
		} else {
			context.setApiName("changeOrder");
			context.setInputXml(inputElem);

		}
		context.setShowError(false);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE");
		callApi(context);
	}

	private Document getChangeExceptionInputElem() {
		// Requires inboxNoteElem to be non-null; the note is imported under an InboxNotesList
		// child of the Inbox keyed by inboxKey.
		Document input = YRCXmlUtils.createDocument("Inbox");
		Element inputElem = input.getDocumentElement();
		inputElem.setAttribute("InboxKey", inboxKey);
		Element inboxListElem = YRCXmlUtils.createChild(inputElem,
				"InboxNotesList");
		YRCXmlUtils.importElement(inboxListElem, inboxNoteElem);
		return input;
	}

	@Override
	public void setInboxNoteElem(Element note) {
		inboxNoteElem = note;
	}

	private void setReasonCode(Document document) {
		// Expects the rule-details output; only the root RuleSetValue is read, and a missing
		// attribute gives an empty string.
		Element root = document.getDocumentElement();
		cancelReasonCode = root.getAttribute("RuleSetValue");
	}
	
	public String getCancelReasonCode(){
		return cancelReasonCode;
	}

	public void setMode(String mode) {
		// Each mode sets all five panels. CLOSED uses the same flags as XML and also puts the FTC
		// panel into its closed display; an unknown mode leaves the panels as they are.
		if (YRCPlatformUI.equals(mode, "XML")) {
			hideOrShowControl(view.pnlActionButtons, true, false);
			hideOrShowControl(view.pnlMultiAlert, false, true);
			hideOrShowControl(view.pnlStringAlert, false, true);
			hideOrShowControl(view.pnlAttributes, true, false);
			hideOrShowControl(view.ftcPanel, true, false);

		} else if (YRCPlatformUI.equals(mode,
				"STRING")) {
			hideOrShowControl(view.pnlActionButtons, false, true);
			hideOrShowControl(view.pnlMultiAlert, false, true);
			hideOrShowControl(view.pnlStringAlert, true, false);
			hideOrShowControl(view.pnlAttributes, false, true);
			hideOrShowControl(view.ftcPanel, false, true);
		} else if (YRCPlatformUI.equals(mode,
				"MULTI")) {
			hideOrShowControl(view.pnlActionButtons, false, true);
			hideOrShowControl(view.pnlMultiAlert, true, false);
			hideOrShowControl(view.pnlStringAlert, false, true);
			hideOrShowControl(view.pnlAttributes, true, false);
			hideOrShowControl(view.ftcPanel, false, true);
		} else if (YRCPlatformUI.equals(mode,
				"CLOSED")) {
			hideOrShowControl(view.pnlActionButtons, true, false);
			hideOrShowControl(view.pnlMultiAlert, false, true);
			hideOrShowControl(view.pnlStringAlert, false, true);
			hideOrShowControl(view.pnlAttributes, true, false);
			hideOrShowControl(view.ftcPanel, true, false);
			view.getFTCPanel().getBehavior().closedAlertDisplayMode();
		} 

	}

}
