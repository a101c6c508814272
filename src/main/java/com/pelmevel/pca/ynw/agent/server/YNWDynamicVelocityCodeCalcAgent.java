/*
 * Plans and runs jobs that create or update item-node definition records for items, with an
 * optional slotting job. getJobs gets item elements from YNWItemStatistics, both transacted and
 * non-transacted, and turns each into an Execute message with JobType Velocity. It adds one
 * Slotting message when the criteria has a Slotting child. executeJob then either calls
 * performSlotting or creates or modifies an ItemNodeDefn record. A call with a non-null
 * lastMessageCreated, or a first call that yields no messages, raises the AGENT_COMPLETION event
 * instead of planning work.
 */
package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.pca.ynw.business.item.YNWItemStatistics;
import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Item_Node_DefnDBHome;
import com.pelmevel.shared.dbi.YFS_Item_Node_Defn;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.japi.util.YCPBaseAgent;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.core.YFSEventManager;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

public class YNWDynamicVelocityCodeCalcAgent extends YCPBaseAgent 
{
	private static YFCLogCategory cat =  YFCLogCategory.instance(YNWDynamicVelocityCodeCalcAgent.class);
	
	/**
	 * All jobs for a run are produced in the call where lastMessageCreated is null. A later call
	 * that carries a last message only raises the completion event and returns an empty list.
	 */
	public List getJobs(YFSEnvironment env, Document criteria, Document lastMessageCreated) throws Exception 
	{
		cat.beginTimer("getJobs");
		try 
		{
			List executeMesssages = new ArrayList();
			// Null criteria gives an empty list without raising the completion event.
			if (criteria == null)
				return executeMesssages;
			
			 
			YFCDocument oDoc	= YFCDocument.getDocumentFor(criteria);
			YFSContext ctx = (YFSContext)env;
			
			if (lastMessageCreated!=null)
			{
				cat.debug("One Run of the Agent is Completed");
				raiseAgentCompletionEvent(ctx,oDoc.getDocumentElement());
				return executeMesssages;
			}
			cat.debug("Get Jobs Message:" + oDoc.getDocumentElement());
			YNWItemStatistics oItemStat = new YNWItemStatistics();
			List itemlist = oItemStat.getItemMessages(ctx, oDoc.getDocumentElement());
			// Non-transacted item messages are appended after the transacted ones, so their jobs
			// come later in the returned list.
			itemlist.addAll(oItemStat.getNonTransactedItemMessages(ctx, oDoc.getDocumentElement())); 
			Iterator ite = itemlist.iterator();
			while (ite.hasNext())
			{
				YFCElement elem = (YFCElement) ite.next();
				YFCDocument oMessage = YFCDocument.createDocument(getApiName());
				YFCElement messageElem = oMessage.getDocumentElement();
				// Every attribute of the item element is copied so executeJob can use them as
				// ItemNodeDefn attributes. Action and JobType are set afterwards, so they replace
				// any item attributes of the same name.
				messageElem.setAttributes(elem.getAttributes());	
				messageElem.setAttribute("Action", "Execute");
				messageElem.setAttribute("JobType", "Velocity");
				cat.debug("Execute message formed:" + messageElem);
				
				executeMesssages.add(oMessage.getDocument());
			}
			
			// The whole Slotting element is imported as a child of a single message, added after
			// all velocity messages.
			if (lastMessageCreated==null && oDoc.getDocumentElement().getChildElement("Slotting")!=null)
			{
				// need to run slotting
				YFCDocument oSlottingMessage = YFCDocument.createDocument(getApiName());
				
				YFCElement messageElem = oSlottingMessage.getDocumentElement();
				messageElem.importNode(oDoc.getDocumentElement().getChildElement("Slotting"));
				messageElem.setAttribute("Action", "Execute");
				messageElem.setAttribute("JobType", "Slotting");
				cat.debug("Execute message formed:" + messageElem);
				executeMesssages.add(oSlottingMessage.getDocument());
				
			}
			
			// For example, no items and no Slotting child leave the list empty, so the run is
			// marked complete here because no job will run.
			if (executeMesssages.size() == 0)
			{
				cat.debug("No Jobs returned - so marking the run as complete");
				raiseAgentCompletionEvent(ctx, oDoc.getDocumentElement());
			}
			
			return executeMesssages;
		}
		finally 
		{
			cat.endTimer("getJobs");
		}
	}
	
