/*
 * Builds an item list for ordering from an Item XML input, after checks and an optional bar code
 * step. The input is validated and its CallingOrganizationCode is resolved. A bar code can be
 * translated into an item ID through a rule check and a translation call, or used as the item ID
 * as it is. The rewritten input then goes to the inherited getItemListForOrdering. The overridden
 * hooks flag visible associations, add attribute groups for components and collect a model item's
 * child items so their prices can be attached later. Per-call state lives in instance fields:
 * _root, the three child item maps and the cached association types.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.omp.business.order.get.YFSItemListForOrdering;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Assc_Relationship;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance holds per-request state in its maps and cached values, and the static entry point
 * creates a new instance for every call.
 */
public class YCDGetCompleteItemList extends YFSItemListForOrdering {
	private static YFCLogCategory cat = YFCLogCategory
			.instance(YCDGetCompleteItemList.class);

	private static YCDFoundationBridge bridge = YCDFoundationBridge
			.getInstance();

	/**
	 * Set by both the constructor and setContext; every template, rule, item and association
	 * lookup here uses it.
	 */
	private YFSContext oEnv;

	/**
	 * Null until getCompleteItemList stores the final input element here; the hooks read
	 * DocumentType, ExecuteQueries and ItemAttributeGroupTypeList from it.
	 */
	private YFCElement _root = null;

	/**
	 * Resolved once, on first need in setVisibleAssociations, and reused for every later item on
	 * this instance.
	 */
	private String sDocumentType = null;

	boolean _bDoPricingForAssociatedItems = false;

	/**
	 * Maps each matched model child item to its ChildItem output element; the keys are added to
	 * the pricing collection and the map is passed to appendPricesToOutputXML.
	 */
	private Map<YFS_Item, YFCElement> childItemMap = new HashMap<YFS_Item, YFCElement>();

	/**
	 * ChildItem output elements keyed by ItemKey; used first when a price comes back from the user
	 * exit.
	 */
	private Map<String, YFCElement> childItemKeyMap = new HashMap<String, YFCElement>();

	/**
	 * ChildItem output elements keyed by plain concatenation of ItemID, UOM and OrganizationCode;
	 * for example "A100", "EACH" and "ORG1" give "A100EACHORG1".
	 */
	private Map<String, YFCElement> childItemUniqueKeyMap = new HashMap<String, YFCElement>();

	/**
	 * Null means the visible association types are not loaded yet; once loaded, the list is kept
	 * for the life of the instance.
	 */
	private ArrayList<String> visibleAsscTypes = null;

	public static final String ITEM_LIST_FOR_ORDER_API_NAME = "getCompleteItemList";

	/**
	 * Name used to look up the API output template, both in the document entry point and in
	 * validateInputXML.
	 */
	public static String TEMPLATE_API_NAME = "getCompleteItemList";

    /**
     * The environment is also stored locally because oEnv is private to this class.
     */
    public YCDGetCompleteItemList(YFSContext env) {
		super(env);
		setContext(env);
	}

	/**
	 * Rejects a null document or a missing root with YFS10013 and a missing API template with
	 * YFS10379, then runs the element-level method with the template's root.
	 */
	public YFCDocument getCompleteItemList(YFCDocument doc) {
		YFCElement output = null;
		if (doc == null || doc.getDocumentElement() == null) {
			throw new YFCException("YFS10013");
		}
		YFCElement root = doc.getDocumentElement();
		YFCDataBuf tmplBuf = new YFCDataBuf();
		YFCDocument tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(
				oEnv, TEMPLATE_API_NAME, doc, tmplBuf);
		if (tmplDoc == null) {
			throw new YFCException("YFS10379", TEMPLATE_API_NAME);
		}
		output = getCompleteItemList(root, tmplDoc.getDocumentElement());
		// The result was appended to a new document inside the element-level method, so this
		// returns that new document, not the caller's.
		return output.getOwnerDocument();
	}

	static final String sXMLDir = "D:/Nile/";

	/**
	 * The environment is cast to YFSContext, so any other YFSEnvironment implementation fails with
	 * a ClassCastException.
	 */
	public static YFCElement getCompleteItemList(YFSEnvironment oEnv,
			YFCElement input, YFCElement template) {
		YCDGetCompleteItemList oCompleteItemList = new YCDGetCompleteItemList(
				(YFSContext) oEnv);
		oCompleteItemList.setContext((YFSContext) oEnv);
		return oCompleteItemList.getCompleteItemList(input, template);
	}

