/*
 * Finds the page on screen and, when it is an SOPItemDetailsPage, asks it to show more details.
 * The page class comes from the inventorysearch package, not the by-location one.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInventorySearchNextAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPInventorySearchNextAction";

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		SOPItemDetailsPage detailsPage= null;
		Composite compositePanel = null;
		// The wizard's inner page is checked before a plain composite; any other desktop page
		// leaves compositePanel null.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)
			compositePanel = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		else if(YRCDesktopUI.getCurrentPage() instanceof Composite)
			compositePanel = YRCDesktopUI.getCurrentPage();
		// Any other page, or none, ends the action without effect.
		if(!(compositePanel instanceof SOPItemDetailsPage))
			return;
		
		detailsPage= (SOPItemDetailsPage)compositePanel;
		detailsPage.showMoreDetails();		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}
}
