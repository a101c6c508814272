/*
 * Expands a shipment's containers into one print row per unit placed, filling each row with item
 * data for the customer. callGetXrefItemDetails sends its input to getShipmentContainerDetails and
 * reads the enterprise and buyer codes from the returned Shipment. For each container detail it
 * then calls getXrefItemDetails with the item, the enterprise, the unit of measure and the buyer.
 * Customer item and description come first from the order line item and come from the
 * cross-reference only when void there. Price, currency and UPC barcode come only from the
 * cross-reference. Both calls go through invokeAPI, which raises every failure as a YFCException.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YNWgetXrefItemDetails {

	static final YFCLogCategory cat = YFCLogCategory.instance(YNWgetXrefItemDetails.class);

	public Document  callGetXrefItemDetails(YFSEnvironment env, Document doc) {
	
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		//Invoke API to get shipment container details
		YFCDocument getshipContoutput = invokeAPI(env, "getShipmentContainerDetails", inDoc);
		YFCElement inDocRootElem = getshipContoutput.getDocumentElement();
		YFCElement containerDetailselement = inDocRootElem.getChildElement("ContainerDetails");
		// These empty defaults remain when the output has no Shipment child; in that case they are
		// what getXrefItemDetails receives and what every row carries.
		String enterpriseCode="";
		String shipNode="";
		String buyerOrg="";
		if (!YFCObject.isVoid(inDocRootElem))
		{
		YFCElement shipmentElem  = inDocRootElem.getChildElement("Shipment");
	    	if (!YFCObject.isVoid(shipmentElem))
	    	{
	enterpriseCode = shipmentElem.getAttribute("EnterpriseCode");
	shipNode=shipmentElem.getAttribute("ShipNode");
	buyerOrg = shipmentElem.getAttribute("BuyerOrganizationCode");
			}
		}
			//Output document: one ContainerDetail per unit placed
		    YFCDocument finalDoc = YFCDocument.createDocument("ContainerDetails");
		   	YFCElement finalDocElem = finalDoc.getDocumentElement();
					
		    //if containerDetails are not void  
		    	if (!YFCObject.isVoid(containerDetailselement))
		    	{
			// Each child is cast to YFCElement and treated as one container detail; its tag name
			// is not checked.
			Iterator itr = containerDetailselement.getChildren();
	    				
			 while (itr.hasNext())
		     { 
			 YFCElement containerDetailElem = (YFCElement)itr.next();
	  	    
			 String quantity = containerDetailElem.getAttribute("QuantityPlaced");
			 String itemID = containerDetailElem.getAttribute("ItemID");
		     String unitOfMeasure = containerDetailElem.getAttribute("UnitOfMeasure");
			  
			 //create input document for getXrefItemDetails
			 YFCDocument inputXML = YFCDocument.createDocument("Item");
			 YFCElement inputXMLRootElem = inputXML.getDocumentElement();
			 // The From keys come from the container line and the shipment's enterprise, and the
			 // To organization is the shipment's buyer code.
			 inputXMLRootElem.setAttribute("FromItemID", itemID);
			 inputXMLRootElem.setAttribute("FromOrganizationCode", enterpriseCode);
		     inputXMLRootElem.setAttribute("FromUOM", unitOfMeasure);
			 inputXMLRootElem.setAttribute("ToOrganizationCode", buyerOrg);
					
			 YFCDocument getXrefItemDetailsOutput = invokeAPI(env, "getXrefItemDetails", inputXML);
		     YFCElement getXrefOutElem = getXrefItemDetailsOutput.getDocumentElement();
			  	
			 // These are reset for every container detail, so a value found for one item never
			 // carries into the next item's rows.
			 String CustomerItemID = "";
			 String sellingPrice = "";
			 String currency = "";
			 String description="";
			 String barcode="";
					
			 // Customer item and description are read from ShipmentLine/OrderLine/Item; a missing
			 // element at any level leaves them empty for the fallback below.
			 YFCElement Shipment_Line = containerDetailElem.getChildElement("ShipmentLine");
			 if (!YFCObject.isVoid(Shipment_Line))
			 {
				YFCElement Order_Line =Shipment_Line.getChildElement("OrderLine");
				if (!YFCObject.isVoid(Order_Line))
				{
		           YFCElement Item = Order_Line.getChildElement("Item");
				     if (!YFCObject.isVoid(Item))
				     {
					 CustomerItemID = Item.getAttribute("CustomerItem");
					 description = Item.getAttribute("CustomerItemDesc");
				     }
				}
			 }
					// if GetItemCrossReferenceOutput is not void
			 if (!YFCObject.isVoid(getXrefOutElem))
			 {
				 // The cross-reference ItemID is used only when the order line gave no customer
				 // item.
				 if(YFCObject.isVoid(CustomerItemID))
				 {
					 CustomerItemID = getXrefOutElem.getAttribute("ItemID");
				 }
						YFCElement PrimInfoElem = getXrefOutElem.getChildElement("PrimaryInformation");
						 YFCElement itemaliaslistElem = getXrefOutElem.getChildElement("ItemAliasList");
						if (!YFCObject.isVoid(PrimInfoElem))
						{
							sellingPrice = PrimInfoElem.getAttribute("UnitCost");
							currency = PrimInfoElem.getAttribute("CostCurrency");
							if(YFCObject.isVoid(description))
							{
					      description = PrimInfoElem.getAttribute("Description");
							}
						}
						if (!YFCObject.isVoid(itemaliaslistElem))
						{
							 Iterator itr1 = itemaliaslistElem.getChildren();
							 while (itr1.hasNext())
							 {
							     YFCElement itemaliasElem = (YFCElement)itr1.next();
									if (!YFCObject.isVoid(itemaliasElem))
									{
										String aliasName = itemaliasElem.getAttribute("AliasName");

										// The loop does not stop at the first match, so with
										// several UPCCode aliases the last one in document order
										// becomes the barcode.
										if(YFCObject.equals(aliasName,"UPCCode"))
										{
											barcode = itemaliasElem.getAttribute("AliasValue");
										}
									}
							 }
						}
			 }
					
			 // Writes one identical ContainerDetail per unit. The bound is parsed on every pass
			 // and compared as a double, so QuantityPlaced 3 gives rows for i = 0, 1 and 2. A
			 // value of 2.5 also gives three rows, because 2 < 2.5, and 0 gives none. A value that
			 // Double.parseDouble cannot read throws NumberFormatException.
			 for(double i = 0; i < Double.parseDouble(quantity); i++) 
			 {
				 YFCElement finalDocContainerDetailElem =finalDocElem.createChild("ContainerDetail");
								
				 finalDocContainerDetailElem.setAttribute("ItemID", itemID);
				 finalDocContainerDetailElem.setAttribute("CustomerItemID", CustomerItemID);
				 finalDocContainerDetailElem.setAttribute("ItemDesc", description);
				 finalDocContainerDetailElem.setAttribute("UnitPrice", sellingPrice);
				 finalDocContainerDetailElem.setAttribute("Currency", currency);
				 finalDocContainerDetailElem.setAttribute("ItemCode", barcode);
				 finalDocContainerDetailElem.setAttribute("EnterpriseCode", enterpriseCode);
				 finalDocContainerDetailElem.setAttribute("BuyerOrganizationCode", buyerOrg);
					  	
			 }
					
		    }
				
		    } 	
		    return finalDoc.getDocument();
	}
	
	/**
	 * Runs the named API through the client factory and wraps the result, or returns null when the
	 * API returned no document. A YFSException is rewrapped with its error code, a YFCException
	 * passes through unchanged and any other exception is wrapped, so callers see only
	 * YFCException.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
	YFCDocument inDoc) {
			try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			return YFCObject.isNull(outDoc) ? null : YFCDocument.getDocumentFor(outDoc);	
			}catch (YFSException yfsEx) {

			throw new YFCException(yfsEx, yfsEx.getErrorCode());

				} catch(YFCException yfcEx) {
			   throw yfcEx;
				}catch (Exception ex) {
		       throw new YFCException(ex);
				}
	}
}
