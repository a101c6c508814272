// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_INVENTORY_ALERTS. */
public class YFS_Inventory_Alerts extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Inventory_Alerts> HOME = YFCEntityDBHome.of("YFS_INVENTORY_ALERTS", "INVENTORY_ALERTS_KEY", "InventoryAlerts", YFS_Inventory_Alerts::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getInventory_Item_Key() { return getStr("INVENTORY_ITEM_KEY"); }
    public double getOnhand_Available_Quantity() { return getDbl("ONHAND_AVAILABLE_QUANTITY"); }
}
