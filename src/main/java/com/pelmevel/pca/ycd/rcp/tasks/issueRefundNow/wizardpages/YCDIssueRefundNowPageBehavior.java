package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.swt.widgets.Button;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wizard page behavior for issuing a refund now: checked order lines are invoiced, payments are
 * processed per original order, then notes are saved and the order reloaded before moving on.
 */
public class YCDIssueRefundNowPageBehavior extends
		YCDIssueRefundNowPageBaseBehavior {
	private Object 	input;
	private YCDIssueRefundNowPageHelper helper; 
	private String formId;
	private String enterpriseCode;
	boolean isSchedulingComplete;
	private String sOrderHeaderKey;
	private String sShipmentNoToBeReturned;
	private String sMultiple = "Multiple";
	Button bttnSelectAll;
	/***************** - start - Customer/CSR Message Related --*****************/
	private final String YCD_CM_FOR_WHAT_ALL_ITEMS_SHOULD_THE_REFUNDS_BE_ISSUED = "YCD_CM_FOR_WHAT_ALL_ITEMS_SHOULD_THE_REFUNDS_BE_ISSUED";
	private final String YCD_CSRM_THE_REFUNDS_WERE_PROCESSED_FOR_THE_SELECTED_ITEMS = "YCD_CSRM_THE_REFUNDS_WERE_PROCESSED_FOR_THE_SELECTED_ITEMS";
	private final String YCD_CSRM_THE_REFUNDS_WERE_NOT_PROCESSED_FOR_THE_SELECTED_ITEMS = "YCD_CSRM_THE_REFUNDS_WERE_NOT_PROCESSED_FOR_THE_SELECTED_ITEMS";
	/***************** - end - Customer/CSR Message Related --*****************/

	/**
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 */
	public YCDIssueRefundNowPageBehavior(YCDIssueRefundNowPage parent,
			String formId, Object input,
			YCDIssueRefundNowPageHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The editor input must be a YRCEditorInput whose XML carries the order; enterprise code
		// and header key are read once here and reused by every later API input.
		Element orderElement = ((YRCEditorInput) input).getXml();
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		sOrderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
	}
	
	/** 
	 *called by the framework when the page is created
	 */
	public void initPage() 
	{
		// Marked dirty up front so the wizard treats the page as having pending work until the
		// refund chain completes and clears it.
		setDirty(true);
		displayCustomerAndCsrMessagesBeforeNext();
		helper.enableNextButton(true);
		loadPage();
	}


	//This method is called when the uncheck all/check all button is pressed
	public void checkUnCheckAll(String checkAll)
	{
		// Check state lives on the "Checked" attribute of the loaded order lines, so toggling
		// edits the model element itself.
		Element eSourceModel = getModel("getCompleteOrderDetails_output");
		Element targetOrderLines = YRCXmlUtils.getChildElement(eSourceModel, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(targetOrderLines);
		while(itr.hasNext())
		{
			Element targetOrderLine = (Element)itr.next();
			//Lines with nothing left to refund keep their check state
			if(!shouldLineBeDisabled(targetOrderLine))
				YRCXmlUtils.setAttribute(targetOrderLine, "Checked", checkAll);
		}
		//put the order details back into the model so that the change are the view ones
		setModel("getCompleteOrderDetails_output",eSourceModel);
	}

	/**
	 * Method that calls the api to load the current  details 
	 */
	private void loadPage() 
	{
		callUomList();
		callApi("getCompleteOrderDetails", YCDInputXMLUtils.getSalesOrderDetailsInput(sOrderHeaderKey));
	}

	/** 
	 * This method is where response of all apis are handled
	 */
	public void handleApiCompletion(YRCApiContext ctx)
	{
		//The handleBaseApiCompletion() handles all common apis in all the wizard pages,
		//Certain specific calls must be done after that automatically
		if(!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1)
		{
				// The response can arrive after the page was closed, so nothing is touched on a
				// disposed page.
				if(parent.isDisposed())
				{
					YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() +",Exception : ");
				}
				else if(YRCPlatformUI.equals(ctx.getApiName(), "getCompleteOrderDetails")) 
				{
					// Next button state is only known once the quantities arrive, so the check
					// runs after the model is set.
					setModel("getCompleteOrderDetails_output", ctx.getOutputXml().getDocumentElement(), false);
					checkAndDisableNext();
					displayCustomerAndCsrMessagesBeforeNext();
					YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
				}
				else if(YRCPlatformUI.equals(ctx.getApiName(), "createOrderInvoice"))
				{
					// Refund chain step 1 of 3: the invoice succeeded, so payments are processed
					// next.
					setModel("createOrderInvoice_output", ctx.getOutputXml().getDocumentElement(), false);
					displayCustomerAndCsrMessagesAfterNextRefundSuccessful();
					processOrderPayments();
				}
				else if(YRCPlatformUI.equals(ctx.getUserData("multiApi"), "loadingPageAfterNext"))
				{
					
					// Outputs are matched to inputs by position, so the model each XML feeds is
					// chosen by the API name at the same index.
					String apiNames [] = ctx.getApiNames();
					for(int i=0;i<apiNames.length;i++) {
						if(YRCPlatformUI.equals(apiNames[i],"processOrderPayments") )
							setModel("processOrderPayments_output", ctx.getOutputXmls()[i].getDocumentElement(), false);
						else
							if(YRCPlatformUI.equals(apiNames[i],"getCompleteOrderDetails") )
		        						setModel("getCompleteOrderDetails_output", ctx.getOutputXmls()[i].getDocumentElement(), false);
		        						
					}
					checkAndDisableNext();
					// Dirty is cleared only after the whole chain succeeds, just before advancing.
					setDirty(false);
					showNextPage();
				}else if(YRCPlatformUI.equals(ctx.getUserData("multiApi"), "processingOrderPayments"))
				{
				// Step 2 of 3 done; step 3 saves notes and reloads the order.
				loadDetailsForInvoiceDetails();
				}
		}
		else
		{
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() +",Exception : ", ctx.getException());
			//In case of any exception or error from the API response show the customer and csr message for 
			//refund not successful
			if(YRCPlatformUI.equals(ctx.getUserData("multiApi"), "processingOrderPayments")
					|| YRCPlatformUI.equals(ctx.getUserData("multiApi"), "loadingPageAfterNext")
					|| ctx.getApiName().equalsIgnoreCase("createOrderInvoice"))
			{
				displayCustomerAndCsrMessagesAfterNextRefundUnSuccessful();
			}
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/** 
	 * The Following is implementation of the abstract method defined in the Base
	 * Behavior class. This is called when Next button is clicked.
	 */
	public void IssueRefundNowNextAction()
	{
		// Without a checked line createOrderInvoice would receive an empty OrderLines element.
		if(isNoLineSelected())
		{
			//At least one line has to be selected for the refund
			YRCPlatformUI.showError("SELECT_AT_LEAST_ONE_ORDER_LINE_FOR_REFUND", "SELECT_AT_LEAST_ONE_ORDER_LINE_FOR_REFUND");
		}
		else
		{
			invoiceSelectedLines();
		}
	}
	
	/**
	 * Returns the target model that holds the lines selected for the refund
	 */
	private Element getElemTargetModel(){
		return getTargetModel("createOrderInvoice_input");
	}

	/**
	 * Builds the input for the first API called once the Next button is clicked and calls it
	 */
	private void invoiceSelectedLines()
	{
		Element elemTargetModel =getElemTargetModel();
		Document createOrderInvoiceInputXML = createOrderInvoiceInput(elemTargetModel);
		callApi("createOrderInvoice", createOrderInvoiceInputXML);
	}
	
	/**
	 * Collects the distinct original-order keys of the lines in the target model. A line without a
	 * DerivedFromOrder element adds null, which later stands for the current order; a present
	 * element with a void key adds nothing.
	 */
	private HashSet<String> getDerivedFromOrderList(){
//		Get the elements for Derived Orders which correspond to original orders
				String sOrderHeaderKey1 = null;
				Element elemTargetModel = getElemTargetModel();
				
				HashSet<String> derivedFromOrderList = new HashSet<String>();
				Element eOrderLines = YRCXmlUtils.getChildElement(elemTargetModel,"OrderLines");
				Iterator itr = YRCXmlUtils.getChildren(eOrderLines);
				while(itr.hasNext())
				{
					Element eOrderLine = (Element)itr.next();
					Element eDerivedFromOrder = YRCXmlUtils.getChildElement(eOrderLine, "DerivedFromOrder");
					sOrderHeaderKey1 = YRCXmlUtils.getAttribute(eDerivedFromOrder, "OrderHeaderKey");
					
					if(!derivedFromOrderList.contains(sOrderHeaderKey1) && !YRCPlatformUI.isVoid(sOrderHeaderKey1)){
						derivedFromOrderList.add(sOrderHeaderKey1);
					}else if(!derivedFromOrderList.contains(sOrderHeaderKey1) && YRCPlatformUI.isVoid(eDerivedFromOrder)){
						derivedFromOrderList.add(null);
					}
				}
				return derivedFromOrderList;
	}
	
	private void processOrderPayments()
	{
		// get all the order header key to which we have to apply the payments, HashSet takes care of eliminating duplicate for us.
		HashSet<String> derivedFromOrderList = getDerivedFromOrderList();
		// Each set entry becomes one processOrderPayments call, so duplicates in the set would
		// double-process payments. An empty set yields empty arrays.
		String[] apiNames = new String[derivedFromOrderList.size()]; 
		Document[] inputXmls = new Document[derivedFromOrderList.size()]; 
		int i = 0;
		Iterator<String> itr = derivedFromOrderList.iterator();
		while(itr.hasNext())
		{
			Document processOrderPaymentsInputXML = null;
			String derivedFromOrderHeaderKey = itr.next();
			if(!YRCPlatformUI.isVoid(derivedFromOrderHeaderKey)){
				processOrderPaymentsInputXML = processOrderPaymentsInput(derivedFromOrderHeaderKey);
				}else{
				processOrderPaymentsInputXML = processOrderPaymentsInput(sOrderHeaderKey);
				}
			// This call is to process the payments
			apiNames[i] = "processOrderPayments";
			inputXmls[i] = processOrderPaymentsInputXML;
			i++;
		}
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("multiApi", "processingOrderPayments");
		callApis(apiNames, inputXmls, userData);
	}
	
	private void loadDetailsForInvoiceDetails()
	{
		Element eNotes = helper.getNoteElement();
				
		Element eReturnOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eReturnOrderElement.setAttribute("OrderHeaderKey",	sOrderHeaderKey);
		eReturnOrderElement.setAttribute("Action", "MODIFY");
		eReturnOrderElement.setAttribute("Override",		"Y");
		YRCXmlUtils.importElement(eReturnOrderElement, eNotes);
		String[] apiNames1 = new String[] { "changeOrder", "getCompleteOrderDetails"};
		// changeOrder is placed before getCompleteOrderDetails so the reload reflects the saved
		// notes.
		Document[] inputXmls1 = new Document[] { eReturnOrderElement.getOwnerDocument(), YCDInputXMLUtils.getSalesOrderDetailsInput(sOrderHeaderKey) };
		HashMap<String, String> userData1 = new HashMap<String, String>();
		userData1.put("multiApi", "loadingPageAfterNext");
//		Call changeOrder and getCompleteOrderDetails apis;
		callApis(apiNames1, inputXmls1, userData1);
	}
		/**
		 * The callApi method for multiple Apis in this page to set certain properties
		 */
	void callApis(String names[], Document[] inputXmls, HashMap userdata)
	{
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		//NOTE: Compulsory set the form id as in this case the WIZARD_ID for BaseWizardBehavior to call the handling appropriately
		context.setFormId(WIZARD_ID);
		context.setInputXmls(inputXmls);
		// Errors are not shown automatically; failures reach the error branch of
		// handleApiCompletion instead.
		context.setShowError(false);
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while(itr.hasNext()) {
				String key = (String)itr.next();
				String value = (String)userdata.get(key);
				context.setUserData(key, value);
			}
		}
		callApi(context);
	}
	/** 
	 * This method is used for creating the input for first API
	 */
	private Document createOrderInvoiceInput(Element targetOrderElement)
	{
		Document orderDoc = YRCXmlUtils.createDocument("Order");
		Element orderElement = orderDoc.getDocumentElement();
		Element orderLinesElement = YRCXmlUtils.createChild(orderElement, "OrderLines");

		Element targetOrderLines = YRCXmlUtils.getChildElement(targetOrderElement, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(targetOrderLines);
		HashMap<String, Double> parentLineKeys = new HashMap<String, Double>();
		while(itr.hasNext())
		{
			
			//Get check status and order line key 
			Element targetOrderLine = (Element)itr.next();
			String checked = YRCXmlUtils.getAttribute(targetOrderLine, "Checked");
			//If the line is not checked do not prepare the input
			if(checked.equals("Y"))
			{
				String orderLineKey = YRCXmlUtils.getAttribute(targetOrderLine, "OrderLineKey");
				//Create the Order Line element and add to the order lines Element
				Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
				YRCXmlUtils.setAttribute(orderLineElement, "OrderLineKey", orderLineKey);
				// Quantity is the unbilled remainder, OrderedQty minus InvoicedQty, taken from the
				// loaded order, not from the edited target model.
				YRCXmlUtils.setAttribute(orderLineElement, "Quantity",getQuantityToBeInvoiced(orderLineKey));
				if(YRCXmlUtils.getBooleanAttribute(targetOrderLine, "IsBundleParent")){
					// Bundle parents record their remainder so their components can be invoiced in
					// proportion below.
					parentLineKeys.put(targetOrderLine.getAttribute("OrderLineKey"), getQuantityToBeInvoiced(orderLineKey));
				}
			}
		}
		
		if(!parentLineKeys.isEmpty())
		{
			// Add the component lines of the selected bundle parents
			Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "OrderLines"));
			while(I.hasNext()){
				Element eOrderLine = (Element)I.next();
				Element eBundleParent = YRCXmlUtils.getChildElement(eOrderLine, "BundleParentLine");
				if(!YRCPlatformUI.isVoid(eBundleParent) && parentLineKeys.containsKey(eBundleParent.getAttribute("OrderLineKey"))){
					String orderLineKey = YRCXmlUtils.getAttribute(eOrderLine, "OrderLineKey");
					//Create the Order Line element and add to the order lines Element
					Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
					YRCXmlUtils.setAttribute(orderLineElement, "OrderLineKey", orderLineKey);
					if(!YRCPlatformUI.isVoid(eOrderLine.getAttribute("KitQty"))){
						// Component quantity is parent remainder times KitQty, e.g. 2 parents left
						// with KitQty 3 gives 6.
						YRCXmlUtils.setAttribute(orderLineElement, "Quantity",(parentLineKeys.get(eBundleParent.getAttribute("OrderLineKey")).doubleValue())*(YRCXmlUtils.getDoubleAttribute(eOrderLine, "KitQty")));
					}else{
						YRCXmlUtils.setAttribute(orderLineElement, "Quantity",(parentLineKeys.get(eBundleParent.getAttribute("OrderLineKey")).doubleValue()));
					}
				}
			}
		}
		YRCXmlUtils.setAttribute(orderElement,"OrderHeaderKey", sOrderHeaderKey);
		// Status checks and transaction dependencies are bypassed so the invoice can be created
		// for lines regardless of their current status.
		YRCXmlUtils.setAttribute(orderElement,"IgnoreStatusCheck", "Y");
		YRCXmlUtils.setAttribute(orderElement,"IgnoreTransactionDependencies", "Y");
		YRCXmlUtils.setAttribute(orderElement,"TransactionId", "CREATE_ORDER_INVOICE.0003");
		return orderDoc;
	}

	private double getQuantityToBeInvoiced(String orderLineKey)
	{
		Element eOrder = getModel("getCompleteOrderDetails_output");
		Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(eOrderLines);
		while(itr.hasNext())
		{
			Element eOrderLine = (Element)itr.next();
			if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(eOrderLine, "OrderLineKey"), orderLineKey)){
				String sOrderedQuantity = eOrderLine.getAttribute("OrderedQty");
				String sInvoicedQuantity = eOrderLine.getAttribute("InvoicedQty");
				// Both attributes must be numeric; an empty value makes parseDouble throw.
				// Example: ordered 5, invoiced 2 gives 3.
				return Double.parseDouble(sOrderedQuantity) - Double.parseDouble(sInvoicedQuantity);
				
			}
		}
		// An unknown key gives 0.
		return 0;
	}

	/** 
	 * This method checks if there is atleast one line which is checked or not.
	 */
	private boolean isNoLineSelected()
	{
		Element elemOrderElement = getElemTargetModel();
		Element eOrderLines = YRCXmlUtils.getChildElement(elemOrderElement, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(eOrderLines);
		while(itr.hasNext())
		{
			Element eOrderLine = (Element)itr.next();
			String checked = YRCXmlUtils.getAttribute(eOrderLine, "Checked");
			if(checked.equals("Y"))
				return false;
		}
		return true;
	}
	
	private Document processOrderPaymentsInput(String orderHeaderKey)
	{
		return YCDInputXMLUtils.processOrderPaymentsInput(orderHeaderKey);
	}
	/* helper method to get the current order element */
	private Element getOrderElement() 
	{
		
		return getModel("getCompleteOrderDetails_output");
	} 
	/*
	 * This method loops through all of the shipments on an order and
	 * returns the shipment number of the only shipment that had the order line on it,
	 * null if there was none and "Multiple" if there were several
	 */
	
	public String getShipmentNo(Element element) 
	{
		
		// Counts matching shipment lines, not distinct shipments, so two lines of the same order
		// line on one shipment also yield "Multiple".
		int  i = 0;
		String sOrderLineKeyToBeMatched = YRCXmlUtils.getAttribute(element, "OrderLineKey");
		Element eOrder = getOrderElement();

		Element eShipments = YRCXmlUtils.getChildElement(eOrder, "Shipments");
		Iterator itr = YRCXmlUtils.getChildren(eShipments);
		while (itr.hasNext()) 
			{
				Element eShipment = (Element) itr.next();
				Element eShipmentLines = YRCXmlUtils.getChildElement(eShipment,"ShipmentLines");
				Iterator itr1 = YRCXmlUtils.getChildren(eShipmentLines);
				while (itr1.hasNext())
				{
					Element eShipmentLine = (Element) itr1.next();
					String sOrderLineKey = YRCXmlUtils.getAttribute(eShipmentLine,"OrderLineKey");
					if (sOrderLineKeyToBeMatched.equals(sOrderLineKey)) 
						{
							// The last match is kept in a field but returned only when exactly one
							// match was found.
							sShipmentNoToBeReturned = YRCXmlUtils.getAttribute(eShipment, "ShipmentNo");
							i++;
						}
			    }
	    }
		if(i == 0)
			{
					return null;
			}else if(i == 1)
			{
					return sShipmentNoToBeReturned;
			}else 
			{ 
		   	return sMultiple;
			}
	}

	/**
	 * method checks if quantity that can be invoiced for all products is zero. if so, it disables the "next" button
	 */
	
	private void checkAndDisableNext(){

		// Only once nothing is left to invoice are Next, the order-cannot-be-refunded message and
		// check-all switched; the earlier enabled state is not restored here.
		if(isQuantityToBeInvoicedZero()){
			helper.enableNextButton(false);
			helper.setVisibleOrderCannotBeRefundedMessageComposite();
			helper.disableCheckAll();
	} 
		// Relayout so the message composite shows or hides correctly.
		parent.layout(true,true);
	}

	/**
	 * method loops over all the order lines to see if the quantity to be invoiced for all products is zero.
	 * returns true if qty to be invoiced is zero, else false
	 */
	private boolean isQuantityToBeInvoicedZero(){
		Element eOrder = getOrderElement();
		if(!YRCPlatformUI.isVoid(eOrder)){
			Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
			Iterator itr = YRCXmlUtils.getChildren(eOrderLines);
			while(itr.hasNext()){
				Element eOrderLine = (Element)itr.next();
				String sProdID = YRCXmlUtils.getAttribute(eOrderLine, "ItemGroupCode");
				String sInvoicedQty = YRCXmlUtils.getAttribute(eOrderLine, "InvoicedQty");				
				String sOrderedQty = YRCXmlUtils.getAttribute(eOrderLine, "OrderedQty");				
				double	iQuantityToBeRefunded = Double.parseDouble(sOrderedQty) - Double.parseDouble(sInvoicedQty);
				// Only lines with ItemGroupCode PROD count; other lines with a remainder do not
				// keep Next enabled. A missing order counts as nothing to invoice.
				if(YRCPlatformUI.equals(sProdID, "PROD") && iQuantityToBeRefunded != 0){
					return false;
				}
			}
		}
		return true;
	}
	
	
	
	public boolean shouldLineBeDisabled(Element eOrderLine)
	{
		String sInvoicedQty = YRCXmlUtils.getAttribute(eOrderLine, "InvoicedQty");
		String sOrderedQty = YRCXmlUtils.getAttribute(eOrderLine, "OrderedQty");				
		double iQuantityToBeRefunded = Double.parseDouble(sOrderedQty) - Double.parseDouble(sInvoicedQty);				
		// Exact comparison with zero; a remainder below zero still counts as refundable.
		if(iQuantityToBeRefunded == 0)
		{
			return true;
		}
		return false;
	}

	private void displayCustomerAndCsrMessagesBeforeNext()
	{
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CM_FOR_WHAT_ALL_ITEMS_SHOULD_THE_REFUNDS_BE_ISSUED));
			((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}
	
	private void displayCustomerAndCsrMessagesAfterNextRefundSuccessful()
	{
		((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CM_FOR_WHAT_ALL_ITEMS_SHOULD_THE_REFUNDS_BE_ISSUED));
		((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_THE_REFUNDS_WERE_PROCESSED_FOR_THE_SELECTED_ITEMS));
	}
	
	private void displayCustomerAndCsrMessagesAfterNextRefundUnSuccessful()
	{
		((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CM_FOR_WHAT_ALL_ITEMS_SHOULD_THE_REFUNDS_BE_ISSUED));
		((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_THE_REFUNDS_WERE_NOT_PROCESSED_FOR_THE_SELECTED_ITEMS));
	}

	public void issueRefundNowCancelAction() {
		getWizBehavior().handleTaskCompletion();
	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

}
