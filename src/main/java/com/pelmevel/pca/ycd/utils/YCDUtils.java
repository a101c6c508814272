package com.pelmevel.pca.ycd.utils;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Hold_Type;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Hold_Type;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Transaction;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ycp.sim.YCPSIMApiManager;
import com.pelmevel.shared.ydm.YDMFactory;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility Class used by Yantra Command Code
 */
public class YCDUtils {

	/**
	 * Logger
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDUtils.class.getName());

	/**
	 * This method is called to process the holds associated with the order
	 * header if they have processing or reject transactions.
	 * 
	 * @param env
	 *            : YFSEnvironment Object
	 * @param tranKey
	 *            : Transaction Key associated with the latest Shipment Status
	 * @param oOrder
	 *            : the order being processed
	 * @param newStatus
	 *            : New Status of hold type
	 */
	public static void processOrderHoldsForTransaction(
			YFSEnvironment env, String tranKey,
			YFS_Order_Header oOrder, String newStatus) {
		// Only holds selected by the helper are updated. Their status is written to every hold on
		// the order that shares the same hold type key, and duplicates are included.
		List lHoldTypesToProcess = YCDUtils.getHoldTypesToBeProcessed(
				(YFSContext) env, oOrder, tranKey);
		Iterator iTemp = lHoldTypesToProcess.iterator();
		while (iTemp.hasNext()) {
			YFS_Order_Hold_Type oHoldToProcess = (YFS_Order_Hold_Type) iTemp
					.next();
			Iterator iHoldType = oOrder.getOrderHoldTypeList().iterator();
			while (iHoldType.hasNext()) {
				YFS_Order_Hold_Type oOrderHold = (YFS_Order_Hold_Type) iHoldType
						.next();
				// Holds without a hold type are skipped here, as in the helper.
				if (oOrderHold.getHoldType() != null && YFCCommon.equals(oOrderHold.getHoldType()
						.getHold_Type_Key(), oHoldToProcess.getHoldType()
						.getHold_Type_Key()))
					oOrderHold.setStatus(newStatus);
			}
		}

	}

	/**
	 * Helper to <code>YCDUtils.processOrderHoldsForTransaction()</code>.
	 * 
	 * @param env
	 *            : YFSContext object
	 * @param oOrder
	 *            : YFS_Order_Header object which is being processed
	 * @param tranKey
	 *            : Transaction Key associated with the latest Shipment Status
	 * @return List containing Order Hold Types which are having Processing or
	 *         Reject Trans.
	 */
	private static List getHoldTypesToBeProcessed(YFSContext env,
			YFS_Order_Header oOrder, String tranKey) {

		List holdTypesToBeProcessed = new ArrayList();
		Iterator iHoldType = oOrder.getOrderHoldTypeList().iterator();
		while (iHoldType.hasNext()) {
			YFS_Order_Hold_Type oOrderHoldType = (YFS_Order_Hold_Type) iHoldType
					.next();
			// leave out the completed ones
			if (YFCCommon.equals(oOrderHoldType.getStatus(), "1300"))
				continue;

			YFS_Hold_Type oHoldType = oOrderHoldType.getHoldType();
			if (oHoldType == null)
				continue;

			// A hold type with neither a processing nor a reject transaction ID cannot match any
			// transaction, so it is skipped before the transactions are loaded.
			if (YFCCommon.isVoid(oHoldType.getProcess_Transaction_Id())
					&& YFCCommon.isVoid(oHoldType.getReject_Transaction_Id())) {
				continue;
			}

			/*
			 * Identify the order hold types which are having processing or
			 * reject transactions
			 */
			YFS_Transaction oProcessingTrans = oHoldType
					.getProcessingTransaction();
			YFS_Transaction oRejectTrans = oHoldType.getRejectTransaction();

			// Status 1100 holds match the hold type's processing transaction, and status 1200
			// holds match its reject transaction. A given status matches at most one branch.
			if (YFCCommon.equals(oOrderHoldType.getStatus(), "1100")
					&& oProcessingTrans != null
					&& YFCCommon.equals(tranKey, oProcessingTrans
							.getTransaction_Key())) {
				holdTypesToBeProcessed.add(oOrderHoldType);
			}
			if (YFCCommon.equals(oOrderHoldType.getStatus(), "1200")
					&& oRejectTrans != null
					&& YFCCommon.equals(tranKey, oRejectTrans
							.getTransaction_Key())) {
				holdTypesToBeProcessed.add(oOrderHoldType);

			}
		}
		return holdTypesToBeProcessed;
	}

	/**
	 * This method is called to process the holds associated with the order line.
	 * 
	 * @param env
	 *            : YFSEnvironment Object
	 * @param tranKey
	 *            : Transaction Key associated with the latest Shipment Status
	 * @param oLine
	 * 			  : the order line being processed
	 * @param newStatus
	 *            : New Status of hold type
	 */
	public static void processOrderLineHoldsForTransaction(
			YFSEnvironment env, String tranKey,
			YFS_Order_Line oLine, String newStatus) {
		// Same rules as processOrderHoldsForTransaction, applied to one line's holds.
		List lHoldTypesToProcess = YCDUtils.getLineHoldTypesToBeProcessed(
				(YFSContext) env, oLine, tranKey);
		Iterator iTemp = lHoldTypesToProcess.iterator();
		while (iTemp.hasNext()) {
			YFS_Order_Hold_Type oHoldToProcess = (YFS_Order_Hold_Type) iTemp
					.next();
			Iterator iHoldType = oLine.getOrderHoldTypeList().iterator();
			while (iHoldType.hasNext()) {
				YFS_Order_Hold_Type oOrderHold = (YFS_Order_Hold_Type) iHoldType
						.next();
				// Line holds without a hold type are skipped here, as in the helper.
				if (oOrderHold.getHoldType() != null && YFCCommon.equals(oOrderHold.getHoldType()
						.getHold_Type_Key(), oHoldToProcess.getHoldType()
						.getHold_Type_Key()))
					oOrderHold.setStatus(newStatus);
			}
		}

	}
	
