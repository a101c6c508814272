/*
 * Runs each post-install step class through InstallRunner in a fresh temporary directory and
 * checks the properties file that the step leaves in it. The helper copies the bin and properties
 * folders of tools-input/install into that directory before the step runs. The last test copies
 * nothing, so the step finds no version text file and must throw.
 */
package prinoro.scripts;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.obbenor.woodstock.install.module_loader.ServiceInstallException;
import com.obbenor.woodstock.install.utils.InstallRunner;

/** The three post-install steps (050-052) through the installer stand-in on a copy of tools-input/install. */
class PostInstallScriptsTest {
	@TempDir Path dir;

	Properties run(String step, String propsFile) throws Exception {
		// Only bin and properties are copied; the steps find their version files and write their
		// output there.
		for (String sub : new String[] { "bin", "properties" })
			try (var s = Files.list(Path.of("tools-input/install", sub))) {
				Files.createDirectories(dir.resolve(sub));
				// REPLACE_EXISTING lets a second run in the same test copy over the first run's
				// files instead of failing.
				for (Path p : (Iterable<Path>) s::iterator) Files.copy(p, dir.resolve(sub).resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
		// The empty third argument is passed the same way by every test here.
		InstallRunner.run(step, dir.toFile(), "");
		Properties p = new Properties();
		// The step under test has to have written this file, or the reader throws and fails the
		// test.
		try (FileReader r = new FileReader(dir.resolve("properties").resolve(propsFile).toFile())) { p.load(r); }
		return p;
	}

	@Test
	void eachStepRecordsTheFixPackAndBuildAndRunsItsAntHelper() throws Exception {
		Properties p = run("prinoro.scripts.FSPostInstallScript", "fpfactorysetup.properties");
		assertEquals("12", p.getProperty("FP_NUMBER"));
		assertEquals("345", p.getProperty("FP_BUILD_NUMBER"));
		// The Ant helper step is expected to leave its name and its forced property in
		// migrated.txt.
		assertEquals("FSHelper FORCE_DELETE_RESTART_FILES=true", Files.readString(dir.resolve("properties/migrated.txt")).trim());
	}

	@Test
	void storeAndCallCenterStepsReadTheirOwnVersionFiles() throws Exception {
		Properties p = run("selsadex.scripts.FSSIMPostInstallScript", "simfpfactorysetup.properties");
		assertEquals("7", p.getProperty("FP_NUMBER"));
		// The store and call-center files use the key FP_BUILD, while FSPostInstallScript uses
		// FP_BUILD_NUMBER.
		assertEquals("120", p.getProperty("FP_BUILD"));
		p = run("telribex.scripts.FSYCDPostInstallScript", "ycdfpfactorysetup.properties");
		assertEquals("3", p.getProperty("FP_NUMBER"));
		assertEquals("88", p.getProperty("FP_BUILD"));
	}

	@Test
	void aMissingVersionFileStopsTheInstall() {
		// Nothing is copied into the directory first, so the version text file is absent.
		ServiceInstallException e = assertThrows(ServiceInstallException.class,
				() -> InstallRunner.run("prinoro.scripts.FSPostInstallScript", dir.toFile(), ""));
		assertTrue(e.getMessage().startsWith("Could not find the version text file:"), e.getMessage());
	}
}
