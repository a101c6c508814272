/*
 * Saves and reads event auditor records for the quote audit screens by calling entity APIs through
 * YCPEntityApi. modifyOrderEntryRulesDetail walks four fixed groups under the input's MasterData
 * and passes each present EventAuditorList to actModifyEventAuditorList, which creates or modifies
 * one record per keyed child. getEventTransTableData looks up the auditors matching one
 * organization, type, transaction and event, and supplies an inactive placeholder row when none is
 * found. The list and write calls share the same output template, so replies carry the same
 * attribute set.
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
	 * Entity API names handed to YCPEntityApi.invoke by the methods below.
	 */
	final static public String GET_Event_Auditor_LIST_API = "listEventAuditor";
	final static public String GET_Common_Code_LIST_API = "listCommonCode";
	final static public String CREATE_Event_Auditor_API = "createEventAuditor";
	final static public String MODIFY_Event_Auditor_API = "modifyEventAuditor";
	final static public String GET_Event_Auditor_DETAILS_API = "getEventAuditor";

public YFCDocument modifyOrderEntryRulesDetail(YFCDocument inDoc, YCPContext context,YFCDocument ruleOutputDoc) {

		YFCElement eventAuditorMasterInputElem = null;

		// Expects MasterData and all four group elements below to be present, as each is read
		// without a check; only the inner EventAuditorList may be missing, in which case that
		// group is skipped.
		eventAuditorMasterInputElem = inDoc.getDocumentElement().getChildElement("MasterData");

		YFCElement inputElem = inDoc.getDocumentElement();

		
	
		// Groups are saved in the fixed order approval, customer, create quote, convert quote; the
		// documents returned by each save are not used here.
		YFCElement eventAuditorAdded = eventAuditorMasterInputElem.getChildElement("EventAuditorSentToApproval");

		YFCElement eventAuditorAddedList = eventAuditorAdded.getChildElement("EventAuditorList");

		if (!YFCObject.isVoid(eventAuditorAddedList)) {

			modifyEventAuditorList(eventAuditorAddedList, context);
		}
		
		YFCElement eventAuditorRejected= eventAuditorMasterInputElem.getChildElement("EventAuditorSentToCustomer");

		YFCElement eventAuditorRejectedList = eventAuditorRejected.getChildElement("EventAuditorList");

		if (!YFCObject.isVoid(eventAuditorRejectedList)) {

			modifyEventAuditorList(eventAuditorRejectedList, context);
		}
		
		YFCElement eventAuditorResolved = eventAuditorMasterInputElem.getChildElement("EventAuditorCreateQuote");

		YFCElement eventAuditorResolvedList = eventAuditorResolved.getChildElement("EventAuditorList");

		if (!YFCObject.isVoid(eventAuditorResolvedList)) {

			modifyEventAuditorList(eventAuditorResolvedList, context);
		}
		
		YFCElement eventAuditorAlert = eventAuditorMasterInputElem.getChildElement("EventAuditorConvertQuote");

		YFCElement eventAuditor = eventAuditorAlert.getChildElement("EventAuditorList");

		if (!YFCObject.isVoid(eventAuditor)) {

			modifyEventAuditorList(eventAuditor, context);
		}
		
		// copy the display attributes of the input to the output
		
			YFCElement outElem = ruleOutputDoc.getDocumentElement();
			// The three display attributes are copied from the input root onto the rules result,
			// so the returned document carries them along with the saved rules.
			outElem.setAttribute("TotalNumberOfNotes", inputElem.getAttribute("TotalNumberOfNotes"));
			outElem.setAttribute("DisplaySendEvent", inputElem.getAttribute("DisplaySendEvent"));
			outElem.setAttribute("DisplayQuoteStatus", inputElem.getAttribute("DisplayQuoteStatus"));
			
		return ruleOutputDoc;

	}

	/*
	 * Creates or modifies the event auditors of the given list.
	 */
	public YFCDocument modifyEventAuditorList(YFCElement inXMLRoot,
			YCPContext ctx) {
		return actModifyEventAuditorList(inXMLRoot, ctx);
	}

	/*
	 * Creates the new active event auditors and modifies the existing ones.
	 */
	public YFCDocument actModifyEventAuditorList(YFCElement inXMLRoot,
			YCPContext ctx) {

		YFCDocument outXML = YFCDocument.createDocument("EventAuditorList");
		YFCDocument outDoc = null;
		YFCElement elem = null;
		YFCDocument apiDoc = null;
		// Output template naming the attributes the create and modify calls return for each
		// auditor.
		YFCElement templateDoc = YFCDocument
				.getDocumentFor(
						"<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
				.getDocumentElement();

		for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
			elem = (YFCElement) i.next();

			

			String active = elem.getAttribute("Active");
			String noteType = elem.getAttribute("NoteType");
			String tranFile = elem.getAttribute("TransformationFile");
			String orgcode = elem.getAttribute("OrganizationCode");
			String eventAuditorType = elem.getAttribute("EventAuditorType");

			// Children without an EventAuditorKey attribute are skipped; an empty key means a new
			// auditor and a non-empty key an existing one.
			if (elem.hasAttribute("EventAuditorKey")) {

				apiDoc = YFCDocument.createDocument();
				YFCElement root = apiDoc.importNode(elem, true);
				apiDoc.appendChild(root);
				if (YFCCommon.isVoid(elem.getAttribute("EventAuditorKey"))) {
					// A new auditor is created only when NoteType and TransformationFile are both
					// non-void and Active is exactly "Y"; an empty key with Active "N", for
					// example, is neither created nor reported in the output.
					if (!YFCCommon.isVoid(noteType)
							&& !YFCCommon.isVoid(tranFile)) {
						if (YFCCommon.equals("Y", active)) {
							// create the new event auditor

							outDoc = YCPEntityApi.getInstance().invoke(ctx,
									CREATE_Event_Auditor_API, apiDoc,
									templateDoc);

							// A null reply adds nothing, so the output lists only auditors the API
							// returned.
							if (outDoc != null) {
								outXML.getDocumentElement().importNode(
										outDoc.getDocumentElement());
							}
						}
					}
				} else {

					// modify the existing event auditor
					outDoc = YCPEntityApi.getInstance().invoke(ctx,
							MODIFY_Event_Auditor_API, apiDoc, templateDoc);

					if (outDoc != null) {
						outXML.getDocumentElement().importNode(
								outDoc.getDocumentElement());
					}
				}

			}

		}
		return outXML;
	}

	/**
	 * This API is used to get the Event Auditor list from the system based on
	 * the specific organization.
	 */
	public YFCDocument getEventTransTableData(YFCDocument inDoc,
			YCPContext context) {

		YFCElement eventAuditorelem = null;

		YFCElement eventelem = inDoc.getDocumentElement();
		// The query uses the input root's CallingOrganizationCode as OrganizationCode, together
		// with its EventAuditorType, Tranid and Eventid.
		String eventAuditorType = eventelem.getAttribute("EventAuditorType");
		String transid = eventelem.getAttribute("Tranid");
		String eventid = eventelem.getAttribute("Eventid");
		String orgCode = eventelem.getAttribute("CallingOrganizationCode");

		YFCElement templateDoc = YFCDocument
				.getDocumentFor(
						"<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
				.getDocumentElement();
		YFCDocument eventauditorInDoc = YFCDocument
				.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\"/> ");

		YFCElement elem = eventauditorInDoc.getDocumentElement();
		elem.setAttribute("OrganizationCode", orgCode);
		elem.setAttribute("EventAuditorType", eventAuditorType);
		elem.setAttribute("Tranid", transid);
		elem.setAttribute("Eventid", eventid);

		YFCDocument eventauditorOutDoc = YCPEntityApi.getInstance().invoke(
				context, GET_Event_Auditor_LIST_API, eventauditorInDoc,
				templateDoc);

		// With no reply, or a reply without any EventAuditor, a placeholder auditor built from the
		// query values is added, with Active "N" and empty EventAuditorKey, NoteType and
		// TransformationFile; its empty key sends it down the create path of
		// actModifyEventAuditorList if it is sent back for saving.
		if (YFCObject.isVoid(eventauditorOutDoc)) {

			eventauditorOutDoc = YFCDocument
					.createDocument("EventAuditorList");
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

		} else {

			YFCElement listElem = eventauditorOutDoc.getDocumentElement();
			// Only the first EventAuditor child is checked; when one exists the reply is returned
			// as it came.
			eventAuditorelem = listElem.getChildElement("EventAuditor");

			if (YFCObject.isVoid(eventAuditorelem)) {
				eventAuditorelem = listElem.createChild("EventAuditor");

				eventAuditorelem.setAttribute("Active", "N");
				eventAuditorelem.setAttribute("OrganizationCode", orgCode);
				eventAuditorelem
						.setAttribute("EventAuditorType", eventAuditorType);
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
	 * This API is used to get the event auditor list from the system.
	 */
	public YFCDocument getOrderHistoryNotesDetail(YFCDocument inDoc,
			YCPContext context) {

		YFCElement auditorElem = inDoc.getDocumentElement();
		String orgCode = auditorElem.getAttribute("OrganizationCode");

		YFCDocument eventauditorInDoc = YFCDocument
				.getDocumentFor("<EventAuditor OrganizationCode=\"\" />");
		YFCElement elem = eventauditorInDoc.getDocumentElement();
		elem.setAttribute("OrganizationCode", orgCode);
		
		

		YFCElement templateDoc = YFCDocument
				.getDocumentFor(
						"<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
				.getDocumentElement();

		// The list call takes the caller's inDoc as its input, and the shared template shapes the
		// reply.
		return YCPEntityApi.getInstance().invoke(
				context, GET_Event_Auditor_LIST_API, inDoc, templateDoc);

	}

	
	public YFCDocument getTableData(YFCDocument inDoc, YCPContext context) {
		return null;
	}
}
