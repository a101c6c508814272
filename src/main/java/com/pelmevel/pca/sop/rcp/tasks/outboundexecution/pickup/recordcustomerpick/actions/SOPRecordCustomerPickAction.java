/*
 * Related-task action that opens the shipping editor through the shared related-task mediator. It
 * passes the triggering action, the editor id, a one-element empty-string array, the new task and
 * the source editor's input. Both checks return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class SOPRecordCustomerPickAction extends YRCRelatedTaskAction {

	public SOPRecordCustomerPickAction() {
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	public boolean checkForModifications() {
		return false;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	public boolean checkForErrors() {
		return false;
	}	
	
	public void executeTask(IAction action, YRCEditorInput sourceEditorInput, YRCRelatedTask newTask)
	{
		String strEditorID ="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPOBEShippingEditor";
		// A single empty string, passed to the mediator unchanged.
		String[] rosetta = {""};
		SOPRelatedTaskViewDialogMediator.getInstance().openEditor(action,
																  strEditorID,
																  rosetta,
																  newTask,
																  sourceEditorInput);
	}
}
