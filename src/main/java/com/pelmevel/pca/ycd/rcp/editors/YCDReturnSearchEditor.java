/*
 * Hosts the return search wizard as an editor that never reports unsaved changes and never allows
 * save as, with save methods that do nothing. createPartControl builds the wizard from the editor
 * input and names the part from titleKey. The focus and busy methods then use pnlRoot without a
 * null check, so they expect createPartControl to have run. updateOrderResultsModel forwards a DOM
 * element to the wizard's behavior.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDReturnSearchEditor extends YRCEditorPart {
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDReturnSearchEditor"; //$NON-NLS-1$

	/**
	 * A resource key, resolved through YRCPlatformUI.getString whenever the part name is set.
	 */
	private String titleKey = "Return_Search"; //$NON-NLS-1$
	private Composite pnlRoot;

	public void doSave(IProgressMonitor monitor) {
		// Not implemented intentionally, not to get the save enabled for the
		// editor
	}

	public void doSaveAs() {
		// Not implemented intentionally, not to get the save as enabled for the
		// editor
	}

	/**
	 * @see org.eclipse.ui.ISaveablePart#isDirty()
	 */
	public boolean isDirty() {
		// Always false, so the workbench never marks this editor as needing a save.
		return false;
	}

	/**
	 * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/*
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public Composite createPartControl(final Composite parent,
			final String taskId) {
		// The editor input is passed on uncast, without setting a task name on it.
		pnlRoot = new YCDReturnSearchWizard(parent, SWT.NONE, getEditorInput());

		// Tags the wizard with its owning editor under the "yrc:ownerPart" key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		// Set the part name to this wizards title.
		final String title = YRCPlatformUI.getString(titleKey);
		setPartName(title);
		return pnlRoot;
	}

	/*
	 * @see IWorkbenchPart#setFocus()
	 */
	public void postSetFocus() {
		// Part state 1 is IWorkbenchPage.STATE_MAXIMIZED; toggleZoom then restores the editor to
		// its normal size on focus.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPartState(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage().getReference(
										YCDReturnSearchEditor.this)) == 1) {
			PlatformUI
					.getWorkbench()
					.getActiveWorkbenchWindow()
					.getActivePage()
					.toggleZoom(
							PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow()
									.getActivePage().getReference(
											YCDReturnSearchEditor.this));
		}
		
		pnlRoot.setFocus();

	}

	public void showBusy(final boolean bBusy) {
		// Busy shows the wait title and cursor; not busy restores the titleKey text and the
		// default cursor.
		if (bBusy) {
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI
					.getCursor(SWT.CURSOR_WAIT));
		} else {
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setCursor(null);
		}
	}
	/**
	 * The instanceof check turns the call into a no-op while pnlRoot is null or holds some other
	 * composite.
	 */
	public void updateOrderResultsModel(Element documentElement) {
		if(pnlRoot instanceof YCDReturnSearchWizard){
			((YCDReturnSearchWizard)pnlRoot).getWizardBehavior().updateOrderResultsModel(documentElement);
		}
		
		
	}

	
}
