/*
 * Drives the quantity-selection step of a store return wizard. It loads an order's lines with
 * their transaction quantities and an item unit-of-measure master list, then an item list used for
 * unit conversions, and keeps several order models in step as the user scans bar codes, toggles
 * reship lines and enters quantities. initPage issues the first paired server call, and
 * handleApiCompletion routes each response by API name. setOrderLines then requests
 * getItemListForOrdering, whose reply fills the conversion map before setDefaults prepares the
 * table. The live "ReturnOrder" model is what the table edits, while "ReturnOrderWithReshipItems"
 * and "ReturnOrderWithoutReshipItems" hold the two views swapped by the reship check box. On Next,
 * updateModel checks each line against its returnable quantity, converting units where needed, and
 * stores only checked lines as "SelectedReturnOrder".
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.utils.YCDCreateStoreReturnUtils;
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
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is the behavior class for the QuantitySelectionPage of the  initiate store
 * return task
 */
public class YCDCreateStoreReturnQuantitySelectionPageBehavior extends YCDWizardPageBehavior {

	/**
	 * The wizard page holding the order line table; used to refresh rows, move focus and show or
	 * hide columns and components.
	 */
	private YCDCreateStoreReturnQuantitySelectionPage ownerComposite;
	/**
	 * Editor input XML; supplies the order key and enterprise code, is exposed as the
	 * "WizardInput" model and is handed back to the order editor on close.
	 */
	private Element inputElement;
	private String sOrderHeaderKey;
	private String sEnterpriseCode;
	/**
	 * Maps ItemID joined directly to UnitOfMeasure onto the Item element returned by
	 * getItemListForOrdering; getUOMConversionQuantity reads AlternateUOM factors from it, so
	 * conversions yield 0 until setItemList has run.
	 */
	private HashMap itemList = new HashMap();
	/**
	 * Maps ItemID joined to UnitOfMeasure onto the getItemUOMList output, filled by setItemUOMList
	 * after a line's first scan and read by getItemUOMList(Element).
	 */
	private HashMap itemUOMList = new HashMap();
	/**
	 * Becomes true in setDefaults once any line has a nonzero returnable quantity; it decides
	 * which components are shown and which customer message is set.
	 */
	private boolean isOrderReturnable = false;
	/**
	 * Customer message key used when at least one line can be returned.
	 */
	private static final String CM_QUANTITY_SELECTION = "CM_INITIATE_RETURN_QUANTITY_SELECTION";
	/**
	 * Customer message key used when no line has any returnable quantity.
	 */
	private static final String CM_QUANTITY_SELECTION_NOT_RETURABLE = "No_Items_Available_For_Return";

	/**
	 * The parent must be the quantity selection page and inputObject a YRCEditorInput whose XML is
	 * an Element; either cast throws ClassCastException otherwise. The order key and enterprise
	 * code are read once here and reused by every request this class builds.
	 */
	public YCDCreateStoreReturnQuantitySelectionPageBehavior(Composite parent, String formId, Object inputObject) {
		super(parent);
		setInputObject(inputObject);
		ownerComposite = (YCDCreateStoreReturnQuantitySelectionPage) parent;
		YRCEditorInput input = (YRCEditorInput) inputObject;
		inputElement = (Element) input.getXml();
		sOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
	}

	/**
	 * Only issues the request here; the order lines reach the models later through
	 * handleApiCompletion, while the input element is published at once as "WizardInput".
	 */
	public void initPage() {
		callGetOrderLinesWithTransactionQuantity();
		setModel("WizardInput", inputElement);
	}

	/**
	 * One context carries two APIs and two input documents in matching order; setOrderLines reads
	 * the outputs back by the same indexes 0 and 1, so the name and document arrays must stay
	 * aligned.
	 */
	private void callGetOrderLinesWithTransactionQuantity() {
		Document inDoc =
			YCDInputXMLUtils.getOrderLinesWithTransactionQuantity(
				sOrderHeaderKey,
				null,
				null,
				null,
				"INCLUDE_IN_RETURN",
				"PROD");
		Document itemUOMMastListDoc =
			YCDInputXMLUtils.getItemUOMMasterList(sEnterpriseCode);

		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiNames(
			new String[] {
				"getOrderLinesWithTransactionQuantity",
				"getItemUOMMasterList" });
		context.setInputXmls(new Document[] { inDoc, itemUOMMastListDoc });
		callApi(context);

	}

	/**
	 * Responses are routed by the prefix of the API name: the paired order-line and UOM master
	 * request, the item list, bar code translation, and a single line's UOM list. A status of zero
	 * or below skips every branch, so a failed call leaves all models unchanged.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() > 0) {
			if (ctx
				.getApiName()
				.startsWith("getOrderLinesWithTransactionQuantity")) {
				setOrderLines(ctx);
			} else if (ctx.getApiName().startsWith("getItemListForOrdering")) {
				setItemList(ctx);
			} else if (ctx.getApiName().startsWith("translateBarCode")) {
				updateTable(ctx);
			} else if (ctx.getApiName().startsWith("getItemUOMList")) {
				setItemUOMList(ctx);
			}
		}
	}

	/**
	 * Caches the UOM list under the key built from the request's ItemID and UnitOfMeasure, then
	 * fills ReturnUOM on the line held in "SelectedOrderLine" using getUOM, which prefers the
	 * first OrderStatus unit over the OrderLineTranQuantity unit.
	 */
	private void setItemUOMList(YRCApiContext ctx) {
		Element itemUOMListElement = ctx.getOutputXml().getDocumentElement();
		Element itemElement = ctx.getInputXml().getDocumentElement();
		String itemId = itemElement.getAttribute("ItemID");
		String itemUOM = itemElement.getAttribute("UnitOfMeasure");
		itemUOMList.put(itemId + itemUOM, itemUOMListElement);
		// The model holds one line at a time, so this is the line most recently passed to
		// callGetItemUOMList.
		Element orderLineElement = getModel("SelectedOrderLine");
		String uom = getUOM(orderLineElement);	
		orderLineElement.setAttribute("ReturnUOM",uom);
		ownerComposite.refreshTable(orderLineElement);
	}

	

	

