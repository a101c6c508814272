/*
 * Moves keyboard focus back and forth between the scratch pad view and the editor. It acts only
 * when the application context places the scratch pad in the related task area and the view is
 * shown and not minimized.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView;
import com.pelmevel.yfc.rcp.YRCAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class YCDSetFocusOnScratchPadAction extends YRCAction
{
	 public void execute(IAction action)
	 {
		 boolean showInRelatedTask=YCDApplicationContext.getInstance().showScratchPadInRelatedTask();
		 if(showInRelatedTask)
		 {
			 IWorkbenchPage wbp = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			 final String SCRATCH_VIEW = "com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView";

			 //If the Scratch pad is visible and not minimized, move the focus between it and the editor.
			 if(wbp.isPartVisible(wbp.findView(SCRATCH_VIEW)))
			 {
				 int state=wbp.getPartState(wbp.findViewReference(SCRATCH_VIEW));
				 // Part state 0 is IWorkbenchPage.STATE_MINIMIZED, so a minimized pad is left
				 // untouched.
				 if(state!=0)
				 {
					 YCDScratchPadView view=(YCDScratchPadView)wbp.findView(SCRATCH_VIEW);
					 if(view.hasFocus())
					 {
						 // Focus goes to the active editor first, then to the control held in the
						 // view's static lastControl field.
						 wbp.getActiveEditor().setFocus();
						 YCDScratchPadView.lastControl.setFocus();
					 }
					 else
					 {
						 wbp.findView(SCRATCH_VIEW).setFocus();
					 }
				 }
			 }
		 }
	 }
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
