// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A search screen whose results come a page at a time. */
public interface IYRCPaginatedSearchAndListComposite extends IYRCComposite {
	boolean search();
	boolean hide();
	boolean resetSearchCriteria();
	YRCPaginationData getPaginationData();
}
