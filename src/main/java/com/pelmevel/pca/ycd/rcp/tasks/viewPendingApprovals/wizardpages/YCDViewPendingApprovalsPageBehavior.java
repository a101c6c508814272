/*
 * Drives the page that shows a quote's pending approvals and lets the current user approve or
 * reject it. getDocuments builds the getCompleteOrderDetails input from the order key and the user
 * ID. handleApiCompletion takes each returned order, fills the approvals table model and
 * mapApprovals, then sets the buttons, message panel, important notes and totals. handleApprove
 * and handleReject send recordOrderApproval (and, for a reject, changeOrder with the reason note)
 * followed by a fresh getCompleteOrderDetails through callApis, so one completion both sets the
 * wizard's CSR message and redraws the page. The flags buttonsDisplayed and messagePanelShrunk and
 * the remembered approval key persist across these refreshes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens.YCDRejectReasonScreen;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDViewPendingApprovalsPageBehavior extends YCDViewPendingApprovalsPageBaseBehavior implements IYCDUIChangeListener{
	/**
	 * The constructor casts this to YRCEditorInput and handleClose casts it to YRCXmlEditorInput,
	 * so callers must pass an XML editor input.
	 */
	private Object input; 
	private YCDViewPendingApprovalsPageHelper helper;
	private String formId;
	private String orderHeaderKey; 
	/**
	 * Maps each OrderApprovalKey to its OrderApproval element. Entries are added on every load and
	 * never removed here, so a refresh overwrites keys it sees again but keeps keys that no longer
	 * come back.
	 */
	public HashMap<String, Element> mapApprovals; 
	/**
	 * Key of the approval row chosen on the previous load; it starts null and lets a refresh
	 * reselect the same row.
	 */
	private String defaultorderapprovalkey; 
	/**
	 * Set once the current user's buttons have been enabled; every later load then disables
	 * approve and reject and their actions, even a load triggered by a notes change.
	 */
	private boolean buttonsDisplayed;
	private boolean messagePanelShrunk;
	
	public YCDViewPendingApprovalsPageBehavior (YCDViewPendingApprovalsPage parent, String formId, Object input, YCDViewPendingApprovalsPageHelper helper) {
		super (parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;

		// Read once here; every later request from this page uses this key.
		orderHeaderKey = ((YRCEditorInput)input).getXml().getAttribute("OrderHeaderKey");
		mapApprovals = new HashMap<String, Element>();
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base class gets first look at the context; only unhandled contexts with a positive
		// status reach the loop.
		boolean handled = handleBaseApiCompletion(ctx, true);

		if(!handled && ctx.getInvokeAPIStatus() > 0) {
			// Controls are touched below, and disposed SWT widgets throw, so results that arrive
			// after the page has closed are only traced.
			if (parent.isDisposed()) {					
				YRCPlatformUI.trace(formId + " page is disposed, ApiName "+ ctx.getApiName() + ",Exception : ");
				return;
			}
			// Names, inputs and outputs share one index, so a combined call such as
			// recordOrderApproval plus getCompleteOrderDetails is handled entry by entry in call
			// order.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				String apiName = ctx.getApiNames()[i];
				if(YRCPlatformUI.equals(apiName, "getCompleteOrderDetails")) 
				{
					Document outXml = ctx.getOutputXmls()[i];
					Element elemOrder = outXml.getDocumentElement();
					// This must run first, since it sets the Order model that the later steps and
					// the bindings read; the relayout at the end makes visibility and height
					// changes take effect.
					handleCompleteOrderDetails(elemOrder);
					handleButtons(elemOrder);
					handleMessagePanel(elemOrder);
					setImportantNotes(elemOrder);
					((YCDOrderTotalBreakdownPanel)parent.pnlQuoteTotal).getBehavior().setOrderDetails(elemOrder);
					hideOrShowControl(parent.pnlMain, true, false);
					parent.pnlMain.layout(true, true);
				} 
				else if(YRCPlatformUI.equals(apiName, "recordOrderApproval")){
					// The decision is read back from the request's Response element, not from the
					// API output.
					Element elemInput = ctx.getInputXmls()[i].getDocumentElement();
					Element elemResponse = YRCXmlUtils.getChildElement(elemInput, "Response", true);
					String approved = elemResponse.getAttribute("Approved");
					// Assumes the page is hosted in YCDViewPendingApprovalsWizard; any other
					// current page fails the cast.
					Composite wizard = YRCDesktopUI.getCurrentPage();
					
					// Only "Y" counts as approved; "N" or any other value shows the rejected
					// message.
					if(YRCPlatformUI.equals("Y", approved))
						((YCDViewPendingApprovalsWizard)wizard).getWizardBehavior().setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_QUOTE_APPROVED"));
					else
						((YCDViewPendingApprovalsWizard)wizard).getWizardBehavior().setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_QUOTE_Rejected"));
				}
					
			}
		}
		else {
			// Reached when the base class handled the context or the status is not positive;
			// either way only a trace is written here.
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "+ ctx.getApiName() + ",Exception : " , ctx.getException());
		}
	}

	/**
	 * Returns false, setting the message panel one way, when a hold of the configured approval
	 * type has a non-empty status that is neither rejected nor approved, e.g. "1100". Otherwise it
	 * sets the panel the other way and returns true.
	 */
	private boolean handleMessagePanel(Element elemOrder) {
		String value = getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		Iterator it = YRCXmlUtils.getChildren(
				YRCXmlUtils.getChildElement(elemOrder, "OrderHoldTypes", true), "OrderHoldType").iterator();
		while(it.hasNext()) {
			Element elemHoldType = (Element)it.next();
			if(YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value)
					&& !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
					&& !(elemHoldType.getAttribute("Status").startsWith("1200")) /** Rejected **/
					&& !(elemHoldType.getAttribute("Status").startsWith("1300")) /** Approved **/) {
				hideOrShowControl(parent.pnlMessage, false, true);
				return false;
			}
		}
		// Hiding the panel shrinks pnlOthers by 30 pixels. The shrink is applied only once,
		// even when later refreshes reach this point.
		hideOrShowControl(parent.pnlMessage, true, false);
		// For example, a heightHint of 200 becomes 170 on the first such load and stays 170
		// afterwards.
		if(!messagePanelShrunk) {
			((GridData)parent.pnlOthers.getLayoutData()).heightHint 
			= ((GridData)parent.pnlOthers.getLayoutData()).heightHint - 30;
			messagePanelShrunk = true;
		}
		return true;
	}

	/**
	 * Enables approve and reject only when an approval hold of the configured type has a status
	 * starting "1100" and some approval marked IsForCurrentUser "Y" has a status below "1200".
	 * Returns whether the buttons were enabled.
	 */
	private boolean handleButtons(Element elemOrder) {
		if(buttonsDisplayed) {
			hideOrShowControl(parent.cmpstButtons, true);
			parent.bttnApprove.setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsApproveAction", false);
			parent.bttnReject.setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsRejectAction", false);
			return true;
		}
		String value = getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
		Iterator it = YRCXmlUtils.getChildren(
				YRCXmlUtils.getChildElement(elemOrder, "OrderHoldTypes", true), "OrderHoldType").iterator();
		while(it.hasNext()) {
			Element elemHoldType = (Element)it.next();
			if(YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value)
					&& !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
					&& (elemHoldType.getAttribute("Status").startsWith("1100"))) {
				Element elemCOA = YRCXmlUtils.getChildElement(elemOrder, "CurrentOrderApprovals", true);
				Iterator itApproval = YRCXmlUtils.getChildren(elemCOA, "OrderApproval").iterator();
				while(itApproval.hasNext()) {
					Element elemApproval = (Element)itApproval.next();
					// Status is compared as text: "1100" and an empty status both sort before
					// "1200", so both count as still open, while "1200" and "1300" do not.
					if(YRCPlatformUI.equals(elemApproval.getAttribute("IsForCurrentUser"), "Y")
							&& elemApproval.getAttribute("Status").compareTo("1200") < 0) {
						hideOrShowControl(parent.cmpstButtons, true);
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsApproveAction", true);
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViewPendingApprovalsRejectAction", true);
						buttonsDisplayed = true;
						return true;
					}
				}
			}
		}
		// With no matching hold or open approval, the button composite is set the other way and
		// both actions keep whatever enabled state they had.
		hideOrShowControl(parent.cmpstButtons, false, true);
		return false;
	}

	/**
	 * Sorts approvals by TeamCode so same-team rows are adjacent, strips repeated Team elements,
	 * records each approval in mapApprovals and picks the row to select. It then binds the order
	 * and selects that row.
	 */
	private void handleCompleteOrderDetails(Element elemOrder) {
		int rowToSelect = 0;
		Element elemApprovals = YRCXmlUtils.getChildElement(elemOrder, "CurrentOrderApprovals");
		YRCXmlUtils.sortChildren(elemApprovals, new String[] {"TeamCode"});
		// Starts empty, so a first approval with an empty TeamCode also loses its Team element.
		String team = "";
		int i = 0; 
		if(!YRCPlatformUI.isVoid(elemApprovals)){	
			Iterator it = YRCXmlUtils.getChildren(elemApprovals, "OrderApproval").iterator();
			while(it.hasNext()){
				Element elemApproval = (Element)it.next();
				String tempTeamCode = elemApproval.getAttribute("TeamCode");
				// Only the first approval of each team keeps its Team element
				if(YRCPlatformUI.equals(tempTeamCode, team)){
					elemApproval.removeChild(YRCXmlUtils.getChildElement(elemApproval, "Team", true));
				} else {
					team = tempTeamCode;
				}

				// Picks a row for the logged-in user, one flagged for the current user, or the one
				// selected last time. Because 0 also means none found, a match at row 0 leaves the
				// test open and a later match replaces it.
				if(rowToSelect == 0 && (YRCPlatformUI.equals(elemApproval.getAttribute("UserID"),YRCPlatformUI.getUserId())
						|| YRCPlatformUI.equals(elemApproval.getAttribute("IsForCurrentUser"), "Y")
						|| YRCPlatformUI.equals(elemApproval.getAttribute("OrderApprovalKey"), defaultorderapprovalkey))){
					defaultorderapprovalkey = elemApproval.getAttribute("OrderApprovalKey");
					// rowToSelect is an index into the approvals in their sorted order.
					rowToSelect = i;
				}
				mapApprovals.put(elemApproval.getAttribute("OrderApprovalKey"), elemApproval);
				i++;
			}
		}
		setModel("Order", elemOrder);
		handleSelection(rowToSelect);
	}

	private void handleSelection(final int rowToSelect) {
		// Deferred to a later turn of the UI thread, so the selection and approval details are
		// applied after the rest of the completion handling has finished.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				parent.tblApprovals.setFocus();
				parent.tblApprovals.setSelection(rowToSelect);
				// The helper fills the detail area from the newly selected row.
				helper.setApprovalDetails();
			}
		});
	}

	@Override
	public void initPage() {
		super.initPage();
	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void handleClose() {
		// Reopens the quote editor on the quote summary task with the same XML and input object
		// this page received.
		YRCEditorInput tempEditor = new YRCEditorInput(((YRCXmlEditorInput)input).getXml(), 
				((YRCXmlEditorInput)input).getInputObject(), YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),"YCD_TASK_QUOTE_SUMMARY");
		tempEditor.setName("Quote");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", tempEditor);
	}
	
	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// Returns the key "Approved" or "Rejected" for lblIcon and the matching localized text for
		// lblMessage. Any other control, or no decisive status, yields null.
		if(controlName.equals("lblIcon")) {
			Element elemOrder = modelElem;
			String status = elemOrder.getAttribute("MaxOrderStatus");
			// This is a text comparison: a MaxOrderStatus of "1100" or "1100.10" counts as
			// approved at once, while "1000" falls through to the hold check.
			if(!YRCPlatformUI.isVoid(status) && status.compareTo("1100")>=0) {
				return "Approved";
			}
			String value = getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
			Iterator it = YRCXmlUtils.getChildren(
					YRCXmlUtils.getChildElement(elemOrder, "OrderHoldTypes", true), "OrderHoldType").iterator();
			while(it.hasNext()) {
				Element elemHoldType = (Element)it.next();
				// The first hold of the configured type whose status starts "1300" or "1200"
				// decides; later holds are not looked at.
				if(YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value)
						&& !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
						&& (elemHoldType.getAttribute("Status").startsWith("1300"))) {
					return "Approved";
				}
				else if(YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value)
						&& !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
						&& (elemHoldType.getAttribute("Status").startsWith("1200"))) {
					return "Rejected";
				}	
			}
		} else if(controlName.equals("lblMessage")) {
			Element elemOrder = modelElem;
			String status = elemOrder.getAttribute("MaxOrderStatus");
			// Same rule as for lblIcon above, returning localized text instead of a key.
			if(!YRCPlatformUI.isVoid(status) && status.compareTo("1100")>=0) {
				return YRCPlatformUI.getString("b_Approved_Text");
			}
			String value = getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
			Iterator it = YRCXmlUtils.getChildren(
					YRCXmlUtils.getChildElement(elemOrder, "OrderHoldTypes", true), "OrderHoldType").iterator();
			while(it.hasNext()) {
				Element elemHoldType = (Element)it.next();
				if(YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value)
						&& !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
						&& (elemHoldType.getAttribute("Status").startsWith("1300"))) {
					return YRCPlatformUI.getString("b_Approved_Text");
				}
				else if(YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value)
						&& !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
						&& (elemHoldType.getAttribute("Status").startsWith("1200"))) {
					return YRCPlatformUI.getString("b_Rejected_Text");
				}	
			}
		}
		return null;
	}
	
	@Override
	public Document[] getDocuments(String[] apiNames) {
		// Only getCompleteOrderDetails gets an input; any other name leaves a null entry at its
		// index.
		Document [] docs = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			String apiName = apiNames[i];
			if(YRCPlatformUI.equals(apiName, "getCompleteOrderDetails")) {
				Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
				elemOrder.setAttribute("ApproverUserID", YRCPlatformUI.getUserId());
				docs[i] = elemOrder.getOwnerDocument();
			}
		}
		return docs;
	}

	@Override
	public void handleApprove() {
		// One document serves both calls: recordOrderApproval reads the Response, and the reload
		// that follows uses its OrderHeaderKey.
		Element elemOrder = getInputForRecordApproval("Y");
		callApis(new String[]{"recordOrderApproval", "getCompleteOrderDetails"},
				new Document[]{elemOrder.getOwnerDocument(), elemOrder.getOwnerDocument()}, null);
	}

	/**
	 * Builds the recordOrderApproval input for the current user with the given response flag.
	 */
	private Element getInputForRecordApproval(String response) {
		Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		elemOrder.setAttribute("RepriceOrder", "N");
		Element elemResponse = YRCXmlUtils.createChild(elemOrder, "Response");
		elemResponse.setAttribute("ApproverUserID", YRCPlatformUI.getUserId());
		elemResponse.setAttribute("Approved", response);
		return elemOrder;
	}

	@Override
	public void handleReject() {
		// A reject is recorded only if the screen leaves a note with non-empty NoteText, so
		// closing the dialog without a reason sends nothing.
		YCDRejectReasonScreen screen = new YCDRejectReasonScreen(YRCPlatformUI.getShell(), SWT.NONE, input);
		YRCDialog dialog = new YRCDialog(screen, 400, 200, "Reject_Reason","ApplicationTitleImage");
		dialog.open();

		Element elemNote = screen.getBehavior().elemNotes;

		if(!YRCPlatformUI.isVoid(elemNote) && !YRCPlatformUI.isVoid(elemNote.getAttribute("NoteText"))) {
			Element elemChangeOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			elemChangeOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
			elemChangeOrder.setAttribute("RepriceOrder", "N");
			Element elemNotes = YRCXmlUtils.getChildElement(elemChangeOrder, "Notes", true);
			// The reason note gets priority "1.00", exactly the value setImportantNotes filters
			// on, so it shows among the important notes after the reload.
			elemNote.setAttribute("ReasonCode", "SAA_APPROVAL_REJECTED");
			elemNote.setAttribute("Priority", "1.00");
			YRCXmlUtils.importElement(elemNotes, elemNote);

			Element elemOrder = getInputForRecordApproval("N");
			// The approval is recorded, then the note is added, then the order is reloaded to
			// redraw the page.
			callApis(new String[]{"recordOrderApproval", "changeOrder", "getCompleteOrderDetails"},
					new Document[]{elemOrder.getOwnerDocument(), elemChangeOrder.getOwnerDocument(), elemOrder.getOwnerDocument()}, null);
		}
	}
	
	/**
	 * Accepts either an order with a Notes child or a Notes element itself, as sent by
	 * actionPerformed. With neither, an empty Notes element is used, so the helper gets an empty
	 * list.
	 */
	private void setImportantNotes(Element elemQuote) {
		Element notesElement = YRCXmlUtils.getChildElement(elemQuote, "Notes");
		if(YRCPlatformUI.equals(elemQuote.getNodeName(), "Notes")) {
			notesElement = elemQuote;
		}
		if(YRCPlatformUI.isVoid(notesElement))
			notesElement = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		YRCXmlUtils.sortChildren(notesElement, new String[] {"ContactTime"}, false, false);
		// The filter matches the text "1.00" exactly; a priority written as "1" would not be
		// listed.
		NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement, "Note[@Priority='1.00']", XPathConstants.NODESET);
		// getContextOrganizationCode may show an error and return null, which is then passed to
		// the helper.
		helper.addOrderNoteList(notesList, getContextOrganizationCode());
		
	}
	
	@Override
	public void openNotes() {
		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction");
	}
	
	@Override
	public String getContextOrganizationCode() {
		// Shows an error and returns null when the input element or its EnterpriseCode is missing
		// or empty.
		if(YRCPlatformUI.isVoid(getInputElement()) 
				|| YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode"))){
			YRCPlatformUI.showError("Input Missing Organization", "Organization is missing from input to screen");
			return null;
		}
		return getInputElement().getAttribute("EnterpriseCode");
	}
	

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Events that do not carry an Element are ignored. A missing NotesUpdatedAt reads as an
		// empty string, so the equals call never sees null.
		if(obj instanceof Element){
			Element elemOrder = (Element)obj;
			String level = elemOrder.getAttribute("NotesUpdatedAt");
			if(level.equals("OrderLine")){
				// A change on an order line reloads the whole order; any other change only
				// refreshes the notes from the element in the event.
				callApi("getCompleteOrderDetails", getDocument("getCompleteOrderDetails"));
			}else{
				setImportantNotes(elemOrder);
			}
		}		
	}
	
	@Override
	void callApis(String names[], Document[] inputXmls, HashMap userdata) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(WIZARD_ID);
		context.setInputXmls(inputXmls);
		// The framework does not show errors itself; failures come back to handleApiCompletion,
		// which traces them.
		context.setShowError(false);
		if(userdata != null){
			Iterator itr = userdata.keySet().iterator();
			while(itr.hasNext()){
				String key = (String)itr.next(); 
				// Every user data value must be a String, or this cast fails.
				String value =(String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);
	}

}
