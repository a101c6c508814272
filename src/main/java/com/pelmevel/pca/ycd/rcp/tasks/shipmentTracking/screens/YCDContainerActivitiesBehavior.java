/*
 * Paints the pop-up's activity rows from its input and closes the whole shell on request.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.w3c.dom.Element;

/** Behaviour of the container activities pop-up: paints one display per activity and closes the pop-up. */
public class YCDContainerActivitiesBehavior extends YCDBehavior {

	private final YCDContainerActivities parent;
	private final YCDContainerActivitiesHelper helper;

	public YCDContainerActivitiesBehavior(YCDContainerActivities parent, String formId, Object input,
			YCDContainerActivitiesHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
		this.helper = helper;
	}

	/** Paints the activities of the input ContainerActivities element; a missing element shows an empty list. */
	public void init() {
		// Any input that is not an Element, including null, paints nothing and leaves the list
		// empty.
		if (getInputObject() instanceof Element) {
			helper.paintContainerActivities((Element) getInputObject());
		}
	}

	public void close() {
		// Closes the shell holding the pop-up, not just this composite, so every control in that
		// shell goes with it.
		parent.getShell().close();
	}
}
