package com.pelmevel.pca.ynw.business.are;

/**
 * <p>Lightweight information holder class to store information about
 * 			Shipment - line -sub-line</p>
 */
class ShipmentInfoHolder {
	public ShipmentInfoHolder() {
	}
	/**
	 * Fields default to an empty key and zero line numbers until they are set.
	 */
	public String shipmentLineKey = "";
	public int primeLineNo = 0;
	public int subLineNo = 0;
	
}
