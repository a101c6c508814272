package com.pelmevel.ycd.customdb.history.base;

import com.pelmevel.shared.dbclasses.YFS_Price_Match_HDBHome;
import com.pelmevel.ycd.customdb.YFS_Price_MatchImpl;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** <pre>
 * This class provides standard behavior for
 * the <code>YFS_PRICE_MATCH_H</code> database table.
 * </pre>
 *
 */

public class YFS_Price_Match_HBase
			extends YFS_Price_MatchImpl {	/**
	 * Table name:
	 */
	
	public static String getTableCode(){
		return "YFS_PRICE_MATCH_H";
	}
	
	public String getTableName(){
		return "YFS_PRICE_MATCH_H";
	}
	
	/**
	 * Marks this table as a history table.
	 */
	public boolean isHistory(){
		// Returning true marks instances of this class as history rows rather than live price
		// match rows.
		return true;
	}
	
	/** 
	 * This method loads the rest of the attributes of the object. 
	 */
	protected void loadRest(){
		// Remaining attributes are filled in by the history home, which reads from
		// YFS_PRICE_MATCH_H.
		YFS_Price_Match_HDBHome.getInstance().loadRest(this);
	}
	
	/**
	 * This method synchronizes any new value set for this record 
	 * into the database.
	 */
	
	@Override
	public void update(){
		YFS_Price_Match_HDBHome.getInstance().update(getDBContext(), this);
	}/**
	 * This method synchronizes any new value set for this record 
	 * into the database, including its children.
	 */
	
	public void updateRecursive(){
		YFS_Price_Match_HDBHome.getInstance().updateRecursive(getDBContext(), this);
	}/**
	 * This method synchronizes any new value set for this record 
	 * into the database without checks.
	 */
	
	public void updateNoCheck(){
		YFS_Price_Match_HDBHome.getInstance().updateNoCheck(getDBContext(), this);
	}/**
	 * This method adds this object to the batch of entities of the
	 * given context. Call executeBatch to run the batch.
	 */
	
	public void addToBatch(YFCDBContext pContext) throws YFCDBException{
		YFS_Price_Match_HDBHome.getInstance().addToBatch(pContext, this);
	}/**
	 * This method executes the batch of entities of the given context.
	 */
	
	public void executeBatch(YFCDBContext pContext) throws YFCDBException{
		YFS_Price_Match_HDBHome.getInstance().executeBatch(pContext, this);
	}/**
	 * This method adds this object into the database...
	 */
	
	@Override
	public void insert(){
		YFS_Price_Match_HDBHome.getInstance().insert(getDBContext(), this);
	}/**	 * This method inserts the record into the database by ignoring the  
	 * key setup mechanism.
	 */
	
	public void insertNoKeyGen() {
		YFS_Price_Match_HDBHome.getInstance().insertNoKeyGen(getDBContext(), this);
	}/**
	 * This method deletes this YDO object from the database...
	 */
	
	@Override
	public void delete(){
		YFS_Price_Match_HDBHome.getInstance().delete(getDBContext(), this);
	}
	public void deleteRecursive(){
		YFS_Price_Match_HDBHome.getInstance().deleteRecursive(getDBContext(), this);
	}
	
	public void deleteNoCheck(){
		YFS_Price_Match_HDBHome.getInstance().deleteNoCheck(getDBContext(), this);
	}/**
	 * This method purges the record from the database and appends a
	 * "Purge" element describing it to retVal. Extensions are invoked
	 * before and after the purge.
	 */
	public void purge(YFCDocument doc, YFCElement retVal) {
		invokeExtensions(this.getDBContext(), "dbclasses.YFS_Price_Match.BEFORE_PURGE", this);

		// The Purge element is taken from this record before the row is removed, so it still has
		// the record's values.
		YFCElement template  = doc.createElement("PriceMatch");
		YFCElement ePurge = this.getXML(doc, template, "Purge");
		// The static getTableCode is called through this, so it always yields the history table
		// code regardless of runtime subclass.
		ePurge.setAttribute("TableName", this.getTableCode());

		// The row is removed after BEFORE_PURGE handlers run and before AFTER_PURGE handlers run.
		// Handlers on either side therefore see the row present or absent respectively.
		YFS_Price_Match_HDBHome.getInstance().purge(getDBContext(), this);

		// This is reached only if the purge call returns normally. A failure leaves retVal
		// untouched.
		retVal.appendChild(ePurge);
		purgeCustomTables(doc, retVal);
		invokeExtensions(this.getDBContext(), "dbclasses.YFS_Price_Match.AFTER_PURGE", this);
	}

	private void purgeCustomTables(YFCDocument doc, YFCElement retVal){
		
	}

}
