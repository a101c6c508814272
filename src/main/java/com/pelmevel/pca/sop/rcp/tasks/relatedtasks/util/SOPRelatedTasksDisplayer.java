/*
 * Builds the related tasks panel by wrapping the given task list in a new SOPRelatedTasks
 * composite under the parent, with no SWT style bits set.
 */
package com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util;

import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.screens.SOPRelatedTasks;
import com.pelmevel.yfc.rcp.IYRCRelatedTasksDisplayer;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is used for rendering the related tasks panel
 */
public class SOPRelatedTasksDisplayer implements IYRCRelatedTasksDisplayer{

	public Composite getRelatedTasksPanel(Composite parent,
			ArrayList relatedTasks) 
	{
	  return new SOPRelatedTasks(parent, 
				     SWT.NONE, relatedTasks);
	}
}
