// Stand-in for the server platform (com.pelmevel.ycp.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.ui.screens;

import java.io.InputStream;

import javax.swing.JButton;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/**
 * The wizard of a screen (resource /&lt;resourceId&gt;-wizard.xml: a Wizard element with one child per screen, each naming
 * its resourceId, title and which of back, next and finish it allows) and its API actions.
 */
public class YCPUIScreenManager {
    private final YFCElement wizard;
    private final String resourceId;

    public YCPUIScreenManager(String resourceId) {
        this.resourceId = resourceId;
        YFCElement w = null;
        try (InputStream in = resourceId == null ? null : getClass().getResourceAsStream("/" + resourceId + "-wizard.xml")) {
            if (in != null) w = YFCDocument.getDocumentFor(in).getDocumentElement();
            if (w != null) dropFormatting(w.getDOMNode());
        } catch (java.io.IOException e) {
            System.err.println(resourceId + "-wizard.xml: " + e);
        }
        wizard = w != null ? w : YFCDocument.createDocument("Wizard").getDocumentElement();
    }

    /** The definition's line breaks, indents and comments are no part of it: its nodes are its screens. */
    private static void dropFormatting(org.w3c.dom.Node n) {
        for (org.w3c.dom.Node c = n.getFirstChild(), next; c != null; c = next) {
            next = c.getNextSibling();
            if (c.getNodeType() == org.w3c.dom.Node.COMMENT_NODE
                    || c.getNodeType() == org.w3c.dom.Node.TEXT_NODE && c.getNodeValue().trim().isEmpty()) n.removeChild(c);
            else dropFormatting(c);
        }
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

    /**
     * Runs the screen's action (e.g. CreateNew) through the API path: the API form.&lt;resourceId&gt;.&lt;action&gt; maps it to,
     * else the one named as the action. The input of Details names the screen as ResourceIDForMasterData. Where
     * form.&lt;resourceId&gt;.&lt;action&gt;.Input names a child element of the input's root, that element goes as a document of its
     * own. The attributes that form.&lt;resourceId&gt;.&lt;action&gt;.Attributes gives (&lt;Attr&gt;=&lt;value&gt;,...) are set on the input's
     * root where it has none. An API that fails shows its error to the user and answers null.
     */
    public YFCDocument callDetailActionAPI(String action, YFCDocument in) {
        if ("Details".equals(action) && !in.getDocumentElement().hasAttribute("ResourceIDForMasterData"))
            in.getDocumentElement().setAttribute("ResourceIDForMasterData", resourceId);
        String given = YIFLocalApi.mapped("form." + resourceId + "." + action + ".Attributes");
        for (String a : given == null ? new String[0] : given.split(",")) {
            String[] av = a.split("=", 2);
            if (!in.getDocumentElement().hasAttribute(av[0].trim())) in.getDocumentElement().setAttribute(av[0].trim(), av[1].trim());
        }
        String api = YIFLocalApi.mapped("form." + resourceId + "." + action);
        String part = YIFLocalApi.mapped("form." + resourceId + "." + action + ".Input");
        YFCElement sent = part == null ? null : in.getDocumentElement().getChildElement(part.trim());
        if (sent != null) {
            in = YFCDocument.createDocument();
            in.appendChild(in.importNode(sent, true));
        }
        try {
            return YFCDocument.getDocumentFor(YIFLocalApi.call(api == null ? action : api.trim(), in.getDocument(), System.getProperty("pca.user", "admin"), "YCPUIScreenManager"));
        } catch (RuntimeException e) {
            YCPUISystem.trace(resourceId + " " + action + " failed: " + e.getMessage());
            YCPUISystem.getFrame().popupError(e.getMessage());
            return null;
        }
    }
}
