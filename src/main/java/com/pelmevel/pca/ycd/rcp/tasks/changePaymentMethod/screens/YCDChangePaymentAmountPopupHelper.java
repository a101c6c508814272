/*
 * Glue code for a payment amount popup. Once the screen is built, it fits the payment method body
 * into its scroll area. It paints the popup and its title panel through the shared panel painter,
 * forwards focus requests to the behavior, and turns Apply and Cancel clicks into framework
 * actions. The behavior is attached after construction, so focus requests made before setBehavior
 * do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDChangePaymentAmountPopupHelper {

	private Object input;
	private YCDChangePaymentAmountPopup parent;
	private String formid;
	private YCDChangePaymentAmountPopupBehavior behavior;
	
	public YCDChangePaymentAmountPopupHelper(YCDChangePaymentAmountPopup parent,String FORM_ID, Object input) {
		this.parent=parent;
		formid=FORM_ID;
		this.input=input;
	}

	void setBehavior(YCDChangePaymentAmountPopupBehavior behavior){
		this.behavior = behavior;
	}
	
	void screenInitialized() {	
		// The content has to be set before its preferred size is measured for the minimum size
		// below.
		parent.scrlPaymentMethod.setContent(parent.pnlPaymentMethodsBody);
		// With SWT.DEFAULT in both directions, the minimum is the body's
		// preferred size and scroll bars appear once the popup is smaller.
		parent.scrlPaymentMethod.setMinSize(parent.pnlPaymentMethodsBody.computeSize(SWT.DEFAULT,SWT.DEFAULT));
		// layout(true, true) flushes cached sizes and lays out every descendant, so the body
		// appears at its newly computed size at once.
		parent.scrlPaymentMethod.layout(true, true);	
	}

	void bindingRegistered() {

	}

	/**
	 * Returns true whether or not a behavior is set; without one, no control receives focus.
	 */
	public boolean setFocus() {
		if(behavior!=null)
			behavior.setFocus();
		return true;
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lblPaymentMethodsTitle")){

		}

	}

	void paintControl(TypedEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "this")) {
			// The control named this and the title panel share the same painter; the cast assumes
			// that only paint events are routed here.
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		} else if(YRCPlatformUI.equals(ctrlName, "pnlPaymentMethodsTitle")) {
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		}

	}
	
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

	public void widgetSelected(SelectionEvent e, String controlName) {
		if (controlName.equals("bttnApply")) {
			// Each button keeps its YRCButtonBindingData under the YRCButtonBindingDefination key,
			// and the action id read from it is fired, so the binding decides which action runs.
			YRCPlatformUI.fireAction (((YRCButtonBindingData)parent.bttnApply.getData("YRCButtonBindingDefination")).getActionId());
		
		} else if (controlName.equals("bttnCancel")) {
			YRCPlatformUI.fireAction (((YRCButtonBindingData)parent.bttnCancel.getData("YRCButtonBindingDefination")).getActionId());
		}

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "bttnApply")
				|| YRCPlatformUI.equals(ctrlName, "bttnCancel")){

		}

	}

	public void setAdditionalTextBindingAttributes(YRCTextBindingData txtOrderTotalbd, String ctrlName) {
		
	}
}
