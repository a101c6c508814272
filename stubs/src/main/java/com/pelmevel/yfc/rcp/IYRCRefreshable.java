// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A screen that can show its data again. */
public interface IYRCRefreshable {
	void refresh();
}
