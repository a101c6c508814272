// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

/** Shows one floating panel at a time, as a small window above the workbench. */
public class YRCFloatingPanelUtils {
	private static Shell panel;

	public static void showFloatingPanel(YRCFloatingPanelData data) {
		closeFloatingPanel();
		Shell parent = YRCPlatformUI.getShell();
		panel = parent == null ? new Shell(SWT.ON_TOP | SWT.TOOL | (data.closeButton ? SWT.CLOSE : 0) | SWT.TITLE)
				: new Shell(parent, SWT.ON_TOP | SWT.TOOL | (data.closeButton ? SWT.CLOSE : 0) | SWT.TITLE | (data.horizontalScrollBar ? SWT.H_SCROLL : 0));
		panel.setText(data.title == null ? "" : data.title);
		panel.setLayout(new FillLayout());
		panel.setBounds(data.x, data.y, data.width, data.height);
		if (data.content != null) data.content.createFloatingPanelContent(panel);
		panel.open();
	}

	public static boolean isFloatingPanelOpened() { return panel != null && !panel.isDisposed(); }

	public static void closeFloatingPanel() {
		if (isFloatingPanelOpened()) panel.dispose();
		panel = null;
	}
}