	/**
	 * Helper to <code>YCDUtils.processOrderLineHoldsForTransaction()</code>.
	 * 
	 * @param env
	 *            : YFSContext object
	 * @param oLine
	 *            : the order line being processed
	 * @param tranKey
	 *            : Transaction Key associated with the latest Shipment Status
	 * @return List containing Order Hold Types which are having Processing or
	 *         Reject Trans.
	 */
	private static List getLineHoldTypesToBeProcessed(YFSContext env,
			YFS_Order_Line oLine, String tranKey) {

		List holdTypesToBeProcessed = new ArrayList();
		Iterator iHoldType = oLine.getOrderHoldTypeList().iterator();
		while (iHoldType.hasNext()) {
			YFS_Order_Hold_Type oOrderHoldType = (YFS_Order_Hold_Type) iHoldType
					.next();
			// leave out the completed ones
			if (YFCCommon.equals(oOrderHoldType.getStatus(), "1300"))
				continue;

			YFS_Hold_Type oHoldType = oOrderHoldType.getHoldType();
			if (oHoldType == null)
				continue;

			// Holds without a processing or reject transaction ID are skipped before any lookup.
			if (YFCCommon.isVoid(oHoldType.getProcess_Transaction_Id())
					&& YFCCommon.isVoid(oHoldType.getReject_Transaction_Id())) {
				continue;
			}

			/*
			 * Identify the order hold types which are having processing or
			 * reject transactions
			 */
			YFS_Transaction oProcessingTrans = oHoldType
					.getProcessingTransaction();
			YFS_Transaction oRejectTrans = oHoldType.getRejectTransaction();

			// Status 1100 holds are checked against the processing transaction, and status 1200
			// holds against the reject transaction.
			if (YFCCommon.equals(oOrderHoldType.getStatus(), "1100")
					&& oProcessingTrans != null
					&& YFCCommon.equals(tranKey, oProcessingTrans
							.getTransaction_Key())) {
				holdTypesToBeProcessed.add(oOrderHoldType);
			}
			if (YFCCommon.equals(oOrderHoldType.getStatus(), "1200")
					&& oRejectTrans != null
					&& YFCCommon.equals(tranKey, oRejectTrans
							.getTransaction_Key())) {
				holdTypesToBeProcessed.add(oOrderHoldType);

			}
		}
		return holdTypesToBeProcessed;
	}

	/**
	 * This function will search a particular line under a given input xml-code by matching
	 * the LineKey passed. If line key is not present, and flag is passed saying if line is
	 * not found create one then a new line will be created and set the attribute and sent back
	 * else it sent the corresponding line or null if line is not found.
	 * 
	 * @param inElement : YFCElement object representing the xml under which lines need to be searched. 
	 * @param nodeName : Tag name of the line node.
	 * @param keyName : Attribute key name of the line key.
	 * @param lineKey : The value of the attribute which needs to be used for matching.
	 * @param createIfNotFound : flag which indicates if line is not found then create a one.
	 * @return The corresponding line is returned for inElement and null if not found.
	 */
	public static YFCElement getLineInXml(YFCElement inElement, String nodeName,
			String keyName, String lineKey, boolean createIfNotFound) {
		// A child matches only when its tag equals nodeName and its keyName attribute equals
		// lineKey. inLine is reset on every miss, so a non-matching last child never leaks out as
		// the result.
		YFCElement inLine = null;
		Iterator itr = inElement.getChildren();
		while (itr.hasNext()) {
			inLine = (YFCElement) itr.next();
			if (YFCObject.isVoid(inLine)
					|| !YFCCommon.equals(inLine.getTagName(), nodeName)) {
				inLine = null;
				continue;
			}
			if (YFCCommon.equals(lineKey, inLine.getAttribute(keyName))) {
				break;
			}
			inLine = null;
		}
		// A new child is created only when no match was found. Its key attribute is set so a later
		// search finds it.
		if (createIfNotFound && YFCObject.isVoid(inLine)) {
			inLine = inElement.createChild(nodeName);
			inLine.setAttribute(keyName, lineKey);
		}
		return inLine;
	}


	/**
	* Create a deep copy of the passed <code>YFCElement</code>.
	* 
	* @param inEle The YFCElement whose copy is to be created.
	* @return The deep copy of the passed <code>YFCElement</code>.
	*/
	public static YFCElement getCopy(YFCElement inEle)
	{
	    // The copy lives in a new document, so changes to it do not touch inEle's document.
	    YFCDocument doc = YFCDocument.createDocument();
	    doc.appendChild(doc.importNode(inEle, true));	    
	    return doc.getDocumentElement();
	}
	
	
	/**
	 * Copies every attribute of oldElement onto newElement, so old values overwrite new ones with
	 * the same name. Children are paired by tag name: only the first new child of that name is
	 * merged into, and old children with no counterpart are imported. Returns newElement.
	 */
	public static YFCElement mergeElements(YFCElement newElement,
			YFCElement oldElement) {
		
		newElement.setAttributes(oldElement.getAttributes());
		Iterator I = oldElement.getChildren();
		while (I.hasNext()) {
			YFCElement oldchildElement = (YFCElement) I.next();
			// Lookup is by name, so repeated old siblings of one name are all merged into the same
			// new child.
			YFCElement newChildElement = newElement.getChildElement(oldchildElement.getNodeName());
			if (YFCCommon.isVoid(newChildElement)) {
				newElement.importNode(oldchildElement);
				}
			else {
				mergeElements(newChildElement,oldchildElement);
				}
			}
		return newElement;
	}
	
