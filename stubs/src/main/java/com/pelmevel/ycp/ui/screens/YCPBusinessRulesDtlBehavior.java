// Stand-in for the server platform (com.pelmevel.ycp.ui.screens): written from its callers in this project.
package com.pelmevel.ycp.ui.screens;

/** Behaviour of a business rules detail screen. */
public class YCPBusinessRulesDtlBehavior extends YCPDetailsBehavior {
}
