/*
 * Holds the page's UI hooks and the routing of selected control events to the behavior. The page
 * calls these hooks by control name. Most of them are empty, and the binding-attribute hooks leave
 * the binding data unchanged. The helper gets the behavior late through setBehavior, so each event
 * that needs it checks for null first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;

/**
 * UI hooks for the business management page: ticking "tax exempt" enables the exemption
 * certificate, the holder panels get the shared painting, focus goes to the first editable field.
 */
public class YCDBusinessManagementWizardPageHelper {
	private final YCDBusinessManagementWizardPage parent;
	/**
	 * Null until setBehavior is called; event routing guards against that gap.
	 */
	private YCDBusinessManagementWizardPageBehavior behavior;

	/**
	 * formId and input are accepted but not kept; only the page is stored.
	 */
	public YCDBusinessManagementWizardPageHelper(YCDBusinessManagementWizardPage parent, String formId, Object input) {
		this.parent = parent;
	}

	void setBehavior(YCDBusinessManagementWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		// Only the tax exempt checkbox is handled. A click that arrives before setBehavior has run
		// is ignored instead of failing.
		if (YRCPlatformUI.equals(ctrlName, "bttnTaxExemptFlag") && behavior != null)
			behavior.setTaxEnabled();
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Default selection (for example Enter on the control) gets the same handling as a normal
		// selection.
		widgetSelected(e, ctrlName);
	}

	void paintControl(TypedEvent e, String ctrlName) {
		// Only the three holder panels get the shared painting; the cast assumes paint hooks are
		// always fed PaintEvents.
		if (YRCPlatformUI.equals(ctrlName, "pnlParentCustomerHolder") || YRCPlatformUI.equals(ctrlName, "pnlBuyerOrganizationHolder")
				|| YRCPlatformUI.equals(ctrlName, "pnlCustomerCurrencyHolder"))
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	public boolean setFocus() {
		// The header title is set first, so it changes even when no editable field can take focus;
		// the return value only reports the focus result.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_BUSINESS_MANAGEMENT"));
		return YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	}
}
