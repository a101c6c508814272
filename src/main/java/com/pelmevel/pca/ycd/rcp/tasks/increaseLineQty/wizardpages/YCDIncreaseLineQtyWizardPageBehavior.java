/*
 * Drives a wizard page that raises the ordered quantity of chosen lines on one order. It loads the
 * order with getSalesOrderDetails into the OrderDetails model, asks per line how much more can be
 * supplied (findInventory for PS lines, getFulfillmentOptionsForLines otherwise) and writes the
 * answer into each line's AvailableQty. apiMap marks lines whose availability call is still
 * pending, and confirmPage returns until no checked line is pending; each availability reply calls
 * confirmPage again, so a confirm click resumes by itself. Confirm sends one batched call, whose
 * reply handleUpdate turns into the next page's input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages;

import com.ibm.icu.text.SimpleDateFormat;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCErrorDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.FileNotFoundException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class Description:- This is a Behavior Class for
 * YCDIncreaseLineQtyWizardPage Class.
 */

public class YCDIncreaseLineQtyWizardPageBehavior extends YCDWizardPageBehavior {

	/**
	 * Same object as ownerComposite, cast to the page type in the constructor, so this behavior
	 * works only with that page.
	 */
	private YCDIncreaseLineQtyWizardPage owner;

	private Composite ownerComposite;
	/**
	 * Scratch count of the NodeList the current loop walks; each method overwrites it before its
	 * own loop, so its value means something only inside that loop.
	 */
	private int orderlinesLength;
	/**
	 * Key of the order being edited, copied into every API input this class builds.
	 */
	private String sOrderHeaderKey;
	/**
	 * Becomes true in setOrderLines when a line that is not a bundle parent has
	 * ModificationAllowed Y; while false, hideUnhideWarning shows the warning and disables
	 * confirm. Only resetValues clears it.
	 */
	private boolean areIncreaseItemsPresent = false;
	/**
	 * Key of the customer message shown by setCustomerAndCsrMessage when increasable lines exist.
	 */
	private final String CM_INCREASE_LINE_QTY_SCREEN = "CM_INCREASE_LINE_QTY_SCREEN";
	private Object editorInput;
	private String enterpriseCode;
	private Element inputElement;
	private String shipNode;
	/**
	 * Resource keys for the platform's message lookups: the no-selection error, the CSR hint to
	 * add a new line instead, the cannot-increase customer message and the
	 * quantity-exceeds-availability error.
	 */
	private String Increase_Line_Qty_Select_Atleast_One_Item = "Increase_Line_Qty_Select_Atleast_One_Item";
	private String CSRM_INCREASE_LINE_QTY_DO_ADD_LINE = "CSRM_INCREASE_LINE_QTY_DO_ADD_LINE";
	private String CM_INCREASE_LINE_QTY_CANNOT_INCREASE = "CM_INCREASE_LINE_QTY_CANNOT_INCREASE";
	private String Increase_Line_Qty_Quantity_Is_More = "Increase_Line_Qty_Quantity_Is_More";
	/*
	 * set once the order details have been loaded
	 */
	private boolean allAPIsCompleted = false;

	/*
	 * holds the changeRelease and changeShipment inputs for lines that are
	 * already released
	 */
	private ArrayList changeReleaseInstructions;
	/**
	 * Root Order element of the change-order request built in confirmPage; its lines are merged
	 * into the submitted input and it also feeds the generateWorkOrder input.
	 */
	private Element changeOrderElem = null;
	/**
	 * Counts lines added to changeOrderElem; confirmPage merges those lines into the submitted
	 * Order only when it is above zero.
	 */
	private int hasToCallChangeOrder = 0;
	/**
	 * Checked lines seen by confirmPage's second pass; zero ends the confirm with the
	 * select-at-least-one error.
	 */
	private int numberOfSelectedLines = 0;
	/**
	 * True when released lines produced changeRelease or changeShipment inputs and the verify
	 * dialog was accepted; decides whether those inputs lead the batched call.
	 */
	private boolean hasToCallChangeRelease = false;
	/**
	 * Cleared when the user cancels the verify dialog, which skips the batched call.
	 */
	private boolean proceedWithSubmit = true;
	private String YCD_CSRM_INCREASE_LINE_QTY_PAYMENT_CONFIRMATION = "YCD_CSRM_INCREASE_LINE_QTY_PAYMENT_CONFIRMATION";
	/**
	 * Maps OrderLineKey to "true" while an availability call for that line is outstanding and
	 * "false" otherwise; values are strings read back with YRCXmlUtils.getBoolean. It is built in
	 * setOrderLines, so it is null after resetValues until the order details reload.
	 */
	private HashMap apiMap;
	/**
	 * Set by a confirm click and cleared after each error or cancel; confirmPage does nothing
	 * while it is false, which keeps availability replies from submitting without a click.
	 */
	private boolean isButtonClicked = false;
	/**
	 * Sent with the enterprise code in both availability inputs.
	 */
	private String sellerOrganizationCode;
	/**
	 * Unit-of-measure display rule from the application context: "Y" reads quantity and UOM from
	 * OrderLineTranQuantity, "N" takes the UOM from Item, any other value tries
	 * OrderLineTranQuantity and then Item.
	 */
	private String sUOMDisplayRule = "";
	/**
	 * Set from the line's IsBundleParent just before getFulfillmentOptionsForLines is called, then
	 * read and cleared by setAvailableQty, so it describes only the most recent request.
	 */
	private boolean isBundleParent;
	/**
	 * Bill-to ID read from the editor input and sent in the findInventory input.
	 */
	private String customerID;
	/**
	 * Set false before each reset() check and true by reset() when the line already holds a
	 * reservation above zero; createReservations then chooses between resending every entry and
	 * adding only the unreserved remainder.
	 */
	private boolean reservationsExist;
	/**
	 * OrderLineKey to PromiseLine element from getFulfillmentOptionsForLines replies, bundle
	 * components included; getAvailableQuantForParent and the reservation builders read it.
	 * resetValues replaces it with an empty map.
	 */
	private HashMap promiseLineMap = new HashMap();
	/**
	 * Bundle parent OrderLineKey to an ArrayList of its component OrderLine elements, rebuilt from
	 * each getSalesOrderDetails reply.
	 */
	private HashMap bundleComponentElemMap = new HashMap();
	/**
	 * True until the page is shown again, so InitialOrderDetails keeps the first loaded order.
	 */
	private boolean isFirstTime = true;

	/*
	 * BehaviourClass constructor and it is the first method called
	 */
	public YCDIncreaseLineQtyWizardPageBehavior(Composite parent,
			String FormId, Object inputObject) {
		super(parent);
		setInputObject(inputObject);
		ownerComposite = parent;
		// The parent must be a YCDIncreaseLineQtyWizardPage and the input a YRCEditorInput, as
		// both are cast here and below.
		owner = (YCDIncreaseLineQtyWizardPage) ownerComposite;
		editorInput = inputObject;
		customerID = ((YRCEditorInput) editorInput)
				.getAttributeValue("Order/@BillToID");
		// setDefaults comes after setInputObject and reads the order codes through
		// getInputElement.
		setDefaults();
	}

