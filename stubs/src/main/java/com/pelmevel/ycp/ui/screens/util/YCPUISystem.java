// Stand-in for the server platform (com.pelmevel.ycp.ui.screens.util): written from its callers in this project.
package com.pelmevel.ycp.ui.screens.util;

import com.pelmevel.yfc.ui.YFCFrame;

/** The application frame and trace output of the configuration screens. */
public class YCPUISystem {
    public static YFCFrame getFrame() { return YFCFrame.getDefault(); }

    public static void trace(String s) { System.out.println(s); }
}
