package com.pelmevel.pca.ycd.service.isf;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_Receipt_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Receipt_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Return_DispositionDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_ContainerDBHome;
import com.pelmevel.shared.dbi.YFS_Receipt_Header;
import com.pelmevel.shared.dbi.YFS_Receipt_Line;
import com.pelmevel.shared.dbi.YFS_Return_Disposition;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;

public class YCDGetContainersToReceive implements YIFCustomApi {
	
	private static YFCLogCategory logger = YFCLogCategory.instance(YCDGetContainersToReceive.class.getName());
	
	/**
	 * Output template for getShipmentContainerList; only these attributes and child elements are
	 * returned.
	 */
	private static YFCElement containerTemplate = YFCDocument.getDocumentFor("" +
			"<Containers>" +
				"<Container ParentContainerNo=\"\" ContainerNo=\"\" " +
				"ContainerType=\"\" ContainerScm=\"\" ShipmentKey=\"\" ShipmentContainerKey=\"\" IsReceived=\"\"" +
				" ReceivedAsDamaged=\"\">" +
					"<ContainerDetails TotalNumberOfRecords=\"\">" +
						"<ContainerDetail ContainerDetailsKey=\"\" Type=\"\">" +
							"<ShipmentLine ShipmentLineKey=\"\" DepartmentCode=\"\"></ShipmentLine>" +
						"</ContainerDetail>" +
					"</ContainerDetails>" +
				"</Container>" +
			"</Containers>").getDocumentElement();
	
	/**
	 * Replaced on each call to getOuterContainerList with the damaged codes loaded for that
	 * call's enterprise and document type.
	 */
	private Set<String> damagedDispCodes = new HashSet<String>();
	
