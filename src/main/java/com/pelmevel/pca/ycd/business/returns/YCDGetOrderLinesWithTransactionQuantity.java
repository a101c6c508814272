package com.pelmevel.pca.ycd.business.returns;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

public class YCDGetOrderLinesWithTransactionQuantity {
	/**
	 * This field is set on every call from the input, so one instance keeps the locale of the
	 * latest request.
	 */
	private String displayLocalizedFieldInLocale = null;

public YCDGetOrderLinesWithTransactionQuantity()
{
}

/**
 * getOrderLinesWithTransactionQuantity
 * This method retrieves and returns the order line details for each quantity with a
 * specified status transaction and item group code.
 * 
 * <p><b>Input</p>
 * <pre>
 * &lt;Order 
 *		 ItemGroupCode=""
 *		 TransactionId=""
 * 		 EnterpriseCode=""
 * 		 OrderNo=""
 *		 OrderHeaderKey=""
 *       DocumentType="" 
 * 		 DisplayLocalizedFieldInLocale="" />
 * </pre>
 * </p>
 * 
 * <p><b>Output (Template Sample)</b>
 * <pre>
 * &lt;Order OrderHeaderKey=""
 * >
 *     &lt;OrderLines>
 *         &lt;OrderLine OrderLineKey="" ItemGroupCode="">
 *             &lt;OrderStatuses>
 *                 &lt;OrderStatus
 * 					   Status=""
 *					   StatusDate=""
 * 					   StatusQty=""
 *				  	   StatusQuantity=""
 *					   TotalQuantity=""
 *					   UOM=""
 *				  >
 *
 *              &lt;OrderStatusTranQuantity
 *					   NodeKey=""
 *					   ReceivingNode=""
 *					   ItemId=""
 *					   ItemDescription=""
 *					   TotalQuantity=""
 *					   TransactionId=""
 *   		  	   />
 *				 &lt;/OrderStatus>
 *
 *			 &lt;/OrderStatuses>
 *           &lt;/OrderLine>
 *      &lt;/OrderLines>
 * &lt;/Order>
 * </pre>
 * </p>
 * 
 * @param env Environment handle for API.
 * @param inXML Input document for API.
 * @return a Document containing the order line and status details of the order.
 * @throws RemoteException Exception that might occur.
 * @throws YFSException Exception that might occur.
 */
public YFCDocument getOrderLinesWithTransactionQuantity(YFSEnvironment env, YFCDocument inXML) throws YFSException,RemoteException
{
	
	// The input root must be Order. Any other root name is rejected, and the error reports both
	// the expected and the received names.
	if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "Order")) {
		YFCException e = new YFCException("YCD00004");
		e.setAttribute("API","getOrderLinesWithTransactionQuantity");
		e.setAttribute("Expected","Order");
		e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
		throw e;
	}
		
	YFSContext ctx = (YFSContext) env;
	YFCElement inRoot = inXML.getDocumentElement();
	
	// get the attributes
	String sOrderHeaderKey = inRoot.getAttribute("OrderHeaderKey");
	String sTransactionId = inRoot.getAttribute("TransactionId");
	String sItemGroupCode = inRoot.getAttribute("ItemGroupCode");	
	String sDocumentType = inRoot.getAttribute("DocumentType");
	String sEnterpriseCode = inRoot.getAttribute("EnterpriseCode");
	String sOrderNo = inRoot.getAttribute("OrderNo");
	displayLocalizedFieldInLocale = inRoot.getAttribute("DisplayLocalizedFieldInLocale");	

	// ItemGroupCode and TransactionId are required, as well as at least one order identifier
      if (!YFCCommon.isVoid(sItemGroupCode) && !YFCCommon.isVoid(sTransactionId)) {
            // Any one of OrderHeaderKey, EnterpriseCode, DocumentType or OrderNo is enough to pass
            // this check. The error is raised only when all four are void.
            if (YFCCommon.isVoid(sOrderHeaderKey) && YFCCommon.isVoid(sEnterpriseCode) && YFCCommon.isVoid(sDocumentType) && YFCCommon.isVoid(sOrderNo)) {
                  YFCException e = new YFCException("YCD00010");
                  e.setAttribute("OrderHeaderKey",sOrderHeaderKey);
                  e.setAttribute("EnterpriseCode", sEnterpriseCode);
                  e.setAttribute("DocumentType", sDocumentType);
                  e.setAttribute("OrderNo",sOrderNo);
                  throw e;
             }
		//STEP 1 : Retrieve Template for getOrderLinesWithTransactionQuantity. 
		YFCDocument apiTemplateGetOrderLineWithTransactionQuantity = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getOrderLinesWithTransactionQuantity", null, null);
		
		//STEP 2 : Create Input and Template for getOrderLineStatusList.
		YFCDocument orderLineStatusListTemplate = createTemplateForGetOrderLineStatusList(apiTemplateGetOrderLineWithTransactionQuantity.getDocumentElement());
		YFCDocument outDocgetOrderLineStatusList = null;
		// A null template means the caller's template has no OrderStatus element. In that case the
		// status call is skipped and processOrder adds no OrderStatuses to any line.
		if(!YFCCommon.isVoid(orderLineStatusListTemplate)){
			YFCDocument inDocOrderLineStatusList = YFCDocument.createDocument("OrderLineStatus");
			YFCElement inElem = inDocOrderLineStatusList.getDocumentElement();
			inElem.setAttribute("OrderHeaderKey",sOrderHeaderKey);
			inElem.setAttribute("TransactionId",sTransactionId);
			inElem.setAttribute("ItemGroupCode",sItemGroupCode);
			inElem.setAttribute("OrderNo",sOrderNo);
			inElem.setAttribute("EnterpriseCode",sEnterpriseCode);
			inElem.setAttribute("DocumentType",sDocumentType);
			//STEP 3: Call API getOrderLineStatusList.
			outDocgetOrderLineStatusList = YCDFoundationBridge.getInstance().getOrderLineStatusList(ctx,inDocOrderLineStatusList,orderLineStatusListTemplate);
		}
		//STEP 4: Create Input and Template for getCompleteOrderDetails.
		YFCDocument salesOrderDetailsTemplate = createTemplateForGetSalesOrderDetails(apiTemplateGetOrderLineWithTransactionQuantity.getDocumentElement());
		YFCDocument inDocSalesOrderDetails = YFCDocument.createDocument("Order");
		YFCElement inElem = inDocSalesOrderDetails.getDocumentElement();
		inElem.setAttribute("ItemGroupCode",sItemGroupCode);
		inElem.setAttribute("OrderHeaderKey",sOrderHeaderKey);
		inElem.setAttribute("OrderNo",sOrderNo);
		inElem.setAttribute("EnterpriseCode", sEnterpriseCode);
		inElem.setAttribute("DocumentType", sDocumentType);	
		// The locale is applied to the context as well as passed in the input. This lets
		// getCompleteOrderDetails localize fields with either mechanism.
		if(!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
			ctx.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
			inElem.setAttribute("DisplayLocalizedFieldInLocale", displayLocalizedFieldInLocale);
		}

		//STEP 5: Call API getCompleteOrderDetails.		
		YFCDocument outDocgetSalesOrderDetails = null;
		// The built template is set on the environment before the call, so getCompleteOrderDetails
		// returns only the requested shape plus the forced keys.
		env.setApiTemplate("getCompleteOrderDetails", salesOrderDetailsTemplate.getDocument());
		YCDGetCompleteOrderDetails orderDetails = new YCDGetCompleteOrderDetails();
		outDocgetSalesOrderDetails = orderDetails.getCompleteOrderDetails(env,inDocSalesOrderDetails);

		//STEP 6: Create output.
		YFCDocument returnDoc = processOrder(outDocgetSalesOrderDetails,outDocgetOrderLineStatusList,apiTemplateGetOrderLineWithTransactionQuantity,inRoot);
		Map orderAttributes = returnDoc.getDocumentElement().getAttributes();
		// If the output root has no attributes, copy those of the input
		if(orderAttributes.size() == 0){
			returnDoc.getDocumentElement().setAttributes(inRoot.getAttributes());
		}
		
		return returnDoc;

	}
	else
	{
		// ItemGroupCode or TransactionId is missing.
		YFCException e = new YFCException("YCD00010");
		// The same error code is used as for missing order identifiers. The attributes set on the
		// error tell which check failed.
		e.setAttribute("ItemGroupCode", sItemGroupCode);
		e.setAttribute("TransactionId", sTransactionId);
		throw e;
	}
}

