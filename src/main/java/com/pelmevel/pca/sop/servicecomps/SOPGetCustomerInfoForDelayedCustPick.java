/*
 * Fills in customer details for a delayed-customer-pick event by reading the Shipment's
 * ToAddressKey and looking up that row in the YFS_PERSON_INFO table. The name, first address line
 * and day phone are copied onto the Shipment element of the incoming document. That document is
 * returned instead of a new one. setProperties does nothing, so no configuration affects the
 * lookup.
 */
package com.pelmevel.pca.sop.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbi.YFS_Person_Info;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import org.w3c.dom.Document;

public class SOPGetCustomerInfoForDelayedCustPick implements YIFCustomApi{
	
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPCheckAdjVarianceAboveThreshold.class);

	public Document getCustomerInfoForDelayedCustomerPick(YFSEnvironment env, Document eventData)throws Exception {
		cat.beginTimer("getCustomerInfoForDelayedCustomerPick()");
		// Empty MonitorConsolidation document, returned only when there is no input document or it
		// has no Shipment child.
		Document eReturnDoc = YFCDocument.createDocument("MonitorConsolidation").getDocument();
		YFCDocument yDoc = YFCDocument.getDocumentFor(eventData);
		// The input is logged only when verbose logging is on and the input exists, so a null
		// event is never turned into a string.
		if(YFCLogManager.verboseEnabled && yDoc != null)
			cat.verbose("Parameters:" + yDoc.getString());
		if (yDoc == null) 
			return eReturnDoc;
		
		YFCElement root = yDoc.getDocumentElement();
		YFCElement eChild = root.getChildElement("Shipment");
		if (eChild == null)
			return eReturnDoc;
		// This key is the primary key for the person-info lookup below.
		String sAddressKey = eChild.getAttribute("ToAddressKey");
		
		// Hit YFS_PERSON_INFO table to get Address Details
		YFS_Person_Info personDetails = YFS_Person_InfoDBHome.getInstance().selectWithPK((YFCContext) env,
				sAddressKey);
		
		// A ToAddressKey that is absent or has no matching row leaves the Shipment without these.
		if (personDetails != null) {
			eChild.setAttribute("FirstName", personDetails.getFirst_Name());
			eChild.setAttribute("LastName", personDetails.getLast_Name());
			eChild.setAttribute("Address1", personDetails.getAddress_Line1());
			eChild.setAttribute("DayPhone", personDetails.getDay_Phone());
		}
		
		cat.endTimer("getCustomerInfoForDelayedCustomerPick()");

		// The result is the event document that owns the Shipment, with the four attributes added
		// in place. The MonitorConsolidation shell is not used on this path.
		return eChild.getOwnerDocument().getDocument();
	}

	public void setProperties(Properties prop) throws Exception {
	}
	
	/**
	 * Runs the method outside the server: it builds a context for the "api" user, parses a saved
	 * event file and discards the result.
	 */
	public static void main(String args[]) throws Exception {
		YFSContext oEnv = null;
		oEnv = new YCPContext("api", "api");
		
		YFCDocument doc=null;
		File x = new File("D:/ALERTS/delayedCustomerPickPublishedData.xml");
		FileReader xml = new FileReader(x);
		doc = YFCDocument.parse(xml);
		doc.getDocumentElement();
		
		SOPGetCustomerInfoForDelayedCustPick xx = new SOPGetCustomerInfoForDelayedCustPick();
		xx.getCustomerInfoForDelayedCustomerPick(oEnv, doc.getDocument());
	}

}
