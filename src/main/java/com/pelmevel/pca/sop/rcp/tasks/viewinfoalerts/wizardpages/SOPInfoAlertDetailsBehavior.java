package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Behavior for the details form; it holds no state of its own yet.
 */
public class SOPInfoAlertDetailsBehavior extends YRCBehavior {

	/**
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPInfoAlertDetailsBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		// Runs inside the constructor, so an override runs before the subclass fields are set.
		init();
	}

	/**
	 * This method will be used to initialize values 
	 */	
	public void init() {
	}

}
