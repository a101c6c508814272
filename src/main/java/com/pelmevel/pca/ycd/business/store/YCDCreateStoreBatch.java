/*
 * Builds a store pick batch from a request that lists shipment lines. The request is checked, and
 * the defaults and output template are loaded. Each line and its shipment are then read without
 * locks and filtered, and a batch pick priority is set for each surviving line, either by the
 * pick-priority user exit or by ranking lines of the same item and unit of measure by their
 * shipment's expected date. A second pass reads each prioritized line under a row lock, checks it
 * again, and only when at least one line passes writes the batch key and priority, flags shipments
 * as included in a batch, and saves the batch record. Per-call state lives in instance fields that
 * are never cleared, so each call adds to whatever an earlier call on the same instance left
 * behind.
 */
package com.pelmevel.pca.ycd.business.store;

import com.pelmevel.pca.ycd.japi.ue.YCDGetBatchPickPriorityUE;
import com.pelmevel.pca.ycd.utils.YCDStoreUtils;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbi.YFS_Ship_Node;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.dbi.YFS_Store_Batch;
import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCMultiColonyHelper;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSUserExitHelper;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Creates a store batch by grouping shipments with similar shipment lines.
 */
public class YCDCreateStoreBatch
{
	/**
	 * Shared logger; its timers wrap most steps, and its debug/verbose levels gate the costlier
	 * messages.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDCreateStoreBatch.class.getName());

	/**
	 * Element name used twice: looked up as a child of the output template, and created under the
	 * batch output to list discarded lines.
	 */
	private static final String DISCARDED_SHIPMENT_LINES = "DiscardedShipmentLines";

	/**
	 * Batch record built and saved only after all shipment lines have been written.
	 */
	private YFS_Store_Batch oBatch = null;

	/**
	 * Root of the createStoreBatch output template; when it has no attributes,
	 * ShipmentLinesDiscarded is always written to the output.
	 */
	private YFCElement batchXmlTemplate = null;

	/**
	 * True when the output template has a DiscardedShipmentLines child element.
	 */
	private boolean getDiscardedLinesInTemplate = false;

	/**
	 * OrganizationCode from the input; it is used as the ship node in validation, compared with
	 * each shipment's node key, and used to look up the node enterprise.
	 */
	private String orgCode = "";

	private String assignToUser = "";

	/**
	 * Enterprise of the node, used to find the user exit and to draw the batch number sequence.
	 */
	private String nodeEnterpriseCode = "";

	/**
	 * Suffix for discarded lines that have no key, giving map keys BlankLine1, BlankLine2 and so
	 * on.
	 */
	private int blankLineCounter = 1;

	/**
	 * When true, the node and user checks, the node match and the IsPickable check are skipped;
	 * the already-batched and status checks still apply.
	 */
	private boolean skipValidations = false;

	// boolean value to control behavior when a invalid shipment line is found
	// default value=true means invalid lines are discarded instead of failing
	// the whole batch
	private boolean ignoreInvalidLines = true;

	/**
	 * Set in stampDefaults when a pick-priority user exit is configured for the node enterprise.
	 */
	private boolean isGetBatchPickPriorityUEImpl = false;

	private YCDGetBatchPickPriorityUE oUE = null;

	/**
	 * Shipment line key to discard reason; a second discard of the same key replaces the first
	 * reason.
	 */
	private HashMap<String, String> discardedShpLines = new HashMap<String, String>();

	/**
	 * Shipments that passed the first, unlocked check, keyed by shipment key; the date comparator
	 * reads expected dates from here.
	 */
	private HashMap<String, YFS_Shipment> firstValidShipmentMap = new HashMap<String, YFS_Shipment>();

	/**
	 * Lines from the first pass grouped by "ItemID|UOM"; priorities are ranked within each group.
	 */
	private HashMap<String, List<YFS_Shipment_Line>> batchLineMapForPriority = new HashMap<String, List<YFS_Shipment_Line>>();

	/**
	 * Lines that passed the first pass, in input order; these are the lines sent to the user exit.
	 */
	private List<YFS_Shipment_Line> validShpLineList = new ArrayList<YFS_Shipment_Line>();

	/**
	 * Shipment line key to priority; its key set, not validShpLineList, decides which lines the
	 * locked pass reads and updates.
	 */
	private HashMap<String, Integer> shpLinePriorityMap = new HashMap<String, Integer>();

