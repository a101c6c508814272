/*
 * Binds the framework behavior to an owner composite under a form id and then runs init, which is
 * empty here.
 */
package com.pelmevel.pca.ycd.rcp.tasks.about.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAboutPanelBehavior extends YRCBehavior {
	public YCDAboutPanelBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}

	@Override
	public void init() {
	}
}
