/*
 * Builds the SWT screen for packing a shipment: a packed-message row, a bordered container section
 * with a title bar, a hidden no-containers panel and a container table, a bordered items-to-pack
 * table, a hidden error panel and a row of two buttons. The constructor builds every widget first.
 * It then attaches a binding-data object to each bound widget through setData and hands each one,
 * by widget name, to the companion helper. The helper also receives the paint events and
 * column-text requests, keyed by the same names. Once construction ends, the behavior object is
 * how controls are found by name: the package-level enableField, excludeField, showField,
 * setEditable and setText methods resolve the control through it and then change that control.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Meets IYRCComposite by returning FORM_ID, null for the help id and the panel holder, and itself
 * as the root panel, and by passing focus requests to the helper.
 */
public  class YCDPackShipmentWizardPage extends Composite implements IYRCComposite {
	/**
	 * Every name-based control method below looks up its control through this object, so none of
	 * them work until the constructor has assigned it.
	 */
	private YCDPackShipmentWizardPageBehavior myBehavior;
	/**
	 * The same string is passed to both the helper and the behavior at construction and is
	 * returned by getFormId; its value is this class's fully qualified name.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackShipmentWizardPage";
	/**
	 * Assigned only through setWizBehavior; nothing else in this class sets it, so
	 * getWizardBehavior returns null until that setter has been called.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Used by the paint listeners, every column label provider, every
	 * setAdditional*BindingAttributes call and setFocus.
	 */
	private YCDPackShipmentWizardPageHelper helper;

	/**
	 * Package-private widget fields, each assigned once while initialize() runs;
	 * setBindingForComponents dereferences the label, link, button and table fields, so it must
	 * run after them.
	 */
	Button bttnPrintPackSlip;
	Button bttnClose;
	TableColumn tblClmnDeleteContainer;
	TableColumn tblClmnContainerNo;
	TableColumn tblClmnContainerSCM;
	TableColumn tblClmnTrackingNo;
	TableColumn tblClmnActualWeight;
	TableColumn tblClmnTotalQty;
	TableColumn tblClmnDistinctItems;
	TableColumn tblClmnModifyLink;
	TableColumn tblClmnItemImage;
	TableColumn tblClmnOrderNo;
	TableColumn tblClmnItemDesc;
	TableColumn tblClmnQtyToPack;
	TableColumn tblClmnUOM;
	Link lnkNewContainer;
	Label lblShipmentspacked;
	Label lblContainer;
	Label lblNoContainers;
	Label lblContainerItemsTitle;
	Label lblErrorMsg;
	Table tblContainerDetails;
	Table tblItemsToPack;
	Composite cmpstRootPanel;
	Composite cmpstShipmentPackedMsg;
	Composite cmpstContainerDetails;
	Composite cmpstContainerTitle;
	Composite cmpstNoContainersPanel;
	Composite cmpstTable;
	Composite cmpstItemsInShipment;
	Composite cmpstItemsTitle;
	Composite cmpstErrorMessage;
	Composite cmpstBttns;
	/**
	 * Delegates with a null input, which is then handed unchanged to both the helper and the
	 * behavior.
	 */
	public YCDPackShipmentWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of steps matters. The helper must exist before initialize(), because the paint
	 * listeners and label providers call it. screenInitialized() runs once every widget exists,
	 * and bindingRegistered() runs once every binding definition is attached. myBehavior is
	 * created last, so it is null until then. enableField, excludeField, showField, setEditable
	 * and setText must not be called before the constructor returns.
	 */
	public  YCDPackShipmentWizardPage(Composite parent, int style,  Object input){
		super(parent, style);
                helper = new YCDPackShipmentWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDPackShipmentWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		this.setData("name", "this");
		 // A single column with zero spacing and zero margins lets cmpstRootPanel, the only child,
		 // fill the page edge to edge.
		 GridLayout thislayout = new GridLayout(1, false);
			thislayout.horizontalSpacing = 0;
						thislayout.verticalSpacing = 0;
									thislayout.marginHeight = 0;
									thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createCmpstRootPanel();
	}

	/**
	 * This method initializes cmpstRootPanel
	 */
	private void createCmpstRootPanel() {
		cmpstRootPanel = new Composite(this, SWT.NONE);
		cmpstRootPanel.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRootPanel.setData("name", "cmpstRootPanel");
			 // Fills and grabs excess space in both directions, so the root panel always takes the
			 // full area the page receives.
			 GridData cmpstRootPanellayoutData = new GridData();
				 cmpstRootPanellayoutData.horizontalAlignment = SWT.FILL;
					 cmpstRootPanellayoutData.verticalAlignment = SWT.FILL;
					cmpstRootPanellayoutData.grabExcessHorizontalSpace = true;
					cmpstRootPanellayoutData.grabExcessVerticalSpace = true;
		cmpstRootPanel.setLayoutData(cmpstRootPanellayoutData);
		cmpstRootPanel.setData("yrc:customType", "TaskComposite");
		 GridLayout cmpstRootPanellayout = new GridLayout(1, false);
		 // Three pixels between stacked sections; the margins keep GridLayout's defaults.
		 cmpstRootPanellayout.verticalSpacing = 3;
		cmpstRootPanel.setLayout(cmpstRootPanellayout);
		// Children of a one-column GridLayout stack top to bottom in creation order, so these five
		// calls fix the screen order: packed message, container section, items section, error
		// panel, buttons. Reordering the calls reorders the screen.
		createCmpstShipmentPackedMsg();
		createCmpstContainerDetails();
		createCmpstItemsInShipment();
		createCmpstErrorMessage();
		createCmpstBttns();
	}

