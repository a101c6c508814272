// Stand-in for the server platform (com.pelmevel.ycp.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.ui.screens;

import com.pelmevel.yfc.dom.YFCElement;

/** Behaviour of a business rules detail screen. */
public class YCPBusinessRulesDtlBehavior extends YCPDetailsBehavior {
    /** Each Rules row takes, as its RuleSetValue, the model attribute named by its RuleSetFieldName (what the form edits). */
    public void beforeSaveActions(YFCElement elem) {
        for (YFCElement row : elem.getChildren("Rules")) {
            String name = row.getAttribute("RuleSetFieldName");
            if (name != null && elem.hasAttribute(name)) row.setAttribute("RuleSetValue", elem.getAttribute(name));
        }
    }
}
