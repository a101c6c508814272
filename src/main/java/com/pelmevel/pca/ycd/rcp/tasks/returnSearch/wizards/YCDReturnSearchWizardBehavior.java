/*
 * Drives the return search wizard. The constructor takes the wizard input, keeps its XML for
 * customer lookups, and starts with the blank CSR message. createPage builds the YCDReturnSearch
 * page and keeps it, so that updateOrderResultsModel can later pass result documents to that
 * page's behavior. Both message setters fire a PROP_MESSAGES page change after storing their text.
 * getInputForTask supplies the starting XML for related tasks in the ORDER_SEARCH_RELATED
 * category.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearchBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReturnSearchWizardBehavior extends YRCWizardBehavior implements IYCDTaskContributor, IYCDMessage
{
	private Object inputObject;

	private String currentCustomerMessage;

	private String csrMessage;

	private Element inputElement;

	private YCDReturnSearch page; 

	public YCDReturnSearchWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject)
	{
		super(ownerComposite, formId, inputObject);

		this.inputObject = inputObject;
		// The input must be a YRCEditorInput, or this cast throws. Its XML is what getCustomerName
		// reads.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		init();

	}

	public void init()
	{
		// Since setCurrentCsrMessage also fires PROP_MESSAGES, the blank message is announced
		// during construction too.
		setCurrentCsrMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));

	}
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot)
	{
		// Only the return search form id gets a page, and any other id returns null. The page is
		// kept because updateOrderResultsModel needs it.
		if (pageIdToBeShown.equals(YCDReturnSearch.FORM_ID)) {
			
			page = new YCDReturnSearch(pnlRoot,
					SWT.NONE, inputObject);
			page.setWizBehavior(this);
			return page;
		}
	

		return null;
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	public String getCustomerMessage()
	{
		return currentCustomerMessage;
	}

	public String getStatusMessage()
	{
		return csrMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage)
	{
		currentCustomerMessage = customerMessage;
		// This notifies listeners so that the new message text is shown.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage)
	{
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String[] getAssociatedTaskCategories()
	{
		return new String[] { "ORDER_SEARCH_RELATED" };
	}

	public Element getInputForTask(String categoryId, String taskId)
	{

		// Advanced item search starts from an Item whose ItemID is a single space. Return search
		// gets a ReturnOrder element.
		if (taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH"))
		{
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>")
					.getDocumentElement();
		}
		else  if (taskId.equals("YCD_TASK_RETURN_SEARCH"))
		{
			// The sales order document type from the application context is placed directly into
			// the DocumentType attribute.
			return YRCXmlUtils.createFromString("<ReturnOrder DocumentType=\""+YCDApplicationContext.getInstance().getSalesOrderDocumentType()+"\"/>")
					.getDocumentElement();
		}
		else
		{
			// Every other task id gets an empty Order element.
			return YRCXmlUtils.createFromString("<Order />")
					.getDocumentElement();
		}
	}

	public boolean canMoveToNextEditor()
	{
		return true;
	}

	public boolean canPerformNextTask(Element elemTask)
	{
		return true;
	}

	public String getCustomerName()
	{
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
	public void updateOrderResultsModel(Element documentElement)
	{
		// page is set only by createPage, so calling this before the page exists throws a
		// NullPointerException.
		if(page.getBehavior() instanceof YCDReturnSearchBehavior)
		{
			page.getBehavior().updateOrderResultsModel(documentElement);
		}
	}
}
