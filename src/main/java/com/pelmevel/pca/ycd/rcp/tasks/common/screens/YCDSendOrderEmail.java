/*
 * Builds an SWT form with To, Cc and Memo text fields above a Confirm and a Close button, and
 * attaches framework binding data to each control. The constructor runs a fixed sequence: it
 * creates the helper, builds the layout, notifies the helper, attaches bindings, notifies the
 * helper again, then creates the behavior and hands it to the helper. Text bindings map field
 * values to and from attribute paths of the order detail input and output documents, and button
 * bindings carry action ids. The package-private field methods near the end look controls up by
 * name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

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

/**
 * Meets IYRCComposite by reporting FORM_ID as the form id and itself as the root panel, and by
 * returning null for the help id and the panel holder.
 */
public class YCDSendOrderEmail extends Composite implements IYRCComposite {
	private YCDSendOrderEmailBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned by getFormId; it is not final, so
	 * reassigning it changes what screens built afterwards receive.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSendOrderEmail";
	private YCDSendOrderEmailHelper helper;
	// UI properties
	Text txtTo;
	/**
	 * Package-private so classes in the same package can reach the controls directly; each stays
	 * null until initialize has built it.
	 */
	Text txtCc;
	Text txtIntroduction;
	Button bttnConfirm;
	Button bttnCancel;
	Label lblTo;
	Label lblCc;
	Label lblMemo;
	Composite cmpstAddress;
	Composite cmpstButtons;
	// UI Definition  START
	public YCDSendOrderEmail(Composite parent, int style) {
		// A null input is passed on unchanged to both the helper and the behavior.
		this(parent, style, null);
	} 
		
