/*
 * Drives the manifest details page of the add-shipment-to-manifest wizard: it loads a shipment
 * with its carrier service and freight term lists, finds an open manifest for the shipment's
 * carrier, and later attaches the shipment's containers to a manifest. initPage starts a three-API
 * batch, and handleApiCompletion routes each finished call by API name. The handlers chain further
 * calls: shipment details lead to a manifest and shipper account lookup, a ChangeShipmentHeader
 * result leads to one AddContainerToManifest per container, which may lead to CloseManifest and
 * then the next page. Handlers and refreshManifestPanel share state through the page models, above
 * all CurrentManifest, ShipmentTargetModel and ScacAndServiceModel.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SOPManifestDetailsBehavior extends YRCWizardPageBehavior {
    /**
     * Model names used by this page; the methods below pass several of the same strings as
     * literals, so renaming a model means changing both places.
     */
    public static final String SHIPMENT_MODEL = "ShipmentModel";
    public static final String SHIPMENT_TARGET_MODEL = "ShipmentTargetModel";
    public static final String SCAC_AND_SERVICE_MODEL = "ScacAndServiceModel";
    public static final String FREIGHT_TERMS_MODEL = "FreightTermsModel";
    public static final String CURRENT_MANIFEST = "CurrentManifest";
    public static final String CURRENT_MANIFEST_TARGET = "CurrentManifestTarget";
    public static final String SHIPPER_ACCOUNT_LIST = "ShipperAccountModel";
    public static final String SHIPMENT_CONTAINER_MODEL = "ShipmentContainerModel";

    private String formId;
    private SOPManifestDetails ownerComposite;

    public SOPManifestDetailsBehavior(Composite ownerComposite,
            String formId) {
    	
		super(ownerComposite);
    	// The cast requires the owner to be a SOPManifestDetails; any other composite fails here
    	// with a ClassCastException.
    	this.ownerComposite = (SOPManifestDetails) ownerComposite ;
    	this.formId = formId;
	}
    
	@Override
    public void initPage() {
        // The API batch starts only after the base page is initialised; its results come back
        // asynchronously through handleApiCompletion.
        super.initPage();
        getShipmentManifestDetails();
    }

    /*
     * This method calls the API to get the shipment details.
     */
    private void getShipmentManifestDetails() 
    {
        YRCApiContext ctx;
        String[] apiNames;
        Document[] apiInputs;

        /*
         * get the input object that the wizard was opened with
         */
        
        Element wizardInput = (Element) getWizBehavior().getInputObject();


        /* 
         * get the shipment key from the input object
         */
        String shipmentKey = wizardInput.getAttribute("ShipmentKey");


        /*
         * Create the input xml for the getShipmentDetails API
         */
        Element shipmentDetailsInput = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
        // If the input has no ShipmentKey, DOM getAttribute returns an empty string and the
        // request is sent with it.
        shipmentDetailsInput.setAttribute("ShipmentKey", shipmentKey);

        /*
         * Create the input xml for the getScacAndService API
         */
        Element scacInputElem = YRCXmlUtils.createDocument("ScacAndService").getDocumentElement();
        // The carrier service list is requested with CarrierType PARCEL; the freight terms request
        // below is an empty FreightTermsList element.
        scacInputElem.setAttribute("CarrierType", "PARCEL");

        /*
         * Create the input xml for the getFreightTermsList API
         */
        Element freightTermsInput = YRCXmlUtils.createDocument("FreightTermsList").getDocumentElement();
	

        // Order matters: handleApiCompletion recognises this batch by its first name, and
        // processShipmentDetails reads the outputs by index 0, 1 and 2 in this order.
        apiNames = new String[] {"GetShipmentDetails", "GetScacAndServiceList", "GetFreightTermsList"};

        apiInputs = new Document[] {shipmentDetailsInput.getOwnerDocument(),
                                    scacInputElem.getOwnerDocument(),
                                    freightTermsInput.getOwnerDocument()};

        ctx = new YRCApiContext();
        // The form id is the wizard's, not the formId passed to this page, and every call in this
        // class uses the same one.
        ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
        ctx.setApiNames(apiNames);
        ctx.setInputXmls(apiInputs);
        callApi(ctx);
    }


    /*
     * this is where you would make static bindings in the 
     * target model directly to the source model.
     */
    private void setStaticAttributes() 
    {
       // Copies the key from the loaded shipment into the target model so later reads of
       // ShipmentTargetModel, such as in container deletion, find it; it runs only after
       // ShipmentModel is set.
       registerStaticTargetBinding("ShipmentTargetModel:/Shipment/@ShipmentKey",
                "ShipmentModel:/Shipment/@ShipmentKey");
    }


	/**
	 * Appends an empty Container under the existing Containers element so the container table has
	 * a row to fill in; it runs before the shipment becomes the model, so the row is shown from
	 * the start.
	 */
	@SuppressWarnings("deprecation")
	private void addBlankContainer(Element shipmentElem) {
		Element containersElem = YRCXmlUtils.getChildElement(shipmentElem, "Containers");
		YRCXmlUtils.createChild(containersElem, "Container");

	}
    
    /**
     * Re-runs the manifest lookup after the carrier service selection changes. The selected
     * ScacAndServiceKey is mapped to a ScacKey through the loaded list; with no match the XPath
     * string result is empty and the manifest panel is hidden. If CurrentManifest already has that
     * Scac, nothing is called. For example, after a search that found no manifest, CurrentManifest
     * is an empty Manifest whose Scac is empty, so any resolved ScacKey differs and the lookup
     * runs again.
     */
    public void refreshManifestPanel() {
    	Element shipmentTargetModel = getTargetModel("ShipmentTargetModel",true);
    	Element scacAndServiceList = getModel("ScacAndServiceModel");
    	Element currentManifest = getModel("CurrentManifest");
    	String scacAndServiceKey = (String)YRCXPathUtils.evaluate(shipmentTargetModel, "/Shipment/ScacAndService/@ScacAndServiceKey", XPathConstants.STRING);
    	String scacKey = (String)YRCXPathUtils.evaluate(scacAndServiceList, "/ScacAndServiceList/ScacAndService[@ScacAndServiceKey='"+scacAndServiceKey+"']/@ScacKey", XPathConstants.STRING);
    	String currentScacKey = null;
    	// Before the first manifest lookup completes, CurrentManifest is void, currentScacKey
    	// stays null and the equality test below is false.
    	if(!YRCPlatformUI.isVoid(currentManifest)) {
    		currentScacKey = currentManifest.getAttribute("Scac");
    	}   		
    	if(YRCPlatformUI.isVoid(scacKey)) {
    		ownerComposite.getPnlManifestInfo().setVisible(false);
    	}else {
    		if(scacKey.equals(currentScacKey)) {
    			return;
    		}else {
    			Element manifestListInput = getManifestListInput(SOPApplicationContext.getInstance().getStoreNo(), scacKey);
    			Element shipperAccountInput = YRCXmlUtils.createDocument("NodeSCACAccount").getDocumentElement();
	            shipperAccountInput.setAttribute("SCAC", scacKey);
	            shipperAccountInput.setAttribute("ShipNode", SOPApplicationContext.getInstance().getStoreNo());

    			// processManifestListOutput reads the manifest list from output 0 and the shipper
    			// accounts from output 1, so this order must match.
    			String[] apiNames = new String[] {"GetManifestList", "GetNodeSCACAccountList"};

		        Document[] apiInputs = new Document[] {manifestListInput.getOwnerDocument(), 
		        								shipperAccountInput.getOwnerDocument()};
		
		        YRCApiContext ctx = new YRCApiContext();
		        ctx.setApiNames(apiNames);
		        ctx.setInputXmls(apiInputs);
		        ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
		        callApi(ctx);
    			
    		}
    	}
	}

	

	/**
	 * Builds the GetManifestList input: manifests of this store's ship node for one carrier,
	 * filtered to status 1100.
	 */
	private Element getManifestListInput(String storeNo, String scacKey) {
		Element manifestListElement = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
    	manifestListElement.setAttribute("ShipNode", storeNo);
    	manifestListElement.setAttribute("Scac", scacKey);
    	manifestListElement.setAttribute("ManifestStatus", "1100");
    	
		return manifestListElement;
	}

	/**
	 * Removes a container row from the in-memory shipment. If the last Container is removed, a
	 * blank one is added back so the table keeps an editable row. Only a row with a
	 * ShipmentContainerKey exists on the server, so only then is a delete API called. A new,
	 * unsaved row is just dropped locally.
	 */
	public void deleteContainer(Element element) {
		Node parent = element.getParentNode();
		parent.removeChild(element);
		if(((Element)parent).getElementsByTagName("Container").getLength() == 0)
			YRCXmlUtils.createChild(((Element)parent), "Container");
		refreshTable("ContainerDetailsTableName");
		// The removed element keeps its attributes after detaching, so the key can still be read
		// here.
		String shipmentContainerKey = element.getAttribute("ShipmentContainerKey");
		if(!YRCPlatformUI.isVoid(shipmentContainerKey))
			deleteContainer(shipmentContainerKey);
	}
	
	/**
	 * Deletes one saved container on the server; the API and input shape depend on the store's
	 * interface type.
	 */
	private void deleteContainer(String shipmentContainerKey) {
		String shipmentKey = getTargetModel("ShipmentTargetModel").getAttribute("ShipmentKey");
		
		String apiName = null;
		Document apiInput = null;
		
		Element containerElem = YRCXmlUtils.createDocument("Container").getDocumentElement();
		containerElem.setAttribute("Action", "Delete");
		containerElem.setAttribute("ShipmentContainerKey", shipmentContainerKey);

		// INTEGRATED_WMS sends the bare Container element, while YFX wraps it in
		// Shipment/Containers with the shipment's key.
		if ("INTEGRATED_WMS".equals(SOPApplicationContext.getInstance().getStoreInterfaceType())) {
			apiName = "DeleteWmsShipmentContainer";
			apiInput = containerElem.getOwnerDocument();
		} else if ("YFX".equals(SOPApplicationContext.getInstance().getStoreInterfaceType())) {
			Element deleteContainerInput = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
			deleteContainerInput.setAttribute("ShipmentKey", shipmentKey);
			Element containersElem = YRCXmlUtils.createChild(deleteContainerInput, "Containers");
			// The Container element belongs to a different document, so it is imported into the
			// Shipment document rather than appended.
			YRCXmlUtils.importElement(containersElem, containerElem);
			apiName = "DeleteAppConsoleShipmentContainer";
			apiInput = deleteContainerInput.getOwnerDocument();
		}

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setInputXml(apiInput);
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
		callApi(ctx);		
	}

	/**
	 * Adds empty rows to the container table by delegating to the base class with the table's
	 * fixed name.
	 */
	public void addMyTableRows(int rowsToAdd) {
		addTableRows("ContainerDetailsTableName", rowsToAdd);
	}
	
    /**
     * Only validates and moves on; it makes no API call itself. With any screen error it does
     * nothing, and with no carrier service chosen it shows an error and refocuses the combo
     * instead of advancing.
     */
    public void saveShipment() 
    {
        // all errors in the UI are validated somewhere, this is a last chance check
    	if (!ownerComposite.screenHasError()) {
    		
    		if (!scacIsValid()) {
                YRCPlatformUI.showError("ERROR", "Error_Scac_And_Service_Is_Mandatory");
                
                ownerComposite.cmbScacAndService.setFocus();
                
                return;
            }
    		
    		showNextPage();

    	}
    }
    
	/**
	 * True only when the target shipment exists, has a ScacAndService child, and that child's
	 * ScacAndServiceKey is non-void; a null target model or missing child yields false.
	 */
	private boolean scacIsValid() {
		boolean scacIsValid = false;

		Element shipmentElem = (Element) getTargetModel("ShipmentTargetModel");

		Element scacAndServiceElem = null;

		if (shipmentElem != null) {
			scacAndServiceElem = YRCXmlUtils.getChildElement(shipmentElem, "ScacAndService");
		}

		if (scacAndServiceElem != null) {
			String scac = scacAndServiceElem.getAttribute("ScacAndServiceKey");
			if (!YRCPlatformUI.isVoid(scac)) {
				scacIsValid = true;
			}
		}

		return scacIsValid;
	}
    
	/**
	 * Calls with a negative invoke status are ignored without any message. The initial batch is
	 * matched by its first API name, while the other calls are matched through getApiName.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
        Document[] outDocs;

        if (ctx.getInvokeAPIStatus() >= 0) {
            if ("GetShipmentDetails".equals(ctx.getApiNames()[0])) {
            	outDocs = ctx.getOutputXmls();
                processShipmentDetails(outDocs);

            } else if("GetManifestList".equals(ctx.getApiName())) {
            	processManifestListOutput(ctx);
            	
            } else if("ChangeShipmentHeader".equals(ctx.getApiName())) {
            	processChangeShipment(ctx);
            } else if("AddContainerToManifest".equals(ctx.getApiName())) {
            	processAddContainersToManifest(ctx.getOutputXml());
            } else if("CloseManifest".equals(ctx.getApiName())) {
            	processCloseManifest(ctx.getOutputXml());
            }  else if ("DeleteWmsShipmentContainer".equals(ctx.getApiName()) ||
            		"DeleteAppConsoleShipmentContainer".equals(ctx.getApiName())) {
            	// Container deletion results are only traced; the table was already updated
            	// locally before the call.
            	Element outElem = ctx.getOutputXml().getDocumentElement();
                YRCPlatformUI.trace(outElem);
            }
        }
    }

	/**
	 * Last step of the save chain: records the combined added-and-closed status for the wizard,
	 * then advances.
	 */
	private void processCloseManifest(Document outputXml) {
		((SOPAddShipmentToManifestWizardBehavior)(getWizBehavior())).setStatusMessage("Status_Manifest_Containers_Successfully_Added_To_Manifest_And_Manifest_Closed");
		showNextPage();
	}

	/**
	 * The ManifestKey comes from the AddContainerToManifest output. If the page asks to close the
	 * manifest, a CloseManifest call follows and its completion advances; otherwise the added-only
	 * status is set and the page advances at once.
	 */
	private void processAddContainersToManifest(Document outputDoc) {
		Element outputElem = outputDoc.getDocumentElement();
		if(ownerComposite.shouldCloseManifest()) {
			String manifestKey = outputElem.getAttribute("ManifestKey");
			Element closeManifestElem = YRCXmlUtils.createDocument("Manifest").getDocumentElement();
			closeManifestElem.setAttribute("ManifestKey", manifestKey);
			
			YRCApiContext ctx = new YRCApiContext();
	        ctx.setApiName("CloseManifest");
	        ctx.setInputXml(closeManifestElem.getOwnerDocument());
	        ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
	        callApi(ctx);

		}else {
	    	((SOPAddShipmentToManifestWizardBehavior)(getWizBehavior())).setStatusMessage("Status_Manifest_Containers_Successfully_Added_To_Manifest");
	    	showNextPage();
		}
		
	}
	
    /**
     * Expects the shipment to be the last output of the ChangeShipmentHeader call. The ManifestKey
     * comes from the call's user data, or if that is void, from output 1. One
     * AddContainerToManifest call is built per container, all in one batch and all with the same
     * ManifestKey. For example, three containers give three names and three inputs.
     */
    private void processChangeShipment(
			YRCApiContext ctx) {
    	int lastElem = ctx.getOutputXmls().length -1;
    	Element shipmentOutput = ctx.getOutputXmls()[lastElem].getDocumentElement();
    	
    	String manifestKey = (String) ctx.getUserData("ManifestKey");
    	if(YRCPlatformUI.isVoid(manifestKey)) {
    		Element manifestOutput = ctx.getOutputXmls()[1].getDocumentElement();
    		manifestKey = manifestOutput.getAttribute("ManifestKey");
    	}
		NodeList shipmentContainers = (NodeList)YRCXPathUtils.evaluate(shipmentOutput, "/Shipment/Containers/Container", XPathConstants.NODESET);
		
		String[] apiNames = new String[shipmentContainers.getLength()];
		Document[] apiInputs = new Document [shipmentContainers.getLength()];
		for(int containerCount =0; containerCount < shipmentContainers.getLength(); containerCount++) {
			
			String shipmentContainerKey = ((Element)shipmentContainers.item(containerCount)).getAttribute("ShipmentContainerKey");
			
			Element apiInputElem = YRCXmlUtils.createDocument("Container").getDocumentElement();
			apiInputElem.setAttribute("ManifestKey", manifestKey);
			apiInputElem.setAttribute("ShipmentContainerKey", shipmentContainerKey);

			apiNames[containerCount] = "AddContainerToManifest";
			apiInputs[containerCount] = apiInputElem.getOwnerDocument();
		}
		
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(apiInputs);
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
		callApi(context);
	}

	/**
	 * The shipper account list is stored whether or not a manifest was found.
	 */
	private void processManifestListOutput(YRCApiContext ctx) {
		Document[] outDocs;
		outDocs = ctx.getOutputXmls();
		Element shipperAccountList = outDocs[1].getDocumentElement();
		setModel("ShipperAccountModel", shipperAccountList);

    	Element manifestList = outDocs[0].getDocumentElement();
    	// When several manifests match, only the first becomes the current manifest.
    	Element manifestElem = YRCXmlUtils.getXPathElement(manifestList, "/Manifests/Manifest");
    	int totalNoOfManifests = YRCXmlUtils.getIntAttribute(manifestList, "TotalNumberOfRecords");
		// With zero records the panel shows a prompt to enter a manifest number, and
		// CurrentManifest becomes an empty Manifest so refreshManifestPanel sees no Scac.
		if(totalNoOfManifests == 0) {
			ownerComposite.getPnlManifestInfo().setVisible(true);
			ownerComposite.setManifestLabel(YRCPlatformUI.getString("lbl_Manifest_Not_Found_Enter_The_Manifest_No_To_Open"),true);
			setModel("CurrentManifest", YRCXmlUtils.createDocument("Manifest").getDocumentElement());
		}else {
			ownerComposite.getPnlManifestInfo().setVisible(true);
			String manifestNo = manifestElem.getAttribute("ManifestNo");
			String scac = manifestElem.getAttribute("Scac");
			String lblManifest = YRCPlatformUI.getFormattedString("lbl_Manifest_Already_Exists", new String[] {manifestNo, scac});
			ownerComposite.setManifestLabel(lblManifest, false);
			setModel("CurrentManifest", manifestElem);
		}
	}


	/**
	 * Outputs are read in the order set in getShipmentDetails. The blank container is added before
	 * the shipment becomes the model, and the models are set before the static binding that reads
	 * them. A manifest lookup runs only when the shipment already has a carrier service that
	 * resolves to a ScacKey; unlike refreshManifestPanel, it does no comparison with
	 * CurrentManifest.
	 */
	private void processShipmentDetails(Document[] outDocs) {
		Element shipmentElem;
		shipmentElem = outDocs[0].getDocumentElement();
		Element scacAndServiceListElem = outDocs[1].getDocumentElement();
		Element freightTermsElem = outDocs[2].getDocumentElement();
		Element scacAndServiceElem = YRCXmlUtils.getXPathElement(shipmentElem, "/Shipment/ScacAndService");

		addBlankContainer(shipmentElem);
		
		setModel("ScacAndServiceModel", scacAndServiceListElem);
		setModel("FreightTermsModel", freightTermsElem);
		setModel("ShipmentModel", shipmentElem);

		setStaticAttributes();
		
		createAddressPanel(shipmentElem);
		
		// A shipment without a ScacAndService element keeps the manifest panel hidden until a
		// service is chosen.
		if(YRCPlatformUI.isVoid(scacAndServiceElem)) {
			ownerComposite.getPnlManifestInfo().setVisible(false);
		}else {
			String scacAndServiceKey = scacAndServiceElem.getAttribute("ScacAndServiceKey");
			
			String scacKey = (String)YRCXPathUtils.evaluate(scacAndServiceListElem, "/ScacAndServiceList/ScacAndService[@ScacAndServiceKey='"+scacAndServiceKey+"']/@ScacKey", XPathConstants.STRING);
    		if(YRCPlatformUI.isVoid(scacKey)) {
    			ownerComposite.getPnlManifestInfo().setVisible(false);
    		}else {
    			Element manifestListInput = getManifestListInput(SOPApplicationContext.getInstance().getStoreNo(), scacKey);
    			Element shipperAccountInput = YRCXmlUtils.createDocument("NodeSCACAccount").getDocumentElement();
	            shipperAccountInput.setAttribute("SCAC", scacKey);
	            shipperAccountInput.setAttribute("ShipNode", SOPApplicationContext.getInstance().getStoreNo());

    			String[] apiNames = new String[] {"GetManifestList", "GetNodeSCACAccountList"};
		
		        Document[] apiInputs = new Document[] {manifestListInput.getOwnerDocument(), 
		        								shipperAccountInput.getOwnerDocument()};
		
		        YRCApiContext ctx = new YRCApiContext();
		        ctx.setApiNames(apiNames);
		        ctx.setInputXmls(apiInputs);
		        ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
		        callApi(ctx);
    		}
		}
	}

	/**
	 * Document type 0001 shows the ToAddress under a customer title, and 0006 shows the node
	 * address from SOPDeliveryUtils. Any other type, or a void address, creates no address panel.
	 */
	private void createAddressPanel(Element shipmentElem) {
		Element address = null;
		String addressTitle = null;
		
		String documentType = shipmentElem.getAttribute("DocumentType");

		if ("0001".equals(documentType)) {
			address = YRCXmlUtils.getChildElement(shipmentElem, "ToAddress");
			addressTitle = "Customer_Address";
		}
		if ("0006".equals(documentType)) {
			address = SOPDeliveryUtils.getNodeAddressElement(shipmentElem);
			addressTitle = "OSC_Details_Panel_Header_ReceivingNode";
		}

		if(!YRCPlatformUI.isVoid(address)) {
			ownerComposite.createCustomerAddress(address, addressTitle);
		}
	}

	/**
	 * Formats weight and volume in the store's units: the model value is converted from its own
	 * UOM, and the store unit is appended. For example, a converted weight of 10 with store UOM KG
	 * displays as "10 KG". Any other control gets the fixed text UNDEFINED_CONTROL.
	 */
	@Override
	public String evaluateDynamicBinding (String controlName,Element modelElem)
	{
		if ("txtShipmentWeight".equals(controlName)) {
			String storeWeightUom = SOPApplicationContext.getInstance().getStoreWeightUom();
			String convertWeight = SOPDeliveryUtils.convertToStoreUom(modelElem.getAttribute("TotalWeight"),
					modelElem.getAttribute("TotalWeightUOM"),this);
			return convertWeight + " " + storeWeightUom;
		}
		if ("txtShipmentVolume".equals(controlName)) {
			String storeVolumeUom = SOPApplicationContext.getInstance().getStoreVolumeUom();
			String convertVolume = SOPDeliveryUtils.convertToStoreUom(modelElem.getAttribute("TotalVolume"),
					modelElem.getAttribute("TotalVolumeUOM"),this);
			return convertVolume + " " + storeVolumeUom;
		}
		return "UNDEFINED_CONTROL";
	}

	/**
	 * Only INTEGRATED_WMS stores have a pack location, the front location; for every other
	 * interface type the result is null.
	 */
	private String getPackLocation() {
		if ("INTEGRATED_WMS".equals(SOPApplicationContext.getInstance().getStoreInterfaceType())) {
			return SOPApplicationContext.getInstance().getFrontLocation();
		} 
		return null;
	}
}
