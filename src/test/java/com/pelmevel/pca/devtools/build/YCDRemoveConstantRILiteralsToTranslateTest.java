/*
 * Checks that the task rewrites the properties file in place, keeping only literals whose value
 * contains a #{n} parameter.
 */
package com.pelmevel.pca.devtools.build;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YCDRemoveConstantRILiteralsToTranslateTest {

	@TempDir
	File dir;

	private String run(String literals) throws Exception {
		File file = new File(dir, "literals.properties");
		Files.writeString(file.toPath(), literals);
		YCDRemoveConstantRILiteralsToTranslate task = new YCDRemoveConstantRILiteralsToTranslate();
		task.setProject(new Project());
		task.setPropertyfile(file);
		task.execute();
		return Files.readString(file.toPath());
	}

	@Test
	void keepsOnlyTheLiteralsWithParameters() throws Exception {
		// The comment, the blank line, Title and OK are dropped. The kept entries stay in input
		// order and are written with \r\n line endings. A file with no parameterized literal, or
		// an empty file, ends up empty.
		assertEquals("Msg_Count=#{0} items in #{1}\r\nMsg_Hello=Hello #{0}\r\n",
				run("# sent for translation\nTitle=Order\nMsg_Count=#{0} items in #{1}\n\nMsg_Hello=Hello #{0}\nOK=OK"));
		assertEquals("", run("Title=Order\n"));
		assertEquals("", run(""));
	}
}
