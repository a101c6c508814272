package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ScrollBar;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDContainerActivitiesHelper {
	private Object input; // Input for the screen
	private YCDContainerActivities parent; // Underlying composite
	private String formid; // ID of the form being displayed
	private YCDContainerActivitiesBehavior behavior; // Behavior class
	
	YCDCompositeListener listener; // listener attached to each activity display
	
	public YCDContainerActivitiesHelper(YCDContainerActivities parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	// Function called by the behavior when it has been initialized
	void setBehavior(YCDContainerActivitiesBehavior behavior) {
		this.behavior = behavior;
	}

	// Called by the behavior immediately before the screen is initialized
	void screenInitialized() {
		
		
	}

	// Called by the behavior immediately after a binding is registered
	void bindingRegistered() {

	}

	// This is being invoked by the behavior when the condition before a
	// focus-changed is consumed
	public boolean setFocus() {
		return true;
	}

	// This is being called by the behavior when is about to set the control
	// to the screen's form manager. Use this function to supply additional
	// style bits that will be used to create the control
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	// This is being called by the behavior when UI components are created
	// from the class information in the description XML. This function
	// provides an opportunity to specify any control that should be
	// used instead of the default rendering control
	public void embedExistingScreen(Composite comp, String controlName) {
	}
	
	/**
	 * Paints the container activities upon the Containers activity node
	 * from the response document 
	 * @param containerActivities
	 */
	public void paintContainerActivities(Element containerActivities){
		
		// A new listener replaces the previous one on every call, so displays created by earlier
		// calls keep the listener they were given.
		this.listener=new YCDCompositeListener(parent.scrllCmpstContainerActivitiesList);
		parent.scrllCmpstContainerActivitiesList.setContent(parent.cmpstContainerActivitiesHolder);
		// getElementsByTagName matches ContainerActivity elements at any depth below the node. An
		// empty list adds no rows but still resets the scroll size and intervals.
		NodeList containerActivitiesNodeList=containerActivities.getElementsByTagName("ContainerActivity");
		for(int i=0;i<containerActivitiesNodeList.getLength();i++){
			GridData gridData = new GridData(
				SWT.FILL,
				SWT.NONE, true, false);
			gridData.widthHint=732;
			
			Element containerActivity=(Element)containerActivitiesNodeList.item(i);
			// Writes 0 or 1 into each element so that rows alternate themes (0, 1, 0, 1...). The
			// display helper reads this attribute when its screen is initialized, so it must be
			// set before the display is constructed.
			containerActivity.setAttribute("Theme",Integer.toString(i%2));
			/**
			 *add the composite listener to the div on activation
			 */
			YCDContainerActivityDisplay containerActivityDisplay=new YCDContainerActivityDisplay(parent.cmpstContainerActivitiesHolder,SWT.NULL,containerActivity);
			containerActivityDisplay.addListener(SWT.Activate, listener);
			containerActivityDisplay.setLayoutData(gridData);
			
		}
		// The minimum size is computed after all rows are added, so the scrolled composite scrolls
		// over the full height of the list.
		parent.scrllCmpstContainerActivitiesList.setMinSize(parent.cmpstContainerActivitiesHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT,true));
		parent.cmpstContainerActivitiesHolder.layout(true,true);
		// Runs after layout because the interval sizes read the current sizes of the holder and
		// the scrolled panel.
		setScrollBarIntervals();
	}
	/**
	 * Sets the vertical scroll steps. One line step scrolls by the height of one activity row, and
	 * one page step scrolls by the number of whole rows that fit in the panel.
	 */
	private void setScrollBarIntervals() {
		if (!YRCPlatformUI.isVoid(parent.scrllCmpstContainerActivitiesList)) {
		        ScrollBar scrBarforLines = parent.scrllCmpstContainerActivitiesList.getVerticalBar();
		        Control[] rows = parent.cmpstContainerActivitiesHolder.getChildren();
		        int lineHeight = rows.length > 0 ? rows[0].getSize().y : parent.cmpstContainerActivitiesHolder.getSize().y;
		        
		        int panelHeight = parent.scrllCmpstContainerActivitiesList.getSize().y;
		        // This is integer division, so floor has no extra effect. A zero line height
		        // throws ArithmeticException. For a 500 panel and a 120 row, 4 lines fit.
		        int displayableLines = (int)Math.floor(panelHeight/lineHeight);
		        // Example: 120 * 4 = 480. When a row is taller than the panel, one row is used.
		        int pageHeight = Math.max(lineHeight, lineHeight * displayableLines);
		        scrBarforLines.setIncrement(lineHeight);
		        scrBarforLines.setPageIncrement(pageHeight);
			
		}
	}
	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnClosebd, String value) {
		
	}

}
