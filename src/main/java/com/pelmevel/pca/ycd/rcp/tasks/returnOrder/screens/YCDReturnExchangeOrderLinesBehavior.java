/*
 * Behavior bound to a form id without an input object; its constructor calls init, which is empty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDReturnExchangeOrderLinesBehavior extends YRCBehavior {

	public YCDReturnExchangeOrderLinesBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		init();
	}

	public void init() {

	}
}
