/*
 * Reopens the quote editor on the input it is given, retagged with task YCD_TASK_QUOTE_MODIFY and
 * the name Quote. Neither pre-check ever blocks it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDQuoteModifyAction extends YRCRelatedTaskAction{

	public boolean checkForModifications() {
		return false;
	}
	
	public boolean checkForErrors(){
		return false;
	}
	
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {

		// The caller's editor input object is changed in place, so it keeps the new task name
		// afterwards.
		editorInput.setTaskName("YCD_TASK_QUOTE_MODIFY");
		editorInput.setName("Quote");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editorInput);			
	}

}
