/*
 * Drives the delivery service grouping step of the appointment wizard. Next marks each grouping
 * model that is present and asks the grouping composite to call its API. The outcome comes back
 * through updateCompleted, which sets a CSR message and moves on only on success. Models set on
 * the page are also pushed to the parent wizard's model when there is one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Delivery service grouping step of the appointment process. Next flags the grouping models and
 * has the grouping composite call its API; when it reports success the wizard moves on.
 */
public class YCDAppointmentProcessDSGPageBehavior extends YCDWizardPageBehavior implements IYCDWizardPageBehavior {
	private final YCDAppointmentProcessDSGPageHelper helper;
	private final String formId;

	public YCDAppointmentProcessDSGPageBehavior(YCDAppointmentProcessDSGPage parent, String formId, Object input,
			YCDAppointmentProcessDSGPageHelper helper) {
		super(parent);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		// Under a return entry or exchange-for-return wizard the helper is told to display for
		// returns; any other parent wizard, including none, leaves that setting alone.
		Composite wizard = YCDWizardUtils.getParentWizard();
		if (wizard instanceof YCDReturnEntryWizard || wizard instanceof YCDCreateExchangeForReturnOrderWizard)
			helper.setReturnForDisplay(true);
	}

	public String getFormId() {
		return formId;
	}

	public void initPage() {
		// Registers this behaviour with the grouping composite so it can report back through
		// updateCompleted; the page is then marked clean before the superclass runs its own init.
		helper.getWizardPageComposite().setWizardPageBehavior(this);
		setDirty(false);
		super.initPage();
	}

	public void pageAboutToBeShown() {
		// The composite is refreshed before the superclass runs, each time the page is about to be
		// shown.
		helper.refreshComposite();
		super.pageAboutToBeShown();
	}

	public void handleNextButtonSelection() {
		for (String model : new String[] { "ChangeApptServiceGrouping", "ChangeDelOptDFSServiceGroupingModel" }) {
			Element e = getModel(model);
			// Void models are skipped; each model that is present gets the attribute with an empty
			// value.
			if (!YRCPlatformUI.isVoid(e)) e.setAttribute("GoToServiceGrouping", "");
		}
		// The API is called even when neither model is present.
		helper.getWizardPageComposite().callApi();
	}

	public void handlePreviousButtonSelection() {
		showPreviousPage();
	}

	public void handleCloseButtonSelection() {
		getWizBehavior().handleTaskCompletion();
	}

	/** On success the wizard moves to the next page; on failure it stays here with a message. */
	public void updateCompleted(boolean success) {
		if (success) {
			setCSRMessage("YCD_CSRM_SERICE_GROUPING_SUCCESSFUL");
			showNextPage();
		} else {
			setCSRMessage("YCD_CSRM_SERICE_GROUPING_FAILED");
		}
	}

	/** Also puts the model in the parent wizard's model, for the other pages of the enclosing wizard. */
	public void setModelForPage(String nameSpace, Element element) {
		setModel(nameSpace, element);
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDWizardBehavior && ((YCDWizardBehavior) wizBehavior).getParentWizardBehavior() != null)
			((YCDWizardBehavior) wizBehavior).getParentWizardBehavior().setWizardModel(nameSpace, element);
	}

	public void setOrderDetails(Element order) {
	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	public void setCSRMessage(String text) {
		// The message is dropped when the wizard behaviour does not implement IYCDMessage.
		if (getWizBehavior() instanceof IYCDMessage) ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(text);
	}

	public void setCustomerMessage(String text) {
		if (getWizBehavior() instanceof IYCDMessage) ((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(text);
	}
}
