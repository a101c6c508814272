/*
 * Drives a slotting engine adapter in two passes. performSlotting gathers the zones, location and
 * item data, stored preferences and current slotting for a ship node, and runs the engine. It then
 * either applies the results at once or saves the engine files, plus the request, under a dated
 * folder. applySlotting later reloads such a saved folder and applies its results. Applying means
 * rewriting SKU dedications through modifyLocation and/or passing the engine's move list to
 * YNWCreateMoves with the on-hand inventory maps. The adapter and the inventory detail map live in
 * instance fields, so each public call sets the adapter first, and inventoryListMap entries
 * persist across calls on the same instance.
 */
package com.pelmevel.pca.ynw.business.slotting;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Slotting_PreferenceDBHome;
import com.pelmevel.shared.dbi.YFS_Slotting_Preference;
import com.pelmevel.shared.wms.WMSFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ynw.YNWSlottingAdapterFactory;
import com.pelmevel.shared.ynw.YNWSlottingIntfc;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class YNWPerformSlotting {

	/**
	 * Engine adapter shared by every helper in this class; both public entry points assign it from
	 * the factory before any call that uses it.
	 */
	YNWSlottingIntfc slotting = null;

	List zoneListForDedication = new ArrayList();
	
	/**
	 * Maps each formKey string to the ItemInventoryDetailList element of that location inventory;
	 * it is filled while reading node inventory, never cleared, and handed to YNWCreateMoves.
	 */
	HashMap inventoryListMap = new HashMap();

	private static YFCLogCategory cat = YFCLogCategory.instance(YNWPerformSlotting.class.getName());

	/**
	 * Applies results saved earlier by performSlotting with ApplyChanges false. The saved request,
	 * not this call's input, decides dedication, moves and the node used for moves. Always returns
	 * null; all effects are database and API side effects.
	 */
	public YFCDocument applySlotting(YFSContext oEnv, YFCDocument inDoc) {
		cat.beginTimer("applySlotting");
		YFCDocument inputDoc = null;
		try {
			slotting = YNWSlottingAdapterFactory.getInstance().getSlottingAdapter();

			YFCElement rootElem = inDoc.getDocumentElement();
			String sNode = rootElem.getAttribute("ShipNodeKey");
			String sFolder = rootElem.getAttribute("Folder");

			// Validation runs before the folder path is built, so a missing ShipNodeKey or Folder
			// never reaches the file system.
			validateMandatoryAttrsForApplySlotting(rootElem);

			String slottingEngineName = YFSSystem.getProperty("ynw.slotting.engine");
			String folderName = YFSSystem.getProperty("ynw.slotting." + slottingEngineName + ".folder");
			// The path is base/ShipNodeKey/Folder, the same layout performSlotting writes, so
			// Folder must name the dated subfolder that run created.
			String resultFolderName = folderName + File.separator + sNode + File.separator + sFolder;
			// Rejects a Folder or node that resolves outside the configured base, for example one
			// containing parent-directory segments.
			validateFolderWithinBase(folderName, resultFolderName, sNode, sFolder);

			String inputXMLFileName = resultFolderName + File.separator + "inputForPerformSlottingAPI.xml";

			try {
			// This file is the original performSlotting request serialized at save time; any read
			// or parse failure is rethrown as a YFCException.
			InputStream inputXMLObj = new FileInputStream(inputXMLFileName);
			inputDoc = YFCDocument.parse(inputXMLObj);
			inputXMLObj.close();
			cat.verbose("deserialized inputForPerformSlottingAPI xml "  + inputDoc);
			} catch(Exception e) {
				throw new YFCException(e);
			}

			YFCElement inputElem = inputDoc.getDocumentElement();
			// Defaults to true when the saved request omits SlottingAppliedAsDedication, matching
			// the default used in performSlotting.
			boolean reqDedication = inputElem.getBooleanAttribute("SlottingAppliedAsDedication", true);

			List zoneList = new ArrayList();
			YFCElement zoneListElem = inputElem.getChildElement("ZoneList");
			// An explicit ZoneList wins; otherwise zones are looked up from ZoneCriteria, and that
			// lookup throws when it finds none.
			if (zoneListElem != null) {
				makeZoneListFromInput(oEnv, zoneListElem, zoneList);
			} else {
				getListofZonesToSlot(oEnv, inputElem, zoneList);
			}

			/*
			 * Store the engine's current preferences as the default for the node
			 *
			 */
			if (rootElem.getBooleanAttribute("SetCurrentPreferencesAsDefault")) {
				// The engine's preferences for this folder are read before loadFiles, then stored
				// as the node's row, creating it when no row matches NODE_KEY.
				YFCDocument slottingPreferences =
					YFCDocument.getDocumentFor(slotting.getSlottingPreferences(resultFolderName));
				PLTQueryBuilder builder = new PLTQueryBuilder();
				builder = getNodeClause(builder, sNode);
				YFS_Slotting_Preference oPref =
					YFS_Slotting_PreferenceDBHome.getInstance().selectWithWhere(oEnv, builder);
				if (oPref == null) {
					oPref = YFS_Slotting_Preference.newInstance(oEnv);
					oPref.setNewRecord(true);
					oPref.setNode_Key(sNode);
				}
				oPref.setPreference_XML(slottingPreferences.getString());
				oPref.updateRecursive();
			}

			/*
			 * Load the files in the folder into the engine
			 */
			slotting.loadFiles(resultFolderName);
	
			YFCDocument slottingResultsDoc = null;
			/* Get the optimized results */
			Document slotResultDoc = slotting.getOptimizedSlotting();
			// A void document leaves slottingResultsDoc null, which applySlottingResults treats as
			// nothing to dedicate.
			if (!YFCObject.isVoid(slotResultDoc)) {
				slottingResultsDoc = YFCDocument.getDocumentFor(slotResultDoc);
			} else {
				cat.verbose("Slotting Optimization score is 1.0");
			}
			
			HashMap inventoryMap = null;
			YFCDocument movesResultsDoc = null;
			boolean createMoves = inputElem.getBooleanAttribute("CreateMoves");
			if(createMoves) {
			// Inventory is read again at apply time, so moves are built against current on-hand
			// quantities rather than those seen when the engine ran.
			inventoryMap = (HashMap) getCurrentSlottingInfoFromInventory(oEnv, inputElem, zoneList);
			Document moveDoc = slotting.getMovesList();
			if (!YFCObject.isVoid(moveDoc)) {
				movesResultsDoc = YFCDocument.getDocumentFor(moveDoc);
			} else {
				cat.verbose("Slotting Optimization score is 1.0");
			}
			applySlottingResults(oEnv, movesResultsDoc, slottingResultsDoc, reqDedication, true, inventoryMap, inventoryListMap, inputElem.getAttribute("ShipNodeKey"));
			}
			else {
				// Without moves inventoryMap stays null; that is fine because applySlottingResults
				// reads the maps only when createMoves is true.
				applySlottingResults(oEnv, movesResultsDoc, slottingResultsDoc, reqDedication, false, inventoryMap, inventoryListMap, inputElem.getAttribute("ShipNodeKey"));
			} 

		} finally {
			cat.endTimer("applySlotting");
		}
		return null;
	}

	/**
	 * Validate mandatory attributes
	 *
	 * @param rootElem
	 */
	private void validateMandatoryAttrs(YFCElement rootElem) {

		// Requires ShipNodeKey, FromMonth and ToMonth, plus at least one of ConsiderCurrentYear or
		// NumberOfYears; otherwise all five values go into the thrown exception.
		String sNode = rootElem.getAttribute("ShipNodeKey");

		YFCElement itemsToConsiderElem = rootElem.getChildElement("ItemsToConsider");
		String fromMonth = itemsToConsiderElem.getAttribute("FromMonth");
		String toMonth = itemsToConsiderElem.getAttribute("ToMonth");
		String considerCurrentYear = itemsToConsiderElem.getAttribute("ConsiderCurrentYear");
		String numberOfYears = itemsToConsiderElem.getAttribute("NumberOfYears");

		if (!YFCObject.isVoid(sNode) && !YFCObject.isVoid(fromMonth) && !YFCObject.isVoid(toMonth) && (!YFCObject.isVoid(considerCurrentYear) || !YFCObject.isVoid(numberOfYears))) {
			return;
		} else {
			YFCException yex = new YFCException("YNW00015");
			yex.setAttribute("ShipNodeKey", sNode);
			yex.setAttribute("FromMonth", fromMonth);
			yex.setAttribute("ToMonth", toMonth);
			yex.setAttribute("ConsiderCurrentYear", considerCurrentYear);
			yex.setAttribute("NumberOfYears", numberOfYears);
			throw yex;
		}
	}

	/**
	 * Canonicalises both paths and accepts the result only when it begins with the base plus a
	 * trailing separator. Example: base /data/slot and folder ../x resolve to /data/x, which
	 * fails. The separator also stops /data/slotX from matching /data/slot. An IOException while
	 * resolving is wrapped and rethrown.
	 */
	private void validateFolderWithinBase(String baseFolderName, String resultFolderName, String sNode, String sFolder) {
		try {
			String basePath = new File(baseFolderName + File.separator).getCanonicalPath();
			// Canonical paths usually drop the trailing separator, so it is restored before the
			// prefix test.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (new File(resultFolderName).getCanonicalPath().startsWith(basePath)) {
				return;
			}
		} catch (IOException ioe) {
			throw new YFCException(ioe);
		}
		YFCException yex = new YFCException("YNW00016");
		yex.setAttribute("ShipNodeKey", sNode);
		yex.setAttribute("Folder", sFolder);
		throw yex;
	}

	/**
	 * Only the two attributes needed to locate the saved folder are checked here; the month
	 * criteria matter only when the engine runs.
	 */
	private void validateMandatoryAttrsForApplySlotting(YFCElement rootElem) {

		String sNode = rootElem.getAttribute("ShipNodeKey");
		String folder = rootElem.getAttribute("Folder");

		if (!YFCObject.isVoid(sNode) && !YFCObject.isVoid(folder)) {
			return;
		} else {
			YFCException yex = new YFCException("YNW00016");
			yex.setAttribute("ShipNodeKey", sNode);
			yex.setAttribute("Folder", folder);
			throw yex;
		}
	}

	/**
	 * This is the heart of the implementation of the Slotting and involves the following
	 * steps
	 * 1. Validation of the mandatory attributes
	 * 2. Send location and item details for the node
	 * 3. Set Preferences from DB
	 * 4. Send current configuration for the node
	 * 5. Call the engine
	 * 6. Applies the configuration, or saves the engine files
	 *
	 */
	public YFCDocument performSlotting(YFSContext oEnv, YFCDocument inDoc) {

		// Return value is always null; callers get results only through the database changes or
		// the saved files.
		cat.beginTimer("performSlotting");
		try {
			YFCElement rootElem = inDoc.getDocumentElement();
			validateMandatoryAttrs(rootElem);
			String sNode = rootElem.getAttribute("ShipNodeKey");

			/*
			 * Get the slotting interface
			 *
			 */
			slotting = YNWSlottingAdapterFactory.getInstance().getSlottingAdapter();

			List zoneList = new ArrayList();
			YFCElement zoneListElem = rootElem.getChildElement("ZoneList");
			if (zoneListElem != null) {
				makeZoneListFromInput(oEnv, zoneListElem, zoneList);
			} else {
				getListofZonesToSlot(oEnv, rootElem, zoneList);
			}

			// Add all zones to slot into the zoneListForDedication list
			zoneListForDedication.addAll(zoneList);

			boolean reqDedication = rootElem.getBooleanAttribute("SlottingAppliedAsDedication", true);
			// IgnoreCurrentSlotting defaults to false, ApplyChanges to true and CreateMoves to
			// false when absent.
			boolean ignoreCurrentSlottingInfo = rootElem.getBooleanAttribute("IgnoreCurrentSlotting", false);
			boolean applyChanges = rootElem.getBooleanAttribute("ApplyChanges", true);
			boolean createMoves = rootElem.getBooleanAttribute("CreateMoves", false);

			// Send the Node Level SlotItemPair details
			YFCElement criteriaElem = rootElem.getChildElement("ItemsToConsider");
			// Locations are sent first because their summary element is an input to the item query
			// that follows.
			YFCDocument locSummaryDoc =
				YNWSlottingDataCreationHelper.queryLocationTable(oEnv, slotting, sNode, zoneList);
			YFCElement locSummaryElem = locSummaryDoc.getDocumentElement();
			cat.verbose("Finished Sending Slot Details");

			/*
			 * Send Item details for the items to consider
			 */
			criteriaElem.setAttribute("ShipNodeKey", sNode);
			YNWSlottingDataCreationHelper.queryItemTable(oEnv, slotting, criteriaElem, locSummaryElem);
			cat.verbose("Finished Sending Item Details");

			/*
			 * Send Preferences if we find one for the node in the database
			 *
			 */
			PLTQueryBuilder builder = new PLTQueryBuilder();
			builder = getNodeClause(builder, sNode);
			YFS_Slotting_Preference oSlottingPref =
				YFS_Slotting_PreferenceDBHome.getInstance().selectWithWhere(oEnv, builder);
			YFCDocument slottingPrefDoc = null;
			// A stored preference row is parsed and sent; when no row exists the engine explicitly
			// receives null preferences.
			if (oSlottingPref != null) {
				String prefXML = oSlottingPref.getPreference_XML();
				try {
					YFCDocument oPrefDoc = YFCDocument.parse(prefXML);
					slotting.setSlottingPreferences(oPrefDoc.getDocument());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				slotting.setSlottingPreferences(null);
			}
			
			boolean addCurrentSlotting = true;
			
			// Inventory is read even when current slotting is ignored, because
			// applySlottingResults needs the same map for moves.
			HashMap inventoryMap = (HashMap) getCurrentSlottingInfoFromInventory(oEnv, rootElem, zoneList);
			if(!ignoreCurrentSlottingInfo) {
			// Four combinations: no dedication with moves sends raw inventory pairs; dedication
			// without moves sends dedications only; dedication with moves sends dedications plus
			// the map; no dedication and no moves sends nothing.
			if(!reqDedication && createMoves) {
				Iterator i = inventoryMap.keySet().iterator();
				while (i.hasNext()) {
					String key = (String)i.next();
        	cat.verbose("applySlotting key generated for inventoryMap " + key);
        	// The limit -1 keeps trailing empty fields, so a key such as ORG&N1&A-01&ITEM1&EACH&
        	// still splits into six parts with an empty ProductClass at index 5.
        	String[] keyArr = key.split("&", -1);
        	YFCDocument currentSlottingDoc = YFCDocument.createDocument();
        	YFCElement currentSlottingElem = currentSlottingDoc.createElement("SlotItemPair");
        	// Indexes follow formKey order: 0 organization, 1 node, 2 location, 3 item, 4 unit of
        	// measure, 5 product class.
        	currentSlottingElem.setAttribute("Node", keyArr[1]);
        	currentSlottingElem.setAttribute("LocationId", keyArr[2]);
        	currentSlottingElem.setAttribute("ItemId", keyArr[3]);
        	currentSlottingElem.setAttribute("OrganizationCode", keyArr[0]);
        	currentSlottingElem.setAttribute("UnitOfMeasure", keyArr[4]);
        	currentSlottingElem.setAttribute("ProductClass", keyArr[5]);
        	// Map values are Integer quantities already truncated from doubles when the map was
        	// built.
        	currentSlottingElem.setAttribute("Quantity", ((Integer)inventoryMap.get(key)).intValue());
        	currentSlottingDoc.appendChild(currentSlottingElem);
        	cat.verbose("The Slotting Elem is ... "  + currentSlottingElem.getOwnerDocument().getString());
        	// Each pair goes to the engine as its own one-element document.
        	slotting.addCurrentSlotting(currentSlottingElem.getOwnerDocument().getDocument());
				}
			}
			else if (reqDedication && !createMoves) {
				cat.verbose("performSlotting getting current slotting with out inventoryMap");
				YNWSlottingDataCreationHelper.sendCurrentSlottingFromDedication(
					oEnv,
					slotting,
					sNode,
					zoneList);
			}
			else if (reqDedication && createMoves) {
				cat.verbose("performSlotting getting current slotting with inventoryMap");
				YNWSlottingDataCreationHelper.sendCurrentSlottingFromDedication(
					oEnv,
					slotting,
					sNode,
					zoneList,
					inventoryMap);
			}
			}
			
			/*
			 * Kickoff Slotting Engine
			 *
			 */
			slotting.performSlotting();

			YFCDocument slottingResultsDoc = null;
			YFCDocument movesResultsDoc = null;
			if(createMoves) {
			// Moves are requested only with CreateMoves; otherwise movesResultsDoc stays null and
			// no moves are created.
			Document movesDoc = slotting.getMovesList();
			if (!YFCObject.isVoid(movesDoc)) {
				movesResultsDoc = YFCDocument.getDocumentFor(movesDoc);
			} else {
				cat.verbose("Slotting Optimization score is 1.0");
			}
		  }
			/* Get the optimized results */
			Document slotResultDoc = slotting.getOptimizedSlotting();
			if (!YFCObject.isVoid(slotResultDoc)) {
				slottingResultsDoc = YFCDocument.getDocumentFor(slotResultDoc);
			} else {
				cat.verbose("Slotting Optimization score is 1.0");
			}

			// With ApplyChanges false nothing is written to locations; the engine state and the
			// request are saved for a later applySlotting call.
			if (applyChanges) {
				applySlottingResults(oEnv, movesResultsDoc, slottingResultsDoc, reqDedication, createMoves, inventoryMap, inventoryListMap, rootElem.getAttribute("ShipNodeKey"));
			} else {
				String slottingEngineName = YFSSystem.getProperty("ynw.slotting.engine");
				String folderName = YFSSystem.getProperty("ynw.slotting." + slottingEngineName + ".folder");
				String commonFolderName =
					folderName + File.separator + sNode + File.separator + YDate.newDate().getString();
				// The generated folder name also fills the Folder attribute of the exception when
				// validation fails.
				validateFolderWithinBase(folderName, commonFolderName, sNode, commonFolderName);
				String inputFileName = commonFolderName +
							File.separator + "inputForPerformSlottingAPI.xml";
				slotting.saveFiles(commonFolderName);
				try (FileOutputStream inputFile = new FileOutputStream(inputFileName)) {
					// The whole original request is serialized, which lets applySlotting recover
					// SlottingAppliedAsDedication, CreateMoves, ZoneList and ShipNodeKey.
					inDoc.serialize(inputFile);
				} catch (FileNotFoundException fne) {
					throw new YFCException(fne);
				} catch (IOException ioe) {
					throw new YFCException(ioe);
				}
				cat.info("Saved All Slotting Files...");
			}

		} finally {
			cat.endTimer("performSlotting");
		}
		return null;
	}

	/**
	 * Adds a NODE_KEY equality clause to the given builder and returns that same builder, so
	 * callers can chain or reassign it.
	 */
	PLTQueryBuilder getNodeClause(PLTQueryBuilder builder, String sNode) {
		builder.appendString("NODE_KEY", "=", sNode);
		return builder;
	}

	/**
	 * Builds a map from formKey to on-hand Integer quantity for every location inventory in the
	 * given zones, and fills inventoryListMap as a side effect. The getNodeInventory template is
	 * swapped for the slotting one during the loop and restored in finally, even on failure.
	 */
	private Map getCurrentSlottingInfoFromInventory(YFSContext oEnv, YFCElement rootElem, List zoneList) {
		HashMap inventoryMap = new HashMap();
		YFCDocument returnXML =
		YFCDocument.createDocument("SlotItemPairs");
	YFCElement returnRoot = returnXML.getDocumentElement();

		YFCDocument getNodeInventoryDoc =
		YFCDocument.createDocument("NodeInventory");
	YFCElement getNodeInventoryElem =
		getNodeInventoryDoc.getDocumentElement();
	getNodeInventoryElem.setAttribute(
		"Node",
		rootElem.getAttribute("ShipNodeKey"));

	// Saved so that the caller's template is put back afterwards; the slotting template only
	// applies inside this method.
	Object currTemplateNodeInventory =
		oEnv.getApiTemplate("getNodeInventory");

	try {
		/*
		 * From the list of zones to consider get the on hand quantities for
		 * each of these zones.
		 */
		InputStream templateInput =
			YNWPerformSlotting.class.getResourceAsStream(
				"/template/api/ynw/YNW_getNodeInventory_Slotting.xml");

		// When the resource is absent the existing template stays in force for the lookups.
		if (templateInput != null) {
			YFCDocument slottingTemplateNodeInventory =
				YFCDocument.parse(templateInput);
			oEnv.setApiTemplate(
				"getNodeInventory",
				slottingTemplateNodeInventory.getDocument());
		}
		for (int i = 0; i < zoneList.size(); i++) {
		// One request element is reused, with ZoneId overwritten per zone, so each lookup covers
		// exactly one zone.
		getNodeInventoryElem.setAttribute(
				"ZoneId",
				(String) zoneList.get(i));
			YFCDocument inventoryDoc =
				WMSFactory.getInstance().getWMSInventoryLookup().getNodeInventory(
					oEnv, getNodeInventoryDoc);
			YFCElement inventoryElem = inventoryDoc.getDocumentElement();
			// Keys are not zone-specific, so a repeated key from a later zone overwrites the
			// earlier quantity and detail list.
			makeSlotItemPairsFromInventory(inventoryElem, inventoryMap);
			inventoryElem = null;
			inventoryDoc = null;
		}
	} catch (Exception e) {
		throw new YFCException(e);
	} finally {
		oEnv.setApiTemplate(
			"getNodeInventory",
			(Document) currTemplateNodeInventory);
	}
	
	return inventoryMap;
	}

	/**
	 * Make the zone list from the input document to the slotting engine
	 *
	 * @param zoneListElem
	 * @param zoneList
	 */
	private void makeZoneListFromInput(YFSContext oEnv, YFCElement zoneListElem, List zoneList) {
		// Collects each child's ZoneId in document order; unlike getListofZonesToSlot, an empty
		// ZoneList yields an empty list with no exception.
		Iterator elemItr = zoneListElem.getChildren();
		while (elemItr.hasNext()) {
			YFCElement zoneElem = (YFCElement) elemItr.next();
			zoneList.add(zoneElem.getAttribute("ZoneId"));
		}
	}

	/**
	 * Queries the getZoneList to get all the zones available for the ship node
	 *
	 */
	private void getListofZonesToSlot(YFSContext oEnv, YFCElement rootElem, List zoneList) {
		// Stamps the node onto the caller's ZoneCriteria/Zone element, then copies all of its
		// attributes into a fresh Zone request for getZoneList.
		YFCElement zoneElem =
			rootElem.getChildElement("ZoneCriteria").getChildElement(
				"Zone");
		zoneElem.setAttribute("Node", rootElem.getAttribute("ShipNodeKey"));
		YFCDocument inZoneDoc = YFCDocument.createDocument("Zone");
		inZoneDoc.getDocumentElement().setAttributes(zoneElem.getAttributes());
		cat.verbose(" Zone Input " + inZoneDoc.getString());
		// Output template limited to Node and ZoneId, the only field read from the result below.
		String zoneTemplateXML = "<Zones><Zone Node=\"\" ZoneId=\"\"/></Zones>";
		try {
			YFCDocument templateXML = YFCDocument.parse(zoneTemplateXML);
			oEnv.setApiTemplate("getZoneList", templateXML.getDocument());
		} catch (Exception e) {
		}
		YFCDocument outZoneDoc = YNWAPIUtil.invokeAPI(oEnv, "getZoneList", inZoneDoc);
		YFCElement outZoneListElem = outZoneDoc.getDocumentElement();
		Iterator oItr = outZoneListElem.getChildren();
		while (oItr.hasNext()) {
			YFCElement outZoneElem = (YFCElement) oItr.next();
			zoneList.add(outZoneElem.getAttribute("ZoneId"));
		}

		// An empty zone result is an error here, so performSlotting never runs the engine with no
		// zones from criteria.
		if (zoneList.size() == 0) {
			throw new YFCException("YNW00014");
		}
	}

	/**
	 * Records the on-hand quantity and inventory detail list of each location
	 * inventory entry, keyed by organization, node, location, item, UOM and product class.
	 *
	 * @param inventoryElem
	 * @param inventoryMap
	 */
	private void makeSlotItemPairsFromInventory(YFCElement inventoryElem, HashMap inventoryMap) {
		// Assumes a LocationInventoryList child and one InventoryItem per entry; each entry adds
		// one quantity and one detail list under the same key.
		YFCElement inventoryListElem = inventoryElem.getChildElement("LocationInventoryList");
		YFCDocument currentSlottingDoc = YFCDocument.createDocument();
		cat.verbose("in makeSlotItemPairsFromInventory inventoryElem is " + inventoryElem);
		for (Iterator listItr = inventoryListElem.getChildren(); listItr.hasNext();) {
			YFCElement locnInvElem = (YFCElement) listItr.next();
			// This element is never attached or returned; it only carries the quantity that is
			// truncated into the map below.
			YFCElement currentSlottingElem = currentSlottingDoc.createElement("SlotItemPair");
			YFCElement inventoryItemElem = locnInvElem.getChildElement("InventoryItem");
		currentSlottingElem.setAttribute("Node", inventoryElem.getAttribute("Node"));
		currentSlottingElem.setAttribute(
			"LocationId",
			locnInvElem.getAttribute("LocationId"));
		currentSlottingElem.setAttribute(
			"ItemId",
			inventoryItemElem.getAttribute("ItemID"));
		currentSlottingElem.setAttribute(
			"OrganizationCode",
			inventoryItemElem.getAttribute("OrganizationCode"));
		currentSlottingElem.setAttribute(
			"UnitOfMeasure",
			inventoryItemElem.getAttribute("UnitOfMeasure"));
		currentSlottingElem.setAttribute(
			"ProductClass",
			inventoryItemElem.getAttribute("ProductClass"));
		cat.verbose("in makeSlotItemPairsFromInventory Quantity " + locnInvElem.getAttribute("Quantity"));	
		currentSlottingElem.setAttribute(
			"Quantity",
			locnInvElem.getDoubleAttribute("Quantity"));
		cat.verbose("makeSlotItemPairsFromInventory " + currentSlottingElem);
		// The double quantity is cast to int, so 7.9 on hand is stored as 7.
		inventoryMap.put(formKey(inventoryItemElem.getAttribute("OrganizationCode"), inventoryElem.getAttribute("Node"), locnInvElem.getAttribute("LocationId"), inventoryItemElem.getAttribute("ItemID"), inventoryItemElem.getAttribute("UnitOfMeasure"), inventoryItemElem.getAttribute("ProductClass")), new Integer((int)currentSlottingElem.getDoubleAttribute("Quantity")));
		YFCElement itemInventoryDetailList = locnInvElem.getChildElement("ItemInventoryDetailList");
		inventoryListMap.put(formKey(inventoryItemElem.getAttribute("OrganizationCode"), inventoryElem.getAttribute("Node"), locnInvElem.getAttribute("LocationId"), inventoryItemElem.getAttribute("ItemID"), inventoryItemElem.getAttribute("UnitOfMeasure"), inventoryItemElem.getAttribute("ProductClass")), itemInventoryDetailList);
		}
	}
	
	/**
	 * Joins the six trimmed values with ampersands, for example ORG, N1, A-01, ITEM1, EACH and an
	 * empty class become ORG&N1&A-01&ITEM1&EACH&; performSlotting splits keys in this same order.
	 */
	private String formKey(String organizationCode, String node, String locationId, String itemId, String unitOfMeasure, String productClass) {
		cat.verbose("Generated Key is " + organizationCode.trim() + "&" + node.trim() + "&" + locationId.trim() + "&" + itemId.trim() + "&" + unitOfMeasure.trim() + "&" + productClass.trim());
		return  organizationCode.trim() + "&" + node.trim() + "&" + locationId.trim() + "&" + itemId.trim() + "&" + unitOfMeasure.trim() + "&" + productClass.trim();
	}
	

	/**
	 * Applies the slotting results received from the slotting engine
	 *
	 * @param oEnv
	 * @param movesResultDoc
	 * @param resultsDoc
	 * @param processSkuDedication
	 * @param createMoves
	 * @param inventoryMap
	 * @param inventoryListMap
	 * @param node
	 */
	private void applySlottingResults(YFSContext oEnv, YFCDocument movesResultDoc, YFCDocument resultsDoc, boolean processSkuDedication, boolean createMoves, Map inventoryMap, Map inventoryListMap, String node) {
		// Dedication results are applied before moves when both are requested; a void document on
		// either side skips only that step, and with neither flag nothing happens.
		if(createMoves && processSkuDedication) {
		if (!YFCObject.isVoid(resultsDoc)) {
			processSkuDedicationResult(oEnv, resultsDoc);
	}
	if(!YFCObject.isVoid(movesResultDoc)) {
	YNWCreateMoves cm = new YNWCreateMoves();
	// The maps are cast to HashMap; both callers pass HashMap instances built in this class.
	cm.createMoves(oEnv, movesResultDoc, (HashMap)inventoryMap, (HashMap) inventoryListMap, node);
}
	cat.verbose("Created Moves and Processed SKU Dedications");
}
else if(processSkuDedication) {
	if (!YFCObject.isVoid(resultsDoc)) {
		processSkuDedicationResult(oEnv, resultsDoc);
}
	cat.verbose("Processed SKU Dedications");

}
else if (createMoves) {
	if(!YFCObject.isVoid(movesResultDoc)) {
	YNWCreateMoves cm = new YNWCreateMoves();
	cm.createMoves(oEnv, movesResultDoc, (HashMap)inventoryMap, (HashMap) inventoryListMap, node);
}
	cat.verbose("Created Moves");
}
}

	/**
	 * Processes the results from Slotting Engine and enacts SKU Dedication changes
	 *
	 * @param oEnv
	 * @param resultDoc
	 */
	private void processSkuDedicationResult(YFSContext oEnv, YFCDocument resultDoc) {
		YFCElement resultElem;
		YFCElement resultDocElem;
		String zone;
		cat.verbose("in processSkuDedicationResult resultElem " + resultDoc);
		// Walks the top-level children of the engine result in document order. SlottingGroups
		// children reset dedications zone by zone, and SlotItemPair children write one dedication
		// each. Because both send Reset Y, the child order decides which modifyLocation call lands
		// last.
		for (Iterator i = resultDoc.getDocumentElement().getChildren(); i.hasNext();) {
			resultDocElem = (YFCElement) i.next();
			// If the output document is null or empty, that's ok.  Skip processing it.
			if(!YFCObject.isVoid(resultDocElem.getElementsByTagName("SlottingGroups"))
			&& !YFCObject.isVoid(resultDocElem.getElementsByTagName("SlotItemPair"))) {
				if (resultDocElem.getTagName().equals("SlottingGroups")) {
					YFCElement slottingGroupElem;
					for (Iterator j = resultDocElem.getChildren(); j.hasNext();) {
						slottingGroupElem = (YFCElement) j.next();
						zone = slottingGroupElem.getAttribute("ZoneId");
						cat.verbose("in processSkuDedicationResult Zone is " + zone);
						// Each slotting group yields a getLocationList query for every location in
						// its Node and ZoneId.
						YFCDocument locationDoc = YFCDocument.createDocument("Location");
						YFCElement locationElem = locationDoc.getDocumentElement();
						locationElem.setAttribute("Node", slottingGroupElem.getAttribute("Node"));
						cat.verbose("Got the Node from Slotting Groups " + slottingGroupElem.getAttribute("Node"));
						locationElem.setAttribute(
							"ZoneId",
							zone);
						cat.verbose("in processSkuDedicationResult zone " + zone);
						YFCElement getLocationListTemplate = null;
						try {
							// The template requests TransactionalLocationAttributes and the freeze
							// flags, which the check below reads from every returned location.
							getLocationListTemplate =
						YFCDocument.parse(
							"<Location AisleNumber=\" \" BayNumber=\" \" FreezeMoveIn=\" \" FreezeMoveOut=\" \" InStagingLocationId=\" \" LevelNumber=\" \" LocationBarCode=\" \" LocationId=\" \" LocationKey=\" \" LocationSizeCode=\" \" LocationType=\" \" MoveInSeqNo=\" \" MoveOutSeqNo=\" \" Node=\" \" OutStagingLocationId=\" \" StorageCode=\" \" VelocityCode=\" \" ZoneId=\" \"><LocationSize Description=\" \" DimensionUom=\" \" Height=\" \"  IsInfiniteCapacity=\" \" Length=\" \"  LocationSizeCode=\" \" LocationSizeKey=\" \" MaxWeight=\" \" Node=\" \" Volume=\" \" VolumeUom=\" \" WeightUom=\" \" Width=\" \"><LocationCapacities ><LocationCapacity EnterpriseCode=\" \" ItemClassificationCode=\" \"  LocationCapacityKey=\" \" LocationSizeCode=\" \"  NoOfPackages=\" \" Node=\" \" PackagingType=\" \"/></LocationCapacities></LocationSize><SKUDedications ><SKUDedication EnterpriseCode=\" \" ItemId=\" \"   LocationId=\" \"  MaxQuantity=\" \" MinQuantity=\" \" Node=\" \" ProductClass=\" \" SKUDedicationKey=\" \" Segment=\" \" SegmentType=\" \" UnitOfMeasure=\" \"/></SKUDedications><TransactionalLocationAttributes AvailableVolume=\" \" AvailableWeight=\" \"  FillCode=\" \" FreezeOnVariance=\" \" LocationKey=\" \" PendInVolume=\" \" PendInWeight=\" \" TransactionalLocationAttributesKey=\" \"  VolumeUom=\" \" WeightUom=\" \"/></Location>").getDocumentElement();
								oEnv.setApiTemplate("getLocationList", YFCDocument.getDocumentFor(getLocationListTemplate.toString()).getDocument());
							} catch (Exception e) {
								throw new YFCException(e);
							}
						if (YFCObject.isVoid(oEnv.getApiTemplate("getLocationList"))) {
							cat.verbose("Template is void...");
						} else {
							cat.verbose(
								"getLocationList template "
									+ oEnv.getApiTemplate("getLocationList").toString());
						}
						YFCDocument locationList = YNWAPIUtil.invokeAPI(oEnv, "getLocationList", locationDoc);
						cat.verbose("locationList in the zone is " + locationList.toString());
						cat.verbose("removing Zones input to getLocationList"
							+ locationDoc);
						for (Iterator k =
							locationList.getDocumentElement().getChildren();
							k.hasNext();
							) {
							// A location is reset only when FreezeMoveIn, FreezeMoveOut and
							// FreezeOnVariance are all false; frozen locations keep their
							// dedications.
							YFCElement locElem = (YFCElement) k.next();

							/*
							 * Locations with FreezeMoveIn or FreezeMoveOut set, or with
							 * FreezeOnVariance set in TransactionalLocationAttributes,
							 * are not updated
							 */
							if (!locElem.getBooleanAttribute("FreezeMoveIn")
								&& !locElem.getBooleanAttribute("FreezeMoveOut")
								&& !locElem
									.getChildElement("TransactionalLocationAttributes")
									.getBooleanAttribute("FreezeOnVariance")) {
								YFCDocument skuRemoveDoc =
									YFCDocument.createDocument("Location");
								YFCElement skuElement = skuRemoveDoc.getDocumentElement();
								skuElement.setAttribute(
									"LocationKey",
									locElem.getAttribute("LocationKey"));
								skuElement.setAttribute(
									"LocationId",
									locElem.getAttribute("LocationId"));
								YFCElement sku =
									skuElement.createChild("SKUDedications");
								sku.setAttribute("Reset", "Y");
								cat.verbose("in processSkuDedicationResult skuRemoveDoc is " + skuRemoveDoc);
								YNWAPIUtil.invokeAPI(oEnv, "modifyLocation", skuRemoveDoc);
								}
						} // end for k
						// iterate for next slottingGroupElem
					}
				} // end if(resultDocElem.getTagName().equals("SlottingGroups")
				else if (resultDocElem.getTagName().equals("SlotItemPair")) {
					resultElem = resultDocElem;
					YFCDocument modifyLocationDoc = YFCDocument.createDocument("Location");
					YFCElement modifyLocationElem = modifyLocationDoc.getDocumentElement();
					modifyLocationElem.setAttribute("Node", resultElem.getAttribute("Node"));
					modifyLocationElem.setAttribute("LocationId", resultElem.getAttribute("LocationId"));
					YFCElement skuDedsElem = modifyLocationElem.createChild("SKUDedications");
					skuDedsElem.setAttribute("Reset", "Y");
					// The dedication copies every attribute of the engine pair, then
					// EnterpriseCode is filled from OrganizationCode, which the pair uses for the
					// enterprise.
					YFCElement skuDedElem = skuDedsElem.getChildElement("SKUDedication", true);
					skuDedElem.setAttributes(resultElem.getAttributes());
					skuDedElem.setAttribute("EnterpriseCode", resultElem.getAttribute("OrganizationCode"));	
					cat.verbose("in processSkuDedicationResult modifyLocationDoc is " + modifyLocationDoc);
					// Addressed by Node and LocationId rather than LocationKey, and Reset Y leaves
					// this single pair as the location's dedication.
					YNWAPIUtil.invokeAPI(oEnv, "modifyLocation", modifyLocationDoc);
					modifyLocationDoc = null;
				} // end if(resultDocElem.getTagName().equals("SlotItemPair")
			} // end resultDocElem
		} // end for i
	} //end processSkuDedicationResult method
}
