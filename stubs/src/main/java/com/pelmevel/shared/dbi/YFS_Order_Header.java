// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCDataBuf;
import java.util.ArrayList;
import java.util.List;
import com.pelmevel.shared.dbclasses.YFS_CustomerDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;

/** A row of YFS_ORDER_HEADER. */
public class YFS_Order_Header extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Order_HeaderDBHome.getInstance(); }
    public void setAll_Addresses_Verified(String v) { set("ALL_ADDRESSES_VERIFIED", v); }
    public String getBuyer_User_Id() { return getStr("BUYER_USER_ID"); }
    public String getChain_Type() { return getStr("CHAIN_TYPE"); }
    public String getCustomer_Contact_ID() { return getStr("CUSTOMER_CONTACT_ID"); }
    public String getCustomer_Emailid() { return getStr("CUSTOMER_EMAILID"); }
    public void setCustomer_Emailid(String v) { set("CUSTOMER_EMAILID", v); }
    public String getCustomer_First_Name() { return getStr("CUSTOMER_FIRST_NAME"); }
    public void setCustomer_First_Name(String v) { set("CUSTOMER_FIRST_NAME", v); }
    public String getCustomer_Last_Name() { return getStr("CUSTOMER_LAST_NAME"); }
    public void setCustomer_Last_Name(String v) { set("CUSTOMER_LAST_NAME", v); }
    public String getCustomer_Phone_No() { return getStr("CUSTOMER_PHONE_NO"); }
    public void setCustomer_Phone_No(String v) { set("CUSTOMER_PHONE_NO", v); }
    public String getCustomer_Zip_Code() { return getStr("CUSTOMER_ZIP_CODE"); }
    public void setCustomer_Zip_Code(String v) { set("CUSTOMER_ZIP_CODE", v); }
    public String getDocument_Type() { return getStr("DOCUMENT_TYPE"); }
    public String getDraft_Order_Flag() { return getStr("DRAFT_ORDER_FLAG"); }
    public String getEntered_By() { return getStr("ENTERED_BY"); }
    public String getEnterprise_Code() { return getStr("ENTERPRISE_CODE"); }
    public String getEnterprise_Key() { return getStr("ENTERPRISE_KEY"); }
    public void setInternal_App(String v) { set("INTERNAL_APP", v); }
    public String getLinked_Source_Key() { return getStr("LINKED_SOURCE_KEY"); }
    public String getOrder_Header_Key() { return getStr("ORDER_HEADER_KEY"); }
    public String getOrder_No() { return getStr("ORDER_NO"); }
    public String getOverall_Status() { return getStr("OVERALL_STATUS"); }
    public String getReturn_By_Gift_Recipient() { return getStr("RETURN_BY_GIFT_RECIPIENT"); }
    public String getSeller_Organization_Code() { return getStr("SELLER_ORGANIZATION_CODE"); }
    public String getSource_Type() { return getStr("SOURCE_TYPE"); }
    public double getTotal_Amount() { return getDbl("TOTAL_AMOUNT"); }
    public YFS_Person_Info getPersonInfoBillTo() { return parent("PersonInfoBillTo", YFS_Person_InfoDBHome.getInstance(), "BILL_TO_KEY"); }
    public void setPersonInfoBillTo(YFS_Person_Info e) { setParent("PersonInfoBillTo", e, "BILL_TO_KEY"); }
    public YFS_Person_Info getPersonInfoShipTo() { return parent("PersonInfoShipTo", YFS_Person_InfoDBHome.getInstance(), "SHIP_TO_KEY"); }
    public void setPersonInfoShipTo(YFS_Person_Info e) { setParent("PersonInfoShipTo", e, "SHIP_TO_KEY"); }
    public YFS_Person_Info getBillTo(YFCDBContext c, boolean create) { return getPersonInfoBillTo(); }
    public YFS_Customer_Contact getBuyerContact() { return parent("BuyerContact", YFS_Customer_Contact.HOME, "CUSTOMER_CONTACT_ID", "CUSTOMER_CONTACT_ID"); }
    public YFS_Customer getCustomer() { return parent("Customer", YFS_CustomerDBHome.getInstance(), "BILL_TO_ID", "CUSTOMER_ID"); }
    public YFS_Organization getSellerOrganization() { return parent("SellerOrganization", YFS_OrganizationDBHome.getInstance(), "SELLER_ORGANIZATION_CODE"); }
    public YFS_Order_Header getExchangeOrder() { return parent("ExchangeOrder", YFS_Order_HeaderDBHome.getInstance(), "EXCHANGE_ORDER_HEADER_KEY"); }
    public YFS_Order_Header getReturnOrderForExchange() { return parent("ReturnOrderForExchange", YFS_Order_HeaderDBHome.getInstance(), "RETURN_ORDER_HEADER_KEY_FOR_EXCHANGE"); }
    public String getEnterpriseKey() { return getStr("ENTERPRISE_KEY"); }
    public double getTax() { return getDbl("TAX"); }
    public double getGrandTax() { return getDbl("GRAND_TAX"); }
    public double getHeaderOnlyTotal() { return getDbl("HEADER_ONLY_TOTAL"); }
    public List<YFS_Order_Line> getOrderLineList() { return children("OrderLineList", YFS_Order_LineDBHome.getInstance(), "ORDER_HEADER_KEY", "ORDER_HEADER_KEY"); }
    public void setOrderLineList(List<YFS_Order_Line> l) { setRelated("OrderLineList", l); }
    public List<YFS_Order_Line> getLines(YFCDBContext c, boolean forUpdate) { return getOrderLineList(); }
    /** The line with the key, else the one with the prime and sub line numbers. */
    public YFS_Order_Line getOrderLine(YFCDBContext c, String key, long prime, long sub) {
        for (YFS_Order_Line l : getOrderLineList())
            if (key != null && !key.trim().isEmpty() ? key.equals(l.getOrder_Line_Key()) : l.getPrime_Line_No() == prime && l.getSub_Line_No() == sub) return l;
        return null;
    }
    public List<YFS_Order_Hold_Type> getOrderHoldTypeList() { return children("OrderHoldTypeList", YFS_Order_Hold_Type.HOME, "ORDER_HEADER_KEY", "ORDER_HEADER_KEY"); }
    public List<YFS_Order_Line_Relationship> getOrderLineRelationshipList() { return children("OrderLineRelationshipList", YFS_Order_Line_Relationship.HOME, "ORDER_HEADER_KEY", "ORDER_HEADER_KEY"); }
    public List<YFS_Order_Tag> getOrderTagList() { return children("OrderTagList", YFS_Order_Tag.HOME, "ORDER_HEADER_KEY", "ORDER_HEADER_KEY"); }
    public List<YFS_Order_Prod_Ser_Assoc> getProductServiceAssocList() { return children("ProductServiceAssocList", YFS_Order_Prod_Ser_Assoc.HOME, "ORDER_HEADER_KEY", "ORDER_HEADER_KEY"); }
    public List<YFS_Order_Release_Status> getStatusCollection() { return children("StatusCollection", YFS_Order_Release_Status.HOME, "ORDER_HEADER_KEY", "ORDER_HEADER_KEY"); }
    public List<YFS_Order_Header> getReturnOrders(YFCDBContext c) { return rows("ReturnOrders", YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY IN (SELECT ORDER_HEADER_KEY FROM YFS_ORDER_LINE WHERE DERIVED_FROM_ORDER_HEADER_KEY = ?)", getOrder_Header_Key()); }
    public boolean isDraftOrder() { return "Y".equals(getDraft_Order_Flag().trim()); }
    public String getOrderChangeTransactionId(YFCDBContext c) { return "CHANGE_ORDER." + getDocument_Type().trim(); }
    /** Prices are kept as stored; nothing is recomputed. */
    public void getPriceDataForOrderAndLines(YFCDBContext c, boolean b, YFCElement template) { }
    /** Schedules are kept on the lines as stored. */
    public void pushSchedulesToOrderLine(YFCDBContext c) { }
    public void setCanInvokeGetFundsAvailableUE(boolean b) { setRelated("CanInvokeGetFundsAvailableUE", b); }
    public void setTransactionId(String id) { setRelated("TransactionId", id); }
    public YFCDataBuf getOrderHeaderBuf(YFCDBContext c) { return new YFCDataBuf(attrValues()); }

    /** An order's approvals and its opportunity: rows of tables that have no class of their own. */
    static final YFCEntityDBHome<YFCEntity.Row> APPROVALS = YFCEntityDBHome.of("YFS_ORDER_APPROVAL", "ORDER_APPROVAL_KEY", "OrderApproval", YFCEntity.Row::new);
    static final YFCEntityDBHome<YFCEntity.Row> OPPORTUNITIES = YFCEntityDBHome.of("YFS_OPPORTUNITY", "OPPORTUNITY_KEY", "Opportunity", YFCEntity.Row::new);
    private String approverUserId;
    public YFCEntity.Row getOpportunity() { return parent("Opportunity", OPPORTUNITIES, "OPPORTUNITY_KEY"); }
    public List<YFCEntity.Row> getCurrentOrderApprovalList() { return children("CurrentOrderApprovalList", APPROVALS, "ORDER_HEADER_KEY", "ORDER_HEADER_KEY"); }
    /** ApproverUserID (whom getCompleteOrderDetails reads the approvals for) is kept apart; other attributes go to their columns. */
    public void setAttribute(String attr, String value) { if ("ApproverUserID".equals(attr)) approverUserId = value; else super.setAttribute(attr, value); }
    /**
     * A template asking for OrderHoldTypes gets the order's own holds (those of no line); one asking for CurrentOrderApprovals,
     * the order's approvals, each IsForCurrentUser where its UserID is the approver user; one asking for HeaderCharges, an empty list.
     */
    public YFCElement getXML(YFCDocument doc, YFCElement template, String key) {
        YFCElement out = super.getXML(doc, template, key);
        List<YFS_Order_Hold_Type> holds = new ArrayList<YFS_Order_Hold_Type>();
        for (YFS_Order_Hold_Type h : getOrderHoldTypeList()) if (java.util.Objects.toString(h.get("ORDER_LINE_KEY"), "").trim().isEmpty()) holds.add(h);
        addList(doc, out, template, "OrderHoldTypes", holds);
        addList(doc, out, template, "CurrentOrderApprovals", getCurrentOrderApprovalList());
        addList(doc, out, template, "HeaderCharges", java.util.Collections.<YFCEntity>emptyList()); // no header charges are kept: the list is empty
        YFCElement approvals = out.getChildElement("CurrentOrderApprovals");
        if (approvals != null)
            for (YFCElement a = approvals.getFirstChildElement(); a != null; a = a.getNextSiblingElement())
                a.setAttribute("IsForCurrentUser", approverUserId != null && approverUserId.equals(a.getAttribute("UserID")) ? "Y" : "N");
        return out;
    }
}
