/*
 * Drives the first page of an alert detail wizard. initPage sends getExceptionDetails and
 * getQueueList in one call; the queue names are cached and the alert's order keys are read. If the
 * alert names an order, getOrderList is called before the page is drawn; otherwise the alert is
 * drawn at once. handleApiCompletion is the single dispatcher for every asynchronous result and
 * picks its branch by API name or user data. Saving an alert or adding a note calls
 * changeException, sometimes together with changeOrder, and a successful save triggers
 * getExceptionDetailsRefresh, which rebuilds the notes panel and passes the new alert to the
 * owning wizard. The fields alertElement, the order keys, the queue map and isRefreshCallRequired
 * carry state between these asynchronous steps.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.exposed.YCDExtensionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlertNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens.YCDAlertAuditNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards.YCDGetNextAlertWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertDetailPage1Behavior extends YCDWizardPageBehavior implements IYCDAlertConstants {

	/**
	 * The page composite this behavior drives; the constructor casts the owner composite to it, so
	 * the owner must be a YCDAlertDetailPage1.
	 */
	YCDAlertDetailPage1 view = null;
	/**
	 * Resolution panel built by reflection in createAlertTypePanel; it stays null until
	 * getExceptionTypeList returns and the form is built.
	 */
	Composite alertTypePanel = null;
	/**
	 * Maps QueueKey to QueueName, filled by storeQueue from the getQueueList output and used to
	 * show queue names in audit text and the audit note composite.
	 */
	Map queue = new HashMap();



	private Element inboxNoteElement;
	private Element eAuditNoteslist;
	private Element eAuditNotes;

	private Composite pnlNotesHolder;

	private Element inboxNotesList;

	/**
	 * The wizard input: the document sent to getExceptionDetails and getExceptionDetailsRefresh,
	 * and the element used to match the open editor when closing.
	 */
	private Element inputElem;
	private String sOrderHeaderKey;
	private String sOrderNo;
	private String sDocumentType;
	/**
	 * Latest getExceptionDetails output, kept in a field because showOrderNo draws the page from
	 * it only after the later getOrderList call returns.
	 */
	private Element alertElement;
	private String enterpriseCode;
	/**
	 * Set only in showOrderNo from DraftOrderFlag; openOrder uses it to choose the order entry
	 * editor over the order summary editor.
	 */
	private boolean isDraftOrder = false;
	/**
	 * When true, updateView reuses the cached ExceptionTypeList model instead of calling
	 * getExceptionTypeList again.
	 */
	private boolean isRefreshCallRequired = false;

	public YCDAlertDetailPage1Behavior(Composite ownerComposite, String formId,
			Object wizardInput) {
		super(ownerComposite);
		this.inputElem = (Element) wizardInput;

		view = (YCDAlertDetailPage1) ownerComposite;

		// The notes holder is captured once here; addOrderNotes uses it as the parent of the
		// rebuilt audit note composite.
		pnlNotesHolder = view.getPnlNotesHolder();
	}

	private void loadData(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[]{"getExceptionDetails",
				"getQueueList"});
		context.setInputXmls(new Document[]{inputElem.getOwnerDocument(),
				getQueueListInput()});
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard");
		// The "EnQ" marker is how handleApiCompletion recognises this combined call; it reads
		// output 0 as the exception details and output 1 as the queue list, so the order of names
		// and inputs must match.
		context.setUserData("multiAPI","EnQ");
		callApi(context);
	}


	private Document getQueueListInput() {
		// An empty Queue element as input, so getQueueList is called with no filter attributes.
		return YRCXmlUtils.createDocument("Queue");
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below counts as failure: nothing on the page is updated and only a
		// trace line is written, when tracing is on.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("API failed" + ctx.getApiName());
		}else if("changeException".equals(ctx.getApiNames()[0])){

			// After a save, the confirmation messages are set and the alert is fetched again; the
			// wizard is then marked clean so closing does not prompt about unsaved changes.
			refreshNotesPane(ctx);
			if(view.getWizBehavior() instanceof YCDWizardBehavior){
				((YCDWizardBehavior)view.getWizBehavior()).setDirty(false);
			}
		}else if("getExceptionTypeList".equals(ctx.getApiName())){

			// Result of loadAlertTypeSpecificPanel; builds the exception-type-specific resolution
			// panel.
			createAlertTypePanel(ctx);
		}
		else if (ctx.getApiName().equals("getOrderList")) {

			// Result of checkAssociatedOrder; it finishes drawing the page that was deferred until
			// the order lookup came back.
			showOrderNo(ctx.getOutputXml().getDocumentElement());

		}else if (ctx.getApiName().equals("getExceptionDetailsRefresh")) {

			// Refresh after a save redraws only the notes; the status models and the resolution
			// panel built earlier stay in place.
			updateView1(ctx.getOutputXmls()[0].getDocumentElement());
			addAndBindNewControl(view.getPnlNotesHolder());

			view.pnlBottom.layout(true,true);
			view.getRootPanel().layout(true, true);
			YRCWizardBehavior wizBehavior  = getWizBehavior();
			if(wizBehavior instanceof YCDAlertDetailWizardBehavior){
				((YCDAlertDetailWizardBehavior)wizBehavior).setInputForTasks(ctx.getOutputXmls()[0].getDocumentElement());
			}else if(wizBehavior instanceof YCDGetNextAlertWizardBehavior){
				((YCDGetNextAlertWizardBehavior)wizBehavior).setInputForTasks(ctx.getOutputXmls()[0].getDocumentElement());
			}

		}

		else if("EnQ".equals(ctx.getUserData("multiAPI"))){

			//calling the getQueueList Output
			if("getQueueList".equals(ctx.getApiNames()[1])){
				// Queue names are stored before the alert is drawn, so the audit note composite
				// built later can map queue keys to names.
				storeQueue(ctx.getOutputXmls()[1].getDocumentElement());
			}

			if("getExceptionDetails".equals(ctx.getApiNames()[0])){

				alertElement = ctx.getOutputXmls()[0].getDocumentElement();
				// Copies OrderHeaderKey, OrderNo and OrderDocumentType into fields; an attribute
				// the alert lacks yields an empty string, which counts as void below.
				getExceptionDetails(alertElement);
				boolean hasAssociatedOrder = !YRCPlatformUI.isVoid(sOrderHeaderKey);
				if (hasAssociatedOrder) {
					// With an order key, drawing waits for getOrderList; showOrderNo then draws
					// the page from alertElement.
					checkAssociatedOrder(alertElement);
				} else {
					showAlertPage(alertElement);
					// Without an order, the order number label and link are hidden and excluded
					// from layout, and the top panel is laid out again to close the gap.
					hideOrShowControl(view.getOrderNoLabel(), false, true);
					hideOrShowControl(view.getOrderNoLink(), false, true);
					view.getPnlTop().layout(true,true);
				}

				// The owning wizard receives the alert element so its related tasks can act on it;
				// other wizard types receive nothing.
				YRCWizardBehavior wizBehavior  = getWizBehavior();
				if(wizBehavior instanceof YCDAlertDetailWizardBehavior){
					((YCDAlertDetailWizardBehavior)wizBehavior).setInputForTasks(alertElement);
				}else if(wizBehavior instanceof YCDGetNextAlertWizardBehavior){
					((YCDGetNextAlertWizardBehavior)wizBehavior).setInputForTasks(alertElement);
				}


			}

		}
		// Runs after every completion, failures included, so focus lands on the first editable
		// field whatever branch ran.
		YCDUIUtils.setFocusOnFirstEditableField(getControl("pnlRoot"));
	}


	/**
	 * Full drawing path: status models, the resolution panel request (unless a refresh is
	 * flagged), status combo and notes, then the bottom panel is laid out again.
	 */
	private void showAlertPage(Element alertElement) {
		updateView(alertElement);
		addAndBindNewControl(view.getPnlNotesHolder());
		view.pnlBottom.layout(true,true);
	}


	private void showOrderNo(Element element) {
		// getOrderList returns an Order child only when the order is found for this user; without
		// one the page falls back to a restricted view.
		Element orderElem = YRCXmlUtils.getChildElement(element, "Order");
		if(!YRCPlatformUI.isVoid(orderElem)){
			String orderNo = YRCXmlUtils.getAttribute(orderElem, "OrderNo");
			String draftOrderFlag = YRCXmlUtils.getAttribute(orderElem, "DraftOrderFlag");
			if(YRCPlatformUI.equals(draftOrderFlag,"Y")){
				isDraftOrder = true;
			}
			sDocumentType = orderElem.getAttribute("DocumentType");
			enterpriseCode = YRCXmlUtils.getAttribute(orderElem, "EnterpriseCode");
			hideOrShowControl(view.getOrderNoLabel(), true, false);
			// For return orders the label text changes, so the link reads as a return order
			// number.
			if(YRCPlatformUI.equals(sDocumentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
				view.getOrderNoLabel().setText(YRCPlatformUI.getString("Return_Order_No"));
			}
			hideOrShowControl(view.getOrderNoLink(), true, false);
			// Wrapped in an anchor tag so the link widget shows the number as a clickable link;
			// selecting it presumably leads to openOrder.
			view.getOrderNoLink().setText("<a>"+orderNo+"</a>");

			//continue with the updateView.
			showAlertPage(alertElement);

		}else{
			hideOrShowControl(view.getOrderNoLabel(), false, true);
			hideOrShowControl(view.getOrderNoLink(), false, true);
			// No order came back, so the page is drawn with the no-access label shown, the
			// resolution panel hidden, and no exception type request sent.
			updateView(alertElement,false);
			view.pnlBottom.layout(true,true);
		}
		view.getPnlTop().layout(true,true);

	}


	private void refreshNotesPane(YRCApiContext ctx) {

		// "Y" is set by changeAlertDetails, so a note save shows the notes-saved message while a
		// plain save shows the details-saved message.
		String isForNotes = (String) ctx.getUserData("IsForNotes");
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String csrMessage = "";
		if(YRCPlatformUI.equals(isForNotes,"Y")){
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSR_ALERT_NOTES_DETAILS_SAVED");
		}else{
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSR_ALERT_DETAILS_SAVED");
		}
		if(view.getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)view.getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			((IYCDMessage)view.getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionDetailsRefresh");
		// Reuses the original wizard input, so the refresh fetches the same alert by the same keys
		// as the first load.
		context.setInputXml( inputElem.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard");
		callApi(context);
	}

	private void getExceptionDetails(Element alertElement) {
		sOrderHeaderKey = alertElement.getAttribute("OrderHeaderKey");
		sOrderNo = alertElement.getAttribute("OrderNo");
		sDocumentType = alertElement.getAttribute("OrderDocumentType");
	}

	/**
	 * Reads ResolutionForm and ExceptionTypeDescription from the first ExceptionType, adds the
	 * description to the alert model so the page can bind it, then instantiates the resolution
	 * form into the alert type holder.
	 */
	private void createAlertTypePanel(YRCApiContext ctx) {
		Element exceptionTypeElement = ctx.getOutputXml().getDocumentElement();
		setModel("ExceptionTypeList", exceptionTypeElement);
		String className = YRCXmlUtils.getAttributeValue(exceptionTypeElement, "/ExceptionTypeList/ExceptionType/@ResolutionForm");
		String exceptionDescription = YRCXmlUtils.getAttributeValue(exceptionTypeElement, "/ExceptionTypeList/ExceptionType/@ExceptionTypeDescription");

		Element alertElem = getModel(YCDAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE);
		alertElem.setAttribute("ExceptionTypeDescription",exceptionDescription);
		setModel(YCDAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE, alertElem);
		boolean alertTypePanelAdded = false;

		if(YRCPlatformUI.isVoid(className)){
			// With no ResolutionForm configured, a default details composite is used.
			className = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetailsComposite";
		}

		if(!YRCPlatformUI.isVoid(className)){

			Composite pnlAlertNotesHolder = view.getPnlAlertTypeInfoHolder();

			try {
				// Forms registered through extensions are looked up first; Class.forName is used
				// only when no extension supplies the class.
				Class cls = YCDExtensionUtils.getAlertResolutionForms(className);

				if(YRCPlatformUI.isVoid(cls)){
					cls = Class.forName(className);
				}
				// Get the Constructor object of the Class
				Class[] partypes = new Class[3];
				partypes[0] = Composite.class;
				partypes[1] = Integer.TYPE;
				partypes[2] = Object.class;


				Constructor ct = null;
				try{
					// The form must have a public constructor taking (Composite, int, Object); if
					// that is missing, one taking (Composite, int, Element) is tried, and a second
					// failure falls into the catch below.
					ct = cls.getConstructor(partypes);
				}catch(NoSuchMethodException e){
					partypes[2] = Element.class;
					ct = cls.getConstructor(partypes);
				}



				Object[] arglist = new Object[3];
				arglist[0] = pnlAlertNotesHolder;
				arglist[1] = new Integer(SWT.NONE);
				arglist[2] = alertElem;

				// The alert model element is passed as the third argument, so the form reads its
				// data straight from the current alert.
				Object retobj = ct.newInstance(arglist);

				alertTypePanel = (Composite) retobj;
				// add the object to the controlMap

				addAndBindNewControl(alertTypePanel);

				// set the layout data

				GridData gData = new GridData();
				gData.horizontalAlignment = GridData.FILL;
				gData.widthHint = SWT.DEFAULT;
				gData.horizontalSpan = 1;
				gData.grabExcessVerticalSpace = true;
				gData.grabExcessHorizontalSpace = true;
				gData.verticalAlignment = GridData.FILL;
				((Composite) retobj).setLayoutData(gData);

				alertTypePanelAdded = true;
				// Building the form adds and binds controls; the page is marked clean so that
				// setup does not look like a user edit.
				setDirty(false);

			} catch (Exception e) {
				// launch an error message or write to the log file
				if(YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Error while creating alert resolution form.");

				// Any reflection or construction failure shows a resolution-form-not-defined error
				// and stops, leaving the page without a resolution panel.
				YRCPlatformUI.showError(
						YRCPlatformUI.getString("Resolution_Form_Not_Defined_Title"),
						YRCPlatformUI.getString("Resolution_Form_Not_Defined_Message"));
				return;
			}
		}else{
			YRCPlatformUI.showError(
					YRCPlatformUI.getString("Resolution_Form_Not_Defined_Title"),
					YRCPlatformUI.getString("Resolution_Form_Not_Defined_Message"));
			return;
		}

		if (!alertTypePanelAdded) {
			view.showDetailDescription();
		}
		// The root panel is laid out before and after reLayout so the new panel's size is computed
		// and then applied to the rest of the page.
		view.getRootPanel().layout(true,true);
		view.reLayout();
		view.getRootPanel().layout(true,true);

	}



	private void storeQueue(Element queueElem){
		Iterator itrFst =  YRCXmlUtils.getChildren(queueElem);
		while(itrFst.hasNext()){

			Element e= (Element )itrFst.next();
			// Duplicate QueueKey values keep the last QueueName seen.
			queue.put(e.getAttribute("QueueKey"),e.getAttribute("QueueName"));

		}


	}
	String getQueueId(String queueKey){

		// Returns null for a key not in the map, for example before getQueueList has returned.
		return (String)queue.get(queueKey);
	}

	private void updateView(Element alertElem) {
		boolean includeCancelledStatus = false;
		// Closed alerts get a status list that includes the cancelled status, so the combo can
		// show the current value.
		if (YRCPlatformUI.equals(alertElem.getAttribute("Status"), "CLOSED")) {
			includeCancelledStatus = true;
		}

		setModel("AlertStatusList", YCDAlertEditorInput.getAlertStatusList(includeCancelledStatus));
		// Shown here and hidden in the two-argument overload, which is the path taken when no
		// order could be read.
		hideOrShowControl(view.getPnlAlertTypeInfoHolder(), true, false);
		if(!isRefreshCallRequired){
			loadAlertTypeSpecificPanel(alertElem);
		}else{
			Element exceptionTypeElement = getModel("ExceptionTypeList");
			if(!YRCPlatformUI.isVoid(exceptionTypeElement)){
				String exceptionDescription = YRCXmlUtils.getAttributeValue(exceptionTypeElement, "/ExceptionTypeList/ExceptionType/@ExceptionTypeDescription");
				alertElem.setAttribute("ExceptionTypeDescription",exceptionDescription);
			}

		}

		// The model is set after the description has been copied in, so bound labels pick up
		// ExceptionTypeDescription.
		setModel(YCDAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE, alertElem);
		alertStatusCombo(alertElem);

		addOrderNotes(alertElem);
	}
	/**
	 * @param alertElem
	 */
	private void updateView(Element alertElem, boolean loadAlertTypePanel) {
		boolean includeCancelledStatus = false;
		if (YRCPlatformUI.equals(alertElem.getAttribute("Status"), "CLOSED")) {
			includeCancelledStatus = true;
		}
		setModel("AlertStatusList", YCDAlertEditorInput.getAlertStatusList(includeCancelledStatus));
		if(loadAlertTypePanel){
			loadAlertTypeSpecificPanel(alertElem);
		}

		// The restricted view shows the no-access label and hides the resolution panel holder;
		// status and notes are still drawn.
		hideOrShowControl(view.getlblNoAccess(), true, false);
		hideOrShowControl(view.getPnlAlertTypeInfoHolder(), false, true);

		setModel(YCDAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE, alertElem);
		alertStatusCombo(alertElem);

		addOrderNotes(alertElem);
	}

	private void checkAssociatedOrder(Element alertElem){
		// Looks up the order by header key and document type; the result is handled by
		// showOrderNo.
		Document getOrderList = YCDInputXMLUtils.getOrderListWithOrderHeaderKey(sOrderHeaderKey,sDocumentType);
		YRCApiContext apiContext = new YRCApiContext();
		apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard");
		apiContext.setApiName("getOrderList");
		apiContext.setInputXml(getOrderList);
		callApi(apiContext,this);
	}


	private void updateView1(Element alertElem) {
		addOrderNotes(alertElem);
	}


	private void alertStatusCombo(Element alertElem) {

		String alertStatus = alertElem.getAttribute("Status");
		// getAttribute returns an empty string when Status is missing, so the comparison cannot
		// throw; the check ignores case.
		if (alertStatus.equalsIgnoreCase("CLOSED")) {

			view.getCmbAlertStatus().setEnabled(false);

			view.getCmbAlertStatus().setText(
					YRCPlatformUI.getString("Closed"));

			// Closed alerts become read-only: saving, adding notes and follow-up editing are
			// disabled, and the status list is replaced with the closed list.
			view.hideSaveButton();
			view.hideLinkAddNotes();
			view.getFollowUpDate().setEnabled(false);
			view.getFolloUpButton().setEnabled(false);
			view.getCmbAlertStatus().setText(
					YRCPlatformUI.getString("Closed"));
			setModel("AlertStatusList", YCDAlertEditorInput
					.getClosedAlertStatusList());

		}

	}

	void addOrderNotes(Element alertElem) {
		if(YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace(YRCXmlUtils.getString(alertElem));
		// Old note widgets are disposed first, so repeated refreshes do not stack duplicate note
		// panels.
		disposeChildren(view.getPnlNotesHolder());
		Element alertElemInboxNotesList = YRCXmlUtils.getChildElement(alertElem, "InboxNotesList");

		Element alertElemAuditNotesList = YRCXmlUtils.getChildElement(alertElem, "InboxAuditList");


		// Merges notes and audit records into one new InboxAuditNotesList, which the audit note
		// composite displays.
		eAuditNoteslist = YRCXmlUtils.createDocument("InboxAuditNotesList")
		.getDocumentElement();

		@SuppressWarnings("unchecked")
		Iterator iterInboxNotes = YRCXmlUtils.getChildren(alertElemInboxNotesList);
		while (iterInboxNotes.hasNext()) {
			Element itemNotesElem = (Element) iterInboxNotes.next();
			// Notes carry their time in ContactTime; copying it to Createts lets notes and audit
			// records sort on one attribute.
			itemNotesElem.setAttribute("Createts", itemNotesElem.getAttribute("ContactTime")); //Setting ContactTime in Createts attribute for sorting

			eAuditNotes = YRCXmlUtils.createDocument("InboxAuditNote")
			.getDocumentElement();
			// Each note's attributes are copied into a fresh InboxAuditNote element before import,
			// so the note element itself is not moved out of the alert.
			YCDXMLUtils.setAttributes(itemNotesElem, eAuditNotes);
			YRCXmlUtils.importElement(eAuditNoteslist, eAuditNotes);
			YRCXmlUtils.sortChildren(alertElem, new String[]{"Createts"}, false);
		}
		@SuppressWarnings("unchecked")
		Iterator iterInboxAudit = YRCXmlUtils.getChildren(alertElemAuditNotesList);
		while (iterInboxAudit.hasNext()) {
			Element itemAuditElem = (Element) iterInboxAudit.next();
			eAuditNotes = YRCXmlUtils.createDocument("InboxAuditNote").getDocumentElement();
			YCDXMLUtils.setAttributes(itemAuditElem, eAuditNotes);
			// Audit records are imported as they are; they already carry Createts.
			YRCXmlUtils.importElement(eAuditNoteslist, itemAuditElem);
		}
		// Sorts the merged list on Createts so notes and audit records interleave by time.
		YRCXmlUtils.sortChildren(eAuditNoteslist, new String[]{"Createts"}, false);



		String sEnterprise = "DEFAULT";
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		Composite auditNoteHolder = new YCDAlertAuditNoteComposite(pnlNotesHolder, SWT.NONE, eAuditNoteslist,
				sEnterprise,queue);
		auditNoteHolder.setLayoutData(gridData);
		// The scrolled composite's minimum size follows the new composite's preferred size, so
		// scrollbars appear when the notes outgrow the view.
		view.getScrolledComposite().setMinSize(auditNoteHolder.computeSize(SWT.DEFAULT,SWT.DEFAULT, true));
		auditNoteHolder.setData("name", "auditNoteHolder");
		// Binds the new controls so they join the page's control map.
		addAndBindNewControl(view.getPnlNotesHolder());

		view.getPnlNotesHolder().layout(true,true);
		view.pnlBottom.layout(true,true);
	}

	/**
	 * @param alertElem
	 */
	private void loadAlertTypeSpecificPanel(Element alertElem) {
		// Sends the alert's ExceptionType to getExceptionTypeList; the result is handled by
		// createAlertTypePanel.
		String exceptionType = alertElem.getAttribute("ExceptionType");
		Element exceptionTypeElement = YRCXmlUtils.createDocument("ExceptionType").getDocumentElement();
		exceptionTypeElement.setAttribute("ExceptionType",exceptionType);
		YRCApiContext apiContext = new YRCApiContext();
		apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard");
		apiContext.setApiName("getExceptionTypeList");
		apiContext.setInputXml(exceptionTypeElement.getOwnerDocument());
		callApi(apiContext, this);
	}

	public Element getAlertDetails() {
		return getModel(YCDAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE);
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	public void save() {
		// alertStatusCombo hides the save button for closed alerts, so a closed alert is never
		// sent to changeException.
		if (!getControl("buttonSave").isVisible())
			return;
		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeException");
		context.setInputXml(getChangeExceptionInput());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard");
		callApi(context);
	}

	private Document getChangeExceptionInput() {
		// The Inbox target model holds the user's edits; the InboxKey is taken from the alert
		// model so the change applies to this alert.
		Element input = (Element) getTargetModel("Inbox");
		formatFollowupDate(input);
		input.setAttribute("InboxKey", getModel(YCDAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE)
				.getAttribute("InboxKey"));
		return input.getOwnerDocument();
	}
	private void formatFollowupDate(Element input) {
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(input, "FollowupDate"))){
			return;
		}else{
			// Keeps the part before the first 'T' and appends end of day, so "<date>T10:15:00"
			// becomes "<date>T23:59:59"; a value with no 'T' has the suffix added to the whole
			// string.
			String[] tmpDate = input.getAttribute("FollowupDate").split("T");
			tmpDate[0] = tmpDate[0] + "T23:59:59";
			input.setAttribute("FollowupDate", tmpDate[0]);
		}
	}

	public String getAlertNoteText(Element inboxAuditElem) {

		// Children are sorted by InboxAuditKey first; the text itself is built only from the
		// element's own attributes.
		YRCXmlUtils.sortChildren(inboxAuditElem, new String [] {"InboxAuditKey"}, true);

		String value = "";
		String time = YRCDateTimeUtils.getFormattedDateTime(YRCXmlUtils.getDateTimeAttribute(inboxAuditElem, "Createts", false),false);

		// A status change wins: CHANGED_STATUS with two non-empty, different statuses gives "from,
		// to, time".
		if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromStatus"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToStatus"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromStatus"), inboxAuditElem
						.getAttribute("ToStatus"))
						&& "CHANGED_STATUS".equals(inboxAuditElem.getAttribute("TransactionType"))) {
			String fromStatus = inboxAuditElem.getAttribute("FromStatus");
			String toStatus = inboxAuditElem.getAttribute("ToStatus");

			value = YRCPlatformUI.getFormattedString(
					"InboxAudit_StatusChange_Display_Format", new String[] {fromStatus, toStatus, time});
		} else if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromQueueKey"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToQueueKey"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromQueueKey"), inboxAuditElem
						.getAttribute("ToQueueKey"))
						&& "ASSIGNED".equals(inboxAuditElem.getAttribute("TransactionType"))
								&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromUserid"))
								&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToUserid"))
								&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromUserid"), inboxAuditElem
										.getAttribute("ToUserid"))) {
			String fromQueueKey = inboxAuditElem.getAttribute("FromQueueKey");
			String toQueueKey = inboxAuditElem.getAttribute("ToQueueKey");
			fromQueueKey = getQueueId(fromQueueKey);
			toQueueKey = getQueueId(toQueueKey);
			String fromUserId = inboxAuditElem.getAttribute("FromUserid");
			String toUserId = inboxAuditElem.getAttribute("ToUserid");

			value = YRCPlatformUI.getFormattedString(
					"InboxAudit_UserChange_QueueChange_Display_Format", new String[] {fromQueueKey, toQueueKey, fromUserId, toUserId, time});
		}
		else if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromQueueKey"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToQueueKey"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromQueueKey"), inboxAuditElem
						.getAttribute("ToQueueKey"))
						&& "ASSIGNED".equals(inboxAuditElem.getAttribute("TransactionType"))) {
			String fromQueueKey = inboxAuditElem.getAttribute("FromQueueKey");
			String toQueueKey = inboxAuditElem.getAttribute("ToQueueKey");
			fromQueueKey = getQueueId(fromQueueKey);
			toQueueKey = getQueueId(toQueueKey);

			value = YRCPlatformUI.getFormattedString(
					"InboxAudit_QueueChange_Display_Format", new String[] {fromQueueKey, toQueueKey, time});
		} else if (!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromUserid"))
				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToUserid"))
				&& !YRCPlatformUI.equals(inboxAuditElem.getAttribute("FromUserid"), inboxAuditElem
						.getAttribute("ToUserid")) && "ASSIGNED".equals(inboxAuditElem.getAttribute("TransactionType"))) {
			String fromUserId = inboxAuditElem.getAttribute("FromUserid");
			String toUserId = inboxAuditElem.getAttribute("ToUserid");

			value = YRCPlatformUI.getFormattedString(
					"InboxAudit_UserChange_Display_Format", new String[] {fromUserId, toUserId, time});

		}
		// Empty when no branch matches, for example an ASSIGNED record whose from and to values
		// are equal.
		return value;
	}


	public void handleAlertNoteLinkSelected() {
		// Adding a note is allowed only while the link exists, is visible and is enabled; closed
		// alerts hide it.
		if(YRCPlatformUI.isVoid(getControl("linkAddNotes")))
			return;
		if (!getControl("linkAddNotes").isVisible()
				|| !getControl("linkAddNotes").isEnabled()) {
			return;
		}

		boolean hasAssociatedOrder = !YRCPlatformUI.isVoid(sOrderHeaderKey);
		// The order flag lets the note dialog offer saving the note on the order as well.
		YCDCreateAlertNoteComposite alertNotePanel = new YCDCreateAlertNoteComposite(YRCPlatformUI.getShell(), 0,null,
				"Alert_Details", hasAssociatedOrder);
		YRCDialog dialog = new YRCDialog(alertNotePanel, 700, 275,
				"Add_Notes_For_The_Alert", "ApplicationTitleImage");
		// The dialog is modal, so the target element read next reflects what the user entered or a
		// cancel.
		dialog.open();
		inboxNoteElement  = alertNotePanel
		.getBehavior().getTargetElement();
		// A void result means the dialog was closed without a note, so nothing is saved.
		if (YRCPlatformUI.isVoid(inboxNoteElement)) {
			return;
		}

		inboxNotesList = YRCXmlUtils.createDocument("InboxNotesList")
		.getDocumentElement();
		YRCXmlUtils.importElement(inboxNotesList, inboxNoteElement);
		changeAlertDetails();
		

	}



	private void changeAlertDetails() {
		// SaveOnOrder decides whether the note is also written to the order through changeOrder in
		// the same call.
		String saveOnOrder= "N";
		if (!YRCPlatformUI.isVoid(inboxNoteElement)) {
			saveOnOrder = inboxNoteElement.getAttribute("SaveOnOrder");
		}
		if (!YRCPlatformUI.isVoid(inboxNoteElement) && "Y".equals(saveOnOrder)) {
			Element e = getChangeExceptionInputforNotes(inboxNotesList);
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard");
			String[] apiNames = new String[]{"changeException", "changeOrder"};
			Document[] inputXMLs = new Document[2];
			context.setUserData("IsForNotes", "Y");
			inputXMLs[0] = e.getOwnerDocument();
			inputXMLs[1] = getChangeOrderAPIInput().getOwnerDocument();
			context.setInputXmls(inputXMLs);
			context.setApiNames(apiNames);
			// Both calls share one context; handleApiCompletion routes on the first name,
			// changeException, so the refresh runs once.
			callApi(context,this);

		} else {
			Element e = getChangeExceptionInputforNotes(inboxNotesList);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("changeException");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard");
				
			context.setInputXml( e.getOwnerDocument());
			context.setUserData("IsForNotes", "Y");
			callApi(context);

		}

	}

	/**
	 * Method:getChangeExceptionInputforNotes
	 * 
	 * @param inboxNoteElement
	 * @return InboxDets
	 */
	private Element getChangeExceptionInputforNotes(Element inboxNoteElement) {
		// Wraps the given element under a new Inbox element carrying the alert's InboxKey, the
		// input shape changeException expects for notes.
		Element input = YRCXmlUtils.createDocument("Inbox")
		.getDocumentElement();
		input.setAttribute("InboxKey", getModel(YCDAlertDetailPage1.EXCEPTION_DETAILS_SOURCE_NAME_SPACE)
				.getAttribute("InboxKey"));
		YRCXmlUtils.importElement(input, inboxNoteElement);
		return input;
	}

	/**
	 * Method:getChangeOrderAPIInput
	 * 
	 * @return OrderInput
	 */
	private Element getChangeOrderAPIInput() {
		// Copies the note's attributes into an Order/Notes/Note structure keyed by the stored
		// OrderHeaderKey and OrderNo.
		Element noteElement = YRCXmlUtils.createDocument("Note")
		.getDocumentElement();
		YCDXMLUtils.setAttributes(inboxNoteElement, noteElement);
		Element orderElement = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		orderElement.setAttribute("OrderNo", sOrderNo);
		Element notesElement = YRCXmlUtils
		.createChild(orderElement, "Notes");
		YRCXmlUtils.importElement(notesElement, noteElement);
		return orderElement;
	}

	private void disposeChildren(Composite pnl) {
		// Null-safe; children already disposed are skipped, so calling it twice on one panel does
		// no harm.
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
	public void initPage() {
		// Starts the asynchronous chain; the visible content arrives later through
		// handleApiCompletion.
		loadData(inputElem);
		view.getRootPanel().layout(true);
		view.addGradientHeaderForNotesPanel();
	}


	public boolean closeButtonAction() {
		if(view.getWizBehavior() instanceof YCDAlertDetailWizardBehavior){
			// The editor is matched on InboxKey with a task id that depends on the wizard type;
			// any other wizard type returns false without closing.
			return YRCPlatformUI.closeEditor(new YRCEditorInput(inputElem,
				new String[] { "InboxKey" }, "YCD_ALERT_DETAIL"),
				"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",true);
		}else if(view.getWizBehavior() instanceof YCDGetNextAlertWizardBehavior){
			return YRCPlatformUI.closeEditor(new YRCEditorInput(inputElem,
					new String[] { "InboxKey" }, "YCD_GET_NEXT_ALERT"), 
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",true);
		}
		return false;
	}

	public Composite getAlertTypePnl() {
		return alertTypePanel;
	}

	public void openOrder(){
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey",sOrderHeaderKey);
		orderElement.setAttribute("DocumentType",sDocumentType);
		orderElement.setAttribute("OrderNo",sOrderNo);
		
		// Sales orders open in order entry when draft, since draft orders still need
		// EnterpriseCode, and otherwise in the order summary editor.
		if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getSalesOrderDocumentType(), sDocumentType)){

			if(isDraftOrder){
				orderElement.setAttribute("EnterpriseCode",enterpriseCode);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", new YRCEditorInput(orderElement,
						new String [] {"OrderHeaderKey"},"YCD_TASK_ORDER_ENTRY"));
			}else
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",new YRCEditorInput(orderElement,
						YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_VIEW_ORDER_SUMMARY")); 
		}
		else if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReturnOrderDocumentType(), sDocumentType)){
			// Return orders open in the return editor after the return key is prepared; any other
			// document type opens nothing.
			YCDEditorInput editorInput = new YCDEditorInput(orderElement,
					YCDEditorStore.getReturnEditorComparisonAttrs(),"YCD_TASK_RETURN_SUMMARY");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",YCDEditorInputUtils.prepareReturnKeyAndRestore(editorInput));
		}

	}

	/*
	 * 
	 * Binding for Labels Below
	 */

	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElem){

		// Formats the alert's first and last raised timestamps for the two date labels; any other
		// control gets an empty string.
		if(controlName.equals("txtFirstRaisedOn")){
			return YCDDateTimeUtils.getClientFormattedDateTime(YRCXmlUtils.getDateTimeAttribute(modelElem, "GeneratedOn", false));
		}else if(controlName.equals("txtLastRaisedOn")){
			return YCDDateTimeUtils.getClientFormattedDateTime(YRCXmlUtils.getDateTimeAttribute(modelElem, "LastOccurredOn", false));
		}
		else return "";
	}

	public void paintControl(PaintEvent e, String controlName) {
		// Painting for every control is delegated to the shared panel painter; the control name is
		// not used.
		YCDScreenPanelUtils.paintControl(e);
	}
	/**
	 * Set by other code so the next updateView skips the getExceptionTypeList call and keeps the
	 * resolution panel already built.
	 */
	public void setRefreshCallRequired(boolean isRefreshCall){
		this.isRefreshCallRequired = isRefreshCall;
	}
	public boolean isRefreshCall() {
		return isRefreshCallRequired;
	}
}
