/*
 * Undoes a backroom pick on selected lines of a shipment. It validates an UndoPick request, loads
 * the shipment with its lines, sets the backroom picked quantity of each requested line to zero
 * through changeShipment, and for two specific statuses also calls changeShipmentStatus.
 * undoBackroomPick runs init, validateInputXML, setShipmentKey, resetPickedQuantity and
 * updateShipmentStatus in that order. Instance fields carry state between these steps, so the
 * order matters. Each step also sets API output templates on the environment, and the caller's
 * Shipment element is changed along the way.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Transaction;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;

public class YCDUndoBackRoomPick {

  /**
   * Template name passed to setApiTemplate for changeShipment whenever no configured template is
   * returned, both in init and in resetPickedQuantity.
   */
  private String DEFAULT_TEMPLATE = "undoBackRoomPick";
  /**
   * Name under which configured templates are looked up, both for the changeShipment output and
   * for trimming the final response.
   */
  private String API_NAME = "undoBackRoomPick" ;
  private String API_CHANGE_SHIPMENT = "changeShipment";
  /**
   * Filled from the loaded shipment by setShipmentAttributes. init reads both fields before that
   * happens, so a fresh instance passes the empty initial values, and a reused instance passes
   * whatever the previous request left.
   */
  private String sEnterpriseCode = "";
  private String sDocumentType = "";

  /**
   * Set by init; validateInputXML needs it to look up each requested line, which is why init must
   * run before validation.
   */
  private YFS_Shipment shipment = null;

  /**
   * Returns the changeShipment output, with Status replaced when a status value comes back, then
   * trimmed to the configured undoBackRoomPick template.
   */
  public YFCDocument undoBackroomPick(YFSEnvironment oEnv, YFCDocument inDoc) {
    // Initialize  and validate
    init(oEnv, inDoc);
    // Runs after init because the per-line quantity checks use the shipment record that init
    // stores.
    validateInputXML(oEnv, inDoc);

    YFCDocument outDoc = null;
    YFCElement root = inDoc.getDocumentElement();
    YFCElement shipment = root.getChildElement("Shipment");
    // Loads shipment details including lines, and records enterprise code and document type in the
    // fields.
    YFCDocument shipmentDoc = setShipmentKey(oEnv, shipment);
    if (shipmentDoc != null) {
      // Besides resetting quantities, this copies key, number, node, seller and Status from the
      // stored shipment onto the request's Shipment element, which the status step below reads.
      outDoc = resetPickedQuantity(oEnv, shipment, shipmentDoc);

    // When the stored status is not one that triggers a change, the document returned here is the
    // request document itself, so Status is read from its UndoPick root.
    YFCDocument tempDoc = updateShipmentStatus(oEnv, shipment);
    YFCElement tempElement = tempDoc.getDocumentElement();
    String status = tempElement.getAttribute("Status");
    // A null status leaves the Status from changeShipment in the response.
    if(status!=null)
    {
    	YFCElement eleminoutDoc = outDoc.getDocumentElement();
    	eleminoutDoc.setAttribute("Status", status);
    }
    }
    // Looked up with no enterprise code or document type, unlike the lookup inside
    // resetPickedQuantity.
    YFCDocument docTemplate = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext) oEnv, API_NAME, null, null);
    // Strips from the response whatever the template does not list.
    YCDXMLUtils.removeExtraEntities(outDoc.getDocumentElement(), docTemplate.getDocumentElement());
    return outDoc;
  }

  /**
   * Builds one changeShipment input holding only the stored lines the request names, each with
   * BackroomPickedQuantity 0, and returns the API output.
   */
  private YFCDocument resetPickedQuantity(YFSEnvironment oEnv, YFCElement _elemShipment, YFCDocument shipmentDoc) {
    YFCElement shipmentRoot = shipmentDoc.getDocumentElement();
    // Stored values overwrite what the caller sent, so later steps work with the shipment's real
    // Status.
    _elemShipment.setAttribute("ShipmentKey", shipmentRoot.getAttribute("ShipmentKey"));
    _elemShipment.setAttribute("ShipmentNo", shipmentRoot.getAttribute("ShipmentNo"));
    _elemShipment.setAttribute("ShipNode", shipmentRoot.getAttribute("ShipNode"));
    _elemShipment.setAttribute("SellerOrganizationCode", shipmentRoot.getAttribute("SellerOrganizationCode"));
    _elemShipment.setAttribute("Status", shipmentRoot.getAttribute("Status"));

    // Iterates over lines of the stored shipment, not the request; request lines serve only as a
    // filter.
    YFCNodeList shipmentLineList = getShipmenetLineKeys(shipmentDoc.getDocumentElement());

    YFCDocument inDoc = YFCDocument.createDocument("Shipment");
    inDoc.getDocumentElement().setAttribute("ShipmentKey", _elemShipment.getAttribute("ShipmentKey"));
    YFCElement shipmentLines = inDoc.getDocumentElement().createChild("ShipmentLines");
    YFCElement shipmentLine = null;
    for(int i = 0; i < shipmentLineList.getLength();i++) {
      shipmentLine = (YFCElement)shipmentLineList.item(i);
      String shipmentLineKey = shipmentLine.getAttribute("ShipmentLineKey");
      String shipmentLineNo = shipmentLine.getAttribute("ShipmentLineNo");
      String shipmentSubLineNo = shipmentLine.getAttribute("ShipmentSubLineNo");
      // A stored line with no match in the request is left out of the input entirely.
      boolean thisShipmentLineNeedsUndoPick = isUndoPickNeededForThisShipmentLine(_elemShipment, shipmentLineKey, shipmentLineNo, shipmentSubLineNo);
      if (thisShipmentLineNeedsUndoPick) {
          YFCElement inputShipmentLine = shipmentLines.createChild("ShipmentLine");
          inputShipmentLine.setAttribute("ShipmentLineKey", shipmentLineKey);
          inputShipmentLine.setDoubleAttribute("BackroomPickedQuantity", 0.0);
      }

    }//end of loop

    //call change shipment to move the quantity to 0
    YFCDocument tempDoc = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext) oEnv,API_NAME,shipmentRoot.getAttribute("EnterpriseCode"), shipmentRoot.getAttribute("DocumentType"));
    // This template lookup uses the loaded shipment's enterprise code and document type, and
    // replaces the template init set earlier.
    if (tempDoc != null) {
      oEnv.setApiTemplate(API_CHANGE_SHIPMENT,tempDoc.getDocument());
    } else {
      oEnv.setApiTemplate(API_CHANGE_SHIPMENT, DEFAULT_TEMPLATE);
    }
    return YCDFoundationBridge.getInstance().invokeAPI(oEnv, API_CHANGE_SHIPMENT, inDoc);
  }//end of method

