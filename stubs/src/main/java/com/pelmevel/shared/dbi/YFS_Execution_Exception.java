// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Execution_ExceptionDBHome;

/** A row of YFS_EXECUTION_EXCEPTION. */
public class YFS_Execution_Exception extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Execution_ExceptionDBHome.getInstance(); }
}
