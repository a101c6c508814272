/*
 * Ties a price-match record to its history table and passes load, update, insert, delete and batch
 * calls to the price-match history home singleton. Purge runs the before-purge extensions, builds
 * a Purge element stamped with the table code, calls the home's purge, appends the element to the
 * caller's result and then runs the after-purge extensions.
 */
package com.pelmevel.ycd.customdb.history.base;

import com.pelmevel.shared.dbclasses.YFS_Price_Match_HDBHome;
import com.pelmevel.ycd.customdb.YFS_Price_MatchImpl;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCExtensionPointRegistry;

public class YFS_Price_Match_HBase
    extends
      YFS_Price_MatchImpl
{
  /**
   * Static, so the history table can be named without an instance; purge copies it into the
   * TableName attribute.
   */
  public static String getTableCode()
  {
    return "YFS_PRICE_MATCH_H";
  }

  public String getTableName()
  {
    return "YFS_PRICE_MATCH_H";
  }

  public boolean isHistory()
      { return true;
  }

  protected void loadRest()
  {
    YFS_Price_Match_HDBHome.getInstance().loadRest(this);
  }

  public void update()
  {
    YFS_Price_Match_HDBHome.getInstance().update(getDBContext(),
        this);
  }

  public void updateRecursive()
  {
    YFS_Price_Match_HDBHome.getInstance().updateRecursive(
        getDBContext(), this);
  }

  public void updateNoCheck()
  {
    YFS_Price_Match_HDBHome.getInstance().updateNoCheck(
        getDBContext(), this);
  }

	/**
	 * The batch calls take an explicit context, unlike the other writes, which use getDBContext().
	 */
	public void addToBatch(YFCDBContext ctx) throws YFCDBException {
		YFS_Price_Match_HDBHome.getInstance().addToBatch(ctx, this);
	}

	public void executeBatch(YFCDBContext ctx) throws YFCDBException {
		YFS_Price_Match_HDBHome.getInstance().executeBatch(ctx, this);
	}
	
  public void insert()
  {
    YFS_Price_Match_HDBHome.getInstance().insert(getDBContext(),
        this);
  }

  public void insertNoKeyGen()
  {
    YFS_Price_Match_HDBHome.getInstance().insertNoKeyGen(
        getDBContext(), this);
  }

  public void delete()
  {
    YFS_Price_Match_HDBHome.getInstance().delete(getDBContext(),
        this);
  }

  public void deleteRecursive()
  {
    YFS_Price_Match_HDBHome.getInstance().deleteRecursive(
        getDBContext(), this);
  }

  public void deleteNoCheck()
  {
    YFS_Price_Match_HDBHome.getInstance().deleteNoCheck(
        getDBContext(), this);
  }

  /**
   * The element is appended to retVal only after the home's purge returns, so a failing purge
   * leaves retVal unchanged and skips the after-purge extensions.
   */
  public void purge(YFCDocument doc, YFCElement retVal)
  {
    // invoke before purge in extensions for base_impl
    YFCExtensionPointRegistry.getInstance().invokeExtensions(getDBContext(),
        "dbclasses.YFS_Price_Match.BEFORE_PURGE", this);

    YFCElement template = doc.createElement("PriceMatch");
    YFCElement ePurge = getXML(doc, template, "Purge");
    // set table name in purge template
    ePurge.setAttribute("TableName", getTableCode());
    YFS_Price_Match_HDBHome.getInstance().purge(getDBContext(),
        this);
    retVal.appendChild(ePurge);

    purgeCustomTables(doc, retVal);

    // invoke after purge in extensions for base_impl
    YFCExtensionPointRegistry.getInstance().invokeExtensions(getDBContext(),
        "dbclasses.YFS_Price_Match.AFTER_PURGE", this);
  }

  // no custom child tables to purge
  private void purgeCustomTables(YFCDocument doc, YFCElement retVal)
  {
  }
}
