/*
 * Drives a store lookup screen in the same way as the location lookup. callGetOrganizationList
 * builds the request with getInputXml from the screen's OrganizationListInput model. getInputXml
 * sets moreResults from the limit, adds one extra record, drops an empty address filter and
 * defaults the node type to Store. handleApiCompletion hands the reply to processOutput, which
 * trims the extra Organization and sets the Next button, and then stores a status message key for
 * getStatusMessage.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the controller class for the Store Lookup Screen
 */
public class SOPStoreLookupBehavior extends YRCBehavior implements ISOPMessage {

	public String loggedInUser = null;
	private String formId;
	private SOPStoreLookup parent = null;
	private String statusMessageKey = null;
	private final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	private final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	private boolean moreResults = false;

	public SOPStoreLookupBehavior(Composite parent, String formId) {
		super(parent, formId);
		this.formId = formId;
		// The composite must be a SOPStoreLookup, because processOutput calls its button, focus
		// and search-criteria methods.
		this.parent = (SOPStoreLookup) parent;
	}

	protected void init() {
		super.init();
		// initPage does nothing on this screen, so this is the only place the Query model is set.
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
	}

	public void initPage() {

	}

	/**
	 * A limit equal to TOTAL_RECORDS_TO_FETCH marks the request as one for more results; any other
	 * limit marks a first page.
	 */
	public void callGetOrganizationList(int recordsLimit) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrganizationList");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXml(recordsLimit));
		callApi(ctx);
	}

	private Document getInputXml(int recordsLimit) {

		Element elemUser;
		// Edits the bound input model in place, so on-screen criteria stay in the request.
		elemUser = getTargetModel("OrganizationListInput");
		YRCXmlUtils.setAttribute(elemUser, "IsNode", "Y");

		// Set moreResults flag on behavior when total records to fetch is same
		// as search criteria.
		if (recordsLimit == TOTAL_RECORDS_TO_FETCH) {
			// If the page size and the overall limit are equal, every request counts as a request
			// for more.
			moreResults = true;
		} else {
			moreResults = false;
		}

		// Fetch one extra record to detect whether more results exist
		int maximumRecords = recordsLimit + 1;
		// A limit of 20 is sent as 21; processOutput removes the 21st record in cases 2 and 4.
		YRCXmlUtils.setAttribute(elemUser, "MaximumRecords", maximumRecords);
		Element elemInfo = YRCXmlUtils.getChildElement(elemUser, "CorporatePersonInfo");
		String city = elemInfo == null ? null : YRCXmlUtils.getAttribute(elemInfo, "City");
		String state = elemInfo == null ? null : YRCXmlUtils.getAttribute(elemInfo, "State");

		// An address element with neither City nor State is removed from the request. If either
		// field is filled, the element is kept.
		if (elemInfo != null && YRCPlatformUI.isVoid(city) && YRCPlatformUI.isVoid(state)) {
			elemInfo.getParentNode().removeChild(elemInfo);
		}

		Element eleNode = YRCXmlUtils.getChildElement(elemUser, "Node");
		// A Node child is created with NodeType Store only when none exists; a Node element the
		// screen already supplied is left as it is.
		if (YRCPlatformUI.isVoid(eleNode)) {
			eleNode = YRCXmlUtils.createChild(elemUser, "Node");
			YRCXmlUtils.setAttribute(eleNode, "NodeType", "Store");
		}

		return elemUser.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetOrganizationList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();

				// Runs before the count below, so the Organization count is taken after any extra
				// record has been removed.
				processOutput(outXml);
				int RecordsFetched = outXml.getElementsByTagName("Organization").getLength();
				int totalRecordsFetched = YRCXmlUtils.getIntAttribute(outXml, "TotalNumberOfRecords");

				// With a page size of 20, 21 are fetched and one is removed, leaving 20. If
				// TotalNumberOfRecords is not 20, the count becomes 21 before the message is
				// built.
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
	 * This function prepares the output and sets to model
	 * 
	 * @param outXml
	 */
	private void processOutput(Element outXml) {

		NodeList nlOrgList = outXml.getElementsByTagName("Organization");
		int records = nlOrgList.getLength();
		Element elemLastRecord = null;
		// Cases 2 and 4 remove the last Organization as the extra record. Only case 2 enables
		// Next, and unmatched values leave the button unchanged.
		int resultType = SOPUIUtil.getResultType(records, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);

		switch (resultType) {
		case 1:
			parent.disableNext(); // Disable Next button on parent form
			break;
		case 2:
			// Remove the last record which is the dummy record
			elemLastRecord = (Element) nlOrgList.item(records - 1);
			elemLastRecord.getParentNode().removeChild(elemLastRecord);
			parent.enableNext(); // Enable Next button on parent form
			break;
		case 3:
			// Disable the next button
			parent.disableNext(); // Disable Next button on parent form
			break;
		case 4:
			// Remove the last record which is the dummy record
			elemLastRecord = (Element) nlOrgList.item(records - 1);
			elemLastRecord.getParentNode().removeChild(elemLastRecord);
			parent.disableNext(); // Disable Next button on parent form
			break;
		}

		// Bound after trimming, so in cases 2 and 4 the removed record is not shown.
		setModel("OrganizationListOutput", outXml);
		parent.setTableFocus();
		// An empty result keeps the search criteria visible for another search.
		if (0 != records) {
			parent.hideSearchCriteria();
		}
	}

	public void setUserListModelNull() {
		// Clears the table by binding an empty OrganizationList root.
		Document doc = YRCXmlUtils.createDocument("OrganizationList");
		setModel("OrganizationListOutput", doc.getDocumentElement());
	}

	public String getStatusMessage() {

		return statusMessageKey;
	}

	public void setStatusMessageKey(String message) {
		this.statusMessageKey = message;
		// The key is stored before pageChanged, so getStatusMessage returns the new key during
		// that call.
		pageChanged();
	}

	public String getCustomerMessage() {
		return null;
	}

}
