/*
 * Builds and starts the change-delivery-options wizard. The constructor initializes it, gives the
 * behaviour a blank CSR message, then starts it. The behaviour is held only in myBehavior, which
 * only createBehavior assigns, so it must exist before the constructor uses it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDChangeDeliveryOptionsWizard extends YRCWizard implements YCDWizard {

	private YCDChangeDeliveryOptionsWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard";

	public YCDChangeDeliveryOptionsWizard(String wizardId, Composite parent, Object wizardInput, int style) {

		super(wizardId, parent, wizardInput, style);

		// Any exception from initialization, the message setup or start is caught here. It is
		// traced only when tracing is enabled, and the constructor still returns normally.
		try {
			initializeWizard();
			myBehavior.setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_BLANK"));
			start();
		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Wizard initialization exception: ", e);

		}
	}

	/**
	 * Keeps the behaviour in myBehavior as well as returning it, so that the constructor and
	 * getWizardBehavior can reach it.
	 */
	protected YRCWizardBehavior createBehavior() {
		this.myBehavior = new YCDChangeDeliveryOptionsWizardBehavior(this,
				this.wizardInput, FORM_ID);
		return this.myBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Chooses between two help ids by whether the shared application context reports the
	 * call-center application.
	 */
	public String getHelpId() {
		final YCDApplicationContext appContext = YCDApplicationContext
				.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0025";
		} else {
			return "SOPSOM0006";
		}
	}

	/**
	 * Narrows the return type to the concrete behaviour; it is null until createBehavior has run.
	 */
	@Override
	public YCDChangeDeliveryOptionsWizardBehavior getWizardBehavior() {
		return this.myBehavior;
	}

}
