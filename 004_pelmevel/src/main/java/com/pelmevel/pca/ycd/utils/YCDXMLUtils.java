package com.pelmevel.pca.ycd.utils;

import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.Iterator;
import java.util.Map;

/**
* The YCDXMLUtils class provides utility methods to manipulate the xml document. 	
*
 */
	
public class YCDXMLUtils {
		
	/**
	 * To read old element and merge the nodes to new element.
	 * 
	 * @param newElement
	 * @param oldElement
	 */
	public static YFCElement mergeElements(YFCElement newElement, YFCElement oldElement) {
			
		// Same merge as YCDUtils.mergeElements: old attribute values overwrite new ones, and
		// children are matched by tag name and merged recursively.
		newElement.setAttributes(oldElement.getAttributes());
		Iterator oldChildIterator = oldElement.getChildren();
		
		while(oldChildIterator.hasNext()) {
			YFCElement oldchildElement = (YFCElement)oldChildIterator.next();
			YFCElement newChildElement = newElement.getChildElement(oldchildElement.getNodeName());
			
			if(YFCCommon.isVoid(newChildElement)) {
				newElement.importNode(oldchildElement);
			}
			else {
				mergeElements(newChildElement,oldchildElement);
			}
		}
		return newElement;
	}
	
	/**
	 * To remove extra entries which are not present in the template.
	 * 
	 * @param element
	 * @param template
	 */
	public static void removeExtraEntities(YFCElement element, YFCElement template) {
		
		//Delete the attributes that are not present in template
		removeExtraAttributes(element,template);
	
		// Delete the elements that are not present in template
		
		Iterator iterator = element.getChildren();
	
		while (iterator.hasNext()) {
	
			YFCElement childElement = (YFCElement) iterator.next();
			String elementName = childElement.getNodeName();
			// An element child is dropped when the template has no child with the same tag name;
			// otherwise it is pruned recursively against that template child.
			YFCElement templateChildElement = template.getChildElement(elementName);
			
			if (YFCCommon.isVoid(templateChildElement)) {
				element.removeChild(childElement);
			} else {
				removeExtraEntities(childElement, templateChildElement);
			}
	
		}
	
	}
    
	/**
	 * To Remove Attributes that are not present in template
	 * 
	 * @param element
	 * @param template
	 */
	private static void removeExtraAttributes(YFCElement element, YFCElement template) {
		
		Map orderElementAttributes = element.getAttributes();
		Map templateElementAttributes= template.getAttributes();
		
		// An attribute-less template element keeps all of the element's attributes.
		if (templateElementAttributes.size() > 0) {
			
			for (Iterator iterator = orderElementAttributes.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String key = (String)entry.getKey();
				
				if (!templateElementAttributes.containsKey(key))
					element.removeAttribute(key);
			}
		}
	}
}
