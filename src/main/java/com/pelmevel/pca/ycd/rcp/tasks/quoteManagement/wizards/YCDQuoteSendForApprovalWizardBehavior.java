/*
 * Drives the quote wizard that sends a quote for approval. confirmApis lists sendOrderForApproval
 * and then changeOrder. getDocument builds the sendOrderForApproval input from the quote's
 * OrderHeaderKey. When changeOrder completes, the dirty flag is cleared before nextAction runs, so
 * the base class moves on without a discard prompt. Finishing opens the quote editor on the
 * view-approvals task, while cancelling returns to the quote summary. The allowed-transaction,
 * status-modification and order elements live in this class's own fields, which
 * callForTransactions fills lazily the first time a getter finds its field void.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDQuoteTransactionUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteSendForApprovalWizardBehavior extends YCDQuoteWizardBehavior
		implements IYCDAllowedTransaction {
	/**
	 * Cached XML held in this class's own fields; this class also overrides all six accessors, so
	 * they read and write these fields and not the fields of the same names in the base class.
	 */
	private Element eAllowedTransactions, eAllowedStatusModifications, elemOrder;
	
	/**
	 * @param ownerComposite
	 * @param strFormId
	 * @param inputObject
	 */
	public YCDQuoteSendForApprovalWizardBehavior(
			Composite ownerComposite, String strFormId, Object inputObject) {
		super(ownerComposite, strFormId, inputObject);
		
	}

	/*
	 *  (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizardBehavior#confirmApis()
	 */
	public String[] confirmApis() {
		// The base class expects these in the order they must be called, so sendOrderForApproval
		// comes before changeOrder.
		return new String[] {"sendOrderForApproval",  
							"changeOrder"
							};
	}

	/*
	 *  (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizardBehavior#getDocument(java.lang.String)
	 */
	public Document getDocument(String sApiName) {
		
		// Putting the constant first means a null API name is simply unmatched. Any name other
		// than sendOrderForApproval, changeOrder included, gets null.
		if ("sendOrderForApproval".equals(sApiName)){
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			// The input is a bare Order element that carries only the quote's OrderHeaderKey,
			// copied from the wizard's input element.
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey")); 			
			
			return eOrder.getOwnerDocument(); 
		}
		return null;
	}	

	/*
	 *  (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards.YCDQuoteWizardBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Each API name in the context is checked, and only changeOrder triggers the completion
		// steps. If sendOrderForApproval completes on its own, nothing happens here.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "changeOrder")) {
				// Clearing dirty first matters because nextAction prompts to discard data when the
				// wizard is dirty.
				setDirty(false);
				// The message key joins a prefix and this wizard's FORM_ID, and the setter fires
				// pageChanged("PROP_MESSAGES").
				setCurrentCsrMessage("CSRM_SUCCESSFUL_"
						+ getWizardID());
				nextAction();
			}			
		}
	}
	
	/**
	 * Overrides the base cancel, which would call handleTaskCompletion and so open the approvals
	 * view. Here both branches go back to the quote summary task instead.
	 */
	public void cancelAction() {
		if (!isDirty()) {
			// An existing editor input is reused and retargeted. Otherwise a new input is built
			// from the input element with the quote-entry comparison attributes.
			if (getInputObject() instanceof YRCEditorInput) {
				YRCEditorInput editor = ((YRCEditorInput)getInputObject());
				editor.setTaskName("YCD_TASK_QUOTE_SUMMARY");
				editor.setName("Quote");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editor);
			} else {
				YRCEditorInput temp = new YRCEditorInput(getInputElement(),
						YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
						"YCD_TASK_QUOTE_SUMMARY");
				temp.setName("Quote");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", temp);
			}	
		} else {
			// openConfirmDialog is true only when the first button (Ok) is chosen. On any other
			// choice the wizard stays open.
			if (openConfirmDialog("Data_lose", "Should_Loose_Entered_Data")) {
				if (getInputObject() instanceof YRCEditorInput) {
					YRCEditorInput editor = ((YRCEditorInput)getInputObject());
					editor.setTaskName("YCD_TASK_QUOTE_SUMMARY");
					editor.setName("Quote");
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editor);
				} else {
					YRCEditorInput temp = new YRCEditorInput(getInputElement(),
							YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
							"YCD_TASK_QUOTE_SUMMARY");
					temp.setName("Quote");
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", temp);
				}
			}
		}
	}

	/**
	 * Completion after a successful changeOrder opens the quote editor on the view-approvals task
	 * rather than the summary.
	 */
	public void handleTaskCompletion() {
		if (getInputObject() instanceof YRCEditorInput) {
			YRCEditorInput editor = ((YRCEditorInput)getInputObject());
			editor.setTaskName("YCD_TASK_VIEW_APPROVALS");
			Element eInput = editor.getXml();
			// Setting ViewPendingApprovals to Y changes the editor input's own XML in place before
			// the editor opens.
			eInput.setAttribute("ViewPendingApprovals", "Y");
			editor.setName("Quote");	
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", (YRCEditorInput)getInputObject());
		} else {
			// This branch also passes the raw input object to the YRCEditorInput constructor,
			// which the cancel branches do not.
			YRCEditorInput newInput = new YRCEditorInput(getInputElement(), getInputObject(),
					YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
					"YCD_TASK_VIEW_APPROVALS");
			Element eInput = newInput.getXml();
			eInput.setAttribute("ViewPendingApprovals", "Y");		
			newInput.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", newInput);
		}
	}


	
	public Element getAllowedTransactions() {
		// callForTransactions gets this object. The field is returned after the call, so the
		// result is whatever has been set on it by then.
		if(YRCPlatformUI.isVoid(eAllowedTransactions)) {
			YCDQuoteTransactionUtils.callForTransactions(this, getInputElement());
		}
		
		return eAllowedTransactions;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#getAllowedModificationTasks()
	 */
	public Element getAllowedModificationTasks() {
		if(YRCPlatformUI.isVoid(eAllowedStatusModifications)) {
			YCDQuoteTransactionUtils.callForTransactions(this, getInputElement());
		}
		
		return eAllowedStatusModifications;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#getOrderElement()
	 */
	public Element getOrderElement() {
		if (YRCPlatformUI.isVoid(elemOrder)) {
			YCDQuoteTransactionUtils.callForTransactions(this, getInputElement());
		}
		return elemOrder;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#setAllowedModificationTasks(org.w3c.dom.Element)
	 */
	public void setAllowedModificationTasks(Element allowedModifications) {
		eAllowedStatusModifications = allowedModifications;

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#setAllowedTransactions(org.w3c.dom.Element)
	 */
	public void setAllowedTransactions(Element allowedTransactions) {
		eAllowedTransactions = allowedTransactions;

	}

	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction#setOrderElement(org.w3c.dom.Element)
	 */
	public void setOrderElement(Element orderElement) {		
		elemOrder = orderElement;		
	}
}
