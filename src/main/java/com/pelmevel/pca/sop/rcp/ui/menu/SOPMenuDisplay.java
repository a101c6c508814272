/*
 * Gives the platform its menu panel: each call builds a new SOPStoreMenuTree over the given
 * hierarchy.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.yfc.rcp.IYRCMenuDisplayer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPMenuDisplay implements IYRCMenuDisplayer {
	public SOPMenuDisplay() {
		super();
	}
	public Composite getMenuPanel(Composite parent, Element menuHierarchy) {
		return new SOPStoreMenuTree(parent, SWT.NONE, menuHierarchy);
	}

}
