/*
 * Backs screens that link hold types and transaction events to event auditor records, each of
 * which carries a note type, a transformation file and an active flag. getTableData and
 * getEventTransTableData read records through listEventAuditor and fill gaps with inactive
 * placeholder entries that have a blank key, so the screen always has a row to edit.
 * modifyOrderEntryRulesDetail takes the edited sections under MasterData and sends each list
 * through modifyEventAuditorList to actModifyEventAuditorList. That method creates keyless active
 * rows and modifies keyed ones, and processOutDoc merges the per-section results into the caller's
 * rule output document. Every API call goes through YCPEntityApi with the supplied context, and
 * the class keeps no instance state between calls.
 */
package com.pelmevel.pca.ycd.business.ui;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class YCDOrderHistoryNotesManager {

	/*
	 * Global Constants
	 */
	public static final String GET_Hold_Type_LIST_API = "listHoldType";

	public static final String GET_Event_Auditor_LIST_API = "listEventAuditor";

	public static final String GET_Common_Code_LIST_API = "listCommonCode";

	public static final String CREATE_Event_Auditor_API = "createEventAuditor";

	public static final String MODIFY_Event_Auditor_API = "modifyEventAuditor";

	public static final String GET_Event_Auditor_DETAILS_API = "getEventAuditor";

	/**
	 * Builds the event auditor list for the modify screen, with one entry
	 * per hold type.
	 */
	public YFCDocument getTableData(YFCDocument inDoc, YCPContext ctx) {

		// Maps each hold type code to its description. Entries already present in the auditor list
		// are removed later, so the keys left over are the hold types that still need a
		// placeholder row. Iteration order is not fixed, so placeholder rows can appear in any
		// order, and a repeated hold type code keeps the last description seen.
		HashMap holdTypeMap = new HashMap();
		String holdType = null;
		String holdTypeDes = null;
		YFCElement holdTypeElem = null;
		YFCElement notesTypeElem = null;
		YFCElement eventAuditorelem =null;
		YFCDocument eventauditorInDoc = null;
		YFCDocument eventauditorOutDoc= null;
		String eventAuditorType=null;
		
		YFCElement holdElem = inDoc.getDocumentElement();
		// The auditor type is taken from the input root and is copied onto the auditor lookup and
		// onto every placeholder row.
		eventAuditorType = inDoc.getDocumentElement().getAttribute("EventAuditorType");
		
		String orgCode = holdElem.getAttribute("CallingOrganizationCode");
		String docType = holdElem.getAttribute("DocumentType");
		// The attribute is set on the caller's own document, which is then passed unchanged as the
		// listHoldType input, so it stays on inDoc after the method returns.
		holdElem.setAttribute("ProcessTypeKey", "ORDER_FULFILLMENT");
		// First get Hold Type
		YFCElement templateDoc = YFCDocument
				.getDocumentFor(
						"<HoldType HoldType=\"\" HoldTypeDescription=\"\" HoldTypeKey=\"\"/>")
				.getDocumentElement();

		YFCDocument holdOutDoc = YCPEntityApi.getInstance().invoke(ctx,
				"listHoldType", inDoc, templateDoc);
		
		// A void hold type result makes the method return null rather than an empty list, so
		// callers must handle null.
		if (YFCObject.isVoid(holdOutDoc)) {
			
			return null;
		} else {

			boolean bHoldTypElem = holdOutDoc.getDocumentElement().hasChildNodes();
			
			// If no hold types come back, an empty EventAuditorList is returned and the auditor
			// lookup is skipped.
			if(!bHoldTypElem){
				
				eventauditorOutDoc = YFCDocument.getDocumentFor("<EventAuditorList/>");
				return eventauditorOutDoc;
			}else{
			
			Iterator itr = holdOutDoc.getDocumentElement().getChildren();
			while (itr.hasNext()) {
				holdTypeElem = (YFCElement) itr.next();
				String HoldType = holdTypeElem.getAttribute("HoldType");
				String HoldTypeDes = holdTypeElem
						.getAttribute("HoldTypeDescription");
				
				holdTypeMap.put(HoldType, HoldTypeDes);

			}

			// The lookup filters only on organization and auditor type, so it returns every
			// auditor record of that type for the organization, whether or not the record has a
			// hold type.
			eventauditorInDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorType=\"\"/>");
			YFCElement elem = eventauditorInDoc.getDocumentElement();
			elem.setAttribute("OrganizationCode", orgCode);
			elem.setAttribute("EventAuditorType", eventAuditorType);
			

			templateDoc = YFCDocument
					.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
					.getDocumentElement();

			eventauditorOutDoc = YCPEntityApi.getInstance()
					.invoke(ctx, "listEventAuditor", eventauditorInDoc,
							templateDoc);

			// This is a live view of the map's keys, so the removals in the merge branch below
			// also shrink it.
			Set hset = holdTypeMap.keySet();
			
			// With no auditor result, a new list is built holding one inactive placeholder per
			// hold type. Because each placeholder has an empty key and Active N, the save path
			// treats it as a create candidate and only creates it once the user activates it and
			// fills in its note type and transformation file.
			if (YFCObject.isVoid(eventauditorOutDoc)){
				
				eventauditorOutDoc = YFCDocument.createDocument("EventAuditorList");
				YFCElement listElem =  eventauditorOutDoc.getDocumentElement();
					
					Iterator itr1 = hset.iterator();
					while (itr1.hasNext()) {
						
						holdType = (String) itr1.next();
						holdTypeDes = (String) holdTypeMap.get(holdType);
						
						eventAuditorelem = listElem.createChild("EventAuditor");
						eventAuditorelem.setAttribute("HoldTypeDes", holdTypeDes);
						eventAuditorelem.setAttribute("HoldType", holdType);
						eventAuditorelem.setAttribute("Active", "N");
						eventAuditorelem.setAttribute("OrganizationCode", orgCode);
						eventAuditorelem.setAttribute("EventAuditorType", eventAuditorType);
						eventAuditorelem.setAttribute("TransformationFile", "");
						eventAuditorelem.setAttribute("EventAuditorKey", "");
						eventAuditorelem.setAttribute("NoteType", "");			
				}
			}else{
				YFCElement listElem =  eventauditorOutDoc.getDocumentElement();
				
				eventAuditorelem = listElem.getChildElement("EventAuditor");

			// An auditor list with no EventAuditor child gets the same placeholder rows appended
			// to it, one per hold type.
			if(YFCObject.isVoid(eventAuditorelem)){ 	
				
				Iterator itr1 = hset.iterator();
				while (itr1.hasNext()) {
					
					holdType = (String) itr1.next();
					holdTypeDes = (String) holdTypeMap.get(holdType);
					
					eventAuditorelem = listElem.createChild("EventAuditor");
					eventAuditorelem.setAttribute("HoldTypeDes", holdTypeDes);
					eventAuditorelem.setAttribute("HoldType", holdType);
					eventAuditorelem.setAttribute("Active", "N");
					eventAuditorelem.setAttribute("OrganizationCode", orgCode);
					eventAuditorelem.setAttribute("EventAuditorType", eventAuditorType);
					eventAuditorelem.setAttribute("TransformationFile", "");
					eventAuditorelem.setAttribute("EventAuditorKey", "");
					eventAuditorelem.setAttribute("NoteType", "");			
			}
		
	}else{
			
			// Complete existing entries and drop their hold types from the map
			Iterator i = listElem.getChildren();
			while(i.hasNext()){
				
				
				YFCElement eventeditElem = (YFCElement) i.next();
				String relHoldType = eventeditElem.getAttribute("HoldType");
				
				if(holdTypeMap.containsKey(relHoldType)){
			
				eventeditElem.setAttribute("OrganizationCode", orgCode);
				
				holdTypeDes = (String) holdTypeMap.get(relHoldType);
				eventeditElem.setAttribute("HoldTypeDes", holdTypeDes);
					
				// Removing the matched hold type keeps the placeholder loop below from adding a
				// second row for it.
				holdTypeMap.remove(relHoldType);
				}
					
				}
			
			// Add inactive entries for the remaining hold types
			hset = holdTypeMap.keySet();
			Iterator itr1 = hset.iterator();
			while(itr1.hasNext()){
				
				holdType = (String) itr1.next();
				holdTypeDes = (String) holdTypeMap.get(holdType);
				// Each placeholder is built as its own small document and then added under
				// listElem through importNode, because these rows are going into a list that came
				// back from the API.
				YFCDocument childDoc = YFCDocument.getDocumentFor("<EventAuditor/>");
				YFCElement childElm = childDoc.getDocumentElement(); 
				childElm.setAttribute("HoldTypeDes", holdTypeDes);
				childElm.setAttribute("HoldType", holdType);
				childElm.setAttribute("Active", "N");
				childElm.setAttribute("OrganizationCode", orgCode);
				childElm.setAttribute("EventAuditorType", eventAuditorType);
				childElm.setAttribute("TransformationFile", "");
				childElm.setAttribute("EventAuditorKey", "");
				childElm.setAttribute("NoteType", "");		
				
				listElem.importNode(childElm);
				
				
			}
			
			}
			
			
			}
			}
		
		}
		holdElem.setAttribute("CallingOrganizationCode", orgCode);
		holdElem.setAttribute("DocumentType", docType);
	
	
		
		// The result is the API's list document, or a new one built above when the API returned
		// nothing.
		return eventauditorOutDoc;
	}

	/**
	 * Saves every edited section of the notes rule screen and returns ruleOutputDoc, the document
	 * the caller passed in, with the display settings and the combined saved records added to its
	 * root.
	 */
	public YFCDocument modifyOrderEntryRulesDetail( YFCDocument inDoc, YCPContext ctx, YFCDocument ruleOutputDoc)
	{
		YFCElement eventAuditorMasterInputElem = null;
		YFCElement	eventAuditorAdded = null;
		YFCElement	eventAuditor = null;
		YFCElement	eventAuditorAddedList = null;
		YFCElement	eventAuditorRejected = null;
		YFCElement	eventAuditorRejectedList = null;
		YFCElement	eventAuditorResolved = null;
		YFCElement	eventAuditorResolvedList = null;
		YFCElement	eventAuditorAlert = null;
		YFCElement	eventAuditorBackOrdered = null;
		YFCElement	eventAuditorShipped = null;
		YFCElement	eventAuditorAppComplete = null;
		YFCElement	eventAuditorAppFailed = null;
		YFCDocument outDocHoldAdded = null;
		YFCDocument outDocRejected = null;
		YFCDocument outDocResolved = null;
		YFCDocument outDocAlert = null;
		YFCDocument outDocBack = null;
		YFCDocument outDocShipped = null;
		YFCDocument outDocAppComplete = null;
		YFCDocument outDocAppFailed = null;
	
		// MasterData and each of the eight section elements read below are used without a check.
		// Only the nested EventAuditorList of each section may be missing, in which case that
		// section is skipped and its result stays null.
		eventAuditorMasterInputElem = inDoc.getDocumentElement().getChildElement("MasterData");
		
		YFCElement inputElem = inDoc.getDocumentElement();
		// The note count and the six display flags are copied to the output root without change
		// further down.
		String totalNoNoteTypes = inputElem.getAttribute("TotalNumberOfNotes");
		inputElem.getAttribute("DisplayHoldAdded");
		inputElem.getAttribute("DisplayHoldRejected");
		inputElem.getAttribute("DisplayHoldResolved");
		inputElem.getAttribute("DisplayAlert");
		inputElem.getAttribute("DisplayOrderStatus");
		inputElem.getAttribute("DisplayAppointment");
		
		eventAuditorAdded = eventAuditorMasterInputElem.getChildElement("EventAuditorAdded");
						
		eventAuditorAddedList = eventAuditorAdded.getChildElement("EventAuditorList");
			
		if(!YFCObject.isVoid(eventAuditorAddedList)){
			
			// Only the back-ordered section passes true, which also keeps the related release
			// back-order record in step. Every other section passes false.
			outDocHoldAdded = modifyEventAuditorList(eventAuditorAddedList, ctx,false);
			
		}
					
		eventAuditorRejected = eventAuditorMasterInputElem.getChildElement("EventAuditorRejected");
			
		eventAuditorRejectedList = eventAuditorRejected.getChildElement("EventAuditorList");
			
		if(!YFCObject.isVoid(eventAuditorRejectedList)){
			
			outDocRejected = modifyEventAuditorList(eventAuditorRejectedList, ctx,false);
			
		}
					
		eventAuditorResolved = eventAuditorMasterInputElem.getChildElement("EventAuditorResolved");
		
		eventAuditorResolvedList = eventAuditorResolved.getChildElement("EventAuditorList");
		
		if(!YFCObject.isVoid(eventAuditorResolvedList)){
			
			outDocResolved = modifyEventAuditorList(eventAuditorResolvedList, ctx,false);
			
		}	
					
		eventAuditorAlert = eventAuditorMasterInputElem.getChildElement("EventAuditorAlert");
			
		eventAuditor = eventAuditorAlert.getChildElement("EventAuditorList");
			
		if(!YFCObject.isVoid(eventAuditor)){
			
			outDocAlert = modifyEventAuditorList(eventAuditor, ctx,false);
			
		}
		
		eventAuditorBackOrdered = eventAuditorMasterInputElem.getChildElement("EventAuditorBackOrdered");
			
		eventAuditor = eventAuditorBackOrdered.getChildElement("EventAuditorList");
			
		if(!YFCObject.isVoid(eventAuditor)){
			
			outDocBack = modifyEventAuditorList(eventAuditor, ctx,true);
			
		}
		
		eventAuditorShipped = eventAuditorMasterInputElem.getChildElement("EventAuditorShipped");
	
		eventAuditor = eventAuditorShipped.getChildElement("EventAuditorList");
			
		if(!YFCObject.isVoid(eventAuditor)){
			
			outDocShipped = modifyEventAuditorList(eventAuditor, ctx,false);
			
		}
		
		eventAuditorAppComplete = eventAuditorMasterInputElem.getChildElement("EventAuditorAppComplete");
			
		eventAuditor = eventAuditorAppComplete.getChildElement("EventAuditorList");
			
		if(!YFCObject.isVoid(eventAuditor)){
			
			outDocAppComplete = modifyEventAuditorList(eventAuditor, ctx,false);
			
		}
		
		eventAuditorAppFailed = eventAuditorMasterInputElem.getChildElement("EventAuditorAppFailed");
			
		eventAuditor = eventAuditorAppFailed.getChildElement("EventAuditorList");
			
		if(!YFCObject.isVoid(eventAuditor)){
			
			outDocAppFailed = modifyEventAuditorList(eventAuditor, ctx,false);
			
		}
		
		
		// The hold-added result is used as the accumulator for all sections. It is created empty
		// when that section had no list, so the merges below always have a target.
		if(outDocHoldAdded == null){
			outDocHoldAdded = YFCDocument.createDocument("EventAuditorList");
		}
		// The sections are appended in this fixed order. A section whose result is still null adds
		// nothing.
		processOutDoc(outDocHoldAdded,outDocRejected);
		processOutDoc(outDocHoldAdded,outDocResolved);
		processOutDoc(outDocHoldAdded,outDocAlert);
		processOutDoc(outDocHoldAdded,outDocBack);
		processOutDoc(outDocHoldAdded,outDocShipped);
		processOutDoc(outDocHoldAdded,outDocAppComplete);
		processOutDoc(outDocHoldAdded,outDocAppFailed);
		
		
		YFCElement outElem = ruleOutputDoc.getDocumentElement();
		outElem.setAttribute("TotalNumberOfNotes", totalNoNoteTypes);
		outElem.setAttribute("DisplayHoldAdded", inputElem.getAttribute("DisplayHoldAdded"));
		outElem.setAttribute("DisplayHoldRejected", inputElem.getAttribute("DisplayHoldRejected"));
		outElem.setAttribute("DisplayHoldResolved", inputElem.getAttribute("DisplayHoldResolved"));
		outElem.setAttribute("DisplayAlert", inputElem.getAttribute("DisplayAlert"));
		outElem.setAttribute("DisplayOrderStatus", inputElem.getAttribute("DisplayOrderStatus"));
		outElem.setAttribute("DisplayAppointment", inputElem.getAttribute("DisplayAppointment"));
	
		if(!YFCObject.isVoid(outDocHoldAdded)){
		// The combined list becomes a child of the output root, next to the display attributes set
		// above.
		ruleOutputDoc.getDocumentElement().importNode(outDocHoldAdded.getDocumentElement());
		}
			
		return ruleOutputDoc;
	}
		
	/**
	 * Appends every child of the child document's root under the parent document's root. The
	 * parent is changed in place, and nothing is returned.
	 */
	private void processOutDoc(YFCDocument outDocParent, YFCDocument outDocChild ){
		
		// Nothing to merge when the section had no list
		if(outDocChild == null){
			return;
		}
		YFCElement auditorList = outDocChild.getDocumentElement();
		Iterator i = auditorList.getChildren();
		while(i.hasNext()){
		
			YFCElement auditorelem = (YFCElement) i.next();
			outDocParent.getDocumentElement().importNode(auditorelem);
			
		}
	
	}
		
	/**
	 * Runs the create-or-modify rule for a single element and returns an EventAuditorList that
	 * holds at most one saved record.
	 */
	private YFCDocument modifyEventAuditor(YFCElement eventAuditor, YCPContext ctx) {

		YFCDocument apiDoc = null;
		YFCDocument	outDoc = null;
		YFCDocument	outXML = YFCDocument.createDocument("EventAuditorList");
		YFCElement templateDoc = YFCDocument
		.getDocumentFor(
				"<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
		.getDocumentElement();

		YFCElement elem = null;

		String active = eventAuditor.getAttribute("Active");
		String noteType =  eventAuditor.getAttribute("NoteType");
		String tranFile =  eventAuditor.getAttribute("TransformationFile");
		
		elem = eventAuditor;
		
		// The element is imported with its subtree into a fresh document and made its root, so the
		// API receives the auditor record as the whole input document.
		apiDoc = YFCDocument.createDocument();
		YFCElement root = apiDoc.importNode(elem, true);
		apiDoc.appendChild(root);
		
		// An empty key means a new record. For example, a placeholder from getTableData with
		// Active N makes no API call here, and an empty list is returned. Any keyed record is sent
		// to modify whatever its Active value is.
		if(YFCCommon.isVoid(elem.getAttribute("EventAuditorKey"))){
		// No key yet: create only when note type and transformation file are set and it is active
			if(!YFCCommon.isVoid(noteType) && !YFCCommon.isVoid(tranFile) && YFCCommon.equals("Y",active)){
				
		outDoc = YCPEntityApi.getInstance().invoke(ctx, CREATE_Event_Auditor_API, apiDoc, templateDoc);
		if(outDoc != null)
		{
			outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
	    }
				}
		
	}else{
		// Modify existing entry
		
		outDoc = YCPEntityApi.getInstance().invoke(ctx, MODIFY_Event_Auditor_API, apiDoc, templateDoc);
		if(outDoc != null)
		{
			outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
	    }
	}
		
	return outXML;
	
	}
	
	
	/**
	 * Hands the work straight to actModifyEventAuditorList with the same arguments.
	 */
	public YFCDocument modifyEventAuditorList(YFCElement inXMLRoot, YCPContext ctx, boolean isBackOrdered) {

		return actModifyEventAuditorList(inXMLRoot, ctx,isBackOrdered);
	
	}
	
	/**
	 * Walks the children of inXMLRoot and saves each one. It collects the records that each create
	 * or modify call returns under one EventAuditorList, in input order. The release back-order
	 * record saved for the back-ordered section follows its row.
	 */
	public YFCDocument actModifyEventAuditorList(YFCElement inXMLRoot, YCPContext ctx, boolean isBackOrdered) {
		
		YFCDocument	outXML = YFCDocument.createDocument("EventAuditorList");
		YFCDocument outDoc = null;
		YFCElement 	elem = null;
		YFCDocument apiDoc = null;
		
		YFCElement templateDoc = YFCDocument
		.getDocumentFor(
				"<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
		.getDocumentElement();

		Iterator i = inXMLRoot.getChildren();
		while(i.hasNext()){
			elem = (YFCElement) i.next();
	
		String active = elem.getAttribute("Active");
		String noteType =  elem.getAttribute("NoteType");
		String tranFile =  elem.getAttribute("TransformationFile");
		String orgCode =  elem.getAttribute("OrganizationCode");
		String eventAuditorType = elem.getAttribute("EventAuditorType");
		
		// A child without any EventAuditorKey attribute is skipped entirely. Placeholders carry an
		// empty key attribute, so they pass this check and reach the create test below.
		if(elem.hasAttribute("EventAuditorKey")){
		
		apiDoc = YFCDocument.createDocument();
		YFCElement root = apiDoc.importNode(elem, true);
		apiDoc.appendChild(root);
		
		if(YFCCommon.isVoid(elem.getAttribute("EventAuditorKey"))){
		// No key yet: create only when note type and transformation file are set and it is active
			if(!YFCCommon.isVoid(noteType) && !YFCCommon.isVoid(tranFile) && YFCCommon.equals("Y",active)){
				
		outDoc = YCPEntityApi.getInstance().invoke(ctx, CREATE_Event_Auditor_API, apiDoc, templateDoc);
		if(outDoc != null)
		{
			outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
	    }
			
		// Runs only after a main create actually happened. The input element itself is rewritten
		// with the release transaction and back-order event and sent to create a second record, so
		// the caller's input document also ends up holding these values.
		if(isBackOrdered){
				YFCElement relElem = elem;
				relElem.setAttribute("OrganizationCode", orgCode);
				relElem.setAttribute("EventAuditorType", eventAuditorType);
				relElem.setAttribute("Tranid", "RELEASE.0001");
				relElem.setAttribute("Eventid", "ON_BACKORDER");
			
				YFCDocument relApiDoc = null;
				relApiDoc = YFCDocument.createDocument();
				YFCElement relRoot = relApiDoc.importNode(relElem, true);
				relApiDoc.appendChild(relRoot);
							YFCDocument relInsertoutDoc = null;
							relInsertoutDoc = YCPEntityApi.getInstance().invoke(ctx, CREATE_Event_Auditor_API, relApiDoc, templateDoc);
							if(relInsertoutDoc != null)
									{
								     outXML.getDocumentElement().importNode(relInsertoutDoc.getDocumentElement());
									}
			
				}
				}
				}else{
		// Modify existing entry
		
		outDoc = YCPEntityApi.getInstance().invoke(ctx, MODIFY_Event_Auditor_API, apiDoc, templateDoc);
		if(outDoc != null)
		{
			outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
	    }
		
		// After the main modify, the existing release back-order record is looked up so its key
		// can be reused. The code reads the first EventAuditor of that lookup without checking it,
		// so such a record is expected to exist when a keyed back-ordered row is saved.
		if(isBackOrdered){
			
			YFCDocument relOutDoc = null;
			YFCDocument relApiDoc = null;
			YFCElement templDoc = YFCDocument
			.getDocumentFor(
					"<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
			.getDocumentElement();
			
		
					// Look up the existing release back-order entry to get its key
					YFCDocument eventauditorInDoc = YFCDocument
					.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\"/> ");
					YFCElement element = eventauditorInDoc.getDocumentElement();
					element.setAttribute("OrganizationCode", orgCode);
					// The lookup always uses the TRANSACTION_EVENT type, while the record sent to
					// modify keeps the element's own auditor type.
					element.setAttribute("EventAuditorType", "TRANSACTION_EVENT");
					element.setAttribute("Tranid", "RELEASE.0001");
					element.setAttribute("Eventid", "ON_BACKORDER");
					
				
					YFCDocument eventauditorOutDoc = YCPEntityApi.getInstance()
				.invoke(ctx, "listEventAuditor", eventauditorInDoc,
						templDoc);
					
					
					
					YFCElement listElem =  eventauditorOutDoc.getDocumentElement();
					YFCElement eventAuditorelem = listElem.getChildElement("EventAuditor");
					String relTransKey = eventAuditorelem.getAttribute("EventAuditorKey");
				
					YFCElement relElem = elem;
				
						relElem.setAttribute("OrganizationCode", orgCode);
						relElem.setAttribute("EventAuditorType", eventAuditorType);
						relElem.setAttribute("Tranid", "RELEASE.0001");
						relElem.setAttribute("Eventid", "ON_BACKORDER");
						// Overwriting the key makes the input element point at the release record.
						// This must come after the main modify above, or the main record's own key
						// would be lost before it was saved.
						relElem.setAttribute("EventAuditorKey", relTransKey);
					
					relApiDoc = YFCDocument.createDocument();
					YFCElement relRoot = relApiDoc.importNode(relElem, true);
					relApiDoc.appendChild(relRoot);
					relOutDoc = YCPEntityApi.getInstance().invoke(ctx, MODIFY_Event_Auditor_API, relApiDoc, templateDoc);
					if(relOutDoc != null)
							{
								outXML.getDocumentElement().importNode(relOutDoc.getDocumentElement());
								
							}
				
				}

	}
		}
	}		
	// This can be an empty list when every child was skipped or no create condition held.
	return outXML; 
	}

	
	/**
	 * Returns the event auditor entry for the given transaction and event,
	 * or an inactive blank one when none exists.
	 */
	public YFCDocument getEventTransTableData(YFCDocument inDoc, YCPContext context) {

		YFCElement eventAuditorelem =null;
		YFCDocument eventauditorInDoc = null;
		YFCDocument eventauditorOutDoc= null;
		
		YFCElement eventelem = inDoc.getDocumentElement();
		
		String eventAuditorType = eventelem.getAttribute("EventAuditorType");
		String transid = eventelem.getAttribute("Tranid");
		String eventid = eventelem.getAttribute("Eventid");
		String orgCode = eventelem.getAttribute("CallingOrganizationCode");
		
				YFCElement templateDoc = YFCDocument
				.getDocumentFor(
						"<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>")
				.getDocumentElement();

				eventauditorInDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\"/> ");
			YFCElement elem = eventauditorInDoc.getDocumentElement();
			elem.setAttribute("OrganizationCode", orgCode);
			elem.setAttribute("EventAuditorType", eventAuditorType);
			elem.setAttribute("Tranid", transid);
			elem.setAttribute("Eventid", eventid);

			eventauditorOutDoc = YCPEntityApi.getInstance()
					.invoke(context, "listEventAuditor", eventauditorInDoc,
							templateDoc);
		
			// A void lookup result becomes a new list with one inactive placeholder that has a
			// blank key. Through the save path, such a row is created only once it is active and
			// has both a note type and a transformation file.
			if (YFCObject.isVoid(eventauditorOutDoc)){
				
				eventauditorOutDoc = YFCDocument.createDocument("EventAuditorList");
				YFCElement listElem =  eventauditorOutDoc.getDocumentElement();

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
					
					YFCElement listElem =  eventauditorOutDoc.getDocumentElement();
					
					// Only the first EventAuditor is checked. When any record exists, the list is
					// returned exactly as the API gave it.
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
	 * Returns the listEventAuditor output with the full attribute template, or whatever the API
	 * returns for a void result.
	 */
	public YFCDocument getOrderHistoryNotesDetail(YFCDocument inDoc,YCPContext context){
		
		
		YFCElement auditorElem = inDoc.getDocumentElement();
		String orgCode = auditorElem.getAttribute("OrganizationCode");
		YFCElement templateDoc = null;
		YFCDocument eventauditorOutDoc=null;
		YFCDocument eventauditorInDoc;
		eventauditorInDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" />");
		
		YFCElement elem = eventauditorInDoc.getDocumentElement();
		elem.setAttribute("OrganizationCode", orgCode);
		
		templateDoc = YFCDocument.getDocumentFor("<EventAuditor OrganizationCode=\"\" EventAuditorKey=\"\" EventAuditorType=\"\" Tranid=\"\" Eventid=\"\" HoldType=\"\" NoteType=\"\" TransformationFile=\"\" Active=\"\"/>").getDocumentElement();
		
		// The call sends inDoc itself as the lookup input, so the attributes the caller put on its
		// root decide which records come back.
		eventauditorOutDoc = YCPEntityApi.getInstance().invoke(context, "listEventAuditor", inDoc,
						templateDoc);
		
		return eventauditorOutDoc;	
	}
	
}
