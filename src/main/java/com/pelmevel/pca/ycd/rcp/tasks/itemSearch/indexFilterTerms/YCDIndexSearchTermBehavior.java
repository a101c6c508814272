/*
 * Maps a single search term text field to and from XML for the item search.
 * appendDataToTargetModel adds a Term element holding the field's text when there is text.
 * setModel fills the field from a Term, Item or CatalogSearch element, and for CatalogSearch it
 * recurses into the Term found under Terms. Both methods work on the parent composite's
 * txtIndexSearchTerm widget directly rather than through a bound model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.utils.YCDIndexSearchTermFilter;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class can be used to specifically customize the behavior of the YCDIndexSearchTerm composite
 */
public class YCDIndexSearchTermBehavior extends YCDIndexSearchTermBaseBehavior implements YCDIndexSearchTermFilter{

	// Holds the input passed to YCDIndexSearchTerm composite
	private Object input;
	// Holds the reference to the helper class
	private YCDIndexSearchTermHelper helper;
	// Holds the Form ID
	private String formId;
	
	public YCDIndexSearchTermBehavior(YCDIndexSearchTerm parent, String formId, Object input,YCDIndexSearchTermHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/** Called on completion of an api call; nothing is handled here. */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public String getBindingFieldName() {
		// Unlike the price filter, which returns "PriceRange", this returns null.
		return null;
	}
	
	@Override
	public String getFieldType() {
		return "Term";
	}

	@Override
	public void appendDataToTargetModel(Element parentElem) {
		// The value is taken straight from the widget, so what is typed is used without a target
		// model binding.
		String value = parent.txtIndexSearchTerm.getText();
		// When isVoid reports the text as void, nothing is appended and parentElem is left
		// unchanged.
		if(!YRCPlatformUI.isVoid(value)){
			// Each call adds a new Term child, so calling this twice on the same parent gives two
			// Term elements.
			Element newTerm = YRCXmlUtils.createChild(parentElem, "Term");
			newTerm.setAttribute("Value", value);
		}
	}

	@Override
	public void setModel(Element source) {
		// A node name other than Term, Item or CatalogSearch leaves the field as it was.
		String nodeName = source.getNodeName();
		if(YRCPlatformUI.equals(nodeName, "Term")){
			parent.txtIndexSearchTerm.setText(source.getAttribute("Value"));
		}else if(YRCPlatformUI.equals(nodeName, "Item")){
			// The field shows the ItemID and the Description joined by one space. For example,
			// ItemID "A100" and Description "Blue Pen" give "A100 Blue Pen". A missing DOM
			// attribute reads as an empty string, which leaves a stray leading or trailing space.
			StringBuffer strBuf = new StringBuffer(source.getAttribute("ItemID")).append(" ").append(source.getAttribute("Description"));
			parent.txtIndexSearchTerm.setText(strBuf.toString());
		}else if(YRCPlatformUI.equals(nodeName, "CatalogSearch")){
			Element terms = YRCXmlUtils.getChildElement(source,"Terms");
			if(!YRCPlatformUI.isVoid(terms)){
				Element term = YRCXmlUtils.getChildElement(terms,"Term");
				if(!YRCPlatformUI.isVoid(term)){
					// The recursive call lands in the Term branch, so the field shows that term's
					// Value. If Terms or Term is absent, the field is left unchanged.
					setModel(term);
				}
			}
		}
	}

	@Override
	public void setDefaults() {}

}
