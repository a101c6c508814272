// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;

/** A row of YFS_KIT_ITEM. */
public class YFS_Kit_Item extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Kit_Item> HOME = YFCEntityDBHome.of("YFS_KIT_ITEM", "KIT_ITEM_KEY", "KitItem", YFS_Kit_Item::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public double getKit_Quantity() { return getDbl("KIT_QUANTITY"); }
    public String getUom() { return getStr("UOM"); }
    public YFS_Item getItem() { return parent("Item", YFS_ItemDBHome.getInstance(), "COMPONENT_ITEM_KEY"); }
    public String getItemID() { YFS_Item i = getItem(); return i == null ? null : i.getItem_Id(); }
}
