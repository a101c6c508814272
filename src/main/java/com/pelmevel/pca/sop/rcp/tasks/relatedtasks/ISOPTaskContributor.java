package com.pelmevel.pca.sop.rcp.tasks.relatedtasks;

import com.pelmevel.yfc.rcp.foundation.containers.store.IYRCStoreTaskContributor;

import org.w3c.dom.Element;

/**
 * Components implement this to tell the store container which related tasks to show and what input
 * each one gets.
 */
public interface ISOPTaskContributor extends IYRCStoreTaskContributor {
	
	/**
	 *                  This function returns the array representing the task categories 
	 *                  for which the component wants to display the related task icons.
	 *                  The categories can map to page mappings in the task defn file.
	 *                  For e.g. search, summary, details etc
	 */
	abstract public String[] getAssociatedTaskCategories(); 
	
	/**
	 * Returns the input for the given related task. The input object is specific to the 
	 * related task performed. For e.g. if the related task is drill down on 
	 * an order then the input will be the order document from which all the data 
	 * neccesary to perform the task can be extracted.
	 * @param categoryId the category of the task being performed
	 * @param taskId the task being performed
	 */
	abstract public Element getInputForTask(String categoryId, String taskId);
	
	/**
	 * Tells whether the owning component allows moving on to the next editor.
	 */
	abstract public boolean canMoveToNextEditor();
	
	/**
	 * Tells whether the task described by the given element can be performed.
	 * @param elemTask the task element
	 */
	abstract public boolean canPerformNextTask(Element elemTask);	

}
