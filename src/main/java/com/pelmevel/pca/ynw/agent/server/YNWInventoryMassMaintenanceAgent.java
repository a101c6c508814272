/*
 * Finds open inventory-attribute change criteria and looks up the matching stock at each node.
 * Each stock detail that would actually change becomes a ChangeLocationInventoryAttributes job,
 * which is then applied and its criteria closed. getJobs passes the agent criteria to
 * processGetDocForExecuteJob, which either fans out per real-time ship node or reads NEW criteria
 * rows. For each row, getNodeInventoryInput builds the stock search and getNodeInventory runs it.
 * prepareInputDocumentForChangeLocationInventoryAtrributes, with loadAttributes and its helpers,
 * then emits one job per changed detail. executeJob calls changeLocationInventoryAttributes for
 * one job, then setCriteriaAsProcessed moves that job's criteria from NEW to PROCESSED.
 */
package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Change_Inventory_Attributes_CriteriaDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbi.YFS_Adjustment_Reason;
import com.pelmevel.shared.dbi.YFS_Change_Inventory_Attributes_Criteria;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.wms.WMSLPNTypeHelper;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.agent.server.YCPAbstractAgent;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.statistics.YFCStatisticsContextFactory;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Works as a two-phase agent: getJobs produces every job message in a single pass, and executeJob
 * receives them one at a time.
 */
public class YNWInventoryMassMaintenanceAgent extends YCPAbstractAgent {

	/**
	 * Shared by all instances; used for the method timers and for debug traces of the request and
	 * response documents.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWInventoryMassMaintenanceAgent.class);

	/**
	 * The message is one ChangeLocationInventoryAttributes document built by getJobs; its
	 * CriteriaKey attribute is what setCriteriaAsProcessed uses to find the criteria row.
	 */
	public void executeJob(YFSEnvironment env, Document executionMessage) {
		cat.beginTimer("executeJob");
		YFSContext oEnv = (YFSContext) env;
		
		YFCDocument oDoc = YFCDocument.getDocumentFor(executionMessage);
		YFCElement inElem=oDoc.getDocumentElement();
		try{
			cat.debug("Inside executeJob oDoc is " + oDoc);
			// The job document is passed through unchanged, so the attributes set by
			// loadAttributes are exactly what the API receives.
			YNWAPIUtil.invokeAPI(oEnv, "changeLocationInventoryAttributes", oDoc);
			// Adds 1 per successful API call, so the statistic counts jobs, not quantities or
			// criteria.
			YFCStatisticsContextFactory.getContext().addToStatistic(
					"NumInventoryChanged", 1.0);
			//Set Criteria as Processed.
			setCriteriaAsProcessed(oEnv,inElem);
			}
		catch(YFCException e)
		{
			// A YFCException still closes the criteria, so a failing criteria is not picked up
			// again as NEW on the next run; any other exception type leaves this method without
			// the status update.
			cat.debug("Inside executeJob oDoc is ERROR :" + inElem);
			e.printStackTrace();
			
			//Set Criteria as Processed.
			setCriteriaAsProcessed(oEnv,inElem);
		}
	}

	/**
	 * Builds the full job list from the agent criteria in one call.
	 */
	public java.util.List getJobs(YFSEnvironment env, Document criteria, Document lastMessageCreated)
			throws Exception {
		cat.beginTimer("getJobs");

		// Once a previous message is passed in, no further jobs are returned, so all jobs come
		// from the first call.
		if (!YFCObject.isNull(lastMessageCreated)) {
			
			return new ArrayList();
		}

		YFSContext oEnv = (YFSContext) env;

		YFCElement eCriteria = YFCDocument.getDocumentFor(criteria)
				.getDocumentElement();

		if (cat.isDebugEnabled())
			cat.debug("Criteria XML: " + eCriteria.toString());
		cat.debug("lastMessageCreated is " + lastMessageCreated);

		eCriteria.getIntAttribute("NumRecordsToBuffer", 5000);

		// Everything returned here is a list of DOM Documents, each a complete job for executeJob.
		return processGetDocForExecuteJob(oEnv, eCriteria);
	}
	
