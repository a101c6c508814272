/*
 * Decides which page the price-match wizard opens on and gathers the order data its later pages
 * use. execute reads WizardInput and sends the user to ItemSelectionPage when there is no order
 * line key, or when the current wizard has type 1 and is not a return-entry wizard. Otherwise it
 * fetches order details, keeps only the chosen line in a deep copy, and asks a user exit whether
 * price matching is allowed. It returns CannotPriceMatchPage on any refusal, an empty string when
 * either API call gives a non-positive status, and PriceMatchCheckPage otherwise. handleCompletion
 * then publishes the elements that execute stored in fields as wizard models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.rules;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchSkipFirstPageRule extends YRCWizardRule2 {

	/**
	 * These fields hold the results of execute so that handleCompletion can publish them after the
	 * page has been chosen.
	 */
	Element getItemUOMMasterList;
	Element OrderDetailsBeforeUE;
	Element CanPriceMatchBePerformed;
	Element OrderDetailsForUE;
	Element SelectedItem;

	public String execute() {
		HashMap namespaces = getRuleContext().getNamespaceModelMap();
		Element wizardInput = (Element) namespaces.get("WizardInput");
		String orderLineKey = wizardInput.getAttribute("OrderLineKey");
		
		if (YRCPlatformUI.isVoid(orderLineKey)) {
			return "ItemSelectionPage";	
		}
		
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The current page is cast to YRCWizard, so it must be a wizard. A type-1 wizard goes to
		// item selection unless it is a YCDReturnEntryWizard.
		if (YRCPlatformUI.equals(((YRCWizard) comp).getWizardType(), 1) && !((Object) comp instanceof YCDReturnEntryWizard)) {
			return "ItemSelectionPage";	
		}
		String enterpriseCode = wizardInput.getAttribute("EnterpriseCode");
		String orderHeaderKey = wizardInput.getAttribute("OrderHeaderKey");
		Document getOrderDetailsInput = null;

		ArrayList<String> modificationTypes = new ArrayList<String>();
		modificationTypes.add("PRICE");
		// The order details are requested with the single modification type PRICE, so that the
		// line's Modifications list can be checked for ModificationAllowed further down.
		getOrderDetailsInput = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(orderHeaderKey, null, modificationTypes);
		Document orderDetailsForUEInput = YCDInputXMLUtils.getSalesOrderForPriceMatch(orderHeaderKey);
		// When no price-match input can be built for the order, the wizard stops on
		// CannotPriceMatchPage before any API call is made.
		if (orderDetailsForUEInput == null) {
			return "CannotPriceMatchPage";			
		}

		YRCApiContext context = new YRCApiContext();
		// Both APIs run in one call. Output index 0 answers getSalesOrderDetails and index 1
		// answers salesOrderDetailsForUE, matching the order of the input documents.
		context.setApiNames(new String[] { "getSalesOrderDetails", "salesOrderDetailsForUE" });
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
		context.setInputXmls(new Document[] { getOrderDetailsInput, orderDetailsForUEInput });

		callApi(context);
		// Only a positive status continues; any other status returns an empty page name at the
		// matching else.
		if (context.getInvokeAPIStatus() > 0) {
			OrderDetailsBeforeUE = context.getOutputXmls()[0].getDocumentElement();
			OrderDetailsForUE = context.getOutputXmls()[1].getDocumentElement();

			// The copy is deep, so removing lines from SelectedItem below leaves
			// OrderDetailsBeforeUE with every line for its own model.
			SelectedItem = (Element) OrderDetailsBeforeUE.cloneNode(true);

			// Keep only the selected order line and check whether its price may be modified
			Element oLinesDetailElem = YRCXmlUtils.getChildElement(SelectedItem, "OrderLines");
			Iterator oLineIter = YRCXmlUtils.getChildren(oLinesDetailElem);

			while (oLineIter.hasNext()) {
				Element oLine = (Element) oLineIter.next();
				String oLineKey = oLine.getAttribute("OrderLineKey");
				// Every line whose key differs from orderLineKey is removed, so SelectedItem keeps
				// only the lines that carry the selected key.
				if (!YRCPlatformUI.equals(oLineKey, orderLineKey)) {
					oLinesDetailElem.removeChild(oLine);
				} 
				
				else {
					Element modificationsElem = YRCXmlUtils.getChildElement(oLine, "Modifications");
					if (!YRCPlatformUI.isVoid(modificationsElem)) {
						Iterator modIter = YRCXmlUtils.getChildren(modificationsElem);
						while (modIter.hasNext()) {
							Element mod = (Element) modIter.next();
							// Only the first PRICE modification is checked: ModificationAllowed
							// "N" stops the wizard, and any other value breaks out and keeps the
							// line.
							if (YRCPlatformUI.equals(mod.getAttribute("ModificationType"), "PRICE")) {
								if (YRCPlatformUI.equals(mod.getAttribute("ModificationAllowed"), "N")) {
									return "CannotPriceMatchPage";
								}
								break;
							}
						}
					}
				}
			}
			
			// If no OrderLine is left, the selected key was not found on the order.
			if (YRCXmlUtils.getChildElement(oLinesDetailElem, "OrderLine") == null) {
				return "CannotPriceMatchPage";
			}
			/****** <User Exit> ******/

			Document inDoc = OrderDetailsForUE.getOwnerDocument();
			// The user exit receives the whole salesOrderDetailsForUE output document, together
			// with the enterprise code from WizardInput.
			Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE", enterpriseCode, inDoc);
			YRCApiContext context2 = new YRCApiContext();
			context2.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
			context2.setApiName("invokeUE");
			context2.setInputXml(UIUEInput);
			callApi(context2);
			if (context2.getInvokeAPIStatus() > 0) {
				CanPriceMatchBePerformed = context2.getOutputXml().getDocumentElement();
				Element order = CanPriceMatchBePerformed;
				Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
				Iterator oLineIter1 = YRCXmlUtils.getChildren(oLinesElem);
				// Lines with other keys are skipped. The first line with a matching key decides
				// the result: a false PriceMatchAllowed refuses, a true one breaks out. If the
				// reply has no matching line, the wizard continues to PriceMatchCheckPage.
				while (oLineIter1.hasNext()) {
					Element oLine = (Element) oLineIter1.next();
					String oLineKey = oLine.getAttribute("OrderLineKey");
					if (!YRCPlatformUI.equals(oLineKey, orderLineKey)) {
						continue;
					} else {
						boolean isPriceMatchAllowed = YRCXmlUtils.getBooleanAttribute(oLine, "PriceMatchAllowed");
						if (!isPriceMatchAllowed) {
							return "CannotPriceMatchPage";
						} else {
							break;
						}
					}
				}

			} else {
				return "";
			}
		} else {
			return "";
		}
		/****** </User Exit> ******/

		return "PriceMatchCheckPage";
	}

	/**
	 * Publishes each field under its own name as a model. A field that execute did not reach on
	 * this run stays null, or keeps the value from an earlier run.
	 */
	public void handleCompletion() {
		setModel("getItemUOMMasterList", getItemUOMMasterList);
		setModel("OrderDetailsBeforeUE", OrderDetailsBeforeUE);
		setModel("CanPriceMatchBePerformed", CanPriceMatchBePerformed);
		setModel("OrderDetailsForUE", OrderDetailsForUE);
		setModel("SelectedItem", SelectedItem);
	}
}
