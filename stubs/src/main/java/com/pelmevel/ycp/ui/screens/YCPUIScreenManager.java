// Stand-in for the server platform (com.pelmevel.ycp.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.ui.screens;

import java.io.InputStream;

import javax.swing.JButton;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The wizard of a screen (resource /&lt;resourceId&gt;-wizard.xml: a Wizard element with one child per screen) and its API actions. */
public class YCPUIScreenManager {
    private final YFCElement wizard;

    public YCPUIScreenManager(String resourceId) {
        YFCElement w = null;
        try (InputStream in = resourceId == null ? null : getClass().getResourceAsStream("/" + resourceId + "-wizard.xml")) {
            if (in != null) w = YFCDocument.getDocumentFor(in).getDocumentElement();
        } catch (java.io.IOException e) {
            System.err.println(resourceId + "-wizard.xml: " + e);
        }
        wizard = w != null ? w : YFCDocument.createDocument("Wizard").getDocumentElement();
    }

    public YFCElement getWizardElement() { return wizard; }

    /** The screen after current (the first one when current is null), or null after the last. */
    public YFCElement getNextWizardScreen(YFCElement wizard, YFCElement current) {
        return current == null ? wizard.getFirstChildElement() : current.getNextSiblingElement();
    }

    /** The screens' titles as HTML, the current one in bold; Back is enabled after the first screen. */
    public String getWizardSummary(YFCElement wizard, String currentScreen, JButton back) {
        StringBuilder sb = new StringBuilder("<html>");
        boolean first = true;
        for (YFCElement s : wizard.getChildren()) {
            boolean cur = s.getNodeName().equals(currentScreen);
            if (cur) back.setEnabled(!first);
            sb.append(cur ? "<b>" : "").append(s.getAttribute("title")).append(cur ? "</b>" : "").append("<br>");
            first = false;
        }
        return sb.append("</html>").toString();
    }

    /** Runs the screen's action (e.g. CreateNew) through the API path. */
    public YFCDocument callDetailActionAPI(String action, YFCDocument in) {
        return YFCDocument.getDocumentFor(YIFLocalApi.call(action, in.getDocument(), System.getProperty("user.name"), "YCPUIScreenManager"));
    }
}