	/**
	 * Handles a translated bar code by finding the order line whose item ID and unit match the
	 * first ItemContextualInfo and adding one to its ReturnQty. A matching line that would exceed
	 * its returnable quantity is skipped with continue, so a later line for the same item can
	 * still take the scan.
	 */
	private void updateTable(YRCApiContext ctx) {
		Element barCodeElement = ctx.getOutputXml().getDocumentElement();
		// Kept as "BarCode" so that evaluateDynamicBinding can show the unit of the last scanned
		// item.
		setModel("BarCode", barCodeElement);
		NodeList nodeList =
			barCodeElement.getElementsByTagName("ItemContextualInfo");
		// No ItemContextualInfo means the code resolved to no item, so the scan is rejected before
		// any line is examined.
		if (nodeList.getLength() <= 0) {
			YRCPlatformUI.showError("Error", "Item_Not_Available");
			ownerComposite.setFocusOnItemTextBox();
			return;
		}
		Element itemContextualInfoElement = (Element) nodeList.item(0);
		String barCodeItemId = itemContextualInfoElement.getAttribute("ItemID");
		String barCodeUom =
			itemContextualInfoElement.getAttribute("InventoryUOM");

		boolean isItemFound = false;
		boolean isReturnable = true;
		boolean isMaximumScanningDone = false;
		Element orderElement = getModel("ReturnOrder");
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			Element itemElement =
				YRCXmlUtils.getChildElement(orderLineElement, "Item");
			String itemId = itemElement.getAttribute("ItemID");
			String uom = itemElement.getAttribute("UnitOfMeasure");
			// Both the item ID and the bar code's InventoryUOM must equal the line item's ID and
			// UnitOfMeasure; a match on ID alone is not counted as found.
			if (YRCPlatformUI.equals(barCodeItemId, itemId)) {
				if (YRCPlatformUI.equals(barCodeUom, uom)) {
					isItemFound = true;
					if (isReturnable(orderLineElement)) {
						String returnQty =
							orderLineElement.getAttribute("ReturnQty");
						String returnUOM =
							orderLineElement.getAttribute("ReturnUOM");
						// First scan of a line: the quantity starts at 1 in the bar code's unit,
						// the line is checked, and the item's UOM list is requested so
						// setItemUOMList can fill ReturnUOM.
						if (YRCPlatformUI.isVoid(returnQty)) {
							double dReturnQty = 1;
							if (!isReturnableBasedOnReturnQty(
								orderLineElement,
								dReturnQty,
								barCodeUom)) {
								isMaximumScanningDone = true;
								continue;
							}
							isMaximumScanningDone = false;
							// Formatting and then deformatting through the @OrderedQty binding
							// stores the quantity in the same deformatted text that updateModel
							// later parses.
							String strReturnQty =
								YRCFormatUtils.getFormattedValue(
									"@OrderedQty",
									String.valueOf(dReturnQty));
							strReturnQty =
								YRCFormatUtils.getDeformattedValue(
									"@OrderedQty",
									strReturnQty);
							orderLineElement.setAttribute(
								"ReturnQty",
								strReturnQty);
							// Marks the line selected so updateModel keeps it when unchecked lines
							// are removed.
							orderLineElement.setAttribute("Checked", "Y");
							callGetItemUOMList(orderLineElement);
						} else {
							// Later scans add 1 to the stored quantity and check it in the line's
							// ReturnUOM: ReturnQty 2 becomes 3, and the scan is refused if only 2
							// can be returned in that unit.
							double dReturnQty =
								Double.parseDouble(
									YRCFormatUtils.getDeformattedValue(
										"@OrderedQty",
										returnQty));
							dReturnQty = dReturnQty + 1;
							if (!isReturnableBasedOnReturnQty(
								orderLineElement,
								dReturnQty,
								returnUOM)) {
								isMaximumScanningDone = true;
								continue;
							}
							isMaximumScanningDone = false;
							String strReturnQty =
								YRCFormatUtils.getFormattedValue(
									"@OrderedQty",
									String.valueOf(dReturnQty));
							strReturnQty =
								YRCFormatUtils.getDeformattedValue(
									"@OrderedQty",
									strReturnQty);
							orderLineElement.setAttribute(
								"ReturnQty",
								strReturnQty);
						}
						// After a successful update the row is refreshed and the method returns at
						// once, so one scan changes at most one line.
						ownerComposite.refreshTable(orderLineElement);
						isReturnable = true;
						return;
					} else {
						// The line matched but has no OrderStatus elements, so nothing on it can
						// be returned.
						isReturnable = false;
					}
				}
			}
		}

