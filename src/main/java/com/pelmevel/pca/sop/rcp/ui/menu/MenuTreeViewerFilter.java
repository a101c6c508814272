/*
 * Hides tree entries whose MenuDescription is SOP_Menu_File or SOP_Menu_Help, ignoring case, or
 * whose Active attribute is N. A missing attribute reads as empty and keeps the entry.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.w3c.dom.Element;

public class MenuTreeViewerFilter extends ViewerFilter {

	public MenuTreeViewerFilter() {
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		Element ele = MenuTreeContentProvider.getMyElement(element);

		if (ele.getAttribute("MenuDescription").equalsIgnoreCase("SOP_Menu_File")
				|| ele.getAttribute("MenuDescription").equalsIgnoreCase("SOP_Menu_Help")
				|| ele.getAttribute("Active").equalsIgnoreCase("N")) {
			// File and Help menus and inactive entries are hidden
			return false;
		} else
			return true;
	}
}
