package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPVendorLookup;
import com.pelmevel.yfc.rcp.YRCDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * This is the implementation of all the lookup widget required
 * to be shown based on user interaction on the tool widgets.   
 * 
 */
public class SOPLookupsImpl implements SOPLookups {


	/**
	 * This method is called to show the location lookup dialog
	 * 
	 * @param parentComponent
	 * @return Element
	 */
	
	public Element showLocationLookup(final Composite parentComponent) {
		// Each lookup builds a new screen and dialog on every call; no state is kept between
		// calls.
		final SOPLocationLookup locationLookup = new SOPLocationLookup(parentComponent,SWT.NONE);

		final YRCDialog dialog = new YRCDialog(locationLookup,750,500,"LOCATIONLKPTITLE", "");
        dialog.open();
		// The selection is read after open returns. This depends on the dialog being modal and
		// blocking.
		return locationLookup.getElemSelectedLocation();
	}
	
	
	/**
	 * This method is called to show the store lookup dialog
	 * 
	 * @param parentComponent
	 * @return Element
	 */
	public Element showStoreLookup(final Composite parentComponent) {
		final SOPStoreLookup storeLookup = new SOPStoreLookup(parentComponent,SWT.NONE);

		final YRCDialog dialog = new YRCDialog(storeLookup,750,500,"STORELKPTITLE", "");
		dialog.open();
		// The returned element is whatever organization the store lookup recorded, or null if none
		// was recorded.
		return storeLookup.getElemSelectedOrganization();
	}
	
	/**
	 * This method is called to show the item lookup dialog
	 * 
	 * @param parentComponent
	 * @return Element
	 */
	public Element showItemLookup(final Composite parentComponent) {
		// The wizard is given its own new Shell rather than parentComponent, so the parameter is
		// not used here.
		final SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",new Shell(Display.getDefault()),true,SWT.NONE);
		final YRCDialog dialog = new YRCDialog(itmSearchList,750,500,"ITMLKPTITLE", "");
        dialog.open();
		return itmSearchList.getElemSelectedItem();

	}
	
	/**
	 * This method is called to show the User lookup dialog
	 * 
	 * @param parentComponent
	 * @return Element
	 */
	public Element showUserLookup(final Composite parentComponent) {
		final SOPManageUsersWizard userLookup = new SOPManageUsersWizard("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersWizard",parentComponent,"POPUP",SWT.NONE);
		final YRCDialog dialog = new YRCDialog(userLookup,750,500,"Search User", "");
        dialog.open();
		// The cast assumes the wizard's current page is an SOPManageUserSearch when the dialog
		// closes. Any other page throws ClassCastException.
		return ((SOPManageUserSearch)userLookup.getCurrentPage()).getSelectedUser();
	}

	/**
	 * This method is called to show the Vendor lookup dialog
	 * 
	 * @param parentComponent
	 * @return Element
	 */
	public Element showVendorLookup(final Composite parentComponent) {
		final SOPVendorLookup vendorLookup = new SOPVendorLookup(parentComponent,SWT.NONE);
		
		final YRCDialog dialog = new YRCDialog(vendorLookup,750,500,"VENDORLKPTITLE", "");
	    dialog.open();
		return vendorLookup.getElemSelectedVendor();
	}
	
	/**
	 * This method is called to show the Inventory Audit dialog
	 * 
	 * @param element
	 * @param parent
	 * 
	 * @return void
	 */
	public void showInventoryAudit(final Element element, final Composite parent) {
		// The audit wizard gets its own Shell on the default display. The parent argument is not
		// used here.
		final SOPInventoryAuditWizard itmSearchList = new SOPInventoryAuditWizard("com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard",new Shell(Display.getDefault()),SWT.NONE,element);

		final YRCDialog dialog = new YRCDialog(itmSearchList,750,500,"InventoryAudit_Title", "AppIcon");
        dialog.open();
        // After open returns, the dialog's shell is closed explicitly.
        dialog.getShell().close(); //Close the screen
 	}


	/**
	 * This method is called to show the item lookup dialog
	 * 
	 * @param parentComponent
	 * @return Element
	 */
	public Element showItemLookup(final Composite parentComponent,int width, int height) {
		final SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard",new Shell(Display.getDefault()),true,SWT.NONE);
		// This matches the single-argument item lookup except that the caller chooses the dialog
		// size, where the other uses 750 by 500.
		final YRCDialog dialog = new YRCDialog(itmSearchList,width,height,"ITMLKPTITLE", "");
        dialog.open();
		return itmSearchList.getElemSelectedItem();

	}


}
