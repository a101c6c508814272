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

public class YCDGiftPickupPopupBehavior extends YCDBehavior {
	private YCDGiftPickupPopup ownerComposite;
	public Element targetModel;
	boolean isVoidGiftMessage = true;
	private Element orderElement;
	private boolean giftWrapImplemented;
	private String enterpriseCode;
	private NodeList orderLineList;

	public YCDGiftPickupPopupBehavior(Composite ownerComposite, String formId,
			Object input) {
		super(ownerComposite, formId);
		this.ownerComposite = (YCDGiftPickupPopup) ownerComposite;
		orderElement =(Element) input;
		initialize();
		this.ownerComposite.resizeScrlCmpst();
		updateMarkForInfo();
	}

	/**
	 * Builds the initial model for the checked lines. For one line, its own message and wrap flag
	 * are used; for several, a message is shown only when all of them share the same text.
	 */
	private void updateGiftMessageAndGiftWrap(final Element elem) {

		List<String> messageList = new ArrayList<String>();
		orderLineList = (NodeList) YRCXPathUtils
				.evaluate(orderElement, "/Order/OrderLines/OrderLine[@Checked='Y']",
						XPathConstants.NODESET);
		// check if gift wrap is true for all the order lines. If yes then
		// make the model of gift wrap check box "Y".
		boolean allowGiftWrapOfItem= true;
		boolean isGiftWrapModificationAllowed=true;
		boolean giftWrapAllowedByNode = true;
		boolean isGiftWrappedChecked = true;
		// Return lines are left out of every gift wrap and message decision.
		for (int i=0;i<orderLineList.getLength();i++) {
			Element orderLine = (Element) orderLineList.item(i);
			/* Get the 'IsReturnOrder' attribute value to check ..
			 * .. whether its return flow or not. */
			boolean isReturnOrder = YRCXmlUtils.getBooleanAttribute(orderLine, "IsReturnOrder");
			if(isReturnOrder)
			{
				continue;
			}

			// Check if the user has permission to edit gift wrapping
			if(isGiftWrapModificationAllowed && YCDFulfillmentSummaryUtils.isGiftWrapModificationAllowed(orderLine)){
				if (giftWrapImplemented) {
					// Found a gift line here. We need to check if all of them are either gift
					// wrapped ot none of them are. These are cases where any one of these should
					//not be populated.
					if(allowGiftWrapOfItem){
						Element element = YRCXmlUtils.getChildElement( YRCXmlUtils.getChildElement(orderLine, "ItemDetails"),"PrimaryInformation");
						if(!YRCXmlUtils.getBooleanAttribute(element,"AllowGiftWrap"))
							allowGiftWrapOfItem = false;
					}
					// A line with no Shipnode child is not treated as blocking gift wrap.
					if(allowGiftWrapOfItem &&giftWrapAllowedByNode){
						Element element = YRCXmlUtils.getChildElement(orderLine, "Shipnode");
						if(!YRCPlatformUI.isVoid(element) && !YRCXmlUtils.getBooleanAttribute(element,"AllowGiftWrap"))
							giftWrapAllowedByNode = false;
					}
					// Ends up true only if every checked line that passes the checks is already
					// gift wrapped.
					if (allowGiftWrapOfItem && giftWrapAllowedByNode && isGiftWrappedChecked) {
						isGiftWrappedChecked = YRCXmlUtils.getBooleanAttribute(orderLine, "GiftWrap");
					}
				} 
			}// Disable gift wrap
			else if (giftWrapImplemented) {
				if(orderLineList.getLength()==1){
					elem.setAttribute("GiftWrap",YRCXmlUtils.getAttribute(orderLine, "GiftWrap"));	
				}
				// No ModifyGiftWrap permission
				isGiftWrapModificationAllowed = false;
				ownerComposite.disableGiftWrap("Gift_wrap_cannot_modify");
			}

			String giftMessage = YRCXmlUtils.getAttributeValue(orderLine,
					"/OrderLine/Instructions/Instruction/@InstructionText");
			String action = YRCXmlUtils.getAttributeValue(orderLine,
					"/OrderLine/Instructions/Instruction/@Action");
			if (YRCPlatformUI.equals(action,"REMOVE")) {
				YRCXmlUtils.setAttributeValue(elem,
						"OrderLine/Instructions/Instruction/@Action",
						"REMOVE");
			}
			if (!YRCPlatformUI.equals(action, "REMOVE")
					&& !YRCPlatformUI.isVoid(giftMessage)) {
				YRCXmlUtils.setAttributeValue(elem,
						"OrderLine/Instructions/Instruction/@Action", "Modify");
				if(orderLineList.getLength()>1){
					if(!(messageList.contains(giftMessage))){
						messageList.add(giftMessage);
					}
				}
				else{
					YRCXmlUtils.setAttributeValue(elem,
							"OrderLine/Instructions/Instruction/@InstructionText",
							giftMessage);
					isVoidGiftMessage = false;
				}
			} else if(YRCPlatformUI.isVoid(giftMessage) && orderLineList.getLength()>1){
				messageList.add(giftMessage);			        				        				
			}
		}
		// Mark for details come from the first selected line, which assumes all selected gift
		// lines share the same recipient.
		if(orderLineList.getLength()>1 && YCDFulfillmentSummaryUtils.areAllSelectedLinesGifts(orderLineList))
		{
			if(messageList.size()==1)
			{
				YRCXmlUtils.setAttributeValue(elem,
						"OrderLine/Instructions/Instruction/@InstructionText",
						messageList.get(0));
			}
			if(YCDFulfillmentSummaryUtils.areAllSelectedLinesGiftWrapped(orderLineList)){
					YRCXmlUtils.setAttribute(elem, "GiftWrap","Y");
			}
			Element orderLine = (Element)orderLineList.item(0);
			Element personMarkFor = YRCXmlUtils.getChildElement(orderLine, "PersonInfoMarkFor");
			setModel("personInfoMarkFor", personMarkFor);
		}
		
		if(isGiftWrapModificationAllowed && giftWrapImplemented)
		{
			// The item check wins over the store check, and the wrap box is preset only for a
			// single line.
			if(!allowGiftWrapOfItem)
				ownerComposite.disableGiftWrap("Item_does_not_support_gift_wrap");
			else if (!giftWrapAllowedByNode)
				ownerComposite.disableGiftWrap("Gift_Wrapping_not_supported_by_store");
			else if (orderLineList.getLength()==1 && isGiftWrappedChecked) {
				elem.setAttribute("GiftWrap","Y");
			}
		}
	}

