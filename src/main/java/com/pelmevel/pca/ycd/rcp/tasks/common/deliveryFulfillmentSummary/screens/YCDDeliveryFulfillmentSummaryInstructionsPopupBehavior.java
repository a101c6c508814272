/*
 * Drives the instructions popup: it loads the input order element as the "Order" model and fills
 * the "WorkOrder" target model with the work order key and the DELIVERY instruction's sequence
 * number and type. On confirm it sends that model's document to the modifyWorkOrder API. When the
 * call succeeds, handleApiCompletion passes the typed text to the popup's listeners, closes the
 * shell and replaces the order element's Instructions with the ones the API returned. A failed
 * call is only traced.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings({"unused","unchecked"})
public class YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior extends YRCBehavior{

	
	private Object inputObject;
	private YCDDeliveryFulfillmentSummaryInstructionsPopup ownerPanel;

	public YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior(Composite ownerComposite,String formId, Object inputObject) {
		super(ownerComposite, formId);
		this.inputObject  = inputObject;
		ownerPanel = (YCDDeliveryFulfillmentSummaryInstructionsPopup)ownerComposite;
		initialize();	
	}

	public void initialize() {
		setModel("Order",(Element)inputObject);
		registerTargetBinding();
	}

	private void registerTargetBinding(){
		
		// These bindings copy values from the Order model into the request, so it carries the
		// existing work order key and, when there is a DELIVERY instruction, its sequence number
		// and type.
		registerStaticTargetBinding("WorkOrder:WorkOrder/@WorkOrderKey", "Order:Order/WorkOrders/WorkOrder/@WorkOrderKey");
		registerStaticTargetBinding("WorkOrder:WorkOrder/Instructions/Instruction/@SequenceNo", "Order:Order/WorkOrders/WorkOrder/Instructions/Instruction[./@InstructionType = 'DELIVERY']/@SequenceNo");
		registerStaticTargetBinding("WorkOrder:WorkOrder/Instructions/Instruction/@InstructionType", "Order:Order/WorkOrders/WorkOrder/Instructions/Instruction[./@InstructionType = 'DELIVERY']/@InstructionType");
		
	}
	
	public void confirmPageAction(){
		
		Element workOrderElement = getTargetModel("WorkOrder");
		
		// Matches instructions of every type on the input order, not only DELIVERY ones.
		NodeList orginalOrderinstructionList = (NodeList)YRCXPathUtils.evaluate((Element)inputObject, "/Order/WorkOrders/WorkOrder/Instructions/Instruction", XPathConstants.NODESET);
		
		// The work order had no instructions yet: mark the new ones as delivery instructions and number them
		if(orginalOrderinstructionList.getLength() == 0){
			
			Element instructionsElement = YRCXmlUtils.getChildElement(workOrderElement, "Instructions", true);
			Iterator itr = YRCXmlUtils.getChildren(instructionsElement);
			
			// count is incremented before use, so the first child gets SequenceNo "1", the second
			// "2", and so on.
			int count = 0;
			while (itr.hasNext()){
				Element instructionElement = (Element)itr.next();
				instructionElement.setAttribute("InstructionType", "DELIVERY");
				count++;
				instructionElement.setAttribute("SequenceNo", String.valueOf(count));
			}
		}
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen");
		ctx.setApiName("modifyWorkOrder");
		// The whole owner document of the target model is sent as the request.
		ctx.setInputXml(workOrderElement.getOwnerDocument());
		callApi(ctx);
					
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// A status of zero or less counts as failure: the popup stays open and the input order
		// element is left unchanged.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(ctx.getException());
		}
		else {
			if(YRCPlatformUI.equals(ctx.getApiName(), "modifyWorkOrder")){
				// Read before closing, because Shell.close disposes the popup's widgets and
				// getText would then throw.
				String instructions = ownerPanel.getInstructions();
				ownerPanel.raiseEvent(instructions);
				ownerPanel.getShell().close();
				
				Element workOrderElement = ctx.getOutputXml().getDocumentElement();
				
				Element instructionsElement = YRCXmlUtils.getChildElement(workOrderElement, "Instructions");
				
				Element orderElement = (Element)inputObject;
				
				Element orderWorkOrdersElement = YRCXmlUtils.getChildElement(orderElement, "WorkOrders");
				
				Element orderWorkOrderElement = YRCXmlUtils.getChildElement(orderWorkOrdersElement, "WorkOrder");
				
				Element orderInstructionsElement = YRCXmlUtils.getChildElement(orderWorkOrderElement, "Instructions");
				
				// Replace the order's instructions with the ones returned by the API
				if(!YRCPlatformUI.isVoid(orderInstructionsElement)){
					// Removes the existing block only if there is one, so the import below never
					// leaves two Instructions children.
					orderWorkOrderElement.removeChild(orderInstructionsElement);
				}
				
				// Updates the input order element itself, so later reads of it see the saved
				// instructions.
				YRCXmlUtils.importElement(orderWorkOrderElement, instructionsElement);
			}
			
		}
	}
	
	// Closes without calling any API or changing either model.
	public void closePageAction(){
		ownerPanel.getShell().close();
	}
	
}
