/*
 * Wizard behaviour for adding shipments to a manifest. createPage maps page ids to the search,
 * selector and details pages and gives each page this behaviour, so all three share the UOM table,
 * the UOM conversion list and the status message kept here. getCustomerMessage and
 * getStatusMessage answer for whichever page is current. Setting a status message calls
 * pageChanged, so the wizard is told once the new value is in place.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages.SOPManifestShipmentSelector;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Flow of the Add Shipment To Manifest wizard (pages built here; the rules in ../rules pick the next
 * page). Keeps the UOMs met so far and their conversions for the pages, and the status message.
 */
public class SOPAddShipmentToManifestWizardBehavior extends YRCWizardBehavior implements ISOPMessage {
	/**
	 * Shared by the pages through getUniqueUoms, which returns this same table, so entries one
	 * page adds are seen by the others.
	 */
	private Hashtable uniqueUoms = new Hashtable();
	/**
	 * Root element convertedUOMList of a new document, created with the behaviour;
	 * getUomConversionList returns this element for the pages to fill.
	 */
	private Element uomConversionList = YRCXmlUtils.createDocument("convertedUOMList").getDocumentElement();
	private String statusMessage = "DUMMY";

	public SOPAddShipmentToManifestWizardBehavior(Composite owner, Object input, String formId) {
		super(owner, formId, input);
		init();
	}

	public IYRCComposite createPage(String pageId, Composite pnlRoot) {
		// The search page is matched on its whole form id, ignoring case. The selector and details
		// pages are matched only on the ending of the id.
		if (SOPManifestShipmentSearch.FORM_ID.equalsIgnoreCase(pageId)) {
			SOPManifestShipmentSearch page = new SOPManifestShipmentSearch(pnlRoot, SWT.NONE);
			page.setWizBehavior(this);
			return page;
		}
		if (pageId.endsWith(".SOPManifestShipmentSelector")) {
			SOPManifestShipmentSelector page = new SOPManifestShipmentSelector(pnlRoot, SWT.NONE);
			page.setWizBehavior(this);
			return page;
		}
		if (pageId.endsWith(".SOPManifestDetails")) {
			SOPManifestDetails page = new SOPManifestDetails(pnlRoot, SWT.NONE);
			page.setWizBehavior(this);
			return page;
		}
		// Any other page id gets no page.
		return null;
	}

	public String getCustomerMessage() {
		String page = getCurrentPageID();
		// Before any page is current there is no instruction, only the empty string.
		if (YRCPlatformUI.isVoid(page)) return "";
		if (page.endsWith(".SOPManifestShipmentSearch")) return "Instruction_Manifest_Search_Shipment";
		if (page.endsWith(".SOPManifestShipmentSelector")) return "Instruction_Select_Shipment";
		if (page.endsWith(".SOPManifestDetails")) return "Instruction_Manifest_Details";
		// A current page whose id has none of the three endings gets null, not an empty string.
		return null;
	}

	public String getStatusMessage() {
		// The status follows the same rule: it stays empty until a page is current, whatever value
		// was set earlier.
		return YRCPlatformUI.isVoid(getCurrentPageID()) ? "" : statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		// The message is stored before pageChanged is called, so anything that reads it during
		// that call sees the new value.
		pageChanged();
	}

	public void setStatusMessageKey(String messageKey) {
		// The key is stored as the message itself; no bundle lookup is done here.
		setStatusMessage(messageKey);
	}

	public Hashtable getUniqueUoms() {
		return uniqueUoms;
	}

	public Element getUomConversionList() {
		return uomConversionList;
	}
}
