// Stand-in for the server platform's XSL transformer (com.pelmevel.util): written from its callers in this project.
package com.pelmevel.util;

import java.io.InputStream;

public interface YFCXSLTransformer {
    String transformXML(String xslName, InputStream xsl, StringBuffer xml) throws Exception;
}
