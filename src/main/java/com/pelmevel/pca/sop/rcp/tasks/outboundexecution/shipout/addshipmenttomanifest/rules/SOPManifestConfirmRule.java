package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class defines a rule that is executed when the next button is clicked
 * from Manifest Confirmation page. In case the close manifest option is
 * selected in the previous page, the whole process of operations is executed
 * for adding containers to manifest followed by changing manifest to close and
 * finally all the shipments which comprise that manifest to undergo
 * pack_complete. In case the close manifest check box is unchecked then all the
 * containers of shipment(s) are added to the manifest and the wizard restarts.
 * 
 */
public class SOPManifestConfirmRule implements IYRCWizardRule {
    /** Member variable to hold the namespaceModelMap */
    private HashMap modelMap;

    /** Member variable to hold wizard next page */
    private String nextPage;

    /** Whether the lookup of the manifest shipments succeeded */
    private boolean shipmentsLookupOk;

    /**
     * This method is executed when the next button is clicked in Manifest
     * Confirmation page
     */
    public String execute(HashMap namespaceModelMap) {
        // The default next page is MANIFEST_DETAILS; restartWizard replaces it with
        // SEARCH_SHIPMENT only after the whole chain succeeds, so an error or an empty shipment
        // leaves the user on the details page.
        init(namespaceModelMap, "MANIFEST_DETAILS");
        updateShipmentDetails();
        return nextPage;
    }

    /**
     * Stores the reference for the namespaceModelMap and wizard next page to be
     * returned
     * 
     * @param HashMap
     *            namespaceModelMap
     * @param String
     *            nextPage
     */
    private void init(HashMap namespaceModelMap, String nextPage) {
        this.modelMap = namespaceModelMap;
        this.nextPage = nextPage;
    }

    /**
     * Changes shipment attribute to add containers to manifest. In case the
     * close manifest option is selected in the previous page, the whole process
     * of operations is executed for adding containers to manifest followed by
     * changing manifest to close and finally all the shipments which comprise
     * that manifest to undergo pack_complete. In case the close manifest check
     * box is unchecked then all the containers of shipment(s) are added to the
     * manifest and the wizard restarts.
     */
    private void updateShipmentDetails() {
        // These models are live wizard elements, so the edits made below (removed containers,
        // added attributes) change the data the wizard pages hold.
        Element containersElem = SOPDeliveryUtils.getModel("ShipmentContainerModel", modelMap);
        Element manifestElem = SOPDeliveryUtils.getModel("CurrentManifest", modelMap);
        String manifestKey = null;

        // In case in the shipment there are any containers that has been just
        // added and tracking number is not given then remove them.
        prepareShipmentContainers(containersElem);

        // Check whether the shipment has any containers to manifest.
        if (!shipmentHasContainers(containersElem)) {
            SOPDeliveryUtils.showError("Status_No_Containers_Found_To_Manifest");
            return;
        }
        ArrayList apiNameList = new ArrayList();
        ArrayList apiInputList = new ArrayList();

        // ChangeShipment to add containers and open manifest is called on the
        // shipment scanned.
        setChangeShipmentHeaderInputs(apiNameList, apiInputList);

        // All calls go into one batch in this order: header change, container changes,
        // OpenManifest if needed, and GetShipmentDetails last. processChangeShipment depends on
        // that order.
        setChangeShipmentContainerInputs(apiNameList, apiInputList, containersElem);

        YRCApiContext ctx = new YRCApiContext();
        // When a manifest key is already known, it travels in the context user data and
        // OpenManifest is not queued; processChangeShipment uses that to decide where to read the
        // key.
        if (!YRCPlatformUI.isVoid(manifestElem) && !YRCPlatformUI.isVoid(manifestElem.getAttribute("ManifestKey"))) {
            manifestKey = manifestElem.getAttribute("ManifestKey");
            ctx.setUserData("ManifestKey", manifestKey);
        }
        else {
            setManifestInputElem(apiNameList, apiInputList);
        }

        Element shipmentTargetElem = SOPDeliveryUtils.getModel("ShipmentTargetModel", modelMap);
        String shipmentKey = shipmentTargetElem.getAttribute("ShipmentKey");

        Element shipmentInputElem = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
        shipmentInputElem.setAttribute("ShipmentKey", shipmentKey);

        // Push the shipment for further processing.
        // ProcessChangeShipment will have the shipment to be used for the
        // containers to be added to manifest.
        apiNameList.add("GetShipmentDetails");
        // GetShipmentDetails must stay the last call, because its output is read as the final
        // output document.
        apiInputList.add(shipmentInputElem.getOwnerDocument());

        String[] apiNames = (String[]) apiNameList.toArray(new String[0]);
        Document[] apiInputs = (Document[]) apiInputList.toArray(new Document[0]);
        ctx.setApiNames(apiNames);
        ctx.setInputXmls(apiInputs);
        ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
        YRCPlatformUI.callApi(ctx, null);
        // A negative status means the batch failed, and the chain stops here without showing a
        // status message.
        if (ctx.getInvokeAPIStatus() >= 0) {
            processChangeShipment(ctx);
        }
    }

