/*
 * Holds the models and messages shared by the wizard's pages. The constructor seeds
 * "SelectedItemElement" from the wizard's preselected element, and createPage builds the list page
 * or the details page by id. getCustomerMessage supplies instructions and the header title for the
 * current page. Pages push status text through setStatusMessageKey, which calls pageChanged so the
 * display refreshes. In lookup mode no title or instructions are produced. The task-contributor
 * and navigation methods return fixed values that allow no next editor or task.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventorySearchNextAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventorySearchSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class holds the behavior of the pages and container for the wizard
 */
public class SOPInventorySearchByLocationWizardBehavior extends YRCWizardBehavior implements ISOPMessage,
		ISOPTaskContributor {

	/**
	 * Holds whatever pages pass in: the list page stores lazy-loading status text, a localized
	 * no-record text, or "DUMMY" on reset.
	 */
	private String statusMessageKey = "";
	private boolean isLookup = false;
	/**
	 * Filled only while computing the details-page title.
	 */
	private String itemId = null;
	

	public SOPInventorySearchByLocationWizardBehavior(final Composite ownerComposite, final String formId,
			final boolean isLookUp) {
		super(ownerComposite, formId);
		// The owner must be a SOPInventorySearchByLocationWizard. A null element here makes the
		// first-page rule choose "Search", and an element makes it choose "Detail".
		this.setModel("SelectedItemElement",((SOPInventorySearchByLocationWizard)ownerComposite).getElemSelectedItem());
		this.isLookup = isLookUp;
	}

	/**
	 * This method creates the wizard page for the given page id
	 */
	public IYRCComposite createPage(final String pageIdToBeShown, final Composite pnlRoot) {

		IYRCComposite page = null;
		// Ids are compared ignoring case; an unknown id returns null.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage")) {
			final SOPItemSearchByLocationListPage page1 = new SOPItemSearchByLocationListPage(pnlRoot, SWT.NONE,
					this.isLookup);
			page1.setWizBehavior(this);
			page = page1;
		} else if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage")) {
			// The details page takes isLookup before style, unlike the list page.
			final SOPItemDetailsPage page2 = new SOPItemDetailsPage(pnlRoot, this.isLookup, SWT.NONE);
			page2.setWizBehavior(this);
			page = page2;
		}
		return page;
	}

	public void pageBeingDisposed(final String pageToBeDisposed) {
	}

	public String[] getAssociatedTaskCategories() {

		// Returns a single empty category.
		return new String[] { "" };
	}

	public Element getInputForTask(final String categoryId, final String taskId) {
		return null;
	}

	public String getCustomerMessage() {
		String instructionMessage ;
		instructionMessage = "";
		// In lookup mode this returns "" and leaves the header title unchanged.
		if (!this.isLookup) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("Inventory_Search_By_Location_Title");
			// The comparison here is case-sensitive, unlike createPage. Any other page keeps the
			// generic title and an empty message.
			if (this.getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage")) {
				// The inserted argument is the key bound to the search action for this form.
				instructionMessage = YRCPlatformUI
						.getFormattedString(
								"Inventory_Search_By_Location_Instruction_Message",
								new String[] { YRCPlatformUI.getKey(
										SOPInventorySearchSearchAction.ACTION_ID,
										SOPInventorySearchByLocationWizard.wizardId) });
			} else if (this.getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage")) {
				// The "SelectedItemElement" model must be set on the details page, or this throws.
				// For ItemID "A100" the title reads "<localized title> (A100)", matching the
				// detail editor's part name.
				itemId =  ((Element)this.getModel("SelectedItemElement")).getAttribute("ItemID");
				SOPWorkbenchAdvisor.getSopHdr().setTitle(YRCPlatformUI.getString("Inventory_Detail_Editor_Title")+" ("+itemId+")");
				instructionMessage = YRCPlatformUI.getFormattedString(
								"Inventory_Search2_Instruction_Message",
								new String[] { YRCPlatformUI.getKey(
										SOPInventorySearchNextAction.ACTION_ID,
										SOPInventorySearchByLocationWizard.wizardId) });
			}
		}
		return (instructionMessage);
	}

	public String getStatusMessage() {
		return this.getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return this.statusMessageKey;
	}

	/**
	 * Calls pageChanged so the new status shows at once.
	 */
	public void setStatusMessageKey(final String statusMessage) {
		this.statusMessageKey = statusMessage;
		this.pageChanged();
	}
	/**
	 * Always false, as is canPerformNextTask, so the wizard never moves to another editor or task.
	 */
	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
}
