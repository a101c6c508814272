/*
 * Forwards an XML service request to a store-scoped SIM endpoint and returns the reply as XML.
 * invokeSIMApi validates storeId and asks YCPSIMApiManager whether SIM is enabled for that store.
 * If it is, invokeSIMApi converts the XML root to JSON, posts it and returns the resulting
 * document. The endpoint suffix, HttpMethod and OutputXMLRoot all come from serviceProp, so
 * setProperties must be called before invokeSIMApi. Until then serviceProp is empty and the input
 * comes back unchanged.
 */
package com.pelmevel.pca.ycd.service.isf;

import com.ibm.sterling.afc.jsonutil.PLTJSONUtils;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ycp.sim.YCPSIMApiManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.w3c.dom.Document;

public class YCDCallSIMApi implements YIFCustomApi {

	private static YFCLogCategory logger = YFCLogCategory.instance(YCDCallSIMApi.class
			.getName());
	Properties serviceProp = new Properties();
	/**
	 * Marks pickRequest/requestedProducts as ALWAYS_ARRAY for the XML-to-JSON conversion, so it is
	 * converted as a JSON array.
	 */
	private static HashMap<String, String> xPathTransformationMap = new HashMap<String, String>();
    static {
    	xPathTransformationMap.put("pickRequest/requestedProducts", "ALWAYS_ARRAY");
	}
 
 
    public Document invokeSIMApi (YFSEnvironment env, Document inDoc) {
		
		logger.beginTimer("invokeSIMApi");
    
		if(YFCObject.isVoid(inDoc)) {
				return inDoc;
		}
		YFCElement serviceInput = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		
		if(logger.isVerboseEnabled()) {
			logger.verbose("Service Input is:-" + serviceInput.toString());
		}

		// Runs before the SIM lookup, so a missing storeId fails before any manager call.
		validateInput(serviceInput);
		
		String node = serviceInput.getAttribute("storeId");
			
		YCPSIMApiManager simAPIMgr = YCPSIMApiManager.getInstance();
		
			//check whether simFeature is enabled. If not return the input as is
		if(!simAPIMgr.isSIMEnabled((YFSContext)env, node)) {
			logger.debug("SIM is not enabled. Not calling any api");
			return inDoc;
		} 
		YFCDocument output = YFCDocument.getDocumentFor(inDoc);
		// For example, storeId S1 and SIMApiEndPoint picks give /stores/S1/picks.
		String apiEndPoint = "/stores/"+node+"/"+serviceProp.getProperty("SIMApiEndPoint");
		// Only POST is handled; with any other HttpMethod no api is called and the input is
		// returned as is.
		if("POST".equals(serviceProp.getProperty("HttpMethod"))) 
    	{
			JSONObject inputJS;
			try {
				JSONObject js = PLTJSONUtils.getJSONObjectFromXML(inDoc.getDocumentElement(), null, xPathTransformationMap);  	
				// The converted object is keyed by the root element name, so this unwraps it and
				// sends only the root's content.
				inputJS = js.getJSONObject(serviceInput.getNodeName());
				if(logger.isDebugEnabled()) {
					logger.debug("SIMApiEndPoint:-"+apiEndPoint);
					logger.debug("Input JSON to SIM API:-"+inputJS);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Turns a conversion failure into a YFCException, so no request is sent.
				throw new YFCException(e);
			}
				
			// OutputXMLRoot names the root element of the document built from the reply.
			output = simAPIMgr.doSIMPost((YFSContext)env, apiEndPoint, inputJS.toString(), serviceProp.getProperty("OutputXMLRoot"));  
    			
				
			if(logger.isVerboseEnabled()) {
    			logger.verbose("SIM API Output is:-"+ output.getDocumentElement().toString());
    		}
		}
		
	    logger.endTimer("invokeSIMApi");

	    return output.getDocument();
  
		
	}

		/*
		 * Validations.
		 */
	private void validateInput(YFCElement serviceInput) {
		logger.beginTimer("validateInput");

		if(YFCObject.isVoid(serviceInput.getAttribute("storeId"))) { 
			// Raised with code YCP0235, carrying the empty storeId value as an attribute.
			YFCException ex = new YFCException("YCP0235");
			ex.setAttribute("storeId", serviceInput.getAttribute("storeId"));
			throw ex;
		}
	    logger.endTimer("validateInput");

	}

	@Override
	public void setProperties(Properties prop) throws Exception {
	
		logger.beginTimer("setProperties");
		
		// Replaces the initial empty Properties rather than merging into it.
		serviceProp=prop;
		
		if(logger.isDebugEnabled()) {
			logger.debug("service arguments:-"+serviceProp.toString());
		}
	
		logger.endTimer("setProperties");
	
	}
}