	/**
	 * Order matters: the helper exists before any control, screenInitialized runs once the
	 * controls are built, bindingRegistered runs after every binding is attached, and the behavior
	 * is created last. Until line 51 runs, myBehavior is null, so enableField, excludeField,
	 * showField, setEditable and setText must not be called from initialize or from the helper
	 * hooks.
	 */
	public YCDSendOrderEmail(Composite parent, int style, Object input) {
		super(parent, style); 
		// The helper gets this screen while every control field is still null, so its constructor
		// cannot use them.
		helper = new YCDSendOrderEmailHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDSendOrderEmailBehavior(this,FORM_ID,input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Each composite here is tagged with the same "name" data key, holding its own field name.
		setData("name", "this");			
		// One column, so the address block and the button row stack vertically in the order they
		// are created.
		GridLayout thislayout = new GridLayout(1, false);
	
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 2;
		thislayout.marginWidth = 2;
		setLayout(thislayout);
	
		// The address block must be created first to sit above the buttons, because grid cells
		// follow child creation order.
		createCmpstAddress();
		createCmpstButtons();
	}
	
	private void createCmpstButtons() {
		cmpstButtons = new Composite(this, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		// END keeps the button row at its natural width, pinned to the right edge, instead of
		// stretching across the form.
		cmpstButtonslayoutData.horizontalAlignment = SWT.END;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		// Two columns place Confirm and Close side by side in one row.
		GridLayout cmpstButtonslayout = new GridLayout(2, false);
		cmpstButtons.setLayout(cmpstButtonslayout);
		bttnConfirm = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm_Btn");	
		bttnCancel = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCancellayoutData = new GridData();
		bttnCancellayoutData.horizontalAlignment = GridData.CENTER;
		bttnCancel.setLayoutData(bttnCancellayoutData);
		bttnCancel.setText("Button_Close");
	}

	private void createCmpstAddress() {
		cmpstAddress = new Composite(this, SWT.NONE);
		cmpstAddress.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAddress.setData("name", "cmpstAddress");
		GridData cmpstAddresslayoutData = new GridData();
		cmpstAddresslayoutData.horizontalAlignment = GridData.FILL;
		cmpstAddresslayoutData.verticalAlignment = GridData.FILL;
		cmpstAddresslayoutData.grabExcessHorizontalSpace = true;
		cmpstAddress.setLayoutData(cmpstAddresslayoutData);
		// Two columns pair each label with the text field created right after it, giving the rows
		// To, Cc and Memo.
		GridLayout cmpstAddresslayout = new GridLayout(2, false);
		cmpstAddress.setLayout(cmpstAddresslayout);
		lblTo = new Label(cmpstAddress, SWT.LEFT);
		GridData lblTolayoutData = new GridData();
		lblTolayoutData.verticalAlignment = SWT.CENTER;
		lblTo.setLayoutData(lblTolayoutData);
		lblTo.setText("Send_To_Email");
		txtTo = new Text(cmpstAddress, SWT.BORDER);
		GridData txtTolayoutData = new GridData();
		txtTolayoutData.horizontalAlignment = GridData.FILL;
		txtTolayoutData.grabExcessHorizontalSpace = true;
		txtTo.setLayoutData(txtTolayoutData);
		lblCc = new Label(cmpstAddress, SWT.LEFT);
		GridData lblCclayoutData = new GridData();
		lblCclayoutData.verticalAlignment = SWT.CENTER;
		lblCc.setLayoutData(lblCclayoutData);
		lblCc.setText("Cc");
		txtCc = new Text(cmpstAddress, SWT.BORDER);
		GridData txtCclayoutData = new GridData();
		txtCclayoutData.horizontalAlignment = GridData.FILL;
		txtCclayoutData.grabExcessHorizontalSpace = true;
		txtCc.setLayoutData(txtCclayoutData);
		lblMemo = new Label(cmpstAddress, SWT.LEFT);
		GridData lblMemolayoutData = new GridData();
		lblMemolayoutData.verticalAlignment = SWT.CENTER;
		lblMemo.setLayoutData(lblMemolayoutData);
		lblMemo.setText("Memo");
		// WRAP with V_SCROLL makes the memo multi-line, while heightHint 40 gives it a starting
		// height in pixels and FILL lets it take the full width.
		txtIntroduction = new Text(cmpstAddress, SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
		GridData txtIntroductionlayoutData = new GridData();
		txtIntroductionlayoutData.horizontalAlignment = GridData.FILL;
		txtIntroductionlayoutData.verticalAlignment = GridData.FILL;
		txtIntroductionlayoutData.grabExcessHorizontalSpace = true;
		txtIntroductionlayoutData.heightHint = 40;
		txtIntroduction.setLayoutData(txtIntroductionlayoutData);
	}	
	
	/*
	 * BINDING SPECIFIC CODE GOES BELOW THIS LINE - PLEASE DO NOT MODIFY THIS LINE
	 */
	public void setBindingForComponents() {

		/* Button binding properties */

		/* binding for button bttnConfirm */
		YRCButtonBindingData bttnConfirmbd= new YRCButtonBindingData();
		// Each binding name matches its control's field name, and the same string is passed to the
		// helper hook, so the hook can pick out the control.
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSendEmailConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
			/* call the function setAdditionalButtonBindingAttributes(bttnConfirmbd, controlName) in 
			 * helper class to set any additional properties 
			 */
			 helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,"bttnConfirm");
		
		/* binding for button bttnCancel */
		YRCButtonBindingData bttnCancelbd= new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel");
		bttnCancelbd.setActionHandlerEnabled(true);
		bttnCancelbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDSendEmailCancelAction");
		bttnCancel.setData("YRCButtonBindingDefination", bttnCancelbd);
			/* call the function setAdditionalButtonBindingAttributes(bttnCancelbd, controlName) in 
			 * helper class to set any additional properties 
			 */
			 helper.setAdditionalButtonBindingAttributes(bttnCancelbd,"bttnCancel");
		
		/* Label binding properties */

		/* binding for label lblTo */
		YRCLabelBindingData lblTobd= new YRCLabelBindingData();
		lblTobd.setName("lblTo");
		lblTo.setData("YRCLabelBindingDefinition", lblTobd);
		/* call the function setAdditionalLabelBindingAttributes(lblTobd, controlName) in 
		 * helper class to set any additional properties 
		 */
		helper.setAdditionalLabelBindingAttributes(lblTobd,"lblTo");
		/* binding for text txtTo */
		YRCTextBindingData txtTobd= new YRCTextBindingData();
		txtTobd.setName("txtTo");
		// Values typed here go to the To attribute of the order details input, while the source
		// binding fills the field from the CustomerEMailID attribute of the output; it is typed
		// EMailID and marked mandatory.
		txtTobd.setTargetBinding("getCompleteOrderDetails_input:/Order/@To");
		txtTobd.setDataType("EMailID");
		txtTobd.setMandatory(true);
		txtTobd.setSourceBinding("getCompleteOrderDetails_output:/Order/@CustomerEMailID");
		txtTo.setData("YRCTextBindingDefination", txtTobd);
			/* call the function setAdditionalTextBindingAttributes(txtTobd,controlName) in 
			 * helper class to set any additional properties 
			 */
			helper.setAdditionalTextBindingAttributes(txtTobd,"txtTo");
		
		/* Label binding properties */

		/* binding for label lblCc */
		YRCLabelBindingData lblCcbd= new YRCLabelBindingData();
		lblCcbd.setName("lblCc");
		lblCc.setData("YRCLabelBindingDefinition", lblCcbd);
		/* call the function setAdditionalLabelBindingAttributes(lblCcbd, controlName) in 
		 * helper class to set any additional properties 
		 */
		helper.setAdditionalLabelBindingAttributes(lblCcbd,"lblCc");
		/* binding for text txtCc */
		YRCTextBindingData txtCcbd= new YRCTextBindingData();
		txtCcbd.setName("txtCc");
		// Unlike txtTo, Cc is given no source binding and is not marked mandatory here, so only
		// its value flows out to the Cc attribute.
		txtCcbd.setTargetBinding("getCompleteOrderDetails_input:/Order/@Cc");		
		txtCcbd.setDataType("EMailID");
		txtCc.setData("YRCTextBindingDefination", txtCcbd);
			/* call the function setAdditionalTextBindingAttributes(txtCcbd,controlName) in 
			 * helper class to set any additional properties 
			 */
			helper.setAdditionalTextBindingAttributes(txtCcbd,"txtCc");
		
		/* Label binding properties */

		/* binding for label lblMemo */
		YRCLabelBindingData lblMemobd= new YRCLabelBindingData();
		lblMemobd.setName("lblMemo");
		lblMemo.setData("YRCLabelBindingDefinition", lblMemobd);
		/* call the function setAdditionalLabelBindingAttributes(lblMemobd, controlName) in 
		 * helper class to set any additional properties 
		 */
		helper.setAdditionalLabelBindingAttributes(lblMemobd,"lblMemo");
		/* binding for text txtIntroduction */
		YRCTextBindingData txtIntroductionbd= new YRCTextBindingData();
		txtIntroductionbd.setName("txtIntroduction");
		// The memo text goes to the Memo attribute of the same input document under the
		// DetailDescription type.
		txtIntroductionbd.setTargetBinding("getCompleteOrderDetails_input:/Order/@Memo");
		txtIntroductionbd.setDataType("DetailDescription");
		txtIntroduction.setData("YRCTextBindingDefination", txtIntroductionbd);
			/* call the function setAdditionalTextBindingAttributes(txtIntroductionbd,controlName) in 
			 * helper class to set any additional properties 
			 */
			helper.setAdditionalTextBindingAttributes(txtIntroductionbd,"txtIntroduction");
	}

	void enableField(String ctrlName, boolean enable) {
		// Does nothing when the behavior returns no control for the name.
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	
	void excludeField(String ctrlName,boolean exclude){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl != null){
			// The condition reduces to exclude or not hidden: excluding always goes ahead, while
			// re-including is skipped for a control the behavior reports as a hidden extended
			// control. For example, excludeField("txtCc", true) hides the field and sets
			// GridData.exclude, so the grid closes the gap it leaves.
			if(exclude||(!exclude&&!myBehavior.isExtendedControlHidden(ctrlName))){
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData so the exclude flag has
				// somewhere to be stored.
				if(obj==null){
					obj=new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Layout data of any other type gets only the visibility change, without freeing
				// its space.
				if(obj instanceof GridData){
					((GridData)obj).exclude = exclude;
				}
				else if(obj instanceof RowData){
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}
	

	void showField(String ctrlName,boolean toShow){
		// Same reduced test as excludeField: hiding always proceeds, and showing is skipped for a
		// control the behavior reports as a hidden extended control.
		if(!toShow||(toShow&&!myBehavior.isExtendedControlHidden(ctrlName)))
		{
			Control ctrl=myBehavior.getControl(ctrlName);
			if(null!=ctrl)
				ctrl.setVisible(toShow);

		}
	}
	
	/*
	 * This method enables making fields editable for controls like Table
	 */	
	boolean setEditable(String ctrlName,boolean enable){
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// getMethod throws NoSuchMethodException rather than returning null, so a control
				// without a public setEditable(boolean) ends in that catch and returns false: an
				// SWT Text has one and gives true, a Label does not and gives false.
				Method method=ctrl.getClass().getMethod("setEditable",Boolean.TYPE);
				if(null==method){
					return false;
				}
				Object parameter[]=new Object[1];
				// The boxed value is unboxed by invoke to match the primitive boolean parameter
				// looked up through Boolean.TYPE.
				parameter[0]=new Boolean(enable);
				method.invoke(ctrl, parameter);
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
				// Any exception thrown inside the control's own setEditable arrives wrapped here
				// and is reported as false, not rethrown.
				return false;
			}
		}
		return false;
	}	

	boolean setText(String ctrlName, String text){
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// Button, Label and Text each have a public setText(String), so every leaf control
				// built here qualifies, while the two composites do not and return false.
				Method method=ctrl.getClass().getMethod("setText",String.class);
				if(null==method){
					return false;
				}
				Object parameter[]=new Object[1];
				// A null text throws NullPointerException from the String constructor, and none of
				// the catches below handle it.
				parameter[0]=new String(text);
				method.invoke(ctrl, parameter);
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
		// A null help id means no help topic is given for this form.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The screen is its own root panel, since every control is created directly or indirectly
		// under it.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is delegated, and the result is whatever the helper reports.
		return helper.setFocus();
	}

	public YCDSendOrderEmailBehavior getBehavior() {
		// Returns null until the constructor's final steps have run.
		return myBehavior;
	}

	public YCDSendOrderEmailHelper getHelper() {
		return helper;
	}

}
