/*
 * Drives the invoice line panel: it keeps the line detail element, stores the price and order
 * elements as models, requests charge names, and adds tax or charge tables to the owner panel when
 * the line has them. API results are chained in handleApiCompletion. The charge name list is
 * stored and callUomList invoked, and once the item UOM list arrives the LineDetails model is set,
 * which fills the owner's bindings. It also supplies text for the owner's dynamic controls and
 * charge names.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDInvoiceLineDetailsBehavior extends YCDBehavior
{
	/**
	 * Set only by the five-argument constructor; the two-argument one leaves it and the enterprise
	 * code null and makes no API call.
	 */
	private Element lineDetailModel;
	
	//The YRCOwnerComposite Class from which this class is created
	YCDInvoiceLineDetails ownerComposite=null;
	
	//To Store the Enterprise Code
	private String enterpriseCode;
	
	public YCDInvoiceLineDetailsBehavior(Composite ownerComposite, String formId) 
	{
		super(ownerComposite, formId);
		this.ownerComposite=(YCDInvoiceLineDetails )ownerComposite;
	}
	
	public YCDInvoiceLineDetailsBehavior(Composite ownerComposite, String formId, Element lineDetail, Element priceInfo, Element order) 
	{
		super(ownerComposite, formId);
		this.ownerComposite=(YCDInvoiceLineDetails )ownerComposite;
		lineDetailModel = lineDetail;
		setModel("PriceInfo", priceInfo);
		setModel("Order", order);
		init(lineDetailModel);
	}
	
	/**
	 * This Method is used to Initializing the Childs
	 */
	public void init(Element lineDetailModel)
	{
		//Invoking getChargeNameList
		
		enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		callgetChargeNameList();
		callLineDetail(lineDetailModel);
	}

	/**
	 * This runs from init after enterpriseCode is set, so getContextOrganizationCode returns the
	 * enterprise code here.
	 */
	private void callgetChargeNameList()
	{
		//Calling getChargeNameList API
		
		YRCApiContext ctx = new YRCApiContext();
		Document inputXml = YCDInputXMLUtils.getChargeNameList(getContextOrganizationCode(),YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		ctx.setApiName("getChargeNameList");
		// The call runs under the payment inquiry wizard's form id, not under this screen's
		// FORM_ID.
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
		ctx.setInputXml(inputXml);
		callApi(ctx);
		
	}
	
	/**
	 * Reads the lineDetailModel field, not its parameter, so the field must be set before init.
	 * Taxes come first, so the tax table sits above the charge table in the single-column amount
	 * panel. Each new table is bound with addAndBindNewControl, then the panel and the owner's
	 * parent are laid out again so the table gets space.
	 */
	private void callLineDetail(Element lineDetailModel){
		Element lineCharges = YRCXmlUtils.getChildElement(this.lineDetailModel,"LineCharges");
		Element lineTaxes = YRCXmlUtils.getChildElement(this.lineDetailModel,"LineTaxes");
		
		Iterator lineTaxesIterator = YRCXmlUtils.getChildren(lineTaxes);
		Iterator lineChargesIterator = YRCXmlUtils.getChildren(lineCharges);
		
		if((lineTaxesIterator.hasNext())){
	           ownerComposite.createTblTaxes();
	           addAndBindNewControl(ownerComposite.pnlamount);
	           ownerComposite.pnlamount.redraw();			
	           
		  ownerComposite.pnlamount.layout(true,true);
	      ownerComposite.getParent().layout(true,true);
	    }
	
	
	    if((lineChargesIterator.hasNext())){
	           ownerComposite.createTblCharges();
	           addAndBindNewControl(ownerComposite.pnlamount);
	           ownerComposite.pnlamount.redraw();			
	           ownerComposite.pnlamount.layout(true,true);
	           ownerComposite.getParent().layout(true,true);          
	    }
		
		//To Store the Enterprise Code
		enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	/**
	 * This Method is used to Handle The After API Call
	 */
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// A status of zero or less is only traced; no model is set, so the LineDetails bindings
		// stay empty.
		if (ctx.getInvokeAPIStatus()<=0)
		{
			YRCPlatformUI.trace("Call failed");
		}
		
		else
		{
			if (ctx.getApiName().equals("getItemUOMMasterList"))
			{	
				handleUomData(ctx.getOutputXml().getDocumentElement());
				// LineDetails is set only here, after handleUomData, so the owner's LineDetails
				// bindings are filled only once the UOM list call succeeds.
				setModel("LineDetails",lineDetailModel);
				
			}
			if (ctx.getApiName().equals("getChargeNameList"))
			{	
				// Stored before callUomList so that getChargeDescription can read it.
				setModel("chargeNameList",ctx.getOutputXml().getDocumentElement());
				callUomList();
				
			}
		}
	}
	
	
	@Override
	public String getContextOrganizationCode()
	{
		return enterpriseCode;
	}

	@Override
	public Element getModel(String nameSpace) 
	{
		return super.getModel(nameSpace);
	}
	
	 /**
     * Returns the evaluation result of dynamicyly evaluated binding for the given control
     * @param controlName
     * @param modelElem
     * @return the evaluated text, or an empty string for other controls
     */ 
    public String evaluateDynamicBinding(String controlName, Element modelElem)
    {
    	// Quantity text is built from the line and the getItemUOMMasterList model; the description
    	// uses the matching order line so bundle components can be detected, and those get five
    	// leading spaces.
    	if(YRCPlatformUI.equals(controlName, "txtQuantity")){
    		return YCDUnitOfMeasureUtils.getQuantityUom(modelElem, getModel("getItemUOMMasterList"));
    	} else if(YRCPlatformUI.equals(controlName, "txtItemDesc")){
    		Element orderLineElement = getOrderLineElement(modelElem);
    		String itemDisplay = YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY");
    		if (YCDBundleUtil.isBundleComponent(orderLineElement))
			{
				itemDisplay = "     " + itemDisplay;
			}
    		return itemDisplay;
    	}
    	return "";
    }
    
    public Element getOrderLineElement(Element element)
	{
    	// Returns the OrderLine in the Order model whose OrderLineKey matches the one under
    	// element; when none matches, for example key K absent from OrderLines, the element's own
    	// OrderLine is returned.
    	Element orderLineElement=YRCXmlUtils.getChildElement(element, "OrderLine");
    	String orderLineKey = YRCXmlUtils.getAttribute(orderLineElement, "OrderLineKey");
		Element order = getModel("Order");
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(orderLines);
		Element orderLine = null;
		while (itr.hasNext()) 
		{
			orderLine=(Element)itr.next();
			if(YRCPlatformUI.equals(orderLineKey, YRCXmlUtils.getAttribute(orderLine, "OrderLineKey")))
				return orderLine;
		}
		return orderLineElement;
	}
	
	public String getChargeDescription(Element element) 
	{
	
		Element chargeNameModel = getModel("chargeNameList");		
		String chargeCategory = element.getAttribute("ChargeCategory");
		String chargeName = element.getAttribute("ChargeName");
		// A line charge with a blank name shows its category instead.
		if(YRCPlatformUI.isVoid(chargeName))
			return chargeCategory;
		Iterator it = YRCXmlUtils.getChildren(chargeNameModel);		
		while(it.hasNext()){
			Element chargeElem = (Element) it.next();			
			String chargeCategoryToCompare = chargeElem.getAttribute("ChargeCategory");
			String chargeNameToCompare = chargeElem.getAttribute("ChargeName");
			
			// The first entry with the same name and category and a non-blank Description wins; a
			// match without a Description is passed over, and with no hit the charge name itself
			// is returned.
			if(YRCPlatformUI.equals(chargeName,chargeNameToCompare ) && YRCPlatformUI.equals(chargeCategory,chargeCategoryToCompare)){
				if(!YRCPlatformUI.isVoid(chargeElem.getAttribute("Description")))
					return chargeElem.getAttribute("Description");
			}
			
		}
		
		return chargeName;	
		
	}	
}
