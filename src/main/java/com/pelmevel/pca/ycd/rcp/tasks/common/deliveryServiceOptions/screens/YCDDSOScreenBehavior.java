/*
 * Drives a screen of per-line delivery service options. It loads or receives an order XML, merges
 * extra per-line options and prices into it, paints one panel per DS or PS line, and turns the
 * user's option edits into changeOrder input. Loading is asynchronous: initPage picks a path by
 * the screen mode, each API batch is tagged with a Load value, and handleApiCompletion continues
 * the chain by that tag until paintDeliveryOptions runs. outputOrderElement is the working model
 * every step mutates, and originalmergedOrderModel is a deep copy taken just before painting that
 * onNext compares against the edited "Order" model. workOrderKey and serviceAmount, read from the
 * first WorkOrder, decide which lines are grouped and which options start checked.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class YCDDSOScreenBehavior extends YCDBehavior{

  /**
   * The screen this behavior drives; the constructor casts the owner composite to it, and its
   * getMode() selects the load path, the line grouping and which button is hidden.
   */
  private YCDDSOScreen ownerPage;
  /**
   * Editor input; initPage casts it to YRCEditorInput to read OrderHeaderKey and EnterpriseCode,
   * and regroupForExchangeAndReturn reads ExchangeOrderHeaderKey from it.
   */
  private Object inputObject;
  /**
   * Working order model: set from the caller's element or from the getOrderFulfillmentDetails
   * output, then changed in place by the checking, currency, exchange-line, option and price
   * merges before it is set as the "Order" model.
   */
  private Element outputOrderElement;
  /**
   * Running counter for updateAppointmentNumber; it starts at 1 and is never reset, so successive
   * calls continue the numbering, e.g. two work orders get 1 and 2, and three more in a later call
   * get 3, 4 and 5.
   */
  private int appointmentNumber = 1;
  /**
   * Panels created by paintDeliveryOptions in the order of the grouped line keys; getTargetModel
   * reads them in that order.
   */
  ArrayList allDSLinePanels = new ArrayList();
  private boolean isBundleParentPresent;
  /**
   * Order document searched by getBundleOrderLineElement through the /Order/OrderLines path.
   */
  private Element bundleElem;
  private String orderHeaderKey;
  private String enterpriseCode;
  private Element outputAdditionalOptElement; 
  /**
   * Deep copy of the model taken after all merges and just before painting; onNext groups it as
   * the unedited baseline for the option comparison.
   */
  private Element originalmergedOrderModel;
  /**
   * Order element handed in by the caller, or null; when present, initPage uses it instead of
   * fetching the order.
   */
  private Element orderElement;
  /**
   * Deep clone of orderElement taken in the constructor, used by handleCancelButtonSelected to put
   * the caller's element back.
   */
  private Element originalInput = null;
  /**
   * Key and ServiceAmount of the first WorkOrder; lines whose CurrentWorkOrderKey equals
   * workOrderKey are the ones checked, grouped and given ServiceAmount.
   */
  private String workOrderKey = "";
  private String serviceAmount="";
  /**
   * OrderLineKeys imported from exchange-order service lines by addExchangeOrderLinesToOrderLines;
   * a non-empty list makes onNext split the changeOrder input between two orders.
   */
  private ArrayList<String> exchangeOrderLinesList = new ArrayList<String>();
  /**
   * OrderLineKey of the first line, recorded in ORDER_LINE mode so that mergeOptionsWithOrder
   * merges options only into that line.
   */
  private String OrderlineKeyFororderLineMode = "";
  /**
   * Maps OptionItemID+OptionUOM to the option element being priced, so each getItemListForOrdering
   * response can find its option; e.g. item A with UOM B is stored under AB.
   */
  HashMap<String,Element> optionPriceMap = new HashMap<String,Element>();

 

	/**
	 * Delegates with no order element, so initPage fetches the order through
	 * getOrderFulfillmentDetails.
	 */
	public YCDDSOScreenBehavior(Composite ownerComposite, String formId,
      Object inputObject) {
    this(ownerComposite, formId, inputObject, null);
  }

  /**
   * The clone is taken before initPage runs, and initPage changes the element in place, so cancel
   * can restore the exact state the caller passed in.
   */
  public YCDDSOScreenBehavior(Composite ownerComposite, String formId,
      Object inputObject, Element orderElement) {
    super(ownerComposite, formId);
    this.ownerPage = (YCDDSOScreen) ownerComposite;
    if (!YRCPlatformUI.isVoid(orderElement)) {
      this.orderElement = orderElement;
      this.originalInput = (Element)orderElement.cloneNode(true);
      
    }
    this.inputObject = inputObject;
    initPage();
  }
  /**
   * Returns true when closing may proceed: either nothing is dirty, or the user picked the first
   * button (Ok); any other choice returns false.
   */
  public boolean checkDirtyBeforeClose() {

    if (isDirty()) {
      String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
      YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
          "Should_Loose_Entered_Data", buttonTextKeys, SWT.ICON_QUESTION,
          "Ok_Button");
      int result = dialog.getSelectedIndex();
      if (result == 0) {
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Without a caller element the order is fetched asynchronously; with one, the mode picks the
   * path. EDIT and ORDER_LINE request extra options (Load "2"), ORDER_LINE_NO_ORDER requests
   * prices (Load "Price"), and any other mode paints at once. Painting happens either here or in
   * handleApiCompletion once a batch returns.
   */
  public void initPage() {
    Element inpuElement = ((YRCEditorInput) inputObject).getXml();
    orderHeaderKey = inpuElement.getAttribute("OrderHeaderKey");
    enterpriseCode = inpuElement.getAttribute("EnterpriseCode");
    if (YRCPlatformUI.isVoid(orderElement)) {
      callApis();
    } else {
    	outputOrderElement = orderElement;
    	if(ownerPage.getMode().equals("EDIT")){
    		callMultiApiForAdditionalOptionsFromInputElement(outputOrderElement);
    	}else if(ownerPage.getMode().equals("ORDER_LINE")){
    		// The key is stored before the options call because mergeOptionsWithOrder matches the
    		// response against it.
    		this.OrderlineKeyFororderLineMode = getLineKeyForOrderLieMode(outputOrderElement);
    		callAddtionalOptionsForLine(outputOrderElement);
    	}else if(ownerPage.getMode().equals("ORDER_LINE_NO_ORDER")){
    		callApiToUpdateOptionPrice();
    	    }else{
    		// Direct path: setVariables reads the work order and marks checked options, and the
    		// baseline copy is taken after that, so onNext compares against the checked state.
    		setModel("Order",outputOrderElement);
            if(!ownerPage.getRootPanel().isVisible()){
              this.hideOrShowControl(ownerPage.getRootPanel(), true);
            }  
    		setVariables(outputOrderElement);
    	    this.originalmergedOrderModel = (Element) outputOrderElement.cloneNode(true);
    	    paintDeliveryOptions();
    	}
      
    }
  }
  
  /**
   * Prices every option of the first order line: one getItemListForOrdering call per option, sent
   * as one batch tagged "Price". optionPriceMap is filled in the same loop, so mergePriceWithOrder
   * can match each response back to its option. With no options, no call is made.
   */
  private void callApiToUpdateOptionPrice() {
	  
	  	Element orderLine = null;
	  	Element orderLines = null;
	  	Document indoc = null;
	    Element indocElement = null;
	  	Element olOptions = null;
	  	ArrayList<String> apinames = new ArrayList<String>();
	  	ArrayList<Document> inDocs = new ArrayList<Document>();
	  	orderLines = YRCXmlUtils.getChildElement(outputOrderElement, "OrderLines");
	  	orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
	  	olOptions = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
	  	Iterator<Element> itr = YRCXmlUtils.getChildren(olOptions);
	  	Element option = null;
	    while (itr.hasNext()) {
	    	option = itr.next();
	      indoc = YRCXmlUtils.createDocument("Item");
	      indocElement = indoc.getDocumentElement();
	      indocElement.setAttribute("CallingOrganizationCode", outputOrderElement.getAttribute("CallingOrganizationCode"));
	      indocElement.setAttribute("ItemID", option.getAttribute("OptionItemID"));
	      indocElement.setAttribute("UnitOfMeasure", option.getAttribute("OptionUOM"));
	      optionPriceMap.put(option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM"), option);
	      apinames.add("getItemListForOrdering");
	      inDocs.add(indoc);
	    }
	    String[] names = new String[apinames.size()];
	    Document[] docs = new Document[apinames.size()];
	    if (apinames.size() > 0) {
	      callApis(apinames.toArray(names), inDocs.toArray(docs), "Price");
	    }
		
	}

  
  /**
   * Returns the OrderLineKey of the first OrderLine child, which is the line ORDER_LINE mode
   * edits.
   */
  private String getLineKeyForOrderLieMode(Element outputOrder){
	  Element orderLines = YRCXmlUtils.getChildElement(outputOrder, "OrderLines");
	  Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
	  return orderLine.getAttribute("OrderLineKey");
	  
  }
  /**
   * ORDER_LINE mode: extra options are requested only when the first line is a DS or PS line not
   * wholly at a 9000-prefixed status; otherwise the model is set, the baseline copied and the
   * panels painted at once.
   */
  private void callAddtionalOptionsForLine(Element outputOrder) {
	  Element orderLine = null;
	  Element orderLines = null;
	  Document indoc = null;
	  ArrayList<String> apinames = new ArrayList<String>();
	  ArrayList<Document> inDocs = new ArrayList<Document>();
	  orderLines = YRCXmlUtils.getChildElement(outputOrder, "OrderLines");
	  orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
	  if(isDSOLine(orderLine)){
		  indoc = YRCXmlUtils.createDocument("OrderLine");
		  indoc.getDocumentElement().setAttribute("OrderLineKey", orderLine.getAttribute("OrderLineKey"));
		  apinames.add("getAdditionalOptionsForLine");
		  inDocs.add(indoc);
	  }
	  String[] names = new String[apinames.size()];
	  Document[] docs = new Document[apinames.size()];
	  if (apinames.size() > 0) {
		  callApis(apinames.toArray(names), inDocs.toArray(docs), "2");
	  }else{
		  setModel("Order",outputOrderElement);
		  originalmergedOrderModel = (Element) outputOrderElement.cloneNode(true);
		  paintDeliveryOptions(); 
	  }
		
	
}
  
  
  
/**
 * Reads the first WorkOrder's key and ServiceAmount, then marks options checked and copies
 * currency onto the lines. workOrderKey is assigned before setCheckedAttribute because that method
 * compares each line's CurrentWorkOrderKey with it. Without WorkOrders nothing changes.
 */
private void setVariables(Element outputOrder) {
	  Element workorders = YRCXmlUtils.getChildElement(outputOrder, "WorkOrders");
	  Element workorder = null;
	  if(!YRCPlatformUI.isVoid(workorders) && null != workorders){
		  workorder = YRCXmlUtils.getChildElement(workorders, "WorkOrder");
		  workOrderKey = workorder.getAttribute("WorkOrderKey");
		  serviceAmount = workorder.getAttribute("ServiceAmount");
		  setCheckedAttribute(outputOrder);
		  setCurrency();
	  }
}

 /**
  * Copies PriceInfo's Currency onto every child of OrderLines in the working model.
  */
 private void setCurrency(){
	 Iterator<Element> itr = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(outputOrderElement, "OrderLines"));
	 Element orderLine = null;
	 String currency="";
	 Element priceinfo = YRCXmlUtils.getChildElement(outputOrderElement, "PriceInfo");
	 currency = priceinfo.getAttribute("Currency");
     while (itr.hasNext()) {
          orderLine = itr.next();
          orderLine.setAttribute("Currency", currency);
     }
 }

  
/**
 * EDIT mode: after reading the work order and marking checked options on both the order lines and
 * the service lines' nested lines, one getAdditionalOptionsForLine call is made per DS or PS line
 * found under WorkOrderServiceLines, tagged "2". When no such line exists, the order is painted
 * directly.
 */
private void callMultiApiForAdditionalOptionsFromInputElement(Element outputOrder) {
	  Element workorders = YRCXmlUtils.getChildElement(outputOrder, "WorkOrders");
	  Element workorder = null;
	  Element workorderserviceLines = null;
	  if(!YRCPlatformUI.isVoid(workorders) && null != workorders){
		  workorder = YRCXmlUtils.getChildElement(workorders, "WorkOrder");
		  workOrderKey = workorder.getAttribute("WorkOrderKey");
		  serviceAmount = workorder.getAttribute("ServiceAmount");
		  setCheckedAttribute(outputOrder);
		  workorderserviceLines = YRCXmlUtils.getChildElement(workorder, "WorkOrderServiceLines");
		  setCheckedAttributeForWOserviceLines(workorderserviceLines);
		  if(workorderserviceLines == null){
			  return;
		  }
	  Iterator<Element> itr = YRCXmlUtils.getChildren(workorderserviceLines);
	  Element orderLine = null;
	  Element serviceLine = null;
	  Document indoc = null;
	  ArrayList<String> apinames = new ArrayList<String>();
	  ArrayList<Document> inDocs = new ArrayList<Document>();
	    while (itr.hasNext()) {
	      serviceLine = itr.next();
	      orderLine = YRCXmlUtils.getChildElement(serviceLine, "OrderLine");
	      if(isDSOLine(orderLine)){
	    	  indoc = YRCXmlUtils.createDocument("OrderLine");
	    	  indoc.getDocumentElement().setAttribute("OrderLineKey", orderLine.getAttribute("OrderLineKey"));
	    	  apinames.add("getAdditionalOptionsForLine");
	    	  inDocs.add(indoc);
	      }
	    }
	    String[] names = new String[apinames.size()];
	    Document[] docs = new Document[apinames.size()];
	    if (apinames.size() > 0) {
	      callApis(apinames.toArray(names), inDocs.toArray(docs), "2");
	    }else{
	    	 setModel("Order",outputOrderElement);
	    	 originalmergedOrderModel = (Element) outputOrderElement.cloneNode(true);
	    	 paintDeliveryOptions(); 
	      }
	
   }
   
}
  /**
   * Applies the same Checked=Y marking as setCheckedAttribute to the OrderLine nested in each
   * WorkOrderServiceLine, because EDIT mode requests options from those lines rather than from
   * OrderLines.
   */
  private void setCheckedAttributeForWOserviceLines(Element workorderserviceLines) {
	  Iterator<Element> itrWSL = YRCXmlUtils.getChildren(workorderserviceLines);
      Element orderLine = null;
      Element WSLine= null;
      while(itrWSL.hasNext()){
    	  WSLine = itrWSL.next();
    	  orderLine = YRCXmlUtils.getChildElement(WSLine, "OrderLine");
    	  if(isDSOLine(orderLine) && orderLine.getAttribute("CurrentWorkOrderKey").equals(workOrderKey)){
    		Iterator<Element> itrOptions = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions"));
    		Element eleOption = null;
    		  while(itrOptions.hasNext()){
    			  eleOption = itrOptions.next();
    			  eleOption.setAttribute("Checked", "Y");
    		  }
    	  }
      }
	
}

/**
 * Builds the getOrderFulfillmentDetails input for the order, limited to DEL and SERVICE, passing
 * the store only in the store application, and sends it tagged Load "1".
 */
public void callApis() {
    Document inDoc = null;
    if (YCDApplicationContext.getInstance().isStoreApplication()) {
      String store = YCDApplicationContext.getInstance().getStore();
      inDoc = YCDInputXMLUtils.getOrderFulfillmentDetails(orderHeaderKey,
          null, null, null, "ITEM", store,
          new String[] { "DEL", "SERVICE" });
    } else {
      inDoc = YCDInputXMLUtils.getOrderFulfillmentDetails(orderHeaderKey,
          null, null, null, "ITEM", null,
          new String[] { "DEL", "SERVICE" });
    }
		
	getExchangeOrderKey();
  	  callApis(new String[] { "getOrderFulfillmentDetails" },
        new Document[] { inDoc }, "1");
  }

  /**
   * Returns the exchange order key from the top page's wizard behavior when that page is a
   * return-entry or create-exchange wizard, else an empty string.
   */
  private String getExchangeOrderKey() {
	String exchangeOrderHeaderKey = "";
	Composite comp = YRCDesktopUI.getTopCurrentPage();
	if(comp instanceof YCDReturnEntryWizard){
		exchangeOrderHeaderKey = ((YCDReturnEntryWizard)comp).getWizardBehavior().getExchangeOrderKey();
	}else if(comp instanceof YCDCreateExchangeForReturnOrderWizard){
		exchangeOrderHeaderKey = ((YCDCreateExchangeForReturnOrderWizardBehavior)((YCDCreateExchangeForReturnOrderWizard)comp).getWizardBehavior()).getExchangeOrderKey();
	}
	return exchangeOrderHeaderKey;
}

/**
 * Wraps a batch of APIs in one context. The Load user data is the tag handleApiCompletion
 * dispatches on: "1" for the order fetch, "2" for extra options, "Price" for option prices, "3"
 * for changeOrder.
 */
private void callApis(String[] apiNames, Document[] inputDocuments,
      String userdata) {
    YRCApiContext ctx = new YRCApiContext();
    ctx.setFormId(getFormId());
    ctx.setApiNames(apiNames);
    ctx.setInputXmls(inputDocuments);
    ctx.setUserData("Load", userdata);
    callApi(ctx);
  }
  
  //Handle response of the APIs called.  
  @Override
  public void handleApiCompletion(YRCApiContext ctx) {

    // Failure is checked first, so a failed batch never reaches the Load branches; only a failed
    // getOrderFulfillmentDetails gives the page an Error element.
    if (ctx.getInvokeAPIStatus() <= 0) {
      YRCPlatformUI.trace("Error in API:" + ctx.getApiName());
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace(ctx.getException());
      }
      if (YRCPlatformUI.equals(ctx.getApiName(),
          "getOrderFulfillmentDetails")) {
        // TODO - Raise Error event and handle appropriately.
        ownerPage.setElement(YRCXmlUtils.createDocument("Error")
            .getDocumentElement());
      }
      if (YRCPlatformUI.equals(ctx.getApiName(),
          "changeOrder")) {
        // TODO - Raise Error event and handle appropriately.
        
      }
    } else if (YRCPlatformUI.equals(ctx.getUserData("Load"), "1")) {
      // Load "1": the fetched order becomes the working model, its options are marked against
      // workOrderKey as currently set, and the next batch requests extra options for every DS or
      // PS line.
      String[] apiNames = ctx.getApiNames();
      Document[] outputs = ctx.getOutputXmls();
      for (int i = 0; i < outputs.length; i++) {
        if (YRCPlatformUI.equals(apiNames[i],
            "getOrderFulfillmentDetails")) {
          outputOrderElement = outputs[i].getDocumentElement();
          setCheckedAttribute(outputOrderElement);
          if(!ownerPage.getRootPanel().isVisible()){
            this.hideOrShowControl(ownerPage.getRootPanel(), true);
          }  
          callMultiApiForAdditionalOptions(outputOrderElement);
        }
      }
    } else if (YRCPlatformUI.equals(ctx.getApiName(),
        "changeOrder")) {
    	ownerPage.getShell().close();
    } else if(YRCPlatformUI.equals(ctx.getUserData("Load"), "2")){
    	// Load "2": each options response is merged in turn, and the model is set and the baseline
    	// copied only after all merges, so onNext treats the new options as part of the original
    	// state.
    	String[] apiNames = ctx.getApiNames();
        Document[] outputs = ctx.getOutputXmls();
        for (int i = 0; i < outputs.length; i++) {
          if (YRCPlatformUI.equals(apiNames[i],
              "getAdditionalOptionsForLine")) {
          	  outputAdditionalOptElement = outputs[i].getDocumentElement();
          	  mergeOptionsWithOrder(outputOrderElement,outputAdditionalOptElement);
          	}
        }
          setModel("Order",outputOrderElement);
          originalmergedOrderModel = (Element) outputOrderElement.cloneNode(true);
          if(!ownerPage.getRootPanel().isVisible()){
            this.hideOrShowControl(ownerPage.getRootPanel(), true);
          }
          paintDeliveryOptions();
      }else if(YRCPlatformUI.equals(ctx.getUserData("Load"), "Price")){
          // Load "Price": prices are written into the options recorded in optionPriceMap before
          // setVariables runs and the baseline is copied.
          String[] apiNames = ctx.getApiNames();
          Document[] outputs = ctx.getOutputXmls();
          Element outDocElement = null;
          for (int i = 0; i < outputs.length; i++) {
              if (YRCPlatformUI.equals(apiNames[i],
                  "getItemListForOrdering")) {
            	  outDocElement = outputs[i].getDocumentElement();
            	  mergePriceWithOrder(outDocElement);
            	}
            }
          setModel("Order",outputOrderElement);
          if(!ownerPage.getRootPanel().isVisible()){
              ownerPage.getRootPanel().setVisible(true);
          }  
          setVariables(outputOrderElement);
          originalmergedOrderModel = (Element) outputOrderElement.cloneNode(true);
          paintDeliveryOptions();
    }
  }
 
  
  
/**
 * Takes the first Item of one getItemListForOrdering output and writes its ComputedPrice UnitPrice
 * into the option stored under ItemID+UnitOfMeasure. An empty price sets both UnitPrice and
 * OptionPrice to 0.00, and an item not in the map is ignored.
 */
private void mergePriceWithOrder(Element outDocElement) {
	Element itemList = outDocElement;
	Element item = YRCXmlUtils.getChildElement(itemList, "Item");
	  if(YRCPlatformUI.isVoid(item)){
          return;	
	  }
	Element computedPrice = YRCXmlUtils.getChildElement(item, "ComputedPrice");
	String key = item.getAttribute("ItemID")+item.getAttribute("UnitOfMeasure");
	Element option = optionPriceMap.get(key);
	if(null != option){
		option.setAttribute("OptionPrice", computedPrice.getAttribute("UnitPrice"));
		if(YRCPlatformUI.isVoid(computedPrice.getAttribute("UnitPrice"))){
			option.setAttribute("UnitPrice", "0.00");
			option.setAttribute("OptionPrice", "0.00");
		}
	}
	
}

  /**
   * Sets Checked=Y on every option of each DS or PS line whose CurrentWorkOrderKey equals
   * workOrderKey; updateOrderLineElement later compares these flags to choose CREATE, MODIFY or
   * REMOVE.
   */
  private void setCheckedAttribute(Element outputOrder) {
	    Iterator<Element> itr = YRCXmlUtils.getChildren(YRCXmlUtils
	        .getChildElement(outputOrder, "OrderLines"));
	    Element orderLine = null;
	    while (itr.hasNext()) {
	      orderLine = itr.next();
	      if(isDSOLine(orderLine) && orderLine.getAttribute("CurrentWorkOrderKey").equals(workOrderKey)){
	      Iterator<Element> itrOptions = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions"));
	      Element eleOption = null;
	      while(itrOptions.hasNext()){
	    	  eleOption = itrOptions.next();
	    	  eleOption.setAttribute("Checked", "Y");
	      }
	      }
	    
	    
	    }
	    
	  }
  
/**
 * Merges one getAdditionalOptionsForLine response. In ORDER_LINE mode it targets only the line
 * with the stored key and returns; if that key is not found, it falls through to the general path.
 * The general path merges into the DS or PS line of the current work order whose key matches the
 * response's OrderLineKey.
 */
private void mergeOptionsWithOrder(Element outputOrderElement, Element outputAdditionalOptLineElement) {
	if(ownerPage.getMode().equals("ORDER_LINE")){
		 Iterator<Element> itrOL = YRCXmlUtils.getChildren(YRCXmlUtils
				 .getChildElement(outputOrderElement, "OrderLines"));
		 Element tmpLine = null;
		 while(itrOL.hasNext()){
			tmpLine = itrOL.next();
			if(tmpLine.getAttribute("OrderLineKey").equals(this.OrderlineKeyFororderLineMode)){
				mergeOptions(tmpLine,outputAdditionalOptLineElement);
				return;
			}
		 }
	}
	
	// Exchange lines are imported before the loop, so they also receive currency and can take
	// options.
	addExchangeOrderLinesToOrderLines(outputOrderElement);
    Iterator<Element> itr = YRCXmlUtils.getChildren(YRCXmlUtils
		 .getChildElement(outputOrderElement, "OrderLines"));
		Element orderLine = null;
		String currency="";
		Element priceinfo = YRCXmlUtils.getChildElement(outputOrderElement, "PriceInfo");
		currency = priceinfo.getAttribute("Currency");
		while (itr.hasNext()) {
			orderLine = itr.next();
			orderLine.setAttribute("Currency", currency);
			String currentWorkOrderKey = orderLine.getAttribute("CurrentWorkOrderKey");
			if (isDSOLine(orderLine)
					&& currentWorkOrderKey.equals(workOrderKey)
					&& outputAdditionalOptLineElement.getAttribute(
							"OrderLineKey").equals(
							orderLine.getAttribute("OrderLineKey"))) {
				mergeOptions(orderLine, outputAdditionalOptLineElement);
			}
		}
  }

  /**
   * Copies into OrderLines each exchange-order line from the first WorkOrder's service lines that
   * is DS or PS, belongs to the current work order, has a non-empty CurrentWorkOrderKey and is not
   * yet present, recording its key in exchangeOrderLinesList. This runs once per options response;
   * after the first import the key is already in OrderLines, so later runs skip it.
   */
  private void addExchangeOrderLinesToOrderLines(Element outputOrder) {
	  Element orderLinesElement = YRCXmlUtils.getChildElement(outputOrder, "OrderLines");
	  ArrayList<String> linekeys = new ArrayList<String>();
	  Element line = null;
	  String orderLineKey = null;
	  Iterator<Element> lines = YRCXmlUtils.getChildren(orderLinesElement);
	  while(lines.hasNext()) {
	  line = lines.next();
	  orderLineKey = line.getAttribute("OrderLineKey");
	  if (!linekeys.contains(orderLineKey)) {
		  linekeys.add(orderLineKey);
	  }
	  }
	  Element workorders = YRCXmlUtils.getChildElement(outputOrder, "WorkOrders");
	  Element workorder = null;
	  Element workorderserviceLines = null;
	  if(!YRCPlatformUI.isVoid(workorders) && null != workorders){
		  workorder = YRCXmlUtils.getChildElement(workorders, "WorkOrder");
		  workorderserviceLines = YRCXmlUtils.getChildElement(workorder, "WorkOrderServiceLines");
		  String currency="";
		  Element priceinfo = YRCXmlUtils.getChildElement(outputOrderElement, "PriceInfo");
		  currency = priceinfo.getAttribute("Currency");
		  if(workorderserviceLines == null){
			  return;
		  }
		  Iterator<Element> itrserviceLines = YRCXmlUtils.getChildren(workorderserviceLines);
		  Element orderLine = null;
		  Element serviceLine = null;
		  while(itrserviceLines.hasNext()){
			  serviceLine = itrserviceLines.next();
			  if(YRCXmlUtils.getBooleanAttribute(serviceLine, "IsExchangeOrder")){
			  orderLine = YRCXmlUtils.getChildElement(serviceLine, "OrderLine");
			  orderLine.setAttribute("Currency", currency);
			  String currentWorkOrderKey = orderLine.getAttribute("CurrentWorkOrderKey");
			  if(isDSOLine(orderLine) && currentWorkOrderKey.equals(workOrderKey) && !linekeys.contains(orderLine.getAttribute("OrderLineKey")) && !YRCPlatformUI.isVoid(orderLine.getAttribute("CurrentWorkOrderKey"))){
				  YRCXmlUtils.importElement(orderLinesElement, orderLine);
				  exchangeOrderLinesList.add(orderLine.getAttribute("OrderLineKey"));
			  }
		  }
		  }
	  }else {
		  return;
	  }
 }

/**
 * Appends one OrderLineOption per AdditionalOptions child, with Quantity 1.00 and NewOption=Y, and
 * leaves existing options in place. The description falls back from PrimaryInformation Description
 * to ShortDescription to the ItemID.
 */
private void mergeOptions(Element orderLine, Element outputAdditionalOptLineElement ) {
	Element orderLineOptions = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions", true);
	ArrayList<String> preOlOptioList = new ArrayList<String>();
	// In ORDER_LINE mode the existing option keys are recorded, so an added option that repeats
	// one is pre-checked; e.g. an existing A/B option makes the new A/B option Checked=Y.
	if(ownerPage.getMode().equals("ORDER_LINE")){
		Iterator<Element> itrOP = YRCXmlUtils.getChildren(orderLineOptions);
		String key="";
		Element option = null;
		 while(itrOP.hasNext()){
			 option = itrOP.next();
			 key = option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM");
			 preOlOptioList.add(key);
		 }	
	}
	Element additionalOptions = YRCXmlUtils.getChildElement(outputAdditionalOptLineElement, "AdditionalOptions");
	Iterator<Element> itr = YRCXmlUtils.getChildren(additionalOptions);
	Element eleOption = null;
	String newkey = "";
	while (itr.hasNext()) {
		eleOption = itr.next();
		Element newOption = YRCXmlUtils.createChild(orderLineOptions, "OrderLineOption");
		newOption.setAttribute("OptionItemID", eleOption.getAttribute("ItemID"));
		newOption.setAttribute("OptionDescription", eleOption.getAttribute("ItemID"));
		newOption.setAttribute("OptionPrice", eleOption.getAttribute("OptionPrice"));
		newOption.setAttribute("OptionUOM", eleOption.getAttribute("UnitOfMeasure"));
		newOption.setAttribute("OrderLineOptionKey", eleOption.getAttribute("OrderLineOptionKey"));
		newOption.setAttribute("Quantity","1.00");
		newOption.setAttribute("NewOption", "Y");
		newkey = newOption.getAttribute("OptionItemID")+newOption.getAttribute("OptionUOM");
		if(preOlOptioList.contains(newkey) && ownerPage.getMode().equals("ORDER_LINE")){
			newOption.setAttribute("Checked", "Y");
		}
		Element primaryInfo = (Element)YRCXmlUtils.getChildElement(eleOption, "PrimaryInformation");
		if(null==primaryInfo || YRCPlatformUI.isVoid(primaryInfo)){
		}else{
			if(!YRCPlatformUI.isVoid(primaryInfo.getAttribute("Description"))){
				newOption.setAttribute("OptionDescription", primaryInfo.getAttribute("Description"));
			}else if(!YRCPlatformUI.isVoid(primaryInfo.getAttribute("ShortDescription"))){
				newOption.setAttribute("OptionDescription", primaryInfo.getAttribute("ShortDescription"));
			}
		}
	}
	
 }
  
/**
 * Follow-up to the Load "1" fetch: one getAdditionalOptionsForLine call per DS or PS OrderLine,
 * sent as a single batch tagged "2".
 */
private void callMultiApiForAdditionalOptions(Element outputOrder) {
	  Iterator<Element> itr = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(outputOrder, "OrderLines"));
	  Element orderLine = null;
	  Document indoc = null;
	  ArrayList<String> apinames = new ArrayList<String>();
	  ArrayList<Document> inDocs = new ArrayList<Document>();
	    while (itr.hasNext()) {
	      orderLine = itr.next();
	      if(isDSOLine(orderLine)){
	    	  indoc = YRCXmlUtils.createDocument("OrderLine");
	    	  indoc.getDocumentElement().setAttribute("OrderLineKey", orderLine.getAttribute("OrderLineKey"));
	    	  apinames.add("getAdditionalOptionsForLine");
	    	  inDocs.add(indoc);
	      }
	    }
	    String[] names = new String[apinames.size()];
	    Document[] docs = new Document[apinames.size()];
	    callApis(apinames.toArray(names), inDocs.toArray(docs), "2");
		
	
 }

