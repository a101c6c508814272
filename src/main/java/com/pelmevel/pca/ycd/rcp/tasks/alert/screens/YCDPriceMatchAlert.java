/*
 * Builds an SWT price match alert screen and attaches binding data to its widgets, so that field
 * values, table rows and the Approve/Deny actions are described by model paths and action IDs. The
 * constructor runs a fixed sequence: create the helper, build the widget tree under nested
 * GridLayouts, notify the helper, store a binding object on each bound widget with setData and
 * pass most of them to the helper by name, notify the helper again, and only then create the
 * behavior. Text fields read from PriceMatchModel or OrderLinePriceMatch paths, and the expiration
 * date also writes to TargetPriceMatch. The two tables read sibling order line lists from
 * getOrderLinesForPriceMatch_output. After construction, the package-level field methods find
 * controls by name through the behavior and change their enablement, visibility, layout exclusion,
 * editability or text, the last two by reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Price match alert screen. It has a title bar, a grid of price match details, an expiration date
 * picker, tables of available and unavailable order lines, and Approve/Deny buttons. The helper
 * and behavior objects built in the constructor drive it.
 */
public class YCDPriceMatchAlert extends Composite implements IYRCComposite {
	/**
	 * Null until the constructor's final steps. Until then getBehavior returns null, and the field
	 * methods below would throw a NullPointerException if reached.
	 */
	private YCDPriceMatchAlertBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior and returned by getFormId. The string equals this
	 * class's fully qualified name.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDPriceMatchAlert";
	/**
	 * Created first in the constructor and not reassigned in this class. The header paint
	 * listeners, most binding registrations and setFocus all go through it.
	 */
	private YCDPriceMatchAlertHelper helper;

	// Widgets and their Composites 
	

	Text txtUOM;
	/**
	 * Except txtStatus (SWT.NONE) and txtCstmDate (SWT.BORDER), the Text fields, txtUOM included,
	 * are created READ_ONLY. Only those two accept typing unless setEditable later changes a
	 * control.
	 */
	Text txtQuantityToMatch;
	Text txtCompetitor;
	Text txtStatus;
	Text txtCompetitorUnitPrice;
	Text txtCompetitorDiscounts;
	Text txtCompetitorCharges;
	Text txtExistingUnitPrice;
	Text txtExistingDiscounts;
	Text txtExistingCharges;
	Text txtNewPrice;
	Text txtDifference;
	Text txtPriceMatchPercen;
	/**
	 * The one field whose binding has both a source and a target path. The calendar button next to
	 * it writes picked dates into it.
	 */
	Text txtCstmDate;
	Button btnCstmDate;
	Button bttnApprove;
	Button bttnDeny;
	/**
	 * Each table has three columns, and their creation order must match the order of entries in
	 * that table's binding array in setBindingForComponents.
	 */
	TableColumn tblClmnOrderNo;
	TableColumn tblClmnItem;
	TableColumn tblClmnUnitPrice;
	TableColumn tblClmnUnAvailOrderNo;
	TableColumn tblClmnUnAvail;
	TableColumn tblClmnUnAvailabUnitPrice;
	Label lblPriceMatchDetails;
	Label lblItemID;
	Label txtItemID;
	Label lblUOM;
	Label lblQuantityToMatch;
	Label lblCompetitor;
	Label lblStatus;
	Label lblCompetitorUnitPrice;
	Label lblCompetitorDiscounts;
	Label lblComeptitorCharges;
	Label lblExistingUnitPrice;
	Label lblExistingDiscounts;
	Label lblExistingCharges;
	Label lblNewPrice;
	Label lblDifference;
	Label lblPriceMatchPer;
	Label lblExpirationdate;
	Label lblAvailable;
	Label lblUnavailable;
	/**
	 * The two tables sit in separate panels under cmpstTable. They read the AvailableOrderLines
	 * and UnavailableOrderLines lists of the same output model.
	 */
	Table tblAvailableOrderLine;
	Table tblUnAvailableOrderLine;
	/**
	 * Nesting: this holds cmpstMain, which holds the title panel, the details grid, the expiration
	 * row (with cstmDate inside), cmpstTable and the button row. cmpstTable holds the available
	 * and unavailable panels, and each of those is a header composite above its table.
	 */
	Composite cmpstMain;
	Composite cmpstTitlePanel;
	Composite cmpstDetails;
	Composite cmpstExpirationDate;
	Composite  cstmDate;
	Composite cmpstTable;
	Composite cmpstAvailable;
	Composite cmpstAvailableTitle;
	Composite cmpstUnAvailable;
	Composite cmpstUnavailableTitle;
	Composite cmpstButton;

	/**
	 * Same as the three-argument constructor, with a null input.
	 */
	public YCDPriceMatchAlert(Composite parent, int style) {
		// Passing null gives both the helper and the behavior a null input.
		this(parent, style, null);
	}

	/**
	 * Order matters. The helper must exist before initialize() because the title panels' paint
	 * listeners call it. Bindings are attached only after every widget exists. The behavior is
	 * built last, after helper.bindingRegistered(), and is then handed back to the helper.
	 */
	public YCDPriceMatchAlert(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDPriceMatchAlertHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior gets the same input object as the helper, and the helper itself as well.
		myBehavior = new YCDPriceMatchAlertBehavior(this, FORM_ID, input,
				helper);
		helper.setBehavior(myBehavior);

	}

	private void initialize() {
		// The "name" data key tags the root with the literal "this". Each composite, both tables
		// and the calendar button get their field name under the same key.
		setData("name", "this");
		// A single column with zero spacing and margins lets cmpstMain reach the screen's edges
		// with no gap.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		
		createCmpstMain();
		

	}

	private void createCmpstMain() {
		// Child of the screen itself; every other panel is built inside it.
		cmpstMain = new Composite(this, SWT.NONE);
		// With SWT.INHERIT_NONE, children do not take this composite's background.
		cmpstMain.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMain.setData("name", "cmpstMain");
		GridData cmpstMainlayoutData = new GridData();
		cmpstMainlayoutData.horizontalAlignment = SWT.FILL;
		// CENTER with no vertical grab, in a layout where nothing grabs height, keeps cmpstMain at
		// its preferred height.
		cmpstMainlayoutData.verticalAlignment = SWT.CENTER;
		cmpstMainlayoutData.grabExcessHorizontalSpace = true;
		cmpstMain.setLayoutData(cmpstMainlayoutData);
		GridLayout cmpstMainlayout = new GridLayout(1, false);
		cmpstMainlayout.horizontalSpacing = 0;
		cmpstMainlayout.verticalSpacing = 0;
		cmpstMainlayout.marginHeight = 0;
		cmpstMainlayout.marginWidth = 0;
		cmpstMain.setLayout(cmpstMainlayout);
		


	
// cmpstMain has one column, so these panels stack top to bottom in the order they are created.
createCmpstTitlePanel();
		createCmpstDetails();
		createCmpstExpirationDate();
		createCmpstTable();
		
		// Created last, so the Approve/Deny row ends up below the tables.
		createCmpstButton();
}
	
	
	private void createCmpstButton() {
		// As the last child of cmpstMain, this panel fills the last row of its one-column grid.
		cmpstButton = new Composite(cmpstMain, SWT.NONE);
		cmpstButton.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButton.setData("name", "cmpstButton");
		GridData cmpstButtonlayoutData = new GridData();
		cmpstButtonlayoutData.horizontalAlignment = SWT.END;
		cmpstButtonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonlayoutData.grabExcessHorizontalSpace = true;
		cmpstButton.setLayoutData(cmpstButtonlayoutData);
		// Two columns put Approve and Deny side by side, and SWT.END pushes the pair to the right
		// edge.
		GridLayout cmpstButtonlayout = new GridLayout(2, false);
		cmpstButtonlayout.horizontalSpacing = 2;
		cmpstButtonlayout.verticalSpacing = 2;
		cmpstButtonlayout.marginHeight = 0;
		cmpstButtonlayout.marginWidth = 0;
		cmpstButton.setLayout(cmpstButtonlayout);
		// Approve is created before Deny, so it takes the left of the two columns.
		bttnApprove = new Button(cmpstButton, SWT.PUSH);
		GridData bttnApprovelayoutData = new GridData();
		bttnApprovelayoutData.horizontalAlignment = GridData.CENTER;
		bttnApprove.setLayoutData(bttnApprovelayoutData);
		bttnApprove.setText("Approve");

		bttnDeny = new Button(cmpstButton, SWT.PUSH);
		GridData bttnDenylayoutData = new GridData();
		bttnDenylayoutData.horizontalAlignment = GridData.CENTER;
		bttnDeny.setLayoutData(bttnDenylayoutData);
		bttnDeny.setText("Deny");
	}
	
