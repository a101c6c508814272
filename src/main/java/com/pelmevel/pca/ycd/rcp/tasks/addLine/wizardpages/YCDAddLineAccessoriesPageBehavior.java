/*
 * Drives an add-line wizard page that lists the accessories associated with an item. On init and
 * on every display, the ItemDetails model is rebuilt from a single saved clone of the original,
 * with each Association quantity multiplied by the MasterModel's LastOrderedQty. On Next, order
 * lines marked CREATE in the AccessoriesSelected target model are gathered into a
 * SelectedAccessories model before the next page shows. API completions either open the order
 * summary editor after the return/exchange deletion batch or merge API outputs into SharedModel.
 * Cancel flags MasterModel with CloseSelected and completes the wizard task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAddLineAccessoriesPageBehavior extends YRCWizardPageBehavior
		implements YCDAddLineConstants {

	/**
	 * Page whose checkbox column is fixed after each model reset and whose wizard behavior handles
	 * cancel.
	 */
	private YCDAddLineAccessoriesPage owner;
	String strOrderNo = null;
	/**
	 * Cast to YRCEditorInput in handleTaskCompletion, where its XML supplies the OrderHeaderKey
	 * for the opened order editor.
	 */
	private Object wizardInput;
	/**
	 * Baseline copy of ItemDetails taken on first initialization and never scaled itself, so every
	 * scaling starts from the original quantities.
	 */
	private Element unscaledItemDetails = null;
	private static final String YCD_CM_ADDLINE_ACCESSORIES_PAGE = "YCD_CM_ADDLINE_ACCESSORIES_PAGE";


	public YCDAddLineAccessoriesPageBehavior(YCDAddLineAccessoriesPage owner,
			String formId, Object wizardInput) {
		super(owner);
		this.owner = owner;
		this.wizardInput = wizardInput;
	}

	public void initPage() {
		initializeItemDetailsPage();
	}

	/**
	 * Runs on every display of the page as well as at init, so a copy of the unscaled ItemDetails
	 * model is rescaled and re-set each time.
	 */
	public void pageAboutToBeShown() {
		initializeItemDetailsPage();
	}

	private void initializeItemDetailsPage() {
		if (unscaledItemDetails == null) {
			// Deep clone, so later changes to the live model cannot reach the baseline.
			unscaledItemDetails = (Element) getModel("ItemDetails").cloneNode(true);
		}
		// A fresh clone each time keeps scaling from compounding: quantity 2 with LastOrderedQty 3
		// shows 6 on every display, not 6 and then 18.
		Element itemDetails = (Element) unscaledItemDetails.cloneNode(true);
		updateAssociatedQuantities(itemDetails);
		setModel("ItemDetails", itemDetails);

		owner.setCheckBoxColumnNotResizable();
		}

	/**
	 * Scales each associated item's quantity by the last ordered quantity.
	 */
	private Element updateAssociatedQuantities(Element itemDetails) {

		Element masterModel = getModel("MasterModel");

		if (!YRCPlatformUI.isVoid(masterModel)) {
			String orderedQty = masterModel.getAttribute("LastOrderedQty");
			// A missing or empty LastOrderedQty leaves all quantities as they were.
			if (orderedQty != null && orderedQty.length() > 0) {
				double dOrderedQty = Double.parseDouble(orderedQty);

				NodeList associatedItemsNodeList = itemDetails
						.getElementsByTagName("Association");
				int noOfAssociatedItems = associatedItemsNodeList.getLength();
				Element associationElement = null;
				String associationQty = null;
				double dAssociationQty = 0;
				double newQty = 0;

				for (int i = 0; i < noOfAssociatedItems; i++) {
					associationElement = (Element) associatedItemsNodeList
							.item(i);

					associationQty = associationElement
							.getAttribute("AssociatedQuantity");
					// AssociatedQuantity must parse as a number; an empty value makes parseDouble
					// throw NumberFormatException.
					dAssociationQty = Double.parseDouble(associationQty);

					newQty = dOrderedQty * dAssociationQty;

					// Written as a double string, so 3 times 2 is stored as "6.0".
					associationElement.setAttribute("AssociatedQuantity", ""
							+ newQty);
				}
			}
		}
		return itemDetails;
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// Only labelImage is bound dynamically; any other control gets an empty string.
		if (controlName.equals("labelImage"))
			return YCDItemUtils.getImageUrlForItem(modelElem);
		else
			return ("");
	}

	public void handleNextButtonSelected() {
		Element targetModel = getTargetModel("AccessoriesSelected");
		// Only lines whose Action is CREATE reach the SelectedAccessories model.
		Element selectedAccessoriesModel = filterSelectedAccessories(targetModel);
		setModel("SelectedAccessories", selectedAccessoriesModel);
		showNextPage();
	}

	/**
	 * Collects the order lines marked for creation into a new element.
	 */
	private Element filterSelectedAccessories(Element targetModel) {
		Element selectedAccessoriesElement = YRCXmlUtils.createDocument(
				"SelectedAccessories").getDocumentElement();

		Element orderLinesElement = YRCXmlUtils.getXPathElement(targetModel,
				"/Order/OrderLines");

		Iterator targetModelIterator = YRCXmlUtils
				.getChildren(orderLinesElement);

		Element orderLineElement = null;

		while (targetModelIterator.hasNext()) {
			orderLineElement = (Element) targetModelIterator.next();

			// Constant-first equals gives false, not an exception, when Action is empty.
			if ("CREATE".equals(orderLineElement
					.getAttribute("Action"))) {
				YRCXmlUtils.importElement(selectedAccessoriesElement,
						orderLineElement);
			}
		}

		return selectedAccessoriesElement;
	}

	/**
	 * Handles API completion.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less is only traced; no model is updated.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Couldn't call API " + ctx.getApiName()
					+ ": Err in handleApiCompletion");
		}
		
		else if(ctx.getApiNames() != null&&ctx.getApiNames()[0].equals("deleteOrderForExchange")&&ctx.getApiNames()[1].equals("changeOrderForReturnCancel")&&ctx.getApiNames()[2].equals("deleteOrderForReturn"))
		{
			// Reached only when the first three API names are exactly deleteOrderForExchange,
			// changeOrderForReturnCancel and deleteOrderForReturn, in that order.
			handleTaskCompletion();
		}
		else if (ctx.getApiNames() != null) {
			// Any other named batch is treated as add-line output for the items-added table.
			copyTargetModelForTable(ctx);
		}
	}
	
	public void handleTaskCompletion(){
		Element inputElement = ((YRCEditorInput) wizardInput).getXml();
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",new YRCEditorInput(
				inputElement, new String[] { "OrderHeaderKey" },
				"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	private void copyTargetModelForTable(YRCApiContext ctx) {
		Document[] outputDocuments = ctx.getOutputXmls();

		Element sharedModel = getModel("SharedModel");
		// Every output document is folded into the same SharedModel element, which is then re-set
		// once after the loop.
		for (int i = 0; i < outputDocuments.length; i++) {
			Element addLineToOrderOutput = outputDocuments[i]
					.getDocumentElement();
			YCDAddLineUtils.getXMLForItemsAddedTable(sharedModel,
					addLineToOrderOutput);
			}
		
				
		setModel("SharedModel", sharedModel);
	}

	public void setCustomerMessage() {
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CM_ADDLINE_ACCESSORIES_PAGE);
		// The message is passed on only when the wizard behavior implements IYCDMessage.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}

	}
	
	public void handleCancelButtonSelected()
	{
	Element masterModel = 	getModel("MasterModel");
	// The flag is set and the model re-set before the wizard completes, so completion code sees
	// CloseSelected as Y.
	masterModel.setAttribute("CloseSelected", "Y");
	setModel("MasterModel", masterModel);
	// The task is marked complete before handleTaskCompletion runs, and only for a
	// YCDWizardBehavior.
	if(owner.getWizardBehavior() instanceof YCDWizardBehavior){
	((YCDWizardBehavior)owner.getWizardBehavior()).setTaskComplete(true);
	}
	owner.getWizardBehavior().handleTaskCompletion();
	}
	
	public void closeTaskFromInitiateReturn(){
		Element returnOrderElement = getModel("ReturnOrderWithLines");
		Element exchangeOrderElement = getModel("ExchangeOrderOutput");
        String returnOrderHeaderKey = returnOrderElement.getAttribute("OrderHeaderKey");
        String exchangeOrderHeaderKey = exchangeOrderElement.getAttribute("OrderHeaderKey");
        // Both header keys come from models that must already be set; this behavior is passed to
        // the deletion call along with the wizard id.
        YCDInitiateReturnUtils.deleteReturnOrder("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard", returnOrderHeaderKey, exchangeOrderHeaderKey, false, this);
	}

}
