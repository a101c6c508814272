// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.Objects;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.w3c.dom.Element;

/** An editor input carrying an XML element; two inputs are equal when the compared attributes agree. */
public class YRCXmlEditorInput implements IEditorInput {
    protected Element xml;
    protected String[] attrs;
    private Object inputObject;

    public YRCXmlEditorInput(Element xml, String[] attrs) {
        this.xml = xml;
        this.attrs = attrs == null ? new String[0] : attrs;
        this.inputObject = xml;
    }

    public Object getInputObject() { return inputObject; }
    public void setInputObject(Object o) { inputObject = o; }

    /** The attribute at a path from the XML's own element, such as "Order/@OrderHeaderKey". */
    public String getAttributeValue(String path) { return YRCXmlUtils.getAttributeValue(xml, path); }

    public Element getXml() { return xml; }
    public void setXml(Element xml) { this.xml = xml; }
    public String[] getComparisonAttributes() { return attrs; }

    public boolean equals(Object o) {
        if (!(o instanceof YRCXmlEditorInput)) return false; // of any input class: the keys decide
        YRCXmlEditorInput other = (YRCXmlEditorInput) o;
        if (xml == null || other.xml == null) return xml == other.xml;
        if (!xml.getNodeName().equals(other.xml.getNodeName())) return false;
        for (String a : attrs)
            if (!Objects.equals(xml.getAttribute(a), other.xml.getAttribute(a))) return false;
        return true;
    }

    public int hashCode() {
        int h = 1;
        if (xml != null) for (String a : attrs) h = 31 * h + xml.getAttribute(a).hashCode();
        return h;
    }

    public boolean exists() { return false; }
    public ImageDescriptor getImageDescriptor() { return null; }
    public String getName() { return xml == null ? "" : xml.getNodeName(); }
    public IPersistableElement getPersistable() { return null; }
    public String getToolTipText() { return getName(); }
    public <T> T getAdapter(Class<T> c) { return null; }
}
