/*
 * Tests the Ant task that sets one key in a Java properties file. A file with two keys is stored,
 * server.url is given a new value, and reloading the file must show the new value with the other
 * key kept. An empty key must make execute throw BuildException.
 */
package com.pelmevel.pca.ycd.tools.ant.taskdefs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YCDUpdatePropTaskTest {

	@TempDir
	Path dir;

	private YCDUpdatePropTask task() {
		YCDUpdatePropTask task = new YCDUpdatePropTask();
		// Each task gets its own new project.
		task.setProject(new Project());
		return task;
	}

	@Test
	void setsTheKeyInThePropertyFileAndKeepsTheOthers() throws Exception {
		File file = dir.resolve("ui.properties").toFile();
		Properties before = new Properties();
		before.put("keep", "1");
		before.put("server.url", "old");
		try (FileOutputStream out = new FileOutputStream(file)) {
			before.store(out, null);
		}
		YCDUpdatePropTask task = task();
		task.setPropertyfile(file);
		task.setKey("server.url");
		task.setValue("http://localhost:8080");
		task.execute();

		Properties after = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			after.load(in);
		}
		assertEquals("http://localhost:8080", after.getProperty("server.url"));
		assertEquals("1", after.getProperty("keep"));
	}

	@Test
	void anEmptyKeyFailsTheBuild() {
		YCDUpdatePropTask task = task();
		// Here only an empty key is set, with no property file, and execute is expected to fail.
		task.setKey("");
		assertThrows(BuildException.class, task::execute);
	}
}
