package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.rules;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Next rule of the consolidate page; it either defers to CREATE_LOAD or creates the load right
 * away.
 */
public class SOPConsolidateShipmentsNextRule implements IYRCWizardRule {
	
	public static String PREVIOUS_PAGE = "CONSOLIDATE_SHIPMENT";
	private HashMap modelMap=null;
	private String nextPage=null;
	
	/**
	 * Consolidate the Primary Shipment and the checked-shipments from the list
	 * of shipments returned from this wizard page. When loads are already
	 * listed, the load is handled on the next page instead.
	 */
	public String execute( HashMap namespaceModelMap  ) {
		init(namespaceModelMap,PREVIOUS_PAGE);
		
		// If the LoadList has any entries, then continue with those loads
		if ( !isModelBlank("LoadList",namespaceModelMap)){
			//Had loads to be suggested
			nextPage = "CREATE_LOAD";	// Nothing to be done here, do it in the next page
		}
		else {
			Element primaryShipment = SOPDeliveryUtils.getModel("PrimaryShipment", namespaceModelMap);	
			Element consolidationShipmentList = SOPDeliveryUtils.getModel("SecondaryShipmentList", namespaceModelMap);					

			// Only shipments with Checked='Y' join the primary. With none checked, the
			// single-shipment input is used.
			NodeList selectedShipments = (NodeList)YRCXPathUtils.evaluate(consolidationShipmentList,"./Shipment[@Checked='Y']",XPathConstants.NODESET);
			if ( selectedShipments.getLength() == 0 ) {	// Only primary needed to be consolidated
				Element createLoadInput = SOPDeliveryUtils.getCreateLoadInputForShipment(primaryShipment);
				createLoad(createLoadInput);
			}
			else {
				Element createLoadInput = SOPDeliveryUtils.getCreateLoadInputForShipments(primaryShipment,selectedShipments);
				createLoad(createLoadInput);
			}
				
		}
		
		return nextPage;
	}
	
	private void init(HashMap namespaceModelMap,String nextPage){
		modelMap = namespaceModelMap;
		this.nextPage = nextPage;
	}
	
	private boolean isModelBlank(String modelName,HashMap namespaceModelMap) {
		return SOPDeliveryUtils.isModelBlank(namespaceModelMap.get(modelName));
	}

	private void createLoad(Element loadInputElem){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("CreateLoad");
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
		ctx.setInputXml(loadInputElem.getOwnerDocument());
						
		YRCPlatformUI.callApi(ctx, null);
		
		/*
		 * Processing the output only when invoke API succeeds.
		 */
		if (ctx.getInvokeAPIStatus()>-1){
			SOPDeliveryUtils.processCreateLoadForShipmentOutput(ctx,(Element)modelMap.get("YRCWizardInputObjectForRule"));
			nextPage = "CONFIRM_LOAD";	
		}
	}
		

}