	/**
	 * Trims element to the shape of template: attributes not in the template are dropped, and
	 * children whose tag has no template child are removed. The check recurses into matching
	 * children.
	 */
	public static void removeExtraEntities(YFCElement element, YFCElement template) {
		removeExtraAttributes(element, template);
		Iterator iterator = element.getChildren();
	    while(iterator.hasNext())
	    {
	        YFCElement childElement = (YFCElement)iterator.next();
	        String elementName = childElement.getNodeName();
	        
	        YFCElement templateChildElement = template.getChildElement(elementName);
	        
	        if(YFCCommon.isVoid(templateChildElement))
	        {
	            // A child is removed while its parent's children are being iterated; this depends
	            // on getChildren tolerating removal.
	            element.removeChild(childElement);
	        }
	        else
	        {
	        	removeExtraEntities(childElement, templateChildElement);
	        }
	    }
	}
	
	/**
	 * A template element with no attributes keeps everything. Otherwise only attribute names found
	 * on the template survive, whatever their values.
	 */
	public static void removeExtraAttributes(YFCElement element, YFCElement template) {
		
		Map orderElementAttributes = element.getAttributes();
		Map templateElementAttributes = template.getAttributes();
	
		// a template element without attributes keeps all attributes
		if (templateElementAttributes.size() > 0) {
			Iterator iterator = orderElementAttributes.entrySet().iterator();
		    while(iterator.hasNext())
		    {
		    	Map.Entry entry = (Map.Entry) iterator.next();
		        String key = (String) entry.getKey();
		        
		        // Removing attributes while iterating the entry set relies on getAttributes
		        // returning a map that is not backed by the element.
		        if (!templateElementAttributes.containsKey(key)) {
		        	element.removeAttribute(key);
		        }
		    }
		}
	}	

	/**
	 * Drops attributes whose value is null or empty. The same iteration-during-removal dependency
	 * as above applies.
	 */
	public static void removeBlankAttributes(YFCElement element) {
		
		Map orderElementAttributes = element.getAttributes();
	
		if (orderElementAttributes.size() > 0) {
			Iterator iterator = orderElementAttributes.entrySet().iterator();
		    while(iterator.hasNext())
		    {
		    	Map.Entry entry = (Map.Entry) iterator.next();
		        String key = (String) entry.getKey();
		        String value = (String) entry.getValue();
		        
		        // isVoid treats both null and an empty string as blank.
		        if (YFCCommon.isVoid (value)) {
		        	element.removeAttribute(key);
		        }
		    }
		}
	}	
	
	/**
	 * To add required attributes to order line for sorting and listing purposes
	 * 
	 * @param orderLineElement
	 */

	public static  void  addRequiredAttributesforSorting (YFCElement orderLineElement){
		
		// Ensure certain required attributes are created in order line for the sorting and listing
		
		// Create OrderLineKey attribute 
		orderLineElement.setAttribute("OrderLineKey","");
 		// create IsBundleParent attribute
		orderLineElement.setAttribute("IsBundleParent","");
		// create Item element
		YFCElement itemElement = orderLineElement.getChildElement("Item", true);
		// Empty attributes and placeholder child elements make sure these fields are present in
		// the line for sorting and listing. Passing true to getChildElement reuses existing
		// children instead of adding duplicates.
		itemElement.setAttribute("ItemID", "");
		// create  BundleParentLine element
		orderLineElement.getChildElement("BundleParentLine", true);
		//create ChildOrderLineRelationships element
		 YFCElement childOLRelationshipsElem =orderLineElement.getChildElement("ChildOrderLineRelationships", true);
		childOLRelationshipsElem.getChildElement("OrderLineRelationship", true);
		// create ParentOrderLineRelationships element
		 YFCElement parentOLRelationshipsElem =orderLineElement.getChildElement("ParentOrderLineRelationships", true);
		 parentOLRelationshipsElem.getChildElement("OrderLineRelationship", true);
		
		
	}

	/**
	 * Appends input attribute to input xml. A complex query is appended if the collection
	 * has more than one unique value. If there is only a single value then that is 
	 * appended directly as the value for that <code>attribute</code>
	 * 
	 * @param input<YFCElement> This is the input to the API to which query needs to be appended
	 * @param attribute<String> This is the name of the attribute which is being queried by 
	 * @param values<Set<String>> This is a collection of unique values for query type parameter
	 */
	public static void appendQueryTypeToInput(
			YFCElement input,
			String attribute,
			Set<String> values	)
	{
    	// With an empty set the else branch adds a ComplexQuery whose Or element has no Exp
    	// children.
    	int count = values.size(); 
		if(count == 1)
		{
			cat.debug("There is only a single value so complex query is not needed");
			// A single value is set directly as the attribute, so no ComplexQuery element is
			// added.
			input.setAttribute(attribute, values.iterator().next());
		}
		else 
		{
			if(cat.isDebugEnabled()) 
				cat.debug("Creating Complex Query for " + attribute);
			
			// Each call adds a new ComplexQuery child, so calling twice on one input leaves two of
			// them.
			YFCElement cmplxQry = input.createChild("ComplexQuery");
			// and add OR to it
			YFCElement orElem = cmplxQry.createChild("Or");
			
			// add multiple exp elements to orElem
			Iterator<String> valueIter = values.iterator();
			while(valueIter.hasNext())
			{
				String value = valueIter.next();
				YFCElement expElem = orElem.createChild("Exp");
				expElem.setAttribute("Name", attribute);
				expElem.setAttribute("Value", value);
			}
		}		
	}
	
