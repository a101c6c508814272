/*
 * Reshapes exchange order report input. The first element under Orders is taken as the main order,
 * and the last element after it supplies the OrderHeaderKey of the return order to report on. The
 * main order's ReturnOrders is pruned to that return order, the order is imported under the root,
 * and the Orders wrapper is dropped. Item UnitOfMeasure codes on the return order lines are then
 * replaced by descriptions from the root's ItemUOMMasterList, and so are those on the exchange
 * order lines when an exchange order exists.
 */
package com.pelmevel.pca.ycd.service.custom;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * This class prepares report order input for exchange orders.
 * 
 */
public class YCDCustomizeExchangeOrderInput implements YIFCustomApi {
    

    /**
     * This method shuffles input documents in such a way that required fields can be picked by report frame work.
     * @param env an instance of YFSEnvironment
     * @param inXML an instance of Document
     * @return an instance of Document
     */
    public Document customizeExchangeOrderInput(YFSEnvironment env, Document inXML) {
        YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
        YFCElement root = inDoc.getDocumentElement();
        
        YFCElement mainOrder = null;
        YFCElement returnOrder=null;
       
        // i counts only to one: the first child becomes mainOrder and every later child overwrites
        // returnOrderHeaderKey. With children A, B, C the key comes from C, and with a single
        // child the key stays null.
        int i=0;
        String returnOrderHeaderKey=null;
        YFCElement Orders = root.getChildElement("Orders");
        Iterator itr = Orders.getChildren();
        while(itr.hasNext()){
        	if(i<1){
            mainOrder = (YFCElement)itr.next();
        	i++;
        	}else{
        		returnOrder = (YFCElement)itr.next();
        		returnOrderHeaderKey = returnOrder.getAttribute("OrderHeaderKey");
        	}
        }
       
       YFCElement reportOrderElement=getReportOrderElement(mainOrder,returnOrderHeaderKey);
       root.importNode(reportOrderElement);
        
       // The wrapper is removed only after its main order has been imported, so the lookups below
       // find the order under root/Order alone.
       root.removeChild(Orders);
       
       
       
       YFCElement Order = root.getChildElement("Order");
       // After pruning, the first ReturnOrder here is the one whose key was picked from the Orders
       // list.
       YFCElement ReturnOrder = Order.getChildElement("ReturnOrders").getChildElement("ReturnOrder");
       YFCElement returnOrderLines = ReturnOrder.getChildElement("OrderLines");
       itr = returnOrderLines.getChildren();
        YFCElement OrderLine= null;
        while(itr.hasNext()){
        	OrderLine = (YFCElement)itr.next();
        	setUomDescription(OrderLine,root);
        }
    
        YFCElement ExchangeOrders = Order.getChildElement("ReturnOrders").getChildElement("ReturnOrder").getChildElement("ExchangeOrders");
        // An exchange order is optional: when ExchangeOrders or its ExchangeOrder child is absent,
        // the exchange lines are skipped.
        YFCElement ExchangeOrder = (null==ExchangeOrders) ? null : ExchangeOrders.getChildElement("ExchangeOrder");
       
        if (null!=ExchangeOrder){
        YFCElement exchangeOrderLines = ExchangeOrder.getChildElement("OrderLines");
        
         itr = exchangeOrderLines.getChildren();
        
         OrderLine= null;
        while(itr.hasNext()){
        	OrderLine = (YFCElement)itr.next();
        	setUomDescription(OrderLine,root);
        }
        }
       
        return inDoc.getDocument();
    }

/**
 * This method prepares required order input for report generation.
 * @param mainOrder an instance of YFCElement
 * @param returnOrderHeaderKey String
 * @return an instance of YFCElement
 */
    private YFCElement getReportOrderElement(YFCElement mainOrder, String returnOrderHeaderKey){
    
        // Removes from mainOrder's ReturnOrders each return order whose OrderHeaderKey differs
        // from the given key, then returns mainOrder itself, changed in place.
        YFCElement returnOrders = mainOrder.getChildElement("ReturnOrders");
        Iterator itr = returnOrders.getChildren();
        YFCElement returnOrderElement =null;
        while(itr.hasNext()){
         returnOrderElement = (YFCElement)itr.next();
        	if (!YFCCommon.equals(returnOrderElement.getAttribute("OrderHeaderKey"),returnOrderHeaderKey)){
        		
        		returnOrders.removeChild(returnOrderElement);
        	}
        	
        }
    
        return mainOrder;
    }


    /**
     * No configuration is read; the properties passed in are ignored.
     */
    public void setProperties(Properties properties) throws Exception {
    }

   
    /**
     * Looks up the line's Item UnitOfMeasure in the root's ItemUOMMasterList and overwrites it
     * with the first matching entry's Description; a code with no match stays unchanged.
     */
    private void setUomDescription(YFCElement OrderLine,YFCElement root){
    	YFCElement item = OrderLine.getChildElement("Item");
    	YFCElement itemUomList = root.getChildElement("ItemUOMMasterList");
       
    	Iterator itr = itemUomList.getChildren();
     YFCElement uom = null;
       while (itr.hasNext()) {
           uom = (YFCElement)itr.next();
           if (YFCCommon.equals(uom.getAttribute("UnitOfMeasure"), item.getAttribute("UnitOfMeasure"))) {
               item.setAttribute("UnitOfMeasure",uom.getAttribute("Description"));
               break;
           }
       }
    }
   

}
