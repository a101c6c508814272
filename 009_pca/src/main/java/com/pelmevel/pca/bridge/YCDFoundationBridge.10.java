package com.pelmevel.pca.bridge;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.omp.OMPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Document;

 @SuppressWarnings("rawtypes")
public class YCDFoundationBridge {

	/**
	 * Adds the Quantity of every child of procurementsElem to the running total; for example 4
	 * plus children of 2 and 3 returns 9. itemID is not used.
	 */
	private double procurementReservations(double dQuantityProcured,
			YFCElement procurementsElem, String itemID) {
		for(Iterator iter = (Iterator) procurementsElem.getChildren(); iter.hasNext();){
			YFCElement procurementElement = (YFCElement)iter.next();
			dQuantityProcured = dQuantityProcured+procurementElement.getDoubleAttribute("Quantity");
		}
		return dQuantityProcured;
	}

	/**
	 * Builds the reservation input for the component lines of one bundle parent, keyed by
	 * bundleParentLineKey; changedEntities is not read or written here.
	 */
	private YFCElement handleBundleLines(YFCElement orderLines, String bundleParentLineKey, ArrayList changedEntities)
		 {
		YFCElement orderlinesElem = YFCDocument.createDocument("OrderLines").getDocumentElement();

		for(Iterator iter = (Iterator) orderLines.getChildren(); iter.hasNext();){
			YFCElement orderLine = (YFCElement)iter.next();
			// Bundle parents are skipped here, so the IsBundleParent test further down is always
			// false when reached.
			if(orderLine.getBooleanAttribute("IsBundleParent")){
				continue;
			}
			String orderLineKey = orderLine.getAttribute("OrderLineKey");
			YFCElement bundleParentLine = orderLine.getChildElement("BundleParentLine");
			// A line with no BundleParentLine compares as an empty key, so passing an empty
			// bundleParentLineKey selects every standalone line.
			String keyToCompare = "";
			if (!YFCCommon.isVoid(bundleParentLine))
				keyToCompare = bundleParentLine.getAttribute("OrderLineKey");
			if(YFCCommon.equals(keyToCompare, bundleParentLineKey)){
				if(!orderLine.getBooleanAttribute("IsBundleParent") && orderLine.getBooleanAttribute("HasAnyUnavailableQty")){
					// If any component of the bundle still has unavailable quantity, an empty
					// OrderLines element is returned and the lines already built for other
					// components are dropped, so the bundle is reserved whole or not at all.
					return YFCDocument.createDocument("OrderLines").getDocumentElement();
				}
				YFCElement orderlineElem = orderlinesElem.createChild("OrderLine");
				orderlineElem.setAttribute("OrderLineKey", orderLineKey);
				if(orderLine.hasAttribute("DeliveryMethod")){
					orderlineElem.setAttribute("DeliveryMethod",orderLine.getAttribute("DeliveryMethod"));
				}
				YFCElement orderlineReservationsElem = orderlineElem.createChild("OrderLineReservations");
				// Reset="Y" is set on every line so the reservations written here take the place
				// of the line's existing ones rather than adding to them.
				orderlineReservationsElem.setAttribute("Reset" ,"Y");
				YFCElement promiseLines = orderLine.getChildElement("PromiseLine");
                String reqShipDate = orderLine.getAttribute("ReqShipDate");
				
                if(!YFCCommon.isVoid(reqShipDate)){
					
					// A merged reservation carrying ShipNode replaces the per-assignment rows for
					// this line; the continue skips the PromiseLine Assignments loop so the line
					// is not reserved twice.
					YFCElement mergedResElem = YCDFoundationBridge.getInstance().mergeReservationLines(promiseLines,reqShipDate);
					if(mergedResElem.hasAttribute("ShipNode")){
						orderlineReservationsElem.importNode(mergedResElem);
						continue;
					}
				}
				
				if(!YFCCommon.isVoid(promiseLines)){

					YFCElement assignmentsElem = promiseLines.getChildElement("Assignments");
					
					// Assumes the PromiseLine has an Assignments child; one OrderLineReservation
					// is written per assignment, with UOM, product class and item taken from the
					// PromiseLine.
					for(Iterator iter1 = (Iterator) assignmentsElem.getChildren(); iter1.hasNext();){
						YFCElement orderlineReservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
						YFCElement assignmentElem = (YFCElement)iter1.next();
                        // Each reservation uses the line's ReqShipDate when present and falls back
                        // to the assignment's EarliestShipDate otherwise.
                        String shipDate = "";
						if (YFCCommon.isVoid(reqShipDate))
							shipDate = assignmentElem.getAttribute("EarliestShipDate");
						else
							shipDate = reqShipDate;
						orderlineReservationElem.setAttribute("Quantity",assignmentElem.getAttribute("Quantity"));
						orderlineReservationElem.setAttribute("RequestedReservationDate",shipDate);
						orderlineReservationElem.setAttribute("Node",assignmentElem.getAttribute("ShipNode"));
						orderlineReservationElem.setAttribute("UnitOfMeasure",promiseLines.getAttribute("UnitOfMeasure"));
						orderlineReservationElem.setAttribute("ProductClass",promiseLines.getAttribute("ProductClass"));
						orderlineReservationElem.setAttribute("ItemID",promiseLines.getAttribute("ItemID"));

					}
				}
			}
		}
		return orderlinesElem;
	}

