/*
 * Creates the appointment process wizard's pages and relays its state to an enclosing wizard.
 * createPage maps each of three page form ids to a new page built on the wizard input and links
 * that page back to this behavior. When the wizard type is 2, task completion and the CSR and
 * customer messages are passed up to the parent wizard behavior. pageAboutToBeShown notifies the
 * current page's behavior and refreshes the breadcrumbs of a return-entry parent wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDSGPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAppointmentProcessWizardBehavior extends YCDWizardBehavior
		implements IYCDTaskContributor, IYCDMessage {
	public static final String HIDE_RESOLVE_PROBLEM_LINES = "HideResolveProblemLines";

	private String currentCsrMessage;
	private String currentCustomerMessage;
	private YRCWizard wizard;

	private boolean showNotes = false;

	public YCDAppointmentProcessWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// The cast requires the owner composite to be a YCDAppointmentProcessWizard; any other
		// composite throws ClassCastException here.
		wizard = (YCDAppointmentProcessWizard) ownerComposite;

	}

	public void setTaskComplete(boolean isTaskComplete) {

	}

	/**
	 * Form ids are compared with YRCPlatformUI.equals, and any id that none of the three branches
	 * matches returns null.
	 */
	public IYRCComposite createPage(String wizardPageFormId, Composite pnlRoot) {
		// handle appointment page
		if (YRCPlatformUI.equals(wizardPageFormId,
				YCDAppointmentProcessAppointmentPage.FORM_ID)) {
			YCDAppointmentProcessAppointmentPage page = new YCDAppointmentProcessAppointmentPage(
					pnlRoot, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;

		}

		// handle Delivery Summary page
		else if (YRCPlatformUI.equals(wizardPageFormId,
				YCDAppointmentProcessDeliveryFulfillmentSummaryPage.FORM_ID)) {
			YCDAppointmentProcessDeliveryFulfillmentSummaryPage page = new YCDAppointmentProcessDeliveryFulfillmentSummaryPage(
					pnlRoot, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;

		}
		
		//handle DSG page
		else if (YRCPlatformUI.equals(wizardPageFormId,
				YCDAppointmentProcessDSGPage.FORM_ID)) {
			YCDAppointmentProcessDSGPage page = new YCDAppointmentProcessDSGPage(
					pnlRoot, SWT.NONE, getInputObject());
			page.setWizBehavior(this);
			return page;

		}

		return null;

	}

	public void handleChildTaskCompletion() {
	}

	/**
	 * Acts only for wizard type 2: it marks the NextPageFinder model with NextPage set to
	 * CloseEditor, copies it into the parent wizard's model, then has the parent complete the
	 * task; other types do nothing.
	 */
	public void handleTaskCompletion() {
		if (2 == wizard.getWizardType()) {
			Element nextPageFinderElement = getModel("NextPageFinder");
			// A void model is left unchanged but is still handed to the parent.
			if (!YRCPlatformUI.isVoid(nextPageFinderElement)) {
				nextPageFinderElement.setAttribute("NextPage",
						"CloseEditor");
			}
			getParentWizardBehavior().setWizardModel("NextPageFinder",
					nextPageFinderElement);
			(getParentWizardBehavior())
					.handleTaskCompletion();
		}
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
		// Expects the input object to be a YRCEditorInput whose XML is an Element, and either cast
		// throws otherwise; categoryId and taskId are ignored, so every task gets the same
		// element.
		Object input = ((YRCEditorInput) getInputObject()).getXml();

		return (Element) input;
	}

	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	/**
	 * The message is always stored locally for getStatusMessage; it is forwarded only when the
	 * parent wizard behavior also implements IYCDMessage.
	 */
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		// Reads the wizard type from the desktop's current page rather than this wizard; when the
		// current page is not a YRCWizard the message stays local.
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard
				&& 2 == ((YRCWizard) YRCDesktopUI.getCurrentPage()).getWizardType()) {
			YCDWizardBehavior wizardBehavior = (getParentWizardBehavior());
			if (wizardBehavior instanceof IYCDMessage) {
				((IYCDMessage) wizardBehavior)
						.setCurrentCsrMessage(currentCsrMessage);
			}
		}

	}

	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Works like setCurrentCsrMessage for the customer message, with the same desktop-page check
	 * and forwarding rule.
	 */
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard
				&& 2 == ((YRCWizard) YRCDesktopUI.getCurrentPage()).getWizardType()) {
			YCDWizardBehavior wizardBehavior = (getParentWizardBehavior());
			if (wizardBehavior instanceof IYCDMessage) {
				((IYCDMessage) wizardBehavior)
						.setCurrentCustomerMessage(currentCustomerMessage);
			}
		}
	}

	/**
	 * Both getters return the locally stored values, whether or not they were also forwarded.
	 */
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	public YRCWizardContext getWizardContext() {
		return wizard.getWizardContext();
	}

	/**
	 * Ignores wizardPageFormId and inspects the desktop's current page instead; only the
	 * appointment and delivery summary pages are notified, so the DSG page gets no
	 * pageAboutToBeShown call here.
	 */
	public void pageAboutToBeShown(String wizardPageFormId) {
		Composite myComposite = YRCDesktopUI.getCurrentPage();
		if (myComposite instanceof YRCWizard) {
			Composite currentPage = ((YRCWizard) myComposite).getCurrentPage();
			if (currentPage instanceof YCDAppointmentProcessAppointmentPage) {
				YCDAppointmentProcessAppointmentPage myPage = (YCDAppointmentProcessAppointmentPage) currentPage;
				(myPage.getBehavior()).pageAboutToBeShown();
			}

			else if (currentPage instanceof YCDAppointmentProcessDeliveryFulfillmentSummaryPage) {
				YCDAppointmentProcessDeliveryFulfillmentSummaryPage myPage = (YCDAppointmentProcessDeliveryFulfillmentSummaryPage) currentPage;
				(myPage.getBehavior()).pageAboutToBeShown();

			}
			// The breadcrumb refresh runs for any current page, as long as the desktop page is a
			// YRCWizard and the parent wizard is a return entry wizard.
			YRCWizard wizParent = YCDWizardUtils.getParentWizard();
			if (wizParent instanceof YCDReturnEntryWizard) {
				((YCDReturnEntryWizard) wizParent)
						.getWizardBehavior().refreshBreadcrumbs();
			}

		}

	}

	/**
	 * Only records the flag, which starts false and is read back by isNotesVisible.
	 */
	public void setNotesPanel(boolean show) {
		showNotes = show;
	}

	public boolean isNotesVisible() {
		return showNotes;
	}

	/**
	 * Example: under a return entry parent, key K gives OrderEntryPageTitle formatted with the
	 * string for YCD_TASK_RETURN_ENTRY and K's string; under any other parent, parentTaskID stays
	 * empty and only K's string is returned.
	 */
	public String getTitle(String key) {
		String parentTaskID = "";
		if (getParentWizardBehavior() instanceof YCDReturnEntryWizardBehavior)
			parentTaskID = "YCD_TASK_RETURN_ENTRY";
		if (!YRCPlatformUI.isVoid(parentTaskID)) {
			return YRCPlatformUI.getFormattedString("OrderEntryPageTitle",
					new String[] { YRCPlatformUI.getString(parentTaskID),
							YRCPlatformUI.getString(key) });
		} else {
			return YRCPlatformUI.getString(key);
		}
	}

}
