/*
 * Runs a wizard page that records a backroom pick by scanning item barcodes against one shipment.
 * On start it either reuses the shipment already in the model or fetches it by the wizard's
 * shipment key. API replies return through handleApiCompletion, which routes them by API name to
 * shipment validation or barcode validation. Each translated barcode adds the scanned quantity to
 * the PickedQuantity1 of the matching shipment lines. resolveShortage then totals every line: if
 * any line is short it moves to the next page, otherwise it sends ChangeShipment,
 * ChangeShipmentStatus and, for multi- or limited-location stores, one MoveLocationInventory per
 * picked line in one call. The "ShipmentDetails" model and the shortageFlag field carry state
 * between these steps.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordBackroomPickScanModeBehavior extends YRCWizardPageBehavior {

  private String formId;
  /**
   * The constructor casts its Composite to this type, so this behavior can only be built for a
   * SOPRecordBackroomPickScanMode page; any other composite throws ClassCastException.
   */
  private SOPRecordBackroomPickScanMode parent = null;
  /**
   * Holds the BarCodeData of the most recent scan, captured when the TranslateBarCode input is
   * built.
   */
  private String barcodeData = "";
  /**
   * Set by updateBackroomQuantity when any line is short, and cleared again in resolveShortage
   * before it moves to the next page, so each resolve pass starts from false.
   */
  private boolean shortageFlag = false;

  public SOPRecordBackroomPickScanModeBehavior(Composite parent, String formId) {
    super(parent);
    this.formId = formId;
    this.parent = (SOPRecordBackroomPickScanMode) parent;
  }

  @Override
  public void initPage() {
    ((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).setStatusMessageKey("");
    
    // showSearchPage is a static String on the wizard and is the receiver of equals, so it must be
    // non-null here. When it is "true" the shipment is already in the model, so the same element
    // is set again instead of being fetched.
    if(SOPOBERecordBackroomShipOutWizard.showSearchPage.equals("true"))
    	{
    	Element ele=getModel("ShipmentDetails");
    	  setModel("ShipmentDetails", ele);
    	}
    else
    {

    parent.doPreviousInactive();

    	// Without the search page the shipment is loaded by key; the reply is processed in
    	// handleApiCompletion, not here.
    	callGetShipmentDetails();
    }

  }
  
  
  /**
   * Replaces the shipment model with an empty Shipment element so the page shows no shipment after
   * a rejected lookup.
   */
  public void setShipmentDetailsNull()
  {
	  Document doc = YRCXmlUtils.createDocument("Shipment");

	  setModel("ShipmentDetails", doc.getDocumentElement());  
  }

  /**
   * Call getShipmentDetails API.
   */
  public void callGetShipmentDetails() {
    YRCApiContext context = new YRCApiContext();
    context.setApiName("GetShipmentDetails");
    context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
    context.setInputXml(createInputForShipmentDetails());
    callApi(context);
  }

  /**
   * Prepare the input for GetShipmentDetails API.
   * 
   * @return Document
   */
  private Document createInputForShipmentDetails() {
    // The request carries only the ShipmentKey held statically by the wizard.
    Document doc = YRCXmlUtils.createDocument("Shipment");

    YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey",
        SOPOBERecordBackroomShipOutWizard.shipmentKey);
    return doc;
  }

  /**
   * Process the output from API calls.
   * 
   * @param ctx
   */
  public void handleApiCompletion(YRCApiContext ctx) {
    // Only a non-negative invoke status is processed; a failed call falls through and leaves the
    // models unchanged.
    if (ctx.getInvokeAPIStatus() >= 0) {
      if (ctx.getApiName().equals("GetShipmentDetails")) {
        // An empty reply is handled the same way as an unknown shipment: error message, then the
        // model is cleared.
        if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {
          Element outXml = ctx.getOutputXml().getDocumentElement();
          validateShipment(outXml);
        } else {
        	((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior())
    				.setStatusMessageKey("");
    				YRCPlatformUI.showError("ERROR",
    				"OBE_Record_Backroom_Invalid_Shipment_Msg");
    			setShipmentDetailsNull();
        }
      }

      else if (ctx.getApiName().equals("TranslateBarCode")) {
        // Unlike the shipment branch, the barcode reply is used without a void check.
        Element outXml = ctx.getOutputXml().getDocumentElement();
        validateBarCode(outXml);
      }

    }
  }

  /*
   * Validate TranslateBarCode api output
   */
  private void validateBarCode(Element ele) {

    // A TotalNumberOfRecords of "0" means the barcode matched nothing. Otherwise only the first
    // Translation is used, and its PickedBaseQty is seeded with 1, so each scan counts as one unit
    // unless that value is changed before updateFields reads it.
    Element eleChildTranslations = YRCXmlUtils.getChildElement(ele, "Translations");
    String totalRecords = YRCXmlUtils.getAttribute(eleChildTranslations, "TotalNumberOfRecords");
    if (!totalRecords.equalsIgnoreCase("0")) {
      Element eleTransalation = YRCXmlUtils.getChildElement(eleChildTranslations, "Translation");
      Element eleItemContextualInfo =
          YRCXmlUtils.getChildElement(eleTransalation, "ItemContextualInfo");
      YRCXmlUtils.setAttribute(eleItemContextualInfo, "PickedBaseQty", "1");
      setModel("TranslateBarCode", eleChildTranslations);
      updateFields();
    } else {
    	
    	((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).setStatusMessageKey("");
		YRCPlatformUI.showError("ERROR", "OBE_Record_Backroom_Invalid_BarCode_Msg");
    }
    // Runs on both branches so the item field is emptied and focused, ready for the next scan.
    parent.txtItemID.setText("");
    parent.txtItemID.setSelection(0);
    parent.txtItemID.setFocus();


  }


  /**
   * update all fields
   */
  public void updateFields() {
    // Spreads the picked quantity from the TranslateBarCode target model across every shipment
    // line with the same ItemID, filling each line only up to its ordered quantity. Example:
    // scanning 1 unit against a line with Quantity 2, BackroomPickedQuantity 1 and PickedQuantity1
    // 1 gives quantity 2 and a total of 3, which is over 2, so PickedQuantity1 becomes 1 and
    // quantity 1 is carried to the next matching line.
    Element elemBarCode = getModel("TranslateBarCode");
    Element eleInfo = YRCXmlUtils.getChildElement(elemBarCode, "Translation");
    Element eleItemInfo = YRCXmlUtils.getChildElement(eleInfo, "ItemContextualInfo");
    double dTotalPickedQty = 0;


    // Target model consists of details related to translate barcode output //
    Element eleTarget = getTargetModel("TranslateBarCode");
    double quantity = YRCXmlUtils.getDoubleAttribute(eleTarget, "PickedBaseQty");
    String strItemID = YRCXmlUtils.getAttribute(eleTarget, "ItemID");

    Element eleShipmentDetails = getModel("ShipmentDetails");
    Element eleChildShipmentLines = YRCXmlUtils.getChildElement(eleShipmentDetails, "ShipmentLines");

    Iterator iterCheck = YRCXmlUtils.getChildren(eleChildShipmentLines);

    while (iterCheck.hasNext()) {
      Element elemShipmentLine = (Element) iterCheck.next();
      String itemID = YRCXmlUtils.getAttribute(elemShipmentLine, "ItemID");

      // Check for matching of ItemID value of a shipmentline in page model and
      // value present in translate barcode
      // target model //
      if (itemID.equals(strItemID)) {
        // Ordered, previously recorded and scanned-so-far quantities are read per line; the
        // previous scans are added to the running quantity before the limit check.
        double dOrderedQty = YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "Quantity");
        double alreadyPickedQty = YRCXmlUtils
            .getDoubleAttribute(elemShipmentLine, "BackroomPickedQuantity");
        double initialPickedQty = YRCXmlUtils
            .getDoubleAttribute(elemShipmentLine, "PickedQuantity1");
        quantity = quantity + initialPickedQty;
        dTotalPickedQty = quantity + alreadyPickedQty;
        // The limit counts BackroomPickedQuantity already recorded on the line as well as this
        // page's picks.
        if (dOrderedQty >= dTotalPickedQty) {
          // Picked Quantity does not exceed Ordered quantity //
          YRCXmlUtils.setAttribute(elemShipmentLine, "PickedQuantity1", quantity);
          YRCXmlUtils.setAttribute(elemShipmentLine, "PickedUOM1",
              YRCXmlUtils.getAttribute(eleItemInfo, "InventoryUOM"));
          quantity = 0;


        } else {
          // Picked Quantity is greater than Ordered quantity //
          YRCXmlUtils.setAttribute(elemShipmentLine, "PickedQuantity1", dOrderedQty - alreadyPickedQty);
          YRCXmlUtils.setAttribute(elemShipmentLine, "PickedUOM1",
              YRCXmlUtils.getAttribute(eleItemInfo, "InventoryUOM"));
          // Only the part this line could not take is carried on to the next matching line.
          quantity = quantity - (dOrderedQty - alreadyPickedQty);
        }

      }
    }

    // Any remainder means more was scanned than the matching lines can take; this also happens
    // when no line has the scanned ItemID, since quantity then keeps its scanned value. The model
    // is set again only when the whole quantity was placed.
    if (quantity != 0) {
      YRCPlatformUI.showError("ERROR", "OBE_Record_Backroom_MoreQuantity_Scanned_Msg");
    } else {
      setModel("ShipmentDetails", eleShipmentDetails);
    }
    parent.txtItemID.setSelection(0);
    parent.txtItemID.setFocus();
  }

  /**
   * Validate shipment
   * 
   * @param ele
   */
  private void validateShipment(Element ele) {

    // A shipment is accepted only when it has a ShipmentKey and its Status equals the one status
    // code compared here; any other status shows the error and clears the model.
    if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(ele, "ShipmentKey"))) {
    	if (YRCXmlUtils.getAttribute(ele, "Status").equalsIgnoreCase("1100.70.06.10")) {
    	  setModel("ShipmentDetails", ele);
          parent.txtItemID.setText("");
          parent.txtItemID.setSelection(0);
          parent.txtItemID.setFocus();
        } else {
    		((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).
    			setStatusMessageKey("OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode");
			YRCPlatformUI.showError("ERROR",
			"OSC_ShipmentStatus_NoUndoBackRoomPickSelectMode");
			setShipmentDetailsNull();
          }

      }
      

    else {
    	((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).
    	setStatusMessageKey("");
		YRCPlatformUI.showError("ERROR",
		"OBE_Record_Backroom_Invalid_Shipment_Msg");
		setShipmentDetailsNull();
    }
  }

  /**
   * Call the given APIs with the given inputs.
   * 
   * @param strApiNames
   * @param docInputocs
   */
  public void callGetItemUOMListApi(String[] strApiNames, Document[] docInputocs) {
    // Sends whatever APIs are passed in one call, pairing strApiNames[i] with docInputocs[i], so
    // both arrays must have the same length and order.
    YRCApiContext ctx = new YRCApiContext();
    ctx.setApiNames(strApiNames);
    ctx
        .setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
    ctx.setInputXmls(docInputocs);
    callApi(ctx);
  }
  /**
   * resolve Shortage
   */

  public void resolveShortage() {

    // Every line is totalled before the flag is checked, so one short line is enough to divert the
    // flow to the next page instead of submitting.
    Element shipmentDetailsElem = getModel("ShipmentDetails");
    Element eleChildShipmentLines =
        YRCXmlUtils.getChildElement(shipmentDetailsElem, "ShipmentLines");
    // getElementsByTagName matches ShipmentLine elements at any depth under ShipmentLines, not
    // only direct children.
    NodeList nl1 = eleChildShipmentLines.getElementsByTagName("ShipmentLine");
    // For each shipment line present in model
    for (int i = 0; i < nl1.getLength(); i++) {
      Element e1 = (Element) nl1.item(i);
      updateBackroomQuantity(e1);
    }
    if (shortageFlag) {
      shortageFlag = false;
      ((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).setStatusMessageKey("");
      // The flag is reset before leaving so a later resolve pass is not treated as short because
      // of this one.
      getWizBehavior().showNextPage();
    } else {
      createMultiAPIinput();
    }

  }


  /**
   * Update backroom quantity
   * 
   * @param el1
   */
  private void updateBackroomQuantity(Element el1) {
    // Writes the new backroom total to BackroomPickedQty and, when the line is short, the gap to
    // ShortageQuantity. Example: Quantity 5, BackroomPickedQuantity 1 and PickedQuantity1 2 give a
    // total of 3, ShortageQuantity 2, and set shortageFlag.
    double shortageQty = 0;
    double pickedActualQty = 0;
    double orderedQty = 0;
    double pickedQty = YRCXmlUtils.getDoubleAttribute(el1, "BackroomPickedQuantity");
    double pickQty = YRCXmlUtils.getDoubleAttribute(el1, "PickedQuantity1");
    pickedActualQty = pickedQty + pickQty;
    orderedQty = YRCXmlUtils.getDoubleAttribute(el1, "Quantity");
    if (orderedQty > pickedActualQty) {
      shortageQty = orderedQty - pickedActualQty;
      shortageFlag = true;
      YRCXmlUtils.setAttribute(el1, "ShortageQuantity", shortageQty);
    }
    // BackroomPickedQty is the value createInputForChangeShipment sends, so this method must run
    // on every line before that input is built.
    YRCXmlUtils.setAttribute(el1, "BackroomPickedQty", pickedActualQty);
  }

  /**
   * Create multiple api input
   */
  private void createMultiAPIinput() {

    int counterToCallMoveLocInvenAPI = 0;
    int j = 0;
    Element shipmentDetailsElem = getModel("ShipmentDetails");
    // The filter compares PickedQuantity1 as text, so only the spellings "0", "0.0" and "0.00" are
    // treated as zero.
    NodeList nlShipmentLine =
        (NodeList) YRCXPathUtils
            .evaluate(
                shipmentDetailsElem,
                "./ShipmentLines/ShipmentLine[@PickedQuantity1 != '0.0' and @PickedQuantity1 != '0' and @PickedQuantity1 != '0.00']",
                XPathConstants.NODESET);
    // Only MULTI_LOC and LIMITED_LOC store layouts add inventory moves; for any other layout both
    // arrays have exactly two entries.
    if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")
        || SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC")) {
      counterToCallMoveLocInvenAPI = nlShipmentLine.getLength();
    }

    // Example: three picked lines in a MULTI_LOC store give five entries: ChangeShipment,
    // ChangeShipmentStatus, then three MoveLocationInventory inputs.
    String[] commandNames = new String[2 + counterToCallMoveLocInvenAPI];
    Document[] inputDocs = new Document[2 + counterToCallMoveLocInvenAPI];

    // The shipment line update always takes index 0 and the status change index 1, ahead of any
    // inventory moves.
    commandNames[0] = "ChangeShipment";
    inputDocs[0] = createInputForChangeShipment();


    commandNames[1] = "ChangeShipmentStatus";
    inputDocs[1] = createInputForChangeShipmentStatus();


    if (SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("MULTI_LOC")
        || SOPApplicationContext.getInstance().getStoreLayoutType().equalsIgnoreCase("LIMITED_LOC")) {
      for (int i = 0; i < nlShipmentLine.getLength(); i++) {
        Element shipmentElem = (Element) nlShipmentLine.item(i);
        // j counts up with i, so the moves fill indexes 2 onward without gaps.
        commandNames[j + 2] = "MoveLocationInventory";
        inputDocs[j + 2] = createInputForMoveLocInventory(shipmentElem);
        j++;
      }
    }
    callMultiAPIForRecord(commandNames, inputDocs);
  }

  /**
   * Call API to complete the flow
   * 
   * @param strAPInames
   * @param inDoc
   */
  public void callMultiAPIForRecord(String[] strAPInames, Document[] inDoc) {
    YRCApiContext ctx = new YRCApiContext();
    ctx.setApiNames(strAPInames);
    ctx
        .setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
    ctx.setInputXmls(inDoc);
    callApi(ctx);

  }

  /**
   * Create input for ChangeShipment api
   * 
   * @return inXml
   */
  private Document createInputForChangeShipment() {

    // The ShipmentLines element carries a Replace attribute with an empty value, and every line in
    // the model is sent with its ShipmentLineKey and new BackroomPickedQuantity, including lines
    // picked as zero.
    Document doc = YRCXmlUtils.createDocument("Shipment");
    Element eleInShipmentLines =
        YRCXmlUtils.createChild(doc.getDocumentElement(), "ShipmentLines");
    YRCXmlUtils.setAttribute(eleInShipmentLines, "Replace", "");

    Element shipmentDetailsElem = getModel("ShipmentDetails");
    YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey", YRCXmlUtils.getAttribute(
        shipmentDetailsElem, "ShipmentKey"));
    Element shipmentLinesElem = YRCXmlUtils.getChildElement(shipmentDetailsElem, "ShipmentLines");
    NodeList nl1 = shipmentLinesElem.getElementsByTagName("ShipmentLine");
    // For each shipment line present in model
    for (int i = 0; i < nl1.getLength(); i++) {

      Element e1 = (Element) nl1.item(i);
      Element eleInShipmentLine =
          YRCXmlUtils.createChild(eleInShipmentLines, "ShipmentLine");
      YRCXmlUtils.setAttribute(eleInShipmentLine, "ShipmentLineKey",
          YRCXmlUtils.getAttribute(e1, "ShipmentLineKey"));
      // Reads the BackroomPickedQty computed in updateBackroomQuantity, not the
      // BackroomPickedQuantity read from the shipment.
      YRCXmlUtils.setAttribute(eleInShipmentLine, "BackroomPickedQuantity",
          YRCXmlUtils.getAttribute(e1, "BackroomPickedQty"));

    }
    return doc;
  }

  /**
   * Create input for ChangeShipmentStatus api
   * 
   * @return inXml
   */
  private Document createInputForChangeShipmentStatus() {

    Document doc = YRCXmlUtils.createDocument("Shipment");

    Element shipmentDetailsElem = getModel("ShipmentDetails");
    YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey", YRCXmlUtils.getAttribute(
        shipmentDetailsElem, "ShipmentKey"));
    // The status change is requested through the BACKROOM_PICK transaction for the same
    // ShipmentKey.
    YRCXmlUtils.setAttribute(doc.getDocumentElement(), "TransactionId", "BACKROOM_PICK");

    return doc;
  }


  /**
   * Create input for MoveLocationInventory api
   * 
   * @return inXml
   */
  private Document createInputForMoveLocInventory(Element eleInShipmentLine) {
    // Builds one move of the line's PickedQuantity1 of the item from the store's back location to
    // its front location, for the store node and enterprise taken from the application context.
    Document doc = YRCXmlUtils.createDocument("MoveLocationInventory");

    YRCXmlUtils.setAttribute(doc.getDocumentElement(), "EnterpriseCode",
        SOPApplicationContext.getInstance().getEnterpriseCode());
    YRCXmlUtils.setAttribute(doc.getDocumentElement(), "Node",
        SOPApplicationContext.getInstance().getStoreNo());

    Element eleSource = YRCXmlUtils.createChild(doc.getDocumentElement(), "Source");
    YRCXmlUtils.setAttribute(eleSource, "LocationId",
        SOPApplicationContext.getInstance().getBackLocation());

    Element eleInventory = YRCXmlUtils.createChild(eleSource, "Inventory");
    YRCXmlUtils.setAttribute(eleInventory, "Quantity", YRCXmlUtils.getAttribute(eleInShipmentLine,
        "PickedQuantity1"));

    Element eleInventoryItem = YRCXmlUtils.createChild(eleInventory, "InventoryItem");

    YRCXmlUtils.setAttribute(eleInventoryItem, "ItemID", YRCXmlUtils.getAttribute(eleInShipmentLine,
        "ItemID"));
    // ProductClass and UnitOfMeasure come from the line's OrderLine/Item child, so each picked
    // line must carry that nested element.
    Element eleOrderLine = YRCXmlUtils.getChildElement(eleInShipmentLine, "OrderLine");
    Element eleItem = YRCXmlUtils.getChildElement(eleOrderLine, "Item");
    YRCXmlUtils.setAttribute(eleInventoryItem, "ProductClass", YRCXmlUtils.getAttribute(eleItem,
        "ProductClass"));
    YRCXmlUtils.setAttribute(eleInventoryItem, "UnitOfMeasure", YRCXmlUtils.getAttribute(eleItem,
        "UnitOfMeasure"));

    Element eleDestination = YRCXmlUtils.createChild(doc.getDocumentElement(), "Destination");
    YRCXmlUtils.setAttribute(eleDestination, "LocationId",
        SOPApplicationContext.getInstance().getFrontLocation());
    return doc;
  }

  /**
   * Call api to translate bar code.
   */
  public void callTranslateBarCodeAPI() {
    YRCApiContext context = new YRCApiContext();
    context.setApiName("TranslateBarCode");
    context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
    context.setInputXml(createInputForTranslateBarCode());
    if (!YRCPlatformUI.isVoid(barcodeData)) {}
    callApi(context);
  }

  /**
   * Prepare the input for TranslateBarCode API.
   * 
   * @return Document
   */
  private Document createInputForTranslateBarCode() {

    // eleBarCode contains details of bar code as entered by user //
    Element eleBarCode = getTargetModel("BarCode");
    barcodeData = YRCXmlUtils.getAttribute(eleBarCode, "BarCodeData");
    YRCXmlUtils.setAttribute(eleBarCode, "BarCodeType", "Item");
    Element eleInfo = YRCXmlUtils.createChild(eleBarCode, "ContextualInfo");
    YRCXmlUtils.setAttribute(eleInfo, "OrganizationCode",
        SOPApplicationContext.getInstance().getStoreNo());

    return eleBarCode.getOwnerDocument();
  }

  @Override
  public void pageAboutToBeShown() {

    // The status message is applied before the superclass shows the page.
    setStatusUpdateMessage();
    super.pageAboutToBeShown();
  }

  /**
   * Shows any pending StatusMessage from the shipment models once, then blanks it on each model so
   * it does not show again. ShipmentDetailsForResolution is read second, so its message wins when
   * both models have one.
   */
  private void setStatusUpdateMessage() {

    String statusMessage = "";
    String successStatus = "";


    Element elemShipmentDetails = (Element) getModel("ShipmentDetails");
    Element elemShipment = (Element) getModel("ShipmentDetailsForResolution");

    if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
      statusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");
      successStatus = YRCXmlUtils.getAttribute(elemShipmentDetails, "Success");
    }

    if (!YRCPlatformUI.isVoid(elemShipment)) {
      statusMessage = YRCXmlUtils.getAttribute(elemShipment, "StatusMessage");
      successStatus = YRCXmlUtils.getAttribute(elemShipment, "Success");
    }

    if (!YRCPlatformUI.isVoid(statusMessage)) {
      ((SOPOBERecordBackroomShipOutWizardBehavior) this.getWizBehavior()).setStatusMessageKey(statusMessage);
      if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
        elemShipmentDetails.setAttribute("StatusMessage", "");
      }
      if (!YRCPlatformUI.isVoid(elemShipment)) {
        elemShipment.setAttribute("StatusMessage", "");
      }
    }
  }

  /**
   * Maps the element's UnitOfMeasure code to its display description through SOPDomUtils.
   */
  protected String getUomDescription(Element element) {

    String uomValue = element.getAttribute("UnitOfMeasure");
    return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);

  }

}
