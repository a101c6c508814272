/*
 * Answers a state (or other level) region lookup by first resolving which region schema and which
 * parent region to search under, then querying the regions below that parent. getStateRegionList
 * stores the environment and the API output template in instance fields before anything else,
 * because evaluateInput and getCountryRegionKey read the environment from that field.
 * evaluateInput validates the input and may fill in RegionSchemaKey from a system rule.
 * getCountryRegionKey turns a Country name into a parent region key. Both helpers write back into
 * the caller's input element, so the caller's document ends up changed.
 */
package com.pelmevel.pca.ycd.business.utilityApis;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * This message returns a list of Region elements.  The input element carries
 * RegionSchemaKey or OrganizationCode, Country or ParentRegionKey, and an optional
 * RegionLevel (defaults to State).
 */
public class YCDGetStateRegionList  {
	
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetStateRegionList.class);
	private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();
	
	/**
	 * API name used to fetch the output template; it also goes into the error raised when no
	 * template exists.
	 */
	public static String GET_STATE_REGION_LIST = "getStateRegionList";
	
	/**
	 * Set at the start of each getStateRegionList call and read by the helpers during that call.
	 */
	private YFCDocument tmplDoc;
	private YFSContext oEnv;

	
	/**
	 * Returns an empty Regions document when no schema key can be resolved, and a Regions document
	 * holding only the RegionSchema key when the country has no region. Otherwise the result comes
	 * from the bridge's region list call, shaped by the API template.
	 */
	public YFCDocument getStateRegionList(YFSEnvironment inEnv, YFCDocument inputDoc  ) {
		
		if (inputDoc==null || inputDoc.getDocumentElement()==null){
			throw new YFCException("YFS10013");
		}
		
		YFCElement eInput = inputDoc.getDocumentElement();

		// Must be assigned before evaluateInput runs, since the system rule lookup there passes
		// oEnv.
		oEnv = (YFSContext)inEnv;
		cat.beginTimer("getStateRegionList Input Validation");
		YFCDataBuf tmplBuf = new YFCDataBuf();
		tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(
		oEnv, GET_STATE_REGION_LIST, inputDoc, tmplBuf);
		if (tmplDoc == null){
		 throw new YFCException("YFS10379", GET_STATE_REGION_LIST);
		}
		
		evaluateInput(eInput);
		
		// Reached when only OrganizationCode was given and the system rule for that organization
		// returned nothing.
		if (YFCCommon.isVoid(eInput.getAttribute("RegionSchemaKey"))){
			return YFCDocument.createDocument("Regions");
		}
		
		// A caller-supplied ParentRegionKey skips the country lookup entirely.
		if (YFCCommon.isVoid(eInput.getAttribute("ParentRegionKey"))){
			String sCountryRegionKey = getCountryRegionKey(eInput);
			if (YFCCommon.isVoid(sCountryRegionKey)){
				YFCDocument output = YFCDocument.createDocument("Regions");
				YFCElement eRegions = output.getDocumentElement();
				YFCElement eRegionSchema = eRegions.createChild("RegionSchema");
				eRegionSchema.setAttribute("RegionSchemaKey", eInput.getAttribute("RegionSchemaKey"));
				return output;
			}
			else{
				// The resolved country key becomes the parent, so the final query returns regions
				// directly beneath that country.
				eInput.setAttribute("ParentRegionKey", getCountryRegionKey(eInput));
			}
		}
		
		cat.endTimer("getStateRegionList Input Validation");
		
		YFCDocument dStateInput = YFCDocument.createDocument("Region");
		YFCElement eStateInput = dStateInput.getDocumentElement();
		
		eStateInput.setAttribute("RegionSchemaKey", eInput.getAttribute("RegionSchemaKey"));
		// With no RegionLevel, the level defaults to State. For example, RegionLevel=County
		// queries RegionLevelName=County instead.
		if (YFCCommon.isVoid(eInput.getAttribute("RegionLevel"))){
			eStateInput.setAttribute("RegionLevelName", "State");
		}
		else{
			eStateInput.setAttribute("RegionLevelName", eInput.getAttribute("RegionLevel"));
		}
		
		eStateInput.setAttribute("ParentRegionKey", eInput.getAttribute("ParentRegionKey"));

		
		return bridge.getRegionList(oEnv, dStateInput, tmplDoc.getDocument());

		
	}
	
	
	/**
	 * Queries the Country-level region whose RegionName equals the input's Country attribute,
	 * inside the resolved schema. It returns the RegionKey of the first Region under the first
	 * RegionSchema in the reply. The result is null when the reply, schema, region or key is
	 * absent or empty.
	 */
	private String getCountryRegionKey(YFCElement eRoot) {
		
		YFCDocument inDoc = YFCDocument.createDocument("Region");
		YFCElement eInput = inDoc.getDocumentElement();
		eInput.setAttribute("RegionSchemaKey", eRoot.getAttribute("RegionSchemaKey"));
		eInput.setAttribute("RegionLevelName", "Country");
		eInput.setAttribute("RegionName", eRoot.getAttribute("Country"));
		
		// The hand-built template limits the reply to the schema key, region key and level name,
		// which is all this lookup reads.
		YFCDocument dTemplate = YFCDocument.createDocument("Regions");
		YFCElement eRegionSchema = dTemplate.getDocumentElement().createChild("RegionSchema");
		eRegionSchema.setAttribute("RegionSchemaKey", "");
		YFCElement eRegion = eRegionSchema.createChild("Region");
		eRegion.setAttribute("RegionKey", "");
		eRegion.setAttribute("RegionLevelName", "");
		
		YFCElement output = bridge.getRegionList(oEnv, inDoc, dTemplate.getDocument()).getDocumentElement();
		
		String sRegionKey = null;
		if (!YFCCommon.isVoid(output)){
			YFCElement eRegionSchemaOutput = output.getChildElement("RegionSchema");
			if (!YFCCommon.isVoid(eRegionSchemaOutput)){
				YFCElement eRegionOutput = eRegionSchemaOutput.getChildElement("Region");
				if (!YFCCommon.isVoid(eRegionOutput) && !YFCCommon.isVoid(eRegionOutput.getAttribute("RegionKey"))){
					sRegionKey = eRegionOutput.getAttribute("RegionKey");	
				}
			}
		}
		
		return sRegionKey;
	}


	/**
	 * Throws YFS10013 when neither schema key nor organization is given, or when neither Country
	 * nor ParentRegionKey is given; the exception carries all five input attributes. When only
	 * OrganizationCode identifies the schema, the YCD_STATE_DROP_DOWN_REGION_SCHEMA rule for that
	 * organization supplies RegionSchemaKey. For example, OrganizationCode=X with Country=US
	 * passes validation and gets its schema key from X's rule.
	 */
	private void evaluateInput(YFCElement eRoot) {

		// if a region schema or country element was not specified, throw a validation exception.
		if ((YFCCommon.isVoid(eRoot.getAttribute("RegionSchemaKey")) && YFCCommon.isVoid(eRoot.getAttribute("OrganizationCode")))
				|| (YFCCommon.isVoid(eRoot.getAttribute("Country")) && YFCCommon.isVoid(eRoot.getAttribute("ParentRegionKey")))){
			YFCException ex = new YFCException("YFS10013");
			ex.setAttribute("RegionSchemaKey", eRoot.getAttribute("RegionSchemaKey"));
			ex.setAttribute("OrganizationCode", eRoot.getAttribute("OrganizationCode"));
			ex.setAttribute("ParentRegionKey", eRoot.getAttribute("ParentRegionKey"));
			ex.setAttribute("Country", eRoot.getAttribute("Country"));
			ex.setAttribute("RegionLevel", eRoot.getAttribute("RegionLevel"));
			throw ex;	
			
		}
		else if (YFCCommon.isVoid(eRoot.getAttribute("RegionSchemaKey")) && !YFCCommon.isVoid(eRoot.getAttribute("OrganizationCode"))){
			eRoot.setAttribute("RegionSchemaKey", YCDFoundationBridge.getSystemRule(oEnv, eRoot.getAttribute("OrganizationCode"), null, "YCD_STATE_DROP_DOWN_REGION_SCHEMA"));
		}
		
	}

}
