/*
 * Builds the popup for picking return containers, as an SWT composite with three rows stacked top
 * to bottom. The first row has a tracking number field and a Select Container button, the middle
 * row is a vertically scrolling area holding a container composite, and the last row has the
 * Confirm and Close buttons. The constructor fixes the order: the helper is created first, then
 * the widgets, screenInitialized, the bindings and bindingRegistered, and the behavior comes last.
 * Key releases in the text field and clicks on the select button go to the helper with the
 * control's name. The field methods find a control by name through the behavior and then enable,
 * show, exclude, make editable or set text on it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDReturnLineSelectionContainerPopup
 extends
  Composite
 implements
  IYRCComposite {
    private YCDReturnLineSelectionContainerPopupBehavior myBehavior;
    /**
     * Passed to both the helper and the behavior, and returned by getFormId.
     */
    public static String FORM_ID =
  			"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnLineSelectionContainerPopup";
    private YCDReturnLineSelectionContainerPopupHelper helper;
    Composite cmpstRoot;
    Composite cmpstQuickEntry;
    Composite cmpstContainerHolder;
    Composite cmpstButtons;
    ScrolledComposite scrllCmpstContainers;
    Text txtTrackingNo;
    Label lblTrackingNo;
    Button bttnSelectContainer, bttnConfirm, bttnClose;

    public YCDReturnLineSelectionContainerPopup(Composite parent, int style) {
        // Builds the popup with no input.
        this(parent, style, null);
    }

    public YCDReturnLineSelectionContainerPopup(Composite parent, int style, Object input) {
  		super(parent, style);
  		// The helper must exist before setBindingForComponents calls it. The behavior is created
  		// only at the end, so calling enableField, excludeField, showField, setEditable or setText
  		// from screenInitialized or bindingRegistered would hit a null myBehavior.
  		helper = new YCDReturnLineSelectionContainerPopupHelper(this, FORM_ID,input);
  		initialize();
  		helper.screenInitialized();
  		setBindingForComponents();
  		helper.bindingRegistered();
  		myBehavior = new YCDReturnLineSelectionContainerPopupBehavior(this, FORM_ID, input, helper);
  		// Until this call the helper has no behavior to work with.
  		helper.setBehavior(myBehavior);
  	}
  	private void initialize() {
  		// By Default set name of this Composite to "this"
   		setData("name", "this");
  		// A single column with no margins, so the root composite fills the popup edge to edge.
  		GridLayout thislayout = new GridLayout(1, false);
  		thislayout.marginHeight = 0;
  		thislayout.marginWidth = 0;
  		setLayout(thislayout);
  		createCmpstRoot();

	}

    private void createCmpstRoot() {
        // A one-column grid, so the order of the create calls below sets the top-to-bottom order
        // of the rows.
        cmpstRoot = new Composite(this, SWT.NONE);
        cmpstRoot.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstRoot.setData("name", "cmpstRoot");
        GridData cmpstRootlayoutData = new GridData();
        cmpstRootlayoutData.horizontalAlignment = GridData.FILL;
        cmpstRootlayoutData.verticalAlignment = GridData.FILL;
        cmpstRootlayoutData.grabExcessHorizontalSpace = true;
        // The root takes all extra vertical space so the scrolling area in the middle can grow.
        cmpstRootlayoutData.grabExcessVerticalSpace = true;
        cmpstRoot.setLayoutData(cmpstRootlayoutData);
        cmpstRoot.setData("yrc:customType", "TaskComposite");
        GridLayout cmpstRootlayout = new GridLayout(1, false);
        cmpstRoot.setLayout(cmpstRootlayout);

        createCmpstQuickEntry();
        createScrllCmpstContainers();
        createCmpstButtons();
    }

    private void createCmpstButtons() {
        cmpstButtons = new Composite(cmpstRoot, SWT.NONE);
        cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstButtons.setData("name", "cmpstButtons");
        GridData cmpstButtonslayoutData = new GridData();
        cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
        cmpstButtonslayoutData.verticalAlignment = GridData.FILL;
        cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
        cmpstButtons.setLayoutData(cmpstButtonslayoutData);
        cmpstButtons.setData("yrc:customType", "TaskComposite");
        // Two columns. Confirm is aligned to the end and takes the spare width, which pushes it
        // and Close to the right-hand side.
        GridLayout cmpstButtonslayout = new GridLayout(2, false);
        cmpstButtons.setLayout(cmpstButtonslayout);

        bttnConfirm = new Button(cmpstButtons, SWT.PUSH);
        GridData bttnConfirmlayoutData = new GridData();
        bttnConfirmlayoutData.horizontalAlignment = SWT.END;
        bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
        bttnConfirmlayoutData.grabExcessHorizontalSpace = true;
        bttnConfirm.setLayoutData(bttnConfirmlayoutData);
        bttnConfirm.setText("Btn_Apply");

        bttnClose = new Button(cmpstButtons, SWT.PUSH);
        GridData bttnCloselayoutData = new GridData();
        bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
        bttnClose.setLayoutData(bttnCloselayoutData);
        bttnClose.setText("Close");
    }

    private void createScrllCmpstContainers() {
        // Only a vertical scroll bar is requested, so wide content is not scrolled sideways.
        scrllCmpstContainers = new ScrolledComposite(cmpstRoot, SWT.V_SCROLL );
        scrllCmpstContainers.setBackgroundMode(SWT.INHERIT_NONE);
        scrllCmpstContainers.setData("name", "scrllCmpstContainers");
        GridData scrllCmpstContainerslayoutData = new GridData();
        scrllCmpstContainerslayoutData.horizontalAlignment = GridData.FILL;
        scrllCmpstContainerslayoutData.verticalAlignment = GridData.FILL;
        scrllCmpstContainerslayoutData.grabExcessHorizontalSpace = true;
        scrllCmpstContainerslayoutData.grabExcessVerticalSpace = true;
        // Both expand flags follow the grab flags set just above, so both are true here.
        scrllCmpstContainers.setExpandHorizontal(scrllCmpstContainerslayoutData.grabExcessHorizontalSpace );
        scrllCmpstContainers.setExpandVertical(scrllCmpstContainerslayoutData.grabExcessVerticalSpace );
        scrllCmpstContainers.setLayoutData(scrllCmpstContainerslayoutData);
        scrllCmpstContainers.setData("yrc:customType", "TaskComposite");
        GridLayout scrllCmpstContainerslayout = new GridLayout(1, false);
        scrllCmpstContainerslayout.horizontalSpacing = 0;
        scrllCmpstContainerslayout.verticalSpacing = 0;
        scrllCmpstContainerslayout.marginHeight = 0;
        scrllCmpstContainerslayout.marginWidth = 0;
        scrllCmpstContainers.setLayout(scrllCmpstContainerslayout);

        createCmpstContainerHolder();
    }

    private void createCmpstContainerHolder() {
        // The container holder is a child of the scrolled composite; its zero margin width lets
        // the panels inside it reach the side edges.
        cmpstContainerHolder = new Composite(scrllCmpstContainers, SWT.NONE);
        cmpstContainerHolder.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstContainerHolder.setData("name", "cmpstContainerHolder");
        GridData cmpstContainerHolderlayoutData = new GridData();
        cmpstContainerHolderlayoutData.horizontalAlignment = GridData.FILL;
        cmpstContainerHolderlayoutData.verticalAlignment = GridData.FILL;
        cmpstContainerHolderlayoutData.grabExcessHorizontalSpace = true;
        cmpstContainerHolderlayoutData.grabExcessVerticalSpace = true;
        cmpstContainerHolder.setLayoutData(cmpstContainerHolderlayoutData);
        cmpstContainerHolder.setData("yrc:customType", "TaskComposite");
        GridLayout cmpstContainerHolderlayout = new GridLayout(1, false);
        cmpstContainerHolderlayout.marginWidth = 0;
        cmpstContainerHolder.setLayout(cmpstContainerHolderlayout);
    }

    private void createCmpstQuickEntry() {
        cmpstQuickEntry = new Composite(cmpstRoot, SWT.NONE);
        cmpstQuickEntry.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstQuickEntry.setData("name", "cmpstQuickEntry");
        GridData cmpstQuickEntrylayoutData = new GridData();
        cmpstQuickEntrylayoutData.horizontalAlignment = GridData.FILL;
        cmpstQuickEntrylayoutData.verticalAlignment = GridData.FILL;
        cmpstQuickEntrylayoutData.grabExcessHorizontalSpace = true;
        cmpstQuickEntry.setLayoutData(cmpstQuickEntrylayoutData);
        // Three columns, one each for the label, the text field and the button.
        GridLayout cmpstQuickEntrylayout = new GridLayout(3, false);
        cmpstQuickEntry.setLayout(cmpstQuickEntrylayout);

        lblTrackingNo = new Label(cmpstQuickEntry, SWT.LEFT);
        GridData lblTrackingNolayoutData = new GridData();
        lblTrackingNolayoutData.verticalAlignment = SWT.CENTER;
        lblTrackingNo.setLayoutData(lblTrackingNolayoutData);
        lblTrackingNo.setText("Tracking_No");

        txtTrackingNo = new Text(cmpstQuickEntry, SWT.BORDER);
        GridData txtTrackingNolayoutData = new GridData();
        txtTrackingNolayoutData.horizontalAlignment = GridData.FILL;
        // Gives the text field a preferred width of 120.
        txtTrackingNolayoutData.widthHint = 120;
        txtTrackingNo.setLayoutData(txtTrackingNolayoutData);
        // Each key release is passed to the helper with the field's name, so the helper can react
        // as the tracking number is typed.
        txtTrackingNo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                helper.keyReleased(e, "txtTrackingNo");
            }
        });


        bttnSelectContainer = new Button(cmpstQuickEntry, SWT.PUSH);
        GridData bttnSelectContainerlayoutData = new GridData();
        bttnSelectContainerlayoutData.verticalAlignment = SWT.CENTER;
        bttnSelectContainerlayoutData.grabExcessHorizontalSpace = true;
        bttnSelectContainer.setLayoutData(bttnSelectContainerlayoutData);
        bttnSelectContainer.setText("Select_Container");
        // Only a normal selection is forwarded; default selection is ignored.
        bttnSelectContainer.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                helper.widgetSelected(e, "bttnSelectContainer");
            }
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });


    }

    /**
     * Each binding object goes into its control's data under a fixed key string, used exactly as
     * spelled here. The helper then gets a chance to add attributes for that control name. Only
     * Confirm and Close get an action id with the action handler enabled; the select button's
     * clicks reach the helper through its listener.
     */
    public void setBindingForComponents() {
        YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
        bttnConfirmbd.setName("bttnConfirm");
        bttnConfirmbd.setActionHandlerEnabled(true);
        bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDContainerPopupConfirmAction");
        bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
        helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");

        YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
        bttnClosebd.setName("bttnClose");
        bttnClosebd.setActionHandlerEnabled(true);
        bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDContainerPopupCloseAction");
        bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
        helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");


        YRCLabelBindingData lblTrackingNobd = new YRCLabelBindingData();
        lblTrackingNobd.setName("lblTrackingNo");
        lblTrackingNo.setData("YRCLabelBindingDefinition", lblTrackingNobd);
        helper.setAdditionalLabelBindingAttributes(lblTrackingNobd, "lblTrackingNo");

        YRCTextBindingData txtTrackingNobd = new YRCTextBindingData();
        txtTrackingNobd.setName("txtTrackingNo");
        txtTrackingNo.setData("YRCTextBindingDefination", txtTrackingNobd);
        helper.setAdditionalTextBindingAttributes(txtTrackingNobd, "txtTrackingNo");

        YRCButtonBindingData bttnSelectContainerbd = new YRCButtonBindingData();
        bttnSelectContainerbd.setName("bttnSelectContainer");
        bttnSelectContainer.setData("YRCButtonBindingDefination", bttnSelectContainerbd);
        helper.setAdditionalButtonBindingAttributes(bttnSelectContainerbd, "bttnSelectContainer");
    }

     /**
      * Does nothing if the behavior knows no control by this name.
      */
     void enableField(String ctrlName,boolean enable)
 	{
 		Control ctrl;
 		ctrl = myBehavior.getControl(ctrlName);
 		if( null!= ctrl)
 		{
 			ctrl.setEnabled(enable);
 		}


 	}

    void excludeField(String ctrlName,boolean exclude)
 	{
 		Control ctrl;
 		ctrl = myBehavior.getControl(ctrlName);
 		// Excluding always goes ahead. Including again only goes ahead when the behavior does not
 		// report the control as a hidden extended control. For example, exclude=false on such a
 		// control leaves it hidden and excluded.
 		if(null != ctrl && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)) ))
 		{
            Object obj = ctrl.getLayoutData();
            // A control with no layout data gets a new GridData, so the exclude flag below has
            // somewhere to be set.
            if( obj == null ){
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }
			 ctrl.setVisible(!exclude);

             // Only GridData and RowData carry the exclude flag; for any other layout data only
             // the visibility changes.
             if(obj instanceof GridData)
            {
                ((GridData)obj).exclude = exclude;
      		}
             else if(obj instanceof RowData)
 	        {
                ((RowData)obj).exclude = exclude;
 	        }
 		}

 	}


	/**
	 * The flag is the visibility to set: true shows the control.
	 */
	void showField(String ctrlName,boolean visible)
	{
		Control ctrl;
		ctrl = myBehavior.getControl(ctrlName);
		if( null!= ctrl)
		{
			ctrl.setVisible(visible);
		}
	}

    boolean setEditable(String ctrlName,boolean enable)
	{
		Control ctrl;
		ctrl = myBehavior.getControl(ctrlName);
		if( null!= ctrl)
		{

			try {

				// Reflection lets this work for any control with a public setEditable(boolean). A
				// control without one throws NoSuchMethodException, which is caught and leads to
				// false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] {boolean.class});
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[] {new Boolean(enable)});
				return true;
			} catch (SecurityException e) {
				// don't do anything
			} catch (IllegalArgumentException e) {
				// don't do anything
			} catch (NoSuchMethodException e) {
				// don't do anything
			} catch (IllegalAccessException e) {
				// don't do anything
			} catch (InvocationTargetException e) {
				// don't do anything
			}
			// Reached after any caught reflection failure, including an exception thrown inside
			// the setter itself.
			return false;
		}
		else
			return false;
	}

	boolean setText(String ctrlName,String text)
	{
		Control ctrl;
		ctrl = myBehavior.getControl(ctrlName);
		if( null!= ctrl)
		{

			try {

				// Looks up a public setText(String) the same way as setEditable, so labels, text
				// fields and buttons are all handled.
				Method method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
				if (null == method)
					return false;
				// A null text makes new String throw NullPointerException, which none of the catch
				// clauses below handle, so it reaches the caller.
				method.invoke(ctrl, new Object[] {new String(text)});
				return true;
			} catch (SecurityException e) {
				// don't do anything
			} catch (IllegalArgumentException e) {
				// don't do anything
			} catch (NoSuchMethodException e) {
				// don't do anything
			} catch (IllegalAccessException e) {
				// don't do anything
			} catch (InvocationTargetException e) {
				// don't do anything
			}
			return false;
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
     public Composite getRootPanel() {
        return this;
 	}
    @Override
    public boolean setFocus() {
        // Where focus goes is left to the popup helper.
        return helper.setFocus();
    }
    public YCDReturnLineSelectionContainerPopupBehavior getBehavior(){
		return myBehavior;
	}

	public YCDReturnLineSelectionContainerPopupHelper getHelper() {
		return helper;
	}
}
