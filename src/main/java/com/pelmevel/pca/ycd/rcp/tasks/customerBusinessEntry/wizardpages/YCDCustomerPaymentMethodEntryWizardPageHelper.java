/*
 * Supplies page-specific hooks for the payment method entry page. The binding and lifecycle hooks
 * leave everything unchanged; the other members provide custom painting for one panel and focus
 * handling. The constructor casts the given composite to the page type, so it must receive that
 * page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerPaymentMethodEntryWizardPageHelper {

	private Object input;

	private YCDCustomerPaymentMethodEntryWizardPage parent;

	private String formid;

	private YCDCustomerPaymentMethodEntryWizardPageBehavior behavior;

	public YCDCustomerPaymentMethodEntryWizardPageHelper(Composite parent,
			String FORM_ID, Object input) {
		this.parent = (YCDCustomerPaymentMethodEntryWizardPage) parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDCustomerPaymentMethodEntryWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingData,
			String ctrlName) {
	}

	void paintControl(TypedEvent e, String ctrlName) {


		// Only pnlPaymentMethodHolder gets custom painting, and the event is cast to PaintEvent,
		// so that control must pass a paint event.
		if (YRCPlatformUI.equals(ctrlName, "pnlPaymentMethodHolder"))
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_ADD_PAYMENT_METHOD");
	}

	/**
	 * Besides focusing the add-payment-method link, this sets the header title to the localized
	 * TITLE_ADD_PAYMENT_METHOD; it always returns true.
	 */
	public boolean setFocus() {

		YCDHeaderUtil.setHeaderTitle(getTitle());

		parent.lnkAddPaymentMethod.setFocus();
		return true;
	}

	public int getStyle(String controlName) {
		// Every control gets SWT.NONE, whatever its name.
		return SWT.NONE;
	}
}
