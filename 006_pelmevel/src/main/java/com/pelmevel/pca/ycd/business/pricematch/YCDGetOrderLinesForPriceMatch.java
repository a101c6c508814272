/*
 * Looks up one price match by its PriceMatchKey and lists the order lines tied to it, split into
 * lines that may be price matched and lines that may not. getOrderLinesForPriceMatch checks the
 * input, loads the price match record and its order-line association rows, and passes those rows
 * to callCanPriceMatchBEPerformedUE. That step fills the two instance lists and a line-to-header
 * key map, either from the canPriceMatchBePerformed user exit's reply (through
 * processcanPriceMatchBePerformedUE) or by marking every line available. createOutputDocument then
 * reads the lists and the map to fetch each order line and render it through the API template, so
 * it must run after the user exit step.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.omp.business.order.YFSSuperOrderManager;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Line_Price_Match;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YCDGetOrderLinesForPriceMatch {


	 /**
	  * Shared logger for every instance; it logs the verbose parameter dump and times the user
	  * exit call.
	  */
	 private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetOrderLinesForPriceMatch.class.getName());
/**
 * Order line keys allowed to be price matched: those the user exit returned with
 * PriceMatchAllowed="Y", or every associated line when no user exit is configured.
 * createOutputDocument reads this list.
 */
List<String> availableOrderLine=new ArrayList<String>();
/**
 * Order line keys the user exit returned with any PriceMatchAllowed value other than "Y",
 * including a missing one; only the user exit branch adds to it.
 */
