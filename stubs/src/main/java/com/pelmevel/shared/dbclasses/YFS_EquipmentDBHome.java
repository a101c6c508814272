// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Equipment;

/** Reads and writes YFS_EQUIPMENT. */
public class YFS_EquipmentDBHome extends YFCEntityDBHome<YFS_Equipment> {
    private static final YFS_EquipmentDBHome INSTANCE = new YFS_EquipmentDBHome();
    public static YFS_EquipmentDBHome getInstance() { return INSTANCE; }
    protected YFS_EquipmentDBHome() { super("YFS_EQUIPMENT", "EQUIPMENT_KEY", "Equipment", YFS_Equipment::new); alias("Node", "NODE_KEY"); }
}
