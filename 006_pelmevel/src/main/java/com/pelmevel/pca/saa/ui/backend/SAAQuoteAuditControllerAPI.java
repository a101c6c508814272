/*
 * Backend for quote-audit screens that gathers system rules for each element of a request, merges
 * them with order history notes or table data from manager classes, and saves rule changes. Reads
 * go through actGetRulesList, which asks YFSBaseRuleManager for the rules of one child element at
 * a time and then adds master data. The table methods replace any MasterData in the manager output
 * with a copy whose NotesReasons are sorted by short description. Writes go through
 * actModifyRulesList, which calls modifyRules or createRules per element before the quote audit
 * manager completes the change.
 */
package com.pelmevel.pca.saa.ui.backend;

import com.pelmevel.pca.ycd.business.ui.YCDOrderHistoryNotesManager;
import com.pelmevel.ycp.ui.backend.YCPGenericMasterData;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSBaseRuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class 
SAAQuoteAuditControllerAPI 
extends YCPGenericMasterData {

	/**
	 * Returns the rules list together with the order history notes
	 * 
	 * @param inDoc
	 * @return YFCDocument
	 */
	public YFCDocument getQuoteAuditNotesDetail(YFCDocument inDoc) {
		
		
		YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
		
		try {
			// Get rules list and order history notes
			YFCDocument ruleOutputDoc = this.getRulesList(inDoc);
			// The notes manager receives the rules output rather than the original request.
			YFCDocument outDoc = orderHistoryManager.getOrderHistoryNotesDetail(ruleOutputDoc,this.getContext());
			// The notes result is copied under the rules root, so the caller gets one document
			// holding both.
			ruleOutputDoc.getDocumentElement().importNode(outDoc.getDocumentElement());
			return ruleOutputDoc;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	public YFCDocument getRulesList(YFCDocument inXML) throws YFCException{
		// Rules stay a list under "RulesList", not flattened, and master data is added.
		YFCDocument outXML = this.actGetRulesList(inXML.getDocumentElement(),false,"RulesList",true);
		return outXML;
	}
	public YFCDocument actGetRulesList(YFCElement inXMLRoot, boolean conversionReqd,String rootName,boolean masterDataReqd){

		YFCElement elem =null;
		YFCDocument rulesXML = YFCDocument.createDocument();
		YFCDocument outXML = YFCDocument.createDocument(rootName);
		
		// Each child of the input root goes to the rule manager separately; a null result is
		// skipped, so the output can have fewer entries than the input.
		for (Iterator i = inXMLRoot.getChildren(); i.hasNext();){

			elem = (YFCElement) i.next();

			
			rulesXML = this.getRulesData(elem);
			if(rulesXML !=null){
				outXML.getDocumentElement().appendChild(
						outXML.importNode(rulesXML.getDocumentElement(),
								true));
			}
		}
		if(conversionReqd){
			// Flattening turns the list into a single Rule element.
			outXML = convertListToElementData(outXML);
		}
		// The input root's attributes are copied after any flattening, so they land on whichever
		// root is current.
		outXML.getDocumentElement().setAttributes(inXMLRoot.getAttributes());
		
		if(masterDataReqd){
			outXML = this.getModelDocument(outXML);
		}
		// Removed only after the master data step, so that step still sees it on the root; the
		// returned document does not carry it.
		outXML.getDocumentElement().removeAttribute("ResourceIDForMasterData");
		
		return outXML;
	}
	/**
	 * Each child's RuleSetFieldName becomes an attribute name on one Rule element with
	 * RuleSetValue as its value; a repeated name keeps the last value, e.g. children
	 * (A,1),(B,2),(A,3) give A="3" B="2".
	 */
	private YFCDocument convertListToElementData(YFCDocument inXML) throws YFCException {
		YFCElement inXMLRoot = inXML.getDocumentElement();
		YFCElement elem = null;

		String outXMLRootName = "Rule";
		YFCDocument outXML = YFCDocument.createDocument(outXMLRootName);
		YFCElement outXMLRoot = outXML.getDocumentElement();

		// Iterate for all elements and add to out xml
		for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
			elem = (YFCElement) i.next();
			outXMLRoot.setAttribute(elem
					.getAttribute("RuleSetFieldName"), elem
					.getAttribute("RuleSetValue"));
		}
		return outXML;
	}
	private YFCDocument getRulesData(YFCElement inXMLElem){
		YFCDocument outXML = YFCDocument.createDocument();
		YFCDocument inXML = YFCDocument.createDocument();
		// The element is deep-copied into a fresh document so the rule manager gets it as its own
		// root.
		inXML.appendChild(inXML.importNode(inXMLElem,true));
		outXML = YFSBaseRuleManager.getSystemRules(this.getContext(), inXML);
	
		return outXML;
	}
	/**
	 * Returns Table Data For Quote Audit
	 * 
	 * @param inDoc
	 * @return YFCDocument
	 */
	public YFCDocument getEventAuditorTableData(YFCDocument inDoc) {
		
		SAAQuoteAuditManager orderHistoryManager = new SAAQuoteAuditManager();
		
		try {
			// Get Table Data
			YFCDocument outDoc = orderHistoryManager.getTableData(inDoc,this.getContext());
			//Master Data
			YFCDocument listOutputDoc = super.getListDocument(inDoc);
			 // Master data comes from the generic list document for the same input.
			 YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
			 YFCDocument masterDoc = sortNoteTypes(newMasterData);
			 
			// Only the first MasterData child the manager returned is removed, so the sorted copy
			// takes its place.
			YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
			if(oldMasterDataElement != null){
				outDoc.getDocumentElement().removeChild(oldMasterDataElement);
			}
			 outDoc.getDocumentElement().importNode(masterDoc.getDocumentElement());
			return outDoc;
			 
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
private YFCDocument sortNoteTypes(YFCElement newMasterData) {
		ArrayList<YFCElement> noteTypesList = new ArrayList<YFCElement>();
		
		YFCDocument newMasterDoc = YFCDocument.createDocument("MasterData");
		// Missing master data or a missing NotesReasons child both yield an empty MasterData
		// document; other children of MasterData are not carried over.
		if(YFCCommon.isVoid(newMasterData)){
			return newMasterDoc;
		}
		YFCElement noteReasons = newMasterData.getChildElement("NotesReasons");
		if(YFCCommon.isVoid(noteReasons)){
			return newMasterDoc;
		}
		Iterator itr = noteReasons.getChildren();
		while (itr.hasNext()) {
			noteTypesList.add((YFCElement) itr.next());

		}

		// Collections.sort is stable, so reasons with equal descriptions keep their order, e.g.
		// "beta","Alpha","alpha" sort to "Alpha","alpha","beta".
		Collections.sort(noteTypesList, new YCDNoteTypesComparator());
		
		YFCDocument sortedNotesReasons = YFCDocument.createDocument("NotesReasons");
		Iterator i = noteTypesList.iterator();
		while(i.hasNext()){
			YFCElement sortedCommonCode = (YFCElement) i.next();
			sortedNotesReasons.getDocumentElement().importNode(sortedCommonCode);
		}
		newMasterDoc.getDocumentElement().importNode(sortedNotesReasons.getDocumentElement());
		return newMasterDoc;
	}

	/**
	 * Orders common codes by CodeShortDescription, ignoring case.
	 */
	class YCDNoteTypesComparator implements
	Comparator<YFCElement>{
		@Override
		public int compare(YFCElement commonCode1, YFCElement commonCode2) {
			String codeShortDescription1 = commonCode1.getAttribute("CodeShortDescription");
			String codeShortDescription2 = commonCode2.getAttribute("CodeShortDescription");
			int chk = codeShortDescription1.compareToIgnoreCase(codeShortDescription2);
			return chk;
		}
	
	}
	public YFCDocument getEventTransactData(YFCDocument inDoc) {
		
		YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
		
		try {
			// Get Event Transaction Table Data
			YFCDocument outDoc = orderHistoryManager.getEventTransTableData(inDoc,this.getContext());
			//Master Data
			YFCDocument listOutputDoc = super.getModelDocument(inDoc);
			 YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
			 YFCDocument masterDoc = sortNoteTypes(newMasterData);
			 
			YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
			if(oldMasterDataElement != null){
				outDoc.getDocumentElement().removeChild(oldMasterDataElement);
			}
			 outDoc.getDocumentElement().importNode(masterDoc.getDocumentElement());
			return outDoc;
			 
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	public YFCDocument modifyQuoteAuditDetails(YFCDocument inDoc) {
		SAAQuoteAuditManager quoteAuditManager = new SAAQuoteAuditManager();

		try {

			YFCDocument ruleOutputDoc = this.modifyRulesList(inDoc);
			// A void rules result ends the call with null, and the quote audit manager is not
			// invoked.
			if (YFCObject.isVoid(ruleOutputDoc)) {
				return null;
			}
			// The manager receives both the original request and the rules output.
			YFCDocument outDoc = quoteAuditManager.modifyOrderEntryRulesDetail(
					inDoc, this.getContext(), ruleOutputDoc);

			return outDoc;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	public YFCDocument modifyRulesList(YFCDocument inXML) throws YFCException{
		YFCElement inXMLRoot = inXML.getDocumentElement();
		YFCDocument outDoc = actModifyRulesList(inXMLRoot);
		return outDoc;
	}
	public YFCDocument actModifyRulesList(YFCElement inXMLRoot){

		YFCElement elem =null;
		YFCDocument outXML = YFCDocument.createDocument("RulesList");
		YFCDocument outDoc = null;
		YFCDocument apiDoc = null;
			for (Iterator i = inXMLRoot.getChildren(); i.hasNext();){

				elem = (YFCElement) i.next();
				// Every child's attributes are copied onto the output root, so after the loop the
				// root holds all of them, with later children winning on shared names.
				outXML.getDocumentElement().setAttributes(elem.getAttributes());
				// Children without a RulesKey attribute are not sent to any API.
				if(elem.hasAttribute("RulesKey")){
					apiDoc = YFCDocument.createDocument();
					YFCElement root =apiDoc.importNode(elem, true);
					apiDoc.appendChild(root);
				// Existing rules are modified, rules with an empty key are created
				if(!YFCCommon.isVoid(elem.getAttribute("RulesKey"))){
			 outDoc = invokeAPI("modifyRules", apiDoc);
				}
				else{
				 outDoc = invokeAPI("createRules", apiDoc);
				}
				// Each API result is appended under RulesList in input order.
				outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
				}
			}
		return outXML;
	}

}
