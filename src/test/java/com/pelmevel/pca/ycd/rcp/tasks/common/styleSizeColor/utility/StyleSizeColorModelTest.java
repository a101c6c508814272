/*
 * Feeds YCDFormStyleSizeColorXml an item list for a style SHIRT whose distinct attributes, Size
 * and Color, carry SequenceNo 1 and 2, with two child items, and checks both the nested model it
 * builds and its map from child item ID to attribute values.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The style pop-up's model (YCDFormStyleSizeColorXml): one level per distinct attribute of the style, one leaf per child item. */
class StyleSizeColorModelTest {

	private static String child(String size, String color) {
		// The child's ID is built from its values, such as SHIRT-L-BLUE, with Size at sequence 1
		// and Color at 2.
		return "<ChildItem ItemID='SHIRT-" + size + "-" + color + "'><ComputedPrice UnitPrice='15.00'/><ItemAttributeGroupTypeList><ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'><ItemAttributeList>"
				+ "<ItemAttribute ItemAttributeName='Size' SequenceNo='1' Value='" + size + "'/><ItemAttribute ItemAttributeName='Color' SequenceNo='2' Value='" + color + "'/>"
				+ "</ItemAttributeList></ItemAttributeGroupType></ItemAttributeGroupTypeList></ChildItem>";
	}

	@Test
	void attributesNumberedFromOneBuildTheModel() {
		Element list = YRCXmlUtils.createFromString("<ItemList Currency='USD'><Item ItemID='SHIRT'><ItemAttributeGroupTypeList><ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'><ItemAttributeList>"
				+ "<ItemAttribute ItemAttributeName='Size' SequenceNo='1'/><ItemAttribute ItemAttributeName='Color' SequenceNo='2'/></ItemAttributeList></ItemAttributeGroupType></ItemAttributeGroupTypeList>"
				+ "<ChildItemList>" + child("S", "RED") + child("L", "BLUE") + "</ChildItemList></Item></ItemList>").getDocumentElement();
		YCDFormStyleSizeColorXml xml = new YCDFormStyleSizeColorXml();
		Element model = xml.formXmlForDistinctAttributes(list);
		// The model nests one level per attribute in sequence order, Size then Color, with the
		// child's ID on the Color node.
		assertEquals("SHIRT-L-BLUE", YRCXmlUtils.getAttributeValue(model, "Model/Size[@Value='L']/Color[@Value='BLUE']/@ItemId"));
		// Entry 2 of SHIRT-L-BLUE's values, Color's SequenceNo, holds BLUE, so values are keyed by
		// sequence numbers starting from one.
		assertEquals("BLUE", xml.getHashMapItemIDAndAttributeValues().get("SHIRT-L-BLUE").get(2));
	}
}