List<String> unavailableOrderLine=new ArrayList<String>();

	 /**
	  * Returns a PriceMatch document holding the PriceMatchKey and, when association rows exist,
	  * an OrderLineList with AvailableOrderLines and UnavailableOrderLines sections.
	  */
	 public YFCDocument getOrderLinesForPriceMatch(YFSEnvironment env, YFCDocument inXML) {
		 // Check if document is valid and root element name is PriceMatch.  If not throw exception
	        if(!YFCCommon.equals(inXML.getDocumentElement().getNodeName(),"PriceMatch")){
	        	// The root name must be exactly PriceMatch; the exception reports the API name
	        	// together with the expected and received root names.
	        	YFCException e=new YFCException("YCD00004");
	        	e.setAttribute("API", "getOrderLinesForPriceMatch");
	        	e.setAttribute("Expected", "PriceMatch");
	        	e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
	            throw e;
	        }
	        if (YFCLogManager.verboseEnabled)
	            cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());

	        YFSContext ctx = (YFSContext) env;
	        YFCElement inputElement=inXML.getDocumentElement();
	        
	        String priceMatchKey=inputElement.getAttribute("PriceMatchKey");
	        // An empty or missing key is rejected here, before any database access.
	        if(YFCCommon.isVoid(priceMatchKey)){
	        	YFCException e=new YFCException("YCD00010");
	        	e.setAttribute("PriceMatchKey", priceMatchKey);
	        	throw e;
	        }
	        
	        // The whole input element goes to selectWithKey, so the primary key is taken from its
	        // attributes; a null result means no record matched and is turned into an error.
	        YFS_Price_Match oPriceMatch=getPriceMatchRecord(ctx,inputElement);
	        if (oPriceMatch == null){
	        	YFCException e=new YFCException("YCD00009");
	        	e.setAttribute("API", "getOrderLinesForPriceMatch");
	        	e.setAttribute("Expected", "Record Should Exist");
	        	e.setAttribute("Received", "Record Not Found");
	        	throw e;
	        }

	        List<YFS_Order_Line_Price_Match> orderLinePriceMatches = getOrderLinePriceMatchRecords(env, priceMatchKey);
	        // With no associated lines, the reply is a bare PriceMatch with only the key, and
	        // neither the user exit nor the template is used.
	        if(orderLinePriceMatches.isEmpty()){
	        	YFCDocument priceMatchDoc=YFCDocument.createDocument("PriceMatch");
		        YFCElement priceMatchElem=priceMatchDoc.getDocumentElement();
		        priceMatchElem.setAttribute("PriceMatchKey", priceMatchKey);
		        return priceMatchElem.getOwnerDocument();
			}
	        
        	// Filled by the next call with order line key to order header key, so each line can
        	// later be fetched by both keys.
        	Map<String, String> lineOrderMap=new HashMap<String, String>(orderLinePriceMatches.size());
	        // Must run before createOutputDocument because it fills availableOrderLine,
	        // unavailableOrderLine and lineOrderMap.
	        callCanPriceMatchBEPerformedUE(ctx, orderLinePriceMatches, lineOrderMap);

	        //create the output document
	        YFCDocument priceMatchDoc=createOutputDocument((YFSContext)env, priceMatchKey, orderLinePriceMatches, lineOrderMap);
	        return priceMatchDoc;
	            
	  }


	/**
	 * Selects every association row whose PRICE_MATCH_KEY equals the given key. It loads only the
	 * line key, header key and CREATETS columns and has no practical row limit
	 * (Integer.MAX_VALUE).
	 */
	private List<YFS_Order_Line_Price_Match> getOrderLinePriceMatchRecords(YFSEnvironment env, String priceMatchKey) {
		PLTQueryBuilder sbAsscRelWhereClause = new PLTQueryBuilder();
		sbAsscRelWhereClause.append(" WHERE ");
		sbAsscRelWhereClause.appendString("PRICE_MATCH_KEY", "=", priceMatchKey);
		
		Set<String> columns = new HashSet<String>();
		columns.add("ORDER_LINE_KEY");
		columns.add("ORDER_HEADER_KEY");
		columns.add("CREATETS");
		
		List<YFS_Order_Line_Price_Match> orderLinePriceMatches =  
			YFS_Order_Line_Price_MatchDBHome.getInstance().listWithWhere((YFCContext)env, sbAsscRelWhereClause, Integer.MAX_VALUE, columns);
		return orderLinePriceMatches;
	}

	/**
	 * Both section elements are always created, but lines are written into a section only when the
	 * API template has OrderLineList, that section, and an OrderLine child under it.
	 */
	private YFCDocument createOutputDocument(YFSContext env, String priceMatchKey, List<YFS_Order_Line_Price_Match> orderLinePriceMatches, Map<String, String> lineOrderMap) {
		YFCDocument priceMatchDoc=YFCDocument.createDocument("PriceMatch");
        YFCElement priceMatchElem=priceMatchDoc.getDocumentElement();
        priceMatchElem.setAttribute("PriceMatchKey", priceMatchKey);
        
        //create required elements and sub elements
        YFCElement orderLineListElem = priceMatchElem.createChild("OrderLineList");
        YFCElement availableOrderLines=orderLineListElem.createChild("AvailableOrderLines");
        YFCElement unavailableOrderLines=orderLineListElem.createChild("UnavailableOrderLines");
        
        //Template
        YFCElement template=YCDFoundationBridge.getInstance().getAPITemplate(env, "getOrderLinesForPriceMatch", null, null).getDocumentElement();
        YFCElement tempOrderLineList=template.getChildElement("OrderLineList");
        if(!YFCCommon.isVoid(tempOrderLineList)){
	        YFCElement tempAvailableLines=tempOrderLineList.getChildElement("AvailableOrderLines");
	        if(!YFCCommon.isVoid(tempAvailableLines)){
		        YFCElement templateOrderLine=tempAvailableLines.getChildElement("OrderLine");
		        if(!YFCCommon.isVoid(templateOrderLine)){
			        for(String key : availableOrderLine){
			        	// Each line is loaded by the header key kept in lineOrderMap plus its own
			        	// line key.
			        	YFS_Order_Line oLineObj = YFSSuperOrderManager.getOrderLine(env, lineOrderMap.get(key), null, null, key, null);
			        	YFCDocument docOrderLine = YFCDocument.createDocument("OrderLine");
			        	YFCElement elemOrderLine = oLineObj.getXML(docOrderLine, templateOrderLine);
			        	// The line XML is built in its own document, so it has to be imported into
			        	// the output document before it can be appended.
			        	YFCNode node = availableOrderLines.importNode(elemOrderLine);
						availableOrderLines.appendChild(node);
			        }
				}
	        }
	        
	        YFCElement tempUnavailableLines=tempOrderLineList.getChildElement("UnavailableOrderLines");
	        if(!YFCCommon.isVoid(tempUnavailableLines)){
		        YFCElement templateOrderLine=tempUnavailableLines.getChildElement("OrderLine");
			        // Mirrors the available loop for keys the user exit rejected, using the
			        // OrderLine template under UnavailableOrderLines.
			        for(String key : unavailableOrderLine){
			        	YFS_Order_Line oLineObj = YFSSuperOrderManager.getOrderLine(env, lineOrderMap.get(key), null, null, key, null);
			        	YFCDocument docOrderLine = YFCDocument.createDocument("OrderLine");
			        	YFCElement elemOrderLine = oLineObj.getXML(docOrderLine, templateOrderLine);
			        	YFCNode node = unavailableOrderLines.importNode(elemOrderLine);
			        	unavailableOrderLines.appendChild(node);
					}
	        }
		}
		return priceMatchDoc;
	}

	/**
	 * Splits the association rows into available and unavailable lines and records each line's
	 * header key in lineOrderMap.
	 */
	private void callCanPriceMatchBEPerformedUE(YFSContext env, List<YFS_Order_Line_Price_Match> orderlinePriceMatches, Map<String, String> lineOrderMap){
        // The user exit is looked up by property name with no enterprise or document type.
        YCDCanPriceMatchBePerformedUE ue = (YCDCanPriceMatchBePerformedUE) YCDFoundationBridge.getInstance().getUserExit(env, "ycd.ue.canPriceMatchBePerformed.class", null, null);
        if(!YFCObject.isNull(ue)){
        	try{
                cat.beginTimer("canPriceMatchBePerformed");
                YCPUEDefaultImpl proxy = (YCPUEDefaultImpl)ue;
                // The user exit is cast to YCPUEDefaultImpl so a default error code can be set
                // before the call.
                proxy.setDefaultErrorCode("YCD00036");
                // The user exit input is Order/OrderLines/OrderLine, one per association row, with
                // the line and header keys. Its Createts comes from the loaded order line record,
                // not from the association row.
                YFCElement orderElement=YFCDocument.createDocument("Order").getDocumentElement();
                YFCElement orderLinesElement=orderElement.createChild("OrderLines");
                        for (YFS_Order_Line_Price_Match olpm : orderlinePriceMatches) {
                        	String orderLineKey=olpm.getOrder_Line_Key();
                        	String orderHeaderKey=olpm.getOrder_Header_Key();
                        	YFCElement orderLine=orderLinesElement.createChild("OrderLine");
                        	orderLine.setAttribute("OrderLineKey", orderLineKey);
                        	orderLine.setAttribute("OrderHeaderKey", orderHeaderKey);
                        	YFS_Order_Line oLineObj = YFSSuperOrderManager.getOrderLine(env, olpm.getOrder_Header_Key(), null, null, orderLineKey, null);
                        	orderLine.setAttribute("Createts", oLineObj.getCreatets());
                        	lineOrderMap.put(orderLineKey, orderHeaderKey);
                        }

                //calling canPriceMatchBePerformed UE
                YFCDocument outDoc = YFCDocument.getDocumentFor(ue.canPriceMatchBePerformed(env,orderElement.getOwnerDocument().getDocument()));
                processcanPriceMatchBePerformedUE(outDoc);
            }
            catch (YFSUserExitException e) {
                // Logging the error
                cat.error("YFSUserExitException caught in verifyAddress API, throwing YFCException to stop any transactions: " + e);
                // A user exit failure is logged and rethrown as a YFCException; the finally block
                // stops the timer in both outcomes.
                throw new YFCException(e);
            }
            finally {
                cat.endTimer("canPriceMatchBePerformed");
            }	
        }
        else {
        	// With no user exit, every associated line counts as available and the unavailable
        	// list is left as it is.
        	for (YFS_Order_Line_Price_Match olpm : orderlinePriceMatches) {
            	String orderLineKey=olpm.getOrder_Line_Key();
            	String orderHeaderKey=olpm.getOrder_Header_Key();
            	availableOrderLine.add(olpm.getOrder_Line_Key());
            	lineOrderMap.put(orderLineKey, orderHeaderKey);
            }
		}
	}

	/**
	 * Reads each OrderLines/OrderLine in the user exit reply. For example, three lines with
	 * PriceMatchAllowed Y, N and missing give one available key and two unavailable keys.
	 */
	private void processcanPriceMatchBePerformedUE(YFCDocument outDoc) {
		YFCElement outElem=outDoc.getDocumentElement();
		YFCElement outelemOrderLines=outElem.getChildElement("OrderLines");
		Iterator<YFCElement> it = outelemOrderLines.getChildren("OrderLine");
		while (it.hasNext()) {
			YFCElement outelemOrderLine=it.next();
			String priceMatchAllowed=outelemOrderLine.getAttribute("PriceMatchAllowed");
			if(YFCCommon.equals(priceMatchAllowed, "Y")){
				availableOrderLine.add(outelemOrderLine.getAttribute("OrderLineKey"));
			}else{
				unavailableOrderLine.add(outelemOrderLine.getAttribute("OrderLineKey"));
			}
		}
	}


	private YFS_Price_Match getPriceMatchRecord(YFSContext ctx,
			YFCElement inputElement) {
		// Returns null when no record matches; the caller turns that into an error.
		YFS_Price_Match oPriceMatch = YFS_Price_MatchDBHome.getInstance().selectWithKey(ctx, inputElement);
		return oPriceMatch;
	}

}
