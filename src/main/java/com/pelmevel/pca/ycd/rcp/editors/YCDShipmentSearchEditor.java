/*
 * Hosts either the advanced shipment search wizard or the confirm shipments wizard in an editor
 * part, chosen by task name in createPartControl, which also stores that name. The stored name
 * lets showBusy restore the matching title afterwards. The part never reports unsaved changes and
 * always returns the same close code. postSetFocus works through the composite and behavior fields
 * that createPartControl fills.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizards.YCDAdvancedShipmentSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class YCDShipmentSearchEditor extends YRCEditorPart {
	private YCDWizardBehavior pnlRootBehavior;

	private Composite pnlRoot;

	private String titleKey = "ShipmentSearchEditorTitle";

	/**
	 * Title key for the confirm shipments task; titleKey serves the advanced search.
	 */
	private String editorTitlekey ="Confirm_Shipments";
	
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor";

	/**
	 * Set by createPartControl; showBusy reads it to choose between the two title keys.
	 */
	String taskName = null;

	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) this.getEditorInput();
		setTaskName(task);
		if (YRCPlatformUI.equals(task, "YCD_TASK_ADVANCED_SHIPMENT_SEARCH")) {
			pnlRoot = new YCDAdvancedShipmentSearchWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDAdvancedShipmentSearchWizard) pnlRoot).getWizardBehavior();
			this.setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setData("yrc:ownerPart", this);
			return pnlRoot;
		}else if (YRCPlatformUI.equals(task, "YCD_TASK_CONFIRM_SHIPMENTS")) {
			pnlRoot = new YCDConfirmShipmentsWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDConfirmShipmentsWizard) pnlRoot).getWizardBehavior();
			this.setPartName(YRCPlatformUI.getString(editorTitlekey));
			// The title is set to the raw key, not its localized string.
			this.setTitle(editorTitlekey);
			pnlRoot.setData("yrc:ownerPart", this);
			return pnlRoot;
		}
		// Any other task gets no composite, leaving pnlRoot and pnlRootBehavior as they were.
		return null;
	}

	@Override
	public boolean isDirty() {
		// Never dirty, whichever wizard is shown.
		return false;
	}

	@Override
	public int handleClose() {
		// Always 1, with no dirty check, in line with isDirty.
		return 1;
	}

	public void postSetFocus() {
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPartState(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED) {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().toggleZoom(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow()
									.getActivePage().getReference(this));
		}
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);

		pnlRoot.setFocus();

	}

	public void showBusy(boolean isBusy){
		if (isBusy){
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		}else{
			// Restores the title for the task recorded in createPartControl, falling back to the
			// search title for any other name.
			if(YRCPlatformUI.equals(getTaskName(),"YCD_TASK_CONFIRM_SHIPMENTS")){
				setPartName(YRCPlatformUI.getString(editorTitlekey));
			}else{
				setPartName(YRCPlatformUI.getString(titleKey));
			}
			pnlRoot.setCursor(null);
		}	
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
}
