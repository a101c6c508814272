/*
 * Drives the customer-identification step of the order, return and miscellaneous-mispick wizards:
 * it searches customers, shows a chosen or existing address in the embedded address-capture
 * wizard, and saves that address onto the order. Reads start in initPage and pageAboutToBeShown,
 * searches start in handleCustomerSearchSelected, and saves start in update. update creates a
 * draft order when no OrderHeaderKey exists and changes the order otherwise. Every server reply
 * comes back through handleApiCompletion, which dispatches on the API name. The lastAction field
 * carries the user's intent (0 previous, 1 next, 2 save and close) from the button handler to that
 * later reply, which navigates and then resets it to -1.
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
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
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

public class YCDOrderEntryCustomerSearchPageBehavior extends YCDWizardPageBehavior implements YCDAddressCaptureWizard.AddressObserver{
    
	/**
	 * The page composite this behavior drives; the constructor casts its Composite argument to
	 * this type, so any other composite fails there with a ClassCastException.
	 */
	YCDOrderEntryCustomerSearchPage ownerComposite = null;
	/**
	 * Result count above which a customer search shows the warning composite and the
	 * too-many-results message; handleCustomerSearchSelected separately sends MaximumRecords 15
	 * with each search.
	 */
	public static int MAX_NO_OF_PERSONINFO_RECORDS=15;
	
	/**
	 * Pending navigation for the next save reply: -1 none, 0 go back, 1 go forward, 2 close the
	 * task. The button handlers set it before a save starts, and handleApiCompletion reads it.
	 */
	private int lastAction=-1;
	/**
	 * Page id passed through savePage for a backward jump; empty means the plain previous page. It
	 * is cleared after every backward navigation.
	 */
	private String previousPageToGoTo="";
	/**
	 * Read from the EnterpriseCode attribute of the input element at construction; used for the
	 * locale lookup, the default country and new draft orders.
	 */
	private String enterpriseCode;
	
	/**
	 * Fixed at construction from the kind of wizard on the desktop. It selects return-specific
	 * breadcrumbs, rules and address handling, and it prevents the automatic skip in
	 * skipPageIfNecessary.
	 */
	private boolean isReturnEntry=false;
  
    public YCDOrderEntryCustomerSearchPageBehavior(Composite ownerComposite, String formId, Object inputObject) {
    	super(ownerComposite);
        setInputObject(inputObject);
        this.ownerComposite = (YCDOrderEntryCustomerSearchPage) ownerComposite;
        // The input object must be set before getInputElement is read here.
        this.enterpriseCode = getInputElement().getAttribute("EnterpriseCode");
        Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDReturnEntryWizard) {
			isReturnEntry=true;
		}
        init();
    }
    
    boolean isReturnEntry() {
    	return isReturnEntry;
    }
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#initPage()
	 */
	public void initPage() {
		getLocaleListData();
		// OrderDetails starts as the wizard input; the order read started by loadInitialData may
		// replace it when its reply arrives.
		setModel("OrderDetails",getInputElement());
		loadInitialData();
		// The mispick task gets no Skip button, no enabled Skip action and no bill-to checkbox;
		// every other task shows the checkbox and enables the action.
		if(((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_MISCELLANEOUS_MISPICK"))
		{
			ownerComposite.excludeField("buttonSkip", true);
			//hide the check box BillToSameAsShipTo for task Miscellaneous Mispick
			Control control =getControl("checkBoxBillToSameAsShipTo");
			hideOrShowControl(control, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction",false);
		} else
		{
			Control control =getControl("checkBoxBillToSameAsShipTo");
			hideOrShowControl(control, true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction",true);
		}
		
		// Marks the page clean after the setup above, so the initial values do not count as
		// unsaved changes.
		setDirty(false);
		
		
		// Breadcrumb wizards repaint the navigation panel. Return entry also refreshes the return
		// wizard's breadcrumbs and takes its search type and type-panel visibility from the same
		// rules that order entry uses below.
		if (ownerComposite.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior) {
	        ((YCDBreadCrumbWizardBehavior)(ownerComposite.getWizBehavior())).getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
	        if (isReturnEntry()) {
	    		ownerComposite.displayReturnNavigationPanel();
				((YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior()).refreshBreadcrumbs();
				
				//set customer search criteria for return editor
				ownerComposite.setCustomerType(getRule("YCD_DEFAULT_CUST_SRCH"));
		        ownerComposite.setCustomerTypePanelVisible(YRCPlatformUI.equals(getRule("YCD_DISP_CUST_SRCH_TYPE"),"Y"));
				
	        }
	        ownerComposite.layout(true, true);
	    } else {
	        ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
	    }
		
		// Order entry hides Previous when isFirstPage reports rule YCD_CUSTOMER_SCR_SEQ as "1",
		// and applies the default search type and panel-visibility rules.
		if(ownerComposite.getWizBehavior() instanceof YCDOrderEntryWizardBehavior)
		{
			if(isFirstPage())
		        ownerComposite.hidePreviousButton();
			ownerComposite.setCustomerType(getRuleValue("YCD_DEFAULT_CUST_SRCH"));
	        ownerComposite.setCustomerTypePanelVisible(YRCPlatformUI.equals(getRuleValue("YCD_DISP_CUST_SRCH_TYPE"),"Y")); 
		}
		
		if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_WHAT_IS_YOUR_ADDRESS"));
		}
			
		ownerComposite.setSearchTable();
		ownerComposite.layout(true, true);
		super.initPage();
	}
	
	public String getContextOrganizationCode(){
		return this.enterpriseCode;
	}
	
	/**
	 * Looks up the locale code for this enterprise and asks the cache manager for its locale list,
	 * passing this behavior along.
	 */
	private void getLocaleListData() {
		String localeCode = YCDApplicationContext.getInstance().getLocaleCode(enterpriseCode);
		Document doc = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(doc,this);
	}

	public void backToAddressEntry() { }

	
	/**
	 * When the loaded order already has a bill-to with a PersonInfoKey, and only outside return
	 * entry, this marks the screen traversed, sets BillToSameAsShipTo to Y and moves to the next
	 * page with no user input.
	 */
	private void skipPageIfNecessary(Element orderDetailsElement) {
		if(billToAddressSpecified(orderDetailsElement) && !isReturnEntry()) {
			setActionModel();
			orderDetailsElement.setAttribute("BillToSameAsShipTo", "Y");
			setModel("OrderDetails", orderDetailsElement);
			setDirty(false);
			setModelAndShowNextPage();
		}
	}

	private boolean billToAddressSpecified(Element orderDetailsElement) {
		String personInfoBillToKey = YRCXmlUtils.getAttributeValue(orderDetailsElement, "/Order/PersonInfoBillTo/@PersonInfoKey");
		if (!YRCPlatformUI.isVoid(personInfoBillToKey)){
			return true;
		}
		else {
			return false;
		}
	}

	private String getRuleValue(String ruleName) {
		return getRule(ruleName);
	}
	
	/**
	 * True only for the exact rule value "1"; a missing rule gives false.
	 */
	public boolean isFirstPage() {
		String ruleValue = getRuleValue("YCD_CUSTOMER_SCR_SEQ");
		if("1".equals(ruleValue))
			return true;
		else
			return false;
	}
	
	/**
	 * Takes the input's OrderHeaderKey and falls back to the OrderDetails model, which
	 * getOrderDetailsModel creates as a draft when it is missing. With a key, the order and its
	 * addresses are read and the reply goes to setDefaultAddresses. Without one, an empty address
	 * page holding only the default country is shown at once.
	 */
	private void loadInitialData() {
		String orderHeaderKey = getInputElement().getAttribute("OrderHeaderKey");
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			Element orderDetailsModel = getOrderDetailsModel();
			orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
		}
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			YRCApiContext apiContext = new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsWithAddresses"); 
			apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			this.callApi(apiContext, this);
		}
		else {
			ownerComposite.createAddressPage(createEmptyPersonInfo(), this);
		}
	}
	
	/**
	 * Same lookup as loadInitialData, but the distinct API name routes the reply to
	 * setExistingDefaultAddresses, which never auto-skips. Without a key, the mispick task still
	 * issues the read, under the mispick wizard's form id; other tasks get an empty address page.
	 */
	private void loadPersonInfoInitialData() {
		String orderHeaderKey = getInputElement().getAttribute("OrderHeaderKey");
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			Element orderDetailsModel = getOrderDetailsModel();
			orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
		}
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			YRCApiContext apiContext = new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsWithAddresses1"); 
			apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			this.callApi(apiContext, this);
		}
		else if(((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_MISCELLANEOUS_MISPICK"))
		{
			YRCApiContext apiContext = new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsWithAddresses1");
			apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard");
			this.callApi(apiContext, this);
		}
		else {
			ownerComposite.createAddressPage(createEmptyPersonInfo(), this);
		}
	}

	/**
	 * Saves an entered address. It works on a copy of the order model, so the live model is
	 * unchanged until a reply arrives. A new <Order/> is built from that copy with its existing
	 * ship-to, then the address is written over the ship-to and, when the checkbox is ticked, into
	 * a new bill-to as well.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {

		Element currentModel = YRCXmlUtils.getCopy(getOrderDetailsModel());
		Element personInfoShipTo = YRCXmlUtils.getChildElement(currentModel, "PersonInfoShipTo");
		
		
		Element orderDetailsModel = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
		YCDXMLUtils.setAttributes(currentModel, orderDetailsModel);
		
		if (!YRCPlatformUI.isVoid(personInfoShipTo)) {
			YRCXmlUtils.importElement(orderDetailsModel, personInfoShipTo);
		}
		Element personInfoShipToElement =YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo",true);
		YCDXMLUtils.setAttributes(elemPersonInfo , personInfoShipToElement);
		
		
		if (isBillToSameAsShipTo()) {
			Element personInfoBillToElement = YRCXmlUtils.createChild(orderDetailsModel, "PersonInfoBillTo");
			YCDXMLUtils.setAttributes(elemPersonInfo , personInfoBillToElement);
		}
		
		
		// An order without CreatorOrganizationCode is attributed to the current store.
		String creatorOrganization = orderDetailsModel.getAttribute("CreatorOrganizationCode");
		if (YRCPlatformUI.isVoid(creatorOrganization)) {
			orderDetailsModel.setAttribute("CreatorOrganizationCode", YCDApplicationContext.getInstance().getStore());
		}
	
		// The customer summary fields follow the bill-to when it has a PersonInfoKey. Otherwise,
		// with the checkbox ticked, names come from the ship-to while email, phone and zip come
		// from the bill-to copied just above. setAttributes skips blanks, so a blank source leaves
		// any Customer* value already on the order unchanged.
		String personInfoBillToKey = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@PersonInfoKey");
		if (!YRCPlatformUI.isVoid(personInfoBillToKey)){
			String firstName  = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@FirstName");
			String lastName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@LastName");
			String emailid = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@EMailID");
			String phNumber = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@DayPhone");
			String zipCode = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@ZipCode");
			
			String[] attributeKeys = { "CustomerFirstName", "CustomerLastName", "CustomerEMailID", "CustomerPhoneNo", "CustomerZipCode" };
			String[] attributeValues = {firstName, lastName, emailid, phNumber, zipCode};

			setAttributes(orderDetailsModel, attributeKeys, attributeValues);		
			
		} else if (ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection()){ 
				String emailid = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@EMailID");			
				String firstName  = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoShipTo/@FirstName");
				String lastName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoShipTo/@LastName"); 
				String phNumber = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@DayPhone");
				String zipCode = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@ZipCode");
			
				String[] attributeKeys = { "CustomerFirstName", "CustomerLastName", "CustomerEMailID", "CustomerPhoneNo", "CustomerZipCode" };
				String[] attributeValues = {firstName, lastName, emailid, phNumber, zipCode};
			
				setAttributes(orderDetailsModel, attributeKeys, attributeValues);		
			}
		
		// Only the order entry and return entry tasks save to the server here; other tasks store
		// the result as the CustomerAddress model and advance without a save.
		if (((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_ORDER_ENTRY") || ((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_RETURN_ENTRY")) {					
			String orderHeaderKey = orderDetailsModel.getAttribute("OrderHeaderKey");
			
			// The order name held in the OrderToSave model is carried onto the saved order.
			if(getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				Element elemOrderToSave = getModel("OrderToSave"); 
				if(!YRCPlatformUI.isVoid(elemOrderToSave)) 
					orderDetailsModel.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
			}
			
			// An existing OrderHeaderKey leads to a change. Without one, a new draft order is
			// created, stamped with entry type, user id and authorized client. In both cases empty
			// attributes are stripped from the two address elements before the owner document is
			// sent.
			if (!YRCPlatformUI.isVoid(orderHeaderKey)) {	
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("changeOrderWithAddresses");
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo"));
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo"));
				ctx.setInputXml(orderDetailsModel.getOwnerDocument());
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				ctx.setShowError(false);
				this.callApi(ctx, this);
			} else {
				orderDetailsModel.setAttribute("DraftOrderFlag", "Y");
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("createOrderWithAddresses");
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo"));
				YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo"));
				orderDetailsModel.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
				orderDetailsModel.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
				orderDetailsModel.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
				ctx.setInputXml(orderDetailsModel.getOwnerDocument());
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				ctx.setShowError(false);
				this.callApi(ctx, this);
			}
		} else {
			setModel("CustomerAddress", orderDetailsModel  );
			this.showNextPage();
		}
	}
	/**
	 * Copies each non-blank value onto the element under the key at the same index.
	 */
	private void setAttributes(Element orderDetailsModel,
			String[] attributeKeys, String[] attributeValues) {
		
		int keySize = attributeKeys.length;
		int valueSize = attributeValues.length;
		
	// Arrays of different lengths are ignored entirely. Example: keys and values of length 5 with
	// values[2] blank set four attributes and leave CustomerEMailID as it was.
	if (keySize == valueSize) {
		for (int i = 0; i < keySize; i++) {  
			if (!YRCPlatformUI.isVoid(attributeValues[i]))
				orderDetailsModel.setAttribute(attributeKeys[i], attributeValues[i]);
		}
	}
}
	
	/**
	 * Reads the checkbox live, so its state at the moment of the save is used.
	 */
	private boolean isBillToSameAsShipTo() {
		return ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection();
	}
	
	/**
	 * Entry point for every reply. The base handler may consume the reply first, and only a
	 * positive invoke status is processed here. Branches are chosen by API name; the consumer and
	 * business search replies are tagged "02" and "01" for setPersonInfoListModel.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (super.handleBaseApiCompletion(ctx, true)){
			return;
		}
		if (ctx.getInvokeAPIStatus() > 0){
			if (YRCPlatformUI.equals(ctx.getApiName(), "getConsumerCustomerList")) {
				setPersonInfoListModel(ctx, "02");
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "getBusinessCustomerList")) {
				setPersonInfoListModel(ctx, "01");
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetailsWithAddresses")) {
				setDefaultAddresses(ctx);
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetailsWithAddresses1")) {
				setExistingDefaultAddresses(ctx);
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "getLocaleListForCountry")) {
				setModel("OrgLocale",ctx.getOutputXml().getDocumentElement());
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "createOrderWithAddresses")) {
				// A new draft order was created. Its output becomes OrderDetails with the checkbox
				// state stored on it, and the CSR message is updated before any navigation.
				Element createOrderOutput = ctx.getOutputXml().getDocumentElement();
				String orderNumber = createOrderOutput.getAttribute("OrderNo");
				this.setActionModel();
				
				String billToSameAsShipTo = ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection() ? "Y" : "N";
				createOrderOutput.setAttribute("BillToSameAsShipTo", billToSameAsShipTo);
				
				setModel("OrderDetails", createOrderOutput);
				String csrMessage = YCDOrderEntryUtils.getCSRMessage(createOrderOutput, 0);
				if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCsrMessage(csrMessage);
				}
				
				// Same customer summary rule as in update, except that blank values are written
				// too and so overwrite.
				String personInfoBillToKey = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@PersonInfoKey");
				if (!YRCPlatformUI.isVoid(personInfoBillToKey)){
					String firstName  = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@FirstName");
					String lastName = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@LastName");
					String emailid = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@EMailID");
					createOrderOutput.setAttribute("CustomerFirstName", firstName);
					createOrderOutput.setAttribute("CustomerLastName", lastName);
					createOrderOutput.setAttribute("CustomerEMailID", emailid);
					
					String phNumber = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@DayPhone");
					String zipCode = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoBillTo/@ZipCode");
					createOrderOutput.setAttribute("CustomerPhoneNo", phNumber);
					createOrderOutput.setAttribute("CustomerZipCode", zipCode);
				} else if (ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection()){ 
					String firstName  = YRCXmlUtils.getAttributeValue(createOrderOutput, "/Order/PersonInfoShipTo/@FirstName");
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

				
				// Save and close ends the task here, unless the workbench window is already
				// closing.
				if (lastAction == 2) {
					if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()) {
						this.genericCloseTask();
					}
				}
				else{
					// default the currency from the organization locale when the order has none
					Element priceInfo = YRCXmlUtils.getChildElement(createOrderOutput, "PriceInfo",true);
					if(!priceInfo.hasAttribute("Currency"))
					{
						priceInfo.setAttribute("Currency",YRCXmlUtils.getAttributeValue(getModel("OrgLocaleForCurrency"),"/LocaleList/Locale/@Currency"));
					}
					// The created order replaces the editor input, the wizard input and this
					// page's input, so later reads of the input element see the new order. Order
					// entry also sets the editor's order number; any other task casts the current
					// part to a return editor.
					YRCEditorInput edIn = new YRCEditorInput(createOrderOutput, createOrderOutput, YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_ORDER_ENTRY");
					if(((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_ORDER_ENTRY")) 
					{
					    ((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setOrderNo(orderNumber);
						((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
					}
					else
					((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
					this.getWizBehavior().setInputObject(edIn);
					this.setInputObject(edIn);
					// Navigation follows the pending action, and the action is cleared afterwards.
					if(lastAction==1){
						this.setModelAndShowNextPage();
					}
					else if(lastAction==0){
						this.showPreviousPageBasedOnSelection();
					}
					lastAction=-1;
				}
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrderWithAddresses")) {

				// An existing order was changed. Its output is stored as Order now and as
				// OrderDetails after the editor inputs are refreshed.
				Element changeOrderOutput = ctx.getOutputXml().getDocumentElement();
				setModel("Order", changeOrderOutput);
				String billToSameAsShipTo = ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection() ? "Y" : "N";
				changeOrderOutput.setAttribute("BillToSameAsShipTo", billToSameAsShipTo);
				this.setActionModel();
				
				String personInfoBillToKey = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@PersonInfoKey");
				if (!YRCPlatformUI.isVoid(personInfoBillToKey)){
					String firstName  = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@FirstName");
					String lastName = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@LastName"); 
					String emailid = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@EMailID");		
					changeOrderOutput.setAttribute("CustomerFirstName", firstName);
					changeOrderOutput.setAttribute("CustomerLastName", lastName);
					changeOrderOutput.setAttribute("CustomerEMailID", emailid);
					
					String phNumber = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@DayPhone");
					String zipCode = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoBillTo/@ZipCode");
					changeOrderOutput.setAttribute("CustomerPhoneNo", phNumber);
					changeOrderOutput.setAttribute("CustomerZipCode", zipCode);
					
				} else if (ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection()){ 
					String firstName  = YRCXmlUtils.getAttributeValue(changeOrderOutput, "/Order/PersonInfoShipTo/@FirstName");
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

				YRCEditorInput edIn;
				// Order entry wraps the output itself as the new input. In a return editor, the
				// input element and the element wrapped by the editor input (or the input element
				// when that is void) receive the bill-to first and last name, and a return input
				// is rebuilt from them. Without a bill-to, nothing is replaced.
				if(this.getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
				   edIn = new YRCEditorInput(changeOrderOutput, changeOrderOutput, YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_ORDER_ENTRY");
				    ((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
						this.getWizBehavior().setInputObject(edIn);
						this.setInputObject(edIn);
				} 
				else if(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor) {
					Element inputElem=null;
					Element inputObj=null;
					if(getInputObject() instanceof YRCEditorInput){
						inputElem=getInputElement();
						inputObj=(Element)(((YRCEditorInput)getInputObject()).getInputObject());
						if(YRCPlatformUI.isVoid(inputObj)){
							inputObj=inputElem;
						}
					}
					else if(getInputObject() instanceof Element){
						inputElem=getInputElement();
						inputObj=inputElem;
					}
					if (!YRCPlatformUI.isVoid(inputElem)) {
						Element personInfoBillTo = YRCXmlUtils.getChildElement(
								changeOrderOutput, "PersonInfoBillTo");
						if (!YRCPlatformUI.isVoid(personInfoBillTo)) {
							String firstName = personInfoBillTo
									.getAttribute("FirstName");
							String lastName = personInfoBillTo
									.getAttribute("LastName");
							inputElem.setAttribute("CustomerFirstName",
									firstName);
							inputElem.setAttribute("CustomerLastName", lastName);
							inputObj.setAttribute("CustomerFirstName",
									firstName);
							inputObj.setAttribute("CustomerLastName", lastName);

							edIn = new YRCEditorInput(inputElem, inputObj,
									YCDEditorStore
											.getReturnEditorComparisonAttrs(),
									"YCD_TASK_RETURN_ENTRY");
							((YCDReturnEditor) YRCDesktopUI.getCurrentPart())
									.setEditorInput(edIn);
							this.getWizBehavior().setInputObject(edIn);
							this.setInputObject(edIn);
						}
					}
				}
				setModel("OrderDetails", changeOrderOutput);
				String csrMessage = YCDOrderEntryUtils.getCSRMessage(changeOrderOutput, 0);
				if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCsrMessage(csrMessage);
				}
				
				// Save and close also closes the other editors when the return or order editor
				// reports that application close was fired.
				if(lastAction==1){
					this.setModelAndShowNextPage();
				}
				else if(lastAction==0){
				this.showPreviousPageBasedOnSelection();
				}
				else if(lastAction==2){
					this.genericCloseTask();
					if(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor){
						if(YCDReturnEditor.isCloseApplicationFired()){
							YCDReturnEntryUtils.closeOtherEditors();
						}
					}
					else{
						if(YCDOrderEntryEditor.isCloseApplicationFired()){
							YCDOrderEntryUtils.closeOtherEditors();
						}
					}
				}
				lastAction=-1;
			}
			else if (YRCPlatformUI.equals(ctx.getApiNames()[0], "changeOrderForReturnCancel") && YRCPlatformUI.equals(ctx.getApiNames()[1], "deleteOrderForReturn")) {
				//Return Entry must close after Cancel
				this.genericCloseTask();
	        }
			
			//after cancel, go back to the order or return summary
			else if(YRCPlatformUI.equals(ctx.getApiNames()[0], "changeOrderForExchangeCancel") || YRCPlatformUI.equals(ctx.getApiNames()[0], "changeOrderForReturnCancel")) {
				
				// The earlier two-API cancel-and-delete test is checked first, because
				// changeOrderForReturnCancel alone also matches this branch. The task is closed
				// and a summary editor is reopened on the element wrapped by this page's input:
				// the order summary, unless the current part is a return editor.
				this.genericCloseTask();
				if(!(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor)) {
					YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",new YRCEditorInput((Element)((YRCEditorInput)getInputObject()).getInputObject(),new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
				} 
				else {
					YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",new YRCEditorInput((Element)((YRCEditorInput)getInputObject()).getInputObject(),YCDEditorStore.getReturnEditorComparisonAttrs(),"YCD_TASK_RETURN_SUMMARY"));
				}
			}
		}		
	}
	/**
	 * Marks this page incomplete before leaving it backward, then resets the pending page and
	 * action so a later reply does not navigate again.
	 */
	private void showPreviousPageBasedOnSelection() {
		setPageComplete(this.ownerComposite.getFormId(), false);
		if(YRCPlatformUI.isVoid(previousPageToGoTo))
				this.showPreviousPage();
		else
			this.showPreviousPage(previousPageToGoTo);
		previousPageToGoTo="";
		lastAction=-1;
	}

	/**
	 * Same effect as setActionModelWithCustScreenTraversed.
	 */
	private void setActionModel() {
		Element actionModel = getActionModel();
		actionModel.setAttribute("CustomerScreenTraversed", "Y");
		this.setModel("ActionModel", actionModel);
	}
	
	/**
	 * Reply to the initial order read. It passes a non-blank OrderName to the order-entry wizard,
	 * blanks the addresses for returns without a line address, shows the ship-to or an empty
	 * address page, and stores the order as OrderDetails.
	 */
	private void setDefaultAddresses(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		
		if(!YRCPlatformUI.isVoid(e.getAttribute("OrderName")) && getWizBehavior() instanceof YCDOrderEntryWizardBehavior)
			((YCDOrderEntryWizardBehavior)getWizBehavior()).setOrderName(e.getAttribute("OrderName"));
		determineIfOrderAddressShouldBeDisplayed(e);
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(e, "PersonInfoShipTo");
		if (!YRCPlatformUI.isVoid(personInfoShipToElement)) {
			createPersonInfoPanel(personInfoShipToElement);
		}
		
		else{
			ownerComposite.createAddressPage(createEmptyPersonInfo(), this);
		}
		setModel("OrderDetails", e);
		ownerComposite.setFocusToFirstComponent();
		// Runs last, so the model is already stored before any automatic move forward.
		skipPageIfNecessary(e);
	}
	
	/**
	 * For returns, only the first OrderLine is checked. If it has no ship-to, or one without
	 * attributes, the header ship-to and bill-to are replaced by empty elements, so the address
	 * page starts blank rather than showing the header addresses.
	 */
	private void determineIfOrderAddressShouldBeDisplayed(Element order) {
		if (isReturnEntry()) {
			Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
			Element oLine = YRCXmlUtils.getChildElement(oLinesElem, "OrderLine");
			Element linePersonInfoElem = YRCXmlUtils.getChildElement(oLine, "PersonInfoShipTo");
			if (YRCPlatformUI.isVoid(linePersonInfoElem) || !linePersonInfoElem.hasAttributes()) {
				Element orderPersonInfoToRemove = YRCXmlUtils.getChildElement(order, "PersonInfoShipTo");
				if (!YRCPlatformUI.isVoid(orderPersonInfoToRemove)) {
					order.removeChild(orderPersonInfoToRemove);
				}
				orderPersonInfoToRemove = YRCXmlUtils.getChildElement(order, "PersonInfoBillTo");
				if (!YRCPlatformUI.isVoid(orderPersonInfoToRemove)) {
					order.removeChild(orderPersonInfoToRemove);
				}
				YRCXmlUtils.createChild(order, "PersonInfoShipTo");
				YRCXmlUtils.createChild(order, "PersonInfoBillTo");
			}
		}
	}
	
	/**
	 * Reply to the read made each time the page is shown. Unlike setDefaultAddresses it never
	 * skips. In order entry it disables Skip once the order's ship-to has a PersonInfoKey, and it
	 * resets the customer message.
	 */
	private void setExistingDefaultAddresses(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		
		if(!YRCPlatformUI.isVoid(e.getAttribute("OrderName")) && getWizBehavior() instanceof YCDOrderEntryWizardBehavior)
			((YCDOrderEntryWizardBehavior)getWizBehavior()).setOrderName(e.getAttribute("OrderName"));
		determineIfOrderAddressShouldBeDisplayed(e);
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(e, "PersonInfoShipTo");
		if (!YRCPlatformUI.isVoid(personInfoShipToElement)) {
			createPersonInfoPanel(personInfoShipToElement);
		}
		else{
			ownerComposite.createAddressPage(createEmptyPersonInfo(), this);
		}
		setModel("OrderDetails", e);
		if(ownerComposite.getWizBehavior() instanceof YCDOrderEntryWizardBehavior)
			{
			    
				Element model = getModel("OrderDetails");
				if(!YRCPlatformUI.isVoid(model))
				{
				
				// getElementsByTagName searches all descendants, and only the first match is
				// examined.
				NodeList nl = model.getElementsByTagName("PersonInfoShipTo");
				if (nl.getLength()> 0) 
				{
					Element personInfo = (Element)nl.item(0);
					if (!YRCPlatformUI.isVoid(personInfo) && !YRCPlatformUI.isVoid(personInfo.getAttribute("PersonInfoKey"))) 
					{
						ownerComposite.setSkipButtonEnabled(false);
					}
				}
				
			}
		}
		if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_WHAT_IS_YOUR_ADDRESS"));
		}
		ownerComposite.setFocusToFirstComponent();
	}

	/**
	 * Records the chosen customer's ID as BillToID on the order model and on the page, then
	 * reapplies the table's current selection and focuses the table.
	 */
	private void setCustomerIDInModel(Element e, String customerID) {
		this.ownerComposite.setViewedCustomerID(customerID);
		Element orderDetailsModel = getOrderDetailsModel();
		orderDetailsModel.setAttribute("BillToID", customerID);
		this.ownerComposite.getTableCustomerList().setSelection(this.ownerComposite.getTableCustomerList().getSelectionIndex());
		this.ownerComposite.getTableCustomerList().setFocus();
	}
	
	/**
	 * Creates and stores a new draft order for the enterprise when no OrderDetails model exists,
	 * and returns the stored model.
	 */
	private Element getOrderDetailsModel() {
		Element orderDetailsModel = getModel("OrderDetails");
		if (YRCPlatformUI.isVoid(orderDetailsModel)) {
			Element orderDetails = YCDOrderEntryUtils.createNewDraftOrderElement(enterpriseCode);
			setModel("OrderDetails", orderDetails);
		}
		return getModel("OrderDetails");
	}
	
	/**
	 * Creates the shared ActionModel on first use; every caller in this class stores it again with
	 * setModel after changing it.
	 */
	private Element getActionModel() {
		Element actionModel = getModel("ActionModel");
		if (YRCPlatformUI.isVoid(actionModel)) {
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}
	
	/**
	 * Counts Customer elements anywhere in the reply to choose the message. Example: 16 results
	 * exceed 15 and show the warning plus a message filled with "15", while 0 results show the
	 * no-results message. The reply is stored under the model for its type, the first row is
	 * selected, and a single result is opened at once.
	 */
	private void setPersonInfoListModel(YRCApiContext ctx, String customerType) {
		Element e = ctx.getOutputXml().getDocumentElement();
				
		int totalNoOfRecords = e.getElementsByTagName("Customer").getLength();
		
		if (totalNoOfRecords > MAX_NO_OF_PERSONINFO_RECORDS) {
			hideOrShowControl(ownerComposite.getCompositeWarning(), true);
			if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_MORE_THAN_N_MESSAGES",""+ MAX_NO_OF_PERSONINFO_RECORDS));
			}
		} else if (totalNoOfRecords == 0) {
			if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CUSTOMER_SEARCH_NO_RESULTS"));
			}
		} else {
			if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CUSTOMER_SEARCH_RESULTS"));
			}
		}
				
		if(YRCPlatformUI.equals(customerType, "02")) {
			setModel("ConsumerCustomerOutput", e);
		} else {
			setModel("BusinessCustomerOutput", e);
		}

		this.ownerComposite.getTableCustomerList().select(0);
		this.ownerComposite.getTableCustomerList().setFocus();
		
		// a single result is selected automatically
		if (totalNoOfRecords == 1) {
			TableItem[] selectedTableItems = this.ownerComposite.getTableCustomerList().getSelection();
			TableItem tableItem = null;
			if (selectedTableItems != null && selectedTableItems.length > 0) {
				tableItem = selectedTableItems[0];
				
				if (tableItem != null) {
					// Consumer rows (type "02") use their BillingPersonInfo, and all other rows
					// use their CorporatePersonInfo.
					Element selectedCustomerElement = (Element) tableItem.getData();
					Element selectedPersonInfoElement = null;
					 
					if (YRCPlatformUI.equals("02", selectedCustomerElement.getAttribute("CustomerType"))) {
						selectedPersonInfoElement = (Element) selectedCustomerElement.getElementsByTagName("BillingPersonInfo").item(0);
					} else {
						selectedPersonInfoElement = (Element) selectedCustomerElement.getElementsByTagName("CorporatePersonInfo").item(0);
					}
					
					String customerID = selectedCustomerElement.getAttribute("CustomerID");
					
					createPersonInfoPanel(selectedPersonInfoElement);
	
					setCustomerIDInModel(selectedPersonInfoElement, customerID);
				}
			}
		}
		
	}
	
	/**
	 * Runs a customer search, or shows the page errors instead. The input is the bound target
	 * model for the selected type ("02" consumer, otherwise business). The postal code is matched
	 * with FLIKE when entered, the enterprise is sent as OrganizationCode when known, and
	 * MaximumRecords is 15.
	 */
	public void handleCustomerSearchSelected() {
		
		if (hasError()) {
			showError();
		} else {
			hideOrShowControl(ownerComposite.getCompositeWarning(), false);
			if (ownerComposite.getWizBehavior() instanceof IYCDMessage) {
				this.setCustomerMessage("YCD_CM_WHAT_IS_YOUR_ADDRESS");
				this.setCSRMessage("YCD_CSRM_BLANK");
			}

			Element personInfoElement = null;
			Element customerElement = null;
			
			if (YRCPlatformUI.equals(ownerComposite.getCustomerSearchType(), "02")) {
				customerElement = (Element) this.getTargetModel("ConsumerCustomerInput");
				personInfoElement = (Element) customerElement.getElementsByTagName("BillingPersonInfo").item(0);
				ownerComposite.setSearchTable();
			} else {
				customerElement = (Element) this.getTargetModel("BusinessCustomerInput");
				personInfoElement = (Element) customerElement.getElementsByTagName("CorporatePersonInfo").item(0);
				ownerComposite.setSearchTable();
			}
		
			if (!YRCPlatformUI.isVoid(getFieldValue("textPostalCode"))) {
				personInfoElement.setAttribute("ZipCodeQryType", "FLIKE");
			}
			
			if (!YRCPlatformUI.isVoid(getModel("WizardInputForOrderEntry"))) {
				customerElement.setAttribute("OrganizationCode", getModel("WizardInputForOrderEntry").getAttribute("EnterpriseCode"));
			}
			customerElement.setAttribute("MaximumRecords", "15");
			
			// The blank-criteria check runs on the full element, before the empty person-info
			// child is removed below.
			if (!haveFieldRequirementsBeenMet(personInfoElement, customerElement)) {
				YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Blank_Search_Error_Title"),
						YRCPlatformUI.getString("Customer_Blank_Search_Error_Message"));
				return;
			}
		
			YRCApiContext ctx = new YRCApiContext();
			if (YRCPlatformUI.equals(ownerComposite.getCustomerSearchType(), "02")) {
				ctx.setApiName("getConsumerCustomerList");
			} else {
				ctx.setApiName("getBusinessCustomerList");
			}

			
			// When every person-info attribute is blank, the Consumer or BuyerOrganization child
			// is dropped from the request, so no empty criteria are sent.
			if (areAllAttributesBlank(personInfoElement)) {
				if (YRCPlatformUI.equals(ownerComposite.getCustomerSearchType(), "02")) {
					customerElement.removeChild(customerElement.getElementsByTagName("Consumer").item(0));
				} else {
					customerElement.removeChild(customerElement.getElementsByTagName("BuyerOrganization").item(0));
				}
			}
			ctx.setInputXml(customerElement.getOwnerDocument());
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			this.callApi(ctx, this);
		}
	}

	/**
	 * True for an element with no attributes as well as for one whose attributes are all blank.
	 */
	private boolean areAllAttributesBlank(Element elem) {
		NamedNodeMap nnm = elem.getAttributes();
		for (int i = 0; i < nnm.getLength(); i++) {
			if (!YRCPlatformUI.isVoid(nnm.item(i).getNodeValue()))
				return false;
		}

			return true;
	}
	
	/**
	 * The first test counts all attributes, blank or not, so a bound element with more than 5
	 * passes at once. A non-blank DayPhone, EMailID or CustomerID also passes. Otherwise 5
	 * populated fields are needed, or 6 with a zip query, since ZipCodeQryType itself counts.
	 * Example with only these attributes: FirstName, LastName, ZipCode and FLIKE plus
	 * OrganizationCode and MaximumRecords make 6 and pass. Without a postal code there is no
	 * FLIKE, and 4 of 5 fails.
	 */
	private boolean haveFieldRequirementsBeenMet(Element personInfo, Element customerInfo) {
		
		String dayPhone = personInfo.getAttribute("DayPhone");
		String emailId = personInfo.getAttribute("EMailID");
		String zipCodeQry = personInfo.getAttribute("ZipCodeQryType");
		String customerID = customerInfo.getAttribute("CustomerID");
		
		if (((getNumberOfAttributesOnElement(personInfo) > 5) && YRCPlatformUI.isVoid(zipCodeQry)) || 
			(getNumberOfAttributesOnElement(personInfo) > 6) ||
			(getNumberOfAttributesOnElement(customerInfo) > 4)) {
			return true;
		} else if (YRCPlatformUI.isVoid(dayPhone) && YRCPlatformUI.isVoid(emailId) && YRCPlatformUI.isVoid(customerID)) {
			if (((getNumberOfPopulatedFields(personInfo) + getNumberOfPopulatedFields(customerInfo)) >= 5) && YRCPlatformUI.isVoid(zipCodeQry) ||
				((getNumberOfPopulatedFields(personInfo) + getNumberOfPopulatedFields(customerInfo)) >= 6) && !YRCPlatformUI.isVoid(zipCodeQry)) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
	
	private int getNumberOfAttributesOnElement(Element elem) {
		return elem.getAttributes().getLength();
	}
	
	private int getNumberOfPopulatedFields(Element elem) {
		NamedNodeMap attributes = elem.getAttributes();
		int count = 0;
		for (int i = 0; i < attributes.getLength(); i++) {
			if (!YRCPlatformUI.isVoid(attributes.item(i).getNodeValue())) {
				count ++;
			}
		}
		return count;
	}
	
    public String getStreetAddress(Element element) {
    	return YCDAddressUtils.getShortAddress(element); 
    }
	
	/**
	 * Handles a click in the results table. The clicked customer is passed to the current wizard
	 * behavior, its consumer or corporate person info fills the address page, and its CustomerID
	 * becomes the order's BillToID.
	 */
	public void handlePersonInfoRowSelected() {
		
		TableItem[] selectedTableItems = ownerComposite.getTableCustomerList().getSelection();
		TableItem tableItem = null;
		if (selectedTableItems != null && selectedTableItems.length > 0) {
			tableItem = selectedTableItems[0];
			
			if (tableItem != null) {
				Element selectedCustomerElement = (Element) tableItem.getData();
				Element selectedPersonInfoElement = null; 
				if (YRCPlatformUI.equals("02", selectedCustomerElement.getAttribute("CustomerType"))) {
					selectedPersonInfoElement = (Element) selectedCustomerElement.getElementsByTagName("BillingPersonInfo").item(0);
				} else {
					selectedPersonInfoElement = (Element) selectedCustomerElement.getElementsByTagName("CorporatePersonInfo").item(0);
				}
				String customerID = selectedCustomerElement.getAttribute("CustomerID");
				
				setCustomerContextInWizardBehaviors(selectedCustomerElement);
				createPersonInfoPanel(selectedPersonInfoElement);
				setCustomerIDInModel(selectedPersonInfoElement, customerID);
			}
		}
	}

	/**
	 * Only order entry, return entry and mispick wizard behaviors receive the customer; any other
	 * wizard is left as is.
	 */
	private void setCustomerContextInWizardBehaviors(Element e) {
		if (getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
			((YCDOrderEntryWizardBehavior) getWizBehavior()).setCustomerModel(e);
		} else if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			((YCDReturnEntryWizardBehavior) getWizBehavior()).setCustomerModel(e);
		}
		else if (getWizBehavior() instanceof YCDMiscellaneousMispickWizardBehavior) {
			((YCDMiscellaneousMispickWizardBehavior) getWizBehavior()).setCustomerModel(e);
		}
		
	}

	/**
	 * The address page is given a new <PersonInfo/> element built from the selection, never the
	 * selected node itself.
	 */
	private void createPersonInfoPanel(Element selectedPersonInfoElement) {
		Element personInfoElement =YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
		
		YCDXMLUtils.setAttributes(selectedPersonInfoElement, personInfoElement);
		ownerComposite.createAddressPage(personInfoElement, this);
	}

	/**
	 * On the first address page, Next shows its errors or, when it is valid, hides the verify
	 * panel and starts verification. On a YCDAddressPage2, the current address goes straight to
	 * update. lastAction is set to 1 first, so the save reply moves forward.
	 */
	public void handleNextButtonSelected() {
		
		Composite addressPage = ownerComposite.getAddressPage().getCurrentPage();
		
		YCDAddressPage1Behavior addPage1Behav = null;
		
		boolean isAddressPage1 = false;
		
		if (addressPage instanceof YCDAddressPage1) {
			isAddressPage1 = true;
			
			 addPage1Behav = ((YCDAddressPage1)addressPage).getBehavior();
			
		}
		
		if (isAddressPage1 && addPage1Behav.hasError()) {
			addPage1Behav.showError();
		} else {
			if(!isAddressPage1){
				Composite addressPage2=ownerComposite.getAddressPage().getCurrentPage();
				if(addressPage2 instanceof YCDAddressPage2){
					Element personInfoElement=((YCDAddressPage2)addressPage2).getMyBehavior().getCurrentAddress();
					lastAction=1;
					update(personInfoElement, ((YCDAddressPage2)addressPage2).getWizbehavior().getOwnerComposite());
				}
			}
			else{
				((YCDAddressPage1)addressPage).displayVerifyPanel(false);
				lastAction=1;
				saveData();
			}
			
		}

		
	}

	/**
	 * Starts verification on the embedded address-capture wizard. Callers set lastAction
	 * beforehand because navigation happens later, in handleApiCompletion.
	 */
	private void saveData() {
		 YCDAddressCaptureWizard addressPage=ownerComposite.getAddressPage();
		 addressPage.getWizardBehavior().callVerifyAddress();
	}

	/**
	 * Goes back only when the Previous button is visible, or in return entry even when it is
	 * hidden.
	 */
	public void handlePreviousButtonSelected() {
		if (ownerComposite.getButtonPrevious().isVisible()) {
			handlePreviousButtonSelected("");
		}
		else if (isReturnEntry()) {
			handlePreviousButtonSelected("");
		}
	
	}

	/**
	 * Resets the search criteria to the default customer type, clears the address page down to the
	 * default country and forgets the viewed customer.
	 */
	public void handleResetButtonSelected() {
		Element customerCriteriaElement =YRCXmlUtils.createFromString("<Customer/>").getDocumentElement();
		customerCriteriaElement.setAttribute("CustomerType", getRuleValue("YCD_DEFAULT_CUST_SRCH"));
		setModel("customerSearchCriteria", customerCriteriaElement);
		
		createPersonInfoPanel(createEmptyPersonInfo());
		
		ownerComposite.setViewedCustomerID("");
		ownerComposite.setFocusToFirstComponent();
	}

	
	/**
	 * The empty address carries only the enterprise's default country.
	 */
	private Element createEmptyPersonInfo() {
		Element ePersonInfo = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
		ePersonInfo.setAttribute("Country", YCDApplicationContext.getInstance().getDefaultCountryCode(this.enterpriseCode));
		return ePersonInfo;
	}

	/**
	 * Order of steps: breadcrumb setup comes first, then the order is read again for
	 * setExistingDefaultAddresses. Return entry then refreshes the breadcrumbs, sets
	 * CustomerScreenShownAsExchangeFlow to N and stores the CFOShownBefore model with CFOToBeShown
	 * true under CFOToBeShown. The base class runs last.
	 */
	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();
		loadPersonInfoInitialData();
		/* refresh bread crumbs
		 */
		
	if (isReturnEntry()) {
		((YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior()).refreshBreadcrumbs();
		Element rulesNamespaceElement = getModel("ExchangeEntryRules");
		YRCXmlUtils.setAttribute(rulesNamespaceElement,"CustomerScreenShownAsExchangeFlow", "N");
		setModel("ExchangeEntryRules", rulesNamespaceElement, false);
		Element cfoShownBefore = getModel("CFOShownBefore");
		YRCXmlUtils.setAttribute(cfoShownBefore,"CFOToBeShown", "true");
		setModel("CFOToBeShown", cfoShownBefore, false);
	}
		super.pageAboutToBeShown();
		
	}

	public void handleCloseButtonSelected() {
		 // Asks before discarding; option 2 cancels and leaves the page open.
		 int selectedDialogOption = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), YRCPlatformUI.getString("Discard_Order_Title"), YRCPlatformUI.getString("Discard_Order_Message"));
		 if(selectedDialogOption==2)
			 return;
		 else
			 handleCloseButtonSelected(selectedDialogOption);
	}
	/**
	 * Options 0 and 1 both close the task; any other value does nothing.
	 */
	public void handleCloseButtonSelected(int selectedDialogOption)
	{
		if(selectedDialogOption == 0)
			this.genericCloseTask();
		//Discard changes and exit.
		else if(selectedDialogOption==1)
				this.genericCloseTask();
		
	}
	/**
	 * A save on a jump to another page is treated as a backward move to pageId, so the same dirty
	 * check and save prompt apply.
	 */
	public void savePage(String pageId) {
		this.handlePreviousButtonSelected(pageId);
	}
	/**
	 * Verification leads to a save whose reply closes the task, because lastAction is 2.
	 */
	public void saveAndClosePage(){
		lastAction=2;
		saveData();
	}
	/**
	 * A clean page leaves at once. A dirty page asks first: 0 saves and lets the reply navigate
	 * back, 1 discards, blanks the CSR message and leaves now, and any other answer stays on the
	 * page.
	 */
	private void handlePreviousButtonSelected(String pageId) {
		previousPageToGoTo = pageId;
		lastAction=0;
		if(this.isDirty()){
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if(saveData == 0)
			saveData();	
			else if(saveData == 1) {
				this.setCSRMessage("YCD_CSRM_BLANK");
				this.showPreviousPageBasedOnSelection();
			 }
		}
		else{
			this.showPreviousPageBasedOnSelection();
		}
	}
	
	/**
	 * Skip works only while the button is enabled; setExistingDefaultAddresses disables it once
	 * the order's ship-to has a PersonInfoKey. The order model is replaced, with no server call,
	 * by a new <Order/> built from a copy, flagged SKIP_CUSTOMER_IDENTIFICATION Y and given the
	 * store as creator when blank.
	 */
	public void handleSkipButtonSelected()
	{
		if (ownerComposite.getButtonSkip().isEnabled())
		{
		setActionModelWithCustScreenTraversed();
		
		Element currentModel = YRCXmlUtils.getCopy(getOrderDetailsModel());
		Element orderDetailsModel = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
		YCDXMLUtils.setAttributes(currentModel, orderDetailsModel);
		orderDetailsModel.setAttribute("SKIP_CUSTOMER_IDENTIFICATION", "Y");
		String creatorOrganization = orderDetailsModel.getAttribute("CreatorOrganizationCode");
		if (YRCPlatformUI.isVoid(creatorOrganization)) {
			orderDetailsModel.setAttribute("CreatorOrganizationCode", YCDApplicationContext.getInstance().getStore());
		}		
		setModel("OrderDetails", orderDetailsModel);
		
		setModelAndSkipThisPage();
		}

	}
	
	private void setActionModelWithCustScreenTraversed() {
		Element actionModel = getActionModel();
		actionModel.setAttribute("CustomerScreenTraversed", "Y");
		this.setModel("ActionModel", actionModel);
	}

	/**
	 * Records the skip in ActionModel along with the bill-to checkbox state, hides the whole page
	 * composite and advances.
	 */
	private void setModelAndSkipThisPage() 
	{
		setActionModelWithCustScreenTraversed();
		setActionModelWithSkipCustIdentification("Y");
		hideOrShowControl(ownerComposite, false);
		showNextPage();
	}
	
	/**
	 * Also stores the checkbox as BillToSameAsShipTo, so both the skip path and the forward path
	 * record it.
	 */
	private void setActionModelWithSkipCustIdentification(String value) {
		Element actionModel = getActionModel();
		actionModel.setAttribute("SKIP_CUSTOMER_IDENTIFICATION", value);
		
		String billToSameAsShipTo = ownerComposite.getCheckBoxBillToSameAsShipTo().getSelection() ? "Y" : "N";
		actionModel.setAttribute("BillToSameAsShipTo", billToSameAsShipTo);
		
		this.setModel("ActionModel", actionModel);
	}
	
	/**
	 * Forward path after a save or an automatic skip: marks the screen traversed with
	 * SKIP_CUSTOMER_IDENTIFICATION N.
	 */
	private void setModelAndShowNextPage() {
		setActionModelWithCustScreenTraversed();
		setActionModelWithSkipCustIdentification("N");
		showNextPage();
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
	/**
	 * Returns the return editor's id when the current part is a return editor, and the order entry
	 * editor's id in every other case.
	 */
	public String getEditorID()
	{
		if(YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor)
		  return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		else
		  return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}
}
