/*
 * Handles create, modify and delete requests for price match records and, when a modify approves
 * one, reprices the order lines linked to it. managePriceMatch stores the environment context and
 * the enterprise code in fields, resolves the operation, validates the input and writes the
 * record; the private helpers read those fields, so they work only after it has set them. On
 * approval, updateRelevantOrders groups the linked order lines by order and calls updateOrder for
 * each order. updateOrder computes a per-line difference, records it as a new unit price or as a
 * line charge, logs notes through a configured flow and saves the order. The record-as rule and
 * the charge name are looked up once and then cached for the life of the instance.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.omp.business.YFSCharge;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.omp.business.order.manage.YFSManageOrder;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDManagePriceMatchUE;
import com.pelmevel.shared.dbclasses.YFS_Charge_NameDBHome;
import com.pelmevel.shared.dbclasses.YFS_CompetitorDBHome;
import com.pelmevel.shared.dbclasses.YFS_Line_ChargesBase;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchBase;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Charge_Name;
import com.pelmevel.shared.dbi.YFS_Competitor;
import com.pelmevel.shared.dbi.YFS_Line_Charges;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Line_Price_Match;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSRuleManager;
import com.pelmevel.yfs.core.YFSEventManager;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.omg.CORBA.StringHolder;

/**
 * Keeps per-call state in instance fields (context, calling enterprise, cached rules), so an
 * instance carries what one managePriceMatch call sets up into the helpers it calls.
 */
public class YCDManagePriceMatch {

    private YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();

    private static YFCLogCategory cat = YFCLogCategory.instance(YCDManagePriceMatch.class.getName());

    /**
     * Holds only CallingOrganizationCode, set by managePriceMatch; the expiration rule lookup and
     * both cached rule lookups take their enterprise from here.
     */
    private HashMap<String, String> bufParams = new HashMap<String, String>();

    private YFSContext ctx = null;

    /**
     * Cached after the first successful lookup in getPriceMatchChargeNameRule, so later lines in
     * the same instance reuse the same charge name.
     */
    private YFS_Charge_Name chargeNameObj = null;

    /**
     * Cached result of the YCD_PRICE_MATCH_RECORDED_AS rule; a void value makes
     * getPriceMatchRecordAsRule query again on the next call.
     */
    private String recordAsRule = null;

    /**
     * Read once when the instance is built; when the property is "Y" (any case), an approving
     * modify still saves the record and raises the event but leaves orders untouched.
     */
    private boolean isBCModeEnabled = "Y".equalsIgnoreCase(YFSSystem.getProperty("ycd.managePriceMatch.bcmode"));

    /**
     * Creates, modifies or deletes a Price Match record depending on the
     * Operation attribute (create, modify, delete or manage). When no
     * Operation is given, create is used if no PriceMatchKey is passed and
     * modify otherwise. On create without an ExpirationDate, the expiration
     * date is defaulted from the YCD_DEFAULT_PRICE_MATCH_EXPIRATION_PERIOD
     * rule. When a modify approves a price match, the related orders are
     * updated, and a status change event is raised on any status change.
     * 
     * @param env
     *            environment
     * @param inXML
     *            &lt;PriceMatch .../&gt;
     * 
     * @return the price match as per the API template for create and modify,
     *         otherwise &lt;ApiSuccess/&gt;
     */

