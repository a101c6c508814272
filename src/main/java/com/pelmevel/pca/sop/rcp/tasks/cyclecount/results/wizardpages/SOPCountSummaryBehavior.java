/*
 * Builds and fills a cycle-count summary wizard page. initPage sends one batched call of seven
 * queries, each scoped to the current store and enterprise: five count request lists (indexes 0–4)
 * and two count result lists (indexes 5–6). When a completion named GetCountRequestList arrives,
 * each output becomes a named model, the counts are totalled into the parent page, and the
 * variance button is disabled when no item results exist. Bindings compute net variance, absolute
 * variance and distinct item counts from those models. Printing raises an event around a daily
 * variance query, and its completion sets a status message and logs off the superuser.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPCountSummaryBehavior extends YRCWizardPageBehavior {

	private String					formId	= null;
	/**
	 * Owning summary page; it receives the counts, the layout refresh and the variance button
	 * disabling.
	 */
	private SOPCountSummary	parent	= null;

	/**
	 * The owner must be a SOPCountSummary, or the cast throws ClassCastException.
	 */
	public SOPCountSummaryBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		this.formId = formId;
		parent = (SOPCountSummary) ownerComposite;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status leaves the models and screen untouched.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetCountRequestList")) {
				setScreenData(ctx.getOutputXmls());
			}
			else if (ctx.getApiName().equals("PrintDailyVariance")) {
				((ISOPMessage) this.getWizBehavior()).setStatusMessageKey("Status_Variance_Report_Printed");
				pageChanged();
				SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCPVRA100");
			}

		}
	}

	private void setScreenData(Document[] outDoc) {
		// Models go first because checkItemCount reads the CountItemResults model, and layout
		// comes last so the parent redraws with the new counts.
		setModelsForScreen(outDoc);
		setSummaryResults(outDoc);
		checkItemCount();
		parent.layout(true, true);
	}

	private void checkItemCount() {
		// A missing attribute makes getAttribute return an empty string, which does not equal "0",
		// so the button stays enabled.
		if (getModel("CountItemResults").getAttribute("TotalNumberOfRecords").equals("0")) {
			parent.disableVarianceButton();
		}
	}

	// Outputs 3 and 4 (completed and cancelled counts) are the tasks already dispatched.
	private void setSummaryResults(Document[] outDoc) {
		// Example: record totals 5, 3, 2, 4, 1 give due = 5+3+2 = 10 and dispatched = 4+1 = 5, so
		// the page shows "10" and "5". The second value can go negative, and parseInt throws on a
		// blank attribute.
		int iTotalCountDue = 0;
		int idispatchedTasks = 0;
		for (int i = 0; i < 5; i++) {
			Element elemOutDoc = outDoc[i].getDocumentElement();
			if ((i == 3) || (i == 4))
				idispatchedTasks += Integer.parseInt(elemOutDoc.getAttribute("TotalNumberOfRecords"));
			else
				iTotalCountDue += Integer.parseInt(elemOutDoc.getAttribute("TotalNumberOfRecords"));
		}
		parent.setSummaryCounts(Integer.toString(iTotalCountDue), Integer.toString(iTotalCountDue - idispatchedTasks));
	}

	/**
	 * Sums NetVarianceValue over every SummaryResultList descendant of the CountResults model,
	 * with blank values counting as zero; for example 12.5, -4 and blank give 8.5.
	 */
	private double getVarianceValue() {
		Element elemCountResultList = getModel("CountResults");
		NodeList nlSummaryResultList = elemCountResultList.getElementsByTagName("SummaryResultList");
		Element elemSummaryResult = null;
		double dNetVarianceCost = 0;
		for (int i = 0; i < nlSummaryResultList.getLength(); i++) {
			elemSummaryResult = (Element) nlSummaryResultList.item(i);
			double dVarianceValue = 0;
			if (!YRCPlatformUI.isVoid(elemSummaryResult.getAttribute("NetVarianceValue")))
				dVarianceValue = YRCXmlUtils.getDoubleAttribute(elemSummaryResult, "NetVarianceValue");
			dNetVarianceCost += dVarianceValue;

		}
		return dNetVarianceCost;
	}

	/**
	 * Same walk as getVarianceValue but with each value made positive first, so 12.5, -4 and blank
	 * give 16.5.
	 */
	private double getAbsVarianceValue() {
		Element elemCountResultList = getModel("CountResults");
		NodeList nlSummaryResultList = elemCountResultList.getElementsByTagName("SummaryResultList");
		Element elemSummaryResult = null;
		double dAbsVarianceCost = 0;
		for (int i = 0; i < nlSummaryResultList.getLength(); i++) {
			elemSummaryResult = (Element) nlSummaryResultList.item(i);
			double dVarianceValue = 0;
			if (!YRCPlatformUI.isVoid(elemSummaryResult.getAttribute("NetVarianceValue")))
				dVarianceValue = YRCXmlUtils.getDoubleAttribute(elemSummaryResult, "NetVarianceValue");
			if (dVarianceValue < 0.0)
				dVarianceValue = -1 * dVarianceValue;
			dAbsVarianceCost += dVarianceValue;

		}
		return dAbsVarianceCost;
	}

	private void setModelsForScreen(Document[] outDoc) {
		// Position i names output i, so this order must match createAPINamesArray and
		// createInputDocArray.
		String[] sModelNames = { "ManualCounts", "SysCounts", "BacklogCounts", "CompletedCounts", "CancelledCounts", "CountResults", "CountItemResults" };

		for (int i = 0; i < 7; i++) {
			setModel(sModelNames[i], outDoc[i].getDocumentElement());
		}
	}

	public void initPage() {
		// The batch is asynchronous; its results come back through handleApiCompletion.
		super.initPage();
		callMultiAPI();
	}

	public void printVarianceReport() {
		// The event carries the store node, a DataType child and an XMLData child holding the
		// serialized daily variance query.
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCVarianceService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		Document docDataType = YRCXmlUtils.createFromString("<DataType>" + 1 + "</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		// Wrapping in CDATA keeps the query XML as plain text inside XMLData.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(createInputForDailyVariance()) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("PrintDailyVariance");
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(doc);
		callApi(ctx);
	}

	/**
	 * Asks for cycle-count requests at this store, created between the start of today and now,
	 * with TaskStatus 2000 and the NE variance query type set.
	 */
	private Document createInputForDailyVariance() {
		return YRCXmlUtils
				.createFromString("<CountRequest VarianceQuantityQryType='NE' EnterpriseCode=\""
						+ SOPApplicationContext.getInstance().getEnterpriseCode()
						+ "\" RequestType=\""
						+ SOPApplicationContext.getInstance().getCycleCountRequestType()
						+ "\" FromCreatets=\""
						+ SOPDateTimeUtils.getServerDateString(SOPDateTimeUtils.getBeginningOfDay())
						+ "\"  CreatetsQryType=\"BETWEEN\" ToCreatets=\""
						+ SOPDateTimeUtils.getServerCurrentDateString()
						+ "\" Node=\"" + SOPApplicationContext.getInstance().getStoreNo()
						+ "\" TaskStatus=\""
						+ "2000"
						+ "\"></CountRequest>");
	}

	private void callMultiAPI() {

		YRCApiContext ctx = new YRCApiContext();
		// Names and inputs are parallel seven-element arrays, so index i of each forms one call.
		ctx.setApiNames(createAPINamesArray());
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(createInputDocArray());
		// Call API
		callApi(ctx);
	}

	private String[] createAPINamesArray() {
		// Indexes 0–4 query request lists and 5–6 query result lists; setModelsForScreen depends
		// on these positions.
		String[] sAPINames = new String[7];
		sAPINames[4] = "GetCountRequestList";
		sAPINames[3] = "GetCountRequestList";
		sAPINames[2] = "GetCountRequestList";
		sAPINames[1] = "GetCountRequestList";
		sAPINames[0] = "GetCountRequestList";
		sAPINames[6] = "GetCountResultList";
		sAPINames[5] = "GetCountResultList";
		return sAPINames;
	}

	private Document[] createInputDocArray() {

		Document[] inDocArray = new Document[7];

		for (int i = 0; i < 7; i++) {
			// Indexes 5 and 6 wrap the request in a CountResult root; createInputforComplexQryType
			// relies on that root in its XPath.
			if (i < 5)
				inDocArray[i] = createInputDocForAPI(i, YRCXmlUtils.createFromString("<CountRequest \tRequestType=\"" + SOPApplicationContext.getInstance().getCycleCountRequestType() + "\"><Tasks><Task/></Tasks></CountRequest>"));
			else
				inDocArray[i] = createInputDocForAPI(i, YRCXmlUtils.createFromString("<CountResult><CountRequest \tRequestType=\"" + SOPApplicationContext.getInstance().getCycleCountRequestType() + "\"><Tasks><Task/></Tasks></CountRequest></CountResult>"));
		}
		return inDocArray;
	}

	// Index 0: manual counts, 1: system counts, 2: backlog, 3: completed, 4: cancelled,
	// 5 and 6: count results.
	private Document createInputDocForAPI(int iIndex, Document inDoc) {

		Element elemInDoc = inDoc.getDocumentElement();
		// Every query, including the next-screen input, is limited to this store and enterprise.
		YRCXmlUtils.setAttribute(elemInDoc, "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(elemInDoc, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());

		if (iIndex == 0) {
			// Indexes 0 and 1 differ only in whether the count program name is void or not void;
			// both are limited to today's start window.
			YRCXmlUtils.setAttribute(elemInDoc, "CountProgramNameQryType", "VOID");
			setDateForInputXML(elemInDoc);
		} else if (iIndex == 1) {
			YRCXmlUtils.setAttribute(elemInDoc, "CountProgramNameQryType", "NOTVOID");
			setDateForInputXML(elemInDoc);
		} else if (iIndex == 2) {
			// Backlog sets only an upper bound at the start of today under BETWEEN.
			YRCXmlUtils.setAttribute(elemInDoc, "ToStartNoEarlierThan", SOPDateTimeUtils.getServerDateString(SOPDateTimeUtils.getBeginningOfDay()));
			YRCXmlUtils.setAttribute(elemInDoc, "StartNoEarlierThanQryType", "BETWEEN");
		} else if (iIndex > 2) {
			// Indexes 3 and 4 get today's modify window; the CountResult-rooted inputs skip it.
			if (!elemInDoc.getNodeName().equals("CountResult")) {
				YRCXmlUtils.setAttribute(elemInDoc, "FromModifyts", SOPDateTimeUtils.getServerDateString(SOPDateTimeUtils.getBeginningOfDay()));
				YRCXmlUtils.setAttribute(elemInDoc, "ToModifyts", SOPDateTimeUtils.getServerCurrentDateString());
				YRCXmlUtils.setAttribute(elemInDoc, "ModifytsQryType", "BETWEEN");
			}
			if (iIndex == 6) {
				// Index 6 keeps only the latest summary task with a nonzero variance, which is the
				// CountItemResults model checked by checkItemCount.
				YRCXmlUtils.setAttribute(elemInDoc, "LatestSummaryTask", "Y");
				YRCXmlUtils.setAttribute(elemInDoc, "VarianceQuantityQryType", "NE");
				YRCXmlUtils.setAttribute(elemInDoc, "VarianceQuantity", "0");
			}
		}
		createInputforComplexQryType(elemInDoc, iIndex);
		// Returns the same document that was passed in, now mutated.
		return elemInDoc.getOwnerDocument();
	}

	private void setDateForInputXML(Element elemInput) {
		YRCXmlUtils.setAttribute(elemInput, "FromStartNoEarlierThan", SOPDateTimeUtils.getBeginningOfDay());
		YRCXmlUtils.setAttribute(elemInput, "ToStartNoEarlierThan", SOPDateTimeUtils.getEndOfDay(new Date()));
		YRCXmlUtils.setAttribute(elemInput, "StartNoEarlierThanQryType", "BETWEEN");
	}

	private void createInputforComplexQryType(Element element, int iIndex) {

		Element elemTask = null;
		if (iIndex < 5)
			elemTask = YRCXmlUtils.getXPathElement(element, "/CountRequest/Tasks/Task");
		else
			elemTask = YRCXmlUtils.getXPathElement(element, "/CountResult/CountRequest/Tasks/Task");
		// Every query excludes summary tasks.
		YRCXmlUtils.setAttribute(elemTask, "IsSummaryTask", "N");
		// Indexes 3, 5 and 6 filter on 2000 and index 4 on 9000; indexes 0–2 fall through to an Or
		// query.
		if ((iIndex == 3) || (iIndex == 5) || (iIndex == 6))
			YRCXmlUtils.setAttribute(elemTask, "TaskStatus", "2000");
		else if (iIndex == 4)
			YRCXmlUtils.setAttribute(elemTask, "TaskStatus", "9000");
		else {
			// The Or always matches 1100 and 1400. Indexes 0 and 1 also match 2000 and 9000
			// directly.
			Element elemComplexQry = YRCXmlUtils.createChild(elemTask, "ComplexQuery");
			YRCXmlUtils.setAttribute(elemComplexQry, "Operator", "");
			elemComplexQry = YRCXmlUtils.createChild(elemComplexQry, "Or");
			Element elemComplexQry1 = null;

			// The returned Exp elements are not used; each call appends to the Or element.
			elemComplexQry1 = createAttributesforChildElement(elemComplexQry, "1100");
			elemComplexQry1 = createAttributesforChildElement(elemComplexQry, "1400");
			// For backlog, 2000 or 9000 counts only when the task was created at or before the
			// start of today and modified after it.
			if (iIndex == 2) {
				Element elemAnd = null;
				elemAnd = YRCXmlUtils
						.createFromString(
								"<And><Exp Name='TaskStatus' QryType='EQ' Value='2000'/><Exp Name='Createts' QryType='LE' Value='" + SOPDateTimeUtils.getBeginningOfDay() + "'/><Exp Name='Modifyts' QryType='GT' Value='"
										+ SOPDateTimeUtils.getBeginningOfDay() + "'/></And>")
						.getDocumentElement();
				YRCXmlUtils.importElement(elemComplexQry, elemAnd);
				elemAnd = YRCXmlUtils
						.createFromString(
								"<And><Exp Name='TaskStatus' QryType='EQ' Value='9000'/><Exp Name='Createts' QryType='LE' Value='" + SOPDateTimeUtils.getBeginningOfDay() + "'/><Exp Name='Modifyts' QryType='GT' Value='"
										+ SOPDateTimeUtils.getBeginningOfDay() + "'/></And>")
						.getDocumentElement();
				YRCXmlUtils.importElement(elemComplexQry, elemAnd);
			} else {
				elemComplexQry1 = createAttributesforChildElement(elemComplexQry, "2000");
				elemComplexQry1 = createAttributesforChildElement(elemComplexQry, "9000");
			}
		}

	}

	/**
	 * Adds an Exp child matching the given task status.
	 * 
	 * @param elemComplexQry
	 * @param sTaskStatus
	 * @return the created Exp element
	 */
	private Element createAttributesforChildElement(Element elemComplexQry, String sTaskStatus) {
		// Reassigning the parameter changes only this local reference; the caller's element gets
		// the new Exp child.
		elemComplexQry = YRCXmlUtils.createChild(elemComplexQry, "Exp");
		YRCXmlUtils.setAttribute(elemComplexQry, "Name", "TaskStatus");
		YRCXmlUtils.setAttribute(elemComplexQry, "QryType", "EQ");
		YRCXmlUtils.setAttribute(elemComplexQry, "Value", sTaskStatus);
		return elemComplexQry;
	}

	protected void setInputForNextScreen() {
		// Builds the next screen's count-result query for nonzero variances. Index 5 gives it the
		// store, the enterprise and non-summary tasks with TaskStatus 2000, with no modify window.
		Document inDoc = YRCXmlUtils
				.createFromString(
						"<CountResult VarianceQuantity='0' VarianceQuantityQryType='NE'><CountRequest \tRequestType=\"" + SOPApplicationContext.getInstance().getCycleCountRequestType() + "\"><Tasks><Task/></Tasks></CountRequest></CountResult>");
		setModel("InputForCountResultAPI", createInputDocForAPI(5, inDoc).getDocumentElement());
	}

	@Override
	public String evaluateDynamicBinding(String controlName, Element elem) {
		// Any control other than the two variance fields gets the distinct item count.
		if (controlName.equals("TxtVarianceNum")) {

			// The total is formatted as a unit cost and then as currency in the user's locale.
			String formattedValue = YRCFormatUtils.getFormattedValue("@UnitCost", String.valueOf(getVarianceValue()));

			return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
		} else if (controlName.equals("TxtAbsVarianceNum")) {
			String formattedValue = YRCFormatUtils.getFormattedValue("@UnitCost", String.valueOf(getAbsVarianceValue()));

			return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
		} else
			return getNoOfItemsWithVariance(elem);
	}

	/**
	 * Counts distinct ItemID values; for example A, B, A gives "2", and a missing ItemID counts as
	 * one empty value.
	 */
	private String getNoOfItemsWithVariance(Element element) {

		List list = new ArrayList();
		// The absolute path is resolved from the document root of element, not from element
		// itself.
		NodeList itemList = ((NodeList) YRCXPathUtils.evaluate(element, "/CountResultList/SummaryResultList", XPathConstants.NODESET));
		for (int i = 0; i < itemList.getLength(); i++) {
			Element summaryResultList = (Element) itemList.item(i);
			String itemId = summaryResultList.getAttribute("ItemID");
			if (!list.contains(itemId)) {
				list.add(itemId);
			}
		}

		return String.valueOf(list.size());
	}

}
