/*
 * Item statistics: it computes item statistics from shipments, persists them, and assigns velocity
 * codes from those statistics. The shipment path reads a shipment from the live table, or from the
 * history table if it is not there, and groups its lines by item, UOM and product class. It then
 * adds case, pallet and loose-unit counts from each item's package break-up and renders every row
 * through an output template. The write paths (incrementItemStatistics, manageItemStatistics) sort
 * input entries by key, check the unique key, and derive ShipYear/ShipMonth from ShipDate before
 * looking a row up. The graph path builds a year/month window query and sums one chosen column per
 * item in descending order. It then turns cumulative percentage shares into velocity codes and
 * suggested cut-offs.
 */
package com.pelmevel.pca.ynw.business.item;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Item_StatisticsDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbi.YFS_Item_Statistics;
import com.pelmevel.shared.dbi.YFS_Item_UOM;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCExecuteSqlUtil;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCounter;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.ynw.customdb.YFS_Item_StatisticsCustomDBHome;
import com.pelmevel.ysc.core.accesspolicy.YSCDataAccessPolicyUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state: the logger and the month map are static and read-only after class load,
 * so every public method depends only on its arguments, the context and the database.
 */
public class YNWItemStatistics {

	/**
	 * Logger also used for the named timers; each beginTimer is paired with an endTimer in a
	 * finally block so the timer closes even when an exception escapes.
	 */
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YNWItemStatistics.class);

	/**
	 * Maps English month names to month-number strings, for example "March" to "3". Values are
	 * parsed with Double.parseDouble, and the "December" and "January" entries also supply 12 and
	 * 1 for the day-count arithmetic.
	 */
	private static Map calendarMap = new HashMap();

	static {
		calendarMap.put("January", "1");
		calendarMap.put("February", "2");
		calendarMap.put("March", "3");
		calendarMap.put("April", "4");
		calendarMap.put("May", "5");
		calendarMap.put("June", "6");
		calendarMap.put("July", "7");
		calendarMap.put("August", "8");
		calendarMap.put("September", "9");
		calendarMap.put("October", "10");
		calendarMap.put("November", "11");
		calendarMap.put("December", "12");
	}

	/**
	 * This method computes the Item Statistics for the shipment key passed
	 * to it ..
	 * 
	 * 
	 * @param ctx
	 * @param inDoc
	 * @return
	 */
	public YFCDocument getShipmentItemStatistics(YFSContext ctx,
			YFCDocument inDoc) {
		cat.beginTimer("getShipmentItemStatistics");
		try {
			// A document without a root element is rejected before anything else, so the later
			// attribute reads cannot fail on a null root.
			YFCElement inpElem = inDoc.getDocumentElement();
			if (inpElem == null) {
				YFCException ex = new YFCException("YCP0073"); // $NON-NLS-1$
				throw ex;
			}
			if (cat.isDebugEnabled()) {
				cat.debug("Input to getShipmentItemStatistics:" + inpElem); //$NON-NLS-1$
			}

			/* validate if ShipmentKey is passed or not */
			if (YFCObject.isVoid(inpElem.getAttribute("ShipmentKey"))) {
				YFCException ex = new YFCException("YNW00008"); // $NON-NLS-1$
				throw ex;
			}

			/* this needs to be post processed and returned */
			YCPTemplateManager.getInstance().appendTemplate(ctx,
					"getShipmentItemStatistics", inDoc); //$NON-NLS-1$

			// Get the template
			if (inDoc.getDocumentElement().getChildElement("Template") == null) { //$NON-NLS-1$
				// appendTemplate is expected to have attached a Template child to the input root;
				// without it there is nothing to shape the output, so the call fails here instead
				// of returning an empty list.
				throw new YFCException("YCP0048");
			}

			// The ItemStatisticsList element under Template is what later steps read for the
			// ItemStatistics child template and for the TotalNumberOfRecords flag.
			YFCElement templateElem = inDoc.getDocumentElement()
					.getChildElement("Template") //$NON-NLS-1$
					.getChildElement("ItemStatisticsList"); // $NON-NLS-1$
			if (cat.isDebugEnabled()) {
				cat.debug("Template Obtained : " + templateElem.toString()); //$NON-NLS-1$
			}

			/*
			 * get the statistics by calculating total no of shipments,
			 * total no of shipment lines, total no of units, total no of
			 * cases,pallets,loose tasks
			 */
			YFCDocument outDoc = YFCDocument.createDocument("ItemStatisticsList");

			// Fills outDoc in place with one ItemStatistics child per grouped shipment-line row;
			// nothing is returned.
			prepareItemStatisticsList(ctx, inpElem, templateElem,
					outDoc);

			YFCElement outElem = outDoc.getDocumentElement();

			/* if setattribute on the final template then set it */
			if (templateElem != null
					&& templateElem.hasAttribute("TotalNumberOfRecords")) {
				// The record count is the number of child nodes under the output root, which is
				// one per ItemStatistics element added, for example 3 item/UOM groups give
				// TotalNumberOfRecords=3.
				YFCNodeList list = outElem.getChildNodes();
				int totalRecords = 0;
				if (list != null) {
					totalRecords = list.getLength();
				}
				outElem
						.setAttribute("TotalNumberOfRecords", totalRecords);
			} /* End of if */

			return outDoc;
		} finally {
			cat.endTimer("getShipmentItemStatistics");
		}
	}

	/**
	 * This method queries the database to find the no of units,pallets,cases,
	 * no of lines..etc based on the shipment key passed to it and adds them
	 * to the output document..
	 * 
	 * 
	 * @param ctx
	 * @param inpElem
	 * @param templateElem
	 * @param outDoc
	 */
	private void prepareItemStatisticsList(YFSContext ctx, YFCElement inpElem,
			YFCElement templateElem, YFCDocument outDoc) {
		cat.beginTimer("prepareItemStatisticsList");
		Statement stmt = null;
		try {
			// Without an ItemStatistics template nothing would be rendered, so the method returns
			// before any database access and the output stays empty.
			YFCElement tempItemStats = templateElem
					.getChildElement("ItemStatistics");
			if (tempItemStats == null) {
				return;
			}

			boolean isHistory = false;

			String sShipmentKey = inpElem.getAttribute("ShipmentKey");

			// The live shipment table is tried first; isHistory records which table answered so
			// the line query reads the matching live or history line table.
			YFS_Shipment oShipment = YFS_ShipmentDBHome.getInstance()
					.selectWithPK(ctx, sShipmentKey);

			if (oShipment == null) {
				oShipment = YFS_Shipment_HDBHome.getInstance().selectWithPK(
						ctx, sShipmentKey);
				isHistory = true;
			}

			// A key found in neither table yields an empty result rather than an error.
			if (oShipment == null) {
				cat.debug("Shipment does not exist in History as well.");
				return;
			}

			ResultSet oRs = null;

			/* Get shipment line summary */
			stmt = YSCExecuteSqlUtil.getConnectionForEntity(ctx,
					YFS_Shipment_LineDBHome.getInstance()).createStatement();
			PLTQueryBuilder builder = getShipmentLineItemWhereClause(
					new PLTQueryBuilder(false), sShipmentKey, isHistory);

			// A plain Statement cannot bind parameters, so the builder must produce complete SQL
			// text with the shipment key written inline.
			builder.disablePreparedStatement();
			oRs = stmt.executeQuery(builder.getWhereClause());

			while (oRs.next()) {
				// Each row is one item/UOM/product class group of the shipment and is read back
				// through the item statistics DB home, so the query aliases are the names under
				// which the line count and unit sum reach the statistics object.
				YFS_Item_Statistics oItemStat = (YFS_Item_Statistics) YFS_Item_StatisticsDBHome
						.getInstance().getObjectFromRS(ctx, oRs);
				oItemStat.setNewRecord(true);
				/* Each record - represents one shipment */
				oItemStat.setNo_Of_Shipments(1);

				// Enterprise and node are copied from the shipment before the package break-up,
				// because setNoOfCasesAndPallets passes them from the statistics object into the
				// UOM lookup.
				oItemStat.setEnterprise_Code(oShipment.getEnterprise_Code());
				oItemStat.setShipNode_Key(oShipment.getShipnode_Key());
				YTimestamp actualShipDate = oShipment
						.getActual_Shipment_Date();
				oItemStat.setShip_Year(actualShipDate.getFourDigitYear());
				// Month is stored one-based, so the +1 turns the timestamp's month into 1 to 12; a
				// March ship date gives ShipMonth=3.
				oItemStat.setShip_Month(actualShipDate.getMonth() + 1);
				oItemStat.setShip_Date(actualShipDate);

				/* calculate no of cases and no of pallets */
				setNoOfCasesAndPallets(ctx, oItemStat, oShipment
						.getShipmentLineList());

				/* prepare final xml */
				prepareItemStatOutputXml(oItemStat, tempItemStats, outDoc);

			}/* End of While */

			oRs.close();

		} catch (SQLException e) {
			// SQL failures are rethrown as the platform exception so callers see a single
			// exception type.
			YFCException ex = new YFCException(e);
			throw ex;
		} finally {
			YFCEntityDBHome.closeStatement(stmt);
			cat.endTimer("prepareItemStatisticsList");
		}
	}

	/**
	 * Totals cases, pallets and loose units for one statistics row by breaking each matching
	 * shipment line's quantity into packages. Only lines whose item and UOM both equal the row's
	 * are counted, so lines of other items contribute nothing and a shipment with no matching line
	 * leaves all four totals at zero.
	 */
	private void setNoOfCasesAndPallets(YFSContext ctx,
			YFS_Item_Statistics oItemStat, List shipmentLineList) {

		double numCases = 0.0;
		double numPallets = 0.0;
		double looseUnits = 0.0;
		double estimatedNumLooseTasks = 0.0;

		Iterator lineIte = shipmentLineList.iterator();

		while (lineIte.hasNext()) {
			YFS_Shipment_Line oLine = (YFS_Shipment_Line) lineIte.next();

			if (YFCObject.equals(oLine.getItem_Id(), oItemStat.getItem_Id())
					&& YFCObject.equals(oLine.getUom(), oItemStat.getUom())) {

				// The break-up maps each package UOM to how many of it the line quantity fills.
				// The enterprise and node from the statistics row select the packaging rules, and
				// the empty string is passed as the third argument.
				Map packageBreakUp = YCMFactory.getInstance().getUomFactory()
						.getPackageBreakUp(ctx, oItemStat.getItem_Id(),
								oItemStat.getUom(), "",
								oItemStat.getEnterprise_Code(),
								oItemStat.getShipNode_Key(), oLine.getQuantity());

				Iterator ite = packageBreakUp.keySet().iterator();

				while (ite.hasNext()) {
					// Map keys are the package UOM objects themselves; their LPN type decides
					// which total the count joins.
					YFS_Item_UOM oUom = (YFS_Item_UOM) ite.next();
					Number numPackages = (Number) packageBreakUp.get(oUom);
					double value = numPackages.doubleValue();

					// Example: a line of 25 units that breaks into 2 "Case" entries and 5 of a
					// non-case, non-pallet UOM adds 2 cases, 5 loose units and 1 loose task.
					if (YFCObject.equals(oUom.getLPN_Type(), "Case")) {
						numCases += value;
					} else if (YFCObject.equals(oUom.getLPN_Type(), "Pallet")) {
						numPallets += value;
					} else {
						looseUnits += value;
						// A loose task is counted once per break-up entry with a positive
						// quantity, not per unit, so 5 loose units from one entry count as 1 task.
						if (value > 0) {
							estimatedNumLooseTasks++;
						}
					}
				}
			}/* End of equals for item and uom */

		}/* end of while */

		// All four totals are written even when zero, so the row always carries explicit values.
		oItemStat.setNo_Of_Loose_Units(looseUnits);
		oItemStat.setNo_Of_Cases(numCases);
		oItemStat.setNo_Of_Pallets(numPallets);
		oItemStat.setEstimated_No_Of_Loose_Tasks(estimatedNumLooseTasks);

	}

	/**
	 * Builds the per-shipment line summary: count of line keys and sum of quantity per item, UOM
	 * and product class. The shipment key is appended through appendString, so the builder handles
	 * its quoting.
	 */
	PLTQueryBuilder getShipmentLineItemWhereClause(PLTQueryBuilder builder,
			String shipmentKey, boolean isHistory) {
		// History shipments keep their lines in the history table, so the table name follows the
		// flag set by the caller.
		String sTableName = "YFS_SHIPMENT_LINE";
		if (isHistory) {
			sTableName = "YFS_SHIPMENT_LINE_H";
		}
		builder.append(" SELECT ITEM_ID,UOM, PRODUCT_CLASS,"); //$NON-NLS-1$
		builder
				.append(" COUNT(SHIPMENT_LINE_KEY) NO_OF_SHIPMENT_LINES,"); //$NON-NLS-1$
		builder.append(" SUM(QUANTITY) NO_OF_UNITS"); //$NON-NLS-1$
		builder.append(" FROM ").append(sTableName).append(" WHERE "); //$NON-NLS-1$ //$NON-NLS-2$
		builder.appendString("SHIPMENT_KEY", "=", shipmentKey); //$NON-NLS-1$ //$NON-NLS-2$ 
		builder
				.appendGroupBy(" ITEM_ID,UOM,PRODUCT_CLASS "); //$NON-NLS-1$

		return builder;
	}

	/**
	 * This method is responsible for updating Item Statistics table based on
	 * input...
	 * 
	 * @param ctx
	 * @param inDoc
	 * @return
	 */
	public YFCDocument incrementItemStatistics(YFSContext ctx,
			YFCDocument inDoc) {
		cat.beginTimer("incrementItemStatistics");
		try {
			YFCElement inpElem = inDoc.getDocumentElement();
			if (inpElem == null) {
				YFCException ex = new YFCException("YCP0073"); // $NON-NLS-1$
				throw ex;
			}
			if (cat.isDebugEnabled()) {
				cat.debug("Input to incrementItemStatistics:" + inpElem); //$NON-NLS-1$
			}

			/* this needs to be post processed and returned */
			YCPTemplateManager.getInstance().appendTemplate(ctx,
					"incrementItemStatistics", inDoc); //$NON-NLS-1$

			// Get the template
			if (inDoc.getDocumentElement().getChildElement("Template") == null) { //$NON-NLS-1$
				throw new YFCException("YCP0048");
			}

			/* Template */
			YFCElement templateElem = inDoc.getDocumentElement()
					.getChildElement("Template") //$NON-NLS-1$
					.getChildElement("ItemStatisticsList"); // $NON-NLS-1$
			if (cat.isDebugEnabled()) {
				cat.debug("Template Obtained : " + templateElem.toString()); //$NON-NLS-1$
			}

			// The output root is created up front so updateItemStatistics can append to it while
			// it walks the input entries.
			YFCDocument outDoc = YFCDocument
					.createDocument("ItemStatisticsList");

			updateItemStatistics(ctx, inpElem, templateElem,
					outDoc);

			return outDoc;
		} finally {
			cat.endTimer("incrementItemStatistics");
		}
	}

	/**
	 * This method will update database based on inputs
	 * 
	 * @param ctx
	 * @param inpElem
	 * @param templateElem
	 * @param outDoc
	 */
	private void updateItemStatistics(YFSContext ctx, YFCElement inpElem,
			YFCElement templateElem, YFCDocument outDoc) {

		// May be null; prepareItemStatOutputXml then skips rendering but the database updates
		// still happen.
		YFCElement tempItemStat = templateElem
				.getChildElement("ItemStatistics");
		// Entries are reordered by the key attributes, so entries with the same key are processed
		// next to each other.
		inpElem.sortChildren(new String[] { "ItemId", "Uom", "EnterpriseCode",
				"ShipNodeKey", "ShipDate", "ProductClass", "IsForecastedData" });

		Iterator ite = inpElem.getChildren();
		while (ite.hasNext()) {
			YFCElement elem = (YFCElement) ite.next();
			if (!YFCObject.equals(elem.getNodeName(), "ItemStatistics")) {
				continue;
			}

			if (cat.isDebugEnabled()) {
				cat.debug("Updating Item Stats for the Input:" + elem); //$NON-NLS-1$
			}

			// IsForecastedData is part of the unique key checked in selectWithKey, so a blank
			// value is defaulted to "N" before the lookup instead of failing validation.
			if (YFCObject.isVoid(elem.getAttribute("IsForecastedData"))) {
				elem.setAttribute("IsForecastedData", "N");
			}

			// The row is read for update; a missing row is inserted with the entry's values as
			// they are, while an existing row has the entry's counts added to it.
			YFS_Item_Statistics oItemStat = selectWithKey(ctx, elem, true);
			if (oItemStat == null) {
				cat.debug("New record has to be Inserted");
				oItemStat = createItemStatRecord(ctx, elem);
			} else {
				cat.debug("Record exists ...has to be Updated");
				doIncrements(ctx, elem, oItemStat);
			}

			// The rendered row reflects the state after the insert or increment.
			prepareItemStatOutputXml(oItemStat, tempItemStat, outDoc);

		}/* end of while loop */

	}

	/**
	 * This method will perform increment logic..
	 * 
	 * @param ctx
	 * @param elem
	 * @param oItemStat
	 */
	private void doIncrements(YFSContext ctx, YFCElement elem,
			YFS_Item_Statistics oItemStat) {
		// Adds the entry's counts to the stored ones and saves, for example stored NoOfUnits 100
		// plus input 25 gives 125; every counter is handled the same way.
		oItemStat.setNo_Of_Shipment_Lines(oItemStat
				.getNo_Of_Shipment_Lines()
				+ elem.getDoubleAttribute("NoOfShipmentLines"));
		oItemStat.setNo_Of_Shipments(oItemStat.getNo_Of_Shipments()
				+ elem.getDoubleAttribute("NoOfShipments"));
		oItemStat.setNo_Of_Units(oItemStat.getNo_Of_Units()
				+ elem.getDoubleAttribute("NoOfUnits"));
		oItemStat.setNo_Of_Loose_Units(oItemStat
				.getNo_Of_Loose_Units()
				+ elem.getDoubleAttribute("NoOfLooseUnits"));
		oItemStat
				.setNo_Of_Cases(oItemStat.getNo_Of_Cases()
						+ elem.getDoubleAttribute("NoOfCases"));
		oItemStat.setNo_Of_Pallets(oItemStat.getNo_Of_Pallets()
				+ elem.getDoubleAttribute("NoOfPallets"));
		oItemStat.setEstimated_No_Of_Loose_Tasks(oItemStat
				.getEstimated_No_Of_Loose_Tasks()
				+ elem.getDoubleAttribute("EstimatedNoOfLooseTasks"));

		// Must run after all setters so one update persists every incremented counter.
		oItemStat.update();

	}

	/**
	 * This method will create a new Item Statistics record
	 * 
	 * @param ctx
	 * @param elem
	 */
	private YFS_Item_Statistics createItemStatRecord(YFSContext ctx,
			YFCElement elem) {
		// Creates and inserts a new row from the entry's attributes, which by now include the
		// ShipYear and ShipMonth set in selectWithKey.
		YFS_Item_Statistics oItemStat = YFS_Item_Statistics
				.newInstance(ctx);
		oItemStat.readXML(elem);
		try {
			oItemStat.insert();
		} catch (YFCDBException ex) {
			cat
					.debug("Duplicate Record ....record has been inserted mean while..so just increase the statistics");
			oItemStat = selectWithKey(ctx, elem, true);
			doIncrements(ctx, elem, oItemStat);
		}

		return oItemStat;

	}

	/**
	 * Renders a statistics object through the ItemStatistics template and copies only its
	 * attributes onto a new child of the output root; nothing is added when the template is null.
	 */
	private void prepareItemStatOutputXml(YFS_Item_Statistics oItemStat,
			YFCElement tempItemStat, YFCDocument outDoc) {
		if (tempItemStat != null) {
			YFCElement itemStatOutElem = outDoc.getDocumentElement()
					.createChild("ItemStatistics");

			YFCElement out = oItemStat.getXML(outDoc, tempItemStat);
			itemStatOutElem.setAttributes(out.getAttributes());
		} /* end of if template */
	}

	/**
	 * This method creates, updates or deletes Item Statistics records based
	 * on the xml input..
	 * 
	 * @param ctx
	 * @param inDoc
	 */
	public void manageItemStatistics(YFSContext ctx, YFCDocument inDoc) {
		cat.beginTimer("manageItemStatistics");
		try {
			YFCElement inpElem = inDoc.getDocumentElement();
			if (inpElem == null) {
				YFCException ex = new YFCException("YCP0073"); // $NON-NLS-1$
				throw ex;
			}
			if (cat.isDebugEnabled()) {
				cat.debug("Input to manageItemStatistics:" + inpElem); //$NON-NLS-1$
			}

			// Same key ordering as the increment path, so entries sharing a key are handled
			// consecutively.
			inpElem.sortChildren(new String[] { "ItemId", "Uom",
					"EnterpriseCode", "ShipNodeKey", "ShipDate",
					"ProductClass", "IsForecastedData" });

			Iterator ite = inpElem.getChildren();
			while (ite.hasNext()) {
				YFCElement itemStatElem = (YFCElement) ite.next();
				if (!YFCObject.equals(itemStatElem.getNodeName(),
						"ItemStatistics")) {
					continue;
				}
				if (YFCObject.isVoid(itemStatElem
						.getAttribute("IsForecastedData"))) {
					itemStatElem.setAttribute("IsForecastedData", "N");
				}
				// For forecasted entries the ship date can be derived from ShipYear/ShipMonth;
				// this has to happen before selectWithKey, which rejects a blank ShipDate.
				if (YFCObject.equals(itemStatElem
						.getAttribute("IsForecastedData"), "Y")) {
					setShipDateForForeCastedData(ctx, itemStatElem);
				}

				YFS_Item_Statistics oItemStat = selectWithKey(ctx, itemStatElem,
						true);
				// Delete requires an existing row; a delete for a key with no row raises YFC0002
				// and processing stops there.
				if (YFCObject.equals(itemStatElem.getAttribute("Action"),
						"Delete")) {
					if (oItemStat == null) {
						throw new YFCException("YFC0002");
					}
					oItemStat.delete();
				} else {
					// Any action other than "Delete", including none, is create-or-update: a new
					// object when no row exists, otherwise the locked existing one, overwritten
					// from the entry by readXML and saved through updateRecursive.
					if (oItemStat == null) { /* if record is not found */
						cat.debug("Create New Record:");
						oItemStat = YFS_Item_Statistics.newInstance(ctx);
					}
					oItemStat.readXML(itemStatElem);
					oItemStat.updateRecursive();
				}
			}/* End of while */

		} finally {
			cat.endTimer("manageItemStatistics");
		}
	}

	/**
	 * Fills a blank ShipDate with the first day of ShipYear/ShipMonth; an existing ShipDate is
	 * left as given.
	 */
	private void setShipDateForForeCastedData(YFSContext ctx,
			YFCElement itemStatElem) {
		if (YFCObject.isVoid(itemStatElem.getAttribute("ShipDate"))) {
			Calendar cal = Calendar.getInstance();

			// Calendar months are zero-based, so ShipMonth 7 becomes 6 and the date lands on the
			// first of July of ShipYear.
			cal.set((int) itemStatElem.getDoubleAttribute("ShipYear"),
					(int) (itemStatElem.getDoubleAttribute("ShipMonth") - 1), 1);

			Date StartDate = cal.getTime();

			YFCDate oDate = new YFCDate(StartDate);
			itemStatElem.setAttribute("ShipDate", oDate
					.getString());
		}

	}

	/**
	 * Validation must come first, because deriving ShipYear/ShipMonth reads ShipDate, which the
	 * validation guarantees is present. The lock flag is passed to both boolean parameters of the
	 * custom home.
	 */
	private YFS_Item_Statistics selectWithKey(YFSContext ctx,
			YFCElement itemStatElem, boolean forUpd) {
		validateForUniqueKeyAttributes(itemStatElem);
		// Mutates the entry: ShipYear and ShipMonth are always recomputed from ShipDate,
		// overwriting any values supplied with it.
		setDeNormalizedAttributes(itemStatElem);

		/* call custom DB Home */
		cat.debug("Introducing Custom DB:");
		YFS_Item_StatisticsCustomDBHome o = new YFS_Item_StatisticsCustomDBHome();
		return o.selectWithKey(ctx, itemStatElem, forUpd, forUpd, null);
	}

	private void setDeNormalizedAttributes(YFCElement itemStatElem) {
		YDate oShipDate = itemStatElem.getYDateAttribute("ShipDate");
		itemStatElem.setAttribute("ShipYear", oShipDate.getFourDigitYear());
		// One-based month, the same convention as the shipment path.
		itemStatElem.setAttribute("ShipMonth", oShipDate.getMonth() + 1);

	}

	/**
	 * All six key attributes are required; any blank one raises YNW00009 before the database is
	 * touched.
	 */
	private void validateForUniqueKeyAttributes(YFCElement itemStatElem) {
		/* validate for uniqueness */
		cat.debug("Validating for Unique key");
		if (YFCObject.isVoid(itemStatElem.getAttribute("ItemId"))
				|| YFCObject.isVoid(itemStatElem.getAttribute("Uom"))
				|| YFCObject.isVoid(itemStatElem.getAttribute("EnterpriseCode"))
				|| YFCObject.isVoid(itemStatElem.getAttribute("ShipNodeKey"))
				|| YFCObject.isVoid(itemStatElem.getAttribute("ShipDate"))
				|| YFCObject.isVoid(itemStatElem.getAttribute("IsForecastedData"))) {
			YFCException ex = new YFCException("YNW00009");
			throw ex;
		}

	}

	/**
	 * This method returns the Messages for item for which no transaction has
	 * happened.
	 * 
	 * @param ctx
	 * @param criteriaElem
	 */
	public List getNonTransactedItemMessages(YFSContext ctx,
			YFCElement criteriaElem) {

		cat.beginTimer("getNonTransactedItemMessages");
		try {
			if (criteriaElem == null) {
				cat.debug("Criteria Parameters are not passed.");
				return new ArrayList();
			}

			// The last code in the velocity code list is used as the least-velocity code.
			String sLeastVelCode = getItemVelocityCodes(ctx)[getItemVelocityCodes(ctx).length - 1];

			YFCDocument oDoc = YFCDocument.createDocument();
			List retList = new ArrayList();

			String sNode = criteriaElem.getAttribute("ShipNodeKey");

			// Finds items that have statistics rows at the node but no row inside the requested
			// window. The criteria element's month attributes are restored inside the helper.
			PLTQueryBuilder nonTransactedItemsWhereClause = getNonTransactedItemsWhereClause(
					ctx, criteriaElem);

			// Values are inlined because the query runs through a plain Statement.
			nonTransactedItemsWhereClause.disablePreparedStatement();

			ResultSet oRs = null;
			YFCElement elem = null;

			Statement stmt = null;
			stmt = YSCExecuteSqlUtil.getConnectionForEntity(ctx,
					YFS_Item_StatisticsDBHome.getInstance()).createStatement();
			oRs = stmt
					.executeQuery(nonTransactedItemsWhereClause
							.getWhereClause());

			while (oRs.next()) {
				ResultSetMetaData rsmd = oRs.getMetaData();
				elem = oDoc.createElement("ItemNodeDefn"); //$NON-NLS-1$

				for (int i = 1; i <= rsmd.getColumnCount(); i++) {

					String colName = rsmd.getColumnName(i);
					// Names are upper-cased and interned so the == comparisons against the string
					// literals below work, since literals are interned too.
					colName = (colName == null) ? null : colName.toUpperCase()
							.intern();

					if ("ENTERPRISE_CODE" == colName) { //$NON-NLS-1$
						elem.setAttribute("OrganizationCode", oRs //$NON-NLS-1$
								.getString(i).trim());

					} else if ("UOM" == colName) { //$NON-NLS-1$
						elem.setAttribute("UnitOfMeasure", oRs //$NON-NLS-1$
								.getString(i).trim());
					} else if ("ITEM_ID" == colName) { //$NON-NLS-1$
						elem.setAttribute("ItemID", oRs //$NON-NLS-1$
								.getString(i).trim());
					}

				}/* end of for loop */

				// Every item found this way gets the node from the criteria and the least-velocity
				// code.
				elem.setAttribute("Node", sNode);

				/* for non transacted item set least velocity code..by default */
				elem.setAttribute("VelocityCode", sLeastVelCode);

				retList.add(elem);

				if (cat.isDebugEnabled()) {
					cat.debug("Non Transacted Item Element formed:" + elem);
				}

			}/* end of while loop */

			oRs.close();

			YFCEntityDBHome.closeStatement(stmt);

			return retList;

		} catch (SQLException se) {
			YFCException ex = new YFCException(se);

			throw ex;
		} finally {
			cat.endTimer("getNonTransactedItemMessages");
		}
	}

	PLTQueryBuilder getNonTransactedItemsWhereClause(YFSContext ctx,
			YFCElement criteriaElem) {
		String sOriginalFromMonth = criteriaElem.getAttribute("FromMonth");
		String sOriginalToMonth = criteriaElem.getAttribute("ToMonth");
		String sNode = criteriaElem.getAttribute("ShipNodeKey");

		// Building the window clause converts FromMonth/ToMonth from names to numbers on the
		// criteria element, so the original strings are saved first and written back afterwards.
		PLTQueryBuilder builder1 = getWhereClauseForItemStatistics(
				new PLTQueryBuilder(false), ctx, criteriaElem);

		PLTQueryBuilder builder = getNonTransactedItemsWhereClause(
				new PLTQueryBuilder(false), builder1, sNode);

		/* set back the field values from criteria . since we have modified them */
		criteriaElem.setAttribute("FromMonth", sOriginalFromMonth);
		criteriaElem.setAttribute("ToMonth", sOriginalToMonth);

		cat.debug("Non Transacted Item Where Clause:"
				+ builder.getReadableWhereClause());
		return builder;
	}

	/**
	 * Selects item/UOM/enterprise rows at the node for which no row B of the same item, UOM and
	 * enterprise satisfies the window clause. Example: an item whose only rows lie outside the
	 * window is returned; one with any row inside it is not.
	 */
	PLTQueryBuilder getNonTransactedItemsWhereClause(PLTQueryBuilder builder,
			PLTQueryBuilder builder1, String sNode) {
		builder
				.append("SELECT ITEM_ID,UOM,ENTERPRISE_CODE FROM YFS_ITEM_STATISTICS A") //$NON-NLS-1$
				.appendWHERE();
		builder.appendString("SHIPNODE_KEY", "=", sNode) //$NON-NLS-1$ //$NON-NLS-2$
				.appendAND();
		builder.append("NOT EXISTS (")
				.append(
						"SELECT * FROM YFS_ITEM_STATISTICS B").appendWHERE(); //$NON-NLS-1$
		// The window clause's column names are unqualified, so inside the subquery they resolve
		// against alias B.
		builder.appendQueryBuilder(builder1);
		builder.append(" AND B.ITEM_ID=A.ITEM_ID AND B.UOM=A.UOM ");
		builder
				.append(" AND B.ENTERPRISE_CODE=A.ENTERPRISE_CODE "); //$NON-NLS-1$
		builder.appendCloseParenthesis();
		// Grouping collapses the many statistics rows per item/UOM/enterprise into one result row
		// each.
		builder
				.appendGroupBy(" ITEM_ID,UOM,ENTERPRISE_CODE "); //$NON-NLS-1$
		return builder;
	}

	/**
	 * This method prepares the item messages..and returns List containing item
	 * xml elements
	 * 
	 * @param ctx
	 * @param criteriaElem
	 */
	public List getItemMessages(YFSContext ctx, YFCElement criteriaElem) {

		cat.beginTimer("getItemMessages");
		try {
			List retList = new ArrayList();

			if (criteriaElem == null) {
				cat.debug("Criteria Parameters are not passed.");
				return new ArrayList();
			}

			// The node comes from the criteria rather than the result set and is stamped on every
			// item element.
			String sNode = criteriaElem.getAttribute("ShipNodeKey");

			YFCElement cutOffsElem = criteriaElem.getChildElement("CutOffs");

			// Saved because building the query rewrites month names on the criteria element as
			// numbers; they are restored straight after the query is built.
			String sOriginalFromMonth = criteriaElem.getAttribute("FromMonth");
			String sOriginalToMonth = criteriaElem.getAttribute("ToMonth");

			ResultSet oRs = getItemStatResultSet(ctx, criteriaElem);

			/* set back the field values from criteria . since we have modified them */
			criteriaElem.setAttribute("FromMonth", sOriginalFromMonth);
			criteriaElem.setAttribute("ToMonth", sOriginalToMonth);

			// Accumulates the grand total of the summed column across all items as makeXmlForItem
			// reads them; computeVelocityCodes divides by it.
			YFCCounter oTotalSum = new YFCCounter();

			if (oRs != null) {
				// Consumes and closes the result set; retList keeps the SUM DESC order of the
				// query, which the cumulative shares below rely on.
				makeXmlForItem(oRs, retList, sNode, oTotalSum);

				// Codes and cumulative cut-offs come from the same CutOffs children in the same
				// order, so index i of one matches index i of the other.
				String[] codes = getVelocityCodesFromCriteria(cutOffsElem);
				double[] cutOffs = getCutOffsFromCriteria(cutOffsElem);

				computeVelocityCodes(retList, oTotalSum, codes, cutOffs);
			}

			return retList;
		} finally {
			cat.endTimer("getItemMessages");
		}

	}

	/**
	 * Returns the Code attribute of each CutOffs child in document order, or null when there are
	 * no children, in which case computeVelocityCodes assigns empty codes.
	 */
	private String[] getVelocityCodesFromCriteria(YFCElement cutOffsElem) {
		if (cutOffsElem == null || cutOffsElem.getChildNodes() == null
				|| cutOffsElem.getChildNodes().getLength() == 0) {
			return null;
		}

		String[] codes = new String[cutOffsElem.getChildNodes().getLength()];
		int i = 0;
		Iterator ite = cutOffsElem.getChildren();
		while (ite.hasNext()) {
			YFCElement codeElem = (YFCElement) ite.next();
			codes[i] = codeElem.getAttribute("Code");
			i++;
		}

		return codes;
	}

	/**
	 * Turns each child's CutOff, a share, into a running total rounded to three decimals. Example:
	 * 70, 20 and 10 become 70, 90 and 100.
	 */
	private double[] getCutOffsFromCriteria(YFCElement cutOffsElem) {
		if (cutOffsElem == null || cutOffsElem.getChildNodes() == null
				|| cutOffsElem.getChildNodes().getLength() == 0) {
			return null;
		}

		double[] cutOffs = new double[cutOffsElem.getChildNodes().getLength()];
		double cumulativeSum = 0;
		int i = 0;
		Iterator ite = cutOffsElem.getChildren();
		while (ite.hasNext()) {
			YFCElement codeElem = (YFCElement) ite.next();
			double cutOff = codeElem.getDoubleAttribute("CutOff");
			cumulativeSum += cutOff;

			cutOffs[i] = YFCDoubleUtils.roundOff(cumulativeSum, 3);
			cat.debug("CutOffs Passed:" + cutOffs[i]);

			i++;
		}

		return cutOffs;

	}

	/**
	 * Rewrites FromMonth/ToMonth as numbers only when both are month names found in the map.
	 * Example: "November"/"February" becomes 11/2. If either is not a key, both are left untouched
	 * and read later as numbers as they are.
	 */
	private void deNormalizeMonthAttrs(YFCElement criteriaElem) {
		String sFromMonth = criteriaElem.getAttribute("FromMonth");
		String sToMonth = criteriaElem.getAttribute("ToMonth");
		double dFromMonth = 0;
		double dToMonth = 0;

		if (calendarMap.get(sFromMonth) != null
				&& calendarMap.get(sToMonth) != null) {
			dFromMonth = Double.parseDouble((String) calendarMap.get(sFromMonth));
			dToMonth = Double.parseDouble((String) calendarMap.get(sToMonth));

			criteriaElem.setDoubleAttribute("FromMonth", dFromMonth);

			criteriaElem.setDoubleAttribute("ToMonth", dToMonth);
		}

	}

	/**
	 * Gives each item its percentage share of the total and the running cumulative share, then
	 * picks the velocity code for the cumulative value. Example: sums 50, 30, 20 and cut-offs
	 * 70/90/100 for codes A/B/C give shares 50, 30, 20, cumulative 50, 80, 100 and codes A, B, C.
	 */
	private void computeVelocityCodes(List retList, YFCCounter oTotalSum,
			String[] codes, double[] cutOffs) {
		cat.beginTimer("computeVelocityCodes");
		try {
			double dTotalSum = oTotalSum.doubleValue();
			double dCumulativePercent = 0;

			Iterator ite = retList.iterator();

			while (ite.hasNext()) {
				YFCElement elem = (YFCElement) ite.next();

				String sVelCode = "";

				cat.debug("Computing Velocity Code for Item:"
						+ elem.getAttribute("ItemID"));

				double dSum = elem.getDoubleAttribute("Sum");

				double dPercent = 0;
				// A zero total, for example no units in the window, leaves every share at 0
				// instead of dividing by zero.
				if (dTotalSum != 0) {
					dPercent = (dSum / dTotalSum) * 100;
				}

				// The unrounded share is accumulated so rounding does not drift the running total;
				// only the stored and compared values are rounded.
				dCumulativePercent += dPercent;

				cat.debug("% Share:" + dPercent);
				cat.debug("% Cumulative Share:" + dCumulativePercent);

				double dRoundedPercent = YFCDoubleUtils.roundOff(dPercent, 3);
				double dRoundedCumulativePercent = YFCDoubleUtils.roundOff(
						dCumulativePercent, 3);

				cat.debug("% After Round off : Share:" + dRoundedPercent);
				cat.debug("% After Round off : Cumulative Share:"
						+ dRoundedCumulativePercent);

				// Without cut-off criteria every item keeps the empty code.
				if (codes != null && cutOffs != null) {

					sVelCode = getNewVelocityCode(codes, cutOffs,
							dRoundedCumulativePercent);

				}

				cat.debug("Computed Velocity Code:" + sVelCode);

				elem.setAttribute("VelocityCode", sVelCode);

				elem.setDoubleAttribute("PercentShare", dRoundedPercent);

				elem.setDoubleAttribute("CumulativePercentShare",
						dRoundedCumulativePercent);
			}
		} finally {
			cat.endTimer("computeVelocityCodes");
		}

	}

	/**
	 * Returns the code of the first cumulative cut-off at or above the value, for example 80
	 * against 70/90/100 gives the second code. A value above the last cut-off, such as 97 against
	 * cut-offs ending at 95, gets the empty string.
	 */
	private String getNewVelocityCode(String[] codes, double[] cutOffs,
			double cumulativePercent) {
		for (int i = 0; i < cutOffs.length; i++) {
			if (cumulativePercent <= cutOffs[i]) {
				return codes[i];
			}
		}

		return "";

	}

	/**
	 * Converts every result row into an ItemNodeDefn element carrying both naming styles of each
	 * key (OrganizationCode/EnterpriseCode, UnitOfMeasure/Uom, ItemID/ItemId), since the velocity
	 * and graph paths read different ones. It also adds each SUM into the shared counter.
	 */
	private void makeXmlForItem(ResultSet oRs, List retList, String sNode,
			YFCCounter oTotalSum) {
		Statement stmt = null;
		try {
			cat.beginTimer("makeXmlForItem");
			// The statement is taken from the result set because the caller created it; closing it
			// in the finally block here releases both.
			stmt = oRs.getStatement();
			YFCDocument oDoc = YFCDocument.createDocument();
			YFCElement elem = null;
			while (oRs.next()) {
				ResultSetMetaData rsmd = oRs.getMetaData();
				elem = oDoc.createElement("ItemNodeDefn"); //$NON-NLS-1$

				for (int i = 1; i <= rsmd.getColumnCount(); i++) {

					String colName = rsmd.getColumnName(i);
					colName = (colName == null) ? null : colName.toUpperCase()
							.intern();

					if ("ENTERPRISE_CODE" == colName) { //$NON-NLS-1$
						elem.setAttribute("OrganizationCode", oRs //$NON-NLS-1$
								.getString(i).trim());
						elem.setAttribute("EnterpriseCode", oRs //$NON-NLS-1$
								.getString(i).trim());
					} else if ("UOM" == colName) { //$NON-NLS-1$
						elem.setAttribute("UnitOfMeasure", oRs //$NON-NLS-1$
								.getString(i).trim());
						elem.setAttribute("Uom", oRs //$NON-NLS-1$
								.getString(i).trim());
					} else if ("ITEM_ID" == colName) { //$NON-NLS-1$
						elem.setAttribute("ItemID", oRs //$NON-NLS-1$
								.getString(i).trim());
						elem.setAttribute("ItemId", oRs //$NON-NLS-1$
								.getString(i).trim());
					} else if ("SUM" == colName) {
						// The same SUM value feeds both the running total and the item's Sum
						// attribute, so the later shares add up to the total.
						oTotalSum.increment(oRs.getDouble(i));
						elem.setDoubleAttribute("Sum", oRs //$NON-NLS-1$
								.getDouble(i));
					}

					elem.setAttribute("Node", sNode);

				}/* end of for loop */

				if (cat.isDebugEnabled()) {
					cat.debug("Item Element formed:" + elem);
				}

				retList.add(elem);

			}/* end of while looop */
		} catch (SQLException e) {
			YFCException ex = new YFCException(e);

			throw ex;
		} finally {
			YFCEntityDBHome.closeStatement(stmt);
			cat.endTimer("makeXmlForItem");
		}

	}

	/**
	 * To get Item Statistics result set based on the analysis level passed
	 * 
	 * @param ctx
	 * @param criteriaElem
	 * @return
	 */
	private ResultSet getItemStatResultSet(YFSContext ctx,
			YFCElement criteriaElem) {
		cat.beginTimer("getItemStatResultSet");
		try {
			// The column to sum comes from the criteria, else the yfs.VelocityCode.AnalysisLevel
			// property, else NoOfUnits.
			String sAnalysisLevel = criteriaElem.getAttribute("AnalysisLevel");
			if (YFCObject.isVoid(sAnalysisLevel)) {
				sAnalysisLevel = YFSSystem
						.getProperty("yfs.VelocityCode.AnalysisLevel");
			}
			if (YFCObject.isVoid(sAnalysisLevel)) {
				sAnalysisLevel = "NoOfUnits"; // default
			}

			// The analysis level is an attribute name; the DB home translates it to the table
			// column placed inside SUM().
			String sColumn = YFS_Item_StatisticsDBHome.getInstance()
					.getColumnName(sAnalysisLevel);

			PLTQueryBuilder builder1 = getWhereClauseForItemStatistics(
					new PLTQueryBuilder(false), ctx, criteriaElem);

			PLTQueryBuilder builder = getItemStatResultSet(new PLTQueryBuilder(
					false), builder1, sColumn);

			Statement stmt = null;
			ResultSet oRs = null;

			builder.disablePreparedStatement();

			/* Get item statistics summary */
			stmt = YSCExecuteSqlUtil.getConnectionForEntity(ctx,
					YFS_Item_StatisticsDBHome.getInstance()).createStatement();
			// The open result set and its statement are handed to the caller, which must close
			// them; makeXmlForItem does so.
			oRs = stmt.executeQuery(builder.getWhereClause());

			return oRs;
		} catch (SQLException e) {
			YFCException ex = new YFCException(e);

			throw ex;

		} finally {
			cat.endTimer("getItemStatResultSet");
		}
	}

	/**
	 * Sums the chosen column per item, UOM and enterprise inside the window and orders by that sum
	 * descending, so the largest contributors come first for the cumulative shares.
	 */
	PLTQueryBuilder getItemStatResultSet(PLTQueryBuilder builder,
			PLTQueryBuilder builder1, String sColumn) {

		builder
				.append(" SELECT ITEM_ID,UOM,ENTERPRISE_CODE,").append(" SUM(")
				.append(sColumn).append(") SUM");
		builder.append(" FROM YFS_ITEM_STATISTICS WHERE (").appendQueryBuilder(
				builder1).append(")");
		builder
				.appendGroupBy(" ITEM_ID,UOM,ENTERPRISE_CODE ");
		builder.appendOrderBy(" SUM DESC");
		cat
				.debug("Where Clause for Item Statistics :"
						+ builder.getReadableWhereClause());
		return builder;
	}

	/**
	 * This method will calculate the no of days in the range selected
	 * 
	 * 
	 * @param ctx
	 * @param criteriaElem
	 * @return
	 */
	public double getNoOfDaysInRange(YFSContext ctx, YFCElement criteriaElem) {
		// Estimates the number of days the month window covers across the selected years, counting
		// every month as 30 days. FromMonth/ToMonth are read directly as numbers, without the name
		// conversion used by the query path.
		double dNoOfDays = 0;
		double dNoOfDaysInYear = 0;

		double dFromMonth = criteriaElem.getDoubleAttribute("FromMonth");
		double dToMonth = criteriaElem.getDoubleAttribute("ToMonth");
		double dNumYears = 0;
		if (!YFCObject.isVoid(criteriaElem.getAttribute("NumberOfYears"))) {
			dNumYears = criteriaElem.getDoubleAttribute("NumberOfYears");
		}

		cat.verbose("From Month..." + dFromMonth + " ToMonth... " + dToMonth
				+ " NumYears.." + dNumYears);

		/* Assuming month of 30 days */
		boolean bConsiderCurrentYear = false;

		if (YFCObject.equals(criteriaElem.getAttribute("ConsiderCurrentYear"),
				"Y")) {
			bConsiderCurrentYear = true;
		}
		boolean bRangeAcrossYear = false;
		// A ToMonth smaller than FromMonth means the window wraps past December, for example
		// November to February.
		if (dToMonth < dFromMonth) {
			cat.debug("Range across year...");
			bRangeAcrossYear = true;
		}

		double dCurrentYear = ctx.getDBDate().getFourDigitYear();

		// The window starts NumberOfYears back from the database year and ends in the current
		// year, or the previous one when ConsiderCurrentYear is not "Y".
		double dFromYear = dCurrentYear - dNumYears;
		double dToYear = 0;
		if (bConsiderCurrentYear) {
			dToYear = dCurrentYear;
		} else {
			dToYear = dCurrentYear - 1;
		}

		// A wrapping window ends in the year after the last start year. Example: months 11 to 2
		// give (12-11+1)*30 + (2-1+1)*30 = 120 days per window.
		if (bRangeAcrossYear) {
			dToYear += 1;
			dNoOfDaysInYear = ((Double.parseDouble((String) calendarMap
					.get("December"))
					- dFromMonth + 1) * 30)
					+ ((dToMonth - Double
							.parseDouble((String) calendarMap.get("January")) + 1) * 30);
		} else {
			// Example: months 3 to 5 give (5-3+1)*30 = 90 days per year.
			dNoOfDaysInYear = ((dToMonth - dFromMonth) + 1) * 30;
		}

		if (dFromYear == dToYear) {
			dNoOfDays = dNoOfDaysInYear;
		} else if (bRangeAcrossYear) {
			// For a wrap-around each window spans two calendar years, so there is one window per
			// year of difference. Example: from year Y-2 to Y gives 2*120 = 240 days. Non-wrapping
			// windows count both end years: from Y-1 to Y with 90 days gives 180.
			dNoOfDays = ((dToYear - dFromYear) * dNoOfDaysInYear);
		} else {
			dNoOfDays = ((dToYear - dFromYear) + 1) * dNoOfDaysInYear;
		}
		cat.verbose("NoOfDaysInRange.." + dNoOfDays);

		return dNoOfDays;

	}

	/**
	 * This method will obtain where clause based on the criteria specified
	 * 
	 * 
	 * @param ctx
	 *            - YFSContext
	 * @param criteriaElem
	 *            - Element
	 * @return
	 */
	public PLTQueryBuilder getWhereClauseForItemStatistics(
			PLTQueryBuilder builder, YFSContext ctx, YFCElement criteriaElem) {

		/* convert month names to month numbers */
		deNormalizeMonthAttrs(criteriaElem);

		// By now month names have been replaced by numbers on the criteria element itself, which
		// is why callers restore the originals afterwards.
		double dFromMonth = criteriaElem.getDoubleAttribute("FromMonth");
		double dToMonth = criteriaElem.getDoubleAttribute("ToMonth");
		double dNumYears = 0;
		if (!YFCObject.isVoid(criteriaElem.getAttribute("NumberOfYears"))) {
			dNumYears = criteriaElem.getDoubleAttribute("NumberOfYears");
		}

		boolean bConsiderCurrentYear = false;
		if (YFCObject.equals(criteriaElem.getAttribute("ConsiderCurrentYear"),
				"Y")) {
			bConsiderCurrentYear = true;
		}
		boolean bRangeAcrossYear = false;
		if (dToMonth < dFromMonth) {
			cat.debug("Range across year...");
			bRangeAcrossYear = true;
		}

		double dCurrentYear = ctx.getDBDate().getFourDigitYear();

		// Year arithmetic matches getNoOfDaysInRange. Example: NumberOfYears 3,
		// ConsiderCurrentYear "N" and months 11 to 2 give from year Y-3 and to year Y-1+1 = Y.
		double dFromYear = dCurrentYear - dNumYears;
		double dToYear = 0;
		if (bConsiderCurrentYear) {
			dToYear = dCurrentYear;
		} else {
			dToYear = dCurrentYear - 1;
		}

		if (bRangeAcrossYear) {
			dToYear = dToYear + 1;
		}

		YSCDataAccessPolicyUtil ydapu = YSCDataAccessPolicyUtil
				.getInstance(ctx);

		// The data access policy clause for the statistics table is placed before the date
		// conditions and may be empty.
		PLTQueryBuilder sDSGCriteriaClause = ydapu
				.getDSGCriteriaClauseForExecQuery(ctx,
						YFS_Item_Statistics.getTableCode());
		PLTQueryBuilder sFromYearClause = getWhereClauseForFromYear(
				new PLTQueryBuilder(false), dFromYear, dFromMonth, dToMonth,
				bRangeAcrossYear);
		PLTQueryBuilder sIntermediateYearsClause = getWhereClauseForIntermediateYears(
				new PLTQueryBuilder(false), dFromYear, dToYear, dFromMonth,
				dToMonth, bRangeAcrossYear);
		PLTQueryBuilder sToYearClause = getWhereClauseForToYear(
				new PLTQueryBuilder(false), dToYear, dFromMonth, dToMonth,
				bRangeAcrossYear);

		// Forecasted rows are selected against the database's current year and one-based month,
		// separately from the actual-data clauses.
		PLTQueryBuilder sForecastedDataClause = getWhereClauseForForecastedData(
				new PLTQueryBuilder(false), ctx.getDBDate().getFourDigitYear(),
				(ctx.getDBDate().getMonth() + 1), dFromYear, dToYear,
				dFromMonth, dToMonth, bRangeAcrossYear);
		builder = getWhereClauseForItemStatistics(new PLTQueryBuilder(false),
				sDSGCriteriaClause, criteriaElem.getAttribute("ShipNodeKey"),
				sFromYearClause, sIntermediateYearsClause, sToYearClause,
				sForecastedDataClause);

		cat.debug("Final where clause:" + builder.getReadableWhereClause());

		return builder;

	}

	/**
	 * Assembles "[policy AND] ((from-year OR [intermediate years] OR to-year [OR forecasted]) AND
	 * SHIPNODE_KEY = node)". Optional parts are joined only when they hold a query, so no dangling
	 * OR or AND is produced.
	 */
	PLTQueryBuilder getWhereClauseForItemStatistics(PLTQueryBuilder builder,
			PLTQueryBuilder sDSGCriteriaClause, String snkey,
			PLTQueryBuilder sFromYearClause,
			PLTQueryBuilder sIntermediateYearsClause,
			PLTQueryBuilder sToYearClause,
			PLTQueryBuilder sForecastedDataClause) {

		if (sDSGCriteriaClause.hasQueryAdded()) {
			builder.appendQueryBuilder(sDSGCriteriaClause).appendAND();
		}

		builder.appendOpenParenthesis().appendOpenParenthesis()
				.appendQueryBuilder(sFromYearClause);

		if (sIntermediateYearsClause.hasQueryAdded()) {

			builder.appendOR()
					.appendQueryBuilder(sIntermediateYearsClause);
		}

		builder.appendOR().appendQueryBuilder(sToYearClause);

		if (sForecastedDataClause.hasQueryAdded()) {
			builder.appendOR().appendQueryBuilder(sForecastedDataClause);
		}

		builder.appendCloseParenthesis().appendAND();
		// The node restriction sits inside the outer parenthesis, so it applies to every year
		// clause together.
		builder.appendString("SHIPNODE_KEY", "=", snkey).appendCloseParenthesis();

		return builder;

	}

	/**
	 * First-year part: months from FromMonth up to ToMonth, or up to 12 when the window wraps,
	 * actual data only. Example: months 11 to 2 in year Y-3 select months 11 and 12.
	 */
	PLTQueryBuilder getWhereClauseForFromYear(PLTQueryBuilder builder,
			double dFromYear, double dFromMonth, double dToMonth,
			boolean bRangeAcrossYear) {
		builder.appendOpenParenthesis().appendDouble("SHIP_YEAR", "=",
				dFromYear);
		builder.appendAND().appendDouble("SHIP_MONTH", ">=", dFromMonth);

		if (bRangeAcrossYear) {
			builder.appendAND().appendDouble("SHIP_MONTH", "<=", 12);
		} else {
			builder.appendAND().appendDouble("SHIP_MONTH", "<=", dToMonth);
		}
		builder.appendAND().appendString("IS_FORECASTED_DATA", "=", "N")
				.appendCloseParenthesis();

		cat.debug("Where clause for To year:" + builder.getReadableWhereClause());
		return builder;
	}

	/**
	 * Last-year part: months from FromMonth, or from 1 when wrapping, up to ToMonth, actual data
	 * only. Example: months 11 to 2 in year Y select months 1 and 2.
	 */
	PLTQueryBuilder getWhereClauseForToYear(PLTQueryBuilder builder,
			double dToYear, double dFromMonth, double dToMonth,
			boolean bRangeAcrossYear) {
		builder.appendOpenParenthesis().appendDouble("SHIP_YEAR", "=", dToYear);

		if (bRangeAcrossYear) {
			builder.appendAND().appendDouble("SHIP_MONTH", ">=", 1);
		} else {
			builder.appendAND().appendDouble("SHIP_MONTH", ">=", dFromMonth);
		}
		builder.appendAND().appendDouble("SHIP_MONTH", "<=", dToMonth);
		builder.appendAND().appendString("IS_FORECASTED_DATA", "=", "N")
				.appendCloseParenthesis();

		cat.debug("Where clause for To year:" + builder.getReadableWhereClause());
		return builder;
	}

	/**
	 * Covers years strictly between the first and last year, and adds nothing when they are
	 * adjacent or equal. Example: Y-3 to Y covers Y-2 to Y-1. A wrapping window takes months at or
	 * below ToMonth or at or above FromMonth; a plain one takes FromMonth to ToMonth.
	 */
	PLTQueryBuilder getWhereClauseForIntermediateYears(PLTQueryBuilder builder,
			double dFromYear, double dToYear, double dFromMonth,
			double dToMonth, boolean bRangeAcrossYear) {

		if ((dToYear - dFromYear) > 1) {
			builder.appendOpenParenthesis().appendDouble("SHIP_YEAR", ">=",
					dFromYear + 1);
			builder.appendAND().appendDouble("SHIP_YEAR", "<=", dToYear - 1);
			if (bRangeAcrossYear) {
				builder.appendAND().appendOpenParenthesis().appendDouble(
						"SHIP_MONTH", "<=", dToMonth);
				builder.appendOR().appendDouble("SHIP_MONTH", ">=", dFromMonth)
						.appendCloseParenthesis();
			} else {
				builder.appendAND().appendDouble("SHIP_MONTH", ">=", dFromMonth);
				builder.appendAND().appendDouble("SHIP_MONTH", "<=", dToMonth);
			}
			builder.appendAND().appendString("IS_FORECASTED_DATA", "=", "N")
					.appendCloseParenthesis();

			cat.debug("Where clause for Intermediate years:"
					+ builder.getReadableWhereClause());
		}

		return builder;
	}

	/**
	 * Adds forecasted rows (IS_FORECASTED_DATA = "Y") for the part of the window from the current
	 * month onward; nothing is added when the window ends before the current year. The touch flag
	 * records whether a clause was opened, so the closing forecast condition is appended only
	 * then.
	 */
	PLTQueryBuilder getWhereClauseForForecastedData(PLTQueryBuilder builder,
			double dCurrentYear, double dCurrentMonth, double dFromYear,
			double dToYear, double dFromMonth, double dToMonth,
			boolean bRangeAcrossYear) {
		boolean touch = false;

		cat.debug("dCurrentYear:" + dCurrentYear + "|" + "dCurrentMonth:"
				+ dCurrentMonth);

		if (dToYear < dCurrentYear) {
			return builder;
		} else if (dToYear == dCurrentYear) {
			// When the window wraps and ends this year, only months from the current month to
			// ToMonth can be forecast. Example: current month 1 and ToMonth 2 select months 1 and
			// 2; with ToMonth not above the current month nothing is added.
			if (bRangeAcrossYear) {

				if (dToMonth > dCurrentMonth) {
					touch = true;
					builder.appendOpenParenthesis().appendDouble("SHIP_YEAR",
							"=", dToYear);
					builder.appendAND().appendDouble("SHIP_MONTH", ">=",
							dCurrentMonth);
					builder.appendAND().appendDouble("SHIP_MONTH", "<=",
							dToMonth);
				}

			} else if (dFromMonth > dCurrentMonth || dToMonth > dCurrentMonth) {
				// Not wrapping and ending this year: forecast months run from the later of
				// FromMonth and the current month up to ToMonth. Example: months 3 to 8 with
				// current month 5 select 5 to 8.
				touch = true;

				builder.appendOpenParenthesis().appendDouble("SHIP_YEAR", "=",
						dToYear);
				builder.appendAND().appendDouble("SHIP_MONTH", ">=",
						Math.max(dFromMonth, dCurrentMonth));
				builder.appendAND().appendDouble("SHIP_MONTH", "<=", dToMonth);

			}
		} else if (dToYear > dCurrentYear) {
			// A window ending after the current year, which happens with ConsiderCurrentYear "Y"
			// and a wrap, takes the next year's months up to ToMonth plus a current-year part.
			touch = true;

			builder.appendOpenParenthesis().appendOpenParenthesis()
					.appendOpenParenthesis().appendDouble("SHIP_YEAR", "=",
							dToYear);
			builder.appendAND().appendDouble("SHIP_MONTH", "<=", dToMonth)
					.appendCloseParenthesis();

			builder.appendOR().appendOpenParenthesis().appendDouble(
					"SHIP_YEAR", "=", dCurrentYear);

			// If the window also started before the current year, the current year may hold both
			// the tail of the previous window (current month to ToMonth) and the start of the new
			// one (FromMonth onward); otherwise only months from the later of FromMonth and the
			// current month apply.
			if (dCurrentYear > dFromYear) {
				if (dToMonth > dCurrentMonth) {
					builder.appendAND().appendOpenParenthesis()
							.appendOpenParenthesis().appendDouble("SHIP_MONTH",
									">=", dCurrentMonth);
					builder.appendAND().appendDouble("SHIP_MONTH", "<=",
							dToMonth).appendCloseParenthesis();
					builder.appendOR().appendOpenParenthesis().appendDouble(
							"SHIP_MONTH", ">=", dFromMonth)
							.appendCloseParenthesis().appendCloseParenthesis();
				} else {

					builder.appendAND().appendDouble("SHIP_MONTH", ">=",
							Math.max(dFromMonth, dCurrentMonth));

				}
			} else {
				builder.appendAND().appendDouble("SHIP_MONTH", ">=",
						Math.max(dFromMonth, dCurrentMonth));

			}
			builder.appendCloseParenthesis().appendCloseParenthesis();
		}

		if (touch) {
			builder.appendAND().appendString("IS_FORECASTED_DATA", "=", "Y")
					.appendCloseParenthesis();
		}
		cat.debug("Where clause for forecasted data:"
				+ builder.getReadableWhereClause());
		return builder;

	}

	/**
	 * This method will set attributes on Item Statistics Graph Data
	 * 
	 * 
	 * @param ctx
	 * @param inDoc
	 * @return
	 */
	public YFCDocument getItemStatisticsGraphData(YFSContext ctx,
			YFCDocument inDoc) {

		cat.beginTimer("getItemStatisticsGraphData");

		try {
			YFCElement inpElem = inDoc.getDocumentElement();
			if (inpElem == null) {
				YFCException ex = new YFCException("YCP0073"); // $NON-NLS-1$
				throw ex;
			}
			if (cat.isDebugEnabled()) {
				cat.debug("Input to getItemStatisticsGraphData:" + inpElem); //$NON-NLS-1$
			}

			// Both FromMonth/ToMonth/ShipNodeKey and a non-empty year range are checked before any
			// template or database work.
			validateInput(inpElem);
			// The ship node is looked up with the caller's context and the result discarded; only
			// what the lookup itself enforces matters here.
			nodeDSGValidation(ctx, inpElem.getAttribute("ShipNodeKey"));

			/* this needs to be post processed and returned */
			YCPTemplateManager.getInstance().appendTemplate(ctx,
					"getItemStatisticsGraphData", inDoc); //$NON-NLS-1$

			// Get the template
			if (inDoc.getDocumentElement().getChildElement("Template") == null) { //$NON-NLS-1$
				throw new YFCException("YCP0048");
			}

			/* Template */
			YFCElement templateElem = inDoc.getDocumentElement()
					.getChildElement("Template") //$NON-NLS-1$
					.getChildElement("ItemStatisticsGraphData"); // $NON-NLS-1$
			if (cat.isDebugEnabled()) {
				cat.debug("Template Obtained : " + templateElem.toString()); //$NON-NLS-1$
			}

			/* Get the data list for Items */
			List itemXmlList = getItemMessages(ctx, inpElem);

			/*
			 * this is required to construct xml .. since total no will be
			 * required
			 */
			String[] velCodes = getItemVelocityCodes(ctx);

			/* this method will find Suggested Cut offs */
			double[] suggestedCutOffs = findSuggestedCutOffs(velCodes,
					itemXmlList);

			YFCDocument outDoc = YFCDocument
					.createDocument("ItemStatisticsGraphData");

			// Renders the header, suggested cut-offs and per-item shares into the output root as
			// far as the template asks for them.
			prepareGraphData(itemXmlList, velCodes, suggestedCutOffs,
					inpElem, outDoc.getDocumentElement(), templateElem);

			return outDoc;
		} finally {
			cat.endTimer("getItemStatisticsGraphData");
		}

	}

	/**
	 * Exists only to run the node lookup in the caller's context; the returned node is not used.
	 */
	private void nodeDSGValidation(YFSContext ctx, String sNode) {
		YCPFactory.getInstance().getShipNode(ctx, sNode);

	}

	/**
	 * This method gets velocity codes from common code..
	 * 
	 * 
	 * @param ctx
	 * @return
	 */
	private String[] getItemVelocityCodes(YFSContext ctx) {
		// Reads the VELOCITY_CODE common codes for the DEFAULT organization through the
		// getCommonCodeList API. It returns the code values in response order, or null when none
		// are found.
		YFCDocument inputDoc = YFCDocument.createDocument("CommonCode"); //$NON-NLS-1$
		YFCElement inputELem = inputDoc.getDocumentElement();
		inputELem.setAttribute("CodeType", "VELOCITY_CODE"); //$NON-NLS-1$ //$NON-NLS-2$
		inputELem.setAttribute("CallingOrganizationCode", "DEFAULT"); //$NON-NLS-1$ //$NON-NLS-2$

		// The inline template asks only for CodeType and CodeValue on each CommonCode, which is
		// all this method reads.
		YFCElement tempList = inputELem.getChildElement("Template", true)
				.getChildElement("CommonCodeList", true);
		YFCElement temp = tempList.getChildElement("CommonCode", true);
		temp.setAttribute("CodeType", "");
		temp.setAttribute("CodeValue", "");
		YFCDocument outDoc = YNWAPIUtil.invokeAPI(ctx, "getCommonCodeList",
				inputDoc);

		YFCElement outElem = outDoc.getDocumentElement();
		if (outElem == null
				|| outElem.getElementsByTagName("CommonCode") == null
				|| outElem.getElementsByTagName("CommonCode").getLength() == 0) {
			return null;
		}

		YFCNodeList codeList = outElem.getElementsByTagName("CommonCode");

		String[] codes = new String[codeList.getLength()];

		for (int i = 0; i < codeList.getLength(); i++) {

			YFCElement codeElem = (YFCElement) codeList.item(i);
			cat.debug("CodeValue:" + codeElem.getAttribute("CodeValue"));

			codes[i] = codeElem.getAttribute("CodeValue");

		}

		return codes;
	}

	/**
	 * Writes header attributes, suggested cut-offs and one ItemStatistics element per item in list
	 * order, each section only when its template element exists.
	 */
	private void prepareGraphData(List itemXmlList, String[] velCodes,
			double[] suggestedCutOffs, YFCElement inpElem,
			YFCElement outElem, YFCElement templateElem) {

		if (templateElem == null) {
			return;
		}

		setHeaderAttributes(inpElem, outElem, templateElem);

		YFCElement tempSuggCutOffs = templateElem
				.getChildElement("SuggestedCutOffs");
		if (tempSuggCutOffs != null) {

			setSuggestedCutOffs(outElem, velCodes, suggestedCutOffs,
					tempSuggCutOffs);
		} /* end of if tempSuggCutOffs */

		YFCElement tempItemStatList = templateElem
				.getChildElement("ItemStatisticsList");
		if (tempItemStatList != null) {
			YFCElement itemListElem = outElem
					.createChild("ItemStatisticsList");
			YFCElement tempItemStat = tempItemStatList
					.getChildElement("ItemStatistics");

			if (tempItemStat != null) {
				Iterator ite = itemXmlList.iterator();
				while (ite.hasNext()) {
					YFCElement dataElem = (YFCElement) ite.next();

					// Item order follows the SUM DESC order of the statistics query, so the output
					// lists the largest contributors first.
					YFCElement itemElem = itemListElem
							.createChild("ItemStatistics");

					setStatisticAttributes(dataElem, itemElem, tempItemStat);
				}/* end of while loop */
			}

		}

	}

	/**
	 * Pairs each suggested cut-off with the velocity code at the same index; the arrays share a
	 * length because findSuggestedCutOffs sizes its result by the code array.
	 */
	private void setSuggestedCutOffs(YFCElement outElem,
			String[] velCodes, double[] suggestedCutOffs,
			YFCElement tempSuggCutOffs) {
		YFCElement suggElem = outElem.createChild("SuggestedCutOffs");

		YFCElement tempCode = tempSuggCutOffs.getChildElement("Code");

		if (tempCode != null && suggestedCutOffs != null) {
			for (int i = 0; i < suggestedCutOffs.length; i++) {
				YFCElement code = suggElem.createChild("Code");

				// A template element with no attributes means every attribute is written;
				// otherwise only the attributes it names.
				boolean setAll = (tempCode.getAttributes().size() == 0);
				if (setAll || tempCode.hasAttribute("Code")) {
					code.setAttribute("Code", velCodes[i]);
				}
				if (setAll || tempCode.hasAttribute("CutOff")) {
					code.setAttribute("CutOff", suggestedCutOffs[i]);
				}

			}
		}

	}

	/**
	 * Copies only key and share attributes, chosen by the template in the same all-or-named way as
	 * the header.
	 */
	private void setStatisticAttributes(YFCElement dataElem,
			YFCElement itemElem, YFCElement tempItemStat) {

		boolean setAllAttrs = (tempItemStat.getAttributes().size() == 0);

		if (setAllAttrs || tempItemStat.hasAttribute("ItemId")) {
			itemElem.setAttribute("ItemId", dataElem.getAttribute("ItemId"));
		}
		if (setAllAttrs || tempItemStat.hasAttribute("Uom")) {
			itemElem.setAttribute("Uom", dataElem.getAttribute("Uom"));
		}
		if (setAllAttrs || tempItemStat.hasAttribute("EnterpriseCode")) {
			itemElem.setAttribute("EnterpriseCode", dataElem
					.getAttribute("EnterpriseCode"));
		}

		if (setAllAttrs || tempItemStat.hasAttribute("PercentShare")) {
			itemElem.setAttribute("PercentShare", dataElem
					.getAttribute("PercentShare"));
		}

		if (setAllAttrs || tempItemStat.hasAttribute("CumulativePercentShare")) {
			itemElem.setAttribute("CumulativePercentShare", dataElem
					.getAttribute("CumulativePercentShare"));
		}
	}

	/**
	 * Echoes the request's criteria onto the output root, chosen by the template in the same
	 * all-or-named way.
	 */
	private void setHeaderAttributes(YFCElement inpElem,
			YFCElement outElem, YFCElement templateElem) {

		boolean setAllHeaderAttrs = (templateElem.getAttributes().size() == 0);

		if (setAllHeaderAttrs || templateElem.hasAttribute("FromMonth")) {
			outElem.setAttribute("FromMonth", inpElem
					.getAttribute("FromMonth"));
		}
		if (setAllHeaderAttrs || templateElem.hasAttribute("ToMonth")) {
			outElem.setAttribute("ToMonth", inpElem.getAttribute("ToMonth"));
		}
		if (setAllHeaderAttrs || templateElem.hasAttribute("NumberOfYears")) {
			outElem.setAttribute("NumberOfYears", inpElem
					.getAttribute("NumberOfYears"));
		}
		if (setAllHeaderAttrs || templateElem.hasAttribute("AnalysisLevel")) {
			outElem.setAttribute("AnalysisLevel", inpElem
					.getAttribute("AnalysisLevel"));
		}
		if (setAllHeaderAttrs
				|| templateElem.hasAttribute("ConsiderCurrentYear")) {
			outElem.setAttribute("ConsiderCurrentYear", inpElem
					.getAttribute("ConsiderCurrentYear"));
		}
		if (setAllHeaderAttrs || templateElem.hasAttribute("ShipNodeKey")) {
			outElem.setAttribute("ShipNodeKey", inpElem
					.getAttribute("ShipNodeKey"));
		}
	}

	/**
	 * Requires FromMonth, ToMonth and ShipNodeKey, and rejects a zero or missing NumberOfYears
	 * unless the current year is included. With zero years and no current year the range would run
	 * from the current year to the year before.
	 */
	private void validateInput(YFCElement inpElem) {
		if (YFCObject.isVoid(inpElem.getAttribute("FromMonth"))
				|| YFCObject.isVoid(inpElem.getAttribute("ToMonth"))
				|| YFCObject.isVoid(inpElem.getAttribute("ShipNodeKey"))) {
			YFCException ex = new YFCException("YNW00010");
			throw ex;
		}

		double dNumYears = 0;
		if (!YFCObject.isVoid(inpElem.getAttribute("NumberOfYears"))) {
			dNumYears = inpElem.getDoubleAttribute("NumberOfYears");
		}

		boolean bConsiderCurrentYear = false;

		if (YFCObject.equals(inpElem.getAttribute("ConsiderCurrentYear"), "Y")) {
			bConsiderCurrentYear = true;
		}

		if ((dNumYears == 0 || YFCObject.isVoid(inpElem
				.getAttribute("NumberOfYears")))
				&& !bConsiderCurrentYear) {
			YFCException ex = new YFCException("YNW00018");
			throw ex;
		}

	}

	/**
	 * This method analyses the sorted list based on cumulative total and finds
	 * out the suggested cut offs for different velocity codes
	 * 
	 * 
	 * @param velCodes
	 * @param itemXmlList
	 * @return
	 */
	private double[] findSuggestedCutOffs(String[] velCodes,
			List itemXmlList) {

		// Suggests cut-offs by treating the sorted items as points (rank, cumulative share) and
		// picking where the slope changes most. Example with three codes and shares
		// 40,30,10,10,5,5: cumulative 40,70,80,90,95,100, chosen points at 70 and 90, suggestions
		// 70, 20 and 10.
		cat.beginTimer("findSuggestedCutOffs");
		try {
			if (velCodes == null || velCodes.length == 0) {
				return null;
			}

			// One suggestion per velocity code; the last one or more are whatever remains up to
			// 100.
			double[] suggCutOffs = new double[velCodes.length];

			/* co-ordinates of the given data points */
			List dataPoints = new ArrayList();

			// Ranks start at 1 and step by 1, so each first derivative below equals one item's
			// percentage share.
			int i = 1;
			for (Iterator ite = itemXmlList.iterator(); ite.hasNext();) {
				YFCElement elem = (YFCElement) ite.next();
				double x = i;
				double y = elem.getDoubleAttribute("CumulativePercentShare");

				CoOrdinatePoint point = new CoOrdinatePoint(x, y);

				dataPoints.add(point);
				i++;
			}

			/* find the first derivative at each point */
			for (int k = 1; k < dataPoints.size(); k++) {
				// Point 0 keeps a first derivative of 0 and is not used in the second-derivative
				// pass.
				CoOrdinatePoint currentpoint = (CoOrdinatePoint) dataPoints
						.get(k);
				CoOrdinatePoint prevpoint = (CoOrdinatePoint) dataPoints
						.get(k - 1);

				/* neglect the positive and negative sign */
				double firstDerivative = Math
						.abs((currentpoint.yValue - prevpoint.yValue)
								/ (currentpoint.xValue - prevpoint.xValue));

				cat.debug("First Derivative Obtained:" + firstDerivative);

				currentpoint.firstDerivative = firstDerivative;
			}

			/* Find the second derivative and we consider it as inflection point */
			CoOrdinatePoint firstInflectionPoint = null;

			// The second derivative at point k is the drop in share from item k to item k+1; the
			// first and last points get none. In the example the values for points 1 to 4 are 20,
			// 0, 5, 0.
			for (int k = 1; k < dataPoints.size() - 1; k++) {
				CoOrdinatePoint currentpoint = (CoOrdinatePoint) dataPoints
						.get(k);

				CoOrdinatePoint nextpoint = (CoOrdinatePoint) dataPoints
						.get(k + 1);

				double secondDerivative = Math.abs(currentpoint.firstDerivative
						- nextpoint.firstDerivative);

				cat.debug("second Derivative Obtained:" + secondDerivative);

				/* Save the Derivative for this point */
				currentpoint.secondDerivative = secondDerivative;

				if (firstInflectionPoint == null) {
					firstInflectionPoint = currentpoint;
				}

				// The strict comparison keeps the earliest point among equal maxima; in the
				// example point 1 (cumulative 70) is chosen.
				if (currentpoint.secondDerivative > firstInflectionPoint.secondDerivative) {

					firstInflectionPoint = currentpoint;
				}

			}/* find inflection point for the first time */

			/* make an array list */
			List inflectionPoints = new ArrayList();

			if (firstInflectionPoint != null) {
				inflectionPoints.add(firstInflectionPoint);
			}

			/* This points are sorted already */
			CoOrdinatePoint prevInflectionPoint = null;
			prevInflectionPoint = firstInflectionPoint;

			// At most one fewer inflection point than there are codes is collected, so the last
			// code always takes the remainder to 100.
			int numInflectionPoints = 1;

			// Fewer than three items leaves no inflection point, and then all suggestions come
			// from the remainder: two codes give 100 and 0.
			while (numInflectionPoints < (suggCutOffs.length - 1)
					&& prevInflectionPoint != null) {

				// indexOf compares with Object.equals, which CoOrdinatePoint does not override, so
				// the point is found by identity.
				int index = dataPoints.indexOf(prevInflectionPoint);

				CoOrdinatePoint nextInflectionPoint = null;
				for (int k = index + 1; k < dataPoints.size() - 1; k++) {
					CoOrdinatePoint nextpoint = (CoOrdinatePoint) dataPoints
							.get(k);
					if (nextInflectionPoint == null) {
						nextInflectionPoint = nextpoint;
					}
					// Later points are scanned after the previous pick and the >= keeps the last
					// among equal maxima; in the example point 3 (second derivative 5, cumulative
					// 90) is chosen.
					if (nextpoint.secondDerivative >= nextInflectionPoint.secondDerivative) {
						nextInflectionPoint = nextpoint;
					}
				}

				if (nextInflectionPoint != null) {
					inflectionPoints.add(nextInflectionPoint);
				}

				prevInflectionPoint = nextInflectionPoint;
				numInflectionPoints++;
			}

			/* find the suggestions now */
			for (int k = 0; k < suggCutOffs.length; k++) {

				// Each cumulative inflection value is turned into a band width by subtracting the
				// suggestions before it: 70, then 90-70 = 20, then 100-90 = 10.
				if (k < inflectionPoints.size()) {
					suggCutOffs[k] = ((CoOrdinatePoint) inflectionPoints.get(k)).yValue
							- getSumBeforeThisIndex(suggCutOffs, k);
				} else {
					suggCutOffs[k] = 100 - getSumBeforeThisIndex(suggCutOffs, k);
				}

				cat.debug("Suggested CutOffs:" + suggCutOffs[k]);
			}

			return suggCutOffs;
		} finally {
			cat.endTimer("findSuggestedCutOffs");
		}
	}

	/**
	 * Sums the suggestions at indexes below k, bounded by the array length.
	 */
	private double getSumBeforeThisIndex(double[] suggCutOffs, int k) {
		double sum = 0;
		for (int i = 0; i < suggCutOffs.length && i < k; i++) {
			sum = sum + suggCutOffs[i];
		}
		return sum;
	}

	/**
	 * One item as a point on the cumulative share curve, with x the item's rank and y its
	 * cumulative percentage share; the derivative fields are filled in by findSuggestedCutOffs.
	 */
	private class CoOrdinatePoint {
		private CoOrdinatePoint(double x, double y) {
			this.xValue = x;
			this.yValue = y;
		}

		public double xValue;
		public double yValue;

		/**
		 * Default 0 until the first-derivative pass sets it; the first point keeps 0.
		 */
		public double firstDerivative;
		public double secondDerivative;

		/**
		 * Takes a CoOrdinatePoint parameter and so overloads rather than overrides Object.equals;
		 * collection lookups such as indexOf do not call it.
		 */
		public boolean equals(CoOrdinatePoint other) {
			if (this.xValue == other.xValue && this.yValue == other.yValue) {
				return true;
			} else {
				return false;
			}

		}
	}

}
