/*
 * Translates the three radio buttons of the group type filter to and from search filter XML on the
 * Item.ItemGroupCode index field. appendDataToTargetModel reads the buttons and adds Filter
 * children to a given element. setModel reads a Filter element's Value and selects the matching
 * button. setDefaults selects a button from an integer code.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.utils.YCDIndexSearchTermFilter;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Access the behavior through the getBehavior() method of
 * YCDIndexSearchGroupTypeFilter.
 * 
 * You can add /modify the UI field behavior here.
 */
public class YCDIndexSearchGroupTypeFilterBehavior extends
		YCDIndexSearchGroupTypeFilterBaseBehavior implements
		YCDIndexSearchTermFilter {

	private Object input;
	private YCDIndexSearchGroupTypeFilterHelper helper;
	private String formId;
	/**
	 * Codes for setDefaults(int); any other number leaves all three buttons unselected.
	 */
	public static int YCD_BOTH = 0;
	public static int YCD_PS = 1;
	public static int YCD_PROD = 2;

	public YCDIndexSearchGroupTypeFilterBehavior(
			YCDIndexSearchGroupTypeFilter parent, String formId, Object input,
			YCDIndexSearchGroupTypeFilterHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * This filter makes no API calls, so completions are ignored and no input document is
	 * supplied.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// do nothing
	}

	public Document getDocument(String apiname) {
		return null;
	}

	@Override
	public void appendDataToTargetModel(Element parentElem) {
		boolean prod = parent.YCDIndexSearchGroupTypeFilterbttnProduct
				.getSelection();
		boolean ps = parent.YCDIndexSearchGroupTypeFilterbttnPS.getSelection();
		boolean both = parent.YCDIndexSearchGroupTypeFilterbttnBoth
				.getSelection();
		// Both takes precedence: when it is selected nothing is appended, even if another button
		// also reports selection.
		if (both) {
			return;
		}

		// The two checks are independent, so if Products and Provided_Services were both selected
		// programmatically two Filter elements would be appended; with none selected nothing is
		// appended.
		if (prod) {
			final Element newTerm = YRCXmlUtils
					.createChild(parentElem, "Filter");
			newTerm.setAttribute("IndexFieldName", getBindingFieldName());
			newTerm.setAttribute("Value", "PROD");
			newTerm.setAttribute("Type", "Normal");
		}

		if (ps) {
			final Element newTerm = YRCXmlUtils
					.createChild(parentElem, "Filter");
			newTerm.setAttribute("IndexFieldName", getBindingFieldName());
			newTerm.setAttribute("Value", "PS");
			newTerm.setAttribute("Type", "Normal");
		}
	}

	@Override
	public String getBindingFieldName() {
		return "Item.ItemGroupCode";
	}

	@Override
	public String getFieldType() {
		return "Filter";
	}

	@Override
	public void setModel(Element source) {
		// Any value other than PROD or PS selects Both; a Filter written with Value PROD by
		// appendDataToTargetModel comes back here as only Products selected.
		String value = source.getAttribute("Value");
		if (YRCPlatformUI.equals(value, "PROD")) {
			parent.YCDIndexSearchGroupTypeFilterbttnProduct.setSelection(true);
			parent.YCDIndexSearchGroupTypeFilterbttnPS.setSelection(false);
			parent.YCDIndexSearchGroupTypeFilterbttnBoth.setSelection(false);

		} else if (YRCPlatformUI.equals(value, "PS")) {
			parent.YCDIndexSearchGroupTypeFilterbttnProduct.setSelection(false);
			parent.YCDIndexSearchGroupTypeFilterbttnPS.setSelection(true);
			parent.YCDIndexSearchGroupTypeFilterbttnBoth.setSelection(false);
		} else {
			parent.YCDIndexSearchGroupTypeFilterbttnProduct.setSelection(false);
			parent.YCDIndexSearchGroupTypeFilterbttnPS.setSelection(false);
			parent.YCDIndexSearchGroupTypeFilterbttnBoth.setSelection(true);

		}
	}

	/**
	 * Each button is selected only if its code matches; for example setDefaults(1) selects only
	 * Provided_Services.
	 */
	public void setDefaults(int defaultValue) {
		parent.YCDIndexSearchGroupTypeFilterbttnProduct
				.setSelection(YCD_PROD == defaultValue);
		parent.YCDIndexSearchGroupTypeFilterbttnPS
				.setSelection(YCD_PS == defaultValue);
		parent.YCDIndexSearchGroupTypeFilterbttnBoth
				.setSelection(YCD_BOTH == defaultValue);
	}

	@Override
	public void setDefaults() {
		this.setDefaults(YCD_BOTH); // default to Both
	}
}
