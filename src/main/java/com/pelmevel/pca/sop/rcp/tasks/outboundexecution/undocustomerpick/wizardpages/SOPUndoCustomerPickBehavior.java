package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior class for UndoCustomerPick screen
 * 
 */

public class SOPUndoCustomerPickBehavior extends YRCWizardPageBehavior implements ISOPTaskContributor {
	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards.SOPUndoCustomerPickWizard";
	
	// input to edtior passed in from task
	private Element input;
	
	

	/**
	 * strFormId is ignored; calls use the fixed wizard form id in the formId field instead.
	 */
	public SOPUndoCustomerPickBehavior(Composite ownerForm, Element input, String strFormId) {
		super(ownerForm);
		this.input = input;
	}
	
	/**
	 * Copies the current target bindings (shipment number, reason code) into the "UndoPick" model
	 * the rule later reads.
	 */
	public void setModel(){
		Element eleInput = getTargetModel("UndoPick");
		setModel("UndoPick", eleInput);
	}

	@Override
	public void initPage() {
		// The task input is shown as the shipment details; the reason list loads afterwards, when
		// the API completes.
		setModel("UBPShipmentDetails", input);
		setData();
	}
	private void setData() {
		// Only codes of type SOP_UNDO_REASON are asked for; these fill the reasons list.
		Document inputDoc = YRCXmlUtils.createFromString("<CommonCode CodeType=\"SOP_UNDO_REASON\" />");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("undoCstPick_GetCommonCodeList");
		ctx.setInputXml(inputDoc);
		ctx.setFormId(formId);
		callApi(ctx);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a positive status counts as done here, as the rule also treats it as
		// success. If the call fails, the reasons list stays empty.
		if(ctx.getInvokeAPIStatus() > 0 && ctx.getApiName().equals("undoCstPick_GetCommonCodeList")) {
			setModel("UBPCommonCodeList", ctx.getOutputXml().getDocumentElement());
		}
	}


	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getAssociatedTaskCategories()
	 */
	@Override
	public String[] getAssociatedTaskCategories() {
		return null;
	}


	/**
	 * Returns the input for a related task; this page provides none.
	 * @param categoryId category of the related task
	 * @param taskNo To identify the selected task
	 * @return always null
	 */
	public Element getInputForTask(String categoryId, String taskNo) {
		return null;
	}


	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canMoveToNextEditor()
	 */
	public boolean canMoveToNextEditor() {
		// Returning false stops this page from moving on to another editor or task.
		return false;
	}

	
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	
	
	

}
