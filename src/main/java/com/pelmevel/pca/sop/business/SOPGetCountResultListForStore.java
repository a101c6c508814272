/*
 * Builds and runs SQL over the YFS_COUNT_RESULT table to return, for one count request at one
 * store node, a list of per-item count results with system, counted and variance quantities, costs
 * and percentages, plus optional request-wide totals and an accuracy value.
 * getCountResultListForStore validates the input, lets init load per-call state into instance
 * fields, then getCountResultListForCriteria uses the service template to decide which of the
 * three parts to build into outDoc. Each query is assembled as text while bind() records its
 * parameter values in sqlBindValues in placeholder order, and executeCountResultSQL binds them and
 * hands the rows to a processing method. The query shape depends on VarianceType and on whether
 * the request's variance is already accepted, and rows are filtered again in Java against the
 * value and percentage criteria of the input. All per-call state is held in instance fields, so an
 * instance must not serve two calls at once.
 */
package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.pca.sop.business.common.SOPBEUtil;
import com.pelmevel.pca.sop.japi.ue.SOPGetPhysicalCountAccuracyUE;
import com.pelmevel.shared.dbclasses.YFS_Count_ResultDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class SOPGetCountResultListForStore extends SOPAPIBase {

	/**
	 * Key of the count request from the input; bound into the queries and passed to the accuracy
	 * and variance-accepted helpers.
	 */
	private String sCountRequestKey = null;

	/**
	 * Table code from YFS_Count_ResultDBHome; used both as the FROM table in several queries and
	 * to pick the JDBC connection in executeCountResultSQL.
	 */
	private String sCountResultTableCode = null;

	/**
	 * Result document rooted at CountResultList; created fresh by getCountResultListForCriteria
	 * and filled by the row processors and getAccuracyValue.
	 */
	private YFCDocument outDoc = null;

	/**
	 * Input document stored by init; its root supplies the filter attributes read by
	 * processOutputForVarianceValues and receives the continuation attributes ItemIDQryType2 and
	 * ItemID2.
	 */
	private YFCDocument inDoc = null;

	/**
	 * Output template of the service, or null when getTemplate returns none; its shape decides
	 * which parts of the result are built.
	 */
	private YFCDocument templateDoc = null;

	private String sEnterpriseCode;

	/**
	 * Read anew on each getCountResult pass; NEW selects the newly found items query and every
	 * other value the variance query.
	 */
	private String sVarianceType;

	/**
	 * Alias of the derived table built by getQueryForSystemQuantity. getCondition writes the
	 * literal TempTable. into its expressions, so changing this value also requires changing those
	 * strings.
	 */
	private final String sTempTable = "TempTable";

	private final String sTempTableField = sTempTable + ".";

	/**
	 * True when SOPBEUtil reports the request's variance as accepted; the recorded
	 * SYSTEM_QUANTITY, VARIANCE_QUANTITY and VARIANCE_VALUE columns are then summed directly
	 * instead of computing system quantity from inventory tables.
	 */
	private boolean varianceAccepted = false;

	/**
	 * When Y, getCondition builds its HAVING expressions on absolute values instead of signed
	 * ones.
	 */
	private String sIsAbsoluteVariance = null;
	
	private int iMaximumRecordsToFetch = 0;
	
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPGetCountResultListForStore.class);
	
	/**
	 * A single CountResult element refilled for each result row and then added to outDoc if it
	 * passes the filters; after a pass it still holds the last row read.
	 */
	private YFCElement tempElement = null;
	
	/**
	 * False tells getCountResultListForCriteria to run getCountResult again; only
	 * processOutputForItems clears it, and init sets it back to true.
	 */
	private boolean resultsFound = true;
	
	/**
	 * Null-replacement function name spliced into the system quantity subqueries, chosen in init
	 * from the database type.
	 */
	private String nvlExpression = null;
	
	/**
	 * Parameter values of the query being built, in the order their ? placeholders appear; cleared
	 * at the start of each query build and read by executeCountResultSQL.
	 */
	private final List<Object> sqlBindValues = new ArrayList<Object>();
	
	/**
	 * Records the value and returns a placeholder. The list matches the placeholders only if bind
	 * runs at the moment its "?" is appended, so SQL fragments must be built in the same
	 * left-to-right order as they appear in the final text.
	 */
	private String bind(Object value) {
		sqlBindValues.add(value);
		return "?";
	}
	
	/**
	 * This method is the entry point for service API getCountResultListForStore.
	 * 
	 * Input To service API is in the format:- <CountResult CountRequestKey="" ProductClass=""
	 * EnterpriseCode="" Node="" VarianceType="" IsAbsoluteVariance="Y">
	 * <ComplexQuery Or="N"> <And> <Exp Name="" QryType="" Value=""/> </And>
	 * <And> <Exp Name="" QryType="" Value=""/> </And> <Or> <Exp Name="" QryType=""
	 * Value=""/> </Or> <Or> <Exp Name="" QryType="" Value=""/> </Or> </ComplexQuery>
	 * </CountResult>
	 * 
	 * Output from service API is in the format: <CountResultList
	 * AccuracyValue="88.71" AbsVarianceValue="62.27" NetVarianceValue="-35.24">
	 * <CountResult Aisle="" Bin="" ItemID="" Row="" SubLocationId=""
	 * Description="" UnitCost="" UnitOfMeasure="" CountQuantity="" AbsVarianceValue="62.27"
	 * VarianceType="" VariancePercentage="" NetVarianceValue="62.27"
	 * AbsVariancePercentage="50.00 % " NetVariancePercentage="50.00 % " SystemQuantity=""
	 * /> </CountResultList>
	 * 
	 * @param oEnv
	 *            as YFSEnvironment
	 * @param inDoc
	 *            as org.w3c.dom.Document
	 * @return org.w3c.dom.Document
	 * @exception IllegalArgumentException
	 * @exception RemoteException
	 * @exception YFSException
	 */
	public Document getCountResultListForStore(YFSEnvironment oEnv, Document inDoc) throws IllegalArgumentException, RemoteException, YFSException
	{
		// Validation comes first so init never runs on a missing root, CountRequestKey or Node.
		validateInputXml(YFCDocument.getDocumentFor(inDoc));
		// init must precede the query step, which relies on templateDoc, varianceAccepted,
		// nvlExpression, tempElement and resultsFound set there.
		init(oEnv, YFCDocument.getDocumentFor(inDoc));

		// The result is left in the outDoc field, which is what the next line returns, rather than
		// taken from this call's return value.
		getCountResultListForCriteria((YFSContext) oEnv, YFCDocument.getDocumentFor(inDoc).getDocumentElement());

		return outDoc.getDocument();
	}
	
	/**
	 * Rejects a void document, a root other than CountResult, and a root lacking CountRequestKey
	 * or Node, each with a YFS10363 exception whose Detailed Description names the problem. Other
	 * attributes, including VarianceType and MaximumRecords, are not checked here.
	 */
	private void validateInputXml(YFCDocument inXML) {
		cat.debug("Validating Input XML");
		if (YFCObject.isVoid(inXML)) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Input document is either null or void.");
			throw ex;						
		}
		YFCElement elemRoot = inXML.getDocumentElement();
		if ((YFCObject.isVoid(elemRoot)) || !(elemRoot.getTagName().equals("CountResult"))){
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Expected Root Node 'CountResult' is missing.");
			throw ex;			
		}else{
			if(YFCObject.isVoid(elemRoot.getAttribute("CountRequestKey"))){
				YFCException ex = new YFCException("YFS10363");
				ex.setAttribute("Detailed Description",
						"Missing mandatory attribute of 'CountRequestKey' in the root node.");
				throw ex;				
			}if(YFCObject.isVoid(elemRoot.getAttribute("Node"))){
				YFCException ex = new YFCException("YFS10363");
				ex.setAttribute("Detailed Description",
						"Missing mandatory attribute of 'NodeKey' in the root node.");
				throw ex;						
			} 
		}
		cat.debug("Validated Input XML");
	}

	protected void init(YFSEnvironment env, YFCDocument inDocument) {
		
		// Copies the per-call inputs into fields and resets resultsFound and tempElement, so a
		// later call on the same instance starts from fresh state.
		this.oEnv = env;
		this.inDoc = inDocument;
		// The Node value is passed to setStoreNo; the queries bind getStoreNo() as the node key.
		setStoreNo(inDoc.getDocumentElement().getAttribute("Node"));
		this.sIsAbsoluteVariance = inDoc.getDocumentElement().getAttribute("IsAbsoluteVariance");
		this.sEnterpriseCode = inDoc.getDocumentElement().getAttribute("EnterpriseCode");
		this.sCountRequestKey = inDoc.getDocumentElement().getAttribute("CountRequestKey");

		// Fetched before any query is built because it also names the table whose connection
		// executes them.
		this.sCountResultTableCode = YFS_Count_ResultDBHome.getInstance().getTableCode();
		
		// Must be known before any query is built; it selects between two query shapes in both the
		// variance and the NEW paths and changes the HAVING expressions from getCondition.
		this.varianceAccepted = SOPBEUtil.varianceAccepted((YFSContext) this.oEnv, this.sCountRequestKey);
		
		Document doc = getTemplate("getCountResultListForStore");
		// A missing template leaves templateDoc null, which the three templateContain methods
		// treat as count results only.
		templateDoc = doc!=null?YFCDocument.getDocumentFor(doc):null;
		// tempElement belongs to its own new document, not to outDoc.
		tempElement = YFCDocument.createDocument("CountResult").getDocumentElement();
		
		// Reset so continuation state left by an earlier call cannot carry over.
		resultsFound = true;
		
		// DB types 2 and 3 use COALESCE, all others NVL
		YFCDBContext dbCtx = (YFCDBContext) env;
		if (dbCtx.getDBType() == 3 || dbCtx.getDBType() == 2) {
			nvlExpression = "COALESCE";
		} else
		{
			nvlExpression = "NVL";
		}
	}

	
	/**
	 * This method is used to execute the complex query passed in the input xml.
	 * 
	 * @param oEnv
	 *            as YFSContext
	 * @param element
	 *            CountResult element
	 * @return YFCDocument outDoc
	 */
	private YFCDocument getCountResultListForCriteria(YFSContext oEnv, YFCElement element) throws YFSException {

		if (YFCLogUtil.isTimerEnabled()) {
			cat.beginTimer("getCountResultListForCriteria");
		}
		
		// A new output document per call, so results never mix with those of an earlier call on
		// this instance.
		this.outDoc = YFCDocument.createDocument("CountResultList");

		// For VARIANCEFOUND without accepted variance, processOutputForItems may clear
		// resultsFound after a full page of rows left too few matches; getCountResult then runs
		// again with the ItemID2 condition and appends more rows to the same outDoc. In every
		// other case resultsFound stays true and the body runs once.
		if (templateContainCountResult()) {
			do
			{
				getCountResult(element);
			} while(!resultsFound);
		}

		// Summary and accuracy are built once each, after all count result passes, and only when
		// the template asks for them.
		if (templateContainSummary()) {
			getSummaryResult(element);
		}

		if (templateContainAccuracy()) {
			// The input root's owner document is what the accuracy user exit receives.
			getAccuracyValue(element.getOwnerDocument());
		}

		return this.outDoc;
	}


	/**
	 * This method is to get list of CountResult Elements based on the complex
	 * query and maximum records
	 * 
	 * @param element
	 *            CountResult element
	 */
	private void getCountResult(YFCElement element) {

		// Read on every pass, so each continuation pass uses the same limit.
		String sMaximumRecords = element.getAttribute("MaximumRecords");
		this.sVarianceType = element.getAttribute("VarianceType");
		// Each pass rebuilds the SQL, so the parameter list must start empty to stay aligned with
		// this query's placeholders.
		sqlBindValues.clear();

		StringBuffer sSelectClauseBuf = new StringBuffer(" SELECT ").append(
				YFSEntityDBHome.YANTRA_IDENTIFIER);

		// NEW lists items with zero system quantity; any other value lists items with system
		// quantity, and the Java filter later separates VARIANCEFOUND, NOVARIANCE and ANYTYPE.
		if (!YFCObject.isVoid(sVarianceType)) {
			if (sVarianceType.equals("NEW")) {
				sSelectClauseBuf = getQueryForNewlyFoundItems(element,
						sSelectClauseBuf);
			} else // VARIANCEFOUND/NOVARIANCE/ANYTYPE
			{
				sSelectClauseBuf = getQueryForItemsWithVariance(element,
						sSelectClauseBuf);
			}
		}

		// Without MaximumRecords no row limit applies; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException before the query runs.
		if (YFCObject.isVoid(sMaximumRecords)) {
			executeCountResultSQL((YFSContext) oEnv, sSelectClauseBuf.toString(), Integer.MAX_VALUE, false);
			// Stored after the query has run. processOutputForItems compares against the limit
			// passed to executeCountResultSQL.
			iMaximumRecordsToFetch = Integer.MAX_VALUE;
		} else {
			executeCountResultSQL((YFSContext) oEnv, sSelectClauseBuf.toString(), Integer.parseInt(sMaximumRecords), false);
			iMaximumRecordsToFetch = Integer.parseInt(sMaximumRecords);
		}
	}

	/**
	 * This method is to return the sql string in case of variance found
	 * 
	 * @param element
	 *            CountResult element
	 * @param sSelectClauseBuf
	 *            as stringbuffer. Select clause buffer
	 * @return StringBuffer Selectclausebuffer
	 */
	private StringBuffer getQueryForItemsWithVariance(YFCElement element,
			StringBuffer sSelectClauseBuf) {

		// Both builders end with their HAVING clause, so anything appended afterwards extends that
		// clause.
		if (this.varianceAccepted) {
			createQueryForAcceptedVariance(element, sSelectClauseBuf);
		} else {
			createQueryForVarianceNotAccepted(element, sSelectClauseBuf);
		}

		// The ComplexQuery conditions are added only when an OrderBy child is present, joined to
		// the existing HAVING clause with AND, and the rows are then sorted by ITEM_ID and UOM.
		YFCElement elemOrderBy = element.getChildElement("OrderBy");
		if (!YFCObject.isVoid(elemOrderBy)) {
			YFCElement elemComplexQuery = element
					.getChildElement("ComplexQuery");
			StringBuffer sHavingClause = getHavingClause(elemComplexQuery);
			if (!YFCObject.isVoid(sHavingClause)) {
				sSelectClauseBuf.append(" AND ").append(sHavingClause);
			}
			sSelectClauseBuf
					.append(" ORDER BY YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM");
		}
		return sSelectClauseBuf;
	}

	/**
	 * This method is used to create the sql string when the variance is not
	 * yet accepted
	 * 
	 * @param element
	 *            CountResult element
	 * @param sSelectClauseBuf
	 *            as StringBuffer
	 */
	private void createQueryForVarianceNotAccepted(YFCElement element,
			StringBuffer sSelectClauseBuf) {
		// Joins the counted rows to TempTable per ITEM_ID and UOM and computes the variance from
		// live inventory. Example: two count rows of 4 and 6 for an item whose TempTable system
		// quantity is 8 give COUNT_QUANTITY 10 and VARIANCE_QUANTITY 10 - 8 = 2;
		// ABS_VARIANCE_QUANTITY is taken from TempTable as computed there.
		sSelectClauseBuf.append("YFS_COUNT_RESULT.ITEM_ID, ").append(
				"YFS_COUNT_RESULT.UOM, ").append(sTempTableField).append(
				"SYSTEM_QUANTITY, ");
		sSelectClauseBuf.append(" SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) COUNT_QUANTITY, ");
		sSelectClauseBuf.append(" (SUM(YFS_COUNT_RESULT.COUNT_QUANTITY)-").append(
				sTempTableField).append("SYSTEM_QUANTITY) VARIANCE_QUANTITY, ");
		sSelectClauseBuf.append(sTempTableField).append(
				"ABS_VARIANCE_QUANTITY AS ABS_VARIANCE_QUANTITY ");
		// The derived table, with its own bound values, is appended before the WHERE key is bound,
		// matching the order of their placeholders.
		sSelectClauseBuf.append(" FROM YFS_COUNT_RESULT , (").append(
				getQueryForSystemQuantity(element)).append(")").append(
				sTempTable);
		sSelectClauseBuf.append(" WHERE ").append(sTempTableField).append(
				"ITEM_ID=YFS_COUNT_RESULT.ITEM_ID AND ").append(
				sTempTableField).append("UOM=YFS_COUNT_RESULT.UOM AND ");
		sSelectClauseBuf.append(
				" YFS_COUNT_RESULT.COUNT_REQUEST_KEY=").append(
				bind(this.sCountRequestKey)).append(" ");

		// An ItemID with a QryType goes through addQueryTypeToQuery, while an ItemID without one
		// becomes a prefix match, so ItemID "AB" matches AB, AB1 and ABC.
		if (!YFCObject.isVoid(element.getAttribute("ItemIDQryType"))
				&& !YFCObject.isVoid(element.getAttribute("ItemID"))) {
			addQueryTypeToQuery(" YFS_COUNT_RESULT.ITEM_ID", element
					.getAttribute("ItemIDQryType"), element
					.getAttribute("ItemID"), sSelectClauseBuf);
		}
		if (YFCObject.isVoid(element.getAttribute("ItemIDQryType"))
				&& !YFCObject.isVoid(element.getAttribute("ItemID"))) {
			sSelectClauseBuf.append(
					" AND YFS_COUNT_RESULT.ITEM_ID LIKE ").append(
					bind(element.getAttribute("ItemID") + "%"));
		}
		// ItemIDQryType2 and ItemID2 are set by processOutputForItems so a continuation pass
		// resumes after the last item of the previous pass.
		if (!YFCObject.isVoid(element.getAttribute("ItemIDQryType2"))
				&& !YFCObject.isVoid(element.getAttribute("ItemID2"))) {
			addQueryTypeToQuery(" YFS_COUNT_RESULT.ITEM_ID", element
					.getAttribute("ItemIDQryType2"), element
					.getAttribute("ItemID2"), sSelectClauseBuf);
		}
		// Rows with zero system quantity are left to the NEW query; rows with a zero total count
		// are dropped by the HAVING clause.
		sSelectClauseBuf.append(" AND ").append(sTempTableField).append(
				"SYSTEM_QUANTITY <> 0 ");
		// TempTable's columns are grouped on so the select list and getCondition's HAVING
		// expressions may reference TempTable.SYSTEM_QUANTITY directly.
		sSelectClauseBuf.append(
				" GROUP BY YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM,").append(
				sTempTableField).append("SYSTEM_QUANTITY ,").append(
				sTempTableField).append("ABS_VARIANCE_QUANTITY ");
		sSelectClauseBuf
				.append(" HAVING SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) <> 0 ");
	}

	/**
	 * Correlated subquery listing the locations where the same ITEM_ID and UOM were counted for
	 * this request and node; it references the outer CR alias, so it only works inside
	 * getQueryForSystemQuantity. Binds two values, node then request key.
	 */
	private Object getQueryForCountedLocations() {
		StringBuffer stempBuf = new StringBuffer(" SELECT	LOCATION_ID FROM YFS_COUNT_RESULT WHERE	ITEM_ID = CR.ITEM_ID AND UOM = CR.UOM AND");
		stempBuf.append(" NODE_KEY = ").append(bind(this.getStoreNo())).append(" AND ");
		stempBuf.append(" COUNT_REQUEST_KEY = ").append(bind(this.sCountRequestKey)).append(" ");
		return stempBuf;		
	}
	
	/**
	 * Builds one row per ITEM_ID and UOM counted for this request and node. SYSTEM_QUANTITY sums
	 * location inventory at the source locations of the request's tasks with a blank ITEM_ID and
	 * non-blank SOURCE_LOCATION_ID, plus LPN detail quantity at the node; the NVL or COALESCE
	 * wrapper turns each empty sum into 0. The text holds twelve placeholders, bound in the order
	 * written.
	 */
	private Object getQueryForSystemQuantity(YFCElement element) {
		StringBuffer stempBuf = new StringBuffer(" SELECT     CR.ITEM_ID ITEM_ID, CR.UOM UOM, ((SELECT "+nvlExpression+"(SUM(LI.QUANTITY),0) FROM    YFS_LOCATION_INVENTORY LI, YFS_INVENTORY_ITEM II, YFS_TASK T ");
		stempBuf.append(" WHERE II.ITEM_ID=CR.ITEM_ID AND II.UOM=CR.UOM AND ");
		stempBuf.append(" T.COUNT_REQUEST_KEY = ").append(bind(this.sCountRequestKey)).append(" AND ");
		stempBuf.append(" T.ITEM_ID = ' ' AND T.SOURCE_LOCATION_ID <> ' ' AND ");
		stempBuf.append(" LI.NODE_KEY = ").append(bind(this.getStoreNo())).append(" AND ");
		stempBuf.append(" LI.INVENTORY_ITEM_KEY=II.INVENTORY_ITEM_KEY AND LI.LOCATION_ID = T.SOURCE_LOCATION_ID) + (SELECT "+nvlExpression+"(SUM(QUANTITY), 0) FROM	YFS_LPN_DTL LD, YFS_INVENTORY_ITEM II, YFS_LPN_LOCATION LL ");
		stempBuf.append(" WHERE II.ITEM_ID=CR.ITEM_ID AND II.UOM = CR.UOM AND LD.INVENTORY_ITEM_KEY = II.INVENTORY_ITEM_KEY AND LL.OUTER_MOST_LPN_NO = LD.OUTER_MOST_LPN_NO AND ");
		stempBuf.append(" LL.NODE_KEY = ").append(bind(this.getStoreNo())).append(" )) SYSTEM_QUANTITY, ");
		
		// ABS_VARIANCE_QUANTITY adds the recorded absolute variances to the same inventory sums
		// restricted to uncounted locations. Example: recorded variances -2 and +1 give 3; with 5
		// units at an uncounted task location and none in LPNs the total is 8.
		stempBuf.append(" (SUM(ABS(CR.VARIANCE_QUANTITY))+(SELECT "+nvlExpression+"(SUM(LI.QUANTITY),0) FROM    YFS_LOCATION_INVENTORY LI, YFS_INVENTORY_ITEM II, YFS_TASK T ");
		stempBuf.append(" WHERE II.ITEM_ID=CR.ITEM_ID AND II.UOM=CR.UOM AND ");
		stempBuf.append(" T.COUNT_REQUEST_KEY = ").append(bind(this.sCountRequestKey)).append(" AND ");
		stempBuf.append(" T.ITEM_ID = ' ' AND T.SOURCE_LOCATION_ID <> ' ' AND ");
		stempBuf.append(" LI.NODE_KEY = ").append(bind(this.getStoreNo())).append(" AND ");
		stempBuf.append(" LI.INVENTORY_ITEM_KEY=II.INVENTORY_ITEM_KEY AND LI.LOCATION_ID = T.SOURCE_LOCATION_ID AND LI.LOCATION_ID NOT IN (").append(this.getQueryForCountedLocations()).append(")	) + (SELECT "+nvlExpression+"(SUM(QUANTITY), 0) FROM	YFS_LPN_DTL LD, YFS_INVENTORY_ITEM II, YFS_LPN_LOCATION LL ");
		stempBuf.append(" WHERE II.ITEM_ID=CR.ITEM_ID AND II.UOM = CR.UOM AND LD.INVENTORY_ITEM_KEY = II.INVENTORY_ITEM_KEY AND LL.OUTER_MOST_LPN_NO = LD.OUTER_MOST_LPN_NO AND ");
		stempBuf.append(" LL.NODE_KEY = ").append(bind(this.getStoreNo())).append(" AND LL.LOCATION_ID NOT IN (").append(this.getQueryForCountedLocations()).append("))) ABS_VARIANCE_QUANTITY FROM YFS_COUNT_RESULT CR ");
		stempBuf.append(" WHERE CR.COUNT_REQUEST_KEY = ").append(bind(this.sCountRequestKey)).append(" AND ");
		stempBuf.append(" CR.NODE_KEY = ").append(bind(this.getStoreNo())).append(" GROUP BY CR.ITEM_ID,CR.UOM ");
		
		return stempBuf;
	}

	/**
	 * This method is to create query for accepted variance
	 * 
	 * @param element
	 *            CountResult element
	 * @param sSelectClauseBuf
	 *            as StringBuffer
	 */
	private void createQueryForAcceptedVariance(YFCElement element,
			StringBuffer sSelectClauseBuf) {
		// With accepted variance the recorded columns are summed per ITEM_ID and UOM and the
		// percentages computed in SQL. Example: rows with system 10 and 10 and variance -2 and +1
		// give SYSTEM_QUANTITY 20, VARIANCE_QUANTITY -1, ABS_VARIANCE_QUANTITY 3 and
		// ABS_VARIANCE_PERCENTAGE (3/20)*100.
		sSelectClauseBuf
				.append(" YFS_COUNT_RESULT.ITEM_ID,YFS_COUNT_RESULT.UOM, SUM(YFS_COUNT_RESULT.SYSTEM_QUANTITY) SYSTEM_QUANTITY, SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) COUNT_QUANTITY, ");
		sSelectClauseBuf
				.append(" SUM(YFS_COUNT_RESULT.VARIANCE_QUANTITY) VARIANCE_QUANTITY, SUM(ABS(YFS_COUNT_RESULT.VARIANCE_QUANTITY)) ABS_VARIANCE_QUANTITY, ");
		sSelectClauseBuf
				.append(" (SUM(ABS(YFS_COUNT_RESULT.VARIANCE_QUANTITY))/SUM(YFS_COUNT_RESULT.SYSTEM_QUANTITY))* 100 AS ABS_VARIANCE_PERCENTAGE, ");
		sSelectClauseBuf
				.append(" (SUM(YFS_COUNT_RESULT.VARIANCE_QUANTITY)/SUM(YFS_COUNT_RESULT.SYSTEM_QUANTITY))* 100 AS NET_VARIANCE_PERCENTAGE, ");
		sSelectClauseBuf
				.append(" SUM(ABS(YFS_COUNT_RESULT.VARIANCE_VALUE)) ABS_VARIANCE_VALUE, SUM(YFS_COUNT_RESULT.VARIANCE_VALUE) NET_VARIANCE_VALUE FROM ")
				.append(this.sCountResultTableCode);
		sSelectClauseBuf
				.append(" WHERE YFS_COUNT_RESULT.COUNT_REQUEST_KEY = ")
				.append(bind(this.sCountRequestKey));
		// Here the node is bound from the input Node attribute rather than from getStoreNo.
		sSelectClauseBuf
				.append(" AND YFS_COUNT_RESULT.NODE_KEY = ").append(
						bind(element.getAttribute("Node")));
		if (!YFCObject.isVoid(element.getAttribute("ItemIDQryType"))
				&& !YFCObject.isVoid(element.getAttribute("ItemID"))) {
			addQueryTypeToQuery(" YFS_COUNT_RESULT.ITEM_ID", element
					.getAttribute("ItemIDQryType"), element
					.getAttribute("ItemID"), sSelectClauseBuf);
		}
		if (YFCObject.isVoid(element.getAttribute("ItemIDQryType"))
				&& !YFCObject.isVoid(element.getAttribute("ItemID"))) {
			sSelectClauseBuf
					.append(" AND YFS_COUNT_RESULT.ITEM_ID LIKE ")
					.append(
							bind(element
									.getAttribute("ItemID") + "%"));
		}
		sSelectClauseBuf
				.append(" GROUP BY YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM");
		// Groups with zero total system or zero total count are excluded; zero-system items are
		// listed by the NEW query instead.
		sSelectClauseBuf
				.append(" HAVING SUM(YFS_COUNT_RESULT.SYSTEM_QUANTITY) <> 0  AND SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) <> 0");
	}

	/**
	 * This method is to get the query for count-result which system quantity is
	 * zero
	 * 
	 * @param element
	 *            CountResult element
	 * @param sSelectClauseBuf
	 *            as stringbuffer. Select clause buffer
	 * @return StringBuffer SelectClauseBuffer
	 */
	private StringBuffer getQueryForNewlyFoundItems(YFCElement element,
			StringBuffer sSelectClauseBuf) {

		// NEW lists items counted but without system quantity: with accepted variance the recorded
		// SYSTEM_QUANTITY sum must be 0, otherwise the live TempTable system quantity must be 0.
		// Only ItemID together with ItemIDQryType filters these queries; an ItemID without a
		// QryType is not applied here.
		if (this.varianceAccepted) {
			sSelectClauseBuf
					.append(" YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM, SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) AS COUNT_QUANTITY, SUM(YFS_COUNT_RESULT.VARIANCE_VALUE) AS VARIANCE_VALUE  FROM ")
					.append(this.sCountResultTableCode);
			sSelectClauseBuf.append(" WHERE YFS_COUNT_RESULT.COUNT_REQUEST_KEY = ").append(
					bind(this.sCountRequestKey));
			sSelectClauseBuf.append(" AND YFS_COUNT_RESULT.NODE_KEY = ").append(
					bind(element.getAttribute("Node"))).append(" ");

			if (!YFCObject.isVoid(element.getAttribute("ItemIDQryType"))
					&& !YFCObject.isVoid(element.getAttribute("ItemID"))) {
				addQueryTypeToQuery(" YFS_COUNT_RESULT.ITEM_ID", 
						element.getAttribute("ItemIDQryType"),
						element.getAttribute("ItemID"), 
						sSelectClauseBuf);
			}
			sSelectClauseBuf.append(" GROUP BY YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM");
			sSelectClauseBuf.append(" HAVING SUM(YFS_COUNT_RESULT.SYSTEM_QUANTITY) = 0  AND SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) <> 0");
		} else {
			sSelectClauseBuf
					.append(" YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM, SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) AS COUNT_QUANTITY, SUM(YFS_COUNT_RESULT.VARIANCE_VALUE) AS VARIANCE_VALUE  FROM ")
					.append(this.sCountResultTableCode);
			sSelectClauseBuf.append(" ,(").append(this.getQueryForSystemQuantity(element)).append(" ) ").append(this.sTempTable);
			sSelectClauseBuf.append(" WHERE YFS_COUNT_RESULT.COUNT_REQUEST_KEY = ")
					.append(bind(this.sCountRequestKey));
			sSelectClauseBuf.append(" AND YFS_COUNT_RESULT.NODE_KEY = ")
					.append(bind(element.getAttribute("Node"))).append(" ");
			sSelectClauseBuf.append(" AND YFS_COUNT_RESULT.ITEM_ID = ")
					.append(this.sTempTableField).append("ITEM_ID ");
			sSelectClauseBuf.append(" AND YFS_COUNT_RESULT.UOM = ").append(this.sTempTableField).append("UOM ");
			sSelectClauseBuf.append(" AND ").append(this.sTempTableField).append("SYSTEM_QUANTITY = 0 ");

			if (!YFCObject.isVoid(element.getAttribute("ItemIDQryType"))
					&& !YFCObject.isVoid(element.getAttribute("ItemID"))) {
				this.addQueryTypeToQuery(" YFS_COUNT_RESULT.ITEM_ID", element.getAttribute("ItemIDQryType"), 
						                 element.getAttribute("ItemID"), sSelectClauseBuf);
			}
			sSelectClauseBuf.append(" GROUP BY YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM");
			sSelectClauseBuf.append(" HAVING SUM(YFS_COUNT_RESULT.COUNT_QUANTITY) <> 0");
		}
		// Both branches share this ordering, so newly found items come back in ITEM_ID and UOM
		// order.
		sSelectClauseBuf.append(" ORDER BY YFS_COUNT_RESULT.ITEM_ID, YFS_COUNT_RESULT.UOM");
		return sSelectClauseBuf;
	}

	/**
	 * This method is to construct the where clause based on query type
	 * 
	 * @param fieldName
	 *            as String
	 * @param attributeQryType
	 *            as String.Query type value
	 * @param attribute
	 *            as String
	 * @param sSelectClauseBuf
	 *            as StringBuffer
	 */
	private void addQueryTypeToQuery(String fieldName, String attributeQryType,
			String attribute, StringBuffer sSelectClauseBuf) {

		// The six comparison types each append their operator; a LIKE type appends nothing here
		// and is handled below.
		if (attributeQryType.equals(sQueryTypeNotEqual)) {
			sSelectClauseBuf.append(" AND " + fieldName + " <> ");
		} else if (attributeQryType.equals(sQueryTypeEqual)) {
			sSelectClauseBuf.append(" AND " + fieldName + " = ");
		} else if (attributeQryType.equals(sQueryTypeLesser)) {
			sSelectClauseBuf.append(" AND " + fieldName + " < ");
		} else if (attributeQryType.equals(sQueryTypeGreater)) {
			sSelectClauseBuf.append(" AND " + fieldName + " > ");
		} else if (attributeQryType.equals(sQueryTypeLesserEqual)) {
			sSelectClauseBuf.append(" AND " + fieldName + " <= ");
		} else if (attributeQryType.equals(sQueryTypeGreaterEqual)) {
			sSelectClauseBuf.append(" AND " + fieldName + " >= ");
		}

		// For ITEM_ID the value is bound as a parameter; LIKE adds its own AND clause with a
		// trailing wildcard, so QryType LIKE with ItemID "AB" becomes ITEM_ID LIKE ? bound to
		// "AB%".
		if (fieldName.equals(" YFS_COUNT_RESULT.ITEM_ID")) {
			if (attributeQryType.equals(sQueryTypeLike)) {
				sSelectClauseBuf.append(" AND " + fieldName + " LIKE ").append(bind(attribute + "%"));
			} else {
				sSelectClauseBuf.append(bind(attribute));
			}
		} else {
			sSelectClauseBuf.append(attribute);
		}
	}

	/**
	 * This method is to execute and process result set of count result.
	 * 
	 * @param oEnv
	 *            as <br>
	 *            YFSContext
	 * @param sql
	 *            the string of sql prepared statement
	 * @param maximumRecords
	 *            as integer. The max no. of records that needs to be fetched
	 * @param summary
	 *            as boolean. true for total summary and false for detail
	 *            summary
	 */
	private void executeCountResultSQL(YFSContext oEnv, String sql, int maximumRecords, boolean summary) {
		// Runs one built query and hands its rows to the item or summary processor; any
		// SQLException from preparing, binding, executing or processing is rethrown wrapped in a
		// YFCException.
		final YFCDBContext ctx = (YFCDBContext) oEnv;
		
		PreparedStatement preStmt = null;
		ResultSet oRs = null;		
		try{
			
			preStmt = ctx.getConnectionForTable(this.sCountResultTableCode).prepareStatement(sql);
			// JDBC parameters are numbered from 1, so list entry i fills parameter i + 1.
			for (int i = 0; i < sqlBindValues.size(); i++) {
				preStmt.setObject(i + 1, sqlBindValues.get(i));
			}
			cat.sqldebug("Executing sql [" + sql + "]");

			cat.beginTimer("executeCountResultSQL()");
			oRs = preStmt.executeQuery();
			if (!summary) {
				processOutputForItems(oRs, maximumRecords);
			} else {
				processOutputForSummary(oRs);
			}
			if(oRs != null)
			{
				oRs.close();	
			}			
		}catch(SQLException ex) {
			YFCException e = new YFCException(ex);
			throw e;			
		} finally {
			// The result set and statement are closed here on every path; errors while closing are
			// swallowed.
			try {
				if (oRs != null) {
					oRs.close();
				}
			} catch (SQLException ignore) {
			}
			try {
				if (preStmt != null) {
					preStmt.close();
				}
			} catch (SQLException ignore) {
			}
		}
	}

	/**
	 * This method is to calculate variancecost, absolute variancecost,
	 * systemcost, variance percentage, absolute variance percentage, unitcost
	 * 
	 * @param nCountResult
	 *            CountResult element
	 */
	private void processOutputForVarianceValues(YFCElement nCountResult) {
		// Computes cost and percentage figures for one row and adds the row to outDoc if it passes
		// the input's filters. Needs UnitCost, which setItemDetails sets just before this call.
		double varianceValue = 0.0;
		double netVarianceValue = 0.0;
		double absVarianceValue = 0.0;
		double netVariancePercentage = 0.0;
		double absVariancePercentage = 0.0;

		YFCElement element = inDoc.getDocumentElement();

		// NEW rows are added unfiltered; VarianceValue is UnitCost times VarianceQuantity, which
		// here equals the counted quantity.
		if (this.sVarianceType.equals("NEW")) {
			varianceValue = nCountResult.getDoubleAttribute("UnitCost")
					* nCountResult.getDoubleAttribute("VarianceQuantity");
			nCountResult.setAttribute("VarianceValue", varianceValue);
			outDoc.getDocumentElement().importNode(nCountResult);
		} else {

			// Example: UnitCost 2.5, VarianceQuantity -4, AbsVarianceQuantity 4 and SystemQuantity
			// 20 give AbsVarianceValue 10, NetVarianceValue -10, AbsVariancePercentage 20 and
			// NetVariancePercentage -20. Both variance queries exclude zero system quantity, so
			// the divisions have a non-zero divisor.
			absVarianceValue = nCountResult.getDoubleAttribute("UnitCost")
					* nCountResult.getDoubleAttribute("AbsVarianceQuantity");

			netVarianceValue = nCountResult.getDoubleAttribute("UnitCost")
					* nCountResult.getDoubleAttribute("VarianceQuantity");

			absVariancePercentage = (nCountResult
					.getDoubleAttribute("AbsVarianceQuantity") / nCountResult
					.getDoubleAttribute("SystemQuantity")) * 100;

			netVariancePercentage = (nCountResult
					.getDoubleAttribute("VarianceQuantity") / nCountResult
					.getDoubleAttribute("SystemQuantity")) * 100;

			boolean IsStaisfyingCriteria = true;
			double varianceQuantity = nCountResult
					.getDoubleAttribute("VarianceQuantity");
			// NOVARIANCE keeps only rows with zero variance quantity; every other type, ANYTYPE
			// included, drops those rows and then applies the value and percentage criteria.
			if (this.sVarianceType.equals("NOVARIANCE")) {
				if (varianceQuantity == 0)
					IsStaisfyingCriteria = true;
				else
					IsStaisfyingCriteria = false;
			} else {
				if (varianceQuantity == 0) {
					IsStaisfyingCriteria = false;
				} else if (!YFCObject.isVoid(element
						.getAttribute("IsAbsoluteVariance"))
						&& element.getAttribute("IsAbsoluteVariance").equals(
								"Y")) {

					// With IsAbsoluteVariance Y the absolute value and percentage are tested. For
					// each figure an exact QryType and value takes precedence over a From and To
					// range with inclusive bounds, and a row must pass both the value and the
					// percentage test.
					if (!YFCObject.isVoid(element
							.getAttribute("VarianceValueQryType"))
							&& !YFCObject.isVoid(element
									.getAttribute("VarianceValue"))) {
						if (!IsSatisfyingUserCriteria(element
								.getAttribute("VarianceValueQryType"), element
								.getDoubleAttribute("VarianceValue"),
								absVarianceValue))
							IsStaisfyingCriteria = false;

					} else if (!YFCObject.isVoid(element
							.getAttribute("FromVarianceValue"))
							&& !YFCObject.isVoid(element
									.getAttribute("ToVarianceValue"))) {
						if (absVarianceValue >= element
								.getDoubleAttribute("FromVarianceValue")
								&& absVarianceValue <= element
										.getDoubleAttribute("ToVarianceValue"))
							;
						else
							IsStaisfyingCriteria = false;

					}
					if (!YFCObject.isVoid(element
							.getAttribute("VariancePercentageQryType"))
							&& !YFCObject.isVoid(element
									.getAttribute("VariancePercentage"))) {
						if (!IsSatisfyingUserCriteria(element
								.getAttribute("VariancePercentageQryType"),
								element.getDoubleAttribute("VariancePercentage"),
								absVariancePercentage))
							IsStaisfyingCriteria = false;
					} else if (!YFCObject.isVoid(element
							.getAttribute("FromVariancePercentage"))
							&& !YFCObject.isVoid(element
									.getAttribute("ToVariancePercentage"))) {
						if (absVariancePercentage >= element
								.getDoubleAttribute("FromVariancePercentage")
								&& absVariancePercentage <= element
										.getDoubleAttribute("ToVariancePercentage"))
							;
						else
							IsStaisfyingCriteria = false;
					}

				} else {

					// Signed net figures are tested by the same rules. With the example above and
					// FromVarianceValue 5, ToVarianceValue 15, the row passes in absolute mode
					// (10) but fails here (-10).
					if (!YFCObject.isVoid(element
							.getAttribute("VarianceValueQryType"))
							&& !YFCObject.isVoid(element
									.getAttribute("VarianceValue"))) {
						if (!IsSatisfyingUserCriteria(element
								.getAttribute("VarianceValueQryType"), element
								.getDoubleAttribute("VarianceValue"),
								netVarianceValue))
							IsStaisfyingCriteria = false;

					} else if (!YFCObject.isVoid(element
							.getAttribute("FromVarianceValue"))
							&& !YFCObject.isVoid(element
									.getAttribute("ToVarianceValue"))) {
						if (netVarianceValue >= element
								.getDoubleAttribute("FromVarianceValue")
								&& netVarianceValue <= element
										.getDoubleAttribute("ToVarianceValue"))
							;
						else
							IsStaisfyingCriteria = false;

					}
					if (!YFCObject.isVoid(element
							.getAttribute("VariancePercentageQryType"))
							&& !YFCObject.isVoid(element
									.getAttribute("VariancePercentage"))) {
						if (!IsSatisfyingUserCriteria(element
								.getAttribute("VariancePercentageQryType"),
								element.getDoubleAttribute("VariancePercentage"),
								netVariancePercentage))
							IsStaisfyingCriteria = false;

					} else if (!YFCObject.isVoid(element
							.getAttribute("FromVariancePercentage"))
							&& !YFCObject.isVoid(element
									.getAttribute("ToVariancePercentage"))) {
						if (netVariancePercentage >= element
								.getDoubleAttribute("FromVariancePercentage")
								&& netVariancePercentage <= element
										.getDoubleAttribute("ToVariancePercentage"))
							;
						else
							IsStaisfyingCriteria = false;
					}
				}
			}
			// Passing rows get the computed figures, replacing any value and percentage attributes
			// processOutputForItems copied from the accepted-variance query.
			if (IsStaisfyingCriteria) {
				nCountResult.setDoubleAttribute("AbsVarianceValue",
						absVarianceValue);
				nCountResult.setDoubleAttribute("NetVarianceValue",
						netVarianceValue);
				nCountResult.setDoubleAttribute("AbsVariancePercentage",
						absVariancePercentage);
				nCountResult.setDoubleAttribute("NetVariancePercentage",
						netVariancePercentage);
				outDoc.getDocumentElement().importNode(nCountResult);
			}
		}

	}

	/**
	 * This method is to compare fetched values according to the user provided
	 * comparison operator
	 * 
	 * @param strQryType
	 *            as string. comparision operator
	 * @param dValue
	 *            as double.value for comparision
	 * @param dFetchedValue
	 *            as double
	 * @return boolean
	 */
	private boolean IsSatisfyingUserCriteria(String strQryType, double dValue,
			double dFetchedValue) {
		// The fetched value is on the left of each comparison and the user's value on the right,
		// so a less-than type with VarianceValue 5 accepts a fetched 3. Equal and not equal
		// compare doubles exactly, and a QryType matching none of the six constants returns false,
		// dropping the row.
		boolean qryTypeSatisfied = false;

		if (strQryType.equals(sQueryTypeNotEqual)) {
			if (dValue != dFetchedValue) {
				qryTypeSatisfied = true;
			}
		} else if (strQryType.equals(sQueryTypeEqual)) {
			if (dValue == dFetchedValue) {
				qryTypeSatisfied = true;
			}
		} else if (strQryType.equals(sQueryTypeLesser)) {
			if (dFetchedValue < dValue) {
				qryTypeSatisfied = true;
			}
		} else if (strQryType.equals(sQueryTypeGreater)) {
			if (dFetchedValue > dValue) {
				qryTypeSatisfied = true;
			}
		} else if (strQryType.equals(sQueryTypeLesserEqual)) {
			if (dFetchedValue <= dValue) {
				qryTypeSatisfied = true;
			}
		} else if (strQryType.equals(sQueryTypeGreaterEqual)) {
			if (dFetchedValue >= dValue) {
				qryTypeSatisfied = true;
			}
		}
		return qryTypeSatisfied;
	}

	/**
	 * This method is to transform the sql result into output format containing
	 * the list of CountResult elements and sets the attributes in each
	 * CountResult
	 * 
	 * @param oRs
	 *            as ResultSet
	 * @param maximumRecords
	 *            as integer. The max no. of records that needs to be fetched
	 * @throws SQLException
	 */
	private void processOutputForItems(ResultSet oRs, int maximumRecords) throws SQLException {
		int count = 1;
		// count starts at 1 and rises after each row, so reading stops once maximumRecords rows
		// have been taken.
		while (oRs.next() && count<=maximumRecords) {
			// ITEM_ID is trimmed before use; the trimmed value is what a continuation pass binds
			// as ItemID2.
			tempElement.setAttribute("ItemID", oRs.getString("ITEM_ID").trim());
			tempElement.setAttribute("UnitOfMeasure", oRs.getString("UOM"));

			if (this.sVarianceType.equals("NEW")) {
				// NEW rows have no system quantity, so the whole counted quantity is the variance
				// and AbsVarianceQuantity copies it.
				tempElement.setAttribute("CountQuantity", oRs.getDouble("COUNT_QUANTITY"));
				tempElement.setDoubleAttribute("SystemQuantity", 0);
				tempElement.setAttribute("VarianceQuantity", oRs.getDouble("COUNT_QUANTITY"));
				tempElement.setAttribute("AbsVarianceQuantity", tempElement.getAttribute("VarianceQuantity"));
			} else // VARIANCEFOUND/NOVARIANCE/ANYTYPE
			{
				// Only the accepted-variance query returns these value and percentage columns, so
				// they are read only in that case.
				if (this.varianceAccepted) {
					tempElement.setAttribute("AbsVarianceValue", oRs.getDouble("ABS_VARIANCE_VALUE"));
					tempElement.setAttribute("NetVarianceValue", oRs.getDouble("NET_VARIANCE_VALUE"));
					tempElement.setAttribute("AbsVariancePercentage", oRs.getDouble("ABS_VARIANCE_PERCENTAGE"));
					tempElement.setAttribute("NetVariancePercentage", oRs.getDouble("NET_VARIANCE_PERCENTAGE"));
				}

				tempElement.setAttribute("VarianceQuantity", oRs.getDouble("VARIANCE_QUANTITY"));
				tempElement.setAttribute("AbsVarianceQuantity", oRs.getDouble("ABS_VARIANCE_QUANTITY"));
				tempElement.setAttribute("CountQuantity", oRs.getDouble("COUNT_QUANTITY"));
				tempElement.setAttribute("SystemQuantity", oRs.getDouble("SYSTEM_QUANTITY"));

			}
			// Adds Description and UnitCost from the item record, which
			// processOutputForVarianceValues needs for its cost figures.
			tempElement = setItemDetails((YFSContext) oEnv, tempElement, this.getStoreNo(), this.sEnterpriseCode, this.varianceAccepted, cat);
			this.processOutputForVarianceValues(tempElement);
			count++;
			// A continuation pass adds to the rows of the passes before it, so reading stops once
			// the list holds maximumRecords rows.
			if (this.outDoc.getDocumentElement().getElementsByTagName("CountResult").getLength() >= maximumRecords) {
				break;
			}
		}
		
		//Test the resultset fetched against the maximum records fetched. If the results fetched are less, the algorithm needs to
		//run one more time with the item id as criteria and resultset as greater than the last item id
		if (this.sVarianceType.equals("VARIANCEFOUND") && !this.varianceAccepted) {
			YFCNodeList countResultList = this.outDoc.getDocumentElement().getElementsByTagName("CountResult");
			YFCElement element = inDoc.getDocumentElement();
			// count is one past the number of rows read, so this is true only when the full limit
			// of rows was read.
			if (countResultList.getLength() < maximumRecords && count - 1 == maximumRecords) {
				// tempElement holds the last row read, whether or not it passed the filters.
				YFCElement nCountResult = tempElement;
				element.setAttribute("ItemIDQryType2","GT");
				element.setAttribute("ItemID2",nCountResult.getAttribute("ItemID"));
				this.resultsFound = false;
			} else {
				this.resultsFound = true;
			}
		}
	}

	/**
	 * This method is to transform the sql result into output format containing
	 * AbsVarianceValue and NetVarianceValue for summary
	 * 
	 * @param oRs
	 *            as ResultSet
	 * @throws SQLException
	 */
	private void processOutputForSummary(ResultSet oRs) throws SQLException {
		// The total query has only aggregate columns and no GROUP BY, so it yields one row; its
		// values are copied as strings onto the CountResultList root.
		YFCElement resultElement = this.outDoc.getDocumentElement();
		while (oRs.next()) {
			resultElement.setAttribute("NetVarianceValue", oRs.getString("NET_VARIANCE_VALUE"));
			resultElement.setAttribute("AbsVarianceValue", oRs.getString("ABS_VARIANCE_VALUE"));
		}
	}

	/**
	 * This method is to get total summary for the count request and node
	 * 
	 * @param element
	 *            CountResult element
	 */
	private void getSummaryResult(YFCElement element) {
		// Runs after the count result passes, so the parameter list is cleared first; summary true
		// routes rows to processOutputForSummary, where the limit is not used.
		sqlBindValues.clear();
		StringBuffer sSelectClauseBuf = new StringBuffer(" SELECT ").append(
				YFSEntityDBHome.YANTRA_IDENTIFIER);
		sSelectClauseBuf = getQueryForTotalVariance(element, sSelectClauseBuf);
		executeCountResultSQL((YFSContext) this.oEnv, sSelectClauseBuf.toString(), Integer.MAX_VALUE, true);
	}

	/**
	 * This method is used to get the query for calculating the total summary
	 * 
	 * @param element
	 *            CountResult element
	 * @param sSelectClauseBuf
	 *            as StringBuffer
	 * @return StringBuffer Select Clause buffer
	 */
	private StringBuffer getQueryForTotalVariance(YFCElement element,
			StringBuffer sSelectClauseBuf) {
		// Totals cover the whole request and node, ignoring VarianceType, ItemID and ComplexQuery
		// filters. Example: variance values 5 and -3 give NET_VARIANCE_VALUE 2 and
		// ABS_VARIANCE_VALUE 8.
		sSelectClauseBuf
				.append(" SUM(VARIANCE_VALUE) AS NET_VARIANCE_VALUE,  SUM(ABS(VARIANCE_VALUE))AS ABS_VARIANCE_VALUE  FROM ")
				.append(this.sCountResultTableCode);
		sSelectClauseBuf.append(" WHERE COUNT_REQUEST_KEY = ").append(
				bind(this.sCountRequestKey));
		sSelectClauseBuf.append(" AND NODE_KEY = ").append(
				bind(element.getAttribute("Node"))).append(
				" ");
		return sSelectClauseBuf;
	}

	/**
	 * This method is used to call the user exit getPhysicalCountAccuracy to get
	 * the AccuracyValue and sets into the outdoc
	 * 
	 * @param inDoc
	 *            Document as input Document
	 * @exception YFSException
	 */
	private void getAccuracyValue(YFCDocument inDoc) throws YFSException {

		// A user exit result takes precedence and its AccuracyValue string is copied unchanged;
		// without one, SOPBEUtil computes the percentage from the count request key.
		Document outDocUE = this.callGetCountAccuracyUE(inDoc.getDocument());
		if (outDocUE != null) {
			this.outDoc.getDocumentElement().setAttribute("AccuracyValue",
					outDocUE.getDocumentElement().getAttribute("AccuracyValue"));
		} else {
			YFCElement resultElement = this.outDoc.getDocumentElement();
			resultElement
					.setDoubleAttribute("AccuracyValue", SOPBEUtil
							.getAccuracyPercentage((YFSContext) this.oEnv, this.sCountRequestKey));
		}
	}

	/**
	 * This method is used to check whether the service template contains
	 * a CountResult child element. Without a template the count results are
	 * always returned
	 */
	private boolean templateContainCountResult() {
		// A missing template means count results only: true here, false in the summary and
		// accuracy checks.
		if (templateDoc == null)
			return true;
		if (!YFCObject.isVoid(templateDoc.getDocumentElement().getChildElement("CountResult"))) {
			return true;
		}
		return false;
	}

	/**
	 * This method is used to check whether the service template contains summary
	 * attributes. if yes, the summary has to be returned
	 */
	private boolean templateContainSummary() {

		if (templateDoc == null)
			return false;

		YFCElement countResultList = templateDoc.getDocumentElement();
		// Either total attribute on the template root turns on the summary query, which then sets
		// both.
		if (countResultList.hasAttribute("NetVarianceValue")|| countResultList.hasAttribute("AbsVarianceValue")) {
			return true;
		}
		return false;
	}

	/**
	 * This method is used to check whether the service template contains
	 * AccuracyValue attribute. if yes, then the accuracy value has to be
	 * returned
	 */
	private boolean templateContainAccuracy() {
		if (templateDoc == null)
			return false;
		YFCElement countResultList = templateDoc.getDocumentElement();
		if (countResultList.hasAttribute("AccuracyValue"))
			return true;
		return false;
	}

	/**
	 * This method is to call the user exit getPhysicalCountAccuracy.
	 * 
	 * @param inDoc
	 *            as org.w3c.Dom.Document
	 * @return org.w3c.Dom.Document
	 * @exception YFSException
	 */
	private Document callGetCountAccuracyUE(Document inDoc) throws YFSException {

		cat.debug("Calling UE getPhysicalCountAccuracy");

		SOPGetPhysicalCountAccuracyUE ue = null;
		try {
			// Any failure to look up the user exit counts as not implemented, and the null return
			// makes getAccuracyValue fall back to SOPBEUtil.
			ue = (SOPGetPhysicalCountAccuracyUE) ((YFSContext) this.oEnv).getUserExit("sop.ue.getPhysicalCountAccuracy.class");
			cat.debug("UE getPhysicalCountAccuracy is implemented");
		} catch (Exception e) {
			cat.debug("UE getPhysicalCountAccuracy is not implemented");
			return null;
		}

		Document outDoc = null;

		// A void user exit object also yields null.
		if (!YFCObject.isVoid(ue)) {
			try {
				outDoc = ue.getPhysicalCountAccuracy(this.oEnv,inDoc);
				cat.debug("UE getPhysicalCountAccuracy is called");
			} catch (YFSUserExitException e) {
				// A YFSUserExitException becomes YFSException YFS10310; the exit's own message is
				// not passed on.
				YFSException ex = new YFSException("YFS10310");
				ex.setErrorDescription("USER EXIT FAILED: User Exit getPhysicalCountAccuracy could not be invoked");
				throw ex;
			}
		}
		return outDoc;

	}

	private StringBuffer getHavingClause(YFCElement elementComplex) {

		// Returns null when there is no ComplexQuery. Only one top-level group is used, the first
		// Or child if present, else the first And child, and the returned text starts with a
		// space.
		StringBuffer buffer = null;
		if (!YFCObject.isVoid(elementComplex)) {
			YFCElement queryElement = null;
			buffer = new StringBuffer(" ");
			if (!YFCObject.isVoid(elementComplex.getChildElement("Or"))) {
				queryElement = elementComplex.getChildElement("Or");
				getHavingClause(queryElement, buffer, " OR ");
			} else if (!YFCObject.isVoid(queryElement = elementComplex
					.getChildElement("And"))) {
				getHavingClause(queryElement, buffer, " AND ");
			}
		}
		return buffer;
	}

	/**
	 * Walks the child nodes, binding ItemID values as strings and all other values as BigDecimal;
	 * a non-numeric Value throws NumberFormatException. The separator is added after an Exp when
	 * any element node follows it in the list.
	 */
	private StringBuffer getHavingClause(YFCElement orElement,
			StringBuffer buffer, String operator) {
		YFCElement element = null;
		String queryType = null;
		YFCNodeList list = orElement.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			// Nested And and Or elements are wrapped in parentheses and recursed with their own
			// operator; other tags are skipped.
			if (list.item(i) instanceof YFCElement) {
				element = (YFCElement) list.item(i);
				if (element.getTagName().equals("Exp")) {
					queryType = element.getAttribute("QryType");
					String value;
					if (element.getAttribute("Name").equals("ItemID")) {
						value = bind(element.getAttribute("Value"));
					} else {
						value = bind(new BigDecimal(element.getAttribute("Value")));
					}
					String variableName = element.getAttribute("Name");
					// getCondition turns Name into a column or aggregate expression, and getQuery
					// writes it with QryType and the bound placeholder into buffer.
					getQuery(getCondition(variableName), queryType, value, buffer);
					if (hasElementAfter(list, i)) {
						buffer.append(" " + operator);
					}
				} else if (element.getTagName().equals("And")) {
					buffer.append("(");
					getHavingClause(element, buffer, " AND ");
					buffer.append(")");
				} else if (element.getTagName().equals("Or")) {
					buffer.append("(");
					getHavingClause(element, buffer, " OR ");
					buffer.append(")");
				}
			}
		}
		return buffer;
	}

	private boolean hasElementAfter(YFCNodeList list, int index) {
		// Text nodes, such as whitespace between elements, do not count, so no dangling operator
		// follows the last Exp of a group.
		for (int j = index + 1; j < list.getLength(); j++) {
			if (list.item(j) instanceof YFCElement) {
				return true;
			}
		}
		return false;
	}

	private String getCondition(String value) {
		// Maps an Exp Name to SQL: ItemID to the item column, VarianceValue and VariancePercentage
		// to aggregate expressions in absolute or signed form per IsAbsoluteVariance. Without
		// accepted variance the expressions use TempTable.SYSTEM_QUANTITY, so they fit only the
		// query from createQueryForVarianceNotAccepted, which groups on that column.
		String sValue = null;
		if (value.equals("ItemID"))
			sValue = "YFS_COUNT_RESULT.ITEM_ID";
		if (this.varianceAccepted) {
			if (value.equals("VarianceValue")) {
				if (!YFCObject.isVoid(sIsAbsoluteVariance) && sIsAbsoluteVariance.equals("Y")) {
					sValue = " SUM(ABS(YFS_COUNT_RESULT.VARIANCE_VALUE)) ";
				} else {
					sValue = " SUM(YFS_COUNT_RESULT.VARIANCE_VALUE) ";
				}
			}
			if (value.equals("VariancePercentage")) {
				if (!YFCObject.isVoid(sIsAbsoluteVariance) && sIsAbsoluteVariance.equals("Y")) {
					sValue = " (SUM(ABS(YFS_COUNT_RESULT.VARIANCE_QUANTITY))/SUM(YFS_COUNT_RESULT.SYSTEM_QUANTITY))* 100  ";
				} else {
					sValue = " (SUM(YFS_COUNT_RESULT.VARIANCE_QUANTITY)/SUM(YFS_COUNT_RESULT.SYSTEM_QUANTITY))* 100  ";
				}
			}
		} else {
			if (value.equals("VarianceValue")) {
				if (!YFCObject.isVoid(sIsAbsoluteVariance) && sIsAbsoluteVariance.equals("Y")) {
					// Derives a per-unit value from recorded variances and multiplies it by the
					// live variance: absolute value 6 over absolute quantity 3 gives 2, and with
					// count sum 10 and system 8 the result is 2 * 2 = 4.
					sValue = " ((SUM(ABS(YFS_COUNT_RESULT.VARIANCE_VALUE))/SUM(ABS(YFS_COUNT_RESULT.VARIANCE_QUANTITY)))*(SUM(ABS(YFS_COUNT_RESULT.COUNT_QUANTITY))-TempTable.SYSTEM_QUANTITY)) ";
				} else {
					sValue = " ((SUM(ABS(YFS_COUNT_RESULT.VARIANCE_VALUE))/SUM(ABS(YFS_COUNT_RESULT.VARIANCE_QUANTITY)))*(SUM(YFS_COUNT_RESULT.COUNT_QUANTITY)-TempTable.SYSTEM_QUANTITY)) ";
				}
			}
			if (value.equals("VariancePercentage")) {
				if (!YFCObject.isVoid(sIsAbsoluteVariance) && sIsAbsoluteVariance.equals("Y")) {
					// Example: count sum 10 and system 8 give (10 - 8) / 8 * 100, that is 25 with
					// decimal arithmetic.
					sValue = " ABS((SUM(ABS(YFS_COUNT_RESULT.COUNT_QUANTITY))-TempTable.SYSTEM_QUANTITY)/TempTable.SYSTEM_QUANTITY)* 100  ";
				} else {
					sValue = " ((SUM(YFS_COUNT_RESULT.COUNT_QUANTITY)-TempTable.SYSTEM_QUANTITY)/TempTable.SYSTEM_QUANTITY)* 100  ";
				}
			}
		}

		return sValue;
	}

	/**
	 * Sets the item description and unit cost on every CountResult element
	 * of the document
	 * 
	 * @param outDoc
	 * @param oEnv
	 *            as YFSContext
	 * @return YFCDocument
	 */

	public YFCDocument setItemDetails(YFSContext oEnv, YFCDocument outDoc,
			String node, String sEnterpriseCode, boolean varianceAccepted, YFCLogCategory cat) {

		// Looks up each CountResult's item by node, enterprise, ItemID, ProductClass and
		// UnitOfMeasure and writes Description and UnitCost onto it; the document is changed in
		// place and returned.
		YFCElement outElement = outDoc.getDocumentElement();
		YFCNodeList countResultList = outElement.getElementsByTagName("CountResult");

		String description=null;
		double unitCost =0.0;
		for (int i = 0; i < countResultList.getLength(); i++) {
			YFCElement nCountResult = (YFCElement) countResultList.item(i);
			YFS_Item item = SOPBEUtil.getItemElement(oEnv, node,
					sEnterpriseCode, nCountResult.getAttribute("ItemID"),
					nCountResult.getAttribute("ProductClass"),
					nCountResult.getAttribute("UnitOfMeasure"), cat);
			
			description=item.getDescription();
			unitCost=item.getUnit_Cost();
			nCountResult.setAttribute("Description", description);
			nCountResult.setDoubleAttribute("UnitCost", unitCost);		 
		}
		return outDoc;
	}

	public YFCElement setItemDetails(YFSContext oEnv, YFCElement nCountResult,
			String node, String sEnterpriseCode, boolean varianceAccepted, YFCLogCategory cat) {
		
		// Single-element form used for each row by processOutputForItems; it returns the same
		// element it was given.
		YFS_Item item = SOPBEUtil.getItemElement(oEnv, node,
				sEnterpriseCode, nCountResult.getAttribute("ItemID"),
				nCountResult.getAttribute("ProductClass"),
				nCountResult.getAttribute("UnitOfMeasure"), cat);
		
		String description=item.getDescription();
		double unitCost=item.getUnit_Cost();
		nCountResult.setAttribute("Description", description);
		nCountResult.setDoubleAttribute("UnitCost", unitCost);
		return nCountResult;
	}
}
