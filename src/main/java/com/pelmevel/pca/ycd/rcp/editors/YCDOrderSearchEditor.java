package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Editor for order search and list; it never holds unsaved state, so save calls do nothing and it
 * never reports itself dirty.
 */
public class YCDOrderSearchEditor extends YRCEditorPart {

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderSearchEditor"; //$NON-NLS-1$
	private String titleKey = "YCDOrderSearchandListEditor_title"; //$NON-NLS-1$
	private YCDOrderSearchWizard pnlRoot;
	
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
		// Always clean, so the workbench never prompts to save when this editor closes.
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
		pnlRoot = new YCDOrderSearchWizard(parent, SWT.NONE, input);
		// Tags the root panel with its owning editor part under the "yrc:ownerPart" key.
		pnlRoot.setData("yrc:ownerPart", this);
		// Set the title of the editor
		this.setPartName(YRCPlatformUI.getString(titleKey));
		return pnlRoot;
	}

	/**
	 * Restores a maximized editor and gives focus to the root panel.
	 */
	public void postSetFocus() {
	    // A maximized editor is toggled back to its normal size before focus is given to the
	    // panel.
	    if (
	        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED
	    ) {
	        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
	    }
		pnlRoot.setFocus();
	}

	public void showBusy(boolean bShowBusy) {
		if (bShowBusy) {
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			pnlRoot.setCursor(null);
		}
	}
	
	/**
	 * Only forwarded when the wizard's current page is the search-and-list page; any other page
	 * ignores the new input.
	 */
	public void updateEditorInput(YRCEditorInput editorInput) {
		Composite comp = pnlRoot.getCurrentPage();		
				
		if(comp instanceof YCDOrderSearchandList)
			((YCDOrderSearchandList)comp).getBehavior().updateEditorInput(editorInput);
	}
	
	public void updateOrderResultsModel(Element element) {
		// Assumes createPartControl has already run; before that pnlRoot is null and this call
		// throws.
		this.pnlRoot.getWizardBehavior().updateOrderResultsModel(element);
	}
	
}
