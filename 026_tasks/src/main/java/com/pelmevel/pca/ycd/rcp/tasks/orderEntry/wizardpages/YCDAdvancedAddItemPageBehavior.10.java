package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDChangeReturnTypeForISavablePart;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior
		implements YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {

	private Object input;
	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private String sUserID = null;
	private String sBillToID = null;
	private String sCustomerContactID = null;
	private String sOrderHeaderKey;
	private ArrayList linesToBeDeletedList = null;
	private String exchangeType = "";
	private int indexForRequiredProd = -1;
	private HashMap<String, String> checkedOrderLineOptionsMap = new HashMap<String, String>();

	/**
	 * Removes per-line children that createOrder input does not need. Lines lacking any of these
	 * elements are left unchanged.
	 */
	private void trimOrderElement(Element eOrder) {
		Element orderLinesElement = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);

		while (orderLineIterator.hasNext()) {
			Element orderLineElement = (Element) orderLineIterator.next();
			Element eChildOrderLineRelationships = YRCXmlUtils.getChildElement(orderLineElement,
					"ChildOrderLineRelationships");
			if (!YRCPlatformUI.isVoid(eChildOrderLineRelationships)) {
				orderLineElement.removeChild(eChildOrderLineRelationships);
			}
			Element eParentOrderLineRelationships = YRCXmlUtils.getChildElement(orderLineElement,
					"ParentOrderLineRelationships");
			if (!YRCPlatformUI.isVoid(eParentOrderLineRelationships)) {
				orderLineElement.removeChild(eParentOrderLineRelationships);
			}
			Element itemDetailsListElem = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
			if (!YRCPlatformUI.isVoid(itemDetailsListElem)) {
				orderLineElement.removeChild(itemDetailsListElem);
			}
			Element lineOverallTotalElem = YRCXmlUtils.getChildElement(orderLineElement, "LineOverallTotals");
			if (!YRCPlatformUI.isVoid(lineOverallTotalElem)) {
				orderLineElement.removeChild(lineOverallTotalElem);
			}
			Element eWorkOrders = YRCXmlUtils.getChildElement(orderLineElement, "WorkOrders");
			if (!YRCPlatformUI.isVoid(eWorkOrders)) {
				orderLineElement.removeChild(eWorkOrders);
			}
			Element eModifications = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
			if (!YRCPlatformUI.isVoid(eModifications)) {
				orderLineElement.removeChild(eModifications);
			}
			Element eInstructions = YRCXmlUtils.getChildElement(orderLineElement, "Instructions");
			if (!YRCPlatformUI.isVoid(eInstructions)) {
				orderLineElement.removeChild(eInstructions);
			}

		}
	}

	/**
	 * Adds the associated item relationships to the order element.
	 **/

	private void addRelationships(Element eOrder) {
		if (!YRCPlatformUI.isVoid(getRelatedItemMap())) {
			Element relationShipElem = YCDInputXMLUtils.getAsscRelationShipElement(getRelatedItemMap(), eOrder);
			YRCXmlUtils.importElement(eOrder, relationShipElem);
		}

	}

	/**
	 * Relationships are added before trimming. The trim strips only relationship elements found
	 * under each OrderLine, not the one imported at order level.
	 */
	private void callCreateOrder(Element e, boolean isRefreshReqd) {
		addRelationships(e);
		trimOrderElement(e);
		addBundleChildren(e);
		// This is stored as DOM user data rather than an attribute, so it travels with the element
		// without becoming part of the XML content.
		e.setUserData("isRefreshReqd", String.valueOf(isRefreshReqd), null);
		if (!YRCPlatformUI.isVoid(sUserID)) {
			e.setAttribute("BuyerUserId", sUserID);
		}
		// DefaultCustomerInformation becomes Y when either a bill-to ID or a contact ID is
		// present.
		if (!YRCPlatformUI.isVoid(sBillToID)) {
			e.setAttribute("BillToID", sBillToID);
			e.setAttribute("DefaultCustomerInformation", "Y");
		}
		if (!YRCPlatformUI.isVoid(sCustomerContactID)) {
			e.setAttribute("CustomerContactID", sCustomerContactID);
			e.setAttribute("DefaultCustomerInformation", "Y");
		}
		e.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
		e.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
		e.setAttribute("EnteredBy", YRCPlatformUI.getUserId());

		callApi("createOrder", e.getOwnerDocument(), false);
	}

	@Override
	public void handlePreviousButtonSelected() {
		Button prevBtn = (Button) getControl("bttnPrevious");
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The previous action runs only when the button is visible or when the current page is a
		// return entry wizard.
		if (prevBtn.isVisible() || comp instanceof YCDReturnEntryWizard) {
			handlePreviousButtonSelected("");
		}
	}

	private void handlePreviousButtonSelected(String pageId) {
		setPreviousPage(pageId);
		saveAndGoBack();
	}

	@Override
	public boolean extraValidation() {
		// Lines with validation errors in ValidateItemModel stop the page with an error
		if (YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"),
				getModel("INITIAL_ORDER_DETAILS_MODEL"))) {
			YRCPlatformUI.showError("Validation_Error_Title", "Validation_Error_Msg");
			return true;
		}

		return super.extraValidation();
	}

	@Override
	public void handleCloseButtonSelected() {

	}

	/*
	 * Validates the order lines and builds the changeOrder input, then calls changeOrder for an existing order or
	 * createOrder otherwise.
	 */
	private void saveData(boolean isRefreshReqd) {
		Element model = getModel("getSalesOrderDetailsForSummaryPage");
		Element orderLines = YRCXmlUtils.getChildElement(model, "OrderLines");
		Iterator i = YRCXmlUtils.getChildren(orderLines);

		while (i.hasNext()) {
			Element orderLine = (Element) i.next();
			YRCXmlUtils.setAttribute(orderLine, "ValidateItem", "N");
			Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
			String uom = YRCXmlUtils.getAttribute(itemDetails, "UnitOfMeasure");
			if (YRCPlatformUI.isVoid(uom))
				removeProblemLines(orderLine);
		}

		removeProblemLines(null);
		if (hasError()) {
			showError();

			// Marking the wizard's savable part as CANCEL reports the save as not completed. Every
			// early return below does the same, except the empty-order check.
			YRCWizardBehavior wizBehavior2 = getWizBehavior();
			if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
				((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");
			return;
		}
		if (isProdItemRequired()) {
			YRCPlatformUI.showError("Invalid_Service_Item", "Invalid_Service_Item_Msg");

			YRCWizardBehavior wizBehavior2 = getWizBehavior();
			if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
				((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");
			// indexForRequiredProd is the row that isProdItemRequired reported, so focus moves to
			// the offending line.
			helper.setFocusOnSelectedRow(indexForRequiredProd);
			return;
		}
		// The options map is cleared only once all line checks have passed.
		checkedOrderLineOptionsMap.clear();

		// The editor input must be a YRCEditorInput, otherwise this cast throws.
		String taskName = ((YRCEditorInput) input).getTaskName();
		Element apiInputElement = null;
		// The exchange-for-return task also appears in the order-entry branch below, but it
		// matches here first, so it always takes this shorter path.
		if (("YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName))
				|| ((YRCPlatformUI.equals(taskName, "YCD_TASK_ADD_RETURN_LINE")))
				|| "YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)
				|| ((YRCPlatformUI.equals(taskName, "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")))) {

			// This branch binds only the header key. The order-entry branch below also binds the
			// enterprise, document type, draft flag and seller.
			registerStaticTargetBinding("changeOrderInput:/Order/@OrderHeaderKey",
					"getSalesOrderDetailsForSummaryPage:/Order/@OrderHeaderKey");

			apiInputElement = getTargetModel("changeOrderInput");
			Element orderLinesElement = YRCXmlUtils.getChildElement(apiInputElement, "OrderLines");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
			while (orderLineIterator.hasNext()) {
				Element orderLineElement = (Element) orderLineIterator.next();
				if (YRCPlatformUI.equals(orderLineElement.getAttribute("IsBlankLine"), "Y"))
					orderLinesElement.removeChild(orderLineElement);
				else {
					// Lines at status 9000 or beyond are not validated
					String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
					// MinLineStatus is compared as text, not as a number. An absent attribute
					// reads as an empty string, sorts below "9000", and so the line is still
					// validated.
					if (minLineStatus.compareTo("9000") < 0 && !isValidLine(orderLineElement)) {

						YRCWizardBehavior wizBehavior2 = getWizBehavior();
						if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
							((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");

						return;
					}
				}

			}
			// ExchangeType is sent only when the original order carries a return header key for
			// exchange.
			if (!YRCPlatformUI
					.isVoid(YRCXmlUtils.getAttribute(getModel("OriginalOrder"), "ReturnOrderHeaderKeyForExchange")))
				apiInputElement.setAttribute("ExchangeType", exchangeType);

			// Deleted lines are appended only after the validation loop, so isValidLine never
			// checks them.
			if (linesToBeDeletedList.size() > 0) {
				for (int i1 = 0; i1 < linesToBeDeletedList.size(); i1++) {
					Element eLine = (Element) linesToBeDeletedList.get(i1);
					YRCXmlUtils.importElement(orderLinesElement, eLine);
				}
			}
		} else if (("YCD_TASK_ORDER_ENTRY".equalsIgnoreCase(taskName))
				|| YRCPlatformUI.equals(taskName, "YCD_TASK_RETURN_ENTRY")
				|| YRCPlatformUI.equals(taskName, "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")) {

			registerStaticTargetBinding("changeOrderInput:/Order/@OrderHeaderKey",
					"getSalesOrderDetailsForSummaryPage:/Order/@OrderHeaderKey");
			registerStaticTargetBinding("changeOrderInput:/Order/@EnterpriseCode",
					"getSalesOrderDetailsForSummaryPage:/Order/@EnterpriseCode");
			registerStaticTargetBinding("changeOrderInput:/Order/@DocumentType",
					"getSalesOrderDetailsForSummaryPage:/Order/@DocumentType");
			registerStaticTargetBinding("changeOrderInput:/Order/@DraftOrderFlag",
					"getSalesOrderDetailsForSummaryPage:/Order/@DraftOrderFlag");
			registerStaticTargetBinding("changeOrderInput:/Order/@SellerOrganizationCode",
					"getSalesOrderDetailsForSummaryPage:/Order/@SellerOrganizationCode");

			apiInputElement = getTargetModel("changeOrderInput");
			Element orderLinesElement = YRCXmlUtils.getChildElement(apiInputElement, "OrderLines");
			Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
			while (orderLineIterator.hasNext()) {
				Element orderLineElement = (Element) orderLineIterator.next();
				// Gift cleanup runs on every line, including blank lines that are removed right
				// after.
				removeGiftAttributes(orderLineElement);
				if (YRCPlatformUI.equals(orderLineElement.getAttribute("IsBlankLine"), "Y"))
					orderLinesElement.removeChild(orderLineElement);
				else {
					if (!isValidLine(orderLineElement)) {

						YRCWizardBehavior wizBehavior2 = getWizBehavior();
						if (wizBehavior2 instanceof IYCDChangeReturnTypeForISavablePart)
							((IYCDChangeReturnTypeForISavablePart) wizBehavior2).setIsavablePart2("CANCEL");

						return;
					}
				}
			}
			// The count is taken before deleted lines are appended. A save that only deletes lines
			// therefore fails here unless the current action is -1.
			NodeList nodeList = apiInputElement.getElementsByTagName("OrderLine");
			int orderlinesLength = nodeList.getLength();
			if (orderlinesLength == 0
					&& !YRCPlatformUI.equals(Integer.valueOf(getCurrentAction()), Integer.valueOf(-1))) {
				YRCPlatformUI.showError(YRCPlatformUI.getString("YCD_Add_Item_Error"), "NoOrderLinesToAdd_Draft");
				return;
			}
			if (linesToBeDeletedList.size() > 0) {
				for (int i1 = 0; i1 < linesToBeDeletedList.size(); i1++) {
					Element eLine = (Element) linesToBeDeletedList.get(i1);
					YRCXmlUtils.importElement(orderLinesElement, eLine);
				}
			}
			if (!YRCPlatformUI
					.isVoid(YRCXmlUtils.getAttribute(getModel("OriginalOrder"), "ReturnOrderHeaderKeyForExchange")))
				apiInputElement.setAttribute("ExchangeType", exchangeType);

			// OrderName is copied only inside the order-entry wizard, and only when an OrderToSave
			// model exists.
			if (getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				Element elemOrderToSave = getModel("OrderToSave");
				if (!YRCPlatformUI.isVoid(elemOrderToSave)) {
					apiInputElement.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
				}
			}

		}

		// The input stays null when the task name matches neither branch. In that case neither
		// changeOrder nor createOrder is called.
		if (!YRCPlatformUI.isVoid(apiInputElement)) {
			handleOverrideValidationNote(apiInputElement);
			// An existing header key means the order already exists and is changed. Without one, a
			// new order is created from the same input.
			if (!YRCPlatformUI.isVoid(sOrderHeaderKey))
				callChangeOrder(apiInputElement, isRefreshReqd);
			else
				callCreateOrder(apiInputElement, isRefreshReqd);
		}
	}

	/**
	 * Each child of OverrideNoteModel is imported under the input's Notes element. When the model
	 * is void, nothing is added.
	 */
	private void handleOverrideValidationNote(Element apiInputElement) {
		if (!YRCPlatformUI.isVoid(apiInputElement)) {
			Element overrideNoteModel = getModel("OverrideNoteModel");
			Element notesElement = YRCXmlUtils.getChildElement(apiInputElement, "Notes", true);

			if (!YRCPlatformUI.isVoid(overrideNoteModel)) {
				Iterator iter = YRCXmlUtils.getChildren(overrideNoteModel);

				Element noteElement = null;
				while (iter.hasNext()) {
					noteElement = (Element) iter.next();

					YRCXmlUtils.importElement(notesElement, noteElement);
				}
			}
		}
	}

	/**
	 * Wrap is cleared and the message removed only when GiftFlag is N while GiftWrap is still Y.
	 * Any other combination is left as is.
	 */
	private void removeGiftAttributes(Element orderLineElement) {
		String giftFlag = YRCXmlUtils.getAttribute(orderLineElement, "GiftFlag");
		String giftWrap = YRCXmlUtils.getAttribute(orderLineElement, "GiftWrap");
		if (YRCPlatformUI.equals(giftFlag, "N") && YRCPlatformUI.equals(giftWrap, "Y")) {
			YRCXmlUtils.setAttribute(orderLineElement, "GiftWrap", "N");
			YCDGiftUtils.removeGiftMessage(orderLineElement);
		}
	}

	private boolean isShpDefaultDeliveryMethod() {
		return "SHP".equals(getRule("YCD_DEFAULT_DELIVERY_METHOD"));
	}

	/**
	 * Checks run in this order: quantity present, item type 1 rejected, quantity numeric and
	 * non-zero, then not a model item. The first failure shows an error, focuses the row and
	 * returns false. Negative quantities pass.
	 */
	private boolean isValidLine(Element orderLineElement) {
		String orderedQty = YRCXmlUtils.getAttributeValue(orderLineElement,
				"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		if (YRCPlatformUI.isVoid(orderedQty)) {
			YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Control_is_Mandatory"));
			setFocusToRow$ErrorColumn(orderLineElement, "Qty");
			return false;
		}

		if (getItemType(orderLineElement) == 1) {
			YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Configuration_is_not_performed_for") + " "
					+ YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/Item/@ItemID"));
			setFocusToRow$ErrorColumn(orderLineElement, "Qty");
			return false;
		}

		try {
			double orderedQuantity = Double.parseDouble(orderedQty);
			// Only exactly zero is rejected here, so "0", "0.0" and "-0" all fail. Text that
			// cannot be parsed falls into the catch below.
			if (orderedQuantity == 0) {
				YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));
				setFocusToRow$ErrorColumn(orderLineElement, "Qty");
				return false;
			}
		} catch (Exception e) {
			YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));

			setFocusToRow$ErrorColumn(orderLineElement, "Qty");
			return false;
		}
		// In case of a model item, show an error
		Element itemElement = YRCXmlUtils.getChildElement(orderLineElement, "Item");
		Element itemDetailsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails");
		if (isModelItem(itemElement) || isModelItem(itemDetailsElement)) {
			YRCPlatformUI.showError("Error", "Please_select_style_for_this_model");
			setFocusToRow$ErrorColumn(orderLineElement, "lnkChangeItemStyle");
			return false;
		} else {
			boolean isConfigurable = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElement,
					"/OrderLine/ItemDetails/PrimaryInformation/@IsConfigurable"));
			if (isConfigurable) {
				return true;
			}
		}
		return true;
	}

	/**
	 * Recognised fields are "Qty", "lnkChangeItemStyle" and "lnkConfigureItems". Any other value
	 * only selects the row.
	 */
	private void setFocusToRow$ErrorColumn(Element orderLineElement, String errorField) {
		Element tblOrderLine = setFocusToRow(orderLineElement);
		if ("Qty".equals(errorField))
			helper.setFocusToQtyCell(tblOrderLine);
		else if ("lnkChangeItemStyle".equals(errorField))
			parent.lnkChangeItemStyle.setFocus();
		else if ("lnkConfigureItems".equals(errorField)) {
			parent.lnkConfigureItems.setFocus();
		}
	}

	/**
	 * Rows are matched by TransactionalLineId and the first match wins. Null is returned when no
	 * row matches.
	 */
	private Element setFocusToRow(Element elem) {
		Table tbl = parent.tblOrderLines;
		TableItem[] tblItem = tbl.getItems();
		for (int row = 0; row < tblItem.length; row++) {
			Element currentOrderLine = (Element) tblItem[row].getData();
			if (YRCPlatformUI.equals(currentOrderLine.getAttribute("TransactionalLineId"),
					elem.getAttribute("TransactionalLineId"))) {
				tbl.setSelection(row);
				selectTableRow(row, false);
				return currentOrderLine;

			}
		}
		return null;
	}

	/**
	 * Saving with a page id goes through the back-navigation path, which saves and then moves to
	 * that page.
	 */
	public void savePage(String pageId) {
		handlePreviousButtonSelected(pageId);
	}

	public void savePage() {
		saveData();

	}

	public void getItemIDForPreviewPanel() {
		YCDItemUtils.getItemDisplay(getModel("PreviewPanelNameSpace"), "DISPLAYITEMID");
	}

	/**
	 * Returns the Quantity of the AlternateUOM whose UnitOfMeasure equals the line's
	 * TransactionalUOM, searching all descendants. For example, a line in CASE with an
	 * AlternateUOM of CASE and Quantity 12 gives 12. The result is 1 when nothing matches.
	 */
	private double getQuantityFactor(Element orderLineElement) {
		double toReturn = 1;
		String orderLineUOM = YRCXmlUtils.getAttributeValue(orderLineElement,
				"/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		NodeList alternateUOMNodeList = orderLineElement.getElementsByTagName("AlternateUOM");

		int noOfUOMs = alternateUOMNodeList.getLength();
		for (int i = 0; i < noOfUOMs; i++) {
			Element alternateUOM = (Element) alternateUOMNodeList.item(i);
			if (YRCPlatformUI.equals(orderLineUOM, alternateUOM.getAttribute("UnitOfMeasure"))) {
				toReturn = YRCXmlUtils.getDoubleAttribute(alternateUOM, "Quantity");
				break;
			}
		}
		return toReturn;

	}

	public void handleQtyChanged(String value, Element element) {
		// Open-box items and blank lines ignore quantity edits entirely.
		if (YCDOpenBoxUtils.isOpenBoxItem(element, sEnterpriseCode) || isBlankLine(element))
			return;
		try {
			double oldValue = getDoubleQty(
					YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			// Null or non-numeric text throws here and is swallowed by the catch, leaving the
			// model untouched.
			double newValue = new Double(value);
			if (oldValue == newValue)
				return;

			if (!isBlankLine(element)) {
				// The value is written back as a double's text, so an entry of 5 is stored as
				// "5.0".
				YRCXmlUtils.setAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "" + newValue);
				handleQtyOrUOMChanged(element);

				Element orderDetailsModel = getModel("getSalesOrderDetailsForSummaryPage");
				orderDetailsModel = getPropagatedChangesToChildItemsForQty(orderDetailsModel, element);

				removeProblemLines(element);
				refreshTable("tblOrderLines");
			}
		} catch (Exception e) {
			// An unparsable quantity leaves the line unchanged
		}
	}

}
