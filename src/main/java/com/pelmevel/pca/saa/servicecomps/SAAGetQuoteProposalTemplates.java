/*
 * Builds the quote proposal screens and the report data for a sales order.
 * getQuoteProposalTemplates loads an XML template from the classpath, trying an extn folder first.
 * It then translates the DisplayName attributes in that template into the current user's locale.
 * generateProposal calls getCompleteOrderDetails, getOrderLineList and a system-rule lookup, then
 * passes the results to mergeElementMassageOutput. That method adds currency, user locale,
 * unit-of-measure data and localized code descriptions, regroups bundle lines, and merges
 * everything under a PrintJasper root. Before each platform call, an output template is set on the
 * environment, and the completeOrderDetails document is changed in place before it is copied into
 * the output.
 */
package com.pelmevel.pca.saa.servicecomps;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.omp.api.YFSApiImpl;
import com.pelmevel.pca.ycd.business.YCDGetCompleteOrderDetails;
import com.pelmevel.shared.dbclasses.YFS_UserDBHome;
import com.pelmevel.shared.dbi.YFS_User;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycm.api.YCMApiImpl;
import com.pelmevel.ycp.api.YCPApiImpl;
import com.pelmevel.ycp.api.YCPEntityApiImpl;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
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
 * SAAGetQuoteProposalTemplates to generate the Quote proposal templates
 *
 */
public class SAAGetQuoteProposalTemplates implements YIFCustomApi {
    /**
     * One logger shared by all instances; it records template parse failures and verbose dumps of
     * the documents built here.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetCompleteOrderDetails.class);

    /**
     * Required by YIFCustomApi; the properties are ignored, so this class takes no configured
     * settings.
     */
    public void setProperties(Properties arg0) throws Exception {
    }

    /**
     * getQuoteProposalTemplates to generate the quote proposal templates
     * It accepts Environment object and Document object
     *
     *  * Sample input
     *
     *  <pre>
     *  &lt;Order TemplateName= "SAAAUSDGroupTemplate"/&gt;
     * * </pre>
     *
     * * Sample output
     *
     *  <pre>
     *  &lt;TemplateList&gt;
     *  &lt;Template OrderingPage=""&gt;
     *
     *  &lt;!-- Sections in the template --&gt;
     *  &lt;Group DisplayName="Customer Information"&gt;
     *
     *  &lt;!-- Field in the section --&gt;
     *  &lt;Field AttributeID ="DayPhone" DisplayName="Phone" Level="ShipTo" Parent="PersonInfoShipTo" Type="text" IsReadOnly="N" IsCustomerAccessible="Y" IsEditable="N"/&gt;
     *
     *  &lt;/Group&gt;
     *
     *  &lt;/Template&gt;
     *  &lt;/TemplateList&gt;
     *  * </pre>
     *
     * @throws YFCException
     */
    public Document getQuoteProposalTemplates(YFSEnvironment env, Document inDoc) {
        // Wraps the DOM input so the YFC attribute helpers can be used on it.
        YFCDocument doc = YFCDocument.getDocumentFor(inDoc);
        YFCElement inputElem = doc.getDocumentElement();
        // The template name becomes the file name; for example "SAAAUSDGroupTemplate" is first
        // looked up as /template/extn/quoteTemplates/SAAAUSDGroupTemplate.xml.
        String templateName = inputElem.getAttribute("TemplateName");
        // Check the extn directory first for templates
        YFCDocument xmlDoc = fetchTemplateFromFileSystem(templateName, "extn");
        // If not found then check the base directory for
        // templates
        if (YFCCommon.isVoid(xmlDoc)) {
            // Passing an empty directory makes the path skip the extn segment, giving
            // /template/quoteTemplates/<name>.xml as the second and last place to look.
            xmlDoc = fetchTemplateFromFileSystem(templateName, "");
        }

        //To get the documents specific to the locale of the user
        PLTQueryBuilder query = new PLTQueryBuilder();
        // Looks up the user row by the environment's login id, so labels follow the caller's
        // locale and not a server default.
        query.appendWHERE().appendString("LOGINID", "=", env.getUserId());
        // The cast requires the environment object to also be a database context.
        YFS_User userObj = YFS_UserDBHome.getInstance().selectWithWhere((YFCDBContext) env, query);
        // The locale code stored on the user record chooses which resource strings are used for
        // the labels below.
        YFCLocale locale = YFCLocale.getYFCLocale(userObj.getLocalecode());
        YFCElement attributeElement;
        String displayNameGroup;
        String displayName;
        if (!YFCCommon.isVoid(xmlDoc)) {
            // getElementsByTagName finds Group elements at any depth, not only those directly
            // under the root.
            YFCNodeList<YFCElement> childNodeList = xmlDoc.getElementsByTagName("Group");
            for (YFCElement groupNode : childNodeList) {
                displayNameGroup = groupNode.getAttribute("DisplayName");
                if (!YFCCommon.isVoid(displayNameGroup)) {
                    // Each non-empty DisplayName is treated as a resource key and replaced by its
                    // text for the locale; empty values are left as they are.
                    groupNode.setAttribute("DisplayName", YFCI18NUtils.getString(displayNameGroup, locale));
                }

                // Only the direct children of a group, such as its Field elements, have their
                // DisplayName translated in this inner loop.
                YFCIterable<YFCElement> itr = groupNode.getChildren();
                while (itr.hasNext()) {
                    attributeElement = (YFCElement) itr.next();
                    displayName = attributeElement.getAttribute("DisplayName");
                    if (!YFCCommon.isVoid(displayName)) {
                        attributeElement.setAttribute("DisplayName", YFCI18NUtils.getString(displayName, locale));
                    }
                }
            }
        }

        // The localized template is handed back as a plain DOM document, which is what the caller
        // of the custom API expects.
        if (!YFCCommon.isVoid(xmlDoc)) {
            return xmlDoc.getDocument();
        }

        // Reaching this point means neither location held a readable template; the error carries
        // the template name so the caller can tell which one failed.
        YFCException ex = new YFCException("SAA00001");
        ex.setAttribute("TemplateName", templateName);
        throw ex;
    }

