package com.pelmevel.pca.ynw.business.are;

import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailBase;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderBase;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * Inserts ARE header and detail rows and numbers detail lines by shipment line. The line counters
 * are instance fields, so one instance must not serve concurrent calls.
 */
public class YNWInsertShipmentIntoARETablesAPI{
	private int primeLineNo = 0;
	private int subLineNo = 0;
	private boolean incrFlag = true;
	/**
	 * Reset for each ARE_RECORD, so prime line numbers start at one under each header.
	 */
	private int maxPrimeLineno = 1;
	List shipmentLineKeyList = null;
	
	private static YFCLogCategory logger = YFCLogCategory.instance(YNWInsertIntoARETablesAPI.class.getName());
	
	public Document insertIntoARETables(YFSEnvironment env, Document inXML) throws Exception{	
	
	YFCElement inRootElem = null;
	YFCNodeList areRecordList=null;
	YFCNode recordNode = null;
	YFCNode headerNode = null;
	YFCNode detailNode = null;
	YFCNodeList detailsNodeList=null;
	Connection conn = null;
	String activityHeaderKey = null;
	YFCElement recordEle = null;
	YFCNodeList areHdrNodeList=null;
	YFCNodeList areDtlsNodeList=null;	
	YFCNode areDtlsNode = null;
	YFCElement areDtlsEle = null;
	int detailRecords = 0;
	
	try{
		logger.debug("***********START OF insertIntoARETables**********");
		
		// Instantiate the list to store the shipment keys processed in this call
		shipmentLineKeyList = new Vector();
		
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		inRootElem = inDoc.getDocumentElement();
		areRecordList=inRootElem.getElementsByTagName("ARE_RECORD");
		int records = areRecordList.getLength();
		logger.debug("records = " + records);
		// Each ARE_RECORD must have an ARE_HEADER and an ARE_DETAILS element; only the first of
		// each is used.
		for (int i=0;i<records;i++)
		{          
			recordNode = areRecordList.item(i);
			recordEle = (YFCElement)recordNode;
			
			
			areHdrNodeList = recordEle.getElementsByTagName("ARE_HEADER");
			headerNode = areHdrNodeList.item(0);
			// The returned key is the inserted header's, which each detail below is given.
			activityHeaderKey = insertIntoHeader(headerNode, env);
			
			areDtlsNodeList = recordEle.getElementsByTagName("ARE_DETAILS");
			areDtlsNode = areDtlsNodeList.item(0);
			areDtlsEle = (YFCElement)areDtlsNode;
			detailsNodeList = areDtlsEle.getElementsByTagName("ARE_DETAIL");
						
			detailRecords = detailsNodeList.getLength();

		//reset detail line number	
			primeLineNo = 0; 
			subLineNo = 0; 
			maxPrimeLineno = 1;
			incrFlag = true;
			
			// Order matters: a 0040-0310 or 0040-0300 detail must follow the 0040-0200 detail with
			// the same SHIPMENT_LINE_KEY, or it fails.
			for(int j=0;j<detailRecords;j++)
			{
				logger.debug("name = "+ detailsNodeList.item(j).getNodeName());
				detailNode = detailsNodeList.item(j); 
				insertIntoDetail(detailNode, env, activityHeaderKey);				
			}
		}
	}
	catch(Exception e){
		logger.debug("Exception caught:" + e.getMessage());
		throw e;		
	} // Clears the references in the list
	finally{
		logger.debug("Entering finally block to release the List Object ...");
		if(shipmentLineKeyList != null){
			// The list is cleared even on failure so the next call starts with no processed
			// shipment lines.
			shipmentLineKeyList.clear();
			shipmentLineKeyList = null;
		}
	}
		logger.debug("***********END OF insertIntoARETables**********");
		return inXML;
	}
	
	/**
	 * Inserts one header row built from the ARE_HEADER element.
	 */
	private String insertIntoHeader(YFCNode headerNode, YFSEnvironment env)throws Exception {
		String activityHeaderKey = null;
		YFCElement areHeader = null;
		YNW_ARE_Activity_HeaderBase insertIntoHdrObj = YNW_ARE_Activity_HeaderBase.newInstance((YFSContext)env);
		
		logger.debug("***********START OF insertIntoHeader**********");		
		areHeader = (YFCElement)headerNode;
		insertIntoHdrObj.readXML(areHeader);
		YNW_ARE_Activity_HeaderDBHome.getInstance().insert(insertIntoHdrObj.getDBContext(),insertIntoHdrObj);
		activityHeaderKey = insertIntoHdrObj.getARE_Activity_Header_Key();
		
		logger.debug("***********END OF insertIntoHeader**********");	
		return activityHeaderKey;
	}
	
