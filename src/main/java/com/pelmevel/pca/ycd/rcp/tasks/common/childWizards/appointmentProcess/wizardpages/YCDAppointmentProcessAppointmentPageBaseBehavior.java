/*
 * Base behaviour of the appointment page: it passes the page to the superclass, records the form
 * id and input, and keeps a typed page reference for subclasses.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-screen base of YCDAppointmentProcessAppointmentPageBehavior: keeps the page typed for the behaviour. */
public abstract class YCDAppointmentProcessAppointmentPageBaseBehavior extends YCDWizardPageBehavior {

	/**
	 * Same object as the page given to super, typed for subclasses.
	 */
	protected YCDAppointmentProcessAppointmentPage parent;

	private final String formId;

	public YCDAppointmentProcessAppointmentPageBaseBehavior(YCDAppointmentProcessAppointmentPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	public String getFormId() {
		return formId;
	}
}