	/**
	 *  
	 * This method will validate the basic inputs and throw exceptions if any one of it is absent.
	 * 
	 * @param inDoc
	 * 			: Input Document
	 */
	public static void validateInputDocument(YFSContext ctx, YFCDocument inDoc) {

		YFCElement inDocElem = null;
		if (inDoc != null) {
			inDocElem = inDoc.getDocumentElement();
		}

		// missing document or not a BarCode document
		if (inDoc == null || inDocElem == null
				|| !YFCCommon.equals(inDocElem.getTagName(), "BarCode")) {
			YFCException ex = new YFCException("YCP0073");
			throw ex;
		}

		YFCElement oContextualInfo = inDocElem
				.getChildElement("ContextualInfo");
		if (oContextualInfo == null
				|| YFCUtils.isVoid(oContextualInfo
						.getAttribute("OrganizationCode"))) {
			YFCException ex = new YFCException("YFS10513"); // organization
															// code missing
			throw ex;
		}

		if (YFCUtils.isVoid(inDocElem
				.getAttribute("BarCodeType"))) {
			YFCException ex = new YFCException("YCP0186"); // Barcode type
															// empty
			throw ex;
		}

		if (YFCUtils.isVoid(inDocElem.getAttribute("BarCodeData"))) { // Barcode data 
			  // missing
			YFCException ex = new YFCException("YCP0187"); 
			throw ex;
		}

		YFCElement shipmentElem = inDocElem.getChildElement("ShipmentContextualInfo");
		if(shipmentElem == null)
		{
		    YFCException ex = new YFCException("YDM00065");
		    throw ex;
		}

		//get Shipment Key, Shipment No, Ship Node and Seller Organization from the contextual info 
		String sShipmentKey = shipmentElem.getAttribute("ShipmentKey");
		String sShipmentNo = shipmentElem.getAttribute("ShipmentNo");
		String sShipNode = shipmentElem.getAttribute("ShipNode");
		String sSellerOrg = shipmentElem.getAttribute("SellerOrganizationCode");
		
		// The shipment must be identified by at least one of key, number, seller organization or
		// ship node.
		if(YFCObject.isVoid(sShipmentKey) 
				&& YFCObject.isVoid(sShipmentNo) 
				&& YFCObject.isVoid(sSellerOrg) 
				&& YFCObject.isVoid(sShipNode))
		{
		    YFCException ex = new YFCException("YDM00065");
		    throw ex;
		}
		
		// A container must be given, either as ContainerScm or as ShipmentContainerKey.
		if(YFCUtils.isVoid(shipmentElem.getAttribute("ContainerScm")) 
				&& YFCUtils.isVoid(shipmentElem.getAttribute("ShipmentContainerKey")))
		{
			YFCException ex = new YFCException("YCD00068");
			throw ex;
		}
	}
	
	public static YFS_Shipment getShipment(YFSContext ctx, YFCElement shipmentElem) {
	  try
	  {
	      cat.beginTimer("getShipment");
	      
	      String sShipmentKey = shipmentElem.getAttribute("ShipmentKey");
	      String sShipmentNo = shipmentElem.getAttribute("ShipmentNo");
	      String sShipNode = shipmentElem.getAttribute("ShipNode");
	      String sSellerOrg = shipmentElem.getAttribute("SellerOrganizationCode");
	      
	      YCDFoundationBridge oFoundBrg = YCDFoundationBridge.getInstance();
	  
	      YFS_Shipment oShipment = oFoundBrg.getShipment(ctx, sShipmentKey, sShipmentNo, sShipNode, sSellerOrg);
	      
	      // A shipment that cannot be resolved fails, with the context element attached to the
	      // error.
	      if(oShipment == null)
	      {
	          YFCException ex = new YFCException("YDM00289", shipmentElem.toString());
	          throw ex;
	      }
	      return oShipment;
	  }
	  finally{
	      cat.endTimer("getShipment");
	  }
	}  
	
	/**
	 * Calls the API <code>translateBarCode</code> and returns the output of the call.
	 * 
	 * @param ctx The context for Yantra Command processing. The user, organization, and other context
	 *             features are derived from it. 
	 * @param inputElem The input document for the API which corresponds to the Yantra Command code invoked 
	 *             by user. The data contained in the inputElem is utilized to invoke the API.  
	 * @return The YFCDocument  which is the output of the API call and needs to be passed to Yantra Command 
	 *             as output.
	 */
	public static YFCDocument callTranslateBarcode(YFSContext ctx, YFCElement inputElem) {
	      try
          {
              cat.beginTimer("callTranslateBarcode");
              
              YFCElement itemContextElem = inputElem.getChildElement("ItemContextualInfo");
              YFCElement contextElem = inputElem.getChildElement("ContextualInfo");

              YFCDocument translateBarcodeInputDoc = YFCDocument.createDocument("BarCode");
              YFCElement translateBarcodeInput = translateBarcodeInputDoc.getDocumentElement();
              translateBarcodeInput.setAttribute("BarCodeData", inputElem.getAttribute("BarCodeData"));
              translateBarcodeInput.setAttribute("BarCodeType", inputElem.getAttribute("BarCodeType"));

              // Only the attributes of the context elements are copied, not their children.
              if(itemContextElem != null) translateBarcodeInput.createChild("ItemContextualInfo")
                                                .setAttributes(itemContextElem.getAttributes());
              if(contextElem != null) translateBarcodeInput.createChild("ContextualInfo")
                                                .setAttributes(contextElem.getAttributes());

              if(cat.isDebugEnabled()) { cat.debug("Input to translateBarcode:" + translateBarcodeInput); }
              //invoke TranslateBarcode
              YFCDocument translateBarcodeOutputDoc = YCDFoundationBridge.getInstance().translateBarCode(ctx, translateBarcodeInputDoc.getDocument(), null);
              if(cat.isDebugEnabled()) cat.debug("Output from translateBarcode:" + translateBarcodeOutputDoc);
              return translateBarcodeOutputDoc;
          }
          finally{
              cat.endTimer("callTranslateBarcode");
          }
	}
	
	/**
	 * validate the output of translateBarcode to evaluate if any error messages need to be thrown.
	 * 
	 * @param ctx The context for Yantra Command processing.
	 * @param translateBarcodeOutput The output document of translateBarcode.
	 * @param inputElem The input document of Yantra Command.
	 */
	
	public static void validateTranslateBarcodeOutput(
			YFSContext ctx,
			YFCElement translateBarcodeOutput,
			YFCElement inputElem) {
	    // Same as the four-argument form with SIM lookups turned off.
	    validateTranslateBarcodeOutput(ctx, translateBarcodeOutput, inputElem, false);
	}
	    
