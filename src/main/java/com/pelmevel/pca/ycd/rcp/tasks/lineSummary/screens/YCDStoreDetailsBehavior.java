package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**************************************************************************
 *
 *  This Class handle business logic for store details.
 *
 *************************************************************************/

public class YCDStoreDetailsBehavior extends YRCBehavior {
	private YCDStoreDetails ownerComposite=null;
	public YCDStoreDetailsBehavior(Composite ownerComposite, String formId,
			Object shipNode) {
		super(ownerComposite, formId, shipNode);
		this.ownerComposite=(YCDStoreDetails)ownerComposite;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#init()
	 */
	@Override
	public void init() {
		// The input object must be the ship node id as a String; any other type causes a
		// ClassCastException here.
		String shipNode=(String)getInputObject();
		callGetShipNodeList(shipNode);
	}
	
	/**
	 * This method creates the call for the getShipNodeList api.
	 * 
	 * @param shipNode
	 */
	private void callGetShipNodeList(String shipNode) {
		YRCApiContext ctxGetShipNodeListApi = new YRCApiContext();
		ctxGetShipNodeListApi.setApiName("getShipNodeList");
		ctxGetShipNodeListApi.setFormId(YCDStoreDetails.FORM_ID);
		ctxGetShipNodeListApi.setInputXml(getGetShipNodeListInputXml(shipNode));
		callApi(ctxGetShipNodeListApi);
	}
	
	/**
	 * This method prepares and return the input xml for the getShipNodeList API input.
	 * 
	 * @param shipNode
	 * @return docInputGetShipNodeListApi
	 */
	private Document getGetShipNodeListInputXml(String shipNode) {
		return YCDInputXMLUtils.getInputGetShipNodeListApi(shipNode);
	}
	
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Failures are silently ignored, so the popup stays blank when the lookup fails.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getShipNodeList")) {
			}
		} else {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getShipNodeList")) {
				setShipNodeDetailsModel(ctx);
			}
		}
	}
	
	/**
	 * This method sets the model of model reference ShipNodeDetails with the ShipNode element
	 * of the getShipNodeList output and paints the ship node address.
	 * @param ctx
	 */
	private void setShipNodeDetailsModel(YRCApiContext ctx){
		Element shipNodeListElement=ctx.getOutputXml().getDocumentElement();
		// Only the first ShipNode child is used; if several nodes match, the rest are dropped.
		Element shipNodeDetailsElement=YRCXmlUtils.getChildElement(shipNodeListElement, 
				"ShipNode");
		// The model is set before painting, so the bound text fields and the address panel show
		// the same node.
		this.setModel("ShipNodeDetails", shipNodeDetailsElement);
		// If no ShipNode was returned, a null element is passed on to the address painter.
		Element shipNodePersonInfoElement=YRCXmlUtils.getChildElement(shipNodeDetailsElement, 
				"ShipNodePersonInfo");
		this.ownerComposite.paintShipNodeAddress(shipNodePersonInfoElement);
	}
	/**
	 * This method returns the value of the model for store address
	 * @return shipNodePersonInfoElement
	 */
	public Element returnStoreAddress() {
		// This returns null-based results if the call to getShipNodeList has not completed yet.
		Element address=(Element)this.getModel("ShipNodeDetails");
		return YRCXmlUtils.getChildElement(address, 
				"ShipNodePersonInfo");
	}

}
