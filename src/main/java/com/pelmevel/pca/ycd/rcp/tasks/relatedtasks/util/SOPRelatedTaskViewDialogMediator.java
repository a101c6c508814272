/*
 * Static helpers that return the shared store related-task mediator and fire an action id through
 * the platform, skipping void ids.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.foundation.containers.store.screens.YRCStoreRelatedTaskViewDialogMediator;

public final class SOPRelatedTaskViewDialogMediator {
	
	public static YRCStoreRelatedTaskViewDialogMediator getInstance() {
		return YRCStoreRelatedTaskViewDialogMediator.getInstance();
	}
	
	public static void executeAcion(String actionId) {
		if(!YRCPlatformUI.isVoid(actionId)) {
			YRCPlatformUI.fireAction(actionId);
		}
	}
}
