/*
 * Drives the server customer-profile APIs through the local API against a temporary data folder,
 * named by the pca.server.data system property, that holds each rule answer as a getRuleDetails
 * file. The keyword test first calls with no rule files and expects error YCD00111, then writes
 * the service and count rules and calls again; a later rule write overwrites the earlier file, so
 * the order of its steps matters. The property is put back after each test so the folder does not
 * reach others.
 */
package com.pelmevel.pca.ycd.service;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The customer profile service runs the sample services that its rules name, with the record limit its rules give. */
class YCDStoreCustomerProfileTest {
	/**
	 * One admin context shared by every call in the class.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	/**
	 * JUnit gives each test a fresh folder, so rule files and the call log start empty.
	 */
	@TempDir Path data;
	String before;

	/**
	 * setProperty returns the previous value, kept so restore can put it back or clear the
	 * property when there was none.
	 */
	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * Writes the answer to getRuleDetails for the named rule as a file in the data folder; the
	 * rule name is part of the file name.
	 */
	void rule(String name, String value) throws Exception {
		Files.writeString(data.resolve("getRuleDetails." + name + ".xml"), "<Rules RuleSetValue=\"" + value + "\"/>");
	}

	/**
	 * Runs the named API as admin and wraps the returned DOM for the YFC child and attribute
	 * helpers.
	 */
	static YFCElement api(String name, String xml) throws Exception {
		return YFCDocument.getDocumentFor(YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument())).getDocumentElement();
	}

	@Test
	void keywordsComeFromTheRuleServiceLimitedByTheRuleCount() throws Exception {
		String in = "<SearchTermList CallingOrganizationCode=\"DEFAULT\"%s><Customer CustomerKey=\"SAMPLE_CUSTOMER\"/>"
				+ "<OrderBy><Attribute Name=\"Createts\" DESC=\"Y\"/></OrderBy></SearchTermList>";
		// With no service rule the call fails; the regex pulls YCD00111 out of the whole message
		// so the wrapping text around it is ignored.
		assertEquals("YCD00111", assertThrows(Exception.class, () -> api("getItemSearchKeywordList", String.format(in, ""))).getMessage().replaceAll("(?s).*(YCD00111).*", "$1"));
		// The service rule names the sample service the profile API runs for keywords.
		rule("WSC_SERVICE_FOR_ITEM_SEARCH_KEYWORDS", "getItemSearchKeywordListSample");
		// Count rule of 1: the sample has two keywords, but only one comes back.
		rule("WSC_NO_OF_ITEM_SEARCH_KEYWORDS_TO_SHOW", "1");
		YFCElement one = api("getItemSearchKeywordList", String.format(in, ""));
		assertEquals("1", one.getAttribute("TotalNumberOfRecords"));
		assertEquals("shoes", one.getChildElement("SearchTerm").getAttribute("Value"));
		rule("WSC_NO_OF_ITEM_SEARCH_KEYWORDS_TO_SHOW", "50");
		// Count rule 50 and a request for 5000 records; both sample keywords return, jacket first.
		YFCElement all = api("getItemSearchKeywordList", String.format(in, " MaximumRecords=\"5000\""));
		assertEquals("2", all.getAttribute("TotalNumberOfRecords"));
		assertEquals("jacket", all.getChildElement("SearchTerm").getAttribute("Value"));
		// The log must hold a call with MaximumRecords 20, although the request asked for 5000 and
		// the rule says 50.
		assertTrue(Files.readString(data.resolve("api-calls.log")).contains("MaximumRecords=\"20\""));
	}

	@Test
	void lastViewedItemsComeFromTheSampleTheRuleNames() throws Exception {
		rule("WSC_SERVICE_FOR_LAST_VIEWED_PRODUCTS", "getLastViewedItemListSample");
		rule("WSC_NO_OF_LAST_VIEWED_PRODUCTS_TO_SHOW", "10");
		assertEquals(2, api("getLastViewedItemList", "<Customer CallingOrganizationCode=\"DEFAULT\"/>").getChildren().getTotalCount());
	}

	@Test
	void withoutACountRuleTheKeywordsComeUnlimited() throws Exception {
		// Only the service rule is written; with no count rule both sample keywords come back.
		rule("WSC_SERVICE_FOR_ITEM_SEARCH_KEYWORDS", "getItemSearchKeywordListSample");
		YFCElement all = api("getItemSearchKeywordList", "<SearchTermList CallingOrganizationCode=\"DEFAULT\"><Customer CustomerKey=\"SAMPLE_CUSTOMER\"/>"
				+ "</SearchTermList>");
		assertEquals("2", all.getAttribute("TotalNumberOfRecords"));
	}
}
