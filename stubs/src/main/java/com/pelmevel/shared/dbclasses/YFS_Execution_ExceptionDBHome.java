// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Execution_Exception;

/** Reads and writes YFS_EXECUTION_EXCEPTION. */
public class YFS_Execution_ExceptionDBHome extends YFCEntityDBHome<YFS_Execution_Exception> {
    private static final YFS_Execution_ExceptionDBHome INSTANCE = new YFS_Execution_ExceptionDBHome();
    public static YFS_Execution_ExceptionDBHome getInstance() { return INSTANCE; }
    protected YFS_Execution_ExceptionDBHome() { super("YFS_EXECUTION_EXCEPTION", "EXECUTION_EXCEPTION_KEY", "ExecutionException", YFS_Execution_Exception::new); alias("Node", "NODE_KEY"); }
}