	/**
	 * 
	 * <p>Description: The implementation method for Interop Custom API Implementation</p>
	 *
	 */
	public void setProperties(Properties arg0) throws Exception {
	}
	/**
	 * Calls getShipmentContainerList for the shipment, removes the containers that are
	 * not to be shown and stamps the case counts on the pallets and on the header.
	 * @param env
	 * @param inDoc
	 * @return the filtered container list
	 */
	public Document getOuterContainerList(YFSEnvironment env, Document inDoc) {
		logger.beginTimer("getOuterContainerList");
		
		/* checks if the input is null. If it is then it returns the passed 
		 * in Document
		 */
		if(YFCObject.isVoid(inDoc)){
			logger.verbose("Input is null. Returning the input document as output");
			return inDoc;
		}
		
		YFCElement serviceInput = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		
		if(logger.isVerboseEnabled()){
			logger.verbose("Service Input is:-" + serviceInput.toString());
		}
		
		/* Validates the input for required attributes 
		 * like shipment key
		 */
		validateInput(serviceInput);
		
		String shipmentKey = serviceInput.getAttribute("ShipmentKey");
		String shpContainerKey = serviceInput.getAttribute("ShipmentContainerKey");
		boolean showToReceiveOnly = serviceInput.getBooleanAttribute("OnlyGetContainersToReceive");
		String receiptHdrKey = serviceInput.getAttribute("ReceiptHeaderKey");
		String parentContainerNo = serviceInput.getAttribute("ParentContainerNo");
		
		//hasClosedReceipt is used to know if partial receipt flow has happened
		//To start with we set it to false. If there are receipts, then it will be set to true and 
		//that value will be passed to methods to determine whether numbers have to be reset or not
		//accordingly
		boolean hasClosedReceipt = false;
		// Maps ShipmentContainerKey to the disposition code of its receipt line. It holds
		// containers on closed receipts, or on the given receipt when ReceiptHeaderKey is passed.
		HashMap<String, String> receivedContainers = new HashMap<String, String>();

		// Must run before any pallet counting, because the damaged counts look up codes in
		// damagedDispCodes.
		loadDamagedDispCodes(env, shipmentKey, serviceInput.getAttribute("DocumentType"), serviceInput.getAttribute("EnterpriseCode"));
		
		YFCElement shpContainerList = callGetShipmentContainerList(env,serviceInput);

		if(logger.isVerboseEnabled()){
			logger.verbose("Output of getShipmentContainerList:-" + shpContainerList.toString());
		}
		
		// hasClosedReceipt stays false when OnlyGetContainersToReceive is not set, so containers
		// on closed receipts are then never removed.
		if(showToReceiveOnly){
			logger.debug("Inside showToReceiveOnly");
			
			//Checks to see if any of the receipts for the shipment are closed. 
			//hasClosedReceipt is set to true and all containers assigned to 
			//closed receipts returned to be used appropriately by other methods.
			hasClosedReceipt = shipmentHasClosedReceipts(env, shipmentKey, 
					receivedContainers);
			
			logger.debug("Shipment hasClosedReceipt=" + hasClosedReceipt);
			
			//If parent container no is not passed and we need to get containers
			//to receive only, then we stamp total number of containers on header 
			//for inside screen to use later
			if(YFCObject.isVoid(parentContainerNo)){
				stampTotalNumOfContsOnHeader(env, shipmentKey, shpContainerList, 
						receivedContainers);
				
				//if there are no containers to be received or if all containers
				//have been received then return an empty output document which 
				//has the number of containers on to be received
				if(shpContainerList.getIntAttribute("TotalNumberOfContainers")==0){
					YFCElement output = YFCDocument.createDocument("Containers")
						.getDocumentElement();
					output.setAttributes(shpContainerList.getAttributes());
					logger.debug("No Containers to be received");
					return output.getOwnerDocument().getDocument();
				}
			}
			
			//For a single container inside a pallet, stamp the counts of
			//its parent pallet on it
			if(!YFCObject.isVoid(shpContainerKey)){
				// With a container key the list holds the requested container first; the parent
				// counts are added as a Pallet child of that container.
				YFCElement contXml = shpContainerList.getFirstChildElement();
				if(!YFCObject.isVoid(contXml.getAttribute("ParentContainerNo"))){
					stampPalletCounts(env, true, shipmentKey, contXml, 
							hasClosedReceipt, receivedContainers);
				}
			}
			
		}
		
		//if receiptHeaderKey is passed then by default we will get only
		//containers that are scanned in that receipt
		if(YFCObject.isVoid(receiptHdrKey)){
			logger.debug("Receipt Header Key is null.");
			//removes the closed receipt containers from the 
			//original set of containers using the receivedContainers map
			removeClosedReceiptContainers(env, shipmentKey, shpContainerList, 
					hasClosedReceipt, receivedContainers);
		}
		else{
			logger.debug("Receipt Header Key is not null, so getting the " +
					"containers received in that receipt");
			//get containers assigned to that receipt header key
			receivedContainers.clear();
			addContainersToSet(env, receiptHdrKey, receivedContainers);
			//remove all other containers that are not assigned to this receipt
			removeOtherReceiptContainers(env, shipmentKey, shpContainerList, 
					receivedContainers);
			// Counts every container key on receipt lines for this receipt, not only the ones
			// still in the list.
			shpContainerList.setAttribute("TotalNumberOfReceivedContainers", 
					receivedContainers.size());
		}
		
		if(logger.isVerboseEnabled()){
			logger.verbose("Service Output is:-" + shpContainerList.toString());
		}
		
		logger.endTimer("getOuterContainerList");
		return shpContainerList.getOwnerDocument().getDocument();
	}

