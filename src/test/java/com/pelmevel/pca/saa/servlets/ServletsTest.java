package com.pelmevel.pca.saa.servlets;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** Servlets run as servlet.&lt;Name&gt; with one POST whose parameters are the input root's attributes. */
class ServletsTest {
	@TempDir Path data;

	/**
	 * params are name and value pairs set as attributes on the Request root. An odd count fails on
	 * the missing value.
	 */
	private Object post(String servlet, String... params) throws Exception {
		// Set on every call and never restored, so later tests in the same JVM still see this
		// folder.
		System.setProperty("pca.server.data", data.toString());
		YFCDocument req = YFCDocument.createDocument("Request");
		for (int i = 0; i < params.length; i += 2) req.getDocumentElement().setAttribute(params[i], params[i + 1]);
		return YIFServerRunner.run(new YCPContext("admin", "test"), "servlet", servlet, req);
	}

	@Test
	void fopServletRunsThePrintServiceOnTheInputXml() throws Exception {
		Object out = post("SAAInteropFOPServlet", "ServiceName", "printQuote", "comPrintInputXML", "<Order OrderNo=\"Q1\"/>", "LoginId", "csr1");
		assertTrue(out.toString().startsWith("200"), out.toString());
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains("printQuote") && log.contains("OrderNo=\"Q1\""), log);
	}

	@Test
	void fopServletRefusesAMissingInputOrAnUnknownFormat() {
		assertThrows(ServletException.class, () -> post("SAAInteropFOPServlet", "ServiceName", "printQuote"));
		// Input given but Format is XLS, so the request is refused even though it also has no
		// ServiceName.
		assertThrows(ServletException.class, () -> post("SAAInteropFOPServlet", "comPrintInputXML", "<Order/>", "Format", "XLS"));
	}

	@Test
	void voiceServletsRefuseARequestWithoutCredentials() throws Exception {
		// A user id alone does not count as credentials. The secure servlet answers 403 without
		// one too.
		assertTrue(post("YNWVoiceInteropHttpServlet", "InteropApiName", "getTaskList", "YFSEnvironment.userId", "u1").toString().startsWith("403"));
		assertTrue(post("YNWVoiceInteropSecureHttpServlet", "InteropApiName", "getTaskList").toString().startsWith("403"));
	}
}
