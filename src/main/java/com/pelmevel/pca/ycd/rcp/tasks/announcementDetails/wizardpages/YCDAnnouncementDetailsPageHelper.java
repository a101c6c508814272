/*
 * Builds and adjusts the SWT parts of the announcement details page. It applies permission rules
 * to the resolve button, sizes the scrolled content, embeds a Browser for the external details,
 * and turns button clicks into platform actions. The behavior is attached through setBehavior and
 * calls setUrl once the details arrive. setUrl writes to the Browser that embedExistingScreen
 * creates, so the embed must happen first. Several binding hooks have empty bodies and change
 * nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Element;

public class YCDAnnouncementDetailsPageHelper {
	private Object input;
	private YCDAnnouncementDetailsPage parent;
	private String formid;
	/**
	 * Set after construction through setBehavior; widgetSelected, getStyle and setUrl use it, so
	 * it must be set before they run.
	 */
	private YCDAnnouncementDetailsPageBehavior behavior;

	/**
	 * Created only by embedExistingScreen, and only for the cmpstBrowser control.
	 */
	private Browser screen;

	public YCDAnnouncementDetailsPageHelper(YCDAnnouncementDetailsPage parent,
	        String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDAnnouncementDetailsPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		// The resolve button is excluded when the running application is the call center or the
		// store application and the user lacks that application's permission.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI
		        .hasPermission("ycdRCP0282"))
		        || (YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI
		                .hasPermission("SOPSOM0282"))) {
			YCDUIUtils.excludeField(parent.bttnCloseAlert, true);
		}
		parent.scrllCmpst.setContent(parent.cmpstMainCmpst);
		// Sizing the scrolled composite to the content's preferred size lets it scroll when the
		// page is smaller than the content.
		parent.scrllCmpst.setSize(parent.cmpstMainCmpst.computeSize(SWT.DEFAULT,
		        SWT.DEFAULT));
		parent.pnlRoot.layout(true, true);

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
	        String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtSubject")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtSummary")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtCreatedBy")) {
		} else if (YRCPlatformUI.equals(ctrlName, "txtExpiredOn")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
	        String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnCloseAlert")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnCmpst")) {
		}
	}

	void paintControl(TypedEvent e, String ctrlName) {
		if (ctrlName.equals("cmpstSummary")) {
			YCDScreenPanelUtils.addPanelBorder(parent.cmpstSummary);
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		// Only buttons fire actions; the action id comes from the binding data stored on the
		// widget under the key read here.
		if (behavior.getControl(ctrlName) instanceof Button) {
			YRCPlatformUI.fireAction(((YRCButtonBindingData) e.widget
			        .getData("YRCButtonBindingDefination")).getActionId());
		}
	}

	public int getStyle(String controlName) {
		return behavior.getControl(controlName).getStyle();
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cmpstBrowser")) {
			screen = new Browser(comp, SWT.NONE);
			screen.setData("name", controlName);
			screen.setSize(SWT.DEFAULT, SWT.DEFAULT);
			GridData cmpstBrowserlayoutData = new GridData();
			// Filling and grabbing spare space in both directions lets the browser take all the
			// room its composite gives.
			cmpstBrowserlayoutData.horizontalAlignment = GridData.FILL;
			cmpstBrowserlayoutData.verticalAlignment = GridData.FILL;
			cmpstBrowserlayoutData.grabExcessHorizontalSpace = true;
			cmpstBrowserlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cmpstBrowserlayoutData);
			screen.addProgressListener(new ProgressListener() {
				public void changed(final ProgressEvent event) {
				}

				// After each page load, lays out the browser's parent again, unless the browser
				// has been disposed in the meantime.
				public void completed(final ProgressEvent event) {
					Widget widget = event.widget;
					if ((widget instanceof Browser) && (!widget.isDisposed())) {
						((Browser) widget).getParent().layout(true, true);
					}
				}
			});
		}
	}

	void setUrl(Element exceptionDetailsElem) {
		// An empty ListDescription hides the external-details link instead of loading a URL, which
		// also stops openSystemBrowser from launching anything.
		if (!YRCPlatformUI.isVoid(exceptionDetailsElem
		        .getAttribute("ListDescription"))) {
			screen.setUrl(exceptionDetailsElem
			        .getAttribute("ListDescription"));
		} else {

			behavior.hideOrShowControl(parent.lnkExternalDetails, false);
		}
	}

    public void setAdditionalLinkBindingAttributes(
            YRCLinkBindingData lnkExternalDetailsbd, String ctrlName) {
    }

}
