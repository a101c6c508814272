/*
 * Cancels either a whole order or selected lines of it, by turning the "Order" input into shipment
 * changes, a changeOrder call and, where quantity can no longer simply be cancelled, a
 * stop-delivery request, all made through the bridge. cancelOrder loads the API output template,
 * takes the per-line path when OrderLines has child elements and the whole-order path otherwise,
 * then trims the result against an untouched copy of the template. The instance fields carry state
 * between the steps of one call: massageTemplate edits the template in place and records the
 * attributes it added in attributeCleanup so cleanOrderLine can strip them from output lines, and
 * eStopDeliveryRequest gathers details until callStopDeliveryRequest sends them.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class YCDCancelOrder
{
  /**
   * Logger used both for the timers wrapped around each step and for the debug messages written
   * through log.
   */
  private static YFCLogCategory cat = YFCLogCategory.instance(YCDCancelOrder.class);
  /**
   * Static, so one bridge is shared by all instances; every API call in this class goes through
   * it.
   */
  private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
  
  /**
   * Name under which the output template is looked up, also passed as the error attribute when no
   * template exists.
   */
  public static String CANCEL_ORDER_API = "cancelOrder";
  
  /**
   * Output template passed to changeOrder and getOrderDetails; massageTemplate adds attributes to
   * it in place.
   */
  private YFCDocument tmplDoc;
  private YFSContext oEnv;
  
  /**
   * Stays null until addStopDeliveryLine sees a quantity above zero, and each creation is followed
   * at once by adding a detail, so a non-null value always has at least one detail to send.
   */
  private YFCElement eStopDeliveryRequest = null;
  
  /**
   * When false, the OrderLines element is removed from the output, so callers whose template had
   * no OrderLines get none back.
   */
  private boolean hasOrderLineInTemplate = false;
  
  /**
   * When true, each changeShipment input built in cancelEntireOrder carries
   * OverrideModificationRules="Y".
   */
  private boolean canOverride=false;
  
  public YFCDocument cancelOrder(YFSEnvironment inEnv, YFCDocument inDoc)
  {
    cat.beginTimer("cancelOrder");
    try
    {
      // A null document or one without a root element is rejected with YFS10013 before the
      // environment is touched.
      if ((inDoc == null) || (inDoc.getDocumentElement() == null)) {
        throw new YFCException("YFS10013");
      }
      // The environment must be a YFSContext; any other implementation fails here with a
      // ClassCastException.
      this.oEnv = ((YFSContext)inEnv);
      

      YFCDataBuf tmplBuf = new YFCDataBuf();
      this.tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(this.oEnv, CANCEL_ORDER_API, inDoc, tmplBuf);
      if (this.tmplDoc == null) {
        throw new YFCException("YFS10379", CANCEL_ORDER_API);
      }
      // Deep copy taken before massageTemplate can add attributes to tmplDoc, so
      // removeExtraEntities compares the output against the template exactly as the caller
      // supplied it.
      YFCDocument outputTemplateOriginal = YFCDocument.getDocumentFor((org.w3c.dom.Document)this.tmplDoc.getDocument().cloneNode(true));
      


      YFCElement root = inDoc.getDocumentElement();
      // Any root other than "Order" fails with YFS10013, carrying both the expected and the
      // received tag names.
      if (!YFCCommon.equals(root.getTagName(), "Order"))
      {
        YFCException ex = new YFCException("YFS10013");
        ex.setAttribute("Expected Root YFCNode ", "Order");
        ex.setAttribute("Actually received YFCNode ", root.getTagName());
        throw ex;
      }
      log("Input is" + inDoc);
      
      // When no order is found the method returns null without raising an error; the finally block
      // still stops the timer.
      YFS_Order_Header _order = YCDFoundationBridge.findOrder(this.oEnv, root);
      YFCDocument dOutput = null;
      if (_order == null) {
        return null;
      }
      YFCElement eOrderLines = root.getChildElement("OrderLines");
      // OrderLines with child elements selects the per-line path; an empty OrderLines element or
      // none at all cancels the whole order.
      if (!YFCCommon.isVoid(eOrderLines))
      {
        if (eOrderLines.hasChildNodes())
        {
          dOutput = cancelSelectOrderLines(inDoc, _order, eOrderLines);
          

          YCDXMLUtils.removeExtraEntities(dOutput.getDocumentElement(), outputTemplateOriginal.getDocumentElement());
          return dOutput;
        }
        dOutput = cancelEntireOrder(inDoc, _order);
      }
      else
      {
        dOutput = cancelEntireOrder(inDoc, _order);
      }
      YCDXMLUtils.removeExtraEntities(dOutput.getDocumentElement(), outputTemplateOriginal.getDocumentElement());
      return dOutput;
    }
    finally
    {
      cat.endTimer("cancelOrder");
    }
  }
  
  /**
   * Cancels every shipment of the order still below status "1400", then sends the input to
   * changeOrder with Action="CANCEL" and asks for stop delivery on whatever the output lines
   * report as AvailableQtyForStopDelivery.
   */
  private YFCDocument cancelEntireOrder(YFCDocument inDoc, YFS_Order_Header _order)
  {
    cat.beginTimer("cancelEntireOrder");
    try
    {
      log("Overall order status:- " + _order.getOverall_Status());
      

      YFCElement shipmentListInput = YFCDocument.createDocument("Shipment").getDocumentElement();
      // The shipment search is keyed only on the order header key, nested under
      // ShipmentLines/ShipmentLine/Order.
      shipmentListInput.getChildElement("ShipmentLines", true).getChildElement("ShipmentLine", true).getChildElement("Order", true).setAttribute("OrderHeaderKey", _order.getOrder_Header_Key());
      YFCDocument shipmentListDoc = bridge.getShipmentList(this.oEnv, shipmentListInput, this.tmplShipmentList.getOwnerDocument());
      YFCElement eShipmentList = shipmentListDoc.getDocumentElement();
      if (eShipmentList.getIntAttribute("TotalNumberOfRecords", 0) != 0)
      {
        log("Associated Shipment size : " + eShipmentList.getIntAttribute("TotalNumberOfRecords", 0));
        
        List<YFCElement> alChangeShipment = new ArrayList();
        
        Iterator<YFCElement> i1 = eShipmentList.getChildren("Shipment");
        while (i1.hasNext())
        {
          YFCElement shipment = i1.next();
          
          // Status is compared as a string, and a missing status defaults to "9000", which is
          // skipped; for example "1300" proceeds while "1400" and "1400.10" are both skipped.
          String status = shipment.getAttribute("Status", "9000");
          if (status.compareTo("1400") >= 0) {
            continue;
          }
          YFCElement eChangeShipmentInput = YFCDocument.createDocument("Shipment").getDocumentElement();
          eChangeShipmentInput.setAttribute("ShipmentKey", shipment.getAttribute("ShipmentKey"));
          if(this.canOverride)
        	  eChangeShipmentInput.setAttribute("OverrideModificationRules", "Y");

          // A shipment flagged IsSingleOrder is cancelled as a whole; otherwise only its lines
          // whose OrderHeaderKey matches this order are cancelled. If no line matches, the input
          // still goes out carrying only the ShipmentKey.
          if ("Y".equals(shipment.getAttribute("IsSingleOrder"))) {
            eChangeShipmentInput.setAttribute("Action", "Cancel");
          } else {
            String strOrderHeaderKey = _order.getOrder_Header_Key();
            
            Iterator<YFCElement> i2 = shipment.getChildElement("ShipmentLines", true).getChildren("ShipmentLine");
            while (i2.hasNext())
            {
              YFCElement shipmentLine = i2.next();
              if (!YFCCommon.equals(shipmentLine.getAttribute("OrderHeaderKey"), strOrderHeaderKey)) {
                continue;
              }
              YFCElement elShipmentLines = eChangeShipmentInput.getChildElement("ShipmentLines", true);
              YFCElement elShipmentLine = elShipmentLines.createChild("ShipmentLine");
              elShipmentLine.setAttribute("Action", "Cancel");
              elShipmentLine.setAttribute("ShipmentLineKey", shipmentLine.getAttribute("ShipmentLineKey"));
            }
          }
          alChangeShipment.add(eChangeShipmentInput);
        }
        // A single shipment change is sent directly; any other count, zero included, goes through
        // one multiApi call, so with zero an empty MultiApi document is sent.
        if (alChangeShipment.size() == 1)
        {
          log("Calling changeShipment with input " + alChangeShipment.get(0));
          bridge.changeShipment(this.oEnv, alChangeShipment.get(0));
        }
        else
        {
          YFCElement eMultiApi = YFCDocument.createDocument("MultiApi").getDocumentElement();
          for (YFCElement shipment : alChangeShipment)
          {
            YFCElement elAPI = eMultiApi.createChild("API");
            elAPI.setAttribute("Name", "changeShipment");
            YFCElement elShipment = elAPI.getChildElement("Input", true).getChildElement("Shipment", true);
            // Each prepared Shipment element is merged into its API entry under Input/Shipment.
            YCDXMLUtils.mergeElements(elShipment, shipment);
          }
          log("Calling changeShipment multiApi with input " + eMultiApi);
          bridge.multiApi(this.oEnv, eMultiApi.getOwnerDocument());
        }
      }
      YFCDocument ret = null;
      
      // The caller's own input document is changed here and sent as the changeOrder input.
      inDoc.getDocumentElement().setAttribute("Action", "CANCEL");
      
      // Ensures the template's OrderLine asks for OrderHeaderKey, OrderLineKey and
      // AvailableQtyForStopDelivery, which handleStopDeliveryForOrder reads from each output line.
      massageTemplate();
      

      YFCException changeOrderException = null;
      try
      {
        log("Calling changeOrder with input " + inDoc);
        ret = bridge.changeOrder(this.oEnv, inDoc, this.tmplDoc);
      }
      catch(YFCException ex) {
        changeOrderException = ex;
        ret = bridge.getOrderDetails(this.oEnv, inDoc, this.tmplDoc);
      }
      finally
      {
        handleStopDeliveryForOrder(ret, inDoc.getDocumentElement().getAttribute("StopDeliveryRequestComments"));
        // The saved changeOrder failure is rethrown only when no stop-delivery request was built;
        // otherwise the caller receives the order details and no error.
        if ((YFCCommon.isVoid(this.eStopDeliveryRequest)) && (changeOrderException != null)) {
          throw changeOrderException;
        }
      }
      return ret;
    }
    finally
    {
      cat.endTimer("cancelEntireOrder");
    }
  }
  
  /**
   * Decides how the template is prepared before handleOrderLines runs. massageTemplate runs only
   * when the template asks for StopDeliveryQty; otherwise the only thing recorded is whether the
   * template holds OrderLines.
   */
  private YFCDocument cancelSelectOrderLines(YFCDocument inDoc, YFS_Order_Header _order, YFCElement eOrderLines)
  {
    cat.beginTimer("cancelSelectOrderLines");
    if (hasSDQTemplate()) {
      massageTemplate();
    } else if (!YFCCommon.isVoid(this.tmplDoc.getDocumentElement().getChildElement("OrderLines"))) {
      this.hasOrderLineInTemplate = true;
    }
    YFCDocument ret = null;
    
    ret = handleOrderLines(_order, inDoc.getDocumentElement());
    
    cat.endTimer("cancelSelectOrderLines");
    return ret;
  }
  
  private void massageTemplate()
  {
    // hasOrderLineInTemplate is read before the next lookup, because getChildElement with true
    // creates OrderLines when it is missing and would hide its absence.
    YFCElement eOrder = this.tmplDoc.getDocumentElement();
    YFCElement eOrderLine = eOrder.getChildElement("OrderLines");
    if (!YFCCommon.isVoid(eOrderLine)) {
      this.hasOrderLineInTemplate = true;
    }
    eOrderLine = eOrder.getChildElement("OrderLines", true).getChildElement("OrderLine", true);
    
    massageOrderLine(eOrderLine, "OrderHeaderKey");
    massageOrderLine(eOrderLine, "OrderLineKey");
    massageOrderLine(eOrderLine, "AvailableQtyForStopDelivery");
  }
  