    /**
     * Loads /template/[extn/]quoteTemplates/&lt;Name&gt;.xml into DOM
     *
     * @param templateType
     * @param extnDirectory
     *      - extn directory, or empty for the base directory
     * @return the parsed template, or null if it is missing or unreadable
     */
    private YFCDocument fetchTemplateFromFileSystem(String templateType, String extnDirectory) {
        // Get the file
        StringBuffer buffer = new StringBuffer("/template");
        // A null or empty directory leaves the path as /template with no subfolder.
        if (!YFCCommon.isVoid(extnDirectory))
            buffer.append("/").append(extnDirectory);

        // For example, type "X" with directory "extn" gives "/template/extn/quoteTemplates/X.xml";
        // the leading slash makes the lookup start at the classpath root rather than this class's
        // package.
        buffer.append("/quoteTemplates/").append(templateType).append(".xml");
        String templatePath = buffer.toString();
        InputStream resourceAsStream = getClass().getResourceAsStream(templatePath);
        // A missing resource returns null, which the caller reads as "try the next location".
        if (resourceAsStream == null)
            return null;
        YFCDocument doc;
        // Pull the resource in
        try {
            // The stream is closed only after a successful parse.
            doc = YFCDocument.parse(resourceAsStream);
            resourceAsStream.close();
            return doc;
        } catch (SAXException e) {
            // Parse and read failures are logged, and the method then falls through to null, like
            // a missing file.
            cat.error("SAXException when fetching Template for : " + templateType);
        } catch (IOException e) {
            cat.error("IOException when fetching Template for : " + templateType);
        }

        // Null here lets getQuoteProposalTemplates fall back to the base directory or raise
        // SAA00001.
        return null;

    }

    /*
     * To generate the Proposal PDF for the requested template To get the order
     * details based on orderheaderkey. To get the orderlines for the selected
     * order
     */
    public Document generateProposal(YFSEnvironment oEnv, Document inDoc) {
        // Every piece of the proposal (order, lines, resources, user input, UOM list) is merged
        // under this PrintJasper root.
        YFCDocument generateProposalOutDoc = YFCDocument.createDocument("PrintJasper");
        // The buffer carries EnterpriseCode and DocumentType as the key for the system-rule lookup
        // further down.
        YFCDataBuf oDataBuf = new YFCDataBuf();
        YCDGetCompleteOrderDetails getCompleteOrderDetails = new YCDGetCompleteOrderDetails();
        // UserInput holds options such as IncludeMinorLines, and it is later copied into the
        // output as is.
        Element userInput = SCXmlUtil.getChildElement(inDoc.getDocumentElement(), "UserInput");
        /* input Template is the getCompleteOrderDetails template */
        Element childElement = SCXmlUtil.getChildElement(inDoc.getDocumentElement(), "Order");
        // The OrderHeaderKey from the Order child identifies the order for both the header call
        // and the line-list call.
        String orderHeaderKey = childElement.getAttribute("OrderHeaderKey");
        // When IncludeMinorLines is false, the line query is limited to lines that have no bundle
        // parent.
        boolean includeMinorLines = SCXmlUtil.getBooleanAttribute(userInput, "IncludeMinorLines");

        /* To set the Template of the output for Getcompleteorderdetails */
        YFCDocument getCompletOrdDetailsOutputTemplate = completOrdDetailsOutputTmpl();

        /* To create input for getCompleteOrderDetails */
        YFCDocument inOrderDetails = createInputComplOrdDetails(orderHeaderKey);

        /* Invoke GetCompleteOrderDetails */
        oEnv.setApiTemplate("getCompleteOrderDetails", getCompletOrdDetailsOutputTemplate.getDocument());
        // The template must be set on the environment before this call because it decides which
        // attributes come back; the returned document is later changed in place and merged into
        // the output.
        YFCDocument completeOrderDetails = getCompleteOrderDetails.getCompleteOrderDetails(oEnv, inOrderDetails);

        /* To get list of orderlines from getOrderLineList */
        Document orderLineList = getOrderLineList(oEnv, orderHeaderKey, includeMinorLines);
        // EnterpriseCode and DocumentType come from the order details, so the rule lookup can only
        // run after getCompleteOrderDetails.
        oDataBuf.append("EnterpriseCode", completeOrderDetails.getDocumentElement().getAttribute(
                "EnterpriseCode"));
        oDataBuf.append("DocumentType", completeOrderDetails.getDocumentElement().getAttribute(
                "DocumentType"));


       /**To get the system rules for the displaying the Recommended Items group in the proposal Template**/
        String systemRules = YFSRuleManager.getSystemRules((YFSContext) oEnv, oDataBuf, "ORDER",
                "ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS");
        // The rule value is stored on the order root as RecommendedLineType, so it reaches the
        // output when the whole order element is merged.
        Element completeOrdDetElement = completeOrderDetails.getDocument().getDocumentElement();
        completeOrdDetElement.setAttribute("RecommendedLineType", systemRules);

        // Currency, user, UOM and code-description lookups and all merging into
        // generateProposalOutDoc happen inside this call.
        mergeElementMassageOutput(oEnv, inDoc, generateProposalOutDoc, completeOrderDetails, userInput, orderLineList);

        // The full output is logged only when verbose logging is on, because it can be a large
        // document.
        if (YFCLogManager.verboseEnabled)
            cat.verbose("user hierarchy output " + generateProposalOutDoc.getString());

        // The caller gets the plain DOM of the PrintJasper document.
        return generateProposalOutDoc.getDocument();
    }