/**
 * A line qualifies when its ItemGroupCode is DS or PS, unless both MaxLineStatus and MinLineStatus
 * start with 9000; e.g. Max 9000 with Min 1100 still qualifies.
 */
private boolean isDSOLine(Element orderLine){
  if (orderLine.getAttribute("MaxLineStatus").startsWith("9000")
      && orderLine.getAttribute("MinLineStatus").startsWith("9000")){
    return false;
  }
  if(orderLine.getAttribute("ItemGroupCode").equals("DS")
      || orderLine.getAttribute("ItemGroupCode").equals("PS")){
    return true;
  }
  return false;
}
  
  /**
   * Passes the element to the exchange model of the top page's wizard, for the same two wizard
   * types getExchangeOrderKey handles.
   */
  private void setModelInReturnWizard(Element documentElement) {
    Composite wizard = YRCDesktopUI.getTopCurrentPage();
    if(wizard instanceof YCDReturnEntryWizard){
      ((YCDReturnEntryWizard)wizard).getWizardBehavior().setExchangeModel(documentElement);
    }else if(wizard instanceof YCDCreateExchangeForReturnOrderWizard){
      ((YCDCreateExchangeForReturnOrderWizardBehavior)((YCDCreateExchangeForReturnOrderWizard)wizard).getWizardBehavior()).setExchangeModel(documentElement);
    }
    
  }

  /**
   * Removes from OrderLines the OrderLine elements that YCDBundleUtil does not report as bundle
   * parents, and returns the same element, changed in place.
   */
  private Element getBundleParentElem(Element OrderList) {

	  Element orderLines = YRCXmlUtils.getChildElement(OrderList, "OrderLines");
	  NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
	  for (int i = 0; i < orderLinesList.getLength(); i++) {
		  Element orderLine = (Element) orderLinesList.item(i);
		  if (!YCDBundleUtil.isBundleParent(orderLine)) {
			  orderLines.removeChild(orderLine);
		  } else {
			  orderLine.getAttribute("OrderLineKey");
		  }
	  }
	  return OrderList;
  }
   
 
  /**
   * Returns true as soon as any OrderLine under OrderLines is a bundle parent according to
   * YCDBundleUtil.
   */
  private boolean isBundleParentPresent(Element OrderList) {
		Element orderLines = YRCXmlUtils.getChildElement(OrderList, "OrderLines");
		NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
		for (int i = 0; i < orderLinesList.getLength(); i++) {
			Element orderLine = (Element) orderLinesList.item(i);
			if (YCDBundleUtil.isBundleParent(orderLine)) {
				return true;
			}
		}

	return false;
}

  
  
  /**
   * Builds the UI from the working model: groupDSLines orders the line keys, and one panel is
   * created per key in that order. With no qualifying line, an error panel is shown and Confirm is
   * hidden. Dirty is cleared after the panels are built, so cancelling right after loading does
   * not prompt; line modes hide Confirm, the others hide Apply.
   */
  private void paintDeliveryOptions() {

    ArrayList dsLineList = new ArrayList();
    HashMap dsLineKeyMap = groupDSLines(outputOrderElement, dsLineList);
    int dsListSize = dsLineList.size();
    if (dsListSize == 0) {
      // Display Error Panel
      ownerPage.createErrorPanel();
      addAndBindNewControl(ownerPage.getMainComposite());
      ownerPage.hideConfirmBtn();
      
    }
    for (int i = 0; i < dsListSize; i++) {
      String orderLineKey = (String) dsLineList.get(i);
      Element OrderLineElement = (Element) dsLineKeyMap.get(orderLineKey);
      allDSLinePanels.add(ownerPage.createAddressPanel(OrderLineElement));
    }
    
    ownerPage.setScrolledCompositeSize();
    setDirty(false);
    if(ownerPage.getMode().equals("ORDER_LINE") || ownerPage.getMode().equals("ORDER_LINE_NO_ORDER")){
    ownerPage.hideConfirmBtn();
    }else{
    ownerPage.hideApplyBtn();
    }
    ownerPage.setFocusOnFirstControl();
    }
  /**
   * Groups the DS or PS lines of the current work order from the first WorkOrder's service lines
   * in the caller's orderElement, stamping ServiceAmount on each and keeping the first element per
   * key.
   */
  private HashMap groupDSLinesFromWO(Element outputOrder, ArrayList dsLineList) {

	HashMap dsLineKeyMap = new HashMap();
	Element workorders = YRCXmlUtils.getChildElement(orderElement, "WorkOrders");
	  Element workorder = null;
	  Element workorderserviceLines = null;
	  if(!YRCPlatformUI.isVoid(workorders) && null != workorders){
		  workorder = YRCXmlUtils.getChildElement(workorders, "WorkOrder");
		  workOrderKey = workorder.getAttribute("WorkOrderKey");
		  serviceAmount = workorder.getAttribute("ServiceAmount");
		  setCheckedAttribute(outputOrder);
		  workorderserviceLines = YRCXmlUtils.getChildElement(workorder, "WorkOrderServiceLines");
		  if(workorderserviceLines == null){
			  return dsLineKeyMap;
		  }
	  Iterator<Element> itr = YRCXmlUtils.getChildren(workorderserviceLines);
	  Element orderLine = null;
	  Element serviceLine = null;
	  Document indoc = null;
	  String olKey="";
	    while (itr.hasNext()) {
	      serviceLine = itr.next();
	      orderLine = YRCXmlUtils.getChildElement(serviceLine, "OrderLine");
	      olKey = orderLine.getAttribute("OrderLineKey");
	      if(isDSOLine(orderLine)&& workOrderKey.equals(orderLine.getAttribute("CurrentWorkOrderKey"))){
	    	  orderLine.setAttribute("ServiceAmount", serviceAmount);
	    	  if (!dsLineList.contains(olKey)) {
					dsLineList.add(olKey);
					dsLineKeyMap.put(olKey, orderLine);

				} 
	      }
	    }
	   return dsLineKeyMap;
	
   }
	return dsLineKeyMap;
	}

  /**
   * For each bundle component under WorkOrderProdDeliveries, inserts one new WorkOrderProdDelivery
   * per bundle parent key, built from the component and the parent line, just before that
   * component.
   */
  private void addBundleParentToWorkOrder(Element elemProbWorkOrder) {
	  Element prodDelLines = YRCXmlUtils.getXPathElement(elemProbWorkOrder,
	                                                      "/WorkOrders/WorkOrder/WorkOrderProdDeliveries");
	  NodeList prodLines = prodDelLines.getElementsByTagName("WorkOrderProdDelivery");
	  ArrayList bundleParentLine = new ArrayList();
	  for (int i = 0; i < prodLines.getLength(); i++) {
		  Element prodLine = (Element) prodLines.item(i);
		  Element orderLine = YRCXmlUtils.getChildElement(prodLine, "OrderLine");
		  if (YCDBundleUtil.isBundleComponent(orderLine)) {
			  if (!bundleParentLine.contains(YCDBundleUtil.getBundleParentLineKey(orderLine))) {
				  bundleParentLine.add(YCDBundleUtil.getBundleParentLineKey(orderLine));
				  Element bundleProdLine = createBundleWorkOrderProdLine(prodLine,
				                                                         YCDBundleUtil.getBundleParentLineKey(orderLine),
				                                                         prodDelLines);
				  prodDelLines.insertBefore(bundleProdLine, prodLine);
			  }
		  }
	  }
  }
  
  /**
   * Closes only after checkDirtyBeforeClose agrees; afterwards the field points at the clone.
   */
  public void handleCancelButtonSelected() {	  
	 if(this.checkDirtyBeforeClose()) {	
		 // The caller's element is restored in place before the field is reassigned.
		 if (orderElement != null && this.originalInput != null) {
			 restoreElement(orderElement, this.originalInput);
		 }
		 orderElement = this.originalInput;
		  ownerPage.getParent().getShell().close();
	 } 
  }
  
  /**
   * Makes target a copy of source without moving any nodes: its children and attributes are
   * cleared, then source's attributes and children are deep-imported into target's document, which
   * leaves source unchanged.
   */
  private void restoreElement(Element target, Element source) {
	  while (target.getFirstChild() != null) {
		  target.removeChild(target.getFirstChild());
	  }
	  // Index 0 is removed repeatedly because each removal shifts the remaining attributes down.
	  while (target.getAttributes().getLength() > 0) {
		  target.removeAttributeNode((Attr) target.getAttributes().item(0));
	  }
	  NamedNodeMap attrs = source.getAttributes();
	  for (int i = 0; i < attrs.getLength(); i++) {
		  target.setAttributeNode((Attr) target.getOwnerDocument().importNode(attrs.item(i), true));
	  }
	  NodeList children = source.getChildNodes();
	  for (int i = 0; i < children.getLength(); i++) {
		  target.appendChild(target.getOwnerDocument().importNode(children.item(i), true));
	  }
  }

  /**
   * Builds a WorkOrderProdDelivery under prodDelLines with the component's attributes,
   * QuantityRequired taken from the parent's OrderedQty, and the parent OrderLine imported beneath
   * it.
   */
  private Element createBundleWorkOrderProdLine(Element componentprodLine, String bundleParentKey,
		Element prodDelLines) {
	Element tempBundleElement = YRCXmlUtils.createChild(prodDelLines, "WorkOrderProdDelivery");
	YRCXmlUtils.setAttributes(componentprodLine, tempBundleElement);
	Element bundleOrderLineElement = getBundleOrderLineElement(bundleParentKey);
	tempBundleElement.setAttribute("QuantityRequired", bundleOrderLineElement.getAttribute("OrderedQty"));
	YRCXmlUtils.importElement(tempBundleElement, bundleOrderLineElement);
	return tempBundleElement;
}

