/*
 * Answers a complete item list request by running the inherited item-list-for-ordering query with
 * an enriched template and then reshaping its result. The Item input is validated, may take its
 * calling organization from a BarCode, and may be rewritten into an item query through barcode
 * translation. During the inherited query, the protected hooks in this class handle each returned
 * item, collecting association flags, child item prices and distinct attribute values in instance
 * fields. processOutput then reads those fields to sort availability, mark attribute differences,
 * build AttributeList and AllowedCombinationList, apply the delivery method user exit, and trim
 * the output to the caller's template.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.omp.business.order.get.YFSItemListForOrdering;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodForLinesUE;
import com.pelmevel.pca.ycd.utils.YCDXMLUtils;
import com.pelmevel.shared.dbi.YFS_Assc_Relationship;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Kit_Item;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.util.YFSInitializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * Instance fields are filled during one request and never reset, so caches, flags and collected
 * maps carry over if the same instance is used again. The static entry point creates a fresh
 * instance for every call.
 */
public class YCDGetCompleteItemList extends YFSItemListForOrdering {
    private static YFCLogCategory cat = YFCLogCategory
            .instance(YCDGetCompleteItemList.class);

    /**
     * Shared by every instance. It serves the rule lookup, barcode translation, item and
     * organization reads, availability processing, association relationship lookup and user exit
     * lookup.
     */
    private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance();

    /**
     * Set through setContext by the constructor. Every API call, template lookup and locale change
     * in this class goes through this context.
     */
    private YFSContext oEnv;

    /**
     * Stays null until the main flow assigns the possibly rewritten input. The item callbacks read
     * DocumentType, ExecuteQueries and ItemAttributeGroupTypeList from it, so they must not run
     * before that assignment.
     */
    private YFCElement _root = null;

    /**
     * Resolved lazily by whichever of addAssociationRelationType or updateVisibleAssociationTypes
     * runs first, then reused for every later item.
     */
    private String sDocumentType = null;

    boolean _bDoPricingForAssociatedItems = false;

    /**
     * Maps each model child YFS_Item to the ChildItem output element that should receive its
     * price. The keys are added to the pricing call, and a non-empty map is what requests pricing
     * at all.
     */
    private Map<YFS_Item, YFCElement> childItemMap = new HashMap<YFS_Item, YFCElement>();

    /**
     * ItemKey to ChildItem element. postPricingUEProcessingForItem uses it to place prices coming
     * back from the pricing user exit.
     */
    private Map<String, YFCElement> childItemKeyMap = new HashMap<String, YFCElement>();

    /**
     * Keyed by ItemID, UnitOfMeasure and OrganizationCode joined with no separator. For example,
     * ItemID "A1", UOM "EACH" and organization "ORG" give the key "A1EACHORG".
     */
    private Map<String, YFCElement> childItemUniqueKeyMap = new HashMap<String, YFCElement>();

    /**
     * A null value means the visible association types have not been loaded yet.
     * updateVisibleAssociationTypes replaces it with a list, which can be empty.
     */
    private List<String> visibleAsscTypes = null;

    public static final String ITEM_LIST_FOR_ORDER_API_NAME = "getCompleteItemList";

    /**
     * The API name under which both getCompleteItemList(YFCDocument) and validateInputXML look up
     * the configured output template.
     */
    public static String TEMPLATE_API_NAME = "getCompleteItemList";

    static final String sXMLDir = "D:/Nile/";

    /**
     * Read from the input by extractDetailsFromInputXML. When it is non-blank, it is pushed onto
     * the shared context before the rule, barcode and item list calls, and the context locale is
     * cleared at the end of the main flow.
     */
    private String displayLocalizedFieldInLocale = null;

    private boolean showVisibleAssociationsOnly = false;

    /**
     * Set to true when the template's comparison ItemAttribute carries HasDifferences. Nothing in
     * this class sets it back to false.
     */
    private boolean checkForAttributeValueDiffernces = false;

    /**
     * Recomputed from the caller's template each time getTemplateForGetItemListForOrdering runs.
     * It is true when the first AssignedValue anywhere in the template asks for
     * DisplayAttributeValue.
     */
    private boolean isDisplayAttributeValuePresent = false;

    /**
     * Set to true when the comparison ItemAttribute's first AssignedValue asks for
     * DisplayAttributeValue. Like the HasDifferences flag, it is never cleared.
     */
    private boolean isDisplayAttributeValuePresent_ItemComparision = false;

    /**
     * Turned on by updateTemplateForDistinctAttributes for model requests. updateItemAttributes
     * then walks every returned item's attributes even if no DisplayAttributeValue was requested.
     */
    private boolean computeAttributesForVariants = false;

    /**
     * Stays null until the first DISTINCT_ATTRIBUTES attribute is seen. It holds one Attribute
     * element per AttributeID across all returned items.
     */
    private Set<AttributeElementHolder> stAttribute = null;

    /**
     * AttributeID to the set of distinct assigned values, deduplicated by DisplayAttributeValue.
     * Like stAttribute, it is created lazily and stays null when the result has no distinct
     * attributes.
     */
    private Map<String, Set<AssignedValueElementHolder>> mapAttributeId_listAssignedValue = null;

    /**
     * Caches getAttributeDetails output per AttributeID, so the image lookup calls that API at
     * most once per attribute on this instance.
     */
    private HashMap<String, YFCElement> attributeList = new HashMap<String, YFCElement>();

    /**
     * Built on first use by getAttributeDetailsTemplate and then reused for every attribute detail
     * call.
     */
    private YFCElement attributeDetailTemplate;

    /**
     * A snapshot of the caller's input taken before any barcode rewriting. addAllowedCombinations
     * and getAttributeDetailsInput read the original ClassificationCodes and locale from it.
     */
    private YFCDocument apiInputDoc;

    /**
     * Caches the ITEM entity attribute list, so getPathForAttribute calls getEntityAttributeList
     * only once per instance.
     */
    private YFCElement entityAttributeList;

    /**
     * AttributeID to its AttributeReference element, enriched with GroupName for YFS_ITEM
     * references. Membership in this map is what marks an attribute as a reference attribute in
     * updateItemAttributes and updateDistinctItemAttributes.
     */
    private HashMap<String, YFCElement> refAttrMap = new HashMap<String, YFCElement>();

    /**
     * Only getCompleteItemList(YFCDocument) reads this from the input. The static entry leaves it
     * false.
     */
    private boolean hideAssociationsWithoutItems;

    /**
     * The template the request was answered with. addAllowedCombinations checks it for
     * AllowedCombinationList.
     */
    private YFCDocument tmplDoc;

    /**
     * Computed from the caller's template at the start of the main flow. It gates the
     * attribute-detail image lookups.
     */
    private boolean isImageURLPresent = false;

    /**
     * When true, massageDistinctItemAttributes gives each distinct attribute that has no value an
     * empty AssignedValue before values are collected.
     */
    private boolean bConsiderUnassignedModelAttrs = false;

    /**
     * The context is kept twice: the superclass receives it for the inherited query, and oEnv
     * holds it for the calls made directly by this class.
     */
    public YCDGetCompleteItemList(YFSContext env) {
		super(env);
		setContext(env);
	}

    /**
     * The document entry point. It fetches the configured template, makes sure the template's Item
     * returns ItemID and UnitOfMeasure, and returns the document that wraps the result. The
     * caller's input root is handed on directly, so it may gain a CallingOrganizationCode taken
     * from its BarCode.
     */
    public YFCDocument getCompleteItemList(YFCDocument doc) {
    	if (doc == null || doc.getDocumentElement() == null) {
    		throw new YFCException("YFS10013");
   		}
    	
        // The copy is taken before the input is changed, so later steps still see the caller's
        // ClassificationCodes and DisplayLocalizedFieldInLocale even after barcode translation
        // replaces the working input.
        apiInputDoc = doc.getCopy();
        
        YFCElement root = doc.getDocumentElement();
        
        hideAssociationsWithoutItems = root.getBooleanAttribute("HideAssociationsWithoutItems");

    	YFCDataBuf tmplBuf = new YFCDataBuf();
        // The template is chosen by API name and by the request document itself, the same lookup
        // validateInputXML repeats later.
        tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(oEnv,
                TEMPLATE_API_NAME, doc, tmplBuf);
        
        // ItemID and UnitOfMeasure are forced into the template's Item element. Later steps such
        // as addAllowedCombinations and the delivery method override merge read both attributes
        // from each output Item.
        if ( !YFCCommon.isVoid(tmplDoc.getDocumentElement().getChildElement("Item"))
        		&& !tmplDoc.getDocumentElement().getChildElement("Item").hasAttribute("ItemID"))
        {
	        	tmplDoc.getDocumentElement().getChildElement("Item").setAttribute("ItemID",""); 
        }

        if ( !YFCCommon.isVoid(tmplDoc.getDocumentElement().getChildElement("Item"))
        		&& !tmplDoc.getDocumentElement().getChildElement("Item").hasAttribute("UnitOfMeasure"))
        {
	        	tmplDoc.getDocumentElement().getChildElement("Item").setAttribute("UnitOfMeasure",""); 
        }

        // tmplDoc has already been dereferenced above, so this check only runs after a template
        // was returned.
        if (tmplDoc == null) {
            throw new YFCException("YFS10379", TEMPLATE_API_NAME);
        }

        // The caller's template root is passed on. The derived template is built from a deep clone
        // of it, and this element is used again at the end to trim the output.
        YFCElement output = this.getCompleteItemList(root, tmplDoc.getDocumentElement());
        // The output element was appended as the root of the document created in the main flow, so
        // its owner document has the result as its document element.
        return output.getOwnerDocument();
    }

    /**
     * The static entry for callers that already hold an input and a template. It does not add
     * ItemID or UnitOfMeasure to the template and does not read HideAssociationsWithoutItems,
     * which the document entry does.
     */
    public static YFCElement getCompleteItemList(YFSEnvironment oEnv,
            YFCElement input, YFCElement template) {
        YCDGetCompleteItemList oCompleteItemList = new YCDGetCompleteItemList((YFSContext) oEnv);
        oCompleteItemList.setContext( (YFSContext)oEnv );
        // Both are rebuilt by serializing and reparsing, so apiInputDoc and tmplDoc are separate
        // documents, and later changes to the input or template elements do not reach them.
        oCompleteItemList.apiInputDoc = YFCDocument.getDocumentFor(input.getString());
        oCompleteItemList.tmplDoc = YFCDocument.getDocumentFor(template.getString());
        return oCompleteItemList.getCompleteItemList(input, template);
    }

    /**
     * Stores the context that every method here uses for API calls, factory lookups and locale
     * changes.
     */
    protected void setContext(YFSContext ctx) {
        oEnv = ctx;
    }

    /**
     * The main flow. The steps run in this order: fill in the organization, validate, read flags,
     * handle the barcode, build the template, run the inherited query, then post-process the
     * result. _root and the enriched template must be ready before the inherited query runs,
     * because its callbacks read them.
     */
    protected YFCElement getCompleteItemList(YFCElement inpDoc,
            YFCElement template) {
        
        // The image flag is taken from the caller's template, not from the enriched copy built
        // later.
        isImageURLPresent = isImageURLPresent(template);
        
        // The BarCode is read from the original input once. It still drives the barcode branch
        // below after inpDoc has been replaced.
        YFCElement barCodeElem = inpDoc.getChildElement("BarCode");
        
        // When no CallingOrganizationCode is given, the OrganizationCode from
        // BarCode/ContextualInfo is used. That keeps the request valid for validateInputXML.
        if(YFCCommon.isVoid(inpDoc.getAttribute("CallingOrganizationCode"))) {
            // The empty string set here is never written back. The attribute is only set when a
            // ContextualInfo exists, so an input without one stays blank and validateInputXML
            // rejects it.
            String organizationCode = "";
            if (!YFCCommon.isVoid(barCodeElem)) {
                YFCElement contextInfo = barCodeElem.getChildElement("ContextualInfo");
                if (!YFCCommon.isVoid(contextInfo)) {
                    organizationCode = contextInfo.getAttribute("OrganizationCode");
                    inpDoc.setAttribute("CallingOrganizationCode",organizationCode);
                }
            }
        }

        validateInputXML(inpDoc.getOwnerDocument());

        // This runs after validation, so the locale and association flags come from the caller's
        // input, before any barcode rewriting replaces inpDoc.
        extractDetailsFromInputXML(inpDoc);

        if (!YFCElement.isVoid(barCodeElem)) {
            YFCElement contextInfoElem = barCodeElem
                    .getChildElement("ContextualInfo");

            // Both stay null when the BarCode has no ContextualInfo. The rule lookup then runs
            // without an organization, and getItemListInput may write a null organization.
            String enterpriseCode = null;
            String organisationCode = null;
            if (!YFCElement.isVoid(contextInfoElem)) {
                enterpriseCode = contextInfoElem.getAttribute("EnterpriseCode");
                organisationCode = contextInfoElem
                        .getAttribute("OrganizationCode");
            }

            String itemId = barCodeElem.getAttribute("BarCodeData");

            // The rule template is read for the enterprise in the barcode's ContextualInfo, with
            // no document type.
            YFCDocument rulesTemplate = bridge
                    .getAPITemplate(
                            oEnv,
                            "getRuleDetails_ForGetOrderFulfillmentDetails",
                            enterpriseCode, null);

            // The enterprise code from ContextualInfo is sent as the rule's
            // CallingOrganizationCode. createRuleInputXML leaves out any blank argument.
            YFCDocument ruleInputXML = createRuleInputXML(
                    "YCD_CALL_TRANSLATE_BAR_CODE_API", enterpriseCode,
                    null);

            YFCDocument checkBarcodeRuleDocument = bridge.getRuleDetails(oEnv,
                    ruleInputXML, rulesTemplate.getDocument());

            // The locale is set on the context before the rule and barcode calls so their output
            // is localized. It is cleared again only at the end of the flow.
            if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
                oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
            }

            // RuleSetValue decides the branch below. Any value other than Y, including a blank
            // one, takes the untranslated path.
            YFCElement checkBarcodeRuleElem = checkBarcodeRuleDocument
                    .getDocumentElement();
            String isBarcodeTranslationAllowed = checkBarcodeRuleElem
                    .getAttribute("RuleSetValue");
            // Barcode translation runs only when the rule value is Y and the BarCode element has
            // child elements.
            if (!YFCCommon.isVoid(barCodeElem)
                    && YFCCommon.equals(isBarcodeTranslationAllowed, "Y")
                    && !YFCElement.isVoid(barCodeElem.getFirstChildElement())) {

                // The translated input replaces inpDoc, so _root and the inherited query see the
                // rewritten Item query and not the original BarCode request. When the rule says Y
                // but the BarCode has no child elements, neither branch runs and the original
                // input is used unchanged.
                inpDoc = callTranslateBarCodeAndCreateInputForItemList(oEnv,
                        inpDoc).getDocumentElement();
            }
            // When translation is not allowed, the BarCodeData itself is used as the ItemID on a
            // fresh Item input. Only the root attributes are carried over.
            if (!YFCCommon.equals(isBarcodeTranslationAllowed, "Y")) {
                YFCDocument inputXML = YFCDocument.createDocument("Item");
                // Root attributes such as CallingOrganizationCode are carried over, but child
                // elements of the original input are not.
                inputXML.getDocumentElement().setAttributes(inpDoc.getAttributes());
                // A CallingOrganizationCode already on the copied root wins over the barcode's
                // OrganizationCode. Blank UOM and product class arguments add nothing. For
                // example, BarCodeData "12345" becomes ItemID "12345" with no UnitOfMeasure.
                inpDoc = getItemListInput(inputXML, organisationCode, itemId, "", "").getDocumentElement();
            }
        }
        // This empty document becomes the owner of the output. The output element is appended to
        // it after the query, which is what the document entry relies on to return it.
        YFCDocument myDoc = YFCDocument.createDocument();
        // _root holds the possibly rewritten input. Callbacks from the foundation read
        // DocumentType, ExecuteQueries and ItemAttributeGroupTypeList from it.
        _root = inpDoc;
        YFCElement newTemplate = getTemplateForGetItemListForOrdering(inpDoc, template);
        cat.verbose("NewTemplate passed to getItemListForOrdering:" + newTemplate.toString());
        // This second setting covers requests without a BarCode, which skip the earlier one.
        if (!YFCCommon.isVoid(displayLocalizedFieldInLocale)) {
                oEnv.setDisplayLocalizedFieldInLocale(displayLocalizedFieldInLocale);
        }
        
