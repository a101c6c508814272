/*
 * Holds icon resource paths as constants, each built by appending a gif file name to the shared
 * baseUrl folder.
 */
package com.pelmevel.pca.sop.ui.screens.util;

/**
 * SOW Icons
 *
 *
 */
public interface SOPIcons {
	/**
	 * Interface fields are implicitly public static final; every path below is concatenated onto
	 * this value at compile time, so moving the icons folder means changing only this string.
	 */
	public final String baseUrl = "/com/pelmevel/pca/sop/ui/icons/";
	public final String ZONE_CONSTRAINTS = baseUrl+"zoneconstraint.gif";
	public final String INVENTORY_STATUS_TRANSITIONS = baseUrl+"inventorystatustransition.gif";
	public final String MIX_CONSTRAINTS = baseUrl+"mixconstraint.gif";
	public final String ENTERPRISE_CONSTRAINTS = baseUrl+"enterpriseconstraint.gif";
	public final String LOCATION_PRIMARY_INFORMATION = baseUrl+"primaryinformation.gif";
	public final String LOCATION_DEDICATION = baseUrl+"dedication.gif";
	public final String RECEIVINGRULES_VENDOR= baseUrl+"vendor.gif";
	public final String SINGLE_SKU = baseUrl+"singlesku.gif";
	public final String MULTI_SKU = baseUrl+"multisku.gif";
	public final String PALLET_WITH_UNKNOWN_CONTENT = baseUrl+"palletwithunknowncontent.gif";
	public final String PALLET = baseUrl+"pallet.gif";
	public final String CASE = baseUrl+"case.gif";
	public final String TASK = baseUrl+"task.gif";
	public final String SHIPPING = baseUrl+"shipping.gif";
}
