/*
 * Supplies the current line's key, the order header key and the organization code, so that line's
 * unit price can be shown.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

/** A lines screen whose current line's unit price breakdown can be shown. */
public interface IYCDUnitPriceDisplayLine {
	public String getCurrentOrderLineKey();

	public String getOrderHeaderKey();

	public String getContextOrganizationCode();
}
