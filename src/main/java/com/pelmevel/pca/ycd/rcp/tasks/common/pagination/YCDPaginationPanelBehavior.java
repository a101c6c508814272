package com.pelmevel.pca.ycd.rcp.tasks.common.pagination;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDCustomerDetailsBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPaginationException;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCProperty;
import com.pelmevel.yfc.rcp.YRCPropertyIdentifier;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDPaginationPanelBehavior extends YCDPaginationPanelBaseBehavior{

	private YRCBehavior parentBehavior = null;
	private YCDPaginationPanelHelper helper = null;
	private String formId = null;
	private YCDPaginationData paginationData = new YCDPaginationData();

	public static final String YCD_QUERY_TIMEOUT_ATTRIBUTE = "QueryTimeout";
	public static final String YCD_PAGINATION_PAGE_NUMBER = "YCDPaginationPageNumber";
	public static final String AUTO_FETCH_DISABLED = "DISABLED";
	public static final String AUTO_FETCH_OPTIONAL = "OPTIONAL";
	public static final String AUTO_FETCH_ENABLED = "ENABLED";

	/* GUI Constructor */
	public YCDPaginationPanelBehavior(YCDPaginationPanel parent,String formId, Object input, YCDPaginationPanelHelper helper){
		super(parent, formId, input);
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Initializes the pagination with the PLATFORM pagination format. API completion events
	 * are passed on to the parent behavior.
	 * @param parentBehavior
	 * @param pageTable
	 * @param totalCountApiName
	 */
	public void initPagination(YRCBehavior parentBehavior, Table pageTable,
			String totalCountApiName){
			initPagination(parentBehavior, pageTable, totalCountApiName,"PLATFORM");
	}

	/**
	 * Initializes the pagination components.
	 */
	public void initPagination(YRCBehavior parentBehavior, Table pageTable,
			String apiName, String paginationFormat) {

		// parseInt throws if the property is not numeric. Zero or a negative value keeps the
		// existing timeout.
		int temp = Integer.parseInt(getProperty("yfs.ui.queryTimeout"));
		if (temp > 0) {
			paginationData.queryTimeoutValue = temp;
		}

		this.parentBehavior = parentBehavior;
		helper.setResultsTable(pageTable);
		// Any format other than PLATFORM uses the lucene API, and the name of the unused API is
		// blanked.
		if (YRCPlatformUI.equals(paginationFormat, "PLATFORM")) {
			paginationData.getTotalCountApiName = apiName;
			paginationData.luceneApiName = "";
		} else {
			paginationData.luceneApiName = apiName;
			paginationData.getTotalCountApiName = "";
		}
		paginationData.paginationFormat = paginationFormat;
		// In viewed-records-only mode no total count is fetched, so the auto-fetch rule is not
		// read.
		if (!(paginationData.viewedRecordsOnly)) {
			getAutoFetchRules();
		}
		helper.refreshPanel(false);
		return;
	}

	/**
	 * Sets the pagination format. Any value other than PLATFORM makes the
	 * behavior use the lucene search paging.
	 */

	public void setPaginationFormat(String paginationFormat){
		paginationData.paginationFormat = paginationFormat;
	}
	YRCBehavior getParentBehavior() {
		return parentBehavior;
	}

	/**
	 * Resets the pagination data and the panel.
	 */
	public void reset() {
		paginationData.reset();
		helper.reset();
	}

	/**
	 * Returns a boolean based on whether the output of an API call has a Query timeout error.
	 * @param ctx
	 * @return
	 */
	public boolean isQueryTimeoutError(YRCApiContext ctx){
		Document outputDoc = ctx.getOutputXml();
		if(YRCPlatformUI.isVoid(outputDoc)){
			return false;
		}
		Element elem  =  outputDoc.getDocumentElement();
		if (elem!=null){
		Element newElem = YRCXmlUtils.getChildElement(elem, "Error");
		if(!YRCPlatformUI.isVoid(newElem) && YRCPlatformUI.equals(newElem.getAttribute("ErrorCode"), "YFC0006")) {
			return true;
		}
		}
		return false;
	}

	/**
	 * Displays the query timeout error.
	 */
	public void handleQueryTimeOut(){
		displayQueryTimeOutError();
		return;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is a failed call. Whatever the outcome, including a disposed page, the
		// parent behavior is still notified at the end.
		if (ctx.getInvokeAPIStatus() < 1) {
			if (isQueryTimeoutError(ctx)){
				//Calling "Time out" Error handling
				handleQueryTimeOut();
			}
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getApiName(),paginationData.getTotalCountApiName)) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			YCDPaginationData ycdpd = (YCDPaginationData)ctx.getUserData("YCDPaginationData");
			ycdpd.totalRecordCount = YRCXmlUtils.getIntAttribute(outXml, "TotalNumberOfRecords");
			// The panel is refreshed only when the response belongs to the pagination data in use
			// now. A reply sent with an older object is ignored, since setYCDPaginationData can
			// replace it.
			if(YRCPlatformUI.equals(ycdpd, paginationData)){
				refreshPaginationPanel();
			}
		}
		// The parent receives every API completion, including failures and total-count replies.
		parentBehavior.handleApiCompletion(ctx);
	}

	public Document getDocument(String templateName) {
		// This would never be used in this case
		return null;
	}

	/**
	 * Refreshes the pagination panel to reflect the
	 * number of records retrieved so far and the total number of records in the system.
	 */
	public void refreshPaginationPanel(boolean updateLayout){
		resetSelectionAfterModelUpdate();
		helper.refreshPanel(updateLayout);
	}

	/**
	 * Refreshes the pagination panal by calling the refreshPaginationPanel(boolean).
	 */
	public void refreshPaginationPanel() {
		refreshPaginationPanel(true);
	}

	void getAutoFetchRules(){
		if(parentBehavior instanceof IYCDBehavior){
			 // This rule decides, in mergeElems, whether the total count is fetched automatically
			 // after a first PLATFORM load.
			 paginationData.AUTO_FETCH_RECORDS= ((IYCDBehavior)parentBehavior).getRuleWithUsersEnterpriseCode("YCD_AUTO_FETCH_TOTAL_RECORD_COUNT");
		}
		else{
			YRCPlatformUI.showWarning("Screen Must Extend YCDBehavior", "The screen must extend the IYCDBehavior. This screen may not work properly.");
		}

		return;
	}

	public String getQueryTimeoutValue(){
		return Integer.toString(paginationData.queryTimeoutValue);
	}



	/**
	 *This api is used to display the viewing of "X" of "X" records fetched so far
	 */
	public void displayViewingRecordsOnly(){
		paginationData.viewedRecordsOnly = true;
		helper.displayViewingRecordsOnly();
	}



	boolean isInitialSearch(){
        int pageSize = parentBehavior.getPaginationData().getPageSize();
        int recordCount = paginationData.retrievedRecords;
        // A search counts as initial when fewer records than one page have been retrieved, or when
        // no page number has been recorded yet (-1). For example, with a page size of 50 and 30
        // records retrieved, it is initial. This check also sets lastRetrievedPageNo to 1, so
        // calling it changes state.
        if (!(recordCount < pageSize)) {
        		if(paginationData.lastRetrievedPageNo != -1){
        			return false;
        		}
        }
		paginationData.lastRetrievedPageNo = 1;
		return true;
	}

	/**
	 * This api helps in setting label with the string to display the viewing of (x)
	 * of (y) records fetched.
	 */

	public void setViewedRecords(){
		int selection = helper.getPageTable().getVerticalBar().getSelection();
		int thumb = helper.getPageTable().getVerticalBar().getThumb();
		int selectionRemainder;
		int rowHeight, rows,tableHeight;
		String first ="0";
		String last ="0";

		if(paginationData.retrievedRecords <= 0 ){
			first = "0";
			last = "0";
		}
		else if(!YCDApplicationContext.isWindows()){
		TableItem[] items =helper.getPageTable().getItems();
		if(items.length >0) {
			rowHeight = items[0].getBounds().height;

			// Off Windows the scroll bar selection is in pixels, so it is turned into a row index.
			// For example, with a row height of 20 and a selection of 45, the row is 2 and the
			// remainder is 5 pixels.
			selectionRemainder = selection % rowHeight;
			selection = selection/rowHeight;

			// Adding rowHeight-1 rounds up so that a partly visible last row counts. For example,
			// a table 210 px high with a 20 px header and 20 px rows gives (210-20+19)/20 = 10
			// rows.
			tableHeight = helper.getPageTable().getBounds().height - helper.getPageTable().getHeaderHeight()+rowHeight-1;
			rows = tableHeight/rowHeight;

			first = new Integer(selection+1).toString();
			// When the visible rows would run past the retrieved records, the last row shown is
			// capped at the retrieved count.
			if(paginationData.retrievedRecords < (selection+rows)){
					last = new Integer(paginationData.retrievedRecords).toString();
			}else{
				// A top row that is more than half scrolled out is not counted. With selection 2,
				// remainder 15 and 10 rows, the result is 4 to 12. With remainder 5, it is 3 to
				// 11.
				if( selectionRemainder > rowHeight/2){
					first = new Integer(selection+2).toString();
					last = new Integer((selection+rows)).toString();
				}else{
					last = new Integer(selection+rows-1).toString();
				}
			}
		}
		}
		else {
			// On Windows the scroll bar works in rows, so selection 0 with thumb 10 shows 1 to 11.
			first = new Integer(selection+1).toString();
			last = new Integer(selection+thumb+1).toString();
		}
		String[] vals = new String[]{ first, last };
		((Label)this.getControl("lblViewingOfFetched")).setText(YRCPlatformUI.getFormattedString("Pagination_Viewing_of_Fetched", vals));
		return;
	}

	String getAutoFetchRecordsValue(){
		return paginationData.AUTO_FETCH_RECORDS;
	}

	public void getMoreRecords() {
		if(hasMoreRecords()){
			/** For PLATFORM pagination the parent's page navigator loads the next page;
			 * otherwise the lucene search API is called again with the next page number.
			 */
			if(YRCPlatformUI.equals(paginationData.paginationFormat, "PLATFORM")){
				try {
					// After the page query has timed out, the next page is no longer requested.
					if(!paginationData.getPageQueryTimedOut){
						paginationData.isMoreRecordsCall = true;
						setCurrentSelection();
						// The current page number is saved before moving on, so that lines from
						// later pages can be told apart and colored.
						paginationData.lastRetrievedPageNo = parentBehavior.getPaginationData().getPageNo();
						parentBehavior.getPageNavigator().showNextPage(parentBehavior.getPaginationData());
					}
				} catch (YRCPaginationException e) {
					YRCPlatformUI.trace(e);
				}
			}else{
				paginationData.isMoreRecordsCall = true;
				setCurrentSelection();
				if(!YRCPlatformUI.isVoid(paginationData.getLuceneApiInputElem())) {
					appendLucenePaginationAttributes(paginationData.getLuceneApiInputElem());
					YRCApiContext ctx = new YRCApiContext();
					ctx.setInputXml(paginationData.getLuceneApiInputElem().getOwnerDocument());
					ctx.setApiName(paginationData.luceneApiName);
					ctx.setFormId(parentBehavior.getFormId());
					// The pagination data is attached so that the reply can be matched to the same
					// object that made the request.
					ctx.setUserData("YCDPaginationData", paginationData);
					ctx.setOutputXml(null);
					callApi(ctx, this);
				}
			}
		}
		return;
	}

	/**
	 * Remembers the selected table item, or the first item if nothing is selected,
	 * before more records are loaded.
	 */
	private void setCurrentSelection() {
		TableItem[] tblItems =  helper.getPageTable().getSelection();
			if(tblItems.length < 1){
				tblItems = helper.getPageTable().getItems();
			}
			if(tblItems.length < 1){
				paginationData.selectionBeforeMoreRecords = null;
				return;
			}
			// The first selected item is kept, or the first row if nothing is selected. The
			// selection is null when the table is empty.
			paginationData.selectionBeforeMoreRecords = tblItems[0] ;
	}

	void resetSelectionAfterModelUpdate(){
		//Boolean "elemsMerged" used to prevent extra calling of this method.
		if((paginationData.elemsMerged)){
			if(!YRCPlatformUI.isVoid(paginationData.selectionBeforeMoreRecords))
				helper.getPageTable().setSelection(paginationData.selectionBeforeMoreRecords);
			// The flag is cleared so that the selection is restored only once per merge.
			paginationData.elemsMerged = false;
		}

	}

	public void fetchTotalRecordCount(){
		if(YRCPlatformUI.equals(paginationData.paginationFormat, "PLATFORM")){
			// After a timeout on the total-count query, no further count calls are made until the
			// pagination data is reset.
			if(canTotalRecordsBeCalled()){
				if(paginationData.allowTotalNumberOfRecordsCall){

				YRCApiContext ctx = new YRCApiContext();
				ctx.setInputXml(parentBehavior.getPaginationData().getOriginalInputXml());
				ctx.setApiName(paginationData.getTotalCountApiName);
				// Customer details pages report the form id of their wizard page instead of the
				// behavior's own.
				if((Object)parentBehavior instanceof YCDCustomerDetailsBehavior)
					ctx.setFormId(((YCDCustomerDetailsBehavior)(Object)parentBehavior).getWizardPageFormId());
				else ctx.setFormId(parentBehavior.getFormId());
				ctx.setUserData("YCDPaginationData", paginationData);
				callApi(ctx);

				}
			}
		}
		return;
	}


	/**
	 * Returns true if the element was fetched after the last retrieved page.
	 * @param element
	 * @return
	 */
	boolean doesLineNeedToBeColored(Element element){
		int elemPageNo;
		if(!isInitialSearch()){
			elemPageNo = YRCXmlUtils.getIntAttribute(element, YCD_PAGINATION_PAGE_NUMBER);
			if(elemPageNo > paginationData.lastRetrievedPageNo){
				return true;
			}
		}
		return false;
	}

	public boolean hasMoreRecords(){
		if(!YRCPlatformUI.isVoid(parentBehavior.getPaginationData())){
			int pageSize = parentBehavior.getPaginationData().getPageSize();
			// More records are offered only when the retrieved count is a whole multiple of the
			// page size and no empty page has been seen. With a page size of 50, 100 retrieved
			// gives true and 120 gives false, because a short page means the end was reached.
			if(paginationData.retrievedRecords % pageSize == 0 && paginationData.hasMoreRecords){
				return true;
			}
		}
		return false;
	}
	/**
	 * Imports the new records into the original element, tagging each with its page number,
	 * and updates the retrieved records count and the last retrieved page number.
	 * @param original
	 * @param newRecords
	 * @param elementNameToImport
	 * @return
	 */
	public Element mergeElems(Element original, Element newRecords, String elementNameToImport){
		if((paginationData.isMoreRecordsCall)&&!(YRCPlatformUI.isVoid(original))){
			if(YRCPlatformUI.equals(paginationData.paginationFormat, "PLATFORM"))
				paginationData.lastRetrievedPageNo++;
			String tableName = (String)helper.getPageTable().getData("name");
			if (!YRCPlatformUI.isVoid(helper.getPageTable().getSortColumn()) ||
					parentBehavior.isFilterAppliedOnTable(tableName)) {

				HashMap<YRCPropertyIdentifier, YRCProperty> properties = null;
				Set keys = null;
				Iterator itr = null;
				YRCPropertyIdentifier ypi;

				properties = YRCUserPreferenceManager.getProperties();
				YRCProperty paginationProp = null;

				keys = properties.keySet();
				itr = keys.iterator();
				while (itr.hasNext()){
					ypi =(YRCPropertyIdentifier) itr.next();
					if(ypi.getName().equalsIgnoreCase("YCDSavePaginationSort")){
						paginationProp = properties.get(ypi);
					}
				}
				paginationProp = YRCUserPreferenceManager.getProperty(new YRCPropertyIdentifier(
						"YCDSavePaginationSort"));
				if(!(paginationProp.getValue().equals("Y"))){
					 YCDOptionDialog dialog = new
					 YCDOptionDialog("New_Records_Retrieved","Pagination_Order_By_Coloring_NewLines_Warning",
					 YCDOptionDialog.YCD_OPTIONS_OK,"Ok_Button",true,"PaginationOrderByWarning"
					 ,2,false,null);
				}
			}

			paginationData.elemsMerged = true;
		}
		else if(YRCPlatformUI.equals(paginationData.paginationFormat, "PLATFORM")){
			// The automatic total-count call needs the original input XML, because
			// fetchTotalRecordCount reuses it as the API input.
			if(YRCPlatformUI.equals(paginationData.AUTO_FETCH_RECORDS, AUTO_FETCH_ENABLED)&&!YRCPlatformUI.isVoid(parentBehavior.getPaginationData().getOriginalInputXml())){
				fetchTotalRecordCount();
			}
		}else{
			// For lucene the total comes from the TotalHits attribute of each response.
			paginationData.totalRecordCount = YRCXmlUtils.getIntAttribute(newRecords, "TotalHits");
		}
		Element parentElem = null;
		/**
		 * Get the parent Element of the Elements we are trying to add to.
		 */
		if(!YRCPlatformUI.isVoid(original)){
			// New records are imported as siblings of the first existing record. If there is none,
			// they go directly under original.
			Node recordNode = original.getElementsByTagName(elementNameToImport).item(0);
			if(YRCPlatformUI.isVoid(recordNode)){
				parentElem = original;
			}
			else{
				parentElem = (Element)recordNode.getParentNode();
			}
		}

		if(!YRCPlatformUI.isVoid(newRecords)){
			NodeList nl = newRecords.getElementsByTagName(elementNameToImport);
			Element nextElem ;
			// An empty page stops any further more-records calls through hasMoreRecords.
			if(nl.getLength()==0){
				paginationData.hasMoreRecords=false;
			} else{
				for(int i = 0; i<nl.getLength(); i++){
					nextElem = ((Element) nl.item(i));
					// -1 means no page has been recorded yet, so new records are tagged as page 1.
					// Otherwise they are tagged as the page after the last retrieved one.
					// doesLineNeedToBeColored compares against this tag.
					if(paginationData.lastRetrievedPageNo ==-1){
						YRCXmlUtils.setAttribute(nextElem, YCD_PAGINATION_PAGE_NUMBER, 1);
					}else YRCXmlUtils.setAttribute(nextElem, YCD_PAGINATION_PAGE_NUMBER, paginationData.lastRetrievedPageNo+1);
					if(!YRCPlatformUI.isVoid(parentElem)){
						YRCXmlUtils.importElement(parentElem, nextElem);
					}
					// Records are counted even when they are not imported because there is no
					// parent element.
					paginationData.retrievedRecords++;
				}
			}

		}

		// When there was no original, the new records element itself becomes the model.
		if(YRCPlatformUI.isVoid(original)){
			return newRecords;
		}else return original;

	}

	/**
	 * Tags the line with the current page number and counts it as a new record.
	 */
	public void updateRecordCount(Element eOrderLine){
		if(paginationData.lastRetrievedPageNo == -1){
			YRCXmlUtils.setAttribute(eOrderLine, YCD_PAGINATION_PAGE_NUMBER, 1);
		}else YRCXmlUtils.setAttribute(eOrderLine, YCD_PAGINATION_PAGE_NUMBER, paginationData.lastRetrievedPageNo);
		paginationData.newRecords++;
	}

	/**
	 * Removes one record from the count of new records.
	 * @param eOrderLine
	 */
	public void removeRecord(Element eOrderLine){
		// Only the new-record counter changes; the element is not touched.
		paginationData.newRecords--;
	}

	/**
	 * @param input
	 */
	public void appendLucenePaginationAttributes(Element input){
		if(paginationData.lastRetrievedPageNo == -1){
			// The first request asks for page 1 without moving the counter. Later requests
			// pre-increment the counter, so the stored page number matches the page being
			// requested.
			YRCXmlUtils.setAttribute(input, "PageNumber", 1);
		}
		else YRCXmlUtils.setAttribute(input, "PageNumber",++paginationData.lastRetrievedPageNo);
		// The page size is taken from the parent so that lucene paging matches the PLATFORM page
		// size used in hasMoreRecords.
		YRCXmlUtils.setAttribute(input, "PageSize", parentBehavior.getPaginationData().getPageSize());
	}

	@Override
	public void getTotalRecordCount() {

	}

	public YCDPaginationData getYCDPaginationData() {
		return paginationData;
	}

	public void setYCDPaginationData(YCDPaginationData pageData) {
		this.paginationData = pageData;
	}

	/**
	 * Displays the Query Time Out error on the screen.
	 */
	public void displayQueryTimeOutError(){
		/**
		 * Separate flags are kept for the page call and the total record count call
		 * to identify which call has timed out.
		 */
		if(paginationData.isMoreRecordsCall)
			paginationData.getPageQueryTimedOut = true;
		// Once this flag is set, fetchTotalRecordCount stops calling the count API and later
		// timeout errors are still reported.
		else paginationData.totalRecordQueryTimeout = true;
		YRCPlatformUI.showError("Query_Time_Out_Title", "Query_Timed_Out_Desc");
		return;
	}

	boolean canTotalRecordsBeCalled(){
		return !paginationData.totalRecordQueryTimeout;
	}

	boolean canMoreRecordsBeCalled(){
		return !paginationData.getPageQueryTimedOut;
	}

	/**
	 * This method allows or disallows the Total number of record call according to
	 * the paginationFormat.
	 * @param display
	 */
	public void allowTotalNumberOfRecords(boolean display) {
		if(YRCPlatformUI.equals(paginationData.paginationFormat,"PLATFORM")){
			paginationData.allowTotalNumberOfRecordsCall=display;
		}
		else{
			//In case of Lucene Search, allowTotalNumberOfRecordsCall will always be true...
			paginationData.allowTotalNumberOfRecordsCall=true;
		}
	}

	/**
	 * Returns whether the total number of records call is allowed.
	 * @return
	 */
	public boolean isTotalRecordsCallAllowed() {
		return paginationData.allowTotalNumberOfRecordsCall;
	}
}
