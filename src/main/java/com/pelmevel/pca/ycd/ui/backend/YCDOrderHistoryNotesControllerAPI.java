/*
 * Backend controller for order history notes settings: it reads and saves rule values and builds
 * event auditor and event transaction table data. Reads collect system rules for each child of the
 * request root through actGetRulesList, and YCDOrderHistoryNotesManager then adds its detail to
 * that result. Writes send each rule child to modifyRules or createRules before the manager builds
 * the reply. The table-data methods replace the manager's MasterData with the inherited master
 * data, whose NotesReasons entries are re-sorted by short description. Any exception in the
 * manager-backed methods is rethrown as a YFCException.
 */
package com.pelmevel.pca.ycd.ui.backend;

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

public class YCDOrderHistoryNotesControllerAPI extends YCPGenericMasterData {

    public YCDOrderHistoryNotesControllerAPI() {
    }

    /**
     * The manager builds its detail from the collected rules rather than from the request, and its
     * result root is added under the rules list root, which is what gets returned.
     */
    public YFCDocument getOrderHistoryNotesDetail(YFCDocument inDoc) {

	YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
	try {
	    YFCDocument ruleOutputDoc = getRulesList(inDoc);
	    
	    YFCDocument outDoc = orderHistoryManager.getOrderHistoryNotesDetail(ruleOutputDoc, getContext());
	    ruleOutputDoc.getDocumentElement().importNode(outDoc.getDocumentElement());
	    return ruleOutputDoc;
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
    }
    public YFCDocument getRulesList(YFCDocument inXML) throws YFCException{	
	// Flags: no flattening, output root named RulesList, and master data added through
	// getModelDocument.
	return actGetRulesList(inXML.getDocumentElement(), false, "RulesList", true);
    }
   
    /**
     * Collects the system rules for each child of inXMLRoot under a root named rootName, skipping
     * children for which no rules document comes back. The input root's attributes are then copied
     * onto the output root, and the model document replaces the result when masterDataReqd is
     * true.
     */
    public YFCDocument actGetRulesList(YFCElement inXMLRoot, boolean conversionReqd, String rootName, boolean masterDataReqd){
	
	YFCDocument rulesXML = YFCDocument.createDocument();
	YFCDocument outXML = YFCDocument.createDocument(rootName);
	for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
	    YFCElement elem = (YFCElement) i.next();
	    rulesXML = this.getRulesData(elem);
            if (rulesXML != null) {
                outXML.getDocumentElement().appendChild(
                    outXML.importNode(rulesXML.getDocumentElement(), true));
            }
        }      
        if (conversionReqd) {
            outXML = this.convertListToElementData(outXML);
        }
        //Copy the input root attributes onto the output
        outXML.getDocumentElement().setAttributes (inXMLRoot.getAttributes ());
        if (masterDataReqd) {
            outXML = ((YCPGenericMasterData) this).getModelDocument(outXML);
            
        }        
        // The input root's attributes, copied above, may include ResourceIDForMasterData; it is
        // removed before the document is returned.
        outXML.getDocumentElement().removeAttribute("ResourceIDForMasterData");
        return outXML;
        
    }
    
