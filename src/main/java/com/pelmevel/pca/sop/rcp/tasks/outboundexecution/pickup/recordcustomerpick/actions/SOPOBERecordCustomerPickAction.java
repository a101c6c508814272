/*
 * Workbench action that opens the customer-pick editor. Its input is a new editor input wrapping
 * an empty CustomerPick element, a one-element array holding an empty string, and an empty string.
 * The init, dispose and selectionChanged hooks do nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPOBERecordCustomerPickAction 
		implements IWorkbenchWindowActionDelegate {
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPOBERecordCustomerPickAction";

	public SOPOBERecordCustomerPickAction() {
		super();
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		// A new empty CustomerPick element is parsed every time the action runs, so each opened
		// editor gets its own input.
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.editors.SOPRecordCustomerPickEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<CustomerPick>" +
						"</CustomerPick>").getDocumentElement(), new String[] { "" }, ""));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {

	}

}
