/*
 * Builds the customer step of an order-entry wizard as an SWT composite and ties its buttons to
 * action ids. The constructor runs in a fixed order: create the helper, build the widget tree,
 * tell the helper the screen exists, register bindings, tell the helper, and only then create the
 * behavior and give it to the helper. The widget tree is a hidden root panel holding three rows:
 * an embedded customer search screen, a navigation header with Previous, Next, Skip and Close
 * buttons and a steps label, and a second Next/Close pair. The field methods find controls by name
 * through the behavior and change their state directly or by reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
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
import org.eclipse.swt.widgets.Label;

/**
 * Acts as its own root panel for the framework; the behavior and helper hold the logic, and this
 * class holds widgets and name-based field operations.
 */
public class YCDOrderEntryCustomerPage extends Composite implements
		IYRCComposite {

	/**
	 * Stays null until the last steps of the constructor, and every field method dereferences it.
	 */
	private YCDOrderEntryCustomerPageBehavior myBehavior;
	/**
	 * Passed to both helper and behavior and returned by getFormId, so all three share this one
	 * id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage";
	/**
	 * Null until setWizBehavior is called; nothing in the constructor sets it.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDOrderEntryCustomerPageHelper helper;

	Button btnPrevious;
	Button btnNext;
	Button btnSkip;
	Button btnClose;
	/**
	 * A second Next/Close pair placed in cmpstMispick, separate from btnNext and btnClose in the
	 * navigation header, though each pair uses the same action ids.
	 */
	Button bttnNext;
	Button bttnClose;
	Label lblSteps;
	Composite pnlRoot;
	Composite pnlCustomerSearchPage;
	Composite pnlBreadCrumbHolder;
	Composite pnlCompositeNavigation;
	Composite pnlBreadCrumbs;
	Composite cmpstMispick;
	

	public YCDOrderEntryCustomerPage(Composite parent, int style) {
		// Same as the three-argument constructor with a null input.
		this(parent, style, null);
	}

	public YCDOrderEntryCustomerPage(Composite parent, int style, Object input) {
		super(parent, style);

		// The helper must exist before initialize, because building the root panel calls
		// helper.embedExistingScreen; without it that call would throw NullPointerException.
		helper = new YCDOrderEntryCustomerPageHelper(this, FORM_ID, input);
		
		initialize();
		helper.screenInitialized();

		// Needs every button and the label built, since it calls setData on each of them.
		setBindingForComponents();
		helper.bindingRegistered();

		// The behavior is created last, so enableField, excludeField, showField, setEditable and
		// setText must not be called before this constructor has finished.
		myBehavior = new YCDOrderEntryCustomerPageBehavior(this, FORM_ID, input, helper);

		// Until this call the helper has no behavior.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		this.setData("name", "this");

		// A single column with zero spacing and margins, so pnlRoot fills the whole composite.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;

		this.setLayout(thislayout);

		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The whole page starts hidden.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;

		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// One equal-width column, so children stack in creation order: the embedded search screen,
		// then the breadcrumb holder, then cmpstMispick.
		GridLayout pnlRootlayout = new GridLayout(1, true);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;

		pnlRoot.setLayout(pnlRootlayout);

		createPnlCustomerSearchPage();

		createPnlBreadCrumbHolder();
		
		createCmpstMispick();
	}

	private void createCmpstMispick() {
		cmpstMispick = new Composite(pnlRoot, SWT.NONE);
		cmpstMispick.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMispick.setData("name", "cmpstMispick");

		GridData cmpstMispicklayoutData = new GridData();
		cmpstMispicklayoutData.horizontalAlignment = SWT.FILL;
		cmpstMispicklayoutData.verticalAlignment = SWT.FILL;
		cmpstMispicklayoutData.grabExcessHorizontalSpace = true;

		cmpstMispick.setLayoutData(cmpstMispicklayoutData);
		cmpstMispick.setData("yrc:customType", "TaskComposite");

		// Two columns hold bttnNext and bttnClose side by side. Next grabs the spare width and
		// aligns END, which pushes both buttons to the right edge.
		GridLayout cmpstMispicklayout = new GridLayout(2, false);
		cmpstMispicklayout.horizontalSpacing = 3;
		cmpstMispicklayout.verticalSpacing = 3;
		cmpstMispicklayout.marginHeight = 3;
		cmpstMispicklayout.marginWidth = 3;

		cmpstMispick.setLayout(cmpstMispicklayout);

		bttnNext = new Button(cmpstMispick, SWT.PUSH);

		GridData bttnNextlayoutData = new GridData();
		bttnNextlayoutData.horizontalAlignment = SWT.END;
		bttnNextlayoutData.verticalAlignment = SWT.CENTER;
		bttnNextlayoutData.grabExcessHorizontalSpace = true;
		// Fixes the button height at 25 pixels whatever the font.
		bttnNextlayoutData.heightHint = 25;

		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setText("Btn_Next");

		bttnClose = new Button(cmpstMispick, SWT.PUSH);

		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.heightHint = 25;

		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");
	}

	private void createPnlBreadCrumbHolder() {
		pnlBreadCrumbHolder = new Composite(pnlRoot, SWT.NONE);
		pnlBreadCrumbHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBreadCrumbHolder.setData("name", "pnlBreadCrumbHolder");

		GridData pnlBreadCrumbHolderlayoutData = new GridData();
		pnlBreadCrumbHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlBreadCrumbHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlBreadCrumbHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlBreadCrumbHolderlayoutData.horizontalSpan = 2;

		pnlBreadCrumbHolder.setLayoutData(pnlBreadCrumbHolderlayoutData);

		GridLayout pnlBreadCrumbHolderlayout = new GridLayout(1, false);
		pnlBreadCrumbHolderlayout.marginHeight = 0;
		pnlBreadCrumbHolderlayout.marginWidth = 0;

		pnlBreadCrumbHolder.setLayout(pnlBreadCrumbHolderlayout);

		createPnlCompositeNavigation();
	}

	private void createPnlCompositeNavigation() {
		// Creation order decides grid position here, so moving a create call moves widgets between
		// cells.
		pnlCompositeNavigation = new Composite(pnlBreadCrumbHolder, SWT.NONE);
		pnlCompositeNavigation.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCompositeNavigation.setData("name", "pnlCompositeNavigation");

		GridData pnlCompositeNavigationlayoutData = new GridData();
		pnlCompositeNavigationlayoutData.horizontalAlignment = SWT.FILL;
		pnlCompositeNavigationlayoutData.verticalAlignment = SWT.FILL;
		pnlCompositeNavigationlayoutData.grabExcessHorizontalSpace = true;
		pnlCompositeNavigationlayoutData.grabExcessVerticalSpace = true;

		pnlCompositeNavigation.setLayoutData(pnlCompositeNavigationlayoutData);
		pnlCompositeNavigation.setData("yrc:customType", "PanelHeader");

		// Three columns filled in creation order. Row 1 holds btnPrevious, pnlBreadCrumbs
		// (spanning 3 rows) and btnNext. In row 2, lblSteps takes column 0 and spans 2 rows,
		// column 1 is taken by the breadcrumbs, and btnSkip lands in column 2. In row 3, columns 0
		// and 1 are still taken, so btnClose lands in column 2.
		GridLayout pnlCompositeNavigationlayout = new GridLayout(3, false);

		pnlCompositeNavigation.setLayout(pnlCompositeNavigationlayout);

		btnPrevious = new Button(pnlCompositeNavigation, SWT.PUSH);

		GridData btnPreviouslayoutData = new GridData();
		btnPreviouslayoutData.horizontalAlignment = GridData.CENTER;
		btnPreviouslayoutData.heightHint = 25;

		btnPrevious.setLayoutData(btnPreviouslayoutData);
		btnPrevious.setText("Previous_Btn");

		// Called between Previous and Next so the breadcrumbs take the middle column of the first
		// row.
		createPnlBreadCrumbs();

		btnNext = new Button(pnlCompositeNavigation, SWT.PUSH);

		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment = SWT.END;
		btnNextlayoutData.verticalAlignment = SWT.CENTER;
		btnNextlayoutData.heightHint = 25;

		btnNext.setLayoutData(btnNextlayoutData);
		btnNext.setText("Btn_Next");

		lblSteps = new Label(pnlCompositeNavigation, SWT.LEFT);

		GridData lblStepslayoutData = new GridData();
		lblStepslayoutData.horizontalAlignment = SWT.FILL;
		lblStepslayoutData.horizontalIndent = 5;
		lblStepslayoutData.verticalAlignment = SWT.FILL;
		lblStepslayoutData.grabExcessHorizontalSpace = true;
		// Makes column 0 of rows 2 and 3 belong to the label, which is why btnClose goes to column
		// 2.
		lblStepslayoutData.verticalSpan = 2;

		lblSteps.setLayoutData(lblStepslayoutData);
		lblSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		lblSteps.setText("Steps");

		btnSkip = new Button(pnlCompositeNavigation, SWT.PUSH);

		GridData btnSkiplayoutData = new GridData();
		btnSkiplayoutData.horizontalAlignment = SWT.END;
		btnSkiplayoutData.verticalAlignment = SWT.CENTER;
		btnSkiplayoutData.heightHint = 25;

		btnSkip.setLayoutData(btnSkiplayoutData);
		btnSkip.setText("Skip_This_Step");

		btnClose = new Button(pnlCompositeNavigation, SWT.PUSH);

		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = SWT.END;
		btnCloselayoutData.verticalAlignment = SWT.CENTER;
		btnCloselayoutData.heightHint = 25;

		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}

	private void createPnlBreadCrumbs() {
		// Created with no children here; it is centered and spans three rows of the navigation
		// grid.
		pnlBreadCrumbs = new Composite(pnlCompositeNavigation, SWT.NONE);
		pnlBreadCrumbs.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBreadCrumbs.setData("name", "pnlBreadCrumbs");

		GridData pnlBreadCrumbslayoutData = new GridData();
		pnlBreadCrumbslayoutData.horizontalAlignment = SWT.CENTER;
		pnlBreadCrumbslayoutData.verticalAlignment = SWT.CENTER;
		pnlBreadCrumbslayoutData.grabExcessHorizontalSpace = true;
		pnlBreadCrumbslayoutData.verticalSpan = 3;

		pnlBreadCrumbs.setLayoutData(pnlBreadCrumbslayoutData);
		pnlBreadCrumbs.setData("yrc:customType", "PanelHeader");

		GridLayout pnlBreadCrumbslayout = new GridLayout(1, false);

		pnlBreadCrumbs.setLayout(pnlBreadCrumbslayout);
	}

	private void createPnlCustomerSearchPage() {
		// Passes pnlRoot as parent, so the embedded screen becomes pnlRoot's first child and sits
		// above the navigation rows.
		helper.embedExistingScreen(pnlRoot, "pnlCustomerSearchPage");
	}

	/**
	 * Each button gets binding data with its name, action handling enabled and an action id. The
	 * data is stored on the widget under a literal key, and then the helper may add more
	 * attributes. Both Next buttons share one action id, and both Close buttons share another.
	 * This must run after the widget tree is built.
	 */
	public void setBindingForComponents() {

		YRCButtonBindingData bttnNextbd = new YRCButtonBindingData();
		bttnNextbd.setName("bttnNext");
		bttnNextbd.setActionHandlerEnabled(true);
		bttnNextbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		// The data key is a plain string, so its exact spelling decides where the binding is
		// stored.
		bttnNext.setData("YRCButtonBindingDefination", bttnNextbd);
		helper.setAdditionalButtonBindingAttributes(bttnNextbd, "bttnNext");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		YRCButtonBindingData btnPreviousbd = new YRCButtonBindingData();
		btnPreviousbd.setName("btnPrevious");
		btnPreviousbd.setActionHandlerEnabled(true);
		btnPreviousbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		btnPrevious.setData("YRCButtonBindingDefination", btnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(btnPreviousbd,
				"btnPrevious");

		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		btnNext.setData("YRCButtonBindingDefination", btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd, "btnNext");

		YRCLabelBindingData lblStepsbd = new YRCLabelBindingData();
		lblStepsbd.setName("lblSteps");
		// Labels use a different data key from buttons and carry no action id.
		lblSteps.setData("YRCLabelBindingDefinition", lblStepsbd);
		helper.setAdditionalLabelBindingAttributes(lblStepsbd, "lblSteps");

		YRCButtonBindingData btnSkipbd = new YRCButtonBindingData();
		btnSkipbd.setName("btnSkip");
		btnSkipbd.setActionHandlerEnabled(true);
		btnSkipbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction");
		btnSkip.setData("YRCButtonBindingDefination", btnSkipbd);
		helper.setAdditionalButtonBindingAttributes(btnSkipbd, "btnSkip");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
	}

	void enableField(String ctrlName, boolean enable) {
		// An unknown name makes getControl return null, and the call is then ignored.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);

		if ((null == ctrl)) {
			return;
		}
		// This reduces to exclude or not hidden: hiding always applies, while showing is skipped
		// for a control the behavior reports as an extended hidden control.
		if (exclude
				|| (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// Missing layout data is replaced with a fresh GridData so the exclude flag has
			// somewhere to live and the control releases its layout space.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// If the layout data is neither GridData nor RowData, only visibility changes and the
			// control keeps its layout space.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) (obj)).exclude = exclude;
		}
	}

	/**
	 * This method Shows/Hides the specified controls.
	 * 
	 * @param ctrlName
	 *            Name of the control which has to be Shown/Hidden.
	 * @param toShow
	 *            Pass true to Show the control and false to hide the control.
	 */
	void showField(String ctrlName, boolean toShow) {

		// Shows the specified control if not hidden explicitly in form editor .
		if (!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName)) {
			// Unlike excludeField, only visibility changes here; the layout exclude flag is left
			// alone, so a hidden control still takes up its space.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {
		// Looks up a public setEditable(boolean) on the control's runtime class. It returns true
		// only if that method is found and runs without throwing, so a control class with no such
		// method yields false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						boolean.class);
				if (null != method) {
					method.invoke(ctrl, new Boolean(enable));
					return true;
				}
			} catch (SecurityException e) {

			} catch (IllegalArgumentException e) {

			} catch (NoSuchMethodException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			}
		}
		// Reached for an unknown name or for any of the caught reflection failures, including an
		// exception thrown inside setEditable itself.
		return false;
	}
	boolean setText(String ctrlName, String text) {
		// Uses the same reflection pattern with setText(String), so Label and Button controls
		// qualify.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null != method) {
					// A null text makes the String copy throw NullPointerException, which none of
					// the catch clauses handle, so it reaches the caller.
					method.invoke(ctrl, new String(text));
					return true;
				}
			} catch (SecurityException e) {

			} catch (IllegalArgumentException e) {

			} catch (NoSuchMethodException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id and no panel holder are supplied for this page.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// Returns the composite itself, not pnlRoot, as the framework's root panel.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper.
		return helper.setFocus();
	}

	public YCDOrderEntryCustomerPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDOrderEntryCustomerPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
