/*
 * Evaluates each dynamic condition by name through the server runner's condition job, with
 * optional properties, and checks the Boolean it returns. Before each test the data folder is
 * pointed at a fresh temporary folder. A condition that calls a standard API reads its stub answer
 * from that folder, and its call can be checked in api-calls.log there. Other conditions decide
 * from the input document alone, including API output given inline.
 */
package com.pelmevel.pca.ycd.condition;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** The store and call-center dynamic conditions, each run as condition.&lt;Name&gt; through the server runner. */
class YCDConditionsTest {
	@TempDir Path data;

	/**
	 * Set before each test, so each test sees only the stub files it wrote itself.
	 */
	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Passes the given properties to the condition, and the shorter overload passes null when
	 * there are none.
	 */
	private static Object eval(String name, String xml, Map<String, String> props) throws Exception {
		return YIFServerRunner.run(new YCPContext("admin", "test"), "condition", name, YFCDocument.getDocumentFor(xml), props);
	}

	private static Object eval(String name, String xml) throws Exception { return eval(name, xml, null); }

	@Test
	void salesUserIsOneInTheSfdcGroup() throws Exception {
		// The user is always in CSR; the slot adds a second group list, so the sales group must be
		// found even outside the first list.
		String groups = "<User><UserGroupLists><UserGroupList><UserGroup UsergroupId=\"CSR\"/></UserGroupList>%s</UserGroupLists></User>";
		assertEquals(true, eval("YCDIsSFDCSalesUser", String.format(groups, "<UserGroupList><UserGroup UsergroupId=\"SFDCSalesUserGroup\"/></UserGroupList>")));
		assertEquals(false, eval("YCDIsSFDCSalesUser", String.format(groups, "")));
	}

	@Test
	void attributeConditionChecksTheNodeItsPathPropertySelects() throws Exception {
		// The property holds an XPath to the attribute being checked.
		Map<String, String> path = Map.of("AttributeToValidate", "/Order/@OrderNo");
		assertEquals(true, eval("YCDValidateAttribute", "<Order OrderNo=\"1\"/>", path));
		// An empty attribute fails just as a missing one does.
		assertEquals(false, eval("YCDValidateAttribute", "<Order OrderNo=\"\"/>", path));
		assertEquals(false, eval("YCDValidateAttribute", "<Order/>", path));
	}

	@Test
	void approvalEmailNeedsTheFirstContactsEmail() throws Exception {
		// The contact list is given inline as getCustomerContactList output, and an empty contact
		// has no EmailID.
		String apis = "<Apis><Api Name=\"getCustomerContactList\"><Output><CustomerContactList><CustomerContact %s/></CustomerContactList></Output></Api></Apis>";
		assertEquals(true, eval("YCDValidateOrderApprovalEmail", String.format(apis, "EmailID=\"a@b.c\"")));
		assertEquals(false, eval("YCDValidateOrderApprovalEmail", String.format(apis, "")));
	}

	@Test
	void customerEmailConditionNeedsTheAttribute() throws Exception {
		assertEquals(true, eval("YCDValidateCustomerEMailID", "<Order CustomerEMailID=\"a@b.c\"/>"));
		assertEquals(false, eval("YCDValidateCustomerEMailID", "<Order/>"));
	}

	@Test
	void approvalHoldTypeMatchesTheRuleOfTheOrdersEnterprise() throws Exception {
		// Stubbed rule value that the input's hold type is compared against.
		Files.writeString(data.resolve("getRuleDetails.xml"), "<Rules RuleSetValue=\"APPROVAL_HOLD\"/>");
		String in = "<OrderHoldType Status=\"1100\" HoldType=\"%s\"><Order EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/></OrderHoldType>";
		// The Status property 1100 equals the input's Status.
		assertEquals(true, eval("YCDValidateOrderApprovalHoldType", String.format(in, "APPROVAL_HOLD"), Map.of("Status", "1100")));
		assertEquals(false, eval("YCDValidateOrderApprovalHoldType", String.format(in, "OTHER_HOLD")));
		// A Status property of 1300 differs from the input's 1100, so even the matching hold type
		// gives false.
		assertEquals(false, eval("YCDValidateOrderApprovalHoldType", String.format(in, "APPROVAL_HOLD"), Map.of("Status", "1300")));
		// The rule was asked for under HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL, with the order's
		// enterprise DEFAULT as calling organization.
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains("RuleSetFieldName=\"HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL\""), log);
		assertTrue(log.contains("CallingOrganizationCode=\"DEFAULT\""), log);
	}

	@Test
	void ftcNotificationNeedsAKnownConditionTypeAndAPromiseDate() throws Exception {
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "60000"); // a server property YCDUtils reads
		String order = "<Order><OrderLines><OrderLine><OrderDates>%s</OrderDates><OrderStatuses><OrderStatus Status=\"1500\"/></OrderStatuses>"
				+ "<Schedules><Schedule/></Schedules></OrderLine></OrderLines></Order>";
		// The first promise date comes before the expected max shipment date, so the line ships
		// late.
		String dates = "<OrderDate DateTypeId=\"YCD_FTC_FIRST_PROMISE_DATE\" ActualDate=\"2024-01-10\"/>"
				+ "<OrderDate DateTypeId=\"MAX_SHIPMENT\" ExpectedDate=\"2024-01-20\"/>";
		assertEquals(true, eval("YCDFTCIsNotificationNeeded", String.format(order, dates)), "ships after the first promise date");
		assertEquals(false, eval("YCDFTCIsNotificationNeeded", String.format(order, "")), "no promise date");
		// An unknown condition type gives false even for a late line.
		assertEquals(false, eval("YCDFTCIsNotificationNeeded", String.format(order, dates), Map.of("conditionType", "OTHER")));
		assertEquals(false, eval("YCDFTCIsNotificationNeeded", String.format(order, dates), Map.of("conditionType", "NEXT_CONDITION")),
				"not delayed yet, so no next notification");
	}

	@Test
	void ftcNotificationPassesOverALineWithNoMaxShipmentDate() throws Exception {
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "60000"); // a server property YCDUtils reads
		String line = "<OrderLine><OrderDates><OrderDate DateTypeId=\"YCD_FTC_FIRST_PROMISE_DATE\" ActualDate=\"2024-01-10\"/>%s</OrderDates>"
				+ "<OrderStatuses><OrderStatus Status=\"1500\"/></OrderStatuses><Schedules><Schedule/></Schedules></OrderLine>";
		// A line without a MAX_SHIPMENT date is passed over rather than failing the check, so the
		// answer rests on the other lines.
		String unshipped = String.format(line, "");
		String delayed = String.format(line, "<OrderDate DateTypeId=\"MAX_SHIPMENT\" ExpectedDate=\"2024-01-20\"/>");
		assertEquals(true, eval("YCDFTCIsNotificationNeeded", "<Order><OrderLines>" + unshipped + delayed + "</OrderLines></Order>"));
		// With only that undated line, nothing is late and no notice is needed.
		assertEquals(false, eval("YCDFTCIsNotificationNeeded", "<Order><OrderLines>" + unshipped + "</OrderLines></Order>"));
	}

	@Test
	void aUserInNoGroupIsNoSalesUser() throws Exception {
		// A user with no group lists at all gives false rather than an error.
		assertEquals(false, eval("YCDIsSFDCSalesUser", "<User Loginid=\"ada\"/>"));
	}
}
