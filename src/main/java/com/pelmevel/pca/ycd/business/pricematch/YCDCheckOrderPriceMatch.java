/*
 * Checks each line of an order against stored competitor price-match records and returns an
 * annotated copy of the order. checkOrderPriceMatch validates the request and loads the order
 * header. createOutputDocument then builds an output document from the API template, with one
 * OrderLine per input line in the same order. The main loop walks input lines and output lines in
 * step, queries the price-match table for each line, and attaches a PriceMatchResult built by
 * createPriceMatchResultElement and setMatchAttributes. When a user exit is configured,
 * createUEInputXML merges those results into an order rendered from the user-exit template, and
 * the exit's reply becomes the response.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDCheckOrderPriceMatchUE;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Public API to perform Price Matching(PM) checks against an Order request
 * coming from an external Channel.
 */
public class YCDCheckOrderPriceMatch {

    /**
     * Shared class-level logger, used for the verbose parameter dump and for timing the user-exit
     * call.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDCheckOrderPriceMatch.class.getName());

    /**
     * The request must have an Order root, at least one identifying attribute, and an OrderLines
     * child whose lines each carry an OrderLineKey of this order plus the four mandatory
     * price-match attributes; each violation throws a YFCException, so a bad line ends the whole
     * call with no partial result.
     */
    public YFCDocument checkOrderPriceMatch(YFSEnvironment env, YFCDocument inXML) {

        // Any other root name is rejected, and the exception records both the expected and the
        // received element names.
        if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "Order")) {
            YFCException e = new YFCException("YCD00004");
            e.setAttribute("API", "checkOrderPriceMatch");
            e.setAttribute("Expected", "Order");
            e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
            throw e;
        }

        YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
        YFSContext ctx = (YFSContext) env;
        YFCElement inRoot = inXML.getDocumentElement();

        // Retrieve the input parameters
        String sOrderHeaderKey = inRoot.getAttribute("OrderHeaderKey");
        String sOrderNo = inRoot.getAttribute("OrderNo");
        String sEnterpriseCode = inRoot.getAttribute("EnterpriseCode");
        String sDocumentType = inRoot.getAttribute("DocumentType");
        // Defaults to false, so the negated value passed to getOrderHeader below is true unless
        // the caller sets IgnorePendingChanges.
        boolean bIgnorePendingChanges = inRoot.getBooleanAttribute("IgnorePendingChanges", false);

        // This throws only when all four identifiers are empty; one non-empty value is enough to
        // continue, and whether it actually finds an order is decided by getOrderHeader.
        if (YFCCommon.isVoid(sOrderHeaderKey) && YFCCommon.isVoid(sOrderNo) 
        		&& YFCCommon.isVoid(sDocumentType) && YFCCommon.isVoid(sEnterpriseCode)) {
            YFCException e = new YFCException("YCD00004");
            e.setAttribute("OrderHeaderKey", sOrderHeaderKey);
            e.setAttribute("OrderNo", sOrderNo);
            e.setAttribute("DocumentType", sDocumentType);
            e.setAttribute("EnterpriseCode", sEnterpriseCode);
            throw e;
        }

        YFS_Order_Header oOrderHeader = bridge.getOrderHeader(ctx, sOrderHeaderKey, sEnterpriseCode, sOrderNo, sDocumentType, "WAIT", !bIgnorePendingChanges);

        // A null header means no order matched the given identifiers, and all four are reported
        // with code YCP0235.
        if (oOrderHeader == null) {
            YFCException e = new YFCException("YCP0235");
            e.setAttribute("OrderHeaderKey", sOrderHeaderKey);
            e.setAttribute("OrderNo", sOrderNo);
            e.setAttribute("DocumentType", sDocumentType);
            e.setAttribute("EnterpriseCode", sEnterpriseCode);
            throw e;
        }
        // The dump runs only after the order was found, so requests rejected above are never
        // logged here.
        if (YFCLogManager.verboseEnabled) {
            cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
        }

        // createOutputDocument detaches the OrderLines child from this template's root element, so
        // tempElem no longer contains it after that call.
        YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "checkOrderPriceMatch", null, null);
        
        YFCElement tempElem = apiTemplate.getDocumentElement();
        
        // Creating the output document from template
        YFCDocument outdoc = createOutputDocument(ctx, inXML, oOrderHeader, tempElem);
        YFCElement outdocOrderElement = outdoc.getDocumentElement();
        YFCElement outdocorderlinesElement = outdocOrderElement.getChildElement("OrderLines");
        // The output lines were created one per input line in input order, so this iterator is
        // advanced exactly once per input line below; the pairing is purely positional and relies
        // on that equal count and order.
        Iterator outdocOrderIterator = outdocorderlinesElement.getChildren();
        YFCElement orderElement = inXML.getDocumentElement();
        // The response takes these from the stored header rather than the request, so they are
        // filled even when the caller identified the order only by OrderHeaderKey.
        outdocOrderElement.setAttribute("EnterpriseCode",oOrderHeader.getEnterprise_Key());
        outdocOrderElement.setAttribute("DocumentType",oOrderHeader.getDocument_Type());
        
        
        // Order Line details are taken from the input xml without further null checks
        YFCElement orderlinesElement = orderElement.getChildElement("OrderLines");
        for (Iterator orderIterator = orderlinesElement.getChildren(); orderIterator.hasNext();) {
            // iterating through each orderline with price match parameters from
            // the API input

            YFCElement orderLine = (YFCElement) orderIterator.next();
            String sOrderLineKey = orderLine.getAttribute("OrderLineKey");
            // The same lookup already passed inside createOutputDocument for every line, so this
            // check repeats one that has succeeded.
            YFS_Order_Line oOrderLine = oOrderHeader.getOrderLine(ctx, sOrderLineKey, 0, 0);

            if (oOrderLine == null) {
                YFCException e = new YFCException("YCD00004");
                e.setAttribute("OrderLineKey", sOrderLineKey);
                throw e;
            }
            
            // fetching corresponding orderline element from output xml
            YFCElement outdocOrderLine = (YFCElement) outdocOrderIterator.next();
            // Competitor, price, minimum quantity and currency are mandatory for every line;
            // shipping charge, region and unit of measure may be empty.
            if(YFCCommon.isVoid(orderLine.getAttribute("PriceMatchCompetitor")) || 
            		YFCCommon.isVoid(orderLine.getAttribute("PriceMatchPrice")) ||
            		YFCCommon.isVoid(orderLine.getAttribute("PriceMatchMinQuantity"))||
            		YFCCommon.isVoid(orderLine.getAttribute("PriceMatchCurrency"))){
            	 YFCException e = new YFCException("YCD00010");
                 e.setAttribute("PriceMatchPrice", orderLine.getAttribute("PriceMatchPrice"));
                 e.setAttribute("PriceMatchCompetitor", orderLine.getAttribute("PriceMatchCompetitor"));
                 e.setAttribute("PriceMatchCurrency", orderLine.getAttribute("PriceMatchCurrency"));
                 throw e;
            }
           
            // The database date is the lower bound for ExpirationDate in the query below, so
            // records that expired before it are excluded.
            YFCDate dCurrentDate = ctx.getDBDate();
            
            String priceMatchCompetitor = orderLine.getAttribute("PriceMatchCompetitor");
            double priceMatchprice = orderLine.getDoubleAttribute("PriceMatchPrice");
            double priceMatchShippingCharge = orderLine.getDoubleAttribute("PriceMatchShippingCharge");
            // The item comes from the stored order line, not from the request, so callers cannot
            // query prices for another item.
            String itemID = oOrderLine.getItem_Id();
            String regionState = orderLine.getAttribute("RegionState");
            String regionCity = orderLine.getAttribute("RegionCity");

            String entrpriseCode = oOrderHeader.getEnterprise_Key();
            String currency = orderLine.getAttribute("PriceMatchCurrency");
            String sUOM = orderLine.getAttribute("UnitOfMeasure");
            double priceMatchMinQuantity = orderLine.getDoubleAttribute("PriceMatchMinQuantity");
            
            /*
               * Finding the PriceMatch match corresponding to the item details
               * Getting first price match information from DB accordingly in
               * ascending order of price Get the response
               */
            	YFCElement YFCPriceMatch = YFCDocument.createDocument("YFS_Price_Match").getDocumentElement();
            	// getWhereClausePS turns this element into the query's WHERE clause; the QryType
            	// attributes set the comparison, so ExpirationDate GE keeps records expiring on or
            	// after today and MinimumQuantity LE keeps records whose minimum is at most the
            	// requested quantity, e.g. a requested 5 matches a record with minimum 3 but not
            	// one with minimum 10.
            	YFCPriceMatch.setAttribute("ItemID", itemID);
            	YFCPriceMatch.setAttribute("Competitor", priceMatchCompetitor);
            	YFCPriceMatch.setAttribute("EnterpriseCode", entrpriseCode);
            	YFCPriceMatch.setAttribute("Currency", currency);
            	YFCPriceMatch.setAttribute("UnitOfMeasure", sUOM);
            	YFCPriceMatch.setDateAttribute("ExpirationDate", dCurrentDate);
            	YFCPriceMatch.setAttribute("ExpirationDateQryType", "GE");
            	YFCPriceMatch.setAttribute("MinimumQuantity", priceMatchMinQuantity);
            	YFCPriceMatch.setAttribute("MinimumQuantityQryType", "LE");
            	
            	YFS_Price_MatchDBHome pricematchDbHome = YFS_Price_MatchDBHome.getInstance();
            	PLTQueryBuilder builder = new PLTQueryBuilder();
            	builder.appendQueryBuilder(pricematchDbHome.getWhereClausePS(
            			YFCPriceMatch));
            	
            	// Fetch the price match results ordered by new unit price
            	
            	String sOrderBy = "ORDER BY NEW_UNIT_PRICE";
            	
            	// Rows arrive in ascending NEW_UNIT_PRICE order, and the loop below examines them
            	// in that order, so the cheapest qualifying record is tried first.
            	List priceMatchlist = new ArrayList();
            	YFS_Price_MatchDBHome.getInstance().listWithWhere(ctx,
            			builder, sOrderBy, priceMatchlist, 500);
            	
            	int size = priceMatchlist.size();

                // Any record at all means the line gets ALLOWED or POSSIBLE results; only an empty
                // list leads to the MANUAL branch.
                if (size > 0) {

                    Iterator listiterator = priceMatchlist.iterator();

                    // isFirstPriceMatch records whether a PriceMatchResult has been put on this
                    // output line yet; absoluteMatchFound stops the scan, so records after the
                    // first absolute match are never reported.
                    boolean isFirstPriceMatch = true;
                    boolean absoluteMatchFound = false;

                    while (listiterator.hasNext() && !absoluteMatchFound) {

                        YFS_Price_Match oPriceMatch = (YFS_Price_Match) listiterator.next();

                        // The requested price includes shipping: price 95 plus shipping 5 gives
                        // 100, which qualifies against a competitor unit price of 100 but not
                        // 100.01.
                        double requestedNewUnitPrice = priceMatchprice + priceMatchShippingCharge;

                        String DBRegionState = oPriceMatch.getRegion_State();
                        String DBRegionCity = oPriceMatch.getRegion_City();
                        double newUnitPrice = oPriceMatch.getCompetitor_Unit_Price();

                        boolean bAbsoluteMatch = false;

                        // A record with both state and city set qualifies only if both equal the
                        // request's region values exactly and the price condition holds; a region
                        // or price mismatch makes it only a possible match.
                        if (YFCCommon.isVoid(DBRegionState) || YFCCommon.isVoid(DBRegionCity)) {
                            // Region info unspecified; hence qualified to be an
                            // absolute match
                            if (requestedNewUnitPrice >= newUnitPrice) {
                                // * Input price +Shipping is greater than or
                                // equal to this price
                                bAbsoluteMatch = true;
                            }
                        }

                        else if (YFCCommon.equals(DBRegionState, regionState) && YFCCommon.equals(DBRegionCity, regionCity) && requestedNewUnitPrice >= newUnitPrice) {
                            bAbsoluteMatch = true;
                        }

                        // The first absolute match is imported as a full ALLOWED result and ends
                        // the scan for this line.
                        if (bAbsoluteMatch) {
                            YFCElement absolutePriceMatch = createPriceMatchResultElement("absolute", oPriceMatch, isFirstPriceMatch);
                            outdocOrderLine.importNode(absolutePriceMatch);
                            absoluteMatchFound = true;
                            isFirstPriceMatch = false;
                        } else {

                            // The first non-absolute record yields a complete POSSIBLE
                            // PriceMatchResult, while later ones yield only a PossibleMatch
                            // element; e.g. two possible records give one result holding two
                            // PossibleMatch children.
                            YFCElement possibleoPriceMatch = createPriceMatchResultElement("possible", oPriceMatch, isFirstPriceMatch);
                            if (isFirstPriceMatch) {
                                outdocOrderLine.importNode(possibleoPriceMatch);
                                isFirstPriceMatch = false;
                            } else {
                                // Relies on the first possible match having already created
                                // PriceMatchResult with its PossibleMatches child on this output
                                // line.
                                outdocOrderLine.getChildElement("PriceMatchResult").getChildElement("PossibleMatches").importNode(possibleoPriceMatch);

                            }
                        }
                    } // end of while loop
                }

                else {
                    // No price matches exist in database
                    // Manual Price Compare
                    
                	YFCElement priceMatchResult = outdocOrderLine.createChild("PriceMatchResult");
                    // With no stored records the line is marked MANUAL, so every requested line
                    // ends up with a PriceMatchResult.
                    priceMatchResult.setAttribute("PriceMatchStatus", "MANUAL");
                    priceMatchResult.setAttribute("PriceMatchStatusMessage", "Manual Match Found");
                    

                }
            

		} // end of for (Iterator orderIterator = orderlinesElement.getChildren();orderIterator.hasNext();)

        // Looked up with the enterprise code and document type from the request, which can be
        // empty when the order was identified by OrderHeaderKey alone.
        YFCDocument ueTemplate = YCDFoundationBridge.getInstance().getUETemplate(ctx, "ycd.ue.checkOrderPriceMatch.class", sEnterpriseCode, sDocumentType);
        
        YCDCheckOrderPriceMatchUE ue = (YCDCheckOrderPriceMatchUE) bridge.getUserExit((YFSContext) env, "ycd.ue.checkOrderPriceMatch.class", sEnterpriseCode, sDocumentType);
        // Without a configured exit, the document built above is returned unchanged.
        if (!YFCObject.isNull(ue)) {

            try {
                cat.beginTimer("checkOrderPriceMatchUE");
                
            	YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
            	// The exit must be a YCPUEDefaultImpl for this cast to succeed; its default error
            	// code is set before it is invoked.
            	proxy.setDefaultErrorCode("YCD00033");
            	
            	
            	// The exit receives the order rendered from its own template, carrying only the
            	// requested lines together with their results.
            	YFCDocument ueInput = createUEInputXML(ctx, oOrderHeader, ueTemplate.getDocumentElement(), outdoc);
            	
            	// Whatever the exit returns fully replaces the computed output, so the exit has
            	// the final say on every line's result.
            	outdoc = YFCDocument.getDocumentFor(ue.checkOrderPriceMatch(ctx, ueInput.getDocument()));
            } catch (YFSUserExitException e) {
            	cat.error("YFSUserExitException caught in checkOrderPriceMatch API, throwing YFCException to stop any transactions",e);
                // The exit failure is rethrown as a YFCException, and the finally block stops the
                // timer on both paths.
                throw (new YFCException(e));
            }

            finally {
            	cat.endTimer("checkOrderPriceMatchUE");
            }
        }
        
        return outdoc;

    } // end of public YFCDocument checkOrderPriceMatch(YFSEnvironment env, YFCDocument inXML)
    
    /**
     * Renders the header with the user-exit template, then copies each API output line's request
     * values and PriceMatchResult onto the rendered line with the same OrderLineKey. Rendered
     * lines that matched no API line are removed. The match is a nested scan, so its cost grows
     * with the product of the two line counts.
     */
    private YFCDocument createUEInputXML(YFSContext ctx, YFS_Order_Header oOrderHeader, YFCElement template,  
    		YFCDocument outdocapi){
    	
    	YFCDocument outputDoc = YFCDocument.createDocument();
        
        YFCElement outElem = oOrderHeader.getXML(outputDoc, template);
        outputDoc.appendChild(outElem);

    	YFCElement apiOrderelement = outdocapi.getDocumentElement();
    	YFCElement apiOrderLines = apiOrderelement.getChildElement("OrderLines");
		Iterator apiOrderLineIterator =  apiOrderLines.getChildren();
		
		YFCElement Orderelement = outputDoc.getDocumentElement();
    	YFCElement OrderLines = Orderelement.getChildElement("OrderLines");
		Iterator OrderLineIterator =  OrderLines.getChildren();
		List matchedOrderLines = new ArrayList();
    	
		while(apiOrderLineIterator.hasNext()){
			YFCElement apiOrderLine = (YFCElement)apiOrderLineIterator.next();
			// A fresh iterator is needed for every API line because the previous one is exhausted
			// after a full pass.
			OrderLineIterator = OrderLines.getChildren();
			while(OrderLineIterator.hasNext()){
				YFCElement orderLine = (YFCElement)OrderLineIterator.next();
				if(YFCCommon.equals(orderLine.getAttribute("OrderLineKey"), apiOrderLine
						.getAttribute("OrderLineKey"))){
					orderLine.setAttribute("PriceMatchCompetitor",apiOrderLine
    						.getAttribute("PriceMatchCompetitor"));
    				orderLine.setAttribute("PriceMatchPrice",apiOrderLine
    						.getAttribute("PriceMatchPrice"));
    				orderLine.setAttribute("PriceMatchMinQuantity",apiOrderLine
    						.getAttribute("PriceMatchMinQuantity"));
    				orderLine.setAttribute("PriceMatchShippingCharge",apiOrderLine
    						.getAttribute("PriceMatchShippingCharge"));
    				orderLine.setAttribute("RegionCity",apiOrderLine
    						.getAttribute("RegionCity"));
    				orderLine.setAttribute("RegionState",apiOrderLine
    						.getAttribute("RegionState"));
    				orderLine.setAttribute("EnterpriseCode",apiOrderLine
    						.getAttribute("EnterpriseCode"));
    				
    				// Every API output line has a PriceMatchResult, because the main loop adds one
    				// on both the record and the no-record paths.
    				YFCElement PriceMatchResult = apiOrderLine.getChildElement("PriceMatchResult");
    				orderLine.importNode(PriceMatchResult);
    				matchedOrderLines.add(orderLine);
				}
			}
		}
		
		// Children are copied into a separate list first so that removing lines from OrderLines
		// does not disturb the iteration over them.
		List orderLineList = new ArrayList();
		for (Iterator it = OrderLines.getChildren(); it.hasNext();) {
			orderLineList.add(it.next());
		}
		for (Iterator it = orderLineList.iterator(); it.hasNext();) {
			YFCElement orderLine = (YFCElement) it.next();
			// Lines of the order that were not in the request are dropped, so the exit sees
			// exactly the requested lines.
			if (!matchedOrderLines.contains(orderLine)) {
				OrderLines.removeChild(orderLine);
			}
		}
    	
    	return outputDoc;
    }
    
	/**
	 * Builds the result in a scratch document, and getChildElement with true creates the missing
	 * children on the fresh element. An absolute match always returns the full ALLOWED element
	 * with an AbsoluteMatch child. A possible match returns the full POSSIBLE element only when it
	 * is the first, and otherwise only its PossibleMatch node, which the caller appends to the
	 * existing PossibleMatches.
	 */
	private YFCElement createPriceMatchResultElement(String priceMatchType, YFS_Price_Match oPriceMatch, boolean isFirstPriceMatch) {
		
		YFCDocument temp = YFCDocument.createDocument();
	    YFCElement priceMatchResult = temp.createElement("PriceMatchResult");
	        
	    YFCElement possibleMatch = null;
	    YFCElement absoluteMatch = null;
	        
		
		if (YFCCommon.equalsIgnoreCase("absolute",priceMatchType)) {
			

	            priceMatchResult.setAttribute("PriceMatchStatus", "ALLOWED");
	            

	            absoluteMatch = priceMatchResult.getChildElement("AbsoluteMatch", true);
	            setMatchAttributes(oPriceMatch, absoluteMatch);
	            
	            return priceMatchResult;
	     }
	        else if(YFCCommon.equalsIgnoreCase("possible",priceMatchType)) {
	        	
	        	priceMatchResult.setAttribute("PriceMatchStatus", "POSSIBLE");
	        	priceMatchResult.setAttribute("PriceMatchStatusMessage", "Possible Match Found");
	        	possibleMatch = priceMatchResult.getChildElement("PossibleMatches", true).getChildElement("PossibleMatch", true);
	        	setMatchAttributes(oPriceMatch, possibleMatch);
	            
	        }
	        else {
	        	priceMatchResult.setAttribute("PriceMatchStatus", "MANUAL");
                priceMatchResult.setAttribute("PriceMatchStatusMessage", "Absolute Match Found");
              
	        }

	        // the first match carries the whole result element; later ones only the match itself
	        if (isFirstPriceMatch)
	            return priceMatchResult;
	        else
	            return possibleMatch;
	        
	     
	        
   }

	/**
	 * Method to set the values of price match information
	 */
	private void setMatchAttributes(YFS_Price_Match oPriceMatch, YFCElement elementTobeSet){
		
		// All values come straight from the database record, so a match reports the record's own
		// region, which is empty for records that apply to any region.
		elementTobeSet.setAttribute("MinimumQuantity", oPriceMatch.getMinimum_Quantity());
	    elementTobeSet.setAttribute("ExpirationDate", oPriceMatch.getExpiration_Date());
	    elementTobeSet.setAttribute("RegionCity", oPriceMatch.getRegion_City());
	    elementTobeSet.setAttribute("RegionState", oPriceMatch.getRegion_State());
	    elementTobeSet.setAttribute("RegionState", oPriceMatch.getRegion_State());

	}
	/**
	 * Method to create the output document from the API template
	 */
	private YFCDocument createOutputDocument(YFSContext ctx, YFCDocument inXML, 
			YFS_Order_Header oOrderHeader, YFCElement tempElem){
		
		// The header is rendered from the template without its OrderLines, then one line per input
		// line is appended in input order; checkOrderPriceMatch depends on that order to pair
		// lines.
		YFCDocument outdoc = YFCDocument.createDocument();
		YFCElement inputOrderElement = inXML.getDocumentElement();
		// Order lines are built separately from the order line template
		YFCElement tempOrderLines = tempElem.getChildElement("OrderLines");
		tempElem.removeChild(tempOrderLines);
		
		// Rendered with the trimmed template; the requested lines are added below under a newly
		// created OrderLines child.
		YFCElement outputElement = oOrderHeader.getXML(outdoc, tempElem);
        outdoc.appendChild(outputElement);

		// The line template is read from the detached subtree, which remains usable after its
		// removal from tempElem.
		YFCElement tempOrderLine = tempOrderLines.getChildElement("OrderLine");
		
		YFCElement inputOrderLinesElement = inputOrderElement.getChildElement("OrderLines");
		YFCElement outputOrderLines = outputElement.createChild("OrderLines");
		
        for (Iterator inputOrderLinesIterator = inputOrderLinesElement.getChildren(); inputOrderLinesIterator.hasNext();) {
            YFCElement inputOrderLineElement = (YFCElement) inputOrderLinesIterator.next();
            String sOrderLineKey = inputOrderLineElement.getAttribute("OrderLineKey");
            YFS_Order_Line oOrderLine = oOrderHeader.getOrderLine(ctx, sOrderLineKey, 0, 0);

            if (oOrderLine == null) {
                YFCException e = new YFCException("YCD00004");
                e.setAttribute("OrderLineKey", sOrderLineKey);
                throw e;
            }

            // Each line is rendered from the stored order line and then overlaid with the
            // request's price-match values; ItemID comes from the stored line, and optional values
            // such as shipping charge or region may be empty.
            YFCElement outputOrderLine = oOrderLine.getXML(outdoc, tempOrderLine);

            // adding all the required attributes of Price match from
            // corresponding order line elements
            outputOrderLine.setAttribute("PriceMatchCompetitor", inputOrderLineElement.getAttribute("PriceMatchCompetitor"));
            outputOrderLine.setAttribute("PriceMatchPrice", inputOrderLineElement.getAttribute("PriceMatchPrice"));
            outputOrderLine.setAttribute("PriceMatchCurrency", inputOrderLineElement.getAttribute("PriceMatchCurrency"));
            outputOrderLine.setAttribute("PriceMatchMinQuantity", inputOrderLineElement.getAttribute("PriceMatchMinQuantity"));
            outputOrderLine.setAttribute("RegionCity", inputOrderLineElement.getAttribute("RegionCity"));
            outputOrderLine.setAttribute("RegionState", inputOrderLineElement.getAttribute("RegionState"));
            outputOrderLine.setAttribute("ItemID", oOrderLine.getItem_Id());
            outputOrderLine.setAttribute("PriceMatchShippingCharge", inputOrderLineElement.getAttribute("PriceMatchShippingCharge"));
            outputOrderLines.appendChild(outputOrderLine);

		}
		
		return outdoc;
	}
	

}