	/**
	 * Shows the screen's customer message and blanks the CSR message on the wizard, each only when
	 * the wizard behavior implements IYCDMessage; hideUnhideWarning calls it once increasable
	 * lines exist.
	 */
	private void setCustomerAndCsrMessage() {

		String customerMessage = YCDShowCustomerMessage
				.showCustomerMessage(CM_INCREASE_LINE_QTY_SCREEN);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}

		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
		}
	}

	/*
	 * Purpose:- Initializes the fields with their default values.
	 */
	private void setDefaults() {

		// Enables the confirm action; setDefaults runs only from the constructor.
		com.pelmevel.yfc.rcp.YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyConfirmAction",
						true);
		// EnterpriseCode, SellerOrganizationCode and OrderHeaderKey of the input order are kept
		// for the requests built later; getContextOrganizationCode also returns the enterprise
		// code.
		inputElement = getInputElement();
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		sellerOrganizationCode = inputElement.getAttribute("SellerOrganizationCode");

		sOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");

		// UOM display rule
		sUOMDisplayRule = YCDApplicationContext.getInstance()
				.getUnitOfMeasureDisplayRule();
	}

	/*
	 * This method is called once during beginning, rest times it is called by
	 * pageAboutToBeShow() function from behaviour Class.
	 */
	@Override
	public void initPage() {
		// The cast requires the wizard behavior to be YCDIncreaseLineQtyWizardBehavior. The
		// customer name fills the default note, whose message key differs between the store and
		// call-center applications.
		String customerName = ((YCDIncreaseLineQtyWizardBehavior) getWizBehavior())
				.getCustomerName();
		String defaultNotes = "";
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_INCREASE_LINE_QTY_STORE",
					new String[] { customerName });
		} else {
			defaultNotes = YRCPlatformUI.getFormattedString(
					"YCD_NOTES_INCREASE_LINE_QTY_CALLCENTER",
					new String[] { customerName });
		}
		((YCDIncreaseLineQtyWizardPage) ownerComposite)
				.setDefaultNotes(defaultNotes);
		setDirty(false);
		callUomList();
		// The order details come back through handleApiCompletion, which fills the table in
		// setOrderLines.
		callGetOrderLines();
	}

	/**
	 * Requests the order with local quantities: the store application passes its own store as node
	 * and keeps it in shipNode, the call center passes an empty node.
	 */
	private void callGetOrderLines() {
		Document doc = null;

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			shipNode = YCDApplicationContext.getInstance().getStore();
			doc = YCDInputXMLUtils
					.getSalesOrderDetailsWithLocalQtyInputForIncreaseLineQty(
							sOrderHeaderKey, shipNode);
		} else {
			doc = YCDInputXMLUtils
					.getSalesOrderDetailsWithLocalQtyInputForIncreaseLineQty(
							sOrderHeaderKey, "");
		}

		// Replies to this context reach handleApiCompletion or customApiHandler, which tell it
		// apart by the API name.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getSalesOrderDetails");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard");
		context.setInputXml(doc);
		callApi(context);
	}

	/**
	 * Decides which failed calls this page handles itself (returns true) and which it leaves to
	 * the framework (returns false). Error code YFS83_0019 is always left to the framework, since
	 * it is tested before the API name.
	 */
	@Override
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"),
				"YFS83_0019")) {
			return false;
		} else if (ctx.getApiName().equals(
				"getFulfillmentOptionsForLines")) {

			// A failed availability call clears the line's pending mark, but isButtonClicked is
			// set false first, so the following confirmPage returns at once and a waiting confirm
			// is dropped, not resumed. The line key is read from the request's input XML.
			String orderLineKey = YRCXmlUtils
					.getAttributeValue(
							ctx.getInputXml().getDocumentElement(),
							"/Promise/PromiseServiceLines/PromiseServiceLine/@LineId");

			apiMap.put(orderLineKey, String.valueOf(false));
			isButtonClicked = false;
			confirmPage();
			return true;

		} else if (ctx.getApiName().equals("findInventory")) {
			// Same handling for findInventory, with the key read from the PromiseLines path of its
			// input.
			String orderLineKey = YRCXmlUtils.getAttributeValue(ctx
					.getInputXml().getDocumentElement(),
					"/Promise/PromiseLines/PromiseLine/OrderLine/@OrderLineKey");

			apiMap.put(orderLineKey, String.valueOf(false));
			isButtonClicked = false;
			confirmPage();
			return true;

		} else {
			// Only the batched update call sets UpdateAPICalled, so other failures go to the
			// framework. Update failures set the reservation-failed CSR message, show the error
			// and call disableButton(true), the same call made after each failed or cancelled
			// confirm.
			if (YRCPlatformUI.isVoid(ctx.getUserData("UpdateAPICalled"))) {
				return false;
			}
			if ((owner.getWizardBehavior()) instanceof IYCDMessage) {
				((IYCDMessage) owner.getWizardBehavior())
						.setCurrentCsrMessage(YRCPlatformUI
								.getString("YCD_CSRM_INVENTORY_RESRV_FAILED"));
			}
			showError(ctx);
			owner.disableButton(true);
			return true;
		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Acts only when handleBaseApiCompletion did not take the reply and the invoke status is
		// positive; otherwise the exception is traced when tracing is on.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			// ApiNumber "0" is set only on the batched update from confirmPage, and it is tested
			// before the API name because that context carries several API names.
			if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "0")) {
				// the update APIs have completed
				handleUpdate(ctx);
				owner.disableButton(true);
			} else if (ctx.getApiName().equals(
					"getSalesOrderDetails")) {
				// Set the order lines in the table.
				allAPIsCompleted = true;
				setOrderLines(ctx);
				setDirty(false);
			} else if (ctx.getApiName().equals(
					"getFulfillmentOptionsForLines")) {
				// After either availability reply the line's AvailableQty is stored and
				// confirmPage is retried; it submits only if a confirm click is waiting and no
				// checked line is still pending.
				setAvailableQty(ctx);
				confirmPage();
			} else if (ctx.getApiName().equals("findInventory")) {
				setAvailableQtyForPS(ctx);
				confirmPage();
			}
		} else {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx.getException());
			}
		}
	}

	/**
	 * Reports a failed update call. Transport exceptions get fixed connection dialogs; otherwise
	 * the error document is read as root element, its first child element, then that child's Error
	 * element.
	 */
	private void showError(YRCApiContext ctx) {
		if (ctx.getException() instanceof FileNotFoundException) {
			YRCPlatformUI.trace("\nConnection Failed. Error while calling command: "
					+ ctx.getApiName());
			YRCPlatformUI.showError("YRCFileNotFoundTitle",
					"YRCFileNotFoundMessage", "");
		} else if (ctx.getException() != null) {
			YRCPlatformUI.trace("\nConnection Failed. Error while calling command: "
					+ ctx.getApiName());
			YRCPlatformUI.showError("YRCConnectionFailedTitle",
					"YRCConnectionFailedMessage", "");
		} else {
			Document errorDoc = ctx.getOutputXml();
			if (errorDoc != null && errorDoc.getDocumentElement().hasChildNodes()) {

				Element elem = errorDoc.getDocumentElement();
				if (elem != null) {
					Element tempelem = YRCXmlUtils.getFirstChildElement(elem);
					if (tempelem != null) {
						Element newElem = YRCXmlUtils.getChildElement(tempelem,
								"Error");
						if (newElem != null) {
							String errorXmlStr = newElem
									.getAttribute("ErrorRelatedMoreInfo");
							// ErrorRelatedMoreInfo may hold an XML error after some leading text;
							// the text from the first "<" on is parsed, e.g. "info:
							// <Errors>...</Errors>" becomes "<Errors>...</Errors>". When it is
							// empty or has no "<", no dialog is shown.
							if (!YRCPlatformUI.isVoid(errorXmlStr)
									&& errorXmlStr.indexOf("<") > -1) {
								errorXmlStr = errorXmlStr.substring(errorXmlStr
										.indexOf("<"));
								Document errorDocument = YRCXmlUtils
										.createFromString(errorXmlStr);
								if (errorDoc != null) {
									Element finalElem = errorDocument
											.getDocumentElement();
									Element elemError = YRCXmlUtils
											.getChildElement(finalElem,
													"Error");
									// Error code YCD00012 in the nested Error is handled as an
									// inventory reservation failure: the unavailable quantities go
									// into the model before the fixed message is shown. Other
									// codes show the outer error document in a blocking dialog.
									if (YRCPlatformUI.equals(
											elemError
													.getAttribute("ErrorCode"),
											"YCD00012")) {
										updateSourceOrderModel(elemError);
										YRCPlatformUI.showError("Reservation_Failed", "Inventory_Reservation_Failed_For_ILQ");
									} else {
										YRCErrorDialog errorDialog = new YRCErrorDialog(
												errorDoc);
										errorDialog.setBlockOnOpen(true);
										errorDialog.open();
										owner.disableButton(true);
									}
								}
							}
						} else {
							// An error document without a nested Error element is shown as it is.
							YRCErrorDialog errorDialog = new YRCErrorDialog(
									errorDoc);
							errorDialog.setBlockOnOpen(true);
							errorDialog.open();
							owner.disableButton(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Reads pairs of Attribute elements from the reservation error: one whose Name starts with
	 * UnavailableQuant carries the unavailable quantity, and the Attribute right after it in
	 * document order carries the OrderLineKey in its Value. Example: UnavailableQuantity with
	 * Value 2 followed by Value OLK1 maps OLK1 to "2".
	 */
	private void updateSourceOrderModel(Element elemError) {
		HashMap mapForErrors = new HashMap();
		Element elemAttribute;
		NodeList nlAttributes = elemError.getElementsByTagName("Attribute");
		for (int i = 0; i < nlAttributes.getLength(); i++) {
			elemAttribute = (Element) nlAttributes.item(i);
			if (!YRCPlatformUI.isVoid(elemAttribute.getAttribute("Name")) && elemAttribute.getAttribute("Name").startsWith("UnavailableQuant")) {
				Element elemOrderLine = (Element) nlAttributes.item(i + 1);
				if (!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("Value"))) {
					mapForErrors.put(elemOrderLine.getAttribute("Value"),
							elemAttribute.getAttribute("Value"));
				}
			}
		}

		Element orderElem = getModel("OrderDetails");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");

		NodeList nodeList = orderLinesElement
				.getElementsByTagName("OrderLine");
		this.orderlinesLength = nodeList.getLength();

		// Checked is removed from lines that cannot be modified, as in the other model updates
		// here.
		for (int i = 0; i < orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			String orderLineKey = orderLineElement
					.getAttribute("OrderLineKey");

			if (!YRCXmlUtils.getBooleanAttribute(orderLineElement, "ModificationAllowed")) {
				orderLineElement.removeAttribute("Checked");
			}

			if (mapForErrors.containsKey(orderLineKey)) {
				apiMap.put(orderLineKey, String.valueOf(false));

				// AvailableQty becomes QtyToAdd minus the unavailable quantity, formatted like
				// OrderedQty; e.g. QtyToAdd 5 with 2 unavailable gives 3, so the next confirm
				// stops with the quantity-is-more error because 5 exceeds 3.
				double availbleQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "QtyToAdd")
						- Double.valueOf((String) mapForErrors.get(orderLineKey));
				orderLineElement.setAttribute("AvailableQty", YRCFormatUtils.getFormattedValue(
						"@OrderedQty", String.valueOf(availbleQty)));
			}
		}

		// The model is set again and the table refreshed so the new AvailableQty values and
		// warning images appear.
		setModel("OrderDetails", orderElem);
		refreshTable("tblOrderLines");
		((YCDIncreaseLineQtyWizardPage) ownerComposite).setFocus();
	}

	/**
	 * Handles a findInventory reply for a PS line: it takes the first PromiseServiceLine of the
	 * suggested option and the first Assignment under it, and LineId on that line names the order
	 * line.
	 */
	private void setAvailableQtyForPS(YRCApiContext ctx) {
		Element elemFindInvOutput = ctx.getOutputXml().getDocumentElement();
		Element elemSuggestedOption = YRCXmlUtils.getChildElement(elemFindInvOutput, "SuggestedOption");
		Element elemOption = YRCXmlUtils.getChildElement(elemSuggestedOption, "Option");
		Element elemPromiseServiceLines = YRCXmlUtils.getChildElement(elemOption, "PromiseServiceLines");

		Element elemPromiseServiceLine = (Element) elemPromiseServiceLines.getElementsByTagName(
				"PromiseServiceLine").item(0);

		Element elemAssignments = YRCXmlUtils.getChildElement(elemPromiseServiceLine, "Assignments");
		Element elemAssignent = YRCXmlUtils.getChildElement(elemAssignments, "Assignment");

		String availableQty = "";
		// Without an ApptDate the line is capped at one unit (a formatted "1.00"), so adding more
		// than one is refused by confirmPage, and the CSR is told to add a line. With an ApptDate
		// AvailableQty stays empty, meaning no cap is checked and no warning image is shown.
		if (YRCPlatformUI.isVoid(elemAssignent.getAttribute("ApptDate"))) {
			availableQty = "1.00";

			availableQty = YRCFormatUtils.getFormattedValue("@AvailableQty", availableQty);

			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(YRCPlatformUI
								.getString(CSRM_INCREASE_LINE_QTY_DO_ADD_LINE));
			}
		}

		String selectedOrderLineKey = elemPromiseServiceLine.getAttribute("LineId");

		Element orderElem = getModel("OrderDetails");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");

		NodeList nodeList = orderLinesElement.getElementsByTagName("OrderLine");
		this.orderlinesLength = nodeList.getLength();

		for (int i = 0; i < orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

			if (!YRCXmlUtils.getBooleanAttribute(orderLineElement, "ModificationAllowed")) {
				orderLineElement.removeAttribute("Checked");
			}
			// Keys are matched case-insensitively; the matched line is no longer pending.
			if (orderLineKey.equalsIgnoreCase(selectedOrderLineKey)) {
				apiMap.put(orderLineKey, String.valueOf(false));
				orderLineElement.setAttribute("AvailableQty", availableQty);
			}
		}

		setModel("OrderDetails", orderElem);
		refreshTable("tblOrderLines");
		((YCDIncreaseLineQtyWizardPage) ownerComposite).setFocus();
	}

	/*
	 * Purpose:- after the update APIs complete, adds the related lines of the
	 * affected work orders to the change order input, publishes it with the
	 * generateWorkOrder output and moves to the next page.
	 */
	private void handleUpdate(YRCApiContext ctx) {
		// API names, input documents and output documents share indexes, so the generateWorkOrder
		// output and the changeOrder input are found by name.
		String[] apiNames = ctx.getApiNames();
		Document docs[] = ctx.getOutputXmls();

		Element elemChangeOrderInput = null;
		Element elemGenWO = null;

		for (int i = 0; i < apiNames.length; i++) {
			if (YRCPlatformUI.equals(apiNames[i], "generateWorkOrder")) {
				elemGenWO = docs[i].getDocumentElement();
			} else if (YRCPlatformUI.equals(apiNames[i], "changeOrder")) {
				elemChangeOrderInput = (ctx.getInputXmls()[i])
						.getDocumentElement();
			}
		}

		// gather all order lines from change order
		ArrayList alOrderLines = new ArrayList();
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemChangeOrderInput, "OrderLines",
				true);
		for (Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines); itOrderLines.hasNext();) {
			Element elemOrderLine = (Element) itOrderLines.next();
			alOrderLines.add(elemOrderLine.getAttribute("OrderLineKey"));
		}

		// mark the work orders that contain modified lines
		for (Iterator itWorkOrders = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemGenWO, "WorkOrders",
				true)); itWorkOrders.hasNext();) {
			Element elemWorkOrder = (Element) itWorkOrders.next();
			for (Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemWorkOrder, "OrderLines",
					true)); it.hasNext();) {
				Element elemOrderLineInWO = (Element) it.next();
				String currentOrderLineKey = elemOrderLineInWO.getAttribute("OrderLineKey");
				Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderLineInWO, "BundleParentLine");
				// A work order counts as affected when one of its lines is in the change order, is
				// a PS line whose PROD-strategy parent is in it, or has a BundleParentLine whose
				// key is in it. The break stops at the first affected line, so each work order is
				// marked and extended at most once.
				if (alOrderLines.contains(currentOrderLineKey)
						|| isRelatedPSWithPRODStrategyModified(
								elemOrderLineInWO, alOrderLines)
						|| (!YRCPlatformUI.isVoid(elemBundleParentLine) && !YRCPlatformUI.isVoid(elemBundleParentLine.getAttribute("OrderLineKey")) 
								&& alOrderLines.contains(elemBundleParentLine.getAttribute("OrderLineKey")))) {
					if (!alOrderLines.contains(currentOrderLineKey)) {
						// this is the case for PS related with PROD in the WO,
						// where prod is modified. Add the PS to the change
						// order
						Element elemNewOrderLine = YRCXmlUtils.createChild(
								elemOrderLines, "OrderLine");
						elemNewOrderLine.setAttribute("OrderLineKey", elemOrderLineInWO
										.getAttribute("OrderLineKey"));
					}
					// Only work orders flagged "N" change to "Modified"; other values stay.
					if (YRCPlatformUI.equals("N", elemWorkOrder.getAttribute("CreatedOrModified"))) {
						elemWorkOrder.setAttribute("CreatedOrModified", "Modified");
					}
					break;
				}
			}
		}

		((YRCEditorInput) editorInput).setInputObject(elemChangeOrderInput);
		setModel("generateWorkOrder", elemGenWO);
		setPaymentAdjustmentInfo();
	}

	/**
	 * Looks the work-order line up in the OrderDetails model. True only for a PS line whose first
	 * parent relationship points to a line in the change order and whose item's
	 * OrderingQuantityStrategy is PROD; a void model gives false.
	 */
	private boolean isRelatedPSWithPRODStrategyModified(
			Element elemOrderLineInWO, ArrayList alOrderLines) {
		Element elemSourceOrder = getModel("OrderDetails");
		if (!YRCPlatformUI.isVoid(elemSourceOrder)) {
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(
					elemSourceOrder, elemOrderLineInWO
							.getAttribute("OrderLineKey"));

			String itemGroupCode = YRCXmlUtils.getAttribute(elemOrderLine, "ItemGroupCode");
			if (YRCPlatformUI.equals("PS", itemGroupCode)) {
				Element elemParentRels = YRCXmlUtils.getChildElement(elemOrderLine,
						"ParentOrderLineRelationships", true);
				Element elemOrderRel = YRCXmlUtils.getChildElement(elemParentRels,
						"OrderLineRelationship");
				if (!YRCPlatformUI.isVoid(elemOrderRel)
						&& !YRCPlatformUI.isVoid(elemOrderRel
								.getAttribute("ParentOrderLineKey"))
						&& alOrderLines.contains(elemOrderRel
								.getAttribute("ParentOrderLineKey"))) {
					Element elemPrimaryInfo = YRCXmlUtils.getChildElement(
							YRCXmlUtils.getChildElement(elemOrderLine,
									"ItemDetails", true),
							"PrimaryInformation", true);
					if (YRCPlatformUI.equals("PROD", elemPrimaryInfo
							.getAttribute("OrderingQuantityStrategy"))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Marks confirm as selected on the wizard, sets the payment-confirmation CSR message and moves
	 * to the next page; reached from handleUpdate once the update calls complete.
	 */
	private void setPaymentAdjustmentInfo() {
		((YCDIncreaseLineQtyWizardBehavior) getWizBehavior())
				.setConfirmSelected(true);
		setCSRMessage();
		showNextPage();
	}

	private void setCSRMessage() {
		String csrMessage = null;
		csrMessage = YCDShowCustomerMessage
				.showCustomerMessage(YCD_CSRM_INCREASE_LINE_QTY_PAYMENT_CONFIRMATION);
		((YCDIncreaseLineQtyWizardBehavior) getWizBehavior())
				.setCurrentCsrMessage(csrMessage);
	}

	/**
	 * Handles a getFulfillmentOptionsForLines reply and stores in AvailableQty how much more the
	 * line can take. The CSR message is blanked first, and AvailableQty defaults to a formatted
	 * "0.00", which stays when the promise line has no Option.
	 */
	private void setAvailableQty(YRCApiContext ctx) {

		Element selectedOrderLineElement = null;
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_BLANK"));
		}

		String availableQty = YRCFormatUtils.getFormattedValue("@AvailableQty", "0.00");
		double dAvailQty = 0;
		Element promiseElement = ctx.getOutputXml().getDocumentElement();
		Element promiseLineElement = null;
		// For a bundle parent the parent PromiseLine is picked by IsBundleParent, and each
		// component PromiseLine is stored in promiseLineMap under its own OrderLineKey, where
		// getAvailableQuantForParent finds it.
		if (isBundleParent) {
			// get promise lines to create promise line map
			Element elem = YRCXmlUtils.getXPathElement(promiseElement, "/Promise/PromiseLines");
			ArrayList promiseLineList = YRCXmlUtils.getChildren(elem,
					"PromiseLine");

			for (int i = 0, length = promiseLineList.size(); i < length; i++) {

				Element promiseLine = (Element) promiseLineList.get(i);
				if (YRCXmlUtils.getBooleanAttribute(promiseLine, "IsBundleParent")) {
					promiseLineElement = promiseLine;
				} else {
					Element componentSelectedOrderLineElement = YRCXmlUtils
							.getXPathElement(promiseLine,
									"PromiseLine/OrderLine");
					String selectedOrderLineKey = componentSelectedOrderLineElement
							.getAttribute("OrderLineKey");
					promiseLineMap.put(selectedOrderLineKey, promiseLine);

				}
			}

			selectedOrderLineElement = YRCXmlUtils.getXPathElement(promiseLineElement, "PromiseLine/OrderLine");

		} else {

			// Otherwise the first PromiseLine and its OrderLine are used.
			selectedOrderLineElement = YRCXmlUtils.getXPathElement(promiseElement, "/Promise/PromiseLines/PromiseLine/OrderLine");
			promiseLineElement = YRCXmlUtils.getXPathElement(promiseElement, "/Promise/PromiseLines/PromiseLine");
		}
		String selectedOrderLineKey = selectedOrderLineElement.getAttribute("OrderLineKey");
		// Keeping the promise line lets getReservations build the reserveOrder input from its
		// assignments at confirm time.
		promiseLineMap.put(selectedOrderLineKey, promiseLineElement);

		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getXPathElement(promiseLineElement, "/PromiseLine/Options/Option"))) {
			Element optionElement = YRCXmlUtils.getXPathElement(promiseLineElement, "/PromiseLine/Options/Option");
			String hasAnyUnavailableQty = optionElement.getAttribute("HasAnyUnavailableQty");

			// HasAnyUnavailableQty Y means the requested total cannot be fully met, so a cap is
			// computed; any other value leaves AvailableQty empty (no cap) unless the line is a
			// bundle parent.
			if (hasAnyUnavailableQty.equalsIgnoreCase("Y")) {

				// to determine the ordered quantity for order line which is
				// bundle
				Element elemOrderLineInSource = YCDChangeDeliveryOptionUtils.getOrderLine(
						getModel("OrderDetails"),
						selectedOrderLineKey);

				if (isBundleParent && YCDBundleUtil.isBundleParentWithShipIndependent(elemOrderLineInSource)) {

					// A ship-independent bundle parent takes the smallest whole-kit quantity its
					// components allow.
					availableQty = getAvailableQuantForParent(selectedOrderLineKey);

				} else if (YRCXmlUtils.getChildElement(optionElement,
						"Assignments").hasChildNodes()) {
					Element eAssignment;

					// The request asked for ordered plus added quantity, so the assignments cover
					// the existing quantity too and it is subtracted. Example: ordered 5, adding
					// 4, assignments 4 and 3: 7 - 5 = 2, and the requested 4 then exceeds the cap
					// of 2.
					for (Iterator it = YRCXmlUtils
							.getChildren(YRCXmlUtils.getChildElement(optionElement, "Assignments")); it
							.hasNext();) {
						eAssignment = (Element) it.next();
						dAvailQty += YRCXmlUtils.getDoubleAttribute(eAssignment, "Quantity");
					}
					dAvailQty -= Double.valueOf(getOrderedQty(elemOrderLineInSource));
					// if the quantity is negative, make it zero
					if(dAvailQty < 0){
						dAvailQty = 0.0;
					}
					availableQty = YRCFormatUtils.getFormattedValue("@AvailableQty",
							String.valueOf(dAvailQty));
				} else {
					// No assignments means nothing can be supplied: the cap is 0 and the CSR is
					// told to add a line instead.
					availableQty = YRCFormatUtils.getFormattedValue("@AvailableQty", "0.00");
					if (getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage) getWizBehavior())
								.setCurrentCsrMessage(YRCPlatformUI
										.getString(CSRM_INCREASE_LINE_QTY_DO_ADD_LINE));
					}
				}
			} else {

				availableQty = "";
				if (isBundleParent) {
					availableQty = getAvailableQuantForParent(selectedOrderLineKey);

				}

			}

		}

		// Cleared so the next reply is not read as a bundle parent unless its request set the flag
		// again.
		isBundleParent = false;

		Element orderElem = getModel("OrderDetails");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");

		NodeList nodeList = orderLinesElement.getElementsByTagName("OrderLine");

		orderlinesLength = nodeList.getLength();

		for (int i = 0; i < orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

			if (!YRCXmlUtils.getBooleanAttribute(orderLineElement, "ModificationAllowed")) {
				orderLineElement.removeAttribute("Checked");
			}
			// The matched line is marked no longer pending before the model is set and the table
			// refreshed.
			if (orderLineKey.equalsIgnoreCase(selectedOrderLineKey)) {

				apiMap.put(orderLineKey, String.valueOf(false));

				orderLineElement.setAttribute("AvailableQty", availableQty);
			}
		}
		setModel("OrderDetails", orderElem);
		refreshTable("tblOrderLines");
		((YCDIncreaseLineQtyWizardPage) ownerComposite).setFocus();
	}

	/**
	 * Computes a bundle parent's cap from the components stored in promiseLineMap. Only components
	 * whose Option reports HasAnyUnavailableQty Y take part, and one with an Option but no
	 * assignments forces 0. If no component takes part the result is empty, meaning no cap.
	 */
	private String getAvailableQuantForParent(String bundleParentKey) {

		ArrayList componentList = (ArrayList) bundleComponentElemMap.get(bundleParentKey);
		double dTempAvailQty = 0.0;
		double dParentQuantity = 0.0;
		String availableQty = "";
		boolean isComponentUnavailable = false;
		for (int i = 0, listSize = componentList.size(); i < listSize; i++) {
			Element childElem = (Element) componentList.get(i);
			String componentLineKey = childElem.getAttribute("OrderLineKey");

			Element componentPromiseElem = (Element) promiseLineMap.get(componentLineKey);
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getXPathElement(componentPromiseElem, "/PromiseLine/Options/Option"))) {
				Element componentOptionElement = YRCXmlUtils.getXPathElement(componentPromiseElem, "/PromiseLine/Options/Option");
				String hasAnyComponentUnavailableQty = componentOptionElement.getAttribute("HasAnyUnavailableQty");
				Element eAssignment = null;

				if (hasAnyComponentUnavailableQty.equalsIgnoreCase("Y")) {
					isComponentUnavailable = true;
					if (YRCXmlUtils.getChildElement(componentOptionElement,"Assignments").hasChildNodes()) {
						dTempAvailQty = 0.0;
						for (Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(componentOptionElement, "Assignments")); it
								.hasNext();) {
							eAssignment = (Element) it.next();

							// dTempAvailQty is reset for each component, so the sums do not carry
							// over from one component to the next.
							dTempAvailQty+= YRCXmlUtils.getDoubleAttribute(eAssignment, "Quantity");
						}

						// to find the kit quantity

						Element elemOrderLineInSource = YCDChangeDeliveryOptionUtils.getOrderLine(
								getModel("OrderDetails"),
								componentLineKey);
						// Spare component quantity becomes whole kits: KitQty 0 counts as 1 and
						// the quotient is truncated. Example: assignments 10, ordered 4, KitQty 2:
						// (10 - 4) / 2 = 3 kits.
						double kitQuantity = YRCXmlUtils.getDoubleAttribute(elemOrderLineInSource,
								"KitQty");
						if (kitQuantity == 0.0) {

							kitQuantity = 1.0;
						}

						dTempAvailQty -= Double.valueOf(getOrderedQty(elemOrderLineInSource));

						// if the quantity is negative, make it zero
						if(dTempAvailQty < 0){
							dTempAvailQty = 0.0;
						}else{
							dTempAvailQty = (int) Math.abs(dTempAvailQty / kitQuantity);
						}

						// A component with no spare kits makes the whole bundle 0 and ends the
						// scan.
						if (dTempAvailQty == 0.0) {
							dParentQuantity = 0.0;
							availableQty = YRCFormatUtils.getFormattedValue("@AvailableQty", String.valueOf(dTempAvailQty));
							break;
						}

						// dParentQuantity 0 means no value yet, so the first positive kit count is
						// taken and smaller ones replace it, giving the minimum over components.
						if ((dParentQuantity == 0) || (dTempAvailQty < dParentQuantity)) {
							dParentQuantity = dTempAvailQty;
						}
					} else {
						dParentQuantity = 0;
						break;
					}

				}
			}
		}

		// A zero result also sets the add-a-line CSR message.
		if (isComponentUnavailable) {
			if (dParentQuantity == 0.0) {
				availableQty = YRCFormatUtils.getFormattedValue("@AvailableQty", "0.00");
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior())
							.setCurrentCsrMessage(YRCPlatformUI.getString(CSRM_INCREASE_LINE_QTY_DO_ADD_LINE));
				}
			} else {
				availableQty = YRCFormatUtils.getFormattedValue("@AvailableQty", String.valueOf(dParentQuantity));
			}

		}

		return availableQty;

	}

	/**
	 * Loads the getSalesOrderDetails reply into the page: apiMap restarts with every line not
	 * pending, and areIncreaseItemsPresent is set when a line that is not a bundle parent allows
	 * modification.
	 */
	private void setOrderLines(YRCApiContext ctx) {
		Element orderElement = ctx.getOutputXml().getDocumentElement();
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");

		NodeList nodeList = orderLinesElement.getElementsByTagName("OrderLine");
		this.orderlinesLength = nodeList.getLength();
		this.apiMap = new HashMap();
		for (int i = 0; i < orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");

			apiMap.put(orderLineKey, String.valueOf(false));

			if (!YCDBundleUtil.isBundleParent(orderLineElement)) {

				String modificationAllowed = YRCXmlUtils.getAttribute(orderLineElement, "ModificationAllowed");
				if (modificationAllowed.equalsIgnoreCase("Y")) {
					this.areIncreaseItemsPresent = true;
				}
			}
		}

		// The bundle component map is rebuilt from the same reply before the model is set.
		bundleComponentElemMap = YCDBundleUtil.getBundleComponentElemMap(orderElement);

		setModel("OrderDetails", orderElement);
		// InitialOrderDetails is stored only on the first load; reloads from pageAboutToBeShown
		// leave it unchanged.
		if (isFirstTime) {
			setModel("InitialOrderDetails", orderElement, false);
		}
		// Column and warning changes are applied after the model is set, then the table gets
		// focus.
		modifyUI();
		((YCDIncreaseLineQtyWizardPage) ownerComposite)
				.setCheckBoxColumnNotResizable();
		owner.setTableFocus();

		owner.setFocus();
	}

	/**
	 * True once the order details reply has been handled, until resetValues clears it.
	 */
	public boolean allAPIsCompleted() {
		return this.allAPIsCompleted;
	}

	/**
	 * Shows or hides the gift and open-box columns and the cannot-increase warning, then lays out
	 * the whole root panel again so the changed controls take their new sizes.
	 */
	private void modifyUI() {
		showOrHideGiftIndicator();
		showOrHideOpenBoxIndicator();
		hideUnhideWarning();
		YCDIncreaseLineQtyWizardPage page = (YCDIncreaseLineQtyWizardPage) ownerComposite;
		page.getRootPanel().layout(true, true);
	}

	/**
	 * With no increasable line the page shows the warning, disables confirm and shows the
	 * cannot-increase customer message; otherwise it hides the warning and sets the normal
	 * messages.
	 */
	private void hideUnhideWarning() {
		YCDIncreaseLineQtyWizardPage page = (YCDIncreaseLineQtyWizardPage) ownerComposite;
		if (areIncreaseItemsPresent == false) {
			page.showWarning();
			page.disableConfirmButton();
			String customerMessage = YCDShowCustomerMessage
					.showCustomerMessage(CM_INCREASE_LINE_QTY_CANNOT_INCREASE);
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCustomerMessage(customerMessage);
			}
		} else {
			page.hideWarning();
			setCustomerAndCsrMessage();
		}
	}

	/**
	 * Starts the availability check for one line. Lines that do not allow modification are
	 * skipped, so their apiMap entry stays "false" and never holds up confirmPage. PS lines use
	 * findInventory, all others getFulfillmentOptionsForLines.
	 */
	public void callfulfillmentForLine(Element element) {

		if (!YRCXmlUtils.getBooleanAttribute(element, "ModificationAllowed")) {
			return;
		}

		if (YRCPlatformUI.equals(element.getAttribute("ItemGroupCode"), "PS")) {
			findInventory(element);
		} else {
			getFulfillmentOptionsForLines(element);
		}
	}

	/**
	 * Marks the line pending before the request, so confirmPage waits for the reply; the quantity
	 * asked for is the line's total after the increase.
	 */
	private void findInventory(Element element) {

		String orderLineKey = element.getAttribute("OrderLineKey");
		apiMap.put(orderLineKey, String.valueOf(true));

		String sQtyToAdd = getTotalQuantity(element);

		Element elemOrder = getModel("OrderDetails");
		Element elemShipTo = YRCXmlUtils.getChildElement(element,
				"PersonInfoShipTo");

		// The ship-to comes from the line when it has a PersonInfoShipTo with children, otherwise
		// from the order; only Country and ZipCode are passed.
		if (YRCPlatformUI.isVoid(elemShipTo) || !elemShipTo.hasChildNodes())
			elemShipTo = YRCXmlUtils.getChildElement(elemOrder,
					"PersonInfoShipTo");

		Document shipToAddressDoc = YRCXmlUtils.createDocument("ShipToAddress");

		Element shipToAddress = shipToAddressDoc.getDocumentElement();
		shipToAddress.setAttribute("Country", elemShipTo
				.getAttribute("Country"));
		shipToAddress.setAttribute("ZipCode", elemShipTo
				.getAttribute("ZipCode"));

		Element elemFindInv = YCDInputXMLUtils.getFindInventoryInputForILQ(
				enterpriseCode, sOrderHeaderKey, new String[] { element
						.getAttribute("OrderLineKey") },
				shipToAddress, elemOrder,sellerOrganizationCode, customerID, sQtyToAdd);

		YRCApiContext context = new YRCApiContext();
		context.setApiName("findInventory");
		context.setInputXml(elemFindInv.getOwnerDocument());
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard");
		callApi(context);

	}

	/**
	 * Returns ordered plus added quantity as a string, e.g. ordered 5 and QtyToAdd 3 give "8.0".
	 * The ordered quantity comes through getOrderedQty, so it follows the UOM display rule, and it
	 * must parse as a number.
	 */
	private String getTotalQuantity(Element elemOrderLine) {
		double qtyToAdd = YRCXmlUtils.getDoubleAttribute(elemOrderLine, "QtyToAdd");
		double qtyExisting = Double.valueOf(getOrderedQty(elemOrderLine));
		return String.valueOf(qtyExisting + qtyToAdd);
	}

	/**
	 * Returns the Quantity of the AlternateUOM whose UnitOfMeasure matches the line's
	 * TransactionalUOM, searching every descendant AlternateUOM; 1.0 when none matches. Example:
	 * TransactionalUOM CASE with an AlternateUOM CASE of Quantity 12 returns 12.
	 */
	private double getQuantityFactor(Element orderLineElement) {
		double toReturn = 1.0;

		String orderLineUOM = YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@TransactionalUOM");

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

	/**
	 * Builds and sends the getFulfillmentOptionsForLines request for one non-PS line. The total
	 * quantity is multiplied by the UOM factor, e.g. 3 cases at 12 each asks for 36.0, and the UOM
	 * comes from Item or else ItemDetails.
	 */
	private void getFulfillmentOptionsForLines(Element element) {

		String shipNode = element.getAttribute("ShipNode");
		String orderLineKey = element.getAttribute("OrderLineKey");
		String deliveryMethod = element.getAttribute("DeliveryMethod");
		String carrierServiceCode = element.getAttribute("CarrierServiceCode");
		String reqEndDate = "";

		double quantityFactor = getQuantityFactor(element);
		String sQtyToAdd = getTotalQuantity(element);
		// multiply qty to add with quantity factor
		String totalQtyToAdd = String.valueOf(quantityFactor
				* Double.valueOf(sQtyToAdd).doubleValue());

		// get uom for the order line
		String sUOM = YRCXmlUtils.getAttributeValue(element,
				"/OrderLine/Item/@UnitOfMeasure");
		if (YRCPlatformUI.isVoid(sUOM)) {
			sUOM = YRCXmlUtils.getAttributeValue(element,
					"/OrderLine/ItemDetails/@UnitOfMeasure");
		}

		// strDate starts from the current date, after the addHours call, in ISO format. Each
		// OrderStatus whose ExpectedShipmentDate is after now replaces the ship node and strDate,
		// and now takes the strDate held before that update, so later statuses are compared with
		// the previous date. The last status to pass decides the node and date sent.
		String strDate = "";
		Element orderStatusesElement;
		orderStatusesElement = YRCXmlUtils.getChildElement(element,
				"OrderStatuses");
		NodeList nodeList = orderStatusesElement.getElementsByTagName("OrderStatus");
		this.orderlinesLength = nodeList.getLength();
		Date now = YRCDateTimeUtils.newDate();
		YRCDateTimeUtils.addHours(now, 3);
		SimpleDateFormat dateFormat = new SimpleDateFormat(YCDDateTimeUtils.getIsoDateTimeFormat());
		strDate = dateFormat.format(now);
		for (int i = 0; i < orderlinesLength; i++) {
			Element orderStatusElement = (Element) nodeList.item(i);
			Element detailsElement = YRCXmlUtils.getChildElement(orderStatusElement, "Details");
			reqEndDate = detailsElement.getAttribute("ExpectedShipmentDate");
			if (!YRCPlatformUI.isVoid(reqEndDate) && YCDDateTimeUtils.getDateFromXml(reqEndDate, true).after(now)) {
				shipNode = orderStatusElement.getAttribute("ShipNode");
				now = YCDDateTimeUtils.getDateFromXml(strDate);
				strDate = detailsElement.getAttribute("ExpectedShipmentDate");
			}
		}

		Document doc = YCDInputXMLUtils.createInputforGetFullfillmentOptionsForLine(
				enterpriseCode, shipNode, totalQtyToAdd, sUOM, strDate,
				orderLineKey, sOrderHeaderKey, deliveryMethod, carrierServiceCode,sellerOrganizationCode);

		// The line is marked pending only after its input is built; the bundle flag is stored for
		// setAvailableQty, which reads the reply.
		apiMap.put(orderLineKey, String.valueOf(true));

		if (YRCXmlUtils.getBooleanAttribute(element, "IsBundleParent")) {
			isBundleParent = true;
		} else {

			isBundleParent = false;
		}

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getFulfillmentOptionsForLines");
		ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard");

		ctx.setInputXml(doc);
		callApi(ctx);
	}

	/**
	 * Queues the update for a line that already has a release: a changeRelease input for
	 * ModificationReleaseKey with QtyToAdd as the change, then a changeShipment input when the
	 * helper returns one. confirmPage names each by its root element, OrderRelease or Shipment.
	 */
	private void callChangeRelease(Element orderLineElem) {
		String sOrderLineKey = orderLineElem.getAttribute("OrderLineKey");
		String sOrderReleaseKey = orderLineElem.getAttribute("ModificationReleaseKey");
		String sChangeInQuantity = orderLineElem.getAttribute("QtyToAdd");
		Document doc = YCDInputXMLUtils.getChangeReleaseInputXMLForIncreaseLineQty(
				sOrderReleaseKey, sOrderLineKey, sChangeInQuantity,
				getUOM(orderLineElem));

		Document doc1 = YCDInputXMLUtils.getChangeShipmentInputXML(orderLineElem, sChangeInQuantity);
		changeReleaseInstructions.add(doc);
		if (!YRCPlatformUI.isVoid(doc1)) {
			changeReleaseInstructions.add(doc1);
		}
	}

	/**
	 * Accepts any parsable non-zero number, negatives included: "abc" and "0.0" are rejected, "-2"
	 * is accepted. A parse failure leaves number at 0, so both checks agree.
	 */
	public boolean validateQuantity(String value) {
		boolean isValid = true;
		double number = 0.0;
		try {
			number = Double.parseDouble(value);
		} catch (NumberFormatException e) {
			isValid = false;
		}

		if (number == 0) { // to check for 0 value
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Returns WarningImageLarge when the model line with the same key has a non-empty
	 * AvailableQty, that is whenever an availability cap was recorded, whatever QtyToAdd is;
	 * otherwise an empty theme.
	 */
	public String getThemeForWarning(Element elem) {
		String imageStr = "";
		String selectedOrderLineKey = elem.getAttribute("OrderLineKey");

		Element orderElem = getModel("OrderDetails");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");

		NodeList nodeList = orderLinesElement.getElementsByTagName("OrderLine");

		this.orderlinesLength = nodeList.getLength();

		for (int i = 0; i < orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			if (orderLineKey.equalsIgnoreCase(selectedOrderLineKey)) {
				if (orderLineElement.hasAttribute("AvailableQty")) {
					if (!YRCPlatformUI.isVoid(orderLineElement.getAttribute("AvailableQty"))) {
						imageStr = "WarningImageLarge";
					}
				}
			}
		}
		return imageStr;
	}

	/**
	 * Entry point for the confirm button. When hasError reports an error it calls showError and
	 * forgets the click; otherwise it calls disableButton(false), records the click and tries
	 * confirmPage, which may wait for pending availability replies.
	 */
	public void confirmPageAction() {
		boolean errorPresent = hasError();
		if (errorPresent) {
			showError();
			isButtonClicked = false;
		} else {
			owner.disableButton(false);
			isButtonClicked = true;
			confirmPage();
		}
	}

	public void confirmPage() {
		// Without a waiting click this returns at once; availability replies call in here too.
		if (!isButtonClicked)
			return;
		// wait until no availability call is pending for a checked line
		this.numberOfSelectedLines = 0;
		// Reads the table's edited IncreaseOrder target model, where Checked and QtyToAdd live,
		// not OrderDetails.
		Element orderElem = (Element) getTargetModel("IncreaseOrder");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");

		NodeList nodeList = orderLinesElement.getElementsByTagName("OrderLine");

		this.orderlinesLength = nodeList.getLength();

		for (int i = 0; i < this.orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			String sChecked = orderLineElement.getAttribute("Checked");
			if (sChecked.equalsIgnoreCase("Y")) {

				String orderLinekey = orderLineElement.getAttribute("OrderLineKey");
				// Returning here keeps isButtonClicked set, so the reply for that line calls
				// confirmPage again and the submit resumes.
				if (YRCXmlUtils.getBoolean(apiMap.get(orderLinekey).toString())) {
					return;
				}
			}
		}

		// Release inputs and the change order are rebuilt on each attempt; the change order
		// carries Override Y.
		changeReleaseInstructions = new ArrayList();

		boolean showVerifyDialog = false;
		proceedWithSubmit = true;

		// create change order doc
		Document changeOrderDoc = YRCXmlUtils.createDocument("Order");

		changeOrderElem = changeOrderDoc.getDocumentElement();

		changeOrderElem.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		changeOrderElem.setAttribute("Override", "Y");

		Element newOrderLinesElem = YRCXmlUtils.createChild(changeOrderElem,
				"OrderLines");

		orderElem = (Element) getTargetModel("IncreaseOrder");
		orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		nodeList = orderLinesElement.getElementsByTagName("OrderLine");
		this.orderlinesLength = nodeList.getLength();

		for (int i = 0; i < this.orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			String sChecked = orderLineElement.getAttribute("Checked");

			if (sChecked.equalsIgnoreCase("Y")) {
				numberOfSelectedLines++;
				String sMinLineStatus = orderLineElement.getAttribute("MinLineStatus");
				String sModificationReleaseKey = orderLineElement.getAttribute("ModificationReleaseKey");

				// validate the entered quantity with the available quantity of
				// the inventory

				if (orderLineElement.hasAttribute("AvailableQty")
						&& !YRCPlatformUI.isVoid(orderLineElement.getAttribute("AvailableQty"))) {
					double dAvailableQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "AvailableQty");
					double dQtyToAdd = YRCXmlUtils.getDoubleAttribute(orderLineElement, "QtyToAdd");

					// A QtyToAdd above the recorded cap stops the whole confirm before anything is
					// sent, e.g. AvailableQty 2 with QtyToAdd 3. An empty AvailableQty means no
					// cap.
					if (dQtyToAdd > dAvailableQty) {
						YRCPlatformUI.showError("Error",
								this.Increase_Line_Qty_Quantity_Is_More);
						owner.disableButton(true);
						isButtonClicked = false;
						return;
					}
				}

				// MinLineStatus is compared as a string, e.g. "1100" sorts before "3200" and goes
				// to the change order. Bundle parents below that status also open the verify
				// dialog when any component has a ModificationReleaseKey.
				if (sMinLineStatus.compareTo("3200") < 0) {

					// to get bundle components
					if (YCDBundleUtil.isBundleParent(orderLineElement)) {
						ArrayList componentList = (ArrayList) bundleComponentElemMap.get(orderLineElement.getAttribute("OrderLineKey"));
						for (int count = 0, size = componentList.size(); count < size; count++) {
							Element componentOrderLine = (Element) componentList.get(count);
							String sComponentModReleaseKey = componentOrderLine.getAttribute("ModificationReleaseKey");
							String sComponentMinLineStatus = componentOrderLine.getAttribute("MinLineStatus");

							if (sComponentMinLineStatus.compareTo("3200") < 0)
								;

							if (!YRCPlatformUI.isVoid(sComponentModReleaseKey)) {
								showVerifyDialog = true;
							}
						}
					}

					// add only the orders that are not in released status
					Element newOrderLineElem = YRCXmlUtils.createChild(newOrderLinesElem,
							"OrderLine");
					// The new OrderedQty is the current quantity plus QtyToAdd in the line's UOM,
					// e.g. 5 + 2 gives "7.0"; an empty ordered quantity counts as 0.
					newOrderLineElem.setAttribute("OrderLineKey",
							orderLineElement.getAttribute("OrderLineKey"));

					double orderedQty = 0;
					String sOrderedQty = getOrderedQty(orderLineElement);
					if (!YRCPlatformUI.isVoid(sOrderedQty)) {
						orderedQty = Double.parseDouble(sOrderedQty);
					}

					double qtyToAdd = YRCXmlUtils.getDoubleAttribute(orderLineElement, "QtyToAdd");
					orderedQty += qtyToAdd;
					String sOrderedQtyAfterIncrease = Double.toString(orderedQty);

					Element newOrderLineTranQuantityElem = YRCXmlUtils.createChild(
							newOrderLineElem, "OrderLineTranQuantity");
					newOrderLineTranQuantityElem.setAttribute(
							"OrderedQty", sOrderedQtyAfterIncrease);
					newOrderLineTranQuantityElem.setAttribute("TransactionalUOM",
							getUOM(orderLineElement));

					hasToCallChangeOrder++;
				} else if (!YRCPlatformUI.isVoid(sModificationReleaseKey)) {
					showVerifyDialog = true;
					hasToCallChangeRelease = true;
					callChangeRelease(orderLineElement);
				}

				else {
					// A line at or past that status without a release key goes into the change
					// order the same way as an earlier one.
					Element newOrderLineElem = YRCXmlUtils.createChild(newOrderLinesElem,
							"OrderLine");
					newOrderLineElem.setAttribute("OrderLineKey",
							orderLineElement.getAttribute("OrderLineKey"));

					double orderedQty = 0;
					String sOrderedQty = getOrderedQty(orderLineElement);
					if (!YRCPlatformUI.isVoid(sOrderedQty)) {
						orderedQty = Double.parseDouble(sOrderedQty);
					}

					double qtyToAdd = YRCXmlUtils.getDoubleAttribute(orderLineElement, "QtyToAdd");
					orderedQty += qtyToAdd;
					String sOrderedQtyAfterIncrease = Double.toString(orderedQty);

					Element newOrderLineTranQuantityElem = YRCXmlUtils.createChild(
							newOrderLineElem, "OrderLineTranQuantity");
					newOrderLineTranQuantityElem.setAttribute(
							"OrderedQty", sOrderedQtyAfterIncrease);
					newOrderLineTranQuantityElem.setAttribute("TransactionalUOM",
							getUOM(orderLineElement));

					hasToCallChangeOrder++;
				}
			}
		}

		// Index 0 is the verify button and 1 cancel; cancel clears the click and skips the submit,
		// and any other result returns without submitting.
		if (showVerifyDialog) {
			String buttonTextKeys[] = { "Warning_Btn_Verified",
					"Warning_Btn_cancel" };

			YCDOptionDialog dialog = new YCDOptionDialog(
					"Validate_Increase_Line_Qty_Changes",
					"Increase_Line_Qty_Warning_Verification",
					buttonTextKeys, 2, "Warning_Btn_Verified");
			int result = dialog.getSelectedIndex();

			// proceedWithSubmit is true when the user did not cancel; it gates the
			// submit below.
			if (result == 0) {
				proceedWithSubmit = true;
				hasToCallChangeRelease = true;
			} else if (result == 1) {
				hasToCallChangeRelease = false;
				proceedWithSubmit = false;
				showVerifyDialog = false;
				isButtonClicked = false;
				owner.disableButton(true);
			} else {
				owner.disableButton(true);
				return;
			}
		}

		// generateWorkOrder is added when any line of IncreaseOrder, checked or not, is a PS line
		// or uses DEL delivery.
		boolean callGenerateWO = false;
		for (int i = 0; i < orderlinesLength; i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			if (YRCPlatformUI.equals("PS", orderLineElement.getAttribute("ItemGroupCode"))
					|| YRCPlatformUI.equals("DEL", orderLineElement.getAttribute("DeliveryMethod"))) {
				callGenerateWO = true;
				break;
			}
		}

		// if no item is selected, tell the user that at least one item has
		// to be selected
		if (this.numberOfSelectedLines == 0) {
			YRCPlatformUI.showError("Error",
					Increase_Line_Qty_Select_Atleast_One_Item);
			owner.disableButton(true);
			isButtonClicked = false;
			return;
		}

		if (proceedWithSubmit) {

			// build the inputs of the update APIs
			Element elemOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			// The submitted Order carries the order key, the change-order lines when any were
			// counted, and the page's notes.
			elemOrder.setAttribute("OrderHeaderKey", changeOrderElem
					.getAttribute("OrderHeaderKey"));
			if (hasToCallChangeOrder > 0) {
				YRCXmlUtils.mergeElement(changeOrderElem, elemOrder, false);
			}

			Element elemNotes = owner.getNotesModel();
			YRCXmlUtils.importElement(elemOrder, elemNotes);

			// Slots: the release inputs when included, one for changeOrder, one for
			// generateWorkOrder when needed, one for reserveOrder when reservations apply.
			// Example: one released line with a shipment input plus a DEL line gives 2 + 1 + 1 =
			// 4, in the order changeRelease, changeShipment, changeOrder, generateWorkOrder.
			int size = (hasToCallChangeRelease ? changeReleaseInstructions.size() : 0) + 1;
			if (callGenerateWO) {
				size++;
			}

			Element elemOrderLines = null;
			// Reservations are built only when the enterprise requires them, from the submitted
			// Order and the loaded order model; no reservation lines means no reserveOrder.
			if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(enterpriseCode), "Y")) {
				
				elemOrderLines = getReservations(
				elemOrder, getModel("OrderDetails"));
			}
			
			if (!YRCPlatformUI.isVoid(elemOrderLines)) {
				size++;
			}

			Document[] inputDocs = new Document[size];
			String[] apiNames = new String[size];

			int completedApis = 0;

			if (hasToCallChangeRelease) {
				// toArray fills the front of inputDocs in place because the array is longer than
				// the list, and writes null into the next slot, which changeOrder then takes.
				changeReleaseInstructions.toArray(inputDocs);
				for (int i = 0; i < changeReleaseInstructions.size(); i++) {
					Document document = (Document) changeReleaseInstructions
							.get(i);
					String rootElementName = document.getDocumentElement()
							.getNodeName();
					if (YRCPlatformUI.equals(rootElementName, "OrderRelease")) {
						apiNames[i] = "changeRelease";
					} else if (YRCPlatformUI.equals(rootElementName, "Shipment")) {
						apiNames[i] = "changeShipment";
					}
					completedApis++;
				}
			}

			// changeOrder always follows the release calls; reserveOrder and generateWorkOrder
			// come after it, in that order.
			inputDocs[completedApis] = elemOrder.getOwnerDocument();
			apiNames[completedApis] = "changeOrder";
			completedApis++;

			if (!YRCPlatformUI.isVoid(elemOrderLines)) {
				Element elemNewOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				elemNewOrder.setAttribute("OrderHeaderKey", elemOrder.getAttribute("OrderHeaderKey"));
				YRCXmlUtils.importElement(elemNewOrder, elemOrderLines);
				inputDocs[completedApis] = elemNewOrder.getOwnerDocument();
				apiNames[completedApis] = "reserveOrder";
				completedApis++;
			}

			if (callGenerateWO) {
				// The work-order input is built from changeOrderElem, which has no notes.
				Element elemGenWO = YCDInputXMLUtils.getInputXmlForGenWO(changeOrderElem);
				inputDocs[completedApis] = elemGenWO.getOwnerDocument();
				apiNames[completedApis] = "generateWorkOrder";
			}

			YRCApiContext context = new YRCApiContext();
			context.setInputXmls(inputDocs);
			// UpdateAPICalled lets customApiHandler handle this call's failures, and ApiNumber "0"
			// routes its completion to handleUpdate.
			context.setUserData("UpdateAPICalled", String.valueOf(true));
			context.setUserData("ApiNumber", "0");
			context.setApiNames(apiNames);
			context.setShowError(false);
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard");

			callApi(context);

		}
	}

	/**
	 * Builds the OrderLines for reserveOrder. Each change-order line that is PROD, not DEL and not
	 * a bundle parent gets an Action MODIFY copy holding the model's existing
	 * OrderLineReservations. When a promise line was recorded for it, those are rebuilt from its
	 * assignments and the line is dropped if no reservation remains; otherwise the copied
	 * reservations stay.
	 */
	private Element getReservations(Element elemChangeOrder, Element orderModel) {

		Element elemOrderLines = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();

		for (Iterator itOrderLines = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
				elemChangeOrder, "OrderLines", true)); itOrderLines.hasNext();) 
		{
			Element elemOrderLine = (Element) itOrderLines.next();
			String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			Element elemOrderLineFromModel = YCDChangeDeliveryOptionUtils .getOrderLine(orderModel, orderLineKey);

				if (YRCPlatformUI.equals("PROD", elemOrderLineFromModel
						.getAttribute("ItemGroupCode"))
						&& !YRCPlatformUI.equals("DEL",
								elemOrderLineFromModel
										.getAttribute("DeliveryMethod"))) {
				if (!YCDBundleUtil.isBundleParent(elemOrderLineFromModel)) {
					Element elemNewOrderLine = YRCXmlUtils.createChild(
							elemOrderLines, "OrderLine");
					elemNewOrderLine.setAttribute("OrderLineKey",
							orderLineKey);
					elemNewOrderLine.setAttribute("Action", "MODIFY");

					YRCXmlUtils
							.importElement(elemNewOrderLine, YRCXmlUtils
									.getChildElement(elemOrderLineFromModel,
											"OrderLineReservations", true));

					Element promiseLineElement = (Element) promiseLineMap
							.get(orderLineKey);

					if (!YRCPlatformUI.isVoid(promiseLineElement)) {
						reservationsExist = false;
						Element assignmentsElement = getAssignmentsElement(promiseLineElement);
						ArrayList reserveList = handleAssignmentsElement(assignmentsElement);
						boolean bReset = reset(reserveList, elemNewOrderLine);
						createReservations(bReset, elemNewOrderLine,
								reserveList, elemOrderLineFromModel);
						removeUnwantedOrderLine(elemOrderLines,
								elemNewOrderLine);
					}
				}
			}
		}

		// Bundle components are added afterwards, through their parents.
		if(!bundleComponentElemMap.isEmpty()){
			getComponentsReservationElem(elemOrderLines,elemChangeOrder,orderModel);
		}

		// Null when no line remains, so confirmPage leaves reserveOrder out.
		if (elemOrderLines.getElementsByTagName("OrderLine").getLength() > 0) {
			return elemOrderLines;
		} else {
			return null;
		}
	}


	/**
	 * Prefers Assignments directly under the PromiseLine, else the one under the first
	 * Options/Option; the result is void when neither exists.
	 */
	public Element getAssignmentsElement(Element elemPromiseLine) {

		Element elemAssignments = YRCXmlUtils.getChildElement(elemPromiseLine,
				"Assignments");
		if (YRCPlatformUI.isVoid(elemAssignments)) {
			Element elemOption = YRCXmlUtils.getChildElement(YRCXmlUtils
					.getChildElement(elemPromiseLine, "Options", true),
					"Option");
			if (!YRCPlatformUI.isVoid(elemOption))
				elemAssignments = YRCXmlUtils.getChildElement(elemOption,
						"Assignments");
		}
		return elemAssignments;
	}


	/**
	 * Does for each component of a bundle parent in the change order what getReservations does for
	 * plain lines, for PROD components not delivered by DEL, using the component's model line, its
	 * stored promise line and the kit-quantity form of createReservations.
	 */
	private void getComponentsReservationElem(Element elemOrderLines , Element elemChangeOrder, Element orderModel) 
	{
		for (Iterator itOrderLines = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
				elemChangeOrder, "OrderLines", true)); itOrderLines.hasNext();) {

			Element elemOrderLine = (Element) itOrderLines.next();
			// add PROD component lines for bundle parents
			String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			if (bundleComponentElemMap.containsKey(orderLineKey)) {
				ArrayList componentList = (ArrayList) bundleComponentElemMap.get(orderLineKey);
				for (int count = 0, size = componentList.size(); count < size; count++) {
					Element componentOrderLine = (Element) componentList.get(count);
					String childOrderLineKey = componentOrderLine.getAttribute("OrderLineKey");
					Element elemOrderLineFromModel = YCDChangeDeliveryOptionUtils.getOrderLine(orderModel, childOrderLineKey);
					double kitQuantity = YRCXmlUtils.getDoubleAttribute(elemOrderLineFromModel, "KitQty");
					if (!YRCPlatformUI.isVoid(elemOrderLineFromModel)
							&& YRCPlatformUI.equals("PROD", elemOrderLineFromModel.getAttribute("ItemGroupCode"))
							&& !YRCPlatformUI.equals("DEL", elemOrderLineFromModel.getAttribute("DeliveryMethod"))) 
					{
						Element elemNewOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
						elemNewOrderLine.setAttribute("OrderLineKey", childOrderLineKey);
						elemNewOrderLine.setAttribute("Action", "MODIFY");
						YRCXmlUtils.importElement(elemNewOrderLine,YRCXmlUtils.getChildElement(
														elemOrderLineFromModel,"OrderLineReservations", true));
						Element promiseLineElement = (Element) promiseLineMap.get(childOrderLineKey);
						if (!YRCPlatformUI.isVoid(promiseLineElement)) {
							reservationsExist = false;
							Element assignmentsElement = getAssignmentsElement(promiseLineElement);
							ArrayList reserveList = handleAssignmentsElement(assignmentsElement);
							boolean bReset = reset(reserveList, elemNewOrderLine);
							createReservations(bReset, elemNewOrderLine,reserveList, elemOrderLineFromModel,kitQuantity);
							removeUnwantedOrderLine(elemOrderLines,elemNewOrderLine);
						}
					}
				}
			}
		}
	}

	/**
	 * Drops a line that ended with no OrderLineReservation descendants, so reserveOrder receives
	 * only lines with something to reserve.
	 */
	private void removeUnwantedOrderLine(Element orderLinesElement,Element orderLineElement) {
		NodeList orderLineReservationNodeList = orderLineElement.getElementsByTagName("OrderLineReservation");
		if (orderLineReservationNodeList.getLength() == 0) {
			orderLinesElement.removeChild(orderLineElement);
		}
	}

	/**
	 * Returns true as soon as an existing reservation above zero has no entry in reserveList with
	 * the same node, the same ship-date timestamp and the same quantity string; false when all
	 * match or none is positive. Any positive reservation also sets reservationsExist. A
	 * RequestedReservationDate that fails to parse is traced and compared as null.
	 */
	private boolean reset( List reserveList, Element orderLineElement) {
		boolean matchFound = false;
		NodeList orderLineReservationNodeList = orderLineElement.getElementsByTagName("OrderLineReservation");
		for (int i = 0; i < orderLineReservationNodeList.getLength(); i++) {
			Element orderLineReservationElement = (Element) orderLineReservationNodeList.item(i);
			if (YRCXmlUtils.getDoubleAttribute(orderLineReservationElement,"Quantity") > 0.00) {
				reservationsExist = true;
				matchFound = false;
				String sNode = orderLineReservationElement.getAttribute("Node");
				String requestedReservationDate = orderLineReservationElement.getAttribute("RequestedReservationDate");
				Timestamp tDate = null;
				try {
					tDate = YRCDateTimeUtils.getTimestamp(requestedReservationDate, false);
				} catch (Exception e) {
					YRCPlatformUI.trace(e);
				}
				for (int j = 0; j < reserveList.size(); j++) {
					ReservationInfo mReservationInfo = (ReservationInfo) reserveList.get(j);
					if (YRCPlatformUI.equals(mReservationInfo.sShipNode,
							sNode)
							&& YRCPlatformUI.equals(mReservationInfo.getShipDate(), tDate)
							&& YRCPlatformUI.equals(mReservationInfo.sQuantity,
									orderLineReservationElement
											.getAttribute("Quantity"))) {
						matchFound = true;
					}
				}
				if (matchFound == false) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replaces the copied reservations with a fresh OrderLineReservations element. With existing
	 * reservations, a mismatch found by reset resends every entry at full quantity under Reset Y;
	 * when all match the element stays empty and removeUnwantedOrderLine drops the line. Otherwise
	 * each entry adds its unreserved part, e.g. quantity 6 with 2 reserved adds "4.0", and entries
	 * with nothing left are skipped.
	 */
	private void createReservations(boolean bReset,Element newOrderLineElement, ArrayList reserveList,Element orderLineElement) {

		Element orderLineReservationsElement = YRCXmlUtils.getChildElement(newOrderLineElement,"OrderLineReservations");
		newOrderLineElement.removeChild(orderLineReservationsElement);
		Element newOrderLineReservationsElement = YRCXmlUtils.createChild(newOrderLineElement,"OrderLineReservations");

		if (reservationsExist) {
			if (bReset) {
				// set the reset attribute
				newOrderLineReservationsElement.setAttribute("Reset",
						"Y");
				for (int j = 0; j < reserveList.size(); j++) {
					ReservationInfo mReservationInfo = (ReservationInfo) reserveList
							.get(j);
					createNewReservationLine(mReservationInfo.sQuantity,
							newOrderLineReservationsElement, mReservationInfo,
							orderLineElement);
				}
			}
		} else {
			for (int j = 0; j < reserveList.size(); j++) {
				ReservationInfo mReservationInfo = (ReservationInfo) reserveList.get(j);

				double reservedQty = YRCPlatformUI.isVoid(mReservationInfo.sReservedQty) ? 0
											: Double.parseDouble(mReservationInfo.sReservedQty);
				double tobeReservedQty = YRCPlatformUI.isVoid(mReservationInfo.sQuantity) ? 0
											: Double.parseDouble(mReservationInfo.sQuantity);
				if (tobeReservedQty - reservedQty > 0.00) {
					double dQty = tobeReservedQty - reservedQty;
					createNewReservationLine(String.valueOf(dQty),
							newOrderLineReservationsElement, mReservationInfo,
							orderLineElement);
				}
			}
		}
	}

	/**
	 * Same steps as the four-argument version, used for bundle components, which also pass their
	 * kit quantity.
	 */
	private void createReservations(boolean bReset,Element newOrderLineElement, ArrayList reserveList,Element orderLineElement, double kitQuantity) {

		Element orderLineReservationsElement = YRCXmlUtils.getChildElement(newOrderLineElement,"OrderLineReservations");
		newOrderLineElement.removeChild(orderLineReservationsElement);
		Element newOrderLineReservationsElement = YRCXmlUtils.createChild(newOrderLineElement,"OrderLineReservations");

		if (reservationsExist) {
			if (bReset) {
				// set the reset attribute
				newOrderLineReservationsElement.setAttribute("Reset",
						"Y");
				for (int j = 0; j < reserveList.size(); j++) {
					ReservationInfo mReservationInfo = (ReservationInfo) reserveList
							.get(j);

					createNewReservationLine(mReservationInfo.sQuantity,
							newOrderLineReservationsElement, mReservationInfo,
							orderLineElement);
				}
			}
		} else {
			for (int j = 0; j < reserveList.size(); j++) {
				ReservationInfo mReservationInfo = (ReservationInfo) reserveList.get(j);

				double reservedQty = YRCPlatformUI.isVoid(mReservationInfo.sReservedQty) ? 0
											: Double.parseDouble(mReservationInfo.sReservedQty);
				double tobeReservedQty = YRCPlatformUI.isVoid(mReservationInfo.sQuantity) ? 0
											: Double.parseDouble(mReservationInfo.sQuantity);

				if (tobeReservedQty - reservedQty > 0.00) {
					double dQty = tobeReservedQty - reservedQty;
					createNewReservationLine(String.valueOf(dQty),
							newOrderLineReservationsElement, mReservationInfo,
							orderLineElement);
				}
			}
		}
	}


	/**
	 * Writes one OrderLineReservation with the node, the entry's ship date as requested date, and
	 * the given quantity. Item, UOM and product class come from the model line's PromiseLine child
	 * when it has one, with the entry's substitute item ID taking priority, else from its Item
	 * child; inventory attribute requests are copied when present.
	 */
	private void createNewReservationLine(String sQty,Element newOrderLineReservationsElement, ReservationInfo mReservationInfo,Element orderLineElement) {

		Element promiseLineElement = YRCXmlUtils.getChildElement(
				orderLineElement, "PromiseLine");
		Element orderLineInvAttRequestElem = YRCXmlUtils.getChildElement(orderLineElement,"OrderLineInvAttRequest");

		Element newOrderLineReservationElement = YRCXmlUtils.createChild(newOrderLineReservationsElement,"OrderLineReservation");
		newOrderLineReservationElement.setAttribute("Node",mReservationInfo.sShipNode);
		newOrderLineReservationElement.setAttribute("RequestedReservationDate",mReservationInfo.sShipDate);
		newOrderLineReservationElement.setAttribute("Quantity",sQty);

		if (!YRCPlatformUI.isVoid(promiseLineElement)) {

			if(!YRCPlatformUI.isVoid(mReservationInfo.itemID))
				newOrderLineReservationElement.setAttribute("ItemID",mReservationInfo.itemID);//substitute item ID if present, else the promise line item ID
			else
				newOrderLineReservationElement.setAttribute("ItemID",	promiseLineElement.getAttribute("ItemID"));

			newOrderLineReservationElement.setAttribute("UnitOfMeasure",promiseLineElement.getAttribute("UnitOfMeasure"));
			newOrderLineReservationElement.setAttribute("ProductClass",promiseLineElement.getAttribute("ProductClass"));
		} else {
			Element item = YRCXmlUtils.getChildElement(orderLineElement,"Item");
			newOrderLineReservationElement.setAttribute("ItemID",item.getAttribute("ItemID"));
			newOrderLineReservationElement.setAttribute("UnitOfMeasure",item.getAttribute("UnitOfMeasure"));
			newOrderLineReservationElement.setAttribute("ProductClass",item.getAttribute("ProductClass"));
		}

		if(!YRCPlatformUI.isVoid(orderLineInvAttRequestElem))
		{
			setOrderLineInvAttRequestAttributes(orderLineInvAttRequestElem,newOrderLineReservationElement);
		}

	}

	/**
	 * Copies batch, revision, tag and lot numbers, and the Extn child when there is one, onto the
	 * reservation.
	 */
	private void setOrderLineInvAttRequestAttributes(Element orderLineInvAttRequestElem,Element orderLineReservationElement)
	{
		orderLineReservationElement.setAttribute("BatchNo",orderLineInvAttRequestElem.getAttribute("BatchNo"));
		orderLineReservationElement.setAttribute("RevisionNo",orderLineInvAttRequestElem.getAttribute("RevisionNo"));
		orderLineReservationElement.setAttribute("TagNumber",orderLineInvAttRequestElem.getAttribute("TagNumber"));
		orderLineReservationElement.setAttribute("LotNumber",orderLineInvAttRequestElem.getAttribute("LotNumber"));
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineInvAttRequestElem,"Extn")))
			YRCXmlUtils.importElement(orderLineReservationElement,YRCXmlUtils.getChildElement(orderLineInvAttRequestElem,"Extn"));

	}

	/**
	 * Turns promise assignments into reservation entries: for each substitute item, its
	 * procurements and then its remaining quantity at the assignment's ship node; then the
	 * assignment's own procurements; then the rest at the ship node.
	 */
	private ArrayList handleAssignmentsElement(Element assignmentsElement) {

		ArrayList reserveList = new ArrayList();
		for (Iterator assignmentIterator = YRCXmlUtils
				.getChildren(assignmentsElement); assignmentIterator.hasNext();) {

			Element assignmentElement = (Element) assignmentIterator.next();
			// A single assignment from unplanned inventory discards every entry for the line,
			// which leaves it with nothing to reserve.
			if (YRCPlatformUI.equals(assignmentElement
					.getAttribute("AvailableFromUnplannedInventory"), "Y")) {
				return new ArrayList();
			}

			String sShipDate = "";

			boolean hasProcurement = false;
			double dQuantityProcured = 0;
			Element procurementsElem = YRCXmlUtils.getChildElement(
					assignmentElement, "Procurements");
			Element procurementElem = YRCXmlUtils.getChildElement(
					procurementsElem, "Procurement");

			// reservations for substituted items
			double substituteQty = YRCXmlUtils.getDoubleAttribute(
					assignmentElement, "SubstitutedQty");
			if (substituteQty > 0.00) {
				Element substituteItems = YRCXmlUtils.getChildElement(
						assignmentElement, "SubstituteItems");
				Iterator substituteItemItr = YRCXmlUtils
						.getChildren(substituteItems);
				while (substituteItemItr.hasNext()) {
					Element substituteItem = (Element) substituteItemItr.next();
					double subsProcured = 0;
					Element subsProcurementsElem = YRCXmlUtils.getChildElement(
							substituteItem, "Procurements");
					Element subsProcurementElem = YRCXmlUtils.getChildElement(
							subsProcurementsElem, "Procurement");
					if (!YRCPlatformUI.isVoid(subsProcurementElem)) {
						subsProcured = procurementReservations(reserveList,
								subsProcured, subsProcurementsElem,YRCXmlUtils.getAttribute(
										substituteItem, "ItemID"));
					}
					// A substitute's own-node share is its Quantity minus what its procurements
					// cover, e.g. 4 with 1 procured gives "3.0", recorded with the substitute's
					// ItemID.
					if (YRCXmlUtils.getDoubleAttribute(substituteItem,
							"Quantity")
							- subsProcured > 0.00) {
						sShipDate = assignmentElement.getAttribute("ShipDate");
						ReservationInfo mReservationInfo = new ReservationInfo(
								assignmentElement.getAttribute("ShipNode"),
								sShipDate,
								String
										.valueOf(YRCXmlUtils
												.getDoubleAttribute(
														substituteItem,
														"Quantity")
												- subsProcured),
								substituteItem.getAttribute("ReservedQty"),YRCXmlUtils.getAttribute(
										substituteItem, "ItemID"));
						reserveList.add(mReservationInfo);
					}
				}
			}

			if (!YRCPlatformUI.isVoid(procurementElem)) {
				hasProcurement = true;
			}
			if (hasProcurement) {
				dQuantityProcured = procurementReservations(reserveList,
						dQuantityProcured, procurementsElem,"");
			}
			// The own-node part is the assignment quantity minus the procured and substituted
			// quantities. For example, 10 with 3 procured and 2 substituted leaves 5 to check, and
			// the recorded quantity is also 5.
			if (YRCXmlUtils.getDoubleAttribute(assignmentElement, "Quantity")
					- dQuantityProcured - substituteQty > 0.00) {
				sShipDate = assignmentElement.getAttribute("ShipDate");
				ReservationInfo mReservationInfo = new ReservationInfo(
						assignmentElement.getAttribute("ShipNode"),
						sShipDate,
						String
								.valueOf(YRCXmlUtils
										.getDoubleAttribute(
												assignmentElement, "Quantity")
										- dQuantityProcured - substituteQty),
						assignmentElement.getAttribute("ReservedQty"),"");
				reserveList.add(mReservationInfo);
			}
		}
		return reserveList;
	}

	/**
	 * Adds one entry per Procurement, sourced from ProcureFromNode with its ship date, quantity,
	 * reserved quantity and the given item ID (empty for the ordered item), and returns the
	 * running total: starting at 0, procurements of 2 and 1 return 3.
	 */
	private double procurementReservations(ArrayList reserveList,double dQuantityProcured, Element procurementsElem, String itemID) {
		for (Iterator procurementIterator = YRCXmlUtils
				.getChildren(procurementsElem); procurementIterator.hasNext();) {

			Element procurementElement = (Element) procurementIterator.next();
			String sShipDate = procurementElement.getAttribute("ShipDate");
			ReservationInfo mReservationInfo = new ReservationInfo(
					procurementElement.getAttribute("ProcureFromNode"),
					sShipDate, procurementElement
							.getAttribute("Quantity"), procurementElement
							.getAttribute("ReservedQty"),itemID);
			reserveList.add(mReservationInfo);
			dQuantityProcured += YRCXmlUtils.getDoubleAttribute(
					procurementElement, "Quantity");
		}
		return dQuantityProcured;
	}

	/**
	 * Holder for one reservation to request; quantities stay strings as read from the XML or built
	 * with String.valueOf.
	 */
	public class ReservationInfo {

		public String sShipNode;
		public String sShipDate;
		public String sQuantity;
		public String sReservedQty;
		public String itemID;
		public ReservationInfo(String sShipNode, String sShipDate,
				String sQuantity, String sReservedQty, String itemID) {
			this.sShipNode = sShipNode;
			this.sShipDate = sShipDate;
			this.sQuantity = sQuantity;
			this.sReservedQty = sReservedQty;
			this.itemID = itemID;
		}

		/**
		 * An empty ship date gives YRCDateTimeUtils.DATE_INVALID and a parse failure gives null;
		 * reset compares this with the existing reservation's date.
		 */
		public Timestamp getShipDate() {
			if (YRCPlatformUI.isVoid(sShipDate)) {
				return YRCDateTimeUtils.DATE_INVALID;
			}
			try {
			return 	YRCDateTimeUtils.getTimestamp(sShipDate, true);
			}catch(Exception e) {
				return null;
			}
		}
	}

	/**
	 * Rule "Y" reads OrderedQty from the OrderLineTranQuantity child, which must then exist; any
	 * other rule reads the line's own OrderedQty.
	 */
	public String getOrderedQty(Element orderLineElement) {

		String sOrderedQty = "";
		if (YRCPlatformUI.equals("Y", this.sUOMDisplayRule)) {
			sOrderedQty = YRCXmlUtils.getChildElement(orderLineElement,"OrderLineTranQuantity").getAttribute("OrderedQty");
		} else {
			sOrderedQty = orderLineElement.getAttribute("OrderedQty");
		}
		return sOrderedQty;
	}

	/**
	 * Empty when the rule's source element is missing; the default branch tries the transactional
	 * UOM before the item UOM.
	 */
	public String getUOM(Element orderLineElement) {

		if (YRCPlatformUI.equals("Y", this.sUOMDisplayRule)) {
			Element eOrderLineTranQuantity = YRCXmlUtils.getChildElement(orderLineElement,"OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity)) {
				return eOrderLineTranQuantity.getAttribute("TransactionalUOM");

			}
		} else if (YRCPlatformUI.equals("N", this.sUOMDisplayRule)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement,	"Item"))) {
				Element eItem = YRCXmlUtils.getChildElement(orderLineElement, "Item");
				return eItem.getAttribute("UnitOfMeasure");

			}
		} else {
			Element eOrderLineTranQuantity = YRCXmlUtils.getChildElement(orderLineElement,"OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity)) {
				return eOrderLineTranQuantity.getAttribute("TransactionalUOM");

			}
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement,	"Item"))) {
				Element eItem = YRCXmlUtils.getChildElement(orderLineElement, "Item");
				return eItem.getAttribute("UnitOfMeasure");
			}
		}

		return "";
	}

	public void closePageAction() {
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * HasLocalShipment Y, in any letter case, selects the shippingdocument image; otherwise no
	 * image.
	 */
	public String getHasLocalShipment(Element element) {
		String imageTheme = "";

		String hasLocalShipment = element.getAttribute("HasLocalShipment");

		if (hasLocalShipment.equalsIgnoreCase("Y")) {
			imageTheme = "shippingdocument";
		}

		return imageTheme;
	}

	/**
	 * Fills the local-shipment tooltip with the line's PostReleaseModificationQty.
	 */
	public String getHasLocalShipmentToolTop(Element element) {
		String sPostReleaseQty = element.getAttribute("PostReleaseModificationQty");
		return YRCPlatformUI.getFormattedString("LocalShipment_Indicator_ToolTip",
				new String[] { sPostReleaseQty });
	}

	/**
	 * Uses the same text key as the error confirmPage shows when QtyToAdd exceeds AvailableQty.
	 */
	public String getWarningToolTop() {
		return YRCPlatformUI.getString("Increase_Line_Qty_Quantity_Is_More");
	}

	public Element getUOMModel(String model) {
		return getModel(model);
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	public Element getOrderModel() {
		return getModel(
				"OrderDetails");
	}

	/**
	 * True means the line cannot be changed. A bundle parent is disallowed when any component has
	 * ModificationAllowed N, checked first; otherwise its own N flag, an open-box item, a PS line
	 * tied to a PROD-strategy parent, membership in a completed work order or a cash-and-carry
	 * line each disallow it.
	 */
	public boolean isModificationDisallowed(Element elemOrderLine) {
		boolean modificationAllowed = false;

		String modificationAllowedStr = YRCXmlUtils.getAttribute(elemOrderLine,
				"ModificationAllowed");

		boolean isOpenBoxItem = YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine,enterpriseCode);

		boolean isPSDisallowed = isPSAndDisallowed(elemOrderLine);

		boolean isPartOfCompletedWO = isPartOfCompletedWO(elemOrderLine);
		
		if(YCDBundleUtil.isBundleParent(elemOrderLine))
		{
			String orderLineKey =elemOrderLine.getAttribute("OrderLineKey");
			ArrayList componentList = (ArrayList) bundleComponentElemMap.get(orderLineKey);
			for ( int i= 0, size = componentList.size(); i<size; i++)
			{
				Element childElem = (Element) componentList.get(i);
				
				if(YRCXmlUtils.getAttribute(childElem, "ModificationAllowed").equalsIgnoreCase("N"))
				{
					return true;
				}
				
			}
		}

		
		if (modificationAllowedStr.equalsIgnoreCase("N")
				|| isOpenBoxItem
				|| isPSDisallowed
				|| isPartOfCompletedWO
				|| YCDChangeDeliveryOptionUtils.isCashCarryLine(elemOrderLine)) {
			modificationAllowed = true;

		}
		return modificationAllowed;
	}

	/**
	 * Only DEL or PS lines with a CurrentWorkOrderKey are checked: that work order is looked up
	 * among the line's WorkOrders, and true comes back when its current appointment has ApptStatus
	 * COMPLETE.
	 */
	private boolean isPartOfCompletedWO(Element elemOrderLine) {
		String delMethod = elemOrderLine
				.getAttribute("DeliveryMethod");
		if (YRCPlatformUI
				.equals("DEL", delMethod)
				|| YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode"))) {
			if (!YRCPlatformUI.isVoid(elemOrderLine
					.getAttribute("CurrentWorkOrderKey"))) {
				Element elemWOs = YRCXmlUtils.getChildElement(elemOrderLine,
						"WorkOrders", true);
				Element elemWO = YCDChangeDeliveryOptionUtils.getWorkOrder(
						elemWOs, elemOrderLine
								.getAttribute("CurrentWorkOrderKey"));
				Element elemLastAppt = YCDDeliveryUtils
						.getCurrentAppointmentForWorkOrder(elemWO);
				if (!YRCPlatformUI.isVoid(elemLastAppt)
						&& YRCPlatformUI.equals(elemLastAppt
								.getAttribute("ApptStatus"),
								"COMPLETE")) {
					return true;

				}
			}
		}
		return false;
	}

	/**
	 * True for a PS line whose first parent relationship has a ParentOrderLineKey and whose item's
	 * OrderingQuantityStrategy is PROD; isRelatedPSWithPRODStrategyModified adds the check that
	 * the parent is being changed.
	 */
	private boolean isPSAndDisallowed(Element elemOrderLine) {
		String itemGroupCode = elemOrderLine
				.getAttribute("ItemGroupCode");

		if (YRCPlatformUI.equals(itemGroupCode,
				"PS")) {
			Element elemParentOLRels = YRCXmlUtils.getChildElement(
					elemOrderLine, "ParentOrderLineRelationships", true);
			Element elemOLRel = YRCXmlUtils.getChildElement(elemParentOLRels,
					"OrderLineRelationship");
			if (!YRCPlatformUI.isVoid(elemOLRel)
					&& (!YRCPlatformUI.isVoid(elemOLRel
							.getAttribute("ParentOrderLineKey")))) {
				Element elemItemDetails = YRCXmlUtils.getChildElement(
						elemOrderLine, "ItemDetails", true);
				Element elemPrimInfo = YRCXmlUtils.getChildElement(
						elemItemDetails, "PrimaryInformation", true);
				if (YRCPlatformUI.equals("PROD", elemPrimInfo
						.getAttribute("OrderingQuantityStrategy"))) {
					return true;
				}

			}

		}
		return false;
	}

	/**
	 * Passes the line, the loaded order model and the checked value on to
	 * YCDRelatedLineController.
	 */
	public void selectRelatedItems(Element orderLineElement, String checked,
			IYRCCellModifier cellModifier, String[] properties) {

		Element orderElement = getModel("OrderDetails");
		YCDRelatedLineController.selectRelatedItems(orderLineElement,
				orderElement, checked, cellModifier, properties, true);

	}

	public void previousPageAction() {

	}

	@Override
	public void pageAboutToBeShown() {

		// When shown again, InitialOrderDetails is kept from the first load, confirm state is
		// cleared, confirm is unselected on the wizard and initPage reloads the order.
		isFirstTime = false;
		resetValues();

		YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDIncreaseLineQtyWizardBehavior) {
			((YCDIncreaseLineQtyWizardBehavior) wizBehavior)
					.setConfirmSelected(false);
		}
		initPage();
	}

	/**
	 * Clears the confirm and availability state; apiMap stays null until setOrderLines runs again,
	 * and promiseLineMap starts empty.
	 */
	private void resetValues() {
		this.areIncreaseItemsPresent = false;
		this.allAPIsCompleted = false;
		this.changeReleaseInstructions = null;
		this.changeOrderElem = null;
		this.hasToCallChangeOrder = 0;
		this.numberOfSelectedLines = 0;
		this.hasToCallChangeRelease = false;
		this.proceedWithSubmit = true;
		this.apiMap = null;
		this.isButtonClicked = false;
		isBundleParent = false;
		reservationsExist = false;
		promiseLineMap = new HashMap();
	}

	@Override
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	public void showOrHideGiftIndicator() {
		if (owner.hasOrderLinesWithGiftFlagIndicator) {
			// Column 2 of the order-lines table is shown when the page's
			// hasOrderLinesWithGiftFlagIndicator flag is set, hidden otherwise.
			showTableClm(owner.getTblOrderLines(), 2, 5, 35, true);
		} else {
			hideTableClm(owner.getTblOrderLines(), 2, 5, true);
		}
	}

	/*
	 *  Show or Hide 3 column based on actual usage
	 */
	public void showOrHideOpenBoxIndicator(){
		// Driven by the page's showOpenboxColumn flag.
		if (owner.showOpenboxColumn) {
			showTableClm(owner.getTblOrderLines(), 3, 5, 35, true);
		} else {
			hideTableClm(owner.getTblOrderLines(), 3, 5, true);
		}
	}

	@Override
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

}
