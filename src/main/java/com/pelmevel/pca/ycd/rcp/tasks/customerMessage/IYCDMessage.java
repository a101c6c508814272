/*
 * Declares no members of its own and only extends IYRCCallCenterMessageNew.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerMessage;

import com.pelmevel.yfc.rcp.foundation.containers.callcenter.IYRCCallCenterMessageNew;

public interface IYCDMessage extends IYRCCallCenterMessageNew {

}
