/*
 * Handles one task-queue entry per call. It loads the task row and its order header, then fetches
 * the order's shipments using the ShipmentList part of the event template. It enriches that list
 * with unit prices, pending and cancelled quantities and invoice details. Each shipment whose
 * notification flag is not yet "Y" is flagged and has its order numbers collected. If at least one
 * shipment was flagged, it builds an order document holding the enriched list and raises the
 * SEND_NOTIFICATION event, and then it registers the task as complete. The customerOrders set is
 * instance state shared by executeTask, getOrdersForShipment and handleMultipleOrders, and
 * executeTask is synchronized so that only one task uses it at a time.
 */
package com.pelmevel.pca.ycd.agent;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_Task_QueueDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Invoice;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Order_Release_Status;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Task_Queue;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.agent.server.YCPTaskQueueAgent;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class handles the 'shipment notification' transaction
 * 
 */
public class YCDShipmentNotificationAgent extends YCPTaskQueueAgent{

    /**
     * A single static logger shared by every agent instance; executeTask also uses it to time each
     * run.
     */
    private static YFCLogCategory cat = YFCLogCategory
	    .instance(YCDShipmentNotificationAgent.class.getName());

    /**
     * Output template for getShipmentDetails, trimmed to the shipment number and each line's
     * OrderNo and ShipmentLineKey, which covers everything getOrdersForShipment reads.
     */
    private String shipmentDetailsTemplate = 	"<Shipment ShipmentNo=\"\">"+
												"\t<ShipmentLines>"+
												"\t\t<ShipmentLine OrderNo=\"\" ShipmentLineKey=\"\" />"+
												"\t</ShipmentLines>"+
												"</Shipment>";
    
	/**
	 * Holds the order numbers from shipments flagged during the current task. It is a set, so an
	 * order number repeated across shipment lines or shipments is kept once.
	 */
	private HashSet<String> customerOrders = new HashSet<String>();

    /**
     * Standalone runner that feeds the same fixed task-queue document to executeTask again and
     * again; the loop ends only when an exception is logged and rethrown.
     */
    public static void main(String[] agrs) throws Exception {

	YCDShipmentNotificationAgent agent = new YCDShipmentNotificationAgent();
	YFSContext env = null;

	env = new YCPContext("YCDShipmentNotificationAgent",
		"YCDShipmentNotificationAgent");

	while (true) {

	    YFCDocument doc = YFCDocument
		    .parse("<TaskQueue TaskQKey=\"20050512172118156219\" DataKey='200503251021581872295'   ><TransactionFilters Action=\"Get\" "
			    + "CollectPendingJobs=\"Y\" DocumentParamsKey=\"0101\" DocumentType=\"0101\" NumRecordsToBuffer=\"5000\" ProcessType=\"ORDER_FULFILLMENT_0101\" "
			    + "ProcessTypeKey=\"2005042602294645064\" TransactionId=\"SHIPMENT_NOTIFICATION.0101.ex \" "
			    + "TransactionKey=\"20050512125550150054\"/></TaskQueue>");

	    try {
		agent.executeTask(env.getEnvironment(), doc.getDocument());
	    } catch (Exception e) {
		cat.error("Exception while trying to execute the agent", e);
		throw e;
	    }
	}

    }

