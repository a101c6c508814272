/*
 * Creates, modifies or deletes price match records from a PriceMatch XML document.
 * managePriceMatch checks the root element, strips Operation, and derives the operation from
 * PriceMatchKey when none is given. A create without ExpirationDate gets one filled in. Every
 * branch reads the input into oPriceMatchBase and looks up the existing row through checkOperate.
 * The enterprise code is optional and is validated only when supplied. After a create or modify,
 * the rendered record is handed to a user exit chosen by enterprise code and document type when
 * one is configured. Delete returns ApiSuccess without calling the exit.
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
 * <b> API Description : </b> YCDManagePriceMatch API is used to define a Price Match entry 
 * identified by item and competitor. <br>  The API performs validation and persists the Price Match entry 
 * into the database.
 *
 */
public class YCDManagePriceMatch{

	//logging
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDManagePriceMatch.class.getName());
	private HashMap bufParams = new HashMap();

	/**
	 * <b>API Description :</b> Creates, modifies or deletes price match details for an item and a competitor,
	 * optionally for a particular enterprise. Create and modify return the price match record,
	 * passed through the managePriceMatch user exit when one is configured.
	 *
	 * @param env
	 * @param inXML
	 * @return output document
	 */	
	@SuppressWarnings("deprecation")	
	public YFCDocument managePriceMatch(YFSEnvironment env, YFCDocument inXML)
	{
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(),"PriceMatch")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "managePriceMatch");
			e.setAttribute("Expected", "PriceMatch");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}

		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
		}

		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance( );
		YFSContext ctx = (YFSContext)env;
		YFCElement inputElement       = inXML.getDocumentElement(); 
		String operation = inputElement.getAttribute("Operation");
		inputElement.removeAttribute("Operation");
		// PriceMatchKey, EnterpriseCode, DocumentType and ExpirationDate are captured up front.
		// EnterpriseCode and DocumentType are reused later to pick the user exit.
		String primaryKey = inputElement.getAttribute("PriceMatchKey"); 
		String sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		String sDocumentType = inputElement.getAttribute("DocumentType");
		YFCDate inputDate = inputElement.getDateAttribute("ExpirationDate");

		// An explicit Operation wins. Otherwise a blank PriceMatchKey means create and a present
		// one means modify.
		if (YFCCommon.isVoid(operation)) {
			if(YFCCommon.isVoid(primaryKey)) {
				operation = "create";
			} else {
				operation = "modify";
			}
		}

		// Only on create, a missing ExpirationDate is replaced with a freshly constructed YFCDate.
		// It is written back into the element so the following readXML calls see it.
		if(inputDate == null && YFCCommon.equalsIgnoreCase("create", operation))
		{
			inputDate = new YFCDate();
			inputElement.setAttribute("ExpirationDate", inputDate);
		}

		// oPriceMatchBase receives the input in every branch and is the object rendered into the
		// output for create and modify.
		YFS_Price_MatchBase oPriceMatchBase = YFS_Price_MatchBase.newInstance(ctx);	
		YFCDocument outdoc = YFCDocument.createDocument();
		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "managePriceMatch", null, null);

		try
		{
			if ( YFCCommon.equalsIgnoreCase( "create", operation ) )
			{
				oPriceMatchBase.readXML(inputElement);
				// Create rejects an existing match with YCD00008 and a blank ItemID or
				// CompetitorKey with YCD00010. A non-blank EnterpriseCode must resolve to an
				// organization, otherwise YCD00025 is raised.
				YFS_Price_Match oPriceMatch = checkOperate(ctx, inputElement);
				
				if(oPriceMatch!=null){
					YFCException e = new YFCException("YCD00008");
					e.setAttribute("API", "managePriceMatch");
					throw e;
				} 
				else if(YFCCommon.isVoid(oPriceMatchBase.getItem_ID()) || YFCCommon.isVoid(oPriceMatchBase.getCompetitor_Key())) {
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("ItemID", oPriceMatchBase.getItem_ID());
					e.setAttribute("CompetitorKey", oPriceMatchBase.getCompetitor_Key());
					throw e;
				}
				else { 
					if(!YFCCommon.isVoid(sEnterpriseCode)){
						boolean isvalidEnterprise = validateEnterpriseCode(ctx,sEnterpriseCode) ;
						if (!isvalidEnterprise){
							YFCException e = new YFCException("YCD00025");
							e.setAttribute("EnterpriseCode", sEnterpriseCode);
							throw e;
						}
					}
				}
				oPriceMatchBase.insert();
			}
			else if ( YFCCommon.equalsIgnoreCase( "modify", operation ) )
			{
				// Modify and delete both require PriceMatchKey, and raise YCD00010 when it is
				// blank.
				if(YFCCommon.isVoid(primaryKey)){
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("PriceMatchKey", primaryKey);
					throw e;
				}
				oPriceMatchBase.readXML(inputElement);
				YFS_Price_Match oPriceMatch = checkOperate(ctx, inputElement);

				// A missing row raises YCD00009 for modify, and likewise for delete below.
				if(oPriceMatch == null)
				{
					YFCException e = new YFCException("YCD00009");
					e.setAttribute("API", "managePriceMatch");
					e.setAttribute("Expected", "Record Should Exist");
					e.setAttribute("Received", "Record Not Found");
					throw e;
				}
				else{
					// Input values are laid over the loaded row, and update then writes this
					// merged object.
					oPriceMatch.readXML(inputElement);
					// Only an ItemID attribute equal to the empty string is rejected here. The
					// enterprise code is validated the same way as on create.
					if("".equals(inputElement.getAttribute("ItemID")))
					{
						YFCException e = new YFCException("YCD00010");
						e.setAttribute("ItemID", oPriceMatchBase.getItem_ID());
						throw e;
					}
					else { 
						if(!YFCCommon.isVoid(sEnterpriseCode)){
							boolean isvalidEnterprise = validateEnterpriseCode(ctx,sEnterpriseCode) ;
							if (!isvalidEnterprise){
								YFCException e = new YFCException("YCD00025");
								e.setAttribute("EnterpriseCode", sEnterpriseCode);
								throw e;
							}
						}
					}
					oPriceMatch.update();
				}
			}

			else if ( YFCCommon.equalsIgnoreCase( "delete", operation ) )
			{
				if(YFCCommon.isVoid(primaryKey)){
					YFCException e = new YFCException("YCD00010");
					e.setAttribute("PriceMatchKey", primaryKey);
					throw e;
				}
				oPriceMatchBase.readXML(inputElement);
				YFS_Price_Match oPriceMatch = checkOperate(ctx, inputElement);

				if(oPriceMatch == null)
				{
					YFCException e = new YFCException("YCD00009");
					e.setAttribute("API","managePriceMatch");
					e.setAttribute("Expected", "Record Should Exist");
					e.setAttribute("Received", "Record Not Found");
					throw e;
				}

				// The input is read into the loaded row before delete, so the delete acts on the
				// merged object.
				oPriceMatch.readXML(inputElement);
				oPriceMatch.delete();
			}
		}
		catch ( YFCException e )
		{
			throw e;
		}
		
		// For create and modify, the output is rendered from oPriceMatchBase through the
		// managePriceMatch template. Any other operation returns ApiSuccess immediately and skips
		// the user exit.
		if(YFCCommon.equalsIgnoreCase("create", operation) 
				|| YFCCommon.equalsIgnoreCase("modify", operation)) {
			YFCElement importElement = oPriceMatchBase.getXML(outdoc,apiTemplate.getDocumentElement());
			outdoc.appendChild(importElement);
		}
		else
		{
			return YFCDocument.createDocument("ApiSuccess");
		}
		
		//get the user exit based on enterprise and document type
		YCDManagePriceMatchUE ue = (YCDManagePriceMatchUE) bridge.getUserExit(
		(YFSContext) env, "ycd.ue.managePriceMatch.class", sEnterpriseCode,
		sDocumentType);
		// When an exit exists, YCD00040 is set as its default error code. Its returned document
		// then replaces outdoc.
		if (!YFCObject.isNull(ue)) {
			try {
				cat.beginTimer("managePriceMatchUE");
				//set defaults
				YCDUserExitProxy proxy = ((YCDUserExitProxy) ue);
				proxy.setDefaultErrorCode("YCD00040");
				outdoc = YFCDocument.getDocumentFor(ue.managePriceMatch((YFSContext) env,outdoc.getDocument()));
			} catch (YFSUserExitException e) {
				// Catch and wrap any YFSUserExitException's in a YFCException						
				cat.error("YFSUserExitException caught in managePriceMatch API, throwing YFCException to stop any transactions: "+e);
				// A YFSUserExitException is logged and rethrown wrapped in a YFCException.
				throw new YFCException(e);
			} finally {
				// The timer is closed in finally, so it ends even when the exit throws.
				cat.endTimer("managePriceMatchUE");
			}
			return outdoc;
		}
		else {
			return outdoc;
		}
	}

	/**
	 * Check whether if the price item record to be acted already exist or not.
	 * @param ctx
	 * @param inputElement
	 * @return YFS_Price_Match
	 */
	private YFS_Price_Match checkOperate(YFSContext ctx, YFCElement inputElement)
	{
		// Passes the whole input element to selectWithKey. Callers read null as "no such price
		// match".
		YFS_Price_Match oPriceMatch = YFS_Price_MatchDBHome.getInstance().selectWithKey(ctx, inputElement);
		return oPriceMatch;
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
		YCDFoundationBridge bridge = YCDFoundationBridge.getInstance( );
		if(YFCCommon.isVoid( bridge.getOrganization(ctx,enterpriseCode))) {
				return false;
		}
		return true;
	}
}
