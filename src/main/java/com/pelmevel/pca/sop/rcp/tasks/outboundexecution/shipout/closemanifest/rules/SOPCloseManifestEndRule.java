/*
 * Closes the manifest picked in the Close Manifest wizard and always sends the wizard back to the
 * CLOSE_MANIFEST page. execute stores the model map first, because closeManifest and
 * getChangeShipmentInputs read models through the modelMap field. The key comes from the
 * SelectedManifestForCloseOperation model. Each shipment of that manifest listed in the
 * OpenManifestList model gets a ChangeShipment input marking it pack complete. A CloseManifest
 * input follows, and all inputs go out in one API call, in that order. The closed status message
 * is set only when the call reports a status above -1.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class acts as end rule for Close Manifest
 * wizard. It returns to the CLOSE_MANIFEST page.
 */
public class SOPCloseManifestEndRule implements IYRCWizardRule {

    /**
     * Page id that execute returns; it reaches nextPage only through init, so the result never
     * depends on whether the close succeeded.
     */
    private static String PREVIOUS_PAGE = "CLOSE_MANIFEST";
    private HashMap modelMap;
    private String nextPage;

    /*
     * (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCWizardRule#execute(java.util.HashMap)
     */
    public String execute(HashMap namespaceModelMap) {

        // init has to come first: closeManifest reads modelMap, which is null until init sets it.
        init(namespaceModelMap, PREVIOUS_PAGE);
        // Call Close Manifest API & its sub sequent API's
        closeManifest();

        return nextPage;
    }

    /**
     * Call Close Manifest API & its sub sequent API's
     */
    private void closeManifest() {
        Element closeManifestModel = SOPDeliveryUtils.getModel("SelectedManifestForCloseOperation", modelMap);
        // Stays null when the selection model is absent, which routes control to the
        // select-a-manifest message below.
        String manifestKey = null;

        // Read the key of the selected manifest
        if (closeManifestModel != null) {
            manifestKey = closeManifestModel.getAttribute("SelectedManifest");
        }

        // With a void key no API is called at all; the user only gets a status message asking for
        // a manifest.
        if (!YRCPlatformUI.isVoid(manifestKey)) {
            Element closeManifestInput = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
            closeManifestInput.setAttribute("ManifestKey", manifestKey);

            // apiNames and apiInputs are parallel lists: entry i of one names the API that takes
            // entry i of the other.
            ArrayList apiNames = new ArrayList();
            ArrayList apiInputs = new ArrayList();

            // Shipment updates are queued before CloseManifest. For a manifest with two shipments
            // the names become ChangeShipment, ChangeShipment, CloseManifest.
            getChangeShipmentInputs(manifestKey, apiNames, apiInputs);
            apiNames.add("CloseManifest");
            apiInputs.add(closeManifestInput.getOwnerDocument());

            // toArray keeps list order, so the name and input arrays stay aligned index by index.
            String[] names = (String[]) apiNames.toArray(new String[0]);
            Document[] inputs = (Document[]) apiInputs.toArray(new Document[0]);

            YRCApiContext ctx = new YRCApiContext();
            ctx.setApiNames(names);
            ctx.setInputXmls(inputs);
            ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.wizards.SOPCloseManifestWizard");
            YRCPlatformUI.callApi(ctx, null);

            // A status of -1 or below skips the success message, and no other message is set here.
            if (ctx.getInvokeAPIStatus() > -1) {
                processCloseManifestOutput(ctx.getOutputXml());
            }
        } else {
            SOPDeliveryUtils.setStatusMessage("Status_Select_A_Manifest");

        }
    }

    /**
     * @param manifestKey
     * @param apiNames
     * @param apiInputs
     */
    private void getChangeShipmentInputs(String manifestKey, ArrayList apiNames, ArrayList apiInputs) {
        Element manifestList = SOPDeliveryUtils.getModel("OpenManifestList", modelMap);
        // Selects only the Shipment elements under the Manifest whose ManifestKey equals the
        // selected key. When none match, the loop adds nothing and only CloseManifest is sent.
        NodeList shipmentList = (NodeList) YRCXPathUtils.evaluate(manifestList, "/Manifests/Manifest[@ManifestKey='" + manifestKey + "']/Shipments/Shipment",
                XPathConstants.NODESET);

        for (int shipmentCount = 0; shipmentCount < shipmentList.getLength(); shipmentCount++) {
            Element shipment = (Element) shipmentList.item(shipmentCount);

            // Each shipment gets its own input document, so every ChangeShipment call carries a
            // single ShipmentKey.
            Element changeShipmentInput = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
            changeShipmentInput.setAttribute("ShipmentKey", shipment.getAttribute("ShipmentKey"));
            changeShipmentInput.setAttribute("ShipmentPackComplete", "Y");

            apiNames.add("ChangeShipment");
            apiInputs.add(changeShipmentInput.getOwnerDocument());
        }
    }

    /**
     * Process the response after the close manifest call
     *
     * @param outDoc
     */
    private void processCloseManifestOutput(Document outDoc) {
        outDoc.getDocumentElement();

        SOPDeliveryUtils.setStatusMessage("Status_Manifest_Closed");
    }

    /**
     * This method initializes the internal fields of the class
     * 
     * @param namespaceModelMap
     * @param nextPage
     */
    private void init(HashMap namespaceModelMap, String nextPage) {
        this.modelMap = namespaceModelMap;

        this.nextPage = nextPage;
    }
}
