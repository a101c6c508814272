/*
 * Holds the per-screen hooks of the manage contact popup. It is built with the popup as parent;
 * the behaviour is attached later through setBehavior and is null until then. paintControl
 * forwards paint events of five named holder panels to YCDScreenPanelUtils. setFocus searches the
 * popup's root panel, and the remaining hooks are empty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;

/**
 * UI hooks for the manage-contact popup: the holder panels get the shared painting, focus goes to
 * the first editable field; the binding callbacks add nothing.
 */
public class YCDManageContactPopupHelper {
	/**
	 * Its only use here is giving setFocus the popup's pnlRoot.
	 */
	private final YCDManageContactPopup parent;
	/**
	 * Not final because it is filled in after construction by setBehavior.
	 */
	private YCDManageContactPopupBehavior behavior;

	public YCDManageContactPopupHelper(YCDManageContactPopup parent, String formId, Object input) {
		this.parent = parent;
	}

	void setBehavior(YCDManageContactPopupBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
	}

	/**
	 * Only events whose control name matches one of the five panel names are forwarded. The event
	 * is cast to PaintEvent, so a call with any other TypedEvent for those names throws
	 * ClassCastException.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlCustomerAccountHolder") || YRCPlatformUI.equals(ctrlName, "pnlCustomerContactHolder")
				|| YRCPlatformUI.equals(ctrlName, "pnlPersonalInfoHolder") || YRCPlatformUI.equals(ctrlName, "pnlContactSpendingHolder")
				|| YRCPlatformUI.equals(ctrlName, "YCDBusinessContactpnlUserHolder"))
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	public boolean setFocus() {
		// Returns whatever YCDUIUtils reports for the popup's pnlRoot, so the result depends on
		// the controls inside that panel.
		return YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	}
}
