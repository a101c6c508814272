/*
 * Drives the customer pick wizard. It creates each of its five pages from a form id and links
 * every page back to itself. It also holds the customer and status messages, and opens the
 * shipment details editor when the task completes or when a close passes the dirty check. The
 * constructor requires a YRCEditorInput and calls init after it reads the input's XML. Several
 * hooks in this file return true or null, or do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickChooseItems;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickShortageResolution;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSummary;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickVerification;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerPickWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	/**
	 * Holds the editor input exactly as received. Each created page gets it, and
	 * openShipmentDetails copies its inner input object into the new editor input.
	 */
	private Object inputObject;
	/**
	 * The message returned by getCustomerMessage, set through setCurrentCustomerMessage.
	 */
	private String currentCustomerMessage;
	/**
	 * The message returned by getStatusMessage, set through setCurrentCsrMessage.
	 */
	private String csrMessage;
	private Element inputElement;

	/**
	 * The cast means any input that is not a YRCEditorInput throws ClassCastException here, before
	 * init runs.
	 */
	public YCDCustomerPickWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		inputElement = ((YRCEditorInput) inputObject).getXml();
		init();
	}

	/**
	 * Compares the id with each page's FORM_ID by calling equals on the id, so a null id throws
	 * NullPointerException. A matched page gets the shared inputObject and this behavior. An id
	 * that matches none of the five returns null.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite ownerComposite) {
		if(pageIdToBeShown.equals(YCDCustomerPickSearchScreen.FORM_ID)){
			YCDCustomerPickSearchScreen page = new YCDCustomerPickSearchScreen(ownerComposite, SWT.NONE, inputObject);        	
			page.setWizBehavior(this);     		
			return page;    		        		
		}else if(pageIdToBeShown.equals(YCDCustomerPickVerification.FORM_ID)){
			YCDCustomerPickVerification page = new YCDCustomerPickVerification(ownerComposite,SWT.NONE, inputObject);        	
			page.setWizBehavior(this);     		
			return page;    		        		
		}else if (pageIdToBeShown.equals(YCDCustomerPickChooseItems.FORM_ID)){
			YCDCustomerPickChooseItems page = new YCDCustomerPickChooseItems(ownerComposite,SWT.NONE, inputObject);        	
			page.setWizBehavior(this);     		
			return page;    		        		
		} else if (pageIdToBeShown.equals(YCDCustomerPickShortageResolution.FORM_ID)){
			YCDCustomerPickShortageResolution page = new YCDCustomerPickShortageResolution(ownerComposite,SWT.NONE, inputObject);        	
			page.setWizBehavior(this);     		
			return page;    		        		
		}else if (pageIdToBeShown.equals(YCDCustomerPickSummary.FORM_ID)){
			YCDCustomerPickSummary page = new YCDCustomerPickSummary(ownerComposite,SWT.NONE, inputObject);        	
			page.setWizBehavior(this);     		
			return page;    		        		
		}else{
			return null;
		}
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}

	public void pageBeingDisposed(String arg0) {
		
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

	/**
	 * Stores the status text and then signals PROP_MESSAGES, so anything that reads
	 * getStatusMessage after the signal gets the new value.
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Stores the customer text and then signals the same PROP_MESSAGES change that the status
	 * setter uses.
	 */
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

	/**
	 * Completing the task runs the same shipment details path that performClose runs after a
	 * passing dirty check.
	 */
	public void handleTaskCompletion() {
		openShipmentDetails();
	}
	
	/**
	 * Wraps the getShipmentDetails_output model in a new editor input with the shipment comparison
	 * attributes and the YCD_TASK_SHIPMENT_DETAILS key. It copies the inner input object of this
	 * wizard's input into it and opens the result in the shipment editor.
	 */
	private void openShipmentDetails() {
		String editorId = YCDEditorStore.getShipmentEditorId();
		String[] attrs = YCDEditorStore.getShipmentEditorComparisonAttrs();
		
		YRCEditorInput newInput = new YRCEditorInput(getModel("getShipmentDetails_output"), attrs, "YCD_TASK_SHIPMENT_DETAILS");
		newInput.setInputObject(((YRCEditorInput)inputObject).getInputObject());
		YCDEditorInputUtils.openEditor(editorId, newInput);
	}

	/** Runs the last shipment search again, so the search page shows the shipments as they are now. */
	public void updateShipmentResultsModel() {
		// Does nothing unless the search screen is the current page. It also skips the search when
		// no getShipmentList_input model has been stored yet.
		if (getCurrentPage() instanceof YCDCustomerPickSearchScreen) {
			YCDCustomerPickSearchScreenBehavior searchBehavior = ((YCDCustomerPickSearchScreen) getCurrentPage()).getBehavior();
			Element searchInput = searchBehavior.getModel("getShipmentList_input");
			if (searchInput != null)
				searchBehavior.callShipmentList(searchInput);
		}
	}

	/**
	 * When checkDirtyBeforeClose returns true, the wizard moves to shipment details. Otherwise
	 * focus returns to the current page, which is cast to Composite.
	 */
	public void performClose() {
		if (checkDirtyBeforeClose()) {
			openShipmentDetails();
		} else {
			((Composite)getCurrentPage()).setFocus();
		}
	}

}
