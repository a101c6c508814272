/*
 * Shows one order line's service options in a bordered panel. The panel holds an empty details
 * composite, a text label, and a three-column table for option description, quantity and unit
 * price. The constructor fixes the order of setup: it makes the helper from the input, builds the
 * widgets, runs helper.screenInitialized, attaches binding data to the label and table, and runs
 * helper.bindingRegistered. Only then does it create the behavior and hand it to the helper. The
 * package-private field methods find controls by name through that behavior, and reflection lets
 * setEditable and setText reach any control that declares those methods.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDOrderServicesChargesPopupTable extends Composite implements
		IYRCComposite{

	private YCDOrderServicesChargesPopupTableBehavior myBehavior;
	/**
	 * Form id given to both the helper and the behavior and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderServicesChargesPopupTable";
	private YCDOrderServicesChargesPopupTableHelper helper;
	TableColumn tblClmnServiceDetails;
	TableColumn tblClmnServiceQuantity;
	TableColumn tblClmnServiceCharges;
	Label txtNoServiceOptions;
	Table tblServiceLineDetails;
	Composite pnlRoot;
	Composite cmpstServiceDetails;
	
	public YCDOrderServicesChargesPopupTable(Composite parent, int style) {
		// Builds the screen with a null input, which the helper and behavior then receive.
		this(parent, style, null);
	}
	
	/**
	 * This is the constructor used by RCP to initialize the screen
	 * 
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDOrderServicesChargesPopupTable(Composite parent, int style,
			Object input) {
		super(parent, style);
		this.helper = new YCDOrderServicesChargesPopupTableHelper(this,
				FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Binding data is attached only after initialize has created the label and table, because
		// setBindingForComponents writes into those fields.
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDOrderServicesChargesPopupTableBehavior(this, FORM_ID, input,
				helper);
		// The behavior is the last piece made. enableField and the other field methods use it and
		// throw NullPointerException if called before this point.
		helper.setBehavior(myBehavior);
	}

	/**
	 * This method initializes the screen.
	 */
	private void initialize() {
		this.setData("name", "this");
		// One column with no spacing or margins, so pnlRoot fills the whole composite.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRoot();

	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createPnlRoot() {
		// The bordered root panel stacks its children in one column in creation order: the details
		// composite, then the label, then the table.
		pnlRoot = new Composite(this, SWT.BORDER);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		createCmpstServiceDetails();
		txtNoServiceOptions = new Label(pnlRoot, SWT.LEFT);
		GridData txtNoServiceOptionslayoutData = new GridData();
		txtNoServiceOptionslayoutData.horizontalAlignment = GridData.FILL;
		txtNoServiceOptionslayoutData.grabExcessHorizontalSpace = true;
		txtNoServiceOptions.setLayoutData(txtNoServiceOptionslayoutData);
		// The label binding set in setBindingForComponents marks this label as DB-localized.
		txtNoServiceOptions.setText("No_service_options_for_PS");
		createTblServiceLineDetails();
	}

	/**
	 * This method initializes tblServiceLineDetails
	 * 
	 */
	private void createTblServiceLineDetails() {
		tblServiceLineDetails = new Table(pnlRoot, SWT.NONE);
		tblServiceLineDetails.setHeaderVisible(true);
		tblServiceLineDetails.setLinesVisible(true);
		tblServiceLineDetails.setData("name", "tblServiceLineDetails");
		GridData tblServiceLineDetailslayoutData = new GridData();
		tblServiceLineDetailslayoutData.horizontalAlignment = GridData.FILL;
		tblServiceLineDetailslayoutData.verticalAlignment = GridData.FILL;
		tblServiceLineDetailslayoutData.grabExcessHorizontalSpace = true;
		tblServiceLineDetailslayoutData.grabExcessVerticalSpace = true;
		tblServiceLineDetails.setLayoutData(tblServiceLineDetailslayoutData);
		// Column widths add to 405 pixels (235 + 85 + 85). All three columns can be moved, and
		// only the quantity column cannot be resized.
		tblClmnServiceDetails = new TableColumn(tblServiceLineDetails,
				SWT.LEFT);
		tblClmnServiceDetails.setWidth(235);
		tblClmnServiceDetails.setResizable(true);
		tblClmnServiceDetails.setMoveable(true);
		tblClmnServiceQuantity = new TableColumn(tblServiceLineDetails,
				SWT.CENTER);
		tblClmnServiceQuantity.setWidth(85);
		tblClmnServiceQuantity.setResizable(false);
		tblClmnServiceQuantity.setMoveable(true);
		tblClmnServiceCharges = new TableColumn(tblServiceLineDetails,
				SWT.CENTER);
		tblClmnServiceCharges.setWidth(85);
		tblClmnServiceCharges.setResizable(true);
		tblClmnServiceCharges.setMoveable(true);
	}

	/**
	 * This method initializes cmpstServiceDetails
	 * 
	 */
	private void createCmpstServiceDetails() {
		// Created empty with a layout that grabs spare space, so it shares pnlRoot's extra height
		// with the table, which also grabs it.
		cmpstServiceDetails = new Composite(pnlRoot, SWT.NONE);
		cmpstServiceDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstServiceDetails.setData("name", "cmpstServiceDetails");
		GridData cmpstServiceDetailslayoutData = new GridData();
		cmpstServiceDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstServiceDetailslayoutData.verticalAlignment = GridData.FILL;
		cmpstServiceDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstServiceDetailslayoutData.grabExcessVerticalSpace = true;
		cmpstServiceDetails.setLayoutData(cmpstServiceDetailslayoutData);
		GridLayout cmpstServiceDetailslayout = new GridLayout(1, false);
		cmpstServiceDetailslayout.horizontalSpacing = 0;
		cmpstServiceDetailslayout.verticalSpacing = 0;
		cmpstServiceDetailslayout.marginHeight = 0;
		cmpstServiceDetailslayout.marginWidth = 0;
		cmpstServiceDetails.setLayout(cmpstServiceDetailslayout);
	}

	/**
	 * This method add binding data to the controls.
	 */

	public void setBindingForComponents() 
	{
		
			YRCLabelBindingData txtNoServiceOptionsbd = new YRCLabelBindingData();
			txtNoServiceOptionsbd.setName("txtNoServiceOptions");
			txtNoServiceOptionsbd.setDBLocalized(true);
			txtNoServiceOptions.setData("YRCLabelBindingDefinition", txtNoServiceOptionsbd);
			helper.setAdditionalLabelBindingAttributes(
				txtNoServiceOptionsbd, "txtNoServiceOptions");
			YRCTableBindingData tblServiceLineDetailsbd = new YRCTableBindingData();
			tblServiceLineDetailsbd.setName("tblServiceLineDetails");
			// Both arrays hold one slot per column. The counter steps 0, 1, 2 as each column is
			// filled and ends at 3. The editors array keeps its null entries and is passed as the
			// cell types.
			YRCTblClmBindingData[] tblServiceLineDetailsClmBd = new YRCTblClmBindingData[3];
			String[] tblServiceLineDetailsEditors = new String[3];
			int tblServiceLineDetailsCounter = 0;
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter] = new YRCTblClmBindingData();
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setName("tblClmnServiceDetails");
			// Each column names the attribute it reads from a row element and the title passed to
			// setColumnBinding. All three columns are DB-localized and filterable.
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setAttributeBinding("OptionDescription");
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setDbLocaliseReqd(true);
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setFilterReqd(true);
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter].setColumnBinding("Option Description");
			tblServiceLineDetailsCounter++;
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter] = new YRCTblClmBindingData();
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setName("tblClmnServiceQuantity");
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setAttributeBinding("Quantity");
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setDbLocaliseReqd(true);
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setFilterReqd(true);
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter].setColumnBinding("Quantity");
			
			// Only the quantity column has a text provider, and it defers to the table helper's
			// getColumnText with that column's name.
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter].setLabelProvider(
					new IYRCTableColumnTextProvider() {
						public String getColumnText(Element element) {
							return helper
									.getColumnText(element,
											"tblClmnServiceQuantity");
						}
					});
			tblServiceLineDetailsCounter++;
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter] = new YRCTblClmBindingData();
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setName("tblClmnServiceCharges");
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setAttributeBinding("OptionPrice");
			// The prefix before the colon matches the namespace id "OrderLine" that the popup
			// helper passes when it creates this table. The attribute is the currency that the
			// popup behavior copies onto each line.
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter].setCurrencyXPath("OrderLine:OrderLine/@Currency");
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setDbLocaliseReqd(true);
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter]
					.setFilterReqd(true);
			tblServiceLineDetailsClmBd[tblServiceLineDetailsCounter].setColumnBinding("Unit Price");
			tblServiceLineDetailsCounter++;
			tblServiceLineDetailsbd.setTblClmBindings(tblServiceLineDetailsClmBd);
			tblServiceLineDetailsbd.setCellTypes(tblServiceLineDetailsEditors);
			tblServiceLineDetailsbd.setDefaultSort(true);
			tblServiceLineDetailsbd.setCopySourceModelAttributes(false);
			tblServiceLineDetails.setData("YRCTableBindingDefination",
					tblServiceLineDetailsbd);
			helper.setAdditionalTableBindingAttributes(tblServiceLineDetailsbd,
					"tblServiceLineDetails");
			

	}

	/***
	 * This method enables or disables the specified control
	 * 
	 * @param ctrlName
	 * @param enable
	 */
	void enableField(String ctrlName, boolean enable) {
		// A name the behavior does not resolve gives null, and the call then does nothing.
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/***
	 * This method exclude the specified control from the screen
	 * 
	 * @param ctrlName
	 * @param exclude
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// The test reduces to exclude || !isExtendedControlHidden. Hiding always goes ahead, but
		// showing is skipped for a control the behavior reports through isExtendedControlHidden.
		// For example, exclude false with that flag true changes nothing.
		if (exclude
				|| ((!exclude && !this.myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData, so the exclude flag can be
			// recorded and the layout drops the control's space. Layout data of any type other
			// than GridData or RowData only has its visibility changed.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}

		}
	}

	/***
	 * This method hide the specified control from the screen
	 * 
	 * @param ctrlName
	 * @param toShow
	 */
	void showField(String ctrlName, boolean toShow) {
		// Uses the same rule as excludeField but changes only visibility, so in a grid layout a
		// hidden control still keeps its space.
		if (!toShow
				|| ((toShow && !this.myBehavior.isExtendedControlHidden(ctrlName)))) {
			Control ctrl = this.myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}

	}

	/***
	 * This method offers ability to set a particular field editable or
	 * non-editable
	 * 
	 * @param ctrlName
	 * @param enable
	 * @return
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Control declares no common setEditable or setText, so the method is looked up on
				// the control's runtime class. A control without it raises NoSuchMethodException,
				// which returns false, as does a failed call.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method)
					return false;
				// The flag is passed boxed as a Boolean, and invoke unboxes it for the primitive
				// parameter.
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

	/***
	 * This method offers ability to set the text of a particular field
	 * 
	 * @param ctrlName
	 * @param text
	 * @return
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = this.myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// A null text makes new String(text) throw NullPointerException, which none of the
				// catch blocks covers.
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

	/**
	 * This method returns the form id for this form. To ensure uniqueness , the
	 * id follows the convention : <Package name>.<resource name>
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the HelpID for this form
	 */
	public String getHelpId() {
		// No help id or panel holder is supplied; this method and getPanelHolder both return null.
		return null;
	}

	/**
	 * This method returns the Panelholder for this form
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method returns the root panel for this form
	 */
	public Composite getRootPanel() {
		// The composite itself serves as the root panel, with pnlRoot inside it.
		return this;
	}

	/**
	 * This method sets focus to the form
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
	
	public YCDOrderServicesChargesPopupTableBehavior getBehavior() {
		return myBehavior;
	}

	public YCDOrderServicesChargesPopupTableHelper getHelper() {
		return helper;
	}
}
