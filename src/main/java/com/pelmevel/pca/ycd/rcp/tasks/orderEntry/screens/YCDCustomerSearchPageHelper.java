package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityEntryWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDCustomerSearchPageHelper {
	private Object input;
	private YCDCustomerSearchPage parent;
	private String formid;
	private YCDCustomerSearchPageBehavior behavior;
	private YRCPaginationData paginationData = null;
	private YCDCollapsibleCompositeHelper collapseHelper = null;
	private YCDAddressCaptureWizard pnlBillingAddress = null;
	private String taxCode = "";
	/**
	 * @param parent - parent composite
	 * @param FORM_ID - the form id of the screen
	 * @param input - the screen input
	 */
	public YCDCustomerSearchPageHelper(YCDCustomerSearchPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	public YCDCollapsibleCompositeHelper getCollapseHelper() {
		return collapseHelper;
	}

	public YCDAddressCaptureWizard getBillingAddressWiz() {
		return pnlBillingAddress;
	}

	/**
	 * @param behavior - Behavior class attached to the screen
	 */
	void setBehavior(YCDCustomerSearchPageBehavior behavior) {
		this.behavior = behavior;		
		((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().allowTotalNumberOfRecords(false);
		((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().initPagination(behavior,(Table) behavior.getControl("tblConsumerCustomer"), "getCustomerRecordCount");
		
		((YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().allowTotalNumberOfRecords(false);
		((YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().initPagination(behavior,(Table) behavior.getControl("tblBusinessCustomer"), "getCustomerRecordCount");

		collapseHelper = new YCDCollapsibleCompositeHelper((Composite) behavior.getControl("pnlCustomerSearchCriteria"), "pnlCustomerSearchCriteria");
		collapseHelper.addCollapsibleCompositeListener(behavior);
		// pnlBillingAddress is only created by embedExistingScreen for "pnlBillingAddressWizard",
		// so that must run before setBehavior or this line throws a NullPointerException.
		pnlBillingAddress.setAddressObserver(behavior);
	}	
	
	/**
	 * Method called by the base class to indicate that the screen initialization
	 * is complete
	 */
	void screenInitialized() {
		// Scrolled composites need their content set and a minimum size computed after the screen
		// is built. Without a minimum size the body would not scroll when the window is smaller
		// than the panels.
		parent.scrllCmpstCustomerBody.setContent(parent.pnlCustomerBody);
		parent.scrllCmpstCustomerBody.setMinSize(parent.pnlCustomerBody.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

		parent.searchCriteriaScroll.setContent(parent.pnlCustomerSearchCriteriaBody);
		parent.searchCriteriaScroll.setMinSize(parent.pnlCustomerSearchCriteriaBody.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		
	}
	
	/**
	 * Method called by the base class to indicate that the binding 
	 * registration is complete
	 */
	void bindingRegistered() {
	}
	
	public boolean setFocus(){
		return YCDUIUtils.setFocusOnFirstEditableField(parent);
	}
	
	/**
	 * @param strategy - pagination strategy
	 * @param PaginationTable - pagination table
	 * @return The YRCPaginationData instance to be set for the pagination framework.
	 */
	public YRCPaginationData getPaginationData(int strategy, Table PaginationTable) {
		// The pagination data is created once and then reused. Later calls return the first
		// instance and ignore their strategy and table arguments, so both customer tables share
		// the same object.
		if(null==this.paginationData){
		this.paginationData = new YRCPaginationData(strategy, PaginationTable);
		}
		return paginationData;
	}

	 	
	/**
	 * Pass - Additional table binding Attributes that we want to set for the 
	 * table binding specified by the binding data.
	 * 
	 * This method is to be used only if the associated can't be specified using the 
	 * screen xml.
	 * 
	 * @param bindingdata - The table binding data for which the additional 
	 * binding attributes are specified.
	 * @param - ctrlName - The name of the table control
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		IYRCTableColorProvider colorProvider = null;

		if (YRCPlatformUI.equals(ctrlName, "tblBusinessCustomer")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					return null;
				}
			};
		} else if (YRCPlatformUI.equals(ctrlName, "tblConsumerCustomer")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					return null;
				}
			};
		}

		// colorProvider stays null for any table other than the two customer tables, so those
		// tables get a null provider. Both anonymous providers return null for every cell, so no
		// row gets a color theme.
		bindingdata.setColorProvider(colorProvider);

		YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
		// Every column is made sortable and filterable. Columns not named in the branches below
		// keep their default label provider.
		for (int i = 0; i < cols.length; i++) {
			YRCTblClmBindingData col = cols[i];
			col.setSortReqd(true);
			col.setFilterReqd(true);
			// Prepare Customer_Name column from the first search contact
			if (YRCPlatformUI.equals(col.getColumnBinding(), "Customer_Name")) {
				col.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						 // Name, last name and phone columns read the first search contact matched
						 // against the current customer list input. This goes through behavior, so
						 // the label providers only work after setBehavior has run.
						 Element eContact = YCDCustomerUtils.getFirstSearchContactElement(element, behavior.getCustomerListInput());
						 // A customer row with no matching search contact shows an empty name.
						 if (eContact == null) {
							 return "";
						 }
						 String sFirstName = eContact.getAttribute("FirstName");
						 String sLastName = eContact.getAttribute("LastName");
						 return YRCPlatformUI.getFormattedString("TableNameFormat",
							new String[] { sFirstName, sLastName });
					}
				});
				// Prepare Last_Name column
			} else if (YRCPlatformUI.equals(col.getColumnBinding(), "Last_Name")) {
				col.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDCustomerUtils.getFirstSearchContactAttribute(element,
								"LastName", behavior.getCustomerListInput());
					}
				});
				// Prepare Day_Phone column
			} else if (YRCPlatformUI.equals(col.getColumnBinding(), "Day_Phone")) {
				col.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						// The raw DayPhone attribute is passed through the "DayPhone" format
						// before display, so the table shows the formatted phone and not the
						// stored string.
						return YRCFormatUtils.getFormattedValue("DayPhone",YCDCustomerUtils.getFirstSearchContactAttribute(element,"DayPhone",behavior.getCustomerListInput()));
					}
				});
			} else if (YRCPlatformUI.equals(col.getColumnBinding(), "Address")) {
				 col.setLabelProvider(new IYRCTableColumnTextProvider() {
				  public String getColumnText(Element element) {
				   return YCDCustomerUtils.getCustomerAddressAttribute(element);
				  }
				 });
				}
		}		
	    bindingdata.setSortRequired(true);
	    bindingdata.setFilterReqd(true);
	    // Sorting and filtering are enabled for the table, but default sorting is off, so rows
	    // keep the order the search returned until the user sorts.
	    bindingdata.setDefaultSort(false);
	}
	
	/**
	 * Pass - Additional Text binding Attributes that we want to set for the 
	 * text binding specified by the binding data.
	 * 
	 * This method is to be used only if the associated can't be specified using the 
	 * screen xml.
	 * 
	 * @param bindingdata - The Text binding data for which the additional 
	 * binding attributes are specified.
	 * @param - ctrlName - The name of the text control
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		// For users whose IS_GLOBAL_USER rule is "N", the user ID field binds to DisplayUserID
		// under the customer contact's User element in the search input. Otherwise it keeps its
		// screen xml binding.
		if(YRCPlatformUI.equals(ctrlName, "txtUserID") && YRCPlatformUI.equals(YCDApplicationContext.getInstance().getRule("IS_GLOBAL_USER", "DEFAULT"), "N")){
			bindingdata.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/User/@DisplayUserID");
		}
	}
	
	/**
	 * Pass - Additional label binding Attributes that we want to set for the 
	 * label binding specified by the binding data.
	 * 
	 * This method is to be used only if the associated can't be specified using the 
	 * screen xml.
	 * 
	 * @param bindingdata - The label binding data for which the additional 
	 * binding attributes are specified.
	 * @param - ctrlName - The name of the label control
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		// Inside a return entry wizard the billing address title and button are relabelled for a
		// refund address. Other pages keep the screen xml text.
		if (YRCPlatformUI.equals(ctrlName, "lblBillingAddressTitle") && YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard) {
			parent.lblBillingAddressTitle.setText(YRCPlatformUI.getString("Enter_Refund_Address"));
		}
	}
	
	/**
	 * Pass - Additional button binding Attributes that we want to set for the 
	 * button binding specified by the binding data.
	 * 
	 * This method is to be used only if the associated can't be specified using the 
	 * screen xml.
	 * 
	 * @param bindingdata - The button binding data for which the additional 
	 * binding attributes are specified.
	 * @param - ctrlName - The name of the button control
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnEntryBillingAddress") && YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard) {
			parent.btnEntryBillingAddress.setText(YRCPlatformUI.getString("Btn_Refund_Address"));
		}
	}
	
	/**
	 * Pass - Additional combo binding Attributes that we want to set for the 
	 * combo binding specified by the binding data.
	 * 
	 * This method is to be used only if the associated can't be specified using the 
	 * screen xml.
	 * 
	 * @param bindingdata - The combo binding data for which the additional 
	 * binding attributes are specified.
	 * @param - ctrlName - The name of the combo control
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		 if(YRCPlatformUI.equals(ctrlName, "cmbContactList")){
			 // Contact combo entries are keyed by Customer_Contact_Display, and their description
			 // is built from first name, last name and display user ID.
			 bindingdata.setKey("Customer_Contact_Display");
			 bindingdata.setDescriptionBinding("FirstName;LastName;DisplayUserID");

	    }
		}
	
	/**
	 * Method called by the base class for every paint event on every control
	 * in the screen. Can be used to paint a control as required.
	 * 
	 * Additional paint listeners may be added depending upon the screen requirements.
	 * 
	 * @param paintEvent
	 * @param ctrlName
	 */
	void paintControl(PaintEvent paintEvent, String ctrlName){
		// Only these container panels get the shared panel painting. All other controls are
		// painted by default.
		if(YRCPlatformUI.equals(ctrlName, "pnlRight")
				|| YRCPlatformUI.equals(ctrlName, "pnlCustomerSearchCriteria")
				|| YRCPlatformUI.equals(ctrlName, "pnlCustomerResultsHolder")
				|| YRCPlatformUI.equals(ctrlName, "pnlCustomerOptionsContainer")
				|| YRCPlatformUI.equals(ctrlName, "pnlPOTitle")
				|| YRCPlatformUI.equals(ctrlName, "pnlCustomerTitle")
				) {
			YCDScreenPanelUtils.paintControl(paintEvent);
		}
	}

	/**
	 * This method is called by the base class for default selection events, such as enter keypress on a text
	 * control.
	 * For added custom events, the listener must be registered explicitly.
	 * To be used for fired actions only.
	 * 
	 * @param controlName
	 * @param typedEvent
	 */
	void widgetDefaultSelected(TypedEvent typedEvent, String controlName){
		if(YRCPlatformUI.equals(controlName,"radConsumer")){
			// The radio handlers switch panels only when the visible table does not match the
			// chosen radio. Selecting "radConsumer" while the consumer table already shows does
			// nothing, so repeated selection events do not toggle the panels back and forth.
			if(!parent.tblConsumerCustomer.isVisible()){
				behavior.hideBusinessCriteria(true);
			}
		}else if(YRCPlatformUI.equals(controlName, "radBusiness")){
			if(parent.tblConsumerCustomer.isVisible()){
				behavior.hideBusinessCriteria(false);
			}
		}else if(YRCPlatformUI.equals(controlName, "cmbContactList")){
			behavior.updateContactAddresses(true);
		}
		// Pressing enter in any of these search fields fires the customer search action. This
		// check runs after the radio and combo branches above, independent of them.
		if(YRCPlatformUI.equals(controlName, "txtCustomerID") || YRCPlatformUI.equals(controlName, "txtBuyerOrganization") 
				|| YRCPlatformUI.equals(controlName, "txtUserID") || YRCPlatformUI.equals(controlName, "txtEmailID") 
				|| YRCPlatformUI.equals(controlName, "txtFirstName") || YRCPlatformUI.equals(controlName, "txtLastName")
				 || YRCPlatformUI.equals(controlName, "txtDayPhone") || YRCPlatformUI.equals(controlName, "txtZipCode") )
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerPageSearchAction");
	}
	
	/**
	 * This method is called by the base class for selection events. 
	 * For added custom events, the listener must be registered explicitly
	 * 
	 * @param controlName
	 * @param typedEvent
	 */
	void widgetSelected(TypedEvent typedEvent, String controlName){
		if(YRCPlatformUI.equals(controlName,"radConsumer")){
			if(!parent.tblConsumerCustomer.isVisible()){
				behavior.hideorShowBusinessPanels(true);
				if(behavior.getWizardPageBehavior() instanceof YCDOpportunityEntryWizardPageBehavior){
					((YCDOpportunityEntryWizardPageBehavior)behavior.getWizardPageBehavior()).hideOrShowAddressPanels(controlName, parent.radConsumer.getSelection());	  
				}
			}
		}else if(YRCPlatformUI.equals(controlName, "radBusiness")){
			if(parent.tblConsumerCustomer.isVisible()){
				behavior.hideorShowBusinessPanels(false);
				if(behavior.getWizardPageBehavior() instanceof YCDOpportunityEntryWizardPageBehavior){
					((YCDOpportunityEntryWizardPageBehavior)behavior.getWizardPageBehavior()).hideOrShowAddressPanels(controlName, parent.radBusiness.getSelection());	  
				}
			}
		}else if(YRCPlatformUI.equals(controlName, "tblBusinessCustomer") || YRCPlatformUI.equals(controlName, "tblConsumerCustomer")){			
			behavior.updateContactRecord();
		} else if (YRCPlatformUI.equals(controlName, "cmbContactList")) {
			behavior.updateContactAddresses(true);		
		} else if (YRCPlatformUI.equals(controlName, "cbxTaxExempt")) {
			if (parent.cbxTaxExempt.getSelection()) {
				parent.txtTaxExemptionCode.setText(taxCode);
				 enableDisableTaxExempt(true);
			} else {
				// Unticking tax exempt saves the typed code in taxCode before clearing the field,
				// and ticking it again restores it. For example, "TX123" is unticked (field
				// cleared, "TX123" kept) and then reticked (field shows "TX123" again). taxCode
				// starts as "", so the first tick leaves the field empty.
				taxCode = parent.txtTaxExemptionCode.getText();
				parent.txtTaxExemptionCode.setText("");
				enableDisableTaxExempt(false);
			}
		}
	}
		
	/**
	 * This method is called by the base class for mouse double click events.
	 * For added custom events, the listener must be registered explicitly
	 * 
	 * @param controlName
	 * @param typedEvent
	 */
	void mouseDoubleClick(TypedEvent typedEvent, String controlName){
		
	}
	
	/**
	 * Returns the style for the given control.
	 * 
	 * @param controlName
	 * @return SWT.NONE for all controls
	 */
	public int getStyle(String controlName){
		return SWT.NONE;	
	}

	public String getContextOrganizationCode(){
		// The enterprise code from the screen input takes precedence. The application context
		// enterprise code is used when the input is null, of another type, or lacks a non-void
		// EnterpriseCode.
		if(!YRCPlatformUI.isVoid(getInputElement(input))){
			String sOrgCode = getInputElement(input).getAttribute("EnterpriseCode");
			if(!YRCPlatformUI.isVoid(sOrgCode)){
				return sOrgCode;
			}
		}	
		return YCDApplicationContext.getInstance().getEnterpriseCode();	
	}
	
	/**
	 * Returns null for any input that is neither a YRCEditorInput nor an Element, so callers must
	 * check for void before using the result.
	 */
	private Element getInputElement(Object inputObject){
		if (!YRCPlatformUI.isVoid(inputObject)){
			if(inputObject instanceof YRCEditorInput){
				return ((YRCEditorInput)inputObject).getXml();
			}else if(inputObject instanceof Element){
				return (Element) inputObject;
			}
		}
		return null;	
	}
	
	public void embedExistingScreen(Composite comp,String controlName){
		if(YRCPlatformUI.equals(controlName, "pnlBillingAddressWizard")){
			// The address wizard is built with the organization code resolved from the screen
			// input at embed time, so it depends on input set in the constructor.
			pnlBillingAddress = new YCDAddressCaptureWizard(comp,SWT.NONE,getContextOrganizationCode(),null,null,false);
			GridData gridData = new GridData();
		    gridData.horizontalAlignment = GridData.FILL;
		    gridData.verticalAlignment = GridData.FILL;
		    gridData.grabExcessHorizontalSpace = true;
		    gridData.grabExcessVerticalSpace = true;	  
		    pnlBillingAddress.setLayoutData(gridData);
		    pnlBillingAddress.setData("name", "pnlBillingAddressWizard");
		    // The embedded wizard runs inline: its buttons are hidden, it is not a popup, it has
		    // no default-to-shipping option, and address description fields are hidden.
		    pnlBillingAddress.hidebtns();
		    pnlBillingAddress.showDefaultToShipping(false);
		    pnlBillingAddress.setDefaultToShipping(false);
		    pnlBillingAddress.isitpopup(false);
		    pnlBillingAddress.addressOnlyMode(false);
		    pnlBillingAddress.showAddressDescriptionFields(false);
		}
		
	}
	/**
	 * Additional columns can be set as well using this API
	 *
	 * @param bindingdata is the TableColumnBindingData of the Table for the TableColumn
	 * @param ctrlName is the TableColumn name, for which additional binding data is associated with.
	 */

	void setAdditionalTblColBindingAttributes(YRCTblClmBindingData bindingdata, String ctrlName){}

	/**
	 * This method returns @ExchangeOrderHeaderKey from the page
	 * 
	 */	
	String getExchangeOrderHeaderKey(){
		
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		Object inputObject = null;
		Element inputElement = null;
		String isExchangeFlow = null;
		// Returns null unless the current desktop page is a return entry wizard whose input is a
		// YRCEditorInput.
		if(currentPage instanceof YCDReturnEntryWizard) 
			inputObject = ((YCDReturnEntryWizard) currentPage).getWizardBehavior( ).getInputObject();
		if (inputObject instanceof YRCEditorInput) 
			 isExchangeFlow =((YRCEditorInput) inputObject).getAttributeValue("Order/@ExchangeOrderHeaderKey");
		return isExchangeFlow;
	}
	
	/**
	 * This method returns the 'IsExchangeFlow' attribute.
	 * @return the Order/@IsExchangeFlow value of the return entry input, or null
	 */
	String isExchangeOrderFlow() {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		Object inputObject = null;
		Element inputElement = null;
		String isExchangeFlow = null;
		// The same lookup as getExchangeOrderHeaderKey, but it reads Order/@IsExchangeFlow. It
		// returns the raw attribute string or null, not a boolean.
		if(currentPage instanceof YCDReturnEntryWizard) 
			inputObject = ((YCDReturnEntryWizard) currentPage).getWizardBehavior( ).getInputObject();
		if (inputObject instanceof YRCEditorInput) 
			 isExchangeFlow =((YRCEditorInput) inputObject).getAttributeValue("Order/@IsExchangeFlow");
		return isExchangeFlow;
	}

	public void enableDisableTaxExempt(boolean enable) {
		parent.txtTaxExemptionCode.setEnabled(enable);
		parent.lblTaxExemptionCode.setEnabled(enable);
	}

	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData lnkAddNewContactbd, String name) {
		
	}
}
