/*
 * Builds the SWT page shown when an exchange cannot be created for a return order. The page is a
 * one-column grid: a main area holding a bold message label, and below it a strip with a
 * right-aligned Close button. The constructor runs in a fixed order: it creates the helper, lays
 * out the controls, notifies the helper, stores binding data on the controls, then creates the
 * behavior and hands it to the helper. The package-private field methods look controls up by name
 * through the behavior and change them; setEditable and setText use reflection, so any control
 * class with a matching public setter works. The behavior's initPage later replaces the label text
 * with one of two localized messages.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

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

@SuppressWarnings({"unused","unchecked"})
public class YCDCreateExchangeErrorMessagePage
  extends Composite
  implements IYRCComposite  {

    private YCDCreateExchangeErrorMessagePageBehavior myBehavior;

    // Passed to both the helper and the behavior as the page's form identity, and returned by
    // getFormId.
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeErrorMessagePage";

    // Stays null until setWizBehavior is called, so getWizardBehavior returns null before then.
    private YRCWizardBehavior wizBehavior;

	private YCDCreateExchangeErrorMessagePageHelper helper;

	// Left package-private; the behavior's initPage writes errorLbl's text directly through its
	// parent reference.
	Composite mainCmpst;
	Composite errorMsgContainerCmpst;
	Composite errorMsgLabelCmpst;
	Composite bttnCmpst;
	Label errorLbl;
	Button closeBttn;

    public YCDCreateExchangeErrorMessagePage(Composite parent, int style) {
         this(parent,style,null);
    }

    public YCDCreateExchangeErrorMessagePage(Composite parent, int style, Object input) {
        super(parent, style);
        // The helper is created before any control so that initialize and setBindingForComponents
        // can call into it.
        helper = new YCDCreateExchangeErrorMessagePageHelper(this,FORM_ID,input);
        initialize();
        helper.screenInitialized();
        setBindingForComponents();
        helper.bindingRegistered();
        // The behavior is built last, once all controls and bindings exist, so enableField,
        // excludeField, showField, setEditable and setText must not be called before the
        // constructor returns, as myBehavior is still null.
        myBehavior = new YCDCreateExchangeErrorMessagePageBehavior(this,FORM_ID,input,helper);
        helper.setBehavior(myBehavior);
    }

    private void initialize() {
        setData("name", "this");
        // Zero spacing and margins let the two child composites reach the page edges.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.horizontalSpacing = 0;
        thislayout.verticalSpacing = 0;
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        this.setLayout(thislayout);

		// In a one-column GridLayout, creation order is row order, so the main area sits above the
		// button strip.
		createMainCmpst();
		createBttnCmpst();
    }

	private void createMainCmpst() {
		mainCmpst = new Composite(this, SWT.NONE);
		mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		mainCmpst.setData("name", "mainCmpst");
		GridData mainCmpstlayoutData = new GridData();
		mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
		mainCmpstlayoutData.verticalAlignment = SWT.FILL;
		mainCmpstlayoutData.grabExcessHorizontalSpace = true;
		// Only the main area grabs vertical space, so the button strip keeps its preferred height
		// at the bottom.
		mainCmpstlayoutData.grabExcessVerticalSpace = true;
		mainCmpst.setLayoutData(mainCmpstlayoutData);
		GridLayout mainCmpstlayout = new GridLayout(1, false);
		mainCmpstlayout.horizontalSpacing = 0;
		mainCmpstlayout.verticalSpacing = 0;
		mainCmpstlayout.marginHeight = 0;
		mainCmpstlayout.marginWidth = 0;
		mainCmpst.setLayout(mainCmpstlayout);

		createErrorMsgContainerCmpst();
	}

	private void createErrorMsgContainerCmpst() {
		errorMsgContainerCmpst = new Composite(mainCmpst, SWT.NONE);
		errorMsgContainerCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		errorMsgContainerCmpst.setData("name", "errorMsgContainerCmpst");
		GridData errorMsgContainerCmpstlayoutData = new GridData();
		errorMsgContainerCmpstlayoutData.horizontalAlignment = SWT.FILL;
		errorMsgContainerCmpstlayoutData.verticalAlignment = SWT.FILL;
		errorMsgContainerCmpstlayoutData.grabExcessHorizontalSpace = true;
		errorMsgContainerCmpstlayoutData.grabExcessVerticalSpace = true;
		errorMsgContainerCmpst.setLayoutData(errorMsgContainerCmpstlayoutData);
		GridLayout errorMsgContainerCmpstlayout = new GridLayout(1, false);
		errorMsgContainerCmpstlayout.horizontalSpacing = 0;
		errorMsgContainerCmpstlayout.verticalSpacing = 0;
		errorMsgContainerCmpstlayout.marginHeight = 0;
		errorMsgContainerCmpstlayout.marginWidth = 0;
		errorMsgContainerCmpst.setLayout(errorMsgContainerCmpstlayout);

		createErrorMsgLabelCmpst();
	}

	private void createErrorMsgLabelCmpst() {
		errorMsgLabelCmpst = new Composite(errorMsgContainerCmpst, SWT.NONE);
		errorMsgLabelCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		errorMsgLabelCmpst.setData("name", "errorMsgLabelCmpst");
		GridData errorMsgLabelCmpstlayoutData = new GridData();
		errorMsgLabelCmpstlayoutData.horizontalAlignment = SWT.FILL;
		// This composite does not grab vertical space and keeps GridLayout's default margins, so
		// the label is inset, unlike the zero-margin composites around it.
		errorMsgLabelCmpstlayoutData.verticalAlignment = SWT.CENTER;
		errorMsgLabelCmpstlayoutData.grabExcessHorizontalSpace = true;
		errorMsgLabelCmpst.setLayoutData(errorMsgLabelCmpstlayoutData);
		GridLayout errorMsgLabelCmpstlayout = new GridLayout(1, false);
		errorMsgLabelCmpst.setLayout(errorMsgLabelCmpstlayout);

		errorLbl = new Label(errorMsgLabelCmpst, SWT.LEFT);
		GridData errorLbllayoutData = new GridData();
		errorLbllayoutData.horizontalAlignment = SWT.FILL;
		errorLbllayoutData.verticalAlignment = SWT.CENTER;
		errorLbllayoutData.grabExcessHorizontalSpace = true;
		// A single-line height, and SWT.LEFT without SWT.WRAP means long messages are not wrapped.
		errorLbllayoutData.heightHint = 18;
		errorLbl.setLayoutData(errorLbllayoutData);
		errorLbl.setData("yrc:customType", "BoldLargeText");
		// Overwritten by the behavior's initPage.
		errorLbl.setText("The_exchange_order_is_already_created");
	}

	private void createBttnCmpst() {
		bttnCmpst = new Composite(this, SWT.NONE);
		bttnCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		bttnCmpst.setData("name", "bttnCmpst");
		GridData bttnCmpstlayoutData = new GridData();
		bttnCmpstlayoutData.horizontalAlignment = SWT.FILL;
		bttnCmpstlayoutData.verticalAlignment = SWT.CENTER;
		bttnCmpstlayoutData.grabExcessHorizontalSpace = true;
		bttnCmpst.setLayoutData(bttnCmpstlayoutData);
		bttnCmpst.setData("yrc:customType", "TaskComposite");
		GridLayout bttnCmpstlayout = new GridLayout(1, false);
		bttnCmpstlayout.horizontalSpacing = 0;
		bttnCmpstlayout.verticalSpacing = 0;
		bttnCmpstlayout.marginHeight = 0;
		bttnCmpstlayout.marginWidth = 0;
		bttnCmpst.setLayout(bttnCmpstlayout);

		closeBttn = new Button(bttnCmpst, SWT.PUSH);
		GridData closeBttnlayoutData = new GridData();
		// SWT.END together with grabbing horizontal space pushes the fixed 80 by 25 button to the
		// right edge of the strip.
		closeBttnlayoutData.horizontalAlignment = SWT.END;
		closeBttnlayoutData.verticalAlignment = SWT.CENTER;
		closeBttnlayoutData.grabExcessHorizontalSpace = true;
		closeBttnlayoutData.heightHint = 25;
		closeBttnlayoutData.widthHint = 80;
		closeBttn.setLayoutData(closeBttnlayoutData);
		closeBttn.setText("Btn_Close");
	}

    // Stores a binding data object on each control under a string key, then lets the helper add
    // attributes. It runs from the constructor before the behavior exists.
    public void setBindingForComponents() {

        YRCLabelBindingData errorLblbd = new YRCLabelBindingData();
        errorLblbd.setName("errorLbl");
        errorLbl.setData("YRCLabelBindingDefinition", errorLblbd);
        helper.setAdditionalLabelBindingAttributes(errorLblbd, "errorLbl");

        YRCButtonBindingData closeBttnbd = new YRCButtonBindingData();
        closeBttnbd.setName("closeBttn");
        // With the action handler enabled, a click is routed to the close action class named by
        // the action id.
        closeBttnbd.setActionHandlerEnabled(true);
        closeBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDExchangeOrderErrorMessageCloseAction");
        closeBttn.setData("YRCButtonBindingDefination", closeBttnbd);
        helper.setAdditionalButtonBindingAttributes(closeBttnbd, "closeBttn");


    }

  void enableField(String ctrlName, boolean enable)
  {
    // An unknown name is silently ignored.
    Control ctrl = myBehavior.getControl(ctrlName);
    if (null != ctrl)
      ctrl.setEnabled(enable);
  }

  // Hides the control and also sets exclude on its layout data, so the parent stops reserving
  // space for it; the new layout shows only on the parent's next layout pass.
  void excludeField(String ctrlName, boolean exclude)
  {
    Control ctrl = myBehavior.getControl(ctrlName);
    if (ctrl == null)
    {
      return;
    }
    // A request to show again is ignored for a control the behavior reports as a hidden extended
    // control, while exclude=true always proceeds.
    if (exclude == false && myBehavior.isExtendedControlHidden(ctrlName) == true )
      return;
    Object obj = ctrl.getLayoutData();
    if (obj == null)
    {
      // A control with no layout data gets a fresh GridData so the exclude flag has somewhere to
      // live.
      obj = new GridData();
      ctrl.setLayoutData(obj);
    }
    ctrl.setVisible(!exclude);

    // Layout data of any other type only has its visibility changed.
    if (obj instanceof GridData)
    {
      ((GridData)obj).exclude = exclude;
    }
    else if (obj instanceof RowData)
    {
      ((RowData)obj).exclude = exclude;
    }
  }

  // The flag is passed straight to setVisible, so true shows the control.
  void showField(String ctrlName, boolean visible)
  {
    Control ctrl = myBehavior.getControl(ctrlName);
    if (null != ctrl)
      ctrl.setVisible(visible);
  }



  // Returns true only if a public setEditable(boolean) was found and ran. For example, a Button or
  // Label has no such method, so NoSuchMethodException is caught and false is returned.
  boolean setEditable(String ctrlName, boolean enable)
  {
    Control ctrl = myBehavior.getControl(ctrlName);
    if (null != ctrl)
    {
      try
      {
        Method method = ctrl.getClass().getMethod("setEditable",Boolean.TYPE);
        if (null == method)
			 return false;
        // invoke unboxes the Boolean for the primitive parameter.
        method.invoke(ctrl, new Boolean(enable));
        return true;
      }
      catch (SecurityException e)
      {
      }
      catch (IllegalArgumentException e)
      {
      }
      catch (NoSuchMethodException e)
      {
      }
      catch (IllegalAccessException e)
      {
      }
      catch (InvocationTargetException e)
      {
      }
    }
    // Reached for an unknown name or for any caught reflection failure, including an exception
    // thrown inside the setter itself.
    return false;
  }

  // Works on both controls here, since Label and Button each have a public setText(String). A null
  // text throws NullPointerException from new String, which none of the catches handle.
  boolean setText(String ctrlName, String text)
  {
    Control ctrl = myBehavior.getControl(ctrlName);
    if (null != ctrl)
    {
      try
      {
        Method method = ctrl.getClass().getMethod("setText",String.class);
        if (null == method)
			return false;
        method.invoke(ctrl, new String(text));
        return true;
      }
      catch (SecurityException e)
      {
      }
      catch (IllegalArgumentException e)
      {
      }
      catch (NoSuchMethodException e)
      {
      }
      catch (IllegalAccessException e)
      {
      }
      catch (InvocationTargetException e)
      {
      }
    }
    return false;
  }


    public String getFormId() {
        return FORM_ID;
    }
    public String getHelpId() {
        // No help id and no panel holder are provided for this page.
        return null;
    }
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }
    public Composite getRootPanel() {
        return this;
    }
    // Delegates to the helper, which also sets the header title each time the page gains focus.
    @Override
    public boolean setFocus() {
        return helper.setFocus();
    }
    public YCDCreateExchangeErrorMessagePageBehavior getBehavior(){
        return this.myBehavior;
    }
	public YCDCreateExchangeErrorMessagePageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}


}
