// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Binding of a StyledText; works as a text binding. */
public class YRCStyledTextBindingData extends YRCBaseBindingData {
}
