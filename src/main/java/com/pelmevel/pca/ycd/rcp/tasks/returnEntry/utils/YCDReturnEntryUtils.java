/*
 * Cancels and deletes return and exchange orders, cancels chosen lines on them, opens the return
 * entry editor and closes return editors or the workbench. The delete and cancel-line paths build
 * one Order XML document per API, collect API names and inputs in two parallel lists and send them
 * in one YRCPlatformUI.callApi call to the caller's handler, with error display turned off. The
 * opening path picks an enterprise code, builds an editor input and opens the return editor. The
 * closing path counts open YCDReturnEditor instances and either closes one of them or closes the
 * workbench.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDReturnEntryUtils {
	
	/**
	 * The map keys tell callDeleteApis which API pair to use for each header key; a void exchange
	 * key is skipped there, so a return-only delete also works through this method.
	 */
	public static void deleteReturnAndExchangeOrder(final String returnOrderHeaderKey, String exchangeOrderHeaderKey,
			IYRCApiCallbackhandler handler, String wizardFormId) {

		HashMap ordersToDelete = new HashMap();
		ordersToDelete.put("RETURN_ORDER", returnOrderHeaderKey); 
		ordersToDelete.put("EXCHANGE_ORDER", exchangeOrderHeaderKey); 
		
		callDeleteApis(ordersToDelete, handler, wizardFormId);
		
	}

	public static void deleteReturnOrder(final String returnOrderHeaderKey, IYRCApiCallbackhandler handler, String wizardFormId) {

		HashMap ordersToDelete = new HashMap();
		ordersToDelete.put("RETURN_ORDER", returnOrderHeaderKey); 
		
		callDeleteApis(ordersToDelete, handler, wizardFormId);
	}

	
	/**
	 * apiNames and inputXmls must stay index-aligned, because the API at position i gets the
	 * document at position i. For example, with return key R1, exchange key E1 and a form id that
	 * is not the return entry wizard, the lists get changeOrderForExchangeCancel/cancel E1,
	 * deleteOrderForExchange/delete E1, changeOrderForReturnCancel/cancel R1 and
	 * deleteOrderForReturn/delete R1. The order of the two orders follows the HashMap's iteration
	 * order.
	 */
	private static void callDeleteApis(HashMap ordersToDelete, IYRCApiCallbackhandler handler, String wizardFormId) {
		
		ArrayList apiNames = new ArrayList();
		ArrayList inputXmls = new ArrayList();
		
		Iterator iter = ordersToDelete.keySet().iterator();
		while(iter.hasNext()) {
			
			String orderType = (String)iter.next();
			String orderHeaderKey = (String)ordersToDelete.get(orderType);
			
			if(YRCPlatformUI.isVoid(orderHeaderKey)) {
				continue;
			}
				
			// When called from the return entry wizard, the exchange order is deleted without
			// first being cancelled.
			if(YRCPlatformUI.equals(orderType, "EXCHANGE_ORDER")) {
				if(!YRCPlatformUI.equals(wizardFormId, "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard")) {
					apiNames.add("changeOrderForExchangeCancel");
				}
				apiNames.add("deleteOrderForExchange");
			}
			else if(YRCPlatformUI.equals(orderType, "RETURN_ORDER")) {
				apiNames.add("changeOrderForReturnCancel");
				apiNames.add("deleteOrderForReturn");
			}
			
			// This mirrors the test above so that a cancel input is added exactly when a cancel
			// API name was added.
			if(!YRCPlatformUI.equals(orderType, "EXCHANGE_ORDER") || !"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard".equals(wizardFormId)) {
				inputXmls.add(changeOrderInputForCancel(orderHeaderKey));
			}
			inputXmls.add(deleteOrderInput(orderHeaderKey));
			
		}
		
		
		// When every key is void, no API call is made and the handler is not called.
		if(apiNames.size() > 0) {
			YRCApiContext context = new YRCApiContext();
			context.setFormId(wizardFormId);
			context.setShowError(false);
			
			context.setApiNames((String[])apiNames.toArray(new String[0]));
			context.setInputXmls((Document[])inputXmls.toArray(new Document[0]));
			
			YRCPlatformUI.callApi(context, handler);
		}
		
	}

	/**
	 * Header-level cancel: Action CANCEL with Override Y on the given OrderHeaderKey, and no
	 * lines.
	 */
	private static Document changeOrderInputForCancel(String orderHeaderKey) {
		Element orderElement = 
			YRCXmlUtils.createDocument("Order").getDocumentElement();
			
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey); 
		orderElement.setAttribute("Action", "CANCEL");
		orderElement.setAttribute("Override", "Y");
		
		return orderElement.getOwnerDocument();
	}
	
	/**
	 * Same shape as the cancel input, but with Action DELETE.
	 */
	private static Document deleteOrderInput(String orderHeaderKey) {
		Element orderElement = 
			YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		orderElement.setAttribute("OrderHeaderKey", 
				orderHeaderKey); 
		orderElement.setAttribute("Action", "DELETE"); 
		orderElement.setAttribute("Override", "Y");
		
		return orderElement.getOwnerDocument();
	}

	/**
	 * Opens the return entry editor.
	 * If inputElem is null, a blind return is started; otherwise the given order
	 * is used as the reference order.
	 * @param inputElem
	 */
	public static void handleMultipleEnterpriseOpenReturnEntry(Element inputElem) {
		
		// The current part receives focus before any enterprise dialog or editor is opened.
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();

		String enterpriseCode = "";
		String documentType = "";
		
		//If an order is passed, its enterprise code and document type are used.
		if(null != inputElem) {
			// A reference order supplies the enterprise directly, so no dialog is shown.
			enterpriseCode = inputElem.getAttribute("EnterpriseCode");
			documentType = inputElem.getAttribute("DocumentType");
		}else if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			// Launch the EnterpriseSelection dialog if the user has multiple enterprise codes
			if(YCDApplicationContext.getInstance().userHasMultipleEnterprises()) {
				YCDSelectEnterpriseDialog selectEnterpriseDialog =
					new YCDSelectEnterpriseDialog(YRCPlatformUI.getShell(), SWT.NONE);
				YRCDialog dialog = 
					new YRCDialog(selectEnterpriseDialog, 300, 120, "Select_Enterprise", "ApplicationTitleImage");
				dialog.open();
				 
				// The dialog is modal. If the user closes it without choosing, the method returns
				// without opening an editor.
				enterpriseCode =  selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
				
				if(YRCPlatformUI.isVoid(enterpriseCode)) { 
					return;
				}
				
			}
			else {
				//Otherwise set the default one as selected
				enterpriseCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
			}
		}
		
		// If we fail to obtain an enterprise selection we set our selection to the user's associated enterprise code
		if(YRCPlatformUI.isVoid(enterpriseCode)) {
			// This fallback covers a store application with no reference order, where no code was
			// chosen above, and a reference order that has no EnterpriseCode.
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		
		String editorId =	YCDEditorStore.getReturnEditorId();
	
		String[] attrs = YCDEditorStore.getReturnEditorComparisonAttrs();
		
		// ReturnEntryEditorKey takes the current time in milliseconds, so each call produces input
		// with a different value for that attribute.
		Element input = 
			YRCXmlUtils.createFromString("<Order DocumentType='" 
					+YCDApplicationContext.getInstance().getReturnOrderDocumentType() +"' " 
					+"EnterpriseCode='" +enterpriseCode 
					+"' ReturnEntryEditorKey='" +System.currentTimeMillis() +"'/>")
			.getDocumentElement();
		
		HashMap inputData = new HashMap();
		// The reference order is passed on as SalesOrder only when its DocumentType equals the
		// sales order document type.
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getSalesOrderDocumentType()))
			inputData.put("SalesOrder", inputElem);
		
		YCDEditorInput editorInput = null;
		// A blind return is marked with YCDBlindReturn=Y. A referenced return instead carries
		// RefOrderHeaderKey and the source order itself in the editor input.
		if(null==inputElem){
			input.setAttribute("YCDBlindReturn", "Y");
			editorInput = new YCDEditorInput(input, attrs, "YCD_TASK_RETURN_ENTRY", inputData);
		}				
		else {
			input.setAttribute("RefOrderHeaderKey", 
				inputElem.getAttribute("OrderHeaderKey"));
			editorInput = new YCDEditorInput(input, inputElem, attrs, "YCD_TASK_RETURN_ENTRY", inputData);
		}
			
		YRCPlatformUI.openEditor(editorId, editorInput);
	}

	/**
	 * Counts the number of Return Entry Editors currently open
	 * 
	 * @return int
	 */
	private static int getNoOfOpenEditors() {
		// Only editors of the active page in the active window are counted.
		IEditorReference[] editorReferences =
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();

		int noOfOpenEditors = 0;
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				// getEditor(false) does not restore editors that have not been created yet. Those
				// editors return null and are not counted.
				IEditorPart tEditor = editorReferences[i].getEditor(false);

				if (tEditor != null && tEditor instanceof YCDReturnEditor) {
					noOfOpenEditors++;
				}
			}
			catch (Exception e) {
				// A failure on one reference is traced, and the loop goes on with the next
				// reference.
				if (YRCPlatformUI.isTraceEnabled())
					YRCPlatformUI.trace("Exception in addListeners : ", e);
			}
		}
		return noOfOpenEditors;
	}

	/**
	 * 
	 * If there is a Return Entry Editor open
	 * close that and allow close from there
	 * Else close the application
	 */
	public static void closeOtherEditors() {
		// Only the first return editor found is asked to close. Each later call, for example
		// through checkAndCloseApplication while the close flag is set, handles one more editor.
		// The workbench is closed once none remain.
		int noOfOpenOrderEntryEditors = getNoOfOpenEditors();
		if (noOfOpenOrderEntryEditors > 0) {
			IEditorReference[] editorReferences =
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();

			for (int i = 0; i < editorReferences.length; i++) {
				IEditorPart tEditor = editorReferences[i].getEditor(false);

				if (tEditor != null && tEditor instanceof YCDReturnEditor) {
					((YCDReturnEditor) tEditor).handleClose();
					return;
				}
			}
		}
		else {
			closeApplication();
		}
	}
	
	private static void closeApplication() {
		PlatformUI.getWorkbench().close();
	}
	
	public static void checkAndCloseApplication() {
		// Does nothing unless YCDReturnEditor reports that an application close was requested.
		if (YCDReturnEditor.isCloseApplicationFired())
			closeOtherEditors();
	}
	
	//Method creates a Blind Line Identifying Key. This is to be used to check if the blind line is
	// available in the selected line list or not.  
	public static String getBlindLineIdentifyingKey(Element orderLineElement, boolean ignoreQty) {
		String qty = orderLineElement.getAttribute("ReturnQty");
		Element itemElem = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		String itemID = itemElem.getAttribute("ItemID");
		String uom = itemElem.getAttribute("UnitOfMeasure");
		Element linePriceElem = YRCXmlUtils.getChildElement(orderLineElement, "LinePriceInfo");
		String unitPrice = linePriceElem.getAttribute("UnitPrice");
		String lineType = orderLineElement.getAttribute("LineType");
		StringBuffer key = new StringBuffer(itemID).append(uom).append(unitPrice).append(lineType);
		if(!ignoreQty) {
			key.append(qty);		
		}
		return key.toString();
	}

	/**
	 * Returns true only when at least one cancel API was sent. When it returns false, the handler
	 * will not be called, so the caller must continue on its own.
	 */
	public static boolean cancelNewLines(IYRCApiCallbackhandler handler, String wizardFormId, String returnOrderHeaderKey,
			String exchangeOrderHeadrKey, Element returnOrderLines, Element exchangeOrderLines) {
		
		ArrayList apiNames = new ArrayList();
		ArrayList inputXmls = new ArrayList();
		
		if(!YRCPlatformUI.isVoid(returnOrderHeaderKey) && !YRCPlatformUI.isVoid(returnOrderLines)) {
			 Document returnOrderDoc = createInputForCancelOrder(returnOrderHeaderKey, returnOrderLines);
			 // The builder returns null when no line has an OrderLineKey, and such an order is
			 // then left out of the call.
			 if (!YRCPlatformUI.isVoid(returnOrderDoc)) {
				apiNames.add("changeOrderForReturnCancel");
			 	inputXmls.add(returnOrderDoc);
			 }
		}
		
		if(!YRCPlatformUI.isVoid(exchangeOrderHeadrKey) && !YRCPlatformUI.isVoid(exchangeOrderLines)) {
			Document exchangeOrderDoc = createInputForCancelOrder(exchangeOrderHeadrKey, exchangeOrderLines);
			if(!YRCPlatformUI.isVoid(exchangeOrderDoc)) {
				apiNames.add("changeOrderForExchangeCancel");
				inputXmls.add(exchangeOrderDoc);
			}
		}
		
		if (apiNames.size() > 0) {
			YRCApiContext context = new YRCApiContext();
			context.setFormId(wizardFormId);
			context.setApiNames((String[]) apiNames.toArray(new String[0]));
			context.setInputXmls((Document[]) inputXmls.toArray(new Document[0]));
			context.setShowError(false);
			YRCPlatformUI.callApi(context, handler);
			return true;
		}
		
		return false;
	}
	  
	/**
	 * getElementsByTagName finds OrderLine elements at any depth under orderLines. Only lines that
	 * already have an OrderLineKey are cancelled, one Action CANCEL line each. Lines without a key
	 * are skipped.
	 */
	private static Document createInputForCancelOrder(String orderHeaderKey, Element orderLines) {
		boolean isCancelLinePresent = false;
		Element orderElement = 
			YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
	
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey); 
		orderElement.setAttribute("Override", "Y"); 
		Element orderLinesElement = 
			YRCXmlUtils.createChild(orderElement, "OrderLines");
		
		NodeList nodeList =  orderLines.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLine = (Element) nodeList.item(i);
			String orderLineKey = orderLine.getAttribute("OrderLineKey");
			if(!YRCPlatformUI.isVoid(orderLineKey)) {
				isCancelLinePresent = true;
				Element orderLineElement = 
					YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
				
				orderLineElement.setAttribute("OrderLineKey", orderLineKey); 
				orderLineElement.setAttribute("Action", "CANCEL"); 
			}
		}
		if(isCancelLinePresent) {
			return orderElement.getOwnerDocument();
		}
		return null;
	}
	
}
