/*
 * Runs the command-file merger and the two duplicate compares through their main methods on
 * fixture files under tools-input, and checks the XML they write after flat has joined it onto one
 * line. The merger reads a folder of .ycml form files and writes one output file. The compares
 * read -f1 and rewrite -f2 in place, so each compare run needs a fresh copy of f2.
 */
package com.pelmevel.pca.sop.tools.build;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The merge and the two duplicate compares on tools-input/merge and tools-input/compare. */
class BuildToolsTest {
	/**
	 * Fresh for each test; every output and every copied or written fixture goes here, so the
	 * files under tools-input are never rewritten.
	 */
	@TempDir Path dir;

	/**
	 * Drops whitespace between a closing and an opening tag and trims, so pretty-printed output
	 * compares with a one-line string: "<a>\n  <b/>" becomes "<a><b/>".
	 */
	static String flat(Path p) throws Exception { return Files.readString(p).replaceAll(">\\s+<", "><").trim(); }

	@Test
	void mergerJoinsFormsOfTheSameIdAndDropsRepeatedCommandsAndNamespaces() throws Exception {
		Path out = dir.resolve("all.ycml");
		SIMCommandFileMerger.main(new String[] { "-dir", "tools-input/merge/forms", "-output", out.toString() });
		assertEquals("<forms><form Id=\"F1\"><commands><command APIName=\"getOrderDetails\" Name=\"getOrder\"/></commands>"
				+ "<namespaces><namespace name=\"in\"/></namespaces></form><form Id=\"F2\"><commands><command Name=\"getItem\"/></commands></form></forms>",
				flat(out));
	}

	@Test
	void mergerKeepsOneOfThreeCommandsOfTheSameName() throws Exception {
		Path forms = Files.createDirectories(dir.resolve("forms"));
		Files.writeString(forms.resolve("c.ycml"), "<forms><form Id=\"F1\"><commands><command Name=\"a\" API=\"1\"/>"
				+ "<command Name=\"a\" API=\"2\"/><command Name=\"a\" API=\"3\"/></commands></form></forms>");
		Path out = dir.resolve("all.ycml");
		SIMCommandFileMerger.main(new String[] { "-dir", forms.toString(), "-output", out.toString() });
		// Of three commands named a, only the first (API 1) is kept, and its attributes come out
		// sorted by name, so API precedes Name.
		assertEquals("<forms><form Id=\"F1\"><commands><command API=\"1\" Name=\"a\"/></commands></form></forms>", flat(out));
	}

	Path copy(String name) throws Exception {
		// REPLACE_EXISTING lets a later copy overwrite the f2 that an earlier compare rewrote.
		return Files.copy(Path.of("tools-input/compare", name), dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	void simCompareNeedsEqualAttributesWhileXmlCompareIsOneSided() throws Exception {
		Path f2 = copy("f2.xml");
		SIMDuplicateCompare.main(new String[] { "-f1", "tools-input/compare/f1.xml", "-f2", f2.toString() });
		// The SIM compare leaves node A, which carries an Extra attribute, while the XML compare
		// below removes it; node C stays after both.
		assertEquals("<Root><Node Extra=\"Y\" Id=\"A\" Type=\"X\"/><Node Id=\"C\"/></Root>", flat(f2));
		// Restores f2, which the SIM compare has just rewritten.
		f2 = copy("f2.xml");
		XmlDuplicateCompare.main(new String[] { "-f1", "tools-input/compare/f1.xml", "-f2", f2.toString() });
		assertEquals("<Root><Node Id=\"C\"/></Root>", flat(f2));
	}

	@Test
	void aNodeWhoseLaterRepeatedChildDiffersIsKept() throws Exception {
		// f1's node B repeats Sub V 1, while f2's second Sub has V 2, so both compares are
		// expected to leave f2 as written.
		Path f1 = Files.writeString(dir.resolve("f1.xml"), "<Root><Node Id=\"B\"><Sub V=\"1\"/><Sub V=\"1\"/></Node></Root>");
		String f2 = "<Root><Node Id=\"B\"><Sub V=\"1\"/><Sub V=\"2\"/></Node></Root>";
		Path out = Files.writeString(dir.resolve("f2.xml"), f2);
		SIMDuplicateCompare.main(new String[] { "-f1", f1.toString(), "-f2", out.toString() });
		assertEquals(f2, flat(out));
		// Puts f2 back before the second compare reads it.
		Files.writeString(out, f2);
		XmlDuplicateCompare.main(new String[] { "-f1", f1.toString(), "-f2", out.toString() });
		assertEquals(f2, flat(out));
	}

	@Test
	void mergerWithoutDirectoryWritesNothing() {
		SIMCommandFileMerger.main(new String[0]);
		// Without -dir nothing is written; the check looks for the output name under a relative
		// folder named null.
		assertFalse(Files.exists(Path.of("null", "sim_All_Commands.ycml")));
		// A -dir with no following value makes the argument parsing index past the array's end.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> SIMCommandFileMerger.main(new String[] { "-dir" }));
	}
}
