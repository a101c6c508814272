/*
 * Serves two custom API operations. The first loads an XML quote template by name from the
 * classpath, preferring an "extn" folder over the base folder, and raises an error when neither
 * folder yields a parsed document. The second builds one proposal document by calling order, order
 * line, organization, user, currency, unit-of-measure and code-lookup APIs and merging their
 * outputs under a single root. Each API call is preceded by setting its output template on the
 * shared environment, so that setting must stay immediately before its call. Order lines have
 * their prices rewritten and bundle lines regrouped, and term, service-level and carrier codes are
 * swapped for descriptions before the order details are copied into the output.
 */
package com.pelmevel.pca.saa.servicecomps;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.omp.api.YFSApiImpl;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycm.api.YCMApiImpl;
import com.pelmevel.ycp.api.YCPApiImpl;
import com.pelmevel.ycp.api.YCPEntityApiImpl;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.common.YFSRuleManager;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Custom API class with no instance state: every call builds its own documents and API objects, so
 * one instance can serve repeated calls.
 */
public class SAAGetQuoteProposalTemplates implements YIFCustomApi {

    /**
     * The category is created from YCDGetCompleteOrderDetails's class, so messages logged here
     * appear under that class's category and not under this one.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetCompleteOrderDetails.class);

    /**
     * Key passed to setApiTemplate so the organization hierarchy call returns the person-info
     * children requested in generateProposal.
     */
    private static String API_GET_ORGANIZATION_HIERARCHY = "getOrganizationHierarchy";

    /**
     * No configuration is read; the properties are ignored.
     */
    public void setProperties(Properties properties) throws Exception {
    }

    /**
     * Reads TemplateName from the input root and returns the first template found as a plain DOM
     * document; when none is found it throws YFCException "SAA00001" with the requested name
     * attached.
     */
    public Document getQuoteProposalTemplates(YFSEnvironment environment, Document doc) {

        YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

        YFCElement inputElement = inDoc.getDocumentElement();

        String templateName = inputElement.getAttribute("TemplateName");

        // Check for the template in extn first, then in the base template directory
        YFCDocument extnDocument = fetchTemplateFromFileSystem(templateName, "extn");

        // The base folder is tried only when the extension lookup yields nothing, which covers a
        // missing resource, a rejected name or a parse failure.
        if (YFCCommon.isVoid(extnDocument)) {
            extnDocument = fetchTemplateFromFileSystem(templateName, "");
        }

        if (!YFCCommon.isVoid(extnDocument)) {
            return extnDocument.getDocument();
        }

        // Reached only when both lookups came back empty; the attribute lets the error report
        // which template was asked for.
        YFCException ex = new YFCException("SAA00001");
        ex.setAttribute("TemplateName", templateName);
        throw ex;
    }

    /**
     * Builds a classpath path and parses it. For templateName "Standard", extnDirectory "extn"
     * gives "/template/extn/quoteTemplates/Standard.xml", and an empty extnDirectory gives
     * "/template/quoteTemplates/Standard.xml". Returns null when the name leaves its folder, when
     * no resource exists, or when parsing fails.
     */
    private YFCDocument fetchTemplateFromFileSystem(String templateName, String extnDirectory) {

        StringBuffer buffer = new StringBuffer("/template");

        // An empty directory argument leaves the base path unchanged, so no empty "//" segment is
        // produced.
        if (!YFCCommon.isVoid(extnDirectory)) {
            buffer.append("/").append(extnDirectory);
        }

        /* Quote templates are kept in a separate quoteTemplates directory */
        if (!isWithinDirectory(templateName + ".xml")) {
            // A name that climbs above the quoteTemplates folder, such as "../secret", is rejected
            // before any resource is opened.
            return null;
        }
        buffer.append("/quoteTemplates/").append(templateName).append(".xml");

        String templatePath = buffer.toString();

        // The leading slash makes Class.getResourceAsStream resolve the path from the classpath
        // root instead of from this class's package.
        InputStream resourceAsStream = getClass().getResourceAsStream(templatePath);

        // A missing resource is not an error here; null lets the caller move on to the next
        // folder.
        if (resourceAsStream == null) {
            return null;
        } else {
            try {
                YFCDocument document = YFCDocument.parse(resourceAsStream);
                resourceAsStream.close();
                return document;
            } catch (SAXException e) {
                // Parse failures are logged with the template name only and then fall through to
                // return null, so a malformed template is handled like a missing one.
                cat.error("SAXException when fetching Template for : " + templateName);
            } catch (IOException e) {
                cat.error("IOException when fetching Template for : " + templateName);
            }
        }
        return null;
    }

