package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;

public class YCDContainerActivityDisplayHelper {
	private Object input; // Input for the screen
	private YCDContainerActivityDisplay parent; // Underlying composite
	private String formid; // ID of the form being displayed
	private YRCBehavior behavior; // Behavior class

	public YCDContainerActivityDisplayHelper(YCDContainerActivityDisplay parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	// Function called by the behavior when it has been initialized
	void setBehavior(YRCBehavior behavior) {
		this.behavior = behavior;
	}

	// Called by the behavior immediately before the screen is initialized
	void screenInitialized() {
		// The paint listener is added on every screen initialization. Each call adds another
		// listener.
		drawLineBelow(parent.pnlRoot);
		Element container = (Element)input;
		// Only theme "1" changes the custom types. Any other value, or an absent attribute (which
		// gives an empty string), keeps the default look. This cast fails unless input is an
		// Element.
		if(container.getAttribute("Theme").equals("1")) {
			parent.pnlRoot.setData("yrc:customType","ContainerActivityPanel_2");
			parent.txtActivityNote.setData("yrc:customType","ContainerActivityPanel_2");
			parent.lblActivitySummary.setData("yrc:customType","ContainerActivityHeader_2");
			parent.lblIcon.setData("yrc:customType","ContainerActivityPanel_2");
			// Called after all the custom types are set, so the new types apply together in one
			// refresh.
			parent.update();
		}
		
	}
	
	private void drawLineBelow(Composite composite){
		composite.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e){
		        // The GC is created on the composite itself rather than taken from the paint
		        // event, so it must be disposed here.
		        GC gc = new GC(composite);
				Rectangle r=composite.getClientArea();
				gc.setForeground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				// This second call overrides the background colour set just above, so the line is
				// drawn in system gray.
				gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
				// The -1 keeps the line inside the client area, on the last visible row of pixels.
				gc.drawLine(r.x,(r.y+r.height) - 1,(r.x+r.width) - 1,(r.y+r.height) - 1);
				gc.dispose();
			}
		});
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

	// This is being called by the behavior when a list cell editor is created.
	// Additional attributes can be set to the cell editor by modifying the
	// binding structure suitable passed in
	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblbd, String value) {
	}

	// This is being called by the behavior when a list cell editor is created.
	// Additional attributes can be set to the cell editor by modifying the
	// binding structure suitable passed in
	public void setAdditionalTextBindingAttributes(
			YRCTextBindingData textbd, String value) {
	}

	// This is being called by the behavior when a list cell editor is created.
	// Additional attributes can be set to the cell editor by modifying the
	// binding structure suitable passed in
	public void setAdditionalStyledTextBindingAttributes(
			YRCStyledTextBindingData txtActivityNotebd, String value) {
	}

}
