/*
 * Behavior behind the add-hold wizard: the constructor reads the XML element from its
 * YRCEditorInput binding once, and that element then serves as task input, as the customer-name
 * source and as the input of the order editor opened on completion. It holds a customer message
 * and a status message; each setter fires a PROP_MESSAGES page change so listeners can re-read
 * them through getCustomerMessage and getStatusMessage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAddHoldWizardBehavior extends YCDWizardBehavior implements
		IYCDTaskContributor, IYCDMessage {
	/**
	 * Starts empty so the message getters return an empty string, not null, before any message is
	 * set.
	 */
	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	private Element inputElement;

	public YCDAddHoldWizardBehavior(Composite owner, String classData,
			Object binding) {
		super(owner, classData, binding);
		// The binding must be a YRCEditorInput, or the cast throws ClassCastException.
		inputElement = ((YRCEditorInput) binding).getXml();
	}
	public boolean arePaymentDetailsPresent() {
		return false;
	}

	@Override
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	public String[] getAssociatedTaskCategories() {
		// Only one category is reported, so this behavior contributes only to ADD_HOLD_CATEGORY.
		String[] str = new String[1];
		str[0] = "ADD_HOLD_CATEGORY";
		return str;

	}

	public Element getInputForTask(String category, String task) {
		// Category and task are ignored; every task gets the same cached element.
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	@Override
	public String getStatusMessage() {
		return this.getCurrentCsrMessage();
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
		// Only the add-hold page id is recognized; any other id yields null.
		if (pageIdToBeShown
				.equals(com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPage.FORM_ID)) {
			YCDAddHoldWizardPage pg = new YCDAddHoldWizardPage(pnlRoot, 0,
					this.getInputObject());
			// The page gets this behavior so it can set the customer and status messages.
			pg.setWizBehavior(this);
			return pg;
		}
		return null;
	}
	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {

	}
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}
	public void setCurrentCsrMessage(String currentCsrMessage) {
		// The field is set before the notification so listeners read the new text.
		this.currentCsrMessage = currentCsrMessage;
		this.pageChanged("PROP_MESSAGES");
	}
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		this.pageChanged("PROP_MESSAGES");
	}
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	public void setTaskComplete(boolean completed)
	{
		
	}
	
	public void handleTaskCompletion() {
		// Opens the order editor on the same element, passing OrderHeaderKey and the order-summary
		// task id.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",  new YRCEditorInput(
						inputElement,
						new String[] { "OrderHeaderKey" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
		
	}

	public YRCWizard createChildWizard(String pgToBeChanged, Composite owner,
			YRCWizardContext ctx) {
		// No child wizard is created for any page.
		return null;
	}

	
}
