/*
 * Drives the change-payment-method wizard page: it loads an order's payment methods, lets the user
 * edit, add and re-balance them, and submits the result as a changeOrder call. initPage requests
 * the payment type list and then the order details, with a customer lookup when the input has a
 * bill-to or buyer ID. handleApiCompletion routes each reply into models and builds one panel per
 * payment method. Panels and popups report back through actionPerformed, which keeps the panel
 * list, the order model's AmountLeft and the dirty flag in step. The shared state is the panels
 * list plus the models named getCompleteOrderDetails_output, getPaymentTypeList and
 * getCustomerDetails.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDChangePaymentAmountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDChangePaymentMethodPanel;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * Behavior for the change payment method wizard page
 */
public class YCDChangePaymentMethodWizardPageBehavior extends YCDChangePaymentMethodWizardPageBaseBehavior
		implements IYCDUIChangeListener {

	private YCDChangePaymentMethodWizardPageHelper helper;
	/**
	 * Wizard form ID used to prefix trace messages about API outcomes.
	 */
	private String formId;
		/**
		 * Panels in on-screen order; created lazily by getPaymentPanels, and index positions here
		 * are what getPanelIndex, adjustChargesPanel and resetModels rely on.
		 */
		private ArrayList<YCDChangePaymentMethodPanel> panels = null;
	private Element inputElem;
	Element paymentMethods = null;
	/**
	 * Index into panels of the payment method the adjust-charges popup should focus on; -1 means
	 * none, and the popup then gets no AdjustChargesPanel attribute.
	 */
	private int adjustChargesPanel = -1;
	/**
	 * Shared listener attached to every payment panel for Activate and Resize events on the
	 * scrolled payment area.
	 */
	private YCDCompositeListener compListener;
	/**
	 * ModificationAllowed value from the last Modification child seen by checkForModifications;
	 * handleOrderDetails copies it onto every loaded payment method, so checkForModifications must
	 * run first.
	 */
	private String modificationAllowed;
	/**
	 * Panel created for a payment method added through the add-payment popup, kept so it can be
	 * withdrawn if the adjust-charges popup is not confirmed.
	 */
	private YCDChangePaymentMethodPanel newPayment;
	/**
	 * Set by the ResetModels event that the adjust-charges popup sends; the add flow clears it
	 * before opening the popup and tests it after the popup returns.
	 */
	private boolean popupConfirmed;

	public YCDChangePaymentMethodWizardPageBehavior(
			YCDChangePaymentMethodWizardPage parent, String formId,
			Object input,YCDChangePaymentMethodWizardPageHelper helper) {
		super(parent, formId, input);
		// The input object is stored again after the base constructor so getInputElement and
		// getInputObject can read the order keys later.
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Dispatches API replies by name: changeOrder closes the page, getPaymentTypeList becomes a
	 * model, and getCompleteOrderDetails, alone or after getCustomerList, loads the order;
	 * anything the base handler consumed or that failed is only traced.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// Analyse the error and process it if possible
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			// A reply can arrive after the page was closed; touching disposed controls would fail,
			// so it is only traced.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
			} else if (ctx.getApiName().equals("changeOrder")) {
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace(YRCXmlUtils.getString(ctx.getOutputXml()));
				}					
				// A completed changeOrder means the submit succeeded, so the page hands off to the
				// order summary editor.
				closePageAction();
				setCSRMessage("YCD_CM_CONFIRM_PAYMENT_RELATED_TASK");
			} else if (ctx.getApiName().equals("getPaymentTypeList")) {
				setModel("getPaymentTypeList", ctx.getOutputXml().getDocumentElement());
			} else if (ctx.getApiNames().length == 1) {
				if (ctx.getApiNames()[0].equals("getCompleteOrderDetails")) {
					Element order = ctx.getOutputXmls()[0].getDocumentElement();
					checkForModifications(order);
					handleOrderDetails(order);
				}
			} else if (ctx.getApiNames().length > 1) {
				// In the two-API call built by callApis the customer list is at index 0 and is
				// handled first, so getCustomerDetails is set before handleOrderDetails reads it.
				if (YRCPlatformUI.equals(ctx.getApiNames()[0], "getCustomerList")) {
					handleCustomerList(ctx.getOutputXmls()[0]
					                                        .getDocumentElement());					}

				if (ctx.getApiNames()[1].equals("getCompleteOrderDetails")) {
					Element order = ctx.getOutputXmls()[1].getDocumentElement();
					checkForModifications(order);
					handleOrderDetails(order);
				}

			}
		} else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName()
					+ ",Exception : ", ctx.getException());
		}
	}

	/**
	 * Reads each Modification child of the order and enables or disables the add-payment and
	 * confirm controls and actions from its ModificationAllowed flag, then pushes the matching
	 * banner messages to the wizard; with several children the last one decides the final state.
	 */
	private void checkForModifications(Element order) {
		Link lnk_addPayment = (Link) this.getControl("lnkchangePaymentMethod");
		Button btn_confirm = (Button)this.getControl("btnConfirm");
		Element modifications = YRCXmlUtils.getChildElement(order, "Modifications");
		String customerMessage;
		String csrMessage;
		for(Iterator it = YRCXmlUtils.getChildren(modifications); it.hasNext(); ){
			Element modification = (Element) it.next();
			modificationAllowed = modification.getAttribute("ModificationAllowed");
			// "N" means the order cannot be modified: adding and confirming are switched off and
			// the CSR banner gets the not-modifiable message while the customer banner gets
			// "None".
			if(YRCPlatformUI.equals(modificationAllowed, "N")){
				// order cannot be modified, so a payment method cannot be added
				// banner msg
				customerMessage = "None";
				csrMessage = YCDShowCustomerMessage.showCustomerMessage("The_Order_Cannot_Be_Modified_In_The_Current_Status");	
				lnk_addPayment.setEnabled(false);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDAddPaymentMethodAction", false);
				btn_confirm.setEnabled(false);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDChangePaymentMethodConfirm", false);
			}else {
				// order can be modified, so a payment method can be added 
				// banner msg
				customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CM_ADD_PAYMENT_RELATED_TASK");	
				// enable custom actions 
				csrMessage = "None";
				btn_confirm.setEnabled(true);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDAddPaymentMethodAction", true);
				YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.actions.YCDChangePaymentMethodConfirm", true);

			}
	    	// Only wizards that implement IYCDMessage show banner messages; others are left
	    	// untouched.
	    	if(parent.getWizardBehavior() instanceof IYCDMessage){
	    		((IYCDMessage)parent.getWizardBehavior()).setCurrentCsrMessage(csrMessage);
				((IYCDMessage)parent.getWizardBehavior()).setCurrentCustomerMessage(customerMessage);
	    	}
		}
		
	}	
	/**
	 * Accepts either a Customer element itself or a parent holding Customer children, and stores
	 * the first Customer found as getCustomerDetails; a void list or no Customer leaves that model
	 * unset.
	 */
	protected void handleCustomerList(Element eCustomerList) {
		if (!YRCPlatformUI.isVoid(eCustomerList)) {
			Element eCustomer = null;
			if (YRCPlatformUI.equals(eCustomerList.getNodeName(), "Customer")) {
				eCustomer = eCustomerList;
			} else {
				eCustomer = (Element) YRCXmlUtils.getChildElement(eCustomerList, "Customer");
			}
			if (!YRCPlatformUI.isVoid(eCustomer)) {
				setModel("getCustomerDetails", eCustomer, false);
			}
		}
	}

	/**
	 * Sets up the page after the base setup: default note text with the customer's name, the
	 * scroll listener, then the API requests.
	 */
	public void initPage() {
		super.initPage();
		parent.pnlScrollPaymentMethods.setContent(parent.pnlPaymentMethodsHolder);
		HashMap<String,String>userData= new HashMap<String, String>();
		userData.put("MultiApi","ApiNames");
		Composite existingScreenAddNote =parent.existingScreenAddNote;
		String customerName = ((YCDChangePaymentMethodWizardBehavior)(this.getWizBehavior())).getCustomerName(); 
		String defaultNote = YRCPlatformUI.getFormattedString("Change_Payment_Method_Default_Note", new String[]{customerName});
		((YCDNoteComposite) existingScreenAddNote).setNoteText(defaultNote);
		// The listener must exist before any panel is built, since createChangePaymentMethodPanel
		// attaches it to each panel created when the order reply arrives.
		compListener = new YCDCompositeListener(parent.pnlScrollPaymentMethods);
		// The payment type list is requested before the order details; handleOrderDetails reads it
		// for sort sequences and payment groups.
		callPaymentTypeList();
		callApis();
		repaintScreenWithScrollComposite();
	}
	/**
	 * Makes pnlRoot the scrolled content and sets its minimum size to the preferred size plus 70
	 * pixels wide and 50 high, e.g. a 600x400 root gives a 670x450 minimum before scrollbars
	 * appear.
	 */
	public void repaintScreenWithScrollComposite() {
		parent.changePaymentMethodscrllCmpst.setContent(parent.pnlRoot);
		Point p = (parent.pnlRoot).computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		parent.changePaymentMethodscrllCmpst.setMinSize(p.x + 70, p.y + 50);
		parent.pnlRoot.layout(true, true);
		parent.layout(true, true);
	}
	/**
	 * Builds and sends the order details request, limited to the PAYMENT_METHOD modification type,
	 * together with a customer lookup when possible.
	 */
	private void callApis() {
		Element inputElem = getInputElement();
		ArrayList modificationType = new ArrayList();
		modificationType.add("PAYMENT_METHOD");
		Document orderInput = YCDInputXMLUtils
		.getCompleteOrderDetailsInputWithModificationType(
				inputElem.getAttribute("OrderHeaderKey"), modificationType,
				null);
		String enterpriseCode = this.getContextOrganizationCode();
		Document customerListInput = null;
		// BillToID is preferred for the customer lookup; BuyerUserId is used only when BillToID is
		// empty, and the boolean passed differs between the two cases.
		if (!YRCPlatformUI.isVoid(inputElem.getAttribute("BillToID"))) {
			customerListInput = YCDCustomerUtils.getCustomerListInput(
					enterpriseCode, inputElem.getAttribute("BillToID"), true);
		} else if (!YRCPlatformUI.isVoid(inputElem.getAttribute("BuyerUserId"))) {
			customerListInput = YCDCustomerUtils.getCustomerListInput(
					enterpriseCode, inputElem.getAttribute("BuyerUserId"),
					false);
		}

		YRCApiContext context = new YRCApiContext();
		// Order matters: handleApiCompletion expects getCustomerList at index 0 and
		// getCompleteOrderDetails at index 1.
		if (!YRCPlatformUI.isVoid(customerListInput)) {			
			context.setInputXmls(new Document[] { customerListInput,orderInput });
			context.setApiNames(new String[] { "getCustomerList",
					"getCompleteOrderDetails" });
		} else {		
			context.setInputXmls(new Document[] { orderInput });
			context.setApiNames(new String[] { "getCompleteOrderDetails" });			
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard");
		callApi(context);
	}

	/**
	 * Creates the panel list on first use so callers can add to it without a null check.
	 */
	private ArrayList<YCDChangePaymentMethodPanel> getPaymentPanels() {
		if (YRCPlatformUI.isVoid(panels)) {
			panels = new ArrayList();
		}
		return panels;
	}

	/**
	 * Creates one payment panel inside the payment holder, wires it into this page and appends it
	 * to the end of panels; createNewPaymentMethodPanel depends on it being the last element.
	 */
	private YCDChangePaymentMethodPanel createChangePaymentMethodPanel(
			Element ePaymentMethod) {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.FILL;
		YCDChangePaymentMethodPanel temp = new YCDChangePaymentMethodPanel(
				parent.pnlPaymentMethodsHolder, SWT.NONE, ePaymentMethod);
		String paymentTypeGroup = YRCXmlUtils.getAttribute(ePaymentMethod, "PaymentTypeGroup");
		// Debit card panels get their panel buttons hidden.
		if(YRCPlatformUI.equals(paymentTypeGroup, "DEBIT_CARD")){
			temp.getBehavior().hidePanelButtons();
		}
		if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {
			temp.getBehavior().setOrderPersonInfoBillTo(
					YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),
							"PersonInfoBillTo"));
		}
		// Registering this page as listener routes the panel's Repaint, setDirty, recalculate,
		// AdjustCharges and other events to actionPerformed.
		temp.getHelper().addChangeListener(this);
		temp.setLayoutData(gridData1);
		temp.layout(true, true);
		temp.addListener(SWT.Activate, compListener);
		temp.addListener(SWT.Resize, compListener);
		getPaymentPanels().add(temp);
		addAndBindNewControl(temp);
		return temp;
	}

	/**
	 * Builds the bill-to address panel in its holder and binds the order's PersonInfoBillTo to it.
	 */
	private void createBillingAddressPanel(Element ePersonInfoBillTo) {
		GridData pnlBillToGridData = new GridData();
		pnlBillToGridData.horizontalAlignment = GridData.FILL;
		pnlBillToGridData.grabExcessHorizontalSpace = true;
		pnlBillToGridData.grabExcessVerticalSpace = true;
		pnlBillToGridData.verticalAlignment = GridData.FILL;
		YCDCommonAddress pnlBillToAddress = new YCDCommonAddress(parent.pnlBillToAddressHolder, SWT.NONE);
		pnlBillToAddress.setData("name", "pnlBillToAddress");
		pnlBillToAddress.setModelForAddress(ePersonInfoBillTo,false);
	}

	/**
	 * Stores the order, builds the address panel, then enriches, sorts and renders each payment
	 * method; finally recomputes the balance and clears the dirty flag so loading alone does not
	 * count as a change.
	 */
	private void handleOrderDetails(Element eInput) {
		setModel("getCompleteOrderDetails_output", eInput, false);
		createBillingAddressPanel(YRCXmlUtils.getChildElement(eInput,
				"PersonInfoBillTo", true));
		Element paymentMethods = YRCXmlUtils.getChildElement(eInput,
				"PaymentMethods", true);
		// With no payment methods the pnlNoPMs field stays in the layout instead of any panels.
		if (paymentMethods.hasChildNodes()) {
			parent.excludeField("pnlNoPMs", true);
			for (Iterator paymentMethodIt = YRCXmlUtils
			.getChildren(paymentMethods); paymentMethodIt.hasNext();) {
				Element ePaymentMethod = (Element) paymentMethodIt.next();
				// SortSequence comes from the payment type list, so payment methods are ordered by
				// their type's configured sequence.
				String paymentType = ePaymentMethod.getAttribute("PaymentType");
				String sortSequence = YCDPaymentUtils.getPaymentSequence(
						getModel("getPaymentTypeList"), paymentType);
				ePaymentMethod.setAttribute("SortSequence", sortSequence);
			}
			// FundsAvailable is sorted first and SortSequence then PaymentType last, so the later
			// sort sets the final order that the panels follow.
			YRCXmlUtils.sortNumericChildren(paymentMethods,
					new String[] { "FundsAvailable" }, true);
			YRCXmlUtils.sortChildren(paymentMethods, new String[] {
					"SortSequence", "PaymentType" });

			for (Iterator paymentMethodIt = YRCXmlUtils
			.getChildren(paymentMethods); paymentMethodIt.hasNext();) {
				Element ePaymentMethod = (Element) paymentMethodIt.next();
				ePaymentMethod.setAttribute("ModificationAllowed", modificationAllowed);
				String sCurrency = YRCXmlUtils.getChildElement(eInput,
						"PriceInfo").getAttribute("Currency");
				ePaymentMethod.setAttribute("Currency", sCurrency);
				if (!YRCPlatformUI.isVoid(getModel("getCustomerDetails"))) {
					ePaymentMethod.setAttribute("HasCustomerDetails", "Y");
				}
				ePaymentMethod.setAttribute("UsePaymentMethod", "Y");
				// The remaining limit for this transaction is MaxChargeLimit minus TotalCharged,
				// e.g. 100 charged 30 gives 70; the untouched limit is kept in origMaxChargeLimit.
				if (!YRCPlatformUI.isVoid(ePaymentMethod
						.getAttribute("MaxChargeLimit"))) {
					double totalCharged = YRCXmlUtils.getDoubleAttribute(
							ePaymentMethod, "TotalCharged");
					YRCXmlUtils.setAttribute(ePaymentMethod,
							"TransactionMaxChargeLimit", YRCXmlUtils
							.getDoubleAttribute(ePaymentMethod,
							"MaxChargeLimit")
							- totalCharged);
					ePaymentMethod.setAttribute("origMaxChargeLimit",
							ePaymentMethod.getAttribute("MaxChargeLimit"));
				}
				String paymenttypeGrp = YCDPaymentUtils.getPaymentGroup(
						getModel("getPaymentTypeList"), ePaymentMethod
						.getAttribute("PaymentType"));
				// PaymentTypeGroup is set only when the payment type list knows the type;
				// createChangePaymentMethodPanel reads it to hide debit card buttons.
				if (!YRCPlatformUI.isVoid(paymenttypeGrp)) {
					ePaymentMethod.setAttribute("PaymentTypeGroup",
							YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"),
									ePaymentMethod.getAttribute("PaymentType")));
				}
				ePaymentMethod = YCDPaymentUtils.populateCustomerAccountLimit(
						ePaymentMethod, getModel("getCustomerDetails"));
				ePaymentMethod.setAttribute("OrganizationCode", this.getContextOrganizationCode());
				// Panels are created in the sorted order, so panel positions match the order of
				// the payment methods in this list.
				createChangePaymentMethodPanel(ePaymentMethod);
			}

		} else {
			parent.excludeField("pnlNoPMs", false);
		}
		// AmountLeft is recalculated from the new panels before the dirty flag is reset.
		recalculatePayment();
		setDirty(false);
		repaint();
		YCDUIUtils.setFocusOnFirstEditableField(parent);
		// Scrolls the payment area back to its top left after the panels were added.
		parent.pnlScrollPaymentMethods.setOrigin(0,0);
	}

	/**
	 * Resizes the scrolled payment area to the holder's preferred size so added or removed panels
	 * become reachable by scrolling.
	 */
	private void repaint() {
		Composite cmpstRepeatingPnlContainer = (Composite) getControl("pnlPaymentMethodsHolder");
		ScrolledComposite scrollCmpst = (ScrolledComposite) getControl("pnlScrollPaymentMethods");
		scrollCmpst.setMinSize(cmpstRepeatingPnlContainer.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Builds one result per requested API name by calling getDocument for each, so the array has
	 * the same length as apiNames.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	/**
	 * Submits the payment changes; it refuses when AmountLeft in the order model is still positive
	 * and shows the balance field's text in the error.
	 */
	public void handleConfirmButtonSelected() {       
		double pendingAmt = 0;
		Element order = getModel("getCompleteOrderDetails_output");
		Element priceInfo = YRCXmlUtils.getChildElement(order, "PriceInfo");
		if (!YRCPlatformUI.isVoid(priceInfo)) {
			pendingAmt = YRCXmlUtils.getDoubleAttribute(priceInfo,
					"AmountLeft");
		}
		if (pendingAmt > 0) {

			String formattedPendingAmt = this.parent.txtBalance.getText();
			YRCPlatformUI.showError("Error",
					"Payment_Methods_Amount_Is_Short", formattedPendingAmt);
			return;
		}
		Element orderElem = getChangeOrderInput();
		Element notesModel = getNotesModel();
		// The note is added to the changeOrder input only when it has text.
		Element note = (Element) notesModel.getFirstChild();
		if (!YRCPlatformUI.isVoid(note.getAttribute("NoteText"))) {
			YRCXmlUtils.importElement(orderElem, notesModel);
		}
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(YRCXmlUtils.getString(orderElem));
		}
		// changeOrder is sent only when a panel changed something or a note was written; otherwise
		// confirming does nothing.
		if (isDirty() || !YRCPlatformUI.isVoid(note.getAttribute("NoteText"))) {
			callchangeOrderapi(orderElem);
		}		
	}

	/**
	 * Builds the changeOrder input: an Order with the OrderHeaderKey and a PaymentMethods child
	 * holding each panel's updated model, skipping panels whose getUpdatedModel returns void.
	 */
	private Element getChangeOrderInput() {
		Element orderElem = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		orderElem.setAttribute("OrderHeaderKey", getInputElement()
				.getAttribute("OrderHeaderKey"));
		Element paymentMethodsElem = YRCXmlUtils.createDocument(
				"PaymentMethods").getDocumentElement();
		for (Iterator panelIt = getPaymentPanels().iterator(); panelIt.hasNext();) {
			Object panel =  panelIt.next();
			if (panel instanceof YCDChangePaymentMethodPanel) {
				YCDChangePaymentMethodPanel paymentMethod = (YCDChangePaymentMethodPanel) panel;
				Element outputPaymentMethod = paymentMethod.getBehavior()
				.getUpdatedModel();
				if (YRCPlatformUI.isVoid(outputPaymentMethod)) {
					continue;
				}
				YRCXmlUtils.importElement(paymentMethodsElem,
						outputPaymentMethod);
			}
		}
		YRCXmlUtils.importElement(orderElem, paymentMethodsElem);
		return orderElem;
	}

	/**
	 * Returns the note model from the note composite, or null when the composite is not a
	 * YCDNoteComposite.
	 */
	private Element getNotesModel() {
		Composite existingScreenAddNote =parent.existingScreenAddNote;
		Element notesModel = null;
		if (existingScreenAddNote instanceof YCDNoteComposite) {
			notesModel = ((YCDNoteComposite) existingScreenAddNote).getBehavior()
			.getNotesModel();
		}

		return notesModel;
	}

	/**
	 * Closes the page and opens the order summary editor
	 */
	public void closePageAction() {
		if (this.isDirty()) {
		}
		// Opens the order editor for the same OrderHeaderKey with the order summary task.
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(getInputElement(),
						new String[] { "OrderHeaderKey" },
				"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	
	/**
	 * Collects every panel's current paymentMethod model so saveCustomerPaymentMethods can decide
	 * which ones to store on the customer.
	 */
	private Element getCustomerPaymentMethods() {
		Element ePaymentMethods = YRCXmlUtils.createDocument("PaymentMethods").getDocumentElement();
		for (Iterator<YCDChangePaymentMethodPanel> panelIt = panels.iterator(); panelIt.hasNext();) {
			YCDChangePaymentMethodPanel panel = panelIt.next();
			if(!YRCPlatformUI.isVoid(panel.getBehavior().getModel("paymentMethod"))) {
				YRCXmlUtils.importElement(ePaymentMethods, panel.getBehavior().getModel("paymentMethod"));
			}
		}
		return ePaymentMethods;
	}
	
	/**
	 * Sends changeOrder, paired with manageCustomer when saveCustomerPaymentMethods returns a
	 * customer document; the framework's error dialog is turned off, so failures only reach the
	 * trace in handleApiCompletion.
	 */
	private void callchangeOrderapi(Element e) {
		YRCApiContext context = new YRCApiContext();		
		Document eCustomer = YCDCustomerUtils.saveCustomerPaymentMethods(getCustomerPaymentMethods(), getModel("getCustomerDetails"), getModel("getCompleteOrderDetails_output"));
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			context.setInputXmls(new Document[] { e.getOwnerDocument(),	YCDCustomerUtils.cleanManageCustomerTargetModel(eCustomer
					.getDocumentElement()) });
			context.setApiNames(new String[] { "changeOrder", "manageCustomer" });
		} else {
			context.setInputXml(e.getOwnerDocument());
			context.setApiName("changeOrder");
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard");
		context.setShowError(false);
		YRCPlatformUI.trace("calling CHANGE ORDER api");
		callApi(context);
	}

	/**
	 * Handles events from panels and popups; the source must be an Element whose Action attribute
	 * picks the case, and any other source is ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object event = e.getSource();
		if(event instanceof Element) {
		String action = ((Element)event).getAttribute("Action");
			if ("Repaint".equals(action)) {
				repaint();
			} else if ("setDirty".equals(action)) {
			  this.setDirty(true);		
			} else if ("recalculate".equals(action)) {			  
			  recalculatePayment();
			  this.setDirty(true);
			} else if ("AdjustCharges".equals(action)) {
				Element sourcePaymentMethod = YRCXmlUtils.getChildElement(
						((Element)event), "PaymentMethod");
				adjustChargesPanel = getPanelIndex(sourcePaymentMethod);
				boolean paymentMethodJustAdded = YRCPlatformUI.equals("Y", sourcePaymentMethod.getAttribute("FromAddPaymentMethod"));
				openAdjustChargesPopup(paymentMethodJustAdded);				
				recalculatePayment();
			} else if("ResetModels".equals(action)){
				Element popupPMs = (Element)YRCXPathUtils.evaluate((Element)event, "/Event/Order/PaymentMethods", XPathConstants.NODE);
				ArrayList popupModels = null;
				if(!YRCPlatformUI.isVoid(popupPMs)){
					popupModels = (ArrayList)YRCXmlUtils.getChildren(popupPMs, "PaymentMethod");
				}
				resetModels(popupModels);
				setPendingAmount((String)YRCXPathUtils.evaluate((Element)event, "/Event/Order/PriceInfo/@AmountLeft", XPathConstants.STRING));
				repaint();
				popupConfirmed = true;
			} else if ("RemoveBorderFromPanels".equals(action)) {
				for (Iterator panelIt = panels.iterator(); panelIt.hasNext();) {
					Object panel = panelIt.next();
					((YCDChangePaymentMethodPanel)panel).getBehavior().removeBorder();					
				}							
			} else if ("customer".equals(action)){
				Element paymentMethod = YRCXmlUtils.getChildElement(((Element)event), "PaymentMethod");
				paymentMethod.setAttribute("OrganizationCode", this.getContextOrganizationCode());
				if(getPanelIndex(paymentMethod) == -1){
					// new payment method
					parent.excludeField("pnlNoPMs", true);
					newPayment = createNewPaymentMethodPanel(paymentMethod);
					YCDUIUtils.setFocusOnFirstEditableField(newPayment);
					recalculatePayment();
					this.repaint();
					// The new panel may have been moved during creation, so its index is looked up
					// after sorting.
					adjustChargesPanel = getPaymentPanels().indexOf(newPayment);
					popupConfirmed = false;
					openAdjustChargesPopup(true);
					// openAdjustChargesPopup opens the dialog and popupConfirmed is read as soon
					// as it returns, so the add is kept only if the popup's ResetModels event
					// reached this method before then; otherwise the new panel is taken back out.
					if(popupConfirmed){
						setDirty(true);
					} else {
						removeNewPayment();
						newPayment = null;
						popupConfirmed = false;
					}
				} else{
					YRCPlatformUI.showError("Duplicate_Payment_Method_Exists", "A_Duplicate_Payment_Method_Already_Exists_On_The_Order");
				}
			}
		}
	}
	/**
	 * Removes and disposes the pending new panel, shows pnlNoPMs again when no panels remain, then
	 * recomputes and relayouts.
	 */
	private void removeNewPayment() {
		if(!YRCPlatformUI.isVoid(newPayment)){
			getPaymentPanels().remove(newPayment);
			newPayment.dispose();
			if(getPaymentPanels().size() == 0) {
				parent.excludeField("pnlNoPMs", false);
			}
			recalculatePayment();
			repaint();
		}
	}
	/**
	 * Writes the popup's AmountLeft into the stored order's PriceInfo and sets the order model
	 * again with the true flag.
	 */
	private void setPendingAmount(String pendingAmount) {
		Element priceInfo = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "PriceInfo");
		priceInfo.setAttribute("AmountLeft", pendingAmount);
		setModel("getCompleteOrderDetails_output", getModel("getCompleteOrderDetails_output"), true); 
	}
	
	/**
	 * Fills a newly added payment method with creation defaults, builds its panel and moves that
	 * panel to its sorted position among the existing panels.
	 */
	private YCDChangePaymentMethodPanel createNewPaymentMethodPanel(Element newPaymentMethod){
		newPaymentMethod.setAttribute("Action", "CREATE");
		newPaymentMethod.setAttribute("TotalAuthorized", "0.00");
		newPaymentMethod.setAttribute("TotalCharged", "0.00");
		newPaymentMethod.setAttribute("TotalRefundedAmount", "0.00");
		// A missing limit becomes 0.00, so the new method contributes nothing to
		// tallyPaymentMethods until charges are adjusted.
		if(YRCPlatformUI.isVoid(newPaymentMethod.getAttribute("MaxChargeLimit"))) {
			newPaymentMethod.setAttribute("MaxChargeLimit", "0.00");
		}
		String currency = (String) YRCXPathUtils.evaluate(getModel("getCompleteOrderDetails_output"), "/Order/PriceInfo/@Currency", XPathConstants.STRING);
		newPaymentMethod.setAttribute("Currency", currency);
		String paymentType = newPaymentMethod.getAttribute("PaymentType");
		String sortSequence = YCDPaymentUtils.getPaymentSequence(getModel("getPaymentTypeList"), paymentType);
		newPaymentMethod.setAttribute("SortSequence", sortSequence); 
		newPaymentMethod.setAttribute("UsePaymentMethod", "Y"); 
		// Nothing has been charged yet, so the transaction limit equals the full MaxChargeLimit.
		newPaymentMethod.setAttribute("TransactionMaxChargeLimit", newPaymentMethod.getAttribute("MaxChargeLimit")); 
		newPaymentMethod.setAttribute("PaymentTypeGroup", YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"), paymentType));
		YCDChangePaymentMethodPanel newPanel = createChangePaymentMethodPanel(newPaymentMethod);
		if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {
			newPanel.getBehavior().setOrderPersonInfoBillTo(
					YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),
							"PersonInfoBillTo"));
		}
		// The panels' models are sorted with the same keys handleOrderDetails uses, so the new
		// panel's sorted position can be found.
		Element paymentMethods = getPaymentMethods("ALL");
		YRCXmlUtils.sortNumericChildren(paymentMethods,
				new String[] { "FundsAvailable" }, true);
		YRCXmlUtils.sortChildren(paymentMethods, new String[] {
				"SortSequence", "PaymentType" });
		int i = -1;
		int panelPosition = -1;
		boolean hasNextPanel = false;
		// find the sorted position of the new payment method and check whether another one follows it
		for(Iterator it = YRCXmlUtils.getChildren(paymentMethods, "PaymentMethod"); it.hasNext();){
			Object temp = it.next();
			i++;
			if(panelPosition > -1) {
				hasNextPanel = true;
				break;
			}
			if (YCDPaymentUtils.isDuplicatedPaymentMethod((Element)(temp), newPaymentMethod)) {
				panelPosition = i;
			}
		}
		// Moves the panel on screen above the one currently at panelPosition and mirrors that in
		// the list by taking it off the end and inserting it at panelPosition.
		if(hasNextPanel){
			newPanel.moveAbove(getPaymentPanels().get(panelPosition));
			panels.remove(panels.size()-1);
			panels.add(panelPosition, newPanel);
		}
		return newPanel;
	}
	
	/**
	 * Pairs popup payment methods with panels by position and runs only when both lists exist and
	 * have the same size; a pair with differing MaxChargeLimit is synced with
	 * YCDXMLUtils.setAttributes, marked MODIFY unless it is a CREATE, stored back on the panel,
	 * and makes the page dirty.
	 */
	private void resetModels(ArrayList popupModels){
		// check for change of amount
		if(!YRCPlatformUI.isVoid(popupModels) && !YRCPlatformUI.isVoid(panels) && popupModels.size() == panels.size()){
			int i = 0;
			for (Iterator panelIt = panels.iterator(); panelIt.hasNext();) {
				Object panel = panelIt.next();
				Element popupLineModel = (Element)popupModels.get(i++);
				double popupMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(popupLineModel, "MaxChargeLimit");
				Element panelModel = ((YCDChangePaymentMethodPanel)panel).getBehavior().getModel("paymentMethod");
				double panelMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(panelModel, "MaxChargeLimit");
				// Example: panel limit 50 and popup limit 80 differ, so that panel is updated and
				// flagged MODIFY; equal limits leave the pair unchanged.
				if(popupMaxChargeLimit != panelMaxChargeLimit){
					YCDXMLUtils.setAttributes(popupLineModel, panelModel);
					if(!YRCPlatformUI.equals(panelModel.getAttribute("Action"), "CREATE")){
						panelModel.setAttribute("Action", "MODIFY");
					}
					((YCDChangePaymentMethodPanel)panel).getBehavior().setModel("paymentMethod", panelModel);
					this.setDirty(true);
				}
			}
		}
	}
	/**
	 * Builds the popup's order from all panels, with removed ones marked UsePaymentMethod N, adds
	 * the add-flag, focus index and customer details, and opens the adjust-charges dialog.
	 */
	private void openAdjustChargesPopup(boolean fromAddPaymentMethod) {
		Element order = getOrderModel("ALL_AND_MARK_DISABLED");
		if(fromAddPaymentMethod) {
			order.setAttribute("FromAddPaymentMethod", "Y");
		} else {
			order.setAttribute("FromAddPaymentMethod", "N");
		}
		if(adjustChargesPanel > -1){
			order.setAttribute("AdjustChargesPanel", (new Integer(adjustChargesPanel).toString()));
		}
		Element eCustomer = getModel("getCustomerDetails");
		YRCXmlUtils.importElement(order, eCustomer);
		order.setAttribute("EnterpriseCode", getInputElement().getAttribute("EnterpriseCode"));
		final YCDChangePaymentAmountPopup popup = new YCDChangePaymentAmountPopup(new Shell(), SWT.NONE, order);
		popup.getBehavior().addChangeListener(this);
		int width = 745;
		// More than five payment methods widen the dialog from 745 to 762 pixels.
		if(YRCXmlUtils.getChildElement(order, "PaymentMethods").getChildNodes().getLength() > 5){
			width = 762;
		}
		YRCDialog dialog = new YRCDialog(popup, width, 275, "Adjust_Charges",
		null);
		// The focus request is queued on the UI thread so it runs once the event loop resumes
		// after the dialog has opened.
		Display.getDefault().asyncExec(new Runnable(){
	        public void run(){
	        	popup.setFocus();
	        }
	    });
		dialog.open();
	}
	
	/**
	 * Returns the index of the first panel whose model matches the given payment method by
	 * isDuplicatedPaymentMethod, ignoring panels marked REMOVE, or -1 when no panels exist or none
	 * match.
	 */
	private int getPanelIndex(Element sourcePaymentMethod) {
		if (YRCPlatformUI.isVoid(panels)) {
			return -1;
		} else {
			for (Iterator panelIt = panels.iterator(); panelIt.hasNext();) {
				Object panel = panelIt.next();
				Element panelModel = ((YCDChangePaymentMethodPanel)panel).getBehavior().getModel("paymentMethod");
				if(!YRCPlatformUI.equals(panelModel.getAttribute("Action"), "REMOVE")){
					if (YCDPaymentUtils.isDuplicatedPaymentMethod(sourcePaymentMethod, panelModel)) {
						return panels.indexOf(panel);
					}
				}
			}
		}
		return -1;
	}

	/**
	 * A payment method counts as enabled unless its Action is REMOVE; a missing Action reads as an
	 * empty string and counts as enabled.
	 */
	private boolean isPaymentMethodEnabled(Element temp) {
		String action = temp.getAttribute("Action");

		if (action.equals("REMOVE")) {
			return false;
		}
		return true;
	}

	/**
	 * Recomputes AmountLeft as the two-decimal required amount and stores the order model again.
	 */
	private void recalculatePayment() {

		double requiredAmount = YCDPaymentUtils.round2digits(getRequiredAmount());
		Element order = getModel("getCompleteOrderDetails_output");
		Element payments = YRCXmlUtils.getChildElement(order,"PaymentMethods", true);
		// Passes the payment methods from the stored order output to resetModels; while a new
		// panel exists the counts differ and resetModels changes nothing.
		resetModels((ArrayList)YRCXmlUtils.getChildren(payments, "PaymentMethod"));
		Element priceInfo = YRCXmlUtils.getChildElement(order, "PriceInfo");
		if (!YRCPlatformUI.isVoid(priceInfo)) {
			priceInfo.setAttribute("AmountLeft", String.valueOf(requiredAmount));
		}
		setModel("getCompleteOrderDetails_output", order);
		
	}

	/**
	 * Required amount is the order total minus the tally, floored at zero; example: total 120 and
	 * tally 90 give 30, and a negative tally returns 0.
	 */
	private double getRequiredAmount() {
		double sum = tallyPaymentMethods();
		double pendingAmt = getNewOrderTotal();
		if(sum >= 0){
			return (pendingAmt - sum < 0) ? 0 : (pendingAmt - sum);
		}
		return 0.0;
	}
	/**
	 * Sums MaxChargeLimit over every panel model, since ALL ignores Action, plus PendingTransferIn
	 * and TotalTransferredIn minus TotalTransferredOut, then caps the sum at the order total.
	 * Example: limits 50 and 40, transfer in 20, out 10 give 100, capped to an 80 total.
	 */
	private double tallyPaymentMethods() {
		double maxChargeLimit = 0;
		double totalAmount = getNewOrderTotal();
		for (Iterator it = YRCXmlUtils.getChildren(getPaymentMethods("ALL")); it.hasNext();) {			
			Element temp = (Element) it.next();
			if (!YRCPlatformUI.isVoid(temp.getAttribute("MaxChargeLimit"))) {
				// A limit that cannot be read as a number is left out of the sum instead of
				// stopping the tally.
				try {
					maxChargeLimit += YRCXmlUtils.getDoubleAttribute(temp,
					"MaxChargeLimit");
				} catch (Exception e) {
					// ignore values that cannot be parsed
				}
			}
		}
		if(!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))){
			if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output")
	                .getAttribute("PendingTransferIn"))) {
				maxChargeLimit += YRCXmlUtils.getDoubleAttribute(getModel("getCompleteOrderDetails_output"),
						"PendingTransferIn");
			}
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "ChargeTransactionDetails"))){
				Element eChargeTransactions = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "ChargeTransactionDetails");
				maxChargeLimit += YRCXmlUtils.getDoubleAttribute(eChargeTransactions, "TotalTransferredIn");
				maxChargeLimit -= YRCXmlUtils.getDoubleAttribute(eChargeTransactions, "TotalTransferredOut");
			}
		}
		if(maxChargeLimit > totalAmount) {
			return totalAmount;
		}
		return maxChargeLimit;
	}
	
	/**
	 * Order total is PriceInfo TotalAmount of the stored order model.
	 */
	private double getNewOrderTotal() {

		Element returnPriceInfoElement =   YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),   "PriceInfo");
		return YRCXmlUtils.getDoubleAttribute(returnPriceInfoElement, "TotalAmount");
	}
	/**
	 * Builds an Order with the order keys, PendingTransferIn when present, PriceInfo,
	 * ChargeTransactionDetails and the payment methods chosen by whichPaymentMethods, which is the
	 * input the adjust-charges popup receives.
	 */
	private Element getOrderModel(String whichPaymentMethods) {
		Element inputElem = getInputElement();
		Document inXmlDoc = YRCXmlUtils.createDocument("Order");
		Element orderElem = inXmlDoc.getDocumentElement();
		orderElem.setAttribute("OrderHeaderKey", inputElem
				.getAttribute("OrderHeaderKey"));
		orderElem.setAttribute("EnterpriseCode", inputElem
				.getAttribute("EnterpriseCode"));
		if(!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output")
                .getAttribute("PendingTransferIn"))){
			orderElem.setAttribute("PendingTransferIn", getModel("getCompleteOrderDetails_output")
	                .getAttribute("PendingTransferIn"));
		}
		Element priceInfo = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "PriceInfo");
		if(!YRCPlatformUI.isVoid(priceInfo)){
			YRCXmlUtils.importElement(orderElem, priceInfo);
		}
		Element eChargeTransactions = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "ChargeTransactionDetails");
		if(!YRCPlatformUI.isVoid(eChargeTransactions)){
			YRCXmlUtils
            	.importElement(orderElem,
                        eChargeTransactions);
		}

		Element paymentMethods = getPaymentMethods(whichPaymentMethods);
		if(paymentMethods.hasChildNodes()){
			YRCXmlUtils.importElement(orderElem, paymentMethods);
		}
		return orderElem;
	}

	/**
	 * Gathers panel payment models into a new PaymentMethods element filtered by mode: ALL takes
	 * all, ALL_AND_MARK_DISABLED also sets UsePaymentMethod on each panel's own model, MODIFIED
	 * takes models with an Action, and ENABLED skips REMOVE; any other mode or no panels yields an
	 * empty element.
	 */
	private Element getPaymentMethods(String which) {
		Element paymentMethods = YRCXmlUtils.createDocument("PaymentMethods")
		.getDocumentElement();
		if (YRCPlatformUI.isVoid(panels)) {
			return paymentMethods;
		}
		for (Iterator panelIt = panels.iterator(); panelIt.hasNext();) {

			Object panel = panelIt.next();
			if (panel instanceof YCDChangePaymentMethodPanel) {
				Element paymentMethod = ((YCDChangePaymentMethodPanel) panel)
				.getBehavior().getModel("paymentMethod");
				if (paymentMethod != null) {
					if(which.equals("ALL")) {
						YRCXmlUtils.importElement(paymentMethods,
								paymentMethod);
					} else if(which.equals("ALL_AND_MARK_DISABLED")) {
						if(!isPaymentMethodEnabled(paymentMethod)) {
							paymentMethod.setAttribute("UsePaymentMethod",
									"N");
						} else {
							paymentMethod.setAttribute("UsePaymentMethod",
									"Y");
						}
						YRCXmlUtils.importElement(paymentMethods,
								paymentMethod);
					} else if(which.equals("MODIFIED")) {
						String action = paymentMethod.getAttribute("Action");
						boolean newPayment = YRCXmlUtils.getBooleanAttribute(paymentMethod, "NewPaymentMethod");
						// skip unchanged payment methods and new ones that were removed again
						if (YRCPlatformUI.isVoid(action) || (action.equals("REMOVE") && newPayment)) {
							continue;
						}
						YRCXmlUtils.importElement(paymentMethods,
								paymentMethod);
					} else if(which.equals("ENABLED")) {						
						if (isPaymentMethodEnabled(paymentMethod)) {
							YRCXmlUtils.importElement(paymentMethods,
									paymentMethod);
						}
					}
				}
			}
		}
		return paymentMethods;
	}

	/**
	 * Looks up the PaymentTypeGroup for a payment type in the payment type list; XPath string
	 * evaluation returns an empty string when the type is not listed.
	 */
	public String getPaymentGroup(String paymentType) {
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\""
			+ paymentType + "\"]/@PaymentTypeGroup";
		return (String) YRCXPathUtils.evaluate(getModel("getPaymentTypeList"),
				xpath, XPathConstants.STRING);
	}

	/**
	 * Uses the input's EnterpriseCode when present, otherwise the application-wide enterprise
	 * code.
	 */
	public String getContextOrganizationCode() {
		Element eInput = this.getInputElement();
		if (!YRCPlatformUI.isVoid(eInput) && !YRCPlatformUI.isVoid(eInput.getAttribute("EnterpriseCode"))) {
			return eInput.getAttribute("EnterpriseCode");
		} else {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}
	
	/**
	 * Opens the add-payment dialog; its change events return through actionPerformed as the
	 * customer action.
	 */
	public void openPaymentMethodPopup() {
		Object oInput = this.getInputObject();
		Object input = null;
		// For editor input, the popup's payment method is prefilled with an OrderBillToAddress
		// copied from the order's PersonInfoBillTo.
		if (oInput instanceof YRCEditorInput) {
			Element ePayment = YRCXmlUtils.createDocument("PaymentMethod").getDocumentElement();
			Element ePayMethod = YRCXmlUtils.getChildElement(ePayment, "OrderBillToAddress", true);
			Element eDefAddr = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "PersonInfoBillTo");
			YRCXmlUtils.mergeElement(eDefAddr, ePayMethod, true);
			input = new YRCEditorInput(((YRCEditorInput)oInput).getXml(), ePayment, null, ((YRCEditorInput)oInput).getTaskName());
		} else {
			input = this.getInputObject();
		}
		YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(YRCPlatformUI.getShell(), SWT.NONE, input);
		paymentMethodPanel.getBehavior().showAddress(true);
		// Saving to the customer is offered only when the YCD_USE_CUSTOMER_PAYMENT_METHODS rule is
		// Y and customer details were loaded.
		if (YRCPlatformUI.equals("Y",this.getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) {
			paymentMethodPanel.getBehavior().showSaveOption(!YRCPlatformUI.isVoid(getModel("getCustomerDetails")));
		} else {
			paymentMethodPanel.getBehavior().showSaveOption(false);
		}
		paymentMethodPanel.getBehavior().setCustomerPanel(false);
		paymentMethodPanel.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(paymentMethodPanel, 500, 510,
				YRCPlatformUI.getString("TITLE_ADD_NEW_PAYMENT_METHOD"), null);
		dialog.open();
	}

	/**
	 * Supplies computed text for two bound controls once the order model exists: the formatted
	 * discount for txtDiscounts and, for exchange orders, the refund amount; any other control
	 * gets null.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))){
			Element priceInfo = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "PriceInfo");
			String currencyKey = priceInfo.getAttribute("Currency");
			if(YRCPlatformUI.equals(ctrlName, "txtDiscounts")) {
				Element overAllTotals = YRCXmlUtils.getChildElement(modelElement, "OverallTotals");
				String amount = YRCFormatUtils.getFormattedValue("@txtDiscounts", overAllTotals.getAttribute("GrandDiscount"));
				return YRCPlatformUI.getFormattedString("discount", new String[]{YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",amount),currencyKey)});
			} else if (YRCPlatformUI.equals("changePaymentMethodtxtRefundAmount", ctrlName) && !YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output").getAttribute("ExchangeType"))){
				// Exchange credit is PendingTransferIn plus TotalTransferredIn minus
				// TotalTransferredOut, capped at TotalAmount; example: 30 + 20 - 10 = 40, and with
				// a 25 total it becomes 25.
				double dExchangeInput = YRCXmlUtils.getDoubleAttribute(getModel("getCompleteOrderDetails_output"), "PendingTransferIn");
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "ChargeTransactionDetails"))){
					Element eChargeTransactions = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "ChargeTransactionDetails");
					dExchangeInput += YRCXmlUtils.getDoubleAttribute(eChargeTransactions, "TotalTransferredIn");
					dExchangeInput -= YRCXmlUtils.getDoubleAttribute(eChargeTransactions, "TotalTransferredOut");
				}
				if(dExchangeInput > YRCXmlUtils.getDoubleAttribute(priceInfo, "TotalAmount")){
					dExchangeInput = YRCXmlUtils.getDoubleAttribute(priceInfo, "TotalAmount");
				}
				// The refund label and text field are toggled by whether the exchange credit is
				// positive.
				if(dExchangeInput > 0) {
					hideOrShowControl("changePaymentMethodtxtRefundAmount", true, false);
					hideOrShowControl("changePaymentMethodlblRefundAmount", true, false);
				} else {
					hideOrShowControl("changePaymentMethodtxtRefundAmount", false, true);
					hideOrShowControl("changePaymentMethodlblRefundAmount", false, true);
				}
				return YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",String.valueOf(dExchangeInput)),currencyKey);
			}
		}
		return null;
	}

	/**
	 * Same order editor ID that closePageAction opens.
	 */
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	
}
