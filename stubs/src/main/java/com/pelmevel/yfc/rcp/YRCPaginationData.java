// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;

/** Paging state of a search screen: strategy, results table, page number and size, and the input of the first page. */
public class YRCPaginationData {
	private final int strategy;
	private Table resultsTable;
	private int pageNo = 1, pageSize = Integer.getInteger("pca.pageSize", 50);
	private Document originalInputXml;
	private String apiName;
	private IYRCApiCallbackhandler handler;

	public YRCPaginationData(int strategy, Table resultsTable) { this.strategy = strategy; this.resultsTable = resultsTable; }

	public int getStrategy() { return strategy; }
	public Table getResultsTable() { return resultsTable; }
	public void setResultsTable(Table table) { resultsTable = table; }
	public int getPageNo() { return pageNo; }
	public void setPageNo(int pageNo) { this.pageNo = pageNo; }
	public int getPageSize() { return pageSize; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public Document getOriginalInputXml() { return originalInputXml; }
	public void setOriginalInputXml(Document doc) { originalInputXml = doc; }
	String getApiName() { return apiName; }
	IYRCApiCallbackhandler getHandler() { return handler; }

	/** Remembers the first page's call, so that later pages repeat it. */
	void start(String apiName, Document input, IYRCApiCallbackhandler handler) {
		this.apiName = apiName;
		this.originalInputXml = input;
		this.handler = handler;
		pageNo = 1;
	}
}
