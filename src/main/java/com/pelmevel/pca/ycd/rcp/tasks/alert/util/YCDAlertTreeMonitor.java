/*
 * Ties a tree viewer to an IAlertTreeHandler. A double-click passes the unwrapped element of the
 * first selected node to handler.handle, and a self-rescheduling Eclipse job asks the handler to
 * refresh. The monitor flag is set by start and removeHold and cleared by putOnHold, and it gates
 * both paths. The job runs off the UI thread, so its body is posted to the display with asyncExec
 * before it touches the tree or the handler.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.AlertTreeContentProvider;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.PlatformUI;

/**
 * Watches the alert tree: a double-click on a node hands the node's element to the handler, and
 * while monitoring the handler's refresh runs every refreshInterval milliseconds.
 */
public class YCDAlertTreeMonitor {
	private final IAlertTreeHandler handler;
	private final TreeViewer treeViewer;
	private boolean monitor;
	/**
	 * 300000 ms is five minutes between refreshes.
	 */
	private final int refreshInterval = 300000;
	/**
	 * Each run reschedules itself even while on hold, so removeHold resumes refreshing without
	 * another start. Once the tree control is disposed, it stops rescheduling and the cycle ends.
	 */
	private final Job refresher = new Job("RefreshAlertTree") {
		protected IStatus run(IProgressMonitor progressMonitor) {
			PlatformUI.getWorkbench().getDisplay().asyncExec(() -> {
				if (!treeViewer.getControl().isDisposed()) {
					if (monitor) {
						handler.refresh(null);
					}
					refresher.schedule(refreshInterval);
				}
			});
			return Status.OK_STATUS;
		}
	};

	public YCDAlertTreeMonitor(TreeViewer treeViewer, IAlertTreeHandler handler) {
		this.treeViewer = treeViewer;
		this.handler = handler;
		treeViewer.addDoubleClickListener(event -> {
			if (monitor && handler != null) {
				Object obj = ((IStructuredSelection) event.getSelection()).getFirstElement();
				handler.handle(AlertTreeContentProvider.getMyElement(obj), this);
			}
		});
	}

	public void start() {
		monitor = true;
		refresher.schedule(refreshInterval);
	}

	/** Double-clicks and refreshes are ignored until removeHold. */
	public void putOnHold() {
		monitor = false;
	}

	public void removeHold() {
		monitor = true;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}
}
