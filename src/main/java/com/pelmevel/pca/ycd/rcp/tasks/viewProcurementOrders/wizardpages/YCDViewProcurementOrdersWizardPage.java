/*
 * Builds an SWT page that lists procurement orders in a five-column table. Above the table sits a
 * title bar, a "no orders" label starts hidden and takes no space, and a Close button sits at the
 * bottom. The constructor builds the whole widget tree, then attaches binding definitions to the
 * controls with setData, then creates the behavior object. The helper sees each phase as it
 * happens and receives every paint, mouse, selection, column-text and focus request. The
 * package-private field methods find controls by name through the behavior, so they work only once
 * the constructor has returned.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizardpages;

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
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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
 * Composite that is both the root widget of the page and its IYRCComposite; child panels are
 * nested as this > pnlroot > pnlProcurementOrder > (pnlTitleBodyContainer > pnlTitle, pnlBody)
 * plus button_holder.
 */
public class YCDViewProcurementOrdersWizardPage extends Composite implements IYRCComposite {
	/**
	 * Created last in the constructor, so it is still null while initialize and
	 * setBindingForComponents run; enableField, excludeField, showField, setEditable and setText
	 * all dereference it.
	 */
	private YCDViewProcurementOrdersWizardPageBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior when they are built, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizardpages.YCDViewProcurementOrdersWizardPage";

	/**
	 * Stays null until setWizBehavior is called; nothing in this class assigns it otherwise.
	 */
	private YRCWizardBehavior wizBehavior;
	
	/**
	 * Created first in the constructor because the listeners and setBindingForComponents call into
	 * it.
	 */
	private YCDViewProcurementOrdersWizardPageHelper helper;
	Button bttnClose;
	TableColumn tblclmOrderNo;
	TableColumn tblClmn_Document_Type;
	TableColumn tblclmStatus;
	TableColumn tblclmSellerOrganizationCode;
	TableColumn tblclmOrderDate;
	Label lblTitleProcurementOrders;
	Label lblNoorders;
	Table itemOrderLine;
	Composite pnlroot;
	Composite pnlProcurementOrder;
	Composite pnlTitleBodyContainer;
	Composite pnlTitle;
	Composite pnlBody;
	Composite button_holder;

