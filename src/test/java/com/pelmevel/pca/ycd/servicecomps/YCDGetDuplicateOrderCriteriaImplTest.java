/*
 * Calls getDuplicateOrderCriteria through the local API, which the server mapping routes to the
 * service component, and checks the Order criteria it returns: customer, enterprise and source
 * address are copied, the order number is dropped, and the order date becomes a BETWEEN range.
 */
package com.pelmevel.pca.ycd.servicecomps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** A service component named in the server mapping runs by its API name, and its answer comes back. */
class YCDGetDuplicateOrderCriteriaImplTest {

	@Test
	void theServiceBuildsTheDuplicateOrderCriteria() throws Exception {
		// OrderNo is given only to check that it does not reach the criteria.
		Document in = YFCDocument.getDocumentFor("<Order BillToID=\"C1\" EnterpriseCode=\"DEFAULT\" SourceIPAddress=\"10.0.0.9\""
				+ " OrderDate=\"2026-12-01T10:00:00\" OrderNo=\"Y100\"/>").getDocument();
		Document out = YIFClientFactory.getInstance().getLocalApi()
				.invoke(new YFSContext("admin", "test"), "getDuplicateOrderCriteria", in);

		Element order = out.getDocumentElement();
		assertEquals("Order", order.getNodeName());
		assertEquals("C1", order.getAttribute("BillToID"));
		assertEquals("DEFAULT", order.getAttribute("EnterpriseCode"));
		assertEquals("10.0.0.9", order.getAttribute("SourceIPAddress"));
		// The date is turned into a range query rather than copied as an exact value.
		assertEquals("BETWEEN", order.getAttribute("OrderDateQryType"));
		assertFalse(order.hasAttribute("OrderNo"));
	}

	@Test
	void theOrderDateRangeIsBoundedByTheOrderDate() throws Exception {
		Document in = YFCDocument.getDocumentFor("<Order BillToID=\"C1\" EnterpriseCode=\"DEFAULT\" OrderDate=\"2026-12-01\"/>").getDocument();
		Element order = YIFClientFactory.getInstance().getLocalApi()
				.invoke(new YFSContext("admin", "test"), "getDuplicateOrderCriteria", in).getDocumentElement();
		assertEquals("BETWEEN", order.getAttribute("OrderDateQryType"));
		// A date with no time part gives the same value as both FromOrderDate and ToOrderDate.
		assertEquals("2026-12-01", order.getAttribute("FromOrderDate"));
		assertEquals("2026-12-01", order.getAttribute("ToOrderDate"));
	}
}
