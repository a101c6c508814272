/*
 * Moves order lines between work orders when a line's new work order group differs from its
 * current one. manageServiceGrouping reads every OrderLine of the input once, then makes the calls
 * in this order: a multiApi of modifyWorkOrder deletes that detach moved lines from their current
 * work orders; a changeOrder that gives each moved product line a fresh DS line and re-points its
 * product-service association; and one multiApi that adds moved lines to existing target work
 * orders or creates new ones. The instance maps carry results from each step to the next, and
 * nothing in the class clears them, so entries from an earlier call on the same instance stay in
 * place.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Work_Order;
import com.pelmevel.shared.vas.VASFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <br>
 * This class contains service grouping logic related to service enablement of
 * an Order
 *
 * @exclude
 */

public class YCDManageServiceGrouping {

    // ~ Static fields/initializers
    // -----------------------------------------------------------

    private static YFCLogCategory cat = YFCLogCategory
            .instance(YCDManageServiceGrouping.class);

    // ~ Instance fields
    // ------------------------------------------------------------
    Map transLineIdMap = new HashMap();
    /**
     * Keyed by the OrderLineKey of each DS line in the input, holding that line's Item child; the
     * changeOrder step looks it up by a product line's DSOrderLineKey to copy the item onto the
     * replacement DS line.
     */
    Map dsItemMap = new HashMap();
    Map dsGroupMap = new HashMap();
    Map psGroupMap = new HashMap();
    /**
     * Distinct CurrentWorkOrderGroup values in first-seen order; whether a NewWorkOrderGroup is in
     * here decides between adding lines to an existing work order and creating a new one.
     */
    ArrayList currentWorkOrderGroupList = new ArrayList();
    /**
     * Maps each current group to a CurrentWorkOrderKey; if lines of the same group carry different
     * keys, the key from the last such line in the input is kept.
     */
    Map currentGroupWOMap = new HashMap();
    /**
     * Maps a moved product line's OrderLineKey to the TransactionalLineId string given to its new
     * DS line, e.g. the first such product gets "1"; together with transLineIdMap this yields the
     * new DS line's real key.
     */
    Map newDSMap = new HashMap();

    /**
     * Copied from the input root at the start of manageServiceGrouping and reused in the
     * changeOrder input and in every createWorkOrder input.
     */
    private String sOrderHeaderKey = "";
    private String sEnterpriseCode = "";

