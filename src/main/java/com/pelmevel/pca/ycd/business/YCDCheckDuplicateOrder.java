/*
 * Checks whether an order given as an Order element has duplicates, and returns the matching order
 * list shaped by the API template. The order header is resolved from the input. Its details,
 * shaped by the UE template, become the input to the processDuplicateOrderCheck user exit. When no
 * user exit is configured, or it fails or returns nothing, getOrderList runs on that same input
 * with the API template instead. A list counting more than one order, with a known transaction
 * that requires it, raises ON_DUPLICATE_ORDER. The same list is then rebuilt through
 * getTemplateControlledOutput for the return value.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDProcessDuplicateOrderCheckUE;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Transaction;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * <br>
 *  This class uses the UE to identify duplicate orders. 
 *  It first derives the order from the input and prepares the
 *  input for the user exit extension. When the user exit is missing
 *  or returns nothing, getOrderList is called with the API template.
 */
public class YCDCheckDuplicateOrder {
	
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDCheckDuplicateOrder.class.getName());
	
	public YFCDocument checkDuplicateOrder(YFSEnvironment env, YFCDocument inDoc) {
		
		// The root must be Order; otherwise YCD00004 is thrown, with the expected and received
		// root names attached as attributes.
		if(!(YFCCommon.equals(inDoc.getDocumentElement().getNodeName(), "Order") )){
			// Error. In Document must be "Order"
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "checkDuplicateOrder");
			e.setAttribute("Expected", "Order");
			e.setAttribute("Received", inDoc.getDocumentElement().getNodeName());
			throw e;
		}
		YFSContext ctx = (YFSContext)env;
		YFS_Order_Header orderHeader = YCDFoundationBridge
			.getInstance().getOrderHeader(ctx, inDoc.getDocumentElement(), "WAIT");

		// An input that does not resolve to an order header stops here with YFS10003.
		if(YFCObject.isNull(orderHeader)){
			throw new YFCException("YFS10003");
		}
		// TransactionId is only used later, to decide whether the duplicate event may be raised.
		String tranID = inDoc.getDocumentElement().getAttribute("TransactionId");
		
		// Called before the getters below read the document type, enterprise key, order key and
		// order number.
		orderHeader.getOrderHeaderBuf(ctx);
		// These UE parameters are set on the context before the user exit is looked up and run, so
		// they are in place for that call.
		ctx.setUEParam("DocumentType", orderHeader.getDocument_Type());
		ctx.setUEParam("EnterpriseCode", orderHeader.getEnterprise_Key());
		
		// Both templates are looked up by the order's enterprise and document type. The UE
		// template shapes the user exit input; the API template shapes the fallback list, the
		// returned document and, when needed, the event document.
		YFCDocument ueTemplate = YCDFoundationBridge.getInstance().getUETemplate(ctx, 
				                             "ycd.ue.processDuplicateOrderCheck.class", 
											 orderHeader.getEnterprise_Key(), 
											 orderHeader.getDocument_Type());
		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx,
			     "checkDuplicateOrder", 
				 orderHeader.getEnterprise_Key(), orderHeader.getDocument_Type());
		
		YFCDocument ueInput = YFCDocument.createDocument();
		// The element is created for ueInput and only becomes its root when it is appended below;
		// the fallback getOrderList call reuses this same document.
		YFCElement ueInputElement = YCDFoundationBridge.getInstance().getOrderDetailElement(
				               ctx, 
				               orderHeader, 
							   ueTemplate.getDocumentElement(), ueInput
		                       );
		ueInput.appendChild(ueInputElement);
		
		YCDProcessDuplicateOrderCheckUE ue = (YCDProcessDuplicateOrderCheckUE)
		    YCDFoundationBridge.getInstance()
		          .getUserExit(ctx, "ycd.ue.processDuplicateOrderCheck.class", 
							   orderHeader.getEnterprise_Key(), 
							   orderHeader.getDocument_Type());
		YFCDocument dupOrderDoc = null;
		// A missing user exit is not an error here; the original order's list is used instead.
		if (YFCObject.isNull(ue)){
			cat.error("No user exit defined for checkDuplicateOrder. Returning list with original order.");
			dupOrderDoc = callGetOrderList(ctx, ueInput, apiTemplate);
		}
		else {
			Document ueOutput = null;
			try {
				cat.beginTimer("checkDuplicateOrderUE");
			  	//default error code
			  	YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
				// The cast expects every user exit implementation to extend YCPUEDefaultImpl.
				// YCD00026 is set as its default error code before the call.
				proxy.setDefaultErrorCode("YCD00026");	  	
				
				ueOutput = ue.processDuplicateOrderCheck(env,ueInput.getDocument());
			} catch (YFSUserExitException e) {
				// The exception is only logged, so ueOutput stays null and the getOrderList
				// fallback below takes over.
				cat.error(
				"YFSUserExitException in the execution of checkDuplicateOrder method of YCDCheckDuplicateOrder");
			}
			finally{
				// The timer is closed in finally so that it also ends when the user exit throws.
				cat.endTimer("checkDuplicateOrderUE");
			}
			if(YFCObject.isNull(ueOutput)){
				cat.error("Call to UE failed or returned null document. Ignoring criteria returned by UE. Returning list with original order.");
				dupOrderDoc = callGetOrderList(ctx, ueInput, apiTemplate);
			}
			else {
				dupOrderDoc = YFCDocument.getDocumentFor(ueOutput);
		    }
		}
	    // dupOrderDoc is set on every branch above, from either the user exit output or
	    // getOrderList.
	    cat.debug("Duplicate Order list: " + dupOrderDoc.getString());
		// The checks short-circuit in order. The transaction lookup and event configuration are
		// consulted only when the list actually holds a duplicate.
		if(isDuplicateOrder(dupOrderDoc.getDocumentElement())
			&& isValidTransaction(ctx, tranID)
			&& YCDFoundationBridge.getInstance().isRaiseEventRequired(ctx, tranID, "ON_DUPLICATE_ORDER")){

			YFCDocument eventTemplate = YCDFoundationBridge
							.getInstance().getEventTemplate(ctx, tranID, 
									"ON_DUPLICATE_ORDER",
									orderHeader.getEnterprise_Key(),
									orderHeader.getDocument_Type());
			// A null template is logged here and the API template is used in its place.
			if(eventTemplate == null){
				cat.warn("Event template is null for duplicate order");
				eventTemplate = apiTemplate;
			}
			cat.warn("Duplicate order detected getting document to publish to event");
			YFCDocument eventDoc = getTemplateControlledOutput(ctx, dupOrderDoc, eventTemplate, orderHeader);
			
			cat.debug("Duplicate Order detected. Raising ON_DUPLICATE_ORDER event with following input: "+ eventDoc.getString());
			// The event is keyed by the input order's header key and number, not by the duplicates
			// found.
			HashMap keyMap = new HashMap();
			keyMap.put("OrderHeaderKey", orderHeader.getOrder_Header_Key());
			keyMap.put("OrderNo", orderHeader.getOrder_No() );
			YCDFoundationBridge.getInstance().raiseEvent(ctx, keyMap,
					eventDoc, tranID, "ON_DUPLICATE_ORDER");
		}
		// This rebuild runs whether or not an event was raised.
		return getTemplateControlledOutput(ctx, dupOrderDoc, apiTemplate, orderHeader);
	}
	
	
	private boolean isValidTransaction(YFSContext ctx, String tranID) {

		YFS_Transaction tran = YFS_TransactionDBHome.getInstance().selectWithTranID(ctx, tranID);
		return !YFCCommon.isVoid(tran);
	}


	/**
	 * Builds the output list from a shallow copy of the list root, which keeps its attributes but
	 * not its children. Each listed order is then re-read from the database by its own attributes
	 * and detailed with the template's Order element. The template root must therefore have an
	 * Order child.
	 */
	private YFCDocument getTemplateControlledOutput(YFSContext ctx, YFCDocument dupOrderList, YFCDocument template, YFS_Order_Header orderHeader) {
		      
			YFCDocument outDoc = YFCDocument.createDocument();
			YFCNode importedRoot = outDoc.importNode(dupOrderList.getDocumentElement(),false);
			outDoc.appendChild(importedRoot);
			YFCElement orderList = outDoc.getDocumentElement();
			// These three attributes are always present in the output. They are reset first
			// because the shallow copy may carry values from the source list, and they stay empty
			// when no duplicate is found.
			orderList.setAttribute("DupOrderHeaderKey", "");
			orderList.setAttribute("DupOrderNo", "");
			orderList.setAttribute("DocType", "");
			// the shallow copy has no Order children yet, so count on the source list
			if(isDuplicateOrder(dupOrderList.getDocumentElement())){
				orderList.setAttribute("DupOrderHeaderKey", orderHeader.getOrder_Header_Key());
				orderList.setAttribute("DupOrderNo", orderHeader.getOrder_No());
				orderList.setAttribute("DocType", orderHeader.getDocument_Type());
			}
			YFCDocument orderDetailTemplate = YFCDocument.createDocument();
			// A deep copy of the template's Order element becomes the root of a standalone
			// template, as getOrderDetailElement expects.
			YFCNode orderImport = orderDetailTemplate.importNode(template.getDocumentElement().getChildElement("Order"),true);
			orderDetailTemplate.appendChild(orderImport);
			Iterator i = dupOrderList.getDocumentElement().getChildren();
			while(i.hasNext()){
				YFCElement order = (YFCElement) i.next();

				YFCDocument orderDetailDoc = YFCDocument.createDocument();
				// Only the listed order's own attributes are copied, which is enough to resolve
				// its header.
				YFCNode imported = orderDetailDoc.importNode(order, false);
				orderDetailDoc.appendChild(imported);
				YFS_Order_Header orderHeaderElement = YCDFoundationBridge
				.getInstance().getOrderHeader(ctx, orderDetailDoc.getDocumentElement(), "WAIT");
				YFCDocument output = YFCDocument.createDocument();
				output.setLocale(ctx.getYFCLocale());
				YFCElement outputElement = YCDFoundationBridge.getInstance().getOrderDetailElement(ctx, 
						           orderHeaderElement, orderDetailTemplate.getDocumentElement(), output);
				output.appendChild(outputElement);
				// The detailed order is copied into the output list, so the output lists the
				// orders in the source list's order.
				orderList.importNode(output.getDocumentElement());
			}
			return outDoc;
	}

	private YFCDocument callGetOrderList(YFSContext ctx, YFCDocument inDoc, YFCDocument template) {
		
		return YCDFoundationBridge.getInstance().getOrderList(ctx, inDoc, template);
	}

	/**
	 * A single-order list means only the original order was found, so at least two are needed to
	 * count as a duplicate.
	 */
	private boolean isDuplicateOrder (YFCElement orderList) {
		return countOrdersInList(orderList) > 1;
	}
	
	/**
	 * The TotalOrderList attribute takes precedence over counting child elements. For example,
	 * TotalOrderList="2" gives 2 without looking at any children. With no attribute, a list of
	 * three Order children and one other element gives 3.
	 */
	private int countOrdersInList(YFCElement orderList){
		
		// -1 marks the attribute as absent; an attribute whose value is -1 also falls through to
		// counting.
		int totalOrders = -1;
		
		if(!YFCObject.isVoid(orderList.getAttribute("TotalOrderList"))){
			totalOrders = orderList.getIntAttribute("TotalOrderList");
		}
		
		if(totalOrders == -1){
			
			totalOrders = 0;
			Iterator i = orderList.getChildren();
			while(i.hasNext()){
				YFCElement order = (YFCElement)i.next();
				if(YFCObject.equals("Order", order.getNodeName())){
					totalOrders++;
				}
			}
		}
		
		return totalOrders;
	}	
}
