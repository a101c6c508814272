/*
 * Shows the alert editor on a new, empty Alerts input. It first closes any alert editor matching
 * that input and then opens it again through YCDEditorInputUtils, so each run starts from a fresh
 * editor rather than reusing an open one. Both checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDViewAlertInfo extends YRCRelatedTaskAction
{

	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask)
	{
		  Element e = YRCXmlUtils.createDocument("Alerts").getDocumentElement();
	        // The input is built from a new empty Alerts element each time; the current editor
	        // input is not used.
	        YCDAlertEditorInput input = new YCDAlertEditorInput(e,0,null);
	        // Closing before opening makes the next call open a new editor instance instead of
	        // reactivating the existing alert editor.
	        YRCPlatformUI.closeEditor(input,"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",true);
	        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", input);	
	}

	  @Override
	    public boolean checkForModifications()
	    {
	        return false;
	    }

	    @Override
	    protected boolean checkForErrors()
	    {
	        return false;
	    }

}
