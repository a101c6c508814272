/*
 * Receives the popup's hooks and events. The popup calls it while building and binding controls
 * and hands it the behavior at the end of construction. A Confirm click has the behavior copy the
 * chosen exchange type from the target model and then closes the shell. A Cancel click only closes
 * it, so the behavior's selection stays null. Focus goes to the selected radio.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeExchangeTypePopupHelper {

	private YCDChangeExchangeTypePopup parent;
	private YCDChangeExchangeTypePopupBehavior behavior;

	public YCDChangeExchangeTypePopupHelper(YCDChangeExchangeTypePopup parent, String FORM_ID, Object input) {
		this.parent = parent;
	}

	void setBehavior(YCDChangeExchangeTypePopupBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		// add listeners as required
	}

	void bindingRegistered() {
		// custom model to form population
	}

	public boolean setFocus() {
		// Checks Advanced, then Regular, then PrePaid. It returns false and moves no focus when
		// none of them is selected.
		if (parent.bttnExchangeTypeAdvanced.getSelection()) {
			return parent.bttnExchangeTypeAdvanced.setFocus();
		} else if (parent.bttnExchangeTypeRegular.getSelection()) {
			return parent.bttnExchangeTypeRegular.setFocus();
		} else if (parent.bttnExchangeTypePrePaid.getSelection()) {
			return parent.bttnExchangeTypePrePaid.setFocus();
		}
		return false;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblSelectExchangeType")) {
		}

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnExchangeTypeRegular")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnExchangeTypeAdvanced")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnExchangeTypePrePaid")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnConfirm")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnCancel")) {
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		// Relies on setBehavior having run, which the popup constructor does as its last step.
		if (YRCPlatformUI.equals(ctrlName, "bttnConfirm")) {
			//Store latest exchange type selection by user in target model 
			behavior.setSelectedExchangeType();
			// Closing comes after the selection is stored, while the target model can still be
			// read.
			parent.getShell().close();
		} else if (YRCPlatformUI.equals(ctrlName, "bttnCancel")) {
			parent.getShell().close();
		}

		return;
	}

	public int getStyle(String controlName) {
		// Every control gets the SWT.NONE style, whatever its name.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

}
