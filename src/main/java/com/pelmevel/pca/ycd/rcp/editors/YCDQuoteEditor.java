package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards.YCDGenerateProposalWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteCopyWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteAbandonWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteAcceptWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteRejectWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteReworkWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteSendForApprovalWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteSendToCustomerWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards.YCDQuoteProblemLinesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizards.YCDQuoteSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.wizards.YCDViewPendingApprovalsWizard;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Editor for quote-based tasks.
 *
 */
public class YCDQuoteEditor extends YRCEditorPart implements IYCDUIChangeListener {

	
	public final static String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor";
	
	private YRCWizard pnlRoot;
	private YCDWizardBehavior pnlRootBehavior = null;
	private String sCurrentTask = null;
	private static boolean closeApplication = false;

	
	
	/**
	 * handleClose
	 * 
	 * This method is called when the framework is closing this part, either as
	 * a result of a close event or a shutdown.
	 * 
	 * @return 2 - This is tell <br>
	 *         1 - This tells the framework to proceed with close <br>
	 *         <br>
	 */
	
	public int handleClose() {
		// Once a workbench close has been seen, the flag stays true for the rest of the session
		// and is shared by every quote editor. It is static and is never reset here.
		if (!closeApplication)
		{
			closeApplication = YRCPlatformUI.isWorkbenchWindowBeingClosed();
		}
		// Quote entry behaviors decide their own close result. Other behaviors return 1, which
		// means proceed with the close, when checkDirtyBeforeClose is true, and 2 otherwise. An
		// editor with no wizard always closes.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			if (pnlRootBehavior instanceof YCDQuoteEntryBaseWizardBehavior)
				return ((YCDQuoteEntryBaseWizardBehavior)pnlRootBehavior).handleClose("close");
			else if (pnlRootBehavior.checkDirtyBeforeClose())
				return 1;
			else
				return 2;
		} else {
			return 1;
		}
	}

	

	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		input.setTaskName(task);
		

		// All three task ids share the entry wizard. The copy-with-opportunity task differs only
		// in the success message queued below.
		if ("YCD_TASK_QUOTE_ENTRY".equals(task) || "YCD_TASK_QUOTE_MODIFY".equals(task) || "YCD_TASK_COPY_QUOTE_WITH_OPPORTUNITY".equals(task)) {
			pnlRoot = new YCDQuoteEntryWizard(parent, SWT.NONE, input);
			pnlRootBehavior = (YCDWizardBehavior)((YCDQuoteEntryWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			// Programmatically execute copy quote task
			if ("YCD_TASK_COPY_QUOTE_WITH_OPPORTUNITY".equals(task)) {
				((YCDQuoteEntryWizardBehavior)pnlRootBehavior).setCurrentCsrMessage("CSRM_COPY_QUOTE_WITH_OPPORTUNITY_SUCCESSFUL");
			}
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_CONVERT_QUOTE_2_ORDER")) {

			pnlRoot = new YCDQuote2OrderWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	(YCDWizardBehavior)((YCDQuote2OrderWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_QUOTE_SUMMARY")) {

			// pnlRootBehavior is still null only on the first build of this editor. So
			// RepriceOrder is set to Y only when a summary opens fresh on a quote whose
			// MaxOrderStatus starts with 1000. Any later call, or any other status, sets it to N.
			if (YRCPlatformUI.isVoid(pnlRootBehavior) && !YRCPlatformUI.isVoid(input.getXml().getAttribute("MaxOrderStatus"))
						&& input.getXml().getAttribute("MaxOrderStatus").startsWith("1000"))
				input.getXml().setAttribute("RepriceOrder", "Y"); // Set this flag only for post submission pages (ie, status is 1000)
			else
				input.getXml().setAttribute("RepriceOrder", "N"); // Set this flag to N as default for pre submission pages. 

			// The ItemID is dropped from the shared input XML before the summary wizard reads it,
			// so the summary does not act on a single item.
			String itemId = input.getXml().getAttribute("ItemID");
			if (!YRCPlatformUI.isVoid(itemId))
				input.getXml().removeAttribute("ItemID");
			pnlRoot = new YCDQuoteSummaryWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteSummaryWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_QUOTE_SEND_FOR_APPROVAL")) {
			pnlRoot = new YCDQuoteSendForApprovalWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteSendForApprovalWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else if(YRCPlatformUI.equals(task, "YCD_TASK_QUOTE_SEND_TO_CUSTOMER")) {
			pnlRoot = new YCDQuoteSendToCustomerWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteSendToCustomerWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else if(YRCPlatformUI.equals(task, "YCD_TASK_ABANDON_QUOTE")) {
			pnlRoot = new YCDQuoteAbandonWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteAbandonWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else if(YRCPlatformUI.equals(task, "YCD_TASK_ACCEPT_QUOTE")) {
			pnlRoot = new YCDQuoteAcceptWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteAcceptWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else if(YRCPlatformUI.equals(task, "YCD_TASK_REJECT_QUOTE")) {
			pnlRoot = new YCDQuoteRejectWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteRejectWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		}else if(YRCPlatformUI.equals(task, "YCD_TASK_COPY_QUOTE")) {
			pnlRoot = new YCDQuoteCopyWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	(YCDWizardBehavior)((YCDQuoteCopyWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else if(YRCPlatformUI.equals(task, "YCD_TASK_REWORK_QUOTE")) {
			pnlRoot = new YCDQuoteReworkWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteReworkWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		}else if(YRCPlatformUI.equals(task, "YCD_TASK_QUOTE_PROBLEM_LINES")) {
			pnlRoot = new YCDQuoteProblemLinesWizard(parent,SWT.NONE, input);
			pnlRootBehavior =	((YCDQuoteProblemLinesWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_VIEW_APPROVALS")) {
			pnlRoot = new YCDViewPendingApprovalsWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	(YCDWizardBehavior)((YCDViewPendingApprovalsWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_GENERATE_PROPOSAL")) {
			pnlRoot = new YCDGenerateProposalWizard(parent, SWT.NONE, input);
			pnlRootBehavior =	((YCDGenerateProposalWizard)pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
		} else {
			return null;
		}

		// Tags the wizard composite with this part so code that walks the widget tree can find the
		// owning editor.
		pnlRoot.setData("yrc:ownerPart", this);
		
		setTabName();

			
		return pnlRoot;

	}

	private void setTabName() {
		// Titles with the quote's OrderName when it is present. Otherwise it falls back to the
		// Quote_Entry key with no arguments, since getTitleKey makes the same isVoid test.
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderName")))
			setPartName(YRCPlatformUI.getFormattedString(getTitleKey(), new String[] {getInputElement().getAttribute("OrderName")}));
		else
			setPartName(YRCPlatformUI.getFormattedString(getTitleKey(), new String[] {}));
	}

	private String getTitleKey() {
		if (YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderName")))
			return "Quote_Entry";
		else
			return "YCDQuoteEditor_title";
	}

	private Element getInputElement() {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		return input.getXml();
	}

	public YRCWizard getCurrentWizard() {
		return pnlRoot;
	}

	/**
	 * A maximized part is restored before the wizard takes focus. Without this, the page would not
	 * get focus until the zoom was toggled by hand.
	 */
	public void postSetFocus() {
		
		// If we have a zoomed view (ie, maximized), then the wizard page never gets focus until the zoom is toggled back.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED) {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		}
		
		// Refresh the customer link from the editor input.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(getInputElement());
		
		// pnlRoot must be non-null here; an editor opened with an unknown task would fail at this
		// line.
		pnlRoot.setFocus();
	}

	public void showBusy(boolean bShow) {
		
		if (bShow) {
			// While busy, the tab shows the Processing text. Passing false restores the quote
			// title and clears the cursor, so calls should come in true/false pairs.
			setPartName(YRCPlatformUI.getString("Processing"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			setTabName();
			pnlRoot.setCursor(null);
		}
	}

	public String getSCurrentTask() {
		return sCurrentTask;
	}

	public void setSCurrentTask(String sCurrentTask) {
		this.sCurrentTask = sCurrentTask;
	}
	
	
	/**
	 * canExecuteNewTask
	 * 
	 * This method is called when the framework wants to know if a task can be
	 * executed from this event manager.
	 * 
	 * @param currentRelatedTask
	 * 
	 * @return <br>
	 *         true - tell the framework the related task can be executed <br>
	 *         false - tell the framework the related task cannot be executed <br>
	 *         <br>
	 */
	
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
		
		// Can always execute other editors / wizards
		return true;
	}
	
	
	/**
	 * hasTransaction
	 * 
	 * The method that can be used to check if the contained transaction is allowed.
	 * 
	 * @param eAllowed
	 * @param sTranid
	 * 
	 * @return true if the contained transaction is allowed.
	 */
	 
	 private boolean hasTransaction(Element eAllowed, String sTranid) {
		 
		// A null or empty list, or an empty id, always means the transaction is not allowed.
		if (YRCPlatformUI.isVoid(eAllowed) || YRCPlatformUI.isVoid(sTranid))
			return false;
		
		Iterator iterator = YRCXmlUtils.getChildren(eAllowed);
			
		while (iterator.hasNext()) {
			Element eTran = (Element) iterator.next();
			// A match compares the Tranid attribute of each child of eAllowed, whatever the child
			// element's name.
			if (YRCPlatformUI.equals(eTran.getAttribute("Tranid"), sTranid))
				return true;
		}
			
		return false;
	 }
	 
	
	/**
	 * isAllowedStatus
	 * 
	 * The method that can be used to check if the contained modification type is allowed.
	 * 
	 * @param eModifications
	 * @param sModificationType
	 * 
	 * @return true if the contained modification type is allowed.
	 */
	
	private boolean isAllowedStatus(Element eModifications, String sModificationType) {
		
		if (YRCPlatformUI.isVoid(eModifications) || YRCPlatformUI.isVoid(sModificationType))
			return false;
		
		Iterator iterator = YRCXmlUtils.getChildren(eModifications);
			
		while (iterator.hasNext()) {
			Element eModification = (Element) iterator.next();
			// The first entry whose ModificationType matches decides the answer through its
			// ModificationAllowed flag. Later duplicates are ignored.
			if (YRCPlatformUI.equals(eModification.getAttribute("ModificationType"), sModificationType))
				return YRCXmlUtils.getBooleanAttribute(eModification, "ModificationAllowed");
		}
			
		return false;
	}
	
	
	/**
	 * isModifiableStatus
	 * 
	 * The method that can be used to check if the order is eligible for modification.
	 * 
	 * @param eOrder
	 * @param task
	 * 
	 * @return true if the order is eligible for modification.
	 */
	
	private boolean isModifiableStatus(Element eOrder, String task) {
		
		// A quote counts as existing only when it has an OrderHeaderKey. A quote still being
		// entered therefore fails every check that uses this method.
		if (YRCPlatformUI.isVoid(eOrder) || YRCPlatformUI.isVoid(eOrder.getAttribute("OrderHeaderKey")))	
			return false;
		
		// Quotes in status 1600 or 9000 cannot be used for proposal, modify, abandon or rework.
		String status = eOrder.getAttribute("MaxOrderStatus");
		// startsWith matches sub-statuses too, such as "9000.100".
		if (!YRCPlatformUI.isVoid(status) && (status.startsWith("9000") || status.startsWith("1600")) &&
				(YRCPlatformUI.equals(task, "YCD_TASK_GENERATE_PROPOSAL") || YRCPlatformUI.equals(task, "YCD_TASK_QUOTE_MODIFY")
						|| YRCPlatformUI.equals(task, "YCD_TASK_ABANDON_QUOTE") || YRCPlatformUI.equals(task, "YCD_TASK_REWORK_QUOTE")))
			return false;

		
		return true;
	}
	
	/**
	 * acceptTask
	 * 
	 * This method is called when the framework wants to know from this event manager
	 * if it will allow a new task to be executed.
	 * 
	 * @param task
	 * 
	 * @return <br>
	 *         true - tell the framework the task can be accepted <br>
	 *         false - tell the framework the task will not be accepted <br>
	 *         <br>
	 */
	
	protected boolean acceptTask(YRCRelatedTask task) {
		
		Element eAllowedTransactions = null;
		Element eModificationTypes = null;
		Element eOrder = null;

		// Without a behavior that reports allowed transactions, all three elements stay null.
		// Every transaction and status check below then answers false, except the modify case,
		// which falls through to its empty-transactions rule.
		if (pnlRootBehavior instanceof IYCDAllowedTransaction) {
			eAllowedTransactions = ((IYCDAllowedTransaction) pnlRootBehavior).getAllowedTransactions();
			eModificationTypes = ((IYCDAllowedTransaction) pnlRootBehavior).getAllowedModificationTasks();
			eOrder = ((IYCDAllowedTransaction) pnlRootBehavior).getOrderElement();
		}
		
		// Check for transaction vs task
		if (YRCPlatformUI.equals("YCD_TASK_QUOTE_SEND_FOR_APPROVAL", task.getId())) {
			if (!YRCPlatformUI.isVoid(eOrder))
				return hasTransaction(eAllowedTransactions, "SEND_FOR_APPROVAL") && canSendForApproval(eOrder);
			else
				return false;
		}
		else if (YRCPlatformUI.equals("YCD_TASK_GENERATE_PROPOSAL", task.getId()))
			return isModifiableStatus(eOrder, task.getId());
		else if (YRCPlatformUI.equals("YCD_TASK_QUOTE_SEND_TO_CUSTOMER", task.getId()))
			return hasTransaction(eAllowedTransactions, "PRESENT_QUOTE");

		else if (YRCPlatformUI.equals("YCD_TASK_CONVERT_QUOTE_2_ORDER", task.getId()))
			return hasTransaction(eAllowedTransactions, "CREATE_ORD_FROM_QUOTE");
		
		else if (YRCPlatformUI.equals("YCD_TASK_ACCEPT_QUOTE", task.getId()))
			return hasTransaction(eAllowedTransactions, "BUYER_RESPONSE");
		
		else if (YRCPlatformUI.equals("YCD_TASK_REJECT_QUOTE", task.getId()))
			return hasTransaction(eAllowedTransactions, "BUYER_RESPONSE");
		
		else if (YRCPlatformUI.equals("YCD_TASK_QUOTE_MODIFY", task.getId()))
			// If we have the order change transaction(for orders in modifyable status) 
			// or if we dont have any allowed transactions, lets load the page. This could be a either at beginning of screen load or when somebody is still on the page and it lost all the transactions.
			return (isModifiableStatus(eOrder, task.getId()) && hasTransaction(eAllowedTransactions, "ORDER_CHANGE.0015")) || YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eAllowedTransactions, "Transaction"));
		
		else if (YRCPlatformUI.equals("YCD_TASK_ABANDON_QUOTE", task.getId()))
			// If we have the order change transaction and allowable types has an entry of cancel
			return (hasTransaction(eAllowedTransactions, "ORDER_CHANGE.0015") && isAllowedStatus(eModificationTypes, "CANCEL"));
		
		else if (YRCPlatformUI.equals("YCD_TASK_REWORK_QUOTE", task.getId()) || YRCPlatformUI.equals("YCD_TASK_COPY_QUOTE_WITH_OPPORTUNITY", task.getId()))
			// If we have the rework transaction and allowable types has an entry of "REWORK_QUOTE"
			return (hasTransaction(eAllowedTransactions, "REWORK_QUOTE") && isAllowedStatus(eModificationTypes, "REWORK_QUOTE"));

		// enable view approvals if the quote cannot be sent for approval or its approval was rejected.
		else if (YRCPlatformUI.equals("YCD_TASK_VIEW_APPROVALS", task.getId())) {
			if (YRCPlatformUI.isVoid(eOrder))
				return false;
			boolean approvalEnabled = canSendForApproval(eOrder);
			// This reduces to "cannot send, or the approval hold is in 1200". For example, a quote
			// at MaxOrderStatus 1100 can never be sent, so approvals can always be viewed.
			return  !approvalEnabled || (approvalEnabled &&isApprovalRejected(eOrder));
		}
		else if (YRCPlatformUI.equals("YCD_TASK_QUOTE_SUMMARY", task.getId()) || YRCPlatformUI.equals("YCD_TASK_COPY_QUOTE", task.getId())
					|| YRCPlatformUI.equals("YCD_TASK_VIEW_ALTERNATE_QUOTES", task.getId()) || YRCPlatformUI.equals("YCD_TASK_QUOTE_PROBLEM_LINES", task.getId()))
			// Valid only for an existing quote.
			return (isModifiableStatus(eOrder, task.getId()));

		else 
			return true;
	}
	

	/**
	 * Decides whether send-for-approval stays open from the approval hold named by the
	 * HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL document rule. If the current page behavior is not a
	 * YCDWizardPageBehavior, no check is made and the result is true. Status values are compared
	 * as strings, so "1050" sorts below "1100" and "1100.10" sorts above it.
	 */
	public boolean canSendForApproval(Element elemOrder) {
		
		boolean sendForApproval = true;
		
		// elemOrder must not be null; acceptTask checks its order element before passing it here.
		String maxStatus = elemOrder.getAttribute("MaxOrderStatus");

		
		YRCWizardPageBehavior currentPage = pnlRootBehavior.getCurrentPageBehavior();
		if(pnlRootBehavior.getCurrentPageBehavior()  instanceof  YCDWizardPageBehavior) {
			String sHoldType = ((YCDWizardPageBehavior)currentPage).getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
			Element elemHoldTypes = YRCXmlUtils.getChildElement(elemOrder, "OrderHoldTypes", true);
			Iterator i = YRCXmlUtils.getChildren(elemHoldTypes, "OrderHoldType").iterator();
			while (i.hasNext()) {
				Element elemHoldType = (Element) i.next();
				// Only holds of the approval type with a non-empty status other than 1200 count.
				// Each matching hold overwrites the result, so the last matching hold in document
				// order decides.
				if (YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), sHoldType) && !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
						&& !elemHoldType.getAttribute("Status").startsWith("1200") ) {
					// For after submission, if the status starts with 1300, allow these to be submitted.
					// For before submission, allow only if not in requires approval status.
					if (elemHoldType.getAttribute("Status").startsWith("1300") && maxStatus.compareTo("1100") < 0) {
						sendForApproval = true;
					} else {
						sendForApproval = false;
					}
				}
			}
			
			// From MaxOrderStatus 1100 upward, approval is always refused, whatever the holds say.
			// This check runs only when the page behavior check above passed.
			if (maxStatus.compareTo("1100") >= 0) {
				sendForApproval = false;
			}
		}
		return sendForApproval;
	}
	
	/**
	 * True as soon as any approval-type hold has a status starting with 1200. Returns false when
	 * the current page behavior is not a YCDWizardPageBehavior.
	 */
	public boolean isApprovalRejected(Element elemOrder) {
		
		YRCWizardPageBehavior currentPage = pnlRootBehavior.getCurrentPageBehavior();
		
		if(pnlRootBehavior.getCurrentPageBehavior()  instanceof  YCDWizardPageBehavior) {
			String sHoldType = ((YCDWizardPageBehavior)currentPage).getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
			Element elemHoldTypes = YRCXmlUtils.getChildElement(elemOrder, "OrderHoldTypes", true);
			Iterator i = YRCXmlUtils.getChildren(elemHoldTypes, "OrderHoldType").iterator();
			while (i.hasNext()) {
				Element elemHoldType = (Element) i.next();
				if (YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), sHoldType) && !YRCPlatformUI.isVoid(elemHoldType.getAttribute("Status"))
						&& elemHoldType.getAttribute("Status").startsWith("1200") ) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * actionPerformed
	 * 
	 * This method acts as a callback from the change listener.
	 * in our case, the change event fires if an item is added to the active editor.
	 * The method just validates if the order that we are editing is the one to which the item was added.
	 * If yes, it adds the item to the current wizard otherwise its ignored.
	 * 
	 * Without an order header key, the order is matched by the key: QuoteEntryEditorKey
	 * 
	 * @param e                 
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		
		Element eventXML = (Element) e.getObject();
		Element orderElement = YRCXmlUtils.getChildElement(eventXML, "Order");
		Element currentEditorInputXML = ((YRCEditorInput)getEditorInput()).getXml();
		
		// orderElement must be present in the event; a missing Order child fails here.
		String orderEntryEditorToAddTo = orderElement.getAttribute("OrderHeaderKey");

		// A saved quote is matched by OrderHeaderKey. An unsaved one has no key yet, so it is
		// matched by QuoteEntryEditorKey instead. Events for other editors are ignored.
		if (!YRCPlatformUI.isVoid(orderEntryEditorToAddTo)){
			if(orderEntryEditorToAddTo.equals((currentEditorInputXML.getAttribute("OrderHeaderKey")))){
				addItemToQuoteEntryWizard(YRCXmlUtils.getChildElement(eventXML, "ItemList"));
			}
		}else{
			if((YRCPlatformUI.equals(currentEditorInputXML.getAttribute("QuoteEntryEditorKey"), orderElement.getAttribute("QuoteEntryEditorKey")))){
					addItemToQuoteEntryWizard(YRCXmlUtils.getChildElement(eventXML, "ItemList"));
			}
		}

	}
	
	
	/**
	 * addItemToQuoteEntryWizard
	 * 
	 * This method adds the item(s) to the current wizard.
	 * 
	 * @param itemElem
	 * @param isStartup
	 */
	public void addItemToQuoteEntryWizard(Element itemElem, boolean isStartup) {
		// Items are added only when this editor hosts the entry wizard; for other wizards the call
		// does nothing.
		if(pnlRoot instanceof YCDQuoteEntryWizard){
			((YCDQuoteEntryWizard)pnlRoot).getWizardBehavior().addItemToOrderEntryWizard(itemElem, isStartup);
		}
	}
	
	private void addItemToQuoteEntryWizard(Element itemElem) {
		addItemToQuoteEntryWizard(itemElem, false);
	}

	public static boolean isCloseApplicationFired() {
		return closeApplication;
	}

	
}