    /**
     * Expects a TaskQueue root whose attributes select the task row and whose TransactionFilters
     * child carries the TransactionId. Any failure is rethrown wrapped in YFCException, and the
     * timer is stopped in the finally block either way.
     */
    public synchronized void executeTask(YFSEnvironment env, Document doc) throws Exception {

	YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
	YFSContext oCtx = (YFSContext) env;

	try {

	    cat.beginTimer("YCDShipmentNotificatinAgent");

	    YFCDocument yfcDoc = YFCDocument.getDocumentFor(doc);
	    YFCElement root = yfcDoc.getDocumentElement();

	    YFS_Task_Queue taskQ = YFS_Task_QueueDBHome.getInstance()
		    .selectWithKey(oCtx, root);

	    if (taskQ == null) {
		// Boolean.getBoolean reads a JVM system property, so a missing task is logged only when
		// that property is "true". Returning here skips the completion registration.
		if (Boolean.getBoolean("yantra.agent.logmessage")) {
		    cat.error("Task Q not found");
		}
		return;
	    }
	    
		// Begin processing the order

		YFS_Order_Header orderHeader = bridge.getOrderHeader(oCtx, taskQ
			.getData_Key(), null, null, null, "WAIT", true);
		// With no order header, nothing is built or raised, but the task is still registered as
		// complete below.
		if (orderHeader != null) {

			Map bufParams = new HashMap();
			bufParams.put("EnterpriseCode",orderHeader.getEnterprise_Key());
			bufParams.put("DocumentType",orderHeader.getDocument_Type());
			
			// This one event template serves twice: its ShipmentList subtree shapes the shipment
			// fetch, and its root, PersonInfoBillTo and PaymentMethods shape the event document.
			YFCDocument dMainTemplate = YCDFoundationBridge.getInstance().getEventTemplate(oCtx, getTranName(root), getEventName(root), orderHeader.getEnterprise_Key(), orderHeader.getDocument_Type());
			
			
			YFCElement eOutShipmentList = getShipmentListForOrder(oCtx, orderHeader, dMainTemplate, root);
			
			YFCNodeList nlShipment = eOutShipmentList.getElementsByTagName("Shipment");
			// Clearing here stops order numbers from an earlier task leaking into this task's
			// OrderNo value.
			customerOrders.clear();
			boolean bRaiseAlert = false;
			for (int i =0;i<nlShipment.getLength();i++) {
				
				YFCElement eShipment = (YFCElement)nlShipment.item(i);
				YFS_Shipment oShipment = YCDFoundationBridge.getInstance().getShipment(oCtx, eShipment.getAttribute("ShipmentKey"));
				
				
				// Only shipments not already marked "Y" are flagged and updated, so a shipment
				// triggers a notification once. The event still carries the full list: with three
				// shipments, one already "Y", two are updated, bRaiseAlert becomes true and all
				// three go out.
				if (!YFCCommon.equals("Y",oShipment.getNotification_Sent())) {
					
					oShipment.setNotification_Sent("Y");
					oShipment.update();
					getOrdersForShipment(env, oShipment);
					bRaiseAlert = true;
				}
				
				
			}
			if (bRaiseAlert) {
				sendShipmentNotification(oCtx, orderHeader, eOutShipmentList, dMainTemplate, root);
			}

		}

	    

	    // Runs whether or not an event was raised, so a task whose shipments were all notified
	    // before is still closed.
	    YCDFoundationBridge.getInstance().registerProcessCompletion(oCtx,
		    taskQ, false, null, null, null, false);

	} catch (Exception ex) {
	    throw new YFCException(ex);
	} finally {
	    cat.endTimer("YCDShipmentNotificatinAgent");
	}

    }
    
