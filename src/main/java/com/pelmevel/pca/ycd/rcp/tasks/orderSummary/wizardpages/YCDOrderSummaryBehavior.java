/*
 * Drives the order summary page for one order. The constructor reads the order key and enterprise
 * code from the editor input. initPage then starts a customer lookup, a channel code list load and
 * one multi-API call that fetches exchange-type codes, sales order details, carrier services and
 * alerts together. Replies come back through handleApiCompletion, which routes each API name to a
 * handler that stores models, hides or shows header controls and may start follow-up calls. The
 * stored getSalesOrderDetails output feeds the table-cell helpers and the editors and dialogs
 * opened from this page, so those helpers depend on that reply having arrived.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDKitDetails;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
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
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderSummaryBehavior extends YCDWizardPageBehavior {
	/**
	 * Read from the editor input in the constructor. It keys the sales order details, exception
	 * list and print requests.
	 */
	private String orderHeaderKey = "";
	private String enterpriseCode = "";
	/**
	 * Maps CarrierServiceCode to CarrierServiceDesc and is filled in handleMultiApi. It stays null
	 * until the multi-API reply has been handled, which getCarrierService relies on.
	 */
	private HashMap carrierServiceDescriptions = null;
	/**
	 * Built from the editor input at first and rebuilt from the sales order details by
	 * updateOrderEnvironment. Line summary and shipment inquiry inputs are built on copies of it.
	 */
	private Element orderEnvironment = null;
	/**
	 * Root of the latest getSalesOrderDetails reply. It is set by both the multi-API path and the
	 * single refresh path, and most row helpers below read from it.
	 */
	private Element getSalesOrderDetailsOutput = null;
	private YCDOrderSummary ownerComposite;
	/**
	 * Set from TotalNumberOfRecords each time showAlertsLink runs. handleAlertLinkSelected
	 * branches on whether it is exactly 1.
	 */
	private int noOfAlerts;

	/**
	 * Turns true the first time setModelForOrder pushes order details to the page, and nothing
	 * here sets it back to false.
	 */
	private boolean allAPIsCompleted= false;
	
	/**
	 * Holds the last notes screen opened by openNotes, so closeTaskAction can remove the owner
	 * composite's change listener from it.
	 */
	private YCDOrderNotes orderNotesPopup;
	/**
	 * Read once when the behavior is built. getDisplayQuantityCompleteOrderLine picks its quantity
	 * format by comparing this value with "Y", "N" and "H".
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance()
			.getUnitOfMeasureDisplayRule();
	/**
	 * Copied from ReturnOrderHeaderKeyForExchange of the order details, and used as the key for
	 * the getCompleteOrderDetails request.
	 */
	private String sReturnOrderHeaderKeyForExchange = null;

	/**
	 * Maps CodeValue to CodeShortDescription from the EXCHANGE_TYPE code list. It stays null until
	 * the multi-API reply, so the txtExchangeType binding yields an empty string before then.
	 */
	HashMap<String, String> exchangeTypeList;

	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param input
	 */
	public YCDOrderSummaryBehavior(Composite ownerComposite, String formId,
			Object input) {
		super(ownerComposite);
		setInputObject(input);
		// This cast requires the owner to be a YCDOrderSummary. It must run before
		// setOrderEnvironmentFromInput, which calls hideOriginStore on the owner.
		this.ownerComposite = (YCDOrderSummary) ownerComposite;

		// The input must be a YRCEditorInput. callGetCustomerDetails later reads /Order attributes
		// from it by path.
		this.input = (YRCEditorInput) input;
		setOrderEnvironmentFromInput();
		// Registered last, once the owner composite is known, so disposing the page detaches the
		// listeners added here.
		addDisposeListener();

	}

	/**
	 * Removes the read-only header fields from the tab order.
	 */
	private void removeReadOnlyTextFieldsFromTabList() {
		removeFromTabList("txtOrderNo");
		removeFromTabList("txtOrderStatus");
		removeFromTabList("txtOrderDate");
		removeFromTabList("txtChannel");
	}
	
	/**
	 * Declared here but assigned in the constructor. It serves only the path-based attribute reads
	 * in callGetCustomerDetails.
	 */
	private YRCEditorInput input;
	
	/**
	 * The anonymous listener passes itself to closeTaskAction, so that exact instance can be
	 * unregistered from the composite.
	 */
	private void addDisposeListener() {
		DisposeListener disposeListener = new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                closeTaskAction(this);
            }
        };
        ownerComposite.addDisposeListener(disposeListener);
    }

	protected void closeTaskAction(DisposeListener listener) {
		// Runs on dispose. It removes the UI change listener, then the notes listener (only if a
		// notes screen was ever opened), then the dispose listener itself.
		ownerComposite.removeUIChangeListener();
		if (!YRCPlatformUI.isVoid(orderNotesPopup)) {
			orderNotesPopup.removeChangeListener(ownerComposite);
		}
		ownerComposite.removeDisposeListener(listener);
	}

	/*
	 * This method creates the exception list input XML to retrieve the alerts
	 * against the particular Order Header Key.
	 */
	private Document getExceptionListInputXML() {
		// Built fresh on each call from the current orderHeaderKey. The owner document is returned
		// because API contexts take Documents, not elements.
		Element getExceptionListInput = YCDInputXMLUtils
				.getExceptionListInput(orderHeaderKey);
		return getExceptionListInput.getOwnerDocument();
	}

	/**
	 * Called to prepare an Order Environment data from the editor input.
	 */
	private void setOrderEnvironmentFromInput() {
		// In the call center application the origin store field is hidden before any data is
		// loaded.
		if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			ownerComposite.hideOriginStore();
		}
		orderHeaderKey = getInputElement().getAttribute(
				"OrderHeaderKey");
		enterpriseCode = getInputElement().getAttribute(
				"EnterpriseCode");
		// This first environment comes from the raw input. updateOrderEnvironment replaces it once
		// sales order details arrive.
		orderEnvironment = YCDEditorInputUtils
				.makeOrderEditorInput(getInputElement());

	}

	/**
	 * Returns Order Header Key of the order
	 * 
	 * @return
	 */
	protected String getOrderHeaderKeyFromInput() {
		return orderHeaderKey;
	}

	/**
	 * Returns Order Header Key of the Return Order
	 * 
	 * @return
	 */
	private String getReturnOrderHeaderKeyForExchange() {
		return sReturnOrderHeaderKeyForExchange;
	}

	public void initPage() {
		// Calls are made in this order, but their results are handled as they come back.
		// handleCommonCodeList keeps the YCD_CHANNEL list for the txtChannel binding.
		callCommonCodeList(enterpriseCode, "YCD_CHANNEL");
		callUomList();
		// Started before the multi-API call. handleMultiApi reads the CustomerDetails model only
		// if this reply has already been stored.
		callGetCustomerDetails();
		callMultiApi();
		// Runs after the calls are issued, so the order number, status, date and channel fields
		// are skipped when tabbing.
		removeReadOnlyTextFieldsFromTabList();
	}

	private void callGetSalesOrderDetails() {
		// Single sales order details request, as used by refreshLinesWithNotes. Its reply reaches
		// setOrderDetailsModel, not handleMultiApi, because it carries no "multiapi" user data.
		YRCApiContext ctxGetSalesOrderDetailsApi = new YRCApiContext();
		ctxGetSalesOrderDetailsApi
				.setApiName("getSalesOrderDetails");
		ctxGetSalesOrderDetailsApi
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		ctxGetSalesOrderDetailsApi
				.setInputXml(getGetSalesOrderDetailsInputXml());
		callApi(ctxGetSalesOrderDetailsApi);
	}

	private void callGetCompleteOrderDetails() {
		// Fetches the linked return order by sReturnOrderHeaderKeyForExchange. It is only called
		// once that key is known to be non-empty, and its reply fills the return order panel.
		YRCApiContext ctxGetCompleteOrderDetailsApi = new YRCApiContext();
		ctxGetCompleteOrderDetailsApi
				.setApiName("getCompleteOrderDetails");
		ctxGetCompleteOrderDetailsApi
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		ctxGetCompleteOrderDetailsApi
				.setInputXml(getGetCompleteOrderDetailsInputXml());
		callApi(ctxGetCompleteOrderDetailsApi);
	}

	private void callMultiApi() {
		YRCApiContext ctxMultiApi = new YRCApiContext();
		ctxMultiApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		// The position of each name must match its input below and the index that handleMultiApi
		// reads: 0 exchange types, 1 sales order details, 2 carrier services, 3 exception list.
		// Reordering either array breaks that handler.
		ctxMultiApi.setApiNames(new String[] {
				"getCommonCodeList",
				"getSalesOrderDetails",
				"getCarrierServiceList",
				"getExceptionList" });
		ctxMultiApi.setInputXmls(new Document[] {
				YCDInputXMLUtils
						.getCommonCodeListInput(null, "EXCHANGE_TYPE"),
				getGetSalesOrderDetailsInputXml(),
				getCarrierServiceListInputXml(), getExceptionListInputXML() });
	
		// Only the presence of this user data is tested in handleApiCompletion. It routes the
		// whole reply to handleMultiApi before any check on the API name.
		ctxMultiApi.setUserData("multiapi", "withoutGetUOMList");
		callApi(ctxMultiApi);
	}

	private Document getCarrierServiceListInputXml() {
		return YCDInputXMLUtils.getCarrierServiceListInput(enterpriseCode, true);
	}

	private Document getGetSalesOrderDetailsInputXml() {
		Document output = YCDInputXMLUtils.getSalesOrderDetailsInput(
				getOrderHeaderKeyFromInput(), "ITEM");
		Element eOutput = output.getDocumentElement();
		// IgnorePendingChanges=Y is set on every details request here. Pending changes are instead
		// reported through the HasPendingChanges flag that handlePendingOrderChanges checks.
		eOutput.setAttribute("IgnorePendingChanges", "Y");
		return output;
	}

	private Document getGetCompleteOrderDetailsInputXml() {
		// Uses the same builder as the sales order request, but keyed by the return order found
		// for an exchange.
		Document output = YCDInputXMLUtils.getSalesOrderDetailsInput(
				getReturnOrderHeaderKeyForExchange(), "ITEM");
		Element eOutput = output.getDocumentElement();
		eOutput.setAttribute("IgnorePendingChanges", "Y");
		return output;
	}
	
	private void callGetCustomerDetails(){
		// This local variable shadows the enterpriseCode field and is read from the input by path.
		String enterpriseCode = input
						.getAttributeValue("/Order/@EnterpriseCode");
		String customerId = input
		.getAttributeValue("/Order/@BillToID");
		// No request is made when the order has no BillToID. In that case the CustomerDetails
		// model is never set, and the PO rules that depend on it are skipped.
		if(!YRCPlatformUI.isVoid(customerId)){
			YRCApiContext ctxCustomerDetails = new YRCApiContext();
			ctxCustomerDetails.setApiName("getCustomerDetails");
			ctxCustomerDetails.setInputXml(YCDInputXMLUtils.getCustomerDetailsInput(enterpriseCode, customerId));
			ctxCustomerDetails.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
			if(!YRCPlatformUI.isVoid(ctxCustomerDetails)){
			// With errors suppressed, a failed reply lands in the first branch of
			// handleApiCompletion, where its exceptions are handled without the default error
			// display.
			ctxCustomerDetails.setShowError(false);
			}
			callApi(ctxCustomerDetails);
		}
	}

	/**
	 * Called to handle any API completion status
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Catches replies whose error display was turned off and whose status is zero or below.
		// Only getCustomerDetails is passed to the exception helper; a failed changePendingOrder
		// simply returns here without a CSR message.
		if (ctx.isShowError() == false && (ctx.getInvokeAPIStatus() <= 0)) {
			if (ctx.getApiName().equals("getCustomerDetails")) {
				
				YCDBehaviorHelper.handleExceptions(ctx.getOutputXml()
						.getDocumentElement(), ctx, true, null);
				
			} 
			return;
		}
		// Any other failure, as judged by the base handler or a status of zero or below, ends
		// here. A failed getSalesOrderDetails is only traced, and a failed print event posts the
		// print-failed CSR message.
		if (handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(),
					"getSalesOrderDetails")) {
				YRCPlatformUI.trace("API getSalesOrderDetails Could Not Complete");
			} else if ("raiseEvent".equals(ctx.getApiName())
					&& getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(YRCPlatformUI
								.getString("YCD_CSRM_ORDER_PRINT_FAILED"));
				ownerComposite.setFocus();
			}
			return;
		}

		// Checked before the API name, because a multi-API context carries four API names at once.
		Object userData = ctx.getUserData("multiapi");
		if (!YRCPlatformUI.isVoid(userData)) {
			handleMultiApi(ctx, userData);
			return;
		} else if ("changePendingOrder".equals(ctx
				.getApiName())) {
			setCSRMessage("Order_Changes_Reverted");
			return;
		} else if (YRCPlatformUI.equals(ctx.getApiName(),
				"getSalesOrderDetails")) {
			// A single getSalesOrderDetails reply comes from a refresh. It updates the order
			// without reloading code lists, carriers or alerts.
			setOrderDetailsModel(ctx);
			return;
		} else if (YRCPlatformUI.equals(ctx.getApiName(),
				"getCompleteOrderDetails")) {
			// The return order panel is included, its status text is localized, and the model is
			// set. The root panel is then laid out again so the newly shown panel gets space.
			ownerComposite.excludeField(
					"pnlReturnOrderDetailsComposite", false);
			Element eReturnOrder = ctx.getOutputXml().getDocumentElement();
			if (!YRCPlatformUI.isVoid(eReturnOrder)) {
				YCDUIUtils.localizeOrderHeaderStatus(eReturnOrder);
			}
			 setModel("getCompleteOrderDetails_output",
			 eReturnOrder);
			ownerComposite.getPnlRoot().layout(true, true);
			return;
		} else if (YRCPlatformUI.equals(ctx.getApiName(),
				"getItemUOMMasterList")) {
		
			// UOM master list replies need no handling here.
			return;
		} else if (YRCPlatformUI.equals(ctx.getApiName(),
				"getExceptionList")) {
			// A stand-alone exception list reply only refreshes the alert link; the multi-API path
			// does the same through handleMultiApi.
			showAlertsLink(ctx.getOutputXml().getDocumentElement());
		} else if (YRCPlatformUI.equals(ctx.getApiName(),
				"getExceptionDetails")) {

			Element getExceptionDetailsElement = ctx.getOutputXml()
					.getDocumentElement();

			// The alert editor input is built from the details reply and its InboxKey. Any
			// matching alert editor is closed first, so the one opened shows the fresh details.
			YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(
					getExceptionDetailsElement, 4, getExceptionDetailsElement
							.getAttribute("InboxKey"));
			YRCPlatformUI.closeEditor(alertEditorInput,
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);

			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
					alertEditorInput);

			return;
		} else if (ctx.getApiName().equals("raiseEvent")) {
			// A successful print posts its CSR message only when the raised event was
			// callPrintOrderSummaryService and the wizard behavior implements IYCDMessage.
			String event = ctx.getInputXml().getDocumentElement().getAttribute(
					"EventId");
			if (event
					.equals("callPrintOrderSummaryService")
					&& getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(YRCPlatformUI
								.getString("YCD_CSRM_ORDER_PRINT_SUCCESSFUL"));
				ownerComposite.setFocus();
			}
			return;
		} else if (ctx.getApiName().equals("getCustomerDetails")) {
			Element output = ctx.getOutputXml().getDocumentElement();
			// Stored for handleMultiApi. For CustomerType "01" the customer PO label and field are
			// shown here; handleMultiApi may then exclude them again when the order has no
			// CustomerPONo.
			setModel("CustomerDetails", output);
			String customerType = output.getAttribute("CustomerType");
			if (YRCPlatformUI.equals(customerType, "01")){
				hideOrShowControl(ownerComposite.lblCustomerPO, true);
				hideOrShowControl(ownerComposite.txtCustomerPO, true);
			}
			return;
		}

	}

	/**
	 * Stores the channel common codes as a model.
	 * 
	 * @param eCommonCodeList
	 * @param sCodeType
	 */
	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		// Only the YCD_CHANNEL list is kept. evaluateDynamicBinding looks up the txtChannel text
		// in it.
		if (YRCPlatformUI.equals(sCodeType, "YCD_CHANNEL")) {
			setModel("getChannelCodeList", eCommonCodeList, false);
		}
	}

	private void handleMultiApi(YRCApiContext ctx, Object userData) {

		// Index 0 is the EXCHANGE_TYPE code list, as ordered in callMultiApi.
		createMapForExchangeType(ctx.getOutputXmls()[0].getDocumentElement());
		getSalesOrderDetailsOutput = ctx.getOutputXmls()[1]
				.getDocumentElement();
		// This model is present only if the customer details reply came back first. For customer
		// type "01" with a blank CustomerPONo, the PO label and field are excluded from the
		// layout.
		Element custDetails = getModel("CustomerDetails");
		if(!YRCPlatformUI.isVoid(custDetails)){
			String customerType = custDetails.getAttribute("CustomerType");
			if (YRCPlatformUI.equals(customerType, "01") && YRCPlatformUI.isVoid(getSalesOrderDetailsOutput.getAttribute("CustomerPONo"))){
				ownerComposite.excludeField(ownerComposite.lblCustomerPO, true);
				ownerComposite.excludeField(ownerComposite.txtCustomerPO, true);
			}
		}
		// The environment is rebuilt and handed to the wizard's tasks before holds and models are
		// set, so tasks opened from here see the loaded order.
		updateOrderEnvironment();
		checkForHoldsOnOrder(getSalesOrderDetailsOutput);

		Element carrierServiceList = ctx.getOutputXmls()[2]
				.getDocumentElement();
		// When a code appears twice, the later description replaces the earlier one in the map.
		Iterator carrierServiceListIterator = YRCXmlUtils
				.getChildren(carrierServiceList);
		if (carrierServiceListIterator != null) {
			carrierServiceDescriptions = new HashMap();
			while (carrierServiceListIterator.hasNext()) {
				Element scacAndServiceElement = (Element) carrierServiceListIterator
						.next();
				carrierServiceDescriptions.put(scacAndServiceElement
						.getAttribute("CarrierServiceCode"),
						scacAndServiceElement
								.getAttribute("CarrierServiceDesc"));
			}
		}
		
		showAlertsLink(ctx.getOutputXmls()[3]
				.getDocumentElement());
		// setModelForOrder returns true only when the pending-changes dialog closed the editor. In
		// that case the exchange, return-order and focus follow-ups are skipped.
		if (!setModelForOrder(getSalesOrderDetailsOutput)) {
			checkAndShowExchangeType();
			checkAndCallReturnOrderDetails();
			YCDUIUtils.setFocusOnFirstEditableField(getControl("pnlRoot"));
			// For SupportLevel "Medium", selected menu items and the hold controls are disabled,
			// and the partial-support CSR message is posted.
			if("Medium".equals(getSalesOrderDetailsOutput.getAttribute("SupportLevel"))){
				disableControlsForMediumCompatibility();
				setCSRMessage("Order_partially_supported");
			}
		}

	}
	
	private void disableControlsForMediumCompatibility(){
		
		// Both tables must already have context menus, because their items are looked up by the
		// "name" data stored on each item.
		Menu menu = getControl("tblCompletedOrderLines").getMenu();
		MenuItem[] items = menu.getItems();

		for (MenuItem menuItem : items) {
			String controlName = (String) menuItem.getData("name");
			if (YRCPlatformUI.equals(controlName, "LineSummaryItem")){
				menuItem.setEnabled(false);
			}
		}
		
		Menu menuIncompleteLines = getControl("tblOrderLines").getMenu();
		MenuItem[] itemsIncompleteLines = menuIncompleteLines.getItems();

		for (MenuItem menuItem : itemsIncompleteLines) {
			String controlName = (String) menuItem.getData("name");
			if (YRCPlatformUI.equals(controlName, "shipmentTrackingItem1")){
				menuItem.setEnabled(false);
			}
		}
		
		// The hold indicator button and the on-hold link are disabled along with the menu items.
		ownerComposite.getButtonOrderHoldIndicator().setEnabled(false);
		getControl("linkOnHold").setEnabled(false);
	}

	private void createMapForExchangeType(Element getCommonCodeListOutput) {

		// The map is replaced on each call. getElementsByTagName matches CommonCode elements at
		// any depth, and a repeated CodeValue keeps the last description.
		exchangeTypeList = new HashMap<String, String>();

		NodeList nodeList = getCommonCodeListOutput
				.getElementsByTagName("CommonCode");
		int mapLength = nodeList.getLength();

		for (int i = 0; i < mapLength; i++) {
			Element commonCodeElement = (Element) nodeList.item(i);
			String codeValue = commonCodeElement
					.getAttribute("CodeValue");
			String codeShortDesc = commonCodeElement
					.getAttribute("CodeShortDescription");
			exchangeTypeList.put(codeValue, codeShortDesc);
		}
	}

	private void showAlertsLink(Element elem) {
		Element getExceptionListOutput = elem;
		// A blank count is treated as zero; a non-numeric count would make parseInt throw. For
		// "3", the link shows N_Open_Alerts formatted with 3, joined with the shortcut key through
		// Key_Display_Format_For_Button_Text and wrapped in an anchor.
		String sNoOfAlerts = getExceptionListOutput
				.getAttribute("TotalNumberOfRecords");
		noOfAlerts = 0;
		if (!YRCPlatformUI.isVoid(sNoOfAlerts)) {
			noOfAlerts = Integer.parseInt(sNoOfAlerts);
		}
		Link linkAlert = ownerComposite.getLinkAlerts();
		if (noOfAlerts > 0) {
			if (noOfAlerts == 1) {
				String key = YRCPlatformUI
						.getKey(
								"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewAlertsAction",
								"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary");
				String[] array = { YRCPlatformUI.getString("1_Open_Alert"), key };
				String lnkString = YRCPlatformUI
						.getFormattedString(
								"Key_Display_Format_For_Button_Text",
								array);
				// An SWT Link renders only the text inside an anchor tag as clickable, so the
				// label is wrapped in one.
				String stringToShow = "<a>" + YRCPlatformUI.getString(lnkString) + "</a>";
				linkAlert.setText(YRCPlatformUI.getString(stringToShow));
			} else {
				String key = YRCPlatformUI
						.getKey(
								"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewAlertsAction",
								"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary");
				String[] array = {
						YRCPlatformUI
								.getFormattedString("N_Open_Alerts",
										new String[] { sNoOfAlerts }), key };
				
				linkAlert.setText(YRCPlatformUI
						.getFormattedString("N_Open_Alerts",
								new String[] { sNoOfAlerts }));
				
				String lnkString = YRCPlatformUI
						.getFormattedString(
								"Key_Display_Format_For_Button_Text",
								array);
				String stringToShow = "<a>" + YRCPlatformUI.getString(lnkString) + "</a>";
				linkAlert.setText(stringToShow);
			}
			// The exception list is kept so that, with exactly one alert, handleAlertLinkSelected
			// can read that alert's InboxKey.
			setModel("ExceptionList", getExceptionListOutput, false);
		} else {
			// With zero alerts the whole alert panel is hidden instead of showing an empty link.
			hideAlertComponents();
		}
	}

	/**
	 * Hides the alert panel when the order has no open alerts.
	 */
	private void hideAlertComponents() {
		
		// Hides the alert info panel through the base helper.
		hideOrShowControl(ownerComposite.getPanelAlertInfo(), false, false);	
	}

	private void setOrderDetailsModel(YRCApiContext ctx) {
		// The refresh path runs the same order steps as the multi-API path, but does not re-run
		// the exchange-type and return-order follow-ups.
		getSalesOrderDetailsOutput = ctx.getOutputXml()
				.getDocumentElement();
		updateOrderEnvironment();
		checkForHoldsOnOrder(getSalesOrderDetailsOutput);
		setModelForOrder(getSalesOrderDetailsOutput);
	}

	private void handleQuoteLink(Element eOrder) {
		Element eQuote = YRCXmlUtils.getChildElement(eOrder,
				"Quote");
		// The quote link and label are only ever shown here, when the Quote child carries an
		// OrderHeaderKey; they are never hidden by this method.
		if (!YRCPlatformUI.isVoid(eQuote)
				&& !YRCPlatformUI.isVoid(eQuote
						.getAttribute("OrderHeaderKey"))) {
			hideOrShowControl(ownerComposite.lnkQuoteSummary, true);
			hideOrShowControl(ownerComposite.lblQuoteSummary, true);
		}
	}

	private boolean handlePendingOrderChanges(Element eOrder) {
		if (YRCXmlUtils.getBooleanAttribute(eOrder,
				"HasPendingChanges")) {
			// Index 0 is the first button, Restore_Original_Order. Restoring calls
			// changePendingOrder with errors suppressed and keeps the editor open; any other index
			// closes the order editor and returns true.
			if (openRestoreCloseDialog(
					"Unconfirmed_Changes_Exist",
					"This_Order_Contains_Unconfirmed_Changes_Which_Are_Not_Visible_To_You") == 0) {
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("changePendingOrder");
				ctx
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
				ctx.setInputXml(YCDInputXMLUtils
						.changePendingOrderInput(eOrder
								.getAttribute("OrderHeaderKey")));
				ctx.setShowError(false);
				callApi(ctx);
				return false;
			} else {
				YRCPlatformUI.closeEditor((YRCEditorInput) getInputObject(),
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", true);
				return true;
			}
		}
		return false;
	}

	public static int openRestoreCloseDialog(String title,
			String message) {
		// The dialog's selected index follows the order of these keys: 0 restores and 1 closes.
		// Restore is also the default button.
		String[] buttonTextKeys = { "Restore_Original_Order", "Close_Order" };
		YCDOptionDialog dialog = new YCDOptionDialog(title, message,
				buttonTextKeys, 4, "Restore_Original_Order");
		return dialog.getSelectedIndex();
	}

	private void checkForHoldsOnOrder(Element getSalesOrderDetails) {
		// The hold indicator is hidden unless the order or one of its lines
		// has a hold that is not in status 1300.
		boolean displayHoldFlag = false;
		Element elem = (Element) YRCXPathUtils
				.evaluate(
						getSalesOrderDetails,
						"/Order/OrderHoldTypes/OrderHoldType[@Status!='1300']",
						XPathConstants.NODE);
		// The header-level holds are checked first, and line-level holds are checked only if none
		// is found there.
		if (!YRCPlatformUI.isVoid(elem)) {
			displayHoldFlag = true;
		} else {
			elem = (Element) YRCXPathUtils
					.evaluate(
							getSalesOrderDetails,
							"/Order/OrderLines/OrderLine/OrderHoldTypes/OrderHoldType[@Status!='1300']",
							XPathConstants.NODE);
			if (!YRCPlatformUI.isVoid(elem)) {
				displayHoldFlag = true;
			}
		}

		// The indicator is only hidden here, never re-shown. The disposal check guards against a
		// reply that arrives after the page has been closed.
		if (!displayHoldFlag && !YRCPlatformUI.isVoid(ownerComposite
				.getCompositeStatusHold())) {
			if (!ownerComposite.isDisposed()) {

				hideOrShowControl(ownerComposite.getCompositeStatusHold(),
						false, false);
			}

		}
	}

	private void updateOrderEnvironment() {
		// The cast requires the wizard behavior to be a YCDOrderSummaryWizardBehavior, so its
		// tasks receive the environment rebuilt from the sales order details.
		orderEnvironment = YCDEditorInputUtils
				.makeOrderEditorInput(getSalesOrderDetailsOutput);
		((YCDOrderSummaryWizardBehavior) getWizBehavior())
				.setInputForTasks(orderEnvironment);
	}

	/**
	 * set the data associated with the Order to the controls
	 * 
	 * @param orderModel
	 */
	private boolean setModelForOrder(Element orderModel) {

		// The Status attribute on the order and on each line is overwritten with localized text
		// built from three status attributes, before the model is set, so the bound fields show
		// it.
		String displayStatusDescription = orderModel
				.getAttribute("DisplayStatusDescription");
		String maxOrderStatusName = orderModel
				.getAttribute("MaxOrderStatusDesc");
		String multipleStatusesExist = orderModel
				.getAttribute("MultipleStatusesExist");
		String localizedStatus = YCDUIUtils.displayOrderStatus(
				multipleStatusesExist, maxOrderStatusName,
				displayStatusDescription);
		orderModel.setAttribute("Status", localizedStatus);

		ArrayList orderLinesIterator = YRCXmlUtils.getChildren(
				YRCXmlUtils.getChildElement(orderModel,
						"OrderLines"),
				"OrderLine");

		for (int i = 0; i < orderLinesIterator.size(); i++) {
			Element orderLine = (Element) orderLinesIterator.get(i);
			String displayOrderLineStatusDescription = orderLine
					.getAttribute("DisplayStatusDescription");
			String maxOrderLineStatusName = orderLine
					.getAttribute("MaxLineStatusDesc");
			String orderLineMultipleStatusesExist = orderLine
					.getAttribute("MultipleStatusesExist");
			String orderLineLocalizedStatus = YCDUIUtils.displayOrderStatus(
					orderLineMultipleStatusesExist, maxOrderLineStatusName,
					displayOrderLineStatusDescription);
			orderLine.setAttribute("Status",
					orderLineLocalizedStatus);
		}

		// Set only after the statuses are rewritten, so the bindings and row helpers read the
		// localized values.
		setModel("OrderDetails", orderModel, false);
		paintAddresses(orderModel);
		handleQuoteLink(orderModel);
		

		setOrderNotes(orderModel);
		// Set before the pending-changes check, so it is true even when that check then closes the
		// editor.
		allAPIsCompleted=true;
		
		ownerComposite.setFocus();
		ownerComposite.hideDisplayStatus(orderModel);
		hideOrShowControl(ownerComposite.getRootPanel(), true);
		ownerComposite.layout(true, true);
		// The pending-changes check comes last, after the page is filled. The problem-delivery
		// error is shown only when the editor stays open.
		if (!handlePendingOrderChanges(getSalesOrderDetailsOutput)) {
			
			if(!YRCPlatformUI.isVoid(orderModel) && YCDOrderSummaryUtils.hasProblemDeliveryLines(orderModel)){
				YRCPlatformUI.showError("Appointment_doesnt_exist", "Err_Appt_Go_to_CFO");
			}
			
			return false;
		}
		return true;
	}

	/**
	 * the Notes are set to order level controls
	 * 
	 * @param orderModel
	 */
	private void setOrderNotes(Element orderModel) {

		// An empty Notes element stands in when the order has none, so the sort and the XPath
		// below always have a node to work on.
		Element notesElement = YRCXmlUtils.getChildElement(orderModel,
				"Notes");
		if (YRCPlatformUI.isVoid(notesElement)) {
			notesElement = YRCXmlUtils
					.createDocument("Notes")
					.getDocumentElement();
		}
		YRCXmlUtils.sortChildren(notesElement,
				new String[] { "ContactTime" }, false, false);
		// Priority is compared as a string with '1.00', so a note whose Priority is "1" does not
		// match, while "1.00" does.
		NodeList notesList = (NodeList) YRCXPathUtils
				.evaluate(notesElement, "Note[@Priority='1.00']",
						XPathConstants.NODESET);
		setOrderNotes(notesList);
	}

	/**
	 * The notesList is set to the OrderNotes Control
	 * 
	 * @param notesList
	 */
	public void setOrderNotes(NodeList notesList) {
		// The enterprise code is passed along with the notes to the owner's order note list.
		ownerComposite.addOrderNoteList(notesList, enterpriseCode);

	}

	/**
	 * get the model associated with the name space
	 * 
	 * @param nameSpace
	 * @return
	 */
	public Element getModel(String nameSpace) {
		// Overridden only to make the base getModel public to callers.
		return super.getModel(nameSpace);
	}

	/**
	 * paint the address
	 * 
	 * @param orderModel
	 */
	private void paintAddresses(Element orderModel) {
		// Either element may be absent; it is passed on unchecked to the owner's paint methods.
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(
				orderModel, "PersonInfoBillTo");
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(
				orderModel, "PersonInfoShipTo");
		ownerComposite.paintBillToAddress(personInfoBillToElement);
		ownerComposite.paintShipToAddress(personInfoShipToElement);
	}

	public void openLineSummaryScreen(TableItem[] selection) {
		
		// Line summary is unavailable for orders whose input has SupportLevel "Medium".
		if(YRCPlatformUI.equals(getInputElement().getAttribute("SupportLevel"),"Medium")){
			return;
		}
		
		// Only the first selected row is used. Either of the two permissions is enough.
		if (selection.length > 0
				&& (YRCPlatformUI.hasPermission("ycdRCP0009") 
								|| YRCPlatformUI.hasPermission("SOPSOM0035"))) {

			Element selectedOrderLine = (Element) selection[0].getData();
			Element eStopDeliveryRequestDetails = YRCXmlUtils.getChildElement(
					selectedOrderLine, "StopDeliveryRequestDetails");
			String selectedOrderLineKey = selectedOrderLine
					.getAttribute("OrderLineKey");
			// Parent, bundle-parent and stop-delivery details are gathered from the selected line,
			// so the new editor's input carries them without another lookup.
			Element parentLine = YCDRelatedLineController
					.getParentLine(selectedOrderLine);
			Element bundleParentLine = YCDBundleUtil
					.getBundleParentLine(selectedOrderLine);
			boolean isBundleParent = YCDBundleUtil
					.isBundleParent(selectedOrderLine);

			String isHistoryOrderLineSelected = selectedOrderLine
					.getAttribute("isHistory");
			Element lineSummaryEditorInput = createEditorInputforOrderLineSummary(
					selectedOrderLineKey, isHistoryOrderLineSelected,
					parentLine, eStopDeliveryRequestDetails, bundleParentLine,
					isBundleParent);
			// Pass the agent user ID on to the line summary
			YRCXmlUtils.setAttribute(lineSummaryEditorInput,
					"BuyerUserId", getInputElement()
							.getAttribute("BuyerUserId"));
			YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
					new YRCEditorInput(lineSummaryEditorInput,
							lineSummaryEditorInput, new String[] {
									"OrderHeaderKey" },
							"YCD_TASK_VIEW_LINE_SUMMARY"));
		}
	}

	/**
	 * The result is a copy of orderEnvironment, so the ship-to and OrderLine children added here
	 * do not reach that shared element.
	 */
	private Element createEditorInputforOrderLineSummary(
			String selectedOrderLineKey, String isHistoryOrderLineSelected,
			Element elemParent, Element stopDeliveryRequestDetails,
			Element bundleParentLine, boolean isBundleParent) {
		Element lineSummaryEditorInput = YRCXmlUtils.getCopy(orderEnvironment);
		// The carrier key comes from the sales order details, while the ship-to below comes from
		// the OrderDetails model.
		lineSummaryEditorInput.setAttribute(
				"ScacAndServiceKey",
				getSalesOrderDetailsOutput
						.getAttribute("ScacAndServiceKey"));
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(
				getModel("OrderDetails"),
				"PersonInfoShipTo");
		YRCXmlUtils.importElement(lineSummaryEditorInput,
				personInfoShipToElement);
		Element orderLineElement = YRCXmlUtils.createChild(
				lineSummaryEditorInput, "OrderLine");
		orderLineElement.setAttribute("OrderLineKey",
				selectedOrderLineKey);
		orderLineElement
				.setAttribute("isHistory", isHistoryOrderLineSelected);
		// IsBundleParent is written only when the line is a bundle parent, never as "N".
		if (isBundleParent) {
			orderLineElement.setAttribute("IsBundleParent",
					"Y");
		}
		if (!YRCPlatformUI.isVoid(stopDeliveryRequestDetails)) {
			YRCXmlUtils.importElement(orderLineElement,
					stopDeliveryRequestDetails);
		}

		// Each related line is wrapped in its own child element, ParentLine or BundleParentLine,
		// and only when it exists.
		if (!YRCPlatformUI.isVoid(elemParent)) {
			Element elemParentLine = YRCXmlUtils.createChild(orderLineElement,
					"ParentLine");
			YRCXmlUtils.importElement(elemParentLine, elemParent);
		}
		if (!YRCPlatformUI.isVoid(bundleParentLine)) {
			Element elemBundleParentLine = YRCXmlUtils.createChild(
					orderLineElement, "BundleParentLine");
			YRCXmlUtils.importElement(elemBundleParentLine, bundleParentLine);
		}
		return lineSummaryEditorInput;
	}

	public void openShipmentInquiryScreen(TableItem[] selection) {
		// Only the first selected row is used, after either permission check passes.
		if (selection.length > 0
				&& (YRCPlatformUI.hasPermission("ycdRCP0003") 
								|| YRCPlatformUI.hasPermission("SOPSOM0008"))) {
			Element selectedOrderLine = (Element) selection[0].getData();
			openShipmentInquiryScreen(selectedOrderLine);
		}
	}

	/**
	 * This overload performs no permission check. It opens shipment inquiry for any line element
	 * it is given.
	 */
	public void openShipmentInquiryScreen(Element selectedOrderLine) {
		String selectedOrderLineKey = selectedOrderLine
				.getAttribute("OrderLineKey");
		Element lineSummaryEditorInput = createEditorInputforShipmentInquiry(selectedOrderLineKey);

		YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
				new YRCEditorInput(lineSummaryEditorInput,
						lineSummaryEditorInput, new String[] { "OrderHeaderKey" },
						"YCD_QUERY_SHIPMENT"));
	}

	/**
	 * Also builds on a copy of orderEnvironment, adding one OrderLine child to it.
	 */
	private Element createEditorInputforShipmentInquiry(
			String selectedOrderLineKey) {
		Element lineSummaryEditorInput = YRCXmlUtils.getCopy(orderEnvironment);
		// The OrderLine element is built in its own document and imported, so the copy of the
		// environment gets exactly one line with just its key.
		Element orderLineElement = YRCXmlUtils.createDocument(
				"OrderLine").getDocumentElement();
		orderLineElement.setAttribute("OrderLineKey",
				selectedOrderLineKey);
		YRCXmlUtils.importElement(lineSummaryEditorInput, orderLineElement);
		return lineSummaryEditorInput;
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// The return order number is formatted together with the shortcut key of the
		// open-return-order action.
		if (YRCPlatformUI.equals(controlName, "linkReturnOrderNoDisplay")) {
			String returnOrderNo = YRCXmlUtils.getAttribute(modelElem,
					"OrderNo");
			String key = YRCPlatformUI
					.getKey(
							"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryOpenReturnOrderAction",
							"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
			return YRCPlatformUI.getFormattedString("Return_Order_No_Display",
					new String[] { returnOrderNo, key });
		}
		else if (YRCPlatformUI.equals(controlName,
				"txtExchangeType")) {
			// Before the multi-API reply, the map is null and the method falls through to return
			// an empty string.
			if (!YRCPlatformUI.isVoid(exchangeTypeList)) {
				Element orderElement = getModel("OrderDetails");
				String exchangeType = YRCXmlUtils.getAttribute(orderElement,
						"ExchangeType");
				return YRCPlatformUI.getDBString(exchangeTypeList
						.get(exchangeType));
			}
		}
		else if (YRCPlatformUI.equals(controlName,
				"txtDisplayStatus")) {
			Element elemOrder = modelElem;
			return YRCPlatformUI.getString(elemOrder.getAttribute("OverallStatus"));

		} else if (YRCPlatformUI.equals(controlName,
				"txtChannel")) {
			String sEntryType = modelElem
					.getAttribute("EntryType");
			// A blank EntryType gives an empty string. A value with no match in the channel list
			// is returned as is.
			if (!YRCPlatformUI.isVoid(sEntryType)) {
				Iterator codeIterator = YRCXmlUtils.getChildren(getModel("getChannelCodeList"));
				while (codeIterator.hasNext()) {
					Element eCode = (Element) codeIterator.next();
					if (YRCPlatformUI.equals(sEntryType, eCode
							.getAttribute("CodeValue"))) {
						return YRCPlatformUI
								.getDBString(
										eCode
												.getAttribute("CodeShortDescription"));
					}
				}
				return sEntryType;
			}
		} else if (YRCPlatformUI.equals(controlName,
				"txtTotalAmount")) {

			// GrandTotal is first formatted as a UnitPrice value, then as currency in the
			// PriceInfo currency, and finally joined with the pricing-summary shortcut key.
			String key = YRCPlatformUI
					.getKey(
							"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewPricingSummaryAction",
							"com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
			Element overallTotals = YRCXmlUtils.getChildElement(modelElem,
					"OverallTotals");
			String total = YRCXmlUtils.getAttribute(overallTotals,
					"GrandTotal");
			String currency = YRCXmlUtils.getAttribute(YRCXmlUtils
					.getChildElement(modelElem, "PriceInfo"),
					"Currency");
			return YRCPlatformUI
					.getFormattedString(
							"Key_Display_Format_For_Button_Text",
							new String[] {
									YRCPlatformUI
											.getFormattedCurrency(
													YRCFormatUtils
															.getFormattedValue(
																	"UnitPrice",
																	total),
													currency), key });
		}
		// Returned for unhandled control names and for the fall-through cases above.
		return "";
	}

	public String getDisplayQuantityIncompleteOrderLine(Element element) {
		// Delegates to the shared helper, passing the stored UOM master list.
		return YCDOrderSummaryUtils.getDisplayQuantityIncompleteOrderLine(element,
				getModel("getItemUOMMasterList"));
	}

	public String getDisplayQuantityCompleteOrderLine(Element element) {
		String displayQuantity = "";
		String sUom = "";
		// Rule "Y" reads quantities and the transactional UOM from OrderLineTranQuantity. Rule "N"
		// reads them from the line and the UOM from Item. Rule "H" uses the completed-line formats
		// with no UOM, and any other rule leaves the text empty.
		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {
			sUom = YRCXmlUtils.getChildElement(element, "OrderLineTranQuantity")
					.getAttribute("TransactionalUOM");
			String strOrderedQty = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
					element, "OrderLineTranQuantity"), "OrderedQty");
			String strShippedQty = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
					element, "OrderLineTranQuantity"), "ShippedQuantity");
			double orderedQty = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(
					element, "OrderLineTranQuantity"), "OrderedQty");
			double shippedQuantity = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils
					.getChildElement(element, "OrderLineTranQuantity"),
					"ShippedQuantity");
			// The comparison is exact. Ordered 5 and shipped 5 shows one value; ordered 5 and
			// shipped 3 fills displayQuantity_double with "3" then "5", shipped first.
			if ((orderedQty - shippedQuantity) == 0) {
				displayQuantity = YRCFormatUtils.getFormattedValue(
						"/OrderLine/OrderLineTranQuantity@OrderedQty",
						strShippedQty);
			} else {
				displayQuantity = YRCPlatformUI
						.getFormattedString(
								"displayQuantity_double",
								new String[] {
										YRCFormatUtils
												.getFormattedValue(
														"@OrderedQty",
														strShippedQty),
										YRCFormatUtils
												.getFormattedValue(
														"@OrderedQty",
														strOrderedQty) });
			}
		} else if (YRCPlatformUI.equals("N", sHideUOMRule)) {
			sUom = YRCXmlUtils.getChildElement(element, "Item")
					.getAttribute("UnitOfMeasure");
			String strOrderedQty = YRCXmlUtils.getAttribute(element,
					"OrderedQty");
			String strShippedQty = YRCXmlUtils.getAttribute(element,
					"ShippedQuantity");
			double orderedQty = YRCXmlUtils.getDoubleAttribute(element,
					"OrderedQty");
			double shippedQuantity = YRCXmlUtils.getDoubleAttribute(element,
					"ShippedQuantity");
			if ((orderedQty - shippedQuantity) == 0) {
				displayQuantity = YRCFormatUtils.getFormattedValue(
						"@OrderedQty", strShippedQty);
			} else {
				displayQuantity = YRCPlatformUI
						.getFormattedString(
								"displayQuantity_double",
								new String[] {
										YRCFormatUtils
												.getFormattedValue(
														"@OrderedQty",
														strShippedQty),
										YRCFormatUtils
												.getFormattedValue(
														"@OrderedQty",
														strOrderedQty) });
			}
		} else if (YRCPlatformUI.equals("H", sHideUOMRule)) {
			String strOrderedQty = YRCXmlUtils.getAttribute(element,
					"OrderedQty");
			String strShippedQty = YRCXmlUtils.getAttribute(element,
					"ShippedQuantity");
			double orderedQty = YRCXmlUtils.getDoubleAttribute(element,
					"OrderedQty");
			double shippedQuantity = YRCXmlUtils.getDoubleAttribute(element,
					"ShippedQuantity");
			if ((orderedQty - shippedQuantity) == 0) {
				displayQuantity = YRCPlatformUI
						.getFormattedString(
								"displayQunatity_CompletedOrderLine_shipped",
								new String[] { YRCFormatUtils
										.getFormattedValue(
												"@OrderedQty",
												strShippedQty) });
			} else {
				displayQuantity = YRCPlatformUI
						.getFormattedString(
								"displayQunatity_CompletedOrderLine",
								new String[] {
										YRCFormatUtils
												.getFormattedValue(
														"@OrderedQty",
														strShippedQty),
										YRCFormatUtils
												.getFormattedValue(
														"@OrderedQty",
														strOrderedQty) });
			}
		}
		// The quantity text is combined with the UOM, which stays empty under rule "H", using the
		// stored UOM master list.
		return YCDUnitOfMeasureUtils.getQuantityUom(displayQuantity, sUom,
				getModel("getItemUOMMasterList"));
	}

	/**
	 * Reads at most two containers. None gives an empty string, one gives its TrackingNo, and two
	 * or more give "Multiple".
	 */
	public String getTrackingNo(Element orderLineElement) {
		String trackingNo = "";

		Element containersElement = YRCXmlUtils.getChildElement(orderLineElement,
				"Containers");
		if (containersElement != null) {
			Iterator containerIterator = YRCXmlUtils.getChildren(containersElement);
			if (containerIterator != null) {
				Element containerElement;
				int containerCounter = 0;
				while (containerIterator.hasNext()) {
					containerCounter++;
					containerElement = (Element) containerIterator.next();
					if (containerCounter == 1) { // Only store off the first
													// container
						// in case there are multiple
						trackingNo = containerElement
								.getAttribute("TrackingNo");
					}

					// Stop at the second container; the exact count is not needed
					if (containerCounter == 2) {
						trackingNo = "Multiple";
						break;
					}

				}
			}
		}

		return trackingNo;
	}

	public String getExpectedOnDate(Element orderLineElement) {
		return YCDOrderSummaryUtils.getExpectedOnDate(orderLineElement);
	}

	public String getReturnIndicatorsImage(Element orderLineElement) {
		// Any return line with a nonzero quantity sets "returns". A line with exchange orders sets
		// "exchangeWithNewIcon" and ends the loop, so exchange wins. For example, a first line of
		// 2 and a second with an exchange ends as exchangeWithNewIcon.
		String imageTheme = "";
		Element returnOrderLinesElement = YRCXmlUtils.getChildElement(orderLineElement,
				"ReturnOrderLines");
		if (returnOrderLinesElement != null) {
			Iterator returnOrderLinesIterator = YRCXmlUtils.getChildren(returnOrderLinesElement);
			if (returnOrderLinesIterator != null) {
				Element returnOrderLine;
				while (returnOrderLinesIterator.hasNext()) {
					returnOrderLine = (Element) returnOrderLinesIterator.next();
					String returnOrderLineQuantity = getReturnedQuantity(returnOrderLine);

					if (Double.parseDouble(returnOrderLineQuantity) != 0) {
						imageTheme = "returns";
					}

					if (hasExchangeOrders(returnOrderLine)) {
						imageTheme = "exchangeWithNewIcon";
						break;
					}
				}
			}
		}

		return imageTheme;
	}

	private boolean hasExchangeOrders(Element returnOrderLine) {
		// The return line's header key is used to find its ReturnOrder in the sales order details.
		// The result is true when that order's ExchangeOrders has at least one child.
		boolean hasExchangeOrders = false;
		String returnOrderHeaderKey = returnOrderLine
				.getAttribute("OrderHeaderKey");

		Element returnOrderElement = getReturnOrderElement(returnOrderHeaderKey);

		if (returnOrderElement != null) {

			Element exchangeOrdersElement = YRCXmlUtils.getChildElement(
					returnOrderElement, "ExchangeOrders");

			// Check the count of exchange orders
			if (exchangeOrdersElement != null) {
				Iterator exchangeOrderIterator = YRCXmlUtils
						.getChildren(exchangeOrdersElement);
				if (exchangeOrderIterator != null) {
					if (exchangeOrderIterator.hasNext()) {
						hasExchangeOrders = true;
					}
				}
			}
		}

		return hasExchangeOrders;
	}

	private Element getReturnOrderElement(String returnOrderHeaderKey) {
		// The key match ignores case, and the first match wins. The method returns null when the
		// order has no ReturnOrders or nothing matches.
		Element returnOrderElement = null;

		Element returnOrdersElement = YRCXmlUtils.getChildElement(
				getSalesOrderDetailsOutput,
				"ReturnOrders");

		if (returnOrdersElement != null) {
			Iterator returnOrderIterator = YRCXmlUtils
					.getChildren(returnOrdersElement);
			if (returnOrderIterator != null) {
				Element currentReturnOrderElement;
				String currentReturnOrderHeaderKey;
				while (returnOrderIterator.hasNext()) {
					currentReturnOrderElement = (Element) returnOrderIterator.next();
					currentReturnOrderHeaderKey = currentReturnOrderElement
							.getAttribute("OrderHeaderKey");
					if (currentReturnOrderHeaderKey
							.equalsIgnoreCase(returnOrderHeaderKey)) {
						returnOrderElement = currentReturnOrderElement;
						break;
					}
				}
			}
		}

		return returnOrderElement;
	}

	public boolean hasCompletedOrderLines() {
		boolean hasCompletedOrderLines = true;
		// Missing attributes fail the comparison, so such lines are excluded. ShippedQuantity
		// "0.00" compares numerically equal to 0, so that line is excluded too.
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils
				.evaluate(
						getModel("OrderDetails"),
						"/Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and @ShippedQuantity!=0]",
						XPathConstants.NODESET);
		if (orderLineNodeList.getLength() == 0) {
			hasCompletedOrderLines = false;
		}
		return hasCompletedOrderLines;
	}

	public boolean hasUnCompletedOrderLines() {
		boolean hasUnCompletedOrderLines = true;
		// A line counts as not complete when its shipped and ordered quantities differ, or its
		// ordered quantity is 0. Ordered 4 and shipped 1 qualifies; ordered 4 and shipped 4 does
		// not.
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils
				.evaluate(
						getModel("OrderDetails"),
						"/Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and"
								+ " (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)]",
						XPathConstants.NODESET);
		if (orderLineNodeList.getLength() == 0) {
			hasUnCompletedOrderLines = false;
		}
		return hasUnCompletedOrderLines;
	}

	public String getPriceMatchIndicatorImage(Element orderLineElement) {
		return YCDOrderSummaryUtils.getPriceMatchIndicatorImage(orderLineElement);
	}

	public String getReshippedIndicatorImage(Element orderLineElement) {
		return YCDOrderSummaryUtils.getReshippedIndicatorImage(orderLineElement);
	}

	public boolean hasOrderMultipleShippingAddresses() {
		// If the header has no ship-to key, this is an empty string, and then any line with its
		// own key makes the result true.
		String orderShipToPersonInfoKey = (String) YRCXPathUtils.evaluate(
				getSalesOrderDetailsOutput,
				"/Order/PersonInfoShipTo/@PersonInfoKey",
				XPathConstants.STRING);
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(
				getSalesOrderDetailsOutput, "/Order/OrderLines/OrderLine",
				XPathConstants.NODESET);

		int noOfOrderLines = orderLineNodeList.getLength();
		for (int i = 0; i < noOfOrderLines; i++) {
			Element orderLineElement = (Element) orderLineNodeList.item(i);
			Element personInfoElement = YRCXmlUtils.getChildElement(
					orderLineElement, "PersonInfoShipTo");
			String orderLineShipToPersonInfoKey = YRCXmlUtils.getAttribute(
					personInfoElement, "PersonInfoKey");
			// Lines without their own ship-to key are skipped, and the first line whose key
			// differs from the header's returns true.
			if (!YRCPlatformUI.isVoid(orderLineShipToPersonInfoKey)) {
				if (!orderShipToPersonInfoKey
						.equals(orderLineShipToPersonInfoKey)) {
					return true;
				}
			}
		}

		return false;
	}

	public String getReturnIndicatorsToolTip(Element orderLineElement) {
		String returnIndicatorsToolTip = "";
		boolean displayDoubleQuanity = false;
		boolean isExchangePresent = false;
		double returnedQuantity = 0;
		Element returnOrderLinesElement = YRCXmlUtils.getChildElement(orderLineElement,
				"ReturnOrderLines");
		if (returnOrderLinesElement != null) {

			Iterator returnOrderLinesIterator = YRCXmlUtils
					.getChildren(returnOrderLinesElement);
			if (returnOrderLinesIterator != null) {
				while (returnOrderLinesIterator.hasNext()) {
					Element returnOrderLine = (Element) returnOrderLinesIterator
							.next();
					String returnOrderLineQuantity = getReturnedQuantity(returnOrderLine);

					// If any returned quantity is written with a decimal point, the total is shown
					// from Double.toString; otherwise it is cut to an int. For "2" and "3" the
					// tooltip shows 5; for "1.5" and "2" it shows 3.5.
					if (returnOrderLineQuantity.indexOf(".") >= 0) {
						displayDoubleQuanity = true;
					}

					returnedQuantity += Double.parseDouble(returnOrderLineQuantity);

					// Exchange lookup stops once an exchange has been found, while the quantities
					// keep being summed.
					if (isExchangePresent == false) {
						isExchangePresent = hasExchangeOrders(returnOrderLine);
					}

				}

			}

		}

		if (displayDoubleQuanity)
		{
			// The exchange tooltip always formats the total from Double.toString, in both
			// branches.
			if (isExchangePresent) {
				returnIndicatorsToolTip = YRCPlatformUI.getFormattedString(
						"Return_Exchange_Indicator_ToolTip",
						new String[] { YRCFormatUtils.getFormattedValue(
								"@Quantity",
								Double.toString(returnedQuantity)) });

			} else {
				returnIndicatorsToolTip = YRCPlatformUI.getFormattedString(
						"Return_Indicator_ToolTip",
						new String[] { YRCFormatUtils.getFormattedValue(
								"@Quantity",
								Double.toString(returnedQuantity)) });
			}
		}
		
		else
		{	
			if (isExchangePresent) {
				returnIndicatorsToolTip = YRCPlatformUI.getFormattedString(
						"Return_Exchange_Indicator_ToolTip",
						new String[] { YRCFormatUtils.getFormattedValue(
								"@Quantity",
								Double.toString(returnedQuantity)) });

			} else {
				returnIndicatorsToolTip = YRCPlatformUI.getFormattedString(
						"Return_Indicator_ToolTip",
						new String[] { YRCFormatUtils.getFormattedValue(
								"@Quantity",
								Integer.toString((int) returnedQuantity)) });
			}
		}
		

		return returnIndicatorsToolTip;
	}

	private String getReturnedQuantity(Element returnOrderLine) {

		String returnOrderLineQuantity = "";
		// Get the references we need from the returnOrderLine
		String orderHeaderKey = YRCXmlUtils.getAttribute(returnOrderLine,"OrderHeaderKey");
		String orderLineKey = YRCXmlUtils.getAttribute(returnOrderLine,"OrderLineKey");
		
		// Navigate to the return order header
		Element returnOrderElement = (Element) YRCXPathUtils.evaluate(
				getSalesOrderDetailsOutput,
				"/Order/ReturnOrders/ReturnOrder[@OrderHeaderKey='" + orderHeaderKey + "']",
				XPathConstants.NODE);

		// Navigate to the line
		Element returnOrderLineElement = (Element) YRCXPathUtils.evaluate(
				returnOrderElement,
				"/Order/ReturnOrders/ReturnOrder/OrderLines/OrderLine[@OrderLineKey='" + orderLineKey + "']",
				XPathConstants.NODE);

		// Returns the matched line's OrderedQty, which callers parse as a number.
		returnOrderLineQuantity = YRCXmlUtils.getAttribute(
				returnOrderLineElement, "OrderedQty");

		return returnOrderLineQuantity;
	}

	public String getPriceMatchIndicatorToolTop() {
		return YCDOrderSummaryUtils.getPriceMatchIndicatorToolTip();
	}

	public String getReshipIndicatorsToolTip(Element orderLineElement) {
		return YCDOrderSummaryUtils.getReshipIndicatorsToolTip(orderLineElement);
	}

	public void handleAlertLinkSelected() {
		// Without either permission, an error is shown and nothing opens.
		if (!YRCPlatformUI.hasPermission("ycdRCP0124")
				&& !YRCPlatformUI.hasPermission("SOPSOM0051")) {
			YRCPlatformUI.showError("Alert_Search_Denied_Title", "Alert_Search_Denied_Message");
			return;

		}

		// Any count other than 1 opens the alert editor in list mode with the exception list
		// input. For exactly one alert, its details are fetched by InboxKey, and the reply opens
		// the alert editor in handleApiCompletion.
		if (noOfAlerts != 1) {

			Element input = getExceptionListInputXML().getDocumentElement();
			YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(
					input,
					11, input
							.getAttribute("OrderNo"));
			YRCPlatformUI.closeEditor(alertEditorInput,
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
					alertEditorInput);

		} else {
			Element exceptionListElement = getModel("ExceptionList");

			String inboxKey = YRCXmlUtils.getAttributeValue(exceptionListElement,
					"/InboxList/Inbox/@InboxKey");
			Document input = YCDInputXMLUtils.getInputForExceptionDetails(inboxKey);
			YRCApiContext ctxGetExceptionListAPI = new YRCApiContext();
			ctxGetExceptionListAPI.setApiName("getExceptionDetails");
			ctxGetExceptionListAPI
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
			ctxGetExceptionListAPI.setInputXml(input);
			callApi(ctxGetExceptionListAPI);
		}
	}
	
	/**
	 * Gets the carrier service description for the given order line element.
	 * Shipping lines without their own carrier service use the order's.
	 * 
	 * @param orderLineElement
	 * @return String
	 */
	public String getCarrierService(Element orderLineElement) {
		String carrierServiceCode = orderLineElement
				.getAttribute("CarrierServiceCode");
		
		// A line with no carrier service code, and delivery method SHP, falls back to the order's
		// code. The result is null when the code is not in the map.
		if("".equals(carrierServiceCode) && orderLineElement.getAttribute("DeliveryMethod").equals("SHP")){
			carrierServiceCode = getSalesOrderDetailsOutput
					.getAttribute("CarrierServiceCode");
		}
		
		return (String) carrierServiceDescriptions
				.get(carrierServiceCode);
	}

	/**
	 * Returns the getSalesOrderDetails output of the order.
	 * 
	 * @return Element
	 */
	public Element getOrderDetailsElement() {

		// Returns the live reply element, not a copy; openNotes clones it before changing it.
		return getSalesOrderDetailsOutput;
	}
	
	public boolean allAPIsCompleted() {
		return allAPIsCompleted;
	}

	public String getPriceOverrideIndicatorImage(Element orderLineElement) {
		return YCDOrderSummaryUtils.getPriceOverrideIndicatorImage(orderLineElement);
	}

	public String getPriceOverrideIndicatorToolTop() {
		return YRCPlatformUI.getString("PriceOverride_Indicator_ToolTip");
	}

	public String getNotesImageTheme(Element element) {
		return YCDOrderSummaryUtils.getNotesImageTheme(element);
	}

	/**
	 * Opens the Notes dialog for an order line, using a clone of the order
	 * details carrying the line's key as input.
	 * 
	 * @param element
	 */
	public void openNotes(Element element) {
		Element orderDetailsElement = getOrderDetailsElement();
		// A deep clone is used, so writing OrderLineKey here does not change the stored sales
		// order details that other helpers read.
		Element elemOrder = (Element) orderDetailsElement.cloneNode(true);
		elemOrder.setAttribute("OrderLineKey", element
				.getAttribute("OrderLineKey"));
		Element elemItem = YRCXmlUtils.getChildElement(element,
				"Item");
		String itemID = null;
		if (!YRCPlatformUI.isVoid(elemItem)) {
			itemID = elemItem.getAttribute("ItemID");
		}
		// The owner's notesLogged flag is cleared before the notes screen opens. The listener
		// added below is removed again in closeTaskAction.
		ownerComposite.notesLogged = false;
		orderNotesPopup = new YCDOrderNotes(YRCPlatformUI.getShell(),
				SWT.NONE, elemOrder);
		orderNotesPopup.addChangeListener(ownerComposite);
		
		
		// The title shows PrimeLineNo and the ItemID; the ItemID stays null when the line has no
		// Item child.
		String title = YRCPlatformUI.getFormattedString("Order_Line_Notes_Dialog", new String[]{element.getAttribute("PrimeLineNo"),itemID});		
		YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550, title,
				"ApplicationTitleImage");
		dialog.open();
	}

	public void refreshLinesWithNotes() {
		// Reloads only the sales order details; the reply is applied through setOrderDetailsModel.
		callGetSalesOrderDetails();
	}

	/**
	 * Called when the Print button in the Order Summary task is pressed
	 */
	public void printOrderSummary() {
		// Without the print permission the request is silently skipped.
		if (YRCPlatformUI.hasPermission("SOPSOM0038")) {
			callRaiseEventAPI();
		}
	}

	public void callRaiseEventAPI() {
		// The order must have a PriceInfo child, because its Currency is read without a null
		// check. The raiseEvent reply posts the print success or failure message.
		Element priceInfoElement = (Element) YRCXPathUtils.evaluate(
				getSalesOrderDetailsOutput, "/Order/PriceInfo",
				XPathConstants.NODE);
		String Currency = priceInfoElement
				.getAttribute("Currency");
		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		context.setInputXml(YCDInputXMLUtils.getInputForService(
				"COM_PCA_PRINT", "callPrintOrderSummaryService",
				getOrderHeaderKeyFromInput(), Currency));
		callApi(context);
	}

	public String getOrderLineNotesIndicatorToolTop() {
		return YCDOrderSummaryUtils.getOrderLineNotesIndicatorToolTip();
	}

	public void openOrderHoldsTask() {
		
		// The holds task opens only for orders whose input has SupportLevel "Full".
		if(YRCPlatformUI.equals(getInputElement().getAttribute("SupportLevel"),"Full")){
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(getInputElement(),
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_ORDER_HOLDS"));
		}
	}

	public void handleLineSelected(TableItem[] selectedLines, Table table) {

		boolean displayKitLines = false;
		// Only the first selected row is checked. Kit codes "LK" and "PK" turn the kit details
		// menu option on, and every other case passes false to turn it off.
		if ((selectedLines != null) && (selectedLines.length > 0)) {
			TableItem line = selectedLines[0];
			if (line != null) {
				Element selectedLineElement = (Element) line.getData();
				String kitCode = selectedLineElement
						.getAttribute("KitCode");
				if (YRCPlatformUI.equals(kitCode, "LK")
						|| YRCPlatformUI
								.equals(kitCode, "PK")) {
					displayKitLines = true;
				}
			}
		}
		ownerComposite.displayKitDetailsMenuOption(displayKitLines, table);
	}

	/**
	 * Opens the Kit Details modal dialog for the Kit Component and Kitted
	 * products
	 * 
	 * @param selectedLineElem
	 */
	public void openKitDetails(Element selectedLineElem) {

		// The kit details screen receives a minimal OrderLine input: the line key plus the
		// enterprise code.
		Element inputElem = YRCXmlUtils.createDocument(
				"OrderLine").getDocumentElement();

		inputElem.setAttribute("OrderLineKey", selectedLineElem
				.getAttribute("OrderLineKey"));

		inputElem.setAttribute("EnterpriseCode",
				enterpriseCode);

		YCDKitDetails alternateStore = new YCDKitDetails(
				YRCPlatformUI.getShell(), inputElem, SWT.NONE);
		YRCDialog dialog = new YRCDialog(alternateStore, 400, 356, YRCPlatformUI
				.getString("Kit_Details"), "ApplicationTitleImage");
		dialog.open();

	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}
	
	/**
	 * Returns the icon name when StopDeliveryRequestDetails has a TotalNumberOfRecords above 0,
	 * and an empty string otherwise.
	 */
	public String hasStopDeliveryRequests(Element element) {
		String sIcon = "";
		Element eStopDeliveryRequestDetails = YRCXmlUtils.getChildElement(element,"StopDeliveryRequestDetails");

		if (YRCXmlUtils.hasAttribute(eStopDeliveryRequestDetails,"TotalNumberOfRecords") 
				&& YRCXmlUtils.getDoubleAttribute(eStopDeliveryRequestDetails,"TotalNumberOfRecords") > 0) {

			sIcon = "StopDeliveryRequestIcon";
		}
		return sIcon;
	}
	
	public String getstopDeliveryRequestToolTip(Element element) {
		// The element is not used; the tooltip is the same for every row.
		return YRCPlatformUI.getString("Stop_Delivery_request_Order_Summary_ToolTip");
	}


	private void checkAndCallReturnOrderDetails() {
		// Check if we have to call order details for latest completed return.
		Element eOrder = getModel("OrderDetails");
		if (!YRCPlatformUI.isVoid(eOrder)) {
			// Sets the same field from the same attribute as checkAndShowExchangeType. The return
			// order is requested only when the key is present.
			sReturnOrderHeaderKeyForExchange = YRCXmlUtils.getAttribute(eOrder,
					"ReturnOrderHeaderKeyForExchange");
			if (!YRCPlatformUI.isVoid(sReturnOrderHeaderKeyForExchange)) {
				callGetCompleteOrderDetails();
			}
		}
	}
	
	public void openReturnOrder(){
		// Builds the return editor input from the stored getCompleteOrderDetails output, so it
		// needs that reply to have been handled first.
		Element eReturnOrder = YCDEditorInputUtils.makeOrderEditorInput(getModel("getCompleteOrderDetails_output"));
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
				new YCDEditorInput(eReturnOrder,
				YCDEditorStore.getReturnEditorComparisonAttrs(),
				"YCD_TASK_RETURN_SUMMARY"));		
	}
	
	private void checkAndShowExchangeType(){
		// Hide the exchange type when the order is not an exchange for a return.
		Element eOrder = getModel("OrderDetails");
		if (!YRCPlatformUI.isVoid(eOrder)){
	    	sReturnOrderHeaderKeyForExchange = YRCXmlUtils.getAttribute(eOrder, "ReturnOrderHeaderKeyForExchange");
	    	if (YRCPlatformUI.isVoid(sReturnOrderHeaderKeyForExchange)){
	    		// The exchange type label and field are hidden only when the order has no return
	    		// order key.
	    		hideOrShowControl(ownerComposite.getTxtExchangeType(), false);
	    		hideOrShowControl(ownerComposite.getLblExchangeType(), false);
	    	}
		}
	}
	
	public String getContextOrganizationCode() {
		// Read again from the input element each time rather than from the cached field.
		return getInputElement().getAttribute("EnterpriseCode");
	}	
	
	public void showPricingSummary(){
		// The pricing summary dialog receives this page's input object, not the loaded order
		// details.
		YCDOrderPricingSummary pricingSummary = new YCDOrderPricingSummary(
				YRCPlatformUI.getShell(), SWT.NONE, getInputObject());
		YRCDialog dialog = new YRCDialog(pricingSummary, 650,
				375, YRCPlatformUI.getString("Sub_Total_Popup_Title"),
				"ApplicationTitleImage");
		dialog.open();
	}

	public void paintControl(PaintEvent e, String ctrlName){
		
		// The control name is ignored; painting is delegated to the shared panel helper.
		YCDScreenPanelUtils.paintControl(e);
		
	}
	
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	public void openQuote() {
		Element eQuote = YRCXmlUtils.getChildElement(getModel(
				"OrderDetails"), "Quote");

		if (!YRCPlatformUI.isVoid(eQuote)
				&& !YRCPlatformUI.isVoid(eQuote
						.getAttribute("OrderHeaderKey"))) {
			String ohk = eQuote.getAttribute("OrderHeaderKey");
			boolean isQuoteEditorFound = false;
			// Scans the open editors of the active page. An editor whose getEditor(false) is null
			// has not been restored, so it is skipped. An exception from one reference is traced,
			// and the scan moves on to the next.
			IEditorReference[] editorReferences = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i]
							.getEditorInput();
					IEditorPart tEditor = editorReferences[i]
							.getEditor(false);
					// Reuse an already open quote editor for the same quote
					if (tEditor != null && tEditor instanceof YCDQuoteEditor) {
						Element orderEntryEditorInput = YCDBehaviorHelper
								.getInputElement(tEditorInput);
						// A quote editor is reused only when its input's OrderHeaderKey equals the
						// quote's key; otherwise a new quote editor opens with the quote element
						// as input.
						if (!YRCPlatformUI.isVoid(orderEntryEditorInput)
								&& YRCPlatformUI
										.equals(
												ohk,
												orderEntryEditorInput
														.getAttribute("OrderHeaderKey"))) {
							YRCPlatformUI
									.openEditor(
											"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
											(YRCEditorInput) tEditorInput);
							isQuoteEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {
					YRCPlatformUI.trace(
							"Exception in getOpenDraftOrderList : ", e);
				}

			}
			if (!isQuoteEditorFound) {
				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
						new YRCEditorInput(eQuote, YCDEditorStore
								.getQuoteEntryEditorComparisonAttrs(),
								"YCD_TASK_QUOTE_SUMMARY"));
			}
		}
	}
	public String getContextCurrency() {
		// Reads Currency from the PriceInfo child of the OrderDetails model.
		return YRCXmlUtils.getAttribute(YRCXmlUtils
				.getChildElement(
						getModel("OrderDetails"), "PriceInfo"),
				"Currency");

	}
}