    /*
     * To get the user and display the proper user currency symbol in the
     * generated proposal. To get the UOM for the order lines.
     */
    private void mergeElementMassageOutput(YFSEnvironment oEnv, Document inDoc,
            YFCDocument generateProposalOutDoc, YFCDocument completeOrderDetails, Element userInput,
            Document orderLineList) {
        // Paired with endTimer at the end of the method; an exception thrown in between skips
        // endTimer.
        cat.beginTimer("mergeElementMassageOutput");
        if (YFCLogManager.verboseEnabled)
            cat.verbose("Parameters: userInput: " + SCXmlUtil.getString(userInput) + ": jspInput:"
                    + SCXmlUtil.getString(inDoc) + "+completeOrderDetailsOutput: " + completeOrderDetails.getString()
                    + "+orderLineList: " + SCXmlUtil.getString(orderLineList));

        // The currency list is queried with the Currency attribute from the order's PriceInfo.
        Document currencyList = getCurrencyList(oEnv, completeOrderDetails);

        /** To get the User details for the current login userId **/
        Document userHierarchy = getUserHierarchy(oEnv, completeOrderDetails);
        // Logged only in verbose mode.
        if (YFCLogManager.verboseEnabled)
            cat.verbose("user hierarchy output " + SCXmlUtil.getString(userHierarchy));

        /* To get the UOM master list for the enterprise */
        Document uomDoc = getItemUOMMaster(oEnv, completeOrderDetails.getDocumentElement().getAttribute(
                "EnterpriseCode"));

        /* To display the proper user currency in the generated quote proposal */
        String prefixSymbol = SCXmlUtil.getChildElement(currencyList.getDocumentElement(), "Currency").getAttribute(
                "PrefixSymbol");
        // Both symbols are read from the first Currency element of the list.
        String postfixSymbol = SCXmlUtil.getChildElement(currencyList.getDocumentElement(), "Currency").getAttribute(
                "PostfixSymbol");
        // The user's Localecode is used for the localized code descriptions and is also written
        // onto the output Order.
        String localeCode = SCXmlUtil.getAttribute(userHierarchy.getDocumentElement(), "Localecode");
        // The Resource element of the request is copied into the output unchanged.
        Element metaDataElem = SCXmlUtil.getChildElement(inDoc.getDocumentElement(), "Resource");
        Document document = generateProposalOutDoc.getDocument();

        Element outElem = document.getDocumentElement();
        // The true flag creates the child when it is absent, so on the fresh PrintJasper root this
        // builds empty Order, Resource and UserInput elements.
        Element outOrderElem = SCXmlUtil.getChildElement(outElem, "Order", true);
        Element resourceElem = SCXmlUtil.getChildElement(outElem, "Resource", true);
        Element outUserInputElem = SCXmlUtil.getChildElement(outElem, "UserInput", true);
        // OrderLines is created inside Order before the order details are merged into that same
        // Order element later.
        Element outOrderLinesElem = SCXmlUtil.createChild(outOrderElem, "OrderLines");

        /* Creating list of orderlines to get the output */
        Iterator<Element> iterator = SCXmlUtil.getChildren(orderLineList.getDocumentElement());
        // Each line from getOrderLineList is copied into a new OrderLine that belongs to the
        // output document, so the line list itself is not changed.
        while (iterator.hasNext()) {
            Element newElement = SCXmlUtil.createChild(outOrderLinesElem, "OrderLine");
            SCXmlUtil.mergeElement(iterator.next(), newElement, true);
        }

        // Must run after the copy; it rewrites prices and reorders the output lines only.
        modifyOrderLinesForPrices(outOrderLinesElem);
        // Replaces the SCAC, TermsCode and LevelOfService codes with descriptions on
        // completeOrderDetails. It must run before processOutput merges that element, or the raw
        // codes would be copied.
        callMultiApiMergePrepareCodes(oEnv, localeCode, completeOrderDetails);
        processOutput(completeOrderDetails, userInput, uomDoc, prefixSymbol, postfixSymbol, localeCode, metaDataElem,
                outElem, outOrderElem, resourceElem, outUserInputElem);
        cat.endTimer("mergeElementMassageOutput");
    }

