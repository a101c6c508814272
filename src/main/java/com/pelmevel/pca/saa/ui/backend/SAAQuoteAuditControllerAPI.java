/*
 * Serves the quote audit screens by reading and writing system rules and event auditor settings as
 * XML documents. Reads go through actGetRulesList, which sends each child of the input root to
 * getSystemRules on its own and gathers the replies under one root; the notes detail is then added
 * to that root. Two table methods replace the MasterData of a manager's output with one whose note
 * reasons are sorted by short description. Writes create or modify each keyed rule and then let
 * SAAQuoteAuditManager save the event auditors.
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

/**
 * This is a Controller class for changing the Quote Audit Rules Data to/from
 * the required format.
 *
 */
public class SAAQuoteAuditControllerAPI extends YCPGenericMasterData {
	
	public YFCDocument getQuoteAuditNotesDetail(YFCDocument inDoc) {

		YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
		try {

			YFCDocument ruleOutputDoc= getRulesList(inDoc);

			YFCDocument outDoc = orderHistoryManager
					.getOrderHistoryNotesDetail(ruleOutputDoc, getContext());
			// The notes detail root is added as a child of the rules list root, so the caller
			// receives rules and notes in one document.
			ruleOutputDoc.getDocumentElement().importNode(outDoc.getDocumentElement());
			return ruleOutputDoc;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}

	}

	public YFCDocument getRulesList(YFCDocument inXML) throws YFCException {

		// Rules are read without the Rule flattening but with the model document step, under a
		// root named RulesList.
		return actGetRulesList(inXML.getDocumentElement(), false,
				"RulesList", true);

	}

	/*
	 * This method called the getSystemRules api to get the list of rules 
	 */
    public YFCDocument actGetRulesList(YFCElement inXMLRoot,
                                                boolean conversionReqd,
                                                String rootName,
                                                boolean masterDataReqd) {
     
      YFCDocument rulesXML = YFCDocument.createDocument();
      YFCDocument outXML = YFCDocument.createDocument(rootName);
      YFCElement elem = null;
      // Each child of the input root is sent on its own to getSystemRules; a null reply is
      // skipped, and any other reply's root is deep-copied under the output root in input order.
      for (Iterator i = inXMLRoot.getChildren(); i.hasNext(); ) {
        elem = (YFCElement)i.next();
        rulesXML = getRulesData(elem);
        if (rulesXML != null)
          outXML.getDocumentElement().appendChild(outXML.importNode(rulesXML.getDocumentElement(),
                                                                    true));
      }
 
      
      // Converting flattens the gathered list into a single Rule element, so the input root's
      // attributes copied below land on Rule rather than on the list root.
      if (conversionReqd)
        outXML = convertListToElementData(outXML);
      // retain other attributes
      outXML.getDocumentElement().setAttributes(inXMLRoot.getAttributes());
      // remove new entity specific attributes
     
      if (masterDataReqd)
        outXML = getModelDocument(outXML);
      // This runs after the model step whether or not that step ran, so an attribute of this name
      // copied from the input root is not in the returned document.
      outXML.getDocumentElement().removeAttribute("ResourceIDForMasterData");
      return outXML;
    }

	/*
	 * This method convert the indoc conditon to out doc format  
	 */
	private YFCDocument convertListToElementData(YFCDocument inXML)
			throws YFCException {
		YFCElement inXMLRoot = inXML.getDocumentElement();
		String outXMLRootName;

		outXMLRootName = "Rule";

		YFCDocument outXML = YFCDocument.createDocument(outXMLRootName);
		YFCElement outXMLRoot = outXML.getDocumentElement();

		YFCElement elem = null;

		for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
			elem = (YFCElement) i.next();
			// Each child becomes one attribute, named by RuleSetFieldName with value RuleSetValue;
			// children (A, Y) and (B, N) give <Rule A="Y" B="N"/>, and a repeated field name keeps
			// the last value.
			outXMLRoot.setAttribute(elem.getAttribute("RuleSetFieldName"),
					elem.getAttribute("RuleSetValue"));
		}

