package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsConflictsBehavior extends YCDBehavior
{
	private String sOrganizationCode;

       private YCDChangeDeliveryOptionsConflicts owner;
       private java.util.HashMap lstRules = new java.util.HashMap();
	/**
	 * Constructor
	 *
	 */
	public YCDChangeDeliveryOptionsConflictsBehavior( Composite ownerComposite, String formId, Element eOrder)
	{
		super(ownerComposite, formId, eOrder);
		setInputObject(eOrder);
               owner = (YCDChangeDeliveryOptionsConflicts)ownerComposite;
	}

	/** Constructor
	 *
	 * @param ownerComposite
	 * @param formId
	 */

	public YCDChangeDeliveryOptionsConflictsBehavior(Composite ownerComposite, String formId)
	{
		super(ownerComposite, formId);
		owner = (YCDChangeDeliveryOptionsConflicts)ownerComposite;
	}

	/** This API calls getRuleDetails API to get rule value for
	 *  "YCD_DISTANCE_TO_CONSIDER" and "YCD_DISTANCE_UOM_TO_CONSIDER" which are used while
	 *   calling "getSurroundingNodeList" API.
	 *
	 */
        private void getRules()
	{
		// Both calls go in one context; the rule values arrive in handleApiCompletion and are
		// stored in lstRules by RuleSetFieldName.
		String[] names = { "getRuleDetails", "getRuleDetails" };
		org.w3c.dom.Document[] docs =
				{
					YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_TO_CONSIDER", sOrganizationCode),
					YCDInputXMLUtils.getRulesInputXML("YCD_DISTANCE_UOM_TO_CONSIDER", sOrganizationCode)
				};

		// Make call to API
		YRCApiContext context = new YRCApiContext();
		context.setApiNames( names );
		context.setFormId( getFormId() );
		context.setInputXmls( docs );

		callApi(context);
	}


       @Override
       public void init()
	{
		if(getInputObject() != null)
		{
			if( getInputObject() instanceof YRCEditorInput){
				setModel( "Order", ( (YRCEditorInput)getInputObject() ).getXml());
			}
			else{
				setModel("Order", (Element) getInputObject());
			}
			// EnterpriseCode is read before getRules(), which uses it as the organization for both
			// rule lookups.
			sOrganizationCode = getModel("Order").getAttribute("EnterpriseCode");

			// get Rules
			getRules();
		}
	}

	/** this API calls API "getSurroundingNodeList" to get Surrounding Nodes to given address.
	 *
	 */
       public void getSurroundingNodeList()
	{
		Element e = getSurroundingNodeListInput();
		if( e != null)
		{
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getSurroundingNodeList");
			context.setInputXml(e.getOwnerDocument());
			context.setFormId( getFormId() );
			callApi(context);
		}

	}

      private Element getSurroundingNodeListInput()
	{
		if(!YRCPlatformUI.isVoid(getModel("Order")))
		{

			String enterpriseCode = getModel("Order").getAttribute("EnterpriseCode");
			if(!YRCPlatformUI.isVoid (YRCXmlUtils.getChildElement(getModel("Order"),"PersonInfoBillTo")))
			{
				double oldDistance = 0;
				try{
					// The rule value is doubled, so a rule of "10" sends "20.0". A missing or
					// non-numeric rule sends "0.0" instead.
					oldDistance = Double.parseDouble((String)lstRules.get("YCD_DISTANCE_TO_CONSIDER"));
					oldDistance=oldDistance*2;
				} catch (Exception ex)
				{ // missing or invalid rule: use a distance of 0
					oldDistance= 0;

				}
				Element e = YCDInputXMLUtils.getInputForSurroundingNodeList(
						enterpriseCode,
						new String(""+oldDistance),
						(String)lstRules.get("YCD_DISTANCE_UOM_TO_CONSIDER"),
						YRCXmlUtils.getChildElement(getModel("Order"),"PersonInfoBillTo")).getDocumentElement();
				if(e != null)
				{
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * This method handles the data recieved from the server i.e the model is set
	 * with the key specified in the input context.This also handles the exceptions
	 * occuring during the server invocation
	 *
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 * @param ctx
	 */
        public void handleApiCompletion(YRCApiContext ctx)
	{
		// check if the api has returned successfully
		if(! super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >0 )
		{
			// Only the two-call rules context has more than one API name.
			if(ctx.getApiNames().length > 1)
			{
				for(int j = 0; j<ctx.getApiNames().length; j++){
					// ctx.getApiName() does not depend on j, so every output in the batch is
					// treated as a rule result once the name matches.
					if(YRCPlatformUI.equals(ctx.getApiName(),"getRuleDetails"))
					{
						setRuleDetailsModel(ctx.getOutputXmls()[j].getDocumentElement());
					}
				}
			}
			else if(ctx.getApiName().equals("getSurroundingNodeList"))
			{
				// get list of stores(nodes) in radius to customer
				setSurroundNodeList(ctx.getOutputXml().getDocumentElement());
			}
		}
		else
		{
			// Also reached when the base handler consumed the completion, not only on failure.
			YRCPlatformUI.trace("API call failed");
		}



	}

	/** Setter method for nodeList
	 *
	 * @param e
	 */
  public void setSurroundNodeList(Element e)
  {
   setModel("getSurroundingNodeList",e);
  }

  /** Setter method for rule details
   *
   * @param ruleDetailsOutput
   */
  private void setRuleDetailsModel(Element ruleDetailsOutput)
	{
		String ruleSetFieldName = ruleDetailsOutput.getAttribute("RuleSetFieldName");
		String ruleSetValue = ruleDetailsOutput.getAttribute("RuleSetValue");
		// A later result with the same field name replaces the earlier value.
		lstRules.put(ruleSetFieldName, ruleSetValue);
	}

  /** Returns the model stored under the given key
   *
   * @param modelName
   */
  @Override
  public Element getModel(String modelName)
   {
   	return super.getModel(modelName);
   }

  /**This has been implemented to handle the close button of the dialog
   *
   *
   */
  public void handleCancelButton(){
	  owner.getParent().getShell().close();
  }

  /** This is implemented to handle the OK related changes done on the dialog.
   *
   */
  public void handleConfirmButton(){
	  if(!YRCPlatformUI.isVoid(owner.getBtnOK())){
		  // Confirm only acts when the OK button exists and is enabled; otherwise the dialog stays
		  // open.
		  if(owner.getBtnOK().isEnabled()){
			  boolean inError = getOutput();
			   // The dialog closes only when no pickup line to modify lacks a node, so the user
			   // can pick one and confirm again.
			   if(!inError){
				   owner.getParent().getShell().close();
			   }
		  }
	  }

  }

  /** This methods iterates over all the orderline panels and constructs the output to fed back in the observer
   *
   * @return true if a pickup line to modify has no store location selected
   */
  private boolean getOutput(){
	  Element outDoc= YRCXmlUtils.createDocument("Order").getDocumentElement();
	  Element outShipping= YRCXmlUtils.createDocument("Order").getDocumentElement();
	  Element orderLines = YRCXmlUtils.createChild(outDoc,"OrderLines");
	  Element outShippingLines = YRCXmlUtils.createChild(outShipping,"OrderLines");

	  boolean error = false;
	  for(int i=0;i<owner.getNumberOfPanels();i++){
		  if(owner.getPanelBehavior(i) != null){
			  if(owner.getPanelBehavior(i) instanceof YCDChangeDeliveryOptionsPickupConflictPanelBehavior
					  ){

				  YCDChangeDeliveryOptionsPickupConflictPanelBehavior temp = (YCDChangeDeliveryOptionsPickupConflictPanelBehavior)owner.getPanelBehavior(i);
				  Element orderLine =temp.getTargetModel();
				  // ReqShipDate is copied from the backorder option for every pickup line, even
				  // when it is not sent on.
				  orderLine.setAttribute("ReqShipDate",temp.getBackorderOption().getAttribute("RequestedShipmentDate"));
				  // "Y" requires a chosen Node child, and a missing one sets error. "M" takes the
				  // ship node from the backorder option instead. Other values leave the line out
				  // of the output.
				  if(orderLine.getAttribute("Modify").equals("Y")){
					  orderLine.setAttribute("OrderLineKey",temp.getOrderLineKey());
					  Element shipNode = YRCXmlUtils.getChildElement(orderLine,"Node");
					  if(YRCPlatformUI.isVoid(shipNode)){
						  error =true;
					  }
					  else{
						  orderLine.setAttribute("ShipNode",shipNode.getAttribute("ShipNode"));
					  }
					  YRCXmlUtils.importElement(orderLines,orderLine);
				  }
				  else if(orderLine.getAttribute("Modify").equals("M")){
					  orderLine.setAttribute("OrderLineKey",temp.getOrderLineKey());
					  orderLine.setAttribute("ShipNode",temp.getBackorderOption().getAttribute("ShipNode"));

					  // copy the option's Node element, or else its ShipNode element, onto the line
					  Element elemOption = temp.getBackorderOption();
					  Element elemShipNode = null;

					  		// Node is preferred over ShipNode; if neither exists, only the
					  		// ShipNode attribute is sent.
					  		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemOption,"Node")))
								elemShipNode = YRCXmlUtils.getChildElement(temp.getBackorderOption(),"Node");
					  		else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemOption,"ShipNode")))
					  			elemShipNode = YRCXmlUtils.getChildElement(temp.getBackorderOption(),"ShipNode");

					  if(!YRCPlatformUI.isVoid(elemShipNode))
					  YRCXmlUtils.importElement(orderLine,elemShipNode);

					  YRCXmlUtils.importElement(orderLines,orderLine);

				  }
			  }
			  else if(owner.getPanelBehavior(i) instanceof YCDChangeDeliveryOptionsAddressConflictPanelBehavior){
				  YCDChangeDeliveryOptionsAddressConflictPanelBehavior temp =
					  (YCDChangeDeliveryOptionsAddressConflictPanelBehavior)owner.getPanelBehavior(i);
				  Element orderLine = temp.getTargetModel("OrderLine");
				  // The boolean check runs first; "Y" is then tested again as a string, so only
				  // "Y" lines reach the shipping output.
				  if(YRCXmlUtils.getBooleanAttribute(orderLine,"Modify")){
					  if(orderLine.getAttribute("Modify").equals("Y")){
						  orderLine.setAttribute("OrderLineKey",temp.getOrderLineKey());
						  Element option = temp.getBackorderOption();
						  orderLine.setAttribute("DeliveryMethod",option.getAttribute("DeliveryMethod"));
						  if(option.hasAttribute("CarrierServiceCode")){
							  orderLine.setAttribute("CarrierServiceCode",option.getAttribute("CarrierServiceCode"));
						  }
						  if(option.hasAttribute("ShipNode")){
							  orderLine.setAttribute("ShipNode",option.getAttribute("ShipNode"));
						  }
						  Element address = YRCXmlUtils.getChildElement(option,"PersonInfoShipTo");
						  // Assumes the chosen option carries a PersonInfoShipTo element.
						  YRCXmlUtils.importElement(orderLine,address);
						  YRCXmlUtils.importElement(outShippingLines, orderLine);
					  }
				  }
			  }
		  }
	  }
	  // On error the observer is never notified, so no partial results go out.
	  if(error){
		  //Raise dialog to say that you need to choose an option
		  YRCPlatformUI.showError("ERROR_TITLE_UNABLE_TO_APPLY_CHANGES","ERROR_MESSAGE_NO_STORE_LOCATION_SELECTED");
	  }
	  else{
		  if(owner.shipnodeObserver != null){
			  // Both documents are always created with an OrderLines child, so the observer may
			  // receive one with no lines.
			  if(!YRCPlatformUI.isVoid(outDoc))
			  owner.shipnodeObserver.updateShipNode(outDoc);
			  if(!YRCPlatformUI.isVoid(outShipping))
			  owner.shipnodeObserver.updateShippingAddress(outShipping);
		  }
	  }

	  return error;

  }

}