	private YFS_Shipment_LineDBHome shpLineDBHome = YFS_Shipment_LineDBHome
			.getInstance();

	private YFS_ShipmentDBHome shpDBHome = YFS_ShipmentDBHome.getInstance();

	private com.pelmevel.yfs.japi.YFSEnvironment env = null;

	/**
	 * Only these columns are read for shipment lines, so validation can rely only on these fields.
	 */
	private static Set<String> SHP_LINE_COL_NAMES = new HashSet<String>();

	/**
	 * Only these columns are read for shipments in the validity checks.
	 */
	private static Set<String> SHP_COL_NAMES = new HashSet<String>();

	/**
	 * Error code thrown by discardShpLineOrThrowError when invalid lines must fail the request;
	 * createStoreBatch catches it and returns a failure document.
	 */
	private static String INVALID_LINE_FOUND = "InvalidLineFound";

	static
	{
		SHP_LINE_COL_NAMES.add("ShipmentLineKey");
		SHP_LINE_COL_NAMES.add("ShipmentKey");
		SHP_LINE_COL_NAMES.add("ItemID");
		SHP_LINE_COL_NAMES.add("UnitOfMeasure");
		SHP_LINE_COL_NAMES.add("StoreBatchKey");
		SHP_LINE_COL_NAMES.add("BackroomPickedQty");
		SHP_LINE_COL_NAMES.add("ShortageQty");
		SHP_LINE_COL_NAMES.add("IsPickable");

		SHP_COL_NAMES.add("ShipNode");
		SHP_COL_NAMES.add("Status");
		SHP_COL_NAMES.add("IncludedInBatch");
		SHP_COL_NAMES.add("ExpectedShipmentDate");
	}

	/**
	 * Entry point; the steps must run in this order, because stampDefaults reads the orgCode set
	 * by validateInput, and priorities must exist before updateShipmentAndLines walks them.
	 */
	public YFCDocument createStoreBatch(YFSEnvironment env, YFCDocument inDoc)
	{
		this.env = env;

		// A void input is returned unchanged, with no validation.
		if (YFCElement.isVoid(inDoc))
			return inDoc;

		YFCElement input = inDoc.getDocumentElement();
		// Read before validateInput, which consults this flag.
		skipValidations = input.getBooleanAttribute("SkipValidations");

		if (cat.isDebugEnabled())
		{
			cat.debug("skipValidations=" + skipValidations);
		}

		// validate input
		validateInput(input);

		// get defaults
		stampDefaults(input);

		// get template
		stampTemplates(input);

		// A caller may pass an existing batch key; otherwise one is generated below.
		String batchKey = input.getAttribute("StoreBatchKey");

		try
		{
			addValidShpLinesToList(env, input);

			// The user exit, when configured, fully replaces the date-based priority calculation.
			if (isGetBatchPickPriorityUEImpl)
			{
				YFCDocument shpLinesWithPriority = callGetBatchPickPriorityUE();
				addPriorityFromUEToShpLineMap(shpLinesWithPriority);
			}
			else
			{
				calculateShpLinePriority();
			}

			if (YFCObject.isVoid(batchKey))
			{
				// Received input without batch, generate new batch key and
				// update the shipments with this key
				batchKey = YFS_Store_BatchDBHome.getInstance().getUniqueKey(
						(YFCDBContext) env,
						YFS_Store_BatchDBHome.getInstance().getTableName());
				// Stored on the input so the batch record read from it later carries this key.
				input.setAttribute("StoreBatchKey", batchKey);
			}

			updateShipmentAndLines(batchKey);
		}
		catch (YFCException ex)
		{
			// Both a rejected line (when IgnoreInvalidLines is false) and a batch with no usable
			// lines come back as the input document with FailureMessage instead of an exception;
			// any other error is rethrown.
			if (ex.getLastErrorCode().equals(INVALID_LINE_FOUND)
					|| ex.getLastErrorCode().equals("YCD00101"))
			{
				cat
						.debug("Catching exception when an invalid line is found, returning failure document");
				input.setAttribute("FailureMessage",
						"One ore more shipment lines were invalid.");
				return input.getOwnerDocument();
			}
			else
			{
				throw ex;
			}
		}

		// Reached only when at least one line was written with the batch key.
		YFCElement batchOutput = getBatchOutputWithDiscardedLines(input);

		return batchOutput.getOwnerDocument();
	}

