package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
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
import org.w3c.dom.NodeList;

/**
 * This is the page behavior for consolidating secondary shipments into a load with a primary
 * shipment. Weights and volumes are always shown in the store UOM.
 */
public class SOPConsolidateShipmentsForLoadBehavior extends YRCWizardPageBehavior {

	private String ownerFormId;
	private SOPConsolidateShipmentsForLoad ownerComposite;
	private Element primaryShipmentModel = null;
	private Element secondaryShipmentList = null;
	
	public final static String LOAD_WEIGHT_VOLUME_MODEL = "LoadWeightVolumeModel";		


	/*
	 * Page behavior constructor 
	 */
	public SOPConsolidateShipmentsForLoadBehavior(Composite ownerComposite, String formId)
	{
		super (ownerComposite);
		this.ownerFormId = formId;
		// The composite must be a SOPConsolidateShipmentsForLoad; the cast fails for any other
		// type.
		this.ownerComposite = (SOPConsolidateShipmentsForLoad) ownerComposite ;

	}
	
	/**
	 * 	Overridden initPage in parent YRCWizardPageBehavior
	 */
	public void initPage()
	{
		super.initPage();
	
		// Load default data for the page
		loadDefaults();
	}
	
	
	/**
	 * Asks user if that is ok with him if new shipment is of different delivery method
	 * 
	 * @return true if the user confirms
	 */
	private boolean okWithWrongDeliveryMethod ()
	{
		// Ask the confirmation
		return YRCPlatformUI.getConfirmation("Delivery_Method_Wrong","Delivery_Method_Of_Selected_Shipment_Not_Appropriate");
	}
	
	/*
	 * Loads default set of information for the page
	 */
	private void loadDefaults ()
	{
		// Get the primary shipment model
		primaryShipmentModel = (Element) getModel("PrimaryShipment");
		
		// Get the secondary shipments which are selected for consolidation
		secondaryShipmentList = (Element) getModel("SecondaryShipmentList");
		
		// Consolidated weight and volume should be added for display and all of these needs conversion from current UOM to Store UOM
		// Apply the post UOM conversion operation
		convertUOMAndSetDefaultsPostConversion() ;
	}
	
