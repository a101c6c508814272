/*
 * Attribute-name strings held as compile-time constants so every lookup uses one spelling. Java
 * string matching is case-sensitive, so a value such as "Loginid" must keep its exact casing.
 */
package com.pelmevel.pca.ycd.rcp.ui.common;

public class SOPLiterals {
	// YFS_MENU keys 
	public static final String YS_MENU_DESCRIPTION = "MenuDescription";
	public static final String YS_APPLICATION_NAME = "ApplicationName";
	public static final String YS_LOGIN_ID = "Loginid";
	/**
	 * Field names do not mirror the strings: YS_ORG_KEY holds "PrimaryEnterpriseKey",
	 * YS_USER_TITLE holds "Longdesc" and YS_MENU_RESOURCE_KEY holds "YSURLKey".
	 */
	public static final String YS_ORG_KEY = "PrimaryEnterpriseKey";
	public static final String YS_USER_TITLE = "Longdesc";
	public static final String YS_MENU_RESOURCE_KEY = "YSURLKey";
	public static final String YS_RESOURCE_KEY = "ResourceKey";
	public static final String YS_PARENT_RESOURCE_ID = "ParentResourceId";	
	public static final String YS_RESOURCE_ID = "ResourceId";	
	public static final String YS_RESOURCE_TYPE = "ResourceType";	
	public static final String YS_URL = "Url";	
	public static final String YS_MENU_ACTIVE = "Active";
	public static final String YS_USER_NAME = "Username";
	public static final String YS_SKIP_VERIFICATION_RSN_CODE = "SkipVerificationReasonCode";
	public static final String YS_SKIP_VERIFICATION_RSN_TEXT = "SkipVerificationReasonText";
	public static final String YS_PRICE_MODIFICATION_RSN_CODE = "PriceModificationReasonCode";
	public static final String YS_NODE_KEY = "Node";
}