	/**
	 * This method initializes cmpstContainerDetails
	 */
	private void createCmpstContainerDetails() {
		// SWT.BORDER draws a frame around the whole container section; the items section below
		// uses the same style.
		cmpstContainerDetails = new Composite(cmpstRootPanel, SWT.BORDER);
		cmpstContainerDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerDetails.setData("name", "cmpstContainerDetails");
			 GridData cmpstContainerDetailslayoutData = new GridData();
				 cmpstContainerDetailslayoutData.horizontalAlignment = SWT.FILL;
					 // Grabs horizontal space only and is centred vertically, so extra height in
					 // the root panel is not given to this section but to the items section, which
					 // grabs vertically.
					 cmpstContainerDetailslayoutData.verticalAlignment = SWT.CENTER;
					cmpstContainerDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerDetails.setLayoutData(cmpstContainerDetailslayoutData);
		 GridLayout cmpstContainerDetailslayout = new GridLayout(1, false);
			 cmpstContainerDetailslayout.horizontalSpacing = 1;
					 cmpstContainerDetailslayout.verticalSpacing = 1;
								 cmpstContainerDetailslayout.marginHeight = 1;
								 cmpstContainerDetailslayout.marginWidth = 1;
		cmpstContainerDetails.setLayout(cmpstContainerDetailslayout);
		// On each repaint, the event and this composite's name are passed to the helper. The
		// container title and items title register the same kind of listener, each with its own
		// name.
		cmpstContainerDetails.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstContainerDetails");

			}
		});
		// Title bar, no-containers panel and table stack in this order inside the one-column
		// section.
		createCmpstContainerTitle();
		createCmpstNoContainersPanel();
		createCmpstTable();
	}

	/**
	 * This method initializes cmpstContainerTitle
	 */
	private void createCmpstContainerTitle() {
		cmpstContainerTitle = new Composite(cmpstContainerDetails, SWT.NONE);
		cmpstContainerTitle.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstContainerTitle.setData("name", "cmpstContainerTitle");
			 GridData cmpstContainerTitlelayoutData = new GridData();
				 cmpstContainerTitlelayoutData.horizontalAlignment = SWT.FILL;
					 cmpstContainerTitlelayoutData.verticalAlignment = SWT.FILL;
					cmpstContainerTitlelayoutData.grabExcessHorizontalSpace = true;
		cmpstContainerTitle.setLayoutData(cmpstContainerTitlelayoutData);
		cmpstContainerTitle.setData("yrc:customType", "PanelHeader");
		 // Two columns: lblContainer takes the first cell and lnkNewContainer the second, with
		 // 2-pixel margins around both.
		 GridLayout cmpstContainerTitlelayout = new GridLayout(2, false);
			 cmpstContainerTitlelayout.horizontalSpacing = 0;
					 cmpstContainerTitlelayout.verticalSpacing = 0;
								 cmpstContainerTitlelayout.marginHeight = 2;
								 cmpstContainerTitlelayout.marginWidth = 2;
		cmpstContainerTitle.setLayout(cmpstContainerTitlelayout);
		cmpstContainerTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstContainerTitle");

			}
		});
		lblContainer = new Label(cmpstContainerTitle, SWT.LEFT);
			 GridData lblContainerlayoutData = new GridData();
				 lblContainerlayoutData.verticalAlignment = SWT.CENTER;
		lblContainer.setLayoutData(lblContainerlayoutData);
		lblContainer.setData("yrc:customType", "NoTheme");
		lblContainer.setText("Containers_title");
		lnkNewContainer = new Link(cmpstContainerTitle, SWT.NONE);
			 GridData lnkNewContainerlayoutData = new GridData();
				 // END alignment, combined with grabbing excess width, makes the link's cell take
				 // all remaining width and pins the link to that cell's right edge, while the
				 // title label stays at the left.
				 lnkNewContainerlayoutData.horizontalAlignment = SWT.END;
					 lnkNewContainerlayoutData.verticalAlignment = SWT.CENTER;
					lnkNewContainerlayoutData.grabExcessHorizontalSpace = true;
		lnkNewContainer.setLayoutData(lnkNewContainerlayoutData);
		lnkNewContainer.setData("yrc:customType", "NoThemeLarge");
		lnkNewContainer.setText("New_Container");
	}

	/**
	 * This method initializes cmpstNoContainersPanel
	 */
	private void createCmpstNoContainersPanel() {
		cmpstNoContainersPanel = new Composite(cmpstContainerDetails, SWT.NONE);
		cmpstNoContainersPanel.setBackgroundMode(SWT.INHERIT_NONE);
		// Starts both invisible and excluded through its GridData, so it takes no room. Showing it
		// needs both flags cleared, which excludeField(name, false) does; showField alone would
		// leave it with no space.
		cmpstNoContainersPanel.setVisible(false);
		cmpstNoContainersPanel.setData("name", "cmpstNoContainersPanel");
			 GridData cmpstNoContainersPanellayoutData = new GridData();
				 cmpstNoContainersPanellayoutData.horizontalAlignment = SWT.FILL;
					 cmpstNoContainersPanellayoutData.verticalAlignment = SWT.CENTER;
					cmpstNoContainersPanellayoutData.grabExcessHorizontalSpace = true;
					cmpstNoContainersPanellayoutData.exclude = true;
		cmpstNoContainersPanel.setLayoutData(cmpstNoContainersPanellayoutData);
		 GridLayout cmpstNoContainersPanellayout = new GridLayout(1, false);
		cmpstNoContainersPanel.setLayout(cmpstNoContainersPanellayout);
		lblNoContainers = new Label(cmpstNoContainersPanel, SWT.CENTER);
			 GridData lblNoContainerslayoutData = new GridData();
				 // Only vertical alignment is set, so horizontally the label keeps GridData's
				 // default beginning alignment inside the panel.
				 lblNoContainerslayoutData.verticalAlignment = SWT.CENTER;
		lblNoContainers.setLayoutData(lblNoContainerslayoutData);
		lblNoContainers.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblNoContainers.setText("No_containers_in_this_Shipment");
	}

	/**
	 * This method initializes cmpstTable
	 */
	private void createCmpstTable() {
		cmpstTable = new Composite(cmpstContainerDetails, SWT.NONE);
		cmpstTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstTable.setData("name", "cmpstTable");
			 GridData cmpstTablelayoutData = new GridData();
				 cmpstTablelayoutData.horizontalAlignment = SWT.FILL;
					 cmpstTablelayoutData.verticalAlignment = SWT.FILL;
					cmpstTablelayoutData.grabExcessHorizontalSpace = true;
					cmpstTablelayoutData.grabExcessVerticalSpace = true;
		cmpstTable.setLayoutData(cmpstTablelayoutData);
		 // Zero margins and spacing let the table fill this wrapper exactly, and grabbing in both
		 // directions lets the wrapper take the rest of the container section.
		 GridLayout cmpstTablelayout = new GridLayout(1, false);
			 cmpstTablelayout.horizontalSpacing = 0;
					 cmpstTablelayout.verticalSpacing = 0;
								 cmpstTablelayout.marginHeight = 0;
								 cmpstTablelayout.marginWidth = 0;
		cmpstTable.setLayout(cmpstTablelayout);
		createTblContainerDetails();
	}

	/**
	 * This method initializes tblContainerDetails
	 */
	private void createTblContainerDetails() {
			 // FULL_SELECTION highlights the entire row; without SWT.MULTI the table allows only
			 // one selected row at a time.
			 int tblContainerDetailsStyle = SWT.FULL_SELECTION;
		tblContainerDetails = new Table(cmpstTable, tblContainerDetailsStyle);
		tblContainerDetails.setHeaderVisible(true);
		tblContainerDetails.setLinesVisible(true);
		tblContainerDetails.setData("name", "tblContainerDetails");
			 GridData tblContainerDetailslayoutData = new GridData();
				 tblContainerDetailslayoutData.horizontalAlignment = SWT.FILL;
					 tblContainerDetailslayoutData.verticalAlignment = SWT.FILL;
					tblContainerDetailslayoutData.grabExcessHorizontalSpace = true;
					tblContainerDetailslayoutData.grabExcessVerticalSpace = true;
		tblContainerDetails.setLayoutData(tblContainerDetailslayoutData);
		// Eight columns are created in the same order, and with the same names, as the eight
		// column bindings in setBindingForComponents; keep both lists aligned when adding or
		// moving a column. Starting widths total 36+110+160+125+90+90+120+60 = 791 pixels.
		tblClmnDeleteContainer = new TableColumn(tblContainerDetails, SWT.CENTER);
		tblClmnDeleteContainer.setWidth(36);
		// The first column is fixed at 36 pixels; every other column can be resized, but no column
		// in either table can be dragged to a new position.
		tblClmnDeleteContainer.setResizable(false);
		tblClmnDeleteContainer.setMoveable(false);
		tblClmnContainerNo = new TableColumn(tblContainerDetails, SWT.LEFT);
		tblClmnContainerNo.setWidth(110);
		tblClmnContainerNo.setResizable(true);
		tblClmnContainerNo.setMoveable(false);
		tblClmnContainerSCM = new TableColumn(tblContainerDetails, SWT.LEFT);
		tblClmnContainerSCM.setWidth(160);
		tblClmnContainerSCM.setResizable(true);
		tblClmnContainerSCM.setMoveable(false);
		tblClmnTrackingNo = new TableColumn(tblContainerDetails, SWT.LEFT);
		tblClmnTrackingNo.setWidth(125);
		tblClmnTrackingNo.setResizable(true);
		tblClmnTrackingNo.setMoveable(false);
		tblClmnActualWeight = new TableColumn(tblContainerDetails, SWT.LEFT);
		tblClmnActualWeight.setWidth(90);
		tblClmnActualWeight.setResizable(true);
		tblClmnActualWeight.setMoveable(false);
		// TRAIL alignment right-aligns the total-quantity and distinct-item figures in
		// left-to-right locales; the quantity-to-pack column in the items table does the same.
		tblClmnTotalQty = new TableColumn(tblContainerDetails, SWT.TRAIL);
		tblClmnTotalQty.setWidth(90);
		tblClmnTotalQty.setResizable(true);
		tblClmnTotalQty.setMoveable(false);
		tblClmnDistinctItems = new TableColumn(tblContainerDetails, SWT.TRAIL);
		tblClmnDistinctItems.setWidth(120);
		tblClmnDistinctItems.setResizable(true);
		tblClmnDistinctItems.setMoveable(false);
		tblClmnModifyLink = new TableColumn(tblContainerDetails, SWT.LEFT);
		tblClmnModifyLink.setWidth(60);
		tblClmnModifyLink.setResizable(true);
		tblClmnModifyLink.setMoveable(false);
	}

	/**
	 * This method initializes cmpstShipmentPackedMsg
	 */
	private void createCmpstShipmentPackedMsg() {
		cmpstShipmentPackedMsg = new Composite(cmpstRootPanel, SWT.NONE);
		cmpstShipmentPackedMsg.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentPackedMsg.setData("name", "cmpstShipmentPackedMsg");
			 GridData cmpstShipmentPackedMsglayoutData = new GridData();
				 cmpstShipmentPackedMsglayoutData.horizontalAlignment = SWT.FILL;
					 cmpstShipmentPackedMsglayoutData.verticalAlignment = SWT.CENTER;
					cmpstShipmentPackedMsglayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentPackedMsg.setLayoutData(cmpstShipmentPackedMsglayoutData);
		 // Two-pixel margins and spacing around the single message label.
		 GridLayout cmpstShipmentPackedMsglayout = new GridLayout(1, false);
			 cmpstShipmentPackedMsglayout.horizontalSpacing = 2;
					 cmpstShipmentPackedMsglayout.verticalSpacing = 2;
								 cmpstShipmentPackedMsglayout.marginHeight = 2;
								 cmpstShipmentPackedMsglayout.marginWidth = 2;
		cmpstShipmentPackedMsg.setLayout(cmpstShipmentPackedMsglayout);
		lblShipmentspacked = new Label(cmpstShipmentPackedMsg, SWT.LEFT);
			 GridData lblShipmentspackedlayoutData = new GridData();
				 // The label is centred in a row that spans the full width, shifted by small
				 // indents of 2 pixels horizontally and 3 vertically.
				 lblShipmentspackedlayoutData.horizontalAlignment = SWT.CENTER;
					 lblShipmentspackedlayoutData.horizontalIndent = 2;
					 lblShipmentspackedlayoutData.verticalAlignment = SWT.FILL;
								 lblShipmentspackedlayoutData.verticalIndent = 3;
		lblShipmentspacked.setLayoutData(lblShipmentspackedlayoutData);
		lblShipmentspacked.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblShipmentspacked.setText("The_Items_in_the_shipment_are_packed");
	}

	/**
	 * This method initializes cmpstErrorMessage
	 */
	private void createCmpstErrorMessage() {
		cmpstErrorMessage = new Composite(cmpstRootPanel, SWT.NONE);
		cmpstErrorMessage.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden and excluded at creation, like the no-containers panel. Once shown through
		// excludeField, it also grabs extra vertical space and shares the leftover height with the
		// items section.
		cmpstErrorMessage.setVisible(false);
		cmpstErrorMessage.setData("name", "cmpstErrorMessage");
			 GridData cmpstErrorMessagelayoutData = new GridData();
				 cmpstErrorMessagelayoutData.horizontalAlignment = SWT.FILL;
					 cmpstErrorMessagelayoutData.verticalAlignment = SWT.FILL;
					cmpstErrorMessagelayoutData.grabExcessHorizontalSpace = true;
					cmpstErrorMessagelayoutData.grabExcessVerticalSpace = true;
					cmpstErrorMessagelayoutData.exclude = true;
		cmpstErrorMessage.setLayoutData(cmpstErrorMessagelayoutData);
		 GridLayout cmpstErrorMessagelayout = new GridLayout(1, false);
			 cmpstErrorMessagelayout.horizontalSpacing = 1;
					 cmpstErrorMessagelayout.verticalSpacing = 1;
		// Only spacing is set here; margins keep GridLayout's defaults, unlike the zero-margin
		// panels.
		cmpstErrorMessage.setLayout(cmpstErrorMessagelayout);
		lblErrorMsg = new Label(cmpstErrorMessage, SWT.LEFT);
			 GridData lblErrorMsglayoutData = new GridData();
				 lblErrorMsglayoutData.verticalAlignment = SWT.CENTER;
		lblErrorMsg.setLayoutData(lblErrorMsglayoutData);
		lblErrorMsg.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblErrorMsg.setText("The_shipment_cannot_be_packed_in_current_status");
	}

	/**
	 * This method initializes cmpstBttns
	 */
	private void createCmpstBttns() {
		cmpstBttns = new Composite(cmpstRootPanel, SWT.NONE);
		cmpstBttns.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBttns.setData("name", "cmpstBttns");
			 GridData cmpstBttnslayoutData = new GridData();
					 // END without grabbing: the root column is already as wide as its full-width
					 // siblings, so the button row sits at its preferred size against the right
					 // edge.
					 cmpstBttnslayoutData.horizontalAlignment = SWT.END;
					 cmpstBttnslayoutData.verticalAlignment = SWT.CENTER;
		cmpstBttns.setLayoutData(cmpstBttnslayoutData);
		cmpstBttns.setData("yrc:customType", "TaskComposite");
		 // Two columns put Print Pack Slip and Close side by side, with no gap between them
		 // because horizontalSpacing is 0.
		 GridLayout cmpstBttnslayout = new GridLayout(2, false);
		 cmpstBttnslayout.horizontalSpacing = 0;
					 cmpstBttnslayout.verticalSpacing = 0;
								 cmpstBttnslayout.marginHeight = 0;
								 cmpstBttnslayout.marginWidth = 0;
		cmpstBttns.setLayout(cmpstBttnslayout);
		bttnPrintPackSlip = new Button(cmpstBttns, SWT.PUSH);
			 GridData bttnPrintPackSliplayoutData = new GridData();
				 bttnPrintPackSliplayoutData.horizontalAlignment = SWT.END;
					 bttnPrintPackSliplayoutData.verticalAlignment = SWT.CENTER;
		bttnPrintPackSlip.setLayoutData(bttnPrintPackSliplayoutData);
		bttnPrintPackSlip.setText("Print_Pack_Slip");
		bttnClose = new Button(cmpstBttns, SWT.PUSH);
			 GridData bttnCloselayoutData = new GridData();
				 bttnCloselayoutData.horizontalAlignment = SWT.END;
					 bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Btn_Close");
	}

	/**
	 * This method initializes cmpstItemsInShipment
	 */
	private void createCmpstItemsInShipment() {
		cmpstItemsInShipment = new Composite(cmpstRootPanel, SWT.BORDER);
		cmpstItemsInShipment.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsInShipment.setData("name", "cmpstItemsInShipment");
			 GridData cmpstItemsInShipmentlayoutData = new GridData();
				 cmpstItemsInShipmentlayoutData.horizontalAlignment = SWT.FILL;
					 cmpstItemsInShipmentlayoutData.verticalAlignment = SWT.FILL;
					cmpstItemsInShipmentlayoutData.grabExcessHorizontalSpace = true;
					// Of the always-visible sections, only this one grabs extra vertical space in
					// the root panel, so making the page taller grows the items table rather than
					// the container table.
					cmpstItemsInShipmentlayoutData.grabExcessVerticalSpace = true;
		cmpstItemsInShipment.setLayoutData(cmpstItemsInShipmentlayoutData);
		 GridLayout cmpstItemsInShipmentlayout = new GridLayout(1, false);
			 cmpstItemsInShipmentlayout.horizontalSpacing = 1;
					 cmpstItemsInShipmentlayout.verticalSpacing = 1;
								 cmpstItemsInShipmentlayout.marginHeight = 1;
								 cmpstItemsInShipmentlayout.marginWidth = 1;
		cmpstItemsInShipment.setLayout(cmpstItemsInShipmentlayout);
		// The title bar is created before the table, so it sits above it in this section's single
		// column.
		createCmpstItemsTitle();
		createTblItemsToPack();
	}

	/**
	 * This method initializes cmpstItemsTitle
	 */
	private void createCmpstItemsTitle() {
		cmpstItemsTitle = new Composite(cmpstItemsInShipment, SWT.NONE);
		cmpstItemsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstItemsTitle.setData("name", "cmpstItemsTitle");
			 GridData cmpstItemsTitlelayoutData = new GridData();
				 cmpstItemsTitlelayoutData.horizontalAlignment = SWT.FILL;
					 cmpstItemsTitlelayoutData.verticalAlignment = SWT.FILL;
					cmpstItemsTitlelayoutData.grabExcessHorizontalSpace = true;
		cmpstItemsTitle.setLayoutData(cmpstItemsTitlelayoutData);
		cmpstItemsTitle.setData("yrc:customType", "PanelHeader");
		 // A single column holds only the title label, with 2-pixel margins matching the container
		 // title bar.
		 GridLayout cmpstItemsTitlelayout = new GridLayout(1, false);
			 cmpstItemsTitlelayout.horizontalSpacing = 0;
					 cmpstItemsTitlelayout.verticalSpacing = 0;
								 cmpstItemsTitlelayout.marginHeight = 2;
								 cmpstItemsTitlelayout.marginWidth = 2;
		cmpstItemsTitle.setLayout(cmpstItemsTitlelayout);
		cmpstItemsTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstItemsTitle");

			}
		});
		lblContainerItemsTitle = new Label(cmpstItemsTitle, SWT.LEFT);
			 GridData lblContainerItemsTitlelayoutData = new GridData();
				 lblContainerItemsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblContainerItemsTitle.setLayoutData(lblContainerItemsTitlelayoutData);
		lblContainerItemsTitle.setData("yrc:customType", "NoTheme");
		lblContainerItemsTitle.setText("Items_to_Pack");
	}

	/**
	 * This method initializes tblItemsToPack
	 */
	private void createTblItemsToPack() {
			 // Same style as the container table: full-row highlight and single selection.
			 int tblItemsToPackStyle = SWT.FULL_SELECTION;
		tblItemsToPack = new Table(cmpstItemsInShipment, tblItemsToPackStyle);
		tblItemsToPack.setHeaderVisible(true);
		tblItemsToPack.setLinesVisible(true);
		tblItemsToPack.setData("name", "tblItemsToPack");
			 GridData tblItemsToPacklayoutData = new GridData();
				 tblItemsToPacklayoutData.horizontalAlignment = SWT.FILL;
					 tblItemsToPacklayoutData.verticalAlignment = SWT.FILL;
					tblItemsToPacklayoutData.grabExcessHorizontalSpace = true;
					tblItemsToPacklayoutData.grabExcessVerticalSpace = true;
		tblItemsToPack.setLayoutData(tblItemsToPacklayoutData);
		// Five columns, created in the same order and with the same names as the five bindings
		// below. Starting widths total 50+90+310+150+50 = 650 pixels; the item description column
		// takes almost half.
		tblClmnItemImage = new TableColumn(tblItemsToPack, SWT.CENTER);
		tblClmnItemImage.setWidth(50);
		tblClmnItemImage.setResizable(true);
		tblClmnItemImage.setMoveable(false);
		tblClmnOrderNo = new TableColumn(tblItemsToPack, SWT.LEFT);
		tblClmnOrderNo.setWidth(90);
		tblClmnOrderNo.setResizable(true);
		tblClmnOrderNo.setMoveable(false);
		tblClmnItemDesc = new TableColumn(tblItemsToPack, SWT.LEFT);
		tblClmnItemDesc.setWidth(310);
		tblClmnItemDesc.setResizable(true);
		tblClmnItemDesc.setMoveable(false);
		tblClmnQtyToPack = new TableColumn(tblItemsToPack, SWT.TRAIL);
		tblClmnQtyToPack.setWidth(150);
		tblClmnQtyToPack.setResizable(true);
		tblClmnQtyToPack.setMoveable(false);
		tblClmnUOM = new TableColumn(tblItemsToPack, SWT.LEFT);
		tblClmnUOM.setWidth(50);
		tblClmnUOM.setResizable(true);
		tblClmnUOM.setMoveable(false);
	}

	/**
	 * For each bound widget, this method creates a binding-data object named after the widget's
	 * field, stores it on the widget under a fixed setData key, and then passes it with the same
	 * name to the matching helper method. Because the object is stored first, the helper receives
	 * the instance already attached to the widget, and any change it makes is visible through the
	 * widget. This method must run after initialize(), since every widget field is dereferenced
	 * here.
	 */
	public  void  setBindingForComponents(){
		YRCLabelBindingData lblContainerbd = new YRCLabelBindingData();
		lblContainerbd.setName("lblContainer");
		// The setData key strings differ by widget kind (label, link, table, button) and are used
		// exactly as written; any other spelling would store the definition under a different key.
		lblContainer.setData("YRCLabelBindingDefinition", lblContainerbd);
                  	helper.setAdditionalLabelBindingAttributes(lblContainerbd, "lblContainer");

		YRCLinkBindingData lnkNewContainerbd = new YRCLinkBindingData();
		lnkNewContainerbd.setName("lnkNewContainer");
		// Turns on the action handler and names the action id to run when the link is used; both
		// buttons below follow the same pattern with their own ids.
		lnkNewContainerbd.setActionHandlerEnabled(true);
		lnkNewContainerbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDNewContaineLinkAction");
		lnkNewContainer.setData("YRCLinkBindingDefination", lnkNewContainerbd);
                  	helper.setAdditionalLinkBindingAttributes(lnkNewContainerbd, "lnkNewContainer");

		YRCLabelBindingData lblNoContainersbd = new YRCLabelBindingData();
		lblNoContainersbd.setName("lblNoContainers");
		lblNoContainers.setData("YRCLabelBindingDefinition", lblNoContainersbd);
                  	helper.setAdditionalLabelBindingAttributes(lblNoContainersbd, "lblNoContainers");

		YRCTableBindingData tblContainerDetailsbd = new YRCTableBindingData();
		tblContainerDetailsbd.setName("tblContainerDetails");
		// The source is a model-name:path pair selecting Container elements of the
		// ShipmentDetails_output model. The target names the unPackShipment_Input model; of the
		// eight columns, only ContainerNo and ContainerScm set a target attribute binding.
		tblContainerDetailsbd.setSourceBinding("ShipmentDetails_output:/Shipment/Containers/Container");
		tblContainerDetailsbd.setTargetBinding("unPackShipment_Input:/Shipment/Containers/");
		// Both arrays are sized 8, one entry per column; the counter is advanced after each entry
		// and reaches 8 at the end. Only index 0 of the editors array is filled, with
		// YRCTextBoxCellEditor, so the other seven cell types stay null.
		YRCTblClmBindingData[] tblContainerDetailsClmBd = new YRCTblClmBindingData[8];
		String[] tblContainerDetailsEditors = new String[8];
		int tblContainerDetailsCounter=0;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnDeleteContainer");
		// Bound to @canRemoveContainer, with its text ignored and no label provider; it is marked
		// as a link and as filterable, but not sortable.
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@canRemoveContainer");
		tblContainerDetailsEditors[tblContainerDetailsCounter] =  "YRCTextBoxCellEditor";
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setIgnoreText(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setLinkReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setFilterReqd(true);
		tblContainerDetailsCounter++;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnContainerNo");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@ContainerNo");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setLinkReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setSortReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setFilterReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setColumnBinding("Container_No");
		// Maps this cell back to Container/@ContainerNo beneath the table's target path; the SCM
		// column does the same for @ContainerScm.
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setTargetAttributeBinding("Container/@ContainerNo");
		tblContainerDetailsCounter++;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnContainerSCM");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@ContainerScm");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setSortReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setFilterReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setColumnBinding("Container_SCM");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setTargetAttributeBinding("Container/@ContainerScm");
		tblContainerDetailsCounter++;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnTrackingNo");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@TrackingNo");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setLinkReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setSortReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setFilterReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setColumnBinding("Tracking_No");
		tblContainerDetailsCounter++;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnActualWeight");
		// Two attributes joined by ';' feed this column together with the Quantity_UOM_Display
		// key, while setSortBinding limits sorting to @ActualWeight alone.
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@ActualWeight;@ActualWeightUOM");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setKey("Quantity_UOM_Display");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setSortReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setFilterReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setSortBinding("@ActualWeight");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setColumnBinding("Actual_Weight");
		tblContainerDetailsCounter++;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnTotalQty");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@TotalQuantity");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setKey("QuantityUOM");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setSortReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setFilterReqd(true);
		// Marked with the Quantity data type and the QuantityUOM key; its text is requested from
		// the helper through the label provider that follows.
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setDataType("Quantity");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setColumnBinding("Total_Quantity");
		// Each label provider is an anonymous class that passes the row element and its column's
		// name to helper.getColumnText. One helper method therefore serves all seven
		// provider-backed columns across both tables, told apart only by that name.
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnTotalQty");
			}
		});
		tblContainerDetailsCounter++;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnDistinctItems");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@DistinctItem");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setSortReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setFilterReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setColumnBinding("Distinct_No_Of_Items");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnDistinctItems");
			}
		});
		tblContainerDetailsCounter++;
		tblContainerDetailsClmBd[tblContainerDetailsCounter] = new YRCTblClmBindingData();
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setName("tblClmnModifyLink");
		// Bound to @canModifyContainer and marked as a link; it is the only column in this table
		// without setFilterReqd, and, like the delete column, it is not sortable.
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setAttributeBinding("@canModifyContainer");
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setLinkReqd(true);
		tblContainerDetailsClmBd[tblContainerDetailsCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnModifyLink");
			}
		});
		tblContainerDetailsCounter++;
		// Columns and cell types are attached as whole arrays; the table-level sort, filter,
		// default-sort and copy-attributes flags are then set identically for both tables.
		tblContainerDetailsbd.setTblClmBindings(tblContainerDetailsClmBd);
		tblContainerDetailsbd.setCellTypes(tblContainerDetailsEditors);
		tblContainerDetailsbd.setSortRequired(true);
		tblContainerDetailsbd.setFilterReqd(true);
		tblContainerDetailsbd.setDefaultSort(true);
		tblContainerDetailsbd.setCopySourceModelAttributes(false);
		tblContainerDetails.setData("YRCTableBindingDefination", tblContainerDetailsbd);
                  	// Called last, so the helper sees the fully configured definition, already
                  	// stored on the table.
                  	helper.setAdditionalTableBindingAttributes(tblContainerDetailsbd, "tblContainerDetails");

		YRCLabelBindingData lblShipmentspackedbd = new YRCLabelBindingData();
		lblShipmentspackedbd.setName("lblShipmentspacked");
		lblShipmentspacked.setData("YRCLabelBindingDefinition", lblShipmentspackedbd);
                  	helper.setAdditionalLabelBindingAttributes(lblShipmentspackedbd, "lblShipmentspacked");

		YRCLabelBindingData lblErrorMsgbd = new YRCLabelBindingData();
		lblErrorMsgbd.setName("lblErrorMsg");
		lblErrorMsg.setData("YRCLabelBindingDefinition", lblErrorMsgbd);
                  	helper.setAdditionalLabelBindingAttributes(lblErrorMsgbd, "lblErrorMsg");

		// Same pattern as the link: action handler enabled, an action id, storage under the button
		// binding key, then the helper call.
		YRCButtonBindingData bttnPrintPackSlipbd = new YRCButtonBindingData();
		bttnPrintPackSlipbd.setName("bttnPrintPackSlip");
		bttnPrintPackSlipbd.setActionHandlerEnabled(true);
		bttnPrintPackSlipbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPrintPackSlipAction");
		bttnPrintPackSlip.setData("YRCButtonBindingDefination", bttnPrintPackSlipbd);
                  	helper.setAdditionalButtonBindingAttributes(bttnPrintPackSlipbd, "bttnPrintPackSlip");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDPackContainerWizardpageCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
                  	helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		YRCLabelBindingData lblContainerItemsTitlebd = new YRCLabelBindingData();
		lblContainerItemsTitlebd.setName("lblContainerItemsTitle");
		lblContainerItemsTitle.setData("YRCLabelBindingDefinition", lblContainerItemsTitlebd);
                  	helper.setAdditionalLabelBindingAttributes(lblContainerItemsTitlebd, "lblContainerItemsTitle");

		YRCTableBindingData tblItemsToPackbd = new YRCTableBindingData();
		tblItemsToPackbd.setName("tblItemsToPack");
		// Selects ShipmentLine elements of the same ShipmentDetails_output model; no target
		// binding or target attributes are set for this table.
		tblItemsToPackbd.setSourceBinding("ShipmentDetails_output:Shipment/ShipmentLines/ShipmentLine");
		// Sized 5 for five columns; the editors array is never written, so every cell type passed
		// below is null.
		YRCTblClmBindingData[] tblItemsToPackClmBd = new YRCTblClmBindingData[5];
		String[] tblItemsToPackEditors = new String[5];
		int tblItemsToPackCounter=0;
		tblItemsToPackClmBd[tblItemsToPackCounter] = new YRCTblClmBindingData();
		tblItemsToPackClmBd[tblItemsToPackCounter].setName("tblClmnItemImage");
		tblItemsToPackClmBd[tblItemsToPackCounter].setAttributeBinding("@ItemID");
		// The image column ignores text and asks for the IMAGE_SMALL server image configuration,
		// bound to @ItemID; its label provider still forwards to the helper.
		tblItemsToPackClmBd[tblItemsToPackCounter].setIgnoreText(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setFilterReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblItemsToPackClmBd[tblItemsToPackCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnItemImage");
			}
		});
		tblItemsToPackCounter++;
		tblItemsToPackClmBd[tblItemsToPackCounter] = new YRCTblClmBindingData();
		tblItemsToPackClmBd[tblItemsToPackCounter].setName("tblClmnOrderNo");
		tblItemsToPackClmBd[tblItemsToPackCounter].setAttributeBinding("@OrderNo");
		tblItemsToPackClmBd[tblItemsToPackCounter].setLinkReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setSortReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setFilterReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setColumnBinding("Order_No");
		tblItemsToPackCounter++;
		tblItemsToPackClmBd[tblItemsToPackCounter] = new YRCTblClmBindingData();
		tblItemsToPackClmBd[tblItemsToPackCounter].setName("tblClmnItemDesc");
		// A nested path relative to each ShipmentLine, through OrderLine and Item; the UOM column
		// reads OrderLine/Item/@UnitOfMeasure the same way.
		tblItemsToPackClmBd[tblItemsToPackCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblItemsToPackClmBd[tblItemsToPackCounter].setSortReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setFilterReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setColumnBinding("Item");
		tblItemsToPackClmBd[tblItemsToPackCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnItemDesc");
			}
		});
		tblItemsToPackCounter++;
		tblItemsToPackClmBd[tblItemsToPackCounter] = new YRCTblClmBindingData();
		tblItemsToPackClmBd[tblItemsToPackCounter].setName("tblClmnQtyToPack");
		tblItemsToPackClmBd[tblItemsToPackCounter].setAttributeBinding("@ActualQuantity");
		tblItemsToPackClmBd[tblItemsToPackCounter].setSortReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setFilterReqd(true);
		// The sort binding repeats the attribute binding, so this column sorts on @ActualQuantity
		// even though its shown text comes from the helper.
		tblItemsToPackClmBd[tblItemsToPackCounter].setSortBinding("@ActualQuantity");
		tblItemsToPackClmBd[tblItemsToPackCounter].setColumnBinding("Quantity_To_Pack");
		tblItemsToPackClmBd[tblItemsToPackCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnQtyToPack");
			}
		});
		tblItemsToPackCounter++;
		tblItemsToPackClmBd[tblItemsToPackCounter] = new YRCTblClmBindingData();
		tblItemsToPackClmBd[tblItemsToPackCounter].setName("tblClmnUOM");
		tblItemsToPackClmBd[tblItemsToPackCounter].setAttributeBinding("OrderLine/Item/@UnitOfMeasure");
		tblItemsToPackClmBd[tblItemsToPackCounter].setSortReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setFilterReqd(true);
		tblItemsToPackClmBd[tblItemsToPackCounter].setColumnBinding("UOM");
		tblItemsToPackClmBd[tblItemsToPackCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnUOM");
			}
		});
		tblItemsToPackCounter++;
		tblItemsToPackbd.setTblClmBindings(tblItemsToPackClmBd);
		tblItemsToPackbd.setCellTypes(tblItemsToPackEditors);
		tblItemsToPackbd.setSortRequired(true);
		tblItemsToPackbd.setFilterReqd(true);
		tblItemsToPackbd.setDefaultSort(true);
		tblItemsToPackbd.setCopySourceModelAttributes(false);
		tblItemsToPack.setData("YRCTableBindingDefination", tblItemsToPackbd);
                  	helper.setAdditionalTableBindingAttributes(tblItemsToPackbd, "tblItemsToPack");
}
	 /**
	  * Enables or disables the named control; an unknown name leaves everything unchanged. Before
	  * the constructor assigns myBehavior, the lookup throws NullPointerException.
	  */
	 void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	 /**
	  * Hides or shows a control and also drops or restores its space in the layout. showField only
	  * changes visibility. Unknown names do nothing.
	  */
	 void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// A request to hide always goes ahead; only a request to show can be refused, through the
		// isExtendedControlHidden check.
		if (ctrl != null) {
			//Do not try to expose a control if it is already hidden through depedent error
			if(!exclude && !exclude && myBehavior.isExtendedControlHidden(ctrlName))
				return;
		// A control with no layout data is given a new default GridData first, so the exclude flag
		// has an object to live on.
		Object obj = ctrl.getLayoutData();
		if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// GridData and RowData both carry an exclude flag; with any other layout data type
			// only visibility changes. No layout() call is made here, so the parent must be laid
			// out again for the space change to appear.
			if(obj instanceof GridData)
				((GridData)obj).exclude = exclude;
			else if(obj instanceof RowData)
				((RowData)obj).exclude = exclude;
		}
	}
	 /**
	  * Checks isExtendedControlHidden before looking the control up, so a show request can be
	  * refused even for a name the behavior cannot resolve. Layout data is left alone: an excluded
	  * control made visible here still gets no space.
	  */
	 void showField(String ctrlName, boolean toShow) {
		//Do not try to expose a control if it is already hidden through depedent error
		if(toShow && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(toShow);
		}
	}
	 /**
	  * Calls a public setEditable(boolean) on the control by reflection, so it works for any
	  * control class that declares or inherits one. It returns true only when the call completes.
	  * A missing method, an access or argument failure, an exception thrown inside setEditable, or
	  * an unknown name all return false.
	  */
	 boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod("setEditable",   new Class[] {Boolean.TYPE});
				if(null == method)
					return false;
				// The flag is boxed into a Boolean because Method.invoke takes its arguments as an
				// Object array.
				method.invoke(ctrl, new Object[] {new Boolean(enable)});
				return true;
			} catch (java.lang.SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (java.lang.reflect.InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}
	 /**
	  * Same reflective pattern with setText(String), so it reaches any control class with a public
	  * setText(String), such as Label, Button or Link. text must not be null: new String(text)
	  * throws NullPointerException before invoke is reached, and no catch clause here handles it.
	  */
	 boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod("setText",   new Class[] {String.class});
				if(null == method)
					return false;
				method.invoke(ctrl, new Object[] {new String(text)});
				return true;
			} catch (java.lang.SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (java.lang.reflect.InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}
	/**
	 * Returns the same FORM_ID that the helper and the behavior received at construction.
	 */
	public  String getFormId(){
		return FORM_ID;
	}
	/**
	 * No help id is supplied; getPanelHolder likewise returns null.
	 */
	public String getHelpId() {
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * The page itself is returned as the root panel, not the inner cmpstRootPanel.
	 */
	public Composite getRootPanel() {
		return this;
	}
	/**
	 * Focus handling is left entirely to the helper, and its result is returned as is.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	/**
	 * Returns null during construction until myBehavior is assigned, including while
	 * helper.screenInitialized and helper.bindingRegistered are running.
	 */
	public YCDPackShipmentWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDPackShipmentWizardPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * The wizard behavior is supplied from outside after construction; this class only stores and
	 * returns it.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