	/**
	 * Returns one deep copy of the criteria element per matching ship node, each with Node set to
	 * that node; e.g. three matching nodes give three documents that differ only in Node.
	 */
	private List getCriteriaMessageClonesByShipNode(YFSContext ctx, YFCElement eCriteria)
	{
		List oDocList = new ArrayList();
		
		String criteriagroup = eCriteria.getAttribute("AgentCriteriaGroup");

		PLTQueryBuilder builder = getCriteriaMessageClonesByShipNode(new PLTQueryBuilder(),criteriagroup);

		// Integer.MAX_VALUE as the row limit means every matching ship node is returned.
		List colOrganizations = YFS_Ship_NodeDBHome.getInstance()
				.listWithWhere(ctx, builder, Integer.MAX_VALUE);
		
		for (Iterator iter = colOrganizations.iterator(); iter.hasNext();) 
		{
			YFS_Ship_Node oShipNode = ((YFS_Ship_Node) iter.next());
			
			YFCDocument oDoc = YFCDocument.createDocument();
			// Importing with deep=true copies all child elements, so each clone carries the whole
			// criteria and not just the root attributes.
			oDoc.appendChild(oDoc.importNode(eCriteria, true));
			oDoc.getDocumentElement().setAttribute("Node",oShipNode.getShip_Node());
			oDocList.add(oDoc.getDocument());
		}
		return oDocList;
		
	}
	
	
	/**
	 * Package-visible query step: always filters on DcmIntegrationRealTime = Y, and adds the
	 * AgentCriteriaGroup filter only when a group is given.
	 */
	PLTQueryBuilder getCriteriaMessageClonesByShipNode(PLTQueryBuilder builder, String criteriagroup) {
		
		builder.appendString(YFS_Ship_NodeDBHome.getInstance()
				.getColumnName("DcmIntegrationRealTime"),
				"=", "Y");
		
		if(!YFCObject.isVoid(criteriagroup))
			builder.appendAND().appendString(YFS_Ship_NodeDBHome.getInstance()
					.getColumnName("AgentCriteriaGroup"),
					"=", criteriagroup);
		
		return builder;
	}
	
	/**
	 * Either fans out over ship nodes or builds jobs from the NEW criteria rows that match Node
	 * and ChangeInventoryAttrsCriteriaKey; an empty list means nothing to do.
	 */
	private List processGetDocForExecuteJob(YFSContext oEnv, YFCElement eCriteria) {

		String sNode = eCriteria.getAttribute("Node");
		String sAgentCriteriaGrp = eCriteria.getAttribute("AgentCriteriaGroup");
		
		// With an AgentCriteriaGroup but no Node, fan out one criteria clone per real-time ship
		// node in that group; each clone comes back here with Node set, so its changes are built.
		if(YFCObject.isVoid(sNode) && !YFCObject.isVoid(sAgentCriteriaGrp)) {
			List outDocs = new ArrayList();
			// Each clone has Node set, so the recursive call takes the query branch instead of
			// fanning out again.
			for (Object oClone : getCriteriaMessageClonesByShipNode(oEnv,eCriteria))
				outDocs.addAll(processGetDocForExecuteJob(oEnv, YFCDocument.getDocumentFor((Document) oClone).getDocumentElement()));
			return outDocs;
		}

		String sCriteriaKey = eCriteria.getAttribute("ChangeInventoryAttrsCriteriaKey");
		List outDocs=new ArrayList();
		// The query always ends with STATUS = NEW, so criteria already marked PROCESSED are never
		// read again.
		PLTQueryBuilder builder = processGetDocForExecuteJob(new PLTQueryBuilder(),sNode,sAgentCriteriaGrp,sCriteriaKey);
		
		List openRecords = YFS_Change_Inventory_Attributes_CriteriaDBHome
				.getInstance().listWithWhereUnCommited(oEnv, builder, Integer.MAX_VALUE);
		
		// Each criteria row is handled on its own: one getNodeInventory call per row, and the jobs
		// from all rows are concatenated in row order.
		if (openRecords.size() > 0) {
			for (int i=0;i < openRecords.size();i++) {
				YFS_Change_Inventory_Attributes_Criteria criteria= (YFS_Change_Inventory_Attributes_Criteria) openRecords.get(i);
				YFCDocument inDoc=getNodeInventoryInput(oEnv,criteria);
				cat.debug("Input To getNodeInventory:" + inDoc.getDocumentElement());
				YFCDocument outDoc=YNWAPIUtil.invokeAPI(oEnv,"getNodeInventory", inDoc);
				cat.debug("Output From getNodeInventory:" + outDoc.getDocumentElement());
				
				// A row can yield zero jobs, when no stock matches or no attribute would change;
				// such rows stay NEW here.
				List docs=prepareInputDocumentForChangeLocationInventoryAtrributes(oEnv,outDoc,criteria);
				if(docs.size() > 0)
				{
					outDocs.addAll(docs);
				}
			}
		} 
		else
		{
			return outDocs;
		}
		
		return outDocs;

	}
	
