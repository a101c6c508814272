/*
 * Records shortages for whatever was not received on a shipment. markShort checks ShipmentKey,
 * loads the shipment and fails with YDM00017 if no row matches. If isEverythingShorted finds
 * nothing received, createDummyReceipt starts and closes an empty receipt. The method then fetches
 * the shipment's receipt discrepancies and takes the reason code from the input, or else the first
 * configured SHORT reason. It records the SHORT discrepancies and finally sets
 * INSPECTION_PENDING_FLAG to "N" on each closed receipt of the shipment. The flag update runs
 * after the receipt and discrepancy calls, so its query covers receipts closed by them.
 */
package com.pelmevel.pca.ycd.service.isf;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_Receipt_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbi.YFS_Receipt_Header;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;

public class YCDReceivingMarkRemainingItemsAsShort implements YIFCustomApi {

	private static YFCLogCategory logger = YFCLogCategory
			.instance("com.pelmevel.pca.ycd.service.isf.YCDReceivingMarkRemainingItemsAsShort");

	/**
	 * Output template: only quantity, type and the order, line and shipment keys of each
	 * discrepancy are returned, and those attributes are later copied wholesale into the record
	 * input.
	 */
	private static YFCElement getShipmentReceiptDiscrepancyTemplate = YFCDocument.getDocumentFor("<ReceiptDiscrepancies><ReceiptDiscrepancy DiscrQty=\"\" DiscrType=\"\" OrderHeaderKey=\"\" OrderLineKey=\"\" ShipmentKey=\"\"></ReceiptDiscrepancy></ReceiptDiscrepancies>").getDocumentElement();

	/**
	 * Output template limiting recordReceivingDiscrepancy's response to the discrepancy keys.
	 */
	private static YFCElement recordReceivingDiscrepancyTemplate = YFCDocument.getDocumentFor("<ReceivingDiscrepancies><ReceivingDiscrepancy ReceivingDiscrepancyKey=\"\"/></ReceivingDiscrepancies>").getDocumentElement();
	
	/**
	 * Output template keeping only ReceiptHeaderKey, which createDummyReceipt needs in order to
	 * close the receipt it just started.
	 */
	private static YFCElement startReceiptTemplate = YFCDocument.getDocumentFor("<Receipt ReceiptHeaderKey=\"\" />").getDocumentElement();

	
	public void setProperties(Properties prop) throws Exception {
	}

	public Document markShort(YFSEnvironment env, Document inDoc)
			{

		if(YFCObject.isVoid(inDoc)){
			logger.verbose("Input is null. Returning the input document as output");
			return inDoc;
		}

		YFCDocument yfcInDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement serviceInput = yfcInDoc.getDocumentElement();
		
		if(logger.isVerboseEnabled()){ 
			logger.verbose("Service Input is:-" + serviceInput.toString());
		}

		validateInput(serviceInput);
		
		YFS_Shipment oShipment=YFS_ShipmentDBHome.getInstance().selectWithPK((YFCDBContext)env, serviceInput.getAttribute("ShipmentKey"));
		// A ShipmentKey that is present but matches no shipment is reported with the key attached,
		// rather than failing later on a void shipment.
		if (YFCObject.isVoid(oShipment)){
			YFCException ex = new YFCException("YDM00017");
			ex.setAttribute("ShipmentKey", serviceInput.getAttribute("ShipmentKey"));
			throw(ex);
		}
		
		//Nothing has been received: create and close an empty receipt first
		if(isEverythingShorted(env, oShipment)){
			createDummyReceipt(env,oShipment);
		}
		
		// The discrepancies are fetched only after any empty receipt has been created and closed.
		YFCElement linesWithDiscrepancy=callGetShipmentReceiptDiscrepancy(env, serviceInput);
		String discrepancyReason = serviceInput.getAttribute("DiscrReasonCode");
		
		//calling getReceivingDiscrReasonList to get the actual discrepancy reason code
		if (YFCObject.isVoid(discrepancyReason)){
			// If no SHORT reason is configured, this yields an empty string, and the discrepancies
			// are still recorded with an empty DiscrReasonCode.
			discrepancyReason=getDiscrepanyReason(env, oShipment,serviceInput);
		}
		
		callRecordReceivingDiscrepancy(env, linesWithDiscrepancy, discrepancyReason);
		setInspectionPendingFlag(env, serviceInput);
		YFCDocument output=YFCDocument.createDocument("ApiSuccess");
		
		return output.getDocument();
	}
	
