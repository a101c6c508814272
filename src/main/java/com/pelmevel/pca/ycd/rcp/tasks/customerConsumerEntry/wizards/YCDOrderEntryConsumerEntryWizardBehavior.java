/*
 * Behavior for the order entry consumer wizard: it builds only the consumer customer entry page,
 * relays customer and CSR messages to listeners, and ends the task by closing the shell that hosts
 * the wizard. It accepts its input either as a YRCEditorInput or as a bare Element, and the XML
 * taken from that input serves as both the task input and the source of the customer name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards;

import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages.YCDConsumerCustomerEntryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderEntryConsumerEntryWizardBehavior extends YRCWizardBehavior implements IYCDMessage, IYCDTaskContributor
{
	private Object wizardInput;
	private String currentCustomerMessage;
    private String csrMessage;
	private Element inputElement;

	public YCDOrderEntryConsumerEntryWizardBehavior(Composite ownerComposite, String formId, Object wizardInput)
	{
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// Input of any other type, or null, leaves inputElement null, so getInputForTask returns
		// null and getCustomerName is handed null.
		if(wizardInput instanceof YRCEditorInput){
			this.inputElement = ((YRCEditorInput)(wizardInput)).getXml();
		}
		else
		if(wizardInput instanceof Element){
			this.inputElement = (Element)(wizardInput);
		}
		init();
	}

	public void init()
	{
		// You may specify default values for various controls and update UI.
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) 
	{ 
		IYRCComposite page = null; 
		// Only the customer entry page id, compared ignoring case, yields a page; every other id
		// returns null.
		if (pageIdToBeShown.equalsIgnoreCase(YCDConsumerCustomerEntryWizardPage.FORM_ID)){
			YCDConsumerCustomerEntryWizardPage temp = new YCDConsumerCustomerEntryWizardPage(pnlRoot, SWT.NONE,wizardInput);
			page = temp;
		}
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) 
	{
	}
	

	/**
	 * Returns the customerMessage.
	 * @return String
	 */
	public String getCustomerMessage()
	{
		return this.currentCustomerMessage;
	}

	/**
	 * Returns the csrMessage.
	 * @return String
	 */
	public String getStatusMessage()
	{
		return this.csrMessage;
	}

	/*
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() 
	{
		return null;
	}


	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(String, String)
	 */
	public Element getInputForTask(String categoryId, String taskId) 
	{
		// The same input XML is returned whatever category and task are asked for.
		return inputElement;
	}


	public boolean canMoveToNextEditor() 
	{
		return false;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(String)
	 */
	@Override
	public void setCurrentCustomerMessage(String customerMessage) 
	{
		currentCustomerMessage = customerMessage;
		// Both message setters fire PROP_MESSAGES after storing the new text so listeners see the
		// change.
		this.pageChanged("PROP_MESSAGES");
	}


	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(String)
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) 
	{
		this.csrMessage = csrMessage;
	      this.pageChanged("PROP_MESSAGES");	
	}


	/***
	 * Returns false; no next task can be performed from this editor.
	 */
	public boolean canPerformNextTask(Element elemTask) 
	{
		return false;
	}

	/**
	 * Returns the customerMessage.
	 * @return String
	 */
	public String getCurrentCustomerMessage()
	{
		return currentCustomerMessage;
	}
	
	
	/***
	 * Returns the Customer name
	 */
	public String getCustomerName(){
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
	/**
	 * Closes the shell hosting this wizard.
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#handleTaskCompletion()
	 */
	@Override
	public void handleTaskCompletion(){

		// Walks from the owner form to its parent's shell and closes it, ending the wizard with no
		// save prompt.
		getOwnerForm().getParent().getShell().close();
		
	}
}
