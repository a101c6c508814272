package com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.extn;

import com.pelmevel.yfc.rcp.IYRCRelatedTasksDisplayer;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**This is an implementation of IYRCRelatedTasksDisplayer which provides the
 * Related Tasks panel.
 */

public class YCDRelatedTaskDisplayer implements IYRCRelatedTasksDisplayer
{
	
	
	public YCDRelatedTaskDisplayer()
	{
		super();
	
	}
	
	/**
	 * Creates the related tasks panel inside the given parent. A void list of
	 * tasks results in an empty panel.
	 * @param parent --The composite using which the panel is displayed.<p>
	 * @param relatedTasks -- The list of YRCRelatedTask that need to be displayed.<p>
	 * @see Composite 
	 * @return panel --the composite holding the related tasks.<p>
	 */
	public Composite getRelatedTasksPanel(Composite parent, ArrayList relatedTasks)
	{
		// A void list is replaced by an empty one so the panel is still built. The loop in
		// createTasksPanel would fail on null.
		if(YRCPlatformUI.isVoid(relatedTasks)){
			relatedTasks = new ArrayList();
		}
		
		// Each call builds a new panel under the parent. The panel disposes only its own previous
		// task view, not earlier panels.
		return new YCDContainerRelatedTasks(parent	,SWT.NONE, relatedTasks);
	}
	
	

	public static void main(String[] args) {
		
	}

	

}
