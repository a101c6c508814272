/*
 * Creates, modifies or deletes event auditor records from an EventAuditorList document, one child
 * element at a time. Each child is copied into its own document and sent to the create, modify or
 * delete entity API with the EventAuditor part of the manageEventAuditor template. Every returned
 * document is appended under the result root. Validation runs on each element as it is reached, so
 * an exception on a later element comes after earlier elements have already been sent to the APIs.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;

/**
 * This class contains business logic for managing EventAuditor (Create, Update, Delete).
 */
public class YCDManageEventAuditor {

	/**
	 * Entity API names passed to YCPEntityApi.invoke; which one is used depends on Action and on
	 * whether EventAuditorKey is present.
	 */
	public static final String CREATE_Event_Auditor_API = "createEventAuditor";
	public static final String MODIFY_Event_Auditor_API = "modifyEventAuditor";
	public static final String DELETE_Event_Auditor_API = "deleteEventAuditor";
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDManageEventAuditor.class.getName());

	/*
	 * Sample Input:
	 * <EventAuditorList> <EventAuditor Action="" NoteType="" EventAuditorType="" NoteText=""
	 * OrganizationCode="" Active=""/> </EventAuditorList>
	 * 
	 * Sample Output
	 * 
	 * <EventAuditorList> <EventAuditor Action="" NoteType="" EventAuditorType="" NoteText=""
	 * OrganizationCode="" Active="" EventAuditorKey=""/> </EventAuditorList>
	 * 
	 * Action 'Delete' deletes the record. Otherwise a record without EventAuditorKey is created
	 * and one with a key is modified. Works on the input elements individually and returns the
	 * list of results.
	 */

	public YFCDocument manageEventAuditorList (YFSEnvironment env, YFCDocument inXML) {

		YFCDocument outXML = YFCDocument.createDocument("EventAuditorList");
		YFCElement inputXml = inXML.getDocumentElement();

		String rootName = inputXml.getNodeName();
		YFCDocument outDoc = null;
		YFSContext ctx = (YFSContext) env;
		YFCDocument apiDoc = null;
		YFCElement elem = null;
		// The root must be EventAuditorList; otherwise YCD00004 reports both the expected and the
		// received names.
		if(!YFCCommon.equals(rootName, "EventAuditorList")){
				YFCException e = new YFCException("YCD00004");
				e.setAttribute("API", "manageEventAuditor");
				e.setAttribute("Expected", "EventAuditorList");
				e.setAttribute("Received", inXML.getDocumentElement()
						.getNodeName());
				throw e;
		}
		YFCDocument templateDoc = YCDFoundationBridge.getInstance()
		.getAPITemplate(ctx, "manageEventAuditor" , null , null);
		// Only the EventAuditor child of the template is passed to the APIs, matching the
		// single-element documents sent to them.
		YFCElement templateDocForApi = templateDoc.getDocumentElement();
		templateDocForApi = templateDocForApi
		.getChildElement("EventAuditor");
		Iterator i =inputXml.getChildren();
		while(i.hasNext()){

			elem = (YFCElement)i.next();
			String noteType = elem.getAttribute("NoteType");
			String noteText = elem.getAttribute("NoteText");
			String enterpriseCode = elem.getAttribute("OrganizationCode");
			String transformationFile = elem.getAttribute("TransformationFile");
			String active = elem.getAttribute("Active");
			String wizardId = elem.getAttribute("WizardID");
			String appCode = elem.getAttribute("ApplicationCode");
			String action = elem.getAttribute("Action");
			// Each element gets its own document so the API receives it as a root. root is that
			// copy, so later attribute changes must also be made on it to reach the API.
			apiDoc = YFCDocument.createDocument();
			YFCElement root = apiDoc.importNode(elem,true);
			apiDoc.appendChild(root );
			// Delete needs only EventAuditorKey (YCD00062 if it is empty) and bypasses every check
			// below, including the OrganizationCode check.
			if(YFCCommon.equals(action, "Delete")){
				if(YFCCommon.isVoid(elem.getAttribute("EventAuditorKey"))){
					YFCException e = new YFCException("YCD00062");
					e.setAttribute("API", "manageEventAuditor");
					throw e;
				}
				outDoc = YCPEntityApi.getInstance().invoke(ctx, DELETE_Event_Auditor_API, apiDoc,templateDocForApi);
				if(outDoc !=null){
					outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
				}
				// The loop continues after a delete whether or not it returned a document.
				continue;

			}
			// This check runs before the skip for inactive entries, so an Active=N element with no
			// data and no OrganizationCode still throws YCD00052 instead of being skipped.
			if(YFCCommon.isVoid(enterpriseCode)) {
				YFCException e = new YFCException("YCD00052");
				e.setAttribute("API", "manageEventAuditor");
				throw e;
			}
			// The NoteType, note content and WizardID checks fire only for Active=Y. For example,
			// Active=Y with an empty NoteType gives YCD00054, while the same element with an empty
			// Active passes and goes on to create or modify.
			if (YFCCommon.isVoid(noteType) && YFCCommon.equals(active, "Y")) {
				YFCException e = new YFCException("YCD00054");
				e.setAttribute("API", "manageEventAuditor");
				e.setAttribute("NoteType", noteType);
				throw e;
			}
			// An active entry needs either a TransformationFile or NoteText; NoteType=X with both
			// of them empty gives YCD00053.
			if(YFCCommon.isVoid(transformationFile) && 
					YFCCommon.isVoid(noteText) && 
					YFCCommon.equals(active, "Y")) {
				YFCException e = new YFCException("YCD00053");
				e.setAttribute("API", "manageEventAuditor");
				e.setAttribute("NoteText", noteText);
				e.setAttribute("TransformationFile", transformationFile);
				e.setAttribute("Active", active);
				e.setAttribute("OrganizationCode", enterpriseCode);
				throw e;
			}
			// A WizardID on an active entry needs an ApplicationCode, else YCD00055.
			if(YFCCommon.isVoid(appCode) && 
					!YFCCommon.isVoid(wizardId) &&
					YFCCommon.equals(active, "Y")) {
				YFCException e = new YFCException("YCD00055");
				e.setAttribute("API", "manageEventAuditor");
				e.setAttribute("WizardID", wizardId);
				e.setAttribute("ApplicationCode", appCode);
				e.setAttribute("Active", active);
				e.setAttribute("OrganizationCode", enterpriseCode);
				throw e;
			}
			// WizardID fills an empty EventAuditorType, on elem and on the apiDoc copy sent to
			// the API.
			if(!YFCCommon.isVoid(wizardId) && 
					YFCCommon.isVoid(elem.getAttribute("EventAuditorType"))) {
				elem.setAttribute("EventAuditorType", wizardId);
				root.setAttribute("EventAuditorType", wizardId);
			}
			// inactive entries without any note or transformation data are skipped
			if(YFCCommon.isVoid(transformationFile) && YFCCommon.isVoid(noteText) &&
					YFCCommon.isVoid(noteType) && YFCCommon.equals(active, "N")) {
				continue;
			}
			
			
				// An empty EventAuditorKey selects create and a present one selects modify. Active
				// is not checked here, so Active=N entries that carry note or transformation data
				// are still sent.
				if(YFCCommon.isVoid(elem.getAttribute("EventAuditorKey"))){


					outDoc = YCPEntityApi.getInstance().invoke(ctx, CREATE_Event_Auditor_API, apiDoc,templateDocForApi);
					if(outDoc !=null){
						outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
					}
				}else{
					
		
					outDoc = YCPEntityApi.getInstance().invoke(ctx, MODIFY_Event_Auditor_API, apiDoc,templateDocForApi);
					if(outDoc !=null){
						outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
					}
				}
			}
		// Holds one imported result for each API call that returned a document; skipped elements
		// and null results add nothing.
		return outXML;
	}

}