        if (cat.isVerboseEnabled()){
            cat.verbose("Input to getItemListForOrdering:-" + inpDoc.getString());
        }
        
        // While this runs, the foundation calls back into addAdditionalItemInformation and the
        // pricing hooks. Those callbacks fill the attribute sets and maps that processOutput reads
        // afterwards.
        YFCElement output = getItemListForOrdering(myDoc, inpDoc, newTemplate);
        if (cat.isVerboseEnabled()){
            cat.verbose("Output From getItemListForOrdering:" + output.toString()) ;
        }
        myDoc.appendChild(output);
        // The rewritten input is passed here, so CallingOrganizationCode, DeliveryMethod and
        // ApplyDeliveryMethodOverrides are read from the query actually run.
        processOutput(oEnv,inpDoc, output, template);

        // The locale set on the shared context is cleared so it does not carry over to later calls
        // on the same environment.
        oEnv.setDisplayLocalizedFieldInLocale(null); 
        return output;
}

    /**
     * When ConsiderUnassignedModelItemAttrs is on, each distinct attribute without a value gets an
     * empty AssignedValue. That way the model's unassigned attributes still show up in the
     * distinct attribute list.
     */
    private void massageDistinctItemAttributes(YFCElement eItem, YFCElement template) {
        // It runs per item from processItem, before updateItemAttributes, so the empty values it
        // adds are collected as distinct values with an empty display value.
        if(!bConsiderUnassignedModelAttrs || eItem == null)
            return;
        YFCNodeList<YFCElement> eItemAttributeGroupTypeList = null;
        eItemAttributeGroupTypeList = eItem.getElementsByTagName("ItemAttributeGroupType");
        for (YFCElement eItemAttributeGroupType : eItemAttributeGroupTypeList) {
            if ("DISTINCT_ATTRIBUTES".equals(eItemAttributeGroupType.getAttribute("ItemAttributeGroupType"))) {
                YFCNodeList<YFCElement> eItemAttributeList = eItemAttributeGroupType
                        .getElementsByTagName("ItemAttribute");

                for(YFCElement eItemAttribute : eItemAttributeList) {
                    if(eItemAttribute.getElementsByTagName("AssignedValue").getLength() == 0) {
                        // Passing true to getChildElement creates AssignedValueList and
                        // AssignedValue when they are absent, so an attribute with no list at all
                        // also receives one.
                        YFCElement eAssignedValue = eItemAttribute.getChildElement("AssignedValueList", true)
                                .getChildElement("AssignedValue", true);
                        // All four value attributes are set to empty, so whichever one
                        // getValueAttrForItemAttribute picks for the data type yields an empty
                        // DisplayAttributeValue rather than a missing one.
                        eAssignedValue.setAttribute("Value", "");
                        eAssignedValue.setAttribute("DoubleValue", "");
                        eAssignedValue.setAttribute("IntegerValue", "");
                        eAssignedValue.setAttribute("ShortDescription", "");
                    }
                }

                // Only the first DISTINCT_ATTRIBUTES group type is processed.
                break;
            }
        }
        return;
    }


    /**
     * Builds the template sent to the foundation. It is a deep copy of the caller's template with
     * extra attributes added for the computations done afterwards. The caller's template is still
     * what removeExtraEntities trims the output back to.
     */
    private YFCElement getTemplateForGetItemListForOrdering(YFCElement inpDoc, YFCElement template) {
        // The deep clone keeps the caller's template untouched by the additions below, and
        // removeExtraEntities later needs that untouched copy.
        YFCElement newTemplate = (YFCElement)template.cloneNode(true);
        // This flag must be set before updateTemplateForItemAttributes, which reads it.
        isDisplayAttributeValuePresent = isDisplayAttributeValuePresent(template);
        // The distinct-attribute step runs after the comparison step. Both can add AssignedValue
        // fields, and additions are idempotent because they only set empty attributes.
        updateTemplateForItemAttributes(newTemplate, template);
        updateTemplateForItemAttributesUsedForComparison(newTemplate, template);
        updateTemplateForDistinctAttributes(inpDoc, newTemplate);
        updateTemplateForAssociations(newTemplate);

        // Passing true means an Item element is created on the caller's template when it has none.
        // The Availability check then simply finds nothing.
        YFCElement elemTemplateAvailabilty = template.getChildElement("Item", true)
                .getChildElement("Availability");
        
        // Bundle availability in sortAvailabilityInformation needs ItemGroupCode, KitCode and
        // BundleFulfillmentMode. So they are requested whenever the template asks for
        // Availability.
        if (!YFCCommon.isVoid(elemTemplateAvailabilty)) {
            YFCElement elemItem = newTemplate.getChildElement("Item", true);
            // These are set on the enriched copy only, so removeExtraEntities removes them from
            // the output unless the caller asked for them.
            elemItem.setAttribute("ItemGroupCode", "");      
            
            YFCElement elemPrimInfo = elemItem.getChildElement("PrimaryInformation", true);
            elemPrimInfo.setAttribute("KitCode", "");
            elemPrimInfo.setAttribute("BundleFulfillmentMode", "");
        }
        return newTemplate;
    }

    private void updateTemplateForAssociations(YFCElement newTemplate) {
        // Association types can be filtered only if the output carries the Type attribute, so Type
        // is added when only visible associations are wanted.
        if(showVisibleAssociationsOnly)
        {
            // Type is added to the first AssociationType under the enriched Item.
            YFCElement eItem = newTemplate.getChildElement("Item");
            YFCElement eAssociationTypeList = eItem.getChildElement("AssociationTypeList", true);
            YFCElement eAssociationType = eAssociationTypeList.getChildElement("AssociationType", true);
            eAssociationType.setAttribute("Type", "");
        }

    }

    /**
     * Variant attributes are computed only when a ClassificationCodes/Model is given and the
     * template's AttributeList/Attribute asks for something. It counts as asking when the
     * Attribute has at least one attribute or one child.
     */
    private void updateTemplateForDistinctAttributes(YFCElement inpDoc, YFCElement newTemplate) {
        YFCElement eClassificationCodes = inpDoc.getChildElement("ClassificationCodes");
        if(!YFCCommon.isVoid(eClassificationCodes)) {
            String sVariationItemId = eClassificationCodes.getAttribute("Model");
            if(!YFCCommon.isVoid(sVariationItemId)) {
                // AttributeList is looked for at the template root, next to Item, which is where
                // updateDistinctItemAttributes later builds the output AttributeList.
                YFCElement eAttributeList = newTemplate.getChildElement("AttributeList");
                if(!YFCCommon.isVoid(eAttributeList)) {
                    YFCElement eAttr = eAttributeList.getChildElement("Attribute");
                    // eAttr is assumed to exist whenever AttributeList exists. An AttributeList
                    // without an Attribute child throws here.
                    if(eAttr.getAttributes().size() > 0 || eAttr.getChildren().hasNext()) {
                        computeAttributesForVariants = true;
                        YFCElement eItem = newTemplate.getChildElement("Item", true);
                        // ItemID and UnitOfMeasure are needed because addAllowedCombinations
                        // labels each combination with the item's ItemID, and the delivery
                        // override matches on both.
                        eItem.setAttribute("ItemID", "");
                        eItem.setAttribute("UnitOfMeasure", "");
                        YFCElement eItemAttributeGroupTypeList = eItem.getChildElement("ItemAttributeGroupTypeList", true);
                        YFCElement eItemAttributeGroupType = eItemAttributeGroupTypeList.getChildElement("ItemAttributeGroupType", true);
                        // The whole path down to ItemAttribute is forced into the template, so
                        // every returned item brings its group types, group IDs, attribute names
                        // and attribute details for the distinct-attribute collection.
                        eItemAttributeGroupType.setAttribute("ItemAttributeGroupType", "");
                        YFCElement eItemAttributeGroupList = eItemAttributeGroupType.getChildElement("ItemAttributeGroupList", true);
                        YFCElement eItemAttributeGroup = eItemAttributeGroupList.getChildElement("ItemAttributeGroup", true);
                        eItemAttributeGroup.setAttribute("ItemAttributeGroupID", "");
                        YFCElement eItemAttributeList = eItemAttributeGroup.getChildElement("ItemAttributeList", true);
                        YFCElement eItemAttribute = eItemAttributeList.getChildElement("ItemAttribute", true);
                        eItemAttribute.setAttribute("ItemAttributeName", "");
                        YFCElement eAttribute = eItemAttribute.getChildElement("Attribute", true);
                        // The attributes the caller asked for on AttributeList/Attribute are
                        // copied onto the per-item Attribute, so the Attribute elements collected
                        // from items already have the fields the output AttributeList needs.
                        eAttribute.setAttributes(eAttr.getAttributes());
                        // AttributeKey is requested because updateDistinctItemAttributes needs it
                        // to look up attribute details for images.
                        eAttribute.setAttribute("AttributeKey", "");
                        YFCElement eAssignedValueList = eItemAttribute.getChildElement("AssignedValueList", true);
                        YFCElement eAssignedValue = eAssignedValueList.getChildElement("AssignedValue", true);
                        YFCElement eAttrAssignedValueList = eAttr.getChildElement("AssignedValueList");
                        if(!YFCCommon.isVoid(eAttrAssignedValueList)) {
                            YFCElement eAttrAssignedValue = eAttrAssignedValueList.getChildElement("AssignedValue");
                            if(!YFCCommon.isVoid(eAttrAssignedValue))
                            {
                                // The AssignedValue fields the caller asked for are copied first,
                                // so the output AssignedValue elements cloned later carry them
                                // too.
                                eAssignedValue.setAttributes(eAttrAssignedValue.getAttributes());
                            }
                        }
                        // The value attributes are always requested because DisplayAttributeValue
                        // is derived from them after the call.
                        eAssignedValue.setAttribute("DoubleValue", "");
                        eAssignedValue.setAttribute("IntegerValue", "");
                        eAssignedValue.setAttribute("Value", "");
                        eAssignedValue.setAttribute("ShortDescription", "");
                        eAssignedValue.setAttribute("DisplayAttributeValue", "");

                        // Reference attributes are only resolved for model requests, since this is
                        // reached only under the same model and AttributeList conditions.
                        updateTemplateForReferenceAttributes(inpDoc, eItem);

                    }
                }
            }
        }
    }
 
    /**
     * Reference attributes take their values from item columns or aliases, not assigned values.
     * This requests those fields in the template and remembers each reference definition in
     * refAttrMap by AttributeID.
     */
    private void updateTemplateForReferenceAttributes(YFCElement inElem, YFCElement tmplItemElem) {
        // The details are read for the model item, not the requested item, because the model
        // defines which attributes are distinct and which of them are references.
        YFCElement itemDetailsInput = createGetItemDetailsInput(inElem);
        YFCElement itemDetailsTemplate = createItemDetailsTemplate();
        
        YFCDocument itemDetailsOutput = YCDFoundationBridge.invokeAPI(
                oEnv, "getItemDetails", itemDetailsInput.getOwnerDocument(),
                itemDetailsTemplate.getOwnerDocument());
        // Each AttributeReference in the details output belongs to an Attribute element. That
        // parent supplies the AttributeID used as the map key.
        YFCNodeList<YFCElement> referenceAttrs = itemDetailsOutput.getElementsByTagName("AttributeReference");
        Iterator<YFCElement> refIter = referenceAttrs.iterator();
        
        while (refIter.hasNext()) {
            YFCElement refAttr = refIter.next();
            YFCElement attrElem = (YFCElement) refAttr.getParentElement();
            
            String attributeID = attrElem.getAttribute("AttributeID");
            
            String tableName = refAttr.getAttribute("TableName");
            
            String refName = refAttr.getAttribute("ReferenceName");

            if ("YFS_ITEM".equals(tableName)) {
                String path = getPathForAttribute(refName);
                if (YFCCommon.isVoid(path)) {
                    // For example, a reference named "ShortDescription" with an empty XMLGroup is
                    // requested directly on Item. A name whose group is "PrimaryInformation" is
                    // requested on that child.
                    tmplItemElem.setAttribute(refName, "");
                } else {
                    YFCElement child = tmplItemElem.getChildElement(path);
                    if (YFCCommon.isVoid(child)) {
                        // The group child is created only when the template lacks it, so any
                        // attributes the caller already asked for in that group are kept.
                        child = tmplItemElem.createChild(path);
                    }
                    child.setAttribute(refName, "");
                }
                // The resolved group, or null for a root attribute, is stored on the reference.
                // updateItemAttributes reads GroupName to find where the value lives.
                refAttr.setAttribute("GroupName", path);

            } else {
                // Any reference to a table other than YFS_ITEM is read from item aliases, so the
                // whole alias list is requested.
                if (YFCCommon.isVoid(tmplItemElem.getChildElement("ItemAliasList"))) {
                    YFCElement aliasList = tmplItemElem.createChild("ItemAliasList");
                    YFCElement alias = aliasList.createChild("ItemAlias");
                    alias.setAttribute("AliasName", "");
                    alias.setAttribute("AliasValue", "");
                }
            }
            // Both YFS_ITEM and alias references are stored, keyed by AttributeID. A later
            // reference with the same ID replaces an earlier one.
            refAttrMap.put(attributeID, refAttr);
        }

        // Have to make sure we get ItemKey and ClassificationCodes/Model (which is required for Item Details API)
        if (YFCCommon.isVoid(tmplItemElem.getAttribute("ItemKey"))) {
            // These are requested on the enriched Item template so each returned item carries
            // them.
            tmplItemElem.setAttribute("ItemKey", "");
        }
        
        if (YFCCommon.isVoid(tmplItemElem.getChildElement("ClassificationCodes"))) {
            YFCElement tmp = tmplItemElem.createChild("ClassificationCodes");
            tmp.setAttribute("Model", "");
        }
    }

    /**
     * Looks up the XML group that holds an item attribute by its XML name. The entity attribute
     * list is fetched once and cached in entityAttributeList. It returns null when the name lies
     * on the item root or is not found.
     */
    private String getPathForAttribute(String refName) {
        if (YFCCommon.isVoid(entityAttributeList)) {
            // The entity is fixed as ITEM, so the cached list applies to every reference lookup on
            // this instance.
            YFCDocument entityAttrListInput = YFCDocument.getDocumentFor("<Entity Name=\"ITEM\"/>");
            // Standard and extension attributes are both requested. The name search below walks
            // both lists, because it collects every Attribute element under the root.
            YFCDocument entityAttrTemplate = YFCDocument.getDocumentFor("<Entity><Attributes><Attribute XMLName=\"\" XMLGroup=\"\" /></Attributes><ExtnAttributes><Attribute XMLName=\"\" XMLGroup=\"\" /></ExtnAttributes></Entity>");
            YFCDocument entityAttrListOutput = YCDFoundationBridge
                    .invokeAPI(oEnv, "getEntityAttributeList",
                            entityAttrListInput, entityAttrTemplate);

            entityAttributeList = entityAttrListOutput.getDocumentElement();
        }

        Iterator<YFCElement> attrIter = entityAttributeList
                .getElementsByTagName("Attribute").iterator();
        while (attrIter.hasNext()) {
            YFCElement attrElem = attrIter.next();
            String name = attrElem.getAttribute("XMLName");
            // A list entry without an XMLName throws here, because getAttribute returns null for
            // it.
            if (name.equals(refName)) {
                // The first match wins. An empty XMLGroup is returned as is, and the caller treats
                // it like null, putting the attribute on the item root.
                return attrElem.getAttribute("XMLGroup");
            }
        }
        return null;
    }
    
    /**
     * The shape mirrors what updateTemplateForReferenceAttributes reads: an Attribute with
     * AttributeID, holding an AttributeReference with ReferenceName and TableName.
     */
    private YFCElement createItemDetailsTemplate() {

        YFCElement itemDetailsTemplate = YFCDocument.createDocument("Item").getDocumentElement();
        itemDetailsTemplate.setAttribute("ItemID", "");
        
        YFCElement groupTypeList = itemDetailsTemplate.createChild("ItemAttributeGroupTypeList");
        YFCElement groupType = groupTypeList.createChild("ItemAttributeGroupType");
        groupType.setAttribute("ItemAttributeGroupType", "");
        
        YFCElement groupList = groupType.createChild("ItemAttributeGroupList");
        YFCElement group = groupList.createChild("ItemAttributeGroup");
        group.setAttribute("ItemAttributeGroupID", "");
        
        YFCElement itemAttrList = group.createChild("ItemAttributeList");
        YFCElement itemAttr = itemAttrList.createChild("ItemAttribute");
        itemAttr.setAttribute("ItemAttributeKey", "");
        
        YFCElement attr = itemAttr.createChild("Attribute");
        attr.setAttribute("AttributeID", "");
        attr.setAttribute("DataType", "");
        
        YFCElement attrRef = attr.createChild("AttributeReference");
        attrRef.setAttribute("ReferenceName", "");
        attrRef.setAttribute("TableName", "");
        return itemDetailsTemplate;
    }

    /**
     * The input names the model item, its unit of measure and the calling organization. It limits
     * the attribute group type to ClassificationPurposeCode DISTINCT_ATTRIBUTES.
     */
    private YFCElement createGetItemDetailsInput(YFCElement inElem) {

        YFCElement itemDetailsInput = YFCDocument.createDocument("Item").getDocumentElement();

        // Details are read for the model item named in ClassificationCodes
        
        YFCElement eClassificationCodes = inElem.getChildElement("ClassificationCodes");
        // ClassificationCodes is expected in the input. The caller only
        // reaches here after checking that ClassificationCodes/Model is set.
        itemDetailsInput.setAttribute("ItemID", eClassificationCodes.getAttribute("Model"));
        itemDetailsInput.setAttribute("CallingOrganizationCode", inElem.getAttribute("CallingOrganizationCode"));
        
        YFCElement primaryInfo = inElem.getChildElement("PrimaryInformation");
        // A missing PrimaryInformation gives a null here, which falls through to the request's own
        // UnitOfMeasure.
        String uom = primaryInfo == null ? null : primaryInfo.getAttribute("ModelItemUnitOfMeasure");
        // The model item's UOM is preferred. When it is blank, the UOM of the requested item is
        // used.
        if (YFCCommon.isVoid(uom)) {
            uom = inElem.getAttribute("UnitOfMeasure");
        }
        itemDetailsInput.setAttribute("UnitOfMeasure", uom);
        
        YFCElement groupTypeList = itemDetailsInput.createChild("ItemAttributeGroupTypeList");
        YFCElement groupType = groupTypeList.createChild("ItemAttributeGroupType");
        groupType.setAttribute("ClassificationPurposeCode", "DISTINCT_ATTRIBUTES");

        return itemDetailsInput;
    }

    /**
     * This scans the template for HasDifferences and DisplayAttributeValue on comparison
     * attributes, and requests the value fields that those computations read.
     */
    private void updateTemplateForItemAttributesUsedForComparison(YFCElement newTemplate, YFCElement template) {
        // The flags are read from the caller's template, but the fields are added to the enriched
        // copy's root-level ItemAttributeGroupTypeList. That is the comparison list, not the one
        // under Item.
        findIfComputationsNeededForItemComparison(template);
        
        if(checkForAttributeValueDiffernces || isDisplayAttributeValuePresent_ItemComparision)
        {
            YFCElement eItemAttributeGroupTypeListForComparison = newTemplate.getChildElement("ItemAttributeGroupTypeList");
            updateTemplateForDisplayAttributeValueComputation(eItemAttributeGroupTypeListForComparison);

        }
        
    }

    /**
     * Only the first ItemAttribute in the subtree is extended. Its template shape applies to all
     * the others.
     */
    private void updateTemplateForDisplayAttributeValueComputation(YFCElement template) {
        // A null element is the normal case when the template has no such section, and then
        // nothing is added.
        if(!YFCCommon.isVoid(template))
        {
            // Only the first ItemAttribute in document order is changed.
            YFCElement eItemAttribute = (YFCElement) template.getElementsByTagName("ItemAttribute").item(0);
            if (!YFCCommon.isVoid(eItemAttribute)) {
                YFCElement eAttribute = eItemAttribute.getChildElement("Attribute", true);
                eAttribute.setAttribute("DataType", "");
                eAttribute.setAttribute("AttributeID", "");
                eAttribute.setAttribute("AttributeKey", "");
                // The value fields are added only when the template already has an AssignedValue
                // under that ItemAttribute. Otherwise the output has no assigned values to derive
                // from.
                YFCNodeList<YFCElement> eAssignedValueList = eItemAttribute.getElementsByTagName("AssignedValue");
                if (eAssignedValueList.getLength() > 0) {
                    YFCElement eAssignedValue = (YFCElement) eAssignedValueList.item(0);
                    if (!YFCCommon.isVoid(eAssignedValue)) {
                        eAssignedValue.setAttribute("DoubleValue", "");
                        eAssignedValue.setAttribute("IntegerValue", "");
                        eAssignedValue.setAttribute("Value", "");
                        eAssignedValue.setAttribute("ShortDescription", "");
                    }
                }
            }
        }
        return;
    }


    /**
     * This extends the first ItemAttribute under the enriched Item, so per-item values carry the
     * fields DisplayAttributeValue is derived from.
     */
    private void updateTemplateForItemAttributes(YFCElement newTemplate, YFCElement oldTemplate) {
        if(isDisplayAttributeValuePresent)
        {
            YFCElement eItem = newTemplate.getChildElement("Item");
            updateTemplateForDisplayAttributeValueComputation(eItem);
        }
        return;
    }


    /**
     * The order matters. Comparison and distinct attributes need DisplayAttributeValue set during
     * the item callbacks. The delivery override runs on the full output. Extra entities added for
     * these steps are removed last.
     */
    private void processOutput(YFSContext ctx, YFCElement input, YFCElement output, YFCElement template) {
        // Availability is handled first on the full output, before the comparison and attribute
        // steps, which leave availability alone.
        sortAvailabilityInformation(input, output, template);

        updateItemAttributesUsedForComparison(output, template);
        updateDistinctItemAttributes(output);
        addAllowedCombinations(output);
        applyDeliveryMethodOverrides(ctx, input, output);
        // The caller's original template is used, so everything the enriched template added only
        // for these computations is removed from the final output.
        YCDXMLUtils.removeExtraEntities(output, template);
    }

    /**
     * For a model request whose template asks for AllowedCombinationList, this adds one
     * AllowedCombination per output Item. Each lists the item's attributes with their display
     * values.
     */
    private void addAllowedCombinations(YFCElement output) {
        // The original input is checked, because barcode translation can replace the working
        // input, and the model request must be recognized either way.
        YFCElement eClassificationCodes = apiInputDoc.getDocumentElement().getChildElement("ClassificationCodes");
        if(!YFCCommon.isVoid(eClassificationCodes)) {
            String sVariationItemId = eClassificationCodes.getAttribute("Model");
            if(!YFCCommon.isVoid(sVariationItemId)) {
                boolean getAllowedCombinations = ! YFCCommon.isVoid(tmplDoc.getDocumentElement().getChildElement("AllowedCombinationList"));
                if(getAllowedCombinations) {
                    // The list is created once the template asks for it, even if the output has no
                    // Item children. It then stays empty.
                    YFCElement elemAllowedCombinations = output.getChildElement("AllowedCombinationList", true);
                    // Only Item elements directly under the output root get a combination. Items
                    // nested inside associations or child lists are not included.
                    for(YFCElement eItem: output.getChildren("Item")) {
                        YFCElement allowedCombination = elemAllowedCombinations.createChild("AllowedCombination");
                        allowedCombination.setAttribute("ItemID", eItem.getAttribute("ItemID"));
                        YFCElement itemAttributeGroupTypeList = eItem.getChildElement("ItemAttributeGroupTypeList");
                        if(!YFCCommon.isVoid(itemAttributeGroupTypeList)) {
                            YFCIterable<YFCElement> itrItemAttributeGroupType = itemAttributeGroupTypeList.getChildren();
                            while(itrItemAttributeGroupType.hasNext()) {
                                YFCElement eItemAttributeGroupType = (YFCElement) itrItemAttributeGroupType.next();
                                YFCNodeList<YFCElement> eItemAttributeList = eItemAttributeGroupType.getElementsByTagName("ItemAttribute");
                                // Every ItemAttribute under each group type is included, so an
                                // item with two group types of three attributes each gets six
                                // entries in its combination.
                                for (int i = 0; i < eItemAttributeList.getLength(); i++) {
                                    YFCElement itemAttribute = (YFCElement) eItemAttributeList.item(i);
                                    YFCElement elemItemAttribute = allowedCombination.getChildElement("ItemAttributeList", true).createChild("ItemAttribute");
                                    elemItemAttribute.setAttribute("ItemAttributeName", itemAttribute.getAttribute("ItemAttributeName"));
                                    // The display value is derived here from the returned values
                                    // and does not need DisplayAttributeValue to be set on the
                                    // item.
                                    String value = getDisplayAttributeValue(itemAttribute
                                            .getAttribute("ItemAttributeName"), itemAttribute);
                                    elemItemAttribute
                                            .setAttribute("DisplayAttributeValue", value);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the first AssignedValue's ShortDescription if it has one. Otherwise it returns the
     * value attribute for the data type. With no AssignedValue it returns an empty string.
     */
    private static String getDisplayAttributeValue(String attributeID, YFCElement itemAttribute) {
        // The Attribute child is expected on every ItemAttribute. The enriched template requests
        // it when distinct attributes are computed.
        YFCElement eAttribute = itemAttribute.getChildElement("Attribute");
        String dataType = eAttribute.getAttribute("DataType");

        YFCNodeList<YFCElement> eAssignedValueList = itemAttribute.getElementsByTagName("AssignedValue");
        // The loop returns on its first pass, so only the first AssignedValue is ever read.
        // Example: DataType DECIMAL, a blank ShortDescription and DoubleValue "2.5" return "2.5".
        for (Iterator iterator = eAssignedValueList.iterator(); iterator.hasNext();) {
            YFCElement eAssignedValue = (YFCElement) iterator.next();
            String shortDescription = eAssignedValue.getAttribute("ShortDescription");
            if (YFCCommon.isVoid(shortDescription)) {
                String valueAttribute = getValueAttrForItemAttribute(dataType);
                return eAssignedValue.getAttribute(valueAttribute);
            } else {
                return shortDescription;
            }
        }
        return "";
    }


    private void sortAvailabilityInformation(YFCElement input,
            YFCElement output, YFCElement template) {
        // All AvailabilityInformation elements anywhere in the output are sorted, including those
        // on nested items.
        YFCNodeList nl = output.getElementsByTagName("AvailabilityInformation");
        for (int i = 0; i < nl.getLength(); ++i) {
            YFCElement elem = (YFCElement) nl.item(i);
            // Availability entries are ordered by MaxShipDate in ascending order.
            elem.sortChildren(new String[] { "MaxShipDate" }, true);
        }
        // Passing true creates an Item on the caller's template if it is missing. Then no
        // Availability is found and the bundle step is skipped.
        YFCElement elemTemplateAvailabilty = template.getChildElement("Item",
                true).getChildElement("Availability");
        
        if (!YFCCommon.isVoid(elemTemplateAvailabilty)) {
            String organizationCode = input.getAttribute("CallingOrganizationCode");
            // The calling organization's inventory organization is resolved once and reused for
            // every bundle component key.
            String inventoryOrg = YCPFactory.getInstance().getOrganization(
                    oEnv, organizationCode).getInventory_Organization_Code();
            // All Item descendants are checked, not just top-level ones, so bundle parents nested
            // in other lists get their availability derived too.
            YFCNodeList<YFCElement> nlItem = output
                    .getElementsByTagName("Item");
            for (int i = 0; i < nlItem.getLength(); i++) {
                // A new map per output item keeps each bundle's component keys separate from the
                // next bundle's.
                HashMap<String, ArrayList<YFCElement>> itemInventoryMap = new HashMap<String, ArrayList<YFCElement>>();
                YFCElement elem = (YFCElement) nlItem.item(i);
                YFCElement elemPrimInfo = elem
                        .getChildElement("PrimaryInformation");
                // Bundle parents with fulfillment mode 00 or 02 get availability derived from
                // their components. The elements read here are requested by
                // getTemplateForGetItemListForOrdering.
                if ("PROD".equals(elem.getAttribute("ItemGroupCode"))
                        && elemPrimInfo.getAttribute("KitCode").equals("BUNDLE")
                        && ( elemPrimInfo.getAttribute("BundleFulfillmentMode").equals("00")
                        || elemPrimInfo.getAttribute("BundleFulfillmentMode").equals("02"))) {

                    // The bundle parent is loaded again from the database using the attributes
                    // returned for it, which gives access to its kit components.
                    YFS_Item item = YCDFoundationBridge.getInstance().
                            getItem(oEnv, organizationCode, 
                                    elem.getAttribute("ItemID"),
                                    elem.getAttribute("DefaultProductClass"),
                                    elem.getAttribute("UnitOfMeasure"));
                    
                    List<YFS_Kit_Item> kitItems = item.getKit_ItemList();

                    YFCDocument docItems = YFCDocument.createDocument("ItemList");

                    List<YFS_Item> colItems = new ArrayList<YFS_Item>();
                    for (YFS_Kit_Item oKitItem : kitItems) {
                        YFS_Item oItem = oKitItem.getItem();
                        colItems.add(oItem);

                        YFCElement elemTemplate = YFCDocument
                                .createDocument("Item").getDocumentElement();
                        elemTemplate.setAttribute("ItemID", "");
                        elemTemplate.setAttribute("UnitOfMeasure", "");
                        elemTemplate.setAttribute("DefaultProductClass", "");
                        // Each component is rendered with only ItemID, UnitOfMeasure and
                        // DefaultProductClass and collected under a temporary ItemList.
                        // Availability is computed on this list, not on the output.
                        YFCElement eItem =  oItem.getXML(docItems, elemTemplate);
                        docItems.getDocumentElement().appendChild(eItem);
                        
                        //Populating itemInventoryMap - Begin
                        String sItemAttributes = inventoryOrg + "|" + 
                      					 oItem.getItem_Id() + "|" +
                      					 oItem.getUom();
                        if(itemInventoryMap.containsKey(sItemAttributes)) {
                            itemInventoryMap.get(sItemAttributes).add(eItem);
                        } else {
                        	ArrayList<YFCElement> temp = new ArrayList<YFCElement>();
                        	temp.add(eItem);
                        	itemInventoryMap.put(sItemAttributes, temp);
                        }
                      //Populating itemInventoryMap - End
                    }
                    // Availability for the components is computed from the cache, using the
                    // request's DeliveryMethod, and written onto the temporary component elements
                    // through the map.
                    YCDFoundationBridge.processItemsForAvailabilityFromCache(oEnv, 
                    		colItems, organizationCode, inventoryOrg, elemTemplateAvailabilty,
                    		itemInventoryMap, input.getAttribute("DeliveryMethod"), cat);
                    YFCNodeList<YFCElement> nlItems = docItems.getElementsByTagName("Item");
                    // The parent's availability is then built from the components' availability
                    // according to the template's Availability shape.
                    bridge.populateAvailabilityForBundleParent(elem, nlItems, elemTemplateAvailabilty);
                }
            }
        }
    }

    /**
     * Builds the output AttributeList from the distinct attributes gathered across all items. Each
     * attribute lists its unique assigned values. Both levels are sorted by SequenceNo.
     */
    private void updateDistinctItemAttributes(YFCElement output) {
        // A null set means no item returned DISTINCT_ATTRIBUTES, so no AttributeList is added.
        if(!YFCCommon.isVoid(stAttribute)) {
            Iterator<AttributeElementHolder> itrAttribute = stAttribute.iterator();
            if(itrAttribute.hasNext()) {
                YFCElement eAttributeList = output.getChildElement("AttributeList", true);
                while(itrAttribute.hasNext()) {
                    AttributeElementHolder objAttribute = itrAttribute.next();
                    YFCElement eAttr = objAttribute.getYfcElement();
                    // A shallow clone copies only the attributes of the first Attribute collected
                    // for this ID, so per-item children such as AssignedValueList are left behind.
                    YFCElement eAttribute = (YFCElement) eAttributeList.importNode(eAttr.cloneNode(false));

                    String sAttributeID = eAttribute.getAttribute("AttributeID");
                    String sAttributeKey = eAttribute.getAttribute("AttributeKey");

                    if(!YFCCommon.isVoid(mapAttributeId_listAssignedValue)) {
                        // Values are looked up by AttributeID, matching the key
                        // updateAssignedValuesForDistinctAttributes used while collecting.
                        Set<AssignedValueElementHolder> stAssignedValue = mapAttributeId_listAssignedValue.get(sAttributeID);
                        if(!YFCCommon.isVoid(stAssignedValue)) {
                            Iterator<AssignedValueElementHolder> itrAssignedValue = stAssignedValue.iterator();
                            if(itrAssignedValue.hasNext()) {
                                YFCElement eAssignedValueList = eAttribute.getChildElement("AssignedValueList", true);
                                while(itrAssignedValue.hasNext()) {
                                    AssignedValueElementHolder objAssignedValue = itrAssignedValue.next();
                                    YFCElement eAssignedValue = objAssignedValue.getYfcElement();
                                    
                                    // Image lookup is skipped for reference attributes and for
                                    // attributes without an AttributeKey.
                                    if (!refAttrMap.containsKey(sAttributeID) && !YFCCommon.isVoid(sAttributeKey)) {

                                        if (isImageURLPresent) {
                                            // The ImageURL is set on the collected element itself,
                                            // which is an element inside one item's output, before
                                            // the shallow clone below copies it across.
                                            String imageLocation = getImageForValue(sAttributeID,
                                                    sAttributeKey, eAssignedValue);
                                            if (!YFCCommon.isVoid(imageLocation)) {
                                                eAssignedValue.setAttribute("ImageURL", imageLocation);
                                            }
                                        }
                                    }
                                    
                                    eAssignedValueList.importNode(eAssignedValue.cloneNode(false));
                                }
                                // The sets are HashSets with no defined iteration order, so
                                // sorting by SequenceNo is what makes the output order stable.
                                eAssignedValueList.sortChildren(new String[] { "SequenceNo" }, true, true);
                            }
                        }
                    }
                }
                eAttributeList.sortChildren(new String[] { "SequenceNo" }, true, true);
            }
        }
    }


    private boolean isImageURLPresent(YFCElement template) {
    	
        // Only the first AssignedValue in the whole template, in document order, decides this.
        YFCElement tAssignedValue = (YFCElement) template.getElementsByTagName("AssignedValue").item(0);
        if ( !YFCCommon.isVoid(tAssignedValue) && tAssignedValue.hasAttribute("ImageURL")) {
        	return true;
        }
        
    	return false;
    }
    
    /**
     * Attribute details are cached per AttributeID, so each attribute is fetched at most once per
     * call. An image is only returned for TEXT attributes whose value matches an allowed value
     * with an ATTR_VAL_IMAGE asset. The result has the form location/contentID.
     */
    private String getImageForValue(String attributeID, String attributeKey, YFCElement eAssignedValue) {

        // The attribute's details, allowed values and their assets are fetched on the first value
        // of each attribute. Later values reuse the cached result.
        if (!attributeList.containsKey(attributeID)) {
            YFCElement attrDetailTemplate = getAttributeDetailsTemplate();

            YFCElement attrDetailInput = getAttributeDetailsInput(attributeKey);

            YFCDocument attributeDetails = YCDFoundationBridge.invokeAPI(
                    oEnv,
                    "getAttributeDetails", attrDetailInput.getOwnerDocument(),
                    attrDetailTemplate.getOwnerDocument());
            attributeList.put(attributeID, attributeDetails.getDocumentElement());
        }

        YFCElement attributeDetail = attributeList.get(attributeID);
        // Images are returned only for TEXT attributes. Other data types return null with no
        // further lookup.
        String dataType = attributeDetail.getAttribute("DataType");

        if ( "TEXT".equals(dataType)) {

            // The item's Value must equal an allowed value's Value exactly. A blank value on
            // either side never matches.
            YFCElement allowedValue = getAllowedValueRecord(attributeDetail, eAssignedValue.getAttribute("Value"));
            if ( !YFCCommon.isVoid(allowedValue)) {
                YFCElement assetList = allowedValue.getChildElement("AssetList");
                if ( !YFCCommon.isVoid(assetList)) {
                    Iterator<YFCElement> assetValues = assetList.getChildren();
                    while (assetValues.hasNext()) {
                        YFCElement assetElem = assetValues.next();
                        String type = assetElem.getAttribute("Type");
                        if ("ATTR_VAL_IMAGE".equals(type)) {
                            String contentID = assetElem.getAttribute("ContentID");
                            String contentLocation = assetElem.getAttribute("ContentLocation");
                            // The first ATTR_VAL_IMAGE asset wins. For example, location
                            // "img/attr" and content ID "red" give "img/attr/red".
                            return contentLocation + "/" + contentID;
                        } 
                    }
                }
            }
        }
        return null;
    }


    private YFCElement getAttributeDetailsInput(String attrKey) {
        YFCElement attributeDetailInput = YFCDocument.createDocument("Attribute").getDocumentElement();
        attributeDetailInput.setAttribute("AttributeKey", attrKey);
        // The locale is read from the original input snapshot, so attribute details match the
        // language of the rest of the output.
        String locale = apiInputDoc.getDocumentElement().getAttribute("DisplayLocalizedFieldInLocale");
        if ( !YFCCommon.isVoid(locale))
            attributeDetailInput.setAttribute("DisplayLocalizedFieldInLocale", locale);
        return attributeDetailInput;
    }

    private YFCElement getAttributeDetailsTemplate() {
        // The template is built once and reused for every getAttributeDetails call on this
        // instance.
        if (YFCCommon.isVoid(attributeDetailTemplate)) {
            attributeDetailTemplate = YFCDocument.createDocument("Attribute").getDocumentElement();
            attributeDetailTemplate.setAttribute("AttributeID", "");
            attributeDetailTemplate.setAttribute("DataType", "");
            YFCElement allowedValueList = attributeDetailTemplate.createChild("AttributeAllowedValueList");
            YFCElement allowedValue = allowedValueList.createChild("AttributeAllowedValue");
            allowedValue.setAttribute("Value", "");
            allowedValue.setAttribute("SequenceNo", "");
            allowedValue.setAttribute("IsDefaultValue", "");
            YFCElement assetList = allowedValue.createChild("AssetList");
            YFCElement asset = assetList.createChild("Asset");
            asset.setAttribute("Type", "");
            asset.setAttribute("ContentID", "");
            asset.setAttribute("ContentLocation", "");
        }
        return attributeDetailTemplate;
    }

    /**
     * The first allowed value whose Value equals the given value is returned. Null means no match,
     * including when the given value is blank.
     */
    private YFCElement getAllowedValueRecord(YFCElement attributeDetail, String value) {
        YFCElement allowedValueList = attributeDetail.getChildElement("AttributeAllowedValueList");
        Iterator<YFCElement> allowedValues = allowedValueList.getChildren();
        while (allowedValues.hasNext()) {
            YFCElement allowedValue = allowedValues.next();
            String strValue = allowedValue.getAttribute("Value");
            if (( !YFCCommon.isVoid(strValue)) && (  !YFCCommon.isVoid(value))) {
                if (strValue.equals(value)) return allowedValue;
            }
        }
        return null;
    }


    /**
     * This runs per item during the foundation callback. It fills the reference attribute values,
     * sets DisplayAttributeValue, and collects distinct attributes and their values for
     * updateDistinctItemAttributes.
     */
    private void updateItemAttributes(YFCElement eItem, YFCElement template) {
        // Nothing is done unless DisplayAttributeValue is requested or variant attributes are
        // computed. Either flag makes every attribute of the item be walked.
        if(isDisplayAttributeValuePresent || computeAttributesForVariants)
        {
            YFCElement eItemAttributeGroupTypeList = eItem.getChildElement("ItemAttributeGroupTypeList");
            if (!YFCCommon.isVoid(eItemAttributeGroupTypeList)) {
                YFCIterable<YFCElement> itrItemAttributeGroupType = eItemAttributeGroupTypeList.getChildren();
                while (itrItemAttributeGroupType.hasNext()) {
                    YFCElement eItemAttributeGroupType = (YFCElement) itrItemAttributeGroupType.next();
                    // The group type string is passed along, so only DISTINCT_ATTRIBUTES entries
                    // are collected into the shared sets. Other group types still get display
                    // values.
                    String sItemAttributeGroupType = eItemAttributeGroupType.getAttribute("ItemAttributeGroupType");
                    YFCNodeList<YFCElement> eItemAttributeList = eItemAttributeGroupType.getElementsByTagName("ItemAttribute");
                    for ( YFCElement eItemAttribute : eItemAttributeList) {
                        YFCElement eAttribute = eItemAttribute.getChildElement("Attribute");
                        String sAttributeId = eAttribute.getAttribute("AttributeID");
                        // The Attribute is recorded before its values are handled. The first item
                        // seen supplies the Attribute element for each ID.
                        updateAttributeSetForDistinctAttributes(eAttribute, sItemAttributeGroupType);
                        String value = "";

                        // Reference attributes have their value read from the item itself, using
                        // the GroupName that updateTemplateForReferenceAttributes stored.
                        if (refAttrMap.containsKey(sAttributeId)) {
                            YFCElement refAttrDef = refAttrMap.get(sAttributeId);
                            String table = refAttrDef.getAttribute("TableName");
                            String group = refAttrDef.getAttribute("GroupName");
                            String refName = refAttrDef.getAttribute("ReferenceName");

                            if ("YFS_ITEM".equals(table)) {
                                YFCElement elemContainingAttr = eItem;
                                if (!YFCCommon.isVoid(group)) {
                                    elemContainingAttr = eItem
                                            .getChildElement(group);
                                }
                                // The group child is expected to exist because the template
                                // requested it. For example, GroupName "PrimaryInformation" and
                                // ReferenceName "Description" read that attribute from the item's
                                // PrimaryInformation.
                                value = elemContainingAttr.getAttribute(refName);
                            } else {
                                YFCElement aliasList = eItem.getChildElement("ItemAliasList");
                                // With several matching aliases, the last one wins. An item
                                // without an ItemAliasList throws here.
                                for (YFCElement aliasElem : aliasList.getChildren()) {
                                    if (aliasElem.getAttribute("AliasName").equals(refName)) {
                                        value = aliasElem.getAttribute("AliasValue");
                                    }
                                }
                            }
                            // Reference attributes get a synthetic AssignedValue, so they are
                            // displayed and deduplicated like ordinary values.
                            createFakeAssignedValue(eItemAttribute, value);
                        }

                        String sDataType = getDataTypeForItemAttribute(eItemAttribute);
                        // The list is fetched after any synthetic value is added, so a reference
                        // attribute's value gets a display value and is collected like any other.
                        YFCNodeList<YFCElement> eAssignedValueList = eItemAttribute.getElementsByTagName("AssignedValue");
                        for (YFCElement eAssignedValue : eAssignedValueList) {
                            // DisplayAttributeValue must be set before the value enters the
                            // distinct set, because that set hashes and compares on it.
                            updateDisplayAttributeValue(eAssignedValue, getValueAttrForItemAttribute(sDataType));
                            updateAssignedValuesForDistinctAttributes(sAttributeId, eAssignedValue, sItemAttributeGroupType);
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Only Value is set on the synthetic entry. It is appended to an existing AssignedValueList or
     * to a newly created one.
     */
    private void createFakeAssignedValue(YFCElement eItemAttribute, String value) {
        YFCElement assignValueList = eItemAttribute.getChildElement("AssignedValueList");
        if (YFCCommon.isVoid(assignValueList)) {
            assignValueList = eItemAttribute.createChild("AssignedValueList");
        }
        YFCElement assignedValue = assignValueList.createChild("AssignedValue");
        assignedValue.setAttribute("Value", value);
    }

    /**
     * Each AssociationType whose Type has a relationship record gets RelationshipType and
     * Function. Types without one are left unchanged.
     */
    private void updateAssocRelationTypeAttributes(YFCElement outElem, Map<String,YFS_Assc_Relationship> relationAsscTypeMap) {
        YFCElement AssociationTypeList = outElem
                .getChildElement("AssociationTypeList");
        if (!YFCCommon.isVoid(AssociationTypeList)) {
            YFCIterable<YFCElement> itrAssociationType = AssociationTypeList
                    .getChildren();
            while (itrAssociationType.hasNext()) {
                YFCElement AssociationType = (YFCElement) itrAssociationType
                        .next();

                String assocType = AssociationType.getAttribute("Type");
                YFS_Assc_Relationship oAsscRlationship = relationAsscTypeMap
                        .get(assocType);
                if (!YFCCommon.isVoid(oAsscRlationship)) {
                    AssociationType.setAttribute("RelationshipType",
                            oAsscRlationship.getRelationship_Type());
                    AssociationType.setAttribute("Function", oAsscRlationship.getFunction());
                }
            }
        }
    }

    /**
     * Values are collected only for DISTINCT_ATTRIBUTES. The map is created on first use, and a
     * set is created per AttributeID on first use.
     */
    @SuppressWarnings("unchecked")
    private void updateAssignedValuesForDistinctAttributes(String sAttributeId, YFCElement eAssignedValue, String sItemAttributeGroupType) {
        if(YFCCommon.equals(sItemAttributeGroupType, "DISTINCT_ATTRIBUTES")) {
            if(YFCCommon.isVoid(mapAttributeId_listAssignedValue)) {
                mapAttributeId_listAssignedValue = new HashMap<String, Set<AssignedValueElementHolder>>();
            }
            Set<AssignedValueElementHolder> stAssignedValue = mapAttributeId_listAssignedValue.get(sAttributeId);
            // A missing set is created here. The put below stores it, and for an existing set the
            // put is harmless.
            if(YFCCommon.isVoid(stAssignedValue)) {
                stAssignedValue = new HashSet<AssignedValueElementHolder>();
            }
            // HashSet.add keeps the element already present, so the first AssignedValue seen for a
            // display value is kept. For example, two items both showing "Red" leave one entry.
            stAssignedValue.add(new AssignedValueElementHolder(eAssignedValue));
            mapAttributeId_listAssignedValue.put(sAttributeId, stAssignedValue);
        }
    }

    /**
     * Only DISTINCT_ATTRIBUTES attributes are recorded. The set is created on first use, and a
     * later Attribute with an existing AttributeID is not added.
     */
    @SuppressWarnings("unchecked")
    private void updateAttributeSetForDistinctAttributes(YFCElement eAttribute, String sItemAttributeGroupType) {
        if(YFCCommon.equals(sItemAttributeGroupType, "DISTINCT_ATTRIBUTES")) {
            if(YFCCommon.isVoid(stAttribute)) {
                stAttribute = new HashSet<AttributeElementHolder>();
            }
            stAttribute.add(new AttributeElementHolder(eAttribute));
        }
    }

    /**
     * Wraps an Attribute element so a HashSet can deduplicate it by AttributeID. The wrapped
     * element is the live one from an item's output, not a copy.
     */
    @SuppressWarnings("unchecked")
    private class AttributeElementHolder implements Comparable<AttributeElementHolder>{
        private YFCElement element;

        public AttributeElementHolder(YFCElement element) {
            this.element = element;
        }

        public YFCElement getYfcElement() {
            return element;
        }

        /**
         * Two holders are equal when their elements share an AttributeID, so the set keeps the
         * first Attribute seen for each ID across all returned items. Later items with the same ID
         * add nothing.
         */
        public boolean equals(Object obj) {
            return YFCCommon.equals(element.getAttribute("AttributeID"), ((AttributeElementHolder)obj).getYfcElement().getAttribute("AttributeID"));
        }

        /**
         * This must hash the same field equals compares. An Attribute without an AttributeID gives
         * a null here and throws.
         */
        public int hashCode() {
            return element.getAttribute("AttributeID").hashCode();
        }

        /**
         * Comparing by subtraction puts a lower SequenceNo first. Example: 3 against 5 gives -2.
         */
        public int compareTo(AttributeElementHolder obj) {
            return element.getIntAttribute("SequenceNo") - obj.getYfcElement().getIntAttribute("SequenceNo");
        }
    }

    /**
     * Wraps an AssignedValue element so a HashSet can deduplicate it by DisplayAttributeValue. The
     * live element is kept, so later changes such as ImageURL show up on it.
     */
    @SuppressWarnings("unchecked")
    private class AssignedValueElementHolder implements Comparable<AssignedValueElementHolder>{
        private YFCElement element;

        public AssignedValueElementHolder(YFCElement element) {
            this.element = element;
        }

        public YFCElement getYfcElement() {
            return element;
        }

        /**
         * Assigned values are deduplicated by DisplayAttributeValue. For that to work,
         * updateDisplayAttributeValue must set that attribute before the holder is added to a set.
         */
        public boolean equals(Object obj) {
            return YFCCommon.equals(element.getAttribute("DisplayAttributeValue"), ((AssignedValueElementHolder)obj).getYfcElement().getAttribute("DisplayAttributeValue"));
        }

        /**
         * This hashes the same attribute equals compares, so holders that are equal land in the
         * same bucket.
         */
        public int hashCode() {
            return element.getAttribute("DisplayAttributeValue").hashCode();
        }

        public int compareTo(AssignedValueElementHolder obj) {
            return element.getIntAttribute("SequenceNo") - obj.getYfcElement().getIntAttribute("SequenceNo");
        }
    }

    /** Returns true if we need to process outputxml for getting <code>DisplayAttributeValue</code> 
     * in <code>AssignedValue</code> element 
     */
    private boolean isDisplayAttributeValuePresent(YFCElement template) {
        // The search covers the whole template, so an AssignedValue in the root comparison list
        // can also turn this on when it comes first in document order.
        YFCElement tAssignedValue = (YFCElement) template.getElementsByTagName("AssignedValue").item(0);
        if ( !YFCCommon.isVoid(tAssignedValue) && tAssignedValue.hasAttribute("DisplayAttributeValue"))
            return true;
        return false;
    }


    /**
     * This also runs on the output, so the flags must reflect this template. The check is repeated
     * because it is idempotent.
     */
    private void updateItemAttributesUsedForComparison(YFCElement output, YFCElement template) {
        findIfComputationsNeededForItemComparison(template);
        
        if (checkForAttributeValueDiffernces || isDisplayAttributeValuePresent_ItemComparision)  
        {
            // Only the root-level ItemAttributeGroupTypeList is compared. Each ItemAttribute there
            // lists, under ItemList, the items whose values are set side by side.
            YFCElement eItemAttributeGroupTypeListForComparison = output.getChildElement("ItemAttributeGroupTypeList");
            if ( !YFCCommon.isVoid(eItemAttributeGroupTypeListForComparison)) {
                YFCNodeList<YFCElement> eItemAttributeList = eItemAttributeGroupTypeListForComparison.getElementsByTagName("ItemAttribute");
                for (YFCElement eItemAttribute : eItemAttributeList) {
                    String dataType = getDataTypeForItemAttribute(eItemAttribute);
                    String valueAttr = getValueAttrForItemAttribute(dataType);
                    boolean hasDifferences = false;
                    // The list of earlier items' value sets starts empty for each ItemAttribute,
                    // so differences are never mixed across attributes.
                    List<Set<String>> itemList_AssignedValueList = new ArrayList<Set<String>>();
                    YFCElement eItemList = eItemAttribute.getChildElement("ItemList");
                    if (!YFCCommon.isVoid(eItemList)) {
                        YFCIterable<YFCElement> itrItem = eItemList.getChildren("Item");
                        for (YFCElement eItem : itrItem) {
                            // Using a set ignores repeated values within one item and their order.
                            // For example, Red, Blue, Red counts the same as Blue, Red.
                            Set<String> sCurrentItemAssignedValueList = new HashSet<String>();
                            YFCNodeList<YFCElement> eAssignedValueList = eItem.getElementsByTagName("AssignedValue");
                            for (YFCElement eAssignedValue : eAssignedValueList) {
                                // Values are collected only until the first difference. After that
                                // the loop only fills display values.
                                if (checkForAttributeValueDiffernces) {
                                    if ( !hasDifferences) {
                                        String sAttributeValue = eAssignedValue
                                                .getAttribute(valueAttr);
                                        sCurrentItemAssignedValueList.add(sAttributeValue);
                                    }
                                }
                                if (isDisplayAttributeValuePresent_ItemComparision) {
                                    updateDisplayAttributeValue(eAssignedValue, valueAttr);
                                }
                            }
                            if (checkForAttributeValueDiffernces) {
                                if ( !hasDifferences) {
                                    // The flag is reset to N on every pass until a difference is
                                    // found, so it ends as Y only when at least two items
                                    // disagree.
                                    eItemAttribute.setAttribute("HasDifferences","N");
                                    // The first item only seeds the list. Each later item is
                                    // compared with all earlier ones. Once a difference is found,
                                    // hasDifferences stops any further value collection and any
                                    // further change to the flag for this ItemAttribute.
                                    if (( itemList_AssignedValueList.size() > 0)
                                            && hasAttributeValuesDifferent(
                                                    itemList_AssignedValueList, sCurrentItemAssignedValueList,dataType))
                                    {
                                        hasDifferences = true;
                                        eItemAttribute.setAttribute("HasDifferences","Y");
                                    }
                                    itemList_AssignedValueList.add(sCurrentItemAssignedValueList);
                                }
                            }
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * For example, ShortDescription "Large" gives "Large". A blank ShortDescription with valueAttr
     * IntegerValue "10" gives "10".
     */
    private void updateDisplayAttributeValue(YFCElement eAssignedValue, String valueAttr) {
        String shortDescription = eAssignedValue.getAttribute("ShortDescription");
        if (YFCCommon.isVoid(shortDescription)) {
            eAssignedValue.setAttribute("DisplayAttributeValue", eAssignedValue.getAttribute(valueAttr));
        } else {
            eAssignedValue.setAttribute("DisplayAttributeValue", shortDescription);
        }
    }


    /**
     * DECIMAL values are read from DoubleValue and INTEGER values from IntegerValue. Every other
     * type, or none, uses Value.
     */
    private static String getValueAttrForItemAttribute(String dataType) {
        String valueAttr="Value";
        if(YFCCommon.equals(dataType,"DECIMAL"))
            valueAttr="DoubleValue";
        else if(YFCCommon.equals(dataType,"INTEGER"))
            valueAttr="IntegerValue";
        return valueAttr;
    }

    /**
     * DataType comes from the ItemAttribute's Attribute child, which the enriched template
     * requests whenever display values or comparisons are computed.
     */
    private  String getDataTypeForItemAttribute(
            YFCElement eItemAttribute) {
        YFCElement eAttribute = eItemAttribute.getChildElement("Attribute");
        return eAttribute.getAttribute("DataType");
    }

    /**
     * The current set is checked against every earlier item's set and returns on the first
     * difference. For example, {"Red"} against {"Blue"} has equal sizes, but "Red" is missing, so
     * the result is true.
     */
    private boolean hasAttributeValuesDifferent(List<Set<String>> itemList_AssignedValueList,
            Set<String> sCurrentItemAssignedValueList, String dataType) {
        for(  Set<String> sPreviousItemAssignedValueList : itemList_AssignedValueList) {
            // Sets of different sizes count as different. With equal sizes, any previous value
            // missing from the current set counts as a difference. Example: {"Red"} against
            // {"Red","Blue"} is different on size alone.
            if(sPreviousItemAssignedValueList.size() == sCurrentItemAssignedValueList.size()) {
                for(String ePreviousAssignedValue : sPreviousItemAssignedValueList) {
                    if(!sCurrentItemAssignedValueList.contains(ePreviousAssignedValue) ) {
                        return true;
                    } 
                }
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Only the first ItemAttribute in the template's root comparison list, and its first
     * AssignedValue, decide the two flags. The flags can only turn on, never off.
     */
    private void findIfComputationsNeededForItemComparison(YFCElement template) {
        YFCElement tItemAttributeGroupTypeList = template.getChildElement("ItemAttributeGroupTypeList");
        if ( !YFCCommon.isVoid(tItemAttributeGroupTypeList)) {
            YFCElement tItemAttribute = (YFCElement) tItemAttributeGroupTypeList.getElementsByTagName("ItemAttribute").item(0);
            if ( !YFCCommon.isVoid(tItemAttribute)) {
                if (tItemAttribute.hasAttribute("HasDifferences"))
                    checkForAttributeValueDiffernces = true;
                YFCElement tAssignedValue = (YFCElement) tItemAttribute.getElementsByTagName("AssignedValue").item(0);
                if (( !YFCCommon.isVoid(tAssignedValue))
                        && tAssignedValue.hasAttribute("DisplayAttributeValue"))
                    isDisplayAttributeValuePresent_ItemComparision = true;
            }
        }
    
    }

   
    private void verifyAndKeepOnlyVisibleAssociationTypes(YFS_Item item, YFCElement output) {
    	// The list covers every AssociationType anywhere under the item's output, including types
    	// nested deeper than AssociationTypeList.
    	YFCNodeList<YFCElement> associationTypeList = output.getElementsByTagName("AssociationType");

        if (showVisibleAssociationsOnly) {
            // The visible types are loaded on first use, so the same list filters every item in
            // the result.
            updateVisibleAssociationTypes();

            // After a removal, i is stepped back so the next element is not skipped. This assumes
            // the list from getElementsByTagName shrinks when a node is removed.
            for (int i = 0; i < associationTypeList.getLength(); i++) {
                YFCElement eAssociationType = (YFCElement) associationTypeList.item(i);
                String type = eAssociationType.getAttribute("Type");
                eAssociationType.getChildElement("AssociationList");
                if (!visibleAsscTypes.contains(type)) {
                    eAssociationType.getParentElement().removeChild(eAssociationType);
                    i--;
                }
            }
        }
        
        // Association types with no associations are removed. A null result from the lookup leaves
        // the type in place.
        if (hideAssociationsWithoutItems) {
            YFCElement assocTypeList = output.getChildElement("AssociationTypeList");
            Iterator it = assocTypeList.getChildren();
            while (it.hasNext()) {
                YFCElement associationType = (YFCElement) it.next();
                String assocType = associationType.getAttribute("Type");
                // The association list is assumed present when this flag is set. Otherwise
                // assocTypeList is null and this throws.
                List colAssociations = YCMFactory.getInstance().getItemFactory().getItemAssociations(oEnv, item.getItem_Key(), item.getOrganization_Code(), item.getItem_Id(), item.getUom(), assocType, oEnv.getDBDate().getYDate(), _root.getAttribute("ExecuteQueries", "N"), "PRIORITY");
                if (!YFCCommon.isVoid(colAssociations)) {
                    if (colAssociations.size() == 0) {
                        assocTypeList.removeChild(associationType);
                    }
                }
            }
        }
    }

    private void addAssociationRelationType(YFCElement output, YFCElement template) {
        
        // The document type is resolved once and cached. The input DocumentType wins; otherwise
        // the sales document type is used. updateVisibleAssociationTypes follows the same rule.
        if( YFCCommon.isVoid(sDocumentType) ) {    
            if( YFCCommon.isVoid(_root.getAttribute("DocumentType") ))    {
                sDocumentType=YCDFoundationBridge.getInstance().getSalesDocType(oEnv);
            } else {    
                sDocumentType=_root.getAttribute("DocumentType"); 
            }    
        }    
    
        // The relationship types are fetched for the calling organization and document type once
        // per item callback.
        List<YFS_Assc_Relationship> relationAssociationTypes = bridge.getRelationshipType(oEnv, getCallingOrg(), sDocumentType);
        
        Map<String,YFS_Assc_Relationship> relationAsscTypeMap = new HashMap<String,YFS_Assc_Relationship>();

        Iterator<YFS_Assc_Relationship> listIter = relationAssociationTypes.iterator();
        while (listIter.hasNext())
         {
                YFS_Assc_Relationship asscRel = listIter.next();
                String type = asscRel.getAssociation_Type();
                // If two relationship records share an association type, the later one replaces
                // the earlier one in the map.
                relationAsscTypeMap.put(type, asscRel);
         }
         updateAssocRelationTypeAttributes(output, relationAsscTypeMap);
        
    }


    /**
     * The user exit runs only when ApplyDeliveryMethodOverrides is Y. The enterprise falls back to
     * the calling organization. A user exit error is logged and the output stays unchanged.
     */
    private void applyDeliveryMethodOverrides(YFSEnvironment env,YFCElement input, YFCElement output) {
    
        // This is read from the input that was actually queried. Because barcode rewriting copies
        // root attributes, a flag on the original root survives.
        boolean applyDeliveryMethodOverrides = input.getBooleanAttribute("ApplyDeliveryMethodOverrides");
    
        if(applyDeliveryMethodOverrides)
        {
    
            String enterpriseCode = input.getAttribute("EnterpriseCode") ;
            if(YFCCommon.isVoid(enterpriseCode))
            {
                enterpriseCode = input.getAttribute("CallingOrganizationCode");
            }
    
            //Get User Exit for Override Delivery Methods if exists.
            YCDOverrideDeliveryMethodForLinesUE ue = (YCDOverrideDeliveryMethodForLinesUE)YCDFoundationBridge.getInstance().getUserExit((YFSContext)env,"ycd.ue.overrideDeliveryMethodForLines.class", enterpriseCode, null);
    
            Document overrideDeliveryMethodOutput = null;
    
            if(!YFCCommon.isVoid(ue))
            {
                try
                {
                    // A default error code of YCD00056 is set on the user exit before it is
                    // called.
                    YCPUEDefaultImpl proxy = (YCPUEDefaultImpl)ue;
                    proxy.setDefaultErrorCode("YCD00056");
    
                    YFCElement overrideDeliveryMethodInput = getInputForOverrideDeliveryMethodUE(input, output);
    
                    // The user exit receives one OrderLine per output Item and returns its
                    // ItemDetails with the overridden fields.
                    overrideDeliveryMethodOutput = ue.overrideDeliveryMethodForLines(env, overrideDeliveryMethodInput.getOwnerDocument().getDocument());
    
                    // Only a YFSUserExitException is caught here. Any other exception from the
                    // user exit or the merge propagates to the caller.
                    mergeOverridedeliveryOutputToAPIOutput(overrideDeliveryMethodOutput, output);
                }
                catch (YFSUserExitException e)
                {
                    cat.error("YFSUserExitException in the method overrideDeliveryMethodForLines of YCDGetCompleteItemList", e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void mergeOverridedeliveryOutputToAPIOutput(Document overrideDeliveryMethodOutput, YFCElement output) {

        YFCElement eOverrideDeliveryMethod = YFCDocument.getDocumentFor(overrideDeliveryMethodOutput).getDocumentElement();
        // Every ItemDetails in the user exit output is indexed, wherever it sits in the returned
        // document.
        YFCNodeList<YFCElement> eItemDetailsList = eOverrideDeliveryMethod.getElementsByTagName("ItemDetails");

        Map<YCDItem,YFCElement> itemMap = new HashMap<YCDItem, YFCElement>();
        for(YFCElement eItemDetails:eItemDetailsList)
        {
            String sItemId =eItemDetails.getAttribute("ItemID");
            String sUOM =eItemDetails.getAttribute("UnitOfMeasure");
            // If two ItemDetails share ItemID and UnitOfMeasure, the later one replaces the
            // earlier one in the map.
            itemMap.put(new YCDItem(sItemId, sUOM, eItemDetails),eItemDetails);
        }

        YFCIterable<YFCElement> eItemList = output.getChildren("Item");
        for(YFCElement eItem: eItemList)
        {

            String sItemId =eItem.getAttribute("ItemID");
            String sUOM =eItem.getAttribute("UnitOfMeasure");

            // The lookup key is built with a null element, which works because YCDItem equality
            // and hash use only ItemID and UnitOfMeasure. Every output Item must have a matching
            // ItemDetails in the user exit output, or eOverrideItemDetails is null here.
            YFCElement eOverrideItemDetails = itemMap.get(new YCDItem(sItemId, sUOM, null));
            YFCElement eOverridePrimaryInformation = eOverrideItemDetails.getChildElement("PrimaryInformation");
            YFCElement ePrimaryInformation = eItem.getChildElement("PrimaryInformation");
            // Only the override's own attributes are copied onto PrimaryInformation. Extn is
            // merged only when both sides have one.
            ePrimaryInformation.setAttributes(eOverridePrimaryInformation.getAttributes(false));

            YFCElement eOverrideExtn = eOverrideItemDetails.getChildElement("Extn");
            YFCElement eExtn = eItem.getChildElement("Extn");
            if(!YFCCommon.isVoid(eOverrideExtn) && !YFCCommon.isVoid(eExtn))
            {
                // The Extn attributes from the user exit are set onto the existing Extn.
                // Attributes missing from the override keep their values.
                eExtn.setAttributes(eOverrideExtn.getAttributes());
            }

        }
    }
    /**
     * A lookup key for ItemDetails by ItemID and UnitOfMeasure. The element field is carried along
     * but plays no part in equality.
     */
    @SuppressWarnings("unchecked")
    private class YCDItem {
        protected String sItemId;
        protected String sUOM;
        protected YFCElement eItemDetails;

        protected YCDItem(String sItemId, String sUOM, YFCElement eItemDetails) {
            this.sItemId = sItemId;
            this.sUOM = sUOM;
            this.eItemDetails = eItemDetails;
        }

        public boolean equals(Object obj){
            if (obj instanceof YCDItem){
                YCDItem oItem = (YCDItem) obj;
                if (YFCCommon.equals(oItem.sItemId, this.sItemId) && YFCCommon.equals(oItem.sUOM, this.sUOM)){
                    return true;
                }
            }
            return false;
        }


        public int hashCode() {
            // The hash adds the two string hashes, so it is consistent with equals, which compares
            // the same two fields. A null ItemID or UnitOfMeasure throws a NullPointerException
            // here.
            return sItemId.hashCode() + sUOM.hashCode();
        }
    }

    /**
     * Builds the user exit input as an OrderLineList with one OrderLine per top-level output Item.
     * Each line carries an ItemDetails with ItemID, UnitOfMeasure, the three allowed-flag
     * attributes under PrimaryInformation, and the item's Extn when present.
     */
    private YFCElement getInputForOverrideDeliveryMethodUE(YFCElement input, YFCElement output) 
    {

        YFCElement newOrderLineListElement = YFCDocument.createDocument(
                "OrderLineList").getDocumentElement();

        YFCIterable<YFCElement> itemListIterator = output.getChildren("Item");

        while (itemListIterator.hasNext()) 
        {
            YFCElement eItem =(YFCElement)itemListIterator.next();

            YFCElement newOrderLineElement = newOrderLineListElement
                    .createChild("OrderLine");
            YFCElement newItemDetailsElement = newOrderLineElement
                    .createChild("ItemDetails");
            YFCElement newPrimaryInformationElement = newItemDetailsElement
                    .createChild("PrimaryInformation");

            newItemDetailsElement.setAttribute("ItemID", eItem.getAttribute("ItemID"));
            newItemDetailsElement.setAttribute("UnitOfMeasure", eItem.getAttribute("UnitOfMeasure"));

            YFCElement primaryInformationElement = eItem.getChildElement("PrimaryInformation");

            // Without PrimaryInformation on the item, an empty PrimaryInformation is still sent,
            // with no allowed flags.
            if(!YFCCommon.isVoid(primaryInformationElement))
            {
                newPrimaryInformationElement.setAttribute("IsDeliveryAllowed",primaryInformationElement.getAttribute("IsDeliveryAllowed"));
                newPrimaryInformationElement.setAttribute("IsShippingAllowed",primaryInformationElement.getAttribute("IsShippingAllowed"));
                newPrimaryInformationElement.setAttribute("IsPickupAllowed",primaryInformationElement.getAttribute("IsPickupAllowed"));

            }

            YFCElement eExtn = eItem.getChildElement("Extn");
            if(!YFCCommon.isVoid(eExtn))
            {
                newItemDetailsElement.importNode(eExtn);
            }
        }


        return newOrderLineListElement;

    }

    private void extractDetailsFromInputXML(YFCElement inputElement) {

        // The locale is kept in a field because it is pushed onto the context at several points
        // and cleared at the end.
        displayLocalizedFieldInLocale = inputElement.getAttribute("DisplayLocalizedFieldInLocale");
        
        showVisibleAssociationsOnly = inputElement.getBooleanAttribute("ShowVisibleAssociationsOnly");
        bConsiderUnassignedModelAttrs = inputElement.getBooleanAttribute("ConsiderUnassignedModelItemAttrs");
    }

    /**
     * Builds the Rules input for getRuleDetails. Each argument is set as an attribute only when it
     * is non-blank.
     */
    @SuppressWarnings("unchecked")
    private YFCDocument createRuleInputXML(String ruleSetFieldName, String callingOrganizationCode, String documentType) {
        YFCElement rulesElement=YFCDocument.createDocument("Rules").getDocumentElement();
    
        if(!YFCCommon.isVoid(ruleSetFieldName)) {
            rulesElement.setAttribute("RuleSetFieldName", ruleSetFieldName);
        }

        if(!YFCCommon.isVoid(callingOrganizationCode)) {
            rulesElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
        }

        if(!YFCCommon.isVoid(documentType)) {
            rulesElement.setAttribute("DocumentType",documentType);
        }

        return (YFCDocument)rulesElement.getOwnerDocument();
    }

    /**
     * Translates the barcode with the rest of the request copied onto a new Item input. It then
     * turns zero, one or several translations into an item list query.
     */
    @SuppressWarnings("unchecked")
    private static YFCDocument callTranslateBarCodeAndCreateInputForItemList(YFSEnvironment env, YFCElement root) {

        // The request's BarCode is copied into a fresh BarCode document, which is the input to the
        // translation.
        YFCElement barCodeElem = root.getChildElement("BarCode");
        
        YFCDocument barCodeDoc = YFCDocument.createDocument("BarCode");
        
        YCDXMLUtils.mergeElements(barCodeDoc.getDocumentElement(), barCodeElem);
        
        // This new Item input starts with the request's root attributes and all non-BarCode
        // children, so the other query criteria survive translation.
        YFCDocument inputXML = YFCDocument.createDocument("Item");
        
        
        // The translation template asks for the item, UOM and product class of each translation
        // and for its organization, which are all the fields read below.
        YFCDocument barCodeTepmlateDoc = YFCDocument.createDocument("BarCode");
        YFCElement barCodeTemplate = barCodeTepmlateDoc.getDocumentElement();
        barCodeTemplate.setAttribute("BarCodeData","");
        barCodeTemplate.setAttribute("BarCodeType","");
        YFCElement translationsElem = barCodeTemplate.createChild("Translations");
        translationsElem.setAttribute("BarCodeTranslationSource","");
        YFCElement translationElem = translationsElem.createChild("Translation");
        YFCElement contextualInfoElem = translationElem.createChild("ContextualInfo");
        contextualInfoElem.setAttribute("InventoryOrganizationCode","");
        contextualInfoElem.setAttribute("OrganizationCode","");
        YFCElement itemContextualInfoElem = translationElem.createChild("ItemContextualInfo");
        itemContextualInfoElem.setAttribute("InventoryUOM","");
        itemContextualInfoElem.setAttribute("ProductClass","");
        itemContextualInfoElem.setAttribute("ItemID","");
        
        //copy the attributes of root Item to inputXML
        inputXML.getDocumentElement().setAttributes(root.getAttributes());

        // copy every child except BarCode
        Iterator<YFCElement> childIter = root.getChildren();
        while(childIter.hasNext())
        {
            YFCElement childElem = childIter.next();
            if ( YFCCommon.equals(childElem.getNodeName(),"BarCode"))
                continue;
            inputXML.getDocumentElement().importNode(childElem);
        }
        
        // The translation is called through the shared bridge, since this method is static and has
        // no instance state.
        YFCDocument outputBarCodeDocument = bridge.translateBarCode(env, barCodeDoc.getDocument(), barCodeTepmlateDoc.getDocument());

        YFCElement outputTranslationsElement = outputBarCodeDocument.getDocumentElement().getChildElement("Translations");

        Iterator<YFCElement> translationList = outputTranslationsElement.getChildren();
        int noOfOutput = 0;
        // Only element children are counted, so text nodes do not count as translations.
        while (translationList.hasNext()) {
            Object obj = translationList.next();
            if (obj instanceof YFCElement) noOfOutput++;
        }

        // Exactly one translation narrows the query to that item, UOM and product class.
        // ItemIDQryType is removed so the ItemID is matched exactly.
        if (noOfOutput == 1) {

            YFCElement eTranslations = outputBarCodeDocument.getDocumentElement().getChildElement("Translations");
            YFCElement eTranslation = eTranslations.getChildElement("Translation");
            YFCElement eItemContextualInfo = eTranslation.getChildElement("ItemContextualInfo");
            YFCElement eContextualInfo = eTranslation.getChildElement("ContextualInfo");

            String uom = eItemContextualInfo.getAttribute("InventoryUOM");
            String itemId = eItemContextualInfo.getAttribute("ItemID");
            String productClass = eItemContextualInfo.getAttribute("ProductClass");
            String orgCode = eContextualInfo.getAttribute("OrganizationCode");

            // The translated organization becomes CallingOrganizationCode only when the copied
            // root has none. The UOM and product class are set when non-blank.
            inputXML = getItemListInput(inputXML, orgCode, itemId,uom,productClass);
            if (inputXML.getDocumentElement().hasAttribute("ItemIDQryType"))
                inputXML.getDocumentElement().removeAttribute("ItemIDQryType");

        } else if (noOfOutput == 0) {

            // With no translation, the output's BarCodeData itself becomes the ItemID, as in the
            // untranslated path of the main flow.
            String itemId = outputBarCodeDocument.getDocumentElement().getAttribute("BarCodeData");
            // Without ContextualInfo on the bar code, the organization comes from the input.
            YFCElement eContextualInfo = barCodeElem.getChildElement("ContextualInfo");
            String orgCode = YFCCommon.isVoid(eContextualInfo) ? inputXML.getDocumentElement().getAttribute("CallingOrganizationCode")
                    : eContextualInfo.getAttribute("OrganizationCode");
            inputXML = getItemListInput(inputXML, orgCode, itemId,"","");

        } else if (noOfOutput > 1) {

            // When the BarCode asks for it, an ambiguous barcode is rejected instead of being
            // queried.
            if ( barCodeElem.getBooleanAttribute("MultipleTranslationsError"))
                throw new YFCException("YCD00064");
            cat.debug("Multiple translations found for barcode, creating ComplexQuery");
            YFCElement eTranslations = outputBarCodeDocument.getDocumentElement().getChildElement("Translations");
            YFCNodeList<YFCElement> translationNL = eTranslations.getElementsByTagName("Translation");
            YFCElement inputXMLElem = inputXML.getDocumentElement();
            // A ComplexQuery is created on the new input when it does not already have one.
            YFCElement complexQuery = inputXMLElem.getChildElement("ComplexQuery",true);
            YFCElement firstOperator = complexQuery.getFirstChildElement();
            YFCElement orElem = null;
            // When the ComplexQuery already has an operator, the Or is nested inside it, so it is
            // combined with the existing criteria instead of replacing them.
            if ( !YFCObject.isVoid(firstOperator) ) {
                orElem = firstOperator.createChild("Or");
            } else {
                orElem = complexQuery.createChild("Or");
            }
            // The first translation's organization is used for the whole query and replaces any
            // CallingOrganizationCode copied from the request.
            inputXMLElem.setAttribute("CallingOrganizationCode",((YFCElement)translationNL.item(0)).getChildElement("ContextualInfo").getAttribute("OrganizationCode"));
                
            for (int i=0; i<translationNL.getLength(); i++) {

                YFCElement itemCtxInfo = ((YFCElement) translationNL.item(i)).getChildElement("ItemContextualInfo");
                // Each translation becomes one And in the Or. For example, translations A/EACH and
                // B/CASE give two Ands of ItemID and UnitOfMeasure, and ProductClass is added only
                // when it is non-blank.
                YFCElement andElem = orElem.createChild("And");
                YFCElement itemExp = andElem.createChild("Exp");
                itemExp.setAttribute("Name","ItemID");
                itemExp.setAttribute("Value", itemCtxInfo.getAttribute("ItemID"));

                YFCElement uomExp = andElem.createChild("Exp");
                uomExp.setAttribute("Name", "UnitOfMeasure");
                uomExp.setAttribute("Value", itemCtxInfo.getAttribute("InventoryUOM"));

                if ( !YFCObject.isVoid(itemCtxInfo.getAttribute("ProductClass"))) {
                    YFCElement pcExp = andElem.createChild("Exp");
                    pcExp.setAttribute("Name", "ProductClass");
                    pcExp.setAttribute("Value", itemCtxInfo.getAttribute("ProductClass"));
                }
            }
            // The direct ItemID, UnitOfMeasure and ProductClass attributes are removed, so the
            // candidates are constrained only by the ComplexQuery.
            inputXMLElem.removeAttribute("ItemID");
            inputXMLElem.removeAttribute("UnitOfMeasure");
            inputXMLElem.removeAttribute("ProductClass");
            if (cat.isVerboseEnabled()){
                cat.verbose("inputXMLElem:-" + inputXMLElem.toString());
            }
        
        }
        return inputXML;
    }

    /**
     * Changes the given document in place and returns it. ItemID is always set, while
     * CallingOrganizationCode is filled in only when it is blank.
     */
    @SuppressWarnings("unchecked")
    public static YFCDocument getItemListInput(YFCDocument inputXML, String organizationCode, String itemId, String defaultUom, String productclass) {
        YFCElement e1 = inputXML.getDocumentElement();
        
        if (YFCCommon.isVoid(e1.getAttribute("CallingOrganizationCode"))) {
            e1.setAttribute("CallingOrganizationCode", organizationCode);
        }
        e1.setAttribute("ItemID", itemId);

        if (!YFCCommon.isVoid(defaultUom))
            e1.setAttribute("UnitOfMeasure", defaultUom);
        if (!YFCCommon.isVoid(productclass)) {
            // A new PrimaryInformation child is created even if the input already has one, so the
            // product class goes on the added element.
            YFCElement primaryInfo = e1.createChild("PrimaryInformation");
            primaryInfo.setAttribute("DefaultProductClass", productclass);
        }
        return inputXML;
    }



    @SuppressWarnings("unchecked")
    private void validateInputXML(YFCDocument doc) {
        // The same check as the document entry, repeated here because the static entry reaches
        // this point without it.
        if ( (doc == null) || (doc.getDocumentElement()==null)) {
            throw new YFCException("YFS10013");
        }
        YFCElement root = doc.getDocumentElement();
        if ( !YFCCommon.equals(root.getTagName(),"Item")) {
            YFCException ex = new YFCException("YFS10013");
            ex.setAttribute("Expected Root YFCNode ", "Item");
            ex.setAttribute("Actually received YFCNode ",root.getTagName());
            throw ex;
        }
        // Without a calling organization, a BarCode with a ContextualInfo OrganizationCode must be
        // present. The check then returns early, so the organization lookup and template check are
        // skipped for that path.
        if ( YFCCommon.isVoid(root.getAttribute("CallingOrganizationCode"))) {
            YFCElement barCodeElem = root.getChildElement("BarCode");
            if ( YFCCommon.isVoid(barCodeElem) || YFCCommon.isVoid(barCodeElem.getChildElement("ContextualInfo").getAttribute("OrganizationCode"))) {
                YFCException ex = new YFCException("YFS10364");
                ex.setAttribute("CallingOrganizationCode","");
                throw ex;
            }
            return;
        } else {
            // The organization is looked up only so a missing one fails here, before any other
            // work.
            YCPFactory.getInstance().getOrganization(oEnv, root.getAttribute("CallingOrganizationCode"));
        }
        
        
    	// The template is checked on this path as well. The static entry therefore still needs a
    	// configured template, even though it supplies its own.
    	YFCDataBuf tmplBuf = new YFCDataBuf();
        YFCDocument tmplDoc = YCPTemplateManager.getInstance().getAPITemplate(oEnv,
                TEMPLATE_API_NAME, doc, tmplBuf);

        if (tmplDoc == null) {
            throw new YFCException("YFS10379", TEMPLATE_API_NAME);
        }

    }
    
    /**
     * The per-item hook. It sets the visible-association flag, records model child items for
     * pricing, runs processItem, and fills attribute group types on each Component when the
     * template asks for them.
     */
    protected void addAdditionalItemInformation(YFS_Item item, YFCElement outElem, YFCElement template) {
        cat.debug("Adding additional item information in getCompleteItemList");
        cat.debug("outElem passed from foundation:" + outElem.toString());
        cat.debug("template passed from foundation:" + template.toString());
        this.setVisibleAssociations(item, outElem, template);      
        // Child item prices are collected only when the template asks for
        // ChildItemList/ChildItem/ComputedPrice. A non-empty map then makes the foundation call
        // pricing.
        if (isChildItemPricingInTemplate(template)) {
            this.addChildItemsToPricingMap(item, outElem);
        }

        this.processItem(item, outElem, template);

        // This returns the template's Components/Component/ItemAttributeGroupTypeList, or null.
        // Component processing runs only when the template asks for it.
        YFCElement itmAttrGrpTypLstElem = getComponentItemAttributeGroupTypeInTemplate(template);
        if(!YFCCommon.isVoid(itmAttrGrpTypLstElem)) {
            YFCElement components = outElem.getChildElement("Components");
            if (!YFCCommon.isVoid(components)) {
                Iterator<YFCNode> componentIter = components.getChildNodes().iterator();
                while (componentIter.hasNext()) {
    
                    YFCElement component = (YFCElement) componentIter.next();
    
                    String ComponentOrganizationCode = component.getAttribute("ComponentOrganizationCode");
                    String ComponentItemID = component.getAttribute("ComponentItemID");
                    String ComponentUnitOfMeasure = component.getAttribute("ComponentUnitOfMeasure");
    
                    // A component without its own organization is read from the parent item's
                    // organization.
                    if(YFCCommon.isVoid(ComponentOrganizationCode)) {
                        ComponentOrganizationCode = item.getOrganization_Code();
                    }
    
                    // The component is loaded with no product class, using its organization, ID
                    // and UOM as they appear on the Component element.
                    YFS_Item componentItem =  bridge.getItem(oEnv, ComponentOrganizationCode, ComponentItemID, null, ComponentUnitOfMeasure);
    
                    // The component's attribute group types are filled into the Component element.
                    // The input's ItemAttributeGroupTypeList is passed along from _root.
                    YCMFactory
                            .getInstance()
                            .getItemFactory()
                            .getItemAttributeGroupTypeListXMLForItem(oEnv,
                                    componentItem, component, itmAttrGrpTypLstElem,
                                    _root.getChildElement("ItemAttributeGroupTypeList"));
    
                }
            }
        }

    }
    
    /**
     * The order matters. Invisible types are removed before relationship attributes are set.
     * massageDistinctItemAttributes adds empty values before updateItemAttributes collects them.
     */
    private void processItem(YFS_Item item, YFCElement outElem, YFCElement template) {
        this.verifyAndKeepOnlyVisibleAssociationTypes(item, outElem);
        this.addAssociationRelationType(outElem, template);
        this.massageDistinctItemAttributes(outElem, template);
        this.updateItemAttributes(outElem,template);

    }
    
    /**
     * Associated items only receive the HasVisibleAssociations flag. Attribute, pricing and
     * association filtering are not applied to them.
     */
    protected void addAdditionalItemInformationForAssociatedItem(YFS_Item item, YFCElement outElem, YFCElement template) {
        cat.debug("Adding additional item information for associated item in getCompleteItemList");
        this.setVisibleAssociationsForItemAssociations(item, outElem, template);      
    }

    /**
     * Child items of models are added to the pricing call. Their prices are attached to the
     * matching ChildItem elements afterwards.
     */
    protected void alterItemListForPricing(Collection<YFS_Item> colItems) {
        cat.debug("adding child items to pricing list in getCompleteItemList");
        // Every child item collected so far is added to the pricing collection.
        Iterator<YFS_Item> itemIter = childItemMap.keySet().iterator();
        while(itemIter.hasNext()) {      
            YFS_Item childItem = itemIter.next();
            colItems.add(childItem);
            cat.debug("Child Item Added To Pricing List:" + childItem.getItem_Id());
        }
    }
    
    protected boolean isPricingCallNeededForOtherReasons() {
        cat.debug("determining is getCompleteItemList needs pricing call");
        // Pricing is requested only when at least one model child item was matched to a ChildItem
        // element.
        return !childItemMap.isEmpty();
    } 

    protected void postPricingProcessing(Collection<YFS_Item> colItems, Map<String, Object> mapLinesToStructs) {
        cat.debug("processing child item prices in getCompleteItemList");
        // The inherited appendPricesToOutputXML attaches prices to the ChildItem elements mapped
        // from each child item.
        appendPricesToOutputXML(childItemMap, mapLinesToStructs);
    }
    
    protected void postPricingUEProcessingForItem(YFCElement eUeItemElem) {
        cat.debug("processing child item prices from UE in getCompleteItemList");
        YFCElement eUeElement = eUeItemElem.getChildElement("ComputedPrice");
        // An item from the user exit without a ComputedPrice leaves the output unchanged.
        if(eUeElement == null) {
            return;
        }
        String sItemKey = eUeItemElem.getAttribute("ItemKey");
        String sOrganizationCode = eUeItemElem.getAttribute("OrganizationCode");
        String sItemID = eUeItemElem.getAttribute("ItemID");
        String sUOM = eUeItemElem.getAttribute("UnitOfMeasure");
        
        // A price from the user exit is matched by ItemKey first. Otherwise it is matched by
        // ItemID, UOM and organization joined together, the same key addChildItemsToPricingMap
        // stores.
        if(childItemKeyMap.containsKey(sItemKey)) {
            // For example, ItemKey "K1" in childItemKeyMap imports the ComputedPrice into that
            // ChildItem. Otherwise ItemID "A1", UOM "EACH" and organization "ORG" look up
            // "A1EACHORG".
            childItemKeyMap.get(sItemKey).importNode(eUeElement);
        } else if (childItemUniqueKeyMap.containsKey(sItemID + sUOM + sOrganizationCode)) {
            childItemUniqueKeyMap.get(sItemID + sUOM + sOrganizationCode).importNode(eUeElement);
        }
    }
    
    /**
     * True only when the template has ChildItemList/ChildItem/ComputedPrice.
     */
    private boolean isChildItemPricingInTemplate(YFCElement template) {
        YFCElement childItemList = template.getChildElement("ChildItemList");
        if(!YFCCommon.isVoid(childItemList)) {
            YFCElement childItem = childItemList.getChildElement("ChildItem");
            if(!YFCCommon.isVoid(childItem)) {
                YFCElement computedCost = childItem.getChildElement("ComputedPrice");
                if(!YFCCommon.isVoid(computedCost)) {
                    return true;
                }
            }
        }
        return false;
    }

    private YFCElement getComponentItemAttributeGroupTypeInTemplate(YFCElement template) {
        YFCElement componentList = template.getChildElement("Components");
        if (!YFCCommon.isVoid(componentList)) {
            YFCElement component = componentList.getChildElement("Component");
            if (!YFCCommon.isVoid(component)) {
                return component.getChildElement("ItemAttributeGroupTypeList");
            }
        }
        return null;
    }

    /**
     * Links each ChildItem element to its model's child YFS_Item. The match uses ItemKey when the
     * element has one, and otherwise ItemID, UOM and organization together.
     */
    @SuppressWarnings("unchecked")
    private void addChildItemsToPricingMap(YFS_Item item, YFCElement outElem) {
        // Only model items have children to price. Other items add nothing to the maps.
        if(YFCCommon.equals(item.getIs_Model_Item(), "Y")) {
            List childItems = item.getChildOfModelItemList();
            YFCElement childItemListElem = outElem.getChildElement("ChildItemList");
            if(!YFCCommon.isVoid(childItemListElem)) {
                Iterator<YFCElement> childItemElemIter = childItemListElem.getChildren("ChildItem");
                while(childItemElemIter.hasNext()) {
                    YFCElement childItemElem = childItemElemIter.next();
                    Iterator childItemIter = childItems.iterator();
                    while(childItemIter.hasNext()) {                        
                        YFS_Item childItem = (YFS_Item) childItemIter.next();
                        // An element with an ItemKey is matched only on the key. An element
                        // without one must match ItemID, UnitOfMeasure and OrganizationCode all at
                        // once.
                        String itemKey = childItemElem.getAttribute("ItemKey");
                        String organizationCode = childItemElem.getAttribute("OrganizationCode");
                        String itemID = childItemElem.getAttribute("ItemID");
                        String UOM = childItemElem.getAttribute("UnitOfMeasure");
                        if(!YFCCommon.isVoid(itemKey)) {
                            if (YFCCommon.equals(itemKey,childItem.getItem_Key())) {
                                cat.debug("adding " + itemKey  + "to list for pricing processing");
                                // The same ChildItem element can be reached through childItemMap
                                // and one of the key maps. Pricing uses the first, and user exit
                                // prices use the second.
                                this.childItemMap.put(childItem, childItemElem);
                                this.childItemKeyMap.put(itemKey, childItemElem);
                            }
                        } else {
                            if(YFCCommon.equals(itemID, childItem.getItem_Id())
                                    && YFCCommon.equals(UOM, childItem.getUom())
                                    && YFCCommon.equals(organizationCode, childItem.getOrganization_Code())) {
                                cat.debug("adding " + childItem.getItem_Key()  + "to list for pricing processing");
                                this.childItemMap.put(childItem, childItemElem);
                                this.childItemUniqueKeyMap.put(itemID + UOM + organizationCode,childItemElem);
                            }
                        }
                    }
                }
                
            }
        }
        
    }
    /**
     * HasVisibleAssociations is Y when any visible association type has at least one association
     * for the item. The loop stops at the first hit.
     */
    private void setVisibleAssociations(YFS_Item item, YFCElement outElem, YFCElement template) {
        // This is computed only when the template's Item asks for HasVisibleAssociations.
        if(template.hasAttribute("HasVisibleAssociations")) {
            this.updateVisibleAssociationTypes();
            boolean hasVisibleAssociation = false;
            Iterator visibleAssocTypesIter = visibleAsscTypes.iterator();
            while(visibleAssocTypesIter.hasNext()) {
                String assocType = (String) visibleAssocTypesIter.next();
                // One association query is made per visible type, on the current database date.
                // ExecuteQueries defaults to N.
                List colAssociations = YCMFactory.getInstance().getItemFactory().getItemAssociations(oEnv, item.getItem_Key(), item.getOrganization_Code(), item.getItem_Id(), item.getUom(), assocType, oEnv.getDBDate().getYDate(), _root.getAttribute("ExecuteQueries", "N"), "PRIORITY");
                if (!YFCCommon.isVoid(colAssociations) && colAssociations.size() > 0) {
                    hasVisibleAssociation = true;
                    break;
                }
            }
            this.cat.debug(item.getItem_Key() + " has visible associations is " + hasVisibleAssociation);
            // The flag is false when there are no visible types at all.
            outElem.setAttribute("HasVisibleAssociations", hasVisibleAssociation);
        }
    }
    
    private void setVisibleAssociationsForItemAssociations(YFS_Item item, YFCElement outElem, YFCElement template) {
        if(template.hasAttribute("HasVisibleAssociations")) {
            // The visible types are loaded here too, so the cached list is ready for later items.
            this.updateVisibleAssociationTypes();
            // Associated items are always flagged as having visible associations, without any
            // lookup.
            boolean hasVisibleAssociation = true;
            this.cat.debug(item.getItem_Key() + " has visible associations is " + hasVisibleAssociation);
            outElem.setAttribute("HasVisibleAssociations", hasVisibleAssociation);
        }
    }

    /**
     * The visible types are loaded once per instance. A null list is the signal that they have not
     * been loaded yet.
     */
    private void updateVisibleAssociationTypes() {
        // The list is built only once per instance. The document type follows the same rule as in
        // addAssociationRelationType and shares its cached value.
        if( YFCCommon.equals(visibleAsscTypes,null) ) {
            if( YFCCommon.isVoid(sDocumentType) ) {    
                if( YFCCommon.isVoid(_root.getAttribute("DocumentType") ))    {
                    sDocumentType=YCDFoundationBridge.getInstance().getSalesDocType(oEnv);
                } else {    
                    sDocumentType=_root.getAttribute("DocumentType"); 
                }    
            }

            visibleAsscTypes = new ArrayList();

            // Visible types are read for the calling organization's code and the resolved document
            // type. The list keeps only the association type names.
            List<YFS_Assc_Relationship> visibleAssociationTypes = bridge.getVisibleAssociationTypes(oEnv, getCallingOrg().getOrganization_Code(), sDocumentType);
            Iterator<YFS_Assc_Relationship> listIter = visibleAssociationTypes.iterator();
            while (listIter.hasNext()) {
                YFS_Assc_Relationship asscRel = listIter.next();
                String type = asscRel.getAssociation_Type();
                visibleAsscTypes.add(type);
            }
        }
    }

    /**
     * A standalone harness. It initializes the runtime, creates a context, sends a single Item
     * request through the document entry point and prints the result or the stack trace.
     */
    public static void main(String[] args) {
        try {
            YFSInitializer.initialize();
            YFSContext oEnv = new YCPContext("addin_test", "addin_test");
            YCDGetCompleteItemList obj = new YCDGetCompleteItemList(oEnv);
          YFCDocument doc = YFCDocument.createDocument("Item");
          YFCElement item = doc.getDocumentElement();
            item.setAttribute("ItemKey","2009070608451940844");
            item.setAttribute("ItemID","100001");
            item.setAttribute("UnitOfMeasure","EACH");
            item.setAttribute("CallingOrganizationCode","Matrix");
            System.out.println(obj.getCompleteItemList(doc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
