package com.pelmevel.pca.ycd.ui.backend;

import com.pelmevel.pca.ycd.business.ui.YCDWebChannelCartRulesManager;
import com.pelmevel.ycp.ui.backend.YCPGenericMasterData;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSBaseRuleManager;

import java.util.Iterator;

public class YCDWebChannelCartRulesControllerAPI extends YCPGenericMasterData
 {
	 
	 // log instance
	 private static YFCLogCategory cat = YFCLogCategory.instance(YCDWebChannelCartRulesControllerAPI.class);
	 
	/**
	 * This method fetches the details of a particular cart validation rules.
	 * 
	 *
	 * @param inDoc
	 *            the rules to fetch
	 * @return
	 *             the cart rules details
	 */
	
	public YFCDocument getWebChannelCartRulesDetail(YFCDocument inDoc) {
		YCDWebChannelCartRulesManager webChannelCartRulesManager = new YCDWebChannelCartRulesManager();
		try {
			YFCDocument ruleOutputDoc = getRulesList(inDoc);
			return webChannelCartRulesManager.getWebChannelCartRulesDetail(inDoc, getContext(),ruleOutputDoc);
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	
	
	
	public YFCDocument modifyWebChannelCartRulesDetail(YFCDocument inDoc) {
		YCDWebChannelCartRulesManager webChannelCartRulesManager = new YCDWebChannelCartRulesManager();
		try {
			YFCDocument ruleOutputDoc = modifyRulesList(inDoc);
			// A void result from saving the rules ends the call with null, and the manager is
			// never asked for details.
			if(YFCObject.isVoid(ruleOutputDoc)) {
				return(null);
			}
			return webChannelCartRulesManager.modifyWebChannelCartRulesDetail(inDoc, getContext(),ruleOutputDoc);
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	
	
	public YFCDocument modifyRulesList(YFCDocument inXML) throws YFCException {
		YFCElement inXMLRoot = inXML.getDocumentElement();
        return actModifyRulesList(inXMLRoot);
         
    }
    
    public YFCDocument actModifyRulesList(YFCElement inXMLRoot) {
        YFCDocument outXML = YFCDocument.createDocument("RulesList");
        YFCDocument outDoc=null;
        YFCDocument apiDoc=null;
        YFCElement elem=null;
        Iterator i = inXMLRoot.getChildren();
        while(i.hasNext()) {
            elem = (YFCElement)i.next();
            // Every child's attributes are copied onto the single output root, so when two
            // children share an attribute name the later child's value wins.
            outXML.getDocumentElement().setAttributes(elem.getAttributes());
            // Only children that carry a RulesKey attribute are saved; any other child, such as
            // CommonCodeList, is skipped here.
            if(elem.hasAttribute("RulesKey")) {
                apiDoc = YFCDocument.createDocument();
                
                //If the change is in radius field, update the rules value with selected radius value              
                if(elem.hasAttribute("RuleSetFieldName")) {
                	String ruleName = elem.getAttribute("RuleSetFieldName");
                	// For the default store radius rule, the submitted value is replaced by the
                	// code marked Default="Y" in CommonCodeList.
                	if("SWC_DEFAULT_STORE_RADIUS".equals(ruleName)) {
                		String selectedRadius =  getSelectedRadius(inXMLRoot);
                    	elem.setAttribute("RuleSetValue",selectedRadius);
                    }
                }                
                
                YFCElement root = apiDoc.importNode(elem,true);
                apiDoc.appendChild(root);
                
                // A present but empty RulesKey means the rule does not exist yet, so it is created
                // rather than modified.
                if(!YFCCommon.isVoid(elem.getAttribute("RulesKey"))){
                	outDoc = invokeAPI("modifyRules", apiDoc);
                }
                else{
                	outDoc = invokeAPI("createRules", apiDoc);
                }
                // Each saved rule's result is appended under RulesList in the same order as the
                // input children.
                outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
            }
        }
        return outXML;
    }
     
    private String getSelectedRadius(YFCElement inXMLRoot) {
    	String defaultRadius ="";
		// This assumes CommonCodeList is present; without it, the lookup of its children fails.
		YFCElement commonCodeList = inXMLRoot.getChildElement("CommonCodeList");
		YFCElement commonCode = null;		
		Iterator i = commonCodeList.getChildren();
		while(i.hasNext()) {
			commonCode = (YFCElement)i.next();
			if(!YFCObject.isVoid(commonCode) && commonCode.hasAttribute("Default")){
				String isCommonCodeSelected = commonCode.getAttribute("Default");
				// If several codes are marked Default="Y", the last one wins; if none is, the
				// result is an empty string.
				if("Y".equals(isCommonCodeSelected)){
					defaultRadius = commonCode.getAttribute("CodeValue");				}
			}
		}
		return defaultRadius;
	}

	/**
	 * Used to create a List of System/Rule Definitions
	 * @param inXML the List of RuleKey values to be converted into rule definitions
	 * @return a List of rule definitions for the associated keys
	 * @throws YFCException for any errors.
	 */
	public YFCDocument getRulesList(YFCDocument inXML) throws YFCException {
		return actGetRulesList(inXML.getDocumentElement(),false,"RulesList",true);
	}
	
	/**
	 * Used to create a List of System/Rule Definitions, optionally converted into a single
     * document with rule values as atributes of the root instead of as nodes. 
	 * @param inXMLRoot the List of RuleKey values to be converted into rule definitions
	 * @param conversionReqd perform the conversion into a single element or not.
	 * @param rootName the name of the output root element
	 * @param masterDataReqd to perform lookups on various specific rule data
	 * @return a List or single element of rule definitions for the associated keys
	 * @throws YFCException for any errors.
	 */
	public YFCDocument actGetRulesList(YFCElement inXMLRoot, boolean conversionReqd, String rootName, boolean masterDataReqd){
		YFCDocument rulesXML = YFCDocument.createDocument();
        YFCDocument outXML = YFCDocument.createDocument(rootName);
        YFCElement elem = null;
        Iterator i = inXMLRoot.getChildren();
        while(i.hasNext()) {
            elem = (YFCElement)i.next();
            // Each child is looked up on its own, and children with no matching system rule are
            // skipped.
            rulesXML = getRulesData(elem);
            if(rulesXML != null) {
                outXML.getDocumentElement().appendChild(outXML.importNode(
                        rulesXML.getDocumentElement(),true));
            }
        }
        if(conversionReqd) {
            // This turns the list into one Rule element, so it must run before the input root's
            // attributes are copied onto the result.
            outXML = convertListToElementData(outXML);
        }
        // The input root's attributes are carried onto the result so the master data lookup can
        // read them.
        outXML.getDocumentElement().setAttributes(inXMLRoot.getAttributes());
        if(masterDataReqd) {
            outXML = getModelDocument(outXML);
        }
        // ResourceIDForMasterData is only needed for the lookup and is removed even when no lookup
        // runs.
        outXML.getDocumentElement().removeAttribute("ResourceIDForMasterData");
        return outXML;
	}
	
	/**
	 * Used to fetch rule definitions.
	 * @param inXMLElem the RuleKey value for which the details need to be fetched
	 * @return the rule definition details
	 */
	private YFCDocument getRulesData(YFCElement inXMLElem) {
		YFCDocument outXML = YFCDocument.createDocument();
		YFCDocument inXML = YFCDocument.createDocument();
		inXML.appendChild(inXML.importNode(inXMLElem, true));
		outXML = YFSBaseRuleManager.getSystemRules(getContext(),inXML);
		return outXML;
    }
	
	/**
	 * Used to convert a List of elements which have attributes of name and value
	 * into a root element with each name and value as an attribute.
	 * @param inXML the List of root elements for some rule
	 * @return a single root element with name and values as attributes
	 * @throws YFCException for any errors.
	 */
	private YFCDocument convertListToElementData(YFCDocument inXML) throws YFCException {
		YFCElement inXMLRoot = inXML.getDocumentElement();
		String outXMLRootName = "Rule";
        YFCDocument outXML = YFCDocument.createDocument(outXMLRootName);
        YFCElement outXMLRoot = outXML.getDocumentElement();
        YFCElement elem=null;
        Iterator i = inXMLRoot.getChildren();
        while(i.hasNext()) {
            elem = (YFCElement)i.next();
            // Field names become attribute names, so a field that repeats keeps only its last
            // value.
            outXMLRoot.setAttribute(elem.getAttribute("RuleSetFieldName"),elem.getAttribute("RuleSetValue"));
        }
        return outXML;
	}
	
	
	/**
	 * This method fetches the Association relationship table data, with the master data of the list document.
	 * 
	 *
	 * @param inDoc
	 *            the input of the table data and list document
	 * @return
	 *             the table data
	 */
	
	public YFCDocument getAsscRelationshipTableData(YFCDocument inDoc) {
		YCDWebChannelCartRulesManager webChannelCartRulesManager = new YCDWebChannelCartRulesManager();			
		try {
			
			YFCDocument outDoc = webChannelCartRulesManager.getTableData(inDoc, getContext());
			YFCDocument listOutputDoc = super.getListDocument(inDoc);
			// The MasterData from the generic list lookup replaces whatever MasterData the manager
			// returned.
			YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
			YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
			if(oldMasterDataElement != null){
				outDoc.getDocumentElement().removeChild(oldMasterDataElement);
			}
			
			outDoc.getDocumentElement().importNode(newMasterData);
			return outDoc;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	
	public YFCDocument getStoreRadiusTableData(YFCDocument inDoc) {
		YCDWebChannelCartRulesManager webChannelCartRulesManager = new YCDWebChannelCartRulesManager();			
		try {			
			YFCDocument outDoc = webChannelCartRulesManager.getStoreRadiusTableData(inDoc, getContext());
			YFCDocument listOutputDoc = super.getListDocument(inDoc);
			YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
			// The MasterData from the generic list lookup replaces whatever MasterData the manager
			// returned.
			YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
			if(oldMasterDataElement != null){
				outDoc.getDocumentElement().removeChild(oldMasterDataElement);
			}
			outDoc.getDocumentElement().importNode(newMasterData);
			
			return outDoc;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
}
