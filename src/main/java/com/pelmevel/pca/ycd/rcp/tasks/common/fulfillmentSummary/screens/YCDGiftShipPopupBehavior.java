/*
 * Derives the starting gift model for a dialog over shipping lines and returns the form's target
 * model to the view on apply or close. initialize selects the gift radio button, reads the
 * gift-wrap rule and the enterprise code, and calls setGiftMessageAndCheckForGiftWrap. That method
 * fills the orderLineList field and sets the shared message and GiftWrap on a new OrderLine
 * element, which is published as ModelForInitialize. When the order has GiftShownWorkOrderLevel
 * set, every line is used, not only the checked ones. handleApplyButtonSelected passes that same
 * list to YCDGiftUtils.handleInstructions, so initialize must have run, which the constructor
 * ensures.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
	This class handles the gift instructions screen behavior for the selected shipping lines.
*/

public class YCDGiftShipPopupBehavior extends YCDBehavior
{
  private YCDGiftShipPopup ownerComposite; // refers to the view
	/**
	 * Set only by handleApplyButtonSelected; until then it is null, and handleCloseButtonSelected
	 * passes whatever it holds.
	 */
	private Element targetModel;
	private boolean isVoidGiftMessage = true;
	private Object input;
	private boolean giftWrapImplemented = false;
    private String enterpriseCode;
	private NodeList orderLineList;

	public YCDGiftShipPopupBehavior(Composite ownerComposite, String formId,
			boolean giftFlag, Object input) 
	{
		super(ownerComposite, formId);
		this.ownerComposite = (YCDGiftShipPopup) ownerComposite;
		this.input = input;
		initialize();
	}
	
