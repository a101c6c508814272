// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Tran_Locn_AttrsDBHome;

/** A row of YFS_TRAN_LOCN_ATTRS. */
public class YFS_Tran_Locn_Attrs extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Tran_Locn_AttrsDBHome.getInstance(); }
}
