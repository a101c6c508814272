/*
 * Drives the quote-problem-lines wizard by creating its single page, holding the customer and CSR
 * messages shown with it, and handing the quote element to related tasks. Allowed transactions and
 * status modifications are loaded lazily: a getter finds its field void, passes this behavior to
 * YCDQuoteTransactionUtils, and then returns whatever the field holds, so results arrive only
 * through the setters. When the task completes, it opens the quote editor on the quote summary
 * task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages.YCDQuoteProblemLines;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDQuoteTransactionUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDQuoteProblemLinesWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,IYCDMessage,IYCDAllowedTransaction{
	
	private Object inputObject;
	private Element inputElement;
	private String currentCustomerMessage;
	private String csrMessage;
	/**
	 * These stay null until their setters run; the two transaction fields double as a cache for
	 * their getters.
	 */
	private Element eAllowedTransactions = null, eAllowedStatusModifications = null, elemOrder;
	
	public YCDQuoteProblemLinesWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// Later calls to setInputForTasks can replace this element, which changes task input, the
		// customer name, transaction loading and the fallback editor input.
		inputElement = YCDBehaviorHelper.getInputElement(inputObject);
		// customer message.
		setCurrentCustomerMessage(YRCPlatformUI.getString("YCD_CM_QUOTE_PROBLEM_LINES"));
		init();
	}
	
	public void init(){
	}
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// The page id is ignored, so every call builds a fresh page from the original input
		// object, not from any replaced inputElement.
		YCDQuoteProblemLines page = new YCDQuoteProblemLines(pnlRoot,SWT.NONE,inputObject);
		page.setWizBehavior(this);
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}
	
	public String getCustomerMessage(){
		return currentCustomerMessage;
	}
	
	public String getStatusMessage(){
		return csrMessage;
	}
	
	public void setCurrentCustomerMessage(String customerMessage){
		currentCustomerMessage = customerMessage;
		// Both message setters fire the same property, so listeners refresh both messages on
		// either change.
		pageChanged("PROP_MESSAGES");
	}
	
	public void setCurrentCsrMessage(String csrMessage){
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public String[] getAssociatedTaskCategories() {
		return new String[]{"QUOTE_RELATED"};
	}
	
	public Element getInputForTask(String categoryId,String taskId){
		// Every category and task receives the same element.
		return inputElement;
	}
	public boolean canMoveToNextEditor(){
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}
	
	public void setInputForTasks(Element orderEnvironment){
		inputElement = orderEnvironment;
	}

	public void handleTaskCompletion() {
		//open the quote editor on the quote summary task
		if(getInputObject() instanceof YRCEditorInput) {
			((YRCEditorInput)getInputObject()).setTaskName("YCD_TASK_QUOTE_SUMMARY");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",(YRCEditorInput)getInputObject());
		}
		else {
			YRCEditorInput temp = new YRCEditorInput(inputElement,YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),"YCD_TASK_QUOTE_SUMMARY");
			temp.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",temp);			
		}
	}

	public Element getAllowedTransactions(){
		// A void field triggers a reload on each call; if the reload sets nothing, the void value
		// is returned as is.
		if(YRCPlatformUI.isVoid(eAllowedTransactions)){
			//load the allowed transactions for the quote
			YCDQuoteTransactionUtils.callForTransactions(this, inputElement);
		}
		return eAllowedTransactions;
	}
	
	public Element getAllowedModificationTasks(){
		if(YRCPlatformUI.isVoid(eAllowedStatusModifications)){
			//load the allowed transactions for the quote
			YCDQuoteTransactionUtils.callForTransactions(this, inputElement);
		}
		return eAllowedStatusModifications;
	}
	
	public Element getOrderElement(){
		// Set only through setOrderElement, so this is null until something calls it.
		return elemOrder;
	}
	
	public void setAllowedModificationTasks(Element allowedModifications) {
		eAllowedStatusModifications = allowedModifications;
	}
	
	public void setAllowedTransactions(Element allowedTransactions){
		eAllowedTransactions = allowedTransactions;
	}
	
	public void setOrderElement(Element orderElement){
		elemOrder = orderElement;
	}
	
}
