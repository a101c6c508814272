// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;

/** Paints the toolbar of the window header. */
public interface IYRCContainerToolbarProvider {
    Composite getToolbar(Composite parent);
}
