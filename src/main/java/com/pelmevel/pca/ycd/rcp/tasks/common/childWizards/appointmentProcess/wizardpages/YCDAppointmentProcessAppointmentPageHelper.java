/*
 * Builds and wires the visible parts of the appointment page. It embeds a
 * YCDAppointmentPageComposite into the "pnlDeliveryLines" slot, listens to that composite's change
 * events, and exposes it to the behavior as the wizard page composite. It also supplies the header
 * title and switches between the page's button panel and the return navigation panel. The behavior
 * is attached after construction through setBehavior. getTitle and actionPerformed dereference it,
 * and getWizardPageComposite returns null until the "pnlDeliveryLines" composite has been
 * embedded.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

/**
 * Helper class for YCDAppointmentProcessAppointmentPage
 */
public class YCDAppointmentProcessAppointmentPageHelper implements
		IYCDUIChangeListener {

	private Object input;

	private YCDAppointmentProcessAppointmentPage parent;

	private String formid;

	/**
	 * Set through setBehavior; it is null before that call.
	 */
	private YCDAppointmentProcessAppointmentPageBehavior behavior;

	/**
	 * Created only in embedExistingScreen; refreshComposite dereferences it, so that method must
	 * run after embedding.
	 */
	private YCDAppointmentPageComposite appointmentPageComposite;

	public YCDAppointmentProcessAppointmentPageHelper(
			final YCDAppointmentProcessAppointmentPage parent,
			final String FORM_ID, final Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDAppointmentProcessAppointmentPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		// Pushes the page title into the header and always reports focus as handled.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	private String getTitle() {
		YRCWizardBehavior wizBeh = behavior.getWizBehavior();
		// An appointment-process wizard behavior supplies the title for the key. Otherwise the
		// same key is looked up as a resource string.
		if (wizBeh instanceof YCDAppointmentProcessWizardBehavior) {
			return ((YCDAppointmentProcessWizardBehavior) wizBeh)
					.getTitle("TITLE_CHANGE_SERVICE_APPOINTMENT");
		} else {
			return YRCPlatformUI.getString("TITLE_CHANGE_SERVICE_APPOINTMENT");
		}
	}

	void setAdditionalButtonBindingAttributes(
			final YRCButtonBindingData bindingdata, final String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnPrevious")) {
		} else if (YRCPlatformUI.equals(ctrlName, "btnNext")) {
		} else if (YRCPlatformUI.equals(ctrlName, "btnClose")) {
		}
	}

	public int getStyle(final String controlName) {
		// Every control uses the default style.
		return SWT.NONE;
	}

	public void embedExistingScreen(final Composite comp,
			final String controlName) {

		// Only the "pnlDeliveryLines" slot gets a composite; other control names are ignored.
		if (YRCPlatformUI.equals(controlName, "pnlDeliveryLines")) {

			appointmentPageComposite = new YCDAppointmentPageComposite(comp,
					SWT.NONE, input);
			appointmentPageComposite.setData("name", controlName);
			final GridData pnlDeliveryLineslayoutData = new GridData();
			pnlDeliveryLineslayoutData.horizontalAlignment = GridData.FILL;
			pnlDeliveryLineslayoutData.verticalAlignment = GridData.FILL;
			pnlDeliveryLineslayoutData.grabExcessHorizontalSpace = true;
			pnlDeliveryLineslayoutData.grabExcessVerticalSpace = true;
			appointmentPageComposite.setLayoutData(pnlDeliveryLineslayoutData);
			// Registering the helper routes the composite's change events to actionPerformed.
			appointmentPageComposite.addChangeListener(this);

		}

	}

	public IYCDWizardPageComposite getWizardPageComposite() {
		return appointmentPageComposite;
	}

	public void refreshComposite() {
		((IYCDWizardPageComposite) appointmentPageComposite)
				.refreshComposite();
	}

	/**
	 * if this page is selected from the Return or Exchange wizard, then the
	 * Options buttons panel is not necessary since the user can use the
	 * buttons available in the NavigationPanel
	 */
	public void setReturnForDisplay(boolean value) {

		// With a behavior attached, the navigation panel follows value and the button panel
		// follows its negation. Without one, excludeField gets the negated flags instead.
		if (!YRCPlatformUI.isVoid(behavior)) {			
			behavior.hideOrShowControl(parent.YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel, value);
			behavior.hideOrShowControl(parent.pnlButtons,!value);
		} else {
			YCDUIUtils
					.excludeField(parent.YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel,
							(!value));
			YCDUIUtils.excludeField(parent.pnlButtons,
					(value));
		}
		
	}
	

	public void actionPerformed(final YCDUIChangeEvent e) {
		final Object obj = e.getObject();
		// Acts only on Element payloads. A non-empty PreviousPage attribute wins over Close. Close
		// shuts the editor of the current part, with false as the third argument, only when that
		// part is a YRCEditorPart.
		if (obj instanceof Element) {
			final Element elem = (Element) obj;
			if (!YRCPlatformUI.isVoid(elem)) {
				if (!YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage"))) {
					behavior.showPreviousPage();
				} else if (!YRCPlatformUI
						.isVoid(elem.getAttribute("Close"))) {
					WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
					if (workbenchPart instanceof YRCEditorPart) {
						YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) workbenchPart)
								.getEditorInput();
						YRCPlatformUI
								.closeEditor(
										editorInput,
										"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
										false);
					}
				}
			}
		}
	}
}
