/*
 * Drives the order-summary wizard. It takes the order XML from the editor input, builds either the
 * full or the minimal order-summary page by id, and wires each page back to itself. It holds the
 * customer and CSR messages and raises PROP_MESSAGES whenever one changes. It also offers the
 * order element as the input for order-related tasks and as the source of the customer name.
 * setInputForTasks can replace that element later.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryMinCompatibleScreen;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

@SuppressWarnings({"PMD.ExcessivePublicCount"})
public class YCDOrderSummaryWizardBehavior extends YCDWizardBehavior implements
		IYCDTaskContributor, IYCDMessage {

	private Object inputObject;

	private String ORDER_SUMMARY = "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary";

	private String currentCustomerMessage;

	private String csrMessage;

	private Element inputElement;

	private String CM_YCD_ORDER_SUMMARY = "CM_YCD_ORDER_SUMMARY";
		
	public YCDOrderSummaryWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		Object paramsObj = inputObject;
		// The input must be a YRCEditorInput whose XML is an Element; any other input type fails
		// on this cast.
		inputElement = (Element)(((YRCEditorInput)paramsObj).getXml());
		
		// Sets the initial customer message from the CM_YCD_ORDER_SUMMARY resource with no
		// arguments, which also fires a PROP_MESSAGES change.
		setCurrentCustomerMessage(YRCPlatformUI.getFormattedString(CM_YCD_ORDER_SUMMARY, new String[]{}));
		
		init();
	}

	@Override
	public void init() {}

	// Only two page ids are known; any other id returns null.
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		if (pageIdToBeShown.equals(ORDER_SUMMARY)) {
			final YCDOrderSummary page = new YCDOrderSummary(pnlRoot, 0,
					inputObject);
			page.setWizBehavior(this);
			return page;
		} else if(pageIdToBeShown.equals(YCDOrderSummaryMinCompatibleScreen.FORM_ID)){
			final YCDOrderSummaryMinCompatibleScreen page = new YCDOrderSummaryMinCompatibleScreen(pnlRoot,0,inputObject);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// Signals listeners that the messages changed, so the shown text updates.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "ORDER_RELATED" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// Returns the same element whatever category and task are asked for.
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
		// Do nothing
	}
	
	public void setInputForTasks(Element orderEnvironment) {
		// Replaces the element that getInputForTask and getCustomerName use from now on.
		inputElement = orderEnvironment;
	}

}
