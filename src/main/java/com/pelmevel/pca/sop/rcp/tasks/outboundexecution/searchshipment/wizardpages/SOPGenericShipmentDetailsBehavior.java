/*
 * Backs a shipment details wizard page: it shows one shipment from the page model, works out
 * price, charge and tax totals for display, and starts server calls that act on that shipment.
 * initPage reshapes the model and has the page draw the addresses, and the other public methods
 * build XML inputs and send them through callApi. Every asynchronous result comes back to
 * handleApiCompletion, which picks its branch by API name, sets a status message on the wizard and
 * sometimes chains a further call. Removing a shipment from a bill of lading takes two round
 * trips, linked by the strShipmentKey field.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior class for Generic Shipment Details Screen
 */
public class SOPGenericShipmentDetailsBehavior extends YRCWizardPageBehavior{
	private static final String DETAILS_MODEL = "nmspShipmentDetails_Output";
	/**
	 * Callback type whose completion handler shows an information message when the call status is
	 * negative and then always copies the output root's TotalNumberOfRecords attribute into
	 * loadExist.
	 */
	class YRCApiCallbackhandler implements IYRCApiCallbackhandler {

		public void handleApiCompletion(YRCApiContext ctx) {
			if (ctx.getInvokeAPIStatus() < 0) {
				YRCPlatformUI.showInformation("", "messageKey");
			}

			loadExist = ctx.getOutputXml().getDocumentElement().getAttribute(
					"TotalNumberOfRecords");
		}

	}
	/**
	 * Record count from the last load list lookup, read by IsAddedToLoad; it is set by the
	 * GetLoadList branch of handleApiCompletion and by the inner callback.
	 */
	private String loadExist = "";
	private final String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard";
	/**
	 * The page composite this behavior drives; initPage and the completion handlers call it to
	 * draw addresses and to move focus back after a status message.
	 */
	private SOPGenericShipmentDetails parent = null;
	/**
	 * Shipment key saved by removeShipmentFromBOL, so the later load details completion can name
	 * the shipment in the delete request.
	 */
	private String strShipmentKey = null;
	private YRCApiCallbackhandler handle;
	
	public SOPGenericShipmentDetailsBehavior(Composite parent, String formId) {
		
		// The composite is passed up to the framework and also kept in the cast field, so it must
		// be a SOPGenericShipmentDetails or the cast fails.
		super(parent);
		this.parent = (SOPGenericShipmentDetails)parent;

	}

	@Override
	public void initPage() {
		
		Element eleShipDetails = null;
		String strDocType = null;
		String strDoc = null;
		// The details model holds a wrapper whose last child element is taken as the shipment; at
		// the end the model is replaced by that shipment element itself.
		eleShipDetails = getModel(DETAILS_MODEL);
		Element eleShipment = YRCXmlUtils.getLastChildElement(eleShipDetails);
		Element eleBillToAddress = YRCXmlUtils.getChildElement(eleShipment, "BillToAddress");
		// The bill-to address is drawn for every document type, but the customer address is drawn
		// only for the two types checked below.
		parent.createBillToAddress(eleBillToAddress);
		strDocType = YRCXmlUtils.getAttribute(eleShipment, "DocumentType");
		strDoc = selectDocType(strDocType);
		// A display label for the document type is added to the shipment so bindings can show it;
		// for a type with no label the attribute value passed in is null.
		eleShipment.setAttribute("DocTypeString", strDoc);
		Element eleToAddress = YRCXmlUtils.getChildElement(eleShipment, "ToAddress");
		if(strDocType.equalsIgnoreCase("0001")){
			parent.createCustomerAddress(eleToAddress, strDocType);
		} else if(strDocType.equalsIgnoreCase("0006")){
			String strReceivingNode  = YRCXmlUtils.getAttribute(eleShipment, "ReceivingNode");
			YRCXmlUtils.setAttribute(eleToAddress, "ReceivingNode", strReceivingNode);
			parent.createCustomerAddress(eleToAddress, strDocType);
		}
		// Storing the shipment element puts it at the model root, and getSelectedModel and all
		// later actions on this page read from there.
		setModel(DETAILS_MODEL, eleShipment);
	}
	
