package com.pelmevel.pca.sop.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;

/** The store screens' panel decoration: the same headers and borders as the call-center screens. */
public class SOPScreenPanelUtils extends YCDScreenPanelUtils {
}
