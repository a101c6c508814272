package com.pelmevel.pca.sop.rcp.tasks.relatedtasks;

import org.w3c.dom.Element;

/**
 * Gives access to the related task definition element.
 */
public interface ISOPRelatedTasks {

	/** 
	 * Returns the element describing the related tasks.
	 */
	
	public Element getTaskXML();
	
}
