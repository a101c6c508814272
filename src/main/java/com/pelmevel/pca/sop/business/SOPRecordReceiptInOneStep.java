/*
 * Records an inbound receipt for a shipment in a single call. It validates the request, gets a
 * shipment (confirming a new one unless the input already carries a ShipmentKey), then either
 * receives the non-zero receipt lines or only starts a receipt. It then derives and records
 * damage, shortage and overage discrepancies, and closes the receipt. Every external step goes
 * through PCASOPFoundationBridge.getInstance(), using oCtx or oEnv from the base class. Instance
 * fields carry state between phases: the chosen shipment key, the receive output used for closing,
 * and the looked-up reason codes. The public method therefore fixes the call order, and the
 * helpers rely on init having run.
 */
package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Performs the receipt of a shipment in one step: confirm shipment, receive,
 * record discrepancies and close the receipt.
 */
public class SOPRecordReceiptInOneStep extends SOPAPIBase{
	
	/**
	 * Shipment key used for this call, either returned by confirmShipment or passed in. It is
	 * written into the receive input and onto every discrepancy record.
	 */
	private String shipment						=	null;
	/**
	 * ShipmentKey attribute of the input root, read in init. When it is non-void the confirm phase
	 * is skipped, and it also decides how discrepancies reference their order.
	 */
	private String passedShipmentKey			=	null;
	/**
	 * DocumentType from the input root, reused when building the close-receipt input.
	 */
	private String documentType					=	null;
	/**
	 * Output of receiveOrder or startReceipt. Its ReceiptHeaderKey, ReceiptNo, ReceivingNode and
	 * ShipmentKey build the closeReceipt input, and the method returns it to the caller.
	 */
	private YFCDocument docReceiveOrderoutput	=	null;
	/**
	 * Reason codes for SHORT, OVER and DAMAGE, filled from the reason-code lookup and copied onto
	 * matching discrepancy details. They are not reset per call, so a type absent from the lookup
	 * keeps its previous value (null on a fresh instance).
	 */
	private String discrepancyShortReasonCode	=	null;
	private String discrepancyOverReasonCode	=	null;
	private String discrepancyDamageReasonCode	=	null;
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPConfirmCustomerPick.class.getName());
			
	/**
	 * Public method to perform the receipt of a shipment in one step
	 * @param env
	 * @param inXML
	 * @return Document
	 * @throws IllegalArgumentException
	 * @throws RemoteException
	 * @throws YFSException
	 */
	public Document recordReceiptInOneStep(YFSEnvironment env, Document inXML)
			throws IllegalArgumentException,
			RemoteException, YFSException {
		
		// Cleared before init reloads them from the new input, so values from an earlier call on
		// this instance do not carry into this one.
		this.passedShipmentKey = null;
		this.documentType = null;
		// init must come first: it sets oEnv, the context, the store number from ReceivingNode and
		// the keys that every later phase reads.
		init(env, inXML);

		// Runs before any shipment is confirmed, so a rejected blind receipt leaves nothing
		// created.
		validateInputXml(inXML);
	
		//ConfirmShipment phase			
		if(YFCObject.isVoid(passedShipmentKey)){
			// No ShipmentKey was passed, so a shipment is built from the Shipment and BlindReceipt
			// details, and the key of the confirmed shipment is kept for the receive phase.
			YFCElement createShipment = createInputforConfirmShipment(inXML);
			YFCDocument outCreateShipment = PCASOPFoundationBridge.getInstance().confirmShipment(oCtx, createShipment);
			cat.debug("Called confirmShipment API");
			this.shipment = outCreateShipment.getDocumentElement().getAttribute("ShipmentKey");			
		}else{
			this.shipment = this.passedShipmentKey;
		}		
					
		//Receipt Phase
		YFCElement eleReceiveOrder = createInputForReceiveOrder(inXML);	
		// modifyReceiveOrderInput has already dropped lines whose Quantity is zero, so an empty
		// list here means no line has a quantity to receive.
		YFCElement elemReceiptLines = eleReceiveOrder.getChildElement("ReceiptLines");
		YFCNodeList nlElemReceiptLines =  elemReceiptLines.getElementsByTagName("ReceiptLine");
		// With lines left, receiveOrder is called, and the "recordReceiptInOneStep" template is
		// applied to it only when one is configured. With no lines, only a receipt is started, so
		// closeReceipt still has a receipt to close.
		if(nlElemReceiptLines.getLength() !=0){
			Document templateDocument = this.getTemplate("recordReceiptInOneStep");
			if(!YFCObject.isVoid(templateDocument))
				this.setTemplate("receiveOrder",templateDocument);
			docReceiveOrderoutput = PCASOPFoundationBridge.getInstance().recordReceiptShipment(oCtx, eleReceiveOrder);
			cat.debug("Called receiveOrder API");
		}else{
				docReceiveOrderoutput = PCASOPFoundationBridge.getInstance().startReceiptForShipment(oCtx, eleReceiveOrder);				
				cat.debug("Called startReceipt API");
		}
					
		//Discrepancy Phase
		String receiptComplete = "";
		String shipmentKey = null;
		
		// Starts at "0" so the duplicate check below passes unless the discrepancy list is
		// actually queried.
		String totalRecords = "0";
		YFCElement elemRoot = YFCDocument.getDocumentFor(inXML).getDocumentElement();
		YFCElement eleOrderBaseReceiving = elemRoot.getChildElement("OrderBaseReceipt");	
		// Same ShipmentKey as passedShipmentKey, read again from the input root.
		shipmentKey = elemRoot.getAttribute("ShipmentKey");
		if(!YFCObject.isVoid(eleOrderBaseReceiving) && !YFCObject.isNull(eleOrderBaseReceiving)){
			receiptComplete = eleOrderBaseReceiving.getAttribute("ReceiptComplete");	
		}
		// In effect, discrepancies are processed when a ShipmentKey was passed, or when none was
		// passed but OrderBaseReceipt/@ReceiptComplete is "Y". Otherwise this phase is skipped and
		// the receipt is closed directly. receiptComplete starts as "", so the equals test is
		// false when OrderBaseReceipt is absent.
		if((!YFCObject.isVoid(shipmentKey) && !YFCObject.isNull(shipmentKey)) || 
				(  
					(YFCObject.isVoid(shipmentKey) || YFCObject.isNull(shipmentKey)) && receiptComplete.equals("Y"))){	
			
			// Only in the order-based, receipt-complete case is the order checked for existing
			// discrepancies, with a template limiting the reply to TotalNumberOfRecords. For
			// example, a reply with TotalNumberOfRecords="2" raises YFS10532 below before anything
			// is recorded.
			if( (YFCObject.isVoid(shipmentKey) || YFCObject.isNull(shipmentKey)) && receiptComplete.equals("Y")){
				YFCDocument docReceivingDiscrepancyList = createInputforReceivingDiscrepancyList(inXML);
				oEnv.setApiTemplate("getReceivingDiscrepancyList", getInputTemplateForDiscrepancyList().getDocument());
				YFCDocument docDiscrepancyList = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,"getReceivingDiscrepancyList", docReceivingDiscrepancyList);
				YFCElement eleDiscrepancyList = docDiscrepancyList.getDocumentElement();
				totalRecords = eleDiscrepancyList.getAttribute("TotalNumberOfRecords");
			}
			if(!totalRecords.equals("0"))  
			{          	        	            
				YFCException ex = new YFCException("YFS10532");
				ex.setAttribute("Detailed Description","Discrepancy Has been recorded already for the order." ) ;
				throw ex;	             	
			}       
			//RecordReceivingDiscrepancy Phase
			YFCElement eleReceivingDiscrepancies = createInputForDiscrepancies(inXML);			
			// Each child is one ReceivingDiscrepancy derived from the receipt lines. No children
			// means no line had damage, shortage or overage, so no reason codes are fetched.
			YFCNodeList nlElemInput = eleReceivingDiscrepancies.getChildNodes();
			if(nlElemInput.getLength() != 0){
				//getReasonCodes
				YFCElement eleReceivingDiscrReason = createInputForDiscrepanciesReason(inXML);			
				// Reason codes are looked up by the request's DocumentType and the Shipment
				// element's EnterpriseCode.
				YFCDocument outputReasonCode = PCASOPFoundationBridge.getInstance().getReceiveingDiscrReasonCode(oCtx, eleReceivingDiscrReason);	
				cat.debug("Called getReceivingDisrenacyReasonList API");
				if(YFCObject.isNull(outputReasonCode) || YFCObject.isVoid( outputReasonCode)){
					YFCException ex = new YFCException("SOP00009");
					ex.setAttribute("Detailed Description","Error occur while getting the discrepancy reason codes." ) ;
					throw ex;							  
				}
				YFCElement elemReasonCodes = outputReasonCode.getDocumentElement();
				YFCNodeList nlElemReasonCode = elemReasonCodes.getChildNodes();

				// An empty reason-code list skips recording entirely without raising an error.
				if(nlElemReasonCode.getLength() != 0){
					// DiscrType is matched case-insensitively. If several entries share a type,
					// the last one in the list wins.
					for(int i=0; i<nlElemReasonCode.getLength(); i++){
						YFCNode nodeChildElem = nlElemReasonCode.item(i);
						if(((YFCElement)nodeChildElem).getAttribute("DiscrType").equalsIgnoreCase("SHORT"))
							this.discrepancyShortReasonCode = ((YFCElement)nodeChildElem).getAttribute("DiscrReasonCode");					   
						if(((YFCElement)nodeChildElem).getAttribute("DiscrType").equalsIgnoreCase("OVER"))
							this.discrepancyOverReasonCode =  ((YFCElement)nodeChildElem).getAttribute("DiscrReasonCode");
						if(((YFCElement)nodeChildElem).getAttribute("DiscrType").equalsIgnoreCase("DAMAGE"))
							this.discrepancyDamageReasonCode =  ((YFCElement)nodeChildElem).getAttribute("DiscrReasonCode");					  
					}
					// ShipmentKey and the reason codes must be stamped onto the discrepancies
					// before they are sent.
					appendReasonCodeForDisrepancy(eleReceivingDiscrepancies);				
					PCASOPFoundationBridge.getInstance().recordReceivingDiscrepancy(oCtx, eleReceivingDiscrepancies);
					cat.debug("Called receordReceivingDiscrepancy API");
				}				
			}	
		}	
		//CloseReceipt
		YFCElement eleCloseReceipt = createInputForCloseReceipt();
		// Reached on every path that did not throw, after receiving or starting the receipt and
		// after any discrepancies were recorded.
		PCASOPFoundationBridge.getInstance().closeReceipt(oCtx,eleCloseReceipt);		
		cat.debug("Called closeReceipt API");
		// Returns the receiveOrder or startReceipt output, not the closeReceipt reply.
		return docReceiveOrderoutput.getDocument();
	}
	/**
	 * Output template for getReceivingDiscrepancyList that asks only for the root's
	 * TotalNumberOfRecords count.
	 */
	private YFCDocument getInputTemplateForDiscrepancyList() {
		YFCDocument tempDoc = YFCDocument.createDocument("ReceivingDiscrepancies");
		tempDoc.getDocumentElement().setAttribute("TotalNumberOfRecords","");
		return tempDoc;
	}
	/**
	 * Builds the discrepancy-list query by order: DocumentType from the root, plus EnterpriseCode
	 * and OrderNo from the Shipment child when that child exists.
	 */
	private YFCDocument createInputforReceivingDiscrepancyList(Document inXML) {
		YFCElement elemRoot = YFCDocument.getDocumentFor(inXML).getDocumentElement();
		YFCElement elemInput =  YFCDocument.createDocument(
		"ReceivingDiscrepancy").getDocumentElement();
		YFCElement eleOrder = elemInput.createChild("Order");
		eleOrder.setAttribute("DocumentType",elemRoot.getAttribute("DocumentType"));
		if(!YFCObject.isVoid(elemRoot.getChildElement("Shipment")) && !YFCObject.isNull(elemRoot.getChildElement("Shipment"))){
			eleOrder.setAttribute("EnterpriseCode",elemRoot.getChildElement("Shipment").getAttribute("EnterpriseCode"));
			eleOrder.setAttribute("OrderNo",elemRoot.getChildElement("Shipment").getAttribute("OrderNo"));
		}
		return elemInput.getOwnerDocument();
	}
	
	/**
	 * Builds the reason-code lookup from DocumentType and the Shipment child's EnterpriseCode. The
	 * request must contain a Shipment element here, since it is read without a check.
	 */
	private YFCElement createInputForDiscrepanciesReason(Document inDoc) {	
		YFCElement elemRoot = YFCDocument.getDocumentFor(inDoc).getDocumentElement();	
		YFCElement elemInput =  YFCDocument.createDocument(
		"ReceivingDiscrReason").getDocumentElement();
		elemInput.setAttribute("DocumentType",elemRoot.getAttribute("DocumentType"));
		elemInput.setAttribute("CallingOrganizationCode",elemRoot.getChildElement("Shipment").getAttribute("EnterpriseCode"));		
		return elemInput;	
	}
	/**
	 * Wraps the derived discrepancies in a new ReceivingDiscrepancies root; each record is
	 * computed in modifyRceivingDiscreapcnyInput.
	 */
	private YFCElement createInputForDiscrepancies(Document inDoc) {	
		YFCElement elemRoot = YFCDocument.getDocumentFor(inDoc).getDocumentElement();		
		YFCElement recordReceivingDiscrepancyInput = YFCDocument
		.createDocument("ReceivingDiscrepancies").getDocumentElement();
		modifyRceivingDiscreapcnyInput(recordReceivingDiscrepancyInput, elemRoot);
		return recordReceivingDiscrepancyInput;	
	}
	
	/**
	 * Copies the request into a Receipt root, then sets ShipmentKey to this.shipment, replacing
	 * any ShipmentKey copied from the root. The confirm phase must therefore run first.
	 */
	private YFCElement createInputForReceiveOrder(Document inDoc) {
		YFCElement elemRoot = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		YFCElement receiveOrderInput = YFCDocument.createDocument(
									"Receipt").getDocumentElement();
		modifyReceiveOrderInput(receiveOrderInput, elemRoot);
		receiveOrderInput.setAttribute("ShipmentKey", this.shipment);
				
		return receiveOrderInput;
	}

	private void modifyReceiveOrderInput(YFCElement receiveOrderInput,
			YFCElement elemInput) {
		String strReceivedQty = null;
		// Root attributes and child nodes are copied, so fields such as DocumentType and
		// ReceivingNode pass through to the receipt.
		receiveOrderInput.setAttributes(elemInput.getAttributes());
		YFCNodeList nlElemInput = elemInput.getChildNodes();
		
		for(int i = 0; i < nlElemInput.getLength(); i++){
			YFCNode nodeChildElem = nlElemInput.item(i);	
			receiveOrderInput.importNode(nodeChildElem);									
		}
		// The request must have a ReceiptLines child. Lines whose Quantity parses to zero, such as
		// "0" or "0.00", are removed, while lines with no Quantity attribute are kept.
		YFCElement eleReceiptLines = receiveOrderInput.getChildElement("ReceiptLines");
		YFCIterable children = eleReceiptLines.getChildren();
		while(((Iterator) children).hasNext()){
			YFCElement elemReceiptLine = (YFCElement) ((Iterator) children).next();
			if(elemReceiptLine.hasAttribute("Quantity")){
				strReceivedQty = elemReceiptLine.getAttribute("Quantity");
				Double receivedDoubleQty =  new Double(strReceivedQty);
				if(receivedDoubleQty == 0.00){
					eleReceiptLines.removeChild(elemReceiptLine);
				}			
			}
		}
	}

	/**
	 * This is code for creating the input of the confirm shipment. This will create
	 * the shipment for the confirm shipment API.
	 */
	private YFCElement createInputforConfirmShipment(Document inDoc) {
		YFCElement elemRoot = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
			
		YFCElement createShipment = YFCDocument.createDocument("Shipment").getDocumentElement();
		
		
		// ManuallyEntered is always "Y", and ReceivingNode is the store number taken from the
		// input root in init.
		createShipment.setAttribute("DocumentType", elemRoot.getAttribute("DocumentType"));
		createShipment.setAttribute("ManuallyEntered", "Y");
		createShipment.setAttribute("ReceivingNode", this.getStoreNo());		

		if(!YFCObject.isVoid(elemRoot.getChildElement("Shipment")) && !YFCObject.isNull(elemRoot.getChildElement("Shipment"))){
			// For DocumentType "0006", the seller organization also becomes the ShipNode.
			if(elemRoot.getAttribute("DocumentType").equalsIgnoreCase("0006"))
				createShipment.setAttribute("ShipNode", elemRoot.getChildElement("Shipment").getAttribute("SellerOrganizationCode"));
			createShipment.setAttribute("BolNo", elemRoot.getChildElement("Shipment").getAttribute("BolNo"));
			createShipment.setAttribute("TrailerNo", elemRoot.getChildElement("Shipment").getAttribute("TrailerNo"));
			createShipment.setAttribute("SellerOrganizationCode", elemRoot.getChildElement("Shipment").getAttribute("SellerOrganizationCode"));
			createShipment.setAttribute("EnterpriseCode", elemRoot.getChildElement("Shipment").getAttribute("EnterpriseCode"));
			createShipment.setAttribute("OrderNo", elemRoot.getChildElement("Shipment").getAttribute("OrderNo"));
			createShipment.setAttribute("ExpectedDeliveryDate", elemRoot.getChildElement("Shipment").getAttribute("ExpectedDeliveryDate"));
		}
		// A blind receipt (IsBlindReceipt "Y") marks the shipment with OrderAvailableOnSystem "N".
		// Without that flag the attribute is left unset.
		if(!YFCObject.isVoid(elemRoot.getChildElement("BlindReceipt")) && !YFCObject.isNull(elemRoot.getChildElement("BlindReceipt"))){
			if(elemRoot.getChildElement("BlindReceipt").getAttribute("IsBlindReceipt").equals("Y")){
				createShipment.setAttribute("OrderAvailableOnSystem", "N");
			}
		}
	
		return createShipment;
	}

	/**
	 * This is code for validating for WMS inventory
	 */
	private void validateInputXml (Document inDoc) {
		// Rejects exactly one case: DocumentType "0006" (case-insensitive), a Shipment child,
		// BlindReceipt/@IsBlindReceipt "Y", and a non-void SellerOrganizationCode whose
		// organization's Node has InterfaceType "INTEGRATED_WMS". Any other input returns without
		// an API call.
		YFCElement elemRoot = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		if(elemRoot.getAttribute("DocumentType").equalsIgnoreCase("0006")){
			YFCElement eleShipment = elemRoot.getChildElement("Shipment");
			if(!YFCObject.isVoid(eleShipment) && !YFCObject.isNull(eleShipment)){

				if(!YFCObject.isVoid(elemRoot.getChildElement("BlindReceipt")) && !YFCObject.isNull(elemRoot.getChildElement("BlindReceipt"))){
					if(elemRoot.getChildElement("BlindReceipt").getAttribute("IsBlindReceipt").equals("Y")){
						String strSellerOrg = eleShipment.getAttribute("SellerOrganizationCode");
						if(!YFCObject.isVoid(strSellerOrg) && !YFCObject.isNull(strSellerOrg)){
							YFCDocument docOrg = createInputForGetOrgHierarchy(strSellerOrg);
							// The template limits the getOrganizationHierarchy reply to
							// Node/@InterfaceType, the only value read below.
							oEnv.setApiTemplate("getOrganizationHierarchy", getInputTemplateForOrgHierarchy().getDocument()); 
							YFCDocument docOrganization = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,"getOrganizationHierarchy", docOrg);
							YFCElement eleOrganization = docOrganization.getDocumentElement();
							YFCElement eleNode = eleOrganization.getChildElement("Node");
							if(!YFCObject.isVoid(eleNode) && !YFCObject.isNull(eleNode)){
								if(eleNode.getAttribute("InterfaceType").equals("INTEGRATED_WMS")){
									YFCException ex = new YFCException("YFS10048");
									ex.setAttribute("Detailed Description","Transfer from node is using IBM Sterling Supply Chain Applications' location inventory management functionality. Therefore only shipment based " +
									"receiving is allowed." ) ;								          						  
									throw ex;	
								}
							}							
						}
					}
				}
			}		
		}
	
	}
	 
	private YFCDocument getInputTemplateForOrgHierarchy() {
		YFCDocument tempDoc = YFCDocument.createDocument("Organization");	
		YFCElement eleNode = tempDoc.getDocumentElement().createChild("Node");
		eleNode.setAttribute("InterfaceType","");
		return tempDoc;
	}

	
	private YFCDocument createInputForGetOrgHierarchy(String strSellerOrg) {		
		YFCDocument tempDoc = YFCDocument.createDocument("Organization");	
		YFCElement eleOrg = tempDoc.getDocumentElement();
		eleOrg.setAttribute("OrganizationCode",strSellerOrg);
		return tempDoc;
	}

	
	/**
	 * Needs the receive phase to have produced output. A null or void output raises SOP00008
	 * instead of building a close input.
	 */
	private YFCElement createInputForCloseReceipt() {
		
		if(YFCObject.isNull(docReceiveOrderoutput) || YFCObject.isVoid(docReceiveOrderoutput)){
			  
			YFCException ex = new YFCException("SOP00008");
			ex.setAttribute("Detailed Description","Error occur while creating the receipt." ) ;								          						  
			throw ex;	
			
		}
		YFCElement eleCloseReceiptInput = YFCDocument.createDocument("Receipt").getDocumentElement();	
		eleCloseReceiptInput.setAttribute("DocumentType", this.documentType);
		// Keys come from the receive output rather than the request, so the receipt closed is the
		// one just created or started.
		eleCloseReceiptInput.setAttribute("ReceiptHeaderKey",docReceiveOrderoutput.getDocumentElement().getAttribute("ReceiptHeaderKey"));
		eleCloseReceiptInput.setAttribute("ReceiptNo",docReceiveOrderoutput.getDocumentElement().getAttribute("ReceiptNo"));
		eleCloseReceiptInput.setAttribute("ReceivingNode",docReceiveOrderoutput.getDocumentElement().getAttribute("ReceivingNode"));
		eleCloseReceiptInput.setAttribute("ShipmentKey",docReceiveOrderoutput.getDocumentElement().getAttribute("ShipmentKey"));
		return eleCloseReceiptInput;		
	}

	/**
	 * Sets ShipmentKey to this.shipment on every discrepancy and gives its ReceivingDiscrepancyDtl
	 * the reason code for its DiscrType. Each discrepancy is expected to have that detail element,
	 * which modifyRceivingDiscreapcnyInput creates for every record.
	 */
	private void appendReasonCodeForDisrepancy(
			YFCElement eleReceivingDiscr) {
		YFCNodeList nlElemDiscr = eleReceivingDiscr.getChildNodes();
		for(int i=0; i < nlElemDiscr.getLength(); i++){
			YFCNode nodeChildElem = nlElemDiscr.item(i);
			((YFCElement)nodeChildElem).setAttribute("ShipmentKey",this.shipment);
			YFCElement elemDiscrDtls =		((YFCElement)nodeChildElem).getChildElement("ReceivingDiscrepancyDtls");
			if(((YFCElement)nodeChildElem).getAttribute("DiscrType").equalsIgnoreCase("SHORT")){
				elemDiscrDtls.getChildElement("ReceivingDiscrepancyDtl").setAttribute("DiscrReasonCode", this.discrepancyShortReasonCode);			   
			}
			if(((YFCElement)nodeChildElem).getAttribute("DiscrType").equalsIgnoreCase("OVER")){
				elemDiscrDtls.getChildElement("ReceivingDiscrepancyDtl").setAttribute("DiscrReasonCode", this.discrepancyOverReasonCode);			   
			}	
			if(((YFCElement)nodeChildElem).getAttribute("DiscrType").equalsIgnoreCase("DAMAGE")){
				elemDiscrDtls.getChildElement("ReceivingDiscrepancyDtl").setAttribute("DiscrReasonCode", this.discrepancyDamageReasonCode);			   
			}	
		}
		
	}
	/**
	 * This is init method of the class. All common element are used here.
	 * @param env
	 * @param inDoc
	 */
	private void init(YFSEnvironment env, Document inDoc) {
		
		// oEnv is the environment used by the invokeAPI calls that set API templates.
		this.oEnv = env;
		setContext(env);
		
		YFCElement elemRoot = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		// The receiving node becomes the store number. It is used as ReceivingNode on a new
		// shipment and as ShipNode on each discrepancy.
		this.setStoreNo(elemRoot.getAttribute("ReceivingNode"));
		this.passedShipmentKey =  elemRoot.getAttribute("ShipmentKey");	
		this.documentType = elemRoot.getAttribute("DocumentType");	
	
	}
	
	/**
	 * This is code for creating the input for record receiving Discrepancy.
	 * This will create the recordReceivingDiscrepancy Input.
	 * 
	 * @param recordReceivingDiscrepancyInput
	 * @param elemRoot
	 */
	private void modifyRceivingDiscreapcnyInput(
			YFCElement recordReceivingDiscrepancyInput, YFCElement elemRoot) {
		// Reads the request's ReceiptLines, which must be present. For each line, a missing
		// DamagedQuantity, Quantity or QuantityToBeReceived counts as 0, and the total received is
		// Quantity plus DamagedQuantity.
		YFCElement eleReceiptLines =	elemRoot.getChildElement("ReceiptLines");
		YFCIterable children = eleReceiptLines.getChildren();
		
		while(((Iterator) children).hasNext()){
			double totalReceivedQty = 0.00;
			double shortageQty = 0.00;
			double overageQty = 0.00;
			YFCElement elemReceiptLine =	(YFCElement) ((Iterator) children).next();
			String shipmentLineKey = elemReceiptLine.getAttribute("ShipmentLineKey");			
			String strDamagedQty = elemReceiptLine.getAttribute("DamagedQuantity");
			if(YFCObject.isNull(strDamagedQty) || YFCObject.isVoid(strDamagedQty)){
				strDamagedQty = "0";
			}
			Double damagedDoubleQty =  new Double(strDamagedQty);
			String strReceiviedQty = elemReceiptLine.getAttribute("Quantity");
			if(YFCObject.isNull(strReceiviedQty)  || YFCObject.isVoid(strReceiviedQty)){
				strReceiviedQty = "0";
			}
			Double receivedDoubleQty =  new Double(strReceiviedQty);
			String strShipmentQty = elemReceiptLine.getAttribute("QuantityToBeReceived");
			if(YFCObject.isNull(strShipmentQty)  || YFCObject.isVoid(strShipmentQty) ){
				strShipmentQty = "0";
			}
			Double shipmentDoubleQty =  new Double(strShipmentQty);
			totalReceivedQty = receivedDoubleQty + damagedDoubleQty;
		
			// An expected quantity of 0 (or missing) yields no SHORT or OVER, only DAMAGE if any.
			// For example, expected 10, Quantity 6 and damaged 1 give a total of 7 and a shortage
			// of 3, producing DAMAGE 1 and SHORT 3. Expected 10, Quantity 12 and damaged 0 give
			// OVER 2.
			if(shipmentDoubleQty != 0.00){
				if( shipmentDoubleQty > totalReceivedQty){
					shortageQty = shipmentDoubleQty - totalReceivedQty;
				}else if(shipmentDoubleQty < totalReceivedQty){
					overageQty = totalReceivedQty - shipmentDoubleQty;
				}
			}
			
			// A line yields up to three records, in the order DAMAGE, SHORT, OVER. Each quantity
			// goes both to DiscrQty and to the detail's ReasonQty.
			if(damagedDoubleQty != 0.00){
				YFCElement eleReceivingDiscr = recordReceivingDiscrepancyInput.createChild("ReceivingDiscrepancy");
				// The order is referenced by OrderNo, DocumentType and EnterpriseCode only when
				// the line has no ShipmentLineKey and a ShipmentKey was passed. Otherwise the
				// line's OrderHeaderKey and OrderLineKey are used, and the SHORT and OVER blocks
				// below follow the same rule.
				if((YFCObject.isNull(shipmentLineKey) || YFCObject.isVoid(shipmentLineKey)) && (!YFCObject.isVoid(passedShipmentKey) && !YFCObject.isNull(passedShipmentKey))){

					YFCElement eleOrder =  eleReceivingDiscr.createChild("Order");
					eleOrder.setAttribute("OrderNo",elemReceiptLine.getAttribute("OrderNo"));
					eleOrder.setAttribute("DocumentType",elemRoot.getAttribute("DocumentType"));
					if(!YFCObject.isVoid(elemRoot.getChildElement("Shipment")) && !YFCObject.isNull(elemRoot.getChildElement("Shipment"))){
						eleOrder.setAttribute("EnterpriseCode",elemRoot.getChildElement("Shipment").getAttribute("EnterpriseCode"));
					}
				}else{
					eleReceivingDiscr.setAttribute("OrderHeaderKey", elemReceiptLine.getAttribute("OrderHeaderKey"));
					eleReceivingDiscr.setAttribute("OrderLineKey", elemReceiptLine.getAttribute("OrderLineKey"));
				}
				
				eleReceivingDiscr.setAttribute("DiscrQty",damagedDoubleQty);
				eleReceivingDiscr.setAttribute("DiscrType","DAMAGE");
				YFCElement eleShipment = eleReceivingDiscr.createChild("Shipment");
				// ShipNode is the receiving store number set in init.
				eleShipment.setAttribute("ShipNode", this.getStoreNo());
				YFCElement eleDiscrDtls = eleReceivingDiscr.createChild("ReceivingDiscrepancyDtls");
				YFCElement eleDiscrDtl = eleDiscrDtls.createChild("ReceivingDiscrepancyDtl");
				eleDiscrDtl.setAttribute("ReasonQty",damagedDoubleQty);
			}
			
			if(shortageQty != 0.00 ){
				YFCElement eleReceivingDiscr = recordReceivingDiscrepancyInput.createChild("ReceivingDiscrepancy");
				if((YFCObject.isNull(shipmentLineKey) || YFCObject.isVoid(shipmentLineKey)) && (!YFCObject.isVoid(passedShipmentKey) && !YFCObject.isNull(passedShipmentKey))){
					
					YFCElement eleOrder =  eleReceivingDiscr.createChild("Order");
					eleOrder.setAttribute("OrderNo",elemReceiptLine.getAttribute("OrderNo"));
					eleOrder.setAttribute("DocumentType",elemRoot.getAttribute("DocumentType"));
					if(!YFCObject.isVoid(elemRoot.getChildElement("Shipment")) && !YFCObject.isNull(elemRoot.getChildElement("Shipment"))){
						eleOrder.setAttribute("EnterpriseCode",elemRoot.getChildElement("Shipment").getAttribute("EnterpriseCode"));
					}
				}else{
					eleReceivingDiscr.setAttribute("OrderHeaderKey", elemReceiptLine.getAttribute("OrderHeaderKey"));
					eleReceivingDiscr.setAttribute("OrderLineKey", elemReceiptLine.getAttribute("OrderLineKey"));
				}
				
				
				eleReceivingDiscr.setAttribute("DiscrQty",shortageQty);
				eleReceivingDiscr.setAttribute("DiscrType","SHORT");
				YFCElement eleShipment = eleReceivingDiscr.createChild("Shipment");
				eleShipment.setAttribute("ShipNode", this.getStoreNo());
				YFCElement eleDiscrDtls = eleReceivingDiscr.createChild("ReceivingDiscrepancyDtls");
				YFCElement eleDiscrDtl = eleDiscrDtls.createChild("ReceivingDiscrepancyDtl");
				eleDiscrDtl.setAttribute("ReasonQty",shortageQty);						
			}
			if(overageQty != 0.00 ){
				YFCElement eleReceivingDiscr = recordReceivingDiscrepancyInput.createChild("ReceivingDiscrepancy");
				if((YFCObject.isNull(shipmentLineKey) || YFCObject.isVoid(shipmentLineKey)) && (!YFCObject.isVoid(passedShipmentKey) && !YFCObject.isNull(passedShipmentKey))){
				
					YFCElement eleOrder =  eleReceivingDiscr.createChild("Order");
					eleOrder.setAttribute("OrderNo",elemReceiptLine.getAttribute("OrderNo"));
					eleOrder.setAttribute("DocumentType",elemRoot.getAttribute("DocumentType"));
					if(!YFCObject.isVoid(elemRoot.getChildElement("Shipment")) && !YFCObject.isNull(elemRoot.getChildElement("Shipment"))){
						eleOrder.setAttribute("EnterpriseCode",elemRoot.getChildElement("Shipment").getAttribute("EnterpriseCode"));
					}
				}else{
					eleReceivingDiscr.setAttribute("OrderHeaderKey", elemReceiptLine.getAttribute("OrderHeaderKey"));
					eleReceivingDiscr.setAttribute("OrderLineKey", elemReceiptLine.getAttribute("OrderLineKey"));
				}
				
				eleReceivingDiscr.setAttribute("DiscrQty",overageQty);
				eleReceivingDiscr.setAttribute("DiscrType","OVER");
				YFCElement eleShipment = eleReceivingDiscr.createChild("Shipment");
				eleShipment.setAttribute("ShipNode", this.getStoreNo());
				YFCElement eleDiscrDtls = eleReceivingDiscr.createChild("ReceivingDiscrepancyDtls");
				YFCElement eleDiscrDtl = eleDiscrDtls.createChild("ReceivingDiscrepancyDtl");
				eleDiscrDtl.setAttribute("ReasonQty",overageQty);						
			}
		}
		
	}
}
