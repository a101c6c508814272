/*
 * Deletes the rules named by the Rules children of a request element, making one deleteRules
 * entity call for each child that carries both RuleKey and QualifiedTagId. It then returns the
 * owning document with those attributes stripped from the handled children.
 */
package com.pelmevel.pca.ycd.business.ui;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.Iterator;

/**
 * Class which deletes the Version specific rules.
 */
public class YCDVersionSpecificRulesManager {

    /**
     * Deletes the Version specific rules.
     */
    public YFCDocument deleteRules(YFCElement documentElement, YCPContext context) {
        YFCIterable<YFCElement> children = documentElement.getChildren();
        for (Iterator<YFCElement> iterator = children.iterator(); iterator.hasNext();) {
            YFCElement element = iterator.next();
            String childNodeName = element.getNodeName();
            if ("Rules".equals(childNodeName)) {
                /*If both attributes are set then construct the input YFCDocument 
                 * & invoke deleteRules API */
                String ruleKey = element.getAttribute("RuleKey");
                String qualifiedTagId = element.getAttribute("QualifiedTagId");
                // A child missing either attribute is left untouched and triggers no call; only
                // RuleKey is sent to the API.
                if (!YFCCommon.isVoid(ruleKey) && !YFCCommon.isVoid(qualifiedTagId)) {
                    YFCDocument indoc = YFCDocument.createDocument("Rules");
                    indoc.getDocumentElement().setAttribute("RuleKey", ruleKey);
                    actDeleteRules(indoc, context);
                    // Removing both attributes marks the child as handled in the returned
                    // document.
                    element.removeAttribute("RuleKey");
                    element.removeAttribute("QualifiedTagId");
                }
            }
        }
        return documentElement.getOwnerDocument();
    }

    private void actDeleteRules(YFCDocument inDoc, YCPContext ctx) {
        // A null template is passed and the result is discarded, so nothing about individual
        // deletions reaches the caller.
        YCPEntityApi.getInstance().invoke(ctx, "deleteRules", inDoc, (YFCElement) null);
    }
}
