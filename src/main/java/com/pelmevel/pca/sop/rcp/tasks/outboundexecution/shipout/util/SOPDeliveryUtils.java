package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.wizards.SOPCloseManifestWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.wizards.SOPCloseManifestWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.xml.xpath.XPathConstants;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SOPDeliveryUtils {
    public static final String APINames = "APINames";
    public static final String APIDocs = "APIDocs";

    /**
     * This method determines if there are any set attributes in the input Object XML.
     * @param shipmentListInputObj
     * @return boolean which is true if there is an attribute, false otherwise.
     */
    public static boolean doesElementHaveAnyAttrs(Object shipmentListInputObj) {
        // A null input counts as having no attributes. Children are searched depth first only
        // after the element's own attributes show nothing, and the search stops at the first
        // non-void value.
        boolean attrFound = false;
        if (shipmentListInputObj != null) {
            Element shipmentListInputElem = (Element) shipmentListInputObj;
            attrFound = doesElementHaveAttr(shipmentListInputElem);
            if (!attrFound) {
                // The cast assumes every child returned is an Element.
                Iterator itr = YRCXmlUtils.getChildren(shipmentListInputElem);
                while (itr.hasNext()) {
                    Element child = (Element) itr.next();
                    attrFound = doesElementHaveAnyAttrs(child);
                    if (attrFound) {
                        break;
                    }
                }
            }
        }
        return attrFound;
    }

    /**
     * This method determines if there are any set attributes on a given Element Object.
     * @param targetElem
     * @return boolean which is true if there is an attribute, false otherwise.
     */
    public static boolean doesElementHaveAttr(Element targetElem) {
        boolean attrFound = false;
        String attr = null;
        String value = null;
        // Only attributes with a non-void value count. An element whose attributes are all empty
        // returns false.
        Iterator itr = getAttributes(targetElem).keySet().iterator();
        while (itr.hasNext()) {
            attr = (String) itr.next();
            value = targetElem.getAttribute(attr);
            if (!YRCPlatformUI.isVoid(value)) {
                attrFound = true;
                break;
            }
        }
        return attrFound;
    }

    /**
     * This method returns a map of all the attributes set on an Element
     * @param target
     * @return map of attributes
     */
    public static Map getAttributes(Element target) {
        Map map = new java.util.HashMap();
        getAttributes(map, target);
        // The returned map is read-only. Use the two-argument overload to fill a map you own.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Puts the name and value of every attribute of the target into the map.
     * @param map
     * @param target
     */
    public static void getAttributes(Map map, Element target) {
        NamedNodeMap nnmap = target.getAttributes();
        // Only Element nodes are expected. The null check guards node types that have no attribute
        // map.
        if (nnmap == null)
            return;
        for (int i = 0; i < nnmap.getLength(); i++) {
            Node n = nnmap.item(i);
            map.put(n.getNodeName(), n.getNodeValue());
        }
    }

    /**
     * This method takes a model and decides if it is blank
     *
     * @param objModel
     * @return
     */
    public static boolean isModelBlank(Object objModel) {
        boolean isModelBlank = false;
        if (objModel == null) {
            isModelBlank = true;
        } else {
            Element model = (Element) objModel;
            NamedNodeMap attributeMap = model.getAttributes();
            // An element with attributes that are all empty is not considered blank here, unlike
            // doesElementHaveAttr. Child elements are ignored.
            if (attributeMap.getLength() == 0) {
                isModelBlank = true;
            }
        }
        return isModelBlank;
    }

    /**
     * This method takes a model name and decides if it is blank
     *
     * @param modelName
     * @return
     */
    public static boolean isModelBlank(String modelName, HashMap namespaceModelMap) {
        return SOPDeliveryUtils.isModelBlank(namespaceModelMap.get(modelName));
    }

    /**
     * Returns the model stored under the given name, or null if there is none.
     * @param modelName
     * @param namespaceModelMap
     * @return Element
     */
    public static Element getModel(String modelName, HashMap namespaceModelMap) {
        Element model = null;
        Object modelObj = namespaceModelMap.get(modelName);
        // A non-Element value stored under the name throws ClassCastException.
        if (modelObj != null) {
            model = (Element) modelObj;
        }
        return model;
    }

    /**
     * This methods sets the model in the namespaceModelMap
     *
     * @param modelName
     * @param modelElem
     * @param namespaceModelMap
     */
    public static void setModel(String modelName, Element modelElem, HashMap namespaceModelMap) {
        // A void name or a null element is ignored silently, so an existing entry is never
        // replaced by null.
        if (!YRCPlatformUI.isVoid(modelName) && modelElem != null)
            namespaceModelMap.put(modelName, modelElem);
    }

    /**
     * Shows the status message on the behavior of the current wizard, if it is one of the ship-out wizards.
     * @param statusMessage
     */
    public static void setStatusMessage(final String statusMessage) {
        // asyncExec lets callers on non-UI threads return at once. The wizard is looked up when
        // the runnable runs, not when it is queued. If the current page is none of the three
        // ship-out wizards, the message is dropped.
        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
            public void run() {
                // The cast happens before any instanceof test, so a current page that is not a
                // YRCWizard throws ClassCastException inside the runnable.
                YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
                if (wizard instanceof SOPCreateLoadWizard) {
                    SOPCreateLoadWizard currentPage = (SOPCreateLoadWizard) YRCDesktopUI.getCurrentPage();
                    SOPCreateLoadWizardBehavior wizBehavior = currentPage.getMyBehavior();
                    wizBehavior.setStatusMessage(statusMessage);
                } else if (wizard instanceof SOPAddShipmentToManifestWizard) {

                    SOPAddShipmentToManifestWizard currentPage = (SOPAddShipmentToManifestWizard) YRCDesktopUI.getCurrentPage();
                    SOPAddShipmentToManifestWizardBehavior wizBehavior = currentPage
                            .getMyBehavior();
                    wizBehavior.setStatusMessage(statusMessage);
                } else if (wizard instanceof SOPCloseManifestWizard) {

                    SOPCloseManifestWizard currentPage = (SOPCloseManifestWizard) YRCDesktopUI.getCurrentPage();
                    SOPCloseManifestWizardBehavior wizBehavior = currentPage
                            .getMyBehavior();
                    wizBehavior.setStatusMessage(statusMessage);
                }
            }
        });

    }

    /**
     * This method pop ups an error message
     * @param errorMessage
     */
    public static void showError(final String errorMessage) {

        // syncExec blocks the calling thread until the error dialog call has run on the UI thread.
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
            public void run() {
                YRCPlatformUI.showError("ERROR", errorMessage);
            }
        });

    }

    /**
     * This method checks and removes the shipments that have a load associated with it.
     * @param shipmentListElem
     */
    public static void filterShipmentsWithLoad(Element shipmentListElem) {
        int totalNumberOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
        if (totalNumberOfShipments == 0) {
            YRCPlatformUI.trace("filterShipmentsWithLoad:ZERO shipments found. Nothing to filter");
            return;
        }
        // The absolute path starts at the document root, so it matches only when shipmentListElem
        // is the Shipments root of its document. A shipment is treated as loaded when its
        // LoadShipments child reports at least one record.
        NodeList shipmentsWithLoads = (NodeList) YRCXPathUtils.evaluate(shipmentListElem,
                "/Shipments/Shipment/LoadShipments[@TotalNumberOfRecords>=1]", XPathConstants.NODESET);

        int totalNumberOfShipmentsWithLoads = shipmentsWithLoads.getLength();

        // Deletion of the shipments with loads from the existing list of shipments.
        YRCPlatformUI.trace("Total No of Shipments with loads are :" + totalNumberOfShipmentsWithLoads);
        // Every matched LoadShipments element has a Shipment parent, and each one is detached from
        // the list, so the count stored at the end drops by one for each. The XPath result is a
        // node snapshot, so removing nodes during the loop does not shift the items still to be
        // visited.
        for (int shipmentCount = 0; shipmentCount < totalNumberOfShipmentsWithLoads; shipmentCount++) {
            Node loadElem = shipmentsWithLoads.item(shipmentCount);
            Node shipmentWithLoad = loadElem.getParentNode();
            // Shipment with Load, So remove it
            shipmentListElem.removeChild(shipmentWithLoad);
            YRCPlatformUI.trace("Removing shipment***" + YRCXmlUtils.getString((Element) shipmentWithLoad));
            YRCPlatformUI.trace("Shipments After Removal***"
                    + shipmentListElem.getElementsByTagName("Shipment").getLength());
            totalNumberOfShipments--;
        }
        // TotalNumberOfRecords is rewritten from the running count, not recounted. For example, 10
        // shipments with 3 loaded leaves 7.
        YRCXmlUtils.setAttribute(shipmentListElem, "TotalNumberOfRecords", totalNumberOfShipments);
    }

    /**
     * This method checks if the Shipment has a valid status and removes the ones that does not have
     * a valid status to be loaded.
     * @param shipmentListElem
     */
    public static void filterShipmentsWithInvalidStatus(Element shipmentListElem) {
        int totalNumberOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
        if (totalNumberOfShipments == 0) {
            YRCPlatformUI.trace("filterShipmentsWithInvalidStatus:ZERO shipments found. Nothing to filter");
            return;
        }
        // The filter matches Transaction nodes, so a shipment counts only if it has at least one
        // AllowedTransactions/Transaction child. The ModificationType test is reached through the
        // parent path from that Transaction node. It does not let in a shipment that has no
        // Transaction element at all.
        String strEvaluate="./Shipment/AllowedTransactions/Transaction[@BaseTransactionKey='CLOSE_SHIPMENT' or @BaseTransactionKey='CONFIRM_SHIPMENT' or ../../AllowedModifications/Modification/@ModificationType='SHIPMENT_INCLUDE_IN_LOAD' ]";
        NodeList shipmentsWithValidStatus = (NodeList) YRCXPathUtils.evaluate(shipmentListElem,
                strEvaluate,
                XPathConstants.NODESET);

        int totalNumberOfShipmentsWithValidStatus = shipmentsWithValidStatus.getLength();
        // Deletion of the invalid shipments from the existing list of shipments.
        YRCPlatformUI.trace("Total No of Shipments with valid status are :" + totalNumberOfShipmentsWithValidStatus);

        // The keys of valid shipments are stored in a set-like table. A shipment can match through
        // several Transaction nodes, so the key is added only once. Shipments whose ShipmentKey is
        // empty all share the "" key, so they are kept or removed together.
        Hashtable validShipmentsMap = new Hashtable(totalNumberOfShipmentsWithValidStatus);
        for (int shipmentCount = 0; shipmentCount < totalNumberOfShipmentsWithValidStatus; shipmentCount++) {

            // The matched node is a Transaction, so its grandparent is the Shipment that owns it.
            Node transactionsElem = shipmentsWithValidStatus.item(shipmentCount).getParentNode();
            Element shipmentWithValidStatus = (Element) transactionsElem.getParentNode();

            String shipmentKey = shipmentWithValidStatus.getAttribute("ShipmentKey");
            if (!validShipmentsMap.containsKey(shipmentKey)) {
                validShipmentsMap.put(shipmentKey, "");
            }
        }

        NodeList allShipments = shipmentListElem.getElementsByTagName("Shipment");
        String shipmentKey = null;
        Element shipment = null;

        // Delete all the shipments that are not having Valid Status.
        for (int shipmentCount = 0; shipmentCount < allShipments.getLength();) {
            shipment = (Element) allShipments.item(shipmentCount);
            shipmentKey = shipment.getAttribute("ShipmentKey");
            if (!validShipmentsMap.containsKey(shipmentKey)) {
                YRCPlatformUI.trace("Removing shipment with invalid status:\n" + YRCXmlUtils.getString(shipment));
                shipmentListElem.removeChild(shipment);
                totalNumberOfShipments--;
            } else {
                shipmentCount++;
            }
        }
        YRCXmlUtils.setAttribute(shipmentListElem, "TotalNumberOfRecords", totalNumberOfShipments);
    }

    /**
     * This method takes in a bill to customer, bill to address key, to address key and
     * creates an input Document object for a load list query, with the shipment criteria
     * nested under the load.
     * @param billToCustomerId
     * @param billToAddressKey
     * @param toAddressKey
     * @return Input Document for the load list query.
     */
    public static Document getLoadListInputForCustomer(String billToCustomerId, String billToAddressKey,
            String toAddressKey) {
        Element shipmentElem = getShipmentListInputForCustomer(billToCustomerId, billToAddressKey, toAddressKey)
                .getDocumentElement();
        Element loadElem 
                = YRCXmlUtils.createFromString("<Load><LoadShipments><LoadShipment><Shipment /></LoadShipment></LoadShipments></Load>").getDocumentElement();
        Element loadShipmentElem = YRCXmlUtils.getXPathElement(loadElem, "/Load/LoadShipments/LoadShipment/Shipment");
        // All attributes of the shipment list input, including ShipNode, Status and
        // MaximumRecords, become criteria on the nested Shipment.
        YRCXmlUtils.setAttributes(shipmentElem, loadShipmentElem);
        // BolNoQryType is overridden to GT here. The attributes copied from the shipment criteria
        // carry ISNULL, which would exclude every load.
        loadShipmentElem.setAttribute("BolNoQryType", "GT");
        return loadElem.getOwnerDocument();
    }

    /**
     * This method takes in a bill to customer, bill to address key, to address key and
     * creates an input Document object to be passed into the getShipmentList api.
     * @param billToCustomerId
     * @param billToAddressKey
     * @param toAddressKey
     * @return Input Document for getShipmentList call.
     */
    public static Document getShipmentListInputForCustomer(String billToCustomerId, String billToAddressKey,
            String toAddressKey) {

        Element shipmentInputElem = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
        shipmentInputElem.setAttribute("BillToCustomerId", billToCustomerId);
        shipmentInputElem.setAttribute("BillToAddressKey", billToAddressKey);
        shipmentInputElem.setAttribute("ToAddressKey", toAddressKey);
        setBasicShipmentListInputs(shipmentInputElem);
        return shipmentInputElem.getOwnerDocument();
    }

    /**
     * This method sets some basic inputs to the shipmentList api call
     * @param shipmentListInputElem
     */
    public static void setBasicShipmentListInputs(Element shipmentListInputElem) {
        // Setting the current ship node.
        shipmentListInputElem.setAttribute("ShipNode", SOPApplicationContext.getInstance().getStoreNo());
        // The shipment list is limited to shipments at or below status 1400 (LE) that have no BOL
        // number and no manifest number yet.
        shipmentListInputElem.setAttribute("Status", "1400");
        shipmentListInputElem.setAttribute("StatusQryType", "LE");
        shipmentListInputElem.setAttribute("BolNoQryType", "ISNULL");
        shipmentListInputElem.setAttribute("ManifestNoQryType", "ISNULL");
        // 200 is the fallback when the yfs.ui.MaxRecords property is missing or not an integer.
        // Any parse failure is swallowed, so a bad value never stops the query from being built.
        int maxRecords = 200;
        try {
            maxRecords = Integer.parseInt(YRCPlatformUI.getYfsSystemProperty("yfs.ui.MaxRecords"));
        } catch (Exception e) {
        }
        // We will be setting an upper bound on the number of records to be returned.
        // We do not want the document to be too big other wise.
        shipmentListInputElem.setAttribute("MaximumRecords", String.valueOf(maxRecords));
        return;
    }

    /**
     * This method takes in a shipment element and creates an input for createLoad API
     * This input doesn't include the LoadKey.
     *
     * @param shipmentElem
     * @return Element
     */
    public static Element getCreateLoadInputForShipment(Element shipmentElem) {

        Element loadInputElem = getInputForCreateLoad(shipmentElem);
        Element loadShipmentElem = YRCXmlUtils.getXPathElement(loadInputElem, "/Loads/Load/LoadShipments/LoadShipment");
        // Load Information.
        Element loadEle = YRCXmlUtils.getChildElement(loadInputElem, "Load");
        Element eleScacAndService = YRCXmlUtils.createChild(loadEle, "ScacAndService");
        eleScacAndService.setAttribute("ScacAndServiceKey", shipmentElem.getAttribute("ScacAndServiceKey"));

        loadShipmentElem.setAttribute("ShipmentKey", shipmentElem.getAttribute("ShipmentKey"));

        return loadInputElem;
    }

    /**
     * This method takes in all the shipment selected by the user and creates an input for createLoad API
     * This input doesn't include the LoadKey.
     *
     * @param primaryShipment
     * @param secondaryShipments
     * @return Element
     */
    public static Element getCreateLoadInputForShipments(Element primaryShipment, NodeList secondaryShipments) {
        Element loadInputElem = getInputForCreateLoad(primaryShipment);
        Element loadShipmentElem = YRCXmlUtils.getXPathElement(loadInputElem, "/Loads/Load/LoadShipments/LoadShipment");
        Element loadShipmentsElem = (Element) loadShipmentElem.getParentNode();
        String ScacAndServiceKey = primaryShipment.getAttribute("ScacAndServiceKey");

        loadShipmentElem.setAttribute("ShipmentKey", primaryShipment.getAttribute("ShipmentKey"));

        Element secondaryShipment;
        Element newLoadShipmentElem;
        for (int shipmentCount = 0; shipmentCount < secondaryShipments.getLength(); shipmentCount++) {
            secondaryShipment = (Element) secondaryShipments.item(shipmentCount);
            newLoadShipmentElem = YRCXmlUtils.createChild(loadShipmentsElem, "LoadShipment");
            newLoadShipmentElem.setAttribute("ShipmentKey", secondaryShipment.getAttribute("ShipmentKey"));
            // The carrier service is only set on the load when all shipments share it.
            if (!secondaryShipment.getAttribute("ScacAndServiceKey").equals(ScacAndServiceKey)) {
                ScacAndServiceKey = null;
            }
        }
        // A load with mixed carrier services, or with no service on the primary, gets no
        // ScacAndService child at all.
        if (!YRCPlatformUI.isVoid(ScacAndServiceKey)) {
            // Load Information.
            Element loadEle = YRCXmlUtils.getChildElement(loadInputElem, "Load");
            Element eleScacAndService = YRCXmlUtils.createChild(loadEle, "ScacAndService");
            eleScacAndService.setAttribute("ScacAndServiceKey", ScacAndServiceKey);
        }
        return loadInputElem;
    }

    /**
     * This method takes in a shipment element and creates an input for createLoad API
     * This input doesn't include the LoadKey.
     * @param shipmentElem
     * @return
     */
    private static Element getInputForCreateLoad(Element shipmentElem) {
        // Every created load asks for a generated BOL number. The carrier service code is copied
        // from the shipment passed in.
        Element createLoadElem = YRCXmlUtils
                .createFromString(
                        "<Loads><Load Action='Create' GenerateBolNo='Y'><LoadShipments><LoadShipment /></LoadShipments></Load></Loads>")
                .getDocumentElement();
        Element loadInputElem = createLoadElem;

        Element loadElem = YRCXmlUtils.getChildElement(loadInputElem, "Load");
        loadElem.setAttribute("CarrierServiceCode", shipmentElem.getAttribute("CarrierServiceCode"));
        loadElem.setAttribute("EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());

        return loadInputElem;
    }

    /**
     * This method takes in the load the user has selected and the initial shipment to modify an existing load.
     * @param selectedLoad
     * @param primaryShipment
     * @return MergeLoad Input document
     */
    public static Element getMergeLoadInputForShipment(Element selectedLoad, Element primaryShipment) {

        Element loadInputElem = getInputForMergeLoad(selectedLoad);
        Element loadShipmentElem = YRCXmlUtils.getXPathElement(loadInputElem, "/Loads/Load/LoadShipments/LoadShipment");

        loadShipmentElem.setAttribute("ShipmentKey", primaryShipment.getAttribute("ShipmentKey"));
        // Each shipment added to an existing load needs its own Action of Create, while the load
        // itself is marked Modify.
        loadShipmentElem.setAttribute("Action", "Create");

        return loadInputElem;
    }

    /**
     * This method takes in the load the user has selected and the selected shipments to modify an existing load.
     * @param selectedLoad
     * @param primaryShipment
     * @param secondaryShipments
     * @return MergeLoad Input document
     */
    public static Element getMergeLoadInputForShipments(Element selectedLoad, Element primaryShipment,
            NodeList secondaryShipments) {

        Element loadInputElem = getInputForMergeLoad(selectedLoad);
        Element loadShipmentElem = YRCXmlUtils.getXPathElement(loadInputElem, "/Loads/Load/LoadShipments/LoadShipment");
        Element loadShipmentsElem = (Element) loadShipmentElem.getParentNode();

        loadShipmentElem.setAttribute("ShipmentKey", primaryShipment.getAttribute("ShipmentKey"));
        loadShipmentElem.setAttribute("Action", "Create");

        Element secondaryShipment;
        Element newLoadShipmentElem;
        for (int shipmentCount = 0; shipmentCount < secondaryShipments.getLength(); shipmentCount++) {
            secondaryShipment = (Element) secondaryShipments.item(shipmentCount);
            newLoadShipmentElem = YRCXmlUtils.createChild(loadShipmentsElem, "LoadShipment");
            newLoadShipmentElem.setAttribute("ShipmentKey", secondaryShipment.getAttribute("ShipmentKey"));
            newLoadShipmentElem.setAttribute("Action", "Create");
        }

        return loadInputElem;
    }

    /**
     * This method gets a MergeLoad Input document with some basic inputs set
     * @param selectedLoad
     * @return MergeLoad Input document with some basic inputs set
     */
    private static Element getInputForMergeLoad(Element selectedLoad) {

        // IgnoreOrder="Y" is set on the root for the merge call.
        Element loadInputElem = YRCXmlUtils
                .createFromString(
                        "<Loads IgnoreOrder=\"Y\" ><Load Action=\"Modify\"><LoadShipments><LoadShipment /></LoadShipments></Load></Loads>")
                .getDocumentElement();
        Element loadElem = YRCXmlUtils.getChildElement(loadInputElem, "Load");
        loadElem.setAttribute("LoadKey", selectedLoad.getAttribute("LoadKey"));

        return loadInputElem;
    }

    /**
     * Copies the LoadKey of the merged load into the wizard input and shows a status message.
     * @param ctx
     * @param wizardInput
     */
    public static void processMergeLoadForShipmentOutput(YRCApiContext ctx, Element wizardInput) {
        Element outputElem = ctx.getOutputXml().getDocumentElement();
        // The output is expected to hold a Loads/Load element. If it is missing, the next line
        // throws NullPointerException.
        Element outputLoadElem = YRCXmlUtils.getXPathElement(outputElem, "/Loads/Load");

        wizardInput.setAttribute("LoadKey", outputLoadElem.getAttribute("LoadKey"));
        String loadNo = outputLoadElem.getAttribute("LoadNo");
        setStatusMessage(YRCPlatformUI.getFormattedString("Status_Load_Merged_Successfully", new String[] { loadNo }));
    }

    /**
     * Copies the LoadKey of the created load into the wizard input and shows a status message.
     * @param ctx
     * @param wizardInput
     */
    public static void processCreateLoadForShipmentOutput(YRCApiContext ctx, Element wizardInput) {
        Element outputElem = ctx.getOutputXml().getDocumentElement();
        Element outputLoadElem = YRCXmlUtils.getXPathElement(outputElem, "/Loads/Load");

        wizardInput.setAttribute("LoadKey", outputLoadElem.getAttribute("LoadKey"));
        String loadNo = outputLoadElem.getAttribute("LoadNo");
        setStatusMessage(YRCPlatformUI.getFormattedString("Status_Load_Created_Successfully", new String[] { loadNo }));
    }

    /**
     * This method takes in
     *  1. a entityListElem
     *  2. a Xpath for an entity active in the context of entityListElem
     *  3. a Hashtable
     *  4. additional primaryEntity
     *  This method will inspect the active entity/s and generate conversion apiInput for
     *  each of the unique UOM's
     * @param entityListElem
     * @param entityPath
     * @param wizardUniqueUOMs
     * @param primaryEntity
     * @return conversionApiInput - an Hashtable with api NameS and Api Inputs
     */
    public static Hashtable getUOMConversionForEntityListAndEntity(Element entityListElem, String entityPath,
            Hashtable wizardUniqueUOMs, Element primaryEntity) {
        NodeList entityList = null;

        entityList = (NodeList) YRCXPathUtils.evaluate(entityListElem, entityPath, XPathConstants.NODESET);

        Hashtable apiValues = null;

        Hashtable pageUniqueUOMs = new Hashtable();

        //Cycle thru the list of entities
        Element entityElem;
        for (int shipmentCount = 0; shipmentCount < entityList.getLength(); shipmentCount++) {
            entityElem = (Element) entityList.item(shipmentCount);
            // If the UOMs of the shipment are  unique, add them to lists
            updatePageUniqueUOMs(wizardUniqueUOMs, entityElem, pageUniqueUOMs);
        }
        // The primary entity is checked after the list, so its UOMs add nothing if the list
        // already contained them.
        if (primaryEntity != null) {
            updatePageUniqueUOMs(wizardUniqueUOMs, primaryEntity, pageUniqueUOMs);
        }
        // Returns null when every UOM was void or already known to the wizard.
        int noOfUOMs = pageUniqueUOMs.values().size();
        if (noOfUOMs > 0) {
            apiValues = populateAPIValues(pageUniqueUOMs, noOfUOMs);
        }
        return apiValues;
    }

    /**
     * Generates conversion api inputs for the UOMs of the entities at entityPath that are new to the wizard.
     * @param entityListElem
     * @return null if there is no new UOM
     */
    public static Hashtable getUOMConversionInputForEntities(Element entityListElem, String entityPath,
            Hashtable wizardUniqueUOMs) {
        NodeList entityList = null;

        entityList = (NodeList) YRCXPathUtils.evaluate(entityListElem, entityPath, XPathConstants.NODESET);

        Hashtable apiValues = null;

        Hashtable pageUniqueUOMs = new Hashtable();
        //Cycle thru the list of shipments
        for (int entityCount = 0; entityCount < entityList.getLength(); entityCount++) {
            Element entityElem = (Element) entityList.item(entityCount);
            // If the UOMs of the shipment are  unique, add them to lists
            updatePageUniqueUOMs(wizardUniqueUOMs, entityElem, pageUniqueUOMs);
        }
        int noOfUOMs = pageUniqueUOMs.values().size();
        if (noOfUOMs > 0) {
            apiValues = populateAPIValues(pageUniqueUOMs, noOfUOMs);
        }
        return apiValues;
    }

    /**
     * Builds one ConvertUOM api input per UOM, converting to the store's weight or volume UOM.
     * @param pageUniqueUOMs
     * @param noOfUOMs
     * @return Hashtable with the api names and api input documents
     */
    public static Hashtable populateAPIValues(Hashtable pageUniqueUOMs, int noOfUOMs) {
        // The result holds two parallel arrays of equal length under APINames and APIDocs. Index i
        // of the names matches index i of the documents.
        Hashtable apiValues = new Hashtable(2);

        String storeWeightUom = SOPApplicationContext.getInstance().getStoreWeightUom();
        String storeVolumeUom = SOPApplicationContext.getInstance().getStoreVolumeUom();
        // noOfUOMs must equal the size of the table, or the arrays overflow or end up with null
        // tails.
        String apiNames[] = new String[noOfUOMs];
        Document apiInputs[] = new Document[noOfUOMs];

        int uomCount = 0;
        Enumeration uomEnum = pageUniqueUOMs.keys();
        while (uomEnum.hasMoreElements()) {
            String uom = (String) uomEnum.nextElement();
            String uomType = (String) pageUniqueUOMs.get(uom);

            //Create the input for converting the uom
            Element convertUomInputElem = YRCXmlUtils.createDocument("convertUOM").getDocumentElement();

            //FromUOM
            convertUomInputElem.setAttribute("FromUOM", uom);

            //InputValue
            convertUomInputElem.setAttribute("InputValue", "1.00");

            //ToUOM
            if ("WEIGHT_UOM".equals(uomType)) {
                convertUomInputElem.setAttribute("ToUOM", storeWeightUom);
            } else if ("VOLUME_UOM".equals(uomType)) {
                convertUomInputElem.setAttribute("ToUOM", storeVolumeUom);
            }

            //Api Names & Apis
            apiNames[uomCount] = "ConvertUOM";
            apiInputs[uomCount] = convertUomInputElem.getOwnerDocument();
            uomCount++;
        }

        apiValues.put(APINames, apiNames);
        apiValues.put(APIDocs, apiInputs);
        return apiValues;
    }

    /**
     * Adds the weight and volume UOMs of the shipment that the wizard has not seen yet to both tables.
     * @param wizardUniqueUOMs
     * @param primaryShipment
     * @param pageUniqueUOMs
     */
    private static void updatePageUniqueUOMs(Hashtable wizardUniqueUOMs, Element primaryShipment, Hashtable pageUniqueUOMs) {
        String weightUOM = primaryShipment.getAttribute("TotalWeightUOM");
        String volumeUOM = primaryShipment.getAttribute("TotalVolumeUOM");
        // An empty UOM is skipped. wizardUniqueUOMs is updated as well, so a UOM produces a
        // conversion request only the first time the wizard sees it, across all pages.
        if (!YRCPlatformUI.isVoid(weightUOM) && !wizardUniqueUOMs.containsKey(weightUOM)) {
            wizardUniqueUOMs.put(weightUOM, "WEIGHT_UOM");
            pageUniqueUOMs.put(weightUOM, "WEIGHT_UOM");
        }
        // If the same code appears as both a weight and a volume UOM, the weight entry wins and
        // the volume one is skipped.
        if (!YRCPlatformUI.isVoid(volumeUOM) && !wizardUniqueUOMs.containsKey(volumeUOM)) {
            wizardUniqueUOMs.put(volumeUOM, "VOLUME_UOM");
            pageUniqueUOMs.put(volumeUOM, "VOLUME_UOM");
        }
    }

    /**
     * Imports the root element of each conversion output into the UOM conversion list.
     * @param outputXmls
     * @param uomConversionList
     */
    public static void appendToUOMCache(Document[] outputXmls, Element uomConversionList) {
        // Each output root is imported in the order given. convertToStoreUom looks up convertedUOM
        // children by FromUOM, so this list must be the convertedUOMList root.
        for (int uomCount = 0; uomCount < outputXmls.length; uomCount++) {
            YRCXmlUtils.importElement(uomConversionList, outputXmls[uomCount].getDocumentElement());
        }
    }

    /**
    * Converts the quantity to the store UOM using the conversion list cached on the wizard behavior.
    * @param quantity
    * @param fromUom
    * @param pageBehavior
    * @return the converted quantity, or 0 if no conversion is cached for fromUom
    */
    public static double convertToStoreUom(double quantity, String fromUom, YRCWizardPageBehavior pageBehavior) {

        YRCWizardBehavior wizBehavior = pageBehavior.getWizBehavior();
        Element uomConversionList = null;
        if (wizBehavior instanceof SOPCreateLoadWizardBehavior) {
            uomConversionList = ((SOPCreateLoadWizardBehavior) wizBehavior).getUomConversionList();
        }
        else if(wizBehavior instanceof SOPAddShipmentToManifestWizardBehavior){
            uomConversionList = ((SOPAddShipmentToManifestWizardBehavior) wizBehavior).getUomConversionList();
        }

        // The fromUom value is concatenated straight into the XPath, so a UOM containing a single
        // quote breaks the expression. If neither wizard behavior matches, the list is null.
        Element uomConversionElem = (Element) YRCXPathUtils.evaluate(uomConversionList, "/convertedUOMList/convertedUOM[@FromUOM='"
                + fromUom + "']", XPathConstants.NODE);
        // When no conversion is cached for fromUom, 0 is returned instead of the original
        // quantity, so an uncached UOM shows as zero.
        if (!YRCPlatformUI.isVoid(uomConversionElem)) {
            double conversionQuantity = YRCXmlUtils.getDoubleAttribute(uomConversionElem, "OutputValue");
            // OutputValue is the result of converting 1.00 of the UOM (see populateAPIValues), so
            // it acts as a factor. For example, a factor of 0.4536 gives 10 × 0.4536 = 4.536.
            return quantity * conversionQuantity;
        }

        return 0;
    }

    /**
     * Converts the quantity to the store UOM and formats it as a TotalWeight value.
     * @param quantity
     * @param fromUom
     * @param pageBehavior
     * @return
     */
    public static String convertToStoreUom(String quantity, String fromUom, YRCWizardPageBehavior pageBehavior) {
        double dQuantity = getDoubleValueFromString(quantity);
        String postConversionQuantity = String.valueOf(convertToStoreUom(dQuantity, fromUom, pageBehavior));
        // The result is always formatted with the TotalWeight format, including volume quantities.
        return YRCFormatUtils.getFormattedValue("TotalWeight", postConversionQuantity);
    }

    /**
    * Parses the quantity by setting it as an attribute and reading it back as a double.
    * @param quantity
    * @return
    */
    private static double getDoubleValueFromString(String quantity) {
        // Parsing goes through an XML attribute so that YRCXmlUtils' own double conversion rules
        // apply to the string.
        Element doubleElem = YRCXmlUtils.createDocument("Double").getDocumentElement();
        YRCXmlUtils.setAttribute(doubleElem, "DoubleValue", quantity);
        return YRCXmlUtils.getDoubleAttribute(doubleElem, "DoubleValue");

    }

    /**
     * This method takes in a shipment element and returns true if the shipment has the "SHP" DeliveryMethod
     * @param selectedShipmentElem
     * @return
     */
    public static boolean isDeliveryMethodApt(Element selectedShipmentElem) {

        String deliveryMethod = selectedShipmentElem.getAttribute("DeliveryMethod");
        // A missing DeliveryMethod reads as an empty string and returns false.
        if (("SHP").equals(deliveryMethod)) {
            return true;
        }
        return false;
    }

    /**
     * This method closes the current Editor.
     */
    public static void closeCurrentEditor() {

        // syncExec makes sure the part is disposed before this method returns.
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
            public void run() {
                YRCDesktopUI.getCurrentPart().dispose();
            }
        });
    }

    /**
     * This method returns a Element Document with the node information set in the <AddressLine1> attribute
     * @param shipment
     * @return
     */
    public static Element getNodeAddressElement(Element shipment) {
        String receivingNode = YRCXmlUtils.getAttribute(shipment, "ReceivingNode");
        Element nodeAddressElem = YRCXmlUtils.createDocument("ToAddress").getDocumentElement();
        // The receiving node id is placed in AddressLine1 so that the node can be shown where an
        // address is expected.
        YRCXmlUtils.setAttribute(nodeAddressElem, "AddressLine1", receivingNode);
        return nodeAddressElem;
    }

}
