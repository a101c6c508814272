/*
 * Handles View Variance from several pages. From the status page it sets the rule string
 * ViewVariance and then advances. From the accept variance page it advances directly. From the
 * audit page it opens the variance report editor on the count request instead of moving through
 * the wizard. Any other page simply advances.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPAcceptVariance;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages.SOPAuditPhysicalCount;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages.SOPViewPCStatus;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This is the View Variance Action
 * 
 */

public class SOPPCViewVarianceAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPPCViewVariance";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {

		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(parent instanceof SOPViewPCStatus){
			SOPViewPCStatus page = (SOPViewPCStatus)parent; 
			// The rule string is set ahead of the page change.
			page.getPageBehavior().setRuleString("ViewVariance");
			page.getWizardBehavior().showNextPage();
		}else if(parent instanceof SOPAcceptVariance){
			SOPAcceptVariance page = (SOPAcceptVariance)parent;
			page.getWizardBehavior().showNextPage();
		} else if(parent instanceof SOPAuditPhysicalCount) {
			SOPAuditPhysicalCount page = (SOPAuditPhysicalCount)parent;
			Element elemCountRequest = YRCXmlUtils.getCopy(page.getPageBehavior().getCountRequest());
			
			// With no count request, the action shows an error and returns without opening an
			// editor.
			if (YRCPlatformUI.isVoid(elemCountRequest)){
				YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("Audit_Physical_Count_Error_Msg"));
				return;
			}else{
				// The same attribute name is passed as the editor input's key list on the next
				// line.
				elemCountRequest.setAttribute("Varaince", "false");
				YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.editors.SOPPCVarianceReportEditor", new YRCEditorInput(elemCountRequest, new String[]{"Varaince"}, "SOP_View_PC_Variance"));
			}		
		}else{
			((YRCWizard)YRCDesktopUI.getCurrentPage()).showNextPage();
		}

	}

}