	/**
	 * Same as the three-argument constructor with a null input object.
	 */
	public YCDViewProcurementOrdersWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order is fixed: helper, widgets, screenInitialized, bindings, bindingRegistered, then
	 * behavior, which is then given back to the helper. The behavior is built after setData has
	 * stored the bindings on the controls, so they are in place when it is constructed.
	 */
	public YCDViewProcurementOrdersWizardPage(Composite parent, int style,
			Object input) {
		super(parent, style);
		helper = new YCDViewProcurementOrdersWizardPageHelper(
				this, FORM_ID, input);
		initialize();
		// Called only after initialize has created every child widget, so the helper can reach the
		// controls.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Receives the same input object and helper as the page itself.
		myBehavior = new YCDViewProcurementOrdersWizardPageBehavior(this,
				FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Each panel is tagged with a "name" data value the same way; the root page uses the
		// literal "this".
		setData("name", "this");
		// Single column with no spacing or margins, so pnlroot fills the page edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);

		createPnlroot();
	}

	private void createPnlroot() {
		pnlroot = new Composite(this, SWT.NONE);
		pnlroot.setBackgroundMode(SWT.NONE);
		pnlroot.setData("name", "pnlroot");
		GridData pnlrootlayoutData = new GridData();
		pnlrootlayoutData.horizontalAlignment = GridData.FILL;
		pnlrootlayoutData.verticalAlignment = GridData.FILL;
		pnlrootlayoutData.grabExcessHorizontalSpace = true;
		pnlrootlayoutData.grabExcessVerticalSpace = true;
		pnlroot.setLayoutData(pnlrootlayoutData);

		// Custom type tag stored as widget data under the "yrc:customType" key, as on several
		// other controls here.
		pnlroot.setData("yrc:customType", "TaskComposite");

		GridLayout pnlrootlayout = new GridLayout(1, false);
		pnlrootlayout.horizontalSpacing = 0;
		pnlrootlayout.verticalSpacing = 0;
		pnlrootlayout.marginHeight = 0;
		pnlrootlayout.marginWidth = 0;
		pnlroot.setLayout(pnlrootlayout);

		createPnlProcurementOrder();
	}

	private void createPnlProcurementOrder() {
		pnlProcurementOrder = new Composite(pnlroot, SWT.NONE);
		pnlProcurementOrder.setBackgroundMode(SWT.NONE);
		pnlProcurementOrder.setData("name", "pnlProcurementOrder");
		GridData pnlProcurementOrderlayoutData = new GridData();
		pnlProcurementOrderlayoutData.horizontalAlignment = GridData.FILL;
		pnlProcurementOrderlayoutData.verticalAlignment = GridData.FILL;
		pnlProcurementOrderlayoutData.grabExcessHorizontalSpace = true;
		pnlProcurementOrderlayoutData.grabExcessVerticalSpace = true;
		pnlProcurementOrder.setLayoutData(pnlProcurementOrderlayoutData);

		GridLayout pnlProcurementOrderlayout = new GridLayout(1, false);
		pnlProcurementOrderlayout.horizontalSpacing = 0;
		pnlProcurementOrderlayout.verticalSpacing = 0;
		pnlProcurementOrderlayout.marginHeight = 0;
		pnlProcurementOrderlayout.marginWidth = 0;
		pnlProcurementOrder.setLayout(pnlProcurementOrderlayout);

		// Creation order sets the grid row order: the title/body container is row one and the
		// button holder row two.
		createPnlTitleBodyContainer();
		createButton_holder();
	}

	private void createButton_holder() {
		button_holder = new Composite(pnlProcurementOrder, SWT.NONE);
		button_holder.setBackgroundMode(SWT.NONE);
		button_holder.setData("name", "button_holder");
		GridData button_holderlayoutData = new GridData();
		button_holderlayoutData.horizontalAlignment = GridData.FILL;
		button_holderlayoutData.verticalAlignment = GridData.FILL;
		button_holderlayoutData.grabExcessHorizontalSpace = true;
		// Fills horizontally but does not grab vertical space, so spare height goes to the
		// title/body container above it.
		button_holder.setLayoutData(button_holderlayoutData);
		button_holder.setData("yrc:customType", "TaskComposite");

		GridLayout button_holderlayout = new GridLayout(1, false);
		button_holderlayout.horizontalSpacing = 0;
		button_holderlayout.verticalSpacing = 0;
		button_holderlayout.marginHeight = 3;
		button_holderlayout.marginWidth = 3;
		button_holder.setLayout(button_holderlayout);

		bttnClose = new Button(button_holder, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		// END alignment combined with grabbing excess width pushes the Close button to the right
		// edge; the height hint fixes it at 25 pixels.
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.grabExcessVerticalSpace = true;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Close");
	}

	private void createPnlTitleBodyContainer() {
		pnlTitleBodyContainer = new Composite(pnlProcurementOrder, SWT.NONE);
		pnlTitleBodyContainer.setBackgroundMode(SWT.NONE);
		pnlTitleBodyContainer.setData("name", "pnlTitleBodyContainer");
		GridData pnlTitleBodyContainerlayoutData = new GridData();
		pnlTitleBodyContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleBodyContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlTitleBodyContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlTitleBodyContainerlayoutData.grabExcessVerticalSpace = true;
		pnlTitleBodyContainer.setLayoutData(pnlTitleBodyContainerlayoutData);

		GridLayout pnlTitleBodyContainerlayout = new GridLayout(1, false);
		pnlTitleBodyContainerlayout.horizontalSpacing = 0;
		pnlTitleBodyContainerlayout.verticalSpacing = 0;
		pnlTitleBodyContainerlayout.marginHeight = 0;
		pnlTitleBodyContainerlayout.marginWidth = 0;
		pnlTitleBodyContainer.setLayout(pnlTitleBodyContainerlayout);

		// Painting is handed to the helper with the panel name so that one helper method can serve
		// several panels.
		pnlTitleBodyContainer.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitleBodyContainer");
			}
		});

