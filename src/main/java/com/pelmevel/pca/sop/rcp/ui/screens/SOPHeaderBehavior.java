/*
 * Header behavior: it passes the owner and form id to YRCBehavior, then calls its own init, which
 * does nothing.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPHeaderBehavior extends YRCBehavior {
	
	public SOPHeaderBehavior(Composite ownerComposite,String formId) {
		super(ownerComposite,formId);
		init();
	}	
	
	@Override
	public void init() {
	}


}