	/**
     * validate the output of translateBarcode to evaluate if any error messages need to be thrown.
     * 
     * @param ctx The context for Yantra Command processing.
     * @param translateBarcodeOutput The output document of translateBarcode.
     * @param inputElem The input document of Yantra Command.
     * @param isSIMEnabled Whether serials are to be looked up in SIM.
     */
    
    public static void validateTranslateBarcodeOutput(
            YFSContext ctx,
            YFCElement translateBarcodeOutput,
            YFCElement inputElem,
            boolean isSIMEnabled) {
        
              // Passing true to getChildElement creates empty elements when they are missing. An
              // absent Translations element therefore gets a total of zero, and processing goes on
              // to the item lookup instead of failing on null.
              YFCElement translations =   translateBarcodeOutput.getChildElement("Translations", true);
              // Check if more than one translation record returned, if so throw an error
              if(translations.getDoubleAttribute("TotalNumberOfRecords") > 1) {
                  YFCException ex = new YFCException("YCD00064");
                  ex.setAttribute("BarCodeData", inputElem.getAttribute("BarCodeData"));
                  ex.setAttribute("BarCodeType", inputElem.getAttribute("BarCodeType"));
                  throw ex;
              }
              
              //Get the first Translate element
              YFCElement translation = translations.getChildElement("Translation", true);
              
              YFCElement itemContextOutElem = translation.getChildElement("ItemContextualInfo", true);
              YFCElement simLocContextOutElem = translation.getChildElement("SIMLocationContextualInfo");
              // A translation that resolves to a SIM location has no item to check, so all item
              // checks are skipped.
              if(!YFCObject.isVoid(simLocContextOutElem)) {
                  // This is a SIM location, so nothing more to validate
                  return;
              }
              // If item is not found in translate barcode output, look for it explicitly
              
              if(itemContextOutElem == null 
                  || YFCObject.isVoid(itemContextOutElem.getAttribute("ItemID"))){
                  
                  // In this path the barcode data itself is treated as the item ID.
                  YFCElement item = callGetItemList(ctx, inputElem, isSIMEnabled);
                  itemContextOutElem.setAttribute("ItemID", item.getAttribute("ItemID"));
                  itemContextOutElem.setAttribute("InventoryUOM", item.getAttribute("UnitOfMeasure"));
                  // A SIM-simulated item has no PrimaryInformation child, so KitCode is set only
                  // when one is present.
                  YFCElement primaryInfo = item.getChildElement("PrimaryInformation");
                  if(primaryInfo != null)
                      itemContextOutElem.setAttribute("KitCode", primaryInfo.getAttribute("KitCode"));
                  // A fallback lookup always stands for exactly one unit.
                  itemContextOutElem.setAttribute("Quantity", 1L);
                  
                  if(isSIMEnabled && !YFCObject.isVoid(item.getChildElement("SIMSerialDetail"))) {
                      itemContextOutElem.importNode(item.getChildElement("SIMSerialDetail"));
                      itemContextOutElem.setAttribute("IsSerialTracked", "Y");
                  }
              }
              // If Bundle KitCode returned, throw an error
              if("BUNDLE".equals(itemContextOutElem.getAttribute("KitCode"))) {
                  YFCException ex = new YFCException("YCD00063");
                  ex.setAttribute("BarCodeData", inputElem.getAttribute("BarCodeData"));
                  ex.setAttribute("BarCodeType", inputElem.getAttribute("BarCodeType"));
                  ex.setAttribute("KitCode", "Invalid KitCode");
                  throw ex;
                  
              }
              
              // Only valid for SIM enabled stores
              if(isSIMEnabled && "Y".equals(itemContextOutElem.getAttribute("IsSerialTracked"))) {
                  YFCElement simSerial = itemContextOutElem.getChildElement("SIMSerialDetail");
                  if(YFCObject.isVoid(simSerial)) {
                      YFCException ex = new YFCException("YCD00118");
                      throw ex;
                      
                  }
              }
              
          }

	/**
     * @param inputElem
     * @return <code>YFCElement</code> representing the SIMSerialDetail element. Null
     *             if one is not found.
     */
    private static YFCElement callGetSIMSerial(YFSContext ctx, YFCElement inputElem) {
        // Assume only one output expected
        String node = inputElem.getChildElement("ContextualInfo").getAttribute("Node");
        // The node and barcode data are added to the path as they are, with no encoding.
        String url = "/stores/" + node + "/inventory/serials/" + inputElem.getAttribute("BarCodeData");
        YFCDocument simSerialDetailList = null;
        try {
            // Any YFCException from the SIM call is taken to mean the serial does not exist, and
            // null is returned rather than the error passed on.
            simSerialDetailList = YCPSIMApiManager.getInstance().doSIMGet(ctx, url, "SIMSerialDetail");
        } catch(YFCException ex) {
            cat.debug("SIM GET on serial failed so assuming serial does not exist");
            simSerialDetailList = null;
        }
        
        // A response whose root has an errorMessage attribute is also treated as not found.
        if(YFCObject.isVoid(simSerialDetailList) 
                || simSerialDetailList.getDocumentElement().hasAttribute("errorMessage"))
            return null;
        
        // More than one child under the root makes the serial ambiguous. The same error code is
        // raised as for several translations or items.
        if(simSerialDetailList.getDocumentElement().getChildNodes().getLength() > 1) {
            YFCException ex = new YFCException("YCD00064");
            ex.setAttribute("BarCodeData", inputElem.getAttribute("BarCodeData"));
            ex.setAttribute("BarCodeType", inputElem.getAttribute("BarCodeType"));
            throw ex;
            
        }
        
        return simSerialDetailList.getDocumentElement().getChildElement("SIMSerialDetail");
    }

