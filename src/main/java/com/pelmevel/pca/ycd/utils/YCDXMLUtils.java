package com.pelmevel.pca.ycd.utils;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers that reshape YFC element trees in place. Every method changes the element it is
 * given instead of building a copy.
 */
public class YCDXMLUtils {

	/**
	 * This method is used to merge 2 xml elements and their children. It
	 * copies the old element over the new element.
	 * 
	 * @param newElement
	 * @param oldElement
	 * @return the merged new element
	 */
	public static YFCElement mergeElements(YFCElement newElement,
			YFCElement oldElement) {

		// overwrite newDoc element # 1

		// set root elements copy in old element's attribs
		if (oldElement.getAttributes().size() > 0)
			newElement.setAttributes(oldElement.getAttributes());

		// #2 get old element's children
		Iterator iterator = oldElement.getChildren();

		while (iterator.hasNext()) {
			YFCElement oldchildElement = (YFCElement) iterator.next();

			// Only the first child with the old child's name is matched, so repeated siblings of
			// one name all merge into that single new child.
			YFCElement newChildElement = newElement.getChildElement(oldchildElement.getNodeName());

			// #3 if the corresponding child isn't there
			if (YFCCommon.isVoid(newChildElement)) {

				// #3a then import it into the newdoc's root element
				newElement.importNode(oldchildElement);

			} else {

				// #4a they're the same, recurse. so now take the previous
				// old&new children as the new element/oldelement
				mergeElements(newChildElement, oldchildElement);
			}

		}

		return newElement;
	}

	/**
	 * This method is used to merge 2 xml elements and their children. It
	 * copies the old element over the new element; attributes are only
	 * copied when the new element already has attributes.
	 * 
	 * @param newElement
	 * @param oldElement
	 * @return the merged new element
	 */
	public static YFCElement mergeTemplates(YFCElement newElement,
			YFCElement oldElement) {

		// overwrite newDoc element # 1

		// set root elements copy in old element's attribs
		if (newElement.getAttributes().size() > 0)
			newElement.setAttributes(oldElement.getAttributes());

		// #2 get old element's children
		Iterator iterator = oldElement.getChildren();

		// Unlike mergeElements, attributes are copied only when the new element already has some,
		// so a bare new element keeps no old attributes.
		while (iterator.hasNext()) {
			YFCElement oldchildElement = (YFCElement) iterator.next();

			YFCElement newChildElement = newElement.getChildElement(oldchildElement.getNodeName());

			// #3 if the corresponding child isn't there
			if (YFCCommon.isVoid(newChildElement)) {

				// #3a then import it into the newdoc's root element
				newElement.importNode(oldchildElement);

			} else {

				// #4a they're the same, recurse. so now take the previous
				// old&new children as the new element/oldelement
				mergeTemplates(newChildElement, oldchildElement);
			}

		}

		return newElement;
	}

	/**
	 * Strips from the element every attribute and child that the template does not name, recursing
	 * into children that the template has too.
	 */
	public static void removeExtraEntities(YFCElement element,
			YFCElement template) {
		removeExtraAttributes(element, template);
		Iterator iterator = element.getChildren();

		while (iterator.hasNext()) {

			YFCElement childElement = (YFCElement) iterator.next();

			// PageData and OrderHierarchy children are kept whole and are neither pruned nor
			// recursed into.
			String elementName = childElement.getNodeName();

			// #1 if the element is PageData or Orderhierarchy
			// then skip
			if (YFCCommon.equals(elementName, "PageData", false)
					|| YFCCommon.equals(elementName, "OrderHierarchy", false))
				continue;

			// #2 get the corresponding child from the template
			YFCElement templateChildElement = template.getChildElement(elementName);

			// #2 if no child was found on template, we need to remove
			// the entity for reflecting the template
			if (YFCCommon.isVoid(templateChildElement)) {

				// The child is removed while the children iterator is still running, so that
				// iterator must tolerate removal of the current child.
				element.removeChild(childElement);

			} else {

				// recurse&delete the child
				removeExtraEntities(childElement, templateChildElement);
			}

		}

	}
	
	/**
	 * A template element with no attributes keeps every attribute of the element, so an empty
	 * template tag does not mean "no attributes".
	 */
	public static void removeExtraAttributes(YFCElement element,
			YFCElement template) {
		
		Map orderElementAttributes = element.getAttributes();
		Map templateElementAttributes = template.getAttributes();
		if(templateElementAttributes.size() > 0){
			
		    Iterator iterator = orderElementAttributes.entrySet().iterator(); 
		    while ( iterator.hasNext() )
		    {
		        Map.Entry entry = (Map.Entry) iterator.next();
		        String key = (String)entry.getKey();
		        if(!templateElementAttributes.containsKey(key)){
		        	// Attributes are removed while entries are read from the map returned by
		        	// getAttributes, so this depends on that map being a separate copy or
		        	// tolerating removal.
		        	element.removeAttribute(key);
		        }
		    } 
		}
	}

	/**
	 * Drops empty attributes, then detaches the element if it has neither attributes nor children.
	 * The root has no parent and is never removed.
	 */
	public static void removeEmptyEntitiesFromApiInput(YFCElement element) {
		
		removeEmptyAttributesFromApiInput(element);
		Iterator<YFCElement> iterator = element.getChildren();
		// The children iterator is taken before the emptiness check, so a detached element with no
		// children simply skips the loop.
		if(element.getAttributes().size() == 0 && !iterator.hasNext()){
			YFCElement parentElement = element.getParentElement();
			if(!YFCCommon.isVoid(parentElement)){
				parentElement.removeChild(element);
			}
		}
		while (iterator.hasNext()) {

			YFCElement childElement = iterator.next();

			String elementName = childElement.getNodeName();

			// #1 if the element is ComplexQuery
			//then skip
			if (YFCCommon.equals(elementName, "ComplexQuery"))
				continue;

			

			removeEmptyEntitiesFromApiInput(childElement);
		
		}

	}
	
	/**
	 * An empty attribute is kept when a matching name plus "QryType" attribute exists. For
	 * example, an empty OrderNo beside OrderNoQryType keeps both, and neither is looked at again.
	 */
	private static void removeEmptyAttributesFromApiInput(YFCElement element) {

		Map<String, String> mapAttributes = element.getAttributes();
		Set<String> ignoreAttributes = new HashSet<String>();
		Set<String> attributeNames = mapAttributes.keySet();
		for (String attributeName : attributeNames) {
			if(!ignoreAttributes.contains(attributeName)){
				if(YFCCommon.isVoid(mapAttributes.get(attributeName))){
					if(mapAttributes.containsKey(attributeName+"QryType")){
						ignoreAttributes.add(attributeName);
						ignoreAttributes.add(attributeName+"QryType");
					}
					else{
						element.removeAttribute(attributeName);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the same element it received, now pruned to the template.
	 */
	public static YFCElement modifyOutput(YFCElement orderElement, YFCElement template) {

		removeExtraEntities(orderElement, template);
		return orderElement;
	}

	/** This method strips the processed document down to the entities and
	 * attributes present in the given template
	 * 
	 * @param processedOrder
	 * @param apiTemplateGetOrderFulfillmentDetails
	 * @return the owner document of the modified root element
	 */
	public static YFCDocument modifyOutput(YFCDocument processedOrder,
			YFCDocument apiTemplateGetOrderFulfillmentDetails) {
		YFCElement orderElement = processedOrder.getDocumentElement();
		YFCElement template = apiTemplateGetOrderFulfillmentDetails.getDocumentElement();

		return modifyOutput(orderElement, template).getOwnerDocument();
	}
	
	
}
