// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.callcenter;

/** Marks a call-center message panel. */
public interface IYRCCallCenterMessageNew {
}
