/*
 * Opens the BOL details editor for the row selected on the find-BOL page. execute finds the page
 * on screen, which is the active page when a wizard is showing and otherwise the composite itself,
 * and does nothing unless it is a SOPFindBOLPage. For that page it takes the selected load,
 * wrapped by the page behavior, copies the load number onto the wrapper, and opens the details
 * editor on it.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.actions;

import com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages.SOPFindBOLPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPFindBOLDetailsAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPFindBOLDetailsAction";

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

		if (parent instanceof SOPFindBOLPage) {
			SOPFindBOLPage page = (SOPFindBOLPage) parent;
			Element wizardInput = page.getPageBehavior().getSelectedLoad();
			
			// elemCriteria is the same element as wizardInput, so the attribute set below is part
			// of the editor input.
			Element elemCriteria = wizardInput;
			// The selection must hold a Load child; the LoadNo and BolNo read later come from it.
			Element load = YRCXmlUtils.getChildElement(elemCriteria, "Load");
			// Copies LoadNo up onto the wrapper root, which goes to the editor input together with
			// the key name LoadNo.
			elemCriteria.setAttribute("LoadNo",load.getAttribute("LoadNo"));
			YRCPlatformUI.openEditor(
					"com.pelmevel.pca.sop.rcp.tasks.findbol.editors.SOPViewBOLDetailsEditor",
					new YRCEditorInput(wizardInput,
							new String[]{"LoadNo"},
							"ViewLoad"));
		}
	}

}
