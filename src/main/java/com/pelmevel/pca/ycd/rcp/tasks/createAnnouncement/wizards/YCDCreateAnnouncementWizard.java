/*
 * Hosts the announcement wizard and lets other components listen for its events. The constructor
 * keeps the editor input, initializes the wizard, reads the task XML from that input and then
 * starts the wizard. createBehavior pairs it with a YCDCreateAnnouncementWizardBehavior built from
 * wizardInput. The wizard also acts as a change source: listeners are kept in a list created on
 * first registration, and raiseEvent passes each of them one shared YCDUIChangeEvent.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Represents the Wizard for creating an announcement. Note a Wizard requires an associated WizardBehavior, this is where the
 * processing is handled, so in the Composite, all the UI code instantiates the WizardBehavior and calls necessary API's
 * on that Behavior.
 */

public class YCDCreateAnnouncementWizard extends YRCWizard implements IYCDUIChangeSource {
	private Object input;
	private Element elemTask;
	/** Form ID is the fully qualified name of this wizard class */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards.YCDCreateAnnouncementWizard";

	private YCDCreateAnnouncementWizardBehavior myBehavior;

	public YCDCreateAnnouncementWizard(String wizardId, Composite parent, int style, Object input) {
		super(wizardId, parent, style);
		this.input = input;
		// The cast throws ClassCastException if the caller passes anything other than a
		// YRCEditorInput.
		YRCEditorInput inputObject = (YRCEditorInput) input;
		initializeWizard();
		elemTask = inputObject.getXml();

		// Runs last, so input and elemTask are already set when the wizard starts.
		start();
	}

	protected YRCWizardBehavior createBehavior() {
		// Kept in myBehavior so getWizardBehavior can return it, typed as the announcement
		// behavior.
		myBehavior = new YCDCreateAnnouncementWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The help topic depends on the running application, one id for the call center application
	 * and another otherwise.
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0283";
		} else {
			return "SOPSOM0283";
		}

	}

	/**
	 * Null until createBehavior has run.
	 */
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	public void setWizBehavior(YCDCreateExchangeForReturnOrderWizardBehavior behavior) {
	}

	public void handleClose() {

	}

	/**
	 * Null until the first addChangeListener call; a listener added twice is notified twice.
	 */
	private List<IYCDUIChangeListener> listeners;

	public void addChangeListener(IYCDUIChangeListener listener) {

		// When isVoid reports the list as void, a fresh list is created before the listener is
		// added.
		if (!YRCPlatformUI.isVoid(listeners)) {
			listeners.add(listener);
		} else {
			listeners = new ArrayList<IYCDUIChangeListener>();
			listeners.add(listener);
		}

	}

	@Override
	public void raiseEvent(Object obj) {
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		// With no listeners registered, the event is built but nobody receives it.
		if (!YRCPlatformUI.isVoid(listeners)) {
			for (IYCDUIChangeListener listener : listeners) {
				listener.actionPerformed(event);
			}
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Guards against removal before any listener was ever added.
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

}
