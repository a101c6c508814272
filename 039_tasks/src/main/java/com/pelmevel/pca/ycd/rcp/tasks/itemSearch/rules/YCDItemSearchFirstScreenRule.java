/*
 * Implements a wizard rule whose execute ignores the namespace model map and always returns the
 * string "false".
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

public class YCDItemSearchFirstScreenRule implements
        IYRCWizardRule {

    public String execute(HashMap namespaceModelMap) {
        return "false";
    }

}
