/*
 * Behavior object bound to the customer message composite and its form id; its constructor calls
 * init, which does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerMessage.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCustomerMessageBehavior extends YRCBehavior {

	public YCDCustomerMessageBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}

	public void init() {

	}

}
