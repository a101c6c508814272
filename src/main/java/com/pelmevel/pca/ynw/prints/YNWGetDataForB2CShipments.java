/*
 * Builds a summary Shipment document for one shipment by chaining three platform API calls on the
 * same environment. getShipmentDetails supplies the header fields, the addresses, the instructions
 * and the shipment lines. When the shipment reports OrderAvailableOnSystem as "Y", getOrderDetails
 * then runs once per distinct order number and its totals are summed onto the root. getTaskList
 * then stamps source locations onto matching lines. Each call first installs its own output
 * template on the environment, and all three earlier templates are put back in a finally block. A
 * configured user exit can replace the result.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.pca.ynw.japi.ue.YNWModifyPackListInfoUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Holds no per-call state apart from the logger, so every call builds its own documents and leaves
 * the environment's templates as it found them.
 */
public class YNWGetDataForB2CShipments {
    YFCLogCategory cat = YFCLogCategory.instance(YNWGetDataForB2CShipments.class);

    /**
     * The incoming document is passed unchanged as the getShipmentDetails input. The method
     * returns the user exit's document if one is configured, otherwise the assembled Shipment
     * document, or null when the input cannot be wrapped.
     */
    public Document getDataForB2CShipments(YFSEnvironment env, Document doc) {
        YFCDocument outDoc = null;
        Document oDoc = null;
        YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
        // A null wrapped input skips all API work, so oDoc stays null and the method returns null.
        if (!YFCObject.isNull(inDoc)) {
            if ((YFCLogUtil.isVerboseEnabled())) {
                cat.verbose(" The Input document to the Custom API : " + inDoc.getString());
            }
            // Create the output document
            outDoc = YFCDocument.createDocument("Shipment");
            // outDocRoot is the single accumulator that every helper below writes into, so the
            // helpers must run after it exists.
            YFCElement outDocRoot = outDoc.getDocumentElement();
            if ((YFCLogUtil.isVerboseEnabled())) {
                cat.verbose(" The Output document after getDataFromB2CShipmentsXML: " + outDoc.getString());
            }
            // The caller's current templates are captured before any are replaced so the finally
            // block can restore them. The casts require env to be a YFSContext.
            Object oExistingApiTemplateShipmentDetails = (Object) ((YFSContext) env).getApiTemplate("getShipmentDetails");
            Object oExistingApiTemplateTaskList = (Object) ((YFSContext) env).getApiTemplate("getTaskList");
            Object oExistingApiTemplateOrderDetails = (Object) ((YFSContext) env).getApiTemplate("getOrderDetails");
            try {
                // The template must be installed before the call, because it decides which
                // attributes come back. Every field read below, such as OrderAvailableOnSystem,
                // OverShipQuantity and PrimaryInformation/CostCurrency, is named in it.
                setTemplateForShipmentDetails(env);
                if ((YFCLogUtil.isVerboseEnabled())) {
                    cat.verbose(" The Input Document to getShipmentDetails : " + inDoc.getString());
                }
                // Invoking the getShipmentDetails Api.
                YFCDocument shpDetOutDoc = YNWAPIUtil.invokeAPI(env, "getShipmentDetails", inDoc);
                if ((YFCLogUtil.isVerboseEnabled())) {
                    cat.verbose(" The Output Document from getShipmentDetails : " + shpDetOutDoc.getString());
                }
                boolean isMultiOrder = false;
                YFCElement shpDetOutDocRoot = shpDetOutDoc.getDocumentElement();
                YFCElement shpDetOutDocShipmentLines = shpDetOutDocRoot.getChildElement("ShipmentLines");
                // Only the first ShipmentLine feeds the reference order and the currency, so the
                // shipment must have at least one line for these lookups to succeed.
                YFCElement shpDetOutDocFirstShipmentLine = shpDetOutDocShipmentLines.getChildElement("ShipmentLine");
                YFCElement shpDetOutDocOrder = shpDetOutDocFirstShipmentLine.getChildElement("Order", true);
                YFCElement shpDetOutDocItem = shpDetOutDocFirstShipmentLine.getChildElement("Item");
                YFCElement shpDetOutDocPrimaryInfo = shpDetOutDocItem.getChildElement("PrimaryInformation");
                
               String checkorder = "";
               // The flag gates both the order number/date block and the later getOrderDetails
               // calls. Any value other than "Y" leaves OrderNo, OrderDate and all totals off the
               // output.
               checkorder = shpDetOutDocRoot.getAttribute("OrderAvailableOnSystem");
             if (checkorder.equals("Y"))
            {
                String ordernumber = shpDetOutDocOrder.getAttribute("OrderNo");
                // Compares each line's OrderNo with the running value, which starts at the first
                // line's OrderNo. For lines on orders A, A, B, the third line differs and sets
                // isMultiOrder, and the loop breaks.
                Iterator itr1 = shpDetOutDocShipmentLines.getChildren();
                while (itr1.hasNext()) {
                    YFCElement shpDetOutDocShipmentLine = (YFCElement) itr1.next();
                    YFCElement shpDetOutOrder = shpDetOutDocShipmentLine.getChildElement("Order", true);
                    if (!ordernumber.equals(shpDetOutOrder.getAttribute("OrderNo"))) {
                        isMultiOrder = true;
                        break;
                    }
                    ordernumber = shpDetOutOrder.getAttribute("OrderNo");
                }
                // When lines span more than one order, no single order number or date applies, so
                // the literal "Multiple" and an empty date are written instead.
                if (isMultiOrder) {
                    outDocRoot.setAttribute("OrderNo", "Multiple");
                    outDocRoot.setAttribute("OrderDate", "");
                } else {
                    outDocRoot.setAttribute("OrderNo", shpDetOutDocOrder.getAttribute("OrderNo"));
                    outDocRoot.setAttribute("OrderDate", shpDetOutDocOrder.getAttribute("OrderDate"));
                }
             }
                // The currency comes from the first line's item alone, and is not checked against
                // the other lines.
                outDocRoot.setAttribute("CostCurrency", shpDetOutDocPrimaryInfo.getAttribute("CostCurrency"));
               YFCElement shpDetOutDocToAddress = shpDetOutDocRoot.getChildElement("ToAddress");
                YFCElement shpDetOutDocFromAddress = shpDetOutDocRoot.getChildElement("FromAddress");
                YFCElement shpDetOutDocInstructions = shpDetOutDocRoot.getChildElement("Instructions");
                YFCElement outDocToAddress = outDocRoot.createChild("ToAddress");
                // setAttributes copies attributes only. That is why the Instruction children are
                // copied one by one in the loop below.
                outDocToAddress.setAttributes(shpDetOutDocToAddress.getAttributes());
                YFCElement outDocFromAddress = outDocRoot.createChild("FromAddress");
                outDocFromAddress.setAttributes(shpDetOutDocFromAddress.getAttributes());
                YFCElement outDocInstructions = outDocRoot.createChild("Instructions");
                outDocInstructions.setAttributes(shpDetOutDocInstructions.getAttributes());
                Iterator itrFot = shpDetOutDocInstructions.getChildren();
                while (itrFot.hasNext()) {
                    YFCElement shpDetOutDocInstruction = (YFCElement) itrFot.next();
                    YFCElement outDocInstruction = outDocInstructions.createChild("Instruction");
                    outDocInstruction.setAttributes(shpDetOutDocInstruction.getAttributes());
                }
                outDocRoot.setAttribute("ShipmentNo", shpDetOutDocRoot.getAttribute("ShipmentNo"));
                outDocRoot.setAttribute("ShipmentKey", shpDetOutDocRoot.getAttribute("ShipmentKey"));
                outDocRoot.setAttribute("ScacAndService", shpDetOutDocRoot.getAttribute("ScacAndService"));
                outDocRoot.setAttribute("EnterpriseCode", shpDetOutDocRoot.getAttribute("EnterpriseCode"));
                outDocRoot.setAttribute("OrderHeaderKey", shpDetOutDocRoot.getAttribute("OrderHeaderKey"));
                outDocRoot.setAttribute("ShipNode", shpDetOutDocRoot.getAttribute("ShipNode"));
                // Because the expression starts with a String, each char is appended as text
                // rather than summed as a number. City "Austin", State "TX" and ZipCode "78701"
                // become "Austin, TX, 78701".
                String toaddressline = shpDetOutDocToAddress.getAttribute("City") + ',' + ' ' + shpDetOutDocToAddress.getAttribute("State") + ',' + ' ' + shpDetOutDocToAddress.getAttribute("ZipCode");
                outDocToAddress.setAttribute("ToAddressElem", toaddressline);
                String fromaddressline = shpDetOutDocFromAddress.getAttribute("City") + ',' + ' ' + shpDetOutDocFromAddress.getAttribute("State") + ',' + ' ' + shpDetOutDocFromAddress.getAttribute("ZipCode");
                outDocFromAddress.setAttribute("FromAddressElem", fromaddressline);
                // The display name is FirstName and LastName joined by one space, stored on the
                // output ToAddress.
                String name = shpDetOutDocToAddress.getAttribute("FirstName") + ' ' + shpDetOutDocToAddress.getAttribute("LastName");
                outDocToAddress.setAttribute("CustomerName", name);
                // A deep copy of ShipmentLines is imported into the output document. The quantity
                // changes below touch only this copy, and the later loops still read the original
                // lines from shpDetOutDocShipmentLines.
                YFCElement outDocRootShipmentLines = (YFCElement) outDocRoot.getOwnerDocument().importNode(shpDetOutDocShipmentLines, true);
                outDocRoot.appendChild(outDocRootShipmentLines);
                Iterator itr6 = outDocRootShipmentLines.getChildren();
                while (itr6.hasNext()) {
                    YFCElement outDocRootShipmentLine = (YFCElement) itr6.next();
                    // The displayed quantity includes overshipment: Quantity 5 with
                    // OverShipQuantity 2 is written back as 7.
                    double overShipQuantity = outDocRootShipmentLine.getDoubleAttribute("OverShipQuantity");
                    double shippedQuantity = outDocRootShipmentLine.getDoubleAttribute("Quantity");
                    outDocRootShipmentLine.setDoubleAttribute("Quantity", (overShipQuantity + shippedQuantity));
                }
                if ((YFCLogUtil.isVerboseEnabled())) {
                    cat.verbose(" The OutDocRoot Document: " + outDocRoot.getString());
                }
                // The order template is swapped in only now, after getShipmentDetails has already
                // run with its own template.
                setTemplateForOrderDetails(env);
                // Preparing the input Document for Calling the Order Details API.
                String node1 = shpDetOutDocRoot.getAttribute("ShipNode");
                // mp serves as a set of order numbers already fetched. Lines on orders A, A and B
                // cause exactly two getOrderDetails calls, so an order's totals are never added
                // twice.
                Map mp = new HashMap();
                Iterator itr2 = shpDetOutDocShipmentLines.getChildren();
                while (itr2.hasNext()) {
                    YFCElement shpDetOutDocShipmentLine = (YFCElement) itr2.next();
                    YFCElement shpDetOutOrder = shpDetOutDocShipmentLine.getChildElement("Order", true);
                    String orderHeaderKey = shpDetOutOrder.getAttribute("OrderHeaderKey");
                    String orderNo = shpDetOutOrder.getAttribute("OrderNo");
                    String enterpriseCode = shpDetOutDocRoot.getAttribute("EnterpriseCode");
                    // The flag is checked inside the loop. When it is not "Y", the loop still
                    // walks every line but makes no calls and adds no totals.
                    if(checkorder.equals("Y"))
                {
                    // Lines with a void order number are skipped entirely, so they add nothing to
                    // the totals.
                    if (!YFCObject.isVoid(orderNo) && !(mp.containsKey(orderNo))) {
                        mp.put(orderNo, orderNo);
                        YFCDocument ordDetInDoc = getOrderDetailsInDoc(orderHeaderKey, orderNo, enterpriseCode);
                        if ((YFCLogUtil.isVerboseEnabled())) {
                           cat.verbose(" The Input Document to getOrderDetails : " + ordDetInDoc.getString());
                        }
                        //Invoking the getOrderDetails API.
                        YFCDocument ordDetOutDoc = invokeAPI(env, "getOrderDetails", ordDetInDoc);
                        if ((YFCLogUtil.isVerboseEnabled())) {
                            cat.verbose(" The Output Document from getOrderDetails : " + ordDetOutDoc.getString());
                        }
                        // Each order's OverallTotals are merged into the root attributes. See
                        // getDataFromGetOrderDetails for how values accumulate.
                        getDataFromGetOrderDetails(ordDetOutDoc, outDocRoot);
                    }
                }
                }

                // Preparing the input Document for Calling the getTaskList API.
                String shipmentKey = outDocRoot.getAttribute("ShipmentKey");
                setTemplateForTaskList(env);
                // The task query is keyed by the shipment's node and shipment key.
                YFCDocument taskListInDoc = getDataForTaskListInDoc(shipmentKey, node1);
                if ((YFCLogUtil.isVerboseEnabled())) {
                    cat.verbose(" The Input Document to getTaskList : " + taskListInDoc.getString());
                }
                YFCDocument taskListOutDoc = invokeAPI(env, "getTaskList", taskListInDoc);
                if ((YFCLogUtil.isVerboseEnabled())) {
                    cat.verbose(" The Output Document to getTaskList : " + taskListOutDoc.getString());
                }
                // Must run after the shipment lines were imported, because it matches tasks
                // against those output lines.
                getDataFromGetTaskList(taskListOutDoc, outDocRoot);
                // The user exit is fetched from the context under a fixed key. Its presence
                // decides whether its returned document or outDoc becomes the result.
                YNWModifyPackListInfoUE oUserExit = (YNWModifyPackListInfoUE) ((YFSContext) env).getUserExit("ynw.ue.modifyPackListInfo.class");
                if (!YFCObject.isVoid(oUserExit)) {
					/*invoke the user exit if exists*/
                    YFCDocument userExitDoc = YFCDocument.createDocument();
                    // The user exit receives a copy of the output root inside a fresh document, so
                    // its edits cannot touch outDoc itself.
                    YFCElement userExitDocElem = (YFCElement) userExitDoc.importNode(outDoc.getDocumentElement(), true);
                    userExitDoc.appendChild(userExitDocElem);
                    try {
                        oDoc = oUserExit.modifyPackListInfo(env, userExitDoc.getDocument());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    oDoc = outDoc.getDocument();
                }
            } finally {
                // Runs on success and on failure, so a failed API call never leaves this method's
                // templates installed on the shared environment.
                env.setApiTemplate("getShipmentDetails", (Document) oExistingApiTemplateShipmentDetails);
                env.setApiTemplate("getOrderDetails", (Document) oExistingApiTemplateOrderDetails);
                env.setApiTemplate("getTaskList", (Document) oExistingApiTemplateTaskList);
            }
        }
        return oDoc;
    }

    /**
     * Calls the named API through the client factory and returns null when the API returns no
     * document. A YFSException is rewrapped with its error code preserved, a YFCException passes
     * through unchanged, and any other exception is wrapped.
     */
    private YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
        try {
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
            return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    /**
     * Builds the getShipmentDetails output template. Attributes set to empty strings name the
     * fields to return. The nested ShipmentLine holds Order, OrderLine/LinePriceInfo and
     * Item/PrimaryInformation, which mirrors the paths read in getDataForB2CShipments.
     */
    private void setTemplateForShipmentDetails(YFSEnvironment env) {
        YFCDocument shpDetDoc = YFCDocument.createDocument("Shipment");
        YFCElement shpDetDocRoot = shpDetDoc.getDocumentElement();
        shpDetDocRoot.setAttribute("ShipmentNo", "");
        shpDetDocRoot.setAttribute("ShipmentKey", "");
        shpDetDocRoot.setAttribute("ScacAndService", "");
        shpDetDocRoot.setAttribute("EnterpriseCode", "");
        shpDetDocRoot.setAttribute("ShipNode", "");
        shpDetDocRoot.setAttribute("OrderHeaderKey", "");
	    shpDetDocRoot.setAttribute("OrderAvailableOnSystem","");

        shpDetDocRoot.createChild("FromAddress");
        shpDetDocRoot.createChild("ToAddress");
        YFCElement elemShipmentLines = shpDetDocRoot.createChild("ShipmentLines");
        YFCElement elemShipmentLine = elemShipmentLines.createChild("ShipmentLine");
        YFCElement elemOrder = elemShipmentLine.createChild("Order");
        YFCElement elemOrderLine = elemShipmentLine.createChild("OrderLine");
        YFCElement elemInstructions = shpDetDocRoot.createChild("Instructions");
        elemInstructions.createChild("Instruction");
        YFCElement elemLinePriceInfo = elemOrderLine.createChild("LinePriceInfo");
        YFCElement elemItem = elemShipmentLine.createChild("Item");
        YFCElement elemPrimaryInfo = elemItem.createChild("PrimaryInformation");
        elemShipmentLine.setAttribute("ShipmentLineKey", "");
        elemShipmentLine.setAttribute("ItemID", "");
        elemShipmentLine.setAttribute("ProductClass", "");
        elemShipmentLine.setAttribute("UnitOfMeasure", "");
        elemShipmentLine.setAttribute("ItemDesc", "");
        elemShipmentLine.setAttribute("Quantity", "");
        elemShipmentLine.setAttribute("OverShipQuantity", "");
        elemOrder.setAttribute("OrderNo", "");
        elemOrder.setAttribute("OrderDate", "");
        elemOrderLine.setAttribute("OrderedQty", "");
        elemLinePriceInfo.setAttribute("LineTotal", "");
        elemLinePriceInfo.setAttribute("UnitPrice", "");
        elemPrimaryInfo.setAttribute("CostCurrency", "");
        env.setApiTemplate("getShipmentDetails", shpDetDoc.getDocument());
    }

    /**
     * The template asks for each Task's SourceLocationId, its TaskReferences, and the Inventory
     * item keys. These are exactly the values getDataFromGetTaskList compares and copies.
     */
    private void setTemplateForTaskList(YFSEnvironment env) {
        YFCDocument taskListDoc = YFCDocument.createDocument("TaskList");
        YFCElement taskListDocRoot = taskListDoc.getDocumentElement();
        YFCElement elemTask = taskListDocRoot.createChild("Task");
        elemTask.createChild("TaskReferences");
        YFCElement elemInventory = elemTask.createChild("Inventory");
        elemTask.setAttribute("SourceLocationId", "");
        elemInventory.setAttribute("ItemId", "");
        elemInventory.setAttribute("ProductClass", "");
        elemInventory.setAttribute("UnitOfMeasure", "");
        env.setApiTemplate("getTaskList", taskListDoc.getDocument());
    }

    /**
     * Builds the getTaskList input: a Task root carrying Node, with a TaskReferences child
     * carrying ShipmentKey.
     */
    private YFCDocument getDataForTaskListInDoc(String shipmentKey, String node) {
        YFCDocument taskListInDoc = YFCDocument.createDocument("Task");
        YFCElement taskListInDocRoot = taskListInDoc.getDocumentElement();
        YFCElement taskListInDocTaskRef = taskListInDocRoot.createChild("TaskReferences");
        taskListInDocRoot.setAttribute("Node", node);
        taskListInDocTaskRef.setAttribute("ShipmentKey", shipmentKey);
        return taskListInDoc;
    }

    /**
     * Every task is compared with every output shipment line, so the work grows as tasks times
     * lines. A line matches only when ShipmentLineKey, ItemID, ProductClass and UnitOfMeasure all
     * agree with the task.
     */
    private void getDataFromGetTaskList(YFCDocument taskListOutDoc, YFCElement outDocRoot) {
        YFCElement taskListOutDocRoot = taskListOutDoc.getDocumentElement();
        Iterator itrSnd = taskListOutDocRoot.getChildren();
        while (itrSnd.hasNext()) {
            YFCElement taskListOutDocTask = (YFCElement) itrSnd.next();
            YFCElement taskListReferences = taskListOutDocTask.getChildElement("TaskReferences");
            YFCElement taskListOutDocInventory = taskListOutDocTask.getChildElement("Inventory");
            String itemID = taskListOutDocInventory.getAttribute("ItemId");
            String productClass = taskListOutDocInventory.getAttribute("ProductClass");
            String uom = taskListOutDocInventory.getAttribute("UnitOfMeasure");
            String shipmentLineKey = taskListReferences.getAttribute("ShipmentLineKey");
            // The ShipmentLines element is looked up again for each task, and every output line is
            // scanned without stopping at the first match.
            YFCElement outDocRootShipmentLines = outDocRoot.getChildElement("ShipmentLines");
            Iterator itr1 = outDocRootShipmentLines.getChildren();
            while (itr1.hasNext()) {
                YFCElement outDocRootShipmentLine = (YFCElement) itr1.next();
                String itemIDSL = outDocRootShipmentLine.getAttribute("ItemID");
                String productClassSL = outDocRootShipmentLine.getAttribute("ProductClass");
                String uomSL = outDocRootShipmentLine.getAttribute("UnitOfMeasure");
                String shipmentLineKeySL = outDocRootShipmentLine.getAttribute("ShipmentLineKey");
                if (shipmentLineKeySL.equals(shipmentLineKey) && itemIDSL.equals(itemID) && productClassSL.equals(productClass) && uomSL.equals(uom)) {
                    String locId = outDocRootShipmentLine.getAttribute("SourceLocationId");
                    // A matched line that already returns a non-null SourceLocationId is marked
                    // "Multiple". Otherwise it takes this task's location, so a second matching
                    // task turns a single location into "Multiple".
                    if (locId != null) {
                        outDocRootShipmentLine.setAttribute("SourceLocationId", "Multiple");
                    } else {
                        outDocRootShipmentLine.setAttribute("SourceLocationId", taskListOutDocTask.getAttribute("SourceLocationId"));
                    }
                }
            }
        }
    }

    /**
     * Limits getOrderDetails output to the five OverallTotals amounts that
     * getDataFromGetOrderDetails reads.
     */
    private void setTemplateForOrderDetails(YFSEnvironment env) {
        YFCDocument ordDetDoc = YFCDocument.createDocument("Order");
        YFCElement ordDetDocRoot = ordDetDoc.getDocumentElement();
        YFCElement elemOverallTotals = ordDetDocRoot.createChild("OverallTotals");
        elemOverallTotals.setAttribute("GrandCharges", "");
        elemOverallTotals.setAttribute("GrandDiscount", "");
        elemOverallTotals.setAttribute("GrandTax", "");
        elemOverallTotals.setAttribute("GrandTotal", "");
        elemOverallTotals.setAttribute("LineSubTotal", "");
        env.setApiTemplate("getOrderDetails", ordDetDoc.getDocument());
    }

    /**
     * Identifies the order by OrderHeaderKey, OrderNo and the shipment's EnterpriseCode.
     */
    private YFCDocument getOrderDetailsInDoc(String orderHeaderKey, String orderNo, String enterpriseCode) {
        YFCDocument ordDetInDoc = YFCDocument.createDocument("Order");
        YFCElement ordDetInDocRoot = ordDetInDoc.getDocumentElement();

        ordDetInDocRoot.setAttribute("OrderHeaderKey", orderHeaderKey);
        ordDetInDocRoot.setAttribute("OrderNo", orderNo);
        ordDetInDocRoot.setAttribute("EnterpriseCode", enterpriseCode);

        return ordDetInDoc;
    }

    /**
     * Merges one order's OverallTotals into the root attributes. The branch depends only on the
     * root's current GrandTotal. When it is zero or more, each of the five totals is added to the
     * root's existing value. Otherwise all five are overwritten with this order's values.
     */
    private void getDataFromGetOrderDetails(YFCDocument ordDetOutDoc, YFCElement outDocRoot) {
        YFCElement ordDetOutDocRoot = ordDetOutDoc.getDocumentElement();

        YFCElement ordDetOutDocOverallTotals = ordDetOutDocRoot.getChildElement("OverallTotals");
        // Example: after a first order the root GrandTotal is 100. A second order with GrandTotal
        // 50 takes this branch and leaves 150.
        if (outDocRoot.getDoubleAttribute("GrandTotal") >= 0.0) {
            outDocRoot.setAttribute("GrandCharges", (outDocRoot.getDoubleAttribute("GrandCharges") + ordDetOutDocOverallTotals.getDoubleAttribute("GrandCharges")));
            outDocRoot.setAttribute("GrandTax", (outDocRoot.getDoubleAttribute("GrandTax") + ordDetOutDocOverallTotals.getDoubleAttribute("GrandTax")));
            outDocRoot.setAttribute("GrandDiscount", (outDocRoot.getDoubleAttribute("GrandDiscount") + ordDetOutDocOverallTotals.getDoubleAttribute("GrandDiscount")));
            outDocRoot.setAttribute("GrandTotal", (outDocRoot.getDoubleAttribute("GrandTotal") + ordDetOutDocOverallTotals.getDoubleAttribute("GrandTotal")));
            outDocRoot.setAttribute("LineSubTotal", (outDocRoot.getDoubleAttribute("LineSubTotal") + ordDetOutDocOverallTotals.getDoubleAttribute("LineSubTotal")));
        } else {
            // Example: a root GrandTotal of -20 lands here, and the root takes the order's own
            // figures, such as 30, instead of -20 + 30.
            outDocRoot.setAttribute("GrandCharges", (ordDetOutDocOverallTotals.getDoubleAttribute("GrandCharges")));
            outDocRoot.setAttribute("GrandTax", (ordDetOutDocOverallTotals.getDoubleAttribute("GrandTax")));
            outDocRoot.setAttribute("GrandDiscount", (ordDetOutDocOverallTotals.getDoubleAttribute("GrandDiscount")));
            outDocRoot.setAttribute("GrandTotal", (ordDetOutDocOverallTotals.getDoubleAttribute("GrandTotal")));
            outDocRoot.setAttribute("LineSubTotal", (ordDetOutDocOverallTotals.getDoubleAttribute("LineSubTotal")));
        }
    }
}
