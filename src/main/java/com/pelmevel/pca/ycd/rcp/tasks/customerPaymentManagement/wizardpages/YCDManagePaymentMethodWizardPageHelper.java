/*
 * Receives page callbacks from YCDManagePaymentMethodWizardPage and acts on only two of them. A
 * paint event for the control named pnlPaymentMethodHolder goes to YCDScreenPanelUtils. setFocus
 * updates the desktop header and then moves focus into the page's pnlRoot. The behaviour object is
 * supplied after construction through setBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;

/**
 * UI hooks for the manage-payment-methods page: header title and first-field focus, the shared
 * painting of the payment method holder; the binding callbacks add nothing.
 */
public class YCDManagePaymentMethodWizardPageHelper {
	/**
	 * The page whose pnlRoot setFocus searches. It is fixed at construction.
	 */
	private final YCDManagePaymentMethodWizardPage parent;
	private YCDManagePaymentMethodWizardPageBehavior behavior;

	public YCDManagePaymentMethodWizardPageHelper(YCDManagePaymentMethodWizardPage parent, String formId, Object input) {
		this.parent = parent;
	}

	void setBehavior(YCDManagePaymentMethodWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
	}

	/**
	 * Only pnlPaymentMethodHolder is painted here. For that name the cast assumes the event is a
	 * PaintEvent and would throw ClassCastException otherwise. Events for every other control name
	 * are ignored.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlPaymentMethodHolder")) {
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
		}
	}

	/** Sets the header title, then focuses the first editable field of the page. */
	public boolean setFocus() {
		// The title is set again on every focus, so coming back to this page restores its heading.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_MANAGE_CUSTOMER_PAYMENT_METHODS"));
		// The answer of the focus search is returned unchanged.
		return YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	}
}
