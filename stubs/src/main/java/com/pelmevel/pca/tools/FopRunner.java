// Stand-in for the print server: runs a FOP print service through the API path and writes the document it rendered.
package com.pelmevel.pca.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;

public class FopRunner {
    /** Arguments: SERVICE INPUT.xml OUTPUT.pdf [pdf|rtf]. */
    public static void main(String[] args) throws Exception {
        File out = new File(args[2]);
        Files.write(out.toPath(), render(args[0], new File(args[1]), args.length > 3 ? args[3] : "pdf"));
        System.out.println("Wrote " + out);
    }

    public static byte[] render(String service, File input, String format) throws Exception {
        YCPContext ctx = new YCPContext(System.getProperty("pca.user", "admin"), "FopRunner");
        ctx.setUserObject("reportType", format);
        YIFLocalApi.call(service, YFCDocument.getDocumentForXMLFile(input.getPath()).getDocument(), ctx);
        return ((ByteArrayOutputStream) ctx.getUserObject("Yantra_PDFFile")).toByteArray();
    }
}
