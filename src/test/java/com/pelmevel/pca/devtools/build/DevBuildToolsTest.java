/*
 * Runs the two DTD generators and the diff-report generator through their main methods against
 * fixture folders, writing output into a JUnit temporary directory. The DTD test checks that both
 * generators produce the same text for one input file. The diff tests check the HTML anchors and
 * rows the report generator produces for API, event and user-exit files.
 */
package com.pelmevel.pca.devtools.build;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


/** The DTD generators on tools-input/dtd and the diff report on tools-input/diffgen. */
class DevBuildToolsTest {
	/**
	 * JUnit creates a fresh output folder for each test and deletes it afterwards.
	 */
	@TempDir Path dir;

	/**
	 * Only the source folder varies between calls. Every run writes .dtd files into the temporary
	 * folder.
	 */
	String[] dtdArgs(String src) {
		return new String[] { "-IN", "tools-input/dtd/in", "-SOURCEDIR", src, "-DT", "tools-input/dtd/datatypes.xml", "-EN",
				"tools-input/dtd/entities.xml", "-DATATYPESCHEMA", "tools-input/dtd/datatypeschema.xml", "-OU", dir.toString(), "-EX", "dtd" };
	}

	@Test
	void bothDtdGeneratorsWriteOneDtdPerXmlFile() throws Exception {
		// The trailing empty string makes the join end with a line separator, so the expected text
		// finishes with a newline, as the generated file must.
		String expected = String.join(System.lineSeparator(), "<!ELEMENT Order (OrderLines)*>", "<!ATTLIST Order OrderNo CDATA #IMPLIED>",
				"<!ATTLIST Order Status CDATA #IMPLIED>", "<!ELEMENT OrderLines (OrderLine)*>", "<!ELEMENT OrderLine EMPTY>",
				"<!ATTLIST OrderLine ItemID CDATA #IMPLIED>", "<!ATTLIST OrderLine PrimeLineNo CDATA #IMPLIED>", "");
		SOPDTDGenerator.main(dtdArgs("tools-input/dtd/in"));
		assertEquals(expected, Files.readString(dir.resolve("getOrderDetails.dtd")));
		// The first output is deleted so the second generator's file is checked on its own. The
		// count below then shows that the second generator writes exactly one file.
		Files.delete(dir.resolve("getOrderDetails.dtd"));
		YCDDTDGenerator.main(dtdArgs("tools-input/dtd/in"));
		assertEquals(expected, Files.readString(dir.resolve("getOrderDetails.dtd")));
		try (var s = Files.list(dir)) { assertEquals(1, s.count()); }
		// A source folder that does not exist surfaces as a NullPointerException from
		// YCDDTDGenerator.
		assertThrows(NullPointerException.class, () -> YCDDTDGenerator.main(dtdArgs("tools-input/dtd/missing")));
	}

	@Test
	void diffReportClassifiesFilesAsApiEventAndUserExit() throws Exception {
		// The fixtures are copied into a folder named YCD; the report that is read back is
		// DiffGen_YCD.html.
		Path in = Files.createDirectories(dir.resolve("YCD"));
		try (var s = Files.list(Path.of("tools-input/diffgen/YCD"))) {
			for (Path p : (Iterable<Path>) s::iterator) Files.copy(p, in.resolve(p.getFileName()));
		}
		TestDiffGen.main(new String[] { "-inanalysedir", in.toString(), "-outanalysedir", dir.toString(), "-pcaclass", "com.pelmevel.interop.japi.YIFApi" });
		String html = Files.readString(dir.resolve("DiffGen_YCD.html"));
		assertTrue(html.contains("name=\"APIgetOrderListOutput\">getOrderList - API Output"), html);
		assertTrue(html.contains("name=\"EventON_SUCCESSOther\">ON_SUCCESS - Event"));
		assertTrue(html.contains("name=\"UserExitbeforeCreateOrderInput\">beforeCreateOrder - UserExit Input"));
		// The Order/Extn element is expected in a row with this background colour; the markup is
		// matched exactly, including the WBR break.
		assertTrue(html.contains("BGCOLOR=\"#ff6464\" height=\"20px\"><TD border=\"2\" class=\"columnnormal\">Order/<WBR>Extn</TD>"));
		assertTrue(html.contains(">OrderNo </TD>") && html.contains(">New key</TD>"));
		// A file name that is not one of the recognised kinds gives -1.
		assertEquals(-1, TestDiffGen.determineType("notes.txt"));
		// An unknown -mode value fails with this exact message.
		Exception e = assertThrows(Exception.class, () -> TestDiffGen.main(new String[] { "-mode", "DRAFT" }));
		assertEquals("Invalid mode: DRAFT", e.getMessage());
	}

	@Test
	void aBareOutputFileNameIsWrittenAndAPlainPrefixLeavesTheWholeName() throws Exception {
		Path in = Files.createDirectories(dir.resolve("plain"));
		Files.writeString(in.resolve("analyze_ON_CANCEL.xml"), "<Diffs><Order><Extn ElementChanged=\"Deleted\" Comment=\"Extension removed\"/></Order></Diffs>");
		// This output path is relative to the working directory, so it is deleted before the run
		// and again in finally to leave nothing behind.
		Path out = Path.of("DiffGen_bare_name.html");
		Files.deleteIfExists(out);
		try {
			TestDiffGen.main(new String[] { "-inanalysedir", in.toString(), "-outfile", out.toString(), "-pcaclass", "com.pelmevel.interop.japi.YIFApi" });
			String html = Files.readString(out);
			assertTrue(html.contains("name=\"EventON_CANCELOther\">ON_CANCEL - Event"), html);
		} finally {
			Files.deleteIfExists(out);
		}
	}
}
