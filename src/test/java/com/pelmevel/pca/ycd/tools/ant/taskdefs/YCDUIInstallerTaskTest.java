/*
 * Tests the Ant task that builds an installer by running makensis on an NSIS script, passing the
 * entries of a property file as defines. Setup writes a drop folder holding one file, sets the
 * project's base dir and rcpdropDir property, and writes a script that uses ${PRODUCT},
 * ${OUT_FILE} and ${SOURCE_DIR}. In the property file, OUT_FILE is ${rcpdropDir}/../setup.exe, so
 * the installer is expected in dir itself.
 */
package com.pelmevel.pca.ycd.tools.ant.taskdefs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs makensis (Debian package nsis). */
class YCDUIInstallerTaskTest {

	@TempDir
	File dir;
	File script, properties;
	/**
	 * The task built by the helper uses this project, whose rcpdropDir property the property file
	 * refers to.
	 */
	Project project = new Project();

	@BeforeEach
	void setUp() throws Exception {
		File drop = new File(dir, "rcpdrop");
		drop.mkdir();
		Files.writeString(new File(drop, "client.ini").toPath(), "server=localhost\n");
		project.setBaseDir(dir);
		project.setProperty("rcpdropDir", drop.getPath());
		script = new File(dir, "client.nsi");
		Files.writeString(script.toPath(), "Name \"${PRODUCT}\"\nOutFile \"${OUT_FILE}\"\nInstallDir \"$TEMP\\client\"\n"
				+ "Section\nSetOutPath \"$INSTDIR\"\nFile /r \"${SOURCE_DIR}/*\"\nSectionEnd\n");
		properties = new File(dir, "installer.properties");
		Files.writeString(properties.toPath(), "PRODUCT=Client\nSOURCE_DIR=${rcpdropDir}\nOUT_FILE=${rcpdropDir}/../setup.exe\n");
	}

	private YCDUIInstallerTask task(File script, File properties) {
		YCDUIInstallerTask task = new YCDUIInstallerTask();
		task.setProject(project);
		task.setScript(script);
		task.setProperty(properties);
		return task;
	}

	@Test
	void buildsTheInstallerWithThePropertiesAsDefines() {
		task(script, properties).execute();
		// Drop folder plus "/.." is dir, so that is where setup.exe must appear, not empty.
		assertTrue(new File(dir, "setup.exe").length() > 0);
	}

	@Test
	void failsOnAMissingScriptPathOrPropertyFileOrAMakensisError() throws Exception {
		assertThrows(BuildException.class, task(null, properties)::execute);
		YCDUIInstallerTask wrongPath = task(script, properties);
		// Points the task at an nsis folder that does not exist, so running it must fail.
		wrongPath.setPath(new File(dir, "nsis").getPath());
		assertThrows(BuildException.class, wrongPath::execute);
		assertThrows(BuildException.class, task(script, new File(dir, "none.properties"))::execute);
		// An unknown instruction makes makensis fail, which the task must report as a
		// BuildException.
		Files.writeString(script.toPath(), "NoSuchInstruction\n");
		assertThrows(BuildException.class, task(script, properties)::execute);
		// None of the failing runs leaves an installer behind.
		assertFalse(new File(dir, "setup.exe").exists());
	}
}
