/*
 * Builds a PriceMatchCompetitors document that lists each distinct competitor name found on the
 * enterprise's price match records, then hands it to an optional user exit that may replace it.
 * getPriceMatchCompetitors checks the root name and EnterpriseCode, reads the configured API
 * template and queries price match rows filtered by enterprise. It then drops duplicate names with
 * a map, and getPriceMatchCompetitorElement appends one child per remaining name. The template
 * controls the output: a competitor child is written only when the template has a
 * PriceMatchCompetitor element that carries a Competitor attribute.
 */
package com.pelmevel.pca.ycd.business.pricematch;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.api.YCDUserExitProxy;
import com.pelmevel.pca.ycd.japi.ue.YCDGetPriceMatchCompetitorsUE;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbi.YFS_Competitor;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.shared.ycp.YFSContext;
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

/**
 * Tables accessed (READ) : 
 * YFS_Price_Match  
 *
 * Approach : get the PriceMatch objects of the enterprise and the distinct competitors
 *             - call UE
 *
 */
public class YCDGetPriceMatchCompetitors{

	/**
	 * Shared by all instances; used for verbose parameter logging and for timing the user exit
	 * call.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetPriceMatchCompetitors.class.getName());	
	
	
	/**
	 * The input root must be PriceMatchCompetitors and EnterpriseCode must be non-void, otherwise
	 * YCD00004 or YCD00010 is thrown; DocumentType is optional and is passed only to the user exit
	 * lookup.
	 */
	public YFCDocument getPriceMatchCompetitors(YFSEnvironment env, YFCDocument inXML) {
		
		if (!YFCCommon.equals(inXML.getDocumentElement().getNodeName(), "PriceMatchCompetitors")) {
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "getPriceMatchCompetitors");
			e.setAttribute("Expected", "PriceMatchCompetitors");
			e.setAttribute("Received", inXML.getDocumentElement().getNodeName());
			throw e;
		}
		
		//log the Arguments
		if (YFCLogManager.verboseEnabled) {
			cat.verbose("Parameters:" + YFCLogUtil.toString(env) + ":" + inXML.getString());
		}	
		
		//Get the input document element
		YFSContext ctx = (YFSContext)env;
		YFCDocument outdoc= null;
		YFCElement inputElement = inXML.getDocumentElement();
	
		// extract the tag
		String sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");	
		String sDocumentType   = inputElement.getAttribute("DocumentType");
			
		if (YFCCommon.isVoid(sEnterpriseCode)) {
			// throw and exception
			YFCException e = new YFCException("YCD00010");
			e.setAttribute("EnterpriseCode", sEnterpriseCode);
			throw e;
		}	
    	   
	 	// now get the API Template
		YFCDocument apiTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getPriceMatchCompetitors", null, null);
     	
     	// you have the template
     	if (YFCCommon.equals(apiTemplate.getDocumentElement().getNodeName(), "PriceMatchCompetitors")){
     		// The output root is created empty rather than copied from the template, so the
     		// template only decides which children and attributes get written.
     		outdoc = YFCDocument.createDocument("PriceMatchCompetitors");      		
	        
     	}
				
		
		// A PriceMatch element carrying only EnterpriseCode is given to getWhereClausePS, so the
		// query below is restricted to that enterprise.
		YFCElement YFCPriceMatch = YFCDocument.createDocument("PriceMatch").getDocumentElement();
		outdoc.getDocumentElement();
		YFCPriceMatch.setAttribute("EnterpriseCode",inputElement.getAttribute("EnterpriseCode"));
				
		YFS_Price_MatchDBHome pricematchDbHome =  YFS_Price_MatchDBHome.getInstance();
	  	PLTQueryBuilder builder = new PLTQueryBuilder();
	  	builder.appendQueryBuilder(pricematchDbHome.getWhereClausePS(YFCPriceMatch));	  
	  	List priceMatchlist = new ArrayList();
	  		  	
	  	// Matching rows are appended to priceMatchlist, and at most 50000 rows are read.
	  	YFS_Price_MatchDBHome.getInstance().listWithWhere((YFSContext)env,builder,"",priceMatchlist,50000);
	  	// Keys are competitor names, so the first occurrence wins and later ones are skipped; for
	  	// example, rows for A, B, A give two elements, A then B, in first-seen order.
	  	HashMap uniqueMap = new HashMap();
	  	
	  	if (priceMatchlist.size() > 0) {
      		YFCElement templateElement = apiTemplate.getDocumentElement().getChildElement("PriceMatchCompetitor");
      		Iterator listiterator = priceMatchlist.iterator();
	      	while (listiterator.hasNext()) {
    	  		YFS_Price_Match priceMatchElement = (YFS_Price_Match)listiterator.next();							        
      			// Collects distinct competitor names and appends each one to the output document
      			// as the template asks.
      			YFS_Competitor competitor = priceMatchElement.getCompetitor();
      			// Rows with no competitor, or a competitor with a null name, are ignored.
      			String competitorName = (competitor == null) ? null : competitor.getCompetitor_Name();
      			if(competitorName != null && !uniqueMap.containsKey(competitorName) ){
      		  		uniqueMap.put(competitorName,competitorName);
      		  		if (templateElement != null) {
      		  			getPriceMatchCompetitorElement(competitorName, outdoc.getDocumentElement(), templateElement);
      		  		}
      			}
	   		}
      	
	  	}
	    
	  	  	
	  	// call to UE
		YCDGetPriceMatchCompetitorsUE ue = (YCDGetPriceMatchCompetitorsUE)
		                                   YCDFoundationBridge.getInstance().getUserExit((YFSContext)env,"ycd.ue.getPriceMatchCompetitors.class", sEnterpriseCode, sDocumentType);	
		
		// Without a user exit the PriceMatchCompetitors document built above is returned.
		if (!YFCObject.isNull(ue)) {       
        	try {
             	// The timer is ended in the finally block, so it is closed even when the user exit
             	// throws.
             	cat.beginTimer("getPriceMatchCompetitorsUE");
                YCDUserExitProxy proxy = (YCDUserExitProxy)ue;
                proxy.setDefaultErrorCode("YCD00037"); //set message code in case the UE implementation fails
                // The user exit receives the built document as a DOM, and the DOM it returns
                // replaces outdoc entirely.
                outdoc = YFCDocument.getDocumentFor(ue.getPriceMatchCompetitors(ctx,outdoc.getDocument()));  
             	
            } catch (YFSUserExitException e) {
              	cat.error("YFSUserExitException caught in getPriceMatchCompetitors API, throwing YFCException " 
              	+ "to stop any transactions: " + e);
              	throw new YFCException(e);
          	} finally {
            	cat.endTimer("getPriceMatchCompetitorsUE");
          	}
          	
          	return outdoc ;
        }
		return outdoc;
	}



	/**
	 * Adds one PriceMatchCompetitor child only when the template element declares a Competitor
	 * attribute; otherwise the created element is dropped and nothing is appended.
	 */
	private void getPriceMatchCompetitorElement(String competitor, YFCElement outdocElement, YFCElement templateElement) {       
		YFCElement priceMatchCompetitor = outdocElement.getOwnerDocument().createElement("PriceMatchCompetitor");
		        
		if (templateElement.hasAttribute("Competitor")) {
			priceMatchCompetitor.setAttribute("Competitor", competitor);
			outdocElement.appendChild(priceMatchCompetitor);
		}
		 
	}

}