	private void loadDamagedDispCodes(YFSEnvironment env, String shipmentKey, String documentType, 
			String enterpriseCode) {
		logger.beginTimer("loadDamagedDispCodes");
		
		//If documentType and enterpriseCode is not passed from client, 
		//then it is retrieved from the Shipment table
		if(YFCObject.isVoid(documentType) || YFCObject.isVoid(enterpriseCode)){
			YFS_Shipment oShp = (YFS_Shipment)YFS_ShipmentDBHome.getInstance().
				selectEntityWithPK((YFCDBContext) env, shipmentKey);
			documentType = oShp.getDocument_Type();
			enterpriseCode = oShp.getEnterprise_Code();
		}	
		PLTQueryBuilder sConfigMrgWhereClause = YCPConfigurationManager.getInstance()
		.getWhereClauseForConfigTablesPS((YFCDBContext) env,  
				enterpriseCode, null, 
				documentType, null, 
				com.pelmevel.shared.dbclasses.YFS_Return_DispositionDBHome.getInstance());
		
		PLTQueryBuilder oPLT = new PLTQueryBuilder();
		oPLT.appendWHERE().appendQueryBuilder(sConfigMrgWhereClause);
		oPLT.appendAND().appendString("DOCUMENT_TYPE", "=", documentType);
		// Only dispositions flagged as damaged are loaded; containerRecAsDamaged and
		// stampPalletCountsForReceipt match receipt line codes against this set.
		oPLT.appendAND().appendString("IS_DAMAGED", "=","Y");
		
		List<YFS_Return_Disposition> dispList = YFS_Return_DispositionDBHome.getInstance().listWithWhere((YFCDBContext) env, oPLT, Integer.MAX_VALUE);
		Iterator<YFS_Return_Disposition> dispListItr = dispList.iterator();
		
		Set<String> codes = new HashSet<String>();
		while(dispListItr.hasNext()){
			codes.add(dispListItr.next().getDisposition_Code());
		}
		damagedDispCodes = codes;
		
		logger.endTimer("loadDamagedDispCodes");
	}
	
	private void removeOtherReceiptContainers(YFSEnvironment env,
			String shipmentKey, YFCElement shpContainerList, HashMap<String, String> receivedContainers) {
		logger.beginTimer("removeOtherReceiptContainers");
		
		YFCNodeList<YFCElement> contNL = shpContainerList.getElementsByTagName("Container");
		YFCElement contXml = null;
		
		/* iterate over the container list XML to keep only the containers
		 * received as part of the given receipt
		 */
		for(int i=contNL.getLength()-1;i>=0;i--){
			contXml = (YFCElement)contNL.item(i);
			String containerType = contXml.getAttribute("ContainerType");
			
			if("Pallet".equals(containerType)){
				stampPalletCountsForReceipt(env, shipmentKey, contXml, receivedContainers);
				
				//If no case of the Pallet has been received as part of this receipt then remove pallet 
				//from the outputXml
				if(contXml.getIntAttribute("TotalReceivedCasesInPallet") == 0){
					shpContainerList.removeChild(contXml);
				}
			}
			else if("Case".equals(containerType)){
				//Orphan Case flow
				if(!receivedContainers.containsKey(contXml.getAttribute("ShipmentContainerKey"))){
					// A case with no pallet is kept only when it was scanned on the given receipt.
					shpContainerList.removeChild(contXml);
				}
			}
		}
		
		logger.endTimer("removeOtherReceiptContainers");
	}

