// Stand-in for the server platform (com.pelmevel.ycp.ui.screens.util): written from its callers in this project.
package com.pelmevel.ycp.ui.screens.util;

import java.text.MessageFormat;

import javax.swing.JPanel;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCBehavior;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.YFCPanel;
import com.pelmevel.ycp.ui.screens.forms.YCPGenericList;

/** Inner panels of screens and UI change notices. */
public class YCPScreenUtils {
    /** Tells the frame a screen changed its model (mode 0: created, 1: modified). */
    public static void fireUIChange(YFCBehavior source, YFCElement model, int mode) {
        YCPUISystem.trace("UI change (" + (mode == 0 ? "create" : "modify") + ") from " + source.getClass().getSimpleName() + ": " + model);
    }

    public static String getFormatedString(String key, String[] args) { return MessageFormat.format(YFCFrame.getString(key), (Object[]) args); }

    public static YFCPanel addInnerPanelListToForm(String resourceId, JPanel container, YFCPanel parent, YFCDocument in) {
        return add(new YCPGenericList(), resourceId, container, in.getDocumentElement());
    }

    public static YFCPanel addInnerPanelDetailToForm(String resourceId, JPanel container, YFCPanel parent, YFCDocument in) {
        return add(new YFCPanel(), resourceId, container, in.getDocumentElement());
    }

    public static YFCPanel addInnerAddressPanel(String resourceId, JPanel container, YFCPanel parent, YFCElement address) {
        return add(new YFCPanel(), resourceId, container, address);
    }

    private static YFCPanel add(YFCPanel p, String resourceId, JPanel container, YFCElement model) {
        p.setName(resourceId);
        p.init(model);
        container.add(p);
        container.revalidate();
        return p;
    }
}
