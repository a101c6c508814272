/*
 * Drives the billing-address page of the order-entry wizard. initPage seeds an address capture
 * page with the order's bill-to data or a default country, and asks for every address already on
 * the order so the user can pick one. Next, Previous, breadcrumb, close and save-and-close only
 * start address verification through saveData. The save itself runs in update, the observer
 * callback this class registers by passing itself to createAddressPage, which sends
 * changeOrderWithAddresses. Because that call is asynchronous, lastAction records which button
 * started the save, so handleApiCompletion can finish the matching navigation afterwards.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1Behavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class YCDOrderEntryBillingAddressSelectionPageBehavior
 * Behavior class for YCDOrderEntryBillingAddressSelectionPage.
 *
 */

@SuppressWarnings({ "rawtypes", "unchecked"})
public class YCDOrderEntryBillingAddressSelectionPageBehavior extends YCDWizardPageBehavior implements YCDAddressCaptureWizard.AddressObserver{

	// The wizard page whose address capture wizard, navigation panel and buttons this behavior
	// drives.
	private YCDOrderEntryBillingAddressSelectionPage ownerComposite;
	// Pending navigation for the current save: -1 none, 0 previous or breadcrumb, 1 next, 2 save
	// and close. update and handleApiCompletion read it, and it returns to -1 once the navigation
	// is done.
	private int lastAction=-1;
	// Breadcrumb target page id; an empty value means the page just before this one.
	private String previousPageToGoTo="";
	// Addresses found on the order, rebuilt on each address load, and looked up by PersonInfoKey
	// in handleAddressSelected; it stays null until that load returns.
	private Hashtable uniqueAddresses;
	// Read from the input element; when void, getContextOrganizationCode falls back to the
	// application's enterprise.
	private String enterpriseCode;
	// Captured once at construction and used as the key for every changeOrderWithAddresses input.
	private String orderHeaderKey;
	private boolean isReturnEntry=false;
	
	// The input object is set before anything else, because the two attributes read below come
	// from its input element.
	public YCDOrderEntryBillingAddressSelectionPageBehavior(YCDOrderEntryBillingAddressSelectionPage ownerComposite, String formId, Object inputObject) {
		super(ownerComposite);
		setInputObject(inputObject);
		init();
		this.ownerComposite = ownerComposite;
		enterpriseCode = getInputElement().getAttribute("EnterpriseCode");
    orderHeaderKey	= getInputElement().getAttribute("OrderHeaderKey");
	}
	
	boolean isReturnEntry(){
		return isReturnEntry;
	}
	
