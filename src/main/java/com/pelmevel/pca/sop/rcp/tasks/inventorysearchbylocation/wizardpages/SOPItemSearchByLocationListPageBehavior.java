package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventoryShowDetailAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards.SOPInventorySearchByLocationWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPItemSearchByLocationListPageBehavior extends YRCWizardPageBehavior {

	private SOPItemSearchByLocationListPage sopItemSearchList;

	private boolean isLookUp = false;

	private String status_Msg;
	private int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	private int maximumRecords = SOPUIUtil.getMaximumRecords();

	int totalRecordsFetched = 0;

	private SOPItemSearchByLocationListPage parent = null;
	private boolean moreResults = false;

	public SOPItemSearchByLocationListPageBehavior(final Composite ownerComposite, final String formId,
			boolean isLookup) {
		super(ownerComposite);
		this.sopItemSearchList = (SOPItemSearchByLocationListPage) ownerComposite;
		this.parent = (SOPItemSearchByLocationListPage) ownerComposite;
		this.isLookUp = isLookup;
	}

	/**
	 * Called to initialize the Item Search list page of the wizard
	 */
	@Override
	public void initPage() {
		loadIntialDataAndSetModel();
	}

	/**
	 * This method loads all intial/default data and set all models to be used
	 * on the Item Search's first page
	 */
	public void loadIntialDataAndSetModel() {
		this.setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
	}

	/**
	 * This method prepares a input xml and invokes the related api to drive the
	 * search
	 */
	public void search() {
		this.reset();
		// A normal search requests only one page's worth of records, so moreResults stays false.
		Document docInput = this.getNodeInventoryInputXml(this.MAX_RECORDS_ON_PAGE);
		if (null != docInput) {
			this.moreResults = false;
			this.callItemSearchApi(docInput);
		}
	}

	/**
	 * This method invokes the api and sets the context onto the same
	 * 
	 * @param docInput
	 */
	private void callItemSearchApi(final Document docInput) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetNodeInventorySearch");
		context.setInputXml(docInput);
		context.setFormId(this.getWizBehavior().getFormId());
		this.callApi(context);
	}

	/**
	 * This method prepares the input xml for the search api
	 * 
	 * @param maxRecords
	 *            The related maximum records for the input xml
	 * @return A Document holding the input xml for ItemSearch API
	 */
	private Document getNodeInventoryInputXml(final int maxRecords) {
		final Element rootElement = (Element) this.getTargetModel("ItemSearchInput");
		YRCXmlUtils.setAttribute(rootElement, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(rootElement, "Node", SOPApplicationContext.getInstance().getStoreNo());
		// Asks for one record more than the page holds; receiving maxRecords + 1 rows is how the
		// result handling knows more data exists.
		YRCXmlUtils.setAttribute(rootElement, "MaximumRecords", (maxRecords + 1));
		return rootElement.getOwnerDocument();
	}

	/**
	 * This method is implemented to handle the response of the api, based on
	 * which api is completed
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	@Override
	public void handleApiCompletion(final YRCApiContext ctx) {
		// Only successful calls, with a non-negative status, are handled; failures leave the
		// cleared model from reset in place.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ("GetNodeInventorySearch".equalsIgnoreCase(ctx.getApiName())) {
				this.handleSearchApiCompletion(ctx);
			}
		}
	}

	/**
	 * This method updates the status message on the page
	 * 
	 * @param outXmlOrderList
	 * @param moreResults
	 */
	private void updateStatusMessage(final Element outXmlOrderList, boolean moreResults) {
		final String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(this.totalRecordsFetched,
				this.MAX_RECORDS_ON_PAGE, this.maximumRecords, moreResults);
		((SOPInventorySearchByLocationWizardBehavior) this.getWizBehavior()).setStatusMessageKey(strStatusMsg);
		this.pageChanged();
	}

	/**
	 * This method performs the tasks required to be performed after the API is
	 * completed
	 * 
	 * @param ctx
	 */
	private void handleSearchApiCompletion(final YRCApiContext ctx) {
		Element outXml = (Element) ctx.getOutputXml().getDocumentElement();
		NodeList locationInventoryList = outXml.getElementsByTagName("LocationInventory");
		// The count includes the extra probe row requested in the input, so it can exceed the page
		// size by one.
		this.totalRecordsFetched = locationInventoryList.getLength();

		// A single hit outside lookup mode skips the list and shows that record's detail straight
		// away; the non-short-circuit & evaluates both sides but gives the same result here.
		if ((this.totalRecordsFetched == 1) & (!this.isLookUp)) {
			this.processOutput(outXml);
			this.updateStatusMessage(outXml, false);
			this.sopItemSearchList.layoutChange();
			Element eleSingleItem = (Element) locationInventoryList.item(0);
			this.sopItemSearchList.showSingleRecord(eleSingleItem);
		} else {
			if (this.totalRecordsFetched > 0) {
				this.processOutput(outXml);
				this.sopItemSearchList.layoutChange();
				if (!this.isLookUp) {
					final String message = SOPUIUtil.getStatusMessageForLazyLoading(this.totalRecordsFetched,
							this.MAX_RECORDS_ON_PAGE, this.maximumRecords, this.moreResults);

					((ISOPMessage) this.getWizBehavior()).setStatusMessageKey(message);
					this.pageChanged();
				}
			} else {
				// With no rows the empty output is still set as the model and the table refreshed,
				// so stale results from a previous search are cleared.
				this.status_Msg = "It_Lkup_No_Record_Found";
				this.setModel("GetNodeInventorySearch_Output", outXml);
				this.sopItemSearchList.layoutChangeWithZeroRecords();
				this.refreshTable("tblItemSearchResults");
				if (!this.isLookUp) {
					((SOPInventorySearchByLocationWizardBehavior) this.getWizBehavior())
							.setStatusMessageKey(YRCPlatformUI.getString(this.status_Msg));
				}

			}
		}

	}

	/**
	 * This code removes the last record, on application of lazy loading
	 * techniques
	 * 
	 * @param outElem
	 */
	private void processOutput(final Element outElem) {
		final NodeList nlCount = outElem.getElementsByTagName("LocationInventory");

		// The result type is derived from the fetched count, page size, overall maximum and
		// moreResults; the cases below decide whether to drop the probe row and enable Next.
		final int resultType = SOPUIUtil.getResultType(this.totalRecordsFetched, this.MAX_RECORDS_ON_PAGE,
				this.maximumRecords, this.moreResults);

		Element elemLastRecord = null;

		switch (resultType) {
		case 1:
			this.parent.disableNextButton();
			break;

		case 2:
			// Removes the extra probe row so only a page's worth is shown, and enables Next
			// because more records exist.
			elemLastRecord = (Element) nlCount.item(this.totalRecordsFetched - 1);
			((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
			this.parent.enableNextButton();
			break;

		case 3:
			this.parent.disableNextButton();
			break;

		case 4:
			// Drops the probe row but keeps Next disabled, since the overall maximum has been
			// reached.
			elemLastRecord = (Element) nlCount.item(this.totalRecordsFetched - 1);
			((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
			this.parent.disableNextButton();
			break;

		default :
			break;
		}

		// The model is set only after trimming, so the table never shows the probe row.
		this.setModel("GetNodeInventorySearch_Output", outElem);
		this.parent.hideSearchCriteria();
	}



	/**
	 * This method returns the last element of the list passed to it
	 * 
	 * @param parentElem
	 *            The list to be changed
	 * @return The last element of the list
	 */
	private Element getLastElement(final Element parentElem) {
		return YRCXmlUtils.getLastChildElement(parentElem);
	}

	/**
	 * This method is invoked on selection of an option from the list of records
	 * returned, so that corresponding model is set to the selected element and
	 * the next page is shown
	 * 
	 * @param elemSelectedItem
	 *            The selected record
	 */
	public void setModelAndShowNextPage(final Element elemSelectedItem) {
		// The selected record is stored both as the wizard model and on the page before the detail
		// action fires, so the detail page can read it.
		setModel("SelectedItemElement", elemSelectedItem);
		parent.setElemSelectedItem(elemSelectedItem);
		YRCPlatformUI.fireAction(SOPInventoryShowDetailAction.ACTION_ID);
	}

	/**
	 * This method is called on application of pagination
	 */
	public void doPagination() {

		this.reset();
		// Pagination requests up to the overall maximum and sets moreResults, which changes how
		// the status message and last-row trimming are computed.
		final Document docInput = this.getNodeInventoryInputXml(this.maximumRecords);
		if (null != docInput) {
			this.moreResults = true;
			this.callItemSearchApi(docInput);
		}
	}

	/**
	 * This method changes the screen controls depending on the number of
	 * results returned
	 */
	private void setScreenControls() {
		this.sopItemSearchList.layoutChange();
	}

	/**
	 * This method resets the search output model of the wizard
	 */
	public void reset() {
		// Clears the output model to an empty NodeInventory root and blanks the messages before
		// every new call, so an failed call leaves no old rows.
		final Document inSearch = YRCXmlUtils.createFromString("<NodeInventory />");
		this.setModel("GetNodeInventorySearch_Output", inSearch.getDocumentElement());
		YRCPlatformUI.setMessage("");
		((ISOPMessage) this.getWizBehavior()).setStatusMessageKey("DUMMY");
	}

	/**
	 * This method resets the criterias by getting the "Query" model afresh
	 */
	public void resetCriteria() {
		// Setting the model to its own value re-binds the query list, which resets the criteria
		// controls.
		this.setModel("Query", this.getModel("Query"));
	}


	protected String getUomDescription(Element element) {
		// Expects an InventoryItem child on the record; the UOM code read from it is turned into a
		// display description.
		Element inventoryElem = YRCXmlUtils.getChildElement(element, "InventoryItem");
		String uomValue = inventoryElem.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
