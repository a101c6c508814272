/*
 * Runs the devtools target of ant/build.xml in a fresh Ant Project and compares what it writes
 * under work/devtools. The target extracts resources and permissions, extracts competitors with a
 * restart file, and uploads competitors. The upload is checked through the server-data
 * api-calls.log.
 */
package com.pelmevel.pca.devtools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The devtools target of ant/build.xml: resource extract, entity extract and entity upload in real Ant. */
class DevtoolsAntTasksTest {
	@TempDir Path work;

	/**
	 * Removes the whitespace between tags and trims the ends, so each comparison below ignores
	 * indentation and line breaks in the written XML.
	 */
	static String flat(Path p) throws Exception { return Files.readString(p).replaceAll(">\\s+<", "><").trim(); }

	@Test
	void extractsResourcesAndCompetitorsAndUploadsOneBatchPerRecord() throws Exception {
		Project p = new Project();
		DefaultLogger logger = new DefaultLogger();
		logger.setOutputPrintStream(System.out);
		logger.setErrorPrintStream(System.err);
		// Only warnings and errors from the build reach the console.
		logger.setMessageOutputLevel(Project.MSG_WARN);
		p.addBuildListener(logger);
		p.init();
		// Ant user properties take precedence over property tasks in the build file. This
		// guarantees the build uses the test classpath and the temp work folder.
		p.setUserProperty("pca.classpath", System.getProperty("java.class.path"));
		p.setUserProperty("work", work.toString());
		// Relative paths in build.xml are resolved from the ant folder.
		p.setBasedir(new File("ant").getAbsolutePath());
		ProjectHelper.configureProject(p, new File("ant/build.xml"));
		p.executeTarget("devtools");
		Path d = work.resolve("devtools");
		assertEquals("<ResourceList><Resource ResourceCreateType=\"SYSTEM\" ResourceId=\"PCAitem\" ResourceKey=\"PCAitem\"/>"
				+ "<Resource Jsp=\"/pca/order/detail.jsp\" ResourceCreateType=\"SYSTEM\" ResourceId=\"PCAorder\" ResourceKey=\"PCAorder\"/></ResourceList>",
				flat(d.resolve("PCA_RESOURCE_CONSOLE.xml")));
		assertEquals("<ResourcePermissionList><ResourcePermission ResourceKey=\"PCAorder\" UserGroupKey=\"CSR\"/></ResourcePermissionList>",
				flat(d.resolve("PCA_RESOURCE_PERMISSION_CONSOLE.xml")));
		assertEquals("<CompetitorList><Competitor CompetitorKey=\"C1\" CompetitorName=\"Acme\" EnterpriseCode=\"Matrix\" PercentPriceMatch=\"100\"/>"
				+ "<Competitor CompetitorKey=\"C2\" CompetitorName=\"Bolt\" EnterpriseCode=\"Matrix\" PercentPriceMatch=\"90\"/></CompetitorList>",
				flat(d.resolve("competitors.xml")));
		// The restart file ends with the key of the last competitor handled, C2.
		assertTrue(flat(d.resolve("DC1_Competitor.restart")).endsWith("<Competitor LastKey=\"C2\"/>"));
		String log = Files.readString(d.resolve("server-data/api-calls.log"));
		// The number of occurrences is the number of pieces minus one. For example, "a
		// YNWUploadCompetitors b YNWUploadCompetitors c" splits into 3 pieces, giving 2 calls, one
		// per competitor record.
		assertEquals(2, log.split("YNWUploadCompetitors").length - 1);
		assertTrue(log.contains("<CompetitorList><Competitor CompetitorKey=\"C1\""));
	}
}
