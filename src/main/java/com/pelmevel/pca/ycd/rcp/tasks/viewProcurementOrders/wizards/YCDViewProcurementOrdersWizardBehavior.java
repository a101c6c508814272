package com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizardpages.YCDViewProcurementOrdersWizardPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDViewProcurementOrdersWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor,
		IYCDMessage {

	/**
	 * Starts empty so getStatusMessage returns an empty string, not null, before any message is
	 * set.
	 */
	private String currentCsrMessage = ""; //$NON-NLS-1$
	private String currentCustomerMessage = ""; //$NON-NLS-1$

	public YCDViewProcurementOrdersWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
	}

	/**
	 * Only the view procurement orders page id yields a page; any other id returns null.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		//return a page based on the pageIdTo be shown
		//that the wizard will maintain the created page
		if (pageIdToBeShown.equals(YCDViewProcurementOrdersWizardPage.FORM_ID)) {
			YCDViewProcurementOrdersWizardPage page = new YCDViewProcurementOrdersWizardPage(pnlRoot, SWT.NONE,
					this.getInputObject());
			//set the behavior of this page to be the same as that of the wizard
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public void pageBeingDisposed(String arg0) {
		//this happens when a page is removed
		//at this time the wizard may want to do some cleanup

	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String[] getAssociatedTaskCategories() {
		// The single category this wizard offers; getInputForTask ignores its arguments because of
		// that.
		return new String[] { "VIEW_PROCUREMENT_ORDERS_RELATED" };
	}

	public Element getInputForTask(String categoryId, String taskId) {

		// assume we have to handle only one category
		return ((YRCEditorInput) getInputObject()).getXml();
	}

	@Override
	public String getCustomerName() {
		// Reads the name from the same editor input XML that related tasks receive.
		return YCDCustomerUtils.getCustomerName(((YRCEditorInput) getInputObject()).getXml());
	}

	@Override
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
	}

	public String getCustomerMessage() {
		return getCurentCustomerMessage();
	}

	private String getCurentCustomerMessage() {
		return currentCustomerMessage;
	}

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}
}
