// Stand-in for the server platform's DOM wrapper (com.pelmevel.yfc.dom): written from its callers in this project.
package com.pelmevel.yfc.dom;

import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCLocale;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** Wraps an org.w3c.dom.Document. */
public class YFCDocument extends YFCNode {
    private final Document doc;
    private YFCLocale locale;

    protected YFCDocument(Document doc) {
        super(doc);
        this.doc = doc;
    }

    static DocumentBuilder builder() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            return f.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new YFCException(e);
        }
    }

    public static YFCDocument createDocument() { return new YFCDocument(builder().newDocument()); }
    public static YFCDocument createDocument(String rootName) {
        YFCDocument d = createDocument();
        d.doc.appendChild(d.doc.createElement(rootName));
        return d;
    }

    public static YFCDocument createDocument(YFCLocale l) { YFCDocument d = createDocument(); d.setLocale(l); return d; }
    public static YFCDocument createDocument(String rootName, YFCLocale l) { YFCDocument d = createDocument(rootName); d.setLocale(l); return d; }
    public static YFCDocument getDocumentFor(Document d, YFCLocale l) { YFCDocument y = getDocumentFor(d); if (y != null) y.setLocale(l); return y; }
    public static YFCDocument getDocumentFor(Document d) { return d == null ? null : (YFCDocument) getNodeFor(d); }
    public static YFCDocument getDocumentFor(String xml) {
        if (xml == null) return null;
        try { return parse(xml); } catch (Exception e) { throw new YFCException(e); }
    }
    public static YFCDocument getDocumentFor(InputStream in) {
        try { return parse(in); } catch (Exception e) { throw new YFCException(e); }
    }
    public static YFCDocument getDocumentFor(File f) {
        try (InputStream in = new FileInputStream(f)) { return parse(in); } catch (Exception e) { throw new YFCException(e); }
    }
    public static YFCDocument getDocumentForXMLFile(String path) { return getDocumentFor(new File(path)); }

    public static YFCDocument parse(String xml) throws SAXException, IOException {
        return parse(new InputSource(new StringReader(xml.trim())));
    }
    public static YFCDocument parse(InputStream in) throws SAXException, IOException { return parse(new InputSource(in)); }
    public static YFCDocument parse(Reader r) throws SAXException, IOException { return parse(new InputSource(r)); }
    public static YFCDocument parse(File f) throws SAXException, IOException { return new YFCDocument(builder().parse(f)); }
    public static YFCDocument parse(InputSource src) throws SAXException, IOException { return new YFCDocument(builder().parse(src)); }

    /** Quantities are kept as decimals. */
    public static boolean isDoubleQuantity() { return true; }

    public Document getDocument() { return doc; }
    public YFCLocale getLocale() { return locale; }
    public void setLocale(YFCLocale l) { locale = l; }
    public YFCElement getDocumentElement() { return (YFCElement) getNodeFor(doc.getDocumentElement()); }
    public YFCElement createElement(String name) { return (YFCElement) getNodeFor(doc.createElement(name)); }
    public YFCNode createTextNode(String text) { return getNodeFor(doc.createTextNode(text)); }
    public YFCNode importNode(YFCNode n, boolean deep) { return getNodeFor(doc.importNode(n.getDOMNode(), deep)); }
    public YFCElement importNode(YFCElement n, boolean deep) { return (YFCElement) importNode((YFCNode) n, deep); }
    public YFCElement getElementById(String id) { return (YFCElement) getNodeFor(doc.getElementById(id)); }
    public YFCNodeList<YFCElement> getElementsByTagName(String name) { return new YFCNodeList<YFCElement>(doc.getElementsByTagName(name)); }
    public YFCDocument getCopy() { return getDocumentFor((Document) doc.cloneNode(true)); }

    public String getString() { return serialize(doc); }
    public String getString(boolean indent) { return serialize(doc, indent); }
    public String toString() { return serialize(doc); }
    public String serializeToString() { return getString(); }
    public void serialize(java.io.OutputStream os) { serialize(new java.io.OutputStreamWriter(os, StandardCharsets.UTF_8), true); }
    public void serialize(java.io.Writer w, boolean indent) {
        try { w.write(serialize(doc, indent)); w.flush(); } catch (java.io.IOException e) { throw new YFCException(e); }
    }
    public InputStream getInputStream() { return new ByteArrayInputStream(getString().getBytes(StandardCharsets.UTF_8)); }

    static String serialize(Node n) { return serialize(n, true); }
    static String serialize(Node n, boolean indent) {
        if (n == null) return null;
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(n), new StreamResult(w));
            String s = w.toString();
            return s.endsWith("\n") ? s.stripTrailing() : s;
        } catch (Exception e) {
            throw new YFCException(e);
        }
    }
}
