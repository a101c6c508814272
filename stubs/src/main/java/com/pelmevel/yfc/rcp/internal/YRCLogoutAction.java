// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

/** Logs out: sign-in is a stand-in, so the session ends by closing the workbench. */
public class YRCLogoutAction extends YRCExitApplicationAction {
}