	/**
	 * Package-visible query step; bWhereStarted tracks whether an AND is needed before the next
	 * term. E.g. key K1 with no node gives key = K1 AND STATUS = NEW; with neither given it is
	 * just STATUS = NEW, matching every NEW criteria row.
	 */
	PLTQueryBuilder processGetDocForExecuteJob(PLTQueryBuilder builder ,String sNode, String sAgentCriteriaGrp, String sCriteriaKey) {

		boolean bWhereStarted = false;
		
		// Key
		if (!YFCObject.isVoid(sCriteriaKey)) {
			builder.appendString("CHANGE_INV_ATTRS_CRITERIA_KEY","=", sCriteriaKey);
			bWhereStarted = true;
		}

		// Node Key
		if (!YFCObject.isVoid(sNode)) 
		{
			if (bWhereStarted)
				builder.appendAND().appendString("NODE_KEY","=", sNode);
			else
				builder.appendString("NODE_KEY","=", sNode);
			bWhereStarted = true;
		}
		

		// Status
		if(bWhereStarted)
			builder.appendAND().appendString("STATUS","=", "NEW");
		else
			builder.appendString("STATUS","=", "NEW");
		
		return builder;
	
	}
	
	/**
	 * Turns one getNodeInventory response into job documents for one criteria row: one document
	 * per item inventory detail that has quantity, lies outside the pack bin and has at least one
	 * changed attribute.
	 */
	private List prepareInputDocumentForChangeLocationInventoryAtrributes(YFSContext env, YFCDocument outDoc, YFS_Change_Inventory_Attributes_Criteria criteria)
	{
		YFCElement locInvListElem = outDoc.getDocumentElement().getChildElement("LocationInventoryList");
		
		YFCNodeList locInvElemList = locInvListElem.getElementsByTagName("LocationInventory");
		
		// No LocationInventory elements means no stock matched the criteria, so no jobs.
		if(locInvElemList.getLength() == 0) //returning 0 docs
			return new ArrayList();
		
		List docList = new ArrayList();

		String sPackVirtualBin = "";

		// The node's pack adjustment reason points, through its adjustment reason, to an
		// accounting bin; stock sitting in that bin is skipped below.
		YFS_Ship_Node oNode = YFS_Ship_NodeDBHome.getInstance()
				.selectWithShipNode(env, criteria.getNode_Key());
		String sPackReasonCode = oNode.getPack_Adj_Rsn_Code();
		if (!YFCObject.isVoid(sPackReasonCode)) {
			YFCElement queryElem = YFCDocument
					.createDocument("AdjustmentReason").getDocumentElement();
			queryElem.setAttribute("Node", criteria.getNode_Key());
			queryElem.setAttribute("ReasonCode", sPackReasonCode);
			YFS_Adjustment_Reason oAdjReason = YFS_Adjustment_ReasonDBHome
					.getInstance().selectWithKey(env, queryElem);
			// Without a matching adjustment reason, sPackVirtualBin keeps its initial value.
			if (!YFCObject.isVoid(oAdjReason))
				sPackVirtualBin = oAdjReason.getAccounting_Bin_Location_Id();

		}

		// Each location is handled separately, and its InventoryItem element is shared by all its
		// detail jobs.
		for(int j=0; j < locInvElemList.getLength(); j++)
		{
			YFCElement locInvElem = (YFCElement) locInvElemList.item(j);
			
			YFCElement itemInvDtlListElem = locInvElem.getChildElement("ItemInventoryDetailList");
			YFCNodeList itemInvDtlElemList = itemInvDtlListElem.getElementsByTagName("ItemInventoryDetail");
			YFCElement invItemElem = locInvElem.getChildElement("InventoryItem");
			
			int totalNoOfDocs=itemInvDtlElemList.getLength();
			
			cat.debug("totalNoOfDocs :" + totalNoOfDocs);
			List elemListToSort = new ArrayList();
			
			if(totalNoOfDocs > 0)
			{
				for(int i=0; i < itemInvDtlElemList.getLength(); i++)
				{
					YFCElement itemInvDtlElem = (YFCElement)itemInvDtlElemList.item(i);
					cat.debug("Original order :" + itemInvDtlElem);

					elemListToSort.add(itemInvDtlElem);
					
				}
				
				//sort elements based on CaseId or PalletId logic..
				Collections.sort(elemListToSort, new Comparator(){
					// A detail with both CaseId and PalletId sorts before any detail missing
					// either one; all other pairs tie. Collections.sort is stable, so tied details
					// keep their getNodeInventory order. E.g. [loose, case-on-pallet, pallet]
					// becomes [case-on-pallet, loose, pallet].
					public int compare(Object o1, Object o2)
					{
						YFCElement e1 = (YFCElement) o1;
						YFCElement e2 = (YFCElement) o2;
						
						String case1 = e1.getAttribute("CaseId");
						String case2 = e2.getAttribute("CaseId");
						
						String pallet1 = e1.getAttribute("PalletId");
						String pallet2 = e2.getAttribute("PalletId");
						
						//Check for CaseId at the first place..
						if(!YFCObject.isVoid(case1) && !YFCObject.isVoid(pallet1)) //e1 is case
						{
							if(YFCObject.isVoid(case2) && YFCObject.isVoid(pallet2)) //e2 is loose
							{
								return -1;
							}
							if(YFCObject.isVoid(case2) && !YFCObject.isVoid(pallet2)) //e2 is pallet
							{
								return -1;
							}
							if(!YFCObject.isVoid(case2) && YFCObject.isVoid(pallet2)) //e2 is case
							{
								return -1;
							}
							return 0;
						}// e1 is case
						// When e1 lacks CaseId or PalletId, it only sorts after an e2 that has
						// both, which keeps the comparison symmetric with the -1 cases above.
						return (!YFCObject.isVoid(case2) && !YFCObject.isVoid(pallet2)) ? 1 : 0;
				
					}
				
				});
				
			}
			
			cat.debug("elemListToSort.size() :" + elemListToSort.size());
			
			for(int i=0; i < elemListToSort.size(); i++)
			{
				YFCElement itemInvDtlElem = (YFCElement) elemListToSort.get(i);
				
				cat.debug("Modified order :" + itemInvDtlElem);
				
				double qty = itemInvDtlElem.getDoubleAttribute("Quantity");
				// A detail with zero quantity gives no job.
				if(qty == 0)
					continue; //Skip zero quantity
				
				String sLocId = locInvElem.getAttribute("LocationId");
				// The location is the same for every detail in this loop, so a location equal to
				// the pack bin skips all of its details.
				if(YFCObject.equals(sLocId, sPackVirtualBin))
					continue; //In Pack Bin.. Continue..
				
				YFCDocument changeInputDoc = YFCDocument.createDocument("ChangeLocationInventoryAttributes");
				YFCElement rootElem = changeInputDoc.getDocumentElement();
				rootElem.setAttribute("CriteriaKey", criteria.getChange_Inv_Attrs_Criteria_Key());
				// N is sent for every job; the job is not allowed to change attributes while open
				// tasks exist.
				rootElem.setAttribute("ChangeAttrsAllowedWithOpenTasks", "N");
				// Fills the rest of the document and reports whether any target attribute differs
				// from the source.
				boolean hasAnyOneAttributeChanged=loadAttributes(rootElem,itemInvDtlElem, locInvElem, invItemElem, criteria);
	
				// A job whose To side would equal its From side is dropped rather than sent.
				if(! hasAnyOneAttributeChanged)
				{
					cat.debug("Nothing to do as no attributes are changed..");
					continue;
				}
					
				docList.add(changeInputDoc.getDocument());
				
			}
		}
		
		return docList;
		
	}
	
