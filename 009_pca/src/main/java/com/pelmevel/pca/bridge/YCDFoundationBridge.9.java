package com.pelmevel.pca.bridge;

import com.pelmevel.interop.client.ClientPropertiesNotFoundException;
import com.pelmevel.interop.client.YIFClientProperties;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Document;

public class YCDFoundationBridge {

  public YFCDocument getCustomerList(YFSContext env, YFCDocument input, Document output)
  {
      // The template is set on the context before the call so the output carries the fields that
      // output lists.
      env.setApiTemplate("getCustomerList", output);
      return invokeAPI(env, "getCustomerList", input);

  }

  private YFCDocument createRuleInputXML(String ruleSetFieldName, String callingOrganizationCode)
  {
      YFCDocument rulesDoc = YFCDocument.createDocument("Rules");
      YFCElement rulesElement = rulesDoc.getDocumentElement();

      if(!YFCCommon.isVoid(ruleSetFieldName))
          rulesElement.setAttribute("RuleSetFieldName",  ruleSetFieldName);
      if(!YFCCommon.isVoid(callingOrganizationCode))
          rulesElement.setAttribute("CallingOrganizationCode",  callingOrganizationCode);

      return rulesElement.getOwnerDocument();
  }


  /**
   * Promising-server calls authenticate with the integration user id and password from the YIF
   * client properties; a missing properties file is rethrown as an unchecked YFCException.
   */
  private YIFApi getDefaultAPI(YFSContext env, String endpoint) throws YIFClientCreationException,
          YFSUserExitException {
      if (!YFCCommon.isVoid(endpoint)) {
          Map<String, String> omap = new HashMap<String, String>();
          try {
              omap.put("yif.httpapi.userid", YIFClientProperties.getInstance().getYIFProperty("prms.integration.app.userid"));  //$NON-NLS-1$
              omap.put("yif.httpapi.password", YIFClientProperties.getInstance().getYIFProperty("prms.integration.app.password"));  //$NON-NLS-1$
          } catch (ClientPropertiesNotFoundException e) {
              throw new YFCException(e);
          }
          return YIFClientFactory.getInstance().getApi(endpoint, omap);
      } else {
          YFSUserExitException oEx = new YFSUserExitException();
          oEx.setErrorCode("OMP921_PSERVER"); //$NON-NLS-1$
          oEx.setErrorDescription(YFSSystem.getString(env.getYFCLocale(), "Promising_Server_Endpoint_Not_Configured"));  //$NON-NLS-1$
          throw oEx;
      }
  }

