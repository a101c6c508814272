/*
 * Abstract base behaviour of the delivery fulfillment summary page: it registers the page with the
 * superclass, stores the form id and input, and keeps a typed page reference. The Next, Previous,
 * Close and service grouping handlers are left to subclasses.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior: keeps the page typed for the behaviour. */
public abstract class YCDAppointmentProcessDeliveryFulfillmentSummaryPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDAppointmentProcessDeliveryFulfillmentSummaryPage parent;

	private final String formId;

	public YCDAppointmentProcessDeliveryFulfillmentSummaryPageBaseBehavior(YCDAppointmentProcessDeliveryFulfillmentSummaryPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	public String getFormId() {
		return formId;
	}

	public abstract void handleNextButtonSelection();

	public abstract void handlePreviousButtonSelection();

	public abstract void handleCloseButtonSelection();

	public abstract void showServiceGroupingPage();
}
