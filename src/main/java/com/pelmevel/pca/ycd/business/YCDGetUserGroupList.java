/*
 * Runs a user group lookup: the input document must have a UserGroup root, the output template
 * registered for getUserGroupList on the environment is resolved, and the input is passed to the
 * listUserGroup entity API with that template. The instance fields carry the environment, context
 * and template from init to the later steps, so init must run before getTemplate and
 * getUserGroups. Each getUserGroupList call overwrites these fields.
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

public class YCDGetUserGroupList {

	private static YFCLogCategory cat = YFCLogCategory
	.instance(YCDGetUserGroupList.class.getName());

	/**
	 * Set by init on each call and read by getTemplate and getUserGroups; they hold no value until
	 * init has run.
	 */
	YFCDocument templateDoc = null;
	YFSEnvironment oEnv = null;
	YFSContext oCtx = null;

	public Document getUserGroupList(YFSEnvironment oEnv , Document inDoc)
    throws IllegalArgumentException, RemoteException, YFSException{
		//validate input doc is not null
		validateInputXml(YFCDocument.getDocumentFor(inDoc));

		//initialize template doc object

		init(oEnv, YFCDocument.getDocumentFor(inDoc));

		//invoke listUserGroup api
		YFCDocument outDoc = getUserGroups(YFCDocument.getDocumentFor(inDoc));
		return outDoc.getDocument();

	}

	/**
	 * Rejects a void document, or any root tag other than UserGroup, with error YFS10363; each
	 * case sets a different attribute on the exception.
	 */
	private void validateInputXml(YFCDocument inXML){

		cat.debug("Validating Input XML");

		if (YFCObject.isVoid(inXML)){
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description", "Input document is either null or void.");
			throw ex;

		}

		//validate whether the root tag is UserGroup
		YFCElement root = inXML.getDocumentElement();
		if(!YFCCommon.equals(root.getTagName(), "UserGroup")){
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node","UserGroup");
			throw ex;
		}
		cat.debug("Validated Input XML");
	}

	protected void init(YFSEnvironment env, YFCDocument inDoc) {

		this.oEnv = env;
		setContext(env);
		// A missing template stays null, so listUserGroup is then called with no output template.
		Document doc = getTemplate("getUserGroupList");
		templateDoc = (doc != null) ? YFCDocument.getDocumentFor(doc) : null ;

	}

	/**
	 * Reads the template registered on the context for apiName. A Document is returned as is, a
	 * String is loaded through the template manager with oCtx, and anything else, including no
	 * entry, yields null.
	 */
	protected Document getTemplate(String apiName){
		Object oExistingApiTemplate = ((YFSContext) oEnv).getApiTemplate(apiName);

		if (oExistingApiTemplate instanceof Document)
			return (Document) oExistingApiTemplate;
		else if (oExistingApiTemplate instanceof String) {
			// only a template name is set, so load the template through the template manager
			return YCPTemplateManager.getInstance().getAPITemplate(oCtx, apiName, null, null).getDocument();
		}
		return null;
	}

	protected void setContext(YFSEnvironment env) {
		if (env instanceof YFSContext) {
			oCtx = (YFSContext) env;
		}
	}

	private YFCDocument getUserGroups(YFCDocument inDoc){
		return YCPEntityApi.getInstance().invoke((YFSContext) oEnv,
				"listUserGroup", inDoc, ((templateDoc == null) ? null : templateDoc
				.getDocumentElement()));
	}

}
