package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemComparisonWizard;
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
 * The editor for comparing items.
 */
public class YCDItemComparisonEditor extends YRCEditorPart {

	/**
	 * Editor id, kept equal to the fully qualified class name.
	 */
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDItemComparisonEditor"; //$NON-NLS-1$

	private String titleKey = "YCDItemComparisonEditor_title"; //$NON-NLS-1$

	/**
	 * Root panel; it stays null unless the task is "YCD_COMPARE_ITEMS".
	 */
	private Composite pnlRoot;
	private YCDWizardBehavior pnlRootBehavior;

	/**
	 * Called when a menu or toolbar save action is invoked. Not used in case of
	 * Editor parts.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#doSave(IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		// Not used in case of Editor parts.
	}

	/**
	 * Called when 'Save As' is invoked. This action is not used.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#doSaveAs()
	 */
	public void doSaveAs() {
	}

	/**
	 * Always returns false.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#isDirty()
	 */
	public boolean isDirty() {
		return false;
	}

	/**
	 * Returns if "Save As" is allowed.
	 * 
	 * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * Called to handle creation of Editor parts.
	 */
	public Composite createPartControl(Composite parent, String task) {
		// The task name is written onto the shared editor input before anything else reads it.
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		input.setTaskName(task);
		// task must be non-null, because equals is called on it directly.
		if (task.equals("YCD_COMPARE_ITEMS")) {
		
				// getEditorInput returns the same input again, so the task name is set on it a
				// second time.
				YRCEditorInput input1 = (YRCEditorInput) getEditorInput();
				input1.setTaskName(task);
				// The task XML from the input is handed to the panel as its model.
				Element eleTaskXml = input1.getXml();
	
				// Create Item Comparison Panel.
				pnlRoot = new YCDItemComparisonWizard(parent, SWT.NONE, eleTaskXml);
				
				// Registers this part as the owner of the panel under "yrc:ownerPart".
				pnlRoot.setData("yrc:ownerPart", this);
				// The cast to YCDItemComparisonWizard must match the runtime type of the panel
				// created just above.
				pnlRootBehavior = ((YCDItemComparisonWizard) pnlRoot).getWizardBehavior();
				// Set editor title.
				setPartName(YRCPlatformUI.getString(titleKey));
			}
		
		// Returns null for any task other than "YCD_COMPARE_ITEMS".
		return pnlRoot;
	}

	/**
	 * Called when the editor gains focus.
	 */
	public void postSetFocus() {
		// Restores a maximized editor to its normal size before focusing.
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		//Check if the global component is null
		//Set the Customer Link attribute null
				if(!YRCPlatformUI.isVoid(pnlRootBehavior)){
					// Clears any customer link whenever the comparison editor regains focus.
					pnlRootBehavior.setCustomerLink(null);
				}
		// pnlRoot must be non-null, so this works only after a successful "YCD_COMPARE_ITEMS"
		// creation.
		pnlRoot.setFocus();
	}

	/**
	 * Overridden method to set the editor name.
	 * 
	 * @param editorName
	 *            name of the editor.
	 */
	public void setEditorName(String editorName) {
		// The editorName argument is ignored; the title always comes from titleKey.
		setPartName(YRCPlatformUI.getString(titleKey));
	}
}
