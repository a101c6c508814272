/*
 * Drives the FOP browser wizard: it reads the XML from the editor input once, builds the one known
 * page on request, and holds customer and CSR message text that the setters announce through a
 * page-changed notice. As a task contributor it offers no task categories and refuses both moving
 * on and performing a next task. It hands its input XML to any task and closes the web editor when
 * the task completes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages.YCDFOPBrowserWizPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDFOPBrowserWizardBehavior extends YCDWizardBehavior implements
		IYCDMessage, IYCDTaskContributor {
	private Object wizardInput;

	private String currentCustomerMessage;

	private String csrMessage;
	private Element inputElement;

	public YCDFOPBrowserWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// wizardInput must be a YRCEditorInput, or this cast throws ClassCastException. The XML
		// read here is reused by getInputForTask and getCustomerName.
		this.inputElement = ((YRCEditorInput) wizardInput).getXml();
		init();
	}

	@Override
	public void init() {
	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;

		// The page id is matched ignoring case. Any other id yields null, so callers must handle a
		// missing page.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages.YCDFOPBrowserWizPage")) {
			YCDFOPBrowserWizPage temp = new YCDFOPBrowserWizPage(pnlRoot,
					SWT.NONE, wizardInput);
			page = temp;
		}

		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getCustomerMessage
	 * ()
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#getStatusMessage
	 * ()
	 */
	public String getStatusMessage() {
		return csrMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories
	 * ()
	 */
	@Override
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask
	 * (java.lang.String, java.lang.String)
	 */
	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		// Both arguments are ignored, so every category and task receives the same input element.
		return inputElement;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canMoveToNextEditor
	 * ()
	 */
	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage
	 * (java.lang.String)
	 */
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;

		// Both message setters raise the same PROP_MESSAGES change, so a change to either message
		// is reported under that one property.
		pageChanged("PROP_MESSAGES");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage
	 * (java.lang.String)
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;

		pageChanged("PROP_MESSAGES");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canPerformNextTask
	 * (org.w3c.dom.Element)
	 */
	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	/**
	 * @return Returns the currentCustomerMessage.
	 */
	public String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	@Override
	public void handleTaskCompletion() {
		// Closes the editor that was opened for this same input under the web editor id.
		YRCPlatformUI.closeEditor((YRCEditorInput) wizardInput,
				"com.pelmevel.pca.ycd.rcp.editors.YCDWebEditor", false);
	}

	@Override
	public String getCustomerName() {
		// The name is taken from the element captured in the constructor.
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {
	}

}
