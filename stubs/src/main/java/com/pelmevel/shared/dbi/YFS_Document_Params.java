// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Document_ParamsDBHome;

/** A row of YFS_DOCUMENT_PARAMS. */
public class YFS_Document_Params extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Document_ParamsDBHome.getInstance(); }
    public String getFulfillmentTransactionId(String baseTranId) { return baseTranId + "." + getStr("DOCUMENT_TYPE").trim(); }
    public boolean isReturnDocument() { return "RETURN".equals(getStr("DOCUMENT_CLASS").trim()); }
}
