/*
 * Recomputes the YCD_FTC_FIRST_PROMISE_DATE order date for each line of a stored order and applies
 * the changes through changeOrder. setDatesOnOrder validates the root, loads the output template,
 * copies the header identifiers into a new Order document and finds the order. computeDates then
 * decides for each line whether a date entry is needed, and setDates adds that entry under the
 * shared OrderLines element. The target date is the line's requested ship date, or its earliest
 * ship date when that is void, cut down to its date part.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Date;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.List;

import org.w3c.dom.Document;

/**
 * Sets the 1st Promise Date on the Order Lines from the requested ship date
 * (or the earliest ship date when none is requested) and applies it through
 * the changeOrder API.
 */
public class YCDSetFtcDatesOnOrder {
	/**
	 * Logger used only for the debug messages written during validation.
	 */
	private static YFCLogCategory cat = YFCLogCategory
	.instance(YCDSetFtcDatesOnOrder.class);
	
	/**
	 * Builds a changeOrder input with the 1st Promise Dates of the order's
	 * lines and calls changeOrder.
	 */
	public YFCDocument setDatesOnOrder(YFSEnvironment inEnv, YFCDocument inputDoc) {
		validateInput(inputDoc);
		Document doc=null;		
	    
		YFSContext ctx = (YFSContext) inEnv;
		//Get the output template for changeOrder.
		doc = getTemplate("setFtcDatesOnOrder", ctx);
		// No template document is passed to changeOrder when getTemplate returns null.
		YFCDocument templateDoc = doc != null ? YFCDocument
				.getDocumentFor(doc) : null;		
		
		// Copying required information from the Input XML.
	    YFCElement inElem = inputDoc.getDocumentElement();
	    YFCDocument orderDoc = YFCDocument.createDocument("Order");
	    YFCElement orderElem = orderDoc.getDocumentElement();
	    YFCElement orderLines = orderElem.createChild("OrderLines");
	    
	    String orderHeaderKey = inElem.getAttribute("OrderHeaderKey");
	    String orderNo = inElem.getAttribute("OrderNo");
	    String enterpriseCode = inElem.getAttribute("EnterpriseCode");
	    if (!YFCCommon.isVoid(orderHeaderKey)) {
			orderElem.setAttribute("OrderHeaderKey",
					orderHeaderKey);
		}
	    if (!YFCCommon.isVoid(orderNo)) {
			orderElem.setAttribute("OrderNo",
					orderNo);
		}
	    if (!YFCCommon.isVoid(enterpriseCode)) {
			orderElem.setAttribute("EnterpriseCode",
					enterpriseCode);
		}
	   
	    //find order with above information from DB
	    YFS_Order_Header oHeader = YCDFoundationBridge.findOrder(ctx, inElem);
	    // If no order is found, changeOrder still runs with only the copied identifiers and an
	    // empty OrderLines.
	    if (!YFCCommon.isVoid(oHeader)) {
	        List orderLineList = oHeader.getOrderLineList();

	        // Validate order
	        if (!YFCCommon.isVoid(oHeader)) {
	        	int listSize = orderLineList.size();	        	
	        	for(int counter=0; counter < listSize; counter++) {
		            YFS_Order_Line oLine = (YFS_Order_Line) orderLineList.get(counter);
		            //compare 1st promise and requested ship date
		            computeDates(oLine, orderLines, oLine.getOrder_Line_Key());
		        }
	        }
	    }
	    // orderElem carries the OrderLines that computeDates filled; lines that need no change are
	    // absent from it.
	    return YCDFoundationBridge.getInstance().changeOrder(ctx, orderElem, templateDoc);
	}
	/**validate input
	 */
	private void validateInput(YFCDocument inputDoc) {

		YFCElement inXML = inputDoc.getDocumentElement();
		cat.debug("Validating Input XML");

		// A void root, or a root not named Order, raises YFS10363 before any lookup.
		if (YFCObject.isVoid(inXML)) {
			YFCException ex = new YFCException("YFS10363");
			ex
					.setAttribute("Detailed Description",
							"Input document is either null or void.");
			throw ex;
		}

		if (!YFCCommon.equals(inXML.getTagName(), "Order")) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node", "Order");
			throw ex;
		}

