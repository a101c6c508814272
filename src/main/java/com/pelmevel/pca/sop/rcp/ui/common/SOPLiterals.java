/*
 * Holds fixed string keys as public constants, so callers share one spelling of each key instead
 * of repeating the literal; the class has no logic or state.
 */
package com.pelmevel.pca.sop.rcp.ui.common;

/**
 * This class stores String Literals used in the application
 */
public class SOPLiterals {

  public static final String YS_MENU_DESCRIPTION = "MenuDescription"; //$NON-NLS-1$

  public static final String YS_APPLICATION_NAME = "ApplicationName"; //$NON-NLS-1$

  public static final String YS_LOGIN_ID = "Loginid"; //$NON-NLS-1$

  /**
   * The value is "PrimaryEnterpriseKey", so the key text does not follow the constant's name.
   */
  public static final String YS_ORG_KEY = "PrimaryEnterpriseKey"; //$NON-NLS-1$

  public static final String YS_USER_TITLE = "Longdesc"; //$NON-NLS-1$

  /**
   * Distinct from YS_RESOURCE_KEY below: this one resolves to "YSURLKey", not "ResourceKey".
   */
  public static final String YS_MENU_RESOURCE_KEY = "YSURLKey"; //$NON-NLS-1$

  public static final String YS_RESOURCE_KEY = "ResourceKey"; //$NON-NLS-1$

  public static final String YS_PARENT_RESOURCE_ID = "ParentResourceId"; //$NON-NLS-1$

  public static final String YS_RESOURCE_ID = "ResourceId"; //$NON-NLS-1$

  public static final String YS_RESOURCE_TYPE = "ResourceType"; //$NON-NLS-1$

  public static final String YS_URL = "Url"; //$NON-NLS-1$

  public static final String YS_MENU_ACTIVE = "Active"; //$NON-NLS-1$

  public static final String YS_USER_NAME = "Username"; //$NON-NLS-1$

  public static final String YS_SKIP_VERIFICATION_RSN_CODE = "SkipVerificationReasonCode";

  public static final String YS_SKIP_VERIFICATION_RSN_TEXT = "SkipVerificationReasonText";

  public static final String YS_PRICE_MODIFICATION_RSN_CODE = "PriceModificationReasonCode";

  /**
   * The value is just "Node", with no "Key" suffix despite the constant's name.
   */
  public static final String YS_NODE_KEY = "Node";
  
}
