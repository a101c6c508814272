// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Department;

/** Reads and writes YFS_DEPARTMENT. */
public class YFS_DepartmentDBHome extends YFCEntityDBHome<YFS_Department> {
    private static final YFS_DepartmentDBHome INSTANCE = new YFS_DepartmentDBHome();
    public static YFS_DepartmentDBHome getInstance() { return INSTANCE; }
    protected YFS_DepartmentDBHome() { super("YFS_DEPARTMENT", "DEPARTMENT_KEY", "Department", YFS_Department::new); }
}
