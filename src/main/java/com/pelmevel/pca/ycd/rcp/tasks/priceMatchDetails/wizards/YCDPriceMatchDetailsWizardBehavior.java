/*
 * Drives the price match details wizard. It builds its single page from the shared editor input
 * and keeps the customer and CSR messages shown with the wizard. Each message setter stores its
 * text and fires the "PROP_MESSAGES" page change, and the getters return the stored text. As a
 * task contributor it reports the global related-task category, allows every next task and closes
 * the price match details editor when the task completes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages.YCDPriceMatchDetails;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPriceMatchDetailsWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor, IYCDMessage {
	private Object wizardInput;
	private Element inputElement;
	private String currentCustomerMessage;
	private String currentCsrMessage;
	public YCDPriceMatchDetailsWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		inputElement = ((YRCEditorInput) wizardInput).getXml();
		// Runs before init(), so the first pageChanged("PROP_MESSAGES") fires while the behavior
		// is still being built.
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK")); //this will display the initial message when the wizard is opened
		init();
	}

	public void setTaskComplete(boolean isTaskComplete) {

	}

	
	public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot) {
		YCDPriceMatchDetails temp;
		IYRCComposite page = null;

		// The form id is compared case-insensitively; any other id yields null, so no page is
		// created for it.
		if (wizardPageFormId.equalsIgnoreCase(YCDPriceMatchDetails.FORM_ID)) {
			
			temp = new YCDPriceMatchDetails(pnlRoot, SWT.NULL, wizardInput);
			page = temp;
		} 

		return page;
	}

	public void pageBeingDisposed(String wizardPageFormId) {

	}

	public boolean canMoveToNextEditor() {
		
		return true;
	}

	/**
	 * Every next task is allowed, whatever element is passed.
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "YCD_GLOBAL_RELATED" }; //$NON-NLS-1$
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// No input element is supplied for any related task.
		return null;
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		currentCsrMessage = csrMessage;
		// Listeners on "PROP_MESSAGES" see the new CSR text; the customer message setter below
		// does the same.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return currentCsrMessage;
	}

	@Override
	public void handleTaskCompletion() {
		
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor", true);
		
	}
	public String getCustomerName()
	{
		// The name is read from the input XML on each call, not cached.
		return YCDCustomerUtils.getCustomerName(((YRCEditorInput) wizardInput)
				.getXml());
	}
}
