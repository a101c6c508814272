// Stand-in for the server platform's XSL transformer (com.pelmevel.util): written from its callers in this project.
package com.pelmevel.util;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/** Runs the XSL stylesheet over the XML text with the JAXP transformer. */
public class YFCXSLTransformerImpl implements YFCXSLTransformer {
    private static final YFCXSLTransformerImpl INSTANCE = new YFCXSLTransformerImpl();
    public static YFCXSLTransformerImpl getInstance() { return INSTANCE; }

    public String transformXML(String xslName, InputStream xsl, StringBuffer xml) throws Exception {
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer(new StreamSource(xsl, xslName))
                .transform(new StreamSource(new StringReader(xml.toString())), new StreamResult(w));
        return w.toString();
    }
}
