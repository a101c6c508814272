// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A screen that holds panels of other screens. */
public interface IYRCPanelHolder {
}
