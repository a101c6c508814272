/*
 * Checks that SetDatamigrationFromFPTask writes, into the property it is told to set, the FP where
 * data migration should start, based on the last migrated FP and the current one.
 */
package com.ibm.obbenor.fphelper;

import static org.junit.jupiter.api.Assertions.*;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;

class SetDatamigrationFromFPTaskTest {

	private String fromFP(String lastFP, int currentFP) {
		SetDatamigrationFromFPTask task = new SetDatamigrationFromFPTask();
		task.setProject(new Project());
		task.setPropertyToSet("dm.from.fp");
		task.setLastDatamigrationFP(lastFP);
		task.setCurrentFP(currentFP);
		task.execute();
		return task.getProject().getProperty("dm.from.fp");
	}

	@Test
	void startsAfterTheLastMigratedFpUnlessItIsTheCurrentOne() {
		// For "3" with current 10, the result is 4. When the last FP equals the current one, the
		// result stays 10. An unexpanded "${...}" reference or null gives 1. An empty value with
		// current 0 gives 0.
		assertEquals("4", fromFP("3", 10));
		assertEquals("10", fromFP("10", 10));
		assertEquals("1", fromFP("${last.datamigration.fp}", 10));
		assertEquals("1", fromFP(null, 10));
		assertEquals("0", fromFP("", 0));
	}

	@Test
	void aMissingPropertyNameFailsTheBuild() {
		SetDatamigrationFromFPTask task = new SetDatamigrationFromFPTask();
		task.setProject(new Project());
		// A blank property name counts as missing.
		task.setPropertyToSet(" ");
		assertThrows(BuildException.class, task::execute);
	}
}
