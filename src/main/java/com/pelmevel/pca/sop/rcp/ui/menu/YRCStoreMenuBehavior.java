/*
 * Behavior for the menu composite; passes the owner and form id unchanged to YRCBehavior.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class YRCStoreMenuBehavior extends YRCBehavior {

	public YRCStoreMenuBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}
	
}
