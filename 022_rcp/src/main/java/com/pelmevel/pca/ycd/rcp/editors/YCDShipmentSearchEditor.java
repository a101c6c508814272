/*
 * Hosts either the advanced shipment search wizard or the confirm shipments wizard, chosen by task
 * name in createPartControl. The task name is stored so that showBusy(false) can restore the title
 * that matches the task. The editor never reports unsaved changes, and handleClose always returns
 * 1.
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
	/**
	 * Title key for the advanced shipment search task.
	 */
	private String titleKey = "ShipmentSearchEditorTitle";
	/**
	 * Title key for the confirm shipments task.
	 */
	private String editorTitlekey = "Title_Confirm_Shipments";
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor"; //$NON-NLS-1$  
	/**
	 * Set by createPartControl and read by showBusy to choose which title to restore.
	 */
	String taskName = null;
	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		// Stored before branching, so an unknown task name is kept as well.
		setTaskName(task);
		if (YRCPlatformUI.equals(task, "YCD_TASK_ADVANCED_SHIPMENT_SEARCH")) {
			pnlRoot = new YCDAdvancedShipmentSearchWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDAdvancedShipmentSearchWizard) pnlRoot).getWizardBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setData("yrc:ownerPart", this);
			return pnlRoot;
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_CONFIRM_SHIPMENTS")) {
			pnlRoot = new YCDConfirmShipmentsWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDConfirmShipmentsWizard) pnlRoot).getWizardBehavior();
			setPartName(YRCPlatformUI.getString(editorTitlekey));
			// Passes the raw key to setTitle, while the part name uses the localized string.
			setTitle(editorTitlekey);
			pnlRoot.setData("yrc:ownerPart", this);
			return pnlRoot;
		}

		// An unknown task leaves pnlRoot unset, so postSetFocus and showBusy would then have no
		// panel to use.
		return null;
	}

	public boolean isDirty() {
		return false;

	}

	public int handleClose() {
		return 1;
	}

	public void postSetFocus() {
		// If the editor is maximized, toggleZoom restores it before the customer link is cleared
		// and focus moves to the panel.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getReference(YCDShipmentSearchEditor.this)) == IWorkbenchPage.STATE_MAXIMIZED) {
			PlatformUI
					.getWorkbench()
					.getActiveWorkbenchWindow()
					.getActivePage()
					.toggleZoom(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
									.getReference(YCDShipmentSearchEditor.this));
		}
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			pnlRootBehavior.setCustomerLink(null);
		}
		 pnlRoot.setFocus();
	}

	/*
	 * If busy is true, then hourglass will be shown. If busy is false, then mouse cursor will be set back to the default
	 * value.
	 */
	public void showBusy(boolean busy) {
		if (busy) {
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			// Restores the confirm shipments title for that task and the search title for any
			// other task.
			if(YRCPlatformUI.equals(this.getTaskName(), "YCD_TASK_CONFIRM_SHIPMENTS")){
				setPartName(YRCPlatformUI.getString(editorTitlekey));
			}
			else{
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