  /**
   *
   * @param eOutput element that receives the combined Availability child
   * @param nodelist bundle component lines, each carrying an Availability child
   * @param tempAvailability: Sample template for fetching availability output
   */

public void populateAvailabilityForBundleParent(YFCElement eOutput, YFCNodeList<YFCElement> nodelist, YFCElement tempAvailability)
  {
      YFCElement elem;
      String onhandDate ="";
      String futureFirstDate ="";
      String futureDate = "";
      double minOnHandQty2;
      double minFutureQty2;
      int noOfLines = nodelist.getLength();
      // An empty list returns early; without this check sortedonhandQty[0] would throw on a
      // zero-length array.
      if (nodelist.getLength() == 0)
          return;

      double[] onhandQty = new double[noOfLines];
      double[] futureQty = new double[noOfLines];
      double lineOnhandQty = 0.00;
      double lineFutureQty = 0.00;
      String lineOnhandDate ="";
      String lineFirstFutureDate ="";
      String lineFutureDate ="";

      for (int i = 0; i < noOfLines; i++)
      {
          elem = ((YFCElement )nodelist.item(i)).getChildElement("Availability");

          // If any component has no Availability child the method returns without adding anything
          // to eOutput, even when earlier lines were read, so the parent gets either full
          // availability or none.
          if (YFCCommon.isVoid(elem))
              return;

          lineOnhandQty = elem.getDoubleAttribute("OnhandAvailableQuantity");
          lineFutureQty = elem.getDoubleAttribute("FutureAvailableQuantity");
          lineOnhandDate = elem.getAttribute("OnhandAvailableDate");
          lineFirstFutureDate = elem.getAttribute("FirstFutureAvailableDate");
          lineFutureDate = elem.getAttribute("FutureAvailableDate");

          onhandQty[i] = lineOnhandQty;
          futureQty[i] = lineFutureQty;

          // Dates are compared as strings, so the latest date only comes out right when every line
          // uses the same fixed-width, most-significant-first format. The parent takes the latest
          // date, because the bundle is available only once every component is.
          if(!YFCCommon.isVoid(lineOnhandDate) && YFCUtils.isVoid(onhandDate))
              onhandDate = lineOnhandDate;
          else if(!YFCCommon.isVoid(lineOnhandDate) && !YFCCommon.isVoid(onhandDate) && lineOnhandDate.compareTo(onhandDate)>0)
              onhandDate = lineOnhandDate;

          if(!YFCCommon.isVoid(lineFirstFutureDate) && YFCUtils.isVoid(futureFirstDate))
              futureFirstDate = lineFirstFutureDate;
          else if(!YFCCommon.isVoid(lineFirstFutureDate) && !YFCCommon.isVoid(futureFirstDate) && lineFirstFutureDate.compareTo(futureFirstDate)>0)
              futureFirstDate = lineFirstFutureDate;

          if(!YFCCommon.isVoid(lineFutureDate) && YFCUtils.isVoid(futureDate))
              futureDate = lineFutureDate;
          else if(!YFCCommon.isVoid(lineFutureDate) && !YFCCommon.isVoid(futureDate) && lineFutureDate.compareTo(futureDate)>0)
              futureDate = lineFutureDate;
      }

      // Only the on-hand quantities are sorted on a copy; onhandQty stays in line order so it
      // still pairs with futureQty by index in the next loop.
      double[] sortedonhandQty = onhandQty.clone();
      Arrays.sort(sortedonhandQty);
      // The bundle parent can offer on hand only what its scarcest component has, so the smallest
      // on-hand quantity becomes the parent's on-hand quantity.
      minOnHandQty2 = sortedonhandQty[0];

      // On hand beyond the parent minimum is moved into each line's future quantity before the
      // minimum is taken. Example: on hand {5, 2} and future {1, 4} give future {1+3, 4+0} = {4,
      // 4}, so the parent shows 2 on hand and 4 future.
      for(int i = 0; i < futureQty.length; i++){
          futureQty[i] += onhandQty[i] - minOnHandQty2;
      }
      // Sorting in place is fine here because futureQty is not read by index after this point.
      Arrays.sort(futureQty);
      minFutureQty2 = futureQty[0];

      YFCElement elemAvailability = eOutput.createChild("Availability");
      elemAvailability.setAttribute("OnhandAvailableDate", onhandDate);
      elemAvailability.setAttribute("FirstFutureAvailableDate", futureFirstDate);
      elemAvailability.setAttribute("FutureAvailableDate", futureDate);

      elemAvailability.setDoubleAttribute("OnhandAvailableQuantity", minOnHandQty2);
      elemAvailability.setDoubleAttribute("FutureAvailableQuantity", minFutureQty2);
      // CurrentAvailableQty is given the same value as the parent's on-hand minimum.
      elemAvailability.setDoubleAttribute("CurrentAvailableQty", minOnHandQty2);
  }


public void checkChainedOrderLines(YFSContext oEnv, YFS_Order_Line oOrderLine, YFCElement eOutOrderLine)
  {
      Map m = oOrderLine.getChainedLineMap();
      boolean hasNonCancellableChainedLines = false;

      for(Iterator i = m.keySet().iterator(); i.hasNext();)
      {
          String key = (String)i.next();
          YFS_Order_Line oLine = YFSSuperOrderManager.getOrderLine(oEnv, "", "", "", key, null);
          String chainType =  oLine.getOrder().getChain_Type();
          YFCDocument doc = YFCDocument.createDocument("OrderLine");
          // The template asks getXML for only OpenQty and OrderedQty, which are all the check
          // below reads.
          YFCElement elemTemplate = YFCDocument.createDocument("OrderLine").getDocumentElement();
          elemTemplate.setAttribute("OpenQty", "");
          elemTemplate.setAttribute("OrderedQty", "");

          YFCElement elemChainedLine = oLine.getXML(doc, elemTemplate);

          // A drop-ship chain, or any chained line where part of the ordered quantity is no longer
          // open, marks the line non-cancellable. The loop stops at the first such line because
          // one is enough.
          if (YFCCommon.equals(chainType, "DROP_SHIP") || elemChainedLine.getDoubleAttribute("OrderedQty") > elemChainedLine.getDoubleAttribute("OpenQty"))
          {
              hasNonCancellableChainedLines = true;
              break;
          }
      }

      eOutOrderLine.setAttribute("HasNonCancellableChainedLines", hasNonCancellableChainedLines);
  }

