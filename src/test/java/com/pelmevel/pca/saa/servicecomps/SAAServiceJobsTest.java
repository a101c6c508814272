/*
 * Inserts one active event auditor for enterprise QORG: transaction SEND_FOR_APPROVAL, event
 * ON_APPROVAL_STATUS_CHANGE, note type QUOTE_NOTE. It then calls setInputForQuotesFromEventAuditor
 * through the local API. An order matching the auditor comes back with its OrderHeaderKey and a
 * Note whose ReasonCode is the auditor's note type. An order with a different event, or an
 * enterprise with no auditor, comes back with CallChangeOrder="N".
 */
package com.pelmevel.pca.saa.servicecomps;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The quote service that turns quote events into order notes by the enterprise's event auditors. */
class SAAServiceJobsTest {

	/**
	 * Invokes the API as admin on a fresh context and wraps the answer's root element so the tests
	 * can read attributes and children.
	 */
	static YFCElement api(String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(new YFSContext("admin", "test"),
				"setInputForQuotesFromEventAuditor", YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	@Test
	void aQuoteEventWithAnActiveAuditorGetsANoteOthersSkipChangeOrder() throws Exception {
		YFCEntity a = YFS_Event_AuditorDBHome.getInstance().newEntity(new YFSContext("admin", "test"));
		String[] cv = { "EVENT_AUDITOR_KEY", "SAA-EA1", "ORGANIZATION_CODE", "QORG", "EVENT_AUDITOR_TYPE", "TRANSACTION_EVENT",
				"TRANID", "SEND_FOR_APPROVAL", "EVENTID", "ON_APPROVAL_STATUS_CHANGE", "ACTIVE", "Y", "NOTE_TYPE", "QUOTE_NOTE" };
		// cv holds column and value pairs, so the loop steps by two: cv[0] names the column and
		// cv[1] is its value.
		for (int i = 0; i < cv.length; i += 2) a.set(cv[i], cv[i + 1]);
		a.insert();
		YFCElement out = api("<Order TransactionID=\"SEND_FOR_APPROVAL\" ActionCode=\"ON_APPROVAL_STATUS_CHANGE\" EnterpriseCode=\"QORG\""
				+ " OrderHeaderKey=\"Q1\"/>");
		assertEquals("Q1", out.getAttribute("OrderHeaderKey"));
		assertEquals("QUOTE_NOTE", out.getChildElement("Notes").getChildElement("Note").getAttribute("ReasonCode"));
		// Same transaction and enterprise, but ON_SUCCESS is not the auditor's event, so no note
		// is made.
		assertEquals("N", api("<Order TransactionID=\"SEND_FOR_APPROVAL\" ActionCode=\"ON_SUCCESS\" EnterpriseCode=\"QORG\"/>")
				.getAttribute("CallChangeOrder"));
		assertEquals("N", api("<Order TransactionID=\"PRESENT_QUOTE\" ActionCode=\"ON_SUCCESS\" EnterpriseCode=\"OTHER\"/>")
				.getAttribute("CallChangeOrder"), "no auditor for the enterprise");
	}
}
