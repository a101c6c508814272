/*
 * Runs the order summary wizard page. The constructor reads the order header key, order number and
 * enterprise code from the editor input. initPage then sends one batched call for exchange-type
 * common codes, sales order details (asking for CANCEL modification data) and the exception list.
 * handleApiCompletion passes that batch to handleMultiApi, which builds the exchange type map,
 * refreshes the order environment given to wizard tasks, shows or hides the hold, alert, cancel,
 * channel and exchange controls, and binds the "OrderDetails" model. Fields such as
 * getSalesOrderDetailsOutput, orderCancellable and noOfAlerts are set by these handlers and read
 * later by cancelOrder, openAlertEditor, the dynamic bindings and the shipping-address check.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens.YCDMinOrderSummaryCancelOrderPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("deprecation")
public class YCDOrderSummaryMinCompatibleScreenBehavior extends YCDOrderSummaryMinCompatibleScreenBaseBehavior implements
		IYCDUIChangeListener {
	/**
	 * Editor input passed to the constructor; later code casts it to YRCEditorInput whenever it
	 * reads order attributes.
	 */
	private Object input;
    private YCDOrderSummaryMinCompatibleScreenHelper helper;
	private String formId;
	private String orderHeaderKey;
	private String orderNo;
	private String enterpriseCode;
	/**
	 * Order editor input built first from the incoming order element and rebuilt from the full
	 * details output once the batch returns.
	 */
	private Element orderEnvironment;
	/**
	 * Latest getSalesOrderDetails output; it stays null until the first completion, and
	 * setCanelAllowable, hasOrderMultipleShippingAddresses and updateReturnOrderSearchEditor read
	 * it.
	 */
	private Element getSalesOrderDetailsOutput;
	/**
	 * Maps CodeValue to CodeShortDescription for exchange types; it stays null until the batch
	 * returns, which evaluateDynamicBinding checks before any lookup.
	 */
	private HashMap<String, String> exchangeTypeList;
	private Element orderModel;
	/**
	 * Set to true inside setModelForOrder, so it turns true after the first bound details
	 * response, from either the batch or a single refresh.
	 */
	private boolean allAPIsCompleted;
	/**
	 * Starts true and becomes false when the CANCEL modification disallows it or when the cancel
	 * popup reports a cancellation through actionPerformed.
	 */
	private boolean orderCancellable = true;
	/**
	 * Alert count parsed from TotalNumberOfRecords; openAlertEditor uses it to choose the
	 * single-alert or list path.
	 */
	private int noOfAlerts;
	
	public YCDOrderSummaryMinCompatibleScreenBehavior(
			YCDOrderSummaryMinCompatibleScreen parent, String formId,
			Object input, YCDOrderSummaryMinCompatibleScreenHelper helper) {
		super(parent, formId,input);
		this.input = input;
        this.helper = helper;
        this.formId = formId;
        // parent must be assigned before setOrderEnvironmentFromInput, because that method hides
        // lblStore and writes lblMessageDisplayer on it.
        this.parent = parent;
        setOrderEnvironmentFromInput(input);
	}

	/**
	 * Also called again by cancelOrder after a non-draft cancellation, which reloads every field
	 * from fresh API data.
	 */
	@Override
	public void initPage() {
		this. callCommonCodeList(enterpriseCode, "YCD_CHANNEL");
		this. callMultiApi();
		this. removeReadOnlyTextFieldsFromTabList();
	}

	/**
	 * These text fields are read-only, so they are dropped from keyboard tab traversal.
	 */
	private void removeReadOnlyTextFieldsFromTabList() {
		this. removeFromTabList("txtCreatorStore");
		this. removeFromTabList("txtOrderNo");
		this. removeFromTabList("txtOrderStatus");
		this. removeFromTabList("txtOrderDate");
		this. removeFromTabList("txtTotalAmount");
		this. removeFromTabList("txtChannel");
	}
	 
	/**
	 * The order of the input documents fixes the order of the outputs, so handleMultiApi reads
	 * exchange codes at index 0, order details at 1 and exceptions at 2. The "multiapi" user data
	 * is how handleApiCompletion tells this batch apart from single calls.
	 */
	private void callMultiApi() {
		YRCApiContext ctxMultiApi=new YRCApiContext();
    	ctxMultiApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
    	ctxMultiApi.setApiNames(new String[]{"getCommonCodeList","getSalesOrderDetails","getExceptionList"});
    	ctxMultiApi.setInputXmls(new Document[]{YCDInputXMLUtils.getCommonCodeListInput(null ,"EXCHANGE_TYPE"),getGetSalesOrderDetailsInputXml(),getExceptionListInputXML()});
    	ctxMultiApi.setUserData("multiapi", "withoutGetUOMList");
		this. callApi(ctxMultiApi);
	}
	
	/**
	 * Adds a Modifications/Modification element of type CANCEL to the request, so that the
	 * response carries the CANCEL entry that setCanelAllowable reads. refreshLinesWithNotes reuses
	 * the same input.
	 */
	private Document getGetSalesOrderDetailsInputXml() {
		Document salesOrderDetailsInputDoc = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey ,"ITEM");

		Element modifications = YRCXmlUtils.getChildElement(salesOrderDetailsInputDoc.getDocumentElement(), "Modifications", true);
		Element modification = YRCXmlUtils.createChild(modifications, "Modification");
		modification.setAttribute("ModificationType", "CANCEL");

		return salesOrderDetailsInputDoc;
	}

	/**
	 * The helper returns an element, so its owner document is returned to fit the API input array.
	 */
	private Document getExceptionListInputXML() {
		Element getExceptionListInput = YCDInputXMLUtils.getExceptionListInput(orderHeaderKey);
		return getExceptionListInput.getOwnerDocument();
	}

	/**
	 * Reads the order keys from the editor input, builds the initial order environment and decides
	 * whether to show the pay-later message.
	 */
	private void setOrderEnvironmentFromInput(Object sourceInput) {
		if(YCDApplicationContext.getInstance().isCallCenterApplication()) {
			 this. hideOrShowControl(parent. lblStore, false);
		}
		YRCEditorInput editorInput = (YRCEditorInput) input;
		Element orderelem = editorInput.getXml();
		//Set all the parameters into the class instance variables
		orderHeaderKey = editorInput.getAttributeValue("/Order/@OrderHeaderKey");
		orderNo = editorInput.getAttributeValue("/Order/@OrderNo");
		enterpriseCode = editorInput.getAttributeValue("/Order/@EnterpriseCode");

		orderEnvironment = YCDEditorInputUtils.makeOrderEditorInput(orderelem);
		String payLater = editorInput
				.getAttributeValue("/Order/@InStorePaymentRequired");
		String instorePaymentLineRequired = "";
		// Lines are scanned only when the header flag is empty or "N". The loop stops at the first
		// line flagged "Y", so the variable keeps "Y". For example, lines N, Y, N stop at the
		// second line; if no line is flagged, the variable holds the last line's value.
		if (YRCPlatformUI.isVoid(payLater) || YRCPlatformUI.equals(payLater, "N")) {
			Element orderLines = YRCXmlUtils.getChildElement(orderelem, "OrderLines");
			if (!YRCPlatformUI.isVoid(orderLines)) {
				Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
				while (orderLineItr.hasNext()) {
					Element orderLine = (Element) orderLineItr.next();
					instorePaymentLineRequired = YRCXmlUtils.getAttribute(orderLine, "InStorePaymentRequired");
					if(YRCPlatformUI.equals(instorePaymentLineRequired, "Y"))
						break;
				}
			}
		}
		// The message shows if either the header or at least one line needs in-store payment.
		if (YRCPlatformUI.equals(payLater, "Y")
				|| YRCPlatformUI.equals(instorePaymentLineRequired, "Y")) {
			 this. parent. lblMessageDisplayer.setText("Order_pay_later");	
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		 // A status below 1 means the call failed; the failure is only traced and no control
		 // changes.
		 if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI.trace("API exception in " + formId
                    + " page, ApiName " + ctx.getApiName() + ","
                    + "Exception : ", ctx.getException());
        } else {
            // Replies that arrive after the page is disposed are dropped so that no disposed
            // widget is touched.
            if (parent.isDisposed()) {
                YRCPlatformUI.trace(formId + " page is disposed, ApiName "
                        + ctx.getApiName() + "," + "Exception : ");
            } else {
            	Object userData = ctx.getUserData("multiapi");
                if(!YRCPlatformUI.isVoid(userData)) {
                	handleMultiApi(ctx, userData);
                	// The root panel is made visible only after the batch has been fully
                	// processed.
                	this. hideOrShowControl(parent. pnlRoot, true);
            	} else {
            		// Reply to the single-alert request from openAlertEditor: an already open
            		// alert editor for the same input is closed before a new one opens.
            		if(YRCPlatformUI.equals(ctx.getApiName(), "getExceptionDetails")) {
            			Element getExceptionDetailsElement = ctx.getOutputXml().getDocumentElement();
						YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(getExceptionDetailsElement,
								4, getExceptionDetailsElement.getAttribute("InboxKey"));
			            YRCPlatformUI.closeEditor(alertEditorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
						YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);
            		} else if(YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetails")) {
            			getSalesOrderDetailsOutput = ctx.getOutputXml().getDocumentElement();
            			setModelForOrder(getSalesOrderDetailsOutput);
            		}
            	}
            }
        }
	}

	/**
	 * Takes orderCancellable from the first CANCEL modification's ModificationAllowed. If no
	 * CANCEL entry exists, the previous value is kept. The cancel button is hidden when the
	 * maximum status description is "Cancelled" or cancellation is not allowed, and nothing here
	 * shows it again.
	 */
	private void setCanelAllowable() {
		Element modifications = YRCXmlUtils.getChildElement(getSalesOrderDetailsOutput, "Modifications");
		
		Iterator children = YRCXmlUtils.getChildren(modifications);
		while(children.hasNext()) {
			Element modificationElement=(Element) children.next();
			String modType = modificationElement.getAttribute("ModificationType");

			if(YRCPlatformUI.equals(modType, "CANCEL")) {
				orderCancellable = YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed");
				break;
			}
		}

		String maxOrderStatus = getSalesOrderDetailsOutput.getAttribute("MaxOrderStatusDesc");

		if(YRCPlatformUI.equals(maxOrderStatus, "Cancelled") || !orderCancellable) {
			this. hideOrShowControl(parent. bttnCancelOrder, false);
		}
	}

	/**
	 * Order matters here. The exchange map must exist before checkAndShowExchangeType.
	 * getSalesOrderDetailsOutput must be assigned before updateOrderEnvironment and
	 * setCanelAllowable read it. setModelForOrder binds "OrderDetails", which
	 * checkAndShowExchangeType reads back through getModel.
	 */
	private void handleMultiApi(YRCApiContext ctx, Object userData) {
		this.createMapForExchangeType(ctx.getOutputXmls()[0].getDocumentElement());
		getSalesOrderDetailsOutput = ctx.getOutputXmls()[1].getDocumentElement();
		updateOrderEnvironment();
		checkForHoldsOnOrder(getSalesOrderDetailsOutput);
		showAlertsLink(ctx.getOutputXmls()[2].getDocumentElement());
		setCanelAllowable();
		setModelForOrder(getSalesOrderDetailsOutput);
		checkAndShowExchangeType();
		YCDUIUtils.setFocusOnFirstEditableField(this.getControl("pnlRoot"));
	}

	/**
	 * Writes a computed Status attribute into the order element and into each OrderLine in place,
	 * then binds the element, paints addresses and notes, and marks the screen initialized before
	 * the display-status check and relayout.
	 */
	private void setModelForOrder(Element orderModel) {
		String displayStatusDescription = orderModel.getAttribute("DisplayStatusDescription");
		String maxOrderStatusName = orderModel.getAttribute("MaxOrderStatusDesc");
		String multipleStatusesExist = orderModel.getAttribute("MultipleStatusesExist");
		String localizedStatus = YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxOrderStatusName, displayStatusDescription);

		orderModel.setAttribute("Status", localizedStatus);

		ArrayList orderLinesIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderModel, "OrderLines"),
				"OrderLine");

		for (int i = 0; i < orderLinesIterator.size(); i++) {
			Element orderLine = (Element) orderLinesIterator.get(i);
			String displayOrderLineStatusDescription = orderLine.getAttribute("DisplayStatusDescription");
			String maxOrderLineStatusName = orderLine.getAttribute("MaxLineStatusDesc");
			String orderLineMultipleStatusesExist = orderLine.getAttribute("MultipleStatusesExist");
			String orderLineLocalizedStatus = YCDUIUtils.displayOrderStatus(orderLineMultipleStatusesExist,
					maxOrderLineStatusName, displayOrderLineStatusDescription);
			orderLine.setAttribute("Status", orderLineLocalizedStatus);

		}

		// An order with no EntryType has no channel to show, so its label is hidden.
		if(YRCPlatformUI.isVoid(orderModel.getAttribute("EntryType"))) {
		 this. hideOrShowControl(parent. lblChannel, false);
		}

		setModel("OrderDetails", orderModel, false);
		helper.paintAddresses(orderModel);
		setOrderNotes(orderModel);

		 // The flag is set before helper.screenInitialized so that code reached from that call
		 // sees the page as complete.
		 allAPIsCompleted=true;
		 this. helper. screenInitialized();

        helper.hideDisplayStatus(orderModel);

		parent.layout(true, true);
		this. hideOrShowControl(parent.getRootPanel(), true);
	}

	/**
	 * If the order has no Notes, an empty Notes element is used instead, so the query yields an
	 * empty list. Notes are sorted by ContactTime and then filtered to Priority '1.00'.
	 */
	private void setOrderNotes(Element orderModel) {
		Element notesElement = YRCXmlUtils.getChildElement(orderModel,
				"Notes");

		if (YRCPlatformUI.isVoid(notesElement)) {
			notesElement = YRCXmlUtils.createDocument("Notes")
					.getDocumentElement();
		}
		YRCXmlUtils.sortChildren(notesElement, new String[] { "ContactTime" },
				false, false);

		NodeList notesList = (NodeList)YRCXPathUtils.evaluate(notesElement, "Note[@Priority='1.00']", XPathConstants.NODESET);
		setOrderNotes(notesList);
	}
	/**
	 * Shows the alert link and stores the exception list as the "ExceptionList" model when there
	 * is at least one alert; otherwise it hides the alert controls.
	 */
	private void showAlertsLink(Element elem) {
		Element getExceptionListOutput = elem;
		String sNoOfAlerts = getExceptionListOutput.getAttribute("TotalNumberOfRecords");
		 // Reset before parsing so a missing count means zero alerts. A non-numeric value would
		 // make Integer.parseInt throw.
		 noOfAlerts=0; 
		if (!YRCPlatformUI.isVoid(sNoOfAlerts)) {
			 noOfAlerts = Integer.parseInt(sNoOfAlerts);
		}
		 Link linkAlert = parent. lnkAlert;
		if (noOfAlerts > 0) { 
			// One alert uses the singular text; more use N_Open_Alerts with the raw count, so "3"
			// formats as three open alerts. Both are wrapped in <a> so the SWT Link shows them as
			// a hyperlink.
			if(noOfAlerts==1){
				String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewAlertsAction", "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary");
				String[] array={YRCPlatformUI.getString("1_Open_Alert"),key};
				String lnkString =YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
				String stringToShow="<a>"+YRCPlatformUI.getString(lnkString)+"</a>";
			    linkAlert.setText(YRCPlatformUI.getString(stringToShow));
				}
			else {
				String key=YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewAlertsAction", "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary");
				String[] array={YRCPlatformUI.getFormattedString("N_Open_Alerts", new String[]{sNoOfAlerts}),key};
				linkAlert.setText(YRCPlatformUI.getFormattedString("N_Open_Alerts", new String[]{sNoOfAlerts}));
				String lnkString =YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
			    String	stringToShow="<a>"+YRCPlatformUI.getString(lnkString)+"</a>";
				linkAlert.setText(stringToShow);
			}
			// openAlertEditor later reads the first InboxKey from this model.
			setModel("ExceptionList", getExceptionListOutput, false);
		} else {
			hideAlertComponents();
		}
	}

	private void hideAlertComponents() {
		this. hideOrShowControl(parent. lblAlertImage, false);
		this. hideOrShowControl(parent. lnkAlert, false);
	}

	/**
	 * The exchange type controls stay visible only when the bound order carries
	 * ReturnOrderHeaderKeyForExchange.
	 */
	private void checkAndShowExchangeType() {
		Element eOrder = getModel("OrderDetails");
		if(!YRCPlatformUI.isVoid(eOrder)) {
			String sReturnOrderHeaderKeyForExchange = YRCXmlUtils.getAttribute(eOrder, "ReturnOrderHeaderKeyForExchange");

			if(YRCPlatformUI.isVoid(sReturnOrderHeaderKeyForExchange)) {
				 this. hideOrShowControl(parent. lblExchangeType, false);
				 this. hideOrShowControl(parent. txtExchangeType, false);
			}
		}

	}

	private void checkForHoldsOnOrder(Element getSalesOrderDetails) {
		boolean displayHoldFlag = false;
		// Holds with any status other than '1300' count. The header is checked first and order
		// lines only if the header has none. For example, a single line hold with status 1300
		// leaves the indicator hidden.
		Element elem = (Element)YRCXPathUtils.evaluate(getSalesOrderDetails, "/Order/OrderHoldTypes/OrderHoldType[@Status!='1300']", XPathConstants.NODE);
		if(!YRCPlatformUI.isVoid(elem)) {
			displayHoldFlag = true;
		} else {
			elem = (Element)YRCXPathUtils.evaluate(getSalesOrderDetails, "/Order/OrderLines/OrderLine/OrderHoldTypes/OrderHoldType[@Status!='1300']", XPathConstants.NODE);
			if(!YRCPlatformUI.isVoid(elem)) {
				displayHoldFlag = true;
			}
		}

		if(!displayHoldFlag) {
			this. hideOrShowControl(parent. lblOrderHoldIndicator, false);
		}
	}
	

	/**
	 * Rebuilds the environment from the full details and hands it to the wizard behavior so its
	 * tasks work on current order data.
	 */
	private void updateOrderEnvironment() {
		orderEnvironment = YCDEditorInputUtils.makeOrderEditorInput(getSalesOrderDetailsOutput);
		((YCDOrderSummaryWizardBehavior) getWizBehavior()).setInputForTasks(orderEnvironment);
		// In the store application the creator store field is put back into the page with
		// excludeField false.
		if(YCDApplicationContext.getInstance().isStoreApplication()) {
			parent.excludeField("txtCreatorStore",false);
		}	
	}

	/**
	 * getElementsByTagName matches CommonCode elements at any depth; if a CodeValue repeats, the
	 * later description replaces the earlier one.
	 */
	private void createMapForExchangeType(Element getCommonCodeListOutput) {
		exchangeTypeList = new HashMap<String, String>();
		NodeList nodeList = getCommonCodeListOutput.getElementsByTagName("CommonCode");
		int mapLength = nodeList.getLength();
		for (int i = 0; i < mapLength; i++) {
			Element commonCodeElement = (Element) nodeList.item(i);
			String codeValue = commonCodeElement.getAttribute("CodeValue");
			String codeShortDesc = commonCodeElement.getAttribute("CodeShortDescription");
			exchangeTypeList.put(codeValue, codeShortDesc);
		}
	}
	
	public void cancelOrder() {
		// Runs only when cancellation is allowed and the button is visible. After dialog.open
		// returns, orderCancellable is false only if the popup reported "CancelOrder" through
		// actionPerformed.
		if (orderCancellable && parent.bttnCancelOrder.isVisible()) {
			YCDMinOrderSummaryCancelOrderPopup popup = new YCDMinOrderSummaryCancelOrderPopup(YRCPlatformUI.getShell(),0, input);
			YRCDialog dialog = new YRCDialog(popup,740,220, YRCPlatformUI.getString("Cancel_Order"), null);
			popup.getBehavior().addChangeListener(this);
			dialog.open();
			if(!orderCancellable) {
				// A cancelled draft order removes itself from open return search editors and
				// closes the return editor. Any other order shows a message and reloads the page.
				if(YRCXmlUtils.getBoolean(((YRCEditorInput)input).getAttributeValue("Order/@DraftOrderFlag"))) {
					this.updateReturnOrderSearchEditor();
					YRCPlatformUI.closeEditor((YRCEditorInput)input, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
				} else {
					this. setCSRMessage(YRCPlatformUI.getString("Order_Cancelled"));
					initPage();
				}
			}
		}
	}

	/**
	 * Marks the details output with UpdateOrderSummary REMOVE and gives it to every open
	 * YCDReturnSearch editor. Each editor is inside its own try block, so a failing cast or update
	 * is traced and the loop goes on.
	 */
	private void updateReturnOrderSearchEditor() {

		getSalesOrderDetailsOutput.setAttribute("UpdateOrderSummary", "REMOVE");
		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();

		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				Element editorXml = ((YRCEditorInput)tEditorInput).getXml();

				if(tEditor!= null && tEditor instanceof YCDReturnSearch) {
					((YCDReturnSearch)tEditor).getHelper().updateOrderResultsModel(getSalesOrderDetailsOutput);
				}

			} catch(Exception e) {
				YRCPlatformUI.trace("Exception ", e);
			}
		}

	}

	public Document getDocument(String apiName) {
		
		return null;
	}

	/**
	 * Supplies the text for three controls. Exchange type is looked up in exchangeTypeList by the
	 * order's ExchangeType. Display status is the localized OverallStatus. Channel is EntryType
	 * matched against CodeValue in the getChannelCodeList model, and the raw EntryType is returned
	 * when nothing matches. Any other case returns an empty string.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if(YRCPlatformUI.equals(ctrlName, "txtExchangeType")) {
			if(!YRCPlatformUI.isVoid(exchangeTypeList)) {
				Element orderElement = getModel("OrderDetails");
				String exchangeType = YRCXmlUtils.getAttribute(orderElement, "ExchangeType");
				return YRCPlatformUI.getDBString(exchangeTypeList.get(exchangeType));
			}
		}else if(YRCPlatformUI.equals(ctrlName, "txtDisplayStatus")){
			Element elemOrder= modelElement;
			return YRCPlatformUI.getString(elemOrder.getAttribute("OverallStatus"));
		} else if(YRCPlatformUI.equals(ctrlName, "txtChannel") ) {
			String sEntryType=modelElement.getAttribute("EntryType");
			if(!YRCPlatformUI.isVoid(sEntryType)) {
				Iterator I=YRCXmlUtils.getChildren(getModel("getChannelCodeList"));
				while(I.hasNext()) {
					Element eCode=(Element)I.next();
					if(YRCPlatformUI.equals(sEntryType, eCode.getAttribute("CodeValue"))) {
						return YRCPlatformUI.getDBString(eCode.getAttribute("CodeShortDescription"));
					}
				}
				return sEntryType;
			}
		}
		return "";		
	}

	/**
	 * Only getSalesOrderDetails is re-requested, with the same CANCEL modification input;
	 * handleApiCompletion rebinds the model when it returns.
	 */
	public void refreshLinesWithNotes() {
		YRCApiContext ctxGetSalesOrderDetailsApi=new YRCApiContext();
		ctxGetSalesOrderDetailsApi.setApiName("getSalesOrderDetails");
		ctxGetSalesOrderDetailsApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		ctxGetSalesOrderDetailsApi.setInputXml(getGetSalesOrderDetailsInputXml());
		callApi(ctxGetSalesOrderDetailsApi);
	}
	
	/**
	 * Passes the enterprise code so the helper can show the notes in that organization's context.
	 */
	public void setOrderNotes(NodeList notesList) {		
		helper.addOrderNoteList(notesList, enterpriseCode);
	}

	/**
	 * Read from the editor input on every call instead of from the enterpriseCode field.
	 */
	public String getContextOrganizationCode() {
		return  ((YRCEditorInput)input).getAttributeValue("Order/@EnterpriseCode");
	}

	/**
	 * Returns true at the first line whose PersonInfoShipTo key is present and differs from the
	 * header's key; lines without a key are ignored. For example, header K1 with lines K1, empty,
	 * K2 returns true at the third line. If the header has no ship-to, the XPath string is empty,
	 * so any keyed line counts as different.
	 */
	public boolean hasOrderMultipleShippingAddresses() {
		String orderShipToPersonInfoKey = (String) YRCXPathUtils.evaluate(getSalesOrderDetailsOutput, "/Order/PersonInfoShipTo/@PersonInfoKey", XPathConstants.STRING);

		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(getSalesOrderDetailsOutput, "/Order/OrderLines/OrderLine", XPathConstants.NODESET);
		int noOfOrderLines =  orderLineNodeList.getLength();
		for(int i=0;i<noOfOrderLines;i++) {
			Element orderLineElement =(Element) orderLineNodeList.item(i);

			Element personInfoElement = YRCXmlUtils.getChildElement(orderLineElement, "PersonInfoShipTo");
			String orderLineShipToPersonInfoKey = YRCXmlUtils.getAttribute(personInfoElement, "PersonInfoKey");

			if(!YRCPlatformUI.isVoid(orderLineShipToPersonInfoKey) && !orderShipToPersonInfoKey.equals(orderLineShipToPersonInfoKey))
				return true;
		}
		return false;
	}

	public String getTitle() {
		return YRCPlatformUI.getString("YCD_ORDER_SUMMARY_PAGE_TITLE");
	}

	public boolean allAPIsCompleted() {
		return allAPIsCompleted;
	}

	/**
	 * Only an event whose object equals "CancelOrder" has any effect; cancelOrder checks the
	 * resulting flag after the dialog closes.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		 if(!YRCPlatformUI.isVoid(e)) {
			Object object = e.getObject();
			if(YRCPlatformUI.equals(object, "CancelOrder")) {			
				orderCancellable = false;
			}
		}		
	}
	/**
	 * If only one alert is present, open the alert editor with the
	 * only alert present in view mode. In case of multiple alerts
	 * open the alert editor in multiple alerts mode.
	 */
	
	public void openAlertEditor() {
		// Either permission allows opening alerts; without both, an error is shown instead.
		if(YRCPlatformUI.hasPermission("ycdRCP0124") || YRCPlatformUI.hasPermission("SOPSOM0051")) {
			if (noOfAlerts == 1) {
				Element exceptionListElement = getModel("ExceptionList");
				// With exactly one alert, its InboxKey comes from the first Inbox in the stored
				// exception list, and the editor opens later from handleApiCompletion once
				// getExceptionDetails returns.
				String inboxKey = YRCXmlUtils.getAttributeValue(exceptionListElement, "/InboxList/Inbox/@InboxKey");
				Document input = YCDInputXMLUtils.getInputForExceptionDetails(inboxKey);
				YRCApiContext ctxGetExceptionListAPI = new YRCApiContext();

				ctxGetExceptionListAPI.setApiName("getExceptionDetails");
				ctxGetExceptionListAPI.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
				ctxGetExceptionListAPI.setInputXml(input);
				this.callApi(ctxGetExceptionListAPI);
			}
	
			else {
                 // For several alerts, the list editor opens directly from a new exception list
                 // input, keyed by that element's OrderNo attribute, after closing any matching
                 // editor already open.
                 Element input = this.getExceptionListInputXML().getDocumentElement();
				 YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(input, 11,input.getAttribute("OrderNo"));
				 YRCPlatformUI.closeEditor(alertEditorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
			     YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);
			}
		} else {
				YRCPlatformUI.showError("Alert_Search_Denied_Title","Alert_Search_Denied_Message");
		}
		
	}
	/**
	 * Identifies the editor that hosts this page.
	 */
	public String getEditorID() {
        return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
    }
}
