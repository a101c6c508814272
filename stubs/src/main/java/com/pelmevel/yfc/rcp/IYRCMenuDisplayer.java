// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** Paints the menu panel from the menu hierarchy. */
public interface IYRCMenuDisplayer {
    Composite getMenuPanel(Composite parent, Element menuHierarchy);
}
