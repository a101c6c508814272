/*
 * Builds and saves the web channel cart suggestion settings for one calling organization, and
 * marks the default store search radius. Each read or write goes through YCPEntityApi.invoke,
 * using an API name constant, an input XML and an attribute template. getTableData merges the
 * ITEM_ASSOCN_TYPE common codes with the stored relationships, adding default rows for uncovered
 * types. actModifyAssocRelationshipList then saves such rows: an empty key means create and a
 * filled key means modify. The class holds no instance state, and the public methods can be called
 * in any order.
 */
package com.pelmevel.pca.ycd.business.ui;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Reads and maintains the web channel cart rules: suggestion (association and
 * relationship) settings and the store search radius.
 */
public class YCDWebChannelCartRulesManager {

    /**
     * API names passed to YCPEntityApi.invoke by the methods below.
     */
    public static final String GET_Association_Relationship_LIST_API = "listAsscRelationship";
    public static final String GET_Rule_Details_API = "getRuleDetails";
    public static final String GET_Common_Code_LIST_API = "listCommonCode";
    public static final String MODIFY_Accociation_Relationship_API = "modifyAsscRelationship";
    public static final String CREATE_Accociation_Relationship_API = "createAsscRelationship";
    private static YFCLogCategory _cat = YFCLogCategory.instance(YCDOrderEntryRulesManager.class);

    /**
     * Suggestion tab in web channel cart rules
     */

