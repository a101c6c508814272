/*
 * Drives the count sheet wizard page. searchCountSheet calls callAPI, which sends a
 * GetCountRequestList_ViewCountSheet request built from the selected batch number and the store
 * context. handleApiCompletion then checks the record count, removes summary tasks, fills the
 * reported-by field and publishes the response as the TaskList model. The owner composite must be
 * a SOPViewCountSheet, since the constructor casts it and later steps call its methods.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SOPViewCountSheetBehavior extends YRCWizardPageBehavior {
	private String formId = null;
	private SOPViewCountSheet parent = null;
	public SOPViewCountSheetBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		this.formId = formId;
		parent = (SOPViewCountSheet)ownerComposite;
	}

	/**
	 * Acts only on a non-negative status for the count sheet request. A response whose
	 * TotalNumberOfRecords is missing or 0 shows an error and leaves the page and its TaskList
	 * model unchanged.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() >= 0
				&& ctx.getApiName().equals(
						"GetCountRequestList_ViewCountSheet")) {
			if (updateResultMessage(ctx.getOutputXml().getDocumentElement()) == 0) {
				YRCPlatformUI.showError("ERROR",YRCPlatformUI.getString("Please_pass_a_valid_Count_Sheet_No"));
				return;
			}
			Element elemOutDoc = setSummaryResults(ctx.getOutputXml()
					.getDocumentElement());
			// The page is laid out again after the reported-by field changes, before the new model
			// is bound and focus moves to the first row.
			parent.layout(true,true);
			setModel("TaskList", elemOutDoc);
			setDetailsPanelandFocus();
		}
	}

	/**
	 * Sets the reported-by field from the first CountRequest's Modifyuserid and removes every Task
	 * with IsSummaryTask='Y' from the response in place, returning the same element. The XPath is
	 * absolute, so only tasks under a CountRequestList root are removed.
	 */
	private Element setSummaryResults(Element documentElement) {
		NodeList nlCountRequests = documentElement
				.getElementsByTagName("CountRequest");
		Element elemCountRequest = (Element) nlCountRequests.item(0);	
		parent.setReportedByField(elemCountRequest
				.getAttribute("Modifyuserid"));

		// Remove the Task node with IsSummaryTask='Y'
		NodeList nlTask = (NodeList)YRCXPathUtils.evaluate(documentElement,
										"/CountRequestList/CountRequest/Tasks/Task[@IsSummaryTask='Y']",
										XPathConstants.NODESET);
		for(int i=0; i<nlTask.getLength(); i++){
			Node parentNode = nlTask.item(i).getParentNode();
			parentNode.removeChild(nlTask.item(i));
		}
		
		return documentElement;
	}

	/**
	 * @param absolute
	 *            Is true if you want absolute Variance value(either
	 *            Shrinkage,Overage)
	 */
	private double setVarianceValues(Element documentElement, boolean absolute) {
		// Sums VarianceValue over every CountResult below the element, counting a missing or empty
		// value as 0. With absolute set, negative values are flipped first, so -5 and 3 give 8
		// instead of -2.
		NodeList nlCountResults = documentElement
				.getElementsByTagName("CountResult");
		double dNetVarianceCost = 0.00;
		for (int i = 0; i < nlCountResults.getLength(); i++) {
			Element elemSummaryResult = (Element) nlCountResults.item(i);
			double dVarianceValue = 0.00;
			if (!YRCPlatformUI.isVoid(elemSummaryResult
					.getAttribute("VarianceValue")))
				dVarianceValue = YRCXmlUtils
						.getDoubleAttribute(elemSummaryResult,
								"VarianceValue");
			if (absolute && (dVarianceValue < 0.00)) {
				dVarianceValue = dVarianceValue * -1;
			}

			dNetVarianceCost += dVarianceValue;
		}
		return dNetVarianceCost;
	}

	/**
	 * A missing or empty TotalNumberOfRecords gives 0, which handleApiCompletion treats as no
	 * matching sheet. A non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	private int updateResultMessage(Element elem) {
		String sTotalNumberOfRecords = elem
				.getAttribute("TotalNumberOfRecords");
		if (YRCPlatformUI.isVoid(sTotalNumberOfRecords))
			return 0;
		else
			return Integer.parseInt(sTotalNumberOfRecords);
	}

	private void setDetailsPanelandFocus() {
		parent.setFocusForFirstRow();
	}
	public void initPage() {
		super.initPage();
	}

	private void callAPI() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetCountRequestList_ViewCountSheet");
		// The form id comes from the owning wizard behavior, not from this page's formId field.
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(createInputDocForCountRequestAPI());
		this.callApi(ctx);
	}

	/**
	 * Builds a CountRequest with the cycle count request type, store number and enterprise code
	 * from the application context. Its one Task asks for TaskStatus 2000 and IsSummaryTask N, and
	 * its TaskReferences carry the BatchNo from the SelectedParam target model.
	 */
	private Document createInputDocForCountRequestAPI() {
		Element elemTargetModel = getTargetModel("SelectedParam");
		Element elemInput = YRCXmlUtils.createFromString(
				"<CountRequest RequestType=\""
						+ SOPApplicationContext.getInstance().getCycleCountRequestType() + "\">"
						+ "<Tasks><Task><TaskReferences/></Task></Tasks></CountRequest>")
				.getDocumentElement();

		YRCXmlUtils.setAttribute(elemInput, "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(elemInput, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());

		Element elemTask = (Element) YRCXPathUtils.evaluate(elemInput,
				"/CountRequest/Tasks/Task", XPathConstants.NODE);
		Element elemTaskReferences = (Element) YRCXPathUtils.evaluate(elemInput,
								"/CountRequest/Tasks/Task/TaskReferences", XPathConstants.NODE);

		YRCXmlUtils.setAttribute(elemTask, "TaskStatus",
				"2000");
		YRCXmlUtils.setAttribute(elemTask, "IsSummaryTask",
				"N");
		
		YRCXmlUtils.setAttribute(elemTaskReferences, "BatchNo", YRCXmlUtils.
				getAttribute(elemTargetModel, "BatchNo"));

		return elemInput.getOwnerDocument();
	}

	public void searchCountSheet() {
		callAPI();
	}

	public String evaluateDynamicBinding(String control, Element elem) {
		double value =0.0;
		if (control.equals("lbdItemVarianceNum")) {
			value = setVarianceValues(elem, false);
		} else {
			value = setVarianceValues(elem, true);
		}
		String formattedValue = YRCFormatUtils.getFormattedValue("@UnitPrice", String.valueOf(value));
		return YRCPlatformUI.getFormattedCurrency(formattedValue,YRCPlatformUI.getYRCUserLocale().getCurrency());
	}
	
	public String doProcess(Element element, String strXPath) {
		return (String) YRCXPathUtils.evaluate(element, 
				strXPath, XPathConstants.STRING);
	}
	
	/**
	 * A void value returns an empty string instead of a formatted zero.
	 */
	public String getFormattedcost(String value){
		if(YRCPlatformUI.isVoid(value)){
			return "";
		}
		String formattedValue = YRCFormatUtils.getFormattedValue("@UnitPrice", String.valueOf(value));
		return YRCPlatformUI.getFormattedCurrency(formattedValue,YRCPlatformUI.getYRCUserLocale().getCurrency());
		
	}

	 /**
	  * Maps the UnitOfMeasure on the element's Inventory child to its description.
	  */
	 protected  String getUomDescription(Element element){
		 Element InventoryElem = YRCXmlUtils.getChildElement(element,"Inventory");
       String uomValue = InventoryElem.getAttribute("UnitOfMeasure");
       return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
  }

	
}
