/*
 * Builds an SWT order-summary screen and wires its widgets to data paths and to a helper and
 * behavior pair. The constructor creates the helper, lays out the widgets (a three-panel header of
 * detail fields, bill-to and ship-to areas, then an order-line table and a Close button), attaches
 * binding definitions as widget data, and only then creates the behavior and hands it to the
 * helper. Painting, column text, image themes and focus go to the helper by widget name. The
 * package-private field methods at the end find controls by name through the behavior, so they
 * need a fully built page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The page is both the SWT Composite that holds every widget and the IYRCComposite that reports
 * the form id, root panel and focus. The unchecked-warning suppression covers the whole class.
 */
@SuppressWarnings("unchecked")
public class YCDProcurementOrderSummaryWizardPage extends Composite implements IYRCComposite{

	/**
	 * Assigned as the last real step of the constructor. enableField, excludeField, showField,
	 * setEditable and setText all call it, so they must not run before construction ends.
	 */
	private YCDProcurementOrderSummaryWizardPageBehavior myBehavior;
	/**
	 * The same string goes to the helper and the behavior in the constructor and is returned by
	 * getFormId, so all three identify the form the same way.
	 */
	public static String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizardpages.YCDProcurementOrderSummaryWizardPage";
	/**
	 * Set only through setWizBehavior. Until that is called, getWizardBehavior returns null.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget, because paint listeners, the embedded address panels and every
	 * binding callback call it during or after layout.
	 */
	private YCDProcurementOrderSummaryWizardPageHelper helper;
	/**
	 * Widget references are package-private and filled in by the create methods below. Each Text
	 * is created read-only and gets its value from a source binding in setBindingForComponents.
	 */
	Text txtOrderNo;
	Text txtStatus;
	Text txtOrderDate;
	Text txtTotal;
	Text txtDocumentType;
	Text txtSupplier;
	Button bttnClose;
	/**
	 * The eight table columns are created in the same order as the eight column bindings in
	 * setBindingForComponents. Keep the two lists in step when adding, removing or moving a
	 * column.
	 */
	TableColumn tblclmItemID;
	TableColumn tblClmnItem;
	TableColumn tblClmnQuantity;
	TableColumn tblclmUnitPrice;
	TableColumn tblclmReceivingNode;
	TableColumn tblclmShipNode;
	TableColumn tblClmnStatus;
	TableColumn tblClmnExpectedDate;
	/**
	 * Header and field labels. Each gets a label binding carrying its field name, so the helper
	 * can add attributes to it by that name.
	 */
	Label lblPrimaryDetails;
	Label lblOrderNo;
	Label lblOrderStatus;
	Label lblOrderDate;
	Label lblTotalAmount;
	Label lblDocumentType;
	Label lblSupplier;
	Label lblTitle2;
	Label lblShipToAddressTitle;
	Label lblMultipleShipping;
	Label lblOrderlines;
	/**
	 * The only table on the page. Its rows are bound to the order-line list of the order details
	 * output.
	 */
	Table itemOrderLine;
	/**
	 * Nesting: pnlRoot holds the header, the order-line container and the button holder. The
	 * header holds the primary-details, bill-to and ship-to containers, each with a title panel
	 * and a body panel.
	 */
	Composite pnlRoot;
	Composite cmpstOrderHeader;
	Composite pnlPrimaryDetailsContainer;
	Composite pnlPrimaryDetailsTitle;
	Composite pnlPrimaryDetailsBody;
	Composite cmpstBillToAddressContainer;
	Composite pnlBillToAddressTitle;
	Composite pnlBillToAddressBody;
	Composite cstmBillToAddress;
	Composite cmpstShipToAddressContainer;
	Composite pnlShipToAddress;
	Composite pnlShipToAddressBody;
	Composite cmpstMultipleAddress;
	Composite cmpstShipToAddress;
	Composite cstmShipToAddress;
	Composite cmpstOrderLineContainer;
	Composite pnlOrderLineTitle;
	Composite pnlOrderLine;
	Composite cmpstbuttnholder;

	/**
	 * Delegates with a null input object, so the helper and behavior both receive null for obj.
	 */
	public YCDProcurementOrderSummaryWizardPage(Composite parent, int style){
		this(parent,style,null);
	}

	/**
	 * The order of steps matters. The helper must exist before initialize, because the create
	 * methods register paint listeners on it and ask it to fill the address panels. Bindings are
	 * set after the widgets they attach to exist. The behavior is built last, with the helper, and
	 * is then given back to the helper.
	 */
	public YCDProcurementOrderSummaryWizardPage(Composite parent, int style,Object obj){
		super(parent, style);
		// obj is passed unchanged to both the helper and, later, the behavior.
		helper = new YCDProcurementOrderSummaryWizardPageHelper(this,FORM_ID,obj);
		initialize();		
		// Notifies the helper once every widget exists but before any binding data is attached.
		helper.screenInitialized();
		setBindingForComponents();
		// Notifies the helper after every widget carries its binding definition, and before the
		// behavior exists.
		helper.bindingRegistered();
		myBehavior = new YCDProcurementOrderSummaryWizardPageBehavior(this,FORM_ID,obj,helper);
		helper.setBehavior(myBehavior);
	}


