package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.pca.sop.rcp.tasks.alert.screens.AlertTreeContentProvider;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.PlatformUI;

/**
 * SOPAlertTreeMonitor. 
 *  
 * The main purpose of this class is this
 * - It has a job which is rescheduled every <tt>refreshInterval</tt> milliseconds while monitoring.
 * - It has a double click listener which will take care of handling the event when we click.
 * - If an <tt>IAlertTreeHandler</tt> is registered with it, the handler gets the element of the
 *   double-clicked item and takes the appropriate action.
 *   
 */
public class SOPAlertTreeMonitor  {
	IAlertTreeHandler loader = null;
	private TreeViewer treeViewer = null;
	boolean monitor = false;
	 RefreshAlertTree alertTreeRefresher = null;
	 int refreshInterval = 300000; 

	public SOPAlertTreeMonitor(TreeViewer treeViewer, IAlertTreeHandler loader) {
		this.loader = loader;
		this.treeViewer = treeViewer;
		addListener(treeViewer);
		alertTreeRefresher = new RefreshAlertTree("RefreshAlertTree");
	}
	
	private void scheduleJob() {
		alertTreeRefresher.schedule(refreshInterval);
	}

	private void addListener(TreeViewer treeViewer) 
	{
		IDoubleClickListener doubleClickListener = getDoubleClickListener();
		treeViewer.addDoubleClickListener(doubleClickListener);
	}

	private IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Double-clicks are ignored while monitoring is on hold.
				if(monitor) {
					fireForDoubleClick(event);					
				}
			}
		};
	}

	private void fireForDoubleClick(DoubleClickEvent event) {
		Object obj = ((IStructuredSelection)event.getSelection()).getFirstElement();
		load(obj);
	
	}
	
	/**
	 * @param obj
	 * Need to pass some thing which is either an inbox object, or which has the myelement xml across.
	 */
	private void load(Object obj) {
		if(loader != null) {
			// The handler receives the element extracted from the selected item, and this monitor.
			loader.handle(AlertTreeContentProvider.getMyElement(obj), this);
		}
	}
	
	public void start() {
		monitor = true;
		scheduleJob();		
	}
	
	/**
	 * Stops the refresh from rescheduling. The job already scheduled still runs once, then stops
	 * the chain.
	 */
	public void putOnHold() {
		monitor = false;
	}
	
	/**
	 * Removal of hold turns monitoring back on and schedules the job again, as the refresh chain
	 * may have stopped during the hold.
	 */
	public void removeHold() {
		if(!monitor) {
			monitor = true;
			scheduleJob();
		}
	}
	
	public TreeViewer getTreeViewer() {
		return treeViewer;		
	}
	
	// This is required to schedule the job for next refresh.
	class RefreshAlertTree extends Job {

		public RefreshAlertTree(String name) {
			super(name);
		}

		/**
		 * The job hands its work to the UI thread and returns at once. The chain continues only
		 * because the runnable reschedules it.
		 */
		protected IStatus run(IProgressMonitor progressMonitor) {
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
				public void run() {
					try {
						// cancelling of  the current job required
						alertTreeRefresher.cancel();
						if(monitor) {
							// The next refresh is 300000 ms, or 5 minutes, after this run.
							scheduleJob();
						}
					} catch (Exception e) {
					} 
				}
			});
			return Status.OK_STATUS;
		}
	}

}
