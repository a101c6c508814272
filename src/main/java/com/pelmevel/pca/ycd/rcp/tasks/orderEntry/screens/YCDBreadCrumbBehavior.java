package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Behavior class for YCDBreadCrumbPanel
 * 
 */
public class YCDBreadCrumbBehavior extends YRCBehavior {
	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 * @param formId
	 */
	public YCDBreadCrumbBehavior(Composite ownerComposite, String formId) {
		// init runs from the constructor, before any subclass fields are set, so an override must
		// not depend on them.
		super(ownerComposite, formId);
		init();
	}

	@Override
	public void init() {
	}
}
