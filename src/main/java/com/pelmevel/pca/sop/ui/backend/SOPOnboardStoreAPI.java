/*
 * Exposes store-onboarding operations as backend calls that each take and return an XML document.
 * Each method creates a new SOPStoreManager or SOPModelStoreRuleSyncher and passes it the request
 * plus the servlet's getContext(), so no state is kept between calls. Checked failures are wrapped
 * in YFCException. onboardStore and synchModelStore return the request unchanged, and the other
 * methods return the manager's reply.
 */
package com.pelmevel.pca.sop.ui.backend;

import com.pelmevel.pca.sop.business.onboardingstore.SOPStoreManager;
import com.pelmevel.pca.sop.business.rulesyncher.SOPModelStoreRuleSyncher;
import com.pelmevel.util.YFSServlet;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;

public class SOPOnboardStoreAPI extends YFSServlet{

	private static YFCLogCategory cat = YFCLogCategory.instance(SOPOnboardStoreAPI.class);
    
    public YFCDocument onboardStore(YFCDocument inDoc)
	{
		cat.debug("***onboardStore Servlet********");
	    SOPStoreManager oStoreManager = new SOPStoreManager();
	    // There is no try block here, so only unchecked failures can come out, and they reach the
	    // caller without being wrapped.
	    oStoreManager.onboardStore(inDoc, getContext());
		return inDoc;
	}
    
    public YFCDocument getModelStoreDetails(YFCDocument inDoc)
    {
    	SOPStoreManager oStoreManager = new SOPStoreManager();
    	try {
			return oStoreManager.getStoreDetails(inDoc,getContext());
		} catch(Exception ex){
			throw new YFCException(ex);
		}
    }
    
	public YFCDocument modifyModelStoreProcesses(YFCDocument inDoc) {
		SOPStoreManager oStoreManager = new SOPStoreManager();
		try {
			return oStoreManager.modifyModelStoreProcesses(inDoc, getContext());
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	
    public YFCDocument modifyFollowerStoreProcesses(YFCDocument inDoc) {
    	// The timer is closed in the finally block, so it ends even when the manager throws.
    	cat.beginTimer("OnboardStoreAPI:modifyFollowerStoreProcesses");
    	SOPStoreManager oStoreManager = new SOPStoreManager();
		try {
			return oStoreManager.modifyFollowerStoreProcesses(inDoc, getContext());
		} catch (Exception ex) {
			throw new YFCException(ex);
		} finally {
			cat.endTimer("OnboardStoreAPI:modifyFollowerStoreProcesses");
		}
	}
	
    public YFCDocument synchModelStore(YFCDocument inDoc) {
		cat.debug("Enter Synch model store");
		// The SelectedStore attribute names the model store whose rules are pushed out.
		String modelStore = inDoc.getDocumentElement().getAttribute("SelectedStore");
		SOPModelStoreRuleSyncher ruleSyncher = new SOPModelStoreRuleSyncher(modelStore);
		try {
			// The same context is passed for both parameters.
			ruleSyncher.synchronizeRules(getContext(), getContext());
		} catch (Exception ex) {
			throw new YFCException(ex);
		}

		// The caller gets its own request back as the acknowledgement; the sync itself returns
		// nothing.
		return inDoc;

	}
    
    public YFCDocument getStoreCurrencyDetails(YFCDocument inDoc){
		cat.debug("getStoreCurrencyDetails");
		SOPStoreManager oStoreManager = new SOPStoreManager();
		try {
			return oStoreManager.getStoreCurrencyDetails(inDoc, getContext());
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
}