    /**
	 * Appends the shipment line information to the output element.
	 * It sets the ShipmentNo, ShipNode, Seller Organization, ShipmentKey, ShipmentLineKey 
	 * 
	 * @param ctx The context for Yantra Command invocation.
	 * @param oMatchingLine The matching Shipment Line Object.
	 * @param translation The output element of translateBarcode call to which the shipment line information is appended.
	 */
	public static void appendShipmentLineInformationToOutput(
			YFSContext ctx,
			YFS_Shipment_Line oMatchingLine,
			YFCElement translation) {
		// Creates ShipmentContextualInfo if it is missing and overwrites the five shipment
		// attributes on it.
		YFCElement shipmentContextElem = translation.getChildElement("ShipmentContextualInfo", true);
		// this is a shipment line
		YFS_Shipment oShipment = oMatchingLine.getShipment();
		shipmentContextElem.setAttribute("SellerOrganizationCode", oShipment.getSeller_Organization_Code());
		shipmentContextElem.setAttribute("ShipNode", oShipment.getShipnode_Key());
		shipmentContextElem.setAttribute("ShipmentKey", oShipment.getShipment_Key());
		shipmentContextElem.setAttribute("ShipmentNo", oShipment.getShipment_No());
		shipmentContextElem.setAttribute("ShipmentLineKey", oMatchingLine.getShipment_Line_Key());
	}      
	
	public static YFCElement callGetItemList(YFSContext ctx, YFCElement inputElem) {
	    return callGetItemList(ctx, inputElem, false);
	}
	
	
	public static YFCElement callGetItemList(YFSContext ctx, YFCElement inputElem, boolean isSIMEnabled) {
        try
        {
            cat.beginTimer("callGetItemList");
            YFCElement contextElem = inputElem.getChildElement("ContextualInfo");
            YFCElement getItemListInput = YFCDocument.createDocument("Item").getDocumentElement();
            getItemListInput.setAttribute("ItemID", inputElem.getAttribute("BarCodeData"));
            // ContextualInfo must be present, or this line throws. validateInputDocument requires
            // it.
            getItemListInput.setAttribute("CallingOrganizationCode", contextElem.getAttribute("OrganizationCode"));
            if(cat.isDebugEnabled()) { cat.debug("Input to getItemList:" + getItemListInput.toString());  }
            // The template limits the output to ItemID, UnitOfMeasure and KitCode, which is what
            // the callers read.
            YFCDocument templateDocument = 
				YFCDocument.getDocumentFor("<ItemList><Item ItemID=\"\" UnitOfMeasure=\"\" " +
						"><PrimaryInformation KitCode=\"\"/></Item></ItemList>");

            // Now call getItemList with the template
            YFCElement getItemListOutput = 
                YCDFoundationBridge.getInstance().getItemList(ctx, getItemListInput.getOwnerDocument(), templateDocument.getDocument()).getDocumentElement();
            YFCNodeList<YFCElement> itemList = getItemListOutput.getElementsByTagName("Item");
            if(cat.isDebugEnabled()) { cat.debug("Output from getItemList:" + getItemListOutput); } 
            int itemCount = itemList.getLength(); 
            
            // Several items for one barcode are rejected. Exactly one item, or a SIM serial if SIM
            // is enabled, is required.
            if(itemCount > 1) {
                YFCException ex = new YFCException("YCD00064");
                ex.setAttribute("ItemID", inputElem.getAttribute("BarCodeData"));
                ex.setAttribute("BarCodeType", inputElem.getAttribute("BarCodeType"));
                throw ex;
            } 
            
            // With SIM disabled, zero items is always an error. With SIM enabled, the barcode is
            // tried as a serial before giving up.
            if(itemCount == 0) {
                if(!isSIMEnabled) {
                    YFCException ex = new YFCException("YCD00065");
                    ex.setAttribute("BarCodeData", inputElem.getAttribute("BarCodeData"));
                    ex.setAttribute("BarCodeType", inputElem.getAttribute("BarCodeType"));
                    throw ex;
                } else {
                    cat.debug("ItemList not found. Looking for serials now.");
                    YFCElement simSerial = callGetSIMSerial(ctx, inputElem);
                    if(YFCObject.isVoid(simSerial)) {
                        // Real item does not exist
                        YFCException ex = new YFCException("YCD00065");
                        ex.setAttribute("BarCodeData", inputElem.getAttribute("BarCodeData"));
                        ex.setAttribute("BarCodeType", inputElem.getAttribute("BarCodeType"));
                        throw ex;
                    }
                    // Simulate creating an item 
                    getItemListOutput = YFCDocument.createDocument("ItemList").getDocumentElement();
                    YFCElement item = getItemListOutput.createChild("Item");
                    item.setAttribute("ItemID", simSerial.getAttribute("productId"));
                    item.setAttribute("UnitOfMeasure", simSerial.getAttribute("unitOfMeasure"));
                    item.setAttribute("IsSerialTracked", "Y");
                    item.importNode(simSerial);
                }
            }
                
            // Returns the single item; the earlier checks ensure there is exactly one.
            return getItemListOutput.getChildElement("Item");
        }
        finally{
            cat.endTimer("callGetItemList");
        }
	}
	
	
	/**
	 * check if the item belongs to the batch.
	 * 
	 * @param ctx The context for Yantra Command processing.
	 * @param sItemId The item id of the item being looked up.
	 * @param sUom The UOM corresponding to the Barcode data based on the type.
	 * @param batch_key The batch key of the batch being processed.
	 * @param sProductClass The product class of the item.
	 */
	
	public static void checkIfItemBelongsToBatch(YFSContext ctx, String sItemId,
			String sUom, String batch_key, String sProductClass) {
		YFS_Shipment_LineDBHome dbHome = YFS_Shipment_LineDBHome.getInstance();
		PLTQueryBuilder queryBuilder = new PLTQueryBuilder(dbHome);
		queryBuilder.appendString(dbHome
				.getColumnName("StoreBatchKey"), "=", batch_key);
		queryBuilder.appendAND();
		queryBuilder.appendString(dbHome.getColumnName("ItemID"),
				"=", sItemId);
		queryBuilder.appendAND();
		queryBuilder.appendString(dbHome
				.getColumnName("UnitOfMeasure"), "=", sUom);
		// Product class narrows the match only when supplied. Without it, a line of any product
		// class matches.
		if(!YFCObject.isVoid(sProductClass)) {
		    queryBuilder.appendAND();
            queryBuilder.appendString(dbHome
                .getColumnName("ProductClass"), "=", sProductClass);
		}
		ArrayList<YFS_Shipment_Line> oShipmentLines = new ArrayList<YFS_Shipment_Line>();
		// Lists every matching line just to test whether any exist. An empty result means the item
		// and UOM, plus product class if given, are not part of the batch.
		YFS_Shipment_LineDBHome.getInstance().listWithWhere(ctx, queryBuilder,
				oShipmentLines, Integer.MAX_VALUE);
		if (oShipmentLines.size() == 0) {
			YFCException ex = new YFCException("YCD00104");
			ex.setAttribute("StoreBatchKey", batch_key);
			ex.setAttribute("ItemID", sItemId);
			ex.setAttribute("UnitOfMeasure", sUom);
			throw ex;
		}
	}

