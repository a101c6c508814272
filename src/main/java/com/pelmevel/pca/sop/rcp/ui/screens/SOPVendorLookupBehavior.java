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
 * This is the behavior class for the vendor Lookup Screen
 */
public class SOPVendorLookupBehavior extends YRCBehavior implements ISOPMessage {

	/**
	 * Not read or written anywhere in this class.
	 */
	public String loggedInUser = null;
	private String formId;
	private SOPVendorLookup parent = null;
	private String statusMessageKey = null;

	final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	private boolean moreResults = false;

	public SOPVendorLookupBehavior(Composite parent, String formID) {
		super(parent, formID);
		this.formId = formID;
		this.parent = (SOPVendorLookup) parent;
	}

	protected void init() {
		super.init();
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
	}

	public void initPage() {

	}

	/**
	 * Pass TOTAL_RECORDS_TO_FETCH to request the full fetch; any other limit counts as a
	 * first-page request.
	 */
	public void callGetVendorList(int recordsLimit) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetVendorList");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXml(recordsLimit));
		callApi(ctx);
	}

	private Document getInputXml(int recordsLimit) {

		Element elemUser;
		elemUser = getTargetModel("VendorListInput");

		// The input model must contain SellerOrganization/CorporatePersonInfo, or the removal
		// below throws.
		Element eleSelleOrg = YRCXmlUtils.getChildElement(elemUser, "SellerOrganization");
		Element eleCPInfo = YRCXmlUtils.getChildElement(eleSelleOrg, "CorporatePersonInfo");

		// Set moreResults flag on behavior when total records to fetch is same
		// as search criteria.
		if (recordsLimit == TOTAL_RECORDS_TO_FETCH) {
			moreResults = true;
		} else {
			moreResults = false;
		}

		// The element is detached here and put back below only when city or state is set, so blank
		// address filters are not sent.
		eleSelleOrg.removeChild(eleCPInfo);

		// Fetch one extra record to detect whether more results exist
		int maximumRecords = recordsLimit + 1;
		YRCXmlUtils.setAttribute(elemUser, "MaximumRecords", maximumRecords);

		if (!(YRCPlatformUI.isVoid(eleCPInfo.getAttribute("City")) && YRCPlatformUI.isVoid(eleCPInfo.getAttribute("State")))) {

			// Re-imports the detached element; importElement is relied on to attach it under
			// eleSelleOrg.
			YRCXmlUtils.importElement(eleSelleOrg, eleCPInfo);
		}

		return elemUser.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetVendorList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();

				processOutput(outXml);

				int totalRecordsFetched = YRCXmlUtils.getIntAttribute(outXml, "TotalNumberOfRecords");
				int RecordsFetched = outXml.getElementsByTagName("Vendor").getLength();
				// The non-short-circuit & is harmless here because both sides are plain
				// comparisons. The count is raised by one when a full page hides a larger server
				// total.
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

		NodeList nlOrgList = outXml.getElementsByTagName("Vendor");
		int records = nlOrgList.getLength();
		Element elemLastRecord = null;

		// Cases 2 and 4 remove the last Vendor row and need records to be at least 1.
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
		setModel("VendorListOutput", outXml);
		parent.setTableFocus();
		if (0 != records) {
			parent.hideSearchCriteria();
		}
	}

	/**
	 * Binds an empty VendorList root to clear the results table.
	 */
	public void setUserListModelNull() {
		Document doc = YRCXmlUtils.createDocument("VendorList");
		setModel("VendorListOutput", doc.getDocumentElement());
	}

	public String getStatusMessage() {
		return statusMessageKey;
	}

	public void setStatusMessageKey(String message) {
		this.statusMessageKey = message;
		pageChanged();
	}

	public String getCustomerMessage() {
		return null;
	}

}