	/**
	 * Mark for info is shown when exactly one checked line exists and it is a gift, or when several
	 * checked lines are all gifts (set during initialize); otherwise the model is cleared.
	 */
	private void updateMarkForInfo() {
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		//get the lines which are checked 
		Element giftElem = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while(it.hasNext()){
			Element orderLineElement = (Element) it.next();
			boolean isChecked=YRCXmlUtils.getBooleanAttribute(orderLineElement, "Checked");
			if(isChecked){
				// importElement moves each checked line into a new document, so the lines are not
				// taken out of orderElement.
				YRCXmlUtils.importElement(giftElem, orderLineElement);	
			}
		}
		NodeList nodeList = giftElem.getChildNodes();
		int selectedLineCount = nodeList.getLength();
		//markFor info will be populated only if one line is selected
		if(selectedLineCount == 1){
			Element orderLine = (Element) nodeList.item(0);
			boolean isGiftFlag = YRCXmlUtils.getBooleanAttribute(orderLine, "GiftFlag");
			if(!isGiftFlag){
				setModel("personInfoMarkFor", null);
				return;
			}
			Element personMarkFor = YRCXmlUtils.getChildElement(
					orderLine, "PersonInfoMarkFor");		
			setModel("personInfoMarkFor", personMarkFor);
		}else if(selectedLineCount == 0 || !YCDFulfillmentSummaryUtils.areAllSelectedLinesGifts(orderLineList)){
			setModel("personInfoMarkFor", null);
		}		
	}

	/**
	 * Sets up the models of the popup and shows the gift wrap panel when
	 * gift wrapping is allowed.
	 */
	private void initialize() {
		setModel("SelectedPickupLines", orderElement);
		enterpriseCode = YRCXmlUtils.getAttribute(orderElement, "EnterpriseCode");
		// Gift wrap handling depends on this rule being set to Y; without it every gift wrap
		// branch above is skipped.
		String value = getRule("YCD_ALLOW_GIFT_WRAP");
		if(YRCPlatformUI.equals(value, "Y")) { 
			ownerComposite.displayGiftWrapPanel();
			giftWrapImplemented = true;
		}
		Element elem = YRCXmlUtils.createDocument("OrderLine")
		.getDocumentElement();
		elem.setAttribute("GiftFlag", "Y");
		updateGiftMessageAndGiftWrap(elem);

		setModel("ModelForInitialize", elem);
	}

	/**
	 * When the close button is selected, set the gift items model to null and
	 * close the shell.
	 */
	public void handleCloseButtonSelected() {
		ownerComposite.setGiftItemsModel(null);
		ownerComposite.getShell().close();
	}

	/**
	 * When the apply button is selected, get the target model and pass it to
	 * the parent view. When setting a gift, the input is validated first and
	 * an error is shown on validation failure. When clearing a gift, the mark
	 * for info is removed from the target model.
	 */
	public void handleApplyButtonSelected() {
		// On set, the target model is only taken when validation passes; on clear, no validation
		// is done and the mark for element is removed before the model is handed back.
		if(ownerComposite.isSetGiftButtonSelected())
		{
			if(
					hasError()
			){
				showError();
			}
			else
			{
				targetModel = getTargetModel("targetModel");
				// orderLineList comes from initialize, so it holds the lines that were checked
				// when the popup opened.
				YCDGiftUtils.handleInstructions(orderLineList, targetModel);
				ownerComposite.setGiftItemsModel(targetModel);
				ownerComposite.getShell().close();

			}

		}
		else if(ownerComposite.isClearGiftBbuttonSelected())
		{
			targetModel = getTargetModel("targetModel");
			YCDGiftUtils.handleInstructions(orderLineList, targetModel);
			//remove mark for info
			Element personInfoMarkFor = YRCXmlUtils.getChildElement(targetModel, "PersonInfoMarkFor");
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

	public boolean isGiftWrapImplemented() {
		return giftWrapImplemented;
	}

}
