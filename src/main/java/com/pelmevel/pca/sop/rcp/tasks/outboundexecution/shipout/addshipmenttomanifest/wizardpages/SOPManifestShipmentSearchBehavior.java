/*
 * Drives the shipment search page: it holds the search criteria model, clears it on a restart, and
 * turns a shipment-list result into the next wizard step. handleApiCompletion sends a
 * GetShipmentList result to processShipmentList, which shows a list page for several matches, a
 * status message for none, and for one shipment checks for a CONFIRM_SHIPMENT transaction before
 * calling makeUOMConversionList. That method requests ConvertUOM calls just for units the wizard
 * has not met yet, and their completion lands in processUOMList. Either way the single-shipment
 * path ends by writing ShipmentKey onto the wizard input and calling showNextPage. The unique-UOM
 * table and conversion list belong to SOPAddShipmentToManifestWizardBehavior and are added to
 * across searches.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPManifestShipmentSearchBehavior extends YRCWizardPageBehavior {

	/**
	 * Model name shared with the page's text bindings; both search fields read and write
	 * attributes of this model.
	 */
	public final static String ShipmentListTargetModel = "PrimaryShipmentSearchTarget";
	private String formId;
	private Composite ownerComposite;
	/**
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPManifestShipmentSearchBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite);
		this.ownerComposite = ownerComposite;
		this.formId = formId;

	}

	/**
	 * Moves on without calling any API from here.
	 */
	public void searchShipments() {
		showNextPage();
	}
	
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		// Criteria are cleared only when the wizard input carries a true RestartTask attribute.
		if(restartTask())
		{
			reset();		
		}
	}
	
	private boolean restartTask()
	{
		Element wizardInput = (Element)getInputObject();
		if(YRCXmlUtils.getBooleanAttribute(wizardInput, "RestartTask"))
		{
			// Removing the attribute makes the restart one-shot, so a later showing of the page
			// keeps what was entered.
			wizardInput.removeAttribute("RestartTask");
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void reset() {
		// A bare Shipment element has neither bound attribute, so both search fields empty at
		// once.
		Element blankModel = YRCXmlUtils.createDocument("Shipment")
				.getDocumentElement();
		setModel(ShipmentListTargetModel, blankModel);

	}

	private void setOtherInputData(Element shipmentListInputElem) {
		shipmentListInputElem.setAttribute("ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		shipmentListInputElem.setAttribute("Status", "1400");
		shipmentListInputElem.setAttribute("StatusQryType", "LT");
		shipmentListInputElem.setAttribute("BolNo", "0");
		shipmentListInputElem.setAttribute("BolNoQryType", "LT");
		shipmentListInputElem.setAttribute("ManifestNo", "0");
		shipmentListInputElem.setAttribute("ManifestNoQryType", "LT");
		shipmentListInputElem.setAttribute("MaximumRecords", "30");
	}
	
	/**
	 * API Handling
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		
		
		// A negative status is ignored: no message is set and the page stays where it is.
		if(ctx.getInvokeAPIStatus() >= 0)
		{
			if("GetShipmentList".equals(ctx.getApiName()))
			{
				Document outDoc = ctx.getOutputXml();
				processShipmentList(outDoc);
			}
			else if("ConvertUOM".equals(ctx.getApiNames()[0]))
			{
				// The ConvertUOM batch is recognised by its first API name, since
				// makeUOMConversionList sends nothing but ConvertUOM calls; the shipment list
				// travels as user data so its key can still be read here.
				Element shipmentList = (Element)ctx.getUserData("ShipmentListKey");
				processUOMList(ctx.getOutputXmls(),shipmentList);
				
				
			}
		}
		
	}

	private void processUOMList(Document[] outputXmls, Element shipmentListElem)
	{
		// Each output holds the conversion of one unit of a source UOM; importing them into the
		// wizard's list keeps them next to conversions from earlier searches.
		Element uomConversionList = ((SOPAddShipmentToManifestWizardBehavior)getWizBehavior()).getUomConversionList();
		for(int uomCount=0;uomCount<outputXmls.length;uomCount++)
		{
			YRCXmlUtils.importElement(uomConversionList, outputXmls[uomCount].getDocumentElement());
		}
		
		// Reached only from the single-shipment branch, so the first Shipment child is the chosen
		// shipment.
		Element shipmentElem = YRCXmlUtils.getChildElement(shipmentListElem,"Shipment");
		String shipmentKey  = shipmentElem.getAttribute("ShipmentKey");
		
		Element wizardInput = (Element)getWizBehavior().getInputObject();
		// ShipmentKey is left on the shared wizard input before the wizard moves on.
		wizardInput.setAttribute("ShipmentKey",shipmentKey);
		showNextPage();
	}

	private void processShipmentList(Document outDoc)
	{
		// An empty output sets a status message, writes a trace and stops without changing page.
		if(YRCPlatformUI.isVoid(outDoc))
		{
			((SOPCreateLoadWizardBehavior)getWizBehavior()).setStatusMessage("Status_Invalid_Input_XML_For_GetShipmentList_Command");
			YRCPlatformUI.trace("Output of GetShipmentList is void");
			return;
		}
		
		
		Element shipmentListElem = outDoc.getDocumentElement();
		SOPDeliveryUtils.filterShipmentsWithLoad(shipmentListElem);
		
		// Counted after the list has passed through SOPDeliveryUtils.filterShipmentsWithLoad;
		// getElementsByTagName counts Shipment elements at any depth. Example: 3 left shows the
		// list page, 0 shows a message, 1 goes on to the checks below.
		int totalNumberOfShipments = shipmentListElem.getElementsByTagName("Shipment").getLength();
		if(totalNumberOfShipments>1)
		{
			setModel("PrimaryShipmentList", shipmentListElem);
			showNextPage();
		}
		else if(totalNumberOfShipments==0)
		{
			((SOPAddShipmentToManifestWizardBehavior)getWizBehavior()).setStatusMessage("Shipment_is_already_added_to_load");
		}
		else
		{
			// The single shipment goes forward only if its AllowedTransactions hold one with
			// BaseTransactionKey CONFIRM_SHIPMENT; otherwise a status message is set and the
			// wizard stays.
			Element confirmShipTransactionElem = (Element)YRCXPathUtils.evaluate(shipmentListElem,"/Shipments/Shipment/AllowedTransactions/Transaction[@BaseTransactionKey='CONFIRM_SHIPMENT']",XPathConstants.NODE);
			if(YRCPlatformUI.isVoid(confirmShipTransactionElem))
			{
				((SOPAddShipmentToManifestWizardBehavior)getWizBehavior()).setStatusMessage("Status_The_Shipment_Is_Not_Invalid_Status_To_Create_A_Load");				
			}
			else
			{
				makeUOMConversionList(shipmentListElem);	
			}
			
		}
	}
    public void initPage() {
        super.initPage();
        
        // A Shipment element under the wizard input, if present, becomes the search model, so the
        // fields open pre-filled.
        setDefaultValues();
    }
    
    private void setDefaultValues() {
    	Element wizardInput = (Element)getWizBehavior().getInputObject();
    	Element shipmentElem = YRCXmlUtils.getChildElement(wizardInput, "Shipment");
    	if(!YRCPlatformUI.isVoid(shipmentElem)){
    		setModel(ShipmentListTargetModel, shipmentElem);
    	}
    }

	/**
     * Requests conversions to the store UOMs for units the wizard has not
     * seen yet; without any, moves straight on to the next page.
     */
	private void makeUOMConversionList(Element primaryShipmentListElem)
	{
	    NodeList shipmentList = (NodeList)YRCXPathUtils.evaluate(primaryShipmentListElem,"/Shipments/Shipment",XPathConstants.NODESET);
	    Hashtable wizardUniqueUOMs = ((SOPAddShipmentToManifestWizardBehavior)getWizBehavior()).getUniqueUoms();
	    Hashtable pageUniqueUOMs = new Hashtable();
	    for(int shipmentCount=0;shipmentCount<shipmentList.getLength();shipmentCount++)
	    {
	        Element shipmentElem = (Element)shipmentList.item(shipmentCount);
	        String weightUOM = shipmentElem.getAttribute("TotalWeightUOM");
	        String volumeUOM = shipmentElem.getAttribute("TotalVolumeUOM");
	        // A unit goes into pageUniqueUOMs only when the wizard table lacks it, and it enters
	        // the wizard table at once, so each unit is requested once across searches. Example:
	        // the wizard already knows KG; a shipment with KG and M3 adds only M3, tagged
	        // VOLUME_UOM, giving one ConvertUOM call.
	        if(!wizardUniqueUOMs.containsKey(weightUOM))
	        {
	            wizardUniqueUOMs.put(weightUOM,"WEIGHT_UOM");
	            pageUniqueUOMs.put(weightUOM,"WEIGHT_UOM");
	        }
	        // If the volume unit string equals a weight unit already recorded, it is skipped and
	        // keeps its WEIGHT_UOM tag.
	        if(!wizardUniqueUOMs.containsKey(volumeUOM))
	        {
	            wizardUniqueUOMs.put(volumeUOM,"VOLUME_UOM");
	            pageUniqueUOMs.put(volumeUOM,"VOLUME_UOM");
	        }        
	    }
	    String storeWeightUom = SOPApplicationContext.getInstance().getStoreWeightUom();
	    String storeVolumeUom = SOPApplicationContext.getInstance().getStoreVolumeUom();
	    
	    // Both arrays are sized to the new units, so each index pairs one ConvertUOM name with one
	    // input document.
	    int noOfUOMs = pageUniqueUOMs.values().size();
	    String[] apiNames = new String[noOfUOMs];
	    Document[] apiInputs = new Document[noOfUOMs];
	    int uomCount = 0;
	    Enumeration uomEnum = pageUniqueUOMs.keys();
	    while(uomEnum.hasMoreElements())
	    {
	        String uom = (String)uomEnum.nextElement();
	        String uomType = (String)pageUniqueUOMs.get(uom);
	        Element convertUomInputElem = YRCXmlUtils.createDocument("convertUOM").getDocumentElement();
	        convertUomInputElem.setAttribute("FromUOM",uom);
	        // Asks for the converted amount of one unit, which is the per-unit factor to the store
	        // unit.
	        convertUomInputElem.setAttribute("InputValue","1.00");
	        // The tag recorded in the loop picks the store weight unit or the store volume unit as
	        // the target.
	        if("WEIGHT_UOM".equals(uomType))
	        {
				convertUomInputElem.setAttribute("ToUOM", storeWeightUom);
	        }
	        else if("VOLUME_UOM".equals(uomType))
	        {
				convertUomInputElem.setAttribute("ToUOM", storeVolumeUom);
	        }
	        apiNames[uomCount] = "ConvertUOM";
	        apiInputs[uomCount] = convertUomInputElem.getOwnerDocument();
	        uomCount++;
	    }
	    // With nothing new to convert, the shipment key is set and the page advances at once, the
	    // same ending as processUOMList.
	    if(uomCount>0)
	    {
	    
		    YRCApiContext ctx = new YRCApiContext();
			// The conversion calls run under the wizard's form id rather than this page's.
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizard");
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);	
			ctx.setUserData("ShipmentListKey",primaryShipmentListElem);	
			callApi(ctx);        
	    }
	    else
	    {
	        Element shipmentElem = YRCXmlUtils.getChildElement(primaryShipmentListElem,"Shipment");
	        String shipmentKey  = shipmentElem.getAttribute("ShipmentKey");
	        
	        Element wizardInput = (Element)getWizBehavior().getInputObject();
	        wizardInput.setAttribute("ShipmentKey",shipmentKey);
	        showNextPage();
	    }
	}
}
