/*
 * Supplies the behavior for the item comparison wizard: it reads an XML element from the wizard
 * input, keeps the current customer and CSR messages, and provides input for related tasks. Each
 * message setter stores its text and then raises a PROP_MESSAGES page change. getInputForTask
 * returns a new Order element for the advanced order search task and the stored input element for
 * any other task. createPage returns null for every page id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDItemComparisonWizardBehavior extends YCDWizardBehavior implements
        IYCDMessage, IYCDTaskContributor {
    private Object wizardInput;
    private String currentCustomerMessage;
    private String csrMessage;
    private String customerMessage;
    private boolean lookupMode;
    private Element inputElement;
    public YCDItemComparisonWizardBehavior(Composite ownerComposite,
            String formId, Object input) {
        super(ownerComposite, formId, input);
        wizardInput = input;
        // The input must be a YRCEditorInput; any other type throws ClassCastException here, and a
        // null input makes the getXml call throw NullPointerException.
        inputElement = ((YRCEditorInput)wizardInput).getXml();
        init();
    }
    

    public void init(){
        
    }

    public IYRCComposite createPage(String pageIdToBeShown,
            Composite pnlRoot) {
        IYRCComposite page = null;
        // A null page id throws NullPointerException here; this branch holds no statements, so
        // page stays null.
        if(pageIdToBeShown.equalsIgnoreCase(YCDItemSearchPage.FORM_ID)){
        }
        return page;
    }
    public String getCustomerMessage() {
        return currentCustomerMessage;
    }

    public String getStatusMessage() {
    	return csrMessage;
    }

    public String[] getAssociatedTaskCategories() {
        return null;
    }
    public Element getInputForTask(String categoryId,
            String taskId) {
        
        // A null taskId throws NullPointerException.
        if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")){
            
            // Parses a new document on every call; the Order element's OrderNo is a single space.
            return YRCXmlUtils.createFromString("<Order OrderNo=\" \"/>").getDocumentElement();
        }
        // Returns the same element read in the constructor each time, not a copy.
        return inputElement;
    }

    public boolean canMoveToNextEditor() {
        return false;
    }

    @Override
    public void setCurrentCustomerMessage(String customerMessage) {
        currentCustomerMessage = customerMessage;
        // The message is stored first, so listeners reacting to PROP_MESSAGES read the new value.
        pageChanged("PROP_MESSAGES");
    }

    @Override
    public void setCurrentCsrMessage(String csrMessage) {
    	this.csrMessage = csrMessage;
    	pageChanged("PROP_MESSAGES");
    }
    
    /**
     * Returns the same field as getCustomerMessage.
     */
    public String getCurrentCustomerMessage() {
        return currentCustomerMessage;
    }


	public void setTaskComplete(boolean isTaskComplete) {
		
	}


	public void pageBeingDisposed(String wizardPageFormId) {
		
	}


	/**
	 * Returns false for every task element.
	 */
	public boolean canPerformNextTask(Element elemTask) {

		return false;
	}
}
