/*
 * Applies one location update, taken from the criteria's Update/Location element, to every
 * location matched by the Criteria/Location element, working in pages. getJobs builds the query
 * through getJobsPS and lists up to NumRecordsToBuffer locations ordered by key. It turns each
 * location into an Execute message holding a copy of the update aimed at that location's key. The
 * LocationKey of the last message created becomes a lower bound for the next query, so successive
 * calls page through the matches until a page comes back empty, which raises AGENT_COMPLETION.
 * executeJob prepares each update, optionally resetting SKU dedications and adding a check digit
 * from a user exit, then calls modifyLocation and counts the change.
 */
package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.pca.ynw.japi.ue.YNWComputeLocationCheckDigitUE;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbi.YFS_Location;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.japi.util.YCPBaseAgent;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.statistics.YFCStatisticsContextFactory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSUserExitHelper;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class YNWLocnMassMaintAgent extends YCPBaseAgent {

	/**
	 * Logger 
	 */
	private static YFCLogCategory cat =  YFCLogCategory.instance(YNWLocnMassMaintAgent.class); 

	/**
	 * Gets the Xml of the Jobs
	 * @param env 
	 * @param criteria criteria document
	 * @param lastMessageCreated 
	 * @return List containing the XML records
	 */
	public List getJobs(YFSEnvironment env, Document criteria, Document lastMessageCreated) {
		List oDocList = new ArrayList();
		List locnMassMaintTaskList = new ArrayList();
		try {
			cat.beginTimer("getJobs - WMSLocnMassMaintAgent");
			// Null criteria returns an empty list and raises no completion event.
			if (!YFCObject.isNull(criteria)) {
				YFCElement eCriteria = YFCDocument.getDocumentFor(criteria).getDocumentElement();
				PLTQueryBuilder builder = getJobsPS(new PLTQueryBuilder(), eCriteria, lastMessageCreated);
				// This value caps how many locations one page, and so one getJobs call, returns.
				int numRecsToBuffer = eCriteria.getIntAttribute("NumRecordsToBuffer");
				YFS_LocationDBHome.getInstance().listWithWhere((YFSContext) env, builder, locnMassMaintTaskList, numRecsToBuffer);
				// An empty page means no location lies past the last key, or nothing matched at
				// all, so the completion event is raised from here.
				if (locnMassMaintTaskList.size() == 0) {
					YFCDocument inXML = YFCDocument.createDocument("RaiseEvent");
					YFCElement eInXML = inXML.getDocumentElement();
					eInXML.setAttribute("EventId", "AGENT_COMPLETION");
					eInXML.setAttribute("TransactionId", "LOCN_MASS_MAINT.2003.ex");
					eInXML.setAttribute("ShipNode", eCriteria.getAttribute("Node"));
					eInXML.addXMLToNode("<DataType>1</DataType>");
					YFCDocument xmlData = YFCDocument.createDocument("root");
					YFCElement xmlRootElem = xmlData.getDocumentElement();
					xmlRootElem.setAttribute("TransactionId", "LOCN_MASS_MAINT.2003.ex");
					// The original Criteria and Update elements travel with the event so the
					// completed request can be identified.
					xmlRootElem.importNode(eCriteria.getChildElement("Criteria"));
					xmlRootElem.importNode(eCriteria.getChildElement("Update"));
					YFCElement xmlDataElem = eInXML.createChild("XMLData");
					// The root document is stored as text in the XMLData node rather than as child
					// elements.
					xmlDataElem.setNodeValue(xmlData.toString());
					
					YNWAPIUtil.invokeAPI(env, "raiseEvent", inXML);
					
				}

				// One message per location, in ascending LOCATION_KEY order, so the last message
				// holds the highest key of the page.
				for (int i=0; i< locnMassMaintTaskList.size(); i++) {
					YFS_Location oLocation = (YFS_Location) locnMassMaintTaskList.get(i);
					YFCDocument oDoc = getLocationTaskListDocument(oLocation, eCriteria.getChildElement("Update"));
					oDocList.add(oDoc.getDocument());
				}
			}
		}
		finally {
			cat.endTimer("getJobs - WMSLocnMassMaintAgent");
		}
		return oDocList;
	}

	/**
	 * Paging works by cursor. With a last message whose LocationKey is K, the query gains
	 * LOCATION_KEY > K ANDed before the criteria clause, so the next page starts just after K. A
	 * criteria without a Criteria child is rejected with YNW00026, carrying the criteria's
	 * attributes.
	 */
	PLTQueryBuilder getJobsPS(PLTQueryBuilder builder, YFCElement eCriteria, Document lastMessageCreated) {

		YFCElement lastMessageElement = null;
		if (lastMessageCreated != null) {
			lastMessageElement = YFCDocument.getDocumentFor(lastMessageCreated).getDocumentElement();
			String sLastLocationKey = lastMessageElement.getAttribute("LocationKey");
			builder.appendString("LOCATION_KEY", ">", sLastLocationKey).appendAND();
		}
		if(YFCObject.isVoid(eCriteria.getChildElement("Criteria"))){
			YFCException ex = new YFCException("YNW00026");
			ex.setAttributes(eCriteria.getAttributes());
			throw ex;
		}

		builder.appendQueryBuilder(YFS_LocationDBHome.getInstance().getWhereClausePS(
				eCriteria.getChildElement("Criteria")
				.getChildElement("Location")));	
		// LOCATION_KEY must lead the ordering for the greater-than cursor to skip exactly the rows
		// already returned.
		builder.appendOrderBy("LOCATION_KEY, NODE_KEY");
		
		return builder;

	}

	/**
	 * The Update/Location template is copied by serializing it into the message's Update element.
	 * Its LocationKey is then overwritten with this location's key, so each message targets only
	 * its own location whatever key the template holds.
	 */
	private YFCDocument getLocationTaskListDocument(YFS_Location oLocation,
			YFCElement updateXML) {

		YFCDocument oDoc = YFCDocument.createDocument(getApiName());
		YFCElement eElement = oDoc.getDocumentElement();
		eElement.setAttribute("Action", "Execute");
		eElement.setAttribute("LocationKey", oLocation.getLocation_Key());
		eElement.setAttribute("LocationId", oLocation.getLocation_Id());
		YFCElement updateElement = eElement.createChild("Update");
		updateElement.addXMLToNode(updateXML.getChildElement("Location").toString());
		updateElement.getChildElement("Location").setAttribute("LocationKey",oLocation.getLocation_Key());
		
		return oDoc;

	}

	public void executeJob(YFSEnvironment env, Document executionMessage) throws Exception {
		try {
			cat.beginTimer("executeJob - WMSLocnMassMaintAgent");
			if (!YFCObject.isNull(executionMessage)) {
				YFCDocument docTask = YFCDocument.getDocumentFor(executionMessage);
				YFCElement taskElem = docTask.getDocumentElement();
				// Messages without an Update/Location element are skipped without calling any API.
				if (!YFCObject.isNull(taskElem.getChildElement("Update").getChildElement("Location"))) {

					// Reparsing the serialized element gives a separate document, so the edits
					// below leave the execution message unchanged.
					YFCDocument inXML = YFCDocument.getDocumentFor(taskElem.getChildElement("Update")
							.getChildElement("Location")
							.toString());
					YFCElement inXMLElement=inXML.getDocumentElement();
					
					// A true ResetSKUDedication adds an SKUDedications child with Reset Y to the
					// modifyLocation input.
					if(inXMLElement.getBooleanAttribute("ResetSKUDedication"))
					{
						YFCElement skuElement = inXMLElement.createChild("SKUDedications");
						skuElement.setAttribute("Reset", "Y");
					}
					// The check digit is computed while LocationKey is still on the input, since
					// the user exit input is built from the stored location with that key.
					if(inXMLElement.getBooleanAttribute("ComputeCheckDigit")){
						callComputeCheckDigitUE((YFSContext)env, inXML);
					}
					// Attributes with void values are dropped, so only attributes that carry a
					// value reach modifyLocation.
					Map attributeMap = inXML.getDocumentElement().getAttributes();
					Iterator attrIter = attributeMap.keySet().iterator();
					while(attrIter.hasNext()){
						String attrName = (String)attrIter.next();
						if(YFCObject.isVoid(attributeMap.get((attrName)))){
							inXML.getDocumentElement().removeAttribute(attrName);
						}
					}
					YNWAPIUtil.invokeAPI(env, "modifyLocation",  inXML);
					// Adds 1 to NumLocationsChanged for each location passed to modifyLocation.
					YFCStatisticsContextFactory.getContext().addToStatistic("NumLocationsChanged",1.0);
				}
			}
		}
		finally {
			cat.endTimer("executeJob - WMSLocnMassMaintAgent");
		}
	}
	
	/**
	 * Calls <computeCheckDigitUE> user exit.
	 * @param env
	 * @param inXML
	 */
	private void callComputeCheckDigitUE(YFSContext env, YFCDocument inXML) {
        YNWComputeLocationCheckDigitUE ue = null;
        // The user exit is looked up with an empty enterprise code, given both as a UE parameter
        // and as the lookup argument.
        env.setUEParam("EnterpriseCode", "");
        try {
			ue = (YNWComputeLocationCheckDigitUE) YFSUserExitHelper.getUserExit(env, "", "ynw.ue.computeLocationCheckDigitUE.class");
	        // With no implementation configured, the input is left as it was and no CheckDigit is
	        // added.
	        if(ue != null) {							 
				YFCDocument ueInDoc=getInputDocForComputeCheckDigitUE(env, inXML);
				cat.debug("Input for UE:"+ueInDoc);
				YFCDocument outDoc=YFCDocument.getDocumentFor(ue.computeLocationCheckDigit(env, ueInDoc.getDocument()));
				cat.debug("Output from UE:"+outDoc.getDocumentElement());
				// Only a non-void CheckDigit from the user exit replaces the value on the
				// modifyLocation input.
				if(!YFCObject.isVoid(outDoc.getDocumentElement().getAttribute("CheckDigit"))){
					inXML.getDocumentElement().setAttribute("CheckDigit",outDoc.getDocumentElement().getAttribute("CheckDigit"));
				}
			}
        }catch (YFSUserExitException e) {
            // User exit failures are rethrown tagged with the user exit name. Any other exception,
            // including the YFS10430 raised when no template exists, is wrapped with that name as
            // its message.
            YFCException ex = new YFCException(e, e.getMessage());
            ex.setAttribute("UserExit", "ynw.ue.computeLocationCheckDigitUE.class");
            throw ex;
        } catch (Exception e) {
            throw new YFCException(e, "ynw.ue.computeLocationCheckDigitUE.class");
        }
	}
	
	/** 
	 * Prepares Input document to pass into <computeLocationCheckDigitUE> user exit.
	 * @param env
	 * @param inXML
	 * @return the user exit input document
	 */
	private YFCDocument getInputDocForComputeCheckDigitUE(YFSContext env, YFCDocument inXML){
		// The configured user exit template decides which location fields the exit receives, and a
		// missing template stops the job with YFS10430.
		YFCDocument ueTemplateXML = YCPTemplateManager.getInstance().getUserExitTemplate(env, "ynw.ue.computeLocationCheckDigitUE.class");
		cat.debug("Template for UE:"+ueTemplateXML);
		if(ueTemplateXML == null){
			YFCException ex = new YFCException("YFS10430");
			ex.setAttribute("UserExitName","ynw.ue.computeLocationCheckDigitUE.class");
			throw ex;
		}
		YFCDocument inDoc=YFCDocument.createDocument();
		// The location is read back from the database by LocationKey, so the exit sees stored
		// values rather than the pending update.
		YFS_Location oLoc = YFS_LocationDBHome.getInstance().selectWithPK(env,inXML.getDocumentElement().getAttribute("LocationKey"));
		YFCElement ueInpElem=oLoc.getXML(inDoc, ueTemplateXML.getDocumentElement());
		cat.debug("Location getXML with UE template:"+ueInpElem);
		inDoc.appendChild(ueInpElem);
		return inDoc;
	}	
}
