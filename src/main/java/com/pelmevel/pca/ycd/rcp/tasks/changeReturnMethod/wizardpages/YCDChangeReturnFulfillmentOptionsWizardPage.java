/*
 * Builds the fulfillment options step of the change-return-method wizard as an SWT composite. It
 * holds an embedded screen and a row of Previous, Next and Close buttons, each bound by action id
 * to a wizard action. The constructor's order matters: the helper must exist before the widgets
 * are built, the bindings need the buttons, and the behavior is created last and handed back to
 * the helper. The package-level field helpers look controls up by name through the behavior, so
 * they only work after construction has finished. The wizard behavior is not set here; someone
 * else must call setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDChangeReturnFulfillmentOptionsWizardPage extends Composite implements IYRCComposite {
	private YCDChangeReturnFulfillmentOptionsWizardPageBehavior myBehavior;
	/**
	 * The same id goes to the helper and the behavior and is returned by getFormId, so every part
	 * of the page reports one form id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage";
	/** Specifies the Wizard behavior */
	private YRCWizardBehavior wizBehavior;
	private YCDChangeReturnFulfillmentOptionsWizardPageHelper helper;
	Button bttnPrevious;
	Button bttnNext;
	Button bttnClose;
	Composite pnlChangeFulfillmentOptions;
	Composite pnlChangeDeliveryOptions;
	Composite cmpstButtonHolder;

	public YCDChangeReturnFulfillmentOptionsWizardPage(Composite parent, int style) {
		// Same as the three-argument constructor with a null input.
		this(parent, style, null);

	}

	public YCDChangeReturnFulfillmentOptionsWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must be created before initialize, because createPnlChangeDeliveryOptions
		// calls helper.embedExistingScreen.
		helper = new YCDChangeReturnFulfillmentOptionsWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// myBehavior stays null until this point, so enableField, showField and similar methods
		// would throw NullPointerException if called from anything that runs earlier in the
		// constructor.
		myBehavior = new YCDChangeReturnFulfillmentOptionsWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlChangeFulfillmentOptions();
	}

	private void createPnlChangeFulfillmentOptions() {

		pnlChangeFulfillmentOptions = new Composite(this, SWT.NONE);
		pnlChangeFulfillmentOptions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlChangeFulfillmentOptions.setData("name", "pnlChangeFulfillmentOptions"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData pnlChangeFulfillmentOptionslayoutData = new GridData();
		pnlChangeFulfillmentOptionslayoutData.horizontalAlignment = GridData.FILL;
		pnlChangeFulfillmentOptionslayoutData.verticalAlignment = GridData.FILL;
		pnlChangeFulfillmentOptionslayoutData.grabExcessHorizontalSpace = true;
		pnlChangeFulfillmentOptionslayoutData.grabExcessVerticalSpace = true;
		pnlChangeFulfillmentOptions.setLayoutData(pnlChangeFulfillmentOptionslayoutData);
		pnlChangeFulfillmentOptions.setData("yrc:customType", "TaskComposite");
		GridLayout pnlChangeFulfillmentOptionslayout = new GridLayout(1, false);
		pnlChangeFulfillmentOptionslayout.horizontalSpacing = 0;
		pnlChangeFulfillmentOptionslayout.verticalSpacing = 0;
		pnlChangeFulfillmentOptionslayout.marginHeight = 0;
		pnlChangeFulfillmentOptionslayout.marginWidth = 0;
		pnlChangeFulfillmentOptions.setLayout(pnlChangeFulfillmentOptionslayout);
		// The embedded screen is requested before the button holder is created, so in this
		// one-column grid the screen comes first and the buttons after it.
		createPnlChangeDeliveryOptions();
		createCmpstButtonHolder();

	}

	private void createCmpstButtonHolder() {

		cmpstButtonHolder = new Composite(pnlChangeFulfillmentOptions, SWT.NONE);
		cmpstButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtonHolder.setData("name", "cmpstButtonHolder"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData cmpstButtonHolderlayoutData = new GridData();
		cmpstButtonHolderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonHolderlayoutData.verticalAlignment = GridData.FILL;
		cmpstButtonHolderlayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonHolder.setLayoutData(cmpstButtonHolderlayoutData);
		cmpstButtonHolder.setData("yrc:customType", "TaskComposite");
		// Three columns, one per button, so Previous, Next and Close share one row.
		GridLayout cmpstButtonHolderlayout = new GridLayout(3, false);
		cmpstButtonHolderlayout.marginHeight = 3;
		cmpstButtonHolderlayout.marginWidth = 3;
		cmpstButtonHolder.setLayout(cmpstButtonHolderlayout);
		bttnPrevious = new Button(cmpstButtonHolder, SWT.PUSH);
		GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		// Only Previous grabs extra width, so its cell widens, it stays at the left, and Next and
		// Close are pushed to the right edge.
		bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
		bttnPreviouslayoutData.heightHint = 25;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setData("yrc:customType", "Button");
		bttnPrevious.setText("Previous");
		bttnNext = new Button(cmpstButtonHolder, SWT.PUSH);
		GridData bttnNextlayoutData = new GridData();
		bttnNextlayoutData.horizontalAlignment = SWT.END;
		bttnNextlayoutData.horizontalIndent = 10;
		bttnNextlayoutData.verticalAlignment = SWT.CENTER;
		bttnNextlayoutData.heightHint = 25;
		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setData("yrc:customType", "Button");
		bttnNext.setText("Next");
		bttnClose = new Button(cmpstButtonHolder, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Close");

	}

	private void createPnlChangeDeliveryOptions() {

		helper.embedExistingScreen(pnlChangeFulfillmentOptions, "pnlChangeDeliveryOptions");

	}

	/**
	 * Must run after initialize, because it calls setData on the buttons. Each button gets a
	 * binding stored under the "YRCButtonBindingDefination" key, naming the action to run when it
	 * is pressed; for example, Close maps to YCDChangeReturnMethodCloseAction. The helper may then
	 * add further attributes.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions.YCDChangeReturnMethodPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, "bttnPrevious");

		YRCButtonBindingData bttnNextbd = new YRCButtonBindingData();
		bttnNextbd.setName("bttnNext");
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions.YCDChangeReturnMethodNextAction");
		bttnNext.setData("YRCButtonBindingDefination", bttnNextbd);
		helper.setAdditionalButtonBindingAttributes(bttnNextbd, "bttnNext");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions.YCDChangeReturnMethodCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

	}

	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// An unknown control name is ignored silently.
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/*
	 * For GridData and RowData
	 * explicitly sets exclude value presrving invisibal state
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		//enable flow if exclude is true. if exclude is false and store hidden state is not true
		if (ctrl != null && (exclude || !exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// Adding a GridData when there is none lets the exclude flag take effect.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude); //don't show if exclude is ture
			// exclude removes the control's space from the layout, while setVisible only hides it,
			// so both are set.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude; //if we exlude the component remove its space

			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude; //if we exlude the component remove its space

			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always applies. Showing is skipped for a control the behavior marks as hidden.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/*
	 * To set the editable state of a control
	 */
	boolean setEditable(String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Reflection lets this work on any control type that has a public
				// setEditable(boolean). getMethod reports a missing method by throwing
				// NoSuchMethodException, which is caught below and turned into false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method) {
					return false;
				} else {
					method.invoke(ctrl, new Object[] { new Boolean(enable) });
				}
				// True only when the lookup and the call both succeed. An exception thrown inside
				// setEditable comes back as InvocationTargetException, which also gives false.
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	boolean setText(String ctrlName, String text) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Same reflective approach as setEditable, but for a public setText(String).
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				} else {
					// new String(text) throws NullPointerException when text is null, and that
					// exception is not among those caught.
					method.invoke(ctrl, new Object[] { new String(text) });
				}
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id and no panel holder are given for this page.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The page composite is itself the root panel.
		return this;
	}

	// Delegates focus handling to the helper class.
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDChangeReturnFulfillmentOptionsWizardPageBehavior getBehavior() {
		return this.myBehavior;
	}

	public YCDChangeReturnFulfillmentOptionsWizardPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Null until setWizBehavior has been called.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
