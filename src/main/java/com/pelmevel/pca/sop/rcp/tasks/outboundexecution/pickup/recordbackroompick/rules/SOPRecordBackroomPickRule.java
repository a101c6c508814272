/*
 * Records a backroom pick for one shipment when the wizard is confirmed. The selected resolution
 * option decides which batch of API calls is built: a ChangeShipment input, sometimes a
 * ChangeShipmentStatus input, and, in MULTI_LOC or LIMITED_LOC stores, one MoveLocationInventory
 * input per line with a nonzero pick. The whole batch is sent through a single API context, the
 * outcome is stored in strReturn, and a Success flag and status message are then written onto the
 * ShipmentDetailsForResolution element. execute must run first, because it stores the model map
 * that every builder method reads.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Backroom Pickup Rule.
 * 
 * The main processing is done in this rule.
 * All the API calls to be made and their inputs are prepared in this rule.
 */

public class SOPRecordBackroomPickRule implements IYRCWizardRule, IYRCApiCallbackhandler
{
	/**
	 * Form id attached to the API context in callMultiAPIForRecord.
	 */
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard";
	private HashMap namespaceModelMap =  new HashMap();
	/**
	 * Holds "Failure", "SuccessSCAN" or "SuccessSELECT". Only doAPICompletion changes it, and
	 * setStatusMessage reads it afterwards.
	 */
	private String strReturn = "Failure";
	private String selectedRadio="false";
	/**
	 * Only the individual-resolution path clears this, when any line is unchecked. It decides
	 * whether that path adds a ChangeShipmentStatus call.
	 */
	private boolean blnStatusChangeRequires =true;
	private boolean blnBackorderRequire=false;

	/**
	 * Runs the whole confirm flow and returns strReturn, so callers see one of the three outcome
	 * codes.
	 */
	public String execute(HashMap namespaceModelMap) 
	{
		
		
		// The flags are instance fields, so they are reset on every run to stop a previous run's
		// unchecked lines from suppressing the status change.
		blnBackorderRequire=false;
		blnStatusChangeRequires=true;
		
		this.namespaceModelMap = namespaceModelMap;
		Element eleSelectedRadio = (Element) namespaceModelMap.get("SelectedRadioButton");
		// The radioSelection value picks the branch in doConfirmAction.
		selectedRadio = YRCXmlUtils.getAttribute(eleSelectedRadio,"radioSelection");
		
		doConfirmAction();					
		setStatusMessage();
		return strReturn;
	}
	
	/**
	 * Only the two success codes count as success, so the status message matches how the API batch
	 * ended.
	 */
	private void setStatusMessage()
	{
		Element elemShipmentDetails = (Element)namespaceModelMap.get("ShipmentDetailsForResolution");
		
		if(!"SuccessSELECT".equals(strReturn) && !"SuccessSCAN".equals(strReturn))
		{
			elemShipmentDetails.setAttribute("Success","Failure");
			elemShipmentDetails.setAttribute("StatusMessage","SOP_Record_Backroom_UnSuccessful");
		}
		else
		{
			elemShipmentDetails.setAttribute("Success","Success");
			elemShipmentDetails.setAttribute("StatusMessage","SOP_Record_Backroom_Successful");
		}
	}
	
	/**
	 * Any other radio value builds and calls nothing, so strReturn keeps whatever value it already
	 * had.
	 */
	public void doConfirmAction()
	{
		if (selectedRadio.equals("InventoryShortage"))
			createMultiAPIinputforInventoryShortage();
		else if(selectedRadio.equals("PickLater"))
			createMultiAPIInputforPickLater();
		else if(selectedRadio.equals("IndividualShortage"))
			createMultiAPIInputforIndividualResolution();
	}
	
