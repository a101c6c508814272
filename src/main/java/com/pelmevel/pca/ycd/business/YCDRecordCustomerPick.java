/*
 * Records a customer pickup against one shipment and turns it into shipment, order and inventory
 * updates, then cancels or confirms the shipment. Each input line says how much was picked and why
 * the rest is short. recordCustomerPick drives the work: validateInputXml checks and rewrites the
 * input quantities and loads the shipment, init builds empty API inputs from that shipment, and
 * the per-line loop fills those inputs, which are held in fields. After the loop the inputs go
 * through the foundation bridge in a set order: split, the three changeShipment calls, the reason
 * note, changeOrder, the inventory user exit, order notes and shortage events. Common-code lists
 * and the user's locale are fetched once and cached in fields.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDAfterConfirmShipmentOfRecordCustomerPickUE;
import com.pelmevel.pca.ycd.japi.ue.YCDBeforeConfirmShipmentOfRecordCustomerPickUE;
import com.pelmevel.pca.ycd.japi.ue.YCDUpdateLocationInventoryUE;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.omp.struct.OMPShortageReasonStruct;
import com.pelmevel.shared.omp.utils.OMPSharedUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Most fields below are filled by validateInputXml, init and the loop in recordCustomerPick, and
 * read later in the same call. They are not cleared between calls.
 */
public class YCDRecordCustomerPick {

	/**
	 * When no template is configured for API_NAME, init registers this template name on the
	 * environment for confirmShipment.
	 */
	private String DEFAULT_TEMPLATE = "recordCustomerPick";

	/**
	 * init uses this name to look up a configured template for the enterprise and document type,
	 * and setApitemplate uses it to read the environment's template.
	 */
	private String API_NAME = "recordCustomerPick";

	/**
	 * init registers the output template on the environment under this API name.
	 */
	private String API_CONFIRM_SHIPMENT = "confirmShipment";

	/**
	 * init sets this from the input TransactionId, which validateInputXml has already forced to
	 * equal CONFIRM_SHIPMENT. It is read only for the closing debug log.
	 */
	private String transactionId = null;

	/**
	 * validateInputXml loads this, and init throws YFS10533 if it is still void. Every later step
	 * takes the shipment key, node, enterprise code or document type from it.
	 */
	private YFS_Shipment shipment = null;

	// parent level API inputs
	private YFCElement changeShipmentInput = null;
	/**
	 * init marks this input with BackOrderRemovedQuantity=Y. Its ShipmentLines child is created
	 * only when the first backorder line is added, so a missing ShipmentLines means no backorder
	 * work.
	 */
	private YFCElement changeShipmentWithBackorderInput = null;
	/**
	 * init marks this input with CancelRemovedQuantity=Y. Like the backorder input, its
	 * ShipmentLines child appears only when a cancel line is added.
	 */
	private YFCElement ChangeShipmentWithCancelInput = null;
	/**
	 * The root is Orders, with one Order child per order header key that received a price change.
	 * Each Order child is sent as its own changeOrder.
	 */
	private YFCElement changeOrderInput = null;
	/**
	 * Holds a Source shipment, which is the current shipment and whose lines list the quantities
	 * to move, and a Target shipment, which takes the node, seller and requested ship date of the
	 * current shipment.
	 */
	private YFCElement splitShipmentInput = null;

	// input for UE
	private YFCElement updateLocationInventoryUEInput = null;

	/**
	 * Holds the splitShipment output and stays null when no split was made. callChangeShipmentApi
	 * reads the new shipment key and lines from its Target element.
	 */
	YFCDocument splitShipmentOutput = null;

	/**
	 * Counts input lines whose whole quantity is short with a built-in reason. With
	 * bundleLineCount and preCancelledLines it decides whether the shipment is cancelled rather
	 * than confirmed.
	 */
	private int shortageLines = 0;
	/**
	 * The number of ShipmentLine elements in the input. The final cancel-or-confirm test compares
	 * against it.
	 */
	private int shipmentLinespassed = 0;

