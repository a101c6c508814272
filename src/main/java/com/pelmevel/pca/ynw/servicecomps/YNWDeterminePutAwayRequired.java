/*
 * Queries getTaskList for tasks at the receiving node whose source location is the receiving dock
 * and whose suggested LPN is the received case or pallet, and returns true only when the result
 * has no child nodes. The answer depends only on the input document and that one API call.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import org.w3c.dom.Document;

/**
 * Dynamic condition that determines if the inventory received should go
 * through putaway or not
 * 
 */
public class YNWDeterminePutAwayRequired implements YCPDynamicConditionEx {
	   private static YFCLogCategory cat = YFCLogCategory.instance(YNWDeterminePutAwayRequired.class);
	   
    public boolean evaluateCondition(YFSEnvironment env, String name, Map mapData, Document doc) {
    	
    	          
        YFCDocument inDoc=YFCDocument.getDocumentFor(doc);
		YFCElement inElement = inDoc.getDocumentElement();
		YFCDocument xmlData = YFCDocument.createDocument("Task");
		YFCElement xmlRootElem= xmlData.getDocumentElement();					  					
		xmlRootElem.setAttribute("OrganizationCode", inElement.getAttribute("ReceivingNode"));
		if(!YFCObject.isVoid(inElement.getAttribute("CaseId"))){
		    xmlRootElem.setAttribute("SuggestedLPNNo", inElement.getAttribute("CaseId"));
		}
		// When both ids are present, PalletId overwrites CaseId, so a pallet with id P1 holding
		// case C1 is looked up by P1; with neither, no LPN filter is set.
		if(!YFCObject.isVoid(inElement.getAttribute("PalletId"))){
		    xmlRootElem.setAttribute("SuggestedLPNNo", inElement.getAttribute("PalletId"));
		}		
		xmlRootElem.setAttribute("SourceLocationId", inElement.getAttribute("ReceivingDock"));
		YFCDocument outDoc = YNWAPIUtil.invokeAPI(env,"getTaskList",xmlData);
		// The documents are turned into strings only when debug logging is on.
		if( cat.isDebugEnabled() ){
			cat.debug("INPUTDOC "+xmlData);
			cat.debug("OUTPUTDOC "+outDoc);
			cat.debug("OUTPUT "+!outDoc.getDocumentElement().hasChildNodes());
		}
		// An empty task list gives true; any returned task gives false.
		return !outDoc.getDocumentElement().hasChildNodes();   
    }   
 
   	public void setProperties(Map map) {   
   		
   	   }   
 
}