	/**
	 * Builds a ResolutionDetails document with AutoResolvedFlag Y and an Inbox of type
	 * DYNAMIC_VELOCITY_CALC for the criteria's ShipNodeKey. It raises it under transaction
	 * DYNAMIC_VELOCITY_CALC and event AGENT_COMPLETION, passing the node again as the last
	 * argument.
	 */
	private void raiseAgentCompletionEvent(YFSContext ctx,
			YFCElement criteria) {
		cat.debug("Raising event for agent completion.");
		YFCDocument oDoc = YFCDocument.createDocument("ResolutionDetails");
		YFCElement oElem = oDoc.getDocumentElement();
		oElem.setAttribute("AutoResolvedFlag", "Y");
		String sTranId = "DYNAMIC_VELOCITY_CALC";
		String sEventId = "AGENT_COMPLETION";
		
		String sNode = criteria.getAttribute("ShipNodeKey");
		
		YFCElement inboxElem = oElem.createChild("Inbox");
		inboxElem.setAttribute("InboxType", "DYNAMIC_VELOCITY_CALC");
		inboxElem.setAttribute("ShipnodeKey", sNode);
		
		YFSEventManager oEventManager = new YFSEventManager();
		oEventManager.raiseEvent(ctx, new HashMap(), oDoc, sTranId, sEventId,sNode);
	}
	

	/**
	 * Dispatches on JobType: only the exact value Slotting runs slotting, and any other value,
	 * including a missing one, is handled as a velocity job.
	 */
	public void executeJob(YFSEnvironment env, Document executeMessage) throws Exception 
	{
		cat.beginTimer("executeJob");
		try
		{
			if (executeMessage == null)
				return;
			
			YFCElement elem = YFCDocument.getDocumentFor(executeMessage).getDocumentElement();
			cat.debug("Execute Job Message:" + elem);
			
			if (YFCObject.equals("Slotting", elem.getAttribute("JobType")))
			{
				YFCDocument slottingDoc = YFCDocument.createDocument();
				// The Slotting child is deep-imported into a fresh document and made its root, so
				// performSlotting receives it as a standalone document.
				YFCElement slottingElem = slottingDoc.importNode(elem.getChildElement("Slotting"), true);
				slottingDoc.appendChild(slottingElem);
				
				cat.verbose("The slotting Document is " + slottingDoc.getString());
				YNWAPIUtil.invokeAPI(env, "performSlotting", slottingDoc);
			}
			else
			{
				YFCDocument inputDoc = YFCDocument.createDocument("ItemNodeDefn");
				// Action and JobType are copied along with the item attributes into the
				// ItemNodeDefn input.
				inputDoc.getDocumentElement().setAttributes(elem.getAttributes());
				
				// A key lookup against the stored records decides between create and modify, so
				// rerunning a job for an existing item node updates it.
				YFS_Item_Node_Defn oItemNodeDefn = YFS_Item_Node_DefnDBHome.getInstance().selectWithKey((YFCDBContext) env,inputDoc.getDocumentElement());
				
				if (oItemNodeDefn==null)
				{
					YNWAPIUtil.invokeAPI(env, "createItemNodeDefn", inputDoc);
				}
				else
				{
					YNWAPIUtil.invokeAPI(env, "modifyItemNodeDefn", inputDoc);
				}	
			}
			
		
		}
		finally 
		{
			cat.endTimer("executeJob");
		}
	}

}
