/*
 * Drives the cancel cycle count page. initPage seeds an empty CancelCountRequest model and queries
 * GetCountRequestList for the store's count requests of the configured request type whose task
 * status is 1100 or 1400. On success that result becomes the CountRequestList model, which the
 * page label and the finish rule both read, and a result with no records disables the cancel
 * button. Each time the page is about to show, a Cancellation_Successfull status message written
 * by the rule into CancelCountRequest resets the page and passes the message key to the wizard
 * behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class provides the page behavior for the Cancel Cycle Counts Page
 */
public class SOPCancelCycleCountBehavior extends YRCWizardPageBehavior {

	private String formId = null;
	private int iNumberOfRecords = 0;
	private SOPCancelCycleCount parent = null; 
	
	/**
	 * passes control to the super class constructor
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPCancelCycleCountBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		// The cast requires the owner to be a SOPCancelCycleCount; any other composite throws
		// ClassCastException.
		parent = (SOPCancelCycleCount) ownerComposite;
		this.formId = formId;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status means the call failed, and the models and button stay as they were.
		if (ctx.getInvokeAPIStatus() < 0) {
			return;
		}
		
		if (ctx.getApiName().equals("GetCountRequestList")) {
			// store the pending count requests as the page model
			setModel("CountRequestList", ctx.getOutputXml().getDocumentElement());
			// A count of 0, whether the attribute is void or holds 0, disables the button;
			// TotalNumberOfRecords=5 leaves it enabled.
			if(updateResultMessage(ctx.getOutputXml().getDocumentElement()) == 0) {
				parent.disableCancelCountsButton();
			}
		}
	}
	
	public void resetValues() {
		parent.disableCancelCountsButton();
		parent.setTotalCounts();
		// Reads the status message the finish rule wrote into the CancelCountRequest model and
		// passes it on as a message key.
		String strStatusMessage = YRCXmlUtils.getAttribute(getModel("CancelCountRequest"), "StatusMessage");
		((SOPCancelCycleCountWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMessage);
	}
	
	private int updateResultMessage(Element elem) {
		String sTotalNumberOfRecords = elem.getAttribute("TotalNumberOfRecords");

		// A void attribute counts as zero; a non-numeric one makes parseInt throw
		// NumberFormatException.
		if (YRCPlatformUI.isVoid(sTotalNumberOfRecords)) {
			return 0;
		}
		return Integer.parseInt(sTotalNumberOfRecords);
	}
	
	public void initPage() {
		super.initPage();
		// Seeded before the API call so the finish rule finds an element on which to set
		// StatusMessage.
		setModel("CancelCountRequest", 
			YRCXmlUtils.createFromString("<" + "CancelCountRequest" + " />").getDocumentElement());
		callAPI();
	}
	
	private void callAPI() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetCountRequestList");
		// Uses the wizard's form id, not this page's formId field.
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(createBaseInputForAPI());
		callApi(ctx);
	}

	private Document createBaseInputForAPI() {
		// The query skeleton holds an Or with two empty Exp elements, which are filled below.
		Element elemInDoc = YRCXmlUtils.createFromString("<" + "CountRequest" + " RequestType=\"" + 
				SOPApplicationContext.getInstance().getCycleCountRequestType() +
				"\"><Tasks><Task><ComplexQuery><Or><Exp/><Exp/></Or></ComplexQuery></Task></Tasks></CountRequest>").getDocumentElement();

		YRCXmlUtils.setAttribute(elemInDoc, "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(elemInDoc, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		
		Element elemOr = YRCXmlUtils.getXPathElement(elemInDoc, "/" + "CountRequest" + "/Tasks/Task/ComplexQuery/Or");
		Element elemExp = YRCXmlUtils.getFirstChildElement(elemOr);
		// The first Exp matches TaskStatus 1100 and the last matches 1400, so under the Or a task
		// in either status matches.
		setAttrsToExpElem(elemExp, "1100");
		elemExp = YRCXmlUtils.getLastChildElement(elemOr);
		setAttrsToExpElem(elemExp, "1400");
		return elemInDoc.getOwnerDocument();
	}

	private void setAttrsToExpElem(Element elemExp, String sTaskStatus) {
		YRCXmlUtils.setAttribute(elemExp, "Name", "TaskStatus");
		YRCXmlUtils.setAttribute(elemExp, "QryType", "EQ");
		YRCXmlUtils.setAttribute(elemExp, "Value", sTaskStatus);
	}
	
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		// Only the successful key triggers the reset; after a failed cancellation the page keeps
		// its count and button state.
		if (YRCXmlUtils.getAttribute(getModel("CancelCountRequest"), "StatusMessage").equals("Cancellation_Successfull") ) {
			resetValues();
		}
	}
}
