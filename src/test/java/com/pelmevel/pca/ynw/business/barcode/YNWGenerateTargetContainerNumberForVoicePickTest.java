/*
 * Checks the voice-pick container number generator in two ways. The first test captures what
 * `main` prints to standard output and restores the stream afterwards. The second runs the barcode
 * translation extension through the server runner, with the SCM answer read from a temporary data
 * folder.
 */
package com.pelmevel.pca.ynw.business.barcode;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

class YNWGenerateTargetContainerNumberForVoicePickTest {
	@Test
	void mainAppendsTheMod10CheckDigit() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so each `println` from `main` reaches the buffer before `System.out` is
		// put back.
		System.setOut(new PrintStream(out, true));
		try {
			YNWGenerateTargetContainerNumberForVoicePick.main(new String[] { "00012345" });
			YNWGenerateTargetContainerNumberForVoicePick.main(new String[] { "0000" });
		} finally {
			System.setOut(old);
		}
		// For each call, `main` prints an echo line and then the input with one more digit. With
		// all zeros that digit is also 0.
		assertEquals(String.join(System.lineSeparator(), "sContainerScm: 00012345", "000123453", "sContainerScm: 0000", "00000", ""), out.toString());
	}

	@TempDir
	Path data;

	@Test
	void aNewContainerWithoutContainerContextIsAPallet() throws Exception {
		// The answered SCM is 20 characters long. The expected `PalletId` keeps its first 15
		// characters and ends with the five scanned digits, "55555".
		Files.writeString(data.resolve("generateSCM.xml"), "<SCMs><SCM SCM=\"00012345678901234567\"/></SCMs>");
		// `setProperty` returns the previous value, so the finally block can restore it or clear
		// it.
		String before = System.setProperty("pca.server.data", data.toString());
		YFCDocument out;
		try {
			out = (YFCDocument) YIFServerRunner.run(new YFSContext("admin", "test"), "extension", "com.pelmevel.ycp.ep.beforeBarcodeTranslationEP",
					YFCDocument.getDocumentFor("<BarCode BarCodeData=\"55555\" BarCodeTranslationSource=\"YNWGenerateContainerNumberForVoicePick\">"
							+ "<ContextualInfo EnterpriseCode=\"E1\" OrganizationCode=\"N1\"/></BarCode>"));
		} finally {
			if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before);
		}
		YFCElement info = out.getDocumentElement().getChildElement("Translations").getChildElement("Translation").getChildElement("ContainerContextualInfo");
		// With no container context in the input, the translation yields a pallet id and flags it
		// as a new container.
		assertEquals("00012345678901255555", info.getAttribute("PalletId"));
		assertEquals("Y", info.getAttribute("IsNewContainer"));
	}
}
