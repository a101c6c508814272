/*
 * Loads an order with its charge categories, charge names, tax names and charge override reasons,
 * and lets the user change line charges and confirm them. One five-API call fills lookup maps and
 * the form models, and keeps a deep copy of the order as the baseline for later changes. Each time
 * the selected line changes, the edited copy of the line that was showing is stored in the
 * "ModifiedLineCharges" model. Confirm compares that model with the baseline copy and sends
 * changeOrder with the header charges and only the line charges whose amount changed. When
 * changeOrder succeeds, the window closes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderPriceDetailsPanelBehavior extends YCDBehavior {

	/**
	 * The composite passed to the constructor, cast to the panel type; the UI is shown and hidden
	 * through it.
	 */
	private YCDOrderPriceDetailsPanel ownerPage;
	
	/**
	 * Root of the tax-name common code output, kept so setCommonCodeDescriptions can read it.
	 */
	private Element taxNamesCommonCodeList;

	/**
	 * Maps each ChargeCategory to its raw IsDiscount flag string; null until setChargeCategoryMap
	 * runs on the API output.
	 */
	private HashMap discountChargeCategories;

	/**
	 * Maps each ChargeCategory to its Description, filled together with the discount map.
	 */
	private HashMap chargeCategotyDescriptions;

	/**
	 * Maps each ChargeNameKey to its Description.
	 */
	private HashMap chargeNameDescriptions;

	/**
	 * Maps a tax CodeValue to its CodeShortDescription; created once and added to on each load.
	 */
	private HashMap commonCodeDescriptions;

	private Element inputElement;

	/**
	 * Deep copy of the order as the API returned it, taken before the user makes any edits;
	 * getOrderLinesToModify uses it as the baseline.
	 */
	private Element originalOrderElement;

	/**
	 * Taken from the input's EnterpriseCode in initPage.
	 */
	private String enterpriseCode;
	
	public YCDOrderPriceDetailsPanelBehavior(Composite ownerComposite,
			String formId, Element inputElement) {
		super(ownerComposite, formId);
		ownerPage = (YCDOrderPriceDetailsPanel) ownerComposite;
		this.inputElement = inputElement;
		// The data calls are issued before initPage reads EnterpriseCode.
		callGetSalesOrderDetails(inputElement);
		initPage();
	}

	private void initPage() {
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");		
		callUomList();
	}

	/**
	 * @return the organization code
	 */
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}
	
	private void callGetSalesOrderDetails(Element inputElement) {		
		// Changes the caller's element, which is itself the getSalesOrderDetails input, so the
		// sort request is sent with it.
		inputElement.setAttribute("SortingType", "ITEM");
		
		Document getChargeCategoryListInputXML = computeGetChargeCategoryListInputXml(inputElement);
		Document getChargeNameListInputXML = computeGetChargeNameListInputXml(inputElement);
		Document getCommonCodeListForTaxNamesInputXML = computeGetCommonCodeListForTaxNamesInputXML(inputElement);
		
		String enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		// The override-reason lookup uses the YCD_SALES_ORDER_DOCUMENT_TYPE attribute, while the
		// charge lists use DocumentType.
		String orderDocumentType = inputElement.getAttribute("YCD_SALES_ORDER_DOCUMENT_TYPE");
		Document getCommonCodeListForOverrideChargeReasonsInputXML = YCDInputXMLUtils.getCommonCodeListInput("YCD_CHARGEOVERRIDE", enterpriseCode, orderDocumentType);
		
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanel");
		// API names and input documents pair by position, and setDefaults reads outputs 0 to 4 in
		// this same order, so the two arrays and that method must change together.
		context.setApiNames(new String[] { "getSalesOrderDetails", "getChargeCategoryList", "getChargeNameList", "getCommonCodeListForTaxNames", "getCommonCodeListForChargeOverrideReasons"});
		context.setInputXmls(new Document[] { inputElement.getOwnerDocument(), getChargeCategoryListInputXML, getChargeNameListInputXML, getCommonCodeListForTaxNamesInputXML, getCommonCodeListForOverrideChargeReasonsInputXML});
		callApi(context);		
	}

	private Document computeGetChargeCategoryListInputXml(Element inputElement) {
		String orderDocumentType = inputElement.getAttribute("DocumentType");
		String orderOrganizationCode = inputElement.getAttribute("EnterpriseCode");
		return YCDInputXMLUtils.getInputGetChargeCategoryListAPI(orderDocumentType,orderOrganizationCode);
	}

	private Document computeGetChargeNameListInputXml(Element inputElement) {
		String orderDocumentType = inputElement.getAttribute("DocumentType");
		String orderOrganizationCode = inputElement.getAttribute("EnterpriseCode");
		return YCDInputXMLUtils.getInputGetChargeNameListAPI(orderDocumentType,orderOrganizationCode);
	}
	
	/**
	 * @param inputElement order input XML
	 * @return input document of getCommonCodeList for tax names
	 */
	private Document computeGetCommonCodeListForTaxNamesInputXML(
			Element inputElement) {
		String callingOrganizationCode = inputElement.getAttribute("EnterpriseCode");
		return YCDInputXMLUtils.getInputXMLGetCommonCodeListForTaxNamesAPILineSummary(callingOrganizationCode);
	}
	
	/**
	 * Framework method for receiving notification of API completion. A behavior class may override this method to take actions on completion, on exiting error status of the API otherwise it must override this
	 * method to pick up the Xml returned by the API or to take any appropriate follow up actions
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {		
		// The base handling runs first; a status above zero counts as success, and any other
		// status triggers no action here.
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() > 0) 
		{
			if (ctx.getApiName().equals("getSalesOrderDetails")) 
			{
				setDefaults(ctx);
			} else if (ctx.getApiName().equals("changeOrder")) 
			{
				// A successful confirm ends the screen.
				closeButtonAction();
			} 
		}
	}

	private void setDefaults(YRCApiContext ctx) 
	{
		Element orderElement = ctx.getOutputXmls()[0].getDocumentElement();
		// Header charge and tax panels are only ever hidden here, when their lists are empty.
		hideUnhideHeaderDetails(orderElement);
		setChargeCategoryMap(ctx.getOutputXmls()[1].getDocumentElement());
		setChargeNameMap(ctx.getOutputXmls()[2].getDocumentElement());
		taxNamesCommonCodeList = ctx.getOutputXmls()[3].getDocumentElement();
		// Reads the field assigned just above, so these two steps must stay in this order.
		setCommonCodeDescriptions();
		
		setModel("OrderDetails", orderElement);
		// Copied right after the model is set, so later binding edits to the model leave this
		// baseline unchanged.
		originalOrderElement = YRCXmlUtils.getCopy(orderElement);
		// Selects the first row and loads its line model; an empty table loads nothing.
		setTableSelection();
		setModel("ChargeOverrideReasons", ctx.getOutputXmls()[4].getDocumentElement());
		
		// Override reasons appear only when the user has the override permission and the order has
		// a non-zero grand charge or discount.
		if(hasPermissionToOverrideCharge() && hasCharges(orderElement))
		{
			ownerPage.showChargeOverrideReasons();
			
			// Sends the order header key to the "Order" target namespace.
			registerStaticTargetBinding("OrderDetails:/Order/@OrderHeaderKey", "Order:/Order/@OrderHeaderKey");
		}

		//Hide/Show Gift and Open Box columns of the order lines table
		
		showOrHideGiftColumn();
		showOrHideOpenBoxColumn();			
	}
	/**
	 * Shows/Hides Gift Column depending on value of hasGiftFlag of order.
	 */
