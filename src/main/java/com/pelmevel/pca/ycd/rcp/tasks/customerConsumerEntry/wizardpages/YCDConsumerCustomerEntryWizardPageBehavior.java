/*
 * Runs the consumer customer entry page: a save, next or confirm action gathers the shipping and
 * billing addresses from the helper's two address capture wizards, starting a verification for
 * each one that needs it. Once both are settled it builds a manageCustomer input from the page's
 * target model and calls the API. handleApiCompletion stores the saved customer, optionally calls
 * manageCustomerAssignment, and then either ends the task or raises a newCustomer event to
 * listeners and moves to the next page. The updateCalls counter is shared by handleSave and the
 * update callback. closePage is set before every handleSave and decides whether a successful save
 * closes the task or advances.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDConsumerEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDOrderEntryConsumerEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUserUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * This class is the behavior class for YCDConsumerCustomerEntryWizardPage class.
 */

public class YCDConsumerCustomerEntryWizardPageBehavior extends YCDConsumerCustomerEntryWizardPageBaseBehavior implements
    YCDAddressCaptureWizard.AddressObserver, IYCDUIChangeListener, IYCDUIChangeSource {

  /**
   * Supplies the shipping and billing address wizards and the shipping check box that this
   * behavior reads and drives.
   */
  private YCDConsumerCustomerEntryWizardPageHelper helper;
  private String                                   formId;
  /**
   * Created on the first addChangeListener call; raiseEvent and removeChangeListener do nothing
   * while it is still null.
   */
  private ArrayList                                listeners     = null;

  /**
   * True when a successful save should end the task instead of moving on. savePage, nextAction and
   * confirmAction set it before calling handleSave, and handleApiCompletion and
   * showNextPageHandler read it.
   */
  private boolean                                  closePage     = false;
  /**
   * Counts addresses ready for saving. handleSave resets it to 0 and adds one for each address
   * that needs no verification, and update adds one per verified address. manageAddresses runs
   * when it reaches 2: if only shipping needs verification, handleSave leaves it at 1 and the
   * later update call brings it to 2.
   */
  private int                                      updateCalls   = 0;

  /**
   * This is the constructor for YCDConsumerCustomerEntryWizardPageBehavior.
   */
  public YCDConsumerCustomerEntryWizardPageBehavior(YCDConsumerCustomerEntryWizardPage parent, String formId, Object input,
      YCDConsumerCustomerEntryWizardPageHelper helper) {
    super(parent, formId, input);
    this.helper = helper;
    this.formId = formId;
    // Sets the starting state of the Next and Confirm actions according to the rule used in
    // enableActions.
    enableActions(true);
  }

  /**
   *
   * This method is responsible for handling the results after completion of each API Call.
   *
   * @param ctx
   *          API Context
   */
  public void handleApiCompletion(YRCApiContext ctx) {
    // Runs on every API completion, before any error or disposal check.
    helper.setShippingChkBox();
    // Only handles the response itself when the base class has not already handled it.
    if (!super.handleBaseApiCompletion(ctx, false)) {
      // A status below 1 is a failure. Any duplicate user ID in the output is handled, the
      // exception is traced, and the actions are re-enabled so the user can retry.
      if (ctx.getInvokeAPIStatus() < 1) {
        YCDCustomerUtils.handleDuplicateUserID(ctx.getOutputXml().getDocumentElement(), false);
        YRCPlatformUI.trace("API exception in " + this.formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx
            .getException());
        enableActions(true);
      } else if (parent.isDisposed()) {
        YRCPlatformUI.trace(this.formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
      } else {

        // One context may carry several APIs, and each output is read at the same index as its API
        // name.
        for (int i = 0; i < ctx.getApiNames().length; i++) {
          if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomer")) {
            setCSRMessage("YCD_CSRM_CONSUMER_CREATION_SAVED");
            // Keeping the response as the customer model lets getTargetModel send its CustomerKey
            // on the next save and lets userExists see its UserID.
            setModel("customer", ctx.getOutputXmls()[i].getDocumentElement());
            // Either calls manageCustomerAssignment, whose completion comes back through the
            // branch below, or goes straight to showNextPageHandler.
            saveCustomerAssignment(ctx.getOutputXmls()[i].getDocumentElement().getAttribute("CustomerKey"));
            setDirty(false);
            // In close mode with the consumer entry wizard, the task ends here with the saved
            // customer. showNextPageHandler skips handleTaskCompletion for this wizard type, so it
            // is not completed a second time.
            if (this.getWizBehavior() instanceof YCDConsumerEntryWizardBehavior && closePage) {
              ((YCDConsumerEntryWizardBehavior) this.getWizBehavior()).setCustomerElement(ctx.getOutputXmls()[i]
                  .getDocumentElement());
              this.getWizBehavior().handleTaskCompletion();
            }
          } else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrganizationHierarchy")) {
            // Kept as a fallback source of CustomerMasterOrganizationCode for
            // getCustomerMasterOrg.
            setModel("getOrganizationHierarchy_output", ctx.getOutputXmls()[i].getDocumentElement());
            parent.setFocus();
          } else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomerAssignment")) {
            // The assignment is saved, so the flow continues exactly as it does when no assignment
            // is needed.
            setDirty(false);
            showNextPageHandler();
          }
        }
      }
    }
  }

  /**
   * Ends the task in close mode (consumer entry's own wizard ends it where manageCustomer's answer
   * hands it the saved customer). Otherwise it announces the new customer to listeners and advances
   * the wizard. In both cases the actions are re-enabled.
   */
  private void showNextPageHandler() {
    if (closePage) {
      setDirty(false);
      if (!(this.getWizBehavior() instanceof YCDConsumerEntryWizardBehavior))
        this.getWizBehavior().handleTaskCompletion();
    } else {
      // Listeners receive an Event element with Action newCustomer and the saved customer imported
      // into it.
      raiseEvent(getAction("newCustomer", getModel("customer")));
      showNextPage();
    }
    // Runs on both branches, so the actions come back after a close or an advance.
    enableActions(true);
  }

  /**
   * Called from initPage and again from pageAboutToBeShown, so the messages are reset each time
   * the page appears.
   */
  private void setDefaultMessages() {
    setCustomerMessage("YCD_CM_CONSUMER_CREATION_QUESTIONS");
    setCSRMessage("YCD_CSRM_CONSUMER_CREATION_QUESTIONS");
  }

  /**
   * Resolution order: first, the CustomerMasterOrganizationCode of the enterprise-list entry whose
   * OrganizationCode matches the input's. Second, the input's OrganizationCode itself. Third, the
   * organization hierarchy model's master code. Last, the application's enterprise code. Example:
   * input A with entry A mastered by M gives M; if entry A has no master, the result is A.
   */
  private String getCustomerMasterOrg() {

    if (!YRCPlatformUI.isVoid(getInputElement())) {
      String sOrgCode = getInputElement().getAttribute("OrganizationCode");
      if (!YRCPlatformUI.isVoid(sOrgCode)) {
        Element eOrgList = YCDApplicationContext.getInstance().getEnterpriseList();
        if (!YRCPlatformUI.isVoid(eOrgList)) {
          Iterator I = YRCXmlUtils.getChildren(eOrgList);
          while (I.hasNext()) {
            Element eOrg = (Element) I.next();
            if (YRCPlatformUI.equals(eOrg.getAttribute("OrganizationCode"), sOrgCode)
                && !YRCPlatformUI.isVoid(eOrg.getAttribute("CustomerMasterOrganizationCode")))
              return eOrg.getAttribute("CustomerMasterOrganizationCode");
          }
        }
      }
    }
    // Reached when no enterprise entry supplied a master code. The hierarchy model is consulted
    // only when the input has no OrganizationCode.
    String sOrgCode = YRCPlatformUI.isVoid(getInputElement()) ? null : getInputElement().getAttribute("OrganizationCode");
    if (!YRCPlatformUI.isVoid(sOrgCode)) {
      return sOrgCode;
    } else if (!YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output"))
        && !YRCPlatformUI.isVoid(getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode"))) {
      return getModel("getOrganizationHierarchy_output").getAttribute("CustomerMasterOrganizationCode");
    }
    return YCDApplicationContext.getInstance().getEnterpriseCode();
  }

  @Override
  public void savePage(String pageId) {
    // Close mode: a successful save ends the task instead of advancing.
    closePage = true;
    handleSave();
  }

  @Override
  public void nextAction() {
    // Actions stay disabled until the save flow or an error path re-enables them.
    enableActions(false);
    this.getWizBehavior().setDirty(false);
    // Advance mode: success raises newCustomer and shows the next page.
    closePage = false;
    handleSave();
  }

  public void handleSave() {
    // On a page error, the error is shown and the actions are re-enabled without saving.
    if (!hasError()) {
      updateCalls = 0;
      // An address that is in use and needs verification starts a verification, and update counts
      // it later. Otherwise it is counted now.
      if (YCDCustomerUtils.useAddress(helper.getShippingAddressWiz().getCurrentAddress())
          && YCDCustomerUtils.isVerifyAddressCallRequired(helper.getShippingAddressWiz().getCurrentAddress())) {
        helper.getShippingAddressWiz().verifyAddressFromOrderEntry();
      } else {
        // The address is stored only when no verification is required, but it is counted either
        // way.
        if (!YCDCustomerUtils.isVerifyAddressCallRequired(helper.getShippingAddressWiz().getCurrentAddress()))
          setModel("shippingAddress", helper.getShippingAddressWiz().getCurrentAddress());
        updateCalls++;
      }
      if (YCDCustomerUtils.useAddress(helper.getBillingAddressWiz().getCurrentAddress())
          && YCDCustomerUtils.isVerifyAddressCallRequired(helper.getBillingAddressWiz().getCurrentAddress())) {
        helper.getBillingAddressWiz().verifyAddressFromOrderEntry();
      } else {
        // A billing address marked same as shipping is not stored. handleAddresses then flags the
        // shipping address as the default bill-to instead.
        if (!YCDCustomerUtils.isVerifyAddressCallRequired(helper.getBillingAddressWiz().getCurrentAddress())
            && !YCDCustomerUtils.isSameAsShipping(helper.getBillingAddressWiz().getCurrentAddress()))
          setModel("billingAddress", helper.getBillingAddressWiz().getCurrentAddress());
        updateCalls++;
      }
      // Both addresses were settled synchronously. Otherwise at least one verification is pending,
      // and update will trigger manageAddresses.
      if (updateCalls == 2) {
        // Actions are re-enabled here only when neither address is in use.
        if (!YCDCustomerUtils.useAddress(helper.getShippingAddressWiz().getCurrentAddress())
            && !YCDCustomerUtils.useAddress(helper.getBillingAddressWiz().getCurrentAddress()))
          enableActions(true);
        manageAddresses();
      } else
        enableActions(true);
    } else {
      showError();
      enableActions(true);
    }
  }

  /** 
   * This method performs necessary actions to manage User and Addresses
   * **/ 
  public void manageAddresses() {
    // Nothing is called when getTargetModel returns null, which happens when the contact check
    // fails or there is no manageCustomer input.
    YRCApiContext context = new YRCApiContext();

    Element targetModel = getTargetModel();
    if (!YRCPlatformUI.isVoid(targetModel)) {
      // A non-empty result means a user login is being created, which requires a locale and an
      // email address.
      Element createUser = YCDCustomerUtils.getUserHierarchyModel(getTargetModel("createUserHierarchy_input"), targetModel, null,
          true, getCustomerMasterOrg(), getCustomerMasterOrg());
      if (!YRCPlatformUI.isVoid(createUser)) {
        if (!YCDUserUtils.hasLocale(createUser)) {
          YRCPlatformUI.showError("TITLE_LOCALE_MANDATORY_FOR_USER_CREATION",
              "You_must_provide_a_locale_when_creating_a_user_login");
          enableActions(true);
          return;
        }
        if (!YCDUserUtils.hasEmailAddress(createUser)) {
          YRCPlatformUI.showError("TITLE_EMAIL_MANDATORY_FOR_USER_CREATION",
              "You_must_provide_an_email_address_when_creating_a_user_login");
          enableActions(true);
          return;
        }
        // Both branches call manageCustomer with the same input. A new user also gets the consumer
        // user group taken from the YCD_DEFAULT_CONSUMER_USER_ROLE rule added to its user element.
        if (userExists()) {
          context.setApiName("manageCustomer");
          context.setInputXml(targetModel.getOwnerDocument());
        } else {
          YCDCustomerUtils.addConsumerUserGroup(createUser, getRule("YCD_DEFAULT_CONSUMER_USER_ROLE"));
          context.setApiName("manageCustomer");
          context.setInputXml(targetModel.getOwnerDocument());
        }
      } else {
        context.setApiName("manageCustomer");
        context.setInputXml(targetModel.getOwnerDocument());
      }
      context.setFormId(WIZARD_ID);
      // The framework does not show the error; handleApiCompletion treats a failure status itself.
      context.setShowError(false);
      callApi(context);
    }

  }

  /**
   * 
   * Initializes the page: binds the login id for global users, shows the confirm or next button
   * and loads the locale and title lists.
   * 
   */
  public void initPage() {
    super.initPage();
    // For global users the login id field gets the Loginid data type and its container is bound
    // again.
    if (YRCPlatformUI.equals(this.getHubRule("IS_GLOBAL_USER"), "Y")) {
      YRCTextBindingData YCDBusinessContacttxtLoginidbd = (YRCTextBindingData) parent.YCDBusinessContacttxtLoginid
          .getData("YRCTextBindingDefination");
      YCDBusinessContacttxtLoginidbd.setDataType("Loginid");
      addAndBindNewControl(parent.YCDBusinessContacttxtLoginid.getParent());

    }
    setDefaultMessages();
    // Confirm is shown and Next hidden for the order entry wizard or when customer payment methods
    // are off; otherwise it is the reverse. This uses the same condition as enableActions.
    if (this.getWizBehavior() instanceof YCDOrderEntryConsumerEntryWizardBehavior) {
      this.hideOrShowControl(this.parent.btnConfirm, true);
      this.hideOrShowControl(this.parent.btnNext, false);
    } else if (YRCPlatformUI.equals("N", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) {
      this.hideOrShowControl(this.parent.btnConfirm, true);
      this.hideOrShowControl(this.parent.btnNext, false);
    } else {
      this.hideOrShowControl(this.parent.btnConfirm, false);
      this.hideOrShowControl(this.parent.btnNext, true);
    }
    enableActions(true);
    // Get Locale information to drive the default locale.
    callLocaleList();
    // The result arrives in handleCommonCodeList, which fills the title list.
    callCommonCodeList(getCustomerMasterOrg(), "YCD_TITLE");
    repaint();
  }

  private void enableActions(boolean enable) {
    // The action for the visible button follows enable, and the action for the hidden button is
    // always disabled.
    if (YRCPlatformUI.equals("N", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))
        || (this.getWizBehavior() instanceof YCDOrderEntryConsumerEntryWizardBehavior)) {
      YRCPlatformUI.enableAction(
          "com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryNextAction", false);
      YRCPlatformUI.enableAction(
          "com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryConfirmAction", enable);
    } else {
      YRCPlatformUI.enableAction(
          "com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryNextAction", enable);
      YRCPlatformUI
          .enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryConfirmAction",
              false);

    }
  }

  /**
   *
   * This method will be called if there is any commoncode that need to be loaded by the implementation class
   *
   * @param eCommonCodeList
   *          eCommonCodeList
   * @param sCodeType
   *          sCodeType
   */
  protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
    // The title label and combo are shown only when the list has at least one CommonCode child.
    if (YRCPlatformUI.equals(sCodeType, "YCD_TITLE")) {
      setModel("getTitleList", eCommonCodeList);

      this.hideOrShowControl(this.parent.lblTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList,
          "CommonCode")));
      this.hideOrShowControl(this.parent.cmbTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList,
          "CommonCode")));
    }
  }
  
  /**
   *
   * Default Locale assignment
   *
   * @param eLocaleList
   *          eLocaleList
   */
  public void handleLocaleList(Element eLocaleList) {
    super.handleLocaleList(eLocaleList);
    // Builds a defaultLocale model from the user's locale after the base class has processed the
    // list.
    Element eLocale = YRCXmlUtils.createDocument("Locale").getDocumentElement();
    eLocale.setAttribute("Localecode", YCDApplicationContext.getInstance().getUserLocale());
    setModel("defaultLocale", eLocale);
  }

  /**
   * This function is invoked by the framework right before a page is displayed.
   */
  @Override
  public void pageAboutToBeShown() {
    super.pageAboutToBeShown();
    setDefaultMessages();
    // Once a saved customer carries a user ID, the login id field is locked.
    if (userExists()) {
      this.parent.YCDBusinessContacttxtLoginid.setEnabled(false);
    }
  }

  // Method created to handle the panels
  private void repaint() {
    // Recomputes the minimum size of the scroll content so that scrolling matches the panel after
    // the shipping section changes.
    hideOrShowControl(parent.pnlRoot, true);
    this.parent.pnlPanelDivider.setContent(this.parent.pnlScrollHolder);
    this.parent.pnlPanelDivider.setMinSize(this.parent.pnlScrollHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
  }

  private Element getTargetModel() {
    Element eRoot = getTargetModel("manageCustomer_input");
    String sCustomerContactId = null;
    if (!YRCPlatformUI.isVoid(eRoot)) {
      // After the first successful save, the customer's key and first contact ID are copied in, so
      // the next save refers to the same customer and contact.
      if (!YRCPlatformUI.isVoid(getModel("customer")) && !YRCPlatformUI.isVoid(getModel("customer").getAttribute("CustomerKey"))) {
        eRoot.setAttribute("CustomerKey", getModel("customer").getAttribute("CustomerKey"));
        sCustomerContactId = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(getModel("customer"), "CustomerContactList"),
            "CustomerContact").getAttribute("CustomerContactID");
      }
      // Fixed status and customer type. handleAddresses checks CustomerType 02 to drop IsSoldTo.
      eRoot.setAttribute("Status", "10");
      eRoot.setAttribute("CustomerType", "02");
      eRoot.setAttribute("OrganizationCode", this.getCustomerMasterOrg());

      Element eCustomerContactList = YRCXmlUtils.getChildElement(eRoot, "CustomerContactList", true);
      if (!YRCPlatformUI.isVoid(sCustomerContactId)) {
        Element eContact = YRCXmlUtils.getChildElement(eCustomerContactList, "CustomerContact");
        eContact.setAttribute("CustomerContactID", sCustomerContactId);
        eContact.setAttribute("Status", "10");
      }
      Element eConsumerContact = YRCXmlUtils.getChildElement(eCustomerContactList, "CustomerContact");
      // Returns null when the display error check fails, which stops manageAddresses from calling
      // the API.
      if (!YCDCustomerUtils.handleDisplayError(eConsumerContact, eConsumerContact, this)) {
        return null;
      } else {
        YCDCustomerUtils.handleCustomerUser(eCustomerContactList);
      }

      handleAddresses(eRoot);

    }
    if (YRCPlatformUI.isTraceEnabled())
      YRCPlatformUI.trace("YCDConsumerCustomerEntryWizardPageBehavior::getTargetModel::" + YRCXmlUtils.getString(eRoot));
    return eRoot;

  }

  private void handleAddresses(Element eRoot) {
    // Shipping Addresses
    if (!YRCPlatformUI.isVoid(getModel("shippingAddress")) && YCDCustomerUtils.useAddress(getModel("shippingAddress"))) {
      Element eShipToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo");
      eShipToCustomerAddress.setAttribute("IsDefaultShipTo", "Y");
      // Consumer customers do not keep the sold-to flag on the ship-to address.
      if (eShipToCustomerAddress.hasAttribute("IsSoldTo") && YRCPlatformUI.equals(eRoot.getAttribute("CustomerType"), "02"))
        eShipToCustomerAddress.removeAttribute("IsSoldTo");
      YRCXmlUtils.importElement(eShipToCustomerAddress, getModel("shippingAddress"));
    }
    // Billing Addresses
    if (!YRCPlatformUI.isVoid(getModel("billingAddress")) && YCDCustomerUtils.useAddress(getModel("billingAddress"))) {
      // Same as shipping means the shipping entry also becomes the default bill-to; otherwise
      // billing goes into its own bill-to entry.
      if (YRCXmlUtils.getBooleanAttribute(getModel("billingAddress"), "SameAsShipping")) {
        YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultBillTo", "Y");
      } else {
        Element eBillToCustomerAddress = YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultBillTo");
        YRCXmlUtils.importElement(eBillToCustomerAddress, getModel("billingAddress"));
      }

    } else if (!YRCPlatformUI.isVoid(getModel("shippingAddress"))
        && YRCXmlUtils.getBooleanAttribute(helper.getBillingAddressWiz().getCurrentAddress(), "SameAsShipping")) {
      YCDCustomerUtils.getDefaultAddress(getAdditionalAddressList(eRoot), "IsDefaultShipTo").setAttribute("IsDefaultBillTo", "Y");
    }

  }

  /**
   * Reads the first contact's additional address list, creating it under that contact when it is
   * missing. A null root gives null.
   */
  private Element getAdditionalAddressList(Element eRoot) {
    if (!YRCPlatformUI.isVoid(eRoot)) {
      Element eCustomerContactList = YRCXmlUtils.getChildElement(eRoot, "CustomerContactList");
      Element eCustomerContact = YRCXmlUtils.getChildElement(eCustomerContactList, "CustomerContact");
      Element eCustomerAdditionalAddress = YRCXmlUtils.getChildElement(eCustomerContact, "CustomerAdditionalAddressList");
      if (!YRCPlatformUI.isVoid(eCustomerAdditionalAddress)) {
        return eCustomerAdditionalAddress;
      } else {
        return YRCXmlUtils.createChild(eCustomerContact, "CustomerAdditionalAddressList");
      }
    } else {
      return null;
    }
  }

  @Override
  public void closeAction() {
    this.getWizBehavior().handleTaskCompletion();
  }

  public Document getDocument(String apiName) {
    // Only getOrganizationHierarchy gets an input document; every other API name gives null.
    if (YRCPlatformUI.equals(apiName, "getOrganizationHierarchy")) {
      Element eOrg = YRCXmlUtils.createDocument("Organization").getDocumentElement();
      eOrg.setAttribute("OrganizationCode", getContextOrganizationCode());
      return eOrg.getOwnerDocument();
    }
    return null;
  }

  public Document[] getDocuments(String apiNames[]) {
    // The array keeps the order of apiNames, with null where no input is built.
    Document output[] = new Document[apiNames.length];
    for (int i = 0; i < apiNames.length; i++)
      output[i] = getDocument(apiNames[i]);
    return output;
  }

  /**
   * Unlike getCustomerMasterOrg, no enterprise master code is consulted: the result is the input's
   * OrganizationCode or else the enterprise code.
   */
  public String getContextOrganizationCode() {
    if (!YRCPlatformUI.isVoid(getInputElement())) {
      String sOrgCode = getInputElement().getAttribute("OrganizationCode");
      if (!YRCPlatformUI.isVoid(sOrgCode)) {
        return sOrgCode;
      }
    }
    return YCDApplicationContext.getInstance().getEnterpriseCode();
  }

  /**
   * The AddressObserver callback. Example: when both addresses need verification, handleSave
   * leaves the count at 0, and the second of the two calls reaches 2 and runs manageAddresses. A
   * wizard matching neither helper wizard is still counted.
   */
  public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPage) {
    updateCalls++;
    if (YRCPlatformUI.equals(helper.getShippingAddressWiz(), wizPage))
      setModel("shippingAddress", elemPersonInfo);
    else if (YRCPlatformUI.equals(helper.getBillingAddressWiz(), wizPage))
      setModel("billingAddress", elemPersonInfo);
    if (updateCalls == 2)
      manageAddresses();
  }

  private void saveCustomerAssignment(String sCustomerKey) {
    // Access modes 02 and 03 assign the new customer to the user's team. Any other mode goes
    // directly to showNextPageHandler.
    if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "02")
        || YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "03")) {
      Element eCustomerAssignment = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
      eCustomerAssignment.setAttribute("CustomerKey", sCustomerKey);
      eCustomerAssignment.setAttribute("TeamKey", YCDApplicationContext.getInstance().getTeamKey());
      eCustomerAssignment.setAttribute("OrganizationCode", getCustomerMasterOrg());
      callApi("manageCustomerAssignment", eCustomerAssignment.getOwnerDocument());
    } else {
      showNextPageHandler();
    }
  }

  public void actionPerformed(YCDUIChangeEvent e) {
    Element eEvent = (Element) e.getObject();
    // Selecting and unselecting shipping both relayout the page; other actions are ignored.
    if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Action")) && YRCPlatformUI.equals("ShippingSelected", eEvent.getAttribute("Action"))) {
      repaint();
      
    }else if (!YRCPlatformUI.isVoid(eEvent.getAttribute("Action")) && YRCPlatformUI.equals("ShippingUnselected", eEvent.getAttribute("Action"))) {
      repaint();
      
    }
  }

  public void addChangeListener(IYCDUIChangeListener listener) {
    // Duplicates are not checked, so a listener added twice is called twice.
    if (YRCPlatformUI.isVoid(listeners))
      listeners = new ArrayList();
    listeners.add(listener);
  }

  public void raiseEvent(Object obj) {
    if (!YRCPlatformUI.isVoid(listeners)) {
      Iterator it = listeners.iterator();
      YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
      // A ready-made event is passed on as is; any other object is wrapped. Listeners are called
      // in the order they were added.
      if (obj instanceof YCDUIChangeEvent)
        event = (YCDUIChangeEvent) obj;
      while (it.hasNext())
        ((IYCDUIChangeListener) it.next()).actionPerformed(event);
    }
  }

  public void removeChangeListener(IYCDUIChangeListener listener) {
    if (!YRCPlatformUI.isVoid(listeners)) {
      listeners.remove(listener);
    }
  }

  private static Element getAction(String sAction, Element eInput) {
    // Builds an Event element carrying the action name, with the input element imported into it.
    Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
    eEvent.setAttribute("Action", sAction);
    YRCXmlUtils.importElement(eEvent, eInput);
    return eEvent;
  }

  /**
   * True only when the customer model's first CustomerContact has a non-empty UserID.
   */
  private boolean userExists() {
    if (!YRCPlatformUI.isVoid(getModel("customer"))) {
      Element eCustomer = getModel("customer");
      Element eCustomerContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList", true),
          "CustomerContact");
      if (!YRCPlatformUI.isVoid(eCustomerContact))
        return !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID"));
    }
    return false;
  }

  @Override
  public void confirmAction() {
    // Only Confirm is disabled here; handleSave or the API completion re-enables the actions.
    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.actions.YCDConsumerCustomerEntryConfirmAction",
        false);
    this.getWizBehavior().setDirty(false);
    
    // The order entry wizard advances and raises newCustomer after a save; every other wizard
    // closes the task.
    if (this.getWizBehavior() instanceof YCDOrderEntryConsumerEntryWizardBehavior) {
      closePage = false;
    } else {
      closePage = true;
    }
    handleSave();
  }
}
