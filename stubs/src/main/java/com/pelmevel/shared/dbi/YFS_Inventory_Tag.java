// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import java.util.Set;
import java.util.HashSet;
import com.pelmevel.shared.dbclasses.YFS_Inventory_TagDBHome;

/** A row of YFS_INVENTORY_TAG. */
public class YFS_Inventory_Tag extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Inventory_TagDBHome.getInstance(); }
    public String getInventory_Item_Key() { return getStr("INVENTORY_ITEM_KEY"); }
    public String getInventory_Tag_Key() { return getStr("INVENTORY_TAG_KEY"); }
    public double getTotal_Onhand_Supply() { return getDbl("TOTAL_ONHAND_SUPPLY"); }
    public void setTotal_Onhand_Supply(double v) { set("TOTAL_ONHAND_SUPPLY", v); }
    /** Extended tag attributes: the store keeps none. */
    public static Set<String> getXMLExtendedAttributeNames() { return new HashSet<String>(); }
}
