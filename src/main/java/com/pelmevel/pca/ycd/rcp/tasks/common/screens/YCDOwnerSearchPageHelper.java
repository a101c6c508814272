package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Receives control events for the owner search screen and hands the behavior its initial setup.
 */
public class YCDOwnerSearchPageHelper {

	private YCDOwnerSearchPage parent;

	private YCDOwnerSearchPageBehavior behavior;

	public YCDOwnerSearchPageHelper(YCDOwnerSearchPage parent, String FORM_ID, Object input) {
		this.parent = parent;
	}

	/**
	 * This method sets a reference to the behavior class for the screen and
	 * initializes the page.
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDOwnerSearchPageBehavior behavior) {
		this.behavior = behavior;
		// Page initialization, including the team lookup, starts as soon as the behavior is
		// attached, so the behavior's bindings must already exist at this point.
		behavior.initPage();
	}

	/**
	 * This method is invoked immediately after the screen is initialized.
	 */
	void screenInitialized() {
	}

	/**
	 * This method is invoked once the screen bindings are registered.
	 */
	void bindingRegistered() {
	}

	public boolean setFocus() {
		return YCDUIUtils.setFocusOnFirstEditableField(parent.YCDOwnerSearchPagepnlRoot);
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
	 * Double-clicking the user table applies the selected user.
	 */
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		// A double-click fires the same apply action as pressing Enter on the table.
		if (YRCPlatformUI.equals("itemUser", ctrlName)) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOwnerSearchApplyAction");
		}
	}

	void paintControl(PaintEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl(e);

	}

	/**
	 * Enter on the user table applies the selection; Enter on a search
	 * criteria field runs the search.
	 */
	void keyReleased(TypedEvent e, String ctrlName) {
		// Only a carriage return reaches here; this cast assumes every event routed here is a
		// KeyEvent.
		if (((KeyEvent) e).character == '\r') {
			if (YRCPlatformUI.equals("itemUser", ctrlName)) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOwnerSearchApplyAction");
			} else if (YRCPlatformUI.equals("YCDOwnerSearchPagetxtLoginid", ctrlName)
					|| YRCPlatformUI.equals("YCDOwnerSearchPagetxtUsername", ctrlName)
					|| YRCPlatformUI.equals("YCDOwnerSearchPagecmbOrganizationKey", ctrlName)
					|| YRCPlatformUI.equals("YCDOwnerSearchPagecmbUserNameQryType", ctrlName)
					|| YRCPlatformUI.equals("YCDOwnerSearchPageradActiveflag", ctrlName)
					|| YRCPlatformUI.equals("YCDOwnerSearchPageradInactiveFlag", ctrlName)) {
				// Enter in any criteria field runs the same search action as the search button.
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOwnerSearchAction");
			}
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
	}

	/**
	 * Returns the style used while creating the named control; always the
	 * default style here.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

}
