package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <code>File: SOPUndoBackroomPickBehavior.java</code>
 * <code>
 * Description : Behavior for the Undo Backroom Pick
 * </code>
 */
public class SOPUndoBackroomPickBehavior extends YRCWizardPageBehavior implements
		ISOPTaskContributor {

	/**
	 * This is the id sent with the common code call. It is the wizard's id and differs from the
	 * page FORM_ID.
	 */
	private String formId="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards.SOPUndoBackroomPickWizard";
	private Element input;
	/**
	 * The formId argument is not stored. The field initializer above keeps its own value.
	 */
	public SOPUndoBackroomPickBehavior(Composite parent,  Element input, String formId)
	{
		super(parent);
		this.input=input;
	}

	public void setModel()
	{
		// Copies the UndoPick target model, as gathered from the bound controls, back into the
		// model of the same name.
		Element eleInput=this.getTargetModel("UndoPick");
		this.setModel("UndoPick", eleInput);
		
	}

	@Override
	public void initPage() {
		// The shipment element has to be set before any detail field can show a value. The reason
		// list is requested afterwards and filled asynchronously.
		setModel("UBPShipmentDetails",this.input);
		setData();
	}

	/**
	 * Requests the undo reason codes from the common code list.
	 */
	private void setData() {
		// Only codes of type SOP_UNDO_REASON are requested, and these become the rows of the
		// reason list.
		Document inputDoc= YRCXmlUtils.createFromString("<CommonCode CodeType=\"SOP_UNDO_REASON\" />");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("undoBkPick_GetCommonCodeList");
		ctx.setInputXml(inputDoc);
		ctx.setFormId(this.formId);
		this.callApi(ctx);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a positive status counts as done; otherwise the list model is left unset. The API
		// name check keeps the results of other calls from landing in this model.
		if (ctx.getInvokeAPIStatus() > 0 && ctx.getApiName().equals("undoBkPick_GetCommonCodeList")) {

			Element eleOutput = ctx.getOutputXml().getDocumentElement();
			setModel("UBPCommonCodeList",eleOutput);
		}
	}

	/**
	 * Null implementation for the method <code>getAssociatedTaskCategories</code>
	 * 
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// This page adds no related tasks, and it never allows moving on to another editor or
		// starting a next task.
		return null;
	}

	/**
	 * Null implementation for the method <code>getInputForTask</code>
	 * 
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/**
	 * Null implementation for the method <code>canMoveToNextEditor</code>
	 * 
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canMoveToNextEditor()
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Null implementation for the method <code>canPerformNextTask</code>
	 * 
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canPerformNextTask(org.w3c.dom.Element)
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
	
	
	
}
