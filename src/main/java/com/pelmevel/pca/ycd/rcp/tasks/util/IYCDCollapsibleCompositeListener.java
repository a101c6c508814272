/*
 * Callback interface for SWT listeners, told when a named child panel collapses or expands and
 * whether it has focus.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import org.eclipse.swt.internal.SWTEventListener;

public interface IYCDCollapsibleCompositeListener extends SWTEventListener {
	public void panelCollapsed(String childTaskName,boolean hasFocus);
	public void panelExpanded(String childTaskName,boolean hasFocus);
}
