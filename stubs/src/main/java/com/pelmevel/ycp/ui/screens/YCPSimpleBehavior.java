// Stand-in for the server platform (com.pelmevel.ycp.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.ui.screens;

import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCBehavior;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.YFCPanel;
import com.pelmevel.yfc.util.YFCException;

/** Behaviour of a configuration screen: its form, the input element it opened with, and the data flow of the form. */
public class YCPSimpleBehavior extends YFCBehavior {
    private YFCPanel form;
    private YFCElement input;
    /** 0: create, 1: modify. */
    protected int mode;

    public void setForm(YFCPanel form) { this.form = form; }
    public YFCPanel getForm() { return form; }

    /**
     * Keeps the input and, with a form handed over first, runs the screen's life cycle on it: the details are read
     * (detail screens), then getData(), getData(model), setData(), setDefaults(), setDefaults(model). A behaviour's
     * own init finds its form filled once this returns.
     */
    public void init(Object obj) throws YFCException {
        if (obj instanceof YFCElement) input = (YFCElement) obj;
        mode = input != null && "Y".equals(input.getAttribute("ModifyFlag")) ? 1 : 0;
        if (form == null) return;
        loadDetails();
        getData();
        if (form.getModel() != null) getData(form.getModel());
        setData();
        setDefaults();
        if (form.getModel() != null) setDefaults(form.getModel());
    }

    /** Detail screens read their details here; a simple screen works on its input. */
    protected void loadDetails() { }

    public YFCElement getInputElement() { return input; }
    public int getMode() { return mode; }
    public String getAllowToModify() { return mode == 1 ? "Y" : "N"; }
    public String getString(String key) { return YFCFrame.getString(key); }

    /** The form's model, copied from the input when the screen opens. */
    public void setData() {
        if (form != null && input != null && form.getModel() == null) form.setModel(input);
    }
    public void getData() throws YFCException { }
    public void getData(YFCElement elem) { }
    public void setDefaults() { }
    public void setDefaults(YFCElement elem) { }
    public boolean isFormModelRequired() { return true; }
    public boolean hasError() { return form != null && form.hasError(); }
    public void beforeSaveActions(YFCElement elem) { }

    /** Save: unless the screen has errors, its model goes to the screen's Save API; no answer shows that the save failed. */
    public void save() {
        if (hasError()) return;
        beforeSaveActions(getDetailModelElement());
        YFCDocument out = new YCPUIScreenManager(form.getName()).callDetailActionAPI("Save", getDetailModelDocument());
        if (out == null) {
            YCPUISystem.getFrame().setMessage(getString("Updates_Failed"));
            return;
        }
        YCPScreenUtils.fireUIChange(this, out.getDocumentElement(), mode);
        YCPUISystem.getFrame().setMessage(getString("Updates_Done_Successfully"));
    }

    /** A form named by resource id (class from form.&lt;id&gt; in the server mapping, else a plain panel) opened on a model. */
    protected YFCPanel newForm(String resourceId, YFCElement model) {
        return (form == null ? YFCFrame.getDefault() : form.getFrame()).newForm(resourceId, model);
    }

    protected YFCDocument getDetailModelDocument() {
        return form == null || form.getModel() == null ? null : form.getModel().getOwnerDocument();
    }
    protected void setDetailModelDocument(YFCDocument doc) { if (form != null) form.setModel(doc == null ? null : doc.getDocumentElement()); }
    protected YFCElement getDetailModelElement() { return form == null ? null : form.getModel(); }
}