	// Returns the order's enterprise when it has one, otherwise the logged-in application
	// enterprise; for example, a void EnterpriseCode on the input yields the context's code.
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(enterpriseCode))
			return enterpriseCode;
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#initPage()
	 */
	@Override
	public void initPage() {
		// Creates a draft order model if none exists yet, so the lookups below always have an
		// OrderDetails element.
		Element orderDetailsModel = getOrderDetailsModel();
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo");
		// A fresh PersonInfo element is built instead of editing the bill-to element, so the order
		// model is not changed until a save.
		Element personInfoElement = YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
		String country = YRCXmlUtils.getChildElement(getModel("OrderDetails"), "PersonInfoShipTo", true).getAttribute("Country");
		// Country falls back in order: ship-to country, then the default country of the order's
		// enterprise, then that of the application enterprise.
		if(YRCPlatformUI.isVoid(country)) {
			String orderEnterprise = getModel("OrderDetails").getAttribute("EnterpriseCode");
			if(YRCPlatformUI.isVoid(orderEnterprise))
				orderEnterprise = YCDApplicationContext.getInstance().getEnterpriseCode();
			country = YCDApplicationContext.getInstance().getDefaultCountryCode(orderEnterprise);		
		}
		personInfoElement.setAttribute("Country", country);
		// Merges the existing bill-to attributes into the seed element, so a saved billing address
		// reopens filled in.
		YCDXMLUtils.setAttributes(personInfoBillToElement, personInfoElement);
		ownerComposite.createAddressPage(personInfoElement, this);
		// Asynchronous; the result arrives in handleApiCompletion and fills the Addresses model
		// and uniqueAddresses.
		getAddressesOnOrder();
		ownerComposite.enableReturnFields(isReturnEntry);
// Breadcrumb wizards repaint their navigation panel and relayout the page, while other wizards use
// the plain navigation panel.
if(ownerComposite.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior){
		((YCDBreadCrumbWizardBehavior)ownerComposite.getWizBehavior()).getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
		ownerComposite.layout(true,true);
}else
	ownerComposite.repaintNavigatonPanelWithoutBreadCrumbs();
		// Sets the customer prompt and clears the dirty flag that setting up the page may have
		// raised.
		pageAboutToBeShown();		
		super.initPage();
	}

	// Loads addresses only for an order that already exists: the input must be an editor input
	// with a non-void OrderHeaderKey, otherwise nothing is fetched and uniqueAddresses stays null.
	private void getAddressesOnOrder(){
		if(getInputObject() instanceof YRCEditorInput){
			String orderHeaderKey = getInputElement().getAttribute("OrderHeaderKey");
			if(!YRCPlatformUI.isVoid(orderHeaderKey)){
			ArrayList apiNames = new ArrayList();
			ArrayList inputDocs = new ArrayList();
			apiNames.add("getSalesOrderDetailsWithAllAddresses");
			inputDocs.add(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			YRCApiContext context = new YRCApiContext();
			context.setApiNames((String[])apiNames.toArray(new String[0]));
			context.setInputXmls((Document[])inputDocs.toArray(new Document[0]));
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			callApi(context, this);
			}
		}
	}
	
	// Collects the addresses of each API output; the first result becomes the base element, and
	// the children of any later result are imported into it. With the single API sent by
	// getAddressesOnOrder, the loop runs once.
	private void setModelWithAddressOnOrder(YRCApiContext ctx){
		uniqueAddresses = new Hashtable();
		Element deliveryAddresses = null;
		String [] apiNames = ctx.getApiNames();
		for( int i=0; i<apiNames.length; i++){
				Element orderDetails = ctx.getOutputXmls()[i].getDocumentElement();
				Element tempAddressesElem = YCDAddressUtils.getAllAddresses(orderDetails, uniqueAddresses, false);
			if(YRCPlatformUI.isVoid(deliveryAddresses))
				deliveryAddresses=tempAddressesElem;
				else{
					Iterator addressIter = YRCXmlUtils.getChildren(tempAddressesElem);
					while (addressIter.hasNext()){
						Element newAddress = (Element)addressIter.next();
						YRCXmlUtils.importElement(deliveryAddresses, newAddress);
					}
				}
		}
		setModel("Addresses", deliveryAddresses);
		// Loading the list is not a user edit, so the page is left clean.
		setDirty(false);
		
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard.AddressObserver#update(org.w3c.dom.Element, com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard)
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		// A blank address is only acceptable when the user is going back: lastAction 0 then
		// navigates without saving, and every other action gets an error instead.
		if(!YCDOrderEntryUtils.isPersonInfoBlank(elemPersonInfo)){
			YCDAddressPage1Behavior addPage1Behav = null;
			Composite addressPage = ownerComposite.getAddressPage().getCurrentPage();
			addPage1Behav = ((YCDAddressPage1)addressPage).getBehavior();
			Element personInfo = addPage1Behav.getTargetModel("PersonInfoTarget");
			// When customer search is off (rule value "N") and the capture page holds a
			// BuyerUserId, that id is sent with the address; otherwise no buyer is set.
			if(YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"),"N") && !YRCPlatformUI.isVoid(personInfo.getAttribute("BuyerUserId"))){
				String buyerUserId = personInfo.getAttribute("BuyerUserId");
				addBillToAddressToOrder(elemPersonInfo,buyerUserId);
			}
			else{
				addBillToAddressToOrder(elemPersonInfo);
			}
		}
		else{
			if(lastAction == 0){
				showPreviousPageBasedOnSelection();
			}
			else{
YRCPlatformUI.showError(YRCPlatformUI.getString("Address_To_Cannot_Be_Empty"), YRCPlatformUI.getString("Please_Enter_A_Valid_Address"));
			}
		}
	}
	
	/**
	 * Method handlePreviousButtonSelected
	 * Description : YCDOrderEntryBillingAddressSelectionPageBehavior handles onPreviousButtonSelection
	 */
	public void handlePreviousButtonSelected(){
		// An empty page id means the page just before this one.
		handlePreviousButtonSelected("");
	}

	
	/**
	 * Method addBillToAddressToOrder
	 * Description : This method is used to add billTo Address to the existing order
	 */
	
	private void addBillToAddressToOrder(Element elemPersonInfo){
		// Delegates with an empty buyer id, which the overload below treats as "set no
		// BuyerUserId".
		addBillToAddressToOrder(elemPersonInfo,"");
	}
	
	/**
	 * Method addBillToAddressToOrder
	 * Description : This method is used to add billTo Address to the existing order,
	 * setting the BuyerUserId when one is given
	 */
	
	private void addBillToAddressToOrder(Element elemPersonInfo,String BuyerUserId){
		
		// Starts from a fresh order input built from the key rather than from the page model, so
		// the change carries only the key input plus the fields added here.
		Element orderDetailsModel= YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey)
				.getDocumentElement();
		Element personInfoBillToElement = YRCXmlUtils.createChild(orderDetailsModel, "PersonInfoBillTo");
		YCDXMLUtils.setAttributes(elemPersonInfo, personInfoBillToElement);
		// Copies bill-to contact fields up to the order's customer attributes; for example, a
		// bill-to FirstName of "Ann" becomes CustomerFirstName "Ann".
		String firstName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@FirstName");
		String lastName = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@LastName");
		orderDetailsModel.setAttribute("CustomerFirstName", firstName);
		orderDetailsModel.setAttribute("CustomerLastName", lastName);
		if(!YRCPlatformUI.isVoid(BuyerUserId))
			orderDetailsModel.setAttribute("BuyerUserId", BuyerUserId);
		String emailid = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@EMailID");
		String phNumber = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@DayPhone");
		String zipCode = YRCXmlUtils.getAttributeValue(orderDetailsModel, "/Order/PersonInfoBillTo/@ZipCode");
		orderDetailsModel.setAttribute("CustomerPhoneNo", phNumber);
		orderDetailsModel.setAttribute("CustomerZipCode", zipCode);
		orderDetailsModel.setAttribute("CustomerEMailID", emailid);
		// Only the order-entry wizard carries an OrderToSave model, and its OrderName is sent
		// along with the address change.
		if(getWizBehavior() instanceof YCDOrderEntryWizardBehavior){
			Element elemOrderToSave = getModel("OrderToSave");
			if(!YRCPlatformUI.isVoid(elemOrderToSave))
				orderDetailsModel.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName") );
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("changeOrderWithAddresses");
		// Empty attributes are stripped before sending, so blank fields on the form are not sent
		// as empty values.
		YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoBillTo"));
		YCDOrderEntryUtils.removeEmptyAttributesFromElement(YRCXmlUtils.getChildElement(orderDetailsModel, "PersonInfoShipTo"));
		ctx.setInputXml(orderDetailsModel.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		// The call itself shows no error dialog; results, including failures, go to
		// handleApiCompletion.
		ctx.setShowError(false);
		callApi(ctx,this);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Proceeds only when the base handler did not consume the result and the call status is
		// positive.
		if(!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus()>0){
			if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrderWithAddresses")){
if(ownerComposite.getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BILLING_ADDRESS_SAVED"));
				// The saved order becomes the Order model, and its bill-to name is copied to the
				// customer name attributes, as in the request.
				Element outputXML = ctx.getOutputXml().getDocumentElement();
				setModel("Order", outputXML);
				String firstName = YRCXmlUtils.getAttributeValue(outputXML, "/Order/PersonInfoBillTo/@FirstName");
				String lastName = YRCXmlUtils.getAttributeValue(outputXML, "/Order/PersonInfoBillTo/@LastName");
				outputXML.setAttribute("CustomerFirstName", firstName);
				outputXML.setAttribute("CustomerLastName", lastName);						
					// On Next, the editor, wizard and this behavior all get a new editor input
					// built from the saved order, so later pages see the saved order. The page is
					// then marked complete before moving on.
					if(lastAction==1){
						YRCEditorInput edIn = new YRCEditorInput(outputXML, outputXML, YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_ORDER_ENTRY");
						((YRCEditorPart)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
						getWizBehavior().setInputObject(edIn);
						setInputObject(edIn);
						YCDWizardBehavior wizBeh = ownerComposite.getWizBehavior();
						if(wizBeh instanceof YCDBreadCrumbWizardBehavior)
							((YCDBreadCrumbWizardBehavior)wizBeh).getNavigationPanel().setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressSelectionPage", true);
						showNextPage();
					} else if(lastAction==0){
						showPreviousPageBasedOnSelection();
					} else if(lastAction==2) { //save and close was requested
						// do not close the task while the workbench itself is closing
						if(! YRCPlatformUI.isWorkbenchWindowBeingClosed())
								genericCloseTask();
					} 
				// Clears the pending action once the save response is handled, whatever action was
				// pending.
				lastAction=-1;
			} else if(ctx.getApiNames()[0].equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[1].equals("deleteOrderForReturn")){
				genericCloseTask();
			} else if(ctx.getApiNames()[0].equals("changeOrderForExchangeCancel")
					|| ctx.getApiNames()[0].equals("changeOrderForReturnCancel")) {
				genericCloseTask();
				YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
						new YRCEditorInput((Element)((YRCEditorInput)getInputObject()).getInputObject(),new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY")); 
			} else if(ctx.getApiName().equals("getSalesOrderDetailsWithAllAddresses")){
			setModelWithAddressOnOrder(ctx);
		}
		}
	}

	
	@Override
	public void pageAboutToBeShown() {
		// Runs each time the page is shown: it refreshes the breadcrumbs, sets the billing-address
		// customer prompt and marks the page clean.
		super.breadCrumbPageAboutToBeShown();
		if(ownerComposite.getWizBehavior() instanceof IYCDMessage){
		((IYCDMessage)ownerComposite.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_WHAT_IS_YOUR_BILLING_ADDRESS"));
		}
		setDirty(false);
	}
	
	/**
	 * Method getOrderDetailsModel
	 * Description : returns the OrderDetails model of this behavior.
	 * If no such model is present, a new draft order element
	 * is created and set as the model.
	 * @return Element
	 * 
	 */
	private Element getOrderDetailsModel() {	
		// Falls back to a new draft order element for enterpriseCode, stores it as the model, and
		// returns the stored model.
		Element orderDetailsModel = getModel("OrderDetails");
		if(YRCPlatformUI.isVoid(orderDetailsModel)){
			Element orderDetails = YCDOrderEntryUtils.createNewDraftOrderElement(enterpriseCode);
			setModel("OrderDetails", orderDetails);
		}
		return getModel("OrderDetails");
	}
	/**
	 * Method handleNextButtonSelected
	 * Description : YCDOrderEntryBillingAddressSelectionPageBehavior handles onNextButtonSelection
	 */
	public void handleNextButtonSelected() {
		// Set before saving, so the save response advances to the next page.
		lastAction=1;
     saveData();
	}
	
	/**
	 * Method saveData
	 * Description : This method helps to save the data (starts address verification)
	 */
	private void saveData(){
		// Only starts verification on the capture wizard; navigation waits for update and the save
		// response.
		YCDAddressCaptureWizard addressPage = ownerComposite.getAddressPage();
		addressPage.getWizardBehavior().callVerifyAddress();
	}
	
	
	/**
	 * Method savePage
	 * Description : YCDOrderEntryBillingAddressSelectionPageBehavior handles when user clicks on a breadcrum but
	 * only the page id was passed
	 * @param pageId
	 */
	public void savePage(String pageId){
		// Breadcrumb clicks follow the previous-button path, with a specific target page id.
		handlePreviousButtonSelected(pageId);
	}

	
	public void handleCloseButtonSelected(int selectedDialogOption) {
		// Option 0 starts verification and then closes the task; option 1 closes without saving;
		// any other value does nothing.
		if( selectedDialogOption == 0 ) {	
			saveData();
			genericCloseTask();			
		} else if( selectedDialogOption == 1 ){
			genericCloseTask();			
		}
	}
	
	/**
	 * Method handlePreviousButtonSelected
	 * Description : YCDOrderEntryBillingAddressSelectionPageBehavior handles onPreviousButtonSelection or breadcrum behaviour
	 * @param pageId
	 */
	private void handlePreviousButtonSelected(String pageId){
		// The target and lastAction are recorded before any prompt, so a later blank update or
		// save response knows where to go.
		previousPageToGoTo=pageId;
		lastAction=0;
			if(isDirty()){
				// Dirty pages ask first: answer 0 saves and lets the response navigate; answer 1
				// discards, blanks the CSR message and navigates now; any other answer stays on
				// the page with lastAction still 0.
				int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
				if(saveData==0){
					saveData();
				}else if(saveData==1){
					if(ownerComposite.getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage)ownerComposite.getWizBehavior()).
						setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
					}
					showPreviousPageBasedOnSelection();
				}
			}else{
				 showPreviousPageBasedOnSelection();
			}
	}
	
	/**
	 * Method showPreviousPageBasedOnSelection
	 * Description : YCDOrderEntryBillingAddressSelectionPageBehavior back onto the prev page but if previousPageToGoTo is empty, then just show the previous page
	 * to the current page. But if it is not empty then go to that previous page specified in that variable.
	 */
	private void showPreviousPageBasedOnSelection() {
// Leaving backwards marks this page incomplete.
setPageComplete(ownerComposite.getFormId(), false);
		if(YRCPlatformUI.isVoid(previousPageToGoTo)){
			showPreviousPage();
		}else{
			showPreviousPage(previousPageToGoTo);
		}
		// Both fields are reset, so the next navigation starts with no target and no pending
		// action.
		previousPageToGoTo="";
		lastAction=-1;
	}
	
	/**
	 * Saves the address; the task is closed once the save has completed.
	 */
	@Override
	public void saveAndClosePage() {
		// Set before saving, so the save response closes the task, unless the workbench window is
		// itself closing.
		lastAction=2;
		saveData();
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard.AddressObserver#handleAddressSelected()
	 */
	public void handleAddressSelected() {
		// A selected address with a PersonInfoKey rebuilds the capture page from that stored
		// address, and does nothing if the key is not in uniqueAddresses.
		Element selectedAddress = getTargetModel("SelectedAddress");
		String selectedPersonInfoKey = selectedAddress.getAttribute("PersonInfoKey");
		if(!YRCPlatformUI.isVoid(selectedPersonInfoKey)){
		Element personInfoElement = (Element)uniqueAddresses.get(selectedPersonInfoKey);
		if(!YRCPlatformUI.isVoid(personInfoElement)){
			ownerComposite.createAddressPage(personInfoElement, this);
		}
		}else{
			// No key means a new address: the page is rebuilt blank, with the same country
			// fallback as initPage.
			Element personInfoElement = YRCXmlUtils.createFromString("<PersonInfo/>").getDocumentElement();
			String country = YRCXmlUtils.getChildElement(getModel("OrderDetails"), "PersonInfoShipTo", true).getAttribute("Country");
			if(YRCPlatformUI.isVoid(country)) {
				String orderEnterprise = getModel("OrderDetails").getAttribute("EnterpriseCode");
				if(YRCPlatformUI.isVoid(orderEnterprise))
					orderEnterprise = YCDApplicationContext.getInstance().getEnterpriseCode();
				country = YCDApplicationContext.getInstance().getDefaultCountryCode(orderEnterprise);		
			}
			personInfoElement.setAttribute("Country", country);
			ownerComposite.createAddressPage(personInfoElement, this);
		}
	}

	public void setFocusOnNextButton(){
		ownerComposite.setFocusOnNextButton();
	}

	public void setFocusOnPreviousButton(){
		ownerComposite.setFocusOnPreviousButton();
	}

	// Returns the form id of the owning page, the same id that showPreviousPageBasedOnSelection
	// marks incomplete.
	public String getWizardPageFormId(){
		return ownerComposite.getFormId();
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}
	
}
