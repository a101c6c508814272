/*
 * Opens the change-delivery-appointment screen with a YCDDSCalendarHandler and returns the chosen
 * work order to the caller through a callback. execute registers this task as a change listener on
 * the screen. actionPerformed receives the screen's events, keeps only WorkOrder elements as the
 * output, and triggers the callback handler.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDCalendarHandler;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDSCalendarHandler;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDChangeDeliveryAppointmentSharedTask extends YRCSharedTask implements IYCDUIChangeListener{

	private YRCSharedTaskOutput sharedTaskOutput = null;
	private YCDChangeDeliveryAppointmentDialogue appointmentDialog;

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if(obj instanceof Element){
			Element elem = (Element)obj;
			// Other element names and non-element events are ignored, which leaves the earlier
			// output and the callback untouched.
			if(elem.getNodeName().equals("WorkOrder")) {
				sharedTaskOutput = new YRCSharedTaskOutput(
						(Element) e.getObject());
				invokeCallackHandler();
			}
		}
	}
	@Override
	public void execute(Composite parent, String panelId) {

		YCDCalendarHandler calendarHandler = new YCDDSCalendarHandler();


		// A missing parent is replaced by the platform shell, so that case then falls into the
		// dialog branch below.
		if (YRCPlatformUI.isVoid(parent)) {
			parent = YRCPlatformUI.getShell();
		}

	    appointmentDialog = new YCDChangeDeliveryAppointmentDialogue(
				parent, 0, getInput(),calendarHandler);
		// Registered before the dialog opens so events raised while it is shown reach
		// actionPerformed.
		appointmentDialog.addChangeListener(this);
		if(YRCPlatformUI.isVoid(parent) || parent instanceof Shell){

			YRCDialog dialog = new YRCDialog(appointmentDialog, 821, 565, "Select_Appointment",
					"ApplicationTitleImage");
			dialog.open();
		}
	}
	@Override
	public YRCSharedTaskOutput getOutput() {
		return this.sharedTaskOutput;
	}

}
