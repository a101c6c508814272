// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers;

/** The window's header. */
public interface IYRCContainerHeader {
    void setTitle(String title);
}
