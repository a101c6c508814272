/*
 * Drives a wizard page that shows a store's physical count status and lets the user accept its
 * variance, through a chain of asynchronous API calls. initPage sends a two-call batch for the
 * count status and the count request list. When a count is running and has a request number,
 * handleApiCompletion sends a second batch for received batches, variance results and missing
 * items, and that reply fills the "Variance" model and the sheet-range panels. The accept call
 * uses the request number and key saved from the first reply, so it needs that reply to have
 * arrived. Every branch updates widgets on the parent composite and then lays it out again.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizards.SOPAcceptVarianceWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPAcceptVarianceBehavior extends YRCWizardPageBehavior implements ISOPTaskContributor {
	private String formId;
	/**
	 * The parent composite cast to SOPAcceptVariance; it owns every label, button and panel the
	 * handlers change, and a parent of another type makes the constructor throw
	 * ClassCastException.
	 */
	private SOPAcceptVariance AcceptStatus;
	/**
	 * Request key and number are saved in the GetPhysicalCountStatus branch and stay null until
	 * then; callAcceptvarianceForPhysicalCount sends them as they are.
	 */
	private String CountReqKey;
	private String CountReqNo;
	/**
	 * Count request list from the first batch, kept so the sheet-range step can read the request's
	 * StartCountsheetNo and EndCountsheetNo.
	 */
	private Element countRequestElement = null;

	public SOPAcceptVarianceBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		AcceptStatus = (SOPAcceptVariance) parent;
	}

	@Override
	public void initPage() {
		((SOPAcceptVarianceWizardBehavior) getWizBehavior()).setStatusMessageKey("DUMMY");  //$NON-NLS-1$
		callMultiApi();
		// IMPORTANT : Please donot change this method unless you want to change
		// initial data population logic of Panel

	}

	/**
	 * The array order matters: the completion handler reads output 0 as the count status and
	 * output 1 as the request list.
	 */
	private void callMultiApi() {
		Document[] inputDocs = new Document[2];
		String[] apiNames = new String[2];
		// Fetching Raw Physical Count Status
		apiNames[0] = "GetPhysicalCountStatus";  //$NON-NLS-1$
		inputDocs[0] = SOPPhysicalCountUtil.getInstance().getInputForPhysicalCountStatus();
		apiNames[1] = "GetCountRequestList";  //$NON-NLS-1$
		inputDocs[1] = SOPPhysicalCountUtil.getInstance().getInputForCountRequest();
		// Limits the request list to the current store and the configured physical count request
		// type.
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(), "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(), "RequestType", SOPApplicationContext.getInstance().getPhysicalCountRequestType());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		callApi(ctx);
	}

	/**
	 * Output order is batches, count results, then missing items, which is the index order
	 * handleApiCompletion reads back.
	 */
	private void callMultiApiforvariance(String strCntRqstNo, String strCntRqstKey) {

		Document[] inputDocs = new Document[3];
		String[] apiNames = new String[3];

		// Fetching Received Sheets
		apiNames[0] = "GetBatchList";  //$NON-NLS-1$
		inputDocs[0] = YRCXmlUtils.createFromString("<Batch CountRequestNo=\"" + strCntRqstNo + "\" Node=\"" + SOPApplicationContext.getInstance().getStoreNo() + "\"></Batch>");  //$NON-NLS-1$
		apiNames[1] = "GetCountResultListForStore";  //$NON-NLS-1$
		// Passes VarianceType VARIANCEFOUND as a filter on the count results for this request and
		// store.
		inputDocs[1] = YRCXmlUtils.createFromString("<CountResult CountRequestKey=\"" + strCntRqstKey + "\" Node=\"" + SOPApplicationContext.getInstance().getStoreNo() + "\" VarianceType=\"" + "VARIANCEFOUND" + "\"></CountResult>");  //$NON-NLS-1$
		apiNames[2] = "GetMissingItemsForPhysicalCount";  //$NON-NLS-1$
		inputDocs[2] = YRCXmlUtils.createFromString("<CountResult CountRequestKey=\"" + strCntRqstKey + "\" Node=\"" + SOPApplicationContext.getInstance().getStoreNo()
				+ "\" EnterpriseCode=\"" + SOPApplicationContext.getInstance().getEnterpriseCode() + "\"></CountResult>");  //$NON-NLS-1$
		YRCXmlUtils.setAttribute(inputDocs[2].getDocumentElement(), "IsLocationLevel", "Y");  //$NON-NLS-1$

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		callApi(ctx);
	}

	/**
	 * Its completion is handled by the AcceptvarianceForPhysicalCount branch, which disables the
	 * accept button and the variance link.
	 */
	public void callAcceptvarianceForPhysicalCount() {
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("AcceptVariancePC_DelayMessage"); //$NON-NLS-1$

		// InventoryStatus is always "N"; the reason code comes from the application context's
		// physical count setting.
		Document inputDoc = YRCXmlUtils.createFromString("<acceptVariance CountRequestNo=\"" + CountReqNo + "\" CountRequestKey=\"" + CountReqKey + "\" Node=\""
				+ SOPApplicationContext.getInstance().getStoreNo() + "\" EnterpriseCode=\"" + SOPApplicationContext.getInstance().getEnterpriseCode() + "\" ReasonCode=\""
				+ SOPApplicationContext.getInstance().getAdjustmentReasonCode_forPhysicalCount() + "\" UserId=\"" + YRCPlatformUI.getUserId() + "\" InventoryStatus=\"" + "N"
				+ "\"></acceptVariance>");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("AcceptvarianceForPhysicalCount");  //$NON-NLS-1$
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(inputDoc);
		callApi(ctx);
	}

	/**
	 * These contributor methods report no related task categories, give no task input, and never
	 * allow moving to the next editor or performing the next task.
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {

		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {

		return false;
	}

	@Override
	public String evaluateDynamicBinding(String control, Element elem) {
		// The bound figure is the sum of both attributes; for example, AbsVarianceValue 120.5 plus
		// VarianceValue 30 gives 150.5, which is formatted as UnitCost and then as currency in the
		// user locale's currency.
		double value = 0.0;
		value = value + YRCXmlUtils.getDoubleAttribute(elem, "AbsVarianceValue");  //$NON-NLS-1$
		value = value + YRCXmlUtils.getDoubleAttribute(elem, "VarianceValue");  //$NON-NLS-1$
		String costValue = YRCFormatUtils.getFormattedValue("UnitCost", String.valueOf(value)); //$NON-NLS-1$
		return YRCPlatformUI.getFormattedCurrency(costValue, YRCPlatformUI.getYRCUserLocale().getCurrency());

	}

	// Handles the results of the API calls and updates the page accordingly
	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative invoke status leaves the page unchanged.
		if (ctx.getInvokeAPIStatus() >= 0) {
			// The three-call batch is recognised by its first API name, and the two-call batch by
			// GetPhysicalCountStatus.
			if (ctx.getApiName().equals("GetBatchList"))  //$NON-NLS-1$
			{
				Element batchXml = ctx.getOutputXmls()[0].getDocumentElement();
				// Checking for any received sheets exists for the physical
				// count request
				if (batchXml.hasChildNodes()) {
					GetHighestAndLowestCountSheetno(batchXml);
					AcceptStatus.getRootPanel().layout(true, true);
				} else {
					AcceptStatus.lblViewPCInstText1.setText("View_ACCEPTV_Physical_Count_Status_No_Record_Text"); //$NON-NLS-1$
					addAndBindNewControl(AcceptStatus.pnlViewPCStatusUpper);
					AcceptStatus.getRootPanel().layout(true, true);
				}
				Element countResultXml = ctx.getOutputXmls()[1].getDocumentElement();
				Element varianceXml = ctx.getOutputXmls()[2].getDocumentElement();
				// The model merges AbsVarianceValue from the count results with VarianceValue from
				// the missing items; evaluateDynamicBinding adds the two together.
				Document resultDoc = YRCXmlUtils.createDocument("CountResult");  //$NON-NLS-1$
				resultDoc.getDocumentElement().setAttribute("AbsVarianceValue", countResultXml.getAttribute("AbsVarianceValue"));  //$NON-NLS-1$
				resultDoc.getDocumentElement().setAttribute("VarianceValue", varianceXml.getAttribute("VarianceValue"));  //$NON-NLS-1$
				setModel("Variance", resultDoc.getDocumentElement());  //$NON-NLS-1$
				AcceptStatus.getRootPanel().layout(true, true);
			} else if (ctx.getApiName().equals("GetPhysicalCountStatus"))  //$NON-NLS-1$
			{
				// A count counts as running only when the status says so and the request list has
				// at least one child node.
				boolean countGoingOn = SOPPhysicalCountUtil.getInstance().physicalCountOn(ctx.getOutputXmls()[0])
						&& ctx.getOutputXmls()[1].getDocumentElement().getChildNodes().getLength() > 0;
				if (countGoingOn == true) {
					Element countRequestListXml = ctx.getOutputXmls()[1].getDocumentElement();
					setModel("CountRequest", countRequestListXml);  //$NON-NLS-1$
					countRequestElement = countRequestListXml;
					// The XPath reads the first CountRequest; a missing attribute yields an empty
					// string, which is treated as a finished count and disables the accept button.
					String strCntRqstNo = (String) YRCXPathUtils.evaluate(countRequestListXml, "/CountRequestList/CountRequest/@CountRequestNo", XPathConstants.STRING);  //$NON-NLS-1$
					CountReqNo = strCntRqstNo;
					if ("".equals(strCntRqstNo))  //$NON-NLS-1$
					{
						AcceptStatus.lblViewPCInstText1.setText("View_ACCEPTV_Physical_Count_Done");  //$NON-NLS-1$
						AcceptStatus.btnAcceptVariance.setEnabled(false);
						addAndBindNewControl(AcceptStatus.pnlViewPCStatusUpper);
						AcceptStatus.getRootPanel().layout(true, true);
					} else {
						String strCntRqstKey = (String) YRCXPathUtils.evaluate(countRequestListXml, "/CountRequestList/CountRequest/@CountRequestKey", XPathConstants.STRING);  //$NON-NLS-1$
						CountReqKey = strCntRqstKey;
						callMultiApiforvariance(strCntRqstNo, strCntRqstKey);
					}
				} else {
					AcceptStatus.lblViewPCInstText1.setText("View_ACCEPTV_Physical_Count_Status_PC_Off_Text");  //$NON-NLS-1$
					AcceptStatus.resetMessages();
					addAndBindNewControl(AcceptStatus.pnlViewPCStatusUpper);
					AcceptStatus.getRootPanel().layout(true, true);
				}
			} else if (ctx.getApiName().equals("AcceptvarianceForPhysicalCount"))  //$NON-NLS-1$
			{
				SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("View_ACCEPTV_Physical_Count_Status_Accept_Varance");  //$NON-NLS-1$
				AcceptStatus.btnAcceptVariance.setEnabled(false);
				AcceptStatus.lnkVarianceValue.setEnabled(false);
				addAndBindNewControl(AcceptStatus.pnlViewPCStatusUpper);
				addAndBindNewControl(AcceptStatus.pnlAcceptVariance);
				AcceptStatus.getRootPanel().layout(true, true);
			}
		}
	}

	/**
	 * Query the Highest and Lowest Sheet Received at store; any further
	 * entries are count sheets not yet received.
	 */
	private void GetHighestAndLowestCountSheetno(Element outXml) {
		// If the request has no usable range, these defaults (MAX_VALUE start, 0 end) are what the
		// utility receives.
		int StartRange = Integer.MAX_VALUE;
		int EndRange = 0;
		// Depends on countRequestElement having been set by the status reply that comes before
		// this batch.
		Element countRequest = YRCXmlUtils.getChildElement(countRequestElement, "CountRequest");
		if (!YRCPlatformUI.isVoid(countRequest) && !YRCPlatformUI.isVoid(countRequest.getAttribute("StartCountsheetNo")) && !YRCPlatformUI.isVoid(countRequest.getAttribute("EndCountsheetNo"))) {
			StartRange = YRCXmlUtils.getIntAttribute(countRequest, "StartCountsheetNo");
			EndRange = YRCXmlUtils.getIntAttribute(countRequest, "EndCountsheetNo");
		}

		// The returned list holds the lowest sheet number first, then the highest, then each sheet
		// not yet received.
		ArrayList CountList = SOPUIUtil.getHighestAndLowestCountSheetno(outXml, StartRange, EndRange);
		boolean CntShtUnRecd = false;
		Iterator counts = CountList.iterator();
		// Two entries are required; a shorter list makes next() throw NoSuchElementException.
		String MinCountSheetNo = String.valueOf(counts.next());
		String MaxCountSheetNo = String.valueOf(counts.next());
		// The panel method takes the maximum first and the minimum second.
		AcceptStatus.createUpperPanelText(MaxCountSheetNo, MinCountSheetNo);
		addAndBindNewControl(AcceptStatus.pnlViewPCStatusUpper);
		// Each entry after the first two adds one missing-sheet label, and any such entry also
		// adds the missing-sheets text and panel.
		while (counts.hasNext()) {
			CntShtUnRecd = true;
			AcceptStatus.createMissingCountSheetLabels(String.valueOf(counts.next()));
		}
		if (CntShtUnRecd) {
			AcceptStatus.createUpperPanelTextForMissingSheets();
			addAndBindNewControl(AcceptStatus.pnlViewPCStatusUpper);
			addAndBindNewControl(AcceptStatus.pnlCountSheetNos);
		}
		AcceptStatus.adjustHeight();
		AcceptStatus.getRootPanel().layout(true, true);
	}
}
