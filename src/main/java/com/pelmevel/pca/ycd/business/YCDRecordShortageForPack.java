package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbi.YFS_Container_Details;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Shipment_Tag_Serial;
import com.pelmevel.shared.omp.struct.OMPShortageReasonStruct;
import com.pelmevel.shared.omp.utils.OMPSharedUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class records a shortage during the pack process
 * 
 */
public class YCDRecordShortageForPack {
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDRecordShortageForPack.class.getName());
	/**
	 * These fields hold state across one call, so an instance must not be reused for a second
	 * request. hadBackOrder, isShipmentCancellable and shortageReasonStruct are never reset, and
	 * init rebuilds only the input element.
	 */
	private YFCElement changeShipmentWithBackorderInput = null;
	private boolean hadBackOrder = false;
	private boolean isShipmentCancellable = false;
	/*
	 * Constants for the resolution types
	 */
	private static final int BACKORDER = 0;
	private static final int PACKLATER = 1;
	private static final int CUSTOM = 2;

	private int noOfShipmentLines = 0;
	/**
	 * This is built up across every line that gets a note, and is published once at the end of
	 * recordShortageForPack, after the output has been built.
	 */
	private OMPShortageReasonStruct shortageReasonStruct = null;

	/*
	 * Public methods
	 */

	/**
	 * Records the shortages during the pack process by calling changeShipment
	 * depending on the ShortageQty or by updating the reason note.
	 * 
	 * @param oEnv
	 * @param inDoc
	 * @return YFCDocument
	 */
	public YFCDocument recordShortageForPack(YFSEnvironment oEnv,
			YFCDocument inDoc) {

		HashMap<String, YFS_Shipment_Line> shipmentLinesMap = new HashMap<String, YFS_Shipment_Line>();
		YFCDocument outputXml = null;

		YFCElement outElem = null;
		/*
		 * Begin Timer
		 */
		try {
			cat.beginTimer("recordShortageForPack");
			YFSContext ctx = (YFSContext) oEnv;
			/*
			 * Log method invocation
			 */
			if (cat.isDebugEnabled())
				cat.debug("Input to recordShortageForPack:" + inDoc);
			/*
			 * VALIDATION: Validate the input xml.
			 */
			validateInputXml(inDoc, oEnv);
			/*
			 * INITIAL: Retrieve initial information from the input.
			 */
			YFCElement inputElem = inDoc.getDocumentElement();
			String shortageReason = inputElem.getAttribute("ShortageReason");
			/*
			 * ACTION: STEP 1: Get the shipment.
			 */
			YFS_Shipment oShipment = YCDUtils.getShipment(ctx, inputElem);
			noOfShipmentLines = oShipment.getNumberOfLines();
			/*
			 * Prepare the changeShipment input.
			 */
			init(oEnv, inDoc, oShipment);

			/*
			 * ACTION STEP2: Update Shipment Lines Details.
			 */
			// Create map of shipment lines for easy lookup
			Iterator<YFS_Shipment_Line> ite = oShipment.getShipmentLineList()
					.iterator();
			while (ite.hasNext()) {
				YFS_Shipment_Line oLine = ite.next();
				shipmentLinesMap.put(oLine.getShipment_Line_Key(), oLine);
			}

			// A header-level reason overrides any line-level reasons. It applies to every line
			// that getShipmentLineList reports as not pack complete, excluding bundle lines,
			// rather than to the lines in the input.
			if (!YFCObject.isVoid(shortageReason)) {
				if (!isShortageResolutionCodeValid(shortageReason, oEnv,
						oShipment)) {
					YFCException ex = new YFCException("YCD00017");
					ex.setAttribute("ShortageReason", shortageReason);
					ex.setAttribute("ShipmentKey",
							oShipment.getShipment_Key());
					throw ex;
				}
				/*
				 * ACTION STEP 1: ShortageReason is specified at header level.
				 * Call #getShipmentLineList to get what's yet not been packed,
				 */
				YFCElement getShipmentLineListOutElem = callGetShipmentLineList(
						ctx, oShipment);
				// With a header reason there must be something left to pack. Otherwise the request
				// fails instead of returning a null result.
				if (YFCObject.isVoid(getShipmentLineListOutElem)
						|| getShipmentLineListOutElem.getElementsByTagName(
								"ShipmentLine").getLength() == 0) {
					/*
					 * ACTION TYPE: Throws Exception.
					 */
					YFCException ex = new YFCException("YCD00019");
					throw ex;
				}
				/*
				 * ACTION: calls handleShortageReasonForShipmentLines
				 */
				outElem = handleShortageReasonForShipmentLines(ctx,
						getShipmentLineListOutElem, shortageReason, inputElem,
						oShipment, shipmentLinesMap);
			} else {
				/*
				 * ACTION STEP 1: ShortageReason is specified at line level.
				 */
				outElem = handleShortageReasonForShipmentLines(ctx,
						inputElem.getChildElement("ShipmentLines"),
						shortageReason, inputElem, oShipment,
						shipmentLinesMap);
			}
			/*
			 * ACTION: Build the output from the API template.
			 */
			YFCDocument outDoc = YFCDocument.createDocument();
			YFCDocument template = YCDFoundationBridge.getInstance()
					.getAPITemplate((YFSContext) oEnv, "recordShortageForPack",
							oShipment.getEnterprise_Code(),
							oShipment.getDocument_Type());
			String sShipmentKey = oShipment.getShipment_Key();
			// The shipment is read again so that the output reflects the changes made by
			// changeShipment and any cancel.
			YFS_Shipment shipmentObj = YCDFoundationBridge.getInstance()
					.getShipment(ctx, sShipmentKey);

			YFCElement outXml = shipmentObj.getXML(outDoc, template
					.getDocumentElement());
			outDoc.appendChild(outXml);

			/*
			 * Log method return
			 */
			if (cat.isDebugEnabled())
				cat.debug("Output from recordShortageForPack:" + outDoc);
			// The event is published only if at least one note was recorded, which is every time a
			// line is processed.
			if (shortageReasonStruct != null) {
				// Call the external method to publish the event
				OMPSharedUtils.publishShortageReasonEvent(ctx, Arrays
						.asList(new OMPShortageReasonStruct[] { shortageReasonStruct }));
			}
			return outDoc;
		} finally {
			/*
			 * End timer
			 */
			cat.endTimer("recordShortageForPack");
		}
	}

	/**
	 * Populates the ChangeShipment input
	 * 
	 * @param env
	 * @param inDoc
	 * @param oShipment
	 */
	private void init(YFSEnvironment env, YFCDocument inDoc,
			YFS_Shipment oShipment) {

		// Init ChangeShipmentWithBackOrder
		cat.debug("Initializing change shipment");
		String shipmentKey = oShipment.getShipment_Key();
		String shipNode = oShipment.getShipnode_Key();

		changeShipmentWithBackorderInput = YFCDocument.createDocument(
				"Shipment").getDocumentElement();
		// Set the action to Modify
		changeShipmentWithBackorderInput.setAttribute("Action", "Modify");
		changeShipmentWithBackorderInput.setAttribute("ShipmentKey",
				shipmentKey);
		changeShipmentWithBackorderInput.setAttribute("ShipNode", shipNode);
		// This flag is sent on the Modify request that lowers line quantities for backorders.
		changeShipmentWithBackorderInput.setAttribute(
				"BackOrderRemovedQuantity", "Y");
		cat.debug("Initialized changeShipmentWithBackorderInput");
	}

	/**
	 * This method loops through the shipment lines & creates change shipment
	 * for backorders. For pack later & custom shortages logs a reason note.
	 * 
	 * @param env
	 * @param shipmentLinesElem
	 * @param shortageReason
	 */
	private YFCElement handleShortageReasonForShipmentLines(
			YFSEnvironment env, YFCElement shipmentLinesElem,
			String shortageReason, YFCElement inputElem,
			YFS_Shipment oShipment,
			HashMap<String, YFS_Shipment_Line> shipmentLinesMap) {
		cat.beginTimer("handleShortageReasonForShipmentLines");
		/*
		 * Loop through each of the returned shipment lines.
		 */
		YFCIterable<YFCElement> shipmentLineItr = shipmentLinesElem
				.getChildren();
		while (shipmentLineItr.hasNext()) {
			YFCElement shipmentLineElem = shipmentLineItr.next();
			String shipmentLineKey = shipmentLineElem
					.getAttribute("ShipmentLineKey");
			/*
			 * Look up the shipment line.
			 */
			YFS_Shipment_Line oShipmentLine = shipmentLinesMap
					.get(shipmentLineKey);
			// Every line named in the input must belong to the shipment that was loaded. An
			// unknown key aborts the request before any note is recorded for that line.
			if (YFCObject.isVoid(oShipmentLine)) {
				YFCException ex = new YFCException("YCD00076");
				ex.setAttribute("ShipmentLineKey", shipmentLineKey);
				throw ex;
			}
			/*
			 * If shortage reason is not set at the header level, take it from
			 * the shipment line level.
			 */
			String lineShortageReason = shortageReason;
			// The line reason is validated here only when no header reason exists; the header
			// reason was already validated by the caller.
			if (YFCObject.isVoid(lineShortageReason)) {
				lineShortageReason = shipmentLineElem
						.getAttribute("ShortageReason");
				if (!isShortageResolutionCodeValid(lineShortageReason, env,
						oShipment)) {
					YFCException ex = new YFCException("YCD00017");
					ex.setAttribute("ShortageReason", lineShortageReason);
					ex.setAttribute("ShipmentKey",
							oShipment.getShipment_Key());
					throw ex;
				}
			}

			/*
			 * If shortage quantity is specified at the line itself, read it
			 * for validation.
			 */
			double shortageQuantity = 0.0;
			if (shipmentLineElem.hasAttribute("ShortageQuantity")
					&& !YFCObject.isVoid(shipmentLineElem
							.getAttribute("ShortageQuantity")))
				shortageQuantity = shipmentLineElem
						.getDoubleAttribute("ShortageQuantity");
			/*
			 * Shortage quantity must be between zero and Quantity -
			 * PackedQuantity.
			 */
			if (shortageQuantity < 0
					|| shortageQuantity > (oShipmentLine.getQuantity() - oShipmentLine
							.getPackedQuantity())) {
				YFCException ex = new YFCException("YCD00021");
				throw ex;
			}
			/*
			 * The shortage quantity will be the remaining units to be packed.
			 * Quantity - PackedQuantity
			 */

			shortageQuantity = oShipmentLine.getQuantity()
					- oShipmentLine.getPackedQuantity();

			// A fully packed line has no shortage to record, so it rejects the whole request.
			if (YFCDoubleUtils.equal(shortageQuantity, 0.0)) {
				/*
				 * ACTION TYPE: Throws Exception.
				 */
				YFCException ex = new YFCException("YCD00077");
				ex.setAttribute("Quantity", Double.toString(oShipmentLine
						.getQuantity()));
				ex.setAttribute("PackedQuantity", Double.toString(oShipmentLine
						.getPackedQuantity()));
				throw ex;
			}
			/*
			 * Check for the shortage reason.
			 */
			if (YFCObject.equals(lineShortageReason, "packLater")) {
				/*
				 * PACK LATER:
				 */
				setShortageReasonNote(oShipmentLine, env, PACKLATER,
						lineShortageReason, shortageQuantity);

			} else if (YFCObject.equals(lineShortageReason,
					"inventoryShortage")) {
				/*
				 * BACK ORDER: Record a back order reason note, and set up the
				 * backOrderQty to be used in the change shipment.
				 */
				if (shortageQuantity > 0) {
					hadBackOrder = true;
					// A backorder trims the line down to what is packed. For example, Quantity 10
					// with 4 short leaves 6. The line's existing Shortage_Qty is added to, so
					// earlier shortages stay counted: a prior 1 plus 4 gives 5.
					double newQuantity = oShipmentLine.getQuantity()
							- shortageQuantity;
					double shipmentLineShortQty = oShipmentLine
							.getShortage_Qty()
							+ shortageQuantity;
					setShortageReasonNote(oShipmentLine, env, BACKORDER,
							lineShortageReason, shipmentLineShortQty);
					/*
					 * ACTION: Create input for change shipment
					 */
					setChangeShipmentWithBackorderInput(oShipmentLine,
							newQuantity, shipmentLineShortQty);

					// A line that drops to zero only marks the shipment as a candidate. Whether it
					// is cancelled is decided after changeShipment, by counting the zero-quantity
					// lines.
					if (YFCDoubleUtils.equal(newQuantity, 0))
						isShipmentCancellable = true;
				}
			} else {
				/*
				 * CUSTOM
				 */
				setShortageReasonNote(oShipmentLine, env, CUSTOM,
						lineShortageReason, 0.0);
			}
		}

		// changeShipment runs once, after all lines are processed. It runs only if at least one
		// inventoryShortage line added a ShipmentLines entry. Pack-later and custom reasons alone
		// make this method return null.
		if (hadBackOrder
				&& !YFCObject.isVoid(changeShipmentWithBackorderInput
						.getChildElement("ShipmentLines"))) {
			/*
			 * ACTION STEP #2: Call changeShipment for backorder and capture the
			 * output
			 */
			cat.debug(changeShipmentWithBackorderInput);
			YFCDocument changeShipmentTemplateDoc = YFCDocument
					.createDocument("Shipment");
			YFCElement changeShipmentTemplate = changeShipmentTemplateDoc
					.getDocumentElement();
			changeShipmentTemplate.setAttribute("ShipmentKey", "");

			if (cat.isDebugEnabled()) {
				cat.debug("Input to changeShipment:"
						+ changeShipmentWithBackorderInput);
				cat.debug("Template to changeShipment:"
						+ changeShipmentTemplateDoc);
			}

			YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();

			YFCDocument changeShipmentOutDoc = YCDFoundationBridge
					.invokeAPI(
							env,
							"changeShipment",
							changeShipmentWithBackorderInput.getOwnerDocument(),
							changeShipmentTemplateDoc);

			if (cat.isDebugEnabled())
				cat.debug("Output from changeShipment:"
						+ changeShipmentOutDoc);

			YFCElement changeShipmentOutElem = changeShipmentOutDoc
					.getDocumentElement();
			cat.debug("Called changeShipmentForBackOrderAPI");
			cat.endTimer("handleShortageReasonForShipmentLines");

			if (isShipmentCancellable) {
				/*
				 * ACTION STEP 3: Count the shipment lines with zero (0)
				 * quantity. If all lines are at zero, cancel the whole
				 * shipment.
				 */
				cat.beginTimer("callGetShipmentLineList");
				YFCDocument getShipmentLineListInputDoc = YFCDocument
						.createDocument("ShipmentLine");
				YFCElement getShipmentLineListElem = getShipmentLineListInputDoc
						.getDocumentElement();
				getShipmentLineListElem.setAttribute("ShipmentKey", oShipment
						.getShipment_Key());
				// Quantity 0 restricts the count to lines left at zero after the backorder change.
				getShipmentLineListElem.setAttribute("Quantity", "0");

				YFCDocument getShipmentLineListTemplateDoc = YFCDocument
						.createDocument("ShipmentLines");
				YFCElement getShipmentLineListTemplate = getShipmentLineListTemplateDoc
						.getDocumentElement();
				getShipmentLineListTemplate.setAttribute(
						"TotalNumberOfRecords", "");

				if (cat.isDebugEnabled()) {
					cat.debug("Input to getShipmentLineList:"
							+ getShipmentLineListElem);
					cat.debug("Template to getShipmentLineList:"
							+ getShipmentLineListTemplateDoc);
				}
				YCDFoundationBridge bridge1 = YCDFoundationBridge
						.getInstance();

				YFCDocument getShipmentLineListOutDoc = YCDFoundationBridge
						.invokeAPI(
								env,
								"getShipmentLineList",
								getShipmentLineListInputDoc,
								getShipmentLineListTemplateDoc);

				if (cat.isDebugEnabled())
					cat.debug("Output from getShipmentLineList:"
							+ getShipmentLineListOutDoc);
				int totalNumberOfRecords = getShipmentLineListOutDoc
						.getDocumentElement().getIntAttribute(
								"TotalNumberOfRecords");

				// The shipment is cancelled only when every line counted at the start now has zero
				// quantity. noOfShipmentLines was taken before changeShipment ran, so it is
				// compared against the post-update count.
				if (totalNumberOfRecords == noOfShipmentLines) {
					/*
					 * ACTION STEP 4: Cancel Shipment.
					 */

					YFCElement changeShipmentInput = YFCDocument
							.createDocument("Shipment")
							.getDocumentElement();
					changeShipmentInput.setAttribute("Action", "Cancel");
					changeShipmentInput.setAttribute("ShipmentKey",
							oShipment.getShipment_Key());

					/*
					 * ACTION STEP 5: Call changeShipment to cancel the entire
					 * shipment.
					 */
					YFCDocument changeShipmentOutputDoc = YFCDocument
							.createDocument("Shipment");
					YFCElement changeShipmentOutputElem = changeShipmentOutputDoc
							.getDocumentElement();
					changeShipmentOutputElem.setAttribute("Status", "");

					YCDFoundationBridge bridge2 = YCDFoundationBridge
							.getInstance();

					YFCDocument changeShipmentForCancelOutDoc = YCDFoundationBridge
							.invokeAPI(env, "changeShipment",
									changeShipmentInput
											.getOwnerDocument(),
									changeShipmentOutputDoc);

					if (cat.isDebugEnabled())
						cat
								.debug("Output from changeShipment:"
										+ changeShipmentForCancelOutDoc);
				}
			}
			return changeShipmentOutElem;
		} else {
			cat.debug("Did not find anything for changing shipment for.");
			cat.endTimer("handleShortageReasonForShipmentLines");
			return null;
		}
	}

	/**
	 * Sets up the input for changeShipment
	 * 
	 * @param oShpLine
	 * @param quantity
	 * @param shortageQuantity
	 */
	private void setChangeShipmentWithBackorderInput(
			YFS_Shipment_Line oShpLine, double quantity,
			double shortageQuantity) {
		String shipmentLineKey = oShpLine.getShipment_Line_Key();
		YFCElement csShipmentLines = changeShipmentWithBackorderInput
				.getChildElement("ShipmentLines", true);
		// The final true lets getLineInXml create the line entry if it does not exist, so each key
		// maps to one entry in the changeShipment input.
		YFCElement csShipmentLine = YCDUtils.getLineInXml(csShipmentLines,
				"ShipmentLine", "ShipmentLineKey", shipmentLineKey, true);

		/*
		 * ACTION STEP #1: For each shortage line, register it for backorder in
		 * changeShipment
		 */
		csShipmentLine.setDoubleAttribute("Quantity", quantity);
		csShipmentLine.setDoubleAttribute("ShortageQty", shortageQuantity);
		cat.debug("Set backorder quantity for  (" + shipmentLineKey
				+ ") to (" + quantity + ")");

		// Handle tag serialized items
		List<YFS_Shipment_Tag_Serial> shpTagSerialList = oShpLine
				.getShipmentTagSerialList();
		// For tag-serialized lines, only serials found in this line's container details count as
		// packed. Every other serial on the line is deleted in changeShipment, so the line keeps
		// only what was actually packed.
		if (shpTagSerialList.size() > 0) {
			List<String> packedSerials = new ArrayList<String>();
			Iterator<YFS_Container_Details> oIter = oShpLine.getContainerDetailList().iterator();
			while (oIter.hasNext()) {
				YFS_Container_Details oContDetails = oIter
						.next();
				List<YFS_Shipment_Tag_Serial> oContainerDetailTagSerialList = oContDetails
						.getShipmentTagSerialList();
				Iterator<YFS_Shipment_Tag_Serial> shpTagItr = (Iterator) oContainerDetailTagSerialList
						.iterator();
				while (shpTagItr.hasNext()) {
					YFS_Shipment_Tag_Serial shpTag = shpTagItr
							.next();
					packedSerials.add(shpTag.getSerial_No());
				}
			}

			YFCElement shpTagSerials = csShipmentLine
					.createChild("ShipmentTagSerials");
			Iterator<YFS_Shipment_Tag_Serial> allShpTagItr = (Iterator) shpTagSerialList
					.iterator();
			while (allShpTagItr.hasNext()) {
				YFS_Shipment_Tag_Serial tagSerial = allShpTagItr
						.next();
				if (!packedSerials.contains(tagSerial.getSerial_No())) {
					YFCElement shpTagSerial = shpTagSerials
							.createChild("ShipmentTagSerial");
					shpTagSerial.setAttribute("Action", "Delete");
					shpTagSerial.setAttribute("ShipmentTagSerialKey",
							tagSerial.getShipment_Tag_Serial_Key());
				}
			}
		}
		System.out.println("csShipmentLine = " + csShipmentLine.toString());
	}

	/**
	 * Sets the shortage note information.
	 * 
	 * @param shipmentLine
	 * @param env
	 * @param reasonType
	 * @param shortageReason
	 * @param shortageQuantity
	 */
	private void setShortageReasonNote(YFS_Shipment_Line shipmentLine,
			YFSEnvironment env, int reasonType, String shortageReason,
			double shortageQuantity) {

		String reasonText = "";
		String eventReasonText = "";
		YFCElement elelocale = null;
		YFCLocale alocale = null;

		// Call recordReasonNote to record a note for backorder/packlater
		Object[] bundleArgs = new Object[2];

		// The locale comes from the user's profile when there is a user. Any failure in that
		// lookup falls back to the default locale instead of failing the note.
		if (env.getUserId() != null) {
			try {
				elelocale = getUserHierarchy(env);
				alocale = YFCLocale.getYFCLocale(elelocale
						.getAttribute("Localecode"));
			} catch (Exception e) {
				alocale = YFCLocale.getDefaultLocale();
			}
		} else
			alocale = YFCLocale.getDefaultLocale();

		bundleArgs[0] = env.getUserId();

		// For BACKORDER the quantity is the line's cumulative shortage; for PACKLATER it is the
		// unpacked remainder. CUSTOM ignores the quantity and uses the reason code itself as a
		// resource key for the text.
		switch (reasonType) {
		case BACKORDER:
			/*
			 * Back order
			 */
			bundleArgs[1] = shortageQuantity;
			String noteText = YFCI18NUtils.getString(
					"Pack_Shortage_Note_Text_Inventory_Shortage", alocale);
			reasonText = MessageFormat.format(noteText, bundleArgs);
			eventReasonText = MessageFormat
					.format(
							YFCI18NUtils
									.getString(
											"Pack_Shortage_Note_Event_Text_Inventory_Shortage",
											alocale), bundleArgs);

			cat.debug("Shortage Note :" + reasonText);
			YCDFoundationBridge.getInstance().recordReasonNote(
					(YFSContext) env, "YFS_ORDER_LINE",
					shipmentLine.getOrder_Line_Key(),
					"YCD_PACK_SHORT_RESOLUTION", reasonText);
			break;
		case PACKLATER:
			/*
			 * Pack later
			 */
			bundleArgs[1] = shortageQuantity;
			String noteText1 = YFCI18NUtils.getString(
					"Pack_Shortage_Note_Text_Pack_Later", alocale);
			reasonText = MessageFormat.format(noteText1, bundleArgs);
			eventReasonText = MessageFormat
					.format(
							YFCI18NUtils
									.getString(
											"Pack_Shortage_Note_Event_Text_Pack_Later",
											alocale), bundleArgs);

			cat.debug("Shortage Note :" + reasonText);
			YCDFoundationBridge.getInstance().recordReasonNote(
					(YFSContext) env, "YFS_ORDER_LINE",
					shipmentLine.getOrder_Line_Key(),
					"YCD_PACK_SHORT_RESOLUTION", reasonText);
			break;
		case CUSTOM:
			/*
			 * Custom
			 */
			reasonText = YFCI18NUtils.getString("Custom_Shortage_Note_Text",
					alocale)
					+ " " + YFCI18NUtils.getString(shortageReason, alocale);
			eventReasonText = reasonText;
			cat.debug("Shortage Note :" + reasonText);
			YCDFoundationBridge.getInstance().recordReasonNote(
					(YFSContext) env, "YFS_ORDER_LINE",
					shipmentLine.getOrder_Line_Key(),
					"YCD_PACK_SHORT_RESOLUTION", reasonText);
			break;
		}

		cat.debug("Shortage Note for Event :" + eventReasonText);
		buildShortageReasonEventData((YFSContext) env, shipmentLine,
				shortageReason, eventReasonText);
	}

	/**
	 * Call method to build the shortage event data, Input params : line detail,
	 * shortage reason, shortage event note text
	 * 
	 * @param env
	 * @param shipmentLine
	 * @param shortageReason
	 * @param noteText
	 */
	private void buildShortageReasonEventData(YFSContext env,
			YFS_Shipment_Line shipmentLine, String shortageReason,
			String noteText) {
		// Create struct object for event publishing and build this obj.
		shortageReasonStruct = OMPSharedUtils.buildShortageReasonEventData(env,
				shortageReasonStruct, shipmentLine, null,
				"YCD_PACK_SHORT_RESOL", shortageReason,
				noteText);
	}

	/**
	 * To get the Shipment Lines which are not pack complete yet, excluding
	 * bundle lines
	 * 
	 * @param env
	 * @param oShipment
	 */
	private YFCElement callGetShipmentLineList(YFSEnvironment env,
			YFS_Shipment oShipment) {
		try {
			cat.beginTimer("callGetShipmentLineList");
			/*
			 * ACTION STEP 1: Call #getShipmentLineList to get what's yet not
			 * been packed.
			 */
			YFCDocument getShipmentLineListInputDoc = YFCDocument
					.createDocument("ShipmentLine");
			YFCElement getShipmentLineListElem = getShipmentLineListInputDoc
					.getDocumentElement();
			YFCElement orderLineElem = getShipmentLineListElem
					.createChild("OrderLine");
			getShipmentLineListElem.setAttribute("ShipmentKey", oShipment
					.getShipment_Key());
			// The NE query types select lines that are not pack complete and whose order line kit
			// code is not BUNDLE.
			getShipmentLineListElem.setAttribute("IsPackComplete", "Y");
			getShipmentLineListElem.setAttribute("IsPackCompleteQryType", "NE");
			orderLineElem.setAttribute("KitCode", "BUNDLE");
			orderLineElem.setAttribute("KitCodeQryType", "NE");

			YFCDocument getShipmentLineListTemplateDoc = YFCDocument
					.createDocument("ShipmentLines");
			YFCElement getShipmentLineListTemplate = getShipmentLineListTemplateDoc
					.getDocumentElement();
			YFCElement shipmentLine = getShipmentLineListTemplate
					.createChild("ShipmentLine");
			shipmentLine.setAttribute("ShipmentLineKey", "");
			if (cat.isDebugEnabled()) {
				cat.debug("Input to getShipmentLineList:"
						+ getShipmentLineListElem);
				cat.debug("Template to getShipmentLineList:"
						+ getShipmentLineListTemplateDoc);
			}
			YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();

			YFCDocument getShipmentLineListOutDoc = YCDFoundationBridge
					.invokeAPI(env, "getShipmentLineList",
							getShipmentLineListInputDoc,
							getShipmentLineListTemplateDoc);

			if (cat.isDebugEnabled())
				cat.debug("Output from getShipmentLineList:"
						+ getShipmentLineListOutDoc);
			return getShipmentLineListOutDoc.getDocumentElement();
		} finally {
			cat.endTimer("callGetShipmentLineList");
		}
	}

	/**
	 * Validation: Validates the input Xml.
	 * 
	 * @param inDoc
	 * @param env
	 */
	private void validateInputXml(YFCDocument inDoc, YFSEnvironment env) {
		YFCElement inDocElem = null;
		if (inDoc != null) {
			inDocElem = inDoc.getDocumentElement();
		}
		if (inDoc == null || inDocElem == null
				|| !YFCCommon.equals(inDocElem.getTagName(), "Shipment")) {
			/*
			 * ACTION TYPE: Throws Exception.
			 */
			YFCException ex = new YFCException("YCP0073");
			throw ex;
		} else {

			String sShipmentKey = inDocElem.getAttribute("ShipmentKey");
			String sShipmentNo = inDocElem.getAttribute("ShipmentNo");
			String sShipNode = inDocElem.getAttribute("ShipNode");
			String sSellerOrg = inDocElem.getAttribute("SellerOrganizationCode");
			// At least one of ShipmentKey, ShipmentNo, SellerOrganizationCode or ShipNode must be
			// given so that the shipment can be found.
			if (YFCObject.isVoid(sShipmentKey) && YFCObject.isVoid(sShipmentNo)
					&& YFCObject.isVoid(sSellerOrg)
					&& YFCObject.isVoid(sShipNode)) {
				/*
				 * ACTION TYPE: Throw exception.
				 */
				YFCException ex = new YFCException("YDM00065");
				throw ex;
			}
			String shortageReason = inDocElem.getAttribute("ShortageReason");
			String shipmentLineKey = null;
			// Without a header reason, each line must carry both its own reason and a
			// ShipmentLineKey.
			if (YFCObject.isVoid(shortageReason)) {
				// Shipment lines with their own shortage reasons are required in this case
				YFCElement elemShipmentLines = inDocElem
						.getChildElement("ShipmentLines");
				if (YFCObject.isVoid(elemShipmentLines)
						|| elemShipmentLines.getElementsByTagName(
								"ShipmentLine").getLength() == 0) {
					/*
					 * ACTION TYPE: Throws Exception.
					 */
					YFCException ex = new YFCException("YCD00069");
					throw ex;
				}
				YFCIterable<YFCElement> shipmentLineItr = inDocElem
						.getChildElement("ShipmentLines").getChildren();
				while (shipmentLineItr.hasNext()) {
					YFCElement shipmentLinelement = shipmentLineItr.next();
					shortageReason = shipmentLinelement
							.getAttribute("ShortageReason");
					shipmentLineKey = shipmentLinelement
							.getAttribute("ShipmentLineKey");
					if (YFCObject.isVoid(shortageReason)) {
						/*
						 * ACTION TYPE: Throws Exception.
						 */
						YFCException ex = new YFCException("YCD00070");
						throw ex;
					}
					if (YFCObject.isVoid(shipmentLineKey)) {
						/*
						 * ACTION TYPE: Throws Exception.
						 */
						YFCException ex = new YFCException("YCD00071");
						throw ex;
					}
				}

			}
		}
	}

	/**
	 * This method validates, that the shortageResolution code passed in the
	 * input by the caller is a valid code as per the common code defined.
	 * 
	 * @param shortageReason
	 */
	private boolean isShortageResolutionCodeValid(String shortageReason,
			YFSEnvironment env, YFS_Shipment oShipment) {
		cat.beginTimer("isShortageResolutionCodeValid");
		YFSContext oCtx = (YFSContext) env;
		/*
		 * Action: Create doc to call getCommonCodeList
		 */
		YFCDocument dCommonCode = YFCDocument.createDocument("CommonCode");
		YFCElement eCommonCode = dCommonCode.getDocumentElement();
		eCommonCode.setAttribute("CallingOrganizationCode", oShipment
				.getEnterprise_Code());
		eCommonCode.setAttribute(
				"CodeType",
				"YCD_PACK_SHORT_RESOL");

		YFCDocument dOutput = YFCDocument.createDocument("CommonCodeList");
		YFCElement eOutput = dOutput.getDocumentElement();
		YFCElement eCommonCodeTemplate = eOutput.createChild("CommonCode");
		eCommonCodeTemplate.setAttribute("CodeShortDescription", "");
		eCommonCodeTemplate.setAttribute("CodeValue", "");

		if (cat.isDebugEnabled())
			cat.debug("Input to getCommonCodeList api:" + dCommonCode);

		YFCDocument dCodeOutput = YCDFoundationBridge.invokeAPI(env,
				"getCommonCodeList", dCommonCode, dOutput);

		if (cat.isDebugEnabled())
			cat.debug("output of getCommonCodeList:" + dCodeOutput);
		YFCElement cOutput = dCodeOutput.getDocumentElement();

		YFCNodeList ndCommonLines = cOutput.getElementsByTagName("CommonCode");
		for (int i = 0; i < ndCommonLines.getLength(); i++) {
			YFCElement eCommonLine = (YFCElement) ndCommonLines.item(i);
			// The match is exact and case-sensitive against the CodeValue values of the
			// YCD_PACK_SHORT_RESOL common codes for the shipment's enterprise. A null reason here
			// throws a NullPointerException.
			if (shortageReason.equals(eCommonLine.getAttribute("CodeValue"))) {
				cat.endTimer("isShortageResolutionCodeValid");
				return true;
			}
		}
		cat.endTimer("isShortageResolutionCodeValid");
		return false;
	}

	/*
	 * This method calls get user which gives the User Hierarchy element from
	 * that gets the local code attributes
	 */
	private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception
	{

		YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");
		YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
		eGetUserHierarchy.setAttribute("Loginid", env.getUserId());

		YFCElement apiElem = YFCDocument.createDocument("API")
				.getDocumentElement();
		apiElem.setAttribute("Name", "getUserHierarchy");
		YFCElement template = YFCDocument.createDocument("User")
			.getDocumentElement();
		template.setAttribute("Localecode", "");

		YFCElement userDataElement = APIManager.getInstance().invokeAPI(env,
				apiElem, eGetUserHierarchy, template);
		String localecode = userDataElement.getAttribute("Localecode");

		// The locale code must be at least five characters, as in "en_US": language is characters
		// 0-1 and country 3-4. A shorter code throws here, and the caller then falls back to the
		// default locale.
		String language = localecode.substring(0, 2);
		String country = localecode.substring(3, 5);

		YFCDocument doc1 = YFCDocument.createDocument("User");
		doc1.getDocumentElement().setAttribute("Language", language);
		doc1.getDocumentElement().setAttribute("Country", country);
		doc1.getDocumentElement().setAttribute("Localecode", localecode);

		return doc1.getDocumentElement();

	}

}
