/*
 * Drives the item details wizard: createPage builds one of two item detail pages from a page id,
 * links each page back to this behavior and registers the shared change listener on the page's
 * behavior. It also holds the current customer and CSR messages, and both message setters raise a
 * PROP_MESSAGES page change after storing the value. The task contributor methods report no
 * categories, no input and no next step.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDItemDetailsWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage, IYCDTaskContributor {

	private Object wizardInput;
	
	private String currentCustomerMessage;
	
	private String csrMessage;
	
	private boolean lookupMode;
	
	private IYCDUIChangeListener listener;
	
	
	public YCDItemDetailsWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput, IYCDUIChangeListener listener) {
		super(ownerComposite, formId, wizardInput);
		
		this.wizardInput=wizardInput;
		
		this.listener=listener;
		
		init();		
	}

	public void init() {
		
	}

	/**
	 * Ids are matched case-insensitively against the two page class names, so any other id yields
	 * null, and a null id throws NullPointerException. lookupMode is read here, so setLookupMode
	 * must be called before the page is created, as the wizard's createBehavior does.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
			
		IYRCComposite page=null;
		
			
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage")){
			
			YCDItemDetailsPage temp= new YCDItemDetailsPage(pnlRoot, SWT.NONE, wizardInput, lookupMode);
			
			temp.setWizBehavior(this);
			
			temp.getPageBehavior().addChangeListener(listener);
			
			page=temp;
						
		}else if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage")){
						
			YCDServiceItemDetailsPage temp= new YCDServiceItemDetailsPage(pnlRoot, SWT.NONE, wizardInput, lookupMode);
			
			temp.setWizBehavior(this);
			
			temp.getPageBehavior().addChangeListener(listener);
			
			page=temp;
			
			// The editor name is switched to the service variant only when the active part is a
			// YCDItemEditor; any other part is left untouched.
			if(YRCDesktopUI.getCurrentPart() instanceof YCDItemEditor)
				((YCDItemEditor) YRCDesktopUI.getCurrentPart()).setEditorName("YCDItemDetailPanelEditor_Service");
		}
		
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * Returns the last value passed to setCurrentCsrMessage, or null before any call.
	 */
	public String getStatusMessage() {		
		return csrMessage;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String currenttaskCategory,
			String currentTask) {
		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element itemElem) {
		return false;
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage=csrMessage;
		
		pageChanged("PROP_MESSAGES");
		
	}

	public String getCustomerMessage() {
		
		return getCurrentCustomerMessage();
	}

	public void setLookupMode(boolean lookupMode) {
		

		this.lookupMode=lookupMode;
	}

	public void setCallCentreMode(boolean callCentreMode) {
		
	}

	/**
	 * Always returns an empty string rather than null.
	 */
	public String getCustomerName() {
		return "";
	}

	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage=customerMessage;
		
		pageChanged("PROP_MESSAGES");		
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}

}
