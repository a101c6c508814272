/*
 * Holds one shared lookup from task name to order note type, created on the first getInstance call
 * and reused after that. getNoteTypeForTask returns the mapped value, or null when the task name
 * has no entry.
 */
package com.pelmevel.pca.sop.rcp.tasks.util;

import java.util.HashMap;

public class SOPOrderNoteTypeUtils {
	
	private HashMap mOrderNoteTypes = new HashMap();
	
	private static SOPOrderNoteTypeUtils _instance;
	
	public SOPOrderNoteTypeUtils(){
		initializeNoteTypeMap();
	}
	
	public static SOPOrderNoteTypeUtils getInstance(){
		if(_instance == null){
			_instance = new SOPOrderNoteTypeUtils();
		}
		return _instance;
	}
	
	
	
	private void initializeNoteTypeMap(){
	}
	
	public String getNoteTypeForTask(String sTaskName){
		return (String) mOrderNoteTypes.get(sTaskName);
	}
}
