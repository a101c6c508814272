/*
 * Manages a scrollable list of address panels on a customer details screen: it builds one
 * YCDAddressPanel per customer address element and turns their edits back into a
 * CustomerAdditionalAddressList element for saving. Each panel is tagged with a
 * "TransactionIdentifier" key from getCustomerAddressKey, and that key is how panels are found
 * again on delete or default-option changes. Panels send events to actionPerformed, which removes
 * panels, keeps a single default bill, ship or sold address, or marks the screen dirty. Events
 * that are not address elements go on to the listeners registered here. The panel list and the
 * listener list are created lazily.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAddressListPanelBehavior extends YCDAddressListPanelBaseBehavior implements IYCDUIChangeListener,
		IYCDUIChangeSource {

	private Object input;

	private YCDAddressListPanelHelper helper;

	private String formId;

	/**
	 * Created on the first addChangeListener call; these listeners receive the events that
	 * actionPerformed does not handle itself.
	 */
	private ArrayList listeners = null;

	/**
	 * Panels in creation order; each one's "TransactionIdentifier" data must match the key format
	 * of getCustomerAddressKey for lookups to find it.
	 */
	private ArrayList addressPanels = null;

	/**
	 * Read only when a panel is created with a non-empty label, so changing it later leaves
	 * existing panels unchanged.
	 */
	private boolean bShowAddressID = false;

	public YCDAddressListPanelBehavior(YCDAddressListPanel parent,
			String formId, Object input, YCDAddressListPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Shows the "add an address" label only when the list exists and is empty; while addressPanels
	 * is still null the label is left as it is.
	 */
	private void handleNoRecordMessage() {
		if (!YRCPlatformUI.isVoid(addressPanels))
			hideOrShowControl(parent.lblAddAnAddress, (addressPanels.size() == 0));

	}

	/**
	 * Appends a panel for each child of the list that has a PersonInfo child. Existing panels are
	 * kept, so a second call adds to them; removeAddressPanels clears the list first if needed.
	 * The screen is not marked dirty, unlike addAddressPanel.
	 */
	public void setAdditionalAddressList(Element eAdditionalAddressList,
			boolean showLink, String sLabel, boolean showCheckBoxes, boolean showSoldToOption, String sContactID, boolean bDisplayLabelAsAddressID,
			boolean showName, String sOrganizationCode) {

		if (!YRCPlatformUI.isVoid(eAdditionalAddressList)) {
			for (Iterator iter = YRCXmlUtils
					.getChildren(eAdditionalAddressList); iter.hasNext();) {
				Element eAddress = (Element) iter.next();
				if (!YRCPlatformUI.isVoid(eAddress)) {
					Element ePersonInfo = YRCXmlUtils.getChildElement(eAddress,
							"PersonInfo");
					// The caller's label is replaced by this address's AddressID, and the replaced
					// value carries over to later iterations.
					if(bDisplayLabelAsAddressID)
						sLabel = YRCXmlUtils.getAttribute(ePersonInfo, "AddressID");

					if (!YRCPlatformUI.isVoid(ePersonInfo)) {
						createAddressPanel(eAddress, showLink, sLabel,
								showCheckBoxes, showSoldToOption, sContactID, showName, sOrganizationCode);
					}
				}
			}
		}
		// Relayout is done once after all panels are built rather than once per panel.
		repaint();
	}

	public void showAddressID(boolean showAddressID) {
		bShowAddressID = showAddressID;
	}

	/**
	 * Builds the list sent on save. Editable panels contribute their target model, except new
	 * addresses that were marked for delete. Non-editable panels contribute only when a default
	 * flag changed from false to true against the original address.
	 */
	public Element getAdditionalAddressList() {
		Element eAdditionalAddressList = YRCXmlUtils.createDocument(
				"CustomerAdditionalAddressList").getDocumentElement();
		if (!YRCPlatformUI.isVoid(addressPanels)) {
			for (Iterator iter = addressPanels.iterator(); iter.hasNext();) {

				YCDAddressPanel pnl = (YCDAddressPanel) iter.next();
				Element eCustomerAddress = pnl.getBehavior().getTargetModel(true);

				// As a part of the target model the operation is set to Delete.
				// If editable and user clicks Save then the CustomerAdditionalAddress record
				// should drop if its applied to the database
				if (pnl.getBehavior().isEditable()) {

					// User is adding address and then clicking save
					if (YRCPlatformUI.isVoid(eCustomerAddress.getAttribute("CustomerAdditionalAddressID")) && YRCPlatformUI.equals(eCustomerAddress.getAttribute("Operation"), "Delete"))
						continue;

					YRCXmlUtils.importElement(eAdditionalAddressList,
							eCustomerAddress);
				}

				// Address is not set to editable. If the user has clicked Ship/Bill/Sold To
				// options then sync with database
				else {
					Element eOriginalAddress = (Element) pnl.getBehavior().getModel("originalAddress");
					if (YRCPlatformUI.isVoid(eOriginalAddress))
						continue;
					// For example, an original IsDefaultShipTo of false and a current value of
					// true include the address with its CustomerAdditionalAddressID blanked.
					// Turning a flag off with no other change includes nothing.
					if ((!YRCXmlUtils.getBooleanAttribute(eOriginalAddress, "IsDefaultShipTo") && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultShipTo")) ||
							(!YRCXmlUtils.getBooleanAttribute(eOriginalAddress, "IsDefaultBillTo") && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")) ||
							(!YRCXmlUtils.getBooleanAttribute(eOriginalAddress, "IsDefaultSoldTo") && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultSoldTo"))) {

						// Clear the Customer AdditionalAddressID attribute
						eCustomerAddress.setAttribute("CustomerAdditionalAddressID", "");
						YRCXmlUtils.importElement(eAdditionalAddressList,
								eCustomerAddress);
					}
				}
			}
		}
		return eAdditionalAddressList;
	}

	/**
	 * For example, "A100" with contact "C7" gives "A100_C7", and an empty contact gives "A100".
	 * Creation, removal and default updates all build keys here, so they stay consistent.
	 */
	public String getCustomerAddressKey(String sCustomerAdditionalAddressID, String sContactID) {
		if (!YRCPlatformUI.isVoid(sContactID)) {
			return sCustomerAdditionalAddressID + "_" + sContactID;
		}
		return sCustomerAdditionalAddressID;
	}
	/**
	 * Unlike loading through setAdditionalAddressList, adding a single panel marks the screen
	 * dirty.
	 */
	public void addAddressPanel(Element eCustomerAddress, boolean showLink,
			String sLabel, boolean showCheckBoxes, boolean showSoldToOption, String sContactID, boolean showName, String sOrganizationCode) {
		createAddressPanel(eCustomerAddress, showLink, sLabel, showCheckBoxes, showSoldToOption, sContactID, showName, sOrganizationCode);
		repaint();
		setDirty(true);
	}

	/**
	 * The minimum size is computed for a width hint of 400, so the scrolled composite scrolls once
	 * the stacked panels are taller than the view; the layout then refreshes all descendants.
	 */
	private void repaint() {
		parent.scrllCmpst.setContent(parent.pnlHolder);
		parent.scrllCmpst.setMinSize(parent.pnlHolder.computeSize(400, SWT.DEFAULT, true));
		parent.layout(true, true);
	}

	/**
	 * Removal goes through iter.remove() so the loop can go on, and every panel whose key matches
	 * is disposed, not only the first.
	 */
	public void removeAddressPanel(String sCustomerAdditionalAddressID, String sContactID) {
		if (!YRCPlatformUI.isVoid(addressPanels)) {
			for (Iterator iter = addressPanels.iterator(); iter.hasNext();) {
				YCDAddressPanel addressPanel = (YCDAddressPanel) iter.next();
				if (YRCPlatformUI.equals(addressPanel.getData("TransactionIdentifier"), getCustomerAddressKey(sCustomerAdditionalAddressID, sContactID))) {
					iter.remove();
					addressPanel.dispose();
					parent.layout(true, true);
				}
			}
		}

		// Marked dirty even when no panel matched the key.
		setDirty(true);
		handleNoRecordMessage();
		repaint();
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	/**
	 * An argument that is already an event is passed on unchanged; anything else is wrapped in a
	 * new event.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		if (obj instanceof YCDUIChangeEvent) {
			event = (YCDUIChangeEvent) obj;
		}
		while (it.hasNext()) {
			((IYCDUIChangeListener) (it.next())).actionPerformed(event);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners))
			listeners.remove(listener);
	}

	/**
	 * The action element's first child is the customer address. Element events with an empty
	 * Action are ignored, and non-element events are forwarded to this object's own listeners.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {

		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element actionElem = (Element) obj;
			String sAction = actionElem.getAttribute("Action");
			if (!YRCPlatformUI.isVoid(sAction)) {
				Element eCustomerAddress = YRCXmlUtils
						.getFirstChildElement(actionElem);
				String sContactID = eCustomerAddress.getAttribute("ContactID");
				if (YRCPlatformUI.equals(sAction, "DeleteAddress")) {
					// The address's TransactionIdentifier is combined with its ContactID inside
					// removeAddressPanel, which rebuilds the key stored on the panel at creation.
					removeAddressPanel(eCustomerAddress.getAttribute("TransactionIdentifier"), sContactID);
				} else if (YRCPlatformUI.equals(sAction, "billToAction")
						|| YRCPlatformUI.equals(sAction, "shipToAction")
						|| YRCPlatformUI.equals(sAction, "soldToAction")) {
					updateDefaultOption(eCustomerAddress, sAction, sContactID);
				} else {

					setDirty(true);

				}
			}
		} else {
			raiseEvent(e);
		}
	}

	/**
	 * Only traces the result: a status below 1 is logged as an API failure, and a completion after
	 * the panel is disposed is logged and ignored.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, "
					+ "ApiName " + ctx.getApiName() + ",Exception : ", ctx
					.getException());
		} else {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, "
						+ "ApiName " + ctx.getApiName() + ",Exception : ");
				return;
			}

		}
	}

	/**
	 * Supplies no input document for any API name.
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Runs only when the clicked flag became true: every panel gets true if its key matches the
	 * clicked address and false otherwise, which clears the old default. Unchecking a flag changes
	 * no panels but still marks the screen dirty.
	 */
	private void updateDefaultOption(Element eCustomerAddress,
			String sAction, String sContactID) {
		if (YRCPlatformUI.equals(sAction, "billToAction")) {
			// Single select in the loop
			if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
					"IsDefaultBillTo")) {
				for (Iterator iter = addressPanels.iterator(); iter.hasNext();) {
					YCDAddressPanel pnl = (YCDAddressPanel) iter.next();
					pnl.getBehavior().setDefaultBillFlag(
							YRCPlatformUI.equals((String)pnl
									.getData("TransactionIdentifier"),
									getCustomerAddressKey(eCustomerAddress
													.getAttribute("TransactionIdentifier"),
											sContactID)));
				}
			}
		} else if (YRCPlatformUI.equals(sAction, "shipToAction")) {
			// Single select in the loop
			if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
					"IsDefaultShipTo")) {
				for (Iterator iter = addressPanels.iterator(); iter.hasNext();) {
					YCDAddressPanel pnl = (YCDAddressPanel) iter.next();
					pnl.getBehavior().setDefaultShipFlag(
							YRCPlatformUI.equals((String) pnl
									.getData("TransactionIdentifier"),
									getCustomerAddressKey(eCustomerAddress
											.getAttribute("TransactionIdentifier"),
											sContactID)));
				}
			}
		} else if (YRCPlatformUI.equals(sAction, "soldToAction")) {
			// Single select in the loop
			if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
					"IsDefaultSoldTo")) {
				for (Iterator iter = addressPanels.iterator(); iter.hasNext();) {
					YCDAddressPanel pnl = (YCDAddressPanel) iter.next();
					pnl.getBehavior().setDefaultSoldFlag(
							YRCPlatformUI.equals((String) pnl
									.getData("TransactionIdentifier"),
									getCustomerAddressKey(eCustomerAddress
											.getAttribute("TransactionIdentifier"),
											sContactID)));
				}
			}

		}
		setDirty(true);
	}

	private void createAddressPanel(Element eCustomerAddress,
			boolean showLink, String sLabel, boolean showCheckBoxes, boolean showSoldToOption, String sContactID, boolean showName, String sOrganizationCode) {
		if (YRCPlatformUI.isVoid(addressPanels))
			addressPanels = new ArrayList();

		// Loaded addresses without a TransactionIdentifier take their CustomerAdditionalAddressID
		// as the key, while new addresses keep the identifier they already carry.
		if (YRCPlatformUI.isVoid(eCustomerAddress.getAttribute("TransactionIdentifier")) && !YRCPlatformUI.isVoid(eCustomerAddress.getAttribute("CustomerAdditionalAddressID"))) {
			eCustomerAddress.setAttribute("TransactionIdentifier", eCustomerAddress.getAttribute("CustomerAdditionalAddressID"));
		}
		// ContactID is written onto the element so that events coming back from the panel carry
		// it, and actionPerformed can rebuild the panel's key.
		eCustomerAddress.setAttribute("ContactID", sContactID);
		YCDAddressPanel temp = new YCDAddressPanel(parent.pnlHolder,
				SWT.NONE);
		temp.getBehavior().showName(showName);

		// With no label the address ID is always shown; with a label, bShowAddressID decides.
		if (!YRCPlatformUI.isVoid(sLabel)) {
			temp.getBehavior().setAddressLabel(sLabel);
			if (!bShowAddressID)
				temp.getBehavior().showAddressID(false);
			else
				temp.getBehavior().showAddressID(true);
		}
		else
			temp.getBehavior().showAddressID(true);

		temp.getBehavior().setCustomerAddressModel(eCustomerAddress, sOrganizationCode);
		// Registering this behavior routes the panel's delete and default-option events into
		// actionPerformed.
		temp.getBehavior().addChangeListener(this);
		temp.getBehavior().showEditAddressLink(showLink);
		temp.getBehavior().setContextOrganizationCode(sOrganizationCode);
		temp.getBehavior().showDeleteAddressOption(showLink);
		temp.getBehavior().isCustomerContextCreated(true);
		temp.getBehavior().showName(showName);
		temp.getBehavior()
				.showDefaultOptions(showCheckBoxes, showSoldToOption);
		temp.setData(
				"TransactionIdentifier",
				getCustomerAddressKey(eCustomerAddress
						.getAttribute("TransactionIdentifier"), sContactID));
		// The panel fills the width but does not grab extra height, so panels stack at their
		// natural height.
		GridData pnlAddressPanelGridData = new GridData();
		pnlAddressPanelGridData.horizontalAlignment = GridData.FILL;
		pnlAddressPanelGridData.verticalAlignment = GridData.FILL;
		pnlAddressPanelGridData.grabExcessHorizontalSpace = true;
		pnlAddressPanelGridData.grabExcessVerticalSpace = false;
		temp.setLayoutData(pnlAddressPanelGridData);
		addressPanels.add(temp);
		handleNoRecordMessage();
	}

	/**
	 * Disposes every panel and leaves an empty, non-null list, so handleNoRecordMessage then shows
	 * the add-address label.
	 */
	public void removeAddressPanels() {
		if (!YRCPlatformUI.isVoid(addressPanels)) {
			for (Iterator iter = addressPanels.iterator(); iter.hasNext();) {
				YCDAddressPanel addressPanel = (YCDAddressPanel) iter.next();
				addressPanel.dispose();
			}
		}
		addressPanels = new ArrayList();
		handleNoRecordMessage();
		repaint();
	}
}
