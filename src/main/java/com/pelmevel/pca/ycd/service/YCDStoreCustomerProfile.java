package com.pelmevel.pca.ycd.service;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * This class is used to "invoke" the services configured in rules for customer's last viewed products,
 * recommended products and wish list information. Also used for pushing the online cart information "from"
 * online to store cart.
 */
public class YCDStoreCustomerProfile implements YIFCustomApi {

    private static String RECOMMENDATION_SERVICE_RULE_NAME               = "WSC_SERVICE_FOR_RECOMMENDATIONS";
    private static String LASTVIEWED_SERVICE_RULE_NAME                   = "WSC_SERVICE_FOR_LAST_VIEWED_PRODUCTS";
    private static String WISHLIST_SERVICE_RULE_NAME                     = "WSC_SERVICE_FOR_WISH_LIST";
    private static String ONLINECART_SERVICE_RULE_NAME                   = "WSC_SERVICE_FOR_OPENCARTS";
    private static String NOTIFYONLINECART_SERVICE_RULE_NAME             = "WSC_SERVICE_FOR_ADD_PRODUCT_FROM_CART_TO_STORE";
    private static String NO_OF_RECOMMENDED_PRODUCTS_RULE_NAME           = "WSC_NO_OF_RECOMMENDED_PRODUCTS_TO_SHOW";
    private static String NO_OF_WISH_LIST_PRODUCTS_RULE_NAME             = "WSC_NO_OF_WISH_LIST_PRODUCTS_TO_SHOW";
    private static String NO_OF_LAST_VIEWED_PRODUCTS_RULE_NAME           = "WSC_NO_OF_LAST_VIEWED_PRODUCTS_TO_SHOW";
	private static String ITEM_SEARCH_KEYWORDS_SERVICE_RULE_NAME 		 = "WSC_SERVICE_FOR_ITEM_SEARCH_KEYWORDS";  
	private static String NO_OF_ITEM_SEARCH_KEYWORDS_TO_SHOW_RULE_NAME   = "WSC_NO_OF_ITEM_SEARCH_KEYWORDS_TO_SHOW";
    
    
    /**
     * No configuration properties are read; every setting comes from the rules looked up per call.
     */
    public void setProperties(Properties props) throws Exception {
    }

    /*
     * This method is used for pushing the online cart information "from" online to store cart.
     * It will call the service configured in the rule to process the online cart information.
     */
    public Document notifyStoreCartStatus(YFSEnvironment env, Document inDoc) {

        String sCallingOrgCode = inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
        String serviceToCall = getRuleSetValue(env, NOTIFYONLINECART_SERVICE_RULE_NAME, sCallingOrgCode);

        YFCDocument dServiceOuput = null;
        // The rule value is checked before any service call, so an unset or failed rule lookup
        // always ends in a YFCException with this code.
        if (YFCCommon.isVoid(serviceToCall)) {
            throw new YFCException("YCD00114");
        }
        // Every rule-driven method reads CallingOrganizationCode from the input root, because
        // rules are resolved per calling organization and the same input is passed on to the
        // service.
        dServiceOuput = YCDFoundationBridge.getInstance().executeService((YFSContext) env, serviceToCall,
                YFCDocument.getDocumentFor(inDoc));

        return dServiceOuput.getDocument();
    }

    /*
     * This method is used for fetching the online cart list for Customer. It will call the
     * service configured in the rule to get the list
     */
    public Document getOnlineCartListForCustomer(YFSEnvironment env, Document inDoc) {

        String sCallingOrgCode = inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
        String serviceToCall = getRuleSetValue(env, ONLINECART_SERVICE_RULE_NAME, sCallingOrgCode);

        YFCDocument dServiceOuput = null;
        if (YFCCommon.isVoid(serviceToCall)) {
            throw new YFCException("YCD00113");
        }
        dServiceOuput = YCDFoundationBridge.getInstance().executeService((YFSContext) env, serviceToCall,
                YFCDocument.getDocumentFor(inDoc));

        return dServiceOuput.getDocument();

    }

