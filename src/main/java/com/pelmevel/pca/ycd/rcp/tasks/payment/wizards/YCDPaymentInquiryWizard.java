/*
 * Hosts a payment inquiry wizard that builds no pages itself; pages come from the
 * YCDPaymentInquiryWizardBehavior made in createBehavior, and the same behavior is returned by
 * getWizardBehavior. The wizard also supplies its form ID, a help ID chosen by application type,
 * and no panel holder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * A wizard that shows the payment collection details of a particular order.
 */
public class YCDPaymentInquiryWizard extends YRCWizard {

	private YCDPaymentInquiryWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard";

	public YCDPaymentInquiryWizard(String wizardId, Composite parent, Object input, int style) {
		super(wizardId, parent, input, style);
		// The input is cast and its XML read before initialization, so a non-YRCEditorInput input
		// throws here. That exception, like any other from initializeWizard or start, is caught
		// and only traced, and the wizard is left unstarted.
		try {
			((YRCEditorInput) input).getXml();
			initializeWizard();
			start();
		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Exception while initializing YCDPaymentInquiryWizard");
		}
	}

	@SuppressWarnings("unchecked")
	public String getFormId() {
		return FORM_ID;
	}

	@SuppressWarnings("unchecked")
	protected YRCWizardBehavior createBehavior() {

		// Kept in myBehavior so getWizardBehavior returns this same instance.
		myBehavior = new YCDPaymentInquiryWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	@SuppressWarnings("unchecked")
	protected void addPages(Composite parent) {

	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// Returns no panel holder.
		return null;
	}

	@Override
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();

		// Call-center applications get ycdRCP0077; every other application gets SOPSOM0024.
		if (appContext.isCallCenterApplication())
			return "ycdRCP0077";
		else
			return "SOPSOM0024";

	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
