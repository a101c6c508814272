/*
 * Behavior for the competitor wizard. It creates the wizard's one page, gives related tasks their
 * input element, and keeps the CSR status message, announcing each message change as a
 * PROP_MESSAGES page change. It also sends UI change events to listeners that registered through
 * add and remove.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizardpages.YCDCompetitorWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCompetitorWizardBehavior extends YCDWizardBehavior implements
		IYCDTaskContributor, IYCDMessage, IYCDUIChangeSource {

	private Object wizardInput;

	private Element inputElement;

	private ArrayList listeners = new ArrayList();

	private String currentCustomerMessage;
	private String currentCsrMessage;

	public YCDCompetitorWizardBehavior(Composite ownerComposite, String formId,
			Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		this.wizardInput = wizardInput;
		// Casts the same way the page helper does, so the wizard input must be a YRCEditorInput.
		this.inputElement = (Element) ((YRCEditorInput) wizardInput).getXml();
		// Sets the blank CSR message before init(), so getStatusMessage has a value from the
		// start.
		setCurrentCsrMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));
		init();
	}

	public void setTaskComplete(boolean isTaskComplete) {
	}

	/**
	 * The form id match ignores case. Any other id returns null.
	 */
	public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot) {
		IYRCComposite page = null;
		if (wizardPageFormId
				.equalsIgnoreCase(YCDCompetitorWizardPage.FORM_ID)) {
			YCDCompetitorWizardPage temp = new YCDCompetitorWizardPage(pnlRoot,
					0, wizardInput);
			page = temp;
		}
		return page;
	}

	public void pageBeingDisposed(String wizardPageFormId) {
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
		// The add task gets a new empty Competitor element, so it does not start from the current
		// competitor's data. Every other task gets the wizard's own input element. A null taskId
		// throws here.
		if (taskId.equals("YCD_TASK_COMPETITOR_ADD")) {
			return YRCXmlUtils.createFromString("<Competitor />")
					.getDocumentElement();
		} else {
			return inputElement;
		}
	}

	public void setCurrentCsrMessage(String csrMessage) {
		currentCsrMessage = csrMessage;
		// Both message setters report a PROP_MESSAGES change so the message display can refresh.
		pageChanged("PROP_MESSAGES");

	}

	public void setCurrentCustomerMessage(String customerMessage) {
		currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");

	}

	public String getCustomerMessage() {
		return null;
	}

	public String getStatusMessage() {
		return currentCsrMessage;
	}

	/**
	 * The list allows duplicates, so a listener added twice is called twice per event.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
	}

	public void raiseEvent(Object obj) {
		Iterator iter = listeners.iterator();
		IYCDUIChangeListener listener;
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		// An argument that is already an event is passed on as it is. Any other object is wrapped
		// in a new event. Every listener gets the same event object, in the order the listeners
		// were added.
		if (obj instanceof YCDUIChangeEvent) {
			event = (YCDUIChangeEvent) obj;
		}
		while (iter.hasNext()) {
			listener = (IYCDUIChangeListener) iter.next();
			listener.actionPerformed(event);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		// ArrayList.remove drops only the first matching entry, so a listener added twice is still
		// called once after one removal.
		listeners.remove(listener);
	}

}