	/**
	 * Order numbers found here go into the customerOrders field, which is cleared at the start of
	 * each task's shipment loop. Blank order numbers are skipped.
	 */
	private void getOrdersForShipment(YFSEnvironment env, YFS_Shipment shipment) {

		try {
			// The template must be set before invokeAPI so that the output carries the OrderNo
			// attributes read below.
			env
					.setApiTemplate("getShipmentDetails",
							YFCDocument.parse(this.shipmentDetailsTemplate)
									.getDocument());
			YFCDocument inputDoc = YFCDocument.createDocument("Shipment");
			inputDoc.getDocumentElement().setAttribute("ShipmentKey",
					shipment.getShipment_Key());
			YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
			YFCDocument outputDoc = bridge.invokeAPI(env, "getShipmentDetails",
					inputDoc);
			String orderNo;
			YFCIterable<YFCElement> itrShipmentLine = outputDoc
					.getDocumentElement().getChildElement("ShipmentLines", true)
					.getChildren("ShipmentLine");
			while (itrShipmentLine.hasNext()) {
	            orderNo = itrShipmentLine.next().getAttribute("OrderNo");
	            if (!YFCCommon.isVoid(orderNo))
	            	customerOrders.add(orderNo);		
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

    
    /**
     * Input is an Order element with OrderHeaderKey, and the template is a deep copy of the
     * ShipmentList subtree in a new document. Unit prices, PendingItemList, CancelledItemList and
     * InvoiceList are then added in that order to the returned root.
     */
    private YFCElement getShipmentListForOrder(YFSContext oCtx, YFS_Order_Header orderHeader, YFCDocument dMainTemplate, YFCElement root) {
		YFCDocument dInputForGetShipmentList = YFCDocument.createDocument("Order");
		dInputForGetShipmentList.getDocumentElement().setAttribute("OrderHeaderKey",orderHeader.getOrder_Header_Key());
		
		YFCElement dMainElement = dMainTemplate.getDocumentElement();
		YFCDocument dShipmentTemplate = YFCDocument.createDocument();
		YFCNode eShipmentList = dShipmentTemplate.importNode(dMainElement.getChildElement("ShipmentList"), true);

		dShipmentTemplate.appendChild(eShipmentList);

		YFCDocument dOutShipmentList = YCDFoundationBridge.getInstance().getShipmentListForOrder(oCtx, dInputForGetShipmentList, dShipmentTemplate);
		
		YFCElement eOutShipmentList = dOutShipmentList.getDocumentElement();
		setAdditionalFields(oCtx, eOutShipmentList, orderHeader);
		setPendingQty(oCtx, orderHeader, eOutShipmentList);
		setCancelledQty(oCtx, orderHeader, eOutShipmentList);
		
		// Only the ShipmentList copy is passed here, so an InvoiceDetail template is found only if
		// it sits inside that subtree.
		createInvoiceElement(oCtx, orderHeader, eOutShipmentList, dShipmentTemplate);
		
		return eOutShipmentList;
    }
    
    /**
     * Builds the event document and raises it with key data taken from the order header buffer.
     */
    private void sendShipmentNotification(YFSContext oCtx, YFS_Order_Header orderHeader, YFCElement eOutShipmentList, YFCDocument dMainTemplate, YFCElement root) {
		//Send E-Commerce Notification
        
		YFCDataBuf  sKeyData = orderHeader.getOrderHeaderBuf(oCtx);
		
		YFCDocument dShipment = YFCDocument.createDocument();
		
		YFCElement templateRoot = dMainTemplate.getDocumentElement();
		// A shallow clone keeps the template root's attributes without its children. Only the
		// bill-to and payment-method children are attached to it before it serves as the template
		// for orderHeader.getXML.
		YFCElement eOrder = (YFCElement)templateRoot.cloneNode(false);
		// Fetches the BillTo and Payment method details
		YFCElement eBillTo = templateRoot.getChildElement("PersonInfoBillTo");
		if (eBillTo != null) {
			eOrder.appendChild(eBillTo);
		}

		YFCElement ePaymentMethods = templateRoot.getChildElement("PaymentMethods");
		if (ePaymentMethods != null) {
			YFCElement e = dMainTemplate.importNode(ePaymentMethods,true);
			eOrder.appendChild(e);
		}
		
		YFCElement eOrderDtl = orderHeader.getXML(dShipment, eOrder);
		dShipment.importNode(eOrderDtl,true);

		// The order XML becomes the document root, and the enriched shipment list is placed under
		// it.
		dShipment.appendChild(eOrderDtl);
		// appending OrderDtl and ShipmentList
		eOrderDtl.importNode(eOutShipmentList);
		
		// Must run after the root is in place, since it reads and rewrites the root's OrderNo.
		handleMultipleOrders(dShipment);
		YCDFoundationBridge.getInstance().raiseEvent(oCtx, sKeyData, dShipment,	getTranName(root),getEventName(root));	
		
    }

	/**
	 * Runs only when more than one order number was collected and the root already has OrderNo.
	 * HashSet.toString gives "[A, B]", and the substring removes the brackets to leave "A, B". The
	 * order of the numbers follows set iteration and is not fixed.
	 */
	private void handleMultipleOrders(YFCDocument eventInput) {
		
		if (customerOrders.size() > 1
			&& eventInput.getDocumentElement()
					.hasAttribute("OrderNo")) {
			eventInput.getDocumentElement().setAttribute("OrderNo",
												customerOrders.toString().substring(1,
														customerOrders.toString().length()-1));
		}

	}

    /**
     * The same TransactionId is used both to look up the event template and to raise the event.
     */
    private String getTranName(YFCElement e) {
		YFCElement eTransactionFilters = e
			.getChildElement("TransactionFilters");
		return eTransactionFilters.getAttribute("TransactionId");
	}

	/**
	 * Returns the same event name for any element passed in.
	 */
	private String getEventName(YFCElement e) {
		return "SEND_NOTIFICATION";
	}

	/**
     * This method sets the OrderLineUnitPrice field on the shipment lines
     * found under ContainerDetail elements of the shipment list.
     */
    private void setAdditionalFields(YFSContext ctx,
	    YFCElement eShipmentList,
	    YFS_Order_Header oOrder) {

	YFCNodeList nlContainerDetail = eShipmentList
		.getElementsByTagName("ContainerDetail");
	for (int i = 0; i < nlContainerDetail.getLength(); i++) {

	    YFCElement containerDetail = (YFCElement) nlContainerDetail.item(i);

	    YFCElement eShipmentLine = containerDetail
		    .getChildElement("ShipmentLine");

	    if (eShipmentLine != null) {

			// The line is matched by OrderLineKey, PrimeLineNo and SubLineNo within this order. A
			// ShipmentLine with no match gets no OrderLineUnitPrice.
			YFS_Order_Line oOrderLine = YCDFoundationBridge.getInstance().getOrderLine(
				ctx, eShipmentLine.getAttribute("OrderLineKey"),
				eShipmentLine.getLongAttribute("PrimeLineNo"),
				eShipmentLine.getLongAttribute("SubLineNo"),
				oOrder);
	
			if (oOrderLine != null) {
		
				oOrderLine.getEarliest_Ship_Date();
				eShipmentLine.setAttribute("OrderLineUnitPrice", oOrderLine.getUnit_Price());
			}

	    }

	}
		
		
    }

	/**
	 * Adds one invoice-details element to the list's InvoiceList for each invoice of each
	 * shipment. The output shape comes from the first InvoiceDetail element found under the
	 * template root; without one, no InvoiceList is created.
	 */
	private void createInvoiceElement(YFSContext ctx, YFS_Order_Header orderHeader, YFCElement eOutShipmentList, YFCDocument dTemplate) {

		YFCElement eInvoiceTemplate = (YFCElement)dTemplate.getDocumentElement().getElementsByTagName("InvoiceDetail").item(0);
		
		if (eInvoiceTemplate == null) {
			return;
		}
		
		YFCDocument dOutTemplate = YFCDocument.createDocument();
		YFCNode eOutTemplate = dOutTemplate.importNode(eInvoiceTemplate, true);
		dOutTemplate.appendChild(eOutTemplate);		
		
		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();

		YFCElement eInoiceList = (YFCElement)eOutShipmentList.getChildElement("InvoiceList",true);
		
		// getElementsByTagName matches Shipment elements at any depth under the list root.
		YFCNodeList nlShipment = eOutShipmentList.getElementsByTagName("Shipment");
		for (int i =0;i<nlShipment.getLength();i++) {
			
			YFCElement eShipment = (YFCElement)nlShipment.item(i);
			YFS_Shipment oShipment = YCDFoundationBridge.getInstance().getShipment(ctx, eShipment.getAttribute("ShipmentKey"));
			if (oShipment != null) {
			
				List lInv = oShipment.getOrderInvoiceList();
				Iterator it = lInv.iterator();
				while (it.hasNext()) {
					YFS_Order_Invoice oInvoice = (YFS_Order_Invoice)it.next();
					
					YFCDocument dIn = YFCDocument.createDocument("GetOrderInvoiceDetails");
					dIn.getDocumentElement().setAttribute("InvoiceKey", oInvoice.getOrder_Invoice_Key());
					// Each call gets a GetOrderInvoiceDetails input holding only that invoice's
					// key, shaped by the copied InvoiceDetail template.
					YFCElement eOutXML = bridge.getOrderInvoiceDetails(ctx, dIn, dOutTemplate).getDocumentElement();
				
					eInoiceList.importNode(eOutXML);
				}
			}
		
		}
		
	}
	
	
	/**
	 * Adds a PendingItem for each order line whose ordered quantity is above its shipped quantity.
	 * For example, 5 ordered and 3 shipped gives an OrderLineQtyNotShipped of 2. 5 and 5 gives 0
	 * and is skipped, and a negative result is skipped as well.
	 */
	private void setPendingQty(YFSContext ctx, YFS_Order_Header orderHeader, YFCElement eOutShipmentList) {
		
		// The list element is always created, even when no line has a pending quantity.
		YFCElement ePendingQtyList = eOutShipmentList.createChild("PendingItemList");

		List lOrderLines = orderHeader.getOrderLineList();
		Iterator i = lOrderLines.iterator();
		while (i.hasNext()) {

			YFS_Order_Line oOrderLine = (YFS_Order_Line) i.next();

			double dPendingQty = oOrderLine.getOrdered_Qty() - oOrderLine.getShipped_Quantity();
			if (dPendingQty > 0) {
				YFCElement ePendingItem = ePendingQtyList.createChild("PendingItem");
				ePendingItem.setAttribute("OrderLineItemDesc", oOrderLine.getItem_Description());
				ePendingItem.setAttribute("OrderLineUnitPrice", oOrderLine.getUnit_Price());
				ePendingItem.setAttribute("OrderLineQtyNotShipped", dPendingQty);
				
			}
						
		}

		
	}

	/**
	 * Adds a CancelledItem for each status row of the order whose status code starts with "9000"
	 * and whose quantity is positive. A line with several matching rows, such as "9000" and
	 * "9000.100", appears once per row.
	 */
	private void setCancelledQty(YFSContext ctx, YFS_Order_Header orderHeader, YFCElement eOutShipmentList) {
	
		 YFCElement eCancelledQtyList = eOutShipmentList.createChild("CancelledItemList");
		
		List lOrderReleaseStatus = orderHeader.getStatusCollection();
		Iterator i = lOrderReleaseStatus.iterator();
		while (i.hasNext()) {
		
			YFS_Order_Release_Status oOrderReleaseStatus = (YFS_Order_Release_Status) i.next();
		
			if (oOrderReleaseStatus.getStatus().startsWith("9000")
					&& oOrderReleaseStatus.getStatus_Quantity() > 0.0) {
				YFCElement eCancelledItem = eCancelledQtyList.createChild("CancelledItem");
				YFS_Order_Line oOrderLine = oOrderReleaseStatus.getOrderLine();
				eCancelledItem.setAttribute("OrderLineItemDesc", oOrderLine.getItem_Description());
				eCancelledItem.setAttribute("OrderLineUnitPrice", oOrderLine.getUnit_Price());
				// The quantity comes from the status row rather than the order line, so each entry
				// shows only that row's share.
				eCancelledItem.setAttribute("OrderLineCancelledQty", oOrderReleaseStatus.getStatus_Quantity());
			}
		}

		
	}

}
