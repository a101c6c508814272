/*
 * Helps a wizard page by embedding a delivery service grouping composite into the page's
 * "pnlDeliveryLines" slot and listening to that composite's change events. The listener turns
 * those events into wizard navigation or into closing the current editor. It also sets the header
 * title on focus and switches the page between its button row and its return navigation panel.
 * setBehavior must be called before setFocus or actionPerformed, since both dereference the
 * behavior field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

public class YCDAppointmentProcessDSGPageHelper implements IYCDUIChangeListener {

	
	private Object input;
	private YCDAppointmentProcessDSGPage parent;
	private String formid;
	private YCDAppointmentProcessDSGPageBehavior behavior;
	private YCDDeliveryServiceGroupingPageComposite pageComposite = null;

	public YCDAppointmentProcessDSGPageHelper(YCDAppointmentProcessDSGPage parent, String FORM_ID,  Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDAppointmentProcessDSGPageBehavior behavior) {
		this.behavior = behavior;
	}
	
	/**
	 * The appointment-process wizard behavior supplies its own title for the given key; any other
	 * wizard behavior falls back to the platform string for delivery service grouping.
	 */
	private String getTitle() {
		YRCWizardBehavior wizBeh = behavior.getWizBehavior();
		if (wizBeh instanceof YCDAppointmentProcessWizardBehavior) {
			return ((YCDAppointmentProcessWizardBehavior) wizBeh).getTitle("TITLE_CHANGE_SERVICE_APPOINTMENT");
		}
		return YRCPlatformUI.getString("TITLE_DELIVERY_SERVICE_GROUPING");
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	public void refresh() {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnPrevious")) {
		} else if (YRCPlatformUI.equals(ctrlName, "btnNext")) {
		} else if (YRCPlatformUI.equals(ctrlName, "btnClose")) {
		}
	}


	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Only the "pnlDeliveryLines" name builds anything, so pageComposite stays null for other
	 * names, and the getters return null until this has run with that name.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if(YRCPlatformUI.equals(controlName, "pnlDeliveryLines"))
		{
			pageComposite = new YCDDeliveryServiceGroupingPageComposite(comp, 0, input);
			// Storing the composite in the page's field lets the page reach the same instance the
			// helper uses.
			parent.pnlDeliveryLines = pageComposite;
			pageComposite.setData("name", controlName);
			GridData pnlDeliveryLineslayoutData = new GridData();
			// SWT.FILL stretches the panel both ways.
			pnlDeliveryLineslayoutData.horizontalAlignment = SWT.FILL;
			pnlDeliveryLineslayoutData.verticalAlignment = SWT.FILL;
			pnlDeliveryLineslayoutData.grabExcessHorizontalSpace = true;
			pnlDeliveryLineslayoutData.grabExcessVerticalSpace = true;
			pageComposite.setLayoutData(pnlDeliveryLineslayoutData);
			
			// Registering here is what routes the composite's events into actionPerformed.
			pageComposite.addChangeListener(this);	
		}

	}
	
	public IYCDWizardPageComposite getWizardPageComposite() { 
		return pageComposite;
	}
	
	/**
	 * Fails with a NullPointerException if the delivery lines panel was never embedded.
	 */
	public void refreshComposite() {
		((IYCDWizardPageComposite) pageComposite).refreshComposite();
	}


	/**
	 * The two panels are shown one at a time: true shows the return navigation panel and hides the
	 * buttons, and false does the reverse. Setting exclude keeps the hidden panel from taking grid
	 * space, which assumes both panels carry GridData layout data.
	 */
	public void setReturnForDisplay(boolean value)
	{	
		parent.YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel.setVisible(value);
		((GridData)parent.YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel.getLayoutData()).exclude = !value;
		parent.pnlButtons.setVisible(!value);
		((GridData)parent.pnlButtons.getLayoutData()).exclude = value;
	}	
	

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		
		Object obj = e.getObject();
		// "PreviousPage" is checked before "Close", so an element carrying both attributes only
		// goes back a page. Non-element objects and void elements are ignored.
		if(obj instanceof Element)
		{
			Element elem = (Element)obj;
			if(!YRCPlatformUI.isVoid(elem)){
				if(!YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage")))
				{
					behavior.showPreviousPage();
				}
				else if(!YRCPlatformUI.isVoid(elem.getAttribute("Close")))
				{
					WorkbenchPart workbenchPart = (WorkbenchPart) YRCDesktopUI.getCurrentPart();
					 // The editor is closed only when the current part is a YRCEditorPart; other
					 // parts are left open.
					 if(workbenchPart instanceof YRCEditorPart) {
						 YRCEditorPart editorPart = (YRCEditorPart) workbenchPart;
						 YRCEditorInput editorInput = (YRCEditorInput) editorPart.getEditorInput();
			             YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			         }
				}
			}
		}
	}

	public YCDDeliveryServiceGroupingPageComposite getPageComposite() {
		return pageComposite;
	}

}
