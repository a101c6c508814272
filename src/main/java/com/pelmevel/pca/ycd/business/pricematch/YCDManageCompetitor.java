/*
 * Creates, modifies or deletes one competitor record from a Competitor XML document, choosing the
 * operation from the Operation attribute or, when that is empty, from whether CompetitorKey is
 * given. Each branch looks the record up through getCompetitorRecord and checks the fields it
 * needs. Create and modify also require validateEnterpriseCode to resolve the enterprise to an
 * organization. Each branch then writes the change and renders the record through the
 * manageCompetitor API template. Delete is refused while any price match row still references the
 * competitor. Create and modify return the rendered record, and every other operation returns an
 * empty ApiSuccess document.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_CompetitorDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Competitor;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

public class YCDManageCompetitor {
	private static YFCLogCategory cat = YFCLogCategory
	.instance(YCDManageCompetitor.class.getName());

	
	/**
	 * Precondition: the input root must be named Competitor; any other root raises YCD00004 before
	 * the input is logged or read.
	 */
	public YFCDocument manageCompetitor(YFSEnvironment env, YFCDocument inXML) {
		YFCDocument outdoc;
		YFCDocument apiTemplate;
		/*
		 * Check if the Received XML in the API has Competitor as the XML Root
		 */

		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(),
				"Competitor")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "managePriceMatch");
			e.setAttribute("Expected", "Competitor");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}
		// The verbose check keeps the environment and input XML from being turned into strings
		// when verbose logging is off.
		if (YFCLogManager.verboseEnabled)
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":"
					+ inXML.getString());
		YFSContext ctx = (YFSContext) env;
		YFCElement inputElement = inXML.getDocumentElement();
		// Get the Operation that needs to be done
		String operation = inputElement.getAttribute("Operation");
		
		// Get the Competitor Key
		String competitorKey = inputElement.getAttribute("CompetitorKey");
		
		//Remove the attribute from the input Element as the XML is later read into the competitor object
		inputElement.removeAttribute("Operation");

		
		// Example: with no Operation and no CompetitorKey the operation becomes "create"; with no
		// Operation and CompetitorKey="K1" it becomes "modify". An explicit Operation is matched
		// case-insensitively below, so "Delete" works. An unrecognized value matches no branch,
		// changes nothing and still returns ApiSuccess.
		if (YFCCommon.isVoid(operation)) {
			// No operation passed, so decide between create and modify
			// based on whether the Competitor Key is passed
			if (YFCCommon.isVoid(competitorKey)) {
				operation = "create";
			} else
				operation = "modify";
		}

		// Each successful branch appends one root element, built by getXML, to this empty
		// document, holding only what the manageCompetitor template asks for.
		outdoc = YFCDocument.createDocument();
		apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "manageCompetitor",
				null, null);
		try {
			if ("create".equalsIgnoreCase(operation)) {
				/*Check if the record for the competitor is available or not */
				YFS_Competitor oCompetitor = getCompetitorRecord(ctx,
						inputElement);
				// A record found from the input means a create would duplicate it, so YCD00013 is
				// raised before anything is written.
				if (oCompetitor != null) {
					YFCException e = new YFCException("YCD00013");
					e.setAttribute("CompetitorKey", competitorKey);
					e.setAttribute("CompetitorName", inputElement
							.getAttribute("CompetitorName"));
					e.setAttribute("EnterpriseCode", inputElement
							.getAttribute("EnterpriseCode"));
					throw e;
				} else {
					// Operation was already removed, so readXML loads only record fields. Name and
					// enterprise are both required after loading; if either is empty, YCD00010 is
					// raised at the else branch.
					oCompetitor = YFS_Competitor.newInstance(ctx);
					//Load the Competitor Object with the data from the Input XML
					oCompetitor.readXML(inputElement);
					//Validate the enterprise code & Competitor Name 
					if (!YFCCommon.isVoid(oCompetitor.getCompetitor_Name())
							&& !YFCCommon.isVoid(oCompetitor
									.getEnterprise_Code()) ) {
						boolean isvalidEnterprise = validateEnterpriseCode(ctx,
								oCompetitor.getEnterprise_Code());
						if (!isvalidEnterprise) {
							YFCException e = new YFCException("YCD00025");
							e
									.setAttribute("EnterpriseCode", inputElement
											.getAttribute("EnterpriseCode"));
							throw e;
						}
						// The insert runs only after both the required-field check and the
						// enterprise check pass, so a failed check writes nothing.
						oCompetitor.insert();
						YFCElement importElement;
						importElement = oCompetitor.getXML(outdoc, apiTemplate
								.getDocumentElement());
						outdoc.appendChild(importElement);
					} else {
						YFCException e = new YFCException("YCD00010");
						e.setAttribute("CompetitorName", oCompetitor
								.getCompetitor_Name());
						e.setAttribute("EnterpriseCode", oCompetitor
								.getEnterprise_Code());
						throw e;

					}

				}
			} else if ("modify".equalsIgnoreCase(operation)) {
				//Without a Competitor Key, both Name & Enterprise must be present
				if (YFCCommon.isVoid(competitorKey)
						&& (YFCCommon.isVoid(inputElement
								.getAttribute("CompetitorName")) || YFCCommon
								.isVoid(inputElement
										.getAttribute("EnterpriseCode")))
				) {

					// Without a key, the lookup needs both name and enterprise, so a request
					// missing either is rejected before any database read.
					YFCException exception = new YFCException("YCD00010");
					exception.setAttribute("CompetitorKey", competitorKey);
					exception.setAttribute("CompetitorName", inputElement
							.getAttribute("CompetitorName"));
					exception.setAttribute("EnterpriseCode", inputElement
							.getAttribute("EnterpriseCode"));
					throw exception;
				}

				YFS_Competitor oCompetitor = getCompetitorRecord(ctx,
						inputElement);
				if (oCompetitor == null) {

					YFCException e = new YFCException("YCD00014");
					e.setAttribute("CompetitorKey", competitorKey);
					e.setAttribute("CompetitorName", inputElement
							.getAttribute("CompetitorName"));
					e.setAttribute("EnterpriseCode", inputElement
							.getAttribute("EnterpriseCode"));
					throw e;
				} else {
					// The input is read into the fetched record, and the name and enterprise the
					// record then holds are checked again before update() runs.
					oCompetitor.readXML(inputElement);
					if ((!YFCCommon.isVoid(oCompetitor.getCompetitor_Name()))
							&& (!YFCCommon.isVoid(oCompetitor.getEnterprise_Code()))
							) {
						boolean isvalidEnterprise = validateEnterpriseCode(ctx,
								oCompetitor.getEnterprise_Code());
						if (!isvalidEnterprise) {
							YFCException e = new YFCException("YCD00025");
							e
									.setAttribute("EnterpriseCode", inputElement
											.getAttribute("EnterpriseCode"));
							throw e;
						}
						oCompetitor.update();
						YFCElement importElement;
						importElement = oCompetitor.getXML(outdoc, apiTemplate
								.getDocumentElement());
						outdoc.appendChild(importElement);
					} else {
						YFCException e = new YFCException("YCD00010");
						e.setAttribute("CompetitorName", oCompetitor
								.getCompetitor_Name());
						e.setAttribute("EnterpriseCode", oCompetitor
								.getEnterprise_Code());
						throw e;

					}
				}
			} else if ("delete".equalsIgnoreCase(operation)) {
				//Throw an exception if the competitor Key is not passed
				if (YFCCommon.isVoid(competitorKey)) {
					// Unlike modify, delete accepts only a CompetitorKey; a name plus enterprise
					// is not enough here.
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("CompetitorKey", competitorKey);

					throw e;
				}
				
				/*Check if the record is available in YFS_Competitor table */

				YFS_Competitor oCompetitor = getCompetitorRecord(ctx,
						inputElement);

				if (oCompetitor == null) {
					YFCException e = new YFCException("YCD00014");
					e.setAttribute("CompetitorKey", competitorKey);
					e.setAttribute("CompetitorName", inputElement
							.getAttribute("CompetitorName"));
					e.setAttribute("EnterpriseCode", inputElement
							.getAttribute("EnterpriseCode"));

					throw e;
				}

				// The query uses the stored record's key and enterprise, not the input values, so
				// it matches the row that is about to be deleted.
				PLTQueryBuilder builder = new PLTQueryBuilder();
				builder.appendString("COMPETITOR_KEY", "=", oCompetitor
						.getCompetitor_Key());
				builder.appendAND().appendString("ENTERPRISE_CODE", "=",
						oCompetitor.getEnterprise_Code());

				/*
				 * if any Price Match record exists for the corresponding competitor and if found throw an exception
				 * 
				 */
				YFS_Price_Match priceMatchObject = YFS_Price_MatchDBHome
						.getInstance().selectWithWhere(ctx, builder);
				// One matching price match row is enough to block the delete with YCD00015.
				if (priceMatchObject != null) {
					YFCException exception = new YFCException("YCD00015");
					exception.setAttribute("API", "manageCompetitor");
					exception.setAttribute("Expected",
							"Competitor entry should not be present with PriceMatch record");
					exception.setAttribute("Received",
							"Competitor record is part of Price Match");
					throw exception;
				}

				// The deleted record is still rendered into outdoc, but the caller of a delete
				// receives the ApiSuccess document instead.
				oCompetitor.delete();
				YFCElement importElement;
				importElement = oCompetitor.getXML(outdoc, apiTemplate
						.getDocumentElement());
				outdoc.appendChild(importElement);

			} 

		} 
		catch (YFCException e) {
			// YFCException is rethrown unchanged; other exception types are not caught here and
			// propagate as they are.
			throw e;
		}
		if ("create".equalsIgnoreCase(operation)
				|| "modify".equalsIgnoreCase(operation)) {
			return outdoc;
		} else {
			return YFCDocument.createDocument("ApiSuccess");
		}
	}
	/*
	 * Check whether data is present in YFS_Competitor table
	 * 
	 */
	private YFS_Competitor getCompetitorRecord(YFSContext ctx,
			YFCElement inputElement) {

		// selectWithKey looks the record up from the given input element; a null result means no
		// match, and each caller turns that into its own error or a go-ahead to create.
		return YFS_CompetitorDBHome.getInstance()
				.selectWithKey(ctx, inputElement);
	}

	private boolean validateEnterpriseCode(YFSContext ctx,
			String enterpriseCode) {
		YCDFoundationBridge bridge = YCDFoundationBridge
				.getInstance();
		// An enterprise counts as valid only when getOrganization returns a non-void result for
		// its code.
		if (YFCCommon.isVoid(bridge.getOrganization(ctx, enterpriseCode)))
			return false;
		else
			return true;

	}

}
