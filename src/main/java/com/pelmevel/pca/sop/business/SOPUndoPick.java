package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 * API implements Undo Pick at shipment level. This procedure is responsible for undoing the pick of units in back room. You can undo
 * the pick of units and reset the back room picked quantity to zero.
 */
public class SOPUndoPick extends SOPAPIBase {

    /**
     * Instances keep per-call state such as the environment and store number, so one instance
     * should serve one call at a time.
     */
    private String DEFAULT_TEMPLATE = "undoPick";
    private String API_NAME = "undoPick";
    private String API_CHANGE_SHIPMENT_STATUS = "changeShipmentStatus";

    /**
     * @param oEnv
     *            Environment Object
     * @param inDoc
     *            Input Document
     *            <p/>
     *            This is the handler for API call UndoPick. This procedure is responsible for undoing the pick of units in back
     *            Room. It resets the "BackroomPickedQuantity" of every shipment line to Zero and then changes the shipment status.
     *            <p/>
     *            The XML input should be in the following format: <UndoPick> <Shipment TransactionId = "UNDO_BACKROOM_PICK"
     *            ShipmentKey="" [ShipNode="", SellerOrganizationCode="" and ShipmentNo=""] /> </UndoPick>
     * @return Doc
     * @throws IllegalArgumentException
     * @throws RemoteException
     * @throws YFSException
     */
    public Document undoBackroomPick(YFSEnvironment oEnv, Document inDoc) throws IllegalArgumentException, RemoteException, YFSException {

        // init also installs the changeShipmentStatus template, which updateShipmentStatus relies
        // on later.
        init(oEnv, inDoc);
        validateInputXML(YFCDocument.getDocumentFor(inDoc));
        YFCElement root = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
        YFCElement shipment = root.getChildElement("Shipment");
        // setShipmentKey may fill ShipmentKey on the input element itself, and resetPickedQuantity
        // and updateShipmentStatus both read that key afterwards.
        setShipmentKey(shipment);
        // Picked quantities are reset before the status change. If a line update throws, the
        // status is not changed, but lines already reset stay at zero.
        resetPickedQuantity(shipment);

        // Update Shipment Status
        return updateShipmentStatus(shipment);
    }

    /**
     * Reset picked Quantity for shipment lines
     * 
     * @param _elemShipment
     * @throws RemoteException
     */
    private void resetPickedQuantity(YFCElement _elemShipment) throws YFSException, RemoteException {

        // fetch the shipment line keys
        YFCNodeList shipmentLineList = getShipmenetLineKeys(_elemShipment.getAttribute("ShipmentKey"));
        // An empty Shipment template keeps each changeShipment response minimal, since the
        // responses are ignored.
        setTemplate("changeShipment", YFCDocument.createDocument("Shipment").getDocument());
        YFCElement shipmentLine = null;
        // The loop makes one changeShipment call per line. A shipment with no lines skips the loop
        // and goes straight to the status change.
        for (int i = 0; i < shipmentLineList.getLength(); i++) {
            shipmentLine = (YFCElement) shipmentLineList.item(i);
            resetPickedQuantity(_elemShipment.getAttribute("ShipmentKey"), shipmentLine.getAttribute("ShipmentLineKey"));
        }

    }

