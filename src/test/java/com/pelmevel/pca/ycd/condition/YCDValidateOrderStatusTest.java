/*
 * Tests dynamic conditions by running them through YIFServerRunner with the kind "condition" and a
 * condition name. Each test checks what a condition returns for sample order XML, the error code
 * raised when a condition lacks its configuration, and the exception an unmapped name raises.
 */
package com.pelmevel.pca.ycd.condition;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCException;

/** Dynamic conditions run through the server runner as condition.&lt;Name&gt; from the mapping. */
class YCDValidateOrderStatusTest {

	/**
	 * Every call uses the same admin/test context and parses the XML into a YFCDocument first. The
	 * result comes back as a plain Object, so the tests compare it with boxed booleans.
	 */
	private static Object evaluate(String name, String xml) throws Exception {
		return YIFServerRunner.run(new YFSContext("admin", "test"), "condition", name, YFCDocument.getDocumentFor(xml));
	}

	@Test
	void trueOnlyWhenNoLineIsStillOrdered() throws Exception {
		// The open order has one line with OrderedQty 2, so the condition gives false; both lines
		// of the cancelled order are at 0, so it gives true.
		String open = "<Order><OrderLines><OrderLine OrderedQty=\"0\"/><OrderLine OrderedQty=\"2\"/></OrderLines></Order>";
		String cancelled = "<Order><OrderLines><OrderLine OrderedQty=\"0\"/><OrderLine OrderedQty=\"0\"/></OrderLines></Order>";
		assertEquals(false, evaluate("YCDValidateOrderStatus", open));
		assertEquals(true, evaluate("YCDValidateOrderStatus", cancelled));
		assertEquals(true, evaluate("YCDValidateOrderStatus", "<Order/>"), "an order without lines has nothing open");
	}

	@Test
	void attributeConditionWithoutItsPathPropertyIsAConfigurationError() {
		YFCException e = assertThrows(YFCException.class, () -> evaluate("YCDValidateAttribute", "<Order OrderNo=\"1\"/>"));
		assertEquals("YCP0046", e.getErrorCode());
	}

	@Test
	void unmappedConditionIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> evaluate("NoSuchCondition", "<Order/>"));
	}
}