	/**
	 * For a shipment with containers, the result is true only when every container is unreceived.
	 * Example: 4 containers with 4 rows at IS_RECEIVED "N" gives true; 3 rows gives false. A
	 * shipment without containers is judged by its status alone.
	 */
	private boolean isEverythingShorted(YFSEnvironment env, YFS_Shipment oShipment) {
		
		List<YFS_Shipment_Container> containerList=oShipment.getContainerList();
		
		if (!YFCObject.isVoid(containerList)){
		
			// Selects this shipment's unreceived containers, loading only the key column and
			// applying no row limit, since only the count matters.
			PLTQueryBuilder notReceivedContQry=new PLTQueryBuilder(true);
			notReceivedContQry.appendString("SHIPMENT_KEY", "=", oShipment.getShipment_Key());
			notReceivedContQry.appendAND();
			notReceivedContQry.appendString("IS_RECEIVED", "=", "N");
			Set<String> containerCols=new HashSet<String>();
			containerCols.add("SHIPMENT_CONTAINER_KEY");
			List<YFS_Shipment_Container> notReceivedContainers=YFS_Shipment_ContainerDBHome.getInstance().listEntitiesWithWhereClausePS((YFCDBContext)env, notReceivedContQry, Integer.MAX_VALUE, 
					containerCols, false);
			
			//if number of received items = 0
			if (!YFCObject.isVoid(notReceivedContainers) && containerList.size()==notReceivedContainers.size()){
				return true;
			}
		}
		else {
			// Any status string beginning with "1400" counts; containerless shipments with other
			// statuses return false.
			if (oShipment.getStatus().startsWith("1400")){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Creates an empty receipt: startReceipt with the shipment's node, document type, key and
	 * enterprise, then closeReceipt with the same fields plus the new ReceiptHeaderKey. No lines
	 * are received in between.
	 */
	private void createDummyReceipt(YFSEnvironment env, YFS_Shipment oShipment) {
		
		YFCElement startReceiptInput = YFCDocument.createDocument("Receipt").getDocumentElement();
		startReceiptInput.setAttribute("ReceivingNode", oShipment.getReceiving_Node());
		startReceiptInput.setAttribute("DocumentType", oShipment.getDocument_Type());
		startReceiptInput.setAttribute("ShipmentKey", oShipment.getShipment_Key());
		startReceiptInput.setAttribute("EnterpriseCode", oShipment.getEnterprise_Code());

		
		if(logger.isVerboseEnabled()){
			logger.verbose(startReceiptInput.toString());
		}

		YCDFoundationBridge foundationBridge = YCDFoundationBridge.getInstance();
		YFCElement startReceiptOutput = foundationBridge.startReceipt((YFSContext)env, startReceiptInput, startReceiptTemplate.getOwnerDocument()).getDocumentElement();

		logger.debug("Receipt started");
		
		YFCElement closeReceiptInput = YFCDocument.createDocument("Receipt").getDocumentElement();
		closeReceiptInput.setAttribute("ReceivingNode", oShipment.getReceiving_Node());
		closeReceiptInput.setAttribute("DocumentType", oShipment.getDocument_Type());
		closeReceiptInput.setAttribute("ShipmentKey", oShipment.getShipment_Key());
		closeReceiptInput.setAttribute("EnterpriseCode", oShipment.getEnterprise_Code());
		// This links the close to the receipt just started; without it the close would not
		// identify that receipt.
		closeReceiptInput.setAttribute("ReceiptHeaderKey", startReceiptOutput.getAttribute("ReceiptHeaderKey"));

	    // The closeReceipt output is not read.
	    YCDFoundationBridge.getInstance().closeReceipt((YFSContext)env, closeReceiptInput, YFCDocument.createDocument());
	    
		logger.debug("Receipt closed");



	}

	/**
	 * Asks for SHORT reasons configured for the shipment's enterprise and document type, and uses
	 * the first one returned.
	 */
	private String getDiscrepanyReason(YFSEnvironment env, YFS_Shipment oShipment,YFCElement serviceInput) {
		
		YFCElement getDiscReasonInput = YFCDocument.createDocument("ReceivingDiscrReason").getDocumentElement();
		getDiscReasonInput.setAttribute("OrganizationCode", oShipment.getEnterprise_Code());
		getDiscReasonInput.setAttribute("DocumentType", oShipment.getDocument_Type());
		getDiscReasonInput.setAttribute("DiscrType", "SHORT");

		if(logger.isVerboseEnabled()){ 
			logger.verbose("Calling getReceivingDiscrReasonList API with input:-" + getDiscReasonInput.toString());
		}

		YCDFoundationBridge foundationBridge = YCDFoundationBridge.getInstance();
		YFCDocument getShpReceiptDiscrOutput = foundationBridge.getReceivingDiscrReasonList((YFSContext)env, getDiscReasonInput, YFCDocument.createDocument());

		if(logger.isVerboseEnabled()){ 
			logger.verbose("Output of getReceivingDiscrReasonList API:-" + getShpReceiptDiscrOutput.getDocumentElement().toString());
		}

		String discrepancyReason;
		// Only the first child of the response root is used, in whatever order the API returns;
		// any later reasons are ignored.
		YFCElement firstReason=(YFCElement)getShpReceiptDiscrOutput.getDocumentElement().getFirstChild();
		if(!YFCObject.isVoid(firstReason)){
		if (logger.isVerboseEnabled()){
			logger.verbose("firstReason == "+firstReason);
		}
		discrepancyReason=firstReason.getAttribute("DiscrReasonCode");
		}
		else {
			logger.debug("Did not find any reason code");
			discrepancyReason="";
		}
		return discrepancyReason;

	
		
	}

	/**
	 * Finds the shipment's receipt headers with OPEN_RECEIPT_FLAG "N", loading only the key and
	 * flag columns with no row limit, and sets the flag to "N" on each one through its own update.
	 */
	private void setInspectionPendingFlag(YFSEnvironment env, YFCElement serviceInput) {

		PLTQueryBuilder closedReceiptQry=new PLTQueryBuilder(true);
		closedReceiptQry.appendString("SHIPMENT_KEY", "=", serviceInput.getAttribute("ShipmentKey"));
		closedReceiptQry.appendAND();
		closedReceiptQry.appendString("OPEN_RECEIPT_FLAG", "=", "N");
		
		Set<String> receiptHdrCols=new HashSet<String>();
		receiptHdrCols.add("RECEIPT_HEADER_KEY");
		receiptHdrCols.add("INSPECTION_PENDING_FLAG");
		List<YFS_Receipt_Header> receiptList=YFS_Receipt_HeaderDBHome.getInstance().listEntitiesWithWhereClausePS((YFCDBContext)env, closedReceiptQry, Integer.MAX_VALUE, receiptHdrCols, false);
		
		Iterator<YFS_Receipt_Header> itr=receiptList.iterator();
		while(itr.hasNext()){
			
			YFS_Receipt_Header oReceipt=itr.next();
			// The row is re-read by primary key for update instead of updating the partly loaded
			// list entity.
			YFS_Receipt_Header oReceiptForUpd=YFS_Receipt_HeaderDBHome.getInstance().selectWithPKForUpd((YFCDBContext)env, oReceipt.getReceipt_Header_Key());
			oReceiptForUpd.setInspection_Pending_Flag("N");
			oReceiptForUpd.update();
			logger.debug("Updating INSPECTION_PENDING_FLAG as N for ReceiptHeaderKey:-"+oReceipt.getReceipt_Header_Key());
		}
	}

	/**
	 * Builds one ReceivingDiscrepancy per SHORT entry by copying all of that entry's attributes
	 * and marking ReasonEntryComplete "Y". Each gets a single detail that assigns the whole
	 * quantity to one reason; for example, DiscrQty 5 gives ReasonQty 5. Entries of other types
	 * are dropped.
	 */
	private void callRecordReceivingDiscrepancy(YFSEnvironment env, YFCElement discrList, String discrepancyReason) {
		
		YFCElement recordRecDiscrInput = YFCDocument.createDocument("ReceivingDiscrepancies").getDocumentElement();
		
		// ReceiptDiscrepancy elements are matched at any depth under the returned root.
		YFCNodeList<YFCElement> discrNL=discrList.getElementsByTagName("ReceiptDiscrepancy");
		
		for (int i=0;i<discrNL.getLength();i++){
			if ("SHORT".equals(((YFCElement)discrNL.item(i)).getAttribute("DiscrType"))){
				YFCElement recordDisc = recordRecDiscrInput.createChild("ReceivingDiscrepancy");
				recordDisc.setAttributes(((YFCElement)discrNL.item(i)).getAttributes());
				recordDisc.setAttribute("ReasonEntryComplete", "Y");
				
				YFCElement discrDetails = recordDisc.createChild("ReceivingDiscrepancyDtls").createChild("ReceivingDiscrepancyDtl");
				discrDetails.setAttribute("DiscrReasonCode", discrepancyReason);
				discrDetails.setAttribute("ReasonQty", ((YFCElement)discrNL.item(i)).getAttribute("DiscrQty"));
			}
			
		}
		
		// The API is called only if at least one SHORT entry was added; otherwise nothing is
		// recorded.
		if (recordRecDiscrInput.getChildNodes().getLength()>0){
			if(logger.isVerboseEnabled()){ 
				logger.verbose("Calling recordReceivingDiscrepancy API with input:-" + recordRecDiscrInput.toString());
			}
	
			YCDFoundationBridge foundationBridge = YCDFoundationBridge.getInstance();
			YFCElement recordRecDiscrOutput = foundationBridge.recordReceivingDiscrepancy((YFSContext)env, recordRecDiscrInput, recordReceivingDiscrepancyTemplate.getOwnerDocument()).getDocumentElement();
	
			if(logger.isVerboseEnabled()){ 
				logger.verbose("Output of recordReceivingDiscrepancy API:-" + recordRecDiscrOutput.toString());
			}
	

		}
		
	}

	private YFCElement callGetShipmentReceiptDiscrepancy(YFSEnvironment env, YFCElement serviceInput) {
		
		YFCElement getShpReceiptDiscrInput = YFCDocument.createDocument("GetShipmentReceiptDiscrepancy").getDocumentElement();
		getShpReceiptDiscrInput.setAttribute("ShipmentKey", serviceInput.getAttribute("ShipmentKey"));
		
		if(logger.isVerboseEnabled()){ 
			logger.verbose("Calling getShipmentReceiptDiscrepancy API with input:-" + getShpReceiptDiscrInput.toString());
		}

		YCDFoundationBridge foundationBridge = YCDFoundationBridge.getInstance();
		YFCDocument getShpReceiptDiscrOutput = foundationBridge.getShipmentReceiptDiscrepancy((YFSContext)env, getShpReceiptDiscrInput, getShipmentReceiptDiscrepancyTemplate.getOwnerDocument());

		if(logger.isVerboseEnabled()){ 
			logger.verbose("Output of getShipmentReceiptDiscrepancy API:-" + getShpReceiptDiscrOutput.getDocumentElement().toString());
		}

		// Returns the response root, shaped by getShipmentReceiptDiscrepancyTemplate.
		return getShpReceiptDiscrOutput.getDocumentElement();

	}

	private void validateInput(YFCElement serviceInput) {

		logger.beginTimer("validateInput");

		// Only ShipmentKey is required; DiscrReasonCode is optional and is resolved later when
		// absent.
		if (YFCObject.isVoid(serviceInput.getAttribute("ShipmentKey"))){
			YFCException ex = new YFCException("YCP0235");
			ex.setAttribute("ShipmentKey", serviceInput.getAttribute("ShipmentKey"));
			throw ex;
		}
		logger.endTimer("validateInput");
	}

}