	/**
	 * Creates and saves the batch record from the input's header attributes, then builds the
	 * templated output and adds discard details when the template asks for them.
	 */
	private YFCElement getBatchOutputWithDiscardedLines(YFCElement input)
	{
		oBatch = YFS_Store_Batch.newInstance((YFCDBContext) env);
		// The shipment line list is taken off the input before the batch record reads it.
		input.removeChild(input.getChildElement(shpLineDBHome.getListXMLName(),
				true));
		oBatch.readXML(input);

		// A batch number is drawn from the enterprise's sequence only when the caller gave none.
		if (YFCObject.isVoid(oBatch.getBatch_No()))
		{
			oBatch.setBatch_No(String.valueOf(YSCMultiColonyHelper
					.getNextDBSeqNo((YFSContext) env, "SEQ_YFS_STORE_BATCH",
							nodeEnterpriseCode)));
		}

		oBatch.setStatus("1100");
		oBatch.updateRecursive();

		YFCDocument batchDoc = YFCDocument.createDocument();
		YFCElement batch1 = oBatch.getXML(batchDoc, batchXmlTemplate);
		batchDoc.appendChild(batch1);

		boolean shpLinesWereDiscarded = false;
		if (discardedShpLines.size() > 0)
			shpLinesWereDiscarded = true;

		// An output template with no attributes means all attributes are wanted.
		boolean getAllAttributes = batchXmlTemplate.getAttributes().size() == 0;
		if (batchXmlTemplate.hasAttribute("ShipmentLinesDiscarded")
				|| getAllAttributes)
			batch1
					.setAttribute("ShipmentLinesDiscarded",
							shpLinesWereDiscarded);

		// The discarded-line list is only built when lines were discarded and the template has a
		// DiscardedShipmentLines child.
		if (shpLinesWereDiscarded && getDiscardedLinesInTemplate)
		{
			YFCElement discardedLines = batch1.createChild(DISCARDED_SHIPMENT_LINES);

			Iterator<String> itr = discardedShpLines.keySet().iterator();
			while (itr.hasNext())
			{
				String shpKey = itr.next();
				YFCElement shpLineToDiscard = discardedLines
						.createChild("ShipmentLine");
				shpLineToDiscard.setAttribute("ShipmentLineKey", shpKey);
				shpLineToDiscard.setAttribute("DiscardReason", discardedShpLines.get(shpKey));
			}
		}
		return batch1;
	}

	/**
	 * Copies each child of the user exit output into shpLinePriorityMap; a child missing its
	 * priority or its line key fails the whole call. Lines the exit leaves out get no priority and
	 * are never updated, while any key it returns is read and checked again under lock.
	 */
	private void addPriorityFromUEToShpLineMap(YFCDocument shpLinesWithPriority)
	{
		Iterator<YFCElement> itr = shpLinesWithPriority.getDocumentElement()
				.getChildren().iterator();
		while (itr.hasNext())
		{
			YFCElement shpLine = itr.next();
			int bpp = shpLine.getIntAttribute("BatchPickPriority");
			String shpLineKey = shpLine.getAttribute("ShipmentLineKey");
			if (YFCObject.isVoid(bpp))
			{
				YFCException error = new YFCException("YCD00102");
				error.setAttributes(shpLine.getAttributes());
				throw error;
			}
			if (YFCObject.isVoid(shpLineKey))
			{
				YFCException error = new YFCException("YFS10009");
				error.setAttributes(shpLine.getAttributes());
				throw error;
			}
			shpLinePriorityMap.put(shpLineKey, bpp);
		}
	}

