/*
 * Drives the shipment console's pages by building the search or details page for a page id and
 * handing each page this behavior. Producing the instruction message for the current page also
 * sets the shared header title. When an editor input is given, its ShipmentNo goes into the
 * details title, and a Shipment root element becomes the ShipmentDetails model. The status message
 * is a key that callers replace; task linking and moving on to another editor or task are
 * declined.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsoleSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsoleViewDetailAction;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 *
 * Note: To Link to another editor as a task do the following.
 * 1. Implement a Wizard behaviour by implementing ISOPTaskContributor
 * 2. Implement this method getAssociatedTaskCategories
 * 3. pass the Id of the editor/wizard you want to link here
 * 4. getInputForTask to the class you want to link to will get called
 *    to find out the xml input for the editor which is linked.
 *
 */
public class SOPShipmentConsoleWizardBehavior extends YRCWizardBehavior implements
		ISOPMessage, ISOPTaskContributor {

	private String statusMessageKey = "DUMMY";
	private String shipmentNo = "";
	public SOPShipmentConsoleWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		init();
	}

	public SOPShipmentConsoleWizardBehavior(Composite ownerComposite,
			String formId, Object wizardInput) {

		super(ownerComposite, formId, wizardInput);

		// The input must be a YRCEditorInput; if its XML lacks a ShipmentNo attribute, the DOM
		// returns an empty string, so the details title later ends in "()".
		shipmentNo = ((YRCEditorInput) wizardInput).getXml().getAttribute("ShipmentNo") ;
		init();
		// Use a Shipment input as the shipment details model
		checkforwizardinput(wizardInput);

	}

	/**
	 * The tag match ignores case, so a "shipment" root also qualifies; any other root leaves the
	 * ShipmentDetails model unset.
	 */
	private void checkforwizardinput(Object wizardInput) {
		if (((YRCEditorInput) wizardInput).getXml().getTagName()
				.equalsIgnoreCase("Shipment"))
			setModel("ShipmentDetails", ((YRCEditorInput) wizardInput).getXml());
	}

	@Override
	public void init() {

	}

	/**
	 * To Display the Pages
	 *
	 * @param pageIdToBeShown
	 * @param pnlRoot
	 * @return the created page, or null for an unknown page id
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;

		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch")) {
			SOPShipmentConsoleSearch page1 = new SOPShipmentConsoleSearch(
					pnlRoot, SWT.NONE);
			// Each created page gets this behavior through setWizBehavior so it can call back into
			// it.
			page1.setWizBehavior(this);
			page = page1;
		}

		else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentDetails")) {
			SOPShipmentDetails page2 = new SOPShipmentDetails(pnlRoot, SWT.NONE);
			page2.setWizBehavior(this);
			page = page2;

		}

		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * Besides returning the instruction text, this sets the header title. On the details page,
	 * shipment 12345 gives the localized details title followed by "(12345)". On any other page
	 * the title is the text "SOP_Shipment_Console_Editor_Title" as given.
	 */
	public String getCustomerMessage() {
		if (getCurrentPageID().equalsIgnoreCase(
				"com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentDetails")) {
			String message = YRCPlatformUI
					.getString("SOP_Shipment_Detail_Console_Editor_Title")
					+ "(" + shipmentNo + ")";
			SOPWorkbenchAdvisor.getSopHdr().setTitle(message);
		} else {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SOP_Shipment_Console_Editor_Title");
		}
		// The key bindings of the view-detail and search actions within this wizard are looked up
		// and inserted into the matching instruction message.
		String detailKeyValue = YRCPlatformUI.getKey(
				SOPShipmentConsoleViewDetailAction.ACTION_ID,
				SOPShipmentConsoleWizard.wizardId);
		String searchKeyValue = YRCPlatformUI.getKey(
				SOPShipmentConsoleSearchAction.ACTION_ID,
				SOPShipmentConsoleWizard.wizardId);
		String str = "";
		// These page checks compare case-sensitively; a page matching neither yields an empty
		// string.
		if (getCurrentPageID()
				.equals(
						"com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch")) {
			str = YRCPlatformUI.getFormattedString(
					"SOP_Shipment_Console_Search_Instruction_Message",
					new String[] { searchKeyValue });
		} else if (getCurrentPageID()
				.equals(
						"com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentDetails")) {
			str = YRCPlatformUI.getFormattedString(
					"SOP_Shipment_Console_Details_Instruction_Message",
					new String[] { detailKeyValue });
		}

		return str;
	}

	public String[] getAssociatedTaskCategories() {
		// A single empty category is offered, and getInputForTask supplies no input, so no linked
		// task gets input from this editor.
		return new String[] { "" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/**
	 * The key is stored and then pageChanged() is called, after which getStatusMessage returns the
	 * new key; before the first call it returns "DUMMY".
	 */
	public void setStatusMessageKey(String str) {
		statusMessageKey = str;
		pageChanged();
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
}
