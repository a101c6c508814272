/*
 * Store message contract extended with a setter that takes the status message by key.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.views;

import com.pelmevel.yfc.rcp.foundation.containers.store.IYRCStoreMessage;

public interface ISOPMessage extends IYRCStoreMessage{

	public void setStatusMessageKey(String messageKey);
}
