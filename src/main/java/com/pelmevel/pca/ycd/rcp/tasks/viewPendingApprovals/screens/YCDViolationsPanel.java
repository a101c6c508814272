/*
 * Builds an SWT panel that lists approval violations in a one-column table under a header label.
 * The layout nests a title bar composite that holds a header composite with the title label, and a
 * bordered body. The body holds a "no violations" label, hidden and excluded from layout from the
 * start, followed by the table. Construction follows the same fixed order as the reject reason
 * screen: helper, widgets, helper notification, bindings, helper notification, behavior. Paint
 * events of the title bar, default selection in the table and each cell's text are all forwarded
 * to the helper with a control name. The utility methods resolve controls by name through the
 * behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDViolationsPanel extends Composite implements IYRCComposite {

	private YCDViolationsPanelBehavior myBehavior;
 /**
  * Shared by the helper and the behavior and returned by getFormId; it is not final.
  */
 public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens.YCDViolationsPanel";
 	private YCDViolationsPanelHelper helper;
 	    Composite pnlTitleBar;
        Composite pnlTitle;
        Composite pnlBody;
        Table tblViolations;
        Label lblTitle;
        Label lblNoViolations;
        TableColumn tblClmnMessage;

	public YCDViolationsPanel(Composite parent, int style) {
		this(parent, style,  null);
	}

	
	public YCDViolationsPanel(Composite parent, int style,  Object input) {
		super(parent, style);

  		// Assigned before the widgets exist, because the paint listener, the selection listener
  		// and the column label provider read this field when they fire.
  		helper = new YCDViolationsPanelHelper(this, FORM_ID, input);

  		initialize();

		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDViolationsPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// One column with no outer margin, so the title bar fills the panel edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 2;
		thislayout.verticalSpacing = 2;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
				createPnlTitleBar();
	}


	private void createPnlTitleBar() {
		pnlTitleBar = new Composite(this, SWT.NONE);
		// INHERIT_DEFAULT lets children that keep a default background take the title bar's
		// background.
		pnlTitleBar.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitleBar.setData("name", "pnlTitleBar");
		GridData pnlTitleBarlayoutData = new GridData();
		pnlTitleBarlayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleBarlayoutData.verticalAlignment = GridData.BEGINNING;
		pnlTitleBarlayoutData.grabExcessHorizontalSpace = true;
		pnlTitleBarlayoutData.grabExcessVerticalSpace = true;
		pnlTitleBar.setLayoutData(pnlTitleBarlayoutData);
		pnlTitleBar.setData("yrc:customType", "TaskComposite");
		GridLayout pnlTitleBarlayout = new GridLayout(1, false);
		pnlTitleBarlayout.verticalSpacing = 1;
		pnlTitleBarlayout.marginHeight = 1;
		pnlTitleBarlayout.marginWidth = 1;
		pnlTitleBar.setLayout(pnlTitleBarlayout);
		// Every repaint of the title bar is passed to the helper with its name, so one helper
		// method can tell sources apart.
		pnlTitleBar.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {

			helper.paintControl(e, "pnlTitleBar");
			}
		});
				// Title first, then body, so the header sits above the table in the single-column
				// grid.
				createPnlTitle();
				createPnlBody();
	}


	private void createPnlTitle() {
		pnlTitle = new Composite(pnlTitleBar, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
						lblTitle = new Label(pnlTitle, SWT.LEFT);
						GridData lblTitlelayoutData = new GridData();
						lblTitlelayoutData.verticalAlignment = SWT.CENTER;
						lblTitle.setLayoutData(lblTitlelayoutData);
						lblTitle.setData("yrc:customType", "PanelHeader");
						lblTitle.setText("Violations_For");
	}


	private void createPnlBody() {
		// SWT.BORDER draws a frame around the body that holds the label and the table.
		pnlBody = new Composite(pnlTitleBar, SWT.BORDER);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.BEGINNING;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 2;
		pnlBodylayout.verticalSpacing = 2;
		pnlBodylayout.marginHeight = 2;
		pnlBodylayout.marginWidth = 2;
		pnlBody.setLayout(pnlBodylayout);
						lblNoViolations = new Label(pnlBody, SWT.LEFT);
						GridData lblNoViolationslayoutData = new GridData();
						lblNoViolationslayoutData.horizontalAlignment = GridData.FILL;
						lblNoViolationslayoutData.horizontalIndent = 10;
						lblNoViolationslayoutData.verticalAlignment = GridData.FILL;
						lblNoViolationslayoutData.grabExcessHorizontalSpace = true;
						lblNoViolationslayoutData.grabExcessVerticalSpace = true;
						// Excluded and invisible together, so the label takes no space;
						// excludeField("lblNoViolations", false) reverses both settings in one
						// call.
						lblNoViolationslayoutData.exclude = true;
						lblNoViolations.setLayoutData(lblNoViolationslayoutData);
						lblNoViolations.setVisible(false);
						lblNoViolations.setText("No_Violations");
						createTblViolations();
	}
	
	private void createTblViolations() {
		tblViolations = new Table(pnlBody, SWT.NONE);
		tblViolations.setData("name", "tblViolations");
		GridData tblViolationslayoutData = new GridData();
		tblViolationslayoutData.horizontalAlignment = GridData.FILL;
		tblViolationslayoutData.verticalAlignment = GridData.BEGINNING;
		tblViolationslayoutData.grabExcessHorizontalSpace = true;
		tblViolationslayoutData.grabExcessVerticalSpace = true;
		tblViolations.setLayoutData(tblViolationslayoutData);
		// Only default selection, which is a double-click or Enter, is forwarded; plain selection
		// is ignored.
		tblViolations.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			helper.widgetDefaultSelected(e,"tblViolations");}
			public void widgetSelected(SelectionEvent e) {
}
		});
				// The one column is fixed at 250 pixels, and the user can neither resize nor
				// reorder it.
				tblClmnMessage = new TableColumn(tblViolations, SWT.NONE);
				tblClmnMessage.setWidth(250);
				tblClmnMessage.setResizable(false);
				tblClmnMessage.setMoveable(false);
}


	/**
	 * The two labels and the table each get a named binding object stored under a string key, and
	 * each object is offered to the helper for extra attributes.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		YRCLabelBindingData lblNoViolationsbd = new YRCLabelBindingData();
		lblNoViolationsbd.setName("lblNoViolations");
		lblNoViolations.setData("YRCLabelBindingDefinition", lblNoViolationsbd);
		helper.setAdditionalLabelBindingAttributes(lblNoViolationsbd, "lblNoViolations");
		YRCTableBindingData tblViolationsbd = new YRCTableBindingData();
		tblViolationsbd.setName("tblViolations");
		// Rows come from the OrderApprovalDetail elements under OrderApprovalDetails in the model
		// named UniqueViolations.
		tblViolationsbd.setSourceBinding("UniqueViolations:OrderApprovalDetails/OrderApprovalDetail");
		// Both arrays have length one for the single column; the editors array is never filled, so
		// its one entry is null when passed as the cell types.
		YRCTblClmBindingData tblViolationsClmBd[] = new YRCTblClmBindingData[1];
		String tblViolationsEditors[] = new String[1];
		int  tblViolationsCounter = 0;
		tblViolationsClmBd[tblViolationsCounter] = new YRCTblClmBindingData();
		tblViolationsClmBd[tblViolationsCounter].setName("tblClmnMessage");
		// The column shows each row element's Message attribute, with database localisation, link
		// and filter flags switched on.
		tblViolationsClmBd[tblViolationsCounter].setAttributeBinding("Message");
		tblViolationsClmBd[tblViolationsCounter].setDbLocaliseReqd(true);
		tblViolationsClmBd[tblViolationsCounter].setLinkReqd(true);
		tblViolationsClmBd[tblViolationsCounter].setFilterReqd(true);
		// Text for each cell is obtained by passing the row element and the column name to the
		// helper.
		tblViolationsClmBd[tblViolationsCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element ele) {
			return helper.getColumnText(ele,"tblClmnMessage");
				}
		});
		// The counter ends at 1 here and is not read afterwards.
		tblViolationsCounter++;
tblViolationsbd.setTblClmBindings(tblViolationsClmBd);
		tblViolationsbd.setCellTypes(tblViolationsEditors);
		// Default sorting is on, and source model attributes are copied.
		tblViolationsbd.setDefaultSort(true);
		tblViolationsbd.setCopySourceModelAttributes(true);
		tblViolations.setData("YRCTableBindingDefination", tblViolationsbd);
		helper.setAdditionalTableBindingAttributes(tblViolationsbd, "tblViolations");
	}


	/*
	Utility functions 
	*/

	void enableField (String ctrlName, boolean enable) {
		// An unknown name gives a null control and the call is a no-op.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	
	void excludeField (String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Excluding always applies; un-excluding is skipped when the behavior reports the control
		// as a hidden extended control.
		if ((ctrl != null) && 
		    (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData so the exclude flag has a
			// target.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData exclude flags are updated; any other layout data only has
			// its visibility changed.
			if (obj instanceof GridData) {
				((GridData)obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData)obj).exclude = exclude;
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always proceeds; showing is blocked for hidden extended controls.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Works on any control class exposing a public setEditable(boolean); the table and
				// labels here lack it, so the call returns false for them.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null == method) return false;
				// Returns true only after a successful invocation; each listed reflective failure
				// returns false.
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

	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Labels expose setText(String), so this can retitle lblTitle or lblNoViolations
				// by name; a null text throws NullPointerException from new String before
				// reflection is attempted.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method) return false;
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

/*
 * IYRCComposite Implementation methods 
 */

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
	
	public boolean setFocus() {
		// Focus handling is delegated entirely to the helper, whose result is returned as-is.
		return helper.setFocus();
	}

/*
Getter Methods
*/

	public YCDViolationsPanelBehavior getBehavior () {
	return myBehavior;
	}

	public YCDViolationsPanelHelper getHelper () {
	return helper;
	}
}