	/**
	 * FromInventory is filled before ToInventory because loadToInventoryAttributes compares each
	 * new value against the value already written on fromInvElem.
	 */
	private boolean loadAttributes(YFCElement rootElem, YFCElement itemInvDtlElem, YFCElement locInvElem,
			YFCElement invItemElem, YFS_Change_Inventory_Attributes_Criteria criteria)
	{
		//Set Root Attributes
		rootElem.setAttribute("Node", criteria.getNode_Key());
		rootElem.setAttribute("EnterpriseCode", criteria.getEnterprise_Code());
		
		
		// The source is identified by CaseId first, then PalletId, and only then by LocationId.
		// E.g. a detail with both ids is addressed by its case.
		YFCElement sourceElem = rootElem.createChild("Source");
		if(! YFCObject.isVoid(itemInvDtlElem.getAttribute("CaseId")))
			sourceElem.setAttribute("CaseId", itemInvDtlElem.getAttribute("CaseId"));
		else
			if(! YFCObject.isVoid(itemInvDtlElem.getAttribute("PalletId")))
				sourceElem.setAttribute("PalletId", itemInvDtlElem.getAttribute("PalletId"));
			else
				sourceElem.setAttribute("LocationId", locInvElem.getAttribute("LocationId"));
		
		YFCElement fromInvElem = sourceElem.createChild("FromInventory");
		loadFromInventoryAttributes(fromInvElem, itemInvDtlElem, invItemElem, false);
		
		YFCElement toInvElem = sourceElem.createChild("ToInventory");
		boolean hasAnyOneAttributeChanged=loadToInventoryAttributes(fromInvElem,toInvElem, itemInvDtlElem,invItemElem,criteria);
		
		// The reason code and text come straight from the criteria row, so every job from one
		// criteria shares one audit reason.
		YFCElement auditElem = rootElem.createChild("Audit");
		loadAuditAttributes(auditElem,criteria);
		
		return hasAnyOneAttributeChanged;
		
	}
	
	private void loadAuditAttributes(YFCElement auditElem, YFS_Change_Inventory_Attributes_Criteria criteria)
	{
		auditElem.setAttribute("ReasonCode", criteria.getReason_Code());
		auditElem.setAttribute("ReasonText", criteria.getReason_Text());
	}
	