  public YFCElement getInputForReservations(YFSEnvironment env, YFCDocument inXML)
  {
    List orderLineList = new ArrayList();
    YFCElement inElem = inXML.getDocumentElement();
    String orderHeaderKey = inElem.getAttribute("OrderHeaderKey");
    YFSContext oEnv = (YFSContext) env;
    YFCDocument orderDetailsTemplate = getInstance().getAPITemplate(oEnv, "getOrderFulfillmentDetails_ForReservations", null,null);

    inElem.setAttribute("IgnoreUnpromised", "Y");
    YFCDocument orderElem = getInstance().getOrderFulfillmentDetails(oEnv, inXML,orderDetailsTemplate);

          YFCElement orderLineElem = inElem.getChildElement("OrderLines");
          if(!YFCCommon.isVoid(orderLineElem)) {
           YFCIterable<YFCElement> children = orderLineElem.getChildren();
              while(children.hasNext()) {
               YFCElement elem = children.next();
                  orderLineList.add(elem.getAttribute("OrderLineKey"));
              }

          }
              return getInstance().processOrderFulfillmentDetailsOutput(orderElem, inElem,orderLineList);

  }

  private YFCElement processOrderFulfillmentDetailsOutput(YFCDocument orderOutput, YFCElement inElem, List orderLineKeyList)
  {
        List changedList = new ArrayList();
        List<String> bundleKeyList = new ArrayList();
        int keyListSize = orderLineKeyList.size();

        Map lines = new HashMap();
        Map addedlines = new HashMap();
        Map modifiedlines = new HashMap();

        YFCElement orderElem = orderOutput.getDocumentElement();

        ArrayList changedEntities = new ArrayList();
        YFCDocument orderOutputDoc = YFCDocument.createDocument("Order");
        YFCElement orderOutputElement = orderOutputDoc.getDocumentElement();
        orderOutputElement.setAttribute("OrderHeaderKey", inElem.getAttribute("OrderHeaderKey"));
        YFCElement orderLinesOutputElement = orderOutputElement.createChild("OrderLines");


        if (!YFCElement.isVoid(orderElem)) {//check if there is any output
            // isVoid is applied to a boolean here; the condition does not depend on
            // orderLinesElem, so a document with no OrderLines child reaches getChildren on a null
            // element.
            if(!YFCElement.isVoid(!YFCElement.isVoid(orderElem))) {
                YFCElement orderLinesElem = orderElem.getChildElement("OrderLines");

                YFCIterable<YFCElement> children = orderLinesElem.getChildren();
             while(children.hasNext()) {
                   YFCElement orderLine = children.next();
                 // Any selected line, or every line when no keys were passed in, that still has
                 // unavailable quantity and is not CARRY aborts the whole call with YCD00012
                 // naming that line, so no partial reservation input is returned.
                 if((keyListSize ==0 || orderLineKeyList.contains(orderLine.getAttribute("OrderLineKey"))) && orderLine.getBooleanAttribute("HasAnyUnavailableQty") && !(orderLine.getAttribute("DeliveryMethod").equals("CARRY"))) {
                        YFCException exception = new YFCException();
                        exception = new YFCException("YCD00012");
                        exception.setAttribute("OrderLineKey", orderLine.getAttribute("OrderLineKey"));
                        throw exception;

                    }
                 String orderLineKey = orderLine.getAttribute("OrderLineKey");
                    // When the caller named specific lines, only those are processed and the
                    // bundle handling below is skipped entirely.
                    if(keyListSize>0) {
                        if(orderLineKeyList.contains(orderLineKey)) {
                            changedEntities.add(orderLineKey);
                            getInstance().getInputForReserveOrder(changedEntities ,orderLine, orderLinesOutputElement);
                         }
                        continue;

                    } else {
                        YFCElement bundleParentLineElem = orderLine.getChildElement("BundleParentLine");
                        String bundleParentLineKey = "";
                        if(!YFCCommon.isVoid(bundleParentLineElem)) {
                            bundleParentLineKey = bundleParentLineElem.getAttribute("OrderLineKey");
                            // Bundle components are skipped here because they are added through
                            // their parent's handleBundleLines call, and handling them twice would
                            // import duplicate lines.
                            if(!YFCCommon.isVoid(bundleParentLineKey)) continue;
                        }
                        if (orderLine.getBooleanAttribute("IsBundleParent")){
                            YFCElement bundleOrderLines = getInstance().handleBundleLines(orderLinesElem, orderLine.getAttribute("OrderLineKey"), changedEntities);
                            //Import all bundle lines to orderLines
                            if (!YFCCommon.isVoid(bundleOrderLines.getFirstChildElement())) {
                                YFCIterable<YFCElement> children1 = bundleOrderLines.getChildren();
                                while (children1.hasNext()) {
                                    final YFCElement orderLineElem = children1.next();
                                    orderLinesOutputElement.importNode(orderLineElem);
                                }
                            }
                        }  else {
                            changedEntities.add(orderLineKey);
                            getInstance().getInputForReserveOrder(changedEntities,orderLine, orderLinesOutputElement);
                        }
                    }
                }
            }
        }
        return orderOutputElement;
    }
private void getInputForReserveOrder(ArrayList modifiedLines, YFCElement orderLine, YFCElement orderLinesOutputElement) {
        boolean hasError = false;

        YFCElement promiseLineElem = orderLine.getChildElement("PromiseLine");
        if(!YFCCommon.isVoid(promiseLineElem)) {
            String orderlineKey = promiseLineElem.getAttribute("OrderLineKey");
            // Only lines already recorded in modifiedLines produce output; the caller adds the key
            // just before calling, so a PromiseLine whose key differs from the order line's is
            // dropped.
            if(!modifiedLines.contains(orderlineKey))
                return;
            YFCElement orderlineElem = YFCDocument.createDocument("OrderLine").getDocumentElement();
            orderlineElem.setAttribute("OrderLineKey",orderlineKey);

            if(orderLine.hasAttribute("DeliveryMethod")) {
                orderlineElem.setAttribute("DeliveryMethod", orderLine.getAttribute("DeliveryMethod"));
            }
            YFCElement orderlineReservationsElem = orderlineElem.createChild("OrderLineReservations");
            // Reset=Y asks for the line's existing reservations to be replaced by the ones listed,
            // not added to them.
            orderlineReservationsElem.setAttribute("Reset","Y");

            //If OrderLine ReqShipDate not equal to null, merge output and set that ShipDate
            String reqShipDate = orderLine.getAttribute("ReqShipDate");

            //If all assignments are from same ShipNode, update for same qty
            if(!YFCCommon.isVoid(reqShipDate)) {
                YFCElement mergedResElem = getInstance().mergeReservationLines(promiseLineElem, reqShipDate);
                // mergeReservationLines sets Node only when every assignment shares one ship node;
                // otherwise this falls through and one reservation is built per assignment.
                if(mergedResElem.hasAttribute("Node")) {
                    orderlineReservationsElem.importNode(mergedResElem);
                    //Import OrderLine to orderLines element.
                    orderLinesOutputElement.importNode(orderlineElem);
                    return;
                }
            }

            //If Assignments multiple ShipNode/ShipDate, create separate reservation element
            YFCElement assignmentsElem = promiseLineElem.getChildElement("Assignments");
            YFCIterable<YFCElement> children = assignmentsElem.getChildren();
                while(children.hasNext()) {
                 String shipDate = "";
                 // The reservation element is created before the assignment is checked, so an
                 // empty assignment leaves a blank element behind; that is harmless only because
                 // hasError then stops the whole line from being imported.
                 YFCElement orderlineReservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
                 YFCElement assignmentElem = children.next();
                 // An empty assignment means the line cannot be fully reserved, so the remaining
                 // assignments are skipped and the line is left out of the output.
                 if(assignmentElem.hasAttribute("EmptyAssignmentReason")) {
                    hasError = true;
                    break;
                }
                //Use Earliest ShipDate
                if(YFCCommon.isVoid(reqShipDate))
                    shipDate = assignmentElem.getAttribute("EarliestShipDate");
                else
                    shipDate = reqShipDate;

                YFCElement procurementsElem=assignmentElem.getChildElement("Procurements");
                YFCElement procurementElem=procurementsElem.getChildElement("Procurement");
                if(!YFCCommon.isVoid(procurementElem)){
                    // handleProcurements adds its own reservation elements to
                    // orderlineReservationsElem, so the placeholder made for this assignment is
                    // removed below when it was left unfilled.
                    handleProcurements(promiseLineElem, orderlineReservationsElem,assignmentElem,procurementsElem,shipDate);

                    if(!orderlineReservationElem.hasAttribute("RequestedReservationDate")){
                        orderlineReservationsElem.removeChild(orderlineReservationElem);
                     }
                }else {
                orderlineReservationElem.setAttribute("Quantity", assignmentElem.getAttribute("Quantity"));
                orderlineReservationElem.setAttribute("RequestedReservationDate", shipDate);
                orderlineReservationElem.setAttribute("Node", assignmentElem.getAttribute("ShipNode"));
                orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
                orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
                orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
                }

            }

        YFCElement reservationElem = orderlineElem.getChildElement("OrderLineReservations");
            // A line that ends up with no reservations is sent without the OrderLineReservations
            // element rather than with an empty one that, with Reset=Y, would clear its
            // reservations.
            if(YFCCommon.isVoid(reservationElem.getFirstChild()))
                orderlineElem.removeChild(reservationElem);
            //Import OrderLine to orderLines element.
            if(!hasError)
                orderLinesOutputElement.importNode(orderlineElem);
        }
    }

/**
 * Returns a single reservation summing every assignment quantity when all assignments ship from
 * one node, for example 3 + 2 at the same node giving Quantity 5.0. If the nodes differ it returns
 * a bare element without a Node attribute, which callers treat as "cannot merge".
 */
private YFCElement mergeReservationLines(YFCElement promiseLineElem, String shipDate) {

 YFCElement assignmentsElem = promiseLineElem.getChildElement("Assignments");
 YFCDocument outDoc = YFCDocument.createDocument();
 YFCElement orderlineReservationElem = outDoc.createElement("OrderLineReservation");
 YFCIterable<YFCElement> children = assignmentsElem.getChildren();
 List shipNodeList = new ArrayList();
 List qtyList = new ArrayList();

    while(children.hasNext()) {
     YFCElement assignmentElem = children.next();
     String shipNode = assignmentElem.getAttribute("ShipNode");
     String quantity = assignmentElem.getAttribute("Quantity");
     // The quantity is recorded before the node check, so a duplicate node still adds its quantity
     // to the total.
     qtyList.add(quantity);
     if(shipNodeList.size()==0)
         shipNodeList.add(shipNode);
     else if(shipNodeList.contains(shipNode))
         continue;
     else
         return orderlineReservationElem;
    }
    // Quantities are parsed with Double.parseDouble, so an empty or missing Quantity attribute
    // throws NumberFormatException.
    Double dQty = 0.00;
    for(int i=0;i<qtyList.size();i++) {
        String sQty = (String) qtyList.get(i);
        dQty += Double.parseDouble(sQty);
    }
    orderlineReservationElem.setAttribute("Quantity", dQty.toString());
    orderlineReservationElem.setAttribute("RequestedReservationDate", shipDate);
    orderlineReservationElem.setAttribute("Node", (String) shipNodeList.get(0));
    orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
    orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
    orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));

    return orderlineReservationElem;
}

