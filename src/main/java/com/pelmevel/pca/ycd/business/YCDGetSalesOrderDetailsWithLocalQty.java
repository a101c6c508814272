/*
 * Answers an Order request by running YCDGetCompleteOrderDetails under this API's configured
 * output template and, when a StatusModificationType is given, adding per-line modification
 * quantities. In that path updateTemplate first widens the template so the detail call returns
 * status, ship node, delivery method, shipment and tran-quantity data. processOrder sums
 * OrderStatus quantities into line attributes, and modifyOutput removes what the original template
 * did not request. Each step first passes its input through cloneDocument. The one piece of
 * instance state is bufParams, which processOrder refills with the enterprise code before reading
 * system rules.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Iterator;

import org.omg.CORBA.StringHolder;

/**
 * Gets sales order details including quantity that can be modified by the local
 * ship node. Quantity will be returned considering both Pre and Post Release
 * status.
 * 
 * <h3>Input</h3>
 * 
 * <pre>
 * &lt;Order DocumentType=&quot;&quot; EnterpriseCode=&quot;&quot;/&gt;
 * </pre>
 */

public class YCDGetSalesOrderDetailsWithLocalQty {

	/**
	 * Used both as the key for the template lookup and as the argument of the missing-template
	 * error.
	 */
	private static final String SALES_ORDER_DETAILS_WITH_LOCAL_QTY_API_NAME = "getSalesOrderDetailsWithLocalQty";

	/**
	 * Kept on the instance and reused across calls; processOrder overwrites its EnterpriseCode
	 * entry before each rule lookup, and the entry stays in the map between calls.
	 */
	private HashMap bufParams = new HashMap();

