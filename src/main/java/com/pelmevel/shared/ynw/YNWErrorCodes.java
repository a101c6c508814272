/*
 * Defines error code strings as public static final constants. After an unheaded first group, they
 * sit under comment headers for item statistics, slotting, apply slotting, inventory attribute
 * change and voice application instance. The 28 values run without gaps from YNW00001 to YNW00028,
 * each being YNW followed by a zero-padded five-digit number.
 */
package com.pelmevel.shared.ynw;

/**
 * Only static fields are declared, and code reads them as YNWErrorCodes.NAME. Because they are
 * compile-time constants, their values are copied into callers at compile time.
 */
public class YNWErrorCodes {
	
	/**
	 * Every code is unique; reusing a number would make two conditions indistinguishable to
	 * anything that checks the code string.
	 */
	public static final String YNW_NO_RECORDS_FOUND = "YNW00001"; //NLS_IGNORE
	public static final String YNW_NO_PACKAGING_INDICATOR = "YNW00002"; // NLS_IGNORE
	public static final String YNW_NO_UPC_CODE = "YNW00003"; // NLS_IGNORE
	public static final String YNW_ARE_DETAIL_CANNOT_BE_MODIFIED = "YNW00004"; // NLS_IGNORE
	public static final String YNW_SHIPMENT_INFO_NOT_PASSED = "YNW00005"; // NLS_IGNORE
	public static final String YNW_DISCREPANCY_CODE_NOT_PASSED = "YNW00006"; // NLS_IGNORE
	public static final String YNW_NON_STANDARD_QUANTITY = "YNW00007"; // NLS_IGNORE
	public static final String YNW_SHIPMENT_KEY_NOT_PASSED = "YNW00008"; // NLS_IGNORE
	//Item Statistics
	public static final String YNW_MANDATORY_ITEM_STATISTICS_DETAILS_ARE_NOT_PASSED = "YNW00009"; // NLS_IGNORE
	public static final String YNW_MANDATORY_ITEM_STATISTICS_GRAPH_DETAILS_ARE_NOT_PASSED = "YNW00010"; // NLS_IGNORE
	public static final String YNW_PREVIOUS_REQUESTS_TO_CHANGE_VELOCITY_CODES_YET_TO_BE_COMPLETED = "YNW00011"; // NLS_IGNORE
	//Slotting
	public static final String YNW_SUM_OF_CUTOFF_PERCENTAGES_SHOULD_BE_ATLEAST_100 = "YNW00012"; // NLS_IGNORE
	public static final String YNW_SLOTTING_NOT_CONFGURED = "YNW00013"; // NLS_IGNORE
	public static final String YNW_NO_ZONES_FOUND_TO_SLOT = "YNW00014"; // NLS_IGNORE
	public static final String YNW_MANDATORY_SLOTTING_DETAILS_ARE_NOT_PASSED = "YNW00015"; // NLS_IGNORE
	//Apply Slotting
	public static final String YNW_MANDATORY_APPLY_SLOTTING_DETAILS_ARE_NOT_PASSED = "YNW00016"; // NLS_IGNORE
	public static final String YNW_PREVIOUS_REQUESTS_FOR_LOCATION_MASS_MAINTENANCE_YET_TO_BE_COMPLETED = "YNW00017"; // NLS_IGNORE
	public static final String YNW_INVALID_TIME_PERIOD_PASSED = "YNW00018"; // NLS_IGNORE
	public static final String YNW_SLOTTING_CANNOT_BE_DONE_IF_THERE_ARE_MORE_THAN_ONE_ACTIVE_ZONE = "YNW00019";//NLS_IGNORE 
	public static final String YNW_SLOTTING_ZONE_CANNOT_TRACK_CARTONS_OR_PALLETS = "YNW00020"; //NLS_IGNORE
	public static final String YNW_SLOTTING_CANNOT_BE_PERFORMED_WITH_ZONE_MIXING_CONSTRAINTS_EXCEPT_FOR_MIXSKU_AND_MIXPRODUCTCLASS= "YNW00021"; //NLS_IGNORE
	public static final String YNW_SLOTTING_CANNOT_BE_DONE_WITH_ZONE_ENTERPRISE_DEDICATIONS = "YNW00022"; //NLS_IGNORE
	//Inventory Attributes change
	public static final String YNW_PREVIOUS_REQUESTS_FOR_INVENTORY_MASS_MAINTENANCE_YET_TO_BE_COMPLETED = "YNW00023"; //NLS_IGNORE
	public static final String YNW_CHECK_DIGIT_ALREADY_EXISTS= "YNW00024"; //NLS_IGNORE
	//voice Appl instance
	public static final String YNW_VOICE_APPL_INSTANCE_ASSOCIATED_TO_SHIP_NODE = "YNW00025"; //NLS_IGNORE
	public static final String YNW_CRITERIA_FOR_LOCATION_NOT_GIVEN = "YNW00026"; //NLS_IGNORE
	public static final String YNW_VOICE_DATA_LOAD_SERVICE_FAILED = "YNW00027"; //NLS_IGNORE
	/**
	 * The highest code in use is YNW00028, so a new code would take YNW00029 to keep the sequence
	 * free of gaps.
	 */
	public static final String YNW_INVALID_CHECK_DIGIT_FORMAT = "YNW00028"; //NLS_IGNORE
}
