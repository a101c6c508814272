/*
 * Backend controller that reads and saves order entry rule settings and builds the table data for
 * the association relationship screen. Reads go through actGetRulesList, which fetches system
 * rules for each child of the request root and collects them under one root element. Writes go
 * through actModifyRulesList, which sends each rule child to modifyRules or createRules. The
 * combined results are handed to YCDOrderEntryRulesManager to shape the response. Every public
 * entry point that uses the manager wraps any exception in a YFCException.
 */
package com.pelmevel.pca.ycd.ui.backend;

import com.pelmevel.pca.ycd.business.ui.YCDOrderEntryRulesManager;
import com.pelmevel.ycp.ui.backend.YCPGenericMasterData;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSBaseRuleManager;

import java.util.Iterator;

public class YCDOrderEntryRulesControllerAPI extends YCPGenericMasterData {

    /**
     * Logger category, set once in the static initializer.
     */
    private static YFCLogCategory cat;

    public YCDOrderEntryRulesControllerAPI() {
    }

    /**
     * Fetches the rule values for the request, then passes both the original request and the
     * collected rules to the manager, which builds the detail document that is returned.
     */
    public YFCDocument getOrderEntryRulesDetail(YFCDocument inDoc) {

	YCDOrderEntryRulesManager orderEntryManager = new YCDOrderEntryRulesManager();
	try {
	    
	    YFCDocument ruleOutputDoc = getRulesList(inDoc);
	    return orderEntryManager.getOrderEntryRulesDetail(inDoc, getContext(), ruleOutputDoc);
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
    }

    /**
     * Saves the rules first and only then asks the manager for the detail, so the manager works
     * from the documents that modifyRules and createRules returned.
     */
    public YFCDocument modifyOrderEntryRulesDetail(YFCDocument inDoc) {
	YCDOrderEntryRulesManager orderEntryManager = new YCDOrderEntryRulesManager();

	try {
	    YFCDocument ruleOutputDoc = modifyRulesList(inDoc);
	    // A void save result ends the call with null rather than passing an empty rule document on
	    // to the manager.
	    if (YFCObject.isVoid(ruleOutputDoc)) {
		return null;
	    }
	    return orderEntryManager.modifyOrderEntryRulesDetail(inDoc, getContext(), ruleOutputDoc);
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
    }

    /**
     * Returns the manager's table data with its MasterData child replaced by the MasterData from
     * the inherited list document for the same request.
     */
    public YFCDocument getAsscRelationshipTableData(YFCDocument inDoc) {
	YCDOrderEntryRulesManager orderEntryManager = new YCDOrderEntryRulesManager();
	try {
	    YFCDocument outDoc = orderEntryManager.getTableData(inDoc, getContext());
	    YFCDocument listOutputDoc = super.getListDocument(inDoc);
	    YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
	    YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
	    // Removing any existing MasterData before adding the new one keeps the result to one
	    // MasterData child.
	    if (oldMasterDataElement != null)
		outDoc.getDocumentElement().removeChild(oldMasterDataElement);
	    outDoc.getDocumentElement().importNode(newMasterData);
	    return outDoc;
	} catch (Exception ex) {
	    throw new YFCException(ex);
	}
    }

    
    public YFCDocument modifyRulesList (YFCDocument inXML) throws YFCException{

	YFCElement inXMLRoot = inXML.getDocumentElement();
	return actModifyRulesList(inXMLRoot);
    }

    
    /**
     * Walks every child of the root. A child with no RulesKey attribute only contributes its
     * attributes. A child whose RulesKey is non-empty is sent to modifyRules, and a child with an
     * empty RulesKey is sent to createRules. For example, RulesKey="" creates a rule, while
     * RulesKey="R1" updates it. Each API result root is added under the RulesList root.
     */
    public YFCDocument actModifyRulesList(YFCElement inXMLRoot){

	YFCDocument outXML = YFCDocument.createDocument("RulesList");
	YFCDocument outDoc = null, apiDoc = null;
	YFCElement elem = null, root = null;
	for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
	    elem = (YFCElement) i.next();
	    // Attributes of every child are copied onto the output root in order, so for a name
	    // present on several children the last child's value wins.
	    outXML.getDocumentElement().setAttributes(elem.getAttributes());
	    if (elem.hasAttribute("RulesKey")) {
		// Each API call gets its own new document whose root is a copy of the current child.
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

    
    public YFCDocument getRulesList(YFCDocument inXML) throws YFCException{
	
	// Flags: no conversion to a flat Rule element, output root named RulesList, and master data
	// added through getModelDocument.
	return actGetRulesList(inXML.getDocumentElement(), false, "RulesList", true);
    }
   
    /**
     * Builds one document whose root holds the system rules found for each child of inXMLRoot;
     * children for which no rules document comes back are skipped. After optional flattening, the
     * input root's attributes are copied onto the output root. With masterDataReqd, the result is
     * then replaced by the model document built from it.
     */
    public YFCDocument actGetRulesList(YFCElement inXMLRoot, boolean conversionReqd, String rootName, boolean masterDataReqd){
	
	YFCDocument rulesXML = YFCDocument.createDocument();
	YFCDocument outXML = YFCDocument.createDocument(rootName);
	for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
	    YFCElement elem = (YFCElement) i.next();
	    rulesXML = getRulesData(elem);
            if (rulesXML != null) {
                outXML.getDocumentElement().appendChild(
                    outXML.importNode(rulesXML.getDocumentElement(), true));
            }
        }      
        if (conversionReqd) {
            outXML = convertListToElementData(outXML);
        }
        //Copy the input root attributes onto the output
        outXML.getDocumentElement().setAttributes (inXMLRoot.getAttributes ());
        if (masterDataReqd) {
            outXML = ((YCPGenericMasterData) this).getModelDocument(outXML); 
        }        
        // The input root's attributes, copied above, may include ResourceIDForMasterData; it is
        // removed so it is not returned to the caller.
        outXML.getDocumentElement().removeAttribute("ResourceIDForMasterData");
        return outXML;
        
    }
    
    /**
     * Places a copy of the element as the root of a new document and returns what
     * YFSBaseRuleManager.getSystemRules gives for it; the first empty document created here is
     * replaced by that result.
     */
    private YFCDocument getRulesData(YFCElement inXMLElem) {
        YFCDocument outXML = YFCDocument.createDocument ();
        YFCDocument inXML = YFCDocument.createDocument();
        inXML.appendChild(inXML.importNode(inXMLElem, true));
        outXML = YFSBaseRuleManager.getSystemRules(getContext(), inXML);
        return outXML;       
    }
    /**
     * Flattens a rules list into a single Rule element: each child adds one attribute named by its
     * RuleSetFieldName and set to its RuleSetValue. For example, children (A, Y) and (B, N) give
     * Rule with A="Y" B="N"; a repeated field name keeps the later value.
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

    static {
	cat = YFCLogCategory.instance(YCDOrderEntryRulesControllerAPI.class);
    }
}
