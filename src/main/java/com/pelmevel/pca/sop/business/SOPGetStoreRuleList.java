package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.pca.sop.business.onboardingstore.SOPStoreRulesManager;
import com.pelmevel.shared.dbi.YFS_Rules;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.util.List;

import org.w3c.dom.Document;

/**
 * <H4> API to get the list of rules configured on a store node </H4> <p>
 * <p/>
 * Sample 1: <OL> <LI>
 * <p/>
 * Input XML : <Rules OrganizationCode='010'/>
 * <p/>
 * Invoke Operation : getStoreRuleList(<Rules OrganizationCode='010'/>) </LI>
 * <p/>
 * <LI> Output XML : <RuleList> with one <Rule/> element per rule of the store
 * </LI></OL>
 */
public class SOPGetStoreRuleList extends SOPAPIBase {

	private String organizationCode = null;


	 public Document getStoreRuleList(YFSEnvironment oEnv, Document inDoc)
	            throws IllegalArgumentException, RemoteException, YFSException {

		 // Validation runs before init, so organizationCode is never empty when the rules are
		 // read.
		 validateInputXML(inDoc);
	        init(oEnv, inDoc);
	        return getStoreRuleList();
    }

    /**
     * Returns the Rules for the current Store Node
     *
     * @return Document - Data in the form of an XML document
     */
	 private Document getStoreRuleList(){

		    YFCDocument outDoc =YFCDocument.createDocument("RuleList");

		    // Serves only as the owner document used when building each rule element before it is
		    // imported into the output.
		    YFCDocument inDoc =YFCDocument.createDocument("Rule");

		    List storeRuleList =SOPStoreRulesManager.getStoreRules((YFSContext)oEnv,organizationCode);
		        // An empty rule list gives an empty RuleList root.
		        for(int ruleCount=0;ruleCount<storeRuleList.size();ruleCount++){

		            YFS_Rules oRule = (YFS_Rules) storeRuleList.get(ruleCount);

		            // The template is read again for each rule; when none is set, null is passed
		            // and getXML uses its own default output.
		            Document template = getTemplate("getStoreRuleList");
		            YFCElement element = oRule.getXML(inDoc,YFCObject.isVoid(template)?null:YFCDocument.getDocumentFor(template).getDocumentElement());

		            outDoc.getDocumentElement().importNode(element);
		         }
		    return  outDoc.getDocument();
	   }


	protected void init(YFSEnvironment env, Document inDoc) {
		oEnv = env;
		organizationCode= (inDoc.getDocumentElement()).getAttribute("OrganizationCode");
	}


	/**
	 * This method validates the input XML Expected format is --> <Rules
	 * OrganizationCode="" />
	 *
	 *
	 * If OrganizationCode attribute is not present throws exception
	 *
	 * @param inDoc
	 * @throws IllegalArgumentException
	 * @throws YFSException
	 * @throws RemoteException
	 */
	public void validateInputXML(Document inDoc) throws IllegalArgumentException, YFSException, RemoteException{
		// A null document is caught first, so getDocumentElement is never called on null here.
		if(YFCObject.isVoid(inDoc) || !inDoc.getDocumentElement().getTagName().equals("Rules")){
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Root Node", "Rules");
			// The given root name is added only when a document exists.
			if(!YFCObject.isVoid(inDoc))
				ex.setAttribute("Given root Node", inDoc.getDocumentElement().getTagName());
			throw ex;
		} else if (YFCObject.isVoid(inDoc.getDocumentElement().getAttribute("OrganizationCode"))) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Expected Attribute","OrganizationCode");
			throw ex;
	}
	}


}
