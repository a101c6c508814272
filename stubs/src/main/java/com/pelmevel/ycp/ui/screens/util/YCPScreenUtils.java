// Stand-in for the server platform (com.pelmevel.ycp.ui.screens.util): written from its callers in this project.
package com.pelmevel.ycp.ui.screens.util;

import java.text.MessageFormat;

import javax.swing.JPanel;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCBehavior;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.YFCPanel;
import com.pelmevel.ycp.ui.screens.YCPUIScreenManager;
import com.pelmevel.ycp.ui.screens.forms.YCPGenericList;

/** Inner panels of screens and UI change notices. */
public class YCPScreenUtils {
    /** Tells the frame a screen changed its model (mode 0: created, 1: modified). */
    public static void fireUIChange(YFCBehavior source, YFCElement model, int mode) {
        YCPUISystem.trace("UI change (" + (mode == 0 ? "create" : "modify") + ") from " + source.getClass().getSimpleName() + ": " + model);
    }

    public static String getFormatedString(String key, String[] args) { return MessageFormat.format(YFCFrame.getString(key), (Object[]) args); }

    /** A list panel (a generic list unless form.&lt;id&gt; names its form) on the answer of its Details API, else on the input. */
    public static YFCPanel addInnerPanelListToForm(String resourceId, JPanel container, YFCPanel parent, YFCDocument in) {
        return add(YIFLocalApi.mapped("form." + resourceId) == null ? new YCPGenericList() : null, resourceId, container, parent, in);
    }

    /** A detail panel, opened as the frame opens a form, on the answer of its Details API, else on the input. */
    public static YFCPanel addInnerPanelDetailToForm(String resourceId, JPanel container, YFCPanel parent, YFCDocument in) {
        return add(null, resourceId, container, parent, in);
    }

    /** The address form (as the frame opens a form) on the address element itself. */
    public static YFCPanel addInnerAddressPanel(String resourceId, JPanel container, YFCPanel parent, YFCElement address) {
        return place(parent.getFrame().newForm(resourceId, address), container);
    }

    private static YFCPanel add(YFCPanel p, String resourceId, JPanel container, YFCPanel parent, YFCDocument in) {
        YFCElement model = in.getDocumentElement();
        YFCDocument out = YIFLocalApi.mapped("form." + resourceId + ".Details") == null ? null
                : new YCPUIScreenManager(resourceId).callDetailActionAPI("Details", in);
        if (out != null) model = out.getDocumentElement();
        if (p == null) p = parent.getFrame().newForm(resourceId, model);
        else {
            p.setName(resourceId);
            p.init(model);
            p.bind();
        }
        return place(p, container);
    }

    private static YFCPanel place(YFCPanel p, JPanel container) {
        container.add(p);
        container.revalidate();
        return p;
    }
}
