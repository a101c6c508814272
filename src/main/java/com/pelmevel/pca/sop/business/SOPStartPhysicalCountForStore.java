package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 * Orchestrates the start of a physical count for one store: it validates the input, refuses to run
 * if a count is already on, starts the count, then creates and releases a single count request.
 */
public class SOPStartPhysicalCountForStore extends SOPAPIBase {

    private String API_NAME = "startPhysicalCountForStore";
    private String DEFAULT_TEMPLATE = "startPhysicalCountForStore";

    public SOPStartPhysicalCountForStore() {
        super();
    }

    /**
     * This method starts the physical count for the given store node, then creates a count request for the user
     * defined count sheet numbers and releases it. The user needs to pass the ship node to start the physical count and the
     * start and end count sheet numbers to create the count request.
     * @param oEnv - YFSEnvironment object
     * @param inDoc
     *            <p/>
     *            The XML input should be in the following format: <StartPhysicalCountForStore Node="2" StartCountSheetNo=""
     *            EndCountSheetNo="" RequestType="" TaskGenerationLevel="" TaskGranularity="" TransactionId="">
     *            </StartPhysicalCountForStore>
     * @return the input document
     * @throws IllegalArgumentException
     * @throws RemoteException
     * @throws YFSException
     */
    public Document startPhysicalCountForStore(YFSEnvironment oEnv, Document inDoc) throws IllegalArgumentException, RemoteException,
            YFSException {
        // Must run first, because the store number read here from the root "Node" attribute is
        // used by every later call.
        init(oEnv, inDoc);
        // Validation throws before any state changes, so a bad input or a count already in
        // progress leaves the node untouched.
        validateInputXML(YFCDocument.getDocumentFor(inDoc));
        startPhysicalCount();
        // Reads RequestType, the sheet numbers and the task attributes from the original root
        // element. Blank values are passed through as they are.
        createCount(YFCDocument.getDocumentFor(inDoc).getDocumentElement());
        return inDoc;

    }

    /**
     * Initializes with System Environment and StoreNo for processing ahead
     * 
     * @param env
     * @param inDoc
     */
    protected void init(YFSEnvironment env, Document inDoc) {
        // init reads the root element before validateInputXML checks it, so a document with no
        // root element fails here instead of raising YFS10363.
        oEnv = env;
        setStoreNo(inDoc.getDocumentElement().getAttribute("Node"));
    }

    /**
     * Validates the inputDoc and makes sure no physical count is already running for the node
     * 
     * @throws IllegalArgumentException
     * @throws RemoteException
     * @throws YFSException
     */
    private void validateInputXML(YFCDocument inDoc) throws IllegalArgumentException, YFSException, RemoteException {

        YFCElement root = inDoc.getDocumentElement();
        YFCException exception = null;

        if (YFCObject.isVoid(root)) {
            exception = new YFCException("YFS10363");
            exception.setAttribute("Given root Node", "Null");
            throw exception;
        }

        if (!root.getTagName().equals("StartPhysicalCountForStore")) {
            exception = new YFCException("YFS10363");
            exception.setAttribute("Expected Root Node", "StartPhysicalCountForStore");
            throw exception;
        }
        if (YFCObject.isVoid(root.getAttribute("Node"))) {
            exception = new YFCException("YFS10363");
            exception.setAttribute("Expected Attribute", "Node");
            throw exception;
        }
        YFCDocument inDocForPhysicalCount = YFCDocument.createDocument("PhysicalCount");
        inDocForPhysicalCount.getDocumentElement().setAttribute("Node", getStoreNo());
        YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "getPhysicalCountStatus", inDocForPhysicalCount);
        // The status check makes the start step exclusive per node; a second request while
        // IsPhysicalCountOn is true is rejected with YFS10318.
        if (outDoc.getDocumentElement().getBooleanAttribute("IsPhysicalCountOn")) {
            exception = new YFCException("YFS10318");
            exception.setAttribute("Physical Count Started ", "Node");
            throw exception;
        }

    }

    /**
     * This methods starts the cycle for the given store node
     */
    private void startPhysicalCount() {
        YFCDocument inDocForPhysicalCount = YFCDocument.createDocument("PhysicalCount");
        inDocForPhysicalCount.getDocumentElement().setAttribute("Node", getStoreNo());
        PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "startPhysicalCount", inDocForPhysicalCount);
    }

    /**
     * This method creates the count request and releases it right away.
     * 
     * @return the output of releaseCountRequest
     */
    private YFCDocument createCount(YFCElement startPhysicalCount) {

        YFCDocument inDocForCreateCountRequest = YFCDocument.createDocument("CreateCountRequest");
        YFCElement createCountRequest = inDocForCreateCountRequest.getDocumentElement();
        createCountRequest.setAttribute("Node", getStoreNo());
        // The document type is fixed, so every count request made here uses "3001" whatever the
        // input says.
        createCountRequest.setAttribute("DocumentType", "3001");
        createCountRequest.setAttribute("RequestType", startPhysicalCount.getAttribute("RequestType"));
        // The input uses "CountSheetNo" while the request uses "Countsheet"; the attribute names
        // differ in case on each side and must stay as written.
        createCountRequest.setAttribute("StartCountsheetNo", startPhysicalCount.getAttribute("StartCountSheetNo"));
        createCountRequest.setAttribute("EndCountsheetNo", startPhysicalCount.getAttribute("EndCountSheetNo"));
        YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "createCountRequest", inDocForCreateCountRequest);
        YFCDocument inDocForReleaseCountRequest = YFCDocument.createDocument("ReleaseCountRequest");
        YFCElement releaseCountRequest = inDocForReleaseCountRequest.getDocumentElement();
        // Release depends on the key returned by createCountRequest, so the two calls must stay in
        // this order.
        releaseCountRequest.setAttribute("CountRequestKey", outDoc.getDocumentElement().getAttribute("CountRequestKey"));
        releaseCountRequest.setAttribute("TaskGranularity", startPhysicalCount.getAttribute("TaskGranularity"));
        releaseCountRequest.setAttribute("TransactionId", startPhysicalCount.getAttribute("TransactionId"));
        releaseCountRequest.setAttribute("TaskGenerationLevel", startPhysicalCount.getAttribute("TaskGenerationLevel"));
        releaseCountRequest.setAttribute("Node", getStoreNo());
        // The output template is set just before the release call so that it shapes only the
        // releaseCountRequest output.
        setTemplate("releaseCountRequest");
        outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "releaseCountRequest", inDocForReleaseCountRequest);
        return outDoc;
    }

    /**
     * Sets the template for the API specified the name
     * 
     * @param apiName
     */
    private void setTemplate(String apiName) {
        Document docTemplate = null;
        // A template configured under this API's name wins; otherwise the default template name is
        // used.
        if ((docTemplate = getTemplate(API_NAME)) != null) {
            setTemplate(apiName, docTemplate);
        } else {
            setTemplate(apiName, DEFAULT_TEMPLATE);
        }
    }

}
