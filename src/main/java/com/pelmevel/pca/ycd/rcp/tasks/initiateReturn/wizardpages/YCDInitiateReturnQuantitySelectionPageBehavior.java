package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wizard Behavior Class YCDInitiateReturnQuantitySelectionPageBehavior handles
 * quantity selection functionality for the return. Show hide different columns
 * and checkbox if required.
 */
public class YCDInitiateReturnQuantitySelectionPageBehavior extends
		YCDWizardPageBehavior {
	
	private static final String CM_QUANTITY_SELECTION = "CM_INITIATE_RETURN_QUANTITY_SELECTION";
	
	private YCDInitiateReturnQuantitySelectionPage ownerComposite;
	private Element inputElement;
	private String sOrderHeaderKey;

	public YCDInitiateReturnQuantitySelectionPageBehavior(Composite pageComposite,
			String formId, Object inputXML) {
		super(pageComposite);
		this.setInputObject(inputXML);
		this.ownerComposite = (YCDInitiateReturnQuantitySelectionPage) pageComposite;

		YRCEditorInput input = ((YRCEditorInput) inputXML);
		inputElement = input.getXml();
		sOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
	}

	/**
	 * This method calls the getOrderLinesWithTransactionQuantity API to fetch
	 * the order lines and sets the customer messages
	 */
	@Override
	public void initPage() {
		callGetOrderLinesWithTransactionQuantity();
		setCustomerAndCSRMessage();
		this.setModel("WizardInput", inputElement);
	}
	
	/**
	 * This method builds the input document for the
	 * getOrderLinesWithTransactionQuantity API and calls that API
	 */
	private void callGetOrderLinesWithTransactionQuantity() {
		
		// Only the order key is passed. The three null filters and the transaction and purpose
		// values are fixed for this page.
		Document inDoc = YCDInputXMLUtils.getOrderLinesWithTransactionQuantity(sOrderHeaderKey, null, null, null, 
				"INCLUDE_IN_RETURN", "PROD");
		
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setApiName("getOrderLinesWithTransactionQuantity");
		context.setInputXml(inDoc);
		callApi(context);
	}

	/**
	 * Handles Api Completion and processes the output of
	 * getOrderLinesWithTransactionQuantity
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A positive status is taken as success. Any other API result leaves the table models
		// unset.
		if (ctx.getInvokeAPIStatus() > 0
				&& ctx.getApiName().startsWith("getOrderLinesWithTransactionQuantity")) {
			setOrderLines(ctx);
		}
	}

	private void setOrderLines(YRCApiContext ctx) {
		// Only the reship-free copy is pruned below. The clone keeps every line, so
		// ReturnOrderWithReshipItems still holds the reship lines the checkbox can bring back.
		Element e = ctx.getOutputXml().getDocumentElement();
		
		//Making a copy of original document received from API before performing any operation with it.
		Element orderElement = (Element)e.cloneNode(true);
		setModel("ReturnOrderWithReshipItems", orderElement);
		
		NodeList orderLineList = e.getElementsByTagName("OrderLine");
		boolean reshipItemsPresent = false;
		boolean isReturnable = false;
		
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			// The flag keeps the checkbox from being shown again for each further reship line.
			// Once a reship line is found, the checkbox is never hidden here.
			if (!reshipItemsPresent && orderLineElement.hasAttribute("ReshipParentLineKey")) {
				ownerComposite.showHideReshipCheckbox(true);
				reshipItemsPresent = true;
			}
			
			String strReturnableQty = getReturnableQuantity(orderLineElement);
			// The formatted total is turned back into a plain number before parsing, since the
			// formatted form may not parse as a double.
			double returnableQty = Double.parseDouble(YRCFormatUtils
					.getDeformattedValue("@OrderedQty", strReturnableQty));
			
			if(returnableQty != 0)
				isReturnable = true;
		}
		// The warning is shown only when every line's returnable quantity is zero. An order with
		// no OrderLine elements also counts as not returnable.
		showHideComponents(!isReturnable);
		
		//Removing Reship Order Lines(order lines which have parent line key) from the document and setting the model.
		YCDXMLUtils.removeElements(e, "OrderLines/OrderLine[@ReshipParentLineKey != '']");
		setModel("ReturnOrderWithoutReshipItems", e);
		
		//Setting the model without reship elements by default. If user want to see it, 
		//same model will be shown when he clicks on check box in the wizard page.
		setModel("ReturnOrder", e);
		setDefaults();
		ownerComposite.setFocus();
	}

	public void nextPageAction() {
		if(hasError())
			showError();
		else
			if(updateModel())
				showNextPage();
	}

	/**
	 * This method is called by wizards when you click next button. It
	 * prepares the return order from the selected lines and sets it in the model.
	 */
	private boolean updateModel() {
		Element orderElement = getTargetModel("SelectedOrderLines");
		
		Element ele = getModel("ReturnOrder");
		
		// The page's target model is merged onto the ReturnOrder model element, and PriceInfo is
		// copied in. This way the selected order carries the header data even if the page did not
		// bind it.
		YRCXmlUtils.setAttributes(ele, orderElement);
		
		Element priceInfoElement = YRCXmlUtils.getChildElement(ele, "PriceInfo");
		YRCXmlUtils.importElement(orderElement,priceInfoElement);
		
		boolean isEntireOrderSelected = ownerComposite.isEntireOrderSelected();

		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		NodeList orderLineList = orderLinesElement
				.getElementsByTagName("OrderLine");

		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLineElement = (Element) orderLineList.item(i);

			//If Return entire order is selected, we read the returnable quantity
			//and set the returnQty and Checked attribute
			if (isEntireOrderSelected) {
				String sOrderedQty = getReturnableQuantity(orderLineElement);
				double ordererQty = Double.parseDouble(YRCFormatUtils
						.getDeformattedValue("@OrderedQty", sOrderedQty));

				if (ordererQty != 0) {
					orderLineElement.setAttribute("ReturnQty",
							sOrderedQty);
					
					Element orderLineTranQuantity = YRCXmlUtils.getChildElement(orderLineElement,
							"OrderLineTranQuantity");
					// A line without OrderLineTranQuantity gets one created, so the return
					// quantity always has a place to be written.
					if(YRCPlatformUI.isVoid(orderLineTranQuantity))
						orderLineTranQuantity = YRCXmlUtils.createChild(orderLineElement, "OrderLineTranQuantity");
					
					orderLineTranQuantity.setAttribute("OrderedQty", 
							YRCFormatUtils.getDeformattedValue("@OrderedQty", sOrderedQty));
					
					orderLineElement.setAttribute("Checked", "Y");
				} else {
					orderLineElement.setAttribute("Checked", "N");
				}
			} else {
				String checked = orderLineElement.getAttribute("Checked");
				double returnQty = YRCXmlUtils.getDoubleAttribute(
						orderLineElement, "ReturnQty");
				
				//If user hits the next button and orderline is checked but still quantity is not set in some orderlines, throws error.
				if(YRCPlatformUI.equals(checked, "Y") && returnQty == 0){
					YRCPlatformUI.showError("Error", "Initiate_Return_Select_Quantity_More_Than_Zero");
					return false;
				}
				
				//if return quantity is greater than returnable quantity, throws error
				String sReturnableQty = getReturnableQuantity(orderLineElement);
				double returnableQty = Double.parseDouble(YRCFormatUtils
						.getDeformattedValue("@OrderedQty", sReturnableQty));
				// Each line is checked against the sum of its OrderStatus StatusQty values. For
				// example, statuses of 2 and 1 allow a return of at most 3.
				if(returnQty > returnableQty){
					YRCPlatformUI.showError("Error", "Initiate_Return_Error_Return_Quantity_More_Than_Returnable_Quantity");
					return false;
				}
				
				Element orderLineTranQuantity = YRCXmlUtils.getChildElement(orderLineElement,
						"OrderLineTranQuantity");
				if(YRCPlatformUI.isVoid(orderLineTranQuantity))
					orderLineTranQuantity = YRCXmlUtils.createChild(orderLineElement, "OrderLineTranQuantity");
				
				// ReturnQty is formatted and then deformatted so the stored OrderedQty uses the
				// same numeric form as the entire-order path.
				String sReturnQty = YRCFormatUtils.getFormattedValue("@OrderedQty", orderLineElement.getAttribute("ReturnQty"));
				orderLineTranQuantity.setAttribute("OrderedQty", 
						YRCFormatUtils.getDeformattedValue("@OrderedQty", sReturnQty));
			}
		}
		// Only lines still marked Checked="Y" survive here, so in entire-order mode a line whose
		// returnable quantity is zero (marked "N" above) is dropped. If nothing survives, the page
		// stays put and no SelectedReturnOrder model is set.
		orderElement = YCDXMLUtils.removeElements(orderElement,
				"OrderLines/OrderLine[@Checked != 'Y']");
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		if(nodeList.getLength() == 0) {
			YRCPlatformUI.showError("Error", "Initiate_Return_Error_Items_Not_Selected");
			return false;
		}
		setModel("SelectedReturnOrder", orderElement);
		return true;
	}

	/**
	 * This method is called when user clicks on 'close' button on the wizard.
	 * On that, it shows the order summary view.
	 */
	public void closeTaskAction() {
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inputElement, 
								 new String[] { "OrderHeaderKey" }, 
								 	"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
	
	/**
	 * When the returnable quantity equals the ordered quantity, only the ordered quantity is
	 * shown. Otherwise both are shown in the localized "returnable of ordered" pattern, for
	 * example 2 of 5.
	 */
	public String setReturnableQuantity(Element e){
		String sReturnQty = getReturnableQuantity(e);
		double returnQty = Double.parseDouble(YRCFormatUtils
				.getDeformattedValue("@OrderedQty", sReturnQty));
		
		double orderedQty = YRCXmlUtils.getDoubleAttribute(e, "OrderedQty");
		String sOrderedQty = YRCFormatUtils.getFormattedValue("@OrderedQty", String.valueOf(orderedQty));
		
		if(returnQty == orderedQty)
			return sOrderedQty;
		else 
			return YRCPlatformUI.getFormattedString("YCD_InitiateReturn_Quantity", new String[]{sReturnQty, sOrderedQty});
	}
	
	/**
	 * This adds up StatusQty over every OrderStatus below the line, however deeply nested. A line
	 * with no statuses yields a formatted zero.
	 */
	public String getReturnableQuantity(Element e) {
		double returnQty = 0;
		NodeList nodeList = e.getElementsByTagName("OrderStatus");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderStatusElement = (Element) nodeList.item(i);
			double statusQty = YRCXmlUtils.getDoubleAttribute(
					orderStatusElement, "StatusQty");
			returnQty += statusQty;
		}
		return YRCFormatUtils.getFormattedValue("@OrderedQty", String.valueOf(returnQty));
	}
	
	/**
	 * A line counts as returnable here only if it has at least one OrderStatus element, whatever
	 * its quantities are.
	 */
	public boolean isReturnable(Element e) {
		NodeList nodeList = e.getElementsByTagName("OrderStatus");
		if(nodeList.getLength() == 0)
			return false;
		return true;
	}
	
	/**
	 * This method sets customer message for this task into the wizard.
	 */
	private void setCustomerAndCSRMessage() {
		String customerMessage = YCDShowCustomerMessage
				.showCustomerMessage(CM_QUANTITY_SELECTION);
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		if (getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));
	}
	
	/**
	 * This method updates and refreshes items table in the page. It will add or remove reship items
	 * in the table based on boolean supporting argument.
	 * @param isReshipCheckboxSelected
	 */
	public void updateTableWithReshipItems(boolean isReshipCheckboxSelected){
		// The current ReturnOrder holds the user's checks and quantities. It must be read before
		// the model is replaced, or those selections would be lost.
		Element selectedReturnOrder = getModel("ReturnOrder");
		if(isReshipCheckboxSelected){
			Element returnOrderElementWithReship = getModel("ReturnOrderWithReshipItems");
			// The stored model is cloned so the merge never edits the cached element in place. The
			// clone then becomes both the shown model and the new cache, so later toggles keep the
			// user's selections.
			Element orderElement = (Element)returnOrderElementWithReship.cloneNode(true);
			orderElement = updateReturnOrderModel(selectedReturnOrder, orderElement);
			setModel("ReturnOrder", orderElement);
			setModel("ReturnOrderWithReshipItems", orderElement);
		}
		else{
			Element returnOrderElementWithoutReship = getModel("ReturnOrderWithoutReshipItems");
			Element orderElement = (Element)returnOrderElementWithoutReship.cloneNode(true);
			orderElement = updateReturnOrderModel(selectedReturnOrder, orderElement);
			setModel("ReturnOrder", orderElement);
			setModel("ReturnOrderWithoutReshipItems", orderElement);
		}
		ownerComposite.refreshRootPanel();
	}
	
	/**
	 * This method retains the checkbox and return qty selection of the orderlines and finally sets the checkbox and quantity selection to the given returnOrderToBeShown document.
	 * @param updatedReturnOrder : Contains order lines with all checkbox statuses and qty which was selected by the user
	 * @param returnOrderToBeShown
	 */
	private Element updateReturnOrderModel (Element updatedReturnOrder, Element returnOrderToBeShown){
		// Every line is carried over, keyed by OrderLineKey, so unchecked lines clear any earlier
		// check in the target. If two lines share a key, the later one wins.
		HashMap oldOrderLineList = new HashMap();
		// The absolute path assumes the model's root element is Order.
		NodeList oldReturnOrderList = (NodeList) YRCXPathUtils.evaluate(updatedReturnOrder,
				"/Order/OrderLines/OrderLine", XPathConstants.NODESET);
		
		for(int i = 0; i < oldReturnOrderList.getLength(); i++){
			Element orderLineElement = (Element)oldReturnOrderList.item(i);
			oldOrderLineList.put(orderLineElement.getAttribute("OrderLineKey"), orderLineElement);
		}
		
		NodeList newOrderLineList = returnOrderToBeShown.getElementsByTagName("OrderLine");
		for (int i = 0; i < newOrderLineList.getLength(); i++){
			Element orderLineElement = (Element) newOrderLineList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey"); 
			if(oldOrderLineList.containsKey(orderLineKey)){
				Element oldOrderLineElement = (Element) oldOrderLineList.get(orderLineKey); 
				// Copying the quantity value which was already selected by the user
				if (oldOrderLineElement.hasAttribute("ReturnQty"))
					orderLineElement.setAttribute("ReturnQty",YRCXmlUtils.getAttribute(oldOrderLineElement, "ReturnQty"));
				// setting the checkbox status which was selected by the user
				orderLineElement.setAttribute("Checked", YRCPlatformUI.equals(YRCXmlUtils.getAttribute(oldOrderLineElement, "Checked"), "Y") ? "Y" : "N");
			}
		}
		return returnOrderToBeShown;
	}
	
	/**
	 * This method shows/hides the Reship Image column depending on showReshipColumn
	 * @param showReshipColumn 
	 */
	protected void showOrHideReshipImageColumn(boolean showReshipColumn) {
		// Columns are addressed by fixed index. Index 1 is the reship image column and index 9 is
		// the quantity column, as set in setDefaults, so these indices must follow the table's
		// column order.
		if (showReshipColumn)
			showTableClm(ownerComposite.getTblOrderLines(), 1, 5, 50, true);
		else
			hideTableClm(ownerComposite.getTblOrderLines(), 1, 5, true);
		refreshTable(ownerComposite.getTblOrderLines());
	}
	
	/**
	 * Hides Quantity Column when hasOrderLinesReturnableQtyEqualsOrderedQty
	 * is true, otherwise leaves it unchanged
	 */
	protected void hideEnterQtyColumn(boolean hasOrderLinesReturnableQtyEqualsOrderedQty) {
		if (hasOrderLinesReturnableQtyEqualsOrderedQty)
			hideTableClm(ownerComposite.getTblOrderLines(), 9, 5, true);
	}
	
	/**
	 * Shows Quantity Column
	 */
	protected void showEnterQtyColumn(boolean hasOrderLinesReturnableQtyEqualsOrderedQty) {
		if (hasOrderLinesReturnableQtyEqualsOrderedQty)
			showTableClm(ownerComposite.getTblOrderLines(), 9, 5, 115, true);
	}
	
	/**
	 * Shows /hides gift column
	 */
	protected void showOrHideGiftColumn() {
		if (ownerComposite.hasOrderLinesGiftFlagIndicator)
			showTableClm(ownerComposite.getTblOrderLines(), 3, 5, 35, false);
		else
			hideTableClm(ownerComposite.getTblOrderLines(), 3, 5, false);
	}
	
	/**
	 * Shows /hides Open box column
	 */
	protected void showOrHideOpenBoxColumn() {
		if (ownerComposite.hasOrderLinesWithOpenBoxItems)
			showTableClm(ownerComposite.getTblOrderLines(), 4, 5, 35, false);
		else
			hideTableClm(ownerComposite.getTblOrderLines(), 4, 5, false);
	}
	
	/**
	 * This method initializes the order lines table with default values. It
	 * hides the quantity and reship image columns.
	 */
	public void setDefaults() {

		// The quantity and reship image columns start hidden. The gift and open-box columns then
		// follow the composite's flags.
		hideTableClm(ownerComposite.getTblOrderLines(), 9, 5, false);

		hideTableClm(ownerComposite.getTblOrderLines(), 
				1, 5, false);
		ownerComposite.setCheckBoxColumnNotResizable();

		showOrHideGiftColumn();
		showOrHideOpenBoxColumn();

		ownerComposite.getRootPanel().redraw();
		ownerComposite.getRootPanel().layout(true, true);

	}
	
	/**
	 * This method is responsible for showing/hiding the components in the
	 * wizard according to the items' returnable qty check
	 */
	public void showHideComponents(boolean showWarning) {
		// The warning panel and the radio-button panel are always shown in opposite states. The
		// Next action and the Next button are enabled only when the radio buttons show.
		this.hideOrShowControl("pnlWarning", showWarning, !showWarning);
		this.hideOrShowControl("pnlRadioButtons", !showWarning, showWarning);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNextAction",
						!showWarning);
		if (showWarning) {
			this.disableField("btnNext");
		} else {
			this.enableField("btnNext");
		}
	}
	
}
