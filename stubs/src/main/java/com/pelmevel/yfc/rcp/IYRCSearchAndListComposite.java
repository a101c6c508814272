// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A screen that searches and lists its results. */
public interface IYRCSearchAndListComposite extends IYRCComposite {
}
