/*
 * Loads the data the cancel page needs and switches its button. On initPage it sends three API
 * calls in one context for the current store: the physical count status, the store's count
 * requests of the configured request type, and the cancellation reason codes. After a successful
 * call the three outputs become the PhysicalCountStatus, CountRequest and CancellationReasons
 * models, the button follows IsPhysicalCountOn, and StatusMessage is reset to an empty element.
 * When the page is shown again after a successful cancel, the Success key on StatusMessage
 * disables the button and is passed to the wizard behaviour.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizards.SOPCancelPhysicalCountWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPCancelPhysicalCountBehavior extends
		YRCWizardPageBehavior implements ISOPTaskContributor {

	private String formId;

	private SOPCancelPhysicalCount parent = null;

	public SOPCancelPhysicalCountBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		// The cast means this behaviour only works with an SOPCancelPhysicalCount page; any other
		// Composite throws ClassCastException.
		this.parent = (SOPCancelPhysicalCount) parent;
	}

	@Override
	public void initPage() {
		callMultiApi();
	}

	private void callMultiApi() {
		// The array positions fix the output order that handleApiCompletion reads by index.
		Document[] inputDocs = new Document[3];

		String[] apiNames = new String[3];
		apiNames[0] = "GetPhysicalCountStatus";
		inputDocs[0] = YRCXmlUtils.createDocument("PhysicalCount");
		YRCXmlUtils.setAttribute(inputDocs[0].getDocumentElement(),
				"Node", SOPApplicationContext
						.getInstance().getStoreNo());

		apiNames[1] = "GetCountRequestList";
		// Keeps only summary tasks whose TaskStatus is neither 2000 nor 9000.
		inputDocs[1] = YRCXmlUtils.createFromString("<CountRequest>" +
				" <Tasks>" +
				" <Task IsSummaryTask=\"Y\">" +
				"<ComplexQuery Operator=\"AND\"><And><Exp Name=\"TaskStatus\" QryType=\"NE\" Value=\"2000\"/> <Exp Name=\"TaskStatus\" QryType=\"NE\" Value=\"9000\"/></And>" +
				"</ComplexQuery> " +
				"</Task></Tasks></CountRequest>");
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(),
				"Node", SOPApplicationContext
						.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(),
				"RequestType", SOPApplicationContext.getInstance().getPhysicalCountRequestType());
		apiNames[2] = "GetCommonCodeList";
		inputDocs[2] = YRCXmlUtils.createFromString("<CommonCode CodeType='COUNT_REQ_CANCEL_RSN'/>");
		// The reason codes are looked up with the store number as OrganizationCode.
		YRCXmlUtils.setAttribute(inputDocs[2].getDocumentElement(),
				"OrganizationCode", SOPApplicationContext.getInstance().getStoreNo());

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		// The API context uses the wizard behaviour's form id, not the formId kept on this page
		// behaviour.
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		callApi(ctx);
	}


	public void handleApiCompletion(YRCApiContext ctx) {
		// On a negative status no model is set, so the button stays disabled. The name check
		// matches the first API in the context; all three outputs are then read by position 0, 1
		// and 2, in the order callMultiApi built them.
		if( ctx.getInvokeAPIStatus() >= 0 ){
			// putting the Physical count status in its correct namespace
			if (ctx.getApiName().equals(
					"GetPhysicalCountStatus")) {
				setModel("PhysicalCountStatus", ctx.getOutputXmls()[0]
						.getDocumentElement());
				controlCancelButton( ctx.getOutputXmls()[0]
						.getDocumentElement() );
				setModel("CountRequest", ctx.getOutputXmls()[1]
						.getDocumentElement());
				setModel("CancellationReasons", ctx.getOutputXmls()[2]
						.getDocumentElement());
			}
		}
	}

	private void controlCancelButton(Element documentElement) {
		// Resetting StatusMessage clears any Success key left by an earlier cancel, so
		// pageAboutToBeShown does not disable the button again on stale data.
		parent.enableCancelButton( YRCXmlUtils
				.getBooleanAttribute(documentElement, "IsPhysicalCountOn") );
		// reset the namespace model
		setModel( "StatusMessage", YRCXmlUtils.createFromString("<StatusMessage/>").getDocumentElement());
	}

	public String[] getAssociatedTaskCategories() {
		// No related task categories are contributed.
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}
	
	@Override
	public void pageAboutToBeShown(){
		Element elemStatusMessage = getModel("StatusMessage");
		if( !YRCPlatformUI.isVoid(elemStatusMessage)){
			String strSuccess = YRCXmlUtils.getAttribute(elemStatusMessage,
					"Success");
			// The Success key is set only by the wizard rule after a successful cancel, so the
			// button is turned off once the count is cancelled.
			if (!YRCPlatformUI.isVoid(strSuccess)) {
				// disable the cancel Physical count button
				parent.enableCancelButton(false);
				((SOPCancelPhysicalCountWizardBehavior) getWizBehavior())
				.setStatusMessageKey(strSuccess);
				parent.layout(true, true);
			}
		}
		
	}

	public boolean canPerformNextTask(Element elemTask) {
		// Moving on to a next task is never allowed from this page.
		return false;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}


}
