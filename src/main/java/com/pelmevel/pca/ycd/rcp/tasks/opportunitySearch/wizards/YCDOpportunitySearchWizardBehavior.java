/*
 * Backs the opportunity search wizard. It reads an XML element from the wizard input once, at
 * construction, and uses it for related-task input and for the customer name. It also builds the
 * search-and-list page and holds the customer and CSR messages, firing a PROP_MESSAGES page change
 * whenever either message is set.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.opportunitySearch.wizardpages.YCDOpportunitySearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOpportunitySearchWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, 
IYCDMessage{
	
	/**
	 * Assigned only in the constructor, so later changes to the input are not reflected here.
	 */
	private Element inputElement;
	/**
	 * Both messages start empty rather than null, so the getters return text until a caller sets
	 * null.
	 */
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
		
	public YCDOpportunitySearchWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		
		inputElement = YCDBehaviorHelper.getInputElement(inputObject);
	}
		
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String taskCategoryId, String taskId) {
	     // Both IDs are ignored, so every task category and every task receives the same element.
	     return inputElement;
	}
	
	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#handleTaskCompletion()
	 */
	public void handleTaskCompletion() {
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setTaskComplete(boolean)
	 */
	public void setTaskComplete(boolean taskCompleted) {
	}

	public void handleChildTaskCompletion() {
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canMoveToNextEditor()
	 */
	public boolean canMoveToNextEditor() {
		// Always true, so this wizard never blocks moving on to the next editor or task.
		return true;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canPerformNextTask(org.w3c.dom.Element)
	 */
	public boolean canPerformNextTask(Element inDocElement) {
		return true;
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Only the search-and-list form ID produces a page, and any other ID returns null. A null
		// ID throws NullPointerException because equals is called on it.
		if(pageIdToBeShown.equals(YCDOpportunitySearchandList.FORM_ID)) {
			YCDOpportunitySearchandList oppSearch = new YCDOpportunitySearchandList(pnlRoot, SWT.NONE, getInputObject());
			// This behavior is handed to the new page before the page is returned.
			oppSearch.setWizBehavior(this);		
			return oppSearch;
		}
		return null;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}
	
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	@Override
	public void setCurrentCsrMessage(String csrMsg) {
	    // The text is stored before pageChanged fires, so anything that calls getStatusMessage
	    // during the notification sees the new message.
	    currentCsrMessage = csrMsg;
		pageChanged("PROP_MESSAGES");
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMsg) {
		this.currentCustomerMessage = customerMsg;
		pageChanged("PROP_MESSAGES");
	}

	public YRCWizard createChildWizard(String wizardPageFormId,
			Composite pnlRoot, YRCWizardContext context) {
		return null;
	}

	@Override
	public String getCustomerName() {
		// Worked out on each call from the element captured at construction.
		return YCDCustomerUtils.getCustomerName(inputElement);
		
	}


}
