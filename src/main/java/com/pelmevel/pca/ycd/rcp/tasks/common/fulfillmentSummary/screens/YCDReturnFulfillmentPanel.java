/*
 * Builds an SWT panel that lists order lines in a table, with an action column beside it holding
 * an address display and four push buttons, under a title bar and a select-all check box. The
 * constructor runs a fixed sequence: it creates the helper, builds the widget tree, attaches a
 * binding descriptor to each widget with setData, and then creates the behavior and hands it to
 * the helper. The paint and selection listeners pass each event to the helper along with the
 * widget's name string, so the helper decides what each event does. Later calls that enable,
 * exclude, show or retext a control find it by that name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Meets IYRCComposite by returning FORM_ID as its form id and itself as the root panel, and by
 * returning null for the help id and the panel holder.
 */
public class YCDReturnFulfillmentPanel extends Composite implements IYRCComposite {
	private YCDReturnFulfillmentPanelBehavior myBehavior;
	/**
	 * The same id string is passed to the helper and behavior constructors and is returned by
	 * getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDReturnFulfillmentPanel";
	/**
	 * Receives every forwarded paint and selection event and the extra binding attributes; it is
	 * assigned only in the constructor.
	 */
	private YCDReturnFulfillmentPanelHelper helper;
	/**
	 * Package-private widget fields, each assigned once by its create method during initialize.
	 */
	Composite cmpstRoot;
	Composite pnlTitle;
	Composite pnlBody;
	Composite cmpstControls;
	Composite cmpstPanelActions;
	Composite cstmAddressDisplay;
	Table tblOrderLines;
	Label lblTitle;
	Label lblExpandCollapseIcon;
	Label lblActionPanelTitle;
	Button bttnCheckAll;
	Button bttnChangePickupAddress;
	Button bttnChangeToPickup;
	Button bttnChangeToShipping;
	Button bttnChangeToCreditWithoutReciept;
	TableColumn tblClmnSelection;
	TableColumn tblClmnItemImage;
	TableColumn tblClmnItemDescription;
	TableColumn tblClmnNewLine;
	TableColumn tblClmnQuantity;
	TableColumn tblClmnUnitPRice;

	/**
	 * Delegates with a null input, which is then passed on to both the helper and the behavior.
	 */
	public YCDReturnFulfillmentPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of steps matters. The helper is created before initialize() because the paint and
	 * selection listeners set up there call back into it. Bindings are registered only after every
	 * widget exists, because setBindingForComponents dereferences the widget fields. The behavior
	 * is created last, after bindingRegistered(), and is then handed to the helper. Until that
	 * point myBehavior is null, so enableField, excludeField, showField, setEditable and setText
	 * must not be called during construction.
	 */
	public YCDReturnFulfillmentPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDReturnFulfillmentPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDReturnFulfillmentPanelBehavior(this, FORM_ID, input,
				helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Each composite gets a "name" data entry equal to its field name, and the panel itself is
		// named "this".
		setData("name", "this");
		// Zero margins and spacing let cmpstRoot, the only child, fill the panel edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createCmpstRoot();
	}

