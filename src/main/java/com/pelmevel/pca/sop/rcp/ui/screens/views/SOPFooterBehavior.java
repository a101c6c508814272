/*
 * Behavior tied to the footer composite and its form id, adding nothing to YRCBehavior.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.views;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPFooterBehavior extends YRCBehavior{

	public SOPFooterBehavior(Composite callerPanel, String formId){
		super(callerPanel, formId);
	}

}
