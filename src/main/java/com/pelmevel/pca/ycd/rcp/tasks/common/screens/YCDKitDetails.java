/*
 * Builds a kit-details panel with a four-column table of kit lines and a Close button, both driven
 * by binding definitions rather than by direct data loading. The constructor creates the widgets
 * first, then stores the binding definitions on the table and button, and finally creates the
 * behavior with the input element. Table rows come from each KitLine under the KitDetails model's
 * order line. The kit quantity text is supplied by the behavior. The Close button fires the close
 * action both from its own listener and through its button binding.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDKitDetails extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDKitDetails";

	private YCDKitDetailsBehavior myBehavior;
	private Composite pnlRoot, compositeButtons;

	private Table tblKitLines;

	private Button btnClose;

	/**
	 * The order matters: setBindingForComponents stores data on tblKitLines and btnClose, so
	 * initialize must have created them first or those calls would throw NullPointerException.
	 */
	public YCDKitDetails(Composite parent, Element inputElem, int style) {

		super(parent, style);
		initialize();
		setBindingForComponents();

		myBehavior = new YCDKitDetailsBehavior(this, FORM_ID, inputElem);
	}

	/**
	 * Both layouts use zero margins so the panel sits flush with its parent. GridLayout defaults
	 * to one column, so the table and then the button strip are stacked vertically in the order
	 * they are created below.
	 */
	private void initialize() {

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 0;

		setLayout(gridLayout1);

		pnlRoot = new Composite(this, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;

		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");

		createKitLinesTable();
		createButtonComposite();
	}

	private void createKitLinesTable() {

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;

		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblKitLines = new Table(pnlRoot, SWT.FULL_SELECTION);
		tblKitLines.setLayoutData(gridData);

		tblKitLines.setHeaderVisible(true);
		tblKitLines.setLinesVisible(true);

		// This column has no header text because it shows an item image. Its binding ignores text
		// and draws a server image keyed by ItemID.
		TableColumn clmKitLinesItemImage = new TableColumn(tblKitLines, SWT.NONE);
		clmKitLinesItemImage.setWidth(50);
		clmKitLinesItemImage.setAlignment(SWT.CENTER);

		TableColumn clmKitLinesItemInfo = new TableColumn(tblKitLines, SWT.NONE);
		clmKitLinesItemInfo.setWidth(200);
		clmKitLinesItemInfo.setText("Item");

		// SWT.RIGHT right-aligns the numeric quantity and price columns.
		TableColumn clmKitLinesKitQuantity = new TableColumn(tblKitLines, SWT.RIGHT);
		clmKitLinesKitQuantity.setWidth(110);
		clmKitLinesKitQuantity.setText("Kit_Quantity");

		TableColumn clmKitLinesUnitPrice = new TableColumn(tblKitLines, SWT.RIGHT);
		clmKitLinesUnitPrice.setWidth(110);
		clmKitLinesUnitPrice.setText("Unit_Price");
	}

	private void createButtonComposite() {

		GridLayout gridLayout = new GridLayout();

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = SWT.END;
		gridData.verticalAlignment = SWT.CENTER;

		// The strip does not grab space and is aligned to SWT.END, so the Close button stays at
		// the bottom right while the table takes the remaining area.
		compositeButtons = new Composite(pnlRoot, SWT.NONE);
		compositeButtons.setLayout(gridLayout);
		compositeButtons.setLayoutData(gridData);
		compositeButtons.setData("name", "compositeButtons");

		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalAlignment = SWT.END;
		gridData2.verticalAlignment = SWT.CENTER;
		gridData2.widthHint = 70;

		btnClose = new Button(compositeButtons, SWT.NONE);
		btnClose.setLayoutData(gridData2);
		btnClose.setText("Btn_Close");
		// This fires the same action id that the button binding below also registers.
		btnClose.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDKitDetailsCloseAction");
			}
		});
		btnClose.setData("name", "btnClose");
	}

	private void setBindingForComponents() {

		YRCTableBindingData bindingData1 = new YRCTableBindingData();

		// The columnBinding values match the header texts set in createKitLinesTable. The array
		// order (image, item, price, quantity) differs from the table's column order (image, item,
		// quantity, price).
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[4];

		clm1[0] = new YRCTblClmBindingData();
		clm1[0].setAttributeBinding("ItemID");
		clm1[0].setServerImageConfiguration("IMAGE_SMALL");
		clm1[0].setIgnoreText(true);
		clm1[0].setSortReqd(true);
		clm1[0].setSortBinding("ItemID");
		clm1[0].setName("itemImage");

		clm1[1] = new YRCTblClmBindingData();
		// Two attributes are bound, separated by a semicolon. The shown text comes from the label
		// provider, and sorting still uses ItemID alone.
		clm1[1].setAttributeBinding("ItemShortDesc;ItemID");
		clm1[1].setColumnBinding("Item");
		clm1[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		clm1[1].setSortReqd(true);
		clm1[1].setSortBinding("ItemID");
		clm1[1].setName("item");

		clm1[2] = new YRCTblClmBindingData();
		clm1[2].setAttributeBinding("UnitPrice");
		clm1[2].setColumnBinding("Unit_Price");
		// The currency is read from the order's PriceInfo in the same KitDetails model that the
		// rows come from.
		clm1[2].setCurrencyXPath("KitDetails:OrderLine/Order/PriceInfo/@Currency");
		clm1[2].setCurrencyXPathRepeating(false);
		clm1[2].setSortReqd(true);
		clm1[2].setName("Unit_Price");

		clm1[3] = new YRCTblClmBindingData();
		clm1[3].setAttributeBinding("KitQty");
		clm1[3].setName("Kit_Quantity");
		clm1[3].setColumnBinding("Kit_Quantity");
		clm1[3].setSortReqd(true);
		// The provider reads myBehavior when it is called. The field stays null until the last
		// step of the constructor.
		clm1[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getDisplayQuantityKitLine(element);
			}
		});

		bindingData1.setSourceBinding("KitDetails:OrderLine/KitLines/KitLine");
		bindingData1.setName("tblKitLines");
		bindingData1.setTblClmBindings(clm1);
		bindingData1.setSortRequired(true);
		bindingData1.setDefaultSort(false);

		tblKitLines.setData("YRCTableBindingDefination", bindingData1);

		YRCButtonBindingData bbd = new YRCButtonBindingData();
		bbd.setName("btnclose");
		bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDKitDetailsCloseAction");
		btnClose.setData("YRCButtonBindingDefination", bbd);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * pnlRoot, not this composite itself, is reported as the root panel. Help id and panel holder
	 * are both null.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
}
