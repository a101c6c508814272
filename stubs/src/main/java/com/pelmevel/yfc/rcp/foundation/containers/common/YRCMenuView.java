// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.common;

import com.pelmevel.yfc.rcp.IYRCMenuDisplayer;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCApplicationContainerUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The menu view (id {@value #ID}): the user's menu hierarchy ({@link #menuHierarchy()}), drawn by the displayer a
 * plug-in declares at extension point {@code com.pelmevel.yfc.rcp.menuDisplayer} ({@code <displayer class/>}).
 */
public class YRCMenuView extends ViewPart {
    public static final String ID = "com.pelmevel.yfc.rcp.foundation.containers.common.YRCMenuView";
    private Composite panel;

    /** The declared displayer, or null when no plug-in declares one. */
    public static IYRCMenuDisplayer displayer() {
        return (IYRCMenuDisplayer) YRCInternalUtils.createFirstExtension("com.pelmevel.yfc.rcp.menuDisplayer");
    }

    /**
     * The signed-in user's menu in the running module, from the server (API getMenuHierarchyForUser, input
     * {@code <Menu ApplicationCode=module Loginid=user/>}): {@code <Menu><SubMenu><Menu MenuDescription Active
     * MenuAction ResourceKey>[<SubMenu>…]</Menu>…</SubMenu></Menu>}.
     */
    public static Element menuHierarchy() {
        Document in = YRCXmlUtils.createDocument("Menu");
        in.getDocumentElement().setAttribute("ApplicationCode", YRCApplicationContainerUtils.getContainerModuleCode());
        in.getDocumentElement().setAttribute("Loginid", YRCPlatformUI.getUserId());
        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("getMenuHierarchyForUser");
        ctx.setInputXml(in);
        ctx.setFormId(ID);
        YRCPlatformUI.callApi(ctx, null);
        return ctx.getOutputXml().getDocumentElement();
    }

    public void createPartControl(Composite parent) {
        parent.setLayout(new FillLayout());
        IYRCMenuDisplayer d = displayer();
        if (d != null) panel = d.getMenuPanel(parent, menuHierarchy());
        System.out.println("YRC menu view: " + (panel == null ? null : panel.getClass().getName()));
    }

    public void setFocus() { if (panel != null && !panel.isDisposed()) panel.setFocus(); }
}