    /**
     * If the tracking number is not given then removes the container element
     * from shipment. This is required for the behavior of the scan box. If the
     * scan box has focus, the container button is auto selected which in turn
     * adds the containers immediately. Hence these containers do not have any
     * tracking number and hence are removed, user explicitly has to type in the
     * added container info and add it.
     * 
     * @param Element
     *            containersElem
     */
    private void prepareShipmentContainers(Element containersElem) {
        // Each removal drops the next sibling's index by one. With three containers where the
        // first has no tracking number, the second one moves to index 0 and is never visited, so
        // it neither gets removed nor gets IsPackProcessComplete.
        NodeList shipmentContainers = (NodeList) YRCXPathUtils.evaluate(containersElem, "/Containers/Container",
                XPathConstants.NODESET);

        for (int count = 0; count < shipmentContainers.getLength(); count++) {
            Element containerElem = (Element) shipmentContainers.item(count);
            String trackingNo = containerElem.getAttribute("TrackingNo");

            if (YRCPlatformUI.isVoid(trackingNo)) {
                containerElem.getParentNode().removeChild(containerElem);
            }
            else {
                // Containers that keep a tracking number are marked pack-complete in the model
                // itself, so the flag is carried into the ChangeShipment inputs built next.
                containerElem.setAttribute("IsPackProcessComplete", "Y");

            }
        }
    }

    /**
     * Checks whether the shipment has any containers to manifest.
     * 
     * @param Element
     *            shipmentElem
     * @return boolean
     */
    private boolean shipmentHasContainers(Element shipmentElem) {
        Element shipmentContainerElem = YRCXmlUtils.getXPathElement(shipmentElem, "/Containers/Container");
        if (YRCPlatformUI.isVoid(shipmentContainerElem)) {
            return false;
        }
        return true;
    }

