/*
 * Builds and submits order cancel and delete API calls for return and exchange orders, and checks
 * permissions by application type. Each public delete method lines up API names with input
 * documents in a YRCApiContext and hands it to YRCPlatformUI.callApi with the caller's handler.
 * The two private builders create Order documents that differ only in Action, CANCEL or DELETE.
 * Wherever an order is cancelled, its cancel call comes before its delete call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDInitiateReturnUtils {
	
	/**
	 * Chooses one of three call lists: with no exchange key, cancel and delete the return; with an
	 * exchange key but no exchange lines, delete the exchange then cancel and delete the return;
	 * with both, cancel and delete the exchange first. For example, a non-empty exchange key with
	 * exchnageOrderLinesPresent false yields three calls.
	 */
	public static void deleteReturnOrder(String wizardFormId, String returnOrderHeaderKey, String exchangeOrderHeaderKey, boolean exchnageOrderLinesPresent, IYRCApiCallbackhandler handler) {
		
		Document changeOrderInputForReturn = changeOrderInputForCancel(returnOrderHeaderKey);
		Document deleteOrderInputForReturn = deleteOrderInput(returnOrderHeaderKey);
		YRCApiContext context = new YRCApiContext();
		context.setFormId(wizardFormId);
		
		if(!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
			Document deleteOrderInputForExchange = deleteOrderInput(exchangeOrderHeaderKey);
			//exchange order has lines, need to call changeOrderForCancel api
			if(exchnageOrderLinesPresent) {
				Document changeOrderInputForExchange = changeOrderInputForCancel(exchangeOrderHeaderKey);
				context.setApiNames(new String[]{"changeOrderForExchangeCancel", "deleteOrderForExchange", "changeOrderForReturnCancel", "deleteOrderForReturn"});
				// The name and document arrays are paired by index, so any reordering must be made
				// in both together.
				context.setInputXmls(new Document[] {changeOrderInputForExchange, deleteOrderInputForExchange, changeOrderInputForReturn, deleteOrderInputForReturn});
			} else {
				//exchange order has no lines, only delete api needs to be called
				context.setApiNames(new String[] {"deleteOrderForExchange", "changeOrderForReturnCancel", "deleteOrderForReturn"});
				context.setInputXmls(new Document[] {deleteOrderInputForExchange, changeOrderInputForReturn, deleteOrderInputForReturn});
			}
		} else {
			//exchange order is not created, no need to call exchange order
			context.setApiNames(new String[] {"changeOrderForReturnCancel", "deleteOrderForReturn"});
			context.setInputXmls(new Document[] {changeOrderInputForReturn, deleteOrderInputForReturn});
		}
		
		// A single callApi submits the whole list under the form id passed in by the caller.
		YRCPlatformUI.callApi(context, handler);
		
	}
	
	/*
	 * Generates changeOrder Input to cancel the order. This is followed by delete order.
	 */
	private static Document changeOrderInputForCancel(String returnOrderHeaderKey) {
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
		orderElement.setAttribute("Action", "CANCEL");
		orderElement.setAttribute("Override", "Y");
		
		return orderElement.getOwnerDocument();
	}
	
	/*
	 * Generates deleteOrder input
	 */
	private static Document deleteOrderInput(String returnOrderHeaderKey) {
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
		orderElement.setAttribute("Action", "DELETE");
		orderElement.setAttribute("Override", "Y");
		return orderElement.getOwnerDocument();
	}

	/**
	 * Uses the single-API setters and a fixed form id naming the initiate-return wizard class,
	 * unlike deleteReturnOrder, which takes the form id from its caller.
	 */
	public static void deleteExchangeOrderWithoutLines(String exchangeOrderHeaderKey, IYRCApiCallbackhandler handler) {
		Document deleteOrderInput = deleteOrderInput(exchangeOrderHeaderKey);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("deleteOrderForExchange");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setInputXml(deleteOrderInput);
		YRCPlatformUI.callApi(context, handler);
	}
	
	/**
	 * Same fixed form id as above, but cancels the exchange order before deleting it.
	 */
	public static void deleteExchangeOrder(String exchangeOrderHeaderKey, IYRCApiCallbackhandler handler) {
		Document changeOrderInput = changeOrderInputForCancel(exchangeOrderHeaderKey);
		Document deleteOrderInput = deleteOrderInput(exchangeOrderHeaderKey);
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[] {"changeOrderForExchangeCancel", "deleteOrderForExchange"});
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setInputXmls(new Document[] {changeOrderInput, deleteOrderInput});
		YRCPlatformUI.callApi(context, handler);
	}
	
	/**
	 * The call center check wins when both flags are set; when neither is set, permission is
	 * refused without consulting either resource id.
	 */
	public static boolean isPermissionAllowed(String callCenterResouceId, String storeResourceId){
		boolean isCallCenterApplication = YCDApplicationContext.getInstance().isCallCenterApplication();
		boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();
		if(isCallCenterApplication){
			return YRCPlatformUI.hasPermission(callCenterResouceId);
		}else if(isStoreApplication){
			return YRCPlatformUI.hasPermission(storeResourceId);
		}
		return false;
	}
}
