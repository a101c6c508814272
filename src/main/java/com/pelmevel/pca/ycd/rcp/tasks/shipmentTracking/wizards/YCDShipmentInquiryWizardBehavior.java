/*
 * Backs the shipment inquiry wizard by keeping the order XML taken from the editor input. That XML
 * feeds the customer name, the input handed to related tasks and the order editor opened on
 * completion. Customer and CSR messages are stored here and announced through a shared property
 * change. The single tracking page is built here with a back-reference to this behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDShipmentInquiryWizardBehavior extends YCDWizardBehavior implements IYCDMessage,IYCDTaskContributor {
	private Object inputObject;
	private String csrMessage;
	/**
	 * Starts empty, while csrMessage starts null, so getStatusMessage returns null until a CSR
	 * message is set.
	 */
	private String customerMessage = "";
	private Element elemOrder;
	
	public YCDShipmentInquiryWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}

	public YCDShipmentInquiryWizardBehavior(Composite parent, String formId, Object inputObject) {
		super(parent, formId, inputObject);
		init();
		this.inputObject = inputObject;
		// The input must be a YRCEditorInput, or the cast throws ClassCastException; init has
		// already run by this point, before inputObject is assigned.
		YRCEditorInput Editorinput = (YRCEditorInput) inputObject;
		elemOrder = Editorinput.getXml();
	}

	@Override
	public void init() {
		
	}
	
	

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Only the tracking page id yields a page, and any other id returns null; equals is called
		// on the argument, so a null id throws NullPointerException.
		if (
				pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking")
			) {
			YCDShipmentTracking page = new  YCDShipmentTracking (pnlRoot, SWT.NONE,  inputObject);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}


	@Override
	public void handleTaskCompletion() {
		// Reopens the order in the order editor from the same XML and input, with OrderHeaderKey
		// passed as the key attribute, then signals a page change.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
				elemOrder, 
				inputObject, 
				new String[]{"OrderHeaderKey"}, 
				"YCD_TASK_VIEW_ORDER_SUMMARY"));
		pageChanged();
	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(elemOrder);
	}

	public String getCustomerMessage() {
		return customerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}
	
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;
		// Both message setters fire the same PROP_MESSAGES property, so a listener cannot tell
		// from the event which message changed.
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

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String category, String taskName) {
		// Returns the same order element for every category and task name.
		return elemOrder;
	}

	public boolean canPerformNextTask(Element inXml) {
		return true;
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}





	


}