	/**
	 * Calls run in a fixed order: input checks, template lookup, order header lookup, optional
	 * ship node check, then either the plain detail call or the template-update, process and prune
	 * sequence.
	 */
	public YFCDocument getSalesOrderDetailsWithLocalQty(YFSEnvironment env,
			YFCDocument inXML) {
		// A null document and a document without a root raise the same error code as a wrong root
		// tag.
		if ((inXML == null) || (inXML.getDocumentElement() == null)) {
			throw new YFCException("YFS10013");
		}

		YFCElement inRoot = inXML.getDocumentElement();
		// The error carries both the expected and the received root name.
		if (!YFCCommon.equals(inRoot.getTagName(), "Order")) {
			YFCException ex = new YFCException("YFS10013");
			ex.setAttribute("Expected Root YFCNode ", "Order");
			ex.setAttribute("Actually received YFCNode ", inRoot.getTagName());
			throw ex;
		}

		// The environment must be a YFSContext; any other implementation fails here with a
		// ClassCastException.
		YFSContext ctx = (YFSContext) env;

		YFCDocument apiTemplateGetSalesOrderDetailsWithLocalQty = 
			YCDFoundationBridge.getInstance().getAPITemplate(ctx, SALES_ORDER_DETAILS_WITH_LOCAL_QTY_API_NAME, null, null);

		// Without a configured template there is nothing to shape the output, so the call fails
		// and names this API.
		if ((apiTemplateGetSalesOrderDetailsWithLocalQty == null)
				|| (apiTemplateGetSalesOrderDetailsWithLocalQty
						.getDocumentElement() == null)) {
			throw new YFCException("YFS10379",
					SALES_ORDER_DETAILS_WITH_LOCAL_QTY_API_NAME);
		}

		YFCDocument outDoc = null;

		// The order is resolved from the input root's attributes; when none is found, the error
		// repeats the four identifying attributes from the input.
		YFS_Order_Header oOrder =  YCDFoundationBridge.getInstance().getOrderHeader(ctx,inRoot,null);

		if (oOrder == null) {
			YFCException ex = new YFCException("YFS10003");
			ex.setAttribute("OrderHeaderKey", inRoot
					.getAttribute("OrderHeaderKey"));
			ex.setAttribute("EnterpriseCode", inRoot
					.getAttribute("EnterpriseCode"));
			ex.setAttribute("OrderNo", inRoot.getAttribute("OrderNo"));
			ex.setAttribute("DocumentType", inRoot
					.getAttribute("DocumentType"));
			throw ex;
		}

		// LocalShipNode is optional, but when given it must resolve to an existing ship node.
		String sLocalShipNode = inRoot.getAttribute("LocalShipNode");

		String sStatusModificationType = inRoot
				.getAttribute("StatusModificationType");

		if (!YFCCommon.isVoid(sLocalShipNode)) {

			YFS_Ship_Node shipNodeObj = 
				YCDFoundationBridge.getInstance().getShipNode(ctx,sLocalShipNode);

			if (YFCCommon.isVoid(shipNodeObj)) {
				YFCException ex = new YFCException("YFS10311");
				ex.setAttribute("LocalShipNode", sLocalShipNode);
				throw ex;
			}
		}

		YCDGetCompleteOrderDetails orderDetails = new YCDGetCompleteOrderDetails();

		// With no modification type, the configured template is handed to the detail call
		// unchanged and its result is returned as is, so no modification attributes are computed.
		if (YFCCommon.isVoid(sStatusModificationType)) {
			env.setApiTemplate("getCompleteOrderDetails",
					apiTemplateGetSalesOrderDetailsWithLocalQty.getDocument());
			outDoc = orderDetails.getCompleteOrderDetails(env, inXML);
			return outDoc;
		}

		//update API Template
		
		YFCDocument updatedTemplate = updateTemplate(apiTemplateGetSalesOrderDetailsWithLocalQty);
		
		//Get Output of getCompleteOrderDetails with updated API Template

		env.setApiTemplate("getCompleteOrderDetails",
				updatedTemplate.getDocument());
		// The widened template is set on the environment under the detail API's name just before
		// this call, so the extra elements come back in this output.
		YFCDocument salesOrderDetailOutput = orderDetails
				.getCompleteOrderDetails(env, inXML);
		
		//process Order Output
		
		YFCDocument processedOrder = processOrder(ctx,salesOrderDetailOutput,updatedTemplate,sLocalShipNode,sStatusModificationType,oOrder);
		
		//modify Output Result
		
		outDoc = modifyOutput(processedOrder,apiTemplateGetSalesOrderDetailsWithLocalQty);

		// The result is the processed order pruned back to the configured template's shape.
		return outDoc;

	}

	//Modify Output as per getSalesOrderDetailsWithLocalQty's API Template
	
