/*
 * Builds the starting model for a gift dialog over the checked pickup lines of an order, then
 * writes the user's choices back to the view when the dialog closes. The constructor runs
 * initialize, which reads the gift-wrap rule and the enterprise code and calls
 * updateGiftMessageAndGiftWrap. That method fills the orderLineList field with the checked lines
 * and derives one shared gift message, wrap flag and mark-for person. updateMarkForInfo must run
 * next because it reuses orderLineList, and the apply handler passes the same list to
 * YCDGiftUtils.handleInstructions along with the form's target model.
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

public class YCDGiftPickupPopupBehavior extends YCDBehavior{
    private YCDGiftPickupPopup ownerComposite; //refers to the view
	public Element targetModel;
    boolean isVoidGiftMessage=true;
	private Element orderElement;
	/**
	 * True only when the YCD_ALLOW_GIFT_WRAP rule is "Y"; while false, the per-line wrap checks
	 * and every disableGiftWrap call are skipped.
	 */
	private boolean giftWrapImplemented;
    private String enterpriseCode;
	/**
	 * Checked lines gathered during initialize and reused by updateMarkForInfo and the apply
	 * handler.
	 */
	private NodeList orderLineList;

	public YCDGiftPickupPopupBehavior(Composite ownerComposite, String formId,Object input) {
		super(ownerComposite, formId);
		this.ownerComposite = (YCDGiftPickupPopup)ownerComposite;
		orderElement =(Element)input;
		initialize();
		// Runs after initialize; it keeps the mark-for model set there for multi-line gift orders.
		updateMarkForInfo();
	}
	//This method sets the initialize model for the form. This method has most of the gift flag logic
	private void updateGiftMessageAndGiftWrap(Element elem)
	{
		List<String> messageList=new ArrayList<String>();
		orderLineList = (NodeList) YRCXPathUtils.evaluate(orderElement,
				"/Order/OrderLines/OrderLine[@Checked='Y']",
				XPathConstants.NODESET);
		 // Each of these flags starts true and can only become false, so after the loop it holds
		 // for every examined line; once the item flag fails, the node and GiftWrap checks stop as
		 // well.
		 boolean allowGiftWrapOfItem=true;
	     boolean isGiftWrapModificationAllowed = true;
	     boolean giftWrapAllowedByNode = true;
	     boolean isGiftWrappedChecked = true;
		for(int i=0 ; i<orderLineList.getLength();i++)
		{
            boolean isReturnOrder;
			Element orderLine= (Element)orderLineList.item(i);
			isReturnOrder=YRCXmlUtils.getBooleanAttribute(orderLine, "IsReturnOrder");
			// Lines flagged IsReturnOrder add nothing to the wrap flags or the message list.
			if(!isReturnOrder) //this is not a return line - means this is an exchange line
			{
			// After one line refuses modification the flag stays false, so every later line also
			// takes the else branch.
			if(isGiftWrapModificationAllowed &&
					YCDFulfillmentSummaryUtils.isGiftWrapModificationAllowed(orderLine))
			{
				if(giftWrapImplemented)
				{
					if(allowGiftWrapOfItem)
					{
						 Element primaryInfo = YRCXmlUtils.getChildElement(YRCXmlUtils
									.getChildElement(orderLine, "ItemDetails"),
									"PrimaryInformation");
						 if(!YRCXmlUtils.getBooleanAttribute(primaryInfo,
									"AllowGiftWrap"))
						 {
							 allowGiftWrapOfItem=false;
						 }	
					}
					if(allowGiftWrapOfItem && giftWrapAllowedByNode)
					{
						Element shipNode = YRCXmlUtils.getChildElement(orderLine,
								"Shipnode");
						if (!YRCPlatformUI.isVoid(shipNode)) {
							if (!YRCXmlUtils.getBooleanAttribute(shipNode,
									"AllowGiftWrap")) {
								giftWrapAllowedByNode=false;
							}
						}
					}
					if(allowGiftWrapOfItem && giftWrapAllowedByNode && isGiftWrappedChecked)
					{
						isGiftWrappedChecked = YRCXmlUtils.getBooleanAttribute(orderLine,
								"GiftWrap");
					}
				}
			}
			else 
			{
				if(giftWrapImplemented)
				{
					// A single line keeps showing its own GiftWrap value although the control is
					// disabled.
					if (orderLineList.getLength() == 1) {
							elem.setAttribute("GiftWrap",
									YRCXmlUtils.getAttribute(orderLine,
											"GiftWrap"));
					}
						isGiftWrapModificationAllowed = false;
						ownerComposite
								.disableGiftWrap("Gift_wrap_cannot_modify");
				}
			}
			String giftMessage = YRCXmlUtils.getAttributeValue(orderLine,
					"/OrderLine/Instructions/Instruction/@InstructionText");
			String action=	 YRCXmlUtils.getAttributeValue(orderLine,
					"/OrderLine/Instructions/Instruction/@Action");
			if (YRCPlatformUI.equals(action,"REMOVE")) {
				YRCXmlUtils.setAttributeValue(elem,
						"OrderLine/Instructions/Instruction/@Action", "REMOVE");
			}
			if (!YRCPlatformUI.equals(action,"REMOVE")
					&& !YRCPlatformUI.isVoid(giftMessage)) {					
				YRCXmlUtils.setAttributeValue(elem,
						"OrderLine/Instructions/Instruction/@Action", "Modify");
				// For several lines, distinct non-empty messages are collected and a line with no
				// message adds its empty value, so shared text is shown later only if exactly one
				// entry remains. Example: two lines both saying "Enjoy" give ["Enjoy"], size 1;
				// "Enjoy" plus a line without a message gives two entries and no shared text.
				if(orderLineList.getLength()>1){
				if(!messageList.contains(giftMessage))
					messageList.add(giftMessage);
				}
				else{
				     YRCXmlUtils.setAttributeValue(elem,"OrderLine/Instructions/Instruction/@InstructionText",giftMessage);
				     isVoidGiftMessage=false;
				}
			} else if (YRCPlatformUI.isVoid(giftMessage) 
					&& orderLineList.getLength()>1)
				messageList.add(giftMessage);
		}
		}
		
		//if more than one lines are selected and all orderlines are gift lines then show gift message and gift wrap details
		if(orderLineList.getLength()>1)
		{
			// Several lines get a shared message, wrap flag and mark-for person only when every
			// selected line is a gift.
			if(YCDFulfillmentSummaryUtils.areAllSelectedLinesGifts(orderLineList))
			{
			 	if (messageList.size() == 1)
					YRCXmlUtils.setAttributeValue(elem,
							"OrderLine/Instructions/Instruction/@InstructionText",
							messageList.get(0));
		    	if (YCDFulfillmentSummaryUtils.areAllSelectedLinesGiftWrapped(orderLineList))
					YRCXmlUtils.setAttribute(elem,
						"GiftWrap", "Y");
                    // Runs whenever every selected line is a gift, regardless of the GiftWrap
                    // check above; the first checked line's mark-for person stands for the whole
                    // selection.
                    Element orderLine=(Element)orderLineList.item(0);
                    Element personMarkFor = YRCXmlUtils.getChildElement(orderLine, "PersonInfoMarkFor");
                    this.setModel("personInfoMarkFor", personMarkFor);
                 }
		}
		
		// Reasons are tested item first, then store, so only the first failing one is shown; with
		// one selected line GiftWrap is preset to Y unless that line's own GiftWrap attribute was
		// read as false.
		if(isGiftWrapModificationAllowed && giftWrapImplemented)
		{
			if(!allowGiftWrapOfItem)
			{
				ownerComposite.disableGiftWrap("Item_does_not_support_gift_wrap");
			}
			else if(!giftWrapAllowedByNode )
			{
				ownerComposite.disableGiftWrap("Gift_Wrapping_not_supported_by_store");
			}
			else if(orderLineList.getLength() == 1 && isGiftWrappedChecked)
			{
				elem.setAttribute("GiftWrap", "Y");
			}
		}
	}
	
	/**
	 * This method updates the mark for info.
	 */
	private void updateMarkForInfo()
	{
	    Element orderLinesElement  = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
        // Copies the checked lines into a new document only to count them and read the single one.
        Element giftElem = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
        while(it.hasNext()) 
        {
            Element orderLineElement = (Element)it.next();
            boolean isChecked = YRCXmlUtils.getBooleanAttribute(orderLineElement,"Checked");
            if (isChecked)
            {
                YRCXmlUtils.importElement(giftElem, orderLineElement);
            }                       
        }
        NodeList nodeList=giftElem.getChildNodes();
        int SelectedlineCount= nodeList.getLength();
        // Mark-for info is shown for exactly one checked gift line, or for several checked lines
        // that are all gifts (set in initialize); otherwise it is cleared here.
        if(SelectedlineCount==1){
            Element orderLine = (Element)nodeList.item(0);
            boolean isGiftFlag = YRCXmlUtils.getBooleanAttribute(orderLine,"GiftFlag");
            if(!isGiftFlag){
                this.setModel("personInfoMarkFor",null);
                return;
            }
            Element personMarkFor = YRCXmlUtils.getChildElement(orderLine, "PersonInfoMarkFor");
            this.setModel("personInfoMarkFor", personMarkFor);
        }
        else if(SelectedlineCount==0 || !YCDFulfillmentSummaryUtils.areAllSelectedLinesGifts(orderLineList)){
            this.setModel("personInfoMarkFor", null);
        }
    }

	/**
	 * This method populates the model for the underlying form
	 */
	private void initialize() 
	{
		this.setModel("SelectedPickupLines",orderElement);
		enterpriseCode = YRCXmlUtils
		.getAttribute(orderElement, "EnterpriseCode");
		if (YRCPlatformUI.equals(this.getRule("YCD_ALLOW_GIFT_WRAP"),
				"Y")) {
			ownerComposite.displayGiftWrapPanel();
			giftWrapImplemented = true;
		}
		  // The working OrderLine starts with GiftFlag Y; updateGiftMessageAndGiftWrap adds
		  // message, action and GiftWrap before it is published as ModelForInitialize.
		  Element elem = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();		
		  elem.setAttribute("GiftFlag", "Y");
		  this.updateGiftMessageAndGiftWrap(elem);
		  this.setModel("ModelForInitialize",elem);
	}

	/**
	 * This method handles the close button selection. The gift dialog for pickup gets closed by this method
	 */
	public void handleCloseButtonSelected()
	{
			// Closing hands the view a null gift model instead of the form's target model.
			ownerComposite.setGiftItemsModel(null);
			ownerComposite.getShell().close();
	}
	
	/**
	 * This method handles the apply button selection.
	 * It applies the gift instructions from the target model to the selected lines and passes the model to the view.
	 */
	
	public void handleApplyButtonSelected()
	{
		// Set-gift and clear-gift share the same instruction handling, but only set-gift checks
		// form errors, and clear-gift also strips PersonInfoMarkFor from the target model. If
		// neither option is selected, nothing happens and the dialog stays open.
		if(ownerComposite.isSetGiftButtonSelected()){
			if (hasError()) {
				showError();
			} else {
				targetModel = this.getTargetModel("targetModel");
				YCDGiftUtils.handleInstructions(orderLineList, targetModel);
				ownerComposite.setGiftItemsModel(targetModel);
				ownerComposite.getShell().close();
			}
		}else if(ownerComposite.isClearGiftBbuttonSelected()){
            targetModel = this.getTargetModel("targetModel");
            YCDGiftUtils.handleInstructions(orderLineList, targetModel);
            Element personInfoMarkFor = YRCXmlUtils.getChildElement(targetModel,"PersonInfoMarkFor");
            if(!YRCPlatformUI.isVoid(personInfoMarkFor)){
                targetModel.removeChild(personInfoMarkFor);
            }
            ownerComposite.setGiftItemsModel(targetModel);
            ownerComposite.getShell().close();
        }
	}
	
	 @Override
	 public String getContextOrganizationCode() {
	      return enterpriseCode;
	  }
	/**
	 * @return whether gift wrap is enabled by the rule
	 */
	public boolean isGiftWrapImplemented() {
		return giftWrapImplemented;
	}
}
