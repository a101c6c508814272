/*
 * Turns slotting move chains from an XML document into warehouse tasks and hands them in one list
 * to the put-away task creator. createMoves makes one overall summary task and then passes each
 * movechain to createTasks, which sends every move to decideOnCreateMove. A move with only a
 * source slot asks getPutawayLocations for targets, while a move with both slots becomes direct
 * slot-to-slot tasks. Both paths take quantity from the shared inventory map and lower each
 * inventory detail's Quantity in place, so later moves see only what is left. The instance fields
 * carry the summary, put-away summary and predecessor task ids from move to move, so moves are
 * handled in document order.
 */
package com.pelmevel.pca.ynw.business.slotting;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbi.YFS_Task;
import com.pelmevel.shared.wms.WMSFactory;
import com.pelmevel.shared.wms.WMSTransactionCache;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The fields below are filled and read across the private methods during a createMoves run instead
 * of being passed as arguments.
 */
public class YNWCreateMoves {

	/**
	 * Maps a key built by formKey to an element whose children are inventory details with a
	 * Quantity. createMoves sets this field to the caller's map itself, so the quantity reductions
	 * made here also change the caller's elements.
	 */
	private HashMap inventoryListPicture = new HashMap();
	String parentTask_Id = "";
	/**
	 * Id of the overall summary task made in createMoves; both-slot tasks and put-away summary
	 * tasks take it as their parent.
	 */
	String summaryTask_Id = "";
	/**
	 * Id of the most recent put-away summary task; every task built from a getPutawayLocations
	 * suggestion takes it as its parent.
	 */
	String putAwaySummaryTask_Id = "";
	/**
	 * Id of the last task in the current dependency chain; a both-slot task that is not first
	 * takes it as its predecessor and then replaces it. It starts empty and keeps its value from
	 * one chain to the next.
	 */
	String predecessorTask_Id = "";
	/**
	 * Tasks in creation order; on a fresh instance the first entry is the overall summary task
	 * whenever the document has at least one movechain.
	 */
	List taskList = new LinkedList();

	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWCreateMoves.class);

	/**
	 * To create the moves based on input XML.
	 */
	public void createMoves(YFSEnvironment oEnv, YFCDocument movesDoc,
			HashMap invPic, 
			HashMap inventoryListMap, String node) {
		cat.beginTimer("createMoves");
		inventoryListPicture = inventoryListMap;
		// Each child of the root is read as one movechain; the loop below reuses this iterator
		// after the hasNext check, so no chain is consumed by that check.
		Iterator moveChainIter = movesDoc.getDocumentElement().getChildren();
		if (moveChainIter.hasNext()) {
			YFS_Task summaryTask = YFS_Task.newInstance((YFCDBContext) oEnv);
			summaryTask.setTask_Id(summaryTask.generateTaskId());
			summaryTask.setIs_Summary_Task("Y");
			summaryTask.setOrganization_Code(node);
			// The enterprise for the whole batch comes only from the first move of the first
			// movechain, so chains whose moves carry another OrganizationCode still share this
			// summary's enterprise.
			String enterpriseKey = movesDoc.getDocumentElement()
					.getChildElement("movechain").getChildElement("move")
					.getAttribute("OrganizationCode");
			summaryTask.setEnterprise_Key(enterpriseKey);
			cat.verbose("Is Summary Task " + summaryTask.isSummaryTask());
			summaryTask_Id = summaryTask.getTask_Id();
			// The summary is added first, so it comes before every task that names it as parent.
			taskList.add(summaryTask);
		} else {
			cat.verbose("No Moves to create...");
		}
		while (moveChainIter.hasNext()) {
			YFCElement moveChainElem = (YFCElement) moveChainIter.next();
			cat.verbose("Moves Chain " + moveChainElem);
			createTasks(oEnv, moveChainElem, node);
		}
		cat.verbose("List Finished..." + taskList.size());
		cat.verbose("List of tasks created is \n");
		
		// Both dump loops walk the whole list, so they run only when debug logging is enabled.
		if (cat.isDebugEnabled()) {
			for (int i = 0; i < taskList.size(); i++) {
				YFS_Task iTask = (YFS_Task) taskList.get(i);
				cat.verbose("TASK " + (i + 1));
				cat.verbose("Task Id :" + iTask.getTask_Id());
				cat.verbose("Is Summary Task :" + iTask.isSummaryTask());
				cat.verbose("Task SourceLocation :"
						+ iTask.getSource_Location_Id());
				cat.verbose("Task TargetLocation :"
						+ iTask.getTarget_Location_Id());
				cat.verbose("Task Item Id :" + iTask.getItem_Id());
				cat.verbose("Task Quantity :" + iTask.getQuantity());
				cat.verbose("Task ParentTask :" + iTask.getParent_Task_Id());
				cat.verbose("Task PredecessoryTask :"
						+ iTask.getPredecessor_Task_Id());
				cat.verbose("Task SourceZone :" + iTask.getSource_Zone_Id());
				cat.verbose("Task TargetZone :" + iTask.getTarget_Zone_Id());
				cat.verbose("Task SourceLPN :" + iTask.getSource_LPN_No());
				cat.verbose("Task LPN Type :" + iTask.getSource_LPN_Type());
				cat.verbose("Task Fifo No :" + iTask.getFifo_No());
				cat.verbose("---------------------------------------------------------");
			}
			for (int i = 0; i < taskList.size(); i++) {
				cat.verbose("Task Number is "
						+ ((YFS_Task) taskList.get(i)).getTask_Id());
				cat.verbose("is Summary Task "
						+ ((YFS_Task) taskList.get(i)).isSummaryTask());
			}
		}
		
		try {
			// Making sure that a task is created only when a move is available..
			if (taskList.size() != 1 && taskList.size() != 0) {
				cat.beginTimer("createMoves - Sending the list of tasks to Foundation");
				// The whole list, summary first, goes to the put-away task creator in one call;
				// any exception from that call is rethrown wrapped in YFCException.
				WMSFactory.getInstance().getPutawayTaskCreator()
						.createPutawayTasks((YFSContext) oEnv, node, taskList);
				cat.endTimer("createMoves - Sending the list of tasks to Foundation");
			} else {
				cat.info("No moves to create...");
			}
		} catch (Exception e) {
			throw new YFCException(e);
		}
		cat.verbose("Task Creation Complete");
		cat.endTimer("createMoves");
	}

	/*
	 * Method to create tasks for the moves yielded by Slotting Algorithm.
	 */
	private void createTasks(YFSEnvironment env, YFCElement moveChainElem,
			String node) {
		cat.beginTimer("createMoves - createTasks method");
		// chainCountFlag is 1 only for the first move of the chain and 2 for every later move. It
		// is passed by value, so increments inside decideOnCreateMove do not come back here.
		int chainCountFlag = 1;
		// This stays true until a move with a source but no target has been handled, so only the
		// first such move in this chain can open a put-away summary task. Later source-only moves
		// attach to that summary.
		boolean isFirstSummaryTask = true;
		Iterator moveIter = moveChainElem.getChildren();
		while (moveIter.hasNext()) {
			YFCElement movesElem = (YFCElement) moveIter.next();
			if (chainCountFlag == 1) {
				if (moveIter.hasNext()) {
				}
				decideOnCreateMove(env, movesElem, chainCountFlag, node,
						isFirstSummaryTask);
				chainCountFlag++;
			} else {
				decideOnCreateMove(env, movesElem, chainCountFlag, node,
						isFirstSummaryTask);
			}
			// Slots are compared with the literal string "null", which marks a missing slot. The
			// flag is cleared after the call, so the current move still receives true.
			if (!movesElem.getAttribute("sourceSlot").equals("null")
					&& movesElem.getAttribute("targetSlot").equals("null")) {
				isFirstSummaryTask = false;
			}
		}
		cat.endTimer("createMoves - createTasks method");
	}

	/*
	 * To decide on which kind of task needs to be generated - based on non-null
	 * source and target slots.
	 */
	private void decideOnCreateMove(YFSEnvironment env, YFCElement movesElem,
			int chainCountFlag, String node, boolean isFirstSummaryTask) {

		// Chooses the path by slot: no source means the move is skipped, a source without a target
		// means put-away through getPutawayLocations, and both slots mean direct tasks.
		cat.beginTimer("createMoves - decideOnCreateMove method");
		cat.verbose("movesElem  " + movesElem.getAttribute("sourceSlot") + "  "
				+ movesElem.getAttribute("targetSlot"));
		// Any move whose sourceSlot is "null" yields no task, even when it has a target slot.
		if (movesElem.getAttribute("sourceSlot").equals("null")) {
			cat.verbose("Move Ignored as the source slot is null...");
		} else if (movesElem.getAttribute("targetSlot").equals(
				"null")) {

			// The key must match how the inventory map was keyed; a move whose key is absent from
			// the map creates no request and no task.
			String key = formKey(movesElem.getAttribute("OrganizationCode"),
					node, movesElem.getAttribute("sourceSlot"), movesElem
							.getAttribute("ItemId"), movesElem
							.getAttribute("UnitOfMeasure"), movesElem
							.getAttribute("ProductClass"));
			cat.verbose("Only Source " + key);
			chainCountFlag++;
			// unitCount is the amount still to place. Each inventory detail below gives up to its
			// own Quantity until this value reaches zero.
			double initialQuantity = movesElem
					.getDoubleAttribute("unitCount");

			if (inventoryListPicture.containsKey(key)) {
				YFCElement itemInventoryDetailListElem = (YFCElement) inventoryListPicture
						.get(key);
				cat.verbose("in CreateMoves itemInventoryDetailListElem "
						+ itemInventoryDetailListElem);
				Iterator i = itemInventoryDetailListElem.getChildren();
				while (i.hasNext()) {
					YFCElement itemInventoryDetailElem = (YFCElement) i.next();

					cat.verbose("putAway itemInventoryDetailElem "
							+ itemInventoryDetailElem);

					// Details with a void Quantity are passed over, and so is every detail once
					// the move is fully allocated; details with a Quantity of zero are skipped by
					// the continue.
					if (initialQuantity != 0
							&& !YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("Quantity"))) {
						if (itemInventoryDetailElem
								.getDoubleAttribute("Quantity") == 0) {
							continue;
						} else {
							// The -1 limit keeps trailing empty parts, so an empty product class
							// still yields six parts and keyArr[5] is an empty string. An '&'
							// inside any part would shift the indexes.
							String[] keyArr = key.split("&", -1);
							// A new getPutawayLocations request is built for each inventory detail
							// the move draws from, so one move can lead to several API calls.
							YFCElement inputXML = YFCDocument.createDocument(
									"getPutawayLocations")
									.getDocumentElement();
							YFCElement sourceElem = inputXML
									.createChild("Source");
							YFCElement inventoryElem = sourceElem
									.createChild("Inventory");

							YFCElement inventoryItemElem = inventoryElem
									.createChild("InventoryItem");

							inputXML.setAttribute("FromActivityGroup",
									"RECEIPT");

							// Mandatory Attributes for getPutawayLocations API
							inputXML.setAttribute(
									"ClearInventoryCache", "N");
							
							inputXML.setAttribute(
									"ClearInventoryManagerCache",
									"Y");																				
							
							sourceElem.setAttribute("LocationId",
									movesElem.getAttribute("sourceSlot"));

							cat
									.verbose("In PutAway inventoryListPicture before quantity change "
											+ inventoryListPicture.get(key));

							// Takes the smaller of the remaining amount and the detail quantity.
							// For example, unitCount 10 with details 4, 0 and 8: the first gives 4
							// (the detail drops to 0 and 6 remain), the second is skipped, and the
							// third gives 6 (the detail drops to 2 and 0 remain). When the two are
							// equal, as with 4 and 4, the else branch takes 4 and leaves 0.
							if ((initialQuantity - itemInventoryDetailElem
									.getDoubleAttribute("Quantity")) > 0) {
								initialQuantity = (initialQuantity - itemInventoryDetailElem
										.getDoubleAttribute("Quantity"));
								inventoryElem
										.setAttribute(
												"Quantity",
												itemInventoryDetailElem
														.getDoubleAttribute("Quantity"));
								itemInventoryDetailElem
										.setDoubleAttribute("Quantity", 0);

								cat
										.verbose("In PutAway Quantity set from itemInventory "
												+ itemInventoryDetailElem
														.getDoubleAttribute("Quantity"));

							} else {

								inventoryElem.setAttribute(
										"Quantity",
										initialQuantity);

								itemInventoryDetailElem
										.setDoubleAttribute(
												"Quantity",
												itemInventoryDetailElem
														.getDoubleAttribute("Quantity")
														- initialQuantity);
								initialQuantity = 0;
								cat
										.verbose("In PutAway Quantity set from moves Quantity "
												+ initialQuantity);
							}
							// Puts the same element back under the same key; the quantity change
							// has already been made on that element.
							inventoryListPicture.put(key,
									itemInventoryDetailListElem);
							cat
									.verbose("In PutAway inventoryListPicture after quantity change "
											+ inventoryListPicture.get(key));

							// Inventory Item identified by ItemID, ProductClass
							// and UnitOfMeasure taken from the key.

							inventoryItemElem.setAttribute(
									"ItemID", keyArr[3]);

							inventoryItemElem.setAttribute(
									"ProductClass", keyArr[5]);

							inventoryItemElem.setAttribute(
									"UnitOfMeasure", keyArr[4]);

							// Optional Attributes for getPutawayLocations API
							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("CountryOfOrigin"))) {
								inventoryElem.setAttribute(
										"CountryOfOrigin",
										itemInventoryDetailElem
												.getAttribute("CountryOfOrigin"));
							}

							// Setting Inventory ...
							if (!YFCObject.isVoid(itemInventoryDetailElem
									.getAttribute("FifoNo"))) {
								inventoryElem
										.setAttribute(
												"FifoNo",
												itemInventoryDetailElem
														.getAttribute("FifoNo"));
							}
							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("InventoryItemKey"))) {
								inventoryElem
										.setAttribute(
												"InventoryItemKey",
												itemInventoryDetailElem
														.getAttribute("InventoryItemKey"));
							}
							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("InventoryStatus"))) {
								inventoryElem
										.setAttribute(
												"InventoryStatus",
												itemInventoryDetailElem
														.getAttribute("InventoryStatus"));
							}
							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("InventoryTagKey"))) {
								inventoryElem
										.setAttribute(
												"InventoryTagKey",
												itemInventoryDetailElem
														.getAttribute("InventoryTagKey"));
							}

							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("ReceiptHeaderKey"))) {
								inventoryElem
										.setAttribute(
												"ReceiptHeaderKey",
												itemInventoryDetailElem
														.getAttribute("ReceiptHeaderKey"));
							}
							if (!YFCObject.isVoid(itemInventoryDetailElem
									.getAttribute("Segment"))) {
								inventoryElem.setAttribute(
										"Segment",
										itemInventoryDetailElem
												.getAttribute("Segment"));
							}
							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("SegmentType"))) {
								inventoryElem
										.setAttribute(
												"SegmentType",
												itemInventoryDetailElem
														.getAttribute("SegmentType"));
							}
							if (!YFCObject.isVoid(itemInventoryDetailElem
									.getAttribute("ShipByDate"))) {
								inventoryElem
										.setAttribute(
												"ShipByDate",
												itemInventoryDetailElem
														.getAttribute("ShipByDate"));
							}

							// Index 0 is the move's organization code and index 1 is the node,
							// both trimmed by formKey.
							inputXML.setAttribute("EnterpriseCode",
									keyArr[0]);
							inputXML.setAttribute("Node",
									keyArr[1]);

							cat.verbose("Calling getPutawayLocations..."
									+ inputXML);

							cat
									.beginTimer("createMoves - call to getPutawayLocations");
							// The request is passed as its owner document; the children of the
							// returned document are read as suggestions below.
							YFCDocument putAwayDoc = YNWAPIUtil.invokeAPI(env,
									"getPutawayLocations", inputXML
											.getOwnerDocument());

							cat
									.debug("Clearing Transactional Cache - Out Of memory Fix");
							
							// Unlocked objects in the transaction cache are dropped after each API
							// call, so the cache does not keep growing across many calls in one
							// run.
							WMSTransactionCache oCache = WMSFactory.getInstance().getCache((YFSContext) env);
							oCache.clearUnlockedObjects();
														
							cat
									.endTimer("createMoves - call to getPutawayLocations");

							cat
									.beginTimer("createMoves - creating tasks via getPutawayLocations");
							// A void response creates no task, but the quantity taken above stays
							// deducted in the inventory map.
							if (!YFCObject.isVoid(putAwayDoc)) {
								Iterator putAwayIter = putAwayDoc
										.getDocumentElement().getChildren();
								while (putAwayIter.hasNext()) {
									// The put-away summary task is created on the first suggestion
									// while isFirstSummaryTask holds; the flag is then cleared so
									// later suggestions from this move attach to it, and
									// predecessorTask_Id is moved to it.
									if (isFirstSummaryTask) {
										//Create Summary Task For PutAway Chain If It Is First Summary Task in the PutAway Chain
										YFS_Task summaryTaskForPutAwayChain = YFS_Task
												.newInstance((YFCDBContext) env);
										summaryTaskForPutAwayChain
												.setTask_Id(summaryTaskForPutAwayChain
														.generateTaskId());
										summaryTaskForPutAwayChain
												.setIs_Summary_Task("Y");
										summaryTaskForPutAwayChain
												.setOrganization_Code(node);
										String enterpriseKey = movesElem.getAttribute("OrganizationCode");
										summaryTaskForPutAwayChain.setEnterprise_Key(enterpriseKey);
										summaryTaskForPutAwayChain.setParent_Task_Id(summaryTask_Id);
										cat.verbose("Summary Task Created for PutAway Tasks"+summaryTaskForPutAwayChain.isSummaryTask());
										// Because the predecessor is moved to the put-away
										// summary, a later both-slot move in this chain takes this
										// summary as its predecessor.
										predecessorTask_Id = summaryTaskForPutAwayChain.getTask_Id();
										putAwaySummaryTask_Id = summaryTaskForPutAwayChain.getTask_Id();
										taskList.add(summaryTaskForPutAwayChain);
										// The parameter is a copy, so clearing it affects only
										// later suggestions and inventory details of this same
										// move; createTasks clears its own flag after the move
										// returns.
										isFirstSummaryTask = false;
										cat.verbose("The First Summary Task in the chain");
									}else{
										cat.verbose("Not The First Summary Task in the chain");
									}

									// Create a slot to slot move for each
									// suggestion returned by getPutawayLocations.
									YFCElement SuggestionElem = (YFCElement) putAwayIter
											.next();

									YFS_Task oTask = YFS_Task.newInstance(
											(YFCDBContext) env);

									// Each task's organization, enterprise and node come from the
									// response root rather than from the move.
									oTask.setOrganization_Code(putAwayDoc
											.getDocumentElement()
											.getAttribute("Node"));
									cat
											.verbose("Organization Code "
													+ oTask
															.getOrganization_Code());

									oTask.setSource_Location_Id(SuggestionElem
											.getChildElement(
													"Source")
											.getAttribute("LocationId"));

									oTask
											.setTarget_Location_Id(SuggestionElem
													.getChildElement(
															"Destination")
													.getAttribute(
															"LocationId"));

									if (!YFCObject.isVoid(SuggestionElem
											.getChildElement(
													"Source")
											.getChildElement(
													"Inventory")
											.getAttribute(
													"InventoryStatus"))) {
										oTask
												.setInventory_Status(SuggestionElem
														.getChildElement(
																"Source")
														.getChildElement(
																"Inventory")
														.getAttribute(
																"InventoryStatus"));

									}

									oTask
											.setItem_Id(SuggestionElem
													.getChildElement(
															"Source")
													.getChildElement(
															"Inventory")
													.getChildElement(
															"InventoryItem")
													.getAttribute(
															"ItemID"));
									cat.verbose("Item ID "
											+ oTask.getItem_Id());

									oTask
											.setEnterprise_Key(putAwayDoc
													.getDocumentElement()
													.getAttribute(
															"EnterpriseCode"));
									// This parent is replaced by the put-away summary id further
									// down.
									oTask.setParent_Task_Id(summaryTask_Id);
									cat
											.verbose("Enterprise Key "
													+ oTask
															.getEnterprise_Key());

									oTask.setNode_Key(putAwayDoc
											.getDocumentElement()
											.getAttribute("Node"));

									oTask.setTask_Priority(3);

									// Only the source zone comes from the move; the target zone
									// comes from the suggestion's Destination.
									if (!YFCObject.isVoid(movesElem
											.getAttribute("sourceZone"))) {
										oTask.setSource_Zone_Id(movesElem
												.getAttribute("sourceZone"));
									}
									if (!YFCObject.isVoid(SuggestionElem
											.getChildElement(
													"Destination")
											.getAttribute("ZoneId"))) {
										oTask
												.setTarget_Zone_Id(SuggestionElem
														.getChildElement(
																"Destination")
														.getAttribute(
																"ZoneId"));
									}

									oTask
											.setUnit_Of_Measure(SuggestionElem
													.getChildElement(
															"Source")
													.getChildElement(
															"Inventory")
													.getChildElement(
															"InventoryItem")
													.getAttribute(
															"UnitOfMeasure"));
									oTask
											.setProduct_Class(SuggestionElem
													.getChildElement(
															"Source")
													.getChildElement(
															"Inventory")
													.getChildElement(
															"InventoryItem")
													.getAttribute(
															"ProductClass"));
									// The quantity is read from the suggestion's Source Inventory,
									// so each suggestion becomes one task carrying its own amount.
									oTask
											.setQuantity(SuggestionElem
													.getChildElement(
															"Source")
													.getChildElement(
															"Inventory")
													.getDoubleAttribute(
															"Quantity"));
									
									// Setting Inventory Details for Task.
									if (!YFCObject.isVoid(SuggestionElem
											.getChildElement(
													"Source")
											.getChildElement(
													"Inventory")
											.getAttribute(
													"Segment"))) {
										oTask
												.setSegment(SuggestionElem
														.getChildElement(
																"Source")
														.getChildElement(
																"Inventory")
														.getAttribute(
																"Segment"));
									}
									if (!YFCObject.isVoid(SuggestionElem
											.getChildElement(
													"Source")
											.getChildElement(
													"Inventory")
											.getAttribute("SegmentType"))) 
									{
										oTask
												.setSegment_Type(SuggestionElem
														.getChildElement(
																"Source")
														.getChildElement(
																"Inventory")
														.getAttribute(
																"SegmentType"));
									}
									if (!YFCObject.isVoid(SuggestionElem
											.getChildElement(
													"Source")
											.getChildElement(
													"Inventory")
											.getYDateAttribute(
													"ShipByDate"))) 
									{
										oTask
												.setShip_By_Date(SuggestionElem
														.getChildElement(
																"Source")
														.getChildElement(
																"Inventory")
														.getYDateAttribute(
																"ShipByDate"));
									}									

									if (!YFCObject.isVoid(SuggestionElem
											.getChildElement(
													"Source")
											.getChildElement(
													"Inventory")
											.getAttribute(
													"FifoNo"))) {
										oTask
												.setFifo_No(SuggestionElem
														.getChildElement(
																"Source")
														.getChildElement(
																"Inventory")
														.getLongAttribute(
																"FifoNo"));
									}

									if (!YFCObject.isVoid(SuggestionElem
											.getChildElement(
													"Source")
											.getChildElement(
													"Inventory")
											.getAttribute(
													"ReceiptHeaderKey"))) {
										oTask
												.setReceipt_Header_Key(SuggestionElem
														.getChildElement(
																"Source")
														.getChildElement(
																"Inventory")
														.getAttribute(
																"ReceiptHeaderKey"));
									}

									// The id is generated only after the other fields are set. The
									// parent then becomes the put-away summary, and this branch
									// sets no predecessor on these tasks.
									oTask.setTask_Id(oTask.generateTaskId());
									oTask.setActivityCode("STORAGE");
									cat.verbose("target null bothSlot Not FirstTask");
									oTask.setParent_Task_Id(putAwaySummaryTask_Id);
									cat.verbose("in PutAway summaryTask "+putAwaySummaryTask_Id);
									
									oTask.setActivityCode("STORAGE");
									taskList.add(oTask);								
								}
							}
							cat
									.endTimer("createMoves - creating tasks via getPutawayLocations");
							cat.verbose("Output from getPutAwayLocation API "
									+ putAwayDoc);

						}

					}
				}

			}
		} else {
			cat
					.beginTimer("createMoves - creating task when source and target locations are known");
			// Uses the same allocation as the put-away branch, but each inventory detail drawn
			// from becomes one task straight from the source slot to the target slot, with no API
			// call.
			double initialQuantity = movesElem
					.getDoubleAttribute("unitCount");

			String key = formKey(movesElem.getAttribute("OrganizationCode"),
					node, movesElem.getAttribute("sourceSlot"), movesElem
							.getAttribute("ItemId"), movesElem
							.getAttribute("UnitOfMeasure"), movesElem
							.getAttribute("ProductClass"));
			YFS_Task oTask = null;

			cat.verbose("Source and Target " + key);
			if (inventoryListPicture.containsKey(key)) {
				YFCElement itemInventoryDetailListElem = (YFCElement) inventoryListPicture
						.get(key);
				cat.verbose("in CreateMoves itemInventoryDetailListElem "
						+ itemInventoryDetailListElem);
				Iterator i = itemInventoryDetailListElem.getChildren();
				while (i.hasNext()) {
					YFCElement itemInventoryDetailElem = (YFCElement) i.next();
					if (initialQuantity != 0
							&& !YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("Quantity"))) {
						if (itemInventoryDetailElem
								.getDoubleAttribute("Quantity") == 0) {
							continue;
						} else {
							oTask = YFS_Task.newInstance((YFCDBContext) env);
							String[] keyArr = key.split("&", -1);
							oTask.setSource_Location_Id(movesElem
									.getAttribute("sourceSlot"));
							oTask.setTarget_Location_Id(movesElem
									.getAttribute("targetSlot"));
							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("InventoryStatus"))) {
								oTask
										.setInventory_Status(itemInventoryDetailElem
												.getAttribute("InventoryStatus"));
								cat
										.verbose("in CreateMoves Inventory_Status "
												+ oTask.getInventory_Status());
							}
							if (!YFCObject
									.isVoid(itemInventoryDetailElem
											.getAttribute("Segment"))) {
								oTask
										.setSegment(itemInventoryDetailElem
												.getAttribute("Segment"));
								cat.verbose("in CreateMoves Segment "
										+ oTask.getSegment());
							}
							if (!YFCObject.isVoid(itemInventoryDetailElem
									.getAttribute("SegmentType"))) {
								oTask
										.setSegment_Type(itemInventoryDetailElem
												.getAttribute("SegmentType"));
								cat.verbose("in CreateMoves Segment_Type "
										+ oTask.getSegment_Type());
							}
							if (!YFCObject.isVoid(itemInventoryDetailElem
									.getYDateAttribute("ShipByDate"))) {
								oTask
										.setShip_By_Date(itemInventoryDetailElem
												.getYDateAttribute("ShipByDate"));
								cat.verbose("in CreateMoves Ship_By_Date "
										+ oTask.getShip_By_Date());
							}
							if (!YFCObject.isVoid(itemInventoryDetailElem
									.getAttribute("FifoNo"))) {
								oTask.setFifo_No(itemInventoryDetailElem
										.getIntAttribute("FifoNo"));
								cat.verbose("in CreateMoves Fifo_No "
										+ oTask.getFifo_No());
							}
							cat
									.verbose("inventoryListPicture before quantity change "
											+ inventoryListPicture.get(key));
							// For example, unitCount 5 with details of 3 and 7: the first task
							// moves 3 and empties that detail, and the second task moves 2 and
							// leaves 5 in its detail.
							if ((initialQuantity - itemInventoryDetailElem
									.getDoubleAttribute("Quantity")) > 0) {
								initialQuantity = (initialQuantity - itemInventoryDetailElem
										.getDoubleAttribute("Quantity"));
								oTask
										.setQuantity(itemInventoryDetailElem
												.getDoubleAttribute("Quantity"));
								itemInventoryDetailElem
										.setDoubleAttribute("Quantity", 0);
								cat
										.verbose("Quantity set from itemInventory "
												+ itemInventoryDetailElem
														.getDoubleAttribute("Quantity"));
							} else {
								oTask.setQuantity(initialQuantity);
								itemInventoryDetailElem
										.setDoubleAttribute(
												"Quantity",
												itemInventoryDetailElem
														.getDoubleAttribute("Quantity")
														- initialQuantity);
								initialQuantity = 0;
								cat
										.verbose("Quantity set from moves Quantity "
												+ initialQuantity);
							}
							inventoryListPicture.put(key,
									itemInventoryDetailListElem);
							cat
									.verbose("inventoryListPicture after quantity change "
											+ inventoryListPicture.get(key));
							cat.verbose("in CreateMoves Quantity "
									+ oTask.getQuantity());
							if (!YFCObject.isVoid(itemInventoryDetailElem
									.getAttribute("ReceiptHeaderKey"))) {
								oTask
										.setReceipt_Header_Key(itemInventoryDetailElem
												.getAttribute("ReceiptHeaderKey"));
								cat.verbose("in CreateMoves Receipt_Header_Key "
												+ oTask
														.getReceipt_Header_Key());
							}
							oTask.setTask_Priority(3);
							if (!YFCObject.isVoid(movesElem
									.getAttribute("sourceZone"))) {
								oTask.setSource_Zone_Id(movesElem
										.getAttribute("sourceZone"));
							}
							if (!YFCObject.isVoid(movesElem
									.getAttribute("targetZone"))) {
								oTask.setTarget_Zone_Id(movesElem
										.getAttribute("targetZone"));
							}

							// Item, enterprise, unit of measure and product class come from the
							// key parts, so they carry formKey's trimming rather than the move's
							// raw attributes.
							oTask.setItem_Id(keyArr[3]);
							cat.verbose("Item Id " + oTask.getItem_Id());
							oTask.setEnterprise_Key(keyArr[0]);
							oTask.setOrganization_Code(node);
							oTask.setNode_Key(node);
							oTask.setTask_Id(oTask.generateTaskId());
							oTask.setUnit_Of_Measure(keyArr[4]);
							oTask.setProduct_Class(keyArr[5]);
							// Tasks are linked in order. The first task of the chain's first move
							// only records its own id, and every later task points to the previous
							// one and is put on dependency hold. For example, if the first move
							// draws from two details, it gives tasks A and B with B after A, and a
							// task C from the second move follows B.
							if (!(chainCountFlag == 1)) {
								cat.verbose("bothSlot Not FirstTask");
								oTask.setPredecessor_Task_Id(predecessorTask_Id);
								predecessorTask_Id = oTask.getTask_Id();
								oTask.setParent_Task_Id(summaryTask_Id);
								cat.verbose("predecessorTask "
										+ predecessorTask_Id);
								cat.verbose("summaryTask " + summaryTask_Id);
								oTask.setActivityCode("STORAGE");
								oTask.setDependency_Hold("Y");
							} else {
								cat.verbose("bothSlot FirstTask");
								predecessorTask_Id = oTask.getTask_Id();
								cat.verbose("predecessorTask "
										+ predecessorTask_Id);
								oTask.setParent_Task_Id(summaryTask_Id);
								cat.verbose("summaryTask " + summaryTask_Id);
								oTask.setActivityCode("STORAGE");
								// This increment is local to the call, so later inventory details
								// of this same move are chained behind this task.
								chainCountFlag++;
							}

							if (!(YFCObject.isVoid(oTask))) {
								taskList.add(oTask);
								cat.verbose("Task Id " + oTask.getTask_Id());
							}
						}
					}
				}
			}
			cat
					.endTimer("createMoves - creating task when source and target locations are known");
		}
		cat.endTimer("createMoves - decideOnCreateMove method");
	}

	/*
	 * Form Key.
	 */
	private String formKey(String organizationCode, String node,
			String locationId, String itemId, String unitOfMeasure,
			String productClass) {
		// Joins the six trimmed parts with '&' in a fixed order: organization, node, location,
		// item, unit of measure, product class. For example, (" ORG ", "N1", "L1", "I1", "EA", "")
		// gives "ORG&N1&L1&I1&EA&". Any null part makes trim throw a NullPointerException.
		cat.verbose("in YNWCreateMoves Generated Key is "
				+ organizationCode.trim() + "&" + node.trim()
				+ "&" + locationId.trim() + "&"
				+ itemId.trim() + "&" + unitOfMeasure.trim()
				+ "&" + productClass.trim());
		return organizationCode.trim() + "&" + node.trim()
				+ "&" + locationId.trim() + "&"
				+ itemId.trim() + "&" + unitOfMeasure.trim()
				+ "&" + productClass.trim();
	}

}
