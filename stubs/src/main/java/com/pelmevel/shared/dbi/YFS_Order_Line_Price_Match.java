// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;

/** A row of YFS_ORDER_LINE_PRICE_MATCH. */
public class YFS_Order_Line_Price_Match extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Order_Line_Price_MatchDBHome.getInstance(); }
    public double getCompeting_Charges() { return getDbl("COMPETING_CHARGES"); }
    public double getExisting_Charges() { return getDbl("EXISTING_CHARGES"); }
    public double getExisting_Discounts() { return getDbl("EXISTING_DISCOUNTS"); }
    public double getExisting_Unit_Price() { return getDbl("EXISTING_UNIT_PRICE"); }
    public String getOrder_Header_Key() { return getStr("ORDER_HEADER_KEY"); }
    public String getOrder_Line_Key() { return getStr("ORDER_LINE_KEY"); }
    public String getPrice_Match_Key() { return getStr("PRICE_MATCH_KEY"); }
    public YFS_Price_Match getPriceMatch() { return parent("PriceMatch", YFS_Price_MatchDBHome.getInstance(), "PRICE_MATCH_KEY"); }
    public void setPriceMatch(YFS_Price_Match e) { setParent("PriceMatch", e, "PRICE_MATCH_KEY"); }
    public YFS_Order_Header getPriceMatchOrderHeader() { return parent("PriceMatchOrderHeader", YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY"); }
    public void setPriceMatchOrderHeader(YFS_Order_Header e) { setParent("PriceMatchOrderHeader", e, "ORDER_HEADER_KEY"); }
    public YFS_Order_Line getPriceMatchOrderLine() { return parent("PriceMatchOrderLine", YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY"); }
    public void setPriceMatchOrderLine(YFS_Order_Line e) { setParent("PriceMatchOrderLine", e, "ORDER_LINE_KEY"); }
}
