// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A message dialog shown with its arguments; returns the user's answer. */
public interface IYRCMessageDialog {
    Object show(Object... args);
}
