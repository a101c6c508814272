/*
 * Drives the procurement order summary wizard. It builds the one page it knows, links that page
 * back to this behavior, and offers the editor input XML to related tasks. It also keeps the
 * latest customer and CSR message texts for the message area.
 */
package com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizardpages.YCDProcurementOrderSummaryWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDProcurementOrderSummaryWizardBehavior
						extends
							YCDWizardBehavior
						implements
							IYCDTaskContributor, IYCDMessage
{
	/**
	 * Both messages start as empty strings, so the getters never return null unless a setter is
	 * passed null.
	 */
	private String	currentCsrMessage		= "";
	private String	currentCustomerMessage	= "";
	
	/**
	 * Left empty, so completion flags from callers are ignored.
	 */
	@Override
	public void setTaskComplete(boolean isTaskComplete)
	{}
	
	public YCDProcurementOrderSummaryWizardBehavior(Composite ownerComposite, String formId, Object wizardInput)
	{
		super(ownerComposite, formId, wizardInput);
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot)
	{
		
		// Only the summary page's form ID is recognized. Any other ID yields null, and callers
		// must handle that.
		if (pageIdToBeShown.equals(YCDProcurementOrderSummaryWizardPage.FORM_ID))
		{
			YCDProcurementOrderSummaryWizardPage page = new YCDProcurementOrderSummaryWizardPage(
								pnlRoot, SWT.NONE, getInputObject());
			// Gives the page a link back to this behavior.
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}
	public void pageBeingDisposed(String wizardPageFormId)
	{}
	
	/**
	 * Neither editor switching nor running a related task is ever blocked by this behavior.
	 */
	public boolean canMoveToNextEditor()
	{
		return true;
	}

	public boolean canPerformNextTask(Element elemTask)
	{
		return true;
	}

	public String[] getAssociatedTaskCategories()
	{
		return new String[]{"PROCUREMENT_ORDER_SUMMARY_RELATED"};
	}

	/**
	 * Ignores both arguments and returns the same editor input XML for every category and task.
	 * The cast throws ClassCastException if the input object is not a YRCEditorInput.
	 */
	public Element getInputForTask(String pTaskCategory,String pTaskID)
	{
		return ((YRCEditorInput)getInputObject()).getXml();
	}
	/**
	 * Reads the customer name from the same editor input XML that related tasks receive.
	 */
	public String getCustomerName()
	{
		return (YCDCustomerUtils.getCustomerName(((YRCEditorInput)getInputObject()).getXml()));
	}
	// IYCDMessage implementation start
	public void setCurrentCsrMessage(String currentCsrMessage)
	{
		this.currentCsrMessage = currentCsrMessage;
	}

	public void setCurrentCustomerMessage(String currentCustomerMessage)
	{
		this.currentCustomerMessage = currentCustomerMessage;
	}

	/**
	 * The customer message feeds getCustomerMessage and the CSR message feeds getStatusMessage,
	 * each returning the last value set.
	 */
	public String getCustomerMessage()
	{
		return getCurentCustomerMessage();
	}
	private String getCurentCustomerMessage() {
		return currentCustomerMessage;
	}

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	public String getStatusMessage()
	{
		return getCurrentCsrMessage();
	}
	// IYCDMessage implementation end
}