    /*
     * To merge the order details, resource, user input and UOM list into the output.
     */
    private void processOutput(YFCDocument completeOrderDetails, Element userInput, Document uomDoc, String prefixSymbol,
            String postfixSymbol, String localeCode, Element metaDataElem, Element outElem, Element outOrderElem,
            Element resourceElem, Element outUserInputElem) {
        // Merges the order header attributes and children into the Order element, which already
        // holds OrderLines.
        SCXmlUtil.mergeElement(completeOrderDetails.getDocument().getDocumentElement(), outOrderElem, true);
        // Copies the request's Resource element into the output Resource element.
        SCXmlUtil.mergeElement(metaDataElem, resourceElem, true);
        // Copies the request's UserInput element into the output UserInput element.
        SCXmlUtil.mergeElement(userInput, outUserInputElem, true);

        /* Creating list of UOM elements in the output element */
        Element outItemUOMList = SCXmlUtil.getChildElement(outElem, "ItemUOMMasterList", true);

        // Each UOM entry is copied into a new ItemUOMMaster element, in the same way as the order
        // lines.
        Iterator<Element> iterator = SCXmlUtil.getChildren(uomDoc.getDocumentElement());
        while (iterator.hasNext()) {
            Element newElement = SCXmlUtil.createChild(outItemUOMList, "ItemUOMMaster");
            SCXmlUtil.mergeElement(iterator.next(), newElement, true);
        }

        // Puts the user's locale on the Order element of the output.
        SCXmlUtil.setAttribute(outOrderElem, "LocaleCode", localeCode);
        // PriceInfo exists only because the order details were merged above, so these two symbol
        // settings depend on that merge running first.
        SCXmlUtil.setAttribute(SCXmlUtil.getChildElement(outOrderElem, "PriceInfo"), "PrefixSymbol", prefixSymbol);
        SCXmlUtil.setAttribute(SCXmlUtil.getChildElement(outOrderElem, "PriceInfo"), "PostfixSymbol", postfixSymbol);
    }

    /**
     * <pre>
     * To get the ScacDesc, PaymentTermDesc and LevelOfDesc for the requested
     * Scac, PaymentTerms and LevelOfService.
     * </pre>
     */
    private void callMultiApiMergePrepareCodes(YFSEnvironment oEnv, String localeCode, YFCDocument completeOrderDetails) {
        // DocumentType scopes both common-code lookups.
        String docType = completeOrderDetails.getDocumentElement().getAttribute("DocumentType");
        // Set once at least one API entry is added, so multiApi is skipped when the order has no
        // terms, service level or SCAC.
        boolean callMultiApi = false;
        YCPApiImpl ycpApi = new YCPApiImpl();
        YFCDocument inputDocForMultiApi = YFCDocument.createDocument("MultiApi");
        YFCElement multiApiElementInput = inputDocForMultiApi.getDocumentElement();
        // Each non-empty code adds one API entry to the same MultiApi request; for example,
        // TermsCode and SCAC set with LevelOfService empty gives two entries.
        String paymentTerms = completeOrderDetails.getDocumentElement().getAttribute("TermsCode");
        if (!YFCCommon.isVoid(paymentTerms)) {
            YFCElement paymentTermsApiInputElement = multiApiElementInput.createChild("API");
            paymentTermsApiInputElement.setAttribute("Name", "getCommonCodeList");
            getPaymentTermsInputDoc(paymentTermsApiInputElement, localeCode, paymentTerms, docType);
            callMultiApi = true;
        }
        // The LevelOfService code is read from the order details root.
        String levelOfService = completeOrderDetails.getDocumentElement().getAttribute("LevelOfService");

        // Adds a getCommonCodeList entry only when the order has a level of service.
        if (!YFCCommon.isVoid(levelOfService)) {
            YFCElement levelOfServiceApiInputElement = multiApiElementInput.createChild("API");
            levelOfServiceApiInputElement.setAttribute("Name", "getCommonCodeList");
            getLevelOfServiceInputDoc(levelOfServiceApiInputElement, localeCode, levelOfService, docType);
            callMultiApi = true;
        }
        // The SCAC code is read from the order details root.
        String scacCode = completeOrderDetails.getDocumentElement().getAttribute("SCAC");
        // Adds a getScacList entry only when the order has a SCAC.
        if (!YFCCommon.isVoid(scacCode)) {
            YFCElement scacCodeApiInputElement = multiApiElementInput.createChild("API");
            scacCodeApiInputElement.setAttribute("Name", "getScacList");
            getScacListInputDoc(scacCodeApiInputElement, scacCode);
            callMultiApi = true;
        }

        // All queued lookups run in one round trip.
        if (callMultiApi) {
            updateDesc(oEnv, completeOrderDetails, ycpApi, inputDocForMultiApi);
        }
    }

