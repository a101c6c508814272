/*
 * Acts as the behavior of the appointment page of a wrong-item reship wizard: each time the page
 * opens it hands the work order held under "ChangeAppointmentModel" to the page composite as
 * "SelectedWO", then resets that model to an empty WorkOrder element. When the page is shown it
 * also forwards a non-void "PreviousModel" to the composite and then resets it. Text messages are
 * passed to the wizard behavior only when it implements IYCDMessage. Back navigation asks for
 * confirmation first when the page is dirty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDWrongItemReshipApptPageBehavior extends YRCWizardPageBehavior
		implements IYCDWizardPageBehavior {

	private YCDWrongItemReshipApptPage owner;

	/**
	 * @param ownerComposite
	 * @param inputObject
	 */
	public YCDWrongItemReshipApptPageBehavior(Composite ownerComposite,
			Object inputObject) {
		super(ownerComposite);
		this.owner = (YCDWrongItemReshipApptPage) ownerComposite;
		// Registers this behavior with the page composite so the composite can call back into it.
		owner.getWizardPageComposite().setWizardPageBehavior(this);

	}

	@Override
	public void initPage() {

		setDefaultMessages();
		// this is for WorkOrder details
		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel(
				"ChangeAppointmentModel",
				YRCXmlUtils
						.createDocument(
								"WorkOrder")
						.getDocumentElement());
		owner.getWizardPageComposite().setModel(
				"SelectedWO", elemSelectedWO);

	}

	private void setDefaultMessages() {
		// Clears the CSR message by setting it to an empty string, but only if the wizard behavior
		// supports messages.
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage("");
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
	}

	public void confirm() {

	}

	public boolean checkForModifications() {

		return false;
	}

	public boolean checkForErrors() {
		// Shows the error when one exists, yet the method returns false in every case.
		if (hasError())
			showError();
		return false;
	}

	public boolean checkForModificationsBeforeClosing() {

		return false;
	}

	public void setCSRMessage(String text) {
		if (owner.getWizardBehavior() instanceof IYCDMessage)
			((IYCDMessage) owner.getWizardBehavior()).setCurrentCsrMessage(text);
	}

	public void setCustomerMessage(String text) {
		if (owner.getWizardBehavior() instanceof IYCDMessage)
			((IYCDMessage) owner.getWizardBehavior())
					.setCurrentCustomerMessage(text);
	}

	public void setModelForPage(String nameSpace, Element element) {
		super.setModel(nameSpace, element);
	}

	public void setOrderDetails(Element elemOrder) {

	}

	public void updateCompleted(boolean success) {

	}

	@Override
	public void pageAboutToBeShown() {
		// this is for WorkOrder details
		Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel(
				"ChangeAppointmentModel",
				YRCXmlUtils
						.createDocument(
								"WorkOrder")
						.getDocumentElement());
		owner.getWizardPageComposite().setModel(
				"SelectedWO", elemSelectedWO);

		// this is for previous page details

		Element elemPreviousModel = getModel("PreviousModel");
		// Forwards only a non-void element, then swaps in an empty Order so a later showing does
		// not forward the same element again.
		if (!YRCPlatformUI.isVoid(elemPreviousModel)) {
			owner.getWizardPageComposite().setModel(
					"PreviousModel", elemPreviousModel);
			Element elemPrev = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
			setModel("PreviousModel", elemPrev);
		}
		// Refreshes after both models are set so the composite draws the new data.
		owner.refreshComposite();
	}

	public void previousButtonAction() {
		showPreviousPage();
	}

	public void handlePreviousButtonSelected() {
		// Only a selected index of 0 goes back; any other index keeps the user on this page. A
		// clean page goes back with no dialog.
		if (isDirty()) {
			if (isDirty()) {
				String[] buttonTextKeys = { "Ok_Button",
						"Cancel_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog(
						"Data_lose",
						"Should_Loose_Entered_Data",
						buttonTextKeys, 4,
						"Ok_Button");
				int result = dialog.getSelectedIndex();
				if (result == 0) {
					showPreviousPage();
				}
			}
		} else {
			showPreviousPage();
		}

	}

}
