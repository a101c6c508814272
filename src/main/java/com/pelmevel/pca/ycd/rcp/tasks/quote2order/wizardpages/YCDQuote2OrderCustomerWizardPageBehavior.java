/*
 * Runs the customer page of the quote-to-order wizard and fills its ship-to, bill-to and sold-to
 * address panels. It builds inputs for the getCustomerDetails and getCompleteOrderDetails calls
 * and stores their outputs as models under matching names. From those models it picks each panel's
 * address and candidate list. Customer defaults come first, the order's own addresses override
 * them, and any panel left empty is reset at the end. The target model "changeOrder_input"
 * supplies the selected contact ID for the address lookup and for the contact title label.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuote2OrderCustomerWizardPageBehavior
						extends
							YCDQuote2OrderCustomerWizardPageBaseBehavior
						implements
							IYCDCollapsibleCompositeListener, IYCDUIChangeListener
{
	private YCDQuote2OrderCustomerWizardPageHelper	helper;
	private String									formId;
	
	/**
	 * Besides passing the input to the base constructor, it also sets it directly with
	 * setInputObject. The helper is kept for collapsing panels after customer data arrives, and
	 * the form ID is kept for trace messages.
	 */
	public YCDQuote2OrderCustomerWizardPageBehavior(YCDQuote2OrderCustomerWizardPage parent, String formId,Object input,YCDQuote2OrderCustomerWizardPageHelper helper)
	{
		super(parent,formId,input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
	}
	
	@Override
	public void initPage()
	{
		// Calls the base initialization first, so the parent panels exist before listeners are
		// attached to them.
		super.initPage();
		((YCDAddressPanel)parent.getPnlBillToAddress()).getBehavior().addChangeListener(this);
		((YCDAddressPanel)parent.getPnlShipToAddress()).getBehavior().addChangeListener(this);
		((YCDAddressPanel)parent.getPnlSoldToAddress()).getBehavior().addChangeListener(this);
		
		// The second argument is a label key passed to setAddressLabel, one per panel.
		instaniateAddressPanels((YCDAddressPanel)parent.getPnlShipToAddress(), "Ship_To_Address");
		instaniateAddressPanels((YCDAddressPanel)parent.getPnlBillToAddress(), "Bill_To_Address");
		instaniateAddressPanels((YCDAddressPanel)parent.getPnlSoldToAddress(), "Sold_To_Address");
		
	}
	
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// A status below 1 marks a failed call. It is only traced, and no model is updated.
		if(ctx.getInvokeAPIStatus()<1)
		{
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
		}
		else if(parent.isDisposed())
		{
			// Output that arrives after the page is disposed is dropped, so widgets that no longer
			// exist are not touched.
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
		}
		else
		{
			// API names and output XMLs are paired by index, so output i belongs to API name i.
			for(int i=0;i<ctx.getApiNames().length;i++)
			{
				if("getCustomerDetails".equals(ctx.getApiNames()[i]))
				{
					setModel("getCustomerDetails_output",ctx.getOutputXmls()[i].getDocumentElement());
					// Passing false lets order addresses override customer defaults, but only if
					// the order model is already set by the time this runs. The order branch below
					// does not refresh the panels itself.
					updateContactAddresses(false);
					helper.getCollapseHelper().collapse();
				}
				else if("getCompleteOrderDetails".equals(ctx.getApiNames()[i]))
				{
					setModel("getCompleteOrderDetails_output",ctx.getOutputXmls()[i].getDocumentElement());
					setCustomerMessage("YCD_CM_CONVERT_QUOTE_TO_ORDER_CONFIRM_INFO");
					setCSRMessage("YCD_CSRM_CONVERT_QUOTE_TO_ORDER_ORDER_RETRIEVED");
				}
				
			}
		}
	}
	
	public Document getDocument(String apiName)
	{
		// Customer lookup input: CustomerID comes from the input's BillToID, and the organization
		// is derived from the input's EnterpriseCode.
		if("getCustomerDetails".equals(apiName))
		{
			Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eCustomer.setAttribute("CustomerID", getInputElement().getAttribute("BillToID"));
			eCustomer.setAttribute("OrganizationCode", getCustomerMasterOrganizationCode(getInputElement().getAttribute("EnterpriseCode")));
			return eCustomer.getOwnerDocument();
		}
		else if("getCompleteOrderDetails".equals(apiName))
		{
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			return eOrder.getOwnerDocument();
		}
		// Any API name other than the two handled above gets null.
		return null;
	}
	
	public Document[] getDocuments(String[] apiNames)
	{
		// The result matches apiNames in length and order, so an unknown name leaves a null at its
		// position.
		Document temp[] = new Document[apiNames.length];
		for(int i=0;i<temp.length;i++)
		{
			temp[i]=getDocument(apiNames[i]);
		}
		return temp;
	}
	
	public void nextAction()
	{}
	
	public void cancelAction()
	{
		YRCPlatformUI.closeEditor((YRCEditorInput)getInputObject(),
				"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", false);
	}
	
	public void panelCollapsed(String panelId, boolean userDriven)
	{}
	
	public void panelExpanded(String panelId, boolean userDriven)
	{}
	
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement)
	{
		if("lblConactInfoTitle".equals(ctrlName))
		{
			// For CustomerType "01", the contact ID in changeOrder_input wins over the input
			// element's. For example, if the target ID is blank and the input has "C1", contact C1
			// is looked up. If no contact is found, only the buyer organization name is shown.
			Element eContact = null;
			if("01".equals(modelElement.getAttribute("CustomerType")))
			{
				if(!YRCPlatformUI.isVoid(getTargetModel("changeOrder_input").getAttribute("CustomerContactID")))
					eContact = YCDCustomerUtils.getContactElement(modelElement, getTargetModel("changeOrder_input").getAttribute("CustomerContactID"));
				else if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerContactID")))
					eContact = YCDCustomerUtils.getContactElement(modelElement, getInputElement().getAttribute("CustomerContactID"));
				
				if(!YRCPlatformUI.isVoid(eContact))
					return YRCPlatformUI.getFormattedString("Customer_And_Contact_Display", new String[]{YRCXmlUtils.getChildElement(modelElement, "BuyerOrganization").getAttribute("OrganizationName"),eContact.getAttribute("FirstName"),eContact.getAttribute("LastName")});
				else
					return YRCXmlUtils.getChildElement(modelElement, "BuyerOrganization").getAttribute("OrganizationName");

			}
			else 
			{
				// For any other customer type, the name comes from the consumer contact. If none
				// is found, execution falls through to the final return null.
				eContact = YCDCustomerUtils.getConsumerContactElement(modelElement);
				if(!YRCPlatformUI.isVoid(eContact))
					return YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[]{eContact.getAttribute("FirstName"),eContact.getAttribute("LastName")});
			}
		}
		return null;
	}
	
	public void actionPerformed(YCDUIChangeEvent e)
	{
		Element eEvent = (Element)e.getObject();
		if(YRCPlatformUI.equals(eEvent.getAttribute("Action"), "UpdatedAddress"))
		{
			Element eAddress = YRCXmlUtils.getChildElement(eEvent, "PersonInfo");
			// The key is built from the clock, so a time of 12345 ms gives "-12345". Two updates
			// within the same millisecond get the same key.
			eAddress.setAttribute("PersonInfoKey", "-"+System.currentTimeMillis());
			((YCDAddressPanel)parent.getPnlBillToAddress()).getBehavior().addAddressToList(eAddress);
			((YCDAddressPanel)parent.getPnlShipToAddress()).getBehavior().addAddressToList(eAddress);
			((YCDAddressPanel)parent.getPnlSoldToAddress()).getBehavior().addAddressToList(eAddress);
			// The same element is added to all three panel lists. The page is then marked dirty.
			setDirty(true);
		}
	}
	
	/**
	 * Uses the contact currently chosen in changeOrder_input.
	 */
	public void updateContactAddresses(boolean ignoreOrder){
		updateContactAddresses(getTargetModel("changeOrder_input").getAttribute("CustomerContactID"), ignoreOrder);
	}
	
	/**
	 * Each panel ends with an address taken from one of three sources, in this order. First comes
	 * the customer's default for that role. Then, unless ignoreOrder is set, the order's own
	 * address overrides it. Otherwise the no-argument setAddressModel call is made. The found
	 * flags record which source has filled each panel.
	 */
	public void updateContactAddresses(String sCustomerContactID, boolean ignoreOrder)
	{
		
		YCDAddressPanel shippingPnl = (YCDAddressPanel)parent.getPnlShipToAddress();
		YCDAddressPanel billingPnl = (YCDAddressPanel)parent.getPnlBillToAddress();
		YCDAddressPanel soldtoPnl = (YCDAddressPanel)parent.getPnlSoldToAddress();
		
		boolean bShippingFound = false;
		boolean bBillingFound = false;
		boolean bSoldToFound = false;
		
		shippingPnl.getBehavior().showAddressID(true);
		billingPnl.getBehavior().showAddressID(true);
		soldtoPnl.getBehavior().showAddressID(true);
		// Clears the customer-context flag that instaniateAddressPanels set to true.
		shippingPnl.getBehavior().isCustomerContextCreated(false);
		billingPnl.getBehavior().isCustomerContextCreated(false);
		soldtoPnl.getBehavior().isCustomerContextCreated(false);
		
		if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output")))
		{
			Element eCustomerAddressList = YCDCustomerUtils.getCombinedCustomerAdditonalAddressList(getModel("getCustomerDetails_output"), null, sCustomerContactID, true);
			if(!YRCPlatformUI.isVoid(eCustomerAddressList))
			{
				Iterator addressIterator = YRCXmlUtils.getChildren(eCustomerAddressList);
				while(addressIterator.hasNext())
				{
					Element eContactAddress = (Element)addressIterator.next();
					// The found flag keeps the first default of each role. Later addresses also
					// marked default are skipped.
					if(!bShippingFound && YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultShipTo"))
					{
						shippingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
						bShippingFound = true;
					}
					
					if(!bBillingFound && YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo"))
					{
						billingPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
						bBillingFound = true;
					}
					
					if(!bSoldToFound && YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultSoldTo"))
					{
						soldtoPnl.getBehavior().setAddressModel(YRCXmlUtils.getChildElement(eContactAddress, "PersonInfo"), getContextOrganizationCode());
						bSoldToFound = true;
					}
					else if(!soldtoPnl.isVisible())
					{
						bSoldToFound = true;
					}
				}
			}
		}
		
		if(!ignoreOrder)
		{
			Element eOrder = getModel("getCompleteOrderDetails_output");
			if(!YRCPlatformUI.isVoid(eOrder))
			{
				// Each order address replaces any customer default already set for its panel.
				Element eShipAddress = YRCXmlUtils.getChildElement(eOrder, "PersonInfoShipTo");
				if(!YRCPlatformUI.isVoid(eShipAddress))
				{
					shippingPnl.getBehavior().setAddressModel(eShipAddress, getContextOrganizationCode());
					bShippingFound = true;
				}
				
				Element eBillAddress = YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo");
				if(!YRCPlatformUI.isVoid(eBillAddress))
				{
					billingPnl.getBehavior().setAddressModel(eBillAddress, getContextOrganizationCode());
					bBillingFound = true;
				}
				
				Element eSoldAddress = YRCXmlUtils.getChildElement(eOrder, "PersonInfoSoldTo");
				if(!YRCPlatformUI.isVoid(eSoldAddress))
				{
					soldtoPnl.getBehavior().setAddressModel(eSoldAddress, getContextOrganizationCode());
					bSoldToFound = true;
				}
			}
		}
		
		if(!YRCPlatformUI.isVoid(getModel("getCustomerDetails_output")))
		{
			// Candidate lists are filtered by role attribute and merged with the order's addresses
			// by getEditAddresses.
			shippingPnl.getBehavior().setAddressList(getEditAddresses(getModel("getCustomerDetails_output"), sCustomerContactID,"IsShipTo"));
			billingPnl.getBehavior().setAddressList(getEditAddresses(getModel("getCustomerDetails_output"), sCustomerContactID,"IsBillTo"));
			soldtoPnl.getBehavior().setAddressList(getEditAddresses(getModel("getCustomerDetails_output"), sCustomerContactID,"IsSoldTo"));
		}
		// Only panels that got no address from customer or order data reach these calls.
		if(!bShippingFound)
		{
			shippingPnl.getBehavior().setAddressModel();
		}
		
		if(!bBillingFound)
		{
			billingPnl.getBehavior().setAddressModel();
		}
		
		if(!bSoldToFound)
		{
			soldtoPnl.getBehavior().setAddressModel();
		}
		
		// In SWT, passing true twice flushes cached sizes and lays out every descendant, so the
		// changed panel contents are resized.
		parent.layout(true, true);
	}
	
	private Element getEditAddresses(Element eCustomer, String sCustomerContactID, String sAddressAttribute)
	{
		Element eCustomerList = null;
		Element ePersonInfoList = getOrderAddresses();
		
		if(!YRCPlatformUI.isVoid(eCustomer))
		{
			// With a contact ID, the contact's combined person-info list is used. Without one, the
			// customer's address list filtered by sAddressAttribute is used.
			if(!YRCPlatformUI.isVoid(sCustomerContactID))
				eCustomerList = YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, sCustomerContactID, sAddressAttribute);
			else
				eCustomerList = YCDCustomerUtils.getAddressList(eCustomer, sAddressAttribute, true);
		}
		
		// Order addresses are merged with customer addresses when both exist. Otherwise whichever
		// exists is returned, or null when neither does.
		if(!YRCPlatformUI.isVoid(ePersonInfoList) && !YRCPlatformUI.isVoid(eCustomerList))
		{
			return YCDAddressUtils.mergeAddressList(ePersonInfoList, eCustomerList);
		}
		else if(!YRCPlatformUI.isVoid(ePersonInfoList))
			return ePersonInfoList;
		else if(!YRCPlatformUI.isVoid(eCustomerList))
			return eCustomerList;
		
		return null;
	}
	
	private Element getOrderAddresses()
	{
		Element eOrder = getModel("getCompleteOrderDetails_output");
		if(!YRCPlatformUI.isVoid(eOrder))
		{
			// Returns every address on the order model, or null while no order model is set.
			return YCDAddressUtils.getAllAddresses(eOrder, null, false);
		}
		return null;
	}
	
	private void instaniateAddressPanels(YCDAddressPanel addressPnl,String sLabel) 
	{
		addressPnl.getBehavior().setAddressLabel(sLabel);
		addressPnl.getBehavior().showName(true);
		addressPnl.getBehavior().showEditAddressLink(true);
		addressPnl.getBehavior().setContextOrganizationCode(getContextOrganizationCode());
		// Set to true here; updateContactAddresses later sets it back to false.
		addressPnl.getBehavior().isCustomerContextCreated(true);
	}
	public String getContextOrganizationCode()
	{
		// The input's EnterpriseCode serves as the organization code for every panel and address
		// model.
		return getInputElement().getAttribute("EnterpriseCode");
	}
}