	/**
	 * Checks for the pick completion of all the shipments corresponding to the batch and changes the 
	 * Shipment Status of each shipment whose pickable lines are all backroom pick complete.
	 * 
	 * @param ctx The context for Yantra Command processing.
	 * @param batch_key The batch key of the batch being processed.
	 */
	public static void checkAllShipmentsInBatchForPickCompletion(
			YFSContext ctx, String batch_key) {
		Statement Stmnt = null;
		ResultSet oRS = null;
		try
		{
			YFS_Shipment_LineDBHome dbHome = YFS_Shipment_LineDBHome.getInstance();
			StringBuffer shipmentLineQuery = new StringBuffer(
			"select shipment_key from yfs_shipment_line");
		
			//construct the where clause using the list of column names	
			PLTQueryBuilder builder = new PLTQueryBuilder(dbHome);
			builder.appendString(dbHome.getColumnName("StoreBatchKey"), "=", 
				batch_key);
			// The batch key goes in through the builder's readable where clause, so the final SQL
			// is a plain string run on a Statement rather than a bound query.
			shipmentLineQuery.append(builder.getReadableWhereClause(true));
		
			// append this subquery to big query.
			String sQuery = "select shipment_key from yfs_shipment where shipment_key in ("
				+ shipmentLineQuery + ")";
			Stmnt = YSCExecuteSqlUtil.getConnectionForEntity(ctx, YFS_ShipmentDBHome.getInstance()).createStatement();
						
			oRS = Stmnt.executeQuery(sQuery);
			// Only the inner shipment line subquery is logged, not the full statement that ran.
			cat.sqldebug("Executing sql [" + shipmentLineQuery + "]");
		
			String shipmentKey = null;
			while (oRS.next()) {
				// The key is trimmed because the column value may carry padding, and the padded
				// form would not match in getShipment.
				shipmentKey = oRS.getString(1).trim();

				callChangeShipmentStatusForPickCompletion(ctx,
						shipmentKey, batch_key);
			}
		} catch (SQLException sqlex) {
			// The SQLException is wrapped in YFCException. The finally block still closes the
			// result set and the statement.
			YFCException.throwException(new YFCException(sqlex));
		}
		finally {
				// close result set and statement
			try {
				// The result set is closed first; closeStatement then releases the statement even
				// if no rows were read.
				if (oRS != null)
					oRS.close();
			} catch(SQLException se) {
					throw new YFCException(se);
			}
			YFSEntityDBHome.closeStatement(Stmnt);
		}
	}

	/**
	 * Checks if the shipment is backroom pick complete and 
	 * calls the API <code>changeShipmentStatus</code> for changing the status.
	 * 
	 * @param ctx The context for Yantra Command processing.
	 * @param ShipmentKey The shipment key of the shipment being processed.
	 * @param batchKey The batch key of the batch being processed.
	 */
	
	public static void callChangeShipmentStatusForPickCompletion(YFSContext ctx, String ShipmentKey, String batchKey) {
		YFS_Shipment oShipment = YDMFactory.getInstance().getShipment(ctx, ShipmentKey);
			
		//If the shipment has been cancelled (shipment status - 9000)
		if(YFCObject.equals(oShipment.getStatus(), "9000"))
			return;
			
		//If it has not been cancelled
		List<YFS_Shipment_Line> lineList = oShipment.getShipmentLineList();
		boolean isPickComplete = true;
        //iterate through lines and check pick completion
		Iterator<YFS_Shipment_Line> iter = lineList.iterator();
		while(iter.hasNext()) {
			YFS_Shipment_Line oShipmentLine = iter.next();
			String shpLineBatchKey = oShipmentLine.getStore_Batch_Key();
			// Lines that are not pickable are ignored. A shipment with no pickable lines therefore
			// counts as pick complete and gets its status changed.
			if((!YFCObject.equals(oShipmentLine.getIs_Pickable(), "Y"))) {
				continue;
			}
			else {
				if(!YFCObject.equals(oShipmentLine.getBackroom_Pick_Complete(), "Y")){
				    isPickComplete = false;
                    break;
				}
				//Check to see if this line is associated with another batch that is still open.
				if((!YFCObject.equals(batchKey, shpLineBatchKey) && !(YFCObject.isVoid(oShipmentLine.getStore_Batch()))
						&& YFCObject.equals(oShipmentLine.getStore_Batch().getStatus(), "1100"))) {
				    isPickComplete = false;
				    break;
				}
				else {
					continue;
				}
			}
		}
		
		String deliveryMethod = oShipment.getDelivery_Method();
		//If all pickable lines are Backroom Pick Complete, change shipment status
		if(isPickComplete){
	        // build input
			
            YFCDocument changeShipmentStatusInputDoc = YFCDocument.createDocument("Shipment");
            YFCElement changeShipmentStatusInput = changeShipmentStatusInputDoc.getDocumentElement();
            changeShipmentStatusInput.setAttribute("ShipmentKey", oShipment.getShipment_Key());
	        // Calls equals on the document type, so a shipment with a null document type throws
	        // here.
	        if(oShipment.getDocument_Type().equals("0006"))
	        {
	        	cat.debug("Shipment is a transfer order - 0006");
	        	changeShipmentStatusInput.setAttribute("TransactionId", "YCD_BACKROOM_PICK.0006");
	        }
	        else
	        {
	        	changeShipmentStatusInput.setAttribute("TransactionId", "YCD_BACKROOM_PICK");
	        }
	        
            
            // build template
            YFCDocument changeShipmentStatusTempateDoc = YFCDocument.createDocument("Shipment");
            YFCElement changeShipmentStatusTempateElem = changeShipmentStatusTempateDoc.getDocumentElement();
            changeShipmentStatusTempateElem.setAttribute("ShipmentKey", "");
            
            //set BaseDropStatus
            if(YFCObject.equals(deliveryMethod, "SHP")){
            	changeShipmentStatusInput.setAttribute("BaseDropStatus", "1100.70.06.50");
            }
            else if(YFCObject.equals(deliveryMethod, "PICK")){
            	changeShipmentStatusInput.setAttribute("BaseDropStatus", "1100.70.06.30");
            }


            if(cat.isDebugEnabled()) { cat.debug("Input to changeShipmentStatus:" + changeShipmentStatusInputDoc); }
            // call changeShipmentStatus
            YCDFoundationBridge.getInstance();
			YCDFoundationBridge.invokeAPI(ctx, "changeShipmentStatus",
					changeShipmentStatusInputDoc, changeShipmentStatusTempateDoc);		
		}
	}

