/*
 * Ties an order-line price-match record to its history table. Most persistence calls go through
 * the history home singleton with the instance's own database context, while the batch calls take
 * the context the caller passes in. Each related row (order line, price match, order header) is
 * loaded on demand: the loader checks its key, builds a one-placeholder WHERE clause on the
 * matching history table, and stores the selected entity, or null when the key is void. Purge runs
 * the before-purge extensions, builds a Purge element stamped with the table code, calls the
 * home's purge, appends the element to the caller's result and then runs the after-purge
 * extensions.
 */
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
import com.pelmevel.yfc.util.YFCExtensionPointRegistry;

public class YFS_Order_Line_Price_Match_HBase
    extends
      YFS_Order_Line_Price_MatchImpl
{
  /**
   * Static, so callers can name the history table without an instance; purge writes this value
   * into the TableName attribute of the Purge element.
   */
  public static String getTableCode()
  {
    return "YFS_ORDER_LINE_PRICE_MATCH_H";
  }

  public String getTableName()
  {
    return "YFS_ORDER_LINE_PRICE_MATCH_H";
  }

  /**
   * Returns true for every instance, since this class maps rows of the history table.
   */
  public boolean isHistory()
      { return true;
  }

  protected void loadRest()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().loadRest(this);
  }

  public void update()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().update(getDBContext(),
        this);
  }

  public void updateRecursive()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().updateRecursive(
        getDBContext(), this);
  }

  public void updateNoCheck()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().updateNoCheck(
        getDBContext(), this);
  }

	/**
	 * Unlike the other write methods, batching uses the context passed in rather than
	 * getDBContext(), so the caller decides which context queues and then executes the batch.
	 */
	public void addToBatch(YFCDBContext ctx) throws YFCDBException {
		YFS_Order_Line_Price_Match_HDBHome.getInstance().addToBatch(ctx, this);
	}

	public void executeBatch(YFCDBContext ctx) throws YFCDBException {
		YFS_Order_Line_Price_Match_HDBHome.getInstance().executeBatch(ctx, this);
	}
	
  public void insert()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().insert(getDBContext(),
        this);
  }

  public void insertNoKeyGen()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().insertNoKeyGen(
        getDBContext(), this);
  }

  public void delete()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().delete(getDBContext(),
        this);
  }

  public void deleteRecursive()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().deleteRecursive(
        getDBContext(), this);
  }

  public void deleteNoCheck()
  {
    YFS_Order_Line_Price_Match_HDBHome.getInstance().deleteNoCheck(
        getDBContext(), this);
  }

  /**
   * retVal gains one Purge element per call, appended only after the home's purge returns. If that
   * purge throws, nothing is appended and the after-purge extensions do not run.
   */
  public void purge(YFCDocument doc, YFCElement retVal)
  {
    // invoke before purge in extensions for base_impl
    YFCExtensionPointRegistry.getInstance().invokeExtensions(getDBContext(),
        "dbclasses.YFS_Order_Line_Price_Match.BEFORE_PURGE", this);

    YFCElement template = doc.createElement("OrderLinePriceMatch");
    YFCElement ePurge = getXML(doc, template, "Purge");
    // set table name in purge template
    ePurge.setAttribute("TableName", getTableCode());
    YFS_Order_Line_Price_Match_HDBHome.getInstance().purge(getDBContext(),
        this);
    retVal.appendChild(ePurge);

    purgeCustomTables(doc, retVal);

    // invoke after purge in extensions for base_impl
    YFCExtensionPointRegistry.getInstance().invokeExtensions(getDBContext(),
        "dbclasses.YFS_Order_Line_Price_Match.AFTER_PURGE", this);
  }

  // no custom child tables to purge
  private void purgeCustomTables(YFCDocument doc, YFCElement retVal)
  {
  }
  
  /**
   * A void key clears the relation instead of running a query. Otherwise the key goes through
   * fixDBStringForPS and is bound as the single parameter, so the key text never enters the WHERE
   * string itself.
   */
  protected void loadpriceMatchOrderLine()
  {
    if (YFCCommon.isVoid(getOrder_Line_Key()))
	{
		setPriceMatchOrderLine(null);
	}
	else
	{
		// Use the table key as table name qualifier to the where clause
		String whereClause = getPriceMatchOrderLineWhereClausePS();
  		Object[] arr = {new YFCAttrType("OrderLineKey",
		YFCEntityDBHome.fixDBStringForPS(getOrder_Line_Key()), "String")};
		setPriceMatchOrderLine((YFS_Order_Line)YFS_Order_Line_HDBHome.
		getInstance().selectEntityWithWhereClausePS(getDBContext(),whereClause, false, false, null, arr));
	}
  }
 
	/**
	 * The column is qualified with the history table name, and its one '?' must line up with the
	 * one-element argument array built in loadpriceMatchOrderLine.
	 */
	protected String getPriceMatchOrderLineWhereClausePS()
	{
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(" WHERE ");
		sbuf.append("YFS_ORDER_LINE_H.ORDER_LINE_KEY= ? ");
		return sbuf.toString();
	}

  /**
   * Same pattern as the order-line loader, keyed on the price-match key and selected through the
   * price-match history home.
   */
  protected void loadpriceMatch()
  {
    if (YFCCommon.isVoid(getPrice_Match_Key()))
	{
		setPriceMatch(null);
	}
	else
	{
		// Use the table key as table name qualifier to the where clause
		String whereClause = getPriceMatchWhereClausePS();
  		Object[] arr = {new YFCAttrType("PriceMatchKey",
		YFCEntityDBHome.fixDBStringForPS(getPrice_Match_Key()), "String")};
		setPriceMatch((YFS_Price_Match)YFS_Price_Match_HDBHome.
		getInstance().selectEntityWithWhereClausePS(getDBContext(),whereClause, false, false, null, arr));
	}
  }
 
	/**
	 * The single placeholder pairs with the PriceMatchKey argument built in loadpriceMatch.
	 */
	protected String getPriceMatchWhereClausePS()
	{
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(" WHERE ");
		sbuf.append("YFS_PRICE_MATCH_H.PRICE_MATCH_KEY= ? ");
		return sbuf.toString();
	}

  /**
   * Same pattern again, keyed on the order-header key and selected through the order-header
   * history home; a void key stores null.
   */
  protected void loadpriceMatchOrderHeader()
  {
    if (YFCCommon.isVoid(getOrder_Header_Key()))
	{
		setPriceMatchOrderHeader(null);
	}
	else
	{
		// Use the table key as table name qualifier to the where clause
		String whereClause = getPriceMatchOrderHeaderWhereClausePS();
  		Object[] arr = {new YFCAttrType("OrderHeaderKey",
		YFCEntityDBHome.fixDBStringForPS(getOrder_Header_Key()), "String")};
		setPriceMatchOrderHeader((YFS_Order_Header)YFS_Order_Header_HDBHome.
		getInstance().selectEntityWithWhereClausePS(getDBContext(),whereClause, false, false, null, arr));
	}
  }
 
	/**
	 * The single placeholder pairs with the OrderHeaderKey argument built in
	 * loadpriceMatchOrderHeader.
	 */
	protected String getPriceMatchOrderHeaderWhereClausePS()
	{
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(" WHERE ");
		sbuf.append("YFS_ORDER_HEADER_H.ORDER_HEADER_KEY= ? ");
		return sbuf.toString();
	}
}
