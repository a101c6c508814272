/*
 * Runs the store appeasement user exit by its class name through YIFServerRunner with the kind
 * "ue". An ORDER-level request whose Order element has neither key nor number and enterprise must
 * fail with a message about missing mandatory parameters.
 */
package com.pelmevel.pca.ycd.demo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** The store appeasement exit: an order it cannot look up is refused. */
class YCDDemoJobsTest {

	@Test
	void storeAppeasementNeedsAnOrderKeyOrNumberAndEnterprise() {
		Exception e = assertThrows(Exception.class, () -> YIFServerRunner.run(new YFSContext("admin", "test"), "ue",
				"com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersForStoreUE",
				YFCDocument.getDocumentFor("<AppeasementOffers AppeasementLevel=\"ORDER\"><Order/></AppeasementOffers>")));
		assertTrue(e.getMessage().contains("Mandatory Parameters Missing"), e.getMessage());
	}
}
