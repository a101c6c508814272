/*
 * Receives the customer account panel's lifecycle, binding and widget callbacks by control name;
 * painting of the panel itself and selection of chkIsDefaultMethod are the only ones that act, the
 * latter only after setBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;

/**
 * Screen hooks of YCDCustomerAccountPanel: paints the panel border and reports the default-method check
 * box to the behaviour's listeners ("defaultCheck"); the binding hooks add nothing.
 */
public class YCDCustomerAccountPanelHelper {
	/**
	 * Stays null until setBehavior; widgetSelected skips sending while it is.
	 */
	private YCDCustomerAccountPanelBehavior behavior;

	/**
	 * Ignores its arguments and stores nothing.
	 */
	public YCDCustomerAccountPanelHelper(YCDCustomerAccountPanel parent, String formId, Object input) {
	}

	void setBehavior(YCDCustomerAccountPanelBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * True on every call; focus is not moved.
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * Empty: no binding gets extra attributes from this helper.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingData, String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingData, String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingData, String ctrlName) {
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingData, String ctrlName) {
	}

	void paintControl(TypedEvent e, String ctrlName) {
		// The event is cast to PaintEvent and painted only for the control named this.
		if (YRCPlatformUI.equals(ctrlName, "this")) YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "chkIsDefaultMethod") && behavior != null) behavior.sendEvent("defaultCheck");
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Delegates so that a default selection also sends defaultCheck.
		widgetSelected(e, ctrlName);
	}
}
