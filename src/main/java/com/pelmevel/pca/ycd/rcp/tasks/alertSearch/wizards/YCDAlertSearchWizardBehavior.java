package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards;

import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages.YCDAlertSearchWizardPage1;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Wizard's behavior class extends YRCWizardBehavior.
 *
 */
public class YCDAlertSearchWizardBehavior extends YRCWizardBehavior implements IYCDMessage, 
IYCDTaskContributor{

	private String currentCustomerMessage;
	
	/**
	 * Kept because createPage passes it to the page as an Element. Any other input type fails that
	 * cast.
	 */
	private Object wizardInput;
	/**
	 * Constructor
	 *
	 * @param ownerComposite
	 * @param formId
	 * @param wizardInput
	 * 			Either YRCPageInput OR YRCWizardInput
	 */
	public YCDAlertSearchWizardBehavior(Composite ownerComposite, String formId, Object wizardInput)
	{
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		init();		
	}

	public void init()
	{
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot)
	{
		// Only YCDAlertSearchWizardPage1 is built here. Any other page id returns null.
		if (YRCPlatformUI.equals(YCDAlertSearchWizardPage1.FORM_ID,pageIdToBeShown))
		{
			YCDAlertSearchWizardPage1 alertSearchPage = 
				new YCDAlertSearchWizardPage1(
						pnlRoot, SWT.NONE, ( Element )wizardInput);
			// The page needs this behavior to reach the wizard.
			alertSearchPage.setWizBehavior(this);
			return alertSearchPage;
		}
		return null;
	}

	public void pageBeingDisposed (String pageToBeDisposed )
	{
	}

	public String [] getAssociatedTaskCategories()
	{
		// The only related task category contributed is GLOBAL_RELATED.
		return new String[] { "GLOBAL_RELATED"};
	}

	/**
	 * Returns a placeholder element, with a single-space attribute, for the advanced item and
	 * order searches. Any other task gets null. A null taskId throws NullPointerException.
	 */
	public Element getInputForTask(String categoryId, String taskId)
	{
		if(taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		} else if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		}
		return null;
	}

	public boolean canMoveToNextEditor()
	{
		return true;
	}

	/**
	 * This method gets called when a user requests to go to another task. If it
	 * is not possible (for example if a modification is active on the editor),
	 * then it should return false, else true.
	 *
	 * @param elemTask
	 *            the task that will be shown next
	 * @return boolean indicating whether it is OK to move to the task or not.
	 */
	public boolean canPerformNextTask(Element elemTask)
	{
		return true;
	}

	/* 
	 * Do not display Customer name
	 */
	public String getCustomerName() {
		return null;
	}

	/* 
	 * Displays the Messages on a Customer Message Area
	 */
	public String getStatusMessage() {
		// The status area shows the latest CSR message, which is null until one is set.
		return this.currentCsrMessage;
	}

	private String currentCsrMessage;

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		// Firing PROP_MESSAGES makes the message area refresh. Without it, the new text would not
		// appear.
		pageChanged("PROP_MESSAGES");	
	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// Fires the same property as the CSR message so that both messages refresh together.
		pageChanged("PROP_MESSAGES");	
	}

	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}
}