	/**
	 * Sets per-request defaults; IgnoreInvalidLines overrides the default of true only when the
	 * attribute is present.
	 */
	private void stampDefaults(YFCElement input)
	{
		if (!YFCObject.isVoid(input.getAttribute("IgnoreInvalidLines")))
			ignoreInvalidLines = input.getBooleanAttribute("IgnoreInvalidLines");

		// Relies on orgCode, which validateInput has already set.
		nodeEnterpriseCode = YCDStoreUtils
				.getNodeEnterprise(env, orgCode);

		oUE = (YCDGetBatchPickPriorityUE) YFSUserExitHelper
				.getUserExit((YFSContext) env, nodeEnterpriseCode,
						"ycd.ue.getBatchPickPriority.class");

		if (oUE != null)
		{
			isGetBatchPickPriorityUEImpl = true;
		}

		if (cat.isDebugEnabled())
		{
			cat.debug("ignoreInvalidLines=" + ignoreInvalidLines);
			cat.debug("isGetBatchPickPriorityUEImpl="
					+ isGetBatchPickPriorityUEImpl);
		}
	}

	/**
	 * Locked second pass; keys are sorted so line locks are taken in ascending key order. Each
	 * line is checked again against a fresh shipment map, so shipments are re-read rather than
	 * reused from the unlocked pass, and all writes wait until every line has been checked.
	 */
	private void updateShipmentAndLines(String batchKey)
	{
		List<String> shpLineKeyList = new ArrayList<String>(shpLinePriorityMap
				.keySet());
		Collections.sort(shpLineKeyList);

		HashMap<String, YFS_Shipment> secondValidShipmentMap = new HashMap<String, YFS_Shipment>();

		int linesToUpdate = 0;

		List<YFS_Shipment_Line> linesToWrite = new ArrayList<YFS_Shipment_Line>();

		cat.beginTimer("UpdatingShipmentLines");

		Iterator<String> itr = shpLineKeyList.iterator();
		while (itr.hasNext())
		{
			String shpLineKey = itr.next();
			YFS_Shipment_Line oShpLine = null;

			try
			{
				oShpLine = shpLineDBHome.selectWithPKForUpd(
						(YFCDBContext) env, shpLineKey);
			}
			catch (YFCException e)
			{
				// These three lock-related codes turn into a discard, or into INVALID_LINE_FOUND
				// when invalid lines are not ignored; any other error is rethrown.
				if ("YFC0101".equals(e.getLastErrorCode())
						|| "YFC0006".equals(e.getLastErrorCode())
						|| "YFC0100".equals(e.getLastErrorCode()))
				{
					cat.debug("Got lock error for shipment line");
					discardShpLineOrThrowError(shpLineKey,
							"Shipment line was locked by DB.");
					continue;
				}
				else
					throw e;
			}

			if (isShipmentLineValid(oShpLine, shpLineKey)
					&& isShipmentValid(oShpLine, secondValidShipmentMap))
			{
				oShpLine.setBatch_Pick_Priority(shpLinePriorityMap
						.get(shpLineKey));
				oShpLine.setStore_Batch_Key(batchKey);
				linesToWrite.add(oShpLine);
				linesToUpdate++;
			}
		}

		cat.endTimer("UpdatingShipmentLines");

		// If every line failed the locked check, YCD00101 is thrown before anything is written,
		// and createStoreBatch turns it into a failure document.
		if (linesToUpdate == 0)
		{
			cat.debug("All shipment lines were discarded after acquiring lock");
			throw new YFCException("YCD00101");
		}

		// Lines are written only after every line has passed the locked re-check.
		for (YFS_Shipment_Line lineToWrite : linesToWrite)
			lineToWrite.update();

		List<String> shpKeyList = new ArrayList<String>(secondValidShipmentMap
				.keySet());
		Collections.sort(shpKeyList);

		cat.beginTimer("UpdatingShipments");

		Iterator<String> itr1 = shpKeyList.iterator();
		while (itr1.hasNext())
		{
			String shpKey = itr1.next();
			YFS_Shipment oShp = secondValidShipmentMap.get(shpKey);

			// The shipment held in the map was read without a lock, so it is read again with a
			// waiting lock before the flag is set; shipments already flagged Y are left alone.
			if (!"Y".equals(oShp.getIncluded_In_Batch()))
			{
				cat.debug("Getting lock on shipment:-" + shpKey);

				YFS_Shipment shp = shpDBHome.selectWithPKForUpdWait(
						(YFCDBContext) env, shpKey);
				shp.setIncluded_In_Batch("Y");
				shp.update();
			}
			else
			{
				cat.debug(shpKey + " already has included in batch as Y.");
			}
		}

		cat.endTimer("UpdatingShipments");
	}