	private void stampPalletCountsForReceipt(YFSEnvironment env,
			String shipmentKey, YFCElement contXml, HashMap<String, String> receivedContainers) {
		logger.beginTimer("stampPalletCountsForReceipt");
		
		String containerNo  = contXml.getAttribute("ContainerNo");
		PLTQueryBuilder totalCasesQry = new PLTQueryBuilder(true);
		totalCasesQry.appendString("SHIPMENT_KEY", "=", shipmentKey);
		totalCasesQry.appendAND();
		totalCasesQry.appendString("PARENT_CONTAINER_NO", "=", containerNo);
		totalCasesQry.appendAND();
		totalCasesQry.appendString("CONTAINER_TYPE", "=", "Case");
		
		Set<String> shpContainerCols = new HashSet<String>();
		shpContainerCols.add("SHIPMENT_CONTAINER_KEY");
		
		List<YFS_Shipment_Container> totalContList = YFS_Shipment_ContainerDBHome
				.getInstance().listEntitiesWithWhereClausePS((YFSContext)env, 
						totalCasesQry, Integer.MAX_VALUE, shpContainerCols, false);
		
		int totalCasesInPallet = totalContList.size();
		
		// The same builder is narrowed in place, so the second query is the first one plus
		// IS_RECEIVED = 'Y'; the first list must be read before this.
		totalCasesQry.appendAND();
		totalCasesQry.appendString("IS_RECEIVED", "=", "Y");
		
		List<YFS_Shipment_Container> totalReceivedContList = YFS_Shipment_ContainerDBHome
				.getInstance().listEntitiesWithWhereClausePS((YFSContext)env, 
						totalCasesQry, Integer.MAX_VALUE, shpContainerCols, false);
		
		Iterator<YFS_Shipment_Container> itr = totalReceivedContList.iterator();
		
		int totalReceivedCasesInPallet = 0;
		int totalDamagedCasesInPallet = 0;
		
		while(itr.hasNext()){
			String currentShpContKey = itr.next().getShipment_Container_Key();
			// Only received cases scanned on the given receipt count; a case received on another
			// receipt is left out of both the received and the damaged counts.
			if(receivedContainers.containsKey(currentShpContKey)){
				++totalReceivedCasesInPallet;
				// The map value is the disposition code from the receipt line and may be null,
				// which never matches a damaged code.
				if(damagedDispCodes.contains(receivedContainers.get(currentShpContKey)))
					++totalDamagedCasesInPallet;
			}
		}

		contXml.setAttribute("TotalCasesInPallet", totalCasesInPallet);
		contXml.setAttribute("TotalReceivedCasesInPallet", totalReceivedCasesInPallet);
		contXml.setAttribute("TotalDamagedCasesInPallet", totalDamagedCasesInPallet);
		
		if(logger.isVerboseEnabled()){
			logger.verbose("Pallet xml with total counts is:" + contXml);
		}
		
		logger.endTimer("stampPalletCountsForReceipt");
	}

	private YFCElement callGetShipmentContainerList(YFSEnvironment env, 
			YFCElement serviceInput){
		logger.beginTimer("callGetShipmentContainerList");
		YFCDocument shpContList = YCDFoundationBridge.getInstance().
			getShipmentContainerList((YFSContext) env, serviceInput, containerTemplate.getOwnerDocument());
		return shpContList.getDocumentElement();
	}
	
	private void removeClosedReceiptContainers(YFSEnvironment env,
			String shipmentKey, YFCElement shpContList, boolean hasClosedReceipt, HashMap<String, String> receivedContainers) {
		logger.beginTimer("removeClosedReceiptContainers");
		
		YFCNodeList<YFCElement> contNL = shpContList.getElementsByTagName("Container");
		YFCElement contXml = null;

		// Walks backwards so that removing a node does not shift the index of containers not yet
		// visited.
		for(int i=contNL.getLength()-1;i>=0;i--){
			contXml = (YFCElement)contNL.item(i);
			String containerType = contXml.getAttribute("ContainerType");
			
			
			if("Pallet".equals(containerType)){
				stampPalletCounts(env, false, shipmentKey, contXml, hasClosedReceipt, receivedContainers);
				
				//If all cases of the Pallet have been received as part of closed receipts,
				//then remove pallet from the outputXml
				if(contXml.getIntAttribute("TotalCasesInPallet") == 0){
					shpContList.removeChild(contXml);
				}
			}
			else if("Case".equals(containerType)){
				//Orphan Case flow
				if(hasClosedReceipt && receivedContainers.containsKey(contXml.getAttribute("ShipmentContainerKey"))){
					shpContList.removeChild(contXml);
				}
			}
		}
		
		if(logger.isVerboseEnabled()){
			logger.verbose("After removeClosedReceiptContainers shipmentContainerList="+shpContList.toString());
		}
		logger.endTimer("removeClosedReceiptContainers");
	}

