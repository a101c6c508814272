// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

public interface IYRCTableLinkProvider {
	String getLinkTheme(Object element, int columnIndex);
	void linkSelected(Object element, int columnIndex);
}
