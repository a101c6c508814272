package com.pelmevel.ycd.customdb.history.base;

import com.pelmevel.shared.dbclasses.YFS_Order_Header_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_Price_Match_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_Match_HDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Price_Match;
import com.pelmevel.ycd.customdb.YFS_Order_Line_Price_MatchImpl;
import com.pelmevel.yfc.dblayer.YFCAttrType;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

/** <pre>
 * This class provides standard behavior for
 * the <code>YFS_ORDER_LINE_PRICE_MATCH_H</code> database table.
 * </pre>
 *
 */

public class YFS_Order_Line_Price_Match_HBase
			extends YFS_Order_Line_Price_MatchImpl {	/**
	 * Table name:
	 */
	
	public static String getTableCode(){
		return "YFS_ORDER_LINE_PRICE_MATCH_H";
	}
	
	public String getTableName(){
		return "YFS_ORDER_LINE_PRICE_MATCH_H";
	}
	
	/**
	 * Marks this table as a history table.
	 */
	public boolean isHistory(){
		return true;
	}
	
	/** 
	 * This method loads the rest of the attributes of the object. 
	 */
	protected void loadRest(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().loadRest(this);
	}
	
	/**
	 * This method synchronizes any new value set for this record 
	 * into the database.
	 */
	
	@Override
	public void update(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().update(getDBContext(), this);
	}/**
	 * This method synchronizes any new value set for this record 
	 * into the database, including its children.
	 */
	
	public void updateRecursive(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().updateRecursive(getDBContext(), this);
	}/**
	 * This method synchronizes any new value set for this record 
	 * into the database without checks.
	 */
	
	public void updateNoCheck(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().updateNoCheck(getDBContext(), this);
	}/**
	 * This method adds this object to the batch of entities of the
	 * given context. Call executeBatch to run the batch.
	 */
	
	public void addToBatch(YFCDBContext pContext) throws YFCDBException{
		YFS_Order_Line_Price_Match_HDBHome.getInstance().addToBatch(pContext, this);
	}/**
	 * This method executes the batch of entities of the given context.
	 */
	
	public void executeBatch(YFCDBContext pContext) throws YFCDBException{
		YFS_Order_Line_Price_Match_HDBHome.getInstance().executeBatch(pContext, this);
	}/**
	 * This method adds this object into the database...
	 */
	
	@Override
	public void insert(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().insert(getDBContext(), this);
	}/**	 * This method inserts the record into the database by ignoring the  
	 * key setup mechanism.
	 */
	
	public void insertNoKeyGen() {
		YFS_Order_Line_Price_Match_HDBHome.getInstance().insertNoKeyGen(getDBContext(), this);
	}/**
	 * This method deletes this YDO object from the database...
	 */
	
	@Override
	public void delete(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().delete(getDBContext(), this);
	}
	public void deleteRecursive(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().deleteRecursive(getDBContext(), this);
	}
	
	public void deleteNoCheck(){
		YFS_Order_Line_Price_Match_HDBHome.getInstance().deleteNoCheck(getDBContext(), this);
	}/**
	 * This method purges the record from the database and appends a
	 * "Purge" element describing it to retVal. Extensions are invoked
	 * before and after the purge.
	 */
	public void purge(YFCDocument doc, YFCElement retVal) {
		invokeExtensions(this.getDBContext(), "dbclasses.YFS_Order_Line_Price_Match.BEFORE_PURGE", this);

		// The Purge element is built from this record before the row is purged, so it still
		// carries the record's values. The purge call itself comes after.
		YFCElement template  = doc.createElement("OrderLinePriceMatch");
		YFCElement ePurge = this.getXML(doc, template, "Purge");
		ePurge.setAttribute("TableName", this.getTableCode());

		// This runs between the two extension hooks. BEFORE_PURGE handlers see the row still in
		// the database, and AFTER_PURGE handlers run once the row is gone and the Purge element
		// has been appended.
		YFS_Order_Line_Price_Match_HDBHome.getInstance().purge(getDBContext(), this);

		// The Purge element is appended only after the purge call returns. If the purge throws,
		// retVal is left without an entry for this record.
		retVal.appendChild(ePurge);
		purgeCustomTables(doc, retVal);
		invokeExtensions(this.getDBContext(), "dbclasses.YFS_Order_Line_Price_Match.AFTER_PURGE", this);
	}

	private void purgeCustomTables(YFCDocument doc, YFCElement retVal){
		
	}

	protected void loadpriceMatchOrderLine(){
		// An empty or null order line key clears the cached relation and skips the query, so no
		// lookup runs with a blank bind value.
		if(YFCCommon.isVoid(getOrder_Line_Key())) {
			setPriceMatchOrderLine(null);
			return;
		}
		// The pushed partition is always popped in the finally block, even when the select throws.
		// Otherwise the pool resolver would keep this method's partition and facts for later calls
		// on the same context.
		String poolVal = getDBContext().getPoolResolver().pushPartition("loadpriceMatchOrderLine", true);
		try {
			// These facts describe the current table and the key being looked up. They are added
			// inside the pushed partition.
			getDBContext().getPoolResolver().addFact("TableName", getTableName());
			getDBContext().getPoolResolver().addFact("PrimaryKey", getOrder_Line_Key());
			String whereClause = getPriceMatchOrderLineWhereClausePS();
			Object[] arr = new Object[1];
			// The single bind value fills the lone "?" in the where clause. The array length must
			// match the number of placeholders.
			arr[0] = new YFCAttrType("OrderLineKey", YFCEntityDBHome.fixDBStringForPS(getOrder_Line_Key()), "String");
			// The order line is read through its history home, which matches the YFS_ORDER_LINE_H
			// column named in the where clause.
			setPriceMatchOrderLine((YFS_Order_Line)YFS_Order_Line_HDBHome.getInstance().selectEntityWithWhereClausePS(getDBContext(), whereClause, false, false, null, arr));
		} finally {
			getDBContext().getPoolResolver().popPartition(poolVal);
		}
	}

	/**
	 * This returns a prepared-statement fragment with one placeholder, for example " WHERE
	 * YFS_ORDER_LINE_H.ORDER_LINE_KEY= ? ". Changing the column requires keeping the bind array in
	 * step.
	 */
	protected String getPriceMatchOrderLineWhereClausePS() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");
				sbuf.append("YFS_ORDER_LINE_H.ORDER_LINE_KEY= ? ");
		return sbuf.toString();
		
	}
