/*
 * Calls the invokeUE API through the local API with an InvokeUE document that names a user exit
 * and carries the exit's input under XMLData. The mapped tracking-number exit answers with
 * TrackingNumber elements whose URL is built from the input attributes, and the call is written to
 * api-calls.log in the data folder. An exit name with no implementation yields
 * IsUserExitImplemented="N".
 */
package com.pelmevel.pca.ycd.demo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** invokeUE through the server stand-in reaches the project's implementation of the named user exit. */
class YCDGetTrackingNumberURLUEImplTest {

	@TempDir
	Path data;

	@Test
	void invokeUERunsTheMappedImplementation() throws Exception {
		// Points the server data folder at this test's own temporary directory, so the log checked
		// at the end is written there.
		System.setProperty("pca.server.data", data.toString());
		YFCDocument in = YFCDocument.getDocumentFor("<InvokeUE UserExit=\"com.pelmevel.pca.ycd.japi.ue.YCDGetTrackingNumberURLUE\">"
				+ "<XMLData><TrackingNumbers><TrackingNumber RequestNo=\"7\" SCAC=\"UPSN\" CarrierServiceCode=\"GND\""
				+ " ScacAndService=\"UPSN GND\" TrackingNo=\"1Z9\"/></TrackingNumbers></XMLData></InvokeUE>");
		Document out = YIFClientFactory.getInstance().getLocalApi()
				.invoke(new YFSContext("admin", "test"), "invokeUE", in.getDocument());

		YFCElement track = YFCDocument.getDocumentFor(out).getDocumentElement().getChildElement("TrackingNumber"); // the exit's own TrackingNumbers
		assertEquals("7", track.getAttribute("RequestNo"));
		// Only the end of the URL is checked: the query repeats SCAC, CarrierServiceCode,
		// ScacAndService and TrackingNo in that order, with the space in ScacAndService left
		// unencoded.
		assertTrue(track.getAttribute("URL").endsWith("/track?SCAC=UPSN&CarrierServiceCode=GND&ScacAndService=UPSN GND&TrackingNo=1Z9"));
		assertTrue(data.resolve("api-calls.log").toFile().length() > 0, "every call is logged");
	}

	@Test
	void anUnmappedUserExitAnswersNotImplemented() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		YFCDocument in = YFCDocument.getDocumentFor("<InvokeUE UserExit=\"com.example.NoSuchUE\"><XMLData><A/></XMLData></InvokeUE>");
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(new YFSContext("admin", "test"), "invokeUE", in.getDocument());
		assertEquals("N", out.getDocumentElement().getAttribute("IsUserExitImplemented"));
	}
}
