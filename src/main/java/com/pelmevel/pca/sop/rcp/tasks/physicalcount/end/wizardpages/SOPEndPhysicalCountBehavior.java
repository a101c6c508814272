/*
 * Page behavior for the end-count page. On initPage it clears the wizard status key and requests
 * the count status and the count request list in one multi-API call. The completion handler turns
 * those answers into either an explanatory message on the page, or an enabled End button plus an
 * empty StatusMessage model for the wizard rule to fill. When the page is shown again, a Success
 * key on that model disables the button and passes the key to the wizard behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizards.SOPEndPhysicalCountWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPEndPhysicalCountBehavior extends YRCWizardPageBehavior implements ISOPTaskContributor{
	private String formId;
	private SOPEndPhysicalCount endPhysicalCount;
	
	public SOPEndPhysicalCountBehavior(Composite form,String formId) {
		super(form);
		this.formId = formId;
		// The form is expected to be SOPEndPhysicalCount; the page constructs this behavior with
		// itself.
		endPhysicalCount = (SOPEndPhysicalCount)form;		
	}
	
	public void initPage() {
		
		((SOPEndPhysicalCountWizardBehavior)getWizBehavior()).setStatusMessageKey("");
		callMultiApi();
	}
	
	private void callMultiApi(){
		// Order matters: index 0 is the status call and index 1 the count request list, and the
		// handler reads the outputs by these positions.
		Document[] inputDocs = new Document[2];
		String[] apiNames=new String [2];
		
		apiNames[0] = "GetPhysicalCountStatus";
		inputDocs[0]=SOPPhysicalCountUtil.getInstance().getInputForPhysicalCountStatus();

		apiNames[1] = "GetCountRequestList";
		inputDocs[1]=SOPPhysicalCountUtil.getInstance().getInputForCountRequest();
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDocs);
		callApi(ctx);
	}
	
	/**
	 * Builds a PhysicalCount input keyed by the current store number and sends it under the given
	 * API name.
	 */
	public void callApi(String apiName){
		Document docInput =  YRCXmlUtils.createDocument("PhysicalCount");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "Node", SOPApplicationContext.getInstance().getStoreNo());
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(docInput);
		callApi(ctx);
	}
	
	public void handleApiCompletion(YRCApiContext ctx){
		
		// Only a successful completion named after the first API is handled; any other completion
		// leaves the button disabled.
		if(ctx.getInvokeAPIStatus() >= 0 && ctx.getApiName().equals("GetPhysicalCountStatus")) {
			// Output 0 is the status answer; if the count is off, the page shows the "off" message
			// and hides the button.
			if(!SOPPhysicalCountUtil.getInstance().physicalCountOn(ctx.getOutputXmls()[0])){
				endPhysicalCount.resetMessages("View_ACCEPTV_Physical_Count_Status_PC_Off_Text");
				return;
			}else{
				// Output 1 holds the count request list; variance that has not been accepted
				// blocks ending in the same way.
				if(!SOPPhysicalCountUtil.getInstance().countAccepted(ctx.getOutputXmls()[1])){
					endPhysicalCount.resetMessages("View_ACCEPTV_Physical_Count_Status_PC_Variance_Not_Accepted");
					return;
				}
				else{
					endPhysicalCount.btnEndPC.setEnabled(true);
					// This empty element becomes the model the wizard rule writes its Success or
					// Error attribute into.
					setModel("StatusMessage", YRCXmlUtils.createFromString("<StatusMessage/>").getDocumentElement());
				}
			}
		}
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String taskCategoryID, String taskID) {
		return null;
	}

	public void pageAboutToBeShown() {
		Element elemStatusMessage = getModel("StatusMessage");
		// Only a non-empty Success key counts; an Error attribute alone leaves the button as it
		// is.
		if(!YRCPlatformUI.isVoid(elemStatusMessage)){
			String strSuccess = YRCXmlUtils.getAttribute(elemStatusMessage,"Success");
			if(!YRCPlatformUI.isVoid(strSuccess)){
				// Disabled after success so the count cannot be ended a second time from this
				// page.
				endPhysicalCount.btnEndPC.setEnabled(false);
				((SOPEndPhysicalCountWizardBehavior)getWizBehavior()).setStatusMessageKey(strSuccess);
				// Relays out all descendants so the changed state is shown.
				endPhysicalCount.layout(true,true);
			}
		}
	}
	
	public boolean canMoveToNextEditor() {
		// Both checks return false, so this page never lets the framework move to another editor
		// or task.
		return false;
	}

	public boolean canPerformNextTask(Element taskDetails) {
		return false;
	}
}
