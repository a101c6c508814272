/*
 * Supplies per-control hooks for the line-total breakdown panel. It keeps the panel, form id and
 * input given to the constructor, plus a behavior supplied later through setBehavior. Style and
 * focus queries get fixed answers. Paint events for one named holder control are handed to
 * YCDScreenPanelUtils.paintControl.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDLineTotalBreakdownPanelHelper {

	private Object input;

	private YCDLineTotalBreakdownPanel parent;

	private String formid;

	private YCDLineTotalBreakdownPanelBehavior behavior;

	public YCDLineTotalBreakdownPanelHelper(YCDLineTotalBreakdownPanel parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;

	}

	/**
	 * The behavior is not a constructor argument, so the field stays null until this is called.
	 */
	void setBehavior(YCDLineTotalBreakdownPanelBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {

		return true;

	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		// Controls are matched by exact name through YRCPlatformUI.equals; a name not listed here
		// falls through every branch.
		if (YRCPlatformUI.equals(ctrlName, "txtLineSubTotal")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtAdjustments")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtGrandTotal")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtPercentProfitMargin")) {
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblLineSubTotal")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblGrandAdjustments")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblGrandTotal")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblPercentProfitMargin")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderTotalTitleYCDOrderTotalBreakdownPanel")) {
		}
	}

	/**
	 * Every control gets SWT.NONE, meaning no extra style bits, whatever name is passed.
	 */
	public int getStyle(String controlName) {

		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

	public void paintControl(PaintEvent e, String controlName) {
		// Only this one control is drawn by the shared utility; paint events for any other name
		// return without drawing. A null controlName throws NullPointerException, because equals
		// is called on it.
		if (controlName.equals("pnlOrderTotalHolderYCDOrderTotalBreakdownPanel")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}
}
