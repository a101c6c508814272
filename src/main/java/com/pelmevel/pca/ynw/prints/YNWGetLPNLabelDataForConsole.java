/*
 * Builds label-printing data for the receiving console. The request must name a receiving node,
 * enterprise, document type and a shipment or order number. getLinesToReceive is called once for
 * the request, and only returned lines with a positive TotalQuantity that pass optional order and
 * item filters are kept. For each kept line, getItemDetails supplies a description and a per-label
 * quantity in the PrintLabelsAt unit, from which a label count is computed. The public method
 * validates the request, stores two Y/N filter flags on the input root and picks one of four
 * filter methods; all four share the same per-line copy and the item-details lookup. The
 * getItemDetails template is replaced on the environment before any filter runs, and both API
 * templates are put back in a finally block.
 */
package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YNWGetLPNLabelDataForConsole
{
	/**
	 * Logger shared by every method here; whole-document dumps in the entry method are built only
	 * when verbose logging is enabled.
	 */
	YFCLogCategory cat = YFCLogCategory.instance(YNWGetLPNLabelDataForConsole.class);
	
	/**
	 * Returns a DataLPNLabelForConsole document whose single DataLPNLabelForConsoleList child
	 * holds one DataLPNLabelForConsoleLine per kept receivable line. Any exception raised inside
	 * the try block leaves as a YFCException wrapping it.
	 */
	public Document getLPNLabelDataForConsole(YFSEnvironment env,Document doc) throws YFCException
	{
		YFCDocument outDoc = null; 
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		if(YFCLogUtil.isVerboseEnabled()) {
			cat.verbose(" The Input document to the Custom API "+"[YNWGetLPNLabelDataForConsole]: "+inDoc.getString());
		}
		if(!YFCObject.isNull(inDoc))
		  {	
			// The environment's current templates are read before anything here changes them, so
			// the finally block can restore exactly what the caller had.
			Object oExistingApiTemplateLinesToRecv = ((YFSContext) env).getApiTemplate("getLinesToReceive");
			Object oExistingApiTemplateItemDetails = ((YFSContext) env).getApiTemplate("getItemDetails");
			try
			 {
				outDoc = YFCDocument.createDocument("DataLPNLabelForConsole");
				YFCElement outDocRoot = outDoc.getDocumentElement();
				YFCElement inDocRoot = inDoc.getDocumentElement();
				//validate mandatory attributes
				if(YFCObject.isVoid(inDocRoot.getAttribute("ReceivingNode")) || YFCObject.isVoid(inDocRoot.getAttribute("EnterpriseCode")) ||YFCObject.isVoid(inDocRoot.getAttribute("DocumentType")) )
				  {  throw new YFCException("[Receiving Node, Enterprise Code, Order Type ]and [Shipment No or Order No] are Mandatory");
				  } 
				// Either number is enough: a request with OrderNo set and ShipmentNo empty passes,
				// and this throws only when both are void.
				if(YFCObject.isVoid((inDocRoot.getAttribute("ShipmentNo"))) && YFCObject.isVoid((inDocRoot.getAttribute("OrderNo"))) )
				  { 	throw new YFCException("[Receiving Node, Enterprise Code, Order Type ]and [Shipment No or Order No] are Mandatory");
				  }
				// The flags are written onto the caller's input root, and the filter methods read
				// that same root. Each flag is set to exactly Y or N, so exactly one of the four
				// branches below runs.
				if(!YFCObject.isVoid(inDocRoot.getAttribute("ItemID")))
				  {	  cat.verbose(" The Output has to be filtered according to ItemID and UnitOfMeasure");
					  inDocRoot.setAttribute("FilterByItem", "Y");
				  }
				else
				  {
					  inDocRoot.setAttribute("FilterByItem", "N");
				  }
				if(!YFCObject.isVoid(inDocRoot.getAttribute("OrderNo")))
				  { 	
					  cat.verbose(" The Output has to be filtered according to Order No.");
					  inDocRoot.setAttribute("FilterByOrder", "Y");
				  }
				else 
				  {
					  inDocRoot.setAttribute("FilterByOrder", "N");
				  }	
				// The getLinesToReceive request carries neither OrderNo nor ItemID, so order and
				// item filtering are applied afterwards to the returned lines.
				YFCDocument recLnsInDoc = createLinesToRecvInDoc(inDocRoot);
				if(YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Input Document to getLinesToReceive : "+recLnsInDoc.getString());
				}
				
				// invokeAPI returns null when the API returns no document; in that case no filter
				// method runs and the result holds only its root element.
				YFCDocument recLnsOutDoc = invokeAPI(env,"getLinesToReceive",recLnsInDoc);
				if(YFCLogUtil.isVerboseEnabled()) {
					cat.verbose(" The Output Document from getLinesToReceive : "+recLnsOutDoc.getString());
				}
				//Template Needs Change for API getItemDetails invocation
				setTemplateForGetItemDetails(env,inDocRoot.getAttribute("PrintLabelsAt"));
				// The getItemDetails template has already been set at this point, before any
				// filter method runs, because each kept line calls getItemDetails and reads the
				// AlternateUom entry that template describes.
				if(!YFCObject.isNull(recLnsOutDoc)) 
					{
					  // Example: ItemID given and OrderNo empty gives FilterByItem Y and
					  // FilterByOrder N, so only the item-only branch runs.
					  if(YFCObject.equals(inDocRoot.getAttribute("FilterByOrder"), "N") && YFCObject.equals(inDocRoot.getAttribute("FilterByItem"), "N"))
						{	retrieveDataForPrintPageFilerbyNone(recLnsOutDoc.getDocumentElement(),outDocRoot,env,inDocRoot);
						}
					if(YFCObject.equals(inDocRoot.getAttribute("FilterByOrder"), "Y") && YFCObject.equals(inDocRoot.getAttribute("FilterByItem"), "N"))
						{
							retrieveDataForPrintPageFilerbyOrder(recLnsOutDoc.getDocumentElement(),outDocRoot,env,inDocRoot);
						}
			    	if(YFCObject.equals(inDocRoot.getAttribute("FilterByOrder"), "N") && YFCObject.equals(inDocRoot.getAttribute("FilterByItem"), "Y"))
						{
							retrieveDataForPrintPageFilerbyItem(recLnsOutDoc.getDocumentElement(),outDocRoot,env,inDocRoot);
						}
				    if(YFCObject.equals(inDocRoot.getAttribute("FilterByOrder"), "Y") && YFCObject.equals(inDocRoot.getAttribute("FilterByItem"), "Y"))
						{
							retrieveDataForPrintPageFilerbyBoth(recLnsOutDoc.getDocumentElement(),outDocRoot,env,inDocRoot);
						}
					if(YFCLogUtil.isVerboseEnabled()) {
						cat.verbose(" The Output Document after retrieveDataForPrintPage Applying the Filters : "+outDoc.getString());
					}
				}
	        }// we Shall Use the two boolean and then filter out the lines to be displayed. ,and then retrieve the item details for the same
			catch(YFCException yex)
			  {
				// Both catch blocks rewrap, so even a YFCException thrown by validation reaches
				// the caller nested inside a new YFCException.
				throw new YFCException(yex);  
			  }
			catch(Exception ex)
			  {
				throw new YFCException(ex);  
			  }
			finally
			  {
				// The original templates are put back even when the call fails, so later calls in
				// the same environment still use their own templates. A template that was void
				// when read is cleared, so the template set here does not stay on the environment.
				if (!YFCObject.isVoid(oExistingApiTemplateLinesToRecv))
				  {
					env.setApiTemplate("getLinesToReceive",(Document)oExistingApiTemplateLinesToRecv);
				  }
				else
				  {
					env.clearApiTemplate("getLinesToReceive");
				  }
				if (!YFCObject.isVoid(oExistingApiTemplateItemDetails))
				  {
					env.setApiTemplate("getItemDetails",(Document)oExistingApiTemplateItemDetails);
				  }
				else
				  {
					env.clearApiTemplate("getItemDetails");
				  }
			  }
		}// check on null inputdoc
		// The helper document is unwrapped to a plain W3C Document for the caller.
		return outDoc.getDocument();
	}
	
	/**
	 * Runs a named API through the client factory's API object and wraps a non-null result as a
	 * YFCDocument. A YFSException is rewrapped with its error code kept, a YFCException passes
	 * through unchanged, and any other exception is wrapped.
	 */
	private YFCDocument invokeAPI(YFSEnvironment env,String sApiName,YFCDocument inDoc)
	  {
		try
		  {
			YFCDocument outDoc;
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document out = oApi.invoke(env, sApiName, inDoc.getDocument());
			outDoc = YFCObject.isNull(out) ? null : YFCDocument.getDocumentFor(out);
			return outDoc;
		  }
		catch(YFSException yfsEx)
		  {
			 throw new YFCException(yfsEx,yfsEx.getErrorCode());
		  }
		catch(YFCException yfcEx)
		  {  throw yfcEx;
		  }
		catch(Exception ex)
		  {
			 throw new YFCException(ex);
		  }
	  }

    /**
     * Keeps every receivable line with TotalQuantity above zero, with no order or item matching.
     */
    private void retrieveDataForPrintPageFilerbyNone(YFCElement recLnsOutDocRoot,YFCElement outDocRoot, YFSEnvironment env,YFCElement inDocRoot)
      {
    		YFCElement recLines = recLnsOutDocRoot.getChildElement("ReceivableLineList",true);
    		YFCElement recLine = null;
    		YFCElement outDocLines = outDocRoot.createChild("DataLPNLabelForConsoleList");
    		YFCElement outDocLine = null;
    		YFCElement itemDets = YFCDocument.createDocument("DataLPNItemDocument").getDocumentElement();
    		// Each child of ReceivableLineList is cast to YFCElement, so only element children are
    		// expected.
    		Iterator itr = recLines.getChildren(); 
    		  while(itr.hasNext())
    		    {
    			  recLine = (YFCElement)itr.next();
    			  // TotalQuantity only decides whether a line is kept; a line with 0 or a negative
    			  // value yields no output line.
    			  if(recLine.getDoubleAttribute("TotalQuantity") > 0.0 )
    				{   outDocLine = outDocLines.createChild("DataLPNLabelForConsoleLine");
    					// Node and DocumentType come from the request, while every other copied
    					// value comes from the receivable line itself.
    					outDocLine.setAttribute("Node",inDocRoot.getAttribute("ReceivingNode"));
       					outDocLine.setAttribute("EnterpriseCode", recLine.getAttribute("EnterpriseCode"));
    					outDocLine.setAttribute("DocumentType", inDocRoot.getAttribute("DocumentType"));
    					outDocLine.setAttribute("ItemID", recLine.getAttribute("ItemID"));
    					// The label quantity is AvailableToReceiveQuantity, which is also the
    					// value passed on below to compute the label count.
    					outDocLine.setAttribute("Quantity", recLine.getAttribute("AvailableToReceiveQuantity"));
    					outDocLine.setAttribute("UnitOfMeasure", recLine.getAttribute("UnitOfMeasure"));
    					outDocLine.setAttribute("ShipmentKey",recLine.getAttribute("ShipmentKey"));
    					outDocLine.setAttribute("ShipmentNo", recLine.getAttribute("ShipmentNo"));
    					outDocLine.setAttribute("ProductClass",recLine.getAttribute("ProductClass"));
    					outDocLine.setAttribute("ReleaseNo",recLine.getAttribute("ReleaseNo"));
    					outDocLine.setAttribute("ShipmentLineNo",recLine.getAttribute("ShipmentLineNo"));
    					outDocLine.setAttribute("PrimeLineNo",recLine.getAttribute("PrimeLineNo"));
         				outDocLine.setAttribute("ShipmentLineKey", recLine.getAttribute("ShipmentLineKey"));
    					outDocLine.setAttribute("OrderHeaderKey", recLine.getAttribute("OrderHeaderKey"));
    					outDocLine.setAttribute("OrderNo", recLine.getAttribute("OrderNo"));
    					outDocLine.setAttribute("OrderLineKey", recLine.getAttribute("OrderLineKey"));
            			//retrieve selective data from item details for every itemID , UnitOfMeasure and Enterprise Code 
    					itemDets = retrieveDataFromItemDetails(env,inDocRoot,recLine.getAttribute("ItemID"),recLine.getAttribute("UnitOfMeasure"),recLine.getAttribute("EnterpriseCode"),recLine.getAttribute("AvailableToReceiveQuantity"));
    					// Each line gets its own item-details element. If no alternate unit
    					// matched PrintLabelsAt, that element carries no QtyPerLabel or
    					// NoOfLabels.
    					outDocLine.setAttribute("QtyPerLabel", itemDets.getAttribute("QtyPerLabel"));
      					outDocLine.setAttribute("NoOfLabels", itemDets.getAttribute("NoOfLabels"));
      					outDocLine.setAttribute("ItemDesc", itemDets.getAttribute("Description"));
    				}
    		      } //End of While Loop
    		cat.verbose(" Before Return out doc"+outDocLines.getString());
      }
    
    /**
     * Keeps lines with TotalQuantity above zero whose OrderNo equals the request's OrderNo; the
     * output lines are built the same way as in the unfiltered method.
     */
    private void retrieveDataForPrintPageFilerbyOrder(YFCElement recLnsOutDocRoot,YFCElement outDocRoot, YFSEnvironment env,YFCElement inDocRoot)
     {
		YFCElement recLines = recLnsOutDocRoot.getChildElement("ReceivableLineList",true);
		YFCElement recLine = null;
		YFCElement outDocLines = outDocRoot.createChild("DataLPNLabelForConsoleList");
		YFCElement outDocLine = null;
		YFCElement itemDets = YFCDocument.createDocument("DataLPNItemDocument").getDocumentElement();
		Iterator itr = recLines.getChildren();
			
		  while(itr.hasNext())
		    {
			  recLine = (YFCElement)itr.next();
			  // Example: with request OrderNo 1001, a line for order 1002 is skipped even if its
			  // quantity is positive.
			  if(recLine.getDoubleAttribute("TotalQuantity") > 0.0 && YFCObject.equals(recLine.getAttribute("OrderNo"),inDocRoot.getAttribute("OrderNo")) )
				{   outDocLine = outDocLines.createChild("DataLPNLabelForConsoleLine");
					outDocLine.setAttribute("Node",inDocRoot.getAttribute("ReceivingNode"));
					outDocLine.setAttribute("EnterpriseCode", recLine.getAttribute("EnterpriseCode"));
					outDocLine.setAttribute("DocumentType", inDocRoot.getAttribute("DocumentType"));
					outDocLine.setAttribute("ItemID", recLine.getAttribute("ItemID"));
					outDocLine.setAttribute("Quantity", recLine.getAttribute("AvailableToReceiveQuantity"));
					outDocLine.setAttribute("UnitOfMeasure", recLine.getAttribute("UnitOfMeasure"));
					outDocLine.setAttribute("ProductClass",recLine.getAttribute("ProductClass"));
					outDocLine.setAttribute("ReleaseNo",recLine.getAttribute("ReleaseNo"));
					outDocLine.setAttribute("ShipmentLineNo",recLine.getAttribute("ShipmentLineNo"));
					outDocLine.setAttribute("PrimeLineNo",recLine.getAttribute("PrimeLineNo"));
					outDocLine.setAttribute("ShipmentKey",recLine.getAttribute("ShipmentKey"));
					outDocLine.setAttribute("ShipmentNo", recLine.getAttribute("ShipmentNo"));
					outDocLine.setAttribute("ShipmentLineKey", recLine.getAttribute("ShipmentLineKey"));
    				outDocLine.setAttribute("OrderHeaderKey", recLine.getAttribute("OrderHeaderKey"));
 				    outDocLine.setAttribute("OrderNo", recLine.getAttribute("OrderNo"));
					outDocLine.setAttribute("OrderLineKey", recLine.getAttribute("OrderLineKey"));
					//retrieve selective data from item details for every itemID , UnitOfMeasure and Enterprise Code 
					itemDets = retrieveDataFromItemDetails(env,inDocRoot,recLine.getAttribute("ItemID"),recLine.getAttribute("UnitOfMeasure"),recLine.getAttribute("EnterpriseCode"),recLine.getAttribute("AvailableToReceiveQuantity"));
					outDocLine.setAttribute("QtyPerLabel", itemDets.getAttribute("QtyPerLabel"));
 					outDocLine.setAttribute("NoOfLabels", itemDets.getAttribute("NoOfLabels"));
 					outDocLine.setAttribute("ItemDesc", itemDets.getAttribute("Description"));
					  
				}
		    } //End of While Loop
     }

    /**
     * Keeps lines with TotalQuantity above zero for the requested ItemID, and also for the
     * requested UnitOfMeasure when one is given.
     */
    private void retrieveDataForPrintPageFilerbyItem(YFCElement recLnsOutDocRoot,YFCElement outDocRoot, YFSEnvironment env,YFCElement inDocRoot)
    {
		YFCElement recLines = recLnsOutDocRoot.getChildElement("ReceivableLineList",true);
		YFCElement recLine = null;
		YFCElement outDocLines = outDocRoot.createChild("DataLPNLabelForConsoleList");
		YFCElement outDocLine = null;
		YFCElement itemDets = YFCDocument.createDocument("DataLPNItemDocument").getDocumentElement();
		Iterator itr = recLines.getChildren();
			
		  while(itr.hasNext())
		    {
			  recLine = (YFCElement)itr.next();
			  // Example: request ItemID A1 with UnitOfMeasure empty keeps A1 lines in any unit;
			  // with UnitOfMeasure EACH, it keeps only A1 lines in EACH.
			  if(recLine.getDoubleAttribute("TotalQuantity") > 0.0 && YFCObject.equals((recLine.getAttribute("ItemID")),(inDocRoot.getAttribute("ItemID"))) && (YFCObject.equals(recLine.getAttribute("UnitOfMeasure"),inDocRoot.getAttribute("UnitOfMeasure")) || YFCObject.isVoid(inDocRoot.getAttribute("UnitOfMeasure")) ))
				{   outDocLine = outDocLines.createChild("DataLPNLabelForConsoleLine");
					outDocLine.setAttribute("Node",inDocRoot.getAttribute("ReceivingNode"));
					outDocLine.setAttribute("EnterpriseCode", recLine.getAttribute("EnterpriseCode"));
					outDocLine.setAttribute("DocumentType", inDocRoot.getAttribute("DocumentType"));
					outDocLine.setAttribute("ItemID", recLine.getAttribute("ItemID"));
					outDocLine.setAttribute("Quantity", recLine.getAttribute("AvailableToReceiveQuantity"));
					outDocLine.setAttribute("UnitOfMeasure", recLine.getAttribute("UnitOfMeasure"));
					outDocLine.setAttribute("ProductClass",recLine.getAttribute("ProductClass"));
					outDocLine.setAttribute("ReleaseNo",recLine.getAttribute("ReleaseNo"));
					outDocLine.setAttribute("ShipmentLineNo",recLine.getAttribute("ShipmentLineNo"));
					outDocLine.setAttribute("PrimeLineNo",recLine.getAttribute("PrimeLineNo"));
					outDocLine.setAttribute("ShipmentKey",recLine.getAttribute("ShipmentKey"));
					outDocLine.setAttribute("ShipmentNo", recLine.getAttribute("ShipmentNo"));
					outDocLine.setAttribute("ShipmentLineKey", recLine.getAttribute("ShipmentLineKey"));
    				outDocLine.setAttribute("OrderHeaderKey", recLine.getAttribute("OrderHeaderKey"));
 				    outDocLine.setAttribute("OrderNo", recLine.getAttribute("OrderNo"));
					outDocLine.setAttribute("OrderLineKey", recLine.getAttribute("OrderLineKey"));
					//retrieve selective data from item details for every itemID , UnitOfMeasure and Enterprise Code 
					itemDets = retrieveDataFromItemDetails(env,inDocRoot,recLine.getAttribute("ItemID"),recLine.getAttribute("UnitOfMeasure"),recLine.getAttribute("EnterpriseCode"),recLine.getAttribute("AvailableToReceiveQuantity"));
					outDocLine.setAttribute("QtyPerLabel", itemDets.getAttribute("QtyPerLabel"));
 					outDocLine.setAttribute("NoOfLabels", itemDets.getAttribute("NoOfLabels"));
 					outDocLine.setAttribute("ItemDesc", itemDets.getAttribute("Description"));
				}
		    } //End of While Loop
    }

    /**
     * Applies the order match and the item and unit match together, as in the two methods above.
     */
    private void retrieveDataForPrintPageFilerbyBoth(YFCElement recLnsOutDocRoot,YFCElement outDocRoot, YFSEnvironment env,YFCElement inDocRoot)
    {
		YFCElement recLines = recLnsOutDocRoot.getChildElement("ReceivableLineList",true);
		YFCElement recLine = null;
		YFCElement outDocLines = outDocRoot.createChild("DataLPNLabelForConsoleList");
		YFCElement outDocLine = null;
		YFCElement itemDets = YFCDocument.createDocument("DataLPNItemDocument").getDocumentElement();
		// This is the only filter method that checks the line list for void. It throws "No
		// Receivable Lines", and the entry method rewraps that exception.
		if(!YFCObject.isVoid(recLines))
		{	Iterator itr = recLines.getChildren();
		  while(itr.hasNext())
		    {
			  recLine = (YFCElement)itr.next();
			  if(recLine.getDoubleAttribute("TotalQuantity") > 0.0 && YFCObject.equals(recLine.getAttribute("OrderNo"),inDocRoot.getAttribute("OrderNo")) && YFCObject.equals((recLine.getAttribute("ItemID")),(inDocRoot.getAttribute("ItemID"))) && (YFCObject.equals(recLine.getAttribute("UnitOfMeasure"),inDocRoot.getAttribute("UnitOfMeasure")) || YFCObject.isVoid(inDocRoot.getAttribute("UnitOfMeasure"))))
				{   outDocLine = outDocLines.createChild("DataLPNLabelForConsoleLine");
					outDocLine.setAttribute("Node",inDocRoot.getAttribute("ReceivingNode"));
					outDocLine.setAttribute("EnterpriseCode", recLine.getAttribute("EnterpriseCode"));
					outDocLine.setAttribute("DocumentType", inDocRoot.getAttribute("DocumentType"));
					outDocLine.setAttribute("ItemID", recLine.getAttribute("ItemID"));
					outDocLine.setAttribute("Quantity", recLine.getAttribute("AvailableToReceiveQuantity"));
					outDocLine.setAttribute("UnitOfMeasure", recLine.getAttribute("UnitOfMeasure"));
					outDocLine.setAttribute("ProductClass",recLine.getAttribute("ProductClass"));
					outDocLine.setAttribute("ReleaseNo",recLine.getAttribute("ReleaseNo"));
					outDocLine.setAttribute("ShipmentLineNo",recLine.getAttribute("ShipmentLineNo"));
					outDocLine.setAttribute("PrimeLineNo",recLine.getAttribute("PrimeLineNo"));
					outDocLine.setAttribute("ShipmentKey",recLine.getAttribute("ShipmentKey"));
					outDocLine.setAttribute("ShipmentNo", recLine.getAttribute("ShipmentNo"));
					outDocLine.setAttribute("ShipmentLineKey", recLine.getAttribute("ShipmentLineKey"));
    				outDocLine.setAttribute("OrderHeaderKey", recLine.getAttribute("OrderHeaderKey"));
 				    outDocLine.setAttribute("OrderNo", recLine.getAttribute("OrderNo"));
					outDocLine.setAttribute("OrderLineKey", recLine.getAttribute("OrderLineKey"));
					//retrieve selective data from item details for every itemID , UnitOfMeasure and Enterprise Code 
					itemDets = retrieveDataFromItemDetails(env,inDocRoot,recLine.getAttribute("ItemID"),recLine.getAttribute("UnitOfMeasure"),recLine.getAttribute("EnterpriseCode"),recLine.getAttribute("AvailableToReceiveQuantity"));
					outDocLine.setAttribute("QtyPerLabel", itemDets.getAttribute("QtyPerLabel"));
					outDocLine.setAttribute("NoOfLabels", itemDets.getAttribute("NoOfLabels"));
					outDocLine.setAttribute("ItemDesc", itemDets.getAttribute("Description"));
				}
		    } //End of While Loop
		}
		else
		{   throw new YFCException("No Receivable Lines");
		}
    }
    
    /**
     * Builds a GetLinesToReceive template listing, with empty values, the shipment header
     * attributes and the ReceivableLine attributes it names, and installs it on the environment
     * for getLinesToReceive.
     */
    private void setTemplateForLinesToRecieve(YFSEnvironment env)
     {	YFCDocument recLnsDoc = YFCDocument.createDocument("GetLinesToReceive");
     	YFCElement recLnsDocRoot = recLnsDoc.getDocumentElement();
     	recLnsDocRoot.setAttribute("ShipmentKey", "");
     	recLnsDocRoot.setAttribute("ShipmentNo", "");
 	    YFCElement elemRcvLineList = recLnsDocRoot.createChild("ReceivableLineList");		
 		YFCElement elemRcvLine = elemRcvLineList.createChild("ReceivableLine");		
 		elemRcvLine.setAttribute("EnterpriseCode","");
 		elemRcvLine.setAttribute("OrderNo", "");
 		elemRcvLine.setAttribute("ItemID", "");
 		elemRcvLine.setAttribute("UnitOfMeasure", "");
 		elemRcvLine.setAttribute("TotalQuantity", "");
 		elemRcvLine.setAttribute("OrderHeaderKey", "");
 		elemRcvLine.setAttribute("OrderLineKey", "");
 		elemRcvLine.setAttribute("ShipmentLineKey", "");
 		
     	env.setApiTemplate("getLinesToReceive",recLnsDoc.getDocument());
     }
     
    /**
     * The template's single AlternateUom carries the PrintLabelsAt value as its UnitOfMeasure and
     * an empty Quantity. retrieveDataFromItemDetails later looks for an AlternateUom whose unit
     * equals that same PrintLabelsAt value.
     */
    private void setTemplateForGetItemDetails(YFSEnvironment env,String nodeRecvPref)
     {
    	YFCDocument itemDetDoc = YFCDocument.createDocument("Item");
     	YFCElement itemDetDocRoot = itemDetDoc.getDocumentElement();
     	YFCElement elemPrimInfo = itemDetDocRoot.createChild("PrimaryInformation");
 	    YFCElement elemAltUomList = itemDetDocRoot.createChild("AlternateUOMList");
 	    YFCElement elemAltUom = elemAltUomList.createChild("AlternateUom");
 	    elemPrimInfo.setAttribute("Description","");
 	    elemAltUom.setAttribute("UnitOfMeasure", nodeRecvPref);
 	    elemAltUom.setAttribute("Quantity", "");	
 	    env.setApiTemplate("getItemDetails",itemDetDoc.getDocument());
    }
     
    /**
     * Builds the getLinesToReceive request from the console input. DocumentType and ReceivingNode
     * are always copied; ShipmentKey goes on the root only when given.
     */
    private YFCDocument createLinesToRecvInDoc(YFCElement inDocRoot)
     {	YFCDocument RecLnsDocInDoc = YFCDocument.createDocument("GetLinesToReceive");
     	YFCElement RecLnsDocInDocRoot = RecLnsDocInDoc.getDocumentElement();
     	RecLnsDocInDocRoot.setAttribute("DocumentType", inDocRoot.getAttribute("DocumentType"));
     	RecLnsDocInDocRoot.setAttribute("ReceivingNode",inDocRoot.getAttribute("ReceivingNode"));
     	if(!YFCObject.isVoid(inDocRoot.getAttribute("ShipmentKey")) )
 	    { 	RecLnsDocInDocRoot.setAttribute("ShipmentKey",(inDocRoot.getAttribute("ShipmentKey"))); 	
 	    }
 	    // The Shipment child is always created, even when none of the optional values below are
 	    // present. Each optional value is copied only when it is not void.
 	    YFCElement elemShipment = RecLnsDocInDocRoot.createChild("Shipment");
 	    if(!YFCObject.isVoid(inDocRoot.getAttribute("SellerOrganizationCode")) )
 	      { 	elemShipment.setAttribute("SellerOrganizationCode",(inDocRoot.getAttribute("SellerOrganizationCode"))); 	
 	      }
 	    if(!YFCObject.isVoid(inDocRoot.getAttribute("BuyerOrganizationCode")) )
 	     { 		elemShipment.setAttribute("BuyerOrganizationCode",(inDocRoot.getAttribute("BuyerOrganizationCode"))); 	
 	     }
 	    if(!YFCObject.isVoid(inDocRoot.getAttribute("ShipmentNo")) )
		    { 	elemShipment.setAttribute("ShipmentNo",(inDocRoot.getAttribute("ShipmentNo"))); 	
		    }
 	    if(!YFCObject.isVoid(inDocRoot.getAttribute("ShipNode")) )
		    { 	elemShipment.setAttribute("ShipNode",(inDocRoot.getAttribute("ShipNode"))); 	
		    }
 	    if(!YFCObject.isVoid(inDocRoot.getAttribute("ReleaseNo")) )
		    { 	elemShipment.setAttribute("ReleaseNo",(inDocRoot.getAttribute("ReleaseNo"))); 	
		    }

 	    return RecLnsDocInDoc;
     }
     
    /**
     * Builds the getItemDetails request; the line's enterprise code is sent under the attribute
     * name OrganizationCode.
     */
    private YFCDocument createItmDtsInDoc(String ItemId,String UOM,String OrgCode)
     {	String ItAtr = "ItemID";
 	    String UOMAtr = "UnitOfMeasure";
 	    String EntCode = "OrganizationCode";
 	    YFCDocument ItmDtsInDoc = YFCDocument.createDocument("Item");
 	    YFCElement ItmDtsInDocRoot = ItmDtsInDoc.getDocumentElement();
 	    ItmDtsInDocRoot.setAttribute(ItAtr,ItemId);
 	    ItmDtsInDocRoot.setAttribute(UOMAtr, UOM);
 	    ItmDtsInDocRoot.setAttribute(EntCode,OrgCode );
 	    return ItmDtsInDoc;
    }
     
    /**
     * Calls getItemDetails for one line's item, unit and enterprise. Returns a detached element
     * with Description and, when an alternate unit matches PrintLabelsAt, QtyPerLabel and
     * NoOfLabels. The label count is derived from qtyToRecv, which must parse as a number.
     */
    private YFCElement retrieveDataFromItemDetails(YFSEnvironment env, YFCElement inDocRoot,String itemID, String unitOfMeasure,String entCode,String qtyToRecv)
    {   YFCElement itemDets = YFCDocument.createDocument("DataLPNItemDocument").getDocumentElement();
    	YFCDocument itmDtsInDoc = createItmDtsInDoc(itemID,unitOfMeasure,entCode);
    	YFCDocument itmDtsOutDoc = invokeAPI(env,"getItemDetails", itmDtsInDoc);
    	YFCElement elemItmDetAltUOM = null;
		if(!YFCObject.isNull(itmDtsOutDoc)) 
		  {		
    		// Description is read from the PrimaryInformation child of the item-details output.
    		itemDets.setAttribute("Description",itmDtsOutDoc.getDocumentElement().getChildElement("PrimaryInformation").getAttribute("Description"));
    		Iterator itrSnd = itmDtsOutDoc.getDocumentElement().getChildElement("AlternateUOMList").getChildren();
    		while(itrSnd.hasNext())
    		  { elemItmDetAltUOM = (YFCElement)itrSnd.next();
    		    // Only the alternate unit equal to the request's PrintLabelsAt sets the per-label
    		    // values; when several match, the last one wins.
    		    if(YFCObject.equals(elemItmDetAltUOM.getAttribute("UnitOfMeasure"), inDocRoot.getAttribute("PrintLabelsAt")))
    		      { 	 	
    		      	itemDets.setAttribute("QtyPerLabel", elemItmDetAltUOM.getAttribute("Quantity"));
    		      	// An exact multiple divides evenly: 24 to receive at 6 per label gives 24 % 6
    		      	// = 0, so NoOfLabels is 24 / 6 = 4.
    		      	if((Double.parseDouble(qtyToRecv)%Double.parseDouble(elemItmDetAltUOM.getAttribute("Quantity"))) == 0)
    		      	  {
 			      	    itemDets.setAttribute("NoOfLabels",(((int)Double.parseDouble(qtyToRecv))/Double.parseDouble(elemItmDetAltUOM.getAttribute("Quantity"))));
    		      	  }
    		      	else
    		      	  {
    		      		// Otherwise one label is added for the remainder and the result is
    		      		// truncated to int: 25 / 6 is about 4.17, plus 1 gives about 5.17, which
    		      		// becomes 5.
    		      		itemDets.setAttribute("NoOfLabels",(int)((Double.parseDouble(qtyToRecv)/Double.parseDouble(elemItmDetAltUOM.getAttribute("Quantity")))+1.0));
    		      	  }
    		      }
    		  }
		  }
    // When getItemDetails returned nothing, the element comes back with no attributes, so the
    // caller copies no item values onto the line.
    return itemDets;
   }
}