  /**
   * Adds the line's key to changedEntities once, either when a stored reservation's ShipNode
   * differs from the line's ShipNode or when the stored reservation quantities do not sum to
   * OrderedQty.
   */
  private void validateEntities(Map<String, ArrayList> orderLineReservationMap, 
		  						  ArrayList changedEntities,
		  						  YFCElement orderLine)
{
	  Double qtyToCompare = 0.0;
	  String orderLineKey = orderLine.getAttribute("OrderLineKey");
	  String quantity = orderLine.getAttribute("OrderedQty");
	  String shipNode = orderLine.getAttribute("ShipNode");
	  String requestedShipDate = orderLine.getAttribute("ReqShipDate");
	  
	  Double dQty = Double.parseDouble(quantity);
	  
	  // Expects an entry for every order line key; a missing key makes the size call below fail
	  // with a NullPointerException.
	  ArrayList orderLineReservationRecord = orderLineReservationMap.get(orderLineKey);
	  int mapSize = orderLineReservationRecord.size();
	  for( int j=0 ; j < mapSize ; j++){
		  HashMap reservationRecord = (HashMap)orderLineReservationRecord.get(j);
		  
		  Iterator reservationRecordIterator = reservationRecord.entrySet().iterator();
		  while(reservationRecordIterator.hasNext())
		  {
			  Map.Entry reservationPairs = (Map.Entry)reservationRecordIterator.next();
			  String key = (String)reservationPairs.getKey();
			  if(key.equals("Quantity"))
			  {
				  String sQtyToCompare = (String)reservationPairs.getValue();
				  qtyToCompare +=  Double.parseDouble(sQtyToCompare);
			  }
			  if(key.equals("ShipNode"))
			  {
				  String valueToCompare = (String)reservationPairs.getValue();
				  // A blank ShipNode on the order line never counts as a node change.
				  if(!YFCCommon.isVoid(shipNode) && !YFCCommon.equals(valueToCompare, shipNode))
				  {
					  // The contains check keeps each key in the list at most once, even when
					  // several records disagree.
					  if(!changedEntities.contains(orderLineKey))
			  			changedEntities.add(orderLineKey);
				  }
			  }
		  }
	  }
	  // Exact double comparison: reservations of 2.0 and 3.0 against OrderedQty 5.0 match, while
	  // any difference, including a line with no reservation records (sum 0.0), marks the line
	  // changed.
	  if(qtyToCompare.doubleValue()!=dQty.doubleValue() &&  (!changedEntities.contains(orderLineKey)))
		  changedEntities.add(orderLineKey);
  }
	
