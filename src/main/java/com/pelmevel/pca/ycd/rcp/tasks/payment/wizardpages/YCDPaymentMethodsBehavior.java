/*
 * Runs a wizard page for viewing, adding and editing the payment methods of one sales order, and
 * for saving them. On init, and each time the page is about to be shown, one multi-API call loads
 * payment types, credit-card common codes, user resources and order details. handleApiCompletion
 * routes each output into page models, and the order details then start a getCustomerList lookup
 * that fills "getCustomerDetails". Add and edit actions open a YCDPaymentMethodPopup with this
 * behavior as its change listener, and actionPerformed merges the result into the "Order" model
 * and marks the page dirty. confirm sends changeOrder, and only a successful changeOrder reopens
 * the order editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements IYCDUIChangeListener so that the popups opened by modifyPaymentMethod and
 * addPaymentMethodAction can report their result back through actionPerformed.
 */
public class YCDPaymentMethodsBehavior extends YCDWizardPageBehavior implements
		IYCDUIChangeListener {

	/**
	 * The constructor casts the parent composite to this type, so the behavior can only be built
	 * on a YCDPaymentMethods page.
	 */
	private YCDPaymentMethods page;
	/**
	 * Order header key from the editor input; it goes into the order details input and is stamped
	 * on the PaymentMethods target model in confirm.
	 */
	private String sOHK;
	/**
	 * Root of the getPaymentTypeList output, stays null until the load call returns; payment-group
	 * lookups in the popup and the table columns read it.
	 */
	private Element paymentListElem;
	/**
	 * Root of the YCD_CREDIT_CARD_TYPE common code list, passed to the payment column formatter.
	 */
	private Element commomCodeforCreditCardElem;
	private String sellerOrg;
	/**
	 * Editor input XML; it is published as "InputElement" and reused as the input when
	 * closePageAction reopens the order editor.
	 */
	private Element inElem;
	private Element orderElem;
	private String enterpriseCode;

	/**
	 * Starts true and is set to false by checkForModifications when any Modifications child has
	 * ModificationAllowed="N"; no code here sets it back to true.
	 */
	private boolean modificationAllowedFlag = true;

	/**
	 * inputObject must be a YRCEditorInput; its XML supplies the order key, seller organization
	 * and enterprise code used by all later calls.
	 */
	public YCDPaymentMethodsBehavior(Composite parent, Object inputObject) {
		super(parent);
		this.page = (YCDPaymentMethods) parent;
		inElem = ((YRCEditorInput) inputObject).getXml();
		sOHK = inElem.getAttribute("OrderHeaderKey");
		sellerOrg = inElem.getAttribute("SellerOrganizationCode");
		enterpriseCode = inElem.getAttribute("EnterpriseCode");
	}

	public void initPage() {
		callapis();
		setModel("InputElement", inElem);
	}

	/**
	 * Sends four inputs and four API names as one call; input i goes with name i, so both arrays
	 * must keep the same order. Payment types use the enterprise code when the application setting
	 * asks for it, otherwise the seller organization; the common codes always use the seller
	 * organization. The order details input carries the "PAYMENT_METHOD" modification type, and
	 * checkForModifications reads the resulting Modifications element.
	 */
	private void callapis() {

		String paymentCallingOrg = null;
		ArrayList<String> modifications = new ArrayList<String>();
		modifications.add("PAYMENT_METHOD");

		if (YCDApplicationContext.useEnterpriseCodeForPayment()) {
			paymentCallingOrg = enterpriseCode;
		} else {
			paymentCallingOrg = sellerOrg;
		}

		YRCApiContext context = new YRCApiContext();
		context.setInputXmls(new Document[] {
				YCDInputXMLUtils.getPaymentTypeListInput(paymentCallingOrg),
				YCDInputXMLUtils.getCommonCodeListInput(sellerOrg,
						"YCD_CREDIT_CARD_TYPE"),
				YCDInputXMLUtils.getResourcesForUsersInput("cmn",
						YRCPlatformUI.getUserId(), "YFSSYS00004O01"),
				YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(
						sOHK, modifications, null) });
		context.setApiNames(new String[] { "getPaymentTypeList",
				"getCommonCodeList", "getResourcesForUser",
				"getSalesOrderDetails" });

		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		// handleApiCompletion relies on this "MULTIAPI"="1" marker to find the completion of this
		// combined call.
		context.setUserData("MULTIAPI", "1");

		YRCPlatformUI.trace("calling getPayment, commoncodelist, SalesOrderDetails list api");
		callApi(context);

	}

	/**
	 * When saveCustomerPaymentMethods returns a document, changeOrder and manageCustomer are sent
	 * in one call; otherwise only changeOrder is sent. Errors are not shown by the framework for
	 * this call but by handleBaseApiCompletion's error handling, and closing the page happens only
	 * through a successful changeOrder completion.
	 */
	private void callchangeOrderapi(Element e) {
		YRCApiContext context = new YRCApiContext();

		Document changeOrderInput = YCDInputXMLUtils.modifyChangeOrderInputForPaymentDetails(e);
		
        // The third argument true gets the order's PaymentMethods child even when it is absent; a
        // void result means no customer update is sent.
        Document eCustomer = YCDCustomerUtils.saveCustomerPaymentMethods(YRCXmlUtils.getChildElement(getModel("Order"), "PaymentMethods", true), getModel("getCustomerDetails"), getModel("getCustomerDetails"));
        if(!YRCPlatformUI.isVoid(eCustomer))
        {
                context.setInputXmls(new Document[]{changeOrderInput,YCDCustomerUtils.cleanManageCustomerTargetModel(eCustomer.getDocumentElement())});
                context.setApiNames(new String[]{"changeOrder","manageCustomer"});
        }
        else
        {
            context.setInputXml(changeOrderInput);
            context.setApiName("changeOrder");
        }
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");

		context.setShowError(false);
		YRCPlatformUI.trace("calling CHANGE ORDER api");
		callApi(context);
	}

	/**
	 * Works only when the base class did not handle the completion and the invoke status is
	 * positive. Single calls are matched by API name first: changeOrder closes the page,
	 * getSalesOrderDetails rebinds the order, getCustomerList stores the customer. Any other call
	 * carrying the MULTIAPI marker is unpacked by position.
	 */
	@SuppressWarnings("unchecked")
    public void handleApiCompletion(YRCApiContext ctx) {
		Document[] outputs=null;				
		
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus()>0) {
			/*
			 * not handled by the base class and
			 * successfully executed the call
			 */
			if (ctx.getApiName().equals("changeOrder")) {
				setchangeorder(ctx);
			} else if (ctx.getApiName().startsWith("getSalesOrderDetails")) {
			    setSalesOrderDtls(ctx.getOutputXml());
			} else if(YRCPlatformUI.equals(ctx.getApiName(), "getCustomerList")){
			    handleCustomerList(ctx.getOutputXml().getDocumentElement());
			}
			else if (YRCPlatformUI.equals(ctx.getUserData("MULTIAPI"), "1")) {
				outputs = ctx.getOutputXmls();
				// Loops over exactly the four slots that callapis sends and matches each output by
				// name; the getResourcesForUser output is not used.
				for (int i = 0; i < 4; i++) {
					if (ctx.getApiNames()[i].equals("getPaymentTypeList"))
						setPaymentList(outputs[i]);

					else if (ctx.getApiNames()[i].equals("getCommonCodeList"))
						setCommoncode(outputs[i]);

					else if (ctx.getApiNames()[i].equals("getResourcesForUser")) {

					} else if (ctx.getApiNames()[i].startsWith("getSalesOrderDetails")) {
						Element output = outputs[i].getDocumentElement();
						// The buttons and actions are set from the order's Modifications before
						// the order is bound to the page.
						checkForModifications(output);
						setSalesOrderDtls(outputs[i]);
					}

				}

			}
		} else if(YRCPlatformUI.isTraceEnabled()){
            // A failed or base-handled completion is only traced, and only when tracing is on.
            YRCPlatformUI.trace(ctx.getException());
        }

	}

	/**
	 * Each Modifications child overwrites the button, action and field state, so the last child
	 * decides them, while the flag stays false once any child had "N". The else branch enables the
	 * confirm button and both actions but does not touch btn_addPayment.
	 */
	private void checkForModifications(Element output) {
		Button btn_addPayment = (Button) getControl("btn_addPayment");
		Button btn_confirm = (Button) getControl("btn_confirm");

		Element modifications = YRCXmlUtils.getChildElement(output,
				"Modifications");

		for (Iterator it = YRCXmlUtils.getChildren(modifications); it.hasNext();) {
			Element modification = (Element) it.next();
			String modificationAllowed = modification
					.getAttribute("ModificationAllowed");

			if (YRCPlatformUI.equals(modificationAllowed, "N")) {
				modificationAllowedFlag = false;
				btn_addPayment.setEnabled(false);

				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction",
								false);

				btn_confirm.setEnabled(false);

				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction",
								false);

				// Only in the "N" case are label and composite1 called with false and the page
				// re-laid out with changed=true on all children.
				page.excludeField("label", false);
				page.excludeField("composite1", false);
				page.layout(true, true);
			} else {

				btn_confirm.setEnabled(true);

				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction",
								true);
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction",
								true);

				page.excludeField("label", true);
				page.excludeField("composite1", true);

			}
		}

	}

	/**
	 * modifyPaymentMethod reads this to lock the popup's payment and address fields.
	 */
	public boolean modificationAllowed() {

		return modificationAllowedFlag;
	}

	/**
	 * Clears dirty before leaving, then reopens the order editor through closePageAction.
	 */
	private void setchangeorder(YRCApiContext ctx) {
		setDirty(false);
		closePageAction();
	}

	/**
	 * Also publishes the list as "paymentList"; a full XML dump is traced only when tracing is on.
	 */
	private void setPaymentList(Document document) {
		this.paymentListElem = document.getDocumentElement();

		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(YRCXmlUtils.getString(paymentListElem));
		}

		setModel("paymentList", paymentListElem);
	}

	private void setCommoncode(Document document) {

		this.commomCodeforCreditCardElem = document.getDocumentElement();
		setModel("getCommonCodeList", commomCodeforCreditCardElem);
	}

	/**
	 * Binds the order's PersonInfoBillTo to the address panel under the organization from
	 * getContextOrganizationCode, then sets the order models. BillToID is tried before BuyerUserId
	 * for the customer lookup, and the boolean passed to the input builder tells the two apart. If
	 * both are void, no lookup is made and "getCustomerDetails" keeps its earlier value.
	 */
	private void setSalesOrderDtls(Document document) {

		orderElem = document.getDocumentElement();

		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(":" + YRCXmlUtils.getString(orderElem));
		}
		page.pnlAddress.getBehavior().setAddressLabel("Bill_To_Address");
		page.pnlAddress.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(orderElem, "PersonInfoBillTo"), getContextOrganizationCode());

		setOrderModel(orderElem);

		if(!YRCPlatformUI.isVoid(orderElem.getAttribute("BillToID"))){
		    callApi("getCustomerList", YCDCustomerUtils.getCustomerListInput(enterpriseCode, orderElem.getAttribute("BillToID"), true));
		} else if(!YRCPlatformUI.isVoid(orderElem.getAttribute("BuyerUserId"))){
		    callApi("getCustomerList", YCDCustomerUtils.getCustomerListInput(enterpriseCode, orderElem.getAttribute("BuyerUserId"), false));
		}
		
	}

	/**
	 * Single-API call on the wizard's form id; its result comes back to handleApiCompletion, which
	 * matches it by API name.
	 */
	void callApi(String name, Document inputXml){
        YRCApiContext context = new YRCApiContext();
        context.setApiName(name);
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
        context.setInputXml(inputXml);
        callApi(context);
    }
	
	/**
	 * Accepts either a Customer root or a list root; in the second case only the first Customer
	 * child is used. The model is set with false as its third argument.
	 */
	protected void handleCustomerList(Element eCustomerList){
        if(!YRCPlatformUI.isVoid(eCustomerList)){
            Element eCustomer = null;
            if(YRCPlatformUI.equals(eCustomerList.getNodeName(), "Customer")){
                eCustomer = eCustomerList;
            } else {
                eCustomer = YRCXmlUtils.getChildElement(eCustomerList, "Customer");
            }

            if(!YRCPlatformUI.isVoid(eCustomer)){
            	setModel("getCustomerDetails", eCustomer, false);
            } 
        }
    }
	
	/**
	 * Builds the "Action" code list N→Activate, Y→Suspend_For_Charge,
	 * B→Suspend_For_Charge_And_Refund with localized labels, and sets it and "UnlimitedCharges"
	 * before "Order". Every reload ends with setDirty(false), so after pageAboutToBeShown a
	 * confirm with no new edits just closes the page.
	 */
	private void setOrderModel(Element order) {
		
		Element commonCodeList = YRCXmlUtils.createDocument("CommonCodeList")
				.getDocumentElement();

		Element commonCode1 = YRCXmlUtils.createChild(commonCodeList,
				"CommonCode");
		commonCode1.setAttribute("CodeShortDescription", YRCPlatformUI.getString("Activate"));
		commonCode1.setAttribute("CodeValue", "N");

		Element commonCode2 = YRCXmlUtils.createChild(commonCodeList,
				"CommonCode");
		commonCode2.setAttribute("CodeShortDescription", YRCPlatformUI.getString("Suspend_For_Charge"));
		commonCode2.setAttribute("CodeValue", "Y");

		Element commonCode3 = YRCXmlUtils.createChild(commonCodeList,
				"CommonCode");
		commonCode3.setAttribute("CodeShortDescription", YRCPlatformUI.getString("Suspend_For_Charge_And_Refund"));
		commonCode3.setAttribute("CodeValue", "B");

		setModel("Action", commonCodeList);
		setUnlimitedCharges();
		setModel("Order", order);

		page.setFocusonAddPaymentButton();
		setDirty(false);

	}

	/**
	 * Yes/No choices with values Y and N, labelled from the platform's localized strings.
	 */
	private void setUnlimitedCharges()
	{
		Element commonCodeList = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		Element commonCode1 = YRCXmlUtils.createChild(commonCodeList,"CommonCode");
		commonCode1.setAttribute("CodeDescription",YRCPlatformUI.getString("Yes"));
		commonCode1.setAttribute("CodeValue", "Y");

		Element commonCode2 = YRCXmlUtils.createChild(commonCodeList,"CommonCode");
		commonCode2.setAttribute("CodeDescription", YRCPlatformUI.getString("No"));
		commonCode2.setAttribute("CodeValue", "N");

		setModel("UnlimitedCharges", commonCodeList);
	}
	
	/**
	 * Marks this page's form complete before advancing, so the wizard can move on.
	 */
	public void callnextpage() {
		setPageComplete(page.getFormId(), true);
		showNextPage();
	}

	/**
	 * Re-sends the full load, so the "Order" model is replaced by a fresh server copy and dirty is
	 * cleared whenever the page is shown again.
	 */
	@Override
	public void pageAboutToBeShown() {
		callapis();
	}

	
	/**
	 * Maps SuspendAnyMoreCharges Y, N and B to fixed English text; any other value, the empty
	 * string included, gives null.
	 */
	public String setTblClmActionValue(Element element) {

		if (element.getAttribute("SuspendAnyMoreCharges").equals("Y")) {
			return "Suspended For Charge";
		} else if (element.getAttribute("SuspendAnyMoreCharges").equals("N")) {
			return "Activate";
		} else if (element.getAttribute("SuspendAnyMoreCharges").equals("B")) {
			return "Suspended For Charge And Refund";
		}

		return null;
	}

	/**
	 * With no pending edits the page just returns to the order editor; otherwise the
	 * PaymentMethods target model is stamped with the order key and sent, and dirty is cleared
	 * only when the changeOrder call succeeds.
	 */
	public void confirm() {

		if (!isDirty()) {
			this.closePageAction();
		} else {
			Element targetmodel = getTargetModel("PaymentMethods");
			targetmodel.setAttribute("OrderHeaderKey", sOHK);
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(YRCXmlUtils.getString(targetmodel));

			}
			
			// The stamped target model is the input from which callchangeOrderapi builds the
			// changeOrder document.
			callchangeOrderapi(targetmodel);
		}

		

	}

	/**
	 * Depends on paymentListElem and commomCodeforCreditCardElem; before the load call returns,
	 * both are null.
	 */
	public String setTblClmPaymentValue(Element paymentElem) {
		
		return YCDPaymentUtils.setTblClmActionValue(paymentElem, paymentListElem, commomCodeforCreditCardElem, false);
	}

	/**
	 * Returns the value opposite to the attribute: "Y" gives "N" and "N" gives "Y"; any other
	 * value gives null.
	 */
	public String setTblClmUnlimitedChargesValue(Element element) {
		
		if (element.getAttribute("UnlimitedCharges").equals("Y")) {
			return "N";
		} else if (element.getAttribute("UnlimitedCharges").equals("N")) {
			return "Y";
		}

		return null;
	}

	public void setModelForPayment() {

		Element CouponOrPaymentElem = YRCXmlUtils.createDocument("CouponOrPayment").getDocumentElement();
		CouponOrPaymentElem.setAttribute("Value", "Payment");
		setModel("CouponOrPaymentElem",CouponOrPaymentElem);

	}

	/**
	 * Reopens the order editor on the original input, keyed by OrderHeaderKey and shown with the
	 * YCD_TASK_VIEW_ORDER_SUMMARY task.
	 */
	public void closePageAction() {

		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inElem, new String[] { "OrderHeaderKey" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	public void openAddressPanel(Element paymentMethodElement) {
		modifyPaymentMethod(paymentMethodElement);

	}

	/**
	 * Changes the given element in place before showing it. The first line reads "Order" without a
	 * void check, so the order must already be loaded. Bill-to is copied only when the order's
	 * PersonInfoBillTo has attributes and the method has no OrderBillToAddress.
	 */
	public void modifyPaymentMethod(Element ePaymentMethod) {
	    ePaymentMethod.setAttribute("OrganizationCode",getModel("Order").getAttribute("EnterpriseCode"));
	    if(!YRCPlatformUI.isVoid(getModel("Order")) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("Order"), "PriceInfo"))){
	        ePaymentMethod.setAttribute("Currency", YRCXmlUtils.getChildElement(getModel("Order"), "PriceInfo").getAttribute("Currency"));
	    }
	    
	    // Default the payment method's bill-to address from the order
	    if(!YRCPlatformUI.isVoid(getModel("Order")) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("Order"), "PersonInfoBillTo"))){
	        Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(getModel("Order"), "PersonInfoBillTo");
	        
	        
	        if(!YRCPlatformUI.isVoid(ePersonInfoBillTo) && ePersonInfoBillTo.hasAttributes() && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "OrderBillToAddress"))){
                Element eOrderBillToAddress = YRCXmlUtils.createChild(ePaymentMethod, "OrderBillToAddress");
                YRCXmlUtils.setAttributes(ePersonInfoBillTo, eOrderBillToAddress);
            }
	        
	    }
	    
	    if(!YRCPlatformUI.isVoid(getModel("Order"))){
	        mergeOrderElements(ePaymentMethod);
	    }
	    YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(YRCPlatformUI.getShell(),SWT.NONE,ePaymentMethod);
	    paymentMethodPanel.getBehavior().showAddress(true);
	    paymentMethodPanel.getBehavior().setCustomerPanel(false);
	    
	    boolean isModifiable = true;
	    // Payment fields stay editable only on a modifiable order for a method with
	    // NewPaymentMethod true; for example, an existing method on a modifiable order gets locked
	    // payment fields but may keep an editable address.
	    if(!modificationAllowed() || !YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "NewPaymentMethod")){
	        paymentMethodPanel.getBehavior().setPaymentMethodModifiable(false);
	    }
	    
	    // The address is locked when the order forbids changes, the method itself is not
	    // modifiable, or its payment type's group is not modifiable; only this case clears
	    // isModifiable.
	    if((!modificationAllowed() || 
	            !YCDPaymentUtils.isPaymentModifiable(ePaymentMethod) || 
	              !YCDPaymentUtils.isPaymentModifiable(YCDPaymentUtils.getPaymentGroup(paymentListElem, ePaymentMethod.getAttribute("PaymentType")), ePaymentMethod.getAttribute("PaymentType")))){
	    	paymentMethodPanel.getBehavior().setAddressModifiable(false);
	    	isModifiable = false;
	    }
	    
	    // "Save to customer" appears only when a customer was found, the address stays modifiable
	    // and rule YCD_USE_CUSTOMER_PAYMENT_METHODS is "Y".
	    paymentMethodPanel.getBehavior().showSaveOption(!YRCPlatformUI.isVoid(getModel("getCustomerDetails"))
                && isModifiable 
                && YRCPlatformUI.equals("Y", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS")));
	    paymentMethodPanel.getBehavior().addChangeListener(this);
        YRCDialog dialog = new YRCDialog(paymentMethodPanel,500,510,YRCPlatformUI.getString("TITLE_EDIT_PAYMENT_METHOD"),null);
        dialog.open();
	}
	
	
    /**
     * Copies DocumentType, OrderHeaderKey, OrderNo and EnterpriseCode from the "Order" model onto
     * the payment method.
     */
    private void mergeOrderElements(Element paymentMethodInput) {
        Element paymentMethod = paymentMethodInput;
        Element inputElement = getModel("Order");
        paymentMethod.setAttribute("DocumentType", inputElement.getAttribute("DocumentType"));
        paymentMethod.setAttribute("OrderHeaderKey",inputElement.getAttribute("OrderHeaderKey"));
        paymentMethod.setAttribute("OrderNo", inputElement.getAttribute("OrderNo"));
        paymentMethod.setAttribute("EnterpriseCode",inputElement.getAttribute("EnterpriseCode"));
    }

    /**
     * Only events whose element has Action="customer" are used, and its first child is taken as
     * the payment method. The loop stops at the first modifiable existing method that matches,
     * merges the edit into it and, when UseDefaultAddress is true, drops its PersonInfoBillTo and
     * blanks BillToKey. A new method that duplicates one checked before any match shows an error
     * and returns without marking dirty.
     */
    @Override
    public void actionPerformed(YCDUIChangeEvent e) {
        if(!YRCPlatformUI.isVoid(e)){
            // Event to add or update a payment method on the order
            Element eAction = (Element)e.getObject();
            if(YRCPlatformUI.equals(eAction.getAttribute("Action"),"customer")){
                Element eOrder = getModel("Order");
                boolean existing = false;
                Element ePaymentMethods = YRCXmlUtils.getChildElement(eOrder, "PaymentMethods", true);
                Element ePaymentMethod = YRCXmlUtils.getFirstChildElement(eAction);
                   
                for(Iterator iterator= YRCXmlUtils.getChildren(ePaymentMethods); iterator.hasNext();){
                    Element eExistingPaymentMethod = (Element)iterator.next();
                    if("Y".equals(YRCXmlUtils.getAttribute(ePaymentMethod, "NewPaymentMethod")) &&
                            YCDPaymentUtils.isDuplicatedPaymentMethod(eExistingPaymentMethod, ePaymentMethod)){
                    	YRCPlatformUI.showError("Duplicate_Payment_Method_Exists", "A_Duplicate_Payment_Method_Already_Exists_On_The_Order");
                    	return;
                    } else if(YCDPaymentUtils.isPaymentModifiable(eExistingPaymentMethod) &&
                            YCDPaymentUtils.isPaymentMethodMatch(eExistingPaymentMethod, ePaymentMethod)){
                        // Update the matching existing payment method
                        YRCXmlUtils.mergeElement(ePaymentMethod, eExistingPaymentMethod, false);
                        if(YRCXmlUtils.getBooleanAttribute(eExistingPaymentMethod, "UseDefaultAddress")){
                            if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eExistingPaymentMethod, "PersonInfoBillTo"))){

                                    eExistingPaymentMethod.removeChild(YRCXmlUtils.getChildElement(eExistingPaymentMethod, "PersonInfoBillTo"));
                            }
                            eExistingPaymentMethod.setAttribute("BillToKey", "");
                        }
                        existing = true;
                        break;
                    }
                }
                // in case of new Payment Method added
                if(!existing && !YRCPlatformUI.isVoid(ePaymentMethod) &&
                        YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "NewPaymentMethod")){
                    ePaymentMethod.setAttribute("TotalCharged","0.00");
                    ePaymentMethod.setAttribute("TotalRefundedAmount","0.00");
                    ePaymentMethod.setAttribute("SuspendAnyMoreCharges", "N");
                    YRCXmlUtils.importElement(ePaymentMethods, ePaymentMethod);
                }
                // Resetting "Order" refreshes the bindings with the changed tree, and setting
                // dirty makes confirm send changeOrder.
                setModel("Order", eOrder);
                setDirty(true);
            }
        }
    }
	
	/**
	 * Prefers the loaded order's EnterpriseCode and falls back to the application context's
	 * enterprise code when there is no order or the attribute is void.
	 */
	public String getContextOrganizationCode() {
        if (!YRCPlatformUI.isVoid(getModel("Order")) &&
                !YRCPlatformUI.isVoid(getModel("Order").getAttribute("EnterpriseCode"))){
            return getModel("Order").getAttribute("EnterpriseCode");
        }
        return YCDApplicationContext.getInstance().getEnterpriseCode();
    }
	
    /**
     * Starts from an empty PaymentMethod, so the void checks on its own attributes and on
     * OrderBillToAddress always pass. The currency and the four order keys are copied only when
     * the order has PriceInfo, and the bill-to is copied only when the order's PersonInfoBillTo
     * has attributes.
     */
    public void addPaymentMethodAction() {
        Element ePaymentMethod = YRCXmlUtils.createDocument("PaymentMethod").getDocumentElement();
        if(YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("OrganizationCode"))){
        	ePaymentMethod.setAttribute("OrganizationCode",getContextOrganizationCode());
        }
        if(YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("Currency")) && !YRCPlatformUI.isVoid(getModel("Order")) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("Order"), "PriceInfo"))){
            ePaymentMethod.setAttribute("Currency", YRCXmlUtils.getChildElement(getModel("Order"), "PriceInfo").getAttribute("Currency"));
            ePaymentMethod.setAttribute("OrderHeaderKey", getModel("Order").getAttribute("OrderHeaderKey"));
            ePaymentMethod.setAttribute("OrderNo", getModel("Order").getAttribute("OrderNo"));
            ePaymentMethod.setAttribute("DocumentType", getModel("Order").getAttribute("DocumentType"));
            ePaymentMethod.setAttribute("EnterpriseCode", getModel("Order").getAttribute("EnterpriseCode"));
        }
        // Default the bill-to address from the order
        if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod,
        "OrderBillToAddress"))
        && !YRCPlatformUI.isVoid(getModel("Order"))
        && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("Order"),
        "PersonInfoBillTo"))) {
        Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(getModel("Order"),
        "PersonInfoBillTo");
        if (ePersonInfoBillTo.hasAttributes()) {
        Element eOrderBillToAddress = YRCXmlUtils.createChild(ePaymentMethod,
        "OrderBillToAddress");
        YRCXmlUtils.setAttributes(ePersonInfoBillTo, eOrderBillToAddress);
        }
        }
        addPaymentMethodAction(ePaymentMethod);
        
    }
    

    /**
     * Prefers the method's own PersonInfoBillTo; only for the CREDIT_CARD payment group does it
     * fall back to the order's bill-to, and otherwise returns "".
     */
    public String getAddressDisplay(Element ePaymentMethod){
        Element eAddress = YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo");
        if(!YRCPlatformUI.isVoid(eAddress)){
            return YCDAddressUtils.getAddress(eAddress);
        } else if(YRCPlatformUI.equals(YCDPaymentUtils.getPaymentGroup(paymentListElem, ePaymentMethod.getAttribute("PaymentType")), "CREDIT_CARD")){
            // In Case of a Credit Card Payment use Order Address.
            eAddress = YRCXmlUtils.getChildElement(getModel("Order"), "PersonInfoBillTo");
            if(!YRCPlatformUI.isVoid(eAddress)){
                return YCDAddressUtils.getAddress(eAddress);
            }
        }
        return "";
    }

    /**
     * Unlike modifyPaymentMethod, no payment or address fields are locked here, and the save
     * option depends only on a found customer and the YCD_USE_CUSTOMER_PAYMENT_METHODS rule.
     */
    public void addPaymentMethodAction(Object inputObject) {
        
        YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(YRCPlatformUI.getShell(),SWT.NONE,inputObject);
        paymentMethodPanel.getBehavior().showAddress(true);
        paymentMethodPanel.getBehavior().showSaveOption(!YRCPlatformUI.isVoid(getModel("getCustomerDetails"))
                && YRCPlatformUI.equals("Y", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS")));
        paymentMethodPanel.getBehavior().setCustomerPanel(false);
        
        paymentMethodPanel.getBehavior().addChangeListener(this);
        YRCDialog dialog = new YRCDialog(paymentMethodPanel,500,510,YRCPlatformUI.getString("TITLE_ADD_NEW_PAYMENT_METHOD"),null);
        dialog.open();
        
    }

    public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
        if(!YRCPlatformUI.isVoid(modelElement)){
            String currencyKey = "";
            Element priceInfo = YRCXmlUtils.getChildElement(modelElement, "PriceInfo");
            currencyKey = priceInfo.getAttribute("Currency");
            if(YRCPlatformUI.equals(ctrlName, "txtDiscounts")){
                Element overAllTotals = YRCXmlUtils.getChildElement(modelElement, "OverallTotals");
                String amount = YRCFormatUtils.getFormattedValue("@txtDiscounts", overAllTotals.getAttribute("GrandDiscount"));
                return YRCPlatformUI.getFormattedString("discount", new String[]{YRCPlatformUI.getFormattedCurrency(amount, currencyKey)});
            }
            
        }
        return null;
    }

    
   
}