		// Title is created before body so it occupies the first grid row.
		createPnlTitle();
		createPnlBody();
	}

	private void createPnlBody() {
		pnlBody = new Composite(pnlTitleBodyContainer, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);

		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 0;
		pnlBodylayout.verticalSpacing = 0;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);

		// Placeholder label that shares the body panel with the table.
		lblNoorders = new Label(pnlBody, SWT.LEFT);
		GridData lblNoorderslayoutData = new GridData();
		lblNoorderslayoutData.horizontalAlignment = GridData.FILL;
		lblNoorderslayoutData.horizontalIndent = 10;
		lblNoorderslayoutData.grabExcessHorizontalSpace = true;
		lblNoorderslayoutData.verticalIndent = 10;
		// Excluded and invisible at start, so it takes no layout space; excludeField can flip both
		// the flag and the visibility together.
		lblNoorderslayoutData.exclude = true;
		lblNoorders.setLayoutData(lblNoorderslayoutData);
		lblNoorders.setData("yrc:customType", "BoldLargeText");
		lblNoorders.setVisible(false);
		lblNoorders.setText("No_Procurement_Orders");

		createItemOrderLine();
	}

	private void createItemOrderLine() {
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		itemOrderLine = new Table(pnlBody, SWT.FULL_SELECTION);
		itemOrderLine.setHeaderVisible(true);
		itemOrderLine.setLinesVisible(true);
		itemOrderLine.setData("name", "itemOrderLine");
		GridData itemOrderLinelayoutData = new GridData();
		itemOrderLinelayoutData.horizontalAlignment = GridData.FILL;
		itemOrderLinelayoutData.verticalAlignment = GridData.FILL;
		itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
		itemOrderLinelayoutData.grabExcessVerticalSpace = true;
		itemOrderLine.setLayoutData(itemOrderLinelayoutData);

		// Double-clicks go to the helper with the table's name.
		itemOrderLine.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "itemOrderLine");
			}
		});

		// Plain selection changes are ignored; only default selection (in SWT, typically Enter or
		// a double-click on a row) reaches the helper.
		SelectionListener itemOrderLineSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "itemOrderLine");
			}
		};
		itemOrderLine.addSelectionListener(itemOrderLineSelectionListener);

		// Columns are created in the same order as the entries of itemOrderLineClmBd in
		// setBindingForComponents, and the column names there match these field names; add or
		// reorder columns in both places.
		tblclmOrderNo = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmOrderNo.setWidth(110);
		tblclmOrderNo.setResizable(true);
		// Order number is the only column set as moveable; the other four keep their position.
		tblclmOrderNo.setMoveable(true);

		tblClmn_Document_Type = new TableColumn(itemOrderLine, SWT.LEFT);
		tblClmn_Document_Type.setWidth(110);
		tblClmn_Document_Type.setResizable(true);
		tblClmn_Document_Type.setMoveable(false);

		tblclmStatus = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmStatus.setWidth(102);
		tblclmStatus.setResizable(true);
		tblclmStatus.setMoveable(false);

		tblclmSellerOrganizationCode = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmSellerOrganizationCode.setWidth(131);
		tblclmSellerOrganizationCode.setResizable(true);
		tblclmSellerOrganizationCode.setMoveable(false);

		tblclmOrderDate = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmOrderDate.setWidth(177);
		tblclmOrderDate.setResizable(true);
		tblclmOrderDate.setMoveable(false);
	}

	/**
	 * Header strip holding the title label, with a one-pixel margin on every side.
	 */
	private void createPnlTitle() {
		pnlTitle = new Composite(pnlTitleBodyContainer, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 0;
		pnlTitlelayout.verticalSpacing = 0;
		pnlTitlelayout.marginHeight = 1;
		pnlTitlelayout.marginWidth = 1;
		pnlTitle.setLayout(pnlTitlelayout);

		// Delegates painting to the helper, passing "pnlTitle" as the panel name.
		pnlTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitle");
			}
		});

		// Given only vertical centering; it does not fill or grab horizontal space.
		lblTitleProcurementOrders = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitleProcurementOrderslayoutData = new GridData();
		lblTitleProcurementOrderslayoutData.verticalAlignment = SWT.CENTER;
		lblTitleProcurementOrders.setLayoutData(lblTitleProcurementOrderslayoutData);
		lblTitleProcurementOrders.setData("yrc:customType", "NoTheme");
		lblTitleProcurementOrders.setText("Procurement_Orders");
	}


	/**
	 * For each bound control, builds a binding-data object, stores it on the control with setData,
	 * then lets the helper add attributes. Button and table definitions are stored under the key
	 * spelled "YRCButtonBindingDefination" or "YRCTableBindingDefination", labels under
	 * "YRCLabelBindingDefinition"; the keys must stay exactly as written.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		// Pressing Close runs the action with this id, because the action handler is enabled.
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.actions.YCDViewProcurementOrdersCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd,"bttnClose");
		YRCLabelBindingData lblNoordersbd = new YRCLabelBindingData();
		lblNoordersbd.setName("lblNoorders");
		lblNoorders.setData("YRCLabelBindingDefinition", lblNoordersbd);
		helper.setAdditionalLabelBindingAttributes(lblNoordersbd,"lblNoorders");
		YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
		itemOrderLinebd.setName("itemOrderLine");
		// Only OrderLine elements whose ConsiderForDistinctOrder attribute equals 'Y' become rows;
		// other lines in the getOrderLineList output are not shown.
		itemOrderLinebd.setSourceBinding("getOrderLineList_output:/OrderLineList/OrderLine[@ConsiderForDistinctOrder='Y']");
		itemOrderLinebd.setTargetBinding("getOrderLineList_input:/OrderLineList/OrderLine");
		// Length 5 matches the five columns filled below; adding a column needs a bigger array and
		// one more counter step.
		YRCTblClmBindingData itemOrderLineClmBd[] = new YRCTblClmBindingData[5];
		// Never filled, so all five cell types passed to setCellTypes are null.
		String itemOrderLineEditors[] = new String[5];
		// Index into both arrays, advanced after each column so entries land at 0 through 4.
		int itemOrderLineCounter = 0;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderNo");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Order/@OrderNo");
		// Order number is the only column marked as needing a link.
		itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Order_No");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getOrderLineList_output:/OrderLineList/OrderLine/Order/@OrderNo");
		// Text for this column comes from the helper per row element instead of straight from the
		// attribute binding.
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(
			new IYRCTableColumnTextProvider() {
				public String getColumnText(Element element) {
					return helper.getColumnText(element, "tblclmOrderNo");
				}
			});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmn_Document_Type");
		// Document type is a lookup: the row's Order/@DocumentType is matched against DocumentType
		// in a second list, getDocumentTypeList_output, and that entry's Description is shown,
		// localised from the database. This column, unlike the others, has no target attribute
		// binding.
		itemOrderLineClmBd[itemOrderLineCounter].setKeyMatchBinding("Order/@DocumentType","DocumentType");
		itemOrderLineClmBd[itemOrderLineCounter].setSourceBinding("getDocumentTypeList_output:/DocumentParamsList/DocumentParams");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Description");
		itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Document_Type");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmStatus");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Order/@Status");
		// Status is also marked for database localisation.
		itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Status");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getOrderLineList_output:/OrderLineList/OrderLine/Order/@Status");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmSellerOrganizationCode");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Order/@SellerOrganizationCode");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Supplier");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getOrderLineList_output:/OrderLineList/OrderLine/Order/@SellerOrganizationCode");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderDate");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Order/@OrderDate");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		// Marks the column as a date, unlike the other columns, which set no data type.
		itemOrderLineClmBd[itemOrderLineCounter].setDataType("Date");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Order_Date");
		itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("getOrderLineList_output:/OrderLineList/OrderLine/Order/@OrderDate");
		itemOrderLineCounter++;
		// Both arrays are handed over only after all five entries exist.
		itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
		itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		itemOrderLinebd.setDefaultSort(true);
		// Also enables sorting, filtering and a default sort on the whole table.
		itemOrderLinebd.setCopySourceModelAttributes(true);
		itemOrderLine.setData("YRCTableBindingDefination", itemOrderLinebd);
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");
		YRCLabelBindingData lblTitleProcurementOrdersbd = new YRCLabelBindingData();
		lblTitleProcurementOrdersbd.setName("lblTitleProcurementOrders");
		lblTitleProcurementOrders.setData("YRCLabelBindingDefinition", lblTitleProcurementOrdersbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleProcurementOrdersbd,"lblTitleProcurementOrders");
	}

	/**
	 * Looks the control up by name through the behavior; an unknown name does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Hides and removes a control from layout, or restores it. Hiding always applies. Showing is
	 * skipped when the behavior reports the control as a hidden extended control. Example:
	 * exclude=false on a control that is not hidden sets visible=true and GridData.exclude=false.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		if (exclude
				|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData, so the exclude flag always has
			// somewhere to go.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; any other layout data type just has
			// its visibility changed.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Same hidden-extended-control guard as excludeField, but toggles only visibility and leaves
	 * layout space as it is.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Calls a public setEditable(boolean) on the control by reflection, so it works on any control
	 * class that has one. Returns false for an unknown name, a class without the method
	 * (NoSuchMethodException), or an exception thrown inside setEditable (wrapped in
	 * InvocationTargetException).
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method)
					return false;
				// The primitive boolean is boxed because Method.invoke takes Object arguments.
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

	/**
	 * Sets text by reflection on any control with a public setText(String), returning true on
	 * success and false for the same cases as setEditable. Text must not be null: new String(text)
	 * throws NullPointerException, which none of the catches handles.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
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

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is provided for this page.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is provided for this page.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the page itself, not pnlroot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus placement is left entirely to the helper.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDViewProcurementOrdersWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDViewProcurementOrdersWizardPageHelper getHelper() {
		return helper;
	}

	/**
	 * Null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
