/*
 * Renders the sample order through the FO template with FopRunner and checks the PDF signature. It
 * then drives YCDFOPReportManager with a template path property and a report type set on the
 * context, and checks the returned XML, the rendered bytes and the failure on a null input.
 */
package com.pelmevel.pca.ycd.fop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.pelmevel.pca.tools.FopRunner;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

class YCDFOPReportManagerTest {
	@Test
	void rendersTheOrderThroughTheTemplateAndEscapesLabelUrls() throws Exception {
		byte[] pdf = FopRunner.render("YCDPrintOrderFO", new File("tools-input/fop/order.xml"), "pdf");
		assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
		YCPContext ctx = new YCPContext("admin", "test");
		YCDFOPReportManager m = new YCDFOPReportManager();
		Properties p = new Properties();
		p.setProperty("FOPTemplatePath", "/fop/order-fo.xsl");
		m.setProperties(p);
		// The report type is padded with spaces, so getting RTF output below shows it is trimmed
		// before it is used.
		ctx.setUserObject("reportType", " RTF ");
		YFCDocument out = YFCDocument.getDocumentFor(m.generatePDFWithFO(ctx, YFCDocument.getDocumentForXMLFile("tools-input/fop/order.xml").getDocument()));
		// The space in the Container's label URL comes back encoded as %20.
		assertEquals("http://labels/print%20label", out.getElementsByTagName("Container").item(0).getAttribute("PierbridgeServerURL"));
		// The rendered bytes are left on the context under Yantra_PDFFile and must begin with the
		// RTF header.
		assertTrue(new String(((ByteArrayOutputStream) ctx.getUserObject("Yantra_PDFFile")).toByteArray(), "ISO-8859-1").startsWith("{\\rtf"));
		assertThrows(YFCException.class, () -> m.generatePDFWithFO(ctx, null));
	}
}
