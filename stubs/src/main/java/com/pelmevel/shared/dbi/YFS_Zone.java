// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;

/** A row of YFS_ZONE. */
public class YFS_Zone extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_ZoneDBHome.getInstance(); }
    public static YFS_Zone newInstance(YFCDBContext c) { return YFS_ZoneDBHome.getInstance().newEntity(c); }
    public long getBuilding_Number() { return getLng("BUILDING_NUMBER"); }
    public String getCheck_Digit() { return getStr("CHECK_DIGIT"); }
    public long getLocations_Per_Item() { return getLng("LOCATIONS_PER_ITEM"); }
    public String getMix_Country_Of_Origin() { return getStr("MIX_COUNTRY_OF_ORIGIN"); }
    public String getMix_Enterprise() { return getStr("MIX_ENTERPRISE"); }
    public String getMix_Fifo() { return getStr("MIX_FIFO"); }
    public String getMix_Inventory_Status() { return getStr("MIX_INVENTORY_STATUS"); }
    public String getMix_Inventory_Tag() { return getStr("MIX_INVENTORY_TAG"); }
    public String getMix_Receipt_No() { return getStr("MIX_RECEIPT_NO"); }
    public String getMix_Segment() { return getStr("MIX_SEGMENT"); }
    public YTimestamp getMix_Ship_By_Date() { return getTs("MIX_SHIP_BY_DATE"); }
    public String getSplit_Uom() { return getStr("SPLIT_UOM"); }
    public String getTrack_Carton_LPN() { return getStr("TRACK_CARTON_LPN"); }
    public String getTrack_Pallet_LPN() { return getStr("TRACK_PALLET_LPN"); }
    public String getZone_Id() { return getStr("ZONE_ID"); }
    public List<YFS_Zone_Enterprise> getZoneEnterpriseList() { return children("ZoneEnterpriseList", YFS_Zone_Enterprise.HOME, "ZONE_KEY", "ZONE_KEY"); }
}
