/*
 * Base for barcode translators that carry five optional context blocks (location, item, shipment,
 * batch and container) from the input document into each translated element. initialize reads the
 * blocks from the root of the input document into protected fields. Subclasses then read them
 * through the getters, or copy them into an output element through the append helpers. initialize
 * must run before any getter or append helper is used; until then every field is null and each
 * append helper adds nothing.
 */
package com.pelmevel.pca.ynw.business.barcode;

import com.pelmevel.ycp.business.barcode.YCPBarcodeTranslatorImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;

public abstract class YNWBarcodeTranslatorImpl extends YCPBarcodeTranslatorImpl {	
	
	/**
	 * Each field holds whatever getChildElement returned for its block when initialize last ran;
	 * the append helpers treat a void value as nothing to copy.
	 */
	protected YFCElement locationContextualInfo;
	protected YFCElement itemContextualInfo;
	protected YFCElement shipmentContextualInfo;
	protected YFCElement batchContextualInfo;
	protected YFCElement containerContextualInfo;
	
	
	protected YFCElement getLocationContextualInfo() {
		return locationContextualInfo;
	}
	
	
	protected void setLocationContextualInfo(YFCElement locationContextualInfo) {
		this.locationContextualInfo = locationContextualInfo;
	}
	
	
	protected YFCElement getItemContextualInfo() {
		return itemContextualInfo;
	}
	
	
	protected void setItemContextualInfo(YFCElement itemContextualInfo) {
		this.itemContextualInfo = itemContextualInfo;
	}
	
	
	protected YFCElement getShipmentContextualInfo() {
		return shipmentContextualInfo;
	}
	
	
	protected void setShipmentContextualInfo(YFCElement shipmentContextualInfo) {
		this.shipmentContextualInfo = shipmentContextualInfo;
	}
	
	
	protected YFCElement getBatchContextualInfo() {
		return batchContextualInfo;
	}
	
	
	protected void setBatchContextualInfo(YFCElement batchContextualInfo) {
		this.batchContextualInfo = batchContextualInfo;
	}
	
	
	protected YFCElement getContainerContextualInfo() {
		return containerContextualInfo;
	}
	
	
	protected void setContainerContextualInfo(YFCElement containerContextualInfo) {
		this.containerContextualInfo = containerContextualInfo;
	}
	
	
	/**
	 * The stored element belongs to the input document, so it is copied into translationElement's
	 * document with importNode before it is appended. When the context is void, translationElement
	 * is left unchanged. The four helpers below follow the same steps for their own block.
	 */
	protected void appendContainerContextualInfo(
			YFCElement translationElement) {
		if (!YFCObject.isVoid(getContainerContextualInfo())) {
			YFCNode aNode = translationElement.importNode(
					getContainerContextualInfo());
			translationElement.appendChild(aNode);
		}
	}
	
	protected void appendItemContextualInfo(
			YFCElement translationElement) {
		if (!YFCObject.isVoid(getItemContextualInfo())) {
			YFCNode aNode = translationElement.importNode(
					getItemContextualInfo());
			translationElement.appendChild(aNode);
		}
	}
	
	
	protected void appendLocationContextualInfo(
			YFCElement translationElement) {
		if (!YFCObject.isVoid(getLocationContextualInfo())) {
			YFCNode aNode = translationElement.importNode(
					getLocationContextualInfo());
			translationElement.appendChild(aNode);
		}
	}
	
	
	protected void appendShipmentContextualInfo(
			YFCElement translationElement) {
		if (!YFCObject.isVoid(getShipmentContextualInfo())) {
			YFCNode aNode = translationElement.importNode(
					getShipmentContextualInfo());
			translationElement.appendChild(aNode);
		}
	}
	
	
	protected void appendBatchContextualInfo(
			YFCElement translationElement) {
		if (!YFCObject.isVoid(getBatchContextualInfo())) {
			YFCNode aNode = translationElement.importNode(
					getBatchContextualInfo());
			translationElement.appendChild(aNode);
		}
	}
	
	
	protected void initialize() {
		// All five blocks are read from direct children of the input root by element name. Calling
		// this again overwrites every field.
		YFCElement rootElement = getInputDoc().getDocumentElement();
		setContainerContextualInfo(rootElement.getChildElement("ContainerContextualInfo"));
		setShipmentContextualInfo(rootElement.getChildElement("ShipmentContextualInfo"));
		setBatchContextualInfo(rootElement.getChildElement("BatchContextualInfo"));
		setLocationContextualInfo(rootElement.getChildElement("LocationContextualInfo"));
		setItemContextualInfo(rootElement.getChildElement("ItemContextualInfo"));
	}

}
