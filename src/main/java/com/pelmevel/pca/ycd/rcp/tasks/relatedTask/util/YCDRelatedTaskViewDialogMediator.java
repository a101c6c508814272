/*
 * getInstance returns whatever mediator YRCContainerUtils.getRelatedTasksDialogMediator supplies,
 * typed as the base mediator class; it never constructs this subclass itself.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util;

import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;

/**
 * Gives access to the container's related tasks dialog mediator.
 */
public final class YCDRelatedTaskViewDialogMediator extends
		YRCContainerRelatedTaskDialogMediator {
	
	public static YRCContainerRelatedTaskDialogMediator getInstance(){
		return YRCContainerUtils.getRelatedTasksDialogMediator();
	}

}
