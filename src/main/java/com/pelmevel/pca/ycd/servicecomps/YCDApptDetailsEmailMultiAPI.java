/*
 * Runs a batch of APIs through multiApi and rewrites each getWorkOrderList result into a flatter
 * WorkOrders list for an appointment email. stampEmailOnCtx stores the ToEmailID attribute in the
 * environment context, and processAPIData later reads it back onto the output root, so the stamp
 * step must run earlier on the same environment for the address to appear. processAPIData loads
 * the organization's ship nodes into the shipNodeListMap field. It then rebuilds each work order
 * from its attributes, its first service line, its matching ship node element and its first
 * appointment, with the appointment dates converted to the work order's time zone and given AM or
 * PM labels.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDDateUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Invokes the input as a multiApi call and getShipNodeList, then enriches the
 * getWorkOrderList output with ship node details and formatted appointment
 * dates.
 */
public class YCDApptDetailsEmailMultiAPI implements YIFCustomApi {

    /**
     * Ship node elements keyed by their ShipNode attribute, filled by formShipNodeMap and read by
     * processWorkOrderData. Because formShipNodeMap only adds absent keys, entries from an earlier
     * call on the same instance are kept and win over newer ones.
     */
    private HashMap<String, YFCElement> shipNodeListMap = new HashMap<String, YFCElement>();

    /**
     * This method stamps the ToEmailId in the context.
     * 
     * @param oEnv
     * @param inputDoc
     * @return
     */
    public Document stampEmailOnCtx(YFSEnvironment oEnv, Document inputDoc) {
        YFCElement input = YFCDocument.getDocumentFor(inputDoc).getDocumentElement();
        YFCContext ctx = (YFCContext) oEnv;
        // Stored under ToEmailID so processAPIData can copy it onto its output without the address
        // being part of the multiApi input.
        ctx.put("ToEmailID", input.getAttribute("ToEmailID"));
        return inputDoc;
    }

    /**
     * Invokes the input apis through multiApi and formats the
     * getWorkOrderList output, stamping the ToEmailID from the context.
     */
    public Document processAPIData(YFSEnvironment env, Document doc) throws Exception {
        YFCContext ctx = (YFCContext) env;
        YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
        YFCElement inElem = inDoc.getDocumentElement();

        // Each child of the multiApi output is read as one API result carrying a Name attribute
        // and an Output child, which is the shape processWorkOrderData walks.
        YFCDocument output = YCDFoundationBridge.getInstance().multiApi(env, inDoc);

        YFCElement shipNodeElem = YFCDocument.createDocument("ShipNode").getDocumentElement();
        shipNodeElem.setAttribute("OwnerKey", inElem.getAttribute("OrganizationCode"));

        // Get the shipnode api template
        YFCDocument apiTplForShipNodeList = getAPITemplate("getShipNodeList_ApptsEmail",
                inElem.getAttribute("OrganizationCode"), (YFSContext) env);

        // The organization code only enters this call through the template fetched above.
        YFCElement shipNodeList = YCDFoundationBridge.getInstance().getShipNodeList((YFSContext) env,
                apiTplForShipNodeList);

        formShipNodeMap(shipNodeListMap, shipNodeList);

        /**
         * Group them by shipnodes and format date
         */

        if (!YFCCommon.isVoid(output)) {
            YFCElement outElem = output.getDocumentElement();

            String email = (String) ctx.get("ToEmailID");

            outElem.setAttribute("ToEmailID", email);

            Iterator<YFCElement> it = outElem.getChildren();

            while (it.hasNext()) {
                YFCElement apiElem = it.next();
                // Only getWorkOrderList results are rebuilt; results of any other API are returned
                // unchanged.
                if (apiElem.getAttribute("Name").equals("getWorkOrderList")) {
                    processWorkOrderData(apiElem);
                }
            }
        }
        return output.getDocument();
    }

    /**
     * Form a hashmap with key as ShipNode organization code and value as
     * ShipNode element.
     * 
     * @param shipNodeListMap
     * @param shipNodeList
     */
    private void formShipNodeMap(HashMap<String, YFCElement> shipNodeListMap, YFCElement shipNodeList) {

        Iterator<YFCElement> shipNodesItr = shipNodeList.getChildren();

        while (shipNodesItr.hasNext()) {
            YFCElement shipnodeElem = shipNodesItr.next();

            // The key must match the NodeKey attribute of the work orders, since
            // processWorkOrderData looks ship nodes up by NodeKey.
            String shipNodeAttr = shipnodeElem.getAttribute("ShipNode");

            if (!shipNodeListMap.containsKey(shipNodeAttr))
                shipNodeListMap.put(shipNodeAttr, shipnodeElem);
        }

    }

