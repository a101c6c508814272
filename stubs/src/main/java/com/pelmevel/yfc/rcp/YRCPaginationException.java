// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A page of results could not be fetched. */
public class YRCPaginationException extends Exception {
	public YRCPaginationException(String message) { super(message); }
}
