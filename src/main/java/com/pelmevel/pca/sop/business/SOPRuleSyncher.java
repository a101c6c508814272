/*
 * Runs the store rule synchronisation for the model store named in the root's ModelStore
 * attribute. init stores the environment and builds the context from it. The rule syncher then
 * receives both. synchStoreRule returns null, since docStatus is never assigned. validateInputXML
 * checks the SynchStore root and a non-empty ModelStore.
 */
package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.pca.sop.business.rulesyncher.SOPModelStoreRuleSyncher;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

public class SOPRuleSyncher extends SOPAPIBase 
{
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPRuleSyncher.class); 
	private String API_NAME  = "synchStoreRule";
	private static String RULE_SYNCHER = "SynchStore";
	private static String MODEL_STORE = "ModelStore";
	public SOPRuleSyncher()
	{

	}

	public org.w3c.dom.Document synchStoreRule(YFSEnvironment oEnv, org.w3c.dom.Document inDoc) 
	{
		this.init(oEnv, inDoc);
		YFCElement root = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		Document docStatus = null;
		SOPModelStoreRuleSyncher synchInvoker = new SOPModelStoreRuleSyncher(root.getAttribute(MODEL_STORE));
		
		// Depends on init having called setContext, since oCtx is handed to the syncher.
		synchInvoker.synchronizeRules(oEnv, this.oCtx);
		
		return docStatus;
	}

	protected void init(YFSEnvironment env, Document inDoc)
	{
		this.oEnv = env;
		this.setContext(oEnv);
	}

	public void validateInputXML(YFCDocument inDoc) throws IllegalArgumentException,
	YFSException, RemoteException {
		// A void document and a wrong root tag share one error. The given tag is added only when a
		// document exists.
		if(YFCObject.isVoid(inDoc) || !inDoc.getDocumentElement().getTagName().equals(RULE_SYNCHER))
		{
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node", RULE_SYNCHER);
			if(!YFCObject.isVoid(inDoc))
				ex.setAttribute("Given root Node", inDoc.getDocumentElement().getTagName());
			throw(ex);
		}
		YFCElement inElem = inDoc.getDocumentElement();
		if(!inElem.hasAttribute(MODEL_STORE) || YFCObject.isVoid(inElem.getAttribute(MODEL_STORE)))
		{
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Attribute", MODEL_STORE);
			throw(ex);
			
		}
	}
}
