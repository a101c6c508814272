/*
 * Builds an SWT panel for picking one enterprise: a label and a read-only combo above
 * right-aligned OK and Cancel buttons. Each constructor first creates every widget, then attaches
 * binding data to the combo and both buttons, and only then creates
 * YCDSelectEnterpriseDialogBehavior, which supplies the EnterpriseList and Enterprise models that
 * those bindings name. The combo takes its entries from EnterpriseList and its preselected code
 * from Enterprise, and writes the chosen code to the Organization target that the behavior reads
 * on OK. The buttons, and Enter in the combo, work through action ids rather than listeners on the
 * buttons.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDSelectEnterpriseDialog extends Composite implements IYRCComposite{
	private Composite pnlRoot = null;
	/**
	 * Created last in each constructor, so getBehavior returns null while the widgets and bindings
	 * are still being built.
	 */
	private YCDSelectEnterpriseDialogBehavior myBehavior;
	/**
	 * Passed to the behavior and returned by getFormId, so the panel and its behavior share one
	 * form identity.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog";
	private Composite compositeMain = null;
	private Composite compositeButtons = null;
	private Button buttonOK = null;
	private Button buttonCancel = null;
	private Label labelMessage = null;
	private Combo comboEnterprises = null;

	/**
	 * Fills the list from the application-wide enterprise list and preselects the current
	 * enterprise code, through the behavior's no-argument init.
	 */
	public YCDSelectEnterpriseDialog(Composite parent, int style) {
		super(parent, style);
		// Widgets must exist first: setBindingForComponents dereferences comboEnterprises,
		// buttonOK and buttonCancel and would throw NullPointerException if it ran earlier.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDSelectEnterpriseDialogBehavior(this,YCDSelectEnterpriseDialog.FORM_ID);

	}
	
	/**
	 * Same build order as the other constructor, but the behavior fills the list from the given
	 * customer organization code and preselects that code.
	 */
	public YCDSelectEnterpriseDialog(Composite parent, int style,String sCustomerOrgCode) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDSelectEnterpriseDialogBehavior(this,YCDSelectEnterpriseDialog.FORM_ID, sCustomerOrgCode);

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());

		this.setSize(new Point(300, 200));

	}
	
	private void setBindingForComponents(){
		YRCComboBindingData bindingData = new YRCComboBindingData();
		// The text before the colon names the behavior model EnterpriseList; each Organization
		// element becomes one entry, shown and keyed by its OrganizationCode.
		bindingData.setListBinding("EnterpriseList:OrganizationList/Organization");
		bindingData.setCodeBinding("OrganizationCode");
		bindingData.setDescriptionBinding("OrganizationCode");
		// The initial selection comes from the Enterprise model built in the behavior's init; the
		// picked code goes to Organization/@OrganizationCode, which setSelectedEnterpriseCode
		// reads back.
		bindingData
				.setSourceBinding("Enterprise:Enterprise/@EnterpriseCode");
		bindingData.setTargetBinding("Organization/@OrganizationCode");
		bindingData.setName("comboEnterprises");
		bindingData.setMandatory(true);
		bindingData.setLocalized(true);
		
		// The binding objects are stored only as widget data under fixed keys; nothing in this
		// class reads them back.
		comboEnterprises.setData("YRCComboBindingDefination",bindingData);
		YRCButtonBindingData buttonBindingData  = new YRCButtonBindingData();
		buttonBindingData.setName("buttonOK");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDSelectEnterpriseDialogApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonOK.setData("YRCButtonBindingDefination",buttonBindingData);
		// A fresh object is needed for Cancel, because changing the one already stored on buttonOK
		// would change OK's binding as well.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonCancel");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDSelectEnterpriseDialogCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonCancel.setData("YRCButtonBindingDefination",buttonBindingData);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		// pnlRoot is assigned before the child builders run, because they parent their composites
		// on getRootPanel().
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		createCompositeMain();
		pnlRoot.setLayout(gridLayout);
		createCompositeButtons();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes compositeMain	
	 *
	 */
	private void createCompositeMain(){
		GridLayout gridLayoutMain = new GridLayout();
		// Two columns put the label and the combo side by side on one row.
		gridLayoutMain.numColumns = 2;
		GridData gridDataLabelMessage = new GridData();
		gridDataLabelMessage.horizontalAlignment = GridData.FILL;
		gridDataLabelMessage.grabExcessHorizontalSpace = true;
		gridDataLabelMessage.verticalAlignment = GridData.CENTER;
		GridData gridDataCompositeMain = new GridData();
		gridDataCompositeMain.horizontalAlignment = GridData.FILL;
		gridDataCompositeMain.grabExcessHorizontalSpace = true;
		gridDataCompositeMain.verticalAlignment = GridData.CENTER;
		compositeMain = new Composite(getRootPanel(), SWT.NONE);
		compositeMain.setLayoutData(gridDataCompositeMain);
		compositeMain.setLayout(gridLayoutMain);
		compositeMain.setData("name", "compositeMain");
		labelMessage = new Label(compositeMain, SWT.NONE);
		labelMessage.setText("Enterprise");
		labelMessage.setLayoutData(gridDataLabelMessage);
		labelMessage.setData("name", "labelMessage");
		createComboEnterprises();
		
	}

	/**
	 * This method initializes compositeButtons	
	 *
	 */
	private void createCompositeButtons() {
		GridData gridDataButtonCancel = new GridData();
		// Both buttons get a fixed height of 25 pixels; their width stays at the preferred size.
		gridDataButtonCancel.heightHint = 25;
		GridData gridDataButtonOK = new GridData();
		gridDataButtonOK.heightHint = 25;
		GridLayout gridLayoutButtons = new GridLayout();
		gridLayoutButtons.numColumns = 2;
		GridData gridDataCompositeButtons = new GridData();
		// END alignment together with the grabbed excess space pushes the button row to the
		// bottom-right of the root panel.
		gridDataCompositeButtons.horizontalAlignment = GridData.END;
		gridDataCompositeButtons.grabExcessHorizontalSpace = true;
		gridDataCompositeButtons.verticalAlignment = GridData.END;

		
		compositeButtons = new Composite(getRootPanel(), SWT.NONE);
		compositeButtons.setLayoutData(gridDataCompositeButtons);
		compositeButtons.setLayout(gridLayoutButtons);
		buttonOK = new Button(compositeButtons, SWT.NONE);
		buttonOK.setText("Confirm_Btn");
		buttonOK.setLayoutData(gridDataButtonOK);
		buttonCancel = new Button(compositeButtons, SWT.NONE);
		buttonCancel.setText("Btn_Cancel");
		buttonCancel.setLayoutData(gridDataButtonCancel);
		compositeButtons.setData("name", "compositeButtons");
	}

	/**
	 * This method initializes comboEnterprises	
	 *
	 */
	private void createComboEnterprises() {
		GridData gridDataComboEnterprises = new GridData();
		gridDataComboEnterprises.horizontalAlignment = GridData.FILL;
		gridDataComboEnterprises.grabExcessHorizontalSpace = true;
		gridDataComboEnterprises.verticalAlignment = GridData.CENTER;
		// READ_ONLY limits input to the bound codes; no free text can be typed.
		comboEnterprises = new Combo(compositeMain, SWT.READ_ONLY);
		comboEnterprises.setLayoutData(gridDataComboEnterprises);
		comboEnterprises.addSelectionListener(new SelectionListener(){

			// A plain selection change does nothing here; the chosen code is read only when the
			// apply action runs.
			public void widgetSelected(SelectionEvent e) {
			}

			// Default selection, such as Enter in the combo, confirms like OK: focus moves to
			// buttonOK, then the same apply action id bound to that button is fired.
			public void widgetDefaultSelected(SelectionEvent e) {
				buttonOK.setFocus();
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDSelectEnterpriseDialogApplyAction");
				
			}
			
		});
	}
	
	public YCDSelectEnterpriseDialogBehavior getBehavior() {
		return this.myBehavior;
	}
}