	protected void setContext(YFSContext ctx) {
		oEnv = ctx;
	}

	private  String displayLocalizedFieldInLocale = null;

	/**
	 * Fills in a missing calling organization from the bar code and validates the input. With a
	 * bar code, it then builds an item list input through translation or directly from the bar
	 * code data. It stores the result as _root and delegates to the inherited list builder.
	 */
	protected YFCElement getCompleteItemList(YFCElement inpDoc,
			YFCElement template) {

		// Read once from the original input; it keeps pointing at the caller's element even after
		// inpDoc is replaced below.
		YFCElement barCodeElem = inpDoc.getChildElement("BarCode");

		// Without a CallingOrganizationCode, take it from the bar code's
		// contextual info.
		if (YFCCommon.isVoid(inpDoc.getAttribute("CallingOrganizationCode"))) {
			String organizationCode = "";
			// With no BarCode or no ContextualInfo, CallingOrganizationCode stays empty, and
			// validateInputXML then throws YFS10364.
			if (!YFCCommon.isVoid(barCodeElem)) {
				YFCElement contextInfo = barCodeElem
						.getChildElement("ContextualInfo");
				if (!YFCCommon.isVoid(contextInfo)) {
					organizationCode = contextInfo
							.getAttribute("OrganizationCode");
					inpDoc.setAttribute("CallingOrganizationCode",
							organizationCode);
				}
			}
		}

		// Validation reads the root of the owner document, so inpDoc is expected to be that root.
		validateInputXML(inpDoc.getOwnerDocument());

		// Attribute to store localization information. If set, then all the
		// sub-calls
		// made to get the name will return in the corresponding locale
		displayLocalizedFieldInLocale = inpDoc
				.getAttribute("DisplayLocalizedFieldInLocale");

		// Both bar code paths replace inpDoc with a new Item element; without a BarCode the input
		// goes on unchanged.
		if (!YFCElement.isVoid(barCodeElem)) {

			YFCElement contextInfoElem = barCodeElem
					.getChildElement("ContextualInfo");

			String enterpriseCode = null;
			String organisationCode = null;
			if (!YFCElement.isVoid(contextInfoElem)) {
				enterpriseCode = contextInfoElem.getAttribute("EnterpriseCode");
				organisationCode = contextInfoElem
						.getAttribute("OrganizationCode");
			}

			String itemId = barCodeElem.getAttribute("BarCodeData");

			// The rule is read for the bar code's EnterpriseCode; without ContextualInfo that code
			// is null and createRuleInputXML leaves CallingOrganizationCode off the rule input.
			YFCDocument rulesTemplate = bridge.getAPITemplate(oEnv,
					"getRuleDetails_ForGetOrderFulfillmentDetails",
					enterpriseCode, null);

			YFCDocument ruleInputXML = this.createRuleInputXML(
					"YCD_CALL_TRANSLATE_BAR_CODE_API", enterpriseCode, null);

			YFCDocument checkBarcodeRuleDocument = bridge.getRuleDetails(oEnv,
					ruleInputXML, rulesTemplate.getDocument());

			if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
				oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
			}

			YFCElement checkBarcodeRuleElem = checkBarcodeRuleDocument
					.getDocumentElement();

			// Only the exact value "Y" turns translation on; an empty or other value takes the
			// plain path below.
			String isBarcodeTranslationAllowed = checkBarcodeRuleElem
					.getAttribute("RuleSetValue");

			// Condition checks - 1. BarCode element has child elements 2.
			// BarCode translation is allowed. Both should be true.
			if (!YFCCommon.isVoid(barCodeElem)
					&& YFCCommon.equals(isBarcodeTranslationAllowed, "Y")
					&& !YFCElement.isVoid(barCodeElem.getFirstChildElement())) {

				// Call the barcode translation API
				inpDoc = callTranslateBarCodeAndCreateInputForItemList(oEnv,
						inpDoc).getDocumentElement();
			}

			// Barcode translation code done.

			// Set the display locale again after the translation call
			if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
				oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
			}