	/**
	 * Sorts each ItemID|UOM group by shipment expected date and numbers it from 1. For example,
	 * lines with no date, date D2 and date D5 (D2 before D5) get 1, 2 and 3. Numbering restarts at
	 * 1 for each group, so the same priority appears in different groups.
	 */
	private void calculateShpLinePriority()
	{
		cat.beginTimer("calculateShpLinePriority");
		Iterator<String> batchLineItr = batchLineMapForPriority.keySet()
				.iterator();
		while (batchLineItr.hasNext())
		{
			List<YFS_Shipment_Line> shpLinesInBatchLine = batchLineMapForPriority
					.get(batchLineItr.next());

			if (cat.isVerboseEnabled())
			{
				cat
						.verbose("Before sorting shpLinesInBatchLine:-"
								+ shpLinesInBatchLine.toString());
			}

			sortShpLinesOnExpShpDate(shpLinesInBatchLine);

			if (cat.isVerboseEnabled())
			{
				cat
						.verbose("After sorting shpLinesInBatchLine:-"
								+ shpLinesInBatchLine.toString());
			}

			int priority = 1;

			Iterator<YFS_Shipment_Line> shpLineItr = shpLinesInBatchLine
					.iterator();
			while (shpLineItr.hasNext())
			{
				YFS_Shipment_Line oShpLine = shpLineItr.next();
				cat.debug("Setting priority=" + priority
						+ " for shipment line="
						+ oShpLine.getShipment_Line_Key());

				shpLinePriorityMap.put(oShpLine.getShipment_Line_Key(),
						priority);
				priority++;
			}
		}

		cat.endTimer("calculateShpLinePriority");
	}

	/**
	 * Orders lines by their shipment's expected date, earliest first, with void dates before any
	 * set date; every line in a group passed isShipmentValid with firstValidShipmentMap, so each
	 * lookup finds its shipment.
	 */
	private void sortShpLinesOnExpShpDate(
			List<YFS_Shipment_Line> shpLinesInBatchLine)
	{
		cat.beginTimer("sortShpLinesOnExpShpDate");

		// Collections.sort is stable, so lines whose shipments share a date keep their input
		// order.
		Collections.sort(shpLinesInBatchLine, new Comparator<YFS_Shipment_Line>()
		{
			public int compare(YFS_Shipment_Line o1, YFS_Shipment_Line o2)
			{
				YTimestamp expShpDate1 = ((YFS_Shipment) firstValidShipmentMap
						.get(o1.getShipment_Key())).getExpected_Shipment_Date();

				YTimestamp expShpDate2 = ((YFS_Shipment) firstValidShipmentMap
						.get(o2.getShipment_Key())).getExpected_Shipment_Date();

				int compareResult = 0;
				if (YFCObject.isVoid(expShpDate1)
						&& YFCObject.isVoid(expShpDate2))
				{
					compareResult = 0;
				}
				else if (YFCObject.isVoid(expShpDate1))
				{
					compareResult = -1;
				}
				else if (YFCObject.isVoid(expShpDate2))
				{
					compareResult = 1;
				}
				else
				{
					compareResult = expShpDate1.compareTo(expShpDate2);
				}

				return compareResult;
			}
		});

		cat.endTimer("sortShpLinesOnExpShpDate");
	}

