/*
 * Runs the customer identification step shared by the order entry, return entry and miscellaneous
 * mispick wizards. It loads the order's ship-to and bill-to addresses, lets the user search person
 * records and pick one, and turns a captured address into a create or change of a draft order.
 * Work goes out through asynchronous callApi requests, and handleApiCompletion dispatches each
 * response by API name, storing results as named models such as OrderDetails, ActionModel and
 * PersonInfoList. The lastAction field carries the user's intent across an asynchronous save, so
 * the completion handler knows whether to go forward, go back or close. The embedded address
 * capture wizard reports a finished address through update, which is where the order XML is
 * assembled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1Behavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage2;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.utils.YCDReturnEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Implements the address capture wizard's observer interface, so the embedded address panel can
 * hand a captured address back through update.
 */
public class YCDOrderEntryCustomerIdentificationPageBehavior extends
YCDWizardPageBehavior implements
YCDAddressCaptureWizard.AddressObserver
{
	/**
	 * The page this behavior drives. The constructor casts its Composite argument to this type, so
	 * a different page type fails there with a ClassCastException.
	 */
	YCDOrderEntryCustomerIdentificationPage ownerComposite = null;

	/**
	 * Searches ask for one record more than this value (16 with the current 15), and a response
	 * larger than this value shows the too-many-results warning.
	 */
	public static int MAX_NO_OF_PERSONINFO_RECORDS = 15;

	/**
	 * Pending navigation intent: -1 none, 0 previous page, 1 next page, 2 save and close. It is
	 * set before saveData or update, read in the create/change completion handlers, and reset to
	 * -1 afterwards.
	 */
	private int lastAction = -1;
	/**
	 * Target page id for backward navigation. Empty means the plain previous page. It is cleared
	 * after every backward navigation.
	 */
	private String previousPageToGoTo = "";
	/**
	 * Taken from the input element's EnterpriseCode attribute. It drives the locale lookup, the
	 * organization hierarchy request, the default country and the creation of a new draft order.
	 */
	private String enterpriseCode;
	/**
	 * Fixed once at construction from the type of the page on the desktop, and never changed
	 * afterwards.
	 */
	private boolean isReturnEntry = false;

	public YCDOrderEntryCustomerIdentificationPageBehavior(
			Composite ownerComposite,
			String formId, Object screenInput)
	{
		super(ownerComposite);
		// Must run before the EnterpriseCode read below, because getInputElement reads from the
		// input object set here.
		setInputObject(screenInput);
		this.ownerComposite = (YCDOrderEntryCustomerIdentificationPage)ownerComposite;
		this.enterpriseCode = getInputElement().getAttribute("EnterpriseCode");

		// Return entry mode is inferred from the desktop's current page rather than from the
		// screen input.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard )
			isReturnEntry = true;

		// Runs last, so that the owner page, the enterprise code and the return entry flag are
		// already in place.
		init();
	}

	boolean isReturnEntry(){
		return isReturnEntry;
	}

	public void initPage()
	{
		// Starts the locale and organization hierarchy requests first. OrderDetails is then seeded
		// from the input element so that loadInitialData can fall back to it for the
		// OrderHeaderKey.
		getLocaleListData();
		setModel("OrderDetails", getInputElement());
		loadInitialData();

		// For the mispick task, the Skip button is excluded, the bill-to checkbox is hidden and
		// the skip action is disabled, followed by a relayout because the controls changed. Every
		// other task re-shows and re-enables them, undoing any earlier mispick state.
		if (((YRCEditorInput)this.getInputObject()).getTaskName().equals("YCD_TASK_MISCELLANEOUS_MISPICK"))
		{
			ownerComposite.excludeField("buttonSkip",true);
			Control checkBoxBillToSameAsShipTo = getControl("checkBoxBillToSameAsShipTo");
			this.hideOrShowControl(checkBoxBillToSameAsShipTo, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction",false);
			ownerComposite.layout(true,true);
		}
		else
		{
			Control checkBoxBillToSameAsShipTo = getControl("checkBoxBillToSameAsShipTo");
			this.hideOrShowControl(checkBoxBillToSameAsShipTo, true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction",true);
		}
		// Breadcrumb wizards get their navigation panel painted; in return entry the return panel
		// is also shown and the return wizard's breadcrumbs are refreshed. Other wizards get a
		// panel without breadcrumbs.
		if(this.ownerComposite.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior){
			((YCDBreadCrumbWizardBehavior)this.ownerComposite.getWizBehavior()).getNavigationPanelPainter(this.ownerComposite.getCompositeBreadCrumbs());
			if(isReturnEntry()){
				this.ownerComposite.displayReturnNavigationPanel();
				((YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior()).refreshBreadcrumbs();
			}
			ownerComposite.layout(true,true);
		}else{
			ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
		}
		// Previous is hidden only in order entry, and only when the YCD_CUSTOMER_SCR_SEQ rule
		// makes this the first page.
		if(ownerComposite.getWizBehavior() instanceof YCDOrderEntryWizardBehavior && isFirstPage()){
			ownerComposite.hidePreviousButton();
		}
		// Seeds the customer-facing prompt for wizards that show messages.
		if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
		{
			((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_WHAT_IS_YOUR_ADDRESS"));
		}
		super.initPage();
	}

	public void backToAddressEntry(){
	}

	private void getLocaleListData()
	{
		// The locale list is requested through the cache manager with this behavior as the
		// callback.
		String localeCode = YCDApplicationContext.getInstance().getLocaleCode(this.enterpriseCode);
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(localeList, this);

		// The organization hierarchy response becomes the OrganizationHierarchy model, whose
		// AssignedColonyId handleCustomerSearchSelected adds to every person search.
		YRCApiContext apiContextOrg = new YRCApiContext();
		apiContextOrg.setApiName("getOrganizationHierarchy");
		Element inputXML = YRCXmlUtils.createDocument("Organization").getDocumentElement();
		inputXML.setAttribute("OrganizationCode", this.enterpriseCode);
		apiContextOrg.setInputXml(inputXML.getOwnerDocument());

		apiContextOrg.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		callApi(apiContextOrg, this);
	}

	private void skipPageIfNecessary(Element orderDetailsElement)
	{
		// Auto-advances only when the order already has a bill-to PersonInfoKey, this is not
		// return entry, and the YCD_CUSTOMER_SCR_SEQ rule is exactly "1". For example, with the
		// rule at "2" the method returns and the page stays open.
		if (billToAddressSpecified(orderDetailsElement) && !isReturnEntry())
		{
			String customerScreenSeq = this.getSalesRule("YCD_CUSTOMER_SCR_SEQ");
			if (!"1".equals(customerScreenSeq)) {
				return;
			}
			// Clears the dirty flag before moving on, so that the just-loaded data is not treated
			// as unsaved work.
			setDirty(false);
			setModelAndShowNextPage();
		}
	}

	private boolean billToAddressSpecified(Element orderDetailsElement)
	{
		// A PersonInfoBillTo element without a key, or no element at all, counts as no bill-to
		// address.
		String personInfoBillToKey = YRCXmlUtils.getAttributeValue(orderDetailsElement, "/Order/PersonInfoBillTo/@PersonInfoKey");
		if (!YRCPlatformUI.isVoid(personInfoBillToKey)) {
			return true;
		}
		return false;
	}

	public boolean isFirstPage()
	{
		// Only the exact value "1" qualifies; a missing or different rule value returns false.
		String ruleValue = this.getSalesRule("YCD_CUSTOMER_SCR_SEQ");
		if ("1".equals(ruleValue)){
			return true;
		}
		return false;
	}

	private void loadInitialData()
	{
		// Prefers the key on the screen input and falls back to OrderDetails. getOrderDetailsModel
		// creates a new draft order model if none exists, in which case the key is still void.
		String orderHeaderKey = getInputElement().getAttribute("OrderHeaderKey");
		if(YRCPlatformUI.isVoid(orderHeaderKey)){
			Element orderDetailsModel = getOrderDetailsModel();
			orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
		}
		if (!YRCPlatformUI.isVoid(orderHeaderKey))
		{
			// The response is handled by setDefaultAddresses, which may skip this page
			// automatically.
			YRCApiContext apiContext= new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsWithAddresses");
			apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			callApi(apiContext, this);
		}
		else
		{
			// With no order to read, the address panel opens empty apart from the default country.
			ownerComposite.createAddressPage(this.createEmptyPersonInfo(), this);
		}
	}

	/**
	 * Unlike loadInitialData, it uses the getSalesOrderDetailsWithAddresses1 name, whose response
	 * goes to setExistingAddresses, which never auto-skips. pageAboutToBeShown calls it every time
	 * the page is shown.
	 */
	private void loadExistingData()
	{
		String orderHeaderKey = getInputElement().getAttribute("OrderHeaderKey");
		if(YRCPlatformUI.isVoid(orderHeaderKey)){
			Element orderDetailsModel = getOrderDetailsModel();
			orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
		}
		if(!YRCPlatformUI.isVoid(orderHeaderKey))
		{
			YRCApiContext apiContext = new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsWithAddresses1");
			apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			callApi(apiContext, this);
		}
		else if (((YRCEditorInput)this.getInputObject()).getTaskName().equals("YCD_TASK_MISCELLANEOUS_MISPICK"))
		{
			YRCApiContext apiContext = new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsWithAddresses1");
			apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard");
			callApi(apiContext, this);
		}
		else
		{
			this.ownerComposite.createAddressPage(this.createEmptyPersonInfo(), this);
		}
	}

	/**
	 * Called by the address capture wizard once an address has been captured.
	 */
	@SuppressWarnings("deprecation")
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel)
	{
		// Works on a copy, so the live OrderDetails model stays untouched until an API response or
		// setModel replaces it.
		Element currentModel = YRCXmlUtils.getCopy(getOrderDetailsModel());
		Element personInfoShipTo = YRCXmlUtils.getChildElement(currentModel, "PersonInfoShipTo");

		// The outgoing order carries only the current model's root attributes plus its ship-to.
		// Any other children, including a previously loaded bill-to, are not sent.
		Element orderDetailsModel = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();

		YRCXmlUtils.setAttributes(currentModel, orderDetailsModel);
		if(!YRCPlatformUI.isVoid(personInfoShipTo)){
			YRCXmlUtils.importElement(orderDetailsModel, personInfoShipTo);
		}
		Element personInfoShipToElement = (Element)YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo", true);
		// The captured address's attributes are laid over the imported ship-to, so newly entered
		// values win over loaded ones.
		YRCXmlUtils.setAttributes(elemPersonInfo,personInfoShipToElement);

		// The bill-to is built from the captured address only when the checkbox is ticked.
		// Otherwise the order is sent without a bill-to element.
		if(isBillToSameAsShipTo()){
			Element personInfoBillToElement = YRCXmlUtils.createChild(orderDetailsModel, "PersonInfoBillTo");
			YRCXmlUtils.setAttributes( elemPersonInfo,personInfoBillToElement);
		}

		String creatorOrganization = orderDetailsModel.getAttribute("CreatorOrganizationCode");
		// Orders without a creator organization default to the application's store.
		if(YRCPlatformUI.isVoid(creatorOrganization)){
			orderDetailsModel.setAttribute("CreatorOrganizationCode", YCDApplicationContext.getInstance().getStore());
		}

		/* Copy the customer name, e-mail, phone and zip code onto the order */

		String personInfoBillToKey = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@PersonInfoKey");

		// The bill-to key exists only if the captured address carried one, because the bill-to
		// here is freshly built from that address.
		if(!YRCPlatformUI.isVoid(personInfoBillToKey))
		{
			String firstName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@FirstName");
			String lastName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@LastName");
			String emailid = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@EMailID");

			orderDetailsModel.setAttribute("CustomerFirstName", firstName);
			orderDetailsModel.setAttribute("CustomerLastName", lastName);
			orderDetailsModel.setAttribute("CustomerEMailID", emailid);

			String phNumber = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@DayPhone");
			String zipCode = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@ZipCode");

			orderDetailsModel.setAttribute("CustomerPhoneNo", phNumber);
			orderDetailsModel.setAttribute("CustomerZipCode", zipCode);
		}
		else if(ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection())
		{
			String emailid = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@EMailID");	// Not selected from ship to info.
			String firstName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoShipTo/@FirstName");
			String lastName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoShipTo/@LastName");

			orderDetailsModel.setAttribute("CustomerFirstName", firstName);
			orderDetailsModel.setAttribute("CustomerLastName", lastName);
			orderDetailsModel.setAttribute("CustomerEMailID", emailid);

			String phNumber = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@DayPhone");  // Not selected from ship to info.
			String zipCode = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@ZipCode");  // Not selected from ship to info.

			orderDetailsModel.setAttribute("CustomerPhoneNo", phNumber);
			orderDetailsModel.setAttribute("CustomerZipCode", zipCode);
		}

		// The order name entered elsewhere in the order entry wizard is carried onto the saved
		// order.
		if(getWizBehavior() instanceof YCDOrderEntryWizardBehavior){
			Element elemOrderToSave = getModel("OrderToSave");
			if(!YRCPlatformUI.isVoid(elemOrderToSave)){
				orderDetailsModel.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
			}
		}

		// Tasks other than order or return entry, such as the mispick task, do not save here. The
		// assembled order is stored as the CustomerAddress model and the wizard advances at once.
		if(!((YRCEditorInput)this.getInputObject()).getTaskName().equals("YCD_TASK_ORDER_ENTRY") && !((YRCEditorInput)this.getInputObject()).getTaskName().equals("YCD_TASK_RETURN_ENTRY"))
		{
			setModel("CustomerAddress", orderDetailsModel);

			this.showNextPage();
		}
		else
		{
			// An order that already has a key is changed; otherwise a draft order is created. In
			// both cases empty attributes are stripped from the two address elements first, and
			// the response returns to handleApiCompletion.
			String orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
			if(!YRCPlatformUI.isVoid(orderHeaderKey))
			{
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("changeOrderWithAddresses");
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo"));
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo"));
				ctx.setInputXml(orderDetailsModel.getOwnerDocument());
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				ctx.setShowError(false);
				callApi(ctx, this);
			}
			else
			{
				// New orders are marked as drafts and stamped with the application's entry type,
				// used for both EntryType and AuthorizedClient, and with the current user id as
				// EnteredBy.
				orderDetailsModel.setAttribute("DraftOrderFlag", "Y");
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("createOrderWithAddresses");
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo"));
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo"));
				orderDetailsModel.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
				orderDetailsModel.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
				orderDetailsModel.setAttribute("EnteredBy",YRCPlatformUI.getUserId());
				ctx.setInputXml(orderDetailsModel.getOwnerDocument());
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				ctx.setShowError(false);
				this.callApi(ctx, this);
			}
		}
	}

	private boolean isBillToSameAsShipTo(){
		// Reads the live checkbox state at the moment of the call; nothing is cached.
		return ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection();
	}

	/**
	 * inherited method for API completion
	 */
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// Only responses the base handler did not consume and whose status is above zero are
		// processed. A failed request takes no branch and leaves lastAction as it was.
		if((super.handleBaseApiCompletion(ctx, true) == false) && (ctx.getInvokeAPIStatus() > 0))
		{
			if(YRCPlatformUI.equals(ctx.getApiName(), "getOrganizationHierarchy"))
			{
				setOrganizationHierarchyModel(ctx);
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "getPersonInfoList"))
			{
				setPersonInfoListModel(ctx);
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "getConsumerDetails"))
			{
				setConsumerId(ctx);
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "getCorporateDetails"))
			{
				setCorporateId(ctx);
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetailsWithAddresses"))
			{
				setDefaultAddresses(ctx);
			}else if(ctx.getApiName().equals("getLocaleListForCountry")){
				setModel("OrgLocale", ctx.getOutputXml().getDocumentElement());
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetailsWithAddresses1"))
			{
				// Response to loadExistingData, as opposed to getSalesOrderDetailsWithAddresses,
				// which comes from loadInitialData.
				setExistingAddresses(ctx);
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "createOrderWithAddresses"))
			{
				/**
				 * Store the order number for draft orders
				 */
				Element createOrderOutput = ctx.getOutputXml().getDocumentElement();
				// Read before the output is modified, because the order entry editor is given this
				// number below.
				String orderNumber = createOrderOutput.getAttribute("OrderNo");
				setActionModelWithCustScreenTraversed();
				// Records the checkbox choice on the returned order, so later pages see whether
				// the bill-to mirrors the ship-to.
				String billToSameAsShipTo = ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection()?"Y":"N";
				createOrderOutput.setAttribute("BillToSameAsShipTo", billToSameAsShipTo);
				setModel("OrderDetails", createOrderOutput);

				String csrMessage = YCDOrderEntryUtils.getCSRMessage(createOrderOutput,0);
				if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
					((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(csrMessage);

				/* Copy the customer name, e-mail, phone and zip code onto the order */

				String personInfoBillToKey = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@PersonInfoKey");

				// Same customer summary derivation as in update, now applied to the server's
				// response so that the stored OrderDetails carries it.
				if(!YRCPlatformUI.isVoid(personInfoBillToKey))
				{
					String firstName = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@FirstName");
					String lastName = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@LastName");
					String emailid = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@EMailID");

					createOrderOutput.setAttribute("CustomerFirstName", firstName);
					createOrderOutput.setAttribute("CustomerLastName", lastName);
					createOrderOutput.setAttribute("CustomerEMailID", emailid);

					String phNumber = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@DayPhone");
					String zipCode = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@ZipCode");

					createOrderOutput.setAttribute("CustomerPhoneNo", phNumber);
					createOrderOutput.setAttribute("CustomerZipCode", zipCode);
				}
				else if(ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection())
				{


					String firstName = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoShipTo/@FirstName");
					String lastName = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoShipTo/@LastName");
					String emailid = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@EMailID");

					createOrderOutput.setAttribute("CustomerFirstName", firstName);
					createOrderOutput.setAttribute("CustomerLastName", lastName);
					createOrderOutput.setAttribute("CustomerEMailID", emailid);

					String phNumber = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@DayPhone");
					String zipCode = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@ZipCode");

					createOrderOutput.setAttribute("CustomerPhoneNo", phNumber);
					createOrderOutput.setAttribute("CustomerZipCode", zipCode);
				}

				// Save and close: the task is closed unless the whole workbench is already
				// closing, and the editor input is not rebuilt.
				if((lastAction == 2))
				{
					if(!(YRCPlatformUI.isWorkbenchWindowBeingClosed()))
					{
						genericCloseTask();
					}
				}
				else
				{
					/**
					 * Default the currency from the organization locale
					 */
					Element priceInfo = YRCXmlUtils.getChildElement(createOrderOutput, "PriceInfo", true);
					// When the response has no currency, the currency of the first Locale in the
					// OrgLocaleForCurrency model is used.
					if(!priceInfo.hasAttribute("Currency")){
						priceInfo.setAttribute("Currency",YRCXmlUtils.getAttributeValue(getModel("OrgLocaleForCurrency"), "/LocaleList/Locale/@Currency"));
					}

					// Repoints the editor and the wizard at the newly created order so that later
					// steps use its keys. Any task other than order entry assumes the current part
					// is a return editor.
					YRCEditorInput edIn = new YRCEditorInput(createOrderOutput, createOrderOutput,
							YCDEditorStore.getOrderEditorComparisonAttrs(),
							((YRCEditorInput)this.getInputObject()).getTaskName());
					if(((YRCEditorInput)this.getInputObject()).getTaskName().equals("YCD_TASK_ORDER_ENTRY")){
						((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setOrderNo(orderNumber);
						((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
					}
					else
						((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
					getWizBehavior().setInputObject(edIn);
					setInputObject(edIn);

					// 1 continues to the next page and 0 goes back. Either way the pending action
					// is cleared so that a later response does not navigate again.
					if(lastAction == 1)
					{
						setModelAndShowNextPage();
					}
					else if(lastAction == 0)
					{
						showPreviousPageBasedOnSelection();
					}
					lastAction = -1;
				}
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrderWithAddresses"))
			{
				Element changeOrderOutput = ctx.getOutputXml().getDocumentElement();
				// The response is stored both as Order and, after the editor update below, as
				// OrderDetails.
				setModel("Order", changeOrderOutput);
				String billToSameAsShipTo = ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection()?"Y":"N";
				changeOrderOutput.setAttribute("BillToSameAsShipTo", billToSameAsShipTo);
				setActionModelWithCustScreenTraversed();

				String personInfoBillToKey = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@PersonInfoKey");

				if(!YRCPlatformUI.isVoid(personInfoBillToKey))
				{
					String firstName = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@FirstName");
					String lastName = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@LastName");
					String emailid = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@EMailID");

					changeOrderOutput.setAttribute("CustomerFirstName", firstName);
					changeOrderOutput.setAttribute("CustomerLastName", lastName);
					changeOrderOutput.setAttribute("CustomerEMailID", emailid);

					String phNumber = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@DayPhone");
					String zipCode = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@ZipCode");

					changeOrderOutput.setAttribute("CustomerPhoneNo", phNumber);
					changeOrderOutput.setAttribute("CustomerZipCode", zipCode);
				}
				else if(ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection())
				{


					String firstName = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoShipTo/@FirstName");
					String lastName = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoShipTo/@LastName");
					String emailid = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@EMailID");

					changeOrderOutput.setAttribute("CustomerFirstName", firstName);
					changeOrderOutput.setAttribute("CustomerLastName", lastName);
					changeOrderOutput.setAttribute("CustomerEMailID", emailid);

					String phNumber = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@DayPhone");
					String zipCode = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@ZipCode");

					changeOrderOutput.setAttribute("CustomerPhoneNo", phNumber);
					changeOrderOutput.setAttribute("CustomerZipCode", zipCode);
				}

				// An order entry editor gets a fresh input built from the response. A return
				// editor keeps its existing input and only has the customer's first and last name
				// updated from the bill-to.
				if (YRCDesktopUI.getCurrentPart() instanceof YCDOrderEntryEditor)
				{
					YRCEditorInput edIn = new YRCEditorInput(changeOrderOutput, changeOrderOutput,
							YCDEditorStore.getOrderEditorComparisonAttrs(),
							"YCD_TASK_ORDER_ENTRY");

					((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
					getWizBehavior().setInputObject(edIn);
					setInputObject(edIn);
				}
				else if(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor )
				{
					Element inputElem = null;
					Element inputObj = null;
					// If the input object is neither an editor input nor an Element, inputElem
					// stays null and the return editor is left unchanged.
					if(getInputObject() instanceof YRCEditorInput){
						inputElem = getInputElement();
						inputObj = (Element) ( (YRCEditorInput) getInputObject()).getInputObject();
						// Falls back to the input element when the editor input has no inner
						// object, so both name updates land somewhere.
						if(YRCPlatformUI.isVoid(inputObj))
							inputObj = inputElem;
					}else if(getInputObject() instanceof Element){
						inputElem = getInputElement();
						inputObj = inputElem;
					}

					if(!YRCPlatformUI.isVoid(inputElem)){
						Element personInfoBillTo = YRCXmlUtils.getChildElement(changeOrderOutput, "PersonInfoBillTo");
						if(!YRCPlatformUI.isVoid(personInfoBillTo)){
							String firstName = personInfoBillTo.getAttribute("FirstName");
							String lastName = personInfoBillTo.getAttribute("LastName");
							inputElem.setAttribute("CustomerFirstName", firstName);
							inputElem.setAttribute("CustomerLastName", lastName);
							inputObj.setAttribute("CustomerFirstName", firstName);
							inputObj.setAttribute("CustomerLastName", lastName);
							YRCEditorInput edIn = new YRCEditorInput(inputElem, inputObj,
									YCDEditorStore.getReturnEditorComparisonAttrs(),
									"YCD_TASK_RETURN_ENTRY");
							((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
							this.getWizBehavior().setInputObject(edIn);
							setInputObject(edIn);
						}
					}
				}

				setModel("OrderDetails", changeOrderOutput);

				String csrMessage = YCDOrderEntryUtils.getCSRMessage(changeOrderOutput,0);
				if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
					((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(csrMessage);

				// Same navigation dispatch as after a create. Save and close (2) also closes other
				// editors when the editor reports that application close was requested.
				if(lastAction == 1)
				{
					setModelAndShowNextPage();
				}
				else if(lastAction == 0)
				{
					showPreviousPageBasedOnSelection();
				}
				else if(lastAction == 2)
				{
					genericCloseTask();
					if(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor){
						if(YCDReturnEditor.isCloseApplicationFired())
							YCDReturnEntryUtils.closeOtherEditors();
					}else{
						if(YCDOrderEntryEditor.isCloseApplicationFired()){
							YCDOrderEntryUtils.closeOtherEditors();
						}
					}
				}
				lastAction = -1;
			}else if(ctx.getApiNames()[0].equals("changeOrderForReturnCancel") && ctx.getApiNames()[1].equals("deleteOrderForReturn")){
				genericCloseTask();
			}else if(ctx.getApiNames()[0].equals("changeOrderForExchangeCancel") || ctx.getApiNames()[0].equals("changeOrderForReturnCancel")){
				genericCloseTask();
				if(!(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor ))
					YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",new YRCEditorInput((Element) ((YRCEditorInput) getInputObject()).getInputObject(), new String[] {"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
				else
					YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",new YRCEditorInput((Element) ((YRCEditorInput) getInputObject()).getInputObject(), YCDEditorStore.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_SUMMARY"));
			}
		}
	}

	private void setOrganizationHierarchyModel(YRCApiContext ctx) {
		setModel("OrganizationHierarchy", ctx.getOutputXml().getDocumentElement());
	}

	private void showPreviousPageBasedOnSelection()
	{
		// Marks the page incomplete before leaving, then goes to the recorded page id or the plain
		// previous page. It clears both pieces of navigation state.
		setPageComplete(ownerComposite.getFormId(), false);
		if(YRCPlatformUI.isVoid(previousPageToGoTo))
			this.showPreviousPage();
		else
			this.showPreviousPage(previousPageToGoTo);
		previousPageToGoTo = "";
		lastAction = -1;
	}

	private void setActionModelWithCustScreenTraversed()
	{
		// Uses getActionModel, so the model is created on first use, and then stores it back.
		Element actionModel = getActionModel();
		actionModel.setAttribute("CustomerScreenTraversed", "Y");
		setModel("ActionModel", actionModel);
	}

	private void setDefaultAddresses(YRCApiContext ctx)
	{
		Element e = ctx.getOutputXml().getDocumentElement();
		// Passes a saved order name to the order entry wizard so that it can be shown or reused
		// there.
		if(!(YRCPlatformUI.isVoid(e.getAttribute("OrderName"))) && getWizBehavior() instanceof YCDOrderEntryWizardBehavior){
			((YCDOrderEntryWizardBehavior) getWizBehavior()).setOrderName(e.getAttribute("OrderName"));
		}
		// In return entry this may replace the order's addresses with empty ones before the panel
		// is built.
		determineIfOrderAddressShouldBeDisplayed(e);
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(e, "PersonInfoShipTo");

		// An existing ship-to opens in the address panel and also triggers a consumer lookup for
		// its key; otherwise an empty panel is shown.
		if(!(YRCPlatformUI.isVoid(personInfoShipToElement)))
		{
			createPersonInfoPanel(personInfoShipToElement);
		}
		else
		{
			ownerComposite.createAddressPage(createEmptyPersonInfo(), this);
		}

		setModel("OrderDetails", e);
		ownerComposite.setFocusToFirstComponent();
		// Runs after OrderDetails is set and focus is placed, so a skipped page leaves a complete
		// model. setDirty(false) follows because the skip check may return without advancing.
		skipPageIfNecessary(e);
		setDirty(false);
	}

	private void determineIfOrderAddressShouldBeDisplayed(Element order)
	{
		// In return entry, the order-level addresses are kept only when the first order line has a
		// ship-to with attributes. Otherwise both header addresses are replaced by empty elements,
		// so the page opens blank. For example, a line with a bare PersonInfoShipTo element clears
		// the header addresses.
		if(isReturnEntry()){
			Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
			Element oLine = YRCXmlUtils.getChildElement(oLinesElem, "OrderLine");
			Element linePersonInfoElem = YRCXmlUtils.getChildElement(oLine, "PersonInfoShipTo");

			if(!(YRCPlatformUI.isVoid(linePersonInfoElem)) && linePersonInfoElem.hasAttributes()){
				return;
			}

			Element orderPersonInfoToRemove = YRCXmlUtils.getChildElement(order, "PersonInfoShipTo");
			if(!(YRCPlatformUI.isVoid(orderPersonInfoToRemove)))
				order.removeChild(orderPersonInfoToRemove);
			orderPersonInfoToRemove = YRCXmlUtils.getChildElement(order, "PersonInfoBillTo");
			if(!(YRCPlatformUI.isVoid(orderPersonInfoToRemove)))
				order.removeChild(orderPersonInfoToRemove);

			YRCXmlUtils.createChild(order, "PersonInfoShipTo");

			YRCXmlUtils.createChild(order, "PersonInfoBillTo");
		}


	}

	private void setExistingAddresses(YRCApiContext ctx)
	{
		Element e = ctx.getOutputXml().getDocumentElement();

		if(!(YRCPlatformUI.isVoid(e.getAttribute("OrderName"))) && getWizBehavior() instanceof YCDOrderEntryWizardBehavior){
			((YCDOrderEntryWizardBehavior) getWizBehavior()).setOrderName(e.getAttribute("OrderName"));
		}
		determineIfOrderAddressShouldBeDisplayed(e);
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(e, "PersonInfoShipTo");

		// Copies the buyer id onto the ship-to so that createPersonInfoPanel carries it into the
		// address panel.
		if(!YRCPlatformUI.isVoid(e.getAttribute("BuyerUserId")) && !YRCPlatformUI.isVoid(personInfoShipToElement))
			personInfoShipToElement.setAttribute("BuyerUserId", e.getAttribute("BuyerUserId"));

		if(!(YRCPlatformUI.isVoid(personInfoShipToElement)))
		{
			createPersonInfoPanel(personInfoShipToElement);
		}
		else
		{
			ownerComposite.createAddressPage(createEmptyPersonInfo(), this);
		}

		setModel("OrderDetails", e);

		// In order entry, Skip is disabled once a saved ship-to exists. getElementsByTagName
		// searches all descendants, so the first PersonInfoShipTo in document order is the one
		// checked.
		if(ownerComposite.getWizBehavior() instanceof YCDOrderEntryWizardBehavior)
		{
			Element model = getModel("OrderDetails");
			if(!YRCPlatformUI.isVoid(model))
			{
				NodeList nl = model.getElementsByTagName("PersonInfoShipTo");
				if(nl.getLength()>0)
				{
					Element personInfo = (Element) nl.item(0);
					if (!YRCPlatformUI.isVoid(personInfo)
							&& !YRCPlatformUI.isVoid(personInfo.getAttribute("PersonInfoKey")))
					{
						ownerComposite.setSkipButtonEnabled(false);
					}
				}
			}
		}

		if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
		{
			((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_WHAT_IS_YOUR_ADDRESS"));
		}
		ownerComposite.setFocusToFirstComponent();
		setDirty(false);
	}

	private void setConsumerId(YRCApiContext ctx)
	{
		Element e = ctx.getOutputXml().getDocumentElement();

		// With no consumer found and the YCD_CORPORATE_USER_ENABLED rule at "Y", the lookup is
		// retried as a corporate customer. It reuses the billing address key read back from the
		// original request. Otherwise focus returns to the result table.
		if(YCDOrderEntryUtils.getNoOfChildren(e) == 0)
		{
			String corporateUserEnabledRule = "";
			corporateUserEnabledRule = getRule("YCD_CORPORATE_USER_ENABLED");
			if("Y".equals(corporateUserEnabledRule))
			{
				Element inputXml = ctx.getInputXml().getDocumentElement();
				String personInfoKey  = YRCXmlUtils.getAttributeValue(inputXml, "Customer/Consumer/@BillingAddressKey");

				Element apiInput = getInputForCorporateCustomerList(personInfoKey);

				YRCApiContext apiContext = new YRCApiContext();
				apiContext.setApiName("getCorporateDetails");
				apiContext.setInputXml(apiInput.getOwnerDocument());
				apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				callApi(apiContext, this);
			}
			else
			{
				ownerComposite.getTableCustomerList().setFocus();
			}
		}
		else
		{
			setCustomerIDInModel(e);
		}
	}

	private void setCustomerIDInModel(Element e)
	{
		// Called for its side effect: it ensures OrderDetails exists and copies the BuyerUserId
		// from personInfoModel.
		getOrderDetailsModel();

		// Reselects the current row and returns focus to the result table after the asynchronous
		// lookup.
		this.ownerComposite.getTableCustomerList().setSelection(this.ownerComposite.getTableCustomerList().getSelectionIndex());
		this.ownerComposite.getTableCustomerList().setFocus();

		// Hands the customer details to whichever of the three wizard behaviors owns this page;
		// any other wizard type ignores them.
		if(getWizBehavior() instanceof YCDOrderEntryWizardBehavior ) {
			((YCDOrderEntryWizardBehavior)getWizBehavior()).setCustomerModel(e);
		} else if(getWizBehavior() instanceof YCDReturnEntryWizardBehavior ) {
			((YCDReturnEntryWizardBehavior)getWizBehavior()).setCustomerModel(e);
		} else if(getWizBehavior() instanceof YCDMiscellaneousMispickWizardBehavior ) {
			((YCDMiscellaneousMispickWizardBehavior)getWizBehavior()).setCustomerModel(e);
		}
	}

	private Element getOrderDetailsModel()
	{
		// personInfoModel is set by handleNextButtonSelected from the first address page. While it
		// is present, its BuyerUserId is copied onto OrderDetails on every call.
		Element personInfo = getModel("personInfoModel");

		Element orderDetailsModel = getModel("OrderDetails");
		// Lazily creates a new draft order for the enterprise, so callers never see a missing
		// model.
		if(YRCPlatformUI.isVoid(orderDetailsModel)){
			Element orderDetails = YCDOrderEntryUtils.createNewDraftOrderElement(enterpriseCode);
			setModel("OrderDetails", orderDetails);
		}

		if(!YRCPlatformUI.isVoid(personInfo)){
			getModel("OrderDetails").setAttribute("BuyerUserId", personInfo.getAttribute("BuyerUserId"));
			setModel("OrderDetails", getModel("OrderDetails"));
		}

		// Returns the live model, not a copy; callers that change it change the stored
		// OrderDetails.
		return getModel("OrderDetails");
	}

	private Element getActionModel()
	{
		// Created on first use, so callers can set attributes without a null check.
		Element actionModel = getModel("ActionModel");
		if(YRCPlatformUI.isVoid(actionModel))
		{
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}

	private void setCorporateId(YRCApiContext ctx)
	{
		Element e = ctx.getOutputXml().getDocumentElement();
		setCustomerIDInModel(e);
	}

	private void setPersonInfoListModel(YRCApiContext ctx)
	{
		// The search asks for up to 16 records. Sixteen results therefore means more than 15 exist
		// and shows the warning, 0 shows the no-results message, and 1 to 15 show the results
		// message.
		Element e = ctx.getOutputXml().getDocumentElement();
		int totalNoOfRecords = YCDOrderEntryUtils.getNoOfChildren(e);
		if(totalNoOfRecords > MAX_NO_OF_PERSONINFO_RECORDS)
		{
			//set up warning to show that the number of rows returned exceeds the maximum
			hideOrShowControl(ownerComposite.getCompositeWarning(), true);
			if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_MORE_THAN_N_MESSAGES", ""+MAX_NO_OF_PERSONINFO_RECORDS));
		}
		else if(totalNoOfRecords == 0)
		{
			if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CUSTOMER_SEARCH_NO_RESULTS"));
		}
		else
		{
			if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CUSTOMER_SEARCH_RESULTS"));
		}

		// The table is refilled from this model, then its first row is selected and focused.
		setModel("PersonInfoList", e);
		ownerComposite.getTableCustomerList().select(0);
		ownerComposite.getTableCustomerList().setFocus();

		// A single match opens directly in the address panel, as if the user had picked it.
		if(totalNoOfRecords == 1)
		{
			TableItem[] selectedTableItems = ownerComposite.getTableCustomerList().getSelection();

			TableItem tableItem = null;

			if(selectedTableItems != null && selectedTableItems.length > 0)
			{
				tableItem = selectedTableItems[0];
				if(tableItem != null)
				{
					Element selectedPersonInfoElement = (Element) tableItem.getData();
					createPersonInfoPanel(selectedPersonInfoElement);
				}
			}
		}
	}

	public void handleCustomerSearchSelected()
	{
		// Validation errors on the search fields stop the search before any request is made.
		if(hasError())
		{
			showError();
			return;
		}

		// Clears any too-many-results warning left over from an earlier search.
		hideOrShowControl(ownerComposite.getCompositeWarning(), false);

		if(ownerComposite.getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_WHAT_IS_YOUR_ADDRESS"));
			((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}

		Element personInfoElement = getTargetModel("PersonInfo");
		// A non-empty postal code field adds a ZipCodeQryType attribute. This runs before the
		// requirement check, so it also counts toward the attribute totals there.
		if(!YRCPlatformUI.isVoid(getFieldValue("textPostalCode"))){
			personInfoElement.setAttribute("ZipCodeQryType", "FLIKE");
		}

		if(haveFieldRequirementsBeenMet(personInfoElement))
		{
			// One more than the maximum, so that too many matches can be detected
			personInfoElement.setAttribute("MaximumRecords", ""+(MAX_NO_OF_PERSONINFO_RECORDS+1));
			// Adds the organization's colony to the search unless that colony is DEFAULT.
			String assignedColonyId =getModel("OrganizationHierarchy").getAttribute("AssignedColonyId");
			if(!YRCPlatformUI.equals(assignedColonyId, "DEFAULT"))
				personInfoElement.setAttribute("ColonyId", assignedColonyId);

			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getPersonInfoList");
			// Empty attributes are stripped only after the requirement check, which therefore
			// still counts them.
			YCDOrderEntryUtils.removeEmptyAttributesFromElement(personInfoElement);
			ctx.setInputXml(personInfoElement.getOwnerDocument());
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			this.callApi(ctx, this);
		}
		else
		{
			YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Blank_Search_Error_Title"), YRCPlatformUI.getString("Customer_Blank_Search_Error_Message"));
		}
	}

	private boolean haveFieldRequirementsBeenMet(Element personInfo)
	{
		// The rule, in order: more than 5 attributes with no zip code, or more than 6 in all,
		// passes. Counts include empty attributes. Otherwise a day phone or e-mail passes on its
		// own. Without either, at least 2 populated attributes are needed when there is no zip
		// code, or at least 3 with a zip code. For example, FirstName and LastName alone pass,
		// while LastName alone fails.
		String dayPhone = personInfo.getAttribute("DayPhone");
		String emailId = personInfo.getAttribute("EMailID");
		String zipCode = personInfo.getAttribute("ZipCode");

		if( (getNumberOfAttributesOnElement(personInfo)>5 && YRCPlatformUI.isVoid(zipCode)) ||
				getNumberOfAttributesOnElement(personInfo)>6)
			return true;
		else
		{
			if(YRCPlatformUI.isVoid(dayPhone) && YRCPlatformUI.isVoid(emailId))
			{
				if((getNumberOfPopulatedFields(personInfo)>=2 && YRCPlatformUI.isVoid(zipCode)) ||
						(getNumberOfPopulatedFields(personInfo) >= 3 && !YRCPlatformUI.isVoid(zipCode)))
					return true;
				else
					return false;
			}
			else
				return true;
		}
	}

	private int getNumberOfAttributesOnElement(Element elem)
	{
		// Counts every attribute, populated or empty.
		return elem.getAttributes().getLength();
	}

	private int getNumberOfPopulatedFields(Element elem)
	{
		// Counts only attributes whose value is not void, so empty placeholders are ignored.
		NamedNodeMap attributes = elem.getAttributes();
		int count = 0;
		for(int i=0; i<attributes.getLength(); i++)
		{
			if(!YRCPlatformUI.isVoid(attributes.item(i).getNodeValue()))
			{
				count++;
			}
		}
		return count;
	}

	public String getStreetAddress( Element element)
	{
		// Delegates to the shared short-address formatter.
		return YCDAddressUtils.getShortAddress(element);
	}

	public void handlePersonInfoRowSelected()
	{
		// Only the first selected row is used, and its data must be the person's Element.
		TableItem[] selectedTableItems = ownerComposite.getTableCustomerList().getSelection();

		TableItem tableItem = null;

		if(selectedTableItems != null && selectedTableItems.length > 0)
		{
			tableItem = selectedTableItems[0];
			if(tableItem != null)
			{
				Element selectedPersonInfoElement = (Element) tableItem.getData();
				createPersonInfoPanel(selectedPersonInfoElement);
			}
		}
	}

	private void createPersonInfoPanel(Element selectedPersonInfoElement)
	{
		// Copies the row's attributes into a fresh PersonInfo element, so edits in the address
		// panel do not change the table row's element.
		Element personInfoElement = YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
		YRCXmlUtils.setAttributes(selectedPersonInfoElement, personInfoElement);
		if(!YRCPlatformUI.isVoid(selectedPersonInfoElement.getAttribute("BuyerUserId"))){
			personInfoElement.setAttribute("BuyerUserId", selectedPersonInfoElement.getAttribute("BuyerUserId"));
		}
		ownerComposite.createAddressPage(personInfoElement, this);

		/**
		 * Make getConsumerDetails call
		 */
		String personInfoKey = selectedPersonInfoElement.getAttribute("PersonInfoKey");
		Element apiInput = getInputForConsumerCustomerList(personInfoKey);

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getConsumerDetails");
		ctx.setInputXml(apiInput.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		this.callApi(ctx, this);
	}

	public String getContextOrganizationCode()
	{
		return enterpriseCode;
	}

	private Element getInputForConsumerCustomerList(String personInfoKey)
	{
		// Builds a Customer request with a Consumer child whose BillingAddressKey holds the person
		// key.
		Element customerElement = YRCXmlUtils.createFromString("<Customer/>").getDocumentElement();
		Element consumerElement = YRCXmlUtils.createChild(customerElement, "Consumer");
		consumerElement.setAttribute("BillingAddressKey", personInfoKey);
		return customerElement;
	}

	private Element getInputForCorporateCustomerList(String personInfoKey)
	{
		// Same shape as the consumer request, but uses a BuyerOrganization child with
		// CorporateAddressKey.
		Element customerElement = YRCXmlUtils.createFromString("<Customer/>").getDocumentElement();
		Element consumerElement = YRCXmlUtils.createChild(customerElement, "BuyerOrganization");
		consumerElement.setAttribute("CorporateAddressKey", personInfoKey);
		return customerElement;
	}

	public void handleNextButtonSelected()
	{
		// There are three paths. On the first address page, errors stop here; otherwise the
		// address is verified. On the second address page, the order is saved directly through
		// update. The personInfoModel stored below feeds the BuyerUserId that getOrderDetailsModel
		// copies.
		Composite addressPage = ownerComposite.getAddressPage().getCurrentPage();
		boolean isAddressPage1 = false;
		YCDAddressPage1Behavior addPage1Behav = null;

		if(addressPage instanceof YCDAddressPage1)
		{
			isAddressPage1 = true;
			addPage1Behav = ((YCDAddressPage1)addressPage).getBehavior();
		}

		if(addPage1Behav != null)
		{
			Element personInfoTargetmodel = addPage1Behav.getTargetModel("PersonInfoTarget");
			setModel("personInfoModel", personInfoTargetmodel);
		}

		if(isAddressPage1 && addPage1Behav.hasError())
		{
			addPage1Behav.showError();
		}
		else if(!isAddressPage1)
		{
			Composite addressPage2 = ownerComposite.getAddressPage().getCurrentPage();
			if(addressPage2 instanceof YCDAddressPage2)
			{
				Element personInfoElement = ((YCDAddressPage2)addressPage2).getMyBehavior().getCurrentAddress();
				// Records the forward intent before update sends the save, so that the create or
				// change response continues to the next page.
				lastAction = 1;
				update(personInfoElement ,((YCDAddressPage2)addressPage2).getWizbehavior().getOwnerComposite());
			}
		}
		else
		{
			((YCDAddressPage1)addressPage).displayVerifyPanel(false);
			lastAction = 1;
			saveData();
		}
	}

	private void setModelAndSkipThisPage()
	{
		// Marks the screen as traversed and flags the skip in the action model, then hides this
		// page before moving on.
		setActionModelWithCustScreenTraversed();
		setActionModelWithSkipCustIdentification("Y");
		hideOrShowControl(ownerComposite, false);
		showNextPage();
	}

	private void setActionModelWithSkipCustIdentification(String value)
	{
		Element actionModel = getActionModel();
		// Records the skip flag together with the bill-to checkbox state, so later pages know
		// both.
		actionModel.setAttribute("SKIP_CUSTOMER_IDENTIFICATION", value);
		String billToSameAsShipTo = ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection()?"Y":"N";
		actionModel.setAttribute("BillToSameAsShipTo", billToSameAsShipTo);
		setModel("ActionModel", actionModel);
	}

	private void setModelAndShowNextPage()
	{
		// Same as skipping, but records SKIP_CUSTOMER_IDENTIFICATION as N.
		setActionModelWithCustScreenTraversed();
		setActionModelWithSkipCustIdentification("N");
		hideOrShowControl(ownerComposite, false);
		showNextPage();
	}

	private void saveData()
	{
		// Starts verification only. Saving follows asynchronously once the address wizard calls
		// update.
		YCDAddressCaptureWizard addressPage = ownerComposite.getAddressPage();
		addressPage.getWizardBehavior().callVerifyAddress();
	}

	public void handlePreviousButtonSelected()
	{
		// Acts only when the Previous button is visible. Return entry always acts, even with the
		// button hidden.
		if(ownerComposite.getButtonPrevious().isVisible()){
			this.handlePreviousButtonSelected("");
		}else if(isReturnEntry()){
			this.handlePreviousButtonSelected("");
		}
	}

	public void handleResetButtonSelected()
	{
		// Clears the search criteria and reopens an empty address panel. That also sends a
		// consumer lookup with an empty key.
		Element personInfoCriteriaElement = YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
		setModel("PersonInfoCriteria", personInfoCriteriaElement);
		createPersonInfoPanel(createEmptyPersonInfo());
		ownerComposite.setFocusToFirstComponent();
	}

	private Element createEmptyPersonInfo()
	{
		Element ePersonInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
		// The only attribute set is the enterprise's default country.
		ePersonInfo.setAttribute("Country", YCDApplicationContext.getInstance().getDefaultCountryCode(this.enterpriseCode));
		return ePersonInfo;
	}

	public void pageAboutToBeShown()
	{
		super.breadCrumbPageAboutToBeShown();
		// Reloads the order's saved addresses each time the page is shown, so returning to the
		// page reflects what was last saved.
		loadExistingData();
		hideOrShowControl(ownerComposite, true);
		super.pageAboutToBeShown();
		// In return entry, the breadcrumbs are refreshed and the exchange and CFO flags are reset
		// so that those later steps are evaluated again.
		if(isReturnEntry()){
			((YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior()).refreshBreadcrumbs();
			Element rulesNamespaceElement = this.getModel("ExchangeEntryRules");
			YRCXmlUtils.setAttribute(rulesNamespaceElement, "CustomerScreenShownAsExchangeFlow", "N");
			Element cfoShownBefore = this.getModel("CFOShownBefore");
			YRCXmlUtils.setAttribute(cfoShownBefore, "CFOToBeShown", "true");
		}
	}

	public void handleCloseButtonSelected() {
		int selectedDialogOption = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), YRCPlatformUI.getString("Discard_Order_Title"), YRCPlatformUI.getString("Discard_Order_Message"));
		// Option 2 is Cancel and keeps the task open.
		if(selectedDialogOption == 2) return; //cancel
		handleCloseButtonSelected(selectedDialogOption);
	}

	public void handleCloseButtonSelected(int selectedDialogOption)
	{
		// Yes and No both close the task without saving here.
		if(selectedDialogOption == 0) //yes
		{
			genericCloseTask();
		}
		else if(selectedDialogOption == 1) //No
		{
			genericCloseTask();
		}
	}

	public void savePage(String pageId) {
		// Treated as a move back to the given page, with the usual save prompt when the page is
		// dirty.
		handlePreviousButtonSelected(pageId);
	}

	public void saveAndClosePage()
	{
		// The close happens in the create or change completion handler once the save returns.
		lastAction = 2;
		saveData();
	}

	private void handlePreviousButtonSelected(String pageId)
	{
		// Records the target and intent first, so that a save triggered below can finish the
		// navigation from its completion handler. Any answer other than 0 or 1 leaves this state
		// set without navigating.
		previousPageToGoTo = pageId;
		lastAction = 0;
		if(this.isDirty())
		{
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if(saveData == 0) //yes
			{
				saveData();
			}
			else if(saveData == 1) //No
			{
				if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
					((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				showPreviousPageBasedOnSelection();
			}
		}
		else
		{
			showPreviousPageBasedOnSelection();
		}
	}

	public void handleSkipButtonSelected()
	{
		// Skipping sends no request. It keeps only the order's root attributes, with no address
		// elements, flags SKIP_CUSTOMER_IDENTIFICATION on both the order and the action model, and
		// moves on.
		if(ownerComposite.getButtonSkip().isEnabled())
		{
			setActionModelWithCustScreenTraversed();
			Element currentModel = YRCXmlUtils.getCopy(getOrderDetailsModel());
			Element orderDetailsModel = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
			YRCXmlUtils.setAttributes(currentModel, orderDetailsModel);
			orderDetailsModel.setAttribute("SKIP_CUSTOMER_IDENTIFICATION", "Y");
			String creatorOrganization = orderDetailsModel.getAttribute("CreatorOrganizationCode");
			if(YRCPlatformUI.isVoid(creatorOrganization)){
				orderDetailsModel.setAttribute("CreatorOrganizationCode", YCDApplicationContext.getInstance().getStore());
			}
			setModel("OrderDetails", orderDetailsModel);
			setModelAndSkipThisPage();
		}
	}



	public void setFocusOnNextButton() {
		ownerComposite.setFocusOnNextButton();
	}

	public void setFocusOnPreviousButton() {
		ownerComposite.setFocusOnPreviousButton();
	}

	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}

	public String getEditorID() {
		// Chooses the return editor id when a return editor is active; any other part gets the
		// order entry editor id.
		if(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor)
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}

}
