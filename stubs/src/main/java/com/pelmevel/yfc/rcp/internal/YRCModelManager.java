// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes model paths. A binding is "Model:Path"; a path starts with the model's root name
 * ("Order/@OrderNo" or "/Order/@OrderNo") or is relative to it ("@OrderNo"); a bare name ("OrderNo") is an attribute.
 * Paths are read as XPath.
 */
public class YRCModelManager {
	private static final XPath XP = XPathFactory.newInstance().newXPath();
	private static final Pattern PREFIX = Pattern.compile("^\\s*([A-Za-z_][\\w.-]*):(?!:)(.*)$", Pattern.DOTALL);
	private static final Pattern ROOT = Pattern.compile("^\\s*/*([A-Za-z_][\\w.-]*)/.*$", Pattern.DOTALL);

	/** The model name of a binding: its "Model:" prefix, else the root its path starts with ("/Information/@Country" names Information); null when it names none. */
	public static String getModelName(String binding) {
		Matcher m = binding == null ? null : PREFIX.matcher(binding);
		if (m != null && m.matches()) return m.group(1);
		m = binding == null ? null : ROOT.matcher(binding);
		return m != null && m.matches() ? m.group(1) : null;
	}

	/** The path of a binding without its model name. */
	public static String getPath(String binding) {
		Matcher m = binding == null ? null : PREFIX.matcher(binding);
		return m != null && m.matches() ? m.group(2).trim() : binding == null ? null : binding.trim();
	}

	/** The "Model:Path" parts of a union binding ("A:x | B:y"); a part without a model takes the one before it. */
	public static List<String[]> getParts(String binding) {
		List<String[]> parts = new ArrayList<>();
		String model = null;
		for (String p : binding.split("\\|")) {
			Matcher pm = PREFIX.matcher(p);
			String m = pm.matches() ? pm.group(1) : model == null ? getModelName(p) : null;
			if (m != null) model = m;
			parts.add(new String[] { model, getPath(p) });
		}
		return parts;
	}

	/** "Row/@A" or "/Row/@A" read from a Row element becomes "@A"; a bare name becomes an attribute. */
	public static String handleRelativeBinding(String binding, String repeatingElementName) {
		if (binding == null) return null;
		String b = binding.trim();
		if (b.startsWith("/")) b = b.substring(1);
		if (b.equals(repeatingElementName)) return ".";
		if (b.startsWith(repeatingElementName + "/")) b = b.substring(repeatingElementName.length() + 1);
		return b.matches("[A-Za-z_][\\w.-]*") ? "@" + b : b;
	}

	/** The text of what the relative path names in the element, "" when nothing. */
	public static String getTargetAttribute(Element element, String relativePath) {
		List<Node> l = select(element, relativePath);
		return l.isEmpty() ? "" : l.get(0).getTextContent();
	}

	private static String xpath(Element ctx, String path) {
		String p = path.trim().replaceAll("([\\w\\]])@", "$1/@"); // "A/B@C" is "A/B/@C"
		if (p.startsWith("/")) p = p.substring(1);
		String first = p.split("[/\\[]", 2)[0].trim();
		if (first.equals(ctx.getNodeName())) return "self::" + p;
		return p.matches("[A-Za-z_][\\w.-]*") ? "@" + p : p.isEmpty() ? "." : p;
	}

	/** The nodes the path names in the model. */
	public static List<Node> select(Element model, String path) {
		List<Node> out = new ArrayList<>();
		if (model == null || path == null) return out;
		try {
			NodeList l = (NodeList) XP.evaluate(xpath(model, path), model, XPathConstants.NODESET);
			for (int i = 0; i < l.getLength(); i++) out.add(l.item(i));
		} catch (XPathExpressionException e) {
			System.err.println("Bad binding path " + path + ": " + e.getMessage());
		}
		return out;
	}

	/** The elements the path names in the model; here a bare name other than the root's ("Team" or "/Team" under a TeamList root) names child elements. */
	public static List<Element> selectElements(Element model, String path) {
		List<Element> out = new ArrayList<>();
		String p = path == null ? null : path.trim().replaceFirst("^/", "");
		boolean child = model != null && p != null && p.matches("[A-Za-z_][\\w.-]*") && !p.equals(model.getNodeName());
		for (Node n : select(model, child ? "./" + p : path)) if (n instanceof Element) out.add((Element) n);
		return out;
	}

	/** The text the path names in the model; null when it names nothing. */
	public static String getValue(Element model, String path) {
		List<Node> l = select(model, path);
		return l.isEmpty() ? null : l.get(0).getTextContent();
	}

	/**
	 * Writes the value at a simple path ("Root/A/B/@C", or "Root/A" for element text) under the root,
	 * making missing elements; the root is made in the document when absent. Returns the element written to.
	 */
	public static Element setValue(Document doc, String path, String value) {
		String[] steps = path.replaceAll("\\[[^\\]]*\\]", "").replaceAll("([^/])@", "$1/@").replaceAll("^/+|/+$", "").split("/+"); // "A/B@C" is "A/B/@C"
		Element e = doc.getDocumentElement();
		if (e == null) doc.appendChild(e = doc.createElement(steps[0]));
		else if (!e.getNodeName().equals(steps[0])) return null;
		for (int i = 1; i < steps.length; i++) {
			String s = steps[i];
			if (s.startsWith("@")) { if (value != null) e.setAttribute(s.substring(1), value); return e; }
			e = child(e, s);
		}
		if (value != null) e.setTextContent(value);
		return e;
	}

	/** Writes the value at a path relative to the element, making missing elements. */
	public static void setRelativeValue(Element e, String relativePath, String value) {
		String p = handleRelativeBinding(relativePath, e.getNodeName()).replaceAll("\\[[^\\]]*\\]", "");
		if (p.equals(".")) { e.setTextContent(value); return; }
		String[] steps = p.split("/+");
		for (int i = 0; i < steps.length; i++) {
			if (steps[i].startsWith("@")) { e.setAttribute(steps[i].substring(1), value); return; }
			if (!steps[i].isEmpty() && !steps[i].equals(".")) e = child(e, steps[i]);
		}
		e.setTextContent(value);
	}

	private static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(name)) return (Element) n;
		return (Element) e.appendChild(e.getOwnerDocument().createElement(name));
	}
}
