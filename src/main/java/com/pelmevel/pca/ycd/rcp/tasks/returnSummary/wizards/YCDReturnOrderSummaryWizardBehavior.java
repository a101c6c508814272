/*
 * Drives the return summary wizard by holding the editor input and its order XML and creating
 * either the summary page or the incompatible screen for a given form id. It also supplies
 * related-task data and the customer and CSR messages. Setting either message calls pageChanged
 * with PROP_MESSAGES so that listeners refresh. Task completion opens the order editor on the
 * current input element, which setInputForTasks can replace.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnSummaryIncompatibleScreen;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReturnOrderSummaryWizardBehavior extends YCDWizardBehavior 
implements IYCDTaskContributor, IYCDMessage {
	
	private Object inputObject ;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;
	private String CM_YCD_RETURN_SUMMARY = "CM_YCD_RETURN_SUMMARY";
	/**
	 * inputObject must be a YRCEditorInput, or the cast throws ClassCastException. The first
	 * customer message is formatted from its key with no arguments, and storing it already fires a
	 * message change inside the constructor.
	 */
	public YCDReturnOrderSummaryWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId);
		this.inputObject = inputObject;
		inputElement = ((YRCEditorInput)inputObject).getXml();
		setCurrentCustomerMessage(YRCPlatformUI.getFormattedString(CM_YCD_RETURN_SUMMARY, new String[] {}));
	}
	
	public void setTaskComplete(boolean isTaskComplete){
	}
	
	public Object getInputObject() {
			return inputObject;
		}

		/**
		 * Each created page is given this behavior. Any other page id yields null, and a null id
		 * throws NullPointerException on equals.
		 */
		public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
			if (pageIdToBeShown.equals(YCDReturnOrderSummaryPage.FORM_ID)) {
				YCDReturnOrderSummaryPage page = new YCDReturnOrderSummaryPage(pnlRoot, SWT.NONE, inputObject);
				page.setWizBehavior(this);
				return page;
			} else if (pageIdToBeShown.equals(YCDReturnSummaryIncompatibleScreen.FORM_ID)) {
				YCDReturnSummaryIncompatibleScreen page = new YCDReturnSummaryIncompatibleScreen(pnlRoot, SWT.NONE, inputObject);
				page.setWizBehavior(this);
				return page;
			} 
			
		
			return null;
		}
		
	    public void pageBeingDisposed(String wizardPageFormId) {
	    }
	    
	    public boolean canMoveToNextEditor() {
	        return true;
	    }
	    
	    public boolean canPerformNextTask(Element elemTask) {
	        return true;
	    }
	    
	    /**
	     * Offers exactly one related-task category.
	     */
	    public String[] getAssociatedTaskCategories() {
	        return new String[]{"RETURN_SUMMARY_RELATED"};
	    }
	    
	    /**
	     * Ignores both ids, so every category and task receives the same element.
	     */
	    public Element getInputForTask(String categoryId, String taskId) {
	        return inputElement;
	    }
	    
	    public String getCustomerName() {
	        return YCDCustomerUtils.getCustomerName(inputElement);
	    }
	    
	    public void setCurrentCsrMessage(String message) {
	        csrMessage = message;
	        this.pageChanged("PROP_MESSAGES");
	    }
	    
	    public void setCurrentCustomerMessage(String customerMessage) {
	        currentCustomerMessage = customerMessage;
	        this.pageChanged("PROP_MESSAGES");
	    }
	    
	    public String getCustomerMessage() {
	        return currentCustomerMessage;
	    }
	    
	    public String getStatusMessage() {
	        return csrMessage;
	    }
	    
	    /**
	     * Opens the order editor on the view order summary task, compared by OrderHeaderKey, using
	     * the element from the constructor or from the last setInputForTasks call.
	     */
	    public void handleTaskCompletion() {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
					new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	    }

		/**
		 * Replaces the element used by getInputForTask, getCustomerName and handleTaskCompletion,
		 * without firing pageChanged. inputObject is left as it was, so getInputObject and newly
		 * created pages keep the original input.
		 */
		public void setInputForTasks(Element orderEnvironment) {
			inputElement = orderEnvironment;
			
		}
	    
}
