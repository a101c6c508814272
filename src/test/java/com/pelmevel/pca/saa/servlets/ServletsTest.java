/*
 * Drives servlets through YIFServerRunner with a YFCDocument request and checks either the leading
 * status code of the result or the exception thrown. The FOP print servlet is checked for calling
 * its print service and for refusing bad input. The two voice interop servlets are checked for
 * which credentials let a request through. For those tests, user, voice application instance and
 * ship node rows are inserted to set the SecurityPolicy for the user's node. Server data,
 * including api-calls.log, goes to the per-test folder named by the pca.server.data system
 * property.
 */
package com.pelmevel.pca.saa.servlets;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_UserDBHome;
import com.pelmevel.shared.dbclasses.YFS_Voice_Application_InstanceDBHome;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;

/** Servlets run as servlet.&lt;Name&gt; with one POST whose parameters are the input root's attributes. */
class ServletsTest {
	@TempDir Path data;

	/**
	 * Builds a Request root whose attributes are taken from params as name/value pairs, two at a
	 * time; an odd count throws at params[i + 1]. The property is set on each call so the server
	 * writes into this test's folder.
	 */
	private Object post(String servlet, String... params) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		YFCDocument req = YFCDocument.createDocument("Request");
		for (int i = 0; i < params.length; i += 2) req.getDocumentElement().setAttribute(params[i], params[i + 1]);
		return YIFServerRunner.run(new YCPContext("admin", "test"), "servlet", servlet, req);
	}

	@Test
	void fopServletRunsThePrintServiceOnTheInputXml() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// The Connection child carries the session token for csr1, and the order to print goes in
		// as an attribute holding XML text.
		YFCDocument req = YFCDocument.getDocumentFor("<Request ServiceName=\"printQuote\" LoginId=\"csr1\"><Connection Session.UserToken=\"csr1-token\"/></Request>");
		req.getDocumentElement().setAttribute("comPrintInputXML", "<Order OrderNo=\"Q1\"/>");
		Object out = YIFServerRunner.run(new YCPContext("admin", "test"), "servlet", "SAAInteropFOPServlet", req);
		// The result's text starts with the HTTP status; the message shows the whole result if the
		// assertion fails.
		assertTrue(out.toString().startsWith("200"), out.toString());
		String log = Files.readString(data.resolve("api-calls.log"));
		// Both the print service name and the order passed in must appear in the logged API call.
		assertTrue(log.contains("printQuote") && log.contains("OrderNo=\"Q1\""), log);
	}

	@Test
	void fopServletRefusesAMissingInputOrAnUnknownFormat() {
		// The first request has no comPrintInputXML. The second has input but asks for the format
		// XLS.
		assertThrows(ServletException.class, () -> post("SAAInteropFOPServlet", "ServiceName", "printQuote"));
		assertThrows(ServletException.class, () -> post("SAAInteropFOPServlet", "comPrintInputXML", "<Order/>", "Format", "XLS"));
	}

	@Test
	void voiceServletsRefuseARequestWithoutCredentials() throws Exception {
		// With no token and no client certificate, both voice servlets answer 403, even when a
		// user ID is given.
		assertTrue(post("YNWVoiceInteropHttpServlet", "InteropApiName", "getTaskList", "YFSEnvironment.userId", "u1").toString().startsWith("403"));
		assertTrue(post("YNWVoiceInteropSecureHttpServlet", "InteropApiName", "getTaskList").toString().startsWith("403"));
	}

	/**
	 * Inserts one row through an entity home; cv holds column and value in turn.
	 */
	private static void row(YCPContext ctx, YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(ctx);
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	@Test
	void aVoiceSessionServesTheUserItWasOpenedFor() throws Exception {
		YCPContext ctx = new YCPContext("admin", "test");
		// Inserts the user, a voice application instance with policy CALLBACK, and a ship node
		// that links the user's organization key to that instance.
		row(ctx, YFS_UserDBHome.getInstance(), "USER_KEY", "VS-U1", "LOGINID", "vs-picker1", "ORGANIZATION_KEY", "VS-N1");
		row(ctx, YFS_Voice_Application_InstanceDBHome.getInstance(), "VOICE_APPLICATION_INSTANCE_KEY", "VS-VAI",
				"APPLICATION_INSTANCE_ATTRIBUTES", "<Attributes><Attribute Name=\"SecurityPolicy\" Value=\"CALLBACK\"/></Attributes>");
		row(ctx, YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "VS-N1", "SHIP_NODE", "VS-N1", "VOICE_APPLICATION_INSTANCE_KEY", "VS-VAI");
		System.setProperty("pca.server.data", data.toString());
		// vs-picker1's session holds the token it was validated with
		String req = "<Request InteropApiName=\"getTaskList\" YFSEnvironment.userId=\"vs-picker1\" YFSEnvironment.userToken=\"T1\" YFSEnvironment.adapterName=\"Voxware\""
				+ " YFSEnvironment.systemName=\"VoiceIntegration\"><Connection Session.YFSEnvironment.userToken.vs-picker1=\"T1\"/></Request>";
		// The token sent, T1, equals the one stored in the session under vs-picker1, so the
		// request gets 200.
		assertTrue(YIFServerRunner.run(ctx, "servlet", "YNWVoiceInteropHttpServlet", YFCDocument.getDocumentFor(req)).toString().startsWith("200"));
	}

	@Test
	void aCookieHoldingTheSentTokenIsNoVoiceLogin() throws Exception {
		YCPContext ctx = new YCPContext("admin", "test");
		row(ctx, YFS_UserDBHome.getInstance(), "USER_KEY", "VC-U1", "LOGINID", "vc-picker1", "ORGANIZATION_KEY", "VC-N1");
		row(ctx, YFS_Voice_Application_InstanceDBHome.getInstance(), "VOICE_APPLICATION_INSTANCE_KEY", "VC-VAI",
				"APPLICATION_INSTANCE_ATTRIBUTES", "<Attributes><Attribute Name=\"SecurityPolicy\" Value=\"CALLBACK\"/></Attributes>");
		row(ctx, YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "VC-N1", "SHIP_NODE", "VC-N1", "VOICE_APPLICATION_INSTANCE_KEY", "VC-VAI");
		System.setProperty("pca.server.data", data.toString());
		// the client names the cookie and its value itself; no callback server confirms the token
		String req = "<Request InteropApiName=\"getTaskList\" YFSEnvironment.userId=\"vc-picker1\" YFSEnvironment.userToken=\"T9\" YFSEnvironment.adapterName=\"Voxware\""
				+ " YFSEnvironment.systemName=\"VoiceIntegration\"><Connection Cookie.YFSEnvironment.userIdvc-picker1=\"T9\"/></Request>";
		// Under CALLBACK, a cookie carrying the sent token T9 is refused with 403.
		assertTrue(YIFServerRunner.run(ctx, "servlet", "YNWVoiceInteropHttpServlet", YFCDocument.getDocumentFor(req)).toString().startsWith("403"));
	}

	@Test
	void aClientCertificateServesOnlyItsOwnVoiceUser() throws Exception {
		YCPContext ctx = new YCPContext("admin", "test");
		row(ctx, YFS_UserDBHome.getInstance(), "USER_KEY", "VH-U1", "LOGINID", "vh-picker1", "ORGANIZATION_KEY", "VH-N1");
		row(ctx, YFS_Voice_Application_InstanceDBHome.getInstance(), "VOICE_APPLICATION_INSTANCE_KEY", "VH-VAI",
				"APPLICATION_INSTANCE_ATTRIBUTES", "<Attributes><Attribute Name=\"SecurityPolicy\" Value=\"HTTPS\"/></Attributes>");
		row(ctx, YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "VH-N1", "SHIP_NODE", "VH-N1", "VOICE_APPLICATION_INSTANCE_KEY", "VH-VAI");
		System.setProperty("pca.server.data", data.toString());
		// %s is the certificate's user, while the request always names vh-picker1 and is secure,
		// with AuthType CLIENT_CERT.
		String req = "<Request InteropApiName=\"getTaskList\" YFSEnvironment.userId=\"vh-picker1\" YFSEnvironment.adapterName=\"Voxware\""
				+ " YFSEnvironment.systemName=\"VoiceIntegration\"><Connection User=\"%s\" Roles=\"voicepicker\" AuthType=\"CLIENT_CERT\" Secure=\"Y\"/></Request>";
		// A certificate user that matches vh-picker1 gets 200. vh-picker2, with the same role,
		// gets 403 for vh-picker1's request.
		assertTrue(YIFServerRunner.run(ctx, "servlet", "YNWVoiceInteropSecureHttpServlet", YFCDocument.getDocumentFor(String.format(req, "vh-picker1"))).toString().startsWith("200"));
		assertTrue(YIFServerRunner.run(ctx, "servlet", "YNWVoiceInteropSecureHttpServlet", YFCDocument.getDocumentFor(String.format(req, "vh-picker2"))).toString().startsWith("403"));
	}
}
