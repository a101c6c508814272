// Stand-in for the server platform (com.pelmevel.ycp.ui.screens.forms): written from its callers in this project.
package com.pelmevel.ycp.ui.screens.forms;

import com.pelmevel.yfc.ui.YFCPanel;

/** A list panel inside a screen. */
public class YCPGenericList extends YFCPanel {
}