    public YFCDocument managePriceMatch(YFSEnvironment env, YFCDocument inXML) {

        // Must run first: every private helper uses this field, not the local variable declared
        // below.
        ctx = (YFSContext) env;

        // Check Correctness Of Document.
        if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "PriceMatch")) {
            YFCException e = new YFCException("YCD00004");
            e.setAttribute("API", "managePriceMatch");
            e
                    .setAttribute("Expected", "PriceMatch");
            e.setAttribute("Received", inXML.getDocumentElement()
                    .getNodeName());
            throw e;
        }

        if (YFCLogManager.verboseEnabled) {
            cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":"
                    + inXML.getString());
        }

        YFSContext ctx = (YFSContext) env;

        YFCElement inputElement = inXML.getDocumentElement();

        // Operation is removed from the element because the same element is later handed to
        // readXML and selectWithKey.
        String operation = inputElement.getAttribute("Operation");
        inputElement.removeAttribute("Operation");
        String primaryKey = inputElement.getAttribute("PriceMatchKey");
        String sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
        String sDocumentType = inputElement.getAttribute("DocumentType");
        YTimestamp inputDate = inputElement
                .getYTimestampAttribute("ExpirationDate");
        // With no Operation, the presence of PriceMatchKey decides: no key means create and a key
        // means modify, so "manage" is only used when it is passed explicitly.
        if (YFCCommon.isVoid(operation)) {
            if (YFCCommon.isVoid(primaryKey)) {
                operation = "create";
            } else {
                operation = "modify";
            }
        }
        bufParams.put("CallingOrganizationCode", sEnterpriseCode);
        // Defaulting runs before "manage" is resolved, so only an explicit or implied create gets
        // a default date. The rule value must parse as an integer, or the Integer constructor
        // throws NumberFormatException. It is taken as days and turned into seconds: a rule of 30
        // gives 30*60*60*24 = 2,592,000 seconds added to the database date.
        if (inputDate == null && "create".equalsIgnoreCase(operation)) {
            YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
            StringHolder ruleDefaultExpirationdate = new StringHolder();
            bridge.getSystemRules(ctx, dataBuf, null,
                    "YCD_DEFAULT_PRICE_MATCH_EXPIRATION_PERIOD",
                    ruleDefaultExpirationdate);
            int iRuleDefaultExpirationdate = new Integer(ruleDefaultExpirationdate.value)
                    .intValue();
            YTimestamp newDate = ctx.getDBDate();
            inputDate = YTimestamp.newTimestamp(newDate, iRuleDefaultExpirationdate * 60
                    * 60 * 24);
            // The defaulted date is written back into the element so that readXML on create stores
            // it.
            inputElement.setAttribute("ExpirationDate", inputDate);
        }
        YFS_Price_Match oPriceMatch = null;

        YFCDocument outdoc = YFCDocument.createDocument();
        YFCDocument apiTemplate = bridge.getAPITemplate(ctx, "managePriceMatch",
                null, null);

        // "manage" becomes modify when a row matching the input's key already exists, otherwise
        // create.
        if ("manage".equalsIgnoreCase(operation)) {
            if (priceMatchExists(inputElement)) {
                operation = "modify";
            } else {
                operation = "create";
            }
        }
        // On create the Competitor child element may stand in for CompetitorKey; validation runs
        // after readXML, so a failing check throws before insert.
        if ("create".equalsIgnoreCase(operation)) {
            oPriceMatch = YFS_Price_Match.newInstance(ctx);
            oPriceMatch.readXML(inputElement);
            validateEnterpriseCode(sEnterpriseCode);
            validateItemID(inputElement.getAttribute("ItemID"),
                    sEnterpriseCode);
            validateCompetitor(
                    inputElement.getAttribute("CompetitorKey"),
                    sEnterpriseCode,
                    inputElement.getChildElement("Competitor"));
            oPriceMatch.insert();
        } else if ("modify".equalsIgnoreCase(operation)) {
            validatePrimaryKey(primaryKey);
            oPriceMatch = getPriceMatchFromDB(inputElement);
            oPriceMatch.readXML(inputElement);
            validateEnterpriseCode(sEnterpriseCode);
            validateItemID(oPriceMatch.getItem_ID(), sEnterpriseCode);
            oPriceMatch.update();
        } else if ("delete".equalsIgnoreCase(operation)) {
            validatePrimaryKey(primaryKey);
            oPriceMatch = getPriceMatchFromDB(inputElement);
            oPriceMatch.delete();
        } else {
            YFCException e = new YFCException("YFC0016");
            throw e;
        }
        // Orders are repriced only when a modify sets Status to exactly "APPROVED" and BC mode is
        // off; the event is raised on every status change, whatever the new value.
        if (oPriceMatch.hasAttributeChanged(null, "Status")) {
            if ("APPROVED".equals(oPriceMatch.getStatus())) {
                if ("modify".equalsIgnoreCase(operation)) {
                    if (!isBCModeEnabled) {
                        updateRelevantOrders(oPriceMatch);
                    }
                }
            }
            raiseStatusChangeEvent(oPriceMatch);
        }
        // Only create and modify return the record, shaped by the managePriceMatch API template;
        // delete falls through to ApiSuccess.
        if ("create".equalsIgnoreCase(operation)
                || "modify".equalsIgnoreCase(operation)) {
            YFCElement importElement = oPriceMatch.getXML(outdoc,
                    apiTemplate.getDocumentElement());
            outdoc.appendChild(importElement);
            YCDManagePriceMatchUE ue = (YCDManagePriceMatchUE) bridge
                    .getUserExit((YFSContext) env,
                            "ycd.ue.managePriceMatch.class",
                            sEnterpriseCode, sDocumentType);
            // When a user exit is configured, its returned document replaces the output. A
            // YFSUserExitException is rethrown as YFCException so the call fails as a whole, and
            // the finally block always stops the timer.
            if (!YFCObject.isNull(ue)) {
                try {
                    cat.beginTimer("managePriceMatchUE");
                    YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
                    proxy.setDefaultErrorCode("YCD00040");
                    outdoc = YFCDocument.getDocumentFor(ue.managePriceMatch(ctx, outdoc
                            .getDocument()));
                } catch (YFSUserExitException e) {
                    cat.error("YFSUserExitException caught in managePriceMatch API, throwing YFCException to stop any transactions: "
                            + e);
                    throw new YFCException(e);
                } finally {
                    cat.endTimer("managePriceMatchUE");
                }
                return outdoc;
            } else {
                return outdoc;
            }
        }
        return YFCDocument.createDocument("ApiSuccess");
    }

    /**
     * Finds every order line linked to the price match (the Integer.MAX_VALUE limit lists all
     * rows), groups them by order header key, and calls updateOrder once per order so that each
     * order is saved only once. HashMap iteration leaves the order in which orders are processed
     * unspecified.
     */
    private void updateRelevantOrders(YFS_Price_Match priceMatch) {
        PLTQueryBuilder builder = new PLTQueryBuilder();
        builder.appendString("PRICE_MATCH_KEY", "=", priceMatch
                .getPrice_Match_Key());
        ArrayList<YFS_Order_Line_Price_Match> orderLinePriceMatches = new ArrayList<YFS_Order_Line_Price_Match>();
        YFS_Order_Line_Price_MatchDBHome.getInstance().listWithWhere(ctx, builder,
                orderLinePriceMatches, Integer.MAX_VALUE);
        HashMap<String, ArrayList<YFS_Order_Line_Price_Match>> headerLineMapping = new HashMap<String, ArrayList<YFS_Order_Line_Price_Match>>();
        Iterator<YFS_Order_Line_Price_Match> oLineIter = orderLinePriceMatches
                .iterator();
        while (oLineIter.hasNext()) {
            YFS_Order_Line_Price_Match oLine = oLineIter
                    .next();
            String headerKey = oLine.getOrder_Header_Key();
            ArrayList<YFS_Order_Line_Price_Match> linesToUpdate = null;
            if (cat.isVerboseEnabled()) {
                cat.verbose("Line To Price Match: (OHK)" + headerKey + ", (OLK)"
                        + oLine.getOrder_Line_Key());
            }
            // The first line seen for a header starts a new list; later lines for that header
            // append to the stored list.
            if (!headerLineMapping.containsKey(headerKey)) {
                linesToUpdate = new ArrayList<YFS_Order_Line_Price_Match>();
            } else {
                linesToUpdate = headerLineMapping.get(headerKey);
            }
            linesToUpdate.add(oLine);
            headerLineMapping.put(headerKey, linesToUpdate);
        }

        Iterator<String> orderIter = headerLineMapping.keySet().iterator();
        while (orderIter.hasNext()) {
            String oHeaderKey = orderIter.next();
            ArrayList<YFS_Order_Line_Price_Match> oLineList = headerLineMapping
                    .get(oHeaderKey);
            updateOrder(oHeaderKey, oLineList, priceMatch);
        }
    }

    /**
     * Reprices each listed line of one order and then saves the order through YFSManageOrder. The
     * notes document collects one OrderLine element per repriced line, carrying its ItemID.
     */
    private void updateOrder(String oHeaderKey,
            ArrayList<YFS_Order_Line_Price_Match> oLineList,
            YFS_Price_Match priceMatch) {
        if (cat.isVerboseEnabled()) {
            cat.verbose("Updating Order " + oHeaderKey);
        }
        YFS_Order_Header oHeader = YFSSuperOrderManager.getOrderHeader(ctx, null, null, oHeaderKey, null, null);
        YFCDocument inDocForNotes = YFCDocument.createDocument("Order");
        YFCElement root = inDocForNotes.getDocumentElement();
        root.setAttribute("OrderHeaderKey", oHeader.getOrder_Header_Key());
        root.setAttribute("EnterpriseCode", oHeader.getEnterprise_Code());
        YFCElement oLines = root.createChild("OrderLines");
        Iterator<YFS_Order_Line_Price_Match> oLineIter = oLineList.iterator();
        while (oLineIter.hasNext()) {
            YFS_Order_Line_Price_Match oLinePM = oLineIter
                    .next();
            String oLineKey = oLinePM.getOrder_Line_Key();
            YFS_Order_Line oLine = oHeader.getOrderLine(ctx, oLineKey, 0L, 0L);
            double existingUnitPrice = oLinePM.getExisting_Unit_Price();
            double existingCharges = oLinePM.getExisting_Charges();
            double existingDiscounts = oLinePM.getExisting_Discounts();
            // Net totals are per-unit figures: price plus charges minus discounts. The existing
            // values come from the link row saved earlier; the competitor price and discount come
            // from the price match, while the competing charges come from the link row.
            double existingNetTotal = existingUnitPrice + existingCharges
                    - existingDiscounts;
            if (cat.isVerboseEnabled()) {
                cat.verbose("Existing Net Total is " + existingNetTotal);
            }

            double competitorUnitPrice = priceMatch.getCompetitor_Unit_Price();
            double competitorCharges = oLinePM.getCompeting_Charges();
            double competitorDiscounts = priceMatch.getCompetitor_Discounts();
            double competitorNetTotal = competitorUnitPrice + competitorCharges
                    - competitorDiscounts;
            if (cat.isVerboseEnabled()) {
                cat.verbose("Competitor Net Total is " + competitorNetTotal);
            }

            double competitorPriceMatchPercent = priceMatch.getCompetitor()
                    .getPercent_Price_Match();
            if (cat.isVerboseEnabled()) {
                cat.verbose("Competitor Price Match Percent is "
                        + competitorPriceMatchPercent);
            }

            // Example: existing 100+10-5 = 105 and competitor 90+10-0 = 100 at 50 percent gives
            // (105-100)*50/100 = 2.5, so the new price is 102.5. At 100 percent the difference is
            // 5 and the new price is 100. If the competitor is dearer, the difference is negative
            // and the new price rises.
            double netDifference = (existingNetTotal - competitorNetTotal)
                    * competitorPriceMatchPercent / 100;
            if (cat.isVerboseEnabled()) {
                cat.verbose("Net Difference is " + netDifference);
            }

            double newPrice = existingNetTotal - netDifference;
            if (cat.isVerboseEnabled()) {
                cat.verbose("New Price is " + newPrice);
            }

            // Rule value "1" writes the new unit price; any other value, including none, records
            // the difference as a charge.
            if ("1".equals(getPriceMatchRecordAsRule())) {
                recordPriceMatchAsUnitPrice(oLine, newPrice);
            } else {
                recordPriceMatchAsCharge(oLine, netDifference);
            }
            YFCElement oLineElem = oLines.createChild("OrderLine");
            oLineElem.setAttribute("ItemID", oLine.getItem_Id());
        }
        // Notes are logged before the order is saved. The order change transaction ID is set just
        // before processManageOrder so the save runs under that transaction.
        addNotes(oHeader, inDocForNotes);
        oHeader.setTransactionId(oHeader.getOrderChangeTransactionId(ctx));
        YFSManageOrder.processManageOrder(ctx, oHeader);
    }

    /**
     * Tags the notes document with the price match status change transaction and action, then runs
     * the flow named by the YCD_SERVICE_TO_LOG_NOTES rule for the order's enterprise and document
     * type. With no rule value nothing runs, and flow failures are only logged, so they never stop
     * the order update.
     */
    private void addNotes(YFS_Order_Header oHeader, YFCDocument inDoc) {
        HashMap<String, String> evtParams = new HashMap<String, String>();
        evtParams.put("EnterpriseCode", oHeader.getEnterprise_Code());
        evtParams.put("DocumentType", oHeader.getDocument_Type());
        YFCElement root = inDoc.getDocumentElement();
        root.setAttribute("TransactionID",
                "YCD_PRICE_MATCH_STS_CHANGE");
        root.setAttribute("ActionCode", "ON_STATUS_CHANGE");
        StringHolder rule = new StringHolder();
        YFCDataBuf dataBuf = new YFCDataBuf(evtParams);
        YCDFoundationBridge.getInstance().getSystemRules(ctx, dataBuf, null,
                "YCD_SERVICE_TO_LOG_NOTES", rule);
        if (!YFCObject.isVoid(rule.value)) {
            YIFApi api = null;
            String flowname = null;
            try {
                api = YIFClientFactory.getInstance().getLocalApi();
                flowname = rule.value;
                api.executeFlow(ctx, flowname, inDoc.getDocument());
            } catch (YIFClientCreationException e) {
                cat
                        .error("YIFClientCreationException in the execution of the flow : "
                                + flowname);
            } catch (RemoteException e) {
                cat
                        .error("Remote Exception in the execution of the flow : "
                                + flowname);
            }
        }
    }

    /**
     * Adds to the difference every discount already on the line in the configured charge category,
     * then passes the line's current charges and a one-item list with the new charge to
     * YFSCharge.matchAndUpdateLineCharges. Example: a 2.5 difference and an existing 1.0 per-unit
     * discount in that category give a 3.5 per-unit charge.
     */
    private void recordPriceMatchAsCharge(YFS_Order_Line oLine,
            double netDifference) {
        if (cat.isVerboseEnabled()) {
            cat.verbose("Recording Price Match As A Charge");
        }
        YFS_Charge_Name chargeObj = getPriceMatchChargeNameRule();
        List<YFS_Line_Charges> lineCharges = oLine.getCharges(ctx,
                true);
        double existingDiscounts = 0;
        Iterator<YFS_Line_Charges> chargesIter = lineCharges.iterator();
        while (chargesIter.hasNext()) {
            YFS_Line_Charges lineCharge = chargesIter.next();
            String chargeCategory = lineCharge.getCharge_Category();
            boolean isDiscount = lineCharge.isDiscount();
            // Only discounts in the same category as the configured price match charge are summed;
            // other charges and other categories are left out.
            if (isDiscount
                    && YFCCommon.equals(chargeObj.getCharge_Category(),
                            chargeCategory)) { // If Other
                                                // Discounts
                // Consider This In Base Charge
                // Otherwise Set FinalCharge To netDifference
                double discount = lineCharge.getChargeperunit();
                if (!YFCCommon.isVoid(Double.valueOf(discount))) {
                    if (cat.isVerboseEnabled()) {
                        cat.verbose("Existing Discount Found");
                        cat
                                .verbose(chargeObj
                                        .basicGetXML(YFCDocument.createDocument())
                                        .toString());
                    }
                    existingDiscounts = existingDiscounts + discount;
                }
            }
        }
        double finalLineCharge = netDifference + existingDiscounts;
        if (cat.isVerboseEnabled()) {
            cat.verbose("Existing Discounts Total " + existingDiscounts);
            cat.verbose("Final Charge Amount " + finalLineCharge + " per unit.");
        }
        // The line is flagged as price matched whichever way the match is recorded.
        oLine.setIs_Price_Matched("Y");
        YFS_Line_Charges newLineCharge = (YFS_Line_Charges) YFS_Line_ChargesBase
                .newInstance(ctx);
        newLineCharge.setChargeperunit(finalLineCharge);
        newLineCharge.setCharge_Category(chargeObj.getCharge_Category());
        newLineCharge.setCharge_Name(chargeObj.getCharge_Name());
        newLineCharge.generateDynamicInputXML();
        ArrayList<YFS_Line_Charges> newLineChargeList = new ArrayList<YFS_Line_Charges>();
        newLineChargeList.add(newLineCharge);
        YFSCharge.matchAndUpdateLineCharges(ctx, oLine.getOrder_Header_Key(),
                oLine.getOrder_Line_Key(), "ORD", lineCharges, newLineChargeList, oLine, false);
    }

    /**
     * Sets the computed per-unit price directly and locks the price on the line.
     */
    private void recordPriceMatchAsUnitPrice(YFS_Order_Line oLine,
            double newPrice) {
        if (cat.isVerboseEnabled()) {
            cat.verbose("Recording Price Match As Unit Price");
        }
        oLine.setUnit_Price(newPrice);
        oLine.setIs_Price_Locked("Y");
        oLine.setIs_Price_Matched("Y");
    }

    /**
     * Looks up YCD_PRICE_MATCH_RECORDED_AS once, scoped to the calling enterprise when one was
     * passed, and keeps the value for later lines.
     */
    private String getPriceMatchRecordAsRule() {
        if (YFCCommon.isVoid(recordAsRule)) {
            YFCDataBuf oDataBuf = new YFCDataBuf();
            if (!YFCCommon.isVoid(bufParams.get("CallingOrganizationCode"))) {
                oDataBuf.append("EnterpriseCode", bufParams
                        .get("CallingOrganizationCode"));
            }
            recordAsRule = YFSRuleManager.getSystemRules(ctx, oDataBuf, "",
                    "YCD_PRICE_MATCH_RECORDED_AS");
        }
        return recordAsRule;
    }

    /**
     * The rule value is a charge name key, which is then loaded from the charge name table.
     * DocumentType (the sales document type) is added only together with the enterprise code. If
     * no charge name is found, YCD00011 is thrown, and the whole managePriceMatch call with it.
     */
    private YFS_Charge_Name getPriceMatchChargeNameRule() {
        if (YFCCommon.isVoid(chargeNameObj)) {
            YFCDataBuf oDataBuf = new YFCDataBuf();
            if (!YFCCommon.isVoid(bufParams.get("CallingOrganizationCode"))) {
                oDataBuf.append("DocumentType", bridge
                        .getSalesDocType(ctx));
                oDataBuf.append("EnterpriseCode", bufParams
                        .get("CallingOrganizationCode"));
            }
            String chargeNameRule = YFSRuleManager.getSystemRules(ctx, oDataBuf,
                    "", "YCD_PRICE_MATCH_CHARGE_NAME");
            PLTQueryBuilder query = new PLTQueryBuilder();
            query.appendString("CHARGE_NAME_KEY", "=", chargeNameRule);
            chargeNameObj = (YFS_Charge_Name) YFS_Charge_NameDBHome
                    .getInstance().selectWithWhere(ctx, query);
            if (YFCCommon.isVoid(chargeNameObj)) {
                YFCException e = new YFCException(
                        "YCD00011");
                e.setAttribute("API", "managePriceMatch");
                throw e;
            }
        }
        return chargeNameObj;
    }

    /**
     * Raises the event only when one is required for this transaction and event. The payload is
     * the price match shaped by the event template, and OldStatus is filled from the record's
     * previous Status only when the template asks for it.
     */
    private void raiseStatusChangeEvent(YFS_Price_MatchBase priceMatch) {
        String transactionId = "YCD_PRICE_MATCH_STS_CHANGE";
        String eventID = "ON_STATUS_CHANGE";

        YFSEventManager oEventManager = new YFSEventManager();

        if (oEventManager.isRaiseEventReqd(ctx, transactionId, eventID)) {

            // Create the eventDetailsMap, containing EventDetails that are
            // provided to raiseEvent()

            HashMap<String, String> evtParams = new HashMap<String, String>();
            evtParams.put("EnterpriseCode", priceMatch.getEnterprise_Code());

            // Get the out event template

            YFCDocument eventTemplate = YCPTemplateManager.getInstance()
                    .getEventTemplate(ctx, transactionId, eventID, evtParams);
            YFCElement eventTmplRoot = eventTemplate.getDocumentElement();

            YFCDocument eventInputDoc = YFCDocument.createDocument();
            YFCElement eventInput = priceMatch.getXML(
                    eventInputDoc, eventTmplRoot);
            eventInputDoc.appendChild(eventInput);

            if (eventTmplRoot.hasAttribute("OldStatus")) {
                eventInput.setAttribute("OldStatus", (String) priceMatch
                        .getOldValue("Status"));
            }
            oEventManager.raiseEvent(ctx, evtParams, eventInputDoc, transactionId,
                    eventID, null);
        }
    }

    /**
     * Looks up by the key attributes on the input element; used only to resolve "manage".
     */
    private boolean priceMatchExists(YFCElement inputElement) {
        YFS_Price_Match oPriceMatch = (YFS_Price_Match) YFS_Price_MatchDBHome
                .getInstance().selectWithKey(ctx, inputElement);
        if (YFCCommon.isVoid(oPriceMatch)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same lookup as priceMatchExists, but a missing row throws YCD00009 instead of returning
     * false, so modify and delete fail on an unknown key.
     */
    private YFS_Price_Match getPriceMatchFromDB(YFCElement inputElement) {
        YFS_Price_Match oPriceMatch = (YFS_Price_Match) YFS_Price_MatchDBHome
                .getInstance().selectWithKey(ctx, inputElement);
        if (YFCCommon.isVoid(oPriceMatch)) {
            YFCException e = new YFCException(
                    "YCD00009");
            e.setAttribute("API", "managePriceMatch");
            e.setAttribute("Expected", "Record Should Exist");
            e.setAttribute("Received", "Record Not Found");
            throw e;
        }
        return oPriceMatch;
    }

    /**
     * A void item ID throws YCD00010. Otherwise getItemList is called for the item within the
     * enterprise, using a template that returns only ItemKey; an empty ItemList throws YCP0045.
     */
    private void validateItemID(String itemID, String entCode) {
        if (YFCCommon.isVoid(itemID)) {
            YFCException e = new YFCException(
                    "YCD00010");
            e.setAttribute("ItemID", itemID);
            throw e;
        }
        YFCElement itemListInput = YFCDocument.createDocument("Item")
                .getDocumentElement();
        itemListInput.setAttribute("ItemID", itemID);
        itemListInput.setAttribute("CallingOrganizationCode", entCode);
        YFCElement itemListTemplate = YFCDocument.createDocument("ItemList")
                .getDocumentElement();
        YFCElement itemElem = itemListTemplate.createChild("Item");
        itemElem.setAttribute("ItemKey", "");
        YFCDocument itemListOut = YCDFoundationBridge.invokeAPI(ctx, "getItemList",
                itemListInput.getOwnerDocument(), itemListTemplate
                        .getOwnerDocument());
        YFCElement rootOutElem = itemListOut.getDocumentElement();
        if (!rootOutElem.getChildren().hasNext()) {
            YFCException e = new YFCException(
                    "YCP0045");
            e.setAttribute("ItemID", itemID);
            throw e;
        }
    }

    /**
     * Resolves the competitor in this order: the CompetitorKey attribute, then a CompetitorKey on
     * the Competitor child, then CompetitorName with an enterprise code. A missing child, or a
     * void name or enterprise, throws YCD00010; a lookup that finds nothing throws YCP0045.
     */
    private void validateCompetitor(String competitorKey,
            String priceMatchEnterprise, YFCElement competitorElem) {
        YFS_Competitor competitor = null;
        String competitorName = "";
        String enterCode = "";
        if (YFCCommon.isVoid(competitorKey)) {
            if (YFCCommon.isVoid(competitorElem)) {
                YFCException e = new YFCException(
                        "YCD00010");
                e.setAttribute("CompetitorName", competitorName);
                e.setAttribute("EnterpriseCode", enterCode);
                e.setAttribute("CompetitorKey", competitorKey);
                throw e;
            }

            competitorKey = competitorElem.getAttribute("CompetitorKey");
            if (YFCCommon.isVoid(competitorKey)) {
                competitorName = competitorElem.getAttribute("CompetitorName");
                enterCode = competitorElem.getAttribute("EnterpriseCode");
                // The enterprise code defaults to the price match's own enterprise for this check
                // and for the error attributes.
                if (YFCCommon.isVoid(enterCode)) {
                    enterCode = priceMatchEnterprise;
                }
                if (YFCCommon.isVoid(competitorName) || YFCCommon.isVoid(enterCode)) {
                    YFCException e = new YFCException(
                            "YCD00010");
                    e.setAttribute("CompetitorName", competitorName);
                    e.setAttribute("EnterpriseCode", enterCode);
                    e.setAttribute("CompetitorKey", competitorKey);
                    throw e;
                }
                // The query is built from the Competitor element's own attributes, so the
                // defaulted enterprise code above is not part of it.
                PLTQueryBuilder query = new PLTQueryBuilder();
                query.append(YFS_CompetitorDBHome.getInstance().getWhereClause(
                        competitorElem));
                competitor = (YFS_Competitor) YFS_CompetitorDBHome.getInstance()
                        .selectWithWhere(ctx, query);
            } else {
                competitor = (YFS_Competitor) YFS_CompetitorDBHome.getInstance()
                        .selectWithPK(ctx, competitorKey);
            }
        } else {
            competitor = (YFS_Competitor) YFS_CompetitorDBHome.getInstance()
                    .selectWithPK(ctx, competitorKey);
        }
        if (YFCCommon.isVoid(competitor)) {
            YFCException e = new YFCException(
                    "YCP0045");
            e.setAttribute("CompetitorKey", competitorKey);
            e.setAttribute("CompetitorName", competitorName);
            e.setAttribute("EnterpriseCode", enterCode);
            throw e;
        }
    }

    /**
     * A void code passes; only a non-void code with no matching organization throws YCD00025.
     */
    private void validateEnterpriseCode(String enterpriseCode) {
        if (!YFCCommon.isVoid(enterpriseCode)
                && YFCCommon.isVoid(bridge.getOrganization(ctx, enterpriseCode))) {
            YFCException e = new YFCException(
                    "YCD00025");
            e.setAttribute("EnterpriseCode", enterpriseCode);
            throw e;
        }
    }

    /**
     * Modify and delete need PriceMatchKey; a void key throws YCD00010 before any database read.
     */
    private void validatePrimaryKey(String primaryKey) {
        if (YFCCommon.isVoid(primaryKey)) {
            YFCException e = new YFCException(
                    "YCD00010");
            e.setAttribute("PriceMatchKey", primaryKey);
            throw e;
        }
    }
}
