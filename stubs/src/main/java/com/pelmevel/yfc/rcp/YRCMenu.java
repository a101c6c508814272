// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.ArrayList;
import org.w3c.dom.Element;

/** A menu entry of the menu hierarchy XML (MenuDescription, MenuAction), with its sub-menus. */
public class YRCMenu {
    private final Element element;
    private final ArrayList children = new ArrayList();

    public YRCMenu(Element element) { this.element = element; }

    public ArrayList getChildren() { return children; }
    public void addChild(YRCMenu m) { children.add(m); }
    public String getDescription() { return element.getAttribute("MenuDescription"); }
    public String getMenuAction() { return element.getAttribute("MenuAction"); }
    public Element getElement() { return element; }
}
