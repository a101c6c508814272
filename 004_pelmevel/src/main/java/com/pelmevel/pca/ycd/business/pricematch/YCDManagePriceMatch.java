/*
 * Creates, modifies or deletes a PriceMatch record based on a PriceMatch input document. The
 * Operation attribute selects the action; if it is empty, the action is create when there is no
 * PriceMatchKey and modify when there is one. checkOperate finds the existing record by the
 * input's key, and validateEnterpriseCode checks that a supplied enterprise exists as an
 * organization. Delete returns an ApiSuccess document. Create and modify return the record
 * rendered through the managePriceMatch template, optionally passed through a user exit chosen by
 * enterprise and document type.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.api.YCDUserExitProxy;
import com.pelmevel.pca.ycd.japi.ue.YCDManagePriceMatchUE;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchBase;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.HashMap;

/**
 * Implements the manage PriceMatch API. Supports the create, modify and delete operations on a PriceMatch.
 */

public class YCDManagePriceMatch {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDManagePriceMatch.class.getName());
	private HashMap bufParams = new HashMap();

	public YFCDocument managePriceMatch(YFSEnvironment env, YFCDocument inXML) {
		// The root name is checked before anything else; the error reports both the expected and
		// the received element name.
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "PriceMatch")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "managePriceMatch");
			e.setAttribute("Expected", "PriceMatch");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}
		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
		}

		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
		YFSContext ctx = (YFSContext) env;

		// parses the input and call the corresponding functioning

		YFCElement inputElement = inXML.getDocumentElement();
		/*
		 * The operation is taken from the Operation attribute of the input
		 */
		String operation = inputElement.getAttribute("Operation");
		// Removed here so that the later readXML calls and key lookups work on the element without
		// it.
		inputElement.removeAttribute("Operation");

		String primaryKey = inputElement.getAttribute("PriceMatchKey");
		String sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		String sDocumentType = inputElement.getAttribute("DocumentType");
		YFCDate inputDate = inputElement.getDateAttribute("ExpirationDate");
		// Example: no Operation and no PriceMatchKey gives create, while PriceMatchKey "K1" with
		// no Operation gives modify. Any other Operation value matches no branch below and ends in
		// the ApiSuccess return without touching records.
		if (YFCCommon.isVoid(operation)) {
			if (YFCCommon.isVoid(primaryKey)) {
				operation = "create";
			} else
				operation = "modify";
		}

		// Only create fills a missing ExpirationDate, with a new YFCDate. It is written back onto
		// the input so that readXML picks it up.
		if (inputDate == null && "create".equalsIgnoreCase(operation)) {
			inputDate = new YFCDate();
			inputElement.setAttribute("ExpirationDate", inputDate);
		}
		YFS_Price_MatchBase priceMatchBase = YFS_Price_MatchBase.newInstance(ctx);
		YFCDocument outdoc = YFCDocument.createDocument();
		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "managePriceMatch", null, null);
		try {
			if ("create".equalsIgnoreCase(operation)) {
				priceMatchBase.readXML(inputElement);

				// On create, finding a record for the input's key means a duplicate, which raises
				// YCD00008.
				YFS_Price_Match oPriceMatch = checkOperate(ctx, inputElement);

				if (oPriceMatch != null) {
					YFCException e = new YFCException("YCD00008");
					e.setAttribute("API", "managePriceMatch");
					throw e;
				}

				// Checked after readXML, so the values come from the input's item and competitor
				// attributes.
				if (YFCCommon.isVoid(priceMatchBase.getItem_ID()) || YFCCommon.isVoid(priceMatchBase.getCompetitor_Key())) {

					YFCException e = new YFCException("YCD00010");
					e.setAttribute("ItemID", priceMatchBase.getItem_ID());
					e.setAttribute("CompetitorKey", priceMatchBase.getCompetitor_Key());
					throw e;
				}
				/* Validation of Enterprise Code in Organization */
				if (!YFCCommon.isVoid(sEnterpriseCode)) {
					boolean isvalidEnterprise = validateEnterpriseCode(ctx, sEnterpriseCode);
					if (!isvalidEnterprise) {
						YFCException e = new YFCException("YCD00025");
						e.setAttribute("EnterpriseCode", sEnterpriseCode);
						throw e;
					}
				}
				priceMatchBase.insert();
			} else if ("modify".equalsIgnoreCase(operation)) {
				if (YFCCommon.isVoid(primaryKey)) {
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("PriceMatchKey", primaryKey);
					throw e;
				}
				// priceMatchBase is also filled on modify because the response at the end is
				// rendered from it, so it carries the input's values rather than the stored record
				// after update.
				priceMatchBase.readXML(inputElement);

				YFS_Price_Match oPriceMatch = checkOperate(ctx, inputElement);
				if (oPriceMatch == null) {
					YFCException e = new YFCException("YCD00009");
					e.setAttribute("API", "managePriceMatch");
					e.setAttribute("Expected", "Record Should Exist");
					e.setAttribute("Received", "Record Not Found");
					throw e;
				}

				// Input attributes are overlaid onto the fetched record before it is updated.
				oPriceMatch.readXML(inputElement);

				// An ItemID supplied as an empty string is rejected, even though the stored record
				// has one.
				if ("".equals(inputElement.getAttribute("ItemID"))) {
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("ItemID", priceMatchBase.getItem_ID());
					throw e;
				}
				/* Validation of Enterprise Code in Organization */
				if (!YFCCommon.isVoid(sEnterpriseCode)) {
					boolean isvalidEnterprise = validateEnterpriseCode(ctx, sEnterpriseCode);
					if (!isvalidEnterprise) {
						YFCException e = new YFCException("YCD00025");
						e.setAttribute("EnterpriseCode", sEnterpriseCode);
						throw e;
					}
				}
				oPriceMatch.update();
			} else if ("delete".equalsIgnoreCase(operation)) {

				if (YFCCommon.isVoid(primaryKey)) {
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("PriceMatchKey", primaryKey);
					throw e;
				}
				priceMatchBase.readXML(inputElement);
				YFS_Price_Match oPriceMatch = checkOperate(ctx, inputElement);
				if (oPriceMatch == null) {
					YFCException e = new YFCException("YCD00009");
					e.setAttribute("API", "managePriceMatch");
					e.setAttribute("Expected", "Record Should Exist");
					e.setAttribute("Received", "Record Not Found");
					throw e;
				}

				oPriceMatch.readXML(inputElement);
				oPriceMatch.delete();
			}
		} catch (YFCException e) {
			throw e;
		}

		// Delete has already returned by the else branch, so the user exit below runs only for
		// create and modify.
		if ("create".equalsIgnoreCase(operation) || "modify".equalsIgnoreCase(operation)) {
			// Can be create or modify
			YFCElement importElement = priceMatchBase.getXML(outdoc, apiTemplate.getDocumentElement());
			outdoc.appendChild(importElement);
		} else {
			/* nothing to be returned for delete */
			return YFCDocument.createDocument("ApiSuccess");
		}
		// The exit is resolved using the enterprise and document type taken from the input.
		YCDManagePriceMatchUE ue = (YCDManagePriceMatchUE) bridge.getUserExit((YFSContext) env, "ycd.ue.managePriceMatch.class", sEnterpriseCode, sDocumentType);
		if (!YFCObject.isNull(ue)) {

			try {
				// The timer is ended in the finally block, so it closes whether the exit succeeds
				// or throws.
				cat.beginTimer("managePriceMatchUE");
				YCDUserExitProxy proxy = (YCDUserExitProxy) ue;
				proxy.setDefaultErrorCode("YCD00040");
				outdoc = YFCDocument.getDocumentFor(ue.managePriceMatch(ctx, outdoc.getDocument()));
			} catch (YFSUserExitException e) {
				// log and stop transaction
				cat.error("YFSUserExitException caught in managePriceMatch API, throwing YFCException to stop any transactions: " + e);
				// The failure is logged and rethrown as YFCException, so the calling transaction
				// stops.
				throw new YFCException(e);
			} finally {
				cat.endTimer("managePriceMatchUE");
			}
			return outdoc;
		}
		return outdoc;
	}

	/*
	 * given the element, it returns the source object identified by the attributes
	 */
	private YFS_Price_Match checkOperate(YFSContext ctx, YFCElement inputElement) {
		// The record is looked up by the key attributes on the input element; null means no record
		// matched.
		YFS_Price_Match oPriceMatch = YFS_Price_MatchDBHome.getInstance().selectWithKey(ctx, inputElement);
		return oPriceMatch;
	}

	/**
	 * Purpose : Validate the EnterpriseCode Input : YFSContext - Context information , enterpriseCode - Enterprise Code String
	 */
	private boolean validateEnterpriseCode(YFSContext ctx, String enterpriseCode) {

		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
		// The enterprise counts as valid only when getOrganization returns a non-void result for
		// the code.
		if (YFCCommon.isVoid(bridge.getOrganization(ctx, enterpriseCode))) {
			return false;
		}

		return true;
	}

}
