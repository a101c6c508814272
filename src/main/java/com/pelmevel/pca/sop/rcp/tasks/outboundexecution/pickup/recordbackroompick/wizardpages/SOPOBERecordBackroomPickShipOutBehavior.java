/*
 * Runs the wizard page that records a backroom pick for one shipment. It loads the shipment,
 * attaches each line's item UOM list, and turns the two quantity/UOM pairs a user enters into one
 * net quantity. Then it either moves shortages to the next page or submits the pick as a multi-API
 * call. All page state lives in the "ShipmentDetails" model element: API completions, cell edits
 * (allowModifiedValue) and resolveShortage all change that element in place and set it again.
 * createInputForChangeShipment reads arrayShipmentLine, so it only works after resolveShortage has
 * filled and merged that list in the same click.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.utils.SOPRecordBackroomComparator;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Behavior for UI of Record Backroom Pick ShipOut Wizard
 */
public class SOPOBERecordBackroomPickShipOutBehavior extends
		YRCWizardPageBehavior {
	private String formId;
	/**
	 * Working list of ShipmentLine elements from the model. resolveShortage fills it, sorts it,
	 * merges rows that share a ShipmentLineKey, and createInputForChangeShipment reads it. It is
	 * reset on a failed API call, on the shortage path and on the over-pick path.
	 */
	List arrayShipmentLine ;
	/**
	 * The constructor casts the owning composite to this type; this field is used to disable
	 * Previous and to focus the table.
	 */
	private SOPOBERecordBackroomPickShipOut parent = null;
	/*
	 * parent refrence to composite screen
	 */
	private boolean shortageFlag = false;
/*
 * boolean variable to check if any shortage exists
 */
	public int isPickedQtyGtOrdered = 0;

	
	
	/**
	 * The composite passed in must be a SOPOBERecordBackroomPickShipOut, or the cast below throws
	 * ClassCastException.
	 */
	public SOPOBERecordBackroomPickShipOutBehavior(Composite parent,
			String formId) {
		super(parent);
		arrayShipmentLine = new ArrayList();
		this.formId = formId;
		this.parent = (SOPOBERecordBackroomPickShipOut) parent;
	}

	public void initPage() {
		((SOPOBERecordBackroomShipOutWizardBehavior) this.getWizBehavior())
				.setStatusMessageKey("");
		// If the wizard's static showSearchPage is exactly the string "true", the existing
		// ShipmentDetails element is set again unchanged, which republishes it to the page.
		// Otherwise Previous is disabled and the shipment is fetched by the wizard's static
		// shipmentKey.
		if(SOPOBERecordBackroomShipOutWizard.showSearchPage.equals("true")){
			Element ele = (Element)getModel("ShipmentDetails");
			setModel("ShipmentDetails",ele);
		}else{
			parent.doPreviousInactive();
			callGetShipmentDetails();
		}
		
	}

	/**
	 * Resets the shipment details model to an empty Shipment element.
	 */
	public void setShipmentDetailsNull() {
		Document doc = YRCXmlUtils.createDocument("Shipment");
		this.setModel("ShipmentDetails", doc.getDocumentElement());
	}

	public void callGetShipmentDetails() {
		((SOPOBERecordBackroomShipOutWizardBehavior) this.getWizBehavior())
				.setStatusMessageKey("");

		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetShipmentDetails");
		context
				.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
		context.setInputXml(createInputForShipmentDetails());
		// callApi does not return the output here; it arrives in handleApiCompletion under the
		// name "GetShipmentDetails".
		callApi(context);
	}

	private Document createInputForShipmentDetails() {
		// Input is a bare Shipment element that carries only ShipmentKey.
		Document doc = YRCXmlUtils.createDocument("Shipment");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(),
				"ShipmentKey",
				SOPOBERecordBackroomShipOutWizard.shipmentKey);
		return doc;
	}

	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative invoke status only empties arrayShipmentLine, whatever API failed; no model
		// change or message is made here.
		if (ctx.getInvokeAPIStatus() < 0) {
			arrayShipmentLine = new ArrayList();
		}
		else if(ctx.getApiName().equals("GetShipmentDetails")){
			
			// Empty output counts as an unknown shipment: the wizard status key is set, the same
			// key is shown as an error, and the model is replaced by an empty Shipment.
			if(!YRCPlatformUI.isVoid(ctx.getOutputXml())){
				Element outXml
				 = ctx.getOutputXml().getDocumentElement();
				validateShipment(outXml);		
			}else{
				((SOPOBERecordBackroomShipOutWizardBehavior) this
						.getWizBehavior()).setStatusMessageKey("OBE_Record_Backroom_Invalid_Shipment_Msg");
				YRCPlatformUI
						.showError("ERROR",
								"OBE_Record_Backroom_Invalid_Shipment_Msg");
				setShipmentDetailsNull();
			}
						
		}else if(ctx.getApiName().equals("GetItemUOMList")){			
			
			Element tblModelElement = (Element)this.getModel("ShipmentDetails"); // Retrieve the model from the cache
			Document[] outXml1 = ctx.getOutputXmls();
			// Output j is imported into the j-th ShipmentLine of the model. This positional match
			// relies on the outputs coming back in the order validateShipment built the inputs,
			// one per line.
			for(int j = 0; j< outXml1.length; j++){
				
				Element shipmentLinesElem = YRCXmlUtils.getChildElement(tblModelElement,"ShipmentLines");
				NodeList nl1 = shipmentLinesElem.getElementsByTagName("ShipmentLine");
				
				Element shipmentElem = (Element)nl1.item(j);
				YRCXmlUtils.importElement(shipmentElem,outXml1[j].getDocumentElement());
				
				 Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outXml1[j].getDocumentElement());
				// The UOMs are crossed over: the table's UOM2 becomes PickedUOM1 and UOM1 becomes
				// PickedUOM2. quantityUOMConversionforItem later looks up the conversion factor of
				// each of these in the imported ItemUOMList.
				shipmentElem.setAttribute("PickedUOM1", (String )smallTwoUOMS.get("UOM2"));
				shipmentElem.setAttribute("PickedUOM2",(String )smallTwoUOMS.get("UOM1"));
		}			
			
			// Setting the changed element again makes the page re-read the lines, now with UOM
			// lists and default UOMs.
			this.setModel("ShipmentDetails",tblModelElement);//setting the new model
			parent.setFocusOnTable();

			
		}
	}
		
	
	/**
	 * 
	 * @param ele
	 */
	private void validateShipment(Element ele){

		// A shipment is accepted only when ShipmentKey is non-empty, Status equals the code below
		// ignoring case, and ShipmentLines/@TotalNumberOfRecords is non-zero. Each failed check
		// sets the wizard status key, shows the same key as an error and empties the model.
		int totalNumberOfRecords = 0;
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(ele,"ShipmentKey"))){
			if(YRCXmlUtils.getAttribute(ele,"Status").equalsIgnoreCase("1100.70.06.10")){
			Element ele1 = YRCXmlUtils.getChildElement(ele,"ShipmentLines");
			totalNumberOfRecords = YRCXmlUtils.getIntAttribute(ele1,"TotalNumberOfRecords");
			if(totalNumberOfRecords != 0){
			
				// Both arrays are sized from TotalNumberOfRecords, while the loop fills one slot
				// per child of ShipmentLines, so that count has to match the number of children.
				String[] commandNames = new String[totalNumberOfRecords];
				Document[] inputDocs = new Document[totalNumberOfRecords];
				
				Iterator iterCheck = YRCXmlUtils.getChildren(ele1);
				
				// Looping through the shipmentLines object
				int counterToCallgetUOMList = 0;
				while (iterCheck.hasNext()) {
					Element elemShipmentLine = (Element) iterCheck.next();		
					
					String itemID = YRCXmlUtils.getAttribute(elemShipmentLine,  
							"ItemID");
					String organizationCode =SOPApplicationContext.getInstance().getEnterpriseCode();
					// Each line gets its own GetItemUOMList input: an Item with the line's ItemID
					// and the application's enterprise code as CallingOrganizationCode.
					inputDocs[counterToCallgetUOMList] = YRCXmlUtils.createFromString("<Item ItemID='" +itemID +
							"' CallingOrganizationCode='" +organizationCode
							+ "' /> " );
					commandNames[counterToCallgetUOMList++] = "GetItemUOMList" ;
				}	
				// The model is set before the UOM call, so its completion finds these ShipmentLine
				// elements to import into.
				setModel("ShipmentDetails",ele);
				
				
				callGetItemUOMListApi(commandNames,inputDocs);
				
			}else{
				((SOPOBERecordBackroomShipOutWizardBehavior) this
						.getWizBehavior()).setStatusMessageKey("OBE_Record_Backroom_Invalid_ShipmentLine_Msg");
				YRCPlatformUI
						.showError("ERROR",
								"OBE_Record_Backroom_Invalid_ShipmentLine_Msg");
				setShipmentDetailsNull();				
			}
			}else {
				((SOPOBERecordBackroomShipOutWizardBehavior) this
						.getWizBehavior()).setStatusMessageKey("OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode");
				YRCPlatformUI
						.showError("ERROR",
								"OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode");
				setShipmentDetailsNull();
			}

		}
		else{
			((SOPOBERecordBackroomShipOutWizardBehavior) this
					.getWizBehavior()).setStatusMessageKey("OBE_Record_Backroom_Invalid_Shipment_Msg");
			YRCPlatformUI
					.showError("ERROR",
							"OBE_Record_Backroom_Invalid_Shipment_Msg");
			setShipmentDetailsNull();
		}

	
		
	}
	
	/**
	 * Sends every command in one context; the framework hands the outputs back together in
	 * getOutputXmls for handleApiCompletion.
	 */
	public void callGetItemUOMListApi(String[] strApiNames, Document[] docInputocs) {
		
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strApiNames);
		ctx
				.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
		ctx.setInputXmls(docInputocs);
		callApi(ctx);
		
	}

	/**
	 * This method will be called when we click the Resolve Shortage button on
	 * screen
	 * 
	 * This method will handle following functions a. calculate qty in eachUOM
	 * and calculate NetPickQty b. Display message if qty picked in greater than
	 * ordered qty c. If shortages exist, show the next page to resolve them,
	 * otherwise call the multi API
	 * 
	 * The multi API always contains change shipment and change shipment
	 * status, and moveLocationInventory if the store is a multi location or
	 * limited location store
	 * 
	 */

	public void resolveShortage() {
		// Both flags are recomputed from scratch on every click.
		isPickedQtyGtOrdered = 0;
		shortageFlag = false;
		Element shipmentDetailsElem = (Element) getModel("ShipmentDetails");
		
		Element eleChildShipmentLines= YRCXmlUtils.getChildElement(shipmentDetailsElem,
				"ShipmentLines");
		
		//quantity UOM conversion

		Iterator iterCheck = YRCXmlUtils.getChildren(eleChildShipmentLines);
		while(iterCheck.hasNext()){
			Element elemShipmentLine = (Element) iterCheck.next();
			// Overwrites PickedQuantity and NetPickQuantity on every line with the converted
			// total, so the sums below work in a single unit.
			quantityUOMConversionforItem(elemShipmentLine);
		}
		
		NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");

		for(int i=0;i<nl1.getLength();i++){
			Element e1 = (Element)nl1.item(i);
			arrayShipmentLine.add(e1);
		}
		
		SOPRecordBackroomComparator oComparator = new SOPRecordBackroomComparator();
		// The merge that follows only combines neighbouring entries with equal ShipmentLineKey, so
		// it depends on this sort placing such rows next to each other.
		Collections.sort(arrayShipmentLine, oComparator);
		updateArrayShipmentLineWithNetPickedQty();
		
		for(int i=0;i<arrayShipmentLine.size();i++){
			Element eleShipmentLine = (Element)arrayShipmentLine.get(i);
			// Runs on the merged entries, so a shortage is judged on the total over all rows of
			// one shipment line.
			updateBackroomQuantity(eleShipmentLine);
		}
		
		// An over-pick wins over a shortage: if any line is over, only the error is shown and
		// nothing is sent or navigated.
		if(isPickedQtyGtOrdered == 0){
			// If shortages are exists, navigate to next page with shortage
			// combo and shortage qty text items
			if (shortageFlag == true) {
				shortageFlag = false;
				arrayShipmentLine = new ArrayList();
				((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).setStatusMessageKey("");
				getWizBehavior().showNextPage();
			} else {
				createMultiAPIinput();
			}
		}else{
			arrayShipmentLine = new  ArrayList();
			YRCPlatformUI.showError("ERROR", "SOP_OBE_Entered_Qty_Greater_Msg");
		}
	}
	/**
	 * This method updates the array list with the Net Pickqty 
	 */
	private void updateArrayShipmentLineWithNetPickedQty() {
		// Merges adjacent entries that share a ShipmentLineKey. The current PickedQuantity is
		// added into the kept entry, and the current entry is removed from the list but stays in
		// the DOM. Example: keys A(2), A(3), B(1) become A(5), B(1).
		Element currentElem = null;
		Element PrevElem = null;
		String currentKey = "";
		String previousKey = "";
		double dQty = 0.0;
		double dPrevQty = 0.0;
		for(int i=0;i<arrayShipmentLine.size();i++){
		currentElem = (Element)arrayShipmentLine.get(i);
		currentKey = YRCXmlUtils.getAttribute(currentElem, "ShipmentLineKey");
		if(PrevElem != null ){
			previousKey = YRCXmlUtils.getAttribute(PrevElem, "ShipmentLineKey");
		}
		// On the first pass previousKey is still the empty string, so the first entry is kept
		// unless its key is also empty.
		if(YRCPlatformUI.equals(currentKey,previousKey)){
			dQty = YRCXmlUtils.getDoubleAttribute(currentElem,"PickedQuantity");
			dPrevQty = YRCXmlUtils.getDoubleAttribute(PrevElem, "PickedQuantity");
			dQty = dQty + dPrevQty;
			YRCXmlUtils.setAttribute(PrevElem, "PickedQuantity",dQty);
			arrayShipmentLine.remove(i);
			// Steps back after a removal so that the element shifted into index i is checked as
			// well.
			i--;
		}else {
			PrevElem = currentElem;
		}	
		}
	}
	/**
	 * This method finds out shortage and update the shortage qty
	 * @param el1
	 */
	private void updateBackroomQuantity(Element el1) {
		// The picked total is the earlier BackroomPickedQuantity plus the new PickedQuantity,
		// compared with Quantity. Example: ordered 10, already 4, now 3 gives 7, so
		// ShortageQuantity is 3 and shortageFlag is set. Ordered 10, already 4, now 7 gives 11, so
		// isPickedQtyGtOrdered becomes 1.
		double shortageQty = 0.0;
		double pickedActualQty = 0.0;
		double orderedQty = 0.0;
		double pickedQty = 0.0;
		pickedQty = YRCXmlUtils.getDoubleAttribute(el1, "BackroomPickedQuantity");
		
		double pickQty = YRCXmlUtils.getDoubleAttribute(el1, "PickedQuantity");
		pickedActualQty = pickedQty + pickQty;
		orderedQty = YRCXmlUtils.getDoubleAttribute(el1, "Quantity");
		if(orderedQty > pickedActualQty){
			shortageQty = orderedQty - pickedActualQty;
			shortageFlag = true;
			YRCXmlUtils.setAttribute(el1, "ShortageQuantity",shortageQty);
		}else if(orderedQty == pickedActualQty){
		}else {
			
			isPickedQtyGtOrdered = 1;
		}
		// Written in every case, including equal and over. createInputForChangeShipment sends this
		// attribute as BackroomPickedQuantity.
		YRCXmlUtils.setAttribute(el1, "BackroomPickedQty",pickedActualQty);
		
	}

	private void quantityUOMConversionforItem(Element ele) {
		
		/*
		 *  calculating quantity in smallest UOM and store it in NetPickQuantity
		 */
		double pickQty = YRCXmlUtils.getDoubleAttribute(ele, "PickedQuantity2");
		String strPickedUOM = YRCXmlUtils.getAttribute(ele, "PickedUOM2");
		// Finds the ItemUOM in the line's imported ItemUOMList whose UnitOfMeasure equals
		// PickedUOM2; its Quantity is the factor for PickedQuantity2.
		Element itemUOM1Quantity = (Element)YRCXPathUtils.evaluate(ele, 
																	  "./"
																+ "ItemUOMList" + "/"
																+ "ItemUOM"
																+ "[@"
																+ "UnitOfMeasure" + "='" + strPickedUOM
																+ "']", XPathConstants.NODE);
		double pickUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM1Quantity,
																	"Quantity");
			double pickBaseQty = YRCXmlUtils.getDoubleAttribute(ele, "PickedQuantity1");
			String strPickedBaseUOM = YRCXmlUtils.getAttribute(ele, "PickedUOM1");
			Element itemUOM2Quantity = (Element)YRCXPathUtils.evaluate(ele, 
																		  "./"
																	+ "ItemUOMList" + "/"
																	+ "ItemUOM"
																	+ "[@"
																	+ "UnitOfMeasure" + "='" + strPickedBaseUOM
																	+ "']", XPathConstants.NODE);
			double pickBaseUOMQty = YRCXmlUtils.getDoubleAttribute(itemUOM2Quantity,
																		"Quantity");
			// Converted total is qty2 × factor2 + qty1 × factor1. Example: 2 of a UOM with
			// Quantity 12 plus 3 of a UOM with Quantity 1 gives 27.
			double convertedQuantity = pickQty
										* pickUOMQty + 
										pickBaseQty * pickBaseUOMQty;
					YRCXmlUtils.setAttribute(ele, "PickedQuantity",
							convertedQuantity);
					YRCXmlUtils.setAttribute(ele, "NetPickQuantity",
							convertedQuantity);
				
			}						
		
	

	private void createMultiAPIinput() {
		Element shipmentElem = null;
		int counterToCallMoveLocInvenAPI = 0;
		int j = 0;
		int i = 0;
		Element shipmentDetailsElem = (Element) getModel("ShipmentDetails");
		// Only lines whose NetPickQuantity is not the string "0", "0.0" or "0.00" get an inventory
		// move. The test compares text, so other spellings of zero pass the filter.
		NodeList nlShipmentLine = (NodeList) YRCXPathUtils.evaluate(
				shipmentDetailsElem, "./"+ "ShipmentLines" + "/"+ "ShipmentLine"+ 
				"[@NetPickQuantity != '0.0' and @NetPickQuantity != '0' and @NetPickQuantity != '0.00']", XPathConstants.NODESET);
		
		// Only MULTI_LOC and LIMITED_LOC stores, ignoring case, add moves. Any other layout sends
		// just the two shipment commands.
		if(SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||
				SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC")){
			counterToCallMoveLocInvenAPI = nlShipmentLine.getLength();
			
		}else{
			counterToCallMoveLocInvenAPI = 0;
		} 

		// Two fixed slots plus one per move. Example: a MULTI_LOC store with two non-zero lines
		// sends 4 commands.
		String[] commandNames = new String[counterToCallMoveLocInvenAPI + 2];
		Document[] inputDocs = new Document[counterToCallMoveLocInvenAPI + 2];

		
		/*
		 * CommandNames[0] and inputDocs[0] is for ChangeShipment API 
		 * commandNames[1] and inputDocs[1] is for ChangeShipmentStatus API
		 */
		
		commandNames[0] = "ChangeShipment";
		inputDocs[0] = createInputForChangeShipment();
		commandNames[1] = "ChangeShipmentStatus";
		inputDocs[1] = createInputForChangeShipmentStatus();
		
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")||
		SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC")) {
			for (i = 0; i < nlShipmentLine.getLength(); i++) {
		
				shipmentElem = (Element) nlShipmentLine.item(i);

				// j advances in step with i, so the moves fill slots 2 onward in node order.
				commandNames[j+2] = "MoveLocationInventory";
				inputDocs[j+2]= createInputForMoveLocInventory(shipmentElem);
				j++;
			}
		}
		callMultiAPIForRecord(commandNames, inputDocs);
	
	}

	public void callMultiAPIForRecord(String[] strAPInames, Document[] inDoc) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strAPInames);
		ctx
				.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
		ctx.setInputXmls(inDoc);
		callApi(ctx);
	}

	private Document createInputForChangeShipment() {
		
		Document doc = YRCXmlUtils.createDocument("Shipment");
		// ShipmentLines carries Replace with an empty value, and only the merged entries from
		// arrayShipmentLine are listed, one per ShipmentLineKey.
		Element eleInShipmentLines= YRCXmlUtils.createChild(doc.getDocumentElement(), 
																  "ShipmentLines");
		YRCXmlUtils.setAttribute(eleInShipmentLines,"Replace", "");

			Element shipmentDetailsElem = (Element) getModel("ShipmentDetails");
			YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey",
					YRCXmlUtils.getAttribute(shipmentDetailsElem, "ShipmentKey"));
			Element e1 = null;
			
			for(int i=0;i<arrayShipmentLine.size();i++){
				e1 = (Element)arrayShipmentLine.get(i);
				Element eleInShipmentLine = YRCXmlUtils.createChild(eleInShipmentLines, 
													  "ShipmentLine");
				YRCXmlUtils.setAttribute(eleInShipmentLine,"ShipmentLineKey",
						YRCXmlUtils.getAttribute(e1, "ShipmentLineKey"));
				// Reads BackroomPickedQty, the total set by updateBackroomQuantity, so this input
				// is only filled after resolveShortage has run in the same click.
				YRCXmlUtils.setAttribute(eleInShipmentLine,"BackroomPickedQuantity",
						YRCXmlUtils.getAttribute(e1, "BackroomPickedQty"));
				
				
			}
			

			
		return doc;
	}

	
	private Document createInputForChangeShipmentStatus() {
		Document doc = YRCXmlUtils.createDocument("Shipment");
		Element shipmentDetailsElem = (Element) getModel("ShipmentDetails");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetailsElem, "ShipmentKey"));
		// Moves the shipment with the fixed transaction BACKROOM_PICK.
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "TransactionId",
				"BACKROOM_PICK");
		return doc;
	}

	/**
	 * Builds a move of the row's own NetPickQuantity from the back room to the store's front
	 * location. Rows that share a ShipmentLineKey each get their own move, because this reads the
	 * unmerged DOM row.
	 */
	private Document createInputForMoveLocInventory(Element eleInShipmentLine) {
		Document doc = YRCXmlUtils.createDocument("MoveLocationInventory");
	YRCXmlUtils.setAttribute(doc.getDocumentElement(), "EnterpriseCode",
			SOPApplicationContext.getInstance().getEnterpriseCode());
	YRCXmlUtils.setAttribute(doc.getDocumentElement(), "Node",
			SOPApplicationContext.getInstance().getStoreNo());
	Element eleSource = YRCXmlUtils.createChild(doc.getDocumentElement(), 
														"Source");
	// MULTI_LOC takes the source from the row's PickedLocation. The only other layout that reaches
	// here, LIMITED_LOC, uses the store's back location.
	if(SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")){
		YRCXmlUtils.setAttribute(eleSource, "LocationId",
				YRCXmlUtils.getAttribute(eleInShipmentLine, "PickedLocation"));
	}else{
		YRCXmlUtils.setAttribute(eleSource, "LocationId",
				SOPApplicationContext.getInstance().getBackLocation());
	
	}
	Element eleInventory = YRCXmlUtils.createChild(eleSource, 
													  "Inventory");
	YRCXmlUtils.setAttribute(eleInventory,"Quantity",
			YRCXmlUtils.getAttribute(eleInShipmentLine, "NetPickQuantity"));
	
	Element eleInventoryItem = YRCXmlUtils.createChild(eleInventory,
															"InventoryItem");
	YRCXmlUtils.setAttribute(eleInventoryItem,"ItemID",
			YRCXmlUtils.getAttribute(eleInShipmentLine, "ItemID"));
	
	//obtain the product class and UOM from the order line item.
	Element eleOrderLine = YRCXmlUtils.getChildElement(eleInShipmentLine,"OrderLine");
	// ProductClass and UnitOfMeasure come from OrderLine/Item under the shipment line, so that
	// child element has to be present.
	Element eleItem = YRCXmlUtils.getChildElement(eleOrderLine,"Item");
	YRCXmlUtils.setAttribute(eleInventoryItem,"ProductClass",
			YRCXmlUtils.getAttribute(eleItem, "ProductClass"));
	YRCXmlUtils.setAttribute(eleInventoryItem,"UnitOfMeasure",
			YRCXmlUtils.getAttribute(eleItem, "UnitOfMeasure"));
	
	
	Element eleDestination = YRCXmlUtils.createChild(doc.getDocumentElement(), 
														   "Destination");
	YRCXmlUtils.setAttribute(eleDestination, "LocationId",
			SOPApplicationContext.getInstance().getFrontLocation());
		
		return doc;
	}

	/**
	 * Appends the given element under ShipmentLines and sets the model again so the table shows
	 * it. A row added with an existing ShipmentLineKey is merged with it by resolveShortage.
	 */
	public void insertShipmentLine(Element ele) {
		Element shipmentDetailsElem = (Element)getModel("ShipmentDetails");
		Element eleChildShipmentLines= YRCXmlUtils.getChildElement(shipmentDetailsElem,
				"ShipmentLines");
		YRCXmlUtils.importElement(eleChildShipmentLines,ele);
		this.setModel("ShipmentDetails",shipmentDetailsElem);
	
	}
	
	
	
	public int allowModifiedValue(String property, String value,
			Element element) {
		// Clears the instruction window message first, so a stale over-pick warning goes away once
		// the edit is valid.
		SOPApplicationContext.getInstance().getInstructionWindow()
		.setStatusMessage("");
	  double dTotalPickedQty = 0.0;
	  double dOrderedQty = 0.0;
		Element eleShipmentDetails = (Element)this.getModel("ShipmentDetails");
		Element eleChildShipmentLines= YRCXmlUtils.getChildElement(eleShipmentDetails,
				"ShipmentLines");
		NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");
	  
		Iterator iterCheck = YRCXmlUtils.getChildren(eleChildShipmentLines);
		while(iterCheck.hasNext()){
			Element elemShipmentLine = (Element) iterCheck.next();
			
			// The edited value is written to every model row whose ShipmentLineKey equals the
			// edited element's; property is the bound attribute path, such as "@PickedQuantity1".
			if (YRCXmlUtils.getAttribute(element, "ShipmentLineKey")
					.equals(YRCXmlUtils.getAttribute(elemShipmentLine, "ShipmentLineKey"))) {

			if (property.equals( "@" + "PickedQuantity1")){
				
				YRCXmlUtils.setAttribute(elemShipmentLine,"PickedQuantity1",value);

			}
			else if (property.equals( "@" + "PickedUOM1")){
				YRCXmlUtils.setAttribute(elemShipmentLine,"PickedUOM1",value);

			}
			else if (property.equals( "@" + "PickedQuantity2")){
				
				YRCXmlUtils.setAttribute(elemShipmentLine,"PickedQuantity2",value);

			}
			else if (property.equals( "@" + "PickedUOM2")){
				YRCXmlUtils.setAttribute(elemShipmentLine,"PickedUOM2",value);

			}
			}
			// Conversion runs for every row, not only the matching ones, so each NetPickQuantity
			// is current before the sum below.
			quantityUOMConversionforItem(elemShipmentLine);
					}
		dOrderedQty = YRCXmlUtils.getDoubleAttribute(element, 
				"Quantity");
		//Calculate the whole qty
		for(int i=0;i<nl1.getLength();i++){
		 	Element shipmentElem = (Element)nl1.item(i);
		 	String strTableShipmentLineKey = YRCXmlUtils.getAttribute(element, 
		 			"ShipmentLineKey");
		 	String strShipmentLineKey = YRCXmlUtils.getAttribute(shipmentElem, 
		 			"ShipmentLineKey");
		 	// Sums NetPickQuantity over all rows with the edited key. Example: Quantity 10 with
		 	// rows netting 6 and 5 gives 11 > 10, so the message is shown and 2 is returned;
		 	// otherwise 0 is returned.
		 	if(strTableShipmentLineKey.equals(strShipmentLineKey)){
		 	dTotalPickedQty = dTotalPickedQty +
		 				YRCXmlUtils.getDoubleAttribute(shipmentElem, 
		 				"NetPickQuantity");
		 	}
		 }
		 // picked quantity exceeds the ordered quantity
		 if (dOrderedQty < dTotalPickedQty) {
			 	SOPApplicationContext.getInstance().getInstructionWindow()
				.setStatusMessage("SOP_OBE_Entered_Qty_Greater_Msg");
		          return 2;
		  }
			
		 return 0;
}

	
	
	
	
	public boolean allowModify(String property, String value, Element element) {
		return true;
	}

	

	/**
	 * This method sets the message to behavior so that it is displayed in
	 * status bar
	 * 
	 */
	public void pageAboutToBeShown() {
		// The status message is pushed before the superclass shows the page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();

	}

	private void setStatusUpdateMessage() {
		String statusMessage = "";
		String successStatus = "";
		Element elemShipmentDetails = (Element) getModel("ShipmentDetails");
		// When both models are present, the values from ShipmentDetailsForResolution overwrite
		// those read from ShipmentDetails.
		Element elemShipment = (Element) getModel("ShipmentDetailsForResolution");
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			statusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails,
					"StatusMessage");
			successStatus = YRCXmlUtils.getAttribute(elemShipmentDetails,
					"Success");
		}
		if (!YRCPlatformUI.isVoid(elemShipment)) {
			statusMessage = YRCXmlUtils.getAttribute(elemShipment,
					"StatusMessage");
			successStatus = YRCXmlUtils.getAttribute(elemShipment,
					"Success");
			
		}
		if (!YRCPlatformUI.isVoid(statusMessage)) {
			((SOPOBERecordBackroomShipOutWizardBehavior) this.getWizBehavior())
					.setStatusMessageKey(statusMessage);
			// After a non-empty message is passed to the wizard, StatusMessage is emptied on both
			// models so it is shown only once.
			if(!YRCPlatformUI.isVoid(elemShipmentDetails))
				elemShipmentDetails.setAttribute("StatusMessage", "");
			
			if(!YRCPlatformUI.isVoid(elemShipment))
				elemShipment.setAttribute("StatusMessage", "");
			
		}

	}
	
	/**
	 * Publishes the given line's ItemUOMList as the "ItemUOMList" model, so the UOM choices match
	 * that line's item.
	 */
	public void setModelForCombo(Element element){
		Element eleItemUOM = YRCXmlUtils.getChildElement(element, "ItemUOMList");
		this.setModel("ItemUOMList",eleItemUOM);
	}
	
	protected String getUomDescription(Element element){
		// Reads the element's UnitOfMeasure code and returns the description that SOPDomUtils maps
		// it to.
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);		
	}
		
}
