/*
 * Runs YCDPreInstallTasks through InstallRunner against a temporary install folder and checks how
 * it starts bin/install3rdParty.sh. Each test that needs the script writes a small shell script
 * that records the arguments it receives in bin/args.txt. The assertions then read that file to
 * see exactly what the task passed. The cases cover a plain folder, a folder name with a space, a
 * script that writes a large volume of output, and a folder with no bin directory.
 */
package com.pelmevel.pca.common.install;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.obbenor.woodstock.install.utils.InstallRunner;

/** The pre-install step, run by the installer stand-in, uninstalls the add-in jars through bin/install3rdParty.sh. */
class YCDPreInstallTasksTest {
	/**
	 * JUnit makes a fresh folder for each test, so the bin folder and args.txt of one test never
	 * reach another.
	 */
	@TempDir Path dir;

	@Test
	void theAddInJarsAreUninstalledThroughTheInstallScript() throws Exception {
		Path bin = Files.createDirectories(dir.resolve("bin"));
		Path script = bin.resolve("install3rdParty.sh");
		// dirname "$0" finds the script's own bin folder, so args.txt lands there whatever working
		// directory the task starts the script from.
		Files.writeString(script, "#!/bin/sh\necho \"$@\" > \"$(dirname \"$0\")/args.txt\"\n");
		// The shebang line only takes effect when the file is executable.
		script.toFile().setExecutable(true);

		InstallRunner.run(YCDPreInstallTasks.class.getName(), dir.toFile(), "");

		String jars = dir.toAbsolutePath() + "/jar/COM_Add-in/8.5_8.5/*.jar";
		// Both sides collapse doubled slashes, so the comparison does not depend on how the folder
		// and the jar path are joined.
		assertEquals("COM_Add-in 8.5_8.5 -j " + jars.replace("//", "/") + " -uninstall",
				Files.readString(bin.resolve("args.txt")).trim().replace("//", "/"));
	}

	@Test
	void anInstallFolderWithASpaceKeepsTheScriptAndJarPathsWhole() throws Exception {
		Path bin = Files.createDirectories(dir.resolve("my install").resolve("bin"));
		Path script = bin.resolve("install3rdParty.sh");
		// printf '%s\n' writes each argument on its own line, so a path split at the space would
		// show up as two lines.
		Files.writeString(script, "#!/bin/sh\nprintf '%s\\n' \"$@\" > \"$(dirname \"$0\")/args.txt\"\n");
		script.toFile().setExecutable(true);

		InstallRunner.run(YCDPreInstallTasks.class.getName(), dir.resolve("my install").toFile(), "");

		String jars = dir.toAbsolutePath() + "/my install/jar/COM_Add-in/8.5_8.5/*.jar";
		assertEquals("COM_Add-in\n8.5_8.5\n-j\n" + jars + "\n-uninstall", Files.readString(bin.resolve("args.txt")).trim().replace("//", "/"));
	}

	@Test
	void aScriptWritingMoreThanAPipeHoldsRunsToItsEnd() throws Exception {
		Path bin = Files.createDirectories(dir.resolve("bin"));
		Path script = bin.resolve("install3rdParty.sh");
		// Each seq writes 228,894 bytes (9×2 + 90×3 + 900×4 + 9,000×5 + 30,001×6), far more than a
		// pipe buffers. If the task did not drain both streams, the script would block before its
		// echo.
		Files.writeString(script, "#!/bin/sh\nseq 1 40000\nseq 1 40000 >&2\necho \"$@\" > \"$(dirname \"$0\")/args.txt\"\n");
		script.toFile().setExecutable(true);

		// The preemptive timeout aborts a run that hangs on a full pipe, so the test fails instead
		// of stalling.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> InstallRunner.run(YCDPreInstallTasks.class.getName(), dir.toFile(), ""));
		assertTrue(Files.readString(bin.resolve("args.txt")).contains("-uninstall"));
	}

	@Test
	void withoutABinFolderNothingRuns() throws Exception {
		InstallRunner.run(YCDPreInstallTasks.class.getName(), dir.toFile(), "");
		assertFalse(Files.exists(dir.resolve("bin")));
	}
}