			// Barcode translation is not allowed, then prepare item list API
			// Input from the bar code's OrganizationCode + Item
			if (!YFCCommon.equals(isBarcodeTranslationAllowed, "Y")) {
				// Create the ItemList API Input
				YFCDocument inputXML = YFCDocument.createDocument("Item");

				// Only the attributes are copied, so child elements such as BarCode are dropped.
				// For BarCodeData "0123" with ContextualInfo OrganizationCode "ORG1", the result
				// has CallingOrganizationCode "ORG1" and ItemID "0123".
				inputXML.getDocumentElement().setAttributes(
						inpDoc.getAttributes());

				// Empty UOM and product class mean no UnitOfMeasure attribute and no
				// PrimaryInformation child are added.
				inpDoc = getItemListInput(inputXML, organisationCode, itemId,
						"", "").getDocumentElement();

			}

		}
		// The output is attached to this new document, so its owner document can be returned to
		// callers of the document entry point.
		YFCDocument myDoc = YFCDocument.createDocument();
		// Must be set before getItemListForOrdering, because the hooks that run during item
		// building read _root.
		_root = inpDoc;
		YFCElement output = getItemListForOrdering(myDoc, inpDoc, template);

		myDoc.appendChild(output);

		return output;

	}

	/**
	 * @return Document of structure
	 * 
	 * 		<Rules RuleSetFieldName="" CallingOrganizationCode=""
	 *         DocumentType=""></Rules>
	 */
	private YFCDocument createRuleInputXML(String ruleSetFieldName,
			String callingOrganizationCode, String documentType) {
		// Any empty argument is left off the Rules element instead of being written as an empty
		// attribute.
		YFCElement rulesElement = YFCDocument.createDocument("Rules")
				.getDocumentElement();
		if (!YFCCommon.isVoid(ruleSetFieldName)) {
			rulesElement.setAttribute("RuleSetFieldName", ruleSetFieldName);
		}
		if (!YFCCommon.isVoid(callingOrganizationCode)) {
			rulesElement.setAttribute("CallingOrganizationCode",
					callingOrganizationCode);
		}
		if (!YFCCommon.isVoid(documentType)) {
			rulesElement.setAttribute("DocumentType", documentType);
		}
		return rulesElement.getOwnerDocument();
	}

	/**
	 * Translates the BarCode element of the input and builds the item list
	 * input from the input's attributes, its other child elements and the
	 * translation result.
	 */
	private static YFCDocument callTranslateBarCodeAndCreateInputForItemList(
			YFSEnvironment env, YFCElement root) {

		// root is the caller's input here, so this BarCode element still carries the caller's
		// ContextualInfo.
		YFCElement barCodeElem = root.getChildElement("BarCode");

		// Prepare Input for TranslateBarCode
		YFCDocument barCodeDoc = YFCDocument.createDocument("BarCode");

		// merging the elements
		YCDXMLUtils.mergeElements(barCodeDoc.getDocumentElement(), barCodeElem);

		// Input XML set, now prepare the template for barcode output.
		YFCDocument inputXML = YFCDocument.createDocument("Item");
		// The template names the attributes and elements the translation should return: bar code
		// data and type, the translation source, and for each Translation the organizations and
		// the item's ID, UOM and product class.
		YFCDocument barCodeTepmlateDoc = YFCDocument.createDocument("BarCode");

		YFCElement barCodeTemplate = barCodeTepmlateDoc.getDocumentElement();
		barCodeTemplate.setAttribute("BarCodeData", "");
		barCodeTemplate.setAttribute("BarCodeType", "");
		YFCElement translationsElem = barCodeTemplate.createChild("Translations");
		translationsElem.setAttribute("BarCodeTranslationSource", "");
		YFCElement translationElem = translationsElem.createChild("Translation");

		YFCElement contextualInfoElem = translationElem
				.createChild("ContextualInfo");
		contextualInfoElem.setAttribute("InventoryOrganizationCode", "");
		contextualInfoElem.setAttribute("OrganizationCode", "");

		YFCElement itemContextualInfoElem = translationElem
				.createChild("ItemContextualInfo");
		itemContextualInfoElem.setAttribute("InventoryUOM", "");
		itemContextualInfoElem.setAttribute("ProductClass", "");
		itemContextualInfoElem.setAttribute("ItemID", "");


		// The new Item gets all input attributes and every child except BarCode, which is
		// translated and not forwarded.
		inputXML.getDocumentElement().setAttributes(root.getAttributes());
		Iterator<YFCElement> childIter = root.getChildren();
		while (childIter.hasNext()) {
			YFCElement childElem = childIter.next();

			// Ignore BarCode Node, as it was already handled above.
			if ((YFCCommon.equals(childElem.getNodeName(), "BarCode"))) {
				continue;
			}

			inputXML.getDocumentElement().importNode(childElem);
		}

		// The translation result is read with the template built above.
		YFCDocument outputBarCodeDocument = bridge.translateBarCode(env,
				barCodeDoc.getDocument(), barCodeTepmlateDoc.getDocument());

		YFCElement outputTranslationsElement = outputBarCodeDocument
				.getDocumentElement().getChildElement("Translations");

		// We need the number of translations.
		Iterator<YFCElement> translationList = outputTranslationsElement
				.getChildren();

		// Only element children are counted, so text or whitespace nodes under Translations do not
		// change the count.
		int noOfOutput = 0;
		while (translationList.hasNext()) {
			Object obj = translationList.next();

			if (obj instanceof YFCElement) {
				noOfOutput++;
			}
		}

		// Exactly one translation gives a definite item. With two or more, neither branch runs,
		// and the returned Item carries only the copied attributes and children.
		if (noOfOutput == 1) {
			// Set value of UOM to ItemList API input from barcode response

			YFCElement eTranslations = outputBarCodeDocument
					.getDocumentElement().getChildElement("Translations");

			YFCElement eTranslation = eTranslations
					.getChildElement("Translation");

			YFCElement eItemContextualInfo = eTranslation
					.getChildElement("ItemContextualInfo");
			YFCElement eContextualInfo = eTranslation
					.getChildElement("ContextualInfo");

			// Getting values from the element
			String uom = eItemContextualInfo.getAttribute("InventoryUOM");
			String itemId = eItemContextualInfo.getAttribute("ItemID");
			String productClass = eItemContextualInfo
					.getAttribute("ProductClass");
			// The organization comes from the translation's ContextualInfo, not from the input bar
			// code.
			String orgCode = eContextualInfo.getAttribute("OrganizationCode");

			// Set in the ItemList Input
			inputXML = getItemListInput(inputXML, orgCode, itemId, uom,
					productClass);

			// ItemIDQryType is not required here in this case. So
			// deleting this attribute
			if (inputXML.getDocumentElement().hasAttribute("ItemIDQryType")) {
				inputXML.getDocumentElement().removeAttribute("ItemIDQryType");
			}

		} else if (noOfOutput == 0) {
			// Without a translation, search the item list with the given
			// barcode
			String itemId = outputBarCodeDocument.getDocumentElement()
					.getAttribute("BarCodeData");
			// With no translation, the organization comes from the caller's bar code, or from the
			// input when the bar code has no ContextualInfo, not from the translation output.
			YFCElement eContextualInfo = barCodeElem
					.getChildElement("ContextualInfo");
			// For example, a bar code with ContextualInfo OrganizationCode "ORG1" uses "ORG1";
			// without ContextualInfo, the input's own CallingOrganizationCode is kept.
			String orgCode = YFCCommon.isVoid(eContextualInfo) ? inputXML
					.getDocumentElement().getAttribute("CallingOrganizationCode")
					: eContextualInfo.getAttribute("OrganizationCode");

			// The untranslated BarCodeData from the output becomes the ItemID, with no UOM or
			// product class.
			inputXML = getItemListInput(inputXML, orgCode, itemId, "", "");
		}
		return inputXML;
	}

	/**
	 * Changes the given document in place and returns it. CallingOrganizationCode and ItemID are
	 * always overwritten. Each call with a product class adds another PrimaryInformation child,
	 * not a replacement.
	 */
	public static YFCDocument getItemListInput(YFCDocument inputXML,
			String organizationCode, String itemId, String defaultUom,
			String productclass) {

		YFCElement e1 = inputXML.getDocumentElement();
		e1.setAttribute("CallingOrganizationCode", organizationCode);
		e1.setAttribute("ItemID", itemId);

		if (!YFCCommon.isVoid(defaultUom)) {
			e1.setAttribute("UnitOfMeasure", defaultUom);
		}

		if (!YFCCommon.isVoid(productclass)) {
			YFCElement primaryInfo = e1.createChild("PrimaryInformation");
			primaryInfo.setAttribute("DefaultProductClass", productclass);
		}

		return inputXML;
	}

	/**
	 * Requires an Item root, and requires either a CallingOrganizationCode or a BarCode whose
	 * ContextualInfo has an OrganizationCode. Otherwise it throws YFS10013 or YFS10364. It also
	 * requires the API template to exist.
	 */
	private void validateInputXML(YFCDocument doc) {
		if (doc == null || doc.getDocumentElement() == null) {
			throw new YFCException("YFS10013");
		}
		YFCElement root = doc.getDocumentElement();
		if (!(YFCCommon.equals(root.getTagName(), "Item"))) {
			YFCException ex = new YFCException("YFS10013");
			ex.setAttribute("Expected Root YFCNode ", "Item");
			ex.setAttribute("Actually received YFCNode ", root.getTagName());
			throw ex;
		}
		if (YFCCommon.isVoid(root.getAttribute("CallingOrganizationCode"))) {
			// A Barcode with an OrganizationCode can be sent as input to
			// ItemList API for translation
			YFCElement barCodeElem = root.getChildElement("BarCode");
			if (!YFCCommon.isVoid(barCodeElem)
					&& (!(YFCCommon.isVoid(barCodeElem
							.getChildElement("ContextualInfo").getAttribute(
									"OrganizationCode"))))) {
				// This early return skips the template check below, which then happens only in the
				// document entry point.
				return;
			} else {
				YFCException ex = new YFCException("YFS10364");
				ex.setAttribute("CallingOrganizationCode", "");
				throw ex;
			}
		} else {
			// The organization is looked up through YCPFactory; the returned value is not kept
			// here.
			YCPFactory.getInstance().getOrganization(oEnv,
					root.getAttribute("CallingOrganizationCode"));
		}

		YFCDataBuf tmplBuf = new YFCDataBuf();
		YFCDocument tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(
				oEnv, TEMPLATE_API_NAME, doc, tmplBuf);
		if (tmplDoc == null) {
			throw new YFCException("YFS10379", TEMPLATE_API_NAME);
		}
	}


	/**
	 * Per-item hook: sets the association flag, registers model child items for pricing when the
	 * template asks for ChildItem prices, and adds attribute groups to each output Component when
	 * the template lists them.
	 */
	protected void addAdditionalItemInformation(YFS_Item item,
			YFCElement outElem, YFCElement template) {
		cat.debug("Adding additional item information in getCompleteItemList");

		setVisibleAssociations(item, outElem, template);

		if (isChildItemPricingInTemplate(template)) {
			addChildItemsToPricingMap(item, outElem);
		}

		YFCElement itmAttrGrpTypLstElem = getComponentItemAttributeGroupTypeInTemplate(template);
		if (!YFCCommon.isVoid(itmAttrGrpTypLstElem)) {
			YFCElement components = outElem.getChildElement("Components");

			if (!YFCCommon.isVoid(components)) {
				// Each child node is cast to YFCElement, so the Components element is expected to
				// contain only element children.
				for (Iterator componentIter = components.getChildNodes()
						.iterator(); componentIter.hasNext();) {

					YFCElement component = (YFCElement) componentIter.next();
					String ComponentOrganizationCode = component
							.getAttribute("ComponentOrganizationCode");
					String ComponentItemID = component
							.getAttribute("ComponentItemID");
					String ComponentUnitOfMeasure = component
							.getAttribute("ComponentUnitOfMeasure");

					// A component without its own organization is looked up under the parent
					// item's organization.
					if (YFCCommon.isVoid(ComponentOrganizationCode)) {
						ComponentOrganizationCode = item
								.getOrganization_Code();
					}
					YFS_Item componentItem = bridge.getItem(oEnv,
							ComponentOrganizationCode, ComponentItemID, null,
							ComponentUnitOfMeasure);

					// Attribute groups are built from the template's Component section and from
					// the ItemAttributeGroupTypeList given in the input stored in _root.
					YCMFactory
							.getInstance()
							.getItemFactory()
							.getItemAttributeGroupTypeListXMLForItem(oEnv,
									componentItem, component,
									itmAttrGrpTypLstElem,
									_root.getChildElement("ItemAttributeGroupTypeList"));
				}
			}
		}
	}

	/**
	 * Associated items get only the visible association flag, with no child item pricing or
	 * component attribute groups.
	 */
	protected void addAdditionalItemInformationForAssociatedItem(
			YFS_Item item, YFCElement outElem, YFCElement template) {
		cat
				.debug("Adding additional item information for associated item in getCompleteItemList");
		setVisibleAssociations(item, outElem, template);
	}

	/**
	 * Adds every collected child item to the list to be priced, so child prices are computed in
	 * the same call as the main items.
	 */
	protected void alterItemListForPricing(Collection<YFS_Item> colItems) {
		cat
				.debug("adding child items to pricing list in getCompleteItemList");
		Iterator<YFS_Item> itemIter = childItemMap.keySet().iterator();
		while (itemIter.hasNext()) {
			YFS_Item childItem = itemIter.next();
			colItems.add(childItem);
			cat.debug("Child Item Added To Pricing List:"
					+ childItem.getItem_Id());
		}
	}

	/**
	 * A pricing call is requested once at least one child item has been collected, even if nothing
	 * else needs pricing.
	 */
	protected boolean isPricingCallNeededForOtherReasons() {
		cat
				.debug("determining is getCompleteItemList needs pricing call");
		// check if child items need pricing processing
		return !(childItemMap.isEmpty());
	}

	protected void postPricingProcessing(Collection<YFS_Item> colItems,
			Map<String, Object> mapLinesToStructs) {

		cat.debug("processing child item prices in getCompleteItemList");
		// Uses the child item to element map, so each child's price lands in its own ChildItem
		// output element.
		appendPricesToOutputXML(childItemMap, mapLinesToStructs);

	}

	/**
	 * Copies a ComputedPrice from the user exit output into the matching ChildItem element. It
	 * matches by ItemKey first, then by the ItemID+UOM+OrganizationCode key. Without a
	 * ComputedPrice, or without a match, nothing changes.
	 */
	protected void postPricingUEProcessingForItem(YFCElement eUeItemElem) {
		cat.debug("processing child item prices from UE in getCompleteItemList");
		YFCElement eUeElement = eUeItemElem.getChildElement("ComputedPrice");
		if (eUeElement == null) {
			return;
		}

		String sItemKey = eUeItemElem.getAttribute("ItemKey");
		String sOrganizationCode = eUeItemElem
				.getAttribute("OrganizationCode");
		String sItemID = eUeItemElem.getAttribute("ItemID");
		String sUOM = eUeItemElem.getAttribute("UnitOfMeasure");

		if (childItemKeyMap.containsKey(sItemKey)) {
			childItemKeyMap.get(sItemKey).importNode(eUeElement);
		} else if (childItemUniqueKeyMap.containsKey(sItemID + sUOM
				+ sOrganizationCode)) {
			childItemUniqueKeyMap.get(sItemID + sUOM + sOrganizationCode)
					.importNode(eUeElement);
		}

	}

	/**
	 * This method checks whether computed price element is listed under child
	 * item in the input template.
	 */
	private boolean isChildItemPricingInTemplate(YFCElement template) {
		// True only when the template has ChildItemList, then ChildItem, then ComputedPrice; a
		// break anywhere in that chain gives false.
		YFCElement childItemList = template.getChildElement("ChildItemList");
		if (!YFCCommon.isVoid(childItemList)) {
			YFCElement childItem = childItemList.getChildElement("ChildItem");
			if (!YFCCommon.isVoid(childItem)) {
				YFCElement computedCost = childItem
						.getChildElement("ComputedPrice");
				if (!YFCCommon.isVoid(computedCost)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * This method checks to see if the ItemAttributeGroupTypeList is specified
	 * in the template, and then retrieves that portion of the template under
	 * component
	 * 
	 * @param template
	 * @return the template corresponding to ItemAttributeGroupTypeList under
	 *         component, null if ItemAttributeGroupTypes are not listed under
	 *         component
	 */
	private YFCElement getComponentItemAttributeGroupTypeInTemplate(
			YFCElement template) {

		// Returns null when Components or Component is missing, and also when Component has no
		// ItemAttributeGroupTypeList.
		YFCElement componentList = template.getChildElement("Components");

		if (!YFCCommon.isVoid(componentList)) {
			YFCElement component = componentList.getChildElement("Component");

			if (!YFCCommon.isVoid(component)) {
				YFCElement itmAttrGrpTypLst = component
						.getChildElement("ItemAttributeGroupTypeList");
				return itmAttrGrpTypLst;
			}

		}

		return null;
	}

	/**
	 * This method retrieves child item information from the output and adds it
	 * to the pricing map
	 */
	private void addChildItemsToPricingMap(YFS_Item item, YFCElement outElem) {

		// Only model items have child items to match; other items leave all three maps unchanged.
		if (YFCCommon.equals(item.getIs_Model_Item(), "Y")) {
			List childItems = item.getChildOfModelItemList();

			YFCElement childItemListElem = outElem
					.getChildElement("ChildItemList");
			if (!YFCCommon.isVoid(childItemListElem)) {
				Iterator<YFCElement> childItemElemIter = childItemListElem
						.getChildren("ChildItem");
				while (childItemElemIter.hasNext()) {
					YFCElement childItemElem = childItemElemIter.next();
					// Each ChildItem output element is compared with every child item of the
					// model, so the cost grows with elements times child items.
					for (Iterator childItemIter = childItems.iterator(); childItemIter
							.hasNext();) {
						YFS_Item childItem = (YFS_Item) childItemIter.next();
						String itemKey = childItemElem.getAttribute("ItemKey");
						String organizationCode = childItemElem
								.getAttribute("OrganizationCode");
						String itemID = childItemElem.getAttribute("ItemID");
						String UOM = childItemElem.getAttribute("UnitOfMeasure");

						// An element with an ItemKey is matched only by that key and never falls
						// back to the ID, UOM and organization match.
						if (!YFCCommon.isVoid(itemKey)) {
							if (YFCCommon.equals(itemKey, childItem
									.getItem_Key())) {
								cat.debug("adding " + itemKey
										+ "to list for pricing processing");
								childItemMap.put(childItem, childItemElem);
								childItemKeyMap.put(itemKey, childItemElem);
							}

						} else {
							if (YFCCommon.equals(itemID, childItem.getItem_Id())
									&& YFCCommon
											.equals(UOM, childItem.getUom())
									&& YFCCommon.equals(organizationCode, childItem
											.getOrganization_Code())) {
								cat.debug("adding "
										+ childItem.getItem_Key()
										+ "to list for pricing processing");

								childItemMap.put(childItem, childItemElem);
								childItemUniqueKeyMap.put(itemID + UOM
										+ organizationCode, childItemElem);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * This method retrieves item association information for the item and sets
	 * the flag for HasVisibleAssociations
	 * 
	 * @param item
	 * @param outElem
	 * @param template
	 */
	private void setVisibleAssociations(YFS_Item item, YFCElement outElem,
			YFCElement template) {

		// The template attribute alone turns this on; its value is ignored and only its presence
		// counts.
		if (!(template.hasAttribute("HasVisibleAssociations"))) {
			return;
		} else {
			if (YFCCommon.equals(visibleAsscTypes, null)) {
				// The document type comes from the input's DocumentType, or from the sales
				// document type when none is given.
				if (YFCCommon.isVoid(sDocumentType)) {
					if (YFCCommon.isVoid(_root.getAttribute("DocumentType"))) {
						sDocumentType = YCDFoundationBridge.getInstance()
								.getSalesDocType(oEnv);
					} else {
						sDocumentType = _root.getAttribute("DocumentType");
					}
				}

				visibleAsscTypes = new ArrayList<String>();
				List<YFS_Assc_Relationship> visibleAssociationTypes = bridge
						.getVisibleAssociationTypes(oEnv, getCallingOrg(),
								sDocumentType);
				for (Iterator<YFS_Assc_Relationship> listIter = visibleAssociationTypes
						.iterator(); listIter.hasNext();) {
					YFS_Assc_Relationship asscRel = listIter.next();
					String type = asscRel.getAssociation_Type();
					visibleAsscTypes.add(type);
				}
			}

			boolean hasVisibleAssociation = false;
			for (Iterator visibleAssocTypesIter = visibleAsscTypes.iterator(); visibleAssocTypesIter
					.hasNext();) {
				String assocType = (String) visibleAssocTypesIter.next();
				// Stops at the first association type with any association for the item, so later
				// types are not queried.
				List colAssociations = YCMFactory
						.getInstance()
						.getItemFactory()
						.getItemAssociations(
								oEnv,
								item.getItem_Key(),
								item.getOrganization_Code(),
								item.getItem_Id(),
								item.getUom(),
								assocType,
								oEnv.getDBDate().getYDate(),
								_root.getAttribute("ExecuteQueries", "N"),
								"PRIORITY");
				if (colAssociations.size() > 0) {
					hasVisibleAssociation = true;
					break;
				}
			}

			cat.debug(item.getItem_Key() + " has visible associations is "
					+ hasVisibleAssociation);
			// Always written when the template asks for it, as true or false, including false when
			// no association types are visible.
			outElem.setAttribute("HasVisibleAssociations",
					hasVisibleAssociation);
		}
	}

}
