package com.pelmevel.pca.sop.rcp.ui.common;

/**
 * Class which represents theme names used in the application.
 */
public class SOPThemeNames {
  /**
   * Values are theme entry names to look up.
   */
  public static final String YS_ICON_ERROR = "ErrorIcon"; //$NON-NLS-1$

  public static final String YS_ICON_HEADER_LOGO = "HeaderLogo"; //$NON-NLS-1$

}
