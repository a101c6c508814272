/*
 * Runs extension points by name through YIFServerRunner on one shared test context, after
 * inserting the database rows those points read. A location and a zone row feed the task hook. An
 * LPN header row feeds the barcode hook, which is then run once for each of two translation
 * sources.
 */
package com.pelmevel.pca.ynw.business.extensions.impl.ycp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_LPN_HdrDBHome;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Task get-XML adds the check digits the template asks for; voice pick barcode sources are translated by the WMS translators. */
class YNWPlatformExtensionsTest {
	private final YFSContext ctx = new YFSContext("admin", "test");

	/**
	 * Parses the XML into a YFCDocument and runs it under the kind "extension". Callers cast the
	 * result by point: an element for the task hook and a document for the barcode hook.
	 */
	private Object run(String point, String xml) throws Exception {
		return YIFServerRunner.run(ctx, "extension", point, YFCDocument.getDocumentFor(xml));
	}

	@Test
	void taskXmlGetsTheCheckDigitsOfItsSourceLocationAndTargetZone() throws Exception {
		YFCEntity loc = YFS_LocationDBHome.getInstance().newEntity(ctx);
		// The node and location ID match the task's NodeKey and SourceLocationId, so check digit
		// 42 is what must come back in place of the "?".
		loc.set("NODE_KEY", "TN-1"); loc.set("LOCATION_ID", "A-01"); loc.set("CHECK_DIGIT", "42"); loc.insert();
		YFCEntity zone = YFS_ZoneDBHome.getInstance().newEntity(ctx);
		zone.set("NODE_KEY", "TN-1"); zone.set("ZONE_ID", "PICK"); zone.set("CHECK_DIGIT", "17"); zone.insert();
		// The "?" values mark the attributes to be filled; the asserts expect 42 from the location
		// and 17 from the zone.
		YFCElement out = (YFCElement) run("dbclasses.YFS_Task.AFTER_GET_XML", "<Task TaskKey=\"T-1\" NodeKey=\"TN-1\" SourceLocationId=\"A-01\""
				+ " TargetZoneId=\"PICK\" SourceLocationCheckDigit=\"?\" TargetZoneCheckDigit=\"?\"/>");
		assertEquals("42", out.getAttribute("SourceLocationCheckDigit"));
		assertEquals("17", out.getAttribute("TargetZoneCheckDigit"));
	}

	@Test
	void aVoicePickContainerBarcodeIsTranslatedToTheCase() throws Exception {
		YFCEntity lpn = YFS_LPN_HdrDBHome.getInstance().newEntity(ctx);
		// LPN_NO equals the BarCodeData below, so the voice-pick source finds this row.
		lpn.set("LPN_NO", "CASE-77"); lpn.set("LPN_TYPE", "Case"); lpn.insert();
		// The %s slot lets the same barcode and organization run under two different translation
		// sources.
		String bc = "<BarCode BarCodeData=\"CASE-77\" BarCodeTranslationSource=\"%s\"><ContextualInfo OrganizationCode=\"TN-1\"/></BarCode>";
		YFCDocument out = (YFCDocument) run("com.pelmevel.ycp.ep.beforeBarcodeTranslationEP", String.format(bc, "YNWTargetContainerForVoicePick"));
		YFCElement info = out.getDocumentElement().getChildElement("Translations").getChildElement("Translation").getChildElement("ContainerContextualInfo");
		assertEquals("CASE-77", info.getAttribute("CaseId"));
		// The LPN row inserted above already exists, and the translation reports the container as
		// not new.
		assertEquals("N", info.getAttribute("IsNewContainer"));
		YFCDocument other = (YFCDocument) run("com.pelmevel.ycp.ep.beforeBarcodeTranslationEP", String.format(bc, "ItemBarCode"));
		assertEquals("BarCode", other.getDocumentElement().getNodeName());
		// For the item source, the BarCode document comes back without a Translations child.
		assertNull(other.getDocumentElement().getChildElement("Translations"), "another source is left to the default translation");
	}
}
