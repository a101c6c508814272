package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages.YCDQuoteWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizardpages.YCDQuoteWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDQuoteTransactionUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * This class acts as the base class for all the wizard behaviors in Quote Management.
 * 
 * All Wizard behaviors implement IYCDTaskContributor by default. 
 */


public abstract class YCDQuoteWizardBehavior extends YCDWizardBehavior
	implements IYCDTaskContributor, IYCDMessage, IYCDAllowedTransaction{
	
	/**
	 * Kept so every created page receives the same input object as the wizard.
	 */
	private Object inputObject;
	private String currentCustomerMessage; 
	private String csrMessage; 
	private YCDQuoteWizard owner; 
	
	private YCDQuoteWizardPageBehavior pageBehavior;
	
	private Element eAllowedTransactions, eAllowedStatusModifications, elemOrder;

	public YCDQuoteWizardBehavior(Composite ownerComposite, String strFormId, Object inputObject) {
		super(ownerComposite,strFormId, inputObject);
		// The owner composite must be a YCDQuoteWizard; any other composite fails this cast at
		// construction.
		owner = (YCDQuoteWizard)ownerComposite;
		this.inputObject = inputObject;
		// init runs from the super constructor chain before subclass field initializers, so
		// overrides must not depend on subclass fields.
		init(); 
	}

	/**
	 * Used to get the attribute XML that needs to be passed to the Input to the confirm APis
	 */
	public abstract Document getDocument(String sApiName);
	
	/**
	 * This method should list out all the apis that need to be called to confirm all actions taken
	 * in the wizard.
	 * These must be in the order in which they need to be called.
	 */
	public abstract String[] confirmApis();
	
	/**
	 * Perform the desired actions when the API calls are completed for each API specified in the confirmAPis above.
	 * @param ctx
	 */
	public abstract void handleApiCompletion(YRCApiContext ctx);
	
	public String getReasonCode(){
		return "";  
	}
	
	/**
	 * Returns the attribute FORM_ID specific to the wizard instance
	 */
	public String getWizardID(){
		return owner.getFormId();
	}
	
	public void init(){}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot){
		// A new page is created on every call, and pageBehavior always points to the latest page's
		// behavior.
		YCDQuoteWizardPage page = new YCDQuoteWizardPage(pnlRoot, 0, inputObject);
		pageBehavior = page.getBehavior();
		page.setWizBehavior(this);
		return page;
	}
	protected YCDQuoteWizardPageBehavior getPageBehavior() {
		return pageBehavior;
	}
	/**
	 * cancel the current wizard. If any pages in the wizard contain data which has been changed,
	 * the user must be prompted if they actually want to cancel.
	 * Go to the last view or editor you were previously working in.
	 */
	public void cancelAction() {
		// Cancel and next share one rule: leave at once when nothing is dirty, otherwise leave
		// only after the user confirms losing data.
		if (!isDirty()) {
			handleTaskCompletion();
		} else {
			if (openConfirmDialog("Data_lose", "Should_Loose_Entered_Data")) {
				handleTaskCompletion();
			}
		}
	}
	
	/**
	 * Decide if you want to be able to display an alert before the user leaves the wizard.
	 * If yes, then prompt, otherwise just go to the next task/wizard/view
	 */
	public void nextAction() {
		if (!isDirty()) {
			handleTaskCompletion();
		} else {
			if (openConfirmDialog("Data_lose", "Should_Loose_Entered_Data")) {
				handleTaskCompletion();
			}
		}
	}
	
	protected boolean openConfirmDialog(String titleKey, String messageKey) {
		String[] btkeys = {"Ok_Button","Cancel_Button"};
		YCDOptionDialog dialog = new YCDOptionDialog(titleKey, messageKey, btkeys, SWT.ICON_QUESTION , "Ok_Button");		
		int result = dialog.getSelectedIndex();			
		// Index 0 is Ok_Button in btkeys; any other selection, including a dismissed dialog,
		// counts as declining.
		return (result == 0);			
	}
	/**
	 * Handles different task completion options for the wizard.
	 */
	public void handleTaskCompletion() {
		if (getInputObject() instanceof YRCEditorInput) {
			((YRCEditorInput)getInputObject()).setTaskName("YCD_TASK_QUOTE_SUMMARY");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", (YRCEditorInput)getInputObject());
		} else {
			YRCEditorInput temp = new YRCEditorInput(getInputElement(), YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_QUOTE_SUMMARY");
			temp.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", temp);
		}
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {};
		
	/**
	 * @return Returns the currentCustomerMessage.
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}
	/**
	 * @return Returns the statusMessage.
	 */
	public String getStatusMessage() {
		return csrMessage;
	}
	/**
	 * @param customerMessage The currentCustomerMessage to set.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// Both message setters fire PROP_MESSAGES so that listeners refresh the messages shown.
		pageChanged("PROP_MESSAGES");
	}
	/**
	 * @param sMessage The statusMessage to set.
	 */
	public void setCurrentCsrMessage(String sMessage) {
		this.csrMessage = sMessage;
		pageChanged("PROP_MESSAGES");
	}
	

	/////////////
	/////IYCDTaskContributor methods
	/////////////
	
	public String[] getAssociatedTaskCategories() {
		return new String[]{"QUOTE_RELATED"};
	}

	public Element getInputForTask(String taskCategory, String taskId) {
		return getInputElement();
	}
	
	public Element getInputElement() {
		// Resolves the input element from inputObject, whatever type it is, on each call without
		// caching.
		return YCDBehaviorHelper.getInputElement(inputObject);
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(this.getInputElement());
	}


	public void setTaskComplete(boolean b) {		
	}

	
	public Element getAllowedTransactions() {
		// The cache is filled lazily through the setters when callForTransactions calls back; an
		// empty or void result triggers the call again next time.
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
		if(YRCPlatformUI.isVoid(elemOrder)) {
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
