/*
 * Both methods pass an action id to YRCPlatformUI.fireAction. performTask reads the id from the
 * element's ActionId attribute. fireTaskUponSelection takes the id directly and ignores a void id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.extn;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDContainerRelatedTasksBehavior extends YRCBehavior {

	public YCDContainerRelatedTasksBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
	}

	@Override
	public void init() {
		
	}

	public void performTask(Object obj) {
		Element actionId = (Element) obj;
		if (actionId != null)
			YRCPlatformUI.fireAction(actionId.getAttribute("ActionId"));
	}

	public void fireTaskUponSelection(String taskId){   
			if(!YRCPlatformUI.isVoid(taskId))	{
				YRCPlatformUI.fireAction(taskId);
			}
	}

}
