package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizards.YCDPriceMatchSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Editor for price match search; it never holds unsaved state, so save calls do nothing and it
 * never reports itself dirty.
 */
public class YCDPriceMatchSearchEditor extends YRCEditorPart {
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchSearchEditor"; //$NON-NLS-1$

	private String titleKey = "Price_Match_Search"; //$NON-NLS-1$
	private Composite pnlRoot;
	private YCDWizardBehavior pnlRootBehavior;

	public void doSave(IProgressMonitor monitor) {
	}

	/**
	 * doSaveAs
	 */
	public void doSaveAs() {
	}

	/**
	 * Method isDirty.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isDirty() {
		return false;
	}

	/**
	 * Method isSaveAsAllowed.
	 * 
	 * @return boolean
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 * 
	 * @param Composite
	 *            parent
	 * @param String
	 *            task
	 * @return Composite
	 */
	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		// Only the search task builds the wizard; any other task returns null and leaves pnlRoot
		// and pnlRootBehavior null.
		if (YRCPlatformUI.equals(task, "YCD_TASK_PRICE_MATCH_SEARCH")) {
			pnlRoot = new YCDPriceMatchSearchWizard(parent, SWT.NONE, input);
			// Cached so postSetFocus can clear the customer link without casting pnlRoot again.
			pnlRootBehavior = ((YCDPriceMatchSearchWizard)pnlRoot).getWizardBehavior();
			pnlRoot.setData("yrc:ownerPart", this);
			// Set the title of the editor
			this.setPartName(YRCPlatformUI.getString(titleKey));
		} else {
			// Other tasks are not handled by this editor
			return null;
		}
		return pnlRoot;
	}

	/**
	 * Restores a maximized editor and gives focus to the root panel.
	 */
	public void postSetFocus() {
	    if (
	        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED
	    ) {
	        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
	    }
		// Throws if the editor was created for a task other than price match search, since the
		// behavior is then null.
		pnlRootBehavior.setCustomerLink(null);
		pnlRoot.setFocus();
	}

	public void showBusy(boolean bShowBusy) {
		if (bShowBusy) {
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			pnlRoot.setCursor(null);
		}
	}

}
