package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizardpages.YCDQuoteSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.quoteSearch.wizards.YCDQuoteSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizards.YCDQuotesMyApprovalWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Editor hosting either the quote search wizard or the quotes-pending-my-approval wizard, chosen
 * by the task id passed to createPartControl.
 */
public class YCDQuoteSearchEditor extends YRCEditorPart {
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor"; //$NON-NLS-1$

	private String titleKey = "YCDQuoteSearchEditor_title"; //$NON-NLS-1$

	// The root wizard of this editor; there is only one main wizard per
	// editor.
	private YRCWizard pnlRoot;
	private YCDWizardBehavior pnlRootBehavior = null;
	// Task currently shown by this editor
	private String sCurrentTask = null;

	public void doSave(IProgressMonitor monitor) {
		// Not implemented intentionally, not to get the save enabled for the
		// editor
	}

	public void doSaveAs() {
		// Not implemented intentionally, not to get the save as enabled for the
		// editor
	}

	public void postInit() {
		// nothing to do here for now
	}

	/**
	 * @see org.eclipse.ui.ISaveablePart#isDirty()
	 */
	public boolean isDirty() {
		return false;
	}

	/**
	 * Nothing in this editor needs saving, so closing is always allowed.
	 */
	public int handleClose() {
		return 1;
	}

	/*
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public Composite createPartControl(final Composite parent,
			final String task) {
		final YRCEditorInput input = (YRCEditorInput) getEditorInput();
		input.setTaskName(task);
		
		// task must be non-null here, since equals is called on it; an unknown task id leaves
		// pnlRoot unset and returns null.
		if (task.equals("YCD_TASK_QUOTE_SEARCH")) {
			pnlRoot = new YCDQuoteSearchWizard(parent, SWT.NONE, input);
			pnlRootBehavior = (YCDWizardBehavior) ((YCDQuoteSearchWizard) pnlRoot)
					.getWizardBehavior();
			// set dirty indicator to false for this editor
			pnlRootBehavior.setDirty(false);
			// The "yrc:ownerPart" data ties the wizard back to this editor part.
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// Set the part name to this wizards title.
	        final String title = YRCPlatformUI
					.getString(titleKey);
			setPartName(title);
		
		} else if (task.equals("YCD_TASK_QUOTES_PENDING_MY_APPROVAL")) {
			pnlRoot = new YCDQuotesMyApprovalWizard(parent, SWT.NONE, input);
			pnlRootBehavior = (YCDWizardBehavior) ((YCDQuotesMyApprovalWizard) pnlRoot)
					.getWizardBehavior();
			// set dirty indicator to false for this editor
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// Set the part name to this wizards title.
			final String title = YRCPlatformUI.getString("View_Quotes_Pending_My_Approval");
			setPartName(title);
		}
		else {
			// With no root built, pnlRoot and pnlRootBehavior stay null, so postSetFocus and
			// updateEditorInput would fail on pnlRoot.
			return null;
		}

		return pnlRoot;
	}

	/**
	 * Returns the root wizard of this editor.
	 */
	public YRCWizard getCurrentWizard() {
		return pnlRoot;
	}

	/*
	 * @see IWorkbenchPart#setFocus()
	 */
	public void postSetFocus() {
		// Part state 1 is compared here; when it matches, toggleZoom is called once so the editor
		// is switched out of that state before focus is given.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPartState(
						PlatformUI
								.getWorkbench()
								.getActiveWorkbenchWindow()
								.getActivePage()
								.getReference(
										YCDQuoteSearchEditor.this)) == 1) {
			PlatformUI
					.getWorkbench()
					.getActiveWorkbenchWindow()
					.getActivePage()
					.toggleZoom(
							PlatformUI
									.getWorkbench()
									.getActiveWorkbenchWindow()
									.getActivePage()
									.getReference(
											YCDQuoteSearchEditor.this));
		}
		// Behavior is only set when a known task built the wizard, so the customer link is
		// refreshed only in that case.
		if(!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			pnlRootBehavior.setCustomerLink(
					YCDBehaviorHelper.getInputElement(getEditorInput()));
		}
		// pnlRoot is dereferenced without a null check, so this relies on createPartControl having
		// built a wizard.
		pnlRoot.setFocus();
	}

	public void showBusy(boolean bBusy) {
		// Busy state is handled by the wizard itself.
	}

	/**
	 * @return Returns the sCurrentTask.
	 */
	public String getSCurrentTask() {
		return sCurrentTask;
	}

	/**
	 * @param currentTask
	 *            The sCurrentTask to set.
	 */
	public void setSCurrentTask(final String currentTask) {
		sCurrentTask = currentTask;
	}

	protected boolean acceptTask(final YRCRelatedTask task) {
		return true;
	}

	/**
	 * This method will be used to update the editor(YCDQuoteSearchEditor) with
	 * the new editorInput by the corresponding wizard task
	 * 
	 * @param editorInput
	 */
	public void updateEditorInput(final YRCEditorInput editorInput) {
		// Only the search-and-list page knows how to take a new editor input; on any other current
		// page the call does nothing.
		Composite pnl = pnlRoot.getCurrentPage();
		if (pnl instanceof YCDQuoteSearchandList) {
			((YCDQuoteSearchandList) pnl).getBehavior().updateEditorInput(
					editorInput);
		}
	}
}
