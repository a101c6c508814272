/*
 * Lists the distinct competitor names found on the price match records of one enterprise.
 * getPriceMatchCompetitors checks the input and builds a where clause from a PriceMatch element
 * that carries only EnterpriseCode. It loads up to 50000 matching records and adds one
 * PriceMatchCompetitor element per new name, shaped by the API template. If a
 * getPriceMatchCompetitors user exit is configured, it receives the finished document and its
 * reply is returned instead.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchCompetitorsUE;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Competitor;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class YCDGetPriceMatchCompetitors {
    /**
     * Shared logger used for the verbose parameter dump and the user exit timer.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetPriceMatchCompetitors.class.getName());

    public YFCDocument getPriceMatchCompetitors(YFSEnvironment env, YFCDocument inXML) {
    	 
        // The root must be named PriceMatchCompetitors; the exception reports the API name and the
        // expected and received names.
        if(!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "PriceMatchCompetitors")) {
            YFCException e = new YFCException("YCD00004");
            e.setAttribute("API", "getPriceMatchCompetitors");
            e.setAttribute("Expected", "PriceMatchCompetitors");
            e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
            throw e;
        }
        if (YFCLogManager.verboseEnabled)
            cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
        YFSContext ctx =(YFSContext)env;
        YFCDocument outdoc = null;
        YFCElement inputElement = inXML.getDocumentElement();
        
        // Validate the input values
		String sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		String sDocumentType = inputElement.getAttribute("DocumentType");
		// EnterpriseCode is required. DocumentType is optional and is used only for the user exit
		// lookup.
		if (YFCCommon.isVoid(sEnterpriseCode)) {
			YFCException e = new YFCException("YCD00010");
			e.setAttribute("EnterpriseCode", sEnterpriseCode);
			throw e;
		}

		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchCompetitors", null, null);
        // The output document uses the same root name as the API template.
        if (YFCCommon.equals(apiTemplate.getDocumentElement().getNodeName(), "PriceMatchCompetitors")){
        	outdoc = YFCDocument.createDocument("PriceMatchCompetitors");
        }
        
        outdoc.getDocumentElement();
        // A temporary PriceMatch element with only EnterpriseCode serves as the filter, and
        // getWhereClausePS turns its attributes into the where clause.
        YFCElement YFCPriceMatch = YFCDocument.createDocument("PriceMatch").getDocumentElement();
		YFCPriceMatch.setAttribute("EnterpriseCode", inputElement.getAttribute("EnterpriseCode"));
		
		YFS_Price_MatchDBHome pricematchDbHome = YFS_Price_MatchDBHome.getInstance();
		PLTQueryBuilder builder = new PLTQueryBuilder();
		builder.appendQueryBuilder(pricematchDbHome.getWhereClausePS(YFCPriceMatch));
		//get the list from entity
		List priceMatchlist = new ArrayList();
		
		
		// Loads at most 50000 matching price match records into priceMatchlist.
		YFS_Price_MatchDBHome.getInstance().listWithWhere((YFSContext)env, builder,"", priceMatchlist, 50000);
		//Collect the unique list of competitors
		
		HashMap uniqueMap=new HashMap();
		YFCElement templateCompetitor = apiTemplate.getDocumentElement().getChildElement("PriceMatchCompetitor");
		if(priceMatchlist.size()>0){
			Iterator listiterator=priceMatchlist.iterator();
			while (listiterator.hasNext()) {
				YFS_Price_Match priceMatchElement=(YFS_Price_Match)listiterator.next();
				YFS_Competitor competitor = priceMatchElement.getCompetitor();
				// Records with no competitor, or a competitor with no name, are skipped.
				String competitorName = competitor == null ? null : competitor.getCompetitor_Name();
				if(competitorName != null && !uniqueMap.containsKey(competitorName)) {
					uniqueMap.put(competitorName, competitorName);
					// Names are written only when the template declares a PriceMatchCompetitor
					// child.
					if (templateCompetitor != null)
						getPriceMatchCompetitorElement(competitorName, outdoc.getDocumentElement(), templateCompetitor);
				}
				}
		}
	
		//load the UE here and pass the outdoc
        // Calling UE 
        YCDGetPriceMatchCompetitorsUE ue = (YCDGetPriceMatchCompetitorsUE) YCDFoundationBridge.getInstance().getUserExit((YFSContext) env, "ycd.ue.getPriceMatchCompetitors.class", sEnterpriseCode, sDocumentType);
        if (!YFCObject.isNull(ue)){
        	try{
                cat.beginTimer("getPriceMatchCompetitorsUE");
                // Set the default error code
                YCPUEDefaultImpl proxy = (YCPUEDefaultImpl)ue;
                // The user exit is cast to YCPUEDefaultImpl so its default error code can be set
                // before the call.
                proxy.setDefaultErrorCode("YCD00037");
                // When the user exit exists its reply replaces outdoc; otherwise the
                // PriceMatchCompetitors document built above is returned.
                outdoc=YFCDocument.getDocumentFor(ue.getPriceMatchCompetitors(ctx, outdoc.getDocument())); 
            }
            catch (YFSUserExitException e) {
                // Logging the error
                cat.error("YFSUserExitException caught in getPriceMatchCompetitors API, throwing YFCException to stop any transactions: " + e);
                // A user exit failure is logged and rethrown as a YFCException; the finally block
                // stops the timer either way.
                throw new YFCException(e);
            }
            finally {
                cat.endTimer("getPriceMatchCompetitorsUE");
            }  
        }
		return outdoc;
		}
		
	
	
		/**
		 * Creates a PriceMatchCompetitor element with the Competitor attribute, and appends it
		 * only if the template element declares Competitor; otherwise the new element is dropped.
		 */
		private void getPriceMatchCompetitorElement(String competitor, YFCElement outdocElement, YFCElement templateElement) {
			YFCElement priceMatchCompetitor = outdocElement.getOwnerDocument().createElement("PriceMatchCompetitor");
			if(templateElement.hasAttribute("Competitor")){
				priceMatchCompetitor.setAttribute("Competitor", competitor);
				outdocElement.appendChild(priceMatchCompetitor);
			}
		}
   

}
