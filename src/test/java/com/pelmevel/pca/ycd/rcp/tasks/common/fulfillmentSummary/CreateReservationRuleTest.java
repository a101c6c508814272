/*
 * Runs the fulfillment summary's reservation rule directly on a map of models, as its Next would.
 * FulfillmentSummaryModel and SourceModel are parsed separately from the same order, so a change
 * to one leaves the other as it was. The line's promise holds an assignment of quantity 2 with no
 * ship node and no reservations yet; execute returning "true" means the step moves on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.rules.YCDCreateReservationRule;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The fulfillment summary's reservation step, as its Next runs it, on the summary's model of its own. */
class CreateReservationRuleTest {
	@TempDir Path data;

	@AfterEach
	void clear() {
		System.clearProperty("pca.server.data");
	}

	/** A line whose promise has no ship node gets no reservation, and the step moves on. */
	@Test
	void lineWithoutShipNodeMovesOn() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		String order = "<Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\"><OrderLines><OrderLine OrderLineKey=\"OL1\" MaxLineStatus=\"1100\" MinLineStatus=\"1100\">"
				+ "<Item ItemID=\"ITEM1\" UnitOfMeasure=\"EACH\"/><PromiseLine><Assignments><Assignment Quantity=\"2\"/></Assignments></PromiseLine>"
				+ "<OrderLineReservations/></OrderLine></OrderLines></Order>";
		HashMap models = new HashMap();
		models.put("FulfillmentSummaryModel", YRCXmlUtils.createFromString(order).getDocumentElement());
		models.put("SourceModel", YRCXmlUtils.createFromString(order).getDocumentElement());
		// The rule answers with a string; "true" lets the flow go to its next step.
		String next = new YCDCreateReservationRule().execute(models);
		assertEquals("true", next);
	}
}
