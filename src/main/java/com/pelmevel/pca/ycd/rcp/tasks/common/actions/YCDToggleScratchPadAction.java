/*
 * Toggles the scratch pad in one of two ways. When the display resolution is not low and the
 * application context places the pad in the related task area, it works on the workbench view. A
 * visible view flips between minimized and restored, and a hidden one is opened with showView.
 * Restoring or opening focuses the pad's comp and sets the checked menu image, while minimizing
 * removes that image. Otherwise the pad is a desktop page: it is closed if it is the current page,
 * and opened in a dialog if not.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDScratchComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class YCDToggleScratchPadAction extends YRCAction {

	public void execute(IAction action) {
		boolean showInRelatedTask=YCDApplicationContext.getInstance().showScratchPadInRelatedTask();
		
		if (!YRCPlatformUI.isDisplayResolutionLow() && showInRelatedTask) {
			IWorkbenchPage wbp = PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow().getActivePage();
			final String SCRATCH_VIEW = "com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView";
			// if scratch pad is already visible, switch between minimized and restored
			if (wbp.isPartVisible(wbp.findView(SCRATCH_VIEW))) {
				int scrathViewStatus = wbp.getPartState(wbp
						.findViewReference(SCRATCH_VIEW));
				// In IWorkbenchPage, part state 0 is STATE_MINIMIZED and 2 is STATE_RESTORED.
				if (scrathViewStatus == 0) {
					wbp.setPartState(wbp.findViewReference(SCRATCH_VIEW), 2);
					IViewPart view = wbp.findView(SCRATCH_VIEW);
					// findView can return null, so focus is set only when the view exists and is
					// the scratch pad type.
					if (!YRCPlatformUI.isVoid(view)) {
						if (view instanceof YCDScratchPadView) {
							YCDScratchPadView scrathPadView = (YCDScratchPadView) view;
							scrathPadView.comp.setFocus();
						}
					}
					// The menu image is keyed by this action's fully qualified class name, the
					// same string passed when removing it.
					YRCPlatformUI
							.setCheckedMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDToggleScratchPadAction");
				} else {
					wbp.setPartState(wbp.findViewReference(SCRATCH_VIEW), 0);
					YRCPlatformUI
							.removeMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDToggleScratchPadAction");
				}
			} else
				try {
					wbp.showView(SCRATCH_VIEW);
					IViewPart view = wbp.findView(SCRATCH_VIEW);
					if (!YRCPlatformUI.isVoid(view)) {
						if (view instanceof YCDScratchPadView) {
							YCDScratchPadView scrathPadView = (YCDScratchPadView) view;
							scrathPadView.comp.setFocus();
						}
					}
					YRCPlatformUI
							.setCheckedMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDToggleScratchPadAction");
				} catch (PartInitException e) {
					// A failed showView is only traced, and only when tracing is on; the menu
					// image is not set.
					if (YRCPlatformUI.isTraceEnabled()) {
						YRCPlatformUI
								.trace("PartInitException while showing Scratch Pad.");
					}
				}
		} else {
			Composite comp = YRCDesktopUI.getCurrentPage();
			if (comp instanceof YCDScratchComposite) {
				// if scratch pad already open close it.
				((YCDScratchComposite)comp).close();
			} else {
				YCDUIUtils.openScratchPadInDialog();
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
