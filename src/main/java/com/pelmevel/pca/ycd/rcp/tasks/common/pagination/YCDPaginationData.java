/*
 * Holds the paging state of one list: the total, retrieved and newly added record counts, the last
 * page number, the timeout flags and, for the Lucene format, the query input document. reset
 * clears the per-query counters and flags but keeps settings such as the timeout value, the format
 * and the API names. getCopy builds a separate instance from the current field values. The two
 * count getters add newRecords to the stored counts.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.pagination;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPaginationData {
	private static final int DEFAULT_QUERY_TIMEOUT = 30;

	public static final String PLATFORM_PAGINATION_FORMAT = "PLATFORM";

	public static final String LUCENE_PAGINATION_FORMAT = "LUCENE";

	String AUTO_FETCH_RECORDS = "DISABLED";

	boolean isMoreRecordsCall = false;

	/**
	 * Starts at -1, and reset sets it back to -1.
	 */
	long lastRetrievedPageNo = -1;

	String getTotalCountApiName = "";

	int totalRecordCount = 0;

	int retrievedRecords = 0;

	boolean viewedRecordsOnly = false;

	boolean totalRecordQueryTimeout = false;

	boolean getPageQueryTimedOut = false;

	TableItem selectionBeforeMoreRecords = null;

	boolean elemsMerged = false;

	int queryTimeoutValue = DEFAULT_QUERY_TIMEOUT;

	boolean allowTotalNumberOfRecordsCall = true;

	boolean hasMoreRecords = true;

	// Fields for Lucene specific pagination behavior
	private Document luceneApiInput = null;

	String paginationFormat = PLATFORM_PAGINATION_FORMAT;

	String luceneApiName = null;

	int newRecords = 0;

	/**
	 * Clears only per-query state; AUTO_FETCH_RECORDS, queryTimeoutValue, paginationFormat,
	 * luceneApiName, getTotalCountApiName, allowTotalNumberOfRecordsCall and viewedRecordsOnly
	 * keep their values.
	 */
	public void reset() {
		totalRecordQueryTimeout = false;
		getPageQueryTimedOut = false;
		lastRetrievedPageNo = -1;
		totalRecordCount = 0;
		retrievedRecords = 0;
		newRecords = 0;
		hasMoreRecords = true;
		isMoreRecordsCall = false;
		luceneApiInput = null;
	}
   
	/**
	 * This would go into screens
	 * 
	 * @param totalRecordCount
	 */
	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

	/**
	 * Stores the element's owner document rather than the element itself, so getLuceneApiInputElem
	 * later returns that document's root, which is a different node if a non-root element was
	 * passed.
	 */
	public void setLuceneApiInput(Element luceneApiInput) {
		if (YRCPlatformUI.isVoid(luceneApiInput)) {
			this.luceneApiInput = null;
		} else {
			this.luceneApiInput = luceneApiInput.getOwnerDocument();
		}
	}

	/**
	 * Needs a non-void input set first; after reset or a void input the field is null and this
	 * call fails.
	 */
	public Element getLuceneApiInputElem() {
		return this.luceneApiInput.getDocumentElement();
	}

	/**
	 * A total of zero is returned unchanged, so newRecords is added only to a known total: a total
	 * of 50 with 3 new records gives 53.
	 */
	public int getTotalRecordCountValue() {
		if (totalRecordCount > 0)
			return totalRecordCount + newRecords;
		else
			return totalRecordCount;
	}

	public int getRetrievedRecordCount() {
		// Unlike the total, newRecords is always added here: 20 retrieved plus 3 new gives 23.
		return retrievedRecords + newRecords;
	}
	
	public boolean isMoreRecordCall(){
		return isMoreRecordsCall;
	}

	/**
	 * Fields are assigned directly, so the copy shares the same Lucene Document and TableItem
	 * objects with this instance.
	 */
	public YCDPaginationData getCopy() {
		YCDPaginationData returnVal = new YCDPaginationData();
		returnVal.AUTO_FETCH_RECORDS = AUTO_FETCH_RECORDS;
        returnVal.isMoreRecordsCall = isMoreRecordsCall;
        returnVal.lastRetrievedPageNo = lastRetrievedPageNo;
		returnVal.getTotalCountApiName = getTotalCountApiName;
		returnVal.totalRecordCount = totalRecordCount;
		returnVal.retrievedRecords = retrievedRecords;
		returnVal.viewedRecordsOnly = viewedRecordsOnly;
		returnVal.totalRecordQueryTimeout = totalRecordQueryTimeout;
		returnVal.getPageQueryTimedOut = getPageQueryTimedOut;
		returnVal.selectionBeforeMoreRecords = selectionBeforeMoreRecords;
		returnVal.elemsMerged = elemsMerged;
		returnVal.queryTimeoutValue = queryTimeoutValue;
		returnVal.allowTotalNumberOfRecordsCall = allowTotalNumberOfRecordsCall;
		returnVal.luceneApiInput = luceneApiInput;
		returnVal.paginationFormat = paginationFormat;
		returnVal.luceneApiName = luceneApiName;
		returnVal.newRecords = newRecords;
		return returnVal;
	}

}
