/*
 * Drives the inventory audit list page of the audit wizard. On start it loads query types and
 * adjustment reason codes, and it searches location inventory audits using either an element
 * handed over by the wizard or the dates the user entered. Each API response comes back through
 * handleApiCompletion, which uses the API name to fill the list model, drop the extra look-ahead
 * record, switch the Next control on the page composite and set the wizard status message. The
 * wizard behavior's elemPassedFromParentPage is shared state: while it is set, searches take item
 * and location from it, and reset clears it.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * This is the page that lists the inventory audits.
 *
 */
public class SOPInventoryAuditBehavior extends YRCWizardPageBehavior{
	/**
	 * Form id sent with every API call; the constructor sets it to the audit wizard's id.
	 */
	private String  formId;
	private SOPInventoryAudit parent = null;
	Element  elemInvAuditSearch = null;

	// Used for logic for listing the inventory list
	private int maximumRecords = SOPUIUtil.getMaximumRecords();
	/**
	 * Page size used by the first search; the "more" search asks for TOTAL_RECORDS_TO_FETCH
	 * instead.
	 */
	private final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	private final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	/**
	 * Number of LocationInventoryAudit elements in the last response, counted before any trimming;
	 * updateStatusMessage reads it.
	 */
	private int totalRecordsFetched = 0;
	/**
	 * Scratch values written by getAdjustedQuantity on each call.
	 */
	private String strQuantity ;
	private String sign;

public SOPInventoryAuditBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		// The owner composite must be a SOPInventoryAudit, or this cast throws ClassCastException.
		this.parent = (SOPInventoryAudit)ownerComposite;
		this.formId = "com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard";
	}

	/**
	 * Sets the Query model, then requests the adjustment reason codes for the current store; the
	 * reply is handled in handleApiCompletion.
	 */
	private void loadIntialDataAndSetModelDetails(){
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("invAudit_GetAdjustmentReasonList");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputDoc());
		callApi(ctx);
	}

	private Document getInputDoc(){
		// Builds the reason code request as an AdjustmentReasonCode root whose Node attribute
		// holds the store number.
		Document inDoc = YRCXmlUtils.createFromString("<AdjustmentReasonCode/>");
		inDoc.getDocumentElement().setAttribute("Node",SOPApplicationContext.getInstance().getStoreNo());
		return inDoc;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status is treated as failure, and the response is then ignored.
		if (ctx.getInvokeAPIStatus()>=0) {
			Element outXml;
			if (ctx.getApiName().equals("invAudit_GetAdjustmentReasonList")) {
				outXml = ctx.getOutputXml().getDocumentElement();
				setModelsforScreen(outXml);
				setInitialFocusForScreen();
			} else if (ctx.getApiName().equals("invAudit_GetLocationInventoryAuditList")) {
				outXml = ctx.getOutputXml().getDocumentElement();
				processOutput(outXml, false);
				// Any non-zero TotalNumberOfRecords also switches the search panel layout (see
				// setScreenControls).
				setScreenControls(YRCXmlUtils.getIntAttribute(outXml,"TotalNumberOfRecords"));
				updateStatusMessage(outXml, false);
			} else if (ctx.getApiName().equals("invAudit_GetLocationInventoryAuditListNext")) {
				outXml = ctx.getOutputXml().getDocumentElement();
				processOutput(outXml, true);
				setScreenControls(YRCXmlUtils.getIntAttribute(outXml,"TotalNumberOfRecords"));
				updateStatusMessage(outXml, true);
			}

		}
	}

	private void processOutput(Element outElem, boolean moreResults) {
		Element elemLastRecord = null;
		NodeList nlCount = outElem.getElementsByTagName("LocationInventoryAudit");
		// Counted before the look-ahead record is removed, so the status message sees the
		// untrimmed count.
		totalRecordsFetched = nlCount.getLength();
		int resultType = SOPUIUtil.getResultType(
				totalRecordsFetched, MAX_RECORDS_ON_PAGE, maximumRecords,
				moreResults);

		// Result types 2 and 4 mean one extra record was fetched; it is dropped from the list
		switch (resultType) {

		case 1:
			parent.disableNext();
			break;

		case 2:
			// The request asked for one record more than it shows, so the last element is the
			// look-ahead record. For example, with a page size of 20 the request asks for 21, and
			// if 21 come back the 21st is removed.
			elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
			elemLastRecord.getParentNode().removeChild(elemLastRecord);
			// Only result type 2 enables Next; every other type disables it.
			parent.enableNext();
			break;

		case 3:
			parent.disableNext();
			break;

		case 4:
			elemLastRecord = (Element) nlCount.item(totalRecordsFetched - 1);
			elemLastRecord.getParentNode().removeChild(elemLastRecord);
			parent.disableNext();
			break;

		default:
			break;
		}

		// The list model is set even for unmatched result types, which the default branch leaves
		// untrimmed.
		setModel("InventoryAuditList", outElem);
	}

	/**
	 * The status key comes from the same counts and flag that chose the result type in
	 * processOutput.
	 */
	private void updateStatusMessage(Element outXmlShipmentList,
			boolean moreResults) {

		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(
				totalRecordsFetched, MAX_RECORDS_ON_PAGE, maximumRecords,moreResults);
		((SOPInventoryAuditWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMsg);
	}

	/**
	 * Returns true only when elem has a TagDetail child whose attribute named by lot is non-void.
	 * Here lot is an attribute name, not a lot value.
	 */
	public boolean lotvalidtaion(Element elem,String lot){

		Element tagElem = YRCXmlUtils.getChildElement(elem, "TagDetail");

		if(YRCPlatformUI.isVoid(tagElem))
			return false;
		if(YRCPlatformUI.isVoid(tagElem.getAttribute(lot)))
			return false;
		else
		return true;

	}
	public void disableNext(){
		parent.disableNext();

	}
	private void setInitialFocusForScreen(){
		parent.setInitialFocus();
	}

	private void setScreenControls(int numberOfRecords){
		// Resets selection and the details panel on every response, including empty ones.
		parent.setDefaultSelection();

		parent.setDetailsPanel();
		if(0 != numberOfRecords){
			parent.changeLayoutforpnlSearch();
		}

	}

	private void setModelsforScreen(Element outXml){

		// Reason codes are the root of the reason code response; adjustment types come from
		// SOPUIUtil, not from the API.
		setModel("ReasonCodes", outXml);
		Document elemAdjustmentTypeList = SOPUIUtil.getAdjustmentTypes();
		setModel("AdjustmentTypes", elemAdjustmentTypeList.getDocumentElement());

	}

	public void searchInventoryAudits(){
		// Clears the selected audit before validating, so the preview panel empties even when
		// validation fails.
		resetDetailsPanel();
		if (!validateDate())
			return;
		YRCApiContext context = new YRCApiContext();
		context.setApiName("invAudit_GetLocationInventoryAuditList");
		context.setFormId(formId);
		context.setInputXml(getInputForInventoryAuditSearch(MAX_RECORDS_ON_PAGE));
		callApi(context);
		// Restores the normal theme on the date fields, removing any validationError theme. On a
		// failed validation this code is not reached, so the error theme stays.
		applyTheme(parent.getFromText(), "Text");
		applyTheme(parent.getToText(), "Text");
	}

	/**
	 * Unlike the first search, this keeps the details panel and asks for TOTAL_RECORDS_TO_FETCH
	 * (+1) records.
	 */
	public void searchInventoryAuditsMore(){
		if (!validateDate())
			return;
		YRCApiContext context = new YRCApiContext();
		context.setApiName("invAudit_GetLocationInventoryAuditListNext");
		context.setFormId(formId);
		context.setInputXml(getInputForInventoryAuditSearch(TOTAL_RECORDS_TO_FETCH));
		callApi(context);
		applyTheme(parent.getFromText(), "Text");
		applyTheme(parent.getToText(), "Text");
	}

	private void resetDetailsPanel(){
		Element ele = YRCXmlUtils.createDocument("LocationInventoryAudit").getDocumentElement();
		setModel("selectedAudit", ele);

	}

	private boolean validateDate() {

		boolean bValidDate = true;
		// Dates are checked only for user-entered searches; a handed-over element sets its own
		// range to today.
		if(YRCPlatformUI.isVoid(((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage))
		{
		Element elemLocationInv = getTargetModel("LocationInventoryAudit");
		String sFromDate = YRCXmlUtils.getAttribute(elemLocationInv, "FromCreatets");

		String sToDate = YRCXmlUtils.getAttribute(elemLocationInv, "ToCreatets");

		// An empty date defaults to the beginning of today and is written back into the target
		// model, so the search input built later sees it. If both fields are empty, both become
		// the start of today.
		if(YRCPlatformUI.isVoid(sToDate)){
			sToDate = SOPDateTimeUtils.getBeginningOfDay();
			YRCXmlUtils.setAttribute(elemLocationInv, "ToCreatets", sToDate);
		}
		if(YRCPlatformUI.isVoid(sFromDate)){
			sFromDate = SOPDateTimeUtils.getBeginningOfDay();
			YRCXmlUtils.setAttribute(elemLocationInv, "FromCreatets", sFromDate);
		}
			// Compares the start of the from day with the end of the to day. A false result marks
			// the from field and shows an error.
			if (!SOPDateTimeUtils.compareDates(SOPDateTimeUtils.getBeginningOfDay(sFromDate), SOPDateTimeUtils
					.getEndOfDay(sToDate))) {
				applyTheme(parent.getFromText(), "validationError");
				YRCPlatformUI.showError("ERROR", "From_Date_is_greater_than_to_date");
				bValidDate = false;
			}
		}
		return bValidDate;
	}
private Document getInputForInventoryAuditSearch(int totalNumberofRecords) {

		Element elemInvAuditSearchParams = null;

		if(!YRCPlatformUI.isVoid(((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage)){
			Element elemInventory = YRCXmlUtils.getChildElement(((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage, "Inventory");
			elemInvAuditSearchParams = YRCXmlUtils.createFromString("<LocationInventoryAudit><InventoryItem/></LocationInventoryAudit>").getDocumentElement();

			Element elemInventoryItem = (Element)YRCXPathUtils.evaluate(elemInvAuditSearchParams, "/LocationInventoryAudit/InventoryItem", XPathConstants.NODE);
			// Without an Inventory child, the location and item come from the handed-over element
			// itself. Otherwise the location is its SourceLocationId and the item is the Inventory
			// child's ItemId.
			if (YRCPlatformUI.isVoid(elemInventory)) {
				YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "LocationId", YRCXmlUtils.getAttribute(((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage, "LocationId"));
				YRCXmlUtils.setAttribute(elemInventoryItem, "ItemID", YRCXmlUtils.getAttribute(((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage, "ItemId"));
			}
			else {
				YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "LocationId", YRCXmlUtils.getAttribute(((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage, "SourceLocationId"));
				YRCXmlUtils.setAttribute(elemInventoryItem, "ItemID", YRCXmlUtils.getAttribute(elemInventory, "ItemId"));
			}
			YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "FromCreatets", SOPDateTimeUtils.getBeginningOfDay());
			YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "ToCreatets", SOPDateTimeUtils.getEndOfDay(new Date()));
		} else {
			// Uses the target model element directly, so the end-of-day ToCreatets and the
			// attributes below are written into that model element.
			elemInvAuditSearchParams = getTargetModel("LocationInventoryAudit");
			String toCreatets = elemInvAuditSearchParams.getAttribute("ToCreatets");
			elemInvAuditSearchParams.setAttribute("ToCreatets", SOPDateTimeUtils.getEndOfDay(toCreatets));
		}

		YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "CreatetsQryType", "BETWEEN");
		// One more than requested, so processOutput can tell whether more records exist.
		YRCXmlUtils.setAttribute(elemInvAuditSearchParams, "MaximumRecords", (totalNumberofRecords+1));
		addOrderByClause(elemInvAuditSearchParams);
		return elemInvAuditSearchParams.getOwnerDocument();
	}

	/**
	 * Sorts by creation timestamp descending, so the newest audits come first.
	 */
	private void addOrderByClause(Element elemInvAuditSearchParams) {
		Element orderBy = YRCXmlUtils.createChild(elemInvAuditSearchParams, "OrderBy");
		Element attribute = YRCXmlUtils.createChild(orderBy, "Attribute");
		YRCXmlUtils.setAttribute(attribute,"Name","Createts");
		YRCXmlUtils.setAttribute(attribute,"Desc","Y");
	}

	@Override
	public void initPage() {
		super.initPage();
		// The search must run before reset, because reset nulls elemPassedFromParentPage.
		if (!YRCPlatformUI.isVoid(((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage))
		searchInventoryAudits();
		reset();
		loadIntialDataAndSetModelDetails();

	}
	/**
	 * Empties the list and selected-audit models, re-sets ReasonCodes to its current value, clears
	 * the handed-over element, resets the status key and disables Next.
	 */
	public void reset(){

		Document inDoc = YRCXmlUtils.createFromString("<LocationInventoryAuditList />");
		Document inDocSelectedAudit = YRCXmlUtils.createFromString("<LocationInventoryAudit />");
		setModel("InventoryAuditList", inDoc.getDocumentElement());

		setModel("ReasonCodes", getModel("ReasonCodes"));
		setModel("selectedAudit", inDocSelectedAudit.getDocumentElement());
		setModel("AdjustmentTypes", SOPUIUtil.getAdjustmentTypes().getDocumentElement());


		// Lays out all descendants so the emptied models show at once.
		parent.getRootPanel().layout(true, true);
		((SOPInventoryAuditWizardBehavior)getWizBehavior()).elemPassedFromParentPage = null;
		((SOPInventoryAuditWizardBehavior)getWizBehavior()).setStatusMessageKey("DUMMY");
		parent.disableNext();
	}
	public void setDataForPreviewPanel(Element elemSelectedAudit) {
		setModel("selectedAudit", elemSelectedAudit);
	}

	/**
	 * Chooses the format key by sign: "-" uses negative_quantity_format, and any other value,
	 * including empty, uses the positive one. Both formats receive the sign and the quantity.
	 */
	public  String getAdjustedQuantity(Element  element){
		strQuantity = element.getAttribute("Quantity");
		sign = element.getAttribute("AuditOperation");
		if("-".equals(sign)){
			return (YRCPlatformUI.getFormattedString("negative_quantity_format", new String[]{sign,strQuantity}));
		}
		 return (YRCPlatformUI.getFormattedString("positive_quantity_format", new String[]{sign,strQuantity}));

	}

	/**
	 * Reads UnitOfMeasure from the InventoryItem child and returns its description. An element
	 * without that child would throw a NullPointerException here.
	 */
	public  String getUomDescription(Element element){
		Element inventoryElem = YRCXmlUtils.getChildElement(element, "InventoryItem");
		String uomValue = inventoryElem.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);

	}
}