/**
 * createTemplateForGetOrderLineStatusList
 * This Method creates a template to get the OrderLineStatus for the order lines of the order.
 * Returns null when the passed template contains no OrderStatus element.
 * 
 * <p><b>Input (Template Sample)</b>
 * <pre>
 * &lt;OrderLineStatus OrderHeaderKey=""
 * >
 *     &lt;OrderStatuses>
 *         &lt;OrderStatus Status="" StatusQty="" TotalQuantity="" TransactionId="">
 *              &lt;OrderStatusTranQuantity TransactionId="" Quantity="" UOM=""/>
 *          &lt;/OrderStatus>
 *      &lt;/OrderStatuses>
 * &lt;/OrderLineStatus>
 * </pre>
 * </p>
 * @param template xml passed from the customization.
 * @return xml representing getOrderLineStatusList API output template.
 */
private YFCDocument createTemplateForGetOrderLineStatusList(YFCElement template)
{
		
	// This method creates a template for getOrderLineStatusList API from the template passed
	// Basically it creates a template as follows:
	// <OrderLineStatusList>
	//		<OrderStatus Status="" StatusQty="" OrderLineKey="" TotalQuantity="" TransactionId="" >
	//			<OrderStatusTranQuantity TransactionId="" Quantity="" UOM=""/>
	//		</OrderStatus>
	// </OrderLineStatusList>

	YFCDocument orderLineStatusListDocument = YFCDocument.createDocument("OrderLineStatusList");
	YFCElement  orderLineStatusListElement= orderLineStatusListDocument.getDocumentElement();
	
	//Get the list of orderLineStatus
	YFCNodeList tempOrderStatusList = template.getElementsByTagName("OrderStatus");
	int tempOrderStatusLength = tempOrderStatusList.getLength();
	if(tempOrderStatusLength == 0){
		return null;
	}
	// Only the first OrderStatus element of the caller's template is used. Any others are ignored.
	YFCElement tempOrderStatusElement = (YFCElement)tempOrderStatusList.item(0);

	//Import the attributes.
	YFCElement orderStatusElement = orderLineStatusListElement.createChild("OrderStatus");
	// The status request copies exactly the attributes the caller's template lists.
	orderStatusElement.setAttributes( tempOrderStatusElement.getAttributes() );
	
	// tell Foundation to get the order line key.
	orderStatusElement.setAttribute("OrderLineKey", "");

	//Get the OrderStatusTranQuantity element.
	YFCElement tempOrderStatusTranQuantity = tempOrderStatusElement.getChildElement("OrderStatusTranQuantity");

	//Import the attributes.
	if(!YFCCommon.isVoid(tempOrderStatusTranQuantity))
	{
		YFCElement orderStatusTranQuantity = orderStatusElement.createChild("OrderStatusTranQuantity");
		orderStatusTranQuantity.setAttributes(tempOrderStatusTranQuantity.getAttributes());
	}

	return orderLineStatusListDocument;

}

