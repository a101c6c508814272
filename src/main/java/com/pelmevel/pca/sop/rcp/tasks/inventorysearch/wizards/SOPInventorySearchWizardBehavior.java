/*
 * Drives the inventory search wizard: it builds the list page and the details page on request and
 * produces the header title and instruction text for whichever page is showing. The selected item
 * comes from the owning SOPInventorySearchWizard at construction and is also registered as the
 * "SelectedItemElement" model. The lookup flag, passed in by the wizard, is forwarded to each page
 * and suppresses all instruction text. Status text is a key held here, and setting it triggers
 * pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventorySearchNextAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventorySearchSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPInventorySearchWizardBehavior extends YRCWizardBehavior implements ISOPMessage,ISOPTaskContributor{

	/**
	 * Key returned as the status message; it stays null until setStatusMessageKey is called.
	 */
	private String statusMessageKey = null;
	private boolean isLookup = false;
	
	/**
	 * Item taken from the wizard at construction; getCustomerMessage reads its ItemID for the
	 * details title.
	 */
	Element eleItem = null;
	String itemID = "";
	/**
	 * Constructs an instance of the behavior class
	 * @param wizard Composite
	 * @param formId String
	 * @param isLookUp whether the wizard is opened as a lookup
	 */
	public SOPInventorySearchWizardBehavior(Composite wizard, String formId,
			boolean isLookUp) {
		super(wizard, formId);
		 // The composite must be a SOPInventorySearchWizard, otherwise this cast throws
		 // ClassCastException.
		 eleItem = ((SOPInventorySearchWizard)wizard).getElemSelectedItem();
		 this.setModel("SelectedItemElement", eleItem);
		 this.isLookup = isLookUp;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// Page ids are matched ignoring case; an id that matches neither page leaves page null,
		// and null is returned.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage")) {

			page = new SOPItemSearchListPage(pnlRoot, SWT.NONE, isLookup);
			SOPItemSearchListPage locpage = (SOPItemSearchListPage) page;
			// Gives the page a back-reference to this behavior so the page can reach the shared
			// behavior.
			locpage.setWizBehavior(this);
		}else if(pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage")){
				page = new SOPItemDetailsPage(pnlRoot, isLookup, SWT.NONE);
				SOPItemDetailsPage locpage = (SOPItemDetailsPage)page;
				locpage.setWizBehavior(this);
		}
		return page;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// Reports a single empty-string category rather than an empty array.
		return new String[] { "" };
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String taskCategory, String taskTobePerformed) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		String customerMessage = "";
		// In lookup mode no branch runs, so the header title is untouched and the message is "".
		if (!isLookup) {
			if ("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage"
					.equals(getCurrentPageID())) {
				// The title is passed as the key "Inventory_Search_Title" as it stands, whereas
				// the details branch resolves its text through getString first.
				SOPWorkbenchAdvisor
						.getSopHdr()
						.setTitle("Inventory_Search_Title");
				// The instruction message is filled with the key bound to the search action in
				// this wizard.
				customerMessage = YRCPlatformUI
						.getFormattedString(
								"Inventory_Search1_Instruction_Message",
								new String[] {
										YRCPlatformUI
												.getKey(
														SOPInventorySearchSearchAction.ACTION_ID,
														SOPInventorySearchWizard.wizardId) });
			} else {
				// With no item, "" is returned before the header title is changed, so the previous
				// title stays.
				if(YRCPlatformUI.isVoid(eleItem))
					return "";
				// Cached in the itemID field; for ItemID "A100" the title becomes the localized
				// detail title followed by " (A100)".
				itemID = eleItem.getAttribute("ItemID");
				String title = YRCPlatformUI
						.getString("Inventory_Detail_Editor_Title")
						+ " (" + itemID + ")";
				SOPWorkbenchAdvisor.getSopHdr().setTitle(title);

				customerMessage = YRCPlatformUI
						.getFormattedString(
								"Inventory_Search2_Instruction_Message",
								new String[] {
										YRCPlatformUI
												.getKey(
														SOPInventorySearchNextAction.ACTION_ID,
														SOPInventorySearchWizard.wizardId) });
			}
		}
		return customerMessage;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getStatusMessage()
	 */
	public String getStatusMessage() {

		// May return null if no key has been set.
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#setStatusMessageKey(java.lang.String)
	 */
	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		// Calls pageChanged after storing the key so the new status takes effect at once.
		pageChanged();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canMoveToNextEditor()
	 */
	public boolean canMoveToNextEditor() {		
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canPerformNextTask(org.w3c.dom.Element)
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
}