    public YFCDocument getWebChannelCartRulesDetail(YFCDocument inDoc, YCPContext ctx, YFCDocument ruleOutputDoc) {
        // With no rule document to fill, null is returned before either list API is called.
        if (YFCObject.isVoid(ruleOutputDoc)) {
            return null;
        }
        YFCDocument outDoc;

        //invoke getList api to get Association and relation ship Information
        String orgCode = inDoc.getDocumentElement().getAttribute("CallingOrganizationCode");
        // The only filter is CallingOrganizationCode, copied from the request, so every
        // relationship of that organization is listed.
        YFCDocument assocRelationshipInDoc = YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\"/>");
        YFCElement elem = assocRelationshipInDoc.getDocumentElement();
        elem.setAttribute("CallingOrganizationCode", orgCode);
        // The template limits which attributes the list API returns for each relationship.
        YFCElement templateDoc = YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\" AsscRelationshipKey=\"\" AssociationType=\"\" RelationshipType=\"\" ShowInWCUI=\"\" MaxNumberToShow=\"\" Function=\"\" />").getDocumentElement();
        outDoc = YCPEntityApi.getInstance().invoke(ctx, GET_Association_Relationship_LIST_API, assocRelationshipInDoc, templateDoc);
        // A void list result adds nothing, and the common code lookup still runs.
        if (!YFCObject.isVoid(outDoc)) {
            ruleOutputDoc.getDocumentElement().importNode(outDoc.getDocumentElement());
        }
        //invoke common code api to get list of Types of suggestion  
        YFCDocument commonCodeInDoc = YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CallingOrganizationCode=\"\"/>");
        YFCElement commonCodeElem = commonCodeInDoc.getDocumentElement();
        // ITEM_ASSOCN_TYPE is the common code type that lists the suggestion types.
        commonCodeElem.setAttribute("CodeType", "ITEM_ASSOCN_TYPE");
        commonCodeElem.setAttribute("CallingOrganizationCode", orgCode);
        YFCElement commonCodeTemplateDoc = YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/>").getDocumentElement();
        YFCDocument commonCodeOutput = YCPEntityApi.getInstance().invoke(ctx, GET_Common_Code_LIST_API, commonCodeInDoc, commonCodeTemplateDoc);
        if (!YFCObject.isVoid(commonCodeOutput)) {
            ruleOutputDoc.getDocumentElement().importNode(commonCodeOutput.getDocumentElement());
        }

        // The same document the caller passed in is returned, now holding up to two imported lists
        // under its root.
        return ruleOutputDoc;
    }

    /**
     * Service to modify suggestion tab of web channel cart rules
     */
    public YFCDocument modifyWebChannelCartRulesDetail(YFCDocument inDoc, YCPContext ctx, YFCDocument ruleOutputDoc) {
        YFCElement assocRelationshipInputElem = null;
        YFCDocument outDoc = null;

        // Only the AsscRelationshipList child is read; without it ruleOutputDoc comes back
        // unchanged.
        assocRelationshipInputElem = inDoc.getDocumentElement().getChildElement("AsscRelationshipList");
        if (!YFCObject.isVoid(assocRelationshipInputElem)) {
            outDoc = modifyAssocRelationshipList(assocRelationshipInputElem, ctx);
        }
        if (!YFCObject.isVoid(outDoc)) {
            // Imports the list of create and modify results built by
            // actModifyAssocRelationshipList.
            ruleOutputDoc.getDocumentElement().importNode(outDoc.getDocumentElement());
        }

        return ruleOutputDoc;
    }

    /**
     * Modify the relationship and association information for Suggestion Tab
     */
    public YFCDocument modifyAssocRelationshipList(YFCElement inXMLRoot, YCPContext ctx)
            throws YFCException {
        // Delegates with no added logic.
        return actModifyAssocRelationshipList(inXMLRoot, ctx);
    }

    /**
     * Builds the suggestion table: one row per association type, using the
     * stored relationship where present and default values otherwise.
     */
    public YFCDocument getTableData(YFCDocument inDoc, YCPContext ctx) {
        // Maps CodeValue to CodeShortDescription; if two codes share a CodeValue, the later
        // description wins. Because it is a HashMap, default rows below come out in no fixed
        // order.
        HashMap associationTypeMap = new HashMap();
        String associationType = null, associationTypeDes = null;
        YFCElement associationElem = null, asscRelationshipElem = null;
        YFCElement commonCodeElem = inDoc.getDocumentElement();
        String orgCode = commonCodeElem.getAttribute("CallingOrganizationCode");
        String docType = commonCodeElem.getAttribute("DocumentType");
        // The caller's root element is reused as the common code request. DocumentType and
        // CallingOrganizationCode are removed so they do not filter the list, and CodeType is
        // forced.
        commonCodeElem.removeAttribute("DocumentType");
        commonCodeElem.removeAttribute("CallingOrganizationCode");
        commonCodeElem.setAttribute("CodeType", "ITEM_ASSOCN_TYPE");

        YFCElement templateDoc = YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/>").getDocumentElement();
        YFCDocument associationOutDoc = YCPEntityApi.getInstance().invoke(ctx, GET_Common_Code_LIST_API, inDoc, templateDoc);
        // If no common codes come back, null is returned and the relationship list is never
        // fetched.
        if (YFCObject.isVoid(associationOutDoc)) {
            return null;
        }
        Iterator itr = associationOutDoc.getDocumentElement().getChildren();
        while (itr.hasNext()) {
            associationElem = (YFCElement) itr.next();
            String AssocitionType =
                associationElem.getAttribute("CodeValue");
            String AssocitionTypeDes =
                associationElem.getAttribute("CodeShortDescription");
            associationTypeMap.put(AssocitionType, AssocitionTypeDes);
        }

        YFCDocument assocRelationshipInDoc = YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\"/>");
        YFCElement elem = assocRelationshipInDoc.getDocumentElement();
        elem.setAttribute("CallingOrganizationCode", orgCode);
        templateDoc = YFCDocument.getDocumentFor("<AsscRelationship CallingOrganizationCode=\"\" AsscRelationshipKey=\"\" AssociationType=\"\" RelationshipType=\"\" ShowInWCUI=\"\" MaxNumberToShow=\"\" Function=\"\" />").getDocumentElement();
        // Stored relationships for the organization; the result is then shaped by one of three
        // branches below.
        YFCDocument assocRelationShipOutDoc = YCPEntityApi.getInstance().invoke(ctx, GET_Association_Relationship_LIST_API, assocRelationshipInDoc, templateDoc);


        Set keySet = associationTypeMap.keySet();
        // Case one: with no result document, a new AsscRelationshipList is built with one default
        // row per association type. ShowInWCUI is N, MaxNumberToShow is 5 and the key is empty, so
        // a later save treats the row as a create.
        if (YFCObject.isVoid(assocRelationShipOutDoc)) {
            assocRelationShipOutDoc = YFCDocument.createDocument("AsscRelationshipList");
            YFCElement listElem = assocRelationShipOutDoc.getDocumentElement();
            Iterator itr1 = keySet.iterator();
            while (itr1.hasNext()) {
                associationType = (String) itr1.next();
                associationTypeDes = (String) associationTypeMap.get(associationType);
                asscRelationshipElem = listElem.createChild("AsscRelationship");
                asscRelationshipElem.setAttribute("AssociationTypeDes", associationTypeDes);
                asscRelationshipElem.setAttribute("ShowInWCUI", "N");
                asscRelationshipElem.setAttribute("MaxNumberToShow", "5");
                asscRelationshipElem.setAttribute("RelationshipType", "");
                asscRelationshipElem.setAttribute("AsscRelationshipKey", "");
                asscRelationshipElem.setAttribute("Function", "");
                asscRelationshipElem.setAttribute("CallingOrganizationCode", orgCode);
                asscRelationshipElem.setAttribute("AssociationType", associationType);

            }
        } else {
            YFCElement listElem = assocRelationShipOutDoc.getDocumentElement();
            asscRelationshipElem = listElem.getChildElement("AsscRelationship");
            // Case two: the list came back with no rows, so the same default rows are appended to
            // the returned root.
            if (YFCObject.isVoid(asscRelationshipElem)) {
                Iterator itr1 = keySet.iterator();
                while (itr1.hasNext()) {
                    associationType = (String) itr1.next();
                    associationTypeDes = (String) associationTypeMap.get(associationType);
                    asscRelationshipElem = listElem.createChild("AsscRelationship");
                    asscRelationshipElem.setAttribute("AssociationTypeDes", associationTypeDes);
                    asscRelationshipElem.setAttribute("ShowInWCUI", "N");
                    asscRelationshipElem.setAttribute("MaxNumberToShow", "5");
                    asscRelationshipElem.setAttribute("RelationshipType", "");
                    asscRelationshipElem.setAttribute("Function", "");
                    asscRelationshipElem.setAttribute("AsscRelationshipKey", "");
                    asscRelationshipElem.setAttribute("CallingOrganizationCode", orgCode);
                    asscRelationshipElem.setAttribute("AssociationType", associationType);
                }
            } else {
                // Case three: stored rows are enriched. Each type they cover is removed from the
                // map so that only uncovered types remain. Rows whose type is not a common code
                // are kept as returned, without AssociationTypeDes.
                Iterator i = listElem.getChildren();
                while (i.hasNext()) {
                    YFCElement assocRelationshipElem =
                        (YFCElement) i.next();
                    String relAssocitionType = assocRelationshipElem.getAttribute("AssociationType");
                    if (associationTypeMap.containsKey(relAssocitionType)) {
                        assocRelationshipElem.setAttribute("CallingOrganizationCode", orgCode);
                        associationTypeDes = (String) associationTypeMap.get(relAssocitionType);
                        assocRelationshipElem.setAttribute("AssociationTypeDes", associationTypeDes);
                        // Removing from the map is fine here because the loop iterates the
                        // element's children, not the map.
                        associationTypeMap.remove(relAssocitionType);
                    }

                }
                // association types without a stored relationship get default rows
                keySet = associationTypeMap.keySet();
                Iterator itr1 = keySet.iterator();
                while (itr1.hasNext()) {
                    associationType = (String) itr1.next();
                    associationTypeDes = (String) associationTypeMap.get(associationType);
                    // Each default row is built in its own document and copied into the list with
                    // importNode.
                    YFCDocument childDoc = YFCDocument.getDocumentFor("<AsscRelationship/>");
                    YFCElement childElm = childDoc.getDocumentElement();
                    childElm.setAttribute("AssociationTypeDes", associationTypeDes);
                    childElm.setAttribute("ShowInWCUI", "N");
                    childElm.setAttribute("MaxNumberToShow", "5");
                    childElm.setAttribute("RelationshipType", "");
                    childElm.setAttribute("AsscRelationshipKey", "");
                    childElm.setAttribute("Function", "");
                    childElm.setAttribute("CallingOrganizationCode", orgCode);
                    childElm.setAttribute("AssociationType", associationType);
                    listElem.importNode(childElm);
                }
            }
        }
        // Puts back the two attributes removed above. CodeType stays set to ITEM_ASSOCN_TYPE on
        // the caller's element.
        commonCodeElem.setAttribute("CallingOrganizationCode", orgCode);
        commonCodeElem.setAttribute("DocumentType", docType);
        return assocRelationShipOutDoc;
    }

    /**
     * Modify the collection of relationship and Association 
     */
    public YFCDocument actModifyAssocRelationshipList(YFCElement inXMLRoot, YCPContext ctx) {
        // Collects the output of every create or modify call. Rows that are skipped add nothing.
        YFCDocument outXML = YFCDocument.createDocument("AsscRelationshipList");
        YFCDocument outDoc = null;


        YFCDocument apiDoc = null;
        YFCElement elem = null;
        // Unlike the list templates, this one also returns EnterpriseCode.
        YFCElement templateDoc =
            YFCDocument.getDocumentFor("<AsscRelationship EnterpriseCode=\"\" CallingOrganizationCode=\"\" AsscRelationshipKey=\"\" AssociationType=\"\" RelationshipType=\"\" ShowInWCUI=\"\" MaxNumberToShow=\"\" Function=\"\" />").getDocumentElement();
        String relationShipType = null;
        String ShowInWCUI =
            null;

        String function = null;
        Iterator i =
            inXMLRoot.getChildren();

        while (i.hasNext()) {
            elem = (YFCElement) i.next();
            // EnterpriseCode is copied from CallingOrganizationCode onto the caller's own element
            // before it is sent.
            elem.setAttribute("EnterpriseCode", elem.getAttribute("CallingOrganizationCode"));
            relationShipType = elem.getAttribute("RelationshipType");
            ShowInWCUI = elem.getAttribute("ShowInWCUI");
            function = elem.getAttribute("Function");

            // A row with no AsscRelationshipKey attribute at all is skipped. A row with the
            // attribute present but empty goes to create, and one with a value goes to modify.
            if (elem.hasAttribute("AsscRelationshipKey")) {
                apiDoc =
                        YFCDocument.createDocument();


                // A deep copy of the row becomes the root of a new document, so each API call
                // carries exactly one relationship.
                YFCElement root = apiDoc.importNode(elem, true);
                apiDoc.appendChild(root);
                // an empty key means the relationship does not exist yet
                if (YFCCommon.isVoid(elem.getAttribute("AsscRelationshipKey"))) {
                    // Rows that fail the check are dropped silently. For example, the default rows
                    // from getTableData have ShowInWCUI N and are never created.
                    if (canCreateAssociation(ShowInWCUI, relationShipType, function)) {
                        outDoc =
                                YCPEntityApi.getInstance().invoke(ctx, CREATE_Accociation_Relationship_API, apiDoc, templateDoc);
                        // A null API result is not appended, and the loop carries on with the next
                        // row.
                        if (outDoc != null) {
                            outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
                        }
                    } else {
                        continue;
                    }

                } else {
                    // Existing rows are modified whatever their ShowInWCUI or function, so
                    // switching a suggestion off is still saved.
                    outDoc =
                            YCPEntityApi.getInstance().invoke(ctx, MODIFY_Accociation_Relationship_API, apiDoc, templateDoc);
                    if (outDoc != null) {
                        outXML.getDocumentElement().importNode(outDoc.getDocumentElement());
                    }
                }

            }
        }

        return outXML;
    }

    /**
     * checks the various conditions to create the suggestion
     */
    private boolean canCreateAssociation(String ShowInWCUI, String relationShipType, String function) {
        // Returns true only when ShowInWCUI is Y and either the function is REPLACE or a
        // relationship type is set. Examples: (Y, empty, REPLACE) gives true, (Y, empty, ADD)
        // gives false, (Y, X, ADD) gives true, and N with any values gives false.
        if (YFCCommon.equals("Y", ShowInWCUI)) {
            if (YFCCommon.equals("REPLACE", function)) {
                return true;
            }
            if ((!YFCCommon.equals("REPLACE", function)) && (!YFCCommon.isVoid(relationShipType))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Lists the possible store search radii and flags the configured default one.
     */
    public YFCDocument getStoreRadiusTableData(YFCDocument inDoc, YCPContext context) {
        YFCElement associationElem = null;
        YFCElement commonCodeElem = inDoc.getDocumentElement();
        String orgCode = commonCodeElem.getAttribute("CallingOrganizationCode");
        String docType = commonCodeElem.getAttribute("DocumentType");
        // CodeType is set on the caller's root. Unlike getTableData, CallingOrganizationCode and
        // DocumentType stay on the request and are not restored.
        commonCodeElem.setAttribute("CodeType", "SWC_STORE_RADIUS");
        YFCElement templateDoc = YFCDocument.getDocumentFor("<CommonCode CodeType=\"\" CodeLongDescription=\"\" CodeShortDescription=\"\" CodeValue=\"\" CommonCodeKey=\"\"/>").getDocumentElement();
        YFCDocument commonCodeOutDoc = YCPEntityApi.getInstance().invoke(context, GET_Common_Code_LIST_API, inDoc, templateDoc);
        if (YFCObject.isVoid(commonCodeOutDoc)) {
            return null;
        }
        // The default radius comes from the SWC_DEFAULT_STORE_RADIUS rule for the organization.
        YFCDocument ruleInputDoc = YFCDocument.getDocumentFor("<Rules RuleSetFieldName=\"SWC_DEFAULT_STORE_RADIUS\" CallingOrganizationCode=\"\"  />");
        YFCElement elem = ruleInputDoc.getDocumentElement();
        elem.setAttribute("CallingOrganizationCode", orgCode);
        YFCDocument ruleTemplate = YFCDocument.getDocumentFor("<Rules RuleSetValue=\"\" RuleSetFieldName=\"\" />");
        // The rule is read through YCDFoundationBridge with the context's environment, and the
        // template is passed as its underlying DOM document.
        YFCDocument out = YCDFoundationBridge.getInstance().getRuleDetails(context.getEnvironment(), ruleInputDoc, ruleTemplate.getDocument());
        YFCElement ruleElement = out.getDocumentElement();
        YFCElement possibleRadiusList = commonCodeOutDoc.getDocumentElement();
        String defaultRadius = ruleElement.getAttribute("RuleSetValue");
        Iterator itr = possibleRadiusList.getChildren();
        while (itr.hasNext()) {
            String possibleRadius;
            associationElem = (YFCElement) itr.next();
            possibleRadius = associationElem.getAttribute("CodeValue");
            // Every radius row gets a Default flag. It is Y only when both the rule value and the
            // row's CodeValue are non-void and equal. Example: a rule value of 25 with codes 10,
            // 25 and 50 gives N, Y and N; a void rule value gives N on every row.
            if (!YFCObject.isVoid(defaultRadius)) {
                if (!YFCObject.isVoid(possibleRadius)) {
                    if (YFCCommon.equals(possibleRadius, defaultRadius)) {
                        associationElem.setAttribute("Default", "Y");
                    } else {
                        associationElem.setAttribute("Default", "N");
                    }
                } else {
                    associationElem.setAttribute("Default", "N");
                }
            } else {
                associationElem.setAttribute("Default", "N");
            }
        }
        // The common code list itself is returned, with each row's Default flag added in place.
        return commonCodeOutDoc;
    }

}
