/*
 * Builds the customer search editor. createPartControl creates a search wizard panel only for the
 * customer search task, and the focus and busy handlers act on that panel. The save methods are
 * empty and isDirty is always false, so the part never reports unsaved changes.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizards.YCDCustomerSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * The YCDCustomerSearchEditor handles workflows pertaining to searching
 * Customers.
 */

public class YCDCustomerSearchEditor extends YRCEditorPart {

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerSearchEditor"; //$NON-NLS-1$

	/**
	 * Resource key resolved by YRCPlatformUI.getString for the tab title, not the title itself.
	 */
	private String titleKey = "YCDCustomerSearchPanelEditor_title"; //$NON-NLS-1$
	private Composite pnlRoot;	
	
	
	public void doSave(IProgressMonitor monitor) {
		
	}

	
	public void doSaveAs() {
		
	}

	
	public boolean isDirty() {
		return false;
	}

	
	public boolean isSaveAsAllowed() {
		return false;
	}

	/*
	 * Detail Panel Customer Search Editor
	 */
	public Composite createPartControl(Composite parent, String task) {
		
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		// Any other task name returns null and leaves pnlRoot unset.
		if (YRCPlatformUI.equals(task,"YCD_TASK_CUSTOMER_SEARCH")){
			pnlRoot = new YCDCustomerSearchWizard(parent, SWT.NONE, input);
			pnlRoot.setData("yrc:ownerPart", this);
			setPartName(YRCPlatformUI.getString(titleKey));
			return pnlRoot;			
		}		
		return null;
	}

	public void postSetFocus() {
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		// Gives focus only to a panel that was built and is not yet disposed.
		if (!YRCPlatformUI.isVoid(pnlRoot) && !pnlRoot.isDisposed())
			pnlRoot.setFocus();
	}
	
	/**
	 * Overridden method to show busy state of the Editor Part.
	 * 
	 * @param isBusy
	 */
	public void showBusy(boolean isBusy) {
		// A wait cursor is shown while busy; passing null restores the default cursor.
		if (isBusy)
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		else
			pnlRoot.setCursor(null);
	}
	
	
}
