/*
 * Lists event auditor records through the listEventAuditor entity API after checking that the
 * input root is EventAuditor. The entry point validates first, then init stores the environment
 * and resolves an output template, and only then runs the query, which reads those fields;
 * skipping init would leave the template unset. The template is an API template already set on the
 * environment for getEventAuditorList, or else comes from the template manager.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

public class YCDGetEventAuditorList {
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetEventAuditorList.class.getName());
	
	YFCDocument templateDoc = null;
	YFSEnvironment oEnv = null;
	YFSContext oCtx = null;
	
	public org.w3c.dom.Document getEventAuditorList(YFSEnvironment oEnv, org.w3c.dom.Document inDoc) throws IllegalArgumentException, RemoteException, YFSException {
		
		validateInputXml(YFCDocument.getDocumentFor(inDoc));
		
		init(oEnv, YFCDocument.getDocumentFor(inDoc));
		
		YFCDocument outDoc = getEventAuditors(YFCDocument.getDocumentFor(inDoc));
		
		return outDoc.getDocument();
	}

	private void validateInputXml(YFCDocument inXML) {
		cat.debug("Validating Input XML");
		// A void document and a wrong root element both throw YFS10363, each with a different
		// attribute describing the problem.
		if (YFCObject.isVoid(inXML)) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "Input document is either null or void.");
			throw ex;
       	 }
        YFCElement root = inXML.getDocumentElement();
        if (!YFCCommon.equals(root.getTagName(), "EventAuditor")) {
            YFCException ex = new YFCException("YFS10363");
            ex.setAttribute("Expected Root Node", "EventAuditor");
            throw ex;
        }
        cat.debug("Validated Input XML");
    }

	protected void init(YFSEnvironment env, YFCDocument inDoc) {
       	oEnv = env;
       	// setContext must run before getTemplate, which passes the context field to the template
       	// manager.
       	setContext(env);
    	org.w3c.dom.Document doc =  getTemplate("getEventAuditorList");
    	templateDoc = (doc != null) ? YFCDocument.getDocumentFor(doc) : null;
    }
	protected Document getTemplate(String apiName) {
		Object oExistingApiTemplate = ((YFSContext)oEnv).getApiTemplate(apiName);

		// Only a DOM Document set on the environment is used as is; anything else falls back to
		// the template manager's template for the API.
		if(oExistingApiTemplate instanceof org.w3c.dom.Document) {	
			return (org.w3c.dom.Document) oExistingApiTemplate;
		}
			
			
		return YCPTemplateManager.getInstance().getAPITemplate(oCtx,apiName, null, null).getDocument();
	}
	protected void setContext(YFSEnvironment env) {
		if(env instanceof YFSContext)
			oCtx = (YFSContext) env;
	} 
	
	private YFCDocument getEventAuditors(YFCDocument inDoc) {
		// The input goes through unchanged, and only the root element of the resolved template is
		// passed along.
		return YCPEntityApi.getInstance().invoke((YFSContext)oEnv, "listEventAuditor", inDoc, templateDoc.getDocumentElement());
	}
}
