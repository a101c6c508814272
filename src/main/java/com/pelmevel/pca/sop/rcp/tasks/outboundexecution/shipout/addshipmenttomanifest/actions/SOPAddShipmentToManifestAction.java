package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.actions;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SOPAddShipmentToManifestAction implements IWorkbenchWindowActionDelegate {

	/**
	 * The constructor.
	 */
	public SOPAddShipmentToManifestAction() {
	}

	/**
	 * The action has been activated. The argument of the method represents the
	 * 'real' action sitting in the workbench UI.
	 * 
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {
		// This opens the manifest editor with an empty Manifest element. The
		// "AddShipmentToManifest" task name selects the add flow.
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.editors.SOPManifestEditor", //$NON-NLS-1$
				new YRCEditorInput(YRCXmlUtils
						.createFromString("<Manifest > </Manifest>") //$NON-NLS-1$
						.getDocumentElement(),
						new String[]{""}, "AddShipmentToManifest" //$NON-NLS-1$ //$NON-NLS-2$
				));
	}

	/**
	 * Selection in the workbench has been changed.
	 * 
	 * @see IWorkbenchWindowActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
	}

	/**
	 * @param window
	 *            the window
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
	}
}
