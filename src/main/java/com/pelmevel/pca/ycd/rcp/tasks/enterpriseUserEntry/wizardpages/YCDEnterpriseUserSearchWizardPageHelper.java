/*
 * Routes user events from the enterprise user search page to actions. Pressing Enter in any of the
 * five search fields fires the search action, Enter on the user list asks the page behavior to
 * open the selection, and a double-click on the list fires the next-step action. The parent page,
 * form id and input are fixed at construction, while the behavior is supplied afterwards through
 * setBehavior. Painting is delegated to the shared panel utility, every control gets SWT.NONE as
 * its style, and the other callbacks do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDEnterpriseUserSearchWizardPageHelper {

	private Object input;

	private YCDEnterpriseUserSearchWizardPage parent;

	private String formid;

	private YCDEnterpriseUserSearchWizardPageBehavior behavior;

	public YCDEnterpriseUserSearchWizardPageHelper(
			YCDEnterpriseUserSearchWizardPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDEnterpriseUserSearchWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public String getTitle() {
		return YRCPlatformUI.getString("TITLE_ENTERPRISE_USER_MANAGE_SEARCH");
	}

	/**
	 * Puts this page's localized title in the header before moving focus to the login id field,
	 * and returns whether that field took focus.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return parent.txtLoginid.setFocus();
	}

	void widgetSelected(TypedEvent e, String ctrlName) {

	}

	void mouseDoubleClick(TypedEvent e, String ctrlName) {

		// Only a double-click on the user list reacts; double-clicks on other controls are
		// ignored.
		if (YRCPlatformUI.equals("itemUser", ctrlName)) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserEntryNextAction");

		}
	}

	void keyReleased(TypedEvent e, String ctrlName) {
		// The event is cast without a check, so it must be a KeyEvent; any key other than Enter
		// does nothing.
		if (((KeyEvent) e).character == SWT.CR) {
			if (YRCPlatformUI.equals("itemUser", ctrlName)) {
				// Needs setBehavior to have run first, since behavior is null until then.
				behavior.openSelection();
			} else if (YRCPlatformUI.equals("cmbOrganizationKey", ctrlName)
					|| YRCPlatformUI.equals("txtLoginid", ctrlName)
					|| YRCPlatformUI.equals("txtUsername", ctrlName)
					|| YRCPlatformUI.equals("radInactiveFlag", ctrlName)
					|| YRCPlatformUI.equals("radActiveflag", ctrlName))
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserSearchAction");
		}
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
	}

	void paintControl(PaintEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl(e);
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

}
