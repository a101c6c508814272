/*
 * Decides whether a scanned case or pallet (an LPN) can be cross-docked onto an existing open
 * task, and if so points that task at the LPN. The public method validates the input and runs
 * eligibility checks, each of which can only lower a proceed flag to 'N'. It then resolves an
 * inventory status and the building of the source location, and searches candidate tasks using the
 * package-private query helpers below. If a suitable task exists and every check passed, it calls
 * changeTask and optionally creates and completes an activity demand. It then returns the re-read
 * task marked CrossDocked="Y"; otherwise it returns a bare Task root with CrossDocked="N".
 */
package com.pelmevel.pca.ynw.business.crossdocking;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Activity_DemandDBHome;
import com.pelmevel.shared.dbclasses.YFS_Node_DispositionDBHome;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Node_Disposition;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.dbi.YFS_Task;
import com.pelmevel.shared.dbi.YFS_Zone;
import com.pelmevel.shared.wms.WMSLPNTypeHelper;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPConfigurationManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class YNWSubstituteInventoryforTasks {
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWSubstituteInventoryforTasks.class);

	/**
	 * Reads EnterpriseCode, Node, SourceLocationId, DocumentType, ShipmentKey and the demand flags
	 * from the root, inventory lines from InventoryList, and extra task filters from an optional
	 * Task child. A failed check does not stop later lookups, so the disposition and zone lookups
	 * can still throw after proceed is already 'N'.
	 */
	public YFCDocument substituteInventoryforTasks(YFSEnvironment env,
			YFCDocument doc) {
		// Starts at 'Y' and is only ever set to 'N'; every later step tests it once, just before
		// changing anything.
		char proceed = 'Y';
		YFCDocument oDoc = YFCDocument.createDocument("Task");
		YFCElement oDocElem = oDoc.getDocumentElement();
		// This default document is what callers get on the early returns and whenever any check
		// fails.
		oDocElem.setAttribute("CrossDocked", "N");
		YFCElement inDoc = doc.getDocumentElement();

		YFCElement inElem = inDoc.getChildElement("InventoryList");
		if (YFCObject.isVoid(inElem)) {
			cat
					.debug("InventoryList is not passed in the input. Cross docking cannot be performed.");
			return oDoc;
		}
		// The list checks come before the required-attribute checks, so an empty or absent list
		// returns the default output without reporting a missing EnterpriseCode, Node or
		// SourceLocationId.
		Iterator iter = inElem.getChildren();
		if (YFCObject.isVoid(iter) || iter.hasNext() == false) {
			cat
					.debug("InventoryList is empty. Cross docking cannot be performed");
			return oDoc;
		}

		if (YFCObject.isVoid(inDoc.getAttribute("EnterpriseCode"))) {
			throw new YFCException("YFS10364", "EnterpriseCode");
		}
		if (YFCObject.isVoid(inDoc.getAttribute("Node"))) {
			throw new YFCException("YFS10364", "Node");
		}
		if (YFCObject.isVoid(inDoc.getAttribute("SourceLocationId"))) {
			throw new YFCException("YFS10364", "SourceLocationId");
		}
		// The activity code and group are only demanded when a demand will be created and
		// completed after the task change.
		if (YFCObject.equals(inDoc.getAttribute("CreateAndCompleteDemand"), "Y")) {
			if (YFCObject.isVoid(inDoc.getAttribute("ForActivityCode"))
					|| YFCObject.isVoid(inDoc.getAttribute("FromActivityGroup"))) {
				throw new YFCException("YFS10364");
			}
		}
		
		cat.debug(doc.toString());
		double Quantity = 0;
		Set Hs = new HashSet();
		YFCElement elem;
		// Only the first inventory line is validated, and only it supplies the LPN, the item
		// lookup and the task filters; other lines feed just the SKU set and the quantity total.
		elem = inElem.getFirstChildElement();
		if (YFCObject.isVoid(elem.getAttribute("ItemID"))) {
			throw new YFCException("YFS10364", "ItemID");
		}
		if (YFCObject.isVoid(elem.getAttribute("ProductClass"))) {
			throw new YFCException("YFS10364", "ProductClass");
		}
		if (YFCObject.isVoid(elem.getAttribute("UnitOfMeasure"))) {
			throw new YFCException("YFS10364", "UnitOfMeasure");
		}
		if (YFCObject.isVoid(elem.getAttribute("Quantity"))) {
			throw new YFCException("YFS10364", "Quantity");
		}

		if (YFCObject.isVoid(elem.getAttribute("CaseId"))
				&& YFCObject.isVoid(elem.getAttribute("PalletId"))) {
			throw new YFCException("YFS10364");
		}

		if (YFCObject.isVoid(elem.getAttribute("InventoryStatus"))
				&& YFCObject.isVoid(elem.getAttribute("DispositionCode"))) {
			throw new YFCException("YFS10364");
		}

		if (!YFCObject.isVoid(elem) && !YFCObject.isVoid(elem.getAttribute("ItemID"))) {
			while (iter.hasNext()) {
				YFCElement yfcElem = (YFCElement) iter.next();
				// Key for the single-SKU test: lines "A1"/"GOOD"/"EA" with quantities 3 and 5 give
				// one set entry and Quantity 8; a second line with UOM "CS" adds a second entry
				// and turns proceed to 'N'.
				String item = yfcElem.getAttribute("ItemID")
						+ yfcElem.getAttribute("ProductClass")
						+ yfcElem.getAttribute("UnitOfMeasure");
				Hs.add(item);
				Quantity = Quantity + yfcElem.getDoubleAttribute("Quantity");
			}
			if (Hs.size() != 1) {
				proceed = 'N';
			}
			cat.debug("MultiSku" + proceed);
			
			/* Check if LPN contains containers by calling the public API */
			String lpn = WMSLPNTypeHelper.getInstance().getLPN(
					(YFCDBContext) env, elem);
			String lpnType = WMSLPNTypeHelper.getInstance().getLPNType(
					(YFCDBContext) env, elem);
			YFCDocument getNodeInvDoc = YFCDocument
					.createDocument("NodeInventory");
			YFCElement getNodeInvElem = getNodeInvDoc.getDocumentElement();
			getNodeInvElem.setAttribute("EnterpriseCode", inDoc
					.getAttribute("EnterpriseCode"));
			getNodeInvElem.setAttribute("Node", inDoc.getAttribute("Node"));
			YFCElement getNodeChildElem = getNodeInvElem
					.createChild("Inventory");
			// The attribute name is the LPN type plus "Id", so a type of "Case" filters on CaseId.
			getNodeChildElem.setAttribute(lpnType + "Id", lpn);
			YFCDocument getNodeInvOutDoc = YNWAPIUtil.invokeAPI(env,
					"getNodeInventory", getNodeInvDoc);
			YFCElement getNodeInvOutElem = getNodeInvOutDoc.getDocumentElement();
			// Takes the first location inventory under the first child of the result; if there is
			// none, ItemInventoryElem stays null and the next check sets proceed to 'N'.
			YFCElement LocationInventoryElem = getNodeInvOutElem.getFirstChildElement().getFirstChildElement();
			YFCElement ItemInventoryElem = YFCObject.isNull(LocationInventoryElem) ? null : LocationInventoryElem
					.getChildElement("ItemInventoryDetailList");
			// More than one item inventory detail record means the LPN holds more than one content
			// record, which blocks cross-docking.
			if (YFCObject.isVoid(ItemInventoryElem) || ItemInventoryElem
					.getIntAttribute("TotalNumberOfRecords") > 1) {
				proceed = 'N';
			}
			cat.debug("has Containers in it" + proceed);
			YFCElement listElem = getNodeInvOutElem.getChildElement("LPNList");
			// An LPN that carries a ParentLPN is nested inside another container and is not
			// eligible.
			if (!YFCObject.isNull(listElem.getFirstChildElement()) && !YFCObject.isNull(listElem.getFirstChildElement()
					.getChildElement("ParentLPN"))) {
				proceed = 'N';
			}
			cat.debug("Has a parent container" + proceed);
			
			/* If fifo tracked or time sensitive then do not cross dock */
			YFS_Item item = YCMFactory.getInstance().getItemFactory()
					.getItemDetails(
							(YFSContext) env,
							inDoc.getAttribute("EnterpriseCode"),
							elem.getAttribute("ItemID"),
							elem.getAttribute("ProductClass"),
							elem.getAttribute("UnitOfMeasure"));

			// Items that are FIFO tracked or time sensitive are excluded.
			if (YFCObject.equals(item.getIs_Fifo_Tracked(), "Y")
					|| YFCObject.equals(item.getTime_Sensitive(), "Y")) {
				proceed = 'N';
			}
			cat.debug("Fifo  tracked" + proceed);
			

			// Any activity demand row already recorded for this LPN number blocks cross-docking.
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder = substituteInventoryforTasks_1(builder, lpn);
			
			int count = YFS_Activity_DemandDBHome.getInstance().countWithWhere(
					(YFCContext) env, builder);
			if (count != 0) {
				proceed = 'N';
			}
			cat.debug("ActivityDemand exists" + proceed);
			cat.debug("" + count);
			
			// When InventoryStatus is absent the input was required to carry DispositionCode,
			// which is mapped to a status through the node disposition table.
			String inv_status = elem.getAttribute("InventoryStatus");

			if (YFCObject.isVoid(inv_status)) {
				builder.clear();
				builder = new PLTQueryBuilder();
				builder = getDispositionCodeWhereClause(env, builder, inDoc,
						elem);
				YFS_Node_Disposition nodeDisposition = YFS_Node_DispositionDBHome
						.getInstance().selectWithWhere((YFCContext) env,
								builder);
				// A missing disposition row is an error, not just a failed check, and the
				// exception carries the lookup keys for diagnosis.
				if (YFCObject.isVoid(nodeDisposition)) {
					YFCException ex = new YFCException("WMS00002");
					ex.setAttribute("TableName", YFS_Node_Disposition
							.getTableCode());
					ex.setAttribute("EnterpriseCode", inDoc
							.getAttribute("EnterpriseCode"));
					ex.setAttribute("DocumentType", inDoc
							.getAttribute("DocumentType"));
					ex.setAttribute("Node", inDoc.getAttribute("Node"));
					ex.setAttribute("DispositionCode", elem
							.getAttribute("DispositionCode"));
					throw ex;
				}
				inv_status = nodeDisposition.getInventory_Status();

			}
			
			builder.clear();
			
			// Finds the zone of the source location so that candidate tasks can be limited to the
			// same building; an unknown location throws WMS00037.
			builder = substituteInventoryforTasks_3(new PLTQueryBuilder(false),
					inDoc);
			YFS_Zone oZone = YFS_ZoneDBHome.getInstance().selectWithWhere(
					(YFCContext) env, builder);
			if (YFCObject.isVoid(oZone)) {
				YFCException ex = new YFCException("WMS00037");
				ex.setAttribute("SourceLocationId", inDoc
						.getAttribute("SourceLocationId"));
				ex.setAttribute("Node", inDoc.getAttribute("Node"));
				throw ex;
			}
			long building_no = oZone.getBuilding_Number();
			// The optional Task child of the input becomes an additional where clause, appended by
			// the candidate-task query below.
			YFCElement inElem2 = inDoc.getChildElement("Task");
			YFCQueryBuilder.EntityNode en = YFS_TaskDBHome.getInstance()
					.getWhereClauseNodePS((YFCDBContext) env, inElem2);
			YFCQueryBuilder yfc = new YFCQueryBuilder();
			PLTQueryBuilder Task = yfc.getWhereClausePS(en);
			builder.clear();
			builder = substituteInventoryforTasks(new PLTQueryBuilder(false),
					inDoc, Task, elem, inv_status, building_no);

			List task_list = new ArrayList();
			// No row cap is applied; rows arrive in the helper's ORDER BY order, so the first one
			// that passes the quantity rule is the best ranked.
			task_list = YFS_TaskDBHome.getInstance().listWithWhere(
					(YFCContext) env, builder, Integer.MAX_VALUE);

			Iterator task_list_iter = task_list.iterator();

			YFS_Task task_modify = null;

			while (task_list_iter.hasNext()) {
				YFS_Task task = (YFS_Task) task_list_iter.next();

				// && binds tighter than ||: a task without a suggested LPN accepts the LPN if its
				// quantity is at least the total, while one with a suggested LPN needs an exact
				// match. With Quantity 8, a task of 10 without an LPN matches, a task of 10 with
				// an LPN is skipped, and one of 8 with an LPN matches.
				if (YFCObject.isVoid(task.getSuggested_LPN_No())
						&& task.getQuantity() >= Quantity
						|| !YFCObject.isVoid(task.getSuggested_LPN_No())
						&& task.getQuantity() == Quantity) {

					task_modify = task;
					break;
				}

			}

			if (YFCObject.isVoid(task_modify))
				proceed = 'N';

			cat.debug("Task Found" + proceed);

			if (YFCObject.equals(proceed, 'Y')) {

				cat.debug(task_modify.getTask_Id());
				YFCDocument xmlData = YFCDocument.createDocument("Task");
				YFCElement xmlRootElem = xmlData.getDocumentElement();
				xmlRootElem.setAttribute("SourceLocationId", inDoc
						.getAttribute("SourceLocationId"));
				// changeTask is told to use the scanned LPN and keeps the task's id as the key of
				// the change.
				xmlRootElem.setAttribute("TaskId", task_modify.getTask_Id());
				xmlRootElem.setAttribute("InternalApp", "Y");
				xmlRootElem.setAttribute("SuggestedLPNNo", lpn);
				// Status 1400 tasks are only candidates when held for inventory shortage; clearing
				// the hold on the in-memory row lets determineTaskStatusExcludeDraft compute the
				// status sent with the change.
				if (YFCObject.equals(task_modify.getTask_Status(), "1400")) {
					if (YFCObject.equals(task_modify
							.getHeld_For_Inventory_Shortage(), "Y")) {
						task_modify.setHeld_For_Inventory_Shortage("N");
						xmlRootElem.setAttribute("HeldForInventoryShortage",
								"N");
						xmlRootElem.setAttribute("TaskStatus", task_modify
								.determineTaskStatusExcludeDraft());
						cat.debug("Changing task status to:"
								+ xmlRootElem.getAttribute("TaskStatus"));
					}
				}
				

				YFCElement xmlDataElem;
				xmlDataElem = xmlRootElem.createChild("Inventory");
				xmlDataElem.setAttribute("ItemID", elem.getAttribute("ItemID"));
				xmlDataElem.setAttribute("ProductClass", elem
						.getAttribute("ProductClass"));
				xmlDataElem.setAttribute("UnitOfMeasure", elem
						.getAttribute("UnitOfMeasure"));
				// Sends the total over all lines, not the first line's quantity.
				xmlDataElem.setAttribute("Quantity", Quantity);
				// Captured from the row read before changeTask, so the output can report the
				// values the task had before substitution.
				String OriginalSuggestedLPNNo = task_modify
						.getSuggested_LPN_No();
				String OriginalSourceLocationId = task_modify
						.getSource_Location_Id();
				cat.debug(xmlData.toString());
				YNWAPIUtil.invokeAPI(env, "changeTask", xmlData);
				
				if(YFCObject.equals(inDoc.getAttribute("CreateAndCompleteDemand"),"Y")){

				// The same ActivityDemand document is passed to both calls, first creating the
				// demand and then registering it as completed at the source location.
				YFCDocument crossDocData = YFCDocument.createDocument("ActivityDemand");
				YFCElement crossDocElem = crossDocData.getDocumentElement();

				crossDocElem.setAttribute("DemandSatisfied", "Y");
				crossDocElem.setAttribute("FromActivityGroup", inDoc
						.getAttribute("FromActivityGroup"));
				crossDocElem.setAttribute("ForActivityCode", inDoc
						.getAttribute("ForActivityCode"));
				crossDocElem.setAttribute("EnterpriseCode", inDoc
						.getAttribute("EnterpriseCode"));
				crossDocElem.setAttribute("ShipmentKey", inDoc
						.getAttribute("ShipmentKey"));
				crossDocElem.setAttribute("Node", inDoc.getAttribute("Node"));
				crossDocElem.setAttribute("DemandLocationId", inDoc
						.getAttribute("SourceLocationId"));
				crossDocElem.setAttribute("CaseId", elem.getAttribute("CaseId"));
				crossDocElem.setAttribute("PalletId", elem
						.getAttribute("PalletId"));

				cat.debug(crossDocData.toString());

				YNWAPIUtil.invokeAPI(env, "createActivityDemand", crossDocData);

				YNWAPIUtil.invokeAPI(env, "registerActivityDemandCompletion",
						crossDocData);
				
				}
				
				
				// Re-reads the task by primary key so the output reflects changeTask; the template
				// limits which attributes are copied. Any failure here is rethrown wrapped in
				// YFCException.
				try {
					
					YFCDocument outputDoc = YFCDocument.createDocument();
					YFS_Task task_after_modification = YFS_TaskDBHome
							.getInstance().selectWithPK((YFCContext) env,
									task_modify.getTask_Key());

					YFCElement outElem = task_after_modification.getXML(
							outputDoc, YFCDocument
									.parse(
											"<Task AssignedToUserId=\"\" "
													+ "EnterpriseKey=\"\" EquipmentId=\"\" EquipmentLocationId=\"\" "
													+ "FinishNoLaterThan=\"\" IsSummaryTask=\"\" "
													+ "    OrganizationCode=\"\" ParentTaskId=\"\" PredecessorTaskId=\"\" "
													+ "ProductivityKey=\"\"  SourceLocationId=\"\" "
													+ "   SourceSortSequence=\"\"  SourceLPNNo=\"\"  "
													+ "StartNoEarlierThan=\"\"  SourceZoneId=\"\"  TargetLocationId=\"\" TargetSortSequence=\"\" "
													+ "TargetZoneId=\"\" TargetLPNNo =\"\" TaskId=\"\" TaskKey=\"\" TaskPriority=\"\" TaskStatus=\"\" "
													+ "TaskType=\"\"/>")
									.getDocumentElement());
					outElem.setAttribute("OriginalSuggestedLPNNo",
							OriginalSuggestedLPNNo);
					outElem.setAttribute("OriginalSourceLocationId",
							OriginalSourceLocationId);
					outElem.setAttribute("CrossDocked", "Y");
					outputDoc.appendChild(outElem);
					oDoc = outputDoc;
				} catch (Exception e) {
					throw new YFCException(e);
				}

			}
		}
		return oDoc;

	}

	/**
	 * Builds the candidate-task query used by the selection loop. The leading fragment adds
	 * YFS_LOCATION and YFS_ZONE to the tables, and the conditions from taskBuilder follow before
	 * the fixed filters.
	 */
	PLTQueryBuilder substituteInventoryforTasks(PLTQueryBuilder builder,
			YFCElement inDoc, PLTQueryBuilder taskBuilder, YFCElement elem,
			String inv_status, long building_no) {
		builder
				.append(" ,YFS_LOCATION,YFS_ZONE ")
				.appendQueryBuilder(taskBuilder);
		builder.appendAND().appendString(
				"YFS_TASK.PRODUCT_CLASS",
				"=",
				elem.getAttribute("ProductClass"));
		builder.appendAND().appendString(
				"YFS_TASK.UNIT_OF_MEASURE",
				"=",
				elem.getAttribute("UnitOfMeasure"));
		builder.appendAND().appendString("YFS_TASK.ITEM_ID", "=",
				elem.getAttribute("ItemID"));

		// Produces (TASK_STATUS = 1100 OR (TASK_STATUS = 1400 AND HELD_FOR_INVENTORY_SHORTAGE =
		// Y)), matching the hold handling before changeTask.
		builder.appendAND().appendOpenParenthesis().appendString(
				"YFS_TASK.TASK_STATUS", "=", "1100").appendOR()
				.appendOpenParenthesis();
		builder.appendString("YFS_TASK.TASK_STATUS", "=", "1400");
		builder.appendAND().appendString("YFS_TASK.HELD_FOR_INVENTORY_SHORTAGE",
				"=", "Y").appendCloseParenthesis().appendCloseParenthesis();

		// ORGANIZATION_CODE is compared with the Node and ENTERPRISE_KEY with the EnterpriseCode
		// from the input root.
		builder.appendAND().appendString("YFS_TASK.ORGANIZATION_CODE", "=",
				inDoc.getAttribute("Node"));

		builder.appendAND().appendString("YFS_TASK.ENTERPRISE_KEY", "=",
				inDoc.getAttribute("EnterpriseCode"));
		builder.appendAND().appendString("YFS_TASK.INVENTORY_STATUS", "=",
				inv_status);

		// A single space is compared here, so only tasks with no tag number and no serial number
		// qualify.
		builder.appendAND().appendString("YFS_TASK.TAG_NUMBER", "=", " ");
		builder.appendAND().appendString("YFS_TASK.SERIAL_NO", "=", " ");
		
		// Joins each task's source location to its zone, keeps REGULAR locations only, and
		// restricts to the building of the scanned source location.
		builder.appendAND().append("YFS_LOCATION.NODE_KEY=YFS_TASK.ORGANIZATION_CODE");
		builder.appendAND().append("YFS_LOCATION.LOCATION_ID=YFS_TASK.SOURCE_LOCATION_ID");
		builder.appendAND().appendString("YFS_LOCATION.LOCATION_TYPE", "=", "REGULAR");
		builder.appendAND().append("YFS_ZONE.NODE_KEY=YFS_LOCATION.NODE_KEY");
		builder.appendAND().append("YFS_ZONE.ZONE_ID=YFS_LOCATION.ZONE_ID");
		builder.appendAND().appendLong("YFS_ZONE.BUILDING_NUMBER", "=",
				building_no);
		
		// The ranking that decides which task is tried first in the selection loop.
		String orderByAttributes = "YFS_TASK.TASK_PRIORITY,"
				+ " YFS_TASK.REFERENCE_SORT_SEQUENCE,"
				+ " YFS_TASK.FINISH_NO_LATER_THAN,"
				+ " YFS_TASK.SOURCE_SORT_SEQUENCE,"
				+ " YFS_TASK.SOURCE_LOCATION_ID, YFS_TASK.ITEM_ID, YFS_TASK.TASK_ID";
		 
		builder.appendOrderBy(orderByAttributes); 
		
		return builder;
	}

	/**
	 * Zone lookup for the source location: adds YFS_LOCATION and a WHERE, filters by location id
	 * and node, and joins the location to its zone.
	 */
	PLTQueryBuilder substituteInventoryforTasks_3(PLTQueryBuilder builder,
			YFCElement inDoc) {
		builder.append(",YFS_LOCATION WHERE ");
		builder.appendString("YFS_LOCATION.LOCATION_ID", "=", inDoc
				.getAttribute("SourceLocationId"));
		builder.appendAND().appendString("YFS_LOCATION.NODE_KEY", "=",
				inDoc.getAttribute("Node"));
		builder.appendAND().append("YFS_LOCATION.NODE_KEY=YFS_ZONE.NODE_KEY");
		builder.appendAND().append("YFS_LOCATION.ZONE_ID=YFS_ZONE.ZONE_ID");

		return builder;
	}

	/**
	 * Where clause for the node disposition lookup: document type, node and disposition code, with
	 * the enterprise matching either the given code or the enterprise it inherits configuration
	 * from.
	 */
	PLTQueryBuilder getDispositionCodeWhereClause(YFSEnvironment env,
			PLTQueryBuilder builder, YFCElement inElement, YFCElement elem) {
		String sEnterpriseCode = inElement.getAttribute("EnterpriseCode");
		

		builder.appendString("DOCUMENT_TYPE", "=", inElement
				.getAttribute("DocumentType"));
		builder.appendAND().appendString("NODE_KEY", "=",
				inElement.getAttribute("Node"));
		builder.appendAND();
		builder.appendOpenParenthesis();
		builder.appendString("ENTERPRISE_CODE", "=", sEnterpriseCode);
		// The OR branch is added only when an enterprise code is present and that enterprise
		// inherits configuration.
		if (!YFCObject.isVoid(sEnterpriseCode)
				&& YCPConfigurationManager.getInstance()
						.hasEnterpriseInherited((YFCDBContext) env,
								sEnterpriseCode)) {
			YFS_Organization oOrg = YCPFactory.getInstance().getOrganization(
					(YFSContext) env, sEnterpriseCode);
			String sOrgFromWhichConfigIsInherited = oOrg
					.getInherit_Config_From_Enterprise();
			builder.appendOR().appendString("ENTERPRISE_CODE", "=",
					sOrgFromWhichConfigIsInherited);
		}
		builder.appendCloseParenthesis();
		builder.appendAND().appendString("DISPOSITION_CODE", "=",
				elem.getAttribute("DispositionCode"));
		return builder;
	}

	/**
	 * Filter for counting existing activity demand rows by LPN number.
	 */
	PLTQueryBuilder substituteInventoryforTasks_1(PLTQueryBuilder builder,
			String lpn) {
		builder.appendString("LPN_NO", "=", lpn);

		return builder;
	}

}