	private void stampPalletCounts(YFSEnvironment env, boolean forParent,
			String shipmentKey, YFCElement contXml, boolean hasClosedReceipts, HashMap<String, String> receivedContainers) {
		logger.beginTimer("stampPalletCounts");
		
		String containerNo  = contXml.getAttribute("ContainerNo");
		
		// Counts the pallet that holds this container instead of the container itself.
		if(forParent){
			containerNo  = contXml.getAttribute("ParentContainerNo");
		}
		
		PLTQueryBuilder totalCasesQry = new PLTQueryBuilder(true);
		totalCasesQry.appendString("SHIPMENT_KEY", "=", shipmentKey);
		totalCasesQry.appendAND();
		totalCasesQry.appendString("PARENT_CONTAINER_NO", "=", containerNo);
		totalCasesQry.appendAND();
		totalCasesQry.appendString("CONTAINER_TYPE", "=", "Case");
		
		Set<String> shpContainerCols = new HashSet<String>();
		shpContainerCols.add("SHIPMENT_CONTAINER_KEY");
		
		List<YFS_Shipment_Container> totalContList = YFS_Shipment_ContainerDBHome
				.getInstance().listEntitiesWithWhereClausePS((YFSContext)env, 
						totalCasesQry, Integer.MAX_VALUE, shpContainerCols, false);
		
		int totalCasesInPallet = totalContList.size();
		
		// The builder is extended in place, so this query returns the received subset of the cases
		// counted above.
		totalCasesQry.appendAND();
		totalCasesQry.appendString("IS_RECEIVED", "=", "Y");
		
		List<YFS_Shipment_Container> totalReceivedContList = YFS_Shipment_ContainerDBHome
				.getInstance().listEntitiesWithWhereClausePS((YFSContext)env, 
						totalCasesQry, Integer.MAX_VALUE, shpContainerCols, false);
		
		int totalReceivedCasesInPallet = totalReceivedContList.size();
		int totalDamagedCasesInPallet = 0;
		
		Iterator<YFS_Shipment_Container> receivedCaseItr = totalReceivedContList.iterator();
		
		int alreadyReceivedCases = 0;
		while(receivedCaseItr.hasNext()){
			String currentShpContKey = receivedCaseItr.next().getShipment_Container_Key();
			// With closed receipts, a received case on a closed receipt is only counted as already
			// received; its damage is not looked up. Any other received case is checked for damage
			// one by one.
			if(hasClosedReceipts){
				if(receivedContainers.containsKey(currentShpContKey)){
					++alreadyReceivedCases;
				}
				else{
					// One receipt line query per received case, so the cost grows with the number
					// of received cases on the pallet.
					if(containerRecAsDamaged(env, currentShpContKey)){
						++totalDamagedCasesInPallet;
					}
				}
			}
			else{
				if(containerRecAsDamaged(env, currentShpContKey)){
					++totalDamagedCasesInPallet;
				}
			}
		}

		// Cases already counted on closed receipts leave both the total and the received count.
		// Example: 10 cases, 6 received, 4 of them on closed receipts, stamps 6 total and 2
		// received.
		totalCasesInPallet -= alreadyReceivedCases;
		
		//also reduce the number of received cases in pallet as those 
		//have been received
		totalReceivedCasesInPallet -= alreadyReceivedCases;

		if(forParent){
			// The parent counts go on a new Pallet child, so the container's own attributes are
			// left unchanged.
			YFCElement parentPallet = contXml.createChild("Pallet");
			parentPallet.setAttribute("TotalCasesInPallet", totalCasesInPallet);
			parentPallet.setAttribute("TotalReceivedCasesInPallet", totalReceivedCasesInPallet);
			parentPallet.setAttribute("TotalDamagedCasesInPallet", totalDamagedCasesInPallet);
			parentPallet.setAttribute("ContainerNo", contXml.getAttribute("ParentContainerNo"));
		}
		else{
			contXml.setAttribute("TotalCasesInPallet", totalCasesInPallet);
			contXml.setAttribute("TotalReceivedCasesInPallet", totalReceivedCasesInPallet);
			contXml.setAttribute("TotalDamagedCasesInPallet", totalDamagedCasesInPallet);
		}
		
		if(logger.isVerboseEnabled()){
			logger.verbose("After stamping counts on Pallet="+contXml.toString());
		}
		
		logger.endTimer("stampPalletCounts");
	}

	private boolean containerRecAsDamaged(YFSEnvironment env,
			String currentShpContKey) {
		logger.beginTimer("containerRecAsDamaged");
		
		PLTQueryBuilder qryBldr = new PLTQueryBuilder();
		qryBldr.appendString("SHIPMENT_CONTAINER_KEY", "=", currentShpContKey);
		
		List<YFS_Receipt_Line> recLine = YFS_Receipt_LineDBHome.getInstance()
				.listWithWhere((YFCDBContext)env, qryBldr, 1);
		
		// Reads at most one receipt line for the container; if a case has several lines, only the
		// first one returned decides.
		if(recLine.size() == 1){
			if(damagedDispCodes.contains(recLine.get(0).getDisposition_Code())){
				return true;
			}
		}
		return false;
	}

