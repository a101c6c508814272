/*
 * Shows a stored value card's number and available funds as two caption/value label pairs inside a
 * titled group, filled from a paymentmethod model. The constructor runs in a fixed order: build
 * the controls, tell the helper, attach a binding definition to each label, tell the helper again,
 * then create the behavior. The package-private methods let the behavior enable, hide, exclude,
 * make editable or retitle a control looked up by name. setEditable and setText use reflection
 * because Control itself declares neither method.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class YCDStoreValueCardDisplayPanel extends Composite implements IYRCComposite
{
	/**
	 * Stays null until the last constructor step, so the field methods below must not run earlier
	 * or they throw NullPointerException.
	 */
	private YCDStoreValueCardDisplayPanelBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDStoreValueCardDisplayPanel";

	// Private variable
	private YCDStoreValueCardDisplayPanelHelper helper;

	// Control Declarations
	Composite pnlPaymentDetails;
	/**
	 * The lbl fields are captions with fixed text; the txt fields are Labels too, so the values
	 * are display-only.
	 */
	Label lblStoreValueCardNo;
	Label txtStoreValueCardNo;
	Label lblFundsAvailable;
	Label txtFundsAvailable;
	Group grpPaymentDetails;

	public YCDStoreValueCardDisplayPanel(Composite parent, int style)
	{
		this(parent, style, null);
	}

	/**
	 * The input object is passed unchanged to both the helper and the behavior; the two-argument
	 * constructor passes null.
	 */
	public YCDStoreValueCardDisplayPanel(Composite parent, int style, Object input)
	{
		super(parent, style);
		// To Create the UI elements
		helper = new YCDStoreValueCardDisplayPanelHelper(this, FORM_ID, input);
		this.initialize();
		helper.screenInitialized();
		// To register the bindings
		this.setBindingForComponents();
		// Post Binding functionality
		helper.bindingRegistered();
		// Behavior attachment
		myBehavior = new YCDStoreValueCardDisplayPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Initialize the composite
	 */
	private void initialize()
	{
		this.setData("name", "this");
		// One column with no spacing or margins, so the single child panel fills the composite
		// edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		this.createPnlPaymentDetails();
	}

	private void createPnlPaymentDetails()
	{
		pnlPaymentDetails = new Composite(this, SWT.NONE);
		pnlPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentDetails.setData("name", "pnlPaymentDetails");
		GridData pnlPaymentDetailslayoutData = new GridData();
		pnlPaymentDetailslayoutData.horizontalAlignment = GridData.FILL;
		pnlPaymentDetailslayoutData.verticalAlignment = GridData.FILL;
		pnlPaymentDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlPaymentDetailslayoutData.grabExcessVerticalSpace = true;
		pnlPaymentDetails.setLayoutData(pnlPaymentDetailslayoutData);

		GridLayout pnlPaymentDetailslayout = new GridLayout(2, false);
		pnlPaymentDetailslayout.horizontalSpacing = 0;
		pnlPaymentDetailslayout.verticalSpacing = 0;
		pnlPaymentDetailslayout.marginHeight = 0;
		pnlPaymentDetailslayout.marginWidth = 0;
		pnlPaymentDetails.setLayout(pnlPaymentDetailslayout);

		this.createGrpPaymentDetails();

	}

	private void createGrpPaymentDetails()
	{
		grpPaymentDetails = new Group(pnlPaymentDetails, SWT.NONE);
		grpPaymentDetails.setText("Payment_Details_Title");
		grpPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		grpPaymentDetails.setData("name", "grpPaymentDetails");
		GridData grpPaymentDetailslayoutData = new GridData();
		grpPaymentDetailslayoutData.horizontalAlignment = GridData.FILL;
		grpPaymentDetailslayoutData.verticalAlignment = GridData.FILL;
		grpPaymentDetailslayoutData.grabExcessHorizontalSpace = true;
		grpPaymentDetailslayoutData.grabExcessVerticalSpace = true;
		grpPaymentDetails.setLayoutData(grpPaymentDetailslayoutData);

		// Two columns pair each caption with its value label, so creation order sets the rows:
		// card number first, then funds.
		GridLayout grpPaymentDetailslayout = new GridLayout(2, false);
		grpPaymentDetailslayout.verticalSpacing = 2;
		grpPaymentDetails.setLayout(grpPaymentDetailslayout);

		lblStoreValueCardNo = new Label(grpPaymentDetails, SWT.LEFT);
		GridData lblStoreValueCardNolayoutData = new GridData();
		lblStoreValueCardNolayoutData.verticalAlignment = GridData.CENTER;
		lblStoreValueCardNo.setLayoutData(lblStoreValueCardNolayoutData);
		lblStoreValueCardNo.setText("Store_Value_Card_No");

		txtStoreValueCardNo = new Label(grpPaymentDetails, SWT.LEFT);
		GridData txtStoreValueCardNolayoutData = new GridData();
		// The value label fills and grabs the spare width, leaving the caption at its preferred
		// size.
		txtStoreValueCardNolayoutData.horizontalAlignment = GridData.FILL;
		txtStoreValueCardNolayoutData.grabExcessHorizontalSpace = true;
		txtStoreValueCardNo.setLayoutData(txtStoreValueCardNolayoutData);

		txtStoreValueCardNo.setData("yrc:customType", "Text");

		lblFundsAvailable = new Label(grpPaymentDetails, SWT.LEFT);
		GridData lblFundsAvailablelayoutData = new GridData();
		lblFundsAvailablelayoutData.verticalAlignment = GridData.CENTER;
		lblFundsAvailable.setLayoutData(lblFundsAvailablelayoutData);
		lblFundsAvailable.setText("Funds_Available");

		txtFundsAvailable = new Label(grpPaymentDetails, SWT.LEFT);
		GridData txtFundsAvailablelayoutData = new GridData();
		txtFundsAvailablelayoutData.horizontalAlignment = GridData.FILL;
		txtFundsAvailablelayoutData.grabExcessHorizontalSpace = true;
		txtFundsAvailable.setLayoutData(txtFundsAvailablelayoutData);

		txtFundsAvailable.setData("yrc:customType", "Text");

	}

	public void setBindingForComponents()
	{
		// Each label gets a binding definition named after its field, stored under the
		// "YRCLabelBindingDefinition" key and then offered to the helper; the caption bindings
		// carry no source, while the value bindings read attributes of
		// paymentmethod:/PaymentMethod.
		YRCLabelBindingData lblStoreValueCardNobd = null;
		lblStoreValueCardNobd = new YRCLabelBindingData();
		lblStoreValueCardNobd.setName("lblStoreValueCardNo");
		lblStoreValueCardNo.setData("YRCLabelBindingDefinition", lblStoreValueCardNobd);
		this.helper.setAdditionalLabelBindingAttributes(lblStoreValueCardNobd, "lblStoreValueCardNo");
		YRCLabelBindingData txtStoreValueCardNobd = null;
		txtStoreValueCardNobd = new YRCLabelBindingData();
		txtStoreValueCardNobd.setName("txtStoreValueCardNo");
		txtStoreValueCardNobd.setSourceBinding("paymentmethod:/PaymentMethod/@DisplaySvcNo");
		txtStoreValueCardNo.setData("YRCLabelBindingDefinition", txtStoreValueCardNobd);
		this.helper.setAdditionalLabelBindingAttributes(txtStoreValueCardNobd, "txtStoreValueCardNo");
		YRCLabelBindingData lblFundsAvailablebd = null;
		lblFundsAvailablebd = new YRCLabelBindingData();
		lblFundsAvailablebd.setName("lblFundsAvailable");
		lblFundsAvailable.setData("YRCLabelBindingDefinition", lblFundsAvailablebd);
		this.helper.setAdditionalLabelBindingAttributes(lblFundsAvailablebd, "lblFundsAvailable");
		YRCLabelBindingData txtFundsAvailablebd = null;
		txtFundsAvailablebd = new YRCLabelBindingData();
		txtFundsAvailablebd.setName("txtFundsAvailable");
		// The funds value is typed as MaxChargeLimit and paired with the Currency attribute of the
		// same PaymentMethod element.
		txtFundsAvailablebd.setDataType("MaxChargeLimit");
		txtFundsAvailablebd.setCurrencyXPath("paymentmethod:/PaymentMethod/@Currency");
		txtFundsAvailablebd.setSourceBinding("paymentmethod:/PaymentMethod/@FundsAvailable");
		txtFundsAvailable.setData("YRCLabelBindingDefinition", txtFundsAvailablebd);
		this.helper.setAdditionalLabelBindingAttributes(txtFundsAvailablebd, "txtFundsAvailable");
	}

	/** Start of Behavior methods for behavior class to use **/

	void enableField(String ctrlName, boolean enable)
	{
		// An unknown name gives a null control, which this and the methods below ignore without
		// error.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			// The condition reduces to exclude || !isExtendedControlHidden: hiding always
			// proceeds, while showing is skipped when the behavior reports the control as an
			// extended hidden one.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
				Object obj = ctrl.getLayoutData();
				if (obj == null)
				{
					// Missing layout data is replaced with a new GridData so the exclude flag has
					// somewhere to live; layout data of any type other than GridData or RowData
					// only has its visibility changed.
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Excluding also drops the control from the layout, so the space closes up;
				// showField only toggles visibility and the space stays reserved.
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData)
				{
					((GridData) obj).exclude = exclude;
				}
				else if (obj instanceof RowData)
				{
					((RowData) obj).exclude = exclude;
				}

			}
		}
	}

	void showField(String ctrlName, boolean visible)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			ctrl.setVisible(visible);
		}
	}

	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// getMethod finds only public methods; the Label and Group controls here declare
				// no setEditable, so the call ends in NoSuchMethodException and returns false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method)
					return false;
				// Every reflection failure, like a null control, is reported as false rather than
				// thrown.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			}
			catch (SecurityException e)
			{
				return false;
			}
			catch (IllegalArgumentException e)
			{
				return false;
			}
			catch (NoSuchMethodException e)
			{
				return false;
			}
			catch (IllegalAccessException e)
			{
				return false;
			}
			catch (InvocationTargetException e)
			{
				return false;
			}
		}
		return false;
	}

	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				// Label and Group both declare a public setText(String), so this call succeeds for
				// any control in this panel.
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method)
					return false;
				// text must be non-null: new String(text) throws NullPointerException, which is
				// not caught here and reaches the caller.
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			}
			catch (SecurityException e)
			{
				return false;
			}
			catch (IllegalArgumentException e)
			{
				return false;
			}
			catch (NoSuchMethodException e)
			{
				return false;
			}
			catch (IllegalAccessException e)
			{
				return false;
			}
			catch (InvocationTargetException e)
			{
				return false;
			}
		}
		return false;
	}

	/** End of Behavior methods for behavior class to use **/

	public String getFormId()
	{
		return FORM_ID;
	}

	public String getHelpId()
	{
		return null;
	}

	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	public Composite getRootPanel()
	{
		return this;
	}

	@Override
	public boolean setFocus()
	{
		// Focus handling is delegated to the helper, whose setFocus returns true without moving
		// focus.
		return helper.setFocus();
	}

	public YCDStoreValueCardDisplayPanelBehavior getBehavior()
	{
		return myBehavior;
	}

	public YCDStoreValueCardDisplayPanelHelper getHelper()
	{
		return helper;
	}

}
