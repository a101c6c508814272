/*
 * Holds hooks for the order total breakdown panel, most of which do nothing or return fixed
 * values. Two do real work: refresh asks the stored behavior to re-run the complete order details
 * call with the input document that behavior builds, and paintControl passes each paint event to
 * the shared panel painter.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderTotalBreakdownPanelHelper {

	private Object input;

	private YCDOrderTotalBreakdownPanel parent;

	private String formid;

	private YCDOrderTotalBreakdownPanelBehavior behavior;

	public YCDOrderTotalBreakdownPanelHelper(YCDOrderTotalBreakdownPanel parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;

	}

	/**
	 * This must be called before refresh, because until then behavior is null and refresh throws a
	 * NullPointerException.
	 */
	void setBehavior(YCDOrderTotalBreakdownPanelBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * Reports focus as taken without moving focus to any control.
	 */
	public boolean setFocus() {
		return true;
	}

	public void refresh(){
		// Always fetches fresh order details, ignoring whether the current model already has the
		// totals.
		behavior.callApi("getCompleteOrderDetails", behavior.getDocument("getCompleteOrderDetails"));		
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
	}

	void paintControl(PaintEvent e, String ctrlName) {
		// Unlike the line total helper, this one paints every control, whatever its name.
		YCDScreenPanelUtils.paintControl(e);
	}
	
	/**
	 * Every control gets the default SWT style, with no extra style bits.
	 */
	public int getStyle(String controlName) {

		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

}