    /**
     * This method resets the picked quantity
     * 
     * @param shipmentkey
     * @param shipmentLineKey
     */
    private void resetPickedQuantity(String shipmentkey, String shipmentLineKey) {

        YFCDocument inDoc = YFCDocument.createDocument("Shipment");
        inDoc.getDocumentElement().setAttribute("ShipmentKey", shipmentkey);
        YFCElement shipmentLine = inDoc.getDocumentElement().createChild("ShipmentLines").createChild("ShipmentLine");
        shipmentLine.setAttribute("ShipmentLineKey", shipmentLineKey);
        // Zero is written outright rather than subtracted, so repeating the undo is harmless for
        // the quantity.
        shipmentLine.setDoubleAttribute("BackroomPickedQuantity", 0.0);
        PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "changeShipment", inDoc);
    }

    /**
     * @param shipmentKey
     * @return Returns the ShipmentLine elements of the shipment
     */
    private YFCNodeList getShipmenetLineKeys(String shipmentKey) {
        YFCDocument inDoc = YFCDocument.createDocument("ShipmentLine");
        inDoc.getDocumentElement().setAttribute("ShipmentKey", shipmentKey);
        YFCDocument tempDoc = YFCDocument.createDocument("ShipmentLines");
        YFCElement shipmentline = tempDoc.getDocumentElement().createChild("ShipmentLine");
        // An empty ShipmentLineKey in the template limits the list output to the keys the loop
        // needs.
        shipmentline.setAttribute("ShipmentLineKey", "");
        setTemplate("getShipmentLineList", tempDoc.getDocument());
        YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "getShipmentLineList", inDoc);
        return outDoc.getDocumentElement().getChildNodes();
    }

    /**
     * Changes Shipment Status with user defined Transaction
     * 
     * @param _elemShipment
     * @return
     * @throws RemoteException
     */
    private Document updateShipmentStatus(YFCElement _elemShipment) throws YFSException, RemoteException {
        YFCDocument inDoc = YFCDocument.createDocument();
        // Imports a deep copy so the shipment element, including TransactionId and the resolved
        // ShipmentKey, becomes the root of a new document.
        inDoc.appendChild(inDoc.importNode(_elemShipment, true));

        YFCDocument doc = PCASOPFoundationBridge.getInstance().changeShipmentStatus((YFSContext) oEnv, inDoc.getDocumentElement(), true);
        
        return doc.getDocument();

    }

    /**
     * Returns user defined Transaction.
     * 
     * @return
     */
    protected String getTransactionIDForBackroom() {
        return "UNDO_BACKROOM_PICK";
    }

    /**
     * returns the event id
     * 
     * @return
     */
    protected String getEventID() {
        return "ON_SUCCESS";
    }

    /**
     * Initialization
     */
    protected void init(YFSEnvironment env, Document inDoc) {
        oEnv = env;
        if (!YFCObject.isVoid(inDoc)) {
            YFCElement elemSearch = YFCDocument.getDocumentFor(inDoc).getDocumentElement().getChildElement("Shipment");
            // When there is no Shipment child, the store number becomes an empty string;
            // validateInputXML then rejects the input.
            setStoreNo((!YFCObject.isVoid(elemSearch)) ? elemSearch.getAttribute("ShipNode") : "");

            Document docTemplate = null;
            if ((docTemplate = getTemplate(API_NAME)) != null) {
                setTemplate(API_CHANGE_SHIPMENT_STATUS, docTemplate);
            } else {
                setTemplate(API_CHANGE_SHIPMENT_STATUS, DEFAULT_TEMPLATE);
            }
        }

    }

    /**
     * Validating Input XML
     * 
     * @throws RemoteException
     */
    public void validateInputXML(YFCDocument inDoc) throws IllegalArgumentException, YFSException, RemoteException {

        YFCElement elemShipment = null;
        YFCException ex = null;

        // A null document and a wrong root tag both fail with YFS10363. The given tag is added
        // only when a document exists.
        if (YFCObject.isVoid(inDoc) || !inDoc.getDocumentElement().getTagName().equals("UndoPick")) {
            ex = new YFCException("YFS10363");
            ex.setAttribute("Expected Root Node", "UndoPick");
            if (!YFCObject.isVoid(inDoc))
                ex.setAttribute("Given root Node", inDoc.getDocumentElement().getTagName());
            throw ex;

        }

        if (YFCObject.isVoid(elemShipment = inDoc.getDocumentElement().getChildElement("Shipment"))) {
            ex = new YFCException("YFS10363");
            ex.setAttribute("Expected Child Node", "Shipment");
            throw ex;
        }

        // TransactionId is required here even though getTransactionIDForBackroom supplies a fixed
        // value.
        if (empty(elemShipment, "TransactionId")) {
            ex = new YFCException("YFS10363");
            ex.setAttribute("Expected Attribute", "TransactionId");
            throw ex;
        }

    }

    /**
     * If the ShipmentKey attribute is empty, will call getShipmentKey to find the shipmentkey and set on the input element.
     * 
     * @param elemShipment
     */
    public void setShipmentKey(YFCElement elemShipment) throws YFSException, RemoteException {
        if (!empty(elemShipment, "ShipmentKey"))
            return;

        // Without a key, all three of ShipmentNo, ShipNode and SellerOrganizationCode are needed
        // to look the shipment up; a partial set is rejected as a missing ShipmentKey.
        if (!empty(elemShipment, "ShipmentNo") && !empty(elemShipment, "ShipNode") && !empty(elemShipment, "SellerOrganizationCode"))
            getShipmentKey(elemShipment);
        else {
            YFCException ex = new YFCException("YFS10363");
            ex.setAttribute("Expected Attribute", "ShipmentKey");
            throw ex;

        }
    }

    /**
     * Finds shipment by calling getShipmentDetails and sets its key on the incoming element
     * 
     * @param _elemShipment
     * @throws RemoteException
     */
    private void getShipmentKey(YFCElement _elemShipment) throws YFSException, RemoteException {
        YFCDocument inDoc = YFCDocument.createDocument("Shipment");
        YFCElement elemShipment = inDoc.getDocumentElement();
        elemShipment.setAttribute("ShipmentNo", _elemShipment.getAttribute("ShipmentNo"));
        elemShipment.setAttribute("ShipNode", _elemShipment.getAttribute("ShipNode"));
        elemShipment.setAttribute("SellerOrganizationCode", _elemShipment.getAttribute("SellerOrganizationCode"));

        setTemplateForShipmentDetails(oEnv);

        YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "getShipmentDetails", inDoc);
        // This changes the caller's input element in place. If the lookup returns no key, the
        // attribute is set blank.
        _elemShipment.setAttribute("ShipmentKey", outDoc.getDocumentElement().getAttribute("ShipmentKey"));
    }

    /**
     * Utility to check whether given attribute's value in the element is void
     * 
     * @param elem
     * @param attr
     * @return
     */
    private boolean empty(YFCElement elem, String attr) {
        String value = elem.getAttribute(attr);
        // isVoid treats null and the empty string alike, so a missing attribute and a blank one
        // both count as empty.
        if (YFCObject.isVoid(value))
            return true;

        return false;
    }

    /**
     * Sets ShipmentDetails template to the environment - yfsEnvironment
     * 
     * @param env
     */
    private void setTemplateForShipmentDetails(YFSEnvironment env) {
        YFCElement elemShipmentTemplate = YFCDocument.createDocument("Shipment").getDocumentElement();
        elemShipmentTemplate.setAttribute("ShipmentKey", "");
        // The template is set directly on the environment and asks only for ShipmentKey, the one
        // value read back.
        env.setApiTemplate("getShipmentDetails", elemShipmentTemplate.getOwnerDocument().getDocument());
    }
}
