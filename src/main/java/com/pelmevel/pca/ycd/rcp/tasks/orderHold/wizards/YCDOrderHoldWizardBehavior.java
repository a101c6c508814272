package com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages.YCDOrderHoldPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior for the order hold wizard; it builds the hold page and keeps the customer and status
 * messages shown in the task navigator.
 */
public class YCDOrderHoldWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,IYCDMessage{

	/**
	 * Never assigned in this class, so getOwnerComposite returns null.
	 */
	private YCDOrderHoldWizard ownerComposite;
	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;

	public YCDOrderHoldWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite,formId,wizardInput);
		// Stored before init() so that overrides of init could already use the input.
		this.wizardInput = wizardInput; 
		init();
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior#init()
	 */
	public void init(){};
	
	public void setTaskComplete(boolean isTaskComplete) {
		
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite ownerComposite) {
			
		// Only the order hold page id is known; any other id yields null. A null page id throws a
		// NullPointerException here.
		if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages.YCDOrderHoldPage")){
			YCDOrderHoldPage page = new YCDOrderHoldPage(ownerComposite,SWT.NONE,wizardInput);
			// The page is linked back to this behavior so its actions can reach the wizard.
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}
	
	public void pageBeingDisposed(String pageId) {
			
	}
	
	public boolean canMoveToNextEditor() {
		
		// The order hold task offers no next editor and no follow-on task; both checks always
		// return false.
		return false;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		
		return false;
	}
	
	public String[] getAssociatedTaskCategories() {
		
		// No related task categories are contributed, so no task input is ever supplied.
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		
		return null;
	}

	public String getCustomerName() {
		
		return null;
	}

	/**
	 * @return Returns the ownerComposite.
	 */
	public YCDOrderHoldWizard getOwnerComposite() {
		return ownerComposite;
	}

	/**
	 * This method will return the current customer message to be displayed in the task navigator
	 * @return Returns current customer message.
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}
	
	/**
	 * This method will return the csr message to be displayed in the task navigator
	 * @return Returns csr message.
	 */
	public String getStatusMessage() {
		return csrMessage;
	}
	
	/**
	 * This method sets the current customer message
	 * @param customerMessage The customer message to set.
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// Both setters raise the same PROP_MESSAGES change so the navigator refreshes whichever
		// message was updated.
		pageChanged("PROP_MESSAGES");			
	}
	
	/**
	 * This method sets the csr message
	 * @param csrMessage The csrMessage to set.
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
}
