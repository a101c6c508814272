/*
 * Starts a BOL search from a toolbar action. execute finds the page on screen the same way the
 * reset action does and runs doSearchAction only on a SOPFindBOLPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.actions;

import com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages.SOPFindBOLPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPFindBOLSearchAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPFindBOLSearchAction";

	protected boolean checkForErrors(){
		return false;
	}

	protected boolean checkForModifications(){
		return false;
	}

	public void execute(IAction action){
		//get composite displayed in wizard
		Composite parent = null;
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if (YRCDesktopUI.getCurrentPage() instanceof Composite)
			parent = YRCDesktopUI.getCurrentPage();

		// If the desktop page is neither a wizard nor a composite, parent stays null, this test
		// fails, and nothing runs.
		if (parent instanceof SOPFindBOLPage) {
			SOPFindBOLPage page = (SOPFindBOLPage) parent;
			page.doSearchAction();
		}
	}

}
