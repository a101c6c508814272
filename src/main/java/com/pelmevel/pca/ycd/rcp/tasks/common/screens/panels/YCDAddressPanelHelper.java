/*
 * Routes control events of the address panel to its address behavior. Selecting the edit link
 * opens the wizard, and the bill-to, ship-to and sold-to radios send billToAction, shipToAction
 * and soldToAction. The delete link asks for confirmation before deleting. setBehavior must be
 * called before any such event, with a YCDAddressPanelBehavior, because each branch casts it.
 * Painting of the panel itself is delegated, and button bindings get an empty display text
 * binding; the other hooks do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDAddressPanelHelper {

	private YRCBehavior behavior;
	private Object input;
	private Composite parent;
	private String formid;

	public YCDAddressPanelHelper(Composite parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YRCBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingData,
			String ctrlName) {
	}

	/**
	 * Clears the display text binding of every button passed in, whatever its control name.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingData,
			String ctrlName) {
		bindingData.setDisplayTextBinding("");
	}

	/**
	 * Only the panel itself, named this, gets the custom paint; the event is cast to PaintEvent.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "this"))
			YCDScreenPanelUtils.paintAddressPanel((PaintEvent) e);
	}

	/**
	 * Dispatches exactly like widgetSelected, so both kinds of selection trigger the same action;
	 * unknown control names are ignored.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lnkEditAddress"))
			((YCDAddressPanelBehavior) behavior)
					.editAddress();
		else if (YRCPlatformUI.equals(ctrlName, "radDefaultBillTo"))
			((YCDAddressPanelBehavior) behavior)
					.sendEvent("billToAction");
		else if (YRCPlatformUI.equals(ctrlName, "radDefaultShipTo"))
			((YCDAddressPanelBehavior) behavior)
					.sendEvent("shipToAction");
		else if (YRCPlatformUI.equals(ctrlName, "radDefaultSoldTo"))
			((YCDAddressPanelBehavior) behavior)
					.sendEvent("soldToAction");
		else if (YRCPlatformUI.equals(ctrlName, "lnkDeleteAddress"))
			((YCDAddressPanelBehavior) behavior)
					.removeAddress();
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lnkEditAddress"))
			((YCDAddressPanelBehavior) behavior)
					.editAddress();
		else if (YRCPlatformUI.equals(ctrlName, "radDefaultBillTo"))
			((YCDAddressPanelBehavior) behavior)
					.sendEvent("billToAction");
		else if (YRCPlatformUI.equals(ctrlName, "radDefaultShipTo"))
			((YCDAddressPanelBehavior) behavior)
					.sendEvent("shipToAction");
		else if (YRCPlatformUI.equals(ctrlName, "radDefaultSoldTo"))
			((YCDAddressPanelBehavior) behavior)
					.sendEvent("soldToAction");
		else if (YRCPlatformUI.equals(ctrlName, "lnkDeleteAddress"))
			((YCDAddressPanelBehavior) behavior)
					.removeAddress();
	}

	void bindingRegistered() {

	}

	void screenInitialized() {

	}

	/**
	 * Always reports true without moving focus to any control.
	 */
	public boolean setFocus() {
		return true;
	}
}