/**
 * Names of attributes that massageOrderLine added to the template. A name is added only when the
 * template lacked it, so after one pass the template has the attribute and the same name is not
 * listed again.
 */
private ArrayList<String> attributeCleanup;

  private void massageOrderLine(YFCElement eOrderLine, String sAttribute)
  {
    // Attributes the caller's template already requested are left alone and never scheduled for
    // removal, so they stay in the output.
    if (!eOrderLine.hasAttribute(sAttribute))
    {
      eOrderLine.setAttribute(sAttribute, "");
      addAttributeForCleanup(sAttribute);
    }
  }
  
  private void addAttributeForCleanup(String sCleanup) {
    if (this.attributeCleanup == null) {
      this.attributeCleanup = new ArrayList();
    }
    this.attributeCleanup.add(sCleanup);
  }
  
  /**
   * Reduces OrderedQty on the input line, taking open quantity first and covering any excess with
   * stop delivery. Example: ordered 10, open 4, cancel 6, stop-delivery available 5 gives
   * sdrQty=min(5,2)=2; since 6<=4+2, OrderedQty becomes 6 and a stop-delivery detail for 2 is
   * added. With only 1 available, 6>4+1 and YCD00056 is thrown with all the quantities. Cancelling
   * 3 stays within open, so OrderedQty becomes 7.
   */
  private void cancelLineQuantity(YFS_Order_Line oLine, YFCElement eOrderLine, YFCElement eOrderInput, double dQuantityToCancel, double dOpenQty, HashMap<String, Double> sdrQtys, YFS_Order_Header oOrder)
  {
    double dExistingOrderedQty = oLine.getOrdered_Qty();
    if (dQuantityToCancel > dOpenQty)
    {
      double sdrQty = Math.min(oLine.getStopDeliveryAvailableQuantity(false, true), 
        dQuantityToCancel - dOpenQty);
      if (dQuantityToCancel > dOpenQty + sdrQty)
      {
        YFCException ex = new YFCException("YCD00056");
        ex.setAttribute("OrderLineKey", eOrderLine.getAttribute("OrderLineKey"));
        ex.setAttribute("PrimeLineNo", eOrderLine.getAttribute("PrimeLineNo"));
        ex.setAttribute("SubLineNo", eOrderLine.getAttribute("SubLineNo"));
        ex.setAttribute("OrderedQty", eOrderLine.getAttribute("OrderedQty"));
        ex.setAttribute("OpenQty", dOpenQty + "");
        ex.setAttribute("AvailableQtyForStopDelivery", sdrQty + "");
        ex.setAttribute("QuantityToCancel", dQuantityToCancel + "");
        throw ex;
      }
      // Only the open quantity is removed through changeOrder; the remainder is left for the
      // stop-delivery request.
      eOrderLine.setAttribute("OrderedQty", dExistingOrderedQty - dOpenQty);
      if (sdrQty > 0.0D)
      {
        // Recorded per order line key, both for the StopDeliveryQty output and to subtract from
        // the quantity taken off shipments in handleOrderLines.
        sdrQtys.put(oLine.getOrder_Line_Key(), new Double(sdrQty));
        addStopDeliveryLine(oOrder.getOrder_Header_Key(), 
          eOrderLine, 
          eOrderInput.getAttribute("StopDeliveryRequestComments"), sdrQty, false);
      }
    }
    else
    {
      eOrderLine.setAttribute("OrderedQty", dExistingOrderedQty - dQuantityToCancel);
    }
  }
  
  private List<YFS_Order_Release_Status> sortAndFilterStatusCollection(List statusCollection)
  {
    // A null or empty collection is returned as is, so callers must allow for null.
    if ((statusCollection == null) || (statusCollection.size() == 0)) {
      return statusCollection;
    }
    List<YFS_Order_Release_Status> ret = new ArrayList();
    
    Iterator j = statusCollection.iterator();
    while (j.hasNext())
    {
      YFS_Order_Release_Status oSts = (YFS_Order_Release_Status)j.next();
      // Records with quantity at or below zero, or with a status starting with "1400" or "9000",
      // are dropped.
      if ((!YFCDoubleUtils.lessThanEqualTo(oSts.getStatus_Quantity(), 0.0D)) && 
        (!oSts.getStatus().startsWith("1400")) && 
        (!oSts.getStatus().startsWith("9000")))
      {

        ret.add(oSts);
      }
    }
    Collections.sort(ret, new Comparator<YFS_Order_Release_Status>()
    {
      public int compare(YFS_Order_Release_Status arg0, YFS_Order_Release_Status arg1)
      {
        // Plain string order, so "3200.100" sorts before "3350"; the first element is the lowest
        // status and the last the highest.
        return arg0.getStatus().compareTo(arg1.getStatus());
      }
    });
    return ret;
  }
  
  /**
   * Walks each input line and works out its status range and open quantity, then either cancels it
   * fully or applies a quantity reduction, collecting the shipment changes and stop-delivery
   * details this needs. The shipment changes are sent in one multiApi call, then changeOrder, then
   * the stop-delivery request, and finally the output lines are shaped to match the template.
   */
  private YFCDocument handleOrderLines(YFS_Order_Header oOrder, YFCElement eOrderInput)
  {
    cat.beginTimer("handleOrderLines");
    HashMap<String, Double> sdrQtys = new HashMap();
    HashMap<String, List<YFS_Shipment_Line>> mapShipmentLines = null;
    YFCElement eMultiApi = null;
    
    YFCElement eOrderLines = eOrderInput.getChildElement("OrderLines", true);
    Iterator<YFCElement> i = eOrderLines.getChildren();
    while (i.hasNext())
    {
      YFCElement eOrderLine = i.next();
      // The line is matched by key or by prime and sub line numbers; an unmatched line is skipped
      // here but stays in the input sent to changeOrder.
      YFS_Order_Line oLine = oOrder.getOrderLine(this.oEnv, eOrderLine.getAttribute("OrderLineKey"), eOrderLine.getIntAttribute("PrimeLineNo"), eOrderLine.getIntAttribute("SubLineNo"));
      if (!YFCCommon.isVoid(oLine))
      {
        log("Parsing OrderLine " + oLine.getOrder_Line_Key());
        if (oLine.getLineStatus() == null) {
          oLine.getStatusCollection();
        }
        List<YFS_Order_Release_Status> oOrderLineRelSts = sortAndFilterStatusCollection(oLine.getStatusCollection());
        

        // "1000" is the default for both bounds when no status record passes the filter.
        String sMinLineStatus = "1000";
        String sMaxLineStatus = "1000";
        if ((oOrderLineRelSts != null) && (oOrderLineRelSts.size() > 0))
        {
          sMinLineStatus = oOrderLineRelSts.get(0).getStatus();
          if (oOrderLineRelSts.size() > 1) {
            sMaxLineStatus = oOrderLineRelSts.get(oOrderLineRelSts.size() - 1).getStatus();
          } else {
            sMaxLineStatus = sMinLineStatus;
          }
        }
        boolean bIsLineInPostReleaseStatus = false;
        // A line counts as post-release when its highest status is at or above "3200" but does not
        // start with it; for example "3350" qualifies and "3200.01" does not.
        if ((sMaxLineStatus.compareTo("3200") >= 0) && (!sMaxLineStatus.startsWith("3200")))
        {
          bIsLineInPostReleaseStatus = true;
          // Shipment lines are fetched only once, for every matched input line, when the first
          // post-release line is met, and are grouped by order line key. eMultiApi is created at
          // the same moment, so it stays null when no line is post-release.
          if (mapShipmentLines == null)
          {
            List<String> olKeys = new ArrayList();
            Iterator<YFCElement> j = eOrderLines.getChildren();
            while (j.hasNext())
            {
              YFCElement elOrderLine = j.next();
              YFS_Order_Line ordLine = oOrder.getOrderLine(this.oEnv, elOrderLine.getAttribute("OrderLineKey"), elOrderLine.getIntAttribute("PrimeLineNo"), elOrderLine.getIntAttribute("SubLineNo"));
              
              if (!YFCCommon.isVoid(ordLine)) {
                olKeys.add(ordLine.getOrder_Line_Key());
              }
            }
            List<YFS_Shipment_Line> shipmentLines = bridge.getShipmentLinesForOrderLines(this.oEnv, olKeys.toArray(new String[olKeys.size()]));
            mapShipmentLines = new HashMap();
            for (YFS_Shipment_Line shipmentLine : shipmentLines)
            {
              if (!mapShipmentLines.containsKey(shipmentLine.getOrder_Line_Key())) {
                mapShipmentLines.put(shipmentLine.getOrder_Line_Key(), new ArrayList());
              }
              ((List)mapShipmentLines.get(shipmentLine.getOrder_Line_Key())).add(shipmentLine);
            }
            eMultiApi = YFCDocument.createDocument("MultiApi").getDocumentElement();
          }
        }
        log("MinLineStatus=" + sMinLineStatus + ";" + "MaxLineStatus=" + sMaxLineStatus + ";" + "IsLineInPostReleaseStatus=" + bIsLineInPostReleaseStatus);
        
        double dOpenQty = YCDFoundationBridge.getOpenQty(this.oEnv, oLine);
        if (YFCCommon.equals(eOrderLine.getAttribute("Action"), "CANCEL"))
        {
          double orderedQty = oLine.getOrdered_Qty();
          double sdrQty = Math.min(oLine.getStopDeliveryAvailableQuantity(false, true), 
            orderedQty - dOpenQty);
          sdrQtys.put(oLine.getOrder_Line_Key(), new Double(sdrQty));
          addStopDeliveryLine(oOrder.getOrder_Header_Key(), eOrderLine, 
            eOrderInput.getAttribute("StopDeliveryRequestComments"), sdrQty, false);
          // With nothing open, Action is dropped, so changeOrder does not receive this line as a
          // cancel.
          if (dOpenQty == 0.0D) {
            eOrderLine.removeAttribute("Action");
          }
          if (bIsLineInPostReleaseStatus)
          {
            // Every shipment line recorded for a post-release line is cancelled.
            List<YFS_Shipment_Line> lineShipments = (List)mapShipmentLines.get(oLine.getOrder_Line_Key());
            if ((lineShipments != null) && (lineShipments.size() > 0)) {
              for (YFS_Shipment_Line lineShipment : lineShipments) {
                createMultiApiInputForShipmentLineCancel(eMultiApi, lineShipment, 
                  oLine.getOrder_Line_Key(), 
                  oOrder.getOrder_Header_Key());
              }
            }
          }
        }
        else
        {
          double dQuantityToCancel;
          // An explicit QuantityToCancel takes precedence; otherwise it is the existing minus the
          // requested OrderedQty, for example 10-7=3. A line carrying neither is skipped and is
          // sent to changeOrder unchanged.
          if (!YFCCommon.isVoid(eOrderLine.getAttribute("QuantityToCancel")))
          {
            dQuantityToCancel = eOrderLine.getDoubleAttribute("QuantityToCancel");
          }
          else
          {
            if (YFCCommon.isVoid(eOrderLine.getAttribute("OrderedQty"))) {
              continue;
            }
            double dNewOrderedQty = eOrderLine.getDoubleAttribute("OrderedQty", 0.0D);
            double dExistingOrderedQty = oLine.getOrdered_Qty();
            dQuantityToCancel = dExistingOrderedQty - dNewOrderedQty;
          }
          cancelLineQuantity(oLine, eOrderLine, eOrderInput, dQuantityToCancel, dOpenQty, sdrQtys, oOrder);
          
          if (bIsLineInPostReleaseStatus)
          {
            log("Line is in Post Release status");
            // dReqQty is the amount to take off shipments, namely the cancelled quantity less the
            // stop-delivery part. The status records are walked from lowest to highest.
            double dReqQty = dQuantityToCancel;
            if (sdrQtys.get(oLine.getOrder_Line_Key()) != null) {
              dReqQty -= ((Double)sdrQtys.get(oLine.getOrder_Line_Key())).doubleValue();
            }
            for (YFS_Order_Release_Status oSts : oOrderLineRelSts)
            {
              double dStsQty = oSts.getStatus_Quantity();
              boolean bIsPostRelease = (oSts.getStatus().compareTo("3200") > 0) && (!oSts.getStatus().startsWith("3200."));
              // Example: records (qty 2, release 1) and (qty 5, release 2) with dReqQty 4. The
              // first is fully covered, leaving 2, and its release's shipment line is cancelled.
              // The second gets its shipment line quantity set to 5-2=3 and the walk stops.
              if (YFCDoubleUtils.greaterThanEqualTo(dReqQty, dStsQty))
              {
                dReqQty -= dStsQty;
                if ((bIsPostRelease) && (!YFCCommon.isVoid(oSts.getOrderRelease())))
                {
                  long release_No = oSts.getOrderRelease().getRelease_No();
                  List<YFS_Shipment_Line> lineShipments = (List)mapShipmentLines.get(oLine.getOrder_Line_Key());
                  if ((lineShipments != null) && (lineShipments.size() > 0))
                  {
                    Iterator<YFS_Shipment_Line> iterator = lineShipments.iterator();
                    while (iterator.hasNext())
                    {
                      YFS_Shipment_Line shipmentLine = iterator.next();
                      if (shipmentLine.getRelease_No() == release_No)
                      {
                        createMultiApiInputForShipmentLineCancel(eMultiApi, shipmentLine, 
                          oLine.getOrder_Line_Key(), 
                          oOrder.getOrder_Header_Key());
                        
                        // Removed so that a later status record with the same release number does
                        // not match the same shipment line again.
                        iterator.remove();
                        break;
                      }
                    }
                  }
                }
              }
              else
              {
                if ((bIsPostRelease) && (!YFCCommon.isVoid(oSts.getOrderRelease())))
                {
                  long release_No = oSts.getOrderRelease().getRelease_No();
                  List<YFS_Shipment_Line> lineShipments = (List)mapShipmentLines.get(oLine.getOrder_Line_Key());
                  if ((lineShipments != null) && (lineShipments.size() > 0))
                  {
                    Iterator<YFS_Shipment_Line> iterator = lineShipments.iterator();
                    while (iterator.hasNext())
                    {
                      YFS_Shipment_Line shipmentLine = iterator.next();
                      if (shipmentLine.getRelease_No() == release_No)
                      {
                        // The new quantity is built by concatenating a double, so it reads like
                        // "3.0".
                        String newQty = dStsQty - dReqQty + "";
                        createMultiApiInputForShipmentLineQtyChange(eMultiApi, shipmentLine, newQty, 
                          oLine.getOrder_Line_Key(), 
                          oOrder.getOrder_Header_Key());
                        
                        iterator.remove();
                        break;
                      }
                    }
                  }
                }
                // The walk stops after the first record that is not fully covered, whether or not
                // a shipment line matched, so later records are left untouched.
                break;
              }
            }
          }
        }
      }
    }
    // Shipment changes are sent before changeOrder, and only when at least one was queued.
    if ((eMultiApi != null) && (eMultiApi.hasChildNodes()))
    {
      log("Input to changeShipment multiApi :" + eMultiApi);
      
      bridge.multiApi(this.oEnv, eMultiApi.getOwnerDocument());
    }
    YFCDocument dOutput;
    if (eOrderLines.hasChildNodes())
    {
      bridge.massageChangeOrderInput(this.oEnv, oOrder, eOrderInput);
      log("Input to changeOrder :" + eOrderInput);
      
      dOutput = bridge.changeOrder(this.oEnv, eOrderInput.getOwnerDocument(), this.tmplDoc);
    }
    else
    {
      dOutput = bridge.getOrderDetails(this.oEnv, eOrderInput.getOwnerDocument(), this.tmplDoc);
    }
    // The stop-delivery request goes out after changeOrder, once per call of this method.
    callStopDeliveryRequest();
    if (this.hasOrderLineInTemplate)
    {
      YFCElement eOrderOutput = dOutput.getDocumentElement();
      YFCElement eOutputOrderLines = eOrderOutput.getChildElement("OrderLines", true);
      Iterator<YFCElement> iOutput = eOutputOrderLines.getChildren();
      while (iOutput.hasNext())
      {
        YFCElement eOrderLine = iOutput.next();
        // StopDeliveryQty is set only when the template asked for it; lines with no entry in
        // sdrQtys get 0.
        if (hasSDQTemplate()) {
          if (sdrQtys.containsKey(eOrderLine.getAttribute("OrderLineKey"))) {
            eOrderLine.setAttribute("StopDeliveryQty", sdrQtys.get(eOrderLine.getAttribute("OrderLineKey")));
          } else {
            eOrderLine.setAttribute("StopDeliveryQty", 0L);
          }
        }
        // Strips the attributes that massageTemplate added, so the output matches what the caller
        // asked for.
        cleanOrderLine(eOrderLine);
      }
    }
    else
    {
      YFCElement eOrderOutput = dOutput.getDocumentElement();
      YFCElement eOutputOrderLines = eOrderOutput.getChildElement("OrderLines", true);
      eOrderOutput.removeChild(eOutputOrderLines);
    }
    cat.endTimer("handleOrderLines");
    return dOutput;
  }
  
  /**
   * Queues a changeShipment that cancels the whole shipment line, with UpdateOrderFulfillment and
   * CancelRemovedQuantity set to "Y".
   */
  private void createMultiApiInputForShipmentLineCancel(YFCElement eMultiApi, YFS_Shipment_Line shipmentLine, String sOrderLineKey, String sOrderHeaderKey)
  {
    YFCElement elAPI = eMultiApi.createChild("API");
    elAPI.setAttribute("Name", "changeShipment");
    YFCElement elShipment = elAPI.getChildElement("Input", true).getChildElement("Shipment", true);
    elShipment.setAttribute("ShipmentKey", shipmentLine.getShipment_Key());
    elShipment.setAttribute("UpdateOrderFulfillment", "Y");
    elShipment.setAttribute("CancelRemovedQuantity", "Y");
    YFCElement elShipmentLine = elShipment.getChildElement("ShipmentLines", true).getChildElement("ShipmentLine", true);
    elShipmentLine.setAttribute("Action", "Cancel");
    elShipmentLine.setAttribute("ShipmentLineKey", shipmentLine.getShipment_Line_Key());
    elShipmentLine.setAttribute("OrderLineKey", sOrderLineKey);
    elShipmentLine.setAttribute("OrderHeaderKey", sOrderHeaderKey);
  }
  
  /**
   * Like the cancel variant, but sets the shipment line's Quantity to the reduced value instead of
   * cancelling the line.
   */
  private void createMultiApiInputForShipmentLineQtyChange(YFCElement eMultiApi, YFS_Shipment_Line shipmentLine, String sNewShipmentLineQty, String sOrderLineKey, String sOrderHeaderKey)
  {
    YFCElement elAPI = eMultiApi.createChild("API");
    elAPI.setAttribute("Name", "changeShipment");
    YFCElement elShipment = elAPI.getChildElement("Input", true).getChildElement("Shipment", true);
    elShipment.setAttribute("ShipmentKey", shipmentLine.getShipment_Key());
    elShipment.setAttribute("UpdateOrderFulfillment", "Y");
    elShipment.setAttribute("CancelRemovedQuantity", "Y");
    YFCElement elShipmentLine = elShipment.getChildElement("ShipmentLines", true).getChildElement("ShipmentLine", true);
    elShipmentLine.setAttribute("Quantity", sNewShipmentLineQty);
    elShipmentLine.setAttribute("ShipmentLineKey", shipmentLine.getShipment_Line_Key());
    elShipmentLine.setAttribute("OrderLineKey", sOrderLineKey);
    elShipmentLine.setAttribute("OrderHeaderKey", sOrderHeaderKey);
  }
  
  private void cleanOrderLine(YFCElement eOrderLine)
  {
    // Does nothing when massageOrderLine never added an attribute.
    if (!YFCCommon.isVoid(this.attributeCleanup))
    {
      Iterator<String> j = this.attributeCleanup.iterator();
      while (j.hasNext())
      {
        String sAttribute = j.next();
        if (eOrderLine.hasAttribute(sAttribute)) {
          eOrderLine.removeAttribute(sAttribute);
        }
      }
    }
  }
  
  /**
   * Only reads the template and never creates elements; it is true only when
   * Order/OrderLines/OrderLine exists and carries StopDeliveryQty.
   */
  private boolean hasSDQTemplate()
  {
    YFCElement eOrder = this.tmplDoc.getDocumentElement();
    if (!YFCCommon.isVoid(eOrder))
    {
      YFCElement eOrderLines = eOrder.getChildElement("OrderLines");
      if (!YFCCommon.isVoid(eOrderLines))
      {
        YFCElement eOrderLine = eOrderLines.getChildElement("OrderLine");
        if (!YFCCommon.isVoid(eOrderLine)) {
          return eOrderLine.hasAttribute("StopDeliveryQty");
        }
      }
    }
    return false;
  }
  
  private YFCElement getStopDeliveryRequest(String sOrderHeaderKey, String sOrderComments)
  {
    // Built once; the header key and comments come from the first caller, and later arguments are
    // ignored. RequestDate is set to the current date.
    if (YFCCommon.isVoid(this.eStopDeliveryRequest))
    {
      YFCDocument temp = YFCDocument.createDocument("StopDeliveryRequest");
      this.eStopDeliveryRequest = temp.getDocumentElement();
      this.eStopDeliveryRequest.setAttribute("OrderHeaderKey", sOrderHeaderKey);
      this.eStopDeliveryRequest.setAttribute("RequestDate", YDate.newDate());
      if (!YFCCommon.isVoid(sOrderComments)) {
        this.eStopDeliveryRequest.setAttribute("Comments", sOrderComments);
      }
    }
    return this.eStopDeliveryRequest;
  }
  
  private void addStopDeliveryLine(String sOrderHeaderKey, YFCElement eOrderLine, String sOrderComments, double qty, boolean isOutput)
  {
    // A quantity at or below zero adds no detail, but the output shaping below still runs.
    if (qty > 0.0D)
    {
      YFCElement eStopDeliveryRequestDetails = 
        getStopDeliveryRequest(sOrderHeaderKey, sOrderComments).getChildElement("StopDeliveryRequestDetails", true);
      YFCElement eDetails = eStopDeliveryRequestDetails.createChild("StopDeliveryRequestDetail");
      
      eDetails.setAttribute("OrderLineKey", eOrderLine.getAttribute("OrderLineKey"));
      eDetails.setAttribute("PrimeLineNo", eOrderLine.getAttribute("PrimeLineNo"));
      eDetails.setAttribute("SubLineNo", eOrderLine.getAttribute("SubLineNo"));
      eDetails.setAttribute("RequestedQty", qty);
      if (!YFCCommon.isVoid(eOrderLine.getAttribute("StopDeliveryRequestComments"))) {
        eDetails.setAttribute("Comments", eOrderLine.getAttribute("StopDeliveryRequestComments"));
      }
    }
    // Output lines get StopDeliveryQty, when the template asks for it, and are cleaned of massaged
    // attributes, but only when the caller's template included order lines.
    if ((isOutput) && (this.hasOrderLineInTemplate))
    {
      if (hasSDQTemplate()) {
        eOrderLine.setAttribute("StopDeliveryQty", qty);
      }
      cleanOrderLine(eOrderLine);
    }
  }
  
  /**
   * Reads AvailableQtyForStopDelivery from an output line, which massageTemplate ensures the
   * template requests, defaulting to 0 when it is absent.
   */
  private void addStopDeliveryLine(String sOrderHeaderKey, YFCElement eOrderLine, String sOrderComments, boolean isOutput)
  {
    addStopDeliveryLine(sOrderHeaderKey, eOrderLine, sOrderComments, 
      eOrderLine.getDoubleAttribute("AvailableQtyForStopDelivery", 0.0D), isOutput);
  }
  
  private void handleStopDeliveryForOrder(YFCDocument dOrder, String sOrderComments)
  {
    YFCElement eOrder = dOrder.getDocumentElement();
    YFCElement eOrderLines = eOrder.getChildElement("OrderLines", true);
    Iterator<YFCElement> iterator = eOrderLines.getChildren();
    while (iterator.hasNext())
    {
      YFCElement eOrderLine = iterator.next();
      // The header key is taken from each output line, which is why massageTemplate adds
      // OrderHeaderKey to the template.
      addStopDeliveryLine(eOrderLine.getAttribute("OrderHeaderKey"), eOrderLine, sOrderComments, true);
    }
    callStopDeliveryRequest();
    if (!this.hasOrderLineInTemplate)
    {
      YFCElement eOrderOutput = dOrder.getDocumentElement();
      YFCElement eOutputOrderLines = eOrderOutput.getChildElement("OrderLines", true);
      eOrderOutput.removeChild(eOutputOrderLines);
    }
  }
  
  /**
   * Sends nothing unless a detail was added; the response template asks only for
   * StopDeliveryRequestDetailKey.
   */
  private void callStopDeliveryRequest()
  {
    if (!YFCCommon.isVoid(this.eStopDeliveryRequest))
    {
      YFCDocument dTemplate = YFCDocument.createDocument("StopDeliveryRequest");
      YFCElement eTemplate = dTemplate.getDocumentElement();
      eTemplate.setAttribute("StopDeliveryRequestDetailKey", "");
      log("Calling stopDelivery with input: " + this.eStopDeliveryRequest);
      
      bridge.manageStopDeliveryRequest(this.oEnv, this.eStopDeliveryRequest.getOwnerDocument(), dTemplate.getDocument());
    }
  }
  
  private boolean canOverrideFlagBeSet(){
	  return false;
  }
  
  private void log(String msg)
  {
    cat.debug(msg);
  }
  
  /**
   * getShipmentList template; cancelEntireOrder reads TotalNumberOfRecords, each Shipment's
   * Status, ShipmentKey and IsSingleOrder, and each line's OrderHeaderKey and ShipmentLineKey.
   */
  private YFCDocument tmplShipmentList=YFCDocument.getDocumentFor("<Shipments TotalNumberOfRecords=\"\">"+
	"	<Shipment ParentShipmentKey=\"\" ShipmentKey=\"\" Status=\"\" OrderAvailableOnSystem=\"\" OrderHeaderKey=\"\""+
	"  IsSingleOrder=\"\" OrderNo=\"\" OrderReleaseKey=\"\" BackroomPickRequired=\"\" >"+
	"		<Status ProcessTypeKey=\"\"  Status=\"\" StatusKey=\"\" />"+
	"		<ShipmentLines>"+
	"			<ShipmentLine OrderHeaderKey=\"\" OrderLineKey=\"\" ShipmentLineKey=\"\""+
	" IsPackComplete=\"\" IsPickable=\"\"  IsCustomerPickComplete=\"\""+ 
	"  OrderReleaseKey=\"\"  ReleaseNo=\"\" />"+
	"		</ShipmentLines>"+
	"	</Shipment></Shipments>");
  
}