public void showOrHideGiftColumn()
{		
	if (ownerPage.hasGiftFlag) 
	{			
		// Column 0 is the gift column; it is shown when the order has a gift flag and hidden
		// otherwise.
		showTableClm(ownerPage.tblOrderLines, 0, 2,36,false);	
	}
	else 
	{			
		hideTableClm(ownerPage.tblOrderLines, 0, 2,false);
	}
}
/**
 * Shows/Hides Open Box Column depending on value of hasOpenBoxIndicator  of order.
 */
public void showOrHideOpenBoxColumn()
{		
	if (ownerPage.hasOpenBoxIndicator) {			
		// Column 1 is the open box column, toggled the same way.
		showTableClm(ownerPage.tblOrderLines, 1, 2,36,false);			 
	}
	else 
	{			
		hideTableClm(ownerPage.tblOrderLines, 1, 2,false);
	}
}

	
	/**
	 * Hides or Shows image for selected order line item depending on the item group code
	 * @param itemGroupCode
	 */
	public void hideImage(String itemGroupCode){
		// "PS" shows the service image and hides the item image, and "PROD" does the reverse; any
		// other code leaves both images as they were.
		if(YRCPlatformUI.equals(itemGroupCode,"PS")){
			hideOrShowControl(ownerPage.lblItemImage, false, true);
			hideOrShowControl(ownerPage.lblServiceItemImage, true, false);
		}else if ( (YRCPlatformUI.equals(itemGroupCode,"PROD"))){
			hideOrShowControl(ownerPage.lblItemImage, true, false);
			hideOrShowControl(ownerPage.lblServiceItemImage, false, true);
		}
		// Relayout so the visibility change takes effect.
		ownerPage.lblServiceItemImage.getParent().layout ( true, true );
	}
	
	/**
	 * Returns true if either the charges or discounts are non-zero
	 * 
	 * @param orderElement
	 * @return
	 */
	private boolean hasCharges(Element orderElement) {
		// Example: GrandCharges "0.00" and GrandDiscount "5.00" parse to 0.0 and 5.0, so the
		// method returns true.
		String overallChargesString = YRCXmlUtils.getAttributeValue(orderElement, "/Order/OverallTotals/@GrandCharges");
		double overallCharges = new Double(overallChargesString);
		String overallDiscountString = YRCXmlUtils.getAttributeValue(orderElement, "/Order/OverallTotals/@GrandDiscount");
		double overallDiscount = new Double(overallDiscountString);
		
		if (overallCharges == 0.0 && overallDiscount == 0.0)
			return false;
		else
			return true;
	}

	private void setChargeCategoryMap(Element chargeCategoryList) {
		Iterator chargeCategoryIterator = YRCXmlUtils.getChildren(chargeCategoryList);
		
		// Both maps are rebuilt from scratch; if there are no children they keep their earlier
		// value.
		if (chargeCategoryIterator != null) {
			discountChargeCategories = new HashMap();
			chargeCategotyDescriptions = new HashMap();
			while (chargeCategoryIterator.hasNext()) {
				Element chargeCategoryElement = (Element) chargeCategoryIterator.next();
				// A repeated ChargeCategory overwrites the earlier entry.
				discountChargeCategories.put(chargeCategoryElement.getAttribute("ChargeCategory"),chargeCategoryElement.getAttribute("IsDiscount"));
				chargeCategotyDescriptions.put(chargeCategoryElement.getAttribute("ChargeCategory"),chargeCategoryElement.getAttribute("Description"));
			}
		}
	}
	
	private void setChargeNameMap(Element chargeNameList) {
		Iterator chargeNameIterator = YRCXmlUtils.getChildren(chargeNameList);
		if (chargeNameIterator != null) {
			chargeNameDescriptions = new HashMap();
			while (chargeNameIterator.hasNext()) {
				Element chargeNameElement = (Element) chargeNameIterator.next();
				chargeNameDescriptions.put(chargeNameElement.getAttribute("ChargeNameKey"),chargeNameElement.getAttribute("Description"));
			}
		}
	}
	
	/**
	 * True only when the category is mapped and its flag equals "Y" ignoring case, so "y" gives
	 * true; "N" or an unmapped category gives false.
	 */
	public boolean isDiscount(Element lineChargeElement) {

		String chargeCategory = lineChargeElement.getAttribute("ChargeCategory");
		
		if (discountChargeCategories.containsKey(chargeCategory)) {
			String isDiscount = (String) discountChargeCategories.get(chargeCategory);
			if (isDiscount.equalsIgnoreCase("Y"))
				return true;
			else
				return false;
		}
		else 
			return false;
	}
	
	/**
	 * Falls back to the raw category code when it has no description.
	 */
	private String getChargeCategoryDescription(Element lineChargeElement){
		String chargeCategoryDescription = "";
		String chargeCategory = lineChargeElement.getAttribute("ChargeCategory");
		
		if (chargeCategotyDescriptions.containsKey(chargeCategory))
			chargeCategoryDescription = (String)chargeCategotyDescriptions.get(chargeCategory);
		else
			chargeCategoryDescription = chargeCategory;
		
		return chargeCategoryDescription;
	}
	
	/**
	 * Fallback chain: the description for ChargeNameKey, then ChargeName, then the category
	 * description, then the category code. Example: key "K1" is not mapped and ChargeName is
	 * empty, so the category description is returned.
	 */
	public String getChargeDescription(Element lineChargeElement){
		String chargeNameDescription = "";

		String chargeNameKey = lineChargeElement.getAttribute("ChargeNameKey");
		if(!YRCPlatformUI.isVoid(chargeNameKey) && chargeNameDescriptions.containsKey(chargeNameKey))
		{
			chargeNameDescription = (String)chargeNameDescriptions.get(chargeNameKey);
		}
		else
		{
			String chargeName = lineChargeElement.getAttribute("ChargeName");
			if(YRCPlatformUI.isVoid(chargeName))
				chargeNameDescription = getChargeCategoryDescription(lineChargeElement);
			else
				chargeNameDescription = lineChargeElement.getAttribute("ChargeName");
		}
		return chargeNameDescription;
	}
	
	private void setCommonCodeDescriptions() {
		Iterator commonCodeIterator = YRCXmlUtils.getChildren(taxNamesCommonCodeList);
		
		if (commonCodeIterator != null) {
			
			// Never cleared, so a later load merges into it and overwrites the values for matching
			// codes.
			if (commonCodeDescriptions == null){
				commonCodeDescriptions = new HashMap();
			}
			while (commonCodeIterator.hasNext()) {
				Element commonCodeElement = (Element) commonCodeIterator.next();
				commonCodeDescriptions.put(commonCodeElement.getAttribute("CodeValue"),commonCodeElement.getAttribute("CodeShortDescription"));
			}
		}
	}

	/**
	 * Returns the tax name unchanged when there is no map or no entry for it.
	 */
	public String getTaxDescription(String taxName) {
		String taxNameDescription = taxName;
		
		if(commonCodeDescriptions != null){
			if (commonCodeDescriptions.containsKey(taxName))
				taxNameDescription = (String)commonCodeDescriptions.get(taxName);
		}
		
		return taxNameDescription;
	}

	private void hideUnhideHeaderDetails(Element inputElement) {
		// Expects both HeaderCharges and HeaderTaxes children to be present on the order.
		Element headerChargesElement = YRCXmlUtils.getChildElement(inputElement,"HeaderCharges");
		NodeList chargeList = headerChargesElement.getElementsByTagName("HeaderCharge");
		if(chargeList.getLength()==0)
			ownerPage.hideUnhidePnlHeaderCharges(true);

		Element headerTaxesElement = YRCXmlUtils.getChildElement(inputElement,"HeaderTaxes");
		NodeList taxList = headerTaxesElement.getElementsByTagName("HeaderTax");
		if(taxList.getLength()==0)
			ownerPage.hideUnhidePnlHeaderTaxes(true);
	}

	private void setTableSelection() {
		Table tblOrderLines = ownerPage.getOrderLinesTable();
		tblOrderLines.setFocus();
		// On an empty table the selection index stays -1, which the check below handles.
		tblOrderLines.setSelection(0);
		int i = tblOrderLines.getSelectionIndex();
		if (i != -1) {
			TableItem ti = tblOrderLines.getItem(i);
			setOrderLineModel("OrderLineDetails", ti);
			ownerPage.getRootPanel().layout(true, true);
		}

	}

	/**
	 * Sets the Selected Order Line details in the given namespace model.
	 */
	public void setOrderLineModel(String namespace, TableItem item) {
		/* Keep the line charges of the previously selected line */
		updateModifiedLineChargeModel();
		
		// Each table item carries its order line element as data.
		Element currentlySelectedOrderLineElement = (Element) item.getData();
		// Unlike the header panels, line panels are both hidden and shown again, depending on the
		// line.
		hideUnhideLineDetails(currentlySelectedOrderLineElement);

		if (YRCPlatformUI.equals(currentlySelectedOrderLineElement.getAttribute("ItemGroupCode"), "PS")) {
			hideImage(currentlySelectedOrderLineElement.getAttribute("ItemGroupCode"));
		} else {
			hideImage(currentlySelectedOrderLineElement.getAttribute("ItemGroupCode"));
		}
		// Must come after updateModifiedLineChargeModel, which read the previous line from this
		// namespace; replacing it first would lose that line's edits.
		setModel(namespace, currentlySelectedOrderLineElement);
	}
	
	/**
	 * This method retrieves the modified OrderLine from the current model, updates it into the 
	 * ModifiedLineChargeModel so that the same can be used when changeOrder is called
	 */
	private void updateModifiedLineChargeModel() 
	{
		// Still holds the line that was selected before, including any edits made through
		// bindings.
		Element updatedOrderLineElement = getModel("OrderLineDetails");
		
		if(!YRCPlatformUI.isVoid(updatedOrderLineElement))
		{
			//OrderLineKey can be identified as unique key for OrderLine
			String orderLineKey = updatedOrderLineElement.getAttribute("OrderLineKey");
			if(!YRCPlatformUI.isVoid(orderLineKey))
			{
				Element modifiedLineChargeModel = getModifiedLineChargeModel();
				Element modifiedOrderLinesElement = YRCXmlUtils.getChildElement(modifiedLineChargeModel, "OrderLines");
				
				try
				{
					//If the OrderLine is already there in the modifiedLineChargeModel, fetch it out
					Element oldOrderLineElement = (Element)YRCXPathUtils.evaluate((Object)(modifiedLineChargeModel), "/Order/OrderLines/OrderLine[@OrderLineKey='" + orderLineKey + "']",XPathConstants.NODE);	
									
					if(!YRCPlatformUI.isVoid(oldOrderLineElement))
					{
						//Remove the OrderLine from modifiedLineChargeModel to add the currently modified OrderLine from OrderLineDetails model
						modifiedOrderLinesElement.removeChild(oldOrderLineElement);
						// Replaces the old stored copy with the current state of the line.
						YRCXmlUtils.importElement(modifiedOrderLinesElement, updatedOrderLineElement);
					}
					else //Add the OrderLineElement to the modifiedLineChargeModel
					{
						YRCXmlUtils.importElement(modifiedOrderLinesElement, updatedOrderLineElement);
					}
				}
				catch(Exception e)
				{
					//If anything goes wrong in the above logic, atleast everything should not fail and hence it is
					//preferable to add this updatedOrderLineElement to the modifiedLineChargeModel
					YRCXmlUtils.importElement(modifiedOrderLinesElement, updatedOrderLineElement);
				}				
				// Stores the updated model back so that Confirm can read it.
				setModel("ModifiedLineCharges", modifiedLineChargeModel);
			}
		}
	}

	/**
	 * This method gets the ModifiedLineChargeModel. If it is void, creates a blank model and sets it into the same
	 * @return
	 */
	private Element getModifiedLineChargeModel()
	{
		Element modifiedLineChargeDetailsModel = getModel("ModifiedLineCharges");
		if(YRCPlatformUI.isVoid(modifiedLineChargeDetailsModel))
		{
			// Created on first use and kept in the model, so later calls reuse the same element.
			modifiedLineChargeDetailsModel = YRCXmlUtils.createFromString("<Order><OrderLines/></Order>").getDocumentElement();
			//Setting the OrderHeaderKey for the modified OrderLines
			String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
			modifiedLineChargeDetailsModel.setAttribute("OrderHeaderKey",orderHeaderKey);
			setModel("ModifiedLineCharges", modifiedLineChargeDetailsModel);
		}
		return modifiedLineChargeDetailsModel;
	}
	
	private void hideUnhideLineDetails(Element orderLineElement) {

		Element lineChargesElement = YRCXmlUtils.getChildElement(orderLineElement, "LineCharges");
		NodeList chargeList = lineChargesElement.getElementsByTagName("LineCharge");
		if (chargeList.getLength() == 0)
			ownerPage.hideUnhidePnlLineCharges(true);
		else
			ownerPage.hideUnhidePnlLineCharges(false);

		Element lineTaxesElement = YRCXmlUtils.getChildElement(orderLineElement,"LineTaxes");
		NodeList taxList = lineTaxesElement.getElementsByTagName("LineTax");
		if (taxList.getLength() == 0)
			ownerPage.hideUnhidePnlLineTaxes(true);
		else
			ownerPage.hideUnhidePnlLineTaxes(false);
	}
	
	public String getChargeName(Element element)
	{
		String chargeName = element.getAttribute("ChargeName");
		// Uses ChargeName when it is present; otherwise returns the raw ChargeCategory code.
		if (!YRCPlatformUI.isVoid(chargeName)) 
		{
			return chargeName;
		} 
		else 
		{
			return element.getAttribute("ChargeCategory");
		}
	}
	
	public void closeButtonAction() {
		ownerPage.getShell().close();
	}
	
	/**
	 * Returns true if user has permission to override charge
	 * @return
	 */
	public static boolean hasPermissionToOverrideCharge() {
		boolean isOverridePermission = false;
		
		if(YCDApplicationContext.getInstance().isCallCenterApplication())
		{
			// Each application type checks its own permission ID; if the application is neither
			// type, the result is false.
			isOverridePermission = YRCPlatformUI.hasPermission("ycdRCP0013");
		}else if(YCDApplicationContext.getInstance().isStoreApplication())
			isOverridePermission = YRCPlatformUI.hasPermission("SOPSOM0030");
			
		return isOverridePermission;
	}
	
	public void handleConfirmButtonSelected() 
	{
		// A hidden confirm button makes this a no-op.
		if(!ownerPage.getConfirmButton().isVisible())
			return;
		
		//Execute the updateModifiedLineChargeModel logic once again as the user might have gone on clicking the Confirm button without clicking any other OrderLine in the table
		updateModifiedLineChargeModel();
		
		String modificationReasonCode = getFieldValue("comboChargeOverrideReason");
		// The reason is mandatory only for users who have the override permission; other users
		// send whatever the combo holds, which may be empty.
		if(hasPermissionToOverrideCharge() && YRCPlatformUI.isVoid(modificationReasonCode))
		{
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			ownerPage.getComboChargeOverrideReason().setFocus();
			return;
		}
		
		String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		Element inputXML = YRCXmlUtils.createFromString("<Order/>").getDocumentElement();
		inputXML.setAttribute("OrderHeaderKey", orderHeaderKey);
		inputXML.setAttribute("ModificationReasonCode", modificationReasonCode);
		
		// All header charges from the target model are sent, not just the ones that changed.
		Element headerChargeDetails = (Element) getTargetModel("HeaderChargeDetails");
		YRCXmlUtils.importElement(inputXML,YRCXmlUtils.getChildElement(headerChargeDetails,"HeaderCharges"));
		
		Element modifiedLineChargeModel = getModifiedLineChargeModel();
		
		// Line charges are compared against the baseline copy, so unchanged lines are left out.
		Element orderLinesToModify = getOrderLinesToModify(modifiedLineChargeModel);
		if (!YRCPlatformUI.isVoid(orderLinesToModify))
			YRCXmlUtils.importElement(inputXML,orderLinesToModify);
		
		YRCApiContext apiContext = new YRCApiContext();
		apiContext.setApiName("changeOrder");
		apiContext.setInputXml(inputXML.getOwnerDocument());
		apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanel");
		// The result comes back through handleApiCompletion, which closes the window on success.
		callApi(apiContext, this);	

	}
	
	/**
	 * Only charges present in the modified model are checked. Example: line L1 with charge
	 * "K1Shipping" at 10 in the original and 12 in the model produces OrderLine L1 / LineCharges /
	 * LineCharge with ChargePerLine 12 and ChargePerUnit 0. A line whose amounts all match adds
	 * nothing.
	 */
	private Element getOrderLinesToModify(Element modifiedLineChargeModel) {
		
		Element toReturn = YRCXmlUtils.createFromString("<OrderLines/>").getDocumentElement();
		
		HashMap originalOrderLines = createHashMapOfOrderLines(originalOrderElement);
		HashMap newOrderLines = createHashMapOfOrderLines(modifiedLineChargeModel);
		
		//get the key set of order lines
		Set keySet = newOrderLines.keySet();
		Iterator iter = keySet.iterator();
		String orderLineKey = null;
		while (iter.hasNext()) {
			// The line element is created lazily, on the first changed charge, so lines without
			// changes never appear in the result.
			boolean orderLineElementCreated = false;
			Element toReturnOrderLineLement = null;
			Element toReturnLineChargesLement = null;
			
			//for each order line, check for the difference, if the difference exists then create a new order line with keys and line charges to modify
			orderLineKey = (String) iter.next();
			Element originalOrderLineElement = (Element) originalOrderLines.get(orderLineKey);
			Element newOrderLineElement = (Element) newOrderLines.get(orderLineKey);
			
			HashMap originalOrderLineCharges = createHashMapOfLineCharges(originalOrderLineElement);
			HashMap newOrderLineCharges = createHashMapOfLineCharges(newOrderLineElement);
			
			Set lineChargeKeySet = newOrderLineCharges.keySet();
			Iterator lineChargeIter = lineChargeKeySet.iterator();
			String lineChargeName = null;
			while (lineChargeIter.hasNext())
			{
				lineChargeName = (String) lineChargeIter.next();
				Element oldLineChargeElement = (Element) originalOrderLineCharges.get(lineChargeName);
				Element newLineChargeElement = (Element) newOrderLineCharges.get(lineChargeName);
				double oldLineChargeAmount = YRCXmlUtils.getDoubleAttribute(oldLineChargeElement, "ChargeAmount");
				double newLineChargeAmount = YRCXmlUtils.getDoubleAttribute(newLineChargeElement, "ChargeAmount");
				if (newLineChargeAmount != oldLineChargeAmount)
				{
					if (!orderLineElementCreated)
					{
						toReturnOrderLineLement = YRCXmlUtils.createChild(toReturn,"OrderLine");
						toReturnOrderLineLement.setAttribute("OrderLineKey", orderLineKey);
						toReturnLineChargesLement = YRCXmlUtils.createChild(toReturnOrderLineLement, "LineCharges");
						orderLineElementCreated = true;
					}
					
					Element toReturnLineChargeElement = YRCXmlUtils.createChild(toReturnLineChargesLement, "LineCharge");			
					toReturnLineChargeElement.setAttribute("ChargeName", newLineChargeElement.getAttribute("ChargeName"));
					toReturnLineChargeElement.setAttribute("ChargeNameKey", newLineChargeElement.getAttribute("ChargeNameKey"));
					toReturnLineChargeElement.setAttribute("ChargeCategory", newLineChargeElement.getAttribute("ChargeCategory"));
					// The new total is sent as the per-line charge and the per-unit charge is set
					// to zero.
					toReturnLineChargeElement.setAttribute("ChargePerLine", newLineChargeElement.getAttribute("ChargeAmount"));
					toReturnLineChargeElement.setAttribute("ChargePerUnit", "0");
				}
			}
		}
		return toReturn;
	}
	
	private HashMap  createHashMapOfLineCharges(Element orderLineElement){
		
		HashMap toReturn = new HashMap();
		
		NodeList lineChargeNodeList = orderLineElement.getElementsByTagName("LineCharge");
		Element lineChargeElement = null;
		int noOfOrderLines = lineChargeNodeList.getLength();
		String key = null;
		for(int i=0; i< noOfOrderLines; i++){
			lineChargeElement = (Element)lineChargeNodeList.item(i);
			// The key joins ChargeNameKey and ChargeName, for example "K1" plus "Shipping" gives
			// "K1Shipping"; a later charge with the same key replaces the earlier one.
			key = lineChargeElement.getAttribute("ChargeNameKey") + lineChargeElement.getAttribute("ChargeName");
			toReturn.put(key, lineChargeElement);
		}
		return toReturn;
	}
	
	private HashMap createHashMapOfOrderLines(Element orderElement){
		
		HashMap toReturn = new HashMap();
		// Searches all descendants for OrderLine elements and keys each one by OrderLineKey.
		NodeList orderLineNodeList = orderElement.getElementsByTagName("OrderLine");
		Element orderLineElement = null;
		int noOfOrderLines = orderLineNodeList.getLength();
		for(int i=0; i< noOfOrderLines; i++){
			orderLineElement = (Element)orderLineNodeList.item(i);
			toReturn.put(orderLineElement.getAttribute("OrderLineKey"), orderLineElement);
		}
		return toReturn;
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}
	
	@Override
	public String evaluateDynamicBinding(String controlName, 	Element modelElement) {
		// Only lblItemImage gets a value, the image URL for the line's item; every other control
		// gets an empty string.
		if (YRCPlatformUI.equals(controlName, "lblItemImage")) {
			return YCDItemUtils.getImageUrlForItem(modelElement);
		}
		return "";
	}
}