	/**
	 * Each attribute follows one rule. A new value in the criteria is written to the To side and
	 * counts as a change when the source value is missing or different. Otherwise the detail's
	 * current value is copied, so the To side always lists the full attribute set.
	 */
	private boolean loadToInventoryAttributes(YFCElement fromInvElem,YFCElement toInvElem, 
			YFCElement itemInvDtlElem,YFCElement invItemElem,
			YFS_Change_Inventory_Attributes_Criteria criteria)
	{
		boolean bChanged=false;
		
		//COO
		if(! YFCObject.isVoid(criteria.getNew_Country_Of_Origin()))
		{
			toInvElem.setAttribute("CountryOfOrigin", criteria.getNew_Country_Of_Origin());
			if(YFCObject.isVoid(fromInvElem.getAttribute("CountryOfOrigin")) || 
					! YFCObject.equals(fromInvElem.getAttribute("CountryOfOrigin"), toInvElem.getAttribute("CountryOfOrigin")))
			{
				bChanged=true;
				cat.debug("Attribute changed : COO :" + fromInvElem.getAttribute("CountryOfOrigin") + ":" + toInvElem.getAttribute("CountryOfOrigin"));
			}
		}
		else
			toInvElem.setAttribute("CountryOfOrigin", itemInvDtlElem.getAttribute("CountryOfOrigin"));
			
		//FifoNo
		if(! YFCObject.isVoid(criteria.getNew_Fifo_No()))
		{
			toInvElem.setAttribute("FifoNo", criteria.getNew_Fifo_No());
			// FifoNo is compared through getLongAttribute rather than as text, unlike the other
			// attributes.
			if(! YFCObject.equals(fromInvElem.getLongAttribute("FifoNo"), toInvElem.getLongAttribute("FifoNo")))
			{
				bChanged=true;
				cat.debug("Attribute changed : Fifo :" + fromInvElem.getLongAttribute("FifoNo") + ":" + toInvElem.getLongAttribute("FifoNo"));
			}
		}
		else
			toInvElem.setAttribute("FifoNo", itemInvDtlElem.getAttribute("FifoNo"));
			
		
		//InventoryStatus
		if(! YFCObject.isVoid(criteria.getNew_Inventory_Status()))
		{
			toInvElem.setAttribute("InventoryStatus", criteria.getNew_Inventory_Status());
			if(YFCObject.isVoid(fromInvElem.getAttribute("InventoryStatus")) ||
					! YFCObject.equals(fromInvElem.getAttribute("InventoryStatus"), toInvElem.getAttribute("InventoryStatus")))
			{
				bChanged=true;
				cat.debug("Attribute changed : InventoryStatus :" + fromInvElem.getAttribute("InventoryStatus") + ":" + toInvElem.getAttribute("InventoryStatus"));
			}
		}
		else
			toInvElem.setAttribute("InventoryStatus", itemInvDtlElem.getAttribute("InventoryStatus"));
			
		
		//Segment
		if(! YFCObject.isVoid(criteria.getNew_Segment()))
		{
			toInvElem.setAttribute("Segment",criteria.getNew_Segment());
			if(YFCObject.isVoid(fromInvElem.getAttribute("Segment")) ||
					! YFCObject.equals(fromInvElem.getAttribute("Segment"), toInvElem.getAttribute("Segment")))
			{
				bChanged=true;
				cat.debug("Attribute changed : Segment :" + fromInvElem.getAttribute("Segment") + ":" + toInvElem.getAttribute("Segment"));
			}
		}
		else
			toInvElem.setAttribute("Segment", itemInvDtlElem.getAttribute("Segment"));
		
		//SegmentType
		if(! YFCObject.isVoid(criteria.getNew_Segment_Type()))
		{
			toInvElem.setAttribute("SegmentType", criteria.getNew_Segment_Type());
			if(YFCObject.isVoid(fromInvElem.getAttribute("SegmentType"))
					|| ! YFCObject.equals(fromInvElem.getAttribute("SegmentType"), toInvElem.getAttribute("SegmentType")))
			{
				bChanged=true;
				cat.debug("Attribute changed : SegmentType :" + fromInvElem.getAttribute("SegmentType") + ":" + toInvElem.getAttribute("SegmentType"));
			}
		}
		else
			toInvElem.setAttribute("SegmentType",itemInvDtlElem.getAttribute("SegmentType"));
			
		
		//ShipByDate Logic..
		if(! YFCObject.isVoid(criteria.getNew_Ship_By_Date()))
		{
			// An explicit new ShipByDate takes precedence over NoOfDays.
			toInvElem.setDateAttribute("ShipByDate",criteria.getNew_Ship_By_Date());
			if(YFCObject.isVoid(fromInvElem.getYDateAttribute("ShipByDate"))
					|| ! YFCObject.equals(fromInvElem.getYDateAttribute("ShipByDate"),toInvElem.getYDateAttribute("ShipByDate")))
			{
				bChanged=true;
				cat.debug("Attribute changed : ShipByDate :" + fromInvElem.getYDateAttribute("ShipByDate") + ":" + toInvElem.getYDateAttribute("ShipByDate"));
			}
		}
		else
			if(! YFCObject.isVoid(criteria.getNo_Of_Days()) && 
					canAddDays(itemInvDtlElem.getYDateAttribute("ShipByDate")))
			{
				// Shifting by NoOfDays always counts as a change. E.g. NoOfDays 10 moves the
				// current ShipByDate ten days forward; a missing or high date is instead copied
				// unchanged, as canAddDays decides.
				toInvElem.setDateAttribute("ShipByDate",
					getNewDate(itemInvDtlElem.getYDateAttribute("ShipByDate"),
							criteria.getNo_Of_Days().intValue()));
				bChanged=true;
			}
			else
				toInvElem.setDateAttribute("ShipByDate",itemInvDtlElem.getDateAttribute("ShipByDate"));

		//Tag Details
		String tagXML=criteria.getNew_Tag_Attributes();
		cat.debug("The new tag attributes : " + tagXML);
		// NewTagAttributes is an XML string whose root attributes, and those of its Extn child,
		// become the To side TagDetail.
		if(! YFCObject.isVoid(tagXML))
		{
			YFCDocument tagDoc = YFCDocument.getDocumentFor(tagXML);
			YFCElement tagElem=tagDoc.getDocumentElement();
			cat.debug("Attribute Changed : TagDetail : "  + tagElem);
			
			// TagDetail is created whenever tag XML exists, but it only counts as a change when it
			// or its Extn carries attributes.
			YFCElement newTagElem=toInvElem.createChild("TagDetail");
			if(tagElem.getAttributes(true).size() > 0)
			{
				newTagElem.setAttributes(tagElem.getAttributes());
				bChanged=true;
			}
			
			YFCElement extnTagElem = tagElem.getChildElement("Extn");
			cat.debug("Attribute Changed : TagDetail Extension: " + extnTagElem);
			if(!YFCObject.isVoid(extnTagElem) && extnTagElem.getAttributes(true).size() > 0)
			{
				newTagElem.createChild("Extn").setAttributes(extnTagElem.getAttributes());
				bChanged=true;
			}
			
		}
		
		if(true)
		{
			// The To side always gets a copy of the location's InventoryItem, with ProductClass
			// replaced and counted as a change only when the criteria gives a different one.
			YFCElement newInvItemElem=toInvElem.createChild("InventoryItem");
			newInvItemElem.setAttributes(invItemElem.getAttributes());
			if(! YFCObject.isVoid(criteria.getNew_Product_Class()))
			{
				String oldProductClassValue = newInvItemElem.getAttribute("ProductClass");
				String newProductClassValue = criteria.getNew_Product_Class();
				
				newInvItemElem.setAttribute("ProductClass", criteria.getNew_Product_Class());
				if(! YFCObject.equals(oldProductClassValue, newProductClassValue))
				{
					bChanged=true;
				}
			}
			
		}
		
		// Called with to=true, this adds only the Receipt and SerialList to the To side, leaving
		// the attributes set above untouched.
		loadFromInventoryAttributes(toInvElem,itemInvDtlElem,invItemElem,true);
		
		return bChanged;
	}
	
