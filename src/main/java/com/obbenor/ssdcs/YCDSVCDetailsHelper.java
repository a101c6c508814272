/*
 * Passes browser events from the padssSVCNo control to the behavior given by setBehavior; events
 * from other controls, or arriving before setBehavior, are ignored. A title event only records the
 * title, and the next progress-complete event hands that stored title to handleTitleChange, so the
 * behavior sees the latest title before loading finished. The remaining hooks do nothing or return
 * fixed values.
 */
package com.obbenor.ssdcs;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDSVCDetailsHelper {

	private Object input;
	private YCDSVCDetails parent;
	private String formid;
	private YCDSVCDetailsBehavior behavior;
	/**
	 * Null until the first padssSVCNo title event; progressComplete passes it on as is, so a load
	 * with no earlier title sends null.
	 */
	private String sCurrentTitle = null; 

	public YCDSVCDetailsHelper(YCDSVCDetails parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDSVCDetailsBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {}

	void bindingRegistered() {}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "txtSVCNo")
				|| YRCPlatformUI.equals(ctrlName, "txtSVCRef1")
				|| YRCPlatformUI.equals(ctrlName, "txtSVCRef2")
				|| YRCPlatformUI.equals(ctrlName, "txtSVCRef3")
				|| YRCPlatformUI.equals(ctrlName, "txtMaxChargeLimit")) {}

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblSVCNo")
				|| YRCPlatformUI.equals(ctrlName, "lblSVCRef1")
				|| YRCPlatformUI.equals(ctrlName, "lblSVCRef2")
				|| YRCPlatformUI.equals(ctrlName, "lblSVCRef3")
				|| YRCPlatformUI.equals(ctrlName, "lblMaxChargeLimit")) {}

	}
	public int getStyle(String controlName) {

		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}	

	void titleChanged(TitleEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "padssSVCNo") && behavior != null) {
			sCurrentTitle = e.title;
		}
		
	}
	
	void progressComplete(ProgressEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "padssSVCNo") && behavior != null) {
			behavior.handleTitleChange(sCurrentTitle);
		}
		
	}

	/**
	 * Location changes go straight to the behavior with the target location, without waiting for
	 * progress to complete.
	 */
	void locationChanging(LocationEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "padssSVCNo") && behavior != null) {
			behavior.handleLocationChanging(e.location);
		}
		
	}
	
	
}
