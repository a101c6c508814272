/*
 * Drives the print pick ticket wizard. It keeps the wizard input, builds the print pick ticket
 * screen when that page id is requested and hands it a back-reference to itself. It stores the CSR
 * and customer messages, and each setter fires a "PROP_MESSAGES" page change so listeners can read
 * the new text through the getters. The task-contributor methods return true or null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPrintPickTicketWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private Object inputObject;
	private String currentCustomerMessage;
    private String csrMessage;
	private Element inputElement;

	public YCDPrintPickTicketWizardBehavior(Composite wizard, String formId,
  			Object wizardInput) {
		super(wizard, formId, wizardInput);
		this.inputObject = wizardInput;
		// The input must be a YRCEditorInput; any other type throws ClassCastException here.
		// init() runs only after both input fields are set.
		this.inputElement = ((YRCEditorInput)wizardInput).getXml();
		init();
	}

	public void pageBeingDisposed(String pageId) {
		
	}

	public boolean canMoveToNextEditor() {		
		return true;
	}

	public boolean canPerformNextTask(Element inputElement) {
		return true;
	}
	public String [] getAssociatedTaskCategories(){
		return null;
	}
	
	public Element getInputForTask(String taskCategory, String taskReference){
		return null;
	}

	public String getCustomerName() {
		return null;
	}

	public void setCurrentCsrMessage(final String message) {
		this.csrMessage = message;
		// The message is stored before the change is fired, so a listener calling getStatusMessage
		// sees the new value.
		pageChanged("PROP_MESSAGES");
	}

	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// The message is stored first so getCustomerMessage already returns the new text when the
		// change is fired.
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {		
		return currentCustomerMessage;
	}
	
	public String getStatusMessage(){
		return csrMessage;
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite ownerPage) {
		// Only the screen's fully qualified id builds a page; any other id returns null, and a
		// null id throws NullPointerException. The page gets the same wizard input and this
		// behavior.
		if( pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen")){
			YCDPrintPickTicketScreen page = new YCDPrintPickTicketScreen(ownerPage,SWT.NONE, inputObject );
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public void setTaskComplete(boolean complete) {
	}

}
