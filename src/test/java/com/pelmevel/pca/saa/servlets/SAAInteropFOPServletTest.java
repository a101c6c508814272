/*
 * Posts a request through YIFServerRunner to the SAAInteropFOPServlet and checks the answer. The
 * file request gets a 200 PDF response. Requests missing input, or asking for the DOC format, fail
 * with ServletException.
 */
package com.pelmevel.pca.saa.servlets;

import static org.junit.jupiter.api.Assertions.*;

import javax.servlet.ServletException;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** One POST of tools-input/fop/request.xml through the servlet runner: the FOP service's PDF is the response. */
class SAAInteropFOPServletTest {
	static Object post(YFCDocument request) throws Exception {
		return YIFServerRunner.run(new YCPContext("admin", "test"), "servlet", "SAAInteropFOPServlet", request);
	}

	@Test
	void answersWithThePdfOfTheService() throws Exception {
		// The result text starts with the status and content type, then the PDF header on the next
		// line.
		assertTrue(String.valueOf(post(YFCDocument.getDocumentForXMLFile("tools-input/fop/request.xml"))).startsWith("200 application/pdf\n%PDF-1.4"));
		assertThrows(ServletException.class, () -> post(YFCDocument.getDocumentFor("<Request ServiceName=\"YCDPrintOrderFO\"/>")));
		assertThrows(ServletException.class,
				() -> post(YFCDocument.getDocumentFor("<Request ServiceName=\"YCDPrintOrderFO\" Format=\"DOC\" comPrintInputXML=\"&lt;Order/&gt;\"/>")));
	}
}
