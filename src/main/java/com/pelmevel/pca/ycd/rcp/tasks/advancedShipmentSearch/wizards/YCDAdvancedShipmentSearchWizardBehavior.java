/*
 * Drives the advanced shipment search wizard. It reads the XML from the YRCEditorInput given at
 * construction, builds the single search screen on request, and holds the CSR and customer message
 * strings. Each message setter stores its text and then raises PROP_MESSAGES, so listeners can
 * reread the text through getStatusMessage or getCustomerMessage. The task contributor methods
 * return fixed answers: moves to the next editor and next tasks are always allowed, and no
 * categories, task input or customer name are supplied.
 */
package com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages.YCDAdvancedShipmentSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAdvancedShipmentSearchWizardBehavior extends
		YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private Object inputObject;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;
	
	
	private String CM_YCD_ADVANCED_SHIPMENT_SEARCH="CM_YCD_ADVANCED_SHIPMENT_SEARCH";
	public YCDAdvancedShipmentSearchWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// The cast needs the input to be a YRCEditorInput; any other type throws
		// ClassCastException here, before init runs.
		this.inputElement = ((YRCEditorInput) inputObject).getXml();
		init();
	}
	
	

	public void pageBeingDisposed(String arg0) {
		return;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	public String getCustomerName() {
		return null;
	}
	 
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		// The text is stored before pageChanged, so anything that reacts to PROP_MESSAGES reads
		// the new value.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	
	public IYRCComposite createPage(String pageIdToBeShown, Composite ownerComposite) {
		// Only the search screen id yields a page, and any other id returns null; a null id throws
		// NullPointerException because equals is called on it.
		if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages.YCDAdvancedShipmentSearchScreen")) {
			YCDAdvancedShipmentSearchScreen eAdvancedShipmentSearch = new YCDAdvancedShipmentSearchScreen(
					ownerComposite, SWT.NONE, inputObject);
			eAdvancedShipmentSearch.setWizBehavior(this);
			return eAdvancedShipmentSearch;
		}
		return null;
	}



	@Override
	public void setTaskComplete(boolean isTaskComplete) {
	}

}
