package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.screens.YCDSMCFSConsoleBrowser;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Editor hosting a browser screen for either the console task or the my-reports task.
 */
public class YCDSMCFSConsoleEditor extends YRCEditorPart {

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDSMCFSConsoleEditor"; //$NON-NLS-1$
	private String titleKey = "YCDSMCFSConsoleEditor_title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public void doSave(IProgressMonitor monitor) {
		// Not implemented intentionally, not to get the save enabled for the
		// editor
	}

	public void doSaveAs() {
		// Not implemented intentionally, not to get the save as enabled for the
		// editor
	}

	public boolean isDirty() {
		// For now as our editor will have buttons and not text fields, it is ok
		// to return false.
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public Composite createPartControl(final Composite parent,
			final String taskId) {
		// YRCPlatformUI.equals is used, so a null taskId is passed to it rather than dereferenced;
		// an unmatched id leaves pnlRoot null and returns it.
		if (YRCPlatformUI.equals(taskId, "YCD_TASK_SMCFS_CONSOLE")) {
			pnlRoot = new YCDSMCFSConsoleBrowser(parent, SWT.NONE, null);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// Set the part name to this wizards title.
			final String title = YRCPlatformUI.getString(titleKey);
			setPartName(title);
		}else if(YRCPlatformUI.equals(taskId, "YCD_TASK_VIEW_MY_REPORTS"))
		{
			// The task id is handed to the browser so it can tell the reports view from the
			// console view.
			pnlRoot = new YCDSMCFSConsoleBrowser(parent, SWT.NONE, "YCD_TASK_VIEW_MY_REPORTS");
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// Set the part name to this wizards title.
			final String title = YRCPlatformUI.getString(YRCPlatformUI.getString("YCD_TASK_VIEW_MY_REPORTS"));
			setPartName(title);
			
		}
		return pnlRoot;
	}

	public void postSetFocus() {
		// Unlike the other editors, zoom is toggled when the state is anything other than 1, so
		// every focus pushes the part toward state 1.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPartState(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage().getReference(
										YCDSMCFSConsoleEditor.this)) != 1) {
			PlatformUI
					.getWorkbench()
					.getActiveWorkbenchWindow()
					.getActivePage()
					.toggleZoom(
							PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow()
									.getActivePage().getReference(
											YCDSMCFSConsoleEditor.this));
		}		
		pnlRoot.setFocus();
	}

	public void showBusy(final boolean bBusy) {
		if (bBusy) {
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI
					.getCursor(SWT.CURSOR_WAIT));
		} else {
			// Restores the console title even when the reports task built this editor, so after a
			// busy period the reports title is replaced.
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setCursor(null);
		}
	}


}
