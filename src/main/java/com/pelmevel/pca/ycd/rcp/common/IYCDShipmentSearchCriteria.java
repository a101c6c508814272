/*
 * Callbacks for a shipment search screen after a search or a reset, plus message and layout
 * refresh.
 */
package com.pelmevel.pca.ycd.rcp.common;

import org.w3c.dom.Element;

public interface IYCDShipmentSearchCriteria {
	public void performPostSearch(Element eSearchResult);
	public void performPostReset();
	public void setCurrentCsrMessage(String sMessage);
	public void setLayoutRefresh(); 

}