	/** This method handles setting of gift message for the selected order line(s).
	 *  It also handles the gift wrap implementation.
	 */
	private void setGiftMessageAndCheckForGiftWrap(Element orderElement,
			Element elem) {

		List<String> messageList=new ArrayList<String>();
		
		// GiftShownWorkOrderLevel widens the set to all lines; it also selects the work-order
		// wording of the item message at the end.
		if(YRCXmlUtils.getBooleanAttribute(orderElement, "GiftShownWorkOrderLevel")){
			orderLineList = (NodeList) YRCXPathUtils
			.evaluate(orderElement, "/Order/OrderLines/OrderLine",XPathConstants.NODESET);
		}
		else{
			orderLineList = (NodeList) YRCXPathUtils
					.evaluate(orderElement, "/Order/OrderLines/OrderLine[@Checked='Y']",XPathConstants.NODESET);
	}
		boolean isGiftWrapModificationAllowedForAll=true;
		boolean isGiftWrapOfItemAllowedForAll=true;
		boolean doesNodeSupportGiftWrap = true;
		boolean isGiftWrappedChecked = true;
		
		for(int i=0;i<orderLineList.getLength();i++)
		{
			// Reset per line, while the ...ForAll flags below only ever turn false, so each ends
			// as an AND over the lines examined.
			boolean isGiftWrapModificationAllowed = false;
			Element orderLine = (Element) orderLineList.item(i);
			String orderLineKey = YRCXmlUtils.getAttribute(orderLine, "OrderLineKey");
			boolean isReturnOrder = YRCXmlUtils.getBooleanAttribute(orderLine,"IsReturnOrder");
			if (!isReturnOrder) 
			{
				// When the line has an exchange order line, that line decides whether gift wrap
				// may still be modified; otherwise the line itself does.
				Element exchangeOrderLine=YCDFulfillmentSummaryUtils.getExchangeOrderLine(orderLineKey);
				if (!YRCPlatformUI.isVoid(exchangeOrderLine)){
					isGiftWrapModificationAllowed=YCDFulfillmentSummaryUtils.isGiftWrapModificationAllowed(exchangeOrderLine);
				}
				else{
					isGiftWrapModificationAllowed=YCDFulfillmentSummaryUtils.isGiftWrapModificationAllowed(orderLine);
				}

				if(isGiftWrapModificationAllowedForAll &&
						isGiftWrapModificationAllowed)
				{
					// For every order line check if gift wrap is implemented. 
					// If implemented then perform all gift wrap related checks for the order line
					if(giftWrapImplemented)
					{
						if(isGiftWrapOfItemAllowedForAll)
						{
						 Element primaryInfo = YRCXmlUtils.getChildElement(YRCXmlUtils
								.getChildElement(orderLine, "ItemDetails"),
								"PrimaryInformation");
						 if(!YRCXmlUtils.getBooleanAttribute(primaryInfo,
								"AllowGiftWrap"))
						 {
							 isGiftWrapOfItemAllowedForAll=false;
						 }	
						}
						if(isGiftWrapOfItemAllowedForAll && doesNodeSupportGiftWrap)
						{
							Element shipNode = YRCXmlUtils.getChildElement(orderLine,
									"Shipnode");
							if (!YRCPlatformUI.isVoid(shipNode)) {
								if (!YRCXmlUtils.getBooleanAttribute(shipNode,
										"AllowGiftWrap")) {
									doesNodeSupportGiftWrap=false;
								}
							}
						}
						if(isGiftWrapOfItemAllowedForAll && doesNodeSupportGiftWrap && isGiftWrappedChecked)
						{
							isGiftWrappedChecked = YRCXmlUtils.getBooleanAttribute(orderLine,
									"GiftWrap");
						}
					}
				} 
				else {
					if (giftWrapImplemented) {
						// A single line keeps showing its own GiftWrap value after the control is
						// disabled; once any line refuses modification, all later lines land here
						// as well.
						if (orderLineList.getLength() == 1) {
								elem.setAttribute("GiftWrap",
										YRCXmlUtils
												.getAttribute(orderLine, "GiftWrap"));
						}
							isGiftWrapModificationAllowedForAll=false;
							ownerComposite
									.disableGiftWrap("Gift_wrap_cannot_modify");
						}
				}
			
				Element instructions = YRCXmlUtils.getChildElement(orderLine, "Instructions");
				if (!YRCPlatformUI.isVoid(instructions)) 
				{
					Element instructionElem = YRCXmlUtils
							.getFirstChildElement(instructions);
					// An Instructions element with no child counts as one empty message, so a
					// multi-line selection containing such a line gets no shared text; a line
					// without Instructions adds nothing.
					if (YRCPlatformUI.isVoid(instructionElem)) {
						messageList.add(null);
					}
					Iterator instructionItr = YRCXmlUtils.getChildren(instructions);
					while(instructionItr.hasNext())
					{
						Element instruction = (Element)instructionItr.next();
						// Only the first GIFT instruction is used because of the break; REMOVE
						// clears the shared text on the model instead of collecting a message.
						if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(instruction, "InstructionType"),"GIFT"))
						{
							String action=YRCXmlUtils.getAttribute(instruction, "Action");
							String giftMessage = YRCXmlUtils.getAttribute(instruction, "InstructionText");
							if (YRCPlatformUI.equals(action,"REMOVE"))
                                YRCXmlUtils.setAttributeValue(elem,"OrderLine/Instructions/Instruction/@InstructionText",null);
                               else{
    							   if(orderLineList.getLength()>1){
    									if(!messageList.contains(giftMessage))
    										messageList.add(giftMessage);
    									}
    									else{
    									     YRCXmlUtils.setAttributeValue(elem,"OrderLine/Instructions/Instruction/@InstructionText",giftMessage);
                                             isVoidGiftMessage=false;
                                    }
                               }
							break;
						}
					}
				}
		   } 	
		}
		//if more than one lines are selected and all orderlines are gift lines then show gift message and gift wrap details
		if(orderLineList.getLength()>1 && messageList.size()==1)
		{
			if(YCDFulfillmentSummaryUtils.areAllSelectedLinesGifts(orderLineList)){
				YRCXmlUtils.setAttributeValue(elem,"OrderLine/Instructions/Instruction/@InstructionText",messageList.get(0));
				}
		}
    
       // For several lines, GiftWrap is preset from the lines themselves, without consulting the
       // per-line wrap flags or the rule.
       if(orderLineList.getLength()>1 && 
		     YCDFulfillmentSummaryUtils.areAllSelectedLinesGifts(orderLineList) &&
		  		YCDFulfillmentSummaryUtils.areAllSelectedLinesGiftWrapped(orderLineList))
		{
		YRCXmlUtils.setAttribute(elem, "GiftWrap","Y");
		}
       
		// The first failing reason wins: item, then ship node; with one line, GiftWrap becomes Y
		// unless that line's GiftWrap attribute was read as false.
		if(isGiftWrapModificationAllowedForAll && giftWrapImplemented)
		{
			if(!isGiftWrapOfItemAllowedForAll)
			{
				if(YRCXmlUtils.getBooleanAttribute(orderElement, "GiftShownWorkOrderLevel"))
					ownerComposite.disableGiftWrap("Item_does_not_support_gift_wrap_WO");
				else
					ownerComposite.disableGiftWrap("Item_does_not_support_gift_wrap");
			}
			else if(!doesNodeSupportGiftWrap )
			{
				ownerComposite.disableGiftWrap("Node_does_not_support_gift_wrap");
			}
			else if(orderLineList.getLength() == 1 && isGiftWrappedChecked)
			{
				elem.setAttribute("GiftWrap", "Y");
			}
		}
	}

	private void initialize() 
	{
		Element order=(Element)input;
		this.setModel("SelectedShippingLines",order);
		enterpriseCode = YRCXmlUtils
		.getAttribute(order, "EnterpriseCode");
		if (YRCPlatformUI.equals(this.getRule("YCD_ALLOW_GIFT_WRAP"),
				"Y")) {
			ownerComposite.displayGiftWrapPanel();
			giftWrapImplemented = true;
		}
		Element elem = YRCXmlUtils.createDocument("OrderLine")
				.getDocumentElement();
		ownerComposite.getGiftRadioButton().setSelection(true); 
		elem.setAttribute("GiftFlag", "Y"); 
		this.setGiftMessageAndCheckForGiftWrap((Element) input, elem);
		this.setModel("ModelForInitialize",elem); 
	}

	public void handleApplyButtonSelected()
	{
			targetModel = this.getTargetModel("targetModel"); 
			YCDGiftUtils.handleInstructions(orderLineList, targetModel);
			ownerComposite.setGiftItemsModel(targetModel); 
			ownerComposite.getShell().close(); 
	}
	
	public void handleCloseButtonSelected()
	{
		// Passes the stored target model, which is null unless apply ran earlier, rather than
		// reading the form again.
		ownerComposite.setGiftItemsModel(targetModel);
		ownerComposite.getShell().close();
	}
	
	 @Override
	 public String getContextOrganizationCode() {
	      return enterpriseCode;
	  }
}
