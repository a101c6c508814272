/*
 * Applies a competitor price match to one order line and, for a manual request, records the match
 * as well. applyPriceMatch checks that the root is PriceMatch and hands the document to callApis.
 * callApis reads the order and line keys, works out the price reduction, and reads a rule that
 * chooses between two paths: changing the line's unit price, or adding a line charge. Either path
 * goes through one changeOrder call that also carries the note from the request. The builder
 * methods create the input XML for getRuleDetails, getChargeNameList, changeOrder and
 * managePriceMatch, and the invoke wrappers turn platform exceptions into YFCException. The
 * bufParams map belongs to the instance, so calls on one object share it.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import org.omg.CORBA.StringHolder;

public class YCDApplyPriceMatch 
{
	//Logger
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDApplyPriceMatch.class.getName());
		
	//HashMap
	private HashMap bufParams = new HashMap();
	
  
  public YCDApplyPriceMatch()
  {
	  super();
  }

  /**
   * Expects a PriceMatch root with an Order child that holds the OrderLine to change, and returns
   * the same inXML object it received. Any exception from callApis propagates to the caller.
   */
  public YFCDocument applyPriceMatch(YFSEnvironment env, YFCDocument inXML)
  {
	
  
    // Any other root name is rejected with YCD00004 before logging or any API call. The received
    // name is put on the exception for the message.
    if(!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "PriceMatch"))
	{
		YFCException e = new YFCException("YCD00004");
		e.setAttribute("API", "applyPriceMatch");
		e.setAttribute("Expected", "Order");
		e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
	    throw e;
	}
    
  
	//Applies the Price Match on an Order Line

	if(YFCLogManager.verboseEnabled)
		cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());

	YFCElement inRoot = inXML.getDocumentElement();
	//manage price match is only done when the price match status is MANUAL
	
    String priceMatchStatus = inRoot.getAttribute("PriceMatchStatus");
    boolean isManual = false; 
    // The comparison ignores case, so manual or Manual also count. A missing status leaves
    // isManual false, and managePriceMatch is then skipped.
    if("MANUAL".equalsIgnoreCase(priceMatchStatus))
    	isManual = true;
    
    callApis(isManual, env, inXML);
    
	return inXML;
  }
  
	/**
	 * Reads values from the PriceMatch root and its Order and OrderLine children, computes the new
	 * unit price and the per-unit difference, then calls getRuleDetails and changeOrder. It also
	 * calls getChargeNameList on the charge path, and managePriceMatch when isManual is true. Each
	 * failing step throws, so later steps do not run.
	 */
	private void callApis(boolean isManual,YFSEnvironment env, YFCDocument inXML) 
	{
		//get the foundation bridge object into a local variable
		YCDFoundationBridge oFB1 = YCDFoundationBridge.getInstance();
		
		//do some setup work here to call the APIs
		YFCElement inRoot = inXML.getDocumentElement();
		
		// Only the first Order child and its first OrderLine are read, so one request changes one
		// line.
		YFCElement inRootOrderElement = inRoot.getChildElement("Order");
		  //get the Order Header Key, OrderNo,DocType, Enterprise Code from inXML
		String sOrderHeaderKey = inRootOrderElement.getAttribute("OrderHeaderKey");
		String sOrderNo = inRootOrderElement.getAttribute("OrderNo");
		String sEnterpriseCode = inRootOrderElement.getAttribute("EnterpriseCode");
		String sDocumentType = inRootOrderElement.getAttribute("DocumentType");
		String sCallingOrganizationCode = inRootOrderElement.getAttribute("CallingOrganizationCode");
		// This first rule read decides between the unit-price path and the charge-name path.
		String sRuleSetFieldName = "YCD_PRICE_MATCH_RECORDED_AS";
		YFCElement inRootOrderLineElement = inRootOrderElement.getChildElement("OrderLine");
		
		// The line must carry Notes with a Note child. That Note element is imported into
		// whichever changeOrder input is built, so the note is saved with the price change.
		YFCElement noteElement = inRootOrderLineElement.getChildElement("Notes").getChildElement("Note");
		String sorderLineKey = inRootOrderLineElement.getAttribute("OrderLineKey");
		String sUOM = inRootOrderLineElement.getAttribute("UnitOfMeasure");
		String snewUnitPrice = inRoot.getAttribute("NewUnitPrice");
		
		String operation=inRoot.getAttribute("Operation");
		String priceMatchCompetitor=inRoot.getAttribute("Competitor");
		String priceMatchPrice= inRoot.getAttribute("NewUnitPrice");
		String priceMatchMinQuantity = inRoot.getAttribute("MinimumQuantity");
		String priceMatchShippingCharge = inRoot.getAttribute("ShippingCharges");
		String sAllowedOnFutureOrders = inRoot.getAttribute("AllowedOnFutureOrders");
		String enterpriseCode=inRoot.getAttribute("EnterpriseCode");
		String regionCity=inRoot.getAttribute("RegionCity");
		String regionState=inRoot.getAttribute("RegionState");
		String itemID=inRoot.getAttribute("ItemID");
		String isRetailer = inRoot.getAttribute("IsRetailer");
		YFCDate priceMatchExpirationDate=inRoot.getDateAttribute("ExpirationDate");
		
		// When the match may not be reused on later orders, the input expiration date is replaced
		// with yesterday, taken from getNewDate(-1) on the current date. The match recorded by
		// managePriceMatch is therefore already expired.
		if("N".equalsIgnoreCase(sAllowedOnFutureOrders))
		{
		    YFCDate inputDate = new YFCDate();
		    inputDate = inputDate.getNewDate(-1);
		    priceMatchExpirationDate = inputDate;
		}
		
		String currency =inRoot.getAttribute("Currency");
		String overridden = inRoot.getAttribute("NoHassleOverridden");

		String sDifference =null;
		String snewUnitPriceForChangeOrder = null;
		
		// Only an IsRetailer of exactly N takes this branch. Y, an empty value or any other text
		// goes to the retailer branch.
		if(YFCCommon.equals(isRetailer, "N"))
		{
			bufParams.put("EnterpriseCode", sEnterpriseCode);
			YFCDataBuf dataBuf =new YFCDataBuf(bufParams);
			
			StringHolder rulePriceMatchPercentApplied = new StringHolder();
			
			// Reads the system rule that gives what percentage of the price gap is passed on,
			// scoped by the enterprise code in the data buffer. The value comes back in the
			// StringHolder.
			YCDFoundationBridge.getInstance().getSystemRules((YFSContext)env, dataBuf, null,"YCD_PRICE_MATCH_PERCENTAGE_APPLIED",rulePriceMatchPercentApplied);
			//Get the amount to be deducted as per percentage given in the Rule
			double irulePriceMatchPercentApplied = new Double(rulePriceMatchPercentApplied.value).doubleValue();		
			double dUnitPrice = new Double(inRootOrderLineElement.getAttribute("UnitPrice")).doubleValue();
			double dNewUnitPrice = new Double(snewUnitPrice).doubleValue();
			// Example: UnitPrice 50.00, NewUnitPrice 40.00 and a rule of 50 give (50 - 40) * 50 /
			// 100 = 5.0, which rounds to 5.0. sDifference becomes 5.0 and the new unit price
			// becomes 45.0.
			double dDifference = ( (dUnitPrice-dNewUnitPrice)*irulePriceMatchPercentApplied )/100;
			dDifference = YFCDoubleUtils.roundOff(dDifference, 2);
			sDifference= new Double(dDifference).toString();
			// The new price subtracts the rounded difference rather than the raw one, so the price
			// sent matches the two-decimal difference.
			snewUnitPriceForChangeOrder = new Double(new Double(inRootOrderLineElement.getAttribute("UnitPrice")).doubleValue()  - new Double(sDifference).doubleValue()).toString();
		}
		else
		{
			// A retailer takes the matched price as it stands, so the full gap between the line's
			// current price and the matched price is used as the charge per unit on the
			// charge-name path below. A line sent without UnitPrice needs no gap on the unit-price
			// path.
			if(!YFCCommon.isVoid(inRootOrderLineElement.getAttribute("UnitPrice")))
				sDifference = new Double(YFCDoubleUtils.roundOff(new Double(inRootOrderLineElement.getAttribute("UnitPrice")).doubleValue() - new Double(snewUnitPrice).doubleValue(), 2)).toString();
			// On the unit-price path, a retailer's line is set to the matched price itself.
			snewUnitPriceForChangeOrder=snewUnitPrice;
		}
		
		//validations - if orderheader key, orderno, document type and enterprise code are all void throw YCD00004 exception
		
		if(     
			    (    YFCCommon.isVoid(sOrderHeaderKey)    ) 
				&&  (   YFCCommon.isVoid(sOrderNo)    )
				&&  (    YFCCommon.isVoid(sDocumentType)   ) 
				&&  (   YFCCommon.isVoid(sEnterpriseCode)  ) 
		  )
		{
			// This check runs only after the price math. It fails only when all four identifiers
			// are empty; any one of them present lets the calls go ahead.
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			e.setAttribute("OrderNo", sOrderNo);
			e.setAttribute("DocumentType", sDocumentType);
			e.setAttribute("EnterpriseCode", sEnterpriseCode);
			throw e;
		}
		
		YFCDocument outdoc = null;
		YFCDocument outDocRules = null;
		//check if the PriceMatch feature is by Charge Category or By Unit Price
		
		  //getDocumentTypeRulesInputXML() to set up the input XML for OOTB getRuleDetails
		YFCDocument inputForRules = getDocumentTypeRulesInputXML(sRuleSetFieldName, sDocumentType, sEnterpriseCode);
		
		//call OOTB getRuleDetails
		try {
		    // Asks for YCD_PRICE_MATCH_RECORDED_AS scoped to this document type and enterprise.
		    // Catching and rethrowing YFCException leaves it unchanged.
		    outDocRules = getRuleDetails((YFSContext)env, inputForRules, null );
		}
		catch(YFCException e){
			throw e;
		}
		
		
		
		// Only a RuleSetValue of exactly 1 selects the unit-price path. Any other value, including
		// an empty one, goes to the charge-name path.
		String rulesValue =outDocRules.getDocumentElement().getAttribute("RuleSetValue");
		
		
		//if it is by Unit Price
		//changeOrder() to add the note and the new UnitPrice
		//also set the IsPriceMatched flag
		if(YFCCommon.equals(rulesValue,"1"))
		{
		    //getChangeOrderForPriceMatch() to set up the input XML for OOTB changeOrder() for updating the unit price
		    YFCDocument inputforChangeOrder = getChangeOrderForPriceMatch(sOrderHeaderKey,sorderLineKey, snewUnitPriceForChangeOrder, noteElement);
		    
		    //call changeOrder OOTB
		    try {
			// A single changeOrder call sets snewUnitPriceForChangeOrder as the locked line price,
			// flags the line as price matched and adds the note.
			outdoc = changeOrder((YFSContext)env, inputforChangeOrder, null );
		    }
		    catch(YFCException e){
				throw e;
			}
		   
		    
		}
		else
		{
		    // The second rule read returns the key of the charge name that the price-match charge
		    // uses.
		    sRuleSetFieldName = "YCD_PRICE_MATCH_CHARGE_NAME";
		    
		    inputForRules = getDocumentTypeRulesInputXML(sRuleSetFieldName, sDocumentType, sEnterpriseCode);
		    
		    //call OOTB getRuleDetails
		    try {
			outDocRules = getRuleDetails((YFSContext)env, inputForRules, null );
		    }
		    catch(YFCException e){
				throw e;
			}
		    
		    
		    String chargeNameKey=outDocRules.getDocumentElement().getAttribute("RuleSetValue");
		    
		    //get the Charge Category for PriceMatch
		    YFCDocument inputForChargeCategory=getInputXMLForChargeApi(sDocumentType,sEnterpriseCode,chargeNameKey);
		    YFCDocument outDocChargeCategory = null;
		    String chargeCategory=null;
		    String chargeName=null;
		    try
		    {
		    		// Any exception from this call, or from reading the first ChargeName child, is
		    		// replaced with YCD00011, and the original cause is not attached.
		    		outDocChargeCategory = getChargeNameList((YFSContext)env, inputForChargeCategory, null );
		    		chargeCategory = outDocChargeCategory.getDocumentElement().getChildElement("ChargeName").getAttribute("ChargeCategory");
		    		chargeName = outDocChargeCategory.getDocumentElement().getChildElement("ChargeName").getAttribute("ChargeName");
		    }
		    catch(Exception e)
		    {
		    	YFCException eChargeCategoryException = new YFCException("YCD00011");
		    	eChargeCategoryException.setAttribute("API", "applyPriceMatch");
			    throw eChargeCategoryException;
		    }
		    
		    
		    // Both the category and the name must be non-empty. A list that comes back without
		    // them also ends in YCD00011.
		    if(YFCCommon.isVoid(outDocChargeCategory) || YFCCommon.isVoid(chargeCategory) ||  YFCCommon.isVoid(chargeName) )
		    {
		    	YFCException eChargeCategoryException = new YFCException("YCD00011");
		    	eChargeCategoryException.setAttribute("API", "applyPriceMatch");
			    throw eChargeCategoryException;
		    }
		    
		    //getChangeOrderForPriceMatchChargeName() for setting the LineCharges
		    YFCDocument inputforChangeOrderCharge = getChangeOrderForPriceMatchChargeName(sOrderHeaderKey, sorderLineKey,chargeCategory,chargeName, sDifference, noteElement);
		    
		    
		    //call changeOrder OOTB
		    try {
			// Adds a LineCharge of sDifference per unit under the configured category and name.
			// The line's unit price is not sent on this path.
			outdoc = changeOrder((YFSContext)env, inputforChangeOrderCharge, null );
		    }
		    catch(YFCException e){
		    		throw e;
		    }
		    
		}
		// Runs only after changeOrder has already succeeded. A failure here is handled by the
		// managePriceMatch wrapper, which rolls back the context connection.
		if(isManual)
		{		
			//invoke the managePriceMatch API		
			YFCDocument inputForManagePriceMatch = managePriceMatch(operation,priceMatchCompetitor,priceMatchPrice, priceMatchMinQuantity, priceMatchShippingCharge, enterpriseCode, regionCity, regionState,itemID, priceMatchExpirationDate, currency, overridden,sUOM);
			try {
			    outdoc = managePriceMatch((YFSContext)env, inputForManagePriceMatch, null);
			}
			catch(YFCException e){
			    	throw e;
				}
          
		}
	}//end of callApis Method

	/**
	 * Renders the order header with tempElem into a new document, then adds an OrderLines element
	 * with one entry per input OrderLine. Each entry is loaded by key from oOrderHeader and gets
	 * price-match attributes copied from the input line. tempElem must contain OrderLines; that
	 * child is removed from it, so the caller's template changes. The method returns inXML.
	 */
	private YFCDocument createOutputDocument(YFSContext ctx,YFCDocument inXML,YFS_Order_Header oOrderHeader,YFCElement tempElem)
	{
		YFCDocument outdoc = YFCDocument.createDocument();
			
		YFCElement inputOrderElement = inXML.getDocumentElement();
		
		//get the OrderLines template element
		YFCElement tempOrderLines = tempElem.getChildElement("OrderLines");
		//then remove it
		tempElem.removeChild(tempOrderLines);
		
		//then call the order header object
		YFCElement outputElement = oOrderHeader.getXML(outdoc, tempElem);
		//append it to the document
		outdoc.appendChild(outputElement);
			
			
		//populate the orderlines	    
		YFCElement tempOrderLine = tempOrderLines.getChildElement("OrderLine");
		// The root of inXML is read here as the order itself, so its OrderLines child lists the
		// lines to render.
		YFCElement inputOrderLinesElement = inputOrderElement.getChildElement("OrderLines");
		YFCElement outputOrderLines = outputElement.createChild("OrderLines");
			  
		Iterator inputOrderLinesIterator = inputOrderLinesElement.getChildren();
		while (inputOrderLinesIterator.hasNext()) 
		{
		    YFCElement inputOrderLineElement = (YFCElement) inputOrderLinesIterator.next();
		    String sOrderLineKey = inputOrderLineElement.getAttribute("OrderLineKey");
			    
		    YFS_Order_Line oOrderLine = oOrderHeader.getOrderLine(ctx, sOrderLineKey,0L,0L);
		    YFCElement outputOrderLine = oOrderLine.getXML(outdoc, tempOrderLine);
		    outputOrderLine.setAttribute("PriceMatchCompetitor",inputOrderLineElement.getAttribute("PriceMatchCompetitor"));
		    outputOrderLine.setAttribute("PriceMatchPrice",inputOrderLineElement.getAttribute("PriceMatchPrice"));
		    outputOrderLine.setAttribute("PriceMatchCurrency",inputOrderLineElement.getAttribute("PriceMatchCurrency"));
		    outputOrderLine.setAttribute("PriceMatchMinQuantity",inputOrderLineElement.getAttribute("PriceMatchMinQuantity"));
		    outputOrderLine.setAttribute("RegionCity",inputOrderLineElement.getAttribute("RegionCity"));
		    outputOrderLine.setAttribute("RegionState",inputOrderLineElement.getAttribute("RegionState"));
		    // ItemID comes from the stored order line, unlike the other attributes, which are
		    // copied from the input line.
		    outputOrderLine.setAttribute("ItemID",oOrderLine.getItem_Id());
		    outputOrderLine.setAttribute("PriceMatchShippingCharge",inputOrderLineElement.getAttribute("PriceMatchShippingCharge"));
			   
		    //append to the XML
		    outputOrderLines.appendChild(outputOrderLine);
		} 
	return inXML;
	}
	
	  public YFCDocument changeOrder(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
	  {
	    // Invokes the standard changeOrder API through the client factory. A non-null template is
	    // set on the context first to shape the output. YFSException becomes a YFCException with
	    // the same error code, YFCException passes through, and anything else is wrapped.
	    try {
	      //this YFCObject check is done to avoid adding a blank template
	      if (!YFCObject.isNull(template))
	        ctx.setApiTemplate("changeOrder", template.getDocument());
	      YIFApi oApi = YIFClientFactory.getInstance().getApi();
	      return YFCDocument.getDocumentFor(oApi.invoke(ctx, "changeOrder", inDoc.getDocument()));
	    } catch (YFSException yfsEx) {
	      throw new YFCException(yfsEx, yfsEx.getErrorCode());
	    }
	    catch (YFCException yfcEx)
	    {
	      throw yfcEx;
	    }
	    catch (Exception ex)
	    {
	      throw new YFCException(ex);
	    }
	  }

	 //get the Rules
	  public YFCDocument getRuleDetails(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
	  {
	    // Follows the same wrapper pattern as changeOrder, for getRuleDetails. The response root
	    // carries the RuleSetValue that callApis reads.
	    try
	    {
	      if (!YFCObject.isNull(template))
	        ctx.setApiTemplate("getRuleDetails", template.getDocument());
	      YIFApi oApi = YIFClientFactory.getInstance().getApi();
	      return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getRuleDetails", inDoc.getDocument()));
	    }
	    catch (YFSException yfsEx)
	    {
	      throw new YFCException(yfsEx, yfsEx.getErrorCode());
	    }
	    catch (YFCException yfcEx)
	    {
	      throw yfcEx;
	    }
	    catch (Exception ex)
	    {
	      throw new YFCException(ex);
	    }
	  }
	  
	//Get the ChargeCategory List
	  public YFCDocument getChargeNameList(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
	  {
	    // Follows the same wrapper pattern, for getChargeNameList. callApis reads ChargeCategory
	    // and ChargeName from the first ChargeName child of the response.
	    try
	    {
	      if (!YFCObject.isNull(template))
	        ctx.setApiTemplate("getChargeNameList", template.getDocument());
	      YIFApi oApi = YIFClientFactory.getInstance().getApi();
	      return YFCDocument.getDocumentFor(oApi.invoke(ctx, "getChargeNameList", inDoc.getDocument()));
	    }
	    catch (YFSException yfsEx)
	    {
	      throw new YFCException(yfsEx, yfsEx.getErrorCode());
	    }
	    catch (YFCException yfcEx)
	    {
	      throw yfcEx;
	    }
	    catch (Exception ex)
	    {
	      throw new YFCException(ex);
	    }
	  }

	  //Manage the Price Match In YCD
	  public YFCDocument managePriceMatch(YFSContext ctx, YFCDocument inDoc, YFCDocument template)
	  {
	    try
	    {
	      if (!YFCObject.isNull(template))
	        ctx.setApiTemplate("managePriceMatch", template.getDocument());
	      // Runs YCDManagePriceMatch in process rather than through the API client. On any failure
	      // the context connection is rolled back before the exception is rethrown. A failed
	      // rollback is only logged, and the original exception is still thrown.
	      YCDManagePriceMatch manager=new YCDManagePriceMatch();
	      return manager.managePriceMatch(ctx, inDoc);
	    }
	    catch (YFCException yfcEx)
	    {
	    	try {
			ctx.getConnection().rollback();
		} catch (SQLException e) {
	    		cat.error("SQLException in the managePriceMatch execution", e);
		}
	      throw yfcEx;
	    }
	    catch (Exception ex)
	    {
	    	try {
			ctx.getConnection().rollback();
		} catch (SQLException e) {
	    		cat.error("SQLException in the managePriceMatch execution", e);
		}
	      throw new YFCException(ex);
	    }
	  }


	  //This method sets up the input XML for getRuleDetails()
	  public YFCDocument getDocumentTypeRulesInputXML(String sRuleSetFieldName, String sDocumentType, String sEnterpriseCode) 
	  {

	    // Builds the Rules input for getRuleDetails. The enterprise code is also sent as the
	    // calling organization.
	    YFCDocument returnDoc = 
	        YFCDocument.getDocumentFor("<Rules/>");

	    YFCElement e = returnDoc.getDocumentElement();

	    e.setAttribute("RuleSetFieldName", sRuleSetFieldName);
	    e.setAttribute("CallingOrganizationCode", sEnterpriseCode);
	    e.setAttribute("EnterpriseCode", sEnterpriseCode);
	    e.setAttribute("DocumentType", sDocumentType);
	    return returnDoc;
	  }

	  
	  /**
	   * Builds the getChargeNameList input. It filters by the charge name key taken from the
	   * second rule, within the same enterprise and document type.
	   */
	  public YFCDocument getInputXMLForChargeApi(String sDocumentType, String sEnterpriseCode, String sChargeNameKey) 
	  {

	    YFCDocument returnDoc = 
	        YFCDocument.getDocumentFor("<ChargeName/>");

	    YFCElement e = returnDoc.getDocumentElement();

	    e.setAttribute("CallingOrganizationCode", sEnterpriseCode);
	    e.setAttribute("EnterpriseCode", sEnterpriseCode);
	    e.setAttribute("DocumentType", sDocumentType);
	    e.setAttribute("ChargeNameKey",sChargeNameKey);
	    return returnDoc;
	  }

	  
	  /**
	   * Builds the PriceMatch input for YCDManagePriceMatch from the values callApis read.
	   * NewUnitPrice holds the competitor's price from the request, not the computed line price.
	   */
	  public YFCDocument managePriceMatch(String operation, String priceMatchCompetitor, String priceMatchPrice,String priceMatchMinQuantity,  String priceMatchShippingCharge, String enterpriseCode,String regionCity,String regionState,String itemID,YFCDate priceMatchExpirationDate,String currency,String overridden,String sUOM) 
	  {
		  YFCDocument returnDoc = YFCDocument.getDocumentFor("<PriceMatch/>");

		  YFCElement e = returnDoc.getDocumentElement();

		  e.setAttribute("Operation",operation);
		  e.setAttribute("Competitor", priceMatchCompetitor);
		  e.setAttribute("EnterpriseCode",  enterpriseCode);
		  e.setAttribute("NewUnitPrice",priceMatchPrice);
		  e.setAttribute("MinimumQuantity",priceMatchMinQuantity);
		  e.setAttribute("ShippingCharges",priceMatchShippingCharge);
		  e.setDateAttribute("ExpirationDate",priceMatchExpirationDate);
		  e.setAttribute("RegionCity",regionCity);
		  e.setAttribute("RegionState",regionState);
		  e.setAttribute("ItemID",itemID);
	      e.setAttribute("Currency",currency);
	      e.setAttribute("NoHassleOverridden",overridden);
	      e.setAttribute("UnitOfMeasure",sUOM);
	      
	      return returnDoc;
	  }

	  public YFCDocument getChangeOrderForPriceMatch(String orderHeaderKey, String orderLineKey, String newUnitPrice,YFCElement noteElement)
	  {

	    // Starts from the note-bearing Order document, so the price change and the note go in one
	    // changeOrder call.
	    YFCDocument changeOrderInputXML = getChangeOrderInputXMLForAddingPriceMatchNote( orderHeaderKey, orderLineKey, noteElement);

	    YFCElement e = changeOrderInputXML.getDocumentElement();

	    e.setAttribute("OrderHeaderKey", orderHeaderKey);

	    YFCElement orderLines = e.getChildElement("OrderLines");
	    YFCElement orderLine = orderLines.getChildElement("OrderLine");

	    orderLine.setAttribute("OrderLineKey", orderLineKey);
	    orderLine.setAttribute("IsPriceMatched", "Y");
	    // The order line already holds Notes from the base builder, so LinePriceInfo is added
	    // beside Notes in the same line.
	    YFCElement linePriceInfo = orderLine.createChild("LinePriceInfo");
	    linePriceInfo.setAttribute("UnitPrice", newUnitPrice);
	    linePriceInfo.setAttribute("IsPriceLocked", "Y");
	    

	    return e.getOwnerDocument();
	    
	  }

	  public YFCDocument getChangeOrderForPriceMatchChargeName(String orderHeaderKey,
			  String orderLineKey, String chargeCategory, String chargeName, String chargePerUnit, YFCElement noteElement)
	  {

	    // Uses the same base as getChangeOrderForPriceMatch, but the reduction goes in as a single
	    // LineCharge with chargePerUnit as the amount per unit, and no unit price is set.
	    YFCDocument changeOrderInputXML = getChangeOrderInputXMLForAddingPriceMatchNote(orderHeaderKey, orderLineKey,noteElement);

	    YFCElement e = changeOrderInputXML.getDocumentElement();

	    e.setAttribute("OrderHeaderKey", orderHeaderKey);

	    YFCElement orderLines = e.getChildElement("OrderLines");
	    YFCElement orderLine = orderLines.getChildElement("OrderLine");

	    orderLine.setAttribute("OrderLineKey", orderLineKey);
	    orderLine.setAttribute("IsPriceMatched", "Y");

	    YFCElement lineCharges = orderLine.createChild("LineCharges");
	    YFCElement lineCharge = lineCharges.createChild("LineCharge");

	    lineCharge.setAttribute("ChargeCategory", chargeCategory);
	    lineCharge.setAttribute("ChargeName", chargeName);
	    lineCharge.setAttribute("ChargePerUnit", chargePerUnit);

	    return changeOrderInputXML;
	  }

	  /**
	   * Builds the base Order document: one OrderLine under OrderLines, holding a Notes element.
	   * Both changeOrder builders extend this document.
	   */
	  public YFCDocument getChangeOrderInputXMLForAddingPriceMatchNote(String orderHeaderKey, String orderLineKey,YFCElement noteElement)
	  {

	    YFCDocument returnDoc = 
	        YFCDocument
	        .getDocumentFor("<Order/>");

	    YFCElement e = returnDoc.getDocumentElement();

	    e.setAttribute("OrderHeaderKey", orderHeaderKey);

	    YFCElement orderLinesElement = e.createChild("OrderLines");
	    YFCElement orderLineElement = orderLinesElement.createChild("OrderLine");
	    orderLineElement.setAttribute("OrderLineKey", orderLineKey);
	    YFCElement notesElement = orderLineElement.createChild("Notes");
	    // The note comes from the request document, so it is imported into returnDoc rather than
	    // appended directly.
	    notesElement.importNode(noteElement);

	    return returnDoc;
	  }
}
