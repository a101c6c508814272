/*
 * Builds a read-only SWT card that shows one customer payment method: a title row with edit and
 * delete links, then label/value rows for the payment type and three references, plus a "default"
 * checkbox. The constructor fixes the order: the helper is created first, the widgets are built,
 * bindings are attached to each widget through setData, and only then is the behavior created and
 * handed to the helper. The type and reference fields read from the "paymentmethod" model, while
 * the checkbox also writes back to the "output" model. The package-private field helpers
 * (enableField, excludeField, showField, setEditable, setText) look widgets up by name through the
 * behavior, so they work only after construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as its own root panel, so the framework sees this composite both as the screen and as its
 * top-level container.
 */
public class YCDGenericPaymentPanel extends Composite implements
		IYRCComposite {
	/**
	 * Assigned as the very last step of the constructor; until then every method that goes through
	 * getControl has no behavior to ask.
	 */
	private YCDGenericPaymentPanelBehavior myBehavior;
	/**
	 * Form identifier passed to both the helper and the behavior and returned by getFormId.
	 */
	public static String  FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDGenericPaymentPanel";
	private YCDGenericPaymentPanelHelper helper;

	/**
	 * Widget fields are package-private so that the behavior class in the same package can toggle
	 * the links and the checkbox directly.
	 */
	Link lnkModify;
	Link lnkDelete;
	Composite pnlGenericPaymentTitle;
	Composite pnlPaymentMethodBody;
	Text txtPaymentMethod;
	Text txtPaymentReference1;
	Text txtPaymentReference2;
	Text txtPaymentReference3;
	Label lblGenericPaymentTitle;
	Label lblType;
	Label lblPaymentReference1;
	Label lblPaymentReference2;
	Label lblPaymentReference3;
	Button chkIsDefaultMethod;

	/**
	 * Delegates with a null input, which is passed on unchanged to the helper and the behavior.
	 */
	public YCDGenericPaymentPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDGenericPaymentPanel(Composite parent, int style, Object input) {
		super(parent, style);      
		// The helper must exist before initialize runs, because the paint and selection listeners
		// created there call into it.
		helper = new YCDGenericPaymentPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Bindings are attached only after every widget exists and the helper has been told the
		// screen is initialized; bindingRegistered then follows once all of them are in place.
		setBindingForComponents();
		helper.bindingRegistered();
		// Created last, after the bindings, and then registered on the helper so that helper
		// callbacks can reach it.
		myBehavior = new YCDGenericPaymentPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
	    this.setData("name", "this");
	    // The root is a single column with 1-pixel margins and spacing, so the title panel sits
	    // directly above the body panel.
	    GridLayout thislayout = new GridLayout(1, false);
	    thislayout.horizontalSpacing = 1;
	    thislayout.verticalSpacing = 1;
	    thislayout.marginHeight = 1;
	    thislayout.marginWidth = 1;
	    this.setLayout(thislayout);
	    this.addPaintListener(new PaintListener () {
	    	public void paintControl(PaintEvent e) {
	    		helper.paintControl(e, "this");
	    	}
	    });
	    
	    // The title is created before the body so that it takes the first grid row.
	    createPnlGenericPaymentTitle();
	    createPnlPaymentMethodBody();
	}

	private void createPnlPaymentMethodBody() {
		pnlPaymentMethodBody = new Composite(this, SWT.NONE);
		pnlPaymentMethodBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodBody.setData("name", "pnlPaymentMethodBody");
		GridData pnlPaymentMethodBodylayoutData = new GridData();
		pnlPaymentMethodBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPaymentMethodBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPaymentMethodBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodBodylayoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodBody.setLayoutData(pnlPaymentMethodBodylayoutData);
		// Two columns pair each caption label on the left with its value text on the right; the
		// text fields fill and grab horizontal space, so they absorb any extra width.
		GridLayout pnlPaymentMethodBodylayout = new GridLayout(2, false);
		pnlPaymentMethodBody.setLayout(pnlPaymentMethodBodylayout);

		lblType = new Label(pnlPaymentMethodBody, SWT.LEFT);
		GridData lblTypelayoutData = new GridData();
		lblTypelayoutData.verticalAlignment = SWT.CENTER;
		lblType.setLayoutData(lblTypelayoutData);
		lblType.setText("Payment_Method_Type");
		// The value fields are READ_ONLY, so the user can see the data but not type into it.
		txtPaymentMethod = new Text(pnlPaymentMethodBody, SWT.READ_ONLY);
		GridData txtPaymentMethodlayoutData = new GridData();
		txtPaymentMethodlayoutData.horizontalAlignment = SWT.FILL;
		txtPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
		txtPaymentMethod.setLayoutData(txtPaymentMethodlayoutData);
		txtPaymentMethod.setData("yrc:customType", "Text");
		lblPaymentReference1 = new Label(pnlPaymentMethodBody, SWT.LEFT);
		GridData lblPaymentReference1layoutData = new GridData();
		lblPaymentReference1layoutData.verticalAlignment = SWT.CENTER;
		lblPaymentReference1.setLayoutData(lblPaymentReference1layoutData);
		lblPaymentReference1.setText("Payment_Reference_1");
		txtPaymentReference1 = new Text(pnlPaymentMethodBody, SWT.READ_ONLY);
		GridData txtPaymentReference1layoutData = new GridData();
		txtPaymentReference1layoutData.horizontalAlignment = SWT.FILL;
		txtPaymentReference1layoutData.grabExcessHorizontalSpace = true;
		txtPaymentReference1.setLayoutData(txtPaymentReference1layoutData);
		txtPaymentReference1.setData("yrc:customType", "Text");
		lblPaymentReference2 = new Label(pnlPaymentMethodBody, SWT.LEFT);
		GridData lblPaymentReference2layoutData = new GridData();
		lblPaymentReference2layoutData.verticalAlignment = SWT.CENTER;
		lblPaymentReference2.setLayoutData(lblPaymentReference2layoutData);
		lblPaymentReference2.setText("Payment_Reference_2");
		txtPaymentReference2 = new Text(pnlPaymentMethodBody, SWT.READ_ONLY);
		GridData txtPaymentReference2layoutData = new GridData();
		txtPaymentReference2layoutData.horizontalAlignment = SWT.FILL;
		txtPaymentReference2layoutData.grabExcessHorizontalSpace = true;
		txtPaymentReference2.setLayoutData(txtPaymentReference2layoutData);
		txtPaymentReference2.setData("yrc:customType", "Text");
		lblPaymentReference3 = new Label(pnlPaymentMethodBody, SWT.LEFT);
		GridData lblPaymentReference3layoutData = new GridData();
		lblPaymentReference3layoutData.verticalAlignment = SWT.CENTER;
		lblPaymentReference3.setLayoutData(lblPaymentReference3layoutData);
		lblPaymentReference3.setText("Payment_Reference_3");
		txtPaymentReference3 = new Text(pnlPaymentMethodBody, SWT.READ_ONLY);
		GridData txtPaymentReference3layoutData = new GridData();
		txtPaymentReference3layoutData.horizontalAlignment = SWT.FILL;
		txtPaymentReference3layoutData.grabExcessHorizontalSpace = true;
		txtPaymentReference3.setLayoutData(txtPaymentReference3layoutData);
		txtPaymentReference3.setData("yrc:customType", "Text");
		chkIsDefaultMethod = new Button(pnlPaymentMethodBody, SWT.CHECK);
		GridData chkIsDefaultMethodlayoutData = new GridData();
		// The checkbox spans both columns and grabs spare vertical space with END alignment, which
		// pushes it to the bottom of the body panel.
		chkIsDefaultMethodlayoutData.horizontalIndent = 5;
		chkIsDefaultMethodlayoutData.verticalAlignment = SWT.END;
		chkIsDefaultMethodlayoutData.grabExcessVerticalSpace = true;
		chkIsDefaultMethodlayoutData.horizontalSpan = 2;
		// It starts excluded from layout and invisible, so it takes no space until showDefaultFlag
		// in the behavior reveals it.
		chkIsDefaultMethodlayoutData.exclude = true;
		chkIsDefaultMethod.setLayoutData(chkIsDefaultMethodlayoutData);
		chkIsDefaultMethod.setData("yrc:customType", "Label");
		chkIsDefaultMethod.setVisible(false);
		chkIsDefaultMethod.setText("Default_Payment_Method");
		chkIsDefaultMethod.addSelectionListener(new SelectionListener () {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected (e, "chkIsDefaultMethod");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected (e, "chkIsDefaultMethod");
			}
		});
	}

	private void createPnlGenericPaymentTitle() {
		pnlGenericPaymentTitle = new Composite(this, SWT.NONE);
		pnlGenericPaymentTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlGenericPaymentTitle.setData("name", "pnlGenericPaymentTitle");
		GridData pnlGenericPaymentTitlelayoutData = new GridData();
		pnlGenericPaymentTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlGenericPaymentTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlGenericPaymentTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlGenericPaymentTitle.setLayoutData(pnlGenericPaymentTitlelayoutData);
		// Three columns hold the title label and the two links; the title fills and grabs
		// horizontal space, which pushes both links to the right edge.
		GridLayout pnlGenericPaymentTitlelayout = new GridLayout(3, false);
		pnlGenericPaymentTitlelayout.horizontalSpacing = 2;
		pnlGenericPaymentTitlelayout.verticalSpacing = 2;
		pnlGenericPaymentTitlelayout.marginHeight = 2;
		pnlGenericPaymentTitlelayout.marginWidth = 2;
		pnlGenericPaymentTitle.setLayout(pnlGenericPaymentTitlelayout);

		lblGenericPaymentTitle = new Label(pnlGenericPaymentTitle, SWT.LEFT);
		GridData lblGenericPaymentTitlelayoutData = new GridData();
		lblGenericPaymentTitlelayoutData.horizontalAlignment = SWT.FILL;
		lblGenericPaymentTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblGenericPaymentTitlelayoutData.grabExcessHorizontalSpace = true;
		lblGenericPaymentTitle.setLayoutData(lblGenericPaymentTitlelayoutData);
		lblGenericPaymentTitle.setData("yrc:customType", "NoTheme");
		lblGenericPaymentTitle.setText("Payment_Method_Title");
		lnkModify = new Link(pnlGenericPaymentTitle, SWT.NONE);
		GridData lnkModifylayoutData = new GridData();
		lnkModifylayoutData.horizontalAlignment = SWT.END;
		lnkModifylayoutData.verticalAlignment = SWT.CENTER;
		// Both links start hidden and excluded from layout, so at first the title row is only the
		// label; the behavior's showDeleteOption shows or hides them together.
		lnkModifylayoutData.exclude = true;
		lnkModify.setLayoutData(lnkModifylayoutData);
		lnkModify.setData("yrc:customType", "NoTheme");
		lnkModify.setVisible(false);
		lnkModify.setText("Link_Edit");
		lnkDelete = new Link(pnlGenericPaymentTitle, SWT.NONE);
		GridData lnkDeletelayoutData = new GridData();
		lnkDeletelayoutData.horizontalAlignment = SWT.END;
		// The 5-pixel indent keeps the delete link from touching the edit link when both are
		// shown.
		lnkDeletelayoutData.horizontalIndent = 5;
		lnkDeletelayoutData.verticalAlignment = SWT.CENTER;
		lnkDeletelayoutData.exclude = true;
		lnkDelete.setLayoutData(lnkDeletelayoutData);
		lnkDelete.setData("yrc:customType", "NoTheme");
		lnkDelete.setVisible(false);
		lnkDelete.setText("Link_Delete");
	}

	/**
	 * Each widget gets a binding object named after its field, stored under a framework key with
	 * setData, and is then passed to the helper to receive any extra attributes. The helper is
	 * always called after setData for that widget.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblTypebd = new YRCLabelBindingData();
		lblTypebd.setName("lblType");
		lblType.setData("YRCLabelBindingDefinition", lblTypebd);
		helper.setAdditionalLabelBindingAttributes(lblTypebd, "lblType");
		YRCTextBindingData txtPaymentMethodbd = new YRCTextBindingData();
		txtPaymentMethodbd.setName("txtPaymentMethod");
			txtPaymentMethodbd
					.setSourceBinding("paymentmethod:/CustomerPaymentMethod/@PaymentType");
		txtPaymentMethod.setData("YRCTextBindingDefination",
				txtPaymentMethodbd);
		helper.setAdditionalTextBindingAttributes(txtPaymentMethodbd,
				"txtPaymentMethod");
		YRCLabelBindingData lblPaymentReference1bd = new YRCLabelBindingData();
		lblPaymentReference1bd.setName("lblPaymentReference1");
		lblPaymentReference1.setData("YRCLabelBindingDefinition",
				lblPaymentReference1bd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentReference1bd,
				"lblPaymentReference1");
		YRCTextBindingData txtPaymentReference1bd = new YRCTextBindingData();
		txtPaymentReference1bd.setName("txtPaymentReference1");
			txtPaymentReference1bd
					.setSourceBinding("paymentmethod:/CustomerPaymentMethod@PaymentReference1");
		txtPaymentReference1.setData("YRCTextBindingDefination",
				txtPaymentReference1bd);
		helper.setAdditionalTextBindingAttributes(txtPaymentReference1bd,
				"txtPaymentReference1");
		YRCLabelBindingData lblPaymentReference2bd = new YRCLabelBindingData();
		lblPaymentReference2bd.setName("lblPaymentReference2");
		// Only this label binding is marked dynamic, so its text is resolved through the
		// behavior's evaluateDynamicBinding, not fixed.
		lblPaymentReference2bd.setDynamic(true);
		lblPaymentReference2.setData("YRCLabelBindingDefinition",
				lblPaymentReference2bd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentReference2bd,
				"lblPaymentReference2");
		YRCTextBindingData txtPaymentReference2bd = new YRCTextBindingData();
		txtPaymentReference2bd.setName("txtPaymentReference2");
			txtPaymentReference2bd
					.setSourceBinding("paymentmethod:/CustomerPaymentMethod@PaymentReference2");
		txtPaymentReference2.setData("YRCTextBindingDefination",
				txtPaymentReference2bd);
		helper.setAdditionalTextBindingAttributes(txtPaymentReference2bd,
				"txtPaymentReference2");
		YRCLabelBindingData lblPaymentReference3bd = new YRCLabelBindingData();
		lblPaymentReference3bd.setName("lblPaymentReference3");
		lblPaymentReference3.setData("YRCLabelBindingDefinition",
				lblPaymentReference3bd);
		helper.setAdditionalLabelBindingAttributes(lblPaymentReference3bd,
				"lblPaymentReference3");
		YRCTextBindingData txtPaymentReference3bd = new YRCTextBindingData();
		txtPaymentReference3bd.setName("txtPaymentReference3");
			txtPaymentReference3bd
					.setSourceBinding("paymentmethod:/CustomerPaymentMethod@PaymentReference3");
		txtPaymentReference3.setData("YRCTextBindingDefination",
				txtPaymentReference3bd);
		helper.setAdditionalTextBindingAttributes(txtPaymentReference3bd,
				"txtPaymentReference3");
		YRCButtonBindingData chkIsDefaultMethodbd = new YRCButtonBindingData();
		chkIsDefaultMethodbd.setName("chkIsDefaultMethod");
			// The checkbox is the only binding here with both a source and a target: it reads
			// IsDefaultMethod from the payment method model and writes it to the output model.
			chkIsDefaultMethodbd
					.setSourceBinding("paymentmethod:/CustomerPaymentMethod/@IsDefaultMethod");
			chkIsDefaultMethodbd
					.setTargetBinding("output:/CustomerPaymentMethod/@IsDefaultMethod");
		// A checked box maps to "Y" and an unchecked box maps to "N"; these are the values read
		// from and written to IsDefaultMethod.
		chkIsDefaultMethodbd.setCheckedBinding("Y");
		chkIsDefaultMethodbd.setUnCheckedBinding("N");
		chkIsDefaultMethod.setData("YRCButtonBindingDefination",
				chkIsDefaultMethodbd);
		helper.setAdditionalButtonBindingAttributes(chkIsDefaultMethodbd,
				"chkIsDefaultMethod");
		YRCLabelBindingData lblGenericPaymentTitlebd = new YRCLabelBindingData();
		lblGenericPaymentTitlebd.setName("lblGenericPaymentTitle");
		lblGenericPaymentTitle.setData("YRCLabelBindingDefinition",
				lblGenericPaymentTitlebd);
		helper.setAdditionalLabelBindingAttributes(
				lblGenericPaymentTitlebd, "lblGenericPaymentTitle");
		YRCLinkBindingData lnkModifybd = new YRCLinkBindingData();
		lnkModifybd.setName("lnkModify");
		// Clicking the link runs the action whose ID is set below, instead of a local listener;
		// the delete link is wired the same way.
		lnkModifybd.setActionHandlerEnabled(true);
		lnkModifybd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDPaymentMethodModifyAction");
		lnkModify.setData("YRCLinkBindingDefination", lnkModifybd);
		helper.setAdditionalLinkBindingAttributes(lnkModifybd,
				"lnkModify");
		YRCLinkBindingData lnkDeletebd = new YRCLinkBindingData();
		lnkDeletebd.setName("lnkDelete");
		lnkDeletebd.setActionHandlerEnabled(true);
		lnkDeletebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDGenericPaymentDeleteAction");
		lnkDelete.setData("YRCLinkBindingDefination", lnkDeletebd);
		helper.setAdditionalLinkBindingAttributes(lnkDeletebd,
				"lnkDelete");
	}

	/**
	 * Does nothing if the behavior returns no control for the name.
	 */
	void enableField( String ctrlName, boolean enable ) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides a control and removes it from layout, or restores it. Excluding always takes effect,
	 * but un-excluding is skipped when the behavior reports the control as an extended hidden one.
	 * For example, excludeField(name, false) leaves the control hidden if
	 * isExtendedControlHidden(name) is true.
	 */
	void excludeField( String ctrlName, boolean exclude ) {
		
		Control ctrl = myBehavior.getControl(ctrlName);
		
		if( ctrl != null && ( exclude || ( (! exclude) && ( ! myBehavior.isExtendedControlHidden( ctrlName )) ) ) ) {
			Object obj = ctrl.getLayoutData();
			// If there is no layout data, a fresh GridData is attached so the exclude flag has
			// somewhere to be stored.
			if (obj == null) {
				obj = new GridData ();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; for any other layout data type,
			// only visibility changes.
			if( obj instanceof GridData ) {
				GridData gd = (GridData) obj;
				gd.exclude = exclude ;
			}
			else if (obj instanceof RowData) {
				RowData rd = (RowData) obj;
				rd.exclude = exclude ;
			}
		}
	}

	/**
	 * Changes only visibility, not the exclude flag, so a control hidden this way still keeps its
	 * space in the layout.
	 */
	void showField( String ctrlName, boolean visible ) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Uses reflection so that any control with a public setEditable(boolean) can be handled by
	 * name. It returns true only when that call succeeds. For a Label or Button, which lack the
	 * method, getMethod throws NoSuchMethodException, which is swallowed, so the result is false.
	 */
	boolean setEditable( String ctrlName, boolean enable ) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) {
			try {
				Method method = ctrl.getClass().getMethod( "setEditable", new Class[] { boolean.class } );
				if ( null == method ) {
					return false;
				}
				method.invoke( ctrl, new Object[] { new Boolean(enable) });
				return true;
			}
			catch (SecurityException e){}
			catch (IllegalArgumentException e){}
			catch (NoSuchMethodException e){}
			catch (IllegalAccessException e){}
			catch (InvocationTargetException e){}
		}
		return false;
	}

	/**
	 * Calls setText(String) by reflection and returns true when it succeeds. It returns false when
	 * the control is missing, has no such method, or the call fails.
	 */
	boolean setText( String ctrlName, String text ) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if ( null != ctrl ) {
			try {
				Method method = ctrl.getClass().getMethod( "setText", new Class[] { String.class } );
				if ( null == method ) {
					return false;
				}
				// Copying through new String(text) requires a non-null text; a null text throws
				// NullPointerException, which none of the catch clauses handles.
				method.invoke( ctrl, new Object[] { new String(text) });
				return true;
			}
			catch (SecurityException e){}
			catch (IllegalArgumentException e){}
			catch (NoSuchMethodException e){}
			catch (IllegalAccessException e){}
			catch (InvocationTargetException e){}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help ID is provided for this panel.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is provided; the panel is its own root.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper, which supplies the return value.
		return helper.setFocus();
	}
	
	public YCDGenericPaymentPanelBehavior getBehavior() {
		return myBehavior;
	}
	
	public YCDGenericPaymentPanelHelper getHelper() {
		return helper;
	}
	
}