	// instantiate the looger and define the logging category
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDRecordCustomerPick.class.getName());

	// Reason types for notes
	private static final int CANCELLATION = 0;
	private static final int BACKORDER = 1;
	private static final int PICKLATER = 2;
	/**
	 * setShortageReasonNote switches on these values. CUSTOM covers reasons that are
	 * YCD_SHORT_RESOLU common-code values rather than one of the built-in keywords.
	 */
	private static final int CUSTOM = 3;

	/**
	 * This code type is used to fetch the custom shortage-resolution codes, and each shortage
	 * event is tagged with it.
	 */
	private String YCD_SHORT_RESOLU = "YCD_SHORT_RESOLU";
	/**
	 * Caches the YCD_SHORT_RESOLU code list. Whichever of isShortageResolutionCodeValid or
	 * getShortageReasonDesc runs first fills it. Both read it, so validation and note building see
	 * the same list.
	 */
	private YFCDocument shortageResolutionCodeOutput = null;
	/**
	 * Caches the YCD_CANCEL_REASON code list that getCancelReasonDesc uses to describe a
	 * cancellation ReasonCode.
	 */
	private YFCDocument cancelReasoncommonCodeOutput = null;
	/**
	 * getUserHierarchy fills this on first use, so the user lookup runs at most once while the
	 * document is set.
	 */
	private YFCDocument userLocaleDoc = null;
	/**
	 * setApitemplate fills this from the environment. When non-void, it replaces the built-in
	 * templates for the final confirm or cancel call.
	 */
	private YFCDocument templateDoc = null;
	
	/**
	 * Created on the first note. Every call to setShortageReasonNote adds one entry, and the list
	 * is published in one batch near the end of recordCustomerPick.
	 */
	private List<OMPShortageReasonStruct> listShortageReasonStruct = null;
	
	/**
	 * Records the customer pick of a shipment.
	 * 
	 * 1. Shortage reason can be either: a. PickLater: the shortage quantity is
	 * split off to a new shipment and an order line note is recorded. b.
	 * Cancel: the shortage quantity is cancelled and an order line note is
	 * recorded. c. AllInventoryShortage: the shortage quantity is backordered
	 * and an order line note is recorded. d. a YCD_SHORT_RESOLU common code
	 * value: an order line note is recorded. 2. If the pick quantity is
	 * specified, but the shortage quantity is not, the shortage quantity is the
	 * remainder (and vice versa). 3. If both pick quantity and shortage
	 * quantity are specifed, their sum must equal the quantity on the shipment
	 * line. 4. If price information is specified for a picked line it will be
	 * updated. 5. Shipment lines not mentioned in the input are split off.
	 */

	public YFCDocument recordCustomerPick(YFSEnvironment env,
			YFCDocument inDoc) {
		// boolean to see if there is anything to cancel/split
		boolean hadPick = false;
		boolean hadCancellation = false;
		boolean hadBackOrder = false;
		boolean hadSplit = false;
		boolean hadPriceChange = false;
		// Set by a line with a YCD_SHORT_RESOLU reason. Such a line only records a note, but it
		// still counts as work for the final YFS10363 check.
		boolean hadCustomShortQuantity = false;

		// quantities
		double pickQuantity = 0;
		double cancelQuantity = 0;
		double picklaterQuantity = 0;
		double backorderQuantity = 0;
		double shortageQuantity = 0;
		// Together with bundleLineCount, this feeds the early return taken when every input line
		// is pick-later or bundle and nothing was picked.
		int picklaterLines = 0;
		
		// Set per line so that a full shortage with a custom reason is not counted in
		// shortageLines. Such a line therefore cannot on its own make the shipment cancel.
		boolean customShortageReason = false;

		double shipmentQuantity = 0;

		// Counts bundle parent lines without a ShortageReason. They skip shortage handling but
		// count toward both the early return and the cancel test.
		int bundleLineCount = 0;

		// Counts input lines whose Quantity is 0. They count toward the cancel test, so a shipment
		// of only such lines plus fully short lines is cancelled.
		int preCancelledLines = 0;

		// The environment must be a YFSContext, because every bridge call below takes the context
		// form.
		YFSContext oCtx = (YFSContext) env;
		
		// validates and throws exception when invalid parameters are specified in the input
		validateInputXml(inDoc, env);

		// Setup
		init(env, inDoc);

		// Set apiTemplate
		this.setApitemplate(env);

		// By this point validateInputXml has rewritten PickedQty and ShortageQuantity on these
		// elements. The loop therefore reads the derived values: for Quantity 5 with only
		// PickedQty 3, ShortageQuantity is already 2.
		YFCElement shipmentElem = inDoc.getDocumentElement();
		YFCElement inShipmentLines = shipmentElem.getChildElement("ShipmentLines");
		YFCDocument outputXml = null;

		YFCNodeList lines = inShipmentLines.getElementsByTagName("ShipmentLine");

		YFCElement notesElem = shipmentElem.getChildElement("Notes");
		// Notes are copied to picked orders only when a Notes element is present and
		// AddVerificationMethod is true. The default is false.
		boolean addNotes = shipmentElem.getBooleanAttribute("AddVerificationMethod", false);

		// A set, so an order with several picked lines gets its notes once.
		HashSet<String> ordersBeingPicked = new HashSet<String>();

		// Go through input, decide to cancel/split, and cancel if necessary
		shipmentLinespassed = lines.getLength();
		
		// Each pass classifies one input line and adds to the shared API inputs. Nothing is sent
		// to the shipment APIs inside the loop; only reason notes are recorded here.
		for (int i = 0; i < shipmentLinespassed; i++) {

			// Initialize all quantities:
			pickQuantity = 0;
			cancelQuantity = 0;
			picklaterQuantity = 0;
			backorderQuantity = 0;
			shortageQuantity = 0;

			// Reset per line, so one line's custom reason does not keep a later line out of
			// shortageLines.
			customShortageReason = false;
			
			// The line is found by key, or by line and sub-line number, through the bridge.
			YFCElement inShipmentLine = (YFCElement) lines.item(i);

			// Find shipment line
			YFS_Shipment_Line shipmentLine = YCDFoundationBridge
					.getInstance()
					.getshipmentLine(
							shipment,
							inShipmentLine.getAttribute("ShipmentLineKey"),
							inShipmentLine.getAttribute("ShipmentLineNo"),
							inShipmentLine.getAttribute("ShipmentSubLineNo"));
			// An input line that matches no line of the loaded shipment stops the whole call with
			// YFS10533 before any update is made.
			if (YFCCommon.isVoid(shipmentLine)) {
				// An Exception and an Error object are created
				YFCException ex = new YFCException("YFS10533");
				ex.setAttribute("ShipmentLineKey", inShipmentLine
						.getAttribute("ShipmentLineKey"));
				ex.setAttribute("ShipmentLineNo", inShipmentLine
						.getAttribute("ShipmentLineNo"));
				ex.setAttribute("ShipmentSubLineNo", inShipmentLine
						.getAttribute("ShipmentSubLineNo"));
				throw ex;
			}
			// Store the resolved key for later lookups
			inShipmentLine.setAttribute("ShipmentLineKey", shipmentLine
					.getShipment_Line_Key());

			// Get the quantity picked
			pickQuantity = inShipmentLine.getDoubleAttribute("PickedQty");

			// The input quantity must match the shipment line quantity
			shipmentQuantity = inShipmentLine.getDoubleAttribute("Quantity");
			// The input Quantity must equal the stored line quantity exactly. For example, an
			// input Quantity of 5 against a stored 4 throws YCD00018, so stale input is rejected.
			if (shipmentQuantity != shipmentLine.getQuantity()) {
				YFCException ex = new YFCException("YCD00018");
				ex.setAttribute("Quantity", inShipmentLine
						.getAttribute("Quantity"));
				ex.setAttribute("ShipmentLineKey", inShipmentLine
						.getAttribute("ShipmentLineKey"));
				ex.setAttribute("ShipmentLineNo", inShipmentLine
						.getAttribute("ShipmentLineNo"));
				ex.setAttribute("ShipmentSubLineNo", inShipmentLine
						.getAttribute("ShipmentSubLineNo"));
				throw ex;

			}

			// Get shortage quantity
			if (inShipmentLine.hasAttribute("ShortageQuantity") && !YFCObject.isVoid(inShipmentLine.getAttribute("ShortageQuantity"))) {
				// An explicit, non-empty ShortageQuantity wins. Otherwise the shortage is Quantity
				// minus PickedQty. That gives 0 when validation removed the attribute because
				// PickedQty equalled Quantity.
				shortageQuantity = inShipmentLine.getDoubleAttribute("ShortageQuantity");
			} else {
				// Infer Shortage Quantity
				shortageQuantity = shipmentQuantity - pickQuantity;
			}

			// The order line supplies the bundle flag, the keys for notes and price changes, and
			// the fulfilled item data for inventory.
			YFS_Order_Line orderLine = shipmentLine.getOrderLine();

			// A bundle parent without a ShortageReason only adds an inventory entry and its order
			// to the notes set. It does not set hadPick, so the inventory user exit runs only if
			// another line sets it.
			if (orderLine.isBundleParent()
					&& YFCObject.isVoid(inShipmentLine
							.getAttribute("ShortageReason"))) {
				bundleLineCount++;
				// build inventory update for the bundle line
				if (pickQuantity > 0) {
					setUpdateLocationInventoryUEInput(inShipmentLine, orderLine);

					if(!YFCObject.isVoid(notesElem)&& addNotes){
						ordersBeingPicked.add(orderLine.getOrder_Header_Key());
					}
				}

				continue;
			}

			// Classify the shortage quantity by its reason; custom reasons
			// only record a note
			if(shortageQuantity > 0){
				// The reason is matched against the three keywords first, each case-sensitively.
				// Anything else is checked against the YCD_SHORT_RESOLU list, which records a note
				// at once and changes no quantity.
				if (YFCCommon.equals(inShipmentLine
						.getAttribute("ShortageReason"), "Cancel")) {
					cancelQuantity = shortageQuantity;
				} else if (YFCCommon.equals(inShipmentLine
						.getAttribute("ShortageReason"),
						"AllInventoryShortage")) {
					backorderQuantity = shortageQuantity;
				} else if (YFCCommon.equals(inShipmentLine
						.getAttribute("ShortageReason"), "PickLater")) {
					picklaterQuantity = shortageQuantity;
				}else if(this.isShortageResolutionCodeValid(inShipmentLine.getAttribute("ShortageReason"),env)){
					customShortageReason = true;
					hadCustomShortQuantity = true;
					setShortageReasonNote(shipmentLine, inShipmentLine,env,CUSTOM);
				}
			
				// A line counts as fully short only with a built-in reason. For example, Quantity
				// 3 with ShortageQuantity 3 and reason Cancel adds 1, but the same line with a
				// custom reason adds 0.
				if(shortageQuantity == shipmentQuantity && !customShortageReason){
					shortageLines = shortageLines + 1;
				}
			}

			// Any picked quantity adds an inventory entry and marks the pick. That mark later
			// triggers the inventory user exit and the order notes.
			if (pickQuantity > 0) {
				setUpdateLocationInventoryUEInput(inShipmentLine, orderLine);
				hadPick = true;

				if(!YFCObject.isVoid(notesElem)&& addNotes){
					ordersBeingPicked.add(orderLine.getOrder_Header_Key());
				}

				// With no shortage, the only shipment change is passing CustomerPickedQuantity on.
				// That happens only when the input carries it.
				if (shortageQuantity == 0) {
					// Only the customer picked quantity is recorded when
					// nothing is short
					setChangeShipmentInputForCustomerPickedQty(shipmentLine
							.getShipment_Line_Key(), shipmentLine.getQuantity()
							- picklaterQuantity, inShipmentLine);
				}

			}

			// The cancel input gets the line's remaining quantity, not the cancelled amount. For
			// example, line quantity 5 with shortage 2 gives Quantity 3, and
			// CancelRemovedQuantity=Y on the input handles the removed 2.
			if (cancelQuantity > 0) {
				hadCancellation = true;

				// Cancel quantity can't exceed the shipment line quantity
				if (cancelQuantity > shipmentLine.getQuantity()) {
					// YRET0031 reports the input ShortageQuantity and PickedQty as given, even
					// when the shortage was inferred.
					YFCException ex = new YFCException("YRET0031");
					ex.setAttribute("ShortageQuantity", inShipmentLine.getAttribute("ShortageQuantity"));
					ex.setAttribute("PickedQty", inShipmentLine.getAttribute("PickedQty"));
					throw ex;
				}

				// Prepare input
				setChangeShipmentWithCancelInput(shipmentLine
						.getShipment_Line_Key(), shipmentLine.getQuantity()
						- cancelQuantity, inShipmentLine);

				// Set notes
				setShortageReasonNote(shipmentLine, inShipmentLine,env,
						CANCELLATION);
			} 
			

			// A UnitPrice is applied only with a positive pick. The change is grouped under the
			// line's order, with the header price reason and a reference naming this shipment's
			// key.
			if (inShipmentLine.hasAttribute("UnitPrice")) {
				if(pickQuantity <= 0){
					// a price change needs a picked quantity
					cat.warn("Found a price modification with pick quantity zero. Ignoring this price.");
				}else{
					hadPriceChange = true;
					double pickPrice = inShipmentLine.getDoubleAttribute("UnitPrice");
					setChangeOrderInputPrice(orderLine.getOrder_Header_Key(),
							orderLine.getOrder_Line_Key(), pickPrice,
							inDoc.getDocumentElement().getAttribute(
									"PriceModificationReasonCode"), inDoc
									.getDocumentElement().getAttribute(
											"PriceModificationReasonText"),
							"Shipment Key: " + shipment.getShipment_Key(),
							inShipmentLine.getBooleanAttribute("IsOrderOnYantra"));

				}
			}
			// taking backorder into consideration
			if (backorderQuantity > 0) {
				// Like cancellation, the backorder input receives the remaining quantity. For
				// example, line quantity 4 with shortage 1 gives Quantity 3, and
				// BackOrderRemovedQuantity=Y on the input handles the rest.
				hadBackOrder = true;
				// Backorder quantity can't exceed the shipment line quantity
				if (backorderQuantity > shipmentLine.getQuantity()) {
					YFCException ex = new YFCException("YRET0031");
					ex.setAttribute("ShortageQuantity", inShipmentLine.getAttribute("ShortageQuantity"));
					ex.setAttribute("PickedQty", inShipmentLine.getAttribute("PickedQty"));
					throw ex;
				}
				setChangeShipmentWithBackorderInput(shipmentLine
						.getShipment_Line_Key(), shipmentLine.getQuantity()
						- backorderQuantity, inShipmentLine);
				setShortageReasonNote(shipmentLine, inShipmentLine,env,BACKORDER);
			}			

			if (picklaterQuantity > 0) {
				// Counted for the early return below.
				picklaterLines++;
				hadSplit = true;
				/**
				 * Pick later: split the shortage quantity off to a new
				 * shipment and reduce the original line's quantity
				 */
				setSplitShipmentInput(shipmentLine.getShipment_Line_Key(),
						picklaterQuantity, inShipmentLine);

				// Prepare input
				setChangeShipmentInput(shipmentLine.getShipment_Line_Key(),
						shipmentLine.getQuantity() - picklaterQuantity,
						inShipmentLine);

				// Set notes
				setShortageReasonNote(shipmentLine, inShipmentLine,env,PICKLATER);

			}

			// line was already cancelled
			if(shipmentQuantity==0) {
				// Uses the input Quantity, which has already been checked equal to the stored
				// quantity.
				preCancelledLines++;
			}
		}

		// Lines not mentioned in the input are split off
		Iterator itr = shipment.getShipmentLineList().iterator();
		// Every shipment line with no input line of the same key is moved in full to the split.
		// This lookup works for lines given by number because the loop wrote the resolved key onto
		// each input line.
		while (itr.hasNext()) {
			YFS_Shipment_Line shipmentLine = (YFS_Shipment_Line) itr.next();
			if (YFCObject.isVoid(YCDUtils.getLineInXml(inShipmentLines,
					"ShipmentLine", "ShipmentLineKey", shipmentLine
							.getShipment_Line_Key(), false))) {
				// Lines with zero quantity are left alone, so they never make a split by
				// themselves.
				if (shipmentLine.getQuantity() != 0) {
					setSplitShipmentForInput(shipmentLine
							.getShipment_Line_Key(), shipmentLine.getQuantity());
					cat.debug("Shipment line (" + shipmentLine.getShipment_Line_Key()
							+ ") was not specified in input, added to split.");
					hadSplit = true;
				}
			}
		}

		// Nothing to do if every line is picked later or a bundle line and
		// nothing was picked
		if (((inShipmentLines.getElementsByTagName("ShipmentLine").getLength() == 
			picklaterLines + bundleLineCount) && !hadPick)) {
			// Returns the input unchanged, before any shipment call, when every input line is
			// pick-later or bundle and nothing was picked. For example, two PickLater lines give
			// picklaterLines 2 and hadPick false. Notes from the loop were already recorded.
			return inDoc;
		}

		// The Source ShipmentLines element exists only if setSplitShipmentInput or
		// setSplitShipmentForInput added a line, so its presence confirms there is something to
		// move.
		if (hadSplit && !YFCObject.isVoid(splitShipmentInput
				.getChildElement("Source").getChildElement("Shipment")
				.getChildElement("ShipmentLines"))) {
			if (cat.isVerboseEnabled()) {
				cat.verbose("splitShipmentInput:-" + splitShipmentInput);
			}
			YFCDocument template = getSplitShipmentTemplate();
			// The output is kept in a field so that callChangeShipmentApi can later mark the new
			// shipment's lines as backroom picked.
			splitShipmentOutput = YCDFoundationBridge.getInstance().splitShipment(oCtx,
					splitShipmentInput, template.getDocument());
			cat.debug("Called splitShipmentAPI");
		} else {
			cat
					.debug("Did not find anything to split shipment on");
		}
		// init always creates ShipmentLines on this input, so the test is for a ShipmentLine
		// child. One exists only after a pick-later line or a forwarded CustomerPickedQuantity.
		if (!YFCObject.isVoid(changeShipmentInput
				.getChildElement("ShipmentLines").getChildElement(
						"ShipmentLine"))) {
			if (cat.isVerboseEnabled()) {
				cat.verbose("changeShipmentInput:-" + changeShipmentInput);
			}
			YFCDocument template = getChangeShipmentTemplate();
			YCDFoundationBridge.getInstance().changeShipment(oCtx,
					changeShipmentInput, template.getDocument());
			cat.debug("Called changeShipmentAPI");
		} else {
			cat.debug("Did not find anything for changing shipment for. ie., no cancellation!");
		}

		// Runs after the pick-later changeShipment, as its own call, so the CancelRemovedQuantity
		// flag applies only to these lines.
		if (hadCancellation
				&& !YFCObject.isVoid(ChangeShipmentWithCancelInput
						.getChildElement("ShipmentLines"))) {
			cat.debug(ChangeShipmentWithCancelInput);
			YFCDocument template = getChangeShipmentTemplate();
			YCDFoundationBridge.getInstance().changeShipment(oCtx,
					ChangeShipmentWithCancelInput, template.getDocument());
			cat.debug("Called changeShipmentForCancelAPI");
		} else {
			cat.debug("Did not find anything for changing shipment for.");
		}
		// taking backorder into consideration
		if (hadBackOrder
				&& !YFCObject
						.isVoid(changeShipmentWithBackorderInput
								.getChildElement("ShipmentLines"))) {
			cat.debug(changeShipmentWithBackorderInput);
			YFCDocument template = getChangeShipmentTemplate();
			// A separate call again, so BackOrderRemovedQuantity applies only to the backorder
			// lines.
			YCDFoundationBridge.getInstance().changeShipment(oCtx,
					changeShipmentWithBackorderInput, template.getDocument());
			cat
					.debug("Called changeShipmentForBackOrderAPI");
		} else {
			cat.debug("Did not find anything for changing shipment for.");
		}

		// Customer verification reason note on the shipment
		cat.debug("Setting verification reason code and text");
		String cvReasonCode = inDoc.getDocumentElement().getAttribute("CustomerVerificationReasonCode");
		String cvReasonText = inDoc.getDocumentElement().getAttribute("CustomerVerificationReasonText");
		// The verification note is recorded on the shipment only when a reason code is given. The
		// text may be empty.
		if (!YFCObject.isVoid(cvReasonCode)) {
			YCDFoundationBridge.getInstance().recordReasonNote(oCtx,
					"YFS_SHIPMENT", shipment.getShipment_Key(), cvReasonCode, cvReasonText);
		} else {
			cat.debug("Verification reason code and text not set because code was not specified.");
		}

		cat.debug("Calling ChangeOrderAPI/UE");
		// A cancellation alone also enters this loop, but only price changes add Order children.
		// Each order is copied and sent only when its IsOrderOnYantra flag is true, so price
		// changes for other orders are not applied here.
		if (hadCancellation || hadPriceChange) {
			Iterator itr1 = changeOrderInput.getChildren();
			while (itr1.hasNext()) {
				YFCElement changeOrder = YCDUtils
						.getCopy((YFCElement) itr1.next());
				 if (changeOrder.getBooleanAttribute("IsOrderOnYantra")){
						YFCDocument template = getChangeOrderTemplate();
						 YCDFoundationBridge.getInstance().changeOrder(oCtx,
								changeOrder,template);
				 }
				 
			}
		}

		cat.debug("About to confirm shipment ("
				+ shipment.getShipment_Key() + ")");

		if (hadPick) {
			/**
			 * Reduces on-hand inventory for the picked quantities.
			 */
			YCDUpdateLocationInventoryUE ue = (YCDUpdateLocationInventoryUE) YCDFoundationBridge
					.getInstance()
					.getUserExit(
							oCtx,
							"ycd.ue.updateLocationInventory.class",
							shipment.getEnterprise_Code(),
							shipment.getDocument_Type());
			// A missing inventory user exit only logs a warning, and the pickup still goes ahead.
			if (YFCObject.isNull(ue)) {
				cat.warn("No user exit defined for updateLocationInventoryUE. Skipping update location inventory.");
			} else {
				// A YFSUserExitException from the exit is logged and not rethrown. Processing
				// continues to confirmation either way.
				try {
					cat
							.beginTimer("updateLocationInventoryUE");
					YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
					// Sets the error code the exit proxy reports by default.
					proxy
							.setDefaultErrorCode("YCD00030");
					ue.updateLocationInventory(env,
							updateLocationInventoryUEInput.getOwnerDocument()
									.getDocument());
				} catch (YFSUserExitException e) {
					cat
							.error("Exception in the execution of recordCustomerPick method of YCDRecordCustomerPick");
				} finally {
					cat
							.endTimer("updateLocationInventoryUE");
				}
			}

			// For each distinct picked order, changeOrder is called with the order key and a copy
			// of the input Notes element.
			if (!ordersBeingPicked.isEmpty()) {
				YFCDocument orderDoc = YFCDocument.createDocument("Order");
				YFCElement orderElem = orderDoc.getDocumentElement();
				Iterator<String> iter = ordersBeingPicked.iterator();
				while (iter.hasNext()) {
					orderElem.setAttribute("OrderHeaderKey", iter.next());
					orderElem.importNode(YCDUtils.getCopy(notesElem));
					YFCDocument template = getChangeOrderTemplate();
					YCDFoundationBridge.getInstance().changeOrder(oCtx, orderDoc,template);
				}
			}

		}
		//Publish Event Changes for Shipment Line  
		if (listShortageReasonStruct!=null && !listShortageReasonStruct.isEmpty()){	
				// Publishes every event collected by setShortageReasonNote, including those for
				// custom reasons, in one call.
				OMPSharedUtils.publishShortageReasonEvent((YFSContext)env,listShortageReasonStruct);			
		}

		// Raised when no line produced any work. For example, a single line with Quantity 0 and
		// PickedQty 0 has no pick and no shortage, so it reaches this point. Calls made before
		// this point, such as the verification note, have already run.
		if (!hadCancellation && !hadSplit && !hadPick && !hadBackOrder && !hadCustomShortQuantity) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Could not find any cancellation or split or pick quantity.");
			throw ex;
		}

		// Runs only when a split was made. The new shipment's lines are then marked backroom
		// picked for their full quantity.
		if (!YFCObject.isVoid(splitShipmentOutput)) {
			callChangeShipmentApi(splitShipmentOutput, oCtx);
		}

		/**
		 * if every line passed is fully shorted, a bundle line or already
		 * cancelled, the shipment is cancelled; otherwise it is confirmed.
		 */
		if(shortageLines+bundleLineCount+preCancelledLines == shipmentLinespassed)
		{
			// The shipment is cancelled when fully short, bundle and zero-quantity lines together
			// account for every input line. For example, three lines (one fully cancelled, one
			// bundle, one with Quantity 0) give 1+1+1=3, which cancels the shipment.
			YFCElement changeShipmentInput = YFCDocument
					.createDocument("Shipment").getDocumentElement();
			changeShipmentInput.setAttribute("ShipmentKey", shipment
					.getShipment_Key());
			changeShipmentInput.setAttribute("Action", "Cancel");
			YFCDocument template = getCancelShipmentTemplate(env, inDoc);
			outputXml = YCDFoundationBridge.getInstance().changeShipment(oCtx, changeShipmentInput,
					template.getDocument());
		} else {
			// Otherwise the before exit runs, then confirmShipment with ShipComplete and
			// ConfirmShip set to Y, then the after exit. Both exits receive the input document
			// with its validated quantities.
			callBeforeConfirmShipment(oCtx,env,inDoc);
			YFCElement confirmShipmentInput = YFCDocument.createDocument(
					"Shipment").getDocumentElement();
			confirmShipmentInput.setAttribute("ShipmentKey", shipment
					.getShipment_Key());
			confirmShipmentInput.setAttribute("ShipComplete", "Y");
			confirmShipmentInput.setAttribute("ConfirmShip", "Y");
			YFCDocument template = getConfirmShipmentTemplate(env, inDoc);
			outputXml = YCDFoundationBridge.getInstance().confirmShipment(oCtx,
					confirmShipmentInput, template.getDocument());
			callAfterconfirmShipment(oCtx,env,inDoc);
		}

		cat
				.debug("Called changeShipmentStatusAPI to confirm shipment ("
						+ shipment.getShipment_Key()
						+ ") with transaction (" + getTransactionId() + ")");

		// The output comes from either the cancel or the confirm call, shaped by the environment
		// template when one is set.
		return outputXml;

	}

	/**
	 * The exit is looked up by the shipment's enterprise code and document type. A missing exit
	 * only logs a warning, and an exit exception is logged and swallowed, so confirmation always
	 * proceeds.
	 */
	private void callBeforeConfirmShipment(YFSContext oCtx, YFSEnvironment env, YFCDocument inDoc) {
		/**
		 * Call BeforeConfirmShipment UE.
		 */
		YCDBeforeConfirmShipmentOfRecordCustomerPickUE ue = (YCDBeforeConfirmShipmentOfRecordCustomerPickUE) YCDFoundationBridge
				.getInstance()
				.getUserExit(
						oCtx,
						"ycd.ue.beforeConfirmShipmentOfRecordCustomerPick.class",
						shipment.getEnterprise_Code(),
						shipment.getDocument_Type());
		if (YFCObject.isNull(ue)) {
			cat.warn("No user exit defined for YCDBeforeConfirmShipmentOfRecordCustomerPickUE");
		} else {
			try {
				cat
						.beginTimer("YCDBeforeConfirmShipmentOfRecordCustomerPickUE");
				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
				proxy
						.setDefaultErrorCode("YCD00030");
				ue.beforeConfirmShipmentOfRecordCustomerPick(env, inDoc
						.getOwnerDocument().getDocument());
			} catch (YFSUserExitException e) {
				cat
						.error("Exception in the execution of recordCustomerPick method of YCDRecordCustomerPick");
			} finally {
				cat
						.endTimer("YCDBeforeConfirmShipmentOfRecordCustomerPickUE");
			}
		}
		
	}

	/**
	 * Mirrors the before hook and runs after confirmShipment has returned. Exit failures are
	 * logged only and do not undo the confirmation.
	 */
	private void callAfterconfirmShipment(YFSContext oCtx,
			YFSEnvironment env, YFCDocument inDoc) {
			YCDAfterConfirmShipmentOfRecordCustomerPickUE ue = (YCDAfterConfirmShipmentOfRecordCustomerPickUE) YCDFoundationBridge
					.getInstance()
					.getUserExit(
							oCtx,
							"ycd.ue.afterConfirmShipmentOfRecordCustomerPick.class",
							shipment.getEnterprise_Code(),
							shipment.getDocument_Type());
			if (YFCObject.isNull(ue)) {
				cat.warn("No user exit defined for YCDAfterConfirmShipmentOfRecordCustomerPickUE");
			} else {
				try {
					cat
							.beginTimer("YCDAfterConfirmShipmentOfRecordCustomerPickUE");
					YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
					proxy
							.setDefaultErrorCode("YCD00030");
					ue.afterConfirmShipmentOfRecordCustomerPick(env, inDoc
							.getOwnerDocument().getDocument());
				} catch (YFSUserExitException e) {
					cat
							.error("Exception in the execution of recordCustomerPick method of YCDRecordCustomerPick");
				} finally {
					cat
							.endTimer("YCDAfterConfirmShipmentOfRecordCustomerPickUE");
				}
			}
		
	}

	/**
	 * Chooses the note language, builds the text for the reason type, records it on the order line
	 * and queues a shortage event. A user lookup failure of any kind falls back to the default
	 * locale, and so does a null user id.
	 */
	private void setShortageReasonNote(YFS_Shipment_Line shipmentLine,
			YFCElement inShipmentLine, YFSEnvironment env, int reasonType) {

		String noteText ="";
		YFCElement elelocale = null;
		YFCLocale alocale =null;
		if(env.getUserId()!=null){
			try {
				elelocale = getUserHierarchy(env);
				// getUserHierarchy returns the cached user element, and only its Localecode is
				// read here.
				alocale = YFCLocale.getYFCLocale(elelocale.getAttribute("Localecode"));
			} catch (Exception e) {
				//use default locale. 
				alocale= YFCLocale.getDefaultLocale();
			}
				
		}else{
			//use default locale.
			alocale= YFCLocale.getDefaultLocale();
			}
		
		
		switch (reasonType) {
		// Cancellation notes use type YCD_CANCEL_INFO, and the text ends with the description of
		// the line's ReasonCode. Validation requires that code for Cancel.
		case CANCELLATION:
			noteText = YFCI18NUtils.getString("Customer_Pick_Cancellation_Note_Text",alocale)
					+ " "
					+ this.getCancelReasonDesc(env, inShipmentLine.getAttribute("ReasonCode"));
			YCDFoundationBridge.getInstance().recordReasonNote((YFSContext) env,
					"YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
					"YCD_CANCEL_INFO", noteText);
			break;
		case BACKORDER:
			// Backorder and pick-later notes share the YCD_CUSTOMER_PICK_SHORTAGE type and differ
			// only in the second localized phrase.
			noteText = YFCI18NUtils.getString("Customer_Pick_Shortage_Note_Text",alocale)
					+ " " + YFCI18NUtils.getString("Inventory_Shortage",alocale);
			YCDFoundationBridge.getInstance().recordReasonNote((YFSContext) env,
					"YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
					"YCD_CUSTOMER_PICK_SHORTAGE", noteText);
			break;
		case PICKLATER:
			noteText = YFCI18NUtils.getString("Customer_Pick_Shortage_Note_Text",alocale)
					+ " " + YFCI18NUtils.getString("Customer_Preference",alocale );
			YCDFoundationBridge.getInstance().recordReasonNote((YFSContext) env,
					"YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
					"YCD_CUSTOMER_PICK_SHORTAGE", noteText);
			break;
		case CUSTOM:
			// Custom notes end with the code's short description, or with the raw code when the
			// code list does not contain it.
			noteText = YFCI18NUtils.getString("Custom_Shortage_Note_Text",alocale)
					+ " " + getShortageReasonDesc(env, inShipmentLine.getAttribute("ShortageReason"));
			YCDFoundationBridge.getInstance().recordReasonNote((YFSContext) env,
					"YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
					"YCD_CUSTOMER_PICK_SHORTAGE", noteText);
			break;

		}
		// Runs for every reason type, so each recorded note yields exactly one event entry, built
		// from the line and the input ShortageReason.
		this.buildShortageReasonEventData((YFSContext) env, shipmentLine,inShipmentLine.getAttribute("ShortageReason"),noteText);

	}
	/**
	 * Creates the list on first use and appends one entry tagged with YCD_SHORT_RESOLU.
	 */
	private void buildShortageReasonEventData(
			YFSContext env, YFS_Shipment_Line shipmentLine,
			String shortageReason, String noteText) {
		
		if(listShortageReasonStruct == null){
			listShortageReasonStruct = new ArrayList<OMPShortageReasonStruct>();
		}
		listShortageReasonStruct.add(OMPSharedUtils.buildShortageReasonEventData(env,null,shipmentLine, null, YCD_SHORT_RESOLU, shortageReason, noteText));
	}
	
	/**
	 * Calls getUserHierarchy for the current login with a template asking only for Localecode,
	 * then caches the result. The language is taken from characters 0–1 and the country from 3–4,
	 * so en_US gives en and US. A code shorter than five characters throws, and the caller turns
	 * that into the default locale.
	 */
	private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception{

		YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
		YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
		eGetUserHierarchy.setAttribute("Loginid", env.getUserId());
		YFCElement apiElem = YFCDocument.createDocument("API").getDocumentElement();
		apiElem.setAttribute("Name", "getUserHierarchy");
		YFCElement templateSet = YFCDocument.createDocument("User").getDocumentElement();
		templateSet.setAttribute("Localecode", "");	
		// After the first successful lookup the API is not called again while the cached document
		// is set.
		if (YFCObject.isVoid(userLocaleDoc)) {
			YFCElement userDataElement = APIManager.getInstance().invokeAPI(env, apiElem,
					eGetUserHierarchy, templateSet);
			String localecode=userDataElement.getAttribute("Localecode");
			String language=localecode.substring(0,2);
			String country = localecode.substring(3,5);
			userLocaleDoc = YFCDocument.createDocument("User");
			userLocaleDoc.getDocumentElement().setAttribute("Language",language );
			userLocaleDoc.getDocumentElement().setAttribute("Country",country );
			userLocaleDoc.getDocumentElement().setAttribute("Localecode",localecode );
		
		}
		return userLocaleDoc.getDocumentElement();
		
	}

	/**
	 * Sets the backroom picked quantity on the lines of the split-off
	 * shipment.
	 */
	private void callChangeShipmentApi(YFCDocument splitShipmentOutPut,
			YFSContext ctx) {
		YFCDocument newDoc = YFCDocument.createDocument("Shipment");
		YFCElement newElement = newDoc.getDocumentElement();
		YFCElement eSPlitShipment = splitShipmentOutPut.getDocumentElement();
		YFCElement eTareget = eSPlitShipment.getChildElement("Target");
		YFCElement eShipment = eTareget.getChildElement("Shipment");

		newElement.setAttribute("ShipmentKey", eShipment
				.getAttribute("ShipmentKey"));
		YFCElement eShipmentLines = eShipment.getChildElement("ShipmentLines");
		YFCElement enewShipmentLines = newElement
				.createChild("ShipmentLines");
		YFCNodeList ndShipmentLines = eShipmentLines
				.getElementsByTagName("ShipmentLine");
		for (int i = 0; i < ndShipmentLines.getLength(); i++) {

			YFCElement eShipmentLine = (YFCElement) ndShipmentLines.item(i);
			YFCElement enewShipmentLine = enewShipmentLines
					.createChild("ShipmentLine");
			enewShipmentLine.setAttribute("BackroomPickedQuantity",
					eShipmentLine.getAttribute("Quantity"));
			enewShipmentLine.setAttribute("ShipmentLineKey", eShipmentLine
					.getAttribute("ShipmentLineKey"));

		}
		YFCDocument template = getChangeShipmentTemplate();
		YCDFoundationBridge.getInstance().changeShipment(ctx, newElement,
				template.getDocument());
		
	}

	/**
	 * Finds or creates the Order element for the header key, then the OrderLine for the line key,
	 * and adds a LinePriceInfo with the picked unit price.
	 */
	private void setChangeOrderInputPrice(String orderHeaderKey,
			String orderLineKey, double pickPrice, String reasonCode,
			String reasonText, String reasonReference, boolean isOrderOnYantra) {

		// get the order element (add if needed)
		YFCElement changeOrder = YCDUtils.getLineInXml(changeOrderInput,
				"Order", "OrderHeaderKey", orderHeaderKey, true);
		// The header-level reason and flag are written only while the Order lacks
		// ModificationReasonCode, so the first line added for an order sets them.
		if (!changeOrder.hasAttribute("ModificationReasonCode")) {
			changeOrder.setAttribute("IsOrderOnYantra", isOrderOnYantra);
			changeOrder.setAttribute("ModificationReasonCode", reasonCode);
			changeOrder.setAttribute("ModificationReasonText", reasonText);
			changeOrder.setAttribute("ModificationReference1", reasonReference);

		}
		YFCElement changeOrderLines = changeOrder.getChildElement("OrderLines",
				true);
		YFCElement changeOrderLine = YCDUtils.getLineInXml(changeOrderLines,
				"OrderLine", "OrderLineKey", orderLineKey, true);
		// Each call adds a new LinePriceInfo child rather than replacing an earlier one.
		YFCElement changeOrderLinePriceInfo = changeOrderLine.createChild(
				"LinePriceInfo");
		changeOrderLinePriceInfo.setAttribute("UnitPrice", pickPrice);

	}

	// Adds a pick later quantity of an input line to the split shipment input
	private void setSplitShipmentInput(String shipmentLineKey, double quantity,
			YFCElement eleShipmentLineSource) {
		// Creates the Source ShipmentLines on first use. That is the element recordCustomerPick
		// checks before calling splitShipment.
		YFCElement splitSource = splitShipmentInput.getChildElement("Source")
				.getChildElement("Shipment").getChildElement("ShipmentLines",
						true);
		// Finds or creates the line by key, so a repeated key overwrites the earlier Quantity
		// instead of adding a second line.
		YFCElement splitSourceLine = YCDUtils.getLineInXml(splitSource,
				"ShipmentLine", "ShipmentLineKey", shipmentLineKey, true);
		splitSourceLine.setDoubleAttribute("Quantity", quantity);
		if(!YFCObject.isVoid(eleShipmentLineSource.getChildElement("ShipmentLineInvAttRequest")))
			splitSourceLine.importNode(eleShipmentLineSource.getChildElement(
					"ShipmentLineInvAttRequest"));

		if (!YFCObject.isVoid(eleShipmentLineSource
				.getChildElement("ShipmentTagSerials"))) {
			splitSourceLine
					.importNode(eleShipmentLineSource.getChildElement(
							"ShipmentTagSerials").cloneNode(true));
			// drop the serials explicitly marked as not shorted
			YFCElement splitShpTagSerials = splitSourceLine.getChildElement("ShipmentTagSerials");
			YFCNodeList<YFCElement> tagSerialNL = splitShpTagSerials.getElementsByTagName("ShipmentTagSerial");
			// Walks backwards so that removing a serial does not shift items not yet visited.
			// Serials with IsShorted=Y or with no IsShorted attribute stay with the split, and all
			// others are dropped.
			for (int i = tagSerialNL.getLength()-1; i >=0; i--) {
				YFCElement serial = tagSerialNL.item(i);
				if (serial.hasAttribute("IsShorted") && !"Y".equals(serial.getAttribute("IsShorted")))
					splitShpTagSerials.removeChild(serial);
			}
		}

		cat.debug("Set split quantity for  ("
				+ shipmentLineKey + ") to (" + quantity + ")");

	}

	// Adds a shipment line missing from the input to the split shipment input
	private void setSplitShipmentForInput(String shipmentLineKey, double quantity) {
		// Used for shipment lines missing from the input. The whole line quantity is moved, and no
		// serials or inventory attributes are copied.
		YFCElement splitSource = splitShipmentInput.getChildElement("Source")
				.getChildElement("Shipment").getChildElement("ShipmentLines",
						true);
		YFCElement splitSourceLine = YCDUtils.getLineInXml(splitSource,
				"ShipmentLine", "ShipmentLineKey", shipmentLineKey, true);
		splitSourceLine.setDoubleAttribute("Quantity", quantity);

		cat.debug("Set split quantity for  ("
				+ shipmentLineKey + ") to (" + quantity + ")");

	}


	/**
	 * Adds a shipment line only when the input carries CustomerPickedQuantity. A fully picked line
	 * without it leaves changeShipmentInput unchanged.
	 */
	private void setChangeShipmentInputForCustomerPickedQty(
			String shipmentLineKey, double quantity, YFCElement inShipmentLine) {

		YFCElement csShipmentLines = changeShipmentInput
				.getChildElement("ShipmentLines");
		if (inShipmentLine.hasAttribute("CustomerPickedQuantity")) {
			YFCElement csShipmentLine = YCDUtils.getLineInXml(
					csShipmentLines, "ShipmentLine", "ShipmentLineKey",
					shipmentLineKey, true);
			csShipmentLine.setAttribute("CustomerPickedQuantity", 
					inShipmentLine.getAttribute("CustomerPickedQuantity"));
		}

	}

	// Reduces the shipment line quantity for a pick later shortage
	private void setChangeShipmentInput(String shipmentLineKey, double quantity, YFCElement inShipmentLine) {

		// Sets the line quantity in the shared changeShipmentInput to the amount left after the
		// pick-later split, finding or creating the line by key.
		YFCElement csShipmentLines = changeShipmentInput
				.getChildElement("ShipmentLines");
		YFCElement csShipmentLine = YCDUtils.getLineInXml(
				csShipmentLines, "ShipmentLine", "ShipmentLineKey",
				shipmentLineKey, true);
		csShipmentLine.setDoubleAttribute("Quantity", quantity);

		cat.debug("Set quantity for  ("
				+ shipmentLineKey + ") to (" + quantity + ")");
		
		if (inShipmentLine.hasAttribute("CustomerPickedQuantity")) {
			csShipmentLine.setAttribute("CustomerPickedQuantity", 
					inShipmentLine.getAttribute("CustomerPickedQuantity"));
		}
		// Input serials marked IsShorted=Y are deleted from the source line as part of this same
		// change.
		removeUnpickedSerials(csShipmentLine, inShipmentLine);
	}

	private void setChangeShipmentWithCancelInput(String shipmentLineKey,
			double quantity, YFCElement inShipmentLine) {

		// Creates the cancel input's ShipmentLines on first use, which is the condition
		// recordCustomerPick tests before calling changeShipment.
		YFCElement csShipmentLines = ChangeShipmentWithCancelInput
				.getChildElement("ShipmentLines", true);
		YFCElement csShipmentLine = YCDUtils.getLineInXml(
				csShipmentLines, "ShipmentLine", "ShipmentLineKey",
				shipmentLineKey, true);
		csShipmentLine.setDoubleAttribute("Quantity", quantity);

		cat.debug("Set cancel quantity for  ("
				+  shipmentLineKey + ") to (" + quantity + ")");

		if (inShipmentLine.hasAttribute("CustomerPickedQuantity")) {
			csShipmentLine.setAttribute("CustomerPickedQuantity", 
					inShipmentLine.getAttribute("CustomerPickedQuantity"));
		}
		removeUnpickedSerials(csShipmentLine, inShipmentLine);
	}

	// taking backorder into consideration
	private void setChangeShipmentWithBackorderInput(String shipmentLineKey,
			double quantity,YFCElement inShipmentLine) {
		
		// Creates ShipmentLines on first use, just as the cancel input does, and sets the
		// remaining quantity on the line by key.
		YFCElement csShipmentLines = changeShipmentWithBackorderInput
				.getChildElement("ShipmentLines", true);
		YFCElement csShipmentLine = YCDUtils.getLineInXml(
				csShipmentLines, "ShipmentLine", "ShipmentLineKey",
				shipmentLineKey, true);
		csShipmentLine.setDoubleAttribute("Quantity", quantity);

		cat.debug("Set backorder quantity for  ("
				+ shipmentLineKey + ") to (" + quantity + ")");

		if (inShipmentLine.hasAttribute("CustomerPickedQuantity")) {
			csShipmentLine.setAttribute("CustomerPickedQuantity", inShipmentLine.getAttribute("CustomerPickedQuantity"));
		}
		removeUnpickedSerials(csShipmentLine, inShipmentLine);
	}

	/**
	 * For each input serial with IsShorted=Y, adds a ShipmentTagSerial with Action Delete keyed by
	 * ShipmentTagSerialKey under the change line. Serials not marked Y add nothing.
	 */
	private void removeUnpickedSerials(YFCElement csShipmentLine, YFCElement inShipmentLine){
		YFCElement inShpTagSerials = inShipmentLine.getChildElement("ShipmentTagSerials");
		if (!YFCObject.isVoid(inShpTagSerials)) {
			YFCNodeList<YFCElement> tagSerialNL = inShpTagSerials.getElementsByTagName("ShipmentTagSerial");
			for (int i = 0; i < tagSerialNL.getLength(); i++) {
				YFCElement serial = tagSerialNL.item(i);
				if ("Y".equals(serial.getAttribute("IsShorted"))) {
					YFCElement csTagSerial = csShipmentLine.getChildElement("ShipmentTagSerials", true).createChild("ShipmentTagSerial");
					csTagSerial.setAttribute("ShipmentTagSerialKey", serial.getAttribute("ShipmentTagSerialKey"));
					csTagSerial.setAttribute("Action", "Delete");
				}
			}
		}
		cat.debug("ShipmentTagSerials not passed in the input");
	}
	// Update Location Inventory
	/**
	 * Adds the picked quantity of a line to the updateLocationInventory input
	 * passed to the UE
	 * 
	 * @param inShipmentLine
	 * @param orderLine
	 */
	private void setUpdateLocationInventoryUEInput(YFCElement inShipmentLine,
												   YFS_Order_Line orderLine) {

		YFCElement inventoryList = updateLocationInventoryUEInput
				.getChildElement("InventoryList");

		YFCElement inventory = inventoryList.createChild("Inventory");
		inventory.setAttribute("Quantity", inShipmentLine
				.getDoubleAttribute("PickedQty"));
		YFCElement inventoryItem = inventory.createChild("InventoryItem");
		inventoryItem.setAttribute("ItemID", orderLine.getFulfilledItemID());
		inventoryItem.setAttribute("ProductClass", orderLine
				.getFulfilledItemProductClass());
		inventoryItem.setAttribute("UnitOfMeasure", orderLine
				.getFulfilledItemUOM());

		cat.debug("Set update location inventory for  ("
				+ inShipmentLine.getAttribute("ShipmentLineKey") + ") to ("
				+ inShipmentLine + ")");
	}

	// -----Input validation -------------------------------------

	/**
	 * 1. Shipment element 1.1 TransactionId must be CONFIRM_SHIPMENT 1.2
	 * ShipmentKey or ShipmentNo, SellerOrganizationCode and ShipNode must be
	 * specified 2. ShipmentLines element must be specified 3. For each shipment
	 * line 3.1 Verify ShipmentLineKey/No/SubLineNo is specified or not. 3.2
	 * Quantity is valid 3.3 Based on the values specified for
	 * PickedQty/Shortage Quantity, assert using the formula Quantity =
	 * PickedQty + Shortage Quantity. 3.4 If shortage Quantity > 0 then there
	 * must be a valid shortage reason set
	 */
	private void validateInputXml(YFCDocument inXML, YFSEnvironment env) {
		cat.debug("Validating Input XML");
		YFCElement elemRoot = inXML.getDocumentElement();

		// 1.Shipment element
		if (YFCObject.isVoid(elemRoot)
				|| !elemRoot.getTagName().equals("Shipment")) {
			// The input should have a Shipment element specified.
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected", "Shipment");
			throw ex;
		} else {
			// 1.1 TransactionId must be CONFIRM_SHIPMENT
			String inputTransactionID = elemRoot.getAttribute("TransactionId");
			// Any TransactionId other than CONFIRM_SHIPMENT, including a missing one, is rejected
			// with YCD00016.
			if (YFCObject.isVoid(inputTransactionID)
					|| !YFCCommon.equals(inputTransactionID,
							"CONFIRM_SHIPMENT")) {
				YFCException ex = new YFCException("YCD00016"); 
				ex.setAttribute("TransactionId", elemRoot
						.getAttribute("TransactionId"));
				ex.setAttribute("Expected", "CONFIRM_SHIPMENT");
				throw ex;
			}
		}

		// 1.2 the shipment must be identifiable
		if (YFCObject.isVoid(elemRoot.getAttribute("ShipmentKey"))
				&& (YFCObject.isVoid(elemRoot.getAttribute("ShipmentNo"))
						|| YFCObject.isVoid(elemRoot
								.getAttribute("SellerOrganizationCode")) || YFCObject
						.isVoid(elemRoot.getAttribute("ShipNode")))) { 
					YFCException ex = new YFCException("YFS10364");
					ex.setAttribute("ShipmentKey", elemRoot
							.getAttribute("ShipmentKey"));
					ex.setAttribute("ShipmentNo", elemRoot
							.getAttribute("ShipmentNo"));
					ex.setAttribute("SellerOrganizationCode", elemRoot
							.getAttribute("SellerOrganizationCode"));
					ex.setAttribute("ShipNode", elemRoot.getAttribute("ShipNode"));
					throw ex;
				}

		// 2. ShipmentLines element
		YFCElement elemShipmentLines = elemRoot
				.getChildElement("ShipmentLines");
		// An input without a ShipmentLines element is rejected with YCD00019.
		if (YFCObject.isVoid(elemShipmentLines)
				|| elemShipmentLines.getElementsByTagName("ShipmentLine")
						.getLength() < 0) {
			YFCException ex = new YFCException("YCD00019");
			throw ex;
		}

		// 3. Shipment lines; the shipment is loaded here for later use
		YFCElement inxml = inXML.getDocumentElement();
		// The shipment is loaded here, before the line checks, because
		// isShortageResolutionCodeValid reads the enterprise code from it when validating custom
		// reasons.
		shipment = YCDFoundationBridge.getInstance().getShipment(
				(YFSContext) env, inxml.getAttribute("ShipmentKey"), inxml
						.getAttribute("ShipmentNo"), inxml
						.getAttribute("ShipNode"), inxml
						.getAttribute("SellerOrganizationCode"));
		YFCNodeList lines = elemShipmentLines
				.getElementsByTagName("ShipmentLine");
		for (int i = 0; i < lines.getLength(); i++) {
			YFCElement elemShipmentLine = (YFCElement) lines.item(i);
		
			double quantity = elemShipmentLine.getDoubleAttribute("Quantity");
			double pickedQty = elemShipmentLine.getDoubleAttribute("PickedQty");
			double shortageQty = elemShipmentLine.getDoubleAttribute("ShortageQuantity");

			String shipmentLineKey = elemShipmentLine
					.getAttribute("ShipmentLineKey");
			String shipmentLineNo = elemShipmentLine
					.getAttribute("ShipmentLineNo");
			String shipmentSubLineNo = elemShipmentLine
					.getAttribute("ShipmentSubLineNo");

			// 3.1 Either ShipmentLineKey or ShipmentLineNo and
			// ShipmentSubLineNo must be specified
			if (YFCObject.isVoid(shipmentLineKey)
					&& (YFCObject.isVoid(shipmentLineNo) || YFCObject
							.isVoid(shipmentSubLineNo))) {
				YFCException ex = new YFCException("YFS10364");
				ex.setAttribute("ShipmentLineKey", shipmentLineKey);
				ex.setAttribute("ShipmentLineNo", shipmentLineNo);
				ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
				throw ex;
			}

			// 3.2 Quantity is valid
			if (YFCObject.isVoid(elemShipmentLine.getAttribute("Quantity"))
					|| (quantity < 0)) {
				YFCException ex = new YFCException("YCD00018");
				ex.setAttribute("Quantity", elemShipmentLine
						.getAttribute("Quantity"));
				ex.setAttribute("ShipmentLineKey", shipmentLineKey);
				ex.setAttribute("ShipmentLineNo", shipmentLineNo);
				ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
				throw ex;
			}

			// 3.3 no quantity is specified
			if (YFCObject.isVoid(elemShipmentLine.getAttribute("PickedQty"))
					&& YFCObject.isVoid(elemShipmentLine
							.getAttribute("ShortageQuantity"))) {
				YFCException ex = new YFCException("YCD00018");
				ex.setAttribute("PickedQty", elemShipmentLine.getAttribute("PickedQty"));
				ex.setAttribute("ShortageQuantity", elemShipmentLine.getAttribute("ShortageQuantity"));
				ex.setAttribute("ShipmentLineKey", shipmentLineKey);
				ex.setAttribute("ShipmentLineNo", shipmentLineNo);
				ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
				throw ex;
			}else if (!YFCObject.isVoid(elemShipmentLine.getAttribute("PickedQty"))
					&& !YFCObject.isVoid(elemShipmentLine.getAttribute("ShortageQuantity"))) {
				// When both are given they must add up to Quantity. For example, Quantity 5 with
				// PickedQty 3 accepts ShortageQuantity 2 but rejects 1.
				if(!YFCDoubleUtils.equals(shortageQty,(quantity
					- pickedQty))){
					YFCException ex = new YFCException("YCD00018");
					ex.setAttribute("Quantity", elemShipmentLine
							.getAttribute("Quantity"));
					ex.setAttribute("PickedQty", elemShipmentLine
							.getAttribute("PickedQty"));
					ex.setAttribute("ShortageQuantity", elemShipmentLine
							.getAttribute("ShortageQuantity"));
					ex.setAttribute("ShipmentLineKey", shipmentLineKey);
					ex.setAttribute("ShipmentLineNo", shipmentLineNo);
					ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
					throw ex;
				}
			} else if (!YFCObject.isVoid(elemShipmentLine.getAttribute("PickedQty"))) {
				// picked quantity must be between 0 and the quantity
				if (pickedQty < 0 || pickedQty > quantity) {
					YFCException ex = new YFCException("YCD00020");
					ex.setAttribute("PickedQty", elemShipmentLine.getAttribute("PickedQty"));
					ex.setAttribute("Quantity", elemShipmentLine.getAttribute("Quantity"));
					ex.setAttribute("ShipmentLineKey", shipmentLineKey);
					ex.setAttribute("ShipmentLineNo", shipmentLineNo);
					ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
					throw ex;
				} 
				// The derived shortage is written back, so Quantity 5 and PickedQty 3 store
				// ShortageQuantity 2. A full pick removes ShortageQuantity and ShortageReason, so
				// neither is checked nor used later.
				if (pickedQty < quantity) {
					shortageQty = quantity - pickedQty;
					elemShipmentLine.setAttribute("ShortageQuantity", shortageQty);
				}else if(pickedQty == quantity){
					elemShipmentLine.removeAttribute("ShortageQuantity");
					elemShipmentLine.removeAttribute("ShortageReason");
				} 
			} 
			// only the shortage quantity is specified: derive the picked quantity
			else if (!YFCObject.isVoid(elemShipmentLine
					.getAttribute("ShortageQuantity"))) {
				// shortage quantity must be between 0 and the quantity
				if (shortageQty < 0 || shortageQty > quantity) {
					YFCException ex = new YFCException("YCD00021");
					ex.setAttribute("ShortageQuantity", elemShipmentLine
							.getAttribute("ShortageQuantity"));
					ex.setAttribute("ShipmentLineKey", shipmentLineKey);
					ex.setAttribute("ShipmentLineNo", shipmentLineNo);
					ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
					throw ex;
				} 
				// The derived pick is written back, so Quantity 5 and ShortageQuantity 2 store
				// PickedQty 3.
				pickedQty = quantity - shortageQty;
				elemShipmentLine.setAttribute("PickedQty", pickedQty);
			}
			
			// 3.4 validate ShortageReason only when ShortageQty is > 0
			String shortageReason = elemShipmentLine.getAttribute("ShortageReason");
			if( shortageQty > 0){
				if( YFCObject.isVoid(shortageReason)){
					YFCException ex = new YFCException("YCD00017");
					ex.setAttribute("ShortageReason", shortageReason);
					ex.setAttribute("ShipmentLineKey", shipmentLineKey);
					ex.setAttribute("ShipmentLineNo", shipmentLineNo);
					ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
					throw ex;					
				}
				// A valid reason is one of the three keywords or a YCD_SHORT_RESOLU code value.
				// Cancel also needs a ReasonCode, which the cancellation note describes.
				if (!shortageReason.equals("AllInventoryShortage")
						&& !shortageReason.equals("PickLater")
						&& !shortageReason.equals("Cancel")
						&& !isShortageResolutionCodeValid(shortageReason,env)) {
					// the shortage reason may also be a common code value of
					// code type YCD_SHORT_RESOLU
					YFCException ex = new YFCException("YCD00017");
					ex.setAttribute("ShortageReason", shortageReason);
					ex.setAttribute("ShipmentLineKey", shipmentLineKey);
					ex.setAttribute("ShipmentLineNo", shipmentLineNo);
					ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
					throw ex;
				}else if (shortageReason.equals("Cancel") && YFCObject.isVoid(elemShipmentLine.getAttribute("ReasonCode"))) {
					// ReasonCode is required for Cancellation
					YFCException ex = new YFCException("YFS10364");
					ex.setAttribute("Expected", "ReasonCode");
					ex.setAttribute("ShipmentLineKey", shipmentLineKey);
					ex.setAttribute("ShipmentLineNo", shipmentLineNo);
					ex.setAttribute("ShipmentSubLineNo", shipmentSubLineNo);
					throw ex;					
				}
			}
		}
		cat.debug("Validated Input XML");
	}

	/**
	 * Fetches the YCD_SHORT_RESOLU codes for the shipment's enterprise once, with a template
	 * asking for CodeValue and CodeShortDescription. It then scans for an exact, case-sensitive
	 * CodeValue match.
	 */
	private boolean isShortageResolutionCodeValid(String shortageReason, YFSEnvironment env) {
		if(shortageResolutionCodeOutput==null){
			YFSContext oCtx = (YFSContext) env;
			YFCDocument dCommonCode = YFCDocument.createDocument("CommonCode");
			YFCElement eCommonCode = dCommonCode.getDocumentElement();	
			eCommonCode.setAttribute("CallingOrganizationCode", shipment.getEnterprise_Code());	
			eCommonCode.setAttribute("CodeType", YCD_SHORT_RESOLU);
			
			YFCDocument dOutput = YFCDocument.createDocument("CommonCodeList");
			YFCElement eOutput = dOutput.getDocumentElement();	
			YFCElement eCommonCodeTemplate = eOutput.createChild("CommonCode");
			eCommonCodeTemplate.setAttribute("CodeShortDescription", "");
			eCommonCodeTemplate.setAttribute("CodeValue", "");
			
			shortageResolutionCodeOutput =YCDFoundationBridge.invokeAPI(env,"getCommonCodeList", dCommonCode, dOutput);
	
		}
		YFCElement cOutput = shortageResolutionCodeOutput.getDocumentElement();
		YFCNodeList ndCommonLines = cOutput.getElementsByTagName("CommonCode");
		for(int i=0;i< ndCommonLines.getLength();i++){
			YFCElement eCommonLine = (YFCElement)ndCommonLines.item(i);
			if(shortageReason.equals(eCommonLine.getAttribute("CodeValue"))){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the short description for a custom code, or the code itself when it is not found. It
	 * shares the cache with isShortageResolutionCodeValid and fetches only if that has not run.
	 */
	private String getShortageReasonDesc(YFSEnvironment env, String codeValue) {
		if(shortageResolutionCodeOutput==null){
			YFCDocument commonCodeInDoc = YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CallingOrganizationCode=\"\"/>");
			YFCElement commonCodeElem = commonCodeInDoc.getDocumentElement();
			commonCodeElem.setAttribute("CodeType",YCD_SHORT_RESOLU);
			commonCodeElem.setAttribute("CallingOrganizationCode", shipment.getEnterprise_Code());
			YFCElement commonCodeTemplateDoc  = YFCDocument.getDocumentFor("<CommonCodeList><CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/></CommonCodeList>").getDocumentElement();
			shortageResolutionCodeOutput = YCDFoundationBridge.invokeAPI(env,"getCommonCodeList", commonCodeInDoc,  commonCodeTemplateDoc.getOwnerDocument());
	
		}
		YFCElement cOutput = shortageResolutionCodeOutput.getDocumentElement();
		YFCNodeList<YFCElement> ndCommonLines = cOutput.getElementsByTagName("CommonCode");
		for(int i=0;i< ndCommonLines.getLength();i++){
			YFCElement eCommonLine = ndCommonLines.item(i);
			if(codeValue.equals(eCommonLine.getAttribute("CodeValue"))){
				return eCommonLine.getAttribute("CodeShortDescription");
			}
		}
		return codeValue;
	}
	
	/**
	 * Same lookup pattern for YCD_CANCEL_REASON, with its own cache. An unknown ReasonCode is
	 * returned as is, so the note still names it.
	 */
	private String getCancelReasonDesc(YFSEnvironment env, String codeValue) {
		if(cancelReasoncommonCodeOutput==null){
			YFCDocument commonCodeInDoc = YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CallingOrganizationCode=\"\"/>");
			YFCElement commonCodeElem = commonCodeInDoc.getDocumentElement();
			commonCodeElem.setAttribute("CodeType","YCD_CANCEL_REASON");
			commonCodeElem.setAttribute("CallingOrganizationCode", shipment.getEnterprise_Code());
			YFCElement commonCodeTemplateDoc  = YFCDocument.getDocumentFor("<CommonCodeList><CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/></CommonCodeList>").getDocumentElement();
			cancelReasoncommonCodeOutput = YCDFoundationBridge.invokeAPI(env,"getCommonCodeList", commonCodeInDoc,  commonCodeTemplateDoc.getOwnerDocument());
	
		}
		YFCElement cOutput = cancelReasoncommonCodeOutput.getDocumentElement();
		YFCNodeList<YFCElement> ndCommonLines = cOutput.getElementsByTagName("CommonCode");
		for(int i=0;i< ndCommonLines.getLength();i++){
			YFCElement eCommonLine = ndCommonLines.item(i);
			if(codeValue.equals(eCommonLine.getAttribute("CodeValue"))){
				return eCommonLine.getAttribute("CodeShortDescription");
			}
		}
		return codeValue;
	}


	// -----Initialization -------------------------------------

	/**
	 * 1. Transaction ID of the shipment API 2. Shipment object 3 templates for
	 * shipment confirmation
	 */
	private void init(YFSEnvironment env, YFCDocument inDoc) {
		cat.debug("Initializing recordCustomerPick");

		YFCElement elemRoot = inDoc.getDocumentElement();

		// 1. Transaction ID of the shipmentStatusChange API
		setTransactionId(elemRoot.getAttribute("TransactionId"));

		cat.debug("Initializing shipment object");
		// 2. Shipment object, loaded during input validation
		
		// double check
		if (YFCObject.isVoid(shipment)) {
			YFCException ex = new YFCException("YFS10533");
			ex.setAttribute("ShipmentKey", elemRoot.getAttribute("ShipmentKey"));
			ex.setAttribute("ShipmentNo", elemRoot.getAttribute("ShipmentNo"));
			ex.setAttribute("ShipNode", elemRoot.getAttribute("ShipNode"));
			ex.setAttribute("SellerOrganizationCode", elemRoot
					.getAttribute("SellerOrganizationCode"));
			throw ex;
		}

		String shipmentKey = shipment.getShipment_Key();
		String shipNode = shipment.getShipnode_Key();
		YFCDate requestedShipDate = shipment
		.getRequested_Shipment_Date();

		cat.debug("Initialized shipment object");

		changeShipmentInput = YFCDocument.createDocument("Shipment")
				.getDocumentElement();
		changeShipmentInput.setAttribute("Action", "Modify");
		changeShipmentInput.setAttribute("ShipmentKey", shipmentKey);
		changeShipmentInput.setAttribute("ShipNode", shipNode);
		// Only this input gets ShipmentLines up front, which is why recordCustomerPick tests it
		// for a ShipmentLine child instead of ShipmentLines.
		changeShipmentInput.createChild("ShipmentLines");
		cat.debug("Initialized changeShipmentInput");

		changeShipmentWithBackorderInput = YFCDocument.createDocument("Shipment")
				.getDocumentElement();
		changeShipmentWithBackorderInput.setAttribute("Action", "Modify");
		changeShipmentWithBackorderInput.setAttribute("ShipmentKey", shipmentKey);
		changeShipmentWithBackorderInput.setAttribute("ShipNode", shipNode);
		changeShipmentWithBackorderInput.setAttribute("BackOrderRemovedQuantity", "Y");
		cat.debug("Initialized changeShipmentWithBackorderInput");

		ChangeShipmentWithCancelInput = YFCDocument.createDocument(
				"Shipment").getDocumentElement();
		ChangeShipmentWithCancelInput.setAttribute("Action", "Modify");
		ChangeShipmentWithCancelInput.setAttribute("ShipmentKey", shipmentKey);
		ChangeShipmentWithCancelInput.setAttribute("ShipNode", shipNode);
		ChangeShipmentWithCancelInput.setAttribute(
				"CancelRemovedQuantity", "Y");
		cat.debug("Initialized changeShipmentWithCancelInput");

		changeOrderInput = YFCDocument.createDocument("Orders")
				.getDocumentElement();

		// Split shipment
		splitShipmentInput = YFCDocument.createDocument("SplitShipment")
				.getDocumentElement();
		YFCElement splitShipmentSource = splitShipmentInput.createChild(
				"Source").createChild("Shipment");
		splitShipmentSource.setAttribute("ShipmentKey", shipmentKey);
		splitShipmentSource.setAttribute("ShipNode", shipNode);
		YFCElement splitShipmentTarget = splitShipmentInput.createChild(
				"Target").createChild("Shipment");
		splitShipmentTarget.setAttribute("ShipNode", shipNode);
		// The split-off shipment keeps the original node, seller and requested ship date.
		splitShipmentTarget.setAttribute("RequestedShipmentDate",
				requestedShipDate);
		splitShipmentInput.getChildElement("Target").getChildElement(
				"Shipment").setAttribute("SellerOrganizationCode",
				shipment.getSeller_Organization_Code());
		cat.debug("Initialized splitShipmentInput");

		// UpdateLocationInventory UE input
		updateLocationInventoryUEInput = YFCDocument.createDocument(
				"UpdateLocationInventory").getDocumentElement();
		updateLocationInventoryUEInput.setAttribute("EnterpriseCode", shipment
				.getEnterprise_Code());
		updateLocationInventoryUEInput.setAttribute("Node", shipNode);
		// Every picked line later appends an Inventory entry under this list.
		updateLocationInventoryUEInput.createChild("InventoryList");

		cat.debug("Initialized updateLocationInventoryUEInput");

		// A template configured for this API and the shipment's enterprise and document type takes
		// precedence. Otherwise the default template name is registered for confirmShipment.
		YFCDocument docTemplate = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext)env,API_NAME, shipment.getEnterprise_Code(), shipment.getDocument_Type() );
		
		if (docTemplate != null) {
			//set the template of record customer pick
			env.setApiTemplate(this.API_CONFIRM_SHIPMENT, docTemplate.getDocument());
			cat.debug("Using the template of this API");
		} else {
			env.setApiTemplate(this.API_CONFIRM_SHIPMENT, this.DEFAULT_TEMPLATE);
			cat.debug("Using the template of this changeShipmentStatus API");
		}

		cat.debug("Initialized recordCustomerPick");

	}

	private String getTransactionId() {
		return transactionId;
	}

	private void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	
	
	// ---- Templates ----------------------------------------

	private YFCDocument getSplitShipmentTemplate() {
		return YFCDocument
				.getDocumentFor("<SplitShipment>"
								+ "<Source><Shipment ShipmentKey=\"\"/></Source>"
								+ "<Target><Shipment ShipmentKey=\"\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"\" Quantity=\"\"></ShipmentLine></ShipmentLines></Shipment></Target>"
								+ "</SplitShipment>");
	}

	/**
	 * Asks only for the order key, which is enough for the changeOrder calls here.
	 */
	private YFCDocument getChangeOrderTemplate() {
		return YFCDocument.getDocumentFor("<Order OrderHeaderKey=\"\"></Order>");
	}

	private YFCDocument getChangeShipmentTemplate() {
		return YFCDocument.getDocumentFor("<Shipment ShipmentKey=\"\"></Shipment>");
	}

	/**
	 * A template read from the environment by setApitemplate takes precedence over the built-in
	 * shipment template below.
	 */
	private YFCDocument getConfirmShipmentTemplate(YFSEnvironment env, YFCDocument inDoc) {
		if (!YFCObject.isVoid(this.getApiTemplate())) {
			return this.getApiTemplate();
		}
		return YFCDocument.getDocumentFor("<Shipment SellerOrganizationCode=\"\" ShipNode=\"\" ShipmentKey=\"\" ShipmentNo=\"\" Status=\"\" TransactionId=\"\"><ShipmentLines> <ShipmentLine OrderHeaderKey=\"\" OrderLineKey=\"\" OrderNo=\"\" Quantity=\"\" ReasonCode=\"\" ShipmentKey=\"\" ShipmentLineKey=\"\"/></ShipmentLines></Shipment>");
	}

	/**
	 * Uses the same precedence and built-in template as the confirm case, so both outcomes return
	 * the same shape.
	 */
	private YFCDocument getCancelShipmentTemplate(YFSEnvironment env, YFCDocument inDoc) {
		if (!YFCObject.isVoid(this.getApiTemplate())) {
			return this.getApiTemplate();
		}
		return YFCDocument.getDocumentFor("<Shipment SellerOrganizationCode=\"\" ShipNode=\"\" ShipmentKey=\"\" ShipmentNo=\"\" Status=\"\" TransactionId=\"\"><ShipmentLines> <ShipmentLine OrderHeaderKey=\"\" OrderLineKey=\"\" OrderNo=\"\" Quantity=\"\" ReasonCode=\"\" ShipmentKey=\"\" ShipmentLineKey=\"\"/></ShipmentLines></Shipment>");
	}

	private void setApitemplate(YFSEnvironment env){
		// Reads whatever template the environment holds for recordCustomerPick at this point.
		// recordCustomerPick calls this after init.
		this.templateDoc = YFCDocument.getDocumentFor((Document)env.getApiTemplate(API_NAME));
	}

	private YFCDocument getApiTemplate(){
		return this.templateDoc;
	}
}
