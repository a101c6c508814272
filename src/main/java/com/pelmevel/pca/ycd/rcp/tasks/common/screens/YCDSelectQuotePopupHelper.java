/*
 * Screen hooks for the select-quote popup. It keeps its parent, form id, input and behavior but
 * never reads them, and most hooks are empty. The only real work is done by paintControl, which
 * passes paint events for the control named pnlHolder to the shared panel painter, and by
 * getStyle.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDSelectQuotePopupHelper {

	private Object input;

	private YCDSelectQuotePopup parent;

	private String formid;

	private YCDSelectQuotePopupBehavior behavior;

	public YCDSelectQuotePopupHelper(YCDSelectQuotePopup parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDSelectQuotePopupBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * Reports success without moving focus anywhere.
	 */
	public boolean setFocus() {

		return true;

	}

	/**
	 * The binding hooks leave the binding data unchanged for every control name.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

		return;

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

		return;

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

		return;

	}

	/**
	 * Paint events for controls other than pnlHolder are ignored.
	 */
	void paintControl(PaintEvent e, String ctrlName) {
		if(YRCPlatformUI.equals("pnlHolder", ctrlName)){
			YCDScreenPanelUtils.paintControl(e);
		}

	}

	/**
	 * Always SWT.NONE, so no control gets extra SWT style bits from this helper.
	 */
	public int getStyle(final String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}


}
