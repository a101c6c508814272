/*
 * Supports the popup's screen: on init it focuses the current workbench part and sets up the
 * scrolled composite, it makes the expiry date binding mandatory, and it forwards Close and
 * Announce clicks to the action ids bound to those buttons. Most binding hooks leave their
 * controls as they are. shouldWarningDialogBeShown turns the target model into a warning code
 * using the same checks, in the same order, as the behavior's dialog logic.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

public class YCDCreateAnnouncementPopupHelper {

	/* The form ID */
	public static final Object FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages.YCDCreateAnnouncementPopup";

	/* The input to the page */
	private Object input;

	private YCDCreateAnnouncementPopup parent;

	private String formid;
	
	private YCDCreateAnnouncementPopupBehavior behavior;

	/**
	 * The FORM_ID parameter hides the static field of the same name; the value passed in is what
	 * gets stored.
	 */
	public YCDCreateAnnouncementPopupHelper(YCDCreateAnnouncementPopup parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}
	
	void setBehavior(YCDCreateAnnouncementPopupBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();
		
		// The content must be set before its preferred size is taken as the minimum size, so that
		// scroll bars appear when the popup is smaller than the content.
		parent.scrlCmpst.setContent(parent.cmpstScrollChild);
		parent.scrlCmpst.setMinSize(parent.cmpstScrollChild.computeSize(
				SWT.DEFAULT, SWT.DEFAULT));
	}

	void bindingRegistered() {
		// The binding data is looked up under the key exactly as it is spelled here, and marked
		// mandatory once bindings exist.
		YRCTextBindingData data = (YRCTextBindingData) parent.txtCstmExpiryDate.getData("YRCTextBindingDefination");
		data.setMandatory(true);
	}


	public boolean setFocus() {
		return true;
	}

	/**
	 * Only txtcstmExpiryDate is made mandatory; the other names listed change nothing.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"txtAnnouncementSubject") || YRCPlatformUI.equals(ctrlName,"txtExternalLink") || YRCPlatformUI.equals(ctrlName,"txtSummary")){
		}else if(YRCPlatformUI.equals(ctrlName,"txtcstmExpiryDate")){
		bindingdata.setMandatory(true);
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName, "lblSendTo") || YRCPlatformUI.equals(ctrlName, "lblPublishUpto")
				|| YRCPlatformUI.equals(ctrlName, "lblAnnouncmentSubject") || YRCPlatformUI.equals(ctrlName, "lblURL")){
		}
		
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName, "bttnAnnounce")
				|| YRCPlatformUI.equals(ctrlName, "bttnClose")){
		}

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		
		if(YRCPlatformUI.equals(ctrlName, "cmbQueue")){
		}
		
	}

	void widgetSelected(org.eclipse.swt.events.TypedEvent e,String ctrlName)
	{
		 // Only these two buttons fire an action, and each one uses the action id from its own
		 // button binding data.
		 if(ctrlName.equals("bttnClose") || ctrlName.equals("bttnAnnounce"))
		 {
			YRCPlatformUI.fireAction(((YRCButtonBindingData) e.widget.getData("YRCButtonBindingDefination")).getActionId()) ;
		 }
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(org.eclipse.swt.widgets.Composite comp,
			String controlName) {
		
	
	}
	
	/**
	 * Returns 2 for a past date, 0 when link and summary are both blank, 1 when only the summary
	 * is blank, and -1 otherwise; the past-date check wins, so a past date with a blank summary
	 * returns 2.
	 */
	public int shouldWarningDialogBeShown(Element targetModel) {
		
		String textExternalLink = YRCXmlUtils.getAttribute(targetModel, "ListDescription");
		String textSummary = YRCXmlUtils.getAttribute(targetModel, "DetailDescription");
			
		if (beforeDate(targetModel)) {
			return 2;
		} else if (YRCPlatformUI.isVoid(textExternalLink)
				&& YRCPlatformUI.isVoid(textSummary)) {
			return  0;
		} else if (YRCPlatformUI.isVoid(textSummary)) {
			return 1;
		}
		return -1;
	}

	/**
	 * Compares dates by day only; a date that cannot be parsed is traced and treated as not
	 * before.
	 */
	private boolean beforeDate(Element targetModel) {
		String strResolutionDate = targetModel.getAttribute("ResolutionDate");
		try {
			Date resolutionDate = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.getDate(strResolutionDate));
			Date currentDate = YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.newDate());
			if (resolutionDate.before(currentDate))
				return true;
		} catch (Exception e) {

			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI
						.trace("Exception while evaluating ResolutionDate in Create Announcement page.");

		}
		return false;
	}

}
