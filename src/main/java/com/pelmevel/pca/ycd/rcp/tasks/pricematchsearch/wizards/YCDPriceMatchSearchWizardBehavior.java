/*
 * Supplies the price match search wizard's page, its customer and status messages, and the input
 * passed to related tasks. The constructor requires a YRCEditorInput, keeps its XML as
 * inputElement, and sets a blank status message. Each message setter stores the text and then
 * signals a PROP_MESSAGES page change, and the getters return the stored values. Launching the
 * price match search task from here gives it a new PriceMatch element with an empty
 * OrganizationCode instead of this editor's XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages.YCDPriceMatchSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPriceMatchSearchWizardBehavior extends YCDWizardBehavior implements IYCDMessage,IYCDTaskContributor {
	
	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;
	
	public YCDPriceMatchSearchWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// The cast throws ClassCastException for any input that is not a YRCEditorInput.
		this.inputElement=((YRCEditorInput) wizardInput).getXml();
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}
	
	public IYRCComposite createPage(String pageId, Composite pnlRoot) {
		IYRCComposite page = null;
				// The page id is matched without regard to case; any other id yields null.
				if (pageId.equalsIgnoreCase(YCDPriceMatchSearchPage.FORM_ID)) {
					YCDPriceMatchSearchPage temp = new YCDPriceMatchSearchPage(pnlRoot, SWT.NONE, wizardInput);
					page = (IYRCComposite) temp;
				}
		return page;
	}

	@Override
	public void pageBeingDisposed(String arg0) {
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(((YRCEditorInput) wizardInput)
				.getXml());
	}

	@Override
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.csrMessage = currentCsrMessage;
		// The value is stored before the change is signalled, so listeners that read
		// getStatusMessage see the new text.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");

	}

	@Override
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public boolean canPerformNextTask(Element eleTask) {
		return true;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		// This wizard contributes only to the single global related-task category.
		return new String[] { "YCD_GLOBAL_RELATED" };
	}

	@Override
	public Element getInputForTask(String taskCategory, String taskId) {
		// taskId must be non-null, or equals throws a NullPointerException.
		if(taskId.equals("YCD_TASK_PRICE_MATCH_SEARCH")){
			return YRCXmlUtils.createFromString("<PriceMatch OrganizationCode=\"\" />").getDocumentElement();  
		}
		// Every other task receives the same inputElement object taken from the editor input.
		return inputElement;
	}

	@Override
	public void handleTaskCompletion() {
		// When a related task completes, the price match search editor is closed by its id.
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchSearchEditor", false);
	}

	@Override
	public void setTaskComplete(boolean arg0) {
	}

}
