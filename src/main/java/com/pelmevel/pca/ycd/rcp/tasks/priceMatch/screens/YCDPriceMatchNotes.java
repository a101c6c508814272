/*
 * Builds the price-match notes panel: a wrapping information label above a scrolling notes text
 * box, with Confirm and Close buttons at the bottom right. The constructor runs a fixed sequence:
 * build the widgets, tell the helper the screen exists, register the bindings, tell the helper the
 * bindings are registered, then create the behavior and hand it to the helper. The bindings fill
 * the label from the behavior's "input" model and write the notes into the PriceMatchModel target
 * model, which the behavior reads in its confirm handler. The package-level field methods find
 * controls by name through the behavior and change them in place.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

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
import org.eclipse.swt.widgets.Text;

public class YCDPriceMatchNotes extends Composite implements IYRCComposite{

	private YCDPriceMatchNotesBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned by getFormId; its value is this
	 * class's fully qualified name.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchNotes";

	private YCDPriceMatchNotesHelper helper;


	
		Text txtPriceMatchNotes;

		Button bttnConfirm;

		Button bttnClose;

		Label txtInformation;

	
		/**
		 * Package-private so the behavior in the same package can reach it; the behavior's
		 * constructor passes it to the focus utility.
		 */
		Composite cmpstMain;

		Composite cmpstButton;
	

	
	public YCDPriceMatchNotes(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * input must be a DOM Document, because the behavior built at the end casts it and reads its
	 * root element for the Operation attribute and the "input" model.
	 */
	public YCDPriceMatchNotes(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDPriceMatchNotesHelper(this, FORM_ID, input);
		// The widgets must exist before setBindingForComponents runs, since it attaches binding
		// data to each of them with setData.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		
		// myBehavior is null until this line, so enableField, excludeField, showField, setEditable
		// and setText must not be called during initialize or binding setup.
		myBehavior = new YCDPriceMatchNotesBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);

	}

	/**
	 * The outer grid has zero margins and spacing, so all visible padding comes from cmpstMain's
	 * 2-pixel margins.
	 */
	private void initialize() {
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);

		createCmpstMain();


	}

	/**
	 * cmpstMain and the notes text both grab extra vertical space, so when the window grows the
	 * notes box takes the added height. The label grabs only horizontal space and wraps to the
	 * width it is given.
	 */
	private void createCmpstMain() {
		cmpstMain = new Composite(this, SWT.NONE);
		cmpstMain.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMain.setData("name", "cmpstMain");
		GridData cmpstMainlayoutData = new GridData();
		cmpstMainlayoutData.horizontalAlignment = GridData.FILL;
		cmpstMainlayoutData.verticalAlignment = GridData.FILL;
		cmpstMainlayoutData.grabExcessHorizontalSpace = true;
		cmpstMainlayoutData.grabExcessVerticalSpace = true;
		cmpstMain.setLayoutData(cmpstMainlayoutData);
		cmpstMain.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstMainlayout = new GridLayout(1, false);
		cmpstMainlayout.horizontalSpacing = 0;
		cmpstMainlayout.verticalSpacing = 2;
		cmpstMainlayout.marginHeight = 2;
		cmpstMainlayout.marginWidth = 2;
		cmpstMain.setLayout(cmpstMainlayout);

		txtInformation = new Label(cmpstMain, SWT.WRAP | SWT.LEFT);
		GridData txtInformationlayoutData = new GridData();
		txtInformationlayoutData.horizontalAlignment = GridData.FILL;
		txtInformationlayoutData.verticalAlignment = GridData.FILL;
		txtInformationlayoutData.grabExcessHorizontalSpace = true;
		txtInformation.setLayoutData(txtInformationlayoutData);
		txtInformation.setData("yrc:customType", "Label");

		txtPriceMatchNotes = new Text(cmpstMain, SWT.BORDER | SWT.V_SCROLL
				| SWT.H_SCROLL | SWT.WRAP);
		GridData txtPriceMatchNoteslayoutData = new GridData();
		txtPriceMatchNoteslayoutData.horizontalAlignment = GridData.FILL;
		txtPriceMatchNoteslayoutData.verticalAlignment = GridData.FILL;
		txtPriceMatchNoteslayoutData.grabExcessHorizontalSpace = true;
		txtPriceMatchNoteslayoutData.grabExcessVerticalSpace = true;
		txtPriceMatchNotes.setLayoutData(txtPriceMatchNoteslayoutData);

		createCmpstButton();

	}

	/**
	 * A two-column grid keeps Confirm and Close side by side, and SWT.END pushes the pair to the
	 * right edge of cmpstMain. Each button is 25 pixels high through heightHint.
	 */
	private void createCmpstButton() {
		cmpstButton = new Composite(cmpstMain, SWT.NONE);
		cmpstButton.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButton.setData("name", "cmpstButton");
		GridData cmpstButtonlayoutData = new GridData();
		cmpstButtonlayoutData.horizontalAlignment = SWT.END;
		cmpstButtonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButton.setLayoutData(cmpstButtonlayoutData);
		cmpstButton.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonlayout = new GridLayout(2, false);
		cmpstButtonlayout.verticalSpacing = 0;
		cmpstButtonlayout.marginHeight = 0;
		cmpstButtonlayout.marginWidth = 0;
		cmpstButton.setLayout(cmpstButtonlayout);

		bttnConfirm = new Button(cmpstButton, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Button_Confirm");

		bttnClose = new Button(cmpstButton, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");

	}

	/**
	 * Each widget gets its binding object stored under a setData key, and the helper may then add
	 * attributes to it. The label uses a source binding, so it only displays Description. The
	 * notes text uses a target binding, so typed text ends up in PriceMatchModel. The buttons
	 * carry an action id with action handling enabled.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData txtInformationbd = new YRCLabelBindingData();
		txtInformationbd.setName("txtInformation");
		txtInformationbd.setSourceBinding("input:/PriceMatch/@Description");
		txtInformation
				.setData("YRCLabelBindingDefinition", txtInformationbd);
		helper.setAdditionalLabelBindingAttributes(txtInformationbd,
				"txtInformation");

		YRCTextBindingData txtPriceMatchNotesbd = new YRCTextBindingData();
		txtPriceMatchNotesbd.setName("txtPriceMatchNotes");
		txtPriceMatchNotesbd
				.setTargetBinding("PriceMatchModel:/PriceMatch/@PriceMatchDescription");
		txtPriceMatchNotesbd.setDataType("PriceMatchDescription");
		txtPriceMatchNotes.setData("YRCTextBindingDefination",
				txtPriceMatchNotesbd);
		helper.setAdditionalTextBindingAttributes(txtPriceMatchNotesbd,
				"txtPriceMatchNotes");

		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDCheckNoHassleConfirmAction");
		bttnConfirm
				.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,
				"bttnConfirm");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDCheckNoHassleCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper
				.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

	}
		/**
		 * Does nothing if the behavior has no control by that name; the same holds for the other
		 * field methods below.
		 */
		void enableField(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides or shows a control and also removes it from, or returns it to, layout space through
	 * the exclude flag. The parent must be laid out again before the freed or reclaimed space
	 * shows.
	 */
	void excludeField(String ctrlName, boolean exclude){
		boolean extendedControlHidden = true;

		Control ctrl=myBehavior.getControl(ctrlName);
		if(null == ctrl)
			return;
		
		// Worked cases: exclude=true always continues. exclude=false continues only when the
		// behavior does not report the control as an extended hidden control. So the early return
		// below only blocks re-including a control that the extension keeps hidden.
		if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
			extendedControlHidden = false;
		}

		if(extendedControlHidden)
			return;
		
		// A control without layout data gets a fresh GridData, so the exclude flag below always
		// has somewhere to go.
		Object obj = ctrl.getLayoutData();
		if(obj == null){
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		
			ctrl.setVisible(!exclude);
		
		// Layout data of any other type is left as it is; only the control's visibility changes.
		if(obj instanceof GridData)
			((GridData) obj).exclude = exclude;
		else if(obj instanceof RowData)
			((RowData) obj).exclude = exclude;
	}

	/**
	 * Hiding always goes ahead, but showing is refused for a control the behavior reports as
	 * extended-hidden, so this call cannot override the extension.
	 */
	void showField(String ctrlName, boolean toShow){
		if(toShow && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setVisible(toShow);
		}
	}
	/**
	 * Uses reflection so one method works for any control type. A control without a public
	 * setEditable(boolean), such as Button, ends in the caught NoSuchMethodException and returns
	 * false. It returns true only after the invoke succeeds.
	 */
	boolean setEditable(String ctrlName, boolean enable){ 
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try {
				Method method = ((Object)ctrl).getClass().getMethod("setEditable", boolean.class);
				if(null == method)
					return false;
				method.invoke(ctrl, new Boolean(enable));	
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}


	/**
	 * Same reflective pattern as setEditable, looking up setText(String). Label, Text and Button
	 * all have one, and any reflection failure is swallowed and reported as false.
	 */
	boolean setText(String ctrlName, String text){
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl){

				try {
					Method method = ((Object)ctrl).getClass().getMethod("setText", String.class);
					if(null == method)
						return false;
					method.invoke(ctrl, new String(text));	
					return true;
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

	/**
	 * No help context and no panel holder are given for this form.
	 */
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
	 * Focus handling is left entirely to the helper.
	 */
	public boolean setFocus(){
		return helper.setFocus();
	}

	public YCDPriceMatchNotesBehavior getBehavior() {
		return myBehavior;
	}

	public YCDPriceMatchNotesHelper getHelper() {
		return helper;
	}
	
}