	/**
	 * Lays out the page itself and builds the whole widget tree under it through createPnlRoot.
	 */
	private void initialize() {

		// Each widget's "name" data repeats its field name. The same strings are the ones passed
		// to the helper's callbacks and to myBehavior.getControl.
		this.setData("name", "this");
		// The grid has four columns, but pnlRoot is the page's only child. It takes the first cell
		// and stretches through grabExcessHorizontalSpace and FILL.
		GridLayout thislayout = new GridLayout(4, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRoot();

	}




	/**
	 * Builds a one-column, zero-spacing stack whose children appear top to bottom in the order the
	 * three create calls run.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);

		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		// The "yrc:customType" tag is set as widget data. The values used on this page are
		// Composite, PanelHeader, NoTheme, Label, Text, Table, TaskComposite and Button.
		pnlRoot.setData("yrc:customType", "Composite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);

		// Of these three children, only the order-line container grabs excess vertical space, so
		// extra page height goes to the table. The header and button row keep their preferred
		// heights.
		this.createCmpstOrderHeader();
		this.createCmpstOrderLineContainer();
		this.createCmpstbuttnholder();
	}




	/**
	 * Stacks the "Order_Lines" title over the panel holding the table. Both axes are set to fill
	 * and grab, so the table takes the remaining height of pnlRoot.
	 */
	private void createCmpstOrderLineContainer() {
		cmpstOrderLineContainer = new Composite(pnlRoot, SWT.NONE);
		cmpstOrderLineContainer.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstOrderLineContainer.setData("name", "cmpstOrderLineContainer");
		GridData cmpstOrderLineContainerlayoutData = new GridData();
		cmpstOrderLineContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstOrderLineContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstOrderLineContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderLineContainerlayoutData.grabExcessVerticalSpace = true;
		cmpstOrderLineContainer.setLayoutData(cmpstOrderLineContainerlayoutData);

		GridLayout cmpstOrderLineContainerlayout = new GridLayout(1, false);
		cmpstOrderLineContainerlayout.horizontalSpacing = 0;
		cmpstOrderLineContainerlayout.verticalSpacing = 0;
		cmpstOrderLineContainerlayout.marginHeight = 0;
		cmpstOrderLineContainerlayout.marginWidth = 0;
		cmpstOrderLineContainer.setLayout(cmpstOrderLineContainerlayout);

		// Painting is delegated to the helper with this panel's name. The same pattern is repeated
		// for every title and bordered container.
		cmpstOrderLineContainer.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstOrderLineContainer");
			}
		});


		this.createPnlOrderLineTitle();
		this.createPnlOrderLine();
	}




	/**
	 * Builds a header strip that fills the width but not extra height. It holds one left-aligned
	 * label whose text is set literally and whose label binding is added later.
	 */
	private void createPnlOrderLineTitle() {
		pnlOrderLineTitle = new Composite(cmpstOrderLineContainer, SWT.NONE);
		pnlOrderLineTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlOrderLineTitle.setData("name", "pnlOrderLineTitle");
		GridData pnlOrderLineTitlelayoutData = new GridData();
		pnlOrderLineTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderLineTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlOrderLineTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlOrderLineTitle.setLayoutData(pnlOrderLineTitlelayoutData);

		pnlOrderLineTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlOrderLineTitlelayout = new GridLayout(1, false);
		pnlOrderLineTitlelayout.horizontalSpacing = 0;
		pnlOrderLineTitlelayout.verticalSpacing = 0;
		pnlOrderLineTitlelayout.marginHeight = 0;
		pnlOrderLineTitlelayout.marginWidth = 0;
		pnlOrderLineTitle.setLayout(pnlOrderLineTitlelayout);

		pnlOrderLineTitle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlOrderLineTitle");
			}
		});


		lblOrderlines = new Label(pnlOrderLineTitle, SWT.LEFT);
		GridData lblOrderlineslayoutData = new GridData();
		lblOrderlineslayoutData.verticalAlignment = SWT.CENTER;
		lblOrderlines.setLayoutData(lblOrderlineslayoutData);

		lblOrderlines.setData("yrc:customType", "NoTheme");
		lblOrderlines.setText("Order_Lines");
	}




	/**
	 * Builds a plain one-column holder, filling in both directions, whose only child is the
	 * order-line table.
	 */
	private void createPnlOrderLine() {
		pnlOrderLine = new Composite(cmpstOrderLineContainer, SWT.NONE);
		pnlOrderLine.setBackgroundMode(SWT.INHERIT_NONE);

		pnlOrderLine.setData("name", "pnlOrderLine");
		GridData pnlOrderLinelayoutData = new GridData();
		pnlOrderLinelayoutData.horizontalAlignment = GridData.FILL;
		pnlOrderLinelayoutData.verticalAlignment = GridData.FILL;
		pnlOrderLinelayoutData.grabExcessHorizontalSpace = true;
		pnlOrderLinelayoutData.grabExcessVerticalSpace = true;
		pnlOrderLine.setLayoutData(pnlOrderLinelayoutData);

		GridLayout pnlOrderLinelayout = new GridLayout(1, false);
		pnlOrderLinelayout.horizontalSpacing = 0;
		pnlOrderLinelayout.verticalSpacing = 0;
		pnlOrderLinelayout.marginHeight = 0;
		pnlOrderLinelayout.marginWidth = 0;
		pnlOrderLine.setLayout(pnlOrderLinelayout);

		this.createItemOrderLine();
	}




	/**
	 * Builds the table with full-row selection, visible headers and grid lines. It adds eight
	 * columns with fixed starting widths totalling 727 pixels (30+143+70+66+116+123+94+85). All
	 * columns are resizable, but only quantity and expected date are movable. No header text is
	 * set here.
	 */
	private void createItemOrderLine() {
		itemOrderLine = new Table(pnlOrderLine, SWT.FULL_SELECTION);
		itemOrderLine.setHeaderVisible(true);
		itemOrderLine.setLinesVisible(true);

		itemOrderLine.setData("name", "itemOrderLine");
		GridData itemOrderLinelayoutData = new GridData();
		itemOrderLinelayoutData.horizontalAlignment = GridData.FILL;
		itemOrderLinelayoutData.verticalAlignment = GridData.FILL;
		itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
		itemOrderLinelayoutData.grabExcessVerticalSpace = true;
		itemOrderLine.setLayoutData(itemOrderLinelayoutData);

		itemOrderLine.setData("yrc:customType", "Table");
		// A narrow, centred column. Its binding ignores text and asks the helper for an image
		// theme, so it shows a small image per line.
		tblclmItemID = new TableColumn(itemOrderLine, SWT.CENTER);
		tblclmItemID.setWidth(30);
		tblclmItemID.setResizable(true);
		tblclmItemID.setMoveable(false);
		tblClmnItem = new TableColumn(itemOrderLine, SWT.LEFT);
		tblClmnItem.setWidth(143);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);
		tblClmnQuantity = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblClmnQuantity.setWidth(70);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(true);
		tblclmUnitPrice = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblclmUnitPrice.setWidth(66);
		tblclmUnitPrice.setResizable(true);
		tblclmUnitPrice.setMoveable(false);
		tblclmReceivingNode = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmReceivingNode.setWidth(116);
		tblclmReceivingNode.setResizable(true);
		tblclmReceivingNode.setMoveable(false);
		tblclmShipNode = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmShipNode.setWidth(123);
		tblclmShipNode.setResizable(true);
		tblclmShipNode.setMoveable(false);
		tblClmnStatus = new TableColumn(itemOrderLine, SWT.LEFT);
		tblClmnStatus.setWidth(94);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(false);
		tblClmnExpectedDate = new TableColumn(itemOrderLine, SWT.LEFT);
		tblClmnExpectedDate.setWidth(85);
		tblClmnExpectedDate.setResizable(true);
		tblClmnExpectedDate.setMoveable(true);
	}




	/**
	 * Builds a three-column grid, so primary details, bill-to and ship-to sit side by side in call
	 * order. Reordering the three calls reorders the columns. The header fills the width but does
	 * not grab extra height.
	 */
	private void createCmpstOrderHeader() {
		cmpstOrderHeader = new Composite(pnlRoot, SWT.NONE);
		cmpstOrderHeader.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstOrderHeader.setData("name", "cmpstOrderHeader");
		GridData cmpstOrderHeaderlayoutData = new GridData();
		cmpstOrderHeaderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstOrderHeaderlayoutData.verticalAlignment = GridData.FILL;
		cmpstOrderHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderHeader.setLayoutData(cmpstOrderHeaderlayoutData);

		cmpstOrderHeader.setData("yrc:customType", "Composite");
		GridLayout cmpstOrderHeaderlayout = new GridLayout(3, false);
		cmpstOrderHeaderlayout.horizontalSpacing = 0;
		cmpstOrderHeaderlayout.verticalSpacing = 0;
		cmpstOrderHeaderlayout.marginHeight = 0;
		cmpstOrderHeaderlayout.marginWidth = 0;
		cmpstOrderHeader.setLayout(cmpstOrderHeaderlayout);

		this.createPnlPrimaryDetailsContainer();
		this.createCmpstBillToAddressContainer();
		this.createCmpstShipToAddressContainer();
	}




	/**
	 * Builds a bordered box (SWT.NONE is zero, so the style is just BORDER) with a title strip
	 * stacked over a body. It fills its header cell in both directions, so it stretches to the
	 * row's tallest panel.
	 */
	private void createCmpstBillToAddressContainer() {
		cmpstBillToAddressContainer = new Composite(cmpstOrderHeader, SWT.NONE | SWT.BORDER);
		cmpstBillToAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstBillToAddressContainer.setData("name", "cmpstBillToAddressContainer");
		GridData cmpstBillToAddressContainerlayoutData = new GridData();
		cmpstBillToAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstBillToAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstBillToAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstBillToAddressContainer.setLayoutData(cmpstBillToAddressContainerlayoutData);

		GridLayout cmpstBillToAddressContainerlayout = new GridLayout(1, false);
		cmpstBillToAddressContainerlayout.horizontalSpacing = 0;
		cmpstBillToAddressContainerlayout.verticalSpacing = 0;
		cmpstBillToAddressContainerlayout.marginHeight = 0;
		cmpstBillToAddressContainerlayout.marginWidth = 0;
		cmpstBillToAddressContainer.setLayout(cmpstBillToAddressContainerlayout);

		cmpstBillToAddressContainer.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstBillToAddressContainer");
			}
		});


		this.createPnlBillToAddressTitle();
		this.createPnlBillToAddressBody();
	}




	/**
	 * Builds a body that fills the rest of the bill-to box. Its content comes entirely from the
	 * helper call in createCstmBillToAddress.
	 */
	private void createPnlBillToAddressBody() {
		pnlBillToAddressBody = new Composite(cmpstBillToAddressContainer, SWT.NONE);
		pnlBillToAddressBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlBillToAddressBody.setData("name", "pnlBillToAddressBody");
		GridData pnlBillToAddressBodylayoutData = new GridData();
		pnlBillToAddressBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBillToAddressBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBillToAddressBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBillToAddressBodylayoutData.grabExcessVerticalSpace = true;
		pnlBillToAddressBody.setLayoutData(pnlBillToAddressBodylayoutData);

		GridLayout pnlBillToAddressBodylayout = new GridLayout(1, false);
		pnlBillToAddressBodylayout.horizontalSpacing = 0;
		pnlBillToAddressBodylayout.verticalSpacing = 0;
		pnlBillToAddressBodylayout.marginHeight = 0;
		pnlBillToAddressBodylayout.marginWidth = 0;
		pnlBillToAddressBody.setLayout(pnlBillToAddressBodylayout);

		this.createCstmBillToAddress();
	}




	/**
	 * Gives the helper the bill-to body panel and the name "cstmBillToAddress". Nothing in this
	 * class assigns the cstmBillToAddress field itself.
	 */
	private void createCstmBillToAddress() {
		helper.embedExistingScreen(pnlBillToAddressBody, "cstmBillToAddress");
	}




	/**
	 * Builds the bill-to title strip. Its margins of 3 pixels high and 4 wide match the other two
	 * header titles, while the order-line title uses zero.
	 */
	private void createPnlBillToAddressTitle() {
		pnlBillToAddressTitle = new Composite(cmpstBillToAddressContainer, SWT.NONE);
		pnlBillToAddressTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlBillToAddressTitle.setData("name", "pnlBillToAddressTitle");
		GridData pnlBillToAddressTitlelayoutData = new GridData();
		pnlBillToAddressTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBillToAddressTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBillToAddressTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBillToAddressTitle.setLayoutData(pnlBillToAddressTitlelayoutData);

		pnlBillToAddressTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlBillToAddressTitlelayout = new GridLayout(1, false);
		pnlBillToAddressTitlelayout.horizontalSpacing = 0;
		pnlBillToAddressTitlelayout.verticalSpacing = 0;
		pnlBillToAddressTitlelayout.marginHeight = 3;
		pnlBillToAddressTitlelayout.marginWidth = 4;
		pnlBillToAddressTitle.setLayout(pnlBillToAddressTitlelayout);

		pnlBillToAddressTitle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlBillToAddressTitle");
			}
		});


		lblTitle2 = new Label(pnlBillToAddressTitle, SWT.LEFT);
		GridData lblTitle2layoutData = new GridData();
		lblTitle2layoutData.verticalAlignment = SWT.CENTER;
		lblTitle2.setLayoutData(lblTitle2layoutData);

		lblTitle2.setData("yrc:customType", "NoTheme");
		lblTitle2.setText("Bill_To_Address");
	}




	/**
	 * Builds the bordered primary-details box. It is the only header container that also grabs
	 * excess vertical space. Like its siblings, it fills its cell vertically, so all three boxes
	 * share the row height.
	 */
	private void createPnlPrimaryDetailsContainer() {
		pnlPrimaryDetailsContainer = new Composite(cmpstOrderHeader, SWT.NONE | SWT.BORDER);
		pnlPrimaryDetailsContainer.setBackgroundMode(SWT.INHERIT_NONE);

		pnlPrimaryDetailsContainer.setData("name", "pnlPrimaryDetailsContainer");
		GridData pnlPrimaryDetailsContainerlayoutData = new GridData();
		pnlPrimaryDetailsContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlPrimaryDetailsContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlPrimaryDetailsContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlPrimaryDetailsContainerlayoutData.grabExcessVerticalSpace = true;
		pnlPrimaryDetailsContainer.setLayoutData(pnlPrimaryDetailsContainerlayoutData);

		GridLayout pnlPrimaryDetailsContainerlayout = new GridLayout(1, false);
		pnlPrimaryDetailsContainerlayout.horizontalSpacing = 0;
		pnlPrimaryDetailsContainerlayout.verticalSpacing = 0;
		pnlPrimaryDetailsContainerlayout.marginHeight = 0;
		pnlPrimaryDetailsContainerlayout.marginWidth = 0;
		pnlPrimaryDetailsContainer.setLayout(pnlPrimaryDetailsContainerlayout);

		pnlPrimaryDetailsContainer.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlPrimaryDetailsContainer");
			}
		});


		this.createPnlPrimaryDetailsTitle();
		this.createPnlPrimaryDetailsBody();
	}




	/**
	 * Builds a four-column grid that places the twelve controls as label/value pairs, two per row,
	 * in three rows. Order number and status fill row one, date and total row two, document type
	 * and supplier row three. Inserting or removing one control shifts every later pair into the
	 * wrong column.
	 */
	private void createPnlPrimaryDetailsBody() {
		pnlPrimaryDetailsBody = new Composite(pnlPrimaryDetailsContainer, SWT.NONE);
		pnlPrimaryDetailsBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlPrimaryDetailsBody.setData("name", "pnlPrimaryDetailsBody");
		GridData pnlPrimaryDetailsBodylayoutData = new GridData();
		pnlPrimaryDetailsBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlPrimaryDetailsBodylayoutData.verticalAlignment = GridData.FILL;
		pnlPrimaryDetailsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPrimaryDetailsBodylayoutData.grabExcessVerticalSpace = true;
		pnlPrimaryDetailsBody.setLayoutData(pnlPrimaryDetailsBodylayoutData);

		GridLayout pnlPrimaryDetailsBodylayout = new GridLayout(4, false);
		pnlPrimaryDetailsBodylayout.horizontalSpacing = 0;
		pnlPrimaryDetailsBodylayout.verticalSpacing = 3;
		pnlPrimaryDetailsBodylayout.marginHeight = 3;
		pnlPrimaryDetailsBodylayout.marginWidth = 3;
		pnlPrimaryDetailsBody.setLayout(pnlPrimaryDetailsBodylayout);

		lblOrderNo = new Label(pnlPrimaryDetailsBody, SWT.RIGHT);
		GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lblOrderNo.setLayoutData(lblOrderNolayoutData);

		lblOrderNo.setData("yrc:customType", "Label");
		lblOrderNo.setText("Order_No");
		txtOrderNo = new Text(pnlPrimaryDetailsBody, SWT.READ_ONLY);
		GridData txtOrderNolayoutData = new GridData();
		txtOrderNolayoutData.horizontalAlignment = GridData.FILL;
		txtOrderNolayoutData.grabExcessHorizontalSpace = true;
		txtOrderNo.setLayoutData(txtOrderNolayoutData);

		txtOrderNo.setData("yrc:customType", "Text");
		lblOrderStatus = new Label(pnlPrimaryDetailsBody, SWT.RIGHT);
		GridData lblOrderStatuslayoutData = new GridData();
		lblOrderStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblOrderStatus.setLayoutData(lblOrderStatuslayoutData);

		lblOrderStatus.setData("yrc:customType", "Label");
		lblOrderStatus.setText("Order_Status");
		// Unlike the other values, the status field does not grab horizontal space. Its column
		// still widens, because the total and supplier fields below it in the same column do grab,
		// and FILL stretches it to that width.
		txtStatus = new Text(pnlPrimaryDetailsBody, SWT.READ_ONLY);
		GridData txtStatuslayoutData = new GridData();
		txtStatuslayoutData.horizontalAlignment = GridData.FILL;
		txtStatus.setLayoutData(txtStatuslayoutData);

		txtStatus.setData("yrc:customType", "Text");
		lblOrderDate = new Label(pnlPrimaryDetailsBody, SWT.RIGHT);
		GridData lblOrderDatelayoutData = new GridData();
		lblOrderDatelayoutData.verticalAlignment = SWT.CENTER;
		lblOrderDate.setLayoutData(lblOrderDatelayoutData);

		lblOrderDate.setData("yrc:customType", "Label");
		lblOrderDate.setText("Order_Date");
		txtOrderDate = new Text(pnlPrimaryDetailsBody, SWT.READ_ONLY);
		GridData txtOrderDatelayoutData = new GridData();
		txtOrderDatelayoutData.horizontalAlignment = GridData.FILL;
		txtOrderDatelayoutData.grabExcessHorizontalSpace = true;
		txtOrderDate.setLayoutData(txtOrderDatelayoutData);

		txtOrderDate.setData("yrc:customType", "Text");
		lblTotalAmount = new Label(pnlPrimaryDetailsBody, SWT.RIGHT);
		GridData lblTotalAmountlayoutData = new GridData();
		lblTotalAmountlayoutData.verticalAlignment = SWT.CENTER;
		lblTotalAmount.setLayoutData(lblTotalAmountlayoutData);

		lblTotalAmount.setData("yrc:customType", "Label");
		lblTotalAmount.setText("Total_Amount");
		txtTotal = new Text(pnlPrimaryDetailsBody, SWT.READ_ONLY);
		GridData txtTotallayoutData = new GridData();
		txtTotallayoutData.horizontalAlignment = GridData.FILL;
		txtTotallayoutData.grabExcessHorizontalSpace = true;
		txtTotal.setLayoutData(txtTotallayoutData);

		txtTotal.setData("yrc:customType", "Text");
		lblDocumentType = new Label(pnlPrimaryDetailsBody, SWT.RIGHT);
		GridData lblDocumentTypelayoutData = new GridData();
		lblDocumentTypelayoutData.verticalAlignment = SWT.CENTER;
		lblDocumentType.setLayoutData(lblDocumentTypelayoutData);

		lblDocumentType.setData("yrc:customType", "Label");
		lblDocumentType.setText("Document_Type");
		txtDocumentType = new Text(pnlPrimaryDetailsBody, SWT.READ_ONLY);
		GridData txtDocumentTypelayoutData = new GridData();
		txtDocumentTypelayoutData.horizontalAlignment = GridData.FILL;
		txtDocumentTypelayoutData.grabExcessHorizontalSpace = true;
		txtDocumentType.setLayoutData(txtDocumentTypelayoutData);

		txtDocumentType.setData("yrc:customType", "Text");
		lblSupplier = new Label(pnlPrimaryDetailsBody, SWT.RIGHT);
		GridData lblSupplierlayoutData = new GridData();
		lblSupplierlayoutData.verticalAlignment = SWT.CENTER;
		lblSupplier.setLayoutData(lblSupplierlayoutData);

		lblSupplier.setData("yrc:customType", "Label");
		lblSupplier.setText("Supplier");
		txtSupplier = new Text(pnlPrimaryDetailsBody, SWT.READ_ONLY);
		GridData txtSupplierlayoutData = new GridData();
		txtSupplierlayoutData.horizontalAlignment = GridData.FILL;
		txtSupplierlayoutData.grabExcessHorizontalSpace = true;
		txtSupplier.setLayoutData(txtSupplierlayoutData);

		txtSupplier.setData("yrc:customType", "Text");
	}




	/**
	 * Builds the title strip of the primary-details box, with one left-aligned label tagged
	 * NoTheme.
	 */
	private void createPnlPrimaryDetailsTitle() {
		pnlPrimaryDetailsTitle = new Composite(pnlPrimaryDetailsContainer, SWT.NONE);
		pnlPrimaryDetailsTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlPrimaryDetailsTitle.setData("name", "pnlPrimaryDetailsTitle");
		GridData pnlPrimaryDetailsTitlelayoutData = new GridData();
		pnlPrimaryDetailsTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlPrimaryDetailsTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlPrimaryDetailsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPrimaryDetailsTitle.setLayoutData(pnlPrimaryDetailsTitlelayoutData);

		pnlPrimaryDetailsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlPrimaryDetailsTitlelayout = new GridLayout(1, false);
		pnlPrimaryDetailsTitlelayout.horizontalSpacing = 0;
		pnlPrimaryDetailsTitlelayout.verticalSpacing = 0;
		pnlPrimaryDetailsTitlelayout.marginHeight = 3;
		pnlPrimaryDetailsTitlelayout.marginWidth = 4;
		pnlPrimaryDetailsTitle.setLayout(pnlPrimaryDetailsTitlelayout);

		pnlPrimaryDetailsTitle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlPrimaryDetailsTitle");
			}
		});


		lblPrimaryDetails = new Label(pnlPrimaryDetailsTitle, SWT.LEFT);
		GridData lblPrimaryDetailslayoutData = new GridData();
		lblPrimaryDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblPrimaryDetails.setLayoutData(lblPrimaryDetailslayoutData);

		lblPrimaryDetails.setData("yrc:customType", "NoTheme");
		lblPrimaryDetails.setText("Primary_Details");
	}




	/**
	 * Builds the bordered ship-to box. Its title comes from createPnlShipToAddress and its body
	 * from createPnlShipToAddressBody, stacked in that order.
	 */
	private void createCmpstShipToAddressContainer() {
		cmpstShipToAddressContainer = new Composite(cmpstOrderHeader, SWT.NONE | SWT.BORDER);
		cmpstShipToAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstShipToAddressContainer.setData("name", "cmpstShipToAddressContainer");
		GridData cmpstShipToAddressContainerlayoutData = new GridData();
		cmpstShipToAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipToAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstShipToAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstShipToAddressContainer.setLayoutData(cmpstShipToAddressContainerlayoutData);

		GridLayout cmpstShipToAddressContainerlayout = new GridLayout(1, false);
		cmpstShipToAddressContainerlayout.horizontalSpacing = 0;
		cmpstShipToAddressContainerlayout.verticalSpacing = 0;
		cmpstShipToAddressContainerlayout.marginHeight = 0;
		cmpstShipToAddressContainerlayout.marginWidth = 0;
		cmpstShipToAddressContainer.setLayout(cmpstShipToAddressContainerlayout);

		cmpstShipToAddressContainer.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"cmpstShipToAddressContainer");
			}
		});


		this.createPnlShipToAddress();
		this.createPnlShipToAddressBody();
	}




	/**
	 * The body stacks two alternatives: a hidden note for several shipping addresses, and the
	 * panel the helper fills with the single ship-to address.
	 */
	private void createPnlShipToAddressBody() {
		pnlShipToAddressBody = new Composite(cmpstShipToAddressContainer, SWT.NONE);
		pnlShipToAddressBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlShipToAddressBody.setData("name", "pnlShipToAddressBody");
		GridData pnlShipToAddressBodylayoutData = new GridData();
		pnlShipToAddressBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlShipToAddressBodylayoutData.verticalAlignment = GridData.FILL;
		pnlShipToAddressBodylayoutData.grabExcessHorizontalSpace = true;
		pnlShipToAddressBodylayoutData.grabExcessVerticalSpace = true;
		pnlShipToAddressBody.setLayoutData(pnlShipToAddressBodylayoutData);

		GridLayout pnlShipToAddressBodylayout = new GridLayout(1, false);
		pnlShipToAddressBodylayout.horizontalSpacing = 0;
		pnlShipToAddressBodylayout.verticalSpacing = 0;
		pnlShipToAddressBodylayout.marginHeight = 0;
		pnlShipToAddressBodylayout.marginWidth = 0;
		pnlShipToAddressBody.setLayout(pnlShipToAddressBodylayout);

		this.createCmpstMultipleAddress();
		this.createCmpstShipToAddress();
	}




	/**
	 * The note starts both invisible and excluded, so it takes no space until something shows it
	 * by name. showField alone would leave it excluded from layout; excludeField with false clears
	 * both. Its grid keeps SWT's default margins and spacing, unlike the other panels.
	 */
	private void createCmpstMultipleAddress() {
		cmpstMultipleAddress = new Composite(pnlShipToAddressBody, SWT.NONE);
		cmpstMultipleAddress.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstMultipleAddress.setVisible(false);
		cmpstMultipleAddress.setData("name", "cmpstMultipleAddress");
		GridData cmpstMultipleAddresslayoutData = new GridData();
		cmpstMultipleAddresslayoutData.horizontalAlignment = GridData.FILL;
		cmpstMultipleAddresslayoutData.verticalAlignment = GridData.FILL;
		cmpstMultipleAddresslayoutData.grabExcessHorizontalSpace = true;
		cmpstMultipleAddresslayoutData.grabExcessVerticalSpace = true;
		cmpstMultipleAddresslayoutData.exclude = true;
		cmpstMultipleAddress.setLayoutData(cmpstMultipleAddresslayoutData);

		GridLayout cmpstMultipleAddresslayout = new GridLayout(4, false);
		cmpstMultipleAddress.setLayout(cmpstMultipleAddresslayout);

		lblMultipleShipping = new Label(cmpstMultipleAddress, SWT.LEFT);
		GridData lblMultipleShippinglayoutData = new GridData();
		lblMultipleShippinglayoutData.horizontalAlignment = GridData.FILL;
		lblMultipleShippinglayoutData.verticalAlignment = GridData.FILL;
		lblMultipleShippinglayoutData.grabExcessHorizontalSpace = true;
		lblMultipleShippinglayoutData.grabExcessVerticalSpace = true;
		lblMultipleShipping.setLayoutData(lblMultipleShippinglayoutData);

		// This label is tagged "Text" rather than "Label" or "NoTheme".
		lblMultipleShipping.setData("yrc:customType", "Text");
		lblMultipleShipping.setText("Multiple_Shipping_Addresses_Exist");
	}




	/**
	 * Builds a one-column holder that fills the ship-to body. It is passed to the helper so the
	 * helper can fill it.
	 */
	private void createCmpstShipToAddress() {
		cmpstShipToAddress = new Composite(pnlShipToAddressBody, SWT.NONE);
		cmpstShipToAddress.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstShipToAddress.setData("name", "cmpstShipToAddress");
		GridData cmpstShipToAddresslayoutData = new GridData();
		cmpstShipToAddresslayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipToAddresslayoutData.verticalAlignment = GridData.FILL;
		cmpstShipToAddresslayoutData.grabExcessHorizontalSpace = true;
		cmpstShipToAddresslayoutData.grabExcessVerticalSpace = true;
		cmpstShipToAddress.setLayoutData(cmpstShipToAddresslayoutData);

		GridLayout cmpstShipToAddresslayout = new GridLayout(1, false);
		cmpstShipToAddresslayout.horizontalSpacing = 0;
		cmpstShipToAddresslayout.verticalSpacing = 0;
		cmpstShipToAddresslayout.marginHeight = 0;
		cmpstShipToAddresslayout.marginWidth = 0;
		cmpstShipToAddress.setLayout(cmpstShipToAddresslayout);

		this.createCstmShipToAddress();
	}




	/**
	 * Gives the helper the ship-to holder and the name "cstmShipToAddress". The cstmShipToAddress
	 * field is never assigned in this class.
	 */
	private void createCstmShipToAddress() {
		helper.embedExistingScreen(cmpstShipToAddress, "cstmShipToAddress");
	}




	/**
	 * Builds the ship-to title strip, with the same 3 by 4 pixel margins as the other header
	 * titles.
	 */
	private void createPnlShipToAddress() {
		pnlShipToAddress = new Composite(cmpstShipToAddressContainer, SWT.NONE);
		pnlShipToAddress.setBackgroundMode(SWT.INHERIT_NONE);

		pnlShipToAddress.setData("name", "pnlShipToAddress");
		GridData pnlShipToAddresslayoutData = new GridData();
		pnlShipToAddresslayoutData.horizontalAlignment = GridData.FILL;
		pnlShipToAddresslayoutData.verticalAlignment = GridData.FILL;
		pnlShipToAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlShipToAddress.setLayoutData(pnlShipToAddresslayoutData);

		pnlShipToAddress.setData("yrc:customType", "PanelHeader");
		GridLayout pnlShipToAddresslayout = new GridLayout(1, false);
		pnlShipToAddresslayout.horizontalSpacing = 0;
		pnlShipToAddresslayout.verticalSpacing = 0;
		pnlShipToAddresslayout.marginHeight = 3;
		pnlShipToAddresslayout.marginWidth = 4;
		pnlShipToAddress.setLayout(pnlShipToAddresslayout);

		pnlShipToAddress.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlShipToAddress");
			}
		});


		lblShipToAddressTitle = new Label(pnlShipToAddress, SWT.LEFT);
		GridData lblShipToAddressTitlelayoutData = new GridData();
		lblShipToAddressTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblShipToAddressTitle.setLayoutData(lblShipToAddressTitlelayoutData);

		lblShipToAddressTitle.setData("yrc:customType", "NoTheme");
		lblShipToAddressTitle.setText("Ship_To_Address");
	}




	/**
	 * Builds the bottom row holding only the Close button. The row fills its cell but grabs no
	 * extra space, so it stays at the button's height plus its 3-pixel margins.
	 */
	private void createCmpstbuttnholder() {
		cmpstbuttnholder = new Composite(pnlRoot, SWT.NONE);
		cmpstbuttnholder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstbuttnholder.setData("name", "cmpstbuttnholder");
		GridData cmpstbuttnholderlayoutData = new GridData();
		cmpstbuttnholderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstbuttnholderlayoutData.verticalAlignment = GridData.FILL;
		cmpstbuttnholder.setLayoutData(cmpstbuttnholderlayoutData);

		cmpstbuttnholder.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstbuttnholderlayout = new GridLayout(1, false);
		cmpstbuttnholderlayout.horizontalSpacing = 0;
		cmpstbuttnholderlayout.verticalSpacing = 0;
		cmpstbuttnholderlayout.marginHeight = 3;
		cmpstbuttnholderlayout.marginWidth = 3;
		cmpstbuttnholder.setLayout(cmpstbuttnholderlayout);

		bttnClose = new Button(cmpstbuttnholder, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.CENTER | 8;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.grabExcessVerticalSpace = true;
		// Fixes the button height at 25 pixels, whatever its font would otherwise ask for.
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);

		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Close");
	}




	/**
	 * Public, but called once by the constructor, between screenInitialized and bindingRegistered.
	 * Each widget gets a binding object named after its field, stored under a per-type key, then
	 * passed to the helper with that name. getData finds a value only under the exact key string,
	 * so each key must be kept exactly as written.
	 */
	public void setBindingForComponents() {

		// Label bindings carry only a name; any further attributes come from the helper.
		YRCLabelBindingData lblOrderlinesbd = new YRCLabelBindingData();
		lblOrderlinesbd.setName("lblOrderlines");
		lblOrderlines.setData("YRCLabelBindingDefinition", lblOrderlinesbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderlinesbd, "lblOrderlines");

		YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
		itemOrderLinebd.setName("itemOrderLine");
		// Rows are sourced from the OrderLine elements of the order details output. The column
		// paths below, such as Item/@ItemID, carry no output prefix.
		itemOrderLinebd.setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine");
		// Both arrays have exactly eight slots, one per column. The counter ends at 8, so a ninth
		// column without resizing them throws ArrayIndexOutOfBoundsException. No editor string is
		// ever assigned, so all eight cell types stay null.
		YRCTblClmBindingData itemOrderLineClmBd[] = new YRCTblClmBindingData[8];
		String itemOrderLineEditors[] = new String[8];
		int itemOrderLineCounter = 0;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemID");
		// Binds to the same attribute as the next column, but this column's text is ignored and
		// only the helper's image theme is used.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
		itemOrderLineClmBd[itemOrderLineCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			public String getImageTheme(Object element) {
				return helper.getImageTheme(element, "tblclmItemID");
			}
		});
		// The counter is advanced after each column is fully configured, so each block writes only
		// to its own slot.
		itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItem");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Item");
		// Display text for this column comes from the helper for each line element, keyed by
		// column name. Sorting and filtering are switched on as well.
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnItem");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnQuantity");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setDataType("Text-250");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Quantity");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnQuantity");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmUnitPrice");
		// The currency comes from the order-level PriceInfo, the same path txtTotal uses, so line
		// prices and the grand total share one currency. This column and the status column are the
		// only ones without a label provider.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("LinePriceInfo/@UnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmReceivingNode");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@ReceivingNode");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Recv_Node");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmReceivingNode");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmShipNode");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@ShipNode");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Ship_node");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmShipNode");
			}
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnStatus");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@Status");
		// The status value is marked for database localisation, as is txtStatus in the header.
		itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Status");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnExpectedDate");
		// The expected-date column is bound to the line's requested ship date; what it shows is
		// left to the helper's label provider.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@ReqShipDate");
		itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Expected_Date");
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnExpectedDate");
			}
		});
		// After this increment the counter equals 8, the length of both arrays.
		itemOrderLineCounter++;
		// Table-wide switches: sorting, filtering and default sort are on, and the binding is
		// attached after all eight columns are filled.
		itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
		itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		itemOrderLinebd.setDefaultSort(true);
		itemOrderLinebd.setCopySourceModelAttributes(true);
		itemOrderLine.setData("YRCTableBindingDefination", itemOrderLinebd);
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");

		YRCLabelBindingData lblTitle2bd = new YRCLabelBindingData();
		lblTitle2bd.setName("lblTitle2");
		lblTitle2.setData("YRCLabelBindingDefinition", lblTitle2bd);
		helper.setAdditionalLabelBindingAttributes(lblTitle2bd, "lblTitle2");

		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
		lblOrderNobd.setName("lblOrderNo");
		lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd, "lblOrderNo");

		YRCTextBindingData txtOrderNobd = new YRCTextBindingData();
		txtOrderNobd.setName("txtOrderNo");
		// Each header Text binds to one attribute of the same Order element, so they all refresh
		// from one output document.
		txtOrderNobd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", txtOrderNobd);
		helper.setAdditionalTextBindingAttributes(txtOrderNobd, "txtOrderNo");

		YRCLabelBindingData lblOrderStatusbd = new YRCLabelBindingData();
		lblOrderStatusbd.setName("lblOrderStatus");
		lblOrderStatus.setData("YRCLabelBindingDefinition", lblOrderStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderStatusbd, "lblOrderStatus");

		YRCTextBindingData txtStatusbd = new YRCTextBindingData();
		txtStatusbd.setName("txtStatus");
		txtStatusbd.setDBLocalized(true);
		txtStatusbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@Status");
		txtStatus.setData("YRCTextBindingDefination", txtStatusbd);
		helper.setAdditionalTextBindingAttributes(txtStatusbd, "txtStatus");

		YRCLabelBindingData lblOrderDatebd = new YRCLabelBindingData();
		lblOrderDatebd.setName("lblOrderDate");
		lblOrderDate.setData("YRCLabelBindingDefinition", lblOrderDatebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderDatebd, "lblOrderDate");

		YRCTextBindingData txtOrderDatebd = new YRCTextBindingData();
		txtOrderDatebd.setName("txtOrderDate");
		// Typed as a date, unlike the other header text bindings.
		txtOrderDatebd.setDataType("Date");
		txtOrderDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderDate");
		txtOrderDate.setData("YRCTextBindingDefination", txtOrderDatebd);
		helper.setAdditionalTextBindingAttributes(txtOrderDatebd, "txtOrderDate");

		YRCLabelBindingData lblTotalAmountbd = new YRCLabelBindingData();
		lblTotalAmountbd.setName("lblTotalAmount");
		lblTotalAmount.setData("YRCLabelBindingDefinition", lblTotalAmountbd);
		helper.setAdditionalLabelBindingAttributes(lblTotalAmountbd, "lblTotalAmount");

		YRCTextBindingData txtTotalbd = new YRCTextBindingData();
		txtTotalbd.setName("txtTotal");
		// Shows the grand total from OverallTotals, in the order's PriceInfo currency.
		txtTotalbd.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		txtTotalbd.setSourceBinding("getCompleteOrderDetails_output:/Order/OverallTotals/@GrandTotal");
		txtTotal.setData("YRCTextBindingDefination", txtTotalbd);
		helper.setAdditionalTextBindingAttributes(txtTotalbd, "txtTotal");

		YRCLabelBindingData lblDocumentTypebd = new YRCLabelBindingData();
		lblDocumentTypebd.setName("lblDocumentType");
		lblDocumentType.setData("YRCLabelBindingDefinition", lblDocumentTypebd);
		helper.setAdditionalLabelBindingAttributes(lblDocumentTypebd, "lblDocumentType");

		YRCTextBindingData txtDocumentTypebd = new YRCTextBindingData();
		txtDocumentTypebd.setName("txtDocumentType");
		// txtDocumentType is the only text binding marked dynamic.
		txtDocumentTypebd.setDynamic(true);
		txtDocumentTypebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@DocumentType");
		txtDocumentType.setData("YRCTextBindingDefination", txtDocumentTypebd);
		helper.setAdditionalTextBindingAttributes(txtDocumentTypebd, "txtDocumentType");

		YRCLabelBindingData lblSupplierbd = new YRCLabelBindingData();
		lblSupplierbd.setName("lblSupplier");
		lblSupplier.setData("YRCLabelBindingDefinition", lblSupplierbd);
		helper.setAdditionalLabelBindingAttributes(lblSupplierbd, "lblSupplier");

		YRCTextBindingData txtSupplierbd = new YRCTextBindingData();
		txtSupplierbd.setName("txtSupplier");
		// The supplier field shows the order's SellerOrganizationCode attribute.
		txtSupplierbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@SellerOrganizationCode");
		txtSupplier.setData("YRCTextBindingDefination", txtSupplierbd);
		helper.setAdditionalTextBindingAttributes(txtSupplierbd, "txtSupplier");

		YRCLabelBindingData lblPrimaryDetailsbd = new YRCLabelBindingData();
		lblPrimaryDetailsbd.setName("lblPrimaryDetails");
		lblPrimaryDetails.setData("YRCLabelBindingDefinition", lblPrimaryDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblPrimaryDetailsbd, "lblPrimaryDetails");

		// The hidden multiple-address note still gets a binding, so it is set up even while
		// excluded.
		YRCLabelBindingData lblMultipleShippingbd = new YRCLabelBindingData();
		lblMultipleShippingbd.setName("lblMultipleShipping");
		lblMultipleShipping.setData("YRCLabelBindingDefinition", lblMultipleShippingbd);
		helper.setAdditionalLabelBindingAttributes(lblMultipleShippingbd, "lblMultipleShipping");

		YRCLabelBindingData lblShipToAddressTitlebd = new YRCLabelBindingData();
		lblShipToAddressTitlebd.setName("lblShipToAddressTitle");
		lblShipToAddressTitle.setData("YRCLabelBindingDefinition", lblShipToAddressTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblShipToAddressTitlebd, "lblShipToAddressTitle");

		// The Close button has no selection listener in this class. Its binding enables an action
		// handler and names an action id instead.
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.actions.YCDProcurementOrderSummaryCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	}

	//**Methods provided for manipulating widgets*/
	void enableField(String ctrlName, boolean enable) {
		// Looks the control up by name through the behavior. An unknown name leaves everything
		// unchanged, with no error.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	void excludeField(String ctrlName, boolean exclude) {
		// Hides or shows a control and also removes it from, or returns it to, its parent's
		// layout. An unknown name does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl)
			return;
		// A control hidden by its extensions is not brought back here; its visibility
		// stays under the control of those extensions
		if (!exclude && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		// A control with no layout data gets a new GridData, so exclude can be recorded. This
		// assumes its parent uses a GridLayout.
		Object obj = ctrl.getLayoutData();
		if (obj == null) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}

		// GridData and RowData both support exclude. Any other layout data only has its visibility
		// changed. The new exclude value takes effect at the parent's next layout, which this
		// method does not trigger.
		ctrl.setVisible(!exclude);
		if (obj instanceof GridData) {
			GridData gd = (GridData) obj;
			gd.exclude = exclude;
		} else if (obj instanceof RowData) {
			RowData rd = (RowData) obj;
			rd.exclude = exclude;
		}

	}

	void showField(String ctrlName, boolean toShow) {
		// Changes visibility only; GridData exclude is left as it is. For example,
		// showField("cmpstMultipleAddress", true) makes the note visible while it still takes no
		// layout space. A control hidden by its extensions is not shown again; hiding always goes
		// through.
		if ((toShow && myBehavior.isExtendedControlHidden(ctrlName)))
			return;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setVisible(toShow);

	}

	boolean setEditable(String ctrlName, boolean enable) {
		// Calls a public setEditable(boolean) by reflection, so any control type that has one
		// works. Text has it; Label and Composite do not, so for example setEditable("lblOrderNo",
		// true) returns false. True means the call finished. An unknown name or any reflection
		// failure returns false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
		// Calls a public setText(String) by reflection. Text, Label and Button have one, while
		// Composite and Table do not, so those return false. A null text makes the String
		// constructor throw NullPointerException, which none of these catches handle, so it
		// reaches the caller.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				}
				method.invoke(ctrl, new Object[] { new String(text) });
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
	 * The same static id given to the helper and behavior in the constructor.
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
	 * The root panel is the page itself, not pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Composite.setFocus, so the helper alone decides which control takes focus and what
	 * is returned.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Null only while the constructor is still running, before the behavior is created.
	 */
	public YCDProcurementOrderSummaryWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDProcurementOrderSummaryWizardPageHelper getHelper(){
		return helper;
	}

	/**
	 * Returns whatever setWizBehavior last stored, or null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