	/**
	 * Shifts the date by the given number of days through YDate.getNewDate; only called after
	 * canAddDays returned true.
	 */
	private YFCDate getNewDate(YDate fromDate, int days)
	{
		return fromDate.getNewDate(days);
	}
	
	/**
	 * False for a missing date or the high date, so neither is shifted by NoOfDays.
	 */
	private boolean canAddDays(YDate fromDate)
	{
		if(YFCObject.isVoid(fromDate))
			return false;
		else
			if(YFCObject.equals(fromDate,YDate.getHighDate()))
				return false;
			else
				return true;
	}
	
	/**
	 * With to=false, fills the From side with the detail's attributes, quantity, TagDetail and
	 * InventoryItem. With either flag, it appends the detail's Receipt and a copy of each
	 * SerialDetail.
	 */
	private void loadFromInventoryAttributes(YFCElement fromInvElem, 
			YFCElement itemInvDtlElem,YFCElement invItemElem, boolean to)
	{
		//Inventory attributes, tag and item are copied only for the source side;
		//receipt and serials are copied for both sides
		
		if(!to)
		{
			fromInvElem.setAttribute("CountryOfOrigin", itemInvDtlElem.getAttribute("CountryOfOrigin"));
			fromInvElem.setAttribute("FifoNo", itemInvDtlElem.getAttribute("FifoNo"));
			fromInvElem.setAttribute("InventoryStatus", itemInvDtlElem.getAttribute("InventoryStatus"));
			fromInvElem.setDoubleAttribute("Quantity", itemInvDtlElem.getDoubleAttribute("Quantity"));
			fromInvElem.setAttribute("Segment", itemInvDtlElem.getAttribute("Segment"));
			fromInvElem.setAttribute("SegmentType", itemInvDtlElem.getAttribute("SegmentType"));
			fromInvElem.setDateAttribute("ShipByDate", itemInvDtlElem.getDateAttribute("ShipByDate"));
			
			YFCElement tagElem=itemInvDtlElem.getChildElement("TagDetail");
			// TagDetail is copied only when the detail has one with at least one attribute.
			if(tagElem!=null && tagElem.getAttributes().size() > 0)
			{
				YFCElement fromTagElem=fromInvElem.createChild("TagDetail");
				fromTagElem.setAttributes(tagElem.getAttributes());
			}
			
			YFCElement newInvItemElem=fromInvElem.createChild("InventoryItem");
			newInvItemElem.setAttributes(invItemElem.getAttributes());
		}
		
		
		//Receipt No..
		YFCElement rcptElem= itemInvDtlElem.getChildElement("Receipt");
		// A Receipt element without ReceiptNo is not carried over.
		if(rcptElem!=null && !YFCObject.isVoid(rcptElem.getAttribute("ReceiptNo")))
		{
			fromInvElem.createChild("Receipt").setAttribute("ReceiptNo",rcptElem.getAttribute("ReceiptNo"));
		}
		
		//Serials
		YFCElement serListElem = itemInvDtlElem.getChildElement("SerialList");
		// The SerialList is created only when at least one SerialDetail exists, and each
		// SerialDetail's attributes are copied one by one.
		if(!YFCObject.isNull(serListElem))
		{
			YFCNodeList oserDetElemList = serListElem.getElementsByTagName("SerialDetail");
			if(oserDetElemList.getLength() > 0)
			{
				YFCElement fromSerListElem = fromInvElem.createChild("SerialList");
				for(int i=0; i< oserDetElemList.getLength() ; i++)
				{
					YFCElement oSerDetElem= (YFCElement)oserDetElemList.item(i);
					YFCElement fromSerDetElem = fromSerListElem.createChild("SerialDetail"); 
					fromSerDetElem.setAttributes(oSerDetElem.getAttributes());
				}
			}
		}
	}
	
