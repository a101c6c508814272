/*
 * Builds the manage-address wizard page: a root panel, hidden at first, that holds a titled
 * address section above a right-aligned row of confirm and close buttons, with an address list
 * panel as the section body. The constructor fixes the order of work. A helper is created first,
 * then the widgets are built and the helper is told the screen exists. Binding data is attached
 * next and the helper is told the bindings are registered, and only then is the behavior created
 * and handed to the helper. The package-private field methods look controls up through that
 * behavior, and setEditable and setText reach them by reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class YCDManageAddressWizardPage extends Composite implements IYRCComposite {
	private YCDManageAddressWizardPageBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages.YCDManageAddressWizardPage";
	/**
	 * Stays null until setWizBehavior is called; this class only hands it back through
	 * getWizardBehavior.
	 */
	private YRCWizardBehavior wizBehavior;

	private YCDManageAddressWizardPageHelper helper;
	Button btnConfirm;
	Button btnClose;
	Link lnkAddAddress;
	Label lblAddressTitle;
	Composite pnlRoot;
	Composite pnlAddressHolder;
	Composite pnlAddressTitle;
	Composite pnlAddressBody;
	Composite pnlButtons;

	public YCDManageAddressWizardPage(Composite parent, int style) {
		// Delegates with a null input, which is passed unchanged to both the helper and the
		// behavior.
		this(parent, style, null);
	}

	public YCDManageAddressWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize and setBindingForComponents: the paint listener
		// and every binding call go through it, and a null helper would throw NullPointerException
		// there.
		helper = new YCDManageAddressWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Must follow initialize, because it dereferences the button, label and link fields that
		// the widget-building methods assign.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior comes last, so myBehavior is null during all earlier steps; enableField,
		// excludeField, showField, setEditable and setText would throw NullPointerException if
		// they were called before this line.
		myBehavior = new YCDManageAddressWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}
	
	private void initialize() {
		setData("name", "this");
		// One column with zero margins, so pnlRoot is the only child and fills the page edge to
		// edge.
		GridLayout flayout = new GridLayout(1, false);
		flayout.marginHeight = 0;
		flayout.marginWidth = 0;
		setLayout(flayout);
		createPnlRoot();
	}
	
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root panel starts hidden, so none of the page content shows until the panel is made
		// visible.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");
		GridData fData = new GridData();
		fData.horizontalAlignment = GridData.FILL;
		fData.verticalAlignment = GridData.FILL;
		fData.grabExcessHorizontalSpace = true;
		fData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(fData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout fLayout = new GridLayout(1, false);
		pnlRoot.setLayout(fLayout);
		// In the one-column grid, children are stacked in creation order, so the address section
		// sits above the button row.
		createPnlAddressHolder();
		createPnlButtons();
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData fData = new GridData();
		// END alignment combined with grabbing the horizontal space pushes the button row to the
		// right edge.
		fData.horizontalAlignment = SWT.END;
		fData.verticalAlignment = SWT.CENTER;
		fData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(fData);
		pnlButtons.setData("yrc:customType", "TaskComposite");

		// Two columns place the confirm and close buttons side by side in that order.
		GridLayout fLayout = new GridLayout(2, false);
		fLayout.marginHeight = 0;
		fLayout.marginWidth = 0;
		pnlButtons.setLayout(fLayout);

		btnConfirm = new Button(pnlButtons, SWT.PUSH);
		GridData fData_1 = new GridData();
		fData_1.horizontalAlignment = GridData.CENTER;
		fData_1.heightHint = 25;
		btnConfirm.setLayoutData(fData_1);
		btnConfirm.setText("Confirm_Btn");

		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData fData_2 = new GridData();
		fData_2.horizontalAlignment = SWT.END;
		fData_2.verticalAlignment = SWT.CENTER;
		fData_2.heightHint = 25;
		btnClose.setLayoutData(fData_2);
		btnClose.setText("Btn_Close");

	}

	private void createPnlAddressHolder()	{
		pnlAddressHolder = new Composite(pnlRoot, SWT.NONE);
		pnlAddressHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressHolder.setData("name", "pnlAddressHolder");
		GridData fData = new GridData();
		fData.horizontalAlignment = GridData.FILL;
		fData.verticalAlignment = GridData.FILL;
		fData.grabExcessHorizontalSpace = true;
		fData.grabExcessVerticalSpace = true;
		pnlAddressHolder.setLayoutData(fData);

		GridLayout fLayout = new GridLayout(1, false);
		fLayout.verticalSpacing = 1;
		fLayout.marginHeight = 1;
		fLayout.marginWidth = 1;
		pnlAddressHolder.setLayout(fLayout);
		// Painting of the holder is delegated to the helper, and the panel name is passed so the
		// helper can tell which panel is being painted.
		pnlAddressHolder.addPaintListener( 
				new PaintListener() {
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlAddressHolder");
					}
				}
			);

		// The title is created before the body, so in the one-column layout the header row sits
		// above the address list.
		createPnlAddressTitle();
		createPnlAddressBody();
	}

	private void createPnlAddressBody() {
		// The body is an address list panel rather than a plain Composite, and getPnlAddressBody
		// exposes it to this package.
		pnlAddressBody = new YCDAddressListPanel(pnlAddressHolder, SWT.NONE);
		pnlAddressBody.setData("name", "pnlAddressBody");
		GridData fData = new GridData();
		fData.horizontalAlignment = GridData.FILL;
		fData.verticalAlignment = GridData.FILL;
		fData.grabExcessHorizontalSpace = true;
		fData.grabExcessVerticalSpace = true;
		pnlAddressBody.setLayoutData(fData);

	}
	
	Composite getPnlAddressBody() {
		return pnlAddressBody;
	}

	private void createPnlAddressTitle() {
		pnlAddressTitle = new Composite(pnlAddressHolder, SWT.NONE);
		pnlAddressTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressTitle.setData("name", "pnlAddressTitle");
		GridData fData = new GridData();
		fData.horizontalAlignment = GridData.FILL;
		fData.verticalAlignment = GridData.FILL;
		fData.grabExcessHorizontalSpace = true;

		pnlAddressTitle.setLayoutData(fData);
		pnlAddressTitle.setData("yrc:customType", "PanelHeader");

		// Two columns: the title label on the left and the add-address link on the right; both
		// grab horizontal space, and the link's END alignment pins it to the far edge.
		GridLayout fLayout = new GridLayout(2, false);
		fLayout.horizontalSpacing = 2;
		fLayout.verticalSpacing = 2;
		fLayout.marginHeight = 2;
		fLayout.marginWidth = 2;
		pnlAddressTitle.setLayout(fLayout);

		lblAddressTitle = new Label(pnlAddressTitle, SWT.LEFT);
		GridData fData_1 = new GridData();
		fData_1.verticalAlignment = SWT.CENTER;
		fData_1.grabExcessHorizontalSpace = true;
		lblAddressTitle.setLayoutData(fData_1);
		lblAddressTitle.setData("yrc:customType", "PanelHeader");
		lblAddressTitle.setText("Customer_Addresses");

		lnkAddAddress = new Link(pnlAddressTitle, SWT.NONE);
		GridData fData_2 = new GridData();
		fData_2.horizontalAlignment = SWT.END;
		fData_2.verticalAlignment = SWT.CENTER;
		fData_2.grabExcessHorizontalSpace = true;

		lnkAddAddress.setLayoutData(fData_2);
		lnkAddAddress.setData("yrc:customType", "NoTheme");
		lnkAddAddress.setText("Btn_Add_Address");
	}
	
	/**
	 * Each button and the link get binding data with a name, an action id and an enabled action
	 * handler, stored on the widget under a fixed data key; the label gets only a name. The helper
	 * is given each binding after the defaults are set, so it can add further attributes.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.actions.YCDManageAddressWizardPageConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination",btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.actions.YCDManageAddressCloseAction");
		btnClose.setData("YRCButtonBindingDefination",btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
		YRCLabelBindingData lblAddressTitlebd = new YRCLabelBindingData();
		lblAddressTitlebd.setName("lblAddressTitle");
		lblAddressTitle.setData("YRCLabelBindingDefinition",lblAddressTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAddressTitlebd, "lblAddressTitle");
		YRCLinkBindingData lnkAddAddressbd = new YRCLinkBindingData();
		lnkAddAddressbd.setName("lnkAddAddress");
		lnkAddAddressbd.setActionHandlerEnabled(true);
		lnkAddAddressbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.actions.YCDManageAddressAddAction");
		lnkAddAddress.setData("YRCLinkBindingDefination",lnkAddAddressbd);
		helper.setAdditionalLinkBindingAttributes(lnkAddAddressbd, "lnkAddAddress");
	}
	
	/**
	 * Does nothing when the behavior has no control by that name.
	 */
	void enableField(String ctrlName, boolean doEnable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(doEnable);
		}
	}
	/**
	 * Unlike showField, also drops the control from layout, so that the layout can close up the
	 * space it took.
	 */
	void excludeField(String ctrlName, boolean doExclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null) {
			return;
		}
		
		// When un-excluding, a control that the behavior reports as a hidden extended control is
		// left excluded.
		if(!doExclude) {
			if(myBehavior.isExtendedControlHidden(ctrlName)) {
				return;				
			}
		}
		
		// Creates GridData when the control has no layout data, so that the exclude flag has an
		// object to sit on.
		Object obj = ctrl.getLayoutData();
		if (obj == null) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		ctrl.setVisible(!doExclude);
		// Only GridData and RowData carry an exclude flag; with any other layout data type only
		// the visibility changes.
		if (obj instanceof GridData) {
			((GridData) obj).exclude = doExclude;
		} else if (obj instanceof RowData) {
			((RowData) obj).exclude = doExclude;
		}
	}
	/**
	 * Only toggles visibility, so a hidden control keeps its layout space; showing is skipped for
	 * hidden extended controls.
	 */
	void showField(String ctrlName, boolean doShow) {
		if(doShow) {
			if(myBehavior.isExtendedControlHidden(ctrlName)) {
				return;
			}
		}	
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(doShow);
		}
	}

	/**
	 * Looks up a public setEditable(boolean) on the control's runtime class and returns true only
	 * when the call completes. A missing method, a method that throws, or any other caught
	 * reflection error yields false with no report.
	 */
	boolean setEditable(String ctrlName, boolean doEnable) {
		boolean rtnFlag = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method)
					return rtnFlag;
				method.invoke(ctrl, new Object[] { new Boolean(doEnable) });
				rtnFlag = true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}

		return rtnFlag;
	}

	/**
	 * Works like setEditable but calls setText(String). A null text throws NullPointerException
	 * from new String before any reflection, and the surrounding catches do not handle it.
	 */
	boolean setText(String ctrlName, String text) {
		boolean rtnFlag = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return rtnFlag;
				method.invoke(ctrl, new Object[] { new String(text) });
				rtnFlag = true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return rtnFlag;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	@Override
	public String getHelpId() {
		return "ycdRCP0205";
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	@Override
	public Composite getRootPanel() {
		// The page itself, not pnlRoot, is reported as the root panel.
		return this;
	}
	
	@Override
	public boolean setFocus(){
		// Focus handling is left entirely to the helper, and its result is returned unchanged.
		return helper.setFocus(); 
		
	}

	/**
	 * @return the myBehavior
	 */
	public YCDManageAddressWizardPageBehavior getBehavior() {
		return myBehavior;
	}
	
	/**
	 * @return the helper
	 */
	public YCDManageAddressWizardPageHelper getHelper() {
		return helper;
	}
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