    /**
     * Flattens a rules list into one Rule element: each child adds an attribute named by
     * RuleSetFieldName with RuleSetValue as its value, and a repeated name keeps the later value.
     */
    private YFCDocument convertListToElementData (YFCDocument inXML) throws YFCException{        
        YFCElement inXMLRoot = inXML.getDocumentElement();
        String outXMLRootName = "Rule";
        YFCDocument outXML = YFCDocument.createDocument(outXMLRootName);
        YFCElement outXMLRoot = outXML.getDocumentElement();
        YFCElement elem = null;
        for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
            elem = (YFCElement) i.next();
            outXMLRoot.setAttribute (elem.getAttribute("RuleSetFieldName"), elem.getAttribute("RuleSetValue"));
        }
        return outXML;
    }
    /**
     * Places a copy of the element as the root of a new document and returns the
     * YFSBaseRuleManager.getSystemRules result for it.
     */
    private YFCDocument getRulesData(YFCElement inXMLElem) {
        YFCDocument outXML = YFCDocument.createDocument ();
        YFCDocument inXML = YFCDocument.createDocument();
        inXML.appendChild(inXML.importNode(inXMLElem, true));
        outXML = YFSBaseRuleManager.getSystemRules(getContext(), inXML);
        return outXML;       
    }
    
    /**
     * Takes the manager's event auditor table data and swaps its MasterData for the list
     * document's MasterData, with the note reasons sorted.
     */
    public YFCDocument getEventAuditorTableData(YFCDocument inDoc) {
	YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
	try {
	    YFCDocument outDoc = orderHistoryManager.getTableData(inDoc, getContext());
	    YFCDocument listOutputDoc = super.getListDocument(inDoc);
	    
	    YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
	    
	    // sortNoteTypes returns a MasterData document that holds only the sorted NotesReasons, or
	    // an empty MasterData when none exist.
	    YFCDocument masterDoc = sortNoteTypes(newMasterData);
	    
	    YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
	    // Removing any old MasterData first keeps a single MasterData child in the result.
	    if (oldMasterDataElement != null)
		outDoc.getDocumentElement().removeChild(oldMasterDataElement);
	    outDoc.getDocumentElement().importNode(masterDoc.getDocumentElement());
	    return outDoc;
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
    }

    /**
     * Returns a new MasterData document. If the input or its NotesReasons child is void,
     * MasterData stays empty; otherwise every NotesReasons child is collected, sorted, and added
     * under a new NotesReasons element in sorted order. Other children of the input MasterData are
     * not carried over.
     */
    private YFCDocument sortNoteTypes(YFCElement newMasterData) {
    ArrayList<YFCElement> noteTypesList = new ArrayList<YFCElement>();
    YFCDocument newMasterDoc = YFCDocument.createDocument("MasterData");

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
    
    // Collections.sort is stable, so entries with equal descriptions keep their original relative
    // order.
    Collections.sort(noteTypesList, new YCDNoteTypesComparator());
    YFCDocument sortedNotesReasons = YFCDocument.createDocument("NotesReasons");
    Iterator i = noteTypesList.iterator();
    while (i.hasNext()) {
    	YFCElement sortedCommonCode = (YFCElement) i.next();
    	sortedNotesReasons.getDocumentElement().importNode(sortedCommonCode);
    }
    
    newMasterDoc.getDocumentElement().importNode(sortedNotesReasons.getDocumentElement());
    return newMasterDoc;
    }
    
    /**
     * Orders elements by CodeShortDescription ignoring case, so "apple" sorts before "Banana", and
     * "Cash" and "cash" compare as equal.
     */
    class YCDNoteTypesComparator implements Comparator<YFCElement> {
    	public int compare(YFCElement commonCode1, YFCElement commonCode2) {
    	    String codeShortDescription1 = commonCode1.getAttribute("CodeShortDescription");
    	    String codeShortDescription2 = commonCode2.getAttribute("CodeShortDescription");
    	    return codeShortDescription1.compareToIgnoreCase(codeShortDescription2);
    	}
    } 
    
    /**
     * Works like the event auditor path, but takes its master data from getModelDocument instead
     * of getListDocument, and its table data from getEventTransTableData.
     */
    public YFCDocument getEventTransactData(YFCDocument inDoc) {
	YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
	try {
	    YFCDocument outDoc = orderHistoryManager.getEventTransTableData(inDoc, getContext());
	    YFCDocument listOutputDoc = super.getModelDocument(inDoc);
	    
	    YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
	    YFCDocument masterDoc = sortNoteTypes(newMasterData);
	    YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
	    if (oldMasterDataElement != null)
		outDoc.getDocumentElement().removeChild(oldMasterDataElement);
	    outDoc.getDocumentElement().importNode(masterDoc.getDocumentElement());
	    return outDoc;
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
    }

    /**
     * Saves the rules, returns null when the save result is void, and otherwise passes the request
     * and the saved rules to the manager's modifyOrderEntryRulesDetail.
     */
    public YFCDocument modifyOrderHistoryNotesDetail(YFCDocument inDoc) {
	YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
	try {
	    YFCDocument ruleOutputDoc = modifyRulesList (inDoc);
	    if (YFCObject.isVoid(ruleOutputDoc)) {
		return null;
	    }
	    return orderHistoryManager.modifyOrderEntryRulesDetail(inDoc, getContext(), ruleOutputDoc);
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
    }
    public YFCDocument modifyRulesList (YFCDocument inXML) throws YFCException{
	YFCElement inXMLRoot = inXML.getDocumentElement();
	return actModifyRulesList(inXMLRoot);
    }

    /**
     * For each child: its attributes are copied onto the RulesList root, so the last child's
     * values win for names that repeat. Children with a RulesKey attribute are each sent in their
     * own document, to modifyRules when the key is non-empty and to createRules when it is empty,
     * and each API result root is added under the output root.
     */
    public YFCDocument actModifyRulesList(YFCElement inXMLRoot){
	YFCDocument outXML = YFCDocument.createDocument("RulesList");
	YFCDocument outDoc = null, apiDoc = null;
	YFCElement elem = null, root = null;
	for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
	    elem = (YFCElement) i.next();
	    outXML.getDocumentElement().setAttributes(elem.getAttributes());
	    if (elem.hasAttribute("RulesKey")) {
		apiDoc = YFCDocument.createDocument();
		root = apiDoc.importNode(elem, true);
		apiDoc.appendChild(root);
		if (!YFCCommon.isVoid(elem.getAttribute("RulesKey"))) {
		    outDoc = this.invokeAPI("modifyRules", apiDoc);
		} else {
		    outDoc = this.invokeAPI("createRules", apiDoc);
		}
		outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
	    }
	}
        return outXML;
    }

}