	/**
	 * Builds the getNodeInventory search from the criteria row's filters: node, enterprise,
	 * location, zone, LPN, inventory attributes, ship-by date range, receipt, item, item
	 * classifications and tag.
	 */
	private YFCDocument getNodeInventoryInput(YFSContext oEnv,YFS_Change_Inventory_Attributes_Criteria criteria)
	{ 
		YFCDocument inDoc=YFCDocument.createDocument("NodeInventory");
		YFCElement inElem=inDoc.getDocumentElement();

		inElem.setAttribute("Node", criteria.getNode_Key());
		inElem.setAttribute("EnterpriseCode", criteria.getEnterprise_Code());
		inElem.setAttribute("LocationId", criteria.getLocation_Id());
		inElem.setAttribute("ZoneId", criteria.getZone_Id());
		
		YFCElement invElem=inElem.createChild("Inventory");

		//LPNNo , Type
		invElem.setAttribute("LPNNo", criteria.getLPN_No());
		invElem.setAttribute("LPNType", criteria.getLPN_Type());

		//Attributes
		invElem.setAttribute("CountryOfOrigin", criteria.getCountry_Of_Origin());
		invElem.setAttribute("FifoNo", criteria.getFifo_No());
		invElem.setAttribute("InventoryStatus", criteria.getInventory_Status());
		invElem.setAttribute("Segment", criteria.getSegment());
		invElem.setAttribute("SegmentType", criteria.getSegment_Type());
		
		//Ship by date range
		invElem.setDateTimeAttribute("FromShipByDate", criteria.getFrom_Ship_By_Date());
		invElem.setDateTimeAttribute("ToShipByDate", criteria.getTo_Ship_By_Date());
		// DATERANGE makes FromShipByDate and ToShipByDate act as the bounds of a ship-by date
		// range rather than a single date.
		invElem.setAttribute("ShipByDateQryType","DATERANGE");
		
		//Receipt
		if(! YFCObject.isVoid(criteria.getReceipt_No()))
		{
			YFCElement rcptElem = invElem.createChild("Receipt");
			rcptElem.setAttribute("ReceiptNo", criteria.getReceipt_No());
		}
		
		//InventoryItem
		if(! YFCObject.isVoid(criteria.getItem_Id()) || !
				YFCObject.isVoid(criteria.getProduct_Class())
					|| !YFCObject.isVoid(criteria.getUom()))
		{
			// The item filter is added when any of item, product class or unit of measure is set,
			// and all three attributes are written even if some are empty.
			YFCElement invItemElem=invElem.createChild("InventoryItem");
			
			invItemElem.setAttribute("ItemID", criteria.getItem_Id());
			invItemElem.setAttribute("ProductClass",
					criteria.getProduct_Class());
			invItemElem.setAttribute("UnitOfMeasure", criteria.getUom());
		}
		
		//IC1-3
		if(! YFCObject.isVoid(criteria.getItem_Classification_1()))
		{
			// The three classification blocks all ask for the single ItemClassification child,
			// each adding its own purpose and value pair.
			YFCElement classElem=invElem.getChildElement("ItemClassification",true);
			classElem.setAttribute("ClassificationPurpose1","STORAGE1");
			classElem.setAttribute("ItemClassification1", criteria.getItem_Classification_1());
		}
		
		if(! YFCObject.isVoid(criteria.getItem_Classification_2()))
		{
			YFCElement classElem=invElem.getChildElement("ItemClassification",true);
			classElem.setAttribute("ClassificationPurpose2","STORAGE2");
			classElem.setAttribute("ItemClassification2", criteria.getItem_Classification_2());
		}
		
		
		if(! YFCObject.isVoid(criteria.getItem_Classification_3()))
		{
			YFCElement classElem=invElem.getChildElement("ItemClassification",true);
			classElem.setAttribute("ClassificationPurpose3","STORAGE3");
			classElem.setAttribute("ItemClassification3", criteria.getItem_Classification_3());
		}
		
		//Tag Details
		appendTagDetails(oEnv,invElem, criteria);
		
		WMSLPNTypeHelper.getInstance().massageElementAddCaseIdPalletId(oEnv, inElem);  
		
		cat.debug("inElem :" + inElem);
		return inDoc;
	}
	
