/*
 * Drives one collapsible panel of order lines in the return-entry wizard, running in ORDER, BLIND
 * or EXTRA mode. The constructor takes the wizard and a source order element from the input map,
 * reads and strips the panel ID, title and mode attributes, and finds the enclosing line-selection
 * behavior. All editing happens on a copy of the order held as the SourceOrderDetails model.
 * Toggles, scanned-item matching, container selection and draft-return loading set Checked,
 * ReturnQty and ItemIsInHand on its lines. getLinesForReturn then turns the selected lines into
 * return lines. Reshipped lines are kept aside in a separate holder, and open stop-delivery
 * quantities are tallied per order line key for row markers and tooltips.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens.YCDReturnLineSelection;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens.YCDReturnLineSelectionBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.utils.YCDReturnEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The behavior class for the order panels where users can select lines
 * or enter quantities for line returns.
 * 
 * This class implements functions for loading and initializing model data and
 * passing that data off to other classes for processing
 */
public class YCDReturnLineSelectionOrderDetailPanelBehavior extends
                YCDReturnLineSelectionOrderDetailPanelBaseBehavior {

	/**
	 * Row-level UI helper, used here to focus an error row and to reveal the
	 * quantity-already-on-return column.
	 */
	private YCDReturnLineSelectionOrderDetailPanelHelper helper;

	// Panel modes
	public static final String ORDER_MODE = "ORDER";
	/**
	 * Besides ORDER, the two other values MODE can take; line matching, conversion and return
	 * extraction branch on them.
	 */
	public static final String BLIND_MODE = "BLIND";
	public static final String EXTRA_MODE = "EXTRA";

	/* Constants */

	// passed in xml attributes
	public static final String MODE_XML_ATTRIBUTE = "PanelMode";
	/**
	 * Attribute names read from the input order element in the constructor and then removed from
	 * it.
	 */
	public static final String ID_XML_ATTRIBUTE = "PanelID";
	public static final String TITLE_XML_ATTRIBUTE = "PanelTitle";

	/**
	 * Keys into the input HashMap for the wizard behavior and the source order element.
	 */
	public static final String DATA_WIZARD = "IYCDReturnWizardBehavior";
	public static final String DATA_INPUT = "OrderElement";

	// Line type given to lines that have no corresponding order line
	public static String EXTRANEOUS_LINE_TYPE = "";

	// error types
	public static final String ERROR_BUNDLE_COMPONENT = "attemptToReturnBundleComponent";

	/**
	 * Defaults kept when the input carries no order element; otherwise all three are overwritten
	 * from its attributes, and a missing attribute yields an empty string under DOM getAttribute
	 * rules.
	 */
	private String MODE = ORDER_MODE;
	private String ID = ORDER_MODE;
	private String TITLE = "Lines_To_Return";

	/**
	 * Created in the constructor around the panel root, keyed by the panel ID.
	 */
	private YCDCollapsibleCompositeHelper collapsibleHelper = null;
	/**
	 * Source order element from the input map; the constructor strips attributes from it, and
	 * setModelForOrderLines copies it into the model.
	 */
	private Element inputElem = null;
	/**
	 * Holder Order element with its own OrderLines, filled by extractReshippedLines; it stays null
	 * until that method runs, so hasReshippedLines and importReshippedLines need it to have run
	 * first.
	 */
	private Element reshippedLines = null;

	/**
	 * Wizard behavior from the input map; removeLine and isRemoveLinkToBeDisplayed cast it to the
	 * return-entry wizard behavior.
	 */
	YCDWizardBehavior wizard = null;
	private YCDReturnLineSelectionBehavior parentBehavior = null;
	/**
	 * Only set when the constructor input is a HashMap.
	 */
	private HashMap inputData;
	private String formId;
	/**
	 * Maps OrderLineKey to the summed open stop-delivery quantity. Stays null until
	 * findStopDeliveryRequests finds a detail with an open quantity, and the has/tooltip methods
	 * treat null as no requests.
	 */
	HashMap<String, Double> stopDeliveryLines;

	/**
	 * Set true by setExistingReturnLines once any existing return line has been applied to this
	 * panel.
	 */
	private boolean hasReturnedQty = false;

	/**
	 * Replaced by the map passed to setExistingReturnLines: OrderLineKey, or a blind-line
	 * identifying key, to a list of return-line elements.
	 */
	private HashMap existingReturnLines = new HashMap();

	/**
	 * Error types recorded during container selection; a type can appear more than once, since add
	 * never checks for duplicates.
	 */
	private ArrayList<String> errorTypeList = new ArrayList<String>();

	/**
	 * Wiring runs in a fixed order: the input map must be read first so the panel attributes are
	 * known before the title and collapsible helper are set up, and the parent behavior is found
	 * last by walking up the widget tree.
	 */
	public YCDReturnLineSelectionOrderDetailPanelBehavior(
	                YCDReturnLineSelectionOrderDetailPanel parent,
	                String formId, Object input,
	                YCDReturnLineSelectionOrderDetailPanelHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
		this.formId = formId;

		// A non-map input leaves inputElem null, so the default ID, title and mode stay in place.
		if (input instanceof HashMap) {
			inputData = (HashMap) input;
			setInputData();
		}

		// Each attribute is removed right after it is read, so the copy that setModelForOrderLines
		// later takes of inputElem no longer carries the panel settings.
		if (!YRCPlatformUI.isVoid(inputElem)) {
			ID = inputElem.getAttribute(ID_XML_ATTRIBUTE);
			inputElem.removeAttribute(ID_XML_ATTRIBUTE);

			TITLE = inputElem.getAttribute(TITLE_XML_ATTRIBUTE);
			inputElem.removeAttribute(TITLE_XML_ATTRIBUTE);

			MODE = inputElem.getAttribute(MODE_XML_ATTRIBUTE);
			inputElem.removeAttribute(MODE_XML_ATTRIBUTE);
		}

		parent.lblHeaderTitle.setText(TITLE);
		// The collapsible helper is keyed by the final ID, which is either the passed PanelID or
		// the ORDER_MODE default.
		collapsibleHelper = new YCDCollapsibleCompositeHelper(parent.pnlRoot, ID);

		// Must run after the panel's widget tree exists, because it walks parent composites.
		setParentBehavior();
		callUomList();
	}

	public YCDReturnLineSelectionBehavior getParentBehavior() {
		return parentBehavior;
	}

	/**
	 * Walks every ancestor composite and keeps the behavior of each YCDReturnLineSelection met.
	 * The loop does not stop at the first match, so with nested selections the outermost one wins,
	 * and with none parentBehavior stays null.
	 */
	private void setParentBehavior() {
		
		Composite current = parent.getParent();
		while (!YRCPlatformUI.isVoid(current)) {
			if(current instanceof YCDReturnLineSelection) {
				parentBehavior = ((YCDReturnLineSelection) current).getBehavior();
			}
			current = current.getParent();
		}
	}

	/**
	 * Reads both map entries by the DATA_ keys; a missing entry gives null.
	 */
	private void setInputData() {
		wizard = (YCDWizardBehavior) inputData.get(DATA_WIZARD);
		inputElem = (Element) inputData.get(DATA_INPUT);
		// EXTRANEOUS_LINE_TYPE is static, so this overwrites the shared value for every panel,
		// including the value convertItemToLine falls back on.
		EXTRANEOUS_LINE_TYPE = getRuleWithUsersEnterpriseCode("YCD_EXTRANEOUS_LINE_TYPE");
	}

	// ============= Methods for Pulling Out Reshipped Lines
	// =========================

	void setModelForOrderLines() {
		// Works on a copy so the input element is left as passed.
		final Element orderDetails = YRCXmlUtils.getCopy(inputElem);

		// If there are any outstanding stop delivery requests that haven't all
		// returned,
		// mark those lines as having SD requests.
		findStopDeliveryRequests(orderDetails);

		// Reshipped lines are pulled out of the model after it is set, because
		// extractReshippedLines reads SourceOrderDetails back from the model.
		setModel("SourceOrderDetails", orderDetails, false);
		extractReshippedLines();
	}

	/**
	 * Extracts any reshipped lines from the source order and puts them in a
	 * temporary order element. The temporary element has no other relevant
	 * data.
	 */
	void extractReshippedLines() {

		// Set up holder order element
		final Element reshippedOrderElem = YRCXmlUtils.createDocument("Order")
		                .getDocumentElement();
		Element reshippedOrderLinesElem = YRCXmlUtils.createChild(reshippedOrderElem,
		                "OrderLines");

		Element orderDetails = getModel("SourceOrderDetails");
		Element oLinesElem = YRCXmlUtils.getChildElement(orderDetails, "OrderLines");

		for (Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem); oLineIter
		                .hasNext();) {
			Element oLine = (Element) oLineIter.next();
			if (isReshippedLine(oLine)) {
				YRCXmlUtils.importElement(reshippedOrderLinesElem, oLine);
				// Each reshipped line is imported into the holder before being removed, so the
				// holder keeps its own copy of the line.
				oLinesElem.removeChild(oLine);
			}
		}

		reshippedLines = reshippedOrderElem;
		setModel("SourceOrderDetails", orderDetails);
	}

	/**
	 * Appends every line held in reshippedLines back onto the model's OrderLines. Reshipped lines
	 * end up after the regular lines, not in their original positions.
	 */
	void importReshippedLines() {
		Element orderDetails = getModel("SourceOrderDetails");
		Element orderLinesElem = YRCXmlUtils.getChildElement(orderDetails, "OrderLines");
		Element reshippedLinesElem = YRCXmlUtils.getChildElement(reshippedLines,
		                "OrderLines");

		for (Iterator reshippedLineIter = YRCXmlUtils.getChildren(reshippedLinesElem); reshippedLineIter
		                .hasNext();) {
			Element reshippedLine = (Element) reshippedLineIter.next();
			YRCXmlUtils.importElement(orderLinesElem, reshippedLine);
		}
		setModel("SourceOrderDetails", orderDetails, false);
	}

	/*
	 * Find all the stop delivery requests in the order and store them in a data
	 * for later reference
	 */
	private void findStopDeliveryRequests(Element orderDetails) {
		final Element stopDeliveryRequestsElem = YRCXmlUtils.getChildElement(
		                orderDetails, "StopDeliveryRequests");

		// An order without a StopDeliveryRequests child leaves stopDeliveryLines null.
		if (YRCPlatformUI.isVoid(stopDeliveryRequestsElem)) {
			return;
		}

		for (Iterator iter = YRCXmlUtils
		                .getChildren(stopDeliveryRequestsElem); iter.hasNext();) {
			Element stopDeliveryRequestElem = (Element) iter.next();

			if (YRCPlatformUI.isVoid(stopDeliveryRequestElem)) {
				continue;
			}

			Element stopDeliveryRequestDetails = YRCXmlUtils.getChildElement(
			                stopDeliveryRequestElem, "StopDeliveryRequestDetails");

			for (Iterator iter2 = YRCXmlUtils.getChildren(stopDeliveryRequestDetails); iter2
			                .hasNext();) {
				Element stopDeliveryRequestDetail = (Element) iter2.next();

				if (YRCPlatformUI.isVoid(stopDeliveryRequestDetail)) {
					continue;
				}

				Double requestedQty = YRCXmlUtils.getDoubleAttribute(
				                stopDeliveryRequestDetail, "RequestedQty");
				Double successfullQty = YRCXmlUtils.getDoubleAttribute(
				                stopDeliveryRequestDetail, "SuccessfulQty");

				if (requestedQty > successfullQty) {
					Element orderline = YRCXmlUtils.getChildElement(
					                stopDeliveryRequestDetail, "OrderLine");

					// A detail without an OrderLine child cannot be keyed, so it is skipped.
					if (!YRCPlatformUI.isVoid(orderline)) {
						// The map is created lazily here, which is what lets
						// hasStopDeliveryRequests use null to mean none open.
						if (YRCPlatformUI.isVoid(stopDeliveryLines)) {
							stopDeliveryLines = new HashMap<String, Double>();
						}
						String orderLineKey = orderline
						                .getAttribute("OrderLineKey");
						Double openQty = 0.0;

						if (!stopDeliveryLines.containsKey(orderLineKey)) {
							openQty = requestedQty - successfullQty;
						} else {
							Double currentVal = stopDeliveryLines
							                .get(orderLineKey);
							openQty = currentVal
							                + (requestedQty - successfullQty);
						}

						stopDeliveryLines.put(orderLineKey, openQty);
					}
				}
			}
		}
	}

	/**
	 * Sums StatusQty over every OrderStatus element anywhere under the line, since
	 * getElementsByTagName searches all descendants, and returns it as a string. Statuses of 2 and
	 * 3 give "5.0"; a line with no statuses gives "0.0". The status setExistingReturnLines adds
	 * for a draft is counted here too.
	 */
	String getReturnableQuantity(Element element) {
		String value = "";
		double returnQty = 0.00;
		NodeList nodeList = element.getElementsByTagName("OrderStatus");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderStatusElement = (Element) nodeList.item(i);
			double statusQty = YRCXmlUtils.getDoubleAttribute(orderStatusElement,
			                "StatusQty");
			returnQty = statusQty + returnQty;
		}
		value = String.valueOf(returnQty);
		return value;
	}
	
	/**
	 * Bundle components are never returnable on their own. Outside ORDER mode the answer depends
	 * only on the parent behavior being a draft or an already-created return. In ORDER mode a line
	 * needs at least one OrderStatus element.
	 */
	boolean isReturnable(Element element)
	{
		Element bundleElem = YRCXmlUtils.getChildElement(element, "BundleParentLine");

		if (!YRCPlatformUI.isVoid(bundleElem)) {
			String bundleParentLineKey = bundleElem.getAttribute("OrderLineKey");
			if (!YRCPlatformUI.isVoid(bundleParentLineKey)) {
				return false;
			}
		}

		// This branch dereferences parentBehavior, so outside ORDER mode the panel must sit inside
		// a YCDReturnLineSelection.
		if (!YRCPlatformUI.equals(MODE, ORDER_MODE)) {
			if ((parentBehavior.isDraftReturnOrder()) || (parentBehavior.isReturnOrderAlreadyCreated())) {
				return true;
			}
			return false;
		}

		NodeList nodeList = element.getElementsByTagName("OrderStatus");
		if(nodeList.getLength() == 0)
			return false;
		else
			return true;
		
	}
	
	/** TRANSACTION HANDLING METHODS **/

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is handled as a failure: it is traced and the result dropped. A
		// disposed panel also drops the result so no widget is touched.
		int status = ctx.getInvokeAPIStatus();
		if (status < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName()
			                + ",Exception : ", ctx.getException());
			return;

		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName()
			                + ",Exception : ");
			return;
		}
		String apiName = ctx.getApiName();
		// Caches the shipment details in the model so selectShippingContainerActionPerformed can
		// skip the API next time, then opens the container popup.
		if (YRCPlatformUI.equals(apiName, "getCompleteShipmentDetails")) {
			setModel("CompleteShipmentDetails", ctx.getOutputXml()
			                .getDocumentElement(), false);
			handleGetCompleteShipmentList();
		} else if(ctx.getApiName().equals("getItemUOMMasterList")){
			System.out.println("");
			// Stores the UOM master list model returned by the item UOM list call.
			setModel("UOMMasterList", ctx.getOutputXml()
	                .getDocumentElement());
		}
	}

	/**
	 * Passes the cached shipment details and the wizard's uomMasterList to the container popup.
	 * Once dialog.open returns, the popup's selected container list is handed to the parent
	 * behavior.
	 */
	private void handleGetCompleteShipmentList() {
		HashMap<String, Object> inputData = new HashMap<String, Object>();
		inputData.put(YCDReturnLineSelectionContainerPopupBehavior.DATA_INPUT_ELEM,
		                getModel("CompleteShipmentDetails"));
		// Pass the UOM master list to the popup for aggregating container quantities
		inputData.put("UnitOfMeasureList",getParentBehavior().getWizardBehavior().getWizardModel("uomMasterList"));
		YCDReturnLineSelectionContainerPopup containerpopup = new YCDReturnLineSelectionContainerPopup(
		                YRCPlatformUI.getShell(), SWT.NONE, inputData);
		YRCDialog dialog = new YRCDialog(containerpopup, 475, 500,
		                YRCPlatformUI.getString("Container_Selection"),
		                "ApplicationTitleImage");
		dialog.open();
		Element selectedContainerList = containerpopup.getBehavior().getContainerList();
		parentBehavior.shippingContainersSelectedForOrder(selectedContainerList);
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/** BUTTON ACTION METHODS **/

	@Override
	public void selectShippingContainerActionPerformed() {
		if (YRCPlatformUI.isVoid(getModel("CompleteShipmentDetails"))) {
			callApi("getCompleteShipmentDetails", getCompleteShipmentListInputXml());
		} else {
			handleGetCompleteShipmentList();
		}
	}

	/**
	 * Identifies the order by OrderHeaderKey when the model has one. Otherwise it uses OrderNo
	 * plus EnterpriseCode and DocumentType, falling back to the application context's enterprise
	 * code and sales order document type when those are empty.
	 */
	private Document getCompleteShipmentListInputXml() {
		Document getCompleteShipmentInputXml = YRCXmlUtils.createDocument("Order");
		Element rootElem = getCompleteShipmentInputXml.getDocumentElement();

		Element orderDetails = getModel("SourceOrderDetails");
		String orderHeaderKey = orderDetails.getAttribute("OrderHeaderKey");
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			rootElem.setAttribute("OrderHeaderKey", orderHeaderKey);
		} else {
			String orderNo = orderDetails.getAttribute("OrderNo");
			String entCode = orderDetails.getAttribute("EnterpriseCode");
			if (YRCPlatformUI.isVoid(entCode)) {
				entCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			}
			String docType = orderDetails.getAttribute("DocumentType");
			if (YRCPlatformUI.isVoid(docType)) {
				docType = YCDApplicationContext.getInstance()
				                .getSalesOrderDocumentType();
			}

			rootElem.setAttribute("OrderNo", orderNo);
			rootElem.setAttribute("EnterpriseCode", entCode);
			rootElem.setAttribute("DocumentType", docType);
		}

		return getCompleteShipmentInputXml;
	}

	/**
	 * Checking the box marks each returnable line Checked with ReturnQty set to its full
	 * returnable quantity and the current in-hand default. Unchecking clears Checked and ReturnQty
	 * on every line but leaves ItemIsInHand as it was.
	 */
	public void toggleReturnAllLines() {
		Element orderDetails = getModel("SourceOrderDetails");
		Element orderLinesElem = YRCXmlUtils.getChildElement(orderDetails,
		                "OrderLines");

		for (Iterator iter = YRCXmlUtils.getChildren(orderLinesElem); iter
		                .hasNext();) {
			Element oLine = (Element) iter.next();

			if (parent.chkReturnEntireOrder.getSelection()) {
				// Non-returnable lines are left untouched when the box is checked, so they keep
				// any earlier selection.
				if (isReturnable(oLine)) {
					oLine.setAttribute("Checked", "Y");
					String returnQty = getReturnableQuantity(oLine);
					oLine.setAttribute("ReturnQty", returnQty);
					oLine.setAttribute("ItemIsInHand", getItemInHandDefault());
				}
			} else {
				oLine.setAttribute("Checked", "N");
				oLine.setAttribute("ReturnQty", "");
			}
		}
		setModel("SourceOrderDetails", orderDetails);
	}

	/**
	 * Maps the items-in-hand checkbox to the Y/N string stored in ItemIsInHand.
	 */
	String getItemInHandDefault() {
		if (parent.chkItemsInHand.getSelection()) {
			return "Y";
		} else {
			return "N";
		}
	}

	/**
	 * A line becomes in hand only when it is Checked and the box is selected; every other line,
	 * including unchecked ones, is set to N.
	 */
	public void toggleAllItemsInHand() {
		Element orderDetails = getModel("SourceOrderDetails");
		Element orderLinesElem = YRCXmlUtils.getChildElement(orderDetails,
		                "OrderLines");

		for (Iterator iter = YRCXmlUtils.getChildren(orderLinesElem); iter
		                .hasNext();) {
			Element oLine = (Element) iter.next();

			if ((YRCXmlUtils.getBooleanAttribute(oLine, "Checked"))
			                && (parent.chkItemsInHand.getSelection())) {
				oLine.setAttribute("ItemIsInHand", "Y");
			} else {
				oLine.setAttribute("ItemIsInHand", "N");
			}
		}
		setModel("SourceOrderDetails", orderDetails);
	}

	public String getMode() {
		return MODE;
	}

	/**
	 * Matches items scanned or entered with order lines. An element passed in
	 * has a list of all the items. If a item belongs to a given order line, it
	 * is removed from the list. Items with no match are left in the list for
	 * further processing.
	 * 
	 * @param itemList
	 *        yrcXml with <Items><Item/></Items>
	 * @param markInHand
	 *        if true, match will be marked as items in hand
	 * @return the input item list with any items that have a match removed, or
	 *         null if no items are left
	 */
	public Element matchItemsToOrderLines(Element itemList, boolean markInHand) {
		// The model is mutated in place and set back once at the end, so a caller sees all matches
		// in one model update.
		Element orderDetail = getModel("SourceOrderDetails");
		for (Iterator iter = YRCXmlUtils.getChildren(itemList); iter.hasNext();) {
			Element item = (Element) iter.next();

			String itemID = item.getAttribute("ItemID");
			String uom = item.getAttribute("UnitOfMeasure");
			boolean foundMatch = false;
			// The number of earlier matches for this item and UOM that getOrderLine should skip.
			// It grows each time a candidate is a bundle component or, in ORDER mode, already
			// full, so the next pass lands on the following line with the same item. With two
			// lines for the item, where the first has ReturnQty 2 of a returnable 2, the second
			// pass returns the second line.
			int iterationCount = 0;
			Element oLine = null;
			do {
			
					oLine = getOrderLine(orderDetail, itemID, uom, null, null, null,
					                null, iterationCount);

					if (!YRCPlatformUI.isVoid(oLine)) {
					
					Element bundleElem = YRCXmlUtils.getChildElement(oLine, "BundleParentLine");

					if (!YRCPlatformUI.isVoid(bundleElem)) {
						String bundleParentLineKey = bundleElem.getAttribute("OrderLineKey");
						if (!YRCPlatformUI.isVoid(bundleParentLineKey)) {
							iterationCount++;
							// Inside a do-while, continue jumps to the loop condition, so the
							// search goes on while the previous candidate was non-null.
							continue;
						}
					}
						Double qty = YRCXmlUtils.getDoubleAttribute(oLine,
					                "ReturnQty");

					if (YRCPlatformUI.equals(MODE, ORDER_MODE)) {
						Double returnableQty = Double
						                .valueOf(getReturnableQuantity(oLine));
						// A line whose ReturnQty already reaches its returnable quantity cannot
						// take another unit.
						if (qty >= returnableQty) {
							iterationCount++;
							continue;
						}
					}
					else {

						// Outside ORDER mode an existing line is reused only for a draft return.
						// Otherwise the search stops with foundMatch false, so in BLIND or EXTRA
						// mode the item becomes a new line below.
						if (!parentBehavior.isDraftReturnOrder()) {
							break;
						}
					}

					foundMatch = true;
					// Each matched item adds exactly one unit: ReturnQty 2 becomes 3. The value
					// goes through the OrderedQty format and deformat, so it is stored in the
					// framework's quantity form.
					YRCXmlUtils.setAttribute(
					                oLine,
					                "ReturnQty",
					                YRCFormatUtils.getDeformattedValue("@OrderedQty",
					                                YRCFormatUtils.getFormattedValue("@OrderedQty",
					                                                String.valueOf(qty
					                                                                + 1.0))));
					oLine.setAttribute("Checked", "Y");

					if (markInHand) {
						oLine.setAttribute("ItemIsInHand", "Y");
					}

					// Removing a matched item from itemList is how the caller learns which items
					// are still unmatched.
					itemList.removeChild(item);
					break;
				}
			} while (!YRCPlatformUI.isVoid(oLine));

			// In BLIND or EXTRA mode an unmatched item is always turned into a new line, so
			// nothing is left over. In ORDER mode it stays in itemList and is handed back.
			if ((!foundMatch)
			                && ((YRCPlatformUI.equals(MODE, BLIND_MODE)) || (YRCPlatformUI.equals(MODE, EXTRA_MODE)))) {
				Element oLinesElem = YRCXmlUtils.getChildElement(orderDetail,
				                "OrderLines");
				convertItemToLine(oLinesElem, item, MODE, markInHand);
			}
		}
		
		setModel("SourceOrderDetails", orderDetail, false);
		// Returns null rather than an empty list once every item was matched or converted.
		if (YRCXmlUtils.getChildren(itemList).hasNext()) {
			return itemList;
		}
		return null;
	}

	public void initializationComplete() {
		parent.setVisible(true);
	}

	/*
	 * Convert a selected item into an artificial order line so it can be
	 * returned in a return order
	 */
	public static Element convertItemToLine(Element parentOrderLineElem,
	                Element itemElement, String lineMode, boolean markInHand) {
		
		Element oLine = YRCXmlUtils.createChild(parentOrderLineElem, "OrderLine");

		// Import the item structure
		Element itemDetails = YRCXmlUtils.createChild(oLine, "ItemDetails");
		YCDXMLUtils.setAttributes(itemElement, itemDetails);

		for (Iterator itemElems = YRCXmlUtils.getChildren(itemElement); itemElems
		                .hasNext();) {
			Element childElem = (Element) itemElems.next();
			YRCXmlUtils.importElement(itemDetails, childElem);
		}

		// Create order line item info
		Element oLineItemElem = YRCXmlUtils.createChild(oLine, "Item");
		String itemID = itemDetails.getAttribute("ItemID");
		oLineItemElem.setAttribute("ItemID", itemID);
		oLineItemElem.setAttribute("ItemShortDesc",
		                itemDetails.getAttribute("ItemShortDesc"));
		oLineItemElem.setAttribute("UnitOfMeasure",
		                itemDetails.getAttribute("UnitOfMeasure"));
		// oLineItemElem was created just above without a ProductClass, so this reads empty and the
		// DefaultProductClass branch below supplies the value.
		String prodClass = oLineItemElem.getAttribute("ProductClass");


		Element primInfo = YRCXmlUtils.getChildElement(itemDetails,
		                "PrimaryInformation");

		if (YRCPlatformUI.isVoid(prodClass)) {
			prodClass = primInfo.getAttribute("DefaultProductClass");
		}

		// Determine if this is a bundle
		String isBundle = primInfo.getAttribute("KitCode");
		// A KitCode of BUNDLE marks the new line as a bundle parent; anything else gives N.
		if (YRCPlatformUI.equals(isBundle, "BUNDLE")) {
			oLine.setAttribute("IsBundleParent", "Y");
		} else {
			oLine.setAttribute("IsBundleParent", "N");
		}

		oLineItemElem.setAttribute("ProductClass", prodClass);

		// Setup quantities
		YRCXmlUtils.setAttribute(
		                oLine,
		                "ReturnQty",
		                YRCFormatUtils.getDeformattedValue(
		                                "@OrderedQty",
		                                YRCFormatUtils.getFormattedValue("@OrderedQty",
		                                                String.valueOf(1.0))));
		oLine.setAttribute("ItemGroupCode",
		                itemDetails.getAttribute("ItemGroupCode"));

		// Transactional quantity
		Element oLineTranQty = YRCXmlUtils.createChild(oLine,
		                "OrderLineTranQuantity");
		YRCXmlUtils.setAttribute(oLineTranQty, "OrderedQty",

		YRCFormatUtils.getDeformattedValue("@OrderedQty",
		                YRCFormatUtils.getFormattedValue("@OrderedQty", String.valueOf(1.0))));

		oLineTranQty.setAttribute("TransactionalUOM",
		                itemDetails.getAttribute("UnitOfMeasure"));

		// Price info
		Element linePriceInfo = YRCXmlUtils.createChild(oLine, "LinePriceInfo");
		// Outside EXTRA mode the price comes from the item's ComputedPrice, or zeros when the item
		// has none.
		if (!YRCPlatformUI.equals(lineMode, EXTRA_MODE)) {
			Element computedPrice = YRCXmlUtils.getChildElement(itemDetails,
			                "ComputedPrice");
			if (!YRCPlatformUI.isVoid(computedPrice)) {
				linePriceInfo.setAttribute("UnitPrice",
				                computedPrice.getAttribute("UnitPrice"));
				
				// DisplayUnitPrice shows BundleTotal only when it is positive and differs from
				// UnitPrice. A UnitPrice of 10 with a BundleTotal of 25 displays 25, while a
				// BundleTotal of 0 displays 10.
				if(YRCXmlUtils.getDoubleAttribute(computedPrice, "BundleTotal")> 0.00 && !YRCPlatformUI.equals(computedPrice.getAttribute("BundleTotal"), computedPrice.getAttribute("UnitPrice")))
					linePriceInfo.setAttribute("DisplayUnitPrice",
						                computedPrice.getAttribute("BundleTotal"));
				else
					linePriceInfo.setAttribute("DisplayUnitPrice",
	                computedPrice.getAttribute("UnitPrice"));
				linePriceInfo.setAttribute("ListPrice",
				                computedPrice.getAttribute("ListPrice"));
			} else {
				linePriceInfo.setAttribute(
				                "UnitPrice",

				                YRCFormatUtils.getDeformattedValue(
				                                "UnitPrice",
				                                YRCFormatUtils.getFormattedValue("@UnitPrice",
				                                                String.valueOf("0.00"))));
				linePriceInfo.setAttribute(
				                "DisplayUnitPrice",

				                YRCFormatUtils.getDeformattedValue(
				                                "UnitPrice",
				                                YRCFormatUtils.getFormattedValue("@UnitPrice",
				                                                String.valueOf("0.00"))));
				linePriceInfo.setAttribute(
				                "ListPrice",
				                YRCFormatUtils.getDeformattedValue(
				                                "ListPrice",
				                                YRCFormatUtils.getFormattedValue("@ListPrice",
				                                                String.valueOf("0.00"))));
			}
		} else {
			// Price is something to be determined
			linePriceInfo.setAttribute(
			                "UnitPrice",

			                YRCFormatUtils.getDeformattedValue("UnitPrice",
			                                YRCFormatUtils.getFormattedValue("@UnitPrice",
			                                                String.valueOf("0.00"))));
			linePriceInfo.setAttribute(
			                "DisplayUnitPrice",
			                YRCFormatUtils.getDeformattedValue("UnitPrice",
			                                YRCFormatUtils.getFormattedValue("@UnitPrice",
			                                                String.valueOf("0.00"))));

			// EXTRA-mode lines get a zero, locked price and a line type taken from the
			// YCD_EXTRANEOUS_LINE_TYPE rule.
			linePriceInfo.setAttribute("IsPriceLocked", "Y");

			// Look up the extraneous line type for the current organization if not yet known
			if (YRCPlatformUI.isVoid(EXTRANEOUS_LINE_TYPE)) {
				String orgCode = "";
				if (YCDApplicationContext.getInstance().isStoreApplication()) {
					orgCode = YCDApplicationContext.getInstance().getStore();
				} else {
					YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) YRCDesktopUI.getCurrentPart())
					                .getEditorInput();
					Element input = editorInput.getXml();
					orgCode = input.getAttribute("EnterpriseCode");
				}
				EXTRANEOUS_LINE_TYPE = YCDApplicationContext.getInstance()
				                .getCacheManager().getRuleValue("YCD_EXTRANEOUS_LINE_TYPE", orgCode,
				                                null);
			}
			oLine.setAttribute("LineType", EXTRANEOUS_LINE_TYPE);
		}

		// Lines made in BLIND or EXTRA mode start Checked and take the in-hand flag, except those
		// with ItemGroupCode PS, which are left unchecked.
		if ((!YRCPlatformUI.equals(lineMode, ORDER_MODE))
		                && (!YRCPlatformUI.equals(oLine.getAttribute("ItemGroupCode"), "PS"))) {
			YRCXmlUtils.setAttribute(oLine, "ItemIsInHand", markInHand);
			oLine.setAttribute("Checked", "Y");
		}

		return oLine;
	}

	/**
	 * Adds each container detail's Quantity to the matching line's ReturnQty, capped at the line's
	 * returnable quantity. With ReturnQty 1, container quantity 3 and returnable 2, 1 + 3 > 2, so
	 * ReturnQty becomes 2. Lines are found by OrderLineKey when the container has one, otherwise
	 * by PrimeLineNo and SubLineNo.
	 */
	public void selectContainerLines(ArrayList containerDetails) {
		Element orderDetails = getModel("SourceOrderDetails");
		for (int i = 0; i < containerDetails.size(); i++) {
			Element containerDetail = (Element) containerDetails.get(i);
			Double quantity = YRCXmlUtils.getDoubleAttribute(containerDetail,
			                "Quantity");

			Element containerShipLineElem = YRCXmlUtils.getChildElement(
			                containerDetail, "ShipmentLine");

			String primeLineNo = "";
			String subLineNo = "";

			if (!YRCPlatformUI.isVoid(containerShipLineElem)) {
				primeLineNo = containerShipLineElem.getAttribute("PrimeLineNo");
				subLineNo = containerShipLineElem.getAttribute("SubLineNo");
			}

			Element containerOLineElem = YRCXmlUtils.getChildElement(
			                containerDetail, "OrderLine");

			String containerOLineKey = "";

			if (!YRCPlatformUI.isVoid(containerOLineElem)) {
				containerOLineKey = containerOLineElem
				                .getAttribute("OrderLineKey");
			}

			Element oLineElem = getOrderLine(orderDetails, null, null, null,
			                primeLineNo, subLineNo, containerOLineKey, 0);

			if (!YRCPlatformUI.isVoid(oLineElem)) {

				// A bundle component is not selected itself; its bundle parent is selected instead
				Element bundleElem = YRCXmlUtils.getChildElement(oLineElem, "BundleParentLine");
				if (!YRCPlatformUI.isVoid(bundleElem)) {
					String bundleParentLineKey = bundleElem.getAttribute("OrderLineKey");
					if (!YRCPlatformUI.isVoid(bundleParentLineKey)) {
						// The error type is recorded once per bundle-component container line, so
						// callers can check it with hasErrorType afterwards.
						errorTypeList.add(ERROR_BUNDLE_COMPONENT);
						// The bundle parent is only checked; its ReturnQty is left as it was.
						Element bundleParentLine = getOrderLine(orderDetails, null, null, null, null, null, bundleParentLineKey, 0);
						if(isReturnable(bundleParentLine))
							bundleParentLine.setAttribute("Checked", "Y");
						continue;
					}
				}
				Double qtyToReturn = YRCXmlUtils.getDoubleAttribute(oLineElem,
				                "ReturnQty");

				Double max_qty = Double.valueOf(getReturnableQuantity(oLineElem));
				if (qtyToReturn + quantity > max_qty) {
					YRCXmlUtils.setAttribute(
					                oLineElem,
					                "ReturnQty",
					                YRCFormatUtils.getDeformattedValue(
					                                "@OrderedQty",
					                                YRCFormatUtils.getFormattedValue(
					                                                "@OrderedQty",
					                                                String.valueOf(max_qty))));
				} else {
					YRCXmlUtils.setAttribute(
					                oLineElem,
					                "ReturnQty",
					                YRCFormatUtils.getDeformattedValue(
					                                "@OrderedQty",
					                                YRCFormatUtils.getFormattedValue(
					                                                "@OrderedQty",
					                                                String.valueOf(qtyToReturn
					                                                                + quantity))));
				}
				// The quantity is written even for non-returnable lines, but only returnable ones
				// become Checked.
				if(isReturnable(oLineElem))
					oLineElem.setAttribute("Checked", "Y");
			}
		}

		setModel("SourceOrderDetails", orderDetails, false);
	}

	/**
	 * True while at least one entry of this type remains.
	 */
	public boolean hasErrorType(String errorType) {
		if (errorTypeList.contains(errorType)) {
			return true;
		}
		return false;
	}

	/**
	 * ArrayList.remove drops only the first occurrence, so a type recorded twice is still reported
	 * after one removal.
	 */
	public void removeErrorType(String errorType) {
		errorTypeList.remove(errorType);
	}

	// input XML contains order lines
	private Element getOrderLine(Element orderDetails, String itemId, String uom,
	                String prodClass, String primeLineNo, String subLineNo,
	                String orderLineKey, int matchesToSkip) {
		int skipCount = matchesToSkip;
		Element oLinesElem = YRCXmlUtils.getChildElement(orderDetails,
		                "OrderLines");

		ArrayList oLines = YRCXmlUtils.getChildren(oLinesElem, "OrderLine");

		for (int i = 0; i < oLines.size(); i++) {

			Element oLine = (Element) oLines.get(i);

			if (!YRCPlatformUI.isVoid(orderLineKey)) {
				String oLineKey = oLine.getAttribute("OrderLineKey");
				if (YRCPlatformUI.equals(oLineKey, orderLineKey)) {
					return oLine;
				}
			} else if ((!YRCPlatformUI.isVoid(primeLineNo)) && (!YRCPlatformUI.isVoid(subLineNo))) {
				String pLineNo = oLine.getAttribute("PrimeLineNo");
				if (YRCPlatformUI.equals(pLineNo, primeLineNo)) {
					String sLineNo = oLine.getAttribute("SubLineNo");
					if (YRCPlatformUI.equals(sLineNo, subLineNo)) {
						return oLine;
					}
				}
			} else {
				// In item mode an empty item ID or UOM returns null at once instead of matching
				// lines with empty values.
				if ((YRCPlatformUI.isVoid(itemId)) || (YRCPlatformUI.isVoid(uom))) {
					return null;
				}

				Element itemElem = YRCXmlUtils.getChildElement(oLine, "Item");

				String item = itemElem.getAttribute("ItemID");
				if (YRCPlatformUI.equals(item, itemId)) {
					String unitofMeasure = itemElem.getAttribute("UnitOfMeasure");
					if (YRCPlatformUI.equals(unitofMeasure, uom)) {
						if (YRCPlatformUI.isVoid(prodClass)) {
							if (skipCount == 0) {
								return oLine;
							}
							skipCount--;
						} else {
							String pc = itemElem.getAttribute("ProductClass");
							if (YRCPlatformUI.equals(pc, prodClass)) {
								if (skipCount == 0) {
									return oLine;
								}
								skipCount--;
							}
						}
					}
				} 

				
			}
		}

		return null;
	}

	/** YCDCollapsibleCompositeHelper OPERATIONS **/

	public YCDCollapsibleCompositeHelper getCollapsibleHelper() {
		return collapsibleHelper;
	}

	// ///////// RETURN LINES RETRIEVAL //////////

	public Element getLinesForReturn() {
		// Work on a copy so the displayed model is left untouched
		final Element selectedOrderDetails = YRCXmlUtils
		                .getCopy(getModel("SourceOrderDetails"));
		Element modOLines = YRCXmlUtils.getChildElement(selectedOrderDetails,
		                "OrderLines");
		// In BLIND and EXTRA mode every line is a candidate whether Checked or not; its quantity
		// decides whether it is kept.
		if (YRCPlatformUI.equals(MODE, BLIND_MODE) || (YRCPlatformUI.equals(MODE, EXTRA_MODE))) {

			for (final Iterator modLinesIter = YRCXmlUtils.getChildren(modOLines); modLinesIter
			                .hasNext();) {
				Element modOLine = (Element) modLinesIter.next();
				Element bundleElem = YRCXmlUtils.getChildElement(modOLine, "BundleParentLine");

				if (!YRCPlatformUI.isVoid(bundleElem)) {
					String bundleParentLineKey = bundleElem.getAttribute("OrderLineKey");
					if (!YRCPlatformUI.isVoid(bundleParentLineKey)) {
						// Bundle component lines are skipped here and stay in the result as they
						// are.
						continue;
					}
				}

				String additionalReturnQtyS = YRCXmlUtils.getAttribute(modOLine,
				                "ReturnQty");
				// An empty ReturnQty counts as 0, like an empty QtyAlreadyOnReturn below.
				if (YRCPlatformUI.isVoid(additionalReturnQtyS)) {
					additionalReturnQtyS = "0.0";
				}
				Double additionalReturnQty = Double.valueOf(additionalReturnQtyS);

				String qtyAlreadyOnReturnS = YRCXmlUtils.getAttribute(modOLine,
				                "QtyAlreadyOnReturn");
				if (YRCPlatformUI.isVoid(qtyAlreadyOnReturnS)) {
					qtyAlreadyOnReturnS = "0.0";
				}

				Double qtyAlreadyOnReturn = Double.valueOf(qtyAlreadyOnReturnS);

				String status = modOLine.getAttribute("Status");
				if (!YRCPlatformUI.equals(status, "Cancelled")) {
					// A non-cancelled line with neither a new quantity nor a quantity already on
					// the return stops the whole extraction.
					if ((additionalReturnQty == 0.0) && (qtyAlreadyOnReturn == 0.0)) {
						String sOrderLineKey = YRCXmlUtils.getAttribute(modOLine,
						                "OrderLineKey");
						Element eModOLine = getCorrespondingLineFromOrderDetailsModel(sOrderLineKey);
						YRCPlatformUI.showError(
						                "Quantity_Must_Be_Entered_Title",
						                "Quantity_To_Return_Must_Be_Entered");
						setFocusToErrorRow(eModOLine);
						return null;
					}
				}
				if (additionalReturnQty > 0.0) {
					// For a draft return the existing line keeps its key and its total becomes old
					// plus new: 2 already on the return plus 1 more gives OrderedQty 3.
					if (parentBehavior.isDraftReturnOrder()) {
						Element orderLineTranQty = YRCXmlUtils.getChildElement(modOLine,
						                "OrderLineTranQuantity");
						YRCXmlUtils.setAttribute(orderLineTranQty, "OrderedQty",
						                qtyAlreadyOnReturn.doubleValue() + additionalReturnQty.doubleValue());
					} else {
						// Outside a draft, the key and QtyAlreadyOnReturn are cleared so the line
						// goes out as a new line carrying only the added quantity.
						modOLine.setAttribute("OrderLineKey", "");
						Element orderLineTranQty = YRCXmlUtils.getChildElement(modOLine,
						                "OrderLineTranQuantity");
						YRCXmlUtils.setAttribute(orderLineTranQty, "OrderedQty",
						                additionalReturnQty.doubleValue());

						modOLine.setAttribute("QtyAlreadyOnReturn", "");
					}

				} else {
					// A line with no added quantity is dropped. If it was on the draft, its return
					// line key is reported to the parent as removed.
					String rolk = modOLine.getAttribute("ReturnOrderLineKey");
					if (!YRCPlatformUI.isVoid(rolk)) {
						parentBehavior.addRemovedDraftReturnLineKey(rolk);
					}
					modOLines.removeChild(modOLine);
				}
			}
		} else if (YRCPlatformUI.equals(MODE, ORDER_MODE)) {

			for (final Iterator modLinesIter = YRCXmlUtils.getChildren(modOLines); modLinesIter
			                .hasNext();) {
				Element modOLine = (Element) modLinesIter.next();
				boolean isChecked = YRCXmlUtils.getBooleanAttribute(modOLine,
				                "Checked");
				// In ORDER mode only Checked lines are kept. Unchecked ones are dropped below, and
				// their draft return line keys are reported as removed.
				if (isChecked) {
					Element bundleElem = YRCXmlUtils.getChildElement(modOLine,
					                "BundleParentLine");
					if (!YRCPlatformUI.isVoid(bundleElem)) {
						String bundleParentLineKey = bundleElem
						                .getAttribute("OrderLineKey");
						if (!YRCPlatformUI.isVoid(bundleParentLineKey)) {
							// Bundle components are dropped from the result; only their parent
							// line goes out.
							modOLines.removeChild(modOLine);
							continue;
						}
					}
					String sAdditionalReturnQty = YRCXmlUtils.getAttribute(modOLine,
					                "ReturnQty");
					if (YRCPlatformUI.isVoid(sAdditionalReturnQty)) {
						sAdditionalReturnQty = "0.0";
					}

					Double additionalReturnQty = Double.parseDouble(sAdditionalReturnQty);

					if (additionalReturnQty == 0.0) {
						String sOrderLineKey = YRCXmlUtils.getAttribute(modOLine,
						                "OrderLineKey");
						Element eModOLine = getCorrespondingLineFromOrderDetailsModel(sOrderLineKey);
						YRCPlatformUI.showError(
						                "Quantity_Must_Be_Entered_Title",
						                "Quantity_To_Return_Must_Be_Entered");
						setFocusToErrorRow(eModOLine);
						return null;
					}

					// The added quantity may not exceed getReturnableQuantity. With statuses
					// summing to 5, a ReturnQty of 6 raises the too-much error and returns null.
					if (additionalReturnQty > (Double.parseDouble(getReturnableQuantity(modOLine)))) {
						String sOrderLineKey = YRCXmlUtils.getAttribute(modOLine,
						                "OrderLineKey");
						Element eModOLine = getCorrespondingLineFromOrderDetailsModel(sOrderLineKey);
						YRCPlatformUI.showError(
						                "Return_Error_Too_Much_Qty",
						                "Return_Error_Return_Quantity_More_Than_Returnable_Quantity");
						setFocusToErrorRow(eModOLine);
						return null;
					}

					// The sales line becomes a return line: every quantity field is set to the
					// return quantity and the status list is removed.
					YRCXmlUtils
					                .setAttribute(modOLine, "OrderedQty",
					                                additionalReturnQty.doubleValue());
					YRCXmlUtils.setAttribute(modOLine, "ShippedQuantity",
					                additionalReturnQty.doubleValue());
					YRCXmlUtils.setAttribute(modOLine, "StatusQuantity",
					                additionalReturnQty.doubleValue());

					Element orderLineTranQty = YRCXmlUtils.getChildElement(modOLine,
					                "OrderLineTranQuantity");
					YRCXmlUtils.setAttribute(orderLineTranQty, "OrderedQty",
					                additionalReturnQty.doubleValue());
					orderLineTranQty.removeAttribute("OriginalOrderedQty");
					YRCXmlUtils.setAttribute(orderLineTranQty, "StatusQuantity",
					                additionalReturnQty.doubleValue());

					Element orderStatusesElem = YRCXmlUtils.getChildElement(modOLine,
					                "OrderStatuses");
					modOLine.removeChild(orderStatusesElem);

					// The original header and line keys are kept as DerivedFrom references before
					// the sales keys are cleared or replaced.
					modOLine.setAttribute("DerivedFromOrderHeaderKey",
					                modOLine.getAttribute("OrderHeaderKey"));
					modOLine.setAttribute("DerivedFromOrderLineKey",
					                modOLine.getAttribute("OrderLineKey"));
					modOLine.removeAttribute("OrderHeaderKey");
					String rolk = modOLine.getAttribute("ReturnOrderLineKey");

					// With no draft return line the key is removed so a new line is created;
					// otherwise the line takes the draft line's key and updates it.
					if (YRCPlatformUI.isVoid(rolk)) {
						modOLine.removeAttribute("OrderLineKey");
					} else {
						modOLine.setAttribute("OrderLineKey", rolk);
					}

				} else {
					String rolk = modOLine.getAttribute("ReturnOrderLineKey");
					if (!YRCPlatformUI.isVoid(rolk)) {
						parentBehavior.addRemovedDraftReturnLineKey(rolk);
					}
					modOLines.removeChild(modOLine);
				}
			}
		}

		return selectedOrderDetails;

	}

	// Returns the line in the source order details model with the given order line key
	private Element getCorrespondingLineFromOrderDetailsModel(
	                String sOrderLineKey) {
		Element selectedOrderDetails = getModel("SourceOrderDetails");
		Element modOLines = YRCXmlUtils.getChildElement(selectedOrderDetails,
		                "OrderLines");
		for (Iterator itr = YRCXmlUtils.getChildren(modOLines); itr.hasNext();) {
			Element eModOLine = (Element) itr.next();
			String orderLineKey = YRCXmlUtils.getAttribute(eModOLine, "OrderLineKey");
			if (YRCPlatformUI.equals(orderLineKey, sOrderLineKey)) {
				return eModOLine;
			}
		}
		return null;
	}

	/* Set focus to error row of the order panel */
	private void setFocusToErrorRow(Element modOLine) {
		helper.setFocusToErrorRow(modOLine);
	}

	/**
	 * Counts OrderLine elements at any depth in the holder.
	 */
	boolean hasReshippedLines() {
		return reshippedLines.getElementsByTagName("OrderLine").getLength() > 0;
	}

	public String getContextOrganizationCode() {
		return parentBehavior.getContextOrganizationCode();
	}

	/**
	 * A line is reshipped exactly when its ReshipParentLineKey is non-empty.
	 */
	boolean isReshippedLine(Element oLine) {
		final String parentLineKey = oLine.getAttribute("ReshipParentLineKey");
		if (YRCPlatformUI.isVoid(parentLineKey)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True when the model's Containers element has at least one Container child.
	 */
	public boolean hasContainers() {
		Element orderDetails = getModel("SourceOrderDetails");
		Element containers = YRCXmlUtils
		                .getChildElement(orderDetails, "Containers");

		if (YRCXmlUtils.getChildren(containers, "Container").size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Uses stopDeliveryLines being non-null, which findStopDeliveryRequests only allows after
	 * recording an open quantity.
	 */
	public boolean hasStopDeliveryRequests() {
		if (YRCPlatformUI.isVoid(stopDeliveryLines)) {
			return false;
		}

		return true;
	}

	/**
	 * True only for a line whose summed open stop-delivery quantity is above zero; lines not in
	 * the map return false.
	 */
	public boolean hasStopDeliveryOnLine(Element orderLineElement) {
		if (YRCPlatformUI.isVoid(stopDeliveryLines)) {
			return false;
		}

		String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		Double value = stopDeliveryLines.get(orderLineKey);

		if (!YRCPlatformUI.isVoid(value) && (value > 0.0)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the formatted open quantity for lines with an open stop delivery, and an empty
	 * string for all others.
	 */
	public String getStopDeliveryRequestToolTip(Element orderLineElement) {
		if (!YRCPlatformUI.isVoid(stopDeliveryLines)) {
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			Double value = stopDeliveryLines.get(orderLineKey);

			if (!YRCPlatformUI.isVoid(value) && value > 0.0) {
				return YRCPlatformUI.getFormattedString(
				                "Open_Stop_Delivery_Quantity", new String[] { value
				                                .toString() });
			}
		}

		return "";
	}

	/**
	 * Removes a line from the model and the wizard. A bundle parent first removes each component
	 * whose BundleParentLine key equals its own, through recursion. If the panel then has no lines
	 * left, the parent behavior removes the whole panel by ID; otherwise the model is reset and
	 * the workspace refreshed.
	 */
	public void removeLine(Element selectedOrderLine) {
		Element orderDetails = getModel("SourceOrderDetails");
		Element orderLines = YRCXmlUtils.getChildElement(orderDetails,
		                "OrderLines");
		String lineKey = selectedOrderLine.getAttribute("OrderLineKey");

		// If the selected line is a bundle parent, remove the bundle component
		// lines first
		if ((!YRCPlatformUI.isVoid(lineKey))
		                && (YRCPlatformUI.equals(selectedOrderLine.getAttribute("KitCode"),
		                                "BUNDLE"))) {
			for (Iterator oLineIter = YRCXmlUtils.getChildren(orderLines); oLineIter
			                .hasNext();) {
				Element oLine = (Element) oLineIter.next();

				Element bundleElem = YRCXmlUtils.getChildElement(oLine,
				                "BundleParentLine");

				if (!YRCPlatformUI.isVoid(bundleElem)) {
					String bundleParentLineKey = bundleElem
					                .getAttribute("OrderLineKey");
					if (YRCPlatformUI.equals(bundleParentLineKey, lineKey)) {
						removeLine(oLine);
					}
				}
			}
		}

		((YCDReturnEntryWizardBehavior) wizard).removeNewLineFromModel(selectedOrderLine);

		Element selectedItemElem = YRCXmlUtils.getChildElement(selectedOrderLine,
		                "Item");

		String rolk = selectedOrderLine.getAttribute("OrderLineKey");

		// Mode doesn't really matter here. Just get it.
		Element matchingOrderLine = getOrderLine(orderDetails,
		                selectedItemElem.getAttribute("ItemID"),
		                selectedItemElem.getAttribute("UnitOfMeasure"),
		                selectedItemElem.getAttribute("ProductClass"),
		                selectedOrderLine.getAttribute("PrimeLineNo"),
		                selectedOrderLine.getAttribute("SubLineNo"), rolk, 0);

		// Any keyed line is reported to the parent as a removed draft return line key.
		if (!YRCPlatformUI.isVoid(rolk)) {
			parentBehavior.addRemovedDraftReturnLineKey(rolk);
		}

		orderLines.removeChild(matchingOrderLine);
		if (!YRCXmlUtils.getChildren(orderLines).hasNext()) {
			parentBehavior.removeOrderPanel(ID);
		} else {
			setModel("SourceOrderDetails", orderDetails, false);
			parentBehavior.refreshWorkSpace();
		}
	}

	/*
	 * Refresh the lines model
	 */
	public void refreshTableModel() {
		refreshTable(parent.tblOrderLines);
	}

	/*
	 * Populates the order panels with return lines if they're passed in. This is
	 * used to update an existing draft return
	 */
	public void setExistingReturnLines(HashMap existingOLines, boolean isRemovableQuantity) {
		Element orderDetails = getOrderModel();

		existingReturnLines = existingOLines;
		
		boolean showQtyAlreadyOnOrder = false;
		
		Set orderLineKeys = existingReturnLines.keySet();
		for (Iterator oLineIter = orderLineKeys.iterator(); oLineIter.hasNext();) {
			String orderLineKey = (String) oLineIter.next();

			ArrayList returnLines = (ArrayList) existingReturnLines.get(orderLineKey);
			String returnOrderLineKey = "";

			Double orderedQty = 0.00;
			boolean markedInHand = false;
			for (Iterator returnLineIter = returnLines.iterator(); returnLineIter
			                .hasNext();) {
				Element returnLine = (Element) returnLineIter.next();

				// Final processing will use the return order line at all times,
				// even if the line is being preserved using the ReturnOrderLine
				// attribute. So, if drafts exist, this attribute needs to be set
				// for the orderline concerned
				returnOrderLineKey = returnLine.getAttribute("OrderLineKey");

				orderedQty = orderedQty
				                + YRCXmlUtils
				                                .getDoubleAttribute(
				                                                returnLine,
				                                                "ReturnQty");

				// The fallback is tested on the running total, so after the first line with a
				// non-zero quantity later OrderedQty values are never added.
				if (orderedQty == 0.00) {
					orderedQty = orderedQty
					                + YRCXmlUtils.getDoubleAttribute(returnLine,
					                                "OrderedQty");
				}

				// For extraneous and blind lines, the ID by which to do the map
				// lookup may not be the original order line key, but will be
				// some
				// other identifier--see YCDReturnEntryUtils for details
				if (YRCPlatformUI.equals(orderLineKey,
				                YCDReturnEntryUtils
				                                .getBlindLineIdentifyingKey(returnLine,
				                                                true))) {
					String tmpLineKey = returnLine.getAttribute("OrderLineKey");
					if (!YRCPlatformUI.isVoid(tmpLineKey)) {
						orderLineKey = tmpLineKey;
					}
				}

				if (YRCXmlUtils.getBooleanAttribute(returnLine, "ItemIsInHand")) {
					markedInHand = true;
				}

			}

			Element orderLine = getOrderLine(orderDetails, null, null, null, null,
			                null, orderLineKey, 0);

			if (isRemovableQuantity) {
				YRCXmlUtils.setAttribute(
				                orderLine,
				                "ReturnQty",
				                YRCFormatUtils.getDeformattedValue(
				                                "@OrderedQty",
				                                YRCFormatUtils.getFormattedValue("@OrderedQty",
				                                                String.valueOf(orderedQty.doubleValue()))));
				
				YCDReturnEntryWizardBehavior wiz = (YCDReturnEntryWizardBehavior) parentBehavior.getWizardBehavior();
				if (!YRCPlatformUI.isVoid(wiz.getReturnOrderKey())) {
					// For an ORDER-mode draft, the order line is linked to the draft line. A
					// YCDIncludedInThisDraftReturn status carrying the draft quantity is added,
					// which getReturnableQuantity then counts: statuses of 3 plus a draft of 2
					// make 5 returnable.
					if ((YRCPlatformUI.equals(MODE, ORDER_MODE)) && (parentBehavior.isDraftReturnOrder())) {

						// Point the order line at the editable draft return line
						orderLine.setAttribute("ReturnOrderLineKey", returnOrderLineKey);

						Element orderStatuses = YRCXmlUtils.getChildElement(orderLine,
						                "OrderStatuses");
						if (YRCPlatformUI.isVoid(orderStatuses)) {
							orderStatuses = YRCXmlUtils.createChild(orderLine,
							                "OrderStatuses");
						}

						// The check keeps a repeated load from adding a second draft status to the
						// same line.
						boolean addOrderStatusElem = true;
						for (Iterator iter = YRCXmlUtils.getChildren(orderStatuses); iter
						                .hasNext();) {
							Element status = (Element) iter.next();
							if (YRCPlatformUI.equals(status.getAttribute("Status"),
							                "YCDIncludedInThisDraftReturn")) {
								addOrderStatusElem = false;
							}
						}

						if (addOrderStatusElem) {
							Element orderStatus = YRCXmlUtils.createChild(
							                orderStatuses, "OrderStatus");
							orderStatus
							                .setAttribute(
							                                "StatusQty",
							                                YRCFormatUtils.getDeformattedValue(
							                                                "@OrderedQty",
							                                                YRCFormatUtils.getFormattedValue(
							                                                                "@OrderedQty",
							                                                                orderedQty.toString())));
							orderStatus.setAttribute("Status",
							                "YCDIncludedInThisDraftReturn");
						}
					}
				}
				YRCXmlUtils.setAttribute(orderLine, "Checked", "Y");
			} else {
				YRCXmlUtils.setAttribute(
				                orderLine,
				                "QtyAlreadyOnReturn",
				                YRCFormatUtils.getDeformattedValue(
				                                "@OrderedQty",
				                                YRCFormatUtils.getFormattedValue("@OrderedQty",
				                                                String.valueOf(orderedQty.doubleValue()))));
				showQtyAlreadyOnOrder = true;
			}
			
			if (markedInHand) {
				YRCXmlUtils.setAttribute(orderLine, "ItemIsInHand", "Y");
			}
			
			hasReturnedQty = true;
		}

		// Make sure the "Qty already on return" column is visible
		if(showQtyAlreadyOnOrder)
			helper.showQtyAlreadyOnReturn();
		
		setModel("SourceOrderDetails", orderDetails, false);
		refreshTableModel();
	}

	/** ORDER DETAILS ACCESSORS **/

	public Element getOrderModel() {
		return getModel("SourceOrderDetails");
	}

	/**
	 * @return the PriceInfo element of the order details model.
	 */
	public Element getCurrencyElem() {
		// Reads PriceInfo from the OrderDetails model, which is not the SourceOrderDetails model
		// the rest of the panel edits.
		return YRCXmlUtils.getChildElement(getModel("OrderDetails"),
		                "PriceInfo");
	}

	public String getOrderHeaderKey() {
		return getOrderModel().getAttribute("OrderHeaderKey");
	}

	/**
	 * Returns an empty string when the order has no PersonInfoBillTo child; the same holds for the
	 * last name below.
	 */
	public String getBillToFirstName() {
		Element personInfoElem = YRCXmlUtils.getChildElement(getOrderModel(),
		                "PersonInfoBillTo");
		if (!YRCPlatformUI.isVoid(personInfoElem)) {
			return personInfoElem.getAttribute("FirstName");
		}
		return "";
	}

	public String getBillToLastName() {
		Element personInfoElem = YRCXmlUtils.getChildElement(getOrderModel(),
		                "PersonInfoBillTo");
		if (!YRCPlatformUI.isVoid(personInfoElem)) {
			return personInfoElem.getAttribute("LastName");
		}
		return "";
	}
	
	/**
	 * The remove link shows when the wizard is in EXISTING_DRAFT_RETURN mode, when the line has no
	 * OrderLineKey (as with lines from convertItemToLine), or when the wizard reports a draft
	 * order.
	 */
	public boolean isRemoveLinkToBeDisplayed(Element element) {
		if(YRCPlatformUI.equals(((YCDReturnEntryWizardBehavior) wizard).getMode(),"EXISTING_DRAFT_RETURN"))
			return true;
		
		if(YRCPlatformUI.isVoid(element.getAttribute("OrderLineKey")))
			return true;
		
		if(((YCDReturnEntryWizardBehavior)wizard).isDraftOrder())
			return true;
		
		return false;
	}
}
