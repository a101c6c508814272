/*
 * Drives a payment entry panel. It marks each fetched payment type for display, and on each
 * selection it replaces the detail panel in the holder with one built for the selected type's
 * group: credit card, customer account, stored value card, check, prepaid or other. Settings such
 * as show-address, the save option, modifiable and address-modifiable are kept in fields, so
 * setters called before any detail panel exists still reach the panel built later in
 * setProperPanel. Setting the organization code passes it to callPaymentTypeList, and getDocument
 * builds that list request from getContextOrganizationCode. Address validation, error checks and
 * the target model all go through the current detail panel behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.obbenor.ssdcs.YCDCreditCardDetails;
import com.obbenor.ssdcs.YCDCreditCardDetailsBehavior;
import com.obbenor.ssdcs.YCDSVCDetails;
import com.obbenor.ssdcs.YCDSVCDetailsBehavior;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPaymentTypeEntryPanelBehavior extends YCDPaymentTypeEntryPanelBaseBehavior {

    /**
     * Raw editor input, either a YRCEditorInput or an Element. Organization codes and fallback
     * addresses are read from it, and PaymentType is written onto it before card panels are built.
     */
    private Object input;
    private YCDPaymentTypeEntryPanelHelper helper;
    private String formId;
    /**
     * When non-empty, this wins over any code found in the input in getContextOrganizationCode.
     */
    private String organizationCode = null;

    /**
     * When set, it gets enableApplyButton on each panel rebuild and is added as change listener on
     * credit card and stored value card panels. While it is null, neither happens.
     */
    private YCDPaymentMethodPopupBehavior parentBehavior = null;

    /**
     * Behavior of the detail panel currently in the holder. It is null before the first build and
     * again whenever the holder's children are disposed.
     */
    private IYCDPaymentMethodPanelBehavior pnlBehavior = null;

    /**
     * Group of the most recently built detail panel. setCheckBoxVisable reads it and
     * getPaymentGroup returns it. Blanking the holder does not reset it.
     */
    private String currentPaymentMethod = null;

    private String currentPaymentType = null;

    /**
     * Kept so that a credit card panel built later starts with the same address visibility.
     */
    private boolean bShowAddress = false;

    private boolean _isCustomerPanel = false;

    private boolean _isContactPanel = false;

    private boolean _showOption = false;

    private boolean _isModifiable = true;

    private boolean _isAddressModifiable = true;

    public YCDPaymentTypeEntryPanelBehavior(YCDPaymentTypeEntryPanel parent, String formId, Object input,
            YCDPaymentTypeEntryPanelHelper helper) {
        super(parent, formId, input);
        this.input = input;
        this.helper = helper;
        this.formId = formId;
        this.currentPaymentMethod = null;
        this.currentPaymentType = null;
    }

    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
        super.handleBaseApiCompletion(ctx);
        if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
                    ctx.getException());
            return;
        }

        if (parent.isDisposed()) {
            YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
            return;
        }

    }

    public void setParentBehavior(YCDPaymentMethodPopupBehavior behavior) {
        parentBehavior = behavior;
    }

    /**
     * Works on a deep copy, so the caller's list is left unmarked. Each type gets Display Y or N.
     * Customer panels hide the stored value card group and contact panels hide the customer
     * account group. Example: with both flags true, a CREDIT_CARD entry still gets Y.
     */
    public void handlePaymentTypeList(Element paymentTypeList) {

        Element temp = (Element)paymentTypeList.cloneNode(true);
        for (Iterator iterator = YRCXmlUtils.getChildren(temp); iterator.hasNext();) {

            Element ePaymentType = (Element)iterator.next();
            if (this._isCustomerPanel
                    && YRCPlatformUI.equals(ePaymentType.getAttribute("PaymentTypeGroup"), "STORED_VALUE_CARD")) {
                ePaymentType.setAttribute("Display", "N");
                continue;
            }
            if (this._isContactPanel
                    && YRCPlatformUI.equals(ePaymentType.getAttribute("PaymentTypeGroup"), "CUSTOMER_ACCOUNT")) {
                ePaymentType.setAttribute("Display", "N");
                continue;
            }
            ePaymentType.setAttribute("Display", "Y");
        }
        setModel("getPaymentTypeList_output", temp);

        // The existing input model is set again after the list model changes, so it is applied
        // against the new list. This is skipped when there is no input model.
        if (!YRCPlatformUI.isVoid(getModel("input")))
            setModel("input", getModel("input"));

        YCDUIUtils.setFocusOnFirstEditableField(parent);
    }

    // show/hide CreditCard address panel
    public void showAddress(boolean showAddress) {
        // Stored even when no credit card panel exists, so setProperPanel can pass it on later.
        // For a credit card panel, the bill-to address comes from the first present of
        // PersonInfoBillTo, OrderBillToAddress or PersonInfo under the input model, then
        // OrderBillToAddress under the editor input's element. If none is found, no address model
        // is set.
        bShowAddress = showAddress;

        if (!YRCPlatformUI.isVoid(pnlBehavior) && (pnlBehavior instanceof YCDCreditCardDetailsBehavior)) {
            ((YCDCreditCardDetailsBehavior)pnlBehavior).showAddress(bShowAddress);

            if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("input"), "PersonInfoBillTo")))
                ((YCDCreditCardDetailsBehavior)pnlBehavior).setBillToAddressModel(YRCXmlUtils.getChildElement(
                        getModel("input"), "PersonInfoBillTo"));
            else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("input"), "OrderBillToAddress")))
                ((YCDCreditCardDetailsBehavior)pnlBehavior).setBillToAddressModel(YRCXmlUtils.getChildElement(
                        getModel("input"), "OrderBillToAddress"));
            else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("input"), "PersonInfo")))
                ((YCDCreditCardDetailsBehavior)pnlBehavior).setBillToAddressModel(YRCXmlUtils.getChildElement(
                        getModel("input"), "PersonInfo"));
            else if ((input instanceof YRCEditorInput) && !YRCPlatformUI.isVoid(input)
                    && (((YRCEditorInput)input).getInputObject() instanceof Element)
                    && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
                            (Element)((YRCEditorInput)input).getInputObject(), "OrderBillToAddress")))
                ((YCDCreditCardDetailsBehavior)pnlBehavior).setBillToAddressModel(YRCXmlUtils.getChildElement(
                        (Element)((YRCEditorInput)input).getInputObject(), "OrderBillToAddress"));
        }
        parent.setFocus();

    }

    /**
     * The Save against Customer checkbox is hidden and cleared for stored value card and customer
     * account groups, and when both the payment method and the address are unmodifiable. Otherwise
     * it follows _showOption and is cleared when hidden. Example: a credit card group with
     * _isModifiable false, address modifiable and _showOption true leaves it shown.
     */
    private void setCheckBoxVisable() {
        if (!YRCPlatformUI.isVoid(currentPaymentMethod)
                && ((YRCPlatformUI.equals("STORED_VALUE_CARD", currentPaymentMethod)) || (YRCPlatformUI.equals(
                        "CUSTOMER_ACCOUNT", currentPaymentMethod)))) {
            hideOrShowControl(parent.chkSaveAgainstCustomer, false);
            parent.chkSaveAgainstCustomer.setSelection(false);
        } else if ((!_isModifiable) && (!_isAddressModifiable)) {
            hideOrShowControl(parent.chkSaveAgainstCustomer, false);
            parent.chkSaveAgainstCustomer.setSelection(false);
        } else {
            hideOrShowControl(parent.chkSaveAgainstCustomer, _showOption);
            if (!_showOption)
                parent.chkSaveAgainstCustomer.setSelection(false);
        }
    }

    // hide/show Save against Customer
    public void showSaveOption(boolean showOption) {
        _showOption = showOption;
        setCheckBoxVisable();
        parent.setFocus();

    }

    // set PaymentMethod input doc
    public void setInputModel(Element ePaymentMethod) {
        // The new model is stored first, then the detail panel is rebuilt and handed this same
        // element. No rebuild happens if the combo's value has no group in the loaded list.
        setModel("input", ePaymentMethod, false);
        setProperPanel(ePaymentMethod);
        parent.setFocus();
    }

    public void setContactPanel(boolean isContactPanel) {
        // Unlike setCustomerPanel, this does not re-filter a list already loaded. The flag is only
        // read on the next handlePaymentTypeList call.
        _isContactPanel = isContactPanel;
    }

    public void setCustomerPanel(boolean isCustomerPanel) {
        _isCustomerPanel = isCustomerPanel;
        // Reruns the filter on the current list so the hidden groups follow the new panel kind; a
        // list not loaded yet is filtered when it arrives.
        if (!YRCPlatformUI.isVoid(getModel("getPaymentTypeList_output")))
            handlePaymentTypeList(getModel("getPaymentTypeList_output"));
        if (!YRCPlatformUI.isVoid(pnlBehavior))
            pnlBehavior.setCustomerPanel(_isCustomerPanel);

    }

    public void setPaymentMethodModifiable(boolean isModifiable) {
        // Disables the combo, its label and the current detail panel together. A panel built later
        // receives the flag in setProperPanel.
        _isModifiable = isModifiable;
        parent.cmbPaymentTypes.setEnabled(isModifiable);
        parent.lblPaymentType.setEnabled(isModifiable);
        if (!YRCPlatformUI.isVoid(pnlBehavior))
            pnlBehavior.setEnabled(_isModifiable);
        setCheckBoxVisable();
    }

    public boolean isPaymentMethodModifiable() {
        return _isModifiable;
    }

    public void setAddressModifiable(boolean isModifiable) {
        // Credit card panels toggle only their address fields, while stored value card, prepaid
        // and other panels take the flag as whole-panel modifiability. Check and customer account
        // panels are not touched here.
        _isAddressModifiable = isModifiable;
        if (!YRCPlatformUI.isVoid(pnlBehavior))
            if (pnlBehavior instanceof YCDCreditCardDetailsBehavior)
                ((YCDCreditCardDetailsBehavior)pnlBehavior).setAddressEnabled(_isAddressModifiable);
            else if (pnlBehavior instanceof YCDSVCDetailsBehavior)
                ((YCDSVCDetailsBehavior)pnlBehavior).setModifiable(isModifiable);
            else if (pnlBehavior instanceof YCDPrePaidDetailsBehavior)
                ((YCDPrePaidDetailsBehavior)pnlBehavior).setModifiable(isModifiable);
            else if (pnlBehavior instanceof YCDOtherPaymentMethodDetailsBehavior)
                ((YCDOtherPaymentMethodDetailsBehavior)pnlBehavior).setModifiable(isModifiable);

        setCheckBoxVisable();
    }

    @Override
    public Document getDocument(String apiName) {
        // Only the getPaymentTypeList request is built here. Any other API name yields null.
        if (YRCPlatformUI.equals(apiName, "getPaymentTypeList")) {
            Document dRoot = YRCXmlUtils.createDocument("PaymentType");
            Element eRoot = dRoot.getDocumentElement();
            eRoot.setAttribute("OrganizationCode", getContextOrganizationCode());
            return dRoot;
        }

        return null;
    }

    public void setContextOrganizationCode(String sOrganizationCode) {
        // Stored before the call, so every later getContextOrganizationCode call, including the
        // one in getDocument, returns it.
        this.organizationCode = sOrganizationCode;
        callPaymentTypeList(organizationCode);
    }

    @Override
    public String getContextOrganizationCode() {
        // Lookup order: the explicit code, then SellerOrganizationCode unless the application
        // context says to use the enterprise code, then EnterpriseCode, then OrganizationCode,
        // then the base class. Example: an input with SellerOrganizationCode S1 and EnterpriseCode
        // E1 gives S1, or E1 when useEnterpriseCodeForPayment is true.
        if (!YRCPlatformUI.isVoid(organizationCode)) {
            return organizationCode;
        }
        if (!YRCPlatformUI.isVoid(input)) {
            Element temp = null;
            if (input instanceof YRCEditorInput)
                temp = ((YRCEditorInput)input).getXml();
            else if (input instanceof Element) {
                temp = (Element)input;
            }
            if (!YRCPlatformUI.isVoid(temp)) {
                if (!YRCPlatformUI.isVoid(temp.getAttribute("SellerOrganizationCode"))
                        && !(YCDApplicationContext.useEnterpriseCodeForPayment())) {
                    return temp.getAttribute("SellerOrganizationCode");
                }
                if (!YRCPlatformUI.isVoid(temp.getAttribute("EnterpriseCode")))
                    return temp.getAttribute("EnterpriseCode");

                if (!YRCPlatformUI.isVoid(temp.getAttribute("OrganizationCode")))
                    return temp.getAttribute("OrganizationCode");
            }
        }
        return super.getContextOrganizationCode();

    }

    /**
     * Nothing in the holder changes unless the combo value maps to a group in the loaded list.
     * Settings are pushed to the new panel in a fixed order: after its behavior is assigned and
     * before setInputModel. The scroll sizing at the end runs on every call.
     */
    public void setProperPanel(Element ePaymentMethod) {
        if (parentBehavior != null) {
            parentBehavior.enableApplyButton();
        }
        Composite holder = parent.pnlCustomPaymentMethod;
        String sPaymentTypeGroup = getSelectedPaymentTypeGroup();
        String sPaymentType = getFieldValue("cmbPaymentTypes");
        if (!YRCPlatformUI.isVoid(sPaymentTypeGroup)) {

            // The reference is dropped along with the disposed children, so later calls that check
            // pnlBehavior never reach a disposed panel.
            Control[] holderChildren = holder.getChildren();
            int numberOfChildren = holderChildren.length;
            for (int i = 0; i < numberOfChildren; i++) {
                holderChildren[i].dispose();
                this.pnlBehavior = null;
            }

            Composite panel = null;
            this.currentPaymentMethod = sPaymentTypeGroup;
            this.currentPaymentType = sPaymentType;
            if (YRCPlatformUI.equals("CREDIT_CARD", sPaymentTypeGroup)) {
                Element inputEl = null;
                // PaymentType is written onto the input before the panel is constructed, so the
                // input handed to the constructor carries the selected type.
                if (this.input instanceof YRCEditorInput) {
                    inputEl = ((YRCEditorInput)this.input).getXml();
                    YRCXmlUtils.setAttribute(inputEl, "PaymentType", sPaymentType);
                } else if (input instanceof Element) {
                    inputEl = (Element)this.input;
                    YRCXmlUtils.setAttribute(inputEl, "PaymentType", sPaymentType);
                }
                panel = new YCDCreditCardDetails(holder, SWT.NONE, this.input);
                this.pnlBehavior = ((YCDCreditCardDetails)panel).getBehavior();

                // set show address
                // set address modifiable
                showAddress(bShowAddress);
                ((YCDCreditCardDetailsBehavior)this.pnlBehavior).setAddressEnabled(_isAddressModifiable);

                if (parentBehavior != null) {
                    ((YCDCreditCardDetailsBehavior)pnlBehavior).addChangeListener(parentBehavior);
                }

            } else if (YRCPlatformUI.equals("CUSTOMER_ACCOUNT", sPaymentTypeGroup)) {
                panel = new YCDCustomerAccountDetails(holder, SWT.NONE);
                this.pnlBehavior = ((YCDCustomerAccountDetails)panel).getBehavior();

            } else if (YRCPlatformUI.equals("STORED_VALUE_CARD", sPaymentTypeGroup)) {
                Element inputEl = null;
                if (this.input instanceof YRCEditorInput) {
                    inputEl = ((YRCEditorInput)this.input).getXml();
                    YRCXmlUtils.setAttribute(inputEl, "PaymentType", sPaymentType);
                } else if (input instanceof Element) {
                    inputEl = (Element)this.input;
                    YRCXmlUtils.setAttribute(inputEl, "PaymentType", sPaymentType);
                }
                panel = new YCDSVCDetails(holder, SWT.NONE, this.input);
                this.pnlBehavior = ((YCDSVCDetails)panel).getBehavior();
                ((YCDSVCDetailsBehavior)this.pnlBehavior).setModifiable(_isAddressModifiable);
                if (parentBehavior != null) {
                    ((YCDSVCDetailsBehavior)pnlBehavior).addChangeListener(parentBehavior);
                }

            } else if (YRCPlatformUI.equals("OTHER", sPaymentTypeGroup)) {
                // currentPaymentType is non-empty here, since the group lookup needs a combo
                // value. CHECK and REFUND_CHECK (case-insensitive) get the check panel, PRE_PAID
                // gets the prepaid panel, and any other type gets the generic panel.
                if (!(this.currentPaymentType.equalsIgnoreCase("CHECK") || this.currentPaymentType
                        .equalsIgnoreCase("REFUND_CHECK"))) {
                    if (this.currentPaymentType.equalsIgnoreCase("PRE_PAID")) {
                        panel = new YCDPrePaidDetails(holder, SWT.NONE, this.input);
                        this.pnlBehavior = ((YCDPrePaidDetails)panel).getBehavior();
                    } else {
                        panel = new YCDOtherPaymentMethodDetails(holder, SWT.NONE, this.input);
                        this.pnlBehavior = ((YCDOtherPaymentMethodDetails)panel).getBehavior();
                    }

                } else {
                    panel = new YCDCheckDetails(holder, SWT.NONE, this.input);
                    this.pnlBehavior = ((YCDCheckDetails)panel).getBehavior();
                }

            } else {

                // Groups not matched above get the generic panel, built without the input.
                panel = new YCDOtherPaymentMethodDetails(holder, SWT.NONE);
                this.pnlBehavior = ((YCDOtherPaymentMethodDetails)panel).getBehavior();
            }

            // Runs after currentPaymentMethod is updated, so the checkbox follows the new group.
            setCheckBoxVisable();

            parent.setFocus();
            this.pnlBehavior.setEnabled(this._isModifiable);
            this.pnlBehavior.setCustomerPanel(this._isCustomerPanel);

            this.pnlBehavior.setPaymentType(sPaymentType);

            // An explicit payment method wins. Otherwise the editor input's element is used, or
            // failing that a new empty PaymentMethod element, so the panel always receives a
            // non-null model.
            if (!YRCPlatformUI.isVoid(ePaymentMethod)) {
                this.pnlBehavior.setInputModel(ePaymentMethod);

            } else {
                Element ePayment = null;
                if ((this.input instanceof YRCEditorInput)
                        && (((YRCEditorInput)this.input).getInputObject() instanceof Element)) {
                    ePayment = (Element)((YRCEditorInput)this.input).getInputObject();
                }
                if (YRCPlatformUI.isVoid(ePayment)) {
                    ePayment = YRCXmlUtils.createDocument("PaymentMethod").getDocumentElement();
                }
                this.pnlBehavior.setInputModel(ePayment);

            }
            final GridData pnlGridData = new GridData();
            pnlGridData.grabExcessHorizontalSpace = true;
            pnlGridData.grabExcessVerticalSpace = false;
            pnlGridData.horizontalAlignment = GridData.FILL;
            pnlGridData.verticalAlignment = GridData.FILL;
            panel.setLayoutData(pnlGridData);

            addAndBindNewControl(panel);
            parent.getParent().layout(true, true);
        }

        // An empty combo clears the holder and places a blank composite spanning two columns. A
        // combo value with no matching group reaches neither block and leaves the holder as it
        // was.
        if (YRCPlatformUI.isVoid(sPaymentType)) {
            Control[] holderChildren = holder.getChildren();
            int numberOfChildren = holderChildren.length;
            for (int i = 0; i < numberOfChildren; i++) {
                holderChildren[i].dispose();
                this.pnlBehavior = null;
            }
            Composite pnlBlank = new Composite(parent.pnlCustomPaymentMethod, SWT.NONE);
            pnlBlank.setBackgroundMode(0);
            pnlBlank.setData("name", "pnlBlank");
            GridData pnlBlanklayoutData = new GridData();
            pnlBlanklayoutData.horizontalAlignment = GridData.FILL;
            pnlBlanklayoutData.verticalAlignment = GridData.FILL;
            pnlBlanklayoutData.grabExcessHorizontalSpace = true;
            pnlBlanklayoutData.grabExcessVerticalSpace = true;
            pnlBlanklayoutData.horizontalSpan = 2;
            pnlBlank.setLayoutData(pnlBlanklayoutData);

            GridLayout pnlBlanklayout = new GridLayout(1, false);
            pnlBlank.setLayout(pnlBlanklayout);
            addAndBindNewControl(pnlBlank);

        }
        // Minimum scroll size is the sum of child heights and the sum of child widths. Example:
        // one 300x120 child gives 293 by 120.
        Control[] children = parent.pnlCustomPaymentMethod.getChildren();
        int noOfChildren = children.length;
        int scrollMinHeight = 0;
        int scrollMinWidth = 0;
        for (int k = 0; k < noOfChildren; k++) {
            scrollMinHeight += children[k].getBounds().height;
            scrollMinWidth += children[k].getBounds().width;
        }
        parent.scrllCmpst.setMinSize(scrollMinWidth - 7, scrollMinHeight);
        parent.pnlPaymentMethodBody.layout(true, true);

    }

    public boolean validateAddress() {
        // Returns false for anything other than a credit card panel, including when there is no
        // panel.
        if (pnlBehavior instanceof YCDCreditCardDetailsBehavior) {
            return ((YCDCreditCardDetailsBehavior)pnlBehavior).validateAddress();
        }
        return false;

    }

    public void callAddressValidation(IYCDUIChangeListener listener) {
        // The listener is added before validation starts, and is added again on each call.
        if (pnlBehavior instanceof YCDCreditCardDetailsBehavior) {
            ((YCDCreditCardDetailsBehavior)pnlBehavior).addChangeListener(listener);
            ((YCDCreditCardDetailsBehavior)pnlBehavior).callAddressValidation();
        }

    }

    public boolean hasErrors() {
        // With no detail panel, this shows the No_Payment_Type_Selected error and reports errors.
        // Otherwise it defers to the panel.
        if (!YRCPlatformUI.isVoid(pnlBehavior)) {
            if (pnlBehavior.hasErrors())
                return true;

            return false;
        }

        YRCPlatformUI.showError("No_Payment_Type_Selected", "No_Payment_Type_Selected");
        return true;
    }

    /**
     * Searches the stored filtered copy, so types marked Display N are still found. Returns null
     * when the combo is empty or the type is not in the list.
     */
    private String getSelectedPaymentTypeGroup() {
        // get getPaymentGroup from getPaymentTypeList api output
        String sPaymentType = getFieldValue("cmbPaymentTypes");
        if (!YRCPlatformUI.isVoid(sPaymentType)) {
            Iterator iterator = YRCXmlUtils.getChildren(getModel("getPaymentTypeList_output"));

            for (; iterator.hasNext();) {
                Element ePaymentType = (Element)iterator.next();

                if (YRCPlatformUI.equals(ePaymentType.getAttribute("PaymentType"), sPaymentType)) {

                    return ePaymentType.getAttribute("PaymentTypeGroup");
                }
            }
        }

        return null;
    }

    public Element getTargetModel() {

        // The outer output model, after removeExtraElements, is combined through mergeElement with
        // the detail panel's model for the selected type. The result is null when the outer model
        // has no attributes, there is no panel, or the panel returns nothing.
        Element eTargetModel = getTargetModel("output");
        eTargetModel = YCDXMLUtils.removeExtraElements(eTargetModel);

        if (eTargetModel.hasAttributes() && !YRCPlatformUI.isVoid(pnlBehavior)) {
            Element eInnerPanel = pnlBehavior.getTargetModel(getFieldValue("cmbPaymentTypes"));

            if (!YRCPlatformUI.isVoid(eInnerPanel)) {
                YRCXmlUtils.mergeElement(eInnerPanel, eTargetModel, false);
                return eTargetModel;
            }
        }

        return null;

    }

    public String getPaymentGroup() {
        // Reflects the last built panel, not the combo's current value.
        return currentPaymentMethod;
    }

    public YCDCreditCardDetailsBehavior getCreditCardDetailsBehavior() {
        // Returns null when there is no panel or the panel is not a credit card one.
        if ((pnlBehavior instanceof YCDCreditCardDetailsBehavior)) {
            return ((YCDCreditCardDetailsBehavior)pnlBehavior);
        }
        return null;
    }

    public void setPaymentTypeEnabled(boolean enable) {
        // Unlike setPaymentMethodModifiable, this touches only the combo. The label, detail panel,
        // checkbox and _isModifiable stay as they are.
        parent.cmbPaymentTypes.setEnabled(enable);

    }

}
