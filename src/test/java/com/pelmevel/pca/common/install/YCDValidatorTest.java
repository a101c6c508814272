/*
 * Runs YCDValidator.runValidator in validate and delete modes and checks the number it returns and
 * the YFS_ITEM rows left. The rows are inserted over a JDBC connection from YFCDBContext.
 * Descriptors come from tools-input/validator or are built inline. When a test's assertions pass,
 * every row it inserted is gone before it ends, whether delete mode or an explicit DELETE removes
 * it.
 */
package com.pelmevel.pca.common.install;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** The validator on tools-input/validator: the items must not be loaded yet; delete mode removes them. */
class YCDValidatorTest {
	/**
	 * Uses the descriptor and data folder under tools-input/validator, with null as the fourth
	 * argument; mode selects validate or delete. The tests read the returned int as a count of
	 * failed records.
	 */
	static int run(int mode) {
		return YCDValidator.runValidator(new YCPContext("validator", "validator"),
				YFCDocument.getDocumentForXMLFile("tools-input/validator/descriptor.xml"), "tools-input/validator", null, mode);
	}

	/**
	 * Counts the rows holding either of the two item IDs the tests insert. Both IDs are bound as
	 * parameters, so the single quote in O'Neil-2 is passed as data.
	 */
	static int rows(Connection c) throws Exception {
		try (PreparedStatement p = c.prepareStatement("SELECT COUNT(*) FROM YFS_ITEM WHERE ITEM_ID IN (?, ?)")) {
			p.setString(1, "100001");
			p.setString(2, "O'Neil-2");
			ResultSet r = p.executeQuery();
			r.next();
			return r.getInt(1);
		}
	}

	@Test
	void loadedItemsFailValidationAndDeleteModeRemovesThem() throws Exception {
		try (Connection c = YFCDBContext.openConnection()) {
			// Nothing is loaded yet, so validation returns 0.
			assertEquals(0, run(YCDValidator.VALIDATOR_MODE_VALIDATE));
			// VT1 and VT2 carry the two item IDs with UOM EACH; VT3 repeats O'Neil-2 with UOM
			// CASE.
			for (String[] row : new String[][] { { "VT1", "100001", "EACH" }, { "VT2", "O'Neil-2", "EACH" }, { "VT3", "O'Neil-2", "CASE" } })
				try (PreparedStatement p = c.prepareStatement("INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM) VALUES (?, ?, ?)")) {
					for (int i = 0; i < 3; i++) p.setString(i + 1, row[i]);
					p.executeUpdate();
				}
			// Both loaded items now fail validation.
			assertEquals(2, run(YCDValidator.VALIDATOR_MODE_VALIDATE));
			// Delete mode returns 0 and removes the rows matching the file, so of the counted IDs
			// only VT3 remains.
			assertEquals(0, run(YCDValidator.VALIDATOR_MODE_DELETE));
			assertEquals(1, rows(c)); // the CASE row does not match the static key UOM=EACH
			// VT3 is removed by hand because delete mode leaves it.
			try (PreparedStatement p = c.prepareStatement("DELETE FROM YFS_ITEM WHERE ITEM_KEY = ?")) {
				p.setString(1, "VT3");
				p.executeUpdate();
			}
		}
	}

	@Test
	void aRecordWhoseKeysAreEmptyCountsNoRowOfTheTable(@TempDir Path dir) throws Exception {
		// The only record has ItemID set to the empty string, and ItemID is its only key.
		Files.writeString(dir.resolve("items.xml"), "<Items><Item ItemID=\"\"/></Items>");
		// %s receives NotExists or Exists as the Validation attribute of the single Validate
		// element.
		String descriptor = "<Validations><Validation Entity=\"Item\" File=\"items.xml\"><Entities><Validate Entity=\"YFS_Item\" Validation=\"%s\">"
				+ "<Keys><Key Name=\"ITEM_ID\" Value=\"ItemID\"/></Keys></Validate></Entities></Validation></Validations>";
		try (Connection c = YFCDBContext.openConnection()) {
			// VE1 keeps the table from being empty, so an Exists failure cannot come from an empty
			// table.
			try (PreparedStatement p = c.prepareStatement("INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM) VALUES ('VE1', '100001', 'EACH')")) {
				p.executeUpdate();
			}
			// errors[0] holds the NotExists run and errors[1] the Exists run. The row is deleted
			// before the assertion, so a failing assertion does not leave it behind.
			int[] errors = new int[2];
			for (int i = 0; i < 2; i++)
				errors[i] = YCDValidator.runValidator(new YCPContext("validator", "validator"), YFCDocument.getDocumentFor(
						String.format(descriptor, i == 0 ? "NotExists" : "Exists")), dir.toString(), null, YCDValidator.VALIDATOR_MODE_VALIDATE);
			try (PreparedStatement p = c.prepareStatement("DELETE FROM YFS_ITEM WHERE ITEM_KEY = 'VE1'")) {
				p.executeUpdate();
			}
			assertArrayEquals(new int[] { 0, 1 }, errors, "NotExists passes and Exists fails for a record that names no item");
		}
	}

	@Test
	void deleteModeWithoutAFolderSkipsARecordWhoseKeysAreEmpty(@TempDir Path dir) throws Exception {
		// The first record has an empty ItemID; the second names 100001.
		Path items = Files.writeString(dir.resolve("items.xml"), "<Items><Item ItemID=\"\"/><Item ItemID=\"100001\"/></Items>");
		YFCDocument descriptor = YFCDocument.getDocumentFor("<Validations><Validation Entity=\"Item\"><Entities><Validate Entity=\"YFS_Item\">"
				+ "<Keys><Key Name=\"ITEM_ID\" Value=\"ItemID\"/></Keys></Validate></Entities></Validation></Validations>");
		// File holds an absolute path, which is why the call below passes null for the folder.
		descriptor.getDocumentElement().getChildElement("Validation").setAttribute("File", items.toAbsolutePath().toString());
		try (Connection c = YFCDBContext.openConnection()) {
			// VD1 matches the file's second record. VD2 (O'Neil-2) is not in the file and must
			// survive delete mode.
			for (String[] row : new String[][] { { "VD1", "100001" }, { "VD2", "O'Neil-2" } })
				try (PreparedStatement p = c.prepareStatement("INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM) VALUES (?, ?, 'EACH')")) {
					p.setString(1, row[0]);
					p.setString(2, row[1]);
					p.executeUpdate();
				}
			// Delete mode runs with no folder. The record with the empty key must not remove any
			// row.
			assertEquals(0, YCDValidator.runValidator(new YCPContext("validator", "validator"), descriptor, null, null, YCDValidator.VALIDATOR_MODE_DELETE));
			assertEquals(1, rows(c), "only the item the file names is deleted");
			// VD2, which the file never named, is removed by hand.
			try (PreparedStatement p = c.prepareStatement("DELETE FROM YFS_ITEM WHERE ITEM_KEY = ?")) {
				p.setString(1, "VD2");
				p.executeUpdate();
			}
		}
	}
}
