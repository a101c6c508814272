/*
 * Drives a wizard page for viewing and editing the payment methods of a customer, or of one of its
 * contacts. The constructor registers this object as a listener on the page's payment methods
 * panel behaviour. The getCustomerDetails result arrives in handleApiCompletion, which stores it
 * as a model and fills the panel through setPaymentMethods and dedupePaymentMethods. New methods
 * entered in the add popup come back through actionPerformed, which adds a panel and marks the
 * page dirty. confirmAction builds a manageCustomer input from the panel's list, and the page
 * advances only once that call completes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDManagePaymentMethodWizardPageBehavior extends YCDManagePaymentMethodWizardPageBaseBehavior implements IYCDUIChangeListener {
  /**
   * Raw page input, read through YCDCustomerUtils.getInputElement to get the customer key and the
   * contact ID.
   */
  private Object                                  input;
  private YCDManagePaymentMethodWizardPageHelper  helper;
  private String                                  formId;
  /**
   * Holds the displayed payment method list; getTargetModel reads it back when saving.
   */
  private YCDPaymentMethodsPanelBehavior          paymentListBehavior = null;

  public YCDManagePaymentMethodWizardPageBehavior(YCDManagePaymentMethodWizardPage parent, String formId,
      Object input, YCDManagePaymentMethodWizardPageHelper helper) {
    super(parent, formId, input);
    this.input = input;
    this.helper = helper;
    this.formId = formId;
    // The parent's payment method body must be a YCDPaymentMethodsPanel or this cast fails.
    // Registering here is what routes panel events to actionPerformed.
    paymentListBehavior = ((YCDPaymentMethodsPanel) parent.getPnlPaymentMethodBody()).getBehavior();
    paymentListBehavior.addChangeListener(this);
  }

  /**
   * Set default messages
   */
  private void setDefaultMessages() {
    setCustomerMessage("YCD_CM_MANAGE_CUSTOMER_PAYMENT_METHODS");
    setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_PAYMENT_METHODS");
  }

  /**
   * Opens the popup for adding a payment method, prefilled with the default bill-to address.
   */
  @Override
  public void addPaymentMethod() {
    // Reads the getCustomerDetails_output model, so it relies on handleApiCompletion having
    // already stored that model.
    Element eInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
    eInput.setAttribute("Currency", getEnterpriseCurrency(getModel("getCustomerDetails_output")
        .getAttribute("OrganizationCode")));
    eInput.setAttribute("OrganizationCode", getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
    // Set only by the contact search, so the customer-level search below runs only when no contact
    // default bill-to was found.
    boolean defaultFound = false;

    // getting BillTo Address from contact
    if (isContactContext() || isConsumerCustomer()) {
      // Looks up the contact in the "customer" model first, then falls back to the contact ID from
      // the page input looked up in the customer details.
      Element eContact = YCDCustomerUtils.getContactElement(getModel("customer"), getContactID());
      if (YRCPlatformUI.isVoid(eContact)) {
        eContact = YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), YCDCustomerUtils
            .getCustomerContactID(YCDCustomerUtils.getInputElement(input)));
      }
      if (!(YRCPlatformUI.isVoid(eContact))
          && !(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList")))) {
        for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList")); I
            .hasNext();) {
          Element eCustomerAddress = (Element) I.next();
          // An address qualifies only if it is flagged IsDefaultBillTo and its PersonInfo has
          // attributes; the first match wins and ends the loop.
          if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")
              && YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo").hasAttributes()) {
            Element eOrderBillToAddress = YRCXmlUtils.createChild(eInput, "OrderBillToAddress");
            // Copies the PersonInfo attributes onto OrderBillToAddress, which prefills the popup's
            // address.
            YRCXmlUtils.setAttributes(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"), eOrderBillToAddress);
            defaultFound = true;
            break;
          }
        }
      }
    }
    // getting BillTo Address from Customer
    if ((!defaultFound)
        && !(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("getCustomerDetails_output"),
            "CustomerAdditionalAddressList")))) {
      for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getCustomerDetails_output"),
          "CustomerAdditionalAddressList")); I.hasNext();) {
        Element eCustomerAddress = (Element) I.next();
        if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")
            && YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo").hasAttributes()) {
          Element eOrderBillToAddress = YRCXmlUtils.createChild(eInput, "OrderBillToAddress");
          YRCXmlUtils.setAttributes(YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo"), eOrderBillToAddress);
          break;
        }
      }
    }

    YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(YRCPlatformUI.getShell(), 0, eInput);

    paymentMethodPanel.getBehavior().showAddress(true);
    paymentMethodPanel.getBehavior().setContactPanel(isContactContext() ? true : false);
    paymentMethodPanel.getBehavior().setCustomerPanel(true);
    // When the user saves in the popup, its event reaches actionPerformed with Action "customer".
    paymentMethodPanel.getBehavior().addChangeListener(this);

    YRCDialog dialog = new YRCDialog(paymentMethodPanel, 500, 510, YRCPlatformUI.getString("TITLE_ADD_NEW_CUSTOMER_PAYMENT_METHOD"),
        null);
    dialog.open();
  }

  /**
   * Action on closing the wizard
   */
  @Override
  public void closeAction() {
    if (!(isDirty())) {
      // Move to the next page
      showNextPage();
    } else {
      // A result of 0 saves through confirmAction, whose manageCustomer completion moves on. A
      // result of 1 discards the edits, blanks the CSR message and moves on. Any other result
      // leaves the user on the page.
      int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(), YRCPlatformUI.getString("Save_Title"),
          YRCPlatformUI.getString("Save_Message"));

      if (saveData == 0) {
        this.confirmAction();
      } else if (saveData == 1) {
        // Move to the next page
        setCSRMessage("YCD_CSRM_BLANK");
        showNextPage();
      }
    }
  }

  /**
   * Confirm action
   */
  @Override
  public void confirmAction() {
    // Duplicate detection runs on the cleaned target model, and a duplicate blocks the API call
    // entirely.
    Element targetModel = YCDXMLUtils.removeExtraElements(getTargetModel());
    // check for duplicate entry
    if (!YCDPaymentMethodsPanelBehavior.isDuplicateRecord(targetModel)) {
      // The page does not advance here; handleApiCompletion calls showNextPage after
      // manageCustomer returns.
      callApi("manageCustomer", YCDCustomerUtils.cleanManageCustomerTargetModel(targetModel));
    } else {
      YRCPlatformUI.showError("DUPLICATE_PAYMENT_METHODS_EXISTS",
          "Duplicate_Payment_Methods_Exist_Please_Delete_One_Before_Continuing");
    }
  }

  /**
   * Load the screen as needed
   */
  @Override
  public void initPage() {
    super.initPage();
    // Set the default messages
    setDefaultMessages();
  }

  @Override
  public String getContextOrganizationCode() {
    // Uses the loaded customer's organization, or the application's enterprise code before
    // customer details arrive.
    if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output"))) {
      return getModel("getCustomerDetails_output").getAttribute("OrganizationCode");
    } else {
      return YCDApplicationContext.getInstance().getEnterpriseCode();
    }
  }

  public void deleteAction() {
    // Delegates to the panel behaviour, which owns the delete and modify flows for the listed
    // methods.
    paymentListBehavior.getDeletionPanel();
  }

  public void modifyAction() {
    paymentListBehavior.getModifyPanel();
  }

  @Override
  public void handleApiCompletion(YRCApiContext ctx) {
    // A status below 1 is treated as failure and is only traced. Results that arrive after the
    // page is disposed are also dropped, so nothing touches disposed widgets.
    if (ctx.getInvokeAPIStatus() < 1) {
      YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
          ctx.getException());
    } else if (parent.isDisposed()) {
      YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
    } else {
      // One context can carry several APIs; each output is matched to its API by array index.
      for (int i = 0; i < ctx.getApiNames().length; i++) {
        if (ctx.getApiNames()[i].equals("getCustomerDetails")) {
          setCustomerModel(ctx.getOutputXmls()[i].getDocumentElement());
        } else if (ctx.getApiNames()[i].equals("manageCustomer")) {
          setCSRMessage("YCD_CSRM_MANAGE_CUSTOMER_PAYMENT_METHODS_SAVED");
          showNextPage();
        }
      }
    }
  }

  /**
   * Supplies the page input only for getCustomerDetails; any other API name gets a null entry in
   * getDocuments.
   */
  public Document getDocument(String apiName) {
    if (YRCPlatformUI.equals(apiName, "getCustomerDetails")) {
      return getInputElement().getOwnerDocument();
    }
    return null;
  }

  @Override
  public Document[] getDocuments(String[] apiNames) {
    Document output[] = new Document[apiNames.length];

    for (int i = 0; i < apiNames.length; i++) {
      output[i] = getDocument(apiNames[i]);
    }
    return output;
  }

  /**
   * A void customer leaves the previous model in place, yet the root panel is still shown, laid
   * out and focused.
   */
  private void setCustomerModel(Element eCustomer) {
    if (!YRCPlatformUI.isVoid(eCustomer)) {
      setModel("getCustomerDetails_output", eCustomer);
      paymentListBehavior.setContextOrganizationCode(eCustomer.getAttribute("OrganizationCode"));
      setPaymentMethods(eCustomer);
    }
    hideOrShowControl(parent.pnlRoot, true);
    parent.layout(true, true);
    helper.setFocus();
  }

  /**
   * Returns the whole CustomerAdditionalAddress element rather than its PersonInfo, so callers
   * extract PersonInfo themselves. It returns null when nothing qualifies, including a consumer
   * with no contact.
   */
  private Element getDefaultBilltoModel() {
    // getting BillTo Address from contact
    Element eContact = YCDCustomerUtils.getContactElement(getModel("customer"), getContactID());
    if (YRCPlatformUI.isVoid(eContact)) {
      eContact = YCDCustomerUtils.getContactElement(getModel("getCustomerDetails_output"), YCDCustomerUtils
          .getCustomerContactID(YCDCustomerUtils.getInputElement(input)));
    }
    if ((YRCPlatformUI.isVoid(eContact) && (!isConsumerCustomer()))) {
      // For a non-consumer with no contact, wraps the customer's address list in a temporary
      // Customer element so the same loop can search it.
      eContact = YRCXmlUtils.createDocument("Customer").getDocumentElement();
      YRCXmlUtils.importElement(eContact, YCDCustomerUtils.getCustomerAdditionalAddressList(
          getModel("getCustomerDetails_output"), null));
    }
    if (!(YRCPlatformUI.isVoid(eContact))
        && !(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList")))) {
      for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eContact, "CustomerAdditionalAddressList")); I
          .hasNext();) {
        Element eCustomerAddress = (Element) I.next();
        if (YRCXmlUtils.getBooleanAttribute(eCustomerAddress, "IsDefaultBillTo")
            && YRCXmlUtils.getChildElement(eCustomerAddress, "PersonInfo").hasAttributes()) {
          return eCustomerAddress;
        }
      }
    }
    return null;
  }

  /**
   * Shows the contact's payment methods and the customer's payment methods not already listed for the contact.
   */
  private void dedupePaymentMethods(Element eCustomer) {
    // In a contact context for a non-consumer, the contact's list is shown with the true flag and
    // its keys are collected in temp. Customer-level methods whose keys are not in temp are then
    // copied into ePaymentList and shown with the false flag. For example, if the contact has A
    // (default) and B and the customer has B and C, the panel gets A and B, then C with IsDefault
    // set to N.
    Element ePaymentList = YRCXmlUtils.createDocument("CustomerPaymentMethodList").getDocumentElement();
    boolean isDefault = false;
    ArrayList<String> temp = new ArrayList<String>();
    if (!YRCPlatformUI.isVoid(eCustomer)) {
      if (isContactContext() && !isConsumerCustomer(eCustomer)) {
        Element eContact = YCDCustomerUtils.getContactElement(eCustomer, getContactID());
        if (!(YRCPlatformUI.isVoid(eContact))) {
          Element ePaymentMethodList = YRCXmlUtils.getChildElement(eContact, "CustomerPaymentMethodList");
          if (!YRCPlatformUI.isVoid(ePaymentMethodList)) {
            for (Iterator I = YRCXmlUtils.getChildren(ePaymentMethodList); I.hasNext();) {
              Element ePaymentMethod = (Element) I.next();
              if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "IsDefault")) {
                isDefault = true;
              }
              temp.add(ePaymentMethod.getAttribute("CustomerPaymentMethodKey"));
            }
            paymentListBehavior.setPaymentMethodList(ePaymentMethodList, true, eContact.getAttribute("CustomerContactID"),
                getDefaultBilltoModel());
          }
        }
        if (!(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomer, "CustomerPaymentMethodList")))) {
          Element ePaymentMethodList = YRCXmlUtils.getChildElement(eCustomer, "CustomerPaymentMethodList");
          if (!YRCPlatformUI.isVoid(ePaymentMethodList)) {
            for (Iterator I = YRCXmlUtils.getChildren(ePaymentMethodList); I.hasNext();) {
              Element ePaymentMethod = (Element) I.next();
              if (!arrayContains(temp, ePaymentMethod.getAttribute("CustomerPaymentMethodKey"))) {
                if (isDefault) {
                  // Clears the customer default when a contact default exists, so only one method
                  // is marked default. This writes to the model element itself before it is
                  // imported.
                  ePaymentMethod.setAttribute("IsDefault", "N");
                }
                YRCXmlUtils.importElement(ePaymentList, ePaymentMethod);
              }
            }
            paymentListBehavior.setPaymentMethodList(ePaymentList, false, null, getDefaultBilltoModel());
          }
        }
      } else {
        // Outside that case, the customer-level list is shown directly as the primary list.
        Element eCustomerPaymentMethodList = YRCXmlUtils.getChildElement(eCustomer, "CustomerPaymentMethodList");
        if (!YRCPlatformUI.isVoid(eCustomerPaymentMethodList)) {
          paymentListBehavior.setPaymentMethodList(eCustomerPaymentMethodList, true, null, getDefaultBilltoModel());
        }
      }
    }
    parent.layout(true, true);
  }

  private boolean arrayContains(ArrayList<String> temp, String sKey) {
    for (Iterator I = temp.iterator(); I.hasNext();) {
      String item = (String) I.next();
      // Void entries in temp never match, so a payment method without a key is never treated as
      // already listed.
      if (!(YRCPlatformUI.isVoid(item)) && YRCPlatformUI.equals(item, sKey)) {
        return true;
      }
    }
    return false;
  }

  private void setPaymentMethods(Element eCustomer) {
    // Clearing first keeps a reload of customer details from stacking duplicate panels.
    paymentListBehavior.removePaymentPanels();
    dedupePaymentMethods(eCustomer);
  }

  private Element getTargetModel() {
    Element eCustomerOutput = YRCXmlUtils.createDocument("Customer").getDocumentElement();

    eCustomerOutput.setAttribute("CustomerKey", YCDCustomerUtils.getCustomerKey(YCDCustomerUtils.getInputElement(input)));

    Element eCustomerPaymentMethodList = paymentListBehavior.getPaymentMethodList();

    // Mirrors the branch in dedupePaymentMethods. Contact-owned methods must be nested under
    // CustomerContactList/CustomerContact with the contact ID, while others sit directly under
    // Customer.
    if (isContactContext() && !(isConsumerCustomer())) {
      Element eCustomerContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomerOutput, "CustomerContactList"),
          "CustomerContact");
      eCustomerContact.setAttribute("CustomerContactID", getContactID());
      YRCXmlUtils.importElement(eCustomerContact, eCustomerPaymentMethodList);
    } else {
      YRCXmlUtils.importElement(eCustomerOutput, eCustomerPaymentMethodList);
    }
    return eCustomerOutput;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener#actionPerformed(com
   * .yantra.pca.ycd.rcp.tasks.common.YCDUIChangeEvent)
   */
  @Override
  public void actionPerformed(YCDUIChangeEvent e) {
    if (!YRCPlatformUI.isVoid(e)) {
      // The event object must be an Element. Action "customer" carries a new payment method from
      // the add popup as its first child.
      Element eAction = (Element) e.getObject();
      if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "customer")) {
        // add payment method
        Element eCustomerPaymentMethod = YRCXmlUtils.createDocument("CustomerPaymentMethod").getDocumentElement();
        // add a temp key
        eCustomerPaymentMethod.setAttribute("TransactionIdentifier", "-" + System.currentTimeMillis());
        YRCXmlUtils.mergeElement(YRCXmlUtils.getFirstChildElement(eAction), eCustomerPaymentMethod, false);
        // add default billto if none is provided
        if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomerPaymentMethod, "PersonInfoBillTo"))
            && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomerPaymentMethod, "PersonInfo"))) {
          // Falls back to the default bill-to PersonInfo only when the new method has neither
          // PersonInfoBillTo nor PersonInfo.
          YRCXmlUtils.importElement(eCustomerPaymentMethod, YRCXmlUtils.getChildElement(getDefaultBilltoModel(), "PersonInfo"));
        }
        paymentListBehavior.addPaymentMethodPanel(eCustomerPaymentMethod, true, getContactID());
        // Marking the page dirty makes closeAction ask whether to save.
        setDirty(true);
      } else if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "CustomerAccountUpdate")) {
        // An account update only changes the CSR message; the list is left as it is.
        setCSRMessage("YCD_CSRM_Customer_Account_Updated_On_Confirmation");
      }
    }
  }

  public boolean isContactContext() {
    // The page is a contact context only when the wizard behaviour is the payment management
    // wizard and that wizard reports itself as a contact wizard.
    if (getWizBehavior() instanceof YCDCustomerPaymentManagementWizardBehavior) {
      return (((YCDCustomerPaymentManagementWizardBehavior)getWizBehavior()).isContactWizard());
    }
    return false;
  }

  private boolean isConsumerCustomer(Element eCustomer) {
    if (!YRCPlatformUI.isVoid(eCustomer)) {
      // Returns true only for a CustomerType of exactly "02"; a void customer yields false.
      return (YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "02"));
    }
    return false;
  }

  private boolean isConsumerCustomer() {
    return isConsumerCustomer(getModel("getCustomerDetails_output"));
  }

  private String getContactID() {
    // Returns null outside a contact context, and callers such as addPaymentMethodPanel receive
    // that null as is.
    return (isContactContext() ? YCDCustomerUtils.getCustomerContactID(YCDCustomerUtils.getInputElement(input)) : null);
  }

}
