/*
 * Builds the SWT screen for choosing return lines. It has a data-entry panel with four tabs for
 * finding lines by order, by tracking number, by blind item or by extra item. Below the tabs sit
 * two radio buttons for who is returning the items, and under the data-entry panel is a scrollable
 * area holding a panel for included orders. The constructor builds the widgets top down, attaches
 * binding data to each named control, then wires in a helper and a behavior that share this
 * screen's form id and input. Each listener method with a body passes its event to the helper
 * along with the widget's field name as a string. The package-private field methods find controls
 * by name through the behavior and change their enablement, visibility, layout exclusion,
 * editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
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
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * The screen is itself the root Composite. getRootPanel returns this, and its single-column grid
 * holds only pnlRoot.
 */
public class YCDReturnLineSelection extends Composite implements
		IYRCComposite {
	/**
	 * Set as the last step of the constructor, so it is null while widgets are created and while
	 * bindings are registered.
	 */
	private YCDReturnLineSelectionBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior, and returned by getFormId, so all three work
	 * with the same id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens.YCDReturnLineSelection";
	/**
	 * Built first in the constructor. Every paint, focus and selection listener created below
	 * captures it, and so do the binding calls and setFocus.
	 */
	private YCDReturnLineSelectionHelper helper;
		/**
		 * The fields below are indented to match the widget tree. Each widget also stores its
		 * field name under the "name" data key, and the same name string is what the listeners and
		 * bindings pass to the helper.
		 */
		ScrolledComposite scrllCmpstOrderPanels;
		Text txtOrderNo;
		Text txtItemIDForOrder;
		Text txtLastScanned;
		Text txtTrackingNo;
		Text txtBlindItemID;
		Text txtLastScannedItem;
		Text txtExtraItemID;
		Text txtLastScannedItemExtra;
		/**
		 * This folder holds four tabs, one for each way of identifying lines. Their order on
		 * screen follows the order of the create calls in createTbFldrLineIdentificationMethods.
		 */
		TabFolder tbFldrLineIdentificationMethods;
		Button btnOpenOrderSearch;
		Button btnAppendOrder;
		Button btnAppendShipmentLines;
		Button btnBlindOpenItemSearch;
		Button btnBlindAppendItem;
		Button btnExtraOpenItemSearch;
		Button btnExtraAppendItem;
		Button bttnReturnedByPurchaser;
		Button bttnReturnByGiftRecipient;
		Label lblDataEntryTitle;
		Label lblOrderNo;
		Label lblItemIDForOrder;
		Label lblLastScanned;
		Label lblTrackingNo;
		Label lblBlindItemID;
		Label lblLastScannedBlind;
		Label lblExtraItemID;
		Label lblLastScannedExtra;
		Label lblItemsReturnedBy;
	/**
	 * pnlRoot uses a one-column grid, so pnlDataEntry sits above scrllCmpstOrderPanels because it
	 * is created first.
	 */
	Composite pnlRoot;
		Composite pnlDataEntry;
			Composite pnlDataEntryTitle;
		Composite pnlDataEntryBody;
			Composite cmpstIdentifyByOrder;
				Composite cmpstLastScanned;
			Composite cmpstIdentifyByTrackingNo;
			Composite cmpstBlindLine;
				 Composite cmpstLastScannedBlind;
			Composite cmpstExtraneousLine;
				Composite cmpstLastScannedExtra;
			Composite cmpstAdditionalReturnCriteria;
		Composite pnlIncludedOrders;
	
	
	/**
	 * Convenience constructor that passes a null input to the full constructor.
	 */
	public YCDReturnLineSelection(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	 * Order matters here. The helper must exist before initialize(), because the paint, focus and
	 * selection listeners added there call it. screenInitialized() runs only once every widget
	 * exists. Binding data is attached before bindingRegistered() is called. The behavior is built
	 * last, so it sees the finished, bound screen. enableField, excludeField, showField,
	 * setEditable and setText all go through myBehavior, so they can only be used after this
	 * constructor returns.
	 */
	public YCDReturnLineSelection(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDReturnLineSelectionHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDReturnLineSelectionBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Removes the root grid's margins, so pnlRoot lines up flush with the edges of this composite.
	 */
	private void initialize() {
			// Tags the root with "this", the same way each child panel is tagged with its own
			// field name.
			setData("name", "this");
			GridLayout thislayout = new GridLayout(1, false);
			thislayout.marginHeight = 0;
			thislayout.marginWidth = 0;
			this.setLayout(thislayout);
		// The whole widget tree hangs off pnlRoot, so this one call builds every widget that
		// setBindingForComponents later uses.
		createPnlRoot();
	}
	/**
	 * pnlRoot grabs spare space in both directions and passes it on to its two children through a
	 * single-column grid.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE keeps children from taking this panel's background. Every composite in the
		// tree uses the same setting.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
			GridData pnlRootlayoutData = new GridData();
			pnlRootlayoutData.horizontalAlignment = SWT.FILL;
			pnlRootlayoutData.verticalAlignment = SWT.FILL;
			pnlRootlayoutData.grabExcessHorizontalSpace = true;
			pnlRootlayoutData.grabExcessVerticalSpace = true;
			pnlRoot.setLayoutData(pnlRootlayoutData);
			pnlRoot.setData("yrc:customType", "TaskComposite");
				GridLayout pnlRootlayout = new GridLayout(1, false);
				pnlRoot.setLayout(pnlRootlayout);
		// The data-entry panel goes first, so it gets the top row of pnlRoot's grid. The scrolled
		// order area then takes the row below and grabs the leftover height.
		createPnlDataEntry();
		createScrllCmpstOrderPanels();
	}
	/**
	 * pnlDataEntry stretches across the full width but does not grab extra height, so it keeps its
	 * preferred height and leaves the rest to the scrolled area.
	 */
	private void createPnlDataEntry() {
		pnlDataEntry = new Composite(pnlRoot, SWT.NONE);
		pnlDataEntry.setBackgroundMode(SWT.INHERIT_NONE);
		pnlDataEntry.setData("name","pnlDataEntry");
			GridData pnlDataEntrylayoutData = new GridData();
			pnlDataEntrylayoutData.horizontalAlignment = SWT.FILL;
			pnlDataEntrylayoutData.verticalAlignment = SWT.FILL;
			pnlDataEntrylayoutData.grabExcessHorizontalSpace = true;
			pnlDataEntry.setLayoutData(pnlDataEntrylayoutData);
				GridLayout pnlDataEntrylayout = new GridLayout(1, false);
				// With 1-pixel margins and spacing, the title bar and body sit almost edge to edge
				// inside this panel.
				pnlDataEntrylayout.verticalSpacing = 1;
				pnlDataEntrylayout.marginHeight = 1;
				pnlDataEntrylayout.marginWidth = 1;
				pnlDataEntry.setLayout(pnlDataEntrylayout);
				// Painting is handed to the helper under the name "pnlDataEntry". The panel itself
				// sets no drawing of its own here.
				pnlDataEntry.addPaintListener(new PaintListener() {
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlDataEntry");
						}
					});
		// The title comes before the body, so it takes the first row of the single-column grid.
		createPnlDataEntryTitle();
		createPnlDataEntryBody();
	}
	/**
	 * A one-column header panel with 2-pixel spacing that holds only the title label.
	 */
	private void createPnlDataEntryTitle() {
		pnlDataEntryTitle = new Composite(pnlDataEntry, SWT.NONE);
		pnlDataEntryTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlDataEntryTitle.setData("name","pnlDataEntryTitle");
			GridData pnlDataEntryTitlelayoutData = new GridData();
			pnlDataEntryTitlelayoutData.horizontalAlignment = SWT.FILL;
			pnlDataEntryTitlelayoutData.verticalAlignment = SWT.FILL;
			pnlDataEntryTitlelayoutData.grabExcessHorizontalSpace = true;
			pnlDataEntryTitle.setLayoutData(pnlDataEntryTitlelayoutData);
			// The "yrc:customType" key tags a widget with a style name, here "PanelHeader". Other
			// widgets in this class use TaskComposite, TaskWhiteComposite, Label or NoTheme.
			pnlDataEntryTitle.setData("yrc:customType", "PanelHeader");
				GridLayout pnlDataEntryTitlelayout = new GridLayout(1, false);
				pnlDataEntryTitlelayout.horizontalSpacing = 2;
				pnlDataEntryTitlelayout.verticalSpacing = 2;
				pnlDataEntryTitlelayout.marginHeight = 2;
				pnlDataEntryTitlelayout.marginWidth = 2;
				pnlDataEntryTitle.setLayout(pnlDataEntryTitlelayout);
				pnlDataEntryTitle.addPaintListener(new PaintListener() {
					public void paintControl(PaintEvent e) {
						helper.paintControl(e, "pnlDataEntryTitle");
					}
				});
			// The title label is bound by name in setBindingForComponents, but it has no source or
			// target path.
			lblDataEntryTitle = new Label(pnlDataEntryTitle,SWT.LEFT);
				GridData lblDataEntryTitlelayoutData = new GridData();
				lblDataEntryTitlelayoutData.verticalAlignment = SWT.CENTER;
				lblDataEntryTitle.setLayoutData(lblDataEntryTitlelayoutData);
				lblDataEntryTitle.setData("yrc:customType", "NoTheme");
				lblDataEntryTitle.setText("Return_Entry_Title");
	}
	/**
	 * The body stacks the tab folder on top of the return-criteria row with no margins or spacing
	 * between them.
	 */
	private void createPnlDataEntryBody() {
		pnlDataEntryBody = new Composite(pnlDataEntry, SWT.NONE);
		pnlDataEntryBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlDataEntryBody.setData("name","pnlDataEntryBody");
			GridData pnlDataEntryBodylayoutData = new GridData();
			pnlDataEntryBodylayoutData.horizontalAlignment = SWT.FILL;
			pnlDataEntryBodylayoutData.verticalAlignment = SWT.FILL;
			pnlDataEntryBodylayoutData.grabExcessHorizontalSpace = true;
			pnlDataEntryBody.setLayoutData(pnlDataEntryBodylayoutData);
				GridLayout pnlDataEntryBodylayout = new GridLayout(1, false);
				pnlDataEntryBodylayout.horizontalSpacing = 0;
				pnlDataEntryBodylayout.verticalSpacing = 0;
				pnlDataEntryBodylayout.marginHeight = 0;
				pnlDataEntryBodylayout.marginWidth = 0;
				pnlDataEntryBody.setLayout(pnlDataEntryBodylayout);
		// The tab folder is created first, so it sits above the radio-button row in the body's
		// single-column grid.
		createTbFldrLineIdentificationMethods();
		createCmpstAdditionalReturnCriteria();
	}
	/**
	 * The criteria row's four-column grid receives three children: the label and two radios. That
	 * makes one row with the fourth cell left empty.
	 */
	private void createCmpstAdditionalReturnCriteria() {
		cmpstAdditionalReturnCriteria = new Composite(pnlDataEntryBody, SWT.NONE);
		cmpstAdditionalReturnCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAdditionalReturnCriteria.setData("name","cmpstAdditionalReturnCriteria");
			GridData cmpstAdditionalReturnCriterialayoutData = new GridData();
			cmpstAdditionalReturnCriterialayoutData.horizontalAlignment = SWT.FILL;
			cmpstAdditionalReturnCriterialayoutData.verticalAlignment = SWT.FILL;
			cmpstAdditionalReturnCriterialayoutData.grabExcessHorizontalSpace = true;
			cmpstAdditionalReturnCriteria.setLayoutData(cmpstAdditionalReturnCriterialayoutData);
			cmpstAdditionalReturnCriteria.setData("yrc:customType", "TaskWhiteComposite");
				// There are 3-pixel margins all around, and columns are sized to their content
				// because equal widths are off.
				GridLayout cmpstAdditionalReturnCriterialayout = new GridLayout(4, false);
				cmpstAdditionalReturnCriterialayout.marginHeight = 3;
				cmpstAdditionalReturnCriterialayout.marginWidth = 3;
				cmpstAdditionalReturnCriteria.setLayout(cmpstAdditionalReturnCriterialayout);
			// The leading label, in column one.
			lblItemsReturnedBy = new Label(cmpstAdditionalReturnCriteria,SWT.LEFT);
				GridData lblItemsReturnedBylayoutData = new GridData();
				lblItemsReturnedBylayoutData.verticalAlignment = SWT.CENTER;
				lblItemsReturnedBy.setLayoutData(lblItemsReturnedBylayoutData);
				lblItemsReturnedBy.setData("yrc:customType", "Label");
				lblItemsReturnedBy.setText("items_returned_by");
			// This radio and the next share a parent, so SWT lets only one of them be selected at
			// a time. Their bindings both map to the ReturnByGiftRecipient attribute.
			bttnReturnedByPurchaser = new Button(cmpstAdditionalReturnCriteria,SWT.RADIO);
				GridData bttnReturnedByPurchaserlayoutData = new GridData();
				bttnReturnedByPurchaserlayoutData.verticalAlignment = SWT.CENTER;
				bttnReturnedByPurchaser.setLayoutData(bttnReturnedByPurchaserlayoutData);
				bttnReturnedByPurchaser.setData("yrc:customType", "TaskWhiteComposite");
				bttnReturnedByPurchaser.setText("Returned_by_Original_Purchaser");
			// The second radio has no vertical alignment set, unlike the first. Its 5-pixel indent
			// sets it apart from the purchaser radio.
			bttnReturnByGiftRecipient = new Button(cmpstAdditionalReturnCriteria,SWT.RADIO);
				GridData bttnReturnByGiftRecipientlayoutData = new GridData();
				bttnReturnByGiftRecipientlayoutData.horizontalIndent = 5;
				bttnReturnByGiftRecipient.setLayoutData(bttnReturnByGiftRecipientlayoutData);
				bttnReturnByGiftRecipient.setData("yrc:customType", "TaskWhiteComposite");
				bttnReturnByGiftRecipient.setText("Return_By_Gift_Recipient");
	}
	/**
	 * The tab folder spans the full body width. The four tab composites are its children and are
	 * linked to their tab items.
	 */
	private void createTbFldrLineIdentificationMethods() {
		tbFldrLineIdentificationMethods = new TabFolder(pnlDataEntryBody, SWT.TOP);
		tbFldrLineIdentificationMethods.setData("name","tbFldrLineIdentificationMethods");
			GridData tbFldrLineIdentificationMethodslayoutData = new GridData();
			tbFldrLineIdentificationMethodslayoutData.horizontalAlignment = SWT.FILL;
			tbFldrLineIdentificationMethodslayoutData.verticalAlignment = SWT.FILL;
			tbFldrLineIdentificationMethodslayoutData.grabExcessHorizontalSpace = true;
			tbFldrLineIdentificationMethods.setLayoutData(tbFldrLineIdentificationMethodslayoutData);
		// Each create call adds a TabItem, so this sequence sets the tab order: By_Order,
		// By_Tracking_No, By_Blind_Item, By_Extra_Item.
		createCmpstIdentifyByOrder();
		createCmpstIdentifyByTrackingNo();
		createCmpstBlindLine();
		createCmpstExtraneousLine();
	}
	/**
	 * This is the third tab. Its grid has four columns holding the item label, the item text, the
	 * search button and the append button, and the last-scanned strip spans all four on the row
	 * below.
	 */
	private void createCmpstBlindLine() {
		cmpstBlindLine = new Composite(tbFldrLineIdentificationMethods,SWT.NONE);
		// The composite must be a child of the folder before setControl is called, so it is
		// created first and the TabItem is linked to it straight after.
		TabItem itmCmpstBlindLine = new TabItem(tbFldrLineIdentificationMethods, SWT.NONE);
		itmCmpstBlindLine.setControl(cmpstBlindLine);
		itmCmpstBlindLine.setText("By_Blind_Item");
		cmpstBlindLine.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBlindLine.setData("name","cmpstBlindLine");
			GridLayout cmpstBlindLinelayout = new GridLayout(4, false);
				cmpstBlindLine.setLayout(cmpstBlindLinelayout);
			lblBlindItemID = new Label(cmpstBlindLine,SWT.LEFT);
				GridData lblBlindItemIDlayoutData = new GridData();
				lblBlindItemIDlayoutData.verticalAlignment = SWT.CENTER;
				lblBlindItemID.setLayoutData(lblBlindItemIDlayoutData);
				lblBlindItemID.setText("Item_ID");
			// A bordered, 200-pixel-wide entry field. Its value is bound to the item barcode path
			// in setBindingForComponents.
			txtBlindItemID = new Text(cmpstBlindLine, SWT.BORDER);
				GridData txtBlindItemIDlayoutData = new GridData();
				txtBlindItemIDlayoutData.horizontalAlignment = SWT.FILL;
				txtBlindItemIDlayoutData.widthHint = 200;
				txtBlindItemID.setLayoutData(txtBlindItemIDlayoutData);
				// When focus leaves the field, the helper is called with "txtBlindItemID".
				FocusAdapter txtBlindItemIDFocusAdapter = new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							helper.focusLost(e, "txtBlindItemID");
						}
				};
				txtBlindItemID.addFocusListener(txtBlindItemIDFocusAdapter);
			// The icon-only lookup button has a fixed width of 25. Its click runs through the
			// action id in its binding, because no listener is added here.
			btnBlindOpenItemSearch = new Button(cmpstBlindLine,SWT.PUSH);
				btnBlindOpenItemSearch.setImage(YRCPlatformUI.getImage("Lookup"));
				GridData btnBlindOpenItemSearchlayoutData = new GridData();
				btnBlindOpenItemSearchlayoutData.horizontalAlignment = GridData.CENTER;
				btnBlindOpenItemSearchlayoutData.widthHint = 25;
				btnBlindOpenItemSearch.setLayoutData(btnBlindOpenItemSearchlayoutData);
			// This button takes the spare width of the row, which pushes the columns to its left
			// to their natural size.
			btnBlindAppendItem = new Button(cmpstBlindLine,SWT.PUSH);
				GridData btnBlindAppendItemlayoutData = new GridData();
				btnBlindAppendItemlayoutData.verticalAlignment = SWT.CENTER;
				btnBlindAppendItemlayoutData.grabExcessHorizontalSpace = true;
				btnBlindAppendItem.setLayoutData(btnBlindAppendItemlayoutData);
				btnBlindAppendItem.setText("Append_Blind_Item");
				// A click goes to the helper under "btnBlindAppendItem". Default selection does
				// nothing for a button.
				SelectionListener btnBlindAppendItemSelectionListener = new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							helper.widgetSelected(e, "btnBlindAppendItem");
						}
						public void widgetDefaultSelected(SelectionEvent e) {
						}
				};
				btnBlindAppendItem.addSelectionListener(btnBlindAppendItemSelectionListener);
		// Created last, so the last-scanned strip takes a new row in the four-column grid below
		// the four entry cells.
		createCmpstLastScannedBlind();
	}
	/**
	 * A borderless two-column strip showing the last scanned item for the blind-item tab.
	 */
	private void createCmpstLastScannedBlind() {
		cmpstLastScannedBlind = new Composite(cmpstBlindLine, SWT.NONE);
		cmpstLastScannedBlind.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLastScannedBlind.setData("name","cmpstLastScannedBlind");
			GridData cmpstLastScannedBlindlayoutData = new GridData();
			cmpstLastScannedBlindlayoutData.horizontalAlignment = SWT.FILL;
			cmpstLastScannedBlindlayoutData.verticalAlignment = SWT.FILL;
			cmpstLastScannedBlindlayoutData.grabExcessHorizontalSpace = true;
			cmpstLastScannedBlindlayoutData.grabExcessVerticalSpace = true;
			// Spanning all 4 parent columns puts the strip on a row of its own. It also grabs
			// spare width and height.
			cmpstLastScannedBlindlayoutData.horizontalSpan = 4;
			cmpstLastScannedBlind.setLayoutData(cmpstLastScannedBlindlayoutData);
				// Two columns with no margins: the label, then a read-only text that fills the
				// rest.
				GridLayout cmpstLastScannedBlindlayout = new GridLayout(2, false);
				cmpstLastScannedBlindlayout.marginHeight = 0;
				cmpstLastScannedBlindlayout.marginWidth = 0;
				cmpstLastScannedBlind.setLayout(cmpstLastScannedBlindlayout);
			lblLastScannedBlind = new Label(cmpstLastScannedBlind,SWT.LEFT);
				GridData lblLastScannedBlindlayoutData = new GridData();
				lblLastScannedBlindlayoutData.verticalAlignment = SWT.CENTER;
				lblLastScannedBlind.setLayoutData(lblLastScannedBlindlayoutData);
				lblLastScannedBlind.setText("Last_Scanned_Item");
			// This field is read-only, so the user can see its value but cannot type into it. Its
			// binding carries a name only.
			txtLastScannedItem = new Text(cmpstLastScannedBlind, SWT.READ_ONLY);
				GridData txtLastScannedItemlayoutData = new GridData();
				txtLastScannedItemlayoutData.horizontalAlignment = SWT.FILL;
				txtLastScannedItemlayoutData.grabExcessHorizontalSpace = true;
				txtLastScannedItem.setLayoutData(txtLastScannedItemlayoutData);
	}
	/**
	 * This is the first tab. In a four-column grid, row one holds the order label, the order text,
	 * the lookup button and the append-order button. Row two holds the item label, the item text
	 * and the last-scanned strip spanning two cells, which fills 1+1+2 = 4 columns.
	 */
	private void createCmpstIdentifyByOrder() {
		cmpstIdentifyByOrder = new Composite(tbFldrLineIdentificationMethods,SWT.NONE);
		TabItem itmCmpstIdentifyByOrder = new TabItem(tbFldrLineIdentificationMethods, SWT.NONE);
		itmCmpstIdentifyByOrder.setControl(cmpstIdentifyByOrder);
		itmCmpstIdentifyByOrder.setText("By_Order");
		cmpstIdentifyByOrder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstIdentifyByOrder.setData("name","cmpstIdentifyByOrder");
			// Columns are not of equal width, so the 200-pixel text hints set the width of the
			// second column.
			GridLayout cmpstIdentifyByOrderlayout = new GridLayout(4, false);
				cmpstIdentifyByOrder.setLayout(cmpstIdentifyByOrderlayout);
			lblOrderNo = new Label(cmpstIdentifyByOrder,SWT.LEFT);
				GridData lblOrderNolayoutData = new GridData();
				lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
				lblOrderNo.setLayoutData(lblOrderNolayoutData);
				lblOrderNo.setText("RE_Order_No");
			txtOrderNo = new Text(cmpstIdentifyByOrder, SWT.BORDER);
				GridData txtOrderNolayoutData = new GridData();
				txtOrderNolayoutData.horizontalAlignment = SWT.FILL;
				txtOrderNolayoutData.widthHint = 200;
				txtOrderNo.setLayoutData(txtOrderNolayoutData);
				// When focus leaves the field, the helper is called with "txtOrderNo".
				FocusAdapter txtOrderNoFocusAdapter = new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							helper.focusLost(e, "txtOrderNo");
						}
				};
				txtOrderNo.addFocusListener(txtOrderNoFocusAdapter);
				// Only default selection is forwarded. For a single-line Text that is the Enter
				// key, so pressing Enter in the order field reaches the helper under "txtOrderNo".
				txtOrderNo.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						
					}

					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e, "txtOrderNo");
					}
				});
			// This lookup button is created with SWT.NONE, where the other lookup buttons use
			// SWT.PUSH. It is 25 pixels wide and centred both ways.
			btnOpenOrderSearch = new Button(cmpstIdentifyByOrder,SWT.NONE);
				btnOpenOrderSearch.setImage(YRCPlatformUI.getImage("Lookup"));
				GridData btnOpenOrderSearchlayoutData = new GridData();
				btnOpenOrderSearchlayoutData.horizontalAlignment = SWT.CENTER;
				btnOpenOrderSearchlayoutData.verticalAlignment = SWT.CENTER;
				btnOpenOrderSearchlayoutData.widthHint = 25;
				btnOpenOrderSearch.setLayoutData(btnOpenOrderSearchlayoutData);
			// Fills the fourth column of row one. Clicks go through the action id in its binding,
			// because no listener is added here.
			btnAppendOrder = new Button(cmpstIdentifyByOrder,SWT.PUSH);
				GridData btnAppendOrderlayoutData = new GridData();
				btnAppendOrderlayoutData.verticalAlignment = SWT.CENTER;
				btnAppendOrder.setLayoutData(btnAppendOrderlayoutData);
				btnAppendOrder.setText("Append_Order");
			// Row two starts here, because row one's four cells are already filled.
			lblItemIDForOrder = new Label(cmpstIdentifyByOrder,SWT.LEFT);
				GridData lblItemIDForOrderlayoutData = new GridData();
				lblItemIDForOrderlayoutData.verticalAlignment = SWT.CENTER;
				lblItemIDForOrder.setLayoutData(lblItemIDForOrderlayoutData);
				lblItemIDForOrder.setText("Scan_Item_ID");
			// A scan field for item barcodes. It gets no listeners in this class, only its binding
			// to the shared barcode path.
			txtItemIDForOrder = new Text(cmpstIdentifyByOrder, SWT.BORDER);
				GridData txtItemIDForOrderlayoutData = new GridData();
				txtItemIDForOrderlayoutData.horizontalAlignment = SWT.FILL;
				txtItemIDForOrderlayoutData.widthHint = 200;
				txtItemIDForOrder.setLayoutData(txtItemIDForOrderlayoutData);
		// Fills the last two columns of row two through its horizontal span of 2.
		createCmpstLastScanned();
	}
	/**
	 * The order tab's last-scanned strip. Its read-only text fills the spare width.
	 */
	private void createCmpstLastScanned() {
		cmpstLastScanned = new Composite(cmpstIdentifyByOrder, SWT.NONE);
		cmpstLastScanned.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLastScanned.setData("name","cmpstLastScanned");
			GridData cmpstLastScannedlayoutData = new GridData();
			cmpstLastScannedlayoutData.horizontalAlignment = SWT.FILL;
			cmpstLastScannedlayoutData.verticalAlignment = SWT.CENTER;
			cmpstLastScannedlayoutData.grabExcessHorizontalSpace = true;
			cmpstLastScannedlayoutData.grabExcessVerticalSpace = true;
			// A span of 2 takes columns three and four of the order tab's second row.
			cmpstLastScannedlayoutData.horizontalSpan = 2;
			cmpstLastScanned.setLayoutData(cmpstLastScannedlayoutData);
				// The strip's own grid has four columns but only two children, so both sit on one
				// row.
				GridLayout cmpstLastScannedlayout = new GridLayout(4, false);
				cmpstLastScannedlayout.marginHeight = 0;
				cmpstLastScannedlayout.marginWidth = 0;
				cmpstLastScanned.setLayout(cmpstLastScannedlayout);
			lblLastScanned = new Label(cmpstLastScanned,SWT.LEFT);
				GridData lblLastScannedlayoutData = new GridData();
				lblLastScannedlayoutData.verticalAlignment = SWT.CENTER;
				lblLastScanned.setLayoutData(lblLastScannedlayoutData);
				lblLastScanned.setText("Last_Scanned_Item");
			// A read-only display of the last scanned item. Its binding has a name but no data
			// path.
			txtLastScanned = new Text(cmpstLastScanned, SWT.READ_ONLY);
				GridData txtLastScannedlayoutData = new GridData();
				txtLastScannedlayoutData.horizontalAlignment = SWT.FILL;
				txtLastScannedlayoutData.grabExcessHorizontalSpace = true;
				txtLastScanned.setLayoutData(txtLastScannedlayoutData);
	}
	/**
	 * The second tab: a tracking number field, then an append button spanning two cells, all on
	 * one row of the four-column grid.
	 */
	private void createCmpstIdentifyByTrackingNo() {
		cmpstIdentifyByTrackingNo = new Composite(tbFldrLineIdentificationMethods,SWT.NONE);
		TabItem itmCmpstIdentifyByTrackingNo = new TabItem(tbFldrLineIdentificationMethods, SWT.NONE);
		itmCmpstIdentifyByTrackingNo.setControl(cmpstIdentifyByTrackingNo);
		itmCmpstIdentifyByTrackingNo.setText("By_Tracking_No");
		cmpstIdentifyByTrackingNo.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstIdentifyByTrackingNo.setData("name","cmpstIdentifyByTrackingNo");
			// With 1+1+2 = 4 cells, the label, the text and the button fill the row exactly.
			GridLayout cmpstIdentifyByTrackingNolayout = new GridLayout(4, false);
				cmpstIdentifyByTrackingNo.setLayout(cmpstIdentifyByTrackingNolayout);
			lblTrackingNo = new Label(cmpstIdentifyByTrackingNo,SWT.LEFT);
				GridData lblTrackingNolayoutData = new GridData();
				lblTrackingNolayoutData.verticalAlignment = SWT.CENTER;
				lblTrackingNo.setLayoutData(lblTrackingNolayoutData);
				lblTrackingNo.setText("RE_Tracking_No");
			txtTrackingNo = new Text(cmpstIdentifyByTrackingNo, SWT.BORDER);
				GridData txtTrackingNolayoutData = new GridData();
				txtTrackingNolayoutData.horizontalAlignment = SWT.FILL;
				txtTrackingNolayoutData.widthHint = 200;
				txtTrackingNo.setLayoutData(txtTrackingNolayoutData);
				FocusAdapter txtTrackingNoFocusAdapter = new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							helper.focusLost(e, "txtTrackingNo");
						}
				};
				txtTrackingNo.addFocusListener(txtTrackingNoFocusAdapter);
				// Enter in the tracking field reaches the helper as a default selection under
				// "txtTrackingNo". Plain selection is ignored.
				txtTrackingNo.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						
					}

					public void widgetDefaultSelected(SelectionEvent e) {
						helper.widgetDefaultSelected(e, "txtTrackingNo");
					}
				});
			// The button fills its two spanned columns. It is driven by its action id, because no
			// listener is added here.
			btnAppendShipmentLines = new Button(cmpstIdentifyByTrackingNo,SWT.PUSH);
				GridData btnAppendShipmentLineslayoutData = new GridData();
				btnAppendShipmentLineslayoutData.horizontalAlignment = SWT.FILL;
				btnAppendShipmentLineslayoutData.verticalAlignment = SWT.CENTER;
				btnAppendShipmentLineslayoutData.horizontalSpan = 2;
				btnAppendShipmentLines.setLayoutData(btnAppendShipmentLineslayoutData);
				btnAppendShipmentLines.setText("Append_Tracking_Lines");
	}
	/**
	 * The fourth tab, laid out like the blind-item tab. One row holds the item label, the item
	 * text, the lookup button and the append button, and a full-width last-scanned strip sits
	 * below.
	 */
	private void createCmpstExtraneousLine() {
		cmpstExtraneousLine = new Composite(tbFldrLineIdentificationMethods,SWT.NONE);
		TabItem itmCmpstExtraneousLine = new TabItem(tbFldrLineIdentificationMethods, SWT.NONE);
		itmCmpstExtraneousLine.setControl(cmpstExtraneousLine);
		itmCmpstExtraneousLine.setText("By_Extra_Item");
		cmpstExtraneousLine.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstExtraneousLine.setData("name","cmpstExtraneousLine");
			// The grid has four columns, and the strip created at the end spans them all.
			GridLayout cmpstExtraneousLinelayout = new GridLayout(4, false);
				cmpstExtraneousLine.setLayout(cmpstExtraneousLinelayout);
			lblExtraItemID = new Label(cmpstExtraneousLine,SWT.LEFT);
				GridData lblExtraItemIDlayoutData = new GridData();
				lblExtraItemIDlayoutData.verticalAlignment = SWT.CENTER;
				lblExtraItemID.setLayoutData(lblExtraItemIDlayoutData);
				lblExtraItemID.setText("Item_ID");
			txtExtraItemID = new Text(cmpstExtraneousLine, SWT.BORDER);
				GridData txtExtraItemIDlayoutData = new GridData();
				txtExtraItemIDlayoutData.horizontalAlignment = SWT.FILL;
				txtExtraItemIDlayoutData.widthHint = 200;
				txtExtraItemID.setLayoutData(txtExtraItemIDlayoutData);
				FocusAdapter txtExtraItemIDFocusAdapter = new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							helper.focusLost(e, "txtExtraItemID");
						}
				};
				txtExtraItemID.addFocusListener(txtExtraItemIDFocusAdapter);
			// The lookup button is created with SWT.NONE, with a fixed width of 25 and an image
			// instead of text.
			btnExtraOpenItemSearch = new Button(cmpstExtraneousLine,SWT.NONE);
				btnExtraOpenItemSearch.setImage(YRCPlatformUI.getImage("Lookup"));
				GridData btnExtraOpenItemSearchlayoutData = new GridData();
				btnExtraOpenItemSearchlayoutData.horizontalAlignment = GridData.CENTER;
				btnExtraOpenItemSearchlayoutData.widthHint = 25;
				btnExtraOpenItemSearch.setLayoutData(btnExtraOpenItemSearchlayoutData);
			btnExtraAppendItem = new Button(cmpstExtraneousLine,SWT.PUSH);
				GridData btnExtraAppendItemlayoutData = new GridData();
				btnExtraAppendItemlayoutData.verticalAlignment = SWT.CENTER;
				btnExtraAppendItem.setLayoutData(btnExtraAppendItemlayoutData);
				btnExtraAppendItem.setText("Append_Extra_Item");
				// A click goes to the helper under "btnExtraAppendItem". Default selection is
				// ignored.
				SelectionListener btnExtraAppendItemSelectionListener = new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							helper.widgetSelected(e, "btnExtraAppendItem");
						}
						public void widgetDefaultSelected(SelectionEvent e) {
						}
				};
				btnExtraAppendItem.addSelectionListener(btnExtraAppendItemSelectionListener);
		createCmpstLastScannedExtra();
	}
	/**
	 * The last-scanned strip for the extra-item tab. Unlike the blind-item strip, it does not grab
	 * spare vertical space.
	 */
	private void createCmpstLastScannedExtra() {
		cmpstLastScannedExtra = new Composite(cmpstExtraneousLine, SWT.NONE);
		cmpstLastScannedExtra.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstLastScannedExtra.setData("name","cmpstLastScannedExtra");
			GridData cmpstLastScannedExtralayoutData = new GridData();
			cmpstLastScannedExtralayoutData.horizontalAlignment = SWT.FILL;
			cmpstLastScannedExtralayoutData.verticalAlignment = SWT.FILL;
			cmpstLastScannedExtralayoutData.grabExcessHorizontalSpace = true;
			// Spanning 4 columns places the strip on its own row under the entry widgets.
			cmpstLastScannedExtralayoutData.horizontalSpan = 4;
			cmpstLastScannedExtra.setLayoutData(cmpstLastScannedExtralayoutData);
				GridLayout cmpstLastScannedExtralayout = new GridLayout(2, false);
				cmpstLastScannedExtralayout.marginHeight = 0;
				cmpstLastScannedExtralayout.marginWidth = 0;
				cmpstLastScannedExtra.setLayout(cmpstLastScannedExtralayout);
			lblLastScannedExtra = new Label(cmpstLastScannedExtra,SWT.LEFT);
				GridData lblLastScannedExtralayoutData = new GridData();
				lblLastScannedExtralayoutData.verticalAlignment = SWT.CENTER;
				lblLastScannedExtra.setLayoutData(lblLastScannedExtralayoutData);
				lblLastScannedExtra.setText("Last_Scanned_Item");
			// This read-only field is bound by name only, with no data path.
			txtLastScannedItemExtra = new Text(cmpstLastScannedExtra, SWT.READ_ONLY);
				GridData txtLastScannedItemExtralayoutData = new GridData();
				txtLastScannedItemExtralayoutData.horizontalAlignment = SWT.FILL;
				txtLastScannedItemExtralayoutData.grabExcessHorizontalSpace = true;
				txtLastScannedItemExtra.setLayoutData(txtLastScannedItemExtralayoutData);
	}
	/**
	 * This scrollable area fills the rest of pnlRoot below the data-entry panel and scrolls
	 * vertically only.
	 */
	private void createScrllCmpstOrderPanels() {
		// SWT.V_SCROLL gives it a vertical scroll bar only. Horizontal overflow is handled by
		// expanding instead.
		scrllCmpstOrderPanels = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);
		scrllCmpstOrderPanels.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpstOrderPanels.setData("name","scrllCmpstOrderPanels");
			GridData scrllCmpstOrderPanelslayoutData = new GridData();
			scrllCmpstOrderPanelslayoutData.horizontalAlignment = SWT.FILL;
			scrllCmpstOrderPanelslayoutData.verticalAlignment = SWT.FILL;
			scrllCmpstOrderPanelslayoutData.grabExcessHorizontalSpace = true;
			scrllCmpstOrderPanelslayoutData.grabExcessVerticalSpace = true;
			// The expand flags copy the grab flags set just above, both true here. The scrolled
			// composite therefore stretches its content to the visible area in both directions.
			scrllCmpstOrderPanels.setExpandHorizontal(scrllCmpstOrderPanelslayoutData.grabExcessHorizontalSpace);
			scrllCmpstOrderPanels.setExpandVertical(scrllCmpstOrderPanelslayoutData.grabExcessVerticalSpace);
			scrllCmpstOrderPanels.setLayoutData(scrllCmpstOrderPanelslayoutData);
			scrllCmpstOrderPanels.setData("yrc:customType", "TaskComposite");
				// A four-column grid with no spacing or margins is set on the scrolled composite.
				GridLayout scrllCmpstOrderPanelslayout = new GridLayout(4, false);
				scrllCmpstOrderPanelslayout.horizontalSpacing = 0;
				scrllCmpstOrderPanelslayout.verticalSpacing = 0;
				scrllCmpstOrderPanelslayout.marginHeight = 0;
				scrllCmpstOrderPanelslayout.marginWidth = 0;
				scrllCmpstOrderPanels.setLayout(scrllCmpstOrderPanelslayout);
		// The included-orders panel is created as the scrolled composite's child.
		createPnlIncludedOrders();
	}
	/**
	 * A single-column panel with no margins. It grabs space in both directions inside the scrolled
	 * area.
	 */
	private void createPnlIncludedOrders() {
		pnlIncludedOrders = new Composite(scrllCmpstOrderPanels, SWT.NONE);
		pnlIncludedOrders.setBackgroundMode(SWT.INHERIT_NONE);
		pnlIncludedOrders.setData("name","pnlIncludedOrders");
			GridData pnlIncludedOrderslayoutData = new GridData();
			pnlIncludedOrderslayoutData.horizontalAlignment = SWT.FILL;
			pnlIncludedOrderslayoutData.verticalAlignment = SWT.FILL;
			pnlIncludedOrderslayoutData.grabExcessHorizontalSpace = true;
			pnlIncludedOrderslayoutData.grabExcessVerticalSpace = true;
			pnlIncludedOrders.setLayoutData(pnlIncludedOrderslayoutData);
			pnlIncludedOrders.setData("yrc:customType", "TaskComposite");
				GridLayout pnlIncludedOrderslayout = new GridLayout(1, false);
				pnlIncludedOrderslayout.marginHeight = 0;
				pnlIncludedOrderslayout.marginWidth = 0;
				pnlIncludedOrders.setLayout(pnlIncludedOrderslayout);
	}
	/**
	 * Pairs each named widget with a binding object stored on the widget's data. The same object
	 * is then passed to the helper along with the widget name. It reads every widget field, so it
	 * must run after initialize, and the constructor calls it then.
	 */
	public void setBindingForComponents(){
		// Label bindings carry only a name, so they link the label to the helper without any data
		// path.
		YRCLabelBindingData lblDataEntryTitlebd = new YRCLabelBindingData();
			lblDataEntryTitlebd.setName("lblDataEntryTitle");
			lblDataEntryTitle.setData("YRCLabelBindingDefinition",lblDataEntryTitlebd);
			helper.setAdditionalLabelBindingAttributes(lblDataEntryTitlebd, "lblDataEntryTitle");
		YRCLabelBindingData lblItemsReturnedBybd = new YRCLabelBindingData();
			lblItemsReturnedBybd.setName("lblItemsReturnedBy");
			lblItemsReturnedBy.setData("YRCLabelBindingDefinition",lblItemsReturnedBybd);
			helper.setAdditionalLabelBindingAttributes(lblItemsReturnedBybd, "lblItemsReturnedBy");
		// Both radios use one source attribute and one target attribute. For example, checking the
		// purchaser radio writes "N" to ReturnByGiftRecipient, and checking the gift-recipient
		// radio writes "Y".
		YRCButtonBindingData bttnReturnedByPurchaserbd = new YRCButtonBindingData();
			bttnReturnedByPurchaserbd.setName("bttnReturnedByPurchaser");
			bttnReturnedByPurchaserbd.setSourceBinding("ReturnOrder:Order/@ReturnByGiftRecipient");
			bttnReturnedByPurchaserbd.setTargetBinding("ReturnOrderAttributes:Order/@ReturnByGiftRecipient");
			// These values are the mirror of the gift-recipient radio's values below, so the two
			// buttons always agree on a single Y or N.
			bttnReturnedByPurchaserbd.setCheckedBinding("N");
			bttnReturnedByPurchaserbd.setUnCheckedBinding("Y");
			bttnReturnedByPurchaser.setData("YRCButtonBindingDefination",bttnReturnedByPurchaserbd);
			helper.setAdditionalButtonBindingAttributes(bttnReturnedByPurchaserbd, "bttnReturnedByPurchaser");
		// Checked "Y" and unchecked "N" are the reverse of the purchaser radio's pair above.
		YRCButtonBindingData bttnReturnByGiftRecipientbd = new YRCButtonBindingData();
			bttnReturnByGiftRecipientbd.setName("bttnReturnByGiftRecipient");
			bttnReturnByGiftRecipientbd.setSourceBinding("ReturnOrder:Order/@ReturnByGiftRecipient");
			bttnReturnByGiftRecipientbd.setTargetBinding("ReturnOrderAttributes:Order/@ReturnByGiftRecipient");
			bttnReturnByGiftRecipientbd.setCheckedBinding("Y");
			bttnReturnByGiftRecipientbd.setUnCheckedBinding("N");
			bttnReturnByGiftRecipient.setData("YRCButtonBindingDefination",bttnReturnByGiftRecipientbd);
			helper.setAdditionalButtonBindingAttributes(bttnReturnByGiftRecipientbd, "bttnReturnByGiftRecipient");
		YRCLabelBindingData lblBlindItemIDbd = new YRCLabelBindingData();
			lblBlindItemIDbd.setName("lblBlindItemID");
			lblBlindItemID.setData("YRCLabelBindingDefinition",lblBlindItemIDbd);
			helper.setAdditionalLabelBindingAttributes(lblBlindItemIDbd, "lblBlindItemID");
		// txtItemIDForOrder and txtExtraItemID bind to this same barcode path, so all three item
		// fields share one input attribute.
		YRCTextBindingData txtBlindItemIDbd = new YRCTextBindingData();
			txtBlindItemIDbd.setName("txtBlindItemID");
			txtBlindItemIDbd.setTargetBinding("getCompleteItemList_input:/Item/BarCode/@BarCodeData");
			txtBlindItemIDbd.setSourceBinding("getCompleteItemList_input:/Item/BarCode/@BarCodeData");
			txtBlindItemID.setData("YRCTextBindingDefination",txtBlindItemIDbd);
			helper.setAdditionalTextBindingAttributes(txtBlindItemIDbd, "txtBlindItemID");
		// The lookup button enables the action handler and names an action id.
		// btnExtraOpenItemSearch below uses the same action id.
		YRCButtonBindingData btnBlindOpenItemSearchbd = new YRCButtonBindingData();
			btnBlindOpenItemSearchbd.setName("btnBlindOpenItemSearch");
			btnBlindOpenItemSearchbd.setActionHandlerEnabled(true);
			btnBlindOpenItemSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryOpenItemSearchAction");
			btnBlindOpenItemSearch.setData("YRCButtonBindingDefination",btnBlindOpenItemSearchbd);
			helper.setAdditionalButtonBindingAttributes(btnBlindOpenItemSearchbd, "btnBlindOpenItemSearch");
		// This binding names an action id but makes no setActionHandlerEnabled call. Clicks also
		// reach the helper through the selection listener added in createCmpstBlindLine.
		YRCButtonBindingData btnBlindAppendItembd = new YRCButtonBindingData();
			btnBlindAppendItembd.setName("btnBlindAppendItem");
			btnBlindAppendItembd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendBlindItemAction");
			btnBlindAppendItem.setData("YRCButtonBindingDefination",btnBlindAppendItembd);
			helper.setAdditionalButtonBindingAttributes(btnBlindAppendItembd, "btnBlindAppendItem");
		YRCLabelBindingData lblLastScannedBlindbd = new YRCLabelBindingData();
			lblLastScannedBlindbd.setName("lblLastScannedBlind");
			lblLastScannedBlind.setData("YRCLabelBindingDefinition",lblLastScannedBlindbd);
			helper.setAdditionalLabelBindingAttributes(lblLastScannedBlindbd, "lblLastScannedBlind");
		// A name-only binding for the read-only last-scanned field.
		YRCTextBindingData txtLastScannedItembd = new YRCTextBindingData();
			txtLastScannedItembd.setName("txtLastScannedItem");
			txtLastScannedItem.setData("YRCTextBindingDefination",txtLastScannedItembd);
			helper.setAdditionalTextBindingAttributes(txtLastScannedItembd, "txtLastScannedItem");
		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
			lblOrderNobd.setName("lblOrderNo");
			lblOrderNo.setData("YRCLabelBindingDefinition",lblOrderNobd);
			helper.setAdditionalLabelBindingAttributes(lblOrderNobd, "lblOrderNo");
		// The order number is read from and written to the OrderNo attribute of the getOrderList
		// input.
		YRCTextBindingData txtOrderNobd = new YRCTextBindingData();
			txtOrderNobd.setName("txtOrderNo");
			txtOrderNobd.setTargetBinding("getOrderList_input:/Order/@OrderNo");
			txtOrderNobd.setSourceBinding("getOrderList_input:/Order/@OrderNo");
			txtOrderNo.setData("YRCTextBindingDefination",txtOrderNobd);
			helper.setAdditionalTextBindingAttributes(txtOrderNobd, "txtOrderNo");
		// The action handler is enabled, and it names the open-order-search action id.
		YRCButtonBindingData btnOpenOrderSearchbd = new YRCButtonBindingData();
			btnOpenOrderSearchbd.setName("btnOpenOrderSearch");
			btnOpenOrderSearchbd.setActionHandlerEnabled(true);
			btnOpenOrderSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryOpenOrderSearchAction");
			btnOpenOrderSearch.setData("YRCButtonBindingDefination",btnOpenOrderSearchbd);
			helper.setAdditionalButtonBindingAttributes(btnOpenOrderSearchbd, "btnOpenOrderSearch");
		// The append-order button is driven only by this action binding, because it has no
		// selection listener.
		YRCButtonBindingData btnAppendOrderbd = new YRCButtonBindingData();
			btnAppendOrderbd.setName("btnAppendOrder");
			btnAppendOrderbd.setActionHandlerEnabled(true);
			btnAppendOrderbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendOrderAction");
			btnAppendOrder.setData("YRCButtonBindingDefination",btnAppendOrderbd);
			helper.setAdditionalButtonBindingAttributes(btnAppendOrderbd, "btnAppendOrder");
		YRCLabelBindingData lblItemIDForOrderbd = new YRCLabelBindingData();
			lblItemIDForOrderbd.setName("lblItemIDForOrder");
			lblItemIDForOrder.setData("YRCLabelBindingDefinition",lblItemIDForOrderbd);
			helper.setAdditionalLabelBindingAttributes(lblItemIDForOrderbd, "lblItemIDForOrder");
		// This field shares the getCompleteItemList barcode path with the blind-item and
		// extra-item fields.
		YRCTextBindingData txtItemIDForOrderbd = new YRCTextBindingData();
			txtItemIDForOrderbd.setName("txtItemIDForOrder");
			txtItemIDForOrderbd.setTargetBinding("getCompleteItemList_input:/Item/BarCode/@BarCodeData");
			txtItemIDForOrderbd.setSourceBinding("getCompleteItemList_input:/Item/BarCode/@BarCodeData");
			txtItemIDForOrder.setData("YRCTextBindingDefination",txtItemIDForOrderbd);
			helper.setAdditionalTextBindingAttributes(txtItemIDForOrderbd, "txtItemIDForOrder");
		YRCLabelBindingData lblLastScannedbd = new YRCLabelBindingData();
			lblLastScannedbd.setName("lblLastScanned");
			lblLastScanned.setData("YRCLabelBindingDefinition",lblLastScannedbd);
			helper.setAdditionalLabelBindingAttributes(lblLastScannedbd, "lblLastScanned");
		// A name-only binding for the order tab's last-scanned field.
		YRCTextBindingData txtLastScannedbd = new YRCTextBindingData();
			txtLastScannedbd.setName("txtLastScanned");
			txtLastScanned.setData("YRCTextBindingDefination",txtLastScannedbd);
			helper.setAdditionalTextBindingAttributes(txtLastScannedbd, "txtLastScanned");
		YRCLabelBindingData lblTrackingNobd = new YRCLabelBindingData();
			lblTrackingNobd.setName("lblTrackingNo");
			lblTrackingNo.setData("YRCLabelBindingDefinition",lblTrackingNobd);
			helper.setAdditionalLabelBindingAttributes(lblTrackingNobd, "lblTrackingNo");
		// The tracking number field gets a name but no source or target path.
		YRCTextBindingData txtTrackingNobd = new YRCTextBindingData();
			txtTrackingNobd.setName("txtTrackingNo");
			txtTrackingNo.setData("YRCTextBindingDefination",txtTrackingNobd);
			helper.setAdditionalTextBindingAttributes(txtTrackingNobd, "txtTrackingNo");
		// The action handler is enabled, and it names the append-tracking-lines action id.
		YRCButtonBindingData btnAppendShipmentLinesbd = new YRCButtonBindingData();
			btnAppendShipmentLinesbd.setName("btnAppendShipmentLines");
			btnAppendShipmentLinesbd.setActionHandlerEnabled(true);
			btnAppendShipmentLinesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendTrackingLinesAction");
			btnAppendShipmentLines.setData("YRCButtonBindingDefination",btnAppendShipmentLinesbd);
			helper.setAdditionalButtonBindingAttributes(btnAppendShipmentLinesbd, "btnAppendShipmentLines");
		YRCLabelBindingData lblExtraItemIDbd = new YRCLabelBindingData();
			lblExtraItemIDbd.setName("lblExtraItemID");
			lblExtraItemID.setData("YRCLabelBindingDefinition",lblExtraItemIDbd);
			helper.setAdditionalLabelBindingAttributes(lblExtraItemIDbd, "lblExtraItemID");
		// The extra-item field uses the same barcode source and target as the other two item
		// fields.
		YRCTextBindingData txtExtraItemIDbd = new YRCTextBindingData();
			txtExtraItemIDbd.setName("txtExtraItemID");
			txtExtraItemIDbd.setTargetBinding("getCompleteItemList_input:/Item/BarCode/@BarCodeData");
			txtExtraItemIDbd.setSourceBinding("getCompleteItemList_input:/Item/BarCode/@BarCodeData");
			txtExtraItemID.setData("YRCTextBindingDefination",txtExtraItemIDbd);
			helper.setAdditionalTextBindingAttributes(txtExtraItemIDbd, "txtExtraItemID");
		YRCButtonBindingData btnExtraOpenItemSearchbd = new YRCButtonBindingData();
			btnExtraOpenItemSearchbd.setName("btnExtraOpenItemSearch");
			btnExtraOpenItemSearchbd.setActionHandlerEnabled(true);
			btnExtraOpenItemSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryOpenItemSearchAction");
			btnExtraOpenItemSearch.setData("YRCButtonBindingDefination",btnExtraOpenItemSearchbd);
			helper.setAdditionalButtonBindingAttributes(btnExtraOpenItemSearchbd, "btnExtraOpenItemSearch");
		// Like the blind append button, this one names an action id without enabling the action
		// handler. Clicks also go to the helper through its selection listener.
		YRCButtonBindingData btnExtraAppendItembd = new YRCButtonBindingData();
			btnExtraAppendItembd.setName("btnExtraAppendItem");
			btnExtraAppendItembd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryAppendExtraItemAction");
			btnExtraAppendItem.setData("YRCButtonBindingDefination",btnExtraAppendItembd);
			helper.setAdditionalButtonBindingAttributes(btnExtraAppendItembd, "btnExtraAppendItem");
		YRCLabelBindingData lblLastScannedExtrabd = new YRCLabelBindingData();
			lblLastScannedExtrabd.setName("lblLastScannedExtra");
			lblLastScannedExtra.setData("YRCLabelBindingDefinition",lblLastScannedExtrabd);
			helper.setAdditionalLabelBindingAttributes(lblLastScannedExtrabd, "lblLastScannedExtra");
		// The last binding in the sequence is a name-only binding for the extra-item tab's
		// read-only field.
		YRCTextBindingData txtLastScannedItemExtrabd = new YRCTextBindingData();
			txtLastScannedItemExtrabd.setName("txtLastScannedItemExtra");
			txtLastScannedItemExtra.setData("YRCTextBindingDefination",txtLastScannedItemExtrabd);
			helper.setAdditionalTextBindingAttributes(txtLastScannedItemExtrabd, "txtLastScannedItemExtra");
		
	}
	/**
	 * The control is looked up by name through the behavior, so this works only after the
	 * constructor has set myBehavior. An unknown name does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}
	/**
	 * Unlike showField, this also sets the layout exclude flag, so an excluded control gives up
	 * its grid cell instead of leaving a gap. A control with no layout data gets an empty
	 * GridData, so the flag has something to live on. Layout data that is neither GridData nor
	 * RowData only has its visibility changed. Nothing happens when the name is unknown.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		// An unknown name returns before any layout data is touched.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		// A control hidden by an extension is not shown again.
		if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {

			// Some controls have no layout data yet.
			Object obj = ctrl.getLayoutData();
			// The new GridData is set on the control before it is used, so the exclude flag below
			// lands on the control's real layout data.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			// Visibility and the exclude flag change together. The new exclude value takes effect
			// on the parent's next layout pass. For example, exclude=true hides the control and
			// sets exclude. exclude=false shows it and clears the flag, unless the behavior
			// reports the control as hidden by an extension.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData have an exclude flag. Any other kind of layout data keeps
			// its cell.
			if(obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if(obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}
	
	/**
	 * Only visibility changes here; layout data is not touched. Hiding applies in every case,
	 * while showing is skipped for controls the behavior reports as hidden by an extension.
	 */
	void showField(String ctrlName, boolean toShow) {
		// A control hidden by an extension is not shown again.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			// The lookup happens only after the extension check passes. An unknown name does
			// nothing.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}
	/**
	 * Returns true only when a public setEditable(boolean) was found on the control's runtime
	 * class and ran without throwing. For example, a Text such as txtOrderNo gives true, while a
	 * Button such as btnAppendOrder has no such method and gives false. An unknown name also gives
	 * false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				@SuppressWarnings("unchecked")
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
				if (null == method)
					return false;
				// The flag is boxed so reflection can pass it. An exception thrown inside
				// setEditable comes back as InvocationTargetException.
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
		// Reached when the name matches no control.
		return false;
	}
	
	/**
	 * Works on any control with a public setText(String), such as Text, Label and Button, and
	 * returns false for one without it, such as a plain Composite. The text must not be null: new
	 * String(text) throws NullPointerException, which none of the catch blocks below handles.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				@SuppressWarnings("unchecked")
				Method method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if (null == method)
					return false;
				// The text is copied into a new String before the call, and exceptions from the
				// control's setText surface as InvocationTargetException.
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
	 * Returns the same id that was given to the helper and the behavior.
	 */
	public String getFormId() 
	{ 
		return FORM_ID; 
	}
	/**
	 * No help id is given for this screen, so the result is null.
	 */
	public String getHelpId() 
	{ 
		return null; 
	}
	/**
	 * The result is null, because this screen gives no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() 
	{ 
		return null; 
	}
	/**
	 * The screen is its own root panel; pnlRoot is only its child.
	 */
	public Composite getRootPanel() 
	{ 
		return this; 
	}
	
	/**
	 * Focus handling is left to the helper. The return value is whatever the helper reports, not
	 * Composite's own result.
	 */
	public boolean setFocus() 
	{ 
		return helper.setFocus();
	}
	
	/**
	 * Null until the constructor's last steps have run.
	 */
	public YCDReturnLineSelectionBehavior getBehavior(){
		return myBehavior;
	}

	/**
	 * Set before any widget is built, so it is available from the time initialize runs.
	 */
	public YCDReturnLineSelectionHelper getHelper() {
		return helper;
	}
}