	/**
	 * Maps a document type code to a localized label via resource keys; any code other than the
	 * three checked returns null.
	 */
	private String selectDocType(String strDocType){
		
		if("0001".equals(strDocType)){
			return YRCPlatformUI.getString("OSC_Search_rdbtnSalesOrder");
		} else if("0005".equals(strDocType)){
			return YRCPlatformUI.getString("SS_Purchase_Order");
		} else if("0006".equals(strDocType)){
			return YRCPlatformUI.getString("OSC_Search_rdbtnTransferOrder");
		}
		return null;
	}

	public Element getSelectedShipment() {
		
		return getSelectedModel();
	}
	

	/**
	 * Works out a computed field value for three controls by reading the selected shipment's
	 * lines; any other control name yields a formatted zero.
	 */
	@Override
	public String evaluateDynamicBinding(String controlName, Element element) {
		
		double value = 0.00d;
        Element ele = getSelectedShipment();

        if(controlName.equals("txtTotalPrice"))
        {
        	
               // Line price is unit price times actual quantity, summed over lines; lines missing
               // either value are skipped. Example: lines with 2.50 x 4 and 10 x 1 give 10.0 +
               // 10.0 = 20.0.
               NodeList list = (NodeList)YRCXPathUtils.evaluate(ele, "./ShipmentLines/ShipmentLine", XPathConstants.NODESET);             
              
               for( int i = 0; i < list.getLength(); i++ ) {
                     Element eleNodeList = (Element)list.item(i);
                     String strUnitPrice = (String)YRCXPathUtils.evaluate(eleNodeList,"./OrderLine/LinePriceInfo/@UnitPrice", XPathConstants.STRING);
                     String strQuantity = (String)YRCXPathUtils.evaluate(eleNodeList, "./@ActualQuantity", XPathConstants.STRING);
                     if(!YRCPlatformUI.isVoid(strUnitPrice)&& !YRCPlatformUI.isVoid(strQuantity))
                     {
                     double dblUnitPrice = Double.parseDouble(strUnitPrice);
                     double dblQuantity = Double.parseDouble(strQuantity);
                     double dblLinePrice = dblUnitPrice*dblQuantity;
                     value += dblLinePrice;
                     }
               }
        } 
        else if(controlName.equals("txtTotalCharges"))
        {
               // This path selects every line charge under every shipment line, so charges on all
               // lines are summed in a single pass.
               NodeList list = (NodeList)YRCXPathUtils.evaluate(ele, "./ShipmentLines/ShipmentLine/OrderLine/LineCharges/LineCharge", XPathConstants.NODESET);
               for( int i = 0; i < list.getLength(); i++ ) {
                      
                     value += YRCXmlUtils.getDoubleAttribute( (Element)list.item(i), "ChargeAmount");
               }
        } 
        else if(controlName.equals("txtTotalTaxes"))
        {
              // Tax totals work like charges: each LineTax element's Tax attribute is added to the
              // running sum.
              NodeList list = (NodeList)YRCXPathUtils.evaluate(ele, "./ShipmentLines/ShipmentLine/OrderLine/LineTaxes/LineTax", XPathConstants.NODESET);
              for( int i = 0; i < list.getLength(); i++ ) {
                     value += YRCXmlUtils.getDoubleAttribute( (Element)list.item(i), "Tax");
              }
        } 
        // The sum is turned into text with the format set up for the line total attribute, then
        // shown in the currency of the user's locale.
        String formattedValue = YRCFormatUtils.getFormattedValue("/Shipment/ShipmentLines/ShipmentLine/OrderLine/LinePriceInfo/@LineTotal", String.valueOf(value));
        return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());

	}
	/**
	 * Formats a shipment line's unit price as currency; a line without a unit price shows as blank
	 * rather than zero.
	 */
	public String formatLinePrice(Element element) {
		
	    String value = (String)YRCXPathUtils.evaluate(element, "OrderLine/LinePriceInfo/@UnitPrice", XPathConstants.STRING);
	    
        // The format step runs before the blank check, but its result is used only when a price is
        // present.
        String formattedValue = YRCFormatUtils.getFormattedValue("OrderLine/LinePriceInfo/@UnitPrice", String.valueOf(value));
        if(!YRCPlatformUI.isVoid(value)){
		return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
        }else
        	return "";
	}
	/**
	 * Gives a shipment line's total as unit price times actual quantity. Example: 3.00 x 5 gives
	 * 15.0. A missing price or quantity leaves the total at 0.0.
	 */
	public String formatLineTotal(Element element) {
		
		 String strUnitPrice = (String)YRCXPathUtils.evaluate(element, "OrderLine/LinePriceInfo/@UnitPrice", XPathConstants.STRING);
	     String strQuantity = (String)YRCXPathUtils.evaluate(element, "@ActualQuantity", XPathConstants.STRING);
	     double dblLinePrice = 0.00d;
	     if(!YRCPlatformUI.isVoid(strUnitPrice)&& !YRCPlatformUI.isVoid(strQuantity))
         {
         double dblUnitPrice = Double.parseDouble(strUnitPrice);
         double dblQuantity = Double.parseDouble(strQuantity);
         dblLinePrice = dblUnitPrice*dblQuantity;
         }
         // String.valueOf of a double always gives text such as 0.0, so the blank branch below
         // never runs and a line always shows a currency amount.
         String value = String.valueOf(dblLinePrice);	                  	    
        String formattedValue = YRCFormatUtils.getFormattedValue("OrderLine/LinePriceInfo/@UnitPrice", String.valueOf(value));
        if(!YRCPlatformUI.isVoid(value)){
		return YRCPlatformUI.getFormattedCurrency(formattedValue, YRCPlatformUI.getYRCUserLocale().getCurrency());
        }else
        	return "";
	}



	// Returns the shipment details model of this page
	public Element getSelectedModel() {
		
		// After initPage this is the shipment element itself, and every XPath in this class is
		// written relative to it.
		return getModel(DETAILS_MODEL);
	}
	
	/**
	 * This method checks whether a shipment is added to a load 
	 * @return
	 */
	public boolean IsAddedToLoad() {
		
		// The first LoadShipment's LoadKey decides the case: no key means not on a load, and no
		// server call is made.
		Element selectedShipment = getSelectedShipment();
		String strLoadKey = (String)YRCXPathUtils.evaluate(selectedShipment,"./LoadShipments/LoadShipment/@LoadKey", XPathConstants.STRING);
		
		if(YRCPlatformUI.isVoid(strLoadKey))
			return false;
		else{
			 // The load list call runs synchronously, so its output is ready when the completion
			 // handler is called straight after it.
			 Document docInput = YRCXmlUtils.createFromString("<Load LoadKey=\"" + strLoadKey + "\" />");
			 YRCApiContext context = new YRCApiContext();
			 context.setApiName("shpDtls_GetLoadList");
			 context.setFormId(formId);
			 context.setInputXml(docInput);
			 YRCPlatformUI.trace("input",docInput);
			 new YRCApiCaller(context, true).invokeApi();
			 // This calls the outer handler, whose GetLoadList branch stores the record count in
			 // loadExist, but only if the call status is not negative.
			 handleApiCompletion(context);

			// Only an exact count of 0 means not added; any other stored value counts as added.
			if ("0".equals(loadExist))
				return false;
			 else
				 return true;
			 }
		}

	/**
	 * Starts removing the selected shipment from its bill of lading; the load is first read, and
	 * the choice between removing one shipment and deleting the whole load is made when the
	 * details come back.
	 */
	public void removeShipmentFromBOL() {
		
		Element selectedShipment = getSelectedShipment();
		String strLoadKey = (String)YRCXPathUtils.evaluate(selectedShipment,"./LoadShipments/LoadShipment/@LoadKey", XPathConstants.STRING);
		// Saved before the call because the GetLoadDetails completion builds its delete input from
		// this field, not from the model.
		strShipmentKey =  YRCXmlUtils.getAttribute(selectedShipment, "ShipmentKey");
		if(!YRCPlatformUI.isVoid(strLoadKey))
		{
		Document inDocBOL = YRCXmlUtils.createFromString("<Load LoadKey='"+strLoadKey+"'/>");
		callLoadDetails(inDocBOL);
		}
	}

	/**
	 * This method calls getLoadDetails API to retrieve details of a shipment added to a load
	 * @param inDocBOL
	 */
	private void callLoadDetails(Document inDocBOL) {
		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("shpDtls_GetLoadDetails");			
		context.setFormId(formId);
		context.setInputXml(inDocBOL);
		callApi(context);
		}
	/**
	 * This method calls ManageLoad API to remove a Shipment from a load
	 * @param inDoctoRemoveShipmentFromBOL
	 */
	private void callManageLoads(Document inDoctoRemoveShipmentFromBOL) {
		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("shpDtls_ManageLoad");			
		context.setFormId(formId);
		context.setInputXml(inDoctoRemoveShipmentFromBOL);
		callApi(context);
	}

	/**
	 * This method will return selected shipment element,which can be used further as input to create a bill of lading.
	 * @return
	 */
	public Element getSelectedShipmentForCreateBOL() {
		
		// Wraps a copy of the selected shipment in a CreateLoad element whose FirstPage attribute
		// tells the load wizard where to start; the shipment number is also set on the wrapper
		// itself.
		Element wizardInput = YRCXmlUtils.createFromString("<CreateLoad FirstPage=\"SEARCH_SHIPMENT\" ></CreateLoad>").getDocumentElement();
                YRCXmlUtils.importElement(wizardInput, getSelectedShipment());                
                wizardInput.setAttribute("ShipmentNo",getSelectedShipment().getAttribute("ShipmentNo"));

		return wizardInput;
	}
	
	/**
	 * This method will return selected shipment element, which can be used further as input to view the details of a bill of lading.
	 * @return
	 */
	public Element getSelectedShipmentForViewDetailsBOL() {
		
		// Same wrapper as for creating a bill of lading, but it starts on the confirm page and
		// sets no shipment number on the wrapper.
		Element wizardInput = YRCXmlUtils.createFromString("<CreateLoad FirstPage=\"CONFIRM_LOAD\" ></CreateLoad>").getDocumentElement();
		YRCXmlUtils.importElement(wizardInput, getSelectedShipment());
		return wizardInput;
	}

	/**
	 * Returns the selected shipment element, corresponding to which details are required to be displayed in Manifest panel.
	 * @return
	 */
	public Element getSelectedShipmentForAddToManifest() {
		
		// Puts the selected shipment under a Manifest root, which is the input the manifest panel
		// expects.
		Element wizardInput = YRCXmlUtils.createFromString("<Manifest></Manifest>").getDocumentElement();
		YRCXmlUtils.importElement(wizardInput, getSelectedShipment());
		return wizardInput;
	}
	
	/**
	 * This method calls the service that will print the pick ticket. Input to this service is Shipment key.
	 * @param eleSelectedShipment
	 */
	public void callPrintService(
			Element eleSelectedShipment) {
		// The print is started by raising an event; success or failure is reported through the
		// RaiseEvent branches of handleApiCompletion.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("shpDtls_RaiseEvent");
		context.setFormId(formId);
		context.setInputXml(createInputForService(eleSelectedShipment));
		callApi(context);
	}
	
	/**
	 * Prepare  the input for print pick ticket service, callPrintPickTicketService
	 * @param eleSelectedShipment
	 * @return
	 */
	private Document createInputForService(Element eleSelectedShipment) {
		// Builds a RaiseEvent request for the current store with a fixed event and transaction id,
		// plus a DataType child and an XMLData child.
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		
		YRCXmlUtils.setAttribute(inele, "EventId","callPrintPickTicketService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
		
		Document docDataType =
			YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		// The shipment is sent as text inside CDATA, so it reaches the service as a string, not as
		// child elements; enterprise and store come from the application context.
		Document docCData =YRCXmlUtils.createFromString("<XMLData><![CDATA[ <Shipment ShipmentKey='" +
				YRCXmlUtils.getAttribute(eleSelectedShipment, "ShipmentKey") +
				"' EnterpriseCode='" + SOPApplicationContext.getInstance().getEnterpriseCode() + "' ShipNode='" + SOPApplicationContext.getInstance().getStoreNo() +
				"'/> ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		
		return doc;
	}

	/**
	 * This method will remove the containers of the shipment from the manifest.
	 * @param selectedShipment
	 */
	public void removeShipmentFromManifest(Element selectedShipment) {
		
		// Each Container element under the shipment's Containers gets its own two-call server
		// request.
		Element eleContainersOutXml = YRCXmlUtils.getChildElement(selectedShipment, "Containers");
		// getElementsByTagName searches all descendants, not just direct children. A shipment with
		// no Containers element gets the error message below.
		NodeList nodelistOutXml = eleContainersOutXml == null ? null : eleContainersOutXml.getElementsByTagName("Container");
		if(nodelistOutXml != null && nodelistOutXml.getLength() > 0)
		{
			for (int i = 0; i < nodelistOutXml.getLength(); i++)
			{
				if (nodelistOutXml.item(i) instanceof Element)
				{
					Element eleContainerOutXml =
						(Element) nodelistOutXml.item(i);
					String strShipmentKey = YRCXmlUtils.getAttribute(eleContainerOutXml, "ShipmentKey");
					String strShipmentContainerKey = YRCXmlUtils.getAttribute(eleContainerOutXml, "ShipmentContainerKey");
					Document inputDoc = null;
					Document inputDocContainer = null;
					
					String storeInterfaceType = SOPApplicationContext
					.getInstance().getStoreInterfaceType();

					// The first slot always holds the remove-from-manifest call; the second slot
					// is filled only for the two store interface types checked below.
					String apiNames[] = new String[2];
					Document apiInputs[] = new Document[2];
					
						// This local strShipmentKey comes from the container and hides the field
						// of the same name, so the field is left unchanged here.
						inputDoc = getInputXmlForRemoveContainerFromManifestApi(strShipmentContainerKey, strShipmentKey);
						apiInputs[0] = inputDoc;
						apiNames[0] = "shpDtls_RemoveContainerFromManifest";
					// Integrated WMS stores delete the container directly by its key.
					if ("INTEGRATED_WMS"
							.equals(storeInterfaceType)) {
						
						inputDocContainer = getInputXmlForRemoveContainerWMS(strShipmentContainerKey);
						apiInputs[1] = inputDocContainer;
						apiNames[1] = "shpDtls_DeleteContainer";
						
					} else if ("YFX"
							.equals(storeInterfaceType)) {
						
						// Stores of this type remove the container by changing the shipment,
						// sending it a container list with one deleted entry.
						inputDocContainer = getInputXmlForRemoveContainer(strShipmentContainerKey, strShipmentKey);
						apiInputs[1] = inputDocContainer;
						apiNames[1] = "shpDtls_ChangeShipment";
						
					} 
					
					// Both calls go in one context, so each container's removal is one request and
					// each named API gets its own completion callback.
					YRCApiContext context = new YRCApiContext();
					context.setApiNames(apiNames);
					context.setInputXmls(apiInputs);
					context.setFormId(formId);
					callApi(context);
						
				}
			}
		}
		else
		{
			YRCPlatformUI.showError("ERROR", "OBE_InfoMsg_Containers_not_present_in_shipment");
		}
	}
	
	/**
	 * This will generate the input xml for remove container from shipment API.
	 * @param shipmentContainerKey
	 * @return
	 */
	private Document getInputXmlForRemoveContainerWMS(String shipmentContainerKey) {
		// Deletion input with the modification-rules override, keyed only by the container key.
		Element removeContainerInput = YRCXmlUtils.createDocument("Container").getDocumentElement();
		removeContainerInput.setAttribute("ShipmentContainerKey",shipmentContainerKey);
		removeContainerInput.setAttribute("OverrideModificationRules","Y");
		removeContainerInput.setAttribute("Action", "Delete");
		return removeContainerInput.getOwnerDocument();
	}
	
	/**
	 * This will generate the input xml for remove container from shipment API.
	 * @param shipmentContainerKey
	 * @param strShipmentKey
	 * @return
	 */
	private Document getInputXmlForRemoveContainer(String shipmentContainerKey,String strShipmentKey) {
		// Each element is made in its own document, so importElement is used to nest Container
		// under Containers under Shipment.
		Element eleContainerInputShipment = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		eleContainerInputShipment.setAttribute("ShipmentKey",strShipmentKey);
		Element eleContainersInput = YRCXmlUtils.createDocument("Containers").getDocumentElement();
		Element removeContainerInput = YRCXmlUtils.createDocument("Container").getDocumentElement();
		removeContainerInput.setAttribute("ShipmentContainerKey",shipmentContainerKey);
		removeContainerInput.setAttribute("OverrideModificationRules","Y");
		removeContainerInput.setAttribute("Action", "Delete");
		YRCXmlUtils.importElement(eleContainersInput, removeContainerInput);
		YRCXmlUtils.importElement(eleContainerInputShipment, eleContainersInput);
		return eleContainerInputShipment.getOwnerDocument();
	}
	
	/**
	 * This will generate the input xml for shpDtls_RemoveContainerFromManifest API.
	 * @param strShipmentContainerKey
	 * @param strShipmentKey
	 * @return
	 */
	private Document getInputXmlForRemoveContainerFromManifestApi(String strShipmentContainerKey,String strShipmentKey) {
		// Identifies the container by container key and shipment key, and adds a Shipment child
		// carrying the enterprise as seller organization.
		Document doc = YRCXmlUtils.createDocument("Container");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentContainerKey", strShipmentContainerKey); 
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey", strShipmentKey); 
		
		Element eleShipment = YRCXmlUtils.createFromString("<Shipment/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleShipment, "SellerOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode()); 

		YRCXmlUtils.importElement(doc.getDocumentElement(),eleShipment);
		return doc;
	}
	
	/**
	 * This method is used to undo the effect of back room pick i.e. picked inventory will be available back at origin ship node 
	 * from where a shipment was created.
	 * 
	 * @param eleSelectedShipment
	 */
	public void undoBackRoomPick(Element eleSelectedShipment) {
		
		// Sends the shipment's number and key together with the current store and a fixed
		// transaction id, wrapped in an UndoPick root.
		Element eleInput = YRCXmlUtils.createFromString("<UndoPick></UndoPick>").getDocumentElement();
		Element eleShipment = YRCXmlUtils.createFromString("<Shipment/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleShipment, "ShipmentNo", YRCXmlUtils.getAttribute(eleSelectedShipment, "ShipmentNo")); 
		YRCXmlUtils.setAttribute(eleShipment, "ShipmentKey", YRCXmlUtils.getAttribute(eleSelectedShipment, "ShipmentKey")); 
		
		YRCXmlUtils.setAttribute(eleShipment, "ShipNode", SOPApplicationContext
				.getInstance().getStoreNo()); 
		YRCXmlUtils.setAttribute(eleShipment, "TransactionId", "SOP_UNDO_BACKROOM_PICK"); 
		
		YRCXmlUtils.importElement(eleInput, eleShipment);

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("shpDtls_UndoPick");
		ctx.setInputXml(eleInput.getOwnerDocument());			
		ctx.setFormId(formId);
		callApi(ctx);
	}

	/**
	 * This method will revert the confirm shipment.
	 * @param eleSelectedShipment
	 */
	public void unconfirmShipment(Element eleSelectedShipment) {
		
		// Names the shipment by number together with enterprise and store, not by shipment key.
		Element eleInput = YRCXmlUtils.createFromString("<Shipment></Shipment>").getDocumentElement();
		
		YRCXmlUtils.setAttribute(eleInput, "ShipmentNo", YRCXmlUtils.getAttribute(eleSelectedShipment, "ShipmentNo")); 
		YRCXmlUtils.setAttribute(eleInput, "SellerOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(eleInput, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("shpDtls_UnconfirmShipment");
		ctx.setInputXml(eleInput.getOwnerDocument());			
		ctx.setFormId(formId);
		callApi(ctx);
	}

	/*
	 * Handles the completion of the APIs called from this page and updates the status message accordingly.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// When a call fails, only the print event gets a status message here; other failed calls
		// set no message in this handler.
		if(ctx.getInvokeAPIStatus() < 0){
			if(ctx.getApiName().equals("shpDtls_RaiseEvent")){
					((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("SOP_Print_PickTicket_UnSuccessful");
					parent.setFocus();
			}
		}else{
			if(ctx.getApiName().equals("shpDtls_ManageLoad")){
				((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("Shipment_successfully_removed_from_BOL");
				parent.setFocus();
				Element eleShipmentDetails = getModel(DETAILS_MODEL);
				// After the load is updated, the page model's LoadShipments and Load children are
				// emptied so the page no longer shows the shipment as on a load.
				YRCXmlUtils.emptyXmlElementValues(YRCXmlUtils.getChildElement(eleShipmentDetails, "LoadShipments"));
				YRCXmlUtils.emptyXmlElementValues(YRCXmlUtils.getChildElement(eleShipmentDetails, "Load"));
			}else if(ctx.getApiName().equals("shpDtls_RemoveContainerFromManifest")){
				((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("Shipment_successfully_removed_from_Manifest");
				parent.setFocus();
			}else if(ctx.getApiName().equals("shpDtls_UndoPick")){
				((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("UndoBackRoomPick_successfully_done");
				parent.setFocus();
			}else if(ctx.getApiName().equals("shpDtls_UnconfirmShipment")){
				((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("UnconfirmShipment_successfully_done");
				parent.setFocus();				
			}else if(ctx.getApiName().equals("shpDtls_GetLoadDetails")){
				Element outXml = ctx.getOutputXml().getDocumentElement();
				// Removal goes ahead only when the load Status begins with 1100; any other status
				// shows an error and changes nothing.
				if(YRCXmlUtils.getAttribute(outXml, "Status").startsWith("1100")){
					Element eleLoadShipments = YRCXmlUtils.getChildElement(outXml, "LoadShipments");
					Element eleLoadShipment = YRCXmlUtils.getChildElement(eleLoadShipments, "LoadShipment");
					String strLoadKey = YRCXmlUtils.getAttribute(eleLoadShipment, "LoadKey");
					// If the load holds more than one shipment, only this shipment's LoadShipment
					// is deleted; otherwise the whole load is deleted along with its shipments.
					if(YRCXmlUtils.getIntAttribute(eleLoadShipments, "TotalNumberOfRecords")>1)
					{
					Document inDoctoRemoveShipmentFromBOL = YRCXmlUtils.createFromString("<Loads><Load LoadKey='" + strLoadKey + "'><LoadShipments><LoadShipment Action='Delete' ShipmentKey='" + strShipmentKey + "'" +
								"/></LoadShipments></Load></Loads>");
					callManageLoads(inDoctoRemoveShipmentFromBOL);
					}else{
					Document inDoctoRemoveBOL = YRCXmlUtils.createFromString("<Loads><Load RemoveShipmentsOnDelete='Y' Action='Delete' LoadKey='" + strLoadKey + "'" +
					"/></Loads>");
					callManageLoads(inDoctoRemoveBOL);
					}

				}else
					YRCPlatformUI.showError("ERROR", "UL_Error_Msg1");
			}else if(ctx.getApiName().equals("shpDtls_DeleteContainer")){
				// nothing to do
			}else if(ctx.getApiName().equals("shpDtls_ChangeShipment")){
				// nothing to do
			}else if(ctx.getApiName().equals("shpDtls_RaiseEvent")){
				((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("SOP_Print_PickTicket_Successful");
				parent.setFocus();

			}else if(ctx.getApiName().equals("shpDtls_GetLoadList")){
				
				// Completion of the synchronous call made in IsAddedToLoad; the stored count is
				// what that method checks.
				loadExist = ctx.getOutputXml().getDocumentElement().getAttribute(
				"TotalNumberOfRecords");
						
			}
		}
	}



}
