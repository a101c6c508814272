/*
 * Handles the Previous action in the count-printing wizard. It takes the current desktop page as a
 * wizard and checks which of three page types is showing. For that page it sets the completion
 * flag to true under the page's full class name, then asks the page's wizard behavior to show the
 * previous page. If the showing page is none of the three, nothing happens.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCountSheetPreview;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountRequestForPrinting;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrinting;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPPrintCountsPreviousAction extends YRCAction {
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPPrintCountsPrevious";
		/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction arg0) {
		// The cast requires the current desktop page to be a YRCWizard; otherwise a
		// ClassCastException is thrown before any page is touched.
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		Composite currentPage = wizard.getCurrentPage();

		
	// Each page is marked complete before going back, so returning is not blocked by that page's
	// own completion state.
	if(currentPage instanceof SOPSelectCountSheetForPrinting){
		SOPSelectCountSheetForPrinting page = (SOPSelectCountSheetForPrinting)currentPage;
		
		// The id passed must match the page class name exactly, or a different page would be
		// marked complete.
		page.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountSheetForPrinting",true);
		page.getWizardBehavior().showPreviousPage();
	}else if(currentPage instanceof SOPSelectCountRequestForPrinting){
		SOPSelectCountRequestForPrinting page = (SOPSelectCountRequestForPrinting)currentPage;
		// Same two steps as the count-sheet branch, using this page's own fully qualified class
		// name as the id.
		page.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountRequestForPrinting",true);
		page.getWizardBehavior().showPreviousPage();
	}else if(currentPage instanceof SOPCountSheetPreview){
		SOPCountSheetPreview page = (SOPCountSheetPreview)currentPage;
		// The preview page follows the same pattern, and its wizard behavior handles the move
		// back.
		page.getWizardBehavior().setPageComplete("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCountSheetPreview",true);
		page.getWizardBehavior().showPreviousPage();
	}
	}

}
