/*
 * Builds a wizard page for the extra-item task: a root panel holds an embedded screen, registered
 * under the key "YCDExtraItemWizardcstm", above a three-column row of Previous, Next and Close
 * buttons. Each button is bound by action id to an action class. The constructor runs in a fixed
 * order: it creates the helper first because widget creation and binding call it, then builds the
 * layout and bindings, and only then creates the behavior, which the field methods below depend
 * on. Focus and refresh requests are passed on to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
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

@SuppressWarnings("unused")
public class YCDExtraItemFulfillmentSummaryScreen extends Composite implements
		IYRCComposite, IYRCRefreshable {
	/**
	 * Assigned last in the constructor; enableField, excludeField, showField, setEditable and
	 * setText all dereference it, so they can only work once construction has finished.
	 */
	private YCDExtraItemFulfillmentSummaryScreenBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen";

	/**
	 * Set only through setWizBehavior; getWizardBehavior returns null until that call.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDExtraItemFulfillmentSummaryScreenHelper helper;

	Button bttnPrev;
	Button bttnNext;
	Button bttnClose;

	// Composites
	Composite YCDExtraItemWizardpnlRoot;
	Composite mainCmpst;
	Composite YCDExtraItemWizardcstm;
	Composite bttnCmpst;

	public YCDExtraItemFulfillmentSummaryScreen(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDExtraItemFulfillmentSummaryScreen(Composite parent, int style,
			Object input) {
		super(parent, style);
		helper = new YCDExtraItemFulfillmentSummaryScreenHelper(this, FORM_ID,
				input);
		initialize();
		// The helper is told that the widgets exist before the bindings are attached, and again
		// once they are registered; the behavior is constructed only after both steps.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDExtraItemFulfillmentSummaryScreenBehavior(this,
				FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Gives the screen itself a single-column grid with no margins or spacing, so the root panel
	 * fills it edge to edge.
	 */
	private void initialize() {
		setData("name", "this");

		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);

		createYCDExtraItemWizardpnlRoot();
	}

	/**
	 * The root panel fills and grabs all space. Children are added in order, so in the single
	 * column the main area sits above the button row.
	 */
	private void createYCDExtraItemWizardpnlRoot() {
		YCDExtraItemWizardpnlRoot = new Composite(this, SWT.NONE);
		YCDExtraItemWizardpnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		YCDExtraItemWizardpnlRoot.setData("name", "YCDExtraItemWizardpnlRoot");

		GridData YCDExtraItemWizardpnlRootlayoutData = new GridData();
		YCDExtraItemWizardpnlRootlayoutData.horizontalAlignment = SWT.FILL;
		YCDExtraItemWizardpnlRootlayoutData.verticalAlignment = SWT.FILL;
		YCDExtraItemWizardpnlRootlayoutData.grabExcessHorizontalSpace = true;
		YCDExtraItemWizardpnlRootlayoutData.grabExcessVerticalSpace = true;
		YCDExtraItemWizardpnlRoot
				.setLayoutData(YCDExtraItemWizardpnlRootlayoutData);
		YCDExtraItemWizardpnlRoot.setData("yrc:customType", "TaskComposite");

		GridLayout YCDExtraItemWizardpnlRootlayout = new GridLayout(1, false);
		YCDExtraItemWizardpnlRoot.setLayout(YCDExtraItemWizardpnlRootlayout);
		createMainCmpst();
		createBttnCmpst();
	}

	private void createMainCmpst() {
		mainCmpst = new Composite(YCDExtraItemWizardpnlRoot, SWT.NONE);
		mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		mainCmpst.setData("name", "mainCmpst");

		GridData mainCmpstlayoutData = new GridData();
		mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
		mainCmpstlayoutData.verticalAlignment = SWT.FILL;
		mainCmpstlayoutData.grabExcessHorizontalSpace = true;
		mainCmpstlayoutData.grabExcessVerticalSpace = true;
		mainCmpst.setLayoutData(mainCmpstlayoutData);
		mainCmpst.setData("yrc:customType", "TaskComposite");

		GridLayout mainCmpstlayout = new GridLayout(1, false);
		mainCmpstlayout.horizontalSpacing = 0;
		mainCmpstlayout.verticalSpacing = 0;
		mainCmpstlayout.marginHeight = 0;
		mainCmpstlayout.marginWidth = 0;
		mainCmpst.setLayout(mainCmpstlayout);
		createYCDExtraItemWizardcstm();
	}

	/**
	 * No composite is created here: the helper embeds an existing screen into mainCmpst under this
	 * key. The behavior later casts the YCDExtraItemWizardcstm field to
	 * YCDFulfillmentSummaryScreen.
	 */
	private void createYCDExtraItemWizardcstm() {
		String cstmScreenKey = "YCDExtraItemWizardcstm";
		helper.embedExistingScreen(mainCmpst, cstmScreenKey);
	}

	private void createBttnCmpst() {
		bttnCmpst = new Composite(YCDExtraItemWizardpnlRoot, SWT.NONE);
		bttnCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		bttnCmpst.setData("name", "bttnCmpst");

		GridData bttnCmpstlayoutData = new GridData();
		bttnCmpstlayoutData.horizontalAlignment = SWT.FILL;
		bttnCmpstlayoutData.verticalAlignment = SWT.CENTER;
		bttnCmpstlayoutData.grabExcessHorizontalSpace = true;
		bttnCmpst.setLayoutData(bttnCmpstlayoutData);
		bttnCmpst.setData("yrc:customType", "TaskComposite");

		// Three columns, one per button, so Prev, Next and Close share a single row.
		GridLayout bttnCmpstlayout = new GridLayout(3, false);
		bttnCmpstlayout.marginHeight = 0;
		bttnCmpstlayout.marginWidth = 0;
		bttnCmpst.setLayout(bttnCmpstlayout);

		bttnPrev = new Button(bttnCmpst, SWT.PUSH);
		GridData bttnPrevlayoutData = new GridData();
		bttnPrevlayoutData.verticalAlignment = SWT.CENTER;
		// Prev is the only button that grabs surplus width. With the default left alignment it
		// stays at the left edge, and the extra space falls in its cell, pushing Next and Close to
		// the right.
		bttnPrevlayoutData.grabExcessHorizontalSpace = true;
		bttnPrevlayoutData.heightHint = 25;
		bttnPrev.setLayoutData(bttnPrevlayoutData);
		bttnPrev.setText("Btn_Previous");

		// Unlike the other two buttons, Next takes its SWT style from the helper rather than a
		// fixed SWT.PUSH.
		bttnNext = new Button(bttnCmpst, helper.getStyle("bttnNext"));
		GridData bttnNextlayoutData = new GridData();
		// With GridData.CENTER, Next and Close are centred inside their cells.
		bttnNextlayoutData.horizontalAlignment = GridData.CENTER;
		bttnNextlayoutData.heightHint = 25;
		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setText("Btn_Next");

		bttnClose = new Button(bttnCmpst, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");
	}

	/**
	 * Attaches a YRCButtonBindingData to each button under the data key
	 * "YRCButtonBindingDefination", spelled as used here. It names the control and the action
	 * class to run, then lets the helper add further attributes. The constructor calls it after
	 * initialize, because the buttons must already exist.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData bttnPrevbd = new YRCButtonBindingData();
		bttnPrevbd.setName("bttnPrev");
		bttnPrevbd.setActionHandlerEnabled(true);
		bttnPrevbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemPreviousAction");
		bttnPrev.setData("YRCButtonBindingDefination", bttnPrevbd);
		helper.setAdditionalButtonBindingAttributes(bttnPrevbd, "bttnPrev");

		YRCButtonBindingData bttnNextbd = new YRCButtonBindingData();
		bttnNextbd.setName("bttnNext");
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemNextAction");
		bttnNext.setData("YRCButtonBindingDefination", bttnNextbd);
		helper.setAdditionalButtonBindingAttributes(bttnNextbd, "bttnNext");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

	}

	/**
	 * Looks the control up by name through the behavior; an unknown name is silently ignored.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides a control and removes it from layout, or restores it. A request to restore (exclude
	 * false) is ignored when the behavior reports the control as hidden by an extension, so the
	 * extension's hiding wins. A control without layout data gets a new GridData so that exclude
	 * can be applied. For layout data that is neither GridData nor RowData, only visibility
	 * changes.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (!(exclude == false && myBehavior
					.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
					return;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
					return;
				}
			}
		}
	}

	/**
	 * Toggles visibility only and leaves the layout space in place. Showing is refused for a
	 * control an extension has hidden, while hiding goes through whenever the control exists.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!(toShow == true && myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Calls setEditable(boolean) by reflection so it works on any control type with a public
	 * method of that name. Returns false when the control is unknown, lacks the method or the call
	 * throws, and true only after a successful call.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod(
						"setEditable", boolean.class);
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Boolean(enable));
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

		}
		return false;
	}

	/**
	 * Same reflective pattern as setEditable, for a public setText(String). For example, a Button
	 * or Text has that method and yields true, while a plain Composite does not and yields false.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod(
						"setText", String.class);
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new String(text));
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
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDExtraItemFulfillmentSummaryScreenBehavior getBehavior() {
		return myBehavior;
	}

	public YCDExtraItemFulfillmentSummaryScreenHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public void refresh() {
		helper.refresh();
	}

}