    // ~ Methods
    // ----------------------------------------------------------------
    /**
     * This method manages service grouping logic
     */
    public YFCDocument manageServiceGrouping(YFSEnvironment env,
            YFCDocument inXML) {

        // Only a null document or missing root element is rejected; absent attributes on the root
        // or on lines are not checked here.
        if (inXML == null || inXML.getDocumentElement() == null) {
            throw new YFCException("YFS10013");
        }

        YFCElement inElement = inXML.getDocumentElement();
        sOrderHeaderKey = inElement.getAttribute("OrderHeaderKey");
        sEnterpriseCode = inElement.getAttribute("EnterpriseCode");

        // This same list is walked by every later pass, always in document order, so each pass
        // sees the lines in the same sequence.
        YFCNodeList nl = inElement.getElementsByTagName("OrderLine");
        for (int i = 0; i < nl.getLength(); i++) {
            YFCElement tempElem = (YFCElement) nl.item(i);
            // A later line with the same group overwrites the earlier key, so one key per group
            // survives.
            currentGroupWOMap.put(
                    tempElem.getAttribute("CurrentWorkOrderGroup"),
                    tempElem.getAttribute("CurrentWorkOrderKey"));
            // contains keeps the list free of duplicates, so each group appears once however many
            // lines share it.
            if (!currentWorkOrderGroupList.contains(tempElem
                    .getAttribute("CurrentWorkOrderGroup")))
                currentWorkOrderGroupList.add(tempElem
                        .getAttribute("CurrentWorkOrderGroup"));
            // Only DS lines are recorded; a product line points at its DS line through
            // DSOrderLineKey rather than holding the item itself.
            if (YFCObject.equals("DS", tempElem.getAttribute("ItemGroupCode"))) {
                YFCElement itemElem = tempElem.getChildElement("Item");
                dsItemMap.put(tempElem.getAttribute("OrderLineKey"), itemElem);
            }
        }

        // Prepare input XML for modifyWorkOrder API to remove existing
        // association (for logically moved lines)

        Map tempModifyDeleteWOMap = new HashMap();
        // First pass: every line whose new group differs from its current group, DS lines
        // included, is queued for removal from its current work order, identified by
        // CurrentWorkOrderKey.
        for (int k = 0; k < nl.getLength(); k++) {
            YFCElement tempElem = (YFCElement) nl.item(k);
            if (!YFCObject.equals(tempElem.getAttribute("NewWorkOrderGroup"),
                    tempElem.getAttribute("CurrentWorkOrderGroup"))) {
                String sOrderLineKey = tempElem.getAttribute("OrderLineKey");
                String sWOKey = tempElem.getAttribute("CurrentWorkOrderKey");
                String sLineNo = tempElem.getAttribute("LineNo");
                String sItemGroupCode = tempElem.getAttribute("ItemGroupCode");
                // One WorkOrder element is kept per current work order key, so several moved lines
                // of the same work order become rows of a single modifyWorkOrder input;
                // getChildElement with true creates the container on first use.
                if (tempModifyDeleteWOMap.containsKey(sWOKey)) {
                    YFCElement elemWO = (YFCElement) tempModifyDeleteWOMap
                            .get(sWOKey);
                    // PROD lines are removed as product deliveries by LineNo; every other item
                    // group code, such as PS or DS, is removed as a service line.
                    if (YFCObject.equals("PROD", sItemGroupCode)) {
                        YFCElement elemProdLines = elemWO
                                .getChildElement("WorkOrderProdDeliveries",
                                        true);
                        YFCElement elemProdLine = elemProdLines
                                .createChild("WorkOrderProdDelivery");
                        elemProdLine.setAttribute("Action", "Delete");
                        elemProdLine.setAttribute("LineNo", sLineNo);
                    } else {
                        YFCElement elemSerLines = elemWO
                                .getChildElement("WorkOrderServiceLines", true);
                        YFCElement elemSerLine = elemSerLines
                                .createChild("WorkOrderServiceLine");
                        elemSerLine.setAttribute("Action", "Delete");
                        elemSerLine.setAttribute("LineNo", sLineNo);
                    }
                    tempModifyDeleteWOMap.put(sWOKey, elemWO);
                } else {
                    // First moved line of this work order: a new standalone WorkOrder document is
                    // started and keyed by the work order key.
                    YFCElement modifyWOElem = YFCDocument.createDocument(
                            "WorkOrder").getDocumentElement();
                    modifyWOElem.setAttribute("WorkOrderKey", sWOKey);
                    if (YFCObject.equals("PROD", sItemGroupCode)) {
                        YFCElement elemProdLines = modifyWOElem
                                .createChild("WorkOrderProdDeliveries");
                        YFCElement elemProdLine = elemProdLines
                                .createChild("WorkOrderProdDelivery");
                        elemProdLine.setAttribute("Action", "Delete");
                        elemProdLine.setAttribute("LineNo", sLineNo);
                    } else {
                        YFCElement elemSerLines = modifyWOElem
                                .createChild("WorkOrderServiceLines");
                        YFCElement elemSerLine = elemSerLines
                                .createChild("WorkOrderServiceLine");
                        elemSerLine.setAttribute("Action", "Delete");
                        elemSerLine.setAttribute("LineNo", sLineNo);
                    }
                    tempModifyDeleteWOMap.put(sWOKey, modifyWOElem);
                }

            }
        }

        // invoke multi api for modifying existing work orders

        YFCDocument docMulti1 = YFCDocument.createDocument("MultiApi");
        // Each queued work order becomes one API element named modifyWorkOrder; HashMap iteration
        // means the call order need not follow the line order.
        Iterator it = tempModifyDeleteWOMap.keySet().iterator();
        while (it.hasNext()) {
            String sWOKey = (String) it.next();
            YFCElement elemWO = (YFCElement) tempModifyDeleteWOMap.get(sWOKey);
            YFCElement elemTemp = docMulti1.getDocumentElement().createChild(
                    "API");
            elemTemp.setAttribute("Name", "modifyWorkOrder");
            YFCElement elemTemp1 = elemTemp.createChild("Input");
            elemTemp1.importNode(elemWO);
        }

        //invoking multi api (modifyWorkOrder)
        cat.beginTimer("TIMER TRACE :: multi API (modifyWorkOrder) Call");
        // The deletes are sent before changeOrder, so the lines are already detached if any later
        // step throws.
        YFCDocument modifyWOOutDoc = YCDFoundationBridge.getInstance()
                .multiApi(env, docMulti1);

        cat.endTimer("TIMER TRACE :: multi API (modifyWorkOrder) Call");

       // Input and output are logged only at debug level, after the call has completed.
       if (cat.isDebugEnabled()) {
            if (docMulti1 != null)
                cat.debug("Input to multiApi (modifyWorkOrder) Call: " + docMulti1.getString());
            if (modifyWOOutDoc != null)
                cat.debug("Output From multiApi (modifyWorkOrder) Call: " + modifyWOOutDoc.getString());
        }


        // Changing Order for P/S associations and DS lines
        YFCElement changeOrderElement = YFCDocument.createDocument("Order")
                .getDocumentElement();
        changeOrderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
        // One changeOrder input holds both the association changes and the new DS lines, so they
        // are applied in one call.
        YFCElement elemProdSerAssocs = changeOrderElement
                .createChild("ProductServiceAssocs");
        YFCElement elemOrderLines = changeOrderElement.createChild("OrderLines");
        // Counter tying each new DS line to its association inside this input, since the line has
        // no OrderLineKey yet; two moved products with DS lines get "1" and "2".
        int iTransLineId = 1;
        for (int j = 0; j < nl.getLength(); j++) {
            YFCElement tempElem = (YFCElement) nl.item(j);
            // Only moved PROD lines that name a DS line through DSOrderLineKey get a replacement
            // DS line; moved lines without one are left out of this step.
            if (!YFCObject.equals(tempElem.getAttribute("NewWorkOrderGroup"),
                    tempElem.getAttribute("CurrentWorkOrderGroup"))) {
                String sOrderLineKey = tempElem.getAttribute("OrderLineKey");
                if (YFCObject.equals("PROD", tempElem
                        .getAttribute("ItemGroupCode"))) {
                    if (!YFCObject.equals("", tempElem
                            .getAttribute("DSOrderLineKey"))) {
                        YFCElement elemOrderLine = elemOrderLines
                                .createChild("OrderLine");
                        elemOrderLine.setAttribute("Action", "CREATE");
                        elemOrderLine.setAttribute("ItemGroupCode", "DS");
                        // The replacement DS line is always created with group code DS and
                        // quantity 1, whatever the old DS line held.
                        elemOrderLine.setAttribute("OrderedQty", "1");
                        elemOrderLine.setAttribute("TransactionalLineId",
                                Integer.toString(iTransLineId));
                        // The DS line named by the product must have been in the input as a DS
                        // line; otherwise the call stops here with both keys on the exception,
                        // after the delete multiApi has already run.
                        if (YFCObject.isVoid((YFCElement) dsItemMap
                                .get(tempElem.getAttribute("DSOrderLineKey")))) {
                            YFCException ex = new YFCException(
                                    "Delivery Line Problem");
                            ex.setAttribute("OrderLineKey", sOrderLineKey);
                            ex.setAttribute("DSOrderLineKey", tempElem
                                    .getAttribute("DSOrderLineKey"));
                            throw ex;
                        }
                        // The old DS line's Item element is copied under the new line, so it is
                        // created for the same item.
                        elemOrderLine
                                .importNode((YFCElement) dsItemMap.get(tempElem
                                        .getAttribute("DSOrderLineKey")));
                        // The old link between the product and its previous DS line is removed by
                        // OrderLineKey.
                        YFCElement elemProdSerAssoc = elemProdSerAssocs
                                .createChild("ProductServiceAssoc");
                        elemProdSerAssoc.setAttribute("Action", "REMOVE");
                        elemProdSerAssoc.createChild("ProductLine")
                                .setAttribute("OrderLineKey", sOrderLineKey);
                        elemProdSerAssoc.createChild("ServiceLine")
                                .setAttribute(
                                        "OrderLineKey",
                                        tempElem
                                                .getAttribute("DSOrderLineKey"));
                        // A new link is created to the line that shares this TransactionalLineId
                        // in the same input.
                        YFCElement elemNewProdSerAssoc = elemProdSerAssocs
                                .createChild("ProductServiceAssoc");
                        elemNewProdSerAssoc.setAttribute("Action", "CREATE");
                        elemNewProdSerAssoc.createChild("ProductLine")
                                .setAttribute("OrderLineKey", sOrderLineKey);
                        elemNewProdSerAssoc.createChild("ServiceLine")
                                .setAttribute("TransactionalLineId",
                                        Integer.toString(iTransLineId));
                        // Recorded so the work order passes can find the new DS line through the
                        // changeOrder output.
                        newDSMap.put(sOrderLineKey,
                                Integer.toString(iTransLineId));
                        iTransLineId++;
                    }
                }
            }
        }
       // env must be a YFSContext at runtime, otherwise this cast throws ClassCastException.
       YFSContext ctx = (YFSContext) env;
       // Output template asks only for OrderHeaderKey and each line's OrderLineKey and
       // TransactionalLineId, which is all the mapping below reads.
       YFCDocument apiTemplateChangeOrder =  YFCDocument.createDocument("Order");
       YFCElement elemOrderTemp = apiTemplateChangeOrder.getDocumentElement();
       elemOrderTemp.setAttribute("OrderHeaderKey", "");
       YFCElement elemOrderLineTemp = elemOrderTemp.createChild("OrderLines")
               .createChild("OrderLine");
       elemOrderLineTemp.setAttribute("OrderLineKey", "");
       elemOrderLineTemp.setAttribute("TransactionalLineId", "");

       cat.beginTimer("TIMER TRACE :: changeOrder API Call");
       // changeOrder is called even when no product line qualified, in which case the input
       // carries only OrderHeaderKey and empty containers.
       YFCDocument changeOrderOutDoc = YCDFoundationBridge.getInstance()
               .changeOrder(ctx, changeOrderElement.getOwnerDocument(),
                       apiTemplateChangeOrder);
       cat.endTimer("TIMER TRACE :: changeOrder API Call");

        if (cat.isDebugEnabled()) {
            if (changeOrderElement != null)
                cat.debug("Input to changeOrder Call: " + changeOrderElement.getString());
            if (changeOrderOutDoc != null)
                cat.debug("Output From changeOrder Call: " + changeOrderOutDoc.getString());
        }

        // Builds transLineIdMap from TransactionalLineId to OrderLineKey for returned lines that
        // carry an id; e.g. id "1" maps to the key the system assigned to the first new DS line.
        YFCNodeList nlOutputChangeOrder = changeOrderOutDoc
                .getElementsByTagName("OrderLine");
        for (int i = 0; i < nlOutputChangeOrder.getLength(); i++) {
            YFCElement elemOrderLine = (YFCElement) nlOutputChangeOrder.item(i);
            if (!YFCObject.isVoid(elemOrderLine
                    .getAttribute("TransactionalLineId")))
                transLineIdMap.put(elemOrderLine
                        .getAttribute("TransactionalLineId"), elemOrderLine
                        .getAttribute("OrderLineKey"));
        }

        // Changing Work Orders for current group -> some other existing
        // group (logically moved) by adding the moved lines and, if
        // required, the newly created DS order line

        Map tempModifyCreateWOMap = new HashMap();
        // Second pass: moved non-DS lines whose new group is one of the current groups are added
        // to that group's existing work order.
        for (int k = 0; k < nl.getLength(); k++) {
            YFCElement tempElem = (YFCElement) nl.item(k);
            String sOrderLineKey = tempElem.getAttribute("OrderLineKey");
            String sWOKey = tempElem.getAttribute("CurrentWorkOrderKey");
            String sLineNo = tempElem.getAttribute("LineNo");
            String sItemGroupCode = tempElem.getAttribute("ItemGroupCode");

            // DS lines are skipped here; a moved product line brings its newly created DS line
            // along instead.
            if (!YFCObject.equals(sItemGroupCode, "DS")) {
                if (!YFCObject.equals(tempElem.getAttribute("NewWorkOrderGroup"), tempElem.getAttribute("CurrentWorkOrderGroup"))) {
                    if (currentWorkOrderGroupList.contains( tempElem.getAttribute("NewWorkOrderGroup"))) {
                        // The target work order is the key recorded for the new group in
                        // currentGroupWOMap.
                        String sWOKeyTemp = (String) currentGroupWOMap.get(tempElem.getAttribute("NewWorkOrderGroup"));
                        // The status is read once per line, so several lines moving into the same
                        // group fetch it repeatedly; statuses starting with 1600 are left to
                        // Scenario 2, which creates a new work order instead.
                        if(!getWOStatus(env, sWOKeyTemp).startsWith("1600")) {
                            // As in the delete pass, rows for the same target work order are
                            // collected on one WorkOrder element.
                            if (tempModifyCreateWOMap.containsKey(sWOKeyTemp)) {
                                YFCElement elemWO = (YFCElement) tempModifyCreateWOMap.get(sWOKeyTemp);
                                if (YFCObject.equals("PROD", sItemGroupCode)) {
                                    YFCElement elemProdLines = elemWO.getChildElement("WorkOrderProdDeliveries", true);
                                    YFCElement elemProdLine = elemProdLines.createChild("WorkOrderProdDelivery");
                                    elemProdLine.setAttribute("Action", "Create");
                                    elemProdLine.createChild("OrderLine").setAttribute("OrderLineKey", sOrderLineKey);
                                    // Two lookups give the new DS line's real key: product key to
                                    // TransactionalLineId through newDSMap, then that id to
                                    // OrderLineKey through transLineIdMap.
                                    if (newDSMap.containsKey(sOrderLineKey)) {
                                        YFCElement elemSerLines = elemWO.getChildElement("WorkOrderServiceLines", true);
                                        YFCElement elemSerLine = elemSerLines.createChild("WorkOrderServiceLine");
                                        elemSerLine.setAttribute("Action", "Create");
                                        elemSerLine.createChild("OrderLine").setAttribute("OrderLineKey", (String) transLineIdMap.get(newDSMap.get(sOrderLineKey)));
                                    }
                                } else {
                                    // Lines that are not PROD, such as PS, are added as service
                                    // lines by their own OrderLineKey.
                                    YFCElement elemSerLines = elemWO.getChildElement("WorkOrderServiceLines", true);
                                    YFCElement elemSerLine = elemSerLines.createChild("WorkOrderServiceLine");
                                    elemSerLine.setAttribute("Action", "Create");
                                    elemSerLine.createChild("OrderLine").setAttribute("OrderLineKey", sOrderLineKey);
                                }
                                tempModifyCreateWOMap.put(sWOKeyTemp, elemWO);
                            } else {
                                // First line moving into this existing work order: a new
                                // modifyWorkOrder input keyed by the target work order key.
                                YFCElement elemWO = YFCDocument.createDocument("WorkOrder").getDocumentElement();
                                elemWO.setAttribute("WorkOrderKey", sWOKeyTemp);
                                if (YFCObject.equals("PROD", sItemGroupCode)) {
                                    YFCElement elemProdLines = elemWO.createChild("WorkOrderProdDeliveries");
                                    YFCElement elemProdLine = elemProdLines.createChild("WorkOrderProdDelivery");
                                    elemProdLine.setAttribute("Action", "Create");
                                    elemProdLine.createChild("OrderLine").setAttribute("OrderLineKey", sOrderLineKey);
                                    // Same two-step lookup as above; the product delivery and its
                                    // new DS service line go into the same work order.
                                    if (newDSMap.containsKey(sOrderLineKey)) {
                                        YFCElement elemSerLines = elemWO
                                                .createChild("WorkOrderServiceLines");
                                        YFCElement elemSerLine = elemSerLines.createChild("WorkOrderServiceLine");
                                        elemSerLine.setAttribute("Action", "Create");
                                        elemSerLine.createChild("OrderLine").setAttribute(
                                                        "OrderLineKey", (String) transLineIdMap.get(newDSMap.get(sOrderLineKey)));
                                    }
                                } else {
                                    YFCElement elemSerLines = elemWO.createChild("WorkOrderServiceLines");
                                    YFCElement elemSerLine = elemSerLines.createChild("WorkOrderServiceLine");
                                    elemSerLine.setAttribute("Action", "Create");
                                    elemSerLine.createChild("OrderLine").setAttribute("OrderLineKey", sOrderLineKey);
                                }
                                tempModifyCreateWOMap.put(sWOKeyTemp, elemWO);
                            }
                        }
                    }
                }
            }
        }

        // invoke multi api for modifying work orders & creating additional
        // work orders

        YFCDocument docMulti = YFCDocument.createDocument("MultiApi");
        // These modifyWorkOrder entries go into docMulti before the createWorkOrder entries
        // appended below, so within the call every modify precedes every create.
        Iterator it1 = tempModifyCreateWOMap.keySet().iterator();
        while (it1.hasNext()) {
            String sWOKey = (String) it1.next();
            YFCElement elemWO = (YFCElement) tempModifyCreateWOMap.get(sWOKey);
            YFCElement elemTemp = docMulti.getDocumentElement().createChild(
                    "API");
            elemTemp.setAttribute("Name", "modifyWorkOrder");
            YFCElement elemTemp1 = elemTemp.createChild("Input");
            elemTemp1.importNode(elemWO);
        }
        // Creating Additional Work Orders for lines which move to a group
        // that has no current work order, or to a current group whose
        // work order status starts with '1600'

        Map tempCreateWOMap = new HashMap();
        // Third pass: moved non-DS lines are gathered into new work orders keyed by
        // NewWorkOrderGroup, so every line sharing a new group lands in one createWorkOrder input.
        for (int k = 0; k < nl.getLength(); k++) {
            YFCElement tempElem = (YFCElement) nl.item(k);
            String sOrderLineKey = tempElem.getAttribute("OrderLineKey");
            String sNewWOGroup = tempElem.getAttribute("NewWorkOrderGroup");
            String sLineNo = tempElem.getAttribute("LineNo");
            String sItemGroupCode = tempElem.getAttribute("ItemGroupCode");

            if (!YFCObject.equals(sItemGroupCode, "DS")) {
                if (!YFCObject.equals(tempElem.getAttribute("NewWorkOrderGroup"),
                        tempElem.getAttribute("CurrentWorkOrderGroup"))) {
                    // A new group that no line currently belongs to has no work order to add to,
                    // so one is created.
                    if (!currentWorkOrderGroupList.contains( tempElem.getAttribute("NewWorkOrderGroup"))) {
                        //Scenario 1: Moving line to a group with no existing work order
                        if (tempCreateWOMap.containsKey(sNewWOGroup)) {
                            YFCElement elemWO = (YFCElement) tempCreateWOMap
                                    .get(sNewWOGroup);

                            // This pass splits on PS against everything else, unlike the PROD test
                            // above, so any non-DS, non-PS code is added as a product delivery.
                            if (YFCObject.equals("PS", sItemGroupCode)) {
                                YFCElement elemSerLines = elemWO
                                        .getChildElement("WorkOrderServiceLines", true);
                                YFCElement elemSerLine = elemSerLines
                                        .createChild("WorkOrderServiceLine");
                                elemSerLine.createChild("OrderLine")
                                        .setAttribute("OrderLineKey", sOrderLineKey);
                            } else {
                                YFCElement elemProdLines = elemWO
                                        .getChildElement("WorkOrderProdDeliveries",
                                                true);
                                YFCElement elemProdLine = elemProdLines
                                        .createChild("WorkOrderProdDelivery");
                                 elemProdLine.createChild("OrderLine")
                                        .setAttribute("OrderLineKey", sOrderLineKey);
                                // A moved product that received a new DS line also gets that line
                                // as a service line of the same new work order.
                                if (newDSMap.containsKey(sOrderLineKey)) {
                                    YFCElement elemSerLines = elemWO
                                            .getChildElement("WorkOrderServiceLines",
                                                    true);
                                    YFCElement elemSerLine = elemSerLines
                                            .createChild("WorkOrderServiceLine");
                                    elemSerLine.createChild("OrderLine")
                                            .setAttribute(
                                                    "OrderLineKey",
                                                    (String) transLineIdMap
                                                            .get(newDSMap
                                                                    .get(sOrderLineKey)));
                                }
                            }
                            tempCreateWOMap.put(sNewWOGroup, elemWO);
                        } else {
                            YFCElement createWOElem = YFCDocument
                                    .createDocument("WorkOrder")
                                    .getDocumentElement();
                            // A new work order is tied to the order and enterprise read from the
                            // input root; unlike the modify inputs, its rows carry no Action
                            // attribute.
                            createWOElem.setAttribute("EnterpriseCode", sEnterpriseCode);
                            createWOElem.createChild("Order").setAttribute("OrderHeaderKey", sOrderHeaderKey);
                            if (YFCObject.equals("PS", sItemGroupCode)) {
                                YFCElement elemSerLines = createWOElem
                                        .createChild("WorkOrderServiceLines");
                                YFCElement elemSerLine = elemSerLines
                                        .createChild("WorkOrderServiceLine");
                                elemSerLine.createChild("OrderLine")
                                        .setAttribute("OrderLineKey", sOrderLineKey);
                            } else {
                                YFCElement elemProdLines = createWOElem
                                        .createChild("WorkOrderProdDeliveries");
                                YFCElement elemProdLine = elemProdLines
                                        .createChild("WorkOrderProdDelivery");
                                elemProdLine.createChild("OrderLine")
                                        .setAttribute("OrderLineKey", sOrderLineKey);
                                if (newDSMap.containsKey(sOrderLineKey)) {
                                    YFCElement elemSerLines = createWOElem
                                            .createChild("WorkOrderServiceLines");
                                    YFCElement elemSerLine = elemSerLines
                                            .createChild("WorkOrderServiceLine");
                                    elemSerLine
                                            .createChild("OrderLine")
                                            .setAttribute(
                                                    "OrderLineKey",
                                                    (String) transLineIdMap
                                                            .get(newDSMap
                                                                    .get(sOrderLineKey)));
                                }
                            }
                            tempCreateWOMap.put(sNewWOGroup, createWOElem);
                        }
                    } else {
                        //Scenario 2: Moving line to an existing group whose work order status starts with 1600
                        String sWOKeyTemp = (String) currentGroupWOMap.get(tempElem.getAttribute("NewWorkOrderGroup"));
                        // Only a work order whose status starts with 1600 triggers a new one;
                        // other statuses were handled by the modify pass, so a given line is
                        // handled by exactly one of the two.
                        if(getWOStatus(env, sWOKeyTemp).startsWith("1600")) {
                            // Scenario 1 and Scenario 2 share tempCreateWOMap, but a group is
                            // either in currentWorkOrderGroupList or not, so one group only ever
                            // takes one of the two branches.
                            YFCElement createWOElem = tempCreateWOMap.containsKey(sNewWOGroup)
                                    ? (YFCElement) tempCreateWOMap.get(sNewWOGroup)
                                    : YFCDocument
                                    .createDocument("WorkOrder")
                                    .getDocumentElement();
                            createWOElem.setAttribute("EnterpriseCode", sEnterpriseCode);
                            // getChildElement with true reuses the Order child when the element
                            // already exists, so repeated lines of this group do not add a second
                            // Order.
                            createWOElem.getChildElement("Order", true).setAttribute("OrderHeaderKey", sOrderHeaderKey);
                            if (YFCObject.equals("PS", sItemGroupCode)) {
                                YFCElement elemSerLines = createWOElem
                                        .getChildElement("WorkOrderServiceLines", true);
                                YFCElement elemSerLine = elemSerLines
                                        .createChild("WorkOrderServiceLine");
                                elemSerLine.createChild("OrderLine")
                                        .setAttribute("OrderLineKey", sOrderLineKey);
                            } else {
                                YFCElement elemProdLines = createWOElem
                                        .getChildElement("WorkOrderProdDeliveries", true);
                                YFCElement elemProdLine = elemProdLines
                                        .createChild("WorkOrderProdDelivery");
                                elemProdLine.createChild("OrderLine")
                                        .setAttribute("OrderLineKey", sOrderLineKey);
                                if (newDSMap.containsKey(sOrderLineKey)) {
                                    YFCElement elemSerLines = createWOElem
                                            .getChildElement("WorkOrderServiceLines", true);
                                    YFCElement elemSerLine = elemSerLines
                                            .createChild("WorkOrderServiceLine");
                                    elemSerLine
                                            .createChild("OrderLine")
                                            .setAttribute(
                                                    "OrderLineKey",
                                                    (String) transLineIdMap
                                                            .get(newDSMap
                                                                    .get(sOrderLineKey)));
                                }
                            }
                            tempCreateWOMap.put(sNewWOGroup, createWOElem);
                        }
                    }
                }
            }

        }
        // Each collected group becomes one createWorkOrder entry after the modifyWorkOrder
        // entries; the group name is only the map key and is not sent.
        Iterator it2 = tempCreateWOMap.keySet().iterator();
        while (it2.hasNext()) {
            String sWOGroup = (String) it2.next();
            YFCElement elemWO = (YFCElement) tempCreateWOMap.get(sWOGroup);
            YFCElement elemTemp = docMulti.getDocumentElement().createChild(
                    "API");
            elemTemp.setAttribute("Name", "createWorkOrder");
            YFCElement elemTemp1 = elemTemp.createChild("Input");
            elemTemp1.importNode(elemWO);
        }

        //invoking multi api (modifyWorkOrder and createWorkOrder)
         cat
                 .beginTimer("TIMER TRACE :: multi API (modifyWorkOrder and createWorkOrder) Call");
         // Modifies and creates are sent together in this one multiApi call, after changeOrder has
         // supplied the DS line keys they reference.
         YFCDocument workOrderOutDoc = YCDFoundationBridge.getInstance()
                 .multiApi(env, docMulti);
         cat
                 .endTimer("TIMER TRACE :: multi API (modifyWorkOrder and createWorkOrder) Call");

        if (cat.isDebugEnabled()) {
            if (docMulti != null)
                cat.debug("Input to multiApi (modifyWorkOrder and createWorkOrder) Call: " + docMulti.getString());
            if (workOrderOutDoc != null)
                cat.debug("Output From multiApi (modifyWorkOrder and createWorkOrder) Call: " + workOrderOutDoc.getString());
        }
        // A fixed ApiSuccess document is returned; the outputs of the three calls are only logged,
        // not passed back.
        return YFCDocument.createDocument("ApiSuccess");

    }

    /**
     * Builds a WorkOrder element holding only the key and asks the VAS cache to load that work
     * order; env must be a YFSContext, as the casts require.
     */
    private String getWOStatus(YFSEnvironment env, String sWOKey) {
        YFCElement elemChkWOStatus = YFCDocument.createDocument("WorkOrder")
                .getDocumentElement();
        elemChkWOStatus.setAttribute("WorkOrderKey", sWOKey);
        YFS_Work_Order oWorkOrder = VASFactory.getInstance().getCache(
                (YFSContext) env).getWorkOrder((YFSContext) env,
                elemChkWOStatus, true);

        // Callers test this status with startsWith on 1600 to choose between adding to the
        // existing work order and creating a new one.
        return oWorkOrder.getStatus();
    }

}
