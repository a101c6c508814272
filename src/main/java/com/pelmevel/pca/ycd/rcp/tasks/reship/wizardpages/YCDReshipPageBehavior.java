package com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDReshipPageBehavior extends YCDWizardPageBehavior {

	YCDReshipPage owner = null;

	private Element consolidatedOutput = null;

	public YCDReshipPageBehavior(Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		owner = (YCDReshipPage) ownerComposite;
		setInputObject(inputObject);

	}
	
	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

	
	
	@Override
	public void initPage(){
		pageAboutToBeShown();
	}
	
	@Override
	public void setCustomerMessage(String key) {
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage(key);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}
	}


	private void setCsrMessage(String key) {
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage(key);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(customerMessage);
		}
	}

	private Element handleScreenDisplay() {
		Element elemOrder = getModel("ValidateReshipOutput");
		// After validateReshipOrder call, handle display of order line
		// details. 
        // An output that was already merged on an earlier visit is not merged again.
        if (elemOrder != consolidatedOutput) {
        consolidateReshipQuantity(elemOrder);
        // The consolidated order is stored back before the XPath checks so the screen and the
        // checks read the merged quantities.
        setModel("ValidateReshipOutput",elemOrder);
        consolidatedOutput = getModel("ValidateReshipOutput");
        }
		// Check if all items available for reshipping
		NodeList unavailableLines=(NodeList)YRCXPathUtils.evaluate(elemOrder,"OrderLines/OrderLine[ReshipOrderLine/@QuantityAvailableForReship < @QuantityToReship]", XPathConstants.NODESET);								

		// An empty result also covers an order with no lines, which then counts as fully
		// available.
		if(unavailableLines.getLength()==0)
		{
			// all items available
			// set message and disable all options but re-ship all				
			owner.onAvailabilityOfAllItems();
			setCustomerMessage("YCD_CM_RESHIP_ALL_AVAILABLE");
		} 
		else {
			// Reached only when some line is short; a line with any quantity available means
			// partial availability, otherwise nothing can be reshipped.
			NodeList availableLines=(NodeList)YRCXPathUtils.evaluate(elemOrder,"OrderLines/OrderLine[ReshipOrderLine/@QuantityAvailableForReship > 0]", XPathConstants.NODESET);				
			if(availableLines.getLength()>0)
			{
				// some of the items available
				// set message and display all options				
				owner.onPartialAvailability();				
				setCustomerMessage("YCD_CM_RESHIP_PARTIAL_AVAILABLE");
			}
			else {
				// none of the items available
				setCustomerMessage("YCD_CM_RESHIP_UNAVAILABLE");					
			}
		}
		return elemOrder;
	}


	/**
	 * Skips text and comment nodes between rows; returns null when the target is the first
	 * element.
	 */
	private Element getPreviousSiblingElement(Element target){
		Node n =  target.getPreviousSibling();
		while (n != null){
			if (n.getNodeType() == Node.ELEMENT_NODE)
				return (Element) n;
			n = n.getPreviousSibling();			
		}
		return null;
	}
	
	/**
	 * Merges rows sharing an OrderLineKey into the first row of each run, e.g. two rows for one
	 * key with QuantityToReship 1 and 2 and QuantityAvailableForReship 0 and 3 leave the first row
	 * with 3.0 and 3.0. Later rows of the run keep their own values.
	 */
	private void consolidateReshipQuantity(Element inputForReship) {
        double quantityToReship=0;
        double availableQty=0;
        Element elemOrderLines = YRCXmlUtils.getChildElement(inputForReship,"OrderLines");
        // Sorting by OrderLineKey puts duplicate keys side by side, so the previous-sibling test
        // below finds only the first row of each run.
        YRCXmlUtils.sortChildren(elemOrderLines, new String[]{"OrderLineKey"});
        for (Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines); itOrderLines.hasNext();) {
        	Element elemOrderLine =  (Element)itOrderLines.next();
        	Element elemPrevOrderLine = getPreviousSiblingElement(elemOrderLine);
    		// Only the first row of a key, with no previous sibling or a different key before it,
    		// gets the totals; a later row would otherwise be summed again.
    		if(YRCPlatformUI.isVoid(elemPrevOrderLine) || !YRCPlatformUI.equals(elemOrderLine.getAttribute("OrderLineKey"),elemPrevOrderLine.getAttribute("OrderLineKey")))
            {
    			quantityToReship=0;
            	availableQty=0;            		
                //get the count of items to compare
                String orderLineKey=elemOrderLine.getAttribute("OrderLineKey");     
                for (Iterator itOrderLineToCompare = YRCXmlUtils.getChildren(elemOrderLines); itOrderLineToCompare.hasNext();) {
                	Element orderLineToCompare =  (Element)itOrderLineToCompare.next();
                	//get the details of the order line
                	String orderLineKeyToCompare=orderLineToCompare.getAttribute("OrderLineKey");
                         if(YRCPlatformUI.equals(orderLineKey,orderLineKeyToCompare))
                         {
                        	quantityToReship+= YRCXmlUtils.getDoubleAttribute(orderLineToCompare, "QuantityToReship");
                        	// The getChildElement call with true creates ReshipOrderLine if it is
                        	// absent, so a row without it adds 0 rather than failing.
                        	availableQty+=YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(orderLineToCompare, "ReshipOrderLine", true), "QuantityAvailableForReship");
                         }
                }
                // Totals are written back as doubles, e.g. "3.0", not as integers.
                elemOrderLine.setAttribute("QuantityToReship",String.valueOf(quantityToReship));
                YRCXmlUtils.getChildElement(elemOrderLine, "ReshipOrderLine",true).setAttribute("QuantityAvailableForReship",String.valueOf(availableQty));

	     }
		}
}
	
	/**
	 * Gets payment method details to be used when creating refund. 
	 * @param elemOrderInput 
	 */
	private void getOrderDetails(Element elemOrderInput) {

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getOrderDetailsForCreatingRefund");		
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setInputXml(elemOrderInput.getOwnerDocument());
		callApi(context);

	}

	private void registerTargetBinding() {		
		// register binding for available items
		registerStaticTargetBinding("AvailableItems:Order/@OrderHeaderKey",
				"ValidateReshipOutput:Order/@OrderHeaderKey");		
		registerStaticTargetBinding("AvailableItems:Order/@ModificationReasonCode",
				"ValidateReshipOutput:Order/@ModificationReasonCode");
		// register binding for unavailable items
		registerStaticTargetBinding("UnavailableItems:Order/@OrderHeaderKey",
				"ValidateReshipOutput:Order/@OrderHeaderKey");		
		registerStaticTargetBinding("UnavailableItems:Order/@ModificationReasonCode",
				"ValidateReshipOutput:Order/@ModificationReasonCode");
	}


	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Calls with a status of zero or less, or that the base handler takes, fall through to the
		// trace branch. Single calls are told apart by API name, and multi-API calls by the
		// ApiNumber user data set when they were made.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
				if(ctx.getApiName().equals("generateWorkOrder"))				
				{		
					//generate work order completion
					// set output of service reservation to the work order list of the work order page model
					handleWorkOrders(ctx);
				}
				else if(ctx.getApiName().equals("getOrderDetailsForCreatingRefund"))	{
					Element elemPaymentDetails = ctx.getOutputXml().getDocumentElement();
					setModel("OrderDetailsForRefund",elemPaymentDetails);
				}
				else if(YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "2")){
					Element eOrder = ctx.getOutputXmls()[0].getDocumentElement();
					setReshipOrderLinesOutput(eOrder);	
				}
				else if(YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "1")){				
					Element eOutput = ctx.getOutputXmls()[0].getDocumentElement();
					handleRefund(eOutput);
				}
				else if(YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "3")) {
					handlePartialAvailability(ctx);
				}
		} else {
			YRCPlatformUI.trace("Api Call failed");
		}
	}

	private void handlePartialAvailability(YRCApiContext ctx) {
		// Set message as refund successful in partial availability flow and also set models.
		setCsrMessage("YCD_CSRM_RESHIP_REFUND_SUCCESSFUL");
		Document[] outputDocuments = ctx.getOutputXmls();
		for (int i=0; i<outputDocuments.length; i++){
			Element outElem = outputDocuments[i].getDocumentElement();
			// Output documents are in the same order as getApiNames, so index i pairs each output
			// with its API.
			if (ctx.getApiNames()[i].equals("createOrder")){
				setModel("ReturnOrder", outElem);
			}
			else if (ctx.getApiNames()[i].equals("reshipOrderLines"))
				setReshipOrderLinesOutput(outElem);
		}
	}

	private void handleRefund(Element output) {
		// Set message as full refund and also set models.
		setCsrMessage("YCD_CSRM_REFUND_ALL");
		
		setModel("ReturnOrder", output);
		showNextPage();
	}


	private void handleWorkOrders(YRCApiContext ctx) {
		//set output of generate work order call as the model for the service reservation page
		Element elemGenerateWorkOrder=ctx.getOutputXml().getDocumentElement();
		setModel("WorkOrderList", elemGenerateWorkOrder);				
		showNextPage();		
	}

		
	
	private void setReshipOrderLinesOutput(Element elemReshipOutput)
	{
		// set common messages for all options
	        Element elemOptions = getTargetModel("Options");
	        String radButton = elemOptions.getAttribute("Option");
	        // Only the two reship options set a CSR message here; radReshipAvailAndRefundUnavail
	        // keeps the refund message set before.
	        if (radButton.equals("radReshipAll")){
		  setCsrMessage("YCD_CSRM_RESHIP_ALL"); } 
			else if (radButton.equals("radReshipAvailable")){
		  setCsrMessage("YCD_CSRM_RESHIP_AVAILABLE");
	        }
		// check if the reshipped order contained deliverable items
		NodeList deliveryList=(NodeList)YRCXPathUtils.evaluate(elemReshipOutput,"OrderLines/OrderLine[@DeliveryMethod = 'DEL']", XPathConstants.NODESET);								
		// Work orders are generated only for lines with DeliveryMethod DEL; their completion moves
		// to the next page in handleWorkOrders.
		if(deliveryList.getLength()>0)
		{
			generateWorkOrders(elemReshipOutput);						
		}
		else {		
			//no deliverable items, hence no work orders to be generated, hence move to next page
			showNextPage();
		}
		
	}

	//call generate work orders for deliverable items of order
	private void generateWorkOrders(Element eOrder) {
		Document eInput=YCDInputXMLUtils.getInputForGenerateWorkOrder(eOrder.getAttribute("OrderHeaderKey"), "Y");				
		YRCApiContext context = new YRCApiContext();
		context.setApiName("generateWorkOrder");		
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setInputXml(eInput);
		
		// Errors are not shown by the framework; a failed call is only traced in
		// handleApiCompletion.
		context.setShowError(false);
		callApi(context);
	}

	public void next()
	{		
		handleReshipAndRefund();
	}
	
	
	public void handleReshipAndRefund() {
		
		Element elemOptions = getTargetModel("Options");
		String radButton = YRCXmlUtils.getAttribute(elemOptions, "Option");
		// The Options model must hold an Option value; checkForErrors blocks an empty one, and an
		// unmatched value does nothing.
		if (radButton.equals("radReshipAll")) {
			reshipAll();
		} else if (radButton.equals("radRefundAll")) {
			YRCWizard wiz = (YRCWizard)YRCDesktopUI.getCurrentPage();
			// Flags the wrong item wizard that the refund came from the reship wizard.
			if (wiz instanceof YCDWrongItemWizard) { //set flag to indicate that the wrong item wizard was launched from refund button on reship wizard
                YCDWrongItemWizardBehavior wizBeh = (YCDWrongItemWizardBehavior)((YCDWrongItemWizard)wiz).getWizardBehavior();
                wizBeh.setReshipSelected(true);
			}
				refundAll();
		} 
		else if (radButton.equals("radReshipAvailable")) {
				reshipAvailable();			
		} 
		else if (radButton.equals("radReshipAvailAndRefundUnavail"))
		{			
				createRefundAndReship();	
						
		}
	
	}
	
	
	/**
	 * Sends refund, reship and notes in one call, in the order createOrder, reshipOrderLines,
	 * changeOrder, which handlePartialAvailability relies on.
	 */
	private void createRefundAndReship() {

		// Get input xml for the item which need to be shipped
		Element elemReship = (Element) getTargetModel("AvailableItems");

		// Get input xml for refund of the items which are unavailable from
		// orginal order
		Element elemRefund = (Element) getTargetModel("UnavailableItems");
		// Needs OrderDetailsForRefund, which is set only when getOrderDetailsForCreatingRefund
		// completes after the page is shown.
		Element elemOrderDetails = getModel("OrderDetailsForRefund");
		// The false argument marks a partial refund, against true for a full refund in
		// createReturn.
		elemRefund = YCDInputXMLUtils.createInputXmlForRefund(elemRefund, elemOrderDetails, false);

		YRCApiContext context = new YRCApiContext();
		if (YRCPlatformUI.isTraceEnabled()){
		    YRCPlatformUI.trace(YRCXmlUtils.getString(elemRefund));
		    YRCPlatformUI.trace(YRCXmlUtils.getString(elemReship));
		}

		context.setApiNames(new String[]{"createOrder","reshipOrderLines","changeOrder"});
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setInputXmls(new Document[]{elemRefund.getOwnerDocument(),elemReship.getOwnerDocument(),owner.getNotesModel().getOwnerDocument()});
		context.setUserData("ApiNumber", "3");
		context.setShowError(false);
		callApi(context);
	
	}

	private void reshipAvailable(){
		// Get input xml for reship the items which are available
		Element elemReship = (Element) getTargetModel("AvailableItems");
		callReshipOrderLines(elemReship);
	}
	
	/**
	 * Refunds every line from the validated output rather than a new input.
	 */
	private void refundAll() {
		// Since there is no change to input of ValidateReshipOrder, use it
		// instead of creating new input for create order
		Element elemRefund = getModel("ValidateReshipOutput");
		//call create return
		createReturn(elemRefund);
	}

	private void createReturn(Element elemRefund) {	
		
		Element elemOrderDetails = getModel("OrderDetailsForRefund");
		elemRefund = YCDInputXMLUtils.createInputXmlForRefund(elemRefund,elemOrderDetails,true);
		
		YRCApiContext context = new YRCApiContext();
		
		// changeOrder always runs after the main API to save the notes model.
		context.setApiNames(new String[]{"createOrder", "changeOrder"});
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setInputXmls(new Document[]{elemRefund.getOwnerDocument(), owner.getNotesModel().getOwnerDocument()});
		owner.getNotesModel().getOwnerDocument().getDocumentElement();
		context.setUserData("ApiNumber", "1");
		context.setShowError(false);
		callApi(context);
	}
	
	
	/**
	 * Uses the same AvailableItems model as reshipAvailable; the option differs only in the CSR
	 * message set later.
	 */
	private void reshipAll() {
		// Get input xml for reship the items which are available
		Element elemReship = (Element) getTargetModel("AvailableItems");
		callReshipOrderLines(elemReship);
	}

	
	private void callReshipOrderLines(Element elemOrder) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[]{"reshipOrderLines", "changeOrder"});
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard");
		context.setInputXmls(new Document[]{elemOrder.getOwnerDocument(),owner.getNotesModel().getOwnerDocument()});
		context.setUserData("ApiNumber", "2");
		context.setShowError(false);
		callApi(context);
	}	
	
	public boolean checkForModifications() {
		return false;
	}
	
	
	public boolean checkForErrors() {
		Element elemOptions = getTargetModel("Options");
		// Treats a missing model, a missing attribute and an empty value alike as no selection.
		if(YRCPlatformUI.isVoid(elemOptions) || !elemOptions.hasAttribute("Option") || YRCPlatformUI.isVoid(elemOptions.getAttribute("Option")))
		{
			// should have at least one option selected to handle the case of unexpected state from UI			
			addFieldInError(getControl("btnNext"), "ERROR_ATLEAST_ONE_OPTION");
			return true;
		}
		removeFieldInError(getControl("btnNext"));		
		return false;
	
	}

	public String getItemDisplay(Element orderLine) {
		Element displayOrderLine = getOrderLineElement(orderLine);
		return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(displayOrderLine, "ItemDetails"), "DISPLAY");	
	}

	/**
	 * Looks up the sales order line with the same OrderLineKey; returns null when none matches.
	 */
	private Element getOrderLineElement(Element orderLine) {
		Element orderLines = YRCXmlUtils.getChildElement(getModel("SalesOrderDetails"), "OrderLines");
		Element salesOrderLine;
		for (Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();) {
			salesOrderLine = (Element) itr.next();
			if (YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), salesOrderLine.getAttribute("OrderLineKey")))
				return salesOrderLine;			
		}
		return null;
	}

	public void previousPage()
	{
		showPreviousPage();
	}
	 @Override
	 public void pageAboutToBeShown()
	 {	
		  // The UOM list is requested first so UOM descriptions are there for the display.
		  callUomList(); // Call UOM list in order to use UOM description	
		  // Must run before registerTargetBinding and the details call, as both read the
		  // consolidated ValidateReshipOutput.
		  Element elemOrder=handleScreenDisplay();
		  registerTargetBinding();		
		  // Input is only the OrderHeaderKey of the validated order.
		  Element elemOrderInput=YRCXmlUtils.createFromString("<Order OrderHeaderKey=\""+elemOrder.getAttribute("OrderHeaderKey")+"\" />").getDocumentElement();
		  getOrderDetails(elemOrderInput);
		  setDirty(false);
		  // Clears any CSR message left over from an earlier visit to the page.
		  setCsrMessage("YCD_CSRM_BLANK");
	 }

	 @Override
	 public String getContextOrganizationCode()
	 {
		 return getInputElement().getAttribute("EnterpriseCode");
	 }

	@Override
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

}