	/**
	 * Assigns line and sub line numbers by activity code, then inserts one detail row. Example
	 * with maxPrimeLineno 1: 0200 for key A gets 1/1, 0310 for A gets 1/1, the next 0310 for A
	 * gets 1/2, 0300 for A gets 1/1, then any other code gets 2/1.
	 */
	private void insertIntoDetail(YFCNode detailNode, YFSEnvironment env, String activityHeaderKey)throws Exception {
		YFCElement detailEle = null;
		String activityCode = null;
		
		Double serviceQtyInt = null;
		Double referenceQty1Int = null;
		Double referenceQty2Int = null;
		Double referenceQty3Int = null;
		
			try{
				logger.debug("***********START OF insertIntoDetail**********");
			
				YNW_ARE_Activity_DetailBase insertIntoDetailObj = YNW_ARE_Activity_DetailBase.newInstance((YFSContext)env);
					
				detailEle = (YFCElement)detailNode;

				/************** Start of adding the logic for Activity Detail Line Number *************/
				String shipmentLineKey = detailEle.getAttribute("SHIPMENT_LINE_KEY");
				// A missing ACTIVITY_CODE fails at the equals calls below.
				activityCode = detailEle.getAttribute("ACTIVITY_CODE");		
				
					// Each 0040-0200 record starts a new prime line number for its shipment line;
					// the 0040-0310 and 0040-0300 records of that shipment line share it
					
					if(activityCode.equals("0040-0200")){
					
						if(shipmentLineKey == null || shipmentLineKey.equals("")){
							throw new Exception("Shipment Line key not found in the input xml at 0040-0200 level.");
						}
						// Check if this 0040-0200 record's Shipment Line Key is already processed in this batch, before proceeding
						ShipmentInfoHolder holder = hasShipmentLineKeyProcessed(shipmentLineKey, shipmentLineKeyList);
						if(holder != null){
							// This shipment key was processed earlier, this is duplicate...throw exception
							String error = "A 0040-0200 record has been found in the input xml with the same Shipment Line Key.\t\tShipmentLineKey that is found duplicate is: " + shipmentLineKey;						
							throw new Exception(error);
						}
						else{
							// Add the new key and reset sub line number
							// This is the first record for this Shipment Line Key
							// Instantiate with the current information
							holder = new ShipmentInfoHolder();
							holder.shipmentLineKey = shipmentLineKey;
								// This prime line number is set to current max, and its sub line number is set to one (since
								// this is the first time processing this shipment line)
							holder.primeLineNo = maxPrimeLineno;
							holder.subLineNo = 1;
							
							// Used for setting in the insert
							subLineNo = 1;
							primeLineNo = maxPrimeLineno;
							
							// Record the key, then move on to the next prime line number
							shipmentLineKeyList.add(holder);
							// Other codes take numbers from the same counter, so prime numbers are
							// shared between shipment lines and other activities.
							maxPrimeLineno++;
						}
					}
					else if(activityCode.equals("0040-0310") || activityCode.equals("0040-0300")){
						// Check the shipment line key & check for its associated sub-line number
						if(shipmentLineKey == null || shipmentLineKey.equals("")){
							throw new Exception("Shipment Line key not found in the input xml at 0040-0310 or 0040-0300 level");
						}
						ShipmentInfoHolder holder = hasShipmentLineKeyProcessed(shipmentLineKey, shipmentLineKeyList);
						if (holder == null){
							// This means that head record (0200) was not found at all
							String error = "No matching 0040-0200 record found for the given given shipment line key in the 0040-0310/300 record. ShipmentLineKey under consideration is : " + shipmentLineKey;						
							throw new Exception(error);
						}
						else{
							// This is used irrespective of the primary or sub records
							primeLineNo = holder.primeLineNo;
							if(activityCode.equals("0040-0310")){
								// Both branches do the same thing: use the stored sub line number
								// and then increment it.
								if(holder.subLineNo == 1){
									// The current sub line number, hence assigned
									subLineNo = 1;
									// Incremented and saved for next 0310 record, if any
									holder.subLineNo++;
								}
								else{
									// The current sub line number
									subLineNo = holder.subLineNo;
									// Incremented and saved for next 0310 record, if any
									holder.subLineNo++;
								}
						}
						else{
								// 0040-0300 records always get sub line number one
								subLineNo = 1;
							}
						}
					}	
					else{// any other activity code gets its own prime line number
						primeLineNo = maxPrimeLineno;
						subLineNo = 1;
						maxPrimeLineno++;	
					}
				/************** Ended the logic for Activity Detail Line Number *************/				
					
				insertIntoDetailObj.setAttribute("ACTIVITY_HEADER_KEY", activityHeaderKey);
				insertIntoDetailObj.setActivity_Code(detailEle.getAttribute("ACTIVITY_CODE"));
				insertIntoDetailObj.setActivity_Line_Status(detailEle.getAttribute("ACTIVITY_LINE_STATUS"));
				
				// The date must match this pattern exactly, with no zone or fractional seconds.
				YFCDate activityDateYFC = new YFCDate(detailEle.getAttribute("ACTIVITY_DATE"), 
						"yyyy-MM-dd'T'HH:mm:ss", false);
				
				insertIntoDetailObj.setActivity_Date(activityDateYFC.getYDate());
				
				insertIntoDetailObj.setActivity_key_data(detailEle.getAttribute("ACTIVITY_KEY_DATA"));
				insertIntoDetailObj.setCarrier_Code(detailEle.getAttribute("CARRIER_CODE"));
				insertIntoDetailObj.setShip_via(detailEle.getAttribute("SHIP_VIA"));
					
				// Quantities may be given with decimals; intValue truncates toward zero, so 2.9
				// becomes 2. A missing or non-numeric value fails with NumberFormatException.
				serviceQtyInt = new Double(detailEle.getAttribute("SERVICE_QUANTITY"));
				
				insertIntoDetailObj.setService_Quantity(serviceQtyInt.intValue());
				
				
				insertIntoDetailObj.setReference_field_1(detailEle.getAttribute("REFERENCE_FIELD_1"));
				insertIntoDetailObj.setReference_field_2(detailEle.getAttribute("REFERENCE_FIELD_2"));
				insertIntoDetailObj.setReference_field_3(detailEle.getAttribute("REFERENCE_FIELD_3"));
				insertIntoDetailObj.setReference_flag_1(detailEle.getAttribute("REFERENCE_FLAG_1"));
				insertIntoDetailObj.setReference_flag_2(detailEle.getAttribute("REFERENCE_FLAG_2"));
				insertIntoDetailObj.setReference_flag_3(detailEle.getAttribute("REFERENCE_FLAG_3"));
				
				referenceQty1Int = new Double(detailEle.getAttribute("REFERENCE_QUANTITY_1"));
				referenceQty2Int = new Double(detailEle.getAttribute("REFERENCE_QUANTITY_2"));
				referenceQty3Int = new Double(detailEle.getAttribute("REFERENCE_QUANTITY_3"));
				
				insertIntoDetailObj.setReference_Quantity_1(referenceQty1Int.intValue());
				insertIntoDetailObj.setReference_Quantity_2(referenceQty2Int.intValue());
				insertIntoDetailObj.setReference_Quantity_3(referenceQty3Int.intValue());
				
				insertIntoDetailObj.setActivity_Line_No(primeLineNo);
				insertIntoDetailObj.setActivity_Sub_Line_No(subLineNo);
				
				// Any failure is rethrown, stopping the batch; rows already inserted stay unless
				// the caller rolls back.
				YNW_ARE_Activity_DetailDBHome.getInstance().insert(insertIntoDetailObj.getDBContext(),insertIntoDetailObj);
				
			}
			catch(Exception e) {
				logger.debug("Insert Into Detail failed: " +e.getMessage());
				throw e;
			}
		
		logger.debug("***********END OF insertIntoDetail**********");		
	}

	/*
	Returns the holder recorded for the given shipment line key in this batch,
	or null if that shipment line key has not been processed yet.
	*/
	protected ShipmentInfoHolder hasShipmentLineKeyProcessed(String shipmentLineKey, List list){
		// Linear scan; each 0040-0200 lookup costs time proportional to the shipment lines
		// processed so far in the call.
		logger.debug("Inside hasShipmentLineKeyProcessed method ... Input ShipmentLineKey : " + shipmentLineKey);
		Iterator iterator = list.iterator();			
		ShipmentInfoHolder infoHolder = null;			
		if(iterator != null){
			while(iterator.hasNext()){
				infoHolder = (ShipmentInfoHolder)iterator.next();
				if(infoHolder != null && shipmentLineKey.equals(infoHolder.shipmentLineKey)){
					logger.debug("This shipment key was processed earlier ...");
					return infoHolder;
				}
			}
		}								
		logger.debug("This shipment key was not processed earlier. Returning null ...");
		return null;		
	}	
}