/**
 * Scans the DeliveryFulfillmentSummary model for a PROD or PS line whose MinLineStatus does not
 * start with 9000; if none is found, it sets HasValidWorkOrders=N and hides the grouping button.
 */
private void processServiceGroupingBtn() {
	boolean bValidLine = false;	
	Element elemOrder = getModel("DeliveryFulfillmentSummary");	
	NodeList nl = elemOrder.getElementsByTagName("OrderLine");
	for(int i = 0; i< nl.getLength(); i++){
		Element elem =(Element)nl.item(i);
		String sMinStatus = elem.getAttribute("MinLineStatus");
		if(YRCPlatformUI.equals("PROD",elem.getAttribute("ItemGroupCode")) && !sMinStatus.startsWith("9000")) {
			bValidLine = true; 
			break;
		}else if(YRCPlatformUI.equals("PS",elem.getAttribute("ItemGroupCode")) && !sMinStatus.startsWith("9000") ){
			bValidLine = true; 
			break;
		}
	}
	if(!bValidLine) {
	  getModel("DeliveryFulfillmentSummary").setAttribute("HasValidWorkOrders", "N");
	  ownerPage.hideDelGroupingBtn(getModel("DeliveryFulfillmentSummary"));
	}	
}

/**
 * Linear search of bundleElem's order lines by key; returns null when none matches.
 */
