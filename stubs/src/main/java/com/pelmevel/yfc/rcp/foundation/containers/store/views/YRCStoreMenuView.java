// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.store.views;

import com.pelmevel.yfc.rcp.foundation.containers.common.YRCMenuView;

/** The store menu: the menu view under the id the store application names. */
public class YRCStoreMenuView extends YRCMenuView { }
