/*
 * Checks that the pre-migration validator fails with the message "Migration Validation Failed".
 * One test inserts a blocking order line; the other renames a table so that a validation query
 * fails. Each test undoes its database change in a finally block, so later tests see the original
 * data.
 */
package com.pelmevel.upgrade.validation;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCDBContext;

class PreDataMigrationValidatorTest {
	/**
	 * Runs a statement with one string parameter, bound to `key`.
	 */
	static void sql(Connection c, String sql, String key) throws Exception {
		try (PreparedStatement p = c.prepareStatement(sql)) {
			p.setString(1, key);
			p.executeUpdate();
		}
	}

	@Test
	void logicalKitLinesFailTheValidation() throws Exception {
		try (Connection c = YFCDBContext.openConnection()) {
			// An order line with `KIT_CODE` 'LK' is the logical kit line that the validation must
			// reject.
			sql(c, "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, KIT_CODE) VALUES (?, 'LK')", "PDMV1");
			try {
				RuntimeException e = assertThrows(RuntimeException.class,
						() -> new PreDataMigrationValidator().doValidate(new YCPContext("YFS", "YFS")));
				assertEquals("Migration Validation Failed", e.getMessage());
			} finally {
				sql(c, "DELETE FROM YFS_ORDER_LINE WHERE ORDER_LINE_KEY = ?", "PDMV1");
			}
		}
	}

	@Test
	void aValidationQueryThatFailsFailsTheValidation() throws Exception {
		try (Connection c = YFCDBContext.openConnection(); Statement s = c.createStatement()) {
			// Without `YFS_ORDER_LINE_H`, a query against that table fails, and the validator must
			// turn that into the same failure.
			s.execute("ALTER TABLE YFS_ORDER_LINE_H RENAME TO YFS_ORDER_LINE_H_PDMV");
			try {
				RuntimeException e = assertThrows(RuntimeException.class,
						() -> new PreDataMigrationValidator().doValidate(new YCPContext("YFS", "YFS")));
				assertEquals("Migration Validation Failed", e.getMessage());
			} finally {
				s.execute("ALTER TABLE YFS_ORDER_LINE_H_PDMV RENAME TO YFS_ORDER_LINE_H");
			}
		}
	}
}
