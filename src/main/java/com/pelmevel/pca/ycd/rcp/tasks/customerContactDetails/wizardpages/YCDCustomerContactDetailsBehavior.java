/*
 * Drives the customer contact details wizard page: it loads a customer, picks out the contact
 * named by the input's CustomerContactID, and fills the models, notes panel and address panels
 * from them. handleApiCompletion dispatches each API result: getCustomerDetails output goes
 * through handleCustomerDetails, and manageCustomer output (sent by saveNote) refreshes the note
 * list. The models "getCustomerDetails_output" and "getCustomerContactDetails_output" are shared
 * state read by note saving, approver navigation, mail and the dynamic bindings. Those actions
 * dereference the models directly, so they assume a getCustomerDetails response has already been
 * handled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDModifyCustomerNotesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDModifyCustomerNotesPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerContactDetailsBehavior extends YCDCustomerContactDetailsBaseBehavior
		implements YCDNoteDisplayPopupBehavior.IYCDNoteHelper, YCDModifyCustomerNotesPopupBehavior.IYCDModifyNoteHelper
{
	private Object input;

	private YCDCustomerContactDetailsHelper helper;
	
	private String formId;
	
	public YCDCustomerContactDetailsBehavior(YCDCustomerContactDetails parent, String FORM_ID,
			Object input, YCDCustomerContactDetailsHelper helper)
	{
		super(parent, FORM_ID, input);
		this.input = input;
		this.helper = helper;
		this.formId = FORM_ID;
	}

	private void setDefaultMessages()
	{
		setCustomerMessage("YCD_CM_CUSTOMER_CONTACT_DETAILS");
		setCSRMessage("YCD_CSRM_CUSTOMER_CONTACT_DETAILS");
	}

	public void initPage()
	{
		super.initPage();
		callCommonCodeList("DEFAULT", "CUSTOMER_STATUS");
	}

	/**
	 * Resolves the organization in priority order: the loaded customer's OrganizationCode, then
	 * the input's non-void OrganizationCode, then the application's enterprise code. The result
	 * can therefore change once getCustomerDetails completes.
	 */
	public String getContextOrganizationCode()
	{
		if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output")))
			return getModel("getCustomerDetails_output").getAttribute("OrganizationCode");
		else if(!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("OrganizationCode")))
			return getInputElement().getAttribute("OrganizationCode");
		else
			return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * A void contact leaves the wizard's customer name unchanged. The cast assumes the wizard
	 * behavior is a YCDCustomerContactWizardBehavior.
	 */
	private void setCustomerName(Element eContact)
	{
		if(!YRCPlatformUI.isVoid(eContact))
		{
			String firstName = eContact.getAttribute("FirstName");
			String lastName = eContact.getAttribute("LastName");
			((YCDCustomerContactWizardBehavior)getWizBehavior()).setCustomerName(YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[] { firstName, lastName }));
		}
	}

	/**
	 * Only the CUSTOMER_STATUS list requested in initPage is kept. evaluateDynamicBinding later
	 * uses it as getCustomerStatusList to turn status codes into display text.
	 */
	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType)
	{
		if(YRCPlatformUI.equals("CUSTOMER_STATUS", sCodeType))
			setModel("getCustomerStatusList", eCommonCodeList);
	}

	public void handleApiCompletion(YRCApiContext ctx)
	{
		super.handleBaseApiCompletion(ctx);
		// A status below 1 counts as failure: the exception is traced and no result is processed.
		if(ctx.getInvokeAPIStatus() < 1)
		{			
			YRCPlatformUI.trace((new StringBuilder("API exception in ")).append(formId).append(" page, ApiName ").append(ctx.getApiName()).append(",Exception : ").toString(), ctx
					.getException());
		}
		else
		if(parent.isDisposed())
		{
			YRCPlatformUI.trace((new StringBuilder(String.valueOf(formId))).append(" page is disposed, ApiName ").append(ctx.getApiName()).append(",Exception : ").toString());
		}
		else
		{
			// API names, input XMLs and output XMLs are parallel arrays, so index i pairs each
			// name with its own request and response when several APIs complete together.
			for(int i = 0; i < ctx.getApiNames().length; i++)
				if(ctx.getApiNames()[i].equals("getCustomerDetails"))
					handleCustomerDetails(ctx.getOutputXmls()[i].getDocumentElement());
				else
				if(ctx.getApiNames()[i].equals("manageCustomer"))
				{
					Element eCustomer = ctx.getOutputXmls()[i].getDocumentElement();
					// The contact is looked up again in the manageCustomer response, so the note
					// list shown reflects what the server returned after the save.
					Element eContact = YCDCustomerUtils.getContactElement(eCustomer, getInputElement().getAttribute("CustomerContactID"));
					setModel("getContactNoteList", YRCXmlUtils.getChildElement(eContact, "NoteList", true));
					Element input = ctx.getInputXmls()[i].getDocumentElement();
					// The note's Operation in the request picks the message: only "Delete" reports
					// deletion, and any other value reports the note as saved.
					String operation = YRCXmlUtils.getAttributeValue(input, "Customer/CustomerContactList/CustomerContact/NoteList/Note/@Operation");
					if(!operation.equals("Delete"))
						setCSRMessage("YCD_CSRM_CUSTOMER_CONTACT_DETAILS_NOTES_SAVED");
					else
						setCSRMessage("YCD_CSRM_CUSTOMER_DETAILS_NOTES_DELETED");
					((YCDNoteDisplayPanel)parent.getPnlNotes()).getBehavior().setNoteList(getModel("getContactNoteList"), getContextOrganizationCode());
					// Besides the embedded notes panel, the popup that triggered the save is
					// refreshed too.
					setElementForNote(ctx);
				}

		}
	}

	/**
	 * Refreshes the YCDNoteDisplayPopup that saveNote stored under "CurrentPage". Without that
	 * user data, or with another page type, nothing happens.
	 */
	private void setElementForNote(YRCApiContext ctx)
	{
		if(!YRCPlatformUI.isVoid(ctx.getUserData("CurrentPage")) && (ctx.getUserData("CurrentPage") instanceof YCDNoteDisplayPopup))
		{
			Element elemNote = getModel("getContactNoteList");
			YCDNoteDisplayPopup p = (YCDNoteDisplayPopup)ctx.getUserData("CurrentPage");
			p.getBehavior().setNoteList(elemNote, getContextOrganizationCode());
		}
	}

	
	/**
	 * Models are stored first because setCustomerName, the notes panel and the bindings read them.
	 * Layout and showing the root panel come last, once the content is in place.
	 */
	private void handleCustomerDetails(Element eCustomer)
	{
		setModel("getCustomerDetails_output", eCustomer);
		Element eContact = YCDCustomerUtils.getContactElement(eCustomer, getInputElement().getAttribute("CustomerContactID"));
		setModel("getCustomerContactDetails_output", eContact);
		setModel("getContactNoteList", YRCXmlUtils.getChildElement(eContact, "NoteList", true));
		setCustomerName(eContact);
		setDefaultAddress(eCustomer, eContact);
		((YCDNoteDisplayPanel)parent.getPnlNotes()).getBehavior().setNoteList(getModel("getContactNoteList"), getContextOrganizationCode());
		setDefaultMessages();
		parent.layout(true, true);
		this.hideOrShowControl(parent.pnlRoot, true);
	}
	
	/**
	 * Each of the three panels is filled from an address flagged IsDefaultShipTo, IsDefaultBillTo
	 * or IsDefaultSoldTo. The contact's CustomerAdditionalAddressList is searched first, then the
	 * customer's list for any panel still unfilled, and any panel still unfilled gets an empty
	 * model. Example: the contact has only a ship-to default and the customer has bill-to and
	 * sold-to defaults, so shipping comes from the contact and the other two come from the
	 * customer.
	 */
	private void setDefaultAddress(Element eCustomer, Element eContact)
	{
		YCDAddressPanel shippingPnl = (YCDAddressPanel)parent.getPnlShippingAddress();
		YCDAddressPanel billingPnl = (YCDAddressPanel)parent.getPnlBillingAddress();
		YCDAddressPanel sellingPnl = (YCDAddressPanel)parent.getPnlSellingAddress();
		shippingPnl.getBehavior().setAddressLabel("Ship_To_Address");
		billingPnl.getBehavior().setAddressLabel("Bill_To_Address");
		sellingPnl.getBehavior().setAddressLabel("Sold_To_Address");
		boolean bShippingFound = false;
		boolean bBillingFound = false;
		boolean bSellingFound = false;
		shippingPnl.getBehavior().showAddressID(true);
		billingPnl.getBehavior().showAddressID(true);
		sellingPnl.getBehavior().showAddressID(true);
		if(!YRCPlatformUI.isVoid(eContact))
		{
			Element eContactAddressList = YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList");
			if(!YRCPlatformUI.isVoid(eContactAddressList))
			{
				// One address can fill several panels. In this loop a later address with the same
				// flag replaces an earlier one until all three are found.
				for(Iterator I = YRCXmlUtils.getChildren(eContactAddressList); I.hasNext();)
				{
					Element eContactAddress = (Element)I.next();
					if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultShipTo"))
					{
						shippingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
						bShippingFound = true;
					}
					if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo"))
					{
						billingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
						bBillingFound = true;
					}
					if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultSoldTo"))
					{
						sellingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
						bSellingFound = true;
					}
					if(bShippingFound && bBillingFound && bSellingFound)
						break;
				}

			}
		}
		if((!bShippingFound || !bBillingFound || !bSellingFound) && !YRCPlatformUI.isVoid(eCustomer))
		{
			Element eCustomerAddressList = YRCXmlUtils.getChildElement(eCustomer, "CustomerAdditionalAddressList");
			if(!YRCPlatformUI.isVoid(eCustomerAddressList))
			{
				for(Iterator I = YRCXmlUtils.getChildren(eCustomerAddressList); I.hasNext();)
				{
					Element eCustomerAddress = (Element)I.next();
					// The not-yet-found guards keep contact-level defaults from being replaced by
					// customer-level ones.
					if(!bShippingFound && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultShipTo"))
					{
						shippingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"), getContextOrganizationCode());
						bShippingFound = true;
					}
					if(!bBillingFound && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo"))
					{
						billingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"), getContextOrganizationCode());
						bBillingFound = true;
					}
					if(!bSellingFound && YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultSoldTo"))
					{
						sellingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"), getContextOrganizationCode());
						bSellingFound = true;
					}
					if(bShippingFound && bBillingFound && bSellingFound)
						break;
				}

			}
		}
		// The no-argument setAddressModel is used for any panel left without a default address.
		if(!bShippingFound)
			shippingPnl.getBehavior().setAddressModel();
		if(!bBillingFound)
			billingPnl.getBehavior().setAddressModel();
		if(!bSellingFound)
			sellingPnl.getBehavior().setAddressModel();
	}
	
	public void closeEditor()
	{
		getWizBehavior().handleTaskCompletion();
	}
	
	public Element getNotes()
	{
		return getModel("getContactNoteList");
	}
	
	/**
	 * Builds a manageCustomer request nesting the note under
	 * Customer/CustomerContactList/CustomerContact/NoteList, keyed by the loaded CustomerKey and
	 * CustomerContactID. A void note sends nothing. The response is processed in
	 * handleApiCompletion.
	 */
	public void saveNote(Element eNote)	
	{
		if(!YRCPlatformUI.isVoid(eNote))
		{
			Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
			Element eCustomerContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomer, "CustomerContactList"), "CustomerContact");
			eCustomerContact.setAttribute("CustomerContactID", getModel("getCustomerContactDetails_output").getAttribute("CustomerContactID"));
			Element eNoteList = YRCXmlUtils.createChild(eCustomerContact, "NoteList");
			// The caller's note element is itself stamped with the current user before it is
			// imported into the request.
			eNote.setAttribute("ContactUser", YRCPlatformUI.getUserId());
			YRCXmlUtils.importElement(eNoteList, eNote);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("manageCustomer");
			context.setFormId(WIZARD_ID);
			context.setInputXml(eCustomer.getOwnerDocument());
			// When the save comes from a note display popup, that popup is recorded so the
			// completion can refresh it. When it comes from a modify popup whose helper is a note
			// display popup behavior, that behavior's parent popup is recorded instead.
			Composite currentWizard = YRCDesktopUI.getCurrentPage();
			if(currentWizard instanceof YCDNoteDisplayPopup)
			{
				YCDNoteDisplayPopup page = (YCDNoteDisplayPopup)currentWizard;
				context.setUserData("CurrentPage", page);
			} else if(currentWizard instanceof YCDModifyCustomerNotesPopup){
				YCDModifyCustomerNotesPopup page = (YCDModifyCustomerNotesPopup)currentWizard;
				Object p = page.getBehavior().getModifyNoteHelper();
				if(p instanceof YCDNoteDisplayPopupBehavior){
					YCDNoteDisplayPopupBehavior beh = (YCDNoteDisplayPopupBehavior)p;
					YCDNoteDisplayPopup page1 = beh.getParent();
					context.setUserData("CurrentPage", page1);
				}
			}
			callApi(context);
		}
	}

	/**
	 * Launches a mailto: URI through SWT's Program.launch. A void EmailID does nothing.
	 */
	public void mailToAction()
	{
		String sEmail = getModel("getCustomerContactDetails_output").getAttribute("EmailID");
		if(!YRCPlatformUI.isVoid(sEmail))
			Program.launch((new StringBuilder("mailto:")).append(sEmail).toString());
	}

	/**
	 * Supplies display text for computed controls and returns null for any other control name.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement)
	{
		if(YRCPlatformUI.equals(ctrlName, "txtDateOfBirth"))
			return getContactDateAttribute(modelElement, "DateOfBirth");
		if(YRCPlatformUI.equals(ctrlName, "txtSpouseDateOfBirth"))
			return getContactDateAttribute(modelElement, "SpouseDateOfBirth");
		if(YRCPlatformUI.equals(ctrlName, "txtWeddingAniversaryDate"))
			return getContactDateAttribute(modelElement, "WeddingAnniversaryDate");
		if(YRCPlatformUI.equals(ctrlName, "txtCustomerStatus"))
		{
			// When AggregateStatus differs from Status, both descriptions are formatted with
			// Status first. When they are equal, only the aggregate description is shown.
			if(!YRCPlatformUI.equals(modelElement.getAttribute("AggregateStatus"), modelElement.getAttribute("Status")))
				return YRCPlatformUI.getFormattedString("Customer_Status_Key", new String[] {
					YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelElement.getAttribute("Status")), YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelElement.getAttribute("AggregateStatus"))
				});
			else
				return YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelElement.getAttribute("AggregateStatus"));
		}
		if(YRCPlatformUI.equals(ctrlName, "txtContactName"))
			return YCDCustomerUtils.getContactDisplayName(modelElement);
		// Approver links show the display name of the contact in the loaded customer whose id
		// matches ApproverUserId or ApproverProxyUserId.
		if(YRCPlatformUI.equals(ctrlName, "lnkApprover")){
			Element eContact = YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), modelElement.getAttribute("ApproverUserId"), false);
			return YCDCustomerUtils.getContactDisplayName(eContact);
		} else if(YRCPlatformUI.equals(ctrlName, "lnkBackupApprover")){
			Element eContact = YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), modelElement.getAttribute("ApproverProxyUserId"), false);
			return YCDCustomerUtils.getContactDisplayName(eContact);
		}
		return null;
	}

	/**
	 * Accepts either a CustomerContact element or an element whose first
	 * CustomerContactList/CustomerContact child carries the date. It returns an empty string when
	 * the element, contact or attribute is void.
	 */
	private static String getContactDateAttribute(Element eCustomer, String sAttribute)
	{
		if(!YRCPlatformUI.isVoid(eCustomer))
			if(YRCPlatformUI.equals(eCustomer.getNodeName(), "CustomerContact"))
			{
				if(!YRCPlatformUI.isVoid(eCustomer.getAttribute(sAttribute)))
					return YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eCustomer, sAttribute, false));
			} else
			{
				Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
				if(!YRCPlatformUI.isVoid(eContactList))
				{
					Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
					if(!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute(sAttribute)))
						return YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eContact, sAttribute, false));
				}
			}
		return "";
	}

	/**
	 * Only getCustomerDetails gets an input, a Customer element keyed by the page input's
	 * CustomerKey. Any other API name yields null.
	 */
	public Document getDocument(String apiName)
	{
		if(YRCPlatformUI.equals(apiName, "getCustomerDetails"))
		{
			Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerKey", getInputElement().getAttribute("CustomerKey"));
			return eCustomer.getOwnerDocument();
		} else
		{
			return null;
		}
	}

	
	/**
	 * Builds one document per API name, in the same order, so the array lines up with the names
	 * passed in.
	 */
	public Document[] getDocuments(String apiNames[])
	{
		Document output[] = new Document[apiNames.length];
		for(int i = 0; i < apiNames.length; i++)
			output[i] = getDocument(apiNames[i]);

		return output;
	}

	/**
	 * Opens contact details for the approver, found among the loaded customer's contacts by
	 * ApproverUserId.
	 */
	public void approverUser()
	{
		YCDCustomerUtils.openContactDetails(getModel("getCustomerDetails_output").getAttribute("CustomerKey"), getModel("getCustomerDetails_output").getAttribute("OrganizationCode"), YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), getModel("getCustomerContactDetails_output").getAttribute("ApproverUserId"), false));
	}

	/**
	 * Same as approverUser, but it follows ApproverProxyUserId.
	 */
	public void proxyApprover()
	{
		YCDCustomerUtils.openContactDetails(getModel("getCustomerDetails_output").getAttribute("CustomerKey"), getModel("getCustomerDetails_output").getAttribute("OrganizationCode"), YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), getModel("getCustomerContactDetails_output").getAttribute("ApproverProxyUserId"), false));
	}

	
	/**
	 * Modified notes go through the same manageCustomer path as new notes.
	 */
	public void saveModifiedNote(Element note)
	{
		saveNote(note);
	}

	public String getEnterpriseCode()
	{
		return getContextOrganizationCode();
	}

}