    /*
     * This method is used for fetching the list of recommended items.
     * 
     * Note: It will execute the service named by the "WSC_SERVICE_FOR_RECOMMENDATIONS" rule,
     * limiting the number of records by the "WSC_NO_OF_RECOMMENDED_PRODUCTS_TO_SHOW" rule.
     * 
     * @param env
     * @param inDoc
     * @return
     */
    public Document getRecommendedItemList(YFSEnvironment env, Document inDoc) {

        String sCallingOrgCode = inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
        String serviceToCall = getRuleSetValue(env, RECOMMENDATION_SERVICE_RULE_NAME, sCallingOrgCode);
        // The count rule is read before the service check, so it is fetched even when the method
        // then throws.
        String maximumRecords = getRuleSetValue(env, NO_OF_RECOMMENDED_PRODUCTS_RULE_NAME, sCallingOrgCode);
        YFCDocument dServiceOuput = null;
        if (YFCCommon.isVoid(serviceToCall)) {
            throw new YFCException("YCD00110");
        }
        
        // Must run before the input is wrapped and sent, because it rewrites MaximumRecords on the
        // caller's input document in place.
        updateMaximumRecords(inDoc, maximumRecords);
        dServiceOuput = YCDFoundationBridge.getInstance().executeService((YFSContext) env, serviceToCall,
                YFCDocument.getDocumentFor(inDoc));
        return dServiceOuput.getDocument();
    }

    /**
     * Fetches the customer's last viewed items through the service configured in the rule.
     *
     * @param env
     * @param inDoc
     * @return
     */
    public Document getLastViewedItemList(YFSEnvironment env, Document inDoc) {

        String sCallingOrgCode = inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
        String serviceToCall = getRuleSetValue(env, LASTVIEWED_SERVICE_RULE_NAME, sCallingOrgCode);
        String maximumRecords = getRuleSetValue(env, NO_OF_LAST_VIEWED_PRODUCTS_RULE_NAME, sCallingOrgCode);
        YFCDocument dServiceOuput = null;
        if (YFCCommon.isVoid(serviceToCall)) {
            throw new YFCException("YCD00111");
        }
        
        updateMaximumRecords(inDoc, maximumRecords);
        dServiceOuput = YCDFoundationBridge.getInstance().executeService((YFSContext) env, serviceToCall,
                YFCDocument.getDocumentFor(inDoc));
        return dServiceOuput.getDocument();
    }

    /**
     * Fetches the customer's wish list through the service configured in the rule.
     *
     * @param env
     * @param inDoc
     * @return
     */
    public Document getWishList(YFSEnvironment env, Document inDoc) {

        String sCallingOrgCode = inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
        String serviceToCall = getRuleSetValue(env, WISHLIST_SERVICE_RULE_NAME, sCallingOrgCode);
        String maximumRecords = getRuleSetValue(env, NO_OF_WISH_LIST_PRODUCTS_RULE_NAME, sCallingOrgCode);
        YFCDocument dServiceOuput = null;
        if (YFCCommon.isVoid(serviceToCall)) {
            // Shares its error code with the last-viewed and keyword lookups, so the code alone
            // does not tell which rule was missing.
            throw new YFCException("YCD00111");
        }
        
        updateMaximumRecords(inDoc, maximumRecords);
        dServiceOuput = YCDFoundationBridge.getInstance().executeService((YFSContext) env, serviceToCall,
                YFCDocument.getDocumentFor(inDoc));

        return dServiceOuput.getDocument();
    }