    // tolerance in milliseconds between the Backordered and Backordered From Node status records
    private static long modifyts_tolerance = Long.parseLong(YFSSystem.getProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance"));
    public static String ISBACKORD="isBackOrd";
    public static String ISBACKORDFROMNODE="isBackOrdFromNode";

    /**
     * It is used to calculate back order from node. Criteria for back order are
     * * Status - Backordered with positive qty. (Status -> 1300.xx) and
     * * Status - Backordered From Node with positive qty. (Status -> 1400.xx) and
     *   where the status record for Backordered From Node has Modifyts within the configured
     *   tolerance of the status record for Backordered, with the same quantity
     * 
     * @param statuses
     * @return map with the flags isBackOrd and isBackOrdFromNode
     */
    public static HashMap<String, Boolean> getBackOrdOrBackOrdFrmNode(YFCElement statuses)
    {
       // Both flags start false, so an empty statuses element yields false for both keys.
       boolean isBackOrd = false;
       boolean isBackOrdFromNode = false;
       
       double backOrdQty = 0;
       YFCDate backOrdModifytsDate = null;

       HashMap<String, Boolean> returnVal = new HashMap<String, Boolean>();
    	
	   // The loops call startsWith on Status, so every child element must carry a Status
	   // attribute.
	   for (YFCElement oStatus : statuses.getChildren()) {
          String status = oStatus.getAttribute("Status");
          // Only the first 1300.xx record is used; its Modifyts and StatusQty become the reference
          // for the second pass, whatever the quantity.
          if(status.startsWith("1300")) // check if any of the BackOrders status ( 1300.xx ) exists
          {
             isBackOrd = true;
             backOrdModifytsDate = oStatus.getDateAttribute("Modifyts");
             backOrdQty = oStatus.getDoubleAttribute("StatusQty");
             break;
          }
       }
	   for (YFCElement oStatus : statuses.getChildren()) {
          String status = oStatus.getAttribute("Status");
          if(status.startsWith("1400") && oStatus.getDoubleAttribute("StatusQty") > 0) // check if any of the  Backordered From Node
          {
	         // Without a Backordered timestamp no tolerance check is possible, so the first
	         // positive Backordered From Node record takes whatever isBackOrd holds. That value is
	         // false when no 1300 record exists.
	         if (null == backOrdModifytsDate) {
	         	// backOrdModifyTs could be null for old Qty=0 Status_records, in that case assume isBackOrdFromNode as isBackOrd
	         	isBackOrdFromNode = isBackOrd;
	         	break;
	         }
	         YFCDate backOrdFromNodeModifytsDate = oStatus.getDateAttribute("Modifyts");
	         // backOrdFromNodeModifyTs could be null for old Qty=0 Status_records
	         if (null == backOrdFromNodeModifytsDate) 
	         	continue;

	         // Signed gap in milliseconds between the two status records; the check below uses
	         // both signs, so a Backordered From Node record up to the tolerance before or after
	         // the Backordered record counts. Example: with a tolerance of 500, a gap of -499 or
	         // 499 passes, while -500 or 500 is skipped.
	         long millisecondDiff = backOrdFromNodeModifytsDate.getTime() - backOrdModifytsDate.getTime();  // get difference in milliseconds
	         cat.verbose("'Backordered' Status modified at "+backOrdModifytsDate);
	         cat.verbose("'Backordered From Node' Status modified at "+backOrdFromNodeModifytsDate);
	         cat.verbose("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance="+modifyts_tolerance);
	         // The bounds are exclusive, so a gap exactly equal to the tolerance is treated as
	         // outside it.
	         if( millisecondDiff >= modifyts_tolerance || millisecondDiff <= - modifyts_tolerance ){ // skip if backordered from node status record is not set within the tolerance of the backordered status record
	         	cat.verbose("Backordered From Node=FALSE");
	         	continue;
	         }
	         
	         double backOrdFromNodeQty = oStatus.getDoubleAttribute("StatusQty");	         
	     	// Quantities are compared exactly as doubles. A record inside the tolerance with a
	     	// different quantity still ends the loop, leaving isBackOrdFromNode false, even if a
	     	// later record would match.
	     	if (backOrdFromNodeQty == backOrdQty) isBackOrdFromNode =true;
	      	cat.verbose("'Backordered From Node' matched with 'Backordered', Backordered From Node=TRUE");	         
	         break;
          }
       }
      returnVal.put(ISBACKORD, isBackOrd);
      returnVal.put(ISBACKORDFROMNODE, isBackOrdFromNode);
 	   	
      
      return returnVal;
    } 
    
    

}
