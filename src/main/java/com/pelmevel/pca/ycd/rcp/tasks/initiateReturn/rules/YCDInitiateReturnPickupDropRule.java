/*
 * Chooses the route after the return-method page by returning one of three outcome strings. A flag
 * read from the return-method page behavior takes priority when that page is current. Otherwise
 * the order lines in the return order model, then those in the optional exchange order model, are
 * scanned for delivery lines. The first line whose DeliveryMethod is DEL ends the scan.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.rules;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInitiateReturnPickupDropRule implements IYRCWizardRule {

	public String execute(HashMap NamespaceModelMap) {
		
		/*Rule specific to YCD Initiate Return Wizard Pick-up Drop-off Wizard Page.
		 * Return one of the following string.
		 * 1. ReturnNotCreated - Return not created
		 * 2. DeliveryItemsPresent - when order lines have delivery lines present
		 * 3. DeliveryItemsNotPresent - when order lines do not have delivery lines 
		 */
		
		
		Composite comp =  YRCDesktopUI.getCurrentPage();
        if(comp instanceof YCDInitiateReturnWizard)
        {
        	Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();
        	if(page instanceof YCDInitiateReturnReturnMethodPage){
        		YCDInitiateReturnReturnMethodPage wizardPage = (YCDInitiateReturnReturnMethodPage)page;
        		YRCWizardPageBehavior pageBehavior = wizardPage.getWizardPageBehavior();
        		boolean isReturnNotCreated = ((YCDInitiateReturnReturnMethodPageBehavior)pageBehavior).getReturnNotCreated();
        		if(isReturnNotCreated){
        			return "ReturnNotCreated";
        		}
        	}
        }
        
		// Both models come from the namespace map; the return order is used without a check, so it
		// must be present, while the exchange order may be absent.
		Element returnOrderElement = (Element) NamespaceModelMap.get("ReturnOrderAfterReturnMethod");
		Element exchangeOrderElement = (Element) NamespaceModelMap.get("ExchangeOrderWithLines");
		
		// getElementsByTagName matches OrderLine elements at any depth below the order element, in
		// document order.
		NodeList reutrnOrderLineList = returnOrderElement.getElementsByTagName("OrderLine");
		
		for(int i=0;i<reutrnOrderLineList.getLength();i++)
		{
			Element returnOrderLine = (Element)reutrnOrderLineList.item(i);
			String deliveryMethod = returnOrderLine.getAttribute("DeliveryMethod");
			
			// The match is exact and case-sensitive, so a value such as del is not treated as
			// delivery.
			if(deliveryMethod.equals("DEL"))
			{
				return "DeliveryItemsPresent";
			}
		}
		if(exchangeOrderElement !=null)
		{
			NodeList exchangeOrderLineList = exchangeOrderElement.getElementsByTagName("OrderLine");
			for(int i=0;i<exchangeOrderLineList.getLength();i++)
			{
				Element exchangeOrderLine = (Element)exchangeOrderLineList.item(i);
				String deliveryMethod = exchangeOrderLine.getAttribute("DeliveryMethod");
				
				if(deliveryMethod.equals("DEL"))
				{
					return "DeliveryItemsPresent";
				}
			}
		}
		
		// Reached when neither order has a DEL line, including when both line lists are empty or
		// the exchange model is null.
		return "DeliveryItemsNotPresent";
	}

}