	private void createCmpstExpirationDate() {
		cmpstExpirationDate = new Composite(cmpstMain, SWT.NONE);
		cmpstExpirationDate.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExpirationDate.setData("name", "cmpstExpirationDate");
		GridData cmpstExpirationDatelayoutData = new GridData();
		cmpstExpirationDatelayoutData.horizontalAlignment = SWT.FILL;
		cmpstExpirationDatelayoutData.verticalAlignment = SWT.CENTER;
		cmpstExpirationDatelayoutData.grabExcessHorizontalSpace = true;
		// This row and cmpstTable both grab excess vertical space, so any height cmpstMain has
		// beyond its needs is split between them.
		cmpstExpirationDatelayoutData.grabExcessVerticalSpace = true;
		cmpstExpirationDate.setLayoutData(cmpstExpirationDatelayoutData);
		// Two columns: the expiration label on the left and the date field with its lookup button
		// on the right.
		GridLayout cmpstExpirationDatelayout = new GridLayout(2, false);
		cmpstExpirationDatelayout.horizontalSpacing = 0;
		cmpstExpirationDatelayout.verticalSpacing = 0;
		cmpstExpirationDatelayout.marginHeight = 2;
		cmpstExpirationDatelayout.marginWidth = 2;
		cmpstExpirationDate.setLayout(cmpstExpirationDatelayout);
	
		lblExpirationdate = new Label(cmpstExpirationDate, SWT.LEFT);
		GridData lblExpirationdatelayoutData = new GridData();
		lblExpirationdatelayoutData.verticalAlignment = SWT.CENTER;
		// A fixed 126-pixel width hint keeps the label column from sizing to its text.
		lblExpirationdatelayoutData.widthHint = 126;
		lblExpirationdate.setLayoutData(lblExpirationdatelayoutData);
		lblExpirationdate.setText("Alert_Expiration_Date");
		// Built after the label, so cstmDate lands in the second column.
		createCstmDate();
	}
	private void createCstmDate() {
		// There is no setBackgroundMode call here, unlike the other composites, so cstmDate keeps
		// SWT's default background mode.
		cstmDate = new Composite(cmpstExpirationDate, SWT.NONE);
		cstmDate.setData("name", "cstmDate"); //$NON-NLS-1$ //$NON-NLS-2$
		// Two columns keep the date text and its calendar button on one row.
		GridLayout cstmDateLayout = new GridLayout(2, false);
		cstmDateLayout.marginWidth = 0;
		cstmDateLayout.marginHeight = 0;
		// Five pixels of horizontal spacing separate the date text from its button. Zero margins
		// keep the pair flush with the cell.
		cstmDateLayout.horizontalSpacing = 5;
		cstmDateLayout.verticalSpacing = 0;
		cstmDate.setLayout(cstmDateLayout);
		GridData cstmDatelayoutData = new GridData();
		// END pushes the date field and its button to the right side of their cell.
		cstmDatelayoutData.horizontalAlignment = SWT.END;
		cstmDatelayoutData.verticalAlignment = SWT.CENTER;
		cstmDate.setLayoutData(cstmDatelayoutData);

		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;

		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;

		// Unlike the detail fields, this Text has a border and is not READ_ONLY, so a date can be
		// typed as well as picked.
		txtCstmDate = new Text(cstmDate, SWT.BORDER);
		txtCstmDate.setLayoutData(txtGridData);

		btnCstmDate = new Button(cstmDate, SWT.NONE);
		btnCstmDate.setImage(YRCPlatformUI.getImage("DateLookup")); //$NON-NLS-1$
		// The button opens the platform calendar against txtCstmDate, so a picked date lands in
		// that field.
		btnCstmDate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtCstmDate);
			}
		});
		// A default GridData gives the button its preferred size.
		btnCstmDate.setLayoutData(new GridData());
		btnCstmDate.setData("name", "btnCstmDate"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	private void createCmpstTable() {
		cmpstTable = new Composite(cmpstMain, SWT.NONE);
		cmpstTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTable.setData("name", "cmpstTable");
		GridData cmpstTablelayoutData = new GridData();
		cmpstTablelayoutData.horizontalAlignment = SWT.FILL;
		// FILL plus both grabs make the table panel take any leftover width and height in
		// cmpstMain.
		cmpstTablelayoutData.verticalAlignment = SWT.FILL;
		cmpstTablelayoutData.grabExcessHorizontalSpace = true;
		cmpstTablelayoutData.grabExcessVerticalSpace = true;
		cmpstTable.setLayoutData(cmpstTablelayoutData);
		GridLayout cmpstTablelayout = new GridLayout(1, false);
		cmpstTablelayout.horizontalSpacing = 0;
		cmpstTablelayout.verticalSpacing = 0;
		cmpstTablelayout.marginHeight = 0;
		cmpstTablelayout.marginWidth = 0;
		cmpstTable.setLayout(cmpstTablelayout);
		// The available lines table is created first, so it sits above the unavailable one in the
		// one-column layout.
		createCmpstAvailable();
		createCmpstUnAvailable();
}
	private void createCmpstUnAvailable() {
		cmpstUnAvailable = new Composite(cmpstTable,SWT.NONE);
		cmpstUnAvailable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstUnAvailable.setData("name", "cmpstUnAvailable");
		// The available and unavailable panels both grab vertical space, so they split
		// cmpstTable's extra height between them.
		GridData cmpstUnAvailablelayoutData = new GridData();
		cmpstUnAvailablelayoutData.horizontalAlignment = SWT.FILL;
		cmpstUnAvailablelayoutData.verticalAlignment = SWT.FILL;
		cmpstUnAvailablelayoutData.grabExcessHorizontalSpace = true;
		cmpstUnAvailablelayoutData.grabExcessVerticalSpace = true;
		cmpstUnAvailable.setLayoutData(cmpstUnAvailablelayoutData);
		GridLayout cmpstUnAvailablelayout = new GridLayout(1, false);
		cmpstUnAvailablelayout.horizontalSpacing = 0;
		cmpstUnAvailablelayout.verticalSpacing = 0;
		cmpstUnAvailablelayout.marginHeight = 0;
		cmpstUnAvailablelayout.marginWidth = 0;
		cmpstUnAvailable.setLayout(cmpstUnAvailablelayout);
		
		// The header is built first, so it sits above the table in this one-column panel.
		createCmpstUnavailableTitle();
		createTblUnAvailableOrderLine();	}
	private void createTblUnAvailableOrderLine() {
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblUnAvailableOrderLine = new Table(cmpstUnAvailable,SWT.FULL_SELECTION);
		// Headers and grid lines are both shown.
		tblUnAvailableOrderLine.setHeaderVisible(true);
		tblUnAvailableOrderLine.setLinesVisible(true);
		tblUnAvailableOrderLine.setData("name", "tblUnAvailableOrderLine");
		GridData tblUnAvailableOrderLinelayoutData = new GridData();
		tblUnAvailableOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		tblUnAvailableOrderLinelayoutData.verticalAlignment = SWT.FILL;
		tblUnAvailableOrderLinelayoutData.grabExcessHorizontalSpace = true;
		tblUnAvailableOrderLinelayoutData.grabExcessVerticalSpace = true;
		tblUnAvailableOrderLine.setLayoutData(tblUnAvailableOrderLinelayoutData);
		tblClmnUnAvailOrderNo = new TableColumn(
				tblUnAvailableOrderLine, SWT.CENTER);
		// Widths 200 + 300 + 145 total 645 pixels. That is 5 more than the available table's 640,
		// whose price column is 140.
		tblClmnUnAvailOrderNo.setWidth(200);
		tblClmnUnAvailOrderNo.setResizable(true);
		// Columns cannot be reordered by the user, so their positions stay aligned with the
		// binding array built in setBindingForComponents.
		tblClmnUnAvailOrderNo.setMoveable(false);
		tblClmnUnAvail = new TableColumn(
				tblUnAvailableOrderLine, SWT.CENTER);
		tblClmnUnAvail.setWidth(300);
		tblClmnUnAvail.setResizable(true);
		tblClmnUnAvail.setMoveable(false);
		tblClmnUnAvailabUnitPrice = new TableColumn(
				tblUnAvailableOrderLine, SWT.CENTER);
		tblClmnUnAvailabUnitPrice.setWidth(145);
		tblClmnUnAvailabUnitPrice.setResizable(true);
		tblClmnUnAvailabUnitPrice.setMoveable(false);}
	private void createCmpstUnavailableTitle() {
		// First child of cmpstUnAvailable, so it takes the top row of that one-column panel.
		cmpstUnavailableTitle = new Composite(cmpstUnAvailable,SWT.NONE);
		// SWT.INHERIT_DEFAULT lets the header label take the painted panel background. The label
		// is marked NoTheme so it is not styled on its own.
		cmpstUnavailableTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstUnavailableTitle.setData("name", "cmpstUnavailableTitle");
		GridData cmpstUnavailableTitlelayoutData = new GridData();
		cmpstUnavailableTitlelayoutData.horizontalAlignment = SWT.FILL;
		cmpstUnavailableTitlelayoutData.verticalAlignment = SWT.CENTER;
		cmpstUnavailableTitlelayoutData.grabExcessHorizontalSpace = true;
		cmpstUnavailableTitle.setLayoutData(cmpstUnavailableTitlelayoutData);
		// Marked as a panel header; the paint listener below delegates drawing to the helper under
		// this composite's name.
		cmpstUnavailableTitle.setData("yrc:customType","PanelHeader");
		GridLayout cmpstUnavailableTitlelayout = new GridLayout(1, false);
		cmpstUnavailableTitlelayout.horizontalSpacing = 0;
		cmpstUnavailableTitlelayout.verticalSpacing = 0;
		cmpstUnavailableTitlelayout.marginHeight = 0;
		cmpstUnavailableTitlelayout.marginWidth = 0;
		cmpstUnavailableTitle.setLayout(cmpstUnavailableTitlelayout);
		// The helper tells the three header panels apart by the name string passed here.
		cmpstUnavailableTitle.addPaintListener(new PaintListener(){ 
			public void paintControl(PaintEvent e) { helper.paintControl(e,"cmpstUnavailableTitle"); 
			} 
			});
		// The header label is this panel's only child.
		lblUnavailable = new Label(cmpstUnavailableTitle,SWT.LEFT);
		GridData lblUnavailablelayoutData = new GridData();
		lblUnavailablelayoutData.verticalAlignment = SWT.CENTER;
		lblUnavailable.setLayoutData(lblUnavailablelayoutData);
		lblUnavailable.setData("yrc:customType","NoTheme");
		lblUnavailable.setText("OrderLines_UnAvailable");}
	private void createCmpstAvailable() {
		// Same panel shape as cmpstUnAvailable: one column, no spacing or margins, filling and
		// grabbing in both directions.
		cmpstAvailable = new Composite(cmpstTable,SWT.NONE);
		cmpstAvailable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAvailable.setData("name", "cmpstAvailable");
		GridData cmpstAvailablelayoutData = new GridData();
		cmpstAvailablelayoutData.horizontalAlignment = SWT.FILL;
		cmpstAvailablelayoutData.verticalAlignment = SWT.FILL;
		cmpstAvailablelayoutData.grabExcessHorizontalSpace = true;
		cmpstAvailablelayoutData.grabExcessVerticalSpace = true;
		cmpstAvailable.setLayoutData(cmpstAvailablelayoutData);
		GridLayout cmpstAvailablelayout = new GridLayout(1, false);
		cmpstAvailablelayout.horizontalSpacing = 0;
		cmpstAvailablelayout.verticalSpacing = 0;
		cmpstAvailablelayout.marginHeight = 0;
		cmpstAvailablelayout.marginWidth = 0;
		cmpstAvailable.setLayout(cmpstAvailablelayout);
		createCmpstAvailableTitle();
		createTblAvailableOrderLine();}
	private void createTblAvailableOrderLine() {
		// FULL_SELECTION here too, so clicking any cell selects the whole row.
		tblAvailableOrderLine = new Table(cmpstAvailable,SWT.FULL_SELECTION);
		tblAvailableOrderLine.setHeaderVisible(true);
		tblAvailableOrderLine.setLinesVisible(true);
		tblAvailableOrderLine.setData("name", "tblAvailableOrderLine");
		GridData tblAvailableOrderLinelayoutData = new GridData();
		tblAvailableOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		tblAvailableOrderLinelayoutData.verticalAlignment = SWT.FILL;
		tblAvailableOrderLinelayoutData.grabExcessHorizontalSpace = true;
		tblAvailableOrderLinelayoutData.grabExcessVerticalSpace = true;
		tblAvailableOrderLine.setLayoutData(tblAvailableOrderLinelayoutData);
		tblClmnOrderNo = new TableColumn(tblAvailableOrderLine, SWT.CENTER);
		tblClmnOrderNo.setWidth(200);
		tblClmnOrderNo.setResizable(true);
		// Columns are fixed in place, which keeps their positions aligned with the column
		// bindings.
		tblClmnOrderNo.setMoveable(false);
		tblClmnItem = new TableColumn(tblAvailableOrderLine, SWT.CENTER);
		tblClmnItem.setWidth(300);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);
		tblClmnUnitPrice = new TableColumn(tblAvailableOrderLine, SWT.CENTER);
		// 140 here versus 145 in the unavailable table, so the two price columns differ by 5
		// pixels.
		tblClmnUnitPrice.setWidth(140);
		tblClmnUnitPrice.setResizable(true);
		tblClmnUnitPrice.setMoveable(false);
	}
	private void createCmpstAvailableTitle() {
		cmpstAvailableTitle = new Composite(cmpstAvailable,SWT.NONE);
		// INHERIT_DEFAULT, as on the other two headers, lets lblAvailable take this panel's
		// background.
		cmpstAvailableTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstAvailableTitle.setData("name", "cmpstAvailableTitle");
		GridData cmpstAvailableTitlelayoutData = new GridData();
		cmpstAvailableTitlelayoutData.horizontalAlignment = SWT.FILL;
		cmpstAvailableTitlelayoutData.verticalAlignment = SWT.CENTER;
		cmpstAvailableTitlelayoutData.grabExcessHorizontalSpace = true;
		cmpstAvailableTitle.setLayoutData(cmpstAvailableTitlelayoutData);
		cmpstAvailableTitle.setData("yrc:customType","PanelHeader");
		GridLayout cmpstAvailableTitlelayout = new GridLayout(1, false);
		cmpstAvailableTitlelayout.horizontalSpacing = 0;
		cmpstAvailableTitlelayout.verticalSpacing = 0;
		cmpstAvailableTitlelayout.marginHeight = 0;
		cmpstAvailableTitlelayout.marginWidth = 0;
		cmpstAvailableTitle.setLayout(cmpstAvailableTitlelayout);
		cmpstAvailableTitle.addPaintListener(new PaintListener(){ 
			public void paintControl(PaintEvent e) { helper.paintControl(e,"cmpstAvailableTitle"); 
			} 
			});
		lblAvailable = new Label(cmpstAvailableTitle,SWT.LEFT);
		GridData lblAvailablelayoutData = new GridData();
		lblAvailablelayoutData.verticalAlignment = SWT.CENTER;
		lblAvailable.setLayoutData(lblAvailablelayoutData);
		lblAvailable.setData("yrc:customType","NoTheme");
		lblAvailable.setText("OrderLines_Avaliable");}
	private void createCmpstDetails() {
		cmpstDetails = new Composite(cmpstMain, SWT.NONE);
		cmpstDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstDetails.setData("name", "cmpstDetails");
		GridData cmpstDetailslayoutData = new GridData();
		cmpstDetailslayoutData.horizontalAlignment = SWT.FILL;
		cmpstDetailslayoutData.verticalAlignment = SWT.FILL;
		// No vertical grab, so the details grid keeps its preferred height and leaves extra height
		// to the expiration row and the tables.
		cmpstDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstDetails.setLayoutData(cmpstDetailslayoutData);
		// Six columns hold three label/value pairs per row. Row 1 is item, UOM and quantity. Row 2
		// is competitor, then status, whose value spans 3 cells so that 2 + 1 + 3 = 6. Row 3 holds
		// the competitor price, discounts and charges. Row 4 holds the existing price, discounts
		// and charges. Row 5 holds new price, difference and percentage. Widgets must be added in
		// this order for the pairing to hold.
		GridLayout cmpstDetailslayout = new GridLayout(6, false);
		// Margins are 2 pixels. Spacing stays at the GridLayout defaults, while most other panels
		// here set it to zero.
		cmpstDetailslayout.marginHeight = 2;
		cmpstDetailslayout.marginWidth = 2;
		cmpstDetails.setLayout(cmpstDetailslayout);
		// Labels in this grid set only vertical CENTER, so they keep their text width while most
		// value fields beside them fill and grab.
		lblItemID = new Label(cmpstDetails, SWT.LEFT);
		GridData lblItemIDlayoutData = new GridData();
		lblItemIDlayoutData.verticalAlignment = SWT.CENTER;
		lblItemID.setLayoutData(lblItemIDlayoutData);
		lblItemID.setText("Alert_Item_ID");
		// The item ID is shown in a wrapping Label rather than a Text. Its binding below is
		// therefore a label binding, not a text binding.
		txtItemID = new Label(cmpstDetails, SWT.LEFT | SWT.WRAP);
		GridData txtItemIDlayoutData = new GridData();
		txtItemIDlayoutData.horizontalAlignment = SWT.FILL;
		txtItemIDlayoutData.grabExcessHorizontalSpace = true;
		// The 100-pixel hint sets the width the wrapping label is measured at, so a long item ID
		// wraps onto more lines instead of widening column two.
		txtItemIDlayoutData.widthHint = 100;
		txtItemID.setLayoutData(txtItemIDlayoutData);
		lblUOM = new Label(cmpstDetails, SWT.LEFT);
		GridData lblUOMlayoutData = new GridData();
		lblUOMlayoutData.verticalAlignment = SWT.CENTER;
		lblUOM.setLayoutData(lblUOMlayoutData);
		lblUOM.setText("UOM");
		txtUOM = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtUOMlayoutData = new GridData();
		txtUOMlayoutData.horizontalAlignment = SWT.FILL;
		txtUOMlayoutData.grabExcessHorizontalSpace = true;
		txtUOM.setLayoutData(txtUOMlayoutData);
		lblQuantityToMatch = new Label(cmpstDetails, SWT.LEFT);
		GridData lblQuantityToMatchlayoutData = new GridData();
		lblQuantityToMatchlayoutData.verticalAlignment = SWT.CENTER;
		lblQuantityToMatch.setLayoutData(lblQuantityToMatchlayoutData);
		lblQuantityToMatch.setText("Quantity_To_Match");
		txtQuantityToMatch = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtQuantityToMatchlayoutData = new GridData();
		txtQuantityToMatchlayoutData.horizontalAlignment = SWT.FILL;
		txtQuantityToMatchlayoutData.grabExcessHorizontalSpace = true;
		txtQuantityToMatch.setLayoutData(txtQuantityToMatchlayoutData);
		lblCompetitor = new Label(cmpstDetails, SWT.LEFT);
		GridData lblCompetitorlayoutData = new GridData();
		lblCompetitorlayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitor.setLayoutData(lblCompetitorlayoutData);
		lblCompetitor.setText("Alert_Competitor");
		txtCompetitor = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtCompetitorlayoutData = new GridData();
		txtCompetitorlayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitorlayoutData.verticalAlignment = SWT.CENTER;
		txtCompetitorlayoutData.grabExcessHorizontalSpace = true;
		// Column two's width is the largest preferred width of its cells. txtItemID's 100-pixel
		// hint above therefore outweighs this 66.
		txtCompetitorlayoutData.widthHint = 66;
		txtCompetitor.setLayoutData(txtCompetitorlayoutData);
		lblStatus = new Label(cmpstDetails, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setText("Status");
		// SWT.NONE, unlike the READ_ONLY style of the other value fields, leaves the status text
		// editable and borderless.
		txtStatus = new Text(cmpstDetails, SWT.NONE);
		GridData txtStatuslayoutData = new GridData();
		// No horizontal FILL, so the status text keeps its preferred width inside its three-cell
		// span.
		txtStatuslayoutData.verticalAlignment = SWT.CENTER;
		txtStatuslayoutData.grabExcessHorizontalSpace = true;
		// Status spans 3 of the 6 columns so the second row ends with it, with no empty pair after
		// it.
		txtStatuslayoutData.horizontalSpan = 3;
		txtStatus.setLayoutData(txtStatuslayoutData);
		// Row three starts here because the status span filled row two.
		lblCompetitorUnitPrice = new Label(cmpstDetails, SWT.LEFT);
		GridData lblCompetitorUnitPricelayoutData = new GridData();
		lblCompetitorUnitPricelayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitorUnitPrice.setLayoutData(lblCompetitorUnitPricelayoutData);
		lblCompetitorUnitPrice.setText("Alert_CompetitorUnitPrice");
		txtCompetitorUnitPrice = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtCompetitorUnitPricelayoutData = new GridData();
		txtCompetitorUnitPricelayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitorUnitPricelayoutData.grabExcessHorizontalSpace = true;
		txtCompetitorUnitPrice.setLayoutData(txtCompetitorUnitPricelayoutData);
		lblCompetitorDiscounts = new Label(cmpstDetails, SWT.LEFT);
		GridData lblCompetitorDiscountslayoutData = new GridData();
		lblCompetitorDiscountslayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitorDiscounts.setLayoutData(lblCompetitorDiscountslayoutData);
		lblCompetitorDiscounts.setText("Competitor_Discounts");
		txtCompetitorDiscounts = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtCompetitorDiscountslayoutData = new GridData();
		txtCompetitorDiscountslayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitorDiscountslayoutData.grabExcessHorizontalSpace = true;
		txtCompetitorDiscounts.setLayoutData(txtCompetitorDiscountslayoutData);
		lblComeptitorCharges = new Label(cmpstDetails, SWT.LEFT);
		GridData lblComeptitorChargeslayoutData = new GridData();
		lblComeptitorChargeslayoutData.verticalAlignment = SWT.CENTER;
		lblComeptitorCharges.setLayoutData(lblComeptitorChargeslayoutData);
		lblComeptitorCharges.setText("Competitor_Charges");
		txtCompetitorCharges = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtCompetitorChargeslayoutData = new GridData();
		txtCompetitorChargeslayoutData.horizontalAlignment = SWT.FILL;
		txtCompetitorChargeslayoutData.grabExcessHorizontalSpace = true;
		txtCompetitorCharges.setLayoutData(txtCompetitorChargeslayoutData);
		lblExistingUnitPrice = new Label(cmpstDetails, SWT.LEFT);
		GridData lblExistingUnitPricelayoutData = new GridData();
		lblExistingUnitPricelayoutData.verticalAlignment = SWT.CENTER;
		lblExistingUnitPrice.setLayoutData(lblExistingUnitPricelayoutData);
		lblExistingUnitPrice.setText("Existing_UnitPrice");
		txtExistingUnitPrice = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtExistingUnitPricelayoutData = new GridData();
		txtExistingUnitPricelayoutData.horizontalAlignment = SWT.FILL;
		txtExistingUnitPricelayoutData.grabExcessHorizontalSpace = true;
		txtExistingUnitPrice.setLayoutData(txtExistingUnitPricelayoutData);
		lblExistingDiscounts = new Label(cmpstDetails, SWT.LEFT);
		GridData lblExistingDiscountslayoutData = new GridData();
		lblExistingDiscountslayoutData.verticalAlignment = SWT.CENTER;
		lblExistingDiscounts.setLayoutData(lblExistingDiscountslayoutData);
		lblExistingDiscounts.setText("Existing_Discounts");
		txtExistingDiscounts = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtExistingDiscountslayoutData = new GridData();
		txtExistingDiscountslayoutData.horizontalAlignment = SWT.FILL;
		txtExistingDiscountslayoutData.grabExcessHorizontalSpace = true;
		txtExistingDiscounts.setLayoutData(txtExistingDiscountslayoutData);
		lblExistingCharges = new Label(cmpstDetails, SWT.LEFT);
		GridData lblExistingChargeslayoutData = new GridData();
		lblExistingChargeslayoutData.verticalAlignment = SWT.CENTER;
		lblExistingCharges.setLayoutData(lblExistingChargeslayoutData);
		lblExistingCharges.setText("Existing_Charges");
		txtExistingCharges = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtExistingChargeslayoutData = new GridData();
		txtExistingChargeslayoutData.horizontalAlignment = SWT.FILL;
		txtExistingChargeslayoutData.grabExcessHorizontalSpace = true;
		txtExistingCharges.setLayoutData(txtExistingChargeslayoutData);
		lblNewPrice = new Label(cmpstDetails, SWT.LEFT);
		GridData lblNewPricelayoutData = new GridData();
		lblNewPricelayoutData.verticalAlignment = SWT.CENTER;
		lblNewPrice.setLayoutData(lblNewPricelayoutData);
		lblNewPrice.setText("New_Price");
		txtNewPrice = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtNewPricelayoutData = new GridData();
		txtNewPricelayoutData.horizontalAlignment = SWT.FILL;
		txtNewPricelayoutData.grabExcessHorizontalSpace = true;
		txtNewPrice.setLayoutData(txtNewPricelayoutData);
		lblDifference = new Label(cmpstDetails, SWT.LEFT);
		GridData lblDifferencelayoutData = new GridData();
		lblDifferencelayoutData.verticalAlignment = SWT.CENTER;
		lblDifference.setLayoutData(lblDifferencelayoutData);
		lblDifference.setText("PM_Difference");
		txtDifference = new Text(cmpstDetails, SWT.READ_ONLY);
		// Only this value field and txtStatus lack horizontal FILL, so this one keeps its
		// preferred width inside its cell.
		GridData txtDifferencelayoutData = new GridData();
		txtDifferencelayoutData.verticalAlignment = SWT.CENTER;
		txtDifferencelayoutData.grabExcessHorizontalSpace = true;
		txtDifference.setLayoutData(txtDifferencelayoutData);
		lblPriceMatchPer = new Label(cmpstDetails, SWT.LEFT);
		GridData lblPriceMatchPerlayoutData = new GridData();
		lblPriceMatchPerlayoutData.verticalAlignment = SWT.CENTER;
		lblPriceMatchPer.setLayoutData(lblPriceMatchPerlayoutData);
		lblPriceMatchPer.setText("Alert_PM_Percentage");
		txtPriceMatchPercen = new Text(cmpstDetails, SWT.READ_ONLY);
		GridData txtPriceMatchPercenlayoutData = new GridData();
		txtPriceMatchPercenlayoutData.horizontalAlignment = SWT.FILL;
		txtPriceMatchPercenlayoutData.grabExcessHorizontalSpace = true;
		txtPriceMatchPercen.setLayoutData(txtPriceMatchPercenlayoutData);
	}
	private void createCmpstTitlePanel() {
		cmpstTitlePanel = new Composite(cmpstMain,SWT.NONE);
		// INHERIT_DEFAULT lets the title label share this panel's background, as in the two table
		// headers.
		cmpstTitlePanel.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstTitlePanel.setData("name", "cmpstTitlePanel");
		GridData cmpstTitlePanellayoutData = new GridData();
		cmpstTitlePanellayoutData.horizontalAlignment = SWT.FILL;
		cmpstTitlePanellayoutData.verticalAlignment = SWT.CENTER;
		cmpstTitlePanellayoutData.grabExcessHorizontalSpace = true;
		cmpstTitlePanel.setLayoutData(cmpstTitlePanellayoutData);
		cmpstTitlePanel.setData("yrc:customType","PanelHeader");
		GridLayout cmpstTitlePanellayout = new GridLayout(1, false);
		cmpstTitlePanellayout.horizontalSpacing = 0;
		cmpstTitlePanellayout.verticalSpacing = 0;
		cmpstTitlePanellayout.marginHeight = 0;
		cmpstTitlePanellayout.marginWidth = 0;
		cmpstTitlePanel.setLayout(cmpstTitlePanellayout);
		cmpstTitlePanel.addPaintListener(new PaintListener(){ 
			public void paintControl(PaintEvent e) { helper.paintControl(e,"cmpstTitlePanel"); 
			} 
			});
		lblPriceMatchDetails = new Label(cmpstTitlePanel,SWT.LEFT);
		GridData lblPriceMatchDetailslayoutData = new GridData();
		lblPriceMatchDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblPriceMatchDetails.setLayoutData(lblPriceMatchDetailslayoutData);
		lblPriceMatchDetails.setData("yrc:customType","NoTheme");
		lblPriceMatchDetails.setText("Price_Match_Details");}

	/**
	 * Every widget referenced here must already be built by initialize(). Each binding object is
	 * stored on its widget, then passed to the helper under the widget's name so the helper can
	 * add attributes.
	 */
	public void setBindingForComponents() {
		//Button bttnApprove
		YRCButtonBindingData bttnApprovebd = new YRCButtonBindingData();
		// Binding names repeat the field names, and the helper receives the same string as its
		// second argument.
		bttnApprovebd.setName("bttnApprove");
		bttnApprovebd.setActionHandlerEnabled(true);
		// Approve and Deny bindings differ only in their name and action ID.
		bttnApprovebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDPriceMatchApprovedAction");
		// Each widget kind stores its binding under its own data key, spelled exactly as written
		// here. Buttons, texts and tables use keys ending in Defination; labels use Definition.
		bttnApprove.setData("YRCButtonBindingDefination",bttnApprovebd);
		helper.setAdditionalButtonBindingAttributes(bttnApprovebd, "bttnApprove");
		
		//Button bttnDeny
		YRCButtonBindingData bttnDenybd = new YRCButtonBindingData();
		bttnDenybd.setName("bttnDeny");
		bttnDenybd.setActionHandlerEnabled(true);
		bttnDenybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDPriceMatchDeniedAction");
		bttnDeny.setData("YRCButtonBindingDefination",bttnDenybd);
		helper.setAdditionalButtonBindingAttributes(bttnDenybd, "bttnDeny");
		
		//Label lblExpirationdate
		YRCLabelBindingData lblExpirationdatebd = new YRCLabelBindingData();
		// Caption labels get a binding with only a name and no source path.
		lblExpirationdatebd.setName("lblExpirationdate");
		lblExpirationdate.setData("YRCLabelBindingDefinition",lblExpirationdatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationdatebd, "lblExpirationdate");
		//Text txtCstmDate
		YRCTextBindingData cstmDatebd = new YRCTextBindingData();
		// The binding name is txtcstmDate, which differs in case from the field txtCstmDate.
		cstmDatebd.setName("txtcstmDate");
		// The date is read from PriceMatchModel but written to TargetPriceMatch, so edits do not
		// go back into the source model.
		cstmDatebd.setSourceBinding("PriceMatchModel:/PriceMatch/@ExpirationDate");
		cstmDatebd.setTargetBinding("TargetPriceMatch:/PriceMatch/@ExpirationDate");
		txtCstmDate.setData("YRCTextBindingDefination",cstmDatebd);
		//Table tblUnAvailableOrderLine
		YRCTableBindingData tblUnAvailableOrderLinebd = new YRCTableBindingData();
		tblUnAvailableOrderLinebd.setName("tblUnAvailableOrderLine");
		// Each table binding points at a repeated OrderLine element. The column attribute paths
		// below carry no model prefix and are read under that element.
		tblUnAvailableOrderLinebd.setSourceBinding("getOrderLinesForPriceMatch_output:/PriceMatch/OrderLineList/UnavailableOrderLines/OrderLine");
		
			// Both arrays are sized for the three columns built in createTblUnAvailableOrderLine.
			// Adding a column means growing both arrays, or the counter runs past the end with an
			// ArrayIndexOutOfBoundsException.
			YRCTblClmBindingData[] tblUnAvailableOrderLineClmBd = new YRCTblClmBindingData[3];
			String[] tblUnAvailableOrderLineEditors = new String[3];
			// The counter indexes the next free slot. It reaches 3 after the three columns, equal
			// to both array lengths.
			int tblUnAvailableOrderLineCounter=0;
		
			// Entries are filled in the same order the table's columns are created: order number,
			// item, then unit price.
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter]= new YRCTblClmBindingData();
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setName("tblClmnUnAvailOrderNo");
			// setAttributeBinding takes a path under each OrderLine, while setColumnBinding gets a
			// short string, here OrderNo.
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setAttributeBinding("Order/@OrderNo");
			// Only the order number column is set up as a link; item and price columns are
			// filter-only.
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setLinkReqd(true);
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setFilterReqd(true);
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setColumnBinding("OrderNo");
			tblUnAvailableOrderLineCounter++;
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter]= new YRCTblClmBindingData();
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setName("tblClmnUnAvail");
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setAttributeBinding("Item/@ItemID");
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setFilterReqd(true);
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setColumnBinding("Item");
			tblUnAvailableOrderLineCounter++;
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter]= new YRCTblClmBindingData();
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setName("tblClmnUnAvailabUnitPrice");
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setAttributeBinding("LinePriceInfo/@UnitPrice");
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setFilterReqd(true);
			tblUnAvailableOrderLineClmBd[tblUnAvailableOrderLineCounter].setColumnBinding("Unit_Price");
			tblUnAvailableOrderLineCounter++;
		tblUnAvailableOrderLinebd.setTblClmBindings(tblUnAvailableOrderLineClmBd);
		// No slot of the editors array is ever assigned, so all three cell types are passed as
		// null.
		tblUnAvailableOrderLinebd.setCellTypes(tblUnAvailableOrderLineEditors);
		tblUnAvailableOrderLinebd.setDefaultSort(true);
		// Source model attributes are copied along with the table rows.
		tblUnAvailableOrderLinebd.setCopySourceModelAttributes(true);
		tblUnAvailableOrderLine.setData("YRCTableBindingDefination", tblUnAvailableOrderLinebd);
		helper.setAdditionalTableBindingAttributes(tblUnAvailableOrderLinebd, "tblUnAvailableOrderLine");
		
		//Label lblUnavailable
		YRCLabelBindingData lblUnavailablebd = new YRCLabelBindingData();
		lblUnavailablebd.setName("lblUnavailable");
		lblUnavailable.setData("YRCLabelBindingDefinition",lblUnavailablebd);
		helper.setAdditionalLabelBindingAttributes(lblUnavailablebd, "lblUnavailable");
		//Table tblAvailableOrderLine
		YRCTableBindingData tblAvailableOrderLinebd = new YRCTableBindingData();
		tblAvailableOrderLinebd.setName("tblAvailableOrderLine");
		// Same output model as the unavailable table, but the AvailableOrderLines branch.
		tblAvailableOrderLinebd.setSourceBinding("getOrderLinesForPriceMatch_output:/PriceMatch/OrderLineList/AvailableOrderLines/OrderLine");
		
			// Both arrays are sized for the three columns built in createTblAvailableOrderLine. A
			// fourth column needs both sizes raised to match.
			YRCTblClmBindingData[] tblAvailableOrderLineClmBd = new YRCTblClmBindingData[3];
			String[] tblAvailableOrderLineEditors = new String[3];
			int tblAvailableOrderLineCounter=0;
		
			// Entries follow the column creation order: order number, item, then unit price.
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter]= new YRCTblClmBindingData();
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setName("tblClmnOrderNo");
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setAttributeBinding("Order/@OrderNo");
			// As in the other table, only the order number column is marked as a link.
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setLinkReqd(true);
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setFilterReqd(true);
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setColumnBinding("OrderNo");
			tblAvailableOrderLineCounter++;
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter]= new YRCTblClmBindingData();
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setName("tblClmnItem");
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setAttributeBinding("Item/@ItemID");
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setFilterReqd(true);
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setColumnBinding("Item");
			tblAvailableOrderLineCounter++;
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter]= new YRCTblClmBindingData();
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setName("tblClmnUnitPrice");
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setAttributeBinding("LinePriceInfo/@UnitPrice");
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setFilterReqd(true);
			tblAvailableOrderLineClmBd[tblAvailableOrderLineCounter].setColumnBinding("Unit_Price");
			tblAvailableOrderLineCounter++;
		tblAvailableOrderLinebd.setTblClmBindings(tblAvailableOrderLineClmBd);
		tblAvailableOrderLinebd.setCellTypes(tblAvailableOrderLineEditors);
		tblAvailableOrderLinebd.setDefaultSort(true);
		// Same flags as the unavailable table: default sort on and source model attributes copied.
		tblAvailableOrderLinebd.setCopySourceModelAttributes(true);
		tblAvailableOrderLine.setData("YRCTableBindingDefination", tblAvailableOrderLinebd);
		helper.setAdditionalTableBindingAttributes(tblAvailableOrderLinebd, "tblAvailableOrderLine");
		
		//Label lblAvailable
		YRCLabelBindingData lblAvailablebd = new YRCLabelBindingData();
		lblAvailablebd.setName("lblAvailable");
		lblAvailable.setData("YRCLabelBindingDefinition",lblAvailablebd);
		helper.setAdditionalLabelBindingAttributes(lblAvailablebd, "lblAvailable");
		//Label lblItemID
		YRCLabelBindingData lblItemIDbd = new YRCLabelBindingData();
		lblItemIDbd.setName("lblItemID");
		lblItemID.setData("YRCLabelBindingDefinition",lblItemIDbd);
		helper.setAdditionalLabelBindingAttributes(lblItemIDbd, "lblItemID");
		//Label txtItemID
		YRCLabelBindingData txtItemIDbd = new YRCLabelBindingData();
		// Unlike the caption labels, this label binding has a data type and a source path, so it
		// shows the item ID from PriceMatchModel.
		txtItemIDbd.setName("txtItemID");
		txtItemIDbd.setDataType("ItemID");
		txtItemIDbd.setSourceBinding("PriceMatchModel:/PriceMatch/@ItemID");
		txtItemID.setData("YRCLabelBindingDefinition",txtItemIDbd);
		helper.setAdditionalLabelBindingAttributes(txtItemIDbd, "txtItemID");
		//Label lblUOM
		YRCLabelBindingData lblUOMbd = new YRCLabelBindingData();
		lblUOMbd.setName("lblUOM");
		lblUOM.setData("YRCLabelBindingDefinition",lblUOMbd);
		helper.setAdditionalLabelBindingAttributes(lblUOMbd, "lblUOM");
		//Text txtUOM
		YRCTextBindingData txtUOMbd = new YRCTextBindingData();
		txtUOMbd.setName("txtUOM");
		txtUOMbd.setDataType("UOM");
		txtUOMbd.setSourceBinding("PriceMatchModel:/PriceMatch/@UnitOfMeasure");
		txtUOM.setData("YRCTextBindingDefination",txtUOMbd);
		helper.setAdditionalTextBindingAttributes(txtUOMbd, "txtUOM");		
		
		//Label lblQuantityToMatch
		YRCLabelBindingData lblQuantityToMatchbd = new YRCLabelBindingData();
		lblQuantityToMatchbd.setName("lblQuantityToMatch");
		lblQuantityToMatch.setData("YRCLabelBindingDefinition",lblQuantityToMatchbd);
		helper.setAdditionalLabelBindingAttributes(lblQuantityToMatchbd, "lblQuantityToMatch");
		//Text txtQuantityToMatch
		YRCTextBindingData txtQuantityToMatchbd = new YRCTextBindingData();
		txtQuantityToMatchbd.setName("txtQuantityToMatch");
		txtQuantityToMatchbd.setDataType("Number");
		txtQuantityToMatchbd.setSourceBinding("PriceMatchModel:/PriceMatch/@MinimumQuantity");
		txtQuantityToMatch.setData("YRCTextBindingDefination",txtQuantityToMatchbd);
		helper.setAdditionalTextBindingAttributes(txtQuantityToMatchbd, "txtQuantityToMatch");		
		
		//Label lblCompetitor
		YRCLabelBindingData lblCompetitorbd = new YRCLabelBindingData();
		lblCompetitorbd.setName("lblCompetitor");
		lblCompetitor.setData("YRCLabelBindingDefinition",lblCompetitorbd);
		helper.setAdditionalLabelBindingAttributes(lblCompetitorbd, "lblCompetitor");
		//Text txtCompetitor
		YRCTextBindingData txtCompetitorbd = new YRCTextBindingData();
		txtCompetitorbd.setName("txtCompetitor");
		txtCompetitorbd.setDataType("CompetitorName");
		// The competitor name comes from a child Competitor element, not from PriceMatch itself.
		// The percentage near the end reads from the same element.
		txtCompetitorbd.setSourceBinding("PriceMatchModel:/PriceMatch/Competitor/@CompetitorName");
		txtCompetitor.setData("YRCTextBindingDefination",txtCompetitorbd);
		helper.setAdditionalTextBindingAttributes(txtCompetitorbd, "txtCompetitor");		
		
		//Label lblStatus
		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition",lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");
		//Text txtStatus
		YRCTextBindingData txtStatusbd = new YRCTextBindingData();
		txtStatusbd.setName("txtStatus");
		// Status has a source path but no data type.
		txtStatusbd.setSourceBinding("PriceMatchModel:/PriceMatch/@Status");
		txtStatus.setData("YRCTextBindingDefination",txtStatusbd);
		helper.setAdditionalTextBindingAttributes(txtStatusbd, "txtStatus");		
		
		//Label lblCompetitorUnitPrice
		YRCLabelBindingData lblCompetitorUnitPricebd = new YRCLabelBindingData();
		lblCompetitorUnitPricebd.setName("lblCompetitorUnitPrice");
		lblCompetitorUnitPrice.setData("YRCLabelBindingDefinition",lblCompetitorUnitPricebd);
		helper.setAdditionalLabelBindingAttributes(lblCompetitorUnitPricebd, "lblCompetitorUnitPrice");
		//Text txtCompetitorUnitPrice
		YRCTextBindingData txtCompetitorUnitPricebd = new YRCTextBindingData();
		txtCompetitorUnitPricebd.setName("txtCompetitorUnitPrice");
		txtCompetitorUnitPricebd.setDataType("CompetitorUnitPrice");
		// Competitor values take their currency from PriceMatchModel. The charges and existing or
		// new prices below take it from OrderLinePriceMatch instead.
		txtCompetitorUnitPricebd.setCurrencyXPath("PriceMatchModel:/PriceMatch/@Currency");
		txtCompetitorUnitPricebd.setSourceBinding("PriceMatchModel:/PriceMatch/@CompetitorUnitPrice");
		txtCompetitorUnitPrice.setData("YRCTextBindingDefination",txtCompetitorUnitPricebd);
		helper.setAdditionalTextBindingAttributes(txtCompetitorUnitPricebd, "txtCompetitorUnitPrice");		
		
		//Label lblCompetitorDiscounts
		YRCLabelBindingData lblCompetitorDiscountsbd = new YRCLabelBindingData();
		lblCompetitorDiscountsbd.setName("lblCompetitorDiscounts");
		lblCompetitorDiscounts.setData("YRCLabelBindingDefinition",lblCompetitorDiscountsbd);
		helper.setAdditionalLabelBindingAttributes(lblCompetitorDiscountsbd, "lblCompetitorDiscounts");
		//Text txtCompetitorDiscounts
		YRCTextBindingData txtCompetitorDiscountsbd = new YRCTextBindingData();
		txtCompetitorDiscountsbd.setName("txtCompetitorDiscounts");
		txtCompetitorDiscountsbd.setDataType("CompetitorDiscounts");
		txtCompetitorDiscountsbd.setCurrencyXPath("PriceMatchModel:/PriceMatch/@Currency");
		txtCompetitorDiscountsbd.setSourceBinding("PriceMatchModel:/PriceMatch/@CompetitorDiscounts");
		txtCompetitorDiscounts.setData("YRCTextBindingDefination",txtCompetitorDiscountsbd);
		helper.setAdditionalTextBindingAttributes(txtCompetitorDiscountsbd, "txtCompetitorDiscounts");		
		
		//Label lblComeptitorCharges
		YRCLabelBindingData lblComeptitorChargesbd = new YRCLabelBindingData();
		lblComeptitorChargesbd.setName("lblComeptitorCharges");
		lblComeptitorCharges.setData("YRCLabelBindingDefinition",lblComeptitorChargesbd);
		helper.setAdditionalLabelBindingAttributes(lblComeptitorChargesbd, "lblComeptitorCharges");
		//Text txtCompetitorCharges
		YRCTextBindingData txtCompetitorChargesbd = new YRCTextBindingData();
		txtCompetitorChargesbd.setName("txtCompetitorCharges");
		txtCompetitorChargesbd.setDataType("CompetitorShippingCharges");
		txtCompetitorChargesbd.setCurrencyXPath("OrderLinePriceMatch:/OrderLinePriceMatch/@Currency");
		// For charges the value comes from OrderLinePriceMatch as well as the currency, under the
		// CompetingCharges attribute.
		txtCompetitorChargesbd.setSourceBinding("OrderLinePriceMatch:/OrderLinePriceMatch/@CompetingCharges");
		txtCompetitorCharges.setData("YRCTextBindingDefination",txtCompetitorChargesbd);
		helper.setAdditionalTextBindingAttributes(txtCompetitorChargesbd, "txtCompetitorCharges");		
		
		//Label lblExistingUnitPrice
		YRCLabelBindingData lblExistingUnitPricebd = new YRCLabelBindingData();
		lblExistingUnitPricebd.setName("lblExistingUnitPrice");
		lblExistingUnitPrice.setData("YRCLabelBindingDefinition",lblExistingUnitPricebd);
		helper.setAdditionalLabelBindingAttributes(lblExistingUnitPricebd, "lblExistingUnitPrice");
		//Text txtExistingUnitPrice
		YRCTextBindingData txtExistingUnitPricebd = new YRCTextBindingData();
		txtExistingUnitPricebd.setName("txtExistingUnitPrice");
		txtExistingUnitPricebd.setDataType("ExistingUnitPrice");
		txtExistingUnitPricebd.setCurrencyXPath("OrderLinePriceMatch:/OrderLinePriceMatch/@Currency");
		txtExistingUnitPricebd.setSourceBinding("OrderLinePriceMatch:/OrderLinePriceMatch/@ExistingUnitPrice");
		txtExistingUnitPrice.setData("YRCTextBindingDefination",txtExistingUnitPricebd);
		helper.setAdditionalTextBindingAttributes(txtExistingUnitPricebd, "txtExistingUnitPrice");		
		
		//Label lblExistingDiscounts
		YRCLabelBindingData lblExistingDiscountsbd = new YRCLabelBindingData();
		lblExistingDiscountsbd.setName("lblExistingDiscounts");
		lblExistingDiscounts.setData("YRCLabelBindingDefinition",lblExistingDiscountsbd);
		helper.setAdditionalLabelBindingAttributes(lblExistingDiscountsbd, "lblExistingDiscounts");
		//Text txtExistingDiscounts
		YRCTextBindingData txtExistingDiscountsbd = new YRCTextBindingData();
		txtExistingDiscountsbd.setName("txtExistingDiscounts");
		txtExistingDiscountsbd.setDataType("ExistingCharges");
		txtExistingDiscountsbd.setCurrencyXPath("OrderLinePriceMatch:/OrderLinePriceMatch/@Currency");
		txtExistingDiscountsbd.setSourceBinding("OrderLinePriceMatch:/OrderLinePriceMatch/@ExistingDiscounts");
		txtExistingDiscounts.setData("YRCTextBindingDefination",txtExistingDiscountsbd);
		helper.setAdditionalTextBindingAttributes(txtExistingDiscountsbd, "txtExistingDiscounts");		
		
		//Label lblExistingCharges
		YRCLabelBindingData lblExistingChargesbd = new YRCLabelBindingData();
		lblExistingChargesbd.setName("lblExistingCharges");
		lblExistingCharges.setData("YRCLabelBindingDefinition",lblExistingChargesbd);
		helper.setAdditionalLabelBindingAttributes(lblExistingChargesbd, "lblExistingCharges");
		//Text txtExistingCharges
		YRCTextBindingData txtExistingChargesbd = new YRCTextBindingData();
		txtExistingChargesbd.setName("txtExistingCharges");
		txtExistingChargesbd.setDataType("ExistingCharges");
		txtExistingChargesbd.setCurrencyXPath("OrderLinePriceMatch:/OrderLinePriceMatch/@Currency");
		txtExistingChargesbd.setSourceBinding("OrderLinePriceMatch:/OrderLinePriceMatch/@ExistingCharges");
		txtExistingCharges.setData("YRCTextBindingDefination",txtExistingChargesbd);
		helper.setAdditionalTextBindingAttributes(txtExistingChargesbd, "txtExistingCharges");		
		
		//Label lblNewPrice
		YRCLabelBindingData lblNewPricebd = new YRCLabelBindingData();
		lblNewPricebd.setName("lblNewPrice");
		lblNewPrice.setData("YRCLabelBindingDefinition",lblNewPricebd);
		helper.setAdditionalLabelBindingAttributes(lblNewPricebd, "lblNewPrice");
		//Text txtNewPrice
		YRCTextBindingData txtNewPricebd = new YRCTextBindingData();
		txtNewPricebd.setName("txtNewPrice");
		txtNewPricebd.setDataType("ExistingCharges");
		txtNewPricebd.setCurrencyXPath("OrderLinePriceMatch:/OrderLinePriceMatch/@Currency");
		txtNewPricebd.setSourceBinding("OrderLinePriceMatch:/OrderLinePriceMatch/@FinalPrice");
		txtNewPrice.setData("YRCTextBindingDefination",txtNewPricebd);
		helper.setAdditionalTextBindingAttributes(txtNewPricebd, "txtNewPrice");		
		
		//Label lblDifference
		YRCLabelBindingData lblDifferencebd = new YRCLabelBindingData();
		lblDifferencebd.setName("lblDifference");
		lblDifference.setData("YRCLabelBindingDefinition",lblDifferencebd);
		helper.setAdditionalLabelBindingAttributes(lblDifferencebd, "lblDifference");
		//Text txtDifference
		YRCTextBindingData txtDifferencebd = new YRCTextBindingData();
		txtDifferencebd.setName("txtDifference");
		txtDifferencebd.setDataType("ExistingCharges");
		txtDifferencebd.setCurrencyXPath("OrderLinePriceMatch:/OrderLinePriceMatch/@Currency");
		txtDifferencebd.setSourceBinding("OrderLinePriceMatch:/OrderLinePriceMatch/@Difference");
		txtDifference.setData("YRCTextBindingDefination",txtDifferencebd);
		helper.setAdditionalTextBindingAttributes(txtDifferencebd, "txtDifference");		
		
		//Label lblPriceMatchPer
		YRCLabelBindingData lblPriceMatchPerbd = new YRCLabelBindingData();
		lblPriceMatchPerbd.setName("lblPriceMatchPer");
		lblPriceMatchPer.setData("YRCLabelBindingDefinition",lblPriceMatchPerbd);
		helper.setAdditionalLabelBindingAttributes(lblPriceMatchPerbd, "lblPriceMatchPer");
		//Text txtPriceMatchPercen
		YRCTextBindingData txtPriceMatchPercenbd = new YRCTextBindingData();
		txtPriceMatchPercenbd.setName("txtPriceMatchPercen");
		txtPriceMatchPercenbd.setDataType("PriceMatchPercentage");
		// The percentage has no currency XPath, unlike the amount fields above.
		txtPriceMatchPercenbd.setSourceBinding("PriceMatchModel:/PriceMatch/Competitor/@PercentPriceMatch");
		txtPriceMatchPercen.setData("YRCTextBindingDefination",txtPriceMatchPercenbd);
		helper.setAdditionalTextBindingAttributes(txtPriceMatchPercenbd, "txtPriceMatchPercen");		
		
		//Label lblPriceMatchDetails
		YRCLabelBindingData lblPriceMatchDetailsbd = new YRCLabelBindingData();
		lblPriceMatchDetailsbd.setName("lblPriceMatchDetails");
		lblPriceMatchDetails.setData("YRCLabelBindingDefinition",lblPriceMatchDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblPriceMatchDetailsbd, "lblPriceMatchDetails");

}
	/**
	 * A name that maps to no control is silently ignored.
	 */
	void enableField(String ctrlName, boolean enable) {
		// myBehavior is assigned at the end of the constructor, so this and the methods below are
		// usable only after construction finishes.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			// In SWT, children of a disabled composite cannot be used either, so passing a
			// composite's name affects everything inside it.
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excluding always hides the control and drops it from layout. Re-including happens only when
	 * the behavior does not report the control as hidden by an extension. A name with no control
	 * does nothing.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Worked case: for exclude=false with the behavior reporting the control as hidden by an
		// extension, the condition is false and nothing changes. For exclude=true the behavior is
		// not asked at all.
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			// The control gets an empty GridData if it has no layout data, so the exclude flag has
			// somewhere to live.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// The exclude flag set below takes effect at the parent's next layout pass. Until then
			// the freed space stays where it was.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. For any other layout data, only
			// visibility changes and the control keeps its space.
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Hiding always applies. Showing applies only when the behavior does not report the control as
	 * hidden by an extension. Layout data is not touched, so a hidden control keeps its space in
	 * the grid.
	 */
	void showField(String ctrlName, boolean toShow) {

		// With toShow false, the short-circuit skips isExtendedControlHidden entirely.
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// The control lookup runs only after the check. A name with no control still costs one
			// isExtendedControlHidden call when showing.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Works through reflection, so it applies to any control type with a public
	 * setEditable(boolean). It returns false when the name maps to no control, when the control
	 * has no such method, or when the call throws.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				// getMethod finds only public methods, inherited ones included, that take exactly
				// one primitive boolean. Text has one. Label, Button and Table do not, so for them
				// this throws NoSuchMethodException and the method returns false.
				method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method)
					return false;
				// Method.invoke unboxes the Boolean wrapper to match the primitive parameter.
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
				// InvocationTargetException wraps whatever the invoked method throws, so a failure
				// inside the control also ends as false.
				return false;
			}
		}
		return false;
	}

	/**
	 * Works through reflection on any control type with a public setText(String). It returns false
	 * when the name maps to no control, when the control lacks the method, or when the call
	 * throws. The text must not be null: new String(null) throws a NullPointerException, which is
	 * not one of the caught types.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				// Text, Label and Button all have a public setText(String), so this works for any
				// of them. Table and Composite have none and return false.
				method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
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
		// Returns the same static string that was given to the helper and the behavior.
		return FORM_ID;
	}

	/**
	 * This screen supplies no help ID and no panel holder.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The screen itself is its root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is left entirely to the helper.
	 */
	@Override
	public boolean setFocus() {
		// The helper's result is passed straight back, and Composite's own setFocus is not called
		// from here.
		return helper.setFocus();
	}

	public YCDPriceMatchAlertBehavior getBehavior() {
		// Returns null if called during construction before the behavior is created.
		return myBehavior;
	}

	public YCDPriceMatchAlertHelper getHelper() {
		// Not null once super has returned, since the helper is assigned right after it.
		return helper;
	}
}
