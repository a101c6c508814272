/*
 * Moves on from a variance page after rectifying the count. The report and detail pages rectify
 * with the RectifyCount rule and advance only when rectify is enabled. The research page first
 * prepares the next page's input and advances only if that input was set. Any other page advances
 * unconditionally.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Rectifies the count from the current variance page.
 * 
 */

public class SOPRectifyCount extends YRCAction {

    public static String ACTION_ID = "com.pelmevel.sop.SOPRectifyCount";

    @Override
    protected boolean checkForModifications() {
        return false;
    }

    @Override
    protected boolean checkForErrors() {
        return false;
    }

    @Override
    public void execute(IAction action) {

        Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage())
                .getCurrentPage();

        if (parent instanceof SOPPCVarianceReport) {
            SOPPCVarianceReport page = (SOPPCVarianceReport) parent;
            // When rectify is disabled, nothing runs and the wizard stays on this page.
            if (page.isRectifyEnabled()) {
                // Rectification runs before the page change, so the next page is reached only
                // after it.
                page.getPageBehavior().rectifyCount("RectifyCount");
                page.getWizardBehavior().showNextPage();
            }
        } else if (parent instanceof SOPPCVarianceReportDetail) {
            SOPPCVarianceReportDetail page = (SOPPCVarianceReportDetail) parent;
            if (page.isRectifyEnabled()) {
                page.getPageBehavior().rectifyCount("RectifyCount");
                page.getWizardBehavior().showNextPage();
            }
        } else if (parent instanceof SOPVarianceResearch) {
            SOPVarianceResearch page = (SOPVarianceResearch) parent;
            // The input is prepared first and then checked; if preparation leaves it unset, the
            // wizard stays here.
            page.getPageBehavior().setInputForNextPage();
            if (page.getPageBehavior().isInputSetForNextPage()) {
                page.getWizardBehavior().showNextPage();
            }
        } else {
            ((YRCWizard) YRCDesktopUI.getCurrentPage()).showNextPage();
        }
    }

}
