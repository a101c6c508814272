/*
 * Defines the appointment process wizard. Both constructors initialize the wizard and start it at
 * once, using either the fixed FORM_ID or a caller-supplied id and wizard context. The framework
 * calls createBehavior, which builds the wizard's behavior and keeps it so getWizardBehavior can
 * return it. The help id depends on the wizard type and the application mode.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

public class YCDAppointmentProcessWizard extends YRCWizard implements
		YCDWizard {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard";
	public static final String GO_TO_PREVIOUS_PAGE = "GoToPreviousPage";
	public static final String GO_TO_NEXT_PAGE = "GoToNextPage";
	public static final String GO_TO_CHANGE_FULFILLMENT_OPTIONS_PAGE = "ChangeFulfillmentOptions";
	private YCDAppointmentProcessWizardBehavior myBehavior;

	public YCDAppointmentProcessWizard(Composite parent, int style,
			Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style);
		initializeWizard();
		start();
	}

	public YCDAppointmentProcessWizard(String wizardId, Composite parent,
			YRCWizardContext wizardContext, Object wizardInput, int style) {
		super(wizardId, parent, wizardContext, wizardInput, style);
		initializeWizard();
		start();
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// The behavior always gets FORM_ID, even when the wizard was built with another wizardId;
		// getWizardBehavior returns null until this has run.
		myBehavior = new YCDAppointmentProcessWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	public String getHelpId() {

		// Only wizard type 2 gets a help id, chosen by whether the call center application is
		// running; any other type returns an empty string.
		if (2 == getWizardType()) {
			if (YCDApplicationContext.getInstance()
					.isCallCenterApplication()) {
				return "ycdRCP0270";
			} else {
				return "SOPSOM0270";
			}
		}
		return "";
	}
}