	private void createCmpstRoot() {
		cmpstRoot = new Composite(this, SWT.NONE);
		cmpstRoot.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRoot.setData("name", "cmpstRoot");

		GridData cmpstRootlayoutData = new GridData();
		cmpstRootlayoutData.horizontalAlignment = GridData.FILL;
		cmpstRootlayoutData.verticalAlignment = GridData.FILL;
		cmpstRootlayoutData.grabExcessHorizontalSpace = true;
		cmpstRootlayoutData.grabExcessVerticalSpace = true;
		cmpstRoot.setLayoutData(cmpstRootlayoutData);

		GridLayout cmpstRootlayout = new GridLayout(1, false);
		cmpstRootlayout.horizontalSpacing = 0;
		cmpstRootlayout.verticalSpacing = 0;
		// A one-pixel margin keeps the title and body one pixel in from cmpstRoot's edges, leaving
		// a thin strip that only cmpstRoot itself paints.
		cmpstRootlayout.marginHeight = 1;
		cmpstRootlayout.marginWidth = 1;
		cmpstRoot.setLayout(cmpstRootlayout);

		// Painting of cmpstRoot is handed to the helper with the name "cmpstRoot", so any custom
		// drawing lives there.
		cmpstRoot.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstRoot");
			}
		});
		// In this one-column grid the creation order is the stacking order, so the title sits
		// above the body.
		createPnlTitle();
		createPnlBody();
	}

	private void createPnlTitle() {
		pnlTitle = new Composite(cmpstRoot, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");

		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		// The title grabs only horizontal space, so it keeps its preferred height while the body
		// takes the remaining height.
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");

		// Three columns are declared, and the title label and the icon label fill the first two
		// cells of the single row.
		GridLayout pnlTitlelayout = new GridLayout(3, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);

		pnlTitle.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitle");
			}
		});

		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = GridData.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "PanelHeader");
		lblTitle.setText("TitleKey");

		lblExpandCollapseIcon = new Label(pnlTitle, SWT.LEFT);
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = GridData.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = GridData.CENTER;
		// Grabbing the excess width with END alignment pushes the icon to the right edge while the
		// title stays at the left.
		lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	private void createPnlBody() {
		pnlBody = new Composite(cmpstRoot, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");

		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);

		// Two columns: the first row holds cmpstControls across both columns, and the second row
		// holds the table on the left and the action composite on the right.
		GridLayout pnlBodylayout = new GridLayout(2, false);
		pnlBodylayout.horizontalSpacing = 0;
		pnlBodylayout.verticalSpacing = 0;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);

		// Creation order decides grid placement, so swapping these calls would move the table or
		// the action composite into a different cell.
		createCmpstControls();
		createTblOrderLines();
		createCmpstPanelActions();
	}

	private void createCmpstPanelActions() {
		cmpstPanelActions = new Composite(pnlBody, SWT.NONE);
		cmpstPanelActions.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPanelActions.setData("name", "cmpstPanelActions");

		GridData cmpstPanelActionslayoutData = new GridData();
		cmpstPanelActionslayoutData.horizontalAlignment = GridData.FILL;
		cmpstPanelActionslayoutData.verticalAlignment = GridData.FILL;
		cmpstPanelActionslayoutData.grabExcessVerticalSpace = true;
		// A fixed width of 200 that does not grab horizontal space, so any extra width goes to the
		// table instead.
		cmpstPanelActionslayoutData.widthHint = 200;
		cmpstPanelActions.setLayoutData(cmpstPanelActionslayoutData);
		cmpstPanelActions.setData("yrc:customType", "TaskComposite");

		GridLayout cmpstPanelActionslayout = new GridLayout(1, false);
		cmpstPanelActions.setLayout(cmpstPanelActionslayout);

		lblActionPanelTitle = new Label(cmpstPanelActions, SWT.LEFT);
		GridData lblActionPanelTitlelayoutData = new GridData();
		lblActionPanelTitlelayoutData.verticalAlignment = GridData.CENTER;
		lblActionPanelTitle.setLayoutData(lblActionPanelTitlelayoutData);
		lblActionPanelTitle.setData("yrc:customType", "StatusMessageLabel");

		// Created after the action title label and before the buttons, so the address display sits
		// between them in the one-column action layout.
		createCstmAddressDisplay();

		bttnChangePickupAddress = new Button(cmpstPanelActions, SWT.PUSH);
		GridData bttnChangePickupAddresslayoutData = new GridData();
		bttnChangePickupAddresslayoutData.horizontalAlignment = GridData.FILL;
		bttnChangePickupAddresslayoutData.verticalAlignment = GridData.CENTER;
		bttnChangePickupAddresslayoutData.grabExcessHorizontalSpace = true;
		// Each action button stretches to the column width and gets a height hint of 25.
		bttnChangePickupAddresslayoutData.heightHint = 25;
		bttnChangePickupAddress.setLayoutData(bttnChangePickupAddresslayoutData);
		bttnChangePickupAddress.setText("Return_Change_Pickup_Address");
		// Only widgetSelected is forwarded, so default selection (for example Enter on a focused
		// button) does nothing here.
		bttnChangePickupAddress.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnChangePickupAddress");
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		bttnChangeToPickup = new Button(cmpstPanelActions, SWT.PUSH);
		GridData bttnChangeToPickuplayoutData = new GridData();
		bttnChangeToPickuplayoutData.horizontalAlignment = GridData.FILL;
		bttnChangeToPickuplayoutData.verticalAlignment = GridData.CENTER;
		bttnChangeToPickuplayoutData.grabExcessHorizontalSpace = true;
		bttnChangeToPickuplayoutData.heightHint = 25;
		bttnChangeToPickup.setLayoutData(bttnChangeToPickuplayoutData);
		bttnChangeToPickup.setText("Return_Change_To_Pickup");
		bttnChangeToPickup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnChangeToPickup");
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		bttnChangeToShipping = new Button(cmpstPanelActions, SWT.PUSH);
		GridData bttnChangeToShippinglayoutData = new GridData();
		bttnChangeToShippinglayoutData.horizontalAlignment = GridData.FILL;
		bttnChangeToShippinglayoutData.verticalAlignment = GridData.CENTER;
		bttnChangeToShippinglayoutData.grabExcessHorizontalSpace = true;
		bttnChangeToShippinglayoutData.heightHint = 25;
		bttnChangeToShipping.setLayoutData(bttnChangeToShippinglayoutData);
		bttnChangeToShipping.setText("Return_Change_To_Shipping");
		bttnChangeToShipping.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnChangeToShipping");
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		bttnChangeToCreditWithoutReciept = new Button(cmpstPanelActions,
				SWT.PUSH);
		GridData bttnChangeToCreditWithoutRecieptlayoutData = new GridData();
		bttnChangeToCreditWithoutRecieptlayoutData.horizontalAlignment = GridData.FILL;
		bttnChangeToCreditWithoutRecieptlayoutData.verticalAlignment = GridData.CENTER;
		bttnChangeToCreditWithoutRecieptlayoutData.grabExcessHorizontalSpace = true;
		bttnChangeToCreditWithoutRecieptlayoutData.heightHint = 25;
		bttnChangeToCreditWithoutReciept
				.setLayoutData(bttnChangeToCreditWithoutRecieptlayoutData);
		bttnChangeToCreditWithoutReciept
				.setText("Return_Change_To_Credit_Without_Reciept");
		bttnChangeToCreditWithoutReciept.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnChangeToCreditWithoutReciept");
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void createCstmAddressDisplay() {

		// The field is typed Composite, so callers of getCstmAddressDisplay must cast to reach
		// YCDCommonAddress methods.
		cstmAddressDisplay = new YCDCommonAddress(cmpstPanelActions, SWT.NONE);
		cstmAddressDisplay.setData("name", "cstmAddressDisplay");

		GridData cstmAddressDisplaylayoutData = new GridData();
		cstmAddressDisplaylayoutData.horizontalAlignment = GridData.FILL;
		cstmAddressDisplaylayoutData.verticalAlignment = GridData.FILL;
		cstmAddressDisplaylayoutData.grabExcessHorizontalSpace = true;
		cstmAddressDisplay.setLayoutData(cstmAddressDisplaylayoutData);

	}

	Composite getCstmAddressDisplay() {
		return cstmAddressDisplay;
	}

	private void createCmpstControls() {
		cmpstControls = new Composite(pnlBody, SWT.NONE);
		cmpstControls.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstControls.setData("name", "cmpstControls");

		GridData cmpstControlslayoutData = new GridData();
		cmpstControlslayoutData.horizontalAlignment = GridData.FILL;
		cmpstControlslayoutData.verticalAlignment = GridData.CENTER;
		cmpstControlslayoutData.grabExcessHorizontalSpace = true;
		// Spans both pnlBody columns, so the table and the action composite start together on the
		// next row.
		cmpstControlslayoutData.horizontalSpan = 2;
		cmpstControls.setLayoutData(cmpstControlslayoutData);

		GridLayout cmpstControlslayout = new GridLayout(1, false);
		cmpstControls.setLayout(cmpstControlslayout);

		bttnCheckAll = new Button(cmpstControls, SWT.CHECK);
		GridData bttnCheckAlllayoutData = new GridData();
		bttnCheckAlllayoutData.horizontalSpan = 2;
		bttnCheckAll.setLayoutData(bttnCheckAlllayoutData);
		bttnCheckAll.setData("yrc:customType", "TaskWhiteComposite");
		bttnCheckAll.setText("Select_All");
		// Toggling the check box is forwarded to the helper as "bttnCheckAll"; nothing here
		// changes the row checkboxes directly.
		bttnCheckAll.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnCheckAll");
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void createTblOrderLines() {
		// SINGLE allows one selected row at a time, and FULL_SELECTION highlights the whole row
		// rather than only the first cell.
		tblOrderLines = new Table(pnlBody, SWT.SINGLE | SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setData("name", "tblOrderLines");

		GridData tblOrderLineslayoutData = new GridData();
		tblOrderLineslayoutData.horizontalAlignment = GridData.FILL;
		tblOrderLineslayoutData.verticalAlignment = GridData.FILL;
		tblOrderLineslayoutData.grabExcessHorizontalSpace = true;
		tblOrderLineslayoutData.grabExcessVerticalSpace = true;
		tblOrderLines.setLayoutData(tblOrderLineslayoutData);

		// Columns are created in index order 0 to 5, and the column binding array in
		// setBindingForComponents lists its entries in the same order.
		tblClmnSelection = new TableColumn(tblOrderLines, SWT.LEFT);
		tblClmnSelection.setWidth(35);
		tblClmnSelection.setResizable(false);
		tblClmnSelection.setMoveable(false);

		tblClmnItemImage = new TableColumn(tblOrderLines, SWT.LEFT);
		tblClmnItemImage.setWidth(50);
		tblClmnItemImage.setResizable(false);
		tblClmnItemImage.setMoveable(false);

		tblClmnItemDescription = new TableColumn(tblOrderLines, SWT.LEFT);
		tblClmnItemDescription.setWidth(250);
		tblClmnItemDescription.setResizable(true);
		tblClmnItemDescription.setMoveable(false);

		tblClmnNewLine = new TableColumn(tblOrderLines, SWT.CENTER);
		// A width of 0 that cannot be resized keeps this column at index 3 while it takes no
		// visible space; its binding also sets ignoreText.
		tblClmnNewLine.setWidth(0);
		tblClmnNewLine.setResizable(false);
		tblClmnNewLine.setMoveable(false);

		tblClmnQuantity = new TableColumn(tblOrderLines, SWT.LEFT);
		tblClmnQuantity.setWidth(100);
		tblClmnQuantity.setResizable(true);
		tblClmnQuantity.setMoveable(false);

		tblClmnUnitPRice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmnUnitPRice.setWidth(100);
		tblClmnUnitPRice.setResizable(true);
		tblClmnUnitPRice.setMoveable(false);
	}

	public void setBindingForComponents() {
		{
			// Each block builds a descriptor named after its widget, stores it on the widget with
			// setData, and then lets the helper add attributes to that same descriptor.
			YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
			lblTitlebd.setName("lblTitle");
			lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
			helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		}
		{
			YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
			lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
			// Marks the icon label's binding as an image binding rather than a text binding.
			lblExpandCollapseIconbd.setImageBinding(true);
			lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
					lblExpandCollapseIconbd);
			helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,
					"lblExpandCollapseIcon");
		}
		{
			YRCLabelBindingData lblActionPanelTitlebd = new YRCLabelBindingData();
			lblActionPanelTitlebd.setName("lblActionPanelTitle");
			lblActionPanelTitle.setData("YRCLabelBindingDefinition",
					lblActionPanelTitlebd);
			helper.setAdditionalLabelBindingAttributes(lblActionPanelTitlebd,
					"lblActionPanelTitle");
		}
		{
			YRCButtonBindingData bttnChangePickupAddressbd = new YRCButtonBindingData();
			bttnChangePickupAddressbd.setName("bttnChangePickupAddress");
			bttnChangePickupAddress.setData("YRCButtonBindingDefination",
					bttnChangePickupAddressbd);
			helper.setAdditionalButtonBindingAttributes(
					bttnChangePickupAddressbd, "bttnChangePickupAddress");
		}
		{
			YRCButtonBindingData bttnChangeToPickupbd = new YRCButtonBindingData();
			bttnChangeToPickupbd.setName("bttnChangeToPickup");
			bttnChangeToPickup.setData("YRCButtonBindingDefination",
					bttnChangeToPickupbd);
			helper.setAdditionalButtonBindingAttributes(
					bttnChangeToPickupbd, "bttnChangeToPickup");
		}
		{
			YRCButtonBindingData bttnChangeToShippingbd = new YRCButtonBindingData();
			bttnChangeToShippingbd.setName("bttnChangeToShipping");
			bttnChangeToShipping.setData("YRCButtonBindingDefination",
					bttnChangeToShippingbd);
			helper.setAdditionalButtonBindingAttributes(
					bttnChangeToShippingbd, "bttnChangeToShipping");
		}
		{
			YRCButtonBindingData bttnChangeToCreditWithoutRecieptbd = new YRCButtonBindingData();
			bttnChangeToCreditWithoutRecieptbd.setName("bttnChangeToCreditWithoutReciept");
			bttnChangeToCreditWithoutReciept.setData("YRCButtonBindingDefination",
					bttnChangeToCreditWithoutRecieptbd);
			helper.setAdditionalButtonBindingAttributes(
					bttnChangeToCreditWithoutRecieptbd, "bttnChangeToCreditWithoutReciept");
		}
		{
			YRCButtonBindingData bttnCheckAllbd = new YRCButtonBindingData();
			bttnCheckAllbd.setName("bttnCheckAll");
			bttnCheckAll.setData("YRCButtonBindingDefination", bttnCheckAllbd);
			helper.setAdditionalButtonBindingAttributes(bttnCheckAllbd,
					"bttnCheckAll");
		}
		{
			YRCTableBindingData tblOrderLinesbd = new YRCTableBindingData();
			tblOrderLinesbd.setName("tblOrderLines");
			// Source rows are OrderLine elements of the panelOrderLines model with ItemGroupCode
			// 'PROD' whose BundleParentLine has no BundleFulfillmentMode or one other than '01';
			// for example, a PROD line with no bundle parent is shown, while a PROD line under a
			// parent with mode '01' is left out.
			tblOrderLinesbd
					.setSourceBinding("panelOrderLines:Order/OrderLines/OrderLine[@ItemGroupCode='PROD' and ( not(BundleParentLine/@BundleFulfillmentMode) or BundleParentLine/@BundleFulfillmentMode!='01')]");
			// Edited rows are written back under the unfiltered OrderLine path of the same model.
			tblOrderLinesbd.setTargetBinding("panelOrderLines:Order/OrderLines/OrderLine");
			// The size 6 must equal the number of column blocks below: one extra block without
			// enlarging the array throws ArrayIndexOutOfBoundsException, and one block fewer
			// leaves a null entry.
			YRCTblClmBindingData[] tblOrderLinesClmBd = new YRCTblClmBindingData[6];
			// The editor array has the same length, but only index 0 (the selection checkbox)
			// receives an editor name and the other entries stay null.
			String[] tblOrderLinesEditors = new String[tblOrderLinesClmBd.length];
			int tblOrderLinesCounter = 0;
			{
				tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
				tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnSelection");
				// The row's Checked attribute drives the checkbox: "Y" shows it as checked and "N"
				// as unchecked.
				tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("Checked");
				tblOrderLinesClmBd[tblOrderLinesCounter].setCheckedBinding("Y");
				tblOrderLinesClmBd[tblOrderLinesCounter].setUnCheckedBinding("N");
				tblOrderLinesEditors[tblOrderLinesCounter] = "YRCCheckBoxCellEditor";
				tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
				// A toggled checkbox is written back to the Checked attribute of the target
				// OrderLine.
				tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/@Checked");
				tblOrderLinesCounter++;
			}
			{
				tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
				tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItemImage");
				// The item id is bound, but with ignoreText and the IMAGE_SMALL server image
				// setting the cell shows an image rather than the id text.
				tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("/Item/@ItemID");
				tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
				tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
				tblOrderLinesClmBd[tblOrderLinesCounter].setServerImageConfiguration("IMAGE_SMALL");
				tblOrderLinesCounter++;
			}
			{
				tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
				tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItemDescription");
				tblOrderLinesClmBd[tblOrderLinesCounter]
						.setAttributeBinding("/Item/@ItemID;/Item/@ItemShortDesc");
				tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
				tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("lbl_Item_ID");
				tblOrderLinesClmBd[tblOrderLinesCounter]
						.setTargetAttributeBinding("/Item/@ItemID");
				tblOrderLinesClmBd[tblOrderLinesCounter]
						.setLabelProvider(new IYRCTableColumnTextProvider() {
							@Override
							public String getColumnText(Element element) {
								return helper.getColumnText(element,
										"tblClmnItemDescription");
							}
						});
				tblOrderLinesCounter++;
			}
			{
				tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
				tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnNewLine");
				// Binds the NewLine attribute to the zero-width column, so the value is carried by
				// the column without being displayed as text.
				tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@NewLine");
				tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
				tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
				tblOrderLinesCounter++;
			}
			{
				tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
				tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnQuantity");
				// The quantity cell text also comes from the helper through the label provider,
				// not straight from OrderedQty.
				tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@OrderedQty");
				tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
				tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("_Quantity");
				tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("OrderLine/@OrderedQty");
				tblOrderLinesClmBd[tblOrderLinesCounter]
						.setLabelProvider(new IYRCTableColumnTextProvider() {
							@Override
							public String getColumnText(Element element) {
								return helper.getColumnText(element,
										"tblClmnQuantity");
							}
						});
				tblOrderLinesCounter++;
			}
			{
				tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
				tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnUnitPRice");
				// The unit price is read per line, while the currency is read once from the
				// order-level PriceInfo.
				tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("/LinePriceInfo/@DisplayUnitPrice");
				tblOrderLinesClmBd[tblOrderLinesCounter]
						.setCurrencyXPath("panelOrderLines:Order/PriceInfo/@Currency");
				tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
				tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Unit_Price");
				tblOrderLinesCounter++;
			}
			// The column bindings and the editor names are set from arrays whose indexes line up
			// one-to-one.
			tblOrderLinesbd.setTblClmBindings(tblOrderLinesClmBd);
			tblOrderLinesbd.setCellTypes(tblOrderLinesEditors);
			tblOrderLinesbd.setKeyNavigationRequired(true);
			tblOrderLinesbd.setSortRequired(true);
			tblOrderLinesbd.setFilterReqd(true);
			tblOrderLinesbd.setDefaultSort(true);
			// Sort, filter, key navigation and copying of source model attributes are all switched
			// on for the table.
			tblOrderLinesbd.setCopySourceModelAttributes(true);
			tblOrderLines.setData("YRCTableBindingDefination", tblOrderLinesbd);
			// The helper's call comes last so that it sees the fully built table descriptor,
			// columns included.
			helper.setAdditionalTableBindingAttributes(tblOrderLinesbd,
					"tblOrderLines");
		}
	}

	void enableField(String ctrlName, boolean enable) {
		// An unknown name gives a null control and is silently ignored; myBehavior must already
		// exist, or this line throws NullPointerException.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Hiding always applies, but un-hiding applies only when the behavior does not report
			// the control as a hidden extended control; for example, excludeField("x", false)
			// leaves x hidden if isExtendedControlHidden("x") returns true.
			if (exclude
					|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// Adds GridData when the control has no layout data, so the exclude flag has
				// somewhere to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Setting exclude as well as visibility makes the layout give the hidden control's
				// space to its neighbours; any other layout data type changes visibility only, so
				// the space stays reserved.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Follows the same rule as excludeField, but changes visibility only, so a control hidden
		// here still takes up its layout space.
		if (!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName)) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * @param ctrlName
	 * @param enable
	 * @return true if a method setEditable(boolean b) can be found on control with
	 *         name ctrlName
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod looks up only public methods, including inherited ones, and throws
				// NoSuchMethodException rather than returning null; for example, a Button has no
				// setEditable(boolean), so the call returns false.
				Method method = ctrl.getClass().getMethod("setEditable",
						boolean.class);
				if (null != method) {
					// The Boolean passed in is unboxed by invoke to match the setter's boolean
					// parameter.
					method.invoke(ctrl, new Boolean(enable));
					return true;
				}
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
	 * @param ctrlName
	 * @param text
	 * @return true if the control has a method called setText(String str) for
	 *         setting a String
	 */
	boolean setText(String ctrlName, String text) {
		// The text must not be null, because new String(text) would throw NullPointerException,
		// which none of the catch clauses handle.
		final Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Label, Button and similar controls expose a public setText(String), so for them
				// the call succeeds and returns true.
				Method method = ctrl.getClass().getMethod("setText",
						String.class);
				if (null != method) {
					method.invoke(ctrl, new String(text));
					return true;
				}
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
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	@Override
	public String getFormId() {
		// Returns the same id string that was given to the helper and the behavior at
		// construction.
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	@Override
	public String getHelpId() {
		// No help id is supplied for this panel.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	@Override
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied; callers must handle a null result.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	@Override
	public Composite getRootPanel() {
		// The panel itself is the root, not cmpstRoot.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper, and its result is returned as is.
		return this.helper.setFocus();
	}

	public YCDReturnFulfillmentPanelBehavior getBehavior() {
		// Returns null if called while the constructor is still running, before the behavior is
		// created.
		return this.myBehavior;
	}

	public YCDReturnFulfillmentPanelHelper getHelper() {
		// The helper exists from the first line of the constructor onward, so this accessor never
		// returns null after construction.
		return this.helper;
	}

}