/**
 * createTemplateForGetSalesOrderDetails
 * This Method creates a template to get the OrderDetails from the getCompleteOrderDetails API.
 * 
 * <p><b>Input (Template Sample)</b>
 * <pre>
 * &lt;Order ItemGroupCode="">
 *     &lt;OrderLines>
 *         &lt;OrderLine OrderLineKey="">
 *              &lt;OrderStatuses>
 *                  &lt;OrderStatus TransactionId="" Status="" StatusQty="" TotalQuantity="" UOM="">
 *                      &lt;OrderStatusTranQuantity TransactionId="" Quantity="" UOM=""/>
 *                  &lt;/OrderStatus>
 *             &lt;/OrderStatuses>
 *         &lt;/OrderLine>
 *     &lt;/OrderLines>
 * &lt;/Order>
 * </pre>
 * </p>
 * @param template xml passed from the customization.
 * @return xml representing getCompleteOrderDetails API output template.
 */
private YFCDocument createTemplateForGetSalesOrderDetails(YFCElement template)
{	
	// This Method creates a template to get the OrderDetails from the getCompleteOrderDetails API Output.
	// Basically it creates a template as follows:
	// <Order ItemGroupCode ="">
	//		<OrderLines>
	//			<OrderLine OrderLineKey="" />
	//		</OrderLines>
	// </Order>
	
	YFCElement salesOrderDetailsElement = YFCDocument.createDocument("Order").getDocumentElement();
	// The root attributes of the caller's template carry over to the getCompleteOrderDetails
	// template unchanged.
	salesOrderDetailsElement.setAttributes(template.getAttributes());

	YFCNodeList xmlList = template.getChildNodes();
	for(int i=0; i<xmlList.getLength(); i++)
	{
		// Only element children are imported. Text and comment nodes of the template are skipped.
		if(xmlList.item(i) instanceof YFCElement)
		{
			salesOrderDetailsElement.importNode(xmlList.item(i));
		}
	}
	
	//Get the orderLine element.
	YFCElement templateOrderLine = salesOrderDetailsElement.getChildElement("OrderLines").getChildElement("OrderLine");

	//Make sure the orderLineKey is requested on the orderLine.
	if(!templateOrderLine.hasAttribute("OrderLineKey"))
		templateOrderLine.setAttribute("OrderLineKey","");
		
	// remove the status as we will use getOrderLineStatusList to get this, only if it is required.
	if(null != templateOrderLine)
	{
		// Statuses are removed from the getCompleteOrderDetails template because they come from
		// getOrderLineStatusList, filtered by TransactionId and ItemGroupCode.
		YFCElement tempOrderStatusesElem = templateOrderLine.getChildElement("OrderStatuses");
		if(null != tempOrderStatusesElem)
			templateOrderLine.removeChild(tempOrderStatusesElem);
		// ItemGroupCode is always requested so processOrder can filter lines by group. It is
		// stripped from the output later if the caller's template did not ask for it.
		templateOrderLine.setAttribute("ItemGroupCode","");
	}
	
	return salesOrderDetailsElement.getOwnerDocument();
}