    /**
     * To call the MultiApi internally to get the LocaleSpecific Scac,
     * PaymentTerms, LevelOfService
     */
    private void updateDesc(YFSEnvironment oEnv, YFCDocument completeOrderDetails, YCPApiImpl ycpApi,
            YFCDocument inputDocForMultiApi) {
        try {
            // The response holds one API element for each API queued, each with its own Output.
            Document multiApiOutput = ycpApi.multiApi(oEnv, inputDocForMultiApi.getDocument());

            Document outDoc = multiApiOutput;
            Element rootElem = outDoc.getDocumentElement();
            Iterator<Element> apiList = SCXmlUtil.getChildren(rootElem);
            // Each result is recognized by its API Name attribute.
            while (apiList.hasNext()) {
                Element outApi = apiList.next();
                if ("getScacList".equals(SCXmlUtil.getAttribute(outApi, "Name"))) {
                    Element output = SCXmlUtil.getChildElement(outApi, "Output");
                    Element switchList = SCXmlUtil.getChildElement(output, "ScacList");
                    Element switchElement = SCXmlUtil.getChildElement(switchList, "Scac");
                    // SCAC on the order details is replaced by the ScacDesc of the first Scac
                    // returned.
                    completeOrderDetails.getDocumentElement().setAttribute("SCAC", switchElement.getAttribute("ScacDesc"));
                } else if ("getCommonCodeList".equals(SCXmlUtil.getAttribute(outApi, "Name"))) {
                    Element output = SCXmlUtil.getChildElement(outApi, "Output");
                    Element commonCodeList = SCXmlUtil.getChildElement(output, "CommonCodeList");
                    Element commonCode = SCXmlUtil.getChildElement(commonCodeList, "CommonCode");
                    // Both common-code lookups share one API name, so the CodeType of the first
                    // returned CommonCode tells which order attribute to overwrite with
                    // CodeShortDescription.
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

        } catch (YFSException e1) {
        } catch (RemoteException e1) {
        }
    }

    /*
     * To get the order line list
     */
    private Document getOrderLineList(YFSEnvironment oEnv, String orderHeaderKey, boolean includeMinorLines) {
        // Fetches the order lines with a template that returns the bundle fields and ComputedPrice
        // data that modifyOrderLinesForPrices reads.
        YFSApiImpl yfsApi = new YFSApiImpl();

        /* To create input for getOrderLineList */
        YFCDocument inOrderDetails = createInputOrdLineDetails(orderHeaderKey, includeMinorLines);
        // The template is set just before the call because it controls which line attributes come
        // back.
        oEnv.setApiTemplate("getOrderLineList", getOrderLineListOutputTmpl().getDocument());
        // The result is read by mergeElementMassageOutput, which copies each line into the output.
        return yfsApi.getOrderLineList(oEnv, inOrderDetails.getDocument());
    }

    /*
     * To get the UOM master list
     */
    private Document getItemUOMMaster(YFSEnvironment oEnv, String enterpriseCode) {

        // CallingOrganizationCode limits the UOM list to the order's enterprise.
        YFCDocument inCurrencyDoc = YFCDocument.createDocument("ItemUOMMaster");
        inCurrencyDoc.getDocumentElement().setAttribute("CallingOrganizationCode", enterpriseCode);
        // Restricts the response to the template below.
        oEnv.setApiTemplate("getItemUOMMasterList", getItemUOMMasterListOutputTemplate());
        YCMApiImpl ycmApiImpl = new YCMApiImpl();
        // The result becomes the ItemUOMMasterList of the output.
        return (ycmApiImpl.getItemUOMMasterList(oEnv, inCurrencyDoc.getDocument()));
    }

    /**
     * The YFCDocument containing output template for getItemUOMMasterList
     * response.
     */
    private Document getItemUOMMasterListOutputTemplate() {
        // Only UnitOfMeasure and Description are requested for each UOM.
        YFCDocument getCurrencyList = YFCDocument.getDocumentFor("<ItemUOMMasterList> "
                + "<ItemUOMMaster UnitOfMeasure=\"\" Description=\"\" "
                + "/> " + "</ItemUOMMasterList>");
        return (getCurrencyList.getDocument());
    }

    /**
     * To get the User Hierarchy
     */
    private Document getUserHierarchy(YFSEnvironment env, YFCDocument completeOrderDetails) {
        // The hierarchy is looked up for the logged-in user, not for any person on the order.
        String userId = env.getUserId();
        YCPApiImpl ycpEntityApi = new YCPApiImpl();
        YFCDocument inputUserDoc = YFCDocument.createDocument("User");
        inputUserDoc.getDocumentElement().setAttribute("Loginid", userId);
        // The template restricts the response to Localecode.
        env.setApiTemplate("getUserHierarchy", getUserHierarchyOutputTemplate());
        // The result supplies the Localecode read by mergeElementMassageOutput.
        return ycpEntityApi.getUserHierarchy(env, inputUserDoc.getDocument());
    }

    /**
     * The YFCDocument containing output template for getUserHierarchy
     * response.
     */
    private Document getUserHierarchyOutputTemplate() {
        // Only the Localecode attribute of the user is returned.
        YFCDocument getUserHierarchy = YFCDocument.getDocumentFor("<User Localecode=\"\"/>");
        return getUserHierarchy.getDocument();
    }

    /**
     *
     * To get the currency from the getCurrencyList API
     */
    private Document getCurrencyList(YFSEnvironment oEnv, YFCDocument completeOrderDetails) {

        // PriceInfo is among the elements requested by the order details template, and its
        // Currency is the key for this lookup.
        String currency = completeOrderDetails.getDocumentElement().getChildElement("PriceInfo").getAttribute(
                            "Currency");

        YFCDocument inCurrencyDoc = YFCDocument.createDocument("Currency");
        inCurrencyDoc.getDocumentElement().setAttribute("Currency", currency);
        // Restricts the response to the currency symbols.
        oEnv.setApiTemplate("getCurrencyList", getCurrencyListOutputTemplate());
        YCPEntityApiImpl ycpEntityApi = new YCPEntityApiImpl();
        // The result supplies the first Currency's prefix and postfix symbols.
        return (ycpEntityApi.getCurrencyList(oEnv, inCurrencyDoc.getDocument()));
    }

    /**
     * The YFCDocument containing output template for getCurrencyList
     * response.
     */
    private Document getCurrencyListOutputTemplate() {
        // The currency code and its prefix and postfix symbols are the only attributes requested.
        YFCDocument getCurrencyList = YFCDocument
                .getDocumentFor("<CurrencyList><Currency Currency=\"\" PostfixSymbol=\"\" PrefixSymbol=\"\" /></CurrencyList>");
        return getCurrencyList.getDocument();
    }

    /**
     * <pre>
     * Create the input document to be used for
     * getComplete Order Details
     * </pre>
     */
    private YFCDocument createInputComplOrdDetails(String orderHeaderKey) {
        // The input holds the OrderHeaderKey plus an Instruction element whose InstructionType is
        // Shipping.
        YFCDocument inOrderDetails = YFCDocument.createDocument("Order");
        inOrderDetails.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
        YFCElement instructions = inOrderDetails.getDocumentElement().createChild("Instructions");
        YFCElement instruction = instructions.createChild("Instruction");
        instruction.setAttribute("InstructionType", "Shipping");
        return inOrderDetails;
    }

    /**
     * <pre>
     * Get completeorderdetails
     * including customer information,currency,SCAC,Payment terms
     * and Level of service
     * </pre>
     */
    private YFCDocument completOrdDetailsOutputTmpl() {
        // Lists the header fields the proposal shows; SCAC, TermsCode and LevelOfService are later
        // replaced by descriptions, and PriceInfo Currency drives the currency lookup.
        return YFCDocument
                .getDocumentFor("<Order BillToID=\"\" EnterpriseCode=\"\""
                + "\tExpirationDate=\"\" CustomerFirstName=\"\" CustomerLastName=\"\" DocumentType=\"\" OrderHeaderKey=\"\" OrderName=\"\""
                + "\tOrderNo=\"\" TermsCode=\"\" Status=\"\" SCAC=\"\"  LevelOfService=\"\" ReqDeliveryDate=\"\">"
                + "\t<PriceInfo Currency=\"\" /><PersonInfoContact AddressLine1=\"\" AddressLine2=\"\"  City=\"\" Company=\"\" Country=\"\" DayPhone=\"\" EMailID=\"\" FirstName=\"\" LastName=\"\" State=\"\" ZipCode=\"\" /><PersonInfoShipTo AddressLine1=\"\" AddressLine2=\"\"  City=\"\" Company=\"\" Country=\"\" DayPhone=\"\" EMailID=\"\" FirstName=\"\" LastName=\"\" State=\"\" ZipCode=\"\" /><PersonInfoBillTo AddressLine1=\"\" AddressLine2=\"\"  City=\"\" Company=\"\" Country=\"\" DayPhone=\"\" EMailID=\"\" FirstName=\"\" LastName=\"\" State=\"\" ZipCode=\"\" /> <OverallTotals GrandTotal=\"\" GrandAdjustmentsWithoutShipping=\"\"  HdrShippingCharges=\"\" " +
                "GrandTax=\"\"\tLineSubTotal=\"\" /> <Instructions> <Instruction InstructionType=\"\" InstructionText=\"\" /> </Instructions> </Order>");
    }

    /**
     * <pre>
     * To build the getScacList input and template for the
     * requested SCAC.
     * </pre>
     */
    private void getScacListInputDoc(YFCElement scacCodeElemInput, String scacCode) {
        // The Input asks for the single Scac matching the order's code.
        YFCElement inOrderDetails = scacCodeElemInput.createChild("Input");
        YFCElement inOrderDetailsScac = inOrderDetails.createChild("Scac");
        inOrderDetailsScac.setAttribute("Scac", scacCode);
        // The template returns only ScacDesc, which is the one value updateDesc reads.
        YFCElement template = scacCodeElemInput.createChild("Template");
        YFCElement scacList = template.createChild("ScacList");
        YFCElement scacChild = scacList.createChild("Scac");
        scacChild.setAttribute("ScacDesc", "");
    }

    /**
     * <pre>
     * To build the getCommonCodeList input and template for the
     * requested payment terms.
     * </pre>
     */
    private void getPaymentTermsInputDoc(YFCElement paymentTermsApi, String localeCode, String paymentTerms,
            String docType) {
        // The lookup is keyed by locale, PAYMENT_TERMS code type, document type and the order's
        // terms code.
        YFCElement paymentTermsInput = paymentTermsApi.createChild("Input");
        YFCElement inOrderDetails = paymentTermsInput.createChild("CommonCode");
        inOrderDetails.setAttribute("Localecode", localeCode);
        inOrderDetails.setAttribute("CodeType", "PAYMENT_TERMS");
        inOrderDetails.setAttribute("DocumentType", docType);
        inOrderDetails.setAttribute("CodeValue", paymentTerms);

        // CodeType is requested so updateDesc can tell this result apart from the level-of-service
        // result.
        YFCElement template = paymentTermsApi.createChild("Template");
        YFCElement commonCodeList = template.createChild("CommonCodeList");
        YFCElement commonCode = commonCodeList.createChild("CommonCode");
        commonCode.setAttribute("CodeShortDescription", "");
        commonCode.setAttribute("CodeType", "");
    }

    /**
     * <pre>
     * To build the getCommonCodeList input and template for the
     * requested LEVEL_OF_SERVICE.
     * </pre>
     */
    private void getLevelOfServiceInputDoc(YFCElement levelOfServiceInElem, String localeCode, String levelOfService,
            String docType) {
        // Same shape as the payment-terms lookup, but with code type LEVEL_OF_SERVICE and the
        // order's level of service.
        YFCElement levelOfServiceInput = levelOfServiceInElem.createChild("Input");
        YFCElement inOrderDetails = levelOfServiceInput.createChild("CommonCode");
        inOrderDetails.setAttribute("Localecode", localeCode);
        inOrderDetails.setAttribute("CodeType", "LEVEL_OF_SERVICE");
        inOrderDetails.setAttribute("CodeValue", levelOfService);
        inOrderDetails.setAttribute("DocumentType", docType);

        // The template presets CodeType to LEVEL_OF_SERVICE and requests CodeShortDescription.
        YFCElement template = levelOfServiceInElem.createChild("Template");
        YFCElement commonCodeList = template.createChild("CommonCodeList");
        YFCElement commonCode = commonCodeList.createChild("CommonCode");
        commonCode.setAttribute("CodeShortDescription", "");
        commonCode.setAttribute("CodeType", "LEVEL_OF_SERVICE");
    }

    /*
     * To pass the order headerkey to the input of orderlinelist; minor
     * (bundle component) lines are excluded unless requested
     */
    private YFCDocument createInputOrdLineDetails(String orderHeaderKey, boolean minorLines) {
        // Every line of the order is selected by its header key.
        YFCDocument inOrderDetails = YFCDocument.createDocument("OrderLine");
        inOrderDetails.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
        // ISNULL on BundleParentOrderLineKey keeps only lines that have no bundle parent, which
        // drops bundle components.
        if (!minorLines) {
            inOrderDetails.getDocumentElement().setAttribute("BundleParentOrderLineKeyQryType", "ISNULL");
        }
        return inOrderDetails;
    }

    /**
     * <pre>
     * The below code is to extract all the order lines
     * from the outOrderLinesElem element and iterate through
     * each of the orderline, set the Discount to Charges minus Discount,
     * and establish the parent child relationship based on
     * bundleparentorderlinekey. Bundle children are priced as included
     * for the PARENT pricing strategy, otherwise their line price is
     * marked as not for information only.
     * </pre>
     *
     * @param outOrderLinesElem
     */
    private void modifyOrderLinesForPrices(Element outOrderLinesElem) {
        // Use this to measure the execution time, for performance testing if needed
        long start = System.currentTimeMillis();
        // First pass: lines with a bundle parent key are moved into child lists, bundle parents
        // are moved into a map, and all other lines stay where they are.
        Iterator<Element> orderLines = SCXmlUtil.getChildren(outOrderLinesElem);
        // Bundle parents are keyed by their own OrderLineKey.
        HashMap<String, Element> bundleParentMap = new HashMap<String, Element>();
        // Keeps each parent's BundlePricingStrategy under the parent's key.
        HashMap<String, String> bundlePricingStrategyMap = new HashMap<String, String>();
        // Child lines are grouped under their parent's key in the order they are found.
        HashMap<String, ArrayList<Element>> bundleChildMap = new HashMap<String, ArrayList<Element>>();
        ArrayList<Element> al;
        while (orderLines.hasNext()) {
            Element orderLine = orderLines.next();
            Element computedPriceElem = SCXmlUtil.getChildElement(orderLine, "ComputedPrice");
            // For example, Charges 10.0 and Discount 25.0 set Discount to -15.0.
            Double adjustment = SCXmlUtil.getDoubleAttribute(computedPriceElem, "Charges")
                    - SCXmlUtil.getDoubleAttribute(computedPriceElem, "Discount");
            SCXmlUtil.setAttribute(computedPriceElem, "Discount", adjustment.doubleValue());
            // A non-empty BundleParentOrderLineKey marks the line as a bundle component.
            if (!YFCCommon.isVoid(SCXmlUtil.getAttribute(orderLine, "BundleParentOrderLineKey"))) {
                String bPOLK = orderLine.getAttribute("BundleParentOrderLineKey");
                // The first child seen for a parent creates that parent's list.
                if (YFCCommon.isVoid(bundleChildMap.get(bPOLK))) {
                    al = new ArrayList<Element>();
                    bundleChildMap.put(bPOLK, al);
                }
                bundleChildMap.get(bPOLK).add(orderLine);
                // The child is taken out here so it can be appended again right after its parent.
                outOrderLinesElem.removeChild(orderLine);
            } else {
                // This item is bundle parent and needs to be
                // here
                if (SCXmlUtil.getBooleanAttribute(orderLine, "IsBundleParent")) {
                    // The parent's own key is what its children carry as BundleParentOrderLineKey.
                    String bundleParentOrderLineKey = orderLine.getAttribute("OrderLineKey");
                    bundleParentMap.put(bundleParentOrderLineKey, orderLine);
                    // The strategy is read from ItemDetails/PrimaryInformation, which the
                    // line-list template requests.
                    String bundlePricingStrategy = SCXmlUtil.getAttribute(SCXmlUtil.getChildElement(SCXmlUtil
                            .getChildElement(orderLine, "ItemDetails"), "PrimaryInformation"),
                            "BundlePricingStrategy");
                    bundlePricingStrategyMap.put(bundleParentOrderLineKey, bundlePricingStrategy);
                    // Removed now and appended again in the second pass, ahead of its children.
                    outOrderLinesElem.removeChild(orderLine);

                }
            }
        }
        // Second pass: each parent is appended to the end of OrderLines, after the plain lines,
        // and is followed by its children; the order among bundles follows HashMap iteration, not
        // the original line order.
        Set<String> keySet = bundleParentMap.keySet();
        String bundleParentLineKey;
        Element bundleParentElem;
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            bundleParentLineKey = iterator.next();
            bundleParentElem = bundleParentMap.get(bundleParentLineKey);
            outOrderLinesElem.appendChild(bundleParentElem);
            // Only children of parents found in this list are appended again.
            ArrayList<Element> arrayList = bundleChildMap.get(bundleParentLineKey);
            String bundlePricingStrategy = bundlePricingStrategyMap.get(bundleParentLineKey);
            if (!YFCCommon.isVoid(arrayList)) {
                for (Element element : arrayList) {
                    Element computedPriceElem = SCXmlUtil.getChildElement(element, "ComputedPrice");
                    // With the PARENT strategy the child shows UnitPrice "Included" and a zero
                    // LineTotalWithoutTax.
                    if (!YFCCommon.isVoid(bundlePricingStrategy) && YFCCommon.equals(bundlePricingStrategy, "PARENT")) {
                        computedPriceElem.setAttribute("UnitPrice", "Included");
                        computedPriceElem.setAttribute("LineTotalWithoutTax", "0.00");
                    } else {
                        // Any other non-empty strategy marks the child's line price as not for
                        // information only; an empty strategy leaves the child's prices as they
                        // are.
                        if (!YFCCommon.isVoid(bundlePricingStrategy) && !YFCCommon.equals(bundlePricingStrategy, "PARENT")) {
                            Element linePriceInfo = SCXmlUtil.getChildElement(element, "LinePriceInfo");
                            linePriceInfo.setAttribute("IsLinePriceForInformationOnly", "N");
                        }
                    }
                    // The child is placed after its parent, so it follows the parent in the
                    // output.
                    outOrderLinesElem.appendChild(element);
                }
            }
        }
        // Prints the elapsed milliseconds to standard output.
        System.out.println("time taken so far for this whole process is : " + (System.currentTimeMillis() - start));
    }

    /**
     * <pre>
     * The YFCDocument containing output template for
     * Order LineList
     * </pre>
     */
    private YFCDocument getOrderLineListOutputTmpl() {
        // Requests the bundle keys, IsBundleParent, BundlePricingStrategy, LinePriceInfo and
        // ComputedPrice fields read or rewritten by modifyOrderLinesForPrices, plus the item
        // details shown on the proposal.
        return YFCDocument
                .getDocumentFor("<OrderLineList><OrderLine OrderLineKey=\"\" BundleParentOrderLineKey=\"\" IsBundleParent=\"N\" LineType=\"\"  OrderedQty=\"\"> "
                        + "<LinePriceInfo IsLinePriceForInformationOnly=\"\"/>"
                        + "<ItemDetails ItemID=\"\" UnitOfMeasure=\"\" > <PrimaryInformation BundlePricingStrategy=\"\" ImageID=\"\" ImageLocation=\"\" ShortDescription=\"\" /> </ItemDetails> <ComputedPrice Charges=\"\" Discount=\"\"  LineTotal=\"\" UnitPrice=\"\" LineTotalWithoutTax=\"\"/> </OrderLine> </OrderLineList>");

    }

}
