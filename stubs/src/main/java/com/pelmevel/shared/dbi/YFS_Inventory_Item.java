// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Inventory_ItemDBHome;

/** A row of YFS_INVENTORY_ITEM. */
public class YFS_Inventory_Item extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Inventory_ItemDBHome.getInstance(); }
    public String getInventory_Item_Key() { return getStr("INVENTORY_ITEM_KEY"); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public String getOrganization_Code() { return getStr("ORGANIZATION_CODE"); }
    public String getProduct_Class() { return getStr("PRODUCT_CLASS"); }
    public String getUom() { return getStr("UOM"); }
}
