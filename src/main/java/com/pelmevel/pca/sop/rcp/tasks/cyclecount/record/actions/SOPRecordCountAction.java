/*
 * Opens the record-count editor for a cycle count, unless the application context reports the
 * store type as "NO_LOC", in which case an error is shown and no editor opens.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPRecordCountAction extends YRCAction{

	protected boolean checkForErrors(){
		return false;
	}

	protected boolean checkForModifications(){
		
		return false;
	}
	
	public void execute (IAction action){
		
		if(YRCPlatformUI.equals(SOPApplicationContext.getInstance().getTypeOfStore(),"NO_LOC")){
			YRCPlatformUI.showError("ERROR", "Not_enough_locations_CycleCount");
		}
		else{
		// The editor starts from an empty RecordCount element, registered under the name
		// "RecordCount".
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.editors.SOPRecordCountEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<RecordCount></RecordCount>").getDocumentElement(),new String[] { "" }, "RecordCount"));
		}
	}
}
