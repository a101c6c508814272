/*
 * Behavior object bound to the scratch pad composite under its form id; init runs from the
 * constructor and has an empty body.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDScratchCompositeBehavior extends YRCBehavior {

	public YCDScratchCompositeBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}
	
	public void init(){
		
	}

}