	/**
	 * Sends the key of every line in validShpLineList to the pick-priority user exit and returns
	 * its document. It is called only when the exit is configured; otherwise it returns null.
	 */
	private YFCDocument callGetBatchPickPriorityUE()
	{
		try
		{
			cat.beginTimer("callGetBatchPickPriorityUE");

			YFCElement ueInput = YFCDocument.createDocument(
					shpLineDBHome.getListXMLName()).getDocumentElement();

			Iterator<YFS_Shipment_Line> itr = validShpLineList.iterator();
			while (itr.hasNext())
			{
				ueInput.createChild("ShipmentLine").setAttribute(
						"ShipmentLineKey",
						itr.next().getShipment_Line_Key());
			}

			YFCDocument ueOutput = null;

			if (oUE != null)
			{
				YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) oUE;
				// Error code the exit's default handling reports when it fails.
				proxy.setDefaultErrorCode("YCD00082");

				if (cat.isVerboseEnabled())
				{
					cat
							.verbose("Calling YCDGetBatchPickPriorityUE with input:-"
									+ ueInput.toString());
				}

				ueOutput = YFCDocument.getDocumentFor(oUE
						.getBatchPickPriority(env,
								ueInput.getOwnerDocument().getDocument()));
				// A null result from the exit is treated as an error, not as "no priorities".
				if (YFCObject.isVoid(ueOutput))
					throw new YFCException("YCD00005");

				if (cat.isVerboseEnabled())
				{
					cat.verbose("YCDGetBatchPickPriorityUE output is:-"
							+ ueOutput.getDocumentElement().toString());
				}
			}
			else
			{
				cat.debug("YCDGetBatchPickPriorityUE is not implemented");
			}

			return ueOutput;
		}
		catch (YFSUserExitException e)
		{
			// User exit failures are rethrown as YFCException so createStoreBatch's catch and the
			// caller see a single exception type.
			cat
					.error("YFSUserExitException caught in createStoreBatch API, throwing YFCException to stop any transactions: " + e);
			throw new YFCException(e);
		}
		finally
		{
			cat.endTimer("callGetBatchPickPriorityUE");
		}
	}

	/**
	 * Loads the API output template and records whether it asks for discarded lines.
	 */
	private void stampTemplates(YFCElement input)
	{
		cat.beginTimer("stampTemplates");

		batchXmlTemplate = YCPTemplateManager.getInstance().getAPITemplate(
				(YFSContext) env, "createStoreBatch",
				input.getOwnerDocument(), null).getDocumentElement();

		YFCElement discardedLines = batchXmlTemplate.getChildElement(
				DISCARDED_SHIPMENT_LINES);
		if (YFCObject.isVoid(discardedLines))
			getDiscardedLinesInTemplate = false;
		else
			getDiscardedLinesInTemplate = true;

		cat.endTimer("stampTemplates");
	}

	/**
	 * First, unlocked pass. Each listed line is found by its key, or else by shipment key plus
	 * line and sub-line numbers. Lines that are missing or invalid are discarded, and the rest are
	 * grouped by item and unit of measure. validateInput already ensured the list element exists.
	 */
	private void addValidShpLinesToList(YFSEnvironment env, YFCElement input)
	{
		cat.beginTimer("addValidShpLinesToList");

		YFCElement shpLines = input.getChildElement(shpLineDBHome
				.getListXMLName());
		Iterator<YFCElement> shpLineItr = shpLines.getChildren().iterator();
		while (shpLineItr.hasNext())
		{
			YFCElement shpLine = shpLineItr.next();

			String shpLineKey = shpLine.getAttribute("ShipmentLineKey");
			YFS_Shipment_Line oShpLine = null;
			if (YFCObject.isVoid(shpLineKey))
			{
				// try getting shipment line using unique key
				oShpLine = getShpLineFromUniqueKey(shpLine);
				// A line found by unique key gets its real key, so discards and priorities are
				// recorded under it.
				if (!YFCObject.isVoid(oShpLine))
				{
					shpLineKey = oShpLine.getShipment_Line_Key();
				}
			}
			else
			{
				oShpLine = shpLineDBHome.selectWithPK((YFCDBContext) env,
						shpLineKey, SHP_LINE_COL_NAMES);
			}

			cat.debug("Shipment Line being considered is:-" + shpLineKey);

			if (YFCObject.isVoid(oShpLine))
			{
				// The key may be blank here, in which case the discard is recorded as BlankLineN.
				discardShpLineOrThrowError(shpLineKey,
						"Shipment line not found");
				continue;
			}

			if (!isShipmentLineValid(oShpLine, shpLineKey))
				continue;

			if (!isShipmentValid(oShpLine, firstValidShipmentMap))
				continue;

			String sameBatchLineKey = oShpLine.getItem_Id() + "|"
					+ oShpLine.getUom();
			List<YFS_Shipment_Line> shpLinesInBatchLine = batchLineMapForPriority
					.get(sameBatchLineKey);

			if (YFCObject.isVoid(shpLinesInBatchLine))
			{
				shpLinesInBatchLine = new ArrayList<YFS_Shipment_Line>();
			}

			shpLinesInBatchLine.add(oShpLine);
			batchLineMapForPriority.put(sameBatchLineKey, shpLinesInBatchLine);
			validShpLineList.add(oShpLine);
		}

		// With nothing left to batch the request fails with YCD00101, which createStoreBatch
		// converts into a failure document.
		if (validShpLineList.size() == 0)
		{
			cat.debug("All shipment lines were discarded");
			throw new YFCException("YCD00101");
		}

		cat.endTimer("addValidShpLinesToList");
	}

	/**
	 * Looks up a line by ShipmentKey, ShipmentLineNo and ShipmentSubLineNo; returns null unless
	 * all three are given or when no row matches.
	 */
	private YFS_Shipment_Line getShpLineFromUniqueKey(YFCElement shpLine)
	{
		cat.beginTimer("getShpLineFromUniqueKey");

		try
		{
			// try getting shipment line using unique key
			String shpKey = shpLine.getAttribute("ShipmentKey");
			String shpLineNo = shpLine.getAttribute("ShipmentLineNo");
			String shpSubLineNo = shpLine.getAttribute("ShipmentSubLineNo");

			if (!YFCObject.isVoid(shpKey) && !YFCObject.isVoid(shpLineNo)
					&& !YFCObject.isVoid(shpSubLineNo))
			{
				PLTQueryBuilder shpLineQryBuilder = new PLTQueryBuilder(true);
				shpLineQryBuilder.appendString(shpLineDBHome
						.getColumnName("ShipmentKey"), "=", shpKey);
				shpLineQryBuilder.appendAND();
				shpLineQryBuilder.appendString(shpLineDBHome
						.getColumnName("ShipmentLineNo"), "=", shpLineNo);
				shpLineQryBuilder.appendAND();
				shpLineQryBuilder.appendString(shpLineDBHome
						.getColumnName("ShipmentSubLineNo"), "=", shpSubLineNo);

				return shpLineDBHome.selectWithWhere(
						(YFCDBContext) env, shpLineQryBuilder,
						SHP_LINE_COL_NAMES);
			}
			else
			{
				cat.debug("All attributes of unique key are not passed");
			}
		}
		finally
		{
			cat.endTimer("getShpLineFromUniqueKey");
		}

		return null;
	}

	/**
	 * A line already holding a store batch key is always rejected. Otherwise it passes when
	 * validations are skipped or IsPickable is Y. Any rejection goes through
	 * discardShpLineOrThrowError and may throw.
	 */
	private boolean isShipmentLineValid(YFS_Shipment_Line oShpLine,
			String shpLineKey)
	{
		cat.beginTimer("isShipmentLineValid");

		try
		{
			if (!YFCObject.isVoid(oShpLine.getStore_Batch_Key()))
			{
				discardShpLineOrThrowError(shpLineKey,
						"Shipment line is alreay part of another batch.");
			}
			else if (skipValidations || "Y".equals(oShpLine.getIs_Pickable()))
			{
				cat.debug("isShipmentLineValid=true");
				return true;
			}
			else
			{
				discardShpLineOrThrowError(shpLineKey,
						"IsPickable flag is not Y for this shipment line.");
			}

			cat.debug("isShipmentLineValid=false");
			return false;
		}
		finally
		{
			cat.endTimer("isShipmentLineValid");
		}
	}

	/**
	 * Returns true at once for a shipment already in the given map. Otherwise it reads the
	 * shipment and checks its node, unless validations are skipped, and then its status. Only
	 * passing shipments are cached, so a failing shipment is read and rejected again for each of
	 * its lines.
	 */
	private boolean isShipmentValid(YFS_Shipment_Line oShpLine,
			HashMap<String, YFS_Shipment> validShipmentMap)
	{
		cat.beginTimer("isShipmentValid");

		String shpKey = oShpLine.getShipment_Key();
		try
		{
			if (validShipmentMap.containsKey(shpKey))
				return true;

			cat.debug("Doing shipment level validation for shipment " + shpKey);

			YFS_Shipment oShipment = shpDBHome.selectWithPK(
					(YFCDBContext) env, shpKey, SHP_COL_NAMES);

			String shpLineKey = oShpLine.getShipment_Line_Key();
			if (!skipValidations && !oShipment.getShipnode_Key().equals(orgCode))
			{
				discardShpLineOrThrowError(shpLineKey,
						"Shipment line belongs to another node.");
				return false;
			}

			String status = oShipment.getStatus();
			String isInBatch = oShipment.getIncluded_In_Batch();

			// Status is matched by substring against two values; the second is accepted only if
			// the shipment is already flagged as included in a batch.
			if (!status.contains("1100.70.06.10")
					&& !status.contains("1100.70.06.20"))
			{
				discardShpLineOrThrowError(shpLineKey,
						"Shipment status is not valid.");
				return false;
			}
			else if (status.contains("1100.70.06.20")
					&& !"Y".equals(isInBatch))
			{
				discardShpLineOrThrowError(shpLineKey,
						"Shipment line is being picked as part of order picking.");
				return false;
			}

			validShipmentMap.put(shpKey, oShipment);
			return true;
		}
		finally
		{
			cat.endTimer("isShipmentValid");
		}
	}

	/**
	 * When invalid lines are not ignored, throws INVALID_LINE_FOUND, which aborts the current
	 * pass. Otherwise it records the reason and returns so the caller can skip the line.
	 */
	private void discardShpLineOrThrowError(String shpLineKey, String message)
	{
		cat.beginTimer("discardShipmentLine");

		cat.debug("Discarding shipment line:- " + shpLineKey
				+ " for reason:- " + message);

		if (!ignoreInvalidLines)
		{
			cat
					.debug("Throwing invalid line found exception to be catched later.");
			throw new YFCException(INVALID_LINE_FOUND);
		}

		cat.debug("Adding line to discardedShpLines map.");
		if (YFCObject.isVoid(shpLineKey))
		{
			discardedShpLines.put("BlankLine" + blankLineCounter, message);
			blankLineCounter++;
		}
		else
		{
			discardedShpLines.put(shpLineKey, message);
		}

		cat.endTimer("discardShipmentLine");
	}

	/**
	 * Reads the organization and assigned user, checks that they exist unless validations are
	 * skipped, and sets a BatchType on the input. It also requires a shipment line list with at
	 * least one shipment line element.
	 */
	private void validateInput(YFCElement input)
	{
		cat.beginTimer("validateInput");

		orgCode = input.getAttribute("OrganizationCode");
		assignToUser = input.getAttribute("AssignedToUserId");

		if (!skipValidations)
		{
			// Validate Org code
			if (YFCObject.isVoid(orgCode))
				throw new YFCException("YDM000162");
			YFS_Ship_Node oShipNode = YFS_Ship_NodeDBHome.getInstance()
					.selectWithShipNode((YFCDBContext) env, orgCode);
			if (YFCObject.isVoid(oShipNode))
				throw new YFCException("YFS10048");

			// Validate assigned to user
			if (!YFCObject.isVoid(assignToUser))
			{
				YFS_User oUser = YCPFactory.getInstance().getUser(
						(YFSContext) env, assignToUser, "");
				if (oUser == null)
				{
					YFCException ex = new YFCException("YCP0084");
					ex.setAttribute("AssignedToUserId", assignToUser);
					throw ex;
				}
			}
		}

		// BatchType falls back first to the assigned user's BATCH_SORT_METHOD preference, then to
		// SORT_WHILE_PICK.
		String batchSortMethod = input.getAttribute("BatchType");
		if (YFCObject.isVoid(batchSortMethod))
		{
			batchSortMethod = YCDStoreUtils.getUserPreferences(
					env, assignToUser, "BATCH_SORT_METHOD");
		}
		if (YFCObject.isVoid(batchSortMethod))
			batchSortMethod = "SORT_WHILE_PICK";

		cat.debug("Using BatchType=" + batchSortMethod);
		input.setAttribute("BatchType", batchSortMethod);

		// ShipmentLineList non blank
		YFCElement shpLines = input.getChildElement(shpLineDBHome
				.getListXMLName());
		// The list must hold at least one ShipmentLine element; a list that is empty or holds only
		// other nodes fails with YCD00080.
		if (!YFCObject.isVoid(shpLines) && shpLines.hasChildNodes()
				&& !YFCCommon.isVoid(shpLines.getChildElement(
						shpLineDBHome.getXMLName(), false)))
		{
			cat.endTimer("validateInput");
			return;
		}
		else
		{
			throw new YFCException("YCD00080");
		}
	}

}