/**
 * This Private method finds the Shipment Line passed as input parameter whether the shpLine is in undo pick list or not
 */

  private boolean isUndoPickNeededForThisShipmentLine(YFCElement shipment, String shipmentLineKey, String shipmentLineNo, String shipmentSubLineNo) {
    // Default result when the request has no ShipmentLines or none of its lines match.
    boolean thisShipmentLineNeedsUndoPick = false;
    YFCElement shipmentLines = shipment.getChildElement("ShipmentLines");
    if (shipmentLines != null) {
      YFCNodeList shipmentLineList = shipmentLines.getElementsByTagName("ShipmentLine");
      Iterator iter = shipmentLineList.iterator();
      while (iter.hasNext()) {
        YFCElement shipmentLine = (YFCElement) iter.next();
        String inputShipmentLineKey = shipmentLine.getAttribute("ShipmentLineKey");
        String inputshipmentLineNo = shipmentLine.getAttribute("ShipmentLineNo");
        String inputshipmentSubLineNo = shipmentLine.getAttribute("ShipmentSubLineNo");
        if (YFCObject.equals(inputShipmentLineKey,shipmentLineKey)
        || (YFCObject.equals(inputshipmentLineNo,shipmentLineNo)
        && YFCObject.equals(inputshipmentSubLineNo,shipmentSubLineNo))) {
          thisShipmentLineNeedsUndoPick = true;
          // The first match ends the search.
          return thisShipmentLineNeedsUndoPick;
        }
      }
    }
    return thisShipmentLineNeedsUndoPick;
  }

  /**
   * Returns null when the element has no ShipmentLines child; otherwise returns every ShipmentLine
   * element beneath it.
   */
  private YFCNodeList getShipmenetLineKeys(YFCElement shipment) {
	YFCNodeList lines=null;
	 YFCElement shipmentlines= shipment.getChildElement("ShipmentLines");
	 if(shipmentlines!=null){
	lines= shipmentlines.getElementsByTagName("ShipmentLine");
	 }
	return lines;
  }

  /**
   * Returns either the changeShipmentStatus output or, when no change is needed, the document that
   * owns the given element.
   */
  private YFCDocument updateShipmentStatus(YFSEnvironment env, YFCElement _elemShipment) {


    setTemplateForChangeShipmentStatus(env);

    YFCDocument inDoc = YFCDocument.createDocument();
    // Deep import, so the status call gets a standalone Shipment root carrying all attributes and
    // children of the request element.
    inDoc.appendChild(inDoc.importNode(_elemShipment, true));

    if(isUpdateShipmentStatusRequired(_elemShipment)) {
      return YCDFoundationBridge.getInstance().changeShipmentStatus((YFSContext) env, inDoc.getDocumentElement(), true);
    } else {
      // The owner document is the caller's request document, whose root is UndoPick rather than
      // Shipment.
      return _elemShipment.getOwnerDocument();
    }
  }


  /**
   * Limits the changeShipmentStatus output to key, status and shipment number, so the caller only
   * reads Status from it.
   */
  private void setTemplateForChangeShipmentStatus(YFSEnvironment env) {
    YFCDocument doctTemp = YFCDocument.createDocument("Shipment");
    YFCElement elemShipmentTemplate = doctTemp.getDocumentElement();
    elemShipmentTemplate.setAttribute("ShipmentKey", "");
    elemShipmentTemplate.setAttribute("Status", "");
    elemShipmentTemplate.setAttribute("ShipmentNo", "");
    env.setApiTemplate("changeShipmentStatus",elemShipmentTemplate.getOwnerDocument().getDocument());
  }

  /**
   * True only when Status equals one of the two listed codes, compared as exact strings.
   */
  private boolean isUpdateShipmentStatusRequired(YFCElement _elemShipment) {
    YFCDocument inDoc = YFCDocument.createDocument();
    inDoc.appendChild(inDoc.importNode(_elemShipment, true));
    String strStatus = inDoc.getDocumentElement().getAttribute("Status");
    if(YFCCommon.equals(strStatus, "1100.70.06.30")) {
      return true;
    } else if(YFCCommon.equals(strStatus, "1100.70.06.50")) {
      return true;
    }
    return false;
  }

  protected String getTransactionIDForBackroom() {
    return "UNDO_BACKROOM_PICK";
  }

  protected String getEventID() {
    return "ON_SUCCESS";
  }

  /**
   * Chooses the changeShipment template and loads the shipment record into the field, throwing
   * YFS10533 with the identifying values when no record is found.
   */
  protected void init(YFSEnvironment env, YFCDocument inDoc) {
    // A void document skips all setup; validateInputXML then rejects it.
    if (!YFCObject.isVoid(inDoc)) {
      YFCDocument docTemplate = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext) env,API_NAME,this.sEnterpriseCode,this.sDocumentType);
      if (docTemplate != null) {
        env.setApiTemplate(API_CHANGE_SHIPMENT, docTemplate.getDocument());
      } else {
        env.setApiTemplate(API_CHANGE_SHIPMENT, DEFAULT_TEMPLATE);
      }
      
      YFCElement elemRoot = inDoc.getDocumentElement().getChildElement("Shipment");
      // The lookup gets key, number, node and seller organization as sent, so either a key or the
      // other three may identify the shipment.
      shipment = YCDFoundationBridge.getInstance().getShipment((YFSContext) env, elemRoot.getAttribute("ShipmentKey"), elemRoot.getAttribute("ShipmentNo"),elemRoot.getAttribute("ShipNode"),elemRoot.getAttribute("SellerOrganizationCode"));

      if (YFCObject.isVoid(shipment)) {
        YFCException ex = new YFCException("YFS10533");
        ex.setAttribute("ShipmentKey", elemRoot.getAttribute("ShipmentKey"));
        ex.setAttribute("ShipmentNo", elemRoot.getAttribute("ShipmentNo"));
        ex.setAttribute("ShipNode", elemRoot.getAttribute("ShipNode"));
        ex.setAttribute("SellerOrganizationCode", elemRoot.getAttribute("SellerOrganizationCode"));
        throw ex;
      }
    }
  }

  /**
   * Checks run in order and the first failure throws: root named UndoPick, a Shipment child, at
   * least one ShipmentLine, a positive picked quantity on each line, then a known TransactionId.
   */
  public void validateInputXML(YFSEnvironment env, YFCDocument inDoc) {
    if (YFCObject.isVoid(inDoc)) {
      YFCException ex = new YFCException("YFS10363");
      ex.setAttribute("Expected Root Node", "UndoPick");
      throw ex;
    }
    YFCElement root = inDoc.getDocumentElement();
    if (!YFCCommon.equals(root.getTagName(), "UndoPick")) {
      YFCException ex = new YFCException("YFS10363");
      ex.setAttribute("Expected Root Node", "UndoPick");
      ex.setAttribute("Given root Node", inDoc.getDocumentElement().getTagName());
      throw ex;

    }
    YFCElement elemShipment = root.getChildElement("Shipment");
    if (YFCObject.isVoid(elemShipment)) {
      YFCException ex = new YFCException("YFS10363");
      ex.setAttribute("Expected Child Node", "Shipment");
      throw ex;
    }
    //Throw a user exception when there are no ShipmentLines
    YFCElement Shipmentlines= elemShipment.getChildElement("ShipmentLines");
	 // A missing ShipmentLines element and an empty one both raise YCD00019.
	 if(YFCObject.isVoid(Shipmentlines)){
		 YFCException ex = new YFCException("YCD00019");
		 throw ex;
		 
	 }
	 
	 YFCNodeList lines= Shipmentlines.getElementsByTagName("ShipmentLine");
	 if(lines.getLength()==0){
		 YFCException ex = new YFCException("YCD00019");
		 throw ex;
		 
	 }
    for(int i= 0; i<lines.getLength();i++){
    	YFCElement elemShipmentLine = (YFCElement) lines.item(i);
        YFS_Shipment_Line shipmentLine = YCDFoundationBridge.getInstance().getshipmentLine(shipment,elemShipmentLine.getAttribute("ShipmentLineKey"),elemShipmentLine.getAttribute("ShipmentLineNo"),elemShipmentLine.getAttribute("ShipmentSubLineNo"));
        // A line with a picked quantity of 0.0, or below zero, has nothing to undo and fails with
        // YCD00024, reporting the quantity and the line's identifiers.
        if(shipmentLine.getBackroom_Picked_Qty()<=0.0){
        	YFCException ex = new YFCException("YCD00024");
        	ex.setAttribute("BackroomPickedQuantity", shipmentLine.getBackroom_Picked_Qty().toString());
        	ex.setAttribute("ShipmentLineKey", elemShipmentLine.getAttribute("ShipmentLineKey"));
            ex.setAttribute("ShipmentLineNo", elemShipmentLine.getAttribute("ShipmentLineNo"));
            ex.setAttribute("ShipmentSubLineNo", elemShipmentLine.getAttribute("ShipmentSubLineNo"));
            throw ex;
        }
    }
    
    // TransactionId is read from the Shipment element and must be non-empty and exist in the
    // transaction table; both failures raise YCD00016.
    String sTranID = elemShipment.getAttribute("TransactionId");
    if (YFCCommon.isVoid(sTranID)) {
      YFCException ex = new YFCException("YCD00016");
      ex.setAttribute("TransactionId", sTranID);
      throw ex;
    }
    YFS_Transaction oTran = YFS_TransactionDBHome.getInstance().selectWithTranID((YFCDBContext) env, sTranID);

    if (oTran == null) {
      YFCException ex = new YFCException("YCD00016");
      ex.setAttribute("TransactionId", sTranID);
      throw ex;
    }
  }

  /**
   * Requires either a ShipmentKey or all of ShipmentNo, ShipNode and SellerOrganizationCode, then
   * returns the loaded shipment details.
   */
  public YFCDocument setShipmentKey(YFSEnvironment oEnv, YFCElement elemShipment) {

    // When a key is present, the other three attributes are not checked.
    if (!elemShipment.hasAttribute("ShipmentKey")) {
      //throw exception if the shipment cannot be identified otherwise
      if (!elemShipment.hasAttribute("ShipmentNo") || !elemShipment.hasAttribute("ShipNode") || !elemShipment.hasAttribute("SellerOrganizationCode")) {
        YFCException ex = new YFCException("YFS10364");
        ex.setAttribute("ShipmentKey", elemShipment.getAttribute("ShipmentKey"));
        ex.setAttribute("ShipmentNo", elemShipment.getAttribute("ShipmentNo"));
        ex.setAttribute("ShipNode", elemShipment.getAttribute("ShipNode"));
        ex.setAttribute("SellerOrganizationCode", elemShipment.getAttribute("SellerOrganizationCode"));
        throw ex;
      }
    }

    return setShipmentAttributes(oEnv, elemShipment);
  }

  /**
   * Copies only the four identifying attributes into a fresh query, so nothing else from the
   * request reaches getShipmentDetails.
   */
  private YFCDocument setShipmentAttributes(YFSEnvironment oEnv, YFCElement _elemShipment) {
    YFCDocument inDoc = YFCDocument.createDocument("Shipment");
    YFCElement elemShipment = inDoc.getDocumentElement();
    elemShipment.setAttribute("ShipmentNo", _elemShipment.getAttribute("ShipmentNo"));
    elemShipment.setAttribute("ShipNode", _elemShipment.getAttribute("ShipNode"));
    elemShipment.setAttribute("SellerOrganizationCode", _elemShipment.getAttribute("SellerOrganizationCode"));
    elemShipment.setAttribute("ShipmentKey", _elemShipment.getAttribute("ShipmentKey"));
    setTemplateForShipmentDetails(oEnv);
    YFCDocument outDoc = YCDFoundationBridge.getInstance().invokeAPI(oEnv, "getShipmentDetails", inDoc);

    // Kept for later template lookups; the result here is the details output, not the request.
    sEnterpriseCode  = outDoc.getDocumentElement().getAttribute("EnterpriseCode");
    sDocumentType = outDoc.getDocumentElement().getAttribute("DocumentType");
    return outDoc;
  }

  private void setTemplateForShipmentDetails(YFSEnvironment env) {
    YFCDocument doctTemp = YFCDocument.createDocument("Shipment");
    YFCElement elemShipmentTemplate = doctTemp.getDocumentElement();
    elemShipmentTemplate.setAttribute("ShipmentKey", "");
    elemShipmentTemplate.setAttribute("Status", "");
    elemShipmentTemplate.setAttribute("ShipmentNo", "");
    elemShipmentTemplate.setAttribute("ShipNode", "");
    elemShipmentTemplate.setAttribute("SellerOrganizationCode", "");
    elemShipmentTemplate.setAttribute("EnterpriseCode","");
    elemShipmentTemplate.setAttribute("DocumentType","");
    // Shipment lines are needed to decide which lines get their picked quantity reset
    YFCElement shipmentlines= elemShipmentTemplate.createChild("ShipmentLines");
  	YFCElement shipmentline=shipmentlines.createChild("ShipmentLine");
  	shipmentline.setAttribute("ShipmentLineKey","");
  	shipmentline.setAttribute("ShipmentLineNo","");
  	shipmentline.setAttribute("ShipmentSubLineNo","");
    // Must be registered before the getShipmentDetails call in setShipmentAttributes, because that
    // output must include the line identifiers that resetPickedQuantity matches on.
    env.setApiTemplate("getShipmentDetails",elemShipmentTemplate.getOwnerDocument().getDocument());
  }

  

}
