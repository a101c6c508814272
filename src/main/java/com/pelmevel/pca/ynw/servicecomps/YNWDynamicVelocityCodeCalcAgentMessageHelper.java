/*
 * Validates a dynamic velocity code calculation agent message and raises its start event.
 * processAgentMessage reads the criteria element and checks mandatory attributes, cut-off
 * percentages and, when a Slotting element is present, the zones to be slotted; each check throws
 * a YFCException on failure. It then looks up a flow name from the agent criteria of the
 * DYNAMIC_VELOCITY_CALC transaction and sets it on the root element. It refuses to start while an
 * OPEN inbox of that type exists for the node, and otherwise raises AGENT_START with an inbox
 * alert document built from the criteria.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.shared.dbclasses.YFS_Agent_CriteriaDBHome;
import com.pelmevel.shared.dbclasses.YFS_InboxDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.dbi.YFS_Agent_Criteria;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Zone;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEventManager;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * This class raises events for Dynamic Velocity Code Calculator Agent
 * 
 */
public class YNWDynamicVelocityCodeCalcAgentMessageHelper {

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWDynamicVelocityCodeCalcAgentMessageHelper.class);

	public Document processAgentMessage(YFSEnvironment env, Document inDoc) {
		YFSContext ctx = (YFSContext) env;
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement inpElem = inputDoc.getDocumentElement();
		// The criteria live under AgentDetails/MessageXml; every later check, lookup and the event
		// read this element, not the root.
		YFCElement criteriaElem = inpElem.getChildElement("AgentDetails")
				.getChildElement("MessageXml");
		// Validate
		validateForMandatoryParameters(criteriaElem);

		// Runs even when no CutOffs element is sent; a null element makes validateCutOffs throw
		// YNW00012.
		validateCutOffs(criteriaElem.getChildElement("CutOffs"));

		if (!YFCObject.isVoid(criteriaElem.getChildElement("Slotting"))) {
			validateParamsForSlotting(ctx, criteriaElem
					.getChildElement("Slotting"));
		}

		// An empty string comes back when no agent criteria match, so FlowName is then left off
		// the root.
		String sFlowName = getFlowNameFromAgentCriteria(ctx, criteriaElem
				.getAttribute("ShipNodeKey"));

		cat.debug("Flow Name Obtained:" + sFlowName);

		if (!YFCObject.isVoid(sFlowName))
			inpElem.setAttribute("FlowName", sFlowName);
		cat.debug("Agent Message:" + inpElem);

		// Checked after validation and before the event, so a second request for a node whose
		// earlier inbox is still OPEN fails with YNW00011 and raises nothing.
		if (checkIfPreviousRequestsStillInProcess(ctx, criteriaElem
				.getAttribute("ShipNodeKey"))) {
			YFCException ex = new YFCException("YNW00011");
			throw ex;
		}

		raiseAgentStartEvent(ctx, criteriaElem);
		return inDoc;

	}

	/**
	 * Loads the zones of the Slotting node named in ZoneList and applies these rules. When more
	 * than one zone is listed, none may have a positive locations-per-item (YNW00019). No zone may
	 * have zone enterprises (YNW00022). With CreateMoves, carton or pallet LPN tracking or a split
	 * UOM other than EACH fails with YNW00020, and otherwise any mix constraint fails with
	 * YNW00021. The node key here comes from the Slotting element, not the criteria element.
	 */
	private void validateParamsForSlotting(YFSContext oEnv,
			YFCElement slottingElem) {
		boolean createMoves = slottingElem.getBooleanAttribute("CreateMoves");
		// These exceptions are built up front but thrown only when a zone breaks the matching
		// rule.
		YFCException yex2 = new YFCException("YNW00020");
		YFCException yex3 = new YFCException("YNW00021");
		YFCException yex4 = new YFCException("YNW00022");

		YFCElement zoneListElem = slottingElem.getChildElement("ZoneList");
		PLTQueryBuilder builder = validateParamsForSlotting(
				new PLTQueryBuilder(), slottingElem.getAttribute("ShipNodeKey"),
				zoneListElem);
		List zoneList = YFS_ZoneDBHome.getInstance().listWithWhere(oEnv,
				builder, Integer.MAX_VALUE);
		boolean bMultipleZones = false;
		// For example, if two zones come back, a zone with LocationsPerItem 3 fails, while the
		// same zone alone would pass.
		if (zoneList.size() > 1)
			bMultipleZones = true;
		Iterator zoneItr = zoneList.iterator();
		while (zoneItr.hasNext()) {
			YFS_Zone oZone = (YFS_Zone) zoneItr.next();
			long locationsPerItem = oZone.getLocations_Per_Item();
			if (bMultipleZones && locationsPerItem > 0)
				throw new YFCException("YNW00019");
			List zoneEntList = oZone.getZoneEnterpriseList();
			if (zoneEntList != null && zoneEntList.size() > 0)
				throw yex4;
			if (createMoves) {
				if (YFCObject.equals(oZone.getTrack_Carton_LPN(), "Y")
						|| YFCObject.equals(oZone.getTrack_Pallet_LPN(), "Y")
						|| (!YFCObject.isVoid(oZone.getSplit_Uom()) && !oZone
								.getSplit_Uom().equalsIgnoreCase("EACH"))) {
					throw yex2;
				} else if (hasMixConstraint(oZone)) {
					throw yex3;
				}
			}
		}
	}

	/**
	 * Builds NODE_KEY = node AND (ZONE_ID = Z1 OR ZONE_ID = Z2) for ZoneList children Z1 and Z2.
	 * With no children only the node filter is added, so every zone of the node is checked.
	 */
	PLTQueryBuilder validateParamsForSlotting(PLTQueryBuilder builder,
			String snkey, YFCElement zoneListElem) {
		builder.appendString("NODE_KEY", "=", snkey);
		Iterator oItr = zoneListElem.getChildren();
		if (oItr.hasNext()) {
			builder.appendAND().appendOpenParenthesis();
			while (oItr.hasNext()) {
				YFCElement zoneElem = (YFCElement) oItr.next();
				builder.appendString("ZONE_ID", "=", zoneElem
						.getAttribute("ZoneId"));
				// OR is added only between zone terms, never after the last one.
				if (oItr.hasNext())
					builder.appendOR();
			}
			builder.appendCloseParenthesis();
		}
		return builder;
	}

	/**
	 * A zone has a constraint when any of its eight mix attributes is not "A". Once one is found,
	 * the short-circuit OR skips the remaining comparisons.
	 */
	private boolean hasMixConstraint(YFS_Zone oZone) {
		boolean hasConstraint = false;

		hasConstraint = !oZone.getMix_Country_Of_Origin().equals("A");

		hasConstraint = hasConstraint
				|| !oZone.getMix_Enterprise().equals("A");

		hasConstraint = hasConstraint || !oZone.getMix_Fifo().equals("A");

		hasConstraint = hasConstraint
				|| !oZone.getMix_Inventory_Status().equals("A");

		hasConstraint = hasConstraint
				|| !oZone.getMix_Inventory_Tag().equals("A");

		hasConstraint = hasConstraint || !oZone.getMix_Receipt_No().equals("A");

		hasConstraint = hasConstraint || !oZone.getMix_Segment().equals("A");

		hasConstraint = hasConstraint
				|| !oZone.getMix_Ship_By_Date().equals("A");

		return hasConstraint;
	}

	private boolean checkIfPreviousRequestsStillInProcess(YFSContext ctx,
			String sNode) {
		// Matches Inbox rows on the same InboxType and ShipnodeKey that getAlertMessage puts on
		// the alert, limited to Status OPEN.
		YFCElement inboxElem = YFCDocument.createDocument("Inbox")
				.getDocumentElement();
		inboxElem.setAttribute("InboxType", "DYNAMIC_VELOCITY_CALC");
		inboxElem.setAttribute("ShipnodeKey", sNode);
		inboxElem.setAttribute("Status", "OPEN");
		PLTQueryBuilder builder = new PLTQueryBuilder()
				.appendQueryBuilder(YFS_InboxDBHome.getInstance()
						.getWhereClausePS(inboxElem));
		int count = YFS_InboxDBHome.getInstance().countWithWhere(ctx, builder);
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * To obtain the flow name using the agent criteria
	 * 
	 * @param ctx
	 * @param sNodeKey
	 * @return String-FlowName
	 */
	private String getFlowNameFromAgentCriteria(YFSContext ctx,
			String sNodeKey) {
		// Create agent criteria
		String sTranId = "DYNAMIC_VELOCITY_CALC";
		// The Message document is passed to getMessageXMLForAgent to read each criteria's message
		// XML.
		YFCDocument oAgentCriteriaDoc = YFCDocument.createDocument("Message");
		YFCElement oMsgElem = oAgentCriteriaDoc.getDocumentElement();
		oMsgElem.setAttribute("TransactionKey", sTranId);
		YFS_Agent_Criteria oAgentCriteria = null;
		YFCElement oMessageXmlElem = null;
		// get agent criteria db object
		PLTQueryBuilder builder = getFlowNameFromAgentCriteria(
				new PLTQueryBuilder(), sTranId);
		// Every criteria of the transaction is loaded. The first pass looks for one whose message
		// XML ShipNodeKey equals the node.
		List agentCriteriaList = YFS_Agent_CriteriaDBHome.getInstance()
				.listWithWhere(ctx, builder, Integer.MAX_VALUE);
		Iterator iter = agentCriteriaList.iterator();
		while (iter.hasNext()) {
			oAgentCriteria = (YFS_Agent_Criteria) iter.next();
			oMessageXmlElem = oAgentCriteria
					.getMessageXMLForAgent(oAgentCriteriaDoc);

			if (YFCObject.equals(sNodeKey, oMessageXmlElem
					.getAttribute("ShipNodeKey")))
				break;
			// Resetting to null means that a loop ending without a break leaves oAgentCriteria
			// null, which triggers the group fallback.
			oAgentCriteria = null;
		}

		if (YFCObject.isNull(oAgentCriteria)) {
			cat.debug("No Agent Criteria Defined for Shipnode");
			// Fallback pass: matches the node's Agent_Criteria_Group against each message's
			// AgentCriteriaGroup. A void group skips the loop, so the result stays empty.
			YFS_Ship_Node oNode = YFS_Ship_NodeDBHome.getInstance()
					.selectWithShipNode(ctx, sNodeKey);
			iter = agentCriteriaList.iterator();
			while (iter.hasNext() && !YFCObject.isVoid(oNode.getAgent_Criteria_Group())) {
				oAgentCriteria = (YFS_Agent_Criteria) iter.next();
				oMessageXmlElem = oAgentCriteria
						.getMessageXMLForAgent(oAgentCriteriaDoc);
				if (YFCObject.equals(oNode
						.getAgent_Criteria_Group(), oMessageXmlElem
						.getAttribute("AgentCriteriaGroup")))
					break;
				oAgentCriteria = null;
			}
		}
		// The flow name is the matched criteria's Agent_Criteria_Id.
		if (YFCObject.isNull(oAgentCriteria))
			return "";
		else
			return oAgentCriteria.getAgent_Criteria_Id();
	}

	PLTQueryBuilder getFlowNameFromAgentCriteria(PLTQueryBuilder builder,
			String sTranId) {
		builder.appendString("TRANSACTION_KEY", "=", sTranId);
		return builder;
	}

	/**
	 * FromMonth, ToMonth and ShipNodeKey must all be non-void, or YNW00010 is thrown.
	 */
	private void validateForMandatoryParameters(YFCElement inpElem) {
		if (YFCObject.isVoid(inpElem.getAttribute("FromMonth"))
				|| YFCObject.isVoid(inpElem.getAttribute("ToMonth"))
				|| YFCObject.isVoid(inpElem.getAttribute("ShipNodeKey"))) {
			YFCException ex = new YFCException("YNW00010");
			throw ex;
		}
	}

	/**
	 * Requires at least one child and CutOff values that sum to at least 100. For example, 50, 30
	 * and 20 give 100 and pass, while 50 and 30 give 80 and throw YNW00012. Sums above 100 are
	 * accepted.
	 */
	private void validateCutOffs(YFCElement cutOffsElem) {
		YFCException ex = new YFCException("YNW00012");
		if (cutOffsElem == null || cutOffsElem.getChildNodes() == null
				|| cutOffsElem.getChildNodes().getLength() == 0) {
			throw ex;
		}
		double cutOff = 0;
		double cumulativeSum = 0;
		YFCElement codeElem = null;
		Iterator ite = cutOffsElem.getChildren();
		while (ite.hasNext()) {
			codeElem = (YFCElement) ite.next();
			cutOff = codeElem.getDoubleAttribute("CutOff");
			cumulativeSum += cutOff;
		}
		if (cumulativeSum < 100) {
			throw ex;
		}
	}

	/**
	 * Raise agent started event.
	 * 
	 * @param ctx
	 * @param criteriaElem
	 */
	private void raiseAgentStartEvent(YFSContext ctx, YFCElement criteriaElem) {
		cat.debug("Raising event for agent start.");
		YFCDocument alertDoc = getAlertMessage(criteriaElem);
		YFSEventManager oEventManager = new YFSEventManager();
		String sTranId = "DYNAMIC_VELOCITY_CALC";
		String sEventId = "AGENT_START";
		String sNode = criteriaElem.getAttribute("ShipNodeKey");

		// The event is raised with an empty map, keyed by transaction, event id and the node key
		// from the criteria.
		oEventManager.raiseEvent(ctx, new HashMap<Object, Object>(), alertDoc,
				sTranId, sEventId, sNode);
	}

	/**
	 * Generate alert inbox with references.
	 * 
	 * @param criteriaElem
	 * @return the alert document
	 */
	private YFCDocument getAlertMessage(YFCElement criteriaElem) {
		YFCDocument alertDoc = YFCDocument.createDocument("Inbox");
		YFCElement alertElem = alertDoc.getDocumentElement();
		alertElem.setAttribute("InboxType",
				"DYNAMIC_VELOCITY_CALC");
		alertElem.setAttribute("ShipnodeKey", criteriaElem
				.getAttribute("ShipNodeKey"));
		YFCElement ref = alertElem.createChild("InboxReferences");
		ref.setAttribute("FromMonth", criteriaElem.getAttribute("FromMonth"));
		ref.setAttribute("ToMonth", criteriaElem.getAttribute("ToMonth"));
		ref.setAttribute("ConsiderCurrentYear", criteriaElem
				.getAttribute("ConsiderCurrentYear"));

		// A void NumberOfYears is sent as 0 rather than left empty.
		if (YFCObject.isVoid(criteriaElem.getAttribute("NumberOfYears")))
			ref.setAttribute("NumberOfYears", 0L);
		else
			ref.setAttribute("NumberOfYears", criteriaElem
					.getAttribute("NumberOfYears"));
		cat.debug("Input to alert:" + alertElem);
		return alertDoc;
	}
}