    /**
     * Calls getCompleteItemList for the items in dInput, or returns an empty ItemList when there are none.
     *
     * @param env
     * @param dInput
     * @param inDoc
     * @param serviceName
     * @return
     */
    private Document getItemListForOuput(YFSEnvironment env, Document dInput, Document inDoc, String serviceName) {
        Document dOutput = null;
        Document dItemInput = null;
        YFSContext ctx = (YFSContext) env;
        // Fetched before the try block, so a failure here is not caught by the handlers below.
        YFCDocument getCompleteItemListTemplate = YCDFoundationBridge.getInstance().getAPITemplate(ctx, serviceName,
                null, null);
        try {
            dItemInput = getCompleteItemListInput(YFCDocument.getDocumentFor(dInput).getDocumentElement(), YFCDocument
                    .getDocumentFor(inDoc).getDocumentElement());

            if (!YFCCommon.isVoid(dItemInput)) {

                YIFApi localApi = YIFClientFactory.getInstance().getLocalApi();

                // If template doc passed, then set api template
                if (!YFCCommon.isVoid(getCompleteItemListTemplate)) {
                    // Template is set on the environment under the API name before invoke, so the
                    // call returns only the attributes the template lists; the inline default from
                    // getCompleteItemListTemplate is used when no configured template exists.
                    env.setApiTemplate("getCompleteItemList", getCompleteItemListTemplate.getDocument());
                } else {
                    env.setApiTemplate("getCompleteItemList", getCompleteItemListTemplate());
                }
                dOutput = localApi.invoke(env, "getCompleteItemList", dItemInput);
             } else {
                // Empty result still carries zero counts, so callers get the same root element and
                // totals as a real reply.
                dOutput = YFCDocument.createDocument("ItemList").getDocument();
                dOutput.getDocumentElement().setAttribute("TotalItemList", "0");
                dOutput.getDocumentElement().setAttribute("TotalNumberOfRecords", "0");
            }
        } catch (YIFClientCreationException e) {
            e.printStackTrace();
        } catch (YFSException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return dOutput;
    }

    /**
     * Builds the getCompleteItemList input for the given items; returns null when there are no items.
     *
     * @param eItemsInput
     * @param eItemsServiceInput
     * @return
     */
    private Document getCompleteItemListInput(YFCElement eItemsInput, YFCElement eItemsServiceInput) {
        YFCDocument dInput = YFCDocument.createDocument("Item");
        YFCElement eItem = dInput.getDocumentElement();
        eItem.setAttribute("CallingOrganizationCode", eItemsServiceInput.getAttribute("CallingOrganizationCode"));
        eItem.setAttribute("DisplayLocalizedFieldInLocale", eItemsServiceInput
                .getAttribute("DisplayLocalizedFieldInLocale"));

        YFCElement eCustomerInfo = eItem.createChild("CustomerInformation");
        // Always sent as "02" on the CustomerInformation element of the item query, whatever the
        // input holds.
        eCustomerInfo.setAttribute("CustomerType", "02");

        // The count covers every child element, not only Item elements. With none, null is
        // returned and the caller builds an empty ItemList instead of calling the API.
        if (eItemsInput.getChildren().getTotalCount() == 0) {
            return null;
        } else if (eItemsInput.getChildren().getTotalCount() == 1) {
            // A single child is looked up by the name "Item", so a lone child with a different
            // name yields no element here.
            eItem.setAttribute("ItemID", eItemsInput.getChildElement("Item").getAttribute("ItemID"));
        } else {

            // Two or more items become one OR query over ItemID, so all items come back from a
            // single getCompleteItemList call.
            YFCElement eComplexQuery = eItem.createChild("ComplexQuery");
            YFCElement eOr = eComplexQuery.createChild("Or");

            // Prepare the condition expressions
            for (YFCElement tItem : eItemsInput.getChildren()) {
                YFCElement eExp = eOr.createChild("Exp");
                eExp.setAttribute("Name", "ItemID");
                eExp.setAttribute("Value", tItem.getAttribute("ItemID"));
            }
        }

        return dInput.getDocument();
    }

    /**
     * Default output template for getCompleteItemList.
     *
     * @return
     */
    private Document getCompleteItemListTemplate() {
        // Empty attribute values list the fields the API should return; the elements mirror the
        // ItemList structure sent back to callers.
        String template = "<ItemList TotalItemList=\"\" TotalNumberOfRecords=\"\"  Currency=\"\" CallingOrganizationCode=\"\" >"
                + "\n"
                + "\t    <Item IsItemSuperseded=\"\" ItemGroupCode=\"\" ItemID=\"\" ItemKey=\"\" OrganizationCode=\"\" UnitOfMeasure=\"\" DisplayUnitOfMeasure=\"\" ShowVariationPanel=\"\">"
                + "\n"
                + "\t        <PrimaryInformation Description=\"\" ExtendedDisplayDescription=\"\" ImageID=\"\" ImageLabel=\"\" ImageLocation=\"\" ImageURL=\"\" IsModelItem=\"\" IsValid=\"\" KitCode=\"\" DefaultProductClass=\"\"/>"
                + "\n"
                + "\t        <ComputedPrice BundleTotal=\"\" ListPrice=\"\" UnitPrice=\"\">"
                + "\n"
                + "\t            <QuantityRangePriceList>"
                + "\n"
                + "\t                <QuantityRangePrice UnitPrice=\"\" />"
                + "\n"
                + "\t            </QuantityRangePriceList>"
                + "\n"
                + "\t        </ComputedPrice>"
                + "\n"
                + "\t        <ClassificationCodes Model=\"\" />"
                + "\n"
                + "\t    </Item>"
                + "\n"
                + "\t</ItemList>";
        return YFCDocument.getDocumentFor(template).getDocument();
    }
    
    
	/**
	 * Returns the search keywords from the service named by the item-search-keyword rule, with
	 * MaximumRecords set and capped as in the other list lookups.
	 */
	public Document getItemSearchKeywordList(YFSEnvironment env, Document inDoc) {
	      
        String sCallingOrgCode = inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
        String serviceToCall = getRuleSetValue(env, ITEM_SEARCH_KEYWORDS_SERVICE_RULE_NAME, sCallingOrgCode);
        String maximumRecords = getRuleSetValue(env, NO_OF_ITEM_SEARCH_KEYWORDS_TO_SHOW_RULE_NAME, sCallingOrgCode);
        YFCDocument dServiceOuput = null;
        if (YFCCommon.isVoid(serviceToCall)) {
            throw new YFCException("YCD00111");
        }
        
        updateMaximumRecords(inDoc, maximumRecords);
        dServiceOuput = YCDFoundationBridge.getInstance().executeService((YFSContext) env, serviceToCall,
                YFCDocument.getDocumentFor(inDoc));
        // Only this service path substitutes an empty SearchTermList with a zero count when the
        // service returns nothing; the other lookups return the bridge result as is.
        if ( YFCCommon.isVoid(dServiceOuput))
            {
                dServiceOuput = YFCDocument.createDocument("SearchTermList");
                dServiceOuput.getDocumentElement().setAttribute("TotalNumberOfRecords", "0");
            }
            return dServiceOuput.getDocument();
       
	}

    /**
     * Reads the value of a rule for the calling organization; returns an empty string on failure.
     *
     * @param env
     * @param sRuleName
     * @param sCallingOrgCode
     * @return
     */
    private String getRuleSetValue(YFSEnvironment env, String sRuleName, String sCallingOrgCode) {

        // Input names the rule field and the organization whose rule value is read.
        Document dRulesInput = SCXmlUtil.createDocument("Rules");
        Element rulesElement = dRulesInput.getDocumentElement();
        rulesElement.setAttribute("CallingOrganizationCode", sCallingOrgCode);
        rulesElement.setAttribute("RuleSetFieldName", sRuleName);

        // Stays empty when the lookup throws YFSException, so callers see a failed lookup the same
        // way as an unset rule and raise their own "isVoid" errors.
        String sRuleSetValue = "";
        YFCDocument dRulesOutput = null;
        try {
            dRulesOutput = YCDFoundationBridge.getInstance().getRuleDetails(env, YFCDocument.getDocumentFor(dRulesInput),
                    null);
            // No null check on the bridge result; a null document here raises
            // NullPointerException, which the YFSException catch does not cover.
            sRuleSetValue = dRulesOutput.getDocumentElement().getAttribute("RuleSetValue");
        } catch (YFSException e) {

            e.printStackTrace();
        }
        return sRuleSetValue;
    }
    
    
    /**
     * Uses the rule value when MaximumRecords is unset or 5000, and caps it at 20.
     *
     * @param inDoc
     * @param maximumRecords
     */
    private void updateMaximumRecords(Document inDoc, String maximumRecords) {
        String sMaxRecords = inDoc.getDocumentElement().getAttribute("MaximumRecords");
        // A missing MaximumRecords, or exactly 5000, is replaced by the rule value when one is set;
        // any other number the caller sent is kept. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (!YFCCommon.isVoid(maximumRecords)
                && (YFCCommon.isVoid(sMaxRecords) || Integer.parseInt(sMaxRecords) == 5000)) {
            inDoc.getDocumentElement().setAttribute("MaximumRecords", maximumRecords);
        }
        if (YFCCommon.isVoid(inDoc.getDocumentElement().getAttribute("MaximumRecords"))) {
            return;
        }
        // Parsed again after the possible overwrite, so a non-numeric rule value throws
        // NumberFormatException here. Example: caller sends 5000, rule gives 50, result is 20;
        // caller sends 8, rule ignored, result stays 8.
        int maxRecords = Integer.parseInt(inDoc.getDocumentElement().getAttribute("MaximumRecords"));
        // Upper bound of 20 applies whatever the source, rule or caller; smaller values, including
        // zero or negatives, pass through unchanged.
        if (maxRecords > 20) {
            inDoc.getDocumentElement().setAttribute("MaximumRecords", "20");
        }
    }

}