/**
 * processOrder
 * This method generates the final output form the xml output from the getCompleteOrderDetails API.
 * Order lines of another item group code are removed, and each remaining line gets the OrderStatus
 * elements with its OrderLineKey from the getOrderLineStatusList output.
 * 
 * @param apiOutputLineDetails xml representing orderline informations from the getCompleteOrderDetails API complete call.
 * @param apiOutputLineStatusList xml representing orderline status information from the getOrderLineStatusList API call.
 * @param apiTemplate xml template sent from the customization.
 * @param apiInputElement input element from the customization.
 * @return xml.
 */

public YFCDocument processOrder(YFCDocument apiOutputLineDetails, YFCDocument apiOutputLineStatusList, 
									YFCDocument apiTemplate, YFCElement apiInputElement)
{
	
    // The caller's template must contain an OrderLine element. Only the first one decides which
    // keys appear in the output.
    boolean isOrderLineKeyRequired = ((YFCElement)apiTemplate.getElementsByTagName("OrderLine").item(0)).hasAttribute("OrderLineKey");
    boolean isItemGroupCodeRequired = ((YFCElement)apiTemplate.getElementsByTagName("OrderLine").item(0)).hasAttribute("ItemGroupCode");
    String apiInputItemGroupCode = apiInputElement.getAttribute("ItemGroupCode");	

    // Take the entire input xml as output 
    // Basically we will attach the OrderLineStatusList to the getCompleteOrderDetails output
    YFCElement outRoot = apiOutputLineDetails.getDocumentElement();
    YFCElement rootOutputLineDetails = apiOutputLineDetails.getDocumentElement();
    YFCElement oOrderLines  = rootOutputLineDetails.getChildElement("OrderLines");
    
    // Lines are removed from OrderLines while its children are being iterated.
    Iterator apiOutputLineDetailsIterator = oOrderLines.getChildren();
    while(apiOutputLineDetailsIterator.hasNext()){
    	YFCElement oOrderLine = (YFCElement) apiOutputLineDetailsIterator.next();
    	String itemGroupCode = oOrderLine.getAttribute("ItemGroupCode");
    	// Lines whose ItemGroupCode differs from the requested one are dropped. The request is
    	// checked for a non-void ItemGroupCode, so this filter always applies here.
    	if (!YFCCommon.isVoid(apiInputItemGroupCode) && !YFCCommon.equals(apiInputItemGroupCode, itemGroupCode)) {
    		oOrderLines.removeChild(oOrderLine);
    		continue;
    	}
    	String sLineKey = oOrderLine.getAttribute("OrderLineKey");
    	if(!isOrderLineKeyRequired)
    		oOrderLine.removeAttribute("OrderLineKey");
    	if(!isItemGroupCodeRequired)
    		oOrderLine.removeAttribute("ItemGroupCode");

	    if(!YFCCommon.isVoid(apiOutputLineStatusList)){
	    	// An OrderStatuses element is created for every kept line, even when no status row
	    	// matches it, so such lines get an empty OrderStatuses.
	    	YFCElement oOrderStatuses = oOrderLine.createChild("OrderStatuses");
	    	YFCElement rootOutputLineStatusList = apiOutputLineStatusList.getDocumentElement();
	    	Iterator apiOutputLineStatusListIterator = rootOutputLineStatusList.getChildren();
		    while(apiOutputLineStatusListIterator.hasNext()){
		    	YFCElement oOrderStatus = (YFCElement) apiOutputLineStatusListIterator.next();
		    	
		    	String sOrderLineKeyStatus =  oOrderStatus.getAttribute("OrderLineKey");
		    	String sOrderLineKey = sLineKey;
		    	// This is a linear scan over all status rows for each line. For 10 lines and 40
		    	// rows that is 400 comparisons.
		    	if(YFCCommon.equals(sOrderLineKey, sOrderLineKeyStatus))
		    		oOrderStatuses.importNode(oOrderStatus);
		    }
	    }
    }
    
	// The getCompleteOrderDetails output document is changed in place and returned. No new
	// document is built.
	return outRoot.getOwnerDocument();
}

}
