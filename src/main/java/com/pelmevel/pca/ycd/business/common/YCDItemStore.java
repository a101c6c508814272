/*
 * Value key made of item id, unit of measure and product class, with equals and hashCode defined
 * over all three so instances can key hashed collections.
 */
package com.pelmevel.pca.ycd.business.common;

import com.pelmevel.yfc.util.YFCCommon;

public class YCDItemStore {

	String itemId = "";
	String uom = "";
	String productClass = "";

	public YCDItemStore(String itemId, String uom, String productClass) {
		this.itemId = itemId;
		this.uom = uom;
		this.productClass = productClass;
	}

	/**
	 * Two instances are equal only when all three fields match by YFCCommon.equals; any object of
	 * another type gives false.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof YCDItemStore) {
			YCDItemStore itemStore = (YCDItemStore) obj;
			if (YFCCommon.equals(itemId, itemStore.getItemId())) {
				if (YFCCommon.equals(uom, itemStore.getUom())) {
					if (YFCCommon.equals(productClass, itemStore.getProductClass()))
						return true;
				}
			}

		}
		return false;
	}

	/**
	 * Sums the hash codes of the non-void fields, so field order does not matter: ("A","B","") and
	 * ("B","A","") both hash to "A".hashCode()+"B".hashCode().
	 */
	public int hashCode() {
		int hash = 0;
		if (!YFCCommon.isVoid(itemId))
			hash += itemId.hashCode();
		if (!YFCCommon.isVoid(uom))
			hash += uom.hashCode();
		if (!YFCCommon.isVoid(productClass))
			hash += productClass.hashCode();
		return hash;
	}

	public String getItemId() {
		return itemId;
	}

	public String getProductClass() {
		return productClass;
	}

	public String getUom() {
		return uom;
	}

}
