/*
 * Runs the search of the wizard's current page, chosen by page type. The two variance report pages
 * call search, and the count sheet search page calls searchCounts.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the Search Action which runs the search on the current page.
 * 
 */

public class SOPPCCountsSearch extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPPCCountsSearch";

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		// The cast requires the desktop page to be a YRCWizard; any other page type throws a
		// ClassCastException here.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPPCVarianceReport){
			SOPPCVarianceReport page = (SOPPCVarianceReport)parent; 
			page.search();
		}else if (parent instanceof SOPPCVarianceReportDetail){
			SOPPCVarianceReportDetail page = (SOPPCVarianceReportDetail)parent; 
			page.search();
		}else if (parent instanceof SOPPCCountSheetSearch){
			SOPPCCountSheetSearch page = (SOPPCCountSheetSearch)parent;	
			page.searchCounts();
		}

	}

}
