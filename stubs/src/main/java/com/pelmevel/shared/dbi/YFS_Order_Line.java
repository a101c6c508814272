// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_NotesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Work_OrderDBHome;

/** A row of YFS_ORDER_LINE. */
public class YFS_Order_Line extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Order_LineDBHome.getInstance(); }
    public String getBundle_Fulfillment_Mode() { return getStr("BUNDLE_FULFILLMENT_MODE"); }
    public String getBundle_Parent_Order_Line_Key() { return getStr("BUNDLE_PARENT_ORDER_LINE_KEY"); }
    public String getCarrier_Service_Code() { return getStr("CARRIER_SERVICE_CODE"); }
    public String getChained_From_Order_Line_Key() { return getStr("CHAINED_FROM_ORDER_LINE_KEY"); }
    public String getDelivery_Method() { return getStr("DELIVERY_METHOD"); }
    public String getDerived_From_Order_Line_Key() { return getStr("DERIVED_FROM_ORDER_LINE_KEY"); }
    public YTimestamp getEarliest_Ship_Date() { return getTs("EARLIEST_SHIP_DATE"); }
    public void setIs_Price_Locked(String v) { set("IS_PRICE_LOCKED", v); }
    public void setIs_Price_Matched(String v) { set("IS_PRICE_MATCHED", v); }
    public String getItem_Description() { return getStr("ITEM_DESCRIPTION"); }
    public String getItem_Group_Code() { return getStr("ITEM_GROUP_CODE"); }
    public String getItem_Id() { return getStr("ITEM_ID"); }
    public double getKit_Qty() { return getDbl("KIT_QTY"); }
    public double getLine_Total() { return getDbl("LINE_TOTAL"); }
    public String getOrder_Header_Key() { return getStr("ORDER_HEADER_KEY"); }
    public String getOrder_Line_Key() { return getStr("ORDER_LINE_KEY"); }
    public double getOrdered_Qty() { return getDbl("ORDERED_QTY"); }
    public String getOrdering_UOM() { return getStr("ORDERING_UOM"); }
    public int getPrime_Line_No() { return getInt("PRIME_LINE_NO"); }
    public String getProduct_Class() { return getStr("PRODUCT_CLASS"); }
    public YTimestamp getPromised_Appt_End_Date() { return getTs("PROMISED_APPT_END_DATE"); }
    public YTimestamp getPromised_Appt_Start_Date() { return getTs("PROMISED_APPT_START_DATE"); }
    public double getReceived_Quantity() { return getDbl("RECEIVED_QUANTITY"); }
    public YTimestamp getReq_Ship_Date() { return getTs("REQ_SHIP_DATE"); }
    public String getReturn_Reason() { return getStr("RETURN_REASON"); }
    public String getShip_To_Key() { return getStr("SHIP_TO_KEY"); }
    public String getShipnode_Key() { return getStr("SHIPNODE_KEY"); }
    public double getShipped_Quantity() { return getDbl("SHIPPED_QUANTITY"); }
    public int getSub_Line_No() { return getInt("SUB_LINE_NO"); }
    public double getUnit_Price() { return getDbl("UNIT_PRICE"); }
    public void setUnit_Price(double v) { set("UNIT_PRICE", v); }
    public String getUom() { return getStr("UOM"); }
    public String getKit_Code() { return getStr("KIT_CODE"); }
    public YFS_Order_Header getOrder() { return parent("Order", YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY"); }
    public YFS_Order_Header getDerivedFromOrder() { return parent("DerivedFromOrder", YFS_Order_HeaderDBHome.getInstance(), "DERIVED_FROM_ORDER_HEADER_KEY"); }
    public YFS_Person_Info getPersonInfoShipTo() { return parent("PersonInfoShipTo", YFS_Person_InfoDBHome.getInstance(), "SHIP_TO_KEY"); }
    public void setPersonInfoShipTo(YFS_Person_Info e) { setParent("PersonInfoShipTo", e, "SHIP_TO_KEY"); }
    public YFS_Item getItemDetails(boolean forUpdate) { List<YFS_Item> l = rows("Item", YFS_ItemDBHome.getInstance(), "ITEM_ID = ? AND UOM = ?", getItem_Id(), getUom()); return l.isEmpty() ? null : l.get(0); }
    public List<YFS_Promotion_Award> getAwardList() { return children("AwardList", YFS_Promotion_Award.HOME, "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public List<YFS_Promotion_Award> getAwardsForAddnlLinePrices() { return rows("AwardsForAddnlLinePrices", YFS_Promotion_Award.HOME, "ORDER_LINE_KEY = ? AND ADDITIONAL_LINE_PRICE_KEY <> ' '", getOrder_Line_Key()); }
    public List<YFS_Order_Line> getBundleComponentLineList() { return children("BundleComponentLineList", YFS_Order_LineDBHome.getInstance(), "BUNDLE_PARENT_ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    /** The lines chained from this one, by key. */
    public Map<String, YFS_Order_Line> getChainedLineMap() {
        Map<String, YFS_Order_Line> m = new HashMap<String, YFS_Order_Line>();
        for (YFS_Order_Line l : children("Chained", YFS_Order_LineDBHome.getInstance(), "CHAINED_FROM_ORDER_LINE_KEY", "ORDER_LINE_KEY")) m.put(l.getOrder_Line_Key(), l);
        return m;
    }
    public List<YFS_Order_Line_Relationship> getChildOrderLineRelationshipList() { return children("ChildOrderLineRelationshipList", YFS_Order_Line_Relationship.HOME, "PARENT_ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public List<YFS_Order_Line_Relationship> getParentOrderLineRelationshipList() { return children("ParentOrderLineRelationshipList", YFS_Order_Line_Relationship.HOME, "CHILD_ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public String getCarrierServiceCode() { return getStr("CARRIER_SERVICE_CODE"); }
    public String getFulfilledItemID() { return getItem_Id(); }
    public String getFulfilledItemProductClass() { return getProduct_Class(); }
    public String getFulfilledItemUOM() { return getUom(); }
    public List<YFS_Line_Charges> getLineChargeList() { return children("LineChargeList", YFS_Line_Charges.HOME, "LINE_KEY", "ORDER_LINE_KEY"); }
    public List<YFS_Line_Charges> getCharges(YFCDBContext c, boolean b) { return getLineChargeList(); }
    public List<YFS_Instruction_Detail> getInstructionList() { return children("InstructionList", YFS_Instruction_Detail.HOME, "TABLE_KEY", "ORDER_LINE_KEY"); }
    public List<YFS_Instruction_Detail> getInstructions(YFCDBContext c, boolean b) { return getInstructionList(); }
    public List<YFS_Order_Release_Status> getLineStatus() { return rows("LineStatus", YFS_Order_Release_Status.HOME, "ORDER_LINE_KEY = ? AND ORDER_RELEASE_KEY = ' '", getOrder_Line_Key()); }
    public List<YFS_Order_Release_Status> getReleaseLineStatusList(String releaseKey) { return rows("ReleaseStatus" + releaseKey, YFS_Order_Release_Status.HOME, "ORDER_LINE_KEY = ? AND ORDER_RELEASE_KEY = ?", getOrder_Line_Key(), releaseKey); }
    public List<YFS_Order_Release_Status> getStatusCollection() { return children("StatusCollection", YFS_Order_Release_Status.HOME, "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public List<YFS_Notes> getNoteList() { return children("NoteList", YFS_NotesDBHome.getInstance(), "TABLE_KEY", "ORDER_LINE_KEY"); }
    public List<YFS_Order_Date> getOrderDateList() { return children("OrderDateList", YFS_Order_Date.HOME, "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public List<YFS_Order_Hold_Type> getOrderHoldTypeList() { return children("OrderHoldTypeList", YFS_Order_Hold_Type.HOME, "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public YFS_Order_Line_Req_Tag getOrderLineInvAttRequest() { return parent("OrderLineInvAttRequest", YFS_Order_Line_Req_Tag.HOME, "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public YFS_Order_Line_Price_Match getOrder_Line_Price_Match() { return parent("Order_Line_Price_Match", YFS_Order_Line_Price_MatchDBHome.getInstance(), "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public boolean isOrder_Line_Price_MatchLoaded() { return isLoaded("Order_Line_Price_Match"); }
    public List<YFS_Stop_Del_Req_Dtl> getStopDeliveryRequestDetailList() { return children("StopDeliveryRequestDetailList", YFS_Stop_Del_Req_Dtl.HOME, "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    /**
     * A template asking for OrderStatuses gets the line's release statuses (Status, StatusQty, OrderReleaseKey); one asking for
     * StopDeliveryRequestDetails, the line's stop-delivery request details; one asking for LineCharges, its YFS_LINE_CHARGES rows;
     * one asking for OrderLineReservations, an empty list;
     * one asking for ComputedPrice's LineTotalWithoutTax, the line total less the tax.
     */
    public YFCElement getXML(YFCDocument doc, YFCElement template, String key) {
        YFCElement out = super.getXML(doc, template, key);
        addList(doc, out, template, "LineCharges", getLineChargeList());
        addList(doc, out, template, "OrderLineReservations", java.util.Collections.<YFCEntity>emptyList()); // no reservations are kept: the list is empty
        YFCElement price = template == null ? null : template.getChildElement("ComputedPrice");
        if (price != null && price.hasAttribute("LineTotalWithoutTax")) out.getChildElement("ComputedPrice").setAttribute("LineTotalWithoutTax", getDec("LINE_TOTAL").subtract(getDec("TAX")).doubleValue());
        if (template != null && template.getChildElement("OrderStatuses") != null) {
            YFCElement statuses = out.createChild("OrderStatuses");
            for (YFS_Order_Release_Status st : getStatusCollection()) {
                YFCElement e = statuses.createChild("OrderStatus");
                e.setAttribute("Status", st.getStatus().trim());
                e.setAttribute("StatusQty", st.getStatus_Quantity());
                e.setAttribute("OrderReleaseKey", java.util.Objects.toString(st.get("ORDER_RELEASE_KEY"), "").trim());
            }
        }
        if (template == null || template.getChildElement("StopDeliveryRequestDetails") == null) return out;
        YFCElement list = out.createChild("StopDeliveryRequestDetails");
        for (YFS_Stop_Del_Req_Dtl d : getStopDeliveryRequestDetailList()) {
            YFCElement e = list.createChild("StopDeliveryRequestDetail");
            e.setAttribute("StopDeliveryRequestDetailKey", d.getPrimaryKey());
            e.setAttribute("StopDeliveryRequestHeaderKey", d.getStop_Del_Req_Hdr_Key());
            e.setAttribute("RequestedQty", d.getRequested_Qty());
            e.setAttribute("SuccessfulQty", d.getSuccessful_Qty());
        }
        return out;
    }
    public List<YFS_Work_Order> getWorkOrderList() { return children("WorkOrderList", YFS_Work_OrderDBHome.getInstance(), "ORDER_LINE_KEY", "ORDER_LINE_KEY"); }
    public double getTax() { return getDbl("TAX"); }
    public double getReshippedQuantity() { return getDbl("RESHIPPED_QUANTITY"); }
    public double getReturnableQuantity() { return getDbl("RETURNABLE_QUANTITY"); }
    /** Shipped but not yet received quantity. */
    public double getStopDeliveryAvailableQuantity(boolean b1, boolean b2) { return Math.max(0, getShipped_Quantity() - getReceived_Quantity()); }
    public boolean isBundleComponent() { return !getBundle_Parent_Order_Line_Key().trim().isEmpty(); }
    public boolean isBundleParent() { return "BUNDLE".equals(getStr("KIT_CODE").trim()); }
    public boolean isLinePriceForInformationOnly() { return "Y".equals(getStr("IS_PRICE_INFO_ONLY").trim()); }
}