private Element getBundleOrderLineElement(String orderLineKey) {
	Element OrderLinesElem = YRCXmlUtils.getXPathElement(bundleElem, "/Order/OrderLines");
	NodeList orderLinesLines = OrderLinesElem.getElementsByTagName("OrderLine");
	for (int i = 0; i < orderLinesLines.getLength(); i++) {
		Element orderLine = (Element) orderLinesLines.item(i);
		if (YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), orderLineKey)) {
			return orderLine;
		}
	}
	return null;	
}

/**
 * Numbers every WorkOrder descendant in document order, continuing from the counter field.
 */
private void updateAppointmentNumber(Element workOrdersElement) {
    NodeList workOrderList = workOrdersElement
        .getElementsByTagName("WorkOrder");

    for (int i = 0; i < workOrderList.getLength(); i++) {
      Element workOrder = (Element) workOrderList.item(i);
      workOrder.setAttribute("appointmentNumber", String.valueOf(appointmentNumber));
      appointmentNumber++;
    }
  }
  
  /**
   * Collects line keys into dsLineList, ordered and without duplicates, and maps each key to its
   * first element. Three separate checks run per line. ORDER_LINE mode adds every DS or PS line
   * whatever its work order. ORDER_LINE_NO_ORDER overwrites each line's OrderLineKey with 1, so
   * only the first line is kept. Any DS or PS line of the current work order gets ServiceAmount
   * and is added. The elements are changed in place.
   */
  private HashMap groupDSLines(Element orderElement, ArrayList dsLineList) {
    HashMap dsLineKeyMap = new HashMap();
    Element olineElement;
    Element orderLines = YRCXmlUtils.getChildElement(orderElement,
        "OrderLines");
    Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLines);
    olineElement = null;
    String olKey="";
    while (orderLineIterator.hasNext()) {
      olineElement = (Element) orderLineIterator.next();
      olKey = olineElement.getAttribute("OrderLineKey");
      if(ownerPage.getMode().equals("ORDER_LINE") && isDSOLine(olineElement) && !dsLineList.contains(olKey)){
    	  dsLineList.add(olKey);
    	  dsLineKeyMap.put(olKey, olineElement);
      }
      if(ownerPage.getMode().equals("ORDER_LINE_NO_ORDER")){
    	  olineElement.setAttribute("OrderLineKey", "1");
    	  olKey ="1";
    	  if (!dsLineList.contains(olKey)) {
    		  dsLineList.add(olKey);
    		  dsLineKeyMap.put(olKey, olineElement);
    	  }
      }
      if (isDSOLine(olineElement)&& workOrderKey.equals(olineElement.getAttribute("CurrentWorkOrderKey"))) {
    	  	olineElement.setAttribute("ServiceAmount", serviceAmount);
      	    if (!dsLineList.contains(olKey)) {
				dsLineList.add(olKey);
				dsLineKeyMap.put(olKey, olineElement);

		} 
      }
      
    }
    return dsLineKeyMap;
  }
  
  /**
   * Returns the working model itself, with all merges applied.
   */
  public Element getModelForNextPage() {
    return outputOrderElement;
  }

  /**
   * Disposes the current address panels before reloading, so initPage can paint fresh ones.
   */
  public void refreshPage() {
    disposePanels();
    initPage();
  }

  private void disposePanels() {
	ownerPage.disposeAddressPanels();
  }

    
  /**
   * Combines the panels' target models: the first non-void one becomes the result, and the
   * OrderLine children of each later one are imported into its OrderLines. Returns null when no
   * panel gives a non-void model.
   */
  public Element getTargetModel(){
	  YCDDSOAddressPanel workOrderPanel = null;
	  Iterator it = allDSLinePanels.iterator();
      Element elemOrder = null;
	  while(it.hasNext()){
		  workOrderPanel = (YCDDSOAddressPanel)(it.next());
		  Element elemTargetModel = workOrderPanel.getTargetModel();
	      if (!YRCPlatformUI.isVoid(elemTargetModel)) {
	        if (YRCPlatformUI.isVoid(elemOrder)) {
	          elemOrder = elemTargetModel;
	        } else {
	          Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder,
	              "OrderLines", true);
	          Iterator itTargetOLs = YRCXmlUtils.getChildren(YRCXmlUtils
	              .getChildElement(elemTargetModel, "OrderLines", true));
	          while (itTargetOLs.hasNext()) {
	            Element elemTargetOL = (Element) itTargetOLs.next();
	            YRCXmlUtils.importElement(elemOrderLines, elemTargetOL);
	          }
	        }
	      }
	  }
	    return elemOrder;
	  }
  
   
  public void callNextApis() {
    onNext();
  }

   /**
    * Builds changeOrder input from the edits. Both models go through groupDSLines, so only
    * displayed lines are compared, and the pruning works on a clone of the Order model. Line modes
    * stop there and close the shell; other modes send the input, split between two orders when
    * exchange lines were imported.
    */
   public void onNext() {
	    
	    //Identify the list of line keys which has DSO
	    ArrayList<String> originalDSLines = new ArrayList<String>();
	    ArrayList<String> targetList = new ArrayList<String>();
	    
	    HashMap originalMap = groupDSLines(this.originalmergedOrderModel,originalDSLines);
	    HashMap targetMap = groupDSLines(getModel("Order"),targetList);
	    
	    Document indoc = YRCXmlUtils.createDocument("Order");
	    indoc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
	    setModel("changeOrderInput", indoc.getDocumentElement(), false);
	    Element order =(Element)(getModel("Order").cloneNode(true));
	    //Create input for changeOrder
	    createInputForChangeOrder(originalMap,targetMap,order);
	    removeOrderLineRelationships(indoc.getDocumentElement());
	    // handle edit mode using changeOrder apis
	    if (ownerPage.getMode().equals("ORDER_LINE") || ownerPage.getMode().equals("ORDER_LINE_NO_ORDER")) {
	    	 ownerPage.getShell().close();
	    } else {
	    	if (!exchangeOrderLinesList.isEmpty()) {
	    	this.regroupForExchangeAndReturn(indoc); 
	    	}else {
	    	callApis(new String[]{"changeOrder"}, new Document[]{indoc}, "3");
	    	}
	    }
}

  /**
   * Drops ParentOrderLineRelationships and ChildOrderLineRelationships from each OrderLine of the
   * input before it is sent.
   */
  private void removeOrderLineRelationships(Element inElem) {
	    Element orderLinesElem = YRCXmlUtils.getChildElement(inElem, "OrderLines");
	  	ArrayList orderLineList = YRCXmlUtils.getChildren(orderLinesElem, "OrderLine");
	  	Iterator iter = orderLineList.iterator();
	  	while (iter.hasNext()) {
	  		Element orderLine = (Element)iter.next();
	  		Element parentOrderLineRelationshipsElem = YRCXmlUtils.getChildElement(orderLine, "ParentOrderLineRelationships");
	  		if (!YRCPlatformUI.isVoid(parentOrderLineRelationshipsElem)) {
	  			orderLine.removeChild(parentOrderLineRelationshipsElem);
	  		}
  		    Element childOrderLineRelationshipsElem = YRCXmlUtils.getChildElement(orderLine, "ChildOrderLineRelationships");
	  		if (!YRCPlatformUI.isVoid(childOrderLineRelationshipsElem)) {
	  			orderLine.removeChild(childOrderLineRelationshipsElem);
	  		}
	  	}		
		
		}
  public Element getChangeOrderInput() {
    // Get the input for the changeOrder api here.
    return this.getModel("changeOrderInput");
  }
  
  /**
   * Moves the lines whose keys are in exchangeOrderLinesList out of the return-side input into a
   * second Order input that carries ExchangeOrderHeaderKey from the editor input, then sends both
   * changeOrder calls in one batch tagged "3".
   */
  private void regroupForExchangeAndReturn(Document indoc) {
		String exchangeorderheaderkey = null;
		if(inputObject instanceof YRCEditorInput) {
			exchangeorderheaderkey = ((YRCEditorInput)inputObject).getXml().getAttribute("ExchangeOrderHeaderKey");
		}
	  Element exchangeorderInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
	  exchangeorderInput.setAttribute("OrderHeaderKey", exchangeorderheaderkey);
	  Element exchangeOlines = YRCXmlUtils.createChild(exchangeorderInput, "OrderLines");
	  Element returnOrderLines = YRCXmlUtils.getChildElement(indoc.getDocumentElement(), "OrderLines");
	  Element oLine = null;
	  Iterator<Element> itr = YRCXmlUtils.getChildren(returnOrderLines);
	    while (itr.hasNext()) {
	    	oLine =  itr.next();
	    	if (exchangeOrderLinesList.contains(oLine.getAttribute("OrderLineKey"))) {
	        YRCXmlUtils.importElement(exchangeOlines, oLine);
	        returnOrderLines.removeChild(oLine);
	    	}
	    }
	  callApis(new String [] { "changeOrder", "changeOrder"}, new Document[] {indoc,exchangeorderInput.getOwnerDocument()}, "3");	
	}
  
  /**
   * Walks the cloned order. A line in targetMap has its options reduced to the changed ones, and a
   * copy is added to changeOrderInput; any other line is dropped from the clone.
   */
  private void createInputForChangeOrder(HashMap originalMap,
		    HashMap targetMap, Element order) {
		  Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		  Iterator<Element> oLineItr = YRCXmlUtils.getChildren(orderLines);
		  Element orderLine = null;
		  HashMap<String,Element> originalDsoMap = new HashMap<String,Element>();
		  HashMap<String,Element> targetDsoMap = new HashMap<String,Element>();
		  while(oLineItr.hasNext()){
			  orderLine = oLineItr.next();
			  if(targetMap.containsKey(orderLine.getAttribute("OrderLineKey"))){
				  Element srcElement = (Element)(originalMap.get((orderLine.getAttribute("OrderLineKey"))));
				  // Both maps are rebuilt for each line. Their keys are prefixed with the
				  // OrderLineKey, so each line only ever matches its own options.
				  originalDsoMap = updateDSOMap(new HashMap<String,Element>(),srcElement);
				  targetDsoMap = updateDSOMap(new HashMap<String,Element>(),orderLine);
				  updateOrderLineElement(orderLine,originalDsoMap,targetDsoMap);
				  YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(getModel("changeOrderInput"), "OrderLines",true),(Element)(orderLine.cloneNode(true)));
			  }else{
				  targetMap.remove(orderLine.getAttribute("OrderLineKey"));
				  orderLines.removeChild(orderLine);
			  }
		  }
		  //set IsPriceLocked to 'Y' and copy each option's OptionPrice to UnitPrice
		  Element changeOrderInput = getModel("changeOrderInput");
		  Element orderLinesElem = YRCXmlUtils.getChildElement(changeOrderInput, "OrderLines");
		  Iterator it = YRCXmlUtils.getChildren(orderLinesElem);
		  while (it.hasNext()) {
			  Element orderLineElem = (Element)it.next();
			  Element linePriceInfo = YRCXmlUtils.getChildElement(orderLineElem, "LinePriceInfo");
				if (!YRCPlatformUI.isVoid(linePriceInfo)) {
				  linePriceInfo.setAttribute("IsPriceLocked", "Y");
				}
			 Element orderLineOptions = YRCXmlUtils.getChildElement(orderLineElem, "OrderLineOptions");
			 Iterator it1 = YRCXmlUtils.getChildren(orderLineOptions);
			 while(it1.hasNext()) {
				 Element orderLineOption = (Element)it1.next();
				 orderLineOption.setAttribute("UnitPrice", orderLineOption.getAttribute("OptionPrice"));
			 }
		  }
		  		  
	 }
  /**
   * Only keys of the original line are visited, so an option whose key exists only in the target
   * map stays on the line without an Action.
   */
  private void updateOrderLineElement(Element orderLine,
			HashMap<String, Element> originalDsoMap,
			HashMap<String, Element> targetDsoMap) {
		  Element options = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
		  //Compare original and target options; set CREATE, MODIFY or REMOVE on changed ones and drop the rest
		Iterator<String> dsoptItr = originalDsoMap.keySet().iterator();
		Element srcElement = null;
		Element targetElement = null;
		String key  ="";
	  	while(dsoptItr.hasNext()){
	  		key = dsoptItr.next();
	  		srcElement = originalDsoMap.get(key);
	  		targetElement = targetDsoMap.get(key);
	  		  if(!YCDChangeDeliveryOptionUtils.areAttributesSame(srcElement, targetElement, false)){
		  		String action = "";
		  		// Example: original Checked=Y with target Checked absent and differing attributes
		  		// gives REMOVE; if neither is Y, the action stays empty and the option is removed.
		  		if("Y".equals(targetElement.getAttribute("Checked"))){
		  			if(!"Y".equals(srcElement.getAttribute("Checked"))){
		  		      action="CREATE";
		  			}else{
			      		action = "MODIFY";
		  		    }
		  	    }else if("Y".equals(srcElement.getAttribute("Checked"))){
		  			action = "REMOVE";
		  	    }
	  		  if(YRCPlatformUI.isVoid(action)){
				options.removeChild(targetElement);
	  		  }else{
	  			targetElement.setAttribute("Action",action);
				}
		      }else{
	  		options.removeChild(targetElement);
	  		  }
	  	  }	
	  }
  /**
   * Adds each option of the line under OrderLineKey+OptionItemID+OptionUOM, e.g. line L1 with item
   * A and UOM B gives L1AB. An option repeating a key overwrites the earlier one, so the last in
   * document order wins, which on merged lines is the option appended by mergeOptions.
   */
  private HashMap<String, Element> updateDSOMap(
		HashMap<String, Element> originalDsoMap, Element srcElement) {
	  Element OlOptions = YRCXmlUtils.getChildElement(srcElement, "OrderLineOptions");
	  Iterator<Element> optionsItr = YRCXmlUtils.getChildren(OlOptions);
	  String olKey = srcElement.getAttribute("OrderLineKey");
	  Element option = null;
	  String key  ="";
	  while(optionsItr.hasNext()){
		  option = optionsItr.next();
		  key = olKey+option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM");
		  originalDsoMap.put(key, option);
	  }
	  return originalDsoMap;
}

  
  private void setOriginalDSKeyLineMap(Element originalMergedOrderModel) {
	  
  }

  /**
   * Raises an Order event with PreviousPage=Y on the owner page.
   */
  private void showPreviousPage() {
    Element elemPrevPage = YRCXmlUtils.createDocument("Order")
        .getDocumentElement();
    elemPrevPage.setAttribute("PreviousPage", "Y");
    this.ownerPage.raiseEvent(elemPrevPage);
  }

  @Override
  public void setModel(String nameSpace, Element element) {
    super.setModel(nameSpace, element);
  }
  
  /**
   * Returns the EnterpriseCode read from the editor input in initPage, which the constructor runs.
   */
  @Override
  public String getContextOrganizationCode()
  {
	return enterpriseCode;
  }

  
  

}
