/*
 * Defines the contract for a search panel. The panel reports its kind ("Term" or "Filter") and a
 * binding name, loads its state from an XML element, writes its data into a target element, and
 * can reset itself to defaults.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.utils;

import org.w3c.dom.Element;

public interface YCDIndexSearchTermFilter {

	public String getFieldType();
	
	
	
	public String getBindingFieldName(); 
	
	
	
	public void setModel(Element model);
	
	
	
	public void appendDataToTargetModel(Element fields);

	

	public void setDefaults();
	
}
