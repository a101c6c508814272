/*
 * Exercises the property-update build task in a temporary folder holding two properties files,
 * both starting with server.url=old. setUp hands the task both files through a nested path and
 * sets the key and value. One test runs that as is; the other first sets a property file and
 * expects only that file to change.
 */
package com.pelmevel.pca.sop.tools.ant.taskdefs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SOPUpdatePropTaskTest {

	@TempDir
	File dir;
	/**
	 * store also holds keep=1, to show that other keys survive the update.
	 */
	File store, kiosk;
	/**
	 * A fresh task for each test, because JUnit creates a new instance of the test class for every
	 * test method.
	 */
	SOPUpdatePropTask task = new SOPUpdatePropTask();

	@BeforeEach
	void setUp() throws Exception {
		store = new File(dir, "store.properties");
		kiosk = new File(dir, "kiosk.properties");
		Files.writeString(store.toPath(), "server.url=old\nkeep=1\n");
		Files.writeString(kiosk.toPath(), "server.url=old\n");
		Project project = new Project();
		task.setProject(project);
		FileSet files = new FileSet();
		// The file set matches both *.properties files in the temporary folder.
		files.setDir(dir);
		files.setIncludes("*.properties");
		Path path = new Path(project);
		path.addFileset(files);
		task.addPath(path);
		task.setKey("server.url");
		task.setValue("http://localhost:8080");
	}

	private static Properties load(File file) throws Exception {
		Properties props = new Properties();
		// Reads the file back as java.util.Properties, so the checks compare parsed values rather
		// than raw text.
		try (Reader in = new FileReader(file)) {
			props.load(in);
		}
		return props;
	}

	@Test
	void setsTheKeyInEveryFileOfTheNestedPaths() throws Exception {
		task.execute();
		assertEquals("http://localhost:8080", load(store).getProperty("server.url"));
		// An untouched key must keep its value after the update.
		assertEquals("1", load(store).getProperty("keep"));
		assertEquals("http://localhost:8080", load(kiosk).getProperty("server.url"));
	}

	@Test
	void aPropertyFileIsUpdatedInsteadOfThePaths() throws Exception {
		// Once a property file is set, the nested paths are not updated, so store must keep old.
		task.setPropertyfile(kiosk);
		task.execute();
		assertEquals("http://localhost:8080", load(kiosk).getProperty("server.url"));
		// Proves the nested path was ignored.
		assertEquals("old", load(store).getProperty("server.url"));
	}
}
