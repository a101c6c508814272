// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_EquipmentDBHome;

/** A row of YFS_EQUIPMENT. */
public class YFS_Equipment extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_EquipmentDBHome.getInstance(); }
}
