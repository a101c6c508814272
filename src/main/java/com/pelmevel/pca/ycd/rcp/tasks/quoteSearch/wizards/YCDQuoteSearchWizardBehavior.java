/*
 * Drives the quote search wizard. It pulls an input element out of the wizard input once, at
 * construction, and serves it to related tasks and to the customer-name lookup. It also creates
 * the single search-and-list page and hands that page this behavior. Customer and CSR message
 * strings are held here, and each setter fires a PROP_MESSAGES page change so that displays can
 * re-read them through getCustomerMessage and getStatusMessage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages.YCDQuoteSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDQuoteSearchWizardBehavior extends YCDWizardBehavior implements
		IYCDTaskContributor, IYCDMessage {
	/**
	 * Both messages start as empty strings, so the getters return "" rather than null until a
	 * setter stores a value.
	 */
	private  String currentCustomerMessage = "";
	private  String currentCsrMessage = "";

	private Element inputElement;
	
	public YCDQuoteSearchWizardBehavior(final Composite wizardComposite,
			final String wizardFormId, final Object wizardInput) {
		super(wizardComposite, wizardFormId, wizardInput);
		this.inputElement = YCDBehaviorHelper.getInputElement(wizardInput);

	}


	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}


	

	public String[] getAssociatedTaskCategories() {
		return new String[] {""};
	}

	public Element getInputForTask(String categoryId, String taskId) {
		// Every task gets the same element taken in the constructor, whatever the category or task
		// id.
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot,
			YRCWizardContext wizardContext) {
		return null;
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite newPage = null;
    	
		// Only the search-and-list form id yields a page, and any other id returns null. A null id
		// throws NullPointerException here.
		if (pageIdToBeShown.equals(YCDQuoteSearchandList.FORM_ID)) {
    		
       		// The page is built from the raw wizard input and is then given this behavior, so it
       		// can call back into it.
       		newPage = new YCDQuoteSearchandList (pnlRoot,SWT.NONE, getInputObject());
    		((YCDQuoteSearchandList)newPage).setWizBehavior(this);
    	}
		return newPage;
	}

	public void handleChildTaskCompletion() {

	}

	public void handleTaskCompletion() {


	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}



	public String getCustomerName() {
		// The name comes from the input element extracted in the constructor.
		return YCDCustomerUtils.getCustomerName(inputElement);
	}


	public void setTaskComplete(boolean taskComplete) {

	}
}
