// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_DepartmentDBHome;

/** A row of YFS_DEPARTMENT. */
public class YFS_Department extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_DepartmentDBHome.getInstance(); }
}
