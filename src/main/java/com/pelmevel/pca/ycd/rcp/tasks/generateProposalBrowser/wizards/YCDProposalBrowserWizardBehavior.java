/*
 * Drives the proposal browser wizard from the XML carried by its editor input. The constructor
 * reads that XML once into inputElement, which then feeds the task input and the customer name
 * lookup, and createPage builds the single known page. Customer and CSR messages are kept in
 * fields, and each setter signals PROP_MESSAGES so the page can reread them through the getters.
 * Completing the task closes the web editor that holds the same input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages.YCDProposalBrowserWizPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDProposalBrowserWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage, IYCDTaskContributor {

	private Object wizardInput;

	private String currentCustomerMessage;

	private String csrMessage;

	private Element inputElement;

	public YCDProposalBrowserWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// wizardInput must be a YRCEditorInput; any other type fails this cast with a
		// ClassCastException.
		inputElement = ((YRCEditorInput) wizardInput).getXml();
		init();
	}
	public void init(){}
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// Matching ignores case; any other id yields a null page, and a null id throws here.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages.YCDProposalBrowserWizPage")) {
			YCDProposalBrowserWizPage temp = new YCDProposalBrowserWizPage(pnlRoot,SWT.NONE,wizardInput);
			page = temp;
		} 
		return page;
	}


	public void pageBeingDisposed(String pageToBeDisposed) {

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

	/**
	 * Both arguments are ignored, so every task gets the same element read at construction.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		// The signal comes after the field is set, so code reacting to PROP_MESSAGES reads the new
		// value through the getters.
		pageChanged("PROP_MESSAGES");

	}
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	public void setTaskComplete(boolean isTaskComplete) {


	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}
	public void handleTaskCompletion() {
		YRCPlatformUI.closeEditor((YRCEditorInput)wizardInput, "com.pelmevel.pca.ycd.rcp.editors.YCDWebEditor", false);		
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

}
