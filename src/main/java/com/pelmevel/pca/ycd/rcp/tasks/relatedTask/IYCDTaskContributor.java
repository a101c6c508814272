/*
 * Declares the call-center task hooks a wizard behavior provides: the task categories, each task's
 * input, and whether moving or proceeding is allowed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask;

import com.pelmevel.yfc.rcp.foundation.containers.callcenter.IYRCCallCenterTaskContributor;

import org.w3c.dom.Element;

public interface IYCDTaskContributor extends IYRCCallCenterTaskContributor {
	public String[] getAssociatedTaskCategories();
	public Element getInputForTask(String taskCategory, String taskId);
	public boolean canMoveToNextEditor();
	public boolean canPerformNextTask(Element elemTask);
}
