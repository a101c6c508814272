/*
 * Decides for each line of an order whether a competitor price qualifies for a price match, and
 * returns the result in an Order document shaped by an API template. checkNoHasslePriceMatch
 * checks the input and loads the order header. It reads three numeric system rules for the order's
 * enterprise and document type, then marks each input line Y or N in a map keyed by OrderLineKey,
 * PrimeLineNo and SubLineNo. createOutputXML turns that map into the output document. When a user
 * exit is configured, createUEInputXML merges that output with the input line values into the
 * exit's input, and the exit's returned document replaces the output.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDCheckNoHasslePriceMatchUE;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.omg.CORBA.StringHolder;

public class YCDCheckNoHasslePriceMatch {
	
	/**
	 * Shared logger for all instances; it is used for verbose parameter logging, the user-exit
	 * timer and error logging.
	 */
	private static YFCLogCategory cat =	YFCLogCategory.instance(YCDCheckNoHasslePriceMatch.class.getName());
	/**
	 * Holds DocumentType and EnterpriseCode, which are wrapped into the YFCDataBuf that scopes
	 * every system-rule lookup.
	 */
	private HashMap bufParams = new HashMap();
	
	/**
	 * Every validation failure throws a YFCException with code YCD00010 for missing data or
	 * YCD00004 for wrong or missing entities; no partial result is ever returned.
	 */
	public YFCDocument checkNoHasslePriceMatch(YFSEnvironment env, YFCDocument inXML){
		// The root element must be named Order; otherwise the error carries both the expected and
		// the received root names.
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "Order")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API","checkNoHasslePriceMatch");
			e.setAttribute("Expected", "Order");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;		
		}
		// The bridge supplies the header and line lookups, system rules, templates and the user
		// exit used below.
		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
		YFSContext ctx = (YFSContext) env;
		if(YFCLogManager.verboseEnabled) {	
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" +inXML.getString()); //	Log entry and parameters
		} //	if
		
		YFCElement inRoot =  inXML.getDocumentElement();
		
		String sOrderHeaderKey = inRoot.getAttribute("OrderHeaderKey");
		String sOrderNo = inRoot.getAttribute("OrderNo");
		String sEnterpriseCode = inRoot.getAttribute("EnterpriseCode");
		String sDocumentType = inRoot.getAttribute("DocumentType");
	 	// Check that the Order has either OrderHeaderKey or OrderNo, DocumentType and EnterpriseCode
		if (YFCCommon.isVoid(sOrderHeaderKey) && (YFCCommon.isVoid(sOrderNo) || YFCCommon.isVoid(sDocumentType) || YFCCommon.isVoid(sEnterpriseCode))) {
			YFCException e = new YFCException("YCD00010");
			e.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			e.setAttribute("OrderNo", sOrderNo);
			e.setAttribute("DocumentType", sDocumentType);
			e.setAttribute("EnterpriseCode", sEnterpriseCode);
			throw e;		
		}
	
		//Retrieve Order header for the input document
		YFS_Order_Header oOrderHeader = bridge.getOrderHeader(ctx, inRoot, null);
		
		//Throw an exception if order is not found
		if(oOrderHeader == null) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			e.setAttribute("OrderNo", sOrderNo);
			e.setAttribute("DocumentType", sDocumentType);
			e.setAttribute("EnterpriseCode", sEnterpriseCode);
			throw e;
		}
		
		//Get the System rules for price match.
		bufParams.put("DocumentType", sDocumentType);
		bufParams.put("EnterpriseCode", sEnterpriseCode);
		YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
		
		//Retrieve System Rule for Price difference allowed
		StringHolder rulePriceDifference = new StringHolder();
		bridge.getSystemRules((YFSContext)env, dataBuf, null, "YCD_PRICE_MATCH_PRICE_DIFFERENCE_LIMIT", rulePriceDifference);
		// The rule text is parsed with the Double constructor, so a rule value that is not numeric
		// throws NumberFormatException and stops the API.
		double dPriceDifferenceRule = new Double(rulePriceDifference.value);
		
		//Retrieve System Rule for price percentage difference allowed.
		StringHolder rulePricePercentDifference = new StringHolder();
		bridge.getSystemRules((YFSContext)env, dataBuf, null, "YCD_PRICE_MATCH_PRICE_PERCENTAGE_DIFFERENCE_LIMIT", rulePricePercentDifference);
		double dPricePercentDifferenceRule = new Double(rulePricePercentDifference.value);
		
		//Retrieve System Rule for max quantity allowed
		StringHolder ruleMaxQuantityAllowed = new StringHolder();
		bridge.getSystemRules((YFSContext)env, dataBuf, null, "YCD_PRICE_MATCH_ORDERQUANTITY_LIMIT", ruleMaxQuantityAllowed);
		double dMaxQuantityRule = new Double(ruleMaxQuantityAllowed.value);
		
		//Validate OrderLines and OrderLine Element
		YFCElement orderElement = inXML.getDocumentElement();
		// OrderLines must be present and hold at least one OrderLine before any line is evaluated.
		YFCElement orderlinesElement = orderElement.getChildElement("OrderLines");
		if( YFCCommon.isVoid(orderlinesElement)){
			YFCException e = new YFCException("YCD00010");
			e.setAttribute("OrderLines","");
			throw e;
		}		
		YFCElement orderLineElem = orderlinesElement.getChildElement("OrderLine");
		if(YFCCommon.isVoid(orderLineElem)){
			YFCException e = new YFCException("YCD00010");
			e.setAttribute("OrderLine","");
			throw e;
		}
		// Iterates every child of OrderLines, so the lines are evaluated and keyed in document
		// order.
		Iterator orderIterator = orderlinesElement.getChildren();
		//Store the order check result in order line keys to determine if it passed or failed
		Map oHassleCheckResult = new HashMap();
		while(orderIterator.hasNext()){
			YFCElement orderLine = (YFCElement) orderIterator.next();
			//Check that the OrderLine has at least one of OrderLineKey, PrimeLineNo and SubLineNo
			if(!orderLine.hasAttribute("OrderLineKey") && !orderLine.hasAttribute("PrimeLineNo") && !orderLine.hasAttribute("SubLineNo")){
				YFCException e = new YFCException("YCD00010");
				e.setAttribute("OrderLineKey", orderLine.getAttribute("OrderLineKey"));
				e.setAttribute("PrimeLineNo", orderLine.getAttribute("PrimeLineNo"));
				e.setAttribute("SubLineNo", orderLine.getAttribute("SubLineNo"));
				throw e;		
			}
			String sOrderLineKey = orderLine.getAttribute("OrderLineKey");
			long lPrimeLine = orderLine.getLongAttribute("PrimeLineNo");
			long lSubLine = orderLine.getLongAttribute("SubLineNo");
			//Retrieve the order line from the database to validate that it exists
			YFS_Order_Line oOrderLine = oOrderHeader.getOrderLine(ctx, sOrderLineKey, lPrimeLine, lSubLine);
			if(oOrderLine == null){
				YFCException e = new YFCException("YCD00004");
				e.setAttribute("OrderLineKey", orderLine.getAttribute("OrderLineKey"));
				e.setAttribute("PrimeLineNo", orderLine.getAttribute("PrimeLineNo"));
				e.setAttribute("SubLineNo", orderLine.getAttribute("SubLineNo"));
				throw e;
			}			
			
			double dCompetitorTotalPrice = orderLine.getDoubleAttribute("CompetitorTotalPrice");
			double dExistingTotalPrice = orderLine.getDoubleAttribute("ExistingTotalPrice");
			String sCompetitorTotalPrice = orderLine.getAttribute("CompetitorTotalPrice");
			String sExistingTotalPrice = orderLine.getAttribute("ExistingTotalPrice");
			String sminimumQuantity = orderLine.getAttribute("MinimumQuantity");
			
			// The string forms are checked because the numeric getters alone cannot tell an absent
			// attribute from a supplied value.
			if (YFCCommon.isVoid(sCompetitorTotalPrice)) {
                YFCException e = new YFCException("YCD00010");
                e.setAttribute("CompetitorTotalPrice",sCompetitorTotalPrice);
                throw e;
			}
			if (YFCCommon.isVoid(sExistingTotalPrice)) {
	            YFCException e = new YFCException("YCD00010");
	            e.setAttribute("ExistingTotalPrice",sExistingTotalPrice);
	            throw e;
			}
			if (YFCCommon.isVoid(sminimumQuantity)) {
	            YFCException e = new YFCException("YCD00010");
	            e.setAttribute("MinimumQuantity",sminimumQuantity);
	            throw e;
			}
			// Calculate the difference in price and percentage(based on existing total price)
			double dPriceDifference = dExistingTotalPrice - dCompetitorTotalPrice ;
			double dPriceDifferencePercentage = Math.abs(dPriceDifference * 100 / dExistingTotalPrice);
			//Minimum quantity is compared against the System Rule for max quantity
			double dminQuantity = orderLine.getDoubleAttribute("MinimumQuantity");
			
			// The line fails if any one limit is exceeded. Example: limits of 20, 15 and 5,
			// existing 100, competitor 90 and minimum quantity 2 give 10, 10% and 2, all within
			// limits, so the line gets Y; a competitor price of 80 gives 20%, so the line gets N.
			if(Math.abs(dPriceDifference) > dPriceDifferenceRule || dPriceDifferencePercentage > dPricePercentDifferenceRule || dminQuantity > dMaxQuantityRule){
				// The map key joins the three identifiers with "|"; createOutputXML rebuilds the
				// same key from the same input line to read the flag back.
				oHassleCheckResult.put(sOrderLineKey + "|" + lPrimeLine + "|" + lSubLine, new String("N"));
			} else {
				oHassleCheckResult.put(sOrderLineKey + "|" + lPrimeLine + "|" + lSubLine, new String("Y"));
			}
		}
		
		//Retrieve UE argument
		YFCDocument ueTemplate = bridge.getUETemplate(ctx, "ycd.ue.checkNoHasslePriceMatch.class", sEnterpriseCode, sDocumentType);
		
		// Get the no hassle price match UserExit
		YCDCheckNoHasslePriceMatchUE ue = (YCDCheckNoHasslePriceMatchUE)bridge.getUserExit((YFSContext)env, "ycd.ue.checkNoHasslePriceMatch.class", sEnterpriseCode, sDocumentType);
		
		//Retrieve output Template argument
		YFCDocument apiTemplate = bridge.getAPITemplate (ctx, "checkNoHasslePriceMatch", null, null);
		// Supplies the attribute shape of the output Order and, through its OrderLines/OrderLine
		// child, of each output line.
		YFCElement tempElem = apiTemplate.getDocumentElement();
		
		//Create the Output XML document
		YFCDocument outdoc = createOutputXML(ctx,inXML,oHassleCheckResult,sOrderHeaderKey,oOrderHeader,tempElem);
		
		// Without a configured user exit, the computed output is returned unchanged.
		if (!YFCObject.isNull(ue)) {
			try {	
				cat.beginTimer("checkNoHasslePriceMatchUE"); //	Start time	for specific user exit
				// The exit must extend YCPUEDefaultImpl so a default error code can be set on it;
				// any other implementation fails this cast with ClassCastException.
				YCPUEDefaultImpl proxy = (com.pelmevel.ycp.core.ue.YCPUEDefaultImpl)ue;
				proxy.setDefaultErrorCode("YCD00032");
	
				YFCDocument ueInput = createUEInputXML(ctx, oOrderHeader, ueTemplate.getDocumentElement(), outdoc, inXML);
				// The exit's returned document fully replaces the API output.
				outdoc = YFCDocument.getDocumentFor(ue.checkNoHasslePriceMatch(ctx, ueInput.getDocument()));
			} catch (YFSUserExitException e) {
				cat.error("YFSUserExitException caught in checkNoHasslePriceMatch API, throwing YFCException to stop any transactions ",e);
	
					// The user-exit failure is rethrown as YFCException so the caller's
					// transaction stops rather than continuing with a partial result.
					throw new YFCException(e, e.getMessage());
	
			} finally {
					// Runs on both success and failure, so every begun timer is closed.
					cat.endTimer("checkNoHasslePriceMatchUE"); // stop timer
			} //	try
		} //	if has ue
		
		return outdoc;
	}
	
	/**
	 * Builds the exit's input from the order header rendered through the exit's own template, then
	 * adds price-match values to each rendered line that also appears in the API output. It
	 * assumes the API output lines and the input lines are in the same order, which holds because
	 * createOutputXML emits one line per input line in sequence.
	 */
	private YFCDocument createUEInputXML(YFSContext ctx, YFS_Order_Header oOrderHeader, YFCElement template, YFCDocument outdocapi, YFCDocument inXML)
	{
		
		// The input iterator is walked in step with the API output lines below, so the nth input
		// line supplies values for the nth output line.
		YFCDocument outputDoc = YFCDocument.createDocument();
							
		YFCElement inDocRootElement = inXML.getDocumentElement();
		YFCElement inDocOrderLinesElement = inDocRootElement.getChildElement("OrderLines");
		Iterator inDocOrderLineIterator = inDocOrderLinesElement.getChildren();
		//Retrieve Order Header for UE
		YFCElement outElem = oOrderHeader.getXML(outputDoc, template);
		outputDoc.appendChild(outElem);
		
		// get the document returned by the api
		YFCElement apiOrderelement = outdocapi.getDocumentElement();
		YFCElement apiOrderLines = apiOrderelement.getChildElement("OrderLines");
		Iterator  apiOrderLineIterator = apiOrderLines.getChildren();
		// Output line keys are collected first so that rendered lines absent from the API output
		// can be recognised and removed.
		Set apiOrderLineKeys = new HashSet();
		Iterator apiKeyIterator = apiOrderLines.getChildren();
		while (apiKeyIterator.hasNext()) {
			apiOrderLineKeys.add(((YFCElement)apiKeyIterator.next()).getAttribute("OrderLineKey"));
		}

		//getting orderlevel data from the outputDoc
		YFCElement Orderelement = outputDoc.getDocumentElement();
		// Assumes the exit template renders an OrderLines element under the header; without one,
		// this lookup has nothing to iterate.
		YFCElement OrderLines = Orderelement.getChildElement("OrderLines");
		Iterator OrderLineIterator = OrderLines.getChildren();

		// check the template for the orderLine 
		YFCNodeList ndl = template.getElementsByTagName("OrderLine");
		YFCElement tempOrderLine = null;
		// Uses only the first OrderLine in the exit template to decide which extra attributes to
		// copy; with none, matching lines are left as rendered.
		if(ndl.getLength() > 0) 
		{
			tempOrderLine = (YFCElement)ndl.item(0);
		}
		
		// Stops at the shorter of the two line lists.
		while (apiOrderLineIterator.hasNext() && inDocOrderLineIterator.hasNext()) 
		{
			 YFCElement apiOrderLine    = (YFCElement)apiOrderLineIterator.next();
			 YFCElement inDocorderLine =(YFCElement)inDocOrderLineIterator.next();
			 
			 			 
			// Restarts the scan of rendered lines for each API line, so every rendered line is
			// compared against every API line's key.
			OrderLineIterator = OrderLines.getChildren();
			while (OrderLineIterator.hasNext())
			{
					 YFCElement orderLine = (YFCElement)OrderLineIterator.next();

					if(YFCCommon.equals(orderLine.getAttribute("OrderLineKey"),apiOrderLine.getAttribute("OrderLineKey")))
					{
						if(tempOrderLine != null) 
						{
							// Each attribute is copied only when the exit template asks for it.
							// MeetsNoHassleCriteria comes from the computed output and every other
							// value comes from the matching input line.
							if(tempOrderLine.hasAttribute("MeetsNoHassleCriteria")) {
							orderLine.setAttribute("MeetsNoHassleCriteria",apiOrderLine.getAttribute("MeetsNoHassleCriteria"));							
							}
							if(tempOrderLine.hasAttribute("CompetitorDiscounts")) {
							orderLine.setAttribute("CompetitorDiscounts",inDocorderLine.getAttribute("CompetitorDiscounts"));							
							}
							if(tempOrderLine.hasAttribute("CompetitorShippingcharges")) {
							orderLine.setAttribute("CompetitorShippingcharges",inDocorderLine.getAttribute("CompetitorShippingcharges"));							
							}
							if(tempOrderLine.hasAttribute("MinimumQuantity")) {
							orderLine.setAttribute("MinimumQuantity",inDocorderLine.getAttribute("MinimumQuantity"));							
							}
							if(tempOrderLine.hasAttribute("CompetitorTotalPrice")) {
							orderLine.setAttribute("CompetitorTotalPrice",inDocorderLine.getAttribute("CompetitorTotalPrice"));							
							}
							if(tempOrderLine.hasAttribute("CompetitorUnitPrice")) {
							orderLine.setAttribute("CompetitorUnitPrice",inDocorderLine.getAttribute("CompetitorUnitPrice"));							
							}
							if(tempOrderLine.hasAttribute("ExistingDiscount")) {
							orderLine.setAttribute("ExistingDiscount",inDocorderLine.getAttribute("ExistingDiscount"));							
							}				
							if(tempOrderLine.hasAttribute("ExistingShippingCharges")) {
							orderLine.setAttribute("ExistingShippingCharges",inDocorderLine.getAttribute("ExistingShippingCharges"));							
							}				
							if(tempOrderLine.hasAttribute("ExistingTotalPrice")) {
							orderLine.setAttribute("ExistingTotalPrice",inDocorderLine.getAttribute("ExistingTotalPrice"));							
							}				
							if(tempOrderLine.hasAttribute("ExistingUnitPrice")) {
							orderLine.setAttribute("ExistingUnitPrice",inDocorderLine.getAttribute("ExistingUnitPrice"));							
							}				
							if(tempOrderLine.hasAttribute("FinalPriceMatch")) {
							orderLine.setAttribute("FinalPriceMatch",inDocorderLine.getAttribute("FinalPriceMatch"));							
							}					
												 
						}
					}
					 // remove order lines that do not match any api order line
					else if (!apiOrderLineKeys.contains(orderLine.getAttribute("OrderLineKey")))
					{
						OrderLines.removeChild(orderLine);	
					}
			}			 
		}
									
		return outputDoc;			
	}

	/**
	 * Renders the header through the API template without its OrderLines section, then adds one
	 * line per input line, each rendered from the database through the template's OrderLine and
	 * stamped with its Y or N flag.
	 */
	private YFCDocument createOutputXML(YFSContext ctx,YFCDocument inXML, Map oHassleCheckResult,String sOrderHeaderKey, YFS_Order_Header oOrderHeader, YFCElement tempElem)
	{
		YFCDocument outdoc= YFCDocument.createDocument();
		//Generate the Output XML
		YFCElement inputOrderElement = inXML.getDocumentElement();
		//Create Order Element with only the attributes in the template
		YFCElement tempOrderLines = tempElem.getChildElement("OrderLines");
		// Detaching OrderLines keeps the header render from emitting the order's lines; the
		// detached element still supplies the per-line template below.
		tempElem.removeChild(tempOrderLines);
		YFCElement outputElement = oOrderHeader.getXML(outdoc, tempElem);
		outdoc.appendChild(outputElement);
		YFCElement tempOrderLine = tempOrderLines.getChildElement("OrderLine");
		
		//Retrieve order lines from input document
		YFCElement inputOrderLinesElement = inputOrderElement.getChildElement("OrderLines");		
		YFCElement outputOrderLines = outputElement.createChild("OrderLines");
		//Add the input order lines, as read from the database, into the output document
		Iterator inputOrderLinesIterator = inputOrderLinesElement.getChildren();
		while(inputOrderLinesIterator.hasNext()) {
			YFCElement inputOrderLineElement = (YFCElement)inputOrderLinesIterator.next();
			String sOrderLineKey = inputOrderLineElement.getAttribute("OrderLineKey");
			long lPrimeLine = inputOrderLineElement.getLongAttribute("PrimeLineNo");
			long lSubLine = inputOrderLineElement.getLongAttribute("SubLineNo");
			
			//Retrieve OrderLine from the DB
			YFS_Order_Line oOrderLine = oOrderHeader.getOrderLine(ctx, sOrderLineKey, lPrimeLine, lSubLine);
			//Add an order line in output document
			YFCElement outputOrderLine = oOrderLine.getXML(outdoc, tempOrderLine);
			// The flag is read with the same key built during evaluation, so every input line has
			// an entry; two input lines with the same identifiers share one entry, and the later
			// line's flag wins.
			outputOrderLine.setAttribute("MeetsNoHassleCriteria",oHassleCheckResult.get(sOrderLineKey + "|" + lPrimeLine + "|" + lSubLine).toString() );
			// append Order Line element 
			outputOrderLines.appendChild(outputOrderLine);			
		}
		return outdoc;
		
	}
}