	private YFCDocument modifyOutput(YFCDocument processedOrder, YFCDocument apiTemplate) {
		
		// Prunes the processed order so that elements and attributes which updateTemplate added,
		// but the configured template lacks, are removed again.
		YFCDocument orderDocument = cloneDocument(processedOrder);
		YFCElement orderElement = orderDocument.getDocumentElement();
		
		// Variables for API Template Output Elements
		
		YFCElement templateLineElement = null;
		YFCElement templateStatusElement = null;
		YFCElement templateShipmentLineElement = null;
		YFCElement templateShipmentElement = null;
		YFCElement templateStatusTransQtyElement = null;
		
		YFCElement templateOrderElement = apiTemplate.getDocumentElement();
		
		// Only the first OrderLine in the template is examined, along with its first OrderStatus,
		// that status's OrderStatusTranQuantity child, and its first ShipmentLine and that line's
		// Shipment. Each one left null means the matching part of the output is removed.
		YFCNodeList templateLineList = templateOrderElement.getElementsByTagName("OrderLine");
		if(templateLineList.getLength() > 0) {
			
			templateLineElement = (YFCElement) templateLineList.item(0);
			
			YFCNodeList templateStatusList = templateLineElement.getElementsByTagName("OrderStatus");
			if(templateStatusList.getLength() > 0) {
				templateStatusElement = (YFCElement) templateStatusList.item(0);
				if(!YFCCommon.isVoid(templateStatusElement.getChildElement("OrderStatusTranQuantity")))
					templateStatusTransQtyElement = templateStatusElement.getChildElement("OrderStatusTranQuantity");
			}
			
			YFCNodeList templateShipmentLineList = templateLineElement.getElementsByTagName("ShipmentLine");
			if(templateShipmentLineList.getLength() > 0) {
				
				templateShipmentLineElement = (YFCElement) templateShipmentLineList.item(0);
			
				templateShipmentElement = templateShipmentLineElement.getChildElement("Shipment");
			}
		}
		
		// updateTemplate adds these root attributes as empty values; they are dropped unless the
		// configured template had them.
		if(!templateOrderElement.hasAttribute("EnterpriseCode")) {
			orderElement.removeAttribute("EnterpriseCode");
		}
		
		if(!templateOrderElement.hasAttribute("DocumentType")) {
			orderElement.removeAttribute("DocumentType");
		}
		
		// If the template has no OrderLine, the order lines are left untouched.
		if(!YFCCommon.isVoid(templateLineElement)) {
			
			YFCNodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
			
			for(int i=0;i<orderLineList.getLength();i++) {
				
				YFCElement orderLineElement = (YFCElement) orderLineList.item(i);
				
				if(!templateLineElement.hasAttribute("Status")) {
					orderLineElement.removeAttribute("Status");
				}
				
				// No OrderStatus in the template means the whole OrderStatuses block is removed
				// from the line.
				if(YFCCommon.isVoid(templateStatusElement)) {
					
					YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
					if(!YFCCommon.isVoid(orderStatusesElement)) {
						orderLineElement.removeChild(orderStatusesElement);
					}
				}
				
				// Removes an OrderStatusTranQuantity that sits directly under OrderStatuses; tran
				// elements nested under each OrderStatus are handled in the loop below.
				if(YFCCommon.isVoid(templateStatusTransQtyElement)) {
				
					YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
					if(!YFCCommon.isVoid(orderStatusesElement)) {
						if(!YFCCommon.isVoid(orderStatusesElement.getChildElement("OrderStatusTranQuantity")))
							orderStatusesElement.removeChild(orderStatusesElement.getChildElement("OrderStatusTranQuantity"));
						}
				}
				
				YFCNodeList orderStatusList = orderLineElement.getElementsByTagName("OrderStatus");
				
				for(int j=0;j<orderStatusList.getLength();j++) {
					
					YFCElement orderStatusElement = (YFCElement) orderStatusList.item(j);
					
					// Each of the four status attributes that updateTemplate may have added is
					// removed unless the template's OrderStatus declares it.
					if(!YFCCommon.isVoid(templateStatusElement)) {
						
						if(!templateStatusElement.hasAttribute("OrderReleaseKey")) {
							orderStatusElement.removeAttribute("OrderReleaseKey");
						}
						if(!templateStatusElement.hasAttribute("ShipNode")) {
							orderStatusElement.removeAttribute("ShipNode");
						}
						if(!templateStatusElement.hasAttribute("Status")) {
							orderStatusElement.removeAttribute("Status");
						}
						if(!templateStatusElement.hasAttribute("StatusQty")) {
							orderStatusElement.removeAttribute("StatusQty");
						}
					}
					
					// When the template asks for the tran element, its StatusQty is still dropped
					// if the template's OrderStatus does not declare StatusQty.
					if(!YFCCommon.isVoid(templateStatusTransQtyElement)) {
						
						if(!templateStatusElement.hasAttribute("StatusQty") && !YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
							orderStatusElement.getChildElement("OrderStatusTranQuantity").removeAttribute("StatusQty");
					}
				}
				
				// Without a ShipmentLine in the template, ShipmentLines is removed, so the next
				// loop finds no shipment lines.
				if(YFCCommon.isVoid(templateShipmentLineElement)) {
					
					YFCElement shipmentLinesElement = orderLineElement.getChildElement("ShipmentLines");
					
					if(!YFCCommon.isVoid(shipmentLinesElement)) {
						orderLineElement.removeChild(shipmentLinesElement);
					}
				}
				
				YFCNodeList shipmentLineList = orderLineElement.getElementsByTagName("ShipmentLine");
				
				for(int j=0;j<shipmentLineList.getLength();j++) {
					
					YFCElement shipmentLineElement = (YFCElement) shipmentLineList.item(j);
					
					if(!templateShipmentLineElement.hasAttribute("ShipmentKey"))
						shipmentLineElement.removeAttribute("ShipmentKey");
					
					YFCElement shipmentElement = shipmentLineElement.getChildElement("Shipment");
					
					// A Shipment is removed when the template has none; otherwise only its
					// ShipNode is dropped when not requested.
					if (YFCCommon.isVoid(templateShipmentElement) && !YFCCommon.isVoid(shipmentElement)) {

						shipmentLineElement.removeChild(shipmentElement);
					} else if(!YFCCommon.isVoid(shipmentElement) && !templateShipmentElement.hasAttribute("ShipNode"))
						shipmentElement.removeAttribute("ShipNode");
				}
			}
		}
		
		return orderDocument;
	}

	/**
	 * After getting order details the output document is processed, which has
	 * the elements added by the updateTemplate method. The values for these
	 * elements (as per the updated API Template) are set based on order details.
	 * 
	 * @param ctx
	 * @param salesOrderDetailOutput
	 * @param updatedTemplate
	 * @param localShipNode
	 * @param statusModificationType
	 * @param oOrder
	 * @return YFCDocument
	 */
	private YFCDocument processOrder(YFSContext ctx,YFCDocument salesOrderDetailOutput,YFCDocument updatedTemplate, String localShipNode, String statusModificationType, YFS_Order_Header oOrder) {

		// Attributes are read from and written to the document returned by cloneDocument.
		YFCDocument orderDocument = cloneDocument(salesOrderDetailOutput);
		YFCElement orderElement = orderDocument.getDocumentElement();

		String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		String documentType = orderElement.getAttribute("DocumentType");

		// The enterprise code is put into the shared map before the data buffer is built, so both
		// rules are read for this order's enterprise.
		bufParams.put("EnterpriseCode", enterpriseCode);
		YFCDataBuf dataBuf = new YFCDataBuf(bufParams);

		StringHolder ruleCancelPickupLines = new StringHolder();

		// Both cancel rules are read once per call, before the line loop, and are later compared
		// with "Y" in isCancellable.
		YCDFoundationBridge.getInstance().getSystemRules(ctx, dataBuf, null, 
				"YCD_CANCEL_PICKUP_LINES", ruleCancelPickupLines);

		String iruleCancelPickupLines = new String(ruleCancelPickupLines.value).toString();

		StringHolder ruleCancelDeliveryLines = new StringHolder();

		YCDFoundationBridge.getInstance().getSystemRules(ctx, dataBuf, null,"YCD_CANCEL_DEL_LINES", ruleCancelDeliveryLines);

		String iruleCancelDeliveryLines = new String(ruleCancelDeliveryLines.value).toString();
		
		// The first OrderLine of the widened template decides which line attributes get written.
		// With no OrderLine in the template, the cloned output is returned without changes.
		YFCNodeList templateLineList = updatedTemplate.getElementsByTagName("OrderLine");
		
		YFCElement templateLineElement = null;
		YFCElement templateLineTranQty = null;
		
		if(templateLineList.getLength() > 0) {
			
			templateLineElement = (YFCElement) templateLineList.item(0);
			
			if(!YFCCommon.isVoid(templateLineElement.getChildElement("OrderLineTranQuantity")))
				templateLineTranQty = templateLineElement.getChildElement("OrderLineTranQuantity");
			
			YFCNodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
			
			for(int i=0;i<orderLineList.getLength();i++) {
				YFCElement orderLineElement = (YFCElement) orderLineList.item(i);
				
				YFCElement orderLineTranQty = null; 
				
				// The line's tran element is obtained only when the template asks for
				// OrderLineTranQuantity.
				if(!YFCCommon.isVoid(templateLineElement.getChildElement("OrderLineTranQuantity")))
					orderLineTranQty = orderLineElement.getChildElement("OrderLineTranQuantity",true);

				//Variable Definitions and Initializations
				
				boolean bModificationAllowed = false;
				// All accumulators are reset for each order line, so quantities never carry over
				// between lines.
				double dModificationQty = 0.0;
				double dModificationReleasedQty = 0.0;
				double dTransactionalModificationQty = 0.0;
				String sOrderReleaseKey = null;
				double dModificationNoShipmentQty = 0.0;
			
				YFCNodeList orderStatusList = orderLineElement.getElementsByTagName("OrderStatus");
				
				for(int j=0;j<orderStatusList.getLength();j++) {
					
					YFCElement orderStatusElement = (YFCElement) orderStatusList.item(j);
					
					String status = orderStatusElement.getAttribute("Status");
					
					// Statuses beginning with "1400" are skipped and add to no quantity.
					if(!status.startsWith("1400")) {
						// First branch: the bridge accepts this modification type for the status,
						// so the quantity counts whatever its ship node.
						if(!YFCCommon.isVoid(statusModificationType) && 
								YCDFoundationBridge.isModificationValidForStatus(ctx,
										statusModificationType, "ORDER_LINE", 
										enterpriseCode, documentType,
										"ORDER_FULFILLMENT", status, false, oOrder)) {
							
							bModificationAllowed = true;
							dModificationQty = dModificationQty + orderStatusElement.getDoubleAttribute("StatusQty");
							
							if(!YFCCommon.isVoid(templateLineTranQty)) {
								if(templateLineTranQty.hasAttribute("ModificationQty"))  
									if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
										if(orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty"))									
											dTransactionalModificationQty = dTransactionalModificationQty + orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
							}
		
							// Status codes are compared as strings, so "3200.100" also sorts at or
							// above "3200". Released quantity counts statuses from "3200" up, and
							// no-shipment quantity counts statuses below "3350".
							if(orderStatusElement.getAttribute("Status").compareTo("3200") >= 0) {
								dModificationReleasedQty = dModificationReleasedQty + orderStatusElement.getDoubleAttribute("StatusQty");
							}
							if(orderStatusElement.getAttribute("Status").compareTo("3350") < 0) {
								dModificationNoShipmentQty = dModificationNoShipmentQty + orderStatusElement.getDoubleAttribute("StatusQty");
							}
							
						} else if (((!YFCCommon.isVoid(localShipNode) && 
								YFCCommon.equals(orderStatusElement
										.getAttribute("ShipNode"), localShipNode)) 
										|| 
										isCancellable(orderLineElement,
												"PICK",
												iruleCancelPickupLines,
												statusModificationType)
										|| 
										isCancellable(orderLineElement,
												"DEL",
												iruleCancelDeliveryLines,
												statusModificationType)
												)
												&& 
														(orderStatusElement
																.getAttribute("Status")
																.compareTo("3700") < 0)) {
							// Second branch: the bridge check failed, but the status is at the
							// local ship node or the line is cancellable by delivery method, and
							// the status sorts below "3700". It applies the same sums as the first
							// branch.
							bModificationAllowed = true;
							dModificationQty = dModificationQty + orderStatusElement.getDoubleAttribute("StatusQty");
							
							if(!YFCCommon.isVoid(templateLineTranQty)) {
								if(templateLineTranQty.hasAttribute("ModificationQty"))  
									if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
										if(orderStatusElement.getChildElement("OrderStatusTranQuantity").hasAttribute("StatusQty"))
											dTransactionalModificationQty = dTransactionalModificationQty + orderStatusElement.getChildElement("OrderStatusTranQuantity").getDoubleAttribute("StatusQty");
							}
							
							if(orderStatusElement.getAttribute("Status").compareTo("3200") >= 0) {
								dModificationReleasedQty = dModificationReleasedQty + orderStatusElement.getDoubleAttribute("StatusQty");
							}
							
							if(orderStatusElement.getAttribute("Status").compareTo("3350") < 0) {
								dModificationNoShipmentQty = dModificationNoShipmentQty + orderStatusElement.getDoubleAttribute("StatusQty");
							}
							
							// A release key is captured only in this branch: the first status with
							// a non-blank OrderReleaseKey at the local ship node. Later matches do
							// not replace it.
							if(templateLineElement.hasAttribute("ModificationReleaseKey") && (sOrderReleaseKey == null)) {
								if(!YFCCommon.isVoid(orderStatusElement.getAttribute("OrderReleaseKey"))) {
									if(YFCCommon.equals(orderStatusElement.getAttribute("ShipNode"),localShipNode)) {
										sOrderReleaseKey = orderStatusElement.getAttribute("OrderReleaseKey");
									}
								}
							}
						}
					}
				}
				
				// Example: allowed statuses 1100 qty 2, 3200 qty 3 and 3350 qty 1 give
				// ModificationQty 6, post-release 4, pre-release 2 and no-shipment 5, since 1100
				// and 3200 sort below 3350.
				double PreReleaseModificationQty = dModificationQty - dModificationReleasedQty;
				
				//set attributes of order lines
				
				if(templateLineElement.hasAttribute("ModificationAllowed")) {
					if (bModificationAllowed) {
						orderLineElement.setAttribute("ModificationAllowed", "Y");
					} else {
						orderLineElement.setAttribute("ModificationAllowed", "N");
					}
				}

				// When this property is "Y", quantities are written as doubles; otherwise they are
				// cast to int, so 2.5 becomes 2.
				String displayDoubleQuantity = YFSSystem.getProperty("yfs.install.displaydoublequantity");
				
				if(templateLineElement.hasAttribute("ModificationQty")) {
					if(YFCCommon.equals(displayDoubleQuantity,"Y"))
						orderLineElement.setAttribute("ModificationQty",dModificationQty);
					else
						orderLineElement.setAttribute("ModificationQty",(int)dModificationQty);
				}
				
				if(templateLineElement.hasAttribute("PostReleaseModificationQty")) {
					if(YFCCommon.equals(displayDoubleQuantity,"Y"))
						orderLineElement.setAttribute("PostReleaseModificationQty",dModificationReleasedQty);
					else
						orderLineElement.setAttribute("PostReleaseModificationQty",(int)dModificationReleasedQty);
				}
				
				if(templateLineElement.hasAttribute("PreReleaseModificationQty")) {
					if(YFCCommon.equals(displayDoubleQuantity,"Y"))
						orderLineElement.setAttribute("PreReleaseModificationQty",PreReleaseModificationQty);
					else
						orderLineElement.setAttribute("PreReleaseModificationQty",(int)PreReleaseModificationQty);
				}
				
				if(templateLineElement.hasAttribute("NoShipmentModificationQty")) {
					if(YFCCommon.equals(displayDoubleQuantity,"Y"))
						orderLineElement.setAttribute("NoShipmentModificationQty",dModificationNoShipmentQty);
					else
						orderLineElement.setAttribute("NoShipmentModificationQty",(int)dModificationNoShipmentQty);
				}
				
				// ModificationReleaseKey is written on every line in this path, as an empty value
				// when no key was found, whether or not the template requested it.
				if(!YFCCommon.isVoid(sOrderReleaseKey)) {
					
					orderLineElement.setAttribute("ModificationReleaseKey", sOrderReleaseKey);
					
				} else {
					orderLineElement.setAttribute("ModificationReleaseKey", "");
				}
				
				// The line is marked "Y" as soon as any of its shipment lines has a Shipment whose
				// ShipNode equals the local ship node.
				if(templateLineElement.hasAttribute("HasLocalShipment")) {
					
					boolean bHasLocalShipment = false;
					
					YFCNodeList shipmentLineList = orderLineElement.getElementsByTagName("ShipmentLine");
					
					for(int j=0;j<shipmentLineList.getLength();j++) {
						
						YFCElement shipmentLineElement = (YFCElement) shipmentLineList.item(j);
						
						if(YFCCommon.equals(shipmentLineElement.getChildElement("Shipment").getAttribute("ShipNode"), localShipNode)) {
							bHasLocalShipment = true;
							break;
						}
					}
					
					if(bHasLocalShipment) {
						orderLineElement.setAttribute("HasLocalShipment", "Y");
						
					} else {
						orderLineElement.setAttribute("HasLocalShipment", "N");
					}
				}
				
				// The tran-level ModificationQty is the sum of the StatusQty values in
				// OrderStatusTranQuantity collected in either branch.
				if(!YFCCommon.isVoid(templateLineTranQty)) {
					if(templateLineTranQty.hasAttribute("ModificationQty"))
						if(!YFCCommon.isVoid(orderLineTranQty)) 
						{
							if(YFCCommon.equals(displayDoubleQuantity,"Y"))
								orderLineTranQty.setAttribute("ModificationQty",dTransactionalModificationQty);
							else
								orderLineTranQty.setAttribute("ModificationQty",(int)dTransactionalModificationQty);
						}
				}
			}
		}
		
		return orderDocument;
	}

	/*
	 * Returns a copy of the API template with the attributes and elements
	 * (order statuses, shipment lines, shipment, tran quantities) needed to
	 * compute the modification quantities added to it.
	 */
	
	private YFCDocument updateTemplate(YFCDocument apiTemplate) {
						
		// Edits are made on the document returned by cloneDocument; empty attribute values ask the
		// detail call to return those fields.
		YFCDocument orderDocument = cloneDocument(apiTemplate);
		YFCElement orderElement = orderDocument.getDocumentElement();
		
		if(!orderElement.hasAttribute("EnterpriseCode"))
			orderElement.setAttribute("EnterpriseCode", "");
	
		if(!orderElement.hasAttribute("DocumentType"))
			orderElement.setAttribute("DocumentType", "");
		
		// Only the first OrderLine under OrderLines is widened.
		YFCElement orderLineElement = 
			orderElement.getChildElement("OrderLines").getChildElement("OrderLine");
		
		if(!YFCCommon.isVoid(orderLineElement)) {
			
			if(!orderLineElement.hasAttribute("Status"))
				orderLineElement.setAttribute("Status", "");
			
			// DeliveryMethod is always requested because isCancellable reads it; modifyOutput does
			// not remove it again.
			orderLineElement.setAttribute("DeliveryMethod", "");
			
			// Both lookups search the whole template, so an existing OrderStatuses or OrderStatus
			// is reused; otherwise one is created under the line.
			YFCNodeList orderStatusesList = orderElement.getElementsByTagName("OrderStatuses");
			YFCNodeList orderStatusList = orderElement.getElementsByTagName("OrderStatus");
			
			YFCElement orderStatusesElement = null;
			
			if(orderStatusesList.getLength() == 0)
				orderStatusesElement = orderLineElement.createChild("OrderStatuses");
			else
				orderStatusesElement = (YFCElement) orderStatusesList.item(0);
			
			YFCElement orderStatusElement =	null;
			
			if (orderStatusList.getLength() == 0)
				orderStatusElement = orderStatusesElement.createChild("OrderStatus");
			else
				orderStatusElement = (YFCElement) orderStatusList.item(0);
			
			// OrderReleaseKey is requested only when the line asks for ModificationReleaseKey,
			// because processOrder reads the key only in that case.
			if(orderLineElement.hasAttribute("ModificationReleaseKey") && 
				!orderStatusElement.hasAttribute("OrderReleaseKey"))
					orderStatusElement.setAttribute("OrderReleaseKey", "");

			if(!orderStatusElement.hasAttribute("ShipNode"))
				orderStatusElement.setAttribute("ShipNode", "");
			
			if(!orderStatusElement.hasAttribute("Status"))
				orderStatusElement.setAttribute("Status", "");
			
			if(!orderStatusElement.hasAttribute("StatusQty"))
				orderStatusElement.setAttribute("StatusQty", "");
			
			// The ShipmentLine and Shipment chain with ShipNode is built only when
			// HasLocalShipment is requested, since that check reads Shipment ShipNode.
			if(orderLineElement.hasAttribute("HasLocalShipment")) {
				
				YFCElement shipmentLinesElement = orderLineElement.getChildElement("ShipmentLines");
				
				if(YFCCommon.isVoid(shipmentLinesElement))
					shipmentLinesElement = orderLineElement.createChild("ShipmentLines");
				
				YFCElement shipmentLineElement = shipmentLinesElement.getChildElement("ShipmentLine");
				
				if(YFCCommon.isVoid(shipmentLineElement))
					shipmentLineElement = shipmentLinesElement.createChild("ShipmentLine");
				
				if(!shipmentLineElement.hasAttribute("ShipmentKey"))
					shipmentLineElement.setAttribute("ShipmentKey", "");
				
				YFCElement shipmentElement = shipmentLineElement.getChildElement("Shipment");
				
				if(YFCCommon.isVoid(shipmentElement))
					shipmentElement = shipmentLineElement.createChild("Shipment");
				
				if(!shipmentElement.hasAttribute("ShipNode"))
					shipmentElement.setAttribute("ShipNode", "");
			}
							
			// Status-level tran StatusQty is requested only when the line's tran element asks for
			// ModificationQty, which processOrder computes from it.
			if(!YFCCommon.isVoid(orderLineElement.getChildElement("OrderLineTranQuantity"))) {
				
				YFCElement orderlineTranQuantity = orderLineElement.getChildElement("OrderLineTranQuantity");
				
				if(orderlineTranQuantity.hasAttribute("ModificationQty")) {
					
					YFCElement orderStatusTranQuantity = null;
					
					if(!YFCCommon.isVoid(orderStatusElement.getChildElement("OrderStatusTranQuantity")))
						orderStatusTranQuantity = orderStatusElement.getChildElement("OrderStatusTranQuantity");
					else
						orderStatusTranQuantity = orderStatusElement.createChild("OrderStatusTranQuantity");
					
					if(!orderStatusTranQuantity.hasAttribute("StatusQty"))
						orderStatusTranQuantity.setAttribute("StatusQty", "");
				}
			}
		}
		
		return orderDocument;
	}
	
	/*
	 * Clones a Yantra XML document
	 */
	private YFCDocument cloneDocument(YFCDocument document) {

		// Builds a new document with the same root name and root attributes, then imports each
		// child of the old root into it.
		YFCElement oldElement = document.getDocumentElement();
		String rootElementName = oldElement.getNodeName();
		YFCDocument newDocument = YFCDocument.createDocument(rootElementName);
		YFCElement newElement = newDocument.getDocumentElement();
		newElement.setAttributes(oldElement.getAttributes());
		Iterator children = oldElement.getChildren();

		while (children.hasNext()) {

			YFCElement childElement = (YFCElement) children.next();
			newElement.importNode(childElement);
		}

		return newDocument;
	}

	/**
	 * Checks whether the modification type is CANCEL, the cancel rule is
	 * enabled and the order line's delivery method is the specified one
	 * (DeliveryMethod=PICK; DeliveryMethod=DEL;).
	 */
	private boolean isCancellable(YFCElement orderLineElement, String sDeliveryMethod, String iruleCancelLines, String statusModificationType) {
		// True only when all hold: the line's DeliveryMethod equals the given method, the rule
		// value is "Y", and the modification type is "CANCEL". For example, a PICK line with the
		// pickup rule "Y" and type CANCEL is cancellable, while any other type gives false.
		return (YFCCommon.equals(orderLineElement.getAttribute("DeliveryMethod"), sDeliveryMethod) && 
				YFCCommon.equals(iruleCancelLines, "Y") && !YFCCommon.isVoid(statusModificationType) && 
				YFCCommon.equals(statusModificationType, "CANCEL"));
	}

}