	/**
	 * Convert various UOMs for the volume and weight values provided so that all can be converted into Store UOM
	 */
	private void convertUOMAndSetDefaultsPostConversion()
	{
		String entityPath = "./Shipment";
		
		// Convert UOM in every shipment
		Hashtable apiValues = SOPDeliveryUtils.getUOMConversionForEntityListAndEntity(secondaryShipmentList, entityPath, ((SOPCreateLoadWizardBehavior)getWizBehavior()).getUniqueUoms(), primaryShipmentModel);

		// A null result means every needed conversion is already known. In that case post
		// processing runs right away instead of waiting for the asynchronous handleApiCompletion
		// callback.
		if (apiValues != null)
		{
			// Get API and its corresponding input XMLs
			String [] apiNames = (String [])apiValues.get("APINames");
			Document [] apiInputs = (Document [])apiValues.get("APIDocs");

			// Now prepare the API context and call API method to process same
			YRCApiContext ctx = new YRCApiContext();
			// The context is tagged with the wizard form id rather than this page's ownerFormId.
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			callApi(ctx);
		}
		else
		{
			// Nothing to be done for UOM so lets do post operation things
			postUOMConversionProcessing();
		}
	}

	
	/**
	 *	Overides the YRCPageBehavior method to implement the API completion handling
	 */
	public void handleApiCompletion (YRCApiContext ctx)
	{
		// Only a non-negative invoke status is handled, and only when the first API name is
		// ConvertUOM. Any other outcome falls through, so postUOMConversionProcessing is not run
		// and the page models and address panel stay unset.
		if (ctx.getInvokeAPIStatus() >=0)
		{
			// Handle the API call for Convert UOM method (its async call)
			if ("ConvertUOM".equals(ctx.getApiNames()[0]) )
				processConvertedUOMList (ctx.getOutputXmls()) ;
		}
	}

	
	/**
	 * Process convert UOM list, for simplicity sake create a common processing agent as all processing in convertUOM is common.
	 */
	private void processConvertedUOMList (Document [] outputXmls)
	{
		// Converted factors go into the cache owned by the wizard behavior, so later
		// convertToStoreUom calls on this page and on other pages can use them.
		Element uomConversionList = ((SOPCreateLoadWizardBehavior)getWizBehavior()).getUomConversionList();

		SOPDeliveryUtils.appendToUOMCache(outputXmls, uomConversionList);

		// post conversion processing
		postUOMConversionProcessing ();
	}

		
	/**
	 *	Decorator method which must be called upon after UOM processing
	 */
	private void postUOMConversionProcessing ()
	{

		// Set the primary shipment model
		setModel("PrimaryShipment", primaryShipmentModel);

		// Set the list of secondary shipments
		setModel("SecondaryShipmentList", secondaryShipmentList);
		
		// Get the model from UI extension and create related UI for the shipment
		createAddressPanel((Element)getModel("PrimaryShipment"));
		
		// Create initial set of data for weight and volume
		refreshConsolidatedWeightAndVolume();
		
	}
	
	
	/**
	 * Creates customer or receiving node address information panel in the UI extension
	 * @param shipmentElem
	 */
	private void createAddressPanel (Element shipmentElem)
	{
		
		Element address = null;
		String addressTitle = null;
		// Only document types 0001 and 0006 produce an address. Any other type leaves address
		// null, and no panel is created.
		String documentType =shipmentElem.getAttribute("DocumentType");
		
		// If outbound
		if ("0001".equals(documentType))
		{
			address = YRCXmlUtils.getChildElement(shipmentElem, "ToAddress");
			addressTitle = "Customer_Address";
		}
		
		// If outbound transfer
		if ("0006".equals(documentType))
		{
			// For a transfer the receiving node's address is shown instead of the ToAddress.
			address = SOPDeliveryUtils.getNodeAddressElement(shipmentElem);
			addressTitle = "OSC_Details_Panel_Header_ReceivingNode";
		}

		// The panel is built only when an address element was found, which also guards the null
		// addressTitle case.
		if (!YRCPlatformUI.isVoid(address))
			this.ownerComposite.createCustomerAddress (address, addressTitle);
		
	}
	
	
	/**
	 * Reloads the consolidated weight and volume information
	 *
	 */
	public void refreshConsolidatedWeightAndVolume ()
	{
		// This resets the consolidated model to an empty element. The displayed totals come from
		// evaluateDynamicBinding, which recomputes them from the models.
		setModel(LOAD_WEIGHT_VOLUME_MODEL,(Element)YRCXmlUtils.createDocument("ConsolidatedWeightVolume").getDocumentElement());
	}
	
