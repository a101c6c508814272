// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/** XPath over org.w3c.dom with javax.xml.xpath. */
public class YRCXPathUtils {

    private static final ThreadLocal<XPath> XPATH = ThreadLocal.withInitial(() -> XPathFactory.newDefaultInstance().newXPath());

    /** Evaluates the expression on the node (Document or Element); returns null when there is no node. */
    public static Object evaluate(Object node, String expression, QName returnType) {
        if (node == null || expression == null) return null;
        try {
            return XPATH.get().evaluate(expression, node, returnType);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException("Bad XPath '" + expression + "': " + e.getMessage(), e);
        }
    }
}
