/*
 * Turns the rows entered in the inventory-move wizard into one batched moveLocationInventory
 * request and returns the wizard transition. execute resets the shared outcome to Failure.
 * callMoveLocationInventory then checks that some row was filled in, builds a MultiApi document
 * with one API entry per complete row and calls MoveLocationInventory. handleApiCompletion reads
 * the call status from the context, writes a status message into the RecordsEntryModel element and
 * sets Success only when the call succeeded. If no row is filled in or the batch cannot be built,
 * only an instruction-window message is shown and Failure is returned.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRecordInventoryMoveWizardRule implements IYRCWizardRule {

	/**
	 * Set while building the batch when an incomplete row is followed by another row; once set,
	 * the builder returns null.
	 */
	private boolean isThereAnyEmptyAttribute = false;

	private String WizardID = "com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizard";

	/**
	 * Static, so the outcome is shared across instances; it is reset to failure at the start of
	 * each run.
	 */
	private static String transitionValue = "Failure";

	/**
	 * Kept from execute so handleApiCompletion can reach the RecordsEntryModel element.
	 */
	private HashMap namespaceModelMap = null;

	public SOPRecordInventoryMoveWizardRule() {
		super();
	}

	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;
		Element rootEl = (Element) namespaceModelMap
				.get("RecordsEntryModelTarget");
		// Reset before each run so a Success left over from an earlier run cannot leak into this
		// one.
		transitionValue = "Failure";
		callMoveLocationInventory(rootEl);
		return transitionValue;
	}

	public void callMoveLocationInventory(Element rootEl) {
		boolean isItemEntered = false;
		final Element eleCheckForNoEntry = rootEl;
		Element eleCheckForNoEntry1 = YRCXmlUtils.getChildElement(
				eleCheckForNoEntry, "Moves");
		// Stops at the first row with a non-empty FromLocation or ItemID; getAttribute returns an
		// empty string for a missing attribute, so a row that has attributes but neither value
		// leaves the flag as it was.
		for (Iterator itrCheckForNoEntry = YRCXmlUtils
				.getChildren(eleCheckForNoEntry1); itrCheckForNoEntry.hasNext();) {
			Element eleEntry1 = (Element) itrCheckForNoEntry.next();
			if (!eleEntry1.hasAttributes()) {
				isItemEntered = false;
			} else if (!eleEntry1.getAttribute("FromLocation").equalsIgnoreCase("")
					|| !eleEntry1.getAttribute("ItemID").equalsIgnoreCase("")) {
				isItemEntered = true;
				break;
			}
		}
		if (isItemEntered) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("MoveLocationInventory");
			context.setFormId(WizardID);
			Document inputDoc = moveLocationInventory_Input(rootEl);
			// A null document means an incomplete row came before the last row, so no API is
			// called.
			if (inputDoc == null) {
				SOPApplicationContext.getInstance().getInstructionWindow()
						.setStatusMessage("Attribute_Missing_Error_Message");
			} else {
				context.setInputXml(inputDoc);
				// No completion handler is passed; the status is read from the context after
				// callApi returns.
				YRCPlatformUI.callApi(context, null);
				handleApiCompletion(context);
			}
		} else {
			SOPApplicationContext.getInstance().getInstructionWindow()
					.setStatusMessage("No_Item_Entered_Error_Message");
		}
	}

	private Document moveLocationInventory_Input(Element rootEl) {
		final Element movesEl = YRCXmlUtils.getChildElement(rootEl, "Moves");
		final Iterator movesIterator = YRCXmlUtils.getChildren(movesEl);
		final Document MultiApiInputDoc = YRCXmlUtils
				.createDocument("MultiApi");
		final Element multiApiEl = MultiApiInputDoc.getDocumentElement();
		isThereAnyEmptyAttribute = false;
		while (movesIterator.hasNext()) {
			final Element moveEl = (Element) movesIterator.next();
			if (!YRCPlatformUI.isVoid(moveEl.getAttribute("MoveQty"))
					&& !YRCPlatformUI.isVoid(moveEl.getAttribute("UnitOfMeasure"))
					&& !YRCPlatformUI.isVoid(moveEl.getAttribute("FromLocation"))
					&& !YRCPlatformUI.isVoid(moveEl.getAttribute("ItemID"))
					&& !YRCPlatformUI.isVoid(moveEl.getAttribute("ToLocation"))) {
				Element apiEl = YRCXmlUtils.createChild(multiApiEl, "API");
				YRCXmlUtils.setAttribute(apiEl, "Name", "moveLocationInventory");
				Element inputEl = YRCXmlUtils.createChild(apiEl, "Input");
				String strQuantity = YRCXmlUtils.getAttribute(moveEl, "MoveQty");
				float fltQuantity = Float.valueOf(strQuantity).floatValue();
				String unitOfMeasure = YRCXmlUtils.getAttribute(moveEl,
						"UnitOfMeasure");
				Element eleUOMList = YRCXmlUtils.getChildElement(moveEl,
						"ItemUOMList");
				String strConvFactor = (String) YRCXPathUtils
						.evaluate(YRCXmlUtils.getCopy(eleUOMList),
								"//ItemUOM[@UnitOfMeasure=" + xpathLiteral(unitOfMeasure)
										+ "]/@Quantity", XPathConstants.STRING);
				// Converts the entered quantity to the base unit: with MoveQty 2 and UnitOfMeasure
				// CASE whose ItemUOM Quantity is 12, the net quantity is 2.0 × 12.0 = 24.0, sent
				// as the string "24.0".
				double fltmultFactor = Double.parseDouble(strConvFactor);
				double fltNetQty = fltQuantity * fltmultFactor;
				String strNetQty = fltNetQty + "";
				// Each user or context value is escaped before it is spliced into the XML text, so
				// a quote or angle bracket in a location or item ID cannot break the element.
				Document updateElement = YRCXmlUtils
						.createFromString("<MoveLocationInventory EnterpriseCode='"
								+ escapeXml(SOPApplicationContext.getInstance()
										.getEnterpriseCode())
								+ "' Node='"
								+ escapeXml(SOPApplicationContext.getInstance()
										.getStoreNo())
								+ "'><Source LocationId='"
								+ escapeXml(moveEl.getAttribute("FromLocation"))
								+ "'><Inventory Quantity='"
								+ strNetQty
								+ "' InventoryStatus='"
								+ escapeXml(moveEl.getAttribute("InventoryStatus"))
								+ "'><InventoryItem ItemID='"
								+ escapeXml(moveEl.getAttribute("ItemID"))
								+ "' ProductClass='"
								+ escapeXml(moveEl.getAttribute("ProductClass"))
								+ "' UnitOfMeasure='"
								+ escapeXml(moveEl.getAttribute("UOM"))
								+ "' />"
								+ "</Inventory>"
								+ "</Source><Destination LocationId='"
								+ escapeXml(moveEl.getAttribute("ToLocation"))
								+ "'/>"
								+ "<Audit ReasonCode='"
								+ escapeXml(SOPApplicationContext.getInstance()
										.getAdjustmentReasonCode_forMove())
								+ "'/></MoveLocationInventory>");
				YRCXmlUtils.importElement(inputEl,
						updateElement.getDocumentElement());
			} else if (movesIterator.hasNext()) {
				// an incomplete row is only tolerated as the last one
				isThereAnyEmptyAttribute = true;
				break;
			}
		}
		final Document finalDoc = multiApiEl.getOwnerDocument();
		if (!isThereAnyEmptyAttribute) {
			return finalDoc;
		} else {
			return null;
		}
	}

	// escapes a value for use inside a quoted XML attribute
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	// builds an XPath string literal that is safe for any quote characters
	private static String xpathLiteral(String value) {
		// Picks a quoting style the value can sit in: O'Neil has no double quote and becomes
		// "O'Neil"; a'b"c has both and becomes concat('a', "'", 'b"c').
		if (value == null || value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		return "concat('" + value.replace("'", "', \"'\", '") + "')";
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		Element elemCancelCountRequest = (Element) namespaceModelMap
				.get("RecordsEntryModel");
		// A negative invoke status marks failure; otherwise Success is set only when the finished
		// call is MoveLocationInventory, so for any other name the Failure set by execute stays in
		// place.
		if (ctx.getInvokeAPIStatus() < 0) {
			elemCancelCountRequest.setAttribute("StatusMessage",
					"Record_Inventory_Failed");
			transitionValue = "Failure";
		} else if (ctx.getApiName().equals("MoveLocationInventory")) {
			transitionValue = "Success";
			elemCancelCountRequest.setAttribute("StatusMessage",
					"Record_Inventory_Success");
		}
	}
}
