/*
 * Drives the consumer customer-details wizard page by filling in hooks declared by
 * YCDConsumerDetailsBaseBehavior: it builds API contexts, removes tabs the user may not see, fills
 * the address, payment and contact-name displays from the customer XML, and shows or hides the
 * hold-flag column of the order history table. initPage seeds the order-list input model, then
 * prunes the payment-methods, quote-history and opportunities tabs based on a rule and on
 * permissions. API results go back to the base class through baseHandleApiCompletion. All widgets
 * live on the parent YCDConsumerDetails form and are reached through the parent field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDConsumerDetailsBehavior extends YCDConsumerDetailsBaseBehavior {
	/**
	 * The helper argument is not stored here; the input goes to the base constructor and is also
	 * set again through setInputObject.
	 */
	public YCDConsumerDetailsBehavior(YCDConsumerDetails parent,String formId,Object input,YCDConsumerDetailsHelper helper) {
		super(parent,formId,input);
		setInputObject(input);
	}

	@Override
	protected void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CONSUMER_CUSTOMER_DETAILS");
		setCSRMessage("YCD_CSRM_CONSUMER_CUSTOMER_DETAILS");
	}
	
	/**
	 * List apis are called with pagination, all other apis without.
	 */
	@Override
	public void callApi(String name,Document inputXml) {
		// The five list APIs (orders, draft orders, quotes, opportunities, returns) are flagged as
		// paginated. Both branches use this page's wizard ID as the form ID, so a context differs
		// only in the pagination flag.
		if(YRCPlatformUI.equals(name, "getOrderList") || YRCPlatformUI.equals(name, "getDraftOrderList") || YRCPlatformUI.equals(name, "getQuoteOrderList") || YRCPlatformUI.equals(name, "getOpportunityList") || YRCPlatformUI.equals(name, "getReturnOrderList")) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(getWizardPageID());
			context.setPaginationRequired(true);
			context.setInputXml(inputXml);
			callApi(context);
		} else {
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(getWizardPageID());
			context.setInputXml(inputXml);
			callApi(context);
		}
	}
	
	@Override
	public void initPage() {
		super.initPage();
		// Runs after the base initialisation, so the getOrderList_input model already holds the
		// Order element before any order search reads it.
		setInitialOrderSearch();
		// Only the exact rule value "N" removes the tab. The matching TabItem is disposed first,
		// and the panel is hidden afterwards only if that disposal did not already dispose it.
		if(YRCPlatformUI.equals("N",getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))){
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int i=0;i<tabItems.length;i++){
				if(tabItems[i].getControl()==parent.pnlPaymentMethods)
					tabItems[i].dispose();	
			}
			if(!parent.pnlPaymentMethods.isDisposed()){
				hideOrShowControl(parent.pnlPaymentMethods, false, false);
			}					
		}
	 
		// Because && binds tighter than ||, each permission is checked only for its own
		// application type. The call center needs ycdRCP0500 and the store needs SOPSOM0500, and a
		// missing one removes the quote history tab.
		if(YCDApplicationContext.getInstance().isCallCenterApplication()  && !YRCPlatformUI.hasPermission("ycdRCP0500") || YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0500"))
		{
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int i=0;i<tabItems.length;i++){
				if(tabItems[i].getControl()==parent.pnlQuoteHistory)
					tabItems[i].dispose();
			}
			if(parent.pnlQuoteHistory != null && !parent.pnlQuoteHistory.isDisposed()){
				hideOrShowControl(parent.pnlQuoteHistory, false, false);
				
			}
		}
	
		// Uses the same pattern as the quote history check, with the 0516 permissions controlling
		// the opportunities tab.
		if(YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.hasPermission("ycdRCP0516") || YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0516"))
		{
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int i=0;i<tabItems.length;i++){
				if(tabItems[i].getControl()==parent.pnlOpportunities)
					tabItems[i].dispose();
			}
			if(parent.pnlOpportunities != null && !parent.pnlOpportunities.isDisposed()){
				hideOrShowControl(parent.pnlOpportunities, false, false);
			}
		}
	}

	public void setInitialOrderSearch() {
		// Order tag.
		Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("Status", "Y");		
		// Stores an Order element with Status "Y" as the initial order-list search input.
		setModel("getOrderList_input", eOrder);
	}
	
	@Override
	public void handleApiCompletion(YRCApiContext ctx){
		super.baseHandleApiCompletion(ctx);
	}

	@Override
	protected void setDefaultAddress(Element eCustomer) {		
		// Both panels get their labels and address IDs first. Every address of the first
		// CustomerContact is then scanned, and a later default overwrites an earlier one. One
		// address flagged as both defaults fills both panels. A panel with no default found gets
		// the no-argument setAddressModel.
		final YCDAddressPanel shippingPnl = ((YCDAddressPanel)parent.getPnlShippingAddress());
		final YCDAddressPanel billingPnl = ((YCDAddressPanel)parent.getPnlBillingAddress());
		shippingPnl.getBehavior().setAddressLabel("Ship_To_Address");
		billingPnl.getBehavior().setAddressLabel("Bill_To_Address");
		boolean bShippingFound = false;
		boolean bBillingFound = false;
		shippingPnl.getBehavior().showAddressID(true);
		billingPnl.getBehavior().showAddressID(true);
		if(!YRCPlatformUI.isVoid(eCustomer)){
			Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
			if(!YRCPlatformUI.isVoid(eContactList)){
				Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
				if(!YRCPlatformUI.isVoid(eContact)){
					Element eContactAddressList = YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList");
					if(!YRCPlatformUI.isVoid(eContactAddressList)){
						for(Iterator I = YRCXmlUtils.getChildren(eContactAddressList); I.hasNext();){
							Element eContactAddress = (Element)I.next();
							if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultShipTo")){
								shippingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
								bShippingFound = true;								
							}
							if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo")){
								billingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
								bBillingFound = true;
							}
						}
					}
				}
			}	
		}
		if(!bShippingFound)
			shippingPnl.getBehavior().setAddressModel();
		if(!bBillingFound)
			billingPnl.getBehavior().setAddressModel();			
	}
	
	@Override
	protected void setAdditionalAddresses(Element eCustomer) {		
		((YCDAddressListPanel)parent.getPnlAdditionalAddressList()).getBehavior().removeAddressPanels();
		if(!YRCPlatformUI.isVoid(eCustomer)){
			Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");	
			if(!YRCPlatformUI.isVoid(eContactList)){
				Element eContact =YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
				if(!YRCPlatformUI.isVoid(eContact)){
					Element eAdditionalAddressList =YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList");	
					if(!YRCPlatformUI.isVoid(eAdditionalAddressList)){
						((YCDAddressListPanel)parent.getPnlAdditionalAddressList()).getBehavior().setAdditionalAddressList(eAdditionalAddressList, false, null, false, false, eContact.getAttribute("CustomerContactID"), true, true, getContextOrganizationCode());
					}
				}
			}			
		}
	}
	
	@Override
	public Document[] getDocuments(String[] apiNames){
		Document[] output = null;
		// Returns one document per API name, in the same order as the names. An empty array gives
		// an empty result.
		output  = new Document[apiNames.length];
		for(int i=0;i<apiNames.length;i++)
			output[i]= getDocument(apiNames[i]);
		return output;
	}
	
	@Override
	public void mailToAction(){
		String sEmail  = null;
		// Reads only the first contact's EmailID from the getCustomerDetails_output model, so that
		// model must contain CustomerContactList/CustomerContact. An empty address launches
		// nothing.
		sEmail = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(getModel("getCustomerDetails_output"), "CustomerContactList"), "CustomerContact").getAttribute("EmailID");
		if(!YRCPlatformUI.isVoid(sEmail))
			Program.launch("mailto:" + sEmail);
	}
	
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {	
		// The three date controls return a formatted date, or "" when the date is absent. Status
		// and contact name get composed strings, and any other control, or a void customer for the
		// name, returns null.
		if(YRCPlatformUI.equals(ctrlName, "txtDateOfBirth")){
			return getContactDateAttribute(modelElement, "DateOfBirth");
		}else if(YRCPlatformUI.equals(ctrlName, "txtSpouseDateOfBirth")){
			return getContactDateAttribute(modelElement, "SpouseDateOfBirth");
		}else if(YRCPlatformUI.equals(ctrlName, "txtWeddingAniversaryDate")){
			return getContactDateAttribute(modelElement, "WeddingAnniversaryDate");
		}else if(YRCPlatformUI.equals(ctrlName, "txtCustomerStatus")){
			Element modelOut = modelElement;
			// When the aggregate status differs from the customer's own status, both are shown
			// through Customer_Status_Key. For example, Status A and AggregateStatus B pass the
			// list descriptions of A and then B. Otherwise only the aggregate status description
			// is returned.
			if(!YRCPlatformUI.equals(modelOut.getAttribute("AggregateStatus"), modelOut.getAttribute("Status"))){
				return YRCPlatformUI.getFormattedString("Customer_Status_Key", new String[] {YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelOut.getAttribute("Status")),
						YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelOut.getAttribute("AggregateStatus"))});
			}else{
				return YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"), modelOut.getAttribute("AggregateStatus"));
			}			
		}else if(YRCPlatformUI.equals(ctrlName, "txtContactName")&&!YRCPlatformUI.isVoid(modelElement)){
			Element eCustomer = modelElement;
			Element eContact =YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eCustomer ,"CustomerContactList", true), "CustomerContact");
			if(!YRCPlatformUI.isVoid(eContact)){
				Element eUser =  YRCXmlUtils.getChildElement(eContact, "User");
				// Picks one of four format keys depending on whether MiddleName is set and whether
				// the contact has a User with a DisplayUserID. Every key receives first, middle,
				// last name and title in that order, and the user ID is passed fifth only in the
				// two user variants.
				if(!YRCPlatformUI.isVoid(eContact.getAttribute("MiddleName"))&& !YRCPlatformUI.isVoid(eUser) && !YRCPlatformUI.isVoid(eUser.getAttribute("DisplayUserID")))
					return YRCPlatformUI.getFormattedString("CustomerUserFullName", new String[] {eContact.getAttribute("FirstName"), eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"), eContact.getAttribute("Title"), eUser.getAttribute("DisplayUserID")});
				else if(!YRCPlatformUI.isVoid(eContact.getAttribute("MiddleName")))
					return YRCPlatformUI.getFormattedString("CustomerFullName", new String[] {eContact.getAttribute("FirstName"), eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"), eContact.getAttribute("Title")});
				else if (!YRCPlatformUI.isVoid(eUser) && !YRCPlatformUI.isVoid(eUser.getAttribute("DisplayUserID")))
					return YRCPlatformUI.getFormattedString("CustomerUserNoMiddleName", new String[] {eContact.getAttribute("FirstName"), eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"), eContact.getAttribute("Title"), eUser.getAttribute("DisplayUserID")});
				else
					return YRCPlatformUI.getFormattedString("CustomerNoMiddleName", new String[] {eContact.getAttribute("FirstName"), eContact.getAttribute("MiddleName"), eContact.getAttribute("LastName"), eContact.getAttribute("Title")});
			}
		}	
		return null;
	}
	
	/**
	 * Returns "" if the customer, the contact list, the first contact or the attribute is missing.
	 * Otherwise it parses the attribute as a date-time and formats it as a date.
	 */
	private static String getContactDateAttribute(Element eCustomer, String sAttribute){
		if(!YRCPlatformUI.isVoid(eCustomer)){
			Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
			if(!YRCPlatformUI.isVoid(eContactList)){
				Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
				if(!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute(sAttribute))){
					return YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eContact, sAttribute, false));
				}
			}	
		}	
		return "";
	}
	@Override
	protected void viewCustomer(boolean hasAccess){
		
		// The no-access panel is visible exactly when the contact, address, tab and notes areas
		// are hidden, and vice versa.
		hideOrShowControl(parent.pnlNoAccess,! hasAccess);
		
		hideOrShowControl(parent.pnlContactInformationInnerHolder, hasAccess);
		hideOrShowControl(parent.pnlAddressHolder, hasAccess);	
		hideOrShowControl(parent.tabFolder, hasAccess);
		hideOrShowControl(parent.pnlNotes, hasAccess);
	}
	
	@Override
	public void customerAssignmentAction() {
		super.assignCustomer();
	}
	
	
	@Override
	public void orderSearch() {
		baseOpenOrderSearch();
	}
	
	@Override
	public void switchHistoryAction(){
		super.baseSwitchHistoryAction();
	}
	
	@Override
	public void closeEditor() {
		getWizBehavior().handleTaskCompletion();
	}
	
	@Override
	YCDNoteDisplayPanel getPnlNotes() {
		return (YCDNoteDisplayPanel)parent.getPnlNotes();
	}
	@Override
	YCDPaymentMethodsPanel getPnlPaymentMethodList() {
        return (YCDPaymentMethodsPanel) parent.getPnlPaymentMethodList();
	}
	@Override
	String getWizardPageID() {
		return WIZARD_ID;
	}
	@Override
	void handleCustomerDetailsOutput() {
		
	}

	@Override
	void setPaymentMethods(Element eCustomer) {
		((YCDPaymentMethodsPanel) parent.getPnlPaymentMethodList()).getBehavior().removePaymentPanels();
		if(!YRCPlatformUI.isVoid(eCustomer)){
			Element ePaymentMethodList =YRCXmlUtils.getChildElement(eCustomer, "CustomerPaymentMethodList");
			if(!YRCPlatformUI.isVoid(ePaymentMethodList)){
				// Payment panels are always cleared, but they are refilled only when the rule is
				// exactly "Y". Any other rule value, or a missing payment method list, leaves the
				// list empty.
				if(YRCPlatformUI.equals("Y", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS")))
					((YCDPaymentMethodsPanel)parent.getPnlPaymentMethodList()).getBehavior().setPaymentMethodList(ePaymentMethodList, false, null);
			}	
		}
	}
	/**
	 * This checks a flag in order list out to determine if an order is
	 *           on hold then it will show the hold flag column.
	 */
	@Override
	void checkIfOrderIsOnHold(Element orderListElem){
		// The scan stops at the first order whose HoldFlag is "Y". An empty order list hides the
		// column.
		boolean hasHoldFlag = false;
		Iterator it = YRCXmlUtils.getChildren(orderListElem);
		while(it.hasNext() == true){
			Element orderElem = (Element)it.next();
			String holdFlag = YRCXmlUtils.getAttribute(orderElem,"HoldFlag");
			if(YRCPlatformUI.equals(holdFlag,"Y") ){
				hasHoldFlag = true;	
				break;
			}			
		}
		if(hasHoldFlag ==true){
			showHoldFlagColumn();
		}else{
			hideholdFlagColumn();
		}
	
	}
	/**
	 * This method explicitly hides the hold flag column.
	 */
	public void hideholdFlagColumn(){
		// Column 6 of the order history table holds the hold flag.
		hideTableClm(parent.tblOrderHistory, 6, 7, true);	
	}
	/**
	 * This method explicitly shows the hold flag column.
	 */
	public void showHoldFlagColumn(){
		TableColumn col = parent.tblOrderHistory.getColumn(6);
		// The column is restored only when its width is currently 0, so a column that is already
		// visible keeps its width.
		if(YRCPlatformUI.equals(Integer.valueOf(col.getWidth()),Integer.valueOf(0))){
			showTableClm(parent.tblOrderHistory, 6, 7, 16, true);			
		}
	}
	
	@Override
	YCDPaginationPanel getPnlCustomerDraftOrderListPaginationPanel(){
		return (YCDPaginationPanel) parent.pnlCustomerDraftOrderListPaginationPanel;
	}
	
	@Override
	YCDPaginationPanel getPnlCustomerOpportunityListPaginationPanel(){
		return (YCDPaginationPanel) parent.pnlCustomerOpportunityListPaginationPanel;
	}
	
	@Override
	YCDPaginationPanel getPnlCustomerOrderListPaginationPanel(){
		return (YCDPaginationPanel) parent.pnlCustomerOrderListPaginationPanel;
	}
	
	@Override
	YCDPaginationPanel getPnlCustomerQuoteOrderListPaginationPanel(){
		return (YCDPaginationPanel) parent.pnlCustomerQuoteOrderListPaginationPanel;
	}
	
	@Override
	YCDPaginationPanel getPnlCustomerReturnOrderListPaginationPanel(){
		return (YCDPaginationPanel) parent.pnlCustomerReturnOrderListPaginationPanel;
	}
	
	public void saveModifiedNote(Element note){
		// Delegates to the base saveNote so that callers outside this class can save an edited
		// note.
		saveNote(note);
	}

	public String getEnterpriseCode(){
		return getContextOrganizationCode();
	}
}
