/*
 * Drives an item details wizard page through a chain of three server calls. initPage requests
 * ordering details for the model's SelectedItemElement. The completion handler picks that item out
 * of the returned list, stores it, builds key-attribute controls and the promotions model, then
 * requests node inventory for the store. When that inventory reports at least one record, an
 * availability (GetATP) call follows, and its output is stored as a model. The currency read from
 * the ordering-details response is kept in a field and later used to format unit prices in dynamic
 * bindings.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPItemDetailsPageBehavior extends YRCWizardPageBehavior implements
		ISOPMessage, ISOPTaskContributor {
	private SOPItemDetailsPage owner;
	/**
	 * Set only when the ordering-details completion runs, so a price binding evaluated before then
	 * formats with a null currency.
	 */
	private String currency = null;

	public SOPItemDetailsPageBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		this.owner = (SOPItemDetailsPage) ownerComposite;
	}

	public SOPItemDetailsPageBehavior(Composite ownerComposite, String formId,
			Element element) {
		super(ownerComposite);
		this.owner = (SOPItemDetailsPage) ownerComposite;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Completions with a negative status are dropped without any handling, and API names not
		// listed here are ignored.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ("GetATP".equals(ctx.getApiName())) {
				handleSearchApiCompletion(ctx);
			} else if ("GetItemListForOrderingDetail".equals(ctx.getApiName())) {
				handleGetItemListForOrderingApiCompletion(ctx);
			} else if ("GetNodeInventory".equals(ctx.getApiName())) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				Element eleLoctnInventoryList = YRCXmlUtils.getChildElement(outXml,"LocationInventoryList");
				int numRecords = YRCXmlUtils.getIntAttribute(eleLoctnInventoryList,"TotalNumberOfRecords");
				// The inventory output is stored before the count is checked because callGetATPApi
				// reads it back from the model. With zero records the chain stops here, and this
				// run sets no GetATP_Output.
				setModel(
						"GetNodeInventory_Output", outXml);
				if(numRecords>0)
					callGetATPApi();
			}

		}
	}

	private void handleGetItemListForOrderingApiCompletion(YRCApiContext ctx) {
		Element eleItemDetailList = ctx.getOutputXml().getDocumentElement();
		// Currency is taken from the root of the response, not from the individual item.
		currency = eleItemDetailList.getAttribute("Currency");
		Element itemElement = getModel("SelectedItemElement");
		String itemId = itemElement.getAttribute("ItemID");
		
		// Picks the Item whose ItemID equals the selected item's ID, for example ItemID ABC gives
		// /ItemList/Item[@ItemID='ABC']. The ID is quoted through toXPathLiteral so quote
		// characters inside it cannot break the expression.
		Element eleItemDetail = (Element) YRCXPathUtils.evaluate(
				eleItemDetailList, "/ItemList/Item[@ItemID=" + toXPathLiteral(itemId) + "]",
				XPathConstants.NODE);
		
		// This model must be set first, since each of the three following calls reads
		// GetItemListForOrdering2_Output.
		setModel("GetItemListForOrdering2_Output", eleItemDetail);
		this.checkForImportantAttributes();
		this.setModelForPromotions();
		
		this.callGetNodeInventoryApi();
		
			
	}

	/**
	 * Quotes a value as an XPath string literal, using concat() when it
	 * contains both kinds of quote characters.
	 */
	private static String toXPathLiteral(String value) {
		// XPath 1.0 string literals have no escape syntax, so the quote kind is chosen by content.
		// An ID like O'Brien contains no double quote and is wrapped in double quotes instead.
		if (value.indexOf('\'') < 0) {
			return "'" + value + "'";
		}
		if (value.indexOf('"') < 0) {
			return "\"" + value + "\"";
		}
		// Only reached when both quote kinds occur. Each single quote becomes its own
		// double-quoted piece, so a'b"c turns into concat('a', "'", 'b"c').
		return "concat('" + value.replace("'", "', \"'\", '") + "')";
	}

	private void handleSearchApiCompletion(YRCApiContext ctx) {
		// Handles results from both callGetATPApi and callGetATP; each completion overwrites
		// GetATP_Output with the latest result.
		Element eleInventoryInfo = ctx.getOutputXml().getDocumentElement();
		setModel("GetATP_Output", eleInventoryInfo);

	}

	/**
	 * The ISOPMessage and ISOPTaskContributor methods below each return null or false, or do
	 * nothing.
	 */
	public String getCustomerMessage() {
		return null;
	}

	public String getStatusMessage() {
		return null;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	public void setStatusMessageKey(String str) {
	}

	public void initPage() {
		// Entry point of the call chain; every later step is triggered from a completion handler,
		// not from here.
		callGetItemListForOrderingForSelectedItem();
	}

	private void callGetItemListForOrderingForSelectedItem() {
		Document docInput = getItemListForOrderingInputXml();
		if (docInput != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("GetItemListForOrderingDetail");
			context.setInputXml(docInput);
			context.setFormId(getWizBehavior().getFormId());
			callApi(context);
		}

	}

	/**
	 * Identifies the item by its ItemKey and adds a single ShipNodes/ShipNode entry carrying the
	 * store number, with the enterprise code as the calling organization.
	 */
	private Document getItemListForOrderingInputXml() {
		Element itemElement = getModel("SelectedItemElement");
		Document docInput = YRCXmlUtils.createDocument("Item");
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "ItemKey", YRCXmlUtils.getAttribute(itemElement, "ItemKey"));
		YRCXmlUtils.setAttribute(docInput.getDocumentElement(), "CallingOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		Element eleShipNodes = YRCXmlUtils.createChild(docInput.getDocumentElement(),"ShipNodes");
		Element eleShipNode = YRCXmlUtils.createChild(eleShipNodes,"ShipNode");
		YRCXmlUtils.setAttribute(eleShipNode, "Node", SOPApplicationContext.getInstance().getStoreNo());
		return docInput;
	}

	/**
	 * Creates and binds a control for each key attribute (IsKeyAttribute="Y")
	 * among the ItemAttribute elements of the selected item.
	 */
	private void checkForImportantAttributes() {
		Element eleSelected = getModel("GetItemListForOrdering2_Output");
			
		NodeList eleItemAttributeGroupArr = eleSelected.getElementsByTagName("ItemAttributeGroup");
		// Each key attribute gets a consecutive number, shared by its created controls and its
		// model name. Three key attributes give ItemAttrs0, ItemAttrs1 and ItemAttrs2.
		int bindingUniqueIdentifier = 0;
		for (int i = 0; i < eleItemAttributeGroupArr.getLength(); i++) {
			Element eleItemAttributeGroup = (Element) eleItemAttributeGroupArr.item(i);
			// getElementsByTagName searches all descendants, so ItemAttribute elements nested at
			// any depth under the group are included.
			NodeList eleItemAttributeArr = eleItemAttributeGroup.getElementsByTagName("ItemAttribute");
			for (int j = 0; j < eleItemAttributeArr.getLength(); j++) {
				Element eleItemAttribute = (Element) eleItemAttributeArr.item(j);
				if(YRCXmlUtils.getAttribute(eleItemAttribute,"IsKeyAttribute").equalsIgnoreCase("Y")){
					// Controls for this number are created and added to the panel before the model
					// named with the same number is set, so the binding has a target when the
					// model arrives.
					owner.createControlsForSpecificAttrs(bindingUniqueIdentifier);
							addAndBindNewControl(owner.pnlImportantAttributes);
							setModel("ItemAttrs"+bindingUniqueIdentifier, eleItemAttribute);
							System.out.println(YRCXmlUtils.getString(eleItemAttribute));
							bindingUniqueIdentifier++;
				}
			}
		}
		// Re-lays out the whole page tree so the controls added during the loop become visible.
		owner.getRootPanel().layout(true, true);
	}
	
	private void setModelForPromotions() {
		Element itemElement = getModel("GetItemListForOrdering2_Output");
		// The path is evaluated relative to the stored item element.
		Element elePromotions = YRCXmlUtils.getXPathElement(itemElement,"Item/PromotionList");
		this.setModel("Promotions", elePromotions);
	}
	
	private void callGetNodeInventoryApi() {
		
		// The request is keyed by the matched item's ItemID together with the enterprise code and
		// store number from the application context.
		Element itemElement = getModel("GetItemListForOrdering2_Output");
		Document inputDoc = YRCXmlUtils.createDocument("NodeInventory");
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(inputDoc.getDocumentElement(), "Node", SOPApplicationContext.getInstance().getStoreNo());
		Element eleInventory = YRCXmlUtils.createChild(inputDoc.getDocumentElement(), "Inventory");
		Element eleInventoryItem = YRCXmlUtils.createChild(eleInventory,"InventoryItem");
		YRCXmlUtils.setAttribute(eleInventoryItem, "ItemID", YRCXmlUtils.getAttribute(itemElement, "ItemID"));
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetNodeInventory");
		context.setInputXml(inputDoc);
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}
	
	private void callGetATPApi() {
		// Only the first LocationInventory and its InventoryItem are read; their ItemID,
		// ProductClass and UnitOfMeasure are copied into the request. ConsiderAllNodes is N and
		// ShipNode is the store number.
		Element eleNodeInventory = getModel("GetNodeInventory_Output");
		if(eleNodeInventory != null){
			Element eleLocationInventoryList = YRCXmlUtils.getChildElement(eleNodeInventory, "LocationInventoryList");
			Element eleLocationInventory = YRCXmlUtils.getChildElement(eleLocationInventoryList,"LocationInventory");
			Element eleInventoryItem = YRCXmlUtils.getChildElement(eleLocationInventory, "InventoryItem");
			Document docInput= YRCXmlUtils.createDocument("GetATP");
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(),"ItemID", YRCXmlUtils.getAttribute(eleInventoryItem, "ItemID"));
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(),"ProductClass",YRCXmlUtils.getAttribute(eleInventoryItem,"ProductClass"));
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(),"UnitOfMeasure",YRCXmlUtils.getAttribute(eleInventoryItem,"UnitOfMeasure"));
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(),"OrganizationCode",SOPApplicationContext.getInstance().getEnterpriseCode());
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(),"ConsiderAllNodes","N");
			YRCXmlUtils.setAttribute(docInput.getDocumentElement(),"ShipNode", SOPApplicationContext.getInstance().getStoreNo());
			
			YRCApiContext context = new YRCApiContext();
			context.setApiName("GetATP");
			context.setInputXml(docInput);
			context.setFormId(getWizBehavior().getFormId());
			callApi(context);
			
		}
	}
	
	/**
	 * Converts the unit-of-measure code on the child InventoryItem into its description through
	 * SOPDomUtils.
	 */
	protected String getUomDescription(Element element) {
		Element inventoryElem = YRCXmlUtils.getChildElement(element, "InventoryItem");
		String uomValue = inventoryElem.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
	
	public Element getItemInformation(){
		return getModel("GetItemListForOrdering2_Output");
	}
	
	/**
	 * Returns -1 when the page reports an error or when reading the HorizonLeadDays target model
	 * throws. Otherwise it returns that model's NumberOfDays.
	 */
	public int getNoOfDays(){
		try{
		if(this.hasError()){
			return -1;
		}else{
			Element target =  getTargetModel("HorizonLeadDays");
			return YRCXmlUtils.getIntAttribute(target, "NumberOfDays");
			
		}}
		catch(Exception ex){
			return -1;
		}
	}
	
	

	public void callGetATP(Timestamp timestampEndDate) {
		getTargetModel("HorizonLeadDays");
		Element eleNodeInventory = getModel("SelectedItemElement");
		if(eleNodeInventory != null){
			Element eleLocationInventoryList = YRCXmlUtils.getChildElement(eleNodeInventory, "LocationInventoryList");
			Element eleLocationInventory = YRCXmlUtils.getChildElement(eleLocationInventoryList,"LocationInventory");
			YRCXmlUtils.getChildElement(eleLocationInventory, "InventoryItem");
			Element eleInput= YRCXmlUtils.createDocument("GetATP").getDocumentElement();
			eleInput.setAttribute("ItemID", YRCXmlUtils.getAttribute(eleNodeInventory, "ItemID"));
			eleInput.setAttribute("ProductClass",(String)YRCXPathUtils.evaluate(eleNodeInventory, "PrimaryInformation/@DefaultProductClass", XPathConstants.STRING));
			eleInput.setAttribute("UnitOfMeasure",YRCXmlUtils.getAttribute(eleNodeInventory,"UnitOfMeasure"));
			eleInput.setAttribute("OrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
			YRCXmlUtils.setAttribute(eleInput, "EndDate", timestampEndDate, true);
			YRCXmlUtils.setAttribute(eleInput, "ConsiderAllNodes","N");
			eleInput.setAttribute("ShipNode", SOPApplicationContext.getInstance().getStoreNo());
			YRCApiContext context = new YRCApiContext();
			context.setApiName("GetATP");
			// The owner document of eleInput is the document created for the request, so the full
			// GetATP document is sent.
			context.setInputXml(eleInput.getOwnerDocument());
			context.setFormId(getWizBehavior().getFormId());
			callApi(context);
		}
	}
	
	public String evaluateDynamicBinding(String controlName, Element element) {
		// A unit price is formatted with the pattern registered for the LineTotal path and then
		// given the stored currency. A missing or empty price falls through and returns an empty
		// string.
		if (YRCPlatformUI.equals(controlName, "txtUnitPrice")) {
			String value = (String) YRCXPathUtils.evaluate(element,
					"ComputedPrice/@UnitPrice", XPathConstants.STRING);
			if (!YRCPlatformUI.isVoid(value)) {
				String formattedValue = YRCFormatUtils.getFormattedValue(
						"/Shipment/ShipmentLines/ShipmentLine/OrderLine/LinePriceInfo/@LineTotal",
						String.valueOf(value));
				return YRCPlatformUI.getFormattedCurrency(formattedValue,
						currency);
			}
		} else if (YRCPlatformUI.equals(controlName, "txtUnitOfMeasure")
				|| YRCPlatformUI.equals(controlName, "lblUOM")) {
			String uomDesc = null;
			String uomValue = element.getAttribute("UnitOfMeasure");
			uomDesc = SOPDomUtils.getInstance().getUomDescriptionValue(
					uomValue);
			return uomDesc;
		}

		// Any control not handled above gets an empty string.
		return "";
	}
}
