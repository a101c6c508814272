package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Popup that asks for a quote name; confirming passes the entered name to registered change
 * listeners and closes the shell.
 */
public class YCDAlternateQuotePopup extends Composite implements IYRCComposite {
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens.YCDAlternateQuotePopup";
	private YCDAlternateQuotePopupHelper helper;
	
	private YCDAlternateQuotePopupBehavior myBehavior;
	
	Text txtQuoteName;
	Button bttnConfirm;
	Button bttnClose;
	Label lblQuoteName;
	Composite cmpstMain;
	Composite cmpstLbl;
	Composite cmpstBttns;
	public YCDAlternateQuotePopup(Composite parent, int style){
		this(parent, style,null);
	}
	public YCDAlternateQuotePopup(Composite parent, int style,Object input){
		super(parent, style);
		// The helper is created before the widgets because the key listener and binding calls
		// below use it.
		helper = new YCDAlternateQuotePopupHelper(this,FORM_ID,input);
		initialize();
		helper.screenInitialized();
		// Bindings are set only after initialize, since they attach data to widgets that must
		// already exist.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, after widgets and bindings, and then handed to the helper.
		myBehavior = new YCDAlternateQuotePopupBehavior(this,FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}
	
	private void initialize(){
		this.setData("name","this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createCmpstMain();
	}
	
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
		cmpstMain.setLayout(cmpstMainlayout);
		createCmpstLbl();
		createCmpstBttns();
	}
	private void createCmpstLbl(){
		cmpstLbl = new Composite(cmpstMain, SWT.NONE);
		cmpstLbl.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLbl.setData("name", "cmpstLbl");
		GridData cmpstLbllayoutData = new GridData();
		cmpstLbllayoutData.horizontalAlignment = GridData.FILL;
		cmpstLbllayoutData.verticalAlignment = GridData.FILL;
		cmpstLbllayoutData.grabExcessHorizontalSpace = true;
		cmpstLbllayoutData.grabExcessVerticalSpace = true;
		cmpstLbl.setLayoutData(cmpstLbllayoutData);

		// Four columns are declared, but only the label and the text field are placed in this row.
		GridLayout cmpstLbllayout = new GridLayout(4, false);
		cmpstLbl.setLayout(cmpstLbllayout);
		lblQuoteName = new Label(cmpstLbl, SWT.LEFT);
		GridData lblQuoteNamelayoutData = new GridData();
		lblQuoteNamelayoutData.verticalAlignment = SWT.CENTER;
		lblQuoteName.setLayoutData(lblQuoteNamelayoutData);
		lblQuoteName.setText("Quote_Name");

		txtQuoteName = new Text(cmpstLbl, SWT.BORDER);
		GridData txtQuoteNamelayoutData = new GridData();
		txtQuoteNamelayoutData.horizontalAlignment = GridData.FILL;
		txtQuoteNamelayoutData.grabExcessHorizontalSpace = true;
		txtQuoteName.setLayoutData(txtQuoteNamelayoutData);
		// Key releases go to the helper, which fires the confirm action for Enter keys so the name
		// can be confirmed without the mouse.
		txtQuoteName.addKeyListener(new KeyAdapter() {
		public void keyReleased(KeyEvent e) {
			helper.keyReleased(e,"txtQuoteName");
			}}
	);
		
		
	}
	private void createCmpstBttns(){
		cmpstBttns = new Composite(cmpstMain, SWT.NONE);
		cmpstBttns.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBttns.setData("name", "cmpstBttns");
		GridData cmpstBttnslayoutData = new GridData();
		cmpstBttnslayoutData.horizontalAlignment = GridData.FILL;
		cmpstBttnslayoutData.verticalAlignment = SWT.CENTER;
		cmpstBttnslayoutData.grabExcessHorizontalSpace = true;
		cmpstBttns.setLayoutData(cmpstBttnslayoutData);
		cmpstBttns.setData("yrc:customType", "TaskComposite");

		GridLayout cmpstBttnslayout = new GridLayout(2, false);
		cmpstBttnslayout.marginHeight = 0;
		cmpstBttnslayout.marginWidth = 0;
		cmpstBttns.setLayout(cmpstBttnslayout);
		bttnConfirm = new Button(cmpstBttns, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = SWT.END;
		bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		// Grabbing the spare width with END alignment pushes Confirm to the right, next to Close.
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true;
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm_Btn");


		bttnClose = new Button(cmpstBttns, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");


	}
	public void setBindingForComponents(){

		YRCLabelBindingData lblQuoteNamebd = new YRCLabelBindingData();
		lblQuoteNamebd.setName("lblQuoteName");
		lblQuoteName.setData("YRCLabelBindingDefinition",lblQuoteNamebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteNamebd,"lblQuoteName");


		YRCTextBindingData txtQuoteNamebd = new YRCTextBindingData();
		txtQuoteNamebd.setName("txtQuoteName");
		// The text is bound to the OrderName attribute of the Order document and marked mandatory.
		txtQuoteNamebd.setTargetBinding("Order:Order/@OrderName");
		txtQuoteNamebd.setDataType("OrderName");
		txtQuoteNamebd.setMandatory(true);
		// The key here is spelled "Defination", as on the button bindings below; whatever reads
		// these keys must use the same spelling.
		txtQuoteName.setData("YRCTextBindingDefination", txtQuoteNamebd );
		helper.setAdditionalTextBindingAttributes(txtQuoteNamebd,"txtQuoteName");


		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		// Confirm is bound by action id, not by a selection listener; the same id is fired from
		// the helper on Enter.
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDConfirmAlternateQuoteName");		
		
		bttnConfirm.setData("YRCButtonBindingDefination",bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,"bttnConfirm");


		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDAlternateQuoteCloseAction");
		
		
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
	}	
	
	
	//Extended Helper
	
	/**
	 * This method can be used to disable the screen fields.
	 * <br><br>
	 * 
	 * If a field is to be disabled, invoke this method
	 * with boolean value 'false' 
	 *
	 * @param String ctrlName, boolean enable
	 * @return void
	 */
	void enableField(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * This method can be used to include or exclude the screen fields
	 * from layout.
	 * <br>
	 * 
	 *
	 * @param String ctrlName, boolean exclude
	 * @return void 
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null)
		{

			// Excluding always applies, but including again applies only if an extension has not
			// hidden the control, so a control hidden by an extension stays hidden.
			if(exclude == true || ((exclude == false) && (myBehavior.isExtendedControlHidden(ctrlName) == false)) )
			{
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData so that the exclude flag has
				// somewhere to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and the exclude flag change together, so a hidden control also gives
				// up its space in the layout.
				ctrl.setVisible(!exclude);
				if(obj instanceof GridData)
					((GridData)obj).exclude = exclude;
				else if(obj instanceof RowData)
					((RowData)obj).exclude = exclude;
			}
		}
	}


	/**
	 * This method can be used to display/hide the screen fields.
	 * <br><br>
	 * 
	 * If a field is to be hidden, invoke this method
	 * with boolean value 'false' 
	 *
	 * @param String ctrlName, boolean toShow
	 * @return void
	 */
	void showField(String ctrlName, boolean toShow)
	{
		// if  toShow == false, we will have to hide the control in all cases
		// however  if toShow == true, we will have to show the control only
		// if its not hidden by extension implementation.
		if((toShow == false) || ((toShow == true) && (myBehavior.isExtendedControlHidden(ctrlName) == false)) )
		{
			Control ctrl = myBehavior.getControl(ctrlName);			
			if (null != ctrl) {		
				ctrl.setVisible(toShow);				
			}
		}

	}

	/**
	 * This method can be used to make the Text field editable false.
	 * <br><br>
	 * 
	 * This method may be of use to Combo and Text screen fields.
	 * If set to false, it allows viewing of the text but the text is not editable
	 *
	 * @param String ctrlName, boolean enable
	 * @return boolean
	 * If success, this method returns true else
	 * it returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				// Reflection lets one method serve any control that has setEditable(boolean);
				// controls without it make getMethod throw, so the method returns false.
				method = ctrl.getClass().getMethod("setEditable", new Class[] {Boolean.TYPE });

				if (null == method) {
					return false;
				}

				method.invoke(ctrl, new Object[] {new Boolean(enable) });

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
				// Every reflection failure, including an exception thrown by setEditable itself,
				// is reported as false and not rethrown.
				return false;
			}
		}

		return false;
	}

	/**
	 * This method can be used to set the input text to the field.
	 * <br><br>
	 * 
	 * This method can be used mainly to set the text to label and text fields 
	 *
	 * @param String ctrlName, String text
	 * @return boolean
	 * This method returns true on success and false on failure.
	 */
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if (null == method) {
					return false;
				}
				// A null text throws NullPointerException here, which none of the catches handle.
				method.invoke(ctrl, new Object[] {new String(text) });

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
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public String getHelpId() {
		return helper.getHelpId();
	}
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public Composite getRootPanel() {
		return this;
	}
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	
	}
	public YCDAlternateQuotePopupBehavior getBehavior()
	{
	    return myBehavior;
	}
	
	public YCDAlternateQuotePopupHelper getHelper() {
		return helper;
	}
	
}
