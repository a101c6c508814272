/*
 * Opens the item editor from the item search screen. Execute reads the current page's form id and,
 * only when it matches the search screen's id, builds editor input from a fresh Item element keyed
 * on ItemId and opens the item editor with it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;

public class YCDItemSearchNext extends YRCAction {

	public void dispose() 
	{
	}

	public void init(IWorkbenchWindow window) 
	{
	}

	public void execute(IAction IAction) 
	{
		// The cast expects the current page to implement IYRCComposite.
		IYRCComposite comp = (IYRCComposite) YRCDesktopUI.getCurrentPage();
		
		String sFormId = comp.getFormId(); 
	    
		if(sFormId.equals("com.pelmevel.pca.ycd.rcp.tasks.screens.YCDItemSearch"))
		{
			YRCEditorInput oInput=new YRCEditorInput(
					YRCXmlUtils.createFromString("<Item ItemId=\"\"/>").getDocumentElement(),
					new String[] { "ItemId" },
					"ItemDetails");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.tasks.screens.editors.YCDItemEditor", oInput);
		}
	}

}
