/*
 * Routes widget events and binding callbacks for the price match override popup. Approve and deny
 * clicks go to the behavior, while the future-option buttons switch the parent popup's two date
 * controls on or off. setBehavior must run before setFocus or widgetSelected, because both use the
 * behavior. Header painting is handed to a shared panel utility, and getStyle gives SWT.NONE for
 * every control.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchOverridePopupHelper {

	private Object input;
	private YCDPriceMatchOverridePopup parent;
	private String formid;
	/**
	 * Set after construction through setBehavior rather than in the constructor, so it is null
	 * until then.
	 */
	private YCDPriceMatchOverridePopupBehavior behavior;

	public YCDPriceMatchOverridePopupHelper(YCDPriceMatchOverridePopup parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDPriceMatchOverridePopupBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		// Focus goes to the approve button, looked up by name through the behavior.
		return behavior.getControl("bttnApprove").setFocus();
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnDeny")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnDenyFuture")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnAllFuture")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnConfirm")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnApprove")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnAllowFuture")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnNoFutureApprove")) {
		}
		return;
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	/**
	 * Every check runs, so one control name can trigger more than one branch; bttnAllowFuture
	 * disables both date controls, and bttnDenyFuture the deny date.
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("bttnApprove", ctrlName)) {
			behavior.approveButtonSelected();
		}
		if (YRCPlatformUI.equals("bttnDeny", ctrlName)) {
			behavior.denyButtonSelected();
		}
		if (YRCPlatformUI.equals("bttnNoFutureApprove", ctrlName)) {
			// bttnNoFutureApprove re-enables the date that bttnAllowFuture disables, so the date's
			// state follows whichever of the two buttons was selected last.
			parent.cstmDate.setEnabled(true);
		}
		if (YRCPlatformUI.equals("bttnAllFuture",ctrlName))
		{
			// bttnAllFuture re-enables the deny date that bttnAllowFuture and bttnDenyFuture
			// disable.
			parent.cstmDateDeny.setEnabled(true);
		}
		if (YRCPlatformUI.equals("bttnAllowFuture",ctrlName))
		{
			parent.cstmDate.setEnabled(false);
		}
		if (YRCPlatformUI.equals("bttnAllowFuture",ctrlName) || YRCPlatformUI.equals("bttnDenyFuture",ctrlName))
		{
			parent.cstmDateDeny.setEnabled(false);
		}
		return;
	}

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblPriceMatchDescbd, String ctrlName) {
		return;
	}

	public void setAdditionalTextBindingAttributes(
			YRCTextBindingData txtPriceMatchDescbd, String ctrlName) {
		return;
	}

	public void paintControl(PaintEvent e, String ctrlName) {
		// Only the header panel gets the shared custom painting; paint events for any other
		// control are ignored.
		if (YRCPlatformUI.equals("cmpstPnlHeader", ctrlName))
			YCDScreenPanelUtils.paintControl(e);
	}

}
