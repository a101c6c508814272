/*
 * View part that drives the related-tasks dialog from the workbench selection. A window-wide
 * selection listener asks each selected part for an ISOPTaskContributor adapter. It registers that
 * contributor with the shared dialog mediator and fetches task entries for the contributor's
 * categories from SOPTaskManager. It then either updates the open dialog or creates a new one on
 * this view's shell. The listener is added when the part control is created and removed in
 * dispose.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.views;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.SOPTaskManager;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.screens.SOPRelatedTasks;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Element;

public class SOPRelatedTasksView extends ViewPart {

	public static final String ID_VIEW = "com.pelmevel.pca.sop.rcp.views.SOPRelatedTasksView";

	private String titleKey = "SOPRelatedTasksView_title";

	private SOPRelatedTasks pnlRoot;

	private ISelectionListener listener;

	public void createPartControl(Composite parent) {
		pnlRoot = new SOPRelatedTasks(parent, SWT.NONE);
		pnlRoot.setData("yrc:ownerPart", this);
		
		listener = new ISelectionListener() {
			public void selectionChanged(IWorkbenchPart part, ISelection selection) {
				Object obj = part.getAdapter(ISOPTaskContributor.class);
				
				if (obj != null && obj instanceof ISOPTaskContributor) {
					// The mediator is given the contributor before the task list is built, so it
					// holds the current source even when no tasks are found.
					SOPRelatedTaskViewDialogMediator.getInstance().setContributor((ISOPTaskContributor) obj);
					String[] tasks = ((ISOPTaskContributor) obj).getAssociatedTaskCategories();
					Element eTasks = SOPTaskManager.getInstance().getTaskList(tasks);
					
					// A void task element leaves any existing dialog as it is, with neither an
					// update nor a new dialog.
					if(!YRCPlatformUI.isVoid(eTasks))
					{
						// An open dialog is refreshed in place. Otherwise, including when the
						// mediator has no dialog yet, a new one is created and parented to this
						// view's shell.
						if(SOPRelatedTaskViewDialogMediator.getInstance().getDialog() != null && 
								SOPRelatedTaskViewDialogMediator.getInstance().getDialog().isOpened())
							SOPRelatedTaskViewDialogMediator.getInstance().updateRelatedTaskDialog(eTasks);
						else
							SOPRelatedTaskViewDialogMediator.getInstance().createRelatedTaskDialog(eTasks,getSite().getShell());
						}
				}
			}
		};
		// The listener covers selections in every part of the window, and dispose removes it
		// again.
		getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(listener);

		setPartName(YRCPlatformUI.getString(titleKey));
	}

	@Override
	public void setFocus() {
		pnlRoot.setFocus();
	}

	@Override
	public void dispose() {
		// The listener is null only if createPartControl never ran, so nothing is removed that was
		// never added.
		if (listener != null)
			getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(listener);
		super.dispose();
	}

	/**
	 * While busy, the title switches to the "wait_title" text with a wait cursor; when idle, the
	 * title key and default cursor are restored.
	 */
	public void showBusy(boolean busy) {
		if (busy) {
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setCursor(null);
		}
	}
}
