// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Item;

/** Reads and writes YFS_ITEM. */
public class YFS_ItemDBHome extends YFCEntityDBHome<YFS_Item> {
    private static final YFS_ItemDBHome INSTANCE = new YFS_ItemDBHome();
    public static YFS_ItemDBHome getInstance() { return INSTANCE; }
    protected YFS_ItemDBHome() { super("YFS_ITEM", "ITEM_KEY", "Item", YFS_Item::new);
        alias("UnitOfMeasure", "UOM");
        alias("ItemID", "ITEM_ID");
        alias("CreditWOReceipt", "CREDIT_WO_RECEIPT");
        group("PrimaryInformation", "DESCRIPTION", "SHORT_DESCRIPTION", "DEFAULT_PRODUCT_CLASS", "KIT_CODE", "BUNDLE_FULFILLMENT_MODE",
                "IS_MODEL_ITEM", "IS_PICKUP_ALLOWED", "IS_SHIPPING_ALLOWED", "UNIT_COST", "IS_RETURNABLE", "RETURN_WINDOW", "CREDIT_WO_RECEIPT");
    }
}
