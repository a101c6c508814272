/*
 * Ties a tree viewer to a menu handler. Construction registers a double-click listener, and each
 * double-click passes the first selected element, cast to a DOM Element, to the handler along with
 * this monitor.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

public class SOPMenuTreeMonitor {
	IMenuTreeHandler loader = null;
	private TreeViewer treeViewer = null;
    	 
	public SOPMenuTreeMonitor(TreeViewer treeViewer, IMenuTreeHandler loader){
		this.loader = loader;
		this.treeViewer = treeViewer;
		addListener(treeViewer);
	}
	
	private void addListener(TreeViewer treeViewer){
		IDoubleClickListener doubleClickListener = getDoubleClickListener();
		treeViewer.addDoubleClickListener(doubleClickListener);
	}
	
	private IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				fireForDoubleClick(event);
			}
		};
	}
	
	private void fireForDoubleClick(DoubleClickEvent event) {
		// An empty selection yields null here, and that null then reaches the handler.
		Object obj = ((IStructuredSelection) event.getSelection()).getFirstElement();
		load(obj);
	}
	
	private void load(Object obj){
		// With no handler set, double-clicks are ignored.
		if(loader != null)
			loader.handle(MenuTreeContentProvider.getMyElement(obj), this);
	}
}
