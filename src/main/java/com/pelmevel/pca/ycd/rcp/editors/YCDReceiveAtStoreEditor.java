/*
 * Hosts the container-receiving wizard as a workbench editor. createPartControl builds the wizard
 * from the editor input and keeps its behavior object for the close and focus handlers.
 * postSetFocus and showBusy use pnlRoot without a null check, so createPartControl must run before
 * them. titleKey is shared by createPartControl, showBusy and setEditorTitle, so a title set
 * through setEditorTitle is the one restored when the busy state ends.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Editor for receiving containers at the store.
 */
public class YCDReceiveAtStoreEditor extends YRCEditorPart {
	/**
	 * Behavior of the wizard, taken in createPartControl; handleClose and postSetFocus skip it
	 * when it is void.
	 */
	private YCDWizardBehavior pnlRootBehavior;
	private Composite pnlRoot;
	/**
	 * A resource key, not display text; it is resolved through YRCPlatformUI.getString each time
	 * the part name is set.
	 */
	private String titleKey = "TITLE_Receive_Containers"; //$NON-NLS-1$

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDReceiveAtStoreEditor";

	/*
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public Composite createPartControl(final Composite parent,
			final String taskId) {
		final YRCEditorInput input = (YRCEditorInput) getEditorInput();

		pnlRoot = new YCDReceiveContainersWizard(parent, SWT.NONE, input);
		// The cast holds because pnlRoot was just assigned the wizard on the line above.
		pnlRootBehavior = (((YCDReceiveContainersWizard) pnlRoot)
				.getWizardBehavior());

		// Tags the wizard with its owning editor under the "yrc:ownerPart" key.
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		// Set the part name to this wizards title.
		final String title = YRCPlatformUI.getString(titleKey);
		setPartName(title);
		return pnlRoot;
	}

	/**
	 * Lets the wizard behavior check for unsaved changes before the editor
	 * closes.
	 * 
	 * @return 1 if the editor may close, 2 otherwise
	 */
	public int handleClose() {

		int iRet = 1;

		// With no behavior there is nothing to check, so the method falls through and returns 1.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {

			if (pnlRootBehavior.checkDirtyBeforeClose()) {
				return iRet;
			}
			// Reached only when the behavior's dirty check returns false.
			return 2;
		}

		return iRet;
	}

	/*
	 * @see IWorkbenchPart#setFocus()
	 */
	public void postSetFocus() {
		// Part state 1 is IWorkbenchPage.STATE_MAXIMIZED, so a maximized editor is toggled back to
		// its normal size each time it gains focus.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPartState(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage().getReference(
										YCDReceiveAtStoreEditor.this)) == 1) {
			PlatformUI
					.getWorkbench()
					.getActiveWorkbenchWindow()
					.getActivePage()
					.toggleZoom(
							PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow()
									.getActivePage().getReference(
											YCDReceiveAtStoreEditor.this));
		}

		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			// Clears the customer link rather than deriving one from the editor input.
			pnlRootBehavior.setCustomerLink(null);
		}
		pnlRoot.setFocus();

	}

	public void showBusy(final boolean bBusy) {
		// Busy swaps the title to the wait text and shows the wait cursor; not busy restores the
		// titleKey text and the default cursor.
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
	 * Storing the key means later showBusy(false) calls restore this title.
	 */
	public void setEditorTitle(final String titleKey1) {
		this.titleKey = titleKey1;
		setPartName(YRCPlatformUI.getString(titleKey));
	}

	
}
