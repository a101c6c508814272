/*
 * Holds the order-hold and XML-element helpers. The hold helpers have two steps. First they
 * collect the holds on an order or an order line whose hold type names a process or reject
 * transaction matching a given key. Then they set a given status on every hold of that list's hold
 * types. The XML helpers work on YFCElement trees. They find or create a keyed child, deep-copy
 * into a new document, merge one tree into another, prune a tree against a template, and add
 * placeholder nodes used for sorting.
 */
package com.pelmevel.pca.ycd.utils;

import com.pelmevel.shared.dbi.YFS_Hold_Type;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Order_Hold_Type;
import com.pelmevel.shared.dbi.YFS_Order_Line;
import com.pelmevel.shared.dbi.YFS_Transaction;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * YCDUtils is used for all the utilities which are required for managing the transactions 
 * and for translating between the XML and the Data object model. 
 *
 */
public class YCDUtils {
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDUtils.class.getName());
	
	/**
	 * Method sets the given status on the Hold types of the order that are processed
	 * or rejected by the given transaction.
	 * @param env
	 * @param transactionKey
	 * @param order
	 * @param status
	 */
	
	public static void processOrderHoldsForTransaction(YFSEnvironment env,
			String transactionKey,YFS_Order_Header order, String status) {
		// Matching holds are collected before any status changes, so setting a status here cannot
		// affect which holds were chosen. For example, with hold A (type X, status 1100, matching)
		// and hold B (type X, status 1300), A is chosen, and the inner loop then sets the status
		// on both A and B because they share hold type key X.
		List holdsToProcess = getHoldTypesToBeProcessed((YFSContext)env, order, 
				transactionKey);
		Iterator holdIterator = holdsToProcess.iterator();
		while( holdIterator.hasNext() ){
			YFS_Order_Hold_Type holdToProcess = (YFS_Order_Hold_Type)holdIterator.next();
			Iterator orderHoldIterator = order.getOrderHoldTypeList().iterator();
			while( orderHoldIterator.hasNext() ){
				YFS_Order_Hold_Type orderHold = (YFS_Order_Hold_Type)orderHoldIterator.next();
				// Holds without a hold type are skipped here, as in the collecting
				// method.
				if( orderHold.getHoldType() != null && YFCCommon.equals(orderHold.getHoldType().getHold_Type_Key(), 
						holdToProcess.getHoldType().getHold_Type_Key()) ){
					orderHold.setStatus(status);
				}
			}
		}
	}
    
	/**
	 * A hold is returned only if its hold type is present and has a process or reject transaction
	 * id configured. Status 1100 is matched against the processing transaction's key and status
	 * 1200 against the reject transaction's key. Holds in 1300 or any other status are never
	 * added.
	 */
	private static List getHoldTypesToBeProcessed(YFSContext env,
			YFS_Order_Header order, String tranKey) {
		List holdTypesToBeProcessed = new ArrayList();
		Iterator holdIterator = order.getOrderHoldTypeList().iterator();
		while( holdIterator.hasNext() ){
			YFS_Order_Hold_Type orderHoldType = (YFS_Order_Hold_Type)holdIterator.next();
			if( YFCCommon.equals(orderHoldType.getStatus(), "1300") ){
                // Already processed.
                continue;
            }
			YFS_Hold_Type holdType = orderHoldType.getHoldType(); 
			if( holdType != null) {
                if( YFCCommon.isVoid( holdType.getProcess_Transaction_Id() )
                    && YFCCommon.isVoid( holdType.getReject_Transaction_Id() ) ){
                    // Not a hold type with Transaction Configuration
                    continue;
                }
			} else {
                continue;
            }
            YFS_Transaction processTransaction = holdType.getProcessingTransaction();
			YFS_Transaction rejectTransaction = holdType.getRejectTransaction();
			// A 1100 hold can only be picked up by the processing transaction, and a 1200 hold
			// only by the reject transaction, so the same key never selects a hold through both
			// paths.
			if( YFCCommon.equals(orderHoldType.getStatus(), "1100")) {
				if( processTransaction != null) {
					if (YFCCommon.equals( tranKey, processTransaction.getTransaction_Key()))
					holdTypesToBeProcessed.add(orderHoldType);
				}
			}
			if( YFCCommon.equals(orderHoldType.getStatus(), "1200")) {
				if( rejectTransaction != null) {
					if (YFCCommon.equals( tranKey, rejectTransaction.getTransaction_Key()))
					holdTypesToBeProcessed.add(orderHoldType);
				}
			}
		}
		return holdTypesToBeProcessed;
	}
      /**
       * Works the same way as processOrderHoldsForTransaction, but reads and updates the hold list
       * of a single order line instead of the order header.
       */
      public static void processOrderLineHoldsForTransaction(YFSEnvironment env,
			String transactionKey,YFS_Order_Line line, String status) {
		List holdsToProcess = getLineHoldTypesToBeProcessed((YFSContext)env, line, 
				transactionKey);
		Iterator holdIterator = holdsToProcess.iterator();
		while( holdIterator.hasNext() ){
			YFS_Order_Hold_Type holdToProcess = (YFS_Order_Hold_Type)holdIterator.next();
			Iterator orderHoldIterator = line.getOrderHoldTypeList().iterator();
			while( orderHoldIterator.hasNext() ){
				YFS_Order_Hold_Type orderHold = (YFS_Order_Hold_Type)orderHoldIterator.next();
				if( orderHold.getHoldType() != null && YFCCommon.equals(orderHold.getHoldType().getHold_Type_Key(), 
						holdToProcess.getHoldType().getHold_Type_Key()) ){
					orderHold.setStatus(status);
				}
			}
		}
	}
      
      /**
       * Uses the same status and transaction filter as getHoldTypesToBeProcessed, applied to the
       * order line's own holds.
       */
      private static List getLineHoldTypesToBeProcessed(YFSContext env,
  			YFS_Order_Line line, String tranKey) {
  		List holdTypesToBeProcessed = new ArrayList();
  		Iterator holdIterator = line.getOrderHoldTypeList().iterator();
  		while( holdIterator.hasNext() ){
  			YFS_Order_Hold_Type orderHoldType = (YFS_Order_Hold_Type)holdIterator.next();
  			if( YFCCommon.equals(orderHoldType.getStatus(), "1300") ){
                  // Already processed.
                  continue;
              }
  			YFS_Hold_Type holdType = orderHoldType.getHoldType(); 
  			if( holdType != null) {
                  if( YFCCommon.isVoid( holdType.getProcess_Transaction_Id() )
                      && YFCCommon.isVoid( holdType.getReject_Transaction_Id() ) ){
                      // Not a hold type with Transaction Configuration
                      continue;
                  }
  			} else {
                  continue;
              }
              YFS_Transaction processTransaction = holdType.getProcessingTransaction();
  			YFS_Transaction rejectTransaction = holdType.getRejectTransaction();
  			if( YFCCommon.equals(orderHoldType.getStatus(), "1100")) {
  				if( processTransaction != null) {
  					if (YFCCommon.equals( tranKey, processTransaction.getTransaction_Key()))
  					holdTypesToBeProcessed.add(orderHoldType);
  				}
  			}
  			if( YFCCommon.equals(orderHoldType.getStatus(), "1200")) {
  				if( rejectTransaction != null) {
  					if (YFCCommon.equals( tranKey, rejectTransaction.getTransaction_Key()))
  					holdTypesToBeProcessed.add(orderHoldType);
  				}
  			}
  		}
  		return holdTypesToBeProcessed;
  	}
     /**
      * Get Line Element with matching key; if not found and createIfNotFound is set, creates and returns a new element.
      * @param inElement
      * @param nodeName
      * @param keyName
      * @param lineKey
      * @param createIfNotFound
      * @return
      */
     public static YFCElement getLineInXml(YFCElement inElement,String nodeName,String keyName,String lineKey, boolean createIfNotFound){
      	// Only direct children are scanned. lineKey must not be null because equals is called on
      	// it. When nothing matches and createIfNotFound is false, the result is null.
      	Iterator itr = inElement.getChildren();
      	YFCElement inLine = null;
      	while (itr.hasNext()){
      		inLine = (YFCElement) itr.next();
      		if(!YFCObject.isVoid(inLine) && inLine.getTagName().equals(nodeName)){
      			if(lineKey.equals(inLine.getAttribute(keyName)))
      			{
      				break;
      			}
      			// This reset covers a child with the right tag but a different key, so the loop
      			// keeps scanning.
      			inLine = null;
      		}
      		// Without this reset, the last child visited would be returned even when it did not
      		// match. After the loop, inLine is non-null only if the break was taken. For example,
      		// with children OrderLine OrderLineKey="2" and lineKey "1", the result is null, or a
      		// new OrderLine with OrderLineKey="1" if creation was requested.
      		inLine = null;
      	}
      	if (createIfNotFound && YFCObject.isVoid(inLine)){
      		inLine =inElement.createChild(nodeName);
    		inLine.setAttribute(keyName, lineKey);
      	}
      
      	return inLine;
      }
      /**
       * The element is deep-imported into a fresh document, so the returned root belongs to that
       * new document rather than the caller's.
       */
      public static YFCElement getCopy(YFCElement inEle) {
    	  YFCDocument doc = YFCDocument.createDocument();
    	  doc.appendChild(doc.importNode(inEle, true));
    	  return doc.getDocumentElement();
      }
    /**
     * The old element's attributes are applied to the new element first. Then each old child is
     * looked up in the new element by node name. If no child has that name, the whole old child
     * subtree is imported. Otherwise the two children are merged recursively, so nested nodes
     * present on both sides combine rather than duplicate.
     */
    public static YFCElement mergeElements(YFCElement newElement, YFCElement oldElement) {
  		
  		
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
    * Attributes are pruned before children so each level is trimmed against its own template node.
    * A child whose name has no match in the template is removed. A child that has a match is
    * pruned recursively against that template child.
    */
   public static void removeExtraEntities(YFCElement element, YFCElement template) {
		
		//Delete the attributes that are not present in template
		removeExtraAttributes(element,template);
	
		// Delete the elements that are not present in template
		Iterator iterator = element.getChildren();
	
		while (iterator.hasNext()) {
	
			YFCElement childElement = (YFCElement) iterator.next();
			String elementName = childElement.getNodeName();
			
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
     * @param element
     * @param template
     */
	public static void removeExtraAttributes(YFCElement element, YFCElement template) {
		
		Map orderElementAttributes = element.getAttributes();
		Map templateElementAttributes= template.getAttributes();
		
		// A template element with no attributes leaves every attribute of the element in place.
		// For example, template Item with no attributes keeps Item ItemID="x" unchanged, while
		// template Item ItemID="" would strip every other attribute.
		if (templateElementAttributes.size() > 0) {
			
			for (Iterator iterator = orderElementAttributes.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String key = (String)entry.getKey();
				if (!templateElementAttributes.containsKey(key)){
					element.removeAttribute(key);
				}
			}
		}
	}
	/**
	 * Add empty attributes and elements needed for sorting.
	 * @param orderLineElement
	 */
	public static void addRequiredAttributesforSorting(YFCElement orderLineElement) {
		//Add attributes which are mandatory or needed for sorting.
		orderLineElement.setAttribute("OrderLineKey", "");
		// Both attributes are set to empty strings and both are listed as needed for sorting.
		orderLineElement.setAttribute("IsBundleParent", "");
		
		//Add child Elements which are mandatory
		YFCElement itemElement = orderLineElement.getChildElement("Item",true);
		// The true argument has the Item child returned or added, so ItemID can be set on it in
		// either case.
		itemElement.setAttribute("ItemID", "");
		
		// BundleParentLine is only ensured to exist and gets no attributes.
		orderLineElement.getChildElement("BundleParentLine",true);
		
		// Each relationships container gets at least one OrderLineRelationship child, for the
		// child links here and the parent links below.
		YFCElement childOLRelationshipsElem = orderLineElement.getChildElement("ChildOrderLineRelationships", true);
		childOLRelationshipsElem.getChildElement("OrderLineRelationship", true);
		
		YFCElement parentOLRelationshipsElem = orderLineElement.getChildElement("ParentOrderLineRelationships",true);
		parentOLRelationshipsElem.getChildElement("OrderLineRelationship",true);
	}
}
