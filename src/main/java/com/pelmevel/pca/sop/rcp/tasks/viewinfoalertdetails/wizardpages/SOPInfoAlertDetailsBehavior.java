/*
 * Behavior for the SOPInfoAlertDetails page: the constructor hands the owner composite and form id
 * to YRCBehavior, then calls init, which is empty here.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizardpages;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPInfoAlertDetailsBehavior extends YRCBehavior{

	public SOPInfoAlertDetailsBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}
	
	@Override
	public void init () {
	}
}
