package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizards.YCDPriceMatchDetailsWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Editor for one price match; it handles only the add and view tasks.
 */
public class YCDPriceMatchDetailsEditor extends YRCEditorPart {
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor"; //$NON-NLS-1$

	private Composite pnlRoot;
	private String titleKey = "Price_Match_Editor_Title";
	private String priceMatchKey = "";
	private YCDWizardBehavior pnlRootBehavior = null;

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

		//Set the task name in the input
		input.setTaskName(task);
		//If it's a draft Price Match, set title key accordingly
		Element element = input.getXml();
		// A void PriceMatchKey marks a draft price match, which gets its own title key instead of
		// the default.
		priceMatchKey = YRCXmlUtils.getAttribute(element, "PriceMatchKey");
		
		if (YRCPlatformUI.isVoid(priceMatchKey))
			titleKey = "Draft_Price_Match";

		// Instantiate the root panel as required
		if (YRCPlatformUI.equals(task, "YCD_TASK_PRICE_MATCH_ADD")
				|| YRCPlatformUI.equals(task, "YCD_TASK_PRICE_MATCH_VIEW")) {
			// Only the add and view tasks build the wizard; any other task returns null and leaves
			// pnlRoot and pnlRootBehavior null.
			pnlRoot = new YCDPriceMatchDetailsWizard(parent, SWT.NONE, input);
			pnlRoot.setData("yrc:ownerPart", this);
			pnlRootBehavior = ((YCDPriceMatchDetailsWizard) pnlRoot).getWizardBehavior();

			// Set the title of the editor
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey,
					new String[] { priceMatchKey }));
		} else {
			// Other tasks are not handled by this editor
			return null;
		}
		return pnlRoot;
	}

	@Override
	public int handleClose() {
		// With no wizard behavior there is nothing to check, so the editor closes without
		// prompting.
		if (YRCPlatformUI.isVoid(pnlRootBehavior)) {
			return ISaveablePart2.NO;
		} else {
			// A true result allows the close; false returns CANCEL and keeps the editor open.
			if (pnlRootBehavior.checkDirtyBeforeClose()) {
				return ISaveablePart2.NO;
			} else {
				return ISaveablePart2.CANCEL;
			}
		}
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
		// pnlRootBehavior is only set for the add and view tasks, so focus on an editor built for
		// another task would throw here.
		pnlRootBehavior.setCustomerLink(null);
		pnlRoot.setFocus();
	}

}
