/*
 * Drives a lookup screen that lists, page by page, the locations of the current store's node, with
 * LocationType VIRTUAL and query type NE as the filter. callGetLocationList asks for one page plus
 * one record, and doPagination asks for the overall limit plus one; each sets moreResults first.
 * handleApiCompletion passes the reply to processOutput, which trims the extra record, binds the
 * output model and sets the parent's Next button. It then stores a status message key, which
 * getStatusMessage returns.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the behavior class for the SOPLocationLookup Screen
 */

public class SOPLocationLookupBehavior extends YRCBehavior implements ISOPMessage {

	public String loggedInUser = null;
	private String formId;
	private String statusMessageKey = null;
	private SOPLocationLookup parent = null;

	/**
	 * Page size. The first request asks for this many plus one, so an extra returned record shows
	 * that more exist.
	 */
	private final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	/**
	 * Overall limit used when the user asks for more results; doPagination requests this many plus
	 * one.
	 */
	private final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	/**
	 * False after a first-page request and true after doPagination. getResultType uses it to
	 * decide how the reply is trimmed and whether Next is enabled.
	 */
	private boolean moreResults = false; // Used for lazy loading

	public SOPLocationLookupBehavior(Composite parent, String formId) {
		super(parent, formId);
		this.formId = formId;
		// The composite must be a SOPLocationLookup, because processOutput calls its Next-button,
		// search-criteria and focus methods.
		this.parent = (SOPLocationLookup) parent;
	}

	public void initPage() {
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
	}

	protected void init() {
		super.init();
		// Sets the same Query model as initPage, so the model is in place however the page is
		// initialised.
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
	}

	public void callGetLocationList() {

		Element elemUser;
		// Edits the bound input model in place, so criteria typed on screen are kept and only
		// these attributes are overwritten.
		elemUser = getTargetModel("LocationListInput");
		YRCXmlUtils.setAttribute(elemUser, "Node", SOPApplicationContext.getInstance().getStoreNo());
		elemUser.setAttribute("LocationType", "VIRTUAL");
		elemUser.setAttribute("LocationTypeQryType", "NE");
		// Fetch one extra record to detect whether more results exist
		elemUser.setAttribute("MaximumRecords", new Integer(MAX_RECORDS_ON_PAGE + 1).toString());

		// Reset here because an earlier doPagination call leaves it true.
		moreResults = false;

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetLocationList");
		ctx.setFormId(formId);
		ctx.setInputXml(elemUser.getOwnerDocument());
		// The reply arrives in handleApiCompletion, which tells calls apart only by API name.
		callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status leaves the model, the buttons and the status message unchanged.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetLocationList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();

				// Runs before the count below, so the Location count is taken after any extra
				// record has been removed.
				processOutput(outXml);

				int totalRecordsFetched = YRCXmlUtils.getIntAttribute(outXml, "TotalNumberOfRecords");
				int RecordsFetched = outXml.getElementsByTagName("Location").getLength();
				// Restores the fetched count after trimming. With a page size of 20, 21 are
				// fetched and one is removed, leaving 20; if TotalNumberOfRecords is not 20, the
				// count passed on becomes 21.
				if (RecordsFetched == MAX_RECORDS_ON_PAGE & totalRecordsFetched != MAX_RECORDS_ON_PAGE) {
					RecordsFetched = RecordsFetched + 1;
				}

				String message = SOPUIUtil.getStatusMessageForLazyLoading(RecordsFetched, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH,
						moreResults);

				setStatusMessageKey(message);

			}
		}
	}

	/**
	 * This function prepares the output and sets to output model
	 * 
	 * @param outXml
	 */
	private void processOutput(Element outXml) {

		NodeList nlLocList = outXml.getElementsByTagName("Location");
		int records = nlLocList.getLength();
		Element elemLastRecord = null;

		// Cases 2 and 4 remove the last Location as the extra record. Case 2 enables Next; cases
		// 1, 3 and 4 disable it. Any other value leaves the button as it is.
		int resultType = SOPUIUtil.getResultType(records, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
		switch (resultType) {
		case 1:
			parent.disableNext(); // Disable Next button on parent form
			break;
		case 2:
			// Remove the last record which is the dummy record
			elemLastRecord = (Element) nlLocList.item(records - 1);
			elemLastRecord.getParentNode().removeChild(elemLastRecord);
			parent.enableNext(); // Enable Next button on parent form
			break;
		case 3:
			// Disable the next button
			parent.disableNext(); // Disable Next button on parent form
			break;
		case 4:
			// Remove the last record which is the dummy record
			elemLastRecord = (Element) nlLocList.item(records - 1);
			elemLastRecord.getParentNode().removeChild(elemLastRecord);
			parent.disableNext(); // Disable Next button on parent form
			break;
		}

		// Bound after trimming, so in cases 2 and 4 the table does not show the removed record.
		setModel("LocationListOutput", outXml);
		// An empty result leaves the search criteria visible.
		if (0 != records) {
			parent.hideSearchCriteria();
		}
		parent.setTableFocus();
	}

	/**
	 * Clears the table by binding an empty Locations root to the output model.
	 */
	public void setUserListModelNull() {
		Document doc = YRCXmlUtils.createDocument("Locations");
		setModel("LocationListOutput", doc.getDocumentElement());
	}
	public void doPagination() {
		Element elemUser;
		elemUser = getTargetModel("LocationListInput");
		YRCXmlUtils.setAttribute(elemUser, "Node", SOPApplicationContext.getInstance().getStoreNo());
		elemUser.setAttribute("LocationType", "VIRTUAL");
		elemUser.setAttribute("LocationTypeQryType", "NE");
		// Uses the same filter attributes as the first page but raises the limit to the overall
		// maximum plus one.
		elemUser.setAttribute("MaximumRecords", new Integer(TOTAL_RECORDS_TO_FETCH + 1).toString());

		moreResults = true;

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetLocationList");
		ctx.setFormId(formId);
		ctx.setInputXml(elemUser.getOwnerDocument());
		callApi(ctx);

	}

	public String getStatusMessage() {
		return statusMessageKey;
	}

	public void setStatusMessageKey(String message) {
		this.statusMessageKey = message;
		// The key is stored before pageChanged runs, so getStatusMessage already returns it during
		// that call.
		pageChanged();
	}

	public String getCustomerMessage() {
		return null;
	}

}