	/**
	 * Adds a TagDetail filter copying the root attributes of the criteria's tag XML, only when
	 * isTagDetailsGivenInCriteria finds at least one.
	 */
	private void appendTagDetails(YFSContext env, YFCElement invElem, YFS_Change_Inventory_Attributes_Criteria criteria)
	{
		if(isTagDetailsGivenInCriteria(env, criteria))
		{
			YFCElement tagElem=invElem.createChild("TagDetail");
			
			String tagXML=criteria.getTag_Attributes();
			YFCDocument tagDoc = YFCDocument.getDocumentFor(tagXML);
			YFCElement tagCriElem=tagDoc.getDocumentElement();
			tagElem.setAttributes(tagCriElem.getAttributes());
		}
	}
	
	/**
	 * Parses TagAttributes and is true only when the parsed root element exists and has at least
	 * one attribute.
	 */
	private boolean isTagDetailsGivenInCriteria(YFSContext env, YFS_Change_Inventory_Attributes_Criteria criteria)
	{
		String tagXML=criteria.getTag_Attributes();
		YFCDocument tagDoc = YFCDocument.getDocumentFor(tagXML);
		YFCElement tagCriElem=tagDoc.getDocumentElement();
		if(!YFCObject.isVoid(tagCriElem) && tagCriElem.getAttributes(true).size() > 0)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Closes the criteria named by the job's CriteriaKey. Since the lookup also requires STATUS =
	 * NEW, only the first job of a criteria updates it. E.g. with three jobs for one criteria, the
	 * first sets PROCESSED and the next two find no row and change nothing.
	 */
	private void setCriteriaAsProcessed(YFSContext env, YFCElement inElem)
	{
		PLTQueryBuilder builder = setCriteriaAsProcessed(new PLTQueryBuilder(),inElem.getAttribute("CriteriaKey")); 
		YFS_Change_Inventory_Attributes_Criteria criteria =YFS_Change_Inventory_Attributes_CriteriaDBHome.getInstance().selectWithWhere(env,builder,true,false);
		if(!YFCObject.isNull(criteria) && YFCObject.equals(criteria.getStatus(),"NEW"))
		{
			criteria.setStatus("PROCESSED");
			criteria.update();
		}
	}

	/**
	 * Package-visible query step matching one criteria key in status NEW.
	 */
	PLTQueryBuilder setCriteriaAsProcessed(PLTQueryBuilder builder, String criteriaKey) {
		
		builder.appendString("CHANGE_INV_ATTRS_CRITERIA_KEY",
				"=", criteriaKey);
		builder.appendAND().appendString("STATUS","=", "NEW");
		
		return builder;
		
	}
	
}
