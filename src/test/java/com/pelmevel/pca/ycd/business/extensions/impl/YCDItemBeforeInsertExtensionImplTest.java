/*
 * Runs the item insert extension through YIFServerRunner, with a new context and parsed item XML,
 * and reads back a single attribute of the returned element.
 */
package com.pelmevel.pca.ycd.business.extensions.impl;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The item extension at dbclasses.YFS_Item.BEFORE_INSERT builds "short description (item id)" when none is set. */
class YCDItemBeforeInsertExtensionImplTest {

	private static String extendedDescription(String item) throws Exception {
		YFCElement out = (YFCElement) YIFServerRunner.run(new YFSContext("admin", "test"), "extension",
				"dbclasses.YFS_Item.BEFORE_INSERT", YFCDocument.getDocumentFor(item));
		return out.getAttribute("ExtendedDisplayDescription");
	}

	@Test
	void buildsTheDescriptionOnlyWhenMissingAndBothPartsArePresent() throws Exception {
		// With both parts present, "Blue Mug" and "M-10" give "Blue Mug (M-10)". An existing value
		// is kept, and without ShortDescription nothing is built and the attribute stays empty.
		assertEquals("Blue Mug (M-10)", extendedDescription("<Item ItemID=\"M-10\" ShortDescription=\"Blue Mug\"/>"));
		assertEquals("Kept", extendedDescription("<Item ItemID=\"M-10\" ShortDescription=\"Blue Mug\" ExtendedDisplayDescription=\"Kept\"/>"));
		assertEquals("", extendedDescription("<Item ItemID=\"M-10\"/>"));
	}
}
