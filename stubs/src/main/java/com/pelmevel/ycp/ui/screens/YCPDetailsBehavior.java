// Stand-in for the server platform (com.pelmevel.ycp.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.ui.screens;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Behaviour of a detail screen: keeps the details document, runs its screens through a screen manager. */
public class YCPDetailsBehavior extends YCPSimpleBehavior {
    protected YFCDocument detailsDocument;
    private YCPUIScreenManager screenManager;

    protected YCPUIScreenManager getScreenManager() {
        if (screenManager == null) screenManager = new YCPUIScreenManager(getForm() == null ? null : getForm().getName());
        return screenManager;
    }

    /** UI change listeners are told only when the form has no errors. */
    protected boolean OKtoFireUIChange() { return !hasError(); }

    public void beforeSaveActions(YFCElement elem) { }
}
