/*
 * Migrates shipments in batches by recomputing item statistics for each one. getTasks selects up
 * to CommitCount shipments (default 100) that have ShipmentConfirmUpdatesDone set to Y, match
 * document type 0001 and were not yet stamped by this job. It reads the history table first and
 * switches to the live table once history yields nothing. executeTask then fetches and increments
 * the statistics for one shipment and stamps its Modifyprogid so later batches skip it.
 */
package com.pelmevel.pca.ynw.business.item;

import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_HDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.tools.migrator.MultiThreadedMigrator;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MineItemStatistics extends MultiThreadedMigrator {

	// get tasks from dB
	public List getTasks(YFSContext oEnv, YFCElement eRestartInfo) {
		
		//Fetch eligible shipments
		YFCDocument oQueryDoc = YFCDocument.createDocument("Shipment");
		YFCElement oQueryElem = oQueryDoc.getDocumentElement();
		oQueryElem.setAttribute("ShipmentConfirmUpdatesDone","Y");
		oQueryElem.setAttribute("DocumentType","0001");
		oQueryElem.setAttribute("DocumentTypeQryType","LIKE");
		// The NE filter on this program id lets the job resume: executeTask stamps each processed
		// shipment with the same value, so it drops out of later batches.
		oQueryElem.setAttribute("Modifyprogid","MineItemStatistics");
		oQueryElem.setAttribute("ModifyprogidQryType","NE");
		
		String strIsHistoryComplete=eRestartInfo.getAttribute("IsHistoryComplete");
		// Any value other than Y, including a missing attribute, keeps the job on the history
		// table.
		boolean isHistory=!YFCObject.equals(strIsHistoryComplete,"Y");
		String sTableCode=isHistory?YFS_Shipment_HDBHome.getInstance().getTableCode():YFS_ShipmentDBHome.getInstance().getTableCode();
		
		PLTQueryBuilder builder = new PLTQueryBuilder()
				.appendQueryBuilder(YFS_ShipmentDBHome.getInstance().getWhereClausePS(oQueryElem, sTableCode));
		System.out.println("Where Clause for Shipments:"+builder.getReadableWhereClause());
		System.out.println("Is History Flag:"+isHistory);
		
		int lMaxRecords=eRestartInfo.getIntAttribute("CommitCount",100);
		List retList=new  ArrayList();
		Set set=new HashSet();
		set.add("ShipmentKey");
		if(isHistory)
		{
			retList=YFS_Shipment_HDBHome.getInstance().listWithWhereUnCommited(oEnv,builder,lMaxRecords);
			
			// History exhausted: mark it complete and continue with the live table
			if(retList.size()==0)
			{
				System.out.println("Mark History As Complete");
				eRestartInfo.setAttribute("IsHistoryComplete","Y");
				// The recursion goes at most one level deeper, since with the flag now Y the
				// second call takes the live-table branch, which never recurses.
				return this.getTasks(oEnv,eRestartInfo);
			}
		}
		else
			retList=YFS_ShipmentDBHome.getInstance().listWithWhereUnCommited(oEnv,builder,lMaxRecords);
		
	    System.out.println("Return List size:"+retList.size());
		return retList;
	}

	// execute a task
	public void executeTask(YFSContext oEnv, Object task) {

		YFS_Shipment oShipment=(YFS_Shipment)task;
		
		
		//Prepare document for getShipmentItemStatistics
		YFCDocument oDoc=YFCDocument.createDocument("Shipment");
		YFCElement oElem=oDoc.getDocumentElement();
		oElem.setAttribute("ShipmentKey",oShipment.getShipment_Key());
		oElem.createChild("Template").createChild("ItemStatisticsList").createChild("ItemStatistics");
		
		YNWItemStatistics statisticsManager=new YNWItemStatistics();
		YFCDocument outDoc=statisticsManager.getShipmentItemStatistics(oEnv,oDoc);
		statisticsManager.incrementItemStatistics(oEnv,outDoc);
		// The stamp is written only after the increment; without it the shipment would be selected
		// and counted again in a later batch.
		oShipment.setModifyprogid("MineItemStatistics");
		oShipment.update();

	}

	
}
