// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;

/** Paints the title part of the window header. */
public interface IYRCContainerTitleHeader {
    void createTitleControl(Composite parent);
    void setUserInfo(String userInfo);
    void setTitle(String title);
}
