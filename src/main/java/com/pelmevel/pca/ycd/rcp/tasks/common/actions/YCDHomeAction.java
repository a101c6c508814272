/*
 * Opens the quick access editor from a fixed one-task XML input keyed on its TaskId attribute. The
 * action has no state and no pre-checks.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * The call center's home action (set as the user's home by YCDPostWindowOpenInitializer): opens quick access, or
 * brings the open one to the front, with the same input the end-call action reopens it with.
 */
public class YCDHomeAction extends YRCAction {

	public void execute(IAction action) {
		// This input has to stay equal to the one the end-call action builds, because the class
		// comment depends on both opening the same editor; change the two together.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor", new YRCEditorInput(
				YRCXmlUtils.createFromString("<Tasks> <Task TaskId=\"100\" /></Tasks>").getDocumentElement(),
				new String[]{"TaskId"}, "YCD_TASK_QUICK_ACCESS"));
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