	/**
	 * Builds the batch in this order: index 0 ChangeShipment, index 1 ChangeShipmentStatus only if
	 * some line was picked, then the moves. For example, in MULTI_LOC with 3 lines of which 2 have
	 * nonzero picks, the arrays hold 4 entries: ChangeShipment, ChangeShipmentStatus, Move, Move.
	 */
	private void createMultiAPIinputforInventoryShortage(){
		NodeList nlShipmentLine =null;
		int counterForMoveLocInvenCall=0;
		int j=0;
		Element shipmentDetailsElem = (Element)namespaceModelMap.get("ShipmentDetailsForResolution"); 
		// Scan mode filters on PickedQuantity1 and select mode on NetPickQuantity. In XPath a !=
		// test on a missing attribute is false, so lines without the attribute are left out as
		// well.
		if(SOPApplicationContext.getInstance().getBackroomPickupMode().equals("SCAN_MODE"))
			nlShipmentLine = (NodeList)YRCXPathUtils.evaluate(shipmentDetailsElem, "./ShipmentLines/ShipmentLine[@PickedQuantity1 != '0.0' and @PickedQuantity1 != '0' and @PickedQuantity1 != '0.00']",XPathConstants.NODESET);
		else
			nlShipmentLine = (NodeList)YRCXPathUtils.evaluate(shipmentDetailsElem, "./ShipmentLines/ShipmentLine[@NetPickQuantity!='0.0' and @NetPickQuantity!='0' and @NetPickQuantity!='0.00']",XPathConstants.NODESET);
		// The move count stays 0 for other layouts, so the arrays then have no move slots.
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||(SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC")))
			counterForMoveLocInvenCall = nlShipmentLine.getLength();
		String[] strAPInames=null;
		Document[] inDoc=null;
		// j is where the first MoveLocationInventory goes: right after ChangeShipment, or after
		// ChangeShipment and ChangeShipmentStatus.
		if(0==nlShipmentLine.getLength()){
			strAPInames=new String[counterForMoveLocInvenCall+1];
			inDoc=new Document[counterForMoveLocInvenCall+1];
			j=1;
		}
		else{
			strAPInames=new String[counterForMoveLocInvenCall+2];
			inDoc=new Document[counterForMoveLocInvenCall+2];
			j=2;
		}

		strAPInames[0] = "ChangeShipment";
		inDoc[0] = createInputForChangeShipmentShortage("InventoryShortage");
		if(0!=nlShipmentLine.getLength()){
			strAPInames[1] = "ChangeShipmentStatus";
			inDoc[1] = createInputForChangeShipmentStatusShortage();
		}
		else{
			// With no picked lines the move count is also 0, so the batch is a single
			// ChangeShipment marked Cancel.
			YRCXmlUtils.setAttribute(inDoc[0].getDocumentElement(),"Action", "Cancel");
		}
		
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC"))
		{
			for(int i=0;i<nlShipmentLine.getLength();i++)
			{
				Element shipmentElem=(Element)nlShipmentLine.item(i);		
					strAPInames[j]="MoveLocationInventory";
					inDoc[j]=createInputForMoveLocInventory(shipmentElem);
					j++;	
					}
		}
		callMultiAPIForRecord(strAPInames, inDoc);
	}
	
	/**
	 * Pick later never changes status, so ChangeShipment always sits at index 0 and the moves fill
	 * indexes 1 onwards through j+1. For example, 2 picked lines in LIMITED_LOC give 3 entries.
	 */
	private void createMultiAPIInputforPickLater() 
	{
		NodeList nlShipmentLine=null;
		int counterForMoveLocInvenCall=0;
		int j=0;
		Element shipmentDetailsElem = (Element)namespaceModelMap.get("ShipmentDetailsForResolution");
		if(SOPApplicationContext.getInstance().getBackroomPickupMode().equals("SCAN_MODE"))
			nlShipmentLine = (NodeList)YRCXPathUtils.evaluate(shipmentDetailsElem, "./ShipmentLines/ShipmentLine[@PickedQuantity1 != '0.0' and @PickedQuantity1 != '0' and @PickedQuantity1 != '0.00' ]",XPathConstants.NODESET);
		else
			nlShipmentLine = (NodeList)YRCXPathUtils.evaluate(shipmentDetailsElem, "./ShipmentLines/ShipmentLine[@NetPickQuantity != '0.0' and @NetPickQuantity != '0' and @NetPickQuantity != '0.00']",XPathConstants.NODESET);
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||(SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC")))
			counterForMoveLocInvenCall = nlShipmentLine.getLength();
		String[] strAPInames=new String[counterForMoveLocInvenCall+1];
		Document[] inDoc=new Document[counterForMoveLocInvenCall+1];
		strAPInames[0] = "ChangeShipment";
		inDoc[0] = createInputForChangeShipmentShortage("PickLater");
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC"))
		{
			for(int i=0;i<nlShipmentLine.getLength();i++)
			{
				Element shipmentElem=(Element)nlShipmentLine.item(i);
				
				strAPInames[j+1]="MoveLocationInventory";
				inDoc[j+1]=createInputForMoveLocInventory(shipmentElem);
				j++;
				}
		}
		callMultiAPIForRecord(strAPInames, inDoc);		
	}
	
	/**
	 * Resolves each line on its own, based on its Checked flag. A first pass counts the lines with
	 * nonzero picks and sums the total pick. A second pass adds the moves at indexes matching that
	 * count.
	 */
	private void createMultiAPIInputforIndividualResolution()
	{	
		int counterToMoveLocInvenAPICall=0;
		int j=0;
		Double dblQuantity=0d;
		String quantity="0";
		
		Element shipmentDetailsElem = (Element)namespaceModelMap.get("ShipmentDetailsForResolution");
		Element shipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem,"ShipmentLines");
		NodeList nl1 =   shipmentLinesElem.getElementsByTagName("ShipmentLine");
		double dTotalPicked = 0.0;
		for(int i=0;i<nl1.getLength();i++)
		{
				Element shipmentElem=(Element)nl1.item(i);
				String checkStatus=YRCXmlUtils.getAttribute(shipmentElem,"Checked");
			
				// A single unchecked line is enough to drop the ChangeShipmentStatus call for the
				// whole shipment.
				if(checkStatus.equals("N"))	
				{
					blnStatusChangeRequires=false;
				}
				
				if(SOPApplicationContext.getInstance().getBackroomPickupMode().equals("SCAN_MODE"))
				{
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentElem,"PickedQuantity1")))
						
						quantity=YRCXmlUtils.getAttribute(shipmentElem,"PickedQuantity1");
					else
						quantity="0";
				}
				else
				{
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentElem,"NetPickQuantity")))
						quantity=YRCXmlUtils.getAttribute(shipmentElem,"NetPickQuantity");
					else
						quantity="0";			
				}
				// A quantity that isn't numeric makes this constructor throw
				// NumberFormatException, which stops the whole rule.
				dblQuantity=new Double(quantity);	
					
				if(dblQuantity.doubleValue()!=0)
					counterToMoveLocInvenAPICall=counterToMoveLocInvenAPICall+1;	
				
				// The total counts both the current pick and the quantity already recorded as
				// backroom picked. For example, NetPickQuantity 2 with BackroomPickedQuantity 1
				// adds 3.
				dTotalPicked+=dblQuantity.doubleValue()+YRCXmlUtils.getDoubleAttribute(shipmentElem,"BackroomPickedQuantity");
			}
		
		// This zeroing keeps the array sizes consistent with the second loop, which adds moves
		// only in these two layouts.
		if (!(SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC")))
		{
			counterToMoveLocInvenAPICall=0;
		}
		String[] strAPInames=null;
		Document[] inDoc=null;
		// When any line is unchecked the batch is ChangeShipment plus moves. With j at 0, the
		// moves start at index 1.
		if(!blnStatusChangeRequires)
		{
			strAPInames=new String[counterToMoveLocInvenAPICall+1];
			inDoc=new Document[counterToMoveLocInvenAPICall+1];
			strAPInames[0] = "ChangeShipment";
			inDoc[0]=createInputForChangeShipmentIndividualShortage();
			j=0;
		}
		else
		{	
			
			// The size and j work together so that moves written at j+1 land right after the last
			// fixed entry. For example, a total of 5 with 2 nonzero lines gives 4 entries, with
			// moves at indexes 2 and 3.
			if(dTotalPicked==0.0)
			{
				strAPInames=new String[counterToMoveLocInvenAPICall+1];
				inDoc=new Document[counterToMoveLocInvenAPICall+1];
				j=0;
			}
			else
			{
				strAPInames=new String[counterToMoveLocInvenAPICall+2];
				inDoc=new Document[counterToMoveLocInvenAPICall+2];
				j=1;
			}
			strAPInames[0] = "ChangeShipment";
			inDoc[0]=createInputForChangeShipmentIndividualShortage();
			
			// Nothing picked at all: cancel the shipment instead of changing its status
			if(0.0!=dTotalPicked)
			{
				
				strAPInames[1] = "ChangeShipmentStatus";
				inDoc[1] = createInputForChangeShipmentStatusShortage();
			}
			else
			{
				YRCXmlUtils.setAttribute(inDoc[0].getDocumentElement(),"Action", "Cancel");
			}
		}
		// The quantity is recomputed with the same nonzero test as the first loop, so the number
		// of moves written here equals the slots reserved.
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC"))
		{
			for(int i=0;i<nl1.getLength();i++)
			{
				Element shipmentElem=(Element)nl1.item(i);
				
					
				if(SOPApplicationContext.getInstance().getBackroomPickupMode().equals("SCAN_MODE"))
				{
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentElem,"PickedQuantity1")))
						
						quantity=YRCXmlUtils.getAttribute(shipmentElem,"PickedQuantity1");
					else
						quantity="0";
				}
				else
				{
					if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(shipmentElem,"NetPickQuantity")))
						quantity=YRCXmlUtils.getAttribute(shipmentElem,"NetPickQuantity");
					else
						quantity="0";			
				}
				dblQuantity=new Double(quantity);	

				if(dblQuantity.doubleValue()!=0)
				{
					strAPInames[j+1]="MoveLocationInventory";
					inDoc[j+1]=createInputForMoveLocInventory(shipmentElem);
					j++;
				}
			}
		}
		callMultiAPIForRecord(strAPInames, inDoc);
	}

	
	/**
	 * Sends all the inputs as one multi-API call. The result is judged by reading the context
	 * right after callApi returns; the handleApiCompletion callback does nothing.
	 */
	public void callMultiAPIForRecord(String[] strAPInames,Document[] inDoc)
	{
		YRCApiContext ctx = new YRCApiContext(); 
		ctx.setApiNames(strAPInames); 
		ctx.setFormId(formId); 
		ctx.setInputXmls(inDoc); 
		YRCPlatformUI.callApi(ctx, this); 
		doAPICompletion(ctx);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) 
	{
		
	}
	
	/**
	 * A negative invoke status means failure. Success needs the context's API name to be
	 * ChangeShipment, and the scan/select mode picks which success code is stored. In every other
	 * case strReturn is left as it was.
	 */
	private void doAPICompletion(YRCApiContext ctx)
	{		
		if(ctx.getInvokeAPIStatus() < 0)
			strReturn = "Failure";
		else if(ctx.getApiName().equals("ChangeShipment"))
		{		
			if(SOPApplicationContext.getInstance().getBackroomPickupMode().equals("SCAN_MODE"))
				strReturn="SuccessSCAN";
			else
				strReturn="SuccessSELECT";		
		}		
	}
	
	/**
	 * Replaces the shipment's lines. Checked lines take BackroomPickedQty as their new Quantity,
	 * unchecked lines keep their original Quantity, and both carry BackroomPickedQty as
	 * BackroomPickedQuantity.
	 */
	private Document createInputForChangeShipmentIndividualShortage()
	{
		Element eleInShipmentLines ;
		Document doc = YRCXmlUtils.createDocument("Shipment");
		eleInShipmentLines = YRCXmlUtils.createChild(doc.getDocumentElement(), "ShipmentLines");
		YRCXmlUtils.setAttribute(eleInShipmentLines,"Replace","");						
		Element shipmentDetailsElem = (Element)namespaceModelMap.get("ShipmentDetailsForResolution");
		Element eleShipmentLines = YRCXmlUtils.getChildElement(shipmentDetailsElem,"ShipmentLines");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(),"ShipmentKey",YRCXmlUtils.getAttribute(shipmentDetailsElem,"ShipmentKey"));
		YRCXmlUtils.setAttribute(doc.getDocumentElement(),"BackOrderRemovedQuantity","Y");
		NodeList nl1 =   eleShipmentLines.getElementsByTagName("ShipmentLine");
		for(int i=0;i<nl1.getLength();i++)
		{
				Element e1 =(Element)nl1.item(i);
				String checkStatus=YRCXmlUtils.getAttribute(e1,"Checked");	
				if(checkStatus.equals("Y"))
				{									
						Element eleInShipmentLine = YRCXmlUtils.createChild(eleInShipmentLines,"ShipmentLine");
						YRCXmlUtils.setAttribute(eleInShipmentLine,"ShipmentLineKey",YRCXmlUtils.getAttribute(e1,"ShipmentLineKey"));
						YRCXmlUtils.setAttribute(eleInShipmentLine,"Quantity",YRCXmlUtils.getAttribute(e1,"BackroomPickedQty"));
						YRCXmlUtils.setAttribute(eleInShipmentLine,"BackroomPickedQuantity",YRCXmlUtils.getAttribute(e1,"BackroomPickedQty"));
				}
				else
				{
					Element eleInShipmentLine = YRCXmlUtils.createChild(eleInShipmentLines,"ShipmentLine");
					YRCXmlUtils.setAttribute(eleInShipmentLine,"ShipmentLineKey",YRCXmlUtils.getAttribute(e1,"ShipmentLineKey"));	
					YRCXmlUtils.setAttribute(eleInShipmentLine,"Quantity",YRCXmlUtils.getAttribute(e1,"Quantity"));
					YRCXmlUtils.setAttribute(eleInShipmentLine,"BackroomPickedQuantity",YRCXmlUtils.getAttribute(e1,"BackroomPickedQty"));
				}
					
		}
		// Writes the built input XML to standard output.
		System.out.println(YRCXmlUtils.getString(doc));
		return doc;
	}
			

	/**
	 * For the InventoryShortage reason each line's Quantity becomes BackroomPickedQty and
	 * BackOrderRemovedQuantity is set to Y. Any other reason, such as PickLater, keeps the line's
	 * original Quantity.
	 */
	private Document createInputForChangeShipmentShortage(String strReason)
	{
		Element eleInShipmentLines ;
		Document doc = YRCXmlUtils.createDocument("Shipment");
		eleInShipmentLines = YRCXmlUtils.createChild(doc.getDocumentElement(), "ShipmentLines");
		YRCXmlUtils.setAttribute(eleInShipmentLines,"Replace","");						
		Element shipmentDetailsElem = (Element)namespaceModelMap.get("ShipmentDetailsForResolution");
		Element eleShipmentLines = YRCXmlUtils.getChildElement(shipmentDetailsElem,"ShipmentLines");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(),"ShipmentKey",YRCXmlUtils.getAttribute(shipmentDetailsElem,"ShipmentKey"));
		if(strReason.equals("InventoryShortage"))
			YRCXmlUtils.setAttribute(doc.getDocumentElement(),"BackOrderRemovedQuantity","Y");
		NodeList nl1 =   eleShipmentLines.getElementsByTagName("ShipmentLine");
		for(int i=0;i<nl1.getLength();i++)
		{
				Element e1 =(Element)nl1.item(i);
				Element eleInShipmentLine = YRCXmlUtils.createChild(eleInShipmentLines,"ShipmentLine");
				YRCXmlUtils.setAttribute(eleInShipmentLine,"ShipmentLineKey",YRCXmlUtils.getAttribute(e1,"ShipmentLineKey"));
				if(strReason.equals("InventoryShortage"))
					YRCXmlUtils.setAttribute(eleInShipmentLine,"Quantity",YRCXmlUtils.getAttribute(e1,"BackroomPickedQty"));
				else
					YRCXmlUtils.setAttribute(eleInShipmentLine,"Quantity",YRCXmlUtils.getAttribute(e1,"Quantity"));
				YRCXmlUtils.setAttribute(eleInShipmentLine,"BackroomPickedQuantity",YRCXmlUtils.getAttribute(e1,"BackroomPickedQty"));
					
		}
		 
		return doc;
	}
			
	private Document createInputForChangeShipmentStatusShortage()
	{	
		Document doc = YRCXmlUtils.createDocument("Shipment");
		Element shipmentDetailsElem = (Element)namespaceModelMap.get("ShipmentDetailsForResolution");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(),"ShipmentKey",YRCXmlUtils.getAttribute(shipmentDetailsElem,"ShipmentKey"));
		// The comparison ignores case. A DocumentType of "0006" selects the suffixed transaction
		// id, and every other type uses the plain one.
		if((YRCXmlUtils.getAttribute(shipmentDetailsElem,"DocumentType")).equalsIgnoreCase("0006"))
		{
			YRCXmlUtils.setAttribute(doc.getDocumentElement(),"TransactionId","SOP_BACKROOM_PICK.0006");
		}
		else
		{
			YRCXmlUtils.setAttribute(doc.getDocumentElement(),"TransactionId","SOP_BACKROOM_PICK");			
		}

		return doc;				
	}
	
	
	/**
	 * Builds one inventory move from a source location to the store's front location, for the
	 * quantity this line picked. The quantity is read from the same attribute the callers used to
	 * decide the line was picked.
	 */
	private Document createInputForMoveLocInventory(Element eleInShipmentLine)
	{
		Element eleSource;
		Document doc = YRCXmlUtils.createDocument("MoveLocationInventory");		
		YRCXmlUtils.setAttribute(doc.getDocumentElement(),"EnterpriseCode",SOPApplicationContext.getInstance().getEnterpriseCode());											
		YRCXmlUtils.setAttribute(doc.getDocumentElement(),"Node",SOPApplicationContext.getInstance().getStoreNo());
		eleSource = YRCXmlUtils.createChild(doc.getDocumentElement(), "Source");
		// Scan mode always uses the back location. Select mode uses the line's PickedLocation only
		// in MULTI_LOC stores and the back location otherwise.
		if(SOPApplicationContext.getInstance().getBackroomPickupMode().equals("SCAN_MODE"))
			YRCXmlUtils.setAttribute(eleSource, "LocationId", SOPApplicationContext.getInstance().getBackLocation());					
		else
		{
			if(SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC"))
				YRCXmlUtils.setAttribute(eleSource, "LocationId", YRCXmlUtils.getAttribute(eleInShipmentLine,"PickedLocation"));					
			else
				YRCXmlUtils.setAttribute(eleSource, "LocationId", SOPApplicationContext.getInstance().getBackLocation());					
		}
		
		Element eleInventory = YRCXmlUtils.createChild(eleSource,"Inventory");
		if(SOPApplicationContext.getInstance().getBackroomPickupMode().equals("SCAN_MODE"))
			YRCXmlUtils.setAttribute(eleInventory, "Quantity", YRCXmlUtils.getAttribute(eleInShipmentLine,"PickedQuantity1"));		
		else
			YRCXmlUtils.setAttribute(eleInventory, "Quantity", YRCXmlUtils.getAttribute(eleInShipmentLine,"NetPickQuantity"));
		
		Element eleInventoryItem = YRCXmlUtils.createChild(eleInventory,"InventoryItem");
		YRCXmlUtils.setAttribute(eleInventoryItem,"ItemID",YRCXmlUtils.getAttribute(eleInShipmentLine,"ItemID"));										
		YRCXmlUtils.setAttribute(eleInventoryItem,"ProductClass",YRCXmlUtils.getAttribute(eleInShipmentLine,"ProductClass"));										
		YRCXmlUtils.setAttribute(eleInventoryItem,"UnitOfMeasure",YRCXmlUtils.getAttribute(eleInShipmentLine,"UnitOfMeasure"));										
						
		Element eleDestination = YRCXmlUtils.createChild(doc.getDocumentElement(), "Destination");
		YRCXmlUtils.setAttribute(eleDestination, "LocationId",SOPApplicationContext.getInstance().getFrontLocation());

			
		return doc;
		
	}						
				
}
