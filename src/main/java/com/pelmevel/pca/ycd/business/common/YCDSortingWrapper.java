/*
 * Mutable holder that pairs an order line element with an arbitrary sort value and the line's
 * identifying data: item, enterprise, document type and line key. It also holds bundle details and
 * two lists of relationship elements. The constructor starts both lists empty; every other field
 * stays null or false until its setter is called.
 */
package com.pelmevel.pca.ycd.business.common;

import com.pelmevel.yfc.dom.YFCElement;

import java.util.ArrayList;
import java.util.List;

public class YCDSortingWrapper {
	/**
	 * Typed as Object so callers can store any value; nothing here reads or compares it.
	 */
	private Object sortingObject;
	private YFCElement orderLineElement;
	private String itemId;
	private String enterpriseCode;
	private String documentType;
	private String orderLineKey;
	/**
	 * Holds only what setBundleParent last stored and starts false; nothing here relates it to
	 * bundleParentKey.
	 */
	private boolean isBundleParent;
	private String bundleParentKey;
	private List<YFCElement> childOrderLineRelationshipList;
	private List<YFCElement> parentOrderLineRelationshipList;
	
	/**
	 * Creating the lists here means the getters return an empty list rather than null unless a
	 * setter later stores null.
	 */
	public YCDSortingWrapper(){
		childOrderLineRelationshipList = new ArrayList<YFCElement>();
		parentOrderLineRelationshipList = new ArrayList<YFCElement>();
	}
	
	public List<YFCElement> getChildOrderLineRelationshipList() {
		return childOrderLineRelationshipList;
	}
	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show through this wrapper.
	 */
	public void setChildOrderLineRelationshipList(
			List<YFCElement> childOrderLineRelationshipList) {
		this.childOrderLineRelationshipList = childOrderLineRelationshipList;
	}
	public boolean isBundleParent() {
		return isBundleParent;
	}
	public void setBundleParent(boolean isBundleParent) {
		this.isBundleParent = isBundleParent;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public YFCElement getOrderLineElement() {
		return orderLineElement;
	}
	public void setOrderLineElement(YFCElement orderLineElement) {
		this.orderLineElement = orderLineElement;
	}
	public List<YFCElement> getParentOrderLineRelationshipList() {
		return parentOrderLineRelationshipList;
	}
	public void setParentOrderLineRelationshipList(
			List<YFCElement> parentOrderLineRelationshipList) {
		this.parentOrderLineRelationshipList = parentOrderLineRelationshipList;
	}
	public Object getSortingObject() {
		return sortingObject;
	}
	public void setSortingObject(Object sortingObject) {
		this.sortingObject = sortingObject;
	}
	public String getDocumentType() {
		return documentType;
	}
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	public String getEnterpriseCode() {
		return enterpriseCode;
	}
	public void setEnterpriseCode(String enterpriseCode) {
		this.enterpriseCode = enterpriseCode;
	}
	public String getOrderLineKey() {
		return orderLineKey;
	}
	public void setOrderLineKey(String orderLineKey) {
		this.orderLineKey = orderLineKey;
	}
	public String getBundleParentKey() {
		return bundleParentKey;
	}
	public void setBundleParentKey(String bundleParentKey) {
		this.bundleParentKey = bundleParentKey;
	}
}
