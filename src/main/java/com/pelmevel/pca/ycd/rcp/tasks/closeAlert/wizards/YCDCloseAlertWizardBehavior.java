package com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizardpages.YCDCloseAlertPage1;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The behavior is also a task contributor and a message target, so related tasks and message
 * panels read their state from this wizard.
 */
public class YCDCloseAlertWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {
	
	Element inputElem = null;
	
	private String currentCsrMessage;
	private String currentCustomerMessage;
	
      /**
  	 * YCDCloseAlertWizardBehavior.java Constructor
  	 * 
  	 * @param ownerComposite
  	 * @param formId
  	 * @param wizardInput
  	 */
	public YCDCloseAlertWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// The wizard input must be an Element or null; any other type throws ClassCastException
		// here.
		this.inputElem = (Element) wizardInput;
	}
	
	/**
	 * Create and return the appropriate page for the given pageid.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Only this page id produces a page; any other id returns null.
		if ( YRCPlatformUI.equals(pageIdToBeShown, "com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizardpages.YCDCloseAlertPage1") )  {
			YCDCloseAlertPage1 page = new YCDCloseAlertPage1(pnlRoot, SWT.NONE, inputElem);
			// The page needs this behavior to reach the wizard.
			page.setWizBehavior(this);
			return page;
		} 
		
		return null;
	}

	/**
	 * This method will be called before a page is disposed.
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}
	
	/**
	 * This method is used to return the wizard input to the individual wizard
	 * pages.
	 */
	public Element getWizardInput() {
		return inputElem;
	}
	
	public String[] getAssociatedTaskCategories() {
		String[] catArray = new String[1];
		// Related tasks come only from the single "GLOBAL_RELATED" category.
		catArray[0] = "GLOBAL_RELATED";
		return catArray;
	}
	
	/**
	 * Returns the wizard input for the task specified.
	 * @param categoryID
	 * @param taskID
	 * @return the wizard input element
	 */
	public Element getInputForTask(String categoryID, String taskID) {
		// Every task gets the same wizard input element, whatever the category or task id.
		return inputElem;
	}
	
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String getCustomerName() {
		return null;
	}

	/**
	 * The status message is the CSR message, not the customer message.
	 */
	public String getStatusMessage() {
		return currentCsrMessage;
	}
	
	
	// IYCDMessage methods 
	@Override
	public void setCurrentCsrMessage(String csrMessage) { 
		this.currentCsrMessage = csrMessage;
		// Both setters fire the same "PROP_MESSAGES" change, so listeners should read both
		// messages after either update.
		pageChanged("PROP_MESSAGES"); 
	}
	private String getCurrentCustomerMessage() { return currentCustomerMessage; }
	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES"); 
	}
	public String getCustomerMessage() { return getCurrentCustomerMessage(); }

	public void setTaskComplete(boolean isTaskComplete) {
		
	}
}
