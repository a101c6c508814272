/*
 * Drives the create-store-return wizard. createPage builds each page from its form ID and gives it
 * the same editor input plus a back-reference to this behavior. Pages report messages and the Next
 * choice back here, and handleTaskCompletion uses that choice and the wizard models to pick which
 * editor opens next. The input XML is read once in the constructor and reused for the customer
 * name, task input and follow-up editors. Customer and CSR messages are stored here and announced
 * through a PROP_MESSAGES page change.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnQuantitySelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The wizard's behavior class - creates the wizard's pages, keeps the current
 * messages and, when the task completes, opens the follow-up editor
 *
 */

public class YCDCreateStoreReturnWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private Object inputObject;
	private Element inputElement;
	/**
	 * Set by pages through setNextButtonSelected and false until then; when false,
	 * handleTaskCompletion only opens the order summary view.
	 */
	private boolean isNextButtonSelected;

	private String currentCustomerMessage;
	private String currentCsrMessage;
	/**
	 * Created lazily by getSavedPaymentNewChergesMap and null until first requested.
	 */
	private HashMap savedPaymentNewChergesMap = null;

	/**
	 * Constructor
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */
	public YCDCreateStoreReturnWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// The input must be a YRCEditorInput, or this cast throws ClassCastException; its XML is
		// cached for the customer name, task input and follow-up editors.
		inputElement = ((YRCEditorInput)inputObject).getXml();
	}

	/**
	 * Common initialization
	 */
	public void init() {

	}

	/**
	 * To create a page instance for a particular Form ID
	 *
	 * @param wizardPageFormId
	 *            Form Id of the wizard page
	 * @param pnlRoot
	 *            Parent Composite
	 * @return an instance of an IYRCComposite, which is the wizard page
	 */
	public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot) {
		// Form IDs are matched by exact string; an ID not listed here gets null instead of a page.
		if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnQuantitySelectionPage")) {
			YCDCreateStoreReturnQuantitySelectionPage page = new YCDCreateStoreReturnQuantitySelectionPage(pnlRoot,SWT.NONE, this.inputObject);
			page.setWizBehavior(this);
			return page;
		}
		if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnReasonSelectionPage")) {
			YCDCreateStoreReturnReasonSelectionPage page = new YCDCreateStoreReturnReasonSelectionPage(pnlRoot,SWT.NONE, this.inputObject);
			page.setWizBehavior(this);
			return page;
		}
		if (wizardPageFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.YCDReturnSummaryPage")) {
			YCDReturnSummaryPage page = new YCDReturnSummaryPage(pnlRoot, SWT.NONE, this.inputObject);
			page.setWizBehavior(this);
			return page;
		}
	    return null;
	}

	@Override
	public void handleTaskCompletion() {
		// With Next selected, the return order model and the optional exchange model decide the
		// follow-up editor; otherwise the order summary view opens on the original input.
		if(isNextButtonSelected){
			Element returnOrderDetails = getModel("ReturnOrderWithLines");
			Element exchangeOrderDetails = getModel("ExchangeOrderOutput");
			String returnOrderHeaderKey = returnOrderDetails.getAttribute("OrderHeaderKey");
			returnOrderDetails.getAttribute("EnterpriseCode");
			String noteText = "";
			
				
			Element adjustmentDetailsElement =null;
			// The order editor is closed first, so either branch then opens its editor fresh.
			YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", false);
			// With an exchange, the exchange output element itself becomes the order-entry
			// editor's input. It is tagged with the return order's key under
			// ReturnOrderHeaderKeyForExchange, the StoreReturn action and a note formatted with
			// the customer name.
			if(!YRCPlatformUI.isVoid(exchangeOrderDetails)){
				noteText = YRCPlatformUI.getFormattedString("CREATE_STORE_RETURN_EXCHANGE_DEFAULT_NOTE", getCustomerName());
				exchangeOrderDetails.setAttribute("ReturnOrderHeaderKeyForExchange",returnOrderHeaderKey);
				exchangeOrderDetails.setAttribute("Action","StoreReturn");
				exchangeOrderDetails.setAttribute("ShowNotes", "Y");
				exchangeOrderDetails.setAttribute("NoteText", noteText);
				// The note type is derived from the task name of the wizard's own input.
				exchangeOrderDetails.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput)inputObject).getTaskName()));
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", new YRCEditorInput(exchangeOrderDetails, inputElement, new String[]{"OrderNo"}, "YCD_TASK_ORDER_ENTRY"));
			}else{
				// With no exchange, a new Order element holds only the return order's
				// OrderHeaderKey plus action and note attributes, and opens the order editor for
				// payment confirmation.
				noteText = YRCPlatformUI.getFormattedString("CREATE_STORE_RETURN_DEFAULT_NOTE", getCustomerName());
				adjustmentDetailsElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
				adjustmentDetailsElement.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
				adjustmentDetailsElement.setAttribute("Action", "StoreReturn");
				adjustmentDetailsElement.setAttribute("ShowNotes", "Y");
				adjustmentDetailsElement.setAttribute("NoteText", noteText);
				adjustmentDetailsElement.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput)inputObject).getTaskName()));
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, adjustmentDetailsElement, new String[]{"OrderHeaderKey"}, "YCD_ORDER_PAYMENT_CONFIRMATION"));				
			}			
		}else{
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, new String[]{"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}
	
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	public void pageBeingDisposed(String wizardPageFormId) {

	}

	public void setTaskComplete(boolean isTaskComplete) {
	}

	public void setNextButtonSelected(boolean nextButtonSelected) {
		this.isNextButtonSelected=nextButtonSelected;
	}

	/**
	 * The task contributor allows this wizard to launch other wizards and editors
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "INITIATE_ORDER_RELATED" };
	}

	/**
	 * Provide the input document/node for the task that is being executed
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElement;
	}

	/**
	 * @return always true; moving to the next editor is always allowed
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	/*
	 *
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage
	 * (java.lang.String)
	 */
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		// Stored before pageChanged fires, so listeners that then call getCustomerMessage see the
		// new text.
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	/*
	 *
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(java.lang.String)
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	
	public String getCustomerMessage() {
		return this.currentCustomerMessage;
	}
	
	
	/**
	 * Returns the CSR message set through setCurrentCsrMessage.
	 */
	public String getStatusMessage() {
		return this.currentCsrMessage;
	}

	/**
	 * Lazily creates the map on first call, so every caller receives the same instance and never
	 * null.
	 */
	public HashMap getSavedPaymentNewChergesMap(){
		if(null == savedPaymentNewChergesMap){
			savedPaymentNewChergesMap = new HashMap();
		}
		return savedPaymentNewChergesMap;
	}
}
