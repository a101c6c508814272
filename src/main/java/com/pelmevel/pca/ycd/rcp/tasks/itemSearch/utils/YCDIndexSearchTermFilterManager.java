/*
 * Collects search panels by kind and name, then moves search criteria between those panels and an
 * XML element. registerPanel sorts each panel into a term list or a filter list, and also keys it
 * by binding name when it has one. appendSearchCriteria lets every registered panel write into a
 * Filters or Terms child, and drops that child if it stays empty. setSearchCriteriaModel first
 * resets every panel, then hands each child element to the panel keyed by that element's
 * IndexFieldName. A panel takes part in either transfer only if it was registered before the call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.utils;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

public class YCDIndexSearchTermFilterManager {

	
	/**
	 * Filled only for panels with a non-void binding name; a second panel with the same name
	 * replaces the first here but stays in its list.
	 */
	private HashMap<String, YCDIndexSearchTermFilter> namedTerms = new HashMap<String, YCDIndexSearchTermFilter>();
	private HashMap<String, YCDIndexSearchTermFilter> namedFilters = new HashMap<String, YCDIndexSearchTermFilter>();
	
	/**
	 * All registered panels in order, bound or not; these lists drive writing and resetting, while
	 * the maps drive loading.
	 */
	private ArrayList<YCDIndexSearchTermFilter> allFilters = new ArrayList<YCDIndexSearchTermFilter>();
	private ArrayList<YCDIndexSearchTermFilter> allTerms = new ArrayList<YCDIndexSearchTermFilter>();
	
	
	public YCDIndexSearchTermFilterManager(){
		
	}
	
	
	
	public void registerPanel(YCDIndexSearchTermFilter panel){
		
		// A panel whose type is neither "Term" nor "Filter" is silently ignored.
		if (!YRCPlatformUI.isVoid(panel)){
			
			String type = panel.getFieldType();
			String fieldName = panel.getBindingFieldName();
			
			// so this is a term
			if (YRCPlatformUI.equals(type, "Term")){
				
				// make sure it has a binding
				if (!YRCPlatformUI.isVoid(panel.getBindingFieldName())){
					
					namedTerms.put(fieldName, panel);
				}
				
				// add it to the full list
				allTerms.add(panel);
			}
			else if (YRCPlatformUI.equals(type, "Filter")){
				
				
				// make sure it has a binding
				if (!YRCPlatformUI.isVoid(panel.getBindingFieldName())){
					
					namedFilters.put(fieldName, panel);
				}
				
				// add it to the full list
				allFilters.add(panel);
			}
			
		}
		
	}
	
	
	public void appendSearchCriteria(Element input){
		
		if (!YRCPlatformUI.isVoid(input)){
			
			if (allFilters.size() > 0){
				
				Element filtersElem = YRCXmlUtils.getChildElement(input, "Filters");
				if (YRCPlatformUI.isVoid(filtersElem)){
					filtersElem = YRCXmlUtils.createChild(input, "Filters");
				}
				
				for (YCDIndexSearchTermFilter panel : allFilters){
					panel.appendDataToTargetModel(filtersElem);
				}
				
				// If no panel appended anything, the container is removed so the input carries no
				// empty Filters element; a Filters element that already had children is kept.
				Iterator filterIter = YRCXmlUtils.getChildren(filtersElem);
				if (!filterIter.hasNext()){
					input.removeChild(filtersElem);
				}
				
			}
			
			if (allTerms.size() > 0){
				
				Element termsElem = YRCXmlUtils.getChildElement(input, "Terms");
				if (YRCPlatformUI.isVoid(termsElem)){
					termsElem = YRCXmlUtils.createChild(input, "Terms");
				}
				
				for (YCDIndexSearchTermFilter panel : allTerms){
					panel.appendDataToTargetModel(termsElem);
				}
				
				Iterator termIter = YRCXmlUtils.getChildren(termsElem);
				if (!termIter.hasNext()){
					input.removeChild(termsElem);
				}
			}
			
		}
	}
	
	
	public void setSearchCriteriaModel(Element source){
		
		// start by resetting all panels
		for (YCDIndexSearchTermFilter panel : allTerms){
			panel.setDefaults();
		}
		
		for (YCDIndexSearchTermFilter panel : allFilters){
			panel.setDefaults();
		}
		
		// The reset runs before this check, so a void source leaves every panel at its defaults.
		if (!YRCPlatformUI.isVoid(source)){
			
			Element filterElem = YRCXmlUtils.getChildElement(source, "Filters");
			if (!YRCPlatformUI.isVoid(filterElem)){
				
				Iterator filters = YRCXmlUtils.getChildren(filterElem);
				while (filters.hasNext()){
					
					Element filter = (Element) filters.next();
					
					
					// the indexed field <copyfield> name
					String fieldName = filter.getAttribute("IndexFieldName");
					
					// if this is empty...
					if (YRCPlatformUI.isVoid(fieldName)){
						
						// ...then try to use the type. This is true for standard panels like price range
						String type = filter.getAttribute("Type");
						// Only PriceRange gets a fallback name; any other filter without
						// IndexFieldName keeps its name unchanged for the lookup below.
						if (YRCPlatformUI.equals(type, "PriceRange")){
							
							// switch to a name that the price range panel recognizes
							fieldName = "PriceRange";
						}
					}
					
					// A child whose name matches no registered filter panel is skipped without
					// error.
					if (namedFilters.containsKey(fieldName)){
						namedFilters.get(fieldName).setModel(filter);
					}
				}
			}
			
			Element termElem = YRCXmlUtils.getChildElement(source, "Terms");
			if (!YRCPlatformUI.isVoid(termElem)){
				
				Iterator terms = YRCXmlUtils.getChildren(termElem);
				while (terms.hasNext()){
					
					Element term = (Element) terms.next();
					
					
					// the indexed field <copyfield> name
					String fieldName = term.getAttribute("IndexFieldName");
					// Terms get no Type fallback, so a term matches a panel only by
					// IndexFieldName.
					if (namedTerms.containsKey(fieldName)){
						namedTerms.get(fieldName).setModel(term);
					}
				}
			}
		}
	}
	
}
