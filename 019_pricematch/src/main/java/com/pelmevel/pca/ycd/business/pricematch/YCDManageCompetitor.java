/*
 * Creates, modifies or deletes competitor records from a Competitor XML document and returns
 * either the stored record or an ApiSuccess document. manageCompetitor checks the root element,
 * then reads and removes the Operation attribute. When no operation is given, it derives one from
 * CompetitorKey. Each branch first loads any existing record through getCompetitorRecord. Create
 * and modify then require a competitor name and an enterprise code that validateEnterpriseCode can
 * resolve to an organization. Delete is refused while any price match row still references the
 * competitor.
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


	//logging
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDManageCompetitor.class.getName());


	public YFCDocument manageCompetitor(YFSEnvironment env, YFCDocument inXML){
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(),"Competitor")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "manageCompetitor");
			e.setAttribute("Expected", "Competitor");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}

		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
		}

		YFSContext ctx = (YFSContext)env;
		YFCElement inputElement =  inXML.getDocumentElement();
		// Operation and CompetitorKey are captured before Operation is stripped, so Operation is
		// no longer in the element that later goes to the lookup and to readXML.
		String operation = inputElement.getAttribute("Operation");
		String competitorKey = inputElement.getAttribute("CompetitorKey");
		inputElement.removeAttribute("Operation");

		// An explicit Operation always wins. Without one, an absent CompetitorKey means create and
		// a present one means modify. For example, <Competitor CompetitorName="A"
		// EnterpriseCode="E"/> becomes create.
		if (YFCCommon.isVoid(operation)) {
			if(YFCCommon.isVoid(competitorKey)) {
				operation = "create";
			} else {
				operation = "modify";
			}
		}

		YFCDocument outdoc = YFCDocument.createDocument();
		// The template is fetched once, before branching, and shapes the XML that getXML renders
		// for every branch.
		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "manageCompetitor", null, null);

		try
		{
			if ( "create".equalsIgnoreCase( operation ) )
			{
				// Create fails with YCD00013 if the lookup already finds a matching record, so the
				// same competitor is never inserted twice.
				YFS_Competitor oCompetitor = getCompetitorRecord(ctx, inputElement);
				if(oCompetitor != null) {
					YFCException e = new YFCException("YCD00013");
					e.setAttribute("CompetitorKey", competitorKey);
					e.setAttribute("CompetitorName", inputElement.getAttribute("CompetitorName"));
					e.setAttribute("EnterpriseCode", inputElement.getAttribute("EnterpriseCode"));
					throw e;
				}
				oCompetitor = YFS_Competitor.newInstance(ctx);
				oCompetitor.readXML(inputElement);

				// The check runs after readXML, so it tests the values that will actually be
				// inserted. A blank name or enterprise code raises YCD00010.
				if(YFCCommon.isVoid(oCompetitor.getCompetitor_Name()) || YFCCommon.isVoid(oCompetitor.getEnterprise_Code())){
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("CompetitorName", oCompetitor.getCompetitor_Name());
					e.setAttribute("EnterpriseCode", oCompetitor.getEnterprise_Code());
					throw e;
				}
				// The enterprise code must resolve to an organization, otherwise YCD00025 is
				// raised before anything is written.
				boolean isvalidEnterprise = validateEnterpriseCode(ctx,oCompetitor.getEnterprise_Code()) ;
				if (!isvalidEnterprise){
					YFCException e = new YFCException("YCD00025");
					e.setAttribute("EnterpriseCode", inputElement.getAttribute("EnterpriseCode"));
					throw e;
				}

				oCompetitor.insert();
				YFCElement importElement = oCompetitor.getXML(outdoc,apiTemplate.getDocumentElement());
				outdoc.appendChild(importElement);
			}

			else if ( YFCCommon.equalsIgnoreCase( "modify", operation ) )
			{
				// Without a CompetitorKey, modify needs both CompetitorName and EnterpriseCode
				// before it tries the lookup. When a key is present, this check is skipped.
				if(YFCCommon.isVoid(competitorKey)) {
					if(YFCCommon.isVoid(inputElement.getAttribute("CompetitorName")) || 
							YFCCommon.isVoid(inputElement.getAttribute("EnterpriseCode"))) {
						YFCException exception = new YFCException("YCD00010");
						exception.setAttribute("CompetitorKey", competitorKey);
						exception.setAttribute("CompetitorName", inputElement.getAttribute("CompetitorName"));
						exception.setAttribute("EnterpriseCode", inputElement.getAttribute("EnterpriseCode"));
						throw exception;
					}
				}
				YFS_Competitor oCompetitor = getCompetitorRecord(ctx, inputElement);
				if(oCompetitor == null) {
					YFCException e = new YFCException("YCD00014");
					e.setAttribute("CompetitorKey", competitorKey);
					e.setAttribute("CompetitorName", inputElement.getAttribute("CompetitorName"));
					e.setAttribute("EnterpriseCode", inputElement.getAttribute("EnterpriseCode"));
					throw e;
				}
				// Input attributes are laid over the loaded record. The same name and enterprise
				// checks as create then run on the merged values.
				oCompetitor.readXML(inputElement);

				if(YFCCommon.isVoid(oCompetitor.getCompetitor_Name()) || YFCCommon.isVoid(oCompetitor.getEnterprise_Code())){
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("CompetitorName", oCompetitor.getCompetitor_Name());
					e.setAttribute("EnterpriseCode", oCompetitor.getEnterprise_Code());
					throw e;
				}
				boolean isvalidEnterprise = validateEnterpriseCode(ctx,oCompetitor.getEnterprise_Code()) ;
				if (!isvalidEnterprise){
					YFCException e = new YFCException("YCD00025");
					e.setAttribute("EnterpriseCode", inputElement.getAttribute("EnterpriseCode"));
					throw e;
				}

				oCompetitor.update();
				YFCElement importElement = oCompetitor.getXML(outdoc,apiTemplate.getDocumentElement());
				outdoc.appendChild(importElement);
			}

			else if ( YFCCommon.equalsIgnoreCase( "delete", operation ) )
			{
				// Delete needs an explicit CompetitorKey. A name and enterprise code alone are not
				// enough.
				if(YFCCommon.isVoid(competitorKey)){
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("CompetitorKey", competitorKey);
					throw e;
				}

				YFS_Competitor oCompetitor = getCompetitorRecord(ctx, inputElement);
				if(oCompetitor == null) {
					YFCException e = new YFCException("YCD00014");
					e.setAttribute("CompetitorKey", competitorKey);
					e.setAttribute("CompetitorName", inputElement.getAttribute("CompetitorName"));
					e.setAttribute("EnterpriseCode", inputElement.getAttribute("EnterpriseCode"));
					throw e;
				}

				// a competitor referenced by a price match record must not be deleted
				PLTQueryBuilder builder = new PLTQueryBuilder();
				// The reference check uses the stored record's key and enterprise code, not the
				// raw input values.
				builder.appendString("COMPETITOR_KEY", "=", oCompetitor.getCompetitor_Key());
				builder.appendAND().appendString("ENTERPRISE_CODE", "=", oCompetitor.getEnterprise_Code());
				YFS_Price_Match priceMatchObject = YFS_Price_MatchDBHome.getInstance().selectWithWhere(ctx, builder);

				if(priceMatchObject != null){
					YFCException exception = new YFCException("YCD00015");
					exception.setAttribute("API", "manageCompetitor");
					exception.setAttribute("Expected", "Competitor entry should not be present with PriceMatch record");
					exception.setAttribute("Received", "Competitor record is part of Price Match");
					throw exception;
				}

				oCompetitor.delete();
				YFCElement importElement = oCompetitor.getXML(outdoc,apiTemplate.getDocumentElement());
				outdoc.appendChild(importElement);
			}
		}
		catch ( YFCException e )
		{
			throw e;
		}

		// Create and modify return the rendered record. Delete, and any operation value that
		// matched no branch, return a bare ApiSuccess document.
		if(YFCCommon.equalsIgnoreCase("create", operation) 
				|| YFCCommon.equalsIgnoreCase("modify", operation)) {
			return outdoc;
		}

		return YFCDocument.createDocument("ApiSuccess");

	}

	/**
	 * Check whether if the Competitor record to be acted already exist or not.
	 * @param ctx
	 * @param inputElement
	 * @return YFS_Competitor
	 */
	private YFS_Competitor getCompetitorRecord(YFSContext ctx, YFCElement inputElement)
	{
		// Passes the whole input element to selectWithKey. A null result means no matching record,
		// which create requires and modify and delete reject.
		YFS_Competitor oCompetitor = YFS_CompetitorDBHome.getInstance().selectWithKey(ctx, inputElement);
			return oCompetitor;
	}


	/**
	 * Validates the Enterprise Code.
	 * @param ctx
	 * @param enterpriseCode
	 * @return boolean
	 */
	private boolean validateEnterpriseCode(YFSContext ctx, String enterpriseCode) {

		// Returns false when getOrganization yields a void result for the code, and true
		// otherwise.
		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
		if(YFCCommon.isVoid( bridge.getOrganization(ctx,enterpriseCode))) {
			return false;
		}
		return true;
	}
}
