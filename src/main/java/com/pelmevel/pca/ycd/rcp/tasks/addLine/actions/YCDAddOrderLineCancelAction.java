package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.w3c.dom.Element;

/**
 * Leaves the add-line task by opening the order editor on the order summary task.
 */
public class YCDAddOrderLineCancelAction extends YRCAction{
	
	public void dispose() {
		// Nothing to do
	}

	public void init(IWorkbenchWindow window) {
		// Nothing to do

	}


	public void execute(IAction action) {
		
		//Launch the order editor
		String ela[] = new String[1];
		// OrderHeaderKey is the only attribute passed as the editor input key.
		ela[0] = "OrderHeaderKey";
		// The input order is the one of the editor the add-line task runs in.
		Element eleInput = ((YRCEditorInput) ((YRCEditorPart) YRCDesktopUI.getCurrentPart()).getEditorInput()).getXml();
		YRCEditorInput input = new YRCEditorInput(eleInput,ela,"YCD_TASK_VIEW_ORDER_SUMMARY");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",input);
	}

}
