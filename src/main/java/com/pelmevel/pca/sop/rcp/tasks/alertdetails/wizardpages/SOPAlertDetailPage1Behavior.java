/*
 * Drives the first page of the alert-detail wizard: it loads the alert's exception details and the
 * queue list, then fills the page from the replies. handleApiCompletion is the single return point
 * for every call made here and routes each reply by API name. The load builds a reference list,
 * caches queue descriptions and the order keys, asks for the exception type (which mounts the
 * details panel) and rebuilds the merged notes-and-audit panel. Saving a status or adding a note
 * sends changeException, optionally paired with changeOrder, and its completion re-fetches the
 * details so that only the notes pane is redrawn.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlertNoteComposite;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertEditorInput;
import com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens.SOPAlertAuditNoteComposite;
import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPAlertDetailPage1Behavior extends YRCWizardPageBehavior
		implements ISOPAlertConstants {
	/**
	 * Page composite cast from the owner; the handlers below reach its panels and controls through
	 * it.
	 */
	SOPAlertDetailPage1 view;

	/**
	 * Queue descriptions keyed by QueueKey, filled by storeQueue from the initial load; a later
	 * duplicate key overwrites an earlier one.
	 */
	Map queue = new HashMap();

	/**
	 * Last note captured from the add-note dialog; changeAlertDetails and getChangeOrderAPIInput
	 * read it after handleAlertNoteLinkSelected sets it.
	 */
	private Element inboxNoteElement;
	/**
	 * Merged list of notes and audit entries, rebuilt from scratch on every addOrderNotes call.
	 */
	private Element eAuditNoteslist;
	private Element eAuditNotes;
	private Composite pnlNotesHolder;
	private String formId;
	/**
	 * Wrapper around inboxNoteElement that is imported into the changeException input.
	 */
	private Element inboxNotesList;
	/**
	 * Wizard input; loadData and refreshNotesPane both resend its owner document.
	 */
	private Element inputElem;
	/**
	 * Order key and number saved from the details reply; getChangeOrderAPIInput depends on them,
	 * so a note saved on the order needs the details load to have completed first.
	 */
	private String sOrderHeaderKey;
	private String sOrderNo;

	public SOPAlertDetailPage1Behavior(Composite ownerComposite, String formId,
			Element inputElem) {
		super(ownerComposite);
		this.formId = formId;
		this.inputElem = inputElem;
		// The view and the notes holder are assigned before loadData so that the completion
		// handler can reach them.
		view = (SOPAlertDetailPage1) ownerComposite;
		pnlNotesHolder = view.getPnlNotesHolder();
		loadData(inputElem);
		view.getRootPanel().layout(true);
	}

	private void loadData(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		// Both APIs travel in one context, and their outputs come back to handleApiCompletion at
		// the same indexes, 0 for details and 1 for queues.
		context.setApiNames(new String[] { "getExceptionDetails", "getQueueList" });
		context.setInputXmls(new Document[] { inputElem.getOwnerDocument(),
				getQueueListInput() });
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard");
		callApi(context);
	}

	private Document getQueueListInput() {
		// A bare Queue element with no attributes is sent as the input for getQueueList.
		return YRCXmlUtils.createDocument("Queue");
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips every branch, so a failed call leaves the page as it was.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ("getExceptionDetails".equals(ctx.getApiNames()[0])) {
				// The queue map is filled before updateView, so queue keys looked up later through
				// getQueueId can resolve to descriptions.
				setModelForReferences(ctx.getOutputXmls()[0].getDocumentElement());
				if ("getQueueList".equals(ctx.getApiNames()[1])) {
					storeQueue(ctx.getOutputXmls()[1].getDocumentElement());
				}
				getExceptionDetails(ctx.getOutputXmls()[0].getDocumentElement());
				updateView(ctx.getOutputXmls()[0].getDocumentElement());
				view.pnlBottom.layout(true, true);
			} else if ("changeException".equals(ctx.getApiName())) {
				((SOPAlertDetailWizardBehavior) getWizBehavior())
						.setStatusMessage("Alter_Status_Saved");
				refreshNotesPane();
			} else if ("changeException".equals(ctx.getApiNames()[0])) {
				refreshNotesPane();
			} else if ("getExceptionTypeList".equals(ctx.getApiName())) {
				createAlertTypePanel(ctx);
			} else if (ctx.getApiName().equals("getExceptionDetailsRefresh")) {
				// A refresh redraws only the notes; status controls and reference models keep
				// their earlier state.
				updateView1(ctx.getOutputXmls()[0].getDocumentElement());
				view.pnlBottom.layout(true, true);
				view.getRootPanel().layout(true, true);
			}
		}
	}

	/**
	 * Builds the ReferenceList model from InboxReferencesList, then appends a Reference for each
	 * order, line, shipment, load or move-request key present. The name is prefixed with the
	 * document type when one is set: OrderDocumentType "0001" with OrderNo "100" gives
	 * ReferenceName "0001_Order" and ReferenceValue "100", and with no type the name is "Order".
	 */
	private void setModelForReferences(Element element) {
		Element referenceList = YRCXmlUtils.createDocument(
				"ReferenceList").getDocumentElement();
		Element inboxReferencesList = YRCXmlUtils.getChildElement(element, "InboxReferencesList");
		Iterator itrInboxReference = YRCXmlUtils.getChildren(inboxReferencesList);
		while (itrInboxReference.hasNext()) {
			Element inboxreference = (Element) itrInboxReference.next();

			Element reference = YRCXmlUtils.createDocument(
					"Reference").getDocumentElement();

			String referencename = inboxreference.getAttribute("Name");
			String referencevalue = inboxreference.getAttribute("Value");
			String referencetype = inboxreference.getAttribute("ReferenceType");

			if (!"COMMENT".equals(referencetype)) {

				reference
						.setAttribute("ReferenceName", referencename);
				reference.setAttribute("ReferenceValue", referencevalue);

			}

			YRCXmlUtils.importElement(referenceList, reference);
		}
		String orderHeaderKey = element.getAttribute("OrderHeaderKey");
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			Element reference = YRCXmlUtils.createDocument("Reference")
					.getDocumentElement();
			String documentType = element.getAttribute("OrderDocumentType");
			if (!YRCPlatformUI.isVoid(documentType)) {
				reference.setAttribute("ReferenceName",
						documentType + "_Order");
			} else {
				reference.setAttribute("ReferenceName",
						"Order");
			}
			String orderNo = (element.getAttribute("OrderNo"));
			reference.setAttribute("ReferenceValue", orderNo);
			YRCXmlUtils.importElement(referenceList, reference);
		}

		String orderLineKey = element.getAttribute("OrderLineKey");
		if (!YRCPlatformUI.isVoid(orderLineKey)) {
			Element reference = YRCXmlUtils.createDocument("Reference")
					.getDocumentElement();
			String documentType = element.getAttribute("OrderDocumentType");
			if (!YRCPlatformUI.isVoid(documentType)) {
				reference.setAttribute("ReferenceName",
						documentType + "_Order_Line");
			} else {
				reference.setAttribute("ReferenceName",
						"Order_Line");
			}

			// The line reference carries the OrderLineKey itself as its value, not a line number.
			reference.setAttribute("ReferenceValue", orderLineKey);
			YRCXmlUtils.importElement(referenceList, reference);
		}

		String shipmentNo = element.getAttribute("ShipmentNo");
		if (!YRCPlatformUI.isVoid(shipmentNo)) {
			Element reference = YRCXmlUtils.createDocument("Reference")
					.getDocumentElement();
			String documentType = element.getAttribute("OrderDocumentType");
			if (!YRCPlatformUI.isVoid(documentType)) {
				reference.setAttribute("ReferenceName",
						documentType + "_Shipment");
			} else {
				reference.setAttribute("ReferenceName",
						"Shipment");
			}
			reference.setAttribute("ReferenceValue", shipmentNo);
			YRCXmlUtils.importElement(referenceList, reference);
		}
		
		String loadNo = element.getAttribute("LoadNo");
		if (!YRCPlatformUI.isVoid(loadNo)) {
			Element reference = YRCXmlUtils.createDocument("Reference")
					.getDocumentElement();
			// Loads take their prefix from LoadDocumentType instead of OrderDocumentType.
			String loaddocumentType = element.getAttribute("LoadDocumentType");
			if (!YRCPlatformUI.isVoid(loaddocumentType)) {
				reference.setAttribute("ReferenceName",
						loaddocumentType + "_Load");
			} else {
				reference.setAttribute("ReferenceName",
						"Load");
			}
			reference.setAttribute("ReferenceValue", loadNo);
			YRCXmlUtils.importElement(referenceList, reference);
		}

		String moveRequestKey = element.getAttribute("MoveRequestKey");
		// Move requests get a fixed name with no document-type prefix.
		if (!YRCPlatformUI.isVoid(moveRequestKey)) {
			Element reference = YRCXmlUtils.createDocument("Reference")
					.getDocumentElement();
			reference.setAttribute("ReferenceName",
					"Move_Request");
			reference.setAttribute("ReferenceValue", moveRequestKey);
			YRCXmlUtils.importElement(referenceList, reference);
		}
		setModel("ReferenceList", referenceList);
	}

	private void refreshNotesPane() {
		YRCApiContext context = new YRCApiContext();
		// The details are fetched again under a separate name so that handleApiCompletion sends
		// the reply to updateView1 and does not run the full initial population.
		context.setApiName("getExceptionDetailsRefresh");
		context.setInputXml(inputElem.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard");
		callApi(context);
	}

	/**
	 * Only caches the order keys; no API is called here despite the name.
	 */
	private void getExceptionDetails(Element documentElement) {
		sOrderHeaderKey = documentElement
				.getAttribute("OrderHeaderKey");
		sOrderNo = documentElement.getAttribute("OrderNo");
	}

	/**
	 * Handles the getExceptionTypeList reply: it copies the type description into the alert model,
	 * then builds the panel class reflectively through its (Composite, int, Element) constructor
	 * inside the alert-type holder. Any reflective failure shows the not-defined message and
	 * returns before the layout pass.
	 */
	private void createAlertTypePanel(YRCApiContext ctx) {

		Element exceptionTypeElement = ctx.getOutputXml().getDocumentElement();
		String className = YRCXmlUtils.getAttributeValue(exceptionTypeElement,
				"/ExceptionTypeList/ExceptionType/@ResolutionForm");
		String exceptionDescription = YRCXmlUtils.getAttributeValue(exceptionTypeElement,
				"/ExceptionTypeList/ExceptionType/@ExceptionTypeDescription");
		Element alertElem = getModel(SOPAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE);
		alertElem.setAttribute("ExceptionTypeDescription", exceptionDescription);
		setModel(SOPAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE, alertElem);
		boolean alertTypePanelAdded = false;
		// The configured resolution form is always replaced by the standard details panel
		className = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertDetailsComposite";
		if (!YRCPlatformUI.isVoid(className)) {
			Composite pnlAlertNotesHolder = view.getPnlAlertTypeInfoHolder();
			try {
				Class cls = Class.forName(className);
				Class[] partypes = new Class[3];
				partypes[0] = Composite.class;
				partypes[1] = int.class;
				partypes[2] = Element.class;

				// getConstructor needs an exact public signature match; the int slot is filled by
				// the boxed Integer in arglist.
				Constructor ct = cls.getConstructor(partypes);

				Object[] arglist = new Object[3];
				arglist[0] = pnlAlertNotesHolder;
				arglist[1] = new Integer(SWT.NONE);
				arglist[2] = alertElem;

				Object retobj = ct.newInstance(arglist);
				// The panel fills its grid cell in both directions and takes any spare space.
				GridData gridData4 = new GridData();
				gridData4.horizontalAlignment = GridData.FILL;
				gridData4.widthHint = SWT.DEFAULT;
				gridData4.horizontalSpan = 1;
				gridData4.grabExcessHorizontalSpace = true;
				gridData4.grabExcessVerticalSpace = true;
				gridData4.verticalAlignment = GridData.FILL;
				((Composite) retobj).setLayoutData(gridData4);
				alertTypePanelAdded = true;
			} catch (Exception e) {
				YRCPlatformUI.showError("ERROR", YRCPlatformUI
						.getString("Resolution_Form_Not_Defined_Message"));
				return;
			}
		} else {
			YRCPlatformUI.showError("ERROR", YRCPlatformUI
					.getString("Resolution_Form_Not_Defined_Message"));
			return;
		}
		if (!alertTypePanelAdded) {
			view.showDetailDescription();
		}

		view.getRootPanel().layout(true, true);
	}

	private void storeQueue(Element queueElem) {
		Iterator itrFst = YRCXmlUtils.getChildren(queueElem);

		while (itrFst.hasNext()) {
			Element e = (Element) itrFst.next();
			// getAttribute yields an empty string for a missing attribute, so an entry with no
			// QueueKey is stored under "".
			queue.put(e.getAttribute("QueueKey"), e
					.getAttribute("QueueDescription"));
		}
	}

	/**
	 * Returns the cached description, or null for a key the queue list did not contain.
	 */
	String getQueueId(String queueKey) {
		return (String) queue.get(queueKey);
	}

	private void updateView(Element alertElem) {
		// The full status list is set first; alertStatusCombo may then replace it with the closed
		// list for a closed alert.
		setModel("AlertStatusList", SOPAlertEditorInput.getAlertStatusList());
		loadAlertTypeSpecificPanel(alertElem);
		setModel(SOPAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE, alertElem);
		alertStatusCombo(alertElem);
		addOrderNotes(alertElem);

	}

	private void updateView1(Element alertElem) {

		addOrderNotes(alertElem);

	}

	/**
	 * A status of CLOSED in any letter case locks the status, save, follow-up date and add-note
	 * controls and shows the closed status list. Other statuses leave the controls as they are.
	 */
	private void alertStatusCombo(Element alertElem) {
		String alertStatus = alertElem
				.getAttribute("Status");
		if (alertStatus.equalsIgnoreCase("CLOSED")) {
			view.getCmbAlertStatus().setEnabled(false);
			view.getSaveButton().setEnabled(false);
			view.getCalenderButton().setEnabled(false);
			view.getFollowUpDate().setEnabled(false);
			view.getAddNoteLink().setEnabled(false);
			view.getCmbAlertStatus().setText(YRCPlatformUI.getString("Closed"));
			setModel("AlertStatusList", SOPAlertEditorInput.getClosedAlertStatusList());

		}
	}

	/**
	 * Rebuilds the notes pane. Notes and audit entries are copied into InboxAuditNote elements
	 * under one list and sorted together by Createts. Notes get Createts from their ContactTime so
	 * both kinds order on the same time field.
	 */
	void addOrderNotes(Element alertElem) {

		// Old panels are disposed first; without this, each refresh would stack a new audit panel
		// under the previous one.
		disposeChildren(view.getPnlNotesHolder());
		Element alertElemInboxNotesList = YRCXmlUtils.getChildElement(alertElem, "InboxNotesList");
		Element alertElemAuditNotesList = YRCXmlUtils.getChildElement(alertElem, "InboxAuditList");
		eAuditNoteslist = YRCXmlUtils.createDocument(
				"InboxAuditNotesList").getDocumentElement();
		Iterator iterInboxNotes = YRCXmlUtils.getChildren(alertElemInboxNotesList);
		while (iterInboxNotes.hasNext()) {
			Element itemNotesElem = (Element) iterInboxNotes.next();
			itemNotesElem.setAttribute("Createts", itemNotesElem
					.getAttribute("ContactTime"));
			eAuditNotes = YRCXmlUtils.createDocument(
					"InboxAuditNote").getDocumentElement();
			YRCXmlUtils.setAttributes(itemNotesElem, eAuditNotes);
			YRCXmlUtils.importElement(eAuditNoteslist, eAuditNotes);
			YRCXmlUtils.sortChildren(alertElem, new String[] { "Createts" },
					false);
		}

		Iterator iterInboxAudit = YRCXmlUtils.getChildren(alertElemAuditNotesList);
		while (iterInboxAudit.hasNext()) {
			Element itemAuditElem = (Element) iterInboxAudit.next();
			eAuditNotes = YRCXmlUtils.createDocument(
					"InboxAuditNote").getDocumentElement();
			YRCXmlUtils.setAttributes(itemAuditElem, eAuditNotes);
			YRCXmlUtils.importElement(eAuditNoteslist, eAuditNotes);
		}
		YRCXmlUtils.sortChildren(eAuditNoteslist, new String[] { "Createts" },
				false);

		// The audit composite receives a fixed enterprise code of "DEFAULT".
		String sEnterprise = "DEFAULT";
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;

		Composite auditNoteHolder = new SOPAlertAuditNoteComposite(pnlNotesHolder,
				SWT.NONE, eAuditNoteslist, sEnterprise);
		auditNoteHolder.setLayoutData(gridData);
		// The scrolled area's minimum size follows the new panel's preferred size, so a long
		// history scrolls rather than being clipped.
		view.getScrolledComposite().setMinSize(
				auditNoteHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		auditNoteHolder.setData("name", "auditNoteHolder");

		view.getPnlNotesHolder().layout(true, true);
		view.pnlBottom.layout(true, true);
	}

	/**
	 * Asks for exception types matching the alert's ExceptionType whose QueueId is not equal
	 * ("NE") to the store-info alert queue; the reply goes to createAlertTypePanel.
	 */
	private void loadAlertTypeSpecificPanel(Element alertElem) {
		String exceptionType = alertElem.getAttribute("ExceptionType");
		Element exceptionTypeElement = YRCXmlUtils.createDocument(
				"ExceptionType").getDocumentElement();
		exceptionTypeElement.setAttribute("ExceptionType", exceptionType);
		exceptionTypeElement.setAttribute("QueueId", SOPApplicationContext
				.getInstance().getStoreInfoAlertQueue());
		exceptionTypeElement.setAttribute("QueueIdQryType", "NE");

		YRCApiContext apiContext = new YRCApiContext();
		apiContext.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard");
		apiContext.setApiName("getExceptionTypeList");
		apiContext.setInputXml(exceptionTypeElement.getOwnerDocument());
		callApi(apiContext, this);
	}

	public Element getAlertDetails() {
		return getModel(SOPAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE);
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * The Inbox target model must carry a Status; otherwise an error is shown and nothing is sent.
	 */
	public void save() {
		Element input = getTargetModel("Inbox");

		if (YRCPlatformUI.isVoid(input.getAttribute("Status"))) {
			YRCPlatformUI.showError("ERROR", "Invalid_Status_Message");
			return;
		}

		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeException");
		context.setInputXml(getChangeExceptionInput());
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard");
		callApi(context);
	}

	/**
	 * Adds the loaded alert's InboxKey to the Inbox target model, so the change applies to the
	 * alert on screen.
	 */
	private Document getChangeExceptionInput() {

		Element input = getTargetModel("Inbox");

		input.setAttribute("InboxKey", getModel(
				SOPAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE).getAttribute("InboxKey"));
		return input.getOwnerDocument();
	}

	/**
	 * Builds the display text for one audit entry; the first matching branch wins. A status change
	 * needs distinct non-empty From/To statuses and CHANGED_STATUS. Each ASSIGNED branch needs
	 * distinct non-empty From/To values. A combined queue-and-user change is tested before
	 * queue-only and user-only because it meets both conditions. Returns "" when nothing matches.
	 */
	public String getAlertNoteText(Element inboxAuditElem) {
		YRCXmlUtils.sortChildren(inboxAuditElem,
				new String[] { "InboxAuditKey" }, true);
		String value = "";
		String time = YRCDateTimeUtils.getFormattedDateTime(YRCXmlUtils
				.getDateTimeAttribute(inboxAuditElem, "Createts", false), false);

		if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromStatus"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToStatus"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromStatus"),
						inboxAuditElem.getAttribute("ToStatus"))
				&& "CHANGED_STATUS".equals(inboxAuditElem
						.getAttribute("TransactionType"))) {
			String fromStatus = inboxAuditElem.getAttribute("FromStatus");
			String toStatus = inboxAuditElem.getAttribute("ToStatus");

			value = YRCPlatformUI.getFormattedString("InboxAudit_StatusChange_Display_Format", new String[] {
					fromStatus, toStatus, time });
		} else if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromQueueKey"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToQueueKey"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromQueueKey"),
						inboxAuditElem.getAttribute("ToQueueKey"))
				&& "ASSIGNED".equals(inboxAuditElem
						.getAttribute("TransactionType"))
				
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromUserid"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToUserid"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromUserid"),
						inboxAuditElem.getAttribute("ToUserid"))) {

			String fromQueueKey = inboxAuditElem.getAttribute("FromQueueKey");
			String toQueueKey = inboxAuditElem.getAttribute("ToQueueKey");
			// Keys become queue descriptions here; a key missing from the queue map becomes null
			// in the formatted text.
			fromQueueKey = getQueueId(fromQueueKey);
			toQueueKey = getQueueId(toQueueKey);

			String fromUserId = inboxAuditElem.getAttribute("FromUserid");
			String toUserId = inboxAuditElem.getAttribute("ToUserid");

			value = YRCPlatformUI.getFormattedString("InboxAudit_UserChange_QueueChange_Display_Format",
					new String[] { fromQueueKey, toQueueKey, fromUserId, toUserId,
							time });
		} else if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromQueueKey"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToQueueKey"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromQueueKey"),
						inboxAuditElem.getAttribute("ToQueueKey"))
				&& "ASSIGNED".equals(inboxAuditElem
						.getAttribute("TransactionType"))) {
			String fromQueueKey = inboxAuditElem.getAttribute("FromQueueKey");
			String toQueueKey = inboxAuditElem.getAttribute("ToQueueKey");
			fromQueueKey = getQueueId(fromQueueKey);
			toQueueKey = getQueueId(toQueueKey);

			value = YRCPlatformUI.getFormattedString("InboxAudit_QueueChange_Display_Format",
					new String[] { fromQueueKey, toQueueKey, time });

		} else if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromUserid"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToUserid"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromUserid"),
						inboxAuditElem.getAttribute("ToUserid"))
				&& "ASSIGNED".equals(inboxAuditElem
						.getAttribute("TransactionType"))) {

			String fromUserId = inboxAuditElem.getAttribute("FromUserid");
			String toUserId = inboxAuditElem.getAttribute("ToUserid");

			value = YRCPlatformUI.getFormattedString("InboxAudit_UserChange_Display_Format", new String[] {
					fromUserId, toUserId, time });
		}

		return value;
	}

	public void handleAlertNoteLinkSelected() {
		SOPCreateAlertNoteComposite alertNotePanel = new SOPCreateAlertNoteComposite(
				new Shell(Display.getDefault(), SWT.NONE), SWT.NONE, null,
				"Alert_Details");
		YRCDialog dialog = new YRCDialog(alertNotePanel, 700, 275, YRCPlatformUI
				.getString("Add_Notes_For_The_Alert"), "AppIcon");
		dialog.open();
		// The note is read from the panel once open returns; a void element means no note was
		// entered and nothing is sent.
		inboxNoteElement = alertNotePanel.getBehavior().getTargetElement();
		if (YRCPlatformUI.isVoid(inboxNoteElement)) {
			return;
		}
		// The note is wrapped in a fresh InboxNotesList each time, so only this note is sent.
		inboxNotesList = YRCXmlUtils.createDocument("InboxNotesList").getDocumentElement();
		YRCXmlUtils.importElement(inboxNotesList, inboxNoteElement);
		changeAlertDetails();
	}

	private void changeAlertDetails() {
		String saveOnOrder = "N";
		if (!YRCPlatformUI.isVoid(inboxNoteElement)) {
			saveOnOrder = inboxNoteElement.getAttribute("SaveOnOrder");
		}

		// A note flagged SaveOnOrder "Y" is sent both to the alert and to the order in one paired
		// call; any other value updates only the alert.
		if (!YRCPlatformUI.isVoid(inboxNoteElement) && "Y".equals(saveOnOrder)) {

			Element e = getChangeExceptionInputforNotes(inboxNotesList);

			YRCApiContext context = new YRCApiContext();

			context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard");
			String[] apiNames = { "changeException", "changeOrder" };
			Document[] inputXMLs = new Document[2];
			inputXMLs[0] = e.getOwnerDocument();
			inputXMLs[1] = getChangeOrderAPIInput().getOwnerDocument();
			context.setInputXmls(inputXMLs);
			context.setApiNames(apiNames);
			YRCPlatformUI.callApi(context, this);

		} else {

			Element e = getChangeExceptionInputforNotes(inboxNotesList);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("changeException");
			context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard");
			context.setInputXml(e.getOwnerDocument());
			callApi(context);
		}

	}

	/**
	 * The parameter receives the InboxNotesList wrapper from the field, not the single note; that
	 * list is imported under the Inbox element with the alert's InboxKey.
	 */
	private Element getChangeExceptionInputforNotes(Element inboxNoteElement) {
		Element input = getTargetModel("Inbox");
		input.setAttribute("InboxKey", getModel(
				SOPAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE).getAttribute("InboxKey"));
		YRCXmlUtils.importElement(input, inboxNoteElement);
		return input;
	}

	/**
	 * Copies every attribute of the captured note onto an Order/Notes/Note structure keyed by the
	 * cached OrderHeaderKey and OrderNo.
	 */
	private Element getChangeOrderAPIInput() {

		Element noteElement = YRCXmlUtils.createDocument("Note").getDocumentElement();
		YRCXmlUtils.setAttributes(inboxNoteElement, noteElement);

		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		orderElement.setAttribute("OrderNo", sOrderNo);

		Element notesElement = YRCXmlUtils.createChild(orderElement, "Notes");
		YRCXmlUtils.importElement(notesElement, noteElement);

		return orderElement;
	}

	/**
	 * A null panel and already-disposed children are skipped, so calling this on a cleared panel
	 * does nothing.
	 */
	private void disposeChildren(Composite pnl) {
		if (pnl != null) {
			Control[] contrls = pnl.getChildren();
			if (contrls != null) {
				for (int i = 0; i < contrls.length; i++) {
					if (contrls[i] != null && !contrls[i].isDisposed()) {
						contrls[i].dispose();
					}
				}
			}
		}
	}

	@Override
	public String evaluateDynamicBinding(String controlName, Element element) {
		// Controls other than the two handled here get null.
		String formattedValue = null;
		// The generation time is returned raw, with no date formatting.
		if (controlName.equals("txtdate1")) {
			formattedValue = (String) YRCXPathUtils.evaluate(element, "@GeneratedOn",
					XPathConstants.STRING);
		} else if (controlName.equals("txtResolvedOn")) {
			formattedValue = (String) YRCXPathUtils.evaluate(element,
					"@ResolutionDate", XPathConstants.STRING);
			// An empty or missing ResolutionDate shows as an empty field.
			if (!YRCPlatformUI.isVoid(formattedValue)) {
				return formattedValue;
			} else {
				return "";
			}
		}
		return formattedValue;
	}
}
