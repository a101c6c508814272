/*
 * Runs MigrateFactorySetupTask against a real Ant Project. The project's "-factorysetup" target
 * holds a Datamigration stub, which the task runs once for each installer file it picks. The stub
 * reads the fstask.* properties the task sets and appends each file name with the xml directory to
 * the static migrated list. The tests cover which files are picked and in what order, what a
 * failure does to restart files, the fstask.to.fp result, and argument checking.
 */
package com.ibm.obbenor.fphelper;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.Task;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MigrateFactorySetupTaskTest {

	@TempDir
	Path dir;
	File installers, xml;
	Project project = new Project();
	/**
	 * The list is static because the nested static Datamigration class cannot reach the test
	 * instance. setUp clears it so that one test's records do not leak into the next.
	 */
	static List<String> migrated = new ArrayList<>();

	/** The -factorysetup target's work: records the installer file, fails on the one named by fail.on. */
	public static class Datamigration extends Task {
		@Override
		public void execute() {
			String file = new File(getProject().getProperty("fstask.install.file")).getName();
			if (file.equals(getProject().getProperty("fail.on")))
				throw new BuildException("migration failed");
			migrated.add(file + " " + getProject().getProperty("fstask.xml.directory"));
		}
	}

	@BeforeEach
	void setUp() throws Exception {
		migrated.clear();
		installers = Files.createDirectories(dir.resolve("installers")).toFile();
		xml = Files.createDirectories(dir.resolve("xml")).toFile();
		// The names are chosen so that, from 4, only fp_4.xml and fp_10.xml are migrated. The
		// restart file, fp_x.xml (no number) and notes.txt (wrong prefix) are never picked.
		for (String name : new String[] { "fp_3.xml", "fp_4.xml", "fp_10.xml", "fp_4.xml.restart", "fp_x.xml", "notes.txt" })
			Files.writeString(installers.toPath().resolve(name), "<Installer/>");
		project.init();
		Target target = new Target();
		target.setName("-factorysetup");
		target.setProject(project);
		project.addTarget(target);
		Datamigration datamigration = new Datamigration();
		datamigration.setProject(project);
		target.addTask(datamigration);
	}

	/**
	 * Builds a task for the temp folders with the "fp_" prefix and no upper bound. Each test adds
	 * its own bounds and flags.
	 */
	private MigrateFactorySetupTask task(int from) {
		MigrateFactorySetupTask task = new MigrateFactorySetupTask();
		task.setProject(project);
		task.setFromFPNumber(from);
		task.setInstallerDir(installers);
		task.setXmlDir(xml);
		task.setInstallFilePattern("fp_");
		return task;
	}

	@Test
	void migratesTheInstallerFilesOfTheRangeInFpOrder() {
		MigrateFactorySetupTask task = task(4);
		task.setForceDeleteRestartFiles(true);
		task.execute();
		// fp_10 comes after fp_4, so files are sorted by number and not as strings, which would
		// put "fp_10" first. fstask.to.fp becomes the highest number run, 10.
		assertEquals(List.of("fp_4.xml " + xml, "fp_10.xml " + xml), migrated);
		assertEquals("10", project.getProperty("fstask.to.fp"));
		assertFalse(new File(installers, "fp_4.xml.restart").exists());
	}

	@Test
	void aFailedMigrationStopsAndDeletesItsRestartFile() {
		project.setProperty("fail.on", "fp_4.xml");
		// From -1 to 9: fp_3 is migrated and fp_4 throws, so the run stops before fp_10. fp_4's
		// restart file is deleted even though setForceDeleteRestartFiles was never called.
		MigrateFactorySetupTask task = task(-1);
		task.setToFPNumber(9);
		assertThrows(BuildException.class, task::execute);
		assertEquals(List.of("fp_3.xml " + xml), migrated);
		assertFalse(new File(installers, "fp_4.xml.restart").exists());
	}

	@Test
	void checksTheRangeAndThePatternAndSkipsAMissingDirectory() {
		// -2 is refused, while -1 is accepted in the test above. A reversed range (5 to 4) and a
		// blank pattern also fail. A missing installer folder is not an error: nothing is run and
		// fstask.to.fp stays unset.
		assertThrows(BuildException.class, task(-2)::execute);
		MigrateFactorySetupTask reversed = task(5);
		reversed.setToFPNumber(4);
		assertThrows(BuildException.class, reversed::execute);
		MigrateFactorySetupTask noPattern = task(1);
		noPattern.setInstallFilePattern(" ");
		assertThrows(BuildException.class, noPattern::execute);
		MigrateFactorySetupTask noDir = task(1);
		noDir.setInstallerDir(new File(dir.toFile(), "missing"));
		noDir.execute();
		assertTrue(migrated.isEmpty());
		assertNull(project.getProperty("fstask.to.fp"));
	}
}
