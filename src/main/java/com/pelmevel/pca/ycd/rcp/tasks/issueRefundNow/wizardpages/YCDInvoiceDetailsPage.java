/*
 * Builds an SWT wizard page that shows an order invoice created for an immediate refund. The page
 * has a header with a label bound to the invoice TotalAmount, a header-charge and tax-breakup
 * panel, a line-detail table, a line-charge panel, and Previous and Close buttons. The constructor
 * builds the widget tree through a chain of create methods, then stores binding-data objects on
 * each bound widget under fixed setData keys, with source paths into the createOrderInvoice_output
 * model (and an orderLineElement model for line charges). Paint, selection and column-text
 * callbacks all forward to one shared helper with the widget's name string. The package-private
 * enableField, excludeField, showField, setEditable and setText methods find controls by name
 * through the behavior, which is assigned only as the last constructor step.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Page composite that is its own root panel and keeps every widget in a field, so
 * setBindingForComponents can attach binding data after the create methods have run. Each field
 * name is repeated as a string in setData("name", ...), in the binding setName calls and in the
 * helper callbacks, and the helper and behavior receive only those strings. A rename therefore has
 * to change the field and every matching string together.
 */
@SuppressWarnings("unused")
public class YCDInvoiceDetailsPage extends Composite implements IYRCComposite {
	/**
	 * Null until the final step of the three-argument constructor; enableField, excludeField,
	 * showField, setEditable and setText all dereference it without a check.
	 */
	private YCDInvoiceDetailsPageBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior constructors and returned by getFormId, so all
	 * three share one form id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages.YCDInvoiceDetailsPage";
	/**
	 * Nothing in this class assigns it except setWizBehavior, so getWizardBehavior returns null
	 * until a caller injects the wizard behavior.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget, because the paint, selection and label-provider callbacks
	 * registered during construction read this field whenever they fire.
	 */
	private YCDInvoiceDetailsPageHelper helper;
	/**
	 * Widget fields are package-private and stay null until initialize has built them; the create
	 * methods fill them in top-down order, so each parent composite exists before its children are
	 * created.
	 */
	Button bttnPrevious;
	Button bttnClose;
	TableColumn tblClmnHeaderCharge;
	TableColumn tblClmnHeaderChargeAmount;
	TableColumn tblClmnTax;
	TableColumn tblClmnTaxAmount;
	TableColumn tblClmnItem;
	TableColumn tblClmnOriginalOrder;
	TableColumn tblClmnQuantity;
	TableColumn tblClmnAmount;
	TableColumn tblClmnCharge;
	TableColumn tblClmnChargeAmount;
	Label lblInvoiceDetails;
	Label lblImmediateRefund;
	Label lblImmediateRefundDisplay;
	Label lblHeaderDetails;
	Label lblHeaderChargeList;
	Label lblTaxBreakupList;
	Label lblLineDetails;
	Label lblLineChargeList;
	/**
	 * The four tables are each created inside their own wrapper composite, and their columns are
	 * added in the same order as the matching entries in the column-binding arrays built in
	 * setBindingForComponents.
	 */
	Table tblHeaderChargeList;
	Table tblTaxBreakupList;
	Table tblLineDetailList;
	Table tblLineChargeList;
	Composite pnlRoot;
	Composite cmpstInvoiceInfo;
	Composite cmpstInvoiceDetailsHeader;
	Composite cmpst1;
	Composite cmpstTaxBreakupHeaderCharge;
	Composite cmpstHeaderDetails;
	Composite cmpstHeaderChargeList;
	Composite cmpstHeaderChargeListHeader;
	Composite cmpstTaxBreakupList;
	Composite cmpstTaxBreakupListHeader;
	Composite cmpstLineDetails;
	Composite cmpstLineDetailsHeader;
	Composite cmpstLineDetailsList;
	Composite cmpstLineChargeList;
	Composite cmpst2;
	Composite cmpstLineChargeListHeader;
	Composite cmpstButtons;
	
	
	/**
	 * Delegates with a null input, so the helper and the behavior are both constructed with null
	 * as their input object.
	 */
	public YCDInvoiceDetailsPage(Composite parent, int style){
		this(parent,style,null);
	}
	/**
	 * The order matters. Widgets must exist before screenInitialized and before the binding data
	 * is attached to them. The behavior is built last, after bindingRegistered, so it sees every
	 * binding. Until setBehavior runs, enableField, excludeField, showField, setEditable and
	 * setText would dereference a null myBehavior.
	 */
	public YCDInvoiceDetailsPage(Composite parent, int style, Object input) {
		// Creates the underlying SWT composite under parent with the caller's style bits; it must
		// come first because every later step adds children to this composite.
		super(parent, style);
		// The helper is given this page, the form id and the raw input before any widget exists,
		// so it cannot touch widget fields until screenInitialized.
		helper = new YCDInvoiceDetailsPageHelper(this,FORM_ID,input);
		// Builds the whole widget tree synchronously; when it returns every widget field is
		// non-null.
		initialize();
		// At this point the helper can reach fully built widgets, but none of them carries binding
		// data yet.
		helper.screenInitialized();
		// Stores a binding-data object on every bound widget and lets the helper amend each one
		// through its setAdditional hooks.
		setBindingForComponents();
		// Runs after every binding object has been stored on its widget and amended by the helper.
		helper.bindingRegistered();
		// The behavior gets the same helper instance as the page, so both sides share one helper.
		myBehavior = new YCDInvoiceDetailsPageBehavior(this,FORM_ID,input,helper);
		// From here on the name-based field methods can run, since myBehavior is set and the
		// helper holds the same behavior.
		helper.setBehavior(myBehavior);
	
}
	/**
	 * Gives the page a one-column grid with zero spacing and margins, so pnlRoot fills the page
	 * edge to edge.
	 */
	private void initialize(){
		// Tags the widget with a name string under the key "name"; the page, its containers and
		// its tables get one, while labels and buttons carry their names only in their binding
		// data.
		setData("name","this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
		
	}
	/**
	 * Creates the single full-page container; because its grid has one column, the order of the
	 * four create calls below sets the top-to-bottom order of the sections.
	 */
	private void createPnlRoot(){
		pnlRoot = new Composite(this,SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// Tags the widget with a style name string under "yrc:customType"; this class only writes
		// such tags and never reads them back.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		// Invoice header first, then the header-charge and tax panel, which starts excluded and so
		// takes no height until it is shown, then the line details, then the buttons.
		createCmpstInvoiceInfo();
		createCmpstTaxBreakupHeaderCharge();
		createCmpstLineDetails();
		createCmpstButtons();

		
	}
	/**
	 * Two-column row holding the Previous and Close buttons; both buttons get a 25-pixel height
	 * hint, and neither caption is bound, so the captions are the literal strings set here.
	 */
	private void createCmpstButtons(){
		cmpstButtons = new Composite(pnlRoot,SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name","cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = SWT.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.FILL;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonslayout = new GridLayout(2, false);
		cmpstButtons.setLayout(cmpstButtonslayout);
		bttnPrevious = new Button(cmpstButtons,SWT.PUSH);
		GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		// Previous grabs the spare width of the row, which widens its own cell and pushes Close
		// over to the right-hand column.
		bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
		bttnPreviouslayoutData.heightHint = 25;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setText("Previous");
		bttnClose = new Button(cmpstButtons,SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		// Close is centered within its own cell, which is only as wide as the button needs.
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");

		
	}
	/**
	 * Stacks the invoice header strip above cmpst1 in a zero-margin single column; it fills
	 * horizontally but does not grab vertical space.
	 */
	private void createCmpstInvoiceInfo(){
		cmpstInvoiceInfo = new Composite(pnlRoot,SWT.NONE);
		cmpstInvoiceInfo.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstInvoiceInfo.setData("name","cmpstInvoiceInfo");
		GridData cmpstInvoiceInfolayoutData = new GridData();
		cmpstInvoiceInfolayoutData.horizontalAlignment = SWT.FILL;
		cmpstInvoiceInfolayoutData.verticalAlignment = SWT.FILL;
		cmpstInvoiceInfolayoutData.grabExcessHorizontalSpace = true;
		cmpstInvoiceInfo.setLayoutData(cmpstInvoiceInfolayoutData);
		GridLayout cmpstInvoiceInfolayout = new GridLayout(1, false);
		cmpstInvoiceInfolayout.horizontalSpacing = 0;
		cmpstInvoiceInfolayout.verticalSpacing = 0;
		cmpstInvoiceInfolayout.marginHeight = 0;
		cmpstInvoiceInfolayout.marginWidth = 0;
		cmpstInvoiceInfo.setLayout(cmpstInvoiceInfolayout);
		createCmpstInvoiceDetailsHeader();
		createCmpst1();

		
	}
	/**
	 * Header strip for the invoice section; it uses a 4-pixel horizontal and 3-pixel vertical
	 * margin, the same as the other PanelHeader strips.
	 */
	private void createCmpstInvoiceDetailsHeader(){
		cmpstInvoiceDetailsHeader = new Composite(cmpstInvoiceInfo,SWT.NONE);
		cmpstInvoiceDetailsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstInvoiceDetailsHeader.setData("name","cmpstInvoiceDetailsHeader");
		GridData cmpstInvoiceDetailsHeaderlayoutData = new GridData();
		cmpstInvoiceDetailsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstInvoiceDetailsHeaderlayoutData.verticalAlignment = SWT.FILL;
		cmpstInvoiceDetailsHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstInvoiceDetailsHeader.setLayoutData(cmpstInvoiceDetailsHeaderlayoutData);
		cmpstInvoiceDetailsHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstInvoiceDetailsHeaderlayout = new GridLayout(1, false);
		cmpstInvoiceDetailsHeaderlayout.horizontalSpacing = 2;
		cmpstInvoiceDetailsHeaderlayout.verticalSpacing = 2;
		cmpstInvoiceDetailsHeaderlayout.marginHeight = 3;
		cmpstInvoiceDetailsHeaderlayout.marginWidth = 4;
		cmpstInvoiceDetailsHeader.setLayout(cmpstInvoiceDetailsHeaderlayout);
		// Every paint event is forwarded with this panel's name, so one helper method serves all
		// six header panels that register such a listener.
		cmpstInvoiceDetailsHeader.addPaintListener(new PaintListener(){

			
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstInvoiceDetailsHeader");
				
			}
			
		});
		// Header labels use SWT.LEFT and vertical centering only, so each sits at the left of its
		// strip.
		lblInvoiceDetails = new Label(cmpstInvoiceDetailsHeader,SWT.LEFT);
		GridData lblInvoiceDetailslayoutData = new GridData();
		lblInvoiceDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblInvoiceDetails.setLayoutData(lblInvoiceDetailslayoutData);
		lblInvoiceDetails.setData("yrc:customType", "NoTheme");
		lblInvoiceDetails.setText("Invoice_Details");

		
	}
	/**
	 * Four-column grid, but only two labels are created, so they occupy the first two cells of a
	 * single row and the other two cells stay empty.
	 */
	private void createCmpst1(){
		cmpst1 = new Composite(cmpstInvoiceInfo,SWT.NONE);
		cmpst1.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst1.setData("name","cmpst1");
		GridData cmpst1layoutData = new GridData();
		cmpst1layoutData.horizontalAlignment = SWT.FILL;
		cmpst1layoutData.verticalAlignment = SWT.FILL;
		cmpst1layoutData.grabExcessHorizontalSpace = true;
		cmpst1layoutData.grabExcessVerticalSpace = true;
		cmpst1.setLayoutData(cmpst1layoutData);
		GridLayout cmpst1layout = new GridLayout(4, false);
		cmpst1.setLayout(cmpst1layout);
		lblImmediateRefund = new Label(cmpst1,SWT.LEFT);
		GridData lblImmediateRefundlayoutData = new GridData();
		lblImmediateRefundlayoutData.verticalAlignment = SWT.CENTER;
		lblImmediateRefund.setLayoutData(lblImmediateRefundlayoutData);
		lblImmediateRefund.setData("yrc:customType", "BoldLabel");
		lblImmediateRefund.setText("You_are_being_refunded");
		// Receives no text here; its text comes from the dynamic label binding on the invoice
		// TotalAmount set up in setBindingForComponents.
		lblImmediateRefundDisplay = new Label(cmpst1,SWT.LEFT);
		GridData lblImmediateRefundDisplaylayoutData = new GridData();
		lblImmediateRefundDisplaylayoutData.verticalAlignment = SWT.CENTER;
		lblImmediateRefundDisplay.setLayoutData(lblImmediateRefundDisplaylayoutData);
		lblImmediateRefundDisplay.setData("yrc:customType", "BoldLargeText");

		
	}
	/**
	 * Container for the header-details title, the header-charge list and the tax breakup; it
	 * starts both invisible and excluded from layout. Showing it needs both flags flipped, which
	 * excludeField does in one call; showField changes only visibility and leaves exclude set, so
	 * the grid would still reserve no space for it.
	 */
	private void createCmpstTaxBreakupHeaderCharge(){
		cmpstTaxBreakupHeaderCharge = new Composite(pnlRoot,SWT.NONE);
		cmpstTaxBreakupHeaderCharge.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTaxBreakupHeaderCharge.setVisible(false);
		cmpstTaxBreakupHeaderCharge.setData("name","cmpstTaxBreakupHeaderCharge");
		GridData cmpstTaxBreakupHeaderChargelayoutData = new GridData();
		cmpstTaxBreakupHeaderChargelayoutData.horizontalAlignment = SWT.FILL;
		cmpstTaxBreakupHeaderChargelayoutData.verticalAlignment = SWT.FILL;
		cmpstTaxBreakupHeaderChargelayoutData.grabExcessHorizontalSpace = true;
		cmpstTaxBreakupHeaderChargelayoutData.grabExcessVerticalSpace = true;
		cmpstTaxBreakupHeaderChargelayoutData.exclude = true;
		cmpstTaxBreakupHeaderCharge.setLayoutData(cmpstTaxBreakupHeaderChargelayoutData);
		cmpstTaxBreakupHeaderCharge.setData("yrc:customType", "TaskComposite");
		// Two columns: the header-details strip spans both columns as a title row, and the charge
		// list and tax list then sit side by side in the second row.
		GridLayout cmpstTaxBreakupHeaderChargelayout = new GridLayout(2, false);
		cmpstTaxBreakupHeaderChargelayout.horizontalSpacing = 2;
		cmpstTaxBreakupHeaderChargelayout.verticalSpacing = 2;
		cmpstTaxBreakupHeaderChargelayout.marginHeight = 2;
		cmpstTaxBreakupHeaderChargelayout.marginWidth = 2;
		cmpstTaxBreakupHeaderCharge.setLayout(cmpstTaxBreakupHeaderChargelayout);
		// Creation order sets grid order: the spanning title first, then the charge list in the
		// left cell and the tax list in the right.
		createCmpstHeaderDetails();
		createCmpstHeaderChargeList();
		createCmpstTaxBreakupList();

		
	}
	/**
	 * Wrapper for the header-charge table; it is hidden and excluded on its own as well, so
	 * revealing the outer panel alone still leaves this list out of view.
	 */
	private void createCmpstHeaderChargeList(){
		cmpstHeaderChargeList = new Composite(cmpstTaxBreakupHeaderCharge,SWT.NONE);
		cmpstHeaderChargeList.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHeaderChargeList.setVisible(false);
		cmpstHeaderChargeList.setData("name","cmpstHeaderChargeList");
		GridData cmpstHeaderChargeListlayoutData = new GridData();
		cmpstHeaderChargeListlayoutData.horizontalAlignment = SWT.FILL;
		cmpstHeaderChargeListlayoutData.verticalAlignment = SWT.FILL;
		cmpstHeaderChargeListlayoutData.grabExcessHorizontalSpace = true;
		cmpstHeaderChargeListlayoutData.grabExcessVerticalSpace = true;
		cmpstHeaderChargeListlayoutData.exclude = true;
		cmpstHeaderChargeList.setLayoutData(cmpstHeaderChargeListlayoutData);
		GridLayout cmpstHeaderChargeListlayout = new GridLayout(1, false);
		cmpstHeaderChargeListlayout.horizontalSpacing = 0;
		cmpstHeaderChargeListlayout.verticalSpacing = 0;
		cmpstHeaderChargeListlayout.marginHeight = 0;
		cmpstHeaderChargeListlayout.marginWidth = 0;
		cmpstHeaderChargeList.setLayout(cmpstHeaderChargeListlayout);
		createCmpstHeaderChargeListHeader();
		createTblHeaderChargeList();

		
	}
	/**
	 * FULL_SELECTION highlights whole rows; the two columns are 240 and 120 pixels wide, resizable
	 * but not movable, with the amount column right-aligned.
	 */
	private void createTblHeaderChargeList(){
		tblHeaderChargeList = new Table(cmpstHeaderChargeList,SWT.FULL_SELECTION);
		tblHeaderChargeList.setHeaderVisible(true);
		tblHeaderChargeList.setLinesVisible(true);
		tblHeaderChargeList.setData("name","tblHeaderChargeList");
		GridData tblHeaderChargeListlayoutData = new GridData();
		tblHeaderChargeListlayoutData.horizontalAlignment = SWT.FILL;
		tblHeaderChargeListlayoutData.verticalAlignment = SWT.FILL;
		tblHeaderChargeListlayoutData.grabExcessHorizontalSpace = true;
		tblHeaderChargeListlayoutData.grabExcessVerticalSpace = true;
		tblHeaderChargeList.setLayoutData(tblHeaderChargeListlayoutData);
		tblClmnHeaderCharge = new TableColumn(tblHeaderChargeList,SWT.CENTER);
		tblClmnHeaderCharge.setWidth(240);
		tblClmnHeaderCharge.setResizable(true);
		tblClmnHeaderCharge.setMoveable(false);
		tblClmnHeaderChargeAmount = new TableColumn(tblHeaderChargeList,SWT.RIGHT);
		tblClmnHeaderChargeAmount.setWidth(120);
		tblClmnHeaderChargeAmount.setResizable(true);
		tblClmnHeaderChargeAmount.setMoveable(false);

		
	}
	/**
	 * Title strip above the header-charge table, painted through the helper like the other header
	 * strips.
	 */
	private void createCmpstHeaderChargeListHeader(){
		cmpstHeaderChargeListHeader = new Composite(cmpstHeaderChargeList,SWT.NONE);
		cmpstHeaderChargeListHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHeaderChargeListHeader.setData("name","cmpstHeaderChargeListHeader");
		GridData cmpstHeaderChargeListHeaderlayoutData = new GridData();
		cmpstHeaderChargeListHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstHeaderChargeListHeaderlayoutData.verticalAlignment = SWT.FILL;
		cmpstHeaderChargeListHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstHeaderChargeListHeader.setLayoutData(cmpstHeaderChargeListHeaderlayoutData);
		cmpstHeaderChargeListHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstHeaderChargeListHeaderlayout = new GridLayout(1, false);
		cmpstHeaderChargeListHeaderlayout.horizontalSpacing = 2;
		cmpstHeaderChargeListHeaderlayout.verticalSpacing = 2;
		cmpstHeaderChargeListHeaderlayout.marginHeight = 3;
		cmpstHeaderChargeListHeaderlayout.marginWidth = 4;
		cmpstHeaderChargeListHeader.setLayout(cmpstHeaderChargeListHeaderlayout);
		cmpstHeaderChargeListHeader.addPaintListener(new PaintListener(){

			
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstHeaderChargeListHeader");
				
			}
			
		});
		lblHeaderChargeList = new Label(cmpstHeaderChargeListHeader,SWT.LEFT);
		GridData lblHeaderChargeListlayoutData = new GridData();
		lblHeaderChargeListlayoutData.verticalAlignment = SWT.CENTER;
		lblHeaderChargeList.setLayoutData(lblHeaderChargeListlayoutData);
		lblHeaderChargeList.setData("yrc:customType", "NoTheme");
		lblHeaderChargeList.setText("Header_Charges");

		
	}
	/**
	 * Wrapper for the tax-breakup table; like the charge list it is hidden and excluded
	 * independently of its parent.
	 */
	private void createCmpstTaxBreakupList(){
		cmpstTaxBreakupList = new Composite(cmpstTaxBreakupHeaderCharge,SWT.NONE);
		cmpstTaxBreakupList.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTaxBreakupList.setVisible(false);
		cmpstTaxBreakupList.setData("name","cmpstTaxBreakupList");
		GridData cmpstTaxBreakupListlayoutData = new GridData();
		cmpstTaxBreakupListlayoutData.horizontalAlignment = SWT.FILL;
		cmpstTaxBreakupListlayoutData.verticalAlignment = SWT.FILL;
		cmpstTaxBreakupListlayoutData.grabExcessHorizontalSpace = true;
		cmpstTaxBreakupListlayoutData.grabExcessVerticalSpace = true;
		cmpstTaxBreakupListlayoutData.exclude = true;
		cmpstTaxBreakupList.setLayoutData(cmpstTaxBreakupListlayoutData);
		GridLayout cmpstTaxBreakupListlayout = new GridLayout(1, false);
		cmpstTaxBreakupListlayout.horizontalSpacing = 0;
		cmpstTaxBreakupListlayout.verticalSpacing = 0;
		cmpstTaxBreakupListlayout.marginHeight = 0;
		cmpstTaxBreakupListlayout.marginWidth = 0;
		cmpstTaxBreakupList.setLayout(cmpstTaxBreakupListlayout);
		createCmpstTaxBreakupListHeader();
		createTblTaxBreakupList();

		
	}
	/**
	 * Same two-column shape as the header-charge table: a centered name column of 240 pixels and a
	 * right-aligned amount column of 120 pixels.
	 */
	private void createTblTaxBreakupList(){
		tblTaxBreakupList = new Table(cmpstTaxBreakupList,SWT.FULL_SELECTION);
		tblTaxBreakupList.setHeaderVisible(true);
		tblTaxBreakupList.setLinesVisible(true);
		tblTaxBreakupList.setData("name","tblTaxBreakupList");
		GridData tblTaxBreakupListlayoutData = new GridData();
		tblTaxBreakupListlayoutData.horizontalAlignment = SWT.FILL;
		tblTaxBreakupListlayoutData.verticalAlignment = SWT.FILL;
		tblTaxBreakupListlayoutData.grabExcessHorizontalSpace = true;
		tblTaxBreakupListlayoutData.grabExcessVerticalSpace = true;
		tblTaxBreakupList.setLayoutData(tblTaxBreakupListlayoutData);
		tblClmnTax = new TableColumn(tblTaxBreakupList,SWT.CENTER);
		tblClmnTax.setWidth(240);
		tblClmnTax.setResizable(true);
		tblClmnTax.setMoveable(false);
		tblClmnTaxAmount = new TableColumn(tblTaxBreakupList,SWT.RIGHT);
		tblClmnTaxAmount.setWidth(120);
		tblClmnTaxAmount.setResizable(true);
		tblClmnTaxAmount.setMoveable(false);

		
	}
	/**
	 * Title strip above the tax-breakup table.
	 */
	private void createCmpstTaxBreakupListHeader(){
		cmpstTaxBreakupListHeader = new Composite(cmpstTaxBreakupList,SWT.NONE);
		cmpstTaxBreakupListHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTaxBreakupListHeader.setData("name","cmpstTaxBreakupListHeader");
		GridData cmpstTaxBreakupListHeaderlayoutData = new GridData();
		cmpstTaxBreakupListHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstTaxBreakupListHeaderlayoutData.verticalAlignment = SWT.FILL;
		cmpstTaxBreakupListHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstTaxBreakupListHeader.setLayoutData(cmpstTaxBreakupListHeaderlayoutData);
		cmpstTaxBreakupListHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstTaxBreakupListHeaderlayout = new GridLayout(1, false);
		cmpstTaxBreakupListHeaderlayout.horizontalSpacing = 2;
		cmpstTaxBreakupListHeaderlayout.verticalSpacing = 2;
		cmpstTaxBreakupListHeaderlayout.marginHeight = 3;
		cmpstTaxBreakupListHeaderlayout.marginWidth = 4;
		cmpstTaxBreakupListHeader.setLayout(cmpstTaxBreakupListHeaderlayout);
		cmpstTaxBreakupListHeader.addPaintListener(new PaintListener(){

			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstTaxBreakupListHeader");
				
			}
			
		});
		lblTaxBreakupList = new Label(cmpstTaxBreakupListHeader,SWT.LEFT);
		GridData lblTaxBreakupListlayoutData = new GridData();
		lblTaxBreakupListlayoutData.verticalAlignment = SWT.CENTER;
		lblTaxBreakupList.setLayoutData(lblTaxBreakupListlayoutData);
		lblTaxBreakupList.setData("yrc:customType", "NoTheme");
		lblTaxBreakupList.setText("Tax_Breakup");

		
	}
	/**
	 * Title strip for the whole header section; it spans both columns of its parent and is not
	 * hidden itself, but it shows only when its parent panel is shown.
	 */
	private void createCmpstHeaderDetails(){
		cmpstHeaderDetails = new Composite(cmpstTaxBreakupHeaderCharge,SWT.NONE);
		cmpstHeaderDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHeaderDetails.setData("name","cmpstHeaderDetails");
		GridData cmpstHeaderDetailslayoutData = new GridData();
		cmpstHeaderDetailslayoutData.horizontalAlignment = SWT.FILL;
		cmpstHeaderDetailslayoutData.verticalAlignment = SWT.FILL;
		cmpstHeaderDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstHeaderDetailslayoutData.horizontalSpan = 2;
		cmpstHeaderDetails.setLayoutData(cmpstHeaderDetailslayoutData);
		cmpstHeaderDetails.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstHeaderDetailslayout = new GridLayout(1, false);
		cmpstHeaderDetailslayout.horizontalSpacing = 2;
		cmpstHeaderDetailslayout.verticalSpacing = 2;
		cmpstHeaderDetailslayout.marginHeight = 3;
		cmpstHeaderDetailslayout.marginWidth = 4;
		cmpstHeaderDetails.setLayout(cmpstHeaderDetailslayout);
		cmpstHeaderDetails.addPaintListener(new PaintListener(){

			
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstHeaderDetails");
				
			}
			
		});
		lblHeaderDetails = new Label(cmpstHeaderDetails,SWT.LEFT);
		GridData lblHeaderDetailslayoutData = new GridData();
		lblHeaderDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblHeaderDetails.setLayoutData(lblHeaderDetailslayoutData);
		lblHeaderDetails.setData("yrc:customType", "NoTheme");
		lblHeaderDetails.setText("Header_Details");

		
	}
	/**
	 * Two-column grid with zero vertical spacing: the title strip spans both columns, then the
	 * line-detail list fills the left cell and the line-charge list the right. Both lists start
	 * hidden and excluded, so at creation only the title strip takes space here.
	 */
	private void createCmpstLineDetails(){
		cmpstLineDetails = new Composite(pnlRoot,SWT.NONE);
		cmpstLineDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLineDetails.setData("name","cmpstLineDetails");
		GridData cmpstLineDetailslayoutData = new GridData();
		cmpstLineDetailslayoutData.horizontalAlignment = SWT.FILL;
		cmpstLineDetailslayoutData.verticalAlignment = SWT.FILL;
		cmpstLineDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstLineDetailslayoutData.grabExcessVerticalSpace = true;
		cmpstLineDetails.setLayoutData(cmpstLineDetailslayoutData);
		cmpstLineDetails.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstLineDetailslayout = new GridLayout(2, false);
		cmpstLineDetailslayout.horizontalSpacing = 2;
		cmpstLineDetailslayout.verticalSpacing = 0;
		cmpstLineDetailslayout.marginHeight = 2;
		cmpstLineDetailslayout.marginWidth = 2;
		cmpstLineDetails.setLayout(cmpstLineDetailslayout);
		createCmpstLineDetailsHeader();
		// The detail list grabs extra width while the charge list does not, so any spare
		// horizontal space goes to the detail table.
		createCmpstLineDetailsList();
		createCmpstLineChargeList();

		
	}
	/**
	 * Wrapper for the line-detail table; it has no title strip of its own because the spanning
	 * section header sits above it.
	 */
	private void createCmpstLineDetailsList(){
		cmpstLineDetailsList = new Composite(cmpstLineDetails,SWT.NONE);
		cmpstLineDetailsList.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLineDetailsList.setVisible(false);
		cmpstLineDetailsList.setData("name","cmpstLineDetailsList");
		GridData cmpstLineDetailsListlayoutData = new GridData();
		cmpstLineDetailsListlayoutData.horizontalAlignment = SWT.FILL;
		cmpstLineDetailsListlayoutData.verticalAlignment = SWT.FILL;
		cmpstLineDetailsListlayoutData.grabExcessHorizontalSpace = true;
		cmpstLineDetailsListlayoutData.grabExcessVerticalSpace = true;
		cmpstLineDetailsListlayoutData.exclude = true;
		cmpstLineDetailsList.setLayoutData(cmpstLineDetailsListlayoutData);
		GridLayout cmpstLineDetailsListlayout = new GridLayout(1, false);
		cmpstLineDetailsListlayout.horizontalSpacing = 0;
		cmpstLineDetailsListlayout.verticalSpacing = 0;
		cmpstLineDetailsListlayout.marginHeight = 0;
		cmpstLineDetailsListlayout.marginWidth = 0;
		cmpstLineDetailsList.setLayout(cmpstLineDetailsListlayout);
		createTblLineDetailList();

		
	}
	/**
	 * Four columns of 180, 120, 120 and 120 pixels; quantity and amount are right-aligned, and
	 * none of the columns can be moved.
	 */
	private void createTblLineDetailList(){
		tblLineDetailList = new Table(cmpstLineDetailsList,SWT.FULL_SELECTION);
		tblLineDetailList.setHeaderVisible(true);
		tblLineDetailList.setLinesVisible(true);
		tblLineDetailList.setData("name","tblLineDetailList");
		GridData tblLineDetailListlayoutData = new GridData();
		tblLineDetailListlayoutData.horizontalAlignment = SWT.FILL;
		tblLineDetailListlayoutData.verticalAlignment = SWT.FILL;
		tblLineDetailListlayoutData.grabExcessHorizontalSpace = true;
		tblLineDetailListlayoutData.grabExcessVerticalSpace = true;
		tblLineDetailList.setLayoutData(tblLineDetailListlayoutData);
		// Only widgetSelected is forwarded to the helper, with the table's name;
		// widgetDefaultSelected, which SWT raises on double-click or Enter, is handled as a no-op.
		SelectionListener tblLineDetailListSelectionListener = new SelectionListener(){

			
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,"tblLineDetailList");
			}

			
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
			
		};
		
		
		tblLineDetailList.addSelectionListener(tblLineDetailListSelectionListener);
		tblClmnItem = new TableColumn(tblLineDetailList,SWT.LEFT);
		tblClmnItem.setWidth(180);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);
		tblClmnOriginalOrder = new TableColumn(tblLineDetailList,SWT.LEFT);
		tblClmnOriginalOrder.setWidth(120);
		tblClmnOriginalOrder.setResizable(true);
		tblClmnOriginalOrder.setMoveable(false);
		tblClmnQuantity = new TableColumn(tblLineDetailList,SWT.RIGHT);
		tblClmnQuantity.setWidth(120);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(false);
		tblClmnAmount = new TableColumn(tblLineDetailList,SWT.RIGHT);
		tblClmnAmount.setWidth(120);
		tblClmnAmount.setResizable(true);
		tblClmnAmount.setMoveable(false);

		
	}
	/**
	 * Wrapper for the line-charge table; it fills vertically but does not grab horizontal space,
	 * and it starts hidden and excluded.
	 */
	private void createCmpstLineChargeList(){
		cmpstLineChargeList = new Composite(cmpstLineDetails,SWT.NONE);
		cmpstLineChargeList.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLineChargeList.setVisible(false);
		cmpstLineChargeList.setData("name","cmpstLineChargeList");
		GridData cmpstLineChargeListlayoutData = new GridData();
		cmpstLineChargeListlayoutData.horizontalAlignment = SWT.FILL;
		cmpstLineChargeListlayoutData.verticalAlignment = SWT.FILL;
		cmpstLineChargeListlayoutData.grabExcessVerticalSpace = true;
		cmpstLineChargeListlayoutData.exclude = true;
		cmpstLineChargeList.setLayoutData(cmpstLineChargeListlayoutData);
		GridLayout cmpstLineChargeListlayout = new GridLayout(1, false);
		cmpstLineChargeListlayout.horizontalSpacing = 0;
		cmpstLineChargeListlayout.verticalSpacing = 0;
		cmpstLineChargeListlayout.marginHeight = 0;
		cmpstLineChargeListlayout.marginWidth = 0;
		cmpstLineChargeList.setLayout(cmpstLineChargeListlayout);
		// Creation order sets the vertical order in this single column: the 2-pixel cmpst2 strip
		// on top, then the title strip, then the table.
		createCmpst2();
		createCmpstLineChargeListHeader();
		createTblLineChargeList();

		
	}
	private void createCmpstLineChargeListHeader(){
		cmpstLineChargeListHeader = new Composite(cmpstLineChargeList,SWT.NONE);
		cmpstLineChargeListHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLineChargeListHeader.setData("name","cmpstLineChargeListHeader");
		GridData cmpstLineChargeListHeaderlayoutData = new GridData();
		cmpstLineChargeListHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstLineChargeListHeaderlayoutData.verticalAlignment = SWT.FILL;
		cmpstLineChargeListHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstLineChargeListHeader.setLayoutData(cmpstLineChargeListHeaderlayoutData);
		cmpstLineChargeListHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstLineChargeListHeaderlayout = new GridLayout(1, false);
		cmpstLineChargeListHeaderlayout.horizontalSpacing = 2;
		cmpstLineChargeListHeaderlayout.verticalSpacing = 2;
		cmpstLineChargeListHeaderlayout.marginHeight = 3;
		cmpstLineChargeListHeaderlayout.marginWidth = 4;
		cmpstLineChargeListHeader.setLayout(cmpstLineChargeListHeaderlayout);
		cmpstLineChargeListHeader.addPaintListener(new PaintListener(){

			
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstLineChargeListHeader");
			}
			
		});
		lblLineChargeList = new Label(cmpstLineChargeListHeader,SWT.LEFT);
		GridData lblLineChargeListlayoutData = new GridData();
		lblLineChargeListlayoutData.verticalAlignment = SWT.CENTER;
		lblLineChargeList.setLayoutData(lblLineChargeListlayoutData);
		lblLineChargeList.setData("yrc:customType", "NoTheme");
		lblLineChargeList.setText("Line_Charges");

		
	}
	/**
	 * Two columns of 120 and 90 pixels, narrower than the header-charge table because this list
	 * shares its row with the line-detail table.
	 */
	private void createTblLineChargeList(){
		tblLineChargeList = new Table(cmpstLineChargeList,SWT.FULL_SELECTION);
		tblLineChargeList.setHeaderVisible(true);
		tblLineChargeList.setLinesVisible(true);
		tblLineChargeList.setData("name","tblLineChargeList");
		GridData tblLineChargeListlayoutData = new GridData();
		tblLineChargeListlayoutData.horizontalAlignment = SWT.FILL;
		tblLineChargeListlayoutData.verticalAlignment = SWT.FILL;
		tblLineChargeListlayoutData.grabExcessHorizontalSpace = true;
		tblLineChargeListlayoutData.grabExcessVerticalSpace = true;
		tblLineChargeList.setLayoutData(tblLineChargeListlayoutData);
		tblClmnCharge = new TableColumn(tblLineChargeList,SWT.CENTER);
		tblClmnCharge.setWidth(120);
		tblClmnCharge.setResizable(true);
		tblClmnCharge.setMoveable(false);
		tblClmnChargeAmount = new TableColumn(tblLineChargeList,SWT.RIGHT);
		tblClmnChargeAmount.setWidth(90);
		tblClmnChargeAmount.setResizable(true);
		tblClmnChargeAmount.setMoveable(false);

		
	}
	/**
	 * An empty container with a 2-pixel height hint, so it only occupies a thin full-width row
	 * above the line-charge header.
	 */
	private void createCmpst2(){
		cmpst2 = new Composite(cmpstLineChargeList,SWT.NONE);
		cmpst2.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst2.setData("name","cmpst2");
		GridData cmpst2layoutData = new GridData();
		cmpst2layoutData.horizontalAlignment = SWT.FILL;
		cmpst2layoutData.verticalAlignment = SWT.FILL;
		cmpst2layoutData.grabExcessHorizontalSpace = true;
		cmpst2layoutData.heightHint = 2;
		cmpst2.setLayoutData(cmpst2layoutData);
		cmpst2.setData("yrc:customType", "TaskComposite");
		GridLayout cmpst2layout = new GridLayout(1, false);
		cmpst2layout.horizontalSpacing = 0;
		cmpst2layout.verticalSpacing = 0;
		cmpst2layout.marginHeight = 0;
		cmpst2layout.marginWidth = 0;
		cmpst2.setLayout(cmpst2layout);

		
	}
	/**
	 * Title strip for the line-details section; horizontalSpan 2 makes it cover both columns of
	 * cmpstLineDetails.
	 */
	private void createCmpstLineDetailsHeader(){
		cmpstLineDetailsHeader = new Composite(cmpstLineDetails,SWT.NONE);
		cmpstLineDetailsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLineDetailsHeader.setData("name","cmpstLineDetailsHeader");
		GridData cmpstLineDetailsHeaderlayoutData = new GridData();
		cmpstLineDetailsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstLineDetailsHeaderlayoutData.verticalAlignment = SWT.FILL;
		cmpstLineDetailsHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstLineDetailsHeaderlayoutData.horizontalSpan = 2;
		cmpstLineDetailsHeader.setLayoutData(cmpstLineDetailsHeaderlayoutData);
		cmpstLineDetailsHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstLineDetailsHeaderlayout = new GridLayout(1, false);
		cmpstLineDetailsHeaderlayout.horizontalSpacing = 2;
		cmpstLineDetailsHeaderlayout.verticalSpacing = 2;
		cmpstLineDetailsHeaderlayout.marginHeight = 3;
		cmpstLineDetailsHeaderlayout.marginWidth = 4;
		cmpstLineDetailsHeader.setLayout(cmpstLineDetailsHeaderlayout);
		cmpstLineDetailsHeader.addPaintListener(new PaintListener(){

			
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstLineDetailsHeader");
				
			}
			
		});
		lblLineDetails = new Label(cmpstLineDetailsHeader,SWT.LEFT);
		GridData lblLineDetailslayoutData = new GridData();
		lblLineDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblLineDetails.setLayoutData(lblLineDetailslayoutData);
		lblLineDetails.setData("yrc:customType", "NoTheme");
		lblLineDetails.setText("Line_Details");

		
	}
	/**
	 * For each bound widget this method builds a binding-data object, stores it on the widget with
	 * setData under a fixed key, then passes it to the helper's matching setAdditional hook with
	 * the same name so the helper can adjust it. The key strings must stay exactly as written,
	 * because the binding data is stored and found under those literal keys. The constructor calls
	 * this method between screenInitialized and bindingRegistered.
	 */
	public void setBindingForComponents() {

		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		// The Previous button's click is tied to the action id below, not to a SelectionListener
		// created in this class.
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions.YCDIssueRefundNowPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination",bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, "bttnPrevious");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		// Close is bound to the cancel action id, so pressing Close runs that action.
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions.YCDIssueRefundNowCancelAction");
		bttnClose.setData("YRCButtonBindingDefination",bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		// Static labels get a binding object that carries only a name, which still lets the
		// helper's label hook reach them.
		YRCLabelBindingData lblInvoiceDetailsbd = new YRCLabelBindingData();
		lblInvoiceDetailsbd.setName("lblInvoiceDetails");
		lblInvoiceDetails.setData("YRCLabelBindingDefinition",lblInvoiceDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblInvoiceDetailsbd, "lblInvoiceDetails");

		YRCLabelBindingData lblImmediateRefundbd = new YRCLabelBindingData();
		lblImmediateRefundbd.setName("lblImmediateRefund");
		lblImmediateRefund.setData("YRCLabelBindingDefinition",lblImmediateRefundbd);
		helper.setAdditionalLabelBindingAttributes(lblImmediateRefundbd, "lblImmediateRefund");

		YRCLabelBindingData lblImmediateRefundDisplaybd = new YRCLabelBindingData();
		lblImmediateRefundDisplaybd.setName("lblImmediateRefundDisplay");
		// This is the only label binding marked dynamic, and the only label binding given a source
		// path.
		lblImmediateRefundDisplaybd.setDynamic(true);
		// The text before the colon names the model and the rest is a path to the TotalAmount
		// attribute of the OrderInvoice element.
		lblImmediateRefundDisplaybd.setSourceBinding("createOrderInvoice_output:/OrderInvoiceList/OrderInvoice/@TotalAmount");
		lblImmediateRefundDisplay.setData("YRCLabelBindingDefinition",lblImmediateRefundDisplaybd);
		helper.setAdditionalLabelBindingAttributes(lblImmediateRefundDisplaybd, "lblImmediateRefundDisplay");

		YRCTableBindingData tblHeaderChargeListbd = new YRCTableBindingData();
		tblHeaderChargeListbd.setName("tblHeaderChargeList");
		// Points at the repeated HeaderCharge elements under the invoice's HeaderChargeList.
		tblHeaderChargeListbd.setSourceBinding("createOrderInvoice_output:/OrderInvoiceList/OrderInvoice/HeaderChargeList/HeaderCharge");
		// Both arrays are sized to the table's two columns; the editor array is never filled, so
		// setCellTypes receives an array of two nulls.
		YRCTblClmBindingData[] tblHeaderChargeListClmBd = new YRCTblClmBindingData[2];
		String[] tblHeaderChargeListEditors = new String[2];
		int tblHeaderChargeListCounter = 0;
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter] = new YRCTblClmBindingData();
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setName("tblClmnHeaderCharge");
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setAttributeBinding("@ChargeName");
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setSortReqd(true);
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setFilterReqd(true);
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setColumnBinding("Charge");
		// The label provider sends each row element to helper.getColumnText with the column's
		// name, so the helper decides the displayed text.
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnHeaderCharge");
				
			}
			
		});
		// The counter ends at 2, equal to the array length; adding a column means enlarging both
		// arrays first, or the next indexed assignment throws ArrayIndexOutOfBoundsException.
		tblHeaderChargeListCounter++;
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter] = new YRCTblClmBindingData();
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setName("tblClmnHeaderChargeAmount");
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setAttributeBinding("@ChargeAmount");
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setSortReqd(true);
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setFilterReqd(true);
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setColumnBinding("Charge_Amount");
		tblHeaderChargeListClmBd[tblHeaderChargeListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnHeaderChargeAmount");
				
			}
			
		});
		tblHeaderChargeListCounter++;
		// Column bindings and cell types go onto the table binding only after every slot of the
		// array has been filled.
		tblHeaderChargeListbd.setTblClmBindings(tblHeaderChargeListClmBd);
		tblHeaderChargeListbd.setCellTypes(tblHeaderChargeListEditors);
		tblHeaderChargeListbd.setSortRequired(true);
		tblHeaderChargeListbd.setFilterReqd(true);
		tblHeaderChargeListbd.setDefaultSort(false);
		tblHeaderChargeListbd.setCopySourceModelAttributes(true);
		tblHeaderChargeList.setData("YRCTableBindingDefination",tblHeaderChargeListbd);
		helper.setAdditionalTableBindingAttributes(tblHeaderChargeListbd, "tblHeaderChargeList");

		YRCLabelBindingData lblHeaderChargeListbd = new YRCLabelBindingData();
		lblHeaderChargeListbd.setName("lblHeaderChargeList");
		lblHeaderChargeList.setData("YRCLabelBindingDefinition",lblHeaderChargeListbd);
		helper.setAdditionalLabelBindingAttributes(lblHeaderChargeListbd, "lblHeaderChargeList");

		YRCTableBindingData tblTaxBreakupListbd = new YRCTableBindingData();
		tblTaxBreakupListbd.setName("tblTaxBreakupList");
		// Points at the repeated TaxBreakup elements under the invoice's TaxBreakupList.
		tblTaxBreakupListbd.setSourceBinding("createOrderInvoice_output:/OrderInvoiceList/OrderInvoice/TaxBreakupList/TaxBreakup");
		YRCTblClmBindingData[] tblTaxBreakupListClmBd = new YRCTblClmBindingData[2];
		String[] tblTaxBreakupListEditors = new String[2];
		int tblTaxBreakupListCounter = 0;
		// No label provider is set on this tax-name column, so this class never passes tblClmnTax
		// to helper.getColumnText; only the amount column is routed through the helper.
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter] = new YRCTblClmBindingData();
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setName("tblClmnTax");
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setAttributeBinding("@TaxName");
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setSortReqd(true);
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setFilterReqd(true);
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setColumnBinding("Tax");
		tblTaxBreakupListCounter++;
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter] = new YRCTblClmBindingData();
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setName("tblClmnTaxAmount");
		// Binds the Tax attribute, while the name column binds TaxName.
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setAttributeBinding("@Tax");
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setSortReqd(true);
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setFilterReqd(true);
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setColumnBinding("Tax_Amount");
		tblTaxBreakupListClmBd[tblTaxBreakupListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnTaxAmount");
				
			}
			
		});
		tblTaxBreakupListCounter++;
		tblTaxBreakupListbd.setTblClmBindings(tblTaxBreakupListClmBd);
		tblTaxBreakupListbd.setCellTypes(tblTaxBreakupListEditors);
		tblTaxBreakupListbd.setSortRequired(true);
		tblTaxBreakupListbd.setFilterReqd(true);
		tblTaxBreakupListbd.setDefaultSort(false);
		tblTaxBreakupListbd.setCopySourceModelAttributes(true);
		tblTaxBreakupList.setData("YRCTableBindingDefination",tblTaxBreakupListbd);
		helper.setAdditionalTableBindingAttributes(tblTaxBreakupListbd, "tblTaxBreakupList");

		YRCLabelBindingData lblTaxBreakupListbd = new YRCLabelBindingData();
		lblTaxBreakupListbd.setName("lblTaxBreakupList");
		lblTaxBreakupList.setData("YRCLabelBindingDefinition",lblTaxBreakupListbd);
		helper.setAdditionalLabelBindingAttributes(lblTaxBreakupListbd, "lblTaxBreakupList");

		YRCLabelBindingData lblHeaderDetailsbd = new YRCLabelBindingData();
		lblHeaderDetailsbd.setName("lblHeaderDetails");
		lblHeaderDetails.setData("YRCLabelBindingDefinition",lblHeaderDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblHeaderDetailsbd, "lblHeaderDetails");

		YRCTableBindingData tblLineDetailListbd = new YRCTableBindingData();
		tblLineDetailListbd.setName("tblLineDetailList");
		// Points at the repeated LineDetail elements under the invoice's LineDetails.
		tblLineDetailListbd.setSourceBinding("createOrderInvoice_output:/OrderInvoiceList/OrderInvoice/LineDetails/LineDetail");
		YRCTblClmBindingData[] tblLineDetailListClmBd = new YRCTblClmBindingData[4];
		String[] tblLineDetailListEditors = new String[4];
		int tblLineDetailListCounter = 0;
		tblLineDetailListClmBd[tblLineDetailListCounter] = new YRCTblClmBindingData();
		tblLineDetailListClmBd[tblLineDetailListCounter].setName("tblClmnItem");
		// The Item and Original Order columns both bind OrderLineKey; they differ only by the name
		// passed to the helper and by the link flag on the second column.
		tblLineDetailListClmBd[tblLineDetailListCounter].setAttributeBinding("@OrderLineKey");
		tblLineDetailListClmBd[tblLineDetailListCounter].setSortReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setFilterReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setColumnBinding("Item");
		tblLineDetailListClmBd[tblLineDetailListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			 
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnItem");
			}
			
		});
		tblLineDetailListCounter++;
		tblLineDetailListClmBd[tblLineDetailListCounter] = new YRCTblClmBindingData();
		tblLineDetailListClmBd[tblLineDetailListCounter].setName("tblClmnOriginalOrder");
		tblLineDetailListClmBd[tblLineDetailListCounter].setAttributeBinding("@OrderLineKey");
		// Only this column among all four tables is marked with setLinkReqd(true).
		tblLineDetailListClmBd[tblLineDetailListCounter].setLinkReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setSortReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setFilterReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setColumnBinding("Original_Order_No");
		tblLineDetailListClmBd[tblLineDetailListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnOriginalOrder");
				
			}
			
		});
		tblLineDetailListCounter++;
		tblLineDetailListClmBd[tblLineDetailListCounter] = new YRCTblClmBindingData();
		tblLineDetailListClmBd[tblLineDetailListCounter].setName("tblClmnQuantity");
		// Binds ShippedQty for the quantity column.
		tblLineDetailListClmBd[tblLineDetailListCounter].setAttributeBinding("@ShippedQty");
		tblLineDetailListClmBd[tblLineDetailListCounter].setSortReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setFilterReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setColumnBinding("Quantity");
		tblLineDetailListClmBd[tblLineDetailListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnQuantity");
				
			}
			
		});
		tblLineDetailListCounter++;
		tblLineDetailListClmBd[tblLineDetailListCounter] = new YRCTblClmBindingData();
		tblLineDetailListClmBd[tblLineDetailListCounter].setName("tblClmnAmount");
		// Binds LineTotal for the amount column.
		tblLineDetailListClmBd[tblLineDetailListCounter].setAttributeBinding("@LineTotal");
		tblLineDetailListClmBd[tblLineDetailListCounter].setSortReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setFilterReqd(true);
		tblLineDetailListClmBd[tblLineDetailListCounter].setColumnBinding("Amount");
		tblLineDetailListClmBd[tblLineDetailListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnAmount");
				
			}
			
		});
		tblLineDetailListCounter++;
		tblLineDetailListbd.setTblClmBindings(tblLineDetailListClmBd);
		tblLineDetailListbd.setCellTypes(tblLineDetailListEditors);
		// Key navigation is enabled only on this table; the other three tables omit the call.
		tblLineDetailListbd.setKeyNavigationRequired(true);
		tblLineDetailListbd.setSortRequired(true);
		tblLineDetailListbd.setFilterReqd(true);
		tblLineDetailListbd.setDefaultSort(false);
		tblLineDetailListbd.setCopySourceModelAttributes(true);
		tblLineDetailList.setData("YRCTableBindingDefination",tblLineDetailListbd);
		helper.setAdditionalTableBindingAttributes(tblLineDetailListbd, "tblLineDetailList");

		YRCLabelBindingData lblLineChargeListbd = new YRCLabelBindingData();
		lblLineChargeListbd.setName("lblLineChargeList");
		lblLineChargeList.setData("YRCLabelBindingDefinition",lblLineChargeListbd);
		helper.setAdditionalLabelBindingAttributes(lblLineChargeListbd, "lblLineChargeList");

		YRCTableBindingData tblLineChargeListbd = new YRCTableBindingData();
		tblLineChargeListbd.setName("tblLineChargeList");
		// Unlike the other tables, this source reads a separate model named orderLineElement whose
		// root is a LineDetail element, not createOrderInvoice_output. This class never assigns
		// that model; the only selection callback it registers is the line-detail table's,
		// forwarded to helper.widgetSelected.
		tblLineChargeListbd.setSourceBinding("orderLineElement:/LineDetail/LineChargeList/LineCharge");
		// Sized for two columns, with the counter reaching 2 after the second entry, as in the
		// header-charge table.
		YRCTblClmBindingData[] tblLineChargeListClmBd = new YRCTblClmBindingData[2];
		String[] tblLineChargeListEditors = new String[2];
		int tblLineChargeListCounter = 0;
		tblLineChargeListClmBd[tblLineChargeListCounter] = new YRCTblClmBindingData();
		tblLineChargeListClmBd[tblLineChargeListCounter].setName("tblClmnCharge");
		tblLineChargeListClmBd[tblLineChargeListCounter].setAttributeBinding("@ChargeName");
		tblLineChargeListClmBd[tblLineChargeListCounter].setSortReqd(true);
		tblLineChargeListClmBd[tblLineChargeListCounter].setFilterReqd(true);
		tblLineChargeListClmBd[tblLineChargeListCounter].setColumnBinding("Charge");
		tblLineChargeListClmBd[tblLineChargeListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnCharge");
				
			}
			
		});
		tblLineChargeListCounter++;
		tblLineChargeListClmBd[tblLineChargeListCounter] = new YRCTblClmBindingData();
		tblLineChargeListClmBd[tblLineChargeListCounter].setName("tblClmnChargeAmount");
		tblLineChargeListClmBd[tblLineChargeListCounter].setAttributeBinding("@ChargeAmount");
		tblLineChargeListClmBd[tblLineChargeListCounter].setSortReqd(true);
		tblLineChargeListClmBd[tblLineChargeListCounter].setFilterReqd(true);
		tblLineChargeListClmBd[tblLineChargeListCounter].setColumnBinding("Charge_Amount");
		tblLineChargeListClmBd[tblLineChargeListCounter].setLabelProvider(new IYRCTableColumnTextProvider(){

			
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblClmnChargeAmount");
				
			}
			
		});
		tblLineChargeListCounter++;
		tblLineChargeListbd.setTblClmBindings(tblLineChargeListClmBd);
		tblLineChargeListbd.setCellTypes(tblLineChargeListEditors);
		tblLineChargeListbd.setSortRequired(true);
		tblLineChargeListbd.setFilterReqd(true);
		tblLineChargeListbd.setDefaultSort(false);
		tblLineChargeListbd.setCopySourceModelAttributes(true);
		tblLineChargeList.setData("YRCTableBindingDefination",tblLineChargeListbd);
		helper.setAdditionalTableBindingAttributes(tblLineChargeListbd, "tblLineChargeList");

		YRCLabelBindingData lblLineDetailsbd = new YRCLabelBindingData();
		lblLineDetailsbd.setName("lblLineDetails");
		lblLineDetails.setData("YRCLabelBindingDefinition",lblLineDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblLineDetailsbd, "lblLineDetails");

	
	}
	/**
	 * Looks the control up by name through the behavior and enables or disables it; a name for
	 * which getControl returns null is ignored.
	 */
	void enableField(String ctrlName, boolean enable){
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			ctrl.setEnabled(enable);
		}
	}
	
	/**
	 * Hides or shows a control together with its layout slot by setting visibility and the layout
	 * exclude flag at once. Hiding always applies; showing applies only when the behavior reports
	 * the control is not an extended hidden one. This method does not call layout on the parent,
	 * so new space appears only after a later layout pass.
	 */
	void excludeField (String ctrlName, boolean exclude){
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null){
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
				// When the control has no layout data, a fresh GridData is attached so the exclude
				// flag has somewhere to live.
				Object obj = ctrl.getLayoutData();
				if (obj == null){
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag here; any other layout data type
				// gets the visibility change alone.
				if (obj instanceof GridData) {
					((GridData) obj).exclude=exclude;
				}else if(obj instanceof RowData){
					((RowData) obj).exclude=exclude;
				}
			}
				
			
		}
	}
	
	/**
	 * Changes visibility only and leaves the layout exclude flag untouched, so a control that was
	 * excluded still takes no space. Hiding always applies; showing is skipped when the behavior
	 * reports the control as an extended hidden one.
	 */
	void showField(String ctrlName, boolean toShow){
		if ((!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))){
			final Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl){
				ctrl.setVisible(toShow);
			}
		}
	}
	
	/**
	 * Calls a public setEditable(boolean) found by reflection on the control's runtime class and
	 * returns true only if that call completes. Controls without such a method, such as the Label,
	 * Button and Table widgets built on this page, end in NoSuchMethodException and return false,
	 * as does an unknown name.
	 */
	boolean setEditable(String ctrlName, boolean enable){
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			try{
				Method method = ctrl.getClass().getMethod( "setEditable", new Class[]{ boolean.class } );
				if (null == method)
					return false;
				// The flag is boxed for invoke; an exception thrown inside setEditable arrives as
				// InvocationTargetException and is turned into a false result.
				method.invoke(ctrl , new Boolean(enable));
				return true;
			}catch(SecurityException e){
				return false;
			}catch(IllegalArgumentException e){
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * Calls a public setText(String) found by reflection and returns true only if it completes.
	 * Label and Button have such a method, while Table does not, so a table name returns false.
	 * The text must not be null, because new String(text) then throws NullPointerException, which
	 * none of the catch clauses handle.
	 */
	boolean setText(String ctrlName,String text){
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			
			try{
				Method method = ctrl.getClass().getMethod( "setText", new Class[]{ String.class } );
				if (null == method)
					return false;
				method.invoke(ctrl , new String(text));
				 return true;
			}catch(SecurityException e){
				return false;
			}catch(IllegalArgumentException e){
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}else{
			return false;
		}
 	}
	
	/**
	 * Returns the same static id that was given to the helper and the behavior.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * No help id and no panel holder are provided; both getters return null.
	 */
	public String getHelpId() {
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * The page composite itself serves as the root panel; pnlRoot is a child of it.
	 */
	public Composite getRootPanel(){
		return this;
	}
	/**
	 * Overrides Control.setFocus, so a focus request on the page is delegated to the helper and
	 * returns the helper's result.
	 */
	public boolean setFocus(){
		return helper.setFocus();
	}
	/**
	 * Returns null if called before the constructor's final steps, for example from the helper
	 * during screenInitialized or bindingRegistered.
	 */
	public YCDInvoiceDetailsPageBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * The same helper instance that every callback on this page forwards to.
	 */
	public YCDInvoiceDetailsPageHelper getHelper() {
		return helper;
	}
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	/**
	 * Plain setter; this class keeps the reference only to return it from getWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
		

}
