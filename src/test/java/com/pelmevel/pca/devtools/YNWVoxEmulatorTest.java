/*
 * Checks the validation YNWVoxEmulator runs before starting, one failure at a time and in order.
 * First the cygwin.home property, then that an input file is set, then that it exists, and last
 * that an output file is set. Each failure is a BuildException with its own message.
 */
package com.pelmevel.pca.devtools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YNWVoxEmulatorTest {

	@TempDir
	File dir;

	private String failure(YNWVoxEmulator vox) {
		return assertThrows(BuildException.class, vox::execute).getMessage();
	}

	@Test
	void checksCygwinHomeAndTheDialogFilesBeforeStarting() throws Exception {
		File dialog = new File(dir, "dialog.txt");
		Files.writeString(dialog.toPath(), "BYE\n");
		YNWVoxEmulator vox = new YNWVoxEmulator();
		vox.setProject(new Project());
		vox.setInputfile(dialog);
		vox.setOutputfile(new File(dir, "output.txt"));
		// The input and output files are valid here, so the missing cygwin.home is the only
		// failure.
		assertTrue(failure(vox).contains("cygwin.home"));
		vox.getProject().setProperty("cygwin.home", "C:\\cygwin");
		vox.setInputfile(null);
		assertEquals("input file is missing", failure(vox));
		// The file is set but does not exist on disk.
		vox.setInputfile(new File(dir, "none.txt"));
		assertTrue(failure(vox).startsWith("invalid input file"));
		vox.setInputfile(dialog);
		vox.setOutputfile(null);
		assertEquals("output file is missing", failure(vox));
	}
}
