/*
 * Behavior for the instruction window; logOff asks the SOPPermissionHandler instance to log off
 * the superuser, passing true.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPInstructionWindowImplBehavior extends YRCBehavior{

	public SOPInstructionWindowImplBehavior(Composite composite) {
		super(composite);
	}
	
	public void logOff(){
		SOPPermissionHandler.getInstance().logOffSuperuser(true);
	}
}