	/**
	 * Sets the weight and volume model of a primary shipment and consolidated shipments (if selected)
	 * This uses "onPageLoad" flag to determine whether only the primary shipment is used or the checked shipments are added to it
	 * 
	 * @param onPageLoad - true if only the primary shipment value is used, otherwise the checked shipments are summed in
	 */
	public void setLoadWeightVolume (boolean onPageLoad)
	{

		Element loadWeightVolumeElem = (Element)YRCXmlUtils.createDocument("LoadWeightVolume").getDocumentElement();
		// Get the primary shipment
		Element primaryShipmentElem = (Element)getModel("PrimaryShipment");
		
		//  Process weight of primary shipment
		double consolidatedWeight = YRCXmlUtils.getDoubleAttribute(primaryShipmentElem, "TotalWeight");
		String consolidateWeightUom = YRCXmlUtils.getAttribute(primaryShipmentElem, "TotalWeightUOM");		
		// Each shipment's value is converted to the store UOM before summing, so shipments in
		// different units add up correctly. For example, 10 kg and 5 kg with a kg store UOM give
		// 15.
		consolidatedWeight = SOPDeliveryUtils.convertToStoreUom(consolidatedWeight, consolidateWeightUom, this) ;

		// Process volume of primary shipment
		double consolidatedVolume = YRCXmlUtils.getDoubleAttribute(primaryShipmentElem, "TotalVolume");
		String consolidateVolumeUom = YRCXmlUtils.getAttribute(primaryShipmentElem, "TotalVolumeUOM");
		consolidatedVolume	= SOPDeliveryUtils.convertToStoreUom(consolidatedVolume, consolidateVolumeUom, this) ;
		
		// On page load only the primary shipment counts. Otherwise every secondary shipment with
		// Checked='Y' is added, so unchecked and unflagged rows contribute nothing.
		if ( ! onPageLoad)
		{
			
			// Lets set the weight and volume on base of checked items
			Element consolidationShipmentList = (Element)getModel("SecondaryShipmentList");
		
			// Get all of the checked elements
			NodeList selectedShipments = (NodeList)YRCXPathUtils.evaluate(consolidationShipmentList, "./Shipment[@Checked='Y']", XPathConstants.NODESET);
		
			// For primary and all selected shipments for consolidation, weight and volume must be summed and displayed to user
			for (int shipmentCount = 0; shipmentCount < selectedShipments.getLength() ; shipmentCount++)
			{
				Element aSelectedShipment = (Element)selectedShipments.item(shipmentCount);
		
				// Convert from existing UOM to store UOM
				double shipmentWeight = SOPDeliveryUtils.convertToStoreUom( 
						YRCXmlUtils.getDoubleAttribute(aSelectedShipment, "TotalWeight"), aSelectedShipment.getAttribute("TotalWeightUOM"), this );

				// Convert the UOM of volume
				double shipmentVolume = SOPDeliveryUtils.convertToStoreUom( 
					YRCXmlUtils.getDoubleAttribute(aSelectedShipment, "TotalVolume"), aSelectedShipment.getAttribute("TotalVolumeUOM"), this );
			
				// Add to the consolidated totals
				consolidatedWeight += shipmentWeight;
				consolidatedVolume += shipmentVolume;
			}
		}
		String storeWeightUom = SOPApplicationContext.getInstance().getStoreWeightUom();
		String storeVolumeUom = SOPApplicationContext.getInstance().getStoreVolumeUom();
		
		 // The plain double concatenation gives the raw value. For example, 12.5 plus 7.25 is
		 // shown as "19.75" followed by a space and the store UOM, with no locale formatting,
		 // unlike the dynamic bindings.
		 String consolidatedWeightStr = consolidatedWeight + " "
				+ storeWeightUom;
		 String consolidatedVolumeStr = consolidatedVolume + " "	+ storeVolumeUom;

		YRCXmlUtils.setAttribute(loadWeightVolumeElem, "ConsolidatedWeight", consolidatedWeightStr);
		YRCXmlUtils.setAttribute(loadWeightVolumeElem, "ConsolidatedVolume", consolidatedVolumeStr);
		
		setModel(LOAD_WEIGHT_VOLUME_MODEL, loadWeightVolumeElem);
	}
	
	
	
