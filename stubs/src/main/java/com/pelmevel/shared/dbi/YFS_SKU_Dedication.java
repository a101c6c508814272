// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_SKU_DedicationDBHome;

/** A row of YFS_SKU_DEDICATION. */
public class YFS_SKU_Dedication extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_SKU_DedicationDBHome.getInstance(); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public String getLocation_Id() { return getStr("LOCATION_ID"); }
    public String getNode_Key() { return getStr("NODE_KEY"); }
    public String getProduct_Class() { return getStr("PRODUCT_CLASS"); }
    public String getUom() { return getStr("UOM"); }
}