	private void stampTotalNumOfContsOnHeader(YFSEnvironment env,
			String shipmentKey, YFCElement serviceOutput, HashMap<String, String> receivedContainers) {
		logger.beginTimer("stampTotalNumOfContsOnHeader");
		
		PLTQueryBuilder totalCasesQry = new PLTQueryBuilder(true);
		totalCasesQry.appendString("SHIPMENT_KEY", "=", shipmentKey);
		totalCasesQry.appendAND();
		totalCasesQry.appendString("CONTAINER_TYPE", "=", "Case");
		
		Set<String> shpContainerCols = new HashSet<String>();
		shpContainerCols.add("SHIPMENT_CONTAINER_KEY");
		
		List<YFS_Shipment_Container> totalContList = YFS_Shipment_ContainerDBHome
			.getInstance().listEntitiesWithWhereClausePS((YFSContext)env, 
					totalCasesQry, Integer.MAX_VALUE, shpContainerCols, false);
		
		int totalContainers = totalContList.size();
		
		// Narrows the case query above in place; the total count must be taken before this line.
		totalCasesQry.appendAND();
		totalCasesQry.appendString("IS_RECEIVED", "=", "Y");
		
		List<YFS_Shipment_Container> totalReceivedContList = YFS_Shipment_ContainerDBHome
		.getInstance().listEntitiesWithWhereClausePS((YFSContext)env, 
				totalCasesQry, Integer.MAX_VALUE, shpContainerCols, false);

		int totalReceivedContainers = totalReceivedContList.size();
		int closedReceivedContainers = receivedContainers.size();
		// Subtracts every key gathered from closed receipts, including keys that are not Case
		// containers of this shipment; the result can drop below the true open count. Example: 20
		// cases, 12 received, 5 on closed receipts, stamps 15 and 7.
		serviceOutput.setAttribute("TotalNumberOfContainers", totalContainers - closedReceivedContainers);
		serviceOutput.setAttribute("TotalNumberOfReceivedContainers", totalReceivedContainers - 
				closedReceivedContainers);
		
		if(logger.isVerboseEnabled()){
			logger.verbose("AFter stamping numbers on ContainerList Header="+serviceOutput.toString());
		}
		
		logger.endTimer("stampTotalNumOfContsOnHeader");
	}

	/* This method is used to see if the Shipment being passed has any
	 * closed receipts (OpenReceiptFlag = 'N'). If so, then this returns true 
	 * and it also puts all the containers scanned as part of that receipt in the
	 * receivedContainers map, so that they can be used later
	 */
	private boolean shipmentHasClosedReceipts(YFSEnvironment env,
			String shipmentKey, HashMap<String, String> receivedContainers) {
		logger.beginTimer("shipmentHasClosedReceipts");
		
		PLTQueryBuilder closedReceiptQry = new PLTQueryBuilder(true);
		closedReceiptQry.appendString("SHIPMENT_KEY", "=", shipmentKey);
		closedReceiptQry.appendAND();
		closedReceiptQry.appendString("OPEN_RECEIPT_FLAG", "=", "N");
		
		Set<String> receiptHdrCols = new HashSet<String>();
		receiptHdrCols.add("RECEIPT_HEADER_KEY");
		
		List<YFS_Receipt_Header> receiptList = YFS_Receipt_HeaderDBHome.getInstance().
			listEntitiesWithWhereClausePS((YFSContext) env, closedReceiptQry, 
					Integer.MAX_VALUE, receiptHdrCols);
		
		// Any closed receipt fills receivedContainers, which later lowers the header and pallet
		// counts and removes containers that are already received.
		if(receiptList.size() > 0){
			String[] receiptHdrKeys = getReceiptHdrKeysAsArray(receiptList);
			addContainersToSet(env, receiptHdrKeys, receivedContainers);
			return true;
		}
		
		return false;
	}

