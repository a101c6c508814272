/*
 * Receives control events from the backroom pick search screen and forwards some of them to the
 * behavior object given through setBehavior. Pressing Enter in the shipment-number field and focus
 * leaving the search button both call performSearch. setBehavior must run before those events,
 * because the behavior field starts out null. setFocus sets the header title, and the title
 * composite is painted through YCDScreenPanelUtils.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDBackroomPickShipmentSearchHelper {

	private Object input;

	private YCDBackroomPickShipmentSearch parent;

	@SuppressWarnings("unused")
	private String formid;

	private YCDBackroomPickShipmentSearchBehavior behavior;

	public YCDBackroomPickShipmentSearchHelper(
			YCDBackroomPickShipmentSearch parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDBackroomPickShipmentSearchBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * Sets the header title to the localized "Backroom_Pick" string and always reports success.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("Backroom_Pick"));
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtShipmentSearchShipmentNo")) {

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblShipmentSearch")
				|| YRCPlatformUI.equals(ctrlName, "lblShipmentSearchShipmentNo")) {

		}
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnSearch")) {

		}
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Default selection, which is Enter in the text field, starts the search directly.
		if (YRCPlatformUI.equals(ctrlName, "txtShipmentSearchShipmentNo")) {
			behavior.performSearch();
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		// Selecting btnSearch does nothing here; for that button, the search runs from focusLost.
		if (YRCPlatformUI.equals(ctrlName, "btnSearch")) {

		}
	}

	public int getStyle(String controlName) {
		// Every control gets SWT.NONE, so no extra style bits are added.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	public void focusLost(FocusEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnSearch")) {
			behavior.performSearch();
		}

	}

	public void paintControl(PaintEvent e, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "cmpstShipmentSearchTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

}
