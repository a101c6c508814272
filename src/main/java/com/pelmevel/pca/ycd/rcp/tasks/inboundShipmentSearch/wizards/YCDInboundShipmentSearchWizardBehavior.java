/*
 * Supplies the logic behind the inbound shipment search wizard. It keeps the editor input, builds
 * the search page when asked for its form id, and holds the current customer and CSR messages.
 * Setting either message signals a PROP_MESSAGES page change. Task-contribution queries answer
 * with fixed values.
 */
package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages.YCDInboundShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDInboundShipmentSearchWizardBehavior extends
		YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private Object inputObject;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;
	
	public YCDInboundShipmentSearchWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// The input must be a YRCEditorInput, or this cast throws ClassCastException; its XML is
		// read before init runs.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		init();
	}
	
	public void pageBeingDisposed(String pageId) {
		
		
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

	public Element getInputForTask(String taskCategory, String task) {
		
		return null;
	}
	
	public String getCustomerName()
	{
		return null;
	}
	
	public void setCurrentCsrMessage(String currentCsrMessage) {
		// The message is stored before pageChanged, so a refresh driven by PROP_MESSAGES reads the
		// new value through getStatusMessage.
		this.csrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public String getCustomerMessage()
	{
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}
	
	
	public IYRCComposite createPage(String formId, Composite parent) 
	{
		// Only the search page's form id yields a page, which is given this behavior and the
		// stored input object; any other id returns null.
		if (formId.equals(YCDInboundShipmentSearch.FORM_ID)) {
			YCDInboundShipmentSearch page = new YCDInboundShipmentSearch(parent,
					SWT.NONE, inputObject);
			page.setWizBehavior(this);
			return page;
		} 
		return null;
	}
	
	
	public void setTaskComplete(boolean taskComplete)
	{
		
	}
}
