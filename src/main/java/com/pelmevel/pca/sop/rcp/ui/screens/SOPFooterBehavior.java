/*
 * Footer behavior; its constructor only passes the owner composite and form id to YRCBehavior.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPFooterBehavior extends YRCBehavior{

	public SOPFooterBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

}
