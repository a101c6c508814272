/*
 * Decides whether an inventory adjustment event should raise an alert, by reading the XML child of
 * the event root and setting AdjustmentValueAboveThreshold to Y on it. Only ADJUSTMENT type events
 * qualify, and reason codes are screened first. When a getAdjustmentRules user exit is available,
 * the screen uses the rules it returns; otherwise it uses three fixed reason rules for the ship
 * node. A remaining event's cost is the absolute unit cost times Quantity, compared with the ship
 * node's alert limit rule. Rule and item queries run in the caller's environment, which is cast to
 * YFSContext and YFCContext.
 */
package com.pelmevel.pca.sop.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.sop.japi.ue.SOPGetAdjustmentRulesUE;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Rules;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPCheckAdjVarianceAboveThreshold implements YIFCustomApi {

    private static YFCLogCategory cat = YFCLogCategory
            .instance(SOPCheckAdjVarianceAboveThreshold.class);

    /**
     * Output flag set to Y on the event's XML element when the limit is reached; the default
     * response also carries it as N.
     */
    private static String ADJUSTMENT_VALUE_ABOVE_THRESHOLD_ATTR = "AdjustmentValueAboveThreshold";

    /**
     * Only events whose AdjustmentType equals this value can be flagged; other types come back
     * with no attributes added.
     */
    private static String ADJUSTMENT_HOST_CODE = "ADJUSTMENT";
    /**
     * This and the next two name rules whose per-node values are reason codes excluded from
     * alerting when no user exit is available.
     */
    private static String STORE_ADJ_REASON_MOVE_RULE = "STORE_ADJ_REASON_MOVE";
    private static String STORE_ADJ_REASON_PC_RULE = "STORE_ADJ_REASON_PC";
    private static String STORE_ADJ_REASON_CC_RULE = "STORE_ADJ_REASON_CC";
    /**
     * Rule whose value for the ship node is the alert cost limit.
     */
    private static String STORE_ADJ_ALERT_LIMIT_RULE = "STORE_ADJ_ALERT_LIMIT";

    @SuppressWarnings("deprecation")
	public Document checkAdjVarianceAboveThreshold(YFSEnvironment env, Document eventData)
            throws Exception {
        cat.beginTimer("checkAdjVarianceAboveThreshold()");
        // Default response used on the early exits; the main path returns the event document
        // instead.
        Document eReturnDoc = YFCDocument.createDocument("YantraXML").getDocument();
        Element eReturnEle = eReturnDoc.createElement("XML");
        eReturnEle.setAttribute(ADJUSTMENT_VALUE_ABOVE_THRESHOLD_ATTR, "N");

        YFCDocument yDoc = YFCDocument.getDocumentFor(eventData);
        if (YFCLogManager.verboseEnabled) {
            cat.verbose("Parameters:" + yDoc.getString());
        }
        if (yDoc == null) {
            return eReturnDoc;
        }

        YFCElement root = yDoc.getDocumentElement();
        YFCElement eChild = root.getChildElement("XML");
        // An event without an XML child gets the default response.
        if (eChild == null)
            return eReturnDoc;

        String sAdjustmentType = eChild.getAttribute("AdjustmentType");
        String sShipNode = eChild.getAttribute("ShipNode");
        String sReasonCode = eChild.getAttribute("ReasonCode");

        // check if the reason code adjustment attribute is HOST code and then only the alerts will be
        // triggered
        cat.debug("Calling UE getAdjustmentRules");
        SOPGetAdjustmentRulesUE ue = null;
        // If the lookup throws, the method returns null rather than the default response. If it
        // yields no exit, the rule-based branch further down is used.
        try {
            ue = (SOPGetAdjustmentRulesUE) ((YFSContext) env)
                    .getUserExit("sop.ue.getAdjustmentRules.class");
            cat.debug("UE getAdjustmentRules is implemented");

        } catch (Exception e) {
            cat.debug("UE getAdjustmentRules is not implemented");
            return null;
        }
        Document outDoc = null;
        if (!YFCObject.isVoid(ue)) {
            // input to the user exit
            Document inputDoc = createinputdoc(sShipNode);
            // A user exit failure becomes YFSException YFS10310 with a fixed description.
            try {
                outDoc = ue.getAdjustmentRules(env, inputDoc);
                cat.debug("UE getAdjustmentRules is called");
            } catch (YFSUserExitException e) {
                YFSException ex = new YFSException("YFS10310");
                ex.setErrorDescription("USER EXIT FAILED: User Exit getAdjustmentRules could not "
                        + "be invoked");
                throw ex;
            }
            // decide if we need to trigger an alert or not based on the reason code
            if ((outDoc != null) && YFCUtils.equals(sAdjustmentType, ADJUSTMENT_HOST_CODE)) {
                // Each element child of the returned root is a rule. flag turns false when the
                // reason code equals that rule's value for the ship node, looked up by its
                // RuleSetFieldName. An empty reason code is not checked separately in this branch.
                NodeList RuleList = outDoc.getDocumentElement().getChildNodes();
                boolean flag = true;
                for (int i = 0; i < RuleList.getLength(); i++) {
                    if (RuleList.item(i) instanceof Element) {
                        Element Rule = (Element) RuleList.item(i);
                        if (YFCUtils.equals(sReasonCode, getRuleValue(env, Rule
                                .getAttribute("RuleSetFieldName"), sShipNode))) {
                            flag = false;
                        }
                    }

                }
                if (flag) {

                    // code for getting the Unit cost from Item

                    PLTQueryBuilder builder = new PLTQueryBuilder();
                    // The item row is matched on ItemID, Organization and UnitOfMeasure. No match
                    // gives a cost of 0, which can never reach a positive limit.
                    builder.appendString("ITEM_ID", "=", eChild.getAttribute("ItemID"));
                    builder.appendAND().appendString("ORGANIZATION_CODE", "=",
                            eChild.getAttribute("Organization"));
                    builder.appendAND().appendString("UOM", "=", 
                    		eChild.getAttribute("UnitOfMeasure"));
                    YFS_Item itemDetails = YFS_ItemDBHome.getInstance().selectWithWhere(
                            (YFCContext) env, builder);

                    // The absolute value makes negative adjustments count the same: unit cost 2.5
                    // and Quantity -40 give 100.
                    double adjustment_cost = itemDetails == null ? 0 : Math.abs(itemDetails.getUnit_Cost()
                            * eChild.getDoubleAttribute("Quantity"));

                    String rulevalue = getRuleValue(env, STORE_ADJ_ALERT_LIMIT_RULE, sShipNode);

                    double threshold_cost;
                    // A missing or blank limit becomes -1, which the threshold_cost > 0 test below
                    // turns into no alert. A non-numeric value throws NumberFormatException.
                    if (rulevalue == null || rulevalue.trim().equals("")) {
                        threshold_cost = -1;
                    } else {
                        threshold_cost = Double.parseDouble(rulevalue);
                    }

                    // if the adjustment cost is greater than the threshold value then we trigger
                    // the alert
                    if ((adjustment_cost >= threshold_cost) && threshold_cost > 0) {
                        eChild.setAttribute(ADJUSTMENT_VALUE_ABOVE_THRESHOLD_ATTR, "Y");
                        eChild.setAttribute("VarianceQty", eChild.getDoubleAttribute("Quantity"));
                        eChild.setAttribute("VarianceValue", adjustment_cost);
                        // setting the item description
                        eChild.setAttribute("ItemDescription", itemDetails.getDescription());
                    }

                }
            }

        } else if (YFCUtils.equals(sAdjustmentType, ADJUSTMENT_HOST_CODE)
                && (!YFCUtils.equals(sReasonCode, getRuleValue(env, STORE_ADJ_REASON_MOVE_RULE,
                        sShipNode)))
                && (!YFCUtils
                        .equals(sReasonCode, getRuleValue(env, STORE_ADJ_REASON_PC_RULE, sShipNode)))
                && (!YFCUtils
                        .equals(sReasonCode, getRuleValue(env, STORE_ADJ_REASON_CC_RULE, sShipNode)))
                && (!YFCUtils.isVoid(sReasonCode))) {

            // Reached only when no user exit is available. The type must be ADJUSTMENT, and the
            // reason code must be non-empty and differ from the node's MOVE, PC and CC reason rule
            // values. The cost and limit checks then repeat those of the user exit branch.
            PLTQueryBuilder builder = new PLTQueryBuilder();
            builder.appendString("ITEM_ID", "=", eChild.getAttribute("ItemID"));
            builder.appendAND().appendString("ORGANIZATION_CODE", "=",
                    eChild.getAttribute("Organization"));
            builder.appendAND().appendString("UOM", "=",
            		eChild.getAttribute("UnitOfMeasure"));
            YFS_Item itemDetails = YFS_ItemDBHome.getInstance().selectWithWhere((YFCContext) env,
                    builder);
            double adjustment_cost = itemDetails == null ? 0 : Math.abs(itemDetails.getUnit_Cost()
                    * eChild.getDoubleAttribute("Quantity"));

            String rulevalue = getRuleValue(env, STORE_ADJ_ALERT_LIMIT_RULE, sShipNode);

            double threshold_cost;
            if (rulevalue == null || rulevalue.trim().equals("")) {
                threshold_cost = -1;
            } else {
                threshold_cost = Double.parseDouble(rulevalue);
            }

            // if the adjustment cost is greater than the threshold value then we trigger
            // the alert
            if ((adjustment_cost >= threshold_cost) && threshold_cost > 0) {
                eChild.setAttribute(ADJUSTMENT_VALUE_ABOVE_THRESHOLD_ATTR, "Y");
                eChild.setAttribute("VarianceQty", eChild.getDoubleAttribute("Quantity"));
                eChild.setAttribute("VarianceValue", adjustment_cost);
                // setting the item description
                eChild.setAttribute("ItemDescription", itemDetails.getDescription());

            }

        }
        cat.endTimer("checkAdjVarianceAboveThreshold()");
        // Returns the event document, with any flag attributes on its XML child, not the default
        // response built above.
        return eChild.getOwnerDocument().getDocument();
    }

    /**
     * User exit input: a Rules root whose OrganizationCode is the ship node.
     */
    private Document createinputdoc(String shipNode) {
        YFCDocument inputDoc = YFCDocument.createDocument("Rules");
        inputDoc.getDocumentElement().setAttribute("OrganizationCode", shipNode);

        return inputDoc.getDocument();

    }

    /**
     * Reads the rule row matching the organization code and field name and returns its value, or
     * null when there is no such row.
     */
    private String getRuleValue(YFSEnvironment env, String ruleSetFieldName,
            String organizationCode) throws Exception {
        cat.beginTimer("getRuleValue()");
        PLTQueryBuilder builder = new PLTQueryBuilder();
        builder.appendString("ORGANIZATION_CODE", "=", organizationCode);
        builder.appendAND().appendString("RULE_SET_FIELD_NAME", "=", ruleSetFieldName);
        YFS_Rules oRule = YFS_RulesDBHome.getInstance()
                .selectWithWhere((YFCContext) env, builder);
        if (oRule == null) {
            return null;
        }
        cat.endTimer("getRuleValue()");
        return oRule.getRule_Set_Value();
    }

    /**
     * Accepts service properties but uses none of them.
     */
    public void setProperties(Properties properties) throws Exception {

    }

    @SuppressWarnings("deprecation")
	public static void main(String[] args) throws Exception {

        YFSContext oEnv = null;

        oEnv = new YCPContext("testuser", "testuser");
        YFCDocument doc = null;

        File x = new File("D:/ALERTS/adjustInventoryPublishedData.xml");
        FileReader xml = new FileReader(x);
        doc = YFCDocument.parse(xml);

        SOPCheckAdjVarianceAboveThreshold xx = new SOPCheckAdjVarianceAboveThreshold();
        xx.checkAdjVarianceAboveThreshold(oEnv, doc.getDocument());

    }
}