	@SuppressWarnings("unchecked")
	private YFCDocument createInputForGetPossibleSchedules(String orderHeaderKey){
	
		  YFCDocument promiseDocumentInput = YFCDocument.createDocument("Promise");
		  YFCElement promiseElement = promiseDocumentInput.getDocumentElement();
		  promiseElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		  // Mode Inquire asks for possible schedules without committing them; IgnoreUnpromised="N"
		  // keeps unpromised lines in the result.
		  promiseElement.setAttribute("Mode", "Inquire" );
		  promiseElement.setAttribute("IgnoreUnpromised", "N");
		  return promiseDocumentInput;
	  
	}

    public YFCDocument setDatesOnOrder(YFSEnvironment env, YFCDocument inXML, YFCDocument orderDetailsTemplate)  {

        // The template is set on the environment before the call so the API output is shaped by
        // it.
        env.setApiTemplate("setDatesOnOrder",orderDetailsTemplate.getDocument());
        try {

            YFCDocument outDoc = invokeAPI(env, "setDatesOnOrder", inXML, orderDetailsTemplate);

            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

     
    public YFCDocument unscheduleOrder(YFSContext env, YFCDocument inXML)
        {

            try
            {
                YFCDocument outDoc = invokeAPI(env, "unScheduleOrder", inXML);

                return outDoc;
            }
            catch(YFSException yfsEx)
            {
                throw new YFCException(yfsEx, yfsEx.getErrorCode());
            }
            catch(YFCException yfcEx)
            {
                throw yfcEx;
            }
            catch(Exception ex)
            {
                throw new YFCException(ex);
            }
        }

    public YFCDocument reserveOrder(YFSContext env, YFCDocument inXML, YFCDocument outputTemplate)  {

        env.setApiTemplate("reserveOrder",outputTemplate.getDocument());
        try {

            YFCDocument outDoc = invokeAPI(env, "reserveOrder", inXML, outputTemplate);

            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

    public YFCDocument getShipmentList(YFSContext env, YFCElement getShipmentInput, YFCDocument dOutput ) {
        env.setApiTemplate("getShipmentList",dOutput.getDocument());
        // The API is given the whole owner document of the input element, not only the element, so
        // the element should be the document root.
        return invokeAPI(env,"getShipmentList",
                getShipmentInput.getOwnerDocument());

    }
    public YFCDocument getShipmentContainerList(YFSContext env, YFCElement getShipmentContainerListInput, YFCDocument dOutput) {
        env.setApiTemplate("getShipmentContainerList", dOutput.getDocument());
        return invokeAPI(env, "getShipmentContainerList", getShipmentContainerListInput.getOwnerDocument());
    }

    public YFCDocument getShipmentReceiptDiscrepancy(YFSContext env, YFCElement getShipmentReceiptDiscrepancyInput, YFCDocument template) {
        env.setApiTemplate("getShipmentReceiptDiscrepancy",template.getDocument());
        return invokeAPI(env, "getShipmentReceiptDiscrepancy", getShipmentReceiptDiscrepancyInput.getOwnerDocument());
    }

    public YFCDocument recordReceivingDiscrepancy(YFSContext env, YFCElement recordReceivingDiscrepancyInput, YFCDocument template) {
        env.setApiTemplate("recordReceivingDiscrepancy",template.getDocument());
        return invokeAPI(env, "recordReceivingDiscrepancy", recordReceivingDiscrepancyInput.getOwnerDocument());
    }

    public YFCDocument getReceivingDiscrReasonList(YFSContext env, YFCElement getReceivingDiscrReasonListInput, YFCDocument template) {
        env.setApiTemplate("getReceivingDiscrReasonList",template.getDocument());
        return invokeAPI(env, "getReceivingDiscrReasonList", getReceivingDiscrReasonListInput.getOwnerDocument());
    }

    public YFCDocument markReceivingDiscrComplete(YFSContext env, YFCElement markReceivingDiscrCompleteInput, YFCDocument template) {
        env.setApiTemplate("markReceivingDiscrComplete",template.getDocument());
        return invokeAPI(env, "markReceivingDiscrComplete", markReceivingDiscrCompleteInput.getOwnerDocument());
    }

    public YFCDocument startReceipt(YFSContext env, YFCElement startReceiptInput, YFCDocument template) {
        env.setApiTemplate("startReceipt",template.getDocument());
        return invokeAPI(env, "startReceipt", startReceiptInput.getOwnerDocument());
    }

    public YFCDocument closeReceipt(YFSContext env, YFCElement closeReceiptInput, YFCDocument template) {
        env.setApiTemplate("closeReceipt",template.getDocument());
        return invokeAPI(env, "closeReceipt", closeReceiptInput.getOwnerDocument());
    }

    public YFCDocument getManifestList(YFSContext env, YFCElement getManifestListInput, YFCDocument dOutput) {
        env.setApiTemplate("getManifestList",dOutput.getDocument());
        return invokeAPI(env, "getManifestList", getManifestListInput.getOwnerDocument());
    }

    public YFCDocument addContainerToManifest(YFSContext env, YFCElement addContainerToManifestInput, YFCDocument dOutput) {
        env.setApiTemplate("addContainerToManifest",dOutput.getDocument());
        return invokeAPI(env, "addContainerToManifest", addContainerToManifestInput.getOwnerDocument());
    }
    public YFCDocument closeManifest(YFSContext env, YFCElement closeManifestInput)
    {
        return invokeAPI(env, "closeManifest", closeManifestInput.getOwnerDocument());
    }
    
    public YFCDocument getUserList(YFSContext env,YFCElement getUserListInput,YFCDocument getUserListTemplate) {
       
    	env.setApiTemplate("getUserList",getUserListTemplate.getDocument());
    	
    	return invokeAPI(env,"getUserList", getUserListInput.getOwnerDocument());
    }
    
	public YFCElement getShipNodeList(YFSContext ctx, YFCDocument tpl) {
          YFCElement returnElem = null;
          // Delegates with an empty node, which adds no ShipNode filter, so all ship nodes are
          // listed.
          returnElem =getInstance().getShipNodeList(ctx, tpl,"");
          return returnElem;		
	}

	public YFCElement getShipNodeList(YFSContext ctx, YFCDocument tpl, String shipNode) {
          YFCElement returnElem = null;
		  try {
			  YFCDocument shipNodeElem = YFCDocument.createDocument("ShipNode");
			  if (!YFCCommon.isVoid(shipNode))
				  shipNodeElem.getDocumentElement().setAttribute("ShipNode", shipNode);          
			  // Without a template the API's default output shape is used.
			  if (!YFCCommon.isVoid(tpl))
				  ctx.setApiTemplate("getShipNodeList", tpl.getDocument());          
			  YIFApi oApi = YIFClientFactory.getInstance().getApi(); 
			  Document shipNodeOut = oApi.getShipNodeList(ctx, shipNodeElem.getDocument());
			  returnElem = YFCDocument.getDocumentFor(shipNodeOut).getDocumentElement();
		  } catch (YFSException yfsEx){
			  throw new YFCException(yfsEx, yfsEx.getErrorCode());	
			} catch (YFCException yfcEx){
				throw yfcEx;
			} catch (Exception ex){
				throw new YFCException(ex);
			}		
		  return returnElem;		
	}	
	
	/**
	 * Lets the caller build the whole getShipNodeList input document instead of filtering by a
	 * single node.
	 */
	public YFCElement getShipNodeList(YFSContext ctx, YFCDocument tpl, YFCDocument shipNodeElem) {
          YFCElement returnElem = null;
		  try {
			  if (!YFCCommon.isVoid(tpl))
				  ctx.setApiTemplate("getShipNodeList", tpl.getDocument());          
			  YIFApi oApi = YIFClientFactory.getInstance().getApi(); 
			  Document shipNodeOut = oApi.getShipNodeList(ctx, shipNodeElem.getDocument());
			  returnElem = YFCDocument.getDocumentFor(shipNodeOut).getDocumentElement();
		  } catch (YFSException yfsEx){
			  throw new YFCException(yfsEx, yfsEx.getErrorCode());	
			} catch (YFCException yfcEx){
				throw yfcEx;
			} catch (Exception ex){
				throw new YFCException(ex);
			}		
		  return returnElem;		
	}		
    /**
     * Reads through the availability cache manager rather than calling the inventory API directly.
     */
    public static YFCDocument getAvailabilityCache(YFSContext env, YFCDocument inDoc, YFCDocument template){
		return OMPFactory.getInstance().getAvailabilityCacheManager().getAvailabilityCache(env,inDoc,template);
	}

    public YFCDocument recordInvoiceCreation(YFSContext ctx, YFCDocument inXMLDoc, YFCDocument dTemplate) {
        try {
            // A null template leaves the API's default output in effect.
            if (dTemplate != null) {
                ctx.setApiTemplate("recordInvoiceCreation", dTemplate.getDocument());
            }
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            YFCDocument outDoc = YFCDocument.getDocumentFor(oApi.invoke(ctx, "recordInvoiceCreation", inXMLDoc.getDocument()));
            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }

public YFCDocument getAvailableInventory(YFSEnvironment env, YFCDocument inXML, Document template) {
        env.setApiTemplate("getAvailableInventory", template);
        try {

            YFCDocument outDoc = invokeAPI(env, "getAvailableInventory", inXML, YFCDocument.getDocumentFor(template));

            return outDoc;
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }


    public YFCDocument getCurrencyList(YFSContext ctx, YFCDocument inDoc, YFCDocument template) {
      try {
          if (!YFCObject.isNull(template)) {
              ctx.setApiTemplate("getCurrencyList",
                      template.getDocument());
          }
          // Uses the local API rather than the client API used by the other wrappers.
          YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
          YFCDocument outDoc = YFCDocument.getDocumentFor(oApi.invoke(ctx,
                  "getCurrencyList", inDoc.getDocument()));
          return outDoc;
      } catch (YFSException yfsEx) {
          throw new YFCException(yfsEx, yfsEx.getErrorCode());
      } catch (YFCException yfcEx) {
          throw yfcEx;
      } catch (Exception ex) {
          throw new YFCException(ex);
      }
  }

  /**
   * Builds an Availability request with one Line per entry; colItems may mix order lines and
   * items, and anything else fails the YFS_Item cast.
   */
  private static YFCDocument getInputForAvailabilityCache(List colItems, String sCallingOrgCode,String deliveryMethod, YFCLogCategory cat) {
      cat.beginTimer("getInputForAvailabilityCache");
      try {
	      YFCDocument retDoc = YFCDocument.createDocument("Availability");
	      YFCElement retVal = retDoc.getDocumentElement();
	      retVal.setAttribute("CallingOrganizationCode", sCallingOrgCode);
	      
          // A null or empty list still returns a request carrying only CallingOrganizationCode,
          // with no Lines child.
          if (colItems == null || colItems.size() <=0){
              return retDoc;

          }

          // LineIDs are numbered 1, 2, 3 in list order.
          int id = 1;

          YFCElement eLines = retVal.createChild("Lines");
          for (Object obj : colItems) {
              String itemID = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line)obj)
                      .getItem_Id() : ((YFS_Item)obj).getItem_Id();
              String uom = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line)obj)
                      .getUom() : ((YFS_Item)obj).getUom();
              
              // An item without a default product class gets a single space instead of null.
              String productClass = (obj instanceof YFS_Order_Line) ? ((YFS_Order_Line)obj)
                      .getProduct_Class() : (((YFS_Item)obj).getDefault_Product_Class() == null ? 
            		  " " : ((YFS_Item)obj).getDefault_Product_Class());

              YFCElement eLine = eLines.createChild("Line");
              
              eLine.setAttribute("ItemID", itemID);
              eLine.setAttribute("UnitOfMeasure", uom);
              eLine.setAttribute("ProductClass", productClass);
              eLine.setAttribute("LineID", String.valueOf(id++));
              //If an orderline is passed as input, retrieve the deliveryMethod.
              //In case of items, it should be posted from the caller.
              if(obj instanceof YFS_Order_Line)
            	  {if(YFCCommon.equals(((YFS_Order_Line)obj).getDelivery_Method(), "PICK"))
                  	{
      				 eLine.setAttribute("DeliveryMethod" ,"PICK");
                   	}}
			  else if(YFCCommon.equals(deliveryMethod, "PICK")){
				  eLine.setAttribute("DeliveryMethod" ,deliveryMethod);
			  }
          }
          return retDoc;
      } finally {
        cat.endTimer("getInputForAvailabilityCache");
      }        
  }

  /**
   * Populate the elements registered per item with the ShipNodeAvailability and NetworkAvailability of each line
   */
  private static void populateAvailabilityElement(YFSContext oEnv, YFCDocument outDoc, String invOrg, YFCElement eTmplAlert, Map eInventoryOrderLines, YFCLogCategory cat) {
      cat.beginTimer("populateAvailabilityElement");
      try {

      if (outDoc == null){
          return;
      }

      YFCNodeList lineList = outDoc.getElementsByTagName("Line");
      if (lineList == null || lineList.getLength() <= 0){
          return;
      }

      for (Iterator itr = lineList.iterator(); itr.hasNext();) {
          YFCElement line = (YFCElement) itr.next();

          // The lookup key is org|ItemID|UOM, for example ORG1|ITEM1|EACH, and must match the keys
          // eInventoryOrderLines was built with or no element is filled.
          String sItemAttributes =invOrg+"|"+ line.getAttribute("ItemID")+"|"+
          line.getAttribute("UnitOfMeasure");
          


          // Both node level and network level availability are copied onto the same registered
          // elements.
          populateAvailability(line.getElementsByTagName("ShipNodeAvailability"), eTmplAlert, eInventoryOrderLines, sItemAttributes, cat);

          populateAvailability(line.getElementsByTagName("NetworkAvailability"), eTmplAlert, eInventoryOrderLines, sItemAttributes, cat);

      }
      } finally {
          cat.endTimer("populateAvailabilityElement");        
      }
  }  

	/*
	 * Get the availability details into the elements registered for the item.
	 */
  private static void populateAvailability(YFCNodeList invAlerts, YFCElement eTmplAlert, Map eInventoryOrderLines, String sItemAttributes, YFCLogCategory cat) {
      if (invAlerts == null){
          return;
      }

      for (Iterator itr1 = invAlerts.iterator(); itr1.hasNext();) {
          YFCElement invAlert = (YFCElement) itr1.next();

          // Only ArrayList values in the map are filled; a missing key or any other value type is
          // skipped silently.
          Object obj = eInventoryOrderLines.get(sItemAttributes);
          
          if(obj instanceof ArrayList){
        	  ArrayList<YFCElement> al =(ArrayList)obj;
        	  for(YFCElement eItem:al){
	              if (eItem!=null) {
	            	  // A new Availability element is built for every registered element, so each
	            	  // target gets its own copy, not a shared node.
	            	  YFCElement eAvailability = YFCDocument.createDocument("Availability").getDocumentElement(); 
	                  eAvailability.setAttributes(invAlert.getAttributes());
	                  //If the template has the CurrentAvailableQty defined then set the value
	                  if(eTmplAlert.hasAttribute("CurrentAvailableQty")){
	                	  // CurrentAvailableQty is filled from OnhandAvailableQuantity only when
	                	  // the template asks for it.
	                	  eAvailability.setAttribute("CurrentAvailableQty",invAlert.getAttribute("OnhandAvailableQuantity"));
	                  }
	                  //Also output the AvailabilityInformation child element of the Availability element
	                  if(invAlert.getChildElement("AvailabilityInformation")!=null && 
	                		  eTmplAlert.getChildElement("AvailabilityInformation")!=null){
	                	  eAvailability.importNode(invAlert.getChildElement("AvailabilityInformation"));
	                  }
	                  eItem.importNode(eAvailability);
	              } 
	              else {
	                  cat.debug("Have availability for item "+ sItemAttributes + " but couldn't find element to set output on.");
	              }
        	  }
          }
      }
  }
}