    /**
     * Tracks how deep a relative path goes: each real segment adds one and each ".." subtracts
     * one. The method fails as soon as the depth drops below zero. For "a/../b.xml" the depth runs
     * 1, 0, 1 and the path passes. For "a/../../b.xml" it runs 1, 0, -1 and fails at the second
     * "..".
     */
    private static boolean isWithinDirectory(String relativePath) {
        int depth = 0;
        // The regex splits on either "/" or "\", so backslash paths are checked the same way.
        // Empty segments from doubled separators and "." segments do not change the depth.
        for (String segment : relativePath.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                if (--depth < 0) {
                    return false;
                }
            } else if (segment.length() > 0 && !".".equals(segment)) {
                depth++;
            }
        }
        return true;
    }

    /**
     * Returns a new output document. Its Order, Resource, UserInput and Organization children, and
     * its ItemUOMMasterList, are filled from the API results and from the caller's input.
     */
    public Document generateProposal(YFSEnvironment oEnv, Document inDoc) {
     /*
      * This custom API is responsible to generate final output for JRXML, the
      * input is directly taken from JSP Steps to execute: 
      * a) Call getCompleteOrderDetails with template and input 
      * b) Merge the output received from getCompleteOrderDetails with Resource tag
      */

        YFCDocument outputDoc = YFCDocument.createDocument("PrintJasper");

        // Stays null when the input has no User element with an OrganizationKey, or when the
        // hierarchy call fails; the later merge skips a null value.
        Document orgHierarchyOutput = null;

        // Carries EnterpriseCode and DocumentType into the system rule lookup below.
        YFCDataBuf oDataBuf = new YFCDataBuf();

        YCDGetCompleteOrderDetails getCompleteOrderDetails = new YCDGetCompleteOrderDetails();

        try {
            // This block reads the "User" child; the later userInput variable is a separate one
            // that reads the "UserInput" child.
            Element userInput = SCXmlUtil.getChildElement(inDoc.getDocumentElement(), "User");
            if (!YFCCommon.isVoid(userInput) && !YFCCommon.isVoid(userInput.getAttribute("OrganizationKey"))) {
                // Uses the "LOCAL" client to make the organization hierarchy call.
                YIFApi oApi = YIFClientFactory.getInstance().getApi("LOCAL");
                // The template asks for the corporate, contact and billing person-info children so
                // the hierarchy output carries them into the proposal's Organization element.
                YFCDocument doc = YFCDocument.createDocument("Organization");
                YFCElement templ = doc.getDocumentElement();
                templ.createChild("CorporatePersonInfo");
                templ.createChild("ContactPersonInfo");
                templ.createChild("BillingPersonInfo");
                oEnv.setApiTemplate(API_GET_ORGANIZATION_HIERARCHY, doc.getDocument());
                YFCElement apiInput = YFCDocument.createDocument("Organization").getDocumentElement();
                apiInput.setAttribute("OrganizationKey", userInput.getAttribute("OrganizationKey"));

                // The input is a fresh Organization document holding only the caller's
                // OrganizationKey.
                orgHierarchyOutput = oApi.getOrganizationHierarchy(oEnv, apiInput.getOwnerDocument().getDocument());
            }

        } catch (YIFClientCreationException e) {
            // Each failure is printed and swallowed, so the proposal is still generated, just
            // without organization data.
            e.printStackTrace();
        } catch (YFSException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }  catch (YFCException e){
            e.printStackTrace();
        }

        // The input must contain an Order child, because its OrderHeaderKey is read with no null
        // check. UserInput supplies the IncludeMinorLines flag and is later copied into the
        // output.
        Element userInput = SCXmlUtil.getChildElement(inDoc.getDocumentElement(), "UserInput");
        Element orderInput = SCXmlUtil.getChildElement(inDoc.getDocumentElement(), "Order");

        String orderHeaderKey = orderInput.getAttribute("OrderHeaderKey");
        // When IncludeMinorLines is false, only lines without a bundle parent are requested; see
        // createInputOrdLineDetails.
        boolean includeMinorLines = SCXmlUtil.getBooleanAttribute(userInput, "IncludeMinorLines");

        // This template determines which header fields come back. Later steps rely on
        // EnterpriseCode, DocumentType, TermsCode, LevelOfService, SCAC and PriceInfo/Currency
        // being included.
        YFCDocument getCompletOrdDetailsOutputTemplate = completOrdDetailsOutputTmpl();

        YFCDocument inOrderDetails = createInputComplOrdDetails(orderHeaderKey);

        /* Set full Template to get complete order details */
        oEnv.setApiTemplate("getCompleteOrderDetails", getCompletOrdDetailsOutputTemplate.getDocument());

        /* Make the API call */
        YFCDocument completeOrderDetails = getCompleteOrderDetails.getCompleteOrderDetails(oEnv, inOrderDetails);

        /* Get complete order line detail list */
        Document orderLineList = getOrderLineList(oEnv, orderHeaderKey, includeMinorLines);

        // The rule is looked up by the order's enterprise and document type, which are taken from
        // the fetched details and not from the caller's input.
        oDataBuf.append("EnterpriseCode", completeOrderDetails.getDocumentElement().getAttribute("EnterpriseCode"));
        oDataBuf.append("DocumentType", completeOrderDetails.getDocumentElement().getAttribute("DocumentType"));
        String systemRules = YFSRuleManager.getSystemRules((YFSContext) oEnv, oDataBuf, "ORDER",
                "ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS");
        // The underlying DOM element of the same details document is modified, so
        // RecommendedLineType is carried along when the details are merged into the output.
        Element completeOrdDetElement = completeOrderDetails.getDocument().getDocumentElement();
        completeOrdDetElement.setAttribute("RecommendedLineType", systemRules);

        // The merge must run after the rule attribute is set, because the details are copied into
        // the output inside this call.
        mergeElementMassageOutput(oEnv, inDoc, outputDoc, completeOrderDetails, userInput, orderLineList, orgHierarchyOutput);

        // Dumps the whole assembled output, and only when verbose logging is enabled.
        if (YFCLogManager.verboseEnabled) {
            cat.verbose("user hierarchy output " + outputDoc.getString());
        }

        return outputDoc.getDocument();
    }

    /**
     * Fetches currency symbols, the user's locale and the enterprise's units of measure. It then
     * copies the order lines, rewrites their prices, and replaces codes in the order details.
     * Codes are replaced before processOutput copies the details, so the output receives
     * descriptions instead of raw codes.
     */
    private void mergeElementMassageOutput(YFSEnvironment oEnv, Document doc, YFCDocument generateProposalOutDoc,
            YFCDocument completeOrderDetails, Element userInput, Document orderLineList, Document orgHierarchyOutput) {
        // Timer paired with the endTimer call at the end of this method.
        cat.beginTimer("mergeElementMassageOutput");
        if (YFCLogManager.verboseEnabled)
            cat.verbose("Parameters: userInput: " + SCXmlUtil.getString(userInput) + ": jspInput:"
                    + SCXmlUtil.getString(doc) + "+completeOrderDetailsOutput: " + completeOrderDetails.getString()
                    + "+orderLineList: " + SCXmlUtil.getString(orderLineList));

        /* Call getCurrencyList to get currency symbols */
        Document currencyList = getCurrencyList(oEnv, completeOrderDetails);
        /* Call getUserHierarchy to get the locale code */
        Document userHierarchy = getUserHierarchy(oEnv, completeOrderDetails);
        if (YFCLogManager.verboseEnabled)
            cat.verbose("user hierarchy output " + SCXmlUtil.getString(userHierarchy));
        /* Call getItemUOMMasterList to get UOM desc */
        Document uomDoc = getItemUOMMaster(oEnv,
                completeOrderDetails.getDocumentElement().getAttribute("EnterpriseCode"));

        /*
         * These four variables fetch the information from the API outputs and
         * the input data
         */
        String prefixSymbol = SCXmlUtil.getChildElement(currencyList.getDocumentElement(), "Currency").getAttribute(
                "PrefixSymbol");
        // Both symbols come from the first Currency element, so the currency list is expected to
        // return at least one entry.
        String postfixSymbol = SCXmlUtil.getChildElement(currencyList.getDocumentElement(), "Currency").getAttribute(
                "PostfixSymbol");
        // The locale is used for the common-code lookups and is also written on the output Order
        // as LocaleCode.
        String localeCode = SCXmlUtil.getAttribute(userHierarchy.getDocumentElement(), "Localecode");
        // The caller's Resource element is passed through unchanged into the output's Resource.
        Element metaDataElem = SCXmlUtil.getChildElement(doc.getDocumentElement(), "Resource");

        Document document = generateProposalOutDoc.getDocument();
        Element outElem = document.getDocumentElement();
        // These four children of the output root are the containers that later merges write into.
        Element outOrderElem = SCXmlUtil.getChildElement(outElem, "Order", true);
        Element resourceElem = SCXmlUtil.getChildElement(outElem, "Resource", true);
        Element outUserInputElem = SCXmlUtil.getChildElement(outElem, "UserInput", true);
        Element orgInputElem = SCXmlUtil.getChildElement(outElem, "Organization", true);

        // Each source line is copied into a fresh OrderLine under the output's OrderLines, so the
        // price rewrite below works on output copies.
        Element outOrderLinesElem = SCXmlUtil.createChild(outOrderElem, "OrderLines");
        Iterator<Element> iterator = SCXmlUtil.getChildren(orderLineList.getDocumentElement());
        while (iterator.hasNext()) {
            Element newElement = SCXmlUtil.createChild(outOrderLinesElem, "OrderLine");
            Element element = iterator.next();
            // Copies the fetched line's attributes and children into the new OrderLine element.
            SCXmlUtil.mergeElement(element, newElement, true);
          
        }
       
        /* modify output for price */
        modifyOrderLinesForPrices(outOrderLinesElem);

        /* Replace terms, level of service and SCAC codes with their descriptions */
        callMultiApiMergePrepareCodes(oEnv, localeCode, completeOrderDetails);

        // Runs last, so the details it copies already carry the code descriptions and
        // RecommendedLineType.
        processOutput(completeOrderDetails, userInput, uomDoc, prefixSymbol, postfixSymbol, localeCode, metaDataElem,
                outElem, outOrderElem, resourceElem, outUserInputElem, orgHierarchyOutput, orgInputElem);
        cat.endTimer("mergeElementMassageOutput");
    }

    /**
     * Copies each source into its output container, then adds the locale and currency symbols on
     * the merged Order.
     */
    private void processOutput(YFCDocument completeOrderDetails, Element userInput, Document uomDoc,
            String prefixSymbol, String postfixSymbol, String localeCode, Element metaDataElem, Element outElem,
            Element outOrderElem, Element resourceElem, Element outUserInputElem, Document orgHierarchyOutput,
            Element orgInputElem) {
        /*
         * The following blocks of code simply merges the output from the
         * different APIs into one complete single output xml
         */
        SCXmlUtil.mergeElement(completeOrderDetails.getDocument().getDocumentElement(), outOrderElem, true);
        // Copies the caller's Resource and UserInput elements, which were passed in from the
        // original request.
        SCXmlUtil.mergeElement(metaDataElem, resourceElem, true);
        SCXmlUtil.mergeElement(userInput, outUserInputElem, true);
        // Organization data is merged only when the hierarchy call ran and returned a document.
        if (!YFCCommon.isVoid(orgHierarchyOutput)) {
            SCXmlUtil.mergeElement(orgHierarchyOutput.getDocumentElement(), orgInputElem, true);
        }

        // Each unit-of-measure entry becomes its own ItemUOMMaster under a root-level list,
        // mirroring how order lines are copied.
        Element outItemUOMList = SCXmlUtil.getChildElement(outElem, "ItemUOMMasterList", true);
        // Loop through the itemUOMMaster list from input out
        Iterator<Element> iterator = SCXmlUtil.getChildren(uomDoc.getDocumentElement());
        while (iterator.hasNext()) {
            Element newElement = SCXmlUtil.createChild(outItemUOMList, "ItemUOMMaster");
            Element element = iterator.next();
            SCXmlUtil.mergeElement(element, newElement, true);
        }

        /* Add LocaleCode, price symbols information */
        SCXmlUtil.setAttribute(outOrderElem, "LocaleCode", localeCode);
        // PriceInfo exists on the output Order only after the details merge above, so these two
        // calls must stay after it.
        SCXmlUtil.setAttribute(SCXmlUtil.getChildElement(outOrderElem, "PriceInfo"), "PrefixSymbol", prefixSymbol);
        SCXmlUtil.setAttribute(SCXmlUtil.getChildElement(outOrderElem, "PriceInfo"), "PostfixSymbol", postfixSymbol);
    }

    /**
     * Builds one batched MultiApi request with up to three entries, one for each non-empty code
     * among TermsCode, LevelOfService and SCAC. If all three are empty, no call is made. For
     * example, with TermsCode set, LevelOfService empty and SCAC set, the batch holds a
     * getCommonCodeList entry followed by a getScacList entry.
     */
    private void callMultiApiMergePrepareCodes(YFSEnvironment env, String localeCode, YFCDocument completeOrderDetails) {
        String docType = completeOrderDetails.getDocumentElement().getAttribute("DocumentType");
        boolean callMultiApi = false;

        // Created here and passed to updateDesc, which makes the single batched call.
        YCPApiImpl apiImpl = new YCPApiImpl();

        YFCDocument inMultiApi = YFCDocument.createDocument("MultiApi");
        YFCElement inMultiApiElem = inMultiApi.getDocumentElement();

        String termsCode = completeOrderDetails.getDocumentElement().getAttribute("TermsCode");
        if (!YFCCommon.isVoid(termsCode)) {
            YFCElement paymentTermsApi = inMultiApiElem.createChild("API");
            paymentTermsApi.setAttribute("Name", "getCommonCodeList");
            getPaymentTermsInputDoc(paymentTermsApi, localeCode, termsCode, docType);
            callMultiApi = true;
        }

        String levelOfService = completeOrderDetails.getDocumentElement().getAttribute("LevelOfService");

        if (!YFCCommon.isVoid(levelOfService)) {
            YFCElement levelOfServiceApi = inMultiApiElem.createChild("API");
            levelOfServiceApi.setAttribute("Name", "getCommonCodeList");
            getLevelOfServiceInputDoc(levelOfServiceApi, localeCode, levelOfService, docType);
            callMultiApi = true;
        }

        String scacCode = completeOrderDetails.getDocumentElement().getAttribute("SCAC");

        if (!YFCCommon.isVoid(scacCode)) {
            YFCElement scacCodeElem = inMultiApiElem.createChild("API");
            scacCodeElem.setAttribute("Name", "getScacList");
            getScacListInputDoc(scacCodeElem, scacCode);
            callMultiApi = true;
        }

        // Skips the remote call when the order has none of the three codes.
        if (callMultiApi) {
            updateDesc(env, completeOrderDetails, apiImpl, inMultiApi);
        }
    }

    /**
     * Walks each API result in the batch and overwrites the matching order attribute with its
     * description. Both common-code entries share the name getCommonCodeList, so the returned
     * CodeType decides whether LevelOfService or TermsCode is replaced. Failures are swallowed,
     * and the attributes keep their raw codes.
     */
    private void updateDesc(YFSEnvironment env, YFCDocument completeOrderDetails, YCPApiImpl apiImpl,
            YFCDocument inMultiApi) {
        Document multiApi;
        try {
            multiApi = apiImpl.multiApi(env, inMultiApi.getDocument());

            Element documentElement = multiApi.getDocumentElement();
            Iterator<Element> children = SCXmlUtil.getChildren(documentElement);
            while (children.hasNext()) {
                Element outApi = children.next();
                // Only the first Scac in the result is used; its ScacDesc replaces the SCAC code.
                if ("getScacList".equals(SCXmlUtil.getAttribute(outApi, "Name"))) {
                    Element childElement = SCXmlUtil.getChildElement(outApi, "Output");
                    Element scacList = SCXmlUtil.getChildElement(childElement, "ScacList");
                    Element scac = SCXmlUtil.getChildElement(scacList, "Scac");
                    completeOrderDetails.getDocumentElement().setAttribute("SCAC",
                            scac.getAttribute("ScacDesc"));
                } else if ("getCommonCodeList".equals(SCXmlUtil.getAttribute(outApi, "Name"))) {
                    Element childElement = SCXmlUtil.getChildElement(outApi, "Output");
                    Element commonCodeList = SCXmlUtil.getChildElement(childElement, "CommonCodeList");
                    Element commonCode = SCXmlUtil.getChildElement(commonCodeList, "CommonCode");
                    // The CodeType must be in the output template for this check to work, which is
                    // why both common-code templates request it.
                    if ("LEVEL_OF_SERVICE".equals(commonCode.getAttribute("CodeType"))) {
                        completeOrderDetails.getDocumentElement().setAttribute("LevelOfService",
                                commonCode.getAttribute("CodeShortDescription"));
                    }

                    if ("PAYMENT_TERMS".equals(commonCode.getAttribute("CodeType"))) {
                        completeOrderDetails.getDocumentElement().setAttribute("TermsCode",
                                commonCode.getAttribute("CodeShortDescription"));
                    }

                }

            }
        } catch (YFSException e) {
        } catch (RemoteException e) {
        } 
    }

    /**
     * Sets the line-list template and then calls the line-list API. The template must stay in
     * place because modifyOrderLinesForPrices reads the keys, the bundle flags and the price
     * elements it requests.
     */
    private Document getOrderLineList(YFSEnvironment oEnv, String orderHeaderKey, boolean includeMinorLines) {
        YFSApiImpl apiImpl = new YFSApiImpl();

        YFCDocument inDoc = createInputOrdLineDetails(orderHeaderKey, includeMinorLines);

        oEnv.setApiTemplate("getOrderLineList", getOrderLineListOutputTmpl().getDocument());

        Document orderLineList = apiImpl.getOrderLineList(oEnv, inDoc.getDocument());
        return orderLineList;
    }

    /**
     * Lists the units of measure visible to the order's enterprise, which is passed as
     * CallingOrganizationCode.
     */
    private Document getItemUOMMaster(YFSEnvironment oEnv, String enterpriseCode) {
        /* Call getItemUOMMasterList to get the units of measure of the enterprise */
        YFCDocument inCurrencyDoc = YFCDocument.createDocument("ItemUOMMaster");

        inCurrencyDoc.getDocumentElement().setAttribute("CallingOrganizationCode", enterpriseCode);

        oEnv.setApiTemplate("getItemUOMMasterList", getItemUOMMasterListOutputTemplate());

        YCMApiImpl ycmApiImpl = new YCMApiImpl();

        return ycmApiImpl.getItemUOMMasterList(oEnv, inCurrencyDoc.getDocument());

    }

    /**
     * Requests only UnitOfMeasure and Description for each entry.
     */
    private Document getItemUOMMasterListOutputTemplate() {
        YFCDocument getCurrencyList = YFCDocument
                .getDocumentFor("<ItemUOMMasterList> <ItemUOMMaster UnitOfMeasure=\"\" Description=\"\" /> </ItemUOMMasterList>");
        return getCurrencyList.getDocument();
    }

    /**
     * Looks up the logged-in user from the environment's user id; the order details are not
     * consulted.
     */
    private Document getUserHierarchy(YFSEnvironment env, YFCDocument completeOrderDetails) {

        String userId = env.getUserId();

        YCPApiImpl entityApiImpl = new YCPApiImpl();

        YFCDocument inDoc = YFCDocument.createDocument("User");

        inDoc.getDocumentElement().setAttribute("Loginid", userId);

        env.setApiTemplate("getUserHierarchy", getUserHierarchyOutputTemplate());

        Document userHierarchy = entityApiImpl.getUserHierarchy(env, inDoc.getDocument());
        return userHierarchy;

    }

    /**
     * Only the locale code is requested, since nothing else from the user hierarchy is used.
     */
    private Document getUserHierarchyOutputTemplate() {
        YFCDocument getUserHierarchy = YFCDocument.getDocumentFor("<User Localecode=\"\"/>");
        return getUserHierarchy.getDocument();
    }

    /**
     * The order details must include PriceInfo, because its Currency is read without a null check;
     * the details template requests it.
     */
    private Document getCurrencyList(YFSEnvironment oEnv, YFCDocument completeOrderDetails) {

        String currency = completeOrderDetails.getDocumentElement().getChildElement("PriceInfo")
                .getAttribute("Currency");

        /* Call getCurrencyList to get currency symbols and future attributes */
        YFCDocument inCurrencyDoc = YFCDocument.createDocument("Currency");

        inCurrencyDoc.getDocumentElement().setAttribute("Currency", currency);

        oEnv.setApiTemplate("getCurrencyList", getCurrencyListOutputTemplate());

        YCPEntityApiImpl entityApiImpl = new YCPEntityApiImpl();

        Document currencyList = entityApiImpl.getCurrencyList(oEnv, inCurrencyDoc.getDocument());

        return currencyList;
    }

    /**
     * Requests the currency code and its prefix and postfix symbols.
     */
    private Document getCurrencyListOutputTemplate() {
        YFCDocument getCurrencyList = YFCDocument
                .getDocumentFor("<CurrencyList><Currency Currency=\"\" PostfixSymbol=\"\" PrefixSymbol=\"\" /></CurrencyList>");
        return getCurrencyList.getDocument();
    }

    /**
     * The input holds the order key plus an Instructions element with a single Instruction of type
     * "Shipping".
     */
    private YFCDocument createInputComplOrdDetails(String orderHeaderKey) {
        YFCDocument inOrderDetails = YFCDocument.createDocument("Order");
        inOrderDetails.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
        YFCElement instructions = inOrderDetails.getDocumentElement().createChild("Instructions");
        instructions.createChild("Instruction").setAttribute("InstructionType", "Shipping");
        return inOrderDetails;
    }

    /**
     * Any attribute removed from this template will come back empty and break the step that reads
     * it, such as the rule lookup, the currency call or the code replacement.
     */
    private YFCDocument completOrdDetailsOutputTmpl() {
        YFCDocument getCompletOrdDetailsOutputTemplate = YFCDocument
                .getDocumentFor("<Order Createts=\"\" OrderDate=\"\" EnteredBy=\"\" BillToID=\"\" EnterpriseCode=\"\"\tExpirationDate=\"\" CustomerFirstName=\"\" CustomerLastName=\"\" DocumentType=\"\" OrderHeaderKey=\"\" OrderName=\"\"\tOrderNo=\"\" TermsCode=\"\" Status=\"\" SCAC=\"\"  LevelOfService=\"\" ReqDeliveryDate=\"\">\t<PriceInfo Currency=\"\" /><PersonInfoContact AddressLine1=\"\" AddressLine2=\"\"  City=\"\" Company=\"\" Country=\"\" DayPhone=\"\" EMailID=\"\" FirstName=\"\" LastName=\"\" State=\"\" ZipCode=\"\" /><PersonInfoShipTo AddressLine1=\"\" AddressLine2=\"\"  City=\"\" Company=\"\" Country=\"\" DayPhone=\"\" EMailID=\"\" FirstName=\"\" LastName=\"\" State=\"\" ZipCode=\"\" /><PersonInfoBillTo AddressLine1=\"\" AddressLine2=\"\"  City=\"\" Company=\"\" Country=\"\" DayPhone=\"\" EMailID=\"\" FirstName=\"\" LastName=\"\" State=\"\" ZipCode=\"\" /> <OverallTotals SubtotalWithoutTaxes=\"\" GrandTotal=\"\" GrandAdjustmentsWithoutShipping=\"\"  HdrShippingCharges=\"\" GrandTax=\"\"\tLineSubTotal=\"\"  HeaderAdjustmentWithoutShipping=\"\"/> <Instructions> <Instruction InstructionType=\"\" InstructionText=\"\" /> </Instructions> </Order>");
        return getCompletOrdDetailsOutputTemplate;
    }

    /**
     * Adds the Input and Template children to the batch entry. The template requests only
     * ScacDesc, which is the value updateDesc copies onto the order.
     */
    private void getScacListInputDoc(YFCElement scacCodeElemInput, String scacCode) {

        YFCElement inOrderDetails = scacCodeElemInput.createChild("Input");
        YFCElement inOrderDetailsScac = inOrderDetails.createChild("Scac");
        inOrderDetailsScac.setAttribute("Scac", scacCode);

        YFCElement template = scacCodeElemInput.createChild("Template");
        YFCElement scacList = template.createChild("ScacList");
        YFCElement scacChild = scacList.createChild("Scac");
        scacChild.setAttribute("ScacDesc", "");
    }

    /**
     * Looks up the order's terms code under type PAYMENT_TERMS for the user's locale and document
     * type. The template leaves CodeType empty so the result reports its own type.
     */
    private void getPaymentTermsInputDoc(YFCElement paymentTermsApi, String localeCode, String paymentTerms,
            String docType) {
        YFCElement paymentTermsInput = paymentTermsApi.createChild("Input");

        YFCElement inOrderDetails = paymentTermsInput.createChild("CommonCode");
        inOrderDetails.setAttribute("Localecode", localeCode);
        inOrderDetails.setAttribute("CodeType", "PAYMENT_TERMS");
        inOrderDetails.setAttribute("DocumentType", docType);
        inOrderDetails.setAttribute("CodeValue", paymentTerms);

        YFCElement template = paymentTermsApi.createChild("Template");
        YFCElement commonCodeList = template.createChild("CommonCodeList");
        YFCElement commonCode = commonCodeList.createChild("CommonCode");
        commonCode.setAttribute("CodeShortDescription", "");
        commonCode.setAttribute("CodeType", "");
    }

    /**
     * Same structure as the payment-terms entry, but with type LEVEL_OF_SERVICE, which is also
     * preset in the template.
     */
    private void getLevelOfServiceInputDoc(YFCElement levelOfServiceInElem, String localeCode, String levelOfService,
            String docType) {

        YFCElement levelOfServiceInput = levelOfServiceInElem.createChild("Input");

        YFCElement inOrderDetails = levelOfServiceInput.createChild("CommonCode");
        inOrderDetails.setAttribute("Localecode", localeCode);
        inOrderDetails.setAttribute("CodeType", "LEVEL_OF_SERVICE");
        inOrderDetails.setAttribute("CodeValue", levelOfService);
        inOrderDetails.setAttribute("DocumentType", docType);

        YFCElement template = levelOfServiceInElem.createChild("Template");
        YFCElement commonCodeList = template.createChild("CommonCodeList");
        YFCElement commonCode = commonCodeList.createChild("CommonCode");
        commonCode.setAttribute("CodeShortDescription", "");
        commonCode.setAttribute("CodeType", "LEVEL_OF_SERVICE");

    }

    /**
     * With minorLines false, BundleParentOrderLineKeyQryType "ISNULL" restricts the query to lines
     * that have no bundle parent key.
     */
    private YFCDocument createInputOrdLineDetails(String orderHeaderKey, boolean minorLines) {
        YFCDocument inOrderDetails = YFCDocument.createDocument("OrderLine");
        inOrderDetails.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
        if (!minorLines) {
            inOrderDetails.getDocumentElement().setAttribute("BundleParentOrderLineKeyQryType", "ISNULL");
        }

        return inOrderDetails;
    }

    /**
     * First pass: each line's Discount is replaced with Charges minus Discount, so Charges 10 and
     * Discount 3 give Discount 7. Bundle parents and children are pulled out, and standalone lines
     * stay where they are. Second pass: each parent is appended at the end, followed by its
     * children. Children whose parent is not in the list are removed and not put back.
     */
    private void modifyOrderLinesForPrices(Element outOrderLinesElem) {
        long start = System.currentTimeMillis();
        Iterator<Element> orderLines = SCXmlUtil.getChildren(outOrderLinesElem);
        HashMap<String, Element> bundleParentMap = new HashMap<String, Element>();
        HashMap<String, String> bundlePricingStrategyMap = new HashMap<String, String>();
        // bundle parent order line key -> bundle child lines
        HashMap<String, ArrayList<Element>> bundleChildMap = new HashMap<String, ArrayList<Element>>();

        while (orderLines.hasNext()) {
            Element orderLine = orderLines.next();
            Element computedPriceElem = SCXmlUtil.getChildElement(orderLine, "ComputedPrice");
            Double adjustment = SCXmlUtil.getDoubleAttribute(computedPriceElem, "Charges")
                    - SCXmlUtil.getDoubleAttribute(computedPriceElem, "Discount");
            SCXmlUtil.setAttribute(computedPriceElem, "Discount", adjustment.doubleValue());
            // A bundle child line is collected under its parent's key and
            // removed from the output; it is appended again after its parent
            if (!YFCCommon.isVoid(SCXmlUtil.getAttribute(orderLine, "BundleParentOrderLineKey"))) {

                String bundleParentKey = orderLine.getAttribute("BundleParentOrderLineKey");

                // The first child seen for a parent creates that parent's list.
                if (YFCCommon.isVoid(bundleChildMap.get(bundleParentKey))) {
                    ArrayList<Element> childLines = new ArrayList<Element>();
                    bundleChildMap.put(bundleParentKey, childLines);
                }
                bundleChildMap.get(bundleParentKey).add(orderLine);
                outOrderLinesElem.removeChild(orderLine);
            } else if (SCXmlUtil.getBooleanAttribute(orderLine, "IsBundleParent")) {
                String bundleParentOrderLineKey = orderLine.getAttribute("OrderLineKey");
                bundleParentMap.put(bundleParentOrderLineKey, orderLine);
                // The strategy comes from ItemDetails/PrimaryInformation and decides how the
                // parent's children show their prices.
                String bundlePricingStrategy = SCXmlUtil.getAttribute(SCXmlUtil.getChildElement(SCXmlUtil.getChildElement(orderLine, "ItemDetails"),
                        "PrimaryInformation"), "BundlePricingStrategy");
                bundlePricingStrategyMap.put(bundleParentOrderLineKey, bundlePricingStrategy);
                outOrderLinesElem.removeChild(orderLine);
            }

        }

        // Iterating over HashMap containing Parent details
        Set<String> keySet = bundleParentMap.keySet();
        // HashMap iteration order is unspecified, so bundle groups may appear in a different order
        // from the input, though always after the standalone lines.
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String bundleParentLineKey = iterator.next();
            Element bundleParentElem = bundleParentMap.get(bundleParentLineKey);

            // Appending the detached parent node puts it back as the last child of OrderLines.
            outOrderLinesElem.appendChild(bundleParentElem);

            ArrayList<Element> arrayList = bundleChildMap.get(bundleParentLineKey);
            // Reading Bundle Strategy from the hashmap
            String bundlePricingStrategy = (String) bundlePricingStrategyMap.get(bundleParentLineKey);

            // A parent with no collected children is appended on its own.
            if (YFCCommon.isVoid(arrayList)) {
                continue;
            }
            Iterator<Element> iterator2 = arrayList.iterator();
            while (iterator2.hasNext()) {
                // check for Bundle Child Pricing Strategy
                Element bundleChildElem = (Element) iterator2.next();
                Element computedPriceElem = SCXmlUtil.getChildElement(bundleChildElem, "ComputedPrice");
                // Under the PARENT strategy, the child shows "Included" instead of its unit and
                // additional prices, and a 0.00 line total. Under any other non-empty strategy,
                // its LinePriceInfo is set to IsLinePriceForInformationOnly "N". With no strategy,
                // prices are left as they are.
                if (!YFCCommon.isVoid(bundlePricingStrategy) && YFCCommon.equals(bundlePricingStrategy, "PARENT")) {
                    computedPriceElem.setAttribute("UnitPrice", "Included");
                    computedPriceElem.setAttribute("AdditionalLinePriceTotal", "Included");
                    computedPriceElem.setAttribute("LineTotalWithoutTax", "0.00");
                } else if (!YFCCommon.isVoid(bundlePricingStrategy) && !YFCCommon.equals(bundlePricingStrategy, "PARENT")) {
                    Element linePriceInfo = SCXmlUtil.getChildElement(bundleChildElem, "LinePriceInfo");
                    linePriceInfo.setAttribute("IsLinePriceForInformationOnly", "N");
                }
                // Each child follows its parent, in the order the children were first seen.
                outOrderLinesElem.appendChild(bundleChildElem);
            }
        }
        if (YFCLogManager.verboseEnabled)
            cat.verbose("Time taken so far for this whole process is ::: " + (System.currentTimeMillis() - start));
    }

    /**
     * Requests the line key, the bundle parent key and flag, item details with the pricing
     * strategy, ComputedPrice, LinePriceInfo, additional prices and BOM properties that the price
     * rewrite and the output use.
     */
    private YFCDocument getOrderLineListOutputTmpl() {
        YFCDocument getOrderLineListOutputTmpl = YFCDocument
                .getDocumentFor("<OrderLineList><OrderLine OrderLineKey=\"\" BundleParentOrderLineKey=\"\" IsBundleParent=\"N\" LineType=\"\"  OrderedQty=\"\"> <LinePriceInfo IsLinePriceForInformationOnly=\"\"/><ItemDetails ItemID=\"\" UnitOfMeasure=\"\" > <PrimaryInformation Description=\"\" BundlePricingStrategy=\"\" ImageID=\"\" ImageLocation=\"\" ShortDescription=\"\" /> <ItemAttributeGroupTypeList><ItemAttributeGroupType><ItemAttributeGroupList><ItemAttributeGroup ItemAttributeGroupID=\"\" ItemAttributeGroupDescription=\"\"><ItemAttributeList><ItemAttribute ItemAttributeDescription=\"\" ItemAttributeName=\"\" Value=\"\"/></ItemAttributeList></ItemAttributeGroup></ItemAttributeGroupList></ItemAttributeGroupType></ItemAttributeGroupTypeList> </ItemDetails> <ComputedPrice Charges=\"\" Discount=\"\"  LineTotal=\"\" UnitPrice=\"\" AdditionalLinePriceTotal=\"\" LineTotalWithoutTax=\"\"/> <AdditionalLinePrices>  <AdditionalLinePrice  ExtendedPrice=\"\" IsPriceTypeForInformationOnly=\"\"  Price=\"\" PriceTypeName=\"\" RecurringType=\"\" />  </AdditionalLinePrices>  <BOMProperties>  <property external=\"\" name=\"\" type=\"\" value=\"\" />  </BOMProperties>  </OrderLine> </OrderLineList>");
        return getOrderLineListOutputTmpl;
    }

}
