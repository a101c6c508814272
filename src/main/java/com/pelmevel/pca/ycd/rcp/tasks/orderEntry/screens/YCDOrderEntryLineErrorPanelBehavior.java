/*
 * Drives an order-line error panel. It reads an order line and a validation result from a map
 * input, turns the Error element's code into a localized message, and shows or hides the
 * description and override sub-panels. The code's trailing digits pick the case: 56 and 57 are
 * quantity limits that can be overridden, and the other codes are item or bundle errors. When an
 * override is applied, it builds an Event XML with the order line, the override result and a note,
 * and hands it to the helper, which passes it on to its listeners. redrawErrorPanel reloads the
 * input and seeds the override model, using a cached dummy result when the line has no
 * OrderOverride.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryLineErrorPanelBehavior extends YCDOrderEntryLineErrorPanelBaseBehavior {

	private Object input;
	private YCDOrderEntryLineErrorPanelHelper helper;
	private String formId;
	/**
	 * OrderLine element from the input map; it is copied into the override event and used for the
	 * item display and substitute lookup.
	 */
	private Element orderLine;
	/**
	 * Validation model from key ValidateItemModel; its Error child carries ErrorCode plus child
	 * elements holding Name/Value pairs.
	 */
	private Element validateOrder;
	private Element errors;
	private boolean isItemErrorPresent;
	/**
	 * Built once by createDummyModel and reused on later redraws.
	 */
	private Document dummyModel;
	private String requiredOrderQty;
	private String totalOrderedQty;
	private String uom;
	/**
	 * Refreshed each time getErrorDescription runs; drawErrorPanel reads whatever value the latest
	 * call left, which is false until then.
	 */
	private boolean hasComponentError = false;

	public YCDOrderEntryLineErrorPanelBehavior(YCDOrderEntryLineErrorPanel parent, String formId, Object input, YCDOrderEntryLineErrorPanelHelper helper){
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// input is cast to a HashMap, so callers must pass a map or a void value; a missing key
		// leaves the matching element null.
		if(!YRCPlatformUI.isVoid(input))
		{
			orderLine = (Element) ((HashMap) input).get("OrderLine");
			validateOrder= (Element) ((HashMap) input).get("ValidateItemModel");
		}
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base handling runs first; a status below 1 counts as failure and is traced with its
		// exception, and a disposed parent stops further work.
		handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		}
		if (parent.isDisposed()) {
			YRCPlatformUI
					.trace(formId + " page is disposed, " + "ApiName " + ctx.getApiName() + ",Exception : ");
			return;
		}
		String apiName = ctx.getApiName();
		if (apiName.equals("")) {
			ctx.getOutputXml();
		}

	}

	/**
	 * Does nothing for void input; the helper's setBehavior calls this right after storing the
	 * behavior.
	 */
	public void init() {
		if(!YRCPlatformUI.isVoid(input))
		{
			callUomList();
			setModel("Error", validateOrder);
			drawErrorPanel();
		}
	}

	/**Shows/hides error panel**/
	private void drawErrorPanel() {
		// isErrorPresent returns true unconditionally, so this branch always shows the description
		// panel.
		if (isErrorPresent())
		{
			showValidationError();
			// The override panel appears only for codes ending 56 or 57 and only when no bundle
			// component error was recorded.
			if(!hasComponentError && isQtyValidationError())
				showOverridePanel();
			else
				hideOverridePanel();
		}
		else
			hideValidationError();
	}

	private void hideOverridePanel() {
		parent.excludeField("pnlOverride", true);
	}

	private void showOverridePanel() {
		parent.excludeField("pnlOverride", false);
		// The checkbox label follows the code, e.g. a code ending 57 gets the
		// Override_Max_Validation text.
		parent.cbxOverride.setText(getOverrideErrorDescription());
	}

	private void showValidationError()
	{
		parent.excludeField("pnlErrorDescription", false);
	}

	private void hideValidationError()
	{
		parent.excludeField("pnlErrorDescription", true);
	}

	/**
	 * Checks if Error code ends with '56'
	 * @param requiredOrderQty
	 * @param totalOrderedQty
	 * @return
	 */
	private boolean isMinValidationError(String requiredOrderQty, String totalOrderedQty) 
	{
		// The result comes only from validateOrder's ErrorCode, e.g. X56 gives true and X57 false;
		// the two quantity parameters don't change it.
		Element error = YRCXmlUtils.getChildElement(validateOrder, "Error");
		Iterator<Element> attributesItr = YRCXmlUtils.getChildren(error);
		String errorCode= YRCXmlUtils.getAttribute(error, "ErrorCode");
		if (errorCode.endsWith("56"))
			return true;
		return false;
	}
	
	public boolean isQtyValidationError()
	{
		// True for codes ending 56 (minimum) or 57 (maximum); false when validateOrder has no
		// Error child.
		boolean isQtyValidationError = false;
		Element error = YRCXmlUtils.getChildElement(validateOrder, "Error");
		if (!YRCPlatformUI.isVoid(error)) 
		{
			String errorCode= YRCXmlUtils.getAttribute(error, "ErrorCode");
			if (errorCode.endsWith("56")||errorCode.endsWith("57"))
			return true;
		}
		return isQtyValidationError;
	}

	public String getErrorDescription(){
		isItemErrorPresent = false;
		String description = "";
		boolean itemNotSold = false;
		// Component errors take priority: the bundle message is returned before the Error element
		// is looked at.
		hasComponentError = YRCXmlUtils.getBooleanAttribute(validateOrder, "HasComponentErrors");
		if(hasComponentError){
			description = YRCPlatformUI.getString("Bundle_Component_Error");
			return description;
		}
		Element error = YRCXmlUtils.getChildElement(validateOrder,"Error");
		if (!YRCPlatformUI.isVoid(error)) {
			String errorCode = YRCXmlUtils.getAttribute(error,
					"ErrorCode");
			// Suffixes are tried in order 53, 55, 54, 56/57, 061, then a catch-all; for 53 a valid
			// substitute turns the text into Item_Substituted with that item's display.
			if(!itemNotSold && errorCode.endsWith("53")){
				String subItem = getSubstituteItem();
				if(!YRCPlatformUI.isVoid(subItem)){
					description += YRCPlatformUI.getFormattedString("Item_Substituted", new String[] {subItem});
				} else {
					description += YRCPlatformUI.getString("Item_cannot_be_Ordered_at_this_time");
				}
				itemNotSold = true;
				isItemErrorPresent = true;
			} else if(!itemNotSold &&errorCode.endsWith("55")){
				itemNotSold = true;
				isItemErrorPresent = true;
				description += YRCPlatformUI.getString("Item_cannot_be_Ordered_at_this_time");
			} else if(errorCode.endsWith("54")) 
			{
				description += YRCPlatformUI.getString("Item_Not_Sold_Separately");
				isItemErrorPresent = true;
			}
			else if(errorCode.endsWith("56")||errorCode.endsWith("57")){
				// Quantity codes return the min/max text directly and leave isItemErrorPresent
				// false.
				return getQtyValidationErrorDescription(error);
			}else if(errorCode.endsWith("061")){
				description += YRCPlatformUI.getString("Invalid_Bundle_Configuration");
				return description;
			} 
			else
			{
				description += YRCPlatformUI.getString("Item_cannot_be_Ordered_at_this_time");
				isItemErrorPresent = true;
			}
		}

		// With no Error element the description is the empty string.
		return description;
	}

	/**
	 * Walks the AssociationTypeList under ItemDetails for Type Substitutions and takes the first
	 * association's Item. It returns that item's display ID only when PrimaryInformation IsValid
	 * is true; otherwise it keeps looking and returns an empty string if no match is valid.
	 */
	private String getSubstituteItem() {
		String superSedingItemDisplay = "";
		Element itemElement =YRCXmlUtils.getChildElement(orderLine,"ItemDetails");
		Element elemitemAssociationTypeList = YRCXmlUtils.getChildElement(itemElement, "AssociationTypeList");
		Iterator itemAssociationTypeItr=YRCXmlUtils.getChildren(elemitemAssociationTypeList);
		Element associationTypeElem;
		while (itemAssociationTypeItr.hasNext())
		{									
			associationTypeElem =(Element) itemAssociationTypeItr.next();
			String associationType =YRCXmlUtils.getAttribute(associationTypeElem,"Type");
			if(YRCPlatformUI.equals(associationType,"Substitutions"))
			{
				Element associationListElem = YRCXmlUtils.getFirstChildElement(associationTypeElem);
				Element associationElem=YRCXmlUtils.getFirstChildElement(associationListElem);
				Element superSedingItemElem = YRCXmlUtils.getChildElement(associationElem, "Item");
				boolean isValid = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(superSedingItemElem, "PrimaryInformation"), "IsValid");
				superSedingItemDisplay  = YCDItemUtils.getItemDisplay(superSedingItemElem, "DISPLAYITEMID");
				if(isValid)
					return superSedingItemDisplay;
			}
		}	
		return "";

	}

	private String getSuperSededErrorDescription(Element error) {
		return YRCPlatformUI.getFormattedString("Item_Replaced", new String []{getSuperSedingItemDescription(error)});
	}

	private String getSuperSedingItemDescription(Element error) {
		// The SuperSedingItem model supplies the display; an empty string is returned when that
		// model is void.
		Element supersedingitemModel = getModel("SuperSedingItem"); 
		String superSedingItemDisplay = "";
		if(!YRCPlatformUI.isVoid(supersedingitemModel)){
			superSedingItemDisplay  = YCDItemUtils.getItemDisplay(supersedingitemModel, "DISPLAY");
			return superSedingItemDisplay;
		}else{
			return "";
		}
	}

	/**
	 * True as soon as any child of the error has SupersessionEnabled equal to Y.
	 */
	private boolean isSuperseded(Element error){
		Iterator<Element> attributesItr = YRCXmlUtils.getChildren(error);
		Element attributeElement;
		while (attributesItr.hasNext()) 
		{							
			attributeElement = attributesItr.next();
			String name = YRCXmlUtils.getAttribute(attributeElement,"SupersessionEnabled");
			if(YRCPlatformUI.equals(name,"Y") ) {
				return true;
			}
		}	
		return false;
	}

	private String getOverrideErrorDescription() 
	{
		Element error = YRCXmlUtils.getChildElement(validateOrder, "Error");
		if (!YRCPlatformUI.isVoid(error)) 
		{
			String errorCode= YRCXmlUtils.getAttribute(error, "ErrorCode");
			if (errorCode.endsWith("56"))
				return YRCPlatformUI.getString("Override_Min_Validation");
			if (errorCode.endsWith("57"))
				return YRCPlatformUI.getString("Override_Max_Validation");
		}
		return "";
	}

	/**
	 * Scans the Error children as Name/Value pairs for the limit (MinOrderQuantity for 56,
	 * MaxOrderQuantity for 57), UOM and TotalOrderedQty. Each quantity is formatted as Quantity
	 * and then joined to the UOM through the getItemUOMMasterList model. Example: code X56 with
	 * MinOrderQuantity 10 and TotalOrderedQty 4 fills Min_Qty_Error with the required amount
	 * first, then the ordered amount.
	 */
	private String getQtyValidationErrorDescription(Element error) 
	{
		// These locals shadow the same-named fields, which stay unchanged; values not found keep
		// "0" or "".
		String requiredOrderQty = "0";
		String totalOrderedQty = "0";
		String uom = "";
		String qtyErrorMsg ="";
		String cbxText = "";
		String name = "";
		String strRequiredOrderQty = null;
		String strTotalOrderedQty = null;
		Iterator<Element> attributesItr = YRCXmlUtils.getChildren(error);
	 	String errorCode= YRCXmlUtils.getAttribute(error, "ErrorCode");
		if (errorCode.endsWith("56"))
			name = "MinOrderQuantity";
		else  if (errorCode.endsWith("57"))
			name = "MaxOrderQuantity";
		Element attributeElement;
		while (attributesItr.hasNext()) 
		{							
			attributeElement = attributesItr.next();
			String attrname = YRCXmlUtils.getAttribute(attributeElement, "Name");
			if(YRCPlatformUI.equals(attrname,name) )
				requiredOrderQty = YRCXmlUtils.getAttribute(attributeElement,"Value"); 
			else if(YRCPlatformUI.equals(attrname,"UOM") )
				uom = YRCXmlUtils.getAttribute(attributeElement,"Value"); 
			else if(YRCPlatformUI.equals(attrname,"TotalOrderedQty") )
				totalOrderedQty = YRCXmlUtils.getAttribute(attributeElement,"Value"); 
		}
		// Any code not ending 56 falls to the maximum message.
		if(isMinValidationError(requiredOrderQty, totalOrderedQty))
		{ 
			strRequiredOrderQty = YRCFormatUtils.getFormattedValue("Quantity", requiredOrderQty);
			strTotalOrderedQty = YRCFormatUtils.getFormattedValue("Quantity", totalOrderedQty);
			strRequiredOrderQty= YCDUnitOfMeasureUtils.getQuantityUom(""+strRequiredOrderQty, uom, getModel("getItemUOMMasterList"));
			strTotalOrderedQty = YCDUnitOfMeasureUtils.getQuantityUom(""+strTotalOrderedQty, uom, getModel("getItemUOMMasterList"));
			qtyErrorMsg = YRCPlatformUI.getFormattedString("Min_Qty_Error", new String[] {strRequiredOrderQty, strTotalOrderedQty});
		}
		else
		{
			strRequiredOrderQty = YRCFormatUtils.getFormattedValue("Quantity", requiredOrderQty);
			strTotalOrderedQty = YRCFormatUtils.getFormattedValue("Quantity", totalOrderedQty);
			strRequiredOrderQty= YCDUnitOfMeasureUtils.getQuantityUom(""+strRequiredOrderQty, uom, getModel("getItemUOMMasterList"));
			strTotalOrderedQty = YCDUnitOfMeasureUtils.getQuantityUom(""+strTotalOrderedQty, uom, getModel("getItemUOMMasterList"));
			qtyErrorMsg = YRCPlatformUI.getFormattedString("Max_Qty_Error", new String[] {strRequiredOrderQty, strTotalOrderedQty});
		}
		return qtyErrorMsg;
	}

	private boolean isErrorPresent() {
		return true;
	}

	/**
	 * helper.raiseEvent iterates the listener list, so addChangeListener must have been called
	 * before this runs.
	 */
	public void overrideValidation() {
		Element toReturn = getEventXML();
		helper.raiseEvent(toReturn);
	}

	public Document getDocument(String fixedModelName) {
		return null;
	}

	/**
	 * Produces Event with EventAction ErrorValidationOverridden, a copy of the order line, an
	 * OverrideResult holding the bound target model, and OverrideNote/Note with the text and the
	 * fixed reason code.
	 */
	public Element getEventXML() 
	{
		Element toReturn = YRCXmlUtils.createDocument("Event").getDocumentElement();
		toReturn.setAttribute("EventAction", "ErrorValidationOverridden");
		YRCXmlUtils.importElement(toReturn, orderLine);
		Element overrideResult = YRCXmlUtils.createChild(toReturn, "OverrideResult");
		YRCXmlUtils.importElement(overrideResult, getTargetModel("OverrideResult"));
		Element overrideNote = YRCXmlUtils.createChild(toReturn, "OverrideNote");
		Element note = YRCXmlUtils.createChild(overrideNote, "Note");
		String noteText = getNoteText(overrideResult);
		note.setAttribute("NoteText", noteText);
		note.setAttribute("ReasonCode", "YCD_QUANTITY_VALIDATION_OVERRIDDEN");
		return toReturn;
	}

	private String getNoteText(Element overrideResult)
	{
		String noteText="";
		String itemDesc = YCDItemUtils.getItemDisplay(orderLine, "DISPLAY");
		String quantityLimitOverriden = YRCXmlUtils.getAttributeValue(overrideResult, "OverrideResult/OrderLine/OrderOverride/@QuantityLimitOverridden");

		// The min or max note is chosen from the ErrorCode alone; the item display from orderLine
		// fills the placeholder.
		if(isMinValidationError(requiredOrderQty, totalOrderedQty)){
			noteText = YRCPlatformUI.getFormattedString("Minimum_Qty_Override_Note", new String[] {itemDesc});
		}
		else
		{
			noteText = YRCPlatformUI.getFormattedString("Maximum_Qty_Override_Note", new String[] {itemDesc});
		}

		return noteText;
	}
	/**
	 * Starts from the application's enterprise code and replaces it with the Value of the first
	 * child named EnterpriseCode under validateOrder's first child element.
	 */
	public String getContextOrganizationCode() 
	{
		String toReturn = YCDApplicationContext.getInstance().getEnterpriseCode();
		Element errorElement= YRCXmlUtils.getFirstChildElement(validateOrder);
		Iterator<Element> attributesItr = YRCXmlUtils.getChildren(errorElement);
		Element attributeElement;
		while (attributesItr.hasNext()) 
		{							
			attributeElement = attributesItr.next();
			String name = YRCXmlUtils.getAttribute(attributeElement,"Name");
			if(YRCPlatformUI.equals(name,"EnterpriseCode") ) {
				toReturn =YRCXmlUtils.getAttributeValue(attributeElement, "Value");
				break;
			}
		}	
		return toReturn;
	}

	public Element getOverrideResult() {
		return getTargetModel("OverrideResult");
	}

	public void resetOverride(Element overrideResult) {
		// Binds the OrderLine inside the given result as the source of the override model.
		setModel("OverrideResult_Source", YRCXmlUtils.getChildElement(overrideResult, "OrderLine"));
	}

	public Element getValidateError() {
		return validateOrder;
	}

	public void redrawErrorPanel(HashMap<String, Element> input2) {
		this.input = input2;
		// callUomList runs even for void input, and in that case the previous orderLine and
		// validateOrder stay in use.
		callUomList();
		if(!YRCPlatformUI.isVoid(input2))
		{
			orderLine = input2.get("OrderLine");
			validateOrder= input2.get("ValidateItemModel");
			setModel("Error", validateOrder);
		}
		drawErrorPanel();
		// A line that already has OrderOverride is bound directly; otherwise the cached dummy with
		// QuantityLimitOverridden N resets the checkbox state.
		Element overrideResult = YRCXmlUtils.getChildElement(orderLine, "OrderOverride");
		if(YRCPlatformUI.isVoid(overrideResult)){
			overrideResult = createDummyModel();
			resetOverride(overrideResult);
		} else {
			setModel("OverrideResult_Source", orderLine);
		}
	}

	/**
	 * Builds OverrideResult/OrderLine/OrderOverride with QuantityLimitOverridden set to N and
	 * stores it in the field, so later calls return the same element.
	 */
	private Element createDummyModel(){
		if(YRCPlatformUI.isVoid(dummyModel)){
			Document dummyModel; 
			dummyModel = YRCXmlUtils.createDocument("OverrideResult");
			Element orderLine = YRCXmlUtils.getChildElement
					(dummyModel.getDocumentElement(), "OrderLine", true);
			Element orderOverride = YRCXmlUtils.getChildElement(orderLine, "OrderOverride", true);
			orderOverride.setAttribute("QuantityLimitOverridden", "N");
			this.dummyModel = dummyModel;
		}
		return this.dummyModel.getDocumentElement();
	}
	/**
	 * Only lblErrorDescription gets text; each evaluation recomputes the description and thereby
	 * refreshes hasComponentError and isItemErrorPresent.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem){
		if(YRCPlatformUI.equals("lblErrorDescription", controlName))
			return getErrorDescription();
		return "";
	}
}
