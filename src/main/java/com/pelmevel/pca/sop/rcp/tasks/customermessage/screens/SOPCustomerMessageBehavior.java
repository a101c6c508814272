/*
 * Attaches the behavior to the owning composite under the given form id, then runs init, which
 * does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.customermessage.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPCustomerMessageBehavior extends YRCBehavior {

	public SOPCustomerMessageBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}

	public void init() {
		return;
	}


}
