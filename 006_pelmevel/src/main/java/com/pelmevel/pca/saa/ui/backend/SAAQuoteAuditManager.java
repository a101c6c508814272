/*
 * Saves and reads event-auditor records through the platform's entity APIs.
 * modifyOrderEntryRulesDetail takes four groups under the request's MasterData element and hands
 * each group's EventAuditorList to modifyEventAuditorList, which delegates to
 * actModifyEventAuditorList. That method creates or modifies one auditor per child element, then
 * the rule output document gets three display attributes copied from the request.
 * getEventTransTableData looks up the auditor for one organization, auditor type, Tranid and
 * Eventid, and adds an inactive placeholder when none comes back, so a caller always receives at
 * least one EventAuditor element. getOrderHistoryNotesDetail lists auditors using the request
 * itself as the filter.
 */
package com.pelmevel.pca.saa.ui.backend;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.Iterator;

public class SAAQuoteAuditManager {

	/**
	 * API names passed as strings to YCPEntityApi.invoke; the list, create and modify names are
	 * the ones used below.
	 */
	public static final String GET_Event_Auditor_LIST_API = "listEventAuditor";
	public static final String GET_Common_Code_LIST_API = "listCommonCode";
	public static final String CREATE_Event_Auditor_API = "createEventAuditor";
	public static final String MODIFY_Event_Auditor_API = "modifyEventAuditor";
	public static final String GET_Event_Auditor_DETAILS_API = "getEventAuditor";
	
	/**
	 * MasterData and all four group elements must be present, because each is dereferenced
	 * directly; only the inner EventAuditorList is checked for void. The documents returned by the
	 * saves are discarded, and the method returns ruleOutputDoc itself after stamping it.
	 */
	public YFCDocument modifyOrderEntryRulesDetail(YFCDocument inDoc, YCPContext ctx,
			YFCDocument ruleOutputDoc) {
		YFCElement eventAuditorMasterInputElem = null;
		eventAuditorMasterInputElem = inDoc.getDocumentElement().getChildElement("MasterData");
		YFCElement inputElem = inDoc.getDocumentElement();
		
		YFCElement eventAuditorAdded = eventAuditorMasterInputElem.getChildElement("EventAuditorSentToApproval");
		YFCElement eventAuditorAddedList = eventAuditorAdded.getChildElement("EventAuditorList");
		if(!YFCObject.isVoid(eventAuditorAddedList)){
			modifyEventAuditorList(eventAuditorAddedList, ctx);
		}
		
		YFCElement eventAuditorRejected = eventAuditorMasterInputElem.getChildElement("EventAuditorSentToCustomer");
		YFCElement eventAuditorRejectedList = eventAuditorRejected.getChildElement("EventAuditorList");
		if(!YFCObject.isVoid(eventAuditorRejectedList)){
		modifyEventAuditorList(eventAuditorRejectedList, ctx);
		}
		
		YFCElement eventAuditorResolved = eventAuditorMasterInputElem.getChildElement("EventAuditorCreateQuote");
		YFCElement eventAuditorResolvedList = eventAuditorResolved.getChildElement("EventAuditorList");
		if(!YFCObject.isVoid(eventAuditorResolvedList)){
		modifyEventAuditorList(eventAuditorResolvedList, ctx);
		}
		
		YFCElement eventAuditorAlert = eventAuditorMasterInputElem.getChildElement("EventAuditorConvertQuote");
		YFCElement eventAuditor = eventAuditorAlert.getChildElement("EventAuditorList");
		if(!YFCObject.isVoid(eventAuditor)){
		modifyEventAuditorList(eventAuditor, ctx);
		}
		
		// The three display attributes are copied from the request root, not from MasterData, so
		// the rule output keeps the request's note count and display flags.
		YFCElement outElem = ruleOutputDoc.getDocumentElement();
		outElem.setAttribute("TotalNumberOfNotes", inputElem.getAttribute("TotalNumberOfNotes"));
		outElem.setAttribute("DisplaySendEvent", inputElem.getAttribute("DisplaySendEvent"));
		outElem.setAttribute("DisplayQuoteStatus", inputElem.getAttribute("DisplayQuoteStatus"));
		return ruleOutputDoc;		
						
	}
	
	/**
	 * Returns whatever actModifyEventAuditorList collects, an EventAuditorList document of the
	 * saved auditors.
	 */
	public YFCDocument modifyEventAuditorList(YFCElement inXMLRoot, YCPContext ctx) {		

		YFCDocument outDoc = actModifyEventAuditorList(inXMLRoot, ctx);

		return outDoc;

	}
	/**
	 * Only direct children that carry an EventAuditorKey attribute are processed; a child without
	 * the attribute is skipped entirely. An empty key leads to a create, guarded by the NoteType,
	 * TransformationFile and Active checks, and a non-empty key leads to an unconditional modify.
	 * Each non-null API result is imported under the returned EventAuditorList root. For example,
	 * a child with EventAuditorKey="" and Active="N" produces no call and adds nothing to the
	 * result.
	 */
	public YFCDocument actModifyEventAuditorList(YFCElement inXMLRoot, YCPContext ctx) {

		YFCDocument outXML = YFCDocument.createDocument("EventAuditorList");

		YFCDocument outDoc = null;

		YFCElement elem = null;

		YFCDocument apiDoc = null;
		YFCElement rootElem = null;
		// Output template that limits which EventAuditor attributes the create and modify APIs
		// return.
		YFCElement templateDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>").getDocumentElement();

		Iterator i = inXMLRoot.getChildren();
		
		while (i.hasNext()) {
			elem = (YFCElement) i.next();
			String active=elem.getAttribute("Active");
			String noteType=elem.getAttribute("NoteType");
			String tranFile=elem.getAttribute("TransformationFile");
			String sellerOrgCode=elem.getAttribute("OrganizationCode");
			String eventAuditorTypeAttr=elem.getAttribute("EventAuditorType");

			if (elem.hasAttribute("EventAuditorKey")) {

				// The child element is deep-copied into a new document so that it becomes the root
				// of the API input.
				apiDoc = YFCDocument.createDocument();
				rootElem = apiDoc.importNode(elem, true);
				apiDoc.appendChild(rootElem);

				// Without a key the auditor is new: create it only when it is active and complete
				if (YFCCommon.isVoid(elem.getAttribute("EventAuditorKey"))) {					
				if(!YFCCommon.isVoid(noteType)&& !YFCCommon.isVoid(tranFile) && YFCCommon.equals("Y", active)) {				
				outDoc = YCPEntityApi.getInstance().invoke(ctx, CREATE_Event_Auditor_API, apiDoc, templateDoc);

					if (outDoc != null) {
						outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
					}
				}
				}else {
					
					// Modify runs whatever the Active value is, so an existing auditor can be
					// switched to Active="N" this way.
					outDoc = YCPEntityApi.getInstance().invoke(ctx, MODIFY_Event_Auditor_API, apiDoc, templateDoc);

					if (outDoc != null) {
						outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
					}

				}
			}

		}

		return outXML;

	}
	
