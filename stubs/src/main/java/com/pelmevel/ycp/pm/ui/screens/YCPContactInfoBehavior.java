// Stand-in for the server platform (com.pelmevel.ycp.pm.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.pm.ui.screens;

import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;

/** Behaviour of a contact (address) screen. */
public class YCPContactInfoBehavior extends YCPSimpleBehavior {
}
