/*
 * Holds two screen-model elements, one for the in-store screen and one for the cancel-order
 * screen, in a single shared instance that is created eagerly and reached through getInstance. The
 * private constructor prevents other instances. Each setter replaces the held element, and each
 * getter returns null until its element is set.
 */
package com.pelmevel.pca.sop.rcp.application;

import org.w3c.dom.Element;

public class SOPXMLStore {

	private Element elemInStoreScreenModel = null;
	private Element elemCancelOrderScreenModel = null;
	
	private static SOPXMLStore ysxmlstore = new SOPXMLStore();
	
	private SOPXMLStore(){
		
	}
	
	public static SOPXMLStore getInstance(){
		return ysxmlstore;
	}
	
	public Element getInstoreScreenModel() {
		return elemInStoreScreenModel;
	}
  
	public Element getCancelOrderScreenModel(){
		return elemCancelOrderScreenModel;
	}
	
	public void setCancelOrderScreenModel(Element elemCancelOrderScreenModel){
		this.elemCancelOrderScreenModel = elemCancelOrderScreenModel;
	}
	public void setInstoreScreenModel(Element elemInStoreScreenModel) {
		this.elemInStoreScreenModel = elemInStoreScreenModel;
	}
}
