/*
 * Supplies the contact panel's screen hooks. The e-mail link gets a contact model source, the
 * information holder is painted by the shared panel painter, and focus goes to the first editable
 * field; the remaining hooks are empty. The behaviour arrives through setBehavior only after the
 * panel has created it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;

/**
 * UI hooks for the contact panel: the e-mail link reads the contact model (its text comes from
 * the behaviour's dynamic binding), the information holder gets the shared panel painting.
 */
public class YCDContactPanelHelper {
	private final YCDContactPanel parent;
	private YCDContactPanelBehavior behavior;

	public YCDContactPanelHelper(YCDContactPanel parent, String formId, Object input) {
		this.parent = parent;
	}

	void setBehavior(YCDContactPanelBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
		// Hooks match controls by their name string, so renaming lnkEmailAddress on the panel
		// would silently drop this source binding.
		if (YRCPlatformUI.equals(ctrlName, "lnkEmailAddress"))
			bindingdata.setSourceBinding("contact:/CustomerContact");
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
	}

	void paintControl(TypedEvent e, String ctrlName) {
		// The cast assumes only paint events arrive under this control name; any other event type
		// would throw a ClassCastException.
		if (YRCPlatformUI.equals(ctrlName, "pnlContactInformationHolder"))
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	/**
	 * Focus goes to the panel's first editable control rather than the composite itself, and the
	 * result of YCDUIUtils is returned unchanged.
	 */
	public boolean setFocus() {
		return YCDUIUtils.setFocusOnFirstEditableField(parent);
	}
}
