/*
 * Builds an SWT search screen with a title row, a shipment-number label and text field, and Search
 * and Close buttons, and attaches binding data that maps the text field to a shipment number in
 * input and output documents. The constructor creates the widget tree, then the bindings, then the
 * behavior, and reports each stage to the helper. Paint, selection, default-selection and focus
 * events are passed to the helper along with the name of the control that raised them. The
 * package-private field methods look up a control by name through the behavior, then enable, hide,
 * exclude, make editable or set the text of that control.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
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

/**
 * The screen itself is the root panel, and it reports no help id or panel holder.
 */
public class YCDBackroomPickShipmentSearch extends Composite implements IYRCComposite {
     /**
      * Stays null until the three-argument constructor has finished, so any name-based field
      * method called earlier fails.
      */
     private YCDBackroomPickShipmentSearchBehavior myBehavior;
    /**
     * Passes a null input to the full constructor.
     */
    public YCDBackroomPickShipmentSearch(Composite parent, int style) {
  	this(parent, style, null);

    }
    public YCDBackroomPickShipmentSearch(Composite parent, int style, Object input) {
   	 super(parent, style);
  	 // The helper must exist before initialize and setBindingForComponents, because
  	 // setBindingForComponents calls it directly and the listeners created during initialize call
  	 // it when events arrive.
  	 this.helper = new YCDBackroomPickShipmentSearchHelper(this, FORM_ID, input);
  	initialize();
  	this.helper.screenInitialized();
  	 setBindingForComponents();
  	 this.helper.bindingRegistered();
  	// The behavior is built last, after widgets and bindings are in place. Until the helper
  	// receives it below, enableField, excludeField, showField, setEditable and setText would fail
  	// on a null myBehavior.
  	this.myBehavior = new YCDBackroomPickShipmentSearchBehavior(this, FORM_ID, input, this.helper);
  	this.helper.setBehavior(myBehavior);
    }
    /**
     * Passed to both the helper and the behavior, and returned by getFormId; it is static and not
     * final, so reassigning it changes what later instances receive.
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShipmentSearch";
    /**
     * Null until setWizBehavior is called; getWizardBehavior simply returns whatever was last set.
     */
    private YRCWizardBehavior wizBehavior;

	private YCDBackroomPickShipmentSearchHelper helper;
  
   /**
    * The widget fields are assigned inside the create methods, and each field name matches the
    * name given to its control's binding data in setBindingForComponents.
    */
   Composite cmpstBackroomPickScreen;
   Composite cmpstShipmentSearchTitle;
   Composite cmpstShipmentsearch;
   Composite cmpstButtonsForShipmentSearch;
   Text txtShipmentSearchShipmentNo;
   Label lblShipmentSearch;
   Label lblShipmentSearchShipmentNo;
   Button btnSearch;
   Button bttnClose;
  
