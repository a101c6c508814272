package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.IYRCContainerToolbarProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Supplies the toolbar composite shown in the editor container.
 */

public class YCDContainerToolbarProvider implements IYRCContainerToolbarProvider {
	
	
	/**
	 * @param parent the composite that hosts the toolbar
	 * 
	 * Returns a new header toolbar created inside the given parent.
	 * 
	 */
	
	public Composite getToolbar(Composite parent) {
		// A new toolbar is created on every call, so each container gets its own instance.
		return new YCDHeaderToolbar(parent, SWT.NONE);
	}	
}
