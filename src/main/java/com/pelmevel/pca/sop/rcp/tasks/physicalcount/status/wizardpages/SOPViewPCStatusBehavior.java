/*
 * Drives the physical count status page: initPage asks for the count status and the list of count
 * requests in one multi-API call, and handleApiCompletion decides from each result what the page
 * shows. If a count session is on, the count request list is stored as the "CountRequest" model,
 * the buttons are shown, and a second call fetches the batch list for the first count request. The
 * batch list then becomes the recorded range and missing sheet labels on SOPViewPCStatus.
 * Otherwise a message is set on the instruction label. The static ruleReturnString is shared with
 * SOPPCViewStatusWizardRule, which returns whatever setRuleString last stored.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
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

/**
 * Class to handle the physical count status
 * 
 * 
 */
public class SOPViewPCStatusBehavior extends YRCWizardPageBehavior implements
		ISOPTaskContributor {

	private String formId;

	/**
	 * The same object as the constructor's parent; the cast throws ClassCastException if the
	 * parent is any other Composite.
	 */
	private SOPViewPCStatus viewPCStatus;

	/**
	 * Static, so one value is shared by all instances and read by SOPPCViewStatusWizardRule; null
	 * until setRuleString is called.
	 */
	public static String ruleReturnString = null;

	public SOPViewPCStatusBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		this.viewPCStatus = (SOPViewPCStatus) parent;
	}

	/**
	 * The wizard behavior must be a SOPViewPCStatusWizardBehavior for the cast to succeed; fresh
	 * data is requested each time the page is initialised.
	 */
	public void initPage() {

		((SOPViewPCStatusWizardBehavior) getWizBehavior())
				.setStatusMessageKey("DUMMY");

		/**
		 * We need to refresh the status whenever view physical count status
		 * button is pressed
		 * 
		 * Here calling GetPhysicalCountStatus and GetCountRequestList in a
		 * single call using multi-api
		 */
		callMultiApi();
	}

	/**
	 * Calls GetPhysicalCountStatus and GetCountRequestList together.
	 */
	private void callMultiApi() {

		// Indexes 0 and 1 of apiNames and inputDocs must match, because handleApiCompletion reads
		// output 0 as the count status and output 1 as the count request list.
		Document[] inputDocs = new Document[2];
		String[] apiNames = new String[2];

		// GetPhysicalCountStatus Input.
		apiNames[0] = "GetPhysicalCountStatus";
		inputDocs[0] = SOPPhysicalCountUtil.getInstance()
				.getInputForPhysicalCountStatus();

		// GetCountRequestList Input.
		apiNames[1] = "GetCountRequestList";
		inputDocs[1] = SOPPhysicalCountUtil.getInstance()
				.getInputForCountRequest();
		// Limits the count request list to the current store and the configured physical count
		// request type.
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(), "Node",
				SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(),
				"RequestType", SOPApplicationContext.getInstance()
						.getPhysicalCountRequestType());

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		callApi(ctx);
	}

	/**
	 * Asks for the batches of one count request in the current store; its result takes the
	 * GetBatchList branch of handleApiCompletion.
	 */
	private void callGetBatchList(String strCntRqstNo) {
		Document docInput = YRCXmlUtils.createFromString("<Batch></Batch>");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(),
				"CountRequestNo", strCntRqstNo);
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "Node",
				SOPApplicationContext.getInstance().getStoreNo());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetBatchList");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(docInput);
		callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative status leaves the page unchanged, since no branch handles it.
		int statusCode = ctx.getInvokeAPIStatus();
		if (statusCode >= 0) {

			if (ctx.getApiName().equals("GetBatchList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				// An empty batch list means nothing is recorded yet, so this stores a PCStatus
				// model with RecordedStatus N and sets the no-record text instead of building a
				// range.
				if (outXml.hasChildNodes()) {
					GetHighestAndLowestCountSheetno(outXml);
					viewPCStatus.getRootPanel().layout(true, true);
				} else {

					Element elemStatus = YRCXmlUtils.createFromString(
							"<PCStatus RecordedStatus='N'/>")
							.getDocumentElement();
					setModel("PCStatus", elemStatus);
					viewPCStatus.lblViewPCInstText1
							.setText("View_Physical_Count_Status_No_Record_Text");
					addAndBindNewControl(viewPCStatus.pnlViewPCStatusUpper);
					viewPCStatus.getRootPanel().layout(true, true);

				}
			} else if (ctx.getApiName().equals("GetPhysicalCountStatus")) {
				// A session counts as on only when the status output says so and the count request
				// list has at least one child; both outputs come from the single multi-API call.
				boolean countOn = SOPPhysicalCountUtil.getInstance()
						.physicalCountOn(ctx.getOutputXmls()[0])
						&& ctx.getOutputXmls()[1].getDocumentElement()
								.getChildNodes().getLength() > 0;

				if (countOn) {
					Element outXml = ctx.getOutputXmls()[1].getDocumentElement();

					setModel("CountRequest", outXml);

					// XPath string conversion of a node set yields the first matching node's
					// value, so with several count requests only the first one's number is used.
					String strCntRqstNo = (String) YRCXPathUtils.evaluate(
							outXml, "CountRequest/@CountRequestNo",
							XPathConstants.STRING);
					/**
					 * Physical Count Session is ON
					 */

					viewPCStatus.showAdditionalButtons();
					addAndBindNewControl(viewPCStatus.pnlAddtnlButtons);
					// Chained here so the batch list is fetched only after a session is confirmed
					// on.
					callGetBatchList(strCntRqstNo);

				} else {

					/**
					 * We will not call GetBatch List Api.
					 */
					viewPCStatus.lblViewPCInstText1
							.setText("View_Physical_Count_Status_PC_Off_Text");
					addAndBindNewControl(viewPCStatus.pnlViewPCStatusUpper);
					viewPCStatus.getRootPanel().layout(true, true);
				}

			}
		}
	}

	/**
	 * This is to Take out the Highest and LowestCountSheetNo From the Input
	 * XML. Also shows the Non Recorded Count Sheet Nos as labels. If there
	 * are non recorded count sheet nos the missing sheets text appears.
	 * Else this text does not appear.
	 */
	private void GetHighestAndLowestCountSheetno(Element outXml) {

		// Defaults used when the count request lacks either bound: start at Integer.MAX_VALUE and
		// end at 0, passed on to SOPUIUtil unchanged.
		int startRange = Integer.MAX_VALUE;
		int endRange = 0;
		Element countRequestElement = getModel("CountRequest");
		Element countRequest = YRCXmlUtils.getChildElement(
				countRequestElement, "CountRequest");
		if (!YRCPlatformUI.isVoid(countRequest)
				&& !YRCPlatformUI.isVoid(countRequest
						.getAttribute("StartCountsheetNo"))
				&& !YRCPlatformUI.isVoid(countRequest
						.getAttribute("EndCountsheetNo"))) {
			startRange = YRCXmlUtils.getIntAttribute(countRequest,
					"StartCountsheetNo");
			endRange = YRCXmlUtils.getIntAttribute(countRequest,
					"EndCountsheetNo");
		}
		// The code reads the first entry as the minimum, the second as the maximum and any others
		// as missing sheet numbers; the list must hold at least two entries, or next() throws
		// NoSuchElementException. For example [101, 150, 117, 120] gives the range 101 to 150 and
		// two missing labels, 117 and 120.
		ArrayList CountList = SOPUIUtil.getHighestAndLowestCountSheetno(outXml,
				startRange, endRange);

		Iterator counts = CountList.iterator();

		String MinCountSheetNo = String.valueOf(counts.next());
		String MaxCountSheetNo = String.valueOf(counts.next());

		boolean CntShtUnRecd=false;

		viewPCStatus.createUpperPanelText(MaxCountSheetNo, MinCountSheetNo);

		// Binds the labels that createUpperPanelText just added.
		addAndBindNewControl(viewPCStatus.pnlViewPCStatusUpper);

		while (counts.hasNext()) {
			CntShtUnRecd = true;
			viewPCStatus.createMissingCountSheetLabels(String.valueOf(counts
					.next()));
		}
		// Only when at least one missing number was added does the page show the missing-sheet
		// text and bind both panels.
		if (CntShtUnRecd) {
			viewPCStatus.createUpperPanelTextForMissingSheets();
			addAndBindNewControl(viewPCStatus.pnlViewPCStatusUpper);
			addAndBindNewControl(viewPCStatus.pnlCountSheetNos);
		}
		// Sized after all labels exist, so their heights are counted.
		viewPCStatus.adjustHeight();
		viewPCStatus.getRootPanel().layout(true, true);

	}

	/**
	 * Contributes no task categories and no task input; both methods return null.
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/**
	 * This method is used to set the rule string
	 */
	public void setRuleString(String ruleString) {
		// Writes the shared static field, so the value is seen by every instance and by the wizard
		// rule.
		ruleReturnString = ruleString;
	}

	/**
	 * The page never allows moving to the next editor or performing the next task.
	 */
	public boolean canMoveToNextEditor() {

		return false;
	}

	public boolean canPerformNextTask(Element innerModel) {

		return false;
	}


}