		return outXML;
	}	
	
	/*
	 * This method calls the api to get the list of rule 
	 */
	private YFCDocument getRulesData(YFCElement inXMLElem) {
		
		YFCDocument outXML = YFCDocument.createDocument();
		YFCDocument inXML = YFCDocument.createDocument();
		// The element is deep-copied into a fresh document because getSystemRules takes a whole
		// document as input.
		inXML.appendChild(inXML.importNode(inXMLElem, true));	
		outXML = YFSBaseRuleManager.getSystemRules(getContext(), inXML);
				
		return outXML;
	}
	
	public YFCDocument getEventAuditorTableData(YFCDocument inDoc) {
		SAAQuoteAuditManager orderHistoryManager = new SAAQuoteAuditManager();
		try {
			
			YFCDocument outDoc = orderHistoryManager.getTableData(inDoc, getContext());
			YFCDocument listOutputDoc = super.getListDocument(inDoc);
		
			  YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
			  YFCDocument masterDoc = sortNoteTypes(newMasterData);
			  
			  YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData");
		     
			  // The old MasterData is removed first so the output holds a single MasterData
			  // element after the import below.
			  if(oldMasterDataElement != null) {
			  outDoc.getDocumentElement().removeChild(oldMasterDataElement);
			  }
	          outDoc.getDocumentElement().importNode(masterDoc.getDocumentElement());
			
						
			return outDoc;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
		
	}
	
	/**
	 * Sorts the note reasons of the master data by their short description.
	 */
	private YFCDocument sortNoteTypes(YFCElement newMasterData) {

		ArrayList<YFCElement> noteTypesList = new ArrayList<YFCElement>();
		YFCDocument newMasterDoc = YFCDocument.createDocument("MasterData");
		
		// Missing MasterData or missing NotesReasons both yield an empty MasterData root, which
		// still replaces the caller's element.
		if (YFCCommon.isVoid(newMasterData)) {
			return newMasterDoc;
		}

		
		YFCElement noteReasons = newMasterData.getChildElement("NotesReasons");


		if (YFCCommon.isVoid(noteReasons)) {
			return newMasterDoc;
		}
		

		for (Iterator i = noteReasons.getChildren(); i.hasNext();) {
			YFCElement noteReasonsChilds = (YFCElement) i.next();
			noteTypesList.add(noteReasonsChilds);
		}

		// Collections.sort is stable, so reasons whose descriptions match ignoring case keep their
		// input order; "beta", "Alpha", "gamma" become Alpha, beta, gamma.
		Collections.sort(noteTypesList, new YCDNoteTypesComparator());

		YFCDocument sortedNotesReasons = YFCDocument.createDocument("NotesReasons");
		

		for (Iterator i = noteTypesList.iterator(); i.hasNext();) {
			YFCElement sortedCommonCode = (YFCElement) i.next();
			sortedNotesReasons.getDocumentElement().importNode(sortedCommonCode);
		}
		
		newMasterDoc.getDocumentElement().importNode(sortedNotesReasons.getDocumentElement());

		return newMasterDoc;
	}

	class YCDNoteTypesComparator implements Comparator<YFCElement> 
	{
		public int compare(YFCElement commonCode1, YFCElement commonCode2) {
			String codeShortDescription1 = commonCode1
					.getAttribute("CodeShortDescription");
			String codeShortDescription2 = commonCode2
					.getAttribute("CodeShortDescription");

			return codeShortDescription1
					.compareToIgnoreCase(codeShortDescription2);
		}

	}

	/**
	 * This API is used to get the auditor table data.
	 */
	public YFCDocument getEventTransactData(YFCDocument inDoc) {

		YCDOrderHistoryNotesManager orderHistoryManager = new YCDOrderHistoryNotesManager();
		try {

			YFCDocument outDoc = orderHistoryManager
					.getEventTransTableData(inDoc, getContext());
			// Master data here comes from getModelDocument of the input, whereas
			// getEventAuditorTableData uses getListDocument.
			YFCDocument listOutputDoc = super.getModelDocument(inDoc);
			
			YFCElement newMasterData = listOutputDoc.getDocumentElement().getChildElement("MasterData");
			  YFCDocument masterDoc = sortNoteTypes(newMasterData);
			  
			  YFCElement oldMasterDataElement = outDoc.getDocumentElement().getChildElement("MasterData"); 
			  if (oldMasterDataElement != null) {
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
			 
			YFCDocument ruleOutputDoc = modifyRulesList(inDoc);
			// When the rules step gives a void result nothing else is saved and the caller gets
			// null; otherwise the manager saves event auditors from the input's MasterData and
			// returns the rules result with display attributes added.
			if (YFCObject.isVoid(ruleOutputDoc)) {
				return null;
			}
	
			return quoteAuditManager
					.modifyOrderEntryRulesDetail(inDoc, getContext(),ruleOutputDoc);
		} catch (Exception ex) {
			throw new YFCException(ex);
		}

	}

	public YFCDocument modifyRulesList(YFCDocument inXML) throws YFCException {
	    YFCElement inXMLRoot = inXML.getDocumentElement();

	    return actModifyRulesList(inXMLRoot);
	  }

	/*
	 * 
	 * acts on modifyRulesList() call.
	 */
	public YFCDocument actModifyRulesList(YFCElement inXMLRoot) {

		YFCDocument outXML = YFCDocument.createDocument("RulesList");
		YFCDocument outDoc = null;
		YFCDocument apiDoc = null;

		YFCElement elem = null;
		for (Iterator i = inXMLRoot.getChildren(); i.hasNext();) {
			elem = (YFCElement) i.next();

			// Every child's attributes are copied onto the RulesList root, so for a name shared by
			// several children the last child's value is kept.
			outXML.getDocumentElement().setAttributes(elem.getAttributes());
			

			// Children without a RulesKey attribute are not saved; an empty key creates a rule and
			// a non-empty key modifies that rule.
			if (elem.hasAttribute("RulesKey")) {

				apiDoc = YFCDocument.createDocument();
				YFCElement root = apiDoc.importNode(elem, true);
				apiDoc.appendChild(root);

				if (!YFCCommon.isVoid(elem.getAttribute("RulesKey"))) {
					outDoc = invokeAPI("modifyRules", apiDoc);

				} else {
					outDoc = invokeAPI("createRules", apiDoc);

				}

				outXML.getDocumentElement().importNode(
						outDoc.getDocumentElement());

			}
		}
		return outXML;
	}

}
