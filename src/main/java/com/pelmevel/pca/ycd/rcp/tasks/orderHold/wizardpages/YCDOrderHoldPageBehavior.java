/*
 * Drives a wizard page that lists an order's unresolved holds and lets the user resolve the ones
 * their user groups may resolve. Work runs as a chain of API calls, each started from the
 * completion of the one before: getHoldTypeList, then getSalesOrderDetails, then getExceptionList,
 * which links each hold to its alert. Fields filled at one step are read at later steps: the
 * user's group ids, the hold-type map keyed by HoldType, the order element and the inbox map.
 * Confirming sends the checked holds to changeOrder with status 1300, and a successful change, or
 * closing, reopens the editor chosen by the calling screen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderHoldPageBehavior extends YCDWizardPageBehavior {

	/**
	 * Editor input passed in by the page; the constructor casts it to YRCEditorInput, so any other
	 * type fails there.
	 */
	private Object editorInput;

	/**
	 * Order XML from the editor input; the source for the enterprise, header key and document
	 * type, and the editor input used when closing.
	 */
	private Element inputElement;

	private String enterpriseCode;

	private String sOrderHeaderKey;

	private String orderDocumentType;

	/**
	 * Order line key supplied by the page; when set, the page works on one line, which changes
	 * column visibility and how a blocked line disables confirming.
	 */
	private String sOrderLineKey;

	/**
	 * Ids of every user group the current user belongs to, not just those with resolve rights;
	 * setHoldElement checks each hold type's RESOLVE groups against this list.
	 */
	private ArrayList usergroupsThatcanResolveTheHold = new ArrayList();

	/**
	 * HoldType code to hold-type element from getHoldTypeList; ApplyAlertDetails reads description
	 * and resolvability from it. A repeated HoldType keeps the last element.
	 */
	private HashMap holdListMap = new HashMap();

	/**
	 * InboxKey to Inbox element, filled by ApplyAlertDetails and read by openDetailsForAlert.
	 */
	private HashMap inboxMap = new HashMap();

	/**
	 * Target model read at confirm time and reshaped into the changeOrder input.
	 */
	private Element modelOrderHold;

	private Element tgtModelOrderHoldTypes;

	/**
	 * Live NodeList of OrderHoldType under the target's OrderHoldTypes; because it is live, its
	 * length after reshaping counts only the header-level holds still present.
	 */
	private NodeList tgtModelOrderHoldType;

	private YCDOrderHoldPage parent;

	/**
	 * Output of getSalesOrderDetails; the header and line modification checks and the line summary
	 * editor input rely on it being set first.
	 */
	private Element salesOrderElement;

	/**
	 * Order element prepared for notes; set only when the order has an unresolved hold, and read
	 * by getNoteText.
	 */
	private Element orderElement;

	/**
	 * Form id of the screen that opened this page; closing and a successful changeOrder compare it
	 * to decide which editor to reopen.
	 */
	private String callingScreen = "";

	/**
	 * Cleared only when the order-wide line check finds a line with an active hold that blocks
	 * modification, and never set back to true.
	 */
	private boolean isLineLevelModificationAllowed =true;

	public YCDOrderHoldPageBehavior(final Composite ownerComposite,
			final String formId, final Object inputObject,
			final String callingForm) {
		// The owner composite must be a YCDOrderHoldPage, since the cast below fails otherwise.
		super(ownerComposite);
		parent = (YCDOrderHoldPage) ownerComposite;
		editorInput = inputObject;
		callingScreen = callingForm;
		final YRCEditorInput input = (YRCEditorInput) editorInput;
		inputElement = input.getXml();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		sOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		orderDocumentType = inputElement.getAttribute("DocumentType");
		sOrderLineKey = parent.getLineKey();
		// With a single line in focus every hold shown relates to that line, so the applies-to
		// column is hidden from the start.
		if (!YRCPlatformUI.isVoid(sOrderLineKey)) {
			hideAppliesToColumn(true);
		}
	}

	@Override
	public void initPage() {
		// Starts the API chain; all later page state comes from the completions it sets off.
		setUserGroupHoldTypeDetails();
	}

	public void setUserGroupHoldTypeDetails() {
		Element e = YRCPlatformUI.getUserElement();
		NodeList userGroups = e.getElementsByTagName("UserGroup");
		// Collects every UsergroupId under the user element, wherever it is nested, since
		// getElementsByTagName searches all descendants.
		for (int i = 0; i < userGroups.getLength(); i++) {
			Element usergroup = (Element) userGroups.item(i);
			String UsergroupId = usergroup.getAttribute("UsergroupId");
			usergroupsThatcanResolveTheHold.add(UsergroupId);
		}
		// The hold-type list must be fetched before order details, because resolvability per hold
		// type is needed when holds are shown.
		createInputForHoldTypeAndCallAPI();
	}

	private void callgetSalesOrderDetails() {
		// This local element is built but not used in the call; the input comes from
		// YCDInputXMLUtils with HOLD_TYPE as both header and line modification type.
		final Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		final ArrayList<String> modificationType = new ArrayList<String>();
		final ArrayList<String> lineModificationType = new ArrayList<String>();
		// Asks for the HOLD_TYPE modification rule at header and line level, which the
		// modification checks later read as ModificationAllowed.
		modificationType.add("HOLD_TYPE");
		lineModificationType.add("HOLD_TYPE");
		orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		final YRCApiContext context = new YRCApiContext();
		context.setApiName("getSalesOrderDetails");

		context.setInputXml(YCDInputXMLUtils
				.getCompleteOrderDetailsInputWithModificationType(
						sOrderHeaderKey, modificationType, lineModificationType));

		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");
		callApi(context);
	}

	private void createInputForHoldTypeAndCallAPI() {
		final Element orderHoldElement = YRCXmlUtils.createDocument("HoldType")
				.getDocumentElement();
		// Hold types are looked up for the order's enterprise and document type, as read in the
		// constructor.
		orderHoldElement.setAttribute("CallingOrganizationCode",
				enterpriseCode);
		orderHoldElement.setAttribute("DocumentType", orderDocumentType);
		final YRCApiContext context = new YRCApiContext();
		context.setApiName("getHoldTypeList");
		context.setInputXml(orderHoldElement.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");
		callApi(context);
	}

	/**
	 * This method is called for handling the APIs completion
	 * 
	 * @param ctx
	 *            YRCApiContext
	 */

	public void handleApiCompletion(YRCApiContext ctx) {
		// Dispatches only when the base class has not already handled the result and the invoke
		// status is positive; anything else is only traced.
		if (!super.handleBaseApiCompletion(ctx, true)
				&& (ctx.getInvokeAPIStatus() > 0)) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getHoldTypeList")) {
				// Next step: fills the hold-type map and then requests order details.
				setHoldElement(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getSalesOrderDetails")) {
				// Must run before the checks below, because it sets salesOrderElement, which
				// showOrHideWarningColumn passes to the header check.
				setOrderHoldElement(ctx);
				checkHeaderLevelModifications(ctx.getOutputXml()
						.getDocumentElement());
				checkLineLevelModifications(ctx.getOutputXml()
						.getDocumentElement());
				parent.getRootPanel().setVisible(true);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getExceptionList")) {
				// Last step of loading: annotates holds with alerts and sets the table model.
				ApplyAlertDetails(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")) {
				setMessageOnSuccessfulRemovalOfHolds();
				closeThePage(ctx);
			}
		} else {
			YRCPlatformUI.trace("Api failed");
		}
		// The page may be disposed after changeOrder reopens another editor, so focus is set only
		// while it still exists.
		if (!parent.isDisposed()) {
			YCDUIUtils.setFocusOnFirstEditableField(parent
					.getCheckBoxComposite());
		}
	}

	/**
	 * Returns false as soon as any Modification child has ModificationAllowed N; the result also
	 * sets the error composite, the check-all box, the confirm button and the notes state, so
	 * every call repeats these UI effects.
	 */
	protected boolean checkHeaderLevelModifications(final Element orderElement) {
		boolean isModificationAllowed = true;
		final Element modificationsElem = YRCXmlUtils.getChildElement(
				orderElement, "Modifications");
		Iterator it = YRCXmlUtils.getChildren(modificationsElem);
		while (it.hasNext()) {
			Element modificationElement = (Element) it.next();
			String modificationAllowed = modificationElement
					.getAttribute("ModificationAllowed");
			if (YRCPlatformUI.equals(modificationAllowed, "N")) {
				isModificationAllowed = false;
				break;
			}

		}
		hideOrShowWarningLabel(isModificationAllowed);
		enableOrDisableCheckBox(isModificationAllowed);
		// When blocked, confirming is hidden and notes are put in their disabled state; when
		// allowed, confirm is shown again.
		if (!isModificationAllowed) {
			showConfirmButton(false);
			parent.setNotesOnCheckBoxDisabled();

		}else {
			showConfirmButton(true);
		}
		return isModificationAllowed;
	}

	private void enableOrDisableCheckBox(boolean isModificationAllowed) {
		parent.getCheckAllCheckBox().setEnabled(isModificationAllowed);

	}

	private void hideOrShowWarningLabel(boolean isModificationAllowed) {
		if (!isModificationAllowed) {
			hideOrShowControl("compositeError", true);
		} else {
			hideOrShowControl("compositeError", false);
		}
	}

	/**
	 * A header-level hold, with no OrderLineKey, needs only the header check; a line hold needs
	 * both, and the header check runs first so a blocked header returns false without checking the
	 * line.
	 */
	protected boolean determineModificationAllowedOrNot(final Element element) {
		boolean isAllowed = true;
		String orderLineKey = element.getAttribute("OrderLineKey");
		if (YRCPlatformUI.isVoid(orderLineKey)) {
			isAllowed = checkHeaderLevelModifications(salesOrderElement);
		} else {
			if (!YRCPlatformUI.isVoid(orderLineKey)) {
				if (checkHeaderLevelModifications(salesOrderElement)) {
					isAllowed = checkLineLevelModifications(salesOrderElement,
							orderLineKey);
				} else {
					isAllowed = false;
				}

			}
		}
		return isAllowed;
	}

	/**
	 * Order-wide line check: scans lines, skipping ItemGroupCode DS, and stops at the first line
	 * that has an active hold and a Modification with ModificationAllowed N. The local flag
	 * shadows the field, and the field is written only on that stop.
	 */
	protected  void checkLineLevelModifications(Element orderElement) {
		boolean isLineLevelModificationAllowed = true;
        boolean isHoldTypeElementPresent = true;
		final Element orderLinesElement = YRCXmlUtils.getChildElement(
				orderElement, "OrderLines");
		for (Iterator i = YRCXmlUtils.getChildren(orderLinesElement); i
				.hasNext();) {
			Element orderLineElement = (Element) i.next();
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLineElement, "ItemGroupCode"), "DS")) continue;
			// Lines whose holds all have status 1300 are not checked for modification rights.
			isHoldTypeElementPresent = checkHoldTypeElementPresent(orderLineElement);
			if (isHoldTypeElementPresent) {
				final Element modificationsElement = YRCXmlUtils
						.getChildElement(orderLineElement, "Modifications");
				Iterator it = YRCXmlUtils.getChildren(modificationsElement);
				while (it.hasNext()) {
					Element modificationElement = (Element) it.next();
					String modificationAllowed = modificationElement
							.getAttribute("ModificationAllowed");
					if (YRCPlatformUI.equals(modificationAllowed, "N")) {
						isLineLevelModificationAllowed = false;
						break;
					}
				}
			}
			// Only a blocked line that also carries an active hold ends the scan; a blocked line
			// without one is passed over.
			if (isHoldTypeElementPresent && !isLineLevelModificationAllowed) { this.isLineLevelModificationAllowed = isLineLevelModificationAllowed;
		        break; 
			}
		}
		
		// isHoldTypeElementPresent here is the value from the last line examined, either the
		// blocking line or the final line scanned.
		showOrHideWarningColumn(isLineLevelModificationAllowed,isHoldTypeElementPresent);
		 // A blocked line disables confirming only when the page is opened for a single line;
		 // otherwise confirm and check-all follow the header check.
		 if (!isLineLevelModificationAllowed && !YRCPlatformUI.isVoid(sOrderLineKey)) 
			{
				showConfirmButton(false);
				parent.setNotesOnCheckBoxDisabled();
				parent.getCheckAllCheckBox().setEnabled(false);
			} else if (checkHeaderLevelModifications(orderElement)) {
				showConfirmButton(true);
				parent.getCheckAllCheckBox().setEnabled(true);
			}
	}

	/**
	 * Checks the Modifications of the one line matching orderLineKey, skipping DS lines, and
	 * returns false if any rule there is N. No match returns true.
	 */
	protected boolean checkLineLevelModifications(final Element orderElement,
			String orderLineKey) {
		boolean isLineLevelModificationAllowed = true;
		final Element orderLinesElement = YRCXmlUtils.getChildElement(
				orderElement, "OrderLines");
		for (Iterator i = YRCXmlUtils.getChildren(orderLinesElement); i
				.hasNext();) {
		 Element orderLineElement = (Element) i.next();
		 if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLineElement, "ItemGroupCode"), "DS"))  continue;
		 if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLineElement,
					"OrderLineKey"), orderLineKey)) {
			final Element modificationsElement = YRCXmlUtils
					.getChildElement(orderLineElement, "Modifications");
			Iterator it = YRCXmlUtils.getChildren(modificationsElement);
			while (it.hasNext()) {
				Element modificationElement = (Element) it.next();
				String modificationAllowed = modificationElement
						.getAttribute("ModificationAllowed");
				if (YRCPlatformUI.equals(modificationAllowed, "N")) {
					isLineLevelModificationAllowed = false;
					break;
				}
			}

			break;
		}
	}
				// The warning column follows the field set by the order-wide check, while the
				// value returned is for the given line only.
				showOrHideWarningColumn(this.isLineLevelModificationAllowed,true);
				return isLineLevelModificationAllowed;
	}

	/**
	 * True when the line has at least one OrderHoldType whose Status is not 1300, the status this
	 * page writes when resolving a hold; an empty or missing hold list gives false.
	 */
	private boolean checkHoldTypeElementPresent(
			final Element orderLineElement) {
		boolean isNotVoid = false;
		Element holdTypes =	YRCXmlUtils.getChildElement(orderLineElement, "OrderHoldTypes");
		for (Iterator i = YRCXmlUtils.getChildren(holdTypes); i.hasNext();) {
			Element holdType = (Element) i.next();
			if(!"1300".equals(holdType.getAttribute("Status"))) {
				isNotVoid = true;
				break;
			}
		}
		return isNotVoid; 		
	}
	private void showOrHideWarningColumn(
			boolean isLineLevelModificationAllowed,boolean isHoldTypeElementPresent ) {
		final Table tblOrderHold = parent.getHoldTable();
		// The warning column, column 0, appears at width 35 only when a line with an active hold
		// is blocked while the header still allows modification.
		if (!isLineLevelModificationAllowed && isHoldTypeElementPresent && checkHeaderLevelModifications(salesOrderElement)) {
			showTableClm(tblOrderHold, 0, 6, 35, true);
		} else {
			hideTableClm(tblOrderHold, 0, 6, true);
			// On GTK the hidden column is given width 1 after hiding, instead of staying at
			// whatever width hideTableClm leaves.
			if (isLinux()) {
				TableColumn tblClmWarning = tblOrderHold.getColumn(0);
				tblClmWarning.setWidth(1);
			}
		}
	}

	/**
	 * This method is to Identify whether the current platform is linux
	 * 
	 * @return true if the current platform is linux else false
	 */
	public boolean isLinux() {
		// SWT reports gtk as the platform name for its GTK port.
		return ("gtk".equals(SWT.getPlatform()));
	}

	/**
	 * This method is called to close the page
	 * 
	 * @param ctx
	 *            YRCApiContext
	 */
	private void closeThePage(YRCApiContext ctx) {

		// Reopens the screen the user came from: return or order line summary, shipment query,
		// return summary, or by default the order summary.
		if (YRCPlatformUI.equals(callingScreen,
				"com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary")) {
			// Builds the input from salesOrderElement, so this branch needs getSalesOrderDetails
			// to have completed.
			Element lineSummaryEditorInput = createEditorInputforOrderLineSummary(sOrderLineKey);

			String documentType = YRCXmlUtils.getAttribute(
					lineSummaryEditorInput, "DocumentType");
			// Return orders open in the return editor; any other document type opens in the order
			// editor.
			if (YCDApplicationContext.getInstance()
					.getReturnOrderDocumentType().equals(documentType)) {

				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
								new YRCEditorInput(lineSummaryEditorInput,
										lineSummaryEditorInput,
										new String[] { "OrderHeaderKey" },
										"YCD_TASK_VIEW_RETURN_LINE_SUMMARY"));
			} else {

				YCDEditorInputUtils
						.openEditor(
								YCDEditorConstants.YCD_ORDER_EDITOR,
								new YRCEditorInput(
										lineSummaryEditorInput,
										lineSummaryEditorInput,
										new String[] { "OrderHeaderKey" },
										"YCD_TASK_VIEW_LINE_SUMMARY"));

			}
		} else if (YRCPlatformUI
				.equals(callingScreen,
						"com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking")) {
			// The shipment branch builds on the original editor input rather than the fetched
			// order details.
			Element lineSummaryEditorInput = YCDEditorInputUtils
					.makeOrderEditorInput(inputElement);
			final Element orderLineElement = YRCXmlUtils.createChild(
					lineSummaryEditorInput,
					"OrderLine");

			orderLineElement.setAttribute(
					"OrderLineKey",
					sOrderLineKey);
			YRCXmlUtils.importElement(lineSummaryEditorInput,
					orderLineElement);
			YCDEditorInputUtils
					.openEditor(
							YCDEditorConstants.YCD_ORDER_EDITOR,
							new YRCEditorInput(
									lineSummaryEditorInput,
									lineSummaryEditorInput,
									new String[] {

									"OrderHeaderKey" },
									"YCD_QUERY_SHIPMENT"));

		} else if (YRCPlatformUI.equals(callingScreen,
				YCDReturnOrderSummaryPage.FORM_ID)) {
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
							new YRCEditorInput(
									inputElement,
									YCDEditorStore
											.getOrderEditorComparisonAttrs(),
									"YCD_TASK_RETURN_SUMMARY"));
		} else {
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
							new YRCEditorInput(
									inputElement,
									new String[] { "OrderHeaderKey" },
									"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	/**
	 * This method is to create the Input xml for Order Line summary
	 * 
	 * @param selectedOrderLineKey
	 *            String
	 * @return Element
	 */
	private Element createEditorInputforOrderLineSummary(
			final String selectedOrderLineKey) {
		// Result is the order editor input made from the fetched order with one OrderLine child
		// carrying the line key, which makes the opened summary line-level.
		final Element lineSummaryEditorInput = YCDEditorInputUtils
				.makeOrderEditorInput(salesOrderElement);
		final Element orderLineElement = YRCXmlUtils.createChild(
				lineSummaryEditorInput, "OrderLine");
		orderLineElement.setAttribute("OrderLineKey",
				selectedOrderLineKey);
		return lineSummaryEditorInput;
	}

	private void setOrderHoldElement(YRCApiContext ctx) {
		// Builds one Inbox query for the order that excludes CLOSED alerts and ORs an
		// ExceptionType match for each hold whose Status is not 1300, while noting whether any
		// such hold is header-level or line-level.
		boolean isgetExceptionListApiCallNeeded = false;
		boolean headerHoldExist = false;
		boolean lineHoldExist = false;
		salesOrderElement = ctx.getOutputXml().getDocumentElement();
		NodeList HoldsNodeList = salesOrderElement
				.getElementsByTagName("OrderHoldType");
		final Element inbox = YRCXmlUtils.createDocument("Inbox")
				.getDocumentElement();
		inbox.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		inbox.setAttribute("StatusQryType", "NE");
		inbox.setAttribute("Status", "CLOSED");
		final Element complexQryElem = YRCXmlUtils.createChild(inbox,
				"ComplexQuery");
		final Element orElem = YRCXmlUtils.createChild(complexQryElem, "Or");
		for (int i = 0, len = HoldsNodeList.getLength(); i < len; i++) {
			final Element hold = (Element) HoldsNodeList.item(i);
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(YRCXmlUtils.getString(hold));
			}
			// Example: holds A (1300) and B (1100 on a line) add one Exp for B, set lineHoldExist,
			// and make the exception call needed.
			if (hold.getAttribute("Status").compareTo("1300") != 0) {
				isgetExceptionListApiCallNeeded = true;
				final Element expElem = YRCXmlUtils.createChild(orElem, "Exp");
				expElem.setAttribute("Name", "ExceptionType");
				expElem.setAttribute("QryType", "EQ");
				expElem.setAttribute("Value", hold.getAttribute("HoldType"));
				if (!YRCPlatformUI.isVoid(hold.getAttribute("OrderLineKey"))) {
					lineHoldExist = true;
				}else {
					headerHoldExist = true;
				}
			}
		}
        hideUnnesessaryColumns(headerHoldExist, lineHoldExist);
		// With no unresolved hold there is nothing to fetch alerts for, so the page switches to
		// its no-hold layout and the confirm action is disabled.
		if (isgetExceptionListApiCallNeeded) {
			setInputForNotes(salesOrderElement);
			callExceptionListApi(inbox.getOwnerDocument());
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction", true);
		} else {
			handleNoHoldOnTheOrder();
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction", false);
		}

	}

	/**
	 * Header holds only: applies-to and item columns both hide. Line holds only: applies-to hides
	 * and item stays. Both or neither: no column changes.
	 */
	private void hideUnnesessaryColumns(boolean headerHoldExists, boolean lineHoldExists) {
		if (headerHoldExists && !lineHoldExists) {
			hideAppliesToColumn(true);
			hideItemColumn(true);
		}else if(!headerHoldExists && lineHoldExists) {
			hideAppliesToColumn(true);
		}
		// Relayout so the hidden column widths take effect in the page.
		parent.layout(true,true);
	}
	
	/**
	 * This method prepares input for Notes for displaying
	 * 
	 * @param orderElement
	 *            Element
	 */
	private void setInputForNotes(final Element orderElement) {
		// Flags the order for notes and sets the note text from the Remove_Hold_On_Order_Note_Text
		// resource and type YCD_TASK_ORDER_HOLDS before the page builds its notes panel from it.
		this.orderElement = orderElement;
		final String noteTextForOrderHeaderNotes = YRCPlatformUI
				.getString("Remove_Hold_On_Order_Note_Text");
		orderElement.setAttribute("ShowNotes","Y");
		orderElement.setAttribute("NoteText", noteTextForOrderHeaderNotes);
		orderElement.setAttribute("NoteType", "YCD_TASK_ORDER_HOLDS");
		parent.createPanelOrderNotes(orderElement);

	}

	/**
	 * This method is used to get the note text
	 * 
	 * @return String
	 */
	public String getNoteText() {
		// Reads orderElement, which setInputForNotes sets only when the order has an unresolved
		// hold.
		return orderElement.hasAttribute("NoteText") ? orderElement
				.getAttribute("NoteText") : "";
	}

	/**
	 * This method is to call getExceptionList API
	 * 
	 * @param ownerDocument
	 *            Document
	 */
	private void callExceptionListApi(Document ownerDocument) {
		final YRCApiContext context = new YRCApiContext();
		// The input is the Inbox document built in setOrderHoldElement.
		context.setInputXml(ownerDocument);
		context.setApiName("getExceptionList");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");
		YRCPlatformUI.trace("calling exceptionlist api"
				+ YRCXmlUtils.getString(ownerDocument.getDocumentElement()));
		callApi(context);

	}

	private void handleNoHoldOnTheOrder() {
		// Hides the holds table and notes, disables and hides confirm, shows the no-hold label and
		// message, and clears the dirty flag so leaving the page does not prompt.
		hideOrShowControl(parent.getOrderHoldsComposite(), false);
		parent.changeLayoutOfHoldComposite();
		parent.getBtnConfirm().setEnabled(false);
		showConfirmButton(false);
		hideOrShowControl(parent.getCompositeOrderHoldNotes(), false);
		parent.setLabelMessage();
		setMessageNoHoldOnTheOrder();
		setDirty(false);

	}

	/**
	 * Marks each hold type with CanCurrentUserResolveTheHold: Y when all users may resolve it,
	 * otherwise Y only if one of its HoldTypeUserGroup entries with RESOLVE permission names a
	 * group the user is in, and N by default.
	 */
	private void setHoldElement(YRCApiContext ctx) {
		Element eOrderHold = (Element) ctx.getOutputXml().getDocumentElement();

		final Iterator itr = YRCXmlUtils.getChildren(eOrderHold);
		while (itr.hasNext()) {
			final Element eHoldList = (Element) itr.next();
			String holdType = eHoldList.getAttribute("HoldType");
			holdListMap.put(holdType, eHoldList);

			if (YRCPlatformUI.equals(eHoldList
					.getAttribute("CanAllUsersResolveHoldType"), "N")) {
				eHoldList.setAttribute("CanCurrentUserResolveTheHold", "N");
				Element holdTypeUserGrp = YRCXmlUtils.getChildElement(
						eHoldList, "HoldTypeUserGroupList");
				final NodeList holdTypeUserGrpList = holdTypeUserGrp
						.getElementsByTagName("HoldTypeUserGroup");
				// Stops at the first matching RESOLVE group; groups with other permissions never
				// grant resolving.
				for (int j = 0; j < holdTypeUserGrpList.getLength(); j++) {
					final Element eHoldTypeUserGroup = (Element) holdTypeUserGrpList
							.item(j);
					if (YRCPlatformUI.equals(eHoldTypeUserGroup
							.getAttribute("Permission"), "RESOLVE")) {
						String sUserGroupID = eHoldTypeUserGroup
								.getAttribute("UsergroupId");
						if (usergroupsThatcanResolveTheHold
								.contains(sUserGroupID)) {
							eHoldList.setAttribute(
									"CanCurrentUserResolveTheHold", "Y");
							break;
						}

					}

				}

			} else {
				eHoldList.setAttribute("CanCurrentUserResolveTheHold", "Y");

			}

		}
		// The map is filled before order details are requested, so the later alert step can read
		// it.
		callgetSalesOrderDetails();
		setModel("HoldTypeElement", eOrderHold);
	}

	/**
	 * The method is called to set the checked state of all the holds in the screen
	 * 
	 * @param string
	 */
	public void checkAllAction(String string) {
		// Sets Checked to the given value on every OrderHoldType in the current model, then stores
		// the element back as the model.
		final Element salesOrderElement = getModel("getSalesOrderDetails");
		final NodeList getSalesOrderHoldType = salesOrderElement
				.getElementsByTagName("OrderHoldType");
		for (int i = 0; i < getSalesOrderHoldType.getLength(); i++) {
			final Element getOrderHoldType = (Element) getSalesOrderHoldType
					.item(i);
			getOrderHoldType.setAttribute("Checked", string);
		}
		setModel("getSalesOrderDetails", salesOrderElement);

	}

	/**
	 * This method is used to get the target model details and callChangeOrder
	 * API
	 * 
	 */
	public void confirmPageAction() {
		// Confirming is ignored while the confirm button is hidden, which is how a blocked order
		// or no resolvable hold prevents changeOrder.
		if(!parent.getBtnConfirm().isVisible()) return;
		modelOrderHold = getTargetModel("OrderHold");
		Element eChangeOrderInputXml = prepareChangeOrderXML(modelOrderHold);
		// prepareChangeOrderXML returns null when nothing was selected, so the call is skipped.
		if (!YRCPlatformUI.isVoid(eChangeOrderInputXml)) {
			eChangeOrderInputXml.setAttribute("OrderHeaderKey",
					sOrderHeaderKey);
			callChangeOrderAPI(eChangeOrderInputXml);
		}
	}

	private Element prepareChangeOrderXML(Element modelOrderHold) {
		// Reshapes the target model into changeOrder input: each selectable, checked hold gets
		// Status 1300, and line-level ones move under their OrderLine; all other holds are
		// removed.
		tgtModelOrderHoldTypes = YRCXmlUtils.getChildElement(modelOrderHold,
				"OrderHoldTypes");
		tgtModelOrderHoldType = tgtModelOrderHoldTypes
				.getElementsByTagName("OrderHoldType");
		Element tgtModelOrderLines= YRCXmlUtils.getChildElement(modelOrderHold, "OrderLines");
		int numHoldsBeingResolved = 0;
		for (final Iterator itr = YRCXmlUtils.getChildren(tgtModelOrderHoldTypes); itr
				.hasNext();) {
			final Element tgtOrderHold = (Element) itr.next();
			// A hold counts as selected only when IsItSelectable is neither N nor empty and
			// Checked is not N.
			if (!YRCPlatformUI.equals(tgtOrderHold
					.getAttribute("IsItSelectable"), "N")
					&& !YRCPlatformUI.equals(tgtOrderHold
							.getAttribute("IsItSelectable"), "")
					&& !YRCPlatformUI.equals(tgtOrderHold
							.getAttribute("Checked"), "N")) {
				tgtOrderHold.setAttribute("Status", "1300");
				numHoldsBeingResolved++;
				String orderLineKey = tgtOrderHold.getAttribute("OrderLineKey");
				// Line holds must sit under the line, so OrderLines is created when missing and
				// holds for the same line share one OrderLine.
				if(!YRCPlatformUI.isVoid(orderLineKey)) {
					if(YRCPlatformUI.isVoid(tgtModelOrderLines)) {
						tgtModelOrderLines =  YRCXmlUtils.createChild(modelOrderHold, "OrderLines");
						
					}
					Element lineHoldTypes = YRCXmlUtils.getXPathElement(modelOrderHold, "Order/OrderLines/OrderLine[@OrderLineKey='"+orderLineKey+"']/OrderHoldTypes");
					if(YRCPlatformUI.isVoid(lineHoldTypes)) {
						Element line = YRCXmlUtils.createChild(tgtModelOrderLines, "OrderLine");
						line.setAttribute("OrderLineKey", orderLineKey);
						lineHoldTypes = YRCXmlUtils.createChild(line, "OrderHoldTypes");
					}
					// appendChild moves the hold, so it leaves the header-level OrderHoldTypes.
					lineHoldTypes.appendChild(tgtOrderHold);
				}
			}else {
				tgtModelOrderHoldTypes.removeChild(tgtOrderHold);
			}
		}
		// With nothing selected, the user sees an error and the CSR message explains that no hold
		// was resolved.
		if (numHoldsBeingResolved == 0) {
			setMessageOnNoHoldBeingSelected();
			YRCPlatformUI.showError("Error", "Please_select_atleast_one_hold");
			return null;
		}
		
		if (parent instanceof YCDOrderHoldPage) {
			final YCDOrderHoldPage page = parent;
			final Element notesModel = page.getNotesModel();
			if (notesModel != null) {
				// After the moves, the live list counts only header holds, so order-level notes
				// are added only when a header hold is being resolved; each line in OrderLines
				// also gets the notes.
				if(tgtModelOrderHoldType.getLength()!=0) {
					YRCXmlUtils.importElement(modelOrderHold,notesModel);
				}
				 for(Iterator iter = YRCXmlUtils.getChildren(tgtModelOrderLines); iter.hasNext();) {
					 Element line = (Element) iter.next();
					 YRCXmlUtils.importElement(line, notesModel);
				 }
				
			}
		}
		return modelOrderHold;

	}

	/**
	 * This method is to callChangeOrder API
	 * 
	 * @param targetmodelOrderHold
	 *            Element
	 */
	private void callChangeOrderAPI(final Element targetmodelOrderHold) {
		final YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context.setInputXml(targetmodelOrderHold.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");
		// setShowError(false) stops the API context from showing its own error dialog for
		// changeOrder.
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * This method is called to execute the close button action and close the
	 * current page
	 */
	public void closePageAction() {
		// Same routing as closeThePage, except that the shipment branch adds the OrderLine only
		// when a line key is set.
		if (YRCPlatformUI
				.equals(callingScreen,
						"com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary")) {
			Element lineSummaryEditorInput = createEditorInputforOrderLineSummary(sOrderLineKey);

			String documentType = YRCXmlUtils.getAttribute(
					lineSummaryEditorInput, "DocumentType");
			if (YCDApplicationContext.getInstance()
					.getReturnOrderDocumentType().equals(documentType)) {

				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
								new YRCEditorInput(lineSummaryEditorInput,
										lineSummaryEditorInput,
										new String[] { "OrderHeaderKey" },
										"YCD_TASK_VIEW_RETURN_LINE_SUMMARY"));
			} else {

				YCDEditorInputUtils
						.openEditor(
								YCDEditorConstants.YCD_ORDER_EDITOR,
								new YRCEditorInput(
										lineSummaryEditorInput,
										lineSummaryEditorInput,
										new String[] { "OrderHeaderKey" },
										"YCD_TASK_VIEW_LINE_SUMMARY"));

			}
		} else if (YRCPlatformUI
				.equals(callingScreen,
						"com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking")) {
			Element lineSummaryEditorInput = YCDEditorInputUtils
					.makeOrderEditorInput(inputElement);
			if (!YRCPlatformUI.isVoid(sOrderLineKey)) {
				final Element orderLineElement = YRCXmlUtils.createChild(
						lineSummaryEditorInput,
						"OrderLine");

				orderLineElement.setAttribute(
						"OrderLineKey",
						sOrderLineKey);
				YRCXmlUtils.importElement(lineSummaryEditorInput,
						orderLineElement);
			}
			YCDEditorInputUtils
					.openEditor(
							YCDEditorConstants.YCD_ORDER_EDITOR,
							new YRCEditorInput(
									lineSummaryEditorInput,
									lineSummaryEditorInput,
									new String[] {

									"OrderHeaderKey" },
									"YCD_QUERY_SHIPMENT"));

		} else if (YRCPlatformUI.equals(callingScreen,
				YCDReturnOrderSummaryPage.FORM_ID)) {
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
							new YRCEditorInput(
									inputElement,
									YCDEditorStore
											.getOrderEditorComparisonAttrs(),
									"YCD_TASK_RETURN_SUMMARY"));
		}

		else {
			YCDEditorInputUtils
					.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
							new YRCEditorInput(
									inputElement,
									new String[] { "OrderHeaderKey" },
									"YCD_TASK_VIEW_ORDER_SUMMARY"));

		}

	}

	/**
	 * The method is called to open the alert details
	 * 
	 * @param hold
	 *            Element
	 */
	public void openDetailsForAlert(Element hold) {
		// The hold's InboxKey was set by ApplyAlertDetails, and the same key indexes inboxMap to
		// find the alert's Inbox element.
		final String inboxKey = hold.getAttribute("InboxKey");
		final Element getExceptionDetailsElement = (Element) inboxMap
				.get(inboxKey);
		final YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(
				YRCXmlUtils.getCopy(getExceptionDetailsElement), 4, inboxKey);

		// Close an existing alert editor if open.
		YRCPlatformUI.closeEditor(alertEditorInput,
				"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
				alertEditorInput);
	}

	private void setMessageOnSuccessfulRemovalOfHolds() {
		// Each message helper sets a CSR and a customer message pair, but only when the wizard
		// behavior implements IYCDMessage.
		final String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_HOLD_RESOLVED");
		final String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	private void setMessageOnConfirm() {
		final String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");
		final String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_ORDER_ON_HOLD");

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	private void setMessagesOnNoSelectableHold() {
		final String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_NO_HOLD_IS_RESOLVABLE");
		final String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	private void setMessageNoHoldOnTheOrder() {
		final String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_NO_HOLD_ON_THE_ORDER");
		final String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	private void setMessageOnNoHoldBeingSelected() {
		final String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_NO_HOLD_WAS_RESOLVED_ON_THE_ORDER");
		final String custMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK");

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	/**
	 * The method is called to apply alert details
	 * 
	 * @param ctx
	 *            YRCApiContext
	 */
	private void ApplyAlertDetails(YRCApiContext ctx) {
		// For each unresolved hold, copies description and resolvability from the hold-type map,
		// unchecks it, and links it to a matching inbox alert; holds with status 1300 or
		// description Resolved are removed from the order.
		Element exceptionElem = ctx.getOutputXml().getDocumentElement();
		Element eInboxElem;
		boolean bCheckAllSelectable = false;
		NodeList e1 = salesOrderElement.getElementsByTagName("OrderHoldType");

		for (int i = 0; i < e1.getLength(); i++) {
			final Element eOrderHold = (Element) e1.item(i);
			if (!YRCPlatformUI.equals(eOrderHold.getAttribute("Status"),
					"1300")
					&& !YRCPlatformUI.equals(eOrderHold
							.getAttribute("StatusDescription"), "Resolved")) {
				String holdType = eOrderHold.getAttribute("HoldType");
				Element e = (Element) holdListMap.get(holdType);
				// Hold types missing from the map get no description, IsItSelectable or Checked,
				// so prepareChangeOrderXML treats them as not selectable.
				if (!YRCPlatformUI.isVoid(e)) {
					eOrderHold.setAttribute("HoldTypeDescription", e
							.getAttribute("HoldTypeDescription"));
					eOrderHold.setAttribute("IsItSelectable", e
							.getAttribute("CanCurrentUserResolveTheHold"));
					eOrderHold.setAttribute("Checked", "N");

					if (YRCPlatformUI.equals(YRCXmlUtils
							.getAttribute(e, "CanCurrentUserResolveTheHold"),
							"Y")) {
						bCheckAllSelectable = true;
					}

				}
				final String orderLine = eOrderHold
						.getAttribute("OrderLineKey");
				String xpath3 = "";
				// Example: header hold X matches /InboxList/Inbox[@ExceptionType="X"]; the same
				// type on line L1 also requires @OrderLineKey="L1", so alerts for other lines do
				// not match.
				if (YRCPlatformUI.isVoid(orderLine)) {
					xpath3 = "/InboxList/Inbox[@ExceptionType=\"" + holdType
							+ "\"]";
				} else {
					xpath3 = "/InboxList/Inbox[@ExceptionType=\"" + holdType
							+ "\" and @OrderLineKey=\"" + orderLine + "\"]";
				}
				eInboxElem = (Element) YRCXPathUtils.evaluate(exceptionElem,
						xpath3, XPathConstants.NODE);

				if (!YRCPlatformUI.isVoid(eInboxElem)) {
					String ExceptionKey = eInboxElem.getAttribute("InboxKey");
					eOrderHold.setAttribute("HasAlert", "Y");
					eOrderHold.setAttribute("InboxKey", ExceptionKey);
					inboxMap.put(ExceptionKey, eInboxElem);
				} else {
					eOrderHold.setAttribute("HasAlert", "N");
				}
			} else {
				// The node list is live, so step back after removing a hold
				eOrderHold.getParentNode().removeChild(eOrderHold);
				i--;
			}
		}
		// Check-all and confirm are enabled only if at least one remaining hold is resolvable by
		// this user.
		isCheckAllSelectable(bCheckAllSelectable, YRCXmlUtils
				.getCopy(salesOrderElement));
		// Loading the model marks nothing changed, so the page starts clean.
		setDirty(false);
	}

	/**
	 * Without a resolvable hold, check-all and confirm are disabled, confirm is hidden, and the
	 * no-resolvable-hold message and disabled notes are set; either way the model is set from the
	 * sales order.
	 */
	private void isCheckAllSelectable(boolean bSelect,
			Element elementSalesOrder) {
		if (!bSelect) {
			parent.getChkCheckAll().setEnabled(false);
			parent.getBtnConfirm().setEnabled(false);
			showConfirmButton(false);
			setMessagesOnNoSelectableHold();
			parent.setNotesOnCheckBoxDisabled();
			setModel("getSalesOrderDetails", elementSalesOrder);

		} else {
			parent.getChkCheckAll().setEnabled(true);

			setMessageOnConfirm();
			final Element e = YRCXmlUtils.getCopy(salesOrderElement);
			setModel("getSalesOrderDetails", e);
		}

	}

	/**
	 * This method is to get item element for line
	 * 
	 * @param lineKey
	 *            String
	 * @return Element
	 */
	public Element getItemElementForLine(String lineKey) {
		// Returns the first OrderLine in the current model whose key matches, or null when there
		// is no model or no match.
		Element salesOrderDetails = getModel("getSalesOrderDetails");
		if (!YRCPlatformUI.isVoid(salesOrderDetails)) {
			final NodeList nl = salesOrderDetails
					.getElementsByTagName("OrderLine");
			for (int i = 0; i < nl.getLength(); i++) {
				final Element line = (Element) nl.item(i);
				if (YRCPlatformUI.equals(line.getAttribute("OrderLineKey"),
						lineKey)) {
					return line;
				}
			}
		}
		return null;
	}

	/**
	 * This method returns the editor id of the Order editor
	 * 
	 * @return String
	 */
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	/**
	 * This method is used to hide or show the item column in the table
	 * 
	 * @param hide
	 *            boolean
	 */
	public void hideItemColumn(final boolean hide) {
		// The widths passed here, 150 for item and 70 for applies-to, are what a hidden column
		// gets back when shown.
		hideColumn("item", hide, 150);
	}

	/**
	 * This method is used to hide or show the applies-to column in the table
	 * 
	 * @param hide
	 *            boolean
	 */
	public void hideAppliesToColumn(final boolean hide) {
		hideColumn("tblClmAppliesTo", hide, 70);
	}

	/**
	 * This method is used to hide or show the column in the table
	 * 
	 * @param clmName
	 *            String
	 * @param hide
	 *            boolean
	 * @param width
	 *            int
	 */
	private void hideColumn(final String clmName, final boolean hide,
			final int width) {
		// Finds the column by its binding name and uses its index in the binding array as the
		// table column index.
		final YRCTableBindingData bindingData = (YRCTableBindingData) parent.tblOrderHold
				.getData("YRCTableBindingDefination");
		final YRCTblClmBindingData[] clmBinding = bindingData
				.getTblClmBindings();
		for (int i = 0; i < clmBinding.length; i++) {
			final String name = clmBinding[i].getName();
			if (YRCPlatformUI.equals(name, clmName)) {
				final int curWidth = parent.tblOrderHold.getColumn(i)
						.getWidth();
				// Width is the visible state: hide acts only on a column wider than 0, show only
				// on a column at width 0, so repeat calls do nothing. Example:
				// hideAppliesToColumn(false) on a hidden column restores width 70.
				if (hide && curWidth > 0) {
					hideTableClm(parent.tblOrderHold, i, 4, true);
				} else if (!hide && curWidth == 0) {
					showTableClm(parent.tblOrderHold, i, 3, width, true);
				}
				break;
			}
		}
	}

	/**
	 * Hides or shows confirm, lets the close button take the spare width when confirm is hidden,
	 * and sets the confirm action's enabled state to match.
	 */
	private void showConfirmButton(final boolean show) {
		hideOrShowControl(parent.getBtnConfirm(), show);
		((GridData) parent.getBtnClose().getLayoutData()).grabExcessHorizontalSpace = !show;
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction",
						show);
	}

}
