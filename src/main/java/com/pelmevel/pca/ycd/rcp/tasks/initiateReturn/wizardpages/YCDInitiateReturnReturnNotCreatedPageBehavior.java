/*
 * Behavior for the return-not-created page: it keeps the order XML from the editor input, pushes a
 * customer message into the wizard when the page initializes, and on close opens the order editor
 * on the order summary task for that order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDInitiateReturnReturnNotCreatedPageBehavior extends YRCWizardPageBehavior{

	private  static final String CM_RETURN_NOT_CREATED = "CM_INITIATE_RETURN_RETURN_NOT_CREATED";
	private Element inputElement;
	
	public YCDInitiateReturnReturnNotCreatedPageBehavior(Composite parent,
			String formId,Object inputObject) {
		super(parent);
		// The input must be a YRCEditorInput, or this cast throws; the XML is kept for
		// handleTaskCompletion.
		inputElement = ((YRCEditorInput)inputObject).getXml();
	}
	
	@Override
	public void initPage() {
		 setCustomerAndCSRMessage();
	}
	 private void setCustomerAndCSRMessage()
	 {
	  String customerMessage = YCDShowCustomerMessage.showCustomerMessage(CM_RETURN_NOT_CREATED);
	  // The message is delivered only when the wizard behavior implements IYCDMessage; otherwise
	  // it is dropped.
	  if(getWizBehavior() instanceof IYCDMessage) {
			      ((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
	  }
	 }
	public void closeTaskAction() {
		handleTaskCompletion();
	}
	
	public void handleTaskCompletion() {
		// Reopens the order, keyed by its OrderHeaderKey, in the order summary task.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
		new YRCEditorInput(inputElement, new String[] {"OrderHeaderKey"},
				"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
}
