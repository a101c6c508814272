// Stand-in for the server platform (com.pelmevel.ycp.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.ui.screens;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import java.util.Map;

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

    /** The details input; none (the default) means the screen works on its input. */
    public YFCDocument createInputDocument() { return null; }
    public YFCDocument massageInputDocument(YFCDocument in) { return in; }

    /**
     * The details input (createInputDocument, then massageInputDocument), with the screen input's attributes on its
     * root, goes to the screen's Details API; the answer, with a MasterData element
     * for the screen's master data, becomes the details document and the form's model (the input where it failed).
     */
    protected void loadDetails() {
        YFCDocument in = massageInputDocument(createInputDocument());
        if (in == null) return;
        YFCElement root = in.getDocumentElement();
        if (getInputElement() != null)
            for (Map.Entry<String, String> a : getInputElement().getAttributes().entrySet())
                if (!root.hasAttribute(a.getKey())) root.setAttribute(a.getKey(), a.getValue());
        YFCDocument out = getScreenManager().callDetailActionAPI("Details", in);
        detailsDocument = out != null ? out : in;
        detailsDocument.getDocumentElement().getChildElement("MasterData", true);
        getForm().setModel(detailsDocument.getDocumentElement());
    }
}
