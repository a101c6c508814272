package com.pelmevel.pca.ycd.rcp.tasks.relatedtasks;

import com.pelmevel.yfc.rcp.foundation.containers.store.IYRCStoreTaskContributor;

import org.w3c.dom.Element;

/**
 * This is an interface that classes implement to declare that they are sources
 * of tasks that are related to the current task flow. To be able to
 * provide pre-populated entry for the newly created tasks selected by user,
 * getInputForTask is called on the task contributor passing it the task
 * for which input is needed; the task contributor provides the
 * necessary input to the task.
 */
public interface ISOPTaskContributor extends IYRCStoreTaskContributor {

	/**
	 * Categories this contributor supplies tasks for; each is later passed back as sCategory to
	 * getInputForTask.
	 */
	public String[] getAssociatedTaskCategories();
	
	/**
	 * Builds the pre-filled input for the chosen task in the given category, so the new task opens
	 * already populated.
	 */
	public Element getInputForTask(String sCategory, String sTaskId) ;
	
	/*
	 * @return if the current editor needs to be closed following an action performed on the related pane
	 */
	public boolean canMoveToNextEditor();

	
	/**
	 * Given the document produced by a related-pane action, tells whether the follow-on task may
	 * run.
	 */
	public boolean canPerformNextTask(Element inDoc);
	
}