	private String[] getReceiptHdrKeysAsArray(
			List<YFS_Receipt_Header> receiptList) {
		logger.beginTimer("getReceiptHdrKeysAsArray");
		
		String[] receiptHdrKeys = new String[receiptList.size()];
		
		Iterator<YFS_Receipt_Header> itr = receiptList.iterator();
		int i = 0;
		while(itr.hasNext()){
			receiptHdrKeys[i] = itr.next().getReceipt_Header_Key();
			i++;
		}
		
		logger.endTimer("getReceiptHdrKeysAsArray");
		
		return receiptHdrKeys;
	}
	
	private void addContainersToSet(YFSEnvironment env, String receiptHdrKey, HashMap<String, String> receivedContainers) {
		// Wraps one key so that it goes through the single-key equality branch.
		String[] receiptHdrKeyArray = new String[1];
		receiptHdrKeyArray[0] = receiptHdrKey;
		addContainersToSet(env, receiptHdrKeyArray, receivedContainers);
	}

	private void addContainersToSet(YFSEnvironment env, String[] receiptHdrKeys, HashMap<String, String> receivedContainers) {
		logger.beginTimer("addContainersToSet");
		// Prepare and Execute the SQL
		YFS_Receipt_LineDBHome receiptLineDBHome = YFS_Receipt_LineDBHome.getInstance();

		PLTQueryBuilder getReceivedContainersQry = new PLTQueryBuilder(true);
		getReceivedContainersQry.appendString("LPN_TYPE", "=", "Case");
		getReceivedContainersQry.appendAND();

		// A single key uses equality and several keys use an IN list; an empty array is never
		// passed, because the closed receipt path only calls this when receipts exist.
		if(receiptHdrKeys.length == 1){
			getReceivedContainersQry.appendString("RECEIPT_HEADER_KEY", "=", receiptHdrKeys[0]);
		}
		else{
			getReceivedContainersQry.appendStringForIN(receiptLineDBHome, "RECEIPT_HEADER_KEY", receiptHdrKeys);
		}

		logger.debug("Query on receipt line is:-" + getReceivedContainersQry.getReadableWhereClause(true));

		Set<String> receiptLineCols = new HashSet<String>();
		receiptLineCols.add("SHIPMENT_CONTAINER_KEY");
		receiptLineCols.add("DISPOSITION_CODE");

		try{ 
			List<YFS_Receipt_Line> receiptLines = receiptLineDBHome.listEntitiesWithWhereClausePS(
					(YFSContext) env, getReceivedContainersQry, Integer.MAX_VALUE, receiptLineCols);
			Iterator<YFS_Receipt_Line> lineItr = receiptLines.iterator();

			while(lineItr.hasNext()) {	
				YFS_Receipt_Line receiptLine = lineItr.next();
				// Get the required values.	
				String shpContainerKey = receiptLine.getShipment_Container_Key();
				String dispCode = receiptLine.getDisposition_Code();
				// Receipt lines with no container key are skipped. Keys and codes are trimmed so
				// that lookups by ShipmentContainerKey match. A repeated key keeps the code of the
				// last line read.
				if(!YFCObject.isVoid(shpContainerKey)){
					receivedContainers.put(shpContainerKey.trim(), dispCode == null ? null : dispCode.trim());
				}
			}
		}    // End of try.
		finally {
			logger.endTimer("addContainersToSet");
		}   // End of finally.
	}
	
	/*
	 * This method is used to validate the serviceInput xml. It checks
	 * to see if the shipment key is being passed else throws the appropriate exception
	 */
	private void validateInput(YFCElement serviceInput) {
		logger.beginTimer("validateInput");
		// ShipmentKey is required because every query below filters on it.
		if(YFCObject.isVoid(serviceInput.getAttribute("ShipmentKey"))){
			YFCException ex = new YFCException("YCP0235");
			ex.setAttribute("ShipmentKey", serviceInput.getAttribute("ShipmentKey"));
			throw ex;
		}
		logger.endTimer("validateInput");
	}

}
