/*
 * Backs a wizard page that shows one load and lets the user confirm, save, print or delete it, or
 * remove its shipments. Each time the page is set up or shown, it resolves a load key from the
 * wizard input and issues one combined call for load details, non-parcel SCACs and freight terms.
 * handleApiCompletion routes each response by API name: load details fill the models, label each
 * shipment's document type, build the address panel and request any UOM conversions, and the
 * ConfirmLoad model is set last. The action buttons write a request option onto the wizard input
 * and advance to the next page. loadKey and loadDetailsElem are filled by the load flow and later
 * read by delete and status checks.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPConfirmLoadBehavior extends YRCWizardPageBehavior {
	/**
	 * Typed view of the page composite; its SCAC combo, Save and Confirm buttons, address panel
	 * and status text are driven from here.
	 */
	private SOPConfirmLoad ownerComposite = null;
	private String formId = null;
	private Element wizardInput = null;
	
	/**
	 * Root element of the GetLoadDetails output, set in processLoadDetails. It stays null until
	 * that response arrives, and validateStatus, the UOM lookup and the ConfirmLoad model all read
	 * it.
	 */
	private Element loadDetailsElem = null;
	
	public static final String CONFIRM_LOAD_MODEL = "ConfirmLoad";
	/**
	 * Target Model to hold the Load to be edited
	 */
	public static final String LOAD_TARGET_MODEL = "LoadTarget";
	
	public static final String LOAD_SHIPMENT_TARGET_MODEL = "LoadShipmentTarget";
	/**
	 * Filled from the SCAC list response and searched by getSelectedScacsCarrierType to find the
	 * carrier type of the chosen key.
	 */
	public static final String SCAC_SERVICE_MODEL = "ScacAndServiceList";
	public static final String FREIGHT_TERMS_MODEL = "FreightTermsList";
	/**
	 * Matched against the first API name of a finished call to send UOM conversion responses to
	 * processUOMList.
	 */
	private static final String ConvertUOMCommand = "ConvertUOM";
	
	/**
	 * Attribute name on the wizard input that records which action the user chose before the
	 * wizard moves to the next page.
	 */
	public static final String REQUEST_OPTION = "ConfirmLoadPageRequestOption";
	public static final String SAVE_REQUEST = "SaveRequest";
	public static final String CONFIRM_REQUEST = "ConfirmRequest";
	public static final String REMOVE_REQUEST = "RemoveRequest";
	public static final String PRINT_REQUEST = "PrintRequest";
	
	/**
	 * Resolved in populateLoadDetails and reused by deleteLoad; it keeps its previous value when
	 * the FirstPage attribute matches neither known page.
	 */
	String loadKey = null;
	
	/**
	 * Creates the behavior for the given confirm load page.
	 */
	public SOPConfirmLoadBehavior(Composite ownerComposite, String formId){
		super(ownerComposite);
		
		// The composite must be a SOPConfirmLoad, or this cast throws ClassCastException.
		this.ownerComposite = (SOPConfirmLoad)ownerComposite;
		this.formId = formId;
	} 
	
	
	/**
	 * Initializes the page.
	 */
	@Override
	public void initPage(){
		// ensure the base class initialization is done first
		super.initPage();
		loadDefaults();
	}
	
	/**
	 * Populates the load details from the wizard input.
	 */
	private void loadDefaults() {
		 // The wizard input is kept in a field, while pageAboutToBeShown reads it again on its
		 // own.
		 wizardInput = (Element) getWizBehavior().getInputObject();
		 String requestedPage = wizardInput.getAttribute("FirstPage");
		 // This is the case when control entered from confirm load page.
		if("CONFIRM_LOAD".equals(requestedPage)){
			
		}
		populateLoadDetails(wizardInput);
	}

	@Override
	public void pageAboutToBeShown() {
		// The input is read again on every display, so returning to this page repeats the whole
		// load lookup and refreshes the models.
		Element wizInp = (Element) getWizBehavior().getInputObject();
		populateLoadDetails(wizInp);
	}
	/**
	 * Use this function to populate load details
	 * @param wizardInput
	 */
	private void populateLoadDetails(Element wizardInput){
		String requestedPage = wizardInput.getAttribute("FirstPage");
		if("CONFIRM_LOAD".equals(requestedPage)){
			 // An XPath STRING evaluation yields an empty string when no node matches, so the
			 // check below falls back to the Load element's key.
			 loadKey = (String) YRCXPathUtils
				.evaluate(
						wizardInput,
						"/CreateLoad/Shipment/LoadShipments/LoadShipment/@LoadKey",
						XPathConstants.STRING);
			if (loadKey == null || loadKey.equals("")){
				loadKey = (String) YRCXPathUtils
				.evaluate(
						wizardInput,
						"/CreateLoad/Load/@LoadKey",
						XPathConstants.STRING);
			}
		}
		else if("SEARCH_SHIPMENT".equals(requestedPage)){
			// From the search page the key sits directly on the input's root element.
			loadKey = wizardInput.getAttribute("LoadKey");
		}

		// When no key was resolved, an error is shown and no API call is made, so the models keep
		// whatever they held.
		if (YRCPlatformUI.isVoid(loadKey)) {
			YRCPlatformUI.showError("ERROR", "Error_Load_Key_Passed_To_The_Screen_Is_Null");
		} else {
			Element loadInputElem = YRCXmlUtils.createDocument("Load").getDocumentElement();
			loadInputElem.setAttribute("LoadKey", loadKey);
			
			Element scacInputElem = YRCXmlUtils.createDocument("ScacAndService").getDocumentElement();
			// Pass Carrier Not Equal (NE) PARCEL for Carrier Type to get all TL/LTL Scacs.
			scacInputElem.setAttribute("CarrierType", "PARCEL");
			// The NE query type turns the PARCEL value above into a "not equal" filter on carrier
			// type.
			scacInputElem.setAttribute("CarrierTypeQryType", "NE");
			
			Element freightTermsInput = YRCXmlUtils.createDocument("FreightTermsList").getDocumentElement();
			// The order matters: processLoadDetails reads the outputs by index 0, 1, 2 in this
			// order, and handleApiCompletion recognises the response by its first name,
			// GetLoadDetails.
			String [] apiNames = {"GetLoadDetails", 
					"GetScacAndServiceList",
					"GetFreightTermsList"};
			Document[] apiInputs = { 
					loadInputElem.getOwnerDocument(), 
					scacInputElem.getOwnerDocument(), 
					freightTermsInput.getOwnerDocument()};
			
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiNames(apiNames);
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			ctx.setInputXmls(apiInputs);
			
			// Results come back through handleApiCompletion.
			callApi(ctx);
		
		}	
	}
	
	public void confirmLoadAndProceed()
	{
		// The target model holds the values the user edited in the bound controls, including the
		// selected ScacAndService key.
		Element loadElem = getTargetModel(LOAD_TARGET_MODEL);
		String selectedScacAndService = null;
		/*
		 * We do mandatory validation when Scac control is not hidden. Otherwise, we are not doing it.
		 */
		if(ownerComposite.cmbScac.isVisible())
		{
			selectedScacAndService = getSelectedScacsCarrierType(loadElem);
			
			// This fires both when nothing is selected and when the selected key is not found in
			// the SCAC model.
			if (YRCPlatformUI.isVoid(selectedScacAndService)) {
				YRCPlatformUI.showError("ERROR", "Error_Scac_And_Service_Is_Mandatory");
				((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Error_Scac_And_Service_Is_Mandatory");
				this.ownerComposite.cmbScac.setFocus();
				return;
			}
			
			// A parcel carrier blocks the action with a status message only; no error dialog is
			// shown.
			if ("PARCEL".equals(selectedScacAndService)) {
				((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_parcel_Scac_Selected_Cannot_Proceed");
				return;
			}
		}
		
		// In case validation passes, go ahead.
		// Go to next page
		Element wizardInput = (Element) getInputObject();
		// The request option tells the next page to confirm; the same attribute is overwritten by
		// the other actions.
		wizardInput.setAttribute(REQUEST_OPTION, CONFIRM_REQUEST);
		
		showNextPage();
	}
	public void saveLoadAndProceed()
	{
		Element loadElem = getTargetModel(LOAD_TARGET_MODEL);
		String selectedScacAndService = getSelectedScacsCarrierType(loadElem);
		
		/*
		 * We do mandatory validation when Scac control is not hidden. Otherwise, we are not doing it.
		 */
		// Save request
		if(ownerComposite.cmbScac.isVisible())
		{
			selectedScacAndService = getSelectedScacsCarrierType(loadElem);
			
			if (YRCPlatformUI.isVoid(selectedScacAndService)) {
				// Unlike confirmLoadAndProceed, this branch shows the error without setting the
				// wizard status message.
				YRCPlatformUI.showError("ERROR", "Error_Scac_And_Service_Is_Mandatory");
				this.ownerComposite.cmbScac.setFocus();
				return;
			}
			
			if ("PARCEL".equals(selectedScacAndService)) {
				((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_parcel_Scac_Selected_Cannot_Proceed");
				return;
			}
		}
		
		// In case validation passes, go ahead.
		// Go to next page
		Element wizardInput = (Element) getInputObject();
		wizardInput.setAttribute(REQUEST_OPTION, SAVE_REQUEST);
		
		showNextPage();
	}
	
	/**
	 * Requests printing of the load and proceeds to the next page.
	 */
	public void printLoad()
	{
		Element wizardInput = (Element) getInputObject();
		// Printing skips the SCAC validation that confirm and save perform.
		wizardInput.setAttribute(REQUEST_OPTION, PRINT_REQUEST);
		showNextPage();
	}
	
	/**
	 * Callback invoked when an API call made by this behavior completes.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a non-negative status is handled; failed calls fall through with no message from
		// this method.
		if (ctx.getInvokeAPIStatus() >= 0) {
            // Multi-API calls are recognised by their first name, so the combined load call and
            // the UOM calls are told apart here.
            if ("GetLoadDetails".equals(ctx.getApiNames()[0])) {
                Document[] outDocs = ctx.getOutputXmls();
                processLoadDetails(outDocs);
                Element outEle=outDocs[0].getDocumentElement();
                String statusNo = outEle.getAttribute("Status");
                if(!YRCPlatformUI.isVoid(statusNo))
                {
                 // A non-empty Status triggers a second call whose reply fills the status
                 // description text.
                 callApiForStatusDesc(statusNo);
                }
                
            }else if(ConvertUOMCommand.equals(ctx.getApiNames()[0])){
            	processUOMList(ctx.getOutputXmls());
            }
            
            else if(ctx.getApiName().equals("GetStatusList"))
            {
            	Element outEle=ctx.getOutputXml().getDocumentElement();
            	
            	Element status =YRCXmlUtils.getChildElement(outEle, "Status");
            	String strStatusDesc=status.getAttribute("Description");
            	// The stored description is passed through getDBString before display, which
            	// presumably localises it.
            	strStatusDesc=YRCPlatformUI.getDBString(strStatusDesc);
            	ownerComposite.getTxtStatusDesc().setText(strStatusDesc);
            	
            }
            
            else if("DeleteLoad".equalsIgnoreCase(ctx.getApiName())){
				YRCPlatformUI.showInformation("", "BOL_Delete_Success");
				//Deletion done successfully. Close the window.
				ownerComposite.setFocus();
				// After a successful delete, the load editor is closed.
				YRCPlatformUI.closeEditor(SOPLoadEditor.in, "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor", false);
			}
			
        }
	}
	
	/**
	 * Fetches the description of the given load status.
	 * @param statusNo
	 */
	private void callApiForStatusDesc(String statusNo) {
		Document inputdoc=YRCXmlUtils.createDocument("Status");	
		Element inputele=inputdoc.getDocumentElement();
		// Status codes are looked up within the LOAD_DELIVERY process type, and the reply's first
		// Status child supplies the description.
		inputele.setAttribute("ProcessTypeKey", "LOAD_DELIVERY");
		inputele.setAttribute("Status", statusNo);
		YRCApiContext ctx=new YRCApiContext();
		ctx.setApiName("GetStatusList");
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setInputXml(inputdoc);
		
		callApi(ctx);

	}
	

	/**
	 * Process the UOM list obtained form the convert UOM call.
	 * @param outputXmls
	 */
	private void processUOMList(Document[] outputXmls) {
		// The conversion cache lives on the wizard behavior, so conversions added here are shared
		// with the wizard's other pages.
		Element uomConversionList = ((SOPCreateLoadWizardBehavior) getWizBehavior()).getUomConversionList();
		SOPDeliveryUtils.appendToUOMCache(outputXmls, uomConversionList);
		
		// The ConfirmLoad model is set only after the cache is updated, so weight and volume
		// bindings can convert with it.
		postUOMConversionProcessing();
	}
	
	
	
	/**
	 * Process the input specified xml Document array, updating the states of the GUI
	 * @param outDocs
	 */
	private void processLoadDetails(Document[] outDocs) {
		Document loadOutput  = outDocs[0];
        Document scacOutput  = outDocs[1];
        Document freightTermsOutput  = outDocs[2];
       
        // Either early return leaves the SCAC, freight and ConfirmLoad models unset for this pass.
        if(YRCPlatformUI.isVoid(loadOutput)){
        	((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_Load_Not_Found");
			return;
        }
        if(YRCPlatformUI.isVoid(scacOutput)){
        	((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_No_Scacs_Found");
			return;
        }
        
        // Add fetched SCACs collection into model.
        setModel(SCAC_SERVICE_MODEL, scacOutput.getDocumentElement());
		setModel(FREIGHT_TERMS_MODEL, freightTermsOutput.getDocumentElement());
		// The static bindings are registered before any model holding load data is set.
		this.setStaticAttributes(); 
		this.loadDetailsElem = loadOutput.getDocumentElement();
		
		
		// Each shipment gets a display-only strDocumentType attribute computed from its
		// DocumentType code.
		Element eleloadshipments = YRCXmlUtils.getChildElement(this.loadDetailsElem, "LoadShipments");
		Iterator iter = YRCXmlUtils.getChildren(eleloadshipments);
		while(iter.hasNext()){
			Element element=(Element)iter.next();
			Element eleshipment = YRCXmlUtils.getChildElement(element, "Shipment");
			String strdoctype=eleshipment.getAttribute("DocumentType");
			eleshipment.setAttribute("strDocumentType", selectDocType(strdoctype));
		}
		
		/**
		 * Setup address panel.
		 */
		createAddressPanel(this.loadDetailsElem);
		/*
		 * Create UOM Conversion List
		 */
		makeUOMConversionList();
		// This runs before any UOM conversion reply arrives, since it only reads the load status.
		handleConfirmedLoad();
	}
	
	
	/**
	 * Maps the three known document type codes to localised labels through resource keys; any
	 * other code gives null.
	 */
	private String selectDocType(String strDocType) {
		if("0001".equals(strDocType))
			return YRCPlatformUI.getString("OSC_Search_rdbtnSalesOrder");
		if("0005".equals(strDocType))
			return YRCPlatformUI.getString("SS_Purchase_Order");
		if("0006".equals(strDocType))
			return YRCPlatformUI.getString("OSC_Search_rdbtnTransferOrder");
		return null;
		
	}

	private void handleConfirmedLoad() {
		String status=null;
		if(this.loadDetailsElem != null)
			status = this.loadDetailsElem.getAttribute("Status");
		// Status 1400 disables Save and Confirm, while other statuses leave the buttons' enabled
		// state unchanged.
		if("1400".equals(status)){
			this.ownerComposite.btnSave.setEnabled(false);
			this.ownerComposite.btnConfirm.setEnabled(false);
			
		}
		
	}

	/**
	 * Create Address panel.
	 * @param loadElement
	 */
	private void createAddressPanel(Element loadElement) {
		Element destinationAddress = YRCXmlUtils.getChildElement(loadElement, "DestinationAddress");
		// The address panel is built only when the load has a DestinationAddress child.
		if(!YRCPlatformUI.isVoid(destinationAddress))
			this.ownerComposite.createCustomerAddress(destinationAddress);
	}


	/**
	 * Populate the model with static control data.
	 */
	private void setStaticAttributes() {
		// Pairs LoadTarget paths with ConfirmLoad paths so the target model carries the load key,
		// BOL number and instruction detail keys of the displayed load.
		registerStaticTargetBinding("LoadTarget:Load/@LoadKey", "ConfirmLoad:Load/@LoadKey");
		registerStaticTargetBinding("LoadTarget:Load/@BolNo", "ConfirmLoad:Load/@BolNo");
		registerStaticTargetBinding("LoadTarget:Load/Instructions/Instruction/@InstructionDetailKey",
				"ConfirmLoad:Load/Instructions/Instruction/@InstructionDetailKey");
	}
	
	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// Weight is converted from the load's own UOM to the store UOM and then suffixed with it;
		// for example, with a store weight UOM of KG, a converted value of 22 is returned as "22
		// KG".
		if("LoadTotalWeight".equals(controlName)){
			String loadWeight = modelElem.getAttribute("TotalWeight");
			/*
			 * convert to store UOM
			 */
			loadWeight = SOPDeliveryUtils.convertToStoreUom(loadWeight, modelElem.getAttribute("TotalWeightUOM"), this);
			loadWeight = loadWeight + " " + SOPApplicationContext.getInstance().getStoreWeightUom();
			return loadWeight;
		}else if("LoadTotalVolume".equals(controlName)){
			String loadVolume = modelElem.getAttribute("TotalVolume");
			/*
			 * convert to store UOM
			 */
			loadVolume = SOPDeliveryUtils.convertToStoreUom(loadVolume, modelElem.getAttribute("TotalVolumeUOM"), this);
			loadVolume = loadVolume + " " + SOPApplicationContext.getInstance().getStoreVolumeUom();
			return loadVolume;
		}else{
			// Any other dynamic control receives the literal text NOT_DEFINED.
			return "NOT_DEFINED";
		}
	}


	/**
	 * Requests removal of shipments and proceeds to the next page, or shows the pending error.
	 */
	public void removeShipments()
	{
		// hasError comes from the base behavior; when it is true, the pending error is shown
		// instead of moving on.
		if (!hasError()) {
			Element wizardInput = (Element) getWizBehavior().getInputObject();
			wizardInput.setAttribute(REQUEST_OPTION, REMOVE_REQUEST);
			
			showNextPage();
		} else{
			showError();
		}
	}
	
	/**
	 * Create UOM Conversion list.
	 */
	private void makeUOMConversionList() {
		// The path is absolute from the Load root and selects every shipment on the load for UOM
		// collection.
		String entityPath = "/Load/LoadShipments/LoadShipment/Shipment";
		Hashtable apiValues = SOPDeliveryUtils.getUOMConversionForEntityListAndEntity(loadDetailsElem, entityPath, ((SOPCreateLoadWizardBehavior) getWizBehavior()).getUniqueUoms(), loadDetailsElem);
		// A null result means no conversion call is made, so the model is set at once; otherwise
		// it is set when the ConvertUOM reply reaches processUOMList.
		if(apiValues != null){
			String[] apiNames =  (String[]) apiValues.get("APINames");
			Document[] apiInputs =  (Document[]) apiValues.get("APIDocs");
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			callApi(ctx);
		}else{
			postUOMConversionProcessing();
		}
	}
	/**
	 * Once UOM conversion information is obtained, sets the load details as the confirm load model.
	 */
	private void postUOMConversionProcessing(){
		// Setting this model is what populates the page's ConfirmLoad-bound controls with the load
		// details.
		setModel(CONFIRM_LOAD_MODEL, loadDetailsElem);
	}
	
	public void handleScacSelection()
	{
		Element loadElem = getTargetModel(LOAD_TARGET_MODEL);
		String carrierType = this.getSelectedScacsCarrierType(loadElem);
	
		// The carrier type selects the layout: LTL and TL each get their own layout, while a
		// parcel carrier, no selection or an unknown key all get the parcel layout, each with a
		// different status message.
		if("LTL".equals(carrierType)){
			this.ownerComposite.processLTLScacSelection();
			((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_LTL_Scac_Selected");
		}
		else if("TL".equals(carrierType)){
			this.ownerComposite.processTLScacSelection();
			((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_TL_Scac_Selected");
		}
		else if ("PARCEL".equals(carrierType))
		{
			this.ownerComposite.processParcelScacSelection();
			((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_Parcel_Scac_Selected");
		}
		else
		{
			this.ownerComposite.processParcelScacSelection();
			((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("Status_No_Scac_Selected");
		}
	
	}
	
	/**
	 * Gets the carrier type of the selected Scac from the scac list, which is held by model
	 * @param loadElem
	 * @return
	 */
	private String getSelectedScacsCarrierType(Element loadElem)
	{
		String carrierType = null;
		
		// The SCAC list model is the one stored from the GetScacAndServiceList response in
		// processLoadDetails.
		Element scacAndServiceList = getModel(SCAC_SERVICE_MODEL);
		
		String selectedScacKey = null;
		if(loadElem != null) {
			Element scacElem = YRCXmlUtils.getChildElement(loadElem, "ScacAndService");
			if(scacElem != null)
				selectedScacKey = scacElem.getAttribute("ScacAndServiceKey");
		}
		// With no selected key, the method returns null, which callers treat as a missing
		// selection.
		if (!YRCPlatformUI.isVoid(selectedScacKey)) 
		{

			// The selected key is matched against the ScacAndServiceKey of the list model's
			// ScacAndService children; only the first match is used.
			Element selectedScacElem = (Element)YRCXPathUtils.evaluate(scacAndServiceList, "./ScacAndService[@ScacAndServiceKey='" + selectedScacKey
							+ "']", XPathConstants.NODE);
			
			if (selectedScacElem != null) 
			{
				carrierType = selectedScacElem
						.getAttribute("CarrierType");
			}
		
		}
		return carrierType;
	}
	
	
	/**
	 * Gives callers outside this class access to the target models.
	 */
	public Element getLocalModel(String modelName)
	{	
		return getTargetModel(modelName);
	}
	
	
	/**
	 * Deletion needs the user's confirmation and a load in the one status validateStatus accepts;
	 * the reply is handled in handleApiCompletion, which closes the editor.
	 */
	public void deleteLoad(){
		//Ask for confirmation
		//If confirmed then...
		//check status of the load
		if(YRCPlatformUI.getConfirmation("","BOL_Cancel_Confirm")) {
			//Now check that status
			if(validateStatus()){
				//Then call Delete Load..
				Element eleInput = YRCXmlUtils.createDocument("Loads").getDocumentElement();
				// When loadKey is null, the Loads element is sent without a Load child.
				if (null != loadKey) {
					Element eleLoad = YRCXmlUtils.createChild(eleInput,"Load");
					eleLoad.setAttribute("Action", "Delete");
					eleLoad.setAttribute("LoadKey", loadKey);
					// Y asks the delete to remove the load's shipments as well.
					eleLoad.setAttribute("RemoveShipmentsOnDelete", "Y");
				}
	
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("DeleteLoad");
				ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
				ctx.setInputXml(eleInput.getOwnerDocument());
				callApi(ctx);
			}
			else {
				YRCPlatformUI.showInformation("ERROR", "BOL_Delete_Invalid_Status_Message");
				((SOPCreateLoadWizardBehavior) getWizBehavior()).setStatusMessage("BOL_Delete_Invalid_Status_Message");
			}
		}
		// Focus returns to the page whatever the outcome, including a cancelled confirmation.
		ownerComposite.setFocus();
	}


	/**
	 * Only status 1100 allows deletion; this reads loadDetailsElem, so load details must already
	 * have arrived.
	 */
	private boolean validateStatus() {
		String strStatus = loadDetailsElem.getAttribute("Status");
		
		if("1100".equals(strStatus))
			return true;
		
		return false;
	}
	
}
