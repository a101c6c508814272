/*
 * Keeps a scrolling list of address panels, one per customer address element, and turns their
 * edits back into a CustomerAdditionalAddressList element. Panels are built by createAddressPanel
 * and tracked in addressPanels. Each panel is tagged with a key made from its
 * TransactionIdentifier and contact ID, and that key is how deletes and default-flag changes find
 * the right panel. The behavior listens to each panel it creates and handles delete and bill-to,
 * ship-to and sold-to actions itself. Events whose object is not an Element are forwarded to its
 * own listeners. Additions and removals end with repaint, which resizes the scrolled content so
 * the change becomes visible.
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

public class YCDAddressListPanelBehavior extends YCDAddressListPanelBaseBehavior implements IYCDUIChangeListener, IYCDUIChangeSource{

	private Object input;
	private YCDAddressListPanelHelper helper;
	private String formId;
	/**
	 * Created by addChangeListener on first use; null until then.
	 */
	private ArrayList listeners = null;
	/**
	 * Created by createAddressPanel on first use and holds panels in creation order;
	 * removeAddressPanels swaps in a new empty list.
	 */
	private ArrayList addressPanels = null;
	/**
	 * Read by createAddressPanel only when a label is given. With a label, the address ID shows
	 * only if this is true; with no label, it is always shown.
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
	 * Ties the visibility of lblAddAnAddress to whether addressPanels holds zero panels; it runs
	 * after each creation and removal so the label follows the count.
	 */
	private void handleNoRecordMessage() {
		if(!YRCPlatformUI.isVoid(addressPanels)){
			hideOrShowControl(parent.lblAddAnAddress, addressPanels.size() == 0);
		}
	}

	/*
	 * Creates an address panel for every child of eAdditionalAddressList
	 * that has a PersonInfo element.
	 */
	public void setAdditionalAddressList(Element eAdditionalAddressList, boolean showLink, String sLabel, boolean showCheckBoxes, boolean showSoldToOption, String sContactID, boolean bDisplayLabelAsAddressID, boolean showName, String sOrganizationCode) {

		if (!YRCPlatformUI.isVoid(eAdditionalAddressList)) {
			for (Iterator I = YRCXmlUtils
					.getChildren(eAdditionalAddressList); I.hasNext();) {
				final Element eAddress = (Element) I
						.next();
				if (!YRCPlatformUI.isVoid(eAddress)) {
					final Element ePersonInfo = YRCXmlUtils
							.getChildElement(eAddress,
									"PersonInfo");

					// When bDisplayLabelAsAddressID is set, sLabel is overwritten for each child
					// with that child's PersonInfo AddressID, so each panel carries its own ID
					// rather than the caller's label.
					if(bDisplayLabelAsAddressID){
						sLabel = YRCXmlUtils.getAttribute(ePersonInfo, "AddressID");
					}

					// Children without a PersonInfo element get no panel.
					if (!YRCPlatformUI.isVoid(ePersonInfo)) {
						createAddressPanel(
								eAddress,
								showLink,
								sLabel,
								showCheckBoxes,
								showSoldToOption,
								sContactID,
								showName,
								sOrganizationCode);

					}

				}
			}

		}

		// A single repaint after the loop sizes the scroll area for all the new panels; unlike
		// addAddressPanel, this path does not set the dirty flag.
		repaint();
	}

	/**
	 * Only panels created after this call are affected, because createAddressPanel reads the flag
	 * while building each panel.
	 */
	public void showAddressID(boolean showAddressID){
		bShowAddressID = showAddressID;
	}

	/*
	 * This method is to return the updated list of Additional Addresses with
	 * the updated address panel.
	 */
	public Element getAdditionalAddressList() {
		// Starts from a fresh root and copies in each panel's target model. Editable panels are
		// sent whole, while read-only panels are sent only when a default flag was newly turned
		// on.
		Element eAdditionalAddressList = YRCXmlUtils.createDocument(
				"CustomerAdditionalAddressList").getDocumentElement();

		if(!YRCPlatformUI.isVoid(addressPanels)){

			for (Iterator I = addressPanels.iterator(); I.hasNext();) {
				YCDAddressPanel pnl = (YCDAddressPanel) I.next();
				Element eCustomerAddress = pnl.getBehavior()
						.getTargetModel(true);
				if (pnl.getBehavior().isEditable()) {

					// An editable address with no CustomerAdditionalAddressID and Operation
					// "Delete" is skipped. Every other editable address, including a Delete that
					// does carry an ID, is imported as it is.
					if ( YRCPlatformUI.isVoid(eCustomerAddress
							.getAttribute("CustomerAdditionalAddressID"))
							&& YRCPlatformUI.equals(eCustomerAddress.getAttribute("Operation"), "Delete"))
					{
						continue;
					}
					else
					{
						YRCXmlUtils.importElement(eAdditionalAddressList,
								eCustomerAddress);
						continue;
					}

				}
				final Element eOriginalAddress = pnl.getBehavior()
				.getModel("originalAddress");
				// A read-only panel without an originalAddress model has nothing to compare its
				// flags against, so it is skipped.
				if(YRCPlatformUI.isVoid(eOriginalAddress)) continue;


				// A non-editable address is only sent when one of its default flags was newly set
				if ((!YRCXmlUtils.getBooleanAttribute(eOriginalAddress, "IsDefaultShipTo") && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultShipTo")) ||
						(!YRCXmlUtils.getBooleanAttribute(eOriginalAddress, "IsDefaultBillTo") && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")) ||
						(!YRCXmlUtils.getBooleanAttribute(eOriginalAddress, "IsDefaultSoldTo") && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultSoldTo"))) {
					// The ID is blanked before import. For example, a read-only address whose
					// IsDefaultBillTo went from false to true is sent with an empty
					// CustomerAdditionalAddressID. Turning a flag off does not cause the address
					// to be sent.
					eCustomerAddress.setAttribute("CustomerAdditionalAddressID", "");
					YRCXmlUtils.importElement(eAdditionalAddressList,
							eCustomerAddress);
				}
			}

		}
		return eAdditionalAddressList;
	}

	public String getCustomerAddressKey(
			String sCustomerAdditionalAddressID, String sContactID) {
		// Builds the key that matches panels. For example, ID "A1" with contact "C2" gives
		// "A1_C2", while an empty contact gives just "A1".
		if (!YRCPlatformUI.isVoid(sContactID)) {
			return sCustomerAdditionalAddressID + "_" + sContactID;
		}
		return sCustomerAdditionalAddressID;
	}

	/*
	 * Adds a new address panel for the given address and marks the screen
	 * dirty.
	 */
	public void addAddressPanel(Element eCustomerAddress, boolean showLink, String sLabel, boolean showCheckBoxes, boolean showSoldToOption, String sContactID, boolean showName, String sOrganizationCode) {

		createAddressPanel(eCustomerAddress, showLink, sLabel, showCheckBoxes, showSoldToOption, sContactID, showName, sOrganizationCode);
		repaint();
		// A single added address marks the screen dirty, whereas the bulk load in
		// setAdditionalAddressList does not.
		setDirty(true);
	}

	private void repaint() {
		// Resetting the content and its minimum size (width hint 400, natural height) lets the
		// scrolled composite reach every panel. layout(true, true) then lays out all descendants
		// again.
		parent.scrllCmpst.setContent(parent.pnlHolder);
		parent.scrllCmpst.setMinSize(parent.pnlHolder.computeSize(
				400, SWT.DEFAULT, true));
		parent.layout(true, true);
	}

	public void removeAddressPanel(
			String sCustomerAdditionalAddressID, String sContactID) {
		if (!YRCPlatformUI.isVoid(addressPanels)) {

			for (Iterator I = addressPanels.iterator(); I.hasNext();) {
				YCDAddressPanel addressPanel = (YCDAddressPanel) I
						.next();

				// Each panel whose stored key matches is removed through the iterator, which keeps
				// the loop valid while the list shrinks, and is then disposed.
				if (YRCPlatformUI.equals(addressPanel
						.getData("TransactionIdentifier"),
						getCustomerAddressKey(
								sCustomerAdditionalAddressID,
								sContactID))) {
					I.remove();
					addressPanel.dispose();
					parent.layout(true, true);

				}
			}
		}
		// The dirty flag and the empty-list label are updated even when no panel matched.
		setDirty(true);
		handleNoRecordMessage();
		repaint();
	}

	public void addChangeListener(IYCDUIChangeListener listener) {

		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		// Duplicates are not checked, so a listener added twice receives each event twice.
		listeners.add(listener);
	}

	public void raiseEvent(Object obj) {

		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		// An object that is already a YCDUIChangeEvent is passed on unchanged rather than wrapped
		// again.
		if (obj instanceof YCDUIChangeEvent) {
			event = (YCDUIChangeEvent) obj;
		}
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next())
			.actionPerformed(event);

		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);

		}
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {

		Object obj = e.getObject();
		// Element payloads are panel actions: the Action attribute selects the handling, and the
		// first child element is the address it applies to. Any other payload is passed up to this
		// list's own listeners.
		if (obj instanceof Element) {
			Element actionElem = (Element) obj;
			String sAction = actionElem.getAttribute("Action");
			// An Element with an empty Action is ignored: nothing is marked dirty and nothing is
			// forwarded.
			if (!YRCPlatformUI.isVoid(sAction)) {
				Element eCustomerAddress = YRCXmlUtils
				.getFirstChildElement(actionElem);
				String sContactID = eCustomerAddress.getAttribute("ContactID");
				if (YRCPlatformUI.equals(sAction, "DeleteAddress")) {
					// The address's TransactionIdentifier and ContactID rebuild the same key that
					// createAddressPanel stored on the panel.
					removeAddressPanel(eCustomerAddress.getAttribute("TransactionIdentifier"), sContactID);
				}
				else if (YRCPlatformUI.equals(sAction, "billToAction")
						|| YRCPlatformUI.equals(sAction, "shipToAction") || YRCPlatformUI.equals(sAction, "soldToAction")) {
					updateDefaultOption(
							eCustomerAddress, sAction, sContactID);

				} else {
					// Any other named action only marks the screen dirty.
					setDirty(true);
				}
			}
		} else {
			raiseEvent(e);

		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A status below 1 counts as a failed call and is only traced. On success, the only step
		// is a trace when the panel has already been disposed.
		if (ctx.getInvokeAPIStatus() < 1) // error in calling api
		{
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else {

			if (parent.isDisposed()) {

				YRCPlatformUI.trace(formId + " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
			}

		}

	}

	/**
	 * Gets the document.
	 *
	 * @param sApiName
	 *            the api name
	 *
	 * @return the document
	 */
	@Override
	public Document getDocument(String sApiName) {
		return null;
	}

	private void updateDefaultOption(Element eCustomerAddress, String sAction, String sContactID) {
		// When a panel reports a default flag turned on, every panel's matching flag is set from a
		// key comparison, so only panels with that key keep it. For example, checking ship-to on
		// A1_C2 clears ship-to on A3_C2.
		if(YRCPlatformUI.equals(sAction, "billToAction")){
			if(YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")){
				for (Iterator I = addressPanels.iterator(); I.hasNext();) {
					YCDAddressPanel pnl = (YCDAddressPanel) I.next();
					pnl.getBehavior().setDefaultBillFlag(YRCPlatformUI.equals((String)pnl.getData("TransactionIdentifier"), getCustomerAddressKey(eCustomerAddress.getAttribute("TransactionIdentifier"), sContactID)));
				}
			}
		}
		else if(YRCPlatformUI.equals(sAction, "shipToAction")){
			if(YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultShipTo")){
				for (Iterator I = addressPanels.iterator(); I.hasNext();) {
					YCDAddressPanel pnl = (YCDAddressPanel) I.next();
					pnl.getBehavior().setDefaultShipFlag(YRCPlatformUI.equals((String) pnl.getData("TransactionIdentifier"), getCustomerAddressKey(eCustomerAddress.getAttribute("TransactionIdentifier"), sContactID)));
				}
			}
		}
		else if(YRCPlatformUI.equals(sAction, "soldToAction")){
			if(YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultSoldTo")){
				for (Iterator I = addressPanels.iterator(); I.hasNext();) {
					YCDAddressPanel pnl = (YCDAddressPanel) I.next();
					pnl.getBehavior().setDefaultSoldFlag(YRCPlatformUI.equals((String) pnl.getData("TransactionIdentifier"), getCustomerAddressKey(eCustomerAddress.getAttribute("TransactionIdentifier"), sContactID)));
				}
			}
		}
		// Turning a flag off changes no other panel but still marks the screen dirty.
		setDirty(true);
	}

	private void createAddressPanel(
			Element eCustomerAddress, boolean showLink, String sLabel, boolean showCheckBoxes, boolean showSoldToOption, String sContactID, boolean showName, String sOrganizationCode) {
		// The list is created on first use, so panels can be added before any list was loaded.
		if (YRCPlatformUI.isVoid(addressPanels)) {
			addressPanels = new ArrayList();
		}

		// An address with no TransactionIdentifier but with a CustomerAdditionalAddressID takes
		// that ID as its identifier. The caller's element is changed in place.
		if (YRCPlatformUI.isVoid(eCustomerAddress
				.getAttribute("TransactionIdentifier"))
		&& !YRCPlatformUI.isVoid(eCustomerAddress
				.getAttribute("CustomerAdditionalAddressID"))) {
			eCustomerAddress.setAttribute("TransactionIdentifier",
					eCustomerAddress.getAttribute("CustomerAdditionalAddressID"));
		}
		// actionPerformed reads ContactID from an event's address element when it rebuilds the
		// panel key.
		eCustomerAddress.setAttribute("ContactID", sContactID);
		YCDAddressPanel temp = new YCDAddressPanel(parent.pnlHolder, SWT.NONE);

		temp.getBehavior().showName(showName);
		// With a label, the address ID shows only after showAddressID(true) was called; with no
		// label, the ID is always shown.
		if(!YRCPlatformUI.isVoid(sLabel)){
			temp.getBehavior().setAddressLabel(sLabel);
			if(!bShowAddressID)
				temp.getBehavior().showAddressID(false);
			else
				temp.getBehavior().showAddressID(true);
		}
		else
			temp.getBehavior().showAddressID(true);

		temp.getBehavior().setCustomerAddressModel(eCustomerAddress, sOrganizationCode);
		// Registering this behavior routes the panel's delete and default-flag actions back to
		// actionPerformed.
		temp.getBehavior().addChangeListener(this);
		temp.getBehavior().showEditAddressLink(showLink);
		temp.getBehavior().setContextOrganizationCode(sOrganizationCode);
		temp.getBehavior().showDeleteAddressOption(showLink);

		temp.getBehavior().isCustomerContextCreated(true);
		temp.getBehavior().showName(showName);
		temp.getBehavior().showDefaultOptions(showCheckBoxes, showSoldToOption);

		// removeAddressPanel and updateDefaultOption compare against the key stored here; for
		// example, identifier A1 and contact C2 give A1_C2.
		temp.setData("TransactionIdentifier",
				getCustomerAddressKey(
						eCustomerAddress.getAttribute("TransactionIdentifier"),
						sContactID));

		// Each panel fills the width of pnlHolder but keeps its natural height.
		GridData pnlAddressPanelGridData = new GridData();
		pnlAddressPanelGridData.horizontalAlignment = GridData.FILL;
		pnlAddressPanelGridData.verticalAlignment = GridData.FILL;
		pnlAddressPanelGridData.grabExcessHorizontalSpace = true;
		pnlAddressPanelGridData.grabExcessVerticalSpace = false;
		temp.setLayoutData(pnlAddressPanelGridData);

		addressPanels.add(temp);
		handleNoRecordMessage();
	}

	private void createAddressPanel(Element eCustomerAddress, boolean showLink, String sLabel, boolean showCheckBoxes, boolean showSoldToOption, String sContactID, String sOrganizationCode) {
		if (YRCPlatformUI.isVoid(addressPanels)) {
			addressPanels = new ArrayList();
		}

		if (YRCPlatformUI.isVoid(eCustomerAddress
				.getAttribute("TransactionIdentifier"))
		&& !YRCPlatformUI.isVoid(eCustomerAddress
				.getAttribute("CustomerAdditionalAddressID"))) {
			eCustomerAddress.setAttribute("TransactionIdentifier",
					eCustomerAddress.getAttribute("CustomerAdditionalAddressID"));
		}
		eCustomerAddress.setAttribute("ContactID", sContactID);
		YCDAddressPanel temp = new YCDAddressPanel(parent.pnlHolder, SWT.NONE);
		temp.getBehavior().setCustomerAddressModel(eCustomerAddress, sOrganizationCode);
		if(!YRCPlatformUI.isVoid(sLabel))
		{
			temp.getBehavior().setAddressLabel(sLabel);
		}

		temp.getBehavior().addChangeListener(this);
		temp.getBehavior().showEditAddressLink(showLink);
		temp.getBehavior().showDeleteAddressOption(showLink);
		temp.getBehavior().showDefaultOptions(showCheckBoxes,showSoldToOption);
		temp.getBehavior().setContextOrganizationCode(sOrganizationCode);
		temp.setData("TransactionIdentifier",
				getCustomerAddressKey(
						eCustomerAddress.getAttribute("TransactionIdentifier"),
						sContactID));

		GridData pnlAddressPanelGridData = new GridData();
		pnlAddressPanelGridData.horizontalAlignment = GridData.FILL;
		pnlAddressPanelGridData.verticalAlignment = GridData.FILL;
		pnlAddressPanelGridData.grabExcessHorizontalSpace = true;
		pnlAddressPanelGridData.grabExcessVerticalSpace = false;
		temp.setLayoutData(pnlAddressPanelGridData);

		addressPanels.add(temp);
		handleNoRecordMessage();
	}

	public void removeAddressPanels(){
		if(!YRCPlatformUI.isVoid(addressPanels)){

			for (Iterator I = addressPanels.iterator(); I.hasNext();) {
				YCDAddressPanel addressPanel = (YCDAddressPanel) I
						.next();

				// Panels are disposed inside the loop without being taken out of the list; the
				// whole list is replaced afterwards.
				addressPanel.dispose();

			}
		}

		// A new empty list means handleNoRecordMessage and later additions see zero panels.
		addressPanels = new ArrayList();
		handleNoRecordMessage();
		repaint();
	}

}
