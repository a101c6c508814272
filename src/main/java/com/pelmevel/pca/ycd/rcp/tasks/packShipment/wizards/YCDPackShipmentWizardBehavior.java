/*
 * Drives the pack shipment wizard's pages, messages and close step. The constructor reads the
 * editor input XML and keeps it with its EnterpriseCode. createPage builds one of two page types
 * and hands each this behavior. The message setters store text and then signal "PROP_MESSAGES"
 * through pageChanged. handleClose reads the Property model to decide whether to block, ask, or
 * allow closing. When the user accepts an incomplete pack, it reopens the shipment editor on the
 * same input XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackContainerWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDChangeReturnTypeForISavablePart;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

@SuppressWarnings("serial")
public class YCDPackShipmentWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage,IYCDChangeReturnTypeForISavablePart {
	private String currentCustomerMessage;
	private String currentCsrMessage;
	private Element inputElement;
	private String sEnterpriseCode;

	public YCDPackShipmentWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		// The input object must be a YRCEditorInput, or the cast throws ClassCastException;
		// EnterpriseCode is an empty string when the attribute is missing.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}


	/**
	 * Returns null for any form id other than the pack shipment page and the pack container page.
	 */
	public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot) {
		if (YRCPlatformUI.equals(wizardPageFormId, YCDPackShipmentWizardPage.FORM_ID)) {
			YCDPackShipmentWizardPage createdPage =  new YCDPackShipmentWizardPage(pnlRoot, 0,
					getInputObject());
			// Each page receives this behavior so it can call back into it from its own code.
			createdPage.setWizBehavior(this);
			return createdPage;
		}
		else if (YRCPlatformUI.equals(wizardPageFormId, YCDPackContainerWizardPage.FORM_ID)) {
			YCDPackContainerWizardPage createdPage =  new YCDPackContainerWizardPage(pnlRoot, 0,
					getInputObject());
			createdPage.setWizBehavior(this);
			return createdPage;
		}
		return null;
	}

	public void pageBeingDisposed(String wizardPageFormId) {
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	@Override
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		// The field is stored before pageChanged runs, so anything that reads getStatusMessage in
		// response already sees the new text.
		pageChanged("PROP_MESSAGES");
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return this.getCurrentCustomerMessage();
	}
	
	@Override
	public void handleTaskCompletion() {
		// Reopens the shipment editor on the same input XML, keyed on ShipmentKey, under the
		// shipment details task.
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
				new YRCEditorInput(inputElement,
						new String[] { "ShipmentKey" },
						"YCD_TASK_SHIPMENT_DETAILS"));
	}

	/**
	 * Returns 2 when an error is shown or the user declines, and 1 otherwise; the checks apply
	 * only when ShipmentContainerizedFlag is "02". For example, flag "02" with
	 * ContainerLevelManifest "N" shows an error and gives 2. Flag "02" with any other manifest
	 * value asks for confirmation, where yes opens the shipment editor and gives 1. Any other flag
	 * gives 1 with no dialog.
	 */
	public int handleClose() {
		Element propertyModel = getModel("Property");
		String containerLevelManifest = propertyModel.getAttribute("ContainerLevelManifest");
		String shipmentContzdFlag = propertyModel.getAttribute("ShipmentContainerizedFlag");
		if(YRCPlatformUI.equals(shipmentContzdFlag, "02")){
			if(YRCPlatformUI.equals(containerLevelManifest, "N")){
				YRCPlatformUI.showError("Error", ("Shipment_cannot_be_manifested_unless_all_items_are_packed"));
				return 2;
			}else{
				boolean result = showWarningConfirmation("Warning", ("Packing_is_not_complete_proceed"));
				if(result){
					handleTaskCompletion();
					return 1;
				}else{
					return 2;
				}
			}
		}
		return 1;
	}

	/**
	 * To show warning with YES/NO buttons to the user.
	 */
	private static boolean showWarningConfirmation(String title, String message) {
		String[] options = null;

		options = new String[2];
		options[0] = "FS_YES";
		options[1] = "FS_NO";

		YCDOptionDialog optDialog = new YCDOptionDialog(title, message,
				options, 4, "Ok_Button");
		if (YRCPlatformUI.equals("FS_YES", optDialog.getSelectedOption())) {
			return true;
		} else
			return false;
	}
	
	public void setIsavablePart2(String inputValue) {
	}
}
