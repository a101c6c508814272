/*
 * Drives an address panel: it keeps the panel's address as the "address" model (plus the enclosing
 * "customerAddress" element for customer addresses), renders it as a one- or two-line display
 * string, and lets the user edit or delete it. Editing opens the address capture wizard in a
 * dialog with this object as the wizard's observer, so the captured PersonInfo comes back through
 * update, which replaces the model and notifies listeners. Changes leave the panel as Action
 * elements passed to registered IYCDUIChangeListener instances through sendEvent and raiseEvent.
 * The show flags are read when editAddress or the display binding runs, so setting them affects
 * only later calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YCDAddressPanelBehavior extends YCDAddressPanelBaseBehavior
		implements  YCDAddressCaptureWizard.AddressObserver,IYCDUIChangeSource{



	/**
	 * Used only in the trace messages written by handleApiCompletion.
	 */
	private String formId;

	/**
	 * Decides three things: the wizard's address-only mode, the dialog height in editAddress, and
	 * whether evaluateDynamicBinding picks a format key that includes name and contact data.
	 */
	private boolean bShowName = false;

	/**
	 * Created lazily by the first addChangeListener call, so it stays null while no listener has
	 * been added.
	 */
	private ArrayList listeners = null;
	/**
	 * Address list handed to the wizard in editAddress; it is filled by setAddressList or
	 * addAddressToList.
	 */
	private Element ePersonInfoList = null;
	private YCDAddressPanel parent = null;

	private boolean bShowAddressID = false;

	/**
	 * When true, editAddress asks the wizard to show the address description fields.
	 */
	private boolean isCustomerContextCreated = false;
	
	/**
	 * Set through setContextOrganizationCode; when void, getContextOrganizationCode falls back to
	 * the enterprise code.
	 */
	private String sOrganizationCode = null;
	
	private YCDAddressPanelBehavior behavior;

	
	public YCDAddressPanelBehavior(YCDAddressPanel parent, String formId, Object input,
			YCDAddressPanelHelper helper) {
		super(parent, formId, input);

		this.parent = parent;
		this.formId = formId;
		
	}
	
	/**
	 * Passes this as the observer so the wizard reports the captured address through update.
	 * Dialog size is 450 wide and 300 high when names are hidden; with names shown it is 550 high
	 * when an address list exists, else 500. For example, showName(true) with no setAddressList
	 * call gives 450 by 500.
	 */
	public void editAddress() {
		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
				YRCPlatformUI.getShell(), SWT.NONE, getContextOrganizationCode(), getModel("address"),this);
		addressPanel.getWizardBehavior().setAddressList(ePersonInfoList);
		// The wizard drops name fields exactly when this panel does not display names.
		addressPanel.addressOnlyMode(!this.bShowName);
		addressPanel.showAddressDescriptionFields(isCustomerContextCreated);
		addressPanel.isitpopup(true);
		int height = 300;
		
		if(bShowName)
		{
			if(ePersonInfoList !=null)
				height = 550;
			else
				height = 500;
		}
		
		
		YRCDialog dialog = new YRCDialog(addressPanel, 450, height,
				YRCPlatformUI.getString("TITLE_EDIT_EXISTING_CUSTOMER_ADDRESS"), null);
		dialog.open();
		
		
	}

	/**
	 * Nothing is raised if the user declines. On confirmation, sendEvent builds the DeleteAddress
	 * action around the customer address model.
	 */
	public void removeAddress() {
		if (YRCPlatformUI.getConfirmation("MESSAGE_CONFIRM_ADDRESS_DELETION",YRCPlatformUI.getString("Confirm_Address_Deletion_Dialog"))) {
			sendEvent("DeleteAddress");
		}
	}

	@Override
	public String getContextOrganizationCode() {
		// An empty or null stored code falls through to the application-wide enterprise code.
		if(!YRCPlatformUI.isVoid(sOrganizationCode))
			return sOrganizationCode;
		else
			return YCDApplicationContext.getInstance().getEnterpriseCode();

	}

	/**
	 * Always uses the customer address path of getTargetModel, so listeners get the
	 * customerAddress element with any ContactID and PersonInfo changes already merged in.
	 */
	public void sendEvent(String sAction) {
    	Document docAction = YRCXmlUtils.createDocument("Action");
		Element actionElem = docAction.getDocumentElement();
		actionElem.setAttribute("Action", sAction);

		// The target model is imported as a child of the Action element, and the Action element is
		// what listeners receive.
		YRCXmlUtils.importElement(actionElem, getTargetModel(true));
		raiseEvent(actionElem);
    }

	/**
	 * The same as the single-argument form, except the caller picks the model. Passing false sends
	 * the plain "address" model, as update does.
	 */
	public void sendEvent(String sAction, boolean isCustomerModel) {
    	Document docAction = YRCXmlUtils.createDocument("Action");
		Element actionElem = docAction.getDocumentElement();
		actionElem.setAttribute("Action", sAction);

		YRCXmlUtils.importElement(actionElem, getTargetModel(isCustomerModel));
		raiseEvent(actionElem);
    }

	/**
	 * For customer addresses, this looks for the nearest CustomerContact ancestor, copies its
	 * CustomerContactID into ContactID, and merges the customer address into the
	 * "customerAddress_output" target. It returns the customerAddress element, not the target. The
	 * result is null when either the model or the target is void. When isCustomerAddress is false,
	 * it returns the "address" model with no merging.
	 */
	public Element getTargetModel(boolean isCustomerAddress) {

		if(isCustomerAddress){
		Element existingModel = getModel("customerAddress");
		// A null model is not an Element, so getParentContact returns null and the ContactID step
		// is skipped.
		Element eContact = getParentContact(existingModel);
		if( ! YRCPlatformUI.isVoid(eContact))
			{
			existingModel.setAttribute("ContactID", eContact.getAttribute("CustomerContactID") );
			}

		Element target = getTargetModel("customerAddress_output");
		if(!YRCPlatformUI.isVoid(existingModel) && !YRCPlatformUI.isVoid(target))
		{


			YRCXmlUtils.setAttributes(target, existingModel);
			// Pushes the PersonInfo child's attributes into the "address" model as well, so both
			// models agree after the merge. This step is skipped when either one is void.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					existingModel, "PersonInfo"))
					&& !YRCPlatformUI.isVoid(getModel("address")))
				YRCXmlUtils.setAttributes(
						getModel("address"),
						YRCXmlUtils.getChildElement(existingModel,
								"PersonInfo"));
				return existingModel;
		}
		else
			return null;
		}
		else
		{
			return getModel("address");
		}
		
	}

	/**
	 * Walks up the parent chain one node at a time until it reaches a CustomerContact element. It
	 * returns null once it reaches a non-Element node, such as the owning Document, or null.
	 */
	private Element getParentContact(Node eNode) {

		if(eNode instanceof Element){
			if( YRCPlatformUI.equals(eNode.getNodeName(), "CustomerContact"))
				return (Element)eNode;
			else
				return this.getParentContact(eNode.getParentNode());

		}

		else
			return null;

	}

	/**
	 * Order matters: originalAddress is stored before the element becomes the live customerAddress
	 * model. The radio buttons are enabled from the element's flags, and only then is the
	 * PersonInfo child bound as "address" along with the given organization code.
	 */
	public void setCustomerAddressModel(Element eCustomerAddress, String sOrganizationCode) {
		setModel("originalAddress", YRCXmlUtils.getCopy(eCustomerAddress), false);		
		setModel("customerAddress", eCustomerAddress);
		disableCheckBoxes(eCustomerAddress);
		setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"), sOrganizationCode);
	}

	/**
	 * Each default radio can be enabled only when the matching IsShipTo, IsSoldTo or IsBillTo flag
	 * reads true, so an address that is not a bill-to address cannot be made the default bill-to.
	 */
	private void disableCheckBoxes(Element eCustomerAddress) {

		parent.radDefaultShipTo.setEnabled(YRCXmlUtils.getBooleanAttribute(eCustomerAddress,"IsShipTo"));		
		parent.radDefaultSoldTo.setEnabled(YRCXmlUtils.getBooleanAttribute(eCustomerAddress,"IsSoldTo"));		
		parent.radDefaultBillTo.setEnabled( YRCXmlUtils.getBooleanAttribute(eCustomerAddress,"IsBillTo"));	
									
	}

	/**
	 * Stores the organization code before binding the model, so the wizard and display see the new
	 * code.
	 */
	public void setAddressModel(Element ePersonInfo, String sOrganizationCode) {		
		setContextOrganizationCode(sOrganizationCode);
		setModel("address", ePersonInfo);
	}

	/**
	 * Binds a PersonInfo element with no attributes. isValidAddress rejects it, so the display
	 * binding renders an empty string.
	 */
	public void setAddressModel() {
		setModel("address", getEmptyPersonInfo());
	}

	public void setAddressLabel(String sLabel) {
		parent.lblAddress.setText(YRCPlatformUI.getString(sLabel));
	}

	public void setContextOrganizationCode(String sOrganizationCode) {
		this.sOrganizationCode = sOrganizationCode;
	}
	
	/**
	 * Duplicates are not filtered: a listener added twice is notified twice per event.
	 */
	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {

		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}

		listeners.add(listener);

	}

	/**
	 * An argument that is already a YCDUIChangeEvent is passed through unchanged; anything else,
	 * such as an Action element, is wrapped in a new event. Listeners are called in the order they
	 * were added.
	 */
	@Override
	public void raiseEvent(Object obj) {
		if (YRCPlatformUI.isVoid(listeners))
			return;

		
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		if(obj instanceof YCDUIChangeEvent)
			event = (YCDUIChangeEvent) obj;

		while (it.hasNext()) {
			IYCDUIChangeListener listener = (IYCDUIChangeListener) it.next();
			listener.actionPerformed(event);
		}
		
	}

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners))
			return;

		// ArrayList.remove drops only the first matching entry, so a listener added twice stays
		// registered once.
		listeners.remove(listener);

		
	}


	/**
	 * Called back by the address capture wizard. The new PersonInfo gets a key of "t_" followed by
	 * the current millisecond time. It becomes the "address" model, the containing composite is
	 * laid out again, and UpdatedAddress is raised with the plain address model. Storing
	 * getContextOrganizationCode back through setAddressModel fixes the enterprise fallback as the
	 * panel's own code.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {

		// This condition will check whether the address newly added is existing or not.
		// If it is existing, it just ignores the new address . Otherwise it add to the panel and sets the model.
		if( YRCPlatformUI.isVoid(getModel("address")) || (!YCDAddressUtils.isDuplicatePersonInfo(elemPersonInfo, getModel("address"))))
		{
			String timeStamp = "t_"+System.currentTimeMillis();
			elemPersonInfo.setAttribute("PersonInfoKey", timeStamp);
			setAddressModel(elemPersonInfo, getContextOrganizationCode());
	
		// Relayout two levels up lets the surrounding screen resize to the new address text.
		parent.getParent().getParent().layout(true); 

		sendEvent("UpdatedAddress", false);
		}

		
	}

	public void showDefaultOptions(boolean showPanel,
			boolean showSoldToAddress) {
		hideOrShowControl(parent.pnlDefaultRadioBtns, showPanel,
				!showPanel);
		hideOrShowControl(parent.radDefaultSoldTo,
				showSoldToAddress, !showSoldToAddress);

	}

	public void showEditAddressLink(boolean showLink) {

		hideOrShowControl(parent.lnkEditAddress, showLink);
	}

	public void showDeleteAddressOption(boolean show) {

		hideOrShowControl(parent.lnkDeleteAddress, show);
		// The hand cursor is reset on every call, whether the link is being shown or hidden.
		parent.lnkDeleteAddress.setCursor(YRCPlatformUI
				.getCursor(SWT.CURSOR_HAND));
	}

	/**
	 * The visibility of the edit link doubles as the editable state, so showEditAddressLink
	 * controls both.
	 */
	public boolean isEditable() {

		return parent.lnkEditAddress.isVisible();
	}

	public void setAddressList(Element eAddressList) {
		// eAddressList must be non-null, because cloneNode is called on it directly. The deep
		// clone means later changes to the caller's element do not reach the list given to the
		// wizard.
		ePersonInfoList = (Element) eAddressList.cloneNode(true);

	}

	/**
	 * A void argument is ignored. Otherwise the list is created on first use, and the address is
	 * appended only when no existing entry matches it by YCDAddressUtils.isDuplicatePersonInfo.
	 */
	public void addAddressToList(Element ePersonInfo) {

		if (!YRCPlatformUI.isVoid(ePersonInfo)) {
			if (YRCPlatformUI.isVoid(ePersonInfoList))
				ePersonInfoList = YRCXmlUtils.createDocument("PersonInfoList")
						.getDocumentElement();

			for (Iterator I = YRCXmlUtils.getChildren(ePersonInfoList); I
					.hasNext();) {
				Element eExistingPersonInfo = (Element) I.next();

				if (YCDAddressUtils.isDuplicatePersonInfo(eExistingPersonInfo,
						ePersonInfo))
					return;
			}

			YRCXmlUtils.importElement(ePersonInfoList, ePersonInfo);

		}
	}

	public void showName(boolean showName) {
		this.bShowName = showName;

	}

	public void setDefaultBillFlag(boolean checked) {
		parent.radDefaultBillTo.setSelection(checked);

	}

	public void setDefaultShipFlag(boolean checked) {
		parent.radDefaultShipTo.setSelection(checked);

	}
	
	public void setDefaultSoldFlag(boolean checked) {
		parent.radDefaultSoldTo.setSelection(checked);

	}

	/**
	 * Runs the base completion handling first. It then stops on a failed call, where status is
	 * below 1, with an exception trace, or stops on a disposed panel with a plain trace.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		handleBaseApiCompletion(ctx);

		// Use the following block to handle common exceptions first
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page,"
					+ " ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
			return;
		} 

		// Handling for this form blocks starts here
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed,"
					+ " ApiName " + ctx.getApiName() + ",Exception : ");
			return;
		} 

		
		
	}

	public void showAddressID(boolean showAddressID) {
		this.bShowAddressID = showAddressID;

	}

	public void isCustomerContextCreated(boolean bIsCustomerAssociated) {

		this.isCustomerContextCreated = bIsCustomerAssociated;
		
	}

	/**
	 * Produces the text only for txtAddressDisplay1, and only when isValidAddress accepts the
	 * element; every other case yields an empty string. The args order is positional for the
	 * format keys, so reordering it changes every rendered layout.
	 */
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if( YRCPlatformUI.equals(ctrlName,"txtAddressDisplay1") && isValidAddress(modelElement) )
			{		
				String args[] = {modelElement.getAttribute("AddressLine1"),
						modelElement.getAttribute("AddressLine2"),
						modelElement.getAttribute("City"),
						modelElement.getAttribute("State"),
						modelElement.getAttribute("ZipCode"),
						modelElement.getAttribute("Country"),
						modelElement.getAttribute("FirstName"),
						modelElement.getAttribute("LastName"),
						YRCFormatUtils.getFormattedValue("DayPhone", modelElement.getAttribute("DayPhone")),
						YRCFormatUtils.getFormattedValue("DayFaxNo", modelElement.getAttribute("DayFaxNo")),
						modelElement.getAttribute("EMailID"),
						YRCXmlUtils.getAttribute(modelElement, "AddressID"),							
						YRCXmlUtils.getAttribute(modelElement, "Title"),
						YRCFormatUtils.getFormattedValue("EveningPhone", modelElement.getAttribute("EveningPhone")) };
		
				// A one-line layout is used when either address line is void; two lines are used
				// only when both are present.
				if (YRCPlatformUI.isVoid(modelElement.getAttribute("AddressLine2"))
						|| YRCPlatformUI.isVoid(modelElement.getAttribute("AddressLine1"))) {
		
					if (bShowName)//One Line Require Name display
					{
						if (bShowAddressID
								&& !YRCPlatformUI.isVoid(modelElement.getAttribute("AddressID"))) //showAddresss ID and Address ID not void.
						{
							// Contact keys are checked in a fixed priority order: day phone with
							// fax, then day phone with evening phone, then day phone alone, then
							// evening phone, then fax, then name. For example, AddressLine1 only,
							// both phones set, no fax, names shown and no address ID gives
							// 1_Line_Address_Panel_With_Phone_EPhone.
							if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Contact_And_AddressID", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Phone_And_AddressID_EPhone", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Phone_And_AddressID", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_EPhone_And_AddressID", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Fax_And_AddressID", args);
							else if (!YRCPlatformUI.isVoid(modelElement.getAttribute("FirstName"))
									|| !YRCPlatformUI.isVoid(modelElement.getAttribute("LastName")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Name_And_AddressID", args);
							else
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_AddressID", args);
						}
						else//Show Address ID not required or Address ID is void
						{
							
							// Same priority as the address ID branch. When only names are present,
							// this branch also checks EMailID to choose between With_Name_EmailID
							// and With_Name.
							if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Contact", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Phone_EPhone", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Phone", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_EPhone", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Fax", args);
							else if (YRCPlatformUI.isVoid(modelElement.getAttribute("FirstName"))
									&& YRCPlatformUI.isVoid(modelElement.getAttribute("LastName")))
								return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel", args);
							else
								if( !YRCPlatformUI.isVoid(modelElement.getAttribute("EMailID")))
									return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Name_EmailID", args);
								else
									return YRCPlatformUI.getFormattedString(
		"1_Line_Address_Panel_With_Name", args);
						}
		
					}
		
					else// Does not require to display Name
					{
						// With names hidden, contact data never affects the key; only the address
						// ID flag and value matter.
						if (bShowAddressID
								&& !YRCPlatformUI.isVoid(modelElement.getAttribute("AddressID")))
						{
							return YRCPlatformUI.getFormattedString("1_Line_Address_Panel_With_AddressID",
									args);
		
		
						}
						else
							return YRCPlatformUI.getFormattedString("1_Line_Address_Panel", args);
					}
				}
		
				else {
	
		
					if (bShowName)
					{
						if (bShowAddressID
								&& !YRCPlatformUI.isVoid(modelElement.getAttribute("AddressID")))
		
						{
							// The third test is reached only when the second has failed. A present
							// day phone therefore means the evening phone is void, so the explicit
							// void check never changes the outcome.
							if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
							return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Contact_And_AddressID", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Phone_And_AddressID_EPhone", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Phone_And_AddressID", args);
							else if( !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_EPhone_And_AddressID", args);
							else if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Fax_And_AddressID", args);
							else if (YRCPlatformUI.isVoid(modelElement.getAttribute("FirstName"))
									&& YRCPlatformUI.isVoid(modelElement.getAttribute("LastName")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_AddressID", args);
							else
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Name_And_AddressID", args);
						}
		
						else
						{
		
							if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Contact", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Phone_EPhone", args);
							else	if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayPhone")) && YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Phone", args);
							else if( !YRCPlatformUI.isVoid(modelElement.getAttribute("EveningPhone")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_EPhone", args);
							else if( !YRCPlatformUI.isVoid(modelElement.getAttribute("DayFaxNo")))
								return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Fax", args);
							else if (YRCPlatformUI.isVoid(modelElement.getAttribute("FirstName"))
									&& YRCPlatformUI.isVoid(modelElement.getAttribute("LastName")))
								return YRCPlatformUI.getFormattedString("2_Line_Address_Panel", args);
							else
		
								if( !YRCPlatformUI.isVoid(modelElement.getAttribute("EMailID")))
									return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Name_EmailID", args);
								else
	
									return YRCPlatformUI.getFormattedString(
		"2_Line_Address_Panel_With_Name", args);
						}
						
					}
					else
					{
						// Mirrors the one-line case without names, using the two-line keys.
						if (bShowAddressID
								&& !YRCPlatformUI.isVoid(modelElement.getAttribute("AddressID")))
							return YRCPlatformUI.getFormattedString("2_Line_Address_Panel_With_AddressID",
									args);
						else
							return YRCPlatformUI.getFormattedString("2_Line_Address_Panel", args);
					}
		
							
				}
			}
			else
			{
				return "";
			}
	}

	/**
	 * Only the six postal fields count. A PersonInfo holding just names, phones or email is
	 * treated as no address, so the display stays empty.
	 */
	private boolean isValidAddress(Element ePersonInfo) {

		if(!YRCPlatformUI.isVoid(ePersonInfo) && 
				(!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("AddressLine1"))||
						!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("AddressLine2"))||
						!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("City"))||
						!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("State"))||
						!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("ZipCode"))||
						!YRCPlatformUI.isVoid(ePersonInfo.getAttribute("Country"))))
			return true;

		return false;
	}
	
	@Override
	public Document getDocument(String sAPIName) {
		
		return null;
	}

	/**
	 * Each call creates a new document, so successive empty models never share a node.
	 */
	private static Element getEmptyPersonInfo()
	{
		return YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
			
	}

	public YCDAddressPanelBehavior getAddressPnlBehavior() {
		return behavior;
	}

}