/**
 * Splits one assignment into a reservation at its ship node for the quantity not being procured,
 * plus, when everything is procured, one reservation per procurement at its ProcureFromNode and
 * ship date.
 */
private void handleProcurements(YFCElement promiseLineElem, YFCElement orderlineReservationsElem,YFCElement assignmentElem,YFCElement procurementsElem, String shipDate) {

    YFCElement orderlineReservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
    YFCElement procurementElement = procurementsElem.getChildElement("Procurement");
    Double dSubstitutedQty = assignmentElem.getDoubleAttribute("SubstitutedQty");


    // For each substitute item only the part not procured is reserved. All substitutes write to
    // the same element, so the last one with a positive remainder determines its attributes.
    if(dSubstitutedQty >0){
        YFCElement substituteItems=assignmentElem.getChildElement("SubstituteItems");
        YFCIterable<YFCElement> children = substituteItems.getChildren();
        while(children.hasNext()) {
            YFCElement substituteItem=children.next();
            double subsProcured=0.00;
            YFCElement subsProcurementsElem = substituteItem.getChildElement("Procurements");

            YFCElement subsProcurementElem=subsProcurementsElem.getChildElement("Procurement");
            if(!YFCCommon.isVoid(subsProcurementElem)){
            subsProcured = getInstance().procurementReservations(subsProcured, subsProcurementsElem,substituteItem.getAttribute("ItemID"));
            }
            if(substituteItem.getDoubleAttribute("Quantity") - subsProcured > 0.00){
                    orderlineReservationElem.setAttribute("Quantity",String.valueOf(substituteItem.getDoubleAttribute("Quantity") - subsProcured));
                    orderlineReservationElem.setAttribute("RequestedReservationDate",shipDate);
                    orderlineReservationElem.setAttribute("Node", assignmentElem.getAttribute("ShipNode"));
                    orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
                    orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
                    orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
                    }
        }
    }

    boolean hasProcurement = false;
    if(!YFCCommon.isVoid(procurementElement)){
        hasProcurement = true;
    }
    double dQuantityProcured=0.00;

    if (hasProcurement) {
        dQuantityProcured = procurementReservations(dQuantityProcured, procurementsElem,"");
    }

    // Substituted quantity is subtracted for this check but not from the Quantity written below,
    // so the reservation carries the assignment quantity minus procured only.
    if(assignmentElem.getDoubleAttribute("Quantity")-dQuantityProcured-dSubstitutedQty >0){

        orderlineReservationElem.setAttribute("Quantity",assignmentElem.getDoubleAttribute("Quantity")-dQuantityProcured);
        // This path uses the assignment's EarliestShipDate; the shipDate argument, which may hold
        // the requested date, is used only for substitute reservations.
        orderlineReservationElem.setAttribute("RequestedReservationDate", assignmentElem.getAttribute("EarliestShipDate"));
        orderlineReservationElem.setAttribute("Node", assignmentElem.getAttribute("ShipNode"));
        orderlineReservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
        orderlineReservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
        orderlineReservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
    }

       // Procurement-node reservations are written only when procurement covers the whole
       // assignment, for example Quantity 4 with 4 procured; any partial procurement leaves them
       // out.
       if (assignmentElem.getDoubleAttribute("Quantity")-dQuantityProcured==0){
              YFCIterable<YFCElement> children = procurementsElem.getChildren();
              while (children.hasNext()){

                  YFCElement reservationElem = orderlineReservationsElem.createChild("OrderLineReservation");
                  YFCElement procurementElem = children.next();
                  reservationElem.setAttribute("Quantity",procurementElem.getDoubleAttribute("Quantity"));
                  reservationElem.setAttribute("RequestedReservationDate",procurementElem.getAttribute("ShipDate"));
                  reservationElem.setAttribute("Node", procurementElem.getAttribute("ProcureFromNode"));
                  reservationElem.setAttribute("UnitOfMeasure", promiseLineElem.getAttribute("UnitOfMeasure"));
                  reservationElem.setAttribute("ProductClass", promiseLineElem.getAttribute("ProductClass"));
                  reservationElem.setAttribute("ItemID", promiseLineElem.getAttribute("ItemID"));
            }
    }

}
}
