// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.util.YFCException;

/** A failed database call; carries the SQL text that failed. */
public class YFCDBException extends YFCException {
    public YFCDBException(Throwable t) { super(t, "YFC0003"); }
    public void setSqlStatement(String s) { setAttribute("SQLStatement", s); }
}