		if (!YFCCommon.equals(inXML.getTagName(), "Order")) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node", "Order");
			ex.setAttribute("Received", inXML.getNodeName());
			throw ex;
		}
		cat.debug("Validated Input XML");
	}
	protected Document getTemplate(String apiName, YFSContext ctx) {
		// A template already set on the context for this API is used when it is a DOM Document;
		// otherwise the template manager's template is used, with null for the last two arguments.
		Object oExistingApiTemplate = ctx.getApiTemplate(apiName);

		if (oExistingApiTemplate instanceof Document) {
			return (Document) oExistingApiTemplate;
		}

		return YCPTemplateManager.getInstance().getAPITemplate(ctx, apiName,
				null, null).getDocument();
	}
	/**
	 * Sets dates
	 */
	private void computeDates(YFS_Order_Line oLine,
			YFCElement orderLines, String orderLineKey) {
		// A line gets a date entry when it has order dates but none of type
		// YCD_FTC_FIRST_PROMISE_DATE, or when an existing one falls on a different day than the
		// target; a line whose order-date list is void gets none. Only the date parts are
		// compared, so the same day at a different time needs no change.
		boolean foundDate = false;
		String dateToCompare = "";
		String dateToCompareWithoutTs = "";
		String actualDateWithoutTs = "";
		YFCElement orderLine = YFCDocument.createDocument("OrderLine")
		.getDocumentElement();
		
		dateToCompare = oLine.getReq_Ship_Date().getString();
		if(YFCCommon.isVoid(dateToCompare)){
			dateToCompare = oLine.getEarliest_Ship_Date().getString();
		}
		dateToCompareWithoutTs = getDateWithoutTime(dateToCompare);
		//find date types for the line
		List olDates = oLine.getOrderDateList();
		if(!YFCCommon.isVoid(olDates)){
			int dateListSize = olDates.size();			
			for(int dateCounter=0; dateCounter<dateListSize; dateCounter++){
				YFS_Order_Date olDate = (YFS_Order_Date) olDates.get(dateCounter);
				String dateType = olDate.getDate_Type_Id();
				if(YFCCommon.equals(dateType,"YCD_FTC_FIRST_PROMISE_DATE")){
					foundDate = true;
					// Each matching entry that has a different day calls setDates again on the
					// same orderLine element, which adds another OrderDates child to it.
					String actualDate = olDate.getActual_Date().getString();
					actualDateWithoutTs = getDateWithoutTime(actualDate);
					if(!YFCCommon.equals(actualDateWithoutTs,dateToCompareWithoutTs)){
						setDates(orderLines, orderLineKey, dateToCompareWithoutTs, orderLine);
					}
				} 				
			}
			if(!foundDate){
				setDates(orderLines, orderLineKey,dateToCompareWithoutTs, orderLine);			
			}
		}
	}
	/**
	 * set 1st promise date and order line key
	 */
	private void setDates(YFCElement orderLines, String orderLineKey,String dateToCompareWithoutTs,
			YFCElement orderLine) {
		// Fills in the line element built by computeDates and passes it to orderLines through
		// importNode.
		orderLine.setAttribute("OrderLineKey", orderLineKey);
		YFCElement orderDates = orderLine.createChild("OrderDates");
		YFCElement orderDate = orderDates.createChild("OrderDate");
		orderDate.setAttribute("ActualDate", dateToCompareWithoutTs);
		orderDate.setAttribute("DateTypeId", "YCD_FTC_FIRST_PROMISE_DATE");
		orderLines.importNode(orderLine);
	}
	/**
	 * Returns the date part of a date-time string, i.e. the text before the first "T".
	 */
	private String getDateWithoutTime(String datestr){
		// Keeps the text before the first T; a string with no T comes back unchanged.
		String[] strs = datestr.split("T");
		return strs[0];
	}
}