protected void loadpriceMatch(){
		// A void price match key sets the relation to null and issues no query.
		if(YFCCommon.isVoid(getPrice_Match_Key())) {
			setPriceMatch(null);
			return;
		}
		// This follows the same push/pop discipline as loadpriceMatchOrderLine. The finally block
		// restores the previous partition.
		String poolVal = getDBContext().getPoolResolver().pushPartition("loadpriceMatch", true);
		try {
			getDBContext().getPoolResolver().addFact("TableName", getTableName());
			getDBContext().getPoolResolver().addFact("PrimaryKey", getPrice_Match_Key());
			String whereClause = getPriceMatchWhereClausePS();
			Object[] arr = new Object[1];
			arr[0] = new YFCAttrType("PriceMatchKey", YFCEntityDBHome.fixDBStringForPS(getPrice_Match_Key()), "String");
			// The price match is read through its history home, matching the YFS_PRICE_MATCH_H
			// column in the where clause.
			setPriceMatch((YFS_Price_Match)YFS_Price_Match_HDBHome.getInstance().selectEntityWithWhereClausePS(getDBContext(), whereClause, false, false, null, arr));
		} finally {
			getDBContext().getPoolResolver().popPartition(poolVal);
		}
	}

	protected String getPriceMatchWhereClausePS() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");
				sbuf.append("YFS_PRICE_MATCH_H.PRICE_MATCH_KEY= ? ");
		return sbuf.toString();
		
	}
protected void loadpriceMatchOrderHeader(){
		// A void order header key sets the relation to null and issues no query.
		if(YFCCommon.isVoid(getOrder_Header_Key())) {
			setPriceMatchOrderHeader(null);
			return;
		}
		// The partition is scoped to this lookup and popped in finally, whatever the select does.
		String poolVal = getDBContext().getPoolResolver().pushPartition("loadpriceMatchOrderHeader", true);
		try {
			getDBContext().getPoolResolver().addFact("TableName", getTableName());
			getDBContext().getPoolResolver().addFact("PrimaryKey", getOrder_Header_Key());
			String whereClause = getPriceMatchOrderHeaderWhereClausePS();
			Object[] arr = new Object[1];
			arr[0] = new YFCAttrType("OrderHeaderKey", YFCEntityDBHome.fixDBStringForPS(getOrder_Header_Key()), "String");
			// The order header is read through its history home, matching the YFS_ORDER_HEADER_H
			// column in the where clause.
			setPriceMatchOrderHeader((YFS_Order_Header)YFS_Order_Header_HDBHome.getInstance().selectEntityWithWhereClausePS(getDBContext(), whereClause, false, false, null, arr));
		} finally {
			getDBContext().getPoolResolver().popPartition(poolVal);
		}
	}

	/**
	 * This has one placeholder, bound to the value built in loadpriceMatchOrderHeader.
	 */
	protected String getPriceMatchOrderHeaderWhereClausePS() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" WHERE ");
				sbuf.append("YFS_ORDER_HEADER_H.ORDER_HEADER_KEY= ? ");
		return sbuf.toString();
		
	}

}