		// At most one error is shown, in this precedence: a matching non-returnable line, then no
		// matching line, then every matching line already at its maximum.
		if (!isReturnable) {
			YRCPlatformUI.showError("Error", "Item_Not_Returnable");
			ownerComposite.setFocusOnItemTextBox();
			return;
		} else if (!isItemFound) {
			YRCPlatformUI.showError("Error", "Item_Not_Available");
			ownerComposite.setFocusOnItemTextBox();
			return;
		} else if (isMaximumScanningDone) {
			YRCPlatformUI.showError(
				"Error",
				"Item_Scanned_To_Maximum_Quantity");
			ownerComposite.setFocusOnItemTextBox();
			return;
		}
	}

	/**
	 * Keys each returned Item by ItemID plus UnitOfMeasure for conversion lookups, then runs
	 * setDefaults, so the table is prepared only after the conversion data is in place.
	 */
	private void setItemList(YRCApiContext ctx) {
		Element itemListElement = ctx.getOutputXml().getDocumentElement();
		NodeList itemNodeList = itemListElement.getElementsByTagName("Item");
		for (int i = 0; i < itemNodeList.getLength(); i++) {
			Element itemElement = (Element) itemNodeList.item(i);
			String itemId = itemElement.getAttribute("ItemID");
			String uom = itemElement.getAttribute("UnitOfMeasure");
			itemList.put(itemId + uom, itemElement);
		}

		setDefaults();
	}

	/**
	 * This method sets the default fields required for the screen
	 */
	private void setDefaults() {
		// SalesOrderDetails is the full order stored by setOrderLines.
		Element e = getModel("SalesOrderDetails");
		NodeList orderLineList = e.getElementsByTagName("OrderLine");
		boolean reshipItemsPresent = false;
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			// The reship check box is shown on the first line carrying ReshipParentLineKey; the
			// flag keeps later lines from repeating the call.
			if ((!reshipItemsPresent)
				&& orderLineElement.hasAttribute("ReshipParentLineKey")) {
				showHideReshipCheckbox(true);
				reshipItemsPresent = true;
			}

			// Any line whose summed OrderStatus quantities are nonzero makes the order returnable;
			// statuses of 2 and 0 give 2, so the flag is set.
			String strReturnableQty = getReturnableQuantity(orderLineElement);
			double returnableQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@OrderedQty", strReturnableQty));

			if(returnableQty != 0){
				isOrderReturnable = true;
			}

		}

		// The page is passed true only when no line can be returned.
		if(isOrderReturnable){
			ownerComposite.showHideComponents(false);
		}
		else{
			ownerComposite.showHideComponents(true);
		}

		// The filter of reship lines is applied to e, and the same element then becomes both the
		// reship-free view and the live "ReturnOrder"; the unfiltered lines remain in the clone
		// stored by setOrderLines.
		YCDXMLUtils.removeElements(e, "OrderLines/OrderLine[@ReshipParentLineKey != '']");
		setModel("ReturnOrderWithoutReshipItems",e);

		setModel("ReturnOrder", e);
		setCustomerAndCSRMessage();
		ownerComposite.setCheckBoxColumnNotResizable();
		ownerComposite.setFocus();
		showOrHideGiftColumn();
		showOrHideOpenBoxColumn();
		// Loading defaults is not a user edit, so the page starts out not dirty.
		setDirty(false);
	}

	/**
	 * This method sets the order line models from the API output
	 */
	private void setOrderLines(YRCApiContext ctx) {
		// Outputs are read by index in the order the APIs were listed: index 0 is the order with
		// its lines, index 1 the UOM master list.
		Element e = ctx.getOutputXmls()[0].getDocumentElement();
		Element itemUOMMasterListElement =
			ctx.getOutputXmls()[1].getDocumentElement();
		setModel("SalesOrderDetails", e);
		// A deep clone keeps the complete line set, reship lines included, independent of the
		// SalesOrderDetails element that setDefaults later filters.
		Element orderElement = (Element) e.cloneNode(true);
		setModel("ReturnOrderWithReshipItems", orderElement);
		// The item list request is built from "ReturnOrderWithReshipItems", so that model must be
		// stored before this call.
		callGetItemListForOrderingAPI();
		YCDCreateStoreReturnUtils.setItemUOMMasterList(
			itemUOMMasterListElement);
	}

	/**
	 * This method invokes the getItemListForOrdering API
	 */
	private void callGetItemListForOrderingAPI() {
		// A null input, produced when the order has no lines, sends no request, so setItemList and
		// setDefaults are not reached.
		Element itemElement = createInputForGetItemListForOrdering();
		if (!YRCPlatformUI.isVoid(itemElement)) {
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
			context.setApiName("getItemListForOrdering");
			context.setInputXml(itemElement.getOwnerDocument());
			callApi(context);
		}
	}

	/**
	 * This method sets the customer and csr message
	 */
	private void setCustomerAndCSRMessage() {
		// The customer message depends on isOrderReturnable, which setDefaults computes just
		// before calling here; the CSR message is then set to the blank key whenever the wizard
		// behavior accepts messages.
		if (getWizBehavior() instanceof IYCDMessage) {
			if(isOrderReturnable){
				String customerMessage =
					YCDShowCustomerMessage.showCustomerMessage(
						CM_QUANTITY_SELECTION);
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
			else{
				String customerMessage =
					YCDShowCustomerMessage.showCustomerMessage(
						CM_QUANTITY_SELECTION_NOT_RETURABLE);
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);				
			}
		}

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(
				YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
	}

	/**
	 * This method updates the Table with or without reship items depending on
	 * the check box state of reship items
	 */
	public void updateTableWithReshipItems(boolean isReshipCheckboxSelected) {
		// Rebuilds the live "ReturnOrder" from a fresh clone of the chosen view, carrying over the
		// user's ReturnQty, Checked and ReturnUOM by OrderLineKey, and stores the result back as
		// that view so a later switch keeps the edits. With line A checked at 2, ticking the box
		// shows the reship view with A still checked at 2 and the reship lines as first loaded.
		Element selectedReturnOrder = getModel("ReturnOrder");
		if (isReshipCheckboxSelected) {
			Element returnOrderElementWithReship =
				getModel("ReturnOrderWithReshipItems");
			Element orderElement =
				(Element) returnOrderElementWithReship.cloneNode(true);
			orderElement =
				updateReturnOrderModel(selectedReturnOrder, orderElement);
			setModel("ReturnOrder", orderElement);
			setModel("ReturnOrderWithReshipItems", orderElement);
		} else {
			Element returnOrderElementWithoutReship =
				getModel("ReturnOrderWithoutReshipItems");
			Element orderElement =
					(Element) returnOrderElementWithoutReship.cloneNode(true);
			orderElement =
				updateReturnOrderModel(selectedReturnOrder, orderElement);
			setModel("ReturnOrder", orderElement);
			setModel("ReturnOrderWithoutReshipItems", orderElement);
		}
		ownerComposite.refreshRootPanel();
	}

	/**
	 * The target element is changed in place and also returned; the source is only read.
	 */
	private Element updateReturnOrderModel(
		Element updatedReturnOrder,
		Element returnOrderToBeShown) {

		// Lines are matched by OrderLineKey. Every line is carried over, so unchecked lines clear
		// any earlier check in the target.
		HashMap oldOrderLineList = new HashMap();

		// The XPath is absolute, so lines are taken from the Order root of the source element's
		// document.
		NodeList oldReturnOrderList =
			(NodeList) YRCXPathUtils.evaluate(
				updatedReturnOrder,
				"/Order/OrderLines/OrderLine",
				XPathConstants.NODESET);
		for (int i = 0; i < oldReturnOrderList.getLength(); i++) {
			Element orderLineElement = (Element) oldReturnOrderList.item(i);
			oldOrderLineList.put(
				orderLineElement.getAttribute("OrderLineKey"),
				orderLineElement);
		}

		NodeList newOrderLineList =
			returnOrderToBeShown.getElementsByTagName("OrderLine");
		for (int i = 0; i < newOrderLineList.getLength(); i++) {
			Element orderLineElement = (Element) newOrderLineList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			// Lines that exist only in the target keep the attributes they already had.
			if(oldOrderLineList.containsKey(orderLineKey)){
				Element oldOrderLineElement = (Element)oldOrderLineList.get(orderLineKey);
				if (oldOrderLineElement.hasAttribute("ReturnQty"))
					orderLineElement.setAttribute("ReturnQty",YRCXmlUtils.getAttribute(oldOrderLineElement,"ReturnQty"));
				orderLineElement.setAttribute("Checked",YRCPlatformUI.equals(YRCXmlUtils.getAttribute(oldOrderLineElement,"Checked"), "Y") ? "Y" : "N");
				if (oldOrderLineElement.hasAttribute("ReturnUOM"))
					orderLineElement.setAttribute("ReturnUOM",YRCXmlUtils.getAttribute(oldOrderLineElement,"ReturnUOM"));
			}
		}

		return returnOrderToBeShown;
	}



	/**
	 * Leaves the wizard by reopening the order summary editor on the same input element,
	 * identified by OrderHeaderKey.
	 */
	public void closeTaskAction() {
		YCDEditorInputUtils.openEditor(
			"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
			new YRCEditorInput(
				this.inputElement,
				new String[] { "OrderHeaderKey" },
				"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	/**
	 * The wizard moves on only when the page reports no field errors and updateModel accepts every
	 * line.
	 */
	public void nextPageAction() {
		if (hasError()) {
			showError();
		} else if (updateModel()) {
			showNextPage();
		}
	}

	/**
	 * This method updates the model depending on the check box state
	 */
	private boolean updateModel() {
		// Copies the live order's attributes and PriceInfo into the "SelectedOrderLines" target
		// model, fills each line's OrderLineTranQuantity, then drops unchecked lines and stores
		// the rest as "SelectedReturnOrder". On the first invalid line it shows an error, focuses
		// the offending cell and returns false.
		Element orderElement = getTargetModel("SelectedOrderLines");
		Element ele = getModel("ReturnOrder");
		YRCXmlUtils.setAttributes(ele, orderElement);

		Element priceInfoElement =
			YRCXmlUtils.getChildElement(ele, "PriceInfo");
		YRCXmlUtils.importElement(orderElement, priceInfoElement);

		// Whole-order mode ignores typed entries: every line with a nonzero returnable quantity is
		// returned in full and checked, and the others are unchecked.
		boolean isEntireOrderSelected = ownerComposite.isEntireOrderSelected();
		Element orderLinesElement =
			YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		NodeList orderLineList =
			orderLinesElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			if (isEntireOrderSelected) {
				String sReturnableQty =
					getReturnableQuantity(orderLineElement);
				double returnableQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@OrderedQty", sReturnableQty));
				if(returnableQty != 0){
					orderLineElement.setAttribute("ReturnQty", sReturnableQty);
					Element orderLineTranQuantity =
						YRCXmlUtils.getChildElement(
							orderLineElement,
							"OrderLineTranQuantity");
					if (YRCPlatformUI.isVoid(orderLineTranQuantity)) {
						orderLineTranQuantity =
							YRCXmlUtils.createChild(
								orderLineElement,
								"OrderLineTranQuantity");
					}
					orderLineTranQuantity.setAttribute(
						"OrderedQty",
						sReturnableQty);
					// The unit comes from the first OrderStatus, falling back to the item's
					// UnitOfMeasure; if both are empty, no TransactionalUOM is written.
					String transactionalUOM =
						getOrderStatusTransactionalUom(orderLineElement);
					if (!YRCPlatformUI.isVoid(transactionalUOM)) {
						orderLineTranQuantity.setAttribute(
							"TransactionalUOM",
							transactionalUOM);
					} else {
						Element itemElement =
							YRCXmlUtils.getChildElement(orderLineElement, "Item");
						String itemUOM = itemElement.getAttribute("UnitOfMeasure");
						if (!YRCPlatformUI.isVoid(itemUOM)) {
							orderLineTranQuantity.setAttribute(
								"TransactionalUOM",
								itemUOM);
						}
					}
					orderLineElement.setAttribute("Checked", "Y");
				}
				else{
					orderLineElement.setAttribute("Checked", "N");				
				}
			} else {
				// Line-by-line mode validates what the user entered; Double.parseDouble throws
				// NumberFormatException if the deformatted ReturnQty is not numeric.
				String checked = orderLineElement.getAttribute("Checked");
				String sReturnQty = orderLineElement.getAttribute("ReturnQty");
				double returnQty =
					Double.parseDouble(
						YRCFormatUtils.getDeformattedValue(
							"@OrderedQty",
							sReturnQty));
				String returnUOM =
					YRCXmlUtils.getAttribute(orderLineElement, "ReturnUOM");
				// A checked line with quantity zero is refused; an unchecked line with zero passes
				// here and is removed later.
				if (YRCPlatformUI.equals(checked, "Y") && returnQty == 0) {
					YRCPlatformUI.showError(
						"Error",
						"Initiate_Return_Select_Quantity_More_Than_Zero");
					ownerComposite.focusOnTableColumn(
						orderLineElement,
						"@ReturnQty");
					return false;
				}

				// This check has no Checked condition, so a quantity above the limit stops Next
				// even on an unchecked line.
				if (!isReturnableBasedOnReturnQty(
					orderLineElement,
					returnQty,
					returnUOM)) {
					YRCPlatformUI.showError(
						"Error",
						"Create_Store_Return_Error_Return_Quantity_More_Than_Returnable_Quantity");
					ownerComposite.focusOnTableColumn(
						orderLineElement,
						"@ReturnQty");
					return false;
				}
				
				Element orderLineTranQuantity =
					YRCXmlUtils.getChildElement(
						orderLineElement,
						"OrderLineTranQuantity");
				if (YRCPlatformUI.isVoid(orderLineTranQuantity)) {
					orderLineTranQuantity =
						YRCXmlUtils.createChild(
							orderLineElement,
							"OrderLineTranQuantity");
				}
				orderLineTranQuantity.setAttribute(
					"OrderedQty",
					YRCFormatUtils.getDeformattedValue(
						"@OrderedQty",
						sReturnQty));
				// An empty ReturnUOM is an error only for checked lines; unchecked lines go on
				// without a TransactionalUOM.
				String transactionalUOM =
					orderLineElement.getAttribute("ReturnUOM");
				if (!YRCPlatformUI.isVoid(transactionalUOM)) {
					orderLineTranQuantity.setAttribute(
						"TransactionalUOM",
						transactionalUOM);
				} else {
					if (YRCPlatformUI.equals(checked, "Y")) {
						YRCPlatformUI.showError(
							"Error",
							"Create_Store_Return_Select_Return_UOM");
						ownerComposite.focusOnTableColumn(
							orderLineElement,
							"@ReturnUOM");
						return false;
					}
				}
			}
		}
		// Only lines with Checked equal to Y survive, and at least one must remain for the step to
		// succeed.
		orderElement =
			YCDXMLUtils.removeElements(
				orderElement,
				"OrderLines/OrderLine[@Checked != 'Y']");
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		if (nodeList.getLength() == 0) {
			YRCPlatformUI.showError(
				"Error",
				"Initiate_Return_Error_Items_Not_Selected");
			return false;
		}
		setModel("SelectedReturnOrder", orderElement);
		return true;
	}
	
	/**
	 * Compares a requested quantity with what the line can give back, choosing the comparison by
	 * the requested unit. In the first OrderStatus unit it compares with the summed status
	 * quantity; in the OrderLineTranQuantity unit, with that OrderedQty; otherwise both sides are
	 * converted to the item's base unit with AlternateUOM factors. Returnable 2 in a unit with
	 * factor 12 against 20 in the base unit gives 24 >= 20, so true.
	 */
	private boolean isReturnableBasedOnReturnQty(Element orderLineElement, double returnQty, String returnUOM) {
		String statusTransactionalUOM = getOrderStatusTransactionalUom(orderLineElement);
		String sStatusReturableQty = getReturnableQuantity(orderLineElement);

		double statusReturableQty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@OrderedQty", sStatusReturableQty));
		// A zero request falls back to the line's stored ReturnQty and an empty unit to its
		// ReturnUOM, so callers can check the current entries.
		if (returnQty == 0) {
			returnQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "ReturnQty");
		}
		if (YRCPlatformUI.isVoid(returnUOM)) {
			returnUOM = YRCXmlUtils.getAttribute(orderLineElement, "ReturnUOM");
		}

		// Without an OrderLineTranQuantity child, the line has no transactional UOM or quantity.
		Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity");
		String lineTransactionalUOM = null;
		double lineOrderedQty = 0;
		if (!YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
			lineTransactionalUOM = orderLineTranQuantityElement.getAttribute("TransactionalUOM");
			lineOrderedQty = YRCXmlUtils.getDoubleAttribute(orderLineTranQuantityElement, "OrderedQty");
		}

		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		String itemId = itemElement.getAttribute("ItemID");
		String itemUOM = itemElement.getAttribute("UnitOfMeasure");

		// Returnable 3 and a request of 4 in the status unit returns false without any conversion.
		if (YRCPlatformUI.equals(returnUOM, statusTransactionalUOM)) {
			if (statusReturableQty >= returnQty) {
				return true;
			} else {
				return false;
			}
		} else if(YRCPlatformUI.equals(returnUOM, lineTransactionalUOM)){
			if (lineOrderedQty >= returnQty) {
				return true;
			} else {
				return false;
			}
		} else {
			// An unknown UOM converts with factor 0. A zero factor on the return side rejects any
			// request above zero, and a zero factor on the status side makes the returnable total 0.
			double conversionQuantityForReturnUOM = getUOMConversionQuantity(itemId, itemUOM, returnUOM);
			double conversionQuantityForStatusTransactionalUOM =
				getUOMConversionQuantity(itemId, itemUOM, statusTransactionalUOM);

			double returnableQty = 0;
			// Status quantities already in the base unit are used directly; otherwise 3 with
			// factor 6 becomes 18.
			if(YRCPlatformUI.equals(statusTransactionalUOM, itemUOM)){
				returnableQty = statusReturableQty;
			}
			else{
				returnableQty = conversionQuantityForStatusTransactionalUOM * statusReturableQty;
			}
			// A request in the base unit is not scaled; any other unit is multiplied by its
			// factor, so 2 at factor 12 becomes 24.
			if (!YRCPlatformUI.equals(returnUOM, itemUOM)) {
				if (conversionQuantityForReturnUOM == 0 && returnQty > 0) {
					return false;
				}
				returnQty = conversionQuantityForReturnUOM * returnQty;
			}
			if (returnableQty >= returnQty) {
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * Looks up the item by ItemID plus its base UnitOfMeasure in itemList and returns the Quantity
	 * of the first AlternateUOM whose UnitOfMeasure equals the requested one. It returns 0 when
	 * the item was not loaded or lists no such alternate.
	 */
	private double getUOMConversionQuantity(
		String itemId,
		String itemUOM,
		String transactionalUOM) {
		Element itemElement = (Element) itemList.get(itemId + itemUOM);
		if (!YRCPlatformUI.isVoid(itemElement)) {
			NodeList alternateUOMList =
				itemElement.getElementsByTagName("AlternateUOM");
			for (int i = 0; i < alternateUOMList.getLength(); i++) {
				Element alternateUOMElement = (Element) alternateUOMList.item(i);
				String uom = alternateUOMElement.getAttribute("UnitOfMeasure");
				if (YRCPlatformUI.equals(uom, transactionalUOM)) {
					return YRCXmlUtils.getDoubleAttribute(
							alternateUOMElement,
							"Quantity");
				}
			}
		}
		return 0;	
	}

	/**
	 * This method calculates the returnable quantity for the the OrdeLine element
	 * passed as input
	 */
	public String getReturnableQuantity(Element element) {
		// Sums StatusQty over every OrderStatus at any depth under the line, as
		// getElementsByTagName does, and formats the total for @OrderedQty; statuses of 2 and 1.5
		// give 3.5, and none gives 0.
		double returnQty = 0;
		NodeList nodeList = element.getElementsByTagName("OrderStatus");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderStatusElement = (Element) nodeList.item(i);
			Element orderStatusTranQuantityElement =
				YRCXmlUtils.getChildElement(
					orderStatusElement,
					"OrderStatusTranQuantity");
			double statusQty =
				YRCXmlUtils.getDoubleAttribute(
					orderStatusTranQuantityElement,
					"StatusQty");
			returnQty = statusQty + returnQty;
		}
		return YRCFormatUtils.getFormattedValue(
			"@OrderedQty",
			String.valueOf(returnQty));
	}

	/**
	 * This method calculates if the order line is returnable or not  
	 * If the "OrderStatus" element is present it is returnable otherwise it is not
	 */
	public boolean isReturnable(Element element) {
		// getElementsByTagName finds OrderStatus elements at any depth beneath the line, not only
		// direct children.
		NodeList nodeList = element.getElementsByTagName("OrderStatus");
		if (nodeList.getLength() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Builds the quantity text for a line: the ordered quantity alone when it equals the
	 * returnable quantity, otherwise both through the YCD_InitiateReturn_Quantity pattern. The
	 * ordered quantity is expressed in the status unit, taken from OrderLineTranQuantity when its
	 * unit matches, else divided by the conversion factor, or 0 when no factor exists. OrderedQty
	 * 24 with factor 12 gives 2.
	 */
	public String setReturnableQuantity(Element orderLineElement) {
		String sReturnQty = getReturnableQuantity(orderLineElement);
		Element itemElement =
			YRCXmlUtils.getChildElement(orderLineElement, "Item");
		String itemId = itemElement.getAttribute("ItemID");
		String itemUOM = itemElement.getAttribute("UnitOfMeasure");

		double returnQty =
			Double.parseDouble(
				YRCFormatUtils.getDeformattedValue("@OrderedQty", sReturnQty));

		double orderedQty =
			YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
		Element orderLineTranQuantityElement =
			YRCXmlUtils.getChildElement(
				orderLineElement,
				"OrderLineTranQuantity");
		if (!YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
			String lineTransactionUOM =
				orderLineTranQuantityElement.getAttribute("TransactionalUOM");
			String statusTransactionalUOM =
				getOrderStatusTransactionalUom(orderLineElement);
			// When the status unit equals the item unit, the line's OrderedQty is used as it
			// stands.
			if (!YRCPlatformUI.equals(itemUOM, statusTransactionalUOM)) {
				if(YRCPlatformUI.equals(lineTransactionUOM,statusTransactionalUOM)){
					orderedQty =
						YRCXmlUtils.getDoubleAttribute(
							orderLineTranQuantityElement,
							"OrderedQty");					
				}
				else{				
					double conversionQuantity =
					getUOMConversionQuantity(
							itemId,
							itemUOM,
							statusTransactionalUOM);
					if (conversionQuantity != 0) {
						orderedQty = orderedQty / conversionQuantity;
					} else {
						orderedQty = 0;
					}
				}
			}
		}
		String sOrderedQty =
			YRCFormatUtils.getFormattedValue(
				"@OrderedQty",
				String.valueOf(orderedQty));
		// Exact double equality; both sides come from parsed or divided values.
		if (returnQty == orderedQty) {
			return sOrderedQty;
		} else {
			return YRCPlatformUI.getFormattedString(
				"YCD_InitiateReturn_Quantity",
				new String[] { sReturnQty, sOrderedQty });
		}
	}


	/**
	 * This method creates the input for getItemListForOrdering API
	 */
	private Element createInputForGetItemListForOrdering() {
		Element orderElement = getModel("ReturnOrderWithReshipItems");

		NodeList orderLineList =
			orderElement.getElementsByTagName("OrderLine");
		int orderLineListLength = orderLineList.getLength();
		Element itemElement = null;
		Element complexQueryElement = null;
		Element orElement = null;
		if (orderLineListLength > 0) {
			itemElement =
				YRCXmlUtils.createDocument("Item").getDocumentElement();
			itemElement.setAttribute("CallingOrganizationCode", sEnterpriseCode);
			itemElement.setAttribute("IgnoreOrdering", "Y");

			// BuyerUserId and BillToID are added only when non-empty.
			if (!YRCPlatformUI.isVoid(orderElement.getAttribute("BuyerUserId"))) {
				itemElement.setAttribute("SearchReference1", orderElement.getAttribute("BuyerUserId"));
			}
			if (!YRCPlatformUI.isVoid(orderElement.getAttribute("BillToID"))) {
				Element eCustomerInformation = YRCXmlUtils.createChild(itemElement, "CustomerInformation");
				eCustomerInformation.setAttribute("CustomerID", orderElement.getAttribute("BillToID"));
			}
			complexQueryElement =
				YRCXmlUtils.createChild(itemElement, "ComplexQuery");
			orElement = YRCXmlUtils.createChild(complexQueryElement, "Or");

		}
		for (int i = 0; i < orderLineListLength; i++) {
			Element orderLineElement = (Element) orderLineList.item(i);
			if (isReturnable(orderLineElement)) {
				Element orderLineItemElement =
					YRCXmlUtils.getChildElement(orderLineElement, "Item");				
				String itemId = orderLineItemElement.getAttribute("ItemID");				
				String uom =
					orderLineItemElement.getAttribute("UnitOfMeasure");
				String productClass =
					orderLineItemElement.getAttribute("ProductClass");
				
				Element andElement = YRCXmlUtils.createChild(orElement, "And");
				Element expElement = YRCXmlUtils.createChild(andElement, "Exp");
				expElement.setAttribute("Name", "ItemID");
				expElement.setAttribute("QryType", "EQ");
				expElement.setAttribute("Value", itemId);
				
				
				expElement = YRCXmlUtils.createChild(andElement, "Exp");
				expElement.setAttribute("Name", "UnitOfMeasure");
				expElement.setAttribute("QryType", "EQ");
				expElement.setAttribute("Value", uom);
				
				if (!YRCPlatformUI.isVoid(productClass)) {
					expElement = YRCXmlUtils.createChild(andElement, "Exp");
					expElement.setAttribute("Name", "ProductClass");
					expElement.setAttribute("QryType", "EQ");
					expElement.setAttribute("Value", productClass);
				}
			}
		}

		return itemElement;
	}
	
	/**
	 * Returns the cached UOM list for the line's item and unit, or null until setItemUOMList has
	 * stored one.
	 */
	public Element getItemUOMList(Element orderLineElement){
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		String itemId = itemElement.getAttribute("ItemID");
		String uom = itemElement.getAttribute("UnitOfMeasure");
		return (Element)itemUOMList.get(itemId + uom);
	}

	/**
	 * This method invokes the translateBarCode API
	 */
	public void callTranslateBarCode(String upcCode) {
		if (!YRCPlatformUI.isVoid(upcCode)) {
			Element barCodeElement = createInputForTranslateBarCode(upcCode);
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
			context.setApiName("translateBarCode");
			context.setInputXml(barCodeElement.getOwnerDocument());
			callApi(context);
		}

	}

	/**
	 * This method creates an input for the translateBarCode API
	 */
	private Element createInputForTranslateBarCode(String upcCode) {
		// The enterprise code serves as the organization for resolving the code.
		Element barCodeElement =
			YRCXmlUtils.createDocument("BarCode").getDocumentElement();
		barCodeElement.setAttribute("BarCodeData", upcCode);
		barCodeElement.setAttribute("BarCodeType", "Item");
		Element contextualInfoElement =
			YRCXmlUtils.createChild(barCodeElement, "ContextualInfo");
		contextualInfoElement.setAttribute(
			"OrganizationCode",
			sEnterpriseCode);
		return barCodeElement;
	}

	/**
	 * Reads only the first OrderStatus; returns null when there is none or it lacks
	 * OrderStatusTranQuantity.
	 */
	private String getOrderStatusTransactionalUom(Element orderLineElement) {
		NodeList orderStatusList =
			orderLineElement.getElementsByTagName("OrderStatus");
		if (orderStatusList.getLength() > 0) {
			Element orderStatusElement = (Element) orderStatusList.item(0);
			Element orderStatusTranQuantityElement =
				YRCXmlUtils.getChildElement(
					orderStatusElement,
					"OrderStatusTranQuantity");
			if (!YRCPlatformUI.isVoid(orderStatusTranQuantityElement)) {
				return orderStatusTranQuantityElement.getAttribute(
						"TransactionalUOM");
			}
		}
		return null;
	}

	/**
	 * Stores the line as "SelectedOrderLine" before calling, because setItemUOMList finds the line
	 * to update through that model.
	 */
	public void callGetItemUOMList(Element orderLineElement) {
		Element itemElement =
			YRCXmlUtils.getChildElement(orderLineElement, "Item");
		String itemId = itemElement.getAttribute("ItemID");
		String itemUOM = itemElement.getAttribute("UnitOfMeasure");
		setModel("SelectedOrderLine", orderLineElement);

		Document inputDoc =
			YCDInputXMLUtils.getItemUomList(
				sEnterpriseCode,
				itemId,
				itemUOM);

		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiName("getItemUOMList");
		context.setInputXml(inputDoc);

		callApi(context);


	}
	
	/**
	 * For display: prefers the first OrderStatus unit, then the OrderLineTranQuantity unit,
	 * returning its description when one is found and the code otherwise; returns an empty string
	 * when neither unit is set.
	 */
	public String setUOM(Element orderLineElement){
		String transactionalUOM = getOrderStatusTransactionalUom(orderLineElement);
		if (!YRCPlatformUI.isVoid(transactionalUOM)) {
			String transactionalUOMDescription = YCDCreateStoreReturnUtils.getItemUOMDescription(transactionalUOM);
			if(!YRCPlatformUI.isVoid(transactionalUOMDescription)){
				return transactionalUOMDescription;
			}
			return transactionalUOM;
		} else {
			Element orderLineTranQuantityElement =
				YRCXmlUtils.getChildElement(
					orderLineElement,
					"OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
				transactionalUOM =
					orderLineTranQuantityElement.getAttribute(
						"TransactionalUOM");
				String transactionalUOMDescription = YCDCreateStoreReturnUtils.getItemUOMDescription(transactionalUOM);
				if(!YRCPlatformUI.isVoid(transactionalUOMDescription)){
					return transactionalUOMDescription;
				}
				return transactionalUOM;
			}
		}
		return "";
	}
	
	/**
	 * Same priority as setUOM but returns the raw code; setItemUOMList stores it as ReturnUOM.
	 */
	public String getUOM(Element orderLineElement){
		String transactionalUOM = getOrderStatusTransactionalUom(orderLineElement);
		if (!YRCPlatformUI.isVoid(transactionalUOM)) {
			return transactionalUOM;
		} else {
			Element orderLineTranQuantityElement =
				YRCXmlUtils.getChildElement(
					orderLineElement,
					"OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
				transactionalUOM =
					orderLineTranQuantityElement.getAttribute(
						"TransactionalUOM");
				return transactionalUOM;
			}
		}
		return "";
	}
	
	/**
	 * Only txtLastItemUOM is bound here: it shows the description of the first
	 * ItemContextualInfo's InventoryUOM. Every other control, or a model without that element,
	 * gets null.
	 */
	public  String evaluateDynamicBinding(String controlName, Element modelElem) {

		if (controlName.equals("txtLastItemUOM")) {
			NodeList nodeList = modelElem.getElementsByTagName("ItemContextualInfo");
			Element itemContextualInfoElement = (Element) nodeList.item(0);
			if(!YRCPlatformUI.isVoid(itemContextualInfoElement)){
				String uom = itemContextualInfoElement.getAttribute("InventoryUOM");
				return YCDCreateStoreReturnUtils.getItemUOMDescription(uom);
			}
			
	   }


		return null;
	}
	

	
	/**
	 * Shows or hides the reship column of the order line table, then refreshes the table.
	 */
	protected void showOrHideReshipImageColumn(boolean showReshipColumn) {
			if (showReshipColumn)
					showTableClm(
							ownerComposite.getTblOrderLines(),
							1, 5, 50, true);
			else
					hideTableClm(
						ownerComposite.getTblOrderLines(),
						1, 5, true);
			refreshTable(ownerComposite.getTblOrderLines());
	}
	
	/**
	 * Hides both quantity-entry columns together; false does nothing.
	 */
	protected void hideEnterQtyColumn(boolean hide) {
		if (hide) {
			hideTableClm(ownerComposite.getTblOrderLines(), 10, 5, true);
			hideTableClm(ownerComposite.getTblOrderLines(), 11, 5, true);
		}
	}
	
	/**
	 * Acts only while column 10 has zero width, so repeated calls leave a shown column's width
	 * alone; the second column follows the application's unit display rule.
	 */
	protected void showEnterQtyColumn(boolean show) {
		if (show) {
			TableColumn[] tblOrderLinesColumns = ownerComposite.getTblOrderLines().getColumns();
			if (tblOrderLinesColumns[10].getWidth() == 0) {
				showTableClm(ownerComposite.getTblOrderLines(), 10, 5, 113, false);
				if (!YRCPlatformUI.equals("H", YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule()))
					showTableClm(ownerComposite.getTblOrderLines(), 11, 5, 77, false);
				else
					hideTableClm(ownerComposite.getTblOrderLines(), 11, 5, false);
			}
		}
	}
	
	
	/**
	 * Gift column visibility follows the page's flag for lines carrying a gift indicator.
	 */
	public void showOrHideGiftColumn() {
		if (ownerComposite.hasOrderLinesWithGiftFlagIndicator)
			showTableClm(ownerComposite.getTblOrderLines(), 3, 5, 35, true);
		else
			hideTableClm(ownerComposite.getTblOrderLines(), 3, 5, false);
	}


	/**
	 * Open box column visibility follows the page's flag for open box items.
	 */
	public void showOrHideOpenBoxColumn() {
		if (ownerComposite.hasOrderLinesWithOpenBoxItems)
			showTableClm(ownerComposite.getTblOrderLines(), 4, 5, 35, true);
		else
			hideTableClm(ownerComposite.getTblOrderLines(), 4, 5, false);
	}

	/**
	 * Toggles the reship items check box; setDefaults calls it when a line carries
	 * ReshipParentLineKey.
	 */
	public void showHideReshipCheckbox(boolean showReshipCheckbox) {
		hideOrShowControl("chkBoxReshipItems", showReshipCheckbox, false);
	}
}