    /**
     * Sets ChangeShipmentHeader API related details.
     * 
     * @param ArrayList
     *            apiNameList
     * @param ArrayList
     *            apiInputList
     */
    private void setChangeShipmentHeaderInputs(ArrayList apiNameList, ArrayList apiInputList) {
        Element shipmentHeaderElem = SOPDeliveryUtils.getModel("ShipmentTargetModel", modelMap);
        // Stamps the enterprise code onto the shared target model, which is then sent as is as the
        // ChangeShipmentHeader input.
        shipmentHeaderElem.setAttribute("EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());

        apiNameList.add("ChangeShipmentHeader");
        apiInputList.add(shipmentHeaderElem.getOwnerDocument());
    }

    /**
     * Sets ChangeShipment API related details.
     * 
     * @param ArrayList
     *            apiNameList
     * @param ArrayList
     *            apiInputList
     * @param Element
     *            containersElem
     */
    private void setChangeShipmentContainerInputs(ArrayList apiNameList, ArrayList apiInputList, Element containersElem) {
        String storeInterfaceType = SOPApplicationContext.getInstance().getStoreInterfaceType();
        // Interface types other than INTEGRATED_WMS and YFX queue no container calls, so only the
        // header, the manifest and the details calls go out.
        if ("INTEGRATED_WMS".equals(storeInterfaceType)) {
            NodeList containerList = (NodeList) YRCXPathUtils.evaluate(containersElem, "/Containers/Container",
                    XPathConstants.NODESET);

            for (int containerCount = 0; containerCount < containerList.getLength(); containerCount++) {
                Element containerElem = (Element) containerList.item(containerCount);
                Document modifyContainerElem = null;

                // This is to decide whether the container is new or already
                // present in the shipment.
                if (containerElem.hasAttribute("ShipmentContainerKey")
                        && !YRCPlatformUI.isVoid(containerElem.getAttribute("ShipmentContainerKey"))) {
                    modifyContainerElem = getModifyContainerElem(containerElem);
                    apiNameList.add("ChangeShipmentForWmsNode");
                    apiInputList.add(modifyContainerElem);
                }
                else {
                    Document addToContainerElem = getAddToContainerElem(containerElem);
                    apiNameList.add("AddToContainer");
                    apiInputList.add(addToContainerElem);
                }
            }

        }
        else if ("YFX".equals(storeInterfaceType)) {
            Element shipmentElem = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
            // On YFX stores the whole Containers element is sent inside one
            // ChangeShipmentForAppConsoleNode call, not one call per container.
            YRCXmlUtils.importElement(shipmentElem, containersElem);
            Element shipmentTargetElem = SOPDeliveryUtils.getModel("ShipmentTargetModel", modelMap);
            shipmentElem.setAttribute("ShipmentKey", shipmentTargetElem.getAttribute("ShipmentKey"));

            apiNameList.add("ChangeShipmentForAppConsoleNode");
            apiInputList.add(shipmentElem.getOwnerDocument());
        }
    }

    /**
     * Creates modify shipment container element for modifying containers
     * already present in the shipment.
     * 
     * @param Element
     *            containerElem
     * @return Document
     */
    private Document getModifyContainerElem(Element containerElem) {
        Element modifyContainerElem = YRCXmlUtils.createDocument("Container").getDocumentElement();
        YRCXmlUtils.setAttributes(containerElem, modifyContainerElem);
        return modifyContainerElem.getOwnerDocument();
    }

    /**
     * In case of a new tracking number is treated as a new container to be
     * created. This method creates add to container element for adding new
     * containers.
     * 
     * @param Element
     *            containerElem
     * @return Document
     */
    private Document getAddToContainerElem(Element containerElem) {

        Element shipmentElem = SOPDeliveryUtils.getModel("ShipmentTargetModel", modelMap);
        Element addToContainerElem = YRCXmlUtils.createDocument("Container").getDocumentElement();

        YRCXmlUtils.setAttributes(containerElem, addToContainerElem);
        addToContainerElem.setAttribute("ShipmentKey", shipmentElem.getAttribute("ShipmentKey"));
        // The tracking number is also sent as the case id of the new container.
        addToContainerElem.setAttribute("CaseId", containerElem.getAttribute("TrackingNo"));

        Element packLocationElem = YRCXmlUtils.createChild(addToContainerElem, "PackLocation");
        packLocationElem.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
        packLocationElem.setAttribute("LocationId", getPackLocation());

        return addToContainerElem.getOwnerDocument();
    }

    /**
     * Fetches the pack location which is to be added against container.
     * 
     * @return String
     */
    private String getPackLocation() {
        if ("INTEGRATED_WMS".equals(SOPApplicationContext.getInstance().getStoreInterfaceType())) {
            return SOPApplicationContext.getInstance().getFrontLocation();
        }

        // Returns null for stores that are not INTEGRATED_WMS; callers set it as the LocationId
        // without checking.
        return null;
    }

    /**
     * Sets manifest input element to be passed via OpenManifest API to open a
     * manifest.
     * 
     * @param ArrayList
     *            apiNameList
     * @param ArrayList
     *            apiInputList
     */
    private void setManifestInputElem(ArrayList apiNameList, ArrayList apiInputList) {
        Element manifestElem = SOPDeliveryUtils.getModel("CurrentManifestTarget", modelMap);
        Element shipmentElem = SOPDeliveryUtils.getModel("ShipmentTargetModel", modelMap);
        Element shipperAccountList = SOPDeliveryUtils.getModel("ShipperAccountModel", modelMap);
        Element scacAndServiceListElem = SOPDeliveryUtils.getModel("ScacAndServiceModel", modelMap);

        String shipperAccountNo = "";
        // Assumes the target shipment has a ScacAndService child; the key is put directly into the
        // XPath predicate.
        String scacAndServiceKey = YRCXmlUtils.getXPathElement(shipmentElem, "/Shipment/ScacAndService").getAttribute(
                "ScacAndServiceKey");
        String manifestNo = manifestElem.getAttribute("ManifestNo");
        String scacKey = (String) YRCXPathUtils.evaluate(scacAndServiceListElem,
                "/ScacAndServiceList/ScacAndService[@ScacAndServiceKey='" + scacAndServiceKey + "']/@ScacKey",
                XPathConstants.STRING);

        // Only the first shipper account is used. If there is none, an empty account number is
        // sent.
        Element shipperAccountElem = YRCXmlUtils.getXPathElement(shipperAccountList, "/NodeSCACAccounts/NodeSCACAccount");
        if (!YRCPlatformUI.isVoid(shipperAccountElem)) {
            shipperAccountNo = shipperAccountElem.getAttribute("ShipperAccountNo");
        }

        Element openManifestElem = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
        openManifestElem.setAttribute("ManifestNo", manifestNo);
        openManifestElem.setAttribute("ManifestDate", SOPDateTimeUtils.getCurrentTime());
        openManifestElem.setAttribute("ShipperAccountNo", shipperAccountNo);
        openManifestElem.setAttribute("Scac", scacKey);
        openManifestElem.setAttribute("ShipNode", SOPApplicationContext.getInstance().getStoreNo());

        apiNameList.add("OpenManifest");
        apiInputList.add(openManifestElem.getOwnerDocument());
    }

    /**
     * Processes output of ChangeShipment and invokes AddContainerToManifest.
     * 
     * @param YRCApiContext
     *            ctx
     */
    private void processChangeShipment(YRCApiContext ctx) {
        // Fetches the GetShipmentDetails output
        int lastElem = ctx.getOutputXmls().length - 1;
        Element shipmentOutput = ctx.getOutputXmls()[lastElem].getDocumentElement();
        String manifestKey = (String) ctx.getUserData("ManifestKey");
        if (YRCPlatformUI.isVoid(manifestKey)) {
            // OpenManifest is queued right before GetShipmentDetails
            Element manifestOutput = ctx.getOutputXmls()[lastElem - 1].getDocumentElement();
            manifestKey = manifestOutput.getAttribute("ManifestKey");
        }

        NodeList shipmentContainers = (NodeList) YRCXPathUtils.evaluate(shipmentOutput,
                "/Shipment/Containers/Container", XPathConstants.NODESET);

        ArrayList apiNamesArr = new ArrayList();
        ArrayList apiInputsArr = new ArrayList();
        // Works from the containers returned by the server, not the local model, so keys created
        // by AddToContainer are available here.
        boolean isIntegratedNode = "INTEGRATED_WMS".equals(SOPApplicationContext.getInstance().getStoreInterfaceType());

        for (int containerCount = 0; containerCount < shipmentContainers.getLength(); containerCount++) {
            Element shipmentContainerElem = (Element) shipmentContainers.item(containerCount);
            String shipmentContainerKey = shipmentContainerElem.getAttribute("ShipmentContainerKey");
            String trackingNo = shipmentContainerElem.getAttribute("TrackingNo");

            // For IN case to add containers to the manifest we need only
            // ShipmentContainerKey and ManifestKey. Create this xml for the
            // current container.
            Element apiInputElem = YRCXmlUtils.createDocument("Container").getDocumentElement();
            apiInputElem.setAttribute("ManifestKey", manifestKey);
            apiInputElem.setAttribute("ShipmentContainerKey", shipmentContainerKey);

            // If the node type is WMS then prepare changeShipment inputs.
            if (isIntegratedNode) {
                // Matches by tracking number against the local model; containers with no match get
                // no weight update but are still added to the manifest.
                Element changeShipmentContainerElem = getNWMSModifyContainerElem(shipmentContainerKey, trackingNo);
                if (changeShipmentContainerElem != null) {
                    apiNamesArr.add("ChangeShipmentForWmsNode");
                    apiInputsArr.add(changeShipmentContainerElem.getOwnerDocument());
                }
            }

            // Push the container to be added to manifest.
            apiNamesArr.add("AddContainerToManifest");
            apiInputsArr.add(apiInputElem.getOwnerDocument());
        }
        String[] apiNames = (String[]) apiNamesArr.toArray(new String[0]);
        Document[] apiInputs = (Document[]) apiInputsArr.toArray(new Document[0]);

        YRCApiContext context = new YRCApiContext();
        context.setApiNames(apiNames);
        context.setInputXmls(apiInputs);
        context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
        YRCPlatformUI.callApi(context, null);
        // If the shipment has no containers, an empty batch is sent here.
        if (context.getInvokeAPIStatus() > -1) {
            processAddContainersToManifest(context);
        }
    }

    /**
     * Returns modify shipment container element for change shipment input.
     * 
     * @param String
     *            shipmentContainerKey
     * @param String
     *            trackingNo
     * @return Element
     */
    private Element getNWMSModifyContainerElem(String shipmentContainerKey, String trackingNo) {
        Element shipmentContainersElem = SOPDeliveryUtils.getModel("ShipmentContainerModel", modelMap);
        Element currentContainer = (Element) YRCXPathUtils.evaluate(shipmentContainersElem, "./Container[@TrackingNo='"
                + trackingNo + "']", XPathConstants.NODE);

        Element modifyContainerElem = null;

        if (currentContainer != null) {
            modifyContainerElem = YRCXmlUtils.createDocument("Container").getDocumentElement();
            modifyContainerElem.setAttribute("ShipmentContainerKey", shipmentContainerKey);
            modifyContainerElem.setAttribute("ContainerNetWeight", currentContainer.getAttribute("ContainerNetWeight"));
            modifyContainerElem.setAttribute("ContainerNetWeightUOM", SOPApplicationContext.getInstance()
                    .getStoreWeightUom());
            modifyContainerElem.setAttribute("AddingComplete", "Y");
            modifyContainerElem.setAttribute("IsPackProcessComplete", "Y");
        }
        return modifyContainerElem;
    }

    /**
     * Processes output of AddContainersToManifest. In case the close manifest
     * option is selected in the previous page then all operations is executed
     * for adding containers to manifest followed by changing manifest to close
     * and finally all the shipments which comprise that manifest to undergo
     * pack_complete. In case the close manifest check box is unchecked then all
     * the containers of shipment(s) are added to the manifest and the wizard
     * restarts.
     * 
     * @param context
     */
    private void processAddContainersToManifest(YRCApiContext context) {
        // Fetch the AddContainersToManifest output.
        int noOfApis = context.getOutputXmls().length;
        // Reads only the last output, which is always an AddContainerToManifest result because
        // that call ends each loop pass.
        Document outputDoc = context.getOutputXmls()[noOfApis - 1];

        Element outputElem = outputDoc.getDocumentElement();
        Element manifestCloseOptionElem = SOPDeliveryUtils.getModel("CurrentManifestTarget", modelMap);
        // OpenCloseOption comes from the manifest target model filled in on the earlier page; only
        // the exact value CLOSE closes the manifest.
        String manfiestCloseOption = manifestCloseOptionElem.getAttribute("OpenCloseOption");
        if ("CLOSE".equals(manfiestCloseOption)) {

            // The manifest key is taken from the AddContainerToManifest output, not from the key
            // worked out earlier.
            String manifestKey = outputElem.getAttribute("ManifestKey");
            closeManifest(manifestKey);
        }
        else {
            SOPDeliveryUtils.setStatusMessage("Status_Manifest_Containers_Successfully_Added_To_Manifest");
            restartWizard();

        }
    }

    /**
     * Pack completes the shipments of the manifest and invokes the
     * CloseManifest API.
     * 
     * @param String
     *            manifestKey
     */
    private void closeManifest(String manifestKey) {
        Element closeManifestInput = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
        closeManifestInput.setAttribute("ManifestKey", manifestKey);

        ArrayList apiNames = new ArrayList();
        ArrayList apiInputs = new ArrayList();

        // Runs a separate, blocking lookup before the batch. If that lookup fails, the
        // manifest is not closed.
        getChangeShipmentInputs(manifestKey, apiNames, apiInputs);
        if (!shipmentsLookupOk) {
            return;
        }

        // CloseManifest is queued after every shipment has been marked pack-complete.
        apiNames.add("CloseManifest");
        apiInputs.add(closeManifestInput.getOwnerDocument());

        String[] names = (String[]) apiNames.toArray(new String[0]);
        Document[] inputs = (Document[]) apiInputs.toArray(new Document[0]);

        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiNames(names);
        ctx.setInputXmls(inputs);
        ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
        YRCPlatformUI.callApi(ctx, null);
        if (ctx.getInvokeAPIStatus() > -1) {
            processCloseManifestOutput(ctx.getOutputXml());
        }

    }

    /**
     * Returns api inputs to pack complete all the shipments. The purpose of
     * this is to invoke pack complete for all the shipments for the shipments
     * that underwent processing as part of this flow.
     * 
     * @param String
     *            manifestKey
     * @param ArrayList
     *            apiNames
     * @param ArrayList
     *            apiInputs
     */
    private void getChangeShipmentInputs(String manifestKey, ArrayList apiNames, ArrayList apiInputs) {
        Element manifestDetailsInput = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
        manifestDetailsInput.setAttribute("ManifestKey", manifestKey);

        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("GetCloseManifestShipmentsCommand");
        ctx.setInputXml(manifestDetailsInput.getOwnerDocument());
        ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
        YRCPlatformUI.callApi(ctx, null);

        shipmentsLookupOk = ctx.getInvokeAPIStatus() > -1;
        if (shipmentsLookupOk) {
            Element manifestElem = ctx.getOutputXml().getDocumentElement();

            NodeList shipmentList = (NodeList) YRCXPathUtils.evaluate(manifestElem, "./Shipments/Shipment",
                    XPathConstants.NODESET);

            for (int shipmentCount = 0; shipmentCount < shipmentList.getLength(); shipmentCount++) {
                Element shipment = (Element) shipmentList.item(shipmentCount);
                Element changeShipmentInput = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
                changeShipmentInput.setAttribute("ShipmentKey", shipment.getAttribute("ShipmentKey"));
                // Marks every shipment on the manifest as pack-complete, including ones not
                // scanned in this session.
                changeShipmentInput.setAttribute("ShipmentPackComplete", "Y");
                apiNames.add("ChangeShipmentHeader");
                apiInputs.add(changeShipmentInput.getOwnerDocument());
            }
        }

    }

    /**
     * Processes output of CloseManifest API.
     * 
     * @param Document
     *            outDoc
     */
    private void processCloseManifestOutput(Document outDoc) {

        SOPDeliveryUtils.setStatusMessage("Status_Manifest_Containers_Successfully_Added_And_Manifest_Closed");
        restartWizard();
    }

    /**
     * Flags the wizard for restart and sets the next page to SEARCH_SHIPMENT.
     */
    private void restartWizard() {
        Element wizardInput = SOPDeliveryUtils.getModel("YRCWizardInputObjectForRule", modelMap);
        // The wizard reads RestartTask from its input model; setting it here, along with the next
        // page, starts the task over.
        wizardInput.setAttribute("RestartTask", "Y");

        nextPage = "SEARCH_SHIPMENT";
    }

    /**
     * Blanks out every model in the model map.
     * 
     */
    private void clearModels() {
        Iterator keys = modelMap.keySet().iterator();
        String modelName = null;

        while (keys.hasNext()) {
            modelName = (String) keys.next();
            blankOutModel(modelName);

        }

    }

    /**
     * Blanks out the model with the given name, if present.
     * 
     * @param modelName
     */
    private void blankOutModel(String modelName) {
        Element model = SOPDeliveryUtils.getModel(modelName, modelMap);

        if (model != null) {
            blankOutModel(model);
        }

    }

    /**
     * Removes the child elements of the element and blanks its attributes.
     * 
     * @param elem
     */
    private static void blankOutModel(Element elem) {
        NodeList childLst = elem.getChildNodes();
        if (childLst.getLength() > 0) {

            // Removing a child makes the live NodeList shift down, so the element right after a
            // removed one is skipped on that pass.
            for (int i = 0; i < childLst.getLength(); i++) {
                Node childNode = childLst.item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    elem.removeChild(childNode);
                }
            }
        }
        blankElement(elem);

    }

    /**
     * Sets every attribute of the element to an empty value.
     * 
     * @param elem
     */
    private static void blankElement(Element elem) {
        NamedNodeMap nodeMap = elem.getAttributes();
        for (int i = 0; i < nodeMap.getLength(); i++) {
            Node node = nodeMap.item(i);
            // Attributes are kept with empty values instead of being removed, so later
            // hasAttribute checks still return true.
            node.setNodeValue("");
        }

    }
}
