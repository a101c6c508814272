/*
 * Builds an SWT wizard page: a one-column stack of a warning label, two screens embedded by the
 * helper and a right-aligned Next/Close button row. The constructor runs in a fixed order: create
 * the helper, build the widgets, notify the helper, register bindings, notify again, then create
 * the behavior and hand it to the helper. The package-private field methods (enable, exclude,
 * show, edit, set text) find controls by name through the behavior, so they only work once the
 * constructor has finished. Focus and refresh are passed to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class YCDChangeReturnMethodWizardPage extends Composite implements IYRCComposite, IYRCRefreshable {
	private YCDChangeReturnMethodWizardPageBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior and returned by getFormId; being public and not
	 * final, reassigning it would change the id for every page built afterwards.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage";
	/**
	 * Stays null until setWizBehavior is called, so getWizardBehavior returns null before then.
	 */
	private YRCWizardBehavior wizBehavior;

	private YCDChangeReturnMethodWizardPageHelper helper;

	Button bttnNext;
	Button bttnClose;
	Label lblWarning;
	Composite YCDChangeReturnMethodWizardPage;
	Composite cmpstWarning;
	Composite pnlFulfillmentSummary;

	Composite cmpstImportantNore;
	Composite cstm;
	Composite pnlButtonHolder;

	/**
	 * Same as the three-argument constructor with a null input.
	 */
	public YCDChangeReturnMethodWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDChangeReturnMethodWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize, because building the fulfillment summary and
		// the note area calls helper.embedExistingScreen.
		helper = new YCDChangeReturnMethodWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Needs lblWarning, bttnNext and bttnClose, which initialize creates; running it earlier
		// would throw NullPointerException.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, so myBehavior is still null during widget building and
		// binding, and any field method called then would fail.
		myBehavior = new YCDChangeReturnMethodWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// One column with no spacing or margins, so the inner page composite fills this composite
		// edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createYCDChangeReturnMethodWizardPage();
	}

	private void createYCDChangeReturnMethodWizardPage() {
		YCDChangeReturnMethodWizardPage = new Composite(this, SWT.NONE);
		YCDChangeReturnMethodWizardPage.setBackgroundMode(SWT.INHERIT_NONE);
		YCDChangeReturnMethodWizardPage.setData("name", "YCDChangeReturnMethodWizardPage");
		GridData YCDChangeReturnMethodWizardPagelayoutData = new GridData();
		YCDChangeReturnMethodWizardPagelayoutData.horizontalAlignment = GridData.FILL;
		YCDChangeReturnMethodWizardPagelayoutData.verticalAlignment = GridData.FILL;
		YCDChangeReturnMethodWizardPagelayoutData.grabExcessHorizontalSpace = true;
		YCDChangeReturnMethodWizardPagelayoutData.grabExcessVerticalSpace = true;
		YCDChangeReturnMethodWizardPage.setLayoutData(YCDChangeReturnMethodWizardPagelayoutData);
		YCDChangeReturnMethodWizardPage.setData("yrc:customType", "TaskComposite");
		GridLayout YCDChangeReturnMethodWizardPagelayout = new GridLayout(1, false);
		YCDChangeReturnMethodWizardPagelayout.horizontalSpacing = 0;
		YCDChangeReturnMethodWizardPagelayout.verticalSpacing = 0;
		YCDChangeReturnMethodWizardPagelayout.marginHeight = 0;
		YCDChangeReturnMethodWizardPagelayout.marginWidth = 0;
		YCDChangeReturnMethodWizardPage.setLayout(YCDChangeReturnMethodWizardPagelayout);
		// The single-column grid places children in creation order, so this call order sets the
		// vertical order: warning, fulfillment summary, note area, buttons.
		createCmpstWarning();
		createPnlFulfillmentSummary();
		createCmpstImportantNore();
		createPnlButtonHolder();
	}

	/**
	 * Wraps the embedded "cstm" screen in a full-width column that, unlike the page, does not grab
	 * extra vertical space.
	 */
	private void createCmpstImportantNore() {
		cmpstImportantNore = new Composite(YCDChangeReturnMethodWizardPage, SWT.NONE);
		cmpstImportantNore.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstImportantNore.setData("name", "cmpstImportantNore");
		GridData cmpstImportantNorelayoutData = new GridData();
		cmpstImportantNorelayoutData.horizontalAlignment = GridData.FILL;
		cmpstImportantNorelayoutData.verticalAlignment = GridData.FILL;
		cmpstImportantNorelayoutData.grabExcessHorizontalSpace = true;
		cmpstImportantNore.setLayoutData(cmpstImportantNorelayoutData);
		GridLayout cmpstImportantNorelayout = new GridLayout(1, false);
		cmpstImportantNorelayout.horizontalSpacing = 0;
		cmpstImportantNorelayout.verticalSpacing = 0;
		cmpstImportantNorelayout.marginHeight = 0;
		cmpstImportantNorelayout.marginWidth = 0;
		cmpstImportantNore.setLayout(cmpstImportantNorelayout);
		createCstm();
	}

	/**
	 * The helper embeds the existing "cstm" screen into cmpstImportantNore; this method does not
	 * assign the cstm field.
	 */
	private void createCstm() {
		helper.embedExistingScreen(cmpstImportantNore, "cstm");

	}

	private void createCmpstWarning() {
		cmpstWarning = new Composite(YCDChangeReturnMethodWizardPage, SWT.NONE);
		cmpstWarning.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstWarning.setData("name", "cmpstWarning");
		GridData cmpstWarninglayoutData = new GridData();
		cmpstWarninglayoutData.horizontalAlignment = GridData.FILL;
		cmpstWarninglayoutData.verticalAlignment = SWT.CENTER;
		cmpstWarninglayoutData.grabExcessHorizontalSpace = true;
		// With exclude set, GridLayout gives the warning no space at creation; clearing the flag
		// (as excludeField does) and laying out again is what makes it show. Exclude alone does
		// not change visibility.
		cmpstWarninglayoutData.exclude = true;
		cmpstWarning.setLayoutData(cmpstWarninglayoutData);
		GridLayout cmpstWarninglayout = new GridLayout(1, false);
		cmpstWarninglayout.horizontalSpacing = 0;
		cmpstWarninglayout.verticalSpacing = 0;
		cmpstWarninglayout.marginHeight = 2;
		cmpstWarninglayout.marginWidth = 2;
		cmpstWarning.setLayout(cmpstWarninglayout);
		lblWarning = new Label(cmpstWarning, SWT.LEFT);
		GridData lblWarninglayoutData = new GridData();
		lblWarninglayoutData.verticalAlignment = SWT.CENTER;
		lblWarning.setLayoutData(lblWarninglayoutData);
		lblWarning.setData("yrc:customType", "BoldLargeText");
		lblWarning.setText("Return_Method_Cannot_Be_Changed");
	}

	private void createPnlButtonHolder() {
		pnlButtonHolder = new Composite(YCDChangeReturnMethodWizardPage, SWT.NONE);
		pnlButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		GridData pnlButtonHolderlayoutData = new GridData();
		// END alignment together with grabbing excess width pushes the button panel to the right
		// edge of the page.
		pnlButtonHolderlayoutData.horizontalAlignment = SWT.END;
		pnlButtonHolderlayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlButtonHolder.setLayoutData(pnlButtonHolderlayoutData);
		pnlButtonHolder.setData("yrc:customType", "TaskComposite");
		// Two columns so Next and Close sit side by side in a single row.
		GridLayout pnlButtonHolderlayout = new GridLayout(2, false);
		pnlButtonHolderlayout.verticalSpacing = 3;
		pnlButtonHolderlayout.marginHeight = 3;
		pnlButtonHolderlayout.marginWidth = 0;
		pnlButtonHolderlayout.marginLeft = 3;
		pnlButtonHolder.setLayout(pnlButtonHolderlayout);
		bttnNext = new Button(pnlButtonHolder, SWT.PUSH);
		GridData bttnNextlayoutData = new GridData();
		bttnNextlayoutData.horizontalAlignment = SWT.END;
		bttnNextlayoutData.verticalAlignment = SWT.CENTER;
		bttnNextlayoutData.grabExcessHorizontalSpace = true;
		// Each button gets a fixed 25-pixel height hint, so both buttons render at the same height
		// whatever their text.
		bttnNextlayoutData.heightHint = 25;
		bttnNext.setLayoutData(bttnNextlayoutData);
		bttnNext.setData("yrc:customType", "Button");
		bttnNext.setText("Next");
		bttnClose = new Button(pnlButtonHolder, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Close");
	}

	private void createPnlFulfillmentSummary() {
		// The summary screen is embedded straight into the page composite, not into its own
		// wrapper, and takes its grid slot from the call order above.
		helper.embedExistingScreen(YCDChangeReturnMethodWizardPage, "pnlFulfillmentSummary");
	}

	/**
	 * Each binding object uses its field's name, and the helper can add more attributes to it. For
	 * the buttons, the action handler is enabled and an action id is set. The data keys are looked
	 * up elsewhere by their exact string, so keep each key's spelling as it is.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblWarningbd = new YRCLabelBindingData();
		lblWarningbd.setName("lblWarning");
		lblWarning.setData("YRCLabelBindingDefinition", lblWarningbd);
		helper.setAdditionalLabelBindingAttributes(lblWarningbd, "lblWarning");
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


	/**
	 * Does nothing when the behavior knows no control by that name.
	 */
	void enableField(String ctrlName, boolean enable) {
	    org.eclipse.swt.widgets.Control ctrl = myBehavior.getControl(ctrlName);
	    if (null != ctrl) {
	          ctrl.setEnabled(enable);
	    }
    }

	/**
	 * Excluding always applies. Including applies only if the behavior does not report the control
	 * as a hidden extended control: excludeField("x", false) with isExtendedControlHidden("x")
	 * true leaves "x" unchanged. Layout data is created if missing. The parent is not laid out
	 * again here.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; with any other layout data just the
			// visibility changes.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

    /**
     * Changes only visibility, so a hidden control still takes layout space. Showing is skipped
     * for hidden extended controls, while hiding always applies.
     */
    void showField(String ctrlName, boolean toShow) {
	    if ((!toShow) ||	    
    	    (toShow && !myBehavior.isExtendedControlHidden(ctrlName))	    ) {
	    	org.eclipse.swt.widgets.Control ctrl = myBehavior.getControl(ctrlName);
	    	if (null != ctrl) {
	    		ctrl.setVisible(toShow); 
	    	}
	    }
    }

	/**
	 * Uses reflection so any control class with a public setEditable(boolean), such as Text,
	 * works. A Button has none, so NoSuchMethodException leads to false. Returns true only after
	 * the invoke succeeds.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
      org.eclipse.swt.widgets.Control ctrl = myBehavior.getControl(ctrlName);
      if (null != ctrl) {
          java.lang.reflect.Method method;
          java.lang.Class cls = ctrl.getClass();
          try {
              method = cls.getMethod("setEditable", boolean.class);
              if (null == method) return false;
              method.invoke(ctrl,  new Boolean(enable));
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
      else return false;
    }

	/**
	 * Works the same way for setText(String). Labels and Buttons have it, so it returns true for
	 * them. A null text throws NullPointerException from the String copy, which is not among the
	 * caught exceptions.
	 */
	boolean setText(String ctrlName, String text) {
	      org.eclipse.swt.widgets.Control ctrl = myBehavior.getControl(ctrlName);
	      if (null != ctrl) {
	          java.lang.reflect.Method method;
	          java.lang.Class cls = ctrl.getClass();
	          try {
	              method = cls.getMethod("setText", String.class);
	              if (null == method) return false;
	              method.invoke(ctrl,  new String(text));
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

	      else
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

	/**
	 * The page itself is the root panel, not the inner composite created in initialize.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus placement is decided by the helper, and its result is returned as this control's.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDChangeReturnMethodWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDChangeReturnMethodWizardPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * The only place wizBehavior is assigned.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Refresh is handled entirely by the helper.
	 */
	public void refresh() {
		helper.refresh();
	}
}