    /**
     * Gives this composite a single-column grid with no margins, then builds everything else
     * inside one child composite.
     */
    private void initialize() {
    setData("name", "this");
    GridLayout thislayout = new GridLayout(1, false);
    thislayout.verticalSpacing = 3;
    thislayout.marginHeight = 0;
    thislayout.marginWidth = 0;
    this.setLayout(thislayout);
    createCmpstBackroomPickScreen();
    
    }
    /**
     * The three create calls run in order, so the single-column layout stacks the title, then the
     * search row, then the buttons; reordering the calls reorders the rows.
     */
    private void createCmpstBackroomPickScreen() {
    cmpstBackroomPickScreen = new Composite(this, SWT.NONE);
    cmpstBackroomPickScreen.setBackgroundMode(SWT.INHERIT_NONE);
    cmpstBackroomPickScreen.setData("name", "cmpstBackroomPickScreen");
    GridData cmpstBackroomPickScreenlayoutData = new GridData();
    cmpstBackroomPickScreenlayoutData.horizontalAlignment = SWT.FILL;
    cmpstBackroomPickScreenlayoutData.verticalAlignment = SWT.FILL;
    cmpstBackroomPickScreenlayoutData.grabExcessHorizontalSpace = true;
    cmpstBackroomPickScreenlayoutData.grabExcessVerticalSpace = true;
    cmpstBackroomPickScreen.setLayoutData(cmpstBackroomPickScreenlayoutData);
    cmpstBackroomPickScreen.setData("yrc:customType", "TaskComposite");
    GridLayout cmpstBackroomPickScreenlayout = new GridLayout(1, false);
    cmpstBackroomPickScreenlayout.horizontalSpacing = 0;
    cmpstBackroomPickScreenlayout.verticalSpacing = 0;
    cmpstBackroomPickScreenlayout.marginHeight = 0;
    cmpstBackroomPickScreenlayout.marginWidth = 0;
    cmpstBackroomPickScreen.setLayout(cmpstBackroomPickScreenlayout);
    createCmpstShipmentSearchTitle();
    createCmpstShipmentsearch();
    createCmpstButtonsForShipmentSearch();
    }
    private void createCmpstShipmentSearchTitle() {
    cmpstShipmentSearchTitle = new Composite(cmpstBackroomPickScreen, SWT.NONE);
    cmpstShipmentSearchTitle.setBackgroundMode(SWT.INHERIT_NONE);
    cmpstShipmentSearchTitle.setData("name", "cmpstShipmentSearchTitle");
    GridData cmpstShipmentSearchTitlelayoutData = new GridData();
    cmpstShipmentSearchTitlelayoutData.horizontalAlignment = SWT.FILL;
    cmpstShipmentSearchTitlelayoutData.verticalAlignment = SWT.FILL;
    cmpstShipmentSearchTitlelayoutData.grabExcessHorizontalSpace = true;
    cmpstShipmentSearchTitle.setLayoutData(cmpstShipmentSearchTitlelayoutData);
    cmpstShipmentSearchTitle.setData("yrc:customType", "PanelHeader");
    GridLayout cmpstShipmentSearchTitlelayout = new GridLayout(2, false);
    cmpstShipmentSearchTitlelayout.horizontalSpacing = 2;
    cmpstShipmentSearchTitlelayout.verticalSpacing = 2;
    cmpstShipmentSearchTitlelayout.marginHeight = 2;
    cmpstShipmentSearchTitlelayout.marginWidth = 2;
    cmpstShipmentSearchTitle.setLayout(cmpstShipmentSearchTitlelayout);
    // Painting of the title bar is passed to the helper with the composite's name, so any custom
    // drawing lives there.
    cmpstShipmentSearchTitle.addPaintListener(new PaintListener() {
    	public void paintControl(PaintEvent e) {
    		helper.paintControl(e, "cmpstShipmentSearchTitle");
    	}
    });
    this.lblShipmentSearch = new Label(cmpstShipmentSearchTitle, SWT.LEFT);
    GridData lblShipmentSearchlayoutData = new GridData();
    lblShipmentSearchlayoutData.verticalAlignment = SWT.CENTER;
    lblShipmentSearch.setLayoutData(lblShipmentSearchlayoutData);
    lblShipmentSearch.setData("yrc:customType", "NoTheme");
    // This initial text is a key-like string; the label also gets binding data named
    // lblShipmentSearch later in setBindingForComponents.
    lblShipmentSearch.setText("Find_Shipment_Available_For_Backroom_Pick");
    }
    private void createCmpstButtonsForShipmentSearch() {
    cmpstButtonsForShipmentSearch = new Composite(cmpstBackroomPickScreen, SWT.NONE);
    cmpstButtonsForShipmentSearch.setBackgroundMode(SWT.INHERIT_NONE);
    cmpstButtonsForShipmentSearch.setData("name", "cmpstButtonsForShipmentSearch");
    GridData cmpstButtonsForShipmentSearchlayoutData = new GridData();
    cmpstButtonsForShipmentSearchlayoutData.horizontalAlignment = SWT.FILL;
    cmpstButtonsForShipmentSearchlayoutData.verticalAlignment = SWT.CENTER;
    cmpstButtonsForShipmentSearchlayoutData.grabExcessHorizontalSpace = true;
    cmpstButtonsForShipmentSearch.setLayoutData(cmpstButtonsForShipmentSearchlayoutData);
    cmpstButtonsForShipmentSearch.setData("yrc:customType", "TaskComposite");
    GridLayout cmpstButtonsForShipmentSearchlayout = new GridLayout(2, false);
    cmpstButtonsForShipmentSearchlayout.marginHeight = 1;
    cmpstButtonsForShipmentSearch.setLayout(cmpstButtonsForShipmentSearchlayout);
    // With END alignment and excess horizontal space grabbed, Search sits at the right edge of the
    // first of two columns, just before Close in the second column.
    this.btnSearch = new Button(cmpstButtonsForShipmentSearch, SWT.RIGHT);
    GridData btnSearchlayoutData = new GridData();
    btnSearchlayoutData.horizontalAlignment = SWT.END;
    btnSearchlayoutData.verticalAlignment = SWT.CENTER;
    btnSearchlayoutData.grabExcessHorizontalSpace = true;
    btnSearchlayoutData.grabExcessVerticalSpace = true;
    btnSearch.setLayoutData(btnSearchlayoutData);
    btnSearch.setData("yrc:customType", "Button");
    btnSearch.setText("Search_Btn");
    // Only a normal click is passed to the helper; default selection is ignored.
    btnSearch.addSelectionListener(new SelectionListener() {
    	public void widgetSelected(SelectionEvent e) {
    		helper.widgetSelected(e, "btnSearch");
    	}
    	public void widgetDefaultSelected(SelectionEvent e) {
    	}
    });
    // No listener is added to Close here; its only wiring is the action id set in
    // setBindingForComponents.
    this.bttnClose = new Button(cmpstButtonsForShipmentSearch, SWT.PUSH);
    GridData bttnCloselayoutData = new GridData();
    bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
    bttnClose.setLayoutData(bttnCloselayoutData);
    bttnClose.setText("Close_Btn");
    }
    /**
     * In a two-column grid the label takes column one and the text takes column two, so they share
     * one row.
     */
    private void createCmpstShipmentsearch() {
    cmpstShipmentsearch = new Composite(cmpstBackroomPickScreen, SWT.NONE);
    cmpstShipmentsearch.setBackgroundMode(SWT.INHERIT_NONE);
    cmpstShipmentsearch.setData("name", "cmpstShipmentsearch");
    GridData cmpstShipmentsearchlayoutData = new GridData();
    cmpstShipmentsearchlayoutData.horizontalAlignment = SWT.FILL;
    cmpstShipmentsearchlayoutData.verticalAlignment = SWT.CENTER;
    cmpstShipmentsearchlayoutData.grabExcessHorizontalSpace = true;
    cmpstShipmentsearch.setLayoutData(cmpstShipmentsearchlayoutData);
    GridLayout cmpstShipmentsearchlayout = new GridLayout(2, false);
    cmpstShipmentsearch.setLayout(cmpstShipmentsearchlayout);
    this.lblShipmentSearchShipmentNo = new Label(cmpstShipmentsearch, SWT.LEFT);
    GridData lblShipmentSearchShipmentNolayoutData = new GridData();
    lblShipmentSearchShipmentNolayoutData.horizontalIndent = 5;
    lblShipmentSearchShipmentNolayoutData.verticalAlignment = SWT.CENTER;
    lblShipmentSearchShipmentNo.setLayoutData(lblShipmentSearchShipmentNolayoutData);
    lblShipmentSearchShipmentNo.setText("Shipment_No");
    this.txtShipmentSearchShipmentNo = new Text(cmpstShipmentsearch, SWT.BORDER);
    GridData txtShipmentSearchShipmentNolayoutData = new GridData();
    txtShipmentSearchShipmentNolayoutData.verticalAlignment = SWT.CENTER;
    txtShipmentSearchShipmentNolayoutData.widthHint = 120;
    txtShipmentSearchShipmentNo.setLayoutData(txtShipmentSearchShipmentNolayoutData);
    // The helper is told when the field loses focus, for example after a user types a number and
    // tabs away.
    FocusAdapter txtShipmentSearchShipmentNoFocusAdapter = new FocusAdapter() {
    	public void focusLost(FocusEvent e) {
    		helper.focusLost(e, "txtShipmentSearchShipmentNo");
    	}
    	};
    txtShipmentSearchShipmentNo.addFocusListener(txtShipmentSearchShipmentNoFocusAdapter);
    // For a single-line Text, default selection fires when Enter is pressed, so Enter in the field
    // reaches the helper; widgetSelected is left empty.
    txtShipmentSearchShipmentNo.addSelectionListener(new SelectionListener() {
    	public void widgetSelected(SelectionEvent e) {
    	}
    	public void widgetDefaultSelected(SelectionEvent e) {
    		helper.widgetDefaultSelected(e, "txtShipmentSearchShipmentNo");
    	}
    });
    }
    /**
     * Each control gets a binding object named after its field and stored as widget data, then the
     * helper may add more attributes; both buttons are routed to action ids rather than to code in
     * this class.
     */
    public void setBindingForComponents() {
    YRCLabelBindingData lblShipmentSearchbd = new YRCLabelBindingData();
    lblShipmentSearchbd.setName("lblShipmentSearch");
    this.lblShipmentSearch.setData("YRCLabelBindingDefinition", lblShipmentSearchbd);
    helper.setAdditionalLabelBindingAttributes(lblShipmentSearchbd, "lblShipmentSearch");
    YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
    btnSearchbd.setName("btnSearch");
    btnSearchbd.setActionHandlerEnabled(true);
    btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickSearchAction");
    this.btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
    helper.setAdditionalButtonBindingAttributes(btnSearchbd, "btnSearch");
    YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
    bttnClosebd.setName("bttnClose");
    bttnClosebd.setActionHandlerEnabled(true);
    bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickCloseAction");
    this.bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
    helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
    YRCLabelBindingData lblShipmentSearchShipmentNobd = new YRCLabelBindingData();
    lblShipmentSearchShipmentNobd.setName("lblShipmentSearchShipmentNo");
    this.lblShipmentSearchShipmentNo.setData("YRCLabelBindingDefinition", lblShipmentSearchShipmentNobd);
    helper.setAdditionalLabelBindingAttributes(lblShipmentSearchShipmentNobd, "lblShipmentSearchShipmentNo");
    YRCTextBindingData txtShipmentSearchShipmentNobd = new YRCTextBindingData();
    txtShipmentSearchShipmentNobd.setName("txtShipmentSearchShipmentNo");
    // The target path writes the typed value into the input document's Shipment/@ShipmentNo, and
    // the source path fills the field from the same attribute in the output document.
    txtShipmentSearchShipmentNobd.setTargetBinding("getShipmentDetails_input:/Shipment/@ShipmentNo");
    txtShipmentSearchShipmentNobd.setDataType("ShipmentNo");
    txtShipmentSearchShipmentNobd.setSourceBinding("getShipmentDetails_output:/Shipment/@ShipmentNo");
    this.txtShipmentSearchShipmentNo.setData("YRCTextBindingDefination", txtShipmentSearchShipmentNobd);
    helper.setAdditionalTextBindingAttributes(txtShipmentSearchShipmentNobd, "txtShipmentSearchShipmentNo");
    }
    /**
     * A name the behavior cannot resolve is ignored silently.
     */
    void enableField(String ctrlName, boolean enable) {
         Control ctrl = myBehavior.getControl(ctrlName);
         if (null != ctrl) {
          ctrl.setEnabled(enable);
       }
    }
    /**
     * Hiding always goes ahead, but un-hiding only happens when the behavior does not report the
     * control as a hidden extended control; for example, excludeField(name, false) while
     * isExtendedControlHidden(name) is true does nothing.
     */
    void excludeField(String ctrlName, boolean exclude) {
     Control ctrl = myBehavior.getControl(ctrlName);
    if ((null != ctrl) && (exclude==true || (exclude==false && 
    !myBehavior.isExtendedControlHidden(ctrlName)) )) {
     Object obj = ctrl.getLayoutData();
     // Layout data is created when missing so that the exclude flag has somewhere to live.
     if(obj == null) {
      obj = new GridData();
      ctrl.setLayoutData(obj);
    }
     ctrl.setVisible(!exclude);
     // Only GridData and RowData carry an exclude flag; any other layout data changes only
     // visibility, and the parent must lay out again before the freed space is reclaimed.
     if (obj instanceof GridData) {
       ((GridData) obj).exclude = exclude;
       }  else if (obj instanceof RowData) { 
      ((RowData) obj).exclude = exclude;
        }
    }
    }
    /**
     * Visibility alone is changed here, so a hidden control still takes up its layout space,
     * unlike excludeField.
     */
    void showField(String ctrlName, boolean visible) {
    	Control ctrl = myBehavior.getControl(ctrlName);
    	if (null != ctrl) {
    		ctrl.setVisible(visible);
    	}
    }
    /**
     * Reflection finds a public setEditable(boolean) on the control's class; Text has one, so this
     * returns true for the shipment-number field, while labels, buttons and composites cause
     * NoSuchMethodException and return false.
     */
    boolean setEditable(String ctrlName, boolean enable) {
    	Control ctrl = myBehavior.getControl(ctrlName);
    	if (null != ctrl) {
    		try {
    			Method method = ctrl.getClass().getMethod("setEditable", boolean.class); //$NON-NLS-1$
    			if(null == method)
    				return false;
    			// A failure thrown inside the setter arrives wrapped as InvocationTargetException
    			// and is reported only as false.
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
     * Label, Button and Text all have a public setText(String), so this returns true for them;
     * composites have none and return false.
     */
    boolean setText(String ctrlName, String text) {
    	Control ctrl = myBehavior.getControl(ctrlName);
    	if (null != ctrl) {
    		try {
    			Method method = ctrl.getClass().getMethod("setText", String.class); //$NON-NLS-1$
    			if(null == method)
    				return false;
    			// A null text makes the String constructor throw NullPointerException, which is
    			// not among the caught exceptions and so reaches the caller.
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
    /**
     * The focus decision and its boolean result come entirely from the helper.
     */
    public boolean setFocus() {
    	return helper.setFocus();
    }
    /**
     * Returns null if called from code that runs inside the constructor before the behavior is
     * assigned.
     */
    public YCDBackroomPickShipmentSearchBehavior getBehavior() {
        	return myBehavior;
    }
    public YCDBackroomPickShipmentSearchHelper getHelper() {
    	return helper;
    }
    public YRCWizardBehavior getWizardBehavior() {
        return this.wizBehavior;
    }
    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

	
}