	/**
	 * Moves to the next page of the wizard
	 *
	 */
	public void processConsolidatedShipments ()
	{
		showNextPage ();
	}
	
	
	/**
	 *  Overrides evaluateDynamicBinding to show weight and volume values in store UOM
	 */
	public String evaluateDynamicBinding (final String controlName, Element camelElement)
	{

		if ("txtShipmentWeight".equals(controlName))
		{
			String storeWeightUom = SOPApplicationContext.getInstance().getStoreWeightUom();
			String convertWeight = SOPDeliveryUtils.convertToStoreUom(camelElement.getAttribute("TotalWeight"), camelElement.getAttribute("TotalWeightUOM"), this);
			return convertWeight + " " + storeWeightUom;
		}
		else if("txtShipmentVolume".equals(controlName)){
			
			String storeVolumeUom = SOPApplicationContext.getInstance().getStoreVolumeUom();
			String convertVolume = SOPDeliveryUtils.convertToStoreUom(camelElement.getAttribute("TotalVolume"), camelElement.getAttribute("TotalVolumeUOM"), this);
			
			return convertVolume + " " + storeVolumeUom;
		}
		else if ("txtConsolidatedWeight".equals(controlName))
		{
			
			// Get the primary shipment
			Element primaryShipmentElem = (Element)getModel("PrimaryShipment");
			
			//  Process weight of primary shipment
			double consolidatedWeight = YRCXmlUtils.getDoubleAttribute(primaryShipmentElem, "TotalWeight");
			String consolidateWeightUom = YRCXmlUtils.getAttribute(primaryShipmentElem, "TotalWeightUOM");		
			consolidatedWeight = SOPDeliveryUtils.convertToStoreUom(consolidatedWeight, consolidateWeightUom, this) ;

			// Lets set the weight on base of checked items
			Element consolidationShipmentList = (Element)getModel("SecondaryShipmentList");
			
			// Get all of the checked elements
			NodeList selectedShipments = (NodeList)YRCXPathUtils.evaluate(consolidationShipmentList, "./Shipment[@Checked='Y']", XPathConstants.NODESET);
			// This repeats the weight summing done in setLoadWeightVolume, but reads the current
			// Checked flags at each binding evaluation. Ticking or unticking a row changes the
			// displayed total once the binding is re-evaluated.
			for (int shipmentCount = 0; shipmentCount < selectedShipments.getLength() ; shipmentCount++)
			{
				Element aSelectedShipment = (Element)selectedShipments.item(shipmentCount);
				
				// Convert from existing UOM to store UOM
				double shipmentWeight = SOPDeliveryUtils.convertToStoreUom( 
						YRCXmlUtils.getDoubleAttribute(aSelectedShipment, "TotalWeight"), aSelectedShipment.getAttribute("TotalWeightUOM"), this );
				
				// Add to the consolidated total
				consolidatedWeight += shipmentWeight;
			}
			String consolidatedWeightStr = YRCFormatUtils.getFormattedValue("TotalWeight",String.valueOf(consolidatedWeight));
		    return consolidatedWeightStr + " " + SOPApplicationContext.getInstance().getStoreWeightUom();
		}

		else if ("txtConsolidatedVolume".equals(controlName))
		{
			
			// Get the primary shipment
			Element primaryShipmentElem = (Element)getModel("PrimaryShipment");
			
			//  Process volume of primary shipment
			double consolidatedVolume = YRCXmlUtils.getDoubleAttribute(primaryShipmentElem, "TotalVolume");
			String consolidateVolumeUom = YRCXmlUtils.getAttribute(primaryShipmentElem, "TotalVolumeUOM");		
			consolidatedVolume = SOPDeliveryUtils.convertToStoreUom(consolidatedVolume, consolidateVolumeUom, this) ;

			// Lets set the volume on base of checked items
			Element consolidationShipmentList = (Element)getModel("SecondaryShipmentList");
			
			// Get all of the checked elements
			NodeList selectedShipments = (NodeList)YRCXPathUtils.evaluate(consolidationShipmentList, "./Shipment[@Checked='Y']", XPathConstants.NODESET);
			for (int shipmentCount = 0; shipmentCount < selectedShipments.getLength() ; shipmentCount++)
			{
				Element aSelectedShipment = (Element)selectedShipments.item(shipmentCount);
				
				// Convert the UOM of volume
				double shipmentVolume = SOPDeliveryUtils.convertToStoreUom( 
						YRCXmlUtils.getDoubleAttribute(aSelectedShipment, "TotalVolume"), aSelectedShipment.getAttribute("TotalVolumeUOM"), this );
				
				// Add to the consolidated total
				consolidatedVolume += shipmentVolume;
			}
			// The volume total is formatted with the TotalWeight format key, the same key used for
			// the weight total above.
			String consolidatedVolumeStr = YRCFormatUtils.getFormattedValue("TotalWeight",String.valueOf(consolidatedVolume));
			return consolidatedVolumeStr + " " + SOPApplicationContext.getInstance().getStoreVolumeUom();
		}
		// An unmatched control name gets this literal string as its text, not null.
		return "UNDEFINED_CONTROL";
	}

	
	public void refreshModel(String name)
	{
		// Setting a model to its own value forces the bound controls to re-read it.
		setModel(name, getModel(name));
	}

	/**
	 * Selects or deselects all the rows
	 * 
	 * @param selection
	 */
	public void SelectAllRows(boolean selection)
	{
		Element elemSecondaryShipmentList = (Element)this.getModel("SecondaryShipmentList");
		// Every child of the list is flagged, whatever its element name. Both checked and
		// unchecked rows get an explicit Y or N.
		Iterator itrFst =  YRCXmlUtils.getChildren(elemSecondaryShipmentList);
		while(itrFst.hasNext())
		{
			Element elemSecondaryShipment = (Element)itrFst.next();
			if(selection == true)
				YRCXmlUtils.setAttribute(elemSecondaryShipment, "Checked","Y");
			else
				YRCXmlUtils.setAttribute(elemSecondaryShipment, "Checked","N");
		}
		
		

		// The table has to be refreshed so the changed Checked flags show up in the UI.
		refreshTable("ShipmentConsolidationTable");

	}


}
