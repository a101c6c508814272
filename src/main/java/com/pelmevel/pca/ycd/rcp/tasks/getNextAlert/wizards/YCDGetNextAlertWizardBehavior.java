/*
 * Wizard behavior that builds the get-next-alert pages and tracks the messages shown around them.
 * It keeps the wizard input as an Element. From that element it derives the customer name, and it
 * hands the same element to related tasks in the ALERT_RELATED category. createPage picks between
 * a "no alert available" page and an alert detail page by page id, and sets a matching CSR status
 * message. Each message setter fires PROP_MESSAGES so listeners can refresh.
 */
package com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizardpages.YCDNextAlertNotAvailablePage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDGetNextAlertWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage, IYCDTaskContributor {

	private Element inputElem;

	private String currentCustomerMessage;

	private String csrMessage;

	public YCDGetNextAlertWizardBehavior(Composite ownerComposite, String formId, 
			Object wizardInput) {
		
		super(ownerComposite, formId,wizardInput);
		// A non-Element wizard input fails this cast with a ClassCastException; a null input is
		// stored as null.
		inputElem = (Element)wizardInput;
	}	

	public void init() {
		
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		
		// The not-available page gets the input element and the localized text for the
		// No_Assigned_Alerts_Message key as the status message.
		if (YRCPlatformUI.equals("com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizardpages.YCDNextAlertNotAvailablePage", pageIdToBeShown)) //$NON-NLS-1$ 
		{
			YCDNextAlertNotAvailablePage page1 = new YCDNextAlertNotAvailablePage(pnlRoot, 0, inputElem);
			page1.setWizBehavior(this);
			setCurrentCsrMessage(YRCPlatformUI.getString("No_Assigned_Alerts_Message"));
			return page1;
		}
		else if (YRCPlatformUI.equals("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1", pageIdToBeShown)) //$NON-NLS-1$ 
		{
			// The detail page is built from the "NextAlert" model rather than from inputElem.
			Element nextAlertElement = getModel("NextAlert");
			YCDAlertDetailPage1 page1 = new YCDAlertDetailPage1(pnlRoot, 0, nextAlertElement);
			page1.setWizBehavior(this);
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_ALERT_ASSIGNED");
			setCurrentCsrMessage(csrMessage);
			return page1;
		}
		
		// Any other page id produces no page.
		return null;
	}	

	public void pageBeingDisposed(String pageToBeDisposed) {
	}	
	
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElem);
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		// Stores the text for the YCD_CSRM_BLANK key whatever argument is passed in.
		this.currentCustomerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {		
		return true;
	}	

	public String[] getAssociatedTaskCategories() {		
		return new String[] { "ALERT_RELATED" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		
		// categoryId and taskId are not consulted, so every task receives the same input element.
		return inputElem;
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}

	public void setInputForTasks(Element e) {
		// Replacing the element also changes what getCustomerName and getInputForTask return from
		// then on.
		this.inputElem =e;		
	}
}