    /**
     * Format the date and time. This method is duplicated in
     * YCDApptPrintMultiAPI. Can combine the logic.
     * 
     * @param apiElem
     */
    private void processWorkOrderData(YFCElement apiElem) {
        YFCElement outputElem = apiElem.getChildElement("Output");
        YFCElement workOrdersElem = outputElem.getChildElement("WorkOrders");
        // A deep copy is walked so the loop does not read from the original WorkOrders element,
        // which is removed from the output at the end.
        YFCElement clonedWorkOrderElem = (YFCElement) workOrdersElem.cloneNode(true);

        /**
         * Create a new document
         */

        YFCElement newWorkOrdersElem = YFCDocument.createDocument("WorkOrders").getDocumentElement();
        newWorkOrdersElem.setAttribute("TotalNumberOfRecords", clonedWorkOrderElem.getAttribute("TotalNumberOfRecords"));

        Iterator<YFCElement> itr = clonedWorkOrderElem.getChildren();

        while (itr.hasNext()) {

            YFCElement newWorkOrderElem = newWorkOrdersElem.createChild("WorkOrder");
            YFCElement workOrderElem = itr.next();

            String nodeKey = workOrderElem.getAttribute("NodeKey");

            // A NodeKey with no ship node in the map gives null here.
            YFCElement shipNodeAddress = shipNodeListMap.get(nodeKey);

            YFCElement workOrderServiceLines = workOrderElem.getChildElement("WorkOrderServiceLines");
            // Only the first service line is copied, and likewise only the first appointment
            // below.
            YFCElement workOrderServiceLine = workOrderServiceLines.getFirstChildElement();

            newWorkOrderElem.setAttributes(workOrderElem.getAttributes());

            // Copy WorkOrderServiceLine element to newWorkOrderElem
            newWorkOrderElem.importNode(workOrderServiceLine);
            // Copy ShipNodeAddress element to newWorkOrderElem
            newWorkOrderElem.importNode(shipNodeAddress);

            YFCElement workOrderAppts = workOrderElem.getChildElement("WorkOrderAppointments");
            YFCElement workOrderAppt = workOrderAppts.getFirstChildElement();

            String startDate = workOrderAppt.getAttribute("PromisedApptStartDate");
            String endDate = workOrderAppt.getAttribute("PromisedApptEndDate");

            String tz = YCDDateUtils.getInstallationTimeZone();
            TimeZone installTz = YCDDateUtils.getTimeZoneFromString(tz);
            // The installation time zone formatter parses the stored dates and the work order's
            // Timezone formatter renders them, so FormattedStartDate and FormattedEndDate show the
            // same instants in the work order's zone.
            SimpleDateFormat formatter = YCDDateUtils.getSimpleDateFormatter(installTz);

            TimeZone timeZone = YCDDateUtils.getTimeZoneFromString(workOrderElem.getAttribute("Timezone"));
            SimpleDateFormat toFormatter = YCDDateUtils.getSimpleDateFormatter(timeZone);

            // If a parse fails, the attributes from that step onward are not set, but the
            // appointment is still copied after the try.
            try {
                // Parsing and reformatting in the installation zone brings the raw value into this
                // formatter's layout before it is parsed again for the conversion.
                String formattedStartDate = formatter.format(formatter.parse(startDate));
                workOrderAppt.setAttribute("FormattedStartDate", toFormatter.format(formatter.parse(formattedStartDate)));

                String formattedEndDate = formatter.format(formatter.parse(endDate));

                workOrderAppt.setAttribute("FormattedEndDate", toFormatter.format(formatter.parse(formattedEndDate)));
                // ApptStart and ApptEnd are built from the installation zone strings, not from the
                // converted ones set just above.
                formatDateAndTime(formattedStartDate, formattedEndDate, workOrderAppt);

            } catch (ParseException e) {
            }

            // Copy workOrderAppt element to newWorkOrderElem
            newWorkOrderElem.importNode(workOrderAppt);

        }

        // The rebuilt WorkOrders takes the place of the original under the same Output element.
        outputElem.removeChild(workOrdersElem);
        outputElem.importNode(newWorkOrdersElem);

    }

    /**
     * Format the date and time
     * 
     * @param formattedStartDate
     * @param formattedEndDate
     * @param workOrderAppt
     */
    private void formatDateAndTime(String formattedStartDate, String formattedEndDate, YFCElement workOrderAppt) {
        // Both strings must hold a T between date and time, since index 1 of each split is read.
        // The part before T becomes the date, and the part after it goes through getFormattedTime.
        String[] fromDate = formattedStartDate.split("T");
        String[] toDate = formattedEndDate.split("T");
        if (!YFCCommon.isVoid(fromDate)) {
            String fromDateStr = fromDate[0];
            String fromTime = getFormattedTime(fromDate[1]);
            String formattedDateTime = fromDateStr + " " + fromTime;
            workOrderAppt.setAttribute("ApptStart", formattedDateTime);
        }
        if (!YFCCommon.isVoid(toDate)) {
            String toDateStr = toDate[0];
            String toTime = getFormattedTime(toDate[1]);
            String formattedDateTime = toDateStr + " " + toTime;
            workOrderAppt.setAttribute("ApptEnd", formattedDateTime);
        }
    }

    /**
     * Appends AM or PM to the time based on its hour component.
     * 
     * @param time
     * @return
     */
    private String getFormattedTime(String time) {
        String retStr = "";
        String[] timeComponent = time.split(":");
        // Only the hour before the first colon is compared, and the time is not turned into
        // 12-hour form: 09:15:00 becomes 09:15:00AM and 14:30:00 becomes 14:30:00PM.
        if (Integer.parseInt(timeComponent[0]) < 12) {
            retStr = time + "AM";
        } else {
            retStr = time + "PM";
        }

        return retStr;
    }

    /**
     * Gets the api template for the given api and organization.
     * 
     * @param apiName
     * @param orgCode
     * @param env
     * @return
     */
    private YFCDocument getAPITemplate(String apiName, String orgCode, YFSContext env) {
        return YCDFoundationBridge.getInstance().getAPITemplate(env, apiName, orgCode, null);
    }

    /**
     * No properties are used by this class.
     */
    @Override
    public void setProperties(Properties prop) throws Exception {

    }

    public HashMap<String, YFCElement> getShipNodeListMap() {
        return shipNodeListMap;
    }

    /**
     * Replaces the map that formShipNodeMap adds to and processWorkOrderData reads from.
     */
    public void setShipNodeListMap(HashMap<String, YFCElement> shipNodeListMap) {
        this.shipNodeListMap = shipNodeListMap;
    }
}
