/*
 * Runs a pick-ticket printing page with three modes chosen by radio buttons: print all shipments
 * that have not been printed, print the shipments of one order number, or print the checked rows
 * of a paginated shipment search. doPrint picks the mode and starts asynchronous API calls, and
 * handleApiCompletion dispatches on the API name to continue the chain: getOrderList leads to
 * getShipmentListForPrint, which leads to createMultiAPIInputForService. In compatibility mode
 * that method raises one print event per shipment, and each event's completion marks the shipments
 * printed through changeShipment. Otherwise it posts one MultiApi document to a FOP browser
 * dialog. State passes between calls through the named models getShipmentList_output and
 * getShipmentListForPrint_output.
 */
package com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDShipmentSearchCriteria;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizards.YCDPrintPickTicketWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Also serves as the search-criteria handler for the pagination panel, but its search, reset and
 * hide callbacks do nothing and report false.
 */
public class YCDPrintPickTicketScreenBehavior extends YCDPrintPickTicketScreenBaseBehavior implements
IYCDShipmentSearchCriteria {
	/**
	 * Editor input received at construction, cast back to YRCEditorInput when the editor is
	 * closed.
	 */
	private Object input;
	private YCDPrintPickTicketScreenHelper helper;
     private String formId;
     /**
      * Record count from the last init or order lookup, parsed from TotalNumberOfRecords.
      */
     private int noOfResults;
     private Element getShipmentList_output;
     private Element getShipmentListForPrint_input;
     private String orderNo;
     /**
      * Filled by doPrint in one-order mode from the screen's target model, only to reach the
      * OrderNo attribute.
      */
     private Element shipmentLines ;
     private Element shipmentLine ;
     private Element getShipmentListForPrint_output;

	   /**
	    * Registers this behavior with the pagination panel together with the shipment table and
	    * the name of the method the panel uses to get the total record count.
	    */
	   public YCDPrintPickTicketScreenBehavior (YCDPrintPickTicketScreen screen, String formId, Object input, YCDPrintPickTicketScreenHelper helper) {
	    super(screen, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		
		((YCDPaginationPanel)parent.getCstmPaginationPanel()).getBehavior().initPagination(this, parent.itemShipment, "getTotalRecordCount");
	  }


	@Override
	public void initPage() {
		// Starts the page in print mode: the search composite and order-number field are hidden,
		// and print-for-all is selected by default.
		helper.customizeForPrintPickTicket(false);
		Element getShipmentList_input_ForInit = YRCXmlUtils.createDocument("Shipment")
		 .getDocumentElement();
		 // Applies the same shipment filter used by the print calls to the init query element.
		 getShipmentList_input_ForInit = setInput(getShipmentList_input_ForInit);
  		helper.handleVisbilityForSearchComposite(false);
  		helper.handleVisbilityForTextOrderNumber(false);		 
		helper.setFocus();
		
		parent.bttnPrintForAll.setSelection(true);
		
		
		((YCDPrintPickTicketWizardBehavior)getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		((YCDPrintPickTicketWizardBehavior)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		
	}
	
	@Override
	void callApi (String getShipmentList, Document getShipmentList_input_ForInit){
		YRCApiContext context = new YRCApiContext();
		context.setApiName(getShipmentList);
		context.setFormId(getFormId());
		context.setInputXml(getShipmentList_input_ForInit);
		if(YRCPlatformUI.equals(getShipmentList,"getShipmentList"))
			context.setPaginationRequired(true);	
		callApi(context);
	}
	
	@Override
	public void handleApiCompletion (YRCApiContext ctx ) { 
		// A status below 1 means the call failed. Only a failed raiseEvent shows a dialog, and the
		// print message tells the user to reprint; other failures are only traced.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
			if(YRCPlatformUI.equals(ctx.getApiName(),"raiseEvent")) {
				YRCPlatformUI.showError("Error", "YCD_CSRM_PICK_TICKET_PRINT_FAILED_REPRINT");
				 parent.pnlroot.setFocus();
			}
		} 
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
		} 
		else {		
			if (ctx.getApiName().equals("getShipmentList_ForInit")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				noOfResults = Integer.parseInt(outXml.getAttribute("TotalNumberOfRecords"));
				getControl("bttnPrintForAll").setFocus();
			}	else if (ctx.getApiName().equals("getOrderList")) {
			        Element outXml = ctx.getOutputXml().getDocumentElement();
			        noOfResults = Integer.parseInt(outXml.getAttribute("TotalNumberOfRecords"));
			        if (noOfResults == 0) {
			        	((YCDPrintPickTicketWizardBehavior) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_BLANK_ORDER_NUMBER"));
		       
			        }else { printForOneOrderNumber();}
	      }else if (ctx.getApiName().equals("raiseEvent")) {
	    	  // Only the print event starts the changeShipment updates. The event id is read from
	    	  // the request that was sent, not from the response.
	    	  String event = ctx.getInputXml().getDocumentElement().getAttribute("EventId");
	    	  if(event.equals("callPrintPickTicketService")){
	    		  parent.pnlroot.setFocus();
	    		  // In print-all and one-order modes, the shipment set and its count come from the
	    		  // model stored when getShipmentListForPrint completed.
	    		  if(parent.bttnPrintForAll.getSelection() || parent.bttnPrintForOneOrder.getSelection()){
	    		  	 getShipmentListForPrint_output = getModel("getShipmentListForPrint_output");
	    		  	((YCDPrintPickTicketWizardBehavior)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(YRCPlatformUI.getFormattedString("YCD_CSRM_PICK_TICKET_PRINT_SUCCESSFUL",getShipmentListForPrint_output.getAttribute("TotalNumberOfRecords"))));
	    		  	 callChangeShipmentAPI(getShipmentListForPrint_output.getOwnerDocument());
	    		  }else if(parent.bttnSearchShipment.getSelection()){
	    			  // In search mode the stored results are filtered again to the checked rows,
	    			  // so the success count and the changeShipment calls cover only those rows.
	    			  getShipmentList_output = getModel("getShipmentList_output");
	    			  getShipmentList_output = getCheckedShipmentsForPrint(getShipmentList_output);
	    			  ((YCDPrintPickTicketWizardBehavior)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(YRCPlatformUI.getFormattedString("YCD_CSRM_PICK_TICKET_PRINT_SUCCESSFUL",getShipmentList_output.getAttribute("TotalNumberOfRecords"))));
	    			  callChangeShipmentAPI(getShipmentList_output.getOwnerDocument());
	    		  }
	    	  }
	      } 
	      else if (ctx.getApiName().equals("changeShipment")) {
	    	  parent.pnlroot.setFocus();
	      }
	      else  if (ctx.getApiName().equals("getShipmentListForPrint")) {
				// The model is stored before the print input is built because the later raiseEvent
				// completion reads it back to mark the shipments printed.
				Element outXml = ctx.getOutputXml().getDocumentElement();				
					setModel("getShipmentListForPrint_output",outXml);				
					createMultiAPIInputForService(outXml, false);		
	       } else if (ctx.getApiName().equals("getShipmentList")) {
	    	    
	    	    // Each page returned by the paginated query is merged into the rows already held
	    	    // under the Shipment tag, so the count below is the running total across pages.
	    	    Element newModel = ((YCDPaginationPanel)parent.getCstmPaginationPanel()).getBehavior().mergeElems(getModel("getShipmentList_output"), ctx.getOutputXml().getDocumentElement(), "Shipment");
	    		setModel("getShipmentList_output", newModel);
	    		int noOfResults = newModel.getElementsByTagName("Shipment").getLength();
	    		// With no rows the results become an empty Shipments element and a failure message
	    		// is shown. Otherwise the panel is refreshed and the count is formatted into the
	    		// success message, for example 12 merged rows give a count of 12.
	    		if(noOfResults==0){
	    			setNullModel("Shipments","getShipmentList_output");
	    			setCurrentCsrMessage(YRCPlatformUI.getString("YCD_CSRM_SEARCH_FAIL"));
	    			performPostSearch(YRCXmlUtils.createDocument("Shipments").getDocumentElement());
	    			parent.setFocus();
	    		} else {
	    			((YCDPaginationPanel)parent.getCstmPaginationPanel()).getBehavior().refreshPaginationPanel();
	    			setCurrentCsrMessage(YRCPlatformUI.getFormattedString("YCD_CSRM_SEARCH_SUCCESS", new String[]{String.valueOf(noOfResults)}));
	    			performPostSearch(newModel);
	    		}
			}
			  
		}
	}
	/**
	 * Reached only after getOrderList found the order. It reuses the screen's target model, which
	 * carries the entered order number, and applies the standard unprinted-shipment filter to it.
	 */
	private void printForOneOrderNumber(){		
		 getShipmentListForPrint_input = getTargetModel("getShipmentListForPrint_input");
		 getShipmentListForPrint_input = setInput(getShipmentListForPrint_input);
		callApi("getShipmentListForPrint", getShipmentListForPrint_input.getOwnerDocument());
	}

	/**
	 * Sends one changeShipment per Shipment element, setting PickTicketPrinted to Y with
	 * OverrideModificationRules. The arrays are sized from the TotalNumberOfRecords attribute, so
	 * that value must not be smaller than the number of Shipment elements.
	 * getCheckedShipmentsForPrint makes the two equal.
	 */
	private void callChangeShipmentAPI(Document inDoc) {
		  int totalNumberOfRecords = YRCXmlUtils.getIntAttribute(inDoc.getDocumentElement(), "TotalNumberOfRecords");
		 
		  Document[] inputDocs = null;
		  String[] commandNames = null;

		  commandNames = new String[totalNumberOfRecords];
		  inputDocs = new Document[totalNumberOfRecords];
		 NodeList nlShipments = inDoc.getDocumentElement().getElementsByTagName("Shipment");
			for ( int j = 0; j < nlShipments.getLength(); j++) {
				Element shipmentElem = (Element)nlShipments.item(j);
				String shipmentKey = YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey");				
					Document doc = YRCXmlUtils.createDocument("Shipment");
					Element inele = doc.getDocumentElement(); 
					YRCXmlUtils.setAttribute(inele, "ShipmentKey", shipmentKey);
					YRCXmlUtils.setAttribute(inele, "PickTicketPrinted", "Y");
					YRCXmlUtils.setAttribute(inele, "OverrideModificationRules", "Y");
					inputDocs[j] = inele.getOwnerDocument();
					commandNames[j] = "changeShipment";
			}

		  	callApis(commandNames, inputDocs, null);
		  
	}

	
	/**
	 * Picks the print path from whichever radio button is selected. The one-order and search paths
	 * may stop at a user message without calling any API.
	 */
	public void doPrint() {		
		if (parent.bttnPrintForAll.getSelection()) {
			 // Print-for-all starts from an empty Shipment element, so only the filter from
			 // setInput narrows the query.
			 Element getShipmentListForPrint_input = YRCXmlUtils.createDocument("Shipment")
			 .getDocumentElement();
			 		getShipmentListForPrint_input = setInput(getShipmentListForPrint_input);
		
		       callApi("getShipmentListForPrint", getShipmentListForPrint_input.getOwnerDocument());

		} else if (parent.bttnPrintForOneOrder.getSelection()) {
	       
			 // The order number is taken from the first ShipmentLine of the screen's target model.
			 // A blank value stops with a message, and anything else is checked with getOrderList
			 // before printing continues in handleApiCompletion.
			 this.getShipmentListForPrint_input = getTargetModel("getShipmentListForPrint_input");		 
			shipmentLines = YRCXmlUtils.getChildElement(getShipmentListForPrint_input, "ShipmentLines");		 
			shipmentLine = YRCXmlUtils.getChildElement(shipmentLines, "ShipmentLine");		
			orderNo = shipmentLine.getAttribute("OrderNo");
			if (YRCPlatformUI.isVoid(orderNo)) {
				  ((YCDPrintPickTicketWizardBehavior) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_BLANK_ORDER_NUMBER"));					
				
			} else {
				 validateOrderNumber(orderNo);
				
		    }
		} else if (parent.bttnSearchShipment.getSelection()) {
			// An empty table means no search has been run. Otherwise only the rows with Checked
			// set to Y are printed.
			if (parent.itemShipment.getItemCount() == 0) {
				  ((YCDPrintPickTicketWizardBehavior) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_SEARCH_SHIPMENT_TO_PRINT"));				
			}
			else{
				getShipmentList_output = getModel("getShipmentList_output");
				createMultiAPIInputForService(getShipmentList_output, true);
			}
		}
	}

	/**
	 * Printing for this order continues only in the getOrderList completion, and only when the
	 * lookup returns a nonzero record count.
	 */
	private void validateOrderNumber(String orderNo) {
		        Document doc = YRCXmlUtils.createDocument("Order");		        	
		        Element inele = doc.getDocumentElement();     
		        YRCXmlUtils.setAttribute(inele, "OrderNo", orderNo);
		        callApi("getOrderList", doc);
	}
 
	/**
	 * Closes the shipment editor that was opened with this screen's input.
	 */
	public void performClose() {
        YRCPlatformUI.closeEditor((YRCEditorInput) input, "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);
	}
	
	/**
	 * Turns the Y/N delivery-method choice into a query value and adds the fixed
	 * unprinted-shipment filter. Y becomes PICK, N removes the attribute so every delivery method
	 * matches, and any other value is left as it is. The element is changed in place and returned,
	 * and ShipNode is always the current store.
	 */
	public Element setInput(Element inDoc){
		String deliveryMethod = YRCXmlUtils.getAttributeValue(inDoc, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod");
		if(!YRCPlatformUI.isVoid(deliveryMethod) && deliveryMethod.equals("Y")){
			YRCXmlUtils.setAttributeValue(inDoc, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod", "PICK");
		}
		else if(!YRCPlatformUI.isVoid(deliveryMethod) && deliveryMethod.equals("N")){
			YRCXmlUtils.getXPathElement(inDoc, "Shipment/ShipmentLines/ShipmentLine/OrderLine").removeAttribute("DeliveryMethod");
		}
		YRCXmlUtils.setAttribute(inDoc, "PickTicketPrinted", "N");
		YRCXmlUtils.setAttribute(inDoc, "ShipNode", YCDApplicationContext.getInstance().getStore());
		YRCXmlUtils.setAttribute(inDoc, "Status", "1400");
		YRCXmlUtils.setAttribute(inDoc, "StatusQryType", "LT");
		return inDoc;
	}
	
 
   /**
    * When check is true, only checked rows are used and the zero-count message asks the user to
    * select a shipment. When check is false, the list is used as given and zero means there is
    * nothing to print.
    */
   public void createMultiAPIInputForService(Element eleShipmentList, boolean check) {
	   if(check)
		   eleShipmentList = getCheckedShipmentsForPrint(eleShipmentList); 
	   int totalNumberOfRecords = YRCXmlUtils.getIntAttribute(eleShipmentList, "TotalNumberOfRecords");
	   
		if(totalNumberOfRecords==0){
			if(check)
				((YCDPrintPickTicketWizardBehavior)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_SELECT_SHIPMENT_TO_PRINT"));				
			else
				((YCDPrintPickTicketWizardBehavior)getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_NO_SHIPMENT_TO_PRINT"));
		}
	   else {
		   // Compatibility mode prints through one raiseEvent per shipment. The request's EventId
		   // is what routes each completion to the changeShipment update.
		   if(YCDApplicationContext.getInstance().is85CompatibilityMode())
		   {
			   Document[] inputDocs = null;
			   String[] commandNames = null;
		
			  commandNames = new String[totalNumberOfRecords];
			  inputDocs = new Document[totalNumberOfRecords];
			  
			  NodeList nlShipments = eleShipmentList.getElementsByTagName("Shipment");
				for ( int j = 0; j < nlShipments.getLength(); j++) {
					Element shipmentElem = (Element)nlShipments.item(j);
					String shipmentKey = YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey");				
						Document doc = YRCXmlUtils.createDocument("raiseEvent");
						Element inele = doc.getDocumentElement(); 
						YRCXmlUtils.setAttribute(inele, "EventId", "callPrintPickTicketService");
						YRCXmlUtils.setAttribute(inele, "ShipNode", YCDApplicationContext.getInstance().getStore());
						YRCXmlUtils.setAttribute(inele, "TransactionId", "COM_PCA_PRINT");
					  	Element eleDataType = YRCXmlUtils.createChild(inele, "DataType");
					  	eleDataType.setTextContent("1");
						 Document docDataType = YRCXmlUtils.createFromString("<DataType>"+"1"+"</DataType>");
						 YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
						 // The shipment reference is wrapped in CDATA, so XMLData carries it as
						 // text rather than as a child element.
						 Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ <Shipment ShipmentKey='"
								 							+shipmentKey+"' EnterpriseCode='"
								 							+YCDApplicationContext.getInstance().getEnterpriseCode()+"' ShipNode='"
								 							+YCDApplicationContext.getInstance().getStore()+"'/> ]]> </XMLData>");
						 YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
						inputDocs[j] = inele.getOwnerDocument();
						commandNames[j] = "raiseEvent";
				}
				
				
				if(!YRCPlatformUI.equals(commandNames, null) || !YRCPlatformUI.equals(inputDocs, null) )
			    	  callApis(commandNames, inputDocs, null);
				
		   }
		   else {
			   
			    // Builds one MultiApi request with a getSortedShipmentDetails and changeShipment
			    // pair for each shipment, then getItemUOMMasterList and getUserHierarchy once. For
			    // example, two shipments give six API elements, and the shipments are marked
			    // printed inside the same request.
			    Element shipmentList = YRCXmlUtils.createDocument("MultiApi").getDocumentElement();
				NodeList nlShipments = eleShipmentList.getElementsByTagName("Shipment");
				String enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
				 	
				for ( int j = 0; j < nlShipments.getLength(); j++) {
					Element shipmentElem = (Element)nlShipments.item(j);
					String shipmentKey = YRCXmlUtils.getAttribute(shipmentElem, "ShipmentKey");
					Document docaEle = YRCXmlUtils.createFromString("<API Name='getSortedShipmentDetails'><Input><Shipment ShipmentKey='"
							 + shipmentKey + "'/></Input></API>");
					YRCXmlUtils.importElement(shipmentList, docaEle.getDocumentElement());
					Document changeShipInput = YRCXmlUtils.createFromString("<API Name='changeShipment'><Input><Shipment ShipmentKey='"
							 + shipmentKey + "' PickTicketPrinted='Y' OverrideModificationRules='Y'/></Input></API>");
					YRCXmlUtils.importElement(shipmentList, changeShipInput.getDocumentElement());
				}
				Document docaEle1 = YRCXmlUtils.createFromString("<API Name='getItemUOMMasterList'><Input><ItemUOMMaster EnterpriseCode='"
						 + enterpriseCode + "'/></Input></API>");
				YRCXmlUtils.importElement(shipmentList, docaEle1.getDocumentElement());
				Document docaEle2 = YRCXmlUtils.createFromString("<API Name='getUserHierarchy'><Input><User Loginid='"
						 + YRCPlatformUI.getUserId() + "'/></Input></API>");
				YRCXmlUtils.importElement(shipmentList, docaEle2.getDocumentElement());			
				createEditorInputAndPostToFOPServlet(shipmentList);
				
		   }
	   }
   }
  /**
   * Tags the MultiApi element with the service name read from the Service_for_Print_Pick_Ticket
   * property and shows its output in a 960 by 640 FOP browser dialog. The page is marked clean
   * once open returns.
   */
  private void createEditorInputAndPostToFOPServlet(Element userInput) {
 	 String serviceName= getProperty("Service_for_Print_Pick_Ticket"); 
 	    
 	 YRCXmlUtils.setAttribute(userInput, "ServiceName", serviceName);
 	
	    YRCEditorInput edInput = new YRCEditorInput(userInput,new String[]{"OrderHeaderKey", "ServiceName"},"YCD_TASK_PRINT_PICK_TICKET");
	    YCDFOPBrowserWizard fopBrowserWizard = new YCDFOPBrowserWizard(YRCPlatformUI.getShell(), 0, edInput);
        YRCDialog dialog = new YRCDialog(fopBrowserWizard,
                960,
                640,
                YRCPlatformUI.getString("Print_Pick_Ticket"),
                "ApplicationTitleImage", null,false);
        dialog.open();
        setDirty(false);
    }
  
  /**
   * Copies only the shipments whose Checked attribute is Y into a new Shipments element and sets
   * TotalNumberOfRecords to the number copied. For example, five rows with two checked give a
   * count of 2.
   */
  private Element getCheckedShipmentsForPrint(Element eleShipmentList){
	  NodeList nlShipments = eleShipmentList.getElementsByTagName("Shipment");
	  int counter = 0, length = nlShipments.getLength();
	  
	  Element checkedShipments = YRCXmlUtils.createDocument("Shipments").getDocumentElement();
	  YRCXmlUtils.setAttribute(checkedShipments, "TotalNumberOfRecords", eleShipmentList.getAttribute("TotalNumberOfRecords"));	
	  
	  for (int j = 0; j < length; j++) {
		  
			Element shipmentElem = (Element)nlShipments.item(j);
			String checked = YRCXmlUtils.getAttribute(shipmentElem, "Checked");
			if(checked.equals("Y") && !YRCPlatformUI.isVoid(checked)) {
				YRCXmlUtils.importElement(checkedShipments, shipmentElem);
				counter++;
			}		
	  }  
		YRCXmlUtils.setAttribute(checkedShipments, "TotalNumberOfRecords", Integer.toString(counter));

	  return checkedShipments;
  }


	  /**
	   * Returns null whatever API name is given.
	   */
	  public Document getDocument(String apiName) {
		return null;
	}


	

	/**
	 * Replaces the search results with an empty Shipments element, which clears the bound table.
	 */
	@Override
	public void performPostReset() {
		setNullModel("Shipments","getShipmentList_output");
	}

	/**
	 * The model becomes a bare element with the given root name and no children.
	 */
	private void setNullModel(String rootElement, String nameSpace){
		Element ModelToSetNull = YRCXmlUtils.createDocument(rootElement).getDocumentElement();
		setModel(nameSpace, ModelToSetNull);
	}
	
	/**
	 * Shows the pagination panel and lays the page out again before binding the results.
	 */
	public void performPostSearch(Element searchResults) {
		hideOrShowControl(parent.cstmPaginationPanel,true,false);		
		setLayoutRefresh();
		setModel("getShipmentList_output", searchResults);
	}
	
	public void setCurrentCsrMessage(String csrMessage){
		((YCDPrintPickTicketWizardBehavior)getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}
	
	/**
	 * Lays out the whole page, descendants included, so the newly shown pagination panel gets
	 * space.
	 */
	public void setLayoutRefresh(){
		parent.layout(true,true);
	}


	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel)parent.getCstmPaginationPanel();
	}

	
	/**
	 * The three search-criteria callbacks each return false and change nothing.
	 */
	public boolean resetSearchCriteria() {
		return false;
	}

	
	public boolean search() {
		return false;
	}

	
	public boolean hide() {
		return false;
	}
	
	
	/**
	 * Must clear state before querying, because the getShipmentList completion merges each page
	 * into the existing model and old rows would otherwise stay. The visible columns follow the
	 * chosen delivery method, and the query timeout comes from the pagination panel.
	 */
	public void callShipmentList(Element shipmentElem){
			//Reset the pagination panel first, then clear the results model
			((YCDPaginationPanel)parent.getCstmPaginationPanel()).getBehavior().reset();
			performPostReset();
			shipmentElem.setAttribute("QueryTimeout", getPaginationPanel().getBehavior().getQueryTimeoutValue());	
		String delMethod = YRCXmlUtils.getAttributeValue(shipmentElem, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@DeliveryMethod");
		helper.showOrHideColmns(delMethod);
		callApi("getShipmentList", shipmentElem.getOwnerDocument());
	}
	

}
