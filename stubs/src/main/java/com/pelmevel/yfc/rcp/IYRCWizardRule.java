// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.HashMap;

/** Decides where a wizard goes next; returns an outcome or page id. */
public interface IYRCWizardRule {
    String execute(HashMap namespaceModelMap);
}
