// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Return_DispositionDBHome;

/** A row of YFS_RETURN_DISPOSITION. */
public class YFS_Return_Disposition extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Return_DispositionDBHome.getInstance(); }
    public String getDisposition_Code() { return getStr("DISPOSITION_CODE"); }
}