	/**
	 * The lookup's OrganizationCode comes from the request's CallingOrganizationCode. A missing
	 * result and an empty list both yield the same placeholder: Active="N", an empty key, and
	 * empty NoteType and TransformationFile. If that placeholder is sent back unchanged through
	 * actModifyEventAuditorList, it is skipped, because a create requires Active="Y" and both
	 * fields filled.
	 */
	public YFCDocument getEventTransTableData(YFCDocument inDoc, YCPContext context) {

		YFCElement eventAuditorelem= null;
		

		YFCElement eventelem= inDoc.getDocumentElement();
		String eventAuditorType = eventelem.getAttribute("EventAuditorType");
		String transid = eventelem.getAttribute("Tranid");
		String eventid = eventelem.getAttribute("Eventid");
		String orgCode = eventelem.getAttribute("CallingOrganizationCode");

		YFCElement templateDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>").getDocumentElement();
		
		YFCDocument eventauditorInDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\"/> ");
		
		YFCElement elem = eventauditorInDoc.getDocumentElement();	
		elem.setAttribute("OrganizationCode", orgCode);
		elem.setAttribute("EventAuditorType", eventAuditorType);
		elem.setAttribute("Tranid", transid);
		elem.setAttribute("Eventid", eventid);
	        

		YFCDocument eventauditorOutDoc = YCPEntityApi.getInstance().invoke(context, GET_Event_Auditor_LIST_API, eventauditorInDoc, templateDoc);

		// The list API returned no document at all, so the whole EventAuditorList is built here.
		if(YFCObject.isVoid(eventauditorOutDoc)){

			eventauditorOutDoc = YFCDocument.createDocument("EventAuditorList");
			YFCElement listElem = eventauditorOutDoc.getDocumentElement();
			eventAuditorelem = listElem.createChild("EventAuditor");
			eventAuditorelem.setAttribute("Active", "N");
			eventAuditorelem.setAttribute("OrganizationCode", orgCode);
			eventAuditorelem.setAttribute("EventAuditorType", eventAuditorType);
			eventAuditorelem.setAttribute("TransformationFile", "");
			eventAuditorelem.setAttribute("Tranid", transid);
			eventAuditorelem.setAttribute("Eventid", eventid);
			eventAuditorelem.setAttribute("EventAuditorKey", "");			
			eventAuditorelem.setAttribute("NoteType", "");
			
	
			
		}else{

			YFCElement listElem = eventauditorOutDoc.getDocumentElement();
			// Only the first EventAuditor is checked. A list that already holds any auditor is
			// returned as the API produced it.
			eventAuditorelem = listElem.getChildElement("EventAuditor");
			
			if(YFCObject.isVoid(eventAuditorelem)){
				eventAuditorelem = listElem.createChild("EventAuditor");
				eventAuditorelem.setAttribute("Active", "N");
				eventAuditorelem.setAttribute("OrganizationCode", orgCode);
				eventAuditorelem.setAttribute("EventAuditorType", eventAuditorType);
				eventAuditorelem.setAttribute("TransformationFile", "");
				eventAuditorelem.setAttribute("Tranid", transid);
				eventAuditorelem.setAttribute("Eventid", eventid);
				eventAuditorelem.setAttribute("EventAuditorKey", "");
				eventAuditorelem.setAttribute("NoteType", "");
						
				


			}

		}
		
		
		return eventauditorOutDoc;
		
		
	
	
	}
	
	
	/**
	 * The full request document goes to the list API as the filter, with the full template for the
	 * returned fields.
	 */
	public YFCDocument getOrderHistoryNotesDetail(YFCDocument inDoc, YCPContext context) {
	
		YFCElement auditorElem = inDoc.getDocumentElement();
		
		String orgCode =  auditorElem.getAttribute("OrganizationCode");
		
		YFCDocument eventauditorInDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" />");
		YFCElement elem = eventauditorInDoc.getDocumentElement();		
		elem.setAttribute("OrganizationCode", orgCode);
		YFCElement templateDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\"" +
				" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>").getDocumentElement();
					
		YFCDocument eventauditorOutDoc = YCPEntityApi.getInstance().invoke(context, GET_Event_Auditor_LIST_API, inDoc, templateDoc);
		
		
		return eventauditorOutDoc;
		
		
	
	}
	
	public YFCDocument getTableData(YFCDocument inDoc, YCPContext context) {
		
		return null;
	
	}
	
	
}
