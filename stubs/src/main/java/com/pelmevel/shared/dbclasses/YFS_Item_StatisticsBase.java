// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import java.util.Date;
import com.pelmevel.shared.dbi.YFS_Item_Statistics;

/** A row of YFS_ITEM_STATISTICS. */
public abstract class YFS_Item_StatisticsBase extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Item_StatisticsDBHome.getInstance(); }
    public static String getTableCode() { return "YFS_ITEM_STATISTICS"; }
    public static YFS_Item_Statistics newInstance(YFCDBContext c) { return YFS_Item_StatisticsDBHome.getInstance().newEntity(c); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public void setEnterprise_Code(String v) { set("ENTERPRISE_CODE", v); }
    public double getEstimated_No_Of_Loose_Tasks() { return getDbl("ESTIMATED_NO_OF_LOOSE_TASKS"); }
    public void setEstimated_No_Of_Loose_Tasks(double v) { set("ESTIMATED_NO_OF_LOOSE_TASKS", v); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public double getNo_Of_Cases() { return getDbl("NO_OF_CASES"); }
    public void setNo_Of_Cases(double v) { set("NO_OF_CASES", v); }
    public double getNo_Of_Loose_Units() { return getDbl("NO_OF_LOOSE_UNITS"); }
    public void setNo_Of_Loose_Units(double v) { set("NO_OF_LOOSE_UNITS", v); }
    public double getNo_Of_Pallets() { return getDbl("NO_OF_PALLETS"); }
    public void setNo_Of_Pallets(double v) { set("NO_OF_PALLETS", v); }
    public double getNo_Of_Shipment_Lines() { return getDbl("NO_OF_SHIPMENT_LINES"); }
    public void setNo_Of_Shipment_Lines(double v) { set("NO_OF_SHIPMENT_LINES", v); }
    public double getNo_Of_Shipments() { return getDbl("NO_OF_SHIPMENTS"); }
    public void setNo_Of_Shipments(double v) { set("NO_OF_SHIPMENTS", v); }
    public double getNo_Of_Units() { return getDbl("NO_OF_UNITS"); }
    public void setNo_Of_Units(double v) { set("NO_OF_UNITS", v); }
    public String getShipNode_Key() { return getStr("SHIPNODE_KEY"); }
    public void setShipNode_Key(String v) { set("SHIPNODE_KEY", v); }
    public void setShip_Date(Date v) { set("SHIP_DATE", v); }
    public void setShip_Month(int v) { set("SHIP_MONTH", v); }
    public void setShip_Year(int v) { set("SHIP_YEAR", v); }
    public String getUom() { return getStr("UOM"); }
    public String getCase_UOM() { return getStr("CASE_UOM"); }
    public void setCase_UOM(String v) { set("CASE_UOM", v); }
    public String getPallet_UOM() { return getStr("PALLET_UOM"); }
    public void setPallet_UOM(String v) { set("PALLET_UOM", v); }
}
